/*
 * Holds client addresses parsed from one comma-separated string; getSubscriber returns null until
 * setClients has run.
 */
package com.belsalia.plat.webservice.dispatch.domain;

import java.util.ArrayList;
import java.util.List;

public class Subscribe{
	List<String> subscriber = null;

	public List<String> getSubscriber() {
		return subscriber;
	}

	// 逗号分隔的客户端地址列表
	public void setClients(String clients){
		// For example, " a, b " gives the list [a, b].
		String[] strCli = clients.trim().split(",");
		subscriber = new ArrayList<String>(strCli.length);
		for(String cli:strCli){
			subscriber.add(cli.trim());
		}
	}
	
}
