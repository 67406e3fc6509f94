/*
 * Serializable bean for one class-division strategy. DivideClassSetView creates an empty one and
 * uses it as the filter for both its strategy list and its count.
 */
package com.belsalia.plat.eduAdmin.domain;

import java.io.Serializable;

/**
 * 分班策略
 */
public class ClassStrategy implements Serializable
{
	/**
	 * Deserialization stays compatible only while this constant is unchanged.
	 */
	private static final long serialVersionUID = 155876577577399658L;
	/** 策略ID*/
	private String strategyID;
	/** 专业*/
	private String majors;
	/** 班级名称*/
	private String className;
	/** 课程（逗号分隔）*/
	private String courses;
	/** 操作人*/
	private String operator;
	/** 状态*/
	private Short status;
	/** 顺序*/
	private Integer sequence;

	public String getStrategyID()
	{
		return strategyID;
	}

	public void setStrategyID(String strategyID)
	{
		this.strategyID = strategyID;
	}

	public String getMajors()
	{
		return majors;
	}

	public void setMajors(String majors)
	{
		this.majors = majors;
	}

	public String getClassName()
	{
		return className;
	}

	public void setClassName(String className)
	{
		this.className = className;
	}

	public String getCourses()
	{
		return courses;
	}

	/**
	 * The whole comma-separated string is kept as one value. Nothing here splits, trims or
	 * de-duplicates it, so "a,b,b" stays exactly as given.
	 */
	public void setCourses(String courses)
	{
		this.courses = courses;
	}

	public String getOperator()
	{
		return operator;
	}

	public void setOperator(String operator)
	{
		this.operator = operator;
	}

	public Short getStatus()
	{
		return status;
	}

	/**
	 * status is a boxed Short, so null stays distinct from 0. Unboxing a null status into a short
	 * throws NullPointerException.
	 */
	public void setStatus(Short status)
	{
		this.status = status;
	}

	public Integer getSequence()
	{
		return sequence;
	}

	/**
	 * sequence is also boxed and stays null until it is set.
	 */
	public void setSequence(Integer sequence)
	{
		this.sequence = sequence;
	}

}
