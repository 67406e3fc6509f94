/*
 * Admin-side management of user accounts: creating, editing and deleting users, resetting
 * passwords and setting privilege grants, all through the injected PrivilegeFacade. goAddNewUser
 * and addNewUser work as a pair: the first loads roles for the form, and the second sends the user
 * back to it with the entered data and an error message when validation fails. Both privilege
 * actions parse the same checkbox format into a set of view privilege IDs and an array of operate
 * privilege IDs, then reload AuthenticationMap after saving. Most actions end at the "ok" forward
 * with refreshLeft set to "no"; deleteUserByID instead writes a plain text reply.
 */
package com.belsalia.plat.grant.action;

import com.belsalia.plat.grant.domain.AdminUser;
import com.belsalia.plat.grant.domain.Privilege;
import com.belsalia.plat.grant.facade.PrivilegeFacade;
import com.belsalia.plat.rad.action.BaseAction;
import com.belsalia.plat.rad.util.AuthenticationMap;
import com.belsalia.plat.rad.util.RequestHandler;

import java.sql.Date;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.struts.action.ActionForm;
import org.apache.struts.action.ActionForward;
import org.apache.struts.action.ActionMapping;

public class UserOperateAction extends BaseAction {

	private PrivilegeFacade privilegeFacade;

	public void setPrivilegeFacade(PrivilegeFacade privilegeFacade) {
		this.privilegeFacade = privilegeFacade;
	}

	public ActionForward goAddNewUser(ActionMapping mapping, ActionForm form,
			HttpServletRequest request, HttpServletResponse response)
			throws Exception {
		List roleList = this.privilegeFacade.getRoleList();
		request.setAttribute("op", "addNewUser");
		request.setAttribute("roleList", roleList);
		return mapping.findForward("userMsg");
	}

	public ActionForward modifyUser(ActionMapping mapping, ActionForm form,
			HttpServletRequest request, HttpServletResponse response)
			throws Exception {
		Integer adminID = RequestHandler.getInteger(request, "adminID");
		String adminName = request.getParameter("adminName");
		String realName = request.getParameter("realName");
		String displayName = request.getParameter("displayName");
		String cellPhone = request.getParameter("cellPhone");
		// Integer.parseInt throws NumberFormatException when status is missing or not numeric, so
		// in that case the update is never reached.
		Integer status = Integer.parseInt(request.getParameter("status"));
		Integer[] roleIDs = RequestHandler.getParameterValues(request, "roleID");

		AdminUser user = new AdminUser();
		user.setAdminID(adminID);
		user.setAdminName(adminName);
		user.setRealName(realName);
		user.setDisplayName(displayName);
		user.setCellPhone(cellPhone);
		user.setStatus(status);

		// The roles ticked as roleID checkboxes go to the facade together with the user, so both
		// are saved in one call.
		this.privilegeFacade.updateUserByID(user, roleIDs);
		request.setAttribute("refreshLeft", "no");
		return mapping.findForward("ok");
	}


	public ActionForward addNewUser(ActionMapping mapping, ActionForm form,
			HttpServletRequest request, HttpServletResponse response)
			throws Exception {
		String adminName = request.getParameter("adminName");
		String passWd1 = request.getParameter("passWd1");
		String passWd2 = request.getParameter("passWd2");

		String realName = request.getParameter("realName");
		String displayName = request.getParameter("displayName");
		String cellPhone = request.getParameter("cellPhone");
		int status = Integer.parseInt(request.getParameter("status"));
		Integer[] roleIDs = RequestHandler.getParameterValues(request, "roleID");

		AdminUser user = new AdminUser();
		user.setAdminName(adminName);
		user.setPassWd(passWd1);
		user.setRealName(realName);
		user.setDisplayName(displayName);
		user.setCellPhone(cellPhone);
		user.setStatus(status);
		// A new account gets the epoch as its last login and the loopback address as its login IP,
		// and the session's admin is recorded as its creator.
		user.setLastLogin(new Date(0L));
		user.setLoginIP("127.0.0.1");
		user.setCreator((Integer) request.getSession().getAttribute(
				"com.belsalia.plat.grant.adminID"));

		// Both rejections are thrown as RuntimeException so that one catch handles them. The
		// message becomes errMsg and the form is shown again with the user object, so the entered
		// fields survive. The insert happens only when both passwords match and no user with this
		// name exists.
		try {
			if (!(passWd1.equals(passWd2))) {
				throw new RuntimeException("您两次输入的密码不一致!");
			}
			AdminUser queryUser = new AdminUser();
			queryUser.setAdminName(adminName);
			int userListByUserCount = this.privilegeFacade
					.getUserListByUserCount(queryUser);
			if (userListByUserCount > 0)
				throw new RuntimeException("该用户名已存在!");
			this.privilegeFacade.insertNewUser(user, roleIDs);
		} catch (RuntimeException ee) {
			request.setAttribute("errMsg", ee.getMessage());
			request.setAttribute("user", user);
			request.setAttribute("op", "addNewUser");
			return new ActionForward("/user/operate.do?op=goAddNewUser");
		}
		request.setAttribute("refreshLeft", "no");
		return mapping.findForward("ok");
	}


	public ActionForward deleteUserByID(ActionMapping mapping, ActionForm form,
			HttpServletRequest request, HttpServletResponse response)
			throws Exception {
		Integer adminID = RequestHandler.getInteger(request, "adminID");
		// Any exception from the removal is caught and reported as "no" instead of propagating.
		String result = "ok";
		try {
			this.privilegeFacade.removeUserByID(adminID);
		} catch (Exception e) {
			result = "no";
		}
		response.setContentType("text/html;charset=GBK");
		response.getWriter().print(result);
		response.getWriter().flush();
		// Returning null tells Struts the response is already written, so the caller receives only
		// "ok" or "no".
		return null;
	}

