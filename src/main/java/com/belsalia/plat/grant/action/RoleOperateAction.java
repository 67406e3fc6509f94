package com.belsalia.plat.grant.action;

import com.belsalia.plat.grant.domain.Role;
import com.belsalia.plat.grant.facade.PrivilegeFacade;
import com.belsalia.plat.rad.action.BaseAction;
import com.belsalia.plat.rad.util.AuthenticationMap;
import com.belsalia.plat.rad.util.RequestHandler;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.http.HttpSession;

import org.apache.struts.action.ActionForm;
import org.apache.struts.action.ActionForward;
import org.apache.struts.action.ActionMapping;

/**
 * Creates roles, edits their names and sets their privilege grants.
 */
public class RoleOperateAction extends BaseAction {
	/**
	 * privilegeFacade
	 */
	private PrivilegeFacade privilegeFacade;

	/**
	 * @param privilegeFacade
	 *            the privilegeFacade to set
	 */
	public void setPrivilegeFacade(PrivilegeFacade privilegeFacade) {
		this.privilegeFacade = privilegeFacade;
	}

	/**
	 * 添加角色的页面
	 * 
	 * @param mapping
	 * @param form
	 * @param request
	 * @param response
	 * @return ActionForward
	 * @throws Exception
	 */
	public ActionForward goAddRole(ActionMapping mapping, ActionForm form, HttpServletRequest request,
			HttpServletResponse response) throws Exception {
		request.setAttribute("cateGoryList", this.privilegeFacade.getRoleCategory());
		return mapping.findForward("roleMsg");
	}

	/**
	 * 添加一个角色
	 * 
	 * @param mapping
	 * @param form
	 * @param request
	 * @param response
	 * @return ActionForward
	 * @throws Exception
	 */
	public ActionForward addRole(ActionMapping mapping, ActionForm form, HttpServletRequest request,
			HttpServletResponse response) throws Exception {
		String roleName = request.getParameter("roleName");
		String category = request.getParameter("category");
		HttpSession session = request.getSession();
		Role role = new Role();
		role.setRoleName(roleName);
		role.setRoleCategory(category);
		// The creator is the admin ID in the session, or null if none is set.
		role.setCreator((Integer) session.getAttribute("com.belsalia.plat.grant.adminID"));
		this.privilegeFacade.insertRole(role);
		
		// 左框架刷新标记
		request.setAttribute("refreshLeft", "no");
		return mapping.findForward("ok");
	}

	/**
	 * 更改一个角色的权限
	 * 
	 * @param mapping
	 * @param form
	 * @param request
	 * @param response
	 * @return ActionForward
	 * @throws Exception
	 */
	public ActionForward changeRolePri(ActionMapping mapping, ActionForm form, HttpServletRequest request,
			HttpServletResponse response) throws Exception {
		Integer roleID = RequestHandler.getInteger(request,
                "roleID");
		// These are the arrays of privilege IDs for view and for operate rights.
		Integer[] viewPri = RequestHandler.getParameterValues(request,
                "viewPri");
		Integer[] opPri = RequestHandler.getParameterValues(request,
				"operatePri");
		this.privilegeFacade.updateRolePri(roleID, viewPri, opPri);
		// 刷新缓存
		AuthenticationMap.load(request.getSession().getServletContext());
		// 左框架刷新标记
		request.setAttribute("refreshLeft", "no");
		return mapping.findForward("ok");
	}

	/**
	 * 修改一个角色的信息
	 * 
	 * @param mapping
	 * @param form
	 * @param request
	 * @param response
	 * @return ActionForward
	 * @throws Exception
	 */
	public ActionForward modify(ActionMapping mapping, ActionForm form, HttpServletRequest request,
			HttpServletResponse response) throws Exception {
		Integer roleID = RequestHandler.getInteger(request,
                "roleID");
		request.setAttribute("role", this.privilegeFacade.getRoleByID(roleID));
		return mapping.findForward("modify");
	}

	/**
	 * 更新一个角色
	 * 
	 * @param mapping
	 * @param form
	 * @param request
	 * @param response
	 * @return ActionForward
	 * @throws Exception
	 */
	public ActionForward update(ActionMapping mapping, ActionForm form, HttpServletRequest request,
			HttpServletResponse response) throws Exception {
		Integer roleID = RequestHandler.getInteger(request,
                "roleID");
		String roleName = RequestHandler.getString(request,
                "roleName");
		// Only ID and name are set. The facade receives no category or creator for this update.
		Role role = new Role();
		role.setRoleID(roleID);
		role.setRoleName(roleName);
		this.privilegeFacade.updateRole(role);
		// 左框架刷新标记
		request.setAttribute("refreshLeft", "no");
		return mapping.findForward("ok");
	}

}
