/*
 * Serializable bean for one class message carrying class, member and admin IDs, content, reply,
 * dates and several display-only fields. Besides getters and setters, it offers two formatted date
 * getters that pages can print directly.
 */
package com.belsalia.plat.eduAdmin.domain;

import java.io.Serializable;
import java.text.SimpleDateFormat;
import java.util.Date;

public class ClassMessager implements Serializable{
	
	/**
	 * replyDate and sentDate are java.util.Date values that keep the time of day, while userRead
	 * below is a java.sql.Date.
	 */
	private Date replyDate;// 回复日期
	private String classID;// 班级ID
	private String memberID;// 会员ID
	private String reply;// 回复内容
	private Date sentDate;// 发送日期
	private String msgID;// 短信息ID
	private String content;// 发送内容
	private Short type;// 消息类型
	private String title;// 信息名称
	private java.sql.Date userRead;// 会员阅读日期
	private String adminID;// 管理员
	
	/**
	 * Callers set these status and name fields. Nothing in this class derives readStatus from
	 * userRead or replyStatus from reply.
	 */
	private String displayAdviser;// 展示班主任信息
	private String replyStatus;// 回复状态
	private String readStatus;// 阅读状态
	private String className;// 班级名称
	
	private Integer sentFrom;// 短信息来源
	private String adminName;// 管理员名字
	private String memberName;// 会员名字
	
	private String apAdminID;

	public String getApAdminID() {
		return apAdminID;
	}

	public void setApAdminID(String apAdminID) {
		this.apAdminID = apAdminID;
	}

	public String getAdminName() {
		return adminName;
	}

	public void setAdminName(String adminName) {
		this.adminName = adminName;
	}

	public String getMemberName() {
		return memberName;
	}

	public void setMemberName(String memberName) {
		this.memberName = memberName;
	}

	public Integer getSentFrom() {
		return sentFrom;
	}

	public void setSentFrom(Integer sentFrom) {
		this.sentFrom = sentFrom;
	}

	public String getClassName() {
		return className;
	}

	public void setClassName(String className) {
		this.className = className;
	}

	public String getReplyStatus() {
		return replyStatus;
	}

	public void setReplyStatus(String replyStatus) {
		this.replyStatus = replyStatus;
	}

	public String getReadStatus() {
		return readStatus;
	}

	public void setReadStatus(String readStatus) {
		this.readStatus = readStatus;
	}

	public String getDisplayAdviser() {
		return displayAdviser;
	}

	public void setDisplayAdviser(String displayAdviser) {
		this.displayAdviser = displayAdviser;
	}

	public Date getReplyDate() {
		return replyDate;
	}

	public void setReplyDate(Date replyDate) {
		this.replyDate = replyDate;
	}

	/**
	 * Returns an empty string instead of null when no reply date exists, so views can print the
	 * result unconditionally. A new SimpleDateFormat is built on each call because that class is
	 * not thread-safe and must not be shared.
	 */
	public String getFormatReplyDate() {
		if (replyDate != null) {
			// HH is the 24-hour field, so a reply at half past two in the afternoon prints its
			// time as 14:30:00.
			SimpleDateFormat sf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
			return sf.format(replyDate);
		} else {
			return "";
		}
	}

	/**
	 * Follows the same rule as getFormatReplyDate, applied to sentDate.
	 */
	public String getFormatSentDate() {
		if (sentDate != null) {
			SimpleDateFormat sf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
			return sf.format(sentDate);
		} else {
			return "";
		}
	}

	public String getClassID() {
		return classID;
	}

	public void setClassID(String classID) {
		this.classID = classID;
	}

	public String getMemberID() {
		return memberID;
	}

	public void setMemberID(String memberID) {
		this.memberID = memberID;
	}

	public String getReply() {
		return reply;
	}

	public void setReply(String reply) {
		this.reply = reply;
	}

	public Date getSentDate() {
		return sentDate;
	}

	public void setSentDate(Date sentDate) {
		this.sentDate = sentDate;
	}

	public String getMsgID() {
		return msgID;
	}

	public void setMsgID(String msgID) {
		this.msgID = msgID;
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public Short getType() {
		return type;
	}

	public void setType(Short type) {
		this.type = type;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	/**
	 * userRead is typed as java.sql.Date, so a java.util.Date must be converted before it can be
	 * set.
	 */
	public java.sql.Date getUserRead() {
		return userRead;
	}

	public void setUserRead(java.sql.Date userRead) {
		this.userRead = userRead;
	}

	public String getAdminID() {
		return adminID;
	}

	public void setAdminID(String adminID) {
		this.adminID = adminID;
	}
}
