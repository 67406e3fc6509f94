/*
 * Copies every row of the source tk_content_Type table into questionType on the target connection,
 * with isBaseType fixed at 0. migrate first counts the source rows and then reads the data result
 * set that many times. Each row is bound into one prepared INSERT, and rows are sent in batches of
 * 100 with auto-commit off. A batch is committed only if its update counts add up to the expected
 * size; otherwise it is rolled back and the loop stops. The method returns the number of rows
 * moved when all of them were committed, and -1 otherwise.
 */
package com.belsalia.plat.rad.util.migrate;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;

/**
 * 题型Migrate
 *
 */

public class QuestionTypeMigrate extends LegacyMigrate {

    @Override
    public long migrate() {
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
            // This count is the loop bound below, so the copy reads exactly this many rows from
            // the data query.
            rsCount = statement.executeQuery("SELECT COUNT(*) FROM tk_content_Type");
            if(rsCount.next()){
                totalRecord = rsCount.getInt(1);
            }
            System.out.println("\u04bb\ufffd\ufffd\ufffd\u0421\ufffd" + totalRecord + "\ufffd\ufffd\ufffd\ufffd\ufffd\u00bc");


            //获取数据，批量插入
            rsData = statement.executeQuery("SELECT TypeID, TypeName, Operator, AddTime, SysTypeID, TMemo FROM tk_content_Type");
            // The isBaseType value is the literal 0 in the VALUES list, so the six parameters map
            // in source column order to quesTypeID, typeName, operator, createDate, baseTypeID and
            // description. SysTypeID becomes baseTypeID.
            String sql = "INSERT INTO questionType(quesTypeID," +
                                                "typeName, " +
                                                "operator," +
                                                "createDate, " +
                                                "isBaseType, " +
                                                "baseTypeID, " +
                                                " description) " +
                                "VALUES (?, ?, ?, ?, 0,?,?)";


            // Auto-commit is turned off so that each batch of up to 100 rows can be committed or
            // rolled back as one unit.
            connTo.setAutoCommit(false);
            ps = connTo.prepareStatement(sql);
            int totalNum = 0;
            for(int i = 1; i <= totalRecord; i++){
                // Precondition: the data query yields at least totalRecord rows, because next() is
                // advanced once per counted row.
                rsData.next();
                ps.setString(1, rsData.getString(1));
                ps.setString(2, rsData.getString(2));
                ps.setString(3, rsData.getString(3));
                ps.setDate(4, rsData.getDate(4));
                ps.setInt(5, rsData.getInt(5));
                ps.setString(6, rsData.getString(6));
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
                        // Records the id of the last row in the committed batch; the failure
                        // message at the end prints it.
                        setLastID(rsData.getString(1));  //更新LastID
                        totalValid += totalNum;
                        System.out.print(".");
                        // Progress output is one dot per committed batch, plus the running row
                        // number every 1000 rows and at the end.
                        if(i % 1000 == 0 || i == totalRecord){
                            System.out.println("  currentNum:[" + i + "]");
                        }
                        totalNum = 0;
                    } else {
                        connTo.rollback();
                        break;
                    }
                }//执行批量完成
            }
            System.out.println();

            //查看是否migrate成功
            if(totalValid == totalRecord){
                rtn = totalValid;
            }
        } catch (SQLException e) {
            System.out.println("=============  QuestionTypeMigrate: \ufffd\ufffd\ufffd\u05b4\ufffd\ufffd\ufffd  =============");
            e.printStackTrace();
            rtn = -1;
        } finally {
            // Errors while closing are swallowed so they cannot change the return value.
            try{
                if(statement != null) statement.close();
                if(rsCount != null) rsCount.close();
                if(rsData != null) rsData.close();
                if(ps != null) ps.close();
            }catch (Exception e){
            }
        }

        if(rtn == -1){
            System.out.println("------->> QuestionTypeMigrate: Migrate fail!" + " The last ID: " + getLastID());
        }else{
            System.out.println("------->> QuestionTypeMigrate: Migrate successfully!");
        }
        return rtn;
    }

}
