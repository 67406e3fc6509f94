/*
 * Struts action behind the question-review screens. init runs a filtered, paged list of questions
 * for the current admin. viewFaq and viewRelatedFaq load one question and, when it references a
 * quiz question, that question too. When the loaded question has a parent ID, both methods put the
 * parent under "faq" and the loaded question under "continueFaq". viewRelatedFaq also pages
 * through the follow-ups stored under that parent. Each method reads its inputs through
 * RequestHandler and leaves results as request attributes for the forwarded page.
 */
package com.belsalia.plat.faq.action;

import com.belsalia.plat.faq.domain.Faq;
import com.belsalia.plat.eduAdmin.domain.FaqCourse;
import com.belsalia.plat.faq.domain.Questions;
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

public class FaqTrimView extends BaseAction {
	private FaqFacade faqFacade;
	private ItemsFacade itemsFacade;

	private static Logger log = Logger.getLogger(FaqTrimView.class.getName());

	public FaqTrimView() {
	}

	public void setFaqFacade(FaqFacade f) {
		this.faqFacade = f;
	}

    public void setItemsFacade(ItemsFacade f) {
        this.itemsFacade = f;
    }
    
	public ActionForward init(ActionMapping mapping, ActionForm form,
			HttpServletRequest request, HttpServletResponse response)
			throws Exception {
		if (log.isLoggable(Level.INFO)) {
			log.log(Level.INFO, "Begin init...11");
		}

        Faq searchValue = new Faq();
        // Any exception inside this block is printed and the "init" forward still happens, with
        // only the attributes set before the failure.
        try {
            String majorID    = RequestHandler.getString(request, "majorID");
            String courseID   = RequestHandler.getString(request, "courseID");
            Short hasVerified = RequestHandler.getShort(request, "hasVerified");
            Integer startNo   = RequestHandler.getInteger(request, "startNo");
            Integer number    = RequestHandler.getInteger(request, "number"); 
            
            // Filters are echoed back so the search form keeps its values after the query.
            request.setAttribute("majorID", majorID);
            request.setAttribute("courseID", courseID);
            request.setAttribute("hasVerified", hasVerified);
            request.setAttribute("startNo", startNo);
            request.setAttribute("number", number);
            // 赋值课程下拉列表的值
            if (StringUtils.isNotEmpty(majorID)) {
                FaqCourse faqCourse = new FaqCourse();
                faqCourse.setMajorID(majorID);
                faqCourse.setAdminID(RequestHandler.getCurrentAdmin(request));
                List courseList = itemsFacade.getFaqCourseListByMajorID(faqCourse);
                request.setAttribute("courseList", courseList);
            }
            // majorID is not copied onto searchValue; only course, status, start number and number
            // reach the query.
            searchValue.setCourseID(courseID);
            searchValue.setHasVerified(hasVerified);
            searchValue.setStartNo(startNo);
            searchValue.setNumber(number);         
            if (log.isLoggable(Level.INFO)) {
                log.log(Level.INFO, "result get...");
            }
            searchValue.setAdminID(RequestHandler.getCurrentAdmin(request));
            // The count and the paged list run against the same searchValue, so the pager total
            // matches the filters of the listed rows.
            request.setAttribute(RESULT_SET_COUNT, faqFacade.getTrimFaqListCount(searchValue));
            request.setAttribute("faqs",faqFacade.getTrimFaqList(searchValue,getFrom(request) ,PAGE_COUNT));
            if (log.isLoggable(Level.INFO)) {
                log.log(Level.INFO, "result geted");
            } 
            request.setAttribute("majors", itemsFacade.getMajorList(RequestHandler.getCurrentAdmin(request)));
        }catch (Exception ex) {
            ex.printStackTrace();
        }       
		return mapping.findForward("init");
	}

