/*
 * Struts action for a teacher's personal FAQ statistics page. init fills the major dropdown, and
 * list shows the facade's unfiltered FAQ list. personalCount runs a paged query over the current
 * admin's answers, filtered by date range, major and course, and echoes the filters and their
 * display names back. getParameterFromRequest builds one map that drives both the page query and
 * its count, so the two always agree.
 */
package com.belsalia.plat.faq.action;

import com.belsalia.plat.faq.domain.Course;
import com.belsalia.plat.eduAdmin.domain.FaqCourse;
import com.belsalia.plat.faq.domain.Major;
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

import org.apache.struts.action.ActionForm;
import org.apache.struts.action.ActionForward;
import org.apache.struts.action.ActionMapping;

public class PersonalStatView extends BaseAction {
    
    private  FaqFacade faqFacade;
    
    private ItemsFacade itemsFacade;
    
    /**
     * Shadows the inherited PAGE_COUNT used by FaqViewAction; this view pages 20 rows at a time.
     */
    private static final int PAGE_COUNT = 20;
    
    private static Logger log = Logger.getLogger(PersonalStatView.class.getName());
    
    public void setFaqFacade(FaqFacade faqFacade) {
        this.faqFacade = faqFacade;
    }
   
    public void setItemsFacade(ItemsFacade itemsFacade) {
        this.itemsFacade = itemsFacade;
    }
    
    public ActionForward init(
            ActionMapping mapping,
            ActionForm form,
            HttpServletRequest request, 
            HttpServletResponse response) throws Exception {
        if (log.isLoggable(Level.INFO)) {
            log.log(Level.INFO, "Begin init...");
        }        
        request.setAttribute("majors", itemsFacade.getMajorList(RequestHandler.getCurrentAdmin(request)));        
        return mapping.findForward("init");
    }
    
    /**
     * The keys are what getPersonalInfo and getPersonalInfoCount receive; "answerer" is the
     * logged-in admin, not a request parameter, so the query covers only that admin's answers.
     */
    private HashMap getParameterFromRequest(HttpServletRequest request) {
        HashMap map = new HashMap();
        map.put("startDate", RequestHandler.getParameter(request, "startDate"));
        map.put("endDate", RequestHandler.getParameter(request, "endDate"));
        map.put("majorID", RequestHandler.getParameter(request, "majorID"));
        map.put("courseID", RequestHandler.getParameter(request, "courseID"));
        map.put("answerer", RequestHandler.getCurrentAdmin(request));
        return map;
    }
    
    /**
     * A name is looked up only when its ID parameter is present; a missing ID leaves that name
     * null in the map.
     */
    private HashMap getNames(HttpServletRequest request) {
        String majorID = RequestHandler.getParameter(request, "majorID");
        String courseID = RequestHandler.getParameter(request, "courseID");
        String majorName = null;
        if(majorID != null) {
            Major major = new Major();
            major.setMajorID(majorID);
            majorName = itemsFacade.getMajor(major).getMajorName();            
        }
        String courseName = null;
        if(courseID != null) {
            Course course = new Course();
            course.setCourseID(courseID);
            courseName = itemsFacade.getCourse(course).getCourseName();
        }
        HashMap m = new HashMap();       
        m.put("majorName", majorName);
        m.put("courseName", courseName);
        return m;
    }
    
    public ActionForward list(ActionMapping mapping, ActionForm form,
            HttpServletRequest request, HttpServletResponse response)
            throws Exception {
        if (log.isLoggable(Level.INFO)) {
            log.log(Level.INFO, "Begin list...");
        }
        // No filters or paging, unlike personalCount.
        request.setAttribute("faqs", faqFacade.getFaqList());
        return mapping.findForward("list");
    }
    
    public ActionForward personalCount(
            ActionMapping mapping,
            ActionForm form,
            HttpServletRequest request, 
            HttpServletResponse response) throws Exception {
        // Read separately from the query map to echo the selection and rebuild the course
        // dropdown.
        String majorID = RequestHandler.getString(request, "majorID");
        String courseID = RequestHandler.getString(request, "courseID");
        // The page string is echoed as CURRENT_PAGE; getFromByPage turns it into a row offset for
        // 20 rows per page.
        String page = RequestHandler.getPage(request, "page");        
        int from = RequestHandler.getFromByPage(page, PAGE_COUNT);        
        HashMap map = getParameterFromRequest(request);
        List list = faqFacade.getPersonalInfo(map, from, PAGE_COUNT);
        // Uses the same map as the page query, so the pager total matches the listed rows.
        int count = faqFacade.getPersonalInfoCount(map);
        request.setAttribute("list", list);
        request.setAttribute(RESULT_SET_COUNT, count);
        request.setAttribute(CURRENT_PAGE, page);
        request.setAttribute("startDate", map.get("startDate"));
        request.setAttribute("endDate", map.get("endDate"));
        request.setAttribute("answerer", map.get("answerer"));
        HashMap names = getNames(request);
        request.setAttribute("majorName", names.get("majorName"));
        request.setAttribute("courseName", names.get("courseName"));
        request.setAttribute("majors", itemsFacade.getMajorList(RequestHandler.getCurrentAdmin(request)));
        
        // Reloads the course list for the chosen major so the redisplayed page can show the
        // current selection.
        FaqCourse faqCourse = new FaqCourse();
        faqCourse.setMajorID(majorID);
        faqCourse.setAdminID(RequestHandler.getCurrentAdmin(request));
        request.setAttribute("courseList", itemsFacade.getFaqCourseListByMajorID(faqCourse));
        request.setAttribute("majorID", majorID);
        request.setAttribute("courseID", courseID);
        return mapping.findForward("personalList");
    }
}
