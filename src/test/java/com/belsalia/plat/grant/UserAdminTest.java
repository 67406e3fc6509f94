/*
 * Exercises admin user management through /user/operate and /user/view: adding by form with its
 * checks, search, edit, delete, paging and PageTag, direct and special privileges, and a password
 * reset by an admin. addByForm creates users with unique rad_getID-suffixed names and looks up
 * their ids by name, so tests stay independent of rows left by earlier runs.
 */
package com.belsalia.plat.grant;

import static org.junit.Assert.*;

import java.util.List;

import org.junit.Test;
import org.springframework.mock.web.MockHttpServletRequest;
import org.springframework.mock.web.MockHttpServletResponse;
import org.springframework.mock.web.MockPageContext;

import com.belsalia.plat.WebTestSupport;
import com.belsalia.plat.grant.domain.AdminUser;
import com.belsalia.plat.rad.tags.PageTag;

/** Admin users: list, search, add, edit, delete, privileges, special privileges and password reset. */
public class UserAdminTest extends WebTestSupport {

	/**
	 * Appends a fresh rad_getID value so every generated name is unique.
	 */
	private static String name(String prefix) {
		return prefix + db.queryForInt("SELECT rad_getID('test')");
	}

	/**
	 * Each roleID is added as a repeated "roleID" parameter; with none, the user gets no
	 * admin_role row. The id is looked up by the unique name.
	 */
	private static int addByForm(String name, String... roleIDs) throws Exception {
		MockHttpServletRequest request = adminRequest(1, "op", "addNewUser", "adminName", name, "passWd1", "pw",
				"passWd2", "pw", "realName", "张三", "displayName", "张老师", "cellPhone", "13800000000", "status", "0");
		for (String roleID : roleIDs) {
			request.addParameter("roleID", roleID);
		}
		assertEquals(page("/user/operate", "ok"), run("/user/operate", request).getPath());
		return db.queryForInt("SELECT adminID FROM adminUser WHERE username = ?", name);
	}

	@Test
	public void addSearchEditAndDeleteAUser() throws Exception {
		String name = name("teacher");
		int id = addByForm(name, "1");
		assertEquals("张三", db.queryForObject("SELECT realName FROM adminUser WHERE adminID = ?", String.class, id));
		assertEquals(1, db.queryForInt("SELECT roleID FROM admin_role WHERE adminID = ?", id));

		// Reusing an existing name sends the form back to goAddNewUser with the duplicate-name
		// errMsg.
		MockHttpServletRequest request = adminRequest(1, "op", "addNewUser", "adminName", name, "passWd1", "a",
				"passWd2", "a", "status", "0");
		assertEquals("/user/operate.do?op=goAddNewUser", run("/user/operate", request).getPath());
		assertEquals("该用户名已存在!", request.getAttribute("errMsg"));
		// A new name with passwords that differ gives the mismatch errMsg instead.
		request = adminRequest(1, "op", "addNewUser", "adminName", name("other"), "passWd1", "a", "passWd2", "b", "status", "0");
		assertEquals("/user/operate.do?op=goAddNewUser", run("/user/operate", request).getPath());
		assertEquals("您两次输入的密码不一致!", request.getAttribute("errMsg"));

		// An exact name with empty realName and cellPhone matches only this user.
		request = adminRequest(1, "op", "searchUserList", "adminName", name, "realName", "", "cellPhone", "");
		assertEquals(page("/user/view", "init"), run("/user/view", request).getPath());
		assertEquals(1, request.getAttribute("resultSetCount"));
		assertEquals(id, ((AdminUser) ((List<?>) request.getAttribute("userList")).get(0)).getAdminID().intValue());

		// No roleID parameter is sent, and the role the user had is removed.
		request = adminRequest(1, "op", "modifyUser", "adminID", "" + id, "adminName", name, "realName", "李四",
				"displayName", "", "cellPhone", "", "status", "1");
		run("/user/operate", request);
		assertEquals(1, db.queryForInt("SELECT status FROM adminUser WHERE adminID = ?", id));
		assertEquals(0, db.queryForInt("SELECT COUNT(*) FROM admin_role WHERE adminID = ?", id));

		request = adminRequest(1, "op", "searchOneUser", "adminID", "" + id);
		assertEquals(page("/user/view", "userMsg"), run("/user/view", request).getPath());
		assertEquals("李四", ((AdminUser) request.getAttribute("user")).getRealName());

		MockHttpServletResponse response = new MockHttpServletResponse();
		// A null forward means the delete answered "ok" in the body.
		assertNull(run("/user/operate", adminRequest(1, "op", "deleteUserByID", "adminID", "" + id), response));
		assertEquals("ok", response.getContentAsString());
		assertEquals(0, db.queryForInt("SELECT COUNT(*) FROM adminUser WHERE adminID = ?", id));
	}

