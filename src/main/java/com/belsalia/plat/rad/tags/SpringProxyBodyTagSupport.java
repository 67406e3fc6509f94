/*
 * Lets body tags fetch named beans from the root Spring web application context, found through the
 * page's servlet context on each call. A missing context or bean raises an exception.
 */
package com.belsalia.plat.rad.tags;

import javax.servlet.jsp.tagext.BodyTagSupport;

import org.springframework.web.context.WebApplicationContext;
import org.springframework.web.context.support.WebApplicationContextUtils;

/**
 * Spring 标签代理类，用于为标签提供IOC注入功能
 */
public class SpringProxyBodyTagSupport extends BodyTagSupport{


	protected Object getBean(String beanName){

		WebApplicationContext wac 
			= WebApplicationContextUtils.getRequiredWebApplicationContext(pageContext.getServletContext()); 

		return wac.getBean(beanName);
	}
	
	
}
