/*
 * Writes a paging bar for the table: a div holding a GET form aimed at the paging bean's action,
 * the total and current-page counts, four links, and a page-number box with a go button. Each link
 * is the action plus a page query parameter. The first goes to page 1, then come the bean's
 * previous, next and total page numbers. The table must have a paging bean and builder must be set
 * before createHtml.
 */
package com.belsalia.plat.rad.tags.table.html;

import com.belsalia.plat.rad.tags.table.bean.PagingBean;
import com.belsalia.plat.rad.tags.table.bean.Table;

public class PagingHtml {

	private Table table;
	private HtmlBuilder builder;
	public Table getTable() {
		return table;
	}
	public void setTable(Table table) {
		this.table = table;
	}
	public HtmlBuilder getBuilder() {
		return builder;
	}
	public void setBuilder(HtmlBuilder builder) {
		this.builder = builder;
	}
	public PagingHtml() {
		super();
	}
	public PagingHtml(HtmlBuilder builder, Table table) {
		super();
		this.builder = builder;
		this.table = table;
	}
	public void createHtml(){
		PagingBean pagingBean = table.getPagingBean();
		
		builder.div();	
		builder.close();
		String actionBak = "";
		builder.form();
		builder.method("get");
		builder.action(pagingBean.getAction());
		builder.close();
		builder.append("\ufffd\ufffd" + pagingBean.getTotal() + "\ufffd\ufffd&nbsp;");
		builder.append("\ufffd\ufffd" + pagingBean.getCurrentPage() + "\u04b3/\ufffd\ufffd" + pagingBean.getTotalPageNumber() + "\u04b3&nbsp;");
		// The query is joined with "?". With action "/list" and a previous page of 4, the second
		// link becomes "/list?page=4".
		actionBak = pagingBean.getAction() + "?page=1";
		builder.a(actionBak);
		builder.close();
		builder.append("\ufffd\ufffd\u04b3&nbsp;");
		builder.aEnd();
		actionBak = pagingBean.getAction() + "?page=" + pagingBean.getPrevPage();
		builder.a(actionBak);
		builder.close();
		builder.append("\ufffd\ufffd\u04bb\u04b3&nbsp;");
		builder.aEnd();
		actionBak = pagingBean.getAction() + "?page=" + pagingBean.getNextPage();
		builder.a(actionBak);
		builder.close();
		builder.append("\ufffd\ufffd\u04bb\u04b3&nbsp;");
		builder.aEnd();
		actionBak = pagingBean.getAction() + "?page=" + pagingBean.getTotalPageNumber();
		builder.a(actionBak);
		builder.close();
		builder.append("\u03b2\u04b3&nbsp;");
		builder.aEnd();
		builder.append("\ufffd\ufffd");
		// The text input is named page, so submitting the form sends the typed number as the same
		// page parameter the links use.
		builder.input("text");
		builder.name("page");
		builder.size("1");
		builder.xclose();
		builder.input("submit");
		builder.value("go");
		builder.xclose();
		builder.formEnd();
		builder.divEnd();
	}
}
