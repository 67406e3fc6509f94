/*
 * Copies legacy payment records from the connFromLaw database into the bill table reached through
 * connTo, with one private method per source table: study cards, one-cards, postal payments and
 * net payments. Each method counts its source rows and then streams them. For each row it looks up
 * the legacy member name and operator as IDs in the target database and adds one insert to a
 * batch. Batches of up to 100 rows run in a manual transaction on connTo, and after each commit
 * the first column of the last committed row is stored with setLastID. Each method returns the
 * number of rows inserted, or -1 when a batch inserts fewer rows than it holds or an SQLException
 * is thrown.
 */
package com.belsalia.plat.rad.util.migrate;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;

public class MemberAccountMigrate extends LegacyMigrate {

	/**
	 * Starts from 0 and adds the postMigrate result through sum; only the postal payment migration
	 * runs from here.
	 */
	@Override
	public long migrate() {
		long result = 0;
		
		/* 邮资 */
		result = sum(result, postMigrate());
		
		return result;
	}

	/**
	 * Moves study-card rows still flagged isflag = 'N' into bill with IDs prefixed "0_", returning
	 * the inserted count or -1.
	 */
	private long studyCardMigrate() {
		long result = -1;
		int total = 0;
		int result_t = 0;

		Statement stmt = null;
		ResultSet rs_c = null;
		ResultSet rs_d = null;
		PreparedStatement pstmt_bill = null;
		PreparedStatement pstmt_invoice = null;
		PreparedStatement pstmt_member = null;
		ResultSet rs_invoice = null;
		ResultSet rs_member = null;

		try {
			stmt = connFromLaw.createStatement();
			String sql = "SELECT CardNo, CardID, money, memberid, IsFlag, buyer, SaleDate, paydate, ActionType, ZhuangTai, HavePay FROM card_study where isflag = 'N'";
			// The source query is wrapped as derived table t, so the count covers exactly the rows
			// the loop reads; total, not rs_d.next(), bounds the loop.
			rs_c = stmt.executeQuery("SELECT COUNT(*) FROM (" + sql + ") t");
			if (rs_c.next()) {
				total = rs_c.getInt(1);
			}

			// Running the data query on the same stmt closes rs_c under JDBC's
			// one-open-result-set-per-statement rule, which does no harm because total is already
			// read.
			rs_d = stmt.executeQuery(sql);
			
			String sql_insert = "INSERT INTO bill(billID, memberID, foreignID, paywayID, foreignType, amount, balance, needReceipt, sentReceipt, createDate, isSpecial, isReceived, receiveDate, operator, operDate) VALUES (?, ?, ?, ?, ?, ?, ?, ? ,?, ?, ?, ?, ?, 'migrate', now())";
			// With auto-commit off, inserts stay pending until commit, and a rollback drops only
			// the batch in progress; batches committed earlier stay in bill.
			connTo.setAutoCommit(false);
			pstmt_bill = connTo.prepareStatement(sql_insert);
			
			pstmt_invoice = connFromLaw.prepareStatement("SELECT invoice FROM card_pay a JOIN caiwu_pay_cardlist b ON a.id = b.card_pay_id WHERE (b.cardType=1 OR b.cardType=3) AND b.cardno = ?");
			pstmt_member = connTo.prepareStatement("SELECT memberID FROM member WHERE username = ?");
			// Fallback member for cards whose legacy memberid matches no username in the target
			// member table.
			String defaultMemberID = getDefaultMemberID();

			int count = 0;
			for (int i = 1; i <= total; i++) {
				// The result of next() is not checked, so each of the total iterations assumes a
				// row is there.
				rs_d.next();
				
				// A CardNo of 1234 gives billID "0_1234"; the prefix sets study-card bills apart
				// from the "3_" one-card and "2_" postal bills in the same table.
				pstmt_bill.setString(1, "0_" + rs_d.getInt("CardNo"));
				
				pstmt_member.setString(1, rs_d.getString("memberid"));
				rs_member = pstmt_member.executeQuery();
				// The default is bound first, so it stays when no username matches; the while loop
				// overwrites it for each match, and the last one wins.
				pstmt_bill.setString(2, defaultMemberID);
				while (rs_member.next()) {
					pstmt_bill.setString(2, rs_member.getString("memberID"));
				}
				
				pstmt_bill.setString(3, rs_d.getString("CardID"));
				
				pstmt_bill.setString(4, "0");
				// foreignType is "3" only when buyer begins with "bk" (indexOf returns 0), as in
				// "bk001"; "web" or "xbk" get "1".
				if (rs_d.getString("buyer").indexOf("bk") == 0) {
					pstmt_bill.setString(5, "3");
				} else {
					pstmt_bill.setString(5, "1");
				}
				pstmt_bill.setFloat(6, rs_d.getFloat("money"));
				// Balance is the unpaid part: money 500 and HavePay 200 bind 300.
				pstmt_bill.setFloat(7, rs_d.getFloat("money") - rs_d.getFloat("HavePay"));
				// Looks up the card's payment records for cardType 1 or 3; every matching row is
				// visited, so the last one decides parameters 8 and 9.
				pstmt_invoice.setInt(1, rs_d.getInt("CardNo"));
				rs_invoice = pstmt_invoice.executeQuery();
				while (rs_invoice.next()) {
					// Maps invoice to needReceipt and sentReceipt: null or "0" gives 0,0, "1"
					// gives 1,0 and "2" gives 1,1. Another value, or no matching row, binds
					// neither, so they keep the previous card's values, since PreparedStatement
					// parameters stay set until cleared.
					if (null != rs_invoice.getString("invoice") && !"0".equals(rs_invoice.getString("invoice"))) {
						if ("1".equals(rs_invoice.getString("invoice"))) {
							pstmt_bill.setInt(8, 1);
							pstmt_bill.setInt(9, 0);
						} else if ("2".equals(rs_invoice.getString("invoice"))) {
							pstmt_bill.setInt(8, 1);
							pstmt_bill.setInt(9, 1);
						}
					} else {
						pstmt_bill.setInt(8, 0);
						pstmt_bill.setInt(9, 0);
					}
				}
				
				// paydate fills both createDate and receiveDate; isSpecial is 0 and isReceived 1
				// for every card, and operator and operDate are fixed in the SQL text.
				pstmt_bill.setDate(10, rs_d.getDate("paydate"));
				
				pstmt_bill.setInt(11, 0);
				
				pstmt_bill.setInt(12, 1);
				pstmt_bill.setDate(13, rs_d.getDate("paydate"));
				
				pstmt_bill.addBatch();

				// Flushes at every 100th row and at the last row: with total 250, batches run at i
				// = 100, 200 and 250, and the last holds 50 rows, which equals 250 % 100.
				if ((i % 100 == 0) || (i == total)) {
					int[] results = pstmt_bill.executeBatch();
					// Each single-row insert reports an update count of 1, so a full batch sums to
					// 100; count is reset only after a commit.
					for (int r = 0; r < results.length; r++) {
						count += results[r];
					}

					// commit only when every row of the batch was inserted
					if ((count == 100) || ((i == total) && (count == (total % 100)))) {
						connTo.commit();
						// Stores the first selected column, CardNo, of the last committed row; the
						// failure message prints it to show where the committed part ends.
						setLastID(rs_d.getString(1));
						result_t += count;
						count = 0;
						System.out.println(i);
					} else {
						connTo.rollback();
						// Leaving the loop keeps result_t below total, so the method returns -1
						// while the batches committed before stay in bill.
						break;
					}
				}
			}

			System.out.println();
			// With total 0 the loop never runs, and 0 == 0 returns 0 as a success.
			if (result_t == total) {
				result = result_t;
			} else {
				result = -1;
			}
		} catch (SQLException e) {
			// Any SQL failure, including one during executeBatch, turns the result into -1; the
			// pending batch is not committed.
			e.printStackTrace();
			result = -1;
		} finally {
			// Exceptions from close are ignored, so cleanup never changes the result already
			// computed.
			try {
				if (stmt != null)
					stmt.close();
				if (rs_c != null)
					rs_c.close();
				if (rs_d != null)
					rs_d.close();
				if (pstmt_bill != null)
					pstmt_bill.close();
				if (rs_invoice != null)
					rs_invoice.close();
				if (pstmt_invoice != null)
					pstmt_invoice.close();
				if (rs_member != null)
					rs_member.close();
				if (pstmt_member != null)
					pstmt_member.close();
			} catch (Exception exception) {
				;
			}
		}
		if (result == -1) {
			System.out.println("------->> Migrate fail! The last ID: " + getLastID());
		} else {
			System.out.println("------->> Migrate successfully!");
		}
		return result;

	}
	
