/*
 * Generates source and config files for one database table by reading its primary-key and other
 * column names over JDBC and merging them into Velocity templates loaded from the classpath. main
 * gets a connection from the base class, then genTemplateProject derives package, module and
 * domain names, fills one VelocityContext and hands it to genFile once per output file. The
 * connection must serve getPrimaryKeys before getFields, because getFields closes it. genPart
 * picks which group of files is written, and an existing target is kept while the output goes to a
 * sibling with ".new" appended.
 */
package com.belsalia.plat.rad.util.genajax;

import java.io.File;
import java.io.FileWriter;
import java.io.StringWriter;
import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.List;
import java.util.Properties;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.apache.velocity.Template;
import org.apache.velocity.VelocityContext;
import org.apache.velocity.app.Velocity;
import org.apache.velocity.exception.ParseErrorException;
import org.apache.velocity.exception.ResourceNotFoundException;

/**
 * This class provide a utility that help to generate all relative code files of
 * a specific database table with velocity template.
 */
public class TemplateProjectGen extends DBGen {

	public static void main(String args[]) throws Exception {

		TemplateProjectGen gen = new TemplateProjectGen();
		// Invalid arguments end the process with status 1 before any connection is tried.
		if (!gen.checkArgs(args))
			System.exit(1);

		Connection conn = null;
		try {
			// Driver-loading and connection failures are reported separately, each exiting with
			// status 1, so genTemplateProject only runs with an open connection.
			conn = gen.getConnection();
		} catch (ClassNotFoundException e1) {
			System.err.println("Loading driver fail.");
			e1.printStackTrace();
			System.exit(1);
		} catch (SQLException e) {
			System.err.println("Getting connection fail.");
			e.printStackTrace();
			System.exit(1);
		}
		gen.genTemplateProject(conn);
	}

