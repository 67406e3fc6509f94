/*
 * Covers a user's own data and password under /userData, plus sso2Login, where a DESPlus-encrypted
 * secret logs a user in by name. The user helper writes a bare account; change runs one password
 * change as that user and returns its message. The password checks depend on order, because each
 * call sees the password left by the one before.
 */
package com.belsalia.plat.grant;

import static org.junit.Assert.*;

import java.text.SimpleDateFormat;
import java.util.Date;

import org.junit.Test;
import org.springframework.mock.web.MockHttpServletRequest;
import org.springframework.mock.web.MockHttpServletResponse;

import com.belsalia.plat.WebTestSupport;
import com.belsalia.plat.grant.domain.AdminUser;
import com.belsalia.plat.grant.util.DESPlus;

/** Own profile and password, and the login by user name with its token. */
public class ProfileTest extends WebTestSupport {

	/**
	 * Writes a user named "self" + id with password "old", no role and no pwdModifyDate.
	 */
	private static int user() {
		int id = db.queryForInt("SELECT rad_getID('RAD_ADMIN_USER')");
		db.update("INSERT INTO adminUser (adminID, username, passwd, status) VALUES (?, ?, 'old', 0)", id, "self" + id);
		return id;
	}

	@Test
	public void viewAndEditOwnData() throws Exception {
		int id = user();
		// The update is checked by reading it back through the init view, which also returns the
		// unchanged username as adminName.
		run("/userData/operate", adminRequest(id, "op", "update", "realName", "王五", "displayName", "王", "cellPhone", "1"));
		MockHttpServletRequest request = adminRequest(id, "op", "init");
		assertEquals(page("/userData/view", "userData"), run("/userData/view", request).getPath());
		AdminUser user = (AdminUser) request.getAttribute("user");
		assertEquals("王五", user.getRealName());
		assertEquals("self" + id, user.getAdminName());
	}

	/**
	 * Every outcome forwards to the ok page, so only the msg attribute tells them apart; success
	 * leaves it null.
	 */
	private static String change(int id, String old, String new1, String new2) throws Exception {
		MockHttpServletRequest request = adminRequest(id, "op", "modifyPassword", "oldPassword", old,
				"newPassword1", new1, "newPassword2", new2);
		assertEquals(page("/userData/operate", "ok"), run("/userData/operate", request).getPath());
		return (String) request.getAttribute("msg");
	}

	@Test
	public void ownPasswordFollowsTheRules() throws Exception {
		String month = new SimpleDateFormat("MM").format(new Date());
		int id = user();
		// The checks run in this order. An empty old password fails first, even though the new
		// ones match. Then differing new passwords fail, then a new password without the month,
		// then a wrong old password.
		assertEquals("旧密码不能为空！", change(id, "", "a", "a"));
		assertEquals("您两次输入的密码不一致！", change(id, "old", "a" + month, "b" + month));
		assertEquals("您的新密码中没有包含当前月份！", change(id, "old", "abc", "abc"));
		assertEquals("旧密码不对！", change(id, "bad", "a" + month, "a" + month));
		// This call succeeds and stores "a" + month, for example "a07". The next call sends that
		// as the old password and is refused for reusing the last password.
		assertNull(change(id, "old", "a" + month, "a" + month));
		assertEquals("为安全起见，请不要设置与上次相同的密码！", change(id, "a" + month, "a" + month, "a" + month));
		assertEquals("a" + month, db.queryForObject("SELECT passwd FROM adminUser WHERE adminID = ?", String.class, id));
		// A successful change also fills pwdModifyDate.
		assertEquals(1, db.queryForInt("SELECT COUNT(*) FROM adminUser WHERE adminID = ? AND pwdModifyDate IS NOT NULL", id));
	}

	@Test
	public void ssoLoginByNameAndTheAjaxAnswer() throws Exception {
		int id = user();
		// Without a secret, sso2Login leaves the session without an adminID.
		MockHttpServletRequest request = request("op", "sso2Login", "userName", "self" + id);
		run("/login/view", request);
		assertNull(request.getSession().getAttribute("com.belsalia.plat.grant.adminID"));
		String now = new SimpleDateFormat("yyyy-MM-dd*HH:mm:ss").format(new Date());
		// The secret is "N,<now>,<username>", with the time formatted as yyyy-MM-dd*HH:mm:ss and
		// encrypted with DESPlus.
		request = request("op", "sso2Login", "userName", "self" + id, "secret", new DESPlus().encrypt("N," + now + ",self" + id));
		MockHttpServletResponse response = new MockHttpServletResponse();
		// A good sso2Login answers "OK" in the body, with a null forward.
		assertNull(run("/login/view", request, response));
		assertEquals("OK", response.getContentAsString().trim());
		assertEquals(id, request.getSession().getAttribute("com.belsalia.plat.grant.adminID"));
		// This user gets no super flag.
		assertNull(request.getSession().getAttribute("com_belsalia_plat_grant_adminUser_super"));

		response = new MockHttpServletResponse();
		run("/login/view", request("op", "ajaxNoLogin"), response);
		assertEquals("{'msg':'您的登录信息已失效，请重新登陆！'}", response.getContentAsString());
	}
}
