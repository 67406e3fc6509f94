/*
 * Emits a text input wired to a jQuery datepicker, with its id and name taken from dateInputID.
 * doEndTag writes a stylesheet link under the context path, then a ready-handler script that
 * attaches the datepicker to that id, then the input. The optional value, style, class and
 * readonly attributes are added to the input only when non-empty.
 */
package com.belsalia.plat.rad.tags;

import java.io.IOException;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.jsp.JspException;
import javax.servlet.jsp.JspWriter;
import javax.servlet.jsp.tagext.TagSupport;

import org.apache.commons.lang.StringEscapeUtils;
import org.apache.commons.lang.StringUtils;
import org.springframework.web.util.HtmlUtils;

/**
 * 
 * 日历标签，支持控制是否为只读
 *  
 */
public class DateTag extends TagSupport {

	private JspWriter out;
	
	private String dateInputID;
	
	private String readonly;
	
	private String inputStyle;  // 样式
	
	private String inputStyleClass;
	
	private String value;//默认值
	
	public String getValue() {
		return value;
	}

	public void setValue(String value) {
		this.value = value;
	}

	public String getReadonly() {
		return readonly;
	}

	public void setReadonly(String readonly) {
		this.readonly = readonly;
	}

	public String getInputStyle() {
		return inputStyle;
	}

	public void setInputStyle(String inputStyle) {
		this.inputStyle = inputStyle;
	}

	public String getInputStyleClass() {
		return inputStyleClass;
	}

	public void setInputStyleClass(String inputStyleClass) {
		this.inputStyleClass = inputStyleClass;
	}

	/* (非 Javadoc)
	 * @see javax.servlet.jsp.tagext.Tag#doEndTag()
	 */
	public int doEndTag() throws JspException {
		// The request is used only for its context path, which prefixes the stylesheet URL.
		HttpServletRequest httpServletReq = (HttpServletRequest) pageContext.getRequest();
		try {
			this.out = pageContext.getOut();
			
			//通用css
			this.out.println("<link rel=\"stylesheet\" href=\""+ httpServletReq.getContextPath()+ "/theme/css/ui.datepicker.css\" type=\"text/css\" /> \n");

			//时间控件
			this.out.println("<script type=\"text/javascript\">$(\"document\").ready(function(){$.datepicker.setDefaults({speed: 'fast'}); $(\"#"+StringEscapeUtils.escapeJavaScript(this.dateInputID)+"\").attachDatepicker();});</script> \n");
			

			// The id is JavaScript-escaped inside the script and HTML-escaped in the attributes,
			// so each context gets the form its syntax needs.
			this.out.println("<input type='text' id='"+HtmlUtils.htmlEscape(this.dateInputID)+"' name='"+HtmlUtils.htmlEscape(this.dateInputID)+"' ");
			if(StringUtils.isNotEmpty(this.value)){
				this.out.println("value=\""+HtmlUtils.htmlEscape(this.value)+"\" ");
			}
			if(StringUtils.isNotEmpty(this.inputStyle)){
				this.out.println("style=\""+this.inputStyle+"\" ");
			}

			if(StringUtils.isNotEmpty(this.inputStyleClass)){
				this.out.println("class='"+this.inputStyleClass+"' ");
			}
			// Any non-empty value is written as given; in HTML the attribute's presence alone
			// makes the field read-only.
			if(StringUtils.isNotEmpty(this.readonly))
			{
				this.out.println("readonly='"+this.readonly+"' ");
			}

			// Each attribute was printed on its own line; those newlines are plain whitespace
			// inside the tag, which this line closes.
			this.out.println("/>");
		} catch (IOException e) {
		}
		return EVAL_PAGE;
	}

	public String getDateInputID() {
		return dateInputID;
	}

	public void setDateInputID(String dateInputID) {
		this.dateInputID = dateInputID;
	}

	
}
