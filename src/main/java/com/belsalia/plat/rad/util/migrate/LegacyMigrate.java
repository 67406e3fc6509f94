/*
 * Base class for each migration step. It holds JDBC connections to two source databases (Law and
 * LawTiku), the target and a test database, plus the last migrated ID and helpers for subclasses.
 * The connections are static, so all instances share them; the constructor calls connDB, which
 * opens only those that are still null. Connection settings come from setting, which loads
 * migrate.properties once and lets system properties override it. Subclasses implement migrate,
 * report progress through setLastID and can combine partial results with sum, where -1 means
 * failure.
 */
package com.belsalia.plat.rad.util.migrate;

import java.io.IOException;
import java.io.InputStream;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.Properties;

/**
 * 老数据迁移统一接口。
 */
public abstract class LegacyMigrate {

    /**
     * Shared by all subclasses and set by the first constructor that obtains a connection.
     */
    protected static Connection connFromLaw = null;
    /**
     * Instance field initializers run before the constructor body, so these settings are filled in
     * by the time connDB reads them.
     */
    private String sqlServerDriverLaw = setting("law.driver", "com.microsoft.sqlserver.jdbc.SQLServerDriver");
    private String sqlServerURLLaw = setting("law.url", "jdbc:sqlserver://legacy-db.example:1433;DATABASE=Law");
    private String sqlServerUserLaw = setting("law.user", "sa");
    private String sqlServerPasswordLaw = setting("law.password", "<password>");

    protected static Connection connFromLawTiku = null;
    private String sqlServerDriverLawTiku = setting("lawtiku.driver", "com.microsoft.sqlserver.jdbc.SQLServerDriver");
    private String sqlServerURLLawTiku = setting("lawtiku.url", "jdbc:sqlserver://legacy-db.example:1433;DATABASE=LawTiku");
    private String sqlServerUserLawTiku = setting("lawtiku.user", "sa");
    private String sqlServerPasswordLawTiku = setting("lawtiku.password", "<password>");

    protected static Connection connTo = null;
    private String mySqlDriver = setting("target.driver", "com.mysql.jdbc.Driver");
    private String mySqlURL = setting("target.url", "jdbc:mysql://target-db.example:3306/eduplat");
    private String mySqlUser = setting("target.user", "root");
    private String mySqlPassword = setting("target.password", "<password>");

	/**连接测试环境数据库*/
    protected static Connection connFromTest = null;
	private String testMySqlDriver = setting("test.driver", "com.mysql.jdbc.Driver");
	private String testMySqlURL = setting("test.url", "jdbc:mysql://test-db.example:3306/eduplat");
    private String testMySqlUser = setting("test.user", "root");
    private String testMySqlPassword = setting("test.password", "<password>");

	/**
	 * 连接设置：类路径上 migrate.properties 中的值（系统属性优先），没有时用上面写的默认值。
	 */
	private static Properties settings = null;

