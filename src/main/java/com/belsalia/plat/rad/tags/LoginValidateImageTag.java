/*
 * Writes an img element whose source is validateImage.jsp under the context path. It passes the
 * validation id as vid and any non-empty height, width and digit count as height, width and rnl.
 * Clicking the image reassigns its src with &count=N appended and advances a page-level counter.
 * Each click therefore yields a new URL, and the browser requests a fresh image. The body is
 * skipped.
 */
package com.belsalia.plat.rad.tags;

import java.io.IOException;

import javax.servlet.jsp.JspException;
import javax.servlet.jsp.JspWriter;
import javax.servlet.jsp.tagext.TagSupport;

import org.apache.commons.lang.StringUtils;
import org.apache.log4j.Logger;

/**
 * @desc 随机数登陆验证码图片标签
 */
public class LoginValidateImageTag extends TagSupport{
	private static final Logger logger = Logger.getLogger(LoginValidateImageTag.class);
    private String validateInputId;
    private String height;
    private String width;
    private String rdNumberLength;
    private String id;
    
	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	/* 
	 * 输出验证码图片，点击图片时追加计数参数重新加载
	 * (non-Javadoc)
	 * @see javax.servlet.jsp.tagext.Tag#doStartTag()
	 */
	public int doStartTag() throws JspException {
		if(logger.isDebugEnabled()){
			logger.debug("show validate image - start");
		}
		JspWriter out= pageContext.getOut();
		String src= pageContext.getServletContext().getContextPath()+"/jsp/validateImage.jsp?vid="+validateInputId;
		if(StringUtils.isNotEmpty(height)){
			src+="&height="+height;
		}
		if(StringUtils.isNotEmpty(width)){
			src+="&width="+width;
		}
		if(StringUtils.isNotEmpty(rdNumberLength)){
			src+="&rnl="+rdNumberLength;
		}
		// The counter is declared with var at page scope, so several such images on one page share
		// and advance one count.
		String content = "<script type=\"text/javascript\"> \nvar count=0; \n</script> \n<img alt='\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\u037c\u01ac' ";
		// The image name falls back to img_button when no id attribute is given.
		if(StringUtils.isNotEmpty(this.id)){
			content+="name=\""+this.id+"\" ";
		}else{
			content+="name=\"img_button\" ";
		}
		content+=" src=\""+src+"\" onclick=\"javascript: this.src='"+src+"&count='+count; count++;\"/>";
		
	    try {
	        // A write failure is only logged, and the method still returns SKIP_BODY.
	        out.write(content);
	    } catch (IOException e) {
	    	logger.error(e);
	    }
	    if(logger.isDebugEnabled()){
			logger.debug("show validate image - end");
		}
		return SKIP_BODY; //不处理标签体
	}

	/* (non-Javadoc)
	 * @see javax.servlet.jsp.tagext.Tag#doEndTag()
	 */
	public int doEndTag() throws JspException {
		
		return EVAL_PAGE;
	}
	
	public String getValidateInputId() {
		return validateInputId;
	}

	public void setValidateInputId(String validateInputId) {
		this.validateInputId = validateInputId;
	}

	public String getHeight() {
		return height;
	}

	public void setHeight(String height) {
		this.height = height;
	}

	public String getWidth() {
		return width;
	}

	public void setWidth(String width) {
		this.width = width;
	}

	public String getRdNumberLength() {
		return rdNumberLength;
	}

	public void setRdNumberLength(String rdNumberLength) {
		this.rdNumberLength = rdNumberLength;
	}
	
	

}
