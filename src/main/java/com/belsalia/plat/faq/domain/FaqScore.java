/*
 * Serializable bean for a member's rating of one answered question and the teacher's reply to it.
 * It also carries the question title, course, major and admin ID for listing and filtering.
 */
package com.belsalia.plat.faq.domain;

import java.io.Serializable;
import java.util.Date;

/**
 * 学员对答疑的评分
 */
public class FaqScore implements Serializable
{
	/**
	 * Deserialization works only while this value is unchanged.
	 */
	private static final long serialVersionUID = 8573128881309543428L;
	/** 答疑ID*/
	private String faqID;
	/** 会员ID*/
	private String memberID;
	/** 评分*/
	private Short faqScore;
	/** 评语*/
	private String comment;
	/** 评分时间*/
	private Date createTime;
	/** 老师回复*/
	private String reply;
	/** 回复人*/
	private String replyer;
	/** 回复时间*/
	private Date replyDate;
	/** 是否显示回复*/
	private Short showReply;
	/** 答疑标题*/
	private String title;
	/** 课程ID*/
	private String courseID;
	/** 专业ID*/
	private String majorID;
	/** 管理员ID*/
	private String adminID;

	public String getFaqID()
	{
		return faqID;
	}

	public void setFaqID(String faqID)
	{
		this.faqID = faqID;
	}

	public String getMemberID()
	{
		return memberID;
	}

	public void setMemberID(String memberID)
	{
		this.memberID = memberID;
	}

	public Short getFaqScore()
	{
		return faqScore;
	}

	/**
	 * faqScore is a Short that may be null, which stays distinct from a score of 0. Unboxing a
	 * null score throws NullPointerException.
	 */
	public void setFaqScore(Short faqScore)
	{
		this.faqScore = faqScore;
	}

	public String getComment()
	{
		return comment;
	}

	public void setComment(String comment)
	{
		this.comment = comment;
	}

	public Date getCreateTime()
	{
		return createTime;
	}

	public void setCreateTime(Date createTime)
	{
		// createTime stores the Date reference passed in, so later changes to that object show
		// through here.
		this.createTime = createTime;
	}

	public String getReply()
	{
		return reply;
	}

	public void setReply(String reply)
	{
		this.reply = reply;
	}

	public String getReplyer()
	{
		return replyer;
	}

	public void setReplyer(String replyer)
	{
		// reply, replyer and replyDate are all set separately. A rating can exist with all three
		// still null.
		this.replyer = replyer;
	}

	public Date getReplyDate()
	{
		return replyDate;
	}

	public void setReplyDate(Date replyDate)
	{
		this.replyDate = replyDate;
	}

	public Short getShowReply()
	{
		return showReply;
	}

	/**
	 * showReply is a Short flag, not a Boolean. This class defines no allowed values for it.
	 */
	public void setShowReply(Short showReply)
	{
		this.showReply = showReply;
	}

	public String getTitle()
	{
		return title;
	}

	public void setTitle(String title)
	{
		this.title = title;
	}

	public String getCourseID()
	{
		return courseID;
	}

	public void setCourseID(String courseID)
	{
		this.courseID = courseID;
	}

	public String getMajorID()
	{
		return majorID;
	}

	/**
	 * majorID and courseID are stored as given, and nothing here checks that the course belongs to
	 * the major.
	 */
	public void setMajorID(String majorID)
	{
		this.majorID = majorID;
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
