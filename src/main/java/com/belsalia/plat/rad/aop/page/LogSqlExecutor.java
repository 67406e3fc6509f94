/*
 * iBATIS SqlExecutor subclass that records executed statements through LogDAO. Batch additions are
 * logged with -1, stored-procedure updates with the row count the procedure writes back, and plain
 * updates with the parent's count. Each override calls SqlExecutor first and logs only after it
 * returns, so a statement that throws is not logged. Queries are left to the parent; the logging
 * matches PaginatedAndLogSqlExecutor, without paging.
 */
package com.belsalia.plat.rad.aop.page;

import com.belsalia.plat.rad.dao.LogDAO;
import com.ibatis.sqlmap.engine.execution.SqlExecutor;
import com.ibatis.sqlmap.engine.scope.RequestScope;

import java.sql.Connection;
import java.sql.SQLException;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * <p>
 * 用于向日志表中记录执行命令.可独立使用
 * </p>
 */
public class LogSqlExecutor extends SqlExecutor {
        private static final Log logger = LogFactory.getLog(PaginatedSqlExecutor.class);

        /**
         * Optional; while it is null, every logging call below is skipped.
         */
        private LogDAO logDAO;

        /**
         * 
         * <p>
         * 批量模式不处理分页，只执行日志记录
         * </p>
         * 
         * @throws SQLException
         * @see com.ibatis.sqlmap.engine.execution.SqlExecutor#addBatch(com.ibatis.sqlmap.engine.scope.RequestScope,
         *      java.sql.Connection, java.lang.String, java.lang.Object[])
         */
        @Override
        public void addBatch(RequestScope request, Connection conn, String sql, Object[] params) throws SQLException {

                super.addBatch(request, conn, sql, params);
                if (logDAO != null) {
                        logDAO.log(sql, params, -1);
                }
        }

        /**
         * 
         * <p>
         * executeUpdateProcedure执行日志记录
         * </p>
         * 
         * @throws SQLException
         * @see com.ibatis.sqlmap.engine.execution.SqlExecutor#executeUpdateProcedure(com.ibatis.sqlmap.engine.scope.RequestScope,
         *      java.sql.Connection, java.lang.String, java.lang.Object[])
         */
        @Override
        public int executeUpdateProcedure(RequestScope request, Connection conn, String sql, Object[] params)
                        throws SQLException {
                // The clone keeps the parameters as they were before the call, because the
                // procedure call may write outputs back into params. Elements may be of any type
                // or null.
                Object[] logParameter = params.clone();
                // The search runs on the snapshot, so off is the first slot that held the string
                // "null" before the call; for params {"a", "null"}, off is 1.
                int off = -1;
                for (int i = 0; i < logParameter.length; i++) {
                        Object obj = logParameter[i];
                        if ("null".equals(obj)) {
                                off = i;
                                break;
                        }
                }
                int result = super.executeUpdateProcedure(request, conn, sql, params);
                int rowsAffected = 0;
                if (off != -1) {
                        // After the call, that slot is read as the row count in String form, so
                        // "3" logs 3. A non-String throws ClassCastException and a non-numeric
                        // string throws NumberFormatException, both after the procedure has run.
                        // With no placeholder, 0 is logged.
                        rowsAffected = Integer.parseInt((String) params[off]);
                }
                if (logDAO != null) {
                        // The pre-call snapshot is logged, so the parameter list shows the
                        // placeholder rather than the returned count.
                        logDAO.log(sql, logParameter, rowsAffected);
                }
                logParameter = null;
                return result;
        }

        /**
         * 
         * <p>
         * executeUpdate执行日志记录
         * </p>
         * 
         * @throws SQLException
         * @see com.ibatis.sqlmap.engine.execution.SqlExecutor#executeUpdate(com.ibatis.sqlmap.engine.scope.RequestScope,
         *      java.sql.Connection, java.lang.String, java.lang.Object[])
         */
        @Override
        public int executeUpdate(RequestScope request, Connection conn, String sql, Object[] params) throws SQLException {

                // The parent's update count is logged and returned to the caller unchanged.
                int result = super.executeUpdate(request, conn, sql, params);
                if (logDAO != null) {
                        logDAO.log(sql, params, result);
                        System.out.println("~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~insert sql>>>>>>>>>" + sql);
                }
                return result;
        }

        public LogDAO getLogDAO() {
                return logDAO;
        }

        public void setLogDAO(LogDAO logDAO) {
                this.logDAO = logDAO;
        }
}
