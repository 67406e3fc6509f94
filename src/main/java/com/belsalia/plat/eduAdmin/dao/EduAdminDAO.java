/*
 * Gives the education-admin code one point of access to its database. Each public method forwards
 * to a named iBATIS mapped statement through the Spring SqlMapClientTemplate inherited from DAO,
 * passing the caller's domain object, a Map of named parameters, or a probe object built from an
 * id. Lists come unpaged, paged by skip and max, or with a matching _count call that a caller
 * pairs with the paged list to size its pages. Several single-row reads reuse a list's statement
 * id through queryForObject, and two bulk inserts queue their rows in one iBATIS batch. The class
 * holds no state besides a static logger.
 */
package com.belsalia.plat.eduAdmin.dao;

import com.belsalia.plat.faq.domain.DemondContent;
import com.belsalia.plat.eduAdmin.domain.AdminUser;
import com.belsalia.plat.faq.domain.Chapter;
import com.belsalia.plat.eduAdmin.domain.ChapterProgress;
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
import com.belsalia.plat.rad.dao.DAO;
import com.belsalia.plat.rad.dao.DAOException;
import com.ibatis.sqlmap.client.SqlMapExecutor;

import java.sql.SQLException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.logging.Logger;

import org.springframework.orm.ibatis.SqlMapClientCallback;

public class EduAdminDAO extends DAO {

    /**
     * Shared java.util.logging logger, written to only by the two messager list reads. Methods
     * whose parameter is named log (OutboundLog, FaqLog, MessageLog) shadow this field inside
     * their bodies, so log there means the parameter.
     */
    private static Logger log = Logger.getLogger(EduAdminDAO.class.getName());

    /**
     * Message
     * 
     */

    public List<ClassMessager> getClassMessagerList(ClassMessager messager, int skip, int max)
            throws DAOException {
        log.info("getClassMessagerList()");
        // With skip and max, iBATIS skips the first skip rows and returns at most max. If 45 rows
        // match and max is 20, a caller asks for skip 0, 20 and 40, and the last call returns 5
        // rows; the 45 comes from getClassMessagerListCount.
        return getSqlMapClientTemplate().queryForList("getClassMessager", messager, skip, max);
    }

    public int getClassMessagerListCount(ClassMessager messager) {
        // The cast unboxes to int, so the count statement must yield exactly one Integer. A null
        // result throws NullPointerException here, and a result of another numeric type throws
        // ClassCastException.
        return (Integer) getSqlMapClientTemplate().queryForObject("getClassMessager_count",
                messager);
    }

    public List<ClassMessager> getBeforeClassMessagerList(ClassMessager messager)
            throws DAOException {
        log.info("getClassMessagerList()");
        // Unpaged, so every matching row is loaded into memory at once.
        return getSqlMapClientTemplate().queryForList("getBeforeClassMessager", messager);
    }

    public ClassMessager getClassMessager(ClassMessager messager) throws DAOException {
        // Shares the getClassMessager statement with the paged list. queryForObject returns null
        // when nothing matches and iBATIS throws when more than one row matches, so the caller
        // must fill enough fields in messager to single out one row.
        return (ClassMessager) getSqlMapClientTemplate().queryForObject("getClassMessager",
                messager);
    }

    public List<MemberClass> getClassList(MemberClass mc) {
        return getSqlMapClientTemplate().queryForList("getMemberClass", mc);
    }

    /**
     * Takes a MemberClass argument, so this overloads rather than overrides the no-argument
     * Object.getClass(); it reuses the getMemberClass statement of getClassList for a single row.
     */
    public MemberClass getClass(MemberClass mc) {
        return (MemberClass) getSqlMapClientTemplate().queryForObject("getMemberClass", mc);
    }

    public List<MemberClass> getClassAllInfoList(MemberClass mc, int skip, int max) {
        return getSqlMapClientTemplate().queryForList("getClassAllInfo", mc, skip, max);
    }

    public int getClassAllInfoListCount(MemberClass mc) {
        return (Integer) getSqlMapClientTemplate().queryForObject("getClassAllInfo_count", mc);
    }

