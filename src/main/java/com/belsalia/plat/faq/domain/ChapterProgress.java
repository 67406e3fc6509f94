/*
 * Holds one chapter or section record, plus display names for its IDs, as a Serializable bean of
 * private fields with paired getters and setters and no logic of its own. Every field is a boxed
 * type or a String, so each starts null and stays null until its setter runs. Nothing checks a
 * value or ties one field to another. The dates are java.sql.Date, which extends java.util.Date,
 * so they can be passed where Faq takes a java.util.Date but not the other way round without
 * conversion.
 */
package com.belsalia.plat.faq.domain;

import java.io.Serializable;
import java.sql.Date;

public class ChapterProgress implements Serializable {

	/**
	 * Keep this value fixed across compatible changes, because a different value stops instances
	 * serialized under the old one from deserializing.
	 */
	private static final long serialVersionUID = 962727790428902206L;
	
	private Date openDate;//打开时间
	private String partName;//章名称 | 节名称
	/**
	 * A Short rather than a boolean, so it has a null state as well as numeric ones, and this
	 * class defines no number as meaning open.
	 */
	private Short isOpen;//是否打开
	private String shortMessage;//简要消息
	private String phaseID;//阶段编号
	private Date createDate;//创建时间
	private String chapterID;//章编号
	private String partID;//节编号
	private Short studyHour;//学习时间
	/**
	 * An Integer, so an unset order stays null instead of defaulting to 0.
	 */
	private Integer sequence;//顺序
	private String creator;//创建人ID
	private String opener;//打开人ID
	private String courseID;//课程编号
	
	/**
	 * courseName and the name fields below sit beside the IDs above, and setting an ID never fills
	 * in its name, so callers must set both.
	 */
	private String courseName;
	private String majorID;//专业编号
	private String majorName;
	private String chapterName;//课程章名称
	private String className;
	private String classID;
	
	/**
	 * openerName and creatorName are kept apart from opener and creator, so the IDs and names can
	 * disagree if only one side is updated.
	 */
	private String openerName;
	private String creatorName;
	private String adminID;//创建人这个就是老师ID
	
	
	public String getAdminID() {
		return adminID;
	}
	public void setAdminID(String adminID) {
		this.adminID = adminID;
	}
	public String getClassID() {
		return classID;
	}
	public void setClassID(String classID) {
		this.classID = classID;
	}
	public String getClassName() {
		return className;
	}
	public void setClassName(String className) {
		this.className = className;
	}
	public String getCourseName() {
		return courseName;
	}
	public void setCourseName(String courseName) {
		this.courseName = courseName;
	}
	
	public String getMajorID() {
		return majorID;
	}
	public void setMajorID(String majorID) {
		this.majorID = majorID;
	}
	public String getMajorName() {
		return majorName;
	}
	public void setMajorName(String majorName) {
		this.majorName = majorName;
	}
	public String getChapterName() {
		return chapterName;
	}
	public void setChapterName(String chapterName) {
		this.chapterName = chapterName;
	}
	public Date getOpenDate() {
		return openDate;
	}
	public void setOpenDate(Date openDate) {
		this.openDate = openDate;
	}
	public String getPartName() {
		return partName;
	}
	public void setPartName(String partName) {
		this.partName = partName;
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
	public String getPhaseID() {
		return phaseID;
	}
	public void setPhaseID(String phaseID) {
		this.phaseID = phaseID;
	}
	public Date getCreateDate() {
		return createDate;
	}
	public void setCreateDate(Date createDate) {
		this.createDate = createDate;
	}
	public String getChapterID() {
		return chapterID;
	}
	public void setChapterID(String chapterID) {
		this.chapterID = chapterID;
	}
	public String getPartID() {
		return partID;
	}
	public void setPartID(String partID) {
		this.partID = partID;
	}
	public Short getStudyHour() {
		return studyHour;
	}
	public void setStudyHour(Short studyHour) {
		this.studyHour = studyHour;
	}
	public Integer getSequence() {
		return sequence;
	}
	public void setSequence(Integer sequence) {
		this.sequence = sequence;
	}
	public String getCreator() {
		return creator;
	}
	public void setCreator(String creator) {
		this.creator = creator;
	}
	public String getOpener() {
		return opener;
	}
	public void setOpener(String opener) {
		this.opener = opener;
	}
	public String getCourseID() {
		return courseID;
	}
	public void setCourseID(String courseID) {
		this.courseID = courseID;
	}
	public String getOpenerName() {
		return openerName;
	}
	public void setOpenerName(String openerName) {
		this.openerName = openerName;
	}
	public String getCreatorName() {
		return creatorName;
	}
	public void setCreatorName(String creatorName) {
		this.creatorName = creatorName;
	}
}
