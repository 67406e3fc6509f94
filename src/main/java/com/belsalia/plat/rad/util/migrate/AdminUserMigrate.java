/*
 * Copies back-office operator accounts from the source databases into the target adminUser table,
 * using the connections and last-ID store inherited from LegacyMigrate. Both private methods
 * follow the same steps. Each counts the source rows and reads them with a second query on the
 * same Statement. Each row is bound into one batched INSERT, and every 100 rows, or at the last
 * row, the batch is executed, committed on connTo, and the row's first column is recorded with
 * setLastID. Each method returns the row count only when the summed update counts equal the source
 * count, otherwise -1, and migrate returns operatorMigrate's result.
 */
package com.belsalia.plat.rad.util.migrate;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;

/**
 *  后台管理用户迁移
 */
public class AdminUserMigrate extends LegacyMigrate
{

	@Override
	public long migrate()
	{
		long migratedNum = 0;
		// Starting from 0, a failed operatorMigrate adds -1, so the caller still receives -1.
		migratedNum += operatorMigrate();
		return migratedNum;
	}

	/**
	 * infoadmin表迁移
	 * @Title: infoadminMigrate 
	 */
	private long infoadminMigrate()
	{
		// 初始化变量并设置初值
		long migratedNum = -1;
		// 总需迁移数
		int totalNum = 0;
		// 当前已迁移数
		int currentNum = 0;
		
		Statement stmt = null;
		ResultSet totalNumRs = null;
		ResultSet dataRs = null;
		PreparedStatement pstmt = null;
		
		try
		{
			// 临时变量
			int tempNum = 0;
			
			// 查询原数据库大小
			stmt = connFromLawTiku.createStatement();
			totalNumRs = stmt.executeQuery("SELECT COUNT(*) FROM infoadmin");
			if(totalNumRs.next())
			{
				totalNum = totalNumRs.getInt(1);
			}
			
			// Executing this on stmt closes totalNumRs, so the count must already have been read;
			// totalNum then decides how many rows the loop takes.
			dataRs = stmt.executeQuery("SELECT adminID, name, modinfo, lastinfo FROM infoadmin");
			
			// The target adminID comes from rad_getID; parameters 1 to 6 fill username, passwd,
			// realName, lastLogin, loginIP and pwdModifyDate, and on a duplicate key the existing
			// row only has creator set to 'migrate'.
			String pstmtSql = "INSERT INTO adminUser(adminID, username, passwd, realName, lastLogin, loginIP, pwdModifyDate, status, creator, createDate) VALUES (rad_getID('adminUser'), ?, ?, ?, ?, ?, ? ,0, 'migrate', now())ON DUPLICATE KEY UPDATE creator='migrate' ";
			// 将批量插入设置为手动提交
			connTo.setAutoCommit(false);
			pstmt = connTo.prepareStatement(pstmtSql);
		
			// The loop trusts the count: it calls next() without checking the result, so the data
			// query must return at least totalNum rows.
			for(int i = 1; i <= totalNum; i++)
			{
				dataRs.next();
				// The source adminID becomes the username, not the target key.
				pstmt.setString(1, dataRs.getString("adminID"));
				pstmt.setString(2, dataRs.getString("name") + "1234");
				pstmt.setString(3, dataRs.getString("name"));

				String lastInfoStr = dataRs.getString("lastinfo");
				if(null != lastInfoStr && !"".equals(lastInfoStr))
				{
					// lastinfo must hold at least three ';'-separated parts: for "a;b;c",
					// lastLogin gets c and loginIP gets b.
					String[] loginInfoArr = lastInfoStr.split(";");
					pstmt.setString(4, loginInfoArr[2]);
					pstmt.setString(5, loginInfoArr[1]);
				}
				else
				{
					pstmt.setString(4, "1970-01-01");
					pstmt.setString(5, "127.0.0.1");
				}
				// 原数据库数据没有密码最后修改日期，用原数据库的ModInfo信息代替
				pstmt.setDate(6, dataRs.getDate("modinfo"));
				pstmt.addBatch();
				
				// With 250 source rows the batch runs at i = 100, 200 and 250, committing 100, 100
				// and 50 rows.
				if(i % 100 == 0 || i == totalNum)
				{
					int[] insertNumArr = pstmt.executeBatch();
					// 临时迁移数
					tempNum = 0;
					for(int j = 0; j < insertNumArr.length; j++)
					{
						tempNum += insertNumArr[j];
					}				
					connTo.commit();
					// Recorded after the commit, so the failure message shows the first column of
					// the last committed row.
					setLastID(dataRs.getString(1));

					// 当前已迁移数
					currentNum += tempNum;
					System.out.print(".");
				}
			}
					
			System.out.println();
			// Any shortfall in the summed update counts leaves -1; with no source rows both counts
			// are 0, and 0 is returned.
			if(currentNum == totalNum)
			{
				migratedNum = currentNum;
			}
		}
		catch (SQLException e)
		{
			System.out.println("=============  AdminUserMigrate.operatorMigrate: \ufffd\ufffd\ufffd\u05b4\ufffd\ufffd\ufffd  =============");
			e.printStackTrace();
			migratedNum = -1;
		}
		finally
		{
			try
			{
				if(stmt != null)
					stmt.close();
				if(totalNumRs != null)
					totalNumRs.close();
				if(dataRs != null)
					dataRs.close();
				if(pstmt != null)
					pstmt.close();
			} catch (Exception e2)
			{
			}
		}
		
		if(migratedNum == -1)
		{
			System.out.println("------->> AdminUserMigrate.infoadminMigrate: Migrate fail! The last ID: "
					+ getLastID());
		}
		else
		{
			System.out.println("------->> AdminUserMigrate.infoadminMigrate: Migrate successfully!");
		}
		return migratedNum;
	}
	

