/*
 * Copies comment scores from dy_comment1 to dy_comment5 into faqScore, table by table, in
 * transactions of up to 100 rows. Each row with a non-empty member id becomes a score. Its faqID
 * is the table number joined to the topic id, or to the reply id when the topic id is blank, and
 * its member id is looked up by legacy name in member. For table 3, topic 12 is left out of both
 * the count and the copy. migrateCommented returns the committed count when it matches the counted
 * rows, otherwise -1.
 */
package com.belsalia.plat.rad.util.migrate;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;

public class FaqScoreMigrate extends LegacyMigrate {
	
	/**
	 * Copies comment scores from dy_comment1..dy_comment5 and sums the per-table results; a failed
	 * table makes the sum -1.
	 */
	@Override
	public long migrate() {
		long result = 0;
		
		for(int version=1; version<=5; version++) {
			System.out.println("=============  \ufffd\ufffd\u02bc\u05b4\ufffd\ufffdFaqScoreMigrate.migrateCommented\ufffd\ufffd" + version + "\ufffd\ufffd   =============");
			result = sum(result, migrateCommented(String.valueOf(version)));
		}
		return result;
	}
	
	private long migrateCommented(String version) {
		long result = -1;
		int total = 0;
		
		Statement st = null;
		ResultSet rsL = null;
		ResultSet rsT = null;
		PreparedStatement pstmt = null;
		
		try {
			st = connFromLawTiku.createStatement();
			
			// The count and the select below use the same filter because the loop calls next()
			// once per counted row rather than testing its result.
			String sqlLim = "SELECT COUNT(*) FROM dy_comment" + version + " WHERE memberid != ''";
			if(version.equals("3")) {
				sqlLim += " AND topic_id != 12";
			}
			rsL=st.executeQuery(sqlLim);
			
			
			if(rsL.next()) {
				total = rsL.getInt(1);
			}
			System.out.println("\ufffd\ufffd\u02bc\ufffd\ufffd\ufffd\ufffdFaqScoreMigrate\ufffd\ufffd\ufffd\ufffdmigrateCommented["+version+"]\ufffd\ufffd\u04bb\ufffd\ufffd\ufffd\u0421\ufffd"+total+"\ufffd\ufffd\ufffd\ufffd\ufffd\u00bc");
			
			String sql = "SELECT memberid, topic_id, reply_id, comment, score, commentTime FROM dy_comment" + version + " WHERE memberid != ''";
			if(version.equals("3")) {
				sql += " AND topic_id != 12";
			}
			rsT=st.executeQuery(sql);
			
			String sqlInsert = "INSERT INTO faqScore(faqID, memberID, faqScore, comment, createTime, showReply) VALUES (?, (SELECT memberID FROM member WHERE username=?), ?, ?, ?, 0)";
			connTo.setAutoCommit(false);
			
			pstmt = connTo.prepareStatement(sqlInsert);
			
			int executeNum = 0; // executeBatch()执行后返回的受到影响的行数
			int commitNum = 0; // 每次commit前总的executeNum;
			String topicId = null;
			String replyId = null;
			String memberId = null;
			for (int i = 1; i <= total; i++) {
				
				rsT.next();
				//memberid  topic_id  reply_id  comment  score  commentTime
				topicId = rsT.getString("topic_id");
				replyId = rsT.getString("reply_id");
				if(topicId != null && !topicId.trim().equals("")){
	              pstmt.setString(1, version + "_" + topicId);
	            }
	            else{
	              // A blank topic id means the score belongs to a reply: version "2" with reply 7
	              // gives "2_r_7", while topic 7 would give "2_7".
	              pstmt.setString(1, version + "_r_" + replyId);
	            }
				memberId = rsT.getString("memberid");
				// A null id becomes "" so the check below needs no null test; ids that are blank
				// after trimming are skipped without being added to the batch.
				memberId = memberId != null ? memberId.trim()  : "";
				if(memberId.equals("")){
	              continue;
	            }
				pstmt.setString(2, memberId);
				pstmt.setString(3, rsT.getString("score"));
				pstmt.setString(4, rsT.getString("comment"));
				pstmt.setString(5, rsT.getString("commentTime"));
				
				pstmt.addBatch();
				
				if(i % 100 == 0 || i == total) {
					int[] effected = pstmt.executeBatch();
					for (int j = 0; j < effected.length; j++) {
						executeNum += effected[j];
					}
					
					// A flush commits only when the batch affected 100 rows, or, on the last row,
					// when it affected total % 100 rows, e.g. 30 for 230 rows.
					if(executeNum == 100 || (i == total && executeNum == (total % 100))) { // 每100条成功后commit
						connTo.commit();
						setLastID(rsT.getString(1));
						
						commitNum += executeNum;
						executeNum = 0;
						System.out.print(".");
						
						if(i % 1000 == 0 || i == total) System.out.println("  currentNum:["+i+"]");
					} else {
						connTo.rollback();
						break;
					}
					
				}
				
			}
			
			System.out.println();
			if(commitNum == total) {
				result = commitNum;
			}
		} catch (SQLException e) {
			System.out.println("=============  FaqScoreMigrate.migrateCommented\ufffd\ufffd"+version+"\ufffd\ufffd\ufffd\ufffd\ufffd\u05b4\ufffd\ufffd\ufffd   =============");
			e.printStackTrace();
			try {
				// Discards the batch sent since the last commit, so only whole committed batches
				// stay in faqScore.
				connTo.rollback();
			} catch (SQLException e1) {
				e1.printStackTrace();
			}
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
			System.out.println("=============  FaqScoreMigrate.migrateCommented\ufffd\ufffd"+version+"\ufffd\ufffd: \ufffd\ufffd\ufffd\ufffd\u02a7\ufffd\ufffd! The last ID: " + getLastID() + "   =============");
		} else {
			System.out.println("=============  FaqScoreMigrate.migrateCommented\ufffd\ufffd"+version+"\ufffd\ufffd: \ufffd\ufffd\ufffd\ufffd\u0279\ufffd!   =============");
		}
		
		return result;
	}

}
