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
	protected final Log logger = LogFactory.getLog(getClass());

	/**
	 * Each row is a java.sql.Types code written as a string, the type name, and the Java type
	 * emitted for it. The lookup compares the code as text and takes the first row that matches.
	 */
	private static String[][] mapping = { 
		{"12", "VARCHAR", "String"}, 
		{"-1", "LONGVARCHAR", "String"}, 
		{"4", "INTEGER", "Integer"}, 
		{"-5", "BIGINT", "Long"}, 
		{"1", "CHAR", "String"}, 
		{"9", "NUMERIC", "java.math.BigDecimal"}, 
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
		{"91", "DATE", "java.util.Date"}, 
		{"92", "TIME", "java.util.Date"}, 
		{"93", "TIMESTAMP", "java.util.Date"} };

	public static void main(String[] args) {
		DomainGen dg = new DomainGen();

		if (!dg.checkArgs(args)) {
			System.exit(1);
		}

		Connection conn = null;

		try {
			conn = dg.getConnection();
		} catch (ClassNotFoundException cnfex) {
			System.err.println("Loading driver fail.");
			cnfex.printStackTrace();
			System.exit(1);
		} catch (SQLException sqle) {
			System.err.println("Getting connection fail.");
			sqle.printStackTrace();
			System.exit(1);
		}

		dg.genDomain(conn);
	}

	public void genDomain(Connection conn) throws DataAccessException {
		try {
			Statement stmt = conn.createStatement();

			List<String> list = getTableNames(conn);
			Iterator<String> iter = list.iterator();
			while (iter.hasNext()) {
				String element = iter.next();
				// Only a table whose whole name equals mapTablePrefix, ignoring case, is
				// generated. The output name comes from domain, not from the table name, so every
				// matching table writes the same file.
				if (element.toLowerCase().equals(mapTablePrefix.toLowerCase())) {
					// 查询表
					ResultSet rs = stmt.executeQuery("SELECT * FROM " + element);
					ResultSetMetaData rsmd = rs.getMetaData();
					// 创建输出文件
					File file = new File(filePath);
					if (!file.exists()) {
						file.mkdir();
					}
					String domainName = getTableId(domain); // 类名
					// filePath is joined without a separator, so it must end with one. For
					// example, "out/" + "User" + ".java" gives "out/User.java".
					String outFile = filePath + domainName + ".java";

					file = new File(outFile);

					// The previous output is kept as <name>.java.bak before the new file is
					// written over the old path.
					if (file.exists()) { // 保存原来生成的代码
						file.renameTo(new File(outFile + ".bak"));
					}

					// 创建新文件
					file = new File(outFile);
					System.out.println("Created file: " + file);

					// 获取列名与java对象类型的对照关系集
					Hashtable<String, String> fields = getFields(rsmd);

					// 获取JavaBean代码
					StringBuffer sb = new StringBuffer(); // all contents
					sb
							.append("/*                                                                    \r\n");
					sb
							.append(" * Copyright (c) 2000-2009 SAMPLECORP.EXAMPLE. All Rights Reserved.    \r\n");
					sb
							.append(" *                                                                    \r\n");
					sb
							.append(" * This software is the confidential and proprietary information of   \r\n");
					sb
							.append(" * SAMPLECORP.EXAMPLE. (\"Confidential Information\"). You shall not   \r\n");
					sb
							.append(" * disclose such Confidential Information and shall use it only in    \r\n");
					sb
							.append(" * accordance with the terms of the license agreement you entered into\r\n");
					sb
							.append(" * with SAMPLECORP.EXAMPLE.                                            \r\n");
					sb
							.append(" *                                                                    \r\n");
					sb
							.append(" */                                                                   \r\n");

					// 定义包(package)名
					sb.append("package ").append(packageName).append(";\r\n\r\n");

					// 导入依赖classes
					sb.append("import java.io.Serializable; \r\n\r\n");
					sb.append("import com.cdeledu.rad3.domain.BaseDomain; \r\n\r\n");

					// 定义类(class)名
					sb.append("/**                                                \r\n");
					sb.append(" * Domain Object. Generated by RAD automatically.\r\n");
					sb.append(" *                                               \r\n");
					sb.append(" * @version 1.0 2009-4-13                        \r\n");
					sb.append(" * @author Sample Author - author@mail.example   \r\n");
					sb.append(" */                                              \r\n");

					// The generated class extends BaseDomain, so that class must be on the
					// classpath of the generated code.
					sb.append("public class ").append(domainName).append(" extends BaseDomain implements Serializable {\r\n\r\n");

					// 输出JavaBean代码
					sb.append(getJavaBody(fields));

					// 输出对象代码段
					sb.append("}");

					// 写入文件
					FileWriter writer = new FileWriter(file);
					writer.write(sb.toString());
					writer.flush();
					writer.close();
				}
			}
		} catch (DataAccessException e) {
			e.printStackTrace();
		} catch (SQLException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}


	/**
	 * @param filePath The filePath to set.
	 */
	@Override
	public void setFilePath(String filePath) {
		this.filePath = filePath;
	}

	/**
	 * @param mapTablePrefix The mapTablePrefix to set.
	 */
	@Override
	public void setMapTablePrefix(String mapTablePrefix) {
		this.mapTablePrefix = mapTablePrefix;
	}

	/**
	 * @param packageName The packageName to set.
	 */
	@Override
	public void setPackageName(String packageName) {
		this.packageName = packageName;
	}

	private Hashtable<String,String> getFields(ResultSetMetaData rsmd) throws SQLException {
		int numberOfColumns = rsmd.getColumnCount();
		Hashtable<String,String> fields = new Hashtable<String,String>(numberOfColumns);

		String colName = null;
		int colType = 0;

		for (int i = 1; i <= numberOfColumns; i++) {
			colName = rsmd.getColumnName(i);
			colType = rsmd.getColumnType(i);

			// Column names become field names exactly as they are. Hashtable gives no order, so
			// fields and accessors do not follow column order. A repeated column name keeps only
			// its last type.
			fields.put(colName, jdbcType2javaObject(colType)); // 列名 -> 字段对应的Java对象类型
		}

		return fields;
	}

	/**
	 * Maps a JDBC type code to a Java type name, for example 4 to "Integer" and 93 to
	 * "java.util.Date". An unlisted code throws a RuntimeException, which genDomain does not
	 * catch, so generation stops.
	 */
	public String jdbcType2javaObject(int jdbcType) {
		String javaObject = null;

		for (int i = 0; i < mapping.length; i++) {
			if (mapping[i][0].equals(String.valueOf(jdbcType))) {
				javaObject = mapping[i][2];
				break;
			}
		}

		if (javaObject == null) {
			throw new RuntimeException(jdbcType + " can't be matched!");
		}

		return javaObject;
	}

	private String getJavaBody(Hashtable<String,String> fields) throws SQLException {
		// 字段和方法
		StringBuffer sb = new StringBuffer();

		sb.append(createFields(fields));
		sb.append("\r\n\r\n");
		sb.append(createMethods(fields));

		return sb.toString();
	}

	private String createFields(Hashtable<String,String> fields) throws SQLException {
		// 字段
		StringBuffer sb = new StringBuffer();
		String colName = null;
		String colType = null;

		// createMethods walks the same table separately, so the getters and setters need not come
		// out in the same order as the fields.
		Enumeration<String> e = fields.keys();
		while (e.hasMoreElements()) {
			colName = e.nextElement();
			colType = fields.get(colName);
		
			if (colType.equals("int")) {
				sb.append("    private ").append(colType).append(" ").append(colName).append(" = -1;\r\n");
			} else {
				sb.append("    private ").append(colType).append(" ").append(colName).append(";\r\n");	
			}
		}

		return sb.toString();
	}

	private String createMethods(Hashtable<String,String> fields) throws SQLException {
		// 方法
		StringBuffer sb = new StringBuffer();
		String org_colName = null;
		String colName = null;
		String colType = null;

		Enumeration<String> e = fields.keys();
		while (e.hasMoreElements()) {
			org_colName = e.nextElement();
			colName = org_colName; 
			colType = fields.get(org_colName);

			// 获取方法
			sb.append("    public ").append(colType).append(" get").append(upperCaseFirst(colName)).append("() {\r\n");
			sb.append("        return ").append(colName).append(";\r\n");
			sb.append("    }\r\n\r\n");

			// 设置方法
			sb.append("    public void set").append(upperCaseFirst(colName)).append("(").append(colType).append(" ").append(colName).append(") {\r\n");
			sb.append("        this.").append(colName).append(" = ").append(colName).append(";\r\n");
			sb.append("    }\r\n\r\n");
		}

		return sb.toString();
	}

	/**
	 * Capitalises only the first character, for example "userName" to "UserName". An empty name
	 * throws StringIndexOutOfBoundsException.
	 */
	private String upperCaseFirst(String colName) {
		StringBuffer sb = new StringBuffer(colName);
		sb = sb.replace(0, 1, sb.substring(0, 1).toUpperCase());

		return sb.toString();
	}
}