	/**
	 * Builds the template context once and writes the selected files; exceptions raised once the
	 * column lists are read are printed rather than thrown.
	 */
	private void genTemplateProject(Connection conn) throws Exception {

		String path = filePath;
		String packageName_ = packageName;
		// The module is the last package segment, e.g. packageName "a.b.order" gives module
		// "order" and modules1 "Order"; a name without dots is used whole because lastIndexOf
		// returns -1.
		String module = packageName_.substring(packageName_.lastIndexOf(".") + 1);
		String modules1 = upperCaseFristLetter(module);
		String tablename = mapTablePrefix;
		String domain1 = getDomainName(domain);
		String domains1 = upperCaseFristLetter(domain1);

		// Primary keys are read first since getFields needs them to exclude key columns and closes
		// the connection when done.
		List<String> primaryKeys = getPrimaryKeys(conn, tablename);
		List<String> primaryKeys1 = upperCaseFristLetter(primaryKeys);
		List<String> fields = getFields(conn, tablename, primaryKeys);
		List<String> fields1 = upperCaseFristLetter(fields);

		try {
			Properties prop = new Properties();
			// Templates are resolved by bare file name from the classpath, so each .vm named below
			// must sit at a classpath root.
			prop.setProperty("resource.loader", "class");
			prop.setProperty("class.resource.loader.class", "org.apache.velocity.runtime.resource.loader.ClasspathResourceLoader");
			Velocity.init(prop);

			// prepare main context
			VelocityContext context = new VelocityContext();
			context.put("tableName", tablename);
			context.put("radPackage", packageName_);
			context.put("radModule", module);
			context.put("radModule1", modules1);
			// radDomain holds the capitalized domain name and radDomain1 the uncapitalized one,
			// the reverse of the radModule pair.
			context.put("radDomain", domains1);
			context.put("radDomain1", domain1);

			// Each list goes in twice, as read from the database and with first letters
			// capitalized, e.g. column "name" also appears as "Name".
			context.put("radPK", primaryKeys);
			context.put("radPK1", primaryKeys1);
			context.put("radFields", fields);
			context.put("radFields1", fields1);
			// The shared templates branch on this flag to fit genajax's SqlMapGen and its one JSP.
			context.put("radAjax", Boolean.TRUE);

			// A null or blank genPart leaves -1 and so falls to the default case; a non-numeric
			// value throws NumberFormatException, which the catch below only prints.
			int genFile = -1;
			if (genPart != null && !genPart.trim().equals(""))
				genFile = Integer.parseInt(genPart);
			// Values 1 to 5 write one group each: the two actions, the three config files, the
			// DAO, the facade, or the JSP.
			switch (genFile) {

			case 1:

				genFile(context, "OperateAction.java.vm", new StringBuffer(path).append("/action/").append(domains1).append("OperateAction.java").toString());
				genFile(context, "ViewAction.java.vm", new StringBuffer(path).append("/action/").append(domains1).append("ViewAction.java").toString());
				break;
			case 2:

				genFile(context, "ibatis-config.xml.vm", new StringBuffer(path).append("/config/").append(module).append("-ibatis-config.xml").toString());
				genFile(context, "struts-config.xml.vm", new StringBuffer(path).append("/config/").append(module).append("-struts-config.xml").toString());
				genFile(context, "spring-config.xml.vm", new StringBuffer(path).append("/config/").append(module).append("-spring-config.xml").toString());
				break;
			case 3:

				genFile(context, "DAO.java.vm", new StringBuffer(path).append("/dao/").append(domains1).append("DAO.java").toString());
				break;
			case 4:
				genFile(context, "Facade.java.vm", new StringBuffer(path).append("/facade/").append(modules1).append("Facade.java").toString());
				break;
			case 5:
				genFile(context, "init.jsp.vm", new StringBuffer(path).append("/jsp/").append(domain1).append("Init.jsp").toString());
				break;
			// Any other value, including -1 and numbers above 5, writes all eight files from the
			// groups above.
			default:

				genFile(context, "OperateAction.java.vm", new StringBuffer(path).append("/action/").append(domains1).append("OperateAction.java").toString());
				genFile(context, "ViewAction.java.vm", new StringBuffer(path).append("/action/").append(domains1).append("ViewAction.java").toString());

				genFile(context, "ibatis-config.xml.vm", new StringBuffer(path).append("/config/").append(module).append("-ibatis-config.xml").toString());
				genFile(context, "struts-config.xml.vm", new StringBuffer(path).append("/config/").append(module).append("-struts-config.xml").toString());
				genFile(context, "spring-config.xml.vm", new StringBuffer(path).append("/config/").append(module).append("-spring-config.xml").toString());

				genFile(context, "DAO.java.vm", new StringBuffer(path).append("/dao/").append(domains1).append("DAO.java").toString());

				genFile(context, "Facade.java.vm", new StringBuffer(path).append("/facade/").append(modules1).append("Facade.java").toString());

				genFile(context, "init.jsp.vm", new StringBuffer(path).append("/jsp/").append(domain1).append("Init.jsp").toString());
				break;

			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Loads one template, ensures the target's directory exists, picks a non-clashing file name
	 * and merges the shared context into it.
	 */
	private void genFile(VelocityContext context, String tempFile, String destFile) throws Exception {

		Template template = null;

		try {
			// Templates are read as GBK; a missing or unparsable template is only reported,
			// leaving template null so the target file is still created but left empty.
			template = Velocity.getTemplate(tempFile, "GBK");
		} catch (ResourceNotFoundException rnfe) {
			System.out.println("Error : cannot find template " + tempFile);
		} catch (ParseErrorException pee) {
			System.out.println("Syntax error in template " + tempFile + ":" + pee);
		}

		int index = -1;
		// The directory part is cut at the last forward slash, or at the last backslash when there
		// is none.
		if ((index = destFile.lastIndexOf("/")) == -1) {
			index = destFile.lastIndexOf("\\");
		}
		File temp = new File(destFile.substring(0, index));
		// mkdirs creates the missing parent directories too.
		if (!temp.exists()) {
			temp.mkdirs();
		}
		// An existing file is left in place and the output goes to e.g. "UserDAO.java.new"; an
		// existing ".new" file is overwritten.
		if (new File(destFile).exists()) {
			destFile += ".new";
		}

		// Now have the template engine process your template
		// using the data placed into context. Think of it as a
		// 'merge' of the template and the data to produce the
		// output stream.
		File outFile = new File(destFile);
		System.out.println("Created file: " + destFile);

		// JSP output is merged into memory first so it can be post-processed; the ".jsp.new" test
		// covers the renamed case.
		if (destFile.endsWith(".jsp") || destFile.endsWith(".jsp.new")) {
			StringWriter toWrite = new StringWriter();
			if (template != null)
				template.merge(context, toWrite);

			String newStr = toWrite.getBuffer().toString();
			// The pattern matches one literal backslash and every one is deleted, so merged text
			// such as \${name} is written as ${name}.
			Pattern p = Pattern.compile("\\\\");
			Matcher m = p.matcher(newStr);
			newStr = m.replaceAll("");

			FileWriter fw = new FileWriter(outFile);
			fw.write(newStr);
			fw.flush();
			fw.close();
		} else {
			// FileWriter encodes with the platform default charset, whatever charset the template
			// was read in.
			FileWriter fw = new FileWriter(outFile);
			if (template != null)
				template.merge(context, fw);
			fw.flush();
			fw.close();
		}
	}

	/**
	 * Returns the table's non-key column names in result-set order by reading the metadata of a
	 * select-all query; on a failed query the names collected so far are returned, and the
	 * connection passed in is closed in every case.
	 */
	private List<String> getFields(Connection conn, String tablename, List<String> pks) {

		Statement stmt = null;
		ResultSet result = null;
		List<String> rSet = new ArrayList<String>();
		try {
			stmt = conn.createStatement();
			result = stmt.executeQuery(new StringBuffer("select * from ").append(tablename).toString());
			ResultSetMetaData md = result.getMetaData();
			@SuppressWarnings("unused")
			Object[] objs = null;
			for (int i = 1; i <= md.getColumnCount(); i++) {
				String col = md.getColumnName(i);
				// Matching is exact and case-sensitive, so a key name spelled in a different case
				// from the metadata would be kept as a field.
				if (!pks.contains(col))
					rSet.add(col);
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (result != null)
				try {
					result.close();
				} catch (SQLException ex) {
				}
			if (stmt != null)
				try {
					stmt.close();
				} catch (SQLException ex) {
				}
			if (conn != null)
				try {
					conn.close();
				} catch (SQLException ex) {
				}
		}
		return rSet;
	}

	/**
	 * Returns a new list of the same size with each element capitalized; the input list is left
	 * unchanged.
	 */
	private List<String> upperCaseFristLetter(List<String> list) {
		int len = list.size();
		List<String> newList = new ArrayList<String>(len);
		for (int i = 0; i < len; i++) {
			newList.add(upperCaseFristLetter(list.get(i)));
		}
		return newList;
	}

	private String upperCaseFristLetter(String str) {
		StringBuffer result = new StringBuffer(str);
		// Replaces only the first character with its upper-case form, e.g. "userId" becomes
		// "UserId"; an empty string throws StringIndexOutOfBoundsException.
		return result.replace(0, 1, result.substring(0, 1).toUpperCase()).toString();
	}

}