    public void updateClassMessager(ClassMessager messager) {
        getSqlMapClientTemplate().update("updateClassMessager", messager);
    }

    public void insertClassMessager(ClassMessager messager) {
        // Runs the insert SQL through update() rather than insert(). Both execute the statement,
        // but only insert() returns a selectKey-generated key, and the result is discarded here
        // either way.
        getSqlMapClientTemplate().update("insertClassMessager", messager);
    }

    /**
     * Notice
     */
    public List<Notice> getNoticeList(Notice notice, int skip, int max) {
        // Paged like the messager list; getNoticeListCount supplies the total for the same Notice
        // filter.
        return getSqlMapClientTemplate().queryForList("getNotice", notice, skip, max);
    }

    public int getNoticeListCount(Notice notice) {
        return (Integer) getSqlMapClientTemplate().queryForObject("getNotice_count", notice);
    }

    public Notice getNotice(Notice notice) {
        // Same getNotice statement as the list, so the filter must match at most one row.
        return (Notice) getSqlMapClientTemplate().queryForObject("getNotice", notice);
    }

    public void insertNotice(Notice notice) {
        getSqlMapClientTemplate().insert("insertNotice", notice);
    }

    public void updateNotice(Notice notice) {
        getSqlMapClientTemplate().update("updateNotice", notice);
    }

    public void updateClass(MemberClass mc) {
        // Updates through updateMemberClass with no row-count check. The other updateClass
        // overload, taking the domain Class, runs a different statement and demands exactly one
        // affected row. Java picks between them by the argument's static type.
        getSqlMapClientTemplate().update("updateMemberClass", mc);
    }

    public List<Student> getStudentList(Student student) {
        return getSqlMapClientTemplate().queryForList("getStudent", student);
    }

    public OutboundMember getOutboundMember(OutboundMember member) {
        return (OutboundMember) getSqlMapClientTemplate().queryForObject("getOutboundMember",
                member);
    }

    public void insertOutboundRecord(OutboundRecord record) {
        getSqlMapClientTemplate().insert("insertOutboundRecord", record);
    }

    public void updateOutboundMember(OutboundMember member) {
        getSqlMapClientTemplate().update("updateOutboundMember", member);
    }

    public List<OutboundRecord> getOutboundRecordList(OutboundRecord record) {
        return getSqlMapClientTemplate().queryForList("getOutboundRecord", record);
    }

    public Student getStudentInfo(Student student) {
        // getStudentInfo backs three reads: this single-row form, the unpaged list and the paged
        // list, with getStudentInfoListCount for totals.
        return (Student) getSqlMapClientTemplate().queryForObject("getStudentInfo", student);
    }

    public List<Student> getStudentInfoList(Student student) {
        return getSqlMapClientTemplate().queryForList("getStudentInfo", student);
    }

    public List<Student> getStudentInfoList(Student student, int skip, int max) {
        return getSqlMapClientTemplate().queryForList("getStudentInfo", student, skip, max);
    }

    public int getStudentInfoListCount(Student student) {
        return (Integer) getSqlMapClientTemplate().queryForObject("getStudentInfo_count", student);
    }

    public void insertOutboundLog(OutboundLog log) {
        // The parameter named log hides the logger field, so nothing is logged through it here.
        getSqlMapClientTemplate().insert("insertOutboundLog", log);
    }

    public List<OutboundLog> getOutboundLogList(OutboundLog log) {
        return getSqlMapClientTemplate().queryForList("getOutboundLog", log);
    }

    public void updateStudentClass(Student student) {
        getSqlMapClientTemplate().update("updateStudentClass", student);
    }

    public void updateStudent(Student student) {
        getSqlMapClientTemplate().update("updateStudent", student);
    }

    public Faq getFaq(String faqID) throws DAOException {
        // Wraps the id in an otherwise empty Faq so the shared getFaq statement, also used by
        // getFaqList, receives an object parameter carrying only the id.
        Faq faq = new Faq();
        faq.setFaqID(faqID);
        return (Faq) getSqlMapClientTemplate().queryForObject("getFaq", faq);
    }

