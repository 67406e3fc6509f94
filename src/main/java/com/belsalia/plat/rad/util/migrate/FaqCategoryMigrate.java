/*
 * Copies every dy_type row from the source connection into faqCategory on the target connection,
 * up to 100 rows per batch and per transaction. migrate counts the source rows first and then
 * reads exactly that many rows, turning each id's first letter into a mode number through convert.
 * A batch is committed only when its affected-row total matches the rows sent. Otherwise it is
 * rolled back and the copy stops, and the method returns the committed count only when it equals
 * the source count, else -1.
 */
package com.belsalia.plat.rad.util.migrate;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;

/**
 * 问答版块（板块）
 */
public class FaqCategoryMigrate extends LegacyMigrate {
	
	@Override
	public long migrate() {
		// Stays -1 unless the loop commits every counted row; with an empty table both counts are
		// 0, so 0 is returned.
		long result = -1;
		int total = 0;
		
		Statement st = null;
		ResultSet rsL = null;
		ResultSet rsT = null;
		PreparedStatement pstmt = null;
		
		try {
			st = connFromLawTiku.createStatement();
			
			rsL=st.executeQuery("SELECT COUNT(*) FROM dy_type");
			
			if(rsL.next()) {
				total = rsL.getInt(1);
			}
			
			// The count is read before this query because re-executing st closes rsL.
			rsT=st.executeQuery("SELECT dyid, dyname, needpay, onlyauto FROM dy_type");
			
			String sql = "INSERT INTO faqCategory(categoryID, modeID, categoryType, categroyName, openUser, userLaunch, operator, createDate) VALUES (?, ?, ?, ?, ?, ?, 'migrate', NOW())";
			connTo.setAutoCommit(false);
			
			pstmt = connTo.prepareStatement(sql);
			
			int executeNum = 0; // executeBatch()执行后返回的受到影响的行数
			int commitNum = 0; // 每次commit前总的executeNum;
			for (int i = 1; i <= total; i++) {
				
				rsT.next();
				//dyid	dyname	needpay	onlyauto
				//a		比较法	1		0
				pstmt.setString(1, rsT.getString("dyid"));
				pstmt.setString(2, convert(rsT.getString("dyid")));
				pstmt.setString(3, "0");
				pstmt.setString(4, rsT.getString("dyname"));
				pstmt.setInt(5, rsT.getInt("needpay"));
				// userLaunch is the inverse of onlyauto, so onlyauto 0 is stored as true.
				pstmt.setBoolean(6, !rsT.getBoolean("onlyauto"));
				
				pstmt.addBatch();
				
				if(i % 100 == 0 || i == total) {
					int[] effected = pstmt.executeBatch();
					for (int j = 0; j < effected.length; j++) {
						executeNum += effected[j];
					}
					
					// With total 250 the flushes fall at rows 100, 200 and 250, and the last one
					// must affect 250 % 100 = 50 rows; with total 200 the last flush passes the
					// first test.
					if(executeNum == 100 || (i == total && executeNum == (total % 100))) { // 每100条成功后commit
						connTo.commit();
						setLastID(rsT.getString(1));
						
						commitNum += executeNum;
						executeNum = 0;
						System.out.print(".");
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
			System.out.println("=============  FaqCategoryMigrate: \ufffd\ufffd\ufffd\u05b4\ufffd\ufffd\ufffd  =============");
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
			System.out.println("------->> FaqCategoryMigrate: Migrate fail! The last ID: " + getLastID());
		} else {
			System.out.println("------->> FaqCategoryMigrate: Migrate successfully!");
		}
		
		return result;
	}
	
	/**
	 * Maps the first letter a, b, c, d, e to modes "1", "2", "4", "3", "5", so "a" gives "1"; any
	 * other prefix gives null.
	 */
	private String convert(String dyId) {
		String modeId = null;
		if(dyId.startsWith("a")) modeId = "1";
		else if(dyId.startsWith("b")) modeId = "2";
		else if(dyId.startsWith("c")) modeId = "4";
		else if(dyId.startsWith("d")) modeId = "3";
		else if(dyId.startsWith("e")) modeId = "5";
		
		return modeId;
	}

}
