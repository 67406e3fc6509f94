/*
 * Saves an administrator's reply to one feedback entry. update loads the entry by feekbackID, puts
 * the reply text, the current time and the current admin on it, and writes it back through the
 * facade. It then hands control to the comments detail view for the same ID.
 */
package com.belsalia.plat.eduAdmin.action;

import com.belsalia.plat.eduAdmin.domain.Feekback;
import com.belsalia.plat.eduAdmin.facade.EduAdminFacade;
import com.belsalia.plat.rad.action.BaseAction;
import com.belsalia.plat.rad.util.RequestHandler;

import java.util.Date;
import java.util.logging.Logger;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.struts.action.ActionForm;
import org.apache.struts.action.ActionForward;
import org.apache.struts.action.ActionMapping;

public class CommentsOperate extends BaseAction {
	
	private EduAdminFacade eduAdminFacade;
	private static Logger log = Logger.getLogger(CommentsOperate.class.getName());
	
	public void setEduAdminFacade(EduAdminFacade eduAdminFacade) {
		this.eduAdminFacade = eduAdminFacade;
	}
	
	public ActionForward update(ActionMapping mapping, ActionForm form, HttpServletRequest request, HttpServletResponse response) throws Exception {
		
		String feekbackID = RequestHandler.getParameter(request, "feekbackID");
		String replyContent = RequestHandler.getParameter(request, "replyContent");
		Feekback feekback = new Feekback();
		feekback.setFeekbackID(feekbackID);
		Feekback feekBack = eduAdminFacade.getFeekBack(feekback);
		// A missing or empty reply skips the write entirely, so the stored entry, its operDate and
		// its operator stay as they were. The user still lands on the detail page.
		if(replyContent!=null&&!replyContent.equals("")){
			feekBack.setReplyContent(replyContent);
			feekBack.setOperDate(new Date());
			feekBack.setOperator(RequestHandler.getCurrentAdmin(request));
			eduAdminFacade.updateFeekback(feekBack);
		}
		return new ActionForward("/comments/view.do?op=getDetail&feekbackID="+feekbackID);
	}

}
