/*
 * Migrates knowledge-point answer records. It counts and then reads the rows of tk_Point_Member1
 * joined to tk_point1 from connFromLawTiku, splits each row's Result text into question/answer
 * pairs, and inserts one member_knowPoint_question row per pair into connTo. Inserts share one
 * prepared statement and are executed and committed after every 100 source rows and after the last
 * one. The member ID is looked up inside the insert from member.username, so a MemberID with no
 * matching member inserts nothing. The result is the inserted row count, or -1 if the totals
 * differ or a SQL error occurs.
 */
package com.belsalia.plat.rad.util.migrate;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;

import org.apache.commons.lang.StringUtils;

/**
 * 知识点记录表的迁移<br />
 * tk_point_member1 => member_knowPoint_question<br />
 */
public class MemberKnowLedgePointMigrate extends LegacyMigrate {
	@Override
	public long migrate() {
		// ================ 参数定义 ================
		Statement stmt = null;
		ResultSet rs = null;
		ResultSet rs2 = null;
		PreparedStatement psmt = null;
		
		String pointId = "", userId = "", content = "", myRecord = "", courseWareID = "";
		
		// 总数
		int llSum = 0;
		// 成功迁移数
		int timesSuccess = 0;
		// 执行结果集
		long result = -1;
		
		try {
			stmt = connFromLawTiku.createStatement();
			
			// counts the rows of the data query below
			String llCountSql = "SELECT COUNT(*) FROM tk_Point_Member1,tk_point1 WHERE tk_Point_Member1.PointNum = tk_point1.PointNum " +
					"AND tk_point_member1.id != 18263";
			
			// The count must be read before the data query runs, because executing a second query
			// on the same Statement closes this ResultSet.
			rs = stmt.executeQuery(llCountSql);
			if (rs.next()) {
				llSum = rs.getInt(1);
			}
			
			System.out.println("\u04bb\ufffd\ufffd\ufffd\u0421\ufffd" + llSum + "\ufffd\ufffd\ufffd\ufffd\ufffd\u00bc");
			
			String llDataSql = "SELECT MemberID, tk_point1.id pointid, Result, LastTime " +
					"FROM tk_Point_Member1,tk_point1 WHERE tk_Point_Member1.PointNum = tk_point1.PointNum " +
					"AND tk_point_member1.id != 18263" ;
			
			rs2 = stmt.executeQuery(llDataSql);
			
			// The INSERT ... SELECT adds one row per member whose username equals the bound
			// MemberID, so its update count is 0 when there is no such member.
			String llInsertSql =
					"INSERT INTO member_knowPoint_question(memberID, pointID, questionID, userAnswer, operDate) " +
					"   SELECT memberID,     ?,          ?,          ?,          ? " +
					"   FROM member WHERE username = ?";
			
			// With auto-commit off, only the commit after each batch makes rows permanent; on a
			// SQLException the current batch is left uncommitted while earlier committed batches
			// stay.
			connTo.setAutoCommit(false);
			psmt = connTo.prepareStatement(llInsertSql);
			
			// 每100名一个单元
			final int batchUnit = 100;
			// 已加入批处理的答题记录数
			int questionCount = 0;
			
			// 集中处理题库中用户试卷信息
			for (int j = 1; j <= llSum; j++) {
				// The loop runs llSum times, the count of the same joined rows that rs2 returns.
				rs2.next();
				userId = rs2.getString(1);
				
				pointId = rs2.getString(2);
				
				// 总体考试信息
				myRecord = rs2.getString(3);
				// 最后一次考试时间
				courseWareID = rs2.getString(4);
				// 对考试结果进行拆分（没有结果时为空）
				content = StringUtils.defaultString(myRecord).replaceAll("\\|##\\]", ",");
	
		       	content = content.replaceAll("\\|#\\]", "_");
		        
		        // Example: Result "12|#]A|##]15|#]B" has become "12_A,15_B" here, giving pairs
		        // (1_12, A) and (1_15, B); a null Result becomes empty and adds nothing.
		        String[] qid = StringUtils.split(content,",");
		        for (int i = 0; i < qid.length; i++) {            
		        	String questionID = "";
		        	String answer = "";
		        	
		            if(qid[i].equals(""))
		            	continue;
		            String[] detail = StringUtils.split(qid[i],"_");
		            // Entries without an answer part are skipped, and only the text up to the next
		            // underscore is kept as the answer.
		            if (detail.length < 2)
		            	continue;
		            questionID = "1_" + detail[0];
		            answer = detail[1];
		            psmt.setString(1, pointId);
		            psmt.setString(2, questionID);
		            psmt.setString(3, answer);
		            // courseWareID holds the LastTime column and is bound as operDate.
		            psmt.setString(4, courseWareID);
		            psmt.setString(5, userId);
		            psmt.addBatch();
		            questionCount++;
		        }
				
				// 数量达到单元
				if (j % batchUnit == 0 || j == llSum) {
					for (int inserted : psmt.executeBatch()) {
						timesSuccess += inserted;
					}
					connTo.commit();
					System.out.print(".");
					if(j%1000 ==0||(j==llSum))
						System.out.println("  currentNum:[" + j+"]");
				}
			}
			System.out.println();
			
			// Every batched insert must have added exactly one row; a single unmatched username
			// makes the totals differ and leaves the result at -1.
			if (timesSuccess == questionCount)
				result = timesSuccess;
			
		} catch(SQLException sqEx) {
			System.out.println("=============  MemberKnowLedgePointMigrate: \ufffd\ufffd\ufffd\u05b4\ufffd\ufffd\ufffd   =============");
			sqEx.printStackTrace();
		} finally {
			try {
				if (stmt != null)
					stmt.close();
				if (rs != null)
					rs.close();
				if (rs2 != null)
					rs2.close();
				if (psmt != null)
					psmt.close();
			} catch (Exception ex) {
			}
		}
		if (result == -1)
			System.out.println("=============  MemberKnowLedgePointMigrate: \ufffd\ufffd\ufffd\ufffd\u02a7\ufffd\ufffd! The last ID: " + getLastID() + "   =============");
		else
			System.out.println("=============  MemberKnowLedgePointMigrate: \ufffd\ufffd\ufffd\ufffd\u0279\ufffd! " + llSum + "   =============");
		return result;
	}
}
