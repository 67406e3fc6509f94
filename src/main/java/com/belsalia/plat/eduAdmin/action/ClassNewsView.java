/*
 * Struts dispatch actions for an administrator's class notices: init lists them one page at a
 * time, addView prepares the form for a new notice, and modifyView loads one notice for editing.
 * Every query goes through the injected EduAdminFacade. Results reach the pages as request
 * attributes, and each method returns a named forward from the mapping.
 */
package com.belsalia.plat.eduAdmin.action;

import com.belsalia.plat.eduAdmin.domain.MemberClass;
import com.belsalia.plat.eduAdmin.domain.Notice;
import com.belsalia.plat.eduAdmin.facade.EduAdminFacade;
import com.belsalia.plat.rad.action.BaseAction;
import com.belsalia.plat.rad.util.RequestHandler;

import java.util.logging.Level;
import java.util.logging.Logger;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.struts.action.ActionForm;
import org.apache.struts.action.ActionForward;
import org.apache.struts.action.ActionMapping;

public class ClassNewsView extends BaseAction {
	
	/**
	 * Injected through the setter below, and dereferenced by every action method, so it must be
	 * set before any request is handled.
	 */
	private EduAdminFacade eduAdminFacade;
	private static Logger log = Logger.getLogger(ClassNewsView.class.getName());
	
	public void setEduAdminFacade(EduAdminFacade eduAdminFacade) {
		this.eduAdminFacade = eduAdminFacade;
	}

	public ActionForward init(ActionMapping mapping, ActionForm form, HttpServletRequest request, HttpServletResponse response) throws Exception{
		if (log.isLoggable(Level.INFO)) 
			log.log(Level.INFO, "Begin init...");
		MemberClass mc = new MemberClass();
		mc.setAdminID(RequestHandler.getCurrentAdmin(request));
		// The class list is limited to classes tied to the current admin and is stored under the
		// key cs for the page.
		request.setAttribute("cs", eduAdminFacade.getClassList(mc));
		String classID = RequestHandler.getString(request, "classID");
		request.setAttribute("classID", classID);
		Notice notice = new Notice();
		notice.setClassID(classID);
		notice.setAdminID(RequestHandler.getCurrentAdmin(request));
		// The count and the page both use the same Notice filter (classID plus current admin), so
		// the pager total matches the rows shown. getFrom and PAGE_COUNT are inherited from
		// BaseAction.
		request.setAttribute(RESULT_SET_COUNT, eduAdminFacade.getNoticeListCount(notice));
		request.setAttribute("notices", eduAdminFacade.getNoticeList(notice, this.getFrom(request), PAGE_COUNT));
		return mapping.findForward("init");
	}
	
	public ActionForward addView (ActionMapping mapping, ActionForm form, HttpServletRequest request, HttpServletResponse response) throws Exception {
		if (log.isLoggable(Level.INFO)) 
			log.log(Level.INFO, "Begin init...");
		MemberClass mc = new MemberClass();
		mc.setAdminID(RequestHandler.getCurrentAdmin(request));
		request.setAttribute("cs", eduAdminFacade.getClassList(mc));
		// The incoming classID is passed back unchanged as an attribute.
		request.setAttribute("classID", RequestHandler.getString(request, "classID"));
		return mapping.findForward("add-view");
	}
	
	public ActionForward modifyView (ActionMapping mapping, ActionForm form, HttpServletRequest request, HttpServletResponse response) throws Exception {
		if (log.isLoggable(Level.INFO)) 
			log.log(Level.INFO, "Begin init...");
		Notice notice = new Notice();
		// Only noticeID is set on the probe, so the lookup is by ID alone and is not scoped to the
		// current admin.
		notice.setNoticeID(RequestHandler.getString(request, "noticeID"));
		request.setAttribute("notice", eduAdminFacade.getNotice(notice));
		return mapping.findForward("modify-view");
	}
	
}
