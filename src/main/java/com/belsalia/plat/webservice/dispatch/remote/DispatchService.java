package com.belsalia.plat.webservice.dispatch.remote;

/**
 * <p> 文件名称: service> DispatchService.java
 */
public interface DispatchService {

	/**
	 * 接收消息服务
	 * @return the code of result for the message changed
	 * 0:No change data or not all dispatches succeeded  1:Success Message is changed
	 */
	public int changeData(String data);
	
	
	/**
	 * 接收队列消息
	 * @return the code of result for the message
	 */
	public int message(String msg);
}
