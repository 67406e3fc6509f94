/*
 * Runs the message, notice, complaint, study-time and strategy actions as admin 1 against the test
 * database, mixing action calls with direct SQL inserts and reads. Each test creates the rows it
 * changes, reads generated IDs back by query, and checks both the forward or redirect returned and
 * what ended up in the tables. Admin 999 stands for an admin with no data of their own.
 */
package com.belsalia.plat.eduAdmin;

import static org.junit.Assert.*;

import java.util.List;

import org.junit.Test;
import org.springframework.mock.web.MockHttpServletRequest;

import com.belsalia.plat.WebTestSupport;
import com.belsalia.plat.eduAdmin.domain.ClassMessager;
import com.belsalia.plat.eduAdmin.domain.ClassStrategy;
import com.belsalia.plat.eduAdmin.domain.CourseStudyAverage;
import com.belsalia.plat.eduAdmin.domain.Feekback;
import com.belsalia.plat.eduAdmin.domain.MessageLog;
import com.belsalia.plat.eduAdmin.domain.Notice;

/** Class messages, notices, complaints, average study time and the class-division strategy. */
public class ClassServiceTest extends WebTestSupport {

	@Test
	public void messagesAreSentFilteredRepliedAndRetyped() throws Exception {
		MockHttpServletRequest request = adminRequest(1, "op", "add", "title", "通知", "content", "请按时学习",
				"memberID", "000000000040", "classID", "000000000002");
		assertEquals(page("/classMessage/operate", "result"), run("/classMessage/operate", request).getPath());
		assertEquals("消息已发出！", request.getAttribute("msg"));
		// sentFrom 1 marks the message the action just sent; its ID is kept to compare with the
		// member-sent one below.
		String sent = db.queryForObject("SELECT msgID FROM classMessager WHERE memberID = '000000000040' AND sentFrom = 1", String.class);

		String msgID = db.queryForObject("SELECT LPAD(rad_getID('classMessager'), 12, '0')", String.class);
		// This inserts a member-sent question (sentFrom 0, type 0) with no reply, which the filter
		// and reply steps below work on.
		db.update("INSERT INTO classMessager (msgID, classID, memberID, title, content, sentDate, type, sentFrom) "
				+ "VALUES (?, '000000000002', '000000000040', '问题', '怎么学', NOW(), 0, 0)", msgID);
		// replyStatus 0 plus the member name matches only this question, not the message sent
		// above.
		request = adminRequest(1, "op", "init", "classID", "000000000002", "replyStatus", "0", "memberName", "王五");
		assertEquals(page("/classMessage/view", "init"), run("/classMessage/view", request).getPath());
		assertEquals(1, request.getAttribute("resultSetCount"));
		assertEquals(msgID, ((ClassMessager) ((List<?>) request.getAttribute("messages")).get(0)).getMsgID());

		run("/classMessage/operate", adminRequest(1, "op", "modify", "msgID", msgID, "reply", "每天两小时"));
		// The first reply has no earlier reply to record, so no log row is written.
		assertEquals(0, db.queryForInt("SELECT COUNT(*) FROM messageLog WHERE msgID = ?", msgID));
		run("/classMessage/operate", adminRequest(1, "op", "modify", "msgID", msgID, "reply", "每天三小时"));
		request = adminRequest(1, "op", "view", "msgID", msgID);
		assertEquals(page("/classMessage/view", "view"), run("/classMessage/view", request).getPath());
		// After the second reply, one log row holds the old and new reply texts and the session
		// admin as operator.
		MessageLog log = (MessageLog) ((List<?>) request.getAttribute("logList")).get(0);
		assertEquals("每天两小时", log.getOldReply());
		assertEquals("每天三小时", log.getNewReply());
		assertEquals("1", log.getOperator());

		// Once answered, the question no longer counts as unreplied, which leaves none in class
		// 002.
		request = adminRequest(1, "op", "init", "classID", "000000000002", "replyStatus", "0");
		run("/classMessage/view", request);
		assertEquals(0, request.getAttribute("resultSetCount"));
		// A blank reply is stored as NULL rather than as an empty string.
		run("/classMessage/operate", adminRequest(1, "op", "modify", "msgID", msgID, "reply", ""));
		assertNull(db.queryForObject("SELECT reply FROM classMessager WHERE msgID = ?", String.class, msgID));

		// Each op sets the type code paired with it and returns to the view forward with the
		// updated message.
		String[][] types = { { "toSupport", "1" }, { "toContact", "2" }, { "toNormal", "0" } };
		for (String[] t : types) {
			request = adminRequest(1, "op", t[0], "msgID", msgID);
			assertEquals(page("/classMessage/operate", "view"), run("/classMessage/operate", request).getPath());
			assertEquals(t[1], ((ClassMessager) request.getAttribute("message")).getType().toString());
		}

		request = adminRequest(1, "op", "beforeView", "memberID", "000000000040");
		run("/classMessage/view", request);
		// At least one entry for member 040 is reported, and the sent and inserted messages have
		// distinct IDs.
		assertTrue((Integer) request.getAttribute("sz") >= 1);
		assertFalse(sent.equals(msgID));
	}

