/*
 * Gives the education-admin screens one entry point to the data layer for classes, class messages,
 * notices, students, outbound-call records, FAQs and their change logs, study times, course
 * progress and phases, admin users, feedback, member reports, chats and class strategies. Nearly
 * every method hands its arguments unchanged to the matching EduAdminDAO method and returns its
 * result. Three methods do their own work: updateTeacher rewrites an adviser's class links,
 * getStudyPlanByPart turns progress rows into a string table, and updateGenerateReport fills in a
 * student name before saving a report. The DAO must be injected through setEduAdminDAO before any
 * other call.
 */
package com.belsalia.plat.eduAdmin.facade;

import com.belsalia.plat.faq.domain.DemondContent;
import com.belsalia.plat.eduAdmin.dao.EduAdminDAO;
import com.belsalia.plat.eduAdmin.domain.AdminUser;
import com.belsalia.plat.faq.domain.Chapter;
import com.belsalia.plat.eduAdmin.domain.ChapterProgress;
import com.belsalia.plat.eduAdmin.domain.Class;
import com.belsalia.plat.eduAdmin.domain.ClassAdviser;
import com.belsalia.plat.eduAdmin.domain.ClassChat;
import com.belsalia.plat.eduAdmin.domain.ClassMessager;
import com.belsalia.plat.eduAdmin.domain.ClassStrategy;
import com.belsalia.plat.faq.domain.Course;
import com.belsalia.plat.eduAdmin.domain.CoursePhase;
import com.belsalia.plat.eduAdmin.domain.CourseProgress;
import com.belsalia.plat.eduAdmin.domain.CourseStudyAverage;
import com.belsalia.plat.eduAdmin.domain.Faq;
import com.belsalia.plat.eduAdmin.domain.FaqCourse;
import com.belsalia.plat.faq.domain.FaqLog;
import com.belsalia.plat.eduAdmin.domain.Feekback;
import com.belsalia.plat.faq.domain.Major;
import com.belsalia.plat.eduAdmin.domain.ManagerChat;
import com.belsalia.plat.eduAdmin.domain.MemberClass;
import com.belsalia.plat.eduAdmin.domain.MemberPaperQuestion;
import com.belsalia.plat.eduAdmin.domain.MemberReport;
import com.belsalia.plat.eduAdmin.domain.MemberStudyTime;
import com.belsalia.plat.eduAdmin.domain.MessageLog;
import com.belsalia.plat.eduAdmin.domain.Notice;
import com.belsalia.plat.eduAdmin.domain.OutboundLog;
import com.belsalia.plat.eduAdmin.domain.OutboundMember;
import com.belsalia.plat.eduAdmin.domain.OutboundRecord;
import com.belsalia.plat.eduAdmin.domain.Questions;
import com.belsalia.plat.eduAdmin.domain.Student;

import java.sql.Date;
import java.util.List;
import java.util.Map;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * Within this file the name Class means the imported eduAdmin domain type, because a single-type
 * import shadows java.lang.Class; getClass(MemberClass) and getClass(String) are overloads that
 * take arguments, so the inherited no-argument Object.getClass() is untouched.
 */
public class EduAdminFacade {
	/**
	 * Stays null until setEduAdminDAO runs; every method below dereferences it with no check, so
	 * calling any of them first throws NullPointerException.
	 */
	private EduAdminDAO eduAdminDAO;
	/**
	 * Only getMajorList writes to this logger.
	 */
	private static final Log logger = LogFactory.getLog(EduAdminFacade.class.getName());	
	/**
	 * Setter injection; the facade keeps no other state, so replacing the DAO here changes where
	 * every later call goes.
	 */
	public void setEduAdminDAO(EduAdminDAO eduAdminDAO) {
		this.eduAdminDAO = eduAdminDAO;
	}
	
	/**
	 * start and count go to the DAO unchanged; getClassMessagerListCount takes the same filter so
	 * a caller can page through the matching rows.
	 */
	public List<ClassMessager> getClassMessagerList(ClassMessager classMessager, int start, int count) {
		return eduAdminDAO.getClassMessagerList(classMessager, start, count);
	}
	
