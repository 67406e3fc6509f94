/*
 * Prepares the pages for viewing and editing a chapter's teacher hint. init fills cascading
 * selectors: the courses of a chosen major, the chapters of a chosen course, and a chapter to
 * display. That chapter is the course's first chapter unless a chapter ID selects one through
 * getTeacherRemind. modifyView loads a single chapter by course and chapter ID for the edit form.
 */
package com.belsalia.plat.faq.action;

import com.belsalia.plat.faq.domain.Chapter;
import com.belsalia.plat.faq.domain.Course;
import com.belsalia.plat.faq.facade.FaqFacade;
import com.belsalia.plat.faq.facade.ItemsFacade;
import com.belsalia.plat.rad.action.BaseAction;
import com.belsalia.plat.rad.util.RequestHandler;

import java.util.List;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.commons.lang.StringUtils;
import org.apache.struts.action.ActionForm;
import org.apache.struts.action.ActionForward;
import org.apache.struts.action.ActionMapping;

/**
 * 教程提醒查询
 * 
 * 
 */
public class TeacherRemindView extends BaseAction {
    private FaqFacade faqFacade;

    private ItemsFacade itemsFacade;

    private static Logger log = Logger.getLogger(PersonalStatView.class.getName());

    public TeacherRemindView() {

    }

    public void setFaqFacade(FaqFacade faqFacade) {
        this.faqFacade = faqFacade;
    }

    public void setItemsFacade(ItemsFacade itemsFacade) {
        this.itemsFacade = itemsFacade;
    }

    /**
     * 初始化时，获取课程和章节信息
     * 
     * @param mapping
     * @param form
     * @param request
     * @param response
     * @return
     * @throws Exception
     */
    public ActionForward init(ActionMapping mapping, ActionForm form,
            HttpServletRequest request, HttpServletResponse response)
            throws Exception {
        if (log.isLoggable(Level.INFO)) {
            log.log(Level.INFO, "Begin init...");
        }
        // 初始化专业信息
        String majorID = RequestHandler.getParameter(request, "majorID");
        // Courses are only loaded once a major is chosen; without one, neither majorID nor
        // courseList is set.
        if (StringUtils.isNotEmpty(majorID)) {
            request.setAttribute("majorID", majorID);
            Course c = new Course();
            c.setMajorID(majorID);
            c.setAdminID(RequestHandler.getCurrentAdmin(request));
            List<Course> courseList = itemsFacade.getCourseListByMajorID(c);
            request.setAttribute("courseList", courseList);
        }

        // 初始化课程信息
        String courseID = RequestHandler.getParameter(request, "courseID");
        String chapterID = RequestHandler.getParameter(request, "chapterID");
        request.setAttribute("chapterID", chapterID);
        List<Chapter> chapterList = null;
        // One Chapter object is reused: the course ID set below stays on it when the chapter ID is
        // added, so getTeacherRemind receives both IDs when both were given.
        Chapter chapter = new Chapter();
        if (StringUtils.isNotEmpty(courseID)) {
            request.setAttribute("courseID", courseID);
            chapter.setCourseID(courseID);
            chapterList = faqFacade.getChapterList(chapter);
            request.setAttribute("chapterList", chapterList);
            // Defaults the shown chapter to the course's first one so the page has a selection; a
            // null or empty list leaves the attribute unset.
            if (chapterList != null && chapterList.size() > 0) {
                request.setAttribute("chapter", chapterList.get(0));
            }
        }

        // Runs after the default above, so an explicit chapter ID replaces the first-chapter
        // default with the record from getTeacherRemind.
        if (StringUtils.isNotEmpty(chapterID)) {
            chapter.setChapterID(chapterID);
            request.setAttribute("chapter", faqFacade.getTeacherRemind(chapter));
        }
        List majors = itemsFacade.getMajorList(RequestHandler.getCurrentAdmin(request));
        request.setAttribute("majors", majors);
        return mapping.findForward("init");
    }

    // 修改教师提示页面
    public ActionForward modifyView(ActionMapping mapping, ActionForm form,
            HttpServletRequest request, HttpServletResponse response)
            throws Exception {
        if (log.isLoggable(Level.INFO)) {
            log.log(Level.INFO, "Begin init...");
        }
        String courseID = request.getParameter("courseID");
        String chapterID = request.getParameter("chapterID");

        Chapter chapter = null;
        // Both IDs are required. If either is missing, the view is still forwarded, just without a
        // chapter attribute.
        if (StringUtils.isNotEmpty(courseID)
                && StringUtils.isNotEmpty(chapterID)) {
            chapter = new Chapter();
            chapter.setCourseID(courseID);
            chapter.setChapterID(chapterID);
            request.setAttribute("chapter", faqFacade.getChapter(chapter));
        }
        return mapping.findForward("modify-view");
    }
}
