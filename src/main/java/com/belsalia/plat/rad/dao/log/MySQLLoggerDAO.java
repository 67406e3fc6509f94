/*
 * Binds the shared logging code to MySQL: each method hands the base class a fixed insert text
 * that stamps the time with NOW() and sets sqlLogType to 0.
 */
package com.belsalia.plat.rad.dao.log;

public class MySQLLoggerDAO extends LoggerDAOImpl {
	
	private String sqlActionInsert = "INSERT INTO RAD_ACTION_LOG (actionName, methodName, param, IP, operator, operTime) VALUES (?, ?, ?, ?, ?, NOW())";
	
	private String sqlLogInsert = "INSERT INTO RAD_SQL_LOG (sqlLogType, operate, operTable, operSQL, operParms, affected, operTime) VALUES (0, ?, ?, ?, ?, ?, NOW())";

	@Override
	public int log(String sql, Object[] values, int affected) {
		return super.logEntity(sqlLogInsert, sql, values, affected);
	}


	@Override
	public int logActionToDB(String actionName, String methodName, String param, String ip, String operator) {
		return super.logActionToDBEntity(sqlActionInsert, actionName, methodName, param, ip, operator);
	}

}
