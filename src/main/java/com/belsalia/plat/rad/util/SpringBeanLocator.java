/*
 * Looks up a Spring bean by name in the root web application context registered on the given
 * ServletContext.
 */
package com.belsalia.plat.rad.util;

import javax.servlet.ServletContext;

import org.springframework.web.context.WebApplicationContext;
import org.springframework.web.context.support.WebApplicationContextUtils;

/** 
* Function: 获取bean工具类 <br/>
*/
public class SpringBeanLocator {
	
	/**
	 * Throws IllegalStateException when no root context is registered.
	 */
	public static Object getBean(ServletContext context,String name){
		WebApplicationContext ctx = WebApplicationContextUtils.getRequiredWebApplicationContext(context);
		return ctx.getBean(name);
	}

}
