/*
 * Renders one body cell. createColumnHtml opens a td, writes the column property's style, class,
 * id, width and align, then picks a renderer by the property type, which writes the cell content
 * before the td is closed. The renderer receives the builder, table, row, row property, column and
 * column property. It also receives a callback name: the column's own name when a primary key
 * value is set, and otherwise one composed from the table, row property, row number and column
 * property ids. All six fields must be set before createColumnHtml is called, because the callback
 * name and renderer wiring read them directly.
 */
package com.belsalia.plat.rad.tags.table.html;

import com.belsalia.plat.rad.tags.table.bean.Column;
import com.belsalia.plat.rad.tags.table.bean.ColumnProperty;
import com.belsalia.plat.rad.tags.table.bean.Row;
import com.belsalia.plat.rad.tags.table.bean.RowProperty;
import com.belsalia.plat.rad.tags.table.bean.Table;
import com.belsalia.plat.rad.tags.table.exception.TableException;
import com.belsalia.plat.rad.tags.table.html.columntype.Groups;
import com.belsalia.plat.rad.tags.table.html.columntype.HtmlElement;
import com.belsalia.plat.rad.tags.table.html.columntype.Link;
import com.belsalia.plat.rad.tags.table.html.columntype.Text;

import org.apache.commons.lang.StringUtils;
import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class ColumnHtml {
	private static final Log logger = LogFactory.getLog(ColumnHtml.class);
	private HtmlBuilder builder;
	private Column column;
	private ColumnProperty property;
	private Table table;
	private RowProperty rowProperty;
	private Row row;

	public ColumnHtml() {
		super();
	}

	public ColumnHtml(HtmlBuilder builder, Table table,RowProperty rowProperty,Row row,
			Column column, ColumnProperty property) {
		super();
		this.builder = builder;
		this.column = column;
		this.property = property;
		this.table = table;
		this.rowProperty = rowProperty;
		this.row = row;
	}

	/**
	 * buildCssStyle runs after td and before close, the same order used elsewhere for putting
	 * attributes on an opening tag.
	 */
	public void createColumnHtml() {
		builder.td(1);
		buildCssStyle();
		builder.close();
		String callbackName = getCallbackName();
		HtmlElement htmlElement = getHtmlElementInstance(property.getType());
		htmlElement.setCallbackName(callbackName);
		htmlElement.showValue();
		builder.tdEnd();
	}

	/**
	 * With a non-empty pk the column's stored callback name is used as is. Otherwise, table id
	 * "t1", row property id "r", row number 3 and column property id "name" give "t1_r_3_name".
	 */
	private String getCallbackName() {

		String callbackName = null;
		if (column.getPk() != null
				&& !StringUtils.isEmpty(column.getPk()))
			callbackName = column.getCallbackName();
		else
			callbackName = table.getId() + "_" + rowProperty.getId() + "_"+ row.getRowNumber() + "_" + property.getId();

		return callbackName;
	}

	/**
	 * Each value is handed to the builder without any null or empty check here.
	 */
	private void buildCssStyle() {
		builder.style(property.getStyle());
		builder.styleClass(property.getStyleClass());
		builder.id(property.getId());
		builder.width(property.getWidth());
		builder.align(property.getAlign());
	}

	/**
	 * A null, empty or "text" type gives Text, "group" gives Groups and "link" gives Link. Any
	 * other value, including a different case such as "Link", throws TableException. The chosen
	 * renderer is wired with this object's current fields before it is returned.
	 */
	private HtmlElement getHtmlElementInstance(String type) {
		HtmlElement htmlElement = null;
		
		logger.debug("element type is: " + type);
		if (StringUtils.isEmpty(type) || type.equals("text")) {
			htmlElement = new Text();
			logger.debug("element type is text ");
		} else if (type.equals("group")) {
			htmlElement = new Groups();
			logger.debug("element type is group ");
		} else if (type.equals("link")) {
			htmlElement = new Link();
			logger.debug("element type is link ");
		}
		if (htmlElement == null)
			throw new TableException("the html element type error!");
		htmlElement.setBuilder(builder);
		htmlElement.setColumn(column);
		htmlElement.setProperty(property);
		htmlElement.setRow(row);
		htmlElement.setRowProperty(rowProperty);
		htmlElement.setTable(table);
		return htmlElement;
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

	public Table getTable() {
		return table;
	}

	public void setTable(Table table) {
		this.table = table;
	}

	public ColumnProperty getProperty() {
		return property;
	}

	public void setProperty(ColumnProperty property) {
		this.property = property;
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
