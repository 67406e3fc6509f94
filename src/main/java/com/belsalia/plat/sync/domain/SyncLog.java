/*
 * Data holder for one distribution record: a message ID, the sender IP, the resource name and the
 * collected responses as a single string. Fields start null and have only plain accessors; nothing
 * here parses the response text.
 */
package com.belsalia.plat.sync.domain;

/**
 * 集群文件分发的日志：发送方、分发的资源和各节点的应答（ip:状态|...）
 */
public class SyncLog {

	private String messageID;

	private String fromIP;

	private String resource;

	private String response;

	public String getMessageID() {
		return messageID;
	}

	public void setMessageID(String messageID) {
		this.messageID = messageID;
	}

	public String getFromIP() {
		return fromIP;
	}

	public void setFromIP(String fromIP) {
		this.fromIP = fromIP;
	}

	public String getResource() {
		return resource;
	}

	public void setResource(String resource) {
		this.resource = resource;
	}

	public String getResponse() {
		return response;
	}

	public void setResponse(String response) {
		this.response = response;
	}
}
