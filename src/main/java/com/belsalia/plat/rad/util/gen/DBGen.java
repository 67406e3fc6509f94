/*
 * Holds the database and output settings for a command-line code generator and offers JDBC
 * metadata helpers that the generator builds on. checkArgs fills every setting from the arguments,
 * so it must run before getConnection, whose driver, URL and user fields start as null.
 * getTableNames and getPrimaryKeys read catalog metadata from an open connection. getDomainName
 * and getTableId turn underscored or hyphenated names into camel-case field and class names.
 */
package com.belsalia.plat.rad.util.gen;

import java.sql.Connection;
import java.sql.DatabaseMetaData;
import java.sql.DriverManager;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;
import java.util.Vector;

import org.springframework.dao.DataAccessException;

public class DBGen {
	protected String filePath = "C:/test/";
	protected String packageName = "com.belsalia.template.domain";
	protected String mapTablePrefix = "";
	protected String domain = "";
	
	protected String dbDriver = null;
	protected String dbConnectionURL = null;
	protected String dbUserId = null;
	protected String dbPassword = null;
	
	protected String genPart = null;

	/**
	 * Loads the driver class by name so it can register itself, then connects with the stored URL
	 * and credentials.
	 */
	protected Connection getConnection() throws ClassNotFoundException, SQLException {
		Class.forName(dbDriver);
		return DriverManager.getConnection(dbConnectionURL, dbUserId, dbPassword);
	}
	
	/**
	 * Prints the usage line and the arguments actually given to stderr, then exits the JVM with
	 * status 1, so callers never resume after it.
	 */
	protected void printUsage(String[] args) {
		StringBuffer sb = new StringBuffer(" Usage: ");
		sb.append(DomainGen.class.getPackage()).append(".")
		.append(DomainGen.class.getSimpleName()).append(" ")
		.append("DB_Driver DB_ConnectionURL DB_UserID DB_Password ")
		.append("Table_Prefix Package_Name File_path [genPart]");
		
		System.err.println(" ----------------------------------------- ");
		System.err.println(sb.toString());
		System.err.println(" ----------------------------------------- " + args.length);
		System.err.print(" You used: ");
		
		for (int i = 0; i < args.length; i++)
			System.err.print(args[i] + " ");
		
		System.err.println();
		System.exit(1);
	}
	
	/**
	 * Expects arguments in the order driver, URL, user, password, table prefix, domain, package,
	 * directory, with an optional ninth for genPart. With more than nine arguments genPart stays
	 * unset. On bad input printUsage ends the process, so in practice this method returns only
	 * true.
	 */
	protected boolean checkArgs(String[] args) {
		boolean valid = false;
		
		if (args.length < 8) {
			printUsage(args);
		} else {
			String dbDrv = args[0];
			String dburl = args[1];
			String dbusr = args[2];
			String dbpwd = args[3];
			String pref  = args[4];
			String dmn	= args[5];
			String dir 	= args[7];
			String pkg 	= args[6];
			
			if (args.length == 9)
				genPart = args[8];
			
			boolean driverOk = (dbDrv != null) && (!dbDrv.trim().equals(""));
			boolean urlOk = (dburl != null) && (!dburl.trim().equals(""));
			boolean userOk = (dbusr != null) && (!dbusr.trim().equals(""));
			// The password and prefix may be empty strings and only have to be non-null; the other
			// values must be non-blank.
			boolean pwdOk = dbpwd != null;
			boolean prefixOk = pref != null;
			boolean dirOk = (dir != null) && (!dir.trim().equals(""));
			boolean pkgOk = (pkg != null) && (!pkg.trim().equals(""));
			boolean domainOk = (dmn != null) && (!dmn.trim().equals(""));
			
			if ((!driverOk) || (!urlOk) || (!userOk) || (!pwdOk) || (!domainOk) ||
					(!prefixOk) || (!dirOk) || (!pkgOk)) { printUsage(args); }
			
			// The output path is later joined with a file name, so a trailing slash is added, e.g.
			// "out" becomes "out/".
			if (!dir.endsWith("/"))
				dir = dir + "/";
			
			setDbDriver(dbDrv);
			setDbConnectionURL(dburl);
			setDbUserId(dbusr);
			setDbPassword(dbpwd);
			setMapTablePrefix(pref);
			setDomain(dmn);
			setPackageName(pkg);
			setFilePath(dir);
			
			valid = true;
		}
		return valid;
	}
	
