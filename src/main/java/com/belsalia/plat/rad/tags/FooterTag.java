/*
 * Ends a page by including the shared bottom JSP into the output when the tag closes. An
 * IOException or ServletException from the include is caught, and the rest of the page is still
 * evaluated.
 */
package com.belsalia.plat.rad.tags;

import java.io.IOException;

import javax.servlet.ServletException;
import javax.servlet.jsp.JspException;
import javax.servlet.jsp.tagext.TagSupport;

/**
 * 页尾标签
 */
public class FooterTag extends TagSupport {


	private static final long serialVersionUID = -3210161604150736625L;

	/* (非 Javadoc)
	 * @see javax.servlet.jsp.tagext.Tag#doEndTag()
	 */
	public int doEndTag() throws JspException {

			try {
				pageContext.include("/WEB-INF/jsp/IncludeBottom.jsp");
			} catch (IOException e) {
				
			} catch (ServletException e) {
				
			}
		


		return EVAL_PAGE;
	}

}
