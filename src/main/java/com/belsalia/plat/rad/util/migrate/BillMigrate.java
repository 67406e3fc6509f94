/*
 * Copies payment records from four legacy source tables into the target bill table, using one
 * private method per source, and migrate() runs all four in turn. Every method follows one
 * pattern. It counts the source rows, reads them through connFromLaw, and maps each row onto a
 * bill INSERT on connTo. It resolves member IDs, and for two sources operator IDs, against tables
 * in the target database, then commits in batches of 100 with autocommit off. The methods share
 * the inherited connections and a last-ID marker set through setLastID, which every failure
 * message prints. Each method returns its row count only when all counted rows were committed, and
 * -1 otherwise.
 */
package com.belsalia.plat.rad.util.migrate;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;

/**
 * 费用单数据迁移：
 * <p>
 * 源数据有：学习卡缴费表（card_study）、一网通缴费表（card_result）、邮购缴费表（postPay）、现金充值缴费表（netPay）<br>
 * 需要将以上4个来源的数据存入到bill表中
 * 
 */
public class BillMigrate extends LegacyMigrate {

    /* (non-Javadoc)
     * @see com.belsalia.plat.rad.util.migrate.LegacyMigrate#migrate()
     */
    @Override
    public long migrate() {
        // Java evaluates the + operands left to right, so the sources run in this fixed order.
        // Each method catches its own SQLException, so a failure in one does not stop the next.
        // The result is the plain sum of the four returned values, and a part that did not finish
        // adds -1.
        return studyCardMigrate() + oneCardMigrate() + postMigrate() + netMigrate();
    }

