/*
 * Copies each row of the legacy card_study table, read through connFromLaw, into studyCard through
 * connTo with auto-commit off. For every row, the target memberID and batchID are looked up in the
 * target database with two prepared queries before the insert is added to the batch. Rows are
 * committed 100 at a time, and the last committed card number is stored with setLastID; a short
 * batch is rolled back and ends the run. The result is the migrated count, or -1 after a rollback
 * or an SQLException.
 */
package com.belsalia.plat.rad.util.migrate;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;

public class StudyCardMigrate extends LegacyMigrate {

    @Override
    public long migrate() {
        long result = -1L;
        int totalNum = 0;
        int currentNum = 0;
        Statement st = null;
        ResultSet rs = null;
        ResultSet rs2 = null;
        PreparedStatement ps = null;
        PreparedStatement memberPs = null;
        PreparedStatement batchPs = null;
        ResultSet rs3 = null;
        ResultSet rs4 = null;
        try {
        	String defaultMemberId = getDefaultMemberID();
        	
            st = connFromLaw.createStatement();
            // Running the next query on st closes rs, so the count is read first. The count then
            // fixes how many times rs2 is advanced, so the table must not change between the two
            // queries.
            rs = st.executeQuery("SELECT COUNT(*) FROM card_study");
            if (rs.next()) {
                totalNum = rs.getInt(1);
            }
            System.out.println(totalNum + "");
            rs2 = st.executeQuery("SELECT CardNo, CardID, money, memberid, IsFlag, buyer, SaleDate, paydate, ActionType, ZhuangTai, HavePay FROM card_study");
            String sql = "INSERT INTO studyCard"
                    + "(cardID, agentID, memberID, cardNumber, price, expireDate, batchID, dispatchDate, rechargeDate, status)"
                    + " VALUES (?, ?, ?, ?, ?, ? ,?, ?, ?, ?)";
            connTo.setAutoCommit(false);
            ps = this.connTo.prepareStatement(sql);
            String saleDate = "";

            // IFNULL makes this query return exactly one row: the memberID of the first member
            // with that username, or defaultMemberId when none matches.
            memberPs = connTo.prepareStatement("SELECT IFNULL((SELECT memberID FROM member WHERE username=? LIMIT 1), ?) AS memberID");
            batchPs = connTo.prepareStatement("SELECT batchID FROM agentAccount WHERE agentID = ? and createDate = ?");
            int i = 0;
            
            for (int n = 1; n <= totalNum; n++) {
            	rs2.next();
            	ps.setString(1, rs2.getString("CardNo"));
            	
            	String seller = rs2.getString("buyer");

            	// A null, empty or exactly ten-space buyer leaves agentID null.
            	if (null != seller && !"".equals(seller) && !"          ".equals(seller)) {
            		ps.setString(2, rs2.getString("buyer"));
            	} else {
            		ps.setString(2, null);
            	}

            	String username = rs2.getString("memberid");

            	// A null username passes this test and is looked up; username = NULL matches
            	// nothing, so that row gets defaultMemberId. Only empty or exactly twenty-space
            	// values get a null memberID.
            	if(!"".equals(username) && !"                    ".equals(username)) {
            		memberPs.setString(1, username);
            		memberPs.setString(2, defaultMemberId);
            		rs3 = memberPs.executeQuery();

            		if (rs3.next()) {
            			ps.setString(3, rs3.getString("memberID"));
            		}
            	} else {
            		ps.setString(3, null);
            	}
            	ps.setString(4, rs2.getString("CardID"));
            	ps.setFloat(5, rs2.getFloat("money"));

            	int actionType = rs2.getInt("ActionType");

            	if (actionType == 1) {
            		ps.setString(6, "");
            	} else {
            		ps.setString(6, "");
            	}

            	saleDate = rs2.getString("SaleDate");

            	if(null != saleDate && !"".equals(saleDate) && null != seller && !"".equals(seller) && !"          ".equals(seller)) {
            		batchPs.setString(1, seller);
            		batchPs.setString(2, saleDate);
            		rs4 = batchPs.executeQuery();

            		// no agent account of that sale: no batch
            		ps.setString(7, null);
            		// When several agentAccount rows match, the batchID of the last one read is
            		// used.
            		while(rs4.next()) {
            			ps.setString(7, rs4.getString("batchID"));
            		}
            	} else {
            		ps.setString(7, null);
            	}

            	ps.setDate(8, rs2.getDate("SaleDate"));
            	ps.setDate(9, rs2.getDate("paydate"));
            	ps.setInt(10, rs2.getInt("ZhuangTai"));
            	
            	ps.addBatch();

            	// Commit every 100 rows; a short batch is rolled back and ends the migration
            	if ((n % 100 == 0) || n == totalNum) {
            		int[] n2 = ps.executeBatch();

            		for (int k = 0; k < n2.length; k++) {
            			i += n2[k];
            		}
            		if (i == 100 || (n == totalNum && i == totalNum % 100)) {
            			connTo.commit();
            			// Column 1 is CardNo, so this records the last card of the committed
            			// group.
            			setLastID(rs2.getString(1));
            			currentNum += i;
            			System.out.print(".");
            			if ((n % 1000 == 0) || (n == totalNum)) {
            				System.out.println("  currentNum:[" + n + "]");
            			}
            			i = 0;
            		} else {
            			connTo.rollback();
            			break;
            		}
            	}
            }

            System.out.println();
            // An empty source gives totalNum = 0, skips the loop and returns 0. A break leaves
            // currentNum short, so result stays -1.
            if (currentNum == totalNum) {
            	result = currentNum;
            }
		} catch (SQLException e) {
			System.out.println("=============  StudyCardMigrate \ufffd\ufffd\ufffd\u05b4\ufffd\ufffd\ufffd   =============");
			e.printStackTrace();
			result = -1L;
		} finally {
			try {
				if (st != null) {
					st.close();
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
				if (memberPs != null) {
					memberPs.close();
				}
				if (batchPs != null) {
					batchPs.close();
				}
				if (rs3 != null) {
					rs3.close();
				}
				if (rs4 != null) {
					rs4.close();
				}
			} catch (Exception e) {}
		}

		if (result == -1L) {
			System.out.println("=============  StudyCardMigrate: \ufffd\ufffd\ufffd\ufffd\u02a7\ufffd\ufffd! The last ID: " + getLastID() + "   =============");
		} else {
			System.out.println("=============  StudyCardMigrate: \ufffd\ufffd\ufffd\ufffd\u0279\ufffd! " + totalNum + "   =============");
		}
		return result;
    }
}
