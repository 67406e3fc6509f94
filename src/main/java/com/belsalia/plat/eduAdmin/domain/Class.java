/*
 * Serializable bean that holds one class's ID, name, type and introduction as plain strings. It
 * does no validation.
 */
package com.belsalia.plat.eduAdmin.domain;

import java.io.Serializable;

/**
 * 班级
 */
public class Class implements Serializable
{
	/**
	 * If this value changes, instances serialized before the change can no longer be deserialized.
	 */
	private static final long serialVersionUID = 3474497926020763298L;
	/** 班级ID*/
	private String classID;
	/** 班级名称*/
	private String className;
	/** 班级类型*/
	private String classType;
	/** 班级简介*/
	private String introduction;

	public String getClassID()
	{
		return classID;
	}

	public void setClassID(String classID)
	{
		this.classID = classID;
	}

	public String getClassName()
	{
		return className;
	}

	public void setClassName(String className)
	{
		this.className = className;
	}

	public String getClassType()
	{
		return classType;
	}

	/**
	 * classType is free text here, and this class enforces no set of allowed values.
	 */
	public void setClassType(String classType)
	{
		this.classType = classType;
	}

	public String getIntroduction()
	{
		return introduction;
	}

	public void setIntroduction(String introduction)
	{
		this.introduction = introduction;
	}

}
