/*
 * Generates a Java domain class for one database table. main validates the arguments with
 * checkArgs, opens a connection and calls genDomain. genDomain lists the dbo tables, picks the one
 * whose name equals mapTablePrefix ignoring case, and runs SELECT * on it to read column metadata.
 * getFields maps each column's JDBC type to a Java type name through the mapping table, and
 * getJavaBody turns that map into private fields followed by a getter and a setter per column. The
 * source is written to filePath under a name derived from domain, after any existing file of that
 * name is renamed with a .bak suffix.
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
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.List;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.springframework.dao.DataAccessException;

/**
 * 数据对象类代码生成器<br/>
 * The Domain Object Generator.
 * Generate a domain object from the table defined in database. 
 * 
 * <p>
 * 	输出Java对象文件
 * </p>
 */
public class DomainGen extends DBGen {
    /**
     * Protected logger of this class.
     */
    protected final Log logger = LogFactory.getLog(getClass());

    /**
     * Mappings between Java object and sql type.
     * 
     */
    private static String[][] mapping = { { "12", "VARCHAR", "String" }, { "-1", "LONGVARCHAR", "String" },
        { "4", "INTEGER", "Integer" }, { "-5", "BIGINT", "Long" }, { "1", "CHAR", "String" },
        { "2", "NUMERIC", "java.math.BigDecimal" }, { "3", "DECIMAL", "java.math.BigDecimal" },
        { "-7", "BIT", "Boolean" }, { "-6", "TINYINT", "Byte" }, { "5", "SMALLINT", "Short" }, { "7", "REAL", "Float" },
        { "6", "FLOAT", "Double" }, { "8", "DOUBLE", "Double" }, { "-2", "BINARY", "byte[]" },
        { "-3", "VARBINARY", "byte[]" }, { "-4", "LONGVARBINARY", "byte[]" }, { "91", "DATE", "java.util.Date" },
        { "92", "TIME", "java.util.Date" }, { "93", "TIMESTAMP", "java.util.Date" } };

