/*
 * Servlet filter that makes sure a session has an adminID and then checks that the request path is
 * permitted for that admin or one of its roles. When the session has no adminID, it looks for the
 * SSO cookie and sends its value to the SSO service over HTTP. A "failed" answer, or a request
 * asking to log out, ends in a redirect to the SSO login page with the current URL as goto.
 * Otherwise the second comma-separated field of the answer goes to
 * AuthenticationMap.initApplicationVariable, and authFilter runs the permission lookup through
 * AuthenticationMap. init must run first, because it sets the cookie name and service URL and
 * loads AuthenticationMap.
 */
package com.belsalia.plat.rad.filter;

import com.belsalia.plat.rad.util.AuthenticationMap;
import com.belsalia.plat.rad.util.ajax.ErrorRsp;
import com.belsalia.plat.rad.util.ajax.StandardOutput;

import java.io.IOException;
import java.net.URLEncoder;
import java.util.List;

import javax.servlet.Filter;
import javax.servlet.FilterChain;
import javax.servlet.FilterConfig;
import javax.servlet.ServletException;
import javax.servlet.ServletRequest;
import javax.servlet.ServletResponse;
import javax.servlet.http.Cookie;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.http.HttpSession;

import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.BasicResponseHandler;
import org.apache.http.impl.client.DefaultHttpClient;

public class SSOAuthenticationFilter implements Filter {

	/**
	 * These defaults are always replaced in init by the filter's init parameters.
	 */
	private String cookieName = "CDELWEBSSOID";
	private String SSOServiceURL = "http://203.0.113.3:6668/MW/auth/sso.do";
	/**
	 * Sentinel that SSOServiceAuth returns when the call throws; doFilter compares the answer
	 * against it to choose the login redirect.
	 */
	private static final String FAILED = "failed";
	
	@Override
	public void destroy() {
	}

	@Override
	public void doFilter(ServletRequest req, ServletResponse resp,
			FilterChain filterChain) throws IOException, ServletException {
		HttpServletRequest request = (HttpServletRequest) req;
		HttpServletResponse response = (HttpServletResponse) resp;
		HttpSession session = request.getSession();
		Integer adminID = (Integer) session.getAttribute("com.belsalia.plat.grant.adminID");
		//判断当前adminID是否存在,如果不存在,访问SSO服务,获得adminID
		if (adminID == null) {
			//获得当前web访问路径,此参数将在后期进行SSOService的redirect调用
			String gotoURL = request.getRequestURL().toString();
			// The query string is added to gotoURL so that the address the SSO login returns to
			// keeps the original parameters.
			String queryString = request.getQueryString();
			if (queryString != null)
				gotoURL = gotoURL + "?" + queryString;
			if (gotoURL.endsWith("/login/view.do?op=goLogin"))
				gotoURL = gotoURL.replace("/login/view.do?op=goLogin", "/user/transfer.do?op=init");
			String cn = FAILED;
			String ssoID = "";
			//如果CDELWEBSSOID（令牌）存在，调用SSOServiceAuth方法
			Cookie[] cookies = request.getCookies();
			if (cookies != null) {
				// There is no break, so if several cookies have the configured name, the value and
				// auth result of the last one win.
				for(int i = 0; i < cookies.length; i++){
					if(cookies[i].getName().equals(cookieName)){
						ssoID = cookies[i].getValue();
						cn = SSOServiceAuth(ssoID);
					}
				}
			}
			//判断SSO服务访问是否成功
			if (FAILED.equals(cn)) {
				//访问失败,重定向到SSOService
				response.sendRedirect(SSOServiceURL+"?op=goLogin&goto="+URLEncoder.encode(gotoURL, "GBK"));
				
			}else{
				// A plain substring test, so any query containing "op=logout" logs out, wherever
				// it appears. ssoID here is the cookie value that produced the non-failed answer.
				if (queryString != null && queryString.indexOf("op=logout") != -1) {
					logoutSSOService(ssoID);
					//登出后重定向到SSOService
					response.sendRedirect(SSOServiceURL+"?op=goLogin&goto="+URLEncoder.encode(gotoURL, "GBK"));
				} else {
					//访问成功,将调用SSOService返回值（形式为:abcd1234,1,2）赋给所需变量
					String[] cnAdding = cn.split(",");
					//设置adminID等值
					AuthenticationMap.initApplicationVariable(cnAdding[1], request);
					// authFilter reads adminID and the role list back from the session rather than
					// taking them as arguments.
					authFilter(request, response, filterChain);
				}
			}
			
		}else{
			authFilter(request, response, filterChain);
		}
	}

