/*
 * Sends one data string to every subscriber address over Hessian and reports whether the number of
 * successful calls equals a configured expected count. changeData reads the addresses from the
 * injected Subscribe, calls dispatchData for each one and adds up the integers returned by the
 * remote parseAndExecute calls. setSubscribeList must be called before changeData, and
 * setOutCallingCount must be called too if the target is not zero.
 */
package com.belsalia.plat.webservice.dispatch.remote;

import com.caucho.hessian.client.HessianProxyFactory;
import com.belsalia.plat.webservice.dispatch.domain.Subscribe;
import com.belsalia.plat.webservice.subscribe.remote.SubscribeService;

import java.net.MalformedURLException;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * <p> 文件名称: serviceImpl> DispatchServiceImpl.java
 * <p> 内容摘要: DispatchService 的实现
 */
public class DispatchServiceImpl implements DispatchService{
	// 内部消息队列
	private static Map<Integer, String> queue = null;
	
	/**
	 * Expected success count as decimal text; null counts as zero, and non-numeric text makes
	 * changeData throw NumberFormatException.
	 */
	private String outCallingCount = null;
	
	private Subscribe subscribeList = null;
	
	public DispatchServiceImpl(){
		queue = new HashMap<Integer, String>();
	}
	/**
	 * 消息入口
	 * 
	 */
	public int message(String msg){
		return 0;
	}
	
	/**
	 * 接收消息服务
	 * @return the code of result for the message changed
	 * 0:No change data or not all dispatches succeeded  1:Success Message is changed
	 */
	public int changeData(String data){
		int retCode = 0;
		if(data == null || data.trim().equals("")){
			// Warnning: no data for changed
			return retCode;
		}
		int expectedCount = 0;
		if(getOutCallingCount() != null){
			expectedCount = Integer.parseInt(getOutCallingCount());
		}
		
		int successCount = 0;
		
		List<String> clients = subscribeList.getSubscriber();
		
		Iterator<String> it = clients.iterator();
		
		while(it.hasNext()){
			String url = it.next();
			// The remote return value is added as it is, so a subscriber that returns a value
			// other than 1 changes the sum by that amount.
			successCount += dispatchData(url, data);
		}
		
		// The counts must match exactly: with an expected count of 2 and three subscribers that
		// each return 1, the sum is 3 and changeData returns 0.
		if(expectedCount == successCount){
			retCode = 1;
		}
		
		return retCode;
	}

	private int dispatchData(String client, String dataWs) {
		SubscribeService outCallingService = null;
		try {
			// A new proxy is built on every call, and a malformed address is printed and counted
			// as 0.
			HessianProxyFactory factory = new HessianProxyFactory();
			outCallingService = (SubscribeService) factory.create(SubscribeService.class, client);
		} catch (MalformedURLException e) {
			e.printStackTrace();
		}
		if(outCallingService == null){
			return 0;
		}
		return outCallingService.parseAndExecute(dataWs);
	}
	
	public Subscribe getSubscribeList() {
		return subscribeList;
	}

	public void setSubscribeList(Subscribe subscribeList) {
		this.subscribeList = subscribeList;
	}
	public void setOutCallingCount(String outCallingCount) {
		this.outCallingCount = outCallingCount;
	}
	private String getOutCallingCount(){
		return this.outCallingCount;
	}
}