    public List<Faq> getFaqList(Faq faq, int skip, int max) throws DAOException {
        return getSqlMapClientTemplate().queryForList("getFaq", faq, skip, max);
    }

    public void insertFaq(Faq faq) throws DAOException {
        getSqlMapClientTemplate().insert("insertFaq", faq);
    }

    public void updateFaq(Faq faq) throws DAOException {
        // The third argument makes Spring compare the affected-row count with 1 and throw
        // JdbcUpdateAffectedIncorrectNumberOfRowsException otherwise. Updating an id that matches
        // no row therefore fails instead of doing nothing; whether earlier work rolls back depends
        // on the caller's transaction.
        getSqlMapClientTemplate().update("updateFaq", faq, 1);
    }

    public void removeFaq(Faq faq) throws DAOException {
        // Deletes ignore the affected-row count, so removing a missing row raises no error.
        getSqlMapClientTemplate().delete("removeFaq", faq);
    }

    public MemberStudyTime getMemberStudyTime(String timeID) throws DAOException {
        MemberStudyTime time = new MemberStudyTime();
        // Same probe pattern as getFaq, with only timeID set.
        time.setTimeID(timeID);
        return (MemberStudyTime) getSqlMapClientTemplate().queryForObject("getMemberStudyTime",
                time);
    }

    public List<MemberStudyTime> getMemberStudyTimeList(MemberStudyTime time, int skip, int max)
            throws DAOException {
        return getSqlMapClientTemplate().queryForList("getMemberStudyTime", time, skip, max);
    }

    public void insertMemberStudyTime(MemberStudyTime time) throws DAOException {
        getSqlMapClientTemplate().insert("insertMemberStudyTime", time);
    }

    public void updateMemberStudyTime(MemberStudyTime time) throws DAOException {
        // Same exactly-one-row requirement as updateFaq.
        getSqlMapClientTemplate().update("updateMemberStudyTime", time, 1);
    }

    public void removeMemberStudyTime(MemberStudyTime time) throws DAOException {
        getSqlMapClientTemplate().delete("removeMemberStudyTime", time);
    }

    public List<CourseStudyAverage> getAverageStudyTime(Map map, int skip, int max)
            throws DAOException {
        // Raw Map parameter: its keys must be the property names the getAverageStudyTime statement
        // refers to. getAverageStudyTimeCount takes the same map for the page total.
        return getSqlMapClientTemplate().queryForList("getAverageStudyTime", map, skip, max);
    }

    public int getAverageStudyTimeCount(Map map) throws DAOException {
        return (Integer) getSqlMapClientTemplate().queryForObject("getAverageStudyTime_count", map);
    }


    public CourseStudyAverage getCourseStudyAverage(String averageID) throws DAOException {
        CourseStudyAverage average = new CourseStudyAverage();
        average.setAverageID(averageID);
        return (CourseStudyAverage) getSqlMapClientTemplate().queryForObject(
                "getCourseStudyAverage", average);
    }

    public List<CourseStudyAverage> getCourseStudyAverageList(CourseStudyAverage average, int skip,
            int max) throws DAOException {
        return getSqlMapClientTemplate().queryForList("getCourseStudyAverage", average, skip, max);
    }

    public void insertCourseStudyAverage() throws DAOException {
        // Passes no parameter object, so whatever rows are inserted depend entirely on the mapped
        // statement.
        getSqlMapClientTemplate().insert("insertCourseStudyAverage");
    }

    public void updateCourseStudyAverage(CourseStudyAverage average) throws DAOException {
        // Requires exactly one affected row, like the other updates that pass 1.
        getSqlMapClientTemplate().update("updateCourseStudyAverage", average, 1);
    }

    public void removeCourseStudyAverage(CourseStudyAverage average) throws DAOException {
        getSqlMapClientTemplate().delete("removeCourseStudyAverage", average);
    }

    public List<Major> getMajorList(Major major) throws DAOException {
        return getSqlMapClientTemplate().queryForList("getMajor", major);
    }

