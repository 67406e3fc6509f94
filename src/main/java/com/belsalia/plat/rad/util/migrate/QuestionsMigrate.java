/*
 * Moves questions from five numbered source tables, tk_content1 through tk_content5, into the
 * target questions table and then links sub-questions to their parents. migrate() loops over the
 * table numbers. For each one it calls migrate(tna) to copy that table's rows, then
 * migrateParentID(tna) to set parentID, so a table's parent links are written after its rows
 * exist. Question ids are prefixed with the table number and an underscore, which keeps ids from
 * different tables apart. migrateParentID uses the same form to find the rows again. The overall
 * result combines the migrate(tna) results through sum; the parentID results are only printed.
 */
package com.belsalia.plat.rad.util.migrate;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;

public class QuestionsMigrate extends LegacyMigrate {

    @Override
    public long migrate() {
        long rtn = -1;
        //遍历所有的tk_content虚拟表，获取数据，批量插入
        for(int i=1; i<=5; i++) {
            System.out.println("=============  \ufffd\ufffd\u02bc\u05b4\ufffd\ufffdQuestionsMigrate.migrate\ufffd\ufffd"+i+"\ufffd\ufffd   =============");
            if (i == 1) {
                // A failed table (-1) makes the whole result -1.
                rtn = migrate(""+i);
            } else {
                rtn = sum(rtn, migrate(""+i));
            }
            System.out.println("=============  \ufffd\ufffd\u02bc\u05b4\ufffd\ufffdQuestionsMigrate.migrateParentID\ufffd\ufffd"+i+"\ufffd\ufffd   =============");
            // The parentID pass runs even when this table's copy failed, and its result does not
            // affect rtn.
            long rtnPID = migrateParentID("" + i);
            System.out.println("parentRtn = " + rtnPID);
        }
        System.out.println("=============  \u05b4\ufffd\ufffdQuestionsMigrate\ufffd\ufffd\ufffd   =============");
        return rtn;
    }

    /**
     * Copies one source table, tk_content plus tna, skipping rows whose t_class is 10. Rows go out
     * in batches of 100, and each batch is committed only if it reports the expected row count.
     * Afterwards hasAnalysis is set on rows whose operator is 'migrate'. Returns the number of
     * rows copied, or -1 on an incomplete copy or an SQL error.
     */
    public long migrate(String tna) {
        long rtn = -1;
        int totalRecord = 0;
        int totalValid = 0;
        Statement statement = null;
        ResultSet rsCount = null;
        ResultSet rsData = null;
        PreparedStatement ps = null;
        try {
            //获取总记录条数
            statement = connFromLawTiku.createStatement();
            // The data query below uses the same t_class filter, so this count matches the rows
            // that will be read.
            rsCount = statement.executeQuery("SELECT COUNT(*) FROM tk_content"+tna + " WHERE t_class != 10");
            if(rsCount.next()){
                totalRecord = rsCount.getInt(1);
            }


            //获取数据，批量插入
            rsData = statement.executeQuery("SELECT T_ID, Forum_ID, T_Chapter, T_Class, T_Content, T_Answer, T_Analy, T_SelNum, T_Date, Result, IsPoint," +
                    "  T_xiaoti FROM tk_content"+tna + " WHERE t_class != 10");
            // The INSERT ... SELECT reads from chapter filtered by courseID and chapterID, and
            // writes one question per matching chapter row. If no chapter matches, the statement
            // inserts 0 rows, the batch total falls short and the batch is rolled back. operator
            // is fixed to 'migrate', and locateItem and locateQuiz to 0.
            String sql = "INSERT INTO questions (questionID," +
                    "courseID," +
                    "chapterID," +
                    "quesTypeID," +
                    "content," +
                    "answerKey," +
                    "analysis," +
                    "optionCount," +
                    "operator, " +
                    "operDate," +
                    "score," +
                    "limitMinute," +
                    "status, " +
                    " locateItem, " +
                    " locateQuiz, " +
                    " hasSub) " +
                    "select ?, ?, ?,  ?,?,?, ?,?,'migrate', ?,?,?,?,0,0,? from chapter where courseID = ? and chapterID = ?";


            connTo.setAutoCommit(false);
            ps = connTo.prepareStatement(sql);
            int totalNum = 0;
            int i = 1;
            while(i <= totalRecord) {
                rsData.next();
                // Adds the table number as a prefix, so T_ID 42 from table 3 becomes questionID
                // "3_42".
                ps.setString(1, tna+"_"+rsData.getString(1));
                //set courseID
                ps.setString(2, rsData.getString(2));
                //set chapterID
                ps.setString(3, rsData.getString(3));
                //set quesTypeID
                ps.setString(4, rsData.getString(4));
                //set content
                ps.setString(5, rsData.getString(5));
                //set answerKey
                ps.setString(6, rsData.getString(6));
                //set analysis
                ps.setString(7, rsData.getString(7));
                //set optionCount
                ps.setInt(8, rsData.getInt(8));
                //set operate, 'migrate'
                //set operDate
                ps.setDate(9, rsData.getDate(9));
                //set score
                ps.setInt(10, rsData.getInt(10));
                //set limitMinute
                ps.setInt(11, rsData.getInt(10));
                //set status
                int isPoint = rsData.getInt("IsPoint");
                // IsPoint sets status: 0 becomes 2, 1 stays 1, and any other value becomes 0.
                if(0 == isPoint) {
                    ps.setInt(12, 2);
                }else if(1 == isPoint) {
                    ps.setInt(12, 1);
                }else {
                    ps.setInt(12, 0);
                }
                // Column 12, T_xiaoti, fills hasSub.
                ps.setString(13, rsData.getString(12));
                //set courseID again for where
                ps.setString(14, rsData.getString(2));
                //the last is chapterID again for where
                ps.setString(15, rsData.getString(3));
                ps.addBatch();

                /*每100条执行一次*/
                if(i % 100 == 0 || i == totalRecord){
                    int[] resultArr = ps.executeBatch();

                    // 统计插入成功的行数
                    for (int k = 0; k < resultArr.length; k++) {
                        totalNum += resultArr[k];
                    }

                    // 插入成功总行数达到最大批处理量，则提交，否则回退
                    if (totalNum == 100 || (i == totalRecord && totalNum == totalRecord % 100)) {
                        connTo.commit();
                        setLastID(rsData.getString(1));  //更新LastID
                        totalValid += totalNum;
                        System.out.print(".");
                        totalNum = 0;
                    } else {
                        // The rollback ends the loop, but the hasAnalysis updates below still run
                        // and are committed.
                        connTo.rollback();
                        break;
                    }
                }//执行批量完成

                i++;
            }

            //查看是否migrate成功
            if(totalValid == totalRecord){
                rtn = totalValid;
            }


            //Determine the 'hasAnalysis'
            System.out.println("----------------------------------------------------------------");
            //有analysis的，置1
            ps = connTo.prepareStatement("update questions set hasAnalysis = 1 where analysis is not null and analysis !='' and operator = 'migrate'");
            ps.execute();

            //没analysis的，置0
            ps = connTo.prepareStatement("update questions set hasAnalysis = 0 where (analysis is null  or analysis ='') and operator = 'migrate'");
            ps.execute();
            // The commit is needed because auto-commit is still off from the copy above.
            connTo.commit();



        } catch (SQLException e) {
            System.out.println("=============  QuestionsMigrate.migrate: \ufffd\ufffd\ufffd\u05b4\ufffd\ufffd\ufffd  =============");
            e.printStackTrace();
            rtn = -1;
        } finally {
            try{
                if(statement != null) statement.close();
                if(rsCount != null) rsCount.close();
                if(rsData != null) rsData.close();
                if(ps != null) ps.close();
            }catch (Exception e){
            }
        }

        if(rtn == -1){
            System.out.println("------->> QuestionsMigrate.migrate: Migrate fail!" + " The last ID: " + getLastID());
        }else{
            System.out.println("------->> QuestionsMigrate.migrate: Migrate successfully!");
        }
        return rtn;
    }


