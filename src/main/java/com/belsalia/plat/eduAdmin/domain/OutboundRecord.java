/*
 * Holds one follow-up record on a tracking table for a member. recordID identifies the record,
 * outboundID and memberID tie it to the table and the member, and study, personalAsk and feedback
 * hold the notes, with an operator, a date and a status. All members are plain accessors on a
 * serializable bean.
 */
package com.belsalia.plat.eduAdmin.domain;

import java.io.Serializable;
import java.sql.Date;

/**
 * 跟踪表的跟踪记录实体类
 *
 */
public class OutboundRecord implements Serializable
{
	private static final long serialVersionUID = 7482761301156313761L;
	/**操作时间*/
	private Date operDate;
	/**操作人id*/
	private String operator;
	/**学习情况*/
	private String study;
	/**私人问题*/
	private String personalAsk;
	/**跟踪表的id*/
	private String outboundID;
	/**成员id*/
	private String memberID;
	/**回馈结果*/
	private String feedback;
	/**跟踪记录id*/
	private String recordID;
	/**状态*/
	private Short status;
	
	/**
	 * operDate is the imported java.sql.Date, not java.util.Date as in Faq and MessageLog.
	 */
	public Date getOperDate()
	{
		return operDate;
	}
	public void setOperDate(Date operDate)
	{
		this.operDate = operDate;
	}
	public String getOperator()
	{
		return operator;
	}
	public void setOperator(String operator)
	{
		this.operator = operator;
	}
	public String getStudy()
	{
		return study;
	}
	public void setStudy(String study)
	{
		this.study = study;
	}
	public String getPersonalAsk()
	{
		return personalAsk;
	}
	public void setPersonalAsk(String personalAsk)
	{
		this.personalAsk = personalAsk;
	}
	public String getOutboundID()
	{
		return outboundID;
	}
	public void setOutboundID(String outboundID)
	{
		this.outboundID = outboundID;
	}
	public String getMemberID()
	{
		return memberID;
	}
	public void setMemberID(String memberID)
	{
		this.memberID = memberID;
	}
	public String getFeedback()
	{
		return feedback;
	}
	public void setFeedback(String feedback)
	{
		this.feedback = feedback;
	}
	public String getRecordID()
	{
		return recordID;
	}
	public void setRecordID(String recordID)
	{
		this.recordID = recordID;
	}
	/**
	 * status is a boxed Short with no codes defined in this class; it reads null until set.
	 */
	public Short getStatus()
	{
		return status;
	}
	public void setStatus(Short status)
	{
		this.status = status;
	}
	
}
