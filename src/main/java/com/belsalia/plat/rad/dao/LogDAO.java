/*
 * Writes audit rows for executed SQL and for action calls, and runs a transport flow over
 * operateLog rows. log works out the operation and table from a statement and hands them to
 * logSqlToDB, while logChangeToDB records an action and method with the caller's IP and operator.
 * For transport, getTransportSQL lists rows that are neither sent nor replicated, oldest first.
 * execTransport replays a statement from its "||"-joined parameter string, logTransport stores an
 * incoming row marked as replicated, and updateTransportStatus or its batch form sets sendFlag.
 * Each method that runs SQL on conn first opens it from dataSource if the field is null.
 */
package com.belsalia.plat.rad.dao;

import com.belsalia.plat.rad.domain.OperateLog;
import com.belsalia.plat.rad.util.SessionContext;
import com.belsalia.plat.rad.util.SessionInfo;

import java.sql.CallableStatement;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Types;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Vector;
import java.util.regex.Pattern;

import javax.sql.DataSource;

/**
 * Holds one long-lived connection and caches its prepared statements on it. The web app's log
 * calls (log, logChangeToDB) are synchronized, as every request shares the one instance; the
 * transport methods are called by one thread at a time.
 */
public class LogDAO {
    /**
     * Used only to open conn while that field is null.
     */
    private DataSource dataSource = null;
    /**
     * Opened in setDataSource or on first use. It is reopened only while the field is null, and
     * getTableID works on the caller's connection instead.
     */
    private Connection conn = null;
    /**
     * Set and cleared within execTransport only; its error path reads it to print the failing
     * call.
     */
    private CallableStatement cs = null;
    /**
     * This field and psChgInsert, psLogInsert, psGet, psUpdate and psTransport are each prepared
     * against conn on first use and reused by later calls; destory closes them.
     */
    private PreparedStatement psInsert = null;
    private PreparedStatement psChgInsert = null;
    private PreparedStatement psLogInsert = null;
    private PreparedStatement psGet = null;
    /**
     * Unlike the other statements, this one is prepared afresh for each non-call statement that
     * execTransport replays, and it is closed and nulled in that method's finally.
     */
    private PreparedStatement psExec = null;
    /**
     * Shared by updateTransportStatusBatch and updateTransportStatus, which both bind sendFlag at
     * index 1 and logID at index 2.
     */
    private PreparedStatement psUpdate = null;
    private PreparedStatement psTransport = null;
    /**
     * SimpleDateFormat is not thread-safe; only the synchronized log uses it.
     */
    private SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

    /**
     * The database assigns logID through rad_getID and operDate through NOW(). The eight
     * placeholders are type, operate, operTable, operSQL, operParms, affected, operator and IP,
     * bound in that order by logToDB.
     */
    private String sqlInsert = new StringBuffer("INSERT INTO operateLog ")
            .append("(logID, type, operate, operTable, operSQL, operParms, affected, operator, IP, operDate) ")
            .append("VALUES ")
            .append("(rad_getID('operateLog'), ?, ?, ?, ?, ?, ?, ?, ?, NOW())")
            .toString();

    /**
     * chgLogType is always 0 and the time comes from the server. The four placeholders are
     * actionName, methodName, IP and operator.
     */
    private String sqlChgInsert = "INSERT INTO RAD_CHANGE_LOG ("
            + "chgLogType, actionName, methodName, IP, operator, operTime)"
            + " VALUES " + "(0, ?, ?, ?, ?, getdate())";

    /**
     * sqlLogType is always 0. The five placeholders are operate, operTable, operSQL, operParms and
     * affected, in the order logSqlToDB binds them.
     */
    private String sqlLogInsert = "INSERT INTO RAD_SQL_LOG ("
            + "sqlLogType, operate, operTable, operSQL, operParms, affected, operTime)"
            + " VALUES " + "(0, ?, ?, ?, ?, ?, getdate())";

    /**
     * Unlike sqlInsert, logID and operDate are copied from the incoming row, and reptDate is
     * stamped by NOW(). Twelve placeholders are bound by logTransport.
     */
    private String sqlTransport = new StringBuffer("INSERT INTO operateLog ")
            .append("(logID, type, operate, operTable, operSQL, operParms, affected, operator, IP, operDate, reptFlag, reptFrom, reptDate) ")
            .append("VALUES ")
            .append("(?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, NOW())")
            .toString();

