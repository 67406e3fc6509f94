/*
 * Handles admin edits to the privilege menu tree. The page-opening methods load lists from
 * PrivilegeFacade into request attributes and forward to a view. The add and modify methods turn
 * request parameters into a Privilege and pass it to the facade. Branch and leaf nodes both take
 * their parent from an "id,level" parameter and sit one level below that parent. The delete,
 * validate and tree-type methods answer with a short text body and no forward. Methods that store
 * a new action URL, a changed action URL or new grants then call AuthenticationMap.load so its
 * state follows the stored tree.
 */
package com.belsalia.plat.grant.action;

import com.belsalia.plat.grant.domain.AdminUser;
import com.belsalia.plat.grant.domain.Privilege;
import com.belsalia.plat.grant.domain.Role;
import com.belsalia.plat.grant.facade.PrivilegeFacade;
import com.belsalia.plat.rad.action.BaseAction;
import com.belsalia.plat.rad.util.AuthenticationMap;
import com.belsalia.plat.rad.util.RequestHandler;

import java.util.List;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.http.HttpSession;

import org.apache.struts.action.ActionForm;
import org.apache.struts.action.ActionForward;
import org.apache.struts.action.ActionMapping;

/**
 * The only state is the facade set through setPrivilegeFacade, and it is shared by every request;
 * it must be injected before any handler that calls it runs.
 */
public class PriOperateAction extends BaseAction {
	/**
	 * Facade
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
	 * 转入树的节点维护页面
	 * 
	 * @param mapping
	 * @param form
	 * @param request
	 * @param response
	 * @return ActionForward
	 * @throws Exception
	 */
	public ActionForward goAddMenuRamus(ActionMapping mapping, ActionForm form, HttpServletRequest request,
			HttpServletResponse response) throws Exception {
		request.setAttribute("priList", this.privilegeFacade.getPriList());
		return mapping.findForward("goAddMenuRamus");
	}

	/**
	 * 添加一个树枝节点
	 * 
	 * @param mapping
	 * @param form
	 * @param request
	 * @param response
	 * @return ActionForward
	 * @throws Exception
	 */
	public ActionForward addMenuRamus(ActionMapping mapping, ActionForm form, HttpServletRequest request,
			HttpServletResponse response) throws Exception {

		// IDAndLevel carries the parent as "id,level"; for example "12,1" gives parent 12 and puts
		// the new node at level 2.
		String IDAndLevel = request.getParameter("IDAndLevel");
		String name = request.getParameter("name");
		String desc = request.getParameter("desc");
		String sequenceTmp = request.getParameter("sequence");
		int sequence = 0;
		// A missing or empty sequence stays 0; text that is not an integer makes parseInt throw
		// NumberFormatException out of the action.
		if (sequenceTmp != null && !"".equals(sequenceTmp)) {
			sequence = Integer.parseInt(sequenceTmp);
		}
		String priId = null;
		String level = null;
		// Without a parent the node becomes a root: parent -1 and level -1 + 1 = 0, which is the
		// level viewMenu starts its walk from.
		if (IDAndLevel != null && !"".equals(IDAndLevel)) {
			// Only the first two comma parts are read; a value without a comma makes s[1] throw
			// ArrayIndexOutOfBoundsException.
			String[] s = IDAndLevel.split(",");
			priId = s[0];
			level = s[1];
		} else {
			priId = "-1";
			level = "-1";
		}
		int treeLevel = Integer.parseInt(level) + 1;

		// 设置创建人
		HttpSession session = request.getSession();
		// The creator is the admin id kept in the session under this key; it is null when the
		// session lacks it.
		Integer creator = (Integer) session.getAttribute("com.belsalia.plat.grant.adminID");

		Privilege privilege = new Privilege();
		privilege.setPrivilegeName(name);
		privilege.setDescription(desc);
		privilege.setParentID(new Integer(priId));
		privilege.setTreeLevel(treeLevel);
		// Tree type 1 marks a branch in PriViewAction's menu builder, which shows a branch only
		// when some leaf sits below it.
		privilege.setTreeType(1);
		privilege.setSequence(sequence);
		privilege.setCreator(creator);

		this.privilegeFacade.insertMenuRamus(privilege);

		return mapping.findForward("success");

	}

