/*
 * Serializable bean for one major, holding its ID, name and admin ID. DivideClassSetView sets only
 * adminID on an empty instance to filter the majors it lists.
 */
package com.belsalia.plat.faq.domain;

import java.io.Serializable;

/**
 * 专业
 */
public class Major implements Serializable
{
	/**
	 * Serialized instances match only while this constant is unchanged.
	 */
	private static final long serialVersionUID = 7248150769439772705L;
	/** 专业ID*/
	private String majorID;
	/** 专业名称*/
	private String majorName;
	/** 管理员ID*/
	private String adminID;

	public String getMajorID()
	{
		return majorID;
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

	public String getAdminID()
	{
		return adminID;
	}

	public void setAdminID(String adminID)
	{
		// adminID is the only field that DivideClassSetView sets before the query.
		this.adminID = adminID;
	}

}
