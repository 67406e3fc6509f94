/*
 * Walks one role through its life: /role/operate adds and renames it and sets its privileges, and
 * /role/view searches it and lists those privileges. The role name gets a rad_getID suffix so the
 * search by name finds exactly one row.
 */
package com.belsalia.plat.grant;

import static org.junit.Assert.*;

import java.util.List;

import org.junit.Test;
import org.springframework.mock.web.MockHttpServletRequest;

import com.belsalia.plat.WebTestSupport;
import com.belsalia.plat.grant.domain.Role;

/** Roles: list, search, add, rename, and their view and operate privileges. */
public class RoleTest extends WebTestSupport {

	@Test
	public void addSearchRenameAndGrantARole() throws Exception {
		String name = "教师" + db.queryForInt("SELECT rad_getID('test')");
		MockHttpServletRequest request = adminRequest(1, "op", "addRole", "roleName", name, "category", "教学");
		assertEquals(page("/role/operate", "ok"), run("/role/operate", request).getPath());
		int roleID = db.queryForInt("SELECT roleID FROM role WHERE roleName = ?", name);
		// The creator column holds the id of the admin who added the role, here "1".
		assertEquals("1", db.queryForObject("SELECT creator FROM role WHERE roleID = ?", String.class, roleID));

		request = adminRequest(1, "op", "searchRoleList", "roleName", name, "category", "教学");
		assertEquals(page("/role/view", "init"), run("/role/view", request).getPath());
		List<?> roles = (List<?>) request.getAttribute("roleList");
		assertEquals(1, roles.size());
		assertEquals(roleID, ((Role) roles.get(0)).getRoleID().intValue());

		// update renames the role, and the modify op reads it back with the new name.
		run("/role/operate", adminRequest(1, "op", "update", "roleID", "" + roleID, "roleName", name + "改"));
		request = adminRequest(1, "op", "modify", "roleID", "" + roleID);
		assertEquals(page("/role/operate", "modify"), run("/role/operate", request).getPath());
		assertEquals(name + "改", ((Role) request.getAttribute("role")).getRoleName());

		// operate on 用户管理 (3) with view on 角色管理 (4): the paired view 2 is granted too
		request = adminRequest(1, "op", "changeRolePri", "roleID", "" + roleID, "viewPri", "4", "operatePri", "3");
		run("/role/operate", request);
		// The stored grants are 2, 3 and 4, sorted by the query.
		assertEquals("[2, 3, 4]", db.queryForList("SELECT privilegeID FROM role_privilege WHERE roleID = ? ORDER BY 1",
				Integer.class, roleID).toString());

		request = adminRequest(1, "op", "searchRolePri", "roleID", "" + roleID);
		assertEquals(page("/role/view", "rolePri"), run("/role/view", request).getPath());
		// searchRolePri splits the grants into two view privileges, 2 and 4, and one operate
		// privilege, 3.
		assertEquals(2, ((List<?>) request.getAttribute("roleViewPri")).size());
		assertEquals(1, ((List<?>) request.getAttribute("roleOperatePri")).size());
	}
}
