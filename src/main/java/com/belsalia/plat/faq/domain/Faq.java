/*
 * Holds a question record with its answer, review and timing fields, plus carried counts and
 * names, as a Serializable bean of mostly plain accessors. The derived methods read only
 * expireDate, answerTime, createTime and verifyDate. The AsString getters and getFormatAnswerTime
 * turn a date into "yyyy-MM-dd HH:mm:ss" text. isExpire and isShowRedTitle compare expireDate with
 * the answer time or the current clock, so expireDate must be set before either is called. The
 * dates here are java.util.Date, while the other beans use java.sql.Date.
 */
package com.belsalia.plat.faq.domain;

import java.io.Serializable;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * No serialVersionUID is declared, so the runtime computes one from the class structure, and any
 * member change makes earlier serialized instances fail to deserialize.
 */
public class Faq implements Serializable {

	private String faqID;
	private Short faqStatus;
	private Date verifyDate;
	private String answerer;
	private Date answerTime;
	private String categoryID;
	private String quiz;
	private String content;
	private Short hasLocked;
	private Integer hit;
	private String parentID;
	private Date createTime;
	/**
	 * essential, isSecure and hasVerified, like hasLocked and isPrivate, are Short codes that may
	 * be null, and none of this class's methods read them.
	 */
	private Short essential;
	private Short isSecure;
	private Short hasVerified;
	private String memberID;
	/**
	 * verifier holds an ID and verifierName a name, and setting one never fills in the other.
	 */
	private String verifier;
	private String courseID;
	/**
	 * chapter is a Short number here, while ChapterProgress keys chapters by a String chapterID,
	 * so the two cannot be compared directly.
	 */
	private Short chapter;
	private String keywords;
	private Short faqType;
	private String majorID;
	private Short isPrivate;
	private String answer;
	private Short page;
	private String title;
	private String answerStatus;
	/**
	 * A primitive int, so an unset category type reads as 0, not null.
	 */
	private int categoryType;
	private String categroyName;
	private Short subNumber;
	/**
	 * userName and the later username are separate fields with separate accessors, so setting one
	 * leaves the other unchanged.
	 */
	private String userName;
	private String courseInfo;
	/**
	 * No method of this class reads orderBy, startNo or number; they are only carried.
	 */
	private String orderBy;
	private Integer startNo;
	private Integer number;
	private String classID;
	
	private Date expireDate;
	
	/**
	 * parentCount and continueCount are carried values that no method here computes.
	 */
	private Integer parentCount;
	private Integer continueCount;
	/**
	 * A String kept apart from expireDate; getExpireDateAsString formats expireDate and never
	 * reads or writes this field.
	 */
	private String expireTime;
	private String majorName;
	private String courseName;
	private String teacherName;
	private String comment;
	private String faqScore;
	private String username;//用户名称
	private Integer hours;//小时数 || 学习时间
	
	/**
	 * These counts and allCount are independent Integers, and allCount is not computed from the
	 * others here.
	 */
	private Integer pzCount;
	private Integer pjCount;
	private Integer szCount;
	private Integer sjCount;
	private Integer allCount;
	/**
	 * A primitive boolean, so it reads false until set.
	 */
	private boolean myTask;
	
	/**
	 * taskHour is not used here to derive expireDate, so the two are set separately.
	 */
	private Integer taskHour;//任务期限
	private Integer faqAskType;//提问类型
	private String askerName;//提问人姓名
	private String verifierName;//审核人姓名
	private String chapterName;//章节名称
	
	/**
	 * Nothing here ties adminID or adminName to answerer or verifier, because each is set on its
	 * own.
	 */
	private String adminID;//管理ID, 这个就是个老师ID
	
	private String adminName;//管理名称, 这个就是个老师名字
	
	
	
