/*
 * Serializable bean for one member complaint and its reply. It holds the member's title, content
 * and creation time, the reply content, reply time and replier, a status, and the admin ID used to
 * scope it.
 */
package com.belsalia.plat.eduAdmin.domain;

import java.io.Serializable;
import java.util.Date;

/**
 * 学员投诉
 */
public class Feekback implements Serializable
{
	/**
	 * Stored forms stay compatible only while this value is unchanged.
	 */
	private static final long serialVersionUID = 4133935230676795166L;
	/** 投诉ID*/
	private String feekbackID;
	/** 会员ID*/
	private String memberID;
	/** 会员名字*/
	private String memberName;
	/** 标题*/
	private String title;
	/** 内容*/
	private String content;
	/** 投诉时间*/
	private Date createDate;
	/** 状态*/
	private Short status;
	/** 回复内容*/
	private String replyContent;
	/** 回复时间*/
	private Date operDate;
	/** 回复人*/
	private String operator;
	/** 管理员ID*/
	private String adminID;

	public String getFeekbackID()
	{
		return feekbackID;
	}

	public void setFeekbackID(String feekbackID)
	{
		this.feekbackID = feekbackID;
	}

	public String getMemberID()
	{
		return memberID;
	}

	public void setMemberID(String memberID)
	{
		this.memberID = memberID;
	}

	public String getMemberName()
	{
		return memberName;
	}

	public void setMemberName(String memberName)
	{
		this.memberName = memberName;
	}

	public String getTitle()
	{
		return title;
	}

	public void setTitle(String title)
	{
		this.title = title;
	}

	public String getContent()
	{
		return content;
	}

	public void setContent(String content)
	{
		this.content = content;
	}

	public Date getCreateDate()
	{
		return createDate;
	}

	/**
	 * The Date object passed in is stored itself, not a copy. Changing it later also changes this
	 * bean's createDate.
	 */
	public void setCreateDate(Date createDate)
	{
		this.createDate = createDate;
	}

	public Short getStatus()
	{
		return status;
	}

	/**
	 * status is a Short that may be null. This class defines no meaning for its values.
	 */
	public void setStatus(Short status)
	{
		this.status = status;
	}

	public String getReplyContent()
	{
		return replyContent;
	}

	public void setReplyContent(String replyContent)
	{
		this.replyContent = replyContent;
	}

	/**
	 * operDate is set separately from createDate, so a complaint with no reply yet can have a
	 * creation time and a null reply time.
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

	/**
	 * operator is the replier, not the member who complained; memberID and memberName identify the
	 * member.
	 */
	public void setOperator(String operator)
	{
		this.operator = operator;
	}

	public String getAdminID()
	{
		return adminID;
	}

	public void setAdminID(String adminID)
	{
		this.adminID = adminID;
	}

}
