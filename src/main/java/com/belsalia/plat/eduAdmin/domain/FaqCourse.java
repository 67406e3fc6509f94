/*
 * Describes a course as FAQ questions see it: course ID and status codes, chapter count, supported
 * question categories and display text, plus joined names for course, major and chapter. It is a
 * plain serializable bean whose accessors store and return values unchanged, with a fixed
 * serialVersionUID so serialized instances stay readable across rebuilds while the fields stay
 * compatible.
 */
package com.belsalia.plat.eduAdmin.domain;

import java.io.Serializable;

/**
 * 课程提问的域对象，只赋值courseID，其它为扩展
 */
public class FaqCourse implements Serializable
{

	/**
	 * 序列化版本号
	 */
	private static final long serialVersionUID = 1700672881843153981L;
	/** 显示的文字用'|'隔开,长度为3 */
	private String displayInfo;
	/** 过期提醒老师 */
	private String expireAlarmTeacher;
	/* 带选项公共备注 */
	private Integer sequence;
	/**
	 * 非空时表示有课程
	 */
	private Short hasHint;
	/** 课程的总章数 */
	private Short chapterCount;
	/** 课程的唯一ID */
	private String courseID;
	/** 课程的类型:0有选项、1无选项 */
	private Short mode;
	/** 课程的状态:0新课程 */
	private Short status;
	/** FAQ课程支持的问题的类型 */
	private String supportCategories;

	/**
	 * courseName, majorName, majorID and chapterName are set independently of courseID; nothing
	 * here keeps a name in step with its ID.
	 */
	private String courseName;
	private String majorName;
	private String majorID;
	private String chapterName;
	
	private String adminID;
	
	public String getMajorID()
	{
		return majorID;
	}
	public String getAdminID()
	{
		return adminID;
	}
	public void setAdminID(String adminID)
	{
		this.adminID = adminID;
	}
	public String getChapterName()
	{
		return chapterName;
	}
	public void setChapterName(String chapterName)
	{
		this.chapterName = chapterName;
	}
	public void setMajorID(String majorID)
	{
		this.majorID = majorID;
	}
	public String getMajorName()
	{
		return majorName;
	}
	public void setMajorName(String majorName)
	{
		this.majorName = majorName;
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
	 * Returned unsplit; a caller separating the three parts with String.split must pass "\\|",
	 * because split takes a regular expression and a bare "|" splits the text into single
	 * characters.
	 */
	public String getDisplayInfo()
	{
		return displayInfo;
	}
	public void setDisplayInfo(String displayInfo)
	{
		this.displayInfo = displayInfo;
	}
	public String getExpireAlarmTeacher()
	{
		return expireAlarmTeacher;
	}
	public void setExpireAlarmTeacher(String expireAlarmTeacher)
	{
		this.expireAlarmTeacher = expireAlarmTeacher;
	}
	public Integer getSequence()
	{
		return sequence;
	}
	public void setSequence(Integer sequence)
	{
		this.sequence = sequence;
	}
	public Short getHasHint()
	{
		return hasHint;
	}
	public void setHasHint(Short hasHint)
	{
		this.hasHint = hasHint;
	}
	public Short getChapterCount()
	{
		return chapterCount;
	}
	public void setChapterCount(Short chapterCount)
	{
		this.chapterCount = chapterCount;
	}
	public String getCourseID()
	{
		return courseID;
	}
	public void setCourseID(String courseID)
	{
		this.courseID = courseID;
	}
	/**
	 * mode is a boxed Short (0 or 1 per the field note) and reads null until set.
	 */
	public Short getMode()
	{
		return mode;
	}
	public void setMode(Short mode)
	{
		this.mode = mode;
	}
	public Short getStatus()
	{
		return status;
	}
	public void setStatus(Short status)
	{
		this.status = status;
	}
	/**
	 * All supported categories arrive as one String; this class does not split or check it.
	 */
	public String getSupportCategories()
	{
		return supportCategories;
	}
	public void setSupportCategories(String supportCategories)
	{
		this.supportCategories = supportCategories;
	}

}
