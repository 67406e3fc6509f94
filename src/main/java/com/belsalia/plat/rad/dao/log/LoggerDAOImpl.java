/*
 * Writes audit rows through one JDBC connection and two cached prepared statements that the two
 * insert paths share. Subclasses supply the insert text. log goes through logEntity, which
 * flattens the bound values and parses the statement kind and table before logSqlToDB binds and
 * runs the insert. logActionToDBEntity binds the action fields directly. setDataSource must come
 * before any insert, because a missing or dropped connection is reopened from that DataSource.
 */
package com.belsalia.plat.rad.dao.log;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.SQLException;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.regex.Pattern;

import javax.sql.DataSource;

public abstract class LoggerDAOImpl implements LoggerDAO {
	
	private DataSource dataSource = null;
	
	private Connection conn = null;
	
	private PreparedStatement psActionInsert = null;
	
	private PreparedStatement psSqlLogInsert = null;
	
	public DataSource getDataSource() {
		return dataSource;
	}

	public void setDataSource(DataSource dataSource) {
		this.dataSource = dataSource;
		
		// The connection is opened eagerly only once; a failure is printed and leaves conn null,
		// and the insert methods then open it on first use.
		if (conn == null) {
			try{
			conn = dataSource.getConnection();
			}catch(SQLException e){
				e.printStackTrace();
			}
		}
	}
	
	/**
	 * Each close sits in its own try, so one failure does not stop the rest; the fields keep the
	 * closed objects, and isValid is false on a closed connection, so a later insert reopens.
	 */
	public void destory(){
		if(psActionInsert != null){
			try {
				psActionInsert.close();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		if(psSqlLogInsert != null){
			try {
				psSqlLogInsert.close();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		if(conn != null){
			try {
				conn.close();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	@Override
	public abstract int log(String sql, Object[] values, int affected);

	@Override
	public abstract int logActionToDB(String actionName, String methodName,
			String param, String ip, String operator);
	
	protected int logEntity(String sqlInsert, String sql, Object[] values, int affected) {
		// Each value is followed by "||", so {5, "a", null} becomes "5||a||null||"; a Date is
		// written as text in the pattern below.
		StringBuffer parms = new StringBuffer();
		for (int i = 0; i < values.length; i++) {
			if (values[i] instanceof Date) {
				DateFormat format = new SimpleDateFormat("yyyy-MM-dd hh:mm:ss");
				Date d = (Date)values[i];
				parms.append(format.format(d));
			} else {
				parms.append(values[i]);
			}
			parms.append("||");
		}
		// Table names come from this lowercased copy, so they are stored lowercase. A statement
		// starting with none of the four keywords, such as select, leaves operate and operTable
		// null, and too few tokens for the index used throws an uncaught
		// ArrayIndexOutOfBoundsException.
		String trimSQL = sql.trim().toLowerCase();
		String operate = null;
		String operTable = null;
		// derive the operation type and target table from the statement text
		Pattern p = Pattern.compile("\\s{1,}");
		if (trimSQL.startsWith("update")) {
			operate = "UPDATE";
			operTable = p.split(trimSQL)[1];
		} else if (trimSQL.startsWith("insert")) {
			operate = "INSERT";
			// For "insert into users(a, b) values ..." token 2 is "users(a," and the part before
			// "(" is "users".
			operTable = p.split(trimSQL)[2].split("\\(")[0];
		} else if (trimSQL.startsWith("delete")) {
			operate = "DELETE";
			// For "delete from users where ..." token 2 is already "users"; token 3 is used only
			// when token 2 is "from", as in "delete t from users".
			operTable = p.split(trimSQL)[2];
			if (operTable.equals("from")) {
				operTable = p.split(trimSQL)[3];
			}
		} else if (trimSQL.startsWith("{call")) {
			operate = "PROCEDURE";
			// For "{call p(?, ?)}" token 1 is "p(?," giving "p"; "{call" must have no space after
			// the brace to match.
			operTable = p.split(trimSQL)[1].split("\\(")[0];
		}
		
		return logSqlToDB(sqlInsert, sql.trim(), parms.toString(), operate, operTable, affected);
	}
	
	/**
	 * Returns the insert's row count, or 0 on any SQLException; the statement is prepared from the
	 * first sqlInsert seen and reused, so each instance must keep passing the same text.
	 */
	private synchronized int logSqlToDB(String sqlInsert, String operSQL, String operParms, String operate, String operTable, int affected) {
		int result = 0;
		
		try{
			// a missing or dropped connection is opened again, with new statements
			if (conn == null || !conn.isValid(5)) {
				conn = dataSource.getConnection();
				// The old statements belong to the old connection, so both are dropped and
				// prepared again on the new one.
				psActionInsert = null;
				psSqlLogInsert = null;
			}
			if(psSqlLogInsert == null){
				psSqlLogInsert = conn.prepareStatement(sqlInsert);
			}
			
			psSqlLogInsert.setString(1, operate);
			psSqlLogInsert.setString(2, operTable);
			psSqlLogInsert.setString(3, operSQL);
			psSqlLogInsert.setString(4, operParms);
			psSqlLogInsert.setInt(5, affected);

			return  psSqlLogInsert.executeUpdate();
		} catch (SQLException e) {
			result = 0;
			e.printStackTrace();
		}
		return result;
	}
	
	/**
	 * Same reconnect and reuse rules as logSqlToDB, with its own cached statement; returns the row
	 * count, or 0 on SQLException.
	 */
	protected synchronized int logActionToDBEntity(String sqlInsert, String actionName, String methodName, String param, String ip, String operator) {
		int result = 0;

		try{
			// a missing or dropped connection is opened again, with new statements
			if (conn == null || !conn.isValid(5)) {
				conn = dataSource.getConnection();
				psActionInsert = null;
				psSqlLogInsert = null;
			}
			if(psActionInsert == null){
				psActionInsert = conn.prepareStatement(sqlInsert);
			}

			psActionInsert.setString(1, actionName);
			psActionInsert.setString(2, methodName);
			psActionInsert.setString(3, param);
			psActionInsert.setString(4, ip);
			psActionInsert.setString(5, operator);
			
			return  psActionInsert.executeUpdate();
		} catch (SQLException e) {
			result = 0;
			e.printStackTrace();
		}
		return result;
	}
}
