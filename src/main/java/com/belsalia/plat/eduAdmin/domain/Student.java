/*
 * Serializable bean for one member's place in one class, identified by classID and memberID
 * together. It also holds the student number, join date and display names for the member and the
 * class.
 */
package com.belsalia.plat.eduAdmin.domain;

import java.io.Serializable;

/**
 * 班级学员（班级与会员的关系）
 */
public class Student implements Serializable
{
	/**
	 * Serialized instances match only while this value is unchanged.
	 */
	private static final long serialVersionUID = 8000655629484382579L;
	/** 班级ID*/
	private String classID;
	/** 会员ID*/
	private String memberID;
	/** 学号*/
	private String studentNo;
	/** 加入班级日期*/
	private java.sql.Date addTime;
	/** 会员用户名*/
	private String username;
	/** 会员姓名*/
	private String realName;
	/** 班级名称*/
	private String className;

	public String getClassID()
	{
		return classID;
	}

	public void setClassID(String classID)
	{
		this.classID = classID;
	}

	public String getMemberID()
	{
		return memberID;
	}

	public void setMemberID(String memberID)
	{
		this.memberID = memberID;
	}

	public String getStudentNo()
	{
		return studentNo;
	}

	public void setStudentNo(String studentNo)
	{
		this.studentNo = studentNo;
	}

	public java.sql.Date getAddTime()
	{
		return addTime;
	}

	/**
	 * addTime is a java.sql.Date, the JDBC date type, and is stored by reference as passed.
	 */
	public void setAddTime(java.sql.Date addTime)
	{
		this.addTime = addTime;
	}

	public String getUsername()
	{
		return username;
	}

	/**
	 * username and realName describe the member, and className describes the class. All three are
	 * copies for display, set independently of the IDs.
	 */
	public void setUsername(String username)
	{
		this.username = username;
	}

	public String getRealName()
	{
		return realName;
	}

	public void setRealName(String realName)
	{
		this.realName = realName;
	}

	public String getClassName()
	{
		return className;
	}

	public void setClassName(String className)
	{
		this.className = className;
	}

}
