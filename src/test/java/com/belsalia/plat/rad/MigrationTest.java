/*
 * Runs the legacy migration once, before any test, and then checks what it wrote into the target
 * database. migrate() rebuilds the legacy source and the target schema with shell scripts and
 * seeds one course row. It then points LawEdu at the target through system properties and keeps
 * everything LawEdu.main prints in the shared static out. Each test only reads, through the shared
 * db template, so all of them depend on that single run and on the fixture data the setup scripts
 * load. The first test scans out for failure lines, and the rest check individual migrated values.
 */
package com.belsalia.plat.rad;

import static org.junit.Assert.*;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.junit.BeforeClass;
import org.junit.Test;
import org.springframework.jdbc.core.JdbcTemplate;
import org.springframework.jdbc.datasource.DriverManagerDataSource;

import com.belsalia.plat.rad.util.migrate.LawEdu;

/**
 * The legacy migration run once from LawEdu's main: from the stand-in of stubs/legacy into a fresh
 * eduplat_migrate database.
 */
public class MigrationTest {

	private static final String URL = "jdbc:mysql://127.0.0.1:3306/eduplat_migrate?useUnicode=true&characterEncoding=UTF-8&useSSL=false";
	/**
	 * Shared by the setup and every test; DriverManagerDataSource opens a new connection for each
	 * query rather than pooling.
	 */
	private static final JdbcTemplate db = new JdbcTemplate(new DriverManagerDataSource(URL, "root", ""));
	/**
	 * Null until migrate() has run; holds the migration's printed output for the first test.
	 */
	private static String out;

	/**
	 * The "\\A" delimiter makes next() return the whole merged output in one token, and reading it
	 * before waitFor() keeps a chatty process from blocking on a full pipe.
	 */
	private static void run(String... command) throws Exception {
		Process p = new ProcessBuilder(command).redirectErrorStream(true).start();
		String log = new java.util.Scanner(p.getInputStream(), "UTF-8").useDelimiter("\\A").next();
		// The collected output is the assertion message, so a failing script shows its own log.
		assertEquals(log, 0, p.waitFor());
	}

	@BeforeClass
	public static void migrate() throws Exception {
		// The legacy source is loaded first, then the target schema, whose script picks its
		// database from DB_NAME.
		run("sh", "stubs/legacy/setup.sh");
		run("env", "DB_NAME=eduplat_migrate", "sh", "db/setup.sh");
		// the course and its courseware entry that CourseMigrate would have written
		db.update("INSERT INTO course (courseID, majorID, courseName, parent) VALUES ('00_SKL10', 'L1', '刑法精讲', 'fa01')");
		// Both properties must be set before main runs, and both name the same migrate database.
		System.setProperty("target.url", URL);
		System.setProperty("test.url", URL);
		out = Stdout.of(() -> LawEdu.main(new String[0]));
	}

	/**
	 * queryForMap expects exactly one row, so a missing or duplicated record fails the test with
	 * an exception.
	 */
	private static Map<String, Object> row(String sql, Object... args) {
		return db.queryForMap(sql, args);
	}

	@Test
	public void everyStepButTheEmptyCourseStepsSucceedsAndFillsItsTable() {
		List<String> failed = new ArrayList<String>();
		for (String line : out.split("\n")) {
			// && binds tighter than ||, so any "The last ID" line counts, while an "Exception"
			// line counts only if it is not the "Can not issue empty query" one.
			if (line.contains("The last ID") || line.contains("Exception") && !line.contains("Can not issue empty query")) failed.add(line);
		}
		// Exactly one failure line is allowed, and it must come from CourseSetMigrate.
		assertEquals(out, 1, failed.size());
		assertTrue(failed.get(0).contains("CourseSetMigrate"));
		String[] tables = { "major", "adminUser", "member", "faqCourse", "faqCategory", "paper", "feekback", "faqFavorite", "questionType",
				"questions", "course_category", "faq", "faqScore", "courseware", "agent", "agentAccount", "studyCard", "bill", "memberProperty",
				"memberOrder", "paper_question", "knowledgePoint", "knowledgePoint_question", "member_knowPoint_question", "corrigendum",
				"quizCenter", "center_paper", "unitQuiz" };
		// Each table needs at least one row; the table name is the failure message.
		for (String table : tables) {
			assertTrue(table, db.queryForInt("SELECT COUNT(*) FROM " + table) > 0);
		}
		assertEquals("先读刑法总则", db.queryForObject("SELECT teacherHint FROM chapter WHERE courseID = 'fa01' AND chapterID = '1'", String.class));
		assertEquals(1, db.queryForInt("SELECT COUNT(*) FROM paper WHERE paperID = 'E1' AND isContest = 1 AND contestTimes = 3"));
	}

	@Test
	public void membersKeepOnlyBirthdaysThatParse() {
		assertEquals("1980-02-03", row("SELECT birthday FROM member WHERE username = 'law_zs'").get("birthday").toString());
		assertEquals("1981-12-04", row("SELECT birthday FROM member WHERE username = 'law_ls'").get("birthday").toString());
		// This member's birthday did not parse, so the column is null rather than a guessed date.
		assertNull(row("SELECT birthday FROM member WHERE username = 'law_zl'").get("birthday"));
		// An absent real name arrives as an empty string, not null.
		assertEquals("", row("SELECT realName FROM member WHERE username = 'law_ls'").get("realName"));
	}

