/*
 * Keeps one SessionInfo per thread: put stores it for the current thread, and get returns it, or
 * null if that thread stored none.
 */
package com.belsalia.plat.rad.util;

/**
 * Desc : 会话上下文类<br/>
 */
public class SessionContext {

	private static final ThreadLocal<SessionInfo> container = new ThreadLocal<SessionInfo>();

	/**
	 * 放入线程中的session
	 * 
	 * @param sessioninfo
	 */
	public static void put(SessionInfo sessioninfo) {
		container.set(sessioninfo);
	}

	/**
	 * 
	 * 获取session信息
	 * 
	 * @return SessionInfo
	 */
	public static SessionInfo get() {
		return container.get();
	}
}
