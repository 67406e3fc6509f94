/*
 * Covers the teaching pages: weekly bulletins with their change log and publishing, per-chapter
 * teacher hints, study-progress parts with their phases, and study plans whose items each keep one
 * content row. Each test writes through an /operate path, then reads back through the matching
 * /view path or a direct row query. The msg helper checks the message view for operations that
 * report a result text. The weekly, hint and progress tests build their own major; the study-plan
 * test works on existing course 000000000001 and class 000000000004.
 */
package com.belsalia.plat.faq;

import static org.junit.Assert.*;

import java.util.Calendar;
import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.springframework.mock.web.MockHttpServletRequest;
import org.springframework.mock.web.MockHttpServletResponse;

import com.belsalia.plat.faq.domain.ChapterProgress;
import com.belsalia.plat.faq.domain.Chapter;
import com.belsalia.plat.faq.domain.StudyDemond;
import com.belsalia.plat.faq.domain.Weekly;

/** Weekly bulletin, teacher hints, study progress and study plans. */
public class FaqTeachingTest extends FaqTestSupport {

	@Test
	public void weeklyIsAddedEditedWithLogPublishedAndDeleted() throws Exception {
		String[] mc = newMajor();
		// The current year is used and cleared first, so the issue list below reflects only the
		// issue 2 row inserted next.
		short year = (short) Calendar.getInstance().get(Calendar.YEAR);
		db.update("DELETE FROM weekly WHERE yearNo = ?", year);
		db.update("INSERT INTO weekly (weeklyID, courseID, yearNo, issue, weeklyName, status) VALUES (?, ?, ?, 2, '旧', 0)", id("weekly"), mc[1], year);
		MockHttpServletRequest request = adminRequest(1, "op", "addView");
		assertEquals(page("/weekly/view", "add-view"), run("/weekly/view", request).getPath());
		// addView offers 59 free issue numbers for the year, and issue 2, already taken, is not
		// among them.
		List<?> free = (List<?>) request.getAttribute("issueList");
		assertEquals(59, free.size());
		assertFalse(free.contains(2));

		// courseSelect ties the new issue 3 to this test's course, so the next query can find it
		// by course and issue.
		request = adminRequest(1, "op", "add", "weeklyName", "第三期", "templateID", "1", "yearNo", "" + year, "issue", "3", "content", "要点", "courseSelect", mc[1]);
		assertEquals("添加周刊成功", msg("/weekly/operate", request));
		String weeklyID = db.queryForObject("SELECT weeklyID FROM weekly WHERE courseID = ? AND issue = 3", String.class, mc[1]);
		request = adminRequest(1, "op", "modify", "id", weeklyID, "weeklyName", "第三期改", "templateID", "1", "yearNo", "" + year, "issue", "3", "content", "新要点", "courseSelect", mc[1]);
		assertEquals("修改周刊成功", msg("/weekly/operate", request));
		// The log row pairs the name and content from before and after the modify, together with
		// operator 1.
		Map<String, Object> log = db.queryForMap("SELECT * FROM weeklyLog WHERE weeklyID = ?", weeklyID);
		assertEquals("第三期 要点 第三期改 新要点 1", log.get("nameOld") + " " + log.get("contentOld") + " " + log.get("nameNew") + " " + log.get("contentNew") + " " + log.get("operator"));

		// create for issue 3 publishes only that issue: its status becomes 1 while issue 2 keeps
		// status 0.
		assertEquals("生成周刊成功", msg("/weekly/operate", adminRequest(1, "op", "create", "yearNo", "" + year, "issue", "3")));
		assertEquals(1, db.queryForInt("SELECT status FROM weekly WHERE weeklyID = ?", weeklyID));
		assertEquals(0, db.queryForInt("SELECT status FROM weekly WHERE courseID = ? AND issue = 2", mc[1]));

		// keyword matches the edited content, so only the modified weekly is found.
		request = adminRequest(1, "op", "init", "majorSelect", mc[0], "keyword", "新要点");
		assertEquals(page("/weekly/view", "init"), run("/weekly/view", request).getPath());
		assertEquals(1, request.getAttribute("resultSetCount"));
		request = adminRequest(1, "op", "view", "id", weeklyID);
		run("/weekly/view", request);
		assertEquals("第三期改", ((Weekly) request.getAttribute("weekly")).getWeeklyName());
		assertEquals("删除周刊成功", msg("/weekly/operate", adminRequest(1, "op", "del", "id", weeklyID)));
		assertEquals(0, db.queryForInt("SELECT COUNT(*) FROM weekly WHERE weeklyID = ?", weeklyID));
	}

