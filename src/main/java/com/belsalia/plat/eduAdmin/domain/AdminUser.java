/*
 * Serializable bean that links one admin user, by ID, username and real name, to one class. It
 * only stores and returns field values.
 */
package com.belsalia.plat.eduAdmin.domain;

import java.io.Serializable;

/**
 * 班级的管理员
 */
public class AdminUser implements Serializable
{
	/**
	 * Earlier serialized instances stay readable across recompiles only while this value stays the
	 * same.
	 */
	private static final long serialVersionUID = 5413145503710105716L;
	/** 管理员ID*/
	private String adminID;
	/** 班级ID*/
	private String classID;
	/** 用户名*/
	private String adminName;
	/** 真实姓名*/
	private String realName;

	public String getAdminID()
	{
		return adminID;
	}

	public void setAdminID(String adminID)
	{
		this.adminID = adminID;
	}

	public String getClassID()
	{
		return classID;
	}

	public void setClassID(String classID)
	{
		this.classID = classID;
	}

	public String getAdminName()
	{
		return adminName;
	}

	public void setAdminName(String adminName)
	{
		this.adminName = adminName;
	}

	public String getRealName()
	{
		return realName;
	}

	public void setRealName(String realName)
	{
		this.realName = realName;
	}

}
