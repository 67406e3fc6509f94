/*
 * Turns the signed-in admin's privileges into a nested XML menu and serves the search, detail and
 * edit pages for privilege nodes. viewMenu fetches the admin's list, writes each top-level leaf
 * directly and hands each top-level branch to the recursive childNode. childNode scans the whole
 * list for children of a given id. A branch reaches the output only when a leaf exists somewhere
 * beneath it, so empty branches disappear from the menu. The search methods build a Privilege
 * filter from request parameters and put the results and the echoed inputs into request
 * attributes.
 */
package com.belsalia.plat.grant.action;

import com.belsalia.plat.grant.domain.AdminUser;
import com.belsalia.plat.grant.domain.Privilege;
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

/**
 * Builds the per-admin menu tree as XML and serves the privilege search pages. viewMenu keeps the
 * request and the privilege list in instance fields, and childNode reads them; viewMenu is
 * synchronized, as the one action instance serves every admin.
 */
public class PriViewAction extends BaseAction {

	/**
	 * Facade
	 */
	private PrivilegeFacade privilegeFacade;

	/**
	 * 管理员的权限列表
	 */
	private List<Privilege> priList = null;

	/**
	 * 目录树使用
	 */
	private String strXML = null;
	/**
	 * Every viewMenu reply is sent under this content type.
	 */
	private String contentType = "text/xml";
	/**
	 * Only the context path of this request is read, by childNode, to prefix leaf links.
	 */
	private HttpServletRequest req;

	/**
	 * @param privilegeFacade
	 *            the privilegeFacade to set
	 */
	public void setPrivilegeFacade(PrivilegeFacade privilegeFacade) {
		this.privilegeFacade = privilegeFacade;
	}

	/**
	 * 生成左右的树框架
	 * 
	 * @param mapping
	 * @param form
	 * @param request
	 * @param response
	 * @return ActionForward
	 * @throws Exception
	 */
	public ActionForward left(ActionMapping mapping, ActionForm form, HttpServletRequest request,
			HttpServletResponse response) throws Exception {
		return mapping.findForward("goCreateTree");
	}

	/**
	 * 左菜单树
	 * 
	 * @param mapping
	 * @param form
	 * @param request
	 * @param response
	 * @return ActionForward
	 * @throws Exception
	 */
	public ActionForward leftMenuTree(ActionMapping mapping, ActionForm form, HttpServletRequest request,
			HttpServletResponse response) throws Exception {
		return mapping.findForward("leftMenuTree");
	}

	/**
	 * 查询树枝节点的页面
	 * 
	 * @param mapping
	 * @param form
	 * @param request
	 * @param response
	 * @return ActionForward
	 * @throws Exception
	 */
	public ActionForward goSearchMenuRamus(ActionMapping mapping, ActionForm form, HttpServletRequest request,
			HttpServletResponse response) throws Exception {
		return mapping.findForward("goSearchMenuRamus");
	}

	/**
	 * 查询树叶节点的页面
	 * 
	 * @param mapping
	 * @param form
	 * @param request
	 * @param response
	 * @return ActionForward
	 * @throws Exception
	 */
	public ActionForward goSearchMenuNode(ActionMapping mapping,
			ActionForm form, HttpServletRequest request,
			HttpServletResponse response) throws Exception {
		return mapping.findForward("goSearchMenuNode");
	}

	/**
	 * 生成目录树
	 * 
	 * @param mapping
	 * @param form
	 * @param request
	 * @param response
	 * @return ActionForward
	 * @throws Exception
	 */
	public synchronized ActionForward viewMenu(ActionMapping mapping, ActionForm form, HttpServletRequest req,
			HttpServletResponse response) throws Exception {
		// Must be stored before childNode runs, because childNode reads it for the leaf hrefs.
		this.req = req;
		// 根据当前用户获取当前用户的目录树
		Integer lid = (Integer) req.getSession().getAttribute("com.belsalia.plat.grant.adminID");
		AdminUser adminUser = new AdminUser();
		adminUser.setAdminID(lid);
		this.priList = privilegeFacade.getPriByUser(adminUser);
		Privilege pri = null;
		response.setContentType(contentType);
		strXML = "";
		strXML += "<Root>";
		// Only level-0 entries start the walk; deeper entries are reached through childNode by
		// parent id.
		for (int i = 0; i < priList.size(); i++) {
			pri = priList.get(i);

			pri.getSystemType();
			if (pri.getTreeLevel() == 0) {
				if (pri.getTreeType() == 2) {// 叶
					// A leaf link is the context path, then the stored action URL, then
					// ".do?op=init". For example, context "/app" and URL "/sys/user" give
					// "/app/sys/user.do?op=init", escaped as one value.
					strXML += "<TreeNode Title=\"" + escapeXml(pri.getPrivilegeName())
							+ "\" Href=\"" + escapeXml(req.getContextPath()
							+ pri.getActionURL() + ".do?op=init") + "\" />";
				} else if (pri.getTreeType() == 1) {// 枝
					// The branch is built in its own buffer and appended only when childNode
					// reports a leaf below it, so a branch without leaves leaves no trace.
					StringBuffer s = new StringBuffer();
					s.append("<TreeNode Title=\"" + escapeXml(pri.getPrivilegeName())
							+ "\">");
					boolean b = childNode(pri.getPrivilegeID(), s);
					s.append("</TreeNode>");

					if (b) {
						strXML += s;
					}
				}
			}
		}

		strXML += "</Root>";

		req.setAttribute("strXML", strXML);

		return mapping.findForward("menuTree");
	}

