/*
 * Renders a cell as an anchor. The href is the property's fixed URL if set; otherwise the value of
 * another column in the same row, named by urlColumn; otherwise this cell's value. The link text
 * uses the same three-step fallback with text and textColumn. An optional confirm dialog and the
 * target are written before the opening tag is closed.
 */
package com.belsalia.plat.rad.tags.table.html.columntype;

import com.belsalia.plat.rad.tags.table.bean.Column;

import org.apache.commons.lang.StringEscapeUtils;
import org.apache.commons.lang.StringUtils;

/**
 * 处理表格中链接类型
 *
 */
public class Link extends HtmlElement {
    public final static String NEW_PAGE_SHOW = "new";

    public final static String THIS_PAGE_SHOW = "this";

    @Override
    public void showValue() {
        if (StringUtils.isNotEmpty(property.getUrl())) {
            this.builder.a(property.getUrl());
        } else if(StringUtils.isNotEmpty(property.getUrlColumn())){
            this.builder.a(((Column) row.getColumns().get(property.getUrlColumn())).getValue());
        }else{
            this.builder.a(column.getValue());
        }

        if (StringUtils.isNotEmpty(property.getConfirmText())) {
            // Returning the confirm result from onclick lets the browser follow the link only when
            // the user accepts.
            this.builder.onclick("javascript:return confirm('" + property.getConfirmText() + "');");
        }

        // An empty or "this" show type gives _self and "new" gives _blank. Any other value writes
        // no target attribute.
        if (StringUtils.isEmpty(property.getLinkShowType()) || property.getLinkShowType().equals(THIS_PAGE_SHOW)) {
            this.builder.append(" target=\"_self\"");
        }else if(property.getLinkShowType().equals(NEW_PAGE_SHOW)){
            this.builder.append(" target=\"_blank\"");
        }

        this.builder.close();

        // Fixed text is appended as given, while text taken from a column is HTML-escaped.
        if (StringUtils.isNotEmpty(property.getText())) {
            this.builder.append(property.getText());
        } else if(StringUtils.isNotEmpty(property.getTextColumn())) {
            this.builder.append(StringEscapeUtils.escapeHtml(((Column) row.getColumns().get(property.getTextColumn())).getValue()));
        }else{
            this.builder.append(StringEscapeUtils.escapeHtml(column.getValue()));
        }

        this.builder.aEnd();
    }
}
