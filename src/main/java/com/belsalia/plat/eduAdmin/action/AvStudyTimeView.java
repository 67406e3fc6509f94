/*
 * Lists average study time per course for the current admin, with optional filtering by major and
 * course. init fills the major list, the course list for a chosen major, a total count and one
 * page of averages, passing a parameter map to the eduAdmin facade. getAverageTimeList builds the
 * same page without the count and uses the full course list from the facade. Both methods forward
 * to the 'init' view.
 */
package com.belsalia.plat.eduAdmin.action;

import com.belsalia.plat.faq.domain.Major;
import com.belsalia.plat.eduAdmin.facade.EduAdminFacade;
import com.belsalia.plat.faq.domain.Course;
import com.belsalia.plat.faq.facade.ItemsFacade;
import com.belsalia.plat.rad.action.BaseAction;
import com.belsalia.plat.rad.util.RequestHandler;

import java.util.HashMap;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.commons.lang.StringUtils;
import org.apache.struts.action.ActionForm;
import org.apache.struts.action.ActionForward;
import org.apache.struts.action.ActionMapping;

public class AvStudyTimeView extends BaseAction
{

	public AvStudyTimeView()
	{
	}

	private EduAdminFacade eduAdminFacade;

	private ItemsFacade itemsFacade;

	public void setEduAdminFacade(EduAdminFacade eduAdminFacade)
	{
		this.eduAdminFacade = eduAdminFacade;
	}

	public void setItemsFacade(ItemsFacade itemsFacade)
	{
		this.itemsFacade = itemsFacade;
	}



	private static Logger log = Logger.getLogger(AvStudyTimeView.class.getName());

	/**
	 * 显示学习平均时长列表页面
	 *
	 * @param mapping  ActionMapping
	 * @param form     ActionForm
	 * @param request  HttpServletRequest
	 * @param response HttpServletResponse
	 * @return 跳转逻辑结果
	 */
	public ActionForward init(ActionMapping mapping, ActionForm form,
	                          HttpServletRequest request,
	                          HttpServletResponse response) throws Exception
	{

		if (log.isLoggable(Level.INFO))
		{
			log.log(Level.INFO, "Begin init...");
		}
		String majorID = RequestHandler.getParameter(request, "majorID");
		request.setAttribute("majorID", majorID);
		String courseID = RequestHandler.getParameter(request, "courseID");
		request.setAttribute("courseID", courseID);
		// Courses are looked up only once a major is chosen; with an empty or null majorID,
		// 'courseList' is left unset.
		if (StringUtils.isNotEmpty(majorID))
		{
			Course course = new Course();
			course.setMajorID(majorID);
			course.setAdminID(RequestHandler.getCurrentAdmin(request));
			request.setAttribute("courseList", itemsFacade.getCourseListByMajorID(course));
		}
		Major major = new Major();
		major.setAdminID(RequestHandler.getCurrentAdmin(request));
		request.setAttribute("majors", this.eduAdminFacade.getMajorList(major));
		// Untyped map of filter values handed to both the count and the page query; a null majorID
		// or courseID is stored as a null entry.
		HashMap hashMap = new HashMap();
		hashMap.put("majorID", majorID);
		hashMap.put("courseID", courseID);
		hashMap.put("adminID", RequestHandler.getCurrentAdmin(request));
		request.setAttribute(BaseAction.RESULT_SET_COUNT, eduAdminFacade.getAverageStudyTimeCount(hashMap));
		// Uses the same map as the count, so the total and the page match; the page window is
		// getFrom(request) and PAGE_COUNT.
		request.setAttribute("avgList", this.eduAdminFacade.getAverageStudyTime(hashMap,getFrom(request),PAGE_COUNT));
		return mapping.findForward("init");
	}

	/**
	 * 返回学习平均时常的记录列表
	 *
	 * @param mapping  ActionMapping
	 * @param form     ActionForm
	 * @param request  HttpServletRequest
	 * @param response HttpServletResponse
	 * @return 跳转逻辑结果
	 */

	public ActionForward getAverageTimeList(ActionMapping mapping, ActionForm form,
	                                        HttpServletRequest request,
	                                        HttpServletResponse response) throws Exception
	{
		String majorID = RequestHandler.getParameter(request, "majorID");
		String courseID = RequestHandler.getParameter(request, "courseID");
		HashMap hashMap = new HashMap();
		hashMap.put("majorID", majorID);
		// Here the course filter is stored under 'courseEntity', whereas init uses 'courseID', so
		// the facade query sees a different key depending on the entry point.
		hashMap.put("courseEntity", courseID);
		hashMap.put("adminID", RequestHandler.getCurrentAdmin(request));
		request.setAttribute("avgList", this.eduAdminFacade.getAverageStudyTime(hashMap,getFrom(request),PAGE_COUNT));
		// Unlike init, the course list is the facade's full list, not filtered by major, and no
		// RESULT_SET_COUNT is set.
		request.setAttribute("courseList", eduAdminFacade.getCourseList());
		Major major = new Major();
		major.setAdminID(RequestHandler.getCurrentAdmin(request));
		request.setAttribute("majors", this.eduAdminFacade.getMajorList(major));
		return mapping.findForward("init");

	}
}
