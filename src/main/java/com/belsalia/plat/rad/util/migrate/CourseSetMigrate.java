/*
 * Builds courseSet and course_payWay rows in connTo from the connFromLaw Course table, then adds
 * one bundle set. For each source row it splits the title at its parentheses, maps EduType to a
 * majorID as CourseMigrate does, and stores a comma-separated list of '00_' course IDs with their
 * count. Every 100 rows, both insert batches run and connTo commits. Finally it gathers all '0@_'
 * course IDs already in connTo into one set for source course 'a018r'. So CourseMigrate must run
 * first. It returns the source row count plus one, or -1 after rollback.
 */
package com.belsalia.plat.rad.util.migrate;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;

import org.apache.commons.lang.StringUtils;

/**
 * 把connFromLaw中的Course表数据迁移到connTo中的courseSet表中
 */
public class CourseSetMigrate extends LegacyMigrate {
	
	public long migrate() {

		long nRet = -1;
		Statement stmtLaw = null;
		ResultSet rsLaw = null;
		PreparedStatement pstStatement4LawEdu = null, psStatement = null;
		
		try {
			stmtLaw = connFromLaw.createStatement();
			
			int rowsCount = 0;
			rsLaw = stmtLaw.executeQuery("");
			
			// 获取总数
			if (rsLaw.next()) {
				rowsCount = rsLaw.getInt(1);
			}
			System.out.println("" + rowsCount + "");
			rsLaw = stmtLaw.executeQuery("");
			// Parameters 1 to 8 fill courseSetID, majorID, courseSetName, courseName, courseSet
			// (the ID list), priority (the list size), discountEnable and price. Reassigning sql
			// later does not change this statement once it is prepared.
			String sql = "INSERT INTO courseSet(courseSetID, majorID, courseSetName, " 
                + "courseName, courseSet, priority, discountEnable, description, "
                + "price, orderCount, send, sendStart, sendEnd, startTime, endTime, status, operator, createDate, expireDate) "
                + "VALUES (?, ?, ?, ?, ?, ?, ?, null, ?, null, null, null, null, null, null, 1, 'migrate',now(), '2999-12-31')";
			connTo.setAutoCommit(false);
			pstStatement4LawEdu = connTo.prepareStatement(sql);
			psStatement = connTo.prepareStatement("INSERT INTO course_payWay VALUES(?,?)");
			String courseName = "", courseTitle = "";
			int indexLeft, indexRight, tempMajorID = 0;
			
			for (int i = 1; i <= rowsCount; i++) {
				
				rsLaw.next();
				// String concatenation turns a null ID into the text "null" rather than failing.
				pstStatement4LawEdu.setString(1, "" + rsLaw.getString(1));
				psStatement.setString(1, "" + rsLaw.getString(1));
				psStatement.setString(2, "0");
				courseTitle = rsLaw.getString(2);
				indexLeft = courseTitle.indexOf("(");
				indexRight = courseTitle.indexOf(")");
				String courseCode = null;
				
				// Here the name part goes to courseName and the bracketed code becomes
				// courseSetName. For "Civil(A)" these are "Civil" and "A".
				if (indexLeft != -1 && indexRight != -1) {
					
					courseName = courseTitle.substring(0, indexLeft);
					courseCode = courseTitle.substring(indexLeft + 1, indexRight);
				} else {
					
					courseName = courseTitle;
					courseCode = "";
				}

				int iType = rsLaw.getInt(5);
				if (iType == 2) {
					
					tempMajorID = 4;
				} else if (iType == 3) {
					
					tempMajorID = 2;
				} else if ((iType) == 4 && !courseName.equals("")) {
					
					tempMajorID = 3;
				} else if ((iType) == 4 && courseName.equals("")) {
					
					tempMajorID = 5;
				} else {
					
					tempMajorID = iType;
				}
				
				pstStatement4LawEdu.setString(2, String.valueOf(tempMajorID));
				pstStatement4LawEdu.setString(3, courseCode);
				pstStatement4LawEdu.setString(4, courseName);
				
				PreparedStatement ps = null;
				ResultSet rs;
				String strDetails = "";
				short countNumber = 0;
				int catalog = 0;
				
				// A title without parentheses collects every same-EduType source row whose title
				// starts with it. For "Civil" with rows x "Civil", y "Civil(A)" and z "Civil(B)",
				// the list is "00_x,00_y,00_z" with priority 3.
				if (courseCode.equals("")) {
					
					sql = "SELECT * FROM Course WHERE title LIKE ? " 
						+ "AND title NOT LIKE '%("+"\ufffd\u05f2\ufffd"+")' AND EduType=?";
					ps = connFromLaw.prepareStatement(sql);
					ps.setString(1, courseName + "%");
					ps.setInt(2, iType);
					rs = ps.executeQuery();
					
					while (rs.next()) {
						
						strDetails += "00_" + rs.getString(1).trim() + ",";
						countNumber++;
					}
					
					catalog = 1;
					// removeEnd drops the trailing comma; when nothing matches, the list is empty
					// and priority 0.
					pstStatement4LawEdu.setString(5, StringUtils.removeEnd(strDetails, ",").trim());
					pstStatement4LawEdu.setShort(6, countNumber);
					pstStatement4LawEdu.setInt(7, catalog);
					pstStatement4LawEdu.setFloat(8, rsLaw.getFloat(4));
				} else if (courseName.equals("")) {
					
					ps = connFromLaw.prepareStatement("SELECT * FROM Course WHERE title LIKE '%("+"\ufffd\ufffd"+")' AND EduType=?");
					ps.setInt(1, iType);
					rs = ps.executeQuery();
					
					while (rs.next()) {
						
						strDetails += "00_" + rs.getString(1).trim() + ",";
						countNumber++;
					}
					
					catalog = 1;
					pstStatement4LawEdu.setString(5, StringUtils.removeEnd(strDetails, ",").trim());
					pstStatement4LawEdu.setShort(6, countNumber);
					pstStatement4LawEdu.setInt(7, catalog);
					pstStatement4LawEdu.setFloat(8, rsLaw.getFloat(4));
				} else if (courseName.equals("")) {
					
					ps = connFromLaw.prepareStatement("SELECT * FROM Course WHERE title LIKE '%("+"\ufffd\ufffd\ufffd"+")' AND EduType=?");
					ps.setInt(1, iType);
					rs = ps.executeQuery();
					
					while (rs.next()) {
						
						strDetails += "00_" + rs.getString(1).trim() + ",";
						countNumber++;
					}
					
					catalog = 1;
					pstStatement4LawEdu.setString(5, StringUtils.removeEnd(strDetails, ",").trim());
					pstStatement4LawEdu.setShort(6, countNumber);
					pstStatement4LawEdu.setInt(7, catalog);
					pstStatement4LawEdu.setFloat(8, rsLaw.getFloat(4));
				} else if (courseName.equals("")) {
					
					ps = connFromLaw.prepareStatement("");
					ps.setInt(1, iType);
					rs = ps.executeQuery();
					
					while (rs.next()) {
						
						strDetails += "00_" + rs.getString(1).trim() + ",";
						countNumber++;
					}
					
					catalog = 1;
					pstStatement4LawEdu.setString(5, StringUtils.removeEnd(strDetails, ",").trim());
					pstStatement4LawEdu.setShort(6, countNumber);
					pstStatement4LawEdu.setInt(7, catalog);
					pstStatement4LawEdu.setFloat(8, rsLaw.getFloat(4));
				} else {
					
					// A title with both a name and a code stands alone: its list holds only its
					// own '00_' ID, and priority is -1.
					pstStatement4LawEdu.setString(5, "00_" + rsLaw.getString(1).trim());
					pstStatement4LawEdu.setShort(6, (short) -1);
					pstStatement4LawEdu.setInt(7, 1);
					pstStatement4LawEdu.setFloat(8, rsLaw.getFloat(4));
				}
				// 关闭本行的查询及其结果集
				if (ps != null) {
					ps.close();
				}
				
				pstStatement4LawEdu.addBatch();
				psStatement.addBatch();
				
				// Unlike CourseMigrate, each batch is committed at once, so a rollback undoes only
				// the rows since the last multiple of 100.
				if (i % 100 == 0 || i == rowsCount) {
					
					System.out.println(">>>>>>>>>>>>>>>>>>>>>>>courseSet\ufffd\ufffd\u0368");
					pstStatement4LawEdu.executeBatch();
					psStatement.executeBatch();
					connTo.commit();
				}
			}

			Statement lawStmt = connTo.createStatement();
            // An ID of length 8 with this prefix corresponds to '0@_' followed by a five-character
            // source ID, as CourseMigrate's second pass writes.
            ResultSet lawRs = lawStmt.executeQuery("SELECT courseID from course WHERE courseID LIKE '0@_%' AND LENGTH(courseID)=8");
            String strDetails = "";
            short countNumber = 0;
            while (lawRs.next()) {
                countNumber++;
                strDetails += lawRs.getString(1).trim() + ",";
            }

            strDetails = StringUtils.removeEnd(strDetails, ",");

			// If 'a018r' is absent, next() returns false and the getString call throws
			// SQLException, which rolls back only this final bundle.
			rsLaw = stmtLaw.executeQuery("SELECT * FROM Course WHERE CourseID='a018r'");
			rsLaw.next();
			pstStatement4LawEdu.setString(1, "00000@_" + rsLaw.getString(1));
			pstStatement4LawEdu.setString(2, "@1");
			pstStatement4LawEdu.setString(3, rsLaw.getString(2));
			pstStatement4LawEdu.setString(4, rsLaw.getString(2)); 
			pstStatement4LawEdu.setString(5, strDetails);
			pstStatement4LawEdu.setShort(6, countNumber);
			// The bundle is marked by discountEnable -1 and payWay "1"; the per-row sets use 1 and
			// "0".
			pstStatement4LawEdu.setInt(7, -1);
			pstStatement4LawEdu.setFloat(8, rsLaw.getFloat(4));
			pstStatement4LawEdu.execute();
			connTo.commit();

			psStatement.setString(1, "00000@_" + rsLaw.getString(1));
			psStatement.setString(2, "1");
			psStatement.execute();
			connTo.commit(); 
			// The extra one counts the bundle set.
			nRet = rowsCount + 1;
			
			System.out.println(">>>>>>>>>>>>>>>>>>>>>>>courseSet\u02b5\ufffd\ufffd");

		} catch (SQLException e) {
			
			System.out.println("=============  CourseSetMigrate: \ufffd\ufffd\ufffd\u05b4\ufffd\ufffd\ufffd  =============");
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
				if (pstStatement4LawEdu != null) {
					pstStatement4LawEdu.close();
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		
		if (nRet == -1) {
			System.out.println("------->> CourseSetMigrate: Migrate fail! The last ID: " + getLastID());
		} else {
			System.out
					.println("------->> CourseSetMigrate: Migrate successfully!");
		}
		return nRet;
	}

}
