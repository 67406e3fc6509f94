/*
 * Struts action for browsing overdue questions. init fills the major drop-down, and getList runs a
 * filtered, paged query through getExpireFaqs together with three counts: all matches, top-level
 * questions and follow-up questions. Both methods scope the major list to the current admin.
 * getList also echoes most filter values back onto the request so the list page can redisplay
 * them.
 */
package com.belsalia.plat.faq.action;

import com.belsalia.plat.eduAdmin.domain.FaqCourse;
import com.belsalia.plat.faq.facade.FaqFacade;
import com.belsalia.plat.faq.facade.ItemsFacade;
import com.belsalia.plat.rad.action.BaseAction;
import com.belsalia.plat.rad.util.RequestHandler;

import java.util.HashMap;
import java.util.List;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.commons.lang.StringUtils;
import org.apache.struts.action.ActionForm;
import org.apache.struts.action.ActionForward;
import org.apache.struts.action.ActionMapping;

public class FaqTimeoutView extends BaseAction{

	/**
	 * Injected through setFaqFacade and null until then; getList uses it for the list query and
	 * all three counts.
	 */
	private FaqFacade faqFacade;
    private ItemsFacade itemsFacade;
	
	private static Logger log = Logger.getLogger(FaqTimeoutView.class.getName());
	public FaqTimeoutView() {
	}

    public void setFaqFacade(FaqFacade f) {
        this.faqFacade = f;
    }
    
    public void setItemsFacade(ItemsFacade itemsFacade) {
        this.itemsFacade = itemsFacade;
    }
    
    /**
     * 首先初始化专业下拉表。到时候选中专业后，列出专业下的课程信息
     */
    public ActionForward init(ActionMapping mapping, ActionForm form,
			HttpServletRequest request, HttpServletResponse response)
			throws Exception {
		if (log.isLoggable(Level.INFO)) {
			log.log(Level.INFO, "Begin init...");
		}
        // The major list is filtered by the current admin, so different admins can see different
        // majors.
        request.setAttribute("majors", itemsFacade.getMajorList(RequestHandler.getCurrentAdmin(request)));
		return mapping.findForward("init");
	}
     
    /**
     * 分页查询超时问题
     */
    public ActionForward getList(ActionMapping mapping, ActionForm form,
			HttpServletRequest request, HttpServletResponse response)
			throws Exception {
		
    	// One untyped map carries every filter, and the same map goes to the list query and all
    	// three count queries, so they always apply identical criteria; a key added here reaches
    	// every one of them.
    	HashMap params = new HashMap();
    	String majorID = RequestHandler.getParameter(request, "majorID");
        params.put("startDate", RequestHandler.getDate(request, "startDate"));
        params.put("endDate", RequestHandler.getDate(request, "endDate"));
        params.put("majorID", majorID);
        params.put("courseID", RequestHandler.getParameter(request, "courseID"));
        params.put("expireDate", RequestHandler.getDate(request, "expireDate"));
        params.put("answerer", RequestHandler.getParameter(request, "answerer"));
        params.put("adminID", RequestHandler.getCurrentAdmin(request));
       
        // Only this call is paged, starting at the offset from getFrom(request) and taking
        // PAGE_COUNT rows; the counts below cover every matching row.
        List faqs = faqFacade.getExpireFaqs(params,getFrom(request), PAGE_COUNT);
        int parentExpireFaqNum = faqFacade.getParentExpireFaqNum(params);
        int conAskExpireFaqNum = faqFacade.getConAskExpireFaqNum(params);
        // RESULT_SET_COUNT is the total the page uses to build its pager, independent of the
        // current page.
        int count=faqFacade.getExpireFaqsCount(params);
        request.setAttribute(RESULT_SET_COUNT, count);
        request.setAttribute("faqList",faqs);
        request.setAttribute("parentExpireNum",parentExpireFaqNum);
        request.setAttribute("continueAskExpireNum", conAskExpireFaqNum);
        List majorList = itemsFacade.getMajorList(RequestHandler.getCurrentAdmin(request));
        //赋值课程下拉列表的值
        if (StringUtils.isNotEmpty(majorID)) {
            FaqCourse faqCourse = new FaqCourse();
            faqCourse.setMajorID(majorID);
            faqCourse.setAdminID(RequestHandler.getCurrentAdmin(request));
			List cList = itemsFacade.getFaqCourseListByMajorID(faqCourse);
			request.setAttribute("cList", cList);
        }
        request.setAttribute("majors", majorList);
        // startDate, endDate and answerer are echoed from the map, so the page sees the same
        // parsed values the query used; expireDate is not echoed.
        request.setAttribute("startDate", params.get("startDate"));
        request.setAttribute("endDate",params.get("endDate"));
        request.setAttribute("answerer",params.get("answerer"));
        request.setAttribute("majorID",majorID);
        request.setAttribute("courseID",RequestHandler.getParameter(request, "courseID"));
        
		return mapping.findForward("faq-timeoutList");
	}
    
}
