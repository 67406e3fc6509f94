/*
 * Wraps one message string, fixed at construction and read only through getMsg.
 */
package com.belsalia.plat.rad.util.ajax;

/**
 * ajax 调用出错时输出的消息
 */
public class ErrorRsp {

	private String msg;

	public ErrorRsp(String msg) {
		this.msg = msg;
	}

	public String getMsg() {
		return msg;
	}
}
