/*
 * Copies each row of the legacy tk_CellCenter table, read through connFromLawTiku, into unitQuiz
 * through connTo with auto-commit off. Columns are bound by position, so the order of the SELECT
 * list must match the INSERT column list. Rows are batched and committed 100 at a time. A batch
 * whose summed update count falls short is rolled back and stops the run, and the result is the
 * migrated count or -1.
 */
package com.belsalia.plat.rad.util.migrate;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;

public class UnitQuizMigrate extends LegacyMigrate {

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
        	rs = st.executeQuery("SELECT COUNT(*) FROM tk_CellCenter");
            if (rs.next()) {
                totalNum = rs.getInt(1);
            }
            System.out.println("" + totalNum + "");
            // Reusing st closes rs, so the count is taken first; totalNum then decides how many
            // rows are read from rs2.
            rs2 = st.executeQuery("SELECT ID, CellName, Forum_id, Verify, CYear, CreateTime, CreateRen, IsFlag, NText FROM tk_CellCenter");
            String sql = "INSERT INTO unitQuiz"
                    + "(unitQuizID, unitQuizName, courseID, courseEntities,yearNo,createDate,operator,status,comment)"
                   	+"                     VALUES (?,          ?,            ?,        ?,             ?,     ?,         ?,       ?,     ?)";
            connTo.setAutoCommit(false);
            ps = connTo.prepareStatement(sql);

            int j = 0;
            for (int n = 1; n <= totalNum; n++) {
            	rs2.next();
            	
            	// Position mapping: ID to unitQuizID, CellName to unitQuizName, Forum_id to
            	// courseID, Verify to courseEntities, CYear to yearNo, CreateTime to createDate,
            	// CreateRen to operator, IsFlag to status, NText to comment.
            	ps.setString(1, rs2.getString(1));
            	ps.setString(2, rs2.getString(2));
            	ps.setString(3, rs2.getString(3));
            	ps.setString(4, rs2.getString(4));
            	// getInt turns a SQL NULL into 0, so missing years and flags are stored as 0.
            	ps.setInt(5, rs2.getInt(5));
            	ps.setDate(6, rs2.getDate(6));
            	ps.setString(7, rs2.getString(7));
            	ps.setInt(8, rs2.getInt(8));
            	ps.setString(9, rs2.getString(9));
            	
            	ps.addBatch();

            	// Commit every 100 rows; a short batch is rolled back and ends the migration
            	if ((n % 100 == 0) || n == totalNum) {
            		int[] n2 = ps.executeBatch();

            		for (int k = 0; k < n2.length; k++) {
            			j += n2[k];
            		}
            		// With 1,234 rows the final batch holds 34, and 1234 % 100 = 34, so it
            		// commits. The last row ID is then recorded, and a progress line prints every
            		// 1,000 rows and at the end.
            		if (j == 100 || (n == totalNum && j == totalNum % 100)) {
            			connTo.commit();
            			setLastID(rs2.getString(1));
            			currentNum += j;
            			System.out.print(".");
            			if ((n % 1000 == 0) || (n == totalNum)) {
            				System.out.println("  currentNum:[" + n + "]");
            			}
            			j = 0;
            		} else {
            			connTo.rollback();
            			break;
            		}
            	}
            }
            System.out.println();
            if (currentNum == totalNum) {
            	result = currentNum;
            }
		} catch (SQLException e) {
			System.out.println("=============  UnitQuizMigrate: \ufffd\ufffd\ufffd\u05b4\ufffd\ufffd\ufffd   =============");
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
			System.out.println("=============  UnitQuizMigrate: \ufffd\ufffd\ufffd\ufffd\u02a7\ufffd\ufffd! The last ID: " + getLastID() + "   =============");
		} else {
			System.out.println("=============  UnitQuizMigrate: \ufffd\ufffd\ufffd\ufffd\u0279\ufffd! " + totalNum + "   =============");
		}
		return result;
	}
}