	/**
	 * Moves every card_result row into bill with IDs prefixed "3_" and foreignType "2", reading
	 * invoices for cardType 2; returns the inserted count or -1.
	 */
	private long oneCardMigrate() {
		long result = -1;
		int total = 0;
		int result_t = 0;

		Statement stmt = null;
		ResultSet rs_c = null;
		ResultSet rs_d = null;
		PreparedStatement pstmt_bill = null;
		PreparedStatement pstmt_invoice = null;
		PreparedStatement pstmt_member = null;
		ResultSet rs_invoice = null;
		ResultSet rs_member = null;

		try {
			stmt = connFromLaw.createStatement();
			// JDBC column labels are case-insensitive, so the later getters for "CardNo",
			// "memberid", "HavePay" and "paydate" match cardNo, memberID, havePay and payDate.
			String sql = "SELECT cardNo, money, memberID, buyer, payDate, RePay, havePay, saleDate FROM card_result";
			rs_c = stmt.executeQuery("SELECT COUNT(*) FROM (" + sql + ") t");
			if (rs_c.next()) {
				total = rs_c.getInt(1);
			}

			rs_d = stmt.executeQuery(sql);
			
			String sql_insert = "INSERT INTO bill(billID, memberID, foreignID, paywayID, foreignType, amount, balance, needReceipt, sentReceipt, createDate, isSpecial, isReceived, receiveDate, operator, operDate) VALUES (?, ?, ?, ?, ?, ?, ?, ? ,?, ?, ?, ?, ?, 'migrate', now())";
			connTo.setAutoCommit(false);
			pstmt_bill = connTo.prepareStatement(sql_insert);
			
			pstmt_invoice = connFromLaw.prepareStatement("SELECT invoice FROM card_pay a JOIN caiwu_pay_cardlist b ON a.id = b.card_pay_id WHERE b.cardType=2 AND b.cardno = ?");
			pstmt_member = connTo.prepareStatement("SELECT memberID FROM member WHERE username = ?");
			String defaultMemberID = getDefaultMemberID();

			int count = 0;
			for (int i = 1; i <= total; i++) {
				rs_d.next();
				
				pstmt_bill.setString(1, "3_" + rs_d.getInt("CardNo"));
				
				pstmt_member.setString(1, rs_d.getString("memberid"));
				rs_member = pstmt_member.executeQuery();
				pstmt_bill.setString(2, defaultMemberID);
				// An if rather than a while takes the first matching member instead of the last.
				if (rs_member.next()) { 
					pstmt_bill.setString(2, rs_member.getString("memberID")); 
				}

				// foreignID is the card number itself, as card_result selects no separate card ID.
				pstmt_bill.setString(3, rs_d.getString("CardNo"));
				
				pstmt_bill.setString(4, "0");
				pstmt_bill.setString(5, "2");
				pstmt_bill.setFloat(6, rs_d.getFloat("money"));
				pstmt_bill.setFloat(7, rs_d.getFloat("money") - rs_d.getFloat("HavePay"));
				pstmt_invoice.setInt(1, rs_d.getInt("CardNo"));
				rs_invoice = pstmt_invoice.executeQuery();
				// Only the first invoice row is read; the mapping to parameters 8 and 9 follows
				// the study-card rules.
				if (rs_invoice.next()) {
					if (null != rs_invoice.getString("invoice") && !"0".equals(rs_invoice.getString("invoice"))) {
						if ("1".equals(rs_invoice.getString("invoice"))) {
							pstmt_bill.setInt(8, 1);
							pstmt_bill.setInt(9, 0);
						} else if ("2".equals(rs_invoice.getString("invoice"))) {
							pstmt_bill.setInt(8, 1);
							pstmt_bill.setInt(9, 1);
						}
					} else {
						pstmt_bill.setInt(8, 0);
						pstmt_bill.setInt(9, 0);
					}
				}
				
				pstmt_bill.setDate(10, rs_d.getDate("paydate"));
				
				pstmt_bill.setInt(11, 0);
				
				pstmt_bill.setInt(12, 1);
				pstmt_bill.setDate(13, rs_d.getDate("paydate"));
				
				pstmt_bill.addBatch();

				if ((i % 100 == 0) || (i == total)) {
					int[] results = pstmt_bill.executeBatch();
					for (int r = 0; r < results.length; r++) {
						count += results[r];
					}

					// commit only when every row of the batch was inserted
					if ((count == 100) || ((i == total) && (count == (total % 100)))) {
						connTo.commit();
						// The first column here is cardNo, so the last committed card number is
						// recorded.
						setLastID(rs_d.getString(1));
						result_t += count;
						count = 0;
						System.out.println(i);
					} else {
						connTo.rollback();
						break;
					}
				}
			}

			System.out.println();
			if (result_t == total) {
				result = result_t;
			} else {
				result = -1;
			}
		} catch (SQLException e) {
			e.printStackTrace();
			result = -1;
		} finally {
			try {
				if (stmt != null)
					stmt.close();
				if (rs_c != null)
					rs_c.close();
				if (rs_d != null)
					rs_d.close();
				if (pstmt_bill != null)
					pstmt_bill.close();
				if (rs_invoice != null)
					rs_invoice.close();
				if (pstmt_invoice != null)
					pstmt_invoice.close();
				if (rs_member != null)
					rs_member.close();
				if (pstmt_member != null)
					pstmt_member.close();
			} catch (Exception exception) {
				;
			}
		}
		if (result == -1) {
			System.out.println("------->> Migrate fail! The last ID: " + getLastID());
		} else {
			System.out.println("------->> Migrate successfully!");
		}
		return result;

	}
	
