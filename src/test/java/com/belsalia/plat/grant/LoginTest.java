/*
 * Drives the login action at /login/view against the live database, together with the captcha tag,
 * the menu action and AuthenticationFilter. A good login goes to the transfer forward and fills a
 * fresh session. A wrong captcha or password returns to the login page with a message. An old or
 * reset password forces a change, and a session token logs in only the user it came from. The
 * helpers prepare what the actions read: addUser writes the user rows, and captcha must run on the
 * same request before the login because it leaves the expected code in that request's session.
 */
package com.belsalia.plat.grant;

import static org.junit.Assert.*;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

import javax.servlet.http.HttpSession;

import org.apache.struts.action.ActionForward;
import org.junit.Test;
import org.springframework.mock.web.MockFilterChain;
import org.springframework.mock.web.MockFilterConfig;
import org.springframework.mock.web.MockHttpServletRequest;
import org.springframework.mock.web.MockHttpServletResponse;
import org.springframework.mock.web.MockPageContext;

import com.belsalia.plat.WebTestSupport;
import com.belsalia.plat.rad.filter.AuthenticationFilter;
import com.belsalia.plat.rad.tags.CreateLoginImageTag;

/** Login with its captcha, the left menu, the forced password change, logout and the filter. */
public class LoginTest extends WebTestSupport {

	/**
	 * Takes the id from the rad_getID sequence and appends it to the name, so runs against the
	 * same database never collide on username. For example, "oldPwd" with id 57 becomes
	 * "oldPwd57", which is why callers log in with name + id. A roleID of zero or less writes no
	 * admin_role row. A null pwdModifyDate is stored as given, and the reset-password case relies
	 * on that.
	 */
	private static int addUser(String name, String password, String pwdModifyDate, int roleID) {
		int id = db.queryForInt("SELECT rad_getID('RAD_ADMIN_USER')");
		name = name + id;
		db.update("INSERT INTO adminUser (adminID, username, passwd, realName, status, pwdModifyDate) VALUES (?,?,?,?,0,?)",
				id, name, password, name, pwdModifyDate);
		if (roleID > 0) {
			db.update("INSERT INTO admin_role (adminID, roleID) VALUES (?,?)", id, roleID);
		}
		return id;
	}

	/** The captcha image the login page shows: the tag draws it and keeps its code in the session. */
	private static String captcha(MockHttpServletRequest request) throws Exception {
		MockHttpServletResponse response = new MockHttpServletResponse();
		CreateLoginImageTag tag = new CreateLoginImageTag();
		tag.setPageContext(new MockPageContext(servletContext, request, response));
		tag.setValidateInputId("loginValidate");
		tag.doStartTag();
		tag.doEndTag();
		// A non-empty body shows the tag actually wrote the image.
		assertTrue(response.getContentAsByteArray().length > 0);
		// The key is the validate input id plus "_save_number". A successful login removes this
		// attribute, as the first test checks.
		return (String) request.getSession().getAttribute("loginValidate_save_number");
	}

	@Test
	public void loginWithCaptchaLandsOnTheFrames() throws Exception {
		MockHttpServletRequest request = request("op", "login", "userName", "admin", "passWd", "admin");
		String code = captcha(request);
		assertEquals(4, code.length());
		request.addParameter("loginValidate", code);
		// The session from before login is kept so the test can prove that login replaced it with
		// a new session object.
		HttpSession before = request.getSession();
		// The highest action log id before the run lets the query below find only the row this
		// login writes.
		int action = db.queryForInt("SELECT MAX(actionLogID) FROM RAD_ACTION_LOG");
		ActionForward forward = run("/login/view", request);
		assertEquals("/user/transfer.do?op=init", forward.getPath());
		HttpSession session = request.getSession();
		assertNotSame(before, session);
		String param = db.queryForObject("SELECT param FROM RAD_ACTION_LOG WHERE actionLogID > ?", String.class, action);
		// The logged parameters must carry the password masked as asterisks and never in clear.
		assertTrue(param, param.contains("passWd=******&") && !param.contains("passWd=admin"));
		assertEquals(1, session.getAttribute("com.belsalia.plat.grant.adminID"));
		assertEquals("Y", session.getAttribute("com_belsalia_plat_grant_adminUser_super"));
		// The captcha code is spent: it is gone from the session once the login has used it.
		assertNull(session.getAttribute("loginValidate_save_number"));
		assertEquals("127.0.0.1", db.queryForObject("SELECT loginIP FROM adminUser WHERE adminID = 1", String.class));
		// The transfer mapping forwards on to the main op, which renders the frame page for admin
		// 1.
		assertEquals("/login/view.do?op=main", mapping("/user/transfer").getForward());
		assertEquals("/WEB-INF/jsp/grant/frame.jsp", run("/login/view", adminRequest(1, "op", "main")).getPath());
	}