	/**
	 * 修改一个树枝节点
	 * 
	 * @param mapping
	 * @param form
	 * @param request
	 * @param response
	 * @return ActionForward
	 * @throws Exception
	 */
	public ActionForward modifyMenuRamus(ActionMapping mapping, ActionForm form, HttpServletRequest request,
			HttpServletResponse response) throws Exception {
		// There is no root fallback here: IDAndLevel must be present and hold "id,level", or the
		// split or the parse throws.
		String IDAndLevel = request.getParameter("IDAndLevel");
		String[] priAndLevel = IDAndLevel.split(",");
		String priId = priAndLevel[0];
		// The level is recomputed from the chosen parent, so "5,0" moves the node to parent 5 at
		// level 1.
		int treeLevel = Integer.parseInt(priAndLevel[1]) + 1;
		Integer privilegeID = RequestHandler.getInteger(request, "privilegeID");
		String privilegeName = request.getParameter("privilegeName");
		String description = request.getParameter("description");
		String sequenceTmp = request.getParameter("sequence");
		int sequence = 0;
		if (sequenceTmp != null && !"".equals(sequenceTmp)) {
			sequence = Integer.parseInt(sequenceTmp);
		}

		// Creator and tree type are left unset on this update object; only the fields set below
		// are sent.
		Privilege privilege = new Privilege();
		privilege.setPrivilegeID(privilegeID);
		privilege.setPrivilegeName(privilegeName);
		privilege.setDescription(description);
		privilege.setParentID(new Integer(priId));
		privilege.setTreeLevel(treeLevel);
		privilege.setSequence(sequence);

		this.privilegeFacade.updatePrivilegeRamusMsg(privilege);

		return mapping.findForward("success");
	}

	/**
	 * 转入到添加树节点页面
	 * 
	 * @param mapping
	 * @param form
	 * @param request
	 * @param response
	 * @return ActionForward
	 * @throws Exception
	 */
	public ActionForward goAddMenuNode(ActionMapping mapping, ActionForm form, HttpServletRequest request,
			HttpServletResponse response) throws Exception {

		List priList = this.privilegeFacade.getPriList();
		List categoryList = this.privilegeFacade.getCategoryList();

		request.setAttribute("priList", priList);
		request.setAttribute("categoryList", categoryList);

		return mapping.findForward("goAddMenuNode");
	}

	/**
	 * 转到选择角色页面
	 * 
	 * @param mapping
	 * @param form
	 * @param request
	 * @param response
	 * @return ActionForward
	 * @throws Exception
	 */
	public ActionForward chooseRole(ActionMapping mapping, ActionForm form, HttpServletRequest request,
			HttpServletResponse response) throws Exception {
		// mode is handed to the page unchanged, next to the role list.
		String mode = request.getParameter("mode");
		request.setAttribute("roleList", this.privilegeFacade.getRoleList());
		request.setAttribute("mode", mode);
		return mapping.findForward("chooseRole");
	}

	/**
	 * 转到选择管理员页面
	 * 
	 * @param mapping
	 * @param form
	 * @param request
	 * @param response
	 * @return ActionForward
	 * @throws Exception
	 */
	public ActionForward chooseUser(ActionMapping mapping, ActionForm form, HttpServletRequest request,
			HttpServletResponse response) throws Exception {
		String mode = request.getParameter("mode");

		request.setAttribute("userList", this.privilegeFacade.getUserList());
		request.setAttribute("mode", mode);
		return mapping.findForward("chooseUser");
	}