	public int getClassMessagerListCount(ClassMessager classMessager) {
		return eduAdminDAO.getClassMessagerListCount(classMessager);
	}
	
	/**
	 * Takes only the filter, with no paging arguments, so the DAO returns every match it selects.
	 */
	public List<ClassMessager> getBeforeClassMessagerList(ClassMessager classMessager) {
		return eduAdminDAO.getBeforeClassMessagerList(classMessager);
	}
	
	public ClassMessager getClassMessager(ClassMessager classMessager) {
		return eduAdminDAO.getClassMessager(classMessager);
	}
	
	/**
	 * Works on MemberClass rows; the getClassList(Class, int, int) overload further down works on
	 * the domain Class type instead, and the argument's static type picks the overload.
	 */
	public List<MemberClass> getClassList(MemberClass memberClass) {
		return eduAdminDAO.getClassList(memberClass);
	}
	
	public MemberClass getClass(MemberClass memberClass) {
		return eduAdminDAO.getClass(memberClass);
	}
	
	public void updateClassMessager(ClassMessager classMessager) {
		eduAdminDAO.updateClassMessager(classMessager);
	}
	
	public void insertClassMessager(ClassMessager classMessager) {
		eduAdminDAO.insertClassMessager(classMessager);
	}
	
	/**
	 * Paged list; getNoticeListCount below takes the same Notice filter for the total.
	 */
	public List<Notice> getNoticeList(Notice notice, int start, int count) {
		return eduAdminDAO.getNoticeList(notice, start, count);
	}
	
	public int getNoticeListCount(Notice notice) {
		return eduAdminDAO.getNoticeListCount(notice);
	} 
	
	public Notice getNotice(Notice notice) {
		return eduAdminDAO.getNotice(notice);
	}
	
	public void insertNotice(Notice notice) {
		eduAdminDAO.insertNotice(notice);
	}
	
	public void updateNotice(Notice notice) {
		eduAdminDAO.updateNotice(notice);
	}
	/**
	 * Paged variant over MemberClass; getClassAllInfoListCount gives the total for the same
	 * filter.
	 */
	public List<MemberClass> getClassAllInfoList(MemberClass memberClass, int start, int count) {
		return eduAdminDAO.getClassAllInfoList(memberClass, start, count);
	}
	public int getClassAllInfoListCount(MemberClass memberClass) {
		return eduAdminDAO.getClassAllInfoListCount(memberClass);
	}
	
	/**
	 * Overloaded with updateClass(Class); passing a bare null literal would not compile because
	 * both overloads match it equally.
	 */
	public void updateClass(MemberClass memberClass) {
		eduAdminDAO.updateClass(memberClass);
	}
	
	public List<Student> getStudentList(Student student) {
		return eduAdminDAO.getStudentList(student);
	}
	
	/**
	 * Unpaged overload; the three-argument version below adds start and count, and
	 * getStudentInfoListCount supplies the total for that one.
	 */
	public List<Student> getStudentInfoList(Student student) {
		return eduAdminDAO.getStudentInfoList(student);
	}
	
	public List<Student> getStudentInfoList(Student student, int start, int count) {
		return eduAdminDAO.getStudentInfoList(student, start, count);
	}
	
	public int getStudentInfoListCount(Student student) {
		return eduAdminDAO.getStudentInfoListCount(student);
	}
	/**
	 * The outbound methods form one group: an OutboundMember is read and updated, and
	 * OutboundRecord and OutboundLog rows are appended and listed; this facade imposes no order
	 * between these calls.
	 */
	public OutboundMember getOutboundMember(OutboundMember outboundMember) {
		return eduAdminDAO.getOutboundMember(outboundMember);
	}

	public void insertOutboundRecord(OutboundRecord outboundRecord) {
		eduAdminDAO.insertOutboundRecord(outboundRecord);
	}
	
	public void updateOutboundMember(OutboundMember outboundMember) {
		eduAdminDAO.updateOutboundMember(outboundMember);
	}
	
