/*
 * Links a course to a category as a Serializable bean with getters and setters only. Unlike its
 * neighbours it declares no serialVersionUID, so the runtime derives one from the class shape, and
 * adding or removing members changes it.
 */
package com.belsalia.plat.faq.domain;

import java.io.Serializable;
import java.sql.Date;

public class CourseCategory implements Serializable{
	private String courseID;
	private String operator;
	private String categoryID;
	private Short needPay;
	private Integer sequence;
	private Date operDate;
	/**
	 * Spelled categroyName, as in Faq, so property-name lookups must use this spelling.
	 */
	private String categroyName;
	
	public String getCategroyName() {
		return categroyName;
	}
	public void setCategroyName(String categroyName) {
		this.categroyName = categroyName;
	}
	public String getCourseID() {
		return courseID;
	}
	public void setCourseID(String courseID) {
		this.courseID = courseID;
	}
	public String getOperator() {
		return operator;
	}
	public void setOperator(String operator) {
		this.operator = operator;
	}
	public String getCategoryID() {
		return categoryID;
	}
	public void setCategoryID(String categoryID) {
		this.categoryID = categoryID;
	}
	public Short getNeedPay() {
		return needPay;
	}
	public void setNeedPay(Short needPay) {
		this.needPay = needPay;
	}
	public Integer getSequence() {
		return sequence;
	}
	public void setSequence(Integer sequence) {
		this.sequence = sequence;
	}
	public Date getOperDate() {
		return operDate;
	}
	public void setOperDate(Date operDate) {
		this.operDate = operDate;
	}
	
	
	
	
	
}
