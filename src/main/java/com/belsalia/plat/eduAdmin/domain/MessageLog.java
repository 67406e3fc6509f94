/*
 * Records one change to a message reply: who made it, when, the status, and the reply text before
 * and after. Accessors store values as given; getFormatOperDate renders operDate as "yyyy-MM-dd
 * HH:mm:ss" text in the default time zone.
 */
package com.belsalia.plat.eduAdmin.domain;

import java.io.Serializable;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * 留言更改记录模型
 * 
 * 
 */
public class MessageLog implements Serializable
{
	private static final long serialVersionUID = -4451957296079222554L;
	/** 留言的操作人的ID*/
	private String operator;
	/** 留言更改记录的ID*/
	private String msgLogID;
	/** 留言的状态*/
	private Short status;
	/** 留言更改后的内容*/
	private String newReply;
	/** 留言更改前的内容*/
	private String oldReply;
	/** 留言的更改日期*/
	private Date operDate;
	/** 留言的ID*/
	private String msgID;
	
	private String adminName;
	
	
	public String getAdminName()
	{
		return adminName;
	}
	public void setAdminName(String adminName)
	{
		this.adminName = adminName;
	}
	public String getOperator()
	{
		return operator;
	}
	public void setOperator(String operator)
	{
		this.operator = operator;
	}
	public String getMsgLogID()
	{
		return msgLogID;
	}
	public void setMsgLogID(String msgLogID)
	{
		this.msgLogID = msgLogID;
	}
	public Short getStatus()
	{
		return status;
	}
	public void setStatus(Short status)
	{
		this.status = status;
	}
	public String getNewReply()
	{
		return newReply;
	}
	public void setNewReply(String newReply)
	{
		this.newReply = newReply;
	}
	/**
	 * oldReply and newReply are independent strings; nothing here checks that they differ.
	 */
	public String getOldReply()
	{
		return oldReply;
	}
	public void setOldReply(String oldReply)
	{
		this.oldReply = oldReply;
	}
	/**
	 * 获取时间
	 * @return Date 时间
	 */
	public Date getOperDate()
	{
		return operDate;
	}
	/**
	 * 设置时间
	 * @param operDate 时间
	 */
	public void setOperDate(Date operDate)
	{
		this.operDate = operDate;
	}
	/**
	 * 获取转换格式的时间
	 */
	public String getFormatOperDate()
	{
		// operDate must be set before this is called; unlike the AsString methods in Faq there is
		// no null guard, so an unset date reaches format and throws.
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		return sdf.format(operDate);
	}
	public String getMsgID()
	{
		return msgID;
	}
	public void setMsgID(String msgID)
	{
		this.msgID = msgID;
	}
}