	public List<OutboundRecord> getOutboundRecordList(OutboundRecord outboundRecord) {
		return eduAdminDAO.getOutboundRecordList(outboundRecord);
	}
	
	public Student getStudentInfo(Student student) {
		return eduAdminDAO.getStudentInfo(student);
	}
	
	public void insertOutboundLog(OutboundLog outboundLog) {
		eduAdminDAO.insertOutboundLog(outboundLog);
	} 
	
	public List<OutboundLog> getOutboundLogList(OutboundLog outboundLog) {
		return eduAdminDAO.getOutboundLogList(outboundLog);
	}
	
	/**
	 * Kept apart from updateStudent; each goes to its own DAO update, so changing a student's
	 * class goes through this method, not updateStudent.
	 */
	public void updateStudentClass(Student student) {
		eduAdminDAO.updateStudentClass(student);
	}
	
	public void updateStudent(Student student) {
		eduAdminDAO.updateStudent(student);
	}
	
	/**
	 * Looks an FAQ up by its ID string, while getFaqList filters by example object and pages.
	 */
	public Faq getFaq(String faqID){
		return eduAdminDAO.getFaq(faqID);
	}

	public List<Faq> getFaqList(Faq faq, int start, int count){
		return eduAdminDAO.getFaqList(faq, start, count);
	}
	
	public void insertFaq(Faq faq){
		eduAdminDAO.insertFaq(faq);
	}
	
	public void updateFaq(Faq faq){
		eduAdminDAO.updateFaq(faq);
	}
	
	public void removeFaq(Faq faq){
		eduAdminDAO.removeFaq(faq);
	}
	
	/**
	 * Filter is a raw Map, so its keys are not checked here; the same map shape should go to
	 * getAverageStudyTimeCount to get a matching total.
	 */
	public List<CourseStudyAverage> getAverageStudyTime(Map courseStudyAverage, int start, int count){
		return eduAdminDAO.getAverageStudyTime(courseStudyAverage, start, count);
	}
	
	public int getAverageStudyTimeCount(Map courseStudyAverage){
		return eduAdminDAO.getAverageStudyTimeCount(courseStudyAverage);
	}
		
	/**
	 * Fetch by ID string; the list, insert, update and remove methods below it take a
	 * MemberStudyTime object.
	 */
	public MemberStudyTime getMemberStudyTime(String memberStudyTimeID){
		return eduAdminDAO.getMemberStudyTime(memberStudyTimeID);
	}
	
	public List<MemberStudyTime> getMemberStudyTimeList(MemberStudyTime memberStudyTime,int start, int count){
		return eduAdminDAO.getMemberStudyTimeList(memberStudyTime, start, count);
	}
	
	public void insertMemberStudyTime(MemberStudyTime memberStudyTime){
		eduAdminDAO.insertMemberStudyTime(memberStudyTime);
	}
	
	public void updateMemberStudyTime(MemberStudyTime memberStudyTime){
		eduAdminDAO.updateMemberStudyTime(memberStudyTime);
	}
	
	public void removeMemberStudyTime(MemberStudyTime memberStudyTime){
		eduAdminDAO.removeMemberStudyTime(memberStudyTime);
	}
	
	public CourseStudyAverage getCourseStudyAverage(String courseStudyAverageID){
		return eduAdminDAO.getCourseStudyAverage(courseStudyAverageID);
	}
	
	public List<CourseStudyAverage> getCourseStudyAverageList(CourseStudyAverage courseStudyAverage, int start, int count){
		return eduAdminDAO.getCourseStudyAverageList(courseStudyAverage, start, count);
	}
	
	/**
	 * Takes no argument, so what gets inserted is decided wholly by the DAO.
	 */
	public void insertCourseStudyAverage(){
		eduAdminDAO.insertCourseStudyAverage();
	}
	
	public void updateCourseStudyAverage(CourseStudyAverage courseStudyAverage){
		eduAdminDAO.updateCourseStudyAverage(courseStudyAverage);
	}
	
	public void removeCourseStudyAverage(CourseStudyAverage courseStudyAverage){
		eduAdminDAO.removeCourseStudyAverage(courseStudyAverage);
	}

