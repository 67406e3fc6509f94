/*
 * Shows the logged-in admin's own profile, looked up by the admin ID held in the session, and
 * opens the self-service password page; the facade is injected through the setter at the end.
 */
package com.belsalia.plat.grant.action;

import com.belsalia.plat.grant.facade.PrivilegeFacade;
import com.belsalia.plat.rad.action.BaseAction;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.struts.action.ActionForm;
import org.apache.struts.action.ActionForward;
import org.apache.struts.action.ActionMapping;

public class UserDataViewAction extends BaseAction {
	private PrivilegeFacade privilegeFacade;

	public ActionForward init(ActionMapping mapping, ActionForm form,
			HttpServletRequest request, HttpServletResponse response)
			throws Exception {
		Integer adminID = (Integer) request.getSession().getAttribute(
				"com.belsalia.plat.grant.adminID");
		request.setAttribute("user", this.privilegeFacade.getUserByID(adminID));
		return mapping.findForward("userData");
	}


	public ActionForward goModifyPassword(ActionMapping mapping,
			ActionForm form, HttpServletRequest request,
			HttpServletResponse response) throws Exception {
		// The adminID request parameter is passed through as a request attribute for the password
		// form to use.
		request.setAttribute("adminID", request.getParameter("adminID"));
		return mapping.findForward("modifySelfPwd");
	}

	public void setPrivilegeFacade(PrivilegeFacade privilegeFacade) {
		this.privilegeFacade = privilegeFacade;
	}
}