	@Test
	public void noticesAreAddedListedAndEdited() throws Exception {
		MockHttpServletRequest request = adminRequest(1, "op", "add", "classID", "000000000002", "title", "开课", "content", "下周开课");
		assertEquals(page("/classNews/operate", "init"), run("/classNews/operate", request).getPath());
		// MAX(noticeID) is taken as the notice just added; the fixed-width zero-padded IDs sort in
		// numeric order.
		String noticeID = db.queryForObject("SELECT MAX(noticeID) FROM notice", String.class);
		assertEquals("1", db.queryForObject("SELECT operator FROM notice WHERE noticeID = ?", String.class, noticeID));

		request = adminRequest(1, "op", "init", "classID", "000000000002");
		run("/classNews/view", request);
		// The listed count must match every notice row of class 002.
		int count = (Integer) request.getAttribute("resultSetCount");
		assertEquals(db.queryForInt("SELECT COUNT(*) FROM notice WHERE classID = '000000000002'"), count);

		request = adminRequest(1, "op", "modify", "noticeID", noticeID, "title", "改期", "content", "下月开课");
		// After an edit, the action redirects to the edit view of the same notice.
		assertEquals("/classNews/view.do?op=modifyView&noticeID=" + noticeID, run("/classNews/operate", request).getPath());
		request = adminRequest(1, "op", "modifyView", "noticeID", noticeID);
		assertEquals(page("/classNews/view", "modify-view"), run("/classNews/view", request).getPath());
		assertEquals("改期", ((Notice) request.getAttribute("notice")).getTitle());
	}

	@Test
	public void complaintsAreCountedAndReplied() throws Exception {
		String id = db.queryForObject("SELECT LPAD(rad_getID('feekback'), 12, '0')", String.class);
		db.update("INSERT INTO feekback (feekbackID, memberID, title, content, createDate, status) VALUES (?, '000000000033', '课件', '卡', NOW(), 0)", id);
		// Counted after the insert, so the total includes the new complaint; the list's count must
		// match it.
		int unanswered = db.queryForInt("SELECT COUNT(*) FROM feekback WHERE replyContent IS NULL");
		MockHttpServletRequest request = adminRequest(1, "op", "init");
		assertEquals(page("/comments/view", "init"), run("/comments/view", request).getPath());
		assertEquals(unanswered, request.getAttribute("count"));

		// Replying redirects to the detail page, records admin 1 as operator, and lowers the
		// unanswered count by one.
		assertEquals("/comments/view.do?op=getDetail&feekbackID=" + id,
				run("/comments/operate", adminRequest(1, "op", "update", "feekbackID", id, "replyContent", "已修复")).getPath());
		request = adminRequest(1, "op", "getDetail", "feekbackID", id);
		assertEquals(page("/comments/view", "detail"), run("/comments/view", request).getPath());
		Feekback f = (Feekback) request.getAttribute("feekback");
		assertEquals("已修复", f.getReplyContent());
		assertEquals("1", f.getOperator());
		request = adminRequest(1, "op", "init");
		run("/comments/view", request);
		assertEquals(unanswered - 1, request.getAttribute("count"));
	}

	@Test
	public void averageStudyTimeIsListedAndEdited() throws Exception {
		MockHttpServletRequest request = adminRequest(1, "op", "init", "majorID", "000000000002");
		assertEquals(page("/avStudyTime/view", "init"), run("/avStudyTime/view", request).getPath());
		// Major 002 has one average row and one course in the test data.
		assertEquals(1, request.getAttribute("resultSetCount"));
		assertEquals("审计", ((CourseStudyAverage) ((List<?>) request.getAttribute("avgList")).get(0)).getCourseName());
		assertEquals(1, ((List<?>) request.getAttribute("courseList")).size());
		// For admin 999 the average list comes back empty.
		request = adminRequest(999, "op", "getAverageTimeList");
		run("/avStudyTime/view", request);
		assertEquals(0, ((List<?>) request.getAttribute("avgList")).size());

		// Without averageMinute the update is refused with a message instead of a redirect.
		request = adminRequest(1, "op", "update", "averageID", "000000000002", "courseEntity", "000000000003", "statDate", "2026-07-01");
		assertEquals(page("/avStudyTime/operate", "msg"), run("/avStudyTime/operate", request).getPath());
		assertEquals("请填写完整!", request.getAttribute("msg"));
		// With all fields present, the update redirects to the list, and the edit page then shows
		// 950 minutes and admin 1 as operator.
		request = adminRequest(1, "op", "update", "averageID", "000000000002", "courseEntity", "000000000003", "averageMinute", "950", "statDate", "2026-07-01");
		assertEquals("/avStudyTime/view.do?op=init", run("/avStudyTime/operate", request).getPath());
		request = adminRequest(1, "op", "goUpdate", "averageID", "000000000002");
		assertEquals(page("/avStudyTime/operate", "updatePage"), run("/avStudyTime/operate", request).getPath());
		CourseStudyAverage average = (CourseStudyAverage) request.getAttribute("courseStudyAverage");
		assertEquals(950, average.getAverageMinute().intValue());
		assertEquals("1", average.getOperator());
	}

	@Test
	public void divisionStrategyIsAddedAndListed() throws Exception {
		MockHttpServletRequest request = adminRequest(1, "op", "addSingle", "majorID", "000000000001", "className", "考前冲刺班");
		// Each courses value is "ID|name"; the strategy stores only the IDs, joined with commas in
		// the order sent.
		request.addParameter("courses", "000000000001|会计基础");
		request.addParameter("courses", "000000000002|财经法规");
		assertEquals("/divideClassSet/view.do?op=init", run("/divideClassSet/operate", request).getPath());
		request = adminRequest(1, "op", "init");
		assertEquals(page("/divideClassSet/view", "init"), run("/divideClassSet/view", request).getPath());
		// The newly added strategy is expected first in the list.
		ClassStrategy s = (ClassStrategy) ((List<?>) request.getAttribute("strategies")).get(0);
		assertEquals("000000000001,000000000002", s.getCourses());
		assertEquals(db.queryForInt("SELECT COUNT(*) FROM classStrategy"), request.getAttribute("resultSetCount"));
		// The page also receives the two majors of the test data.
		assertEquals(2, ((List<?>) request.getAttribute("majors")).size());
	}
}