	public List<Major> getMajorList(Major major) {
		// Guarding on isDebugEnabled skips both debug calls when debug logging is off; the DAO
		// result is returned as is.
		if (logger.isDebugEnabled()) {
			logger.debug("getMajorList() - start");
		}

		List<Major> returnList = eduAdminDAO.getMajorList(major);

		if (logger.isDebugEnabled()) {
			logger.debug("getMajorList() - end");
		}
		return returnList;
	}
	
	public Major getMajor(Major major) {
		return eduAdminDAO.getMajor(major);
	}
	
	public Course getCourse(Course course) {
		return eduAdminDAO.getCourse(course);
	}
	
	/**
	 * No filter: the DAO decides which courses are returned.
	 */
	public List<Course> getCourseList() {
		return eduAdminDAO.getCourseList();
	}
	
	
	public void insertCourseProgress(CourseProgress courseProgress) {
		eduAdminDAO.insertCourseProgress(courseProgress);
	}
    /**
     * 学习计划单个的信息
     * @param courseProgress
     * @return
     */
	public CourseProgress getCourseProgress(CourseProgress courseProgress){
		// Returns a single study-plan record matched by the fields set on the argument.
		return eduAdminDAO.getCourseProgress(courseProgress);
	}
	
	public List<CourseProgress> getCourseProgressList(CourseProgress courseProgress,int start,int count) {
		return eduAdminDAO.getCourseProgressList(courseProgress, start, count);
	}
	
	public int getCourseProgressListCount(CourseProgress courseProgress) {
		return eduAdminDAO.getCourseProgressListCount(courseProgress);
	}

	public List<CoursePhase> getCoursePhaseList(CoursePhase coursePhase) {
		return eduAdminDAO.getCoursePhaseList(coursePhase);
	}
	
	public void insertCoursePhase(CoursePhase coursePhase) {
		eduAdminDAO.insertCoursePhase(coursePhase);
	}
	
	/**
	 * Progress and phases are removed by separate calls; this facade does not remove a progress
	 * row's phases for it.
	 */
	public void removeCourseProgress(CourseProgress courseProgress) {
		eduAdminDAO.removeCourseProgress(courseProgress);
	}
	
	public void removeCoursePhase(CoursePhase coursePhase) {
		eduAdminDAO.removeCoursePhase(coursePhase);
	}
	
	public void updateCourseProgress(CourseProgress courseProgress) {
		eduAdminDAO.updateCourseProgress(courseProgress);
	}
    /**
     * 单个阶段信息
     */
	public CoursePhase getCoursePhase(CoursePhase coursePhase){
		return eduAdminDAO.getCoursePhase(coursePhase);
	}

	/**
	 * 修改阶段信息
	 */
	public void updateCoursePhase(CoursePhase coursePhase){
		eduAdminDAO.updateCoursePhase(coursePhase);
	}
	/**
     * 管理员信息
     */
	public AdminUser getAdminUser(String adminID){
		return eduAdminDAO.getAdminUser(adminID);
	}
    /**
     * 管理员列表信息
     */
	public List<AdminUser> getAdminUserList(AdminUser adminUser, int start,int count){
		return eduAdminDAO.getAdminUserList(adminUser, start, count);
	}
	/**
     * 管理员列表信息
     */
	public List<AdminUser> getAdminUserList(AdminUser adminUser){
		return eduAdminDAO.getAdminUserList(adminUser);
	}
	
	public void insertAdminUser(AdminUser adminUser){
		eduAdminDAO.insertAdminUser(adminUser);
	}
	
	public void updateAdminUser(AdminUser adminUser){
		eduAdminDAO.updateAdminUser(adminUser);
	}

	public void removeAdminUser(AdminUser adminUser){
		eduAdminDAO.removeAdminUser(adminUser);
	}
	
