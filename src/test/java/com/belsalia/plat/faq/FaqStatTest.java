/*
 * Checks the department and personal statistics pages against a small, known set of questions.
 * answeredSet builds a fresh major with three answered questions and one unanswered one. Each test
 * then sends admin-1 requests and compares counts, totals and the chosen view. The answer delays
 * are picked so that each figure can be worked out by hand.
 */
package com.belsalia.plat.faq;

import static org.junit.Assert.*;

import java.util.List;

import org.junit.Test;
import org.springframework.mock.web.MockHttpServletRequest;

import com.belsalia.plat.faq.domain.Faq;

/** Department and personal statistics, counted from the questions the test inserts. */
public class FaqStatTest extends FaqTestSupport {

	/**
	 * Rows in insert order: p1, answered after one hour; a top-level question answered 49 hours
	 * after asking, past its one-day due time; a follow-up of p1 answered after one hour; and a
	 * question asked the next day and never answered. Returns {majorID, courseID}.
	 */
	private static String[] answeredSet() {
		String[] mc = newMajor();
		String p1 = addFaq(mc, null, "2026-05-01 09:00:00", "答", "2026-05-01 10:00:00", 0);
		addFaq(mc, null, "2026-05-01 09:00:00", "答", "2026-05-03 10:00:00", 0);
		addFaq(mc, p1, "2026-05-01 11:00:00", "答", "2026-05-01 12:00:00", 0);
		addFaq(mc, null, "2026-05-02 09:00:00", null, null, 0);
		return mc;
	}

	@Test
	public void overallCountsSplitOnTimeAndLate() throws Exception {
		String[] mc = answeredSet();
		MockHttpServletRequest request = adminRequest(1, "op", "getAllFaqCount", "isCreateDate", "1", "afc_majorID", mc[0],
				"afc_startDate", "2026-05-01", "afc_endDate", "2026-05-01");
		assertEquals(page("/deptStat/view", "allCountList"), run("/deptStat/view", request).getPath());
		Faq row = (Faq) ((List<?>) request.getAttribute("faqCountList")).get(0);
		// Three questions were created on the first day. The expected 1 1 1 0 splits them into one
		// timely top-level answer, one late top-level answer and one timely follow-up, for a total
		// of 3. The next day's unanswered question falls outside the range.
		assertEquals("1 1 1 0 3", row.getPzCount() + " " + row.getPjCount() + " " + row.getSzCount() + " " + row.getSjCount() + " " + row.getAllCount());
		assertEquals(3, request.getAttribute("allFaqNumbers"));
		assertEquals("专业" + mc[0], request.getAttribute("majorName"));

		// by answer date: only the late answer falls on the 3rd
		request = adminRequest(1, "op", "getAllFaqCount", "isCreateDate", "0", "afc_majorID", mc[0], "afc_startDate", "2026-05-03", "afc_endDate", "2026-05-03");
		run("/deptStat/view", request);
		assertEquals(1, request.getAttribute("allFaqNumbers"));
		assertEquals(1, request.getAttribute("pjAllNum"));
	}

