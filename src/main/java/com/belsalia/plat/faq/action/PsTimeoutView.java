/*
 * Lists FAQ entries past a reminder-hours threshold for the current admin, and shows a single FAQ
 * in detail. init echoes the chosen major, course and hours back as request attributes and loads
 * the course list for a chosen major. Only when an hours value is given does it query a page of
 * expired FAQs, their total, and two counts split by a subject flag. viewFaq loads one FAQ by ID,
 * plus its linked question when it has one. Both methods then load the admin's major list and
 * forward to a named view.
 */
package com.belsalia.plat.faq.action;

import com.belsalia.plat.faq.domain.Faq;
import com.belsalia.plat.eduAdmin.domain.FaqCourse;
import com.belsalia.plat.faq.domain.Questions;
import com.belsalia.plat.faq.facade.FaqFacade;
import com.belsalia.plat.faq.facade.ItemsFacade;
import com.belsalia.plat.rad.action.BaseAction;
import com.belsalia.plat.rad.util.RequestHandler;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.commons.lang.StringUtils;
import org.apache.struts.action.ActionForm;
import org.apache.struts.action.ActionForward;
import org.apache.struts.action.ActionMapping;

public class PsTimeoutView extends BaseAction {
    /**
     * Both action methods use this, so it must be set through setFaqFacade before either runs.
     */
    private FaqFacade faqFacade;

    private ItemsFacade itemsFacade;

    private static Logger log = Logger.getLogger(CommentView.class.getName());

    public PsTimeoutView() {
    }

    public void setFaqFacade(FaqFacade faqFacade) {
        this.faqFacade = faqFacade;
    }

    public void setItemsFacade(ItemsFacade itemsFacade) {
        this.itemsFacade = itemsFacade;
    }

    public ActionForward init(ActionMapping mapping, ActionForm form,
            HttpServletRequest request, HttpServletResponse response)
            throws Exception {
        if (log.isLoggable(Level.INFO)) {
            log.log(Level.INFO, "Begin init...");
        }
        // 获取超时时间
        String reminderHours = request.getParameter("reminderHours");
        // Read raw with getParameter and echoed unchanged, so the page can refill the hours field
        // even when the value is empty.
        request.setAttribute("reminderHours", reminderHours);
        String majorID = RequestHandler.getString(request, "majorSelect");
        request.setAttribute("majorID", majorID);

        String courseID = RequestHandler.getString(request, "courseSelect");
        request.setAttribute("courseID", courseID);

        // Courses are only listed once a major is chosen; with no major the faqCourseList
        // attribute is not set at all.
        if (StringUtils.isNotEmpty(majorID)) {
            FaqCourse fc = new FaqCourse();
            fc.setMajorID(majorID);
            fc.setAdminID(RequestHandler.getCurrentAdmin(request));
            request.setAttribute("faqCourseList", itemsFacade.getFaqCourseListByMajorID(fc));
        }

        // Without an hours value no expiry query runs, so faqList, sn, cn and the result count are
        // all absent from the request.
        if (StringUtils.isNotEmpty(reminderHours)) {
            Map<String, String> conditionMap = new HashMap<String, String>();
            // 放入小时
            conditionMap.put("remindHours", reminderHours);
            // 放入专业
            conditionMap.put("majorID", majorID);
            conditionMap.put("courseID", courseID);
            conditionMap.put("adminID", RequestHandler.getCurrentAdmin(request));
            // The offset comes from getFrom and the page size from PAGE_COUNT. The count below
            // uses the same conditions, so the paging total matches the list.
            List<Faq> expireFaqList = faqFacade.getExpireFaqList(conditionMap, getFrom(request), PAGE_COUNT);
            request.setAttribute(RESULT_SET_COUNT, faqFacade.getExpireFaqListCount(conditionMap));

            /* 根据问题状态统计问题个数 */
            conditionMap.put("subject", "true");
            request.setAttribute("sn", faqFacade.getExpireFaqNumber(conditionMap).intValue());

            conditionMap.put("subject", "false");
            request.setAttribute("cn", faqFacade.getExpireFaqNumber(conditionMap).intValue());
            request.setAttribute("faqList", expireFaqList);
        }
        List majors = itemsFacade.getMajorList(RequestHandler.getCurrentAdmin(request));
        request.setAttribute("majors", majors);
        return mapping.findForward("init");
    }

    /**
     * 查看已有的问题
     * 
     * @param mapping
     * @param form
     * @param request
     * @param response
     * @return
     * @throws Exception
     */
    public ActionForward viewFaq(ActionMapping mapping, ActionForm form,
            HttpServletRequest request, HttpServletResponse response)
            throws Exception {
        if (log.isLoggable(Level.INFO)) {
            log.log(Level.INFO, "Begin viewFaq...");
        }

        Faq faq = new Faq();
        faq.setFaqID(RequestHandler.getString(request, "faqID"));

        /* 显示问题 */
        Faq faqtmp = faqFacade.getFaqByID(faq);
        request.setAttribute("faq", faqtmp);

        // The quiz field holds a question ID. The question is looked up only when that ID is
        // non-empty, so ques is absent for FAQs without one.
        if (StringUtils.isNotEmpty(faqtmp.getQuiz())) {
            Questions ques = new Questions();
            ques.setQuestionID(faqtmp.getQuiz());
            request.setAttribute("ques", faqFacade.getQuesByID(ques));
        }
        List majors = itemsFacade.getMajorList(RequestHandler.getCurrentAdmin(request));
        request.setAttribute("majors", majors);
        return mapping.findForward("viewFaq");
    }

}