	/**
     * 班级信息
     */
	public Class getClass(String classID){
		// Returns the domain Class found by ID, unlike getClass(MemberClass) above, which returns
		// a MemberClass.
		return eduAdminDAO.getClass(classID);
	}
    /**
     * 班级列表信息
     */
	public List<Class> getClassList(Class class1, int start,int count){
		// Paged form; getClassLists below is the unpaged form under a different name rather than
		// an overload.
		return eduAdminDAO.getClassList(class1, start, count);
	}
	/**
     * 班级列表信息
     */
	public List<Class> getClassLists(Class class1){
		return eduAdminDAO.getClassLists(class1);
	}

	
	public void insertClass(Class class1){
		eduAdminDAO.insertClass(class1);
	}
	
	public void updateClass(Class class1){
		eduAdminDAO.updateClass(class1);
	}

	public void removeClass(Class class1){
		eduAdminDAO.removeClass(class1);
	}
	
	public void removeClassAdviser(ClassAdviser classadviser){
		eduAdminDAO.removeClassAdviser(classadviser);
	}
	
	public void insertClassAdviser(ClassAdviser classadviser){
		eduAdminDAO.insertClassAdviser(classadviser);
	}
	
	/**
	 * 修改老师
	 */
	public void updateTeacher(String adminID , String[] classID){
	
		// A filter with only adminID set, so the removal below targets this admin's adviser rows
		// whatever their class.
		ClassAdviser classadviser = new ClassAdviser();
		classadviser.setAdminID(adminID);
		// Removal comes before any insert so the admin ends up linked to exactly the classes
		// passed; with an empty classID array the admin is left with no classes at all.
		eduAdminDAO.removeClassAdviser(classadviser);
		// A null classID array throws here, after the removal has already run; a class ID listed
		// twice is inserted twice, since nothing here removes duplicates.
		for (int i=0; i<classID.length; i++){
			String cID = classID[i];
			ClassAdviser classadviser1 = new ClassAdviser();
			classadviser1.setAdminID(adminID);
			classadviser1.setClassID(cID);
			// One new ClassAdviser per class, e.g. adminID "a1" with {"c1","c2"} gives the rows
			// (a1,c1) and (a1,c2).
			eduAdminDAO.insertClassAdviser(classadviser1);
		}
	}
	/**
     * 投诉信息
     */
	public Feekback getFeekback(String feekbackID){
		return eduAdminDAO.getFeekback(feekbackID);
	}
    /**
     * 投诉列表信息
     */
	public List<Feekback> getFeekbackList(Feekback feekback, int start,int count){
		// Paged list with no matching count method; getFeekbacks and getFeekbacksCount below are
		// the paged pair that share a filter.
		return eduAdminDAO.getFeekbackList(feekback, start, count);
	}
	
	public List<Feekback> getFeekbacks(Feekback feekback, int start,int count){
		return eduAdminDAO.getFeekbacks(feekback, start, count);
	}
	
	public int getFeekbacksCount(Feekback feekback){
		return eduAdminDAO.getFeekbacksCount(feekback);
	}
	
	public void insertFeekback(Feekback feekback){
		eduAdminDAO.insertFeekback(feekback);
	}
	
	public void updateFeekback(Feekback feekback){
		eduAdminDAO.updateFeekback(feekback);
	}

	public void removeFeekback(Feekback feekback){
		eduAdminDAO.removeFeekback(feekback);
	}
	/**
     * 投诉
     */
	public Feekback getFeekBack(Feekback feekback){
		// Note the capital B: this overload takes a Feekback filter, while getFeekback above takes
		// an ID string.
		return eduAdminDAO.getFeekBack(feekback);
	}
	/**
     * 投诉条数
     */
	public int getUnfeekCount(){
		// Takes no filter; the DAO alone decides which feedback counts as unhandled.
		return eduAdminDAO.getUnfeekCount();
	}
	/**
     * 获取FAQ章节列表
	 * @param faqCourse 
     */
	public List<FaqCourse> getFaqCourseList(FaqCourse faqCourse){
		return eduAdminDAO.getFaqCourseList(faqCourse);
	}
	/**
	 * Paged overload; getFaqCourseCount gives the total for the same filter.
	 */
	public List<FaqCourse> getFaqCourseList(FaqCourse faqCourse, int start,
			int count) {
		return eduAdminDAO.getFaqCourseList(faqCourse, start, count);
	}
	public int getFaqCourseCount(FaqCourse faqCourse) {
		return eduAdminDAO.getFaqCourseCount(faqCourse);
	}
	/**
	 * 插入课程章节
	 * @param faqCourse 
	 */
	public void insertFaqCourse(FaqCourse faqCourse){
		eduAdminDAO.insertFaqCourse(faqCourse);
	}

