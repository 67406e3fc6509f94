/*
 * Copies dy_List rows into three target tables: each source row becomes one faqCourse row, one
 * course row whose parent is '-1' and whose base id is the forum id, and chapter+1 chapter rows
 * numbered from 0. Rows are batched 100 at a time. At each flush the course and faqCourse batches
 * must affect the same number of rows, and the chapter batch must affect exactly the expected
 * chapter count, or the transaction is rolled back and the copy stops. The method returns the
 * committed faqCourse count when it equals the source count, otherwise -1.
 */
package com.belsalia.plat.rad.util.migrate;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;

public class FaqCourseMigrate extends LegacyMigrate {
	
	@Override
	public long migrate() {
		long result = -1;
		int total = 0;
		
		Statement st = null;
		ResultSet rsL = null;
		ResultSet rsT = null;
		PreparedStatement pstmt = null;
		PreparedStatement pstmtCourse = null;
		PreparedStatement pstmtChapter = null;
		
		try {
			st = connFromLawTiku.createStatement();
			
			rsL=st.executeQuery("SELECT COUNT(*) FROM dy_List ");
			
			if(rsL.next()) {
				total = rsL.getInt(1);
			}
			
			rsT=st.executeQuery("SELECT forum_id, cat_id, forumName, chapter, date, forumMode, xh, startStr, endStr, teacherInfo FROM dy_List");
			
			String sql = "INSERT INTO faqCourse(courseID, chapterCount, displayInfo, sequence, status, hasHint, mode) VALUES (?, ?, ?, ?, 0, ?, ?)";
			String sqlCourse = "INSERT INTO course(courseID, typeID, majorID, courseName, parent, courseBaseID, operator, createDate) VALUES (?, ?, ?, ?, '-1', ?, 'migrate', NOW())";
			String sqlChapter = "INSERT INTO chapter(courseID, chapterID, chapterName, yearNo, status, operator, createDate) VALUES (?, ?, ?, 2008, 0, 'migrate', NOW())";
			
			connTo.setAutoCommit(false);
			
			pstmt = connTo.prepareStatement(sql);
			pstmtCourse = connTo.prepareStatement(sqlCourse);
			pstmtChapter = connTo.prepareStatement(sqlChapter);
			
			int executeNum = 0;	
			int commitNumFq = 0; 
			int commitNumCs = 0;
			int chapterId = 0; // 当前批次待插入的章节数
			for (int i = 1; i <= total; i++) {
				
				rsT.next();
				//forum_id	cat_id															forumName			chapter	date 			forumMode	xh	startStr	endStr	teacherInfo
				//81			2fe0b3f6-9bc2-4792-8d34-7d727a56b86a							【18班】案例题	4  	2008-3-6 16:48:32	4			1	第 		册      0
				pstmt.setString(1, rsT.getString("forum_id"));
				pstmt.setInt(2, rsT.getInt("chapter"));
				pstmt.setString(3, rsT.getString("forumName"));
				pstmt.setInt(4, rsT.getInt("xh"));
				pstmt.setInt(5, rsT.getInt("teacherInfo"));
				int mode = rsT.getInt("forumMode");
				pstmt.setInt(6, mode == 5 ? 2 : mode); // 将论坛模式为5的改为2
				
				pstmt.addBatch();
				
				pstmtCourse.setString(1, rsT.getString("forum_id"));
				pstmtCourse.setString(2, "000000000001");
				pstmtCourse.setString(3, rsT.getString("cat_id"));
				pstmtCourse.setString(4, rsT.getString("forumName"));
				pstmtCourse.setString(5, rsT.getString("forum_id"));
				
				pstmtCourse.addBatch();
				
				// Index 0 is included, so a row with chapter 4 adds five chapter rows with ids "0"
				// to "4", and chapterId grows by 5.
				for (int j = 0; j <= rsT.getInt("chapter"); j++) {
					pstmtChapter.setString(1, rsT.getString("forum_id"));
					pstmtChapter.setString(2, j+"");
					if(j == 0) {
						// Chapter 0 gets a fixed name; the numbered ones join startStr, the number
						// and endStr, so j = 3 puts "3" between the two strings.
						pstmtChapter.setString(3, "\ufffd\u06fa\ufffd");
					} else {
						pstmtChapter.setString(3, rsT.getString("startStr") + j + rsT.getString("endStr"));
					}
					pstmtChapter.addBatch();
				}
				
				chapterId += (rsT.getInt("chapter") + 1);
				
				if(i % 100 == 0 || i == total) {
					
					int[] effectedCs = pstmtCourse.executeBatch();
					int[] effectedFq = pstmt.executeBatch();
					
					for (int j = 0; j < effectedFq.length; j++) {
						executeNum += effectedFq[j];
					}
					for (int j = 0; j < effectedCs.length; j++) {
						commitNumCs += effectedCs[j];
					}
					
					// Courses and faqCourse rows are checked against each other before the
					// chapters run, so a mismatch rolls back without executing the chapter batch.
					if(executeNum != commitNumCs) {
						connTo.rollback();
						break;
					}
					
					int[] effectedCt = pstmtChapter.executeBatch();
					int cnt=0;
					for (int j = 0; j < effectedCt.length; j++) {
						cnt += effectedCt[j];
					}
					// Every chapter row queued since the last commit must have been inserted, or
					// the whole transaction is undone.
					if(cnt != chapterId) {
						connTo.rollback();
						break;
					}
					
					if(executeNum == 100 || (i == total && executeNum == (total % 100))) { // 每100条成功后commit
						connTo.commit();
						setLastID(rsT.getString(1));
						
						commitNumFq += executeNum;
						executeNum = 0;
						// The three counters are reset only here, so after a commit the next batch
						// is checked on its own.
						commitNumCs = 0;
						chapterId = 0;
						System.out.print(".");
						
						// Prints a progress line every 1000 rows and after the last row.
						if(i % 1000 == 0 || i == total) System.out.println("  currentNum:["+i+"]");
					} else {
						connTo.rollback();
						break;
					}
					
				}
			}
			connTo.commit();
			System.out.println();
			if(commitNumFq == total) {
				result = commitNumFq;
			}
		} catch (SQLException e) {
			System.out.println("=============  FaqCourseMigrate: \ufffd\ufffd\ufffd\u05b4\ufffd\ufffd\ufffd  =============");
			e.printStackTrace();
			result = -1;
		} finally {
			try {
				if(st != null) st.close();
				if(rsL != null) rsL.close();
				if(rsT != null) rsT.close();
				if(pstmt != null) pstmt.close();
			} catch(Exception e) {}
		}
		
		if(result == -1) {
			System.out.println("------->> FaqCourseMigrate: Migrate fail! The last ID: " + getLastID());
		} else {
			System.out.println("------->> FaqCourseMigrate: Migrate successfully!");
		}
		
		return result;
	}
	
}
