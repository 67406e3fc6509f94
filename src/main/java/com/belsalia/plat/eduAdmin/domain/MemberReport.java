/*
 * Serializable bean for one member's progress report. It covers a date range for a class and
 * course and records title, creator, year and admin ID.
 */
package com.belsalia.plat.eduAdmin.domain;

import java.io.Serializable;

/**
 * 学员过程性学习报告
 */
public class MemberReport implements Serializable
{
	/**
	 * Deserialization stays compatible only while this value is unchanged.
	 */
	private static final long serialVersionUID = 6844150165125079652L;
	/** 报告ID*/
	private String reportID;
	/** 会员ID*/
	private String memberID;
	/** 会员名字*/
	private String memberName;
	/** 班级ID*/
	private String classID;
	/** 课程ID*/
	private String courseID;
	/** 标题*/
	private String title;
	/** 开始日期*/
	private java.sql.Date startTime;
	/** 结束日期*/
	private java.sql.Date endTime;
	/** 创建人*/
	private String creator;
	/** 年度*/
	private Integer yearNo;
	/** 管理员ID*/
	private String adminID;

	public String getReportID()
	{
		return reportID;
	}

	public void setReportID(String reportID)
	{
		this.reportID = reportID;
	}

	public String getMemberID()
	{
		return memberID;
	}

	public void setMemberID(String memberID)
	{
		this.memberID = memberID;
	}

	public String getMemberName()
	{
		return memberName;
	}

	public void setMemberName(String memberName)
	{
		this.memberName = memberName;
	}

	public String getClassID()
	{
		return classID;
	}

	public void setClassID(String classID)
	{
		this.classID = classID;
	}

	public String getCourseID()
	{
		return courseID;
	}

	public void setCourseID(String courseID)
	{
		this.courseID = courseID;
	}

	public String getTitle()
	{
		return title;
	}

	public void setTitle(String title)
	{
		this.title = title;
	}

	/**
	 * The time fields use java.sql.Date, written with its full name because the class imports no
	 * Date type. Several other beans here use java.util.Date instead.
	 */
	public java.sql.Date getStartTime()
	{
		return startTime;
	}

	/**
	 * The reference passed in is stored directly. Nothing here checks that startTime comes before
	 * endTime.
	 */
	public void setStartTime(java.sql.Date startTime)
	{
		this.startTime = startTime;
	}

	public java.sql.Date getEndTime()
	{
		return endTime;
	}

	public void setEndTime(java.sql.Date endTime)
	{
		this.endTime = endTime;
	}

	public String getCreator()
	{
		return creator;
	}

	public void setCreator(String creator)
	{
		this.creator = creator;
	}

	public Integer getYearNo()
	{
		return yearNo;
	}

	/**
	 * yearNo is an Integer, while Weekly keeps its year as a Short. Moving the value between them
	 * needs an explicit conversion.
	 */
	public void setYearNo(Integer yearNo)
	{
		this.yearNo = yearNo;
	}

	public String getAdminID()
	{
		return adminID;
	}

	/**
	 * adminID is a String here, unlike the Integer adminID in the grant package's AdminUser.
	 */
	public void setAdminID(String adminID)
	{
		this.adminID = adminID;
	}

}