	/**
	 * 添加一个树叶节点
	 * 
	 * @param mapping
	 * @param form
	 * @param request
	 * @param response
	 * @return ActionForward
	 * @throws Exception
	 */
	public ActionForward addMenuNode(ActionMapping mapping, ActionForm form, HttpServletRequest request,
			HttpServletResponse response) throws Exception {
		// Leaves have no root fallback: IDAndLevel is split with no null check, so it must hold
		// "id,level".
		String IDAndLevel = request.getParameter("IDAndLevel");
		String name = request.getParameter("name");
		String actionURL = request.getParameter("actionURL");
		// The URL is wrapped in slashes, so "sys/user" becomes "/sys/user/"; a missing parameter
		// yields "/null/".
		actionURL = "/" + actionURL + "/";
		String category = request.getParameter("category");
		String desc = request.getParameter("desc");
		String[] s = IDAndLevel.split(",");
		String priId = s[0];
		int treeLevel = Integer.parseInt(s[1]) + 1;
		// 设置创建人
		HttpSession session = request.getSession();
		Integer creator = (Integer) session.getAttribute("com.belsalia.plat.grant.adminID");
		String sequenceTmp = request.getParameter("sequence");
		int sequence = 0;
		if (sequenceTmp != null && !"".equals(sequenceTmp)) {
			sequence = Integer.parseInt(sequenceTmp);
		}

		Privilege privilege = new Privilege();
		privilege.setPrivilegeName(name);
		privilege.setPrivilegeCategory(category);
		privilege.setDescription(desc);
		privilege.setParentID(new Integer(priId));
		privilege.setTreeLevel(treeLevel);
		privilege.setActionURL(actionURL);
		privilege.setCreator(creator);
		privilege.setSequence(sequence);
		String[] viewRoleID = null;
		String[] opRoleID = null;
		String[] viewUserID = null;
		String[] opUserID = null;
		// Each grant list is a comma-separated id string. A null or empty value leaves its array
		// null and adds no grants, and any part that is not an integer makes new Integer throw
		// NumberFormatException.
		String viewRoleIDs = request.getParameter("viewRoleIDs");
		String opRoleIDs = request.getParameter("operateRoleIDs");
		String viewUserIDs = request.getParameter("viewUserIDs");
		String opUserIDs = request.getParameter("operateUserIDs");
		if (viewRoleIDs != null && !"".equals(viewRoleIDs)) {
			viewRoleID = viewRoleIDs.split(",");
		}
		Integer[] viewRoles = null;
		if (viewRoleID != null) {
			viewRoles = new Integer[viewRoleID.length];
			for (int i = 0; i < viewRoleID.length; i++) {
				viewRoles[i] = new Integer(viewRoleID[i]);
			}
		}
		if (opRoleIDs != null && !"".equals(opRoleIDs)) {
			opRoleID = opRoleIDs.split(",");
		}
		Integer[] opRoles = null;
		if (opRoleID != null) {
			opRoles = new Integer[opRoleID.length];
			for (int i = 0; i < opRoleID.length; i++) {
				opRoles[i] = new Integer(opRoleID[i]);
			}
		}
		if (viewUserIDs != null && !"".equals(viewUserIDs)) {
			viewUserID = viewUserIDs.split(",");
		}
		Integer[] viewUsers = null;
		if (viewUserID != null) {
			viewUsers = new Integer[viewUserID.length];
			for (int i = 0; i < viewUserID.length; i++) {
				viewUsers[i] = new Integer(viewUserID[i]);
			}
		}
		if (opUserIDs != null && !"".equals(opUserIDs)) {
			opUserID = opUserIDs.split(",");
		}
		Integer[] opUsers = null;
		if (opUserID != null) {
			opUsers = new Integer[opUserID.length];
			for (int i = 0; i < opUserID.length; i++) {
				opUsers[i] = new Integer(opUserID[i]);

			}
		}
		// Grants are attached as Role and AdminUser objects that carry only an id.
		if (viewRoles != null) {
			for (int i = 0; i < viewRoles.length; i++) {
				Role role = new Role();
				role.setRoleID(viewRoles[i]);
				privilege.getViewRoleSet().add(role);
			}
		}
		// The same Role instance goes into both sets, so an operate role also lands in the view
		// set even when viewRoleIDs did not list it.
		if (opRoles != null) {
			for (int i = 0; i < opRoles.length; i++) {
				Role role = new Role();
				role.setRoleID(opRoles[i]);
				privilege.getViewRoleSet().add(role);// 操作权限同时包含查看权限
				privilege.getOpeateRoleSet().add(role);
			}
		}
		if (viewUsers != null) {
			for (int i = 0; i < viewUsers.length; i++) {
				AdminUser adminUser = new AdminUser();
				adminUser.setAdminID(viewUsers[i]);
				privilege.getViewUserSet().add(adminUser);
			}
		}
		// Operate users are handled the same way and are added to both user sets.
		if (opUsers != null) {
			for (int i = 0; i < opUsers.length; i++) {
				AdminUser adminUser = new AdminUser();
				adminUser.setAdminID(opUsers[i]);
				privilege.getViewUserSet().add(adminUser);// 操作权限同时包含查看权限
				privilege.getOpeateUserSet().add(adminUser);
			}
		}

		this.privilegeFacade.insertMenuNode(privilege);
		// The reload runs only after insertMenuNode returns, so it follows the stored leaf and its
		// grants; if the insert throws, no reload happens.
		AuthenticationMap.load(request.getSession().getServletContext());

		return mapping.findForward("success");

	}

