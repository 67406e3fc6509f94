/*
 * Drives the class-management actions end to end against the test database. Each test inserts its
 * own rows with SQL, runs actions as admin 1 or as an admin with no classes, and checks forwards,
 * request attributes and table contents. newClass makes a fresh class advised by admin 1, so tests
 * do not depend on each other's classes, though they share fixed member and course rows. A forward
 * is compared either with the JSP configured for a forward name or, for redirects after writes,
 * with a literal view.do URL.
 */
package com.belsalia.plat.eduAdmin;

import static org.junit.Assert.*;

import java.util.List;

import org.apache.struts.action.ActionForward;
import org.junit.Test;
import org.springframework.mock.web.MockHttpServletRequest;

import com.belsalia.plat.WebTestSupport;
import com.belsalia.plat.eduAdmin.domain.ManagerChat;
import com.belsalia.plat.eduAdmin.domain.MemberClass;
import com.belsalia.plat.eduAdmin.domain.OutboundMember;
import com.belsalia.plat.eduAdmin.domain.Student;

/** Classes, their students, return visits, the learning report and the class-teacher chats. */
public class ClassManagerTest extends WebTestSupport {

	private static String newClass(int limit) {
		// LPAD pads the value from rad_getID to 12 characters with leading zeros, so 37 becomes
		// "000000000037", matching the other IDs used here.
		String id = db.queryForObject("SELECT LPAD(rad_getID('class'), 12, '0')", String.class);
		// The name embeds the ID, so each class name is unique; the chat test relies on this to
		// predict the joined class names.
		db.update("INSERT INTO class (classID, className, courseID, limitAmount) VALUES (?, ?, '000000000001', ?)", id, "测试班" + id, limit);
		// Making admin 1 the adviser is what puts the class in admin 1's own list.
		db.update("INSERT INTO class_adviser (classID, adminID) VALUES (?, '1')", id);
		return id;
	}

	@Test
	public void ownAndAllClassesArePagedAndEdited() throws Exception {
		String id = newClass(5);
		// Filtering by classID narrows the own-class list to exactly the new class.
		MockHttpServletRequest request = adminRequest(1, "op", "init", "classID", id);
		assertEquals(page("/classManager/view", "init"), run("/classManager/view", request).getPath());
		assertEquals(1, request.getAttribute("resultSetCount"));
		assertEquals(id, ((MemberClass) ((List<?>) request.getAttribute("classes")).get(0)).getClassID());

		int own = db.queryForInt("SELECT COUNT(*) FROM class_adviser WHERE adminID = '1'");
		// Page 2 at ten rows per page: with 23 own classes the page holds 10, with 14 it holds 4,
		// and with 10 or fewer it is empty, while the count stays the full total.
		request = adminRequest(1, "op", "init", "page", "2");
		run("/allClassManager/view", request);
		assertEquals(own, request.getAttribute("resultSetCount"));
		assertEquals(Math.max(0, Math.min(10, own - 10)), ((List<?>) request.getAttribute("classes")).size());
		// Admin 999 advises no class, so the count is 0, yet the same init page is shown.
		request = adminRequest(999, "op", "search");
		assertEquals(page("/allClassManager/view", "init"), run("/allClassManager/view", request).getPath());
		assertEquals(0, request.getAttribute("resultSetCount"));

		request = adminRequest(1, "op", "modify", "classID", id, "introduction", "新简介", "className", "改名班", "admin", "a", "displayAdviser", "d");
		assertEquals(page("/allClassManager/operate", "result"), run("/allClassManager/operate", request).getPath());
		assertEquals("改名班", ((MemberClass) request.getAttribute("mc")).getClassName());
		// Only the introduction is sent here; the name set just before must survive, which shows
		// that absent fields are not written as null.
		run("/classManager/operate", adminRequest(1, "op", "modify", "classID", id, "introduction", "只改简介"));
		assertEquals("只改简介", db.queryForObject("SELECT introduction FROM class WHERE classID = ?", String.class, id));
		assertEquals("改名班", db.queryForObject("SELECT className FROM class WHERE classID = ?", String.class, id));

		request = adminRequest(1, "op", "adminView", "classID", id);
		assertEquals(page("/classManager/view", "admin-view"), run("/classManager/view", request).getPath());
		// There is exactly one adviser: the row newClass inserted.
		assertEquals(1, ((List<?>) request.getAttribute("adminList")).size());
		request = adminRequest(1, "op", "classView");
		assertEquals(page("/classManager/view", "class_view"), run("/classManager/view", request).getPath());
		assertFalse(((List<?>) request.getAttribute("classes")).isEmpty());
	}

