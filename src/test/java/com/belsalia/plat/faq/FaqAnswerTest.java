/*
 * Drives the question-handling pages from request to result. Each test builds its own major and
 * course with newMajor and inserts questions through addFaq. It then sends admin requests to a
 * page path with an op parameter and checks the view chosen, the request attributes the page set,
 * or the rows it wrote. Requests come from admin 1, whom newMajor grants the new major, so
 * listings filtered by that major count only the rows the test inserted. One request from a
 * freshly numbered admin checks the permission filter.
 */
package com.belsalia.plat.faq;

import static org.junit.Assert.*;

import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.springframework.mock.web.MockHttpServletRequest;
import org.springframework.mock.web.MockHttpServletResponse;

import com.belsalia.plat.faq.domain.Corrigendum;
import com.belsalia.plat.faq.domain.Faq;
import com.belsalia.plat.faq.domain.FaqScore;

/** The question queue, viewing, answering, editing, routing, moving, verifying, overdue lists and errata. */
public class FaqAnswerTest extends FaqTestSupport {

	/**
	 * Request attributes are untyped, so listings are read back as wildcard lists and their
	 * elements are cast only where a field is checked.
	 */
	private static List<?> list(MockHttpServletRequest request, String name) {
		return (List<?>) request.getAttribute(name);
	}

	@Test
	public void queueFiltersPagesAndSearches() throws Exception {
		// mc holds {majorID, courseID} of a major that only this test uses.
		String[] mc = newMajor();
		// Eleven unanswered teaching questions; i % 10 keeps the minute to one digit, so i = 10
		// reuses the 10:00 time of i = 0.
		for (int i = 0; i < 11; i++) {
			addFaq(mc, null, "2026-04-01 10:0" + (i % 10) + ":00", null, null, 0);
		}
		// One answered question and one with faqStatus 1 sit beside the eleven, so the default
		// count of 11 shows that init leaves both out.
		addFaq(mc, null, "2026-04-01 11:00:00", "答", "2026-04-01 12:00:00", 0);
		addFaq(mc, null, "2026-04-01 11:00:00", null, null, 1);
		// With 11 matches, page 2 holds a single row, which makes the page size ten: 11 = 10 + 1.
		MockHttpServletRequest request = adminRequest(1, "op", "init", "majorSelect", mc[0], "page", "2");
		assertEquals(page("/faq/view", "init"), run("/faq/view", request).getPath());
		assertEquals(11, request.getAttribute("resultSetCount"));
		assertEquals(1, list(request, "faqs").size());
		// fcList has one entry, the single course newMajor created.
		assertEquals(1, list(request, "fcList").size());

		// answerStatus 1 narrows the list to the one answered question.
		request = adminRequest(1, "op", "init", "majorSelect", mc[0], "answerStatus", "1");
		run("/faq/view", request);
		assertEquals(1, request.getAttribute("resultSetCount"));

		// Every addFaq row has content '内容' and a title beginning with '问题', so a title search
		// finds nothing while a question-text search fills a page of ten.
		request = adminRequest(1, "op", "search", "key", "内容", "majorSelect", mc[0], "inTitle", "1");
		run("/faq/view", request);
		assertTrue(list(request, "faqs").isEmpty());
		request = adminRequest(1, "op", "search", "key", "内容", "majorSelect", mc[0], "inQuestion", "1");
		run("/faq/view", request);
		assertEquals(10, list(request, "faqs").size());

		// A freshly numbered admin has no adminPermission row for this major, so the same init
		// request must count zero.
		int other = db.queryForInt("SELECT rad_getID('RAD_ADMIN_USER')");
		request = adminRequest(other, "op", "init", "majorSelect", mc[0]);
		run("/faq/view", request);
		assertEquals(0, request.getAttribute("resultSetCount"));
	}