	/**
	 * 创建逻辑章节
	 * @param chapterList 
	 */
	public void insertChapterList(List<Chapter> chapterList){
		// The whole list goes to the DAO in one call; whether the rows are written as one batch is
		// up to the DAO.
		eduAdminDAO.insertChapterList(chapterList);
	}

	/**
	 * 删除课程章节
	 * @param faqCourse 
	 */
	public void removeFaqCourse(FaqCourse faqCourse){
		eduAdminDAO.removeFaqCourse(faqCourse);
	}
	/**
     * 获取FAQ章节信息
	 * @param faqCourse 
	 */
	public FaqCourse getFaqCourse(FaqCourse faqCourse){
		return eduAdminDAO.getFaqCourse(faqCourse);
	}

	/**
	 * 更新FAQ章节信息
	 * @param faqCourse 
	 */
	public void updateFaqCourse(FaqCourse faqCourse){
		eduAdminDAO.updateFaqCourse(faqCourse);
	}
	/**
	 * 获取情况报表
	 */
	public MemberReport getMemberReport(String reportID, String adminID){
		// Needs both a report ID and an admin ID; both are passed to the DAO as they are.
		return eduAdminDAO.getMemberReport(reportID, adminID);
	}
	/**
	 * 获取情况报表列表
	 */
	public List<MemberReport> getMemberReportList(MemberReport memberReport, int start, int count){
		return eduAdminDAO.getMemberReportList(memberReport, start, count);
	}
	/**
	 * 获取情况报表条数
	 */
	public int getMemberReportListCount(MemberReport memberReport){
		return eduAdminDAO.getMemberReportListCount(memberReport);
	}
	/**
	 * 插入情况报表
	 */
	public void insertMemberReport(MemberReport memberReport){
		eduAdminDAO.insertMemberReport(memberReport);
	}
	/**
	 * 修改情况报表
	 */
	public void updateMemberReport(MemberReport memberReport){
		eduAdminDAO.updateMemberReport(memberReport);
	}
	/**
	 * 删除情况报表
	 */	
	public void removeMemberReport(MemberReport memberReport){
		eduAdminDAO.removeMemberReport(memberReport);
	}
	/**
	 * 获取FAQ修改记录
	 */	
	public FaqLog getFaqLog(String faqLogID){
		return eduAdminDAO.getFaqLog(faqLogID);
	}
	/**
	 * 获取FAQ修改记录
	 */	
	public FaqLog getFaqLog(FaqLog faqLog){
		// Overload that matches by the fields set on a FaqLog rather than by an ID string.
		return eduAdminDAO.getFaqLog(faqLog);
	}
	/**
	 * 获取FAQ修改记录列表
	 */
	public List<FaqLog> getFaqLogList(FaqLog faqLog, int start, int count){
		return eduAdminDAO.getFaqLogList(faqLog, start, count);
	}
	
	/**
	 * 获取FAQ修改记录列表
	 */
	public List<FaqLog> getFaqModifyLogs(Map paraMap, int start, int count){
		// Raw Map filter; getFaqModifyLogsCount takes a Map<String, Object> for the total, so
		// callers should pass the same keys to both.
		return eduAdminDAO.getFaqModifyLogs(paraMap, start, count);
	}
	/**
	 * 获取FAQ修改记录列表
	 */
	public List<FaqLog> getFaqLogList(FaqLog faqLog){
		return eduAdminDAO.getFaqLogList(faqLog);
	}
	/**
	 * 插入FAQ修改记录
	 */
	public void insertFaqLog(FaqLog faqLog){
		eduAdminDAO.insertFaqLog(faqLog);
	}
	/**
	 * 修改FAQ修改记录
	 */
	public void updateFaqLog(FaqLog faqLog){
		eduAdminDAO.updateFaqLog(faqLog);
	}
	/**
	 * 删除FAQ修改记录
	 */
	public void removeFaqLog(FaqLog faqLog){
		eduAdminDAO.removeFaqLog(faqLog);
	}
	/**
	 * 获取FAQ修改记录条数
	 */	
	public int getFaqModifyLogsCount(Map<String, Object> paraMap){
		return eduAdminDAO.getFaqModifyLogsCount(paraMap);
	}
	
