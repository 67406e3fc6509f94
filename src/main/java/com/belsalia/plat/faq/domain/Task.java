/*
 * Serializable bean for one hour slot in a duty schedule, holding the teachers on duty for that
 * hour and a status.
 */
package com.belsalia.plat.faq.domain;

import java.io.Serializable;

/**
 * 答疑排班
 */
public class Task implements Serializable
{
	/**
	 * Stored forms stay compatible only while this value is unchanged.
	 */
	private static final long serialVersionUID = 2305134134183930036L;
	/** 时段（0-23点）*/
	private Integer taskHour;
	/** 值班老师*/
	private String teachers;
	/** 状态*/
	private Short status;

	public Integer getTaskHour()
	{
		return taskHour;
	}

	/**
	 * Any Integer, including null, is stored as given, with no check against the hour range.
	 */
	public void setTaskHour(Integer taskHour)
	{
		this.taskHour = taskHour;
	}

	public String getTeachers()
	{
		return teachers;
	}

	public void setTeachers(String teachers)
	{
		// teachers holds all the teachers for the slot in one string, and this class does not
		// parse it.
		this.teachers = teachers;
	}

	public Short getStatus()
	{
		return status;
	}

	public void setStatus(Short status)
	{
		this.status = status;
	}

}
