/*
 * Guards servlet requests by checking the session's admin ID and role list against the shared
 * PssAuthenticationMap. Three fixed paths pass straight through, and a request whose session lacks
 * the ID or the role list is redirected to the login page. Any other request is let through when
 * the map grants the user, or any one of its roles, the path plus query string; otherwise it is
 * redirected to the error page. init loads the map from the servlet context and fails unless both
 * page parameters are set, and destroy clears the map.
 */
package com.belsalia.plat.rad.filter;

import com.belsalia.plat.rad.util.PssAuthenticationMap;

import java.io.IOException;
import java.net.URLEncoder;
import java.util.Enumeration;
import java.util.List;

import javax.servlet.Filter;
import javax.servlet.FilterChain;
import javax.servlet.FilterConfig;
import javax.servlet.ServletException;
import javax.servlet.ServletRequest;
import javax.servlet.ServletResponse;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.http.HttpSession;

public class PssAuthenticationFilter implements Filter {
	private static final int ERROR_PAGE = 0;
	private static final int LOGIN_PAGE = 1;
	private FilterConfig config;
	private String loginPage;
	private String errorPage;  
	
	public void destroy() {
		PssAuthenticationMap.clear();
	}

	public void doFilter(ServletRequest req, ServletResponse resp, FilterChain chain) throws IOException, ServletException {
		boolean access = false;
		HttpServletRequest httpReq = (HttpServletRequest) req;
		// getSession() creates a session when none exists, so for a new visitor the attribute
		// reads below return null instead of failing.
		HttpSession nowSession = httpReq.getSession();
		String userID = (String) nowSession.getAttribute("com.belsalia.plat.grant.adminID");
		List groupList = (List) nowSession.getAttribute("com.belsalia.plat.grant.role");
		
		StringBuffer url = new StringBuffer(httpReq.getServletPath());
		String sURL = url.toString();

		if (sURL.equals("/login/view.do") || sURL.equals("/grant/view.do")
		 || sURL.equals("/employee_operate.do")) {
			access = true;			
			chain.doFilter(req, resp);
			return;			
		} else if (userID==null || groupList==null) {
			goPage(httpReq, resp, LOGIN_PAGE);
			return;
		} else {			
			// Permissions are looked up by path plus query, so "/a.do" with query "id=3" is
			// checked as "/a.do?id=3"; a blank query adds nothing.
			String pageParam = httpReq.getQueryString();
			if (pageParam!=null && !pageParam.trim().equals(""))
				url.append("?").append(pageParam);			
			sURL = url.toString();
			System.out.println("--------------authenticateUser>>>> "+userID+" = "+sURL);
			// The user's own grant is tried first; roles are consulted in list order only when it
			// fails, and the loop stops at the first role that grants access.
			access = authenticateUser(userID, sURL);
			if (!access) {
				for (int index=0;index<groupList.size();index++) {
					String roleID = (String)groupList.get(index);
					if (authenticateRole(roleID, sURL)) {
						access = true;
						break;
					}
				}
			}			
		}

		if (access) {
			userID = null;
			groupList = null;
			chain.doFilter(req, resp);
			return;
		} else {
			goPage(httpReq, resp, ERROR_PAGE);
		}
	}

	public void init(FilterConfig config) throws ServletException {
		this.config = config;
		this.loginPage = this.config.getInitParameter("loginPage");
		this.errorPage = this.config.getInitParameter("errorPage");

		if (this.loginPage == null || this.errorPage == null) {
			throw new ServletException("Parameters error.");
		}
		PssAuthenticationMap.load(config.getServletContext());		
	}

	private boolean authenticateUser(String userID, String url) {
		return PssAuthenticationMap.authenticateUser(url, userID);
	}

	private boolean authenticateRole(String role, String url) {
		return PssAuthenticationMap.authenticateRole(url, role);
	}

	/**
	 * Builds the context path plus the configured page, then "&from=" and the GBK-encoded original
	 * URL with each request parameter as "name=value&", and redirects there; a page type other
	 * than the two constants adds no page.
	 */
	private void goPage(HttpServletRequest req, ServletResponse resp, int intPageType) throws IOException {
		StringBuffer page = new StringBuffer(req.getContextPath());
		switch (intPageType) {
			case ERROR_PAGE:
				page.append(this.errorPage);
				break;
			case LOGIN_PAGE:
				page.append(this.loginPage);
				break;
		}
		page.append("&from=");
		StringBuffer from = new StringBuffer(req.getRequestURL()).append("?");
		Enumeration enu = req.getParameterNames();
		String attrName = null;
		while (enu.hasMoreElements()) {
			attrName = (String) enu.nextElement();
			from.append(attrName).append("=").append(req.getParameter(attrName)).append("&");
		}
		page.append(URLEncoder.encode(from.toString(),"GBK"));
		HttpServletResponse rep = (HttpServletResponse) resp;
		rep.sendRedirect(page.toString());
	}
}
