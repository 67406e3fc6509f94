/*
 * Holds one FAQ entry together with query settings and joined display data in a single
 * serializable bean. Record fields such as faqID, quiz, answer, status flags and timestamps sit
 * beside paging and filter values (orderBy, startNo, number, answerStatus) and names looked up
 * elsewhere (courseName, userName, majorName, teacherName), so one object carries a row, filter
 * values and display names at once. Apart from three methods, every member is a plain accessor
 * with no validation. Those three AsString methods format verifyDate, answerTime and createTime as
 * "yyyy-MM-dd HH:mm:ss" text and return null when the date is unset.
 */
package com.belsalia.plat.eduAdmin.domain;

import java.io.Serializable;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * FAQ的域对象
 *
 */
public class Faq implements Serializable{
	/** FAQ对应的唯一ID */
	private String faqID;
	/** FAQ的状态:0增加1修改2删除 */
	private Short faqStatus;
	/** FAQ的审核时间 */
	private Date verifyDate;
	/** FAQ的回复者 */
	private String answerer;
	/** FAQ的回复时间 */
	private Date answerTime;
	/** FAQ的类别ID */
	private String categoryID;
	/** FAQ的提问 */
	private String quiz;
	/** FAQ的内容 */
	private String content;
	/** FAQ是否已被锁定 */
	private Short hasLocked;
	/** FAQ的点击次数 */
	private Integer hit;
	/** 父级FAQ的ID */
	private String parentID;
	/** FAQ的上传时间 */
	private Date createTime;
	/** FAQ是否通过 */
	private Short essential;
	/** FAQ的完善区域, 0为未完善 */
	private Short isSecure;
	/** FAQ是否已经审核 */
	private Short hasVerified;
	/** FAQ的上传者 */
	private String memberID;
	/** FAQ的审核者 */
	private String verifier;
	/** FAQ所属的课程 */
	private String courseID;
	/** FAQ所属的章 */
	private Short chapter;
	/** FAQ的关键字 */
	private String keywords;
	/** 0为独立提问(可归属于之前的提问);1为多选提问(可归属于之前的提问) */
	private Short faqType;
	/** 专业的ID:FAQ没有经过审核时使用 */
	private String majorID;
	/** 是否私有*/
	private Short isPrivate;
	/** FAQ的回复 */
	private String answer;
	/** FAQ的页面:0-10*/
	private Short page;
	/** FAQ的标题*/
	private String title;
	/** FAQ对应的子FAQ的数量*/
	private Short subNumber;
	/** 排序*/
	private String orderBy;
	/** 记录开始位置*/
	private Integer startNo;
	/** 记录的条数*/
	private Integer number;
	/** 是否回复FAQ，YES：是N：否，ALL：全部*/
	private String answerStatus;
	/** 问题类型为：1-课程，2-考试，3-专业其它*/
	private int categoryType;
	/** 上传者所在班级的ID*/
	private String classID;
	/** 上传者所在班级的专业Name*/
	private String majorName;
	/** FAQ对应的课程Name*/
	private String courseName;
	/** FAQ的上传者Name*/
	private String userName;
	/** FAQ所在课程的其它信息*/
	private String courseInfo;
	/** 过期日期*/
	private java.sql.Date expireDate;
	/** 有选择的显示父faq数量*/
	private Integer parentCount;
	/** 显示标识：1：显示，0：不显示*/
	private Integer continueCount;
	/** 过期时间*/
	private String expireTime;
	
	/**Faq打分*/
	private String faqScore;
	
	private String teacherName;
	
	/* 老师对学生的评论 */
	private String comment;
	
	/**
	 * The score is held as a String, not a number, so callers that rank or total scores must parse
	 * it and handle null or non-numeric text themselves.
	 */
	public String getFaqScore() {
		return faqScore;
	}

	public void setFaqScore(String faqScore) {
		this.faqScore = faqScore;
	}

	public String getTeacherName() {
		return teacherName;
	}

	public void setTeacherName(String teacherName) {
		this.teacherName = teacherName;
	}

	public String getComment() {
		return comment;
	}

	public void setComment(String comment) {
		this.comment = comment;
	}

	public String getMajorName() {
		return majorName;
	}

	public void setMajorName(String majorName) {
		this.majorName = majorName;
	}

	public String getCourseName() {
		return courseName;
	}