	/**
	 * 递归
	 * 
	 * @param father
	 * @param parent
	 * @return 枝下面是否有叶
	 */
	public boolean childNode(Integer father, StringBuffer parent) {
		// Each call scans the full list, so the work grows with the list size times the number of
		// branches visited.
		boolean isZi = false;
		// listLeaf is local to this call, so duplicates are suppressed only among leaves of the
		// same parent.
		List listLeaf = new ArrayList();

		for (int i = 0; i < priList.size(); i++) {// 遍历所有菜单项
			Privilege pri = priList.get(i);

			pri.getSystemType();
			if (pri.getParentID().equals(father)) {
				if (pri.getTreeType() == 2) {// 叶

					// The key is the name followed by the parent id; "Users" under parent 7 gives
					// "Users7". A second leaf with that key is skipped.
					boolean isAdd = true;
					for (int l = 0; l < listLeaf.size(); l++) {
						String name = (String) listLeaf.get(l);
						// 判断菜单的名字和作用目录父菜单ID的组合是否存在
						if (name.equals(pri.getPrivilegeName()
								+ pri.getParentID())) {
							isAdd = false;
							break;
						}
					}

					if (isAdd) {
						isZi = true;// 表明枝下面有叶

						listLeaf.add(pri.getPrivilegeName() + pri.getParentID());
						parent
								.append("<TreeNode Title=\""
										+ escapeXml(pri.getPrivilegeName()) + "\" Href=\""
										+ escapeXml(req.getContextPath()
										+ pri.getActionURL()
										+ ".do?op=init") + "\" />");
					}

				} else if (pri.getTreeType() == 1) {// 枝
					StringBuffer s = new StringBuffer();
					s.append("<TreeNode Title=\"" + escapeXml(pri.getPrivilegeName())
							+ "\">");

					// 判断是否有叶存在
					boolean b = childNode(pri.getPrivilegeID(), s);

					s.append("</TreeNode>");

					if (b) { // 有叶存在
						isZi = true;
						parent.append(s);
					}
				}
			}
		}

		// True when at least one leaf was appended at this level or inside a nested branch.
		return isZi;
	}

	/**
	 * Replaces the five XML special characters with entities so names and URLs stay inside their
	 * quoted attributes; a null value becomes the text "null" through String.valueOf.
	 */
	private static String escapeXml(String value) {
		String text = String.valueOf(value);
		StringBuilder sb = new StringBuilder(text.length());
		for (int i = 0; i < text.length(); i++) {
			char c = text.charAt(i);
			// For example, Tom & "Jerry" becomes Tom &amp; &quot;Jerry&quot;.
			switch (c) {
			case '&':
				sb.append("&amp;");
				break;
			case '<':
				sb.append("&lt;");
				break;
			case '>':
				sb.append("&gt;");
				break;
			case '"':
				sb.append("&quot;");
				break;
			case '\'':
				sb.append("&#39;");
				break;
			default:
				sb.append(c);
			}
		}
		return sb.toString();
	}

	/**
	 * 查询树枝节点
	 * 
	 * @param mapping
	 * @param form
	 * @param request
	 * @param response
	 * @return ActionForward
	 * @throws Exception
	 */
	public ActionForward searchRamus(ActionMapping mapping, ActionForm form,
			HttpServletRequest request, HttpServletResponse response)
			throws Exception {

		Integer privilegeID = RequestHandler.getInteger(request,
                "privilegeID");
		String privilegeName = request.getParameter("privilegeName");
		String dark = request.getParameter("dark");

		Privilege priSearch = new Privilege();
		priSearch.setPrivilegeID(privilegeID);
		// The filter carries tree type 1, the branch type; searchNode sets no type.
		priSearch.setTreeType(1);

		// With dark=yes the name is wrapped in % signs, so "adm" becomes "%adm%"; otherwise it is
		// passed as typed, possibly null.
		if ("yes".equals(dark) && privilegeName != null) {
			priSearch.setPrivilegeName("%" + privilegeName + "%");
		} else {
			priSearch.setPrivilegeName(privilegeName);
		}

		List priList = this.privilegeFacade.getPriListByPri(priSearch);

		request.setAttribute("priList", priList);
		request.setAttribute("privilegeID", privilegeID);
		request.setAttribute("privilegeName", privilegeName);
		// The inputs are set back on the request alongside the results, and isSearch marks the
		// page as showing a search result.
		request.setAttribute("dark", dark);
		request.setAttribute("isSearch", "yes");

		return mapping.findForward("goSearchMenuRamus");
	}

