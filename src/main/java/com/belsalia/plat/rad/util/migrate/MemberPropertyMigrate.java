/*
 * Copies member balances into the memberProperty table on connTo through two passes, a bill pass
 * and a study-card pass, and sums their results. The bill pass reads received bills from connTo
 * itself. The study-card pass reads card balances from connFromLaw and maps each source member to
 * a destination member by username. Both passes share one pattern: count the rows, walk exactly
 * that many rows, batch additive upserts and commit every 100 rows. Auto-commit on connTo is
 * switched off in each pass and is still off when migrate returns.
 */
package com.belsalia.plat.rad.util.migrate;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;

/**
 * 
 * 迁移用户的余额信息<br>
 * 　　　= 币、券的余额<br>
 * 　　　= 学卡里面的剩余金额<br>
 * 	
 */
public class MemberPropertyMigrate  extends LegacyMigrate {

	/**
	 * Runs the bill-based balance migration first, then the study-card one, and returns the sum of
	 * both results, or -1 if either step failed.
	 */
	@Override
	public long migrate() {
	    long result=0;
	    System.out.println("=============  \ufffd\ufffd\u02bc\u05b4\ufffd\ufffdMemberPropertyMigrate.netAndPostMigrate   =============");
	    // The bill pass runs first and the study-card pass second, each on its own statements, so
	    // a failure in the first does not stop the second from running.
	    result = sum(result, netAndPostMigrate());
	    
	    System.out.println("=============  \ufffd\ufffd\u02bc\u05b4\ufffd\ufffdMemberPropertyMigrate.studyCardMigrate   =============");
	    result = sum(result, studyCardMigrate());
	    
		return result;
	}

	// 迁移币券余额
	private long netAndPostMigrate() {
		// Stays -1 unless every counted row was added to a batch; the catch block also forces -1.
		long result = -1;
		
		int total = 0;
		int migrated = 0;
		Statement stmt = null;
		ResultSet rs = null;
		ResultSet rs2 = null;
		PreparedStatement ps = null;
		ResultSet rsSelect = null;
		try {
			// 连接指定的数据库
			stmt = connTo.createStatement();

			// 取得迁移总数
			String sql = "SELECT * FROM bill where isReceived = 1 AND (paywayID = 1 OR paywayID = 2)";
			// Wrapping the query as derived table t counts exactly the rows the next query
			// returns, provided the data does not change between the two statements.
			rs = stmt.executeQuery("SELECT COUNT(*) FROM (" + sql + ") t");
			if (rs.next()) {
				total = rs.getInt(1);
			}
			System.out.println("\u04bb\ufffd\ufffd\ufffd\u0421\ufffd" + total + "\ufffd\ufffd\ufffd\ufffd\ufffd\u00bc");

			// Running a new query on the same Statement closes the count ResultSet, as JDBC
			// requires.
			rs = stmt.executeQuery(sql);

			connTo.setAutoCommit(false);
			// If an insert hits an existing unique key, the new amount is added to the stored
			// balance instead of replacing it; for example, 10.0 followed by 5.0 leaves 15.0.
			ps = connTo
					.prepareStatement("INSERT INTO memberProperty(balanceID, memberID, propertyType, balance, status) VALUES (rad_getID('memberProperty'), ?, ?, ?, '0')\t"
							+ "ON DUPLICATE KEY UPDATE balance = balance + ?");
			
			int i = 1; // 用来比较游标位置
			int num = 0;
			// The loop is driven by the counted total, and the return value of rs.next() is never
			// checked.
			while (i <= total) {
				rs.next();
				String memberID = rs.getString("memberID");
				
				ps.setString(1, memberID);
				// The paywayID, 1 or 2, is stored directly as propertyType.
				ps.setInt(2, rs.getInt("paywayID"));
				// The balance is bound twice, once as the value to insert and once as the amount
				// to add on a duplicate key.
				ps.setFloat(3, rs.getFloat("balance"));
				ps.setFloat(4, rs.getFloat("balance"));
				ps.addBatch();
				migrated++;
				// 每多少条执行并提交
				if (i % 100 == 0 || i == total) {
					ps.executeBatch();
					connTo.commit();
					System.out.print(".");
					// Prints one dot per batch, plus a progress line every 1000 rows and at the
					// end.
					if (i % 1000 == 0 || i == total) {
						System.out.println("  currentNum:[" + i + "]");
					}
					
				}
				i++;
			}
			System.out.println();

			// migrated counts the rows added to batches, not the update counts returned by
			// executeBatch.
			if (migrated == total) {
				result = migrated;
			}
		} catch (SQLException e) {
			System.out.println("=============  MemberPropertyMigrate.netAndPostMigrate: \ufffd\ufffd\ufffd\u05b4\ufffd\ufffd\ufffd   =============");
			e.printStackTrace();
			result = -1;
		} finally {
			try {
				if (stmt != null) {
					stmt.close();
				}
				if (rs != null) {
					rs.close();
				}
				if (rs2 != null) {
					rs2.close();
				}
				
				if (ps != null) {
					ps.close();
				}
				if (rsSelect != null) {
					rsSelect.close();
				}
			} catch (Exception ex) {
			}
		}
		if (result == -1) {
			System.out.println("=============  MemberPropertyMigrate.netAndPostMigrate: \ufffd\ufffd\ufffd\ufffd\u02a7\ufffd\ufffd! The last ID: "
					+ getLastID() + "   =============");
		} else {
			System.out.println("=============  MemberPropertyMigrate.netAndPostMigrate: \ufffd\ufffd\ufffd\ufffd\u0279\ufffd! " + total
					+ "   =============");
		}
		return result;
	}

