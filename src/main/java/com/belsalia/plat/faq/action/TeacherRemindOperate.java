/*
 * Saves a teacher hint for one course chapter. modify reads the chapter ID, course ID and hint
 * from the request and updates the chapter through the facade only when a chapter ID is present.
 * Either way it forwards to the msg view, with a success message or a missing-parameters message.
 */
package com.belsalia.plat.faq.action;

import com.belsalia.plat.faq.domain.Chapter;
import com.belsalia.plat.faq.facade.FaqFacade;
import com.belsalia.plat.rad.action.BaseAction;
import com.belsalia.plat.rad.util.RequestHandler;

import java.util.logging.Level;
import java.util.logging.Logger;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.commons.lang.StringUtils;
import org.apache.struts.action.ActionForm;
import org.apache.struts.action.ActionForward;
import org.apache.struts.action.ActionMapping;

/**
 * 修改教程提醒
 * 
 * 
 */
public class TeacherRemindOperate extends BaseAction {
    private FaqFacade faqFacade;

    private static Logger log = Logger.getLogger(PersonalStatView.class.getName());

    public TeacherRemindOperate() {

    }

    public void setFaqFacade(FaqFacade faqFacade) {
        this.faqFacade = faqFacade;
    }

    /**
     * 修改教程提醒信息
     * 
     * @param mapping
     * @param form
     * @param request
     * @param response
     * @return
     * @throws Exception
     */
    public ActionForward modify(ActionMapping mapping, ActionForm form, HttpServletRequest request, HttpServletResponse response)
            throws Exception {
        if (log.isLoggable(Level.INFO)) {
            log.log(Level.INFO, "Begin init...");
        }
        Chapter chapter = null;
        String chapterID = request.getParameter("chapterID");
        String teacherHint = RequestHandler.getString(request, "teacherHint");

        // Only the chapter ID is checked; the course ID and hint are passed as read, even if
        // empty.
        if (StringUtils.isNotEmpty(chapterID)) {
            chapter = new Chapter();
            chapter.setCourseID(RequestHandler.getString(request, "courseID"));
            chapter.setChapterID(chapterID);
            chapter.setTeacherHint(teacherHint);
            faqFacade.updateChapter(chapter);
            request.setAttribute("msg", "教师提示修改成功");
            return mapping.findForward("msg");
        }
        // Reached only when the chapter ID is null or empty, and no update is made.
        request.setAttribute("msg", "参数不全");
        return mapping.findForward("msg");
    }
}
