/*
 * iBATIS SqlExecutor that does two jobs. It rewrites paged queries into dialect-specific SQL so
 * the database returns only the requested rows, and it records batch additions, stored-procedure
 * updates and plain updates through LogDAO after the parent has run them. Paging needs
 * enablePaginate true, a Dialect set, and that Dialect reporting support; otherwise queries reach
 * the parent with their original limits. Logging is skipped while logDAO is null. Both
 * collaborators are injected through setters.
 */
package com.belsalia.plat.rad.aop.page;

import com.belsalia.plat.rad.dao.LogDAO;
import com.ibatis.sqlmap.engine.execution.SqlExecutor;
import com.ibatis.sqlmap.engine.mapping.statement.RowHandlerCallback;
import com.ibatis.sqlmap.engine.scope.RequestScope;

import java.sql.Connection;
import java.sql.SQLException;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * 增强的SqlExecutor，根据Dialect执行分页查询，并记录执行日志。 使用方法，在sqlmapconfig中增加:
 * 
 * <pre>
 *      &lt; settings executor=&quot;com.belsalia.plat.rad.aop.page.PaginatedAndLogSqlExecutor&quot; /&gt;
 * </pre>
 * 
 * 同时在spring的配置中的增加一个bean:<code>sqlMapClient</code> 的信息：
 * 
 * <pre>
 * &lt;bean id=&quot;dialect&quot; class=&quot;com.belsalia.plat.rad.aop.page.MySQLDialect&quot;/&gt;
 * &lt;bean id=&quot;executor&quot; class=&quot;com.belsalia.plat.rad.aop.page.PaginatedAndLogSqlExecutor&quot;&gt;
 *      &lt;property name=&quot;dialect&quot;&gt;
 *              &lt;ref bean=&quot;dialect&quot;/&gt;
 *      &lt;/property&gt;
 * &lt;/bean&gt;
 * &lt;bean id=&quot;sqlMapClient&quot; class=&quot;org.springframework.orm.ibatis.SqlMapClientFactoryBean&quot;&gt;
 *      &lt;property name=&quot;configLocation&quot; value=&quot;classpath:com/belsalia/plat/sample/rad/personnel/data/impl/sqlmap.xml&quot; /&gt;
 *      &lt;property name=&quot;sqlMapClientProperties&quot;&gt;
 *              &lt;value&gt;
 *                              com.ibatis.sqlmap.engine.execution.SqlExecutor=com.belsalia.plat.rad.aop.page.PaginatedAndLogSqlExecutor
 *              &lt;/value&gt;
 *      &lt;/property&gt;
 * &lt;/bean&gt;
 * </pre>
 */
public class PaginatedAndLogSqlExecutor extends SqlExecutor {
        private static final Log logger = LogFactory.getLog(PaginatedSqlExecutor.class);

        /**
         * Null until injected; with no dialect, supportsPaginate returns false and every query
         * runs unchanged.
         */
        private Dialect dialect;

        private LogDAO logDAO;

        /**
         * Defaults to true; false sends every query down the parent's path whatever dialect is
         * set.
         */
        private boolean enablePaginate = true;

        /**
         * 数据库方言。
         * 
         * @return
         */
        public Dialect getDialect() {
                return dialect;
        }

        /**
         * 数据库方言。
         * 
         * @param dialect
         */
        public void setDialect(Dialect dialect) {
                this.dialect = dialect;
        }

        /**
         * 是否允许分页，默认为true。如果手动将此属性设置为<code>false</code>，就可完全取消分页功能。
         * 
         * @return
         */
        public boolean isEnablePaginate() {
                return enablePaginate;
        }

        /**
         * 是否允许分页，默认为true。如果手动将此属性设置为<code>false</code>，就可完全取消分页功能。
         * 
         * @param enablePaginate
         */
        public void setEnablePaginate(boolean enablePaginate) {
                this.enablePaginate = enablePaginate;
        }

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

                // The parent adds the statement first; -1 is logged because a batch entry has no
                // row count at add time.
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
                // Snapshots the parameters before the call, since the procedure may overwrite
                // params with outputs. Elements may be of any type or null.
                Object[] logParameter = params.clone();
                // off is the index of the first pre-call parameter equal to the string "null", or
                // -1. For {"x", null, "null"} it is 2, since a real null does not match.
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
                        // The procedure leaves the count in that slot as a String, so "5" logs 5.
                        // Any other object throws ClassCastException and a non-numeric string
                        // throws NumberFormatException, after the procedure ran and before
                        // logging. Without a placeholder, 0 is logged.
                        rowsAffected = Integer.parseInt((String) params[off]);
                }
                if (logDAO != null) {
                        // Logs the snapshot, so the placeholder appears as "null" among the
                        // parameters, not as the returned count.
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

                // The parent's update count is logged and returned unchanged.
                int result = super.executeUpdate(request, conn, sql, params);
                if (logDAO != null) {
                        logDAO.log(sql, params, result);
                }
                return result;
        }

        /**
         * 
         * <p>
         * 配置分页。
         * </p>
         * 
         * @throws java.sql.SQLException
         * @see com.ibatis.sqlmap.engine.execution.SqlExecutor#executeQuery(com.ibatis.sqlmap.engine.scope.RequestScope,
         *      java.sql.Connection, java.lang.String, java.lang.Object[], int, int,
         *      com.ibatis.sqlmap.engine.mapping.statement.RowHandlerCallback)
         */
        @Override
        public void executeQuery(RequestScope statement, Connection conn, String sql, Object[] parameters, int firstResult,
                        int maxResults, RowHandlerCallback callback) throws SQLException {
                // 如果需要分页且方言支持分页，使用物理级分页。0和-999999表示不跳过行、不限制行数。
                if ((firstResult != NO_SKIPPED_RESULTS || maxResults != NO_MAXIMUM_RESULTS) && supportsPaginate()) {
                        // The test is an OR, so a query with only a limit, such as maxResults 10
                        // and no skip, is still rewritten; only the default pair leaves the SQL
                        // alone. The isDebugEnabled guards keep the concatenated strings from
                        // being built when debug is off.
                        if (logger.isDebugEnabled()) {
                                logger.debug("Origin SQL: " + sql);
                        }
                        // 使用物理级分页
                        sql = dialect.getPaginatedString(sql, firstResult, maxResults);
                        if (logger.isDebugEnabled()) {
                                logger.debug("Limited SQL: " + sql);
                        }
                        // 取消逻辑分页
                        firstResult = NO_SKIPPED_RESULTS;
                        // Both limits go back to the defaults so the parent does not skip or
                        // truncate again. If firstResult 20 were kept, the parent would skip 20
                        // rows of a result the dialect already started at that offset, and the
                        // page would come back short or empty.
                        maxResults = NO_MAXIMUM_RESULTS;
                }
                // A query that is unpaged, or that the dialect cannot page, reaches the parent
                // with its original SQL and limits, and the parent applies them itself.
                super.executeQuery(statement, conn, sql, parameters, firstResult, maxResults, callback);
        }

        /**
         * Evaluated on every paged query, so a dialect or flag changed through a setter takes
         * effect on the next query; it is true only when paging is enabled, a dialect is set and
         * that dialect reports support.
         */
        public boolean supportsPaginate() {
                if (enablePaginate && dialect != null) {
                        return dialect.supportsPaginate();
                } else {
                        return false;
                }
        }

        public LogDAO getLogDAO() {
                return logDAO;
        }

        public void setLogDAO(LogDAO logDAO) {
                this.logDAO = logDAO;
        }
}
