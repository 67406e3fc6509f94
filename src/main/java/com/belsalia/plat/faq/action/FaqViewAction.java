/*
 * Struts dispatch action for the teacher-side FAQ pages: a filtered, paged list of questions
 * awaiting answers, a single question shown with its main question and follow-ups, keyword search,
 * and a list driven by the admin's task hours. Each page method builds a Faq or a parameter map
 * from request parameters. It then queries FaqFacade for rows and ItemsFacade for dropdown data,
 * stores both as request attributes and returns a named forward. The getXxxBy... methods instead
 * write a JavaScript array literal of [id, name] pairs straight to the response for dependent
 * dropdowns. Both facades are dereferenced without checks, so the setters must run before any
 * action method.
 */
package com.belsalia.plat.faq.action;

import com.belsalia.plat.faq.domain.Chapter;
import com.belsalia.plat.faq.domain.Course;
import com.belsalia.plat.faq.domain.CourseCategory;
import com.belsalia.plat.faq.domain.Faq;
import com.belsalia.plat.eduAdmin.domain.FaqCourse;
import com.belsalia.plat.faq.domain.Questions;
import com.belsalia.plat.faq.domain.Task;
import com.belsalia.plat.faq.facade.FaqFacade;
import com.belsalia.plat.faq.facade.ItemsFacade;
import com.belsalia.plat.rad.action.BaseAction;
import com.belsalia.plat.rad.util.RequestHandler;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.commons.lang.StringEscapeUtils;
import org.apache.commons.lang.StringUtils;
import org.apache.struts.action.ActionForm;
import org.apache.struts.action.ActionForward;
import org.apache.struts.action.ActionMapping;

public class FaqViewAction extends BaseAction {
    
    /**
     * Injected by setFaqFacade; source of FAQ rows, counts, quiz questions, follow-ups and tasks.
     */
    private  FaqFacade faqFacade;
    
    /**
     * Injected by setItemsFacade; source of majors, courses, chapters, categories and classes for
     * the filter dropdowns.
     */
    private ItemsFacade itemsFacade;
    
    private static Logger log =
        Logger.getLogger(FaqViewAction.class.getName());

    /**
     * @param faqFacade the faqFacade to set
     */
    public void setFaqFacade(FaqFacade faqFacade) {
        this.faqFacade = faqFacade;
    }
    
    /**
     * @param itemsFacade the itemsFacade to set
     */
    public void setItemsFacade(ItemsFacade itemsFacade) {
        this.itemsFacade = itemsFacade;
    }
    
    /**
     * String.valueOf turns null into the text "null", and escapeJavaScript escapes quotes,
     * backslashes and control characters. The value can then sit inside the single-quoted strings
     * the dropdown methods build; a name containing ' would otherwise close the string early and
     * break the array.
     */
    private static String jsText(Object value) {
        return StringEscapeUtils.escapeJavaScript(String.valueOf(value));
    }
    
