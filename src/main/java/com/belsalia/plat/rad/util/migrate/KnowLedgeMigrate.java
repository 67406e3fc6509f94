/*
 * Copies knowledge points not marked deleted (IsDel != 1) from tk_Point1 in the LawTiku source
 * into the target knowledgePoint table. Like the feedback migration, it counts the rows first,
 * reads them by index up to that count and batches one insert per row, committing every 100 rows
 * and at the last row only when the update counts match the batch size. A mismatch rolls back the
 * current batch and ends the loop, so the method returns -1; otherwise it returns the number of
 * rows committed.
 */
package com.belsalia.plat.rad.util.migrate;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;

/**
 * 知识点迁移。
 */
public class KnowLedgeMigrate extends LegacyMigrate {

    @Override
    public long migrate() {
        long iReturn = -1;
        // Declared outside the try so the closing message can print it.
        int total = 0;
        Statement lawTikuStatement = null;
        ResultSet lawTikuCountResultSet = null;
        ResultSet lawTikuResultSet = null;
        PreparedStatement toPreStatement = null;
        try {
            // Preparing.
            lawTikuStatement = connFromLawTiku.createStatement();
            // How much?
            lawTikuCountResultSet = lawTikuStatement.executeQuery("SELECT COUNT(*) FROM tk_Point1 WHERE IsDel != 1");
            if (lawTikuCountResultSet.next()){
                total = lawTikuCountResultSet.getInt(1);
            }
            System.out.println("\u04bb\ufffd\ufffd\ufffd\u0421\ufffd" + total + "\ufffd\ufffd\ufffd\ufffd\ufffd\u00bc");
            // Columns are read by position below, so the order of this select list must match the
            // parameter order of the insert.
            lawTikuResultSet = lawTikuStatement.executeQuery("SELECT ID, Forum_id, T_Chapter, " +
                    "   Point, Op, AddTime, " +
                    "   EachNum, ShowType, IsDel," +
                    "   MoreHttp, pointNum FROM tk_Point1 WHERE IsDel != 1");
            // All twelve columns are parameters; the last one, yearNo, always gets the same
            // literal string.
            String toSQL = "INSERT INTO knowledgePoint(pointID, courseID, chapterID, " +
                    "   pointName,operator,operDate,displayCount,displayManner,status, " +
                    "   explainURL, pointNo,yearNo) VALUES (?,?,?, ?,?,?, ?,?,?, ?,?,?)";
            // Executing.
            connTo.setAutoCommit(false);
            toPreStatement = connTo.prepareStatement(toSQL);
            int migrated = 0;
            int counter = 0;
            for (int i = 1; i <= total; i++){
                lawTikuResultSet.next();
                toPreStatement.setString(1, lawTikuResultSet.getString(1));
                toPreStatement.setString(2, lawTikuResultSet.getString(2));
                toPreStatement.setString(3, lawTikuResultSet.getString(3));
                toPreStatement.setString(4, lawTikuResultSet.getString(4));
                toPreStatement.setString(5, lawTikuResultSet.getString(5));
                toPreStatement.setDate(6,lawTikuResultSet.getDate(6));
                toPreStatement.setInt(7, lawTikuResultSet.getInt(7));
                // displayManner is ShowType shifted up by one, e.g. 0 becomes 1 and 1 becomes 2; a
                // NULL ShowType reads as 0 through getInt and becomes 1.
                toPreStatement.setInt(8, lawTikuResultSet.getInt(8) + 1);
                // status inverts IsDel: the query already left out IsDel 1, so IsDel 0 gives
                // status 1 and any other value gives 0.
                if (lawTikuResultSet.getInt(9) == 0){
                    toPreStatement.setInt(9, 1);
                } else {
                    toPreStatement.setInt(9, 0);
                }
                toPreStatement.setString(10, lawTikuResultSet.getString(10));
                toPreStatement.setString(11, lawTikuResultSet.getString(11));
                toPreStatement.setString(12, "2007");
                toPreStatement.addBatch();
                // Flush points are every 100th row and the last row, e.g. i=100, 200 and 230 for a
                // total of 230.
                if (i % 100 == 0 || i == total) {
                    int[] tmpResult = toPreStatement.executeBatch();
                    for (int j = 0; j < tmpResult.length; j++) {
                        counter += tmpResult[j];
                    }
                    // With a total of 230 the last batch must report 30 updates; every full batch
                    // must report 100.
                    if (counter == 100 ||
                            (i == total && counter == total%100)) {
                        connTo.commit();
                        // Keeps the ID of the last row in the committed batch for the failure
                        // message.
                        setLastID(lawTikuResultSet.getString(1));
                        migrated += counter;
                        counter = 0;
                        // One dot is printed per committed batch, and a line with the row number
                        // follows every 1000 rows and at the end.
                        System.out.print(".");
                        if (i % 1000 == 0 || i == total) {
                            System.out.println("  currentNum:[" + i + "]");
                        }
                    } else {
                        // 批次写入数量不符时回滚并停止迁移。
                        connTo.rollback();
                        break;
                    }
                }
            }
            // These are equal only when every batch committed; with zero rows both are 0 and 0 is
            // returned.
            if (migrated == total){
                iReturn = migrated;
            }
        } catch (SQLException e) {
            System.out.println("=============  KnowLedgeMigrate: \ufffd\ufffd\ufffd\u05b4\ufffd\ufffd\ufffd   =============");
            e.printStackTrace();
            iReturn = -1;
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
        // The failure message prints the last committed ID, and the success message prints the
        // counted total.
        if (iReturn == -1) {
            System.out.println("=============  KnowLedgeMigrate: \ufffd\ufffd\ufffd\ufffd\u02a7\ufffd\ufffd! The last ID: "
                    + getLastID() + "   =============");
        } else {
            System.out.println("=============  KnowLedgeMigrate: \ufffd\ufffd\ufffd\ufffd\u0279\ufffd! " + total + "   =============");
        }
        return iReturn;
    }

}