    public ActionForward viewFaq(ActionMapping mapping, ActionForm form,
                                  HttpServletRequest request, HttpServletResponse response)
           throws Exception {
       if (log.isLoggable(Level.INFO)) {
           log.log(Level.INFO, "Begin viewFaq...");
       }
       Faq faq = new Faq();
       faq.setFaqID(RequestHandler.getString(request, "faqID"));

       // The looked-up Faq replaces the one built from the request ID.
       faq=faqFacade.getFaqByID(faq);
       request.setAttribute("faq", faq);
       // quiz holds the ID of a referenced question, which is loaded only when non-empty.
       if (StringUtils.isNotEmpty(faq.getQuiz())) {
           //对于存在引用 打开试题的时间
           Questions qs = new Questions();
           qs.setQuestionID(faq.getQuiz());
           qs=faqFacade.getQuesByID(qs);
           request.setAttribute("ques", qs);
       }
       request.setAttribute("majors", itemsFacade.getMajorList(RequestHandler.getCurrentAdmin(request)));
       Faq ordinaryFaq = new Faq();
       // A null parent ID marks a top-level question, which is then shown as itself.
       if (faq.getParentID() == null) {
           //表示原打开的是一个普通问题
           ordinaryFaq=faq;
       } else {
           // If the parent lookup throws, the request forwards to "msg" with the text 错误 ("error")
           // instead of the view.
           try {
               //取父问题的信息
               ordinaryFaq.setFaqID(faq.getParentID());
               ordinaryFaq=faqFacade.getFaqByID(ordinaryFaq);
           } catch (Exception ex1) {
               ex1.printStackTrace();
               request.setAttribute("msg", "错误");
               return mapping.findForward("msg");
           }
           // continueFaq is set only for follow-ups, which lets the page tell the two cases apart.
           request.setAttribute("continueFaq",faq);
       }
       // "faq" is set again here, so the value set right after the lookup is replaced by the
       // parent when one exists.
       request.setAttribute("faq",ordinaryFaq);
       return mapping.findForward("viewFaq");
   }

	public ActionForward viewRelatedFaq(ActionMapping mapping, ActionForm form,
			HttpServletRequest request, HttpServletResponse response)
			throws Exception {

		Faq f = new Faq();
		f.setFaqID(RequestHandler.getString(request, "faqID"));
		
		// Same lookup as in viewFaq; unlike viewFaq, "faq" is not set until the parent has been
		// resolved.
		f=faqFacade.getFaqByID(f);
		
		if (StringUtils.isNotEmpty(f.getQuiz())) {
			//对于存在引用 打开试题的时间
			Questions q = new Questions();
			q.setQuestionID(f.getQuiz());
			q=faqFacade.getQuesByID(q);
			request.setAttribute("ques", q);
		}
        request.setAttribute("majors", itemsFacade.getMajorList(RequestHandler.getCurrentAdmin(request)));
		Faq ordinaryFaq = new Faq();
		if (f.getParentID() == null) {
			//表示原打开的是一个普通问题
			ordinaryFaq=f;
		} else {
			try {
				//取父问题的信息
				ordinaryFaq.setFaqID(f.getParentID());
				ordinaryFaq=faqFacade.getFaqByID(ordinaryFaq);
			} catch (Exception ex1) {
				ex1.printStackTrace();
				request.setAttribute("msg", "错误");
				return mapping.findForward("msg");
			}
			request.setAttribute("continueFaq",f);
			// 分页列出父问题下的所有追问
			String page = RequestHandler.getPage(request, "page");
			int from = RequestHandler.getFromByPage(page, PAGE_COUNT);
			Faq parentSearch = new Faq();
			// The search matches on the parent's ID, so it lists follow-ups under the parent, not
			// under the question that was opened.
			parentSearch.setParentID(ordinaryFaq.getFaqID());
			List continueFaqs = faqFacade.getContinueFaq(parentSearch, from, PAGE_COUNT);
			int continueFaqCount = faqFacade.getContinueFaqCount(parentSearch);
			request.setAttribute("continueFaqs", continueFaqs);
			request.setAttribute(RESULT_SET_COUNT, continueFaqCount);
			// The page number is stored under both CURRENT_PAGE and "strPage".
			request.setAttribute(CURRENT_PAGE, page);
			request.setAttribute("strPage", page);
		}
		request.setAttribute("faq", ordinaryFaq);
		// The requested ID is echoed separately because "faq" may now hold the parent, whose ID
		// differs.
		request.setAttribute("faqID", RequestHandler.getString(request, "faqID"));
		return mapping.findForward("viewRelatedFaq");
	}
}
