/*
 * Struts dispatch actions for class management that load data through EduAdminFacade and expose it
 * as request attributes for the named forward. Each public method builds a domain query object
 * from request parameters, often adds the current admin's ID, runs one or more facade lookups,
 * stores the results under the attribute names the views read, and returns a forward. List screens
 * run a count query first, store it as RESULT_SET_COUNT, and then fetch one page using the
 * inherited getFrom(request) and PAGE_COUNT. Between requests the only state is the facade
 * injected through the setter, except that studentQuery also writes the member ID into the
 * session.
 */
package com.belsalia.plat.eduAdmin.action;

import com.belsalia.plat.eduAdmin.domain.AdminUser;
import com.belsalia.plat.eduAdmin.domain.ClassChat;
import com.belsalia.plat.eduAdmin.domain.ManagerChat;
import com.belsalia.plat.eduAdmin.domain.MemberClass;
import com.belsalia.plat.eduAdmin.domain.OutboundLog;
import com.belsalia.plat.eduAdmin.domain.OutboundMember;
import com.belsalia.plat.eduAdmin.domain.OutboundRecord;
import com.belsalia.plat.eduAdmin.domain.Student;
import com.belsalia.plat.eduAdmin.facade.EduAdminFacade;
import com.belsalia.plat.rad.action.BaseAction;
import com.belsalia.plat.rad.util.RequestHandler;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.struts.action.ActionForm;
import org.apache.struts.action.ActionForward;
import org.apache.struts.action.ActionMapping;

public class ClassManagerView extends BaseAction {
	/**
	 * Injected through the setter below; every action dereferences it, so it must be set before
	 * any request is dispatched.
	 */
	private EduAdminFacade eduAdminFacade;

	public void setEduAdminFacade(EduAdminFacade eduAdminFacade) {
		this.eduAdminFacade = eduAdminFacade;
	}

	private static Logger log = Logger.getLogger(ClassManagerView.class
			.getName());

	/**
	 * Loads the admin's classes for a selector, then one page of detailed class rows filtered by
	 * the requested classID and the current admin.
	 */
	public ActionForward init(ActionMapping mapping, ActionForm form,
			HttpServletRequest request, HttpServletResponse response)
			throws Exception {
		if (log.isLoggable(Level.INFO))
			log.log(Level.INFO, "Begin init...");
		MemberClass c = new MemberClass();
		c.setAdminID(RequestHandler.getCurrentAdmin(request));
		// The "cs" list is built from a separate query object without classID, so the selector
		// keeps listing all of the admin's classes whatever filter is active.
		request.setAttribute("cs", eduAdminFacade.getClassList(c));
		String classID = RequestHandler.getParameter(request, "classID");
		MemberClass clazz = new MemberClass();
		clazz.setClassID(classID);
		clazz.setAdminID(RequestHandler.getCurrentAdmin(request));
		// The count and the page query share the same clazz object, so the total shown for paging
		// matches the filter used for the rows.
		int rCount = eduAdminFacade.getClassAllInfoListCount(clazz);
		request.setAttribute(RESULT_SET_COUNT, rCount);
		List classes = eduAdminFacade.getClassAllInfoList(clazz,
				getFrom(request), PAGE_COUNT);
		request.setAttribute("classes", classes);

		return mapping.findForward("init");
	}

	/**
	 * Looks up a single class by both classID and current admin, so the edit page only receives a
	 * class scoped to that admin.
	 */
	public ActionForward modifyView(ActionMapping mapping, ActionForm form,
			HttpServletRequest request, HttpServletResponse response)
			throws Exception {
		if (log.isLoggable(Level.INFO))
			log.log(Level.INFO, "Begin init...");
		MemberClass c = new MemberClass();
		c.setClassID(RequestHandler.getString(request, "classID"));
		c.setAdminID(RequestHandler.getCurrentAdmin(request));
		request.setAttribute("mc", eduAdminFacade.getClass(c));
		return mapping.findForward("modify-view");

	}

	/**
	 * Pages through the students of one class; unlike init, no admin ID is put on the query
	 * object.
	 */
	public ActionForward studentView(ActionMapping mapping, ActionForm form,
			HttpServletRequest request, HttpServletResponse response)
			throws Exception {
		if (log.isLoggable(Level.INFO))
			log.log(Level.INFO, "Begin init...");
		Student student = new Student();
		student.setClassID(RequestHandler.getString(request, "classID"));
		int rCount = eduAdminFacade.getStudentInfoListCount(student);
		request.setAttribute(RESULT_SET_COUNT, rCount);
		List studentList = eduAdminFacade.getStudentInfoList(student,
				getFrom(request), PAGE_COUNT);
		request.setAttribute("studentList", studentList);
		// The classID parameter is echoed back as an attribute so the rendered page still has it.
		request.setAttribute("classID", RequestHandler.getString(request,
				"classID"));
		return mapping.findForward("student-view");
	}

