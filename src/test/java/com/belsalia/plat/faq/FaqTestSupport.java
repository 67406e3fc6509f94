package com.belsalia.plat.faq;

import com.belsalia.plat.WebTestSupport;

/** Rows the faq tests ask about: a major of their own that admin 1 may manage, and its questions. */
public abstract class FaqTestSupport extends WebTestSupport {

	protected static String id(String table) {
		// Pads the next id to twelve digits with zeros, e.g. 37 becomes "000000000037", the same
		// width as the memberID written below.
		return db.queryForObject("SELECT LPAD(rad_getID(?), 12, '0')", String.class, table);
	}

	/** A new major with one course, visible to admin 1; returns {majorID, courseID}. */
	protected static String[] newMajor() {
		String major = id("major"), course = id("course");
		db.update("INSERT INTO major (majorID, majorName) VALUES (?, ?)", major, "专业" + major);
		db.update("INSERT INTO adminPermission (adminID, majorID) VALUES (1, ?)", major);
		db.update("INSERT INTO course (courseID, majorID, courseName, shortName, parent) VALUES (?, ?, ?, ?, '-1')", course, major, "课程" + course, "课" + course);
		db.update("INSERT INTO faqCourse (courseID, sequence) VALUES (?, 9)", course);
		return new String[] { major, course };
	}

	/** A question of that course, asked at the given time with a day to answer; answered when answer is not null. */
	protected static String addFaq(String[] mc, String parentID, String created, String answer, String answerTime, int faqStatus) {
		String faqID = id("faq");
		// The answer is bound twice: once as the answer and once for the IF, which sets answerer
		// to '1' only when an answer is given. expireDate is always one day after created.
		db.update("INSERT INTO faq (faqID, memberID, majorID, courseID, parentID, chapter, title, content, hit, createTime, expireDate, answer, answerer, answerTime, faqStatus) "
				+ "VALUES (?, '000000000025', ?, ?, ?, 1, ?, '内容', 1, ?, DATE_ADD(?, INTERVAL 1 DAY), ?, IF(? IS NULL, NULL, '1'), ?, ?)",
				faqID, mc[0], mc[1], parentID, "问题" + faqID, created, created, answer, answer, answerTime, faqStatus);
		return faqID;
	}
}
