package com.belsalia.plat.rad.util.gen;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.sql.SQLException;
import java.sql.Statement;
import java.sql.Types;
import java.util.List;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.springframework.dao.DataAccessException;

public class SqlMapGen extends DBGen
{
    /**
     * 日志
     **/
    protected final Log logger = LogFactory.getLog(getClass());

    public static void main(String[] args)
    {
        SqlMapGen smg = new SqlMapGen();

        if (smg.checkArgs(args) == false)
        {
            System.exit(1);
        }

        Connection conn = null;
        try
        {
            conn = smg.getConnection();
        }
        catch (ClassNotFoundException cnfe)
        {
            System.err.println("Loading driver fail.");
            cnfe.printStackTrace();
            System.exit(1);
        }
        catch (SQLException sqle)
        {
            System.err.println("Getting connection fail.");
            sqle.printStackTrace();
            System.exit(1);
        }

        smg.genSqlMapXml(conn);
    }

    /**
     * 生成SQL配置文件
     */
    public void genSqlMapXml(Connection conn) throws DataAccessException
    {

        Statement st;
        ResultSet rs;

        try
        {
            // 构造SQL语句
            st = conn.createStatement();

            List<String> tables = getTableNames(conn);
            String tableName = null;
            String realTableName = null;
            for (String tab : tables)
            {
                if (tab.toUpperCase().equals(mapTablePrefix.toUpperCase()))
                {
                    tableName = tab;
                }
            }

            if (tableName == null)
            {
                System.out.println("The table has not been found!");
                return;
            }

            rs = st.executeQuery("select * from " + tableName);
            ResultSetMetaData rsmd = rs.getMetaData();

            if (tableName.toUpperCase().equals(mapTablePrefix.toUpperCase()))
            {
                File path = new File(filePath);
                if (!path.exists())
                {
                    path.mkdirs();
                }
                String tableId = this.getTableId(this.domain);

                StringBuffer sb = new StringBuffer();

                sb.append("<?xml version=\"1.0\" encoding=\"UTF-8\" ?>\r\n");
                sb.append("<!DOCTYPE sqlMap PUBLIC \"-//iBATIS.com//DTD SQL Map 2.0//EN\" \"http://www.ibatis.com/dtd/sql-map-2.dtd\">\r\n");
                sb.append("<sqlMap namespace=\"" + tableId + "\">\r\n");

                sb.append(this.getXml(conn, rsmd, tableName));

                sb.append("</sqlMap>");

                String savePath = filePath + tableId + ".xml";

                File f = new File(savePath);
                if (f.exists())
                {
                    f.renameTo(new File(savePath + ".bak"));
                }

                f = new File(savePath);
                System.out.println("Created file: " + f);

                FileWriter fw = new FileWriter(f);
                fw.write(sb.toString());
                fw.flush();
                fw.close();
            }
        }
        catch (DataAccessException e)
        {
            e.printStackTrace();
        }
        catch (SQLException e)
        {
            e.printStackTrace();
        }
        catch (IOException e)
        {
            e.printStackTrace();
        }
    }

    /**
     * 建立XML
     */
    private String getXml(Connection conn, ResultSetMetaData rsmd, String tableName) throws SQLException
    {
        StringBuffer sb = new StringBuffer();
        sb.append(this.createResultMap(conn, rsmd, tableName));
        sb.append(this.createFindSql(conn, rsmd, tableName));
        sb.append(this.createInsertSql(conn, rsmd, tableName));
        sb.append(this.createUpdateSql(conn, rsmd, tableName));
        sb.append(this.createDeleteSql(conn, rsmd, tableName));
        return sb.toString();
    }

    /**
     * 创建映射关系
     */
    private String createResultMap(Connection conn, ResultSetMetaData rsmd, String tableName) throws SQLException
    {
        // 促成常量
        final String resultMap = "resultMap";

        String tableId = this.getTableId(this.domain);

        StringBuffer resultmap = new StringBuffer();

        String currColumnName = null;

        resultmap.append("\r\n    <" + resultMap + " id=\"").append(tableId).append("_result").append("\" class=\"").append(this.packageName).append(".").append(

       tableId).append("\">\r\n");

        for (int i = 1; i <= rsmd.getColumnCount(); i++)
        {
            currColumnName = rsmd.getColumnName(i);

            resultmap.append("        <result property=\"").append(currColumnName).append("\" column=\"").append(currColumnName).append("\" columnIndex=\"").append(

           i).append("\"/>\r\n");
        }

        resultmap.append("    </" + resultMap + ">\r\n");

        return resultmap.toString();
    }

