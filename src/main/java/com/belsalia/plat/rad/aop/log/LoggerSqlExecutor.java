/*
 * iBATIS SqlExecutor subclass covering batch adds, stored-procedure updates and plain updates.
 * Each runs through the parent first; then the SQL, its parameters and a row count go to LoggerDAO
 * when one is injected. Without a LoggerDAO it behaves like the plain executor. A failing
 * statement throws SQLException before the logging step, so only completed statements are
 * recorded.
 */
package com.belsalia.plat.rad.aop.log;

import com.belsalia.plat.rad.dao.log.LoggerDAO;
import com.ibatis.sqlmap.engine.execution.SqlExecutor;
import com.ibatis.sqlmap.engine.scope.RequestScope;

import java.sql.Connection;
import java.sql.SQLException;

public class LoggerSqlExecutor extends SqlExecutor {

        private LoggerDAO loggerDAO;

        @Override
        public void addBatch(RequestScope request, Connection conn, String sql, Object[] params)
                        throws SQLException {
                super.addBatch(request, conn, sql, params);

                if (loggerDAO != null) {
                        // A batch entry has no count when it is added, so -1 is logged.
                        loggerDAO.log(sql, params, -1);
                }
        }

        @Override
        public int executeUpdateProcedure(RequestScope request, Connection conn, String sql, Object[] params)
                        throws SQLException {
                // 克隆一份，避免父类调用修改参数后影响日志记录
                Object[] logParameter = params.clone();
                // off marks the first parameter equal to the string "null". It stays -1 when there
                // is none, and 0 is then logged as the row count.
                int off = -1;
                for (int i = 0; i < logParameter.length; i++) {
                        Object obj = logParameter[i];
                        if ("null".equals(obj)) {
                                off = i;
                                break;
                        }
                }
                int result = super.executeUpdateProcedure(request, conn, sql, params);

                // 存储过程执行后，"null"占位参数中返回的是影响行数
                int rowsAffected = 0;
                if (off != -1) {
                        // The slot must hold a numeric String after the call. Otherwise
                        // ClassCastException or NumberFormatException escapes after the procedure
                        // has already run, and nothing is logged.
                        rowsAffected = Integer.parseInt((String) params[off]);
                }

                if (loggerDAO != null) {
                        loggerDAO.log(sql, logParameter, rowsAffected);
                }

                logParameter = null;
                return result;
        }

        @Override
        public int executeUpdate(RequestScope request, Connection conn, String sql, Object[] params)
                        throws SQLException {
                int rowsAffected = super.executeUpdate(request, conn, sql, params);
                if (loggerDAO != null) {
                        loggerDAO.log(sql, params, rowsAffected);
                }
                return rowsAffected;
        }

        public LoggerDAO getLoggerDAO() {
                return loggerDAO;
        }

        public void setLoggerDAO(LoggerDAO loggerDAO) {
                this.loggerDAO = loggerDAO;
        }


}
