/*
 * Serializable bean for one notice posted to a class. It holds title, content, publisher and time,
 * with the class name and admin ID carried next to the class ID.
 */
package com.belsalia.plat.eduAdmin.domain;

import java.io.Serializable;
import java.util.Date;

/**
 * 班级公告
 */
public class Notice implements Serializable
{
	/**
	 * Stored forms stay readable only while this constant is kept.
	 */
	private static final long serialVersionUID = 1106699470516854442L;
	/** 公告ID*/
	private String noticeID;
	/** 班级ID*/
	private String classID;
	/** 标题*/
	private String title;
	/** 内容*/
	private String content;
	/** 发布人*/
	private String operator;
	/** 发布时间*/
	private Date createDate;
	/** 班级名称*/
	private String className;
	/** 管理员ID*/
	private String adminID;

	public String getNoticeID()
	{
		return noticeID;
	}

	public void setNoticeID(String noticeID)
	{
		this.noticeID = noticeID;
	}

	public String getClassID()
	{
		return classID;
	}

	public void setClassID(String classID)
	{
		this.classID = classID;
	}

	public String getTitle()
	{
		return title;
	}

	public void setTitle(String title)
	{
		this.title = title;
	}

	public String getContent()
	{
		return content;
	}

	public void setContent(String content)
	{
		this.content = content;
	}

	public String getOperator()
	{
		return operator;
	}

	public void setOperator(String operator)
	{
		this.operator = operator;
	}

	public Date getCreateDate()
	{
		return createDate;
	}

	/**
	 * The java.util.Date passed in is stored by reference, so later changes to that object show
	 * through here.
	 */
	public void setCreateDate(Date createDate)
	{
		this.createDate = createDate;
	}

	public String getClassName()
	{
		return className;
	}

	/**
	 * className repeats what classID identifies. The two are set separately, and nothing here
	 * keeps them in step.
	 */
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
