/*
 * Holds one question record as a serializable bean. Each field is private and reached only through
 * its own getter and setter, which store and return values as given with no checks. So every field
 * is null until set, and nothing ties related fields such as parentID and hasSub together.
 */
package com.belsalia.plat.faq.domain;

import java.io.Serializable;
import java.sql.Date;

/**
 * 试题信息实体类.
 * 
 */
public class Questions implements Serializable {

	/**
	 * Fixed serialization version; changing it makes instances serialized under the current value
	 * fail to deserialize.
	 */
	private static final long serialVersionUID = 3924326857474417026L;

	/**
	 * 是否定位试题.
	 */
	private Short locateItem;

	/**
	 * 是否定位测验.
	 */
	private Short locateQuiz;

	/**
	 * 是否有解析.
	 */
	private Boolean hasAnalysis;

	/**
	 * 章节ID.
	 */
	private String chapterID;

	/**
	 * 录入人ID.
	 */
	private String operator;

	/**
	 * 试题类型ID.
	 */
	private String quesTypeID;

	/**
	 * 父试题ID.
	 */
	private String parentID;

	/**
	 * 试题题干文本内容.
	 */
	private String content;

	/**
	 * 所属考试书目ID.
	 */
	private String bookID;

	/**
	 * 录入时间.
	 */
	private Date operDate;

	/**
	 * 试题得分.
	 */
	private Short score;

	/**
	 * 有否含子试题.
	 */
	private Boolean hasSub;

	/**
	 * 试题ID.
	 */
	private String questionID;

	/**
	 * 所属课程ID.
	 */
	private String courseID;

	/**
	 * 解析文本内容.
	 */
	private String analysis;

	/**
	 * 限定回答时长.
	 */
	private Short limitMinute;

	/**
	 * 试题答案Key.
	 */
	private String answerKey;

	/**
	 * 试题选项个数.
	 */
	private Short optionCount;

	/**
	 * Numeric and flag fields use wrapper types, so this and the other Short getters return null
	 * when unset; unboxing that result into a primitive short throws NullPointerException.
	 */
	public Short getLocateItem() {
		return locateItem;
	}

	public void setLocateItem(Short locateItem) {
		this.locateItem = locateItem;
	}

	public Short getLocateQuiz() {
		return locateQuiz;
	}

	public void setLocateQuiz(Short locateQuiz) {
		this.locateQuiz = locateQuiz;
	}

	/**
	 * Null when never set, which is distinct from false; a true value is not checked against
	 * analysis actually holding text.
	 */
	public Boolean getHasAnalysis() {
		return hasAnalysis;
	}

	public void setHasAnalysis(Boolean hasAnalysis) {
		this.hasAnalysis = hasAnalysis;
	}

	public String getChapterID() {
		return chapterID;
	}

	public void setChapterID(String chapterID) {
		this.chapterID = chapterID;
	}

	public String getOperator() {
		return operator;
	}

	public void setOperator(String operator) {
		this.operator = operator;
	}

	public String getQuesTypeID() {
		return quesTypeID;
	}

	public void setQuesTypeID(String quesTypeID) {
		this.quesTypeID = quesTypeID;
	}

	/**
	 * No check links this to hasSub on the parent record; setting one without the other is
	 * accepted as is.
	 */
	public String getParentID() {
		return parentID;
	}

	public void setParentID(String parentID) {
		this.parentID = parentID;
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public String getBookID() {
		return bookID;
	}

	public void setBookID(String bookID) {
		this.bookID = bookID;
	}

	/**
	 * Returns the stored java.sql.Date itself, not a copy, so calling setTime on the result
	 * changes this bean's value too; the setter likewise keeps the caller's instance.
	 */
	public Date getOperDate() {
		return operDate;
	}

	public void setOperDate(Date operDate) {
		this.operDate = operDate;
	}

	public Short getScore() {
		return score;
	}

	public void setScore(Short score) {
		this.score = score;
	}

	public Boolean getHasSub() {
		return hasSub;
	}

	public void setHasSub(Boolean hasSub) {
		this.hasSub = hasSub;
	}

	public String getQuestionID() {
		return questionID;
	}

	public void setQuestionID(String questionID) {
		this.questionID = questionID;
	}

	public String getCourseID() {
		return courseID;
	}

	public void setCourseID(String courseID) {
		this.courseID = courseID;
	}

	public String getAnalysis() {
		return analysis;
	}

	public void setAnalysis(String analysis) {
		this.analysis = analysis;
	}

	public Short getLimitMinute() {
		return limitMinute;
	}

	public void setLimitMinute(Short limitMinute) {
		this.limitMinute = limitMinute;
	}

	public String getAnswerKey() {
		return answerKey;
	}

	public void setAnswerKey(String answerKey) {
		this.answerKey = answerKey;
	}

	public Short getOptionCount() {
		return optionCount;
	}

	/**
	 * Stored as given: nothing compares it with answerKey or rejects zero or negative counts.
	 */
	public void setOptionCount(Short optionCount) {
		this.optionCount = optionCount;
	}

}
