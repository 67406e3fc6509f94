/*
 * Copies legacy question-and-answer data from the connFromLawTiku source into the faq, faqRecycled
 * and faqScore tables on connTo, one pass for each numbered source table suffix from 1 to 5.
 * migrate() runs migrateFaq and then migrateContinue for each suffix, keying topics as
 * serial_topicId and replies as serial_r_replyId. It then rewrites answerer usernames to admin IDs
 * in one transaction. addition() loads score_m pairs through migrateComment and
 * migrateCommentReply into faqScore, using the same faqID formats. Every pass turns off
 * auto-commit on connTo and commits in groups, so work committed before a failure stays in place.
 */
package com.belsalia.plat.rad.util.migrate;

import com.mysql.jdbc.exceptions.MySQLIntegrityConstraintViolationException;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;

/**
 * Relies on LegacyMigrate for the two connections and for setLastID and getLastID, which carry the
 * last committed source ID into the failure messages.
 */
public class FaqMigrate extends LegacyMigrate {
    /**
     * Sums the pass results: a successful pass adds its inserted row count and a failed pass adds
     * -1, so the total alone does not show whether a pass failed. The answerer rewrite below runs
     * even after failed passes, and its own failure is only printed.
     */
    @Override
    public long migrate() {
        long total = 0;
        // For each suffix, topics are inserted before their replies; reply rows set parentID to
        // the serial_topicId key that migrateFaq gives their topic.
        for (int i = 1; i <= 5; i++) {
            System.out.println("=============  \ufffd\ufffd\u02bc\u05b4\ufffd\ufffdFaqMigrate.migrateFaq\ufffd\ufffd" + String.valueOf(i) + "\ufffd\ufffd   =============");
            total += this.migrateFaq(String.valueOf(i));
            System.out.println("=============  \ufffd\ufffd\u02bc\u05b4\ufffd\ufffdFaqMigrate.migrateContinue\ufffd\ufffd" + String.valueOf(i) + "\ufffd\ufffd   =============");
            total += this.migrateContinue(String.valueOf(i));
        }

        Statement stmt = null;

        try {
            // Replaces each answerer that matches an adminUser username with that user's adminID;
            // rows whose answerer matches no username are left for the next statement.
            String sql = "update faq set answerer = (select adminID from adminUser where adminUser.username = faq.answerer) where answerer in (select username from adminUser);";
            connTo.setAutoCommit(false);
            stmt = connTo.createStatement();
            stmt.execute(sql);
            // Must run after the first update, because it treats every answerer that is not yet an
            // adminID as unmatched. Only answered rows (answerTime set) get the fixed fallback
            // admin's ID.
            stmt.execute("update faq set answerer = (select adminID from adminUser where adminUser.username='oldUser') where answerer not in (select adminID from adminUser) and answerTime is not null;");
            // Both updates commit together, so a failure in either leaves answerer values as they
            // were.
            connTo.commit();
        } catch (SQLException e) {
            try {
                System.out.println("=============  \ufffd\ufffd\ufffd\ufffd\u02a6\ufffd\ufffd\u05ea\ufffd\ufffd\ufffd\ufffd\ud87f   =============");
                // The rollback's own exception is swallowed so that the original exception still
                // gets printed.
                connTo.rollback();
            } catch (SQLException e1) {
            }
            e.printStackTrace();
        } finally {
            try {
                if (stmt != null) {
                    stmt.close();
                }
            } catch (SQLException e) {
            }
        }
        return total;
    }

    /**
     * Each helper returns 0 on success and -1 on failure, so the total is zero or minus the number
     * of failed passes, not a row count.
     */
    public long addition() {
        long total = 0;
        for (int i = 1; i <= 5; i++) {
            System.out.println("=============  \ufffd\ufffd\u02bc\u05b4\ufffd\ufffdFaqMigrate.migrateComment\ufffd\ufffd" + String.valueOf(i) + "\ufffd\ufffd   =============");
            total += this.migrateComment(String.valueOf(i));

            System.out.println("=============  \ufffd\ufffd\u02bc\u05b4\ufffd\ufffdFaqMigrate.migrateCommentReply\ufffd\ufffd" + String.valueOf(i) + "\ufffd\ufffd   =============");
            total += this.migrateCommentReply(String.valueOf(i));
        }
        return total;
    }

