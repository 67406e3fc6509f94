/*
 * Read-only Struts actions for class messages: a filtered, paged list, a single message with its
 * reply-change log, a member's earlier messages, and student details for composing a new message.
 * Each method builds a query object from request parameters, calls EduAdminFacade and stores the
 * results as request attributes for its forward.
 */
package com.belsalia.plat.eduAdmin.action;

import com.belsalia.plat.eduAdmin.domain.ClassMessager;
import com.belsalia.plat.eduAdmin.domain.MemberClass;
import com.belsalia.plat.eduAdmin.domain.MessageLog;
import com.belsalia.plat.eduAdmin.domain.Student;
import com.belsalia.plat.eduAdmin.facade.EduAdminFacade;
import com.belsalia.plat.rad.action.BaseAction;
import com.belsalia.plat.rad.util.RequestHandler;

import java.util.List;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.struts.action.ActionForm;
import org.apache.struts.action.ActionForward;
import org.apache.struts.action.ActionMapping;

public class ClassMessageView extends BaseAction {
	private EduAdminFacade eduAdminFacade;

	public void setEduAdminFacade(EduAdminFacade eduAdminFacade) {
		this.eduAdminFacade = eduAdminFacade;
	}

	private static Logger log = Logger.getLogger(ClassMessageView.class
			.getName());

	/**
	 * Lists messages matching the class, member name, read and reply filters for the current
	 * admin, one page at a time.
	 */
	public ActionForward init(ActionMapping mapping, ActionForm form,
			HttpServletRequest request, HttpServletResponse response)
			throws Exception {
		if (log.isLoggable(Level.INFO))
			log.log(Level.INFO, "Begin init...");
		String classID = RequestHandler.getString(request, "classID");
		String memberName = RequestHandler.getString(request, "memberName");
		String readStatus = RequestHandler.getString(request, "readStatus");
		String replyStatus = RequestHandler.getString(request, "replyStatus");
		// The filter values are echoed back as attributes so the search form can show the values
		// used for this page.
		request.setAttribute("classID", classID);
		request.setAttribute("memberName", memberName);
		request.setAttribute("readStatus", readStatus);
		request.setAttribute("replyStatus", replyStatus);
		MemberClass c = new MemberClass();
		c.setAdminID(RequestHandler.getCurrentAdmin(request));
		// The admin's class list fills the class filter selector.
		request.setAttribute("cs", eduAdminFacade.getClassList(c));
		ClassMessager m = new ClassMessager();
		m.setClassID(classID);
		m.setMemberName(memberName);
		m.setReadStatus(readStatus);
		m.setReplyStatus(replyStatus);
		// Only messages with sentFrom 0 are listed, and the query is scoped to the current admin
		// through apAdminID.
		m.setSentFrom(0);
		m.setApAdminID(RequestHandler.getCurrentAdmin(request));
		// Count and page share the same criteria object, so paging totals match the listed rows.
		int rCount = eduAdminFacade.getClassMessagerListCount(m);
		request.setAttribute(RESULT_SET_COUNT, rCount);
		request.setAttribute("messages", eduAdminFacade.getClassMessagerList(m,
				getFrom(request), PAGE_COUNT));
		return mapping.findForward("init");
	}

	/**
	 * Loads one message and the log of its reply changes, which ClassMessageOperate.modify writes.
	 */
	public ActionForward view(ActionMapping mapping, ActionForm form,
			HttpServletRequest request, HttpServletResponse response)
			throws Exception {
		if (log.isLoggable(Level.INFO))
			log.log(Level.INFO, "Begin init...");
		ClassMessager c = new ClassMessager();
		c.setMsgID(RequestHandler.getString(request, "msgID"));
		ClassMessager message = eduAdminFacade.getClassMessager(c);
		request.setAttribute("message", message);

		MessageLog l = new MessageLog();
		// The log query uses the msgID of the loaded message rather than the raw parameter.
		l.setMsgID(message.getMsgID());
		request.setAttribute("logList", eduAdminFacade.getMessageLogList(l));
		return mapping.findForward("view");
	}

	/**
	 * Loads the same data as view but forwards to the edit page.
	 */
	public ActionForward modifyView(ActionMapping mapping, ActionForm form,
			HttpServletRequest request, HttpServletResponse response)
			throws Exception {
		if (log.isLoggable(Level.INFO))
			log.log(Level.INFO, "Begin init...");
		ClassMessager c = new ClassMessager();
		c.setMsgID(RequestHandler.getString(request, "msgID"));
		ClassMessager message = eduAdminFacade.getClassMessager(c);
		request.setAttribute("message", message);

		MessageLog l = new MessageLog();
		l.setMsgID(message.getMsgID());
		request.setAttribute("logList", eduAdminFacade.getMessageLogList(l));
		return mapping.findForward("modify-view");
	}

	/**
	 * Lists all earlier messages of one member with sentFrom 0, without paging.
	 */
	public ActionForward beforeView(ActionMapping mapping, ActionForm form,
			HttpServletRequest request, HttpServletResponse response)
			throws Exception {
		if (log.isLoggable(Level.INFO))
			log.log(Level.INFO, "Begin init...");
		String memberID = RequestHandler.getString(request, "memberID");
		request.setAttribute("memberID", memberID);
		ClassMessager m = new ClassMessager();
		m.setMemberID(memberID);
		m.setSentFrom(0);
		List msgs = eduAdminFacade.getBeforeClassMessagerList(m);
		request.setAttribute("messages", msgs);
		// The list size is stored separately as "sz" for the view.
		request.setAttribute("sz", msgs.size());
		return mapping.findForward("before-view");
	}
	/**
	 * Loads the student record for the given member and class so the compose page can show who the
	 * message goes to.
	 */
	public ActionForward addView(ActionMapping mapping, ActionForm form,
			HttpServletRequest request, HttpServletResponse response)
			throws Exception {
		if (log.isLoggable(Level.INFO))
			log.log(Level.INFO, "Begin init...");
		String memberID = RequestHandler.getString(request, "memberID");
		String classID = RequestHandler.getString(request, "classID");
		
		Student student = new Student();
		student.setMemberID(memberID);
		student.setClassID(classID);
		request.setAttribute("info", eduAdminFacade.getStudentInfo(student));
		return mapping.findForward("add-view");
	}
}
