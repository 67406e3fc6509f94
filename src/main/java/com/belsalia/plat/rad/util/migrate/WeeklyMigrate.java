/*
 * Copies each row of the legacy answeekly table, read through connFromLawTiku, into weekly through
 * connTo, always with status 0. Rows are read by column name, batched, and committed 100 at a
 * time; a short batch is rolled back and ends the loop. The result is the number of migrated rows,
 * or -1 after a rollback or an SQLException, and the last committed id is reported on failure.
 */
package com.belsalia.plat.rad.util.migrate;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;

public class WeeklyMigrate extends LegacyMigrate{

	@Override
	public long migrate() {
		long result = -1L;
        int totalNum = 0;
        int currentNum = 0;
        Statement st = null;
        ResultSet rs = null;
        ResultSet rs2 = null;
        PreparedStatement ps = null;
        try {
        	st = connFromLawTiku.createStatement();
        	rs = st.executeQuery("SELECT COUNT(*) FROM answeekly");
            if (rs.next()) {
                totalNum = rs.getInt(1);
            }
            // Reusing st closes rs, so totalNum is read before this query and then bounds the
            // loop.
            rs2 = st.executeQuery("SELECT id, ayear, forum_id, dateid, title, content, templetid, op, grade, addtime FROM answeekly");
            String sql = "INSERT INTO weekly"
                    + " (weeklyID, courseID, yearNo, issue, weeklyName, templateID, content, operator, createDate, status)"
                    + " VALUES (?, ?, ?, ?, ?, ?, ?, ?, ?, 0)";
            connTo.setAutoCommit(false);
            ps = connTo.prepareStatement(sql);

            int j = 0;
            for (int n = 1; n <= totalNum; n++) {
            	rs2.next();
            	
            	ps.setString(1, rs2.getString("id"));
            	ps.setString(2, rs2.getString("forum_id"));
            	ps.setString(3, rs2.getString("ayear"));
            	ps.setString(4, rs2.getString("dateid"));
            	ps.setString(5, rs2.getString("title"));
            	ps.setString(6, rs2.getString("templetid"));
            	ps.setString(7, rs2.getString("content"));
            	ps.setString(8, rs2.getString("op"));
            	// addtime is bound as a string rather than a date, so its text must be in a form
            	// the createDate column accepts.
            	ps.setString(9, rs2.getString("addtime"));
            	
            	ps.addBatch();

            	// Commit every 100 rows; a short batch is rolled back and ends the migration
            	if ((n % 100 == 0) || n == totalNum) {
            		int[] n2 = ps.executeBatch();

            		for (int k = 0; k < n2.length; k++) {
            			j += n2[k];
            		}
            		// For 300 rows the last batch holds 100, and 300 % 100 = 0, so it is the j ==
            		// 100 test that commits it.
            		if (j == 100 || (n == totalNum && j == totalNum % 100)) {
            			connTo.commit();
            			setLastID(rs2.getString(1));
            			currentNum += j;
            			System.out.print(".");
            			j = 0;
            		} else {
            			connTo.rollback();
            			break;
            		}
            	}
            }
            System.out.println();
            // An empty answeekly table gives 0 rows, so the method returns 0 rather than -1.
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
			} catch (Exception e) {}
		}

		if (result == -1L) {
			System.out.println("------->> Migrate fail! The last ID: " + getLastID());
		} else {
			System.out.println("------->> Migrate successfully!");
		}
		return result;
	}

}