    /**
     * 迁移学习卡的缴费数据（账单类别为study card）
     */
    private long studyCardMigrate() {
        // Stays -1 unless every counted row was committed; for example, 250 committed out of 250
        // counted gives 250.
        long result = -1; // 迁移总数
        int total = 0; // 新旧两系统中的待迁移数据总数

        // Reset to 0 on each row, and filled from the batch update counts only when a batch is
        // flushed.
        int count;// 每次批量执行的数目
        int totalResult = 0; // 每次循环执行成功的数目总计

        Statement preStmt = null;
        ResultSet countRst = null;
        ResultSet rst = null;

        PreparedStatement insertStmt = null;
        PreparedStatement invoiceStmt = null;
        PreparedStatement userIDStmt = null;

        ResultSet invoiceRst = null;
        ResultSet userIDRst = null;

        try {
            // One Statement runs both the count query and the row query, one after the other.
            preStmt = connFromLaw.createStatement();

            String sqlCount = "SELECT CardNo, CardID, money, memberid, IsFlag, buyer, SaleDate, paydate, ActionType, ZhuangTai, HavePay FROM card_study where isflag = 'N'";
            // Wrapping the row query as a derived table makes the count match exactly the rows the
            // loop reads. Only cards whose isflag is 'N' are taken.
            countRst = preStmt.executeQuery("SELECT COUNT(*) FROM (" + sqlCount
                    + ") t");
            if (countRst.next()) {
                total = countRst.getInt(1);
            }
            System.out.println("\u04bb\ufffd\ufffd\ufffd\u0421\ufffd" + total
                    + "\ufffd\ufffd\ufffd\ufffd\ufffd\u00bc");

            // Under JDBC rules, executing preStmt again closes countRst, so total must already be
            // read by this point. From here on total, not rst.next(), drives the loop.
            rst = preStmt.executeQuery(sqlCount);

            // Has thirteen placeholders; operator is fixed to 'migrate' and operDate comes from
            // the database clock through now().
            String sqlInsert = "INSERT INTO bill(billID, memberID, foreignID, paywayID, foreignType, amount, balance, needReceipt, sentReceipt, createDate, isSpecial, isReceived, receiveDate, operator, operDate)"
                    + " VALUES"
                    + " (?, ?, ?, ?, ?, ?, ?, ? ,?, ?, ?, ?, ?, 'migrate', now())";
            // autocommit 关闭
            connTo.setAutoCommit(false);
            // Autocommit was switched off just before this, so each batch of 100 is committed or
            // rolled back as one unit. It is not switched back on when the method ends.
            insertStmt = connTo.prepareStatement(sqlInsert);

            // Study-card invoices come from card list entries whose cardType is 1 or 3, matched by
            // card number.
            invoiceStmt = connFromLaw
                    .prepareStatement("SELECT invoice FROM card_pay a JOIN caiwu_pay_cardlist b ON a.id = b.card_pay_id WHERE (b.cardType=1 OR b.cardType=3) AND b.cardno = ?");
            // The source member ID is looked up as a username in the target member table.
            userIDStmt = connTo
                    .prepareStatement("SELECT memberID FROM member WHERE username = ?");
            // Fetched once, then used for every row whose member is not found in the target.
            String defaultMemberID = getDefaultMemberID();

            // i counts rows from 1 to total and is advanced at the bottom of the body, so the
            // batch check sees the 1-based number of the row just added.
            for (int i = 1; i <= total;) {
                // The return value is not checked, so the loop assumes the row query yields at
                // least total rows. If it yields fewer, reading a column throws SQLException, and
                // the catch below turns that into -1.
                rst.next();
                count = 0;
                // Study-card bill IDs carry the 0_ prefix, which keeps them apart from the 3_ and
                // 2_ prefixes of the one-card and postal sources; CardNo 1234 gives 0_1234.
                insertStmt.setString(1, "0_" + rst.getInt("CardNo")); // 账单ID
                userIDStmt.setString(1, rst.getString("memberid"));
                // Under JDBC rules, running this query again closes the previous userIDRst, so
                // finally only has to close the last one.
                userIDRst = userIDStmt.executeQuery();
                insertStmt.setString(2, userIDRst.next() ? userIDRst.getString("memberID") : defaultMemberID); // 会员ID
                insertStmt.setString(3, rst.getString("CardNo")); // 关联ID
                insertStmt.setString(4, "0"); // 结算方ID
                // indexOf returns 0 only when buyer starts with bk; such rows get type 3 and all
                // others get type 1.
                if (rst.getString("buyer").indexOf("bk") == 0) {
                    // 不记名
                    insertStmt.setString(5, "3"); // 费用卡类型:none=0,
                                                // student=1,one=2,other=3
                } else {
                    insertStmt.setString(5, "1"); // 费用卡类型:none=0,
                                                // student=1,one=2,other=3
                }
                insertStmt.setFloat(6, rst.getFloat("money")); // 金额
                // The balance is money minus what was already paid, computed in float; money 100
                // with HavePay 30 gives 70.
                insertStmt.setFloat(7,
                        rst.getFloat("money") - rst.getFloat("HavePay")); // 结余
                // CardNo is bound as an int here, the same way the bill ID reads it.
                invoiceStmt.setInt(1, rst.getInt("CardNo"));
                invoiceRst = invoiceStmt.executeQuery();
                // Every matching invoice row overwrites parameters 8 and 9, so the last row wins.
                // With no invoice record the card is billed as a NULL invoice (0, 0).
                insertStmt.setInt(8, 0);
                insertStmt.setInt(9, 0);
                // Each invoice value maps as follows: null or 0 gives needReceipt 0 and
                // sentReceipt 0, 1 gives 1 and 0, and 2 gives 1 and 1. Any other value leaves what
                // earlier rows of this loop set.
                while (invoiceRst.next()) {
                    if (null == invoiceRst.getString("invoice")
                            || "0".equals(invoiceRst.getString("invoice"))) {
                        insertStmt.setInt(8, 0);
                        insertStmt.setInt(9, 0);
                        continue;
                    }

                    if ("1".equals(invoiceRst.getString("invoice"))) {
                        insertStmt.setInt(8, 1);
                        insertStmt.setInt(9, 0);
                        continue;
                    }

                    if ("2".equals(invoiceRst.getString("invoice"))) {
                        insertStmt.setInt(8, 1); // 是否需要发票
                        insertStmt.setInt(9, 1); // 是否已发专用发票
                    }
                }
                // The pay date serves as both the creation date and the receive date, and every
                // study-card bill is marked as received.
                insertStmt.setDate(10, rst.getDate("paydate")); // 创建日期
                insertStmt.setInt(11, 0); // 是否特殊账单
                insertStmt.setInt(12, 1); // 是否已收款
                insertStmt.setDate(13, rst.getDate("paydate")); // 收款日期

                // Values bound to a PreparedStatement stay after addBatch, which is why every
                // parameter is bound again for each row.
                insertStmt.addBatch();
                // 每批次执行100个
                if (i % 100 == 0 || i == total) {
                    // Flushes at every 100th row and at the last row. With total 250, flushes
                    // happen at rows 100, 200 and 250, and the last one holds 50 inserts.
                    int[] rs = insertStmt.executeBatch();
                    // Each insert that succeeds reports an update count of 1, so the sum equals
                    // the number of rows in the batch.
                    for (int j = 0; j < rs.length; j++) {
                        count += rs[j];
                    }
                    // 判断该批次是否执行成功，若成功则提交commit
                    if (count == 100 || (i == total && count == (total % 100))) {
                        // The first test accepts a full batch and the second accepts the final
                        // partial one: total 250 needs 50 at row 250. When total is a multiple of
                        // 100, the last batch is full and passes the first test.
                        connTo.commit();
                        // Records column 1 of the current row, the card number of the last row in
                        // the batch just committed, so a failure message can show where the
                        // committed data ends.
                        setLastID(rst.getString(1));
                        totalResult += count;
                        System.out.print(".");
                        // 每delt条打印一次进度
                        int delt = 1000;
                        // Flushes happen only at multiples of 100 or at the end, so a progress
                        // line appears at rows 1000, 2000 and so on, plus the final row.
                        if (i % delt == 0 || i == total) {
                            System.out.println("  currentNum:[" + i + "]");
                        }
                        count = 0;
                    } else {
                        // Only the current batch is undone and earlier batches stay committed.
                        // Breaking out leaves totalResult below total, so the method returns -1.
                        connTo.rollback(); // 批量执行不成功则回滚该批次
                        break;
                    }
                }
                i++;
            }
            System.out.println();

            // With total 0 the loop never runs, and both values are 0, so the method returns 0.
            if (totalResult == total) {
                result = totalResult;
            }
        } catch (SQLException e) {
            System.out
                    .println("=============  BillMigrate.studyCardMigrate: \ufffd\ufffd\ufffd\u05b4\ufffd\ufffd\ufffd   =============");
            e.printStackTrace();
            // Any SQLException, including one raised while a batch runs, ends the method with -1.
            result = -1;
        } finally {
            try {
                // Errors while closing are swallowed, so cleanup cannot change the returned value.
                // Under JDBC rules, closing a statement also closes its own result sets.
                if (preStmt != null)
                    preStmt.close();
                if (countRst != null)
                    countRst.close();
                if (rst != null)
                    rst.close();
                if (insertStmt != null)
                    insertStmt.close();
                if (invoiceRst != null)
                    invoiceRst.close();
                if (invoiceStmt != null)
                    invoiceStmt.close();
                if (userIDRst != null)
                    userIDRst.close();
                if (userIDStmt != null)
                    userIDStmt.close();
            } catch (Exception e) {
            }
        }

        // The failure message prints the key recorded by the last successful commit.
        if (result == -1)
            System.out
                    .println("=============  BillMigrate.studyCardMigrate: \ufffd\ufffd\ufffd\ufffd\u02a7\ufffd\ufffd! The last ID: "
                            + getLastID() + "   =============");
        else
            System.out
                    .println("=============  BillMigrate.studyCardMigrate: \ufffd\ufffd\ufffd\ufffd\u0279\ufffd! " + total
                            + "   =============");

        return result;
    }