    /**
     * Sets parentID for the questions of one source table. Each source row with a T_Class7_List
     * value holds a comma-separated list of ids. The question for each listed id gets this row's
     * own T_ID, with the table prefix, as its parentID. All updates go in one batch with one
     * commit. Returns 0 on success and -1 on an SQL error.
     */
    public long  migrateParentID(String tna) {
        long rtn = 0;
        Statement statement = null;
        ResultSet rsData = null;
        PreparedStatement ps = null;

        try {
            String sql1 = "";
            // Tables 1 and 2 spell the list column T_Class7_List, and tables 3 to 5 spell it
            // T_CAlss7_LIst, so the query is chosen by table number.
            if ( Integer.valueOf(tna) < 3) {
                sql1 = "SELECT T_ID, T_Class7_List  FROM tk_content" + tna + " WHERE T_CLass7_List IS NOT NULL ";
            } else {
                sql1 = "SELECT T_ID, T_CAlss7_LIst  FROM tk_content" + tna + " WHERE T_CAlss7_LIst IS NOT NULL ";
            }
            statement = connFromLawTiku.createStatement();
            rsData = statement.executeQuery(sql1);


            String sql3 = "UPDATE questions SET parentID = ? WHERE questionID = ?";
            connTo.setAutoCommit(false);
            ps = connTo.prepareStatement(sql3);

            while (rsData.next()) {
                String tid = rsData.getString(1);
                String psl = rsData.getString(2);
                // Empty values and empty entries such as the middle of "5,,7" are skipped. For
                // example, row T_ID 10 in table 2 with "11,12" queues parentID "2_10" for
                // questions "2_11" and "2_12".
                if ( psl != null && !psl.equals("")) {
                    String[] pslarr = psl.split(",");
                    for (String parid : pslarr) {
                        if (!"".equals(parid)) {
                            ps.setString(1, tna + "_" + tid);
                            ps.setString(2, tna + "_" + parid);
                            ps.addBatch();
                        }
                    }
                }
            }

            // Update counts are not checked, so a listed id with no matching question updates
            // nothing and is not reported.
            ps.executeBatch();
            connTo.commit();

        } catch (SQLException e) {
            System.out.println("=============  QuestionsMigrate.migrateParentID: \ufffd\ufffd\ufffd\u05b4\ufffd\ufffd\ufffd  =============");
            e.printStackTrace();
            rtn = -1;
        } finally {
            try{
                if(statement != null) statement.close();
                if(rsData != null) rsData.close();
                if(ps != null) ps.close();
            }catch (Exception e){
            }
        }

        if(rtn == -1){
            System.out.println("------->> QuestionsMigrate.migrateParentID fail!" + " The last ID: " + getLastID());
        }else{
            System.out.println("------->> QuestionsMigrate.migrateParentID successfully!");
        }
        return rtn;
    }
}