    /**
     * Lists status-0 questions for the current admin, narrowed by each filter parameter that is
     * non-empty. Every filter applied is echoed back as a request attribute so the page can
     * reselect it, and a chosen major or course also preloads the dependent dropdown lists.
     */
    public ActionForward init(
            ActionMapping mapping,
            ActionForm form,
            HttpServletRequest request,
            HttpServletResponse response) throws Exception {
        if (log.isLoggable(Level.INFO)) {
            log.log(Level.INFO, "Begin init...");
        }
        
        // Any of these may be null when the parameter is absent; orderBy is passed to the Faq and
        // echoed as is, while the others are applied only when non-empty.
        String orderBy       = request.getParameter("orderBy");
        String answerStatus  = request.getParameter("answerStatus");
        String faqAskType    = request.getParameter("faqAskType");
        String majorID       = request.getParameter("majorSelect");
        String courseID      = request.getParameter("courseSelect");
        String chapterID     = request.getParameter("chapterSelect");
        String categoryID    = request.getParameter("categorySelect"); 
        
        Faq faq = new Faq();
        faq.setFaqStatus(new Short((short)0));    //待回答
        faq.setOrderBy(orderBy);
        request.setAttribute("orderBy", orderBy);
        
        if (StringUtils.isNotEmpty(faqAskType)) {
            // parseInt throws NumberFormatException on non-numeric input, which leaves init
            // through its throws clause.
            faq.setFaqAskType(Integer.parseInt(faqAskType));
            request.setAttribute("faqAskType", faqAskType);
        }
        if (StringUtils.isNotEmpty(majorID)) {
            faq.setMajorID(majorID);
            request.setAttribute("majorID", majorID);
            
            // The probe carries both the major and the current admin ID, so the course dropdown is
            // built for that pair.
            FaqCourse faqCourse = new FaqCourse();
            faqCourse.setMajorID(majorID);
            faqCourse.setAdminID(RequestHandler.getCurrentAdmin(request));
            request.setAttribute("fcList", itemsFacade.getFaqCourseListByMajorID(faqCourse));
        }
        // Chapter and category lists load only when a course is chosen; without one the view gets
        // no chapterList or ccList attribute.
        if (StringUtils.isNotEmpty(courseID)) {
            faq.setCourseID(courseID);
            request.setAttribute("courseID", courseID);
            
            //加载章节列表
            request.setAttribute(
                    "chapterList",
                    itemsFacade.getChapterListBycourseID(
                            courseID));
            //加载答疑种类列表
            request.setAttribute(
                    "ccList",
                    itemsFacade.getCategoryListBycourseID(
                            courseID));
        }
        if (StringUtils.isNotEmpty(chapterID)) {
            // The chapter value must parse as a short (-32768..32767) or parseShort throws.
            faq.setChapter(Short.parseShort(chapterID));
            request.setAttribute("chapterID", chapterID);
        }
        if (StringUtils.isNotEmpty(categoryID)) {
            faq.setCategoryID(categoryID);
            request.setAttribute("categoryID", categoryID);
        }
        
        //设置回答状态
        if (StringUtils.isNotEmpty(answerStatus)) {
            faq.setAnswerStatus(answerStatus);
            request.setAttribute("answerStatus", answerStatus);
        } else {
            // With no answerStatus the query defaults to "0", but unlike the other filters the
            // default is not echoed as an attribute.
            faq.setAnswerStatus("0");
        }
        
        // Set after all filters so the count and page queries below use the same complete Faq.
        faq.setAdminID(RequestHandler.getCurrentAdmin(request));
        
        // Count and page both come from the same Faq, so the pager total matches the filtered
        // rows; getFrom and PAGE_COUNT are inherited and give the row offset and page size.
        request.setAttribute(RESULT_SET_COUNT, faqFacade.getFaqListCount(faq));
        request.setAttribute("faqs", faqFacade.getFaqList(
                                            faq,
                                            getFrom(
                                                    request),
                                            PAGE_COUNT));
        request.setAttribute("majors", itemsFacade.getMajorList(RequestHandler.getCurrentAdmin(request)));
        
        return mapping.findForward("init");
    }
    
    /**
     * Loads the question named by faqID. A follow-up (non-null parentID) puts the main question in
     * "faq" and the follow-up in "continueFaq"; otherwise the question itself is "faq". A linked
     * quiz is loaded as "ques".
     */
    public ActionForward viewFaq(
            ActionMapping mapping,
            ActionForm form,
            HttpServletRequest request,
            HttpServletResponse response) throws Exception {
        if (log.isLoggable(Level.INFO)) {
            log.log(Level.INFO, "Begin viewFaq...");
        }
        Faq faq = new Faq();
        //待回答
        String faqStatus = RequestHandler.getString(request, "faqStatus");
        // Short.valueOf throws on null or empty text, so a missing faqStatus falls back to "0".
        if(StringUtils.isEmpty(faqStatus)) {
            faqStatus = "0";
        }
        faq.setFaqStatus(Short.valueOf(faqStatus));    
        faq.setFaqID(RequestHandler.getString(request, "faqID"));
        Faq f = faqFacade.getFaqByID(faq);
        //加载测级反馈
        if (StringUtils.isNotEmpty(f.getQuiz())) {
            Questions ques = new Questions();
            ques.setQuestionID(f.getQuiz());
            request.setAttribute("ques", faqFacade.getQuesByID(ques));
        }
        request.setAttribute("majors", itemsFacade.getMajorList(RequestHandler.getCurrentAdmin(request)));
        Faq findFaq = new Faq(); 
        if(f.getParentID() == null) {
            findFaq =  f;
        } else {
            //查找主问题
            try {
                // The parent is looked up with only faqID set, without the faqStatus used for f.
                findFaq.setFaqID(f.getParentID());                
                findFaq = faqFacade.getFaqByID(findFaq);                
            } catch (Exception e) {
                e.printStackTrace();                
                request.setAttribute("msg", "错误");
                return mapping.findForward("msg");
            }
            
            // Set only for follow-ups, so its presence tells the view which case it is showing.
            request.setAttribute("continueFaq", f);    
        }
        
        request.setAttribute("faq", findFaq);
        return mapping.findForward("viewFaq");
    }
    
