/*
 * Receiving side of the service that only prints the incoming data and returns 0, while queries
 * return null.
 */
package com.belsalia.plat.webservice.subscribe.remote;

import java.util.List;

public class SubscribeServiceRfImpl implements SubscribeService {

	@Override
	public int parseAndExecute(String dataSql) {
		int retCode = 0;
		System.out.println("========SubscribeServiceImpl=======>>>>>>>>>>>>>>>>>>" + dataSql);
		return retCode;
	}

	@Override
	public List parseAndQuery(String dataWs) {
		return null;
	}

}
