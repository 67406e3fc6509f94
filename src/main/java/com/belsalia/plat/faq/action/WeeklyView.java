/*
 * Struts read-side handlers for weekly records: they read filters or an ID from request
 * parameters, query the injected FaqFacade and ItemsFacade, and store results as request
 * attributes for the named forwards. init builds a filtered, paged list with a total count,
 * addView offers the issue numbers still free this year, modifyView and view load one record, and
 * search matches a keyword. Every handler also sets "majors" to the current admin's major list.
 * Both facades must be injected before any handler runs.
 */
package com.belsalia.plat.faq.action;

import com.belsalia.plat.faq.domain.Course;
import com.belsalia.plat.faq.domain.Weekly;
import com.belsalia.plat.faq.facade.FaqFacade;
import com.belsalia.plat.faq.facade.ItemsFacade;
import com.belsalia.plat.rad.action.BaseAction;
import com.belsalia.plat.rad.util.RequestHandler;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.commons.lang.StringUtils;
import org.apache.struts.action.ActionForm;
import org.apache.struts.action.ActionForward;
import org.apache.struts.action.ActionMapping;

public class WeeklyView extends BaseAction {
    private FaqFacade faqFacade;
    private ItemsFacade itemsFacade;

    /**
     * Shared by all instances; each handler logs "Begin init..." only when INFO is enabled.
     */
    private static Logger log = Logger.getLogger(WeeklyView.class.getName());


    public void setFaqFacade(FaqFacade faqFacade) {
        this.faqFacade = faqFacade;
    }

    public void setItemsFacade(ItemsFacade itemsFacade) {
        this.itemsFacade = itemsFacade;
    }

    public ActionForward init(ActionMapping mapping, ActionForm form,
            HttpServletRequest request, HttpServletResponse response)
            throws Exception {
        if (log.isLoggable(Level.INFO)){
            log.log(Level.INFO, "Begin init...");
        }
        
        String keyword = RequestHandler.getString(request, "keyword");
        String majorID = RequestHandler.getString(request, "majorSelect");
        Weekly weekly = new Weekly();
        // The major filter applies only when the parameter is non-empty, and only then is
        // "courseList" loaded for that major and the current admin.
        if (StringUtils.isNotEmpty(majorID)) {
            request.setAttribute("majorID", majorID);
            weekly.setMajorID(majorID);

            Course course = new Course();
            course.setMajorID(majorID);
            course.setAdminID(RequestHandler.getCurrentAdmin(request));

            request.setAttribute("courseList", itemsFacade
                    .getCourseList(course));

        }
        if (StringUtils.isNotEmpty(keyword)) {
            request.setAttribute("keyword", keyword);
            weekly.setKeyword(keyword);
        }
       
        
         
        // The course filter is read independently of the major, so it can apply even when no major
        // is chosen.
        String courseID = RequestHandler.getString(request, "courseSelect");
        if (StringUtils.isNotEmpty(courseID)) {
            weekly.setCourseID(courseID);
            request.setAttribute("courseID",courseID);
        }
       
        // The admin ID is set unconditionally, so both the count and the page query receive it.
        weekly.setAdminID(RequestHandler.getCurrentAdmin(request));
        // Count and page use the same Weekly filter so the total matches the listed rows; getFrom
        // gives the offset and PAGE_COUNT the page size.
        request.setAttribute(RESULT_SET_COUNT, faqFacade
                .getWeeklyListCount(weekly));
        request.setAttribute("list", faqFacade.getWeeklyList(weekly,
                getFrom(request), PAGE_COUNT));
        request.setAttribute("majors", itemsFacade
                .getMajorList(RequestHandler.getCurrentAdmin(request)));
        return mapping.findForward("init");
    }

    
    public ActionForward addView(ActionMapping mapping, ActionForm form,
            HttpServletRequest request, HttpServletResponse response)
            throws Exception {
        if (log.isLoggable(Level.INFO)){
            log.log(Level.INFO, "Begin init...");
        }
        // Formatting the current date sets the formatter's calendar to now, which is how the year
        // below is obtained.
        DateFormat f = new SimpleDateFormat();
        f.format(new Date());
        Integer year = f.getCalendar().get(Calendar.YEAR);
        List usedIssues = itemsFacade.getIssueList(year);
        List allIssues = new ArrayList();
        // Candidate issues are 1 to 60; removeAll drops those already used, e.g. used [1, 2, 5]
        // leaves 3, 4, 6 through 60.
        for (int i = 1; i <= 60; i++) {
            allIssues.add(i);
        }
        allIssues.removeAll(usedIssues);
        request.setAttribute("issueList", allIssues);
        request.setAttribute("majors", itemsFacade
                .getMajorList(RequestHandler.getCurrentAdmin(request)));
        return mapping.findForward("add-view");
    }

    public ActionForward modifyView(ActionMapping mapping, ActionForm form,
            HttpServletRequest request, HttpServletResponse response)
            throws Exception {
        if (log.isLoggable(Level.INFO)){
            log.log(Level.INFO, "Begin init...");
        }
        Weekly weekly = new Weekly();
        weekly.setWeeklyID(RequestHandler.getString(request, "id"));
        // Same lookup as view; the two differ only in the forward name.
        request.setAttribute("weekly", faqFacade.getWeekly(weekly));
        request.setAttribute("majors", itemsFacade
                .getMajorList(RequestHandler.getCurrentAdmin(request)));
        return mapping.findForward("modify-view");

    }

    public ActionForward view(ActionMapping mapping, ActionForm form,
            HttpServletRequest request, HttpServletResponse response)
            throws Exception {
        if (log.isLoggable(Level.INFO)){
            log.log(Level.INFO, "Begin init...");
        }
        Weekly weekly = new Weekly();
        weekly.setWeeklyID(RequestHandler.getString(request, "id"));
        request.setAttribute("weekly", faqFacade.getWeekly(weekly));
        request.setAttribute("majors", itemsFacade
                .getMajorList(RequestHandler.getCurrentAdmin(request)));
        return mapping.findForward("view");

    }


    //全表搜索
    public ActionForward search(ActionMapping mapping, ActionForm form,
            HttpServletRequest request, HttpServletResponse response)
            throws Exception {
        if (log.isLoggable(Level.INFO)){
            log.log(Level.INFO, "Begin init...");
        }
       String keyword = RequestHandler.getString(request, "keyword");
       // A null keyword becomes "" so the facade never receives null; results go to the "init"
       // forward, but no count or filter attributes are set here.
       if (keyword == null) keyword = "";
       request.setAttribute("list",faqFacade.getWeeklyByKeyword(keyword));
       request.setAttribute("majors", itemsFacade
               .getMajorList(RequestHandler.getCurrentAdmin(request)));
        return mapping.findForward("init");

    }
}
