/*
 * Struts actions that feed the role list page and the role privilege page, reading all data
 * through the injected PrivilegeFacade, which must be set with the setter before any action runs.
 * init and searchRoleList build a Role used as filter criteria and fetch the matching roles plus
 * the category list. Both forward to "init" under the same attribute names, so one page renders
 * either result. searchRolePri takes one role ID and places that role's view and operate
 * privileges next to the full list of each kind, so the page can mark which ones the role holds.
 */
package com.belsalia.plat.grant.action;

import com.belsalia.plat.grant.domain.Role;
import com.belsalia.plat.grant.facade.PrivilegeFacade;
import com.belsalia.plat.rad.action.BaseAction;
import com.belsalia.plat.rad.util.RequestHandler;

import java.util.List;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.struts.action.ActionForm;
import org.apache.struts.action.ActionForward;
import org.apache.struts.action.ActionMapping;

public class RoleViewAction extends BaseAction {
	private PrivilegeFacade privilegeFacade;

	public void setPrivilegeFacade(PrivilegeFacade privilegeFacade) {
		this.privilegeFacade = privilegeFacade;
	}

	public ActionForward init(ActionMapping mapping, ActionForm form,
			HttpServletRequest request, HttpServletResponse response)
			throws Exception {
		// An empty Role carries no criteria, so the facade is asked for roles without any filter
		// set.
		Role role = new Role();
		List roleListByRole = this.privilegeFacade.getRoleListByRole(role);
		List roleCategory = this.privilegeFacade.getRoleCategory();
		request.setAttribute("roleList", roleListByRole);
		request.setAttribute("cateGoryList", roleCategory);
		return mapping.findForward("init");
	}

	public ActionForward searchRoleList(ActionMapping mapping, ActionForm form,
			HttpServletRequest request, HttpServletResponse response)
			throws Exception {
		Integer roleID = RequestHandler.getInteger(request, "roleID");
		String roleName = request.getParameter("roleName");
		String category = request.getParameter("category");
		// Form fields are passed on exactly as they arrive, null or blank included, and the facade
		// decides how each one narrows the search.
		Role role = new Role();
		role.setRoleID(roleID);
		role.setRoleName(roleName);
		role.setRoleCategory(category);

		List roleListByRole = this.privilegeFacade.getRoleListByRole(role);
		List roleCategory = this.privilegeFacade.getRoleCategory();
		request.setAttribute("roleList", roleListByRole);
		request.setAttribute("cateGoryList", roleCategory);
		return mapping.findForward("init");
	}


	public ActionForward searchRolePri(ActionMapping mapping, ActionForm form,
			HttpServletRequest request, HttpServletResponse response)
			throws Exception {
		Integer roleID = RequestHandler.getInteger(request, "roleID");
		String roleName = request.getParameter("roleName");

		List roleViewPri = this.privilegeFacade.getRoleViewPri(roleID);
		List roleOperatePri = this.privilegeFacade.getRoleOperatePri(roleID);
		List viewPriList = this.privilegeFacade.getViewPriList();
		List operatePriList = this.privilegeFacade.getOperatePriList();
		request.setAttribute("roleViewPri", roleViewPri);
		request.setAttribute("roleOperatePri", roleOperatePri);
		request.setAttribute("viewPri", viewPriList);
		request.setAttribute("operatePri", operatePriList);

		// The ID and name are echoed back so the privilege page knows which role it is showing.
		request.setAttribute("roleID", roleID);
		request.setAttribute("roleName", roleName);
		return mapping.findForward("rolePri");
	}
}