	@Test
	public void dropDownsAnswerJavaScriptArrays() throws Exception {
		// The drop-down ops write straight to the response and return null instead of a view; the
		// body is read back as GBK.
		MockHttpServletResponse response = new MockHttpServletResponse();
		assertNull(run("/faq/view", adminRequest(1, "op", "getChapterByCourseID", "courseID", "000000000001"), response));
		assertEquals("[['','请选择章节'],['1','\\u7B2C\\u4E00\\u7AE0 \\u603B\\u8BBA'],['2','\\u7B2C\\u4E8C\\u7AE0 \\u4F1A\\u8BA1\\u8981\\u7D20']];",
				new String(response.getContentAsByteArray(), "GBK").trim());
		response = new MockHttpServletResponse();
		run("/faq/view", adminRequest(1, "op", "getClassesByCourseID", "courseID", "000000000001"), response);
		// Only the prefix is checked: the placeholder, then the first class id of course
		// 000000000001.
		assertTrue(new String(response.getContentAsByteArray(), "GBK").startsWith("[['','请选择班级'],['000000000004',"));
	}

	@Test
	public void followUpIsShownUnderItsParent() throws Exception {
		String[] mc = newMajor();
		String parent = addFaq(mc, null, "2026-04-02 09:00:00", "答", "2026-04-02 10:00:00", 0);
		// child becomes a follow-up of parent through parentID.
		String child = addFaq(mc, parent, "2026-04-02 11:00:00", null, null, 0);
		// Viewing the follow-up puts the parent question in "faq" and the follow-up itself in
		// "continueFaq".
		MockHttpServletRequest request = adminRequest(1, "op", "viewFaq", "faqID", child);
		assertEquals(page("/faq/view", "viewFaq"), run("/faq/view", request).getPath());
		assertEquals(parent, ((Faq) request.getAttribute("faq")).getFaqID());
		assertEquals(child, ((Faq) request.getAttribute("continueFaq")).getFaqID());

		// viewRelatedFaq on the same follow-up lists it as the one related follow-up.
		request = adminRequest(1, "op", "viewRelatedFaq", "faqID", child);
		assertEquals(page("/faq/view", "viewRelatedFaq"), run("/faq/view", request).getPath());
		assertEquals(1, request.getAttribute("resultSetCount"));
		assertEquals(child, ((Faq) list(request, "continueFaqs").get(0)).getFaqID());

		// The /faqTrim/view viewFaq op for existing question 000000000002 exposes a Questions
		// object under "ques", whose content is checked.
		request = adminRequest(1, "op", "viewFaq", "faqID", "000000000002");
		run("/faqTrim/view", request);
		assertEquals("下列属于会计要素的是？", ((com.belsalia.plat.faq.domain.Questions) request.getAttribute("ques")).getContent());
	}

