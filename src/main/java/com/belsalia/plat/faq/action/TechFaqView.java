/*
 * Serves the technical Q&A pages: a paged list of tech FAQs, a filtered and sorted FAQ list, a
 * single FAQ with its linked question, and a per-title hit statistic. The paged methods turn a
 * page parameter into a row offset with RequestHandler and query one page and a total count with
 * the same Faq template. They also return the page number so the view can render paging. The
 * statistic merges two facade result lists into one map keyed by title.
 */
package com.belsalia.plat.faq.action;

import com.belsalia.plat.faq.domain.Faq;
import com.belsalia.plat.faq.domain.Questions;
import com.belsalia.plat.faq.facade.FaqFacade;
import com.belsalia.plat.faq.facade.ItemsFacade;
import com.belsalia.plat.rad.action.BaseAction;
import com.belsalia.plat.rad.util.RequestHandler;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.commons.lang.StringUtils;
import org.apache.struts.action.ActionForm;
import org.apache.struts.action.ActionForward;
import org.apache.struts.action.ActionMapping;

/**
 * 技术问答配置项
 * 
 */
public class TechFaqView extends BaseAction {
    private FaqFacade faqFacade;

    private ItemsFacade itemsFacade;

    /**
     * Declared here, this constant hides any PAGE_COUNT inherited from BaseAction, so every page
     * in this class is 20 rows.
     */
    private final static int PAGE_COUNT = 20;

    public TechFaqView() {
    }

    public void setFaqFacade(FaqFacade faqFacade) {
        this.faqFacade = faqFacade;
    }

    public void setItemsFacade(ItemsFacade itemsFacade) {
        this.itemsFacade = itemsFacade;
    }

    /**
     * 首页，分页显示技术问答
     * 
     * @param mapping
     * @param form
     * @param request
     * @param response
     * @return
     * @throws Exception
     */
    public ActionForward init(ActionMapping mapping, ActionForm form, HttpServletRequest request, HttpServletResponse response)
            throws Exception {

        String page = RequestHandler.getPage(request, "page");
        int from = RequestHandler.getFromByPage(page, PAGE_COUNT);
        Faq faq = new Faq();
        // An empty Faq is passed, so the list and the count below use the same unfiltered template
        // and agree on the total.
        List faqList = faqFacade.getTechFaqList(faq, from, PAGE_COUNT);

        int recordCount = faqFacade.getTechFaqCount(faq);
        request.setAttribute("faqList", faqList);

        request.setAttribute(RESULT_SET_COUNT, recordCount);
        request.setAttribute(CURRENT_PAGE, page);
        return mapping.findForward("init");
    }

    /**
     * 查看问题列表
     * 
     * @param mapping
     * @param form
     * @param request
     * @param response
     * @return
     * @throws Exception
     */
    public ActionForward techList(ActionMapping mapping, ActionForm form, HttpServletRequest request, HttpServletResponse response)
            throws Exception {

        String orderBy = request.getParameter("orderBy");
        String type = request.getParameter("faqAskType");
        String majorID = request.getParameter("majorID");
        String page = RequestHandler.getPage(request, "page");

        int from = RequestHandler.getFromByPage(page, PAGE_COUNT);

        Faq faq = new Faq();
        // Every query from this method is fixed to FAQ status 1 and answer status "0"; only
        // ordering, ask type and major vary.
        faq.setFaqStatus(new Short((short) 1));
        faq.setAnswerStatus("0");
        faq.setOrderBy(orderBy);
        request.setAttribute("orderBy", orderBy);
        if (StringUtils.isNotEmpty(type)) {
            // A non-numeric faqAskType makes Integer.parseInt throw NumberFormatException, so the
            // request fails rather than skipping the filter.
            faq.setFaqAskType(Integer.parseInt(type));
            request.setAttribute("faqAskType", type);
        }
        if (StringUtils.isNotEmpty(majorID)) {
            faq.setMajorID(majorID);
        }
        List faqList = faqFacade.getFaqList(faq, from, PAGE_COUNT);
        int recordCount = faqFacade.getFaqListCount(faq);
        request.setAttribute("faqs", faqList);
        request.setAttribute(RESULT_SET_COUNT, recordCount);
        request.setAttribute(CURRENT_PAGE, page);
        // Set again without a check, so the attribute ends up as the raw parameter, which is null
        // when the parameter is absent. orderBy and majorID are echoed the same way.
        request.setAttribute("faqAskType", type);
        request.setAttribute("majorID", majorID);

        return mapping.findForward("list");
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
        Faq faq = new Faq();
        // The lookup template carries status 1 as well as the ID, unlike the expiry page's
        // viewFaq, which sets only the ID.
        faq.setFaqStatus(new Short((short) 1));
        faq.setFaqID(RequestHandler.getString(request, "faqID"));
        /* 显示问题 */
        Faq faqtmp = faqFacade.getFaqByID(faq);
        request.setAttribute("faq", faqtmp);
        // The quiz field is a question ID, and ques is only set when it is non-empty.
        if (StringUtils.isNotEmpty(faqtmp.getQuiz())) {
            Questions ques = new Questions();
            ques.setQuestionID(faqtmp.getQuiz());
            request.setAttribute("ques", faqFacade.getQuesByID(ques));
        }

        List majors = itemsFacade.getMajorList(RequestHandler
                .getCurrentAdmin(request));
        request.setAttribute("majors", majors);

        return mapping.findForward("viewFaq");
    }

    /**
     * 问题统计
     * 
     * @param mapping
     * @param form
     * @param request
     * @param response
     * @return
     * @throws Exception
     */
    public ActionForward list(ActionMapping mapping, ActionForm form, HttpServletRequest request, HttpServletResponse response)
            throws Exception {

        List listAnswer = faqFacade.statTechFaq(true);
        List listAsk = faqFacade.statTechFaq(false);
        // Each title maps to a two-element Integer array. Index 0 holds the hit count from
        // statTechFaq(true) and index 1 the count from statTechFaq(false), with 0 where a title
        // appears in only one list. Example: A with 5 in the first list and 2 in the second, plus
        // B only in the second with 3, gives A to [5, 2] and B to [0, 3].
        Map faqStat = new HashMap();
        Integer[] hitArr = null;

        // 将所有已有回复的问题及对应的点击次数装入映射表
        for (int i = 0; i < listAnswer.size(); i++) {
            Faq faq = (Faq) listAnswer.get(i);
            hitArr = new Integer[2];
            hitArr[0] = faq.getHit();
            hitArr[1] = 0;
            // A title repeated in this list overwrites the earlier array, so only its last hit
            // count is kept.
            faqStat.put(faq.getTitle(), hitArr);
        }

        // 将未回复的问题统计结果放入映射表
        for (int i = 0; i < listAsk.size(); i++) {
            Faq faq = (Faq) listAsk.get(i);
            // When the title is already present, the existing array is updated in place rather
            // than replaced, which keeps the first-list count in index 0.
            if (faqStat.containsKey(faq.getTitle())) {
                hitArr = (Integer[]) faqStat.get(faq.getTitle());
                hitArr[1] = faq.getHit();
            } else {
                hitArr = new Integer[2];
                hitArr[0] = 0;
                hitArr[1] = faq.getHit();
                faqStat.put(faq.getTitle(), hitArr);
            }
        }

        // Because a HashMap is used, the view receives titles in no particular order.
        request.setAttribute("stat", faqStat);

        // Uses the same init forward as the paged tech list, so that view receives stat here
        // instead of faqList.
        return mapping.findForward("init");
    }

}
