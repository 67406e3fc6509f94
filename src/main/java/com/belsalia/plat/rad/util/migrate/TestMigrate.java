/*
 * Cross-checks member balances held in the target database against the money column of the legacy
 * card_member table and prints tallies; nothing is inserted or updated. Positive type-0 balances
 * are read from memberProperty joined to member through connTo. Each row's username is then looked
 * up in card_member through connFromLaw with ps3. Every row is counted as matching, mismatching or
 * not found, and the collected memberIDs and usernames are printed after the loop.
 */
package com.belsalia.plat.rad.util.migrate;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;

public class TestMigrate extends LegacyMigrate {

	@Override
	public long migrate() {

		long result = -1L;
        int totalNum = 0;
        int currentNum = 0;
        Statement st = null;
        ResultSet rs = null;
        ResultSet rs2 = null;
        PreparedStatement ps = null;
        PreparedStatement ps2 = null;
        PreparedStatement ps3 = null;
        ResultSet rs3 = null;
        ResultSet rs4 = null;
        ResultSet rs5 = null;
        try {
        	st = connTo.createStatement();
        	String condition = "";
        	String sql = "SELECT a.memberid, a.balance, b.username FROM memberProperty a left join member b on a.memberid = b.memberid where PropertyType = 0 and balance > 0";
        	
        	// The filtered join is wrapped in a derived table so that COUNT(*) gives the number of
        	// rows rs2 will walk.
        	rs = st.executeQuery("SELECT COUNT(*) FROM ("+ sql + condition + ") t");
            if (rs.next()) {
                totalNum = rs.getInt(1);
            }
            
            // Executing on st again closes rs, which is why totalNum is read before this query.
            rs2 = st.executeQuery(sql); 
            sql = "INSERT INTO memberProperty(balanceID, memberID, propertyType, balance, status)"
            		+ " VALUES (rad_getID('memberProperty'), ?, ?, ?, '0')";
            ps = connTo.prepareStatement(sql);
            sql = "UPDATE memberProperty SET balance = balance + ? WHERE balanceID = ?";
            ps2 = connTo.prepareStatement(sql);

            sql = "select money from card_member where memberid = ?";
            ps3 = connFromLaw.prepareStatement(sql);
            int rightNum = 0;
            int incorrectNum = 0;
            int notFoundNum = 0;
            int incorrectPerLine = 0;
            StringBuffer stringBuffer1 = new StringBuffer();
            StringBuffer stringBuffer2 = new StringBuffer();
            StringBuffer stringBuffer3 = new StringBuffer();
            StringBuffer stringBuffer4 = new StringBuffer();
            for (int n = 1; n <= totalNum; n++) {
            	rs2.next();
            	// The legacy memberid column is matched against the target username. A null
            	// username from the left join matches nothing and lands in the not-found branch.
            	ps3.setString(1, rs2.getString("username"));
            	rs5 = ps3.executeQuery();
            	// Only the first card_member row returned for the user is compared.
            	if (rs5.next()) {
            		
					// Both values are read as float and compared with ==, so 10.5 and 10.50 match,
					// but any rounding difference counts as a mismatch.
					if (rs5.getFloat("money") == rs2.getFloat("balance")) {
						++rightNum;
					} else {
						System.out.println("" + rs2.getString("memberid") + " ; username: " + rs2.getString("username") + " ; balance: " + rs2.getFloat("balance") + " ; money: " + rs5.getFloat("money"));
						++incorrectNum;
						++incorrectPerLine;
						stringBuffer1.append("\ufffd\ufffd"+ incorrectNum +"\ufffd\ufffd" + rs2.getString("memberid") + ",");
						if (incorrectPerLine == 4) {
							stringBuffer1.append("\r\n");
						}
						// Builds a quoted, comma-separated list of usernames such as 'u1','u2',
						// ending with a trailing comma.
						stringBuffer2.append("'"+ rs2.getString("username") +"',");
					}
				} else {
					System.out.println("\ufffd\ufffd" + rs2.getString("memberid") + "\ufffd\ufffd\ufffd\ufffd" + rs2.getString("username") + "");
					++notFoundNum;
					stringBuffer3.append("\ufffd\ufffd"+ notFoundNum +"\ufffd\ufffd"+ rs2.getString("memberid") + ",");
					stringBuffer4.append("\ufffd\ufffd"+ notFoundNum +"\ufffd\ufffd"+ rs2.getString("username") + ",");
				}
            }
            // When the loop completes, every row has landed in exactly one of the three counters,
            // so they sum to totalNum.
            System.out.println("right: " + rightNum + "; incorrect: " + incorrectNum + "; notFound: " + notFoundNum);
            System.out.println(stringBuffer1);
            System.out.println("========================================================");
            System.out.println(stringBuffer2);
            System.out.println("========================================================");
            System.out.println(stringBuffer3);
            System.out.println(stringBuffer4);

            if (currentNum == totalNum) {
                result = currentNum;
            }
        } catch (SQLException e) {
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
                if(ps != null) {
                	ps.close();
                }
                if(ps2 != null) {
                	ps2.close();
                }
                if(ps3 != null) {
                	ps3.close();
                }
                if(rs3 != null) {
                	rs3.close();
                }
                if(rs4 != null) {
                	rs4.close();
                }
                if(rs5 != null) {
                	rs5.close();
                }
            } catch (Exception e) {
            }
        }
        if (result == -1L) {
            System.out.println("------->> Migrate fail! The last ID: " + getLastID());
        } else {
            System.out.println("------->> Migrate successfully!");
        }
        return result;
	}

}
