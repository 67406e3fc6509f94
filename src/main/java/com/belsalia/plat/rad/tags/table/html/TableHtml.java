/*
 * Builds the whole table markup once, in the Table constructor, and keeps the text for getHtml. It
 * writes stylesheet and script includes under the table's context path, then optional sorting
 * script, an optional form opening and an optional h3 title. Next come the table with its header
 * and rows, an optional paging bar and an optional submit button that closes the form. Header,
 * rows and paging are delegated to ColumnHanderHtml, RowHtml and PagingHtml, which share one
 * HtmlBuilder, so their output is joined in call order.
 */
package com.belsalia.plat.rad.tags.table.html;

import com.belsalia.plat.rad.tags.table.bean.ColumnHander;
import com.belsalia.plat.rad.tags.table.bean.Row;
import com.belsalia.plat.rad.tags.table.bean.Table;

import java.util.Iterator;
import java.util.List;

import org.apache.commons.lang.StringUtils;
import org.apache.log4j.Logger;

public class TableHtml {
	private static final Logger logger = Logger.getLogger(TableHtml.class);
	private String html;

	/**
	 * The no-argument constructor leaves html as an empty string.
	 */
	public TableHtml() {
		super();
		html = "";
	}

	public TableHtml(Table table) {
		HtmlBuilder builder = new HtmlBuilder();
		builder.append(" <link rel=\"stylesheet\" type=\"text/css\" href=\""+table.getContextPath()+"/theme/css/tabletag.css\"></style>\n");
		builder.append(" <script type=\"text/javascript\" src=\""+table.getContextPath()+"/theme/js/jquery.js\"></script> \n");
		logger.info(table.getSortable());
		// Only the exact value "enable_sort" turns sorting on. The interlace and highlight values
		// are then compared with "true", so none of these getters may return null. With id "t1"
		// and interlace "true" the script reads $(function() { $("#t1").tablesorter({widgets:
		// ['zebra']});});
		if(table.getSortable().equals("enable_sort")){
			builder.append(" <script type=\"text/javascript\" src=\""+table.getContextPath()+"/theme/js/jquery.tablesorter.js\"></script> \n");
			builder.append(" <script type=\"text/javascript\" src=\""+table.getContextPath()+"/theme/js/jquery.tablesorter.pager.js\"></script> \n");
			builder.append(" <script type=\"text/javascript\">\n");
			String js = "$(function() { $(\"#"+table.getId()+"\").tablesorter(";
			if(table.getRowProperty().getInterlace().equals("true")){
				js += "{widgets: ['zebra']}";
			}
			js += ");});\n";
			if(table.getRowProperty().getHighlightRow().equals("true")){
				js += "$(\"document\").ready(function(){$(\"#"+table.getId()+" tbody tr\").mouseover(function() {$(this).addClass(\"highlight\");}).mouseout(function(){$(this).removeClass(\"highlight\");})});";
			}
			builder.append(js);
			builder.append("</script>\n");
		}
		// The form is opened for any submit type other than "auto"; the closing block further down
		// runs only for "manual".
		if(table.getIsSubmit().equals("enable_submit")){
			if(!table.getSubmitType().equals("auto")){
				builder.form();
				builder.method(table.getFormMethod());
				builder.id(table.getFormId());
				builder.action(table.getAction());
				builder.close();
			}
		}
		if(StringUtils.isNotEmpty(table.getTitle())){
			builder.h3();
			builder.close();
			builder.append(table.getTitle());
			builder.h3End();
		}
		builder.table(0);
		createTableProperty(builder,table);
		builder.close();
		createColumnHander(builder,table,table.getColumnHanders());
		createRows(builder,table,table.getRows().iterator());
		builder.tableEnd(0);
		// The paging bar is written after the table closes, and only when a paging bean exists.
		if(table.getPagingBean() != null){
			new PagingHtml(builder,table).createHtml();
		}
		
		// For the "manual" submit type, this writes a div holding a submit button and closes the
		// form that was opened before the table.
		if(table.getIsSubmit().equals("enable_submit")){
			if(table.getSubmitType().equals("manual")){
				builder.div();
				builder.close();
				builder.input();
				builder.type("submit");
				builder.value("\ufffd\ufffd \ufffd\ufffd");
				builder.xclose();
				
				builder.formEnd();
				builder.divEnd();
			}
		}
		html = builder.toString();
	}

	/**
	 * Rows are rendered in iterator order, each by a new RowHtml writing to the shared builder.
	 */
	private void createRows(HtmlBuilder builder, Table table,
			Iterator<Row> iterator) {
		for (Iterator<Row> ite = iterator; ite.hasNext();) {
			Row row = ite.next();
			new RowHtml(builder, table, row).createHtml();
		}
	}

	private void createColumnHander(HtmlBuilder builder, Table table,
			List<ColumnHander> handers) {
		new ColumnHanderHtml(builder, table, handers).createHtml();
	}

	/**
	 * These run between table and close, so every attribute lands on the opening table tag.
	 */
	private void createTableProperty(HtmlBuilder builder, Table table) {
		builder.id(table.getId());
		builder.name(table.getName());
		builder.style(table.getStyle());
		builder.styleClass(table.getStyleClass());
		builder.width(table.getWidth());
		builder.border(table.getBorder());
	}

	public String getHtml() {
		return html;
	}


}