	public String getAdminName() {
		return adminName;
	}
	public void setAdminName(String adminName) {
		this.adminName = adminName;
	}
	public String getAdminID() {
		return adminID;
	}
	public void setAdminID(String adminID) {
		this.adminID = adminID;
	}
	public String getUsername() {
		return username;
	}
	public void setUsername(String username) {
		this.username = username;
	}
	public String getAskerName() {
		return askerName;
	}
	public String getChapterName() {
		return chapterName;
	}
	public void setChapterName(String chapterName) {
		this.chapterName = chapterName;
	}
	public void setAskerName(String askerName) {
		this.askerName = askerName;
	}
	public String getVerifierName() {
		return verifierName;
	}
	public void setVerifierName(String verifierName) {
		this.verifierName = verifierName;
	}
	public Integer getFaqAskType() {
		return faqAskType;
	}
	public void setFaqAskType(Integer faqAskType) {
		this.faqAskType = faqAskType;
	}
	public Integer getTaskHour() {
		return taskHour;
	}
	public void setTaskHour(Integer taskHour) {
		this.taskHour = taskHour;
	}
	public boolean isMyTask() {
		return myTask;
	}
	public void setMyTask(boolean myTask) {
		this.myTask = myTask;
	}
	public Integer getHours() {
		return hours;
	}
	public void setHours(Integer hours) {
		this.hours = hours;
	}
	public Integer getPzCount() {
		return pzCount;
	}
	public void setPzCount(Integer pzCount) {
		this.pzCount = pzCount;
	}
	public Integer getPjCount() {
		return pjCount;
	}
	public void setPjCount(Integer pjCount) {
		this.pjCount = pjCount;
	}
	public Integer getSzCount() {
		return szCount;
	}
	public void setSzCount(Integer szCount) {
		this.szCount = szCount;
	}
	public Integer getSjCount() {
		return sjCount;
	}
	public void setSjCount(Integer sjCount) {
		this.sjCount = sjCount;
	}
	public Integer getAllCount() {
		return allCount;
	}
	public void setAllCount(Integer allCount) {
		this.allCount = allCount;
	}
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
	public Short getFaqStatus() {
		return faqStatus;
	}
	public void setFaqStatus(Short faqStatus) {
		this.faqStatus = faqStatus;
	}
	public Date getVerifyDate() {
		return verifyDate;
	}
	public String getVerifyDateAsString() {
		String verifyDateStr = null;
		// A new SimpleDateFormat is built on each call, so no formatter state is shared between
		// threads. It formats in the JVM's default time zone with HH as the 24-hour clock, so
		// 2:05:09 PM prints as 14:05:09.
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		// Leaves the result null, not an empty string, when verifyDate is unset.
		if (getVerifyDate() != null) {
			verifyDateStr = sdf.format(getVerifyDate());
		}
		return verifyDateStr;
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
	
	public String getAnswerTimeAsString() {
		String answerTimeStr = null;
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		if (getAnswerTime() != null) {
			answerTimeStr = sdf.format(getAnswerTime());
		}
		return answerTimeStr;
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
	 * Returns null when createTime is unset, where getFormatCreateTime would throw.
	 */
	public String getCreateTimeAsString() {
		String createTimeStr = null;
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		if (getCreateTime() != null) {
			createTimeStr = sdf.format(getCreateTime());
		}
		return createTimeStr;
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
	public Short getSubNumber() {
		return subNumber;
	}
	public void setSubNumber(Short subNumber) {
		this.subNumber = subNumber;
	}
	public String getOrderBy() {
		return orderBy;
	}
	public void setOrderBy(String orderBy) {
		this.orderBy = orderBy;
	}
	public String getAnswerStatus() {
		return answerStatus;
	}
	public void setAnswerStatus(String answerStatus) {
		this.answerStatus = answerStatus;
	}
	public int getCategoryType() {
		return categoryType;
	}
	public void setCategoryType(int categoryType) {
		this.categoryType = categoryType;
	}
	public String getCategroyName() {
		return categroyName;
	}
	public void setCategroyName(String categroyName) {
		this.categroyName = categroyName;
	}
	public Integer getStartNo() {
		return startNo;
	}
	public void setStartNo(Integer startNo) {
		this.startNo = startNo;
	}
	public Integer getNumber() {
		return number;
	}
	public void setNumber(Integer number) {
		this.number = number;
	}
	
	
	public Date getExpireDate() {
		return expireDate;
	}
	public String getExpireDateAsString() {
		String expireDateStr = null;
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		if (getExpireDate() != null) {
			expireDateStr = sdf.format(getExpireDate());
		}
		return expireDateStr;
	}
	
	public void setExpireDate(Date expireDate) {
		this.expireDate = expireDate;
	}
	
	public Integer getParentCount() {
		return parentCount;
	}
	public void setParentCount(Integer parentCount) {
		this.parentCount = parentCount;
	}
	
	public Integer getContinueCount() {
		return continueCount;
	}
	public void setContinueCount(Integer continueCount) {
		this.continueCount = continueCount;
	}
	/**
	 * Throws NullPointerException when createTime is null; use getCreateTimeAsString when the
	 * field may be unset.
	 */
	public String getFormatCreateTime() {
		SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		return dateFormat.format(createTime); 
	}
	/**
	 * Returns an empty string rather than null when the answer time is unset, unlike the AsString
	 * getters.
	 */
	public String getFormatAnswerTime(){
		DateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		if(answerTime!=null)
			return dateFormat.format(answerTime); 
		else
			return "";
	}
	/**
	 * Compares against the current time while the question is unanswered and against answerTime
	 * once it is answered, using strict before. With expireDate at 10:00, an answer at 10:30 gives
	 * true, one at 09:30 gives false and one at exactly 10:00 gives false. If expireDate is null,
	 * either branch throws NullPointerException.
	 */
	public boolean isExpire(){
		if(answerTime==null)
			return expireDate.before(new Date());
		else
			return expireDate.before(answerTime);
	}
	// 未回答时, 超过期限一小时以上才标红
	public boolean isShowRedTitle(){
		// 1000*60*60 is 3,600,000 ms, which fits in an int before it widens to long. With
		// expireDate at 10:00, at 10:59 the cut-off is 09:59 and the result is false, while at
		// 11:01 the cut-off is 10:01 and the result is true. Once the question is answered, the
		// result matches isExpire with no one-hour grace.
		if(answerTime==null)
			return expireDate.before(new Date(System.currentTimeMillis()-1000*60*60));
		else
			return expireDate.before(answerTime);
	}
	
}