	// 迁移学卡余额
	private long studyCardMigrate() {
		long result = -1;

		int total = 0;
		int migrated = 0;
		Statement stmt = null;
		ResultSet rs = null;
		ResultSet rs2 = null;
		PreparedStatement ps = null;
		ResultSet rsSelect = null;
		try {
			// Stays null if no member has the fixed default username, and in that case unmatched
			// rows are written with a null memberID.
			String defaultMemberID = null;
			
			// 连接指定的数据库
			stmt = connTo.createStatement();
			// 获取默认账号的用户ID
			rs = stmt.executeQuery("SELECT memberID FROM member WHERE username='\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\u00fb\ufffd'");
			if(rs.next()) {
				defaultMemberID = rs.getString(1);
			}
			
			// From here rows are read from connFromLaw, while member lookups and inserts still go
			// to connTo.
			stmt = connFromLaw.createStatement();
			// 取得迁移总数
			String sql = "SELECT a.memberID, CASE WHEN b.surplus is not null THEN a.money + b.surplus ELSE a.money END AS money "
						+ " FROM card_member a LEFT JOIN ( "
			  			+ " \t\tSELECT memberID, SUM(minsurplus) as surplus FROM card_pay GROUP BY memberID "
			  			+ " )b ON a.memberid = b.memberid "; // 余额 = money + SUM(minsurplus)
			rs = stmt.executeQuery("SELECT COUNT(*) FROM (" + sql + ") t");
			if (rs.next()) {
				total = rs.getInt(1);
			}
			System.out.println("\u04bb\ufffd\ufffd\ufffd\u0421\ufffd" + total + "\ufffd\ufffd\ufffd\ufffd\ufffd\u00bc");

			rs = stmt.executeQuery(sql);

			connTo.setAutoCommit(false);
			// Study-card balances are always stored as propertyType 0, and duplicates add to the
			// balance in the same way as the bill pass.
			ps = connTo
					.prepareStatement("INSERT INTO memberProperty(balanceID, memberID, propertyType, balance, status) VALUES (rad_getID('memberProperty'), ?, 0, ?, '0')"
							+ "ON DUPLICATE KEY UPDATE balance = balance + ?");
			// Looks up the destination member whose username equals the source memberid; ps2 runs
			// once per row, outside the batch.
			PreparedStatement ps2 = connTo.prepareStatement("SELECT memberID FROM member WHERE username = ?");
			int i = 1; // 用来比较游标位置
			int num = 0;
			while (i <= total) {
				rs.next();
				String memberID = "";
				String username = rs.getString("memberid"); // 学卡库中的 memberid 作为用户名查找
				
				ps2.setString(1, username);
				ResultSet rs3 = ps2.executeQuery();
				if (rs3.next()) {
					memberID = rs3.getString("memberID");
				} else {
					memberID = defaultMemberID; //找不到对应用户的，记到默认账号名下
				}
				
				ps.setString(1, memberID);
				// The money column is bound twice, once as the inserted balance and once as the
				// amount added on a duplicate key.
				ps.setFloat(2, rs.getFloat("money"));
				ps.setFloat(3, rs.getFloat("money"));
				ps.addBatch();
				migrated++;
				// 每多少条执行并提交
				if (i % 100 == 0 || i == total) {
					ps.executeBatch();
					connTo.commit();
					System.out.print(".");
					if (i % 1000 == 0 || i == total) {
						System.out.println("  currentNum:[" + i + "]");
					}
					
				}
				i++;
			}
			System.out.println();

			if (migrated == total) {
				result = migrated;
			}
		} catch (SQLException e) {
			System.out.println("=============  BillMigrate.studyCardMigrate: \ufffd\ufffd\ufffd\u05b4\ufffd\ufffd\ufffd   =============");
			e.printStackTrace();
			result = -1;
		} finally {
			try {
				if (stmt != null) {
					stmt.close();
				}
				if (rs != null) {
					rs.close();
				}
				if (rs2 != null) {
					rs2.close();
				}
				
				if (ps != null) {
					ps.close();
				}
				if (rsSelect != null) {
					rsSelect.close();
				}
			} catch (Exception ex) {
			}
		}
		if (result == -1) {
			System.out.println("=============  MemberPropertyMigrate.studyCardMigrate: \ufffd\ufffd\ufffd\ufffd\u02a7\ufffd\ufffd! The last ID: "
					+ getLastID() + "   =============");
		} else {
			System.out.println("=============  MemberPropertyMigrate.studyCardMigrate: \ufffd\ufffd\ufffd\ufffd\u0279\ufffd! " + total
					+ "   =============");
		}
		return result;
	}

}