	@Override
	public void init(FilterConfig filterConfig) throws ServletException {
		//读取init-param,修改cookiename等参数
		cookieName = filterConfig.getInitParameter("cookieName");
		SSOServiceURL = filterConfig.getInitParameter("SSOServiceURL");
		// AuthenticationMap gets the servlet context only after both parameters have been read.
		AuthenticationMap.load(filterConfig.getServletContext());
	}
	
	/**
	 * 根据cn调用SSO服务
	 */
	private String  SSOServiceAuth(String cn){
		// A new client is made for each call and its connection manager is shut down in finally,
		// so no connections are kept between requests.
		HttpClient httpClient = new DefaultHttpClient();
		BasicResponseHandler responseHandler=new BasicResponseHandler();
		String ret = FAILED;
		try {
			String service = SSOServiceURL + "?op=authKey&cn=" + URLEncoder.encode(cn, "GBK");
			HttpGet httpGet = new HttpGet(service);
			// BasicResponseHandler returns the body as a string and throws for a status of 300 or
			// above; the catch then leaves ret as "failed".
			ret=httpClient.execute(httpGet,responseHandler);
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			// 释放资源
			httpClient.getConnectionManager().shutdown();
		}
		return ret;
	}
	
	/**
	 * 根据cn调用SSO服务进行登出操作
	 */
	private void  logoutSSOService(String cn){
		HttpClient httpClient = new DefaultHttpClient();
		BasicResponseHandler responseHandler=new BasicResponseHandler();
		try {
			String service = SSOServiceURL + "?op=logout&cn=" + URLEncoder.encode(cn, "GBK");
			HttpGet httpGet = new HttpGet(service);
			// The response body is ignored and errors are only printed, so the caller redirects
			// whether or not the logout succeeded.
			httpClient.execute(httpGet,responseHandler);
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			// 释放资源
			httpClient.getConnectionManager().shutdown();
		}
	}
	
	private void authFilter(HttpServletRequest req, HttpServletResponse resp,
			FilterChain filterChain) throws IOException, ServletException{
		HttpSession session = req.getSession();
		Integer adminID = (Integer) session.getAttribute("com.belsalia.plat.grant.adminID");
		List<?> roles = (List<?>) session.getAttribute("com.belsalia.plat.grant.role");
		String servletPath = req.getServletPath();
		StringBuffer permision = new StringBuffer(servletPath);
		// These paths, and everything under /interact/, go down the chain with no permission
		// check.
		if (servletPath.equals("/login/view.do")
				|| servletPath.startsWith("/interact/")
				|| servletPath.equals("/user/transfer.do")
				|| servletPath.equals("/remoteDivide/view.do")
				|| servletPath.equals("/remoteDivide/operate.do")
				|| servletPath.equals("/remoteDivideLog/view.do")
				|| servletPath.equals("/remoteDivideLog/operate.do")) {
			// 不验证的页面
			filterChain.doFilter(req, resp);
			return;
		}
		// The last three characters are cut, so "/order/view.do" becomes the permission
		// "/order/view".
		permision.delete(permision.length() - 3, permision.length());
		boolean hasPress = false;
		String permisionStr = permision.toString();
		// The admin's own permission is tried first; roles are checked only if that fails, and the
		// first matching role ends the loop.
		hasPress = authenticateUser(adminID, permisionStr);
		if (!hasPress) {
			for (int i=0; i<roles.size(); i++) {
				if (authenticateRole((Integer) roles.get(i), permisionStr)) {
					hasPress = true;
					break;
				}
			}
		}
		if (hasPress)
			filterChain.doFilter(req, resp);
		else {
			// A denied request gets a JSON error body and the chain is not continued.
			StandardOutput.writeErrorMsg(new ErrorRsp("您没有权限进行此操作！"), "json", resp);
		}
	}
	
	// 验证用户权限
	private boolean authenticateUser(Integer id, String permision) {
		// The lookup key is the permission, then the user flag, then the id, e.g. "/order/view" +
		// FLAG_USER + "5".
		return AuthenticationMap.authenticate(new StringBuffer(permision).
						append(AuthenticationMap.FLAG_USER).append(id).toString());
	}
	
	// 验证角色权限
	private boolean authenticateRole(Integer id, String permision) {
		return AuthenticationMap.authenticate(new StringBuffer(permision).
						append(AuthenticationMap.FLAG_ROLE).append(id).toString());
	}


}
