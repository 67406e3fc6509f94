package com.belsalia.plat.rad.aop.page;

/**
 * 分页查询中的数据库方言定义
 */
public interface Dialect {
        /**
         * 支持数据库
         * @return 如果数据库支持分页，返回true
         */
        boolean supportsPaginate();

        /**
         * 生成分页查询语句
         * @param sql 原来的SQL语句
         * @return 返回分页查询SQL语句。如果不支持分页，则返回原来的SQL语句。
         */
        String getPaginatedString(String sql, boolean ignoreLast);

        /**
         * 生成分页查询语句，返回第一行的行数从0开始。
         * @param sql 原来的SQL语句
         * @return 返回分页查询SQL语句。如果不支持分页，则返回原来的SQL语句。
         */
        String getPaginatedString(String sql, int firstResult, int maxResults);
}
