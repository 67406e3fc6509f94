/*
 * Renders a text column. A read-only cell shows the HTML-escaped value, or a non-breaking space
 * when the value is empty. An editable cell becomes a text input named by the callback name,
 * prefilled with the value and sized to the property width.
 */
package com.belsalia.plat.rad.tags.table.html.columntype;

import org.apache.commons.lang.StringEscapeUtils;

public class Text extends HtmlElement {

    @Override
    public void showValue() {
        if (this.isReadOnly()) {
            if (!this.isEmptyValue()) {
                this.builder.append(StringEscapeUtils.escapeHtml(column.getValue()));
            } else {
                this.builder.nbsp();
            }
        } else {
            this.builder.input();
            this.builder.type("text");
            this.builder.name(this.callbackName);
            this.builder.value(column.getValue());
            this.builder.width(property.getWidth());
            this.builder.xclose();
        }
    }
}
