/*
 * Read-only pages for user administration: a paged user list with or without search filters, a
 * single user's edit form with its roles, and privilege views. The listing methods count the
 * matching users first and fetch a page of PAGE_COUNT rows only when the count is positive, so
 * "userList" is null when nothing matches. The privilege views pair a user's privileges with the
 * full view privilege list. getUserSpecialPri also supplies the current admin's own privileges,
 * the set that changeUserSpecialPri lets them grant.
 */
package com.belsalia.plat.grant.action;

import com.belsalia.plat.grant.domain.AdminUser;
import com.belsalia.plat.grant.facade.PrivilegeFacade;
import com.belsalia.plat.rad.action.BaseAction;
import com.belsalia.plat.rad.util.RequestHandler;

import java.util.ArrayList;
import java.util.List;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.struts.action.ActionForm;
import org.apache.struts.action.ActionForward;
import org.apache.struts.action.ActionMapping;

public class UserViewAction extends BaseAction {
	private PrivilegeFacade privilegeFacade;
	/**
	 * Page size for the user list. The same value goes to both the offset calculation and the
	 * fetch, so the pages line up.
	 */
	private int PAGE_COUNT = 20;

	public void setPrivilegeFacade(PrivilegeFacade privilegeFacade) {
		this.privilegeFacade = privilegeFacade;
	}

	public ActionForward init(ActionMapping mapping, ActionForm form,
			HttpServletRequest request, HttpServletResponse response)
			throws Exception {
		AdminUser user = new AdminUser();
		// The page string is given to RequestHandler to compute the starting row for the query and
		// is echoed back as CURRENT_PAGE.
		String page = RequestHandler.getPage(request, "page");
		int ibatisFromByPage = RequestHandler.getIbatisFromByPage(page,
				this.PAGE_COUNT);
		List list = null;
		int userListByUserCount = this.privilegeFacade
				.getUserListByUserCount(user);
		if (userListByUserCount > 0) {
			list = this.privilegeFacade.getUserListByUser(user,
					ibatisFromByPage, this.PAGE_COUNT);
		}
		// RESULT_SET_COUNT and CURRENT_PAGE come from BaseAction; the page uses them together with
		// the list to draw its paging.
		request.setAttribute(RESULT_SET_COUNT, userListByUserCount);
		request.setAttribute(CURRENT_PAGE, page);
		request.setAttribute("userList", list);
		return mapping.findForward("init");
	}

	public ActionForward searchUserList(ActionMapping mapping, ActionForm form,
			HttpServletRequest request, HttpServletResponse response)
			throws Exception {
		Integer adminID = RequestHandler.getInteger(request, "adminID");
		String adminName = request.getParameter("adminName");
		String realName = request.getParameter("realName");
		String cellPhone = request.getParameter("cellPhone");
		Integer status = RequestHandler.getInteger(request, "status");
		AdminUser user = new AdminUser();
		user.setAdminID(adminID);
		user.setAdminName(adminName);
		user.setRealName(realName);
		user.setCellPhone(cellPhone);
		user.setStatus(status);

		String page = RequestHandler.getPage(request, "page");
		int ibatisFromByPage = RequestHandler.getIbatisFromByPage(page,
				this.PAGE_COUNT);
		List list = null;
		int userListByUserCount = this.privilegeFacade
				.getUserListByUserCount(user);
		if (userListByUserCount > 0) {
			list = this.privilegeFacade.getUserListByUser(user,
					ibatisFromByPage, this.PAGE_COUNT);
		}
		request.setAttribute(RESULT_SET_COUNT, userListByUserCount);
		request.setAttribute(CURRENT_PAGE, page);
		request.setAttribute("userList", list);

		// The criteria are echoed back so the search form keeps its values and paging can repeat
		// the same search.
		request.setAttribute("adminID", adminID);
		request.setAttribute("adminName", adminName);
		request.setAttribute("realName", realName);
		request.setAttribute("cellPhone", cellPhone);
		request.setAttribute("status", status);
		return mapping.findForward("init");
	}


	public ActionForward searchOneUser(ActionMapping mapping, ActionForm form,
			HttpServletRequest request, HttpServletResponse response)
			throws Exception {
		Integer adminID = RequestHandler.getInteger(request, "adminID");

		AdminUser userByID = this.privilegeFacade.getUserByID(adminID);

		List roleList = this.privilegeFacade.getRoleList();
		List roleByUser = this.privilegeFacade.getRoleByUser(adminID);
		request.setAttribute("allRole", roleList);
		request.setAttribute("myRole", roleByUser);
		request.setAttribute("user", userByID);
		// op tells the shared userMsg form to submit as modifyUser; goAddNewUser uses the same
		// form with addNewUser.
		request.setAttribute("op", "modifyUser");
		return mapping.findForward("userMsg");
	}

	public ActionForward searchUserPri(ActionMapping mapping, ActionForm form,
			HttpServletRequest request, HttpServletResponse response)
			throws Exception {
		Integer adminID = RequestHandler.getInteger(request, "adminID");
		String adminName = request.getParameter("adminName");
		// Only the ID is set, so the privilege lookup is keyed on this one user.
		AdminUser user = new AdminUser();
		user.setAdminID(adminID);
		List allPriByUser = this.privilegeFacade.getAllPriByUser(user);
		List viewPriList = this.privilegeFacade.getViewPriList();

		request.setAttribute("userPri", allPriByUser);
		request.setAttribute("viewPri", viewPriList);
		request.setAttribute("adminID", adminID);
		request.setAttribute("adminName", adminName);
		return mapping.findForward("userPri");
	}

	public ActionForward getUserSpecialPri(ActionMapping mapping,
			ActionForm form, HttpServletRequest request,
			HttpServletResponse response) throws Exception {
		Integer currentAdmin = (Integer) RequestHandler.getCurrentAdminObject(request);
		String teacherName = request.getParameter("teacherName");
		Integer teacherID = RequestHandler.getInteger(request, "teacherID");

		List allPriByUser = new ArrayList();
		AdminUser user = new AdminUser();
		user.setAdminID(teacherID);
		allPriByUser = this.privilegeFacade.getAllPriByUser(user);

		AdminUser user2 = new AdminUser();
		user2.setAdminID(currentAdmin);
		List allPriByUser2 = this.privilegeFacade.getAllPriByUser(user2);
		List viewPriList = this.privilegeFacade.getViewPriList();

		// Here "userPri" holds the current admin's privileges, while the teacher's are in
		// "teacherPri", so the page can offer only what the current admin holds.
		request.setAttribute("userPri", allPriByUser2);
		request.setAttribute("viewPri", viewPriList);
		request.setAttribute("teacherPri", allPriByUser);
		request.setAttribute("teacherID", teacherID);
		request.setAttribute("adminName", teacherName);
		return mapping.findForward("getUserSpecialPri");
	}
}
