/*
 * iBATIS SqlExecutor that moves paging into the database. When a query asks to skip or limit rows
 * and the configured Dialect supports paging, the dialect rewrites the SQL, which then runs with
 * no skip and no limit. Statements other than queries are inherited unchanged from the parent.
 * Paging is switched off by setting enablePaginate false or by leaving the dialect unset; no
 * statement logging happens here, unlike PaginatedAndLogSqlExecutor.
 */
package com.belsalia.plat.rad.aop.page;

import com.ibatis.sqlmap.engine.execution.SqlExecutor;
import com.ibatis.sqlmap.engine.mapping.statement.RowHandlerCallback;
import com.ibatis.sqlmap.engine.scope.RequestScope;

import java.sql.Connection;
import java.sql.SQLException;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * 增强的SqlExecutor，根据Dialect执行分页查询。 使用方法，在sqlmapconfig中增加:
 *
 * <pre>
 *      &lt; settings executor=&quot;com.belsalia.plat.rad.aop.page.PaginatedSqlExecutor&quot; /&gt;
 * </pre>
 *
 * 同时在spring的配置中的增加一个bean:<code>sqlMapClient</code> 的信息：
 *
 * <pre>
 * &lt;bean id=&quot;dialect&quot; class=&quot;com.belsalia.plat.rad.aop.page.MySQLDialect&quot;/&gt;
 * &lt;bean id=&quot;executor&quot; class=&quot;com.belsalia.plat.rad.aop.page.PaginatedSqlExecutor&quot;&gt;
 *      &lt;property name=&quot;dialect&quot;&gt;
 *              &lt;ref bean=&quot;dialect&quot;/&gt;
 *      &lt;/property&gt;
 * &lt;/bean&gt;
 * &lt;bean id=&quot;sqlMapClient&quot; class=&quot;org.springframework.orm.ibatis.SqlMapClientFactoryBean&quot;&gt;
 *      &lt;property name=&quot;configLocation&quot; value=&quot;classpath:com/belsalia/plat/sample/rad/personnel/data/impl/sqlmap.xml&quot; /&gt;
 *      &lt;property name=&quot;sqlMapClientProperties&quot;&gt;
 *              &lt;value&gt;
 *                              com.ibatis.sqlmap.engine.execution.SqlExecutor=com.belsalia.plat.rad.aop.page.PaginatedSqlExecutor
 *              &lt;/value&gt;
 *      &lt;/property&gt;
 * &lt;/bean&gt;
 * </pre>
 *
 */
public class PaginatedSqlExecutor extends SqlExecutor {
        private static final Log logger = LogFactory.getLog(PaginatedSqlExecutor.class);

        /**
         * Injected; while it is null, every query takes the parent's path with its original
         * limits.
         */
        private Dialect dialect;

        /**
         * Defaults to true, so a configured dialect is used unless this is set to false.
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
         * 配置分页。
         *
         */
        @Override
        public void executeQuery(RequestScope statement, Connection conn, String sql, Object[] parameters, int firstResult,
                        int maxResults, RowHandlerCallback callback) throws SQLException {
                // 如果需要分页且方言支持分页，使用物理级分页。0和-999999表示不跳过行、不限制行数。
                if ((firstResult != NO_SKIPPED_RESULTS || maxResults != NO_MAXIMUM_RESULTS) && supportsPaginate()) {
                        // Because the test is an OR, a limit alone, such as maxResults 10 with no
                        // skip, still triggers the rewrite; the debug strings are built only when
                        // debug logging is on.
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
                        // Resetting both limits stops the parent from skipping or truncating
                        // again. With firstResult 30 left in place, it would skip 30 rows of a
                        // result that already starts at that offset and lose the page.
                        maxResults = NO_MAXIMUM_RESULTS;
                }
                // When the condition fails, the parent receives the original SQL and limits and
                // pages the result itself.
                super.executeQuery(statement, conn, sql, parameters, firstResult, maxResults, callback);
        }

        /**
         * Checked on each paged query; false when paging is disabled or no dialect is set,
         * otherwise whatever the dialect reports.
         */
        public boolean supportsPaginate() {
                if (enablePaginate && dialect != null) {
                        return dialect.supportsPaginate();
                } else {
                        return false;
                }
        }

}