	@Test
	public void answerEditWithLogAndRouting() throws Exception {
		String[] mc = newMajor();
		String faqID = addFaq(mc, null, "2026-04-03 09:00:00", null, null, 0);
		// saveAnswer records the requesting admin, 1, as answerer and stamps the answer time.
		MockHttpServletRequest request = adminRequest(1, "op", "saveAnswer", "faqID", faqID, "content", "这样理解", "keyword", "主体", "isPrivate", "0", "isLock", "0");
		assertEquals(page("/faq/operate", "viewFaq"), run("/faq/operate", request).getPath());
		Faq faq = (Faq) request.getAttribute("faq");
		assertEquals("这样理解", faq.getAnswer());
		assertEquals("1", faq.getAnswerer());
		assertNotNull(faq.getAnswerTime());

		// Editing the question writes a faqLog row: originContent is '内容', the text addFaq
		// inserted, and newContent is the edited text.
		request = adminRequest(1, "op", "saveFaq", "faqID", faqID, "title", "新标题", "content", "新内容", "isPrivate", "1");
		assertEquals(page("/faq/operate", "editFaq"), run("/faq/operate", request).getPath());
		Map<String, Object> log = db.queryForMap("SELECT * FROM faqLog WHERE faqID = ?", faqID);
		assertEquals("内容", log.get("originContent"));
		assertEquals("新内容", log.get("newContent"));
		assertEquals("1", log.get("operator"));
		assertEquals(mc[0], log.get("majorID"));
		// This repeat save leaves out isPrivate, and the stored flag drops from 1 to 0, so an
		// absent parameter counts as 0.
		run("/faq/operate", adminRequest(1, "op", "saveFaq", "faqID", faqID, "title", "新标题", "content", "新内容"));
		assertEquals(0, db.queryForInt("SELECT isPrivate FROM faq WHERE faqID = ?", faqID));

		// Each triple is op, faq column and the value expected after that op. Order matters:
		// toUnLock follows toLock, and the status ops end on toTeach, leaving the question at
		// faqStatus 0.
		String[][] routes = { { "toEssential", "essential", "1" }, { "toLock", "hasLocked", "1" }, { "toUnLock", "hasLocked", "0" },
				{ "toCustomerService", "faqStatus", "2" }, { "toSupport", "faqStatus", "1" }, { "toTeach", "faqStatus", "0" } };
		for (String[] r : routes) {
			run("/faq/operate", adminRequest(1, "op", r[0], "faqID", faqID));
			// The op name is the assertion message, so a failure shows which route broke; the
			// column names come only from the fixed table above.
			assertEquals(r[0], r[2], db.queryForObject("SELECT " + r[1] + " FROM faq WHERE faqID = ?", String.class, faqID));
		}
	}

	@Test
	public void questionsOutsideTeachingAreMovedBack() throws Exception {
		String[] mc = newMajor();
		// faqStatus 2 puts the question outside the teaching queue, where the move list finds it.
		String faqID = addFaq(mc, null, "2026-04-04 09:00:00", null, null, 2);
		MockHttpServletRequest request = adminRequest(1, "op", "init", "majorSelect", mc[0]);
		assertEquals(page("/faqMove/view", "init"), run("/faqMove/view", request).getPath());
		assertEquals(1, request.getAttribute("resultSetCount"));
		// toTeach answers with a path back to the move list, and the question no longer appears
		// there afterwards.
		assertEquals("/faqMove/view.do?op=init", run("/faqMove/operate", adminRequest(1, "op", "toTeach", "faqID", faqID)).getPath());
		run("/faqMove/view", request = adminRequest(1, "op", "init", "majorSelect", mc[0]));
		assertEquals(0, request.getAttribute("resultSetCount"));
	}

	@Test
	public void answersAreVerified() throws Exception {
		String[] mc = newMajor();
		String faqID = addFaq(mc, null, "2026-04-05 09:00:00", "答", "2026-04-05 10:00:00", 0);
		// hasVerified 0 limits the list to unverified answers, and the course has only this
		// answered question.
		MockHttpServletRequest request = adminRequest(1, "op", "init", "majorID", mc[0], "courseID", mc[1], "hasVerified", "0");
		assertEquals(page("/faqTrim/view", "init"), run("/faqTrim/view", request).getPath());
		assertEquals(1, request.getAttribute("resultSetCount"));
		// setStatus with status 1 sends the admin back to page 1 of the list and writes verifier 1
		// and a verify date.
		assertEquals("/faqTrim/view.do?op=init&page=1",
				run("/faqTrim/operate", adminRequest(1, "op", "setStatus", "faqID", faqID, "status", "1")).getPath());
		Map<String, Object> row = db.queryForMap("SELECT hasVerified, verifier, verifyDate FROM faq WHERE faqID = ?", faqID);
		assertEquals(1, ((Number) row.get("hasVerified")).intValue());
		assertEquals("1", row.get("verifier"));
		assertNotNull(row.get("verifyDate"));
	}