	/**
	 * A key is looked up first as a system property, then in migrate.properties, then falls back
	 * to defaultValue, so running with -Dtarget.url=... overrides the file; the file is loaded on
	 * the first call only, and synchronized keeps that load from running twice.
	 */
	private static synchronized String setting(String key, String defaultValue) {
		if (settings == null) {
			settings = new Properties();
			InputStream in = LegacyMigrate.class.getResourceAsStream("/migrate.properties");
			try {
				// A missing file leaves settings empty, so only system properties and defaults
				// apply; after an IOException whatever was loaded stays, and the file is not read
				// again.
				if (in != null) {
					settings.load(in);
					in.close();
				}
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		return System.getProperty(key, settings.getProperty(key, defaultValue));
	}

	/**迁移的最后一条记录的ID*/
	private String lastID;

	/**
	 * 实现迁移.
	 * @return 迁移成功的数量.
	 */
	public abstract long migrate();

	/**
	 * 获取此次迁移的最后一个ID。
	 */
	public String getLastID() {
		return lastID;
	}

	protected void setLastID(String lastID) {
		this.lastID = lastID;
	}

	/**
	 * 默认会员的会员ID，没有时为 null：查不到会员的学习卡和账单归到此会员。
	 */
	protected String getDefaultMemberID() throws SQLException {
		// Closing this statement also closes its ResultSet.
		Statement st = connTo.createStatement();
		ResultSet rs = st.executeQuery("SELECT memberID FROM member WHERE username='\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\u00fb\ufffd'");
		// Only the first matching row is used, and no match gives null.
		String memberID = rs.next() ? rs.getString(1) : null;
		st.close();
		return memberID;
	}

	/**
	 * 各部分迁移结果之和；任一部分失败（-1）则为 -1。
	 */
	protected static long sum(long total, long part) {
		// Examples: sum(3, 4) is 7, while sum(3, -1) and sum(-1, 4) are -1.
		return total == -1 || part == -1 ? -1 : total + part;
	}

	/**
	 * 销毁方法，关闭数据库连接。
	 */
	protected void destory(){
        // Closes the shared connections for every instance, not just this one; the static fields
        // keep the closed connections, so a later constructor does not reopen them.
        closeDB();
	}

	/**
	 * 构造方法，创建数据库连接。
	 */
	public LegacyMigrate() {
        connDB();
	}

	/**
	 * 创建数据库连接。
	 */
	private void connDB() {
        boolean needLog = false;
        // needLog becomes true when any driver class loads, even if the connection attempt that
        // follows fails.
        if (connFromLaw == null) {
            try {
                Class.forName(sqlServerDriverLaw);
                needLog = true;
            } catch (Exception e) {
                e.printStackTrace();
            }
            try {
                // On failure the field stays null and the next instance tries again; no exception
                // reaches the caller.
                connFromLaw = DriverManager.getConnection(sqlServerURLLaw, sqlServerUserLaw,
                        sqlServerPasswordLaw);
            } catch (SQLException e) {
                e.printStackTrace();
            }
        }
        if (connFromLawTiku == null) {
            try {
                Class.forName(sqlServerDriverLawTiku);
                needLog = true;
            } catch (Exception e) {
                e.printStackTrace();
            }
            try {
                connFromLawTiku = DriverManager.getConnection(sqlServerURLLawTiku, sqlServerUserLawTiku,
                        sqlServerPasswordLawTiku);
            } catch (SQLException e) {
                e.printStackTrace();
            }
        }
        if (connTo == null) {
            try {
                Class.forName(mySqlDriver);
                needLog = true;
            } catch (Exception e) {
                e.printStackTrace();
            }
            try {
                connTo = DriverManager.getConnection(mySqlURL, mySqlUser, mySqlPassword);
            } catch (SQLException e) {
                e.printStackTrace();
            }
        }
		if (connFromTest == null) {
			try {
				Class.forName(testMySqlDriver);
				needLog = true;
			} catch (Exception e) {
				e.printStackTrace();
			}
			try {
				connFromTest = DriverManager.getConnection(testMySqlURL,
						testMySqlUser, testMySqlPassword);
			} catch (SQLException e) {
				e.printStackTrace();
			}
		}
        if (needLog) {
            System.out.println("------->> connDB " + System.currentTimeMillis());
        }
	}

    /**
     * 关闭数据库连接。
     */
    private void closeDB(){
        try {
            if (connFromLaw != null){
                connFromLaw.close();
            }
            if (connFromLawTiku != null){
                connFromLawTiku.close();
            }
            if (connTo != null){
                connTo.close();
            }
            if (connFromTest != null){
                connFromTest.close();
            }
        } catch (SQLException e) {
            e.printStackTrace();
        }
        // Printed whether or not a close failed.
        System.out.println("------->> closeDB " + System.currentTimeMillis());
    }

}
