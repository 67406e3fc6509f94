/*
 * Copies the categories of dy_Category in the LawTiku source into the target major table as majors
 * of business '000000000001'. It counts the rows, reads them with a second query, looks up the
 * business in the target and then inserts each row with its own execute call instead of a batch.
 * It does not change auto-commit, so whether each insert commits at once depends on the state of
 * the shared target connection. An SQLException ends the whole JVM.
 */
package com.belsalia.plat.rad.util.migrate;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;

/**
 * 老数据迁移, 教学专业迁移类.
 */
public class MajorMigrate extends LegacyMigrate {

    @Override
    public long migrate() {
        long iReturn = -1;
        Statement lawTikuStatement = null;
        ResultSet lawTikuCountResultSet = null;
        ResultSet lawTikuResultSet = null;
        PreparedStatement toPreStatement = null;
        try {
            // Preparing.
        	// 获取老系统中专业的个数.
			lawTikuStatement = connFromLawTiku.createStatement();
            // The count sets how many rows the loop reads.
            lawTikuCountResultSet = lawTikuStatement.executeQuery("SELECT COUNT(*) FROM dy_Category");
            int total = 0;
            if (lawTikuCountResultSet.next()){
                total = lawTikuCountResultSet.getInt(1);
            }
            System.out.println("\ufffd\ufffd\u02bc\ufffd\ufffd\ufffd\ufffdMajorMigrate\ufffd\ufffd\ufffd\ud8ec\u04bb\ufffd\ufffd\ufffd\u0421\ufffd" + total + "\ufffd\ufffd\ufffd\ufffd\ufffd\u00bc");
            lawTikuResultSet = lawTikuStatement.executeQuery("SELECT cat_id, cat_name, xh FROM dy_Category");
			// 机构businessID.
            String businessID = "";
            // If the business row is missing, businessID stays the empty string and rows are still
            // inserted with it.
            lawTikuCountResultSet = connTo.createStatement().executeQuery("SELECT businessID FROM business" +
            		" WHERE businessID = '000000000001'");
            if (lawTikuCountResultSet.next()){
                businessID = lawTikuCountResultSet.getString("businessID");
            } else {
                System.out.println("------->> MajorMigrate: \u00fb\ufffd\u0437\ufffd\ufffd\u027d\ufffd\ufffd\ufffd\ufffd\ufffd\ufffdbusinessID");
            }
			// majorView is the fixed string '1001', cat_name fills both majorName and shortName,
			// and xh fills sequence.
			String toSQL = "INSERT INTO major(majorID, businessID, majorName, majorView, shortName," +
					" sequence) VALUES (?, ?, ?, '1001', ?, ?)";
			// Executing.
			toPreStatement = connTo.prepareStatement(toSQL);
            int counter = 0;
            // Reads by index up to the count, with each next() moving one row forward.
            for (int i = 1; i <= total; i++){
                lawTikuResultSet.next();
				toPreStatement.setString(1, lawTikuResultSet.getString(1));
                toPreStatement.setString(2, businessID);
                toPreStatement.setString(3, lawTikuResultSet.getString(2));
                toPreStatement.setString(4, lawTikuResultSet.getString(2));
                toPreStatement.setString(5, lawTikuResultSet.getString(3));
                toPreStatement.execute();
                counter++;
            }
			System.out.println();
            // counter grows by one for each insert that did not throw.
            if (counter != total){
                iReturn = -1;
            } else {
                iReturn = counter;
            }
        } catch (SQLException e) {
            e.printStackTrace();
            iReturn = -1;
            // System.exit stops the JVM here, so the finally block and all later steps of the run
            // are skipped.
            System.exit(-1);
        } finally {
            try{
                if (lawTikuStatement != null){
                    lawTikuStatement.close();
                }
                if (lawTikuCountResultSet != null){
                    lawTikuCountResultSet.close();
                }
                if (lawTikuResultSet != null) {
                    lawTikuResultSet.close();
                }
                if (toPreStatement != null) {
                    toPreStatement.close();
                }
            } catch (Exception e2){
            }
        }
        // Here -1 can only come from a count mismatch, because an SQLException exits before this
        // point.
        if (iReturn == -1) {
            System.out.println("------->> MajorMigrate: Migrate fail! The last ID: " + getLastID());
        } else {
            System.out.println("------->> MajorMigrate: Migrate successfully!");
        }
        return iReturn;
    }
}
