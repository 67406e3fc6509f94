/*
 * Copies exam centers with isFlag = 1 from tk_examCenter into quizCenter, one INSERT per entry in
 * each center's pipe-separated verify list. Each entry becomes a LIKE pattern on course.courseID.
 * The INSERT ... SELECT writes one quiz center per matching course, appending the course id to the
 * center id and deriving coursewareID from it. VStatus is rewritten as a list of [position, value]
 * pairs. Statements run one by one with a single commit at the end; the method returns 1 on
 * success and -1 on an SQL error.
 */
package com.belsalia.plat.rad.util.migrate;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;

import org.apache.commons.lang.StringUtils;

public class QuizCenterMigrate extends LegacyMigrate {
    @Override
    public long migrate() {

        //考试中心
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
            rsCount = statement.executeQuery("SELECT COUNT(*) FROM tk_examCenter WHERE isFlag = 1");
            if(rsCount.next()){
                totalRecord = rsCount.getInt(1);
            }
            System.out.println("\u04bb\ufffd\ufffd\ufffd\u0421\ufffd" + totalRecord + "\ufffd\ufffd\ufffd\ufffd\ufffd\u00bc");

            //获取数据，批量插入
            rsData = statement.executeQuery("SELECT ID, CenterName, Forum_id, CYear, NText, IsFlag" +
                    ",createRen,createTime, VStatus,examList,verify" +
                    " FROM tk_examCenter WHERE isFlag = 1");
            String sql = "INSERT INTO quizCenter(centerID," +
                    " centerName," +
                    " courseID," +
                    " yearNo," +
                    "description," +
                    "centerStatus," +
                    "operator," +
                    "operDate," +
                    "properties, " +
                    "centerType," +
                    "coursewareID) " +
                    "                select concat(?,courseID), ?, ?,  ?, ?, ?,  ?, ?, ?,   ?, concat(courseID,'00000001') from course where courseID like ? ";
            /*
             *centerType  ：写死为：1
             *coursewareID：去课程里找
             */

            connTo.setAutoCommit(false);
            ps = connTo.prepareStatement(sql);
            for(int i = 1; i <= totalRecord; i++){
                rsData.next();
                //根据verify的值确定一个或者多个courseID
                String verify = rsData.getString(11);//SKL10|SY1002|SKL11|SY1003|SY1003
                // split takes a regex, so the pipe is escaped; "SKL10|SY1002" gives two entries.
                String[] vers = verify.split("\\|");
                for(int i0=0; i0<vers.length; i0++) {
                    String ver = vers[i0];
                    String likeVer = "";
                    // Entries starting with SY get the prefix "0@_" and others "00_", then % is
                    // appended, so "SKL10" becomes "00_SKL10%". In LIKE, _ matches any one
                    // character and % any tail.
                    if (ver.startsWith("SY")) {
                        likeVer = "0@_" + ver;
                    } else {
                        likeVer = "00_" + ver;
                    }
                    likeVer += "%";

                    // The entry index is appended to the source ID, and the SELECT then appends
                    // the course id. Source ID 7, entry 0 and course C give centerID "7_0C".
                    ps.setString(1, rsData.getString(1) + "_" + i0);
                    ps.setString(2, rsData.getString(2));
                    ps.setString(3, rsData.getString(3));
                    ps.setInt(4, rsData.getInt(4));
                    ps.setString(5, rsData.getString(5));
                    // centerStatus is written as 0 for every row.
                    ps.setInt(6, 0);
                    ps.setString(7, rsData.getString(7));
                    ps.setString(8, rsData.getString(8));
                    //VStatus转为JSON
                    String vstatus = rsData.getString(9);
                    // Splits the text into single characters, counted from 1. Position 2 is
                    // skipped, position 1 keeps index 1, and later positions use index v-1. For
                    // example, "1023" becomes [[1,1],[2,2],[3,3]].
                    String[] vsArr = vstatus.split("");
                    vstatus = "[";
                    for (int v = 1; v <= vsArr.length; v++) {
                        String vs = vsArr[v - 1];
                        if (StringUtils.isNotEmpty(vs) && v != 2) {
                            if (v == 1) {
                                vstatus += "[" + v + "," + vs + "]" + ",";
                            } else {
                                vstatus += "[" + (v - 1) + "," + vs + "]" + ",";
                            }
                        }
                    }
                    if (vstatus.endsWith(",")) vstatus = vstatus.substring(0, vstatus.length() - 1);
                    vstatus += "]";
                    ps.setString(9, vstatus);
                    // centerType is fixed to "1".
                    ps.setString(10, "1");
                    ps.setString(11, likeVer);
                    // totalValid counts executed statements, one per verify entry, not inserted
                    // rows; a statement can insert zero or several rows.
                    totalValid++;

                    ps.execute();
                }

            }
            // This is the only commit, so no row from this run is committed before every statement
            // has executed.
            connTo.commit();
            // Success returns 1 rather than a row count; the count is only printed.
            rtn = 1;
        } catch (SQLException e) {
            System.out.println("=============  QuizCenterMigrate: \ufffd\ufffd\ufffd\u05b4\ufffd\ufffd\ufffd   =============");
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
            System.out.println("=============  QuizCenterMigrate: \ufffd\ufffd\ufffd\ufffd\u02a7\ufffd\ufffd!" + " The last ID: " + getLastID() +"   =============");
        }else{
            System.out.println("=============  QuizCenterMigrate: \ufffd\ufffd\ufffd\ufffd\u0279\ufffd! " + totalValid +"   =============");
        }
        return rtn;

    }
}
