/*
 * Serializable bean for one chapter, holding its ID and name, the course it belongs to and a
 * teacher hint text.
 */
package com.belsalia.plat.faq.domain;

import java.io.Serializable;

/**
 * 章节
 */
public class Chapter implements Serializable
{
	/**
	 * Deserialization stays compatible only while this constant is unchanged.
	 */
	private static final long serialVersionUID = 2039607240932529295L;
	/** 课程ID*/
	private String courseID;
	/** 章节ID*/
	private String chapterID;
	/** 章节名称*/
	private String chapterName;
	/** 教师提示*/
	private String teacherHint;

	public String getCourseID()
	{
		return courseID;
	}

	/**
	 * courseID is stored as given, and nothing here checks that the course exists.
	 */
	public void setCourseID(String courseID)
	{
		this.courseID = courseID;
	}

	public String getChapterID()
	{
		return chapterID;
	}

	public void setChapterID(String chapterID)
	{
		this.chapterID = chapterID;
	}

	public String getChapterName()
	{
		return chapterName;
	}

	public void setChapterName(String chapterName)
	{
		this.chapterName = chapterName;
	}

	public String getTeacherHint()
	{
		return teacherHint;
	}

	/**
	 * teacherHint is free text, and null until set.
	 */
	public void setTeacherHint(String teacherHint)
	{
		this.teacherHint = teacherHint;
	}

}