    /**
     * 迁移一卡通的缴费数据（账单类别为one card）
     */
    private long oneCardMigrate() {
        // Uses the same batching, commit and return rules as studyCardMigrate; only the source
        // table, bill prefix, card type and invoice handling differ.
        long result = -1; // 迁移总数
        int total = 0; // 新旧两系统中的待迁移数据总数

        int count;// 每次批量执行的数目
        int totalResult = 0; // 每次循环执行成功的数目总计

        Statement preStmt = null;
        ResultSet countRst = null;
        ResultSet rst = null;

        PreparedStatement insertStmt = null;
        PreparedStatement invoiceStmt = null;
        PreparedStatement userIDStmt = null;

        ResultSet invoiceRst = null;
        ResultSet userIDRst = null;

        try {
            preStmt = connFromLaw.createStatement();

            // Unlike the study-card source, every card_result row is taken, with no flag filter.
            String sqlCount = "SELECT cardNo, money, memberID, buyer, payDate, RePay, havePay, saleDate FROM card_result";
            countRst = preStmt.executeQuery("SELECT COUNT(*) FROM (" + sqlCount
                    + ") t");
            if (countRst.next()) {
                total = countRst.getInt(1);
            }
            System.out.println("\u04bb\ufffd\ufffd\ufffd\u0421\ufffd" + total
                    + "\ufffd\ufffd\ufffd\ufffd\ufffd\u00bc");

            rst = preStmt.executeQuery(sqlCount);

            String sqlInsert = "INSERT INTO bill(billID, memberID, foreignID, paywayID, foreignType, amount, balance, needReceipt, sentReceipt, createDate, isSpecial, isReceived, receiveDate, operator, operDate)"
                    + " VALUES"
                    + " (?, ?, ?, ?, ?, ?, ?, ? ,?, ?, ?, ?, ?, 'migrate', now())";
            // autocommit 关闭
            connTo.setAutoCommit(false);
            insertStmt = connTo.prepareStatement(sqlInsert);

            // One-card invoices come from card list entries whose cardType is 2.
            invoiceStmt = connFromLaw
                    .prepareStatement("SELECT invoice FROM card_pay a JOIN caiwu_pay_cardlist b ON a.id = b.card_pay_id WHERE b.cardType=2 AND b.cardno = ?");
            userIDStmt = connTo
                    .prepareStatement("SELECT memberID FROM member WHERE username = ?");
            String defaultMemberID = getDefaultMemberID();

            for (int i = 1; i <= total;) {
                rst.next();
                count = 0;
                // One-card bill IDs carry the 3_ prefix. JDBC matches column labels without regard
                // to case, so CardNo and memberid read the selected cardNo and memberID columns.
                insertStmt.setString(1, "3_" + rst.getInt("CardNo")); // 账单ID
                userIDStmt.setString(1, rst.getString("memberid"));
                userIDRst = userIDStmt.executeQuery();
                insertStmt.setString(2, userIDRst.next() ? userIDRst.getString("memberID") : defaultMemberID); // 会员ID
                insertStmt.setString(3, rst.getString("CardNo")); // 关联ID
                insertStmt.setString(4, "0"); // 结算方ID
                // Every one-card bill gets type 2, with no test on buyer.
                insertStmt.setString(5, "2"); // 费用卡类型:none=0,
                                              // student=1,one=2,other=3
                insertStmt.setFloat(6, rst.getFloat("money")); // 金额
                // HavePay reads the selected havePay column; money 200 with havePay 200 gives a
                // balance of 0.
                insertStmt.setFloat(7,
                        rst.getFloat("money") - rst.getFloat("HavePay")); // 结余
                invoiceStmt.setInt(1, rst.getInt("CardNo"));
                invoiceRst = invoiceStmt.executeQuery();
                // Only the first invoice row is considered. With no row the card is billed as a
                // NULL invoice (0, 0).
                insertStmt.setInt(8, 0);
                insertStmt.setInt(9, 0);
                // Only the first invoice row is read. Values other than null, 0, 1 and 2 keep the
                // 0 and 0 bound just above.
                if (invoiceRst.next()) {
                    if (null == invoiceRst.getString("invoice")
                            || "0".equals(invoiceRst.getString("invoice"))) {
                        insertStmt.setInt(8, 0);
                        insertStmt.setInt(9, 0);
                    } else if ("1".equals(invoiceRst.getString("invoice"))) {
                        insertStmt.setInt(8, 1);
                        insertStmt.setInt(9, 0);
                    } else if ("2".equals(invoiceRst.getString("invoice"))) {
                        insertStmt.setInt(8, 1); // 是否需要发票
                        insertStmt.setInt(9, 1); // 是否已发专用发票
                    }
                }
                insertStmt.setDate(10, rst.getDate("paydate")); // 创建日期
                insertStmt.setInt(11, 0); // 是否特殊账单
                insertStmt.setInt(12, 1); // 是否已收款
                insertStmt.setDate(13, rst.getDate("paydate")); // 收款日期

                insertStmt.addBatch();
                // 每批次执行100个
                if (i % 100 == 0 || i == total) {
                    // Flushes at every 100th row and at the last row, as in studyCardMigrate.
                    int[] rs = insertStmt.executeBatch();
                    for (int j = 0; j < rs.length; j++) {
                        count += rs[j];
                    }
                    // 判断该批次是否执行成功，若成功则提交commit
                    if (count == 100 || (i == total && count == (total % 100))) {
                        connTo.commit();
                        // Records the cardNo of the last row in the batch just committed.
                        setLastID(rst.getString(1));
                        totalResult += count;
                        System.out.print(".");
                        // 每delt条打印一次进度
                        int delt = 1000;
                        if (i % delt == 0 || i == total) {
                            System.out.println("  currentNum:[" + i + "]");
                        }
                        count = 0;
                    } else {
                        // Rolls back only this batch and stops; totalResult then stays below
                        // total, so -1 is returned.
                        connTo.rollback(); // 批量执行不成功则回滚该批次
                        break;
                    }
                }
                i++;
            }
            System.out.println();

            if (totalResult == total) {
                result = totalResult;
            }
        } catch (SQLException e) {
            System.out
                    .println("=============  BillMigrate.oneCardMigrate: \ufffd\ufffd\ufffd\u05b4\ufffd\ufffd\ufffd   =============");
            e.printStackTrace();
            result = -1;
        } finally {
            try {
                if (preStmt != null)
                    preStmt.close();
                if (countRst != null)
                    countRst.close();
                if (rst != null)
                    rst.close();
                if (insertStmt != null)
                    insertStmt.close();
                if (invoiceRst != null)
                    invoiceRst.close();
                if (invoiceStmt != null)
                    invoiceStmt.close();
                if (userIDRst != null)
                    userIDRst.close();
                if (userIDStmt != null)
                    userIDStmt.close();
            } catch (Exception e) {
            }
        }

        if (result == -1)
            System.out
                    .println("=============  BillMigrate.oneCardMigrate: \ufffd\ufffd\ufffd\ufffd\u02a7\ufffd\ufffd! The last ID: "
                            + getLastID() + "   =============");
        else
            System.out.println("=============  BillMigrate.oneCardMigrate: \ufffd\ufffd\ufffd\ufffd\u0279\ufffd! " + total
                    + "   =============");

        return result;
    }

