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
	protected final Log logger = LogFactory.getLog(getClass());

	public static void main(String[] args) {
		SqlMapGen smg = new SqlMapGen();
	
		if (!smg.checkArgs(args)) {
			System.exit(1);
		}
		
		Connection conn = null;
		
		try {
			conn = smg.getConnection();
		} catch (ClassNotFoundException cnfex) {
			System.err.println("Loading driver fail.");
			cnfex.printStackTrace();
			System.exit(1);
		} catch (SQLException sqle) {
			System.err.println("Getting connection fail.");
			sqle.printStackTrace();
			System.exit(1);
		}
		
		smg.genSqlMapXml(conn);
	}
	
	public void genSqlMapXml(Connection conn) throws DataAccessException {
	    try {
			Statement stmt = conn.createStatement();
	
			List<String> list = getTableNames(conn);
			
			String element = null, tempElement = null;
			Iterator<String> iter = list.iterator();
			while(iter.hasNext()) {
				tempElement = iter.next();
				// Matching is on the whole name and ignores case. If several names match, the last
				// one in the list is used.
				if (tempElement.toUpperCase().equals(mapTablePrefix.toUpperCase())) {
					element = tempElement;
				}
			}
			
			// When no table matches, nothing is written and no existing file is touched.
			if (element == null) {
			    System.out.println("The table has not been found!");
			    return;
			}
			
			// 查询表
			ResultSet rs = stmt.executeQuery("select * from " + element);
	        ResultSetMetaData rsmd = rs.getMetaData();
	        
	        if(element.toUpperCase().equals(mapTablePrefix.toUpperCase())) {
	            // 生成输出设置
	            File file = new File(filePath);
	            if (!file.exists()) {
	                file.mkdir();
	            }
	
	            String tableId = getTableId(domain); // 类名
	            
	            StringBuffer sb = new StringBuffer();
	            sb.append("<?xml version=\"1.0\" encoding=\"UTF-8\" ?>\r\n");
	            sb.append("<!DOCTYPE sqlMap PUBLIC \"-//iBATIS.com//DTD SQL Map 2.0//EN\" \"http://www.ibatis.com/dtd/sql-map-2.dtd\">\r\n");
	            // The namespace and every statement id come from domain, not from the table name.
	            sb.append("<sqlMap namespace=\"").append(tableId).append("\">\r\n");
	            // Statements are written in this order: the find group, then insert, then update.
	            sb.append(getXml(conn, rsmd, element));
	            sb.append("</sqlMap>");
	    
	            // 生成处理
	            String outFile = filePath + tableId + ".xml";
	            file = new File(outFile);   
	            if (file.exists()) {
	                file.renameTo(new File(outFile+".bak"));
	            }
	
	            // 创建新文件
	            file = new File(outFile);
	            System.out.println("Created file: " + file);
	            
	            // 写入文件
	            FileWriter writer = new FileWriter(file);
	            writer.write(sb.toString());
	            writer.flush();
	            writer.close();
	        }
	        
		} catch (DataAccessException e) {
		    e.printStackTrace();
		} catch (SQLException e) {
		    e.printStackTrace();
		} catch (IOException e) {
		    e.printStackTrace();
		}
	}
	
	private String getXml(Connection conn, ResultSetMetaData rsmd, String tableName) throws SQLException {
	    StringBuffer sb = new StringBuffer();
		
	    sb.append(createFindSql(conn, rsmd, tableName));
	    sb.append(createInsertSql(conn, rsmd, tableName));
	    sb.append(createUpdateSql(conn, rsmd, tableName));
	
	    return sb.toString();
	}
	
	private String createFindSql(Connection conn, ResultSetMetaData rsmd, String tableName) throws SQLException {
	    String tableId = getTableId(domain); // 类名
	    
	    StringBuffer sb = new StringBuffer();
	    
	    sb.append("\r\n");
	    // The count query and the paged list query both pull this body in through include. WHERE
	    // is emitted only when at least one isNotNull test passes.
	    sb.append("    <sql id=\"get").append(tableId).append("List_body\">\r\n");
	    sb.append("        SELECT ").append(createColumnsString(rsmd)).append("\r\n ");
	    sb.append("        FROM ").append(tableName).append("\r\n");
	    sb.append("        <dynamic prepend=\"WHERE\">\r\n");
	    sb.append(createWhereSql(conn, rsmd, tableName, "AND", 1));
	    sb.append("        </dynamic>\r\n");
	    sb.append("    </sql>\r\n");
	    
	    sb.append("\r\n");
	    sb.append("    <select id=\"get").append(tableId).append("ListCount\" resultClass=\"int\">\r\n");
	    // The derived table needs an alias and the list query uses LIMIT, so the target database
	    // must accept both.
	    sb.append("        SELECT COUNT(*) FROM (\r\n");
	    sb.append("            <include refid=\"get").append(tableId).append("List_body\" />\r\n");
	    sb.append("        ) AS myTable \r\n");
	    sb.append("    </select>\r\n");
	    
	    sb.append("\r\n");
	    sb.append("    <select id=\"get").append(tableId).append("List\" parameterClass=\"").append(packageName).append(".").append(tableId).append("\" resultClass=\"").append(packageName).append(".").append(tableId).append("\">\r\n");
	    sb.append("            <include refid=\"get").append(tableId).append("List_body\" />\r\n");
	    sb.append("        \t\tLIMIT #rowNumStart# , #rowNumEnd#\r\n");
	    sb.append("    </select>\r\n");
	    
	    sb.append("\r\n");
	    sb.append("    <select id=\"get").append(tableId).append("\" parameterClass=\"").append(packageName).append(".").append(tableId).append("\" resultClass=\"").append(packageName).append(".").append(tableId).append("\">\r\n");
	    sb.append("        SELECT * FROM ").append(tableName).append("\r\n");
	    sb.append("        \t\t<dynamic prepend=\"WHERE\">\r\n");
	    sb.append(createWhereSql(conn, rsmd, tableName, "AND", 1));
	    sb.append("        \t\t</dynamic>\r\n");
	    sb.append("    </select>\r\n");
	    
	    return sb.toString();
	}
	
	private String createColumnsString(ResultSetMetaData rsmd) throws SQLException {
	    String result = "";
	    
	    int numberOfColumns = rsmd.getColumnCount();
		for (int i = 1; i <= numberOfColumns; i++) {
	       String colName = rsmd.getColumnName(i);
	       
	       // Every column gets a leading space and a trailing comma. The first space and the last
	       // comma are cut afterwards, so columns id and name become " id, name," and then "id,
	       // name".
	       result += (i == 1 ? " " : " ") + colName + ",";
	    }

	    // 去掉开头的空格和结尾的逗号
	    return result.substring(1, result.length() - 1);
	}
	
	private String getOrderByColumn(Connection conn, ResultSetMetaData rsmd, String tableName) {
		String s = "";
		
		try {
			List<String> pks = getPrimaryKeys(conn, tableName);
			if (pks != null && pks.size() > 0) {
			    s = pks.get(0); // 如果表有主键，则使用主键
			} else {
			    s = rsmd.getColumnName(1); // 如果表无主键，则使用第一个字段
			}
		} catch (SQLException e) {
		    e.printStackTrace();
		}
		
		return s;
	}
	
	private String createInsertSql(Connection conn, ResultSetMetaData rsmd, String tableName) throws SQLException {
	    String tableId = getTableId(domain); // 类名
	    
	    StringBuffer sb = new StringBuffer();
	    
	    sb.append("\r\n");
	    // Primary-key columns are always listed first. Non-key columns follow only when their
	    // property is not null. Detail 7 and detail 9 use the same filter, so the column list and
	    // the value list stay in step.
	    sb.append("    <insert id=\"insert").append(tableId).append("\">\r\n");
	    sb.append("        INSERT INTO ").append(tableName).append(" ( \r\n");
	    sb.append(createWhereSql(conn, rsmd, tableName, ",", 16));
	    sb.append("        <dynamic prepend=\"\">\r\n");
	    sb.append(createWhereSql(conn, rsmd, tableName, ",", 7));
	    sb.append("        </dynamic>\r\n");
	    sb.append("        )\r\n");
	    sb.append("        VALUES (\r\n");
	    sb.append(createWhereSql(conn, rsmd, tableName, ",", 18));
	    sb.append("        <dynamic prepend=\"\">\r\n");
	    sb.append(createWhereSql(conn, rsmd, tableName, ",", 9));
	    sb.append("        </dynamic>\r\n");
	    sb.append("        )\r\n");
	    sb.append("    </insert>\r\n");
	    
	    return sb.toString();
	}
	
	private String createUpdateSql(Connection conn, ResultSetMetaData rsmd, String tableName) throws SQLException {
	    String tableId = getTableId(domain); // 类名
	
	    StringBuffer sb = new StringBuffer();
	
	    sb.append("\r\n");
	    sb.append("    <update id=\"update").append(tableId).append("\">\r\n");
	    sb.append("        UPDATE ").append(tableName).append("\r\n");
	    sb.append("        <dynamic prepend=\"SET\">\r\n");
	    // SET covers the non-null non-key properties and WHERE covers the key columns. A table
	    // with no primary key gets an empty WHERE block, so the statement has no row filter.
	    sb.append(createWhereSql(conn, rsmd, tableName, ",", 4));
	    sb.append("        </dynamic>\r\n\r\n");
	    sb.append("        <dynamic prepend=\"WHERE\">\r\n");
	    sb.append(createWhereSql(conn, rsmd, tableName, "AND", 5));
	    sb.append("        </dynamic>\r\n");
	    sb.append("    </update>\r\n");
	    
	    return sb.toString();
	}
	
	private String createWhereSql(Connection conn, ResultSetMetaData rsmd, String tableName, String prepend, int detail) throws SQLException {
		StringBuffer sb = new StringBuffer();
		
		List<String> pks = null;
		// Detail codes: 1 is a select filter; 4 and 5 are the update SET and WHERE; 7 and 9 are
		// insert columns and values for non-key columns; 16 and 18 are insert columns and values
		// for key columns. Any other code emits nothing.
		if (detail >= 4) {   // details 4 and above filter columns by primary key
			pks = getPrimaryKeys(conn, tableName);
		}
		
		String colName = null;
		
		// Each column becomes an isNotNull element that carries prepend, so it is included only
		// when its property is not null.
		String notNullBegin = "            <isNotNull prepend=\"" + prepend + "\" property=\"";
		String notNullEnd = " </isNotNull>\r\n";
		
		for (int i = 1; i <= rsmd.getColumnCount(); i++) {
			colName = rsmd.getColumnName(i);
			
			switch (detail) {
			    case 1: // for select
					sb.append(notNullBegin + colName + "\"> "); 
					sb.append(colName + "=#" + colName + "#");
					sb.append(notNullEnd);
					
			        break;
			    case 4: // for update, not pk
					if (!pks.contains(colName)) {
						sb.append(notNullBegin + colName + "\"> "); 
						// Only VARCHAR columns get the inline jdbc type, for example
						// #name:VARCHAR#. Other types are left plain.
						sb.append(colName + "=#" + colName + (Types.VARCHAR == rsmd.getColumnType(i) ? ":VARCHAR" : "") + "#");
						sb.append(notNullEnd);
					}
			        break;
				case 5: // for update, pk
					// contains compares names exactly, so key names from getPrimaryKeys must match
					// the metadata column names in case. Otherwise a key column falls into the
					// non-key group.
					if (pks.contains(colName)) {
						sb.append(notNullBegin + colName + "\"> "); 
						sb.append(colName + "=#" + colName + "#");
						sb.append(notNullEnd);
					}

					break;
			    case 7: // for insert, not pk
					if (!pks.contains(colName)) {
						sb.append(notNullBegin + colName + "\"> "); 
						sb.append(colName);
						sb.append(notNullEnd);
					}
			        break;
			    case 9: // for insert, not pk
					if (!pks.contains(colName)) {
						sb.append(notNullBegin + colName + "\"> "); 
						sb.append("#" + colName + "#");
						sb.append(notNullEnd);
					}
			        break;
			    case 16: // for insert, pk
					if (pks.contains(colName)) {
						sb.append("            ").append(colName).append("\r\n");
					}
			        break;
			    case 18: // for insert, pk
					if (pks.contains(colName)) {
						sb.append("            #").append(colName).append("#\r\n");
					}
			        break;
			}
		}
		
		return sb.toString();
	}
	
}
