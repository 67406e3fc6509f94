/*
 * Contract for writing action records and SQL statement records to a database through a settable
 * DataSource, with destory releasing resources.
 */
package com.belsalia.plat.rad.dao.log;

import javax.sql.DataSource;

public interface LoggerDAO {
	
	public DataSource getDataSource();
	
	public void setDataSource(DataSource dataSource);
	
	public void destory();
	
	public int logActionToDB(String actionName, String methodName, String param, String ip, String operator);
	
	public int log(String sql, Object[] values, int affected);
	
}
