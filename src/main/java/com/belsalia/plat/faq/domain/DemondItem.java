/*
 * Serializable bean for one item of a study plan, with its ID and name, linked to a course by
 * courseID.
 */
package com.belsalia.plat.faq.domain;

import java.io.Serializable;

/**
 * 学习计划的项目
 */
public class DemondItem implements Serializable
{
	/**
	 * Stored forms stay compatible only while this constant is kept.
	 */
	private static final long serialVersionUID = 473018411195433654L;
	/** 项目ID*/
	private String itemID;
	/** 项目名称*/
	private String itemName;
	/** 课程ID*/
	private String courseID;

	public String getItemID()
	{
		return itemID;
	}

	public void setItemID(String itemID)
	{
		this.itemID = itemID;
	}

	public String getItemName()
	{
		return itemName;
	}

	public void setItemName(String itemName)
	{
		this.itemName = itemName;
	}

	public String getCourseID()
	{
		return courseID;
	}

	/**
	 * courseID is stored as given, with no check against any course.
	 */
	public void setCourseID(String courseID)
	{
		this.courseID = courseID;
	}

}
