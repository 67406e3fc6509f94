/*
 * Guards Ajax requests: a fixed list of paths passes straight through. Any other path needs the
 * admin id and role list in the session, plus an AuthenticationMap entry for the user or one of
 * its roles. A missing session entry redirects to the login page with the original URL as from,
 * and a denial writes a JSON error. init must run first, since it requires loginPage and loads the
 * map.
 */
package com.belsalia.plat.rad.filter;

import com.belsalia.plat.rad.util.AuthenticationMap;
import com.belsalia.plat.rad.util.ajax.ErrorRsp;
import com.belsalia.plat.rad.util.ajax.StandardOutput;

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

public class AjaxAuthenticationFilter implements Filter {
	
	private FilterConfig config;
	
	private String loginPage;
	
	private static final int LOGIN_PAGE = 1;
	
	public void destroy() {
		AuthenticationMap.clear();
	}

	public void doFilter(ServletRequest request, ServletResponse response, FilterChain chain)
			throws IOException, ServletException {
		boolean passed = false;
		HttpServletRequest req = (HttpServletRequest)request;
		// getSession() creates a session when none exists, so a fresh visitor has null attributes
		// and is redirected.
		HttpSession session = req.getSession();
		Integer userid = (Integer)session.getAttribute("com.belsalia.plat.grant.adminID");
		List roles = (List)session.getAttribute("com.belsalia.plat.grant.role");
		
		String reqPath = req.getServletPath();
		StringBuffer reqPathBuf = new StringBuffer(reqPath);
		
		// paths reachable without authentication
		if(reqPath.equals("/login/view.do")
				|| reqPath.startsWith("/interact/")
				|| reqPath.equals("/remoteDivide/view.do")
				|| reqPath.equals("/remoteDivide/operate.do")
				|| reqPath.equals("/remoteDivideLog/view.do")
				|| reqPath.equals("/remoteDivideLog/operate.do")){
			passed = true;
			chain.doFilter(request, response);
			return;
		}
		
		// strip the ".do" suffix
		reqPathBuf.delete(reqPathBuf.length()-3, reqPathBuf.length());
		
		if(userid != null && roles != null){
			reqPath = reqPathBuf.toString();
			// The user's own entry is tried first; roles are then tried in list order and the
			// first match ends the loop.
			passed = authenticateUser(userid, reqPath);
			if(!passed){
				for(int i = 0; i < roles.size(); i++){
					Integer roleid = (Integer)roles.get(i);
					if(authenticateRole(roleid, reqPath)){
						passed = true;
						break;
					}
				}
			}
		}else{
			ErrorRsp error = new ErrorRsp("您已长时间没有操作，请重新登陆！");
			// A missing attribute leads to a redirect, unlike a denial, which gets a JSON reply.
			goPage((HttpServletRequest)request, response, LOGIN_PAGE);
			return;
		}
		
		if(passed){
			userid = null;
			roles = null;
			reqPath = null;
			chain.doFilter(request, response);
		}else{
			ErrorRsp error = new ErrorRsp("您没有权限进行此操作！");
			StandardOutput.writeErrorMsg(error, "json", (HttpServletResponse)response);
		}
	}

	public void init(FilterConfig config) throws ServletException {
		this.config = config;
		
		loginPage = this.config.getInitParameter("loginPage");
		
		// Throwing from init keeps the container from putting the filter in service.
		if(loginPage == null){
			throw new ServletException("Parameters error.");
		}
		
		AuthenticationMap.load(this.config.getServletContext());
	}
	
	private boolean authenticateUser(Integer userid, String reqPath){
		return authenticate(userid, reqPath, AuthenticationMap.FLAG_USER);
	}
	
	private boolean authenticateRole(Integer roleid, String reqPath){
		return authenticate(roleid, reqPath, AuthenticationMap.FLAG_ROLE);
	}
	
	private boolean authenticate(Integer id, String reqPath, char split){
		// The key is path, flag, then id: user 7 on "/user/edit" gives "/user/edit" + FLAG_USER +
		// "7".
		StringBuffer buf = new StringBuffer(reqPath).append(split).append(id);
		return AuthenticationMap.authenticate(buf.toString());
	}
	
	private void goPage(HttpServletRequest req, ServletResponse res, int pageType) throws IOException{
		StringBuffer url = new StringBuffer(req.getContextPath());
		switch(pageType){
			case LOGIN_PAGE :
				url.append(loginPage);
				break;
			default : break;
		}
		// "&from=" follows loginPage directly, so it joins whatever query string loginPage already
		// carries.
		url.append("&from=");
		
		// Rebuilds the request as URL?name=value& with each parameter's first value, so a=1 and
		// b=2 give "...?a=1&b=2&".
		StringBuffer from = new StringBuffer(req.getRequestURL()).append("?");
		
		Enumeration parms = req.getParameterNames();
		String parmName = null;
		while(parms.hasMoreElements()){
			parmName = (String)parms.nextElement();
			from.append(parmName).append("=").append(req.getParameter(parmName)).append("&");
		}
		
		parmName = null;
		parms = null;
		
		// URL-encoding with UTF-8 keeps the whole original URL inside the single from value.
		url.append(URLEncoder.encode(from.toString(),"UTF-8"));
		from = null;
		((HttpServletResponse)res).sendRedirect(url.toString());
	}

}
