/*
 * Starts a page by including the shared top JSP when the tag closes, passing along an optional
 * title.
 */
package com.belsalia.plat.rad.tags;

import java.io.IOException;

import javax.servlet.ServletException;
import javax.servlet.jsp.JspException;
import javax.servlet.jsp.tagext.TagSupport;

/**
 * 页面头部标签
 */
public class HeaderTag extends TagSupport {

	private static final long serialVersionUID = 3825341826279763629L;
	private String title;
	
	public void setTitle(String title) {
		this.title = title;
	}

	/* (非 Javadoc)
	 * @see javax.servlet.jsp.tagext.Tag#doEndTag()
	 */
	public int doEndTag() throws JspException {

			try {
				// The title is set before the include, so the included page, which shares this
				// request, can read it under the name "title".
				pageContext.getRequest().setAttribute("title", this.title);
				pageContext.include("/WEB-INF/jsp/IncludeTop.jsp");
			} catch (IOException e) {
				
			} catch (ServletException e) {
				
			}
		

		return EVAL_PAGE;
	}

}