    /**
     * 查询SQL
     */
    private String createFindSql(Connection conn, ResultSetMetaData rsmd, String tableName) throws SQLException
    {
        String tableId = this.getTableId(this.domain);

        StringBuffer whereSql = new StringBuffer();

        whereSql.append("\r\n    <!-- ========== mapped-statement get ========== -->\r\n");
        whereSql.append("    <sql id=\"get" + tableId + "_body\">\r\n");
        whereSql.append("        " + "SELECT " + createColumnsString(rsmd) + " FROM " + tableName + "\r\n");
        whereSql.append("        <dynamic prepend=\"WHERE\">\r\n");
        whereSql.append(createWhereSql(conn, rsmd, tableName, "AND", 1));
        whereSql.append("        </dynamic>\r\n");
        whereSql.append("    </sql>\r\n");

        whereSql.append("\r\n");
        whereSql.append("    <select id=\"get" + tableId + "_count\" resultClass=\"int\">\r\n");
        whereSql.append("        " + "SELECT COUNT(*) FROM (\r\n");
        whereSql.append("            " + "<include refid=\"get" + tableId + "_body\" />\r\n");
        whereSql.append("        ) tCount\r\n");
        whereSql.append("    </select>\r\n");

        whereSql.append("\r\n");
        whereSql.append("    <select id=\"get" + tableId + "\" resultClass=\"" + this.packageName + "." + tableId + "\">\r\n");
        whereSql.append("        " + "<include refid=\"get" + tableId + "_body\" />\r\n");
        whereSql.append("    </select>\r\n");

        return whereSql.toString();
    }

    /**
     * 删除SQL
     */
    private String createDeleteSql(Connection conn, ResultSetMetaData rsmd, String tableName) throws SQLException
    {
        String tableId = this.getTableId(this.domain);

        StringBuffer whereSql = new StringBuffer();

        whereSql.append("\r\n    <!-- ========== mapped-statement remove ========== -->\r\n");
        whereSql.append("    <delete id=\"remove" + tableId + "\">\r\n");
        whereSql.append("        " + "DELETE FROM " + tableName + "\r\n");
        whereSql.append("        <dynamic prepend=\"WHERE\">\r\n");
        whereSql.append(createWhereSql(conn, rsmd, tableName, "AND", 1));
        whereSql.append("        </dynamic>\r\n");
        whereSql.append("    </delete>\r\n");

        return whereSql.toString();
    }

    private String createColumnsString(ResultSetMetaData rsmd) throws SQLException
    {
        String columnsFlag = "";
        for (int i = 1, j = rsmd.getColumnCount(); i <= j; i++)
        {
            String tCols = rsmd.getColumnName(i);
            columnsFlag += (i == 1 ? " " : " ") + tCols + ",";
        }
        columnsFlag = columnsFlag.substring(1, columnsFlag.length() - 1);
        return columnsFlag;
    }

    /**
     * 增加SQL
     */
    private String createInsertSql(Connection conn, ResultSetMetaData rsmd, String tableName) throws SQLException
    {
        String tableId = this.getTableId(this.domain);

        StringBuffer whereSql = new StringBuffer();

        whereSql.append("\r\n    <!-- ========== mapped-statement insert ========== -->\r\n");
        whereSql.append("    <insert id=\"insert" + tableId + "\">\r\n");
        whereSql.append("        " + "INSERT INTO " + tableName + " ( \r\n");

        whereSql.append(createWhereSql(conn, rsmd, tableName, ",", 16));

        whereSql.append("        <dynamic prepend=\"\">\r\n");
        whereSql.append(createWhereSql(conn, rsmd, tableName, ",", 7));
        whereSql.append("        </dynamic>\r\n");

        whereSql.append("        " + ")\r\n");
        whereSql.append("        VALUES (\r\n");

        // 主键
        whereSql.append(createWhereSql(conn, rsmd, tableName, ",", 18));

        whereSql.append("        <dynamic prepend=\"\">\r\n");
        whereSql.append(createWhereSql(conn, rsmd, tableName, ",", 9));
        whereSql.append("        </dynamic>\r\n");
        whereSql.append("        " + ")\r\n");
        whereSql.append("    </insert>\r\n");

        return whereSql.toString();

    }

