/*
 * Renders a numeric verification image directly into the servlet response and keeps its digits in
 * the session. doStartTag skips the body, and doEndTag does all the work. It parses the optional
 * size and digit-count attributes over defaults of 60x20 pixels and 4 digits, then paints a random
 * light background and 80 noise strokes. It draws each digit in its own random dark colour, stores
 * the digit string under validateInputId plus "_save_number", and writes the picture as JPEG.
 */
package com.belsalia.plat.rad.tags;

import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.image.BufferedImage;
import java.io.IOException;
import java.security.SecureRandom;
import java.util.Random;

import javax.imageio.ImageIO;
import javax.servlet.ServletResponse;
import javax.servlet.http.HttpSession;
import javax.servlet.jsp.JspException;
import javax.servlet.jsp.JspWriter;
import javax.servlet.jsp.tagext.BodyTagSupport;

import org.apache.commons.lang.StringUtils;
import org.apache.log4j.Logger;

/**
 * @desc 随机数登陆验证码图片标签
 */
public class CreateLoginImageTag extends BodyTagSupport{
	
	private static final Logger logger = Logger.getLogger(CreateLoginImageTag.class);
    private ServletResponse response;
    private HttpSession session;
    private JspWriter out;
    private String validateInputId;
    private String height;
    private String width;
    private String rdNumberLength;
    private String id;
    
	public JspWriter getOut() {
		return out;
	}
	public void setOut(JspWriter out) {
		this.out = out;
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
	
	public String getId() {
		return id;
	}
	public void setId(String id) {
		this.id = id;
	}
	/* (非 Javadoc)
	 * @see javax.servlet.jsp.tagext.Tag#doStartTag()
	 */
	public int doStartTag() throws JspException {
		if(logger.isDebugEnabled()){
			logger.debug("doStartTag() - start");
		}
		if(logger.isDebugEnabled()){
			logger.debug("doStartTag() - end");
		}
		// The tag body is never evaluated; all output comes from doEndTag.
		return SKIP_BODY;
	}
	
	/* (非 Javadoc)
	 * @see javax.servlet.jsp.tagext.Tag#doEndTag()
	 */
	public int doEndTag() throws JspException {
		this.response = pageContext.getResponse();
		this.session = pageContext.getSession();// 存储验证码   
		// 图片宽度
		int showImgWidth = 60;
		// 图片高度
		int showImgHeight = 20;
		//图片上显示的数字个数
		int rdNumberLength = 4;

		// Each attribute replaces its default only when non-empty; a non-numeric value makes
		// Integer.parseInt throw NumberFormatException out of doEndTag.
		if(StringUtils.isNotEmpty(this.height)){
			showImgHeight = Integer.parseInt(this.height);
		}
		if(StringUtils.isNotEmpty(this.width)){
			showImgWidth = Integer.parseInt(this.width);
		}
		if(StringUtils.isNotEmpty(this.rdNumberLength)){
			rdNumberLength = Integer.parseInt(this.rdNumberLength);
		}
		// 创建一个图像   
		int width = showImgWidth, height = showImgHeight;
		// 新一个图像对象
		BufferedImage image = new BufferedImage(width, height, BufferedImage.TYPE_INT_RGB);
		// 获取该图像的graphics上下文，用于在图像上绘制背景、线条和数字
		Graphics g = image.getGraphics();
		//用来构造随机数，验证码需不可预测
		Random random = new SecureRandom();
		// 设置背景色  
		g.setColor(getRandColor(200, 250));
		//背景图片
		g.fillRect(0, 0, width, height);
	
		
		// 设置字体，字号按图片宽度和数字个数计算
		int wnum = width/(18*rdNumberLength/15);
		// Integer arithmetic: with 4 digits 18*4/15 = 4, so a 60-pixel image gets font size 15; a
		// digit count of 0 makes the divisor zero and throws ArithmeticException.
		Font f = new Font("Times New Roman", Font.BOLD, wnum);
		g.setFont(f);
		
		//绘制随机的线条
		g.setColor(getRandColor(200, 250));
        // Each stroke runs 0 to 11 pixels right and down from a random point inside the image.
        for (int i = 0; i < 80; i++) {
            int x = random.nextInt(width);
            int y = random.nextInt(height);
            int xl = random.nextInt(12);
            int yl = random.nextInt(12);
            g.drawLine(x, y, x + xl, y + yl);
        }
     // 取随机产生的数字
        String safeCode = "";
        for (int i = 0; i < rdNumberLength; i++) { // 逐位生成验证码
            // Digits are appended in drawing order, so the stored string reads left to right like
            // the image.
            String rand = String.valueOf(random.nextInt(10));
            safeCode += rand;
            // 将认证码显示到图象中  
            g.setColor(new Color(20 + random.nextInt(110), 20 + random
                    .nextInt(110), 20 + random.nextInt(110)));// 每个数字直接生成随机颜色
            // Digit i starts at width/n*i plus a margin of width/(5n), on a baseline 4 pixels
            // above the bottom; for 60 pixels and 4 digits the x positions are 3, 18, 33 and 48.
            g.drawString(rand, width / rdNumberLength * i + width/(rdNumberLength*5), height-4);
        }
        // 将验证码保存到Session中。
        session.setAttribute(this.validateInputId+"_save_number", safeCode);
        g.dispose();
        try {
            // 输出图象到页面 
            ImageIO.write(image, "JPEG", response.getOutputStream());
        } catch (IOException e) { 
            
        }
		return EVAL_PAGE;
	}
    
    /**
     * 取得随机颜色
     * @param fc 颜色分量下限
     * @param bc 颜色分量上限
     * @return 随机颜色
     */
    public Color getRandColor(int fc, int bc) {
    	if(logger.isDebugEnabled()){
			logger.debug("getRandColor(int, int) - start");
		}

        Random random = new Random();
        if (fc > 255)
        	fc = 255;
        if (bc > 255)
        	bc = 255;
        // Each channel is fc plus 0 to bc-fc-1, so (200, 250) gives components 200 to 249; after
        // clamping, bc must stay above fc or nextInt rejects the bound.
        int r = fc + random.nextInt(bc - fc);
        int g = fc + random.nextInt(bc - fc);
        int b = fc + random.nextInt(bc - fc);
        Color returnColor = new Color(r, g, b);
        if(logger.isDebugEnabled()){
			logger.debug("getRandColor(int, int) - end");
		}
        return returnColor;
    }

}
