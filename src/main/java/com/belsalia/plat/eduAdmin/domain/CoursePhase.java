/*
 * Serializable bean for one phase of a course. It holds the phase ID and name, the phase's
 * percentage share, its status and comment, and two pairs of dates with _less and _more suffixes.
 * It stores values only.
 */
package com.belsalia.plat.eduAdmin.domain;

import java.io.Serializable;
import java.sql.Date;

/**
 * percentage is a Short with no range check, so nothing here stops the phases of one course from
 * summing past 100.
 */
public class CoursePhase implements Serializable {
	
	/**
	 * The fixed serial version keeps stored instances compatible across compatible edits to the
	 * class.
	 */
	private static final long serialVersionUID = -8546389575891487429L;
	
	/**
	 * The entry_less/entry_more and date_less/date_more pairs are independent fields. Nothing here
	 * checks that one falls before the other or that either is set.
	 */
	private Date entry_less;
	/**
	 *课程ID
	 */
	private String courseID;
	/**
	 *分配在整个课程中的百分比大小
	 */
	private Short percentage;
	/**
	 *课程的状态
	 */
	private Short status;
	/**
	 *在课程交接中的ID
	 */
	private String phaseID;
	/**
	 *课程交接阶段的名字
	 */
	private String phaseName;
	private Date date_more;
	private Date date_less;
	/**
	 *评注
	 */
	private String comment;
	private Date entry_more;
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
