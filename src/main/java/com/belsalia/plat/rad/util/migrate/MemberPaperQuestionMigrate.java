/*
 * Migrates answer-sheet records. Every tk_member1 row from connFromLawTiku is split into
 * question/answer pairs, and each pair is inserted into member_paper_question on connTo, with the
 * member looked up from member.username. Batches run after every 10 source rows, but auto-commit
 * is off and the only commit comes after the loop, so the whole run is one transaction. A failing
 * batch is printed and skipped. A SQLException elsewhere yields -1, otherwise the result is 0.
 */
package com.belsalia.plat.rad.util.migrate;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;

import org.apache.commons.lang.StringUtils;

/**
 * 用户答题记录表的迁移<br />
 * tk_member1 => member_paper_question<br />
 */
public class MemberPaperQuestionMigrate extends LegacyMigrate {
	@Override
	public long migrate() {
		// ================ 参数定义 ================
		Statement stmt = null;
		ResultSet rs = null;
		ResultSet rs2 = null;
		PreparedStatement psmt = null;
		
		String content = "";
		
		// 总数
		int llSum = 0;
		// 执行结果集
		long result = 0;
		
		try {
			stmt = connFromLawTiku.createStatement();
			
			String llCountSql = "SELECT COUNT(*) FROM tk_member1";
			
			// llSum must be read before the data query, because executing that query on the same
			// Statement closes this ResultSet.
			rs = stmt.executeQuery(llCountSql);
			if (rs.next()) {
				llSum = rs.getInt(1);
			}
			
			System.out.println("====    \ufffd\ufffd\u02bc\ufffd\ufffd\ufffd\ufffdMemberPaperQuestionMigrate\ufffd\ufffd\ufffd\ud8ec\u04bb\ufffd\ufffd\ufffd\u0421\ufffd" + llSum + "\ufffd\ufffd\ufffd\ufffd\ufffd\u00bc    ====");
			
			String llDataSql = "SELECT ID, ExamID, Result, LastTime, VCount, Memberid FROM tk_member1 ";
			
			rs2 = stmt.executeQuery(llDataSql);
			
			// score and answerMinutes are fixed at 0 and coursewareID at NULL; a username with no
			// member inserts no row.
			String llInsertSql = 
					"INSERT INTO member_paper_question"
					+ "(testID, paperID, memberID, questionID, answer, score, answerTime, answerMinutes, times, coursewareID) "
					+ " SELECT ?,      ?,       memberID, ?,          ?,      0,     ?,          0,            ?, null FROM member WHERE username = ?";
			
			connTo.setAutoCommit(false);
			psmt = connTo.prepareStatement(llInsertSql);
			
			// 集中处理题库中用户试卷信息
			for (int j = 1; j <= llSum; j++) {
				rs2.next();
				//内容
				content = rs2.getString(3);
				//对考试结果进行拆分
	            content = StringUtils.defaultString(content).replaceAll("\\|##\\]", ",");
	            
	            content = content.replaceAll("\\|#\\]", "_");
		        
		        // Example: Result "3|#]A|##]4|#]B" has become "3_A,4_B" here, giving questions 1_3
		        // and 1_4 with answers A and B.
		        String[] qid = StringUtils.split(content,",");
		        for (int i = 0; i < qid.length; i++) {            
		        	String questionID = "";
		        	String answer = "";
		        	
		            if(qid[i].equals(""))
		            	continue;
		            String[] detail = StringUtils.split(qid[i],"_");
		            if (detail.length < 2)
		            	continue;
		            // Question ids of tk_member1 get the "1_" prefix of tk_content1, as in
		            // MemberKnowLedgePointMigrate.
		            questionID = "1_" + detail[0];
		            answer = detail[1];
		            // testID is the source ID plus the entry index i, which also counts skipped
		            // entries: source ID 57 with two entries gives 57_0 and 57_1.
		            psmt.setString(1, rs2.getString(1)+"_"+i);
		            psmt.setString(2, rs2.getString(2));
		            psmt.setString(3, questionID);
		            psmt.setString(4, answer);
		            psmt.setString(5, rs2.getString(4));
		            psmt.setString(6, rs2.getString(5));
		            psmt.setString(7, rs2.getString(6));
		            System.out.println(psmt.toString());
		            psmt.addBatch();
		        }
				
				// 每10条执行一次
				if(j%10==0||(j==llSum)) {
		        	// A failing batch is printed and the loop goes on; its rows are not retried.
		        	try
		        	{
		        		psmt.executeBatch();
		        	}
		        	catch(Exception e)
		        	{
		        		e.printStackTrace();
		        	}
				}
			}
			// Flushes anything left in the batch, then commits every inserted row at once.
			psmt.executeBatch();
			connTo.commit();
			System.out.println();
			
		} catch(SQLException sqEx) {
			System.out.println("=============  MemberPaperQuestionMigrate: \ufffd\ufffd\ufffd\u05b4\ufffd\ufffd\ufffd   =============");
			sqEx.printStackTrace();
			result = -1;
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
			System.out.println("=============  MemberPaperQuestionMigrate: \ufffd\ufffd\ufffd\ufffd\u02a7\ufffd\ufffd! The last ID: " + getLastID() + "   =============");
		else
			System.out.println("=============  MemberPaperQuestionMigrate: \ufffd\ufffd\ufffd\ufffd\u0279\ufffd!   =============");
		return result;
	}
}