	@Test
	public void overdueAndUnansweredReminders() throws Exception {
		String[] mc = newMajor();
		// late is asked at 09:00 and due one day later by addFaq's expireDate, but it is answered
		// two days after asking, so the answer is past due.
		String late = addFaq(mc, null, "2026-04-06 09:00:00", "答", "2026-04-08 09:00:00", 0);
		// An unanswered follow-up of late whose due time has already passed.
		addFaq(mc, late, "2026-04-06 10:00:00", null, null, 0);
		// Answered three hours after asking, inside its day, so not overdue.
		addFaq(mc, null, "2026-04-06 11:00:00", "答", "2026-04-06 12:00:00", 0);
		MockHttpServletRequest request = adminRequest(1, "op", "getList", "majorID", mc[0]);
		assertEquals(page("/faqTimeout/view", "faq-timeoutList"), run("/faqTimeout/view", request).getPath());
		// Two overdue rows: the late top-level answer and the unanswered follow-up, one in
		// parentExpireNum and one in continueAskExpireNum.
		assertEquals(2, request.getAttribute("resultSetCount"));
		assertEquals(1, request.getAttribute("parentExpireNum"));
		assertEquals(1, request.getAttribute("continueAskExpireNum"));

		// Only the follow-up is still without an answer, so the reminder list with a 24-hour
		// window counts 1.
		request = adminRequest(1, "op", "init", "reminderHours", "24", "majorSelect", mc[0]);
		assertEquals(page("/psTimeout/view", "init"), run("/psTimeout/view", request).getPath());
		assertEquals(1, request.getAttribute("resultSetCount"));
		assertEquals(0, request.getAttribute("sn"));
		assertEquals(1, request.getAttribute("cn"));
	}

	@Test
	public void duplicatesAreFoundByTitle() throws Exception {
		String[] mc = newMajor();
		String a = addFaq(mc, null, "2026-04-07 09:00:00", null, null, 0);
		// The titles are overwritten so that both contain 折旧, once at the start and once inside
		// the title.
		db.update("UPDATE faq SET title = '折旧怎么算' WHERE faqID = ?", a);
		String b = addFaq(mc, null, "2026-04-07 10:00:00", null, null, 0);
		db.update("UPDATE faq SET title = '固定资产折旧怎么算' WHERE faqID = ?", b);
		// startHour 08 is joined to startDate as 08:00:00 on that day, as the startDate attribute
		// shows; both questions were asked after that time.
		MockHttpServletRequest request = adminRequest(1, "op", "search", "stitle", "折旧", "majorSelect", mc[0], "startDate", "2026-04-07", "startHour", "08");
		assertEquals(page("/faqSearch/view", "show"), run("/faqSearch/view", request).getPath());
		assertEquals(2, request.getAttribute("resultSetCount"));
		assertEquals("折旧", request.getAttribute("title"));
		assertEquals("2026-04-07 08:00:00", request.getAttribute("startDate"));
	}

	@Test
	public void techSupportListsAndHitStatistics() throws Exception {
		MockHttpServletRequest request = adminRequest(1, "op", "init");
		assertEquals(page("/techFaq/view", "init"), run("/techFaq/view", request).getPath());
		// The init count equals every faq row with faqStatus 1 across all majors, so it is
		// compared with a live count, not a fixed number.
		assertEquals(db.queryForInt("SELECT COUNT(*) FROM faq WHERE faqStatus = 1"), request.getAttribute("resultSetCount"));
		request = adminRequest(1, "op", "list");
		run("/techFaq/view", request);
		// stat maps a topic text to an Integer pair; for this existing topic the pair is expected
		// to be 0 and 7.
		Integer[] hits = (Integer[]) ((Map<?, ?>) request.getAttribute("stat")).get("课件无法播放");
		assertEquals(0, hits[0].intValue());
		assertEquals(7, hits[1].intValue());
	}

