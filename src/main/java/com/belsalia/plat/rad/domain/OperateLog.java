/*
 * Plain data holder for one logged operation, with a getter and a setter per field and no logic or
 * validation.
 */
package com.belsalia.plat.rad.domain;

import java.util.Date;

public class OperateLog {
	
	private String operator;
	
	private String operTable;
	
	private String IP;
	
	private String reptFrom;
	
	/**
	 * The Boolean, Short and Integer fields are boxed, so their getters return null until the
	 * matching setter is called.
	 */
	private Boolean sendFlag;
	
	private Date operDate;
	
	private Date sendDate;
	
	/**
	 * operSQL, operate, operTable, operParms and affected carry the same kind of values that
	 * LoggerDAOImpl writes into the SQL log insert.
	 */
	private String operSQL;
	
	private Boolean reptFlag;
	
	private Date reptDate;
	
	private Short type;
	
	/**
	 * Integer rather than int, so an unset count reads as null, unlike the int affected passed to
	 * the logger.
	 */
	private Integer affected;
	
	/**
	 * The logger fills this kind of value with UPDATE, INSERT, DELETE or PROCEDURE, but nothing
	 * here restricts it.
	 */
	private String operate;
	
	private String operParms;
	
	private String logID;

	public String getOperator() {
		return operator;
	}

	public void setOperator(String operator) {
		this.operator = operator;
	}

	public String getOperTable() {
		return operTable;
	}

	public void setOperTable(String operTable) {
		this.operTable = operTable;
	}

	public String getIP() {
		return IP;
	}

	public void setIP(String iP) {
		// The field is written without "this." because the parameter is spelled iP, not IP.
		IP = iP;
	}

	public String getReptFrom() {
		return reptFrom;
	}

	public void setReptFrom(String reptFrom) {
		this.reptFrom = reptFrom;
	}

	public Boolean getSendFlag() {
		return sendFlag;
	}

	public void setSendFlag(Boolean sendFlag) {
		this.sendFlag = sendFlag;
	}

	public Date getOperDate() {
		return operDate;
	}

	public void setOperDate(Date operDate) {
		this.operDate = operDate;
	}

	public Date getSendDate() {
		return sendDate;
	}

	public void setSendDate(Date sendDate) {
		this.sendDate = sendDate;
	}

	public String getOperSQL() {
		return operSQL;
	}

	public void setOperSQL(String operSQL) {
		this.operSQL = operSQL;
	}

	public Boolean getReptFlag() {
		return reptFlag;
	}

	public void setReptFlag(Boolean reptFlag) {
		this.reptFlag = reptFlag;
	}

	public Date getReptDate() {
		return reptDate;
	}

	public void setReptDate(Date reptDate) {
		this.reptDate = reptDate;
	}

	public Short getType() {
		return type;
	}

	public void setType(Short type) {
		this.type = type;
	}

	public Integer getAffected() {
		return affected;
	}

	public void setAffected(Integer affected) {
		this.affected = affected;
	}

	public String getOperate() {
		return operate;
	}

	public void setOperate(String operate) {
		this.operate = operate;
	}

	public String getOperParms() {
		return operParms;
	}

	public void setOperParms(String operParms) {
		this.operParms = operParms;
	}

	public String getLogID() {
		return logID;
	}

	public void setLogID(String logID) {
		this.logID = logID;
	}

}