	@Test
	public void wrongCaptchaOrPasswordShowsTheMessage() throws Exception {
		// "x" cannot equal the four-character code the tag stores, so this request takes the
		// captcha-error branch before any password check.
		MockHttpServletRequest request = request("op", "login", "userName", "admin", "passWd", "admin", "loginValidate", "x");
		captcha(request);
		assertEquals(page("/login/view", "login"), run("/login/view", request).getPath());
		assertEquals("验证码错误", request.getAttribute("msg"));

		// Here the captcha is right and only the password is wrong, which gives the
		// user-name-or-password message and no adminID in the session.
		request = request("op", "login", "userName", "admin", "passWd", "wrong");
		request.addParameter("loginValidate", captcha(request));
		assertEquals(page("/login/view", "login"), run("/login/view", request).getPath());
		assertEquals("您的用户名或密码错误", request.getAttribute("msg"));
		assertNull(request.getSession().getAttribute("com.belsalia.plat.grant.adminID"));
	}

	@Test
	public void menuShowsTheBranchesWithTheAdminsLeaves() throws Exception {
		MockHttpServletRequest request = adminRequest(1, "op", "viewMenu");
		assertEquals(page("/pri/view", "menuTree"), run("/pri/view", request).getPath());
		String xml = (String) request.getAttribute("strXML");
		// For admin 1 the XML opens with the system branch, and its first leaf is user management.
		assertTrue(xml, xml.startsWith("<Root><TreeNode Title=\"系统管理\"><TreeNode Title=\"用户管理\" Href=\"/user/view.do?op=init\" />"));
		assertFalse("a hidden leaf stays out of the menu", xml.contains("/pri/view.do"));

		// Builds a role holding only privilege 12 and a user with that role, then asks for that
		// user's menu.
		int roleID = db.queryForInt("SELECT rad_getID('RAD_ADMIN_ROLE')");
		db.update("INSERT INTO role (roleID, roleName) VALUES (?, '资料')", roleID);
		db.update("INSERT INTO role_privilege (roleID, privilegeID) VALUES (?, 12)", roleID);
		int id = addUser("menuUser", "pw", "2030-01-01", roleID);
		request = adminRequest(id, "op", "viewMenu");
		run("/pri/view", request);
		// The branch appears with just the one leaf the role grants, and no other leaves or
		// branches.
		assertEquals("<Root><TreeNode Title=\"系统管理\"><TreeNode Title=\"个人资料\" Href=\"/userData/view.do?op=init\" /></TreeNode></Root>",
				request.getAttribute("strXML"));
	}

	@Test
	public void oldPasswordForcesAChange() throws Exception {
		// The two-digit current month, for example "07", is needed because a new password must
		// contain it.
		String month = new SimpleDateFormat("MM").format(new Date());
		// A pwdModifyDate far in the past is older than the 30-day pwdChangeSpace sent with the
		// login, so login forwards to the forced change instead of the frames.
		int id = addUser("oldPwd", "old", "2000-01-01", 0);
		MockHttpServletRequest request = request("op", "login", "userName", "oldPwd" + id, "passWd", "old", "pwdChangeSpace", "30");
		request.addParameter("loginValidate", captcha(request));
		assertEquals(page("/login/view", "compelUpdatePwd"), run("/login/view", request).getPath());
		assertEquals(id, request.getAttribute("adminID"));
		assertTrue(((String) request.getAttribute("msg")).contains("30天"));

		// "new" contains no month digits, so the change is refused and the same form comes back
		// with errmsg.
		request = request("op", "compelUpdatePwd", "adminID", "" + id, "oldPassword", "old", "newPassword1", "new", "newPassword2", "new");
		assertEquals(page("/login/view", "compelUpdatePwd"), run("/login/view", request).getPath());
		assertEquals("您的新密码中没有包含当前月份！", request.getAttribute("errmsg"));

		// With month "07" the password is "n07", which passes the month rule, is stored as given,
		// and sends the user back to log in.
		request = request("op", "compelUpdatePwd", "adminID", "" + id, "oldPassword", "old", "newPassword1", "n" + month, "newPassword2", "n" + month);
		assertEquals(page("/login/view", "ok"), run("/login/view", request).getPath());
		assertEquals("n" + month, db.queryForObject("SELECT passwd FROM adminUser WHERE adminID = ?", String.class, id));
		assertEquals("yes", request.getAttribute("goLogin"));

		// A null pwdModifyDate gives the reset-by-admin message rather than the too-old message.
		int reset = addUser("resetPwd", "pw", null, 0);
		request = request("op", "login", "userName", "resetPwd" + reset, "passWd", "pw");
		request.addParameter("loginValidate", captcha(request));
		assertEquals(page("/login/view", "compelUpdatePwd"), run("/login/view", request).getPath());
		assertEquals("管理员为您重置过密码，为安全起见，请您重新设定的密码！", request.getAttribute("msg"));
		assertEquals(reset, request.getAttribute("adminID"));
	}