    /**
     * Reads score_m from the topic table for one suffix and inserts one faqScore row per
     * member:score pair, keyed to the topic's faq row serial_topicId. Duplicate-key inserts are
     * counted as ignored and skipped; any other SQLException ends the pass with -1.
     */
    private long migrateComment(String serial) {
        long result = 0;

        Statement topicStmt = null;
        ResultSet pRs = null;
        ResultSet rsNum = null;
        PreparedStatement ppFaq = null;

        int num = 0, ignored = 0;
        try {
            topicStmt = connFromLawTiku.createStatement();
            String sql = "";

            connTo.setAutoCommit(false);
            // The count sets how many rows the loop reads, and it uses the same filter as the data
            // query below.
            rsNum = topicStmt.executeQuery("SELECT COUNT(*) FROM dy_topic" + serial + " WHERE score_m IS NOT NULL");
            if (rsNum.next()) {
                num = rsNum.getInt(1);
            }
            System.out.println("\u04bb\ufffd\ufffd\ufffd\u0421\ufffd" + num + "\ufffd\ufffd\ufffd\ufffd\ufffd\u00bc");
            pRs = topicStmt.executeQuery("SELECT topic_id, score_m FROM dy_topic" + serial + " WHERE score_m IS NOT NULL");
            // The member is resolved by username inside the insert, so the pair's first half must
            // be a member username on connTo.
            sql = "INSERT INTO faqScore(faqID, memberID, faqScore, createTime, showReply) VALUES (?, (SELECT memberID FROM member WHERE username=?), ?, ?, 0)";
            ppFaq = connTo.prepareStatement(sql);
            int currentNum = 0;
            String forumId = null;
            String memberId = null;
            String score = null;
            // pRs.next() is called once per counted row without checking its result, so the loop
            // relies on the count and the data query returning the same rows.
            for (int i = 1; i <= num; i++) {
                pRs.next();
                forumId = pRs.getString("score_m");
                if (forumId != null) {
                    forumId = forumId.trim();
                } else {
                    forumId = "";
                }
                if (forumId.equals("")) {
                    ignored++;
                    continue;
                }
                // score_m holds "member:score" pairs separated by '|'
                String[] forumIds = forumId.split("\\|");
                for (int j = 0; j < forumIds.length; j++) {
                    String[] content = forumIds[j].split(":");
                    // Drops malformed pairs. For example "m1:5|m2|:3" yields "m1:5" (kept), "m2"
                    // (one part, skipped) and ":3" (empty member, skipped).
                    if (content.length != 2 || content[0] == null || content[0].equals("")) continue;
                    memberId = content[0];
                    score = content[1];

                    // topic_id is read again from the current row for each pair, so every pair of
                    // one row gets the same faqID.
                    ppFaq.setString(1, serial + "_" + pRs.getString("topic_id"));
                    ppFaq.setString(2, memberId);
                    ppFaq.setString(3, score);
                    ppFaq.setString(4, "1949-10-01");

                    // Only MySQL integrity-constraint violations are tolerated here; the pair
                    // still advances currentNum.
                    try {
                        ppFaq.execute();
                    } catch (MySQLIntegrityConstraintViolationException e) {
                        ignored++;
                    }
                    currentNum++;
                }
                // currentNum counts pairs but is checked once per source row, so a commit happens
                // only when a row ends on a multiple of 100 pairs, or on the last row. A row that
                // adds no pairs while currentNum is 0 also commits.
                if ((currentNum % 100 == 0) || (i == num)) {
                    connTo.commit();
                }
            }
            System.out.println();
        } catch (SQLException e) {
            System.out.println("=============  FaqMigrate.migrateComment\ufffd\ufffd" + serial + "\ufffd\ufffd\ufffd\ufffd\ufffd\u05b4\ufffd\ufffd\ufffd   =============");
            e.printStackTrace();
            // On failure, inserts since the last commit are neither committed nor rolled back
            // here.
            result = -1;
        } finally {
            try {
                if (topicStmt != null) {
                    topicStmt.close();
                }
                if (rsNum != null) {
                    rsNum.close();
                }
                if (pRs != null) {
                    pRs.close();
                }
                if (ppFaq != null) {
                    ppFaq.close();
                }
            } catch (Exception e) {
            }
        }
        // The success message prints num, the number of source rows, not the number of pairs
        // inserted.
        if (result == -1) {
            System.out.println("=============  FaqMigrate.migrateComment\ufffd\ufffd" + serial + "\ufffd\ufffd: \ufffd\ufffd\ufffd\ufffd\u02a7\ufffd\ufffd! The last ID: " + getLastID() + "   =============");
        } else {
            System.out.println("=============  FaqMigrate.migrateComment\ufffd\ufffd" + serial + "\ufffd\ufffd: \ufffd\ufffd\ufffd\ufffd\u0279\ufffd! " + num + " - ignored:" + ignored + "   =============");
        }
        return result;
    }

