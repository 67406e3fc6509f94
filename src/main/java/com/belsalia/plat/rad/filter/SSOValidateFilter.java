/*
 * Servlet filter that turns an SSOtoken request parameter into a session login and then redirects
 * the browser. It never passes the request down the chain: every branch ends in sendRedirect.
 * Without a session adminID, it asks the SSO service about the token. A three-field answer sets
 * the session values through AuthenticationMap and redirects to the requested URL, with ".dox"
 * changed to ".do" and the token removed. Any other outcome sends the browser to the SSO login
 * page.
 */
package com.belsalia.plat.rad.filter;

import com.belsalia.plat.rad.util.AuthenticationMap;

import java.io.IOException;
import java.net.URLEncoder;

import javax.servlet.Filter;
import javax.servlet.FilterChain;
import javax.servlet.FilterConfig;
import javax.servlet.ServletException;
import javax.servlet.ServletRequest;
import javax.servlet.ServletResponse;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.BasicResponseHandler;
import org.apache.http.impl.client.DefaultHttpClient;

public class SSOValidateFilter implements Filter {

	private String SSOServiceURL = "http://203.0.113.3:6668/MW/auth/sso.do";
	private static final String FAILED = "failed";
	
	@Override
	public void destroy() {
	}

	@Override
	public void doFilter(ServletRequest req, ServletResponse resp,
			FilterChain filterChain) throws IOException, ServletException {
		HttpServletRequest  request  = (HttpServletRequest)req;
		HttpServletResponse response = (HttpServletResponse)resp;
		
		Integer adminID=(Integer)request.getSession().getAttribute("com.belsalia.plat.grant.adminID");
		
		//从request的header中获取X-RequestAddr
		String gotoURL=request.getHeader("X-RequestAddr");
		//判断该Header值是否存在
		if (gotoURL==null || "".equals(gotoURL.trim())){
			// The URL this request arrived on is used when the X-RequestAddr header is missing or
			// blank.
			gotoURL = request.getRequestURL().toString();
		}
		//获取QueryString参数中的SSO
		String SSOtoken=request.getParameter("SSOtoken");
		
		//判断当前adminID是否存在,如果不存在,访问SSO服务,获得adminID
		if (adminID==null){
			String cn = FAILED;
			// A missing or empty token skips the service call, so cn stays "failed" and the user
			// is sent to login.
			if (SSOtoken!=null && !"".equals(SSOtoken)){
				cn=SSOServiceAuth(SSOtoken);
			}
			//判断SSO服务访问是否成功
			if (FAILED.equals(cn)){
				//访问失败,重定向到SSOService
				String ins_url = this.addQueryString(request, gotoURL);
				response.sendRedirect(SSOServiceURL+"?op=goLogin&goto="+URLEncoder.encode(ins_url, "GBK"));
			}else{
				//分割出cn字段
				String[] cnAdding= cn.split(",");
				// Only an answer with exactly three comma-separated fields counts as success;
				// "abcd1234,1,2" passes "1" on, while any other field count goes to the login
				// redirect.
				if (cnAdding.length==3){
					//访问成功,将调用SSOService返回值（形式为:abcd1234,1,2）赋给所需变量
					//设置adminID等值
					AuthenticationMap.initApplicationVariable(cn.split(",")[1], request);
					String ins_url = this.addQueryString(request, gotoURL.replace(".dox", ".do"));
					//去掉ins_url中的SSOtoken
					if (SSOtoken!=null && !"".equals(SSOtoken)){
						ins_url = ins_url.replace("SSOtoken="+SSOtoken, "");
					}
					response.sendRedirect(ins_url);
				}else{
					//访问失败,重定向到SSOService
					String ins_url = this.addQueryString(request, gotoURL);
					response.sendRedirect(SSOServiceURL+"?op=goLogin&goto="+URLEncoder.encode(ins_url, "GBK"));
				}
			}
		}else{
			// A session that already has an adminID skips the SSO call and gets the same rewritten
			// redirect.
			String ins_url = this.addQueryString(request, gotoURL.replace(".dox", ".do"));
			//去掉ins_url中的SSOtoken
			if (SSOtoken!=null && !"".equals(SSOtoken)){
				ins_url = ins_url.replace("SSOtoken="+SSOtoken, "");
			}
			response.sendRedirect(ins_url);
		}
	}

	/**
	 * Only the service URL is read here; AuthenticationMap is not loaded by this filter.
	 */
	@Override
	public void init(FilterConfig filterConfig) throws ServletException {
		//读取init-param
		SSOServiceURL = filterConfig.getInitParameter("SSOServiceURL");
	}
	
	/**
	 * 根据cn调用SSO服务
	 */
	private String  SSOServiceAuth(String cn){
		HttpClient httpClient = new DefaultHttpClient();
		BasicResponseHandler responseHandler=new BasicResponseHandler();
		String ret = FAILED;
		try{
			String service = SSOServiceURL   + "?op=authKey"+
											 "&cn=" + URLEncoder.encode(cn, "GBK");
			HttpGet httpGet = new HttpGet(service);
			// A status of 300 or above makes BasicResponseHandler throw, so ret stays "failed".
			ret=httpClient.execute(httpGet,responseHandler);
		}catch(Exception e){
			e.printStackTrace();
		}finally{
			// 释放资源
			httpClient.getConnectionManager().shutdown();
		}
		return ret;
	}
	
	/**
	 * 根据request获得querystring并添加到传递进来的gotoURL后
	 */
	private String addQueryString(HttpServletRequest request, String gotoURL){
		// When there is no query string, gotoURL comes back unchanged.
		String queryString = request.getQueryString();
		if (queryString != null)
			gotoURL = gotoURL + "?" + queryString;
		return gotoURL;
	}
}
