/*
 * Struts action that prepares the class-division settings page. One request asks EduAdminFacade
 * for a page of strategies and their total count, the current admin's majors and the course list.
 * It stores each result as a request attribute and forwards to "init".
 */
package com.belsalia.plat.eduAdmin.action;

import com.belsalia.plat.eduAdmin.domain.ClassStrategy;
import com.belsalia.plat.eduAdmin.facade.EduAdminFacade;
import com.belsalia.plat.faq.domain.Major;
import com.belsalia.plat.rad.action.BaseAction;
import com.belsalia.plat.rad.util.RequestHandler;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.struts.action.ActionForm;
import org.apache.struts.action.ActionForward;
import org.apache.struts.action.ActionMapping;

/**
 * 分班设置：策略列表，以及添加表单所需的专业和课程
 */
public class DivideClassSetView extends BaseAction {

	private EduAdminFacade eduAdminFacade;

	/**
	 * The facade is injected through this setter. init uses it with no null check, so it must be
	 * set before any request arrives or init throws NullPointerException.
	 */
	public void setEduAdminFacade(EduAdminFacade eduAdminFacade) {
		this.eduAdminFacade = eduAdminFacade;
	}

	public ActionForward init(ActionMapping mapping, ActionForm form, HttpServletRequest request,
			HttpServletResponse response) throws Exception {
		// The filter is a strategy with every field null. The same object goes to both the count
		// and the list query, so the total shown matches the rows being paged.
		ClassStrategy strategy = new ClassStrategy();
		request.setAttribute(RESULT_SET_COUNT, eduAdminFacade.getClassStrategyListCount(strategy));
		// The page starts at getFrom(request) and holds PAGE_COUNT rows. Both come from
		// BaseAction.
		request.setAttribute("strategies", eduAdminFacade.getClassStrategyList(strategy, getFrom(request), PAGE_COUNT));
		Major major = new Major();
		// Only adminID is set on the filter, so the major list is limited to the admin who is
		// logged in.
		major.setAdminID(RequestHandler.getCurrentAdmin(request));
		request.setAttribute("majors", eduAdminFacade.getMajorList(major));
		request.setAttribute("courseList", eduAdminFacade.getCourseList());
		return mapping.findForward("init");
	}
}