    /**
     * Same as viewFaq, but for a follow-up it also pages through all follow-ups of the main
     * question, PAGE_COUNT per page.
     */
    public ActionForward viewRelatedFaq(
            ActionMapping mapping,
            ActionForm form,
            HttpServletRequest request,
            HttpServletResponse response) throws Exception {
        Faq faq = new Faq();
       
        String faqStatus = RequestHandler.getString(request, "faqStatus");
        if(StringUtils.isEmpty(faqStatus)) {
            faqStatus = "0";
        }
        faq.setFaqStatus(Short.valueOf(faqStatus));    
        // The steps up to the parent lookup match viewFaq; the differences are the follow-up
        // paging and the faqID echo below.
        faq.setFaqID(RequestHandler.getString(request, "faqID"));
        Faq f = faqFacade.getFaqByID(faq);
        //加载测级反馈
        if (StringUtils.isNotEmpty(f.getQuiz())) {
            Questions ques = new Questions();
            ques.setQuestionID(f.getQuiz());
            request.setAttribute("ques", faqFacade.getQuesByID(ques));
        }
        request.setAttribute("majors", itemsFacade.getMajorList(RequestHandler.getCurrentAdmin(request)));
        Faq findFaq = new Faq(); 
        if(f.getParentID() == null) {
            findFaq =  f;
        } else {
            //查找主问题
            try {
                findFaq.setFaqID(f.getParentID());                
                findFaq = faqFacade.getFaqByID(findFaq);                
            } catch (Exception e) {
                e.printStackTrace();                
                request.setAttribute("msg", "错误");
                return mapping.findForward("msg");
            }
            request.setAttribute("continueFaq", f);
            // The page string is kept so the same value can be echoed as both CURRENT_PAGE and
            // strPage; getFromByPage turns it into a row offset for PAGE_COUNT rows per page.
            String page = RequestHandler.getPage(request, "page");        
            int from = RequestHandler.getFromByPage(page, PAGE_COUNT);
            Faq rFaq = new Faq();
            // Follow-ups are fetched by the main question's ID rather than the requested one, so
            // opening any follow-up lists the whole thread.
            rFaq.setParentID(findFaq.getFaqID());
            List cFaqs = faqFacade.getContinueFaq(rFaq, from, PAGE_COUNT);
            // Built from the same rFaq as the page query, so the pager total matches the listed
            // follow-ups.
            int count = faqFacade.getContinueFaqCount(rFaq);
            request.setAttribute("continueFaqs", cFaqs);
            request.setAttribute(RESULT_SET_COUNT, count);
            request.setAttribute(CURRENT_PAGE, page);
            request.setAttribute("strPage", page);
        }
        request.setAttribute("faq", findFaq);
        // Echoes the requested ID, because "faq" now holds the main question and no longer
        // identifies what was asked for.
        request.setAttribute("faqID", RequestHandler.getString(request, "faqID"));
        return mapping.findForward("viewRelatedFaq");
    }

    /**
     * Loads the question by faqID alone, with no status set, and forwards to "editFaq".
     */
    public ActionForward edit(
            ActionMapping mapping,
            ActionForm form,
            HttpServletRequest request,
            HttpServletResponse response) throws Exception {
        if (log.isLoggable(Level.INFO)) {
            log.log(Level.INFO, "Begin init...");
        }
        String faqID = request.getParameter("faqID");
        Faq faq = new Faq();
        faq.setFaqID(faqID);
        request.setAttribute("faq", faqFacade.getFaqByID(faq));
        return mapping.findForward("editFaq");
    }
    
