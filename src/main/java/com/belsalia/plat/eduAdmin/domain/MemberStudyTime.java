/*
 * Holds a member's accumulated study time for one course entity and chapter, with last-study and
 * statistics dates and an average, plus course and class names for display. All members are plain
 * accessors; this serializable bean does no summing or averaging itself.
 */
package com.belsalia.plat.eduAdmin.domain;

import java.io.Serializable;
import java.sql.Date;

/**
 * 学习时间的域对象
 *
 */
public class MemberStudyTime implements Serializable
{
	private static final long serialVersionUID = 3176683996470273509L;
	 /** 学习的课程实体*/
	private String courseEntity;
	 /** 学员学习某实体、某章的累计时间（分钟）*/
	private Integer totalMinute;
	 /** 学习时间的ID*/
	private String timeID;
	 /** 上次学习的日期*/
	private Date lastDate;
	 /** 统计日期*/
	private Date statDate;
	 /** 学习的章*/
	private String chapter;
	 /** 学员在班级的的ID*/
	private String memberID;
	 /** 用户的平均学习时间*/
	private int averageMinute;
	 /** 课程ID*/
	private String courseID;
	 /** 课程名称*/
	private String courseName;
	 /** 班级名称*/
	private String className;
	public String getClassName()
	{
		return className;
	}
	public void setClassName(String className)
	{
		this.className = className;
	}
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
	/**
	 * averageMinute is a primitive int, so it reads 0 when unset, while totalMinute is a boxed
	 * Integer that reads null; unboxing totalMinute without a null check throws.
	 */
	public int getAverageMinute()
	{
		return averageMinute;
	}
	public void setAverageMinute(int averageMinute)
	{
		this.averageMinute = averageMinute;
	}
	public String getCourseEntity()
	{
		return courseEntity;
	}
	public void setCourseEntity(String courseEntity)
	{
		this.courseEntity = courseEntity;
	}
	public Integer getTotalMinute()
	{
		return totalMinute;
	}
	public void setTotalMinute(Integer totalMinute)
	{
		this.totalMinute = totalMinute;
	}
	public String getTimeID()
	{
		return timeID;
	}
	public void setTimeID(String timeID)
	{
		this.timeID = timeID;
	}
	/**
	 * lastDate and statDate are the imported java.sql.Date, whose toString prints only year, month
	 * and day.
	 */
	public Date getLastDate()
	{
		return lastDate;
	}
	public void setLastDate(Date lastDate)
	{
		this.lastDate = lastDate;
	}
	public Date getStatDate()
	{
		return statDate;
	}
	public void setStatDate(Date statDate)
	{
		this.statDate = statDate;
	}
	/**
	 * chapter is a String here, whereas Faq stores its chapter as a Short, so matching the two
	 * needs a conversion.
	 */
	public String getChapter()
	{
		return chapter;
	}
	public void setChapter(String chapter)
	{
		this.chapter = chapter;
	}
	public String getMemberID()
	{
		return memberID;
	}
	public void setMemberID(String memberID)
	{
		this.memberID = memberID;
	}
}
