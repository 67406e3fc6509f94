/*
 * Struts actions that create and edit class notices through EduAdminFacade. add builds a notice
 * from the request with the current admin as operator and returns to "init"; modify updates the
 * title and content of an existing notice and then forwards to the notice's modifyView page.
 */
package com.belsalia.plat.eduAdmin.action;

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

public class ClassNewsOperate extends BaseAction {
	private EduAdminFacade eduAdminFacade;

	public void setEduAdminFacade(EduAdminFacade eduAdminFacade) {
		this.eduAdminFacade = eduAdminFacade;
	}

	private static Logger log = Logger.getLogger(ClassNewsOperate.class
			.getName());

	/**
	 * Creates a notice for the requested class, recording the current admin as operator.
	 */
	public ActionForward add(ActionMapping mapping, ActionForm form,
			HttpServletRequest request, HttpServletResponse response)
			throws Exception {
		if (log.isLoggable(Level.INFO))
			log.log(Level.INFO, "Begin init...");
		Notice notice = new Notice();
		notice.setClassID(RequestHandler.getString(request, "classID"));
		notice.setContent(RequestHandler.getString(request, "content"));
		notice.setTitle(RequestHandler.getString(request, "title"));
		notice.setOperator(RequestHandler.getCurrentAdmin(request));
		eduAdminFacade.insertNotice(notice);
		return mapping.findForward("init");
	}

	/**
	 * Updates a notice identified by noticeID; classID and operator are not set here, so only
	 * title and content are passed to the update.
	 */
	public ActionForward modify(ActionMapping mapping, ActionForm form,
			HttpServletRequest request, HttpServletResponse response)
			throws Exception {
		if (log.isLoggable(Level.INFO))
			log.log(Level.INFO, "Begin init...");
		String noticeID = RequestHandler.getString(request, "noticeID");
		
		Notice notice = new Notice();
		notice.setNoticeID(noticeID);
		notice.setContent(RequestHandler.getString(request, "content"));
		notice.setTitle(RequestHandler.getString(request, "title"));
		
		eduAdminFacade.updateNotice(notice);
		
		
		// Builds the forward path by hand so the edit page reloads this notice through the
		// modifyView operation with the same noticeID.
		return new ActionForward( "/classNews/view.do?op=modifyView&noticeID=" + noticeID );
	}

}
