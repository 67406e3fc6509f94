/*
 * Generates an iBATIS 2 SQL map XML file for one database table. main validates the arguments and
 * connects as DomainGen does; genSqlMapXml then finds the table named by mapTablePrefix and reads
 * its column metadata with SELECT *. getXml concatenates the find, insert and update blocks. Each
 * builder calls createWhereSql with a mode number that chooses which columns receive which
 * fragment, using getPrimaryKeys to separate key columns from non-key columns. Statement ids and
 * classes come from packageName and from domain through getTableId, so they name the same class
 * DomainGen writes for the same arguments.
 */
package com.belsalia.plat.rad.util.genajax;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.sql.SQLException;
import java.sql.Statement;
import java.sql.Types;
import java.util.Iterator;
import java.util.List;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.springframework.dao.DataAccessException;

/**
 * XML文件生成器<br/>
 * ibatis mapping XML file generator.<br />
 * 输出 get[Domain]List_body、get[Domain]ListCount、get[Domain]List、get[Domain]、
 * insert[Domain] 与 update[Domain] 语句。
 */
public class SqlMapGen extends DBGen {

    /**
     * Protected logger of this class.
     */
    protected final Log logger = LogFactory.getLog(getClass());

    /**
     * The main method that starts the sqlMap generation.<br>
     * Before starting the main, you must set the parameters:<br>
     * <code>dbDriver</code>,<br>
     * <code>dbConnectionURL</code>,<br>
     * <code>dbUserId</code>,<br>
     * <code>dbPassword</code>,<br>
     * <code>mapTablePrefix</code>,<br>
     * <code>domain</code>,<br>
     * <code>filePath</code>,<br>
     * <code>packageName</code>.<br>
     * 
     * @param args - an array of input parameters
     */
    public static void main(String[] args) {

        SqlMapGen sg = new SqlMapGen();

        // checkArgs stores all settings in sg, so it must run before getConnection reads them.
        if (!sg.checkArgs(args)) {
            // error in parameters
            System.exit(1);
        }

        Connection conn = null;

        try {
            conn = sg.getConnection();
        } catch (ClassNotFoundException e) {
            System.err.println("Loading driver fail.");
            e.printStackTrace();
            System.exit(1);
        } catch (SQLException e) {
            System.err.println("Getting connection fail.");
            e.printStackTrace();
            System.exit(1);
        }

        // Generation errors are printed inside genSqlMapXml. A missing table prints a message and
        // returns normally.
        sg.genSqlMapXml(conn);
    }