	@Test
	public void studentsMoveLeaveAndChangeTheirJoinTime() throws Exception {
		// The target class allows two students and already has number 1 taken.
		String from = newClass(5), to = newClass(2);
		db.update("INSERT INTO student (classID, memberID, studentNo, addTime) VALUES (?, '000000000025', '1', '2026-01-01')", from);
		db.update("INSERT INTO student (classID, memberID, studentNo, addTime) VALUES (?, '000000000033', '1', '2026-01-01')", to);

		MockHttpServletRequest request = adminRequest(1, "op", "changeClass", "toClass", to, "memberID", "000000000025");
		ActionForward forward = run("/classManager/operate", request);
		assertEquals("/classManager/view.do?op=changeClass", forward.getPath());
		// Moving a member gives them the next free student number in the target class, here 2.
		assertEquals("2", db.queryForObject("SELECT studentNo FROM student WHERE classID = ? AND memberID = '000000000025'", String.class, to));
		request = adminRequest(1, "op", "changeClass", "toClass", to, "memberID", "000000000025");
		assertEquals(page("/classManager/operate", "msg"), run("/classManager/operate", request).getPath());
		assertEquals("该班已有该学员，请不要添加相同的学员", request.getAttribute("msg"));
		// With both numbers allowed by the limit of 2 in use, a third member is refused with a
		// message instead of a number.
		request = adminRequest(1, "op", "changeClass", "toClass", to, "memberID", "000000000040");
		run("/classManager/operate", request);
		assertEquals("没有学号支持添加该学员", request.getAttribute("msg"));

		request = adminRequest(1, "op", "changeClass", "memberID", "000000000025");
		assertEquals(page("/classManager/view", "change-class"), run("/classManager/view", request).getPath());
		assertEquals("张三", ((Student) ((List<?>) request.getAttribute("baseStudents")).get(0)).getRealName());
		assertTrue(((List<?>) request.getAttribute("students")).size() >= 3);

		// The member's row in the old class still exists after changeClass, so its join time can
		// be edited here and the row deleted below.
		run("/classManager/operate", adminRequest(1, "op", "changeAddTime", "addTime", "2026-03-04", "memberID", "000000000025", "classID", from));
		request = adminRequest(1, "op", "changeAddTime", "memberID", "000000000025", "classID", from);
		assertEquals(page("/classManager/view", "change-add-time"), run("/classManager/view", request).getPath());
		assertEquals("2026-03-04", ((Student) request.getAttribute("student")).getAddTime().toString());

		run("/classManager/operate", adminRequest(1, "op", "delMemberInClass", "memberID", "000000000025", "classID", from));
		request = adminRequest(1, "op", "studentView", "classID", from);
		run("/classManager/view", request);
		// Deleting the only student leaves the old class with a count of 0.
		assertEquals(0, request.getAttribute("resultSetCount"));
	}

	@Test
	public void returnVisitsKeepRecordsAndLogs() throws Exception {
		String classID = newClass(5);
		String outboundID = db.queryForObject("SELECT LPAD(rad_getID('outboundMember'), 12, '0')", String.class);
		// This creates a return-visit subject with status 0 for member 033 in the new class; the
		// record, log and info steps all hang off this outboundID.
		db.update("INSERT INTO outboundMember (outboundID, classID, memberID, status) VALUES (?, ?, '000000000033', 0)", outboundID, classID);

		MockHttpServletRequest request = adminRequest(1, "op", "addOutBoundRecord", "memberID", "000000000033", "outboundID", outboundID,
				"feedback", "满意", "personalAsk", "多做题", "study", "每天", "classID", classID);
		ActionForward forward = run("/classManager/operate", request);
		assertEquals("/classManager/view.do?op=returnVisitView", forward.getPath());
		// The operator comes from the admin ID in the session, not from any parameter.
		assertEquals("1", db.queryForObject("SELECT operator FROM outboundRecord WHERE outboundID = ?", String.class, outboundID));

		run("/classManager/operate", adminRequest(1, "op", "modifyOutBoundMember", "outboundID", outboundID, "exam", "五月",
				"work", "出纳", "memory", "好", "study", "晚上", "memberID", "000000000033", "classID", classID));
		// Modifying the subject writes exactly one log row, stamped with the operator.
		assertEquals(1, db.queryForInt("SELECT COUNT(*) FROM outboundLog WHERE outboundID = ? AND operator = '1'", outboundID));

		request = adminRequest(1, "op", "returnVisitView");
		// memberID and classID are given as request attributes, not parameters, and the view still
		// finds the subject.
		request.setAttribute("memberID", "000000000033");
		request.setAttribute("classID", classID);
		assertEquals(page("/classManager/view", "returnVisit-view"), run("/classManager/view", request).getPath());
		assertEquals("出纳", ((OutboundMember) request.getAttribute("outboundMember")).getWork());
		assertEquals(1, ((List<?>) request.getAttribute("records")).size());

		request = adminRequest(1, "op", "studentInfo", "outboundID", outboundID);
		assertEquals(page("/classManager/view", "studentInfo-view"), run("/classManager/view", request).getPath());
		assertEquals(1, ((List<?>) request.getAttribute("obls")).size());

		// Member 040 has no return-visit row for this class, so both views fall back to the
		// message page.
		request = adminRequest(1, "op", "returnVisitView", "memberID", "000000000040", "classID", classID);
		assertEquals(page("/classManager/view", "message"), run("/classManager/view", request).getPath());
		assertEquals("没有该学员在本课程学习的相关信息!", request.getAttribute("msg"));
		request = adminRequest(1, "op", "studentInfo", "memberID", "000000000040", "classID", classID);
		assertEquals(page("/classManager/view", "message"), run("/classManager/view", request).getPath());
	}

