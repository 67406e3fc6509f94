/*
 * Copies teacher hints from the dy_jsts table on connFromLawTiku into matching chapter rows on
 * connTo, keyed by course and chapter ID. migrate counts the source rows, then reads exactly that
 * many, adding one UPDATE per row to a batch and flushing every 100 rows and at the last row. A
 * flush is committed only when its summed update counts equal the batch size. Otherwise it is
 * rolled back and the loop stops, and earlier batches stay committed. The method returns the
 * number of rows written, or -1 after an exception or any shortfall.
 */
package com.belsalia.plat.rad.util.migrate;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;

/**
 * 
 * @类名称: ChapterMigrate 
 * @类描述: 课程章节
 *
 */
public class ChapterMigrate extends LegacyMigrate 
{
    @Override
    public long migrate() 
    {
        Statement               stmt    = null;
        ResultSet               rs      = null;
        ResultSet               rs1     = null;
        PreparedStatement       pstmt   = null;
        
        int                     result      = 0;    // 全部导入数
        int                     orignDataNo = 0;    // 原始数据总数
        
        // Stays -1 unless committed batches account for every counted row.
        long                    ok  = -1L;
        
        try
        {
            stmt = connFromLawTiku.createStatement();
            // The count is read before the second query because re-executing the same Statement
            // closes this ResultSet under JDBC rules.
            rs = stmt.executeQuery("SELECT COUNT(*) FROM dy_jsts");
            if(rs.next())
            {
                orignDataNo = rs.getInt(1);
            }
            
            rs1 = stmt.executeQuery("SELECT forum_id, chapter, content FROM dy_jsts");
            
            String insSql = "UPDATE chapter SET teacherHint = ? WHERE courseID = ? AND chapterID = ?";
            int tempResult = 0;
            
            // Manual commit lets each batch of up to 100 updates be committed or rolled back as
            // one unit.
            connTo.setAutoCommit(false);
            pstmt = connTo.prepareStatement(insSql);
    
            for (int i = 1; i <= orignDataNo; i++) 
            {
                rs1.next();
                
                //执行update语句
                pstmt.setString(1, rs1.getString("content"));
                pstmt.setString(2, rs1.getString("forum_id"));
                pstmt.setString(3, rs1.getString("chapter"));
                pstmt.addBatch();
                
                // Flushes at i = 100, 200 and so on, and at the final row; with 250 rows the last
                // flush carries 50 statements.
                if(i % 100 == 0 || i == orignDataNo)
                {
                    int[] insResult = pstmt.executeBatch();
                    
                    for(int j = 0 ; j < insResult.length ; j++)
                    {
                        tempResult = tempResult + insResult[j];
                    }
                    
                    // The sum must equal the batch size: 100 for a full batch, or orignDataNo %
                    // 100 for the final partial one, e.g. 50 when there are 250 rows; a final
                    // batch of exactly 100 passes the first test. An update that matches no
                    // chapter, or several chapters, changes the sum and rejects the whole batch.
                    if(tempResult == 100 || ( (i == orignDataNo) && (tempResult == orignDataNo % 100) ) )
                    {
                        connTo.commit();
                        
                        // Stores the forum_id of the last row in the committed batch, which the
                        // failure message prints.
                        this.setLastID(rs1.getString(1));   //记录id
                        
                        result = result + tempResult;
                        tempResult = 0;
                        System.out.print(".");
                    }
                    else
                    {
                        connTo.rollback();
                        break;
                    }
                }
            }
            
            System.out.println();
            
            // With zero source rows the loop never runs, so 0 is returned and success is reported.
            if(result == orignDataNo)
            {
                ok = result;
            }
        }
        catch(SQLException e)
        {
            System.out.println("=============  ChapterMigrate: \ufffd\ufffd\ufffd\u05b4\ufffd\ufffd\ufffd  =============");
            
            e.printStackTrace();
            
            ok = -1;
        }
        finally
        {
            try
            {
                // Exceptions from closing are swallowed so the outcome already chosen is kept.
                if(stmt != null)  stmt.close();
                if(rs != null)    rs.close();
                if(rs1 != null)    rs1.close();
                if(pstmt != null) pstmt.close();
            }
            catch (Exception ex)
            {
            }
        }
        
        if(ok == -1)
        {
            System.out.println("------->> ChapterMigrate: Migrate fail! The last ID: " + this.getLastID());
        }
        else
        {
            System.out.println("------->> ChapterMigrate: Migrate successfully!");
        }
        
        return ok;
    }

}