	public ActionForward changeUserPri(ActionMapping mapping, ActionForm form,
			HttpServletRequest request, HttpServletResponse response)
			throws Exception {
		Integer adminID = RequestHandler.getInteger(request, "adminID");

		Integer[] viewPriIds = RequestHandler.getParameterValues(request,
				"viewPri");
		String[] operatePriValues = RequestHandler.getCheckBox(request,
				"operatePri");
		Integer[] operatePriIds = null;

		// A set is used because a view privilege can be ticked directly and also implied by an
		// operate privilege; it is stored once either way.
		Set priIds = new HashSet();

		if ((viewPriIds != null) && (viewPriIds.length > 0)) {
			for (int i = 0; i < viewPriIds.length; ++i) {
				priIds.add(viewPriIds[i]);
			}
		}

		if ((operatePriValues != null) && (operatePriValues.length > 0)) {
			operatePriIds = new Integer[operatePriValues.length];
			for (int i = 0; i < operatePriValues.length; ++i) {
				// each value is "operatePriID,viewPriID"
				String[] parts = operatePriValues[i].split(",");
				operatePriIds[i] = Integer.valueOf(parts[0]);
				// The view privilege behind each operate privilege is granted as well. For "12,3",
				// operate ID 12 goes into the array and view ID 3 into the set.
				priIds.add(Integer.valueOf(parts[1]));
			}
		}

		// operatePriIds is still null when no operate box was ticked, and the facade receives it
		// that way.
		this.privilegeFacade.updateUserPri(adminID, priIds, operatePriIds);

		// The reload runs only after the update, so whatever it loads reflects the new grants.
		AuthenticationMap.load(request.getSession().getServletContext());
		request.setAttribute("refreshLeft", "no");
		return mapping.findForward("ok");
	}


	public ActionForward changeUserSpecialPri(ActionMapping mapping,
			ActionForm form, HttpServletRequest request,
			HttpServletResponse response) throws Exception {
		Integer teacherID = RequestHandler.getInteger(request, "teacherID");
		Integer[] viewPriIds = RequestHandler.getParameterValues(request,
				"viewPri");
		String[] operatePriValues = RequestHandler.getCheckBox(request,
				"operatePri");
		Integer[] operatePriIds = null;
		Set priIds = new HashSet();
		if ((viewPriIds != null) && (viewPriIds.length > 0)) {
			for (int i = 0; i < viewPriIds.length; ++i) {
				priIds.add(viewPriIds[i]);
			}
		}
		if ((operatePriValues != null) && (operatePriValues.length > 0)) {
			operatePriIds = new Integer[operatePriValues.length];
			for (int i = 0; i < operatePriValues.length; ++i) {
				// each value is "operatePriID,viewPriID"
				String[] parts = operatePriValues[i].split(",");
				operatePriIds[i] = Integer.valueOf(parts[0]);
				priIds.add(Integer.valueOf(parts[1]));
			}
		}
		// only privileges the current admin holds may be granted
		AdminUser current = new AdminUser();
		current.setAdminID((Integer) RequestHandler.getCurrentAdminObject(request));
		Set ownPriIds = new HashSet();
		for (Privilege p : this.privilegeFacade.getAllPriByUser(current)) {
			ownPriIds.add(p.getPrivilegeID());
		}
		// Both the view IDs and the operate IDs are checked against the current admin's privilege
		// IDs; if any one is missing, the action goes to "msg" and nothing is saved. For example,
		// an admin holding {3,12} who asks for view 3 and operate 14 is refused.
		if (!ownPriIds.containsAll(priIds)
				|| (operatePriIds != null && !ownPriIds.containsAll(Arrays.asList(operatePriIds)))) {
			request.setAttribute("msg", "您不能授予自己没有的权限！");
			return mapping.findForward("msg");
		}
		this.privilegeFacade
				.updateUserSpecialPri(teacherID, priIds, operatePriIds);
		AuthenticationMap.load(request.getSession().getServletContext());
		request.setAttribute("refreshLeft", "no");
		return mapping.findForward("ok");
	}


	public ActionForward goToModifyPassword(ActionMapping mapping,
			ActionForm form, HttpServletRequest request,
			HttpServletResponse response) throws Exception {
		// Only the name is passed through; modifyPassword then identifies the account by this
		// name.
		request.setAttribute("adminName", request.getParameter("adminName"));
		return mapping.findForward("modifyPassword");
	}

	public ActionForward modifyPassword(ActionMapping mapping, ActionForm form,
			HttpServletRequest request, HttpServletResponse response)
			throws Exception {
		String adminName = request.getParameter("adminName");
		String newPassword1 = request.getParameter("newPassword1");
		String newPassword2 = request.getParameter("newPassword2");

		// On this path the only check is that the two entries match; there is no old-password or
		// month check as in the self-service change.
		if (!(newPassword1.equals(newPassword2))) {
			request.setAttribute("msg", "您两次输入的密码不一致！");
		} else {
			AdminUser user = new AdminUser();
			user.setAdminName(adminName);
			user.setPassWd(newPassword1);
			user.setPwdModifyTime(new java.util.Date());
			this.privilegeFacade.updateUserPassword(user);
		}
		request.setAttribute("refreshLeft", "no");
		return mapping.findForward("ok");
	}
}