	/**
	 * Camel-cases the name, then upper-cases its first character, e.g. "user_role" becomes
	 * "userRole" and then "UserRole". An empty name makes substring throw.
	 */
	protected String getTableId(String tbl) {
		String tmpstr = getDomainName(tbl);
		StringBuffer sb = new StringBuffer(tmpstr);
		return sb.replace(0, 1, sb.substring(0, 1).toUpperCase()).toString();
	}
	
	/**
	 * Returns the key column names in the order the driver's result set gives them; an unknown
	 * table gives an empty list.
	 */
	protected List<String> getPrimaryKeys(Connection conn, String tableName) throws SQLException {
		// catalog and schema are left unrestricted.
		ResultSet rs = conn.getMetaData().getPrimaryKeys(null, null, tableName);
		
		List flds = new ArrayList();
		
		while (rs.next())
			flds.add(rs.getString("COLUMN_NAME"));
		
		if (rs != null)
			rs.close();
		
		return flds;
	}
	
	/**
	 * Drops every '_' and '-' and upper-cases the character after it, e.g. "order_item-id" becomes
	 * "orderItemId". Consecutive separators act as one, a trailing separator just disappears, and
	 * the first character keeps its case.
	 */
	protected String getDomainName(String name) {
		StringBuffer sb = new StringBuffer();
		char[] chars = name.toCharArray();
		boolean capitalizeNext = false;
		
		for (int i = 0; i < chars.length; i++) {
			if ((chars[i] == '_') || (chars[i] == '-')) {
				capitalizeNext = true;
				continue;
			}

			if (capitalizeNext) {
				sb.append(Character.toUpperCase(chars[i]));
				capitalizeNext = false;
				continue;
			}
			
			sb.append(chars[i]);
		}
		
		return sb.toString();
	}
	
	/**
	 * Lists objects of type TABLE of every name in the schema named after the connection's user.
	 * On an SQLException the stack trace is printed and the names read so far are returned.
	 */
	protected List<String> getTableNames(Connection conn) throws DataAccessException {
		Vector v = new Vector();
		
		try {
			DatabaseMetaData dmd= conn.getMetaData();
			dmd.getTableTypes() ;
			String type[] = new String[] {"TABLE"};
			
			ResultSet rs = dmd.getTables(null, dmd.getUserName(), "%", type);
			
			while (rs.next()){
				v.add(rs.getString("TABLE_NAME"));
			}
			rs.close();
	    }
	    catch (SQLException e){
	    	e.printStackTrace();
	    }
	    
	    return v;
	}
	
	/**
	 * @param filePath the filePath to set
	 */
	public void setFilePath(String filePath) {
		this.filePath = filePath;
	}

	/**
	 * @param packageName the packageName to set
	 */
	public void setPackageName(String packageName) {
		this.packageName = packageName;
	}
	
	/**
	 * @param mapTablePrefix the mapTablePrefix to set
	 */
	public void setMapTablePrefix(String mapTablePrefix) {
		this.mapTablePrefix = mapTablePrefix;
	}

	/**
	 * @param dbDriver the dbDriver to set
	 */
	public void setDbDriver(String dbDriver) {
		this.dbDriver = dbDriver;
	}

	/**
	 * @param dbConnectionURL the dbConnectionURL to set
	 */
	public void setDbConnectionURL(String dbConnectionURL) {
		this.dbConnectionURL = dbConnectionURL;
	}

	/**
	 * @param dbUserId the dbUserId to set
	 */
	public void setDbUserId(String dbUserId) {
		this.dbUserId = dbUserId;
	}

	/**
	 * @param dbPassword the dbPassword to set
	 */
	public void setDbPassword(String dbPassword) {
		this.dbPassword = dbPassword;
	}
	
	/**
	 * @param domain the domain to set
	 */
	public void setDomain(String domain) {
		this.domain = domain;
	}
}
