/*
 * Same shape as the error message: one string set by the constructor and read by getMsg.
 */
package com.belsalia.plat.rad.util.ajax;

/**
 * ajax 调用成功时输出的消息
 */
public class SuccessRsp {

	private String msg;

	public SuccessRsp(String msg) {
		this.msg = msg;
	}

	public String getMsg() {
		return msg;
	}
}