	/**
	 * Asserts that the operation chose its msg view, then returns the message text the page set.
	 */
	private static String msg(String path, MockHttpServletRequest request) throws Exception {
		assertEquals(page(path, "msg"), run(path, request).getPath());
		return (String) request.getAttribute("msg");
	}

	@Test
	public void teacherHintPerChapter() throws Exception {
		String[] mc = newMajor();
		// This chapter id is the raw generated number, not padded to twelve digits as id() pads
		// its values.
		String chapterID = "" + db.queryForInt("SELECT rad_getID('chapter')");
		db.update("INSERT INTO chapter (chapterID, courseID, chapterName) VALUES (?, ?, '第一章')", chapterID, mc[1]);
		assertEquals("教师提示修改成功", msg("/teacherRemind/operate", adminRequest(1, "op", "modify", "courseID", mc[1], "chapterID", chapterID, "teacherHint", "先看例题")));
		// Without courseID and chapterID the modify op reports 参数不全 instead of saving.
		assertEquals("参数不全", msg("/teacherRemind/operate", adminRequest(1, "op", "modify", "teacherHint", "x")));
		// The course has a single chapter, so init shows that chapter together with the hint just
		// saved.
		MockHttpServletRequest request = adminRequest(1, "op", "init", "majorID", mc[0], "courseID", mc[1]);
		assertEquals(page("/teacherRemind/view", "init"), run("/teacherRemind/view", request).getPath());
		assertEquals("先看例题", ((Chapter) request.getAttribute("chapter")).getTeacherHint());
		request = adminRequest(1, "op", "modifyView", "courseID", mc[1], "chapterID", chapterID);
		assertEquals(page("/teacherRemind/view", "modify-view"), run("/teacherRemind/view", request).getPath());
	}

	@Test
	public void studyProgressIsAddedListedEditedOpenedAndDeleted() throws Exception {
		String[] mc = newMajor();
		// cls is a class: a course whose parent is this test's course, given one phase, 冲刺.
		String cls = id("course");
		db.update("INSERT INTO course (courseID, majorID, courseName, shortName, parent) VALUES (?, ?, '班', '班', ?)", cls, mc[0], mc[1]);
		db.update("INSERT INTO coursePhase (phaseID, courseID, phaseName) VALUES (?, ?, '冲刺')", id("coursePhase"), cls);
		MockHttpServletRequest request = adminRequest(1, "op", "add", "chapterSelect", "1", "classID", cls, "partName", "第一周", "sequence", "1",
				"shortMessage", "开始", "studyHour", "5");
		assertEquals("添加学习进度成功", msg("/faqStudyTime/operate", request));
		String partID = db.queryForObject("SELECT partID FROM chapterProgress WHERE courseID = ?", String.class, cls);

		// init by the parent course lists the part added to its class, and that one class.
		request = adminRequest(1, "op", "init", "majorSelect", mc[0], "courseID", mc[1]);
		assertEquals(page("/faqStudyTime/view", "init"), run("/faqStudyTime/view", request).getPath());
		assertEquals(1, request.getAttribute("resultSetCount"));
		assertEquals(1, ((List<?>) request.getAttribute("classList")).size());

		// modify redirects to the modifyView of the same partID.
		assertEquals("/faqStudyTime/view.do?op=modifyView&partID=" + partID, run("/faqStudyTime/operate",
				adminRequest(1, "op", "modify", "partID", partID, "courseID", cls, "partName", "第一周改", "studyHour", "6")).getPath());
		// open answers with a redirect; the modifyView below then shows isOpen 1 and admin 1 as
		// opener.
		assertTrue(run("/faqStudyTime/operate", adminRequest(1, "op", "open", "partID", partID, "courseID", cls, "page", "1")).getRedirect());
		request = adminRequest(1, "op", "modifyView", "partID", partID, "courseID", cls);
		assertEquals(page("/faqStudyTime/view", "modify-view"), run("/faqStudyTime/view", request).getPath());
		ChapterProgress cp = (ChapterProgress) request.getAttribute("cp");
		assertEquals("第一周改 1 1", cp.getPartName() + " " + cp.getIsOpen() + " " + cp.getOpener());
		assertEquals(1, ((List<?>) request.getAttribute("phases")).size());

		MockHttpServletResponse response = new MockHttpServletResponse();
		// The phase drop-down writes a JavaScript array to the response, starting with an
		// empty-valued placeholder.
		run("/faqStudyTime/view", adminRequest(1, "op", "getPhaseByCourseID", "courseID", cls), response);
		assertTrue(new String(response.getContentAsByteArray(), "GBK").startsWith("[['','请选择阶段'],['"));

		run("/faqStudyTime/operate", adminRequest(1, "op", "del", "partID", partID, "courseID", cls));
		assertEquals(0, db.queryForInt("SELECT COUNT(*) FROM chapterProgress WHERE partID = ?", partID));
	}

