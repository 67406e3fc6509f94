/*
 * Base class for column renderers. A caller first sets the builder, column, property, table, row
 * data and callback name through the setters, and then calls showValue, which appends the cell's
 * HTML to that builder. The three type constants name the text, group and link renderer kinds.
 * Whether a cell is editable depends on both the table and the column property.
 */
package com.belsalia.plat.rad.tags.table.html.columntype;

import com.belsalia.plat.rad.tags.table.bean.Column;
import com.belsalia.plat.rad.tags.table.bean.ColumnProperty;
import com.belsalia.plat.rad.tags.table.bean.Row;
import com.belsalia.plat.rad.tags.table.bean.RowProperty;
import com.belsalia.plat.rad.tags.table.bean.Table;
import com.belsalia.plat.rad.tags.table.html.HtmlBuilder;

import org.apache.commons.lang.StringUtils;

/**
 * 表格中元素的操作类
 *
 */
public abstract class HtmlElement {

    public static final String TEXT_TYPE = "text";

    public static final String GROUP_TYPE = "group";

    public static final String LINK_TYPE = "link";

    public abstract void showValue();

    protected HtmlBuilder builder;

    protected Column column;

    protected ColumnProperty property;

    protected Table table;

    protected RowProperty rowProperty;

    protected Row row;

    /**
     * Used as the select's id by Groups and as the input's name by Text.
     */
    protected String callbackName;

    public String getCallbackName() {
        return callbackName;
    }

    public void setCallbackName(String callbackName) {
        this.callbackName = callbackName;
    }


    /**
     * A cell is read-only when the table's submit flag is "disable_submit" or the property's flag
     * is "read_only"; either one is enough. Both getters must return non-null, because equals is
     * called on their results.
     */
    public boolean isReadOnly(){
        return this.table.getIsSubmit().equals("disable_submit")||this.property.getReadOnly().equals("read_only");
    }

    /**
     * True for a missing column, a null value or an empty string. A value of a single space counts
     * as non-empty.
     */
    public boolean isEmptyValue(){
     return this.column==null|| StringUtils.isEmpty(this.column.getValue());
    }

    public HtmlBuilder getBuilder() {
        return builder;
    }

    public void setBuilder(HtmlBuilder builder) {
        this.builder = builder;
    }

    public Column getColumn() {
        return column;
    }

    public void setColumn(Column column) {
        this.column = column;
    }

    public ColumnProperty getProperty() {
        return property;
    }

    public void setProperty(ColumnProperty property) {
        this.property = property;
    }

    public Table getTable() {
        return table;
    }

    public void setTable(Table table) {
        this.table = table;
    }

    public RowProperty getRowProperty() {
        return rowProperty;
    }

    public void setRowProperty(RowProperty rowProperty) {
        this.rowProperty = rowProperty;
    }

    public Row getRow() {
        return row;
    }

    public void setRow(Row row) {
        this.row = row;
    }
}