	public void setCourseName(String courseName) {
		this.courseName = courseName;
	}

	public String getExpireTime() {
		return expireTime;
	}

	public void setExpireTime(String expireTime) {
		this.expireTime = expireTime;
	}

	public String getClassID() {
		return classID;
	}

	public void setClassID(String classID) {
		this.classID = classID;
	}

	public String getCourseInfo() {
		return courseInfo;
	}

	public void setCourseInfo(String courseInfo) {
		this.courseInfo = courseInfo;
	}

	public String getUserName() {
		return userName;
	}

	public void setUserName(String userName) {
		this.userName = userName;
	}

    public String getFaqID() {
        return faqID;
    }
    public void setFaqID(String faqID) {
        this.faqID = faqID;
    }
    /**
     * A boxed Short that is null until set, and unboxing a null into a short throws
     * NullPointerException; compare values with equals rather than ==, which tests whether the
     * boxed objects are identical.
     */
    public Short getFaqStatus() {
        return faqStatus;
    }
    public void setFaqStatus(Short faqStatus) {
        this.faqStatus = faqStatus;
    }
    /**
     * Returns the stored java.util.Date itself, which is mutable, so a caller that changes the
     * returned object also changes this FAQ's verify time.
     */
    public Date getVerifyDate() {
        return verifyDate;
    }
    
    /**
     * 时间转换成string的方式
     * @return String string类型的时间
     */
    public String getVerifyDateAsString()
	{
		String result = null;
		// A fresh SimpleDateFormat per call means no instance, which is not thread-safe, is shared
		// between callers; HH gives a 24-hour clock and MM is month while mm is minutes, so 3:05
		// pm in the default time zone ends in "15:05:00".
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		// Without this check a null verifyDate would reach format and throw; with it the method
		// returns null, so callers must handle a null result.
		if(getVerifyDate()!=null){
			result = sdf.format(getVerifyDate());
		}
		return result;
	}
    
