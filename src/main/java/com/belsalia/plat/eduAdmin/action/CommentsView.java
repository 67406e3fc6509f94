/*
 * Read-only Struts actions over feedback entries. init pages through the entries tied to the
 * current admin, and getDetail shows a single entry by ID. The detail path is also where
 * CommentsOperate.update sends the user after saving a reply.
 */
package com.belsalia.plat.eduAdmin.action;

import com.belsalia.plat.eduAdmin.domain.Feekback;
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

public class CommentsView extends BaseAction {
	
	private EduAdminFacade eduAdminFacade;
	private static Logger log = Logger.getLogger(CommentsView.class.getName());
	
	public void setEduAdminFacade(EduAdminFacade eduAdminFacade) {
		this.eduAdminFacade = eduAdminFacade;
	}
	
	public ActionForward init(ActionMapping mapping, ActionForm form, HttpServletRequest request, HttpServletResponse response) throws Exception {
		if (log.isLoggable(Level.INFO)) 
			log.log(Level.INFO, "Begin init...");
		Feekback feekback = new Feekback();
		feekback.setAdminID(RequestHandler.getCurrentAdmin(request));
		
		// The count and the page share one filter that holds only the current admin's ID. getFrom
		// and PAGE_COUNT are inherited from BaseAction.
		request.setAttribute(RESULT_SET_COUNT, eduAdminFacade.getFeekbacksCount(feekback));
		request.setAttribute("feekBackList", eduAdminFacade.getFeekbacks(feekback, getFrom(request), PAGE_COUNT));
		// This count is fetched without the admin filter that is passed to the two calls above.
		request.setAttribute("count", eduAdminFacade.getUnfeekCount());
		return mapping.findForward("init");
	}
	
	public ActionForward getDetail(ActionMapping mapping, ActionForm form,
			HttpServletRequest request, HttpServletResponse response) throws Exception {
		// Read straight from the request rather than through RequestHandler, so a missing
		// parameter leaves feekbackID null.
		String feekbackID=request.getParameter("feekbackID");
		Feekback feekback = new Feekback();
		feekback.setFeekbackID(feekbackID);
		request.setAttribute("feekback", eduAdminFacade.getFeekBack(feekback));
		return mapping.findForward("detail");
	}
	
}
