/*
 * Checks the logging that wraps the actions and the SQL. An operate action writes change-log rows,
 * actions write action-log rows, and SQL written through the logging executor lands in
 * RAD_SQL_LOG, where the parameters are joined with "||". It also checks that the action log
 * reconnects after its connection is killed, how LogDAO classifies statements, and that paging
 * becomes a LIMIT clause. Each check takes max() of a log table first, so it reads only the rows
 * its own step wrote.
 */
package com.belsalia.plat.rad;

import static org.junit.Assert.*;

import java.lang.reflect.Field;
import java.sql.Connection;
import java.sql.ResultSet;
import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.springframework.mock.web.MockHttpServletRequest;

import com.belsalia.plat.WebTestSupport;
import com.belsalia.plat.grant.dao.AdminUserDao;
import com.belsalia.plat.grant.domain.AdminUser;
import com.belsalia.plat.rad.aop.page.MySQLDialect;
import com.belsalia.plat.rad.aop.page.PaginatedAndLogSqlExecutor;
import com.belsalia.plat.rad.dao.LogDAO;
import com.belsalia.plat.rad.dao.log.LoggerDAOImpl;
import com.belsalia.plat.rad.util.ReflectUtil;
import com.belsalia.plat.rad.util.SessionContext;
import com.ibatis.sqlmap.engine.execution.SqlExecutor;
import com.ibatis.sqlmap.engine.impl.ExtendedSqlMapClient;

/** Change, action and SQL logs written around the actions, and the paging in SQL. */
public class LogTest extends WebTestSupport {

	private static int max(String table, String id) {
		// COALESCE makes an empty table read as 0. The table and column names are pasted into the
		// SQL, so they must be the constant names the callers pass.
		return db.queryForInt("SELECT COALESCE(MAX(" + id + "), 0) FROM " + table);
	}

	@Test
	public void operateActionWritesChangeActionAndSqlLogs() throws Exception {
		int change = max("RAD_CHANGE_LOG", "chgLogID"), action = max("RAD_ACTION_LOG", "actionLogID"), sql = max("RAD_SQL_LOG", "sqlLogID");
		MockHttpServletRequest request = adminRequest(1, "op", "addRole", "roleName", "日志角色", "category", "c");
		request.addHeader("X-Forwarded-For", "10.0.0.7, 127.0.0.1");
		run("/role/operate", request);

		List<Map<String, Object>> rows = db.queryForList("SELECT * FROM RAD_CHANGE_LOG WHERE chgLogID > ? ORDER BY chgLogID", change);
		// One operate call writes two change rows, first for execute and then for the addRole op.
		assertEquals(2, rows.size());
		assertEquals("execute", rows.get(0).get("methodName"));
		assertEquals("addRole", rows.get(1).get("methodName"));
		assertEquals("com.belsalia.plat.grant.action.RoleOperateAction", rows.get(1).get("actionName"));
		assertEquals("10.0.0.7", rows.get(1).get("IP"));
		assertEquals("1", rows.get(1).get("operator"));

		Map<String, Object> logged = db.queryForMap("SELECT * FROM RAD_ACTION_LOG WHERE actionLogID > ?", action);
		assertEquals("addRole", logged.get("methodName"));
		assertTrue(((String) logged.get("param")).contains("roleName=日志角色&"));

		Map<String, Object> sqlLog = db.queryForMap("SELECT * FROM RAD_SQL_LOG WHERE sqlLogID > ?", sql);
		assertEquals("INSERT", sqlLog.get("operate"));
		assertEquals("role", sqlLog.get("operTable"));
		assertEquals(1, sqlLog.get("affected"));
		// The parameters are the role name, the category and the creator id 1, each followed by
		// "||".
		assertTrue(((String) sqlLog.get("operParms")).contains("||日志角色||c||1||"));

		assertEquals("10.0.0.7", SessionContext.get().getIp());

		// a view action is not in the change log
		run("/role/view", adminRequest(1, "op", "init"));
		// The view action leaves the change log's top id where the two rows above put it.
		assertEquals(change + 2, max("RAD_CHANGE_LOG", "chgLogID"));

		// an operate action without a logged-in admin still runs, logged with no operator
		assertEquals(page("/user/operate", "userMsg"), run("/user/operate", request("op", "goAddNewUser")).getPath());
		// Without an admin the operator is stored as an empty string, not null.
		assertEquals("", db.queryForObject("SELECT operator FROM RAD_CHANGE_LOG WHERE chgLogID = ?", String.class, max("RAD_CHANGE_LOG", "chgLogID")));
	}