	/**
	 * Moves postPay rows into bill with IDs prefixed "2_", adding displayName, memo, faxDate and a
	 * looked-up operator; returns the inserted count or -1.
	 */
	private long postMigrate() {
		long result = -1;
		int total = 0;
		int result_t = 0;

		Statement stmt = null;
		ResultSet rs_c = null;
		ResultSet rs_d = null;
		PreparedStatement pstmt_bill = null;
		PreparedStatement pstmt_admin = null;
		PreparedStatement pstmt_member = null;
		ResultSet rs_admin = null;
		ResultSet rs_member = null;

		try {
			stmt = connFromLaw.createStatement();
			// LEFT JOIN with IS NOT NULL keeps only payments whose memberid exists in the legacy
			// member table, so orphaned rows are neither counted nor migrated.
			String sql = "SELECT a.ID, a.memberID, a.name, a.payway, a.money, a.moneyCourse, a.moneyBook, a.moneyOther, a.minSurplus, a.payDate, a.invoice, a.getMoney, a.moneyDate, a.address, a.fax, a.operator FROM postPay a LEFT JOIN member b ON a.memberid = b.memberid WHERE b.memberid IS NOT NULL";
			rs_c = stmt.executeQuery("SELECT COUNT(*) FROM (" + sql + ") t");
			if (rs_c.next()) {
				total = rs_c.getInt(1);
			}

			rs_d = stmt.executeQuery(sql);
			
			String sql_insert = "INSERT INTO bill(billID, memberID, foreignID, paywayID, foreignType, amount, balance, needReceipt, sentReceipt, displayName, memo, createDate, isSpecial, faxDate, isReceived, receiveDate, operator, operDate) VALUES (?, ?, ?, ?, ?, ?, ?, ? ,?, ?, ?, ?, ?, ?, ?, ?, ?, now())";
			connTo.setAutoCommit(false);
			pstmt_bill = connTo.prepareStatement(sql_insert);

			pstmt_member = connTo.prepareStatement("SELECT memberID FROM member WHERE username = ?");
			String defaultMemberID = getDefaultMemberID();
			pstmt_admin = connTo.prepareStatement("SELECT adminID FROM adminUser WHERE username = ?");

			int count = 0;
			for (int i = 1; i <= total; i++) {
				rs_d.next();
				
				pstmt_bill.setString(1, "2_" + rs_d.getInt("ID"));
				
				// The legacy memberID is matched against member.username in the new database. If
				// several rows match, the while loop keeps the last memberID it reads; with none
				// the bill goes to the default member.
				pstmt_member.setString(1, rs_d.getString("memberID"));
				rs_member = pstmt_member.executeQuery();
				pstmt_bill.setString(2, defaultMemberID);
				while (rs_member.next()) {
					pstmt_bill.setString(2, rs_member.getString("memberID"));
				}
				
				// Postal payments carry no card reference, so foreignID is bound as SQL NULL.
				pstmt_bill.setString(3, null);
				
				// paywayID is fixed at "2", while foreignType takes the legacy payway value.
				pstmt_bill.setString(4, "2");
				pstmt_bill.setString(5, rs_d.getString("payway"));
				pstmt_bill.setFloat(6, rs_d.getFloat("money"));
				// The legacy minSurplus is copied as the balance without recomputation.
				pstmt_bill.setFloat(7, rs_d.getFloat("minSurplus"));
				// getInt returns 0 for SQL NULL, so a missing invoice takes case 0; values other
				// than 0, 1 and 2 bind nothing and keep the previous row's parameters 8 and 9.
				switch(rs_d.getInt("invoice")) {
					case 0: {
						pstmt_bill.setInt(8, 0);
						pstmt_bill.setInt(9, 0);
						break;
					}
					case 1: {
						pstmt_bill.setInt(8, 1);
						pstmt_bill.setInt(9, 0);
						break;
					}
					case 2: {
						pstmt_bill.setInt(8, 1);
						pstmt_bill.setInt(9, 1);
						break;
					}
				}
				String name = rs_d.getString("name");
				// A 10-character name "ABCDEFGHIJ" becomes displayName "ABCDEFGH..." with the full
				// name in memo; null or shorter names pass through and memo takes the address.
				if (name != null && name.length() > 8) {
					pstmt_bill.setString(10, name.substring(0, 8) + "...");
					pstmt_bill.setString(11, name);
				} else {
					pstmt_bill.setString(10, name);
					pstmt_bill.setString(11, rs_d.getString("address"));
				}

				pstmt_bill.setDate(12, rs_d.getDate("paydate"));
				
				// isSpecial is 1 only for one fixed legacy memberID, compared exactly and
				// case-sensitively.
				if ("chinaacc".equals(rs_d.getString("memberID"))) {
					pstmt_bill.setInt(13, 1);
				} else {
					pstmt_bill.setInt(13, 0);
				}
				
				// A fax value of "Y" takes moneyDate as the fax date; any other leaves it null.
				String fax = rs_d.getString("fax");
				if ("Y".equals(fax)) {
					pstmt_bill.setDate(14, rs_d.getDate("moneyDate"));
				} else {
					pstmt_bill.setDate(14, null);
				}
				
				// isReceived is 1 only for getMoney "Y"; null or other values give 0, while
				// receiveDate takes moneyDate either way.
				if ("Y".equals(rs_d.getString("getMoney"))) {
					pstmt_bill.setInt(15, 1);
				} else {
					pstmt_bill.setInt(15, 0);
				}
				pstmt_bill.setDate(16, rs_d.getDate("moneyDate"));
				// The legacy operator username becomes an adminID from adminUser; with no match
				// the literal "migrate" is stored, as the other methods do.
				pstmt_admin.setString(1, rs_d.getString("operator"));
				rs_admin = pstmt_admin.executeQuery();
				if (rs_admin.next()) {
					pstmt_bill.setString(17, rs_admin.getString("adminID"));
				} else {
					pstmt_bill.setString(17, "migrate");
				}

				pstmt_bill.addBatch();

				if ((i % 100 == 0) || (i == total)) {
					int[] results = pstmt_bill.executeBatch();
					for (int r = 0; r < results.length; r++) {
						count += results[r];
					}

					// commit only when every row of the batch was inserted
					if ((count == 100) || ((i == total) && (count == (total % 100)))) {
						connTo.commit();
						setLastID(rs_d.getString(1));
						result_t += count;
						count = 0;
						System.out.println(i);
					} else {
						connTo.rollback();
						break;
					}
				}
			}

			System.out.println();
			if (result_t == total) {
				result = result_t;
			} else {
				result = -1;
			}
		} catch (SQLException e) {
			e.printStackTrace();
			result = -1;
		} finally {
			try {
				if (stmt != null)
					stmt.close();
				if (rs_c != null)
					rs_c.close();
				if (rs_d != null)
					rs_d.close();
				if (pstmt_bill != null)
					pstmt_bill.close();
				if (rs_admin != null)
					rs_admin.close();
				if (pstmt_admin != null)
					pstmt_admin.close();
				if (rs_member != null)
					rs_member.close();
				if (pstmt_member != null)
					pstmt_member.close();
			} catch (Exception exception) {
				;
			}
		}
		if (result == -1) {
			System.out.println("------->> Migrate fail! The last ID: " + getLastID());
		} else {
			System.out.println("------->> Migrate successfully!");
		}
		return result;

	}

