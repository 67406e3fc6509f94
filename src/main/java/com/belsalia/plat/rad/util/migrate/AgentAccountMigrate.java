/*
 * Copies card_sale rows from connFromLaw into the agentAccount table on connTo in batches of 100,
 * and each batch is checked and committed as a unit. A batch whose summed update counts differ
 * from its row count is rolled back and ends the run. The method therefore returns the row count
 * only when every batch passed, otherwise -1, and batches committed earlier stay in the target.
 */
package com.belsalia.plat.rad.util.migrate;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;

/**
 * 代理交易流水表（agentAccount）迁移
 * 来源表：Card_sale表
 * 目标表：agentAccount表
 */
public class AgentAccountMigrate extends LegacyMigrate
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
			String sql = "SELECT saleDate, agentID, name, agio, saleType, money, studyPayMoney, changeMoney, lapseMoney, studyPayRate, agentDealMoney, sendDate FROM card_sale";
			totalNumRs = stmt.executeQuery("SELECT COUNT(*) FROM card_sale");
			if(totalNumRs.next())
			{
				totalNum = totalNumRs.getInt(1);
			}
			System.out.println("\u04bb\ufffd\ufffd\ufffd\u0421\ufffd" + totalNum + "\ufffd\ufffd\ufffd\ufffd\ufffd\u00bc");
			
			dataRs = stmt.executeQuery(sql);
			
			// batchID comes from rad_getID('agentAccount'); parameters 1 to 7 fill agentID,
			// discount, type, totalMoney, changeMoney, dealMoney and createDate.
			String pstmtSql = "INSERT INTO agentAccount(batchID, agentID, discount, type, totalMoney, changeMoney, dealMoney, createDate, creator) VALUES (rad_getID('agentAccount'), ?, ?, ?, ?, ?, ? ,?, 'migrate')";
			// 将批量插入设置为手动提交
			connTo.setAutoCommit(false);
			pstmt = connTo.prepareStatement(pstmtSql);
			
			for(int i = 1; i <= totalNum; i++)
			{
				dataRs.next();
				pstmt.setString(1, dataRs.getString("agentID"));
				// Float division turns an agio of 85 into a discount of 8.5.
				pstmt.setFloat(2, dataRs.getFloat("agio") / 10);
				pstmt.setInt(3, dataRs.getInt("SaleType"));
				pstmt.setFloat(4, dataRs.getFloat("money"));
				pstmt.setFloat(5, dataRs.getFloat("changeMoney"));
				pstmt.setFloat(6, dataRs.getFloat("agentDealMoney"));
				// createDate takes the source sendDate, not saleDate.
				pstmt.setDate(7, dataRs.getDate("sendDate"));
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
					// A full batch must report 100 rows and the last one totalNum % 100: for 250
					// rows the final batch must report 50, while for 300 rows it is full and
					// passes the first test.
					if((tempNum == 100) ||
						(i == totalNum && tempNum == totalNum % 100))
					{
						connTo.commit();
						setLastID(dataRs.getString(1));
						// 当前已迁移数
						currentNum += tempNum;
						System.out.print(".");
						// Prints a progress count every 1000 rows and at the end.
						if(i % 1000 == 0 || i == totalNum)
							System.out.println("  currentNum:[" + i + "]");
						tempNum = 0;
					}
					else
					{
						// 本批插入数不符则回滚并停止迁移
						connTo.rollback();
						// Leaving the loop early keeps currentNum below totalNum, so the result
						// becomes -1.
						break;
					}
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
			System.out.println("=============  AgentAccountMigrate \ufffd\ufffd\ufffd\u05b4\ufffd\ufffd\ufffd   =============");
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
			System.out.println("=============  AgentAccountMigrate: \ufffd\ufffd\ufffd\ufffd\u02a7\ufffd\ufffd! The last ID: " + getLastID()
					+ "   =============");
		}
		else
		{
			System.out.println("=============  AgentAccountMigrate: \ufffd\ufffd\ufffd\ufffd\u0279\ufffd! " + totalNum + "   =============");
		}
		return migratedNum;
	}
}