	@Test
	public void verificationAndScoreCounts() throws Exception {
		String[] mc = answeredSet();
		// Marks the three answered questions as verified by admin 1; the unanswered one is skipped
		// because its answer is null.
		db.update("UPDATE faq SET hasVerified = 1, verifier = '1', verifyDate = '2026-05-04' WHERE majorID = ? AND answer IS NOT NULL", mc[0]);
		MockHttpServletRequest request = adminRequest(1, "op", "verifyCount", "vc_majorID", mc[0]);
		assertEquals(page("/deptStat/view", "verifyList"), run("/deptStat/view", request).getPath());
		// One verifier row covers 2 top-level questions and 1 follow-up, 3 in all.
		assertEquals(1, request.getAttribute("resultSetCount"));
		assertEquals(2, request.getAttribute("parentNum"));
		assertEquals(1, request.getAttribute("continueNum"));
		assertEquals(3, ((Faq) ((List<?>) request.getAttribute("verifyCountList")).get(0)).getAllCount().intValue());

		// faqIDs are zero-padded to twelve digits and issued in insert order, so this list is p1,
		// then the late question, then the follow-up.
		List<String> answered = db.queryForList("SELECT faqID FROM faq WHERE majorID = ? AND answer IS NOT NULL ORDER BY faqID", String.class, mc[0]);
		db.update("INSERT INTO faqScore (faqID, memberID, faqScore, createTime) VALUES (?, '000000000025', 5, '2026-05-05 09:00:00')", answered.get(0));
		db.update("INSERT INTO faqScore (faqID, memberID, faqScore, createTime) VALUES (?, '000000000025', 3, '2026-05-06 09:00:00')", answered.get(2));
		// isCreate 2 with a one-day range matches only the follow-up's score time, so the
		// follow-up count is 1 and the top-level count is 0.
		request = adminRequest(1, "op", "scoreQuery", "isCreate", "2", "sc_majorID", mc[0], "sc_startDate", "2026-05-06", "sc_endDate", "2026-05-06");
		assertEquals(page("/deptStat/view", "scoreQuery"), run("/deptStat/view", request).getPath());
		assertEquals(1, request.getAttribute("resultSetCount"));
		assertEquals(0, request.getAttribute("parentCount"));
		assertEquals(1, request.getAttribute("continueCount"));
		// isCreate 1 with faqScore 5 picks the single score of 5.
		request = adminRequest(1, "op", "scoreQuery", "isCreate", "1", "sc_majorID", mc[0], "faqScore", "5");
		run("/deptStat/view", request);
		assertEquals(1, request.getAttribute("resultSetCount"));

		// scoreCount lists two rows, one for each inserted score.
		request = adminRequest(1, "op", "scoreCount", "sc_majorID", mc[0]);
		assertEquals(page("/deptStat/view", "scoreList"), run("/deptStat/view", request).getPath());
		assertEquals(2, ((List<?>) request.getAttribute("scoreList")).size());

		// No major is given here, so the check only asserts a lower bound of one top-level
		// question by answerer 1.
		request = adminRequest(1, "op", "faqCount", "isCreate", "1", "answerer", "1", "sc_startDate", "2026-05-01", "sc_endDate", "2026-05-01");
		assertEquals(page("/deptStat/view", "faqCountList"), run("/deptStat/view", request).getPath());
		assertTrue((Integer) request.getAttribute("parentCount") >= 1);
		assertEquals(page("/deptStat/view", "init"), run("/deptStat/view", adminRequest(1, "op", "init")).getPath());
	}

	@Test
	public void personalFigures() throws Exception {
		String[] mc = answeredSet();
		MockHttpServletRequest request = adminRequest(1, "op", "personalCount", "majorID", mc[0]);
		assertEquals(page("/personalStat/view", "personalList"), run("/personalStat/view", request).getPath());
		assertEquals(1, request.getAttribute("resultSetCount"));
		Faq row = (Faq) ((List<?>) request.getAttribute("list")).get(0);
		assertEquals(3, row.getAllCount().intValue());
		assertEquals(2, row.getParentCount().intValue());
		// 17 equals the mean answer delay in hours: (1 + 49 + 1) / 3 = 51 / 3.
		assertEquals(17, row.getHours().intValue());
		assertEquals("专业" + mc[0], request.getAttribute("majorName"));

		request = adminRequest(1, "op", "list");
		assertEquals(page("/personalStat/view", "list"), run("/personalStat/view", request).getPath());
		// The list op returns every faq row, so its size is compared with a count of the whole
		// table.
		assertEquals(db.queryForInt("SELECT COUNT(*) FROM faq"), ((List<?>) request.getAttribute("faqs")).size());
	}
}
