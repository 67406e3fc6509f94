/*
 * Edits one course's average study time. goUpdate loads the record by averageID and forwards it,
 * with the course name and entity, to the update page. update checks the submitted minutes and
 * stat date, writes the record with the current admin and a timestamp, then forwards to the
 * average-time list action.
 */
package com.belsalia.plat.eduAdmin.action;

import com.belsalia.plat.eduAdmin.domain.CourseStudyAverage;
import com.belsalia.plat.eduAdmin.facade.EduAdminFacade;
import com.belsalia.plat.rad.action.BaseAction;
import com.belsalia.plat.rad.util.RequestHandler;

import java.sql.Date;
import java.util.logging.Logger;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.struts.action.ActionForm;
import org.apache.struts.action.ActionForward;
import org.apache.struts.action.ActionMapping;

public class AvStudyTimeOperate extends BaseAction
{
	private EduAdminFacade eduAdminFacade;

	public AvStudyTimeOperate()
	{
	}

	private static Logger log = Logger.getLogger(AvStudyTimeOperate.class.getName());

	public void setEduAdminFacade(EduAdminFacade eduAdminFacade)
	{
		this.eduAdminFacade = eduAdminFacade;
	}

	/**
	 * 前往更新学习平均时常的更新页面
	 *
	 * @param mapping  ActionMapping
	 * @param form     ActionForm
	 * @param request  HttpServletRequest
	 * @param response HttpServletResponse
	 * @return 跳转逻辑结果
	 */
	public ActionForward goUpdate(ActionMapping mapping, ActionForm form, HttpServletRequest request,
	                              HttpServletResponse response) throws Exception
	{
		// Raw request parameters are passed through unchanged, so the page receives them as
		// submitted, including null when a parameter is absent.
		String averageID = request.getParameter("averageID");
		String courseEntity = request.getParameter("courseEntity");
		String courseName = request.getParameter("courseName");

		request.setAttribute("courseStudyAverage", eduAdminFacade.getCourseStudyAverage(averageID));
		request.setAttribute("averageID", averageID);
		request.setAttribute("courseName", courseName);
		request.setAttribute("courseEntity", courseEntity);
		return mapping.findForward("updatePage");
	}

	/**
	 * 更新学习平均时常
	 *
	 * @param mapping  ActionMapping
	 * @param form     ActionForm
	 * @param request  HttpServletRequest
	 * @param response HttpServletResponse
	 * @return 跳转逻辑结果
	 */
	public ActionForward update(ActionMapping mapping, ActionForm form, HttpServletRequest request,
	                            HttpServletResponse response) throws Exception
	{

		String averageID = request.getParameter("averageID");
		Integer averageMinute = RequestHandler.getInteger(request, "averageMinute");
		String courseEntity = RequestHandler.getParameter(request, "courseEntity");
		Date statDate = RequestHandler.getDate(request, "statDate");
		// The minutes check tests the raw parameter, while the date check tests the parsed value;
		// if either is missing, the msg page asks for complete input and nothing is written.
		if (RequestHandler.getParameter(request, "averageMinute") == null ||
				statDate == null)
		{
			request.setAttribute("msg", "请填写完整!");
			return mapping.findForward("msg");
		}


		CourseStudyAverage courseStudyAverage = new CourseStudyAverage();
		courseStudyAverage.setAverageID(averageID);
		courseStudyAverage.setAverageMinute(averageMinute);
		courseStudyAverage.setCourseEntity(courseEntity);
		courseStudyAverage.setStatDate(statDate);
		// Operator and operation time are taken from the current admin and the current clock, not
		// from the form.
		courseStudyAverage.setOperator(RequestHandler.getCurrentAdmin(request));
		courseStudyAverage.setOperDate(new java.util.Date());
		eduAdminFacade.updateCourseStudyAverage(courseStudyAverage);

		// A new ActionForward to the list action's init op is used instead of a mapped forward, so
		// the list is rebuilt with fresh data.
		return new ActionForward("/avStudyTime/view.do?op=init");

	}
}
