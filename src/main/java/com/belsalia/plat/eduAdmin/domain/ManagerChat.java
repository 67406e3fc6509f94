/*
 * Serializable bean for one manager chat room. It holds the room's name, title, introduction,
 * host, creator and robot setting, a start and end time, a status, the classes it is open to as
 * one string, and an admin ID.
 */
package com.belsalia.plat.eduAdmin.domain;

import java.io.Serializable;
import java.util.Date;

/**
 * 班主任聊天室
 */
public class ManagerChat implements Serializable
{
	/**
	 * Serialized instances remain compatible only while this constant is unchanged.
	 */
	private static final long serialVersionUID = 3037146442183469137L;
	/** 聊天室ID*/
	private String chatID;
	/** 聊天室名称*/
	private String chatName;
	/** 机器人*/
	private String robot;
	/** 标题*/
	private String title;
	/** 简介*/
	private String introduction;
	/** 主持人*/
	private String admin;
	/** 创建人*/
	private String creator;
	/** 开始时间*/
	private Date startTime;
	/** 结束时间*/
	private Date endTime;
	/** 状态*/
	private Short status;
	/** 开放的班级名称*/
	private String classNames;
	/** 管理员ID*/
	private String adminID;

	public String getChatID()
	{
		return chatID;
	}

	public void setChatID(String chatID)
	{
		this.chatID = chatID;
	}

	public String getChatName()
	{
		return chatName;
	}

	public void setChatName(String chatName)
	{
		this.chatName = chatName;
	}

	public String getRobot()
	{
		return robot;
	}

	/**
	 * robot is stored as a plain string, with no further structure in this class.
	 */
	public void setRobot(String robot)
	{
		this.robot = robot;
	}

	public String getTitle()
	{
		return title;
	}

	public void setTitle(String title)
	{
		this.title = title;
	}

	public String getIntroduction()
	{
		return introduction;
	}

	public void setIntroduction(String introduction)
	{
		this.introduction = introduction;
	}

	public String getAdmin()
	{
		return admin;
	}

	/**
	 * admin holds the host and is a separate field from adminID. Setting one leaves the other
	 * unchanged.
	 */
	public void setAdmin(String admin)
	{
		this.admin = admin;
	}

	public String getCreator()
	{
		return creator;
	}

	public void setCreator(String creator)
	{
		this.creator = creator;
	}

	public Date getStartTime()
	{
		return startTime;
	}

	/**
	 * startTime and endTime are independent java.util.Date references, stored as passed. Nothing
	 * here checks that the start comes before the end.
	 */
	public void setStartTime(Date startTime)
	{
		this.startTime = startTime;
	}

	public Date getEndTime()
	{
		return endTime;
	}

	public void setEndTime(Date endTime)
	{
		this.endTime = endTime;
	}

	public Short getStatus()
	{
		return status;
	}

	public void setStatus(Short status)
	{
		// status is a Short and stays null until set.
		this.status = status;
	}

	public String getClassNames()
	{
		return classNames;
	}

	/**
	 * The open classes are recorded here only as a single string of names. This bean holds no list
	 * of ClassChat objects.
	 */
	public void setClassNames(String classNames)
	{
		this.classNames = classNames;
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