	@Test
	public void actionLogOpensItsConnectionAgainAfterTheDatabaseDropsIt() throws Exception {
		// LoggerDAOImpl keeps its own JDBC connection in the private field "conn", read here by
		// reflection. A view action is run first so that connection exists before it is killed.
		Field conn = LoggerDAOImpl.class.getDeclaredField("conn");
		conn.setAccessible(true);
		run("/role/view", adminRequest(1, "op", "init"));
		ResultSet id = ((Connection) conn.get(context.getBean("loggerDAO"))).createStatement().executeQuery("SELECT CONNECTION_ID()");
		id.next();
		// KILL with that connection's CONNECTION_ID() ends it on the server side. The next action
		// must still add exactly one action-log row.
		db.execute("KILL " + id.getLong(1));
		int action = max("RAD_ACTION_LOG", "actionLogID");
		run("/role/view", adminRequest(1, "op", "init"));
		assertEquals(action + 1, max("RAD_ACTION_LOG", "actionLogID"));
	}

	@Test
	public void procedureCallsAreLoggedWhateverTheirParameterTypes() throws Exception {
		ExtendedSqlMapClient sequence = (ExtendedSqlMapClient) context.getBean("sqlMapSequence");
		SqlExecutor own = sequence.getDelegate().getSqlExecutor();
		// The sequence client is pointed at the logging sqlExecutor bean for this call only, and
		// the finally block puts its own executor back so other tests are unaffected.
		ReflectUtil.setFieldValue(sequence.getDelegate(), "sqlExecutor", SqlExecutor.class, context.getBean("sqlExecutor"));
		try {
			int last = max("RAD_SQL_LOG", "sqlLogID");
			assertNotNull(((AdminUserDao) context.getBean("adminUserDao")).getMutilID("test", 5));
			// The call sends "test" and 5, and the third parameter is logged as null.
			assertEquals("test||5||null||", db.queryForObject("SELECT operParms FROM RAD_SQL_LOG WHERE sqlLogID > ?", String.class, last));
		} finally {
			ReflectUtil.setFieldValue(sequence.getDelegate(), "sqlExecutor", SqlExecutor.class, own);
		}
	}

	@Test
	public void logParsesOperationAndTable() throws Exception {
		LogDAO logDAO = (LogDAO) context.getBean("logDAO");
		String[][] cases = {
				{ "update  adminUser set a = ?", "UPDATE", "adminuser" },
				{ "INSERT INTO role(roleID) VALUES (?)", "INSERT", "role" },
				{ "delete from admin_role where adminID = ?", "DELETE", "admin_role" },
				{ "{call rad_getMutilID(?, ?, ?)}", "PROCEDURE", "rad_getmutilid" },
				{ "select 1", "COMPLEX", "" } };
		for (String[] c : cases) {
			int last = max("RAD_SQL_LOG", "sqlLogID");
			// Each statement is logged with the parameters 1 and "x", which must be stored as
			// "1||x||".
			logDAO.log(c[0], new Object[] { 1, "x" }, 3);
			Map<String, Object> row = db.queryForMap("SELECT * FROM RAD_SQL_LOG WHERE sqlLogID > ?", last);
			assertEquals(c[0], c[1], row.get("operate"));
			assertEquals(c[0], c[2], row.get("operTable"));
			assertEquals("1||x||", row.get("operParms"));
		}
		int last = max("RAD_SQL_LOG", "sqlLogID");
		// A statement on faq_lock returns -1 and writes no row.
		assertEquals(-1, logDAO.log("update faq_lock set a = 1", new Object[0], 1));
		assertEquals(last, max("RAD_SQL_LOG", "sqlLogID"));
	}

	@Test
	public void pagingRunsAsLimitInTheDatabase() throws Exception {
		MySQLDialect dialect = new MySQLDialect();
		assertEquals("select a from t LIMIT 20, 10", dialect.getPaginatedString("select a from t", 20, 10));
		assertEquals("select a from t LIMIT 0, 10", dialect.getPaginatedString("select a from t", 0, 10));
		// A negative count means no limit, so the count becomes Long.MAX_VALUE.
		assertEquals("select a from t LIMIT 5, " + Long.MAX_VALUE, dialect.getPaginatedString("select a from t", 5, -999999));

		ExtendedSqlMapClient client = (ExtendedSqlMapClient) context.getBean("grantSqlMapClient");
		assertTrue(client.getDelegate().getSqlExecutor() instanceof PaginatedAndLogSqlExecutor);

		AdminUserDao dao = (AdminUserDao) context.getBean("adminUserDao");
		List<Integer> ids = db.queryForList("SELECT adminID FROM adminUser ORDER BY adminID", Integer.class);
		List<AdminUser> page = dao.getUserListByUser(new AdminUser(), 1, 2);
		// The arguments are offset 1 and count 2, so ids [1, 5, 9, 12] give the page [5, 9]
		// starting at the second id.
		assertEquals(Math.min(2, ids.size() - 1), page.size());
		if (ids.size() > 1) {
			assertEquals(ids.get(1), page.get(0).getAdminID());
		}
	}
}
