/*
 * Passes each log straight to SyncDAO, which must be injected through setSyncDAO before the first
 * call.
 */
package com.belsalia.plat.sync.facade;

import com.belsalia.plat.sync.dao.SyncDAO;
import com.belsalia.plat.sync.domain.SyncLog;

public class SyncFacade {

	private SyncDAO syncDAO;

	public void setSyncDAO(SyncDAO syncDAO) {
		this.syncDAO = syncDAO;
	}

	/**
	 * 记录一次文件分发
	 */
	public void insertSyncLog(SyncLog log) {
		syncDAO.insertSyncLog(log);
	}
}
