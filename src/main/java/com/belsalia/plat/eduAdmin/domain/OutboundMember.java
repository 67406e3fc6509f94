/*
 * Holds one member who matches a tracking table's conditions, keyed by outboundID, classID and
 * memberID. Study, exam, work, memory and study-way notes sit beside a handling status and the
 * operator and date of the last action. Member and class names are kept alongside the IDs for
 * display, and every member is a plain accessor.
 */
package com.belsalia.plat.eduAdmin.domain;

import java.io.Serializable;
import java.sql.Date;

/**
 * 符合跟踪表条件的成员的实体类
 *
 */

public class OutboundMember implements Serializable
{
	private static final long serialVersionUID = -4197617078467437189L;
	/** 班级的主键id  */
	private String classID;
	/** 跟踪表的id */
	private String outboundID;
	/** 学习状态 */
	private String study;
	/**操作人*/
	private String operator;
	/**成员id*/
	private String memberID;
	/**考试状态*/
	private String exam;
	/**处理状态.0为待处理 1为回复 2为完成 3为关闭*/
	private Short status;
	/**操作时间*/
	private Date operDate;
	/**记忆历史*/
	private String memory;
	/**学习历史*/
	private String studyWay;
	/**工作现状*/
	private String work;
	/**
	 * memberName and className are set separately from memberID and classID, so nothing here ties
	 * a name to its ID.
	 */
	private String memberName;
	private String className;
	
	
	
	public String getMemberName()
	{
		return memberName;
	}
	public void setMemberName(String memberName)
	{
		this.memberName = memberName;
	}
	public String getClassName()
	{
		return className;
	}
	public void setClassName(String className)
	{
		this.className = className;
	}
	public String getClassID()
	{
		return classID;
	}
	public void setClassID(String classID)
	{
		this.classID = classID;
	}
	public String getOutboundID()
	{
		return outboundID;
	}
	public void setOutboundID(String outboundID)
	{
		this.outboundID = outboundID;
	}
	public String getStudy()
	{
		return study;
	}
	public void setStudy(String study)
	{
		this.study = study;
	}
	public String getOperator()
	{
		return operator;
	}
	public void setOperator(String operator)
	{
		this.operator = operator;
	}
	public String getMemberID()
	{
		return memberID;
	}
	public void setMemberID(String memberID)
	{
		this.memberID = memberID;
	}
	public String getExam()
	{
		return exam;
	}
	public void setExam(String exam)
	{
		this.exam = exam;
	}
	/**
	 * status is a boxed Short with codes 0 to 3 per the field note; it reads null until set, and
	 * the setter accepts any Short, so a caller that switches on it needs a null check and a
	 * default branch.
	 */
	public Short getStatus()
	{
		return status;
	}
	public void setStatus(Short status)
	{
		this.status = status;
	}
	public Date getOperDate()
	{
		return operDate;
	}
	/**
	 * operDate is the imported java.sql.Date, stored as passed, so a caller that later changes the
	 * passed object also changes this record.
	 */
	public void setOperDate(Date operDate)
	{
		this.operDate = operDate;
	}
	public String getMemory()
	{
		return memory;
	}
	public void setMemory(String memory)
	{
		this.memory = memory;
	}
	public String getStudyWay()
	{
		return studyWay;
	}
	public void setStudyWay(String studyWay)
	{
		this.studyWay = studyWay;
	}
	public String getWork()
	{
		return work;
	}
	public void setWork(String work)
	{
		this.work = work;
	}

}