	/**
	 *  operator表迁移
	 * @Title: operatorMigrate 
	 */
	private long operatorMigrate()
	{
		// 初始化变量并设置初值
		long migratedNum = -1;
		// 总需迁移数
		int totalNum = 0;
		// 当前已迁移数
		int currentNum = 0;
		
		Statement stmt = null;
		ResultSet totalNumRs = null;
		ResultSet dataRs = null;
		PreparedStatement pstmt = null;
		
		try
		{
			// 临时变量
			int tempNum = 0;
			
			// 查询原数据库大小
			stmt = connFromLaw.createStatement();
			totalNumRs = stmt.executeQuery("SELECT COUNT(*) FROM operator");
			if(totalNumRs.next())
			{
				totalNum = totalNumRs.getInt(1);
			}
			
			// The getters below find columns by label, which JDBC matches without regard to case,
			// so "lastinfo" finds LastInfo.
			dataRs = stmt.executeQuery("SELECT id, name, password, ModInfo, LastInfo FROM operator");

			String pstmtSql = "INSERT INTO adminUser(adminID, username, passwd, realName, lastLogin, loginIP, pwdModifyDate, status, creator, createDate) VALUES (rad_getID('adminUser'), ?, ?, ?, ?, ?, ? ,0, 'migrate', now()) ON DUPLICATE KEY UPDATE creator='migrate'";
			// 将批量插入设置为手动提交
			connTo.setAutoCommit(false);
			pstmt = connTo.prepareStatement(pstmtSql);
		
			for(int i = 1; i <= totalNum; i++)
			{
				dataRs.next();
				pstmt.setString(1, dataRs.getString("id"));
				// The source password value is copied into passwd as read.
				pstmt.setString(2, dataRs.getString("password"));
				pstmt.setString(3, dataRs.getString("name"));
				
				String lastInfoStr = dataRs.getString("lastinfo");
				if(null != lastInfoStr && !"".equals(lastInfoStr))
				{
					String[] loginInfoArr = lastInfoStr.split(";");
					pstmt.setString(4, loginInfoArr[2]);
					pstmt.setString(5, loginInfoArr[1]);
				}
				else
				{
					pstmt.setString(4, "1970-01-01");
					pstmt.setString(5, "127.0.0.1");
				}

				// 原数据库数据没有密码最后修改日期，用原数据库的ModInfo信息代替
				pstmt.setDate(6, dataRs.getDate("ModInfo"));
				pstmt.addBatch();
				
				if(i % 100 == 0 || i == totalNum)
				{
					int[] insertNumArr = pstmt.executeBatch();
					// 临时迁移数
					tempNum = 0;
					for(int j = 0; j < insertNumArr.length; j++)
					{
						tempNum += insertNumArr[j];
					}				
					connTo.commit();
					setLastID(dataRs.getString(1));

					// 当前已迁移数
					currentNum += tempNum;
					System.out.print(".");
				}
			}
					
			System.out.println();
			if(currentNum == totalNum)
			{
				migratedNum = currentNum;
			}
		}
		catch (SQLException e)
		{
			System.out.println("=============  AdminUserMigrate.operatorMigrate: \ufffd\ufffd\ufffd\u05b4\ufffd\ufffd\ufffd  =============");
			e.printStackTrace();
			migratedNum = -1;
		}
		finally
		{
			try
			{
				if(stmt != null)
					stmt.close();
				if(totalNumRs != null)
					totalNumRs.close();
				if(dataRs != null)
					dataRs.close();
				if(pstmt != null)
					pstmt.close();
			} catch (Exception e2)
			{
			}
		}
		
		if(migratedNum == -1)
		{
			System.out.println("------->> AdminUserMigrate.operatorMigrate: Migrate fail! The last ID: "
					+ getLastID());
		}
		else
		{
			System.out.println("------->> AdminUserMigrate.operatorMigrate: Migrate successfully!");
		}
		return migratedNum;
	}

}