	public void insertMessageLog(MessageLog messageLog){
		eduAdminDAO.insertMessageLog(messageLog);
	}
	
	public List<MessageLog> getMessageLogList(MessageLog messageLog){
		return eduAdminDAO.getMessageLogList(messageLog);
	}
	
	/**
     * 根据班级获取管理员列表
     */
	public List<AdminUser> getAdminListByClassID(AdminUser adminUser){
		return eduAdminDAO.getAdminListByClassID(adminUser);
	}
	
	/**
	 * Separate lookup from getStudentInfo; updateGenerateReport below relies on getStudentInfo,
	 * not this one.
	 */
	public Student getBaseStudent(Student student) {
		return eduAdminDAO.getBaseStudent(student);
	}
	
	public void insertStudentClass(Student student) {
		eduAdminDAO.insertStudentClass(student);
	}
	
	public void removeStudent(Student student) {
		eduAdminDAO.removeStudent(student);
	}
	
	/**
	 * Returns Integer values, not Student objects.
	 */
	public List<Integer> getStudentNoList(Student student){
		return eduAdminDAO.getStudentNoList(student);
	}
	
	public List<Course> getCourseListBymemberID(String memberID) {
		return eduAdminDAO.getCourseListBymemberID(memberID);
	}	
	
	/**
	 * Map-based overload; the other getMemberStudyTimeList takes a MemberStudyTime filter plus
	 * paging.
	 */
	public List<MemberStudyTime> getMemberStudyTimeList(Map<String, String> paraMap){
		return eduAdminDAO.getMemberStudyTimeList(paraMap);
	}

	public List<MemberPaperQuestion> getExerciseStatByCourse(Map<String, String> param){
		return eduAdminDAO.getExerciseStatByCourse(param);
	}	
	
	public List<MemberPaperQuestion> getExaminationStatByCourse(Map<String, String> param){
		return eduAdminDAO.getExaminationStatByCourse(param);
	}
	
	/**
	 * Paged; getUserErrorQuestionsCount takes the same map for the total.
	 */
	public List<Questions> getUserErrorQuestions(Map<String, String> param, int start, int count){
		return eduAdminDAO.getUserErrorQuestions(param, start, count);
	}
	
	public int getUserErrorQuestionsCount(Map<String, String> param){
		return eduAdminDAO.getUserErrorQuestionsCount(param);
	}
	
	public String[][] getStudyPlanByPart(String courseID, String memberID){
		// The DAO receives memberID first and courseID second, the reverse of this method's own
		// parameter order. The raw list must hold ChapterProgress objects, or the casts below
		// throw ClassCastException.
		List courseProgressList = eduAdminDAO.getStudyPlanByPart(memberID, courseID);
		// Holds the third column for the current row only; it is reassigned on every pass, so no
		// value carries over between rows.
		String planStatus = null;
		// One row per progress entry, three columns each; an empty list gives a zero-row array
		// rather than null.
		String[][] studyPlan = new String[courseProgressList.size()][3];
		for(int j=0; j<courseProgressList.size(); j++) {
			// Column 0 holds the part ID and column 1 the part name, copied as the DAO returned
			// them, so either may be null.
			studyPlan[j][0] = ((ChapterProgress)courseProgressList.get(j)).getPartID();
			studyPlan[j][1] = ((ChapterProgress)courseProgressList.get(j)).getPartName();
			java.sql.Date createDate = ((ChapterProgress)courseProgressList.get(j)).getCreateDate();
			// A date strictly before the current moment yields the "建议已完成" marker; a date
			// today-or-later is rendered with Date.toString() as yyyy-mm-dd, and no date as "".
			if(createDate!=null && createDate.before(new Date(System.currentTimeMillis()))) 
				planStatus = "建议已完成";
			else
				planStatus = createDate == null ? "" : createDate.toString();
			// A finished row looks like {partID, partName, status}, e.g. a part dated in the past
			// gets the completed marker in column 2.
			studyPlan[j][2] = planStatus;
		}
		return studyPlan; 
	}
	
