/*
 * Base for DAOs built on Spring's iBATIS support. Besides the inherited SqlMapClient template, it
 * holds a second client, sqlMapSequence, which the ID, server-time and plan helpers use to run
 * named statements. The ID, course and plan helpers wrap any failure in the unchecked
 * DAOException, while the two time helpers print the failure and return null. An optional
 * SqlExecutor reaches the main client only through initialize, which needs setSqlExecutor and the
 * inherited client to be set first. setEnablePaginate likewise acts only on an executor that is
 * already set.
 */
package com.belsalia.plat.rad.dao;

import com.belsalia.plat.rad.aop.page.PaginatedSqlExecutor;
import com.belsalia.plat.rad.util.ReflectUtil;
import com.belsalia.plat.rad.util.ajax.ResponseList;
import com.ibatis.sqlmap.client.SqlMapClient;
import com.ibatis.sqlmap.engine.execution.SqlExecutor;
import com.ibatis.sqlmap.engine.impl.ExtendedSqlMapClient;

import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.springframework.orm.ibatis.support.SqlMapClientDaoSupport;

/**
 * <p>
 * 本类为所有 DAO 类的基类，主要用于提供一些通用的数据库操作方法，如获取序列等。<br/>
 * 所有 DAO 类一般应该继承自本类。
 * </p>
 */
public class DAO extends SqlMapClientDaoSupport {

    private SqlMapClient sqlMapSequence;
    private SqlExecutor sqlExecutor;

    /**
     * Keeps the first non-null client; once the field is set, later calls are ignored.
     */
    public void setSqlMapSequence(SqlMapClient sqlMapSequence) {
        if (this.sqlMapSequence == null) {
            this.sqlMapSequence = sqlMapSequence;
        }
    }

    /**
     * Does nothing unless setSqlExecutor has already supplied a PaginatedSqlExecutor, so the
     * executor must be set before this flag or the flag is lost.
     */
    public void setEnablePaginate(boolean enablePaginate) {
        if (this.sqlExecutor instanceof PaginatedSqlExecutor) {
            ((PaginatedSqlExecutor) this.sqlExecutor).setEnablePaginate(enablePaginate);
        }
    }

    /**
     * 动态设置 SqlExecutor
     * 
     * @throws Exception
     */
    public void initialize() throws Exception {
        // Nothing happens when no executor was set or the client is not an ExtendedSqlMapClient.
        // Otherwise the executor held in the delegate's field named sqlExecutor is replaced
        // through ReflectUtil.
        if (this.sqlExecutor != null) {
            SqlMapClient sqlMapClient = this.getSqlMapClientTemplate().getSqlMapClient();
            if (sqlMapClient instanceof ExtendedSqlMapClient) {
                if (logger.isDebugEnabled()) {
                    logger.debug("Reflect the sqlExecutor.");
                }
                ReflectUtil.setFieldValue(
                        ((ExtendedSqlMapClient) sqlMapClient).getDelegate(),
                        "sqlExecutor",
                        SqlExecutor.class,
                        this.sqlExecutor);
            }
        }
    }

    /**
     * 表里取 ID
     * 
     * @param table
     *        表名
     * @return
     */
    protected String getID(String table) {
        String id = null;
        try {
            // A failure reaches the caller, which then does not go on without an ID.
            id = (String) sqlMapSequence.queryForObject("getID", table);
        } catch (Exception e) {
            e.printStackTrace();
            throw new DAOException("getID " + table + ": " + e);
        }

        return id;
    }

    public Integer getNewID(String table) {
        Integer newID = null;
        try {
            // The map is the parameter object, and the statement writes its result back into this
            // same map, which is why a mutable HashMap is passed rather than the bare table name.
            Map map = new HashMap();
            map.put("tableName", table);
            sqlMapSequence.update("getNewID", map);
            // Null when the statement sets no "newID"; a failed update reaches the caller.
            newID = (Integer) map.get("newID");
        } catch (Exception e) {
            e.printStackTrace();
            throw new DAOException("getNewID " + table + ": " + e);
        }

        return newID;
    }

    /**
     * @param table
     * @param step 要获取的ID数（步长）
     * @return
     */
    public Integer getMutilID(String table, int step) {
        Integer oldID = null;
        try {
            Map map = new HashMap();
            map.put("tableName", table);
            // step is boxed to an Integer for the statement, and the result is read back from the
            // "oldID" entry; it is null when the statement set none.
            map.put("step", step);
            sqlMapSequence.update("getMutilID", map);
            oldID = (Integer) map.get("oldID");
        } catch (Exception e) {
            e.printStackTrace();
            throw new DAOException("getMutilID " + table + ": " + e);
        }
        return oldID;
    }

    /**
     * 课程安排 获取 courseID
     * 
     * @param gradeCode
     * @return
     */
    protected String getCourseID(String gradeCode) {
        String courseID = null;

        try {
            courseID = (String) sqlMapSequence.queryForObject("getCourseID", gradeCode);
        } catch (Exception e) {
            e.printStackTrace();
            throw new DAOException("getCourseID " + gradeCode + ": " + e);
        }
        return courseID;
    }

    /**
     * 获取服务器系统时间
     * 
     * @return
     */
    protected String getDateTime() {
        String dateTime = null;
        try {
            // Unlike the ID helpers, a failure here is only printed and null is returned, so
            // callers must handle a null time.
            dateTime = (String) sqlMapSequence.queryForObject("getDateTime");
        } catch (Exception e) {
            e.printStackTrace();
        }
        return dateTime;
    }

    /**
     * 获取当前时间
     * 
     * @return
     */
    protected Date getNow() {
        Date now = null;
        try {
            // Fails the same way as getDateTime: the exception is printed and null is returned
            // instead of a DAOException being thrown.
            now = (Date) sqlMapSequence.queryForObject("getNow");
        } catch (Exception e) {
            e.printStackTrace();
        }
        return now;
    }

    public void setSqlExecutor(SqlExecutor sqlExecutor) {
        this.sqlExecutor = sqlExecutor;
    }

    /**
     * l must not be null, since its size is read first; its elements are added to a new
     * ResponseList and l itself is not changed.
     */
    protected <E> ResponseList<E> buildResponseList(List<E> l) {
        ResponseList<E> ret = new ResponseList<E>(l.size());
        ret.addAll(l);
        return ret;
    }

    /**
     * The caller's map is passed straight through as the parameter object, so after the call it
     * also holds whatever the statement wrote into it.
     */
    public Integer genNewPlan(Map map) {
        Integer effected = null;
        try {
            sqlMapSequence.update("genNewPlan", map);
            // The "effected" key is filled in by the statement itself; null means none was set. A
            // failed update reaches the caller.
            effected = (Integer) map.get("effected");
        } catch (Exception e) {
            e.printStackTrace();
            throw new DAOException("genNewPlan: " + e);
        }
        return effected;
    }
}
