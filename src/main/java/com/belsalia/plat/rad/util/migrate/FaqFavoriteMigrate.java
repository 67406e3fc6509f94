/*
 * Copies favourites from the five tables dy_favor1 to dy_favor5 into faqFavorite, one table per
 * migrateFavorite call, with each table committed in transactions of up to 100 rows. migrate runs
 * all five in order, even after one fails, and combines their results through sum. Each favourite
 * gets its id from the database function rad_getID. Its member id comes from looking up the legacy
 * member name in member.
 */
package com.belsalia.plat.rad.util.migrate;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;

public class FaqFavoriteMigrate extends LegacyMigrate {
	
	@Override
	public long migrate() {
		long result = 0;
		
		// A failed table (-1) makes the whole result -1.
		result = sum(result, migrateFavorite("1"));
		result = sum(result, migrateFavorite("2"));
		result = sum(result, migrateFavorite("3"));
		result = sum(result, migrateFavorite("4"));
		result = sum(result, migrateFavorite("5"));
		
		return result;
	}
	
	/**
	 * Returns the number of rows copied from dy_favor plus version, or -1 when a batch count falls
	 * short or an SQLException occurs; an empty table returns 0.
	 */
	private long migrateFavorite(String version) {
		long result = -1;
		int total = 0;
		
		Statement st = null;
		ResultSet rsL = null;
		ResultSet rsT = null;
		PreparedStatement pstmt = null;
		
		try {
			st = connFromLawTiku.createStatement();
			
			rsL=st.executeQuery("SELECT COUNT(*) FROM dy_favor"+version);
			
			if(rsL.next()) {
				total = rsL.getInt(1);
			}
			
			rsT=st.executeQuery("SELECT memberid, topic_id, forum_id, addTime FROM dy_favor" + version);
			
			String sql = "INSERT INTO faqFavorite(favoriteID, memberID, type, category, bizID, createDate) VALUES (rad_getID('faqFavorite'), (SELECT memberID FROM member WHERE username=?), 1, 'migrate', ?, ?)";
			connTo.setAutoCommit(false);
			
			pstmt = connTo.prepareStatement(sql);
			
			int executeNum = 0; // executeBatch()执行后返回的受到影响的行数
			int commitNum = 0; // 每次commit前总的executeNum;
			String forumId = null;
			for (int i = 1; i <= total; i++) {
				
				rsT.next();
				//memberid  topic_id  forum_id  addTime
				pstmt.setString(1, rsT.getString("memberid"));
				// bizID is prefixed with the table number so equal topic ids from different tables
				// stay distinct: version "3" and topic 42 give "3_42".
				pstmt.setString(2, version + "_" + rsT.getString("topic_id"));
				pstmt.setString(3, rsT.getString("addTime"));
				
				pstmt.addBatch();
				
				if(i % 100 == 0 || i == total) {
					int[] effected = pstmt.executeBatch();
					for (int j = 0; j < effected.length; j++) {
						executeNum += effected[j];
					}
					
					// For 250 rows the flushes are at 100, 200 and 250, and the last one needs 50
					// affected rows.
					if(executeNum == 100 || (i == total && executeNum == (total % 100))) { // 每100条成功后commit
						connTo.commit();
						setLastID(rsT.getString(1));
						
						commitNum += executeNum;
						executeNum = 0;
						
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
			System.out.println("=============  FaqFavoriteMigrate["+version+"]: \ufffd\ufffd\ufffd\u05b4\ufffd\ufffd\ufffd  =============");
			e.printStackTrace();
			try {
				// Discards the uncommitted batch, so only whole committed batches remain in
				// faqFavorite.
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
			System.out.println("------->> FaqFavoriteMigrate["+version+"]: Migrate fail! The last ID: " + getLastID());
		} else {
			System.out.println("------->> FaqFavoriteMigrate["+version+"]:Migrate successfully!");
		}
		
		return result;
	}

}
