/*
 * Links exam papers to quiz centers. For each flagged tk_examCenter row it splits examList on
 * commas and, for each paper, inserts one center_paper row per matching quizCenter. Each source
 * row's inserts run as one batch and are committed on their own, so earlier rows stay linked if a
 * later one fails. It returns 0 on success and -1 on any SQLException; setLastID is never called
 * here, so the failure line shows whatever ID was stored before.
 */
package com.belsalia.plat.rad.util.migrate;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;

import org.apache.commons.lang.StringUtils;

/**
 * 【前台产品 - 考试中心试卷映射】：
 * 来自 tk_examCenter 表的 examList字段
 */
public class CenterPaperMigrate extends LegacyMigrate
{
	@Override
	public long migrate()
	{
		long migratedNum = 0;

		// 总需迁移数
		int totalNum = 0;
		
		Statement stmt = null;
		ResultSet totalNumRs = null;
		ResultSet dataRs = null;
		PreparedStatement pstmt = null;
		try
		{
			// 查询原数据库大小
			stmt = connFromLawTiku.createStatement();
			totalNumRs = stmt.executeQuery("SELECT COUNT(*) FROM tk_examCenter WHERE isFlag = 1");
			if(totalNumRs.next())
			{
				totalNum = totalNumRs.getInt(1);
			}
			System.out.println("\u04bb\ufffd\ufffd\ufffd\u0421\ufffd" + totalNum + "\ufffd\ufffd\ufffd\ufffd\ufffd\u00bc");
			
			dataRs = stmt.executeQuery("SELECT ID, examList, verify FROM tk_examCenter WHERE isFlag = 1");
			
			// Each paper is linked to every quizCenter whose centerID begins with the source ID
			// followed by "_"; that "_" is escaped, so center 1 does not take center 10's entries.
			String pstmtSql = "INSERT INTO center_paper(centerID, paperID, status) SELECT centerID, ?, 0 FROM quizCenter WHERE centerID LIKE ?";
			// 将批量插入设置为手动提交
			connTo.setAutoCommit(false);
			pstmt = connTo.prepareStatement(pstmtSql);
		
			for(int i = 1; i <= totalNum; i++)
			{
				dataRs.next();
				
				String centerID = dataRs.getString(1);
				String examList = dataRs.getString(2);
				// A null or empty examList adds nothing, yet the empty batch is still executed and
				// committed.
				if(StringUtils.isNotEmpty(examList))
				{
					// split drops trailing empty parts, so "11,12," yields two paper IDs.
					String[] examArr = examList.split(",");
					
					for (String paperID: examArr)
					{
						// For ID 3 with papers 11 and 12 and centers 3_a and 3_b, four rows are
						// inserted, all with status 0.
						pstmt.setString(1, paperID);
						pstmt.setString(2, centerID + "\\_%");
						pstmt.addBatch();
					}
				}
				pstmt.executeBatch();
				connTo.commit();
			}
		}
		catch (SQLException e)
		{
			System.out.println("=============  CenterPaperMigrate: \ufffd\ufffd\ufffd\u05b4\ufffd\ufffd\ufffd   =============");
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
			{}
		}
		
		if(migratedNum == -1)
		{
			System.out.println("=============  CenterPaperMigrate: \ufffd\ufffd\ufffd\ufffd\u02a7\ufffd\ufffd! The last ID: " + getLastID()
					+ "   =============");
		}
		else
		{
			System.out.println("=============  CenterPaperMigrate: \ufffd\ufffd\ufffd\ufffd\u0279\ufffd! " + totalNum + "   =============");
		}
		return migratedNum;
	}
}
