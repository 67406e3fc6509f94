/*
 * Generates a Serializable Java class with fields, getters and setters from one database table.
 * main checks the arguments through checkArgs, opens a connection and calls genDomain. genDomain
 * picks the table whose name matches mapTablePrefix and reads its column metadata. getFields maps
 * each column's JDBC type code to a Java type name through the mapping table, and getJavaBody
 * renders the fields and accessors. The result is written to filePath under a class name derived
 * from domain.
 */
package com.belsalia.plat.rad.util.gen;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.sql.Connection;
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

public class DomainGen extends DBGen {
	protected final Log logger = LogFactory.getLog(getClass());

	/**
	 * Each row holds a JDBC type code as a decimal string, the type's name and the Java type
	 * written into generated code. Only the first and third columns are read; the codes are the
	 * java.sql.Types values.
	 */
	private static String[][] mapping = {
			{"12", "VARCHAR", "String"},
			{"-1", "LONGVARCHAR", "String"},
			{"4", "INTEGER", "Integer"},
			{"-5", "BIGINT", "Long"},
			{"1", "CHAR", "String"},
			{"2", "NUMERIC", "java.math.BigDecimal"},
			{"3", "DECIMAL", "java.math.BigDecimal"},
			{"-7", "BIT", "Boolean"},
			{"-6", "TINYINT", "Byte"},
			{"5", "SMALLINT", "Short"},
			{"7", "REAL", "Float"},
			{"6", "FLOAT", "Double"},
			{"8", "DOUBLE", "Double"},
			{"-2", "BINARY", "byte[]"},
			{"-3", "VARBINARY", "byte[]"},
			{"-4", "LONGVARBINARY", "byte[]"},
			{"91", "DATE", "java.sql.Timestamp"},
			{"92", "TIME", "java.sql.Time"},
			{"93", "TIMESTAMP", "java.sql.Timestamp"}
	};
	
	/**
	 * Any argument, driver or connection failure ends the process with status 1 before generation
	 * starts.
	 */
	public static void main(String[] args) {
		DomainGen dd = new DomainGen();
		
		if(!(dd.checkArgs(args))) System.exit(1);
		
		Connection conn = null;
		
		try { conn = dd.getConnection();
		} catch (ClassNotFoundException cnfe) {
			System.err.println("Loading driver fail.");
			cnfe.printStackTrace();
			System.exit(1);
		} catch (SQLException sqlex) {
			System.err.println("Getting connection fail.");
			sqlex.printStackTrace();
			System.exit(1);
		}

		dd.genDomain(conn);
	}
	
	/**
	 * One Statement is reused for every table. SQL and IO errors are printed and stop the loop,
	 * while the RuntimeException for an unmapped column type propagates to the caller.
	 */
	public void genDomain(Connection conn) throws DataAccessException {
		try {
			Statement stmt = conn.createStatement();
			List tbls = getTableNames(conn);
			
			for (Iterator i = tbls.iterator(); i.hasNext(); ) {
				String tbl = (String)i.next();
				
				// The check is equality, ignoring case, not a prefix match, so only a table named
				// exactly like mapTablePrefix is processed.
				if (tbl.toLowerCase().equals(mapTablePrefix.toLowerCase())) {
					// The query runs only to obtain column metadata; no rows are read.
					ResultSetMetaData meta = stmt.executeQuery(
							"SELECT * FROM " + tbl)
							.getMetaData();

					File fpath = new File(filePath);
					// mkdirs creates the missing parent directories too.
					if (!(fpath.exists())) fpath.mkdirs();
					
					// The class and file names come from domain, not the table name, e.g. domain
					// "sys_user" gives "SysUser.java".
					String tmpstr = getTableId(domain);

					//--------------> java object create <-------------------------//
					String fpn = filePath + tmpstr + ".java";
					File jfile1 = new File(fpn);
					// An existing file is renamed to "<name>.java.bak" before the new content is
					// written to the same path.
					if (jfile1.exists())
						jfile1.renameTo(new File(fpn + ".bak"));
					
					File jfile = new File(fpn);
					System.out.println("Created file: " + jfile);

					Hashtable ht = getFields(meta);

					//--------------> creat java file header <----------------------//
					StringBuffer javaCon = 
						new StringBuffer().append(
								"/*                                                                    \r\n")
								.append(" * Copyright (c) 2000-2008 SAMPLECORP.EXAMPLE. All Rights Reserved.   \r\n")
								.append(" *                                                                    \r\n")
								.append(" * This software is the confidential and proprietary information of   \r\n")
								.append(" * SAMPLECORP.EXAMPLE. (\"Confidential Information\"). You shall not  \r\n")
								.append(" * disclose such Confidential Information and shall use it only in    \r\n")
								.append(" * accordance with the terms of the license agreement you entered into\r\n")
								.append(" * with SAMPLECORP.EXAMPLE.                                           \r\n")
								.append(" *                                                                    \r\n")
								.append(" */                                                                   \r\n");
					javaCon.append("package " + packageName + ";\r\n\r\n");
					javaCon.append("import java.io.Serializable; \r\n\r\n");
					javaCon
					.append("/**                                                \r\n")
					.append(" * Domain Object. Generated by RAD automatically.\r\n")
					.append(" *                                               \r\n")
					.append(" * @version 1.0 2008-1-33                        \r\n")
					.append(" * @author Sample Author - author@mail.example   \r\n")
					.append(" */                                              \r\n");
					javaCon.append("public class " + tmpstr + " implements Serializable {\r\n\r\n");
					javaCon.append(getJavaBody(ht));
					javaCon.append("}");
					// FileWriter uses the platform default encoding; all generated lines end with
					// CRLF.
					FileWriter fw = new FileWriter(jfile);
					fw.write(javaCon.toString());
					fw.flush();
					fw.close();
				}
			}
		} catch (DataAccessException dae) {
			dae.printStackTrace();
		} catch (SQLException sqle) {
			sqle.printStackTrace();
		} catch (IOException ioe) {
			ioe.printStackTrace();
		}
	}
	