    public Major getMajor(Major major) throws DAOException {
        return (Major) getSqlMapClientTemplate().queryForObject("getMajor", major);
    }

    public Course getCourse(Course course) throws DAOException {
        return (Course) getSqlMapClientTemplate().queryForObject("getCourse", course);
    }

    public List<Course> getCourseList() throws DAOException {
        // Runs getCourseList with no parameter, so there is no filtering on the Java side.
        return getSqlMapClientTemplate().queryForList("getCourseList");
    }

    public void insertCourseProgress(CourseProgress progress) {
        getSqlMapClientTemplate().insert("insertCourseProgress", progress);
    }

    public CourseProgress getCourseProgress(CourseProgress progress) {
        return (CourseProgress) getSqlMapClientTemplate().queryForObject("getCourseProgress",
                progress);
    }

    public List<CourseProgress> getCourseProgressList(CourseProgress progress, int skip, int max) {
        // Paged pair with getCourseProgressListCount. Both use the same CourseProgress as the
        // filter, so the total and the pages stay consistent.
        return getSqlMapClientTemplate().queryForList("getCourseProgress", progress, skip, max);
    }

    public int getCourseProgressListCount(CourseProgress progress) {
        return (Integer) getSqlMapClientTemplate().queryForObject("getCourseProgress_count",
                progress);
    }

    public List<CoursePhase> getCoursePhaseList(CoursePhase phase) {
        return getSqlMapClientTemplate().queryForList("getCoursePhase", phase);
    }

    public void insertCoursePhase(CoursePhase phase) {
        getSqlMapClientTemplate().insert("insertCoursePhase", phase);
    }

    public void removeCourseProgress(CourseProgress progress) {
        getSqlMapClientTemplate().delete("removeCourseProgress", progress);
    }

    public void removeCoursePhase(CoursePhase phase) {
        getSqlMapClientTemplate().delete("removeCoursePhase", phase);
    }

    public void updateCourseProgress(CourseProgress progress) {
        // No row-count check, unlike updateFaq or updateAdminUser.
        getSqlMapClientTemplate().update("updateCourseProgress", progress);
    }

    public CoursePhase getCoursePhase(CoursePhase phase) {
        return (CoursePhase) getSqlMapClientTemplate().queryForObject("getCoursePhase", phase);
    }

    public void updateCoursePhase(CoursePhase phase) {
        getSqlMapClientTemplate().update("updateCoursePhase", phase);
    }

    public List<FaqCourse> getFaqCourseList(FaqCourse course) throws DAOException {
        return getSqlMapClientTemplate().queryForList("getFaqCourse", course);
    }

    public List<FaqCourse> getFaqCourseList(FaqCourse course, int skip, int max)
            throws DAOException {
        return getSqlMapClientTemplate().queryForList("getFaqCourse", course, skip, max);
    }

    public Integer getFaqCourseCount(FaqCourse course) throws DAOException {
        // Returns Integer rather than int, so a null from the statement reaches the caller instead
        // of throwing here.
        return (Integer) getSqlMapClientTemplate().queryForObject("getFaqCourseCount", course);
    }

    public AdminUser getAdminUser(String adminID) throws DAOException {
        AdminUser user = new AdminUser();
        // Probe object with only adminID set, passed to the same getAdminUser statement used by
        // both list forms.
        user.setAdminID(adminID);
        return (AdminUser) getSqlMapClientTemplate().queryForObject("getAdminUser", user);
    }

    public void insertFaqCourse(FaqCourse course) {
        getSqlMapClientTemplate().insert("insertFaqCourse", course);
    }

    public List<AdminUser> getAdminUserList(AdminUser user, int skip, int max) throws DAOException {
        return getSqlMapClientTemplate().queryForList("getAdminUser", user, skip, max);
    }

    public List<AdminUser> getAdminUserList(AdminUser user) {
        return getSqlMapClientTemplate().queryForList("getAdminUser", user);
    }

