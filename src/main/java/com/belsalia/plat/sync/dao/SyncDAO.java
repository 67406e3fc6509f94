/*
 * Writes one SyncLog through the iBatis statement insertSyncLog of the inherited template.
 */
package com.belsalia.plat.sync.dao;

import com.belsalia.plat.rad.dao.DAO;
import com.belsalia.plat.sync.domain.SyncLog;

public class SyncDAO extends DAO {

	public void insertSyncLog(SyncLog log) {
		getSqlMapClientTemplate().insert("insertSyncLog", log);
	}
}
