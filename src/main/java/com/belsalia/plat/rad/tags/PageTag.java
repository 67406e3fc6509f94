/*
 * Prints a pager line with the item total, page size, first/previous/next/last controls, page
 * count, current page and a jump box. The total comes from the BaseAction.RESULT_SET_COUNT request
 * attribute and the current page from BaseAction.CURRENT_PAGE. Every active control calls the
 * JavaScript function named by submit with a page number.
 */
package com.belsalia.plat.rad.tags;

import com.belsalia.plat.rad.action.BaseAction;

import javax.servlet.jsp.JspException;

public class PageTag extends SpringProxyTagSupport {
	
	private static final long serialVersionUID = -7193325000851752554L;
	private String submit;
	private String size;
	private String table;
	
	public int doEndTag() throws JspException {
		
		// Without a submit function name nothing is printed, since every control calls it.
		if(submit == null || submit.trim().equals("")){
			return EVAL_PAGE;
		}
		
		int pageSize = BaseAction.PAGE_COUNT;
		// A non-numeric size throws before the try block. Size 0 fails at the division inside it,
		// where the catch leaves the pager out.
		if(size != null && !size.equals("")){
			pageSize = Integer.parseInt(size);
		}
		
		try {
			Object object = pageContext.getRequest().getAttribute(BaseAction.RESULT_SET_COUNT);
			String info;
			// With no count attribute, a fixed one-page line without totals is printed.
			if(object == null){
				info = "[首页] [上一页] [下一页] [末页] 共1页 当前第1页";
			}else{
				//从request中获取的总记录数
				int count = (Integer)object;
				
				String _curr_page = (String)pageContext.getRequest().getAttribute(BaseAction.CURRENT_PAGE);
				if(_curr_page == null || _curr_page.trim().equals("")){
					_curr_page = "1";
				}
				int curr_page = Integer.parseInt(_curr_page);
				//totalPaging 总页数
				int totalPaging = count/pageSize;
				if(count % pageSize > 0){
					totalPaging++;
				}
				StringBuffer buffer = new StringBuffer();			
				buffer.append("共").append(count).append("项 每页").append(pageSize).append("项 ");// 共4项 每页15项
				if(totalPaging <= 1){
					info = buffer.append("[首页] [上一页] [下一页] [末页] 共1页 当前第1页").toString();
				}else{
					// First and previous are plain text on page 1, and next and last become text
					// once the current page reaches the total.
					if(curr_page <= 1){
						buffer.append("[首页] ");
						buffer.append("[上一页] ");
					}else{
						buffer.append("[<a href='#' onClick='").append(submit).append("(1);'>首页</a>] ");
						buffer.append("[<a href='#' onClick='").append(submit).append("(").append(curr_page - 1).append(");'>上一页</a>] ");
					}
					
					if(curr_page >= totalPaging){
						buffer.append("[下一页] ");
						buffer.append("[末页] ");
					}else{
						buffer.append("[<a href='#' onClick='").append(submit).append("(").append(curr_page + 1).append(");'>下一页</a>] ");
						buffer.append("[<a href='#' onClick='").append(submit).append("(").append(totalPaging).append(");'>末页</a>] ") ;
					}
					buffer.append("共").append(totalPaging).append("页 ");
					buffer.append("当前第").append(curr_page).append("页 ");
					//输入页码后回车跳转到指定页
					buffer.append("<INPUT SIZE='2' onkeydown=\"if (event.keyCode == 13) if (this.value != '' && this.value > 0 && this.value <= ").append(totalPaging).append(") {");
						buffer.append(submit).append("(this.value); } else { alert('页码输入错误!'); }");
						buffer.append("\">");
					info = buffer.toString();
				}
			}
			pageContext.getOut().println(info);
		} catch (Exception e) {
			
		}
		return EVAL_PAGE;
	}
	
	public void setTable(String table) {
		this.table = table;
	}
	public void setSubmit(String submit) {
		this.submit = submit;
	}
	public void setSize(String size) {
		this.size = size;
	}
	
}