    /**
     * The main method that starts the domain object generation.<br>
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

		DomainGen dg = new DomainGen();

		// checkArgs stores all settings in dg, so it must run before getConnection reads the
		// driver, URL and credential fields.
		if (!dg.checkArgs(args)) {
			// error in parameters
			System.exit(1);
		}

		Connection conn = null;

		try {
			// Driver-loading and connection failures get separate messages, and both end the
			// program with status 1.
			conn = dg.getConnection();
		} catch (ClassNotFoundException e) {
			System.err.println("Loading driver fail.");
			e.printStackTrace();
			System.exit(1);
		} catch (SQLException e) {
			System.err.println("Getting connection fail.");
			e.printStackTrace();
			System.exit(1);
		}

		// A column type missing from the mapping table raises a RuntimeException in genDomain.
		// That exception is not among those genDomain catches, so it ends main.
		dg.genDomain(conn);
	}

    /**
     * Writes a domain class for the table matching <code>mapTablePrefix</code>.
     */
    public void genDomain(Connection conn) throws DataAccessException {

        try {
            // One Statement serves the queries for every matching table.
            Statement stmt = conn.createStatement();

            List tableList = getTableNames(conn);

            for (Iterator iter = tableList.iterator(); iter.hasNext();) {
                String tableName = (String) iter.next();
                // Matching ignores case, so mapTablePrefix must be the whole table name; every
                // other table is skipped.
                if (!tableName.toLowerCase().equals(mapTablePrefix.toLowerCase())) {
                    continue;
                }

                // No rows are read. The query runs only to obtain column names and types from its
                // metadata, and the table name is concatenated into the SQL as listed.
                ResultSet resultset = stmt.executeQuery("SELECT * FROM " + tableName);
                ResultSetMetaData metaData = resultset.getMetaData();

                // mkdirs creates the missing parent directories too; its result is not checked.
                File dir = new File(filePath);

                if (!dir.exists()) {
                    dir.mkdirs();
                }

                // The class name comes from domain, not from the table name: domain "user_info"
                // gives UserInfo.java.
                String tableID = getTableId(domain);

                String fileName = this.filePath + tableID + ".java";

                // check if the file exists and try to backup the original
                // file (since it may contain user's code).
                File domainBak = new File(fileName);
                if (domainBak.exists()) {
                    // If renameTo fails, its false result goes unchecked, and the FileWriter below
                    // replaces the existing file.
                    domainBak.renameTo(new File(fileName + ".bak"));
                }

                File domainFile = new File(fileName);
                System.out.println("Created file: " + domainFile);

                // The field map is built before the writer is opened, so an unmapped column type
                // throws before the new file is created.
                Hashtable fieldTable = getFields(metaData);

                StringBuffer content = new StringBuffer();
                content.append("/*                                                                    \r\n");
                content.append(" * Copyright (c) 2000-2009 EXAMPLECORP.EXAMPLE. All Rights Reserved.   \r\n");
                content.append(" *                                                                    \r\n");
                content.append(" * This software is the confidential and proprietary information of   \r\n");
                content.append(" * EXAMPLECORP.EXAMPLE. (\"Confidential Information\"). You shall not  \r\n");
                content.append(" * disclose such Confidential Information and shall use it only in    \r\n");
                content.append(" * accordance with the terms of the license agreement you entered into\r\n");
                content.append(" * with EXAMPLECORP.EXAMPLE.                                           \r\n");
                content.append(" *                                                                    \r\n");
                content.append(" */                                                                   \r\n");
                content.append("package " + this.packageName + ";\r\n\r\n");
                content.append("import java.io.Serializable; \r\n\r\n");
                content.append("import com.belsalia.plat.rad.domain.BaseDomain; \r\n\r\n");

                content.append("/**                                                \r\n");
                content.append(" * Domain Object. Generated by RAD automatically.\r\n");
                content.append(" *                                               \r\n");
                content.append(" * @version 1.0 2009-4-13                        \r\n");
                content.append(" * @author Jane Doe - jane.doe@mail.example      \r\n");
                content.append(" */                                              \r\n");
                // The class name and the file name come from the same tableID, as Java requires
                // for a public top-level class.
                content.append("public class " + tableID + " extends BaseDomain implements Serializable {\r\n\r\n");

                content.append(getJavaBody(fieldTable));

                content.append("}");

                // FileWriter uses the platform default encoding. Every generated line ends with
                // CRLF.
                FileWriter pos = new FileWriter(domainFile);
                pos.write(content.toString());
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
     * These overrides assign the field exactly as DBGen's setters do.
     */
    @Override
    public void setFilePath(String filePath) {
        this.filePath = filePath;
    }

    @Override
    public void setMapTablePrefix(String mapTable) {
        this.mapTablePrefix = mapTable;
    }

    @Override
    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }

    /**
     * Keys are column names as the metadata reports them, and values are Java type names. A
     * repeated column name keeps only the type of its last occurrence, because put overwrites.
     */
    private Hashtable<String, String> getFields(ResultSetMetaData metaData) throws SQLException {
        int columncount = metaData.getColumnCount();

        Hashtable<String, String> fieldTable = new Hashtable<String, String>(columncount);

        // JDBC column indexes start at 1, hence the bounds of this loop.
        for (int idx = 1; idx <= columncount; idx++) {

            // Throws RuntimeException for a type code not in mapping, which stops the whole
            // generation.
            String javaObjType = jdbcType2javaObject(metaData.getColumnType(idx));

            fieldTable.put(metaData.getColumnName(idx), javaObjType);
        }

        return fieldTable;
    }

    /**
     * This is a linear search on the string form of the JDBC type code: 12 matches "12" and yields
     * "String", and 91 (DATE) yields java.util.Date.
     */
    public String jdbcType2javaObject(final int jdbcType) {
        String javaObject = null;
        for(int i=0;i<mapping.length;i++){
            if(mapping[i][0].equals(String.valueOf(jdbcType))){
                javaObject = mapping[i][2];
                break;
            }
        }

        // Without this check, the null would be concatenated into the source as the text "null".
        if (javaObject == null) {
            throw new RuntimeException(jdbcType + " can't be matched!");
        }
        return javaObject;
    }

    private String getJavaBody(Hashtable<String, String> fieldTable) throws java.sql.SQLException {

        StringBuffer buffer = new StringBuffer();

        // Fields come first, then a blank line, then the accessors; both parts are built from the
        // same map.
        buffer.append(createFields(fieldTable));
        buffer.append("\r\n\r\n");
        buffer.append(createMethods(fieldTable));

        return buffer.toString();
    }

    private String createFields(Hashtable<String, String> fieldTable) throws java.sql.SQLException {
        StringBuffer field = new StringBuffer();
        String fieldValue = null, fieldKey = null;
        // Hashtable enumeration does not follow column order, so generated fields appear in an
        // unspecified order.
        for (Enumeration<String> enumKeys = fieldTable.keys(); enumKeys.hasMoreElements();) {
            fieldKey = enumKeys.nextElement();
            fieldValue = fieldTable.get(fieldKey);
            if (fieldValue.equals("int")) {
                field.append("    private " + fieldValue + " " + fieldKey + " = -1;" + "\r\n");
            } else {
                field.append("    private " + fieldValue + " " + fieldKey + ";" + "\r\n");
            }
        }
        return field.toString();
    }

    private String createMethods(Hashtable<String, String> fieldTable) throws java.sql.SQLException {
        StringBuffer method = new StringBuffer();
        String fieldKey = null, fieldValue = null;
        // Column names are used verbatim as identifiers: column user_id yields field user_id with
        // getUser_id and setUser_id, because getDomainName is not applied here.
        for (Enumeration<String> enumKeys = fieldTable.keys(); enumKeys.hasMoreElements();) {
            fieldKey = enumKeys.nextElement();
            fieldValue = fieldTable.get(fieldKey);
            /*--------- GET ----------*/
            method.append("    public " + fieldValue + " get" + upperCaseFirst(fieldKey) + "() {" + "\r\n");
            method.append("        return " + fieldKey + ";" + "\r\n");
            method.append("    }" + "\r\n\r\n");
            /*--------- SET ----------*/
            method.append("    public void set" + upperCaseFirst(fieldKey) + "(" + fieldValue + " " + fieldKey + ") {"
                + "\r\n");
            method.append("        this." + fieldKey + " = " + fieldKey + ";" + "\r\n");
            method.append("    }" + "\r\n\r\n");
        }
        return method.toString();
    }

    /**
     * Upper-cases only the first character: "name" gives "Name" and "user_id" gives "User_id". An
     * empty string makes substring throw.
     */
    private String upperCaseFirst(String s) {
        StringBuffer temp = new StringBuffer(s);
        temp = temp.replace(0, 1, temp.substring(0, 1).toUpperCase());
        return temp.toString();
    }
}