	@Test
	public void theLoginTokenLogsInOnlyItsOwnUser() throws Exception {
		MockHttpServletRequest request = request("op", "login", "userName", "admin", "passWd", "admin");
		request.addParameter("loginValidate", captcha(request));
		run("/login/view", request);
		// After a normal login this session attribute holds the token that the later requests send
		// as "secret".
		String token = (String) request.getSession().getAttribute("com_belsalia_plat_grant_admin_password");

		int id = addUser("other", "pw", "2030-01-01", 0);
		// The admin's token with another user's name and no password is refused and leaves no
		// adminID in the session.
		request = request("op", "login", "userName", "other" + id, "secret", token);
		assertEquals(page("/login/view", "login"), run("/login/view", request).getPath());
		assertNull(request.getSession().getAttribute("com.belsalia.plat.grant.adminID"));
		// The same token with the admin's own name logs in without a password.
		request = request("op", "login", "userName", "admin", "secret", token);
		assertEquals("/user/transfer.do?op=init", run("/login/view", request).getPath());
		assertEquals(1, request.getSession().getAttribute("com.belsalia.plat.grant.adminID"));
	}

	@Test
	public void logoutEndsTheSession() throws Exception {
		MockHttpServletRequest request = adminRequest(1, "op", "logout");
		HttpSession session = request.getSession();
		assertEquals(page("/login/view", "loginOut"), run("/login/view", request).getPath());
		// getSession returns a different object, so logout ended the session it started with.
		assertFalse(request.getSession() == session);
	}

	/**
	 * Builds a fresh AuthenticationFilter with the login and error pages as init parameters and
	 * sets the servlet path the filter checks. It runs the filter with a MockFilterChain, and a
	 * null redirected URL on the returned response means the request passed through.
	 */
	private static MockHttpServletResponse filter(MockHttpServletRequest request, String path) throws Exception {
		AuthenticationFilter filter = new AuthenticationFilter();
		MockFilterConfig config = new MockFilterConfig(servletContext);
		config.addInitParameter("loginPage", "/login/view.do?op=goLogin");
		config.addInitParameter("errorPage", "/login/view.do?op=error");
		filter.init(config);
		request.setServletPath(path);
		MockHttpServletResponse response = new MockHttpServletResponse();
		filter.doFilter(request, response, new MockFilterChain());
		return response;
	}

	@Test
	public void filterSendsStrangersToLoginAndTheUnprivilegedToTheErrorPage() throws Exception {
		// A request with no admin is sent to the login page, with a from= parameter appended.
		assertTrue(filter(request(), "/user/view.do").getRedirectedUrl().startsWith("/login/view.do?op=goLogin&from="));
		// The login path itself passes even without an admin, or no one could reach the login
		// page.
		assertNull(filter(request(), "/login/view.do").getRedirectedUrl());
		assertNull(filter(adminRequest(1), "/user/view.do").getRedirectedUrl());

		// This user has no role and so no privileges.
		int id = addUser("noPri", "pw", "2030-01-01", 0);
		// The transfer path passes for a user with no privileges.
		assertNull(filter(adminRequest(id), "/user/transfer.do").getRedirectedUrl());
		// The user view path sends the same user to the error page instead.
		assertTrue(filter(adminRequest(id), "/user/view.do").getRedirectedUrl().startsWith("/login/view.do?op=error&from="));
		assertEquals(page("/login/view", "transError"), run("/login/view", request("op", "error")).getPath());
	}
}