    /**
     * 迁移邮购的缴费数据（账单类别为post）
     */
    private long postMigrate() {
        // Uses the same counting, batching and return rules as the card sources, but writes a
        // wider set of bill columns.
        long result = -1; // 迁移总数
        int total = 0; // 新旧两系统中的待迁移数据总数

        int count;// 每次批量执行的数目
        int totalResult = 0; // 每次循环执行成功的数目总计

        Statement preStmt = null;
        ResultSet countRst = null;
        ResultSet rst = null;

        PreparedStatement insertStmt = null;
        PreparedStatement adminIDStmt = null;
        PreparedStatement userIDStmt = null;

        ResultSet adminIDRst = null;
        ResultSet userIDRst = null;

        try {
            preStmt = connFromLaw.createStatement();

            // The left join plus the IS NOT NULL test keeps only postal payments whose memberid
            // exists in the source member table. The count query wraps the same text, so the two
            // agree.
            String sqlCount = "SELECT a.ID, a.memberID, a.name, a.payway, a.money, a.moneyCourse, a.moneyBook, a.moneyOther, a.minSurplus, a.payDate, a.invoice, a.getMoney, a.moneyDate, a.address, a.fax, a.operator FROM postPay a LEFT JOIN member b ON a.memberid = b.memberid WHERE b.memberid IS NOT NULL";
            countRst = preStmt.executeQuery("SELECT COUNT(*) FROM (" + sqlCount
                    + ") t");
            if (countRst.next()) {
                total = countRst.getInt(1);
            }
            System.out.println("\u04bb\ufffd\ufffd\ufffd\u0421\ufffd" + total
                    + "\ufffd\ufffd\ufffd\ufffd\ufffd\u00bc");

            rst = preStmt.executeQuery(sqlCount);

            // Has seventeen placeholders. Unlike the card sources, operator is bound for each row,
            // and only operDate comes from the database clock.
            String sqlInsert = "INSERT INTO bill(billID, memberID, foreignID, paywayID, foreignType, amount, balance, needReceipt, sentReceipt, displayName, memo, createDate, isSpecial, faxDate, isReceived, receiveDate, operator, operDate)"
                    + " VALUES"
                    + " (?, ?, ?, ?, ?, ?, ?, ? ,?, ?, ?, ?, ?, ?, ?, ?, ?, now())";
            // autocommit 关闭
            connTo.setAutoCommit(false);
            insertStmt = connTo.prepareStatement(sqlInsert);

            userIDStmt = connTo
                    .prepareStatement("SELECT memberID FROM member WHERE username = ?");
            String defaultMemberID = getDefaultMemberID();
            // Operator usernames are resolved to adminID through the target adminUser table.
            adminIDStmt = connTo
                    .prepareStatement("SELECT adminID FROM adminUser WHERE username = ?");

            for (int i = 1; i <= total;) {
                rst.next();
                count = 0;
                // Postal bills use the 2_ prefix with the source row ID; ID 57 gives 2_57.
                insertStmt.setString(1, "2_" + rst.getInt("ID")); // 账单ID
                userIDStmt.setString(1, rst.getString("memberID"));
                userIDRst = userIDStmt.executeQuery();
                insertStmt.setString(2, userIDRst.next() ? userIDRst.getString("memberID") : defaultMemberID); // 会员ID
                // Postal bills have no linked card, so foreignID is bound as SQL NULL.
                insertStmt.setString(3, null); // 关联ID
                // Postal bills get settlement party 2; the card sources use 0 and netMigrate uses
                // 1.
                insertStmt.setString(4, "2"); // 结算方ID
                // The source payway value goes into foreignType unchanged.
                insertStmt.setString(5, rst.getString("payway")); // 支付方式
                insertStmt.setFloat(6, rst.getFloat("money")); // 金额
                // Here the balance is taken from minSurplus rather than computed as a difference.
                insertStmt.setFloat(7, rst.getFloat("minSurplus")); // 最小结余
                // getInt returns 0 for SQL NULL, so a missing invoice falls into case 0. Values
                // outside 0 to 2 bind nothing, so parameters 8 and 9 keep what the previous row
                // bound.
                switch (rst.getInt("invoice")) { // 0-不要发票;1-增值税普通发票;2-增值税专票
                case 0:
                    insertStmt.setInt(8, 0); // 是否需要发票
                    insertStmt.setInt(9, 0); // 是否已发专用发票
                    break;
                case 1:
                    insertStmt.setInt(8, 1);
                    insertStmt.setInt(9, 0);
                    break;
                case 2:
                    insertStmt.setInt(8, 1);
                    insertStmt.setInt(9, 1);
                    break;
                }
                String name = rst.getString("name");
                // For example, a ten-character name ABCDEFGHIJ is shown as ABCDEFGH..., and the
                // address is then not stored. A name of eight characters or fewer, or a null name,
                // is bound unchanged and the address goes to memo instead.
                if (name != null && name.length() > 8) {  // 超过8个字符则截断，完整名称存入memo
                    insertStmt.setString(10, name.substring(0,8) + "...");
                    insertStmt.setString(11, name);
                } else {
                    insertStmt.setString(10, name);
                    insertStmt.setString(11, rst.getString("address"));
                }
                insertStmt.setDate(12, rst.getDate("paydate")); // 创建日期
                // Rows from one fixed source member ID are flagged as special bills; all other
                // rows are not.
                if ("chinaacc".equals(rst.getString("memberID"))) {
                    insertStmt.setInt(13, 1); // 是否特殊账单
                } else {
                    insertStmt.setInt(13, 0); // 是否特殊账单
                }
                String fax = rst.getString("fax");
                // Only the fax flag "Y" gives a fax date.
                if ("Y".equals(fax)) {
                    insertStmt.setDate(14, rst.getDate("moneyDate")); // 传真日期
                } else {
                    insertStmt.setDate(14, null);
                }
                // Only the exact value Y counts as received; null or any other value gives 0.
                if ("Y".equals(rst.getString("getMoney"))) {
                    insertStmt.setInt(15, 1); // 是否已收款
                } else {
                    insertStmt.setInt(15, 0); // 是否已收款
                }
                // The receive date is the money date whether or not the bill is marked as
                // received.
                insertStmt.setDate(16, rst.getDate("moneyDate")); // 收款日期
                adminIDStmt.setString(1, rst.getString("operator"));
                // Executing adminIDStmt again closes its earlier result set, so finally only has
                // to close the last one.
                adminIDRst = adminIDStmt.executeQuery();
                if (adminIDRst.next()) {
                    insertStmt.setString(17, adminIDRst.getString("adminID"));
                } else {
                    // Operators with no match in adminUser are recorded as migrate, the same
                    // marker the card sources write into operator.
                    insertStmt.setString(17, "migrate");
                }

                insertStmt.addBatch();
                // 每批次执行100个
                if (i % 100 == 0 || i == total) {
                    int[] rs = insertStmt.executeBatch();
                    for (int j = 0; j < rs.length; j++) {
                        count += rs[j];
                    }
                    // 判断该批次是否执行成功，若成功则提交commit
                    if (count == 100 || (i == total && count == (total % 100))) {
                        connTo.commit();
                        // Column 1 here is a.ID, so the last committed postal row ID is recorded.
                        setLastID(rst.getString(1));
                        totalResult += count;
                        System.out.print(".");
                        // 每delt条打印一次进度
                        int delt = 1000;
                        if (i % delt == 0 || i == total) {
                            System.out.println("  currentNum:[" + i + "]");
                        }
                        count = 0;
                    } else {
                        // Undoes only this batch; earlier batches stay committed and the method
                        // returns -1.
                        connTo.rollback(); // 批量执行不成功则回滚该批次
                        break;
                    }
                }
                i++;
            }
            System.out.println();

            if (totalResult == total) {
                result = totalResult;
            }
        } catch (SQLException e) {
            System.out
                    .println("=============  BillMigrate.postMigrate: \ufffd\ufffd\ufffd\u05b4\ufffd\ufffd\ufffd   =============");
            e.printStackTrace();
            result = -1;
        } finally {
            try {
                if (preStmt != null)
                    preStmt.close();
                if (countRst != null)
                    countRst.close();
                if (rst != null)
                    rst.close();
                if (insertStmt != null)
                    insertStmt.close();
                if (adminIDRst != null)
                    adminIDRst.close();
                if (adminIDStmt != null)
                    adminIDStmt.close();
                if (userIDRst != null)
                    userIDRst.close();
                if (userIDStmt != null)
                    userIDStmt.close();
            } catch (Exception e) {
            }
        }

        if (result == -1)
            System.out
                    .println("=============  BillMigrate.postMigrate: \ufffd\ufffd\ufffd\ufffd\u02a7\ufffd\ufffd! The last ID: "
                            + getLastID() + "   =============");
        else
            System.out.println("=============  BillMigrate.postMigrate: \ufffd\ufffd\ufffd\ufffd\u0279\ufffd! " + total
                    + "   =============");

        return result;
    }

