/*
 * Pairs a question ID with its content before and after a change, plus who made the change and
 * when, as a Serializable bean with plain accessors and no logic.
 */
package com.belsalia.plat.faq.domain;

import java.io.Serializable;
import java.sql.Date;

public class FaqLog implements Serializable {

	private static final long serialVersionUID = 6364435111133586949L;
	
	private String operator;
	/**
	 * originContent and newContent are stored independently, so nothing checks that they differ or
	 * fills one from the other.
	 */
	private String originContent;
	private String majorID;
	private String faqLogID;
	private String newContent;
	/**
	 * A java.sql.Date, unlike the java.util.Date fields in Faq.
	 */
	private Date operDate;
	private String faqID;
	
	public String getOperator() {
		return operator;
	}
	public void setOperator(String operator) {
		this.operator = operator;
	}
	public String getOriginContent() {
		return originContent;
	}
	public void setOriginContent(String originContent) {
		this.originContent = originContent;
	}
	public String getMajorID() {
		return majorID;
	}
	public void setMajorID(String majorID) {
		this.majorID = majorID;
	}
	public String getFaqLogID() {
		return faqLogID;
	}
	public void setFaqLogID(String faqLogID) {
		this.faqLogID = faqLogID;
	}
	public String getNewContent() {
		return newContent;
	}
	public void setNewContent(String newContent) {
		this.newContent = newContent;
	}
	public Date getOperDate() {
		return operDate;
	}
	public void setOperDate(Date operDate) {
		this.operDate = operDate;
	}
	public String getFaqID() {
		return faqID;
	}
	public void setFaqID(String faqID) {
		this.faqID = faqID;
	}
	
}