	public ActionForward adminView(ActionMapping mapping, ActionForm form,
			HttpServletRequest request, HttpServletResponse response)
			throws Exception {
		if (log.isLoggable(Level.INFO))
			log.log(Level.INFO, "Begin init...");
		AdminUser adminUser = new AdminUser();
		adminUser.setClassID(RequestHandler.getString(request, "classID"));
		request.setAttribute("adminList", eduAdminFacade.getAdminListByClassID(adminUser));
		return mapping.findForward("admin-view");
	}

	/**
	 * Shows one member's follow-up data for a class, or a message page when no matching record
	 * exists.
	 */
	public ActionForward returnVisitView(ActionMapping mapping, ActionForm form,
			HttpServletRequest request, HttpServletResponse response)
			throws Exception {
		if (log.isLoggable(Level.INFO))
			log.log(Level.INFO, "Begin init...");
		OutboundMember ob = new OutboundMember();
		String memberID = RequestHandler.getString(request,"memberID");
		// When the parameter is absent, the value is taken from a request attribute, so a request
		// forwarded here from another action that set "memberID" and "classID" still resolves.
		if(memberID==null)
			memberID= (String)request.getAttribute("memberID");
		ob.setMemberID(memberID);
		String classID = RequestHandler.getString(request,"classID");
		if(classID==null)
			classID= (String)request.getAttribute("classID");
		ob.setClassID(classID);
		OutboundMember obm = eduAdminFacade.getOutboundMember(ob);
		// Records are loaded only when the outbound member exists; otherwise the "message" forward
		// is returned and "returnVisit-view" is never reached.
		if(obm!=null){
			request.setAttribute("outboundMember", obm);
			OutboundRecord obr = new OutboundRecord();
			// The record query is keyed by the outboundID of the found member, not by the IDs from
			// the request.
			obr.setOutboundID(obm.getOutboundID());
			request.setAttribute("records", eduAdminFacade.getOutboundRecordList(obr));
		}else{
			request.setAttribute("msg", "没有该学员在本课程学习的相关信息!");
			return mapping.findForward("message");
		}
		return mapping.findForward("returnVisit-view");
	}
	/**
	 * Like returnVisitView, but matches on outboundID as well and loads log entries instead of
	 * records.
	 */
	public ActionForward studentInfo(ActionMapping mapping, ActionForm form,
			HttpServletRequest request, HttpServletResponse response)
			throws Exception {
		if (log.isLoggable(Level.INFO))
			log.log(Level.INFO, "Begin init...");
		OutboundMember ob = new OutboundMember();
		ob.setOutboundID(RequestHandler.getString(request,"outboundID"));
		ob.setMemberID(RequestHandler.getString(request,"memberID"));
		ob.setClassID(RequestHandler.getString(request,"classID"));
		OutboundMember obm = eduAdminFacade.getOutboundMember(ob);
		if(obm==null){
			request.setAttribute("msg", "没有该学员在本课程学习的相关信息!");
			return mapping.findForward("message");
		}
		request.setAttribute("obm", obm);
		OutboundLog obl = new OutboundLog();
		// Logs are looked up by the outboundID of the stored member, which is known to be non-null
		// after the check above.
		obl.setOutboundID(obm.getOutboundID()); 
		request.setAttribute("obls", eduAdminFacade.getOutboundLogList(obl));
		return mapping.findForward("studentInfo-view");
	}
	/**
	 * Prepares the change-class page for the members ticked in the "memberID" checkboxes.
	 */
	public ActionForward changeClass(ActionMapping mapping, ActionForm form,
			HttpServletRequest request, HttpServletResponse response){
		List memberIDs = new ArrayList();
		memberIDs.addAll(Arrays.asList(RequestHandler.getCheckBox(request, "memberID")));
		List baseStudents = new ArrayList();
		// The first pass adds exactly one facade result per member ID, so baseStudents stays
		// index-aligned with the checkbox order.
		for(Iterator iter=memberIDs.iterator();iter.hasNext();){
			String memberID = (String)iter.next();
			Student student = new Student();
			student.setMemberID(memberID);
			baseStudents.add(eduAdminFacade.getBaseStudent(student));
		}
		request.setAttribute("baseStudents", baseStudents);
		List students = new ArrayList();
		// The second pass uses addAll, so a member can contribute several rows or none; for
		// example member A in two classes and member B in one give three entries, so this list is
		// not aligned with memberIDs.
		for(Iterator iter=memberIDs.iterator();iter.hasNext();){
			String memberID = (String)iter.next();
			Student student = new Student();
			student.setMemberID(memberID);
			students.addAll(eduAdminFacade.getStudentInfoList(student));
		}
		request.setAttribute("students", students);
		// The admin's class list supplies the choices for the target class.
		MemberClass c = new MemberClass();
		c.setAdminID(RequestHandler.getCurrentAdmin(request));
		request.setAttribute("cs", eduAdminFacade.getClassList(c));
		return mapping.findForward("change-class");
	}
	