    /**
     * Writes the courses of a major for the current admin as a JavaScript array, with ['','请选择课程']
     * as the placeholder first entry. For example, courses C1 "Math" and C2 "Art" give
     * [['','请选择课程'],['C1','Math'],['C2','Art']]; returning null tells Struts the response is
     * already complete.
     */
    public ActionForward getCoursesByMajorID(
            ActionMapping mapping,
            ActionForm form,
            HttpServletRequest request,
            HttpServletResponse response) throws Exception {
        if (log.isLoggable(Level.INFO)) {
            log.log(Level.INFO, "Begin init...");
        }
        String majorID = request.getParameter("majorID"); 
        Course course = new Course();
        course.setMajorID(majorID);
        course.setAdminID(RequestHandler.getCurrentAdmin(request));
        List cl = itemsFacade.getCourseListByMajorID(course);
        Iterator it = cl.iterator();
        // setContentType must precede getWriter for GBK to apply to the writer; no-cache stops the
        // browser from reusing a list built for another major.
        response.setContentType("text/html;charset=GBK");
        response.setHeader("Cache-Control", "no-cache");
        String courseS = "[['','请选择课程']";
        while (it.hasNext()) {
            course = (Course)it.next();
            courseS += ",['" + jsText(course.getCourseID()) +
                    "','" + jsText(course.getCourseName()) + "']";
        }
        courseS += "];";
        response.getWriter().write(courseS);
        return null;        
    }
    
    /**
     * Same output as getCoursesByMajorID, but the rows come from getFaqCourseListByMajorID, the
     * source init uses for its course list.
     */
    public ActionForward getFaqCoursesByMajorID(
            ActionMapping mapping,
            ActionForm form,
            HttpServletRequest request,
            HttpServletResponse response) throws Exception {
        if (log.isLoggable(Level.INFO)) {
            log.log(Level.INFO, "Begin init...");
        }
        
        String majorID = request.getParameter("majorID"); 
        FaqCourse faqCourse = new FaqCourse();
        faqCourse.setMajorID(majorID);
        faqCourse.setAdminID(RequestHandler.getCurrentAdmin(request));
        List cl = itemsFacade.getFaqCourseListByMajorID(faqCourse);
        Iterator it = cl.iterator();
        response.setContentType("text/html;charset=GBK");
        response.setHeader("Cache-Control", "no-cache");
        String courseS = "[['','请选择课程']";
        while (it.hasNext()) {
            FaqCourse fc = (FaqCourse)it.next();
            courseS += ",['" + jsText(fc.getCourseID()) +
                    "','" + jsText(fc.getCourseName()) + "']";
        }
        courseS += "];";
        response.getWriter().write(courseS);
        return null;        
    }
    
    /**
     * Same array format with [chapterID, chapterName] pairs and ['','请选择章节'] as placeholder;
     * jsText accepts any chapterID type because it goes through String.valueOf.
     */
    public ActionForward getChapterByCourseID(
            ActionMapping mapping,
            ActionForm form,
            HttpServletRequest request,
            HttpServletResponse response) throws Exception {
        if (log.isLoggable(Level.INFO)) {
            log.log(Level.INFO, "Begin init...");
        }
        String courseID = request.getParameter("courseID");
        List clList = itemsFacade.getChapterListBycourseID(
                courseID);
        Iterator it = clList.iterator();
        response.setContentType("text/html;charset=GBK");
        response.setHeader("Cache-Control", "no-cache");
        String courseS = "[['','请选择章节']";       
        while (it.hasNext()) {
            Chapter chapter = (Chapter)it.next();
            courseS += ",['" + jsText(chapter.getChapterID()) +
                "','" + jsText(chapter.getChapterName()) + "']";
        }
        courseS += "];";
        response.getWriter().write(courseS);
        return null;         
    }
    
    /**
     * The chosen course ID goes into the probe's parent field, and each returned Course supplies
     * its courseID and shortName (not courseName), after the ['','请选择班级'] placeholder.
     */
    public ActionForward getClassesByCourseID(
            ActionMapping mapping,
            ActionForm form,
            HttpServletRequest request,
            HttpServletResponse response) throws Exception {
        if (log.isLoggable(Level.INFO)) {
            log.log(Level.INFO, "Begin init...");
        }
        
        String courseID = request.getParameter("courseID");
        Course course = new Course();
        course.setParent(courseID);
        List clList = itemsFacade.getCourseClassList(course);
        Iterator it = clList.iterator();
        response.setContentType("text/html;charset=GBK");
        response.setHeader("Cache-Control", "no-cache");
        String courseS = "[['','请选择班级']";       
        while (it.hasNext()) {
            course = (Course)it.next();
            courseS += ",['" + jsText(course.getCourseID()) + 
                "','" + jsText(course.getShortName()) + "']";
        }
        courseS += "];";
        
        response.getWriter().write(courseS);
        return null;         
    }
    