	/**
	 * 修改一个树叶节点
	 * 
	 * @param mapping
	 * @param form
	 * @param request
	 * @param response
	 * @return ActionForward
	 * @throws Exception
	 */
	public ActionForward modifyMenuNode(ActionMapping mapping, ActionForm form, HttpServletRequest request,
			HttpServletResponse response) throws Exception {
		Integer privilegeID = RequestHandler.getInteger(request, "privilegeID");
		String privilegeName = request.getParameter("privilegeName");
		// Unlike addMenuNode, actionURL is stored exactly as sent, with no slashes added.
		String actionURL = request.getParameter("actionURL");
		String category = request.getParameter("category");
		String description = request.getParameter("description");
		// Here the parent arrives as parentIDAndLevel in the same "id,level" form; "3,1" gives
		// parent 3 and level 2.
		String IDAndLevel = request.getParameter("parentIDAndLevel");
		String[] priAndLevel = IDAndLevel.split(",");
		String parentID = priAndLevel[0];
		int treeLevel = Integer.parseInt(priAndLevel[1]) + 1;

		String sequenceTmp = request.getParameter("sequence");
		int sequence = 0;
		if (sequenceTmp != null && !"".equals(sequenceTmp)) {
			sequence = Integer.parseInt(sequenceTmp);
		}

		Privilege privilege = new Privilege();
		privilege.setPrivilegeID(privilegeID);
		privilege.setPrivilegeName(privilegeName);
		privilege.setActionURL(actionURL);
		privilege.setPrivilegeCategory(category);
		privilege.setDescription(description);
		privilege.setParentID(new Integer(parentID));
		privilege.setTreeLevel(treeLevel);
		privilege.setSequence(sequence);

		this.privilegeFacade.updatePrivilegeNodeMsg(privilege);

		String oldActionURL = request.getParameter("oldActionURL");

		// AuthenticationMap is reloaded only when the URL changed: from null to a value, or from a
		// value to anything different, including null. Equal values or two nulls skip the reload;
		// for example "/a/" to "/a/" does nothing.
		if (oldActionURL == null && actionURL != null) {
			AuthenticationMap.load(request.getSession().getServletContext());
		} else if (oldActionURL != null && !oldActionURL.equals(actionURL)) {
			AuthenticationMap.load(request.getSession().getServletContext());
		}

		return mapping.findForward("success");
	}