	@Test
	public void studentQueryAndLearningReport() throws Exception {
		MockHttpServletRequest request = adminRequest(1, "op", "studentQuery", "memberID", "000000000025", "classID", "000000000001");
		assertEquals(page("/classManager/view", "student_query_index"), run("/classManager/view", request).getPath());
		assertEquals(1, ((List<?>) request.getAttribute("cList")).size());
		// The query also stores the member ID in the session under this key.
		assertEquals("000000000025", request.getSession().getAttribute("com_belsalia_plat_waleCourse_memberID"));

		int before = db.queryForInt("SELECT COUNT(*) FROM memberReport");
		request = adminRequest(1, "op", "generateReport", "memberID", "000000000025", "classID", "000000000001",
				"courseID", "000000000001", "startTime", "2026-01-01", "endTime", "2026-06-30", "yearNo", "2026");
		// The redirect carries the member, class and course back to the query page, but not the
		// report's date range.
		assertEquals("/classManager/view.do?op=studentQuery&memberID=000000000025&classID=000000000001&courseID=000000000001",
				run("/classManager/operate", request).getPath());
		// Exactly one report row is added, and the newest row's title combines the member's user
		// name with the start and end dates.
		assertEquals(before + 1, db.queryForInt("SELECT COUNT(*) FROM memberReport"));
		assertEquals("学员 zhangsan2026-01-01 ~ 2026-06-30 学习报告",
				db.queryForObject("SELECT title FROM memberReport ORDER BY reportID DESC LIMIT 1", String.class));
	}

	@Test
	public void chatsGoToSeveralClassesAndListTheirNames() throws Exception {
		String a = newClass(5), b = newClass(5);
		// classes takes a comma-separated list of class IDs, and classChat gets one row for each
		// class, all sharing one chat ID.
		MockHttpServletRequest request = adminRequest(1, "op", "addChat", "chatName", "答疑会", "robot", "r", "title", "考前答疑",
				"introduction", "i", "admin", "王老师", "startDate", "2026-05-01", "startHour", "09", "startMinute", "30",
				"endDate", "2026-05-01", "endHour", "11", "endMinute", "00", "classes", a + "," + b);
		assertEquals("/classManager/view.do?op=viewChatList", run("/classManager/operate", request).getPath());
		String chatID = db.queryForObject("SELECT chatID FROM classChat WHERE classID = ?", String.class, a);
		assertEquals(2, db.queryForInt("SELECT COUNT(*) FROM classChat WHERE chatID = ?", chatID));

		request = adminRequest(1, "op", "viewChatList");
		assertEquals(page("/classManager/view", "chat_list"), run("/classManager/view", request).getPath());
		// The new chat is expected first in the list, and its class names are joined with commas
		// in the order the IDs were sent.
		ManagerChat chat = (ManagerChat) ((List<?>) request.getAttribute("mList")).get(0);
		assertEquals("测试班" + a + ",测试班" + b, chat.getClassNames());
		// For admin 1 the count equals every row in managerChat, so all chats in the test data
		// belong to admin 1.
		assertEquals(db.queryForInt("SELECT COUNT(*) FROM managerChat"), request.getAttribute("resultSetCount"));

		// another admin sees neither the chat nor it in the count
		int other = db.queryForInt("SELECT rad_getID('RAD_ADMIN_USER')");
		request = adminRequest(other, "op", "viewChatList");
		run("/classManager/view", request);
		assertEquals(0, request.getAttribute("resultSetCount"));
	}
}
