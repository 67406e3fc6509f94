/*
 * Exercises the privilege tree through /pri/operate and /pri/view: adding, searching, moving and
 * deleting branches, and adding, editing, hiding and deleting leaves. A new leaf is written as a
 * view row plus an operate row joined by neighborID, and its grants land in AuthenticationMap,
 * which the filter consults. The text helper is for ops that write their answer to the response
 * body instead of forwarding. addBranch creates a top-level branch and finds its id by name. Names
 * carry a rad_getID suffix so they stay unique across runs.
 */
package com.belsalia.plat.grant;

import static org.junit.Assert.*;

import java.util.List;

import org.junit.Test;
import org.springframework.mock.web.MockHttpServletRequest;
import org.springframework.mock.web.MockHttpServletResponse;

import com.belsalia.plat.WebTestSupport;
import com.belsalia.plat.grant.domain.Privilege;
import com.belsalia.plat.rad.util.AuthenticationMap;

/** The privilege tree: branches, leaves with their grants, delete, hide and show. */
public class PrivilegeTreeTest extends WebTestSupport {

	/**
	 * Asserts that the action returns a null forward, meaning it answered in the body, and returns
	 * that body as a string.
	 */
	private static String text(String path, MockHttpServletRequest request) throws Exception {
		MockHttpServletResponse response = new MockHttpServletResponse();
		assertNull(run(path, request, response));
		return response.getContentAsString();
	}

	private static int addBranch(String name) throws Exception {
		// IDAndLevel "1,0" puts the branch under privilege 1, and it is stored with treeLevel 1.
		// The test below asserts this.
		MockHttpServletRequest request = adminRequest(1, "op", "addMenuRamus", "IDAndLevel", "1,0", "name", name,
				"desc", "d", "sequence", "9");
		assertEquals(page("/pri/operate", "success"), run("/pri/operate", request).getPath());
		return db.queryForInt("SELECT privilegeID FROM privilege WHERE privilegeName = ?", name);
	}

	@Test
	public void branchesAreAddedSearchedEditedAndDeletedBehindTheCaptcha() throws Exception {
		String name = "教务" + db.queryForInt("SELECT rad_getID('test')");
		int id = addBranch(name);
		assertEquals(1, db.queryForInt("SELECT treeLevel FROM privilege WHERE privilegeID = ?", id));

		// With dark=yes the search matches part of the name. The same substring without dark finds
		// nothing, so a plain search compares the whole name.
		MockHttpServletRequest request = adminRequest(1, "op", "searchRamus", "privilegeName", name.substring(1), "dark", "yes");
		assertEquals(page("/pri/view", "goSearchMenuRamus"), run("/pri/view", request).getPath());
		assertEquals(id, ((Privilege) ((List<?>) request.getAttribute("priList")).get(0)).getPrivilegeID().intValue());
		request = adminRequest(1, "op", "searchRamus", "privilegeName", name.substring(1));
		run("/pri/view", request);
		assertTrue(((List<?>) request.getAttribute("priList")).isEmpty());

		// IDAndLevel "-1,-1" moves the branch to the top: parentID becomes -1 and treeLevel 0.
		run("/pri/operate", adminRequest(1, "op", "modifyMenuRamus", "IDAndLevel", "-1,-1", "privilegeID", "" + id,
				"privilegeName", name, "description", "新", "sequence", "3"));
		assertEquals(0, db.queryForInt("SELECT treeLevel FROM privilege WHERE privilegeID = ? AND parentID = -1", id));

		// The session holds "4321" while the request sends "1234", so the check answers "no". When
		// both sides match it answers "ok" and removes the code.
		request = adminRequest(1, "op", "validateDeleteRamus", "delRamusValidate", "1234");
		request.getSession().setAttribute("delRamusValidate_save_number", "4321");
		assertEquals("no", text("/pri/operate", request));
		request = adminRequest(1, "op", "validateDeleteRamus", "delRamusValidate", "1234");
		request.getSession().setAttribute("delRamusValidate_save_number", "1234");
		assertEquals("ok", text("/pri/operate", request));
		assertNull(request.getSession().getAttribute("delRamusValidate_save_number"));

		// Deleting privilege 1 answers an empty body. The new branch, which has no leaves, answers
		// "ok" and its row is gone.
		assertEquals("", text("/pri/operate", adminRequest(1, "op", "deleteRamus", "privilegeID", "1")));
		assertEquals("ok", text("/pri/operate", adminRequest(1, "op", "deleteRamus", "privilegeID", "" + id)));
		assertEquals(0, db.queryForInt("SELECT COUNT(*) FROM privilege WHERE privilegeID = ?", id));
	}

