/*
 * Struts actions that write class messages through EduAdminFacade: saving a reply, sending a new
 * message, and switching a message's type. Saving a reply reads the stored message before updating
 * it so that a replaced reply can be written to the message log. Each type switch updates only
 * msgID and type, then re-reads the message so the "view" forward shows the stored state.
 */
package com.belsalia.plat.eduAdmin.action;

import com.belsalia.plat.eduAdmin.domain.ClassMessager;
import com.belsalia.plat.eduAdmin.domain.MessageLog;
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

public class ClassMessageOperate extends BaseAction {
	private EduAdminFacade eduAdminFacade;

	public void setEduAdminFacade(EduAdminFacade eduAdminFacade) {
		this.eduAdminFacade = eduAdminFacade;
	}

	private static Logger log = Logger.getLogger(ClassMessageView.class
			.getName());

	/**
	 * Saves a reply and records the change when an earlier reply is being replaced.
	 */
	public ActionForward modify(ActionMapping mapping, ActionForm form,
			HttpServletRequest request, HttpServletResponse response)
			throws Exception {

		ClassMessager c = new ClassMessager();
		c.setMsgID(RequestHandler.getString(request, "msgID"));
		// The old record must be read before the update below; reading it afterwards would return
		// the new reply and the log would lose the previous text.
		ClassMessager old = eduAdminFacade.getClassMessager(c);

		// The same object carries only msgID and reply into the update.
		c.setReply(RequestHandler.getString(request, "reply"));
		eduAdminFacade.updateClassMessager(c);
		// Only a message that already had a reply is logged, so the first reply to a message
		// creates no log entry.
		if (old != null && old.getReply() != null) {
			MessageLog l = new MessageLog();
			l.setMsgID(c.getMsgID());
			l.setOldReply(old.getReply());
			l.setNewReply(c.getReply());
			l.setOperDate(new Date(System.currentTimeMillis()));
			l.setOperator(RequestHandler.getCurrentAdmin(request));
			eduAdminFacade.insertMessageLog(l);
		}
		request.setAttribute("msg", "保存成功！");
		return mapping.findForward("result");
	}

	/**
	 * Creates a message addressed to a member in a class, sent by the current admin.
	 */
	public ActionForward add(ActionMapping mapping, ActionForm form,
			HttpServletRequest request, HttpServletResponse response)
			throws Exception {
		ClassMessager c = new ClassMessager();
		c.setTitle(RequestHandler.getString(request, "title"));
		c.setContent(RequestHandler.getString(request, "content"));
		c.setMemberID(RequestHandler.getString(request, "memberID"));
		c.setClassID(RequestHandler.getString(request, "classID"));
		// Type 0 is the same value toNormal sets.
		c.setType(Short.valueOf("0"));
		// sentFrom is 1 here, while ClassMessageView.init and beforeView query with sentFrom 0, so
		// messages created by this action do not appear in those lists.
		c.setSentFrom(1);
		c.setAdminID(RequestHandler.getCurrentAdmin(request));
		eduAdminFacade.insertClassMessager(c);
		request.setAttribute("msg", "消息已发出！");
		return mapping.findForward("result");
	}

	/**
	 * Sets type 1 on the message, then reloads it so the view reflects the stored record.
	 */
	public ActionForward toSupport(ActionMapping mapping, ActionForm form,
			HttpServletRequest request, HttpServletResponse response)
			throws Exception {
		ClassMessager c = new ClassMessager();
		c.setMsgID(RequestHandler.getString(request, "msgID"));
		c.setType(Short.valueOf("1"));
		eduAdminFacade.updateClassMessager(c);
		request.setAttribute("message", eduAdminFacade.getClassMessager(c));
		return mapping.findForward("view");
	}

	/**
	 * Sets type back to 0 and reloads the message, mirroring toSupport.
	 */
	public ActionForward toNormal(ActionMapping mapping, ActionForm form,
			HttpServletRequest request, HttpServletResponse response)
			throws Exception {
		ClassMessager c = new ClassMessager();
		c.setMsgID(RequestHandler.getString(request, "msgID"));
		c.setType(Short.valueOf("0"));
		eduAdminFacade.updateClassMessager(c);
		request.setAttribute("message", eduAdminFacade.getClassMessager(c));
		return mapping.findForward("view");
	}

	/**
	 * Sets type 2 and reloads the message, mirroring toSupport.
	 */
	public ActionForward toContact(ActionMapping mapping, ActionForm form,
			HttpServletRequest request, HttpServletResponse response)
			throws Exception {
		ClassMessager c = new ClassMessager();
		c.setMsgID(RequestHandler.getString(request, "msgID"));
		c.setType(Short.valueOf("2"));
		eduAdminFacade.updateClassMessager(c);
		request.setAttribute("message", eduAdminFacade.getClassMessager(c));
		return mapping.findForward("view");
	}
}