    public void insertChapterList(final List<Chapter> list) {
        // execute hands the callback one SqlMapExecutor, so all queued inserts go through the same
        // session and connection.
        getSqlMapClientTemplate().execute(new SqlMapClientCallback() {
            @SuppressWarnings("unchecked")
            public Object doInSqlMapClient(SqlMapExecutor executor) throws SQLException {
                // After startBatch, each following insert is queued instead of sent immediately.
                executor.startBatch();
                for (int i = 0; i < list.size(); i++) {
                    // Each element becomes the parameter object of insertChapter. Nothing reaches
                    // the database until executeBatch.
                    executor.insert("insertChapter", list.get(i));
                }
                // Sends all queued inserts together. An empty list queues nothing, so no insert is
                // sent. An SQLException thrown here leaves the callback, and the template
                // translates it into Spring's DataAccessException hierarchy.
                executor.executeBatch();
                // The template's return value is not used by insertChapterList, so the callback
                // returns null.
                return null;
            }
        });
    }

    public void insertAdminUser(AdminUser user) throws DAOException {
        getSqlMapClientTemplate().insert("insertAdminUser", user);
    }

    public void updateAdminUser(AdminUser user) throws DAOException {
        getSqlMapClientTemplate().update("updateAdminUser", user, 1);
    }

    public void removeAdminUser(AdminUser user) throws DAOException {
        getSqlMapClientTemplate().delete("removeAdminUser", user);
    }

    public com.belsalia.plat.eduAdmin.domain.Class getClass(String classID) throws DAOException {
        // The domain type is written fully qualified because the simple name Class would resolve
        // to java.lang.Class.
        com.belsalia.plat.eduAdmin.domain.Class c = new com.belsalia.plat.eduAdmin.domain.Class();
        c.setClassID(classID);
        return (com.belsalia.plat.eduAdmin.domain.Class) getSqlMapClientTemplate().queryForObject(
                "getClass", c);
    }

    public List<com.belsalia.plat.eduAdmin.domain.Class> getClassList(
            com.belsalia.plat.eduAdmin.domain.Class c, int skip, int max) throws DAOException {
        return getSqlMapClientTemplate().queryForList("getClass", c, skip, max);
    }

    public List<com.belsalia.plat.eduAdmin.domain.Class> getClassLists(
            com.belsalia.plat.eduAdmin.domain.Class c) throws DAOException {
        return getSqlMapClientTemplate().queryForList("getClass", c);
    }

    public void insertClass(com.belsalia.plat.eduAdmin.domain.Class c) throws DAOException {
        getSqlMapClientTemplate().insert("insertClass", c);
    }

    public void updateClass(com.belsalia.plat.eduAdmin.domain.Class c) throws DAOException {
        // Requires exactly one affected row. The MemberClass overload of updateClass has no such
        // check.
        getSqlMapClientTemplate().update("updateClass", c, 1);
    }

    public void removeClass(com.belsalia.plat.eduAdmin.domain.Class c) throws DAOException {
        getSqlMapClientTemplate().delete("removeClass", c);
    }

    public void removeClassAdviser(ClassAdviser adviser) {
        getSqlMapClientTemplate().delete("deleteClass_adviser", adviser);
    }

    public void insertClassAdviser(ClassAdviser adviser) {
        getSqlMapClientTemplate().insert("insertClass_adviser", adviser);
    }

    public ClassAdviser getClassAdviser(ClassAdviser adviser) {
        // Single-row read through the findClass_adviser statement, so the adviser filter must
        // match at most one row.
        return (ClassAdviser) getSqlMapClientTemplate().queryForObject("findClass_adviser", adviser);
    }

    public Feekback getFeekback(String feekbackID) throws DAOException {
        Feekback feekback = new Feekback();
        feekback.setFeekbackID(feekbackID);
        return (Feekback) getSqlMapClientTemplate().queryForObject("getFeekback", feekback);
    }

    public List<Feekback> getFeekbackList(Feekback feekback, int skip, int max) throws DAOException {
        return getSqlMapClientTemplate().queryForList("getFeekback", feekback, skip, max);
    }