    /**
     * Selects only rows with both sendFlag and reptFlag false, so rows stored by logTransport
     * (reptFlag true) never come back here. The column names match the getters in getTransportSQL.
     */
    private String sqlGet = new StringBuffer("SELECT ")
            .append("logID, type, operate, operTable, operSQL, operParms, affected, operator, IP, operDate ")
            .append("FROM operateLog ")
            .append("WHERE sendFlag = false AND reptFlag = false ")
            .append("ORDER BY operDate")
            .toString();

    /**
     * Besides setting sendFlag for one logID, this also stamps sendDate with the database time.
     */
    private String sqlUpdate = "UPDATE operateLog SET sendFlag = ?, sendDate = NOW() WHERE logID = ?";

    public DataSource getDataSource() {
        return dataSource;
    }

    /**
     * Opens conn immediately only when none is held. A failure is printed and leaves conn null, so
     * the next method that needs it tries again.
     */
    public void setDataSource(DataSource dataSource) {
        this.dataSource = dataSource;
        if (this.conn == null) {
            try {
                this.conn = dataSource.getConnection();
            } catch (SQLException e) {
                e.printStackTrace();
            }
        }

    }

    /**
     * Closes the statements before the connection they belong to, each in its own try, so one
     * failed close does not keep the rest open.
     */
    public void destory() {
        if (this.psInsert != null) {
            try {
                this.psInsert.close();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        if (this.psChgInsert != null) {
            try {
                this.psChgInsert.close();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        if (this.psLogInsert != null) {
            try {
                this.psLogInsert.close();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        if (this.psGet != null) {
            try {
                this.psGet.close();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        if (this.psExec != null) {
            try {
                this.psExec.close();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        if (this.psUpdate != null) {
            try {
                this.psUpdate.close();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        if (this.psTransport != null) {
            try {
                this.psTransport.close();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        System.out.println("----------------------dead------------------------------");

        if (this.conn != null) {
            try {
                this.conn.close();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

    }

    /**
     * parms must not be null. Each value is appended and followed by "||", with Dates formatted
     * through sdf and null written as "null". For example {7, "a", null} becomes "7||a||null||".
     * Returns -1 for faq_lock, otherwise what logSqlToDB returns.
     */
    public synchronized int log(String sql, Object[] parms, int affected) {
        StringBuffer sb_parms = new StringBuffer();
        for (int i = 0; i < parms.length; i++) {
            if (parms[i] instanceof Date) {
                sb_parms.append(sdf.format((Date) parms[i]));
            } else {
                sb_parms.append(parms[i]);
            }
            sb_parms.append("||");
        }

        String operate, operTable;
        // Lowercased only for matching and table extraction, while the stored SQL is sql.trim() in
        // its own case. Because table names come out lowercase, faq_lock is skipped whatever its
        // case in the SQL.
        String lowerSql = sql.trim().toLowerCase();
        // Splits on runs of whitespace, so "update   t set" still yields "t" at index 1.
        Pattern pt = Pattern.compile("\\s{1,}");

        String[] part = null;
        String[] table = null;
        if (lowerSql.startsWith("update")) {
            operate = "UPDATE";
            // For example "UPDATE Foo SET x=?" splits to ["update","foo","set","x=?"], giving
            // "foo".
            operTable = pt.split(lowerSql)[1];
        } else if (lowerSql.startsWith("insert")) {
            operate = "INSERT";
            table = pt.split(lowerSql);
            // The third word may carry the column list: "insert into t(a,b) values(?,?)" gives
            // "t(a,b)", and cutting at "(" leaves "t".
            operTable = table[2].split("\\(")[0];
        } else if (lowerSql.startsWith("delete")) {
            operate = "DELETE";
            part = pt.split(lowerSql);
            // "delete from t where" gives "t" at index 2, while "delete a from t" has "from"
            // there, so the word after it, "t", is taken.
            operTable = part[2];
            if (operTable.equals("from")) {
                operTable = part[3];
            }
        } else if (lowerSql.startsWith("{call")) {
            operate = "PROCEDURE";
            // "{call proc(?,?)}" splits to ["{call","proc(?,?)}"], and cutting at "(" leaves
            // "proc".
            operTable = pt.split(lowerSql)[1].split("\\(")[0];
        } else {
            // Anything else, such as a SELECT, is logged with an empty table name.
            operate = "COMPLEX";
            operTable = "";
        }

        // 不保存faq_lock表
        if (operTable.equals("faq_lock")) {
            // -1 tells a skipped statement apart from a failed insert, which logSqlToDB reports as
            // 0.
            return -1;
        } else {
            return logSqlToDB(sql.trim(), sb_parms.toString(), operate, operTable, affected);
        }
    }

    /**
     * 变更日志
     * 
     * @param actionName
     * @param methodName
     * @param ip
     * @param operator
     * @return
     */
    public synchronized int logChangeToDB(String actionName, String methodName, String ip, String operator) {
        // Returns the executeUpdate count, or 0 when a SQLException is caught and printed.
        int ret = 0;

        if (this.conn == null) {
            try {
                this.conn = dataSource.getConnection();
            } catch (SQLException e) {
                e.printStackTrace();
            }
        }
        try {

            // 保存 chgLog
            if (this.psChgInsert == null) {
                this.psChgInsert = conn.prepareStatement(sqlChgInsert);
            }
            System.out.println("---------- sqlChgInsert >>" + sqlChgInsert);
            psChgInsert.setString(1, actionName);
            psChgInsert.setString(2, methodName);
            psChgInsert.setString(3, ip);
            psChgInsert.setString(4, operator);
            ret = psChgInsert.executeUpdate();

        } catch (SQLException e) {
            e.printStackTrace();
        }

        return ret;
    }

    /**
     * 记录 sql 语句日志
     * 
     * @param operSQL
     * @param operParms
     * @param operate
     * @param operTable
     * @param affected
     * @return
     */
    private int logSqlToDB(String operSQL, String operParms, String operate, String operTable, int affected) {
        // Returns the insert count, or 0 after a caught SQLException. Callers cannot tell an
        // insert failure from any other cause of a 0 count.
        int ret = 0;

        try {
            // isClosed is queried only when conn is non-null, so this diagnostic line cannot throw
            // on a missing connection.
            System.out.println("---1---isClosed()=" + (this.conn != null && this.conn.isClosed()) + "-----null=" + (this.conn == null));
        } catch (SQLException e1) {
            e1.printStackTrace();
        }

        if (this.conn == null) {
            try {
                this.conn = dataSource.getConnection();

                try {
                    System.out.println("---2---isClosed()=" + this.conn.isClosed() + "-----null=" + (this.conn == null));
                } catch (SQLException e1) {
                    e1.printStackTrace();
                }
            } catch (SQLException e) {
                e.printStackTrace();
            }
        }

        System.out.println("---" + operParms);
        try {
            // 保存 sqlLog
            if (this.psLogInsert == null) {
                this.psLogInsert = conn.prepareStatement(sqlLogInsert);
            }
            psLogInsert.setString(1, operate);
            psLogInsert.setString(2, operTable);
            psLogInsert.setString(3, operSQL);
            psLogInsert.setString(4, operParms);
            psLogInsert.setInt(5, affected);
            ret = psLogInsert.executeUpdate();

        } catch (SQLException e) {
            e.printStackTrace();
        }

        return ret;
    }

    /**
     * DAO 日志记录
     * 
     * @param operSQL
     * @param operParms
     * @param operate
     * @param operTable
     * @param affected
     * @return
     */
    private int logToDB(String operSQL, String operParms, String operate, String operTable, int affected) {
        // When SessionContext.get() returns null, the row is written with type true and with null
        // operator and IP.
        int ret = 0;
        boolean typeAdmin = true;

        if (this.conn == null) {
            try {
                this.conn = dataSource.getConnection();
            } catch (SQLException e) {
                e.printStackTrace();
            }
        }

        String user = null;
        String ip = null;
        SessionInfo si = SessionContext.get();
        if (si != null) {
            user = si.getId();
            ip = si.getIp();
            typeAdmin = si.isAdminFlag();
        }

        try {
            // 保存日志记录
            if (this.psInsert == null) {
                this.psInsert = conn.prepareStatement(sqlInsert);
            }
            // The session's admin flag goes into the type column as a boolean.
            psInsert.setBoolean(1, typeAdmin);
            psInsert.setString(2, operate);
            psInsert.setString(3, operTable);
            psInsert.setString(4, operSQL);
            psInsert.setString(5, operParms);
            psInsert.setInt(6, affected);
            psInsert.setString(7, user);
            psInsert.setString(8, ip);
            ret = psInsert.executeUpdate();

        } catch (SQLException e) {
            e.printStackTrace();
        }

        return ret;
    }

    /**
     * 获取表 ID
     * 
     * @param connection
     * @param tableName
     * @return
     */
    public Integer getTableID(Connection connection, String tableName) {
        // Uses the caller's connection, not conn, and closes its own local statement, which hides
        // the cs field. Returns null if the call fails.
        String getIDGenSql = "{?=call GetIDGen(?)}";

        Integer tid = null;

        CallableStatement cs = null;
        try {
            // 调用存储过程获取 table id：参数 1 是函数的返回值
            cs = connection.prepareCall(getIDGenSql);
            cs.registerOutParameter(1, Types.INTEGER);
            cs.setString(2, tableName);
            cs.execute();
            // For a SQL NULL result getInt gives 0, so this returns 0, not null, in that case.
            tid = cs.getInt(1);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            try {
                if (cs != null) cs.close();
            } catch (Exception e) {
            }
        }

        return tid;
    }

    /**
     * A limit above 0 appends " LIMIT n" and presizes the Vector, while 0 or less lists every
     * pending row. If a SQLException stops the read, the rows already read are still returned;
     * with no pending rows the Vector is empty.
     */
    public Vector<OperateLog> getTransportSQL(int limit) {
        ResultSet rs = null;
        String sql = null;
        Vector<OperateLog> logs = null;

        if (limit > 0) {
            logs = new Vector<OperateLog>(limit);
            sql = new StringBuffer(this.sqlGet).append(" LIMIT ").append(limit).toString();
        } else {
            logs = new Vector<OperateLog>();
            sql = this.sqlGet;
        }
        if (this.conn == null) {
            try {
                this.conn = dataSource.getConnection();
            } catch (SQLException e) {
                e.printStackTrace();
            }
        }
        try {
            if (psGet == null) {
                psGet = conn.prepareStatement(sql);
            }
            // Only the ResultSet is closed in finally, and psGet stays open for reuse.
            rs = psGet.executeQuery();
            while (rs.next()) {
                OperateLog log = new OperateLog();

                log.setLogID(rs.getString("logID"));
                log.setType(rs.getShort("type"));
                log.setOperate(rs.getString("operate"));
                log.setOperTable(rs.getString("operTable"));
                log.setOperSQL(rs.getString("operSQL"));
                log.setOperParms(rs.getString("operParms"));
                log.setAffected(rs.getInt("affected"));
                log.setOperator(rs.getString("operator"));
                log.setIP(rs.getString("IP"));
                log.setOperDate(rs.getDate("operDate"));

                logs.add(log);
            }
        } catch (SQLException e) {
            e.printStackTrace();
        } finally {
            try {
                if (rs != null) rs.close();
                rs = null;
            } catch (Exception e) {
            }

        }
        return logs;
    }

    /**
     * Each logs[j] is {code, logID}. Only rows whose code parses to 0 or more are queued with
     * sendFlag true, and the rest stay unsent, so getTransportSQL returns them again. For example
     * {{"1","A"},{"-1","B"}} updates only A. Returns executeBatch's counts, or null after a
     * SQLException; a code that is not a number throws NumberFormatException out of this method.
     */
    public int[] updateTransportStatusBatch(String[][] logs) {
        int[] i = null;

        if (conn == null) {
            try {
                this.conn = dataSource.getConnection();
            } catch (SQLException e) {
                e.printStackTrace();
            }
        }

        try {
            if (psUpdate == null) {
                psUpdate = conn.prepareStatement(sqlUpdate);
            }
            for (int j = 0; j < logs.length; j++) {
                if (Integer.parseInt(logs[j][0]) >= 0) {
                    // 表示成功的
                    psUpdate.setBoolean(1, true);
                    psUpdate.setString(2, logs[j][1]);
                    psUpdate.addBatch();
                }
            }

            i = psUpdate.executeBatch();
        } catch (SQLException e) {
            e.printStackTrace();
        }

        return i;
    }

    /**
     * Unlike the batch form, this can also set sendFlag false. Returns the update count, or 0
     * after a SQLException.
     */
    public int updateTransportStatus(String logID, boolean sendFlag) {
        int i = 0;
        if (this.conn == null) {
            try {
                this.conn = dataSource.getConnection();
            } catch (SQLException e) {
                e.printStackTrace();
            }
        }
        try {

            if (this.psUpdate == null) {
                this.psUpdate = conn.prepareStatement(sqlUpdate);
            }
            psUpdate.setBoolean(1, sendFlag);
            psUpdate.setString(2, logID);
            i = psUpdate.executeUpdate();
        } catch (SQLException e) {
            e.printStackTrace();
        }

        return i;
    }

    /**
     * Splits on a literal "||", and String.split drops trailing empty strings, so the "||" that
     * log appends after the last value adds no element. Quotes are stripped only when a piece both
     * starts and ends with one: "a||'b'||" gives ["a","b"], while "'x" stays as it is.
     */
    private String[] unpackParams(String sParms) {
        // 11||00,251,50,1,'122','1'||'1.5'||'4.5'||2
        String[] sArr = sParms.split("\\|\\|");
        String tmp = null;
        for (int i = 0; i < sArr.length; i++) {
            tmp = sArr[i];
            if (tmp.startsWith("'") && tmp.endsWith("'")) {
                sArr[i] = tmp.substring(1, tmp.length() - 1);
            }
        }

        return sArr;
    }

    /**
     * A statement starting with "{" runs as a callable: each "null" piece is registered as an
     * INTEGER out parameter, other pieces are bound as strings by position, and the result is that
     * out value. For example "{call p(?,?)}" with "5||null||" binds 1 to "5", registers 2 and
     * returns getInt(2). Any other statement returns its update count, and a SQLException returns
     * -1.
     */
    public int execTransport(String sql, String sParms) {
        int ret = 0;

        if (conn == null) {
            try {
                this.conn = dataSource.getConnection();
            } catch (SQLException e) {
                e.printStackTrace();
            }
        }

        try {
            String[] sArr = this.unpackParams(sParms);
            if (sql.startsWith("{")) {

                cs = conn.prepareCall(sql);
                // Only the last "null" position is kept. If there is none it stays -1, getInt(-1)
                // throws into the inner catch, and ret stays 0.
                int outRegPara = -1;
                for (int k = 0; k < sArr.length; k++) {
                    if (sArr[k].equals("null")) {
                        outRegPara = k + 1;
                        cs.registerOutParameter(outRegPara, Types.INTEGER);
                    } else {
                        cs.setString(k + 1, sArr[k]);
                    }
                }
                // A failed call reaches the catch below, which marks the replay failed (-1).
                cs.executeUpdate();
                try {
                    ret = cs.getInt(outRegPara);
                    System.out.println("##############################1");
                    System.out.println(ret);
                    System.out.println("##############################2");
                } catch (Exception e) {
                    System.out.println("##############################e");
                    e.printStackTrace();
                }
            } else {
                psExec = conn.prepareStatement(sql);
                for (int i = 0; i < sArr.length; i++) {
                    psExec.setString(i + 1, sArr[i]);
                }
                ret = psExec.executeUpdate();
            }

        } catch (SQLException e) {
            // -1 tells a failure apart from 0 rows, and updateTransportStatusBatch skips codes
            // below 0.
            ret = -1;
            if (this.psExec != null) {
                System.out.println("[[[Error]]] execTransport : " + e.getMessage() + " [at] " + this.psExec.toString());
            }
            if (this.cs != null) {
                System.out.println("[[[Error]]] execTransport : " + e.getMessage() + " [at] " + this.cs.toString());
            }
        } finally {
            // Both statements are closed and nulled, so the next call prepares fresh ones and its
            // error path cannot print a stale statement.
            try {
                if (psExec != null) {
                    psExec.close();
                    psExec = null;
                }
                if (cs != null) {
                    cs.close();
                    cs = null;
                }
            } catch (Exception e2) {

            }
        }

        return ret;
    }

    /**
     * Stores the row with reptFlag true and reptFrom set to from, which keeps it out of
     * getTransportSQL. log.getOperDate() must be non-null because its time is read. Returns the
     * insert count, or -1 after a SQLException.
     */
    public int logTransport(OperateLog log, String from) {
        int ret = 0;

        if (this.conn == null) {
            try {
                this.conn = dataSource.getConnection();
            } catch (SQLException e) {
                e.printStackTrace();
            }
        }

        try {

            if (psTransport == null) {
                psTransport = conn.prepareStatement(sqlTransport);
            }
            psTransport.setString(1, log.getLogID());
            psTransport.setShort(2, log.getType());
            psTransport.setString(3, log.getOperate());
            psTransport.setString(4, log.getOperTable());
            psTransport.setString(5, log.getOperSQL());
            psTransport.setString(6, log.getOperParms());
            psTransport.setInt(7, log.getAffected());
            psTransport.setString(8, log.getOperator());
            psTransport.setString(9, log.getIP());
            // The java.sql.Date is built from the source row's epoch millis.
            psTransport.setDate(10, new java.sql.Date(log.getOperDate().getTime()));
            psTransport.setBoolean(11, true);
            psTransport.setString(12, from);
            ret = psTransport.executeUpdate();

        } catch (SQLException e) {
            ret = -1;
            System.out.println("[[[Error]]] logTransport : " + e.getMessage() + " [at] " + this.psTransport.toString());

        }

        return ret;
    }
}