	/**
	 * Loads the single student record identified by classID and memberID for the edit form.
	 */
	public ActionForward changeAddTime(ActionMapping mapping, ActionForm form,
			HttpServletRequest request, HttpServletResponse response){
		Student student = new Student();
		student.setClassID(RequestHandler.getString(request,"classID"));
		student.setMemberID(RequestHandler.getString(request,"memberID"));
		request.setAttribute("student",eduAdminFacade.getStudentInfo(student));
		return mapping.findForward("change-add-time");
	}
	
	public ActionForward studentQuery( ActionMapping mapping, ActionForm form,
			HttpServletRequest request, HttpServletResponse response ) {
		String memberID = RequestHandler.getString( request, "memberID" );
		String classID = RequestHandler.getString( request, "classID" );
		String courseID = RequestHandler.getString( request, "courseID" );
		request.setAttribute( "cList", eduAdminFacade.getCourseListBymemberID( memberID ) );
		request.setAttribute( "courseID", courseID );
		request.setAttribute( "classID", classID );
		// The member ID is kept in the session under this key, so it outlives this request, while
		// the request attributes below only serve the forwarded page.
		request.getSession().setAttribute("com_belsalia_plat_waleCourse_memberID", memberID);
		request.setAttribute("memberID", memberID);
		return mapping.findForward( "student_query_index" );
	}
	
	/**
	 * Pages the current admin's chats and decorates each one with the names of its classes before
	 * forwarding.
	 */
	public ActionForward viewChatList( ActionMapping mapping, ActionForm form,
			HttpServletRequest request, HttpServletResponse response ){
		ManagerChat c = new ManagerChat();
		c.setAdminID( RequestHandler.getCurrentAdmin( request ) );
		int count = eduAdminFacade.getManagerChatListCount( c );
		request.setAttribute( RESULT_SET_COUNT, count );
		List mChatList  = eduAdminFacade.getManagerChatList( c, getFrom( request ), PAGE_COUNT );
		// Each chat on the page is changed in place by getClassNames, costing one extra facade
		// call per chat, so a full page makes PAGE_COUNT plus two facade calls.
		for ( Iterator iter = mChatList.iterator(); iter.hasNext(); ) {
			ManagerChat mChat = ( ManagerChat ) iter.next();
			getClassNames( mChat, RequestHandler.getCurrentAdmin( request ) );
		}
		request.setAttribute( "mList", mChatList );
		return mapping.findForward( "chat_list" );
	}
	
	/**
	 * Joins the names of the chat's classes, visible to adminID, into one comma-separated string
	 * stored on the chat.
	 */
	private void getClassNames( ManagerChat mChat, String adminID ) {
		ClassChat classChat = new ClassChat();
		classChat.setChatID( mChat.getChatID() );
		classChat.setAdminID( adminID );
		List classChats = eduAdminFacade.getClassChatList( classChat );
		String cs = "";
		for ( Iterator iter = classChats.iterator(); iter.hasNext(); ) {
			ClassChat cClass = ( ClassChat ) iter.next();
			// Every name is prefixed with a comma; for classes "X" and "Y" the loop builds ",X,Y".
			cs += "," + cClass.getClassName();
		}
		// Stripping the first character turns ",X,Y" into "X,Y"; with no classes the string stays
		// empty and is stored as "".
		if ( cs.startsWith( "," ) ) {
			cs = cs.substring( 1, cs.length() );
		}
		mChat.setClassNames( cs );
	}
	
	/**
	 * Only forwards to the add-chat page; no data is loaded.
	 */
	public ActionForward addChatView( ActionMapping mapping, ActionForm form,
			HttpServletRequest request, HttpServletResponse response ) {
		return mapping.findForward( "add_chat_view" );
	}
	
	public ActionForward classView( ActionMapping mapping, ActionForm form,
			HttpServletRequest request, HttpServletResponse response ) {
		// The domain class is written fully qualified because its simple name Class would
		// otherwise resolve to java.lang.Class; an empty criteria object is passed to the list
		// query.
		com.belsalia.plat.eduAdmin.domain.Class clazz = new com.belsalia.plat.eduAdmin.domain.Class();
		request.setAttribute( "classes", eduAdminFacade.getClassLists( clazz ) );
		return mapping.findForward( "class_view" );
	}
}
