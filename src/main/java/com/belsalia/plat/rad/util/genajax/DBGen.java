/*
 * Holds the connection settings and output options shared by the table-driven generators, and
 * provides the database and naming helpers they call. A subclass's main first passes the
 * command-line arguments to checkArgs, which validates them and stores them through the setters;
 * only after that do getConnection and the generation methods see usable values. getTableNames and
 * getPrimaryKeys read JDBC metadata. getDomainName and getTableId turn an underscore- or
 * dash-separated name into the camel-case identifier used for generated class names, file names
 * and statement ids.
 */
package com.belsalia.plat.rad.util.genajax;

import java.sql.Connection;
import java.sql.DatabaseMetaData;
import java.sql.DriverManager;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;
import java.util.Vector;

import org.springframework.dao.DataAccessException;

/**
 * Base class for all other RDBMS-type-specific generators.
 */
public class DBGen {

    /**
     * Output directory. Generated file names are built by plain concatenation with it, so it has
     * to end with a slash, which checkArgs ensures for the values it sets.
     */
    protected String filePath = "C:/test/";

    /**
     * Package written into generated Java sources and used to qualify the class names in generated
     * statement attributes.
     */
    protected String packageName = "com.belsalia.template.domain";

    /**
     * Despite its name this holds a full table name: the subclasses select the table whose name
     * equals it, ignoring case.
     */
    protected String mapTablePrefix = "";

    /**
     * Source name for getTableId, which gives the generated class name, file name and map
     * namespace; it need not equal the table name.
     */
    protected String domain = "";

    /**
     * JDBC driver class name, loaded by getConnection before connecting.
     */
    protected String dbDriver = null;

    protected String dbConnectionURL = null;

    protected String dbUserId = null;

    protected String dbPassword = null;

    /**
     * Set only when exactly nine arguments are given; otherwise it stays null.
     */
    protected String genPart = null;

    /**
     * Get the connection to the database.
     * 
     * @return java.sql.Connection
     * @throws ClassNotFoundException
     * @throws SQLException
     */
    protected Connection getConnection() throws ClassNotFoundException, SQLException {

        // Loading the driver class lets it register itself with DriverManager; an unknown class
        // name surfaces here as ClassNotFoundException.
        Class.forName(dbDriver);
        // Each call opens a new connection, and the caller owns it.
        return DriverManager.getConnection(dbConnectionURL, dbUserId, dbPassword);

    }

    /**
     * Print the usages of this programmer and exit.
     * 
     * @param args String[]
     */
    protected void printUsage(String[] args) {

        StringBuffer message = new StringBuffer(" Usage: ");
        message.append(DomainGen.class.getPackage());
        message.append(".DomainGen ");
        message.append("DB_Driver DB_ConnectionURL DB_UserID DB_Password ");
        message.append("Table_Prefix Package_Name File_path [genPart]");

        System.err.println(" ----------------------------------------- ");
        System.err.println(message.toString());
        System.err.println(" ----------------------------------------- " + args.length);
        System.err.print(" You used: ");
        for (int i = 0; i < args.length; i++) {
            System.err.print(args[i] + " ");
        }
        System.err.println();
        // Exits with status 1, so control never returns to the caller; checkArgs relies on this to
        // stop before storing invalid values.
        System.exit(1);

    }

    /**
     * Set the class's properties and check to see if anything isn't valid.
     * 
     * @param args String[]
     * @return boolean
     */
    protected boolean checkArgs(String[] args) {

        boolean isArgsValid = false;
        String param_DB_Driver;
        String param_DB_ConnectionURL;
        String param_DB_UserID;
        String param_DB_Password;
        String param_Table_Prefix;
        String param_Domain;
        String genPackageName;
        String directory;

        // Fewer than eight arguments ends the program in printUsage; more than nine are accepted,
        // and the extras are ignored.
        if (args.length < 8) {
            printUsage(args);
        } else {
            // Set the validation data.
            param_DB_Driver = args[0];
            param_DB_ConnectionURL = args[1];
            param_DB_UserID = args[2];
            param_DB_Password = args[3];
            param_Table_Prefix = args[4];
            param_Domain = args[5];
            genPackageName = args[6];
            directory = args[7];

            // The optional ninth argument is kept only when exactly nine are passed.
            if (args.length == 9) {
                genPart = args[8];
            }

            boolean isParamDB_Driver = true;
            boolean isParamDB_ConnectionURL = true;
            boolean isParamDB_UserID = true;
            boolean isParamDB_Password = true;
            boolean isParamPackageName = true;
            boolean isParamTablePrefix = true;
            boolean isParamDomain = true;
            boolean isDirectory = true;

            // DB_Driver check
            if (param_DB_Driver == null || param_DB_Driver.trim().equals("")) {
                isParamDB_Driver = false;
            }
            if (param_DB_ConnectionURL == null || param_DB_ConnectionURL.trim().equals("")) {
                isParamDB_ConnectionURL = false;
            }
            if (param_DB_UserID == null || param_DB_UserID.trim().equals("")) {
                isParamDB_UserID = false;
            }
            // the password may be empty, only null is rejected
            if (param_DB_Password == null) {
                isParamDB_Password = false;
            }

            if (genPackageName == null || genPackageName.trim().equals("")) {
                isParamPackageName = false;
            }

            // The table prefix is checked only for null, so an empty value passes this test.
            if (param_Table_Prefix == null) {
                isParamTablePrefix = false;
            }

            if (param_Domain == null || param_Domain.trim().equals("")) {
                isParamDomain = false;
            }
            if (directory == null || directory.trim().equals("")) {
                isDirectory = false;
            }

            // Do the actual check.
            boolean valid = isParamDB_Driver && isParamDB_ConnectionURL && isParamDB_UserID && isParamDB_Password
                && isParamDomain && isParamPackageName && isParamTablePrefix && isDirectory;
            if (!valid) {
                // Because printUsage exits, an invalid argument never reaches the setters below.
                printUsage(args);
            }

            // Example: "out" becomes "out/", so filePath + "UserInfo.java" names a file inside
            // that directory.
            if (!directory.endsWith("/")) {
                directory += "/";
            }

            // Initialize all the parameter.

            this.setDbDriver(param_DB_Driver);
            // Settings are stored only after every check has passed.
            this.setDbConnectionURL(param_DB_ConnectionURL);
            this.setDbUserId(param_DB_UserID);
            this.setDbPassword(param_DB_Password);
            this.setMapTablePrefix(param_Table_Prefix);
            this.setDomain(param_Domain);
            this.setPackageName(genPackageName);
            this.setFilePath(directory);
            isArgsValid = true;
        }
        return isArgsValid;

    }