	@Test
	public void teachersSplitTheirLastLoginInfo() {
		Map<String, Object> t01 = row("SELECT passwd, lastLogin, loginIP, adminID FROM adminUser WHERE username = 'T01'");
		assertEquals("10.0.0.8", t01.get("loginIP"));
		assertEquals("2008-06-30 10:00:00.0", t01.get("lastLogin").toString());
		assertEquals("x", t01.get("passwd"));
		// Migrated teachers get adminIDs above 1000.
		assertTrue((Integer) t01.get("adminID") > 1000);
		Map<String, Object> t02 = row("SELECT lastLogin, loginIP FROM adminUser WHERE username = 'T02'");
		// T02 had no usable last-login info, so it gets the loopback address and the epoch time.
		assertEquals("127.0.0.1", t02.get("loginIP"));
		assertEquals("1970-01-01 00:00:00.0", t02.get("lastLogin").toString());
	}

	@Test
	public void idsCarryTheirSourcePrefixes() {
		String zs = (String) row("SELECT memberID FROM member WHERE username = 'law_zs'").get("memberID");
		// FAQ ids carry their source prefix: a reply such as 1_r_1001 points at its parent 1_101,
		// and answerers keep their numeric ids.
		assertEquals("1001", row("SELECT answerer FROM faq WHERE faqID = '1_101'").get("answerer").toString());
		assertEquals("1_101", row("SELECT parentID FROM faq WHERE faqID = '1_r_1001'").get("parentID"));
		assertEquals("999", row("SELECT answerer FROM faq WHERE faqID = '2_201'").get("answerer").toString());
		assertEquals("1_102", row("SELECT faqID FROM faqRecycled").get("faqID"));
		assertEquals("1_12", row("SELECT parentID FROM questions WHERE questionID = '1_13'").get("parentID"));
		assertEquals(zs, row("SELECT memberID FROM bill WHERE billID = '0_9001'").get("memberID"));
		assertEquals(3, db.queryForInt("SELECT COUNT(*) FROM bill WHERE billID IN ('3_7001', '2_1', '2_2')"));
		assertEquals("000000_x01a", row("SELECT orderNo FROM memberOrder WHERE memberID = ? AND status = '1'", zs).get("orderNo"));
		assertEquals("00_x01a00000001", row("SELECT coursewareID FROM memberCourse WHERE memberID = ?", zs).get("coursewareID"));
		// No order whose number ends in b01xa was migrated.
		assertEquals(0, db.queryForInt("SELECT COUNT(*) FROM memberOrder WHERE orderNo LIKE '%b01xa'"));
		assertEquals("7_000_SKL10", row("SELECT centerID FROM quizCenter WHERE centerName = '刑法题库'").get("centerID"));
		assertEquals("[E2]", db.queryForList("SELECT paperID FROM center_paper WHERE centerID = '70_000_SKL10'", String.class).toString());
		assertEquals("1_11", row("SELECT questionID FROM member_knowPoint_question WHERE userAnswer = 'B'").get("questionID"));
	}

	@Test
	public void statusTextsAndPointListsKeepTheirValidParts() {
		assertEquals("[[1,1],[2,2],[3,3]]", row("SELECT properties FROM quizCenter WHERE centerName = '刑法题库'").get("properties"));
		// The paper's list has eleven entries, each paired with 0.
		assertEquals("[[1,0],[2,0],[3,0],[4,0],[5,0],[6,0],[7,0],[8,0],[9,0],[10,0],[11,0]]", row("SELECT properties FROM paper WHERE paperID = 'E2'").get("properties"));
		assertEquals(1, db.queryForInt("SELECT COUNT(*) FROM knowledgePoint_question WHERE pointID = 502 AND questionID = '3_32'"));
	}

	@Test
	public void cardsAndBillsWhoseMemberIsMissingGoToTheDefaultMember() {
		// A card whose member cannot be found is given the all-zero default member ID.
		assertEquals("000000000000", row("SELECT memberID FROM studyCard WHERE cardID = '9004'").get("memberID"));
		// Four bills fall back to the default member: three by billID and one by foreignID N2.
		assertEquals(4, db.queryForInt("SELECT COUNT(*) FROM bill WHERE memberID = '000000000000' AND (billID IN ('0_9004', '3_7002', '2_3') OR foreignID = 'N2')"));
	}

	@Test
	public void cardsAndBillsKeepNothingOfThePreviousRow() {
		// Receipt flags sum to 0, so this bill carries over no flag from the row before it.
		assertEquals(0, db.queryForInt("SELECT needReceipt + sentReceipt FROM bill WHERE billID = '3_7002'"));
		assertNull(row("SELECT faxDate FROM bill WHERE billID = '2_4'").get("faxDate"));
		assertNotNull(row("SELECT faxDate FROM bill WHERE billID = '2_1'").get("faxDate"));
		assertNull(row("SELECT batchID FROM studyCard WHERE cardID = '9005'").get("batchID"));
		assertNull(row("SELECT displayName FROM bill WHERE billID = '2_5'").get("displayName"));
	}

	@Test
	public void amountsAndAnswersAreCopiedWhole() {
		// The discount is compared as a double with a tolerance of 0.001.
		assertEquals(8.5, ((Number) row("SELECT discount FROM agent WHERE agentID = 'AG1'").get("discount")).doubleValue(), 0.001);
		assertEquals("300", row("SELECT actualPayment FROM memberOrder WHERE orderNo = '000000_x01a'").get("actualPayment"));
		assertEquals("[L2_17]", db.queryForList("SELECT questionID FROM paper_question WHERE paperID = 'E2'", String.class).toString());
	}
}
