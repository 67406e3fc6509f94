package com.belsalia.plat.webservice.subscribe.remote;

import java.util.List;

/**
 * Implementations are reached remotely through a Hessian proxy built from each subscriber URL.
 */
public interface SubscribeService {

	/**
	 * 指令分析并执行
	 * @param dataWs
	 * @return result code
	 */
	public int parseAndExecute(String dataWs);
	
	/**
	 * 指令分析并执行查询
	 */
	public List parseAndQuery(String dataWs);
}
