/*
 * Lets the logged-in admin change their own profile and password. The admin ID always comes from
 * the session attribute "com.belsalia.plat.grant.adminID" and never from a request parameter, so
 * each call edits only the caller's record. Both actions forward to "ok" with refreshLeft set to
 * "no", whether or not a change was made.
 */
package com.belsalia.plat.grant.action;

import com.belsalia.plat.grant.domain.AdminUser;
import com.belsalia.plat.grant.facade.PrivilegeFacade;
import com.belsalia.plat.rad.action.BaseAction;
import com.belsalia.plat.rad.util.RequestHandler;

import java.text.SimpleDateFormat;
import java.util.Date;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.struts.action.ActionForm;
import org.apache.struts.action.ActionForward;
import org.apache.struts.action.ActionMapping;

public class UserDataOperateAction extends BaseAction {
	private PrivilegeFacade privilegeFacade;

	public void setPrivilegeFacade(PrivilegeFacade privilegeFacade) {
		this.privilegeFacade = privilegeFacade;
	}

	public ActionForward update(ActionMapping mapping, ActionForm form,
			HttpServletRequest request, HttpServletResponse response)
			throws Exception {
		Integer adminID = (Integer) request.getSession().getAttribute(
				"com.belsalia.plat.grant.adminID");
		String realName = request.getParameter("realName");
		String displayName = request.getParameter("displayName");
		String cellPhone = request.getParameter("cellPhone");
		// Only the ID, real name, display name and cell phone are set; the facade receives every
		// other field at AdminUser's defaults.
		AdminUser user = new AdminUser();
		user.setAdminID(adminID);
		user.setRealName(realName);
		user.setDisplayName(displayName);
		user.setCellPhone(cellPhone);
		this.privilegeFacade.updateUser(user);
		request.setAttribute("refreshLeft", "no");
		return mapping.findForward("ok");
	}


	public ActionForward modifyPassword(ActionMapping mapping, ActionForm form,
			HttpServletRequest request, HttpServletResponse response)
			throws Exception {
		Integer adminID = (Integer) request.getSession().getAttribute(
				"com.belsalia.plat.grant.adminID");
		String oldPassword = request.getParameter("oldPassword");
		String newPassword1 = request.getParameter("newPassword1");
		String newPassword2 = request.getParameter("newPassword2");

		// the new password must contain the current month as two digits
		String format = new SimpleDateFormat("MM").format(new Date());
		// The checks run in order and stop at the first failure, each leaving its message in
		// "msg": empty old password, missing new password, the two new entries differing, then the
		// month rule. With the month "03", "pass03x" passes while "pass3x" fails. An empty new
		// password gets past the null check but fails the month test.
		if ((oldPassword == null) || ("".equals(oldPassword))) {
			request.setAttribute("msg", "旧密码不能为空！");
		} else if ((newPassword2 == null) || (newPassword1 == null)) {
			request.setAttribute("msg", "新密码不能为空！");
		} else if (!newPassword1.equals(newPassword2))
			request.setAttribute("msg", "您两次输入的密码不一致！");
		else if (newPassword1.indexOf(format) == -1)
			request.setAttribute("msg", "您的新密码中没有包含当前月份！");
		else {
			// The stored password is read only after the form checks pass. The old entry must
			// match it and the new one must differ from it; only then is the update sent with a
			// fresh modification time.
			AdminUser userByID = this.privilegeFacade.getUserByID(adminID);
			if (!(userByID.getPassWd().equals(oldPassword))) {
				request.setAttribute("msg", "旧密码不对！");
			} else if (userByID.getPassWd().equals(newPassword1)) {
				request
						.setAttribute("msg", "为安全起见，请不要设置与上次相同的密码！");
			} else {
				AdminUser user = new AdminUser();
				user.setAdminID(adminID);
				user.setPassWd(newPassword1);
				user.setPwdModifyTime(new Date());
				this.privilegeFacade.updateUser(user);
			}
		}
		request.setAttribute("refreshLeft", "no");
		return mapping.findForward("ok");
	}

}