	/**
	 * Passes a Course filter to the DAO and returns whatever courses it selects for it.
	 */
	public List<Course> getCourseClassList(Course course){
		return eduAdminDAO.getCourseClassList(course);
	}
	
	public List<FaqCourse> getFaqCourseListByMajorID(FaqCourse faqCourse) {
		return eduAdminDAO.getFaqCourseListByMajorID(faqCourse);
	}
	
	
	public void updateGenerateReport(MemberReport memberReport) {
		// The student is looked up with the report's memberID and classID together, so a member
		// found in another class does not count as a match.
		Student param = new Student();
		param.setMemberID(memberReport.getMemberID());
		param.setClassID(memberReport.getClassID());
		Student student = eduAdminDAO.getStudentInfo(param);
		// If no student matches, getStudentInfo's null result makes this line throw
		// NullPointerException, and the report update below never runs.
		memberReport.setMemberName(student.getUsername());
		// The report is saved only after its memberName has been set from the student's username.
		eduAdminDAO.updateGenerateReport(memberReport);
	}
	
	/**
	 * 根据小节和课程获得学习提高内容
	 * @param partID 小节ID
	 * @param courseID 课程ID
	 */
	public List<DemondContent> getStudyDemondContent(String partID, String courseID){
		// The part ID and course ID are passed in this same order to the DAO.
		return eduAdminDAO.getStudyDemondContent(partID, courseID);
	}

	/**
	 * 根据班主任聊天记录ID获得班主任聊天记录列表
	 */
	public List<ManagerChat> getManagerChatList(ManagerChat managerChat, int start, int count){
		// Paged; getManagerChatListCount takes the same ManagerChat filter for the total.
		return eduAdminDAO.getManagerChatList(managerChat, start, count);
	}
	
	public int getManagerChatListCount(ManagerChat managerChat){
		return eduAdminDAO.getManagerChatListCount(managerChat);
	}
	
	/**
	 * 根据班主任聊天记录ID获得学员聊天记录列表
	 */
	public List<ClassChat> getClassChatList(ClassChat classChat){
		return eduAdminDAO.getClassChatList(classChat);
	}
	
	/**
	 * 插入班主任聊天记录
	 */
	public void insertManagerChat(ManagerChat managerChat){
		eduAdminDAO.insertManagerChat(managerChat);
	}
	
	/**
	 * 获取班主任聊天记录的Seq
	 */
	public String getManagerChatSeq() {
		// This facade never calls this itself; insertManagerChat and insertClassChatList are
		// separate calls, so tying a sequence value to the rows they write is up to the caller.
		return eduAdminDAO.getManagerChatSeq();
	}
	
	/**
	 * 插入学员聊天记录列表
	 */
	public void insertClassChatList(List<ClassChat> classChatList) {
		// The whole list is handed over in one call; an empty list is passed through as it is.
		eduAdminDAO.insertClassChatList(classChatList);
	}
	
	/**
	 * 取得班级策略人群信息列表
	 */
	public List<ClassStrategy> getClassStrategyList(ClassStrategy classStrategy
			, int start, int count) {
		// Paged list; getClassStrategyListCount takes the same filter for the total.
		return eduAdminDAO.getClassStrategyList(classStrategy, start, count);
	}
   
	public int getClassStrategyListCount(ClassStrategy classStrategy) {
		return eduAdminDAO.getClassStrategyListCount(classStrategy);
	}

	/**
	 * Single insert; no method here updates or removes a class strategy.
	 */
	public void insertClassStrategy(ClassStrategy classStrategy) { 
		eduAdminDAO.insertClassStrategy(classStrategy);
	}
	
}
