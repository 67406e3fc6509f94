/*
 * Records one edit to a key-knowledge entry as a serializable bean: the entry's ID, its name and
 * content before and after, who made the change and when. setOldWeekly fills the entry ID and the
 * before side from an existing Weekly in one call. The after side, operator, date and log ID are
 * set one by one through their setters.
 */
package com.belsalia.plat.faq.domain;

import java.io.Serializable;
import java.sql.Date;

/**
 * 重点知识日志实体类.
 * 
 */
public class WeeklyLog implements Serializable {
	
	private static final long serialVersionUID = -5081349788103124824L;

	/**
	 * 新内容.
	 */
	private String contentNew;

	/**
	 * 原重点知识名称.
	 */
	private String nameOld;

	/**
	 * 操作时间.
	 */
	private Date operDate;

	/**
	 * 新重点知识名称.
	 */
	private String nameNew;

	/**
	 * 重点知识日志ID.
	 */
	private String wlogID;

	/**
	 * 重点知识ID.
	 */
	private String weeklyID;

	/**
	 * 操作人.
	 */
	private String operator;

	/**
	 * 原内容.
	 */
	private String contentOld;

	public String getContentNew() {
		return contentNew;
	}

	public void setContentNew(String contentNew) {
		this.contentNew = contentNew;
	}

	public String getNameOld() {
		return nameOld;
	}

	public void setNameOld(String nameOld) {
		this.nameOld = nameOld;
	}

	/**
	 * The stored java.sql.Date instance is returned, not copied, so changing it through the result
	 * changes this log's time.
	 */
	public Date getOperDate() {
		return operDate;
	}

	public void setOperDate(Date operDate) {
		this.operDate = operDate;
	}

	public String getNameNew() {
		return nameNew;
	}

	public void setNameNew(String nameNew) {
		this.nameNew = nameNew;
	}

	public String getWlogID() {
		return wlogID;
	}

	public void setWlogID(String wlogID) {
		this.wlogID = wlogID;
	}

	public String getWeeklyID() {
		return weeklyID;
	}

	public void setWeeklyID(String weeklyID) {
		this.weeklyID = weeklyID;
	}

	public String getOperator() {
		return operator;
	}

	public void setOperator(String operator) {
		this.operator = operator;
	}

	public String getContentOld() {
		return contentOld;
	}

	public void setContentOld(String contentOld) {
		this.contentOld = contentOld;
	}

	/**
	 * 设置原重点知识内容.
	 * 
	 * @param oldWeekly
	 *            原重点知识
	 * 
	 */
	public void setOldWeekly(Weekly oldWeekly) {
		// A null oldWeekly throws NullPointerException here before any field changes; this line
		// also overwrites any weeklyID set earlier, so whichever of this and setWeeklyID runs last
		// wins.
		this.weeklyID = oldWeekly.getWeeklyID();
		this.nameOld = oldWeekly.getWeeklyName();
		this.contentOld = oldWeekly.getContent();
	}
}