    /**
     * Same array format with [categoryID, categroyName] pairs and ['','请选择答疑种类'] as placeholder.
     */
    public ActionForward getCategoryByCourseID(
            ActionMapping mapping,
            ActionForm form,
            HttpServletRequest request,
            HttpServletResponse response) throws Exception {
        if (log.isLoggable(Level.INFO)) {
            log.log(Level.INFO, "Begin init...");
        }
        String courseID = request.getParameter("courseID");
        List clList = itemsFacade.getCategoryListBycourseID(
                courseID);
        Iterator it = clList.iterator();
        response.setContentType("text/html;charset=GBK");
        response.setHeader("Cache-Control", "no-cache");
        String courseS = "[['','请选择答疑种类']";       
        while (it.hasNext()) {
            CourseCategory cc = (CourseCategory)it.next();
            courseS += ",['" + jsText(cc.getCategoryID()) +
                "','" + jsText(cc.getCategroyName()) + "']";
        }
        courseS += "];";
        response.getWriter().write(courseS);
        return null;         
    }
    
    /**
     * Packs the search fields into a map for searchFaqs and reuses the "init" view; unlike init it
     * sets no RESULT_SET_COUNT or filter echoes.
     */
    public ActionForward search(
            ActionMapping mapping,
            ActionForm form,
            HttpServletRequest request,
            HttpServletResponse response) throws Exception {
        if (log.isLoggable(Level.INFO)) {
            log.log(Level.INFO, "Begin init...");
        }
        Map param = new HashMap();
        param.put("key", RequestHandler.getString(request, "key"));
        // The teacher parameter is stored under the key "tearch", which is the key searchFaqs
        // receives.
        param.put("tearch",  RequestHandler.getString(request, "teacher"));
        param.put("startDate", RequestHandler.getString(request, "startDate"));
        param.put("endDate", RequestHandler.getString(request, "endDate"));
        param.put("majorID", RequestHandler.getString(request, "majorSelect"));
        param.put("courseID", RequestHandler.getString(request, "courseSelect"));
        param.put("inTitle", RequestHandler.getString(request, "inTitle"));
        param.put("inQuestion", RequestHandler.getString(request, "inQuestion"));
        param.put("inSubject", RequestHandler.getString(request, "inSubject"));
        param.put("inAnswer", RequestHandler.getString(request, "inAnswer"));
        request.setAttribute("faqs", faqFacade.searchFaqs(param,getFrom(request),PAGE_COUNT));
        request.setAttribute("majors", itemsFacade.getMajorList(RequestHandler.getCurrentAdmin(request)));  
        return mapping.findForward("init");
    }
    
    /**
     * Gathers up to 10 questions per distinct task hour from the current admin's status-0 tasks
     * into one list, shown on the "init" view.
     */
    public ActionForward myTask(
            ActionMapping mapping,
            ActionForm form,
            HttpServletRequest request, 
            HttpServletResponse response) throws Exception {
        if (log.isLoggable(Level.INFO)) {
            log.log(Level.INFO, "Begin init...");
        }
        Task t = new Task();
        t.setStatus(Short.valueOf("0"));
        t.setTeachers(RequestHandler.getCurrentAdmin(request));
        List taskList = faqFacade.getTask(t);
        List faqs = new ArrayList();
        // One flag per hour 0..23 marks hours already queried, so tasks sharing an hour add that
        // hour's questions once. For example, hours 9, 9, 14 mean two getFaqList calls and at most
        // 20 rows. A task hour outside 0..23 makes the array index throw.
        boolean taskHourCap[] = new boolean[24];
        for(Iterator i = taskList.iterator(); i.hasNext();) {
            t = (Task)i.next();
            if(taskHourCap[t.getTaskHour().intValue()]) {
                continue;
            }
            Faq faq = new Faq();
            faq.setMyTask(true);
            //待回答
            faq.setFaqStatus(Short.valueOf("0"));
            faq.setAnswerStatus("0");
            faq.setAdminID(RequestHandler.getCurrentAdmin(request));
            // The task hour is the only per-task filter; the rest repeats init's defaults plus the
            // myTask flag.
            faq.setTaskHour(t.getTaskHour().intValue());
            //获取分配数目 目前设为10
            faqs.addAll(faqFacade.getFaqList(faq,0,10));
            taskHourCap[t.getTaskHour().intValue()] = true;  
        }
        request.setAttribute("faqs", faqs);
        request.setAttribute("majors", itemsFacade.getMajorList(RequestHandler.getCurrentAdmin(request)));
        return mapping.findForward("init");
    }
}
