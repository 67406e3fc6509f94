/*
 * Read side of chapter study progress: a paged, filterable listing, the add and edit forms, and an
 * Ajax lookup of course phases. init chains the major, course and class filters, applying each
 * only when its parameter is non-empty, and always scopes to the current admin. The same
 * ChapterProgress filter feeds both the total count and the page query, so the count and the rows
 * agree. Both facades are injected through setters before requests arrive.
 */
package com.belsalia.plat.faq.action;

import com.belsalia.plat.faq.domain.ChapterProgress;
import com.belsalia.plat.faq.domain.Course;
import com.belsalia.plat.faq.domain.CoursePhase;
import com.belsalia.plat.faq.facade.FaqFacade;
import com.belsalia.plat.faq.facade.ItemsFacade;
import com.belsalia.plat.rad.action.BaseAction;
import com.belsalia.plat.rad.util.RequestHandler;

import java.util.Iterator;
import java.util.List;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.commons.lang.StringEscapeUtils;
import org.apache.commons.lang.StringUtils;
import org.apache.struts.action.ActionForm;
import org.apache.struts.action.ActionForward;
import org.apache.struts.action.ActionMapping;

public class FaqStudyTimeView extends BaseAction {
	private static Logger log = Logger.getLogger(FaqStudyTimeView.class.getName());
	public void setItemsFacade(ItemsFacade itemsFacade) {
		this.itemsFacade = itemsFacade;
	}
	private FaqFacade faqFacade;
	public void setFaqFacade(FaqFacade faqFacade) {
		this.faqFacade = faqFacade;
	}
	private ItemsFacade itemsFacade;
	
	public ActionForward init(ActionMapping mapping, ActionForm form, HttpServletRequest request, HttpServletResponse response)
			throws Exception {
		if (log.isLoggable(Level.INFO))	{
		    log.log(Level.INFO, "Begin init...");
		}
		
		ChapterProgress chapterProgress = new ChapterProgress();
		// Filters are read with plain getParameter here, and each one that is present is echoed
		// back as an attribute so the form keeps its selection.
		String majorSelect = request.getParameter("majorSelect");
		//查询大类
		if(StringUtils.isNotEmpty(majorSelect)){
			request.setAttribute("majorID", majorSelect);
			chapterProgress.setMajorID(majorSelect);
			Course course = new Course();
			course.setMajorID(majorSelect);
			course.setAdminID(RequestHandler.getCurrentAdmin(request));
			request.setAttribute("courseList", itemsFacade.getCourseListByMajorID(course));
		}
		//查询课程
		String courseID = request.getParameter("courseID");
		if(StringUtils.isNotEmpty(courseID)){
			request.setAttribute("courseID", courseID);
			Course course = new Course();
			course.setParent(courseID);//选择课程时，查询班级，班级的父类为课程。
			request.setAttribute("classList", itemsFacade.getCourseClassList(course));
			chapterProgress.setCourseID(courseID);
		}
		//查询班级
		String classID = request.getParameter("classID");
		if(StringUtils.isNotEmpty(classID)){
			request.setAttribute("classID", classID);
			chapterProgress.setClassID(classID);
		}
		chapterProgress.setAdminID(RequestHandler.getCurrentAdmin(request));
		// Count and page share one filter object; getFrom(request) gives the offset and PAGE_COUNT
		// the page size for the row query.
		request.setAttribute(RESULT_SET_COUNT, faqFacade.getChapterProgressListCount(chapterProgress));
		request.setAttribute("cpList", faqFacade.getChapterProgressList(chapterProgress, getFrom(request), PAGE_COUNT));
		request.setAttribute("majors", itemsFacade.getMajorList(RequestHandler.getCurrentAdmin(request)));
		return mapping.findForward("init");
	}
	public ActionForward addView(ActionMapping mapping, ActionForm form, HttpServletRequest request, HttpServletResponse response)
			throws Exception {
		if (log.isLoggable(Level.INFO))	{
		    log.log(Level.INFO, "Begin init...");
		}
		request.setAttribute("majors", itemsFacade.getMajorList(RequestHandler.getCurrentAdmin(request)));
		return mapping.findForward("add-view");
	}
	public ActionForward modifyView(ActionMapping mapping, ActionForm form, HttpServletRequest request, HttpServletResponse response)
			throws Exception {
		if (log.isLoggable(Level.INFO))	{
		    log.log(Level.INFO, "Begin init...");
		}
		ChapterProgress chapterProgress=new ChapterProgress();
		chapterProgress.setPartID(RequestHandler.getString(request, "partID"));
		chapterProgress.setCourseID(RequestHandler.getString(request, "courseID"));
		// The record is looked up by partID and courseID. The phase list then uses the loaded
		// record's course id, not the request's.
		ChapterProgress cp=faqFacade.getChapterProgress(chapterProgress);
		request.setAttribute("cp", cp);
		request.setAttribute("majors", itemsFacade.getMajorList(RequestHandler.getCurrentAdmin(request)));
		CoursePhase cphase=new CoursePhase();
		cphase.setCourseID(cp.getCourseID());
		request.setAttribute("phases", itemsFacade.getCoursePhasesBycourseID(cphase));
		return mapping.findForward("modify-view");
	}
	//查询子课程的阶段的Ajax请求。
	public ActionForward getPhaseByCourseID(ActionMapping mapping, ActionForm form, HttpServletRequest request, HttpServletResponse response)
			throws Exception {
		String courseID = request.getParameter("courseID");
		CoursePhase coursePhase=new CoursePhase();
		coursePhase.setCourseID(courseID);
		List list=itemsFacade.getCoursePhasesBycourseID(coursePhase);
		Iterator iterator=list.iterator();
		// Ajax
		response.setContentType("text/html;charset=GBK");
		response.setHeader("Cache-Control", "no-cache");
		// The placeholder has no trailing comma and each phase adds its own leading comma, so no
		// trim is needed. An empty list yields only the placeholder pair.
		String result="[['','请选择阶段']";
		while(iterator.hasNext()){
			CoursePhase coursePhase2=(CoursePhase) iterator.next();
			result=result+",['"+StringEscapeUtils.escapeJavaScript(coursePhase2.getPhaseID())+"','"+StringEscapeUtils.escapeJavaScript(coursePhase2.getPhaseName())+"']";
			
		}
		result=result+"];";
		response.getWriter().write(result);
		return null;
	}

}