	@Test
	public void studyPlanKeepsOneContentPerItem() throws Exception {
		// Each demond_<itemID> parameter becomes one content row for that item of the new plan.
		MockHttpServletRequest request = adminRequest(1, "op", "add", "courseID", "000000000001", "chapterID", "1", "title", "第二周计划",
				"courseClassID", "000000000004", "partID", "000000000001", "memberLevel", "2", "isDefault", "true",
				"demond_000000000001", "听第二章", "demond_000000000002", "做第二章题");
		assertEquals("/faqStudyPlan/view.do?op=init", run("/faqStudyPlan/operate", request).getPath());
		// The newest plan has the highest id because ids are zero-padded and issued in order.
		String demondID = db.queryForObject("SELECT MAX(demondID) FROM studyDemond", String.class);
		// Contents come back ordered by itemID and match the two demond_ parameters.
		assertEquals("[听第二章, 做第二章题]", db.queryForList("SELECT content FROM demondContent WHERE demondID = ? ORDER BY itemID", String.class, demondID).toString());

		// The first modify lists item 000000000002 in itemIDs and replaces its content. The second
		// sends no items, and show confirms that both contents stay as they were.
		request = adminRequest(1, "op", "modify", "demondID", demondID, "title", "第二周计划改", "memberLevel", "2", "status", "1",
				"itemIDs", "000000000002", "demond_000000000002", "多做题");
		run("/faqStudyPlan/operate", request);
		request = adminRequest(1, "op", "modify", "demondID", demondID, "title", "第二周计划改", "memberLevel", "2", "status", "1");
		assertEquals("/faqStudyPlan/view.do?op=init", run("/faqStudyPlan/operate", request).getPath());
		request = adminRequest(1, "op", "show", "demondID", demondID);
		assertEquals(page("/faqStudyPlan/view", "show"), run("/faqStudyPlan/view", request).getPath());
		assertEquals("第二周计划改", ((StudyDemond) request.getAttribute("sd")).getTitle());
		List<?> rows = (List<?>) request.getAttribute("resultList");
		assertEquals("听第二章", ((Map<?, ?>) rows.get(0)).get("content"));
		assertEquals("多做题", ((Map<?, ?>) rows.get(1)).get("content"));

		// typeID 000000000004 is the class the plan was saved for; only a lower bound of two plans
		// is asserted.
		request = adminRequest(1, "op", "init", "majorID", "000000000001", "courseID", "000000000001", "typeID", "000000000004");
		assertEquals(page("/faqStudyPlan/view", "init"), run("/faqStudyPlan/view", request).getPath());
		assertTrue(((List<?>) request.getAttribute("sdList")).size() >= 2);
		assertEquals(1, ((List<?>) request.getAttribute("csList")).size());

		request = adminRequest(1, "op", "copyView", "demondID", demondID);
		assertEquals(page("/faqStudyPlan/view", "copy-view"), run("/faqStudyPlan/view", request).getPath());
		MockHttpServletResponse response = new MockHttpServletResponse();
		// getItems for class 000000000004 lists items as id/text pairs, beginning with item
		// 000000000001.
		run("/faqStudyPlan/view", adminRequest(1, "op", "getItems", "courseID", "000000000004"), response);
		assertTrue(new String(response.getContentAsByteArray(), "GBK").startsWith("[['000000000001','"));
	}
}
