/*
 * Serializable bean for one course, holding its ID, full and short names, the major it belongs to,
 * a parent course reference and the admin ID.
 */
package com.belsalia.plat.faq.domain;

import java.io.Serializable;

/**
 * 课程
 */
public class Course implements Serializable
{
	/**
	 * Stored forms stay compatible only while this value is unchanged.
	 */
	private static final long serialVersionUID = 699227633006237491L;
	/** 课程ID*/
	private String courseID;
	/** 课程名称*/
	private String courseName;
	/** 简称*/
	private String shortName;
	/** 专业ID*/
	private String majorID;
	/** 上级课程*/
	private String parent;
	/** 管理员ID*/
	private String adminID;

	public String getCourseID()
	{
		return courseID;
	}

	public void setCourseID(String courseID)
	{
		this.courseID = courseID;
	}

	public String getCourseName()
	{
		return courseName;
	}

	public void setCourseName(String courseName)
	{
		this.courseName = courseName;
	}

	public String getShortName()
	{
		return shortName;
	}

	public void setShortName(String shortName)
	{
		this.shortName = shortName;
	}

	public String getMajorID()
	{
		return majorID;
	}

	public void setMajorID(String majorID)
	{
		this.majorID = majorID;
	}

	public String getParent()
	{
		return parent;
	}

	/**
	 * parent is a plain String. Any chain of courses exists only through what callers put here,
	 * because this class neither resolves it nor checks it for cycles.
	 */
	public void setParent(String parent)
	{
		this.parent = parent;
	}

	public String getAdminID()
	{
		return adminID;
	}

	/**
	 * adminID is a String here, as in the other faq beans, and is stored as given.
	 */
	public void setAdminID(String adminID)
	{
		this.adminID = adminID;
	}

}