    public List<Feekback> getFeekbacks(Feekback feekback, int skip, int max) throws DAOException {
        // Runs the getFeekbackList statement, not the getFeekback statement that the similarly
        // named getFeekbackList method uses. Its total comes from getFeekbacksCount.
        return getSqlMapClientTemplate().queryForList("getFeekbackList", feekback, skip, max);
    }

    public int getFeekbacksCount(Feekback feekback) {
        return (Integer) getSqlMapClientTemplate().queryForObject("getFeekbackList_count", feekback);
    }

    public void insertFeekback(Feekback feekback) throws DAOException {
        getSqlMapClientTemplate().insert("insertFeekback", feekback);
    }

    public void updateFeekback(Feekback feekback) throws DAOException {
        // No row-count check, so an update that matches nothing passes silently.
        getSqlMapClientTemplate().update("updateFeekback", feekback);
    }

    public void removeFeekback(Feekback feekback) throws DAOException {
        getSqlMapClientTemplate().delete("removeFeekback", feekback);
    }

    public Feekback getFeekBack(Feekback feekback) throws DAOException {
        // Same getFeekback statement as getFeekback(String), but it filters on every field the
        // caller filled in rather than only the id.
        return (Feekback) getSqlMapClientTemplate().queryForObject("getFeekback", feekback);
    }

    public Integer getUnfeekCount() throws DAOException {
        // Parameterless count returned as a nullable Integer.
        return (Integer) getSqlMapClientTemplate().queryForObject("getUnfeekCount");
    }

    public void removeFaqCourse(FaqCourse course) {
        getSqlMapClientTemplate().delete("removeFaqCourse", course);
    }

    public FaqCourse getFaqCourse(FaqCourse course) {
        return (FaqCourse) getSqlMapClientTemplate().queryForObject("getFaqCourse", course);
    }

    public void updateFaqCourse(FaqCourse course) {
        getSqlMapClientTemplate().update("updateFaqCourse", course);
    }

    public MemberReport getMemberReport(String reportID, String adminID) throws DAOException {
        // Both reportID and adminID are set on the probe, so the statement receives both values
        // for its lookup.
        MemberReport report = new MemberReport();
        report.setReportID(reportID);
        report.setAdminID(adminID);
        return (MemberReport) getSqlMapClientTemplate().queryForObject("getMemberReport", report);
    }

    public List<MemberReport> getMemberReportList(MemberReport report, int skip, int max)
            throws DAOException {
        return getSqlMapClientTemplate().queryForList("getMemberReport", report, skip, max);
    }

    public int getMemberReportListCount(MemberReport report) {
        // Paired with getMemberReportList. The same MemberReport filter gives the total for
        // paging.
        return (Integer) getSqlMapClientTemplate().queryForObject("getMemberReport_count", report);
    }

    public void insertMemberReport(MemberReport report) throws DAOException {
        getSqlMapClientTemplate().insert("insertMemberReport", report);
    }

    public void updateMemberReport(MemberReport report) throws DAOException {
        getSqlMapClientTemplate().update("updateMemberReport", report);
    }

    public void removeMemberReport(MemberReport report) throws DAOException {
        getSqlMapClientTemplate().delete("removeMemberReport", report);
    }

    public FaqLog getFaqLog(String faqLogID) throws DAOException {
        FaqLog faqLog = new FaqLog();
        faqLog.setFaqLogID(faqLogID);
        // Probe carrying only faqLogID. The overload below passes a caller-built FaqLog instead.
        return (FaqLog) getSqlMapClientTemplate().queryForObject("getFaqLog", faqLog);
    }

    public FaqLog getFaqLog(FaqLog log) throws DAOException {
        return (FaqLog) getSqlMapClientTemplate().queryForObject("getFaqLog", log);
    }

    public List<FaqLog> getFaqLogList(FaqLog log, int skip, int max) throws DAOException {
        return getSqlMapClientTemplate().queryForList("getFaqLog", log, skip, max);
    }

    public List<FaqLog> getFaqModifyLogs(Map map, int skip, int max) {
        // Raw Map parameter, paged. getFaqModifyLogsCount takes the same map to give the total.
        return getSqlMapClientTemplate().queryForList("getFaqModifyLogs", map, skip, max);
    }