	@Test
	public void listPagesTwentyUsers() throws Exception {
		int total = db.queryForInt("SELECT COUNT(*) FROM adminUser");
		MockHttpServletRequest request = adminRequest(1, "op", "init", "page", "2");
		run("/user/view", request);
		assertEquals(total, request.getAttribute("resultSetCount"));
		assertEquals("2", request.getAttribute("currentPage"));
		List<?> list = (List<?>) request.getAttribute("userList");
		// Page 2 holds the users after the first 20, capped at 20. For example, a total of 27
		// gives 7 and a total of 15 gives 0, where the list may also be null.
		assertEquals(Math.max(0, Math.min(20, total - 20)), list == null ? 0 : list.size());

		// the pager of the list page
		MockHttpServletResponse response = new MockHttpServletResponse();
		response.setCharacterEncoding("UTF-8");
		// With 45 rows at 20 per page there are 3 pages. On current page 2, which the list action
		// left on this request, both next and last point to page 3.
		request.setAttribute("resultSetCount", 45);
		PageTag tag = new PageTag();
		tag.setPageContext(new MockPageContext(servletContext, request, response));
		tag.setSubmit("gotoPage");
		tag.setSize("20");
		tag.doEndTag();
		String pager = response.getContentAsString();
		assertTrue(pager, pager.startsWith("共45项 每页20项 [<a href='#' onClick='gotoPage(1);'>首页</a>]"));
		assertTrue(pager, pager.contains("gotoPage(3);'>下一页</a>] [<a href='#' onClick='gotoPage(3);'>末页</a>] 共3页 当前第2页"));
	}

	@Test
	public void userPrivilegesAndSpecialPrivileges() throws Exception {
		int id = addByForm(name("pri"));
		// operatePri "3,2" is a comma list. Together with view 4 it stores privileges 2, 3 and 4
		// for the user.
		MockHttpServletRequest request = adminRequest(1, "op", "changeUserPri", "adminID", "" + id, "viewPri", "4");
		request.addParameter("operatePri", "3,2");
		run("/user/operate", request);
		assertEquals("[2, 3, 4]", db.queryForList("SELECT privilegeID FROM admin_privilege WHERE adminID = ? ORDER BY 1",
				Integer.class, id).toString());

		request = adminRequest(1, "op", "searchUserPri", "adminID", "" + id);
		assertEquals(page("/user/view", "userPri"), run("/user/view", request).getPath());
		assertEquals(3, ((List<?>) request.getAttribute("userPri")).size());

		// teacherPri holds this user's three grants. userPri has as many entries as role 1 has
		// grants.
		request = adminRequest(1, "op", "getUserSpecialPri", "teacherID", "" + id, "teacherName", "t");
		assertEquals(page("/user/view", "getUserSpecialPri"), run("/user/view", request).getPath());
		assertEquals(3, ((List<?>) request.getAttribute("teacherPri")).size());
		assertEquals(db.queryForInt("SELECT COUNT(*) FROM role_privilege WHERE roleID = 1"), ((List<?>) request.getAttribute("userPri")).size());

		// changeUserSpecialPri replaces the user's grants, so only 12 remains.
		request = adminRequest(1, "op", "changeUserSpecialPri", "teacherID", "" + id, "viewPri", "12");
		run("/user/operate", request);
		assertEquals("[12]", db.queryForList("SELECT privilegeID FROM admin_privilege WHERE adminID = ?",
				Integer.class, id).toString());

		// an admin grants only what he holds himself
		int other = addByForm(name("pri"));
		// The acting user now holds only privilege 12, so granting 4 is refused with the msg page
		// and nothing is written.
		request = adminRequest(id, "op", "changeUserSpecialPri", "teacherID", "" + other, "viewPri", "4");
		assertEquals(page("/user/operate", "msg"), run("/user/operate", request).getPath());
		assertEquals(0, db.queryForInt("SELECT COUNT(*) FROM admin_privilege WHERE adminID = ?", other));
	}

	@Test
	public void adminResetsAPassword() throws Exception {
		String name = name("reset");
		addByForm(name);
		MockHttpServletRequest request = adminRequest(1, "op", "goToModifyPassword", "adminName", name);
		assertEquals(page("/user/operate", "modifyPassword"), run("/user/operate", request).getPath());
		// The reset asks for no old password; matching passwords are still required.
		request = adminRequest(1, "op", "modifyPassword", "adminName", name, "newPassword1", "a", "newPassword2", "b");
		run("/user/operate", request);
		assertEquals("您两次输入的密码不一致！", request.getAttribute("msg"));
		request = adminRequest(1, "op", "modifyPassword", "adminName", name, "newPassword1", "new", "newPassword2", "new");
		assertEquals(page("/user/operate", "ok"), run("/user/operate", request).getPath());
		// "new" has no month digits yet is stored as given, so the month rule applies to a user's
		// own change and not to this reset.
		assertEquals("new", db.queryForObject("SELECT passwd FROM adminUser WHERE username = ?", String.class, name));
	}
}