    /**
     * get id by table name.
     * 
     * @param tableName
     * @return
     */
    protected String getTableId(String tableName) {
        // Example: "user_info" becomes "userInfo" in getDomainName and "UserInfo" once its first
        // letter is upper-cased. If getDomainName returns an empty string, substring throws
        // StringIndexOutOfBoundsException.
        String tableId = getDomainName(tableName);
        StringBuffer temp = new StringBuffer(tableId);
        tableId = temp.replace(0, 1, temp.substring(0, 1).toUpperCase()).toString();

        return tableId;
    }

    /**
     * get the first primary key column for the database table.
     * 
     * @param conn
     * @param tableName
     * @return
     * @throws SQLException
     */
    protected List<String> getPrimaryKeys(Connection conn, String tableName) throws SQLException {
        DatabaseMetaData dbMeta = conn.getMetaData();
        // Null catalog and schema arguments mean they are not used to narrow the search.
        ResultSet rs = dbMeta.getPrimaryKeys(null, null, tableName);

        List<String> primaryKeys = new ArrayList<String>();
        // Only the first row is read, so the list holds at most one column even for a composite
        // key. JDBC orders these rows by column name, not by key sequence.
        if (rs.next()) {
            primaryKeys.add(rs.getString("COLUMN_NAME"));
        }
        if (rs != null) {
            rs.close();
        }
        return primaryKeys;
    }

    /**
     * Get the domain name for a particular table. It strips the dashes, underscores and uses the capital letters for
     * the breaks.
     * 
     * @param name String
     * @return String
     */
    protected String getDomainName(String name) {
        // Walks the characters once. Each underscore or dash is dropped and sets a flag that
        // upper-cases the next kept character.
        StringBuffer holder = new StringBuffer();
        char[] nameChars = name.toCharArray();
        boolean capNext = false;

        // Example: "order_item-id" gives "orderItemId", and "_abc" gives "Abc". Consecutive
        // separators act as one, and a trailing separator is simply dropped.
        for (int i = 0; i < nameChars.length; i++) {
            if (nameChars[i] == '_' || nameChars[i] == '-') {
                capNext = true;
            } else {
                if (capNext == true) {
                    // A letter after a separator is upper-cased; any other character is kept.
                    holder.append(Character.toUpperCase(nameChars[i]));
                    capNext = false;
                } else {
                    holder.append(nameChars[i]);
                }
            }
        }
        return holder.toString();
    }

    /**
     * list of all tables with type TABLE in the "dbo" schema
     * 
     * @return List<String>
     * @throws DataAccessException
     */
    protected List<String> getTableNames(Connection conn) throws DataAccessException {

        List<String> tableNames = new Vector();
        try {
            DatabaseMetaData meta = conn.getMetaData();
            ResultSet res = meta.getTableTypes();
            // retrieve table names
            res = meta.getTables(null, "dbo", "%", new String[] { "TABLE" });
            while (res.next()) {
                tableNames.add(res.getString("TABLE_NAME"));
            }
            res.close();
        } catch (SQLException e) {
            // The SQLException is printed and not rethrown. The caller then receives the names
            // read before the failure, possibly none.
            e.printStackTrace();
        }

        return tableNames;
    }

    /**
     * checkArgs stores validated arguments through these setters. Each one assigns its field as
     * given, without checks.
     */
    public void setFilePath(String filePath) {
        this.filePath = filePath;
    }

    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }

    public void setMapTablePrefix(String mapTablePrefix) {
        this.mapTablePrefix = mapTablePrefix;
    }

    public void setDbDriver(String dbDriver) {
        this.dbDriver = dbDriver;
    }

    public void setDbConnectionURL(String dbConnectionURL) {
        this.dbConnectionURL = dbConnectionURL;
    }

    public void setDbUserId(String dbUserId) {
        this.dbUserId = dbUserId;
    }

    public void setDbPassword(String dbPassword) {
        this.dbPassword = dbPassword;
    }

    public void setDomain(String domain) {
        this.domain = domain;
    }

}
