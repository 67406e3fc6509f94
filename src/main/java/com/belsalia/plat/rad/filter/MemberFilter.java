/*
 * Requires a member id in the session for every request except those listed in the comma-separated
 * excludeURLs init parameter, and redirects the rest to the login page with the original URL as
 * from. Exclusion is checked before the session, so excluded paths pass without a member id. init
 * requires loginPage and errorPage but not excludeURLs.
 */
package com.belsalia.plat.rad.filter;

import com.belsalia.plat.rad.util.AuthenticationMap;

import java.io.IOException;
import java.net.URLEncoder;
import java.util.Enumeration;

import javax.servlet.Filter;
import javax.servlet.FilterChain;
import javax.servlet.FilterConfig;
import javax.servlet.ServletException;
import javax.servlet.ServletRequest;
import javax.servlet.ServletResponse;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

public class MemberFilter implements Filter {
	
	private FilterConfig config;
	
	private String loginPage;
	
	private String errorPage;
	
	private String excludeURLs;
	
	private static final int ERROR_PAGE = 0;
	
	private static final int LOGIN_PAGE = 1;
	
	public void destroy() {
		AuthenticationMap.clear();
	}

	public void doFilter(ServletRequest request, ServletResponse response, FilterChain chain)
			throws IOException, ServletException {
		// When excludeURLs is absent the field is null and split throws NullPointerException;
		// entries are not trimmed, so a space after a comma stays part of the next entry.
		String[] excludeURLsArray = this.excludeURLs.split(",");
		HttpServletRequest req = (HttpServletRequest)request;
		String reqPath = req.getServletPath();
		
		// entries ending in "/*" exclude every path in that directory
		boolean exclude = false;
		for(String url : excludeURLsArray){
			if(url.endsWith("/*")){
				String prefix = url.substring(0, url.length() - 2);
				StringBuffer reqPathBufPre = new StringBuffer(reqPath);
				reqPathBufPre.delete(reqPath.lastIndexOf("/"), reqPath.length());
				String requestPrefix = reqPathBufPre.toString();
				if(requestPrefix != null && prefix.equals(requestPrefix)){
					exclude = true;
					url = null;
					requestPrefix = null;
					reqPathBufPre = null;
					break;
				}
			}else{
				if(url.equals(reqPath)){
					url = null;
					exclude = true;
					break;
				}
			}

		}
		
		// getSession() creates a session when none exists, leaving the member attribute null and
		// forcing the redirect.
		if(!exclude && req.getSession().getAttribute("com_belsalia_plat_waleCourse_memberID") == null){
			goPage((HttpServletRequest)request, response, LOGIN_PAGE);
			return;
		}
		
		chain.doFilter(request, response);
	}

	public void init(FilterConfig config) throws ServletException {
		this.config = config;
		
		loginPage = this.config.getInitParameter("loginPage");
		errorPage = this.config.getInitParameter("errorPage");
		excludeURLs = this.config.getInitParameter("excludeURLs");
		
		// A missing loginPage or errorPage makes init throw, so the filter is not put in service.
		if(loginPage == null || errorPage == null){
			throw new ServletException("Parameters error.");
		}
		
		this.config.getServletContext();
	}
	
	private void goPage(HttpServletRequest req, ServletResponse res, int pageType) throws IOException{
		StringBuffer url = new StringBuffer(req.getContextPath());
		switch(pageType){
			case ERROR_PAGE :
				url.append(errorPage);
				break;
			case LOGIN_PAGE :
				url.append(loginPage);
				break;
			default : break;
		}
		url.append("&from=");
		
		StringBuffer from = new StringBuffer(req.getRequestURL()).append("?");
		
		Enumeration parms = req.getParameterNames();
		String parmName = null;
		while(parms.hasMoreElements()){
			parmName = (String)parms.nextElement();
			// Each parameter contributes name=value& with its first value only.
			from.append(parmName).append("=").append(req.getParameter(parmName)).append("&");
		}
		
		parmName = null;
		parms = null;
		
		// The from value is encoded with GBK before it is appended.
		url.append(URLEncoder.encode(from.toString(),"GBK"));
		from = null;
		((HttpServletResponse)res).sendRedirect(url.toString());
	}

}