	/**
	 * Moves netPay rows into bill, letting rad_getID('bill') produce the billID in SQL; this
	 * shifts every parameter index down by one compared with postMigrate.
	 */
	private long netMigrate() {
		long result = -1;
		int total = 0;
		int result_t = 0;

		Statement stmt = null;
		ResultSet rs_c = null;
		ResultSet rs_d = null;
		PreparedStatement pstmt_bill = null;
		PreparedStatement pstmt_admin = null;
		PreparedStatement pstmt_member = null;
		ResultSet rs_admin = null;
		ResultSet rs_member = null;

		try {
			stmt = connFromLaw.createStatement();
			String sql = "SELECT billID, memberID, payWay, status, Pstring, money, moneyCourse, moneyBook, moneyOther, minSurplus, useFor, payDate, invoice, getMoney, moneyDate, operator FROM netPay";
			rs_c = stmt.executeQuery("SELECT COUNT(*) FROM (" + sql + ") t");
			if (rs_c.next()) {
				total = rs_c.getInt(1);
			}

			rs_d = stmt.executeQuery(sql);
			
			String sql_insert = "INSERT INTO bill(billID, memberID, foreignID, paywayID, foreignType, amount, balance, needReceipt, sentReceipt, displayName, memo, createDate, isSpecial, receivedCode, faxDate, isReceived, receiveDate, operator, operDate) VALUES (rad_getID('bill'), ?, ?, ?, ?, ?, ?, ? ,?, ?, ?, ?, ?, ?, ?, ?, ?, ?, now())";
			connTo.setAutoCommit(false);
			pstmt_bill = connTo.prepareStatement(sql_insert);

			pstmt_member = connTo.prepareStatement("SELECT memberID FROM member WHERE username = ?");
			String defaultMemberID = getDefaultMemberID();
			pstmt_admin = connTo.prepareStatement("SELECT adminID FROM adminUser WHERE username = ?");

			int count = 0;
			for (int i = 1; i <= total; i++) {
				rs_d.next();
				
				pstmt_member.setString(1, rs_d.getString("memberID"));
				rs_member = pstmt_member.executeQuery();
				pstmt_bill.setString(1, defaultMemberID);
				while (rs_member.next()){
					pstmt_bill.setString(1, rs_member.getString("memberID"));
				}
				
				// foreignID keeps the legacy billID, which links the new bill to its source row.
				pstmt_bill.setString(2, rs_d.getString("BillID"));
				pstmt_bill.setString(3, "1");
				pstmt_bill.setString(4, rs_d.getString("payWay"));
				pstmt_bill.setFloat(5, rs_d.getFloat("money"));
				pstmt_bill.setFloat(6, rs_d.getFloat("minSurplus"));
				// getString is checked first, so SQL NULL is handled before getInt; null and 0
				// both bind 0,0.
				if (null == rs_d.getString("invoice")) {
					pstmt_bill.setInt(7, 0);
					pstmt_bill.setInt(8, 0);
				} else {
					switch(rs_d.getInt("invoice")) {
						case 0: {
							pstmt_bill.setInt(7, 0);
							pstmt_bill.setInt(8, 0);
							break;
						}
						case 1: {
							pstmt_bill.setInt(7, 1);
							pstmt_bill.setInt(8, 0);
							break;
						}
						case 2: {
							pstmt_bill.setInt(7, 1);
							pstmt_bill.setInt(8, 1);
							break;
						}
					}
				}
				// useFor becomes displayName and Pstring becomes memo, with no truncation, unlike
				// postal names.
				pstmt_bill.setString(9, rs_d.getString("useFor"));
				pstmt_bill.setString(10, rs_d.getString("Pstring"));
				pstmt_bill.setDate(11, rs_d.getDate("paydate"));
				
				pstmt_bill.setInt(12, 0);
				
				// The legacy status value is kept as receivedCode; isSpecial is always 0 here.
				pstmt_bill.setString(13, rs_d.getString("status"));
				
				// Net payments store no fax date.
				pstmt_bill.setDate(14, null);

				if ("Y".equals(rs_d.getString("getMoney"))) {
					pstmt_bill.setInt(15, 1);
				} else {
					pstmt_bill.setInt(15, 0);
				}
				pstmt_bill.setDate(16, rs_d.getDate("moneyDate"));
				
				// A null operator is stored as "system"; a non-null one is looked up like postal
				// operators, and an unknown name falls back to "migrate".
				if (null == rs_d.getString("operator")) {
					pstmt_bill.setString(17, "system");
				} else {
					pstmt_admin.setString(1, rs_d.getString("operator"));
					rs_admin = pstmt_admin.executeQuery();
					if (rs_admin.next()) {
						pstmt_bill.setString(17, rs_admin.getString("adminID"));
					} else {
						pstmt_bill.setString(17, "migrate");
					}
				}
				
				pstmt_bill.addBatch();

				if ((i % 100 == 0) || (i == total)) {
					int[] results = pstmt_bill.executeBatch();
					for (int r = 0; r < results.length; r++) {
						count += results[r];
					}

					// commit only when every row of the batch was inserted
					if ((count == 100) || ((i == total) && (count == (total % 100)))) {
						connTo.commit();
						// The first selected column is the legacy billID, not the ID that
						// rad_getID generated, so the failure message refers to netPay rows.
						setLastID(rs_d.getString(1));
						result_t += count;
						count = 0;
						System.out.println(i);
					} else {
						connTo.rollback();
						break;
					}
				}
			}

			System.out.println();
			if (result_t == total) {
				result = result_t;
			} else {
				result = -1;
			}
		} catch (SQLException e) {
			e.printStackTrace();
			result = -1;
		} finally {
			try {
				if (stmt != null)
					stmt.close();
				if (rs_c != null)
					rs_c.close();
				if (rs_d != null)
					rs_d.close();
				if (pstmt_bill != null)
					pstmt_bill.close();
				if (rs_admin != null)
					rs_admin.close();
				if (pstmt_admin != null)
					pstmt_admin.close();
				if (rs_member != null)
					rs_member.close();
				if (pstmt_member != null)
					pstmt_member.close();
			} catch (Exception exception) {
				;
			}
		}
		if (result == -1) {
			System.out.println("------->> Migrate fail! The last ID: " + getLastID());
		} else {
			System.out.println("------->> Migrate successfully!");
		}
		return result;

	}
}
