package com.belsalia.plat.faq.domain;

import java.io.Serializable;
import java.sql.Date;

/**
 * Serializable bean for one phase of a course, with date windows that bound when the phase
 * applies.
 */
public class CoursePhase implements Serializable {

	private static final long serialVersionUID = 1547581671029284616L;
	
	/**
	 * entry_less and entry_more mark the bounds of the entry window, and date_more and date_less
	 * mark the bounds of the date window. Nothing here checks that a lower bound comes before its
	 * upper bound.
	 */
	private Date entry_less;//入口小于
	private String courseID;//课程ID
	/**
	 * Stored as a Short, so it holds whole percentages; nothing limits it to 0 to 100.
	 */
	private Short percentage;//百分比
	private Short status;//状态
	private String phaseID;//阶段ID
	private String phaseName;//阶段名称
	private Date date_more;//日期大于
	private Date date_less;//日期小于
	private String comment;//备注
	private Date entry_more;//入口大于

	public Date getEntry_less() {
		return entry_less;
	}

	public void setEntry_less(Date entry_less) {
		this.entry_less = entry_less;
	}

	public String getCourseID() {
		return courseID;
	}

	public void setCourseID(String courseID) {
		this.courseID = courseID;
	}

	public Short getPercentage() {
		return percentage;
	}

	public void setPercentage(Short percentage) {
		this.percentage = percentage;
	}

	public Short getStatus() {
		return status;
	}

	public void setStatus(Short status) {
		this.status = status;
	}

	public String getPhaseID() {
		return phaseID;
	}

	public void setPhaseID(String phaseID) {
		this.phaseID = phaseID;
	}

	public String getPhaseName() {
		return phaseName;
	}

	public void setPhaseName(String phaseName) {
		this.phaseName = phaseName;
	}

	public Date getDate_more() {
		return date_more;
	}

	public void setDate_more(Date date_more) {
		this.date_more = date_more;
	}

	public Date getDate_less() {
		return date_less;
	}

	public void setDate_less(Date date_less) {
		this.date_less = date_less;
	}

	public String getComment() {
		return comment;
	}

	public void setComment(String comment) {
		this.comment = comment;
	}

	public Date getEntry_more() {
		return entry_more;
	}

	public void setEntry_more(Date entry_more) {
		this.entry_more = entry_more;
	}

}
