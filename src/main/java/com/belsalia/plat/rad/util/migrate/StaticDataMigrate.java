/*
 * Fills reference tables on connTo by copying rows from the chinaacc schema. It first copies every
 * row of each table in a fixed list, then filtered rows of adminUser, questionType, teacher,
 * faqCategory and agent, and it also writes two fixed rows directly. Before each step, setLastID
 * records the table or step name so the error message can name the step that failed. Returns the
 * number of completed steps, or -1 if a step throws; steps already run are not rolled back here.
 */
package com.belsalia.plat.rad.util.migrate;

import java.sql.SQLException;
import java.sql.Statement;

/**
 * 相对固定的数据，直接从chinaacc库复制过来
 */

public class StaticDataMigrate extends LegacyMigrate {

    @Override
    public long migrate() {
        long rtn = -1;
        Statement statementTo = null;
        Statement statementFromTest = null;
        // 这些节点从chinaacc中复制
        String[] table3 = {"askMode", "payWay", "book", "IDGen", "courseType", "privilege",
                "business", "constantGroup", "discount", "groupDetail", "role",
                "role_privilege", "admin_privilege", "admin_role", "adminPermission"
        };
        int count = 0;
        try {
            statementTo = connTo.createStatement();
            statementFromTest = connFromTest.createStatement();

            // 遍历所有的table3，从中获取数据，插入节点
            for(int i = 0; i < table3.length; i++){
                // This query on connFromTest runs before each copy and its rows are not read. If
                // it throws, the catch block ends the method with -1.
                statementFromTest.executeQuery("SELECT * FROM " + table3[i]);
                // INSERT ... SELECT * needs matching column order in the target and chinaacc
                // tables.
                statementTo.execute("INSERT INTO " + table3[i] + " SELECT * FROM chinaacc." + table3[i]);
                count++;
                setLastID(table3[i]);
                System.out.println("=============  StaticDataMigrate: \ufffd\u0279\ufffd\ufffd\ufffdchinaacc\ufffd\ufffd\u077f\u2d7c\ufffd\ub87e"  + table3[i] + "\ufffd\ufffd\ufffd\ufffd  =============");
            }

            // adminUser表, 排除creator='migrate'的
            setLastID("adminUser");
            statementTo.executeUpdate("INSERT INTO adminUser SELECT * FROM " +
                    "chinaacc.adminUser WHERE creator <> 'migrate'");
            count++;

            // questionType表，只取8种基本题型
            setLastID("questionType");
            statementTo.executeUpdate("INSERT INTO questionType SELECT * FROM " +
                    "chinaacc.questionType WHERE quesTypeID BETWEEN 1 AND 8");
            count++;

            // teacher表中编号为000000000001的老师
            setLastID("teacher");
            statementTo.executeUpdate("INSERT INTO teacher SELECT * FROM chinaacc.teacher WHERE teacherID = '000000000001'");
            count++;

            //faqCategory表
            setLastID("faqCategory1");
            statementTo.executeUpdate("INSERT INTO faqCategory SELECT * FROM `chinaacc`.`faqCategory` WHERE operator = 'operator_a'");
            count++;
            setLastID("faqCategory2");
            // The fixed faqCategory row has its own step name, faqCategory2, so a failure here can
            // be told apart from the copy above.
            statementTo.executeUpdate("INSERT INTO faqCategory " +
                    "VALUES('migrate', 5, 0, '\ufffd\ufffd\ufffd\ufffd\ufffd\u05e8\ufffd\ufffd', 0, 0, 'migrate', now())");
            count++;

            //member表
            setLastID("member");
            // memberID comes from the database function rad_getID('member'), and regDate is set
            // with now().
            statementTo.executeUpdate("INSERT INTO member (memberID, username, passwd, realName, loginTimes, lastLogin, loginIP, regDate) " +
                    "VALUES (rad_getID('member'), '\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\u00fb\ufffd', 'NotPwd', '\ufffd\ufffd\ufffd\ufffd\u027e\ufffd\ufffd', 0, '1970-01-01', '127.0.0.1', now())");
            count++;

            //agent表中operator为migrate的记录
            setLastID("agent");
            statementTo.executeUpdate("INSERT INTO agent SELECT * FROM chinaacc.agent WHERE operator = 'migrate'");
            count++;

            // When every step succeeds, count is 22: 15 listed tables plus 7 single steps.
            rtn = count;
            System.out.println("=============  StaticDataMigrate: \ufffd\u0279\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd"  + rtn + "\ufffd\ufffd\ufffd  =============");
        } catch (SQLException e) {
            System.out.println("=============  StaticDataMigrate: \ufffd\u06b5\ufffd\ufffd\ub87e" + getLastID() + "\ufffd\ufffd\ufffd\ufffd\u02b1\ufffd\ufffd\ufffd\u05b4\ufffd\ufffd\ufffd  =============");
            e.printStackTrace();
        } finally {
            try{
                if(statementTo != null) statementTo.close();
            }catch (Exception e){
            }
        }
        return rtn;
    }
}
