/*
 * Copies card_agent rows from connFromLaw into the agent table on connTo, keeping the source
 * AgentID as the target key. Rows are bound into one batched INSERT. Every 100 rows, or at the
 * last row, the batch must report exactly its row count to be committed and recorded with
 * setLastID; otherwise it is rolled back, the loop stops and the method returns -1. Any
 * SQLException, such as a rejected batch, also yields -1, while batches committed earlier remain.
 */
package com.belsalia.plat.rad.util.migrate;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;

public class AgentMigrate extends LegacyMigrate
{
	@Override
	public long migrate()
	{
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
			totalNumRs = stmt.executeQuery("SELECT COUNT(*) FROM Card_agent");
			if(totalNumRs.next())
			{
				totalNum = totalNumRs.getInt(1);
			}
			System.out.println("\u04bb\ufffd\ufffd\ufffd\u0421\ufffd" + totalNum + "\ufffd\ufffd\ufffd\ufffd\ufffd\u00bc");
			
			dataRs = stmt.executeQuery("SELECT AgentID, Name, SaleType, Agio, Province, City, County, KeyWord, Phone, Email, Address, ZipCode, Fax, Operator, TempMoney, AllMoney, PayPercent FROM card_agent");
			
			// Here agentID is bound from the source rather than generated; City and County go to
			// scopeCity and scopeCounty, and createDate is set by now().
			String pstmtSql = "INSERT INTO agent(agentID, agentName, type, discount, province, keyword, scopeCity, scopeCounty, tel, email, address, zipcode, fax, operator, createDate) VALUES (?, ?, ?, ?, ?, ?, ? ,?, ?, ?, ?, ?, ?, ?, now())";
			// 将批量插入设置为手动提交
			connTo.setAutoCommit(false);
			pstmt = connTo.prepareStatement(pstmtSql);
			
			for(int i = 1; i <= totalNum; i++)
			{
				dataRs.next();
				pstmt.setString(1, dataRs.getString("AgentID"));
				pstmt.setString(2, dataRs.getString("Name"));
				pstmt.setString(3, dataRs.getString("SaleType"));
				// An Agio of 85 gives a discount of 8.5.
				pstmt.setFloat(4, dataRs.getInt("Agio") / 10f);
				// Parameter 5 is province and 6 is keyword, so the bind order differs from the
				// SELECT list.
				pstmt.setString(5, dataRs.getString("Province"));
				pstmt.setString(6, dataRs.getString("KeyWord"));
				pstmt.setString(7, dataRs.getString("City"));
				pstmt.setString(8, dataRs.getString("County"));
				pstmt.setString(9, dataRs.getString("Phone"));
				pstmt.setString(10, dataRs.getString("Email"));
				pstmt.setString(11, dataRs.getString("Address"));
				pstmt.setString(12, dataRs.getString("ZipCode"));
				pstmt.setString(13, dataRs.getString("Fax"));
				
				String operator = dataRs.getString("Operator");
				// A null or empty source operator is stored as "system", so this path never writes
				// null or empty there.
				if(null == operator || "".equals(operator))
					operator = "system";
				pstmt.setString(14, operator);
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
					// For 230 rows, the batches at 100 and 200 must each report 100, and the one
					// at 230 must report 30.
					if((tempNum == 100) ||
						(i == totalNum && tempNum == totalNum % 100))
					{
						connTo.commit();
						// Column 1 is AgentID, so the failure message names the last agent
						// committed.
						setLastID(dataRs.getString(1));
						// 当前已迁移数
						currentNum += tempNum;
						System.out.print(".");
						if(i % 1000 == 0 || i == totalNum)
							System.out.println("  currentNum:[" + i + "]");
						tempNum = 0;
					}
					else
					{
						// 本批插入数不符则回滚并停止迁移
						connTo.rollback();
						break;
					}
				}
			}
					
			System.out.println();
			// With zero source rows the loop never runs and 0 is returned as success.
			if(currentNum == totalNum)
			{
				migratedNum = currentNum;
			}
		}
		catch (SQLException e)
		{
			System.out.println("=============  AgentMigrate \ufffd\ufffd\ufffd\u05b4\ufffd\ufffd\ufffd   =============");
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
			System.out.println("=============  AgentMigrate: \ufffd\ufffd\ufffd\ufffd\u02a7\ufffd\ufffd! The last ID: " + getLastID()
					+ "   =============");
		}
		else
		{
			System.out.println("=============  AgentMigrate: \ufffd\ufffd\ufffd\ufffd\u0279\ufffd! " + totalNum + "   =============");
		}
		return migratedNum;
	}
}