    /**
     * 修改SQL
     */
    private String createUpdateSql(Connection conn, ResultSetMetaData rsmd, String tableName) throws SQLException
    {
        String tableId = this.getTableId(this.domain);
        StringBuffer whereSql = new StringBuffer();

        whereSql.append("\r\n    <!-- ========== mapped-statement update ========== -->\r\n");
        whereSql.append("    <update id=\"update" + tableId + "\">\r\n");
        whereSql.append("        " + "UPDATE " + tableName + "\r\n");
        whereSql.append("        <dynamic prepend=\"SET\">\r\n");
        whereSql.append(createWhereSql(conn, rsmd, tableName, ",", 4));
        whereSql.append("        </dynamic>\r\n\r\n");
        whereSql.append("        <dynamic prepend=\"WHERE\">\r\n");
        whereSql.append(createWhereSql(conn, rsmd, tableName, "AND", 5));
        whereSql.append("        </dynamic>\r\n");
        whereSql.append("    </update>\r\n");

        return whereSql.toString();
    }

    /**
     * 按sqlType组成where、set及insert的SQL片段
     */
    private String createWhereSql(Connection conn, ResultSetMetaData rsmd, String tableName, String prepend, int sqlType) throws SQLException
    {
        StringBuffer whereSql = new StringBuffer();
        List pks = null;

        if (sqlType >= 4)
        {
            pks = getPrimaryKeys(conn, tableName);
        }

        String field = null;
        final String getTailInsertSql = "            <isNotNull prepend=\"" + prepend + "\" property=\"";
        final String getTailSql = " </isNotNull>\r\n";

        for (int i = 1; i <= rsmd.getColumnCount(); i++)
        {
            field = rsmd.getColumnName(i);

            switch (sqlType)
            {
                case 1: // 查询
                {
                    whereSql.append(getTailInsertSql + field + "\"> ");
                    whereSql.append(field + "=#" + field + "#");
                    whereSql.append(getTailSql);
                }
                    break;
                case 4: // 辅助表 update
                {
                    // 非主键
                    if (!pks.contains(field))
                    {
                        whereSql.append(getTailInsertSql + field + "\"> ");
                        whereSql.append(field + "=#" + field + (Types.VARCHAR == rsmd.getColumnType(i) ? ":VARCHAR" : "") + "#");
                        whereSql.append(getTailSql);
                    }
                }
                    break;
                case 5: // 辅助表 update where（无主键时以第一列为条件）
                {
                    if (pks.contains(field) || pks.isEmpty() && i == 1)
                    {
                        whereSql.append(getTailInsertSql + field + "\"> ");
                        whereSql.append(field + "=#" + field + "#");
                        whereSql.append(getTailSql);
                    }
                }
                    break;
                case 7: // 辅助表 insert sql
                {
                    if (!pks.contains(field))
                    {
                        whereSql.append(getTailInsertSql + field + "\"> ");
                        whereSql.append(field);
                        whereSql.append(getTailSql);
                    }
                }
                    break;
                case 9: // 辅助表 insert sql value
                {
                    if (!pks.contains(field))
                    {
                        whereSql.append(getTailInsertSql + field + "\"> ");
                        whereSql.append("#" + field + "#");
                        whereSql.append(getTailSql);
                    }
                }
                    break;
                case 16: // 辅助表自己增长主键情况 ：判断
                {
                    if (pks.contains(field))
                    {
                        whereSql.append("            ").append(field).append("").append("\r\n");
                    }
                }
                    break;
                case 18: // 辅助表自己增长主键情况 ：判断
                {
                    if (pks.contains(field))
                    {
                        whereSql.append("            " + "#" + field + "#\r\n");
                    }
                }
                    break;
                default:
                    break;
            }

        }

        return whereSql.toString();
    }

}
