/*
 * Renders one table cell for a group-coded column. In read-only mode it prints the name of the
 * group option whose ID equals the cell value. Otherwise it writes an HTML select with a leading
 * placeholder option, then one option for each group, and marks the matching option as selected.
 * Both paths read the option list from the column property, so that list must be set before
 * showValue is called.
 */
package com.belsalia.plat.rad.tags.table.html.columntype;

import com.belsalia.plat.groupCode.domain.GroupDetail;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class Groups extends HtmlElement {
    private static final Log logger = LogFactory.getLog(Groups.class);
    @Override
    public void showValue() {
        // If no option ID equals the cell value, a non-breaking space is written so the cell is
        // not left empty.
        if (this.isReadOnly()) {
            boolean flag = false;
            for (GroupDetail group : property.getGroups()) {
                if (group.getOptionID().equals(column.getValue())) {
                    this.builder.append(group.getOptionName());
                    flag = true;
                    break;
                }
            }
            if (!flag) {
                this.builder.nbsp();
            }
            return;
        }
        this.builder.select();
        this.builder.id(this.callbackName);
        this.builder.close();

        this.builder.option();
        this.builder.value(property.getFirstValue());
        // The placeholder is preselected only when no group option matches. For example, value "X"
        // with options "A" and "B" selects the placeholder.
        if (!this.inGroups()) {
            this.builder.selected();
        }
        this.builder.close();
        this.builder.append(property.getFirstText());
        this.builder.optionEnd();
        this.builder.append("\n");

        for (GroupDetail group : property.getGroups()) {
            this.builder.option();
            this.builder.value(group.getOptionID());
            if (group.getOptionID().equals(column.getValue())) {
                this.builder.selected();
            }
            this.builder.close();
            this.builder.append(group.getOptionName());
            this.builder.optionEnd();
            this.builder.append("\n");
        }
        this.builder.selectEnd();
    }

    /**
     * Scans the same list and uses the same match rule as the options loop, so exactly one of the
     * two places marks a selection.
     */
    private boolean inGroups() {
        boolean flag = false;
        for (GroupDetail group : property.getGroups()) {
            if (group.getOptionID().equals(column.getValue())) {
                flag = true;
                break;
            }
        }
        return flag;
    }

}