	/**
	 * 查询树叶节点
	 * 
	 * @param mapping
	 * @param form
	 * @param request
	 * @param response
	 * @return ActionForward
	 * @throws Exception
	 */
	public ActionForward searchNode(ActionMapping mapping, ActionForm form,
			HttpServletRequest request, HttpServletResponse response)
			throws Exception {
		Integer privilegeID = RequestHandler.getInteger(request,
				"privilegeID");

		String privilegeName = request.getParameter("privilegeName");
		String dark = request.getParameter("dark");

		Privilege priSearch = new Privilege();
		priSearch.setPrivilegeID(privilegeID);
		if ("yes".equals(dark) && privilegeName != null) {
			priSearch.setPrivilegeName("%" + privilegeName + "%");
		} else {
			priSearch.setPrivilegeName(privilegeName);
		}

		String page = RequestHandler.getPage(request, "page");
		// fromIndex is the offset that RequestHandler derives from the page and PAGE_COUNT.
		int fromIndex = RequestHandler.getIbatisFromByPage(page,
                PAGE_COUNT);
		List priList = null;
		// The count runs first; with zero matches the page query is skipped and priList stays null
		// in the request.
		int sumCount = this.privilegeFacade.getAllPriNodeListCount(priSearch);
		if (sumCount > 0) {
			priList = this.privilegeFacade.getAllPriNodeList(priSearch,
					fromIndex, PAGE_COUNT);
		}

		request.setAttribute(RESULT_SET_COUNT, sumCount);
		request.setAttribute(CURRENT_PAGE, page);
		request.setAttribute("priList", priList);
		request.setAttribute("privilegeID", privilegeID);
		request.setAttribute("privilegeName", privilegeName);
		request.setAttribute("dark", dark);
		request.setAttribute("isSearch", "yes");

		return mapping.findForward("goSearchMenuNode");
	}

	/**
	 * 显示一个树叶节点的详细信息
	 * 
	 * @param mapping
	 * @param form
	 * @param request
	 * @param response
	 * @return ActionForward
	 * @throws Exception
	 */
	public ActionForward searchOneNode(ActionMapping mapping,
			ActionForm form, HttpServletRequest request,
			HttpServletResponse response) throws Exception {
		Integer privilegeID = RequestHandler.getInteger(request,
                "privilegeID");
		Privilege pri = this.privilegeFacade.getPriByPrivilegeID(privilegeID);
		// The stored URL is turned back into the bare form input: every "/view" is removed and the
		// leading character is cut, so "/sys/user/view" becomes "sys/user". A URL that is empty
		// after removal makes substring(1, 0) throw.
		String URL = pri.getActionURL();
		URL = URL.replace("/view", "");
		pri.setActionURL(URL.substring(1, URL.length()));
		request.setAttribute("pri", pri);
		request.setAttribute("priList", this.privilegeFacade.getPriList());
		request
				.setAttribute("categoryList", this.privilegeFacade
						.getCategoryList());
		return mapping.findForward("modifyMenuNode");
	}

	/**
	 * 转入到修改一个树枝节点的页面
	 * 
	 * @param mapping
	 * @param form
	 * @param request
	 * @param response
	 * @return ActionForward
	 * @throws Exception
	 */
	public ActionForward goModifyMenuRamus(ActionMapping mapping,
			ActionForm form, HttpServletRequest request,
			HttpServletResponse response) throws Exception {
		// The form fields are taken from request parameters, not from the stored privilege.
		String privilegeID = request.getParameter("privilegeID");
		String privilegeName = request.getParameter("privilegeName");
		String description = request.getParameter("description");
		String parentID = request.getParameter("parentID");
		String sequence = request.getParameter("sequence");
		List priList = this.privilegeFacade.getPriList();

		// new Integer throws NumberFormatException when privilegeID is missing or not a number,
		// before the page is shown.
		this.privilegeFacade
				.getPriByPrivilegeID(new Integer(privilegeID));

		request.setAttribute("privilegeID", privilegeID);
		request.setAttribute("privilegeName", privilegeName);
		request.setAttribute("description", description);
		request.setAttribute("parentID", parentID);
		request.setAttribute("priList", priList);
		request.setAttribute("sequence", sequence);
		return mapping.findForward("modifyMenuRamus");
	}

}
