/*
 * A serializable bean holding one question record: its text, answer key and analysis; links to a
 * course, book, chapter, point, type, paper and parent question; and scoring, timing and status
 * values. Every getter returns its field as-is and every setter stores the given value without
 * checks. All fields are boxed or reference types, so null means "not set" rather than zero or
 * false.
 */
package com.belsalia.plat.eduAdmin.domain;

import java.io.Serializable;
import java.sql.Date;

/**
 * 小题——对应页面的习题，不一定都是小题(有的可能带小题也可能不带)
 * 说明：题由题干、材料、小题组成
 */

public class Questions implements Serializable
{
	/**
	 * A fixed serialVersionUID keeps serialized instances readable while the fields stay
	 * compatible; changing it makes earlier streams fail with InvalidClassException.
	 */
	private static final long serialVersionUID = 7409767016433817163L;

	/**
	 * Short holds at most 32767, and unboxing a null Short in arithmetic throws
	 * NullPointerException.
	 */
	private Short limitMinute;
	// 材料位置
	private Short locateItem;
	private Short locateQuiz;
	
	/**
	 * java.sql.Date models an SQL DATE value rather than a full timestamp.
	 */
	private Date operDate;
	private Short optionCount;
	private Short score;

	// 小题是否有分析
	private Boolean hasAnalysis;
	// 题是否有小题
	private Boolean hasSub;

	private Short status;
	private String answerKey;
	private String bookID;
	private String chapterID;
	private String courseID;
	private String operator;

	private String pointID;
	private String questionID;
	private String quesTypeID;
	
	private String content;
	private String analysis;
	// 用于记录：小题所属的题ID
	private String parentID;

	private String typeName;
	/**
	 * Sits beside answerKey, so one instance can carry both the expected answer and a submitted
	 * one.
	 */
	private String userAnswer;

	private String properties;
	
	private String paperID;
	
	public String getProperties()
	{
		return properties;
	}

	public void setProperties(String properties)
	{
		this.properties = properties;
	}

	public Short getStatus()
	{
		return status;
	}

	public void setStatus(Short status)
	{
		this.status = status;
	}

	public Short getLocateItem()
	{
		return locateItem;
	}

	public void setLocateItem(Short locateItem)
	{
		this.locateItem = locateItem;
	}

	/**
	 * Leaves every field null, so values arrive only through the setters.
	 */
	public Questions()
	{
		super();
	}

	public String getQuestionID()
	{
		return questionID;
	}

	public void setQuestionID(String questionID)
	{
		this.questionID = questionID;
	}

	public String getContent()
	{
		return content;
	}

	public void setContent(String content)
	{
		this.content = content;
	}

	/**
	 * Returns null when unset, and testing that result directly in an if condition throws
	 * NullPointerException on unboxing.
	 */
	public Boolean getHasSub()
	{
		return hasSub;
	}

	public void setHasSub(Boolean hasSub)
	{
		this.hasSub = hasSub;
	}

	public String getParentID()
	{
		return parentID;
	}

	public void setParentID(String parentID)
	{
		this.parentID = parentID;
	}

	public Date getOperDate()
	{
		return operDate;
	}

	/**
	 * Stores the caller's Date reference without copying it, so later changes to that object also
	 * show up here.
	 */
	public void setOperDate(Date operDate)
	{
		this.operDate = operDate;
	}

	public Short getOptionCount()
	{
		return optionCount;
	}

	public void setOptionCount(Short optionCount)
	{
		this.optionCount = optionCount;
	}

	public Short getScore()
	{
		return score;
	}

	public void setScore(Short score)
	{
		this.score = score;
	}

	public String getBookID()
	{
		return bookID;
	}

	public void setBookID(String bookID)
	{
		this.bookID = bookID;
	}

	public String getOperator()
	{
		return operator;
	}

	public void setOperator(String operator)
	{
		this.operator = operator;
	}

	/**
	 * Null here is distinct from false: it means the flag was never set.
	 */
	public Boolean getHasAnalysis()
	{
		return hasAnalysis;
	}

	public void setHasAnalysis(Boolean hasAnalysis)
	{
		this.hasAnalysis = hasAnalysis;
	}

	public String getQuesTypeID()
	{
		return quesTypeID;
	}

	public void setQuesTypeID(String quesTypeID)
	{
		this.quesTypeID = quesTypeID;
	}

	public String getCourseID()
	{
		return courseID;
	}

	public void setCourseID(String courseID)
	{
		this.courseID = courseID;
	}

	public String getAnswerKey()
	{
		return answerKey;
	}

	public void setAnswerKey(String answerKey)
	{
		this.answerKey = answerKey;
	}

	public Short getLocateQuiz()
	{
		return locateQuiz;
	}

	public void setLocateQuiz(Short locateQuiz)
	{
		this.locateQuiz = locateQuiz;
	}

	public String getChapterID()
	{
		return chapterID;
	}

	public void setChapterID(String chapterID)
	{
		this.chapterID = chapterID;
	}

	public String getAnalysis()
	{
		return analysis;
	}

	public void setAnalysis(String analysis)
	{
		this.analysis = analysis;
	}
	
	public Short getLimitMinute()
	{
		return limitMinute;
	}

	public void setLimitMinute(Short limitMinute)
	{
		this.limitMinute = limitMinute;
	}

	public String getTypeName()
	{
		return typeName;
	}

	public void setTypeName(String typeName)
	{
		this.typeName = typeName;
	}

	public String getUserAnswer()
	{
		return userAnswer;
	}

	public void setUserAnswer(String userAnswer)
	{
		this.userAnswer = userAnswer;
	}

	public String getPointID()
	{
		return pointID;
	}

	public void setPointID(String pointID)
	{
		this.pointID = pointID;
	}

	public String getPaperID()
	{
		return paperID;
	}

	public void setPaperID(String paperID)
	{
		this.paperID = paperID;
	}

}
