/*
 * Builds the paged list of FAQs awaiting transfer. init reads the sort order, answer status, type
 * and four cascading selectors from the request. It copies each value into a Faq filter and echoes
 * it back as a request attribute, so the form keeps the user's choices. Dependent lists are loaded
 * only when their parent is chosen: courses of the major, and chapters and categories of the
 * course. The status is fixed at 0 before querying, and one filter feeds both the count and the
 * page.
 */
package com.belsalia.plat.faq.action;

import com.belsalia.plat.faq.domain.Faq;
import com.belsalia.plat.eduAdmin.domain.FaqCourse;
import com.belsalia.plat.faq.facade.FaqFacade;
import com.belsalia.plat.faq.facade.ItemsFacade;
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
 * Description: 待去向答疑查看
 * 
 */
public class FaqMoveView extends BaseAction {

	private FaqFacade faqFacade;
	
	private ItemsFacade itemsFacade;

	private static Logger log = Logger.getLogger(FaqViewAction.class.getName());

	public void setFaqFacade(FaqFacade faqFacade) {
		this.faqFacade = faqFacade;
	}
	
	
	
	public void setItemsFacade(ItemsFacade itemsFacade) {
		this.itemsFacade = itemsFacade;
	}



	/**
	 * Created for: 待去向答疑列表初始化
	 * 
	 * @param mapping
	 * @param form
	 * @param request
	 * @param response
	 * @return ActionForward
	 * @throws Exception
	 */
	public ActionForward init(ActionMapping mapping, ActionForm form,
			HttpServletRequest request, HttpServletResponse response)
			throws Exception {
		if (log.isLoggable(Level.INFO)) {
			log.log(Level.INFO, "Begin init...");
		}
		String orderBy = RequestHandler.getString(request, "orderBy");
		String answerStatus = RequestHandler.getString(request, "answerStatus");
		// faqType and chapterSelect are read as Short and the other fields as String, matching the
		// types of the filter setters they go to.
		Short faqType = RequestHandler.getShort(request,"faqType");
		String majorSelect = RequestHandler.getString(request, "majorSelect");
		String courseSelect=RequestHandler.getString(request, "courseSelect");
		Short chapterSelect=RequestHandler.getShort(request, "chapterSelect");
		String categorySelect=RequestHandler.getString(request, "categorySelect");
		Faq queryFaq = new Faq();
		queryFaq.setOrderBy(orderBy);
		request.setAttribute("orderBy", orderBy);
		queryFaq.setAnswerStatus(answerStatus);
		request.setAttribute("answerStatus", answerStatus);
		queryFaq.setFaqType(faqType);
		request.setAttribute("faqType",faqType);
		queryFaq.setMajorID(majorSelect);
		request.setAttribute("majorID", majorSelect);
		queryFaq.setCourseID(courseSelect);
		request.setAttribute("courseID", courseSelect);
		queryFaq.setChapter(chapterSelect);
		request.setAttribute("chapterID", chapterSelect);
		queryFaq.setCategoryID(categorySelect);
		request.setAttribute("categoryID", categorySelect);
		// The current admin goes into the filter, and also into the course lookup below.
		queryFaq.setAdminID(RequestHandler.getCurrentAdmin(request));
		// Both "" and null skip the lookup, so fcList is absent until a major is picked.
		if(StringUtils.isNotEmpty(majorSelect)){
			FaqCourse course=new FaqCourse();
			course.setMajorID(majorSelect);
			course.setAdminID(RequestHandler.getCurrentAdmin(request));
			request.setAttribute("fcList", this.itemsFacade.getFaqCourseListByMajorID(course));
		}
		if(StringUtils.isNotEmpty(courseSelect)){
			// The course selector drives chapters and categories on its own, whatever the major
			// selector holds.
			request.setAttribute("chapterList", this.itemsFacade.getChapterListBycourseID(courseSelect));
			request.setAttribute("cList", this.itemsFacade.getCategoryListBycourseID(courseSelect));
		}
		// The status is forced to 0 whatever the request contains, and unlike the other filter
		// fields it is not echoed to the page.
		queryFaq.setFaqStatus(new Short((short) 0));
		// The count and the page are taken from the same filter so the pager total matches the
		// listed rows.
		request.setAttribute(RESULT_SET_COUNT, this.faqFacade
				.getMoveFaqListCount(queryFaq));
		request.setAttribute("faqs", this.faqFacade.getMoveFaqList(queryFaq,
				this.getFrom(request), PAGE_COUNT));
		request.setAttribute("majors", this.itemsFacade
				.getMajorList(RequestHandler.getCurrentAdmin(request)));
		return mapping.findForward("init");
	}
}
