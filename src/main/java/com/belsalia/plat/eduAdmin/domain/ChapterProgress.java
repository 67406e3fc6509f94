/*
 * Serializable bean that carries one chapter part's record between the facade and the pages: its
 * course, chapter and part IDs, its open state, and who opened or created it. It only stores
 * values and does no checking.
 */
package com.belsalia.plat.eduAdmin.domain;

import java.io.Serializable;
import java.sql.Date;

public class ChapterProgress implements Serializable {

	/**
	 * Fixed so that serialized instances stay readable after compatible changes to the class.
	 */
	private static final long serialVersionUID = -4824587235072435471L;
	
	private String creator;
	/**
	 * The numbers are boxed (Integer, Short), so null can mean the value was never set; callers
	 * must check before unboxing.
	 */
	private Integer sequence;
	/**
	 * The dates are java.sql.Date, the JDBC date type, rather than java.util.Date.
	 */
	private Date openDate;
	private String chapterID;
	private Short studyHour;
	private Date createDate;
	private String partName;
	private String opener;
	/**
	 * isOpen is a Short flag, and nothing here limits which values it may hold.
	 */
	private Short isOpen;
	private String shortMessage;
	private String partID;
	private String courseID;
	
	public String getCreator() {
		return creator;
	}
	public void setCreator(String creator) {
		this.creator = creator;
	}
	public Integer getSequence() {
		return sequence;
	}
	public void setSequence(Integer sequence) {
		this.sequence = sequence;
	}
	public Date getOpenDate() {
		return openDate;
	}
	public void setOpenDate(Date openDate) {
		this.openDate = openDate;
	}
	public String getChapterID() {
		return chapterID;
	}
	public void setChapterID(String chapterID) {
		this.chapterID = chapterID;
	}
	public Short getStudyHour() {
		return studyHour;
	}
	public void setStudyHour(Short studyHour) {
		this.studyHour = studyHour;
	}
	public Date getCreateDate() {
		return createDate;
	}
	public void setCreateDate(Date createDate) {
		this.createDate = createDate;
	}
	public String getPartName() {
		return partName;
	}
	public void setPartName(String partName) {
		this.partName = partName;
	}
	public String getOpener() {
		return opener;
	}
	public void setOpener(String opener) {
		this.opener = opener;
	}
	public Short getIsOpen() {
		return isOpen;
	}
	public void setIsOpen(Short isOpen) {
		this.isOpen = isOpen;
	}
	public String getShortMessage() {
		return shortMessage;
	}
	public void setShortMessage(String shortMessage) {
		this.shortMessage = shortMessage;
	}
	public String getPartID() {
		return partID;
	}
	public void setPartID(String partID) {
		this.partID = partID;
	}
	public String getCourseID() {
		return courseID;
	}
	public void setCourseID(String courseID) {
		this.courseID = courseID;
	}
	
}