	@Test
	public void scoresAreListedAndReplied() throws Exception {
		String[] mc = newMajor();
		String faqID = addFaq(mc, null, "2026-04-08 09:00:00", "答", "2026-04-08 10:00:00", 0);
		// A score of 2 with a comment from member 000000000025, the same member that addFaq uses
		// as asker.
		db.update("INSERT INTO faqScore (faqID, memberID, faqScore, comment, createTime) VALUES (?, '000000000025', 2, '太简单', NOW())", faqID);
		MockHttpServletRequest request = adminRequest(1, "op", "init", "majorID", mc[0]);
		assertEquals(page("/comment/view", "init"), run("/comment/view", request).getPath());
		assertEquals(1, request.getAttribute("resultSetCount"));
		// reply stores the text, the showReply flag and admin 1 as replyer; replyView then reads
		// back the same faqID and memberID pair.
		run("/comment/operate", adminRequest(1, "op", "reply", "faqID", faqID, "memberID", "000000000025", "reply", "已补充", "showReply", "1"));
		request = adminRequest(1, "op", "replyView", "faqID", faqID, "memberID", "000000000025");
		assertEquals(page("/comment/view", "reply-view"), run("/comment/view", request).getPath());
		FaqScore score = (FaqScore) request.getAttribute("comment");
		assertEquals("已补充", score.getReply());
		assertEquals("1", score.getReplyer());
	}

	@Test
	public void errataAreAddedModifiedListedAndDeleted() throws Exception {
		String[] mc = newMajor();
		// add takes major, course, chapter, category and a plain day string for corrigedaDate, and
		// answers with the msg view.
		MockHttpServletRequest request = adminRequest(1, "op", "add", "title", "印刷错误", "content", "改正", "visibility", "1", "chapterSelect", "1",
				"page", "3", "majorSelect", mc[0], "courseSelect", mc[1], "categorySelect", "000000000001", "corrigedaDate", "2026-04-09");
		assertEquals(page("/errata/operate", "msg"), run("/errata/operate", request).getPath());
		assertEquals("添加勘误成功", request.getAttribute("msg"));
		// The new course has only this erratum, so looking it up by courseID yields a single id.
		String id = db.queryForObject("SELECT corrigedaID FROM corrigendum WHERE courseID = ?", String.class, mc[1]);
		// modify ends on the success view, not on the msg view that add uses.
		request = adminRequest(1, "op", "modify", "id", id, "title", "印刷错误2", "content", "改正", "majorSelect", mc[0], "courseSelect", mc[1], "corrigedaDate", "2026-04-10");
		assertEquals(page("/errata/operate", "success"), run("/errata/operate", request).getPath());
		request = adminRequest(1, "op", "init", "majorSelect", mc[0], "courseSelect", mc[1]);
		assertEquals(page("/errata/view", "init"), run("/errata/view", request).getPath());
		assertEquals(1, request.getAttribute("resultSetCount"));
		assertEquals("印刷错误2", ((Corrigendum) list(request, "errataList").get(0)).getTitle());
		// /trim/view init with no filters counts the errata of every major admin 1 may manage, so
		// the expected value comes from the adminPermission subquery.
		request = adminRequest(1, "op", "init");
		assertEquals(page("/trim/view", "init"), run("/trim/view", request).getPath());
		assertFalse(list(request, "errataList").isEmpty());
		assertEquals(db.queryForInt("SELECT COUNT(*) FROM corrigendum WHERE majorID IN (SELECT majorID FROM adminPermission WHERE adminID = 1)"), request.getAttribute("resultSetCount"));
		// request is rebuilt inside the call so that the delete message can be read from it
		// afterwards.
		run("/errata/operate", request = adminRequest(1, "op", "del", "id", id));
		assertEquals("删除勘误成功", request.getAttribute("msg"));
		assertEquals(0, db.queryForInt("SELECT COUNT(*) FROM corrigendum WHERE corrigedaID = ?", id));
	}

	@Test
	public void plainPages() throws Exception {
		// Only the view chosen by each init op is checked.
		assertEquals(page("/faqSubject/view", "init"), run("/faqSubject/view", adminRequest(1, "op", "init")).getPath());
		assertEquals(page("/faqType/view", "init"), run("/faqType/view", adminRequest(1, "op", "init")).getPath());
	}
}
