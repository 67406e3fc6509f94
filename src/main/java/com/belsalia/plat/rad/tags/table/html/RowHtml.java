/*
 * Writes one table body row. createHtml opens a tr and adds row classes, mouse handlers and an id
 * from the table's row property. It then walks the table's column headers in order and hands each
 * visible column to ColumnHtml. Cells therefore follow header order, whatever order the row's
 * column map holds.
 */
package com.belsalia.plat.rad.tags.table.html;

import com.belsalia.plat.rad.tags.table.bean.Column;
import com.belsalia.plat.rad.tags.table.bean.ColumnHander;
import com.belsalia.plat.rad.tags.table.bean.ColumnProperty;
import com.belsalia.plat.rad.tags.table.bean.Row;
import com.belsalia.plat.rad.tags.table.bean.RowProperty;
import com.belsalia.plat.rad.tags.table.bean.Table;

import java.util.HashMap;
import java.util.List;

import org.apache.commons.lang.StringUtils;
import org.apache.log4j.Logger;

public class RowHtml {
	private static final Logger logger = Logger.getLogger(RowHtml.class);

	private HtmlBuilder builder;
	private Row row;
	private Table table;

	public HtmlBuilder getBuilder() {
		return builder;
	}

	public RowHtml(HtmlBuilder builder, Table table, Row row) {
		super();
		this.builder = builder;
		this.row = row;
		this.table = table;
	}

	public void setBuilder(HtmlBuilder builder) {
		this.builder = builder;
	}

	public Row getRow() {
		return row;
	}

	public void setRow(Row row) {
		this.row = row;
	}

	public RowHtml() {
		super();
	}

	public void createHtml() {
		builder.tr(0);
		addRowProperty(builder,table.getRowProperty());
		builder.close();
		creatColumn(builder,row.getColumns());
		builder.trEnd(0);
	}
	
	/**
	 * Class and mouse styling are skipped when the table's sortable value is "enable_sort";
	 * getSortable must not return null. With interlace on, row 4 gets "even" and row 5 gets "odd",
	 * while non-interlaced rows always get "odd". With highlighting on, mouse out sets "even" or
	 * "odd" by row number when interlaced, and "even" when not.
	 */
	private void addRowProperty(HtmlBuilder builder,RowProperty property){		
		if(!table.getSortable().equals("enable_sort")){
			if("true".equals(property.getHighlightRow())){
				builder.onmouseover("this.className='highlight'");
				if("true".equals(property.getInterlace())){
					if(row.getRowNumber() % 2 == 0){
						builder.onmouseout("this.className='even'");
					}else{
						builder.onmouseout("this.className='odd'");
					}
				}else{
					builder.onmouseout("this.className='even'");
				}
			}
			if("true".equals(property.getInterlace())){
				if(row.getRowNumber() % 2 == 0){
					builder.styleClass("even");
				}else{				
					builder.styleClass("odd");
				}
			}else{				
				builder.styleClass("odd");
			}
		}
		// A row property id "r" on row 7 gives the id "r_7".
		if (property.getId() != null)
			builder.id(property.getId() + "_" + row.getRowNumber());
		
	}
	/**
	 * A header whose property has no cell in this row gets an empty Column, so a td is still
	 * written. When the table has a primary key, that key's value from this row is copied onto
	 * each column as pk, which ColumnHtml uses to choose the callback name. For that, the row must
	 * contain the key column. Every header property also needs an entry in getColumnPropertys, or
	 * the isHtmlShow call fails.
	 */
	private void creatColumn(HtmlBuilder builder,
			HashMap<String, Column> columns) {
		List<ColumnHander> handers = table.getColumnHanders();
		for (ColumnHander columnHander : handers) {
			Column column = columns.get(columnHander.getProperty());
			if(column == null)
				column = new Column();
			if(StringUtils.isNotEmpty(table.getPrimaryKey()))
				column.setPk(columns.get(table.getPrimaryKey()).getValue());
			ColumnProperty cp = (ColumnProperty)table.getColumnPropertys().get(columnHander.getProperty());
			if(cp.isHtmlShow())
				new ColumnHtml(builder,table,table.getRowProperty(),row,column,cp).createColumnHtml();
		}

	}

	public Table getTable() {
		return table;
	}

	public void setTable(Table table) {
		this.table = table;
	}

}