    public List<FaqLog> getFaqLogList(FaqLog log) throws DAOException {
        return getSqlMapClientTemplate().queryForList("getFaqLog", log);
    }

    public void insertFaqLog(FaqLog log) throws DAOException {
        getSqlMapClientTemplate().insert("insertFaqLog", log);
    }

    public void updateFaqLog(FaqLog log) throws DAOException {
        // Requires exactly one affected row.
        getSqlMapClientTemplate().update("updateFaqLog", log, 1);
    }

    public void removeFaqLog(FaqLog log) throws DAOException {
        getSqlMapClientTemplate().delete("removeFaqLog", log);
    }

    public int getFaqModifyLogsCount(Map<String, Object> map) {
        return (Integer) getSqlMapClientTemplate().queryForObject("getFaqModifyLogs_count", map);
    }

    public void insertMessageLog(MessageLog log) {
        getSqlMapClientTemplate().insert("insertMessageLog", log);
    }

    public List<MessageLog> getMessageLogList(MessageLog log) {
        return getSqlMapClientTemplate().queryForList("getMessageLog", log);
    }

    public List<AdminUser> getAdminListByClassID(AdminUser user) {
        return getSqlMapClientTemplate().queryForList("getAdminUserByClassID", user);
    }

    public Student getBaseStudent(Student student) {
        return (Student) getSqlMapClientTemplate().queryForObject("getBaseStudent", student);
    }

    public void insertStudentClass(Student student) {
        // Despite its name, this method runs the insertStudent statement.
        getSqlMapClientTemplate().insert("insertStudent", student);
    }

    public void removeStudent(Student student) {
        getSqlMapClientTemplate().delete("removeStudent", student);
    }

    public List<Integer> getStudentNoList(Student student) {
        // Each row comes back as whatever the statement's result class produces; the List<Integer>
        // type is not checked at runtime, so a mismatch surfaces only when an element is read.
        return getSqlMapClientTemplate().queryForList("getStudentNo", student);
    }

    public List<Course> getCourseListBymemberID(String memberID) {
        // Passes the memberID String itself as the parameter object, with no wrapper bean or map.
        return getSqlMapClientTemplate().queryForList("getCourseListBymemberID", memberID);
    }

    public List<MemberStudyTime> getMemberStudyTimeList(Map<String, String> map) {
        return getSqlMapClientTemplate().queryForList("getExaminationStatByCourse", map);
    }

    public List<MemberPaperQuestion> getExerciseStatByCourse(Map<String, String> map) {
        return getSqlMapClientTemplate().queryForList("getExerciseStatByCourse", map);
    }

    public List<MemberPaperQuestion> getExaminationStatByCourse(Map<String, String> map) {
        return getSqlMapClientTemplate().queryForList("getExaminationStatByCourse", map);
    }

    public List<Questions> getUserErrorQuestions(Map<String, String> map, int skip, int max) {
        // Paged read of the getUserErrorQuestions statement; getUserErrorQuestionsCount takes the
        // same map for the total.
        return getSqlMapClientTemplate().queryForList("getUserErrorQuestions", map, skip, max);
    }

    public int getUserErrorQuestionsCount(Map<String, String> map) {
        return (Integer) getSqlMapClientTemplate().queryForObject("getUserErrorQuestions_count",
                map);
    }

    @SuppressWarnings("unchecked")
    public List<ChapterProgress> getStudyPlanByPart(String memberID, String courseID) {
        // Builds a two-key map; the keys memberID and courseID must match the property names used
        // in the getStudyPlanByPart statement.
        Map map = new HashMap(2);
        map.put("memberID", memberID);
        map.put("courseID", courseID);
        return getSqlMapClientTemplate().queryForList("getStudyPlanByPart", map);
    }

    public List<Course> getCourseClassList(Course course) {
        return getSqlMapClientTemplate().queryForList("getCourseClass", course);
    }

    public List<FaqCourse> getFaqCourseListByMajorID(FaqCourse course) {

        return getSqlMapClientTemplate().queryForList("getFaqCourseByMajorID", course);
    }

