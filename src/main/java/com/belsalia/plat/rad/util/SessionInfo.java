/*
 * Holds a session's ID, client IP and admin flag; all three are set once by the constructor and
 * have only getters.
 */
package com.belsalia.plat.rad.util;

/**
 * Desc : 线程中保存的会话信息<br/>
 */
public class SessionInfo {

	private String id;

	private String ip;

	private boolean adminFlag;

	public SessionInfo(String id, String ip, boolean adminFlag) {
		this.id = id;
		this.ip = ip;
		this.adminFlag = adminFlag;
	}

	public String getId() {
		return id;
	}

	public String getIp() {
		return ip;
	}

	public boolean isAdminFlag() {
		return adminFlag;
	}
}
