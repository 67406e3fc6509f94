/*
 * Holds one class record: capacity limits, current head count, admin and operator, introduction
 * text, creation date, and chat and message settings. Three accessors, for chatNumber, chatDays
 * and messageDays, turn a null field into 0, so callers doing arithmetic on them never unbox null.
 * Every other getter returns the field as stored, null included.
 */
package com.belsalia.plat.eduAdmin.domain;

import java.io.Serializable;
import java.sql.Date;

/**
 * 班级的域对象
 *
 */
public class MemberClass implements Serializable
{
	/**
	 * A fixed serialVersionUID keeps serialized instances readable after recompiling, as long as
	 * the field set stays compatible.
	 */
	private static final long serialVersionUID = -5120545052839440022L;
	/** 班级专业的限制人数*/
	private Short limitAmount;
	/** 班级的ID*/
	private String classID;
	/** 班级的管理员*/
	private String admin;
	/** 班级的理由*/
	private String displayAdviser;
	/** 班级的简介*/
	private String introduction;
	/** 班级的类型*/
	private String classType;
	/** 创建日期*/
	private Date createDate;
	/** 该班级的当前人数*/
	private Short currCount;
	/** 该班级操作人*/
	private String operator;
	/** 班级的名字*/
	private String className;
	/** 班级的人数限制*/
	private Integer memberNumber;
	/** 聊天内容的审核日期*/
	private Integer messageDays;
	/** 聊天日期*/
	private Integer chatDays;
	/** 聊天记录数量*/
	private Integer chatNumber;
	private String adminName;
	private String adminID;


	public String getAdminID()
	{
		return adminID;
	}
	public void setAdminID(String adminID)
	{
		this.adminID = adminID;
	}
	public String getAdminName()
	{
		return adminName;
	}
	public void setAdminName(String adminName)
	{
		this.adminName = adminName;
	}
	/**
	 * A null chatNumber comes back as 0, so an unset value and one explicitly set to 0 look the
	 * same to callers; for example setChatNumber(null) followed by getChatNumber() gives 0.
	 */
	public Integer getChatNumber()
	{
		if(chatNumber==null){
			return 0;
		}
		return chatNumber;
	}
	public void setChatNumber(Integer chatNumber)
	{
		this.chatNumber = chatNumber;
	}
	public Integer getChatDays()
	{
		if(chatDays==null){
			return 0;
		}
		return chatDays;
	}
	public void setChatDays(Integer chatDays)
	{
		this.chatDays = chatDays;
	}
	/**
	 * limitAmount is a Short and memberNumber an Integer, and neither is checked against currCount
	 * here, so a current count above either limit is stored without complaint.
	 */
	public Short getLimitAmount()
	{
		return limitAmount;
	}
	public void setLimitAmount(Short limitAmount)
	{
		this.limitAmount = limitAmount;
	}
	public String getClassID()
	{
		return classID;
	}
	public void setClassID(String classID)
	{
		this.classID = classID;
	}
	public String getAdmin()
	{
		return admin;
	}
	public void setAdmin(String admin)
	{
		this.admin = admin;
	}
	public String getDisplayAdviser()
	{
		return displayAdviser;
	}
	public void setDisplayAdviser(String displayAdviser)
	{
		this.displayAdviser = displayAdviser;
	}
	public String getIntroduction()
	{
		return introduction;
	}
	public void setIntroduction(String introduction)
	{
		this.introduction = introduction;
	}
	public String getClassType()
	{
		return classType;
	}
	public void setClassType(String classType)
	{
		this.classType = classType;
	}
	/**
	 * createDate is the imported java.sql.Date, whose toString prints only the year, month and
	 * day.
	 */
	public Date getCreateDate()
	{
		return createDate;
	}
	public void setCreateDate(Date createDate)
	{
		this.createDate = createDate;
	}
	public Short getCurrCount()
	{
		return currCount;
	}
	public void setCurrCount(Short currCount)
	{
		this.currCount = currCount;
	}
	public String getOperator()
	{
		return operator;
	}
	public void setOperator(String operator)
	{
		this.operator = operator;
	}
	public String getClassName()
	{
		return className;
	}
	public void setClassName(String className)
	{
		this.className = className;
	}
	public Integer getMemberNumber()
	{
		return memberNumber;
	}
	public void setMemberNumber(Integer memberNumber)
	{
		this.memberNumber = memberNumber;
	}
	/**
	 * Same null-to-0 rule as getChatNumber and getChatDays, so a null messageDays reads as 0 days.
	 */
	public Integer getMessageDays()
	{
		if(messageDays==null){
			return 0;
		}
		return messageDays;
	}
	public void setMessageDays(Integer messageDays)
	{
		this.messageDays = messageDays;
	}
}