    /**
     * Writes the sqlMap XML for the table matching <code>mapTablePrefix</code>.
     */
    public void genSqlMapXml(Connection conn) throws DataAccessException {

        try {
            Statement stmt = conn.createStatement();

            List tableList = this.getTableNames(conn);

            String targetTableName = null;
            // The loop does not stop at a match, so when several names equal mapTablePrefix
            // ignoring case, the last one listed is used.
            for (Iterator iter = tableList.iterator(); iter.hasNext();) {
                String tableName = (String) iter.next();
                if (tableName.toUpperCase().equals(mapTablePrefix.toUpperCase())) {
                    targetTableName = tableName;
                }
            }
            // Nothing is written when no table matches.
            if (targetTableName == null) {
                System.out.println("The table has not been found!");
                return;
            }

            // Queried only for metadata; no rows are read.
            ResultSet resultset = stmt.executeQuery("select * from " + targetTableName);
            ResultSetMetaData metaData = resultset.getMetaData();
            if (targetTableName.toUpperCase().equals(mapTablePrefix.toUpperCase())) {
                File dir = new File(filePath);

                if (!dir.exists()) {
                    dir.mkdirs();
                }

                // The namespace and file name come from domain, not from the table name:
                // "user_info" yields namespace UserInfo and file UserInfo.xml.
                String tableID = getTableId(domain);
                StringBuffer sql = new StringBuffer();
                sql.append("<?xml version=\"1.0\" encoding=\"UTF-8\" ?>\r\n");
                // The DOCTYPE points at the iBATIS SQL Map 2.0 DTD, which defines the dynamic and
                // isNotNull elements the statements use.
                sql
                    .append("<!DOCTYPE sqlMap PUBLIC \"-//iBATIS.com//DTD SQL Map 2.0//EN\" \"http://www.ibatis.com/dtd/sql-map-2.dtd\">\r\n");
                sql.append("<sqlMap namespace=\"" + tableID + "\">\r\n");

                // The XML body is built before any old file is renamed, so a metadata error caught
                // below leaves an existing file untouched.
                sql.append(this.getXml(conn, metaData, targetTableName));

                sql.append("</sqlMap>");

                String fileName = this.filePath + tableID + ".xml";

                // check if the file exists and try to backup the original
                // file (since it may contain user's code).
                File sqlMapBak = new File(fileName);
                if (sqlMapBak.exists()) {
                    // If renameTo fails, its false result goes unchecked, and the FileWriter below
                    // replaces the existing file.
                    sqlMapBak.renameTo(new File(fileName + ".bak"));
                }

                File sqlMapFile = new File(fileName);
                System.out.println("Created file: " + sqlMapFile);

                FileWriter pos = new FileWriter(sqlMapFile);
                pos.write(sql.toString());
                pos.flush();
                pos.close();
            }

        } catch (org.springframework.dao.DataAccessException e) {
            e.printStackTrace();
        } catch (java.sql.SQLException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * create the SQL String for each method
     * 
     * @param conn
     * @param metaData
     * @param targetTableName
     * @return
     * @throws SQLException
     */
    private String getXml(Connection conn, ResultSetMetaData metaData, String targetTableName) throws SQLException {
        StringBuffer xml = new StringBuffer();
        // The file lists the find statements first, then insert, then update.
        xml.append(createFindSql(conn, metaData, targetTableName));
        xml.append(createInsertSql(conn, metaData, targetTableName));
        xml.append(createUpdateSql(conn, metaData, targetTableName));
        return xml.toString();
    }

    /**
     * create SQL String for function "find"
     * 
     * @param metaData
     * @return String
     */
    private String createFindSql(Connection conn, ResultSetMetaData metaData, String targetTableName)
        throws SQLException {

        // Each builder recomputes the id from domain and gets the same value, because domain does
        // not change during generation.
        String tableID = getTableId(domain);
        StringBuffer find = new StringBuffer();

        /* select body */
        find.append("\r\n");
        // Shared fragment: every column, plus an optional WHERE whose conditions appear only for
        // properties of the parameter that are not null.
        find.append("    <sql id=\"get" + tableID + "List_body\">\r\n");
        find.append("        SELECT " + createColumnsString(metaData) + "\r\n ");
        find.append("        FROM " + targetTableName + "\r\n");
        // iBATIS replaces the prepend of the first rendered isNotNull with WHERE and emits nothing
        // when none renders, so a parameter with no set properties selects every row.
        find.append("        <dynamic prepend=\"WHERE\">\r\n");
        find.append(createWhereSql(conn, metaData, targetTableName, "AND", 1));
        find.append("        </dynamic>\r\n");
        find.append("    </sql>\r\n");
        /* select */
        find.append("\r\n");
        find.append("    <select id=\"get" + tableID + "ListCount\" resultClass=\"int\">\r\n");
        // Wrapping the fragment in a derived table makes the count apply the same filter as the
        // list statement.
        find.append("        SELECT COUNT(*) FROM (\r\n");
        find.append("            <include refid=\"get" + tableID + "List_body\" />\r\n");
        find.append("        ) AS myTable \r\n");
        find.append("    </select>\r\n");
        /* select */
        find.append("\r\n");
        // Parameter and result classes are packageName plus tableID. The LIMIT values rowNumStart
        // and rowNumEnd are read from the same parameter object.
        find.append("    <select id=\"get" + tableID + "List\" parameterClass=\"" + this.packageName + "." + tableID
            + "\" resultClass=\"" + this.packageName + "." + tableID + "\">\r\n");
        find.append("            <include refid=\"get" + tableID + "List_body\" />\r\n");
        // MySQL paging: rowNumStart is the row offset and rowNumEnd the number of rows.
        find.append("        \t\tLIMIT #rowNumStart# , #rowNumEnd#\r\n");

        find.append("    </select>\r\n");
        /* select */
        find.append("\r\n");
        // Single-object lookup. It queries the table directly with the same optional conditions
        // instead of including the body fragment.
        find.append("    <select id=\"get" + tableID + "\" parameterClass=\"" + this.packageName + "." + tableID
            + "\" resultClass=\"" + this.packageName + "." + tableID + "\">\r\n");
        find.append("        SELECT * FROM " + targetTableName + "\r\n");
        find.append("        \t\t<dynamic prepend=\"WHERE\">\r\n");
        find.append(createWhereSql(conn, metaData, targetTableName, "AND", 1));
        find.append("        \t\t</dynamic>\r\n");
        find.append("    </select>\r\n");
        /* end */

        return find.toString();
    }

    /**
     * @param metaData
     * @return
     * @throws SQLException
     */
    private String createColumnsString(ResultSetMetaData metaData) throws SQLException {
        // Example: columns id and name build " id, name,", and substring removes the leading space
        // and the trailing comma to return "id, name". At least one column is needed, or substring
        // throws.
        String columnsStr = "";
        int columnCount = metaData.getColumnCount();
        for (int i = 1; i <= columnCount; i++) {
            String columnName = metaData.getColumnName(i);
            columnsStr += (i == 1 ? " " : " ") + columnName + ",";
        }
        return columnsStr.substring(1, columnsStr.length() - 1);
    }

    /**
     * @param conn
     * @param metaData
     * @param targetTableName
     * @return
     */
    private String getOrderByColumn(Connection conn, ResultSetMetaData metaData, String targetTableName) {
        String resultStr = "";
        try {
            // Returns the first primary key column, or the first result column when the table has
            // none. On SQLException the trace is printed and an empty string is returned.
            List<String> primaryKeys = getPrimaryKeys(conn, targetTableName);
            if (primaryKeys != null && primaryKeys.size() > 0) {
                resultStr = primaryKeys.get(0);
            } else {
                resultStr = metaData.getColumnName(1);
            }
        } catch (SQLException e) {
            e.printStackTrace();
        }
        return resultStr;
    }

    /**
     * create SQL String for function "insert"
     * 
     * @param conn
     * @param metaData
     * @param targetTableName
     * @return
     * @throws SQLException
     */
    private String createInsertSql(Connection conn, ResultSetMetaData metaData, String targetTableName)
        throws SQLException {

        String tableID = getTableId(domain);
        StringBuffer insert = new StringBuffer();
        insert.append("\r\n");
        // Key columns are listed first and always, with no isNotNull test. Non-key columns follow
        // inside dynamic and appear only when their property is not null.
        insert.append("    <insert id=\"insert" + tableID + "\">\r\n");
        insert.append("        INSERT INTO " + targetTableName + " ( \r\n");
        insert.append(createWhereSql(conn, metaData, targetTableName, ",", 16));
        insert.append("        <dynamic prepend=\"\">\r\n");
        insert.append(createWhereSql(conn, metaData, targetTableName, ",", 7));
        insert.append("        </dynamic>\r\n");
        insert.append("        )\r\n");
        insert.append("        VALUES (\r\n");
        // Modes 18 and 9 walk the columns in the same order as 16 and 7, so each value lines up
        // with its column name.
        insert.append(createWhereSql(conn, metaData, targetTableName, ",", 18));
        insert.append("        <dynamic prepend=\"\">\r\n");
        insert.append(createWhereSql(conn, metaData, targetTableName, ",", 9));
        insert.append("        </dynamic>\r\n");
        insert.append("        )\r\n");
        insert.append("    </insert>\r\n");

        return insert.toString();
    }

    /**
     * create SQL String for function "update"
     * 
     * @param conn
     * @param metaData
     * @param targetTableName
     * @return
     * @throws SQLException
     */
    private String createUpdateSql(Connection conn, ResultSetMetaData metaData, String targetTableName)
        throws SQLException {

        String tableID = getTableId(domain);

        StringBuffer update = new StringBuffer();
        update.append("\r\n");
        update.append("    <update id=\"update" + tableID + "\">\r\n");
        update.append("        UPDATE " + targetTableName + "\r\n");
        update.append("        <dynamic prepend=\"SET\">\r\n");
        // The SET list covers non-key columns only. A VARCHAR column name becomes
        // name=#name:VARCHAR#, passing the JDBC type to iBATIS; other types carry no hint.
        update.append(createWhereSql(conn, metaData, targetTableName, ",", 4));
        update.append("        </dynamic>\r\n\r\n");
        update.append("        <dynamic prepend=\"WHERE\">\r\n");
        // Mode 5 restricts the update to the primary key column; with no key found, the first
        // column stands in for it, as in getOrderByColumn.
        update.append(createWhereSql(conn, metaData, targetTableName, "AND", 5));
        update.append("        </dynamic>\r\n");
        update.append("    </update>\r\n");

        return update.toString();
    }

    /**
     * Builds the column fragments of a statement, one per column, chosen by <code>modeID</code>.
     * 
     * @param conn
     * @param metaData
     * @param targetTableName
     * @param prepend the prepend of each isNotNull element, e.g. "AND" or ","
     * @param modeID
     * @return String
     */
    private String createWhereSql(Connection conn, ResultSetMetaData metaData, String targetTableName, String prepend,
        int modeID) throws SQLException {

        // Walks all columns in metadata order and appends at most one fragment per column.
        StringBuffer where = new StringBuffer();
        // In mode 1 this stays null, which causes no problem because case 1 never reads it.
        List<String> primaryKeys = null;

        if (modeID >= 4) {
            // only modes 4 and above distinguish primary key columns
            primaryKeys = getPrimaryKeys(conn, targetTableName);
        }

        String[] splitTableName = null;

        // Example: with prepend "AND" and column id, mode 1 produces the text <isNotNull
        // prepend="AND" property="id"> id=#id# </isNotNull>.
        String propertyColumnStr = "            <isNotNull prepend=\"" + prepend + "\" property=\"";
        String isNotNullEnd = " </isNotNull>\r\n";

        for (int i = 1; i <= metaData.getColumnCount(); i++) {
            // Property names are the raw column names, matching the field names DomainGen
            // generates from the same metadata.
            String targetTagName = metaData.getColumnName(i);

            switch (modeID) {
                // select conditions
                case 1:
                    where.append(propertyColumnStr + targetTagName + "\"> ");
                    where.append(targetTagName + "=#" + targetTagName + "#");
                    where.append(isNotNullEnd);
                    break;
                // update SET of non-key columns
                case 4:
                    // When no primary key is found, primaryKeys is empty and every column goes
                    // into SET.
                    if (!primaryKeys.contains(targetTagName)) {
                        where.append(propertyColumnStr + targetTagName + "\"> ");
                        where.append(targetTagName + "=#" + targetTagName
                            + ((Types.VARCHAR == metaData.getColumnType(i)) ? ":VARCHAR" : "") + "#");
                        where.append(isNotNullEnd);

                    }
                    break;
                // update WHERE on the primary key
                case 5:
                    if (primaryKeys.contains(targetTagName) || primaryKeys.isEmpty() && i == 1) {
                        where.append(propertyColumnStr + targetTagName + "\"> ");
                        where.append(targetTagName + "=#" + targetTagName + "#");
                        where.append(isNotNullEnd);
                    }
                    break;
                // insert column names of non-key columns
                case 7:
                    // getPrimaryKeys returns at most one name, so with a composite key the other
                    // key columns are handled here like ordinary columns.
                    if (!primaryKeys.contains(targetTagName)) {
                        where.append(propertyColumnStr + targetTagName + "\"> ");
                        where.append(targetTagName);
                        where.append(isNotNullEnd);
                    }
                    break;
                // insert values of non-key columns
                case 9:
                    if (!primaryKeys.contains(targetTagName)) {
                        where.append(propertyColumnStr + targetTagName + "\"> ");
                        where.append("#" + targetTagName + "#");
                        where.append(isNotNullEnd);
                    }
                    break;
                // insert primary key column name
                case 16:
                    // No isNotNull test here: the key column is always inserted, so its property
                    // must be set. A table with no primary key contributes nothing.
                    if (primaryKeys.contains(targetTagName)) {
                        where.append("            ").append(targetTagName).append("\r\n");
                    }
                    break;
                // insert primary key value
                case 18:
                    // Mirrors mode 16, so the key value sits at the same position as the key
                    // column name.
                    if (primaryKeys.contains(targetTagName)) {
                        where.append("            #" + targetTagName + "#\r\n");
                    }
                    break;
                // Any other mode appends nothing, so an unknown mode yields an empty string.
                default:
                    break;
            }
        }
        return where.toString();
    }
}
