/*
 * Base Struts DispatchAction that gives subclasses three helpers: a page-to-offset calculation,
 * Spring bean lookup from the web application context, and response writing through StandardOutput
 * with a caller-chosen type.
 */
package com.belsalia.plat.rad.action;

import com.belsalia.plat.rad.util.RequestHandler;
import com.belsalia.plat.rad.util.ajax.ErrorRsp;
import com.belsalia.plat.rad.util.ajax.StandardOutput;
import com.belsalia.plat.rad.util.ajax.SuccessRsp;

import java.io.IOException;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.struts.actions.DispatchAction;
import org.springframework.web.context.WebApplicationContext;
import org.springframework.web.context.support.WebApplicationContextUtils;

/**
 * 基础action
 * 
 */
@SuppressWarnings("deprecation")
public class BaseAction extends DispatchAction {
	/**
	 * PAGE_COUNT is public, static and not final, so any code that assigns it changes the page
	 * size used by getFrom in every action.
	 */
	@Deprecated
	public static int PAGE_COUNT = 10;

	@Deprecated
	public static String RESULT_SET_COUNT = "resultSetCount";

	@Deprecated
	public static String CURRENT_PAGE = "currentPage";

	/**
	 * 请求的 page 参数换算为记录起始位置（每页 PAGE_COUNT 条），并把当前页放入 request
	 */
	protected int getFrom(HttpServletRequest request) {
		String page = RequestHandler.getPage(request, "page");
		// The attribute holds the page string returned by getPage, the same value the offset is
		// computed from.
		request.setAttribute(CURRENT_PAGE, page);
		return RequestHandler.getFromByPage(page, PAGE_COUNT);
	}

	protected Object getBean(String beanName) {
		// getRequiredWebApplicationContext throws IllegalStateException when no root Spring
		// context has been loaded for the servlet context.
		WebApplicationContext wac = WebApplicationContextUtils
				.getRequiredWebApplicationContext(getServlet().getServletContext());
		return wac.getBean(beanName);
	}

	protected Object getBean(HttpServletRequest request, String beanName) {
		// request.getSession() creates a session when none exists, so this overload can start one
		// just to reach the servlet context.
		WebApplicationContext wac = WebApplicationContextUtils
				.getRequiredWebApplicationContext(request.getSession().getServletContext());
		return wac.getBean(beanName);
	}

	protected void writeSuccessMsg(String msg, String type, HttpServletResponse response)
			throws IOException {
		StandardOutput.writeSuccessMsg(new SuccessRsp(msg), type, response);
	}

	protected void writeErrorMsg(String msg, String type, HttpServletResponse response)
			throws IOException {
		StandardOutput.writeErrorMsg(new ErrorRsp(msg), type, response);
	}

	protected void writeObject(Object obj, String type, HttpServletResponse response)
			throws IOException {
		StandardOutput.writeObject(obj, type, response);
	}

}
