/*
 * Serializable bean that pairs a chat room ID with a class ID. It also carries the class name and
 * an admin ID for display and filtering.
 */
package com.belsalia.plat.eduAdmin.domain;

import java.io.Serializable;

/**
 * 聊天室开放的班级
 */
public class ClassChat implements Serializable
{
	private static final long serialVersionUID = 2795332749928345710L;
	/** 聊天室ID*/
	private String chatID;
	/** 班级ID*/
	private String classID;
	/** 班级名称*/
	private String className;
	/** 管理员ID*/
	private String adminID;

	public String getChatID()
	{
		return chatID;
	}

	/**
	 * The value is stored as given. Nothing here checks that the chat room or the class exists.
	 */
	public void setChatID(String chatID)
	{
		this.chatID = chatID;
	}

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

	public String getAdminID()
	{
		return adminID;
	}

	public void setAdminID(String adminID)
	{
		this.adminID = adminID;
	}

}