    public void setVerifyDate(Date verifyDate) {
        this.verifyDate = verifyDate;
    }
    public String getAnswerer() {
        return answerer;
    }
    public void setAnswerer(String answerer) {
        this.answerer = answerer;
    }
    public Date getAnswerTime() {
        return answerTime;
    }
    /**
     * 时间转换成string的方式
     * @return String string类型的时间
     */
    public String getAnswerTimeAsString()
	{
		// Same contract as getVerifyDateAsString: null in, null out, and no exception for a
		// missing answer time.
		String result = null;
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		if(getAnswerTime()!=null){
			result = sdf.format(getAnswerTime());
		}
		return result;
	}
    public void setAnswerTime(Date answerTime) {
        this.answerTime = answerTime;
    }
    public String getCategoryID() {
        return categoryID;
    }
    public void setCategoryID(String categoryID) {
        this.categoryID = categoryID;
    }
    public String getQuiz() {
        return quiz;
    }
    public void setQuiz(String quiz) {
        this.quiz = quiz;
    }
    public String getContent() {
        return content;
    }
    public void setContent(String content) {
        this.content = content;
    }
    public Short getHasLocked() {
        return hasLocked;
    }
    public void setHasLocked(Short hasLocked) {
        this.hasLocked = hasLocked;
    }
    public Integer getHit() {
        return hit;
    }
    public void setHit(Integer hit) {
        this.hit = hit;
    }
    public String getParentID() {
        return parentID;
    }
    public void setParentID(String parentID) {
        this.parentID = parentID;
    }
    public Date getCreateTime() {
        return createTime;
    }
    /**
     * 时间转换成string的方式
     * @return String string类型的时间
     */
    public String getCreateTimeAsString()
	{
		// Same contract as the other AsString methods: a null createTime yields null, otherwise
		// "yyyy-MM-dd HH:mm:ss" in the default time zone.
		String result = null;
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		if(getCreateTime()!=null){
			result = sdf.format(getCreateTime());
		}
		return result;
	}
    public void setCreateTime(Date createTime) {
        this.createTime = createTime;
    }
    public Short getEssential() {
        return essential;
    }
    public void setEssential(Short essential) {
        this.essential = essential;
    }
    public Short getIsSecure() {
        return isSecure;
    }
    public void setIsSecure(Short isSecure) {
        this.isSecure = isSecure;
    }
    public Short getHasVerified() {
        return hasVerified;
    }
    public void setHasVerified(Short hasVerified) {
        this.hasVerified = hasVerified;
    }
    public String getMemberID() {
        return memberID;
    }
    public void setMemberID(String memberID) {
        this.memberID = memberID;
    }
    public String getVerifier() {
        return verifier;
    }
    public void setVerifier(String verifier) {
        this.verifier = verifier;
    }
    public String getCourseID() {
        return courseID;
    }
    public void setCourseID(String courseID) {
        this.courseID = courseID;
    }
    public Short getChapter() {
        return chapter;
    }
    public void setChapter(Short chapter) {
        this.chapter = chapter;
    }
    public String getKeywords() {
        return keywords;
    }
    public void setKeywords(String keywords) {
        this.keywords = keywords;
    }
    public Short getFaqType() {
        return faqType;
    }
    public void setFaqType(Short faqType) {
        this.faqType = faqType;
    }
    public String getMajorID() {
        return majorID;
    }
    public void setMajorID(String majorID) {
        this.majorID = majorID;
    }
	public Short getIsPrivate() {
		return isPrivate;
	}
	public void setIsPrivate(Short isPrivate) {
		this.isPrivate = isPrivate;
	}
	public String getAnswer() {
		return answer;
	}
	public void setAnswer(String answer) {
		this.answer = answer;
	}
	/**
	 * The field note gives 0 to 10 as the page range, but the setter stores any Short, including
	 * null or values outside that range.
	 */
	public Short getPage() {
		return page;
	}
	public void setPage(Short page) {
		this.page = page;
	}
	public String getTitle() {
		return title;
	}
	public void setTitle(String title) {
		this.title = title;
	}
	/**
	 * subNumber is stored as given and not counted by this class, so it reads null until a setter
	 * runs.
	 */
	public Short getSubNumber()
	{
		return subNumber;
	}
	public void setSubNumber(Short subNumber)
	{
		this.subNumber = subNumber;
	}
	public String getOrderBy()
	{
		return orderBy;
	}
	public void setOrderBy(String orderBy)
	{
		this.orderBy = orderBy;
	}
	public String getAnswerStatus()
	{
		return answerStatus;
	}
	public void setAnswerStatus(String answerStatus)
	{
		this.answerStatus = answerStatus;
	}
	/**
	 * categoryType is a primitive int, unlike the boxed codes around it, so a Faq whose type was
	 * never set reports 0, which is none of the listed 1, 2 or 3 values.
	 */
	public int getCategoryType()
	{
		return categoryType;
	}
	public void setCategoryType(int categoryType)
	{
		this.categoryType = categoryType;
	}
	/**
	 * Reads categroyName, a field declared at the end of the class; Java resolves a field no
	 * matter where it appears in the class body.
	 */
	public String getCategroyName()
	{
		return categroyName;
	}
	public void setCategroyName(String categroyName)
	{
		this.categroyName = categroyName;
	}
	/**
	 * startNo, together with number, describes a window of results rather than FAQ content; both
	 * are boxed Integers, so null means unset, and nothing here checks that they are non-negative.
	 */
	public Integer getStartNo()
	{
		return startNo;
	}
	public void setStartNo(Integer startNo)
	{
		this.startNo = startNo;
	}
	public Integer getNumber()
	{
		return number;
	}
	public void setNumber(Integer number)
	{
		this.number = number;
	}
	/**
	 * Uses the fully qualified java.sql.Date because the simple name Date refers to the imported
	 * java.util.Date, so this expiry value has a different type from verifyDate, answerTime and
	 * createTime and has no AsString formatter.
	 */
	public java.sql.Date getExpireDate()
	{
		return expireDate;
	}

	public void setExpireDate(java.sql.Date expireDate)
	{
		this.expireDate = expireDate;
	}

	/**
	 * parentCount and continueCount are boxed Integers with no defaulting, so both read as null
	 * until their setters run.
	 */
	public Integer getParentCount()
	{
		return parentCount;
	}

	public void setParentCount(Integer parentCount)
	{
		this.parentCount = parentCount;
	}

	public Integer getContinueCount()
	{
		return continueCount;
	}

	public void setContinueCount(Integer continueCount)
	{
		this.continueCount = continueCount;
	}

	private String categroyName;
}