	@Test
	public void leafWithGrantsReachesTheFilterAndCanBeEditedHiddenAndDeleted() throws Exception {
		int branch = addBranch("班级" + db.queryForInt("SELECT rad_getID('test')"));
		// The branch id in the URL keeps each run's leaf URL distinct.
		String url = "t" + branch + "/x";
		// One addMenuNode call writes two rows. The view row gets actionURL "/" + url + "/view",
		// and its partner, reached through neighborID, is the operate row with treeType 3.
		MockHttpServletRequest request = adminRequest(1, "op", "addMenuNode", "IDAndLevel", branch + ",1", "name", "叶子",
				"actionURL", url, "category", "c", "desc", "d", "sequence", "1", "viewRoleIDs", "1", "operateUserIDs", "1");
		assertEquals(page("/pri/operate", "success"), run("/pri/operate", request).getPath());
		int view = db.queryForInt("SELECT privilegeID FROM privilege WHERE actionURL = ?", "/" + url + "/view");
		int operate = db.queryForInt("SELECT neighborID FROM privilege WHERE privilegeID = ?", view);
		assertEquals("c", db.queryForObject("SELECT privilegeCategory FROM privilege WHERE privilegeID = ?", String.class, view));
		assertEquals(3, db.queryForInt("SELECT treeType FROM privilege WHERE privilegeID = ?", operate));
		// The view grant, made by role id 1, is keyed with "="; the operate grant, made by user id
		// 1, is keyed with "-". That is why "operate=1" is absent.
		assertTrue(AuthenticationMap.authenticate("/" + url + "/view=1"));
		assertTrue(AuthenticationMap.authenticate("/" + url + "/operate-1"));
		assertFalse(AuthenticationMap.authenticate("/" + url + "/operate=1"));

		request = adminRequest(1, "op", "searchNode", "privilegeName", "叶子");
		run("/pri/view", request);
		// The bound is "at least 1" because leaves with this name from earlier runs can also
		// match.
		assertTrue((Integer) request.getAttribute("resultSetCount") >= 1);

		request = adminRequest(1, "op", "searchOneNode", "privilegeID", "" + view);
		assertEquals(page("/pri/view", "modifyMenuNode"), run("/pri/view", request).getPath());
		assertEquals(url, ((Privilege) request.getAttribute("pri")).getActionURL());

		// oldActionURL tells the action which URL to replace. The operate partner's URL and the
		// AuthenticationMap key both follow the new "y" URL.
		run("/pri/operate", adminRequest(1, "op", "modifyMenuNode", "privilegeID", "" + view, "privilegeName", "新叶",
				"actionURL", url + "y", "category", "c", "description", "d", "parentIDAndLevel", branch + ",1",
				"sequence", "2", "oldActionURL", url));
		assertEquals("/" + url + "y/operate", db.queryForObject("SELECT actionURL FROM privilege WHERE privilegeID = ?", String.class, operate));
		assertTrue(AuthenticationMap.authenticate("/" + url + "y/view=1"));

		assertEquals("ok", text("/pri/operate", adminRequest(1, "op", "changeTreeType", "privilegeID", "" + view, "type", "hide")));
		// Hiding the view row hides its operate partner too, so isHide sums to 2 over the pair.
		assertEquals(2, db.queryForInt("SELECT SUM(isHide) FROM privilege WHERE privilegeID IN (?, ?)", view, operate));
		MockHttpServletRequest menu = adminRequest(1, "op", "viewMenu");
		run("/pri/view", menu);
		assertFalse(((String) menu.getAttribute("strXML")).contains("新叶"));
		assertEquals("ok", text("/pri/operate", adminRequest(1, "op", "changeTreeType", "privilegeID", "" + view, "type", "show")));
		// The same request is reused; each run overwrites strXML, and after "show" the leaf is
		// back in the menu.
		run("/pri/view", menu);
		assertTrue(((String) menu.getAttribute("strXML")).contains("新叶"));

		assertEquals("ok", text("/pri/operate", adminRequest(1, "op", "deleteNode", "privilegeID", "" + view)));
		// Deleting the view row also removes the operate partner and every role grant on both
		// rows.
		assertEquals(0, db.queryForInt("SELECT COUNT(*) FROM privilege WHERE privilegeID IN (?, ?)", view, operate));
		assertEquals(0, db.queryForInt("SELECT COUNT(*) FROM role_privilege WHERE privilegeID IN (?, ?)", view, operate));
		// The rows with ids below 100 still number 13, so none of them were touched by this test's
		// deletes.
		assertEquals(13, db.queryForInt("SELECT COUNT(*) FROM privilege WHERE privilegeID < 100"));
	}

	@Test
	public void pickersAndFormsOfferRolesUsersAndBranches() throws Exception {
		// The picker echoes mode back so the page knows which field to fill.
		MockHttpServletRequest request = adminRequest(1, "op", "chooseRole", "mode", "viewRoleIDs");
		assertEquals(page("/pri/operate", "chooseRole"), run("/pri/operate", request).getPath());
		assertEquals("viewRoleIDs", request.getAttribute("mode"));
		assertFalse(((List<?>) request.getAttribute("roleList")).isEmpty());
		request = adminRequest(1, "op", "chooseUser", "mode", "viewUserIDs");
		assertEquals(page("/pri/operate", "chooseUser"), run("/pri/operate", request).getPath());
		assertFalse(((List<?>) request.getAttribute("userList")).isEmpty());
		request = adminRequest(1, "op", "goAddMenuNode");
		assertEquals(page("/pri/operate", "goAddMenuNode"), run("/pri/operate", request).getPath());
		Privilege first = (Privilege) ((List<?>) request.getAttribute("priList")).get(0);
		// The first entry offered as a parent is the system branch.
		assertEquals("系统管理", first.getPrivilegeName());
	}
}