    /**
     * Same flow as migrateComment, but reads score_m from the reply table and keys scores to the
     * reply's faq row serial_r_replyId.
     */
    private long migrateCommentReply(String serial) {
        long result = 0;

        Statement topicStmt = null;
        ResultSet pRs = null;
        ResultSet rsNum = null;
        PreparedStatement ppFaq = null;

        int num = 0, ignored = 0;
        try {
            topicStmt = connFromLawTiku.createStatement();
            String sql = "";

            connTo.setAutoCommit(false);
            rsNum = topicStmt.executeQuery("SELECT COUNT(*) FROM dy_reply" + serial + " WHERE score_m IS NOT NULL");
            if (rsNum.next()) {
                num = rsNum.getInt(1);
            }
            System.out.println("\u04bb\ufffd\ufffd\ufffd\u0421\ufffd" + num + "\ufffd\ufffd\ufffd\ufffd\ufffd\u00bc");
            pRs = topicStmt.executeQuery("SELECT reply_id, score_m FROM dy_reply" + serial + " WHERE score_m IS NOT NULL");
            sql = "INSERT INTO faqScore(faqID, memberID, faqScore, createTime, showReply) VALUES (?, (SELECT memberID FROM member WHERE username=?), ?, ?, 0)";
            ppFaq = connTo.prepareStatement(sql);
            int currentNum = 0;
            String forumId = null;
            String memberId = null;
            String score = null;
            for (int i = 1; i <= num; i++) {
                pRs.next();
                forumId = pRs.getString("score_m");
                if (forumId != null) {
                    forumId = forumId.trim();
                } else {
                    forumId = "";
                }
                if (forumId.equals("")) {
                    ignored++;
                    continue;
                }
                // score_m holds "member:score" pairs separated by '|'
                String[] forumIds = forumId.split("\\|");
                for (int j = 0; j < forumIds.length; j++) {
                    String[] content = forumIds[j].split(":");
                    if (content.length != 2 || content[0] == null || content[0].equals("")) continue;
                    memberId = content[0];
                    score = content[1];

                    // Must match the faqID format that migrateContinue gives replies, or the score
                    // refers to no reply.
                    ppFaq.setString(1, serial + "_r_" + pRs.getString("reply_id"));
                    ppFaq.setString(2, memberId);
                    ppFaq.setString(3, score);
                    ppFaq.setString(4, "1949-10-01");

                    try {
                        ppFaq.execute();
                    } catch (MySQLIntegrityConstraintViolationException e) {
                        ignored++;
                    }
                    currentNum++;
                }
                if ((currentNum % 100 == 0) || (i == num)) {
                    connTo.commit();
                }
            }
            // Commits whatever the loop left pending, including when num is zero and the loop
            // never runs.
            connTo.commit();
            System.out.println();
        } catch (SQLException e) {
            System.out.println("=============  FaqMigrate.migrateCommentReply\ufffd\ufffd" + serial + "\ufffd\ufffd\ufffd\ufffd\ufffd\u05b4\ufffd\ufffd\ufffd   =============");
            e.printStackTrace();
            result = -1;
        } finally {
            try {
                if (topicStmt != null) {
                    topicStmt.close();
                }
                if (rsNum != null) {
                    rsNum.close();
                }
                if (pRs != null) {
                    pRs.close();
                }
                if (ppFaq != null) {
                    ppFaq.close();
                }
            } catch (Exception e) {
            }
        }
        if (result == -1) {
            System.out.println("=============  FaqMigrate.migrateCommentReply\ufffd\ufffd" + serial + "\ufffd\ufffd: \ufffd\ufffd\ufffd\ufffd\u02a7\ufffd\ufffd! The last ID: " + getLastID() + "   =============");
        } else {
            System.out.println("=============  FaqMigrate.migrateCommentReply\ufffd\ufffd" + serial + "\ufffd\ufffd: \ufffd\ufffd\ufffd\ufffd\u0279\ufffd! " + num + " - ignored:" + ignored + "   =============");
        }
        return result;
    }

