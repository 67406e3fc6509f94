/*
 * Writes the table's header section into a shared HtmlBuilder. createHtml picks one of two layouts
 * from the table. One is a multi-row header built from the table's per-level header lists, with
 * row and column spans. The other is a single row built from the handers list given to the
 * constructor. Both paths open and close thead and tr through the same builder, so the header
 * lands in the buffer the caller keeps writing the body into.
 */
package com.belsalia.plat.rad.tags.table.html;

import com.belsalia.plat.rad.tags.table.bean.ColumnHander;
import com.belsalia.plat.rad.tags.table.bean.HanderLevel;
import com.belsalia.plat.rad.tags.table.bean.Table;

import java.util.List;
import java.util.Map;

import org.apache.commons.lang.StringUtils;

public class ColumnHanderHtml {
	private HtmlBuilder builder;
	private List<ColumnHander> handers;
	private Table table;

	public ColumnHanderHtml() {
		super();
	}

	public ColumnHanderHtml(HtmlBuilder builder, Table table,
			List<ColumnHander> handers) {
		super();
		this.builder = builder;
		this.table = table;
		this.handers = handers;
	}

	public void createHtml() {
		if (table.isMultiHander()) {
			// 创建复杂标头
			createMultiHander();
		} else {
			// 创建简单标头
			createSimpleHander();
		}
	}
	
	/**
	 * Emits one tr per level, counting from 1 up to getMaxLevel inclusive. levels must hold an
	 * entry for every number in that range, or levels.get returns null and the getHanders call
	 * fails. Each cell's rowSpan and colSpan are written as decimal text.
	 */
	private void createMultiHander(){
		builder.thead(0);
		builder.close();			
		Map<Integer,HanderLevel> levels = table.getLevels();
		for(int level = 1 ; level <= table.getMaxLevel(); level++){
			builder.tr(0);
			builder.close();
			List<ColumnHander> handers = levels.get(level).getHanders();
			for(ColumnHander columnHander : handers){
				builder.th(1);
				builder.rowSpan(Integer.toString(columnHander.getRowSpan()));
				builder.colSpan(Integer.toString(columnHander.getColSpan()));
				builder.close();
				// A null or empty title renders as a non-breaking space, so the spanned cell is
				// never written empty.
				if(StringUtils.isNotEmpty(columnHander.getTitle()))
					builder.append(columnHander.getTitle());
				else
					builder.nbsp();
				builder.thEnd();
			}
			builder.trEnd(0);
		}
		builder.theadEnd(0);
	}
	
	/**
	 * Uses the constructor's handers list, not the table's levels. A column whose property is not
	 * shown in HTML gets no th, and a column without a title falls back to its property name.
	 */
	private void createSimpleHander(){
		builder.thead(0);	
		builder.close();
		builder.tr(0);
		builder.close();
		for(ColumnHander columnHander : handers){
			if(columnHander.getColumnProperty().isHtmlShow()){
				builder.th(1);
				builder.close();
				if(StringUtils.isNotEmpty(columnHander.getTitle()))
					builder.append(columnHander.getTitle());
				else
					builder.append(columnHander.getProperty());
				builder.thEnd();
			}
		}
		builder.trEnd(0);	
		builder.theadEnd(0);
	}
	public HtmlBuilder getBuilder() {
		return builder;
	}

	public void setBuilder(HtmlBuilder builder) {
		this.builder = builder;
	}

	public List<ColumnHander> getHanders() {
		return handers;
	}

	public void setHanders(List<ColumnHander> handers) {
		this.handers = handers;
	}

	public Table getTable() {
		return table;
	}

	public void setTable(Table table) {
		this.table = table;
	}

}