	/**
	 * @param filePath the filePath to set
	 */
	public void setFilePath(String filePath) {
		// checkArgs in DBGen calls this override, which stores the value just as the inherited
		// setter does.
		this.filePath = filePath;
	}

	/**
	 * @param mapTablePrefix the mapTablePrefix to set
	 */
	public void setMapTablePrefix(String mapTablePrefix) {
		this.mapTablePrefix = mapTablePrefix;
	}

	/**
	 * @param packageName the packageName to set
	 */
	public void setPackageName(String packageName) {
		this.packageName = packageName;
	}

	/**
	 * Column names are used verbatim as field names, and JDBC column indexes start at 1. Duplicate
	 * column names collapse into one entry. Hashtable order is not column order, so the generated
	 * fields need not follow the table layout.
	 */
	private Hashtable<String, String> getFields(ResultSetMetaData meta) throws SQLException {
		int fcount = meta.getColumnCount();
		Hashtable ht = new Hashtable(fcount);
		String fn = null;
		
		for (int i = 1; i <= fcount; i++) {
			fn = meta.getColumnName(i);
			ht.put(fn, jdbcType2javaObject(meta.getColumnType(i)));
		}
		
		return ht;
	}

	/**
	 * Compares the code's decimal text with each row in turn, e.g. 4 becomes "4" and matches
	 * Integer. A code with no row, such as 2005, throws a RuntimeException.
	 */
	public String jdbcType2javaObject(int pType) {
		String pReturn = null;
		
		for (int i = 0; i < mapping.length; i++) {
			if (mapping[i][0].equals(String.valueOf(pType))) {
				pReturn = mapping[i][2];
				break;
			}
		}
		
		if (pReturn == null)
			throw new RuntimeException(pType + " can't be matched!");
		
		return pReturn;
	}
	
	private String getJavaBody(Hashtable<String, String> ht) throws SQLException {
		StringBuffer sb = new StringBuffer();
		sb.append(createFields(ht));
		sb.append("\r\n\r\n");
		sb.append(createMethods(ht));
		return sb.toString();
	}
	
	/**
	 * Writes one private field declaration per column entry, each indented four spaces.
	 */
	private String createFields(Hashtable<String, String> ht) throws SQLException {
		StringBuffer sb = new StringBuffer();
		String fn = null;
		String ft = null;
		
		Enumeration e = ht.keys();
		while (e.hasMoreElements()) {
			fn = (String)e.nextElement();
			ft = ht.get(fn);

			if (ft.equals("int")) {
				sb.append("    private " + ft + " " + fn + " = -1;\r\n");
			} else {
				sb.append("    private " + ft + " " + fn + ";\r\n");
			}
		}
		return sb.toString();
	}

	/**
	 * Writes a getter and a setter for each column, e.g. a String column "userName" gives
	 * getUserName() and setUserName(String userName). The setter's parameter shadows the field,
	 * hence "this.".
	 */
	private String createMethods(Hashtable<String, String> ht) throws SQLException {
		StringBuffer sb = new StringBuffer();
		String fn = null;
		String fd = null;
		String ft = null;
		String getM = null;
		String setM = null;
		Enumeration enu = ht.keys();
		
		while (enu.hasMoreElements()) {
			fn = (String)enu.nextElement();
			fd = fn;
			ft = ht.get(fn);
			
			// create get method
			sb.append("    public " + ft + " get" + upperCaseFirst(fd) + "() {\r\n");
			sb.append("        return " + fd + ";\r\n");
			sb.append("    }\r\n\r\n");

			// create set method
			sb.append("    public void set" + upperCaseFirst(fd) + "(" + ft + " " + fd + ") {\r\n");
			sb.append("        this." + fd + " = " + fd + ";\r\n");
			sb.append("    }\r\n\r\n");
		}

		return sb.toString();
	}
	
	/**
	 * Upper-cases only the first character; an empty string makes substring throw.
	 */
	private String upperCaseFirst(String pOriginText) {
		StringBuffer sb = new StringBuffer(pOriginText);
		return sb.replace(0, 1, sb.substring(0, 1).toUpperCase()).toString();
	}
}
