package com.belsalia.plat.rad.aop.page;

import com.ibatis.sqlmap.engine.execution.SqlExecutor;

/**
 * MySQL 的分页方言：在原 SQL 后加 LIMIT
 */
public class MySQLDialect implements Dialect {

        public boolean supportsPaginate() {
                return true;
        }

        /**
         * 带占位符的分页语句：ignoreLast 为 true 时只限制行数（LIMIT ?），否则为 LIMIT ?, ?
         */
        public String getPaginatedString(String sql, boolean ignoreLast) {
                // These are placeholders only. The caller must bind one value, or two values in
                // offset-then-count order.
                return sql + (ignoreLast ? " LIMIT ?" : " LIMIT ?, ?");
        }

        /**
         * 例如 firstResult 为 20、maxResults 为 10 时得到 "... LIMIT 20, 10"；maxResults 为 -999999（不限行数）时只跳过行。
         */
        public String getPaginatedString(String sql, int firstResult, int maxResults) {
                if (maxResults == SqlExecutor.NO_MAXIMUM_RESULTS) {
                        // MySQL has no offset-only LIMIT, so Long.MAX_VALUE is used as the count
                        // to return all remaining rows.
                        return sql + " LIMIT " + firstResult + ", " + Long.MAX_VALUE;
                }
                return sql + " LIMIT " + firstResult + ", " + maxResults;
        }
}
