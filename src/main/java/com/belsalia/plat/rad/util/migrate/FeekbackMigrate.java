/*
 * Copies feedback rows that have a non-blank username from dy_advice in the LawTiku source into
 * the target feekback table, using the connections opened by LegacyMigrate. It counts the matching
 * rows first, then reads them with a second query and walks them by index up to that count, adding
 * one insert per row to a batch. Every 100 rows, and at the last row, the batch runs and is
 * committed only when its update counts add up to the batch size; otherwise that batch is rolled
 * back and the loop stops. The method returns the number migrated, or -1 on a shortfall or
 * SQLException.
 */
package com.belsalia.plat.rad.util.migrate;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;

/**
 * 反馈信息迁移。
 */
public class FeekbackMigrate extends LegacyMigrate {

    @Override
    public long migrate() {
        // Starts as failure; only a complete run replaces it with the migrated count.
        long iReturn = -1;
        Statement lawTikuStatement = null;
        ResultSet lawTikuCountResultSet = null;
        ResultSet lawTikuResultSet = null;
        PreparedStatement toPreStatement = null;
        try {
            // Preparing.
            lawTikuStatement = connFromLawTiku.createStatement();
            // How much?
            lawTikuCountResultSet = lawTikuStatement.executeQuery("SELECT COUNT(*) FROM dy_advice WHERE username IS NOT NULL AND username != ''");
            int total = 0;
            if (lawTikuCountResultSet.next()){
                total = lawTikuCountResultSet.getInt(1);
            }
            // The count was read before this runs, because running a new query on the same
            // Statement closes the count's ResultSet.
            lawTikuResultSet = lawTikuStatement.executeQuery("SELECT id, phone, email, title, r_t, content, r_content, username, forum_id, r_teacher," +
                    " t_date, r_date FROM dy_advice WHERE username IS NOT NULL AND username != ''");
            // memberID comes from a scalar subquery on the target member table, which yields NULL
            // when no member has that username; businessID, type, isRecommend, operator and status
            // are fixed, and the eight parameters carry username, content, t_date, email (into
            // sentEmail), r_content, r_date, title and forum_id (into referID).
            String toSQL = "INSERT INTO feekback (feekbackID, memberID, businessID, type, content, createDate, sentEmail, isRecommend, operator," +
                    " status, replyContent, operDate, title, referID) VALUES (rad_getID('feekback'), (SELECT memberID FROM member WHERE username=?)," +
                    " '000000000001', 0, ?, ?, ?, 0, 'migrate', 0, ?, ?, ?, ?)";
            // Executing.
            connTo.setAutoCommit(false);
            toPreStatement = connTo.prepareStatement(toSQL);
            // migrated holds rows in committed batches, while counter holds the update counts of
            // the batch just run.
            int migrated = 0;
            int counter = 0;
            // The loop is driven by the count, not by the result of next(), so it relies on the
            // second query returning at least total rows, each next() moving one row forward.
            for (int i = 1; i <= total; i++){
                lawTikuResultSet.next();
                String userName = lawTikuResultSet.getString("username");
                // Both queries leave out blank usernames, so every row read here is inserted and
                // the flushes fall on their counts.
                if (userName != null && !userName.trim().equals("")){
                    toPreStatement.setString(1, userName);
                    toPreStatement.setString(2, lawTikuResultSet.getString("content"));
                    toPreStatement.setString(3, lawTikuResultSet.getString("t_date"));
                    toPreStatement.setString(4, lawTikuResultSet.getString("email"));
                    toPreStatement.setString(5, lawTikuResultSet.getString("r_content"));
                    toPreStatement.setString(6, lawTikuResultSet.getString("r_date"));
                    toPreStatement.setString(7, lawTikuResultSet.getString("title"));
                    toPreStatement.setString(8, lawTikuResultSet.getString("forum_id"));
                    toPreStatement.addBatch();
                    // Example with total 250: batches run at i=100, 200 and 250, the last one
                    // holding 50 rows.
                    if (i % 100 == 0 || i == total) {
                        int[] tmpResult = toPreStatement.executeBatch();
                        for (int j = 0; j < tmpResult.length; j++) {
                            counter += tmpResult[j];
                        }
                        // A full batch must report 100 rows and the short last batch must report
                        // total%100, e.g. 50 for 250; when total is a multiple of 100 the last
                        // batch is full and the first test applies.
                        if (counter == 100 ||
                                (i == total && counter == total%100)) {
                            connTo.commit();
                            // Records the source id (column 1) of the last row in the committed
                            // batch, so after a failure getLastID names the end of the last
                            // committed batch.
                            setLastID(lawTikuResultSet.getString(1));
                            migrated += counter;
                            counter = 0;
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
            }
            System.out.println();
            // A break after a rollback leaves migrated below total, so iReturn stays -1 while
            // earlier committed batches remain in the target; with total 0 the loop never runs and
            // 0 is returned.
            if (migrated == total){
                iReturn = migrated;
            }
        } catch (SQLException e) {
            System.out.println("=============  FeekbackMigrate: \ufffd\ufffd\ufffd\u05b4\ufffd\ufffd\ufffd  =============");
            e.printStackTrace();
            iReturn = -1;
        } finally {
            // Exceptions while closing are swallowed, so they cannot change the result.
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
        // -1 covers both an SQLException and a batch count mismatch.
        if (iReturn == -1) {
            System.out.println("------->> FeekbackMigrate: Migrate fail! The last ID: " + getLastID());
        } else {
            System.out.println("------->> FeekbackMigrate: Migrate successfully!");
        }
        return iReturn;
    }

}
