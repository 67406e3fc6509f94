/*
 * Copies course rows from the connFromLaw Course table into the connTo course table in two passes,
 * within a manually committed transaction on connTo. It first clones every connTo course with
 * majorID '1' into an '@'-prefixed row under majorID '@1'. The first pass turns each filtered
 * source row into a '00_' course: it splits the title at its parentheses, maps EduType to a
 * majorID, and takes parent and courseBaseID from a migrated course with the same name and
 * majorID. The second pass does the same for source IDs shaped 'a____' (excluding 'a___r'),
 * linking them to the '@1' clones. It returns the rows inserted by both passes, or -1 after a
 * rollback on SQLException.
 */
package com.belsalia.plat.rad.util.migrate;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;

/**
 * 把connFromLaw中的Course表数据迁移到connTo中的course表中
 */
public class CourseMigrate extends LegacyMigrate {

	/**
	 * @see LegacyMigrate#migrate()
	 */
	public long migrate() {

		long nRet = -1;
		Statement stmtLaw = null;
		ResultSet rsLaw = null, rsMaj = null;
		PreparedStatement pstCourse = null;
		PreparedStatement pstMaj = null;
		
		try {
			// 保存所有操作
			connTo.setAutoCommit(false);
			connTo.createStatement().execute("");
			connTo.commit();
			
			// The SELECT supplies all eleven columns in table order, with no column list. So each
			// clone has courseID '@' plus the old ID, majorID '@1', advanced 1, operator
			// 'migrate', and the original courseID as its courseBaseID.
			connTo.createStatement().execute("INSERT INTO course (SELECT CONCAT('@',courseID),typeID,'@1',courseName,assistInfo,parent,1,courseID,'migrate',NOW(),0 FROM course WHERE majorID='1')");
			connTo.commit();
			
			int rowsCount = 0;
			
			stmtLaw = connFromLaw.createStatement();
			// This count must use the same filter as the SELECT below, because the loop calls
			// next() exactly rowsCount times rather than testing its result.
			rsLaw = stmtLaw.executeQuery("SELECT COUNT(*) FROM Course WHERE title!='" + "\u02fe\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\u02b5\ufffd\ufffd\ufffd" + "' AND title!='" + "\u022b\ufffd\u05fb\ufffd\ufffd" + "' AND title!='" + "\u022b\ufffd\u05f3\ufffd\u0330\ufffd" + "' AND title!='" + "\u022b\ufffd\u05f7\ufffd\ufffd\ufffd\ufffd" + "' AND title NOT LIKE '%(\ufffd\u05f2\ufffd)'");
			
			// 获取总数
			if (rsLaw.next()) {
				rowsCount = rsLaw.getInt(1);
			}
			System.out.println("" + rowsCount + "");
			// Running a new query on stmtLaw implicitly closes the ResultSet the count query left
			// open, as JDBC requires.
			rsLaw = stmtLaw
					.executeQuery("SELECT * FROM Course WHERE "
							+ "title!='" + "\u02fe\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\u02b5\ufffd\ufffd\ufffd" + "' AND "
							+ "title!='" + "\u022b\ufffd\u05fb\ufffd\ufffd" + "' AND "
							+ "title!='" + "\u022b\ufffd\u05f3\ufffd\u0330\ufffd" + "' AND "
							+ "title!='" + "\u022b\ufffd\u05f7\ufffd\ufffd\ufffd\ufffd" + "' AND "
							+ "title NOT LIKE '%(\ufffd\u05f2\ufffd)'");

			pstMaj = connTo
					.prepareStatement("SELECT * FROM course WHERE courseName=? AND operator='migrate' AND majorID=?");
			pstCourse = connTo
					.prepareStatement("INSERT INTO course(courseID, typeID, majorID, courseName, assistInfo,parent,advanced,courseBaseID,operator,createDate,"
							+ "sequence) VALUES (?, ?, ?,?,null,?,0,?,'migrate',now(),0)");

			String sCourseName = "", sCourseCode = "";
			int indexLeft, indexRight, iType = 0;
			for (int i = 1; i <= rowsCount; i++) {
						
				rsLaw.next();
				// Source IDs get the '00_' prefix, which CourseSetMigrate reuses when it lists
				// member courses.
				pstCourse.setString(1, "00_" + rsLaw.getString(1));
				iType = rsLaw.getInt(5);
				sCourseName = rsLaw.getString(2);
				indexLeft = sCourseName.indexOf("(");
				indexRight = sCourseName.indexOf(")");
				
				
				// 设置课程的课程代码
				if (indexLeft != -1 && indexRight != -1) {
					sCourseCode = sCourseName.substring(indexLeft + 1,
							indexRight);
					sCourseName = sCourseName.substring(0, indexLeft);
				} else {
					sCourseCode = "";
				}

				// Each branch binds typeID to an empty string, so the code only matters as the
				// courseName value bound just below.
				if (sCourseCode.equals("\ufffd\ufffd")) {
					pstCourse.setString(2, "");
				} else if (sCourseCode.equals("\ufffd\ufffd\ufffd")) {
					pstCourse.setString(2, "");
				} else if (sCourseCode.equals("\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd")) {
					pstCourse.setString(2, "");
				} else if (sCourseCode.equals("")) {
					pstCourse.setString(2, "");
				} else {
					pstCourse.setString(2, "");
				}

				pstCourse.setString(4, sCourseCode);

				// 根据 law_edu.Course的EduType 设定 course的majorID
				int majorIndex = 0;
				// EduType 2 becomes majorID 4 and 3 becomes 2. Type 4 becomes 3, or 5 when the
				// title starts with '(' and leaves an empty name. Any other type is used
				// unchanged.
				if (iType == 2) {
					majorIndex = 4;
				} else if (iType == 3) {
					majorIndex = 2;
				} else if ((iType) == 4 && !(sCourseName).equals("")) {
					majorIndex = 3;
				} else if ((iType) == 4 && (sCourseName).equals("")) {
					majorIndex = 5;
				} else {
					majorIndex = iType;
				}

				// 根据课程名获取相应一级平台代码
				pstMaj.setString(1, "".equals(sCourseName) ? "" : sCourseName);
				pstMaj.setInt(2, majorIndex);

				rsMaj = pstMaj.executeQuery();
				// 没有对应的一级课程时，上级与基础课程为空
				boolean hasParent = rsMaj.next();

				pstCourse.setString(3, String.valueOf(majorIndex));
				pstCourse.setString(5, hasParent ? rsMaj.getString(1) : null);
				pstCourse.setString(6, hasParent ? rsMaj.getString(1) : null);
				pstCourse.addBatch();

				// With 250 rows, batches go out at rows 100, 200 and 250, but nothing is committed
				// until after the loop.
				if (i % 100 == 0 || i == rowsCount) {
					System.out.println(">>>>>>>>>>>>>>>>>>>>>course\ufffd\ufffd\u0368");
					pstCourse.executeBatch();
				}
			}
			// A later failure rolls back only work after this commit; the clone insert was already
			// committed on its own.
			connTo.commit();
			nRet = rowsCount;
			
			// 迁移课程拆分
			rsLaw = stmtLaw.executeQuery("SELECT COUNT(*) FROM Course WHERE CourseID LIKE 'a____' AND CourseID NOT LIKE 'a___r'");
			
			if (rsLaw.next()) {
				rowsCount = rsLaw.getInt(1);
			}
			rsLaw = stmtLaw.executeQuery("SELECT * FROM Course WHERE CourseID LIKE 'a____' AND CourseID NOT LIKE 'a___r'");
			
			int rows = 0;
			while (rsLaw.next()) {
				rows++;
				pstCourse.setString(1, "0@_" + rsLaw.getString(1));
				sCourseName = rsLaw.getString(2);
				indexLeft = sCourseName.indexOf("(");
				indexRight = sCourseName.indexOf(")");

				// 设置课程的课程代码
				if (indexLeft != -1 && indexRight != -1) {
					sCourseCode = sCourseName.substring(indexLeft + 1,
							indexRight);
					sCourseName = sCourseName.substring(0, indexLeft);
				} else {
					sCourseCode = "";
				}

				if (sCourseCode.equals("\ufffd\ufffd")) {
					pstCourse.setString(2, "");
				} else if (sCourseCode.equals("\ufffd\ufffd\ufffd")) {
					pstCourse.setString(2, "");
				} else if (sCourseCode.equals("\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd")) {
					pstCourse.setString(2, "");
				} else if (sCourseCode.equals("")) {
					pstCourse.setString(2, "");
				} else {
					pstCourse.setString(2, "");
				}

				pstCourse.setString(4, sCourseCode);

				// 根据课程名获取相应一级平台代码
				pstMaj.setString(1, "".equals(sCourseName) ? "" : sCourseName);
				pstMaj.setString(2, "@1");

				rsMaj = pstMaj.executeQuery();
				boolean hasParent = rsMaj.next();

				pstCourse.setString(3, "@1");
				pstCourse.setString(5, hasParent ? rsMaj.getString(1) : null);
				// Column 8 is courseBaseID under the positional order of the clone insert, that
				// is, the ID of the course the clone was copied from.
				pstCourse.setString(6, hasParent ? rsMaj.getString(8) : null);
				pstCourse.addBatch();

				if ((rows % 100 == 0) || rows == rowsCount) {
					System.out.println(">>>>>>>>>>>>>>>>>>>>>course\u02b5\ufffd\ufffd");
					pstCourse.executeBatch();
				}
			}
			connTo.commit();
			// The result adds the first pass's counted rows to the rows actually iterated here.
			nRet += rows;

		} catch (SQLException e) {

			System.out
					.println("=============  CourseMigrate: \ufffd\ufffd\ufffd\u05b4\ufffd\ufffd\ufffd  =============");
			try {
				connTo.rollback();
			} catch (SQLException e1) {
				e1.printStackTrace();
			}
			e.printStackTrace();
			nRet = -1;
		} finally {
			try {
				if (stmtLaw != null) {
					stmtLaw.close();
				}
				if (rsLaw != null) {
					rsLaw.close();
				}
				if (pstCourse != null) {
					pstCourse.close();
				}
				if (pstMaj != null) {
					pstMaj.close();
				}
			} catch (Exception e) {
				e.printStackTrace();

			}
		}
		return nRet;
	}

}
