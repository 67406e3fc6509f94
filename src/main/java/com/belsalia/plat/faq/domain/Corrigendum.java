/*
 * Carries one erratum entry as a Serializable bean with private fields, paired getters and setters
 * and no logic, so every rule about values rests with whoever fills it. Each field is boxed or a
 * String and starts null, and both dates are java.sql.Date.
 */
package com.belsalia.plat.faq.domain;

import java.io.Serializable;
import java.sql.Date;

public class Corrigendum implements Serializable {

	/**
	 * Keep this value fixed across compatible changes, because changing it stops older serialized
	 * instances from deserializing.
	 */
	private static final long serialVersionUID = 4768336987086997016L;
	
	private Short page;//页数
	private String chapter;//章
	private Date operDate;//操作时间
	private String content;//勘误内容
	/**
	 * Spelled corrigedaID, and its accessors follow that spelling, so any code that looks up the
	 * bean property by name must use corrigedaID.
	 */
	private String corrigedaID;//勘误ID
	private String operator;//操作人ID
	/**
	 * An Integer that stays null until set, and nothing in this class increments it.
	 */
	private Integer hit;//点击数
	private String entityID;//勘误实体ID
	private String title;//标题
	/**
	 * status and visibility are Short codes that may be null, and this class defines none of their
	 * values.
	 */
	private Short status;//状态
	private String parentID;//父勘误ID
	private Short visibility;//可见性(公开/私有)
	private String courseID;//课程ID
	private Date corrigedaDate;//勘误时间
	private String entityName;//实体名称
	private String majorID;//专业ID
	/**
	 * username holds a name while operator holds an ID, and the two are set independently, so they
	 * can disagree.
	 */
	private String username;//操作人名称
	/**
	 * chapterName is not linked to chapter, so setChapter leaves it unchanged.
	 */
	private String chapterName;
	private String adminID;
	
	
	
	public String getAdminID() {
		return adminID;
	}
	public void setAdminID(String adminID) {
		this.adminID = adminID;
	}
	public String getUsername() {
		return username;
	}
	public String getChapterName() {
		return chapterName;
	}
	public void setChapterName(String chapterName) {
		this.chapterName = chapterName;
	}
	public void setUsername(String username) {
		this.username = username;
	}
	public String getMajorID() {
		return majorID;
	}
	public void setMajorID(String majorID) {
		this.majorID = majorID;
	}
	public Short getPage() {
		return page;
	}
	public void setPage(Short page) {
		this.page = page;
	}
	public String getChapter() {
		return chapter;
	}
	public void setChapter(String chapter) {
		this.chapter = chapter;
	}
	public Date getOperDate() {
		return operDate;
	}
	public void setOperDate(Date operDate) {
		this.operDate = operDate;
	}
	public String getContent() {
		return content;
	}
	public void setContent(String content) {
		this.content = content;
	}
	public String getCorrigedaID() {
		return corrigedaID;
	}
	public void setCorrigedaID(String corrigedaID) {
		this.corrigedaID = corrigedaID;
	}
	public String getOperator() {
		return operator;
	}
	public void setOperator(String operator) {
		this.operator = operator;
	}
	public Integer getHit() {
		return hit;
	}
	public void setHit(Integer hit) {
		this.hit = hit;
	}
	public String getEntityID() {
		return entityID;
	}
	public void setEntityID(String entityID) {
		this.entityID = entityID;
	}
	public String getTitle() {
		return title;
	}
	public void setTitle(String title) {
		this.title = title;
	}
	public Short getStatus() {
		return status;
	}
	public void setStatus(Short status) {
		this.status = status;
	}
	public String getParentID() {
		return parentID;
	}
	public void setParentID(String parentID) {
		this.parentID = parentID;
	}
	public Short getVisibility() {
		return visibility;
	}
	public void setVisibility(Short visibility) {
		this.visibility = visibility;
	}
	public String getCourseID() {
		return courseID;
	}
	public void setCourseID(String courseID) {
		this.courseID = courseID;
	}
	public Date getCorrigedaDate() {
		return corrigedaDate;
	}
	public void setCorrigedaDate(Date corrigedaDate) {
		this.corrigedaDate = corrigedaDate;
	}
	public String getEntityName() {
		return entityName;
	}
	public void setEntityName(String entityName) {
		this.entityName = entityName;
	}
}
