/*
 * Searches FAQ entries by many optional criteria for the repeated-question lookup page. init only
 * loads the admin's majors for the search form. search turns request parameters into one condition
 * map and copies each non-null condition back into request attributes so the form can redisplay
 * it. It then loads the course and chapter lists that depend on the chosen major and course, and
 * fetches the total count and one page of matches with that same map.
 */
package com.belsalia.plat.faq.action;

import com.belsalia.plat.eduAdmin.domain.FaqCourse;
import com.belsalia.plat.faq.facade.FaqFacade;
import com.belsalia.plat.faq.facade.ItemsFacade;
import com.belsalia.plat.rad.action.BaseAction;
import com.belsalia.plat.rad.util.RequestHandler;

import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.commons.lang.StringUtils;
import org.apache.struts.action.ActionForm;
import org.apache.struts.action.ActionForward;
import org.apache.struts.action.ActionMapping;

/**
 * 重复性问题查找类
 * 
 */
public class SearchView extends BaseAction {
    private FaqFacade faqFacade;

    private ItemsFacade itemsFacade;

    private static Logger log = Logger.getLogger(FaqViewAction.class.getName());

    public SearchView() {
    }

    public void setFaqFacade(FaqFacade faqFacade) {
        this.faqFacade = faqFacade;
    }

    public void setItemsFacade(ItemsFacade itemsFacade) {
        this.itemsFacade = itemsFacade;
    }

    /**
     * 初始化
     * 
     * @param mapping
     * @param form
     * @param request
     * @param response
     * @return
     * @throws Exception
     */
    public ActionForward init(ActionMapping mapping, ActionForm form, HttpServletRequest request, HttpServletResponse response) throws Exception {
        if (log.isLoggable(Level.INFO)) {
            log.log(Level.INFO, "Begin init...");
        }
        /* 获取专业数据 */

        List majors = itemsFacade.getMajorList(RequestHandler.getCurrentAdmin(request));
        request.setAttribute("majors", majors);
        return mapping.findForward("init");
    }

    /**
     * 搜索重复性问题(已装饰初始化页面)
     * 
     * @param mapping
     * @param form
     * @param request
     * @param response
     * @return
     * @throws Exception
     */
    public ActionForward search(ActionMapping mapping, ActionForm form, HttpServletRequest request, HttpServletResponse response)
            throws Exception {
        if (log.isLoggable(Level.INFO)) {
            log.log(Level.INFO, "Begin init...");
        }

        // Keys in this map are what the facade receives as search conditions, and through
        // setParameters they also become request attribute names.
        Map<String, String> conditionMap = new HashMap<String, String>();

        String startdate = RequestHandler.getString(request, "startDate");
        if (StringUtils.isNotEmpty(startdate)) {
            // A date and an hour are joined into one timestamp text: startDate "D" with startHour
            // "8" becomes "D 8:00:00". The hour is not padded, and a null hour becomes the text
            // null by Java string concatenation. The entry is only added when the date is
            // non-empty, so an hour on its own has no effect.
            conditionMap.put("startDate", startdate + " " + RequestHandler.getString(request, "startHour") + ":00:00");
        }

        String enddate = RequestHandler.getString(request, "endDate");
        if (StringUtils.isNotEmpty(enddate)) {
            conditionMap.put("endDate", enddate + " " + RequestHandler.getString(request, "endHour") + ":00:00");
        }

        String answerstartdate = RequestHandler.getString(request, "answerStartDate");
        if (StringUtils.isNotEmpty(answerstartdate)) {
            // The answer-time range follows the same date-plus-hour pattern as the ask-time range
            // above.
            conditionMap
                    .put("answerStartDate", answerstartdate + " " + RequestHandler.getString(request, "answerStartHour") + ":00:00");
        }

        String answerenddate = RequestHandler.getString(request, "answerEndDate");
        if (StringUtils.isNotEmpty(answerenddate)) {
            conditionMap.put("answerEndDate", answerenddate + " " + RequestHandler.getString(request, "answerEndHour") + ":00:00");
        }

        // The teacher parameter is stored under the key tearch, so that is also the attribute name
        // the page receives.
        conditionMap.put("tearch", RequestHandler.getString(request, "teacher"));

        conditionMap.put("memberID", RequestHandler.getString(request, "memberID"));

        conditionMap.put("parentID", RequestHandler.getString(request, "parentID"));

        conditionMap.put("faqID", RequestHandler.getString(request, "faqID"));

        conditionMap.put("majorID", RequestHandler.getString(request, "majorSelect"));

        conditionMap.put("courseID", RequestHandler.getString(request, "courseSelect"));

        conditionMap.put("chapterID", RequestHandler.getString(request, "chapterSelect"));

        conditionMap.put("title", RequestHandler.getString(request, "stitle"));

        // The current admin's ID goes in with the conditions, and setParameters also exposes it as
        // the adminID attribute.
        conditionMap.put("adminID", RequestHandler.getCurrentAdmin(request));

        // Because the date keys were combined above, the echoed values are the joined timestamps,
        // not the raw date fields.
        setParameters(request, conditionMap);
        // These checks are only for null, so a non-null empty value still triggers the dependent
        // lookup.
        if (conditionMap.get("majorID") != null) {
            FaqCourse fc = new FaqCourse();
            fc.setMajorID(conditionMap.get("majorID"));
            fc.setAdminID(RequestHandler.getCurrentAdmin(request));
            request.setAttribute("fcList", itemsFacade.getFaqCourseListByMajorID(fc));
        }
        if (conditionMap.get("courseID") != null) {
            request.setAttribute("chapterList", itemsFacade.getChapterListBycourseID(conditionMap.get("courseID")));
        }
        // Count and page both take the same map, so the total matches the paged list. getFrom and
        // PAGE_COUNT set the offset and page size.
        request.setAttribute(RESULT_SET_COUNT, faqFacade.searchFaqsCount(conditionMap));
        request.setAttribute("faqs", faqFacade.searchFaqs(conditionMap, getFrom(request), PAGE_COUNT));

        /* 获取专业数据 */
        List majors = itemsFacade.getMajorList(RequestHandler.getCurrentAdmin(request));
        request.setAttribute("majors", majors);
        return mapping.findForward("show");
    }

    /**
     * Copies each condition with a non-null value into a request attribute of the same name. Null
     * values are skipped, so no attribute is set for them, and a null map does nothing.
     */
    private void setParameters(HttpServletRequest request, Map<String, String> conditions) {
        if (conditions != null) {
            Set<String> keys = conditions.keySet();
            Iterator<String> iterator = keys.iterator();
            while (iterator.hasNext()) {
                String key = iterator.next();
                String value = conditions.get(key);
                if (value != null) {
                    request.setAttribute(key, value);
                }
            }
        }
    }
}
