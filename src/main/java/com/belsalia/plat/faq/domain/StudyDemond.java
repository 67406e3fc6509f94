/*
 * Serializable bean for one study plan tied to a course, chapter and part. It holds links to the
 * plan it was copied from and to its original, plus member level, status, default flag, creator,
 * major and admin ID.
 */
package com.belsalia.plat.faq.domain;

import java.io.Serializable;

/**
 * 学习计划
 */
public class StudyDemond implements Serializable
{
	/**
	 * Deserialization stays compatible only while this value is unchanged.
	 */
	private static final long serialVersionUID = 7179949953341481683L;
	/** 计划ID*/
	private String demondID;
	/** 课程ID*/
	private String courseID;
	/** 章节ID*/
	private String chapterID;
	/** 阶段ID*/
	private String partID;
	/** 标题*/
	private String title;
	/** 课程班级ID*/
	private String courseClassID;
	/** 复制自*/
	private String copyFrom;
	/** 原计划*/
	private String original;
	/** 学员级别*/
	private Short memberLevel;
	/** 状态*/
	private Short status;
	/** 是否默认*/
	private Boolean isDefault;
	/** 创建人*/
	private String creator;
	/** 专业ID*/
	private String majorID;
	/** 管理员ID*/
	private String adminID;

	public String getDemondID()
	{
		return demondID;
	}

	public void setDemondID(String demondID)
	{
		this.demondID = demondID;
	}

	public String getCourseID()
	{
		return courseID;
	}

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

	public String getPartID()
	{
		return partID;
	}

	public void setPartID(String partID)
	{
		this.partID = partID;
	}

	public String getTitle()
	{
		return title;
	}

	public void setTitle(String title)
	{
		this.title = title;
	}

	public String getCourseClassID()
	{
		return courseClassID;
	}

	/**
	 * courseClassID is a separate string from courseID, and the two are set independently.
	 */
	public void setCourseClassID(String courseClassID)
	{
		this.courseClassID = courseClassID;
	}

	public String getCopyFrom()
	{
		return copyFrom;
	}

	public void setCopyFrom(String copyFrom)
	{
		// copyFrom and original are two separate plain references to other plans. This class
		// neither resolves them nor keeps them consistent.
		this.copyFrom = copyFrom;
	}

	public String getOriginal()
	{
		return original;
	}

	public void setOriginal(String original)
	{
		this.original = original;
	}

	public Short getMemberLevel()
	{
		return memberLevel;
	}

	public void setMemberLevel(Short memberLevel)
	{
		// memberLevel is a Short that may be null, and unboxing a null value throws
		// NullPointerException.
		this.memberLevel = memberLevel;
	}

	public Short getStatus()
	{
		return status;
	}

	public void setStatus(Short status)
	{
		// status is a Short and stays null until set. Its values are not defined in this class.
		this.status = status;
	}

	/**
	 * The getter is named getIsDefault, so the bean property is "isDefault". It returns null until
	 * set, and unboxing that null to boolean throws NullPointerException.
	 */
	public Boolean getIsDefault()
	{
		return isDefault;
	}

	public void setIsDefault(Boolean isDefault)
	{
		this.isDefault = isDefault;
	}

	public String getCreator()
	{
		return creator;
	}

	public void setCreator(String creator)
	{
		this.creator = creator;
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

	/**
	 * adminID is a String, stored as given with no link to the grant package's Integer admin IDs.
	 */
	public void setAdminID(String adminID)
	{
		this.adminID = adminID;
	}

}