    public void updateGenerateReport(MemberReport report) {
        Map map = new HashMap();
        // The name is followed directly by the start time with no separator. Name N, start S and
        // end E give "学员 NS ~ E 学习报告". A null name turns into the text null, while a null start or
        // end time throws NullPointerException at toString().
        String title = "学员 " + report.getMemberName() + report.getStartTime().toString() + " ~ "
                + report.getEndTime().toString() + " 学习报告";

        map.put("classID", report.getClassID());
        map.put("memberID", report.getMemberID());
        map.put("courseID", report.getCourseID());
        map.put("title", title);
        // Dates are passed as their toString() text rather than as typed values, so the statement
        // receives whatever format the runtime type of getStartTime() and getEndTime() prints.
        map.put("startDate", report.getStartTime().toString());
        map.put("endDate", report.getEndTime().toString());
        map.put("creator", report.getCreator());
        map.put("reportID", "");
        // getYearNo() must be non-null, or toString() throws before any SQL runs.
        map.put("yearNo", report.getYearNo().toString());

        // Runs generateReport through update() with the assembled map. The affected-row count is
        // ignored.
        getSqlMapClientTemplate().update("generateReport", map);
    }

    public List<DemondContent> getStudyDemondContent(String partID, String courseID) {
        // Same two-key map pattern as getStudyPlanByPart, here with partID and courseID.
        Map map = new HashMap(2);
        map.put("partID", partID);
        map.put("courseID", courseID);
        return getSqlMapClientTemplate().queryForList("getStudyDemondContent", map);
    }

    public List<ManagerChat> getManagerChatList(ManagerChat chat, int skip, int max) {
        return getSqlMapClientTemplate().queryForList("getManagerChat", chat, skip, max);
    }

    public int getManagerChatListCount(ManagerChat chat) {
        // Paired with getManagerChatList. The same ManagerChat filter gives the page total.
        return (Integer) getSqlMapClientTemplate().queryForObject("getManagerChat_count", chat);
    }

    public List<ClassChat> getClassChatList(ClassChat chat) {
        return getSqlMapClientTemplate().queryForList("getClassChat", chat);
    }

    public void insertManagerChat(ManagerChat chat) {
        getSqlMapClientTemplate().insert("insertManagerChat", chat);
    }

    public ManagerChat getManagerChat(ManagerChat chat) {
        return (ManagerChat) getSqlMapClientTemplate().queryForObject("getManagerChat", chat);
    }

    public String getManagerChatSeq() {
        // Parameterless single value, cast to String, so the statement's result class must be
        // String or the cast fails.
        return (String) getSqlMapClientTemplate().queryForObject("getManagerChatSeq");
    }

    public void insertClassChatList(final List<ClassChat> ccList) {
        getSqlMapClientTemplate().execute(new SqlMapClientCallback() {
            @SuppressWarnings("unchecked")
            public Object doInSqlMapClient(SqlMapExecutor executor) throws SQLException {
                // Same batching as insertChapterList: each ClassChat is queued through
                // insertClassChat and sent in one executeBatch. An empty list sends nothing.
                executor.startBatch();
                for (int i = 0; i < ccList.size(); i++) {
                    executor.insert("insertClassChat", ccList.get(i));
                }
                executor.executeBatch();
                return null;
            }
        });
    }

    public List<ClassStrategy> getClassStrategyList(ClassStrategy strategy, int skip, int max) {
        return getSqlMapClientTemplate().queryForList("getClassStrategy", strategy, skip, max);
    }

    public int getClassStrategyListCount(ClassStrategy strategy) {
        // Paired with getClassStrategyList. The same ClassStrategy filter gives the total.
        return (Integer) getSqlMapClientTemplate().queryForObject("getClassStrategy_count",
                strategy);
    }

    public void insertClassStrategy(ClassStrategy strategy) {
        // Plain insert with the caller's object. Any generated key returned by insert() is
        // discarded.
        getSqlMapClientTemplate().insert("insertClassStrategy", strategy);
    }

}