    /**
     * 迁移冲值的缴费数据（账单类别为net）
     */
    private long netMigrate() {
        // Follows the same counting, batching, commit and return rules as the other three methods.
        long result = -1; // 迁移总数
        int total = 0; // 新旧两系统中的待迁移数据总数

        int count;// 每次批量执行的数目
        int totalResult = 0; // 每次循环执行成功的数目总计

        Statement preStmt = null;
        ResultSet countRst = null;
        ResultSet rst = null;

        PreparedStatement insertStmt = null;
        PreparedStatement adminIDStmt = null;
        PreparedStatement userIDStmt = null;

        ResultSet adminIDRst = null;
        ResultSet userIDRst = null;

        try {
            preStmt = connFromLaw.createStatement();

            // Every netPay row is taken, with no member filter.
            String sqlCount = "SELECT billID, memberID, payWay, status, Pstring, money, moneyCourse, moneyBook, moneyOther, minSurplus, useFor, payDate, invoice, getMoney, moneyDate, operator FROM netPay";
            countRst = preStmt.executeQuery("SELECT COUNT(*) FROM (" + sqlCount
                    + ") t");
            if (countRst.next()) {
                total = countRst.getInt(1);
            }
            System.out.println("\u04bb\ufffd\ufffd\ufffd\u0421\ufffd" + total
                    + "\ufffd\ufffd\ufffd\ufffd\ufffd\u00bc");

            rst = preStmt.executeQuery(sqlCount);

            // billID comes from the SQL call rad_getID('bill') instead of a placeholder, so each
            // parameter index is one lower than its column position; there are eighteen
            // placeholders.
            String sqlInsert = "INSERT INTO bill(billID, memberID, foreignID, paywayID, foreignType, amount, balance, needReceipt, sentReceipt, displayName, memo, createDate, isSpecial, receivedCode, faxDate, isReceived, receiveDate, operator, operDate)"
                    + " VALUES"
                    + " (rad_getID('bill'), ?, ?, ?, ?, ?, ?, ? ,?, ?, ?, ?, ?, ?, ?, ?, ?, ?, now())";
            // autocommit 关闭
            connTo.setAutoCommit(false);
            insertStmt = connTo.prepareStatement(sqlInsert);

            userIDStmt = connTo
                    .prepareStatement("SELECT memberID FROM member WHERE username = ?");
            String defaultMemberID = getDefaultMemberID();
            adminIDStmt = connTo
                    .prepareStatement("SELECT adminID FROM adminUser WHERE username = ?");

            for (int i = 1; i <= total;) {
                rst.next();
                count = 0;
                userIDStmt.setString(1, rst.getString("memberID"));
                userIDRst = userIDStmt.executeQuery();
                // Parameter 1 fills memberID because billID is produced in the SQL itself.
                insertStmt.setString(1, userIDRst.next() ? userIDRst.getString("memberID") : defaultMemberID); // 会员ID
                // The source billID is kept as foreignID, which links the bill back to its netPay
                // row.
                insertStmt.setString(2, rst.getString("BillID")); // 关联ID
                // Net bills get settlement party 1, next to 0 for the card sources and 2 for
                // postal bills.
                insertStmt.setString(3, "1"); // 结算方ID
                insertStmt.setString(4, rst.getString("payWay")); // 支付方式
                insertStmt.setFloat(5, rst.getFloat("money")); // 金额
                insertStmt.setFloat(6, rst.getFloat("minSurplus")); // 最小结余
                // A null invoice is caught through getString first; getInt would return 0 for it,
                // and case 0 maps it the same way.
                if (null == rst.getString("invoice")) {
                    insertStmt.setInt(7, 0); // 是否需要发票
                    insertStmt.setInt(8, 0); // 是否已发专用发票
                } else {
                    // Values outside 0 to 2 bind nothing, so parameters 7 and 8 keep the values
                    // bound for the previous row.
                    switch (rst.getInt("invoice")) { // 0-不要发票;1-增值税普通发票;2-增值税专票
                    case 0:
                        insertStmt.setInt(7, 0);
                        insertStmt.setInt(8, 0);
                        break;
                    case 1:
                        insertStmt.setInt(7, 1);
                        insertStmt.setInt(8, 0);
                        break;
                    case 2:
                        insertStmt.setInt(7, 1);
                        insertStmt.setInt(8, 1);
                        break;
                    }
                }
                // Because of the insert column order, useFor fills displayName and Pstring fills
                // memo.
                insertStmt.setString(9, rst.getString("useFor")); // 用途
                insertStmt.setString(10, rst.getString("Pstring")); // 网银状态描述
                insertStmt.setDate(11, rst.getDate("paydate")); // 创建日期
                insertStmt.setInt(12, 0); // 是否特殊账单
                // The source status is stored in receivedCode.
                insertStmt.setString(13, rst.getString("status")); // 网银支付编码
                // Net payments never carry a fax date.
                insertStmt.setDate(14, null);
                if ("Y".equals(rst.getString("getMoney"))) {
                    insertStmt.setInt(15, 1); // 是否已收款
                } else {
                    insertStmt.setInt(15, 0); // 是否已收款
                }
                insertStmt.setDate(16, rst.getDate("moneyDate")); // 收款日期
                // A null operator skips the lookup and records system; a non-null operator with no
                // adminUser match records migrate.
                if (null == rst.getString("operator")) { 
                    insertStmt.setString(17, "system"); // 经办人
                } else {
                    adminIDStmt.setString(1, rst.getString("operator"));
                    // adminIDRst is only assigned on this path, so it can still be null when
                    // finally runs.
                    adminIDRst = adminIDStmt.executeQuery();
                    if (adminIDRst.next()) {
                        insertStmt.setString(17, adminIDRst.getString("adminID"));
                    } else {
                        insertStmt.setString(17, "migrate");
                    }
                }

                insertStmt.addBatch();
                // 每批次执行100个
                if (i % 100 == 0 || i == total) {
                    int[] rs = insertStmt.executeBatch();
                    for (int j = 0; j < rs.length; j++) {
                        count += rs[j];
                    }
                    // 判断该批次是否执行成功，若成功则提交commit
                    if (count == 100 || (i == total && count == (total % 100))) {
                        connTo.commit();
                        // Column 1 is the source billID, not the one generated in SQL, so the
                        // recorded last ID points back to netPay.
                        setLastID(rst.getString(1));
                        totalResult += count;
                        System.out.print(".");
                        // 每delt条打印一次进度
                        int delt = 1000;
                        if (i % delt == 0 || i == total) {
                            System.out.println("  currentNum:[" + i + "]");
                        }
                        count = 0;
                    } else {
                        connTo.rollback(); // 批量执行不成功则回滚该批次
                        // Rolls back only the current batch; batches committed before it remain,
                        // and result stays -1.
                        break;
                    }
                }
                i++;
            }
            System.out.println();

            // Succeeds only when every counted netPay row was committed; 0 rows gives 0.
            if (totalResult == total) {
                result = totalResult;
            }
        } catch (SQLException e) {
            System.out
                    .println("=============  BillMigrate.netMigrate: \ufffd\ufffd\ufffd\u05b4\ufffd\ufffd\ufffd   =============");
            e.printStackTrace();
            result = -1;
        } finally {
            try {
                if (preStmt != null)
                    preStmt.close();
                if (countRst != null)
                    countRst.close();
                if (rst != null)
                    rst.close();
                if (insertStmt != null)
                    insertStmt.close();
                if (adminIDRst != null)
                    adminIDRst.close();
                if (adminIDStmt != null)
                    adminIDStmt.close();
                if (userIDRst != null)
                    userIDRst.close();
                if (userIDStmt != null)
                    userIDStmt.close();
            } catch (Exception e) {
            }
        }

        // On failure, prints the source billID recorded by the last successful commit.
        if (result == -1)
            System.out
                    .println("=============  BillMigrate.netMigrate: \ufffd\ufffd\ufffd\ufffd\u02a7\ufffd\ufffd! The last ID: "
                            + getLastID() + "   =============");
        else
            System.out.println("=============  BillMigrate.netMigrate: \ufffd\ufffd\ufffd\ufffd\u0279\ufffd! " + total
                    + "   =============");

        return result;
    }
}
