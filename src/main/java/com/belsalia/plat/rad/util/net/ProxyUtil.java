/*
 * Falls back to the socket's remote address when the header is absent, empty or "unknown".
 */
package com.belsalia.plat.rad.util.net;

import javax.servlet.http.HttpServletRequest;

/**
 * Desc : 取客户端真实IP，经过代理时取 X-Forwarded-For 的第一个地址<br/>
 */
public class ProxyUtil {

	public static String getRemoteIp(HttpServletRequest request) {
		String ip = request.getHeader("X-Forwarded-For");
		if (ip == null || ip.length() == 0 || "unknown".equalsIgnoreCase(ip)) {
			return request.getRemoteAddr();
		}
		// For "a, b, c" this gives "a".
		return ip.split(",")[0].trim();
	}
}