    /**
     * Copies one suffix's replies that have a t_forum_id into faq as child rows of their topic,
     * and records deleted ones in faqRecycled. Returns the inserted count only when every counted
     * row was committed, otherwise -1.
     */
    private long migrateContinue(String serial) {
        // Starts at -1 so that an early break or a short count leaves the pass marked as failed.
        long result = -1;

        Statement topicStmt = null;
        ResultSet pRs = null;
        ResultSet rsNum = null;
        PreparedStatement ppReply = null;
        PreparedStatement ppDelFaq = null;

        String memberID = null;

        int num = 0;

        int currentLines = 0, dc = 0, lineNum = 0;
        try {
            memberID = null;
            topicStmt = connTo.createStatement();
            // Looks up, on connTo, the default member ID that the inserts below use when r_author
            // matches no member.
            rsNum = topicStmt.executeQuery("SELECT memberID FROM member WHERE username='\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\u00fb\ufffd'");
            if (rsNum.next()) {
                memberID = rsNum.getString(1);
            }
            // From here, reads go to the source connection; the lookup result set above is
            // replaced by the count below.
            topicStmt = connFromLawTiku.createStatement();
            connTo.setAutoCommit(false);
            // The count uses the same filter as the data query, so num is the number of rows
            // expected from pRs.
            rsNum = topicStmt.executeQuery("SELECT COUNT(*) FROM dy_reply" + serial + " WHERE t_forum_id IS NOT NULL");
            if (rsNum.next()) {
                num = rsNum.getInt(1);
            }
            System.out.println("\u04bb\ufffd\ufffd\ufffd\u0421\ufffd" + num + "\ufffd\ufffd\ufffd\ufffd\ufffd\u00bc");
            pRs = topicStmt.executeQuery("SELECT topic_id, reply_id, r_author, r_message, r_tanswer, t_date, r_teacher, r_ttime, t_reply_read, t_reply_isdel, t_reply_isshow, t_forum_id, r_chapter, t_reply_subject, issy FROM dy_reply" + serial + " WHERE t_forum_id IS NOT NULL");
            // unknown authors fall back to the default member looked up above
            String toSQL = "INSERT INTO faq (faqID, categoryID, memberID, courseID, parentID, classID, majorID, title, hit, essential, isPrivate, hasLocked, content, createTime, expireDate, answer, answerer, answerTime, hasVerified, faqStatus, authorRead) VALUES (?, 'migrate', IFNULL((SELECT memberID FROM member WHERE username=? LIMIT 1), '" + memberID + "'), ?, ?, ?, ?, ?, 0, 0, ?, 0, ?, ?, '1949-10-01', ?, ?, ?, 0, 0, ?)";
            ppReply = connTo.prepareStatement(toSQL);
            // Recycled entries resolve the member the same way as the faq insert, falling back to
            // the default member.
            String delSQL = "INSERT INTO faqRecycled VALUES (rad_getID('faqRecycled'), IFNULL((SELECT memberID FROM member WHERE username=? LIMIT 1), '" + memberID + "'), NULL, ?, '1949-10-01')";
            ppDelFaq = connTo.prepareStatement(delSQL);
            for (int i = 1; i <= num; i++) {
                if (pRs.next()) {

                    // Reply keys use the _r_ infix, so they cannot collide with serial_topicId
                    // topic keys from the same suffix.
                    ppReply.setString(1, serial + "_r_" + pRs.getString("reply_id"));
                    ppReply.setString(2, pRs.getString("r_author"));
                    ppReply.setString(3, pRs.getString("t_forum_id"));
                    // parentID points to the topic's faq row as created by migrateFaq for the same
                    // suffix.
                    ppReply.setString(4, serial + "_" + pRs.getString("topic_id"));
                    ppReply.setString(5, pRs.getString("issy"));
                    ppReply.setString(6, serial);
                    ppReply.setString(7, pRs.getString("t_reply_subject"));
                    ppReply.setString(8, pRs.getString("t_reply_isshow"));
                    String content = pRs.getString("r_message");
                    // Messages longer than 23552 characters are cut to that length, and dc counts
                    // how many were cut for the final message.
                    if ((content != null) && (content.length() > 23552)) {
                        content = content.substring(0, 23552);
                        dc++;
                    }
                    ppReply.setString(9, content);
                    ppReply.setString(10, pRs.getString("t_date"));
                    ppReply.setString(11, pRs.getString("r_tanswer"));
                    ppReply.setString(12, pRs.getString("r_teacher"));
                    ppReply.setString(13, pRs.getString("r_ttime"));
                    ppReply.setString(14, pRs.getString("t_reply_read"));
                    ppReply.addBatch();

                    // getInt returns 0 for SQL NULL, so only rows whose flag is exactly 1 get a
                    // recycled entry.
                    if (pRs.getInt("t_reply_isdel") == 1) {
                        ppDelFaq.setString(1, pRs.getString("r_author"));
                        ppDelFaq.setString(2, serial + "_r_" + pRs.getString("reply_id"));
                        ppDelFaq.addBatch();
                    }
                    // Flushes both batches every 100 rows and on the last row; faqRecycled update
                    // counts are not checked.
                    if ((i % 100 == 0) || (i == num)) {
                        int[] results = ppReply.executeBatch();
                        ppDelFaq.executeBatch();
                        // Sums the per-statement update counts; a driver that reports
                        // Statement.SUCCESS_NO_INFO instead of counts makes the sum miss the check
                        // below.
                        for (int j = 0, nSize = results.length; j < nSize; j++) {
                            currentLines += results[j];
                        }
                        // For example, with num = 250, batches end at i = 100, 200 and 250; the
                        // last holds 50 rows and 250 % 100 = 50, so it commits. With num = 300 the
                        // last batch is full and passes the first test.
                        if ((currentLines == 100) || ((i == num) && (currentLines == (num % 100)))) {
                            connTo.commit();
                            // Column 2 of this query is reply_id, so the last ID is the final
                            // reply of the committed batch.
                            setLastID(pRs.getString(2));
                            lineNum += currentLines;
                            System.out.print(".");
                            if ((i % 1000 == 0) || (i == num)) {
                                System.out.println("  currentNum:[" + i + "]");
                            }
                        } else {
                            // A short batch rolls back both pending batches and stops the pass;
                            // earlier committed batches remain.
                            connTo.rollback();
                            break;
                        }
                        currentLines = 0;
                    }
                }
            }
            System.out.println();
            // lineNum equals num only when every batch committed, so a break or fewer rows than
            // counted leaves result at -1.
            if (lineNum == num) {
                result = lineNum;
            }
        } catch (SQLException e) {
            System.out.println("------->> FaqMigrate.migrateContinue\ufffd\ufffd" + serial + "\ufffd\ufffd\ufffd\ufffd\ufffd\u05b4\ufffd\ufffd\ufffd");
            e.printStackTrace();
            result = -1;
        } finally {
            try {
                if (topicStmt != null) {
                    topicStmt.close();
                }
                if (rsNum != null) {
                    rsNum.close();
                }
                if (pRs != null) {
                    pRs.close();
                }
                if (ppReply != null) {
                    ppReply.close();
                }
                if (ppDelFaq != null) {
                    ppDelFaq.close();
                }
            } catch (Exception e) {
            }
        }
        if (result == -1) {
            System.out.println("------->> FaqMigrate.migrateContinue\ufffd\ufffd" + serial + "\ufffd\ufffd: \ufffd\ufffd\ufffd\ufffd\u02a7\ufffd\ufffd! The last ID: " + getLastID());
        } else {
            System.out.println("------->> FaqMigrate.migrateContinue\ufffd\ufffd" + serial + "\ufffd\ufffd: \ufffd\ufffd\ufffd\ufffd\u0279\ufffd! " + num + " - d:" + dc);
        }
        return result;
    }

