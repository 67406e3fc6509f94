/*
 * Links questions to knowledge points by reading the point lists of tk_content1 to tk_content5 in
 * the LawTiku source and inserting one knowledgePoint_question row for each question and each
 * point that still exists. The no-argument migrate runs the per-table method for suffixes 1 to 5
 * in turn and folds the results with sum. Each per-table call gathers all its inserts into a
 * single batch and commits once, so a failure rolls back only that table's rows.
 */
package com.belsalia.plat.rad.util.migrate;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;

/**
 * 知识点与试题关联信息迁移。tk_content1~5
 */
public class KnowLedgeQuestionsMigrate extends LegacyMigrate {

	@Override
	public long migrate() {
		// Sums the results of tk_content1 to tk_content5; a failing table makes the total -1.
		long iReturn = -1;
		for (int i = 1; i <= 5; i++) {
			// The first result is taken as is rather than summed into the starting -1, which sum
			// would carry forward as failure.
			if (i==1) {
				iReturn = migrate("" + i);
			} else {
				iReturn = sum(iReturn, migrate("" + i));
			}
		}
		return iReturn;
	}

	/**
	 * Returns 0 on success and -1 on failure rather than a row count, so the total over all five
	 * tables is 0 or -1.
	 */
	public long migrate(String pre) {
		long iReturn = 0;

		Statement lawTikuStatement = null;
		ResultSet lawTikuResultSet = null;
		PreparedStatement toPreStatement = null;
		ResultSet pointRs = null;
		PreparedStatement pt = null;
		String sql = "";
		try {
			sql = "SELECT T_ID, point  FROM tk_content"+pre+" WHERE  point is not null ";
            // Used for each point to keep only IDs of tk_Point1 rows with IsDel = 0.
            pt = connFromLawTiku.prepareStatement("SELECT * FROM tk_Point1 WHERE IsDel = 0 AND ID = ?");
			// Preparing.
			lawTikuStatement = connFromLawTiku.createStatement();
			lawTikuResultSet = lawTikuStatement.executeQuery(sql);
			String toSQL = "INSERT INTO knowledgePoint_question(pointID,questionID,sequence,operator,createDate)values(?,?,?,?,now());";
			// Executing.
			connTo.setAutoCommit(false);
			toPreStatement = connTo.prepareStatement(toSQL);

			while (lawTikuResultSet.next()) {
                String tID = lawTikuResultSet.getString(1);
				String kPoint = lawTikuResultSet.getString(2);

				if (kPoint!=null && !kPoint.equals("") && !"".equals(kPoint)) {
					// Slashes are removed before splitting on commas, e.g. "12/,34" becomes
					// "12,34" and then the points 12 and 34.
					kPoint = kPoint.replaceAll("/", "");
					String[] pointL = kPoint.split(",");

					for (String point : pointL) {
                        // 跳过tk_content2中T_ID为3560的试题以及空的T_ID。
                        if ((pre.equals("2") && "3560".equals(tID))||"".equals(tID)) {
                            continue;
                        }

						toPreStatement.setString(1, point.trim());
						// questionID joins the table suffix and T_ID, e.g. "2_100" for T_ID 100 of
						// tk_content2.
						toPreStatement.setString(2, pre+"_"+tID);
						toPreStatement.setInt(3, 1);
						toPreStatement.setString(4, "migrate");
                        // A point that is not a number, or an empty one, names no point of
                        // tk_Point1 and is skipped like one.
                        try {
                            pt.setInt(1, Integer.parseInt(point.trim()));
                        } catch (NumberFormatException e) {
                            continue;
                        }
                        pointRs = pt.executeQuery();
                        // A link is added only when the lookup finds a matching live point in
                        // tk_Point1.
                        if (pointRs.next()) {
                            toPreStatement.addBatch();
                        }
                    }
				}

			}

			// All rows of this table go in one batch and one commit.
			toPreStatement.executeBatch();
			connTo.commit();

		} catch (SQLException e) {
			System.out.println("=============  KnowLedgeQuestionsMigrate: \ufffd\ufffd\ufffd\u05b4\ufffd\ufffd\ufffd   =============");
			e.printStackTrace();
			try {
				// Undoes every insert of this table, since none of them was committed yet.
				connTo.rollback();
			} catch (SQLException e1) {
				e1.printStackTrace();
			}
			iReturn = -1;
		} finally {
			try {
				if (lawTikuStatement != null) {
					lawTikuStatement.close();
				}
				if (lawTikuResultSet != null) {
					lawTikuResultSet.close();
				}
				if (toPreStatement != null) {
					toPreStatement.close();
				}
			} catch (Exception e2) {}
		}
		if (iReturn == -1) {
			System.out.println("------->> KnowLedgeQuestionsMigrate\ufffd\ufffd migrateParentID fail! The last ID: "
							+ getLastID());
		} else {
			System.out.println("------->> KnowLedgeQuestionsMigrate\ufffd\ufffd migrateParentID successfully!");
		}
		return iReturn;
	}

}
