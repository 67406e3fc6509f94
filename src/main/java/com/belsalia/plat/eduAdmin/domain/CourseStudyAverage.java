/*
 * Serializable bean for one average-minutes figure per course entity. It holds the operator and
 * the operation and statistics dates, plus course and major names for display. Its only logic
 * formats statDate.
 */
package com.belsalia.plat.eduAdmin.domain;

import java.io.Serializable;
import java.text.SimpleDateFormat;
import java.util.Date;

public class CourseStudyAverage implements Serializable {

	private static final long serialVersionUID = -8536975297904139211L;
	
	private String courseEntity;
	private String operator;
	private String averageID;
	/**
	 * averageMinute is boxed, so it may be null until set.
	 */
	private Integer averageMinute;
	private Date operDate;
	private Date statDate;
	private String courseName;
	private String majorName;
	
	public String getCourseEntity() {
		return courseEntity;
	}
	public void setCourseEntity(String courseEntity) {
		this.courseEntity = courseEntity;
	}
	public String getOperator() {
		return operator;
	}
	public void setOperator(String operator) {
		this.operator = operator;
	}
	public String getAverageID() {
		return averageID;
	}
	public void setAverageID(String averageID) {
		this.averageID = averageID;
	}
	public Integer getAverageMinute() {
		return averageMinute;
	}
	public void setAverageMinute(Integer averageMinute) {
		this.averageMinute = averageMinute;
	}
	public Date getOperDate() {
		return operDate;
	}
	public void setOperDate(Date operDate) {
		this.operDate = operDate;
	}
	public Date getStatDate() {
		return statDate;
	}
	/**
	 * Formats statDate as yyyy-MM-dd, dropping the time. statDate must be set first, because
	 * SimpleDateFormat.format throws NullPointerException on null. A new formatter per call avoids
	 * sharing a formatter that is not thread-safe.
	 */
	public String getStatDateAsString(){
		return new SimpleDateFormat("yyyy-MM-dd").format(this.getStatDate());
	}
	public void setStatDate(Date statDate) {
		this.statDate = statDate;
	}
	public String getCourseName() {
		return courseName;
	}
	public void setCourseName(String courseName) {
		this.courseName = courseName;
	}
	public String getMajorName() {
		return majorName;
	}
	public void setMajorName(String majorName) {
		this.majorName = majorName;
	}

}
