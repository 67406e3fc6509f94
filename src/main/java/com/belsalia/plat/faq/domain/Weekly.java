/*
 * Serializable bean for one weekly issue. It records course, year and issue number, name,
 * template, content, keyword, operator, creation time and status, with course name, major and
 * admin ID carried alongside.
 */
package com.belsalia.plat.faq.domain;

import java.io.Serializable;
import java.util.Date;

/**
 * 重点知识周刊
 */
public class Weekly implements Serializable
{
	/**
	 * Deserialization works only while this constant is unchanged.
	 */
	private static final long serialVersionUID = 5308916852784813191L;
	/** 周刊ID*/
	private String weeklyID;
	/** 课程ID*/
	private String courseID;
	/** 年度*/
	private Short yearNo;
	/** 期号*/
	private Short issue;
	/** 名称*/
	private String weeklyName;
	/** 模板*/
	private String templateID;
	/** 内容*/
	private String content;
	/** 关键字*/
	private String keyword;
	/** 操作人*/
	private String operator;
	/** 创建时间*/
	private Date createDate;
	/** 状态*/
	private Integer status;
	/** 课程名称*/
	private String courseName;
	/** 专业ID*/
	private String majorID;
	/** 管理员ID*/
	private String adminID;

	public String getWeeklyID()
	{
		return weeklyID;
	}

	public void setWeeklyID(String weeklyID)
	{
		this.weeklyID = weeklyID;
	}

	public String getCourseID()
	{
		return courseID;
	}

	public void setCourseID(String courseID)
	{
		this.courseID = courseID;
	}

	public Short getYearNo()
	{
		return yearNo;
	}

	/**
	 * yearNo and issue are Shorts that may be null. Nothing here keeps the pair unique across
	 * weeklies.
	 */
	public void setYearNo(Short yearNo)
	{
		this.yearNo = yearNo;
	}

	public Short getIssue()
	{
		return issue;
	}

	public void setIssue(Short issue)
	{
		this.issue = issue;
	}

	public String getWeeklyName()
	{
		return weeklyName;
	}

	public void setWeeklyName(String weeklyName)
	{
		this.weeklyName = weeklyName;
	}

	public String getTemplateID()
	{
		return templateID;
	}

	public void setTemplateID(String templateID)
	{
		this.templateID = templateID;
	}

	public String getContent()
	{
		return content;
	}

	/**
	 * content is free text, and nothing here limits its length.
	 */
	public void setContent(String content)
	{
		this.content = content;
	}

	public String getKeyword()
	{
		return keyword;
	}

	public void setKeyword(String keyword)
	{
		this.keyword = keyword;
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

	public void setCreateDate(Date createDate)
	{
		// createDate stores the passed Date reference, so later changes to that object show
		// through here.
		this.createDate = createDate;
	}

	public Integer getStatus()
	{
		return status;
	}

	/**
	 * status is an Integer here, while StudyDemond and Task in this package use Short for their
	 * status.
	 */
	public void setStatus(Integer status)
	{
		this.status = status;
	}

	public String getCourseName()
	{
		return courseName;
	}

	/**
	 * courseName sits beside courseID but is set separately, so nothing here keeps the two in
	 * step.
	 */
	public void setCourseName(String courseName)
	{
		this.courseName = courseName;
	}

	public String getMajorID()
	{
		return majorID;
	}

	public void setMajorID(String majorID)
	{
		this.majorID = majorID;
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