    /**
     * Copies every row of one suffix's topic table into faq and records deleted topics in
     * faqRecycled, using the same batching, commit check and result rules as migrateContinue.
     */
    private long migrateFaq(String serial) {
        long result = -1;

        Statement topicStmt = null;
        ResultSet pRs = null;
        ResultSet rsNum = null;
        PreparedStatement ppFaq = null;
        PreparedStatement ppDelFaq = null;

        String memberID = null;
        String position = null;
        String[] chapterposition = new String[3];

        int num = 0;

        int currentLines = 0, dc = 0, lineNum = 0;
        try {
            memberID = null;
            topicStmt = connTo.createStatement();
            // Looks up the default member ID on connTo, used when t_author matches no member.
            rsNum = topicStmt.executeQuery("SELECT memberID FROM member WHERE username='\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\u00fb\ufffd'");
            if (rsNum.next()) {
                memberID = rsNum.getString(1);
            }
            topicStmt = connFromLawTiku.createStatement();
            connTo.setAutoCommit(false);
            // The count has no filter, matching the unfiltered data query below.
            rsNum = topicStmt.executeQuery("SELECT COUNT(*) FROM dy_topic" + serial);
            if (rsNum.next()) {
                num = rsNum.getInt(1);
            }
            System.out.println("\u04bb\ufffd\ufffd\ufffd\u0421\ufffd" + num + "\ufffd\ufffd\ufffd\ufffd\ufffd\u00bc");
            pRs = topicStmt.executeQuery("SELECT forum_id, topic_id, t_subject, t_pos, t_message, t_answer, t_author, t_reply_count, t_view_count, t_date, t_jinghua, t_lock, t_replytime, t_teacher, t_dyid, t_read, t_isdel, t_isshow, issy FROM dy_topic" + serial);
            // unknown authors fall back to the default member looked up above
            String toSQL = "INSERT INTO faq (faqID, categoryID, memberID, courseID, classID, subNumber, majorID, chapter, page, quiz, title, hit, essential, isPrivate, hasLocked, content, createTime, expireDate, answer, answerer, answerTime, hasVerified, faqStatus, authorRead) VALUES (?, ?, IFNULL((SELECT memberID FROM member WHERE username=? LIMIT 1), '" + memberID + "'), ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, '1949-10-01', ?, ?, ?, 0, 0, ?)";
            ppFaq = connTo.prepareStatement(toSQL);
            String delSQL = "INSERT INTO faqRecycled VALUES (rad_getID('faqRecycled'), IFNULL((SELECT memberID FROM member WHERE username=? LIMIT 1), '" + memberID + "'), NULL, ?, '1949-10-01')";
            ppDelFaq = connTo.prepareStatement(delSQL);
            for (int i = 1; i <= num; i++) {
                if (pRs.next()) {

                    // The topic key serial_topicId is also what replies use as parentID and what
                    // topic scores use as faqID.
                    ppFaq.setString(1, serial + "_" + pRs.getString("topic_id"));
                    // Unlike replies, topics take categoryID from the source row's t_dyid.
                    ppFaq.setString(2, pRs.getString("t_dyid"));
                    ppFaq.setString(3, pRs.getString("t_author"));
                    ppFaq.setString(4, pRs.getString("forum_id"));
                    ppFaq.setString(5, pRs.getString("issy"));
                    ppFaq.setString(6, pRs.getString("t_reply_count"));
                    ppFaq.setString(7, serial);
                    // The else branch leaves position null, and the check below treats null, empty
                    // and wrong-length values alike.
                    position = pRs.getString("t_pos");
                    if (position != null) {
                        position = position.trim();
                    } else {
                        position = null;
                    }
                    // a 7-character t_pos splits into chapter, page and quiz
                    if ((position == null) || (position.equals("")) || (position.length() != 7)) {
                        ppFaq.setString(8, null);
                        ppFaq.setString(9, null);
                        ppFaq.setString(10, null);
                    } else {
                        // Splits at fixed offsets 2 and 4, so "0103015" gives chapter "01", page
                        // "03" and quiz "015".
                        chapterposition[0] = position.substring(0, 2);
                        chapterposition[1] = position.substring(2, 4);
                        chapterposition[2] = position.substring(4);
                        ppFaq.setString(8, chapterposition[0]);
                        ppFaq.setString(9, chapterposition[1]);
                        ppFaq.setString(10, chapterposition[2]);
                    }
                    ppFaq.setString(11, pRs.getString("t_subject"));
                    ppFaq.setString(12, pRs.getString("t_view_count"));
                    ppFaq.setString(13, pRs.getString("t_jinghua"));
                    ppFaq.setString(14, pRs.getString("t_isshow"));
                    ppFaq.setString(15, pRs.getString("t_lock"));
                    String content = pRs.getString("t_message");
                    // Same 23552-character cut as for replies, counted in dc.
                    if ((content != null) && (content.length() > 23552)) {
                        content = content.substring(0, 23552);
                        dc++;
                    }
                    ppFaq.setString(16, content);
                    ppFaq.setString(17, pRs.getString("t_date"));
                    ppFaq.setString(18, pRs.getString("t_answer"));
                    ppFaq.setString(19, pRs.getString("t_teacher"));
                    ppFaq.setString(20, pRs.getString("t_replytime"));
                    ppFaq.setString(21, pRs.getString("t_read"));
                    ppFaq.addBatch();

                    // A deleted topic is still inserted into faq; it also gets a faqRecycled row
                    // keyed by the same faqID.
                    if (pRs.getInt("t_isdel") == 1) {
                        ppDelFaq.setString(1, pRs.getString("t_author"));
                        ppDelFaq.setString(2, serial + "_" + pRs.getString("topic_id"));
                        ppDelFaq.addBatch();
                    }
                    // Both batches are flushed together, so a topic and its recycled entry commit
                    // or roll back as a pair.
                    if ((i % 100 == 0) || (i == num)) {
                        int[] results = ppFaq.executeBatch();
                        ppDelFaq.executeBatch();
                        for (int j = 0, nSize = results.length; j < nSize; j++) {
                            currentLines += results[j];
                        }
                        // Commits only if the summed update counts equal the rows added to this
                        // batch, using the same arithmetic as in migrateContinue.
                        if ((currentLines == 100) || ((i == num) && (currentLines == (num % 100)))) {
                            connTo.commit();
                            // Column 2 of this query is topic_id, recorded after each commit so a
                            // failure message can report it.
                            setLastID(pRs.getString(2));
                            lineNum += currentLines;
                            System.out.print(".");
                            if ((i % 1000 == 0) || (i == num)) {
                                System.out.println("  currentNum:[" + i + "]");
                            }
                        } else {
                            connTo.rollback();
                            break;
                        }
                        currentLines = 0;
                    }
                }
            }
            System.out.println();
            // result becomes the row count only if all num rows were committed; otherwise it stays
            // -1.
            if (lineNum == num) {
                result = lineNum;
            }
        } catch (SQLException e) {
            System.out.println("------->> FaqMigrate.migrateFaq\ufffd\ufffd" + serial + "\ufffd\ufffd\ufffd\ufffd\ufffd\u05b4\ufffd\ufffd\ufffd");
            e.printStackTrace();
            result = -1;
        } finally {
            try {
                if (topicStmt != null) {
                    topicStmt.close();
                }
                if (rsNum != null) {
                    rsNum.close();
                }
                if (pRs != null) {
                    pRs.close();
                }
                if (ppFaq != null) {
                    ppFaq.close();
                }
                if (ppDelFaq != null) {
                    ppDelFaq.close();
                }
            } catch (Exception e) {
            }
        }
        if (result == -1) {
            System.out.println("------->> FaqMigrate.migrateFaq\ufffd\ufffd" + serial + "\ufffd\ufffd: \ufffd\ufffd\ufffd\ufffd\u02a7\ufffd\ufffd! The last ID: " + getLastID());
        } else {
            System.out.println("------->> FaqMigrate.migrateFaq\ufffd\ufffd" + serial + "\ufffd\ufffd: \ufffd\ufffd\ufffd\ufffd\u0279\ufffd! " + num + " - d:" + dc);
        }
        return result;
    }
}