	/**
	 * 删除树枝节点
	 * 
	 * @param mapping
	 * @param form
	 * @param request
	 * @param response
	 * @return ActionForward
	 * @throws Exception
	 */
	public ActionForward deleteRamus(ActionMapping mapping, ActionForm form, HttpServletRequest request,
			HttpServletResponse response) throws Exception {
		Integer privilegeID = RequestHandler.getInteger(request,
                "privilegeID");
		// The reply is "ok" or the RuntimeException message from removeRamus; a null message
		// prints as "null".
		String error = "ok";
		try {
			this.privilegeFacade.removeRamus(privilegeID);
		} catch (RuntimeException e) {
			error = e.getMessage();
		}
		// The answer is a bare text body for the calling page; setting the GBK charset before
		// getWriter makes the writer encode with it.
		response.setContentType("text/html;charset=GBK");
		response.getWriter().print(error);
		response.getWriter().flush();
		// Returning null after writing tells Struts the response is already complete, so no
		// forward runs.
		return null;
	}

	/**
	 * 验证树枝节点删除验证码
	 * 
	 * @param mapping
	 * @param form
	 * @param request
	 * @param response
	 * @return ActionForward
	 * @throws Exception
	 */
	public ActionForward validateDeleteRamus(ActionMapping mapping,
			ActionForm form, HttpServletRequest request,
			HttpServletResponse response) throws Exception {
		HttpSession session = request.getSession();
		String valiNumber = (String) session
				.getAttribute("delRamusValidate_save_number");
		String number = request.getParameter("delRamusValidate");
		String error = null;
		// A missing value on either side, or any difference, gives "no"; the comparison is exact
		// and case sensitive.
		if (valiNumber == null || number == null || !number.equals(valiNumber)) {
			error = "no";
		} else {
			error = "ok";
		}
		// The saved code is removed on every call, match or not, so each code can be checked once
		// and a later call gets "no" until a new code is stored.
		session.removeAttribute("delRamusValidate_save_number");
		response.setContentType("text/html;charset=GBK");
		response.getWriter().print(error);
		response.getWriter().flush();
		return null;
	}

	/**
	 * 删除树叶节点
	 * 
	 * @param mapping
	 * @param form
	 * @param request
	 * @param response
	 * @return ActionForward
	 * @throws Exception
	 */
	public ActionForward deleteNode(ActionMapping mapping, ActionForm form, HttpServletRequest request,
			HttpServletResponse response) throws Exception {
		Integer privilegeID = RequestHandler.getInteger(request, "privilegeID");
		String error = "ok";
		try {
			this.privilegeFacade.removeNode(privilegeID);
		} catch (RuntimeException e) {
			// Unlike deleteRamus, the exception message is dropped and only "no" is sent.
			error = "no";
		}
		response.setContentType("text/html;charset=GBK");
		response.getWriter().print(error);
		response.getWriter().flush();
		return null;
	}

	/**
	 * 改变树的类型
	 * 
	 * @param mapping
	 * @param form
	 * @param request
	 * @param response
	 * @return ActionForward
	 * @throws Exception
	 */
	public ActionForward changeTreeType(ActionMapping mapping, ActionForm form, HttpServletRequest request,
			HttpServletResponse response) throws Exception {
		Integer privilegeID = RequestHandler.getInteger(request, "privilegeID");
		String type = request.getParameter("type");
		String error = "ok";
		try {
			// type is passed to the facade as raw text; any RuntimeException from the update
			// becomes "no".
			this.privilegeFacade.updatePriTreeType(privilegeID, type);
		} catch (RuntimeException e) {
			error = "no";
		}
		response.setContentType("text/html;charset=GBK");
		response.getWriter().print(error);
		response.getWriter().flush();
		return null;
	}

}
