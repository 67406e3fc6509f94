/*
 * Serves lookup lists for majors, courses, course classes, chapters, categories, course phases,
 * DemondItem rows and issues. Each method runs one named iBATIS statement through the template
 * inherited from DAO. Most methods pass the caller's argument straight through as the parameter.
 * The chapter and category lookups build a fresh parameter holding only the course ID, and
 * getCourseListByMajorID writes a fixed parent value into the caller's Course before querying.
 */
package com.belsalia.plat.faq.dao;

import com.belsalia.plat.faq.domain.Chapter;
import com.belsalia.plat.faq.domain.ChapterProgress;
import com.belsalia.plat.faq.domain.Course;
import com.belsalia.plat.faq.domain.CourseCategory;
import com.belsalia.plat.faq.domain.CoursePhase;
import com.belsalia.plat.faq.domain.DemondItem;
import com.belsalia.plat.eduAdmin.domain.FaqCourse;
import com.belsalia.plat.faq.domain.Major;
import com.belsalia.plat.rad.dao.DAO;

import java.util.List;

public class ItemsDAO extends DAO{
    public ItemsDAO() {
        super();
    }

    /**
     * Passes the raw adminID string as the parameter to "getMajor"; the Major overload below uses a
     * different statement, "getMajorByParam".
     */
    public List<Major> getMajorList(String adminID) {
        return (List<Major>) getSqlMapClientTemplate().queryForList("getMajor", adminID);
    }

    public List<Major> getMajorList(Major major) {
        return (List<Major>) getSqlMapClientTemplate().queryForList("getMajorByParam",major);
    }

    public List<FaqCourse> getFaqCourseListByMajorID(FaqCourse course) {
        return (List<FaqCourse>) getSqlMapClientTemplate().queryForList("getFaqCourseByMajorID", course);
    }

    public List<Course> getCourseListByMajorID(Course course) {
        // Overwrites the caller's parent field with "-1" before querying, so the passed Course
        // stays changed after return. getCourseList runs the same "getCourse" statement without
        // forcing that value.
        course.setParent("-1");
        return (List<Course>) getSqlMapClientTemplate().queryForList("getCourse", course);
    }

    public List<Course> getCourseList(Course course) {
        return (List<Course>) getSqlMapClientTemplate().queryForList("getCourse", course);
    }

    public List<Course> getCourseClassList(Course course) {
        return (List<Course>) getSqlMapClientTemplate().queryForList("getCourseClass", course);
    }
    /**
     * The new Chapter carries only courseID, so every other field the "getChapter" statement might
     * filter on is left unset.
     */
    public List<Chapter> getChapterListBycourseID(String courseID) {
        Chapter chapter = new Chapter();
        chapter.setCourseID(courseID);
        return (List<Chapter>) getSqlMapClientTemplate().queryForList("getChapter", chapter);
    }
    /**
     * Same pattern as the chapter lookup: a CourseCategory holding only courseID is passed to
     * "getCategory".
     */
    public List<CourseCategory> getCategoryListBycourseID(String courseID) {
        CourseCategory category = new CourseCategory();
        category.setCourseID(courseID);
        return ( List<CourseCategory>) getSqlMapClientTemplate().queryForList("getCategory", category);
    }

    public List<DemondItem> getdemondItem(DemondItem item) {
        return (List<DemondItem>) getSqlMapClientTemplate().queryForList("getDemondItem", item);
    }

    /**
     * Single-row form of "getMajorByParam", which getMajorList(Major) runs as a list. The Major
     * must match at most one row.
     */
    public Major getMajor(Major major) {
        return (Major) getSqlMapClientTemplate().queryForObject("getMajorByParam", major);
    }

    /**
     * Single-row form of "getCourse". A Course matching more than one row raises an exception, and
     * no match gives null.
     */
    public Course getCourse(Course course) {
        return (Course) getSqlMapClientTemplate().queryForObject("getCourse", course);
    }
    public List<ChapterProgress> getChapterProgressList(ChapterProgress cp){
        return (List<ChapterProgress>) getSqlMapClientTemplate().queryForList("getChapterProgress", cp);
    }

    public List<CoursePhase> getCoursePhasesBycourseID(CoursePhase coursePhase){
        return (List<CoursePhase>) getSqlMapClientTemplate().queryForList("getCoursePhase", coursePhase);
    }

    /**
     * Passes the boxed year number directly as the parameter and returns the Integer values the
     * statement selects.
     */
    public List<Integer> getIssueList(Integer yearNo){
        return (List<Integer>)getSqlMapClientTemplate().queryForList("getIssueList", yearNo);
    }
}
