/*
 * Plain data holder with one private field and one getter/setter pair per field and no logic of
 * its own, so any checking or conversion of the values is up to the code that fills and reads it.
 */
package com.belsalia.plat.rad.domain;

import java.util.Date;

public class SqlLog {
	/**
	 * Every numeric field is an Integer wrapper, so a value that was never set reads back as null,
	 * not 0.
	 */
	private Integer sqlLogID;
	private Integer sqlLogType;
	private String operate;
	private String operTable;
	private String operSQL;
	private String operParms;
	private Integer affected;
	private Integer operator;
	/**
	 * The getter and setter pass the same Date instance through without copying, so a caller that
	 * changes the Date afterwards also changes this object's value.
	 */
	private Date operTime;

	public Integer getSqlLogID() {
		return sqlLogID;
	}
	public void setSqlLogID(Integer sqlLogID) {
		this.sqlLogID = sqlLogID;
	}
	public Integer getSqlLogType() {
		return sqlLogType;
	}
	public void setSqlLogType(Integer sqlLogType) {
		this.sqlLogType = sqlLogType;
	}
	public String getOperate() {
		return operate;
	}
	public void setOperate(String operate) {
		this.operate = operate;
	}
	public String getOperTable() {
		return operTable;
	}
	public void setOperTable(String operTable) {
		this.operTable = operTable;
	}
	public String getOperSQL() {
		return operSQL;
	}
	public void setOperSQL(String operSQL) {
		this.operSQL = operSQL;
	}
	public String getOperParms() {
		return operParms;
	}
	public void setOperParms(String operParms) {
		this.operParms = operParms;
	}
	public Integer getAffected() {
		return affected;
	}
	public void setAffected(Integer affected) {
		this.affected = affected;
	}
	public Integer getOperator() {
		return operator;
	}
	public void setOperator(Integer operator) {
		this.operator = operator;
	}
	public Date getOperTime() {
		return operTime;
	}
	public void setOperTime(Date operTime) {
		this.operTime = operTime;
	}
}
