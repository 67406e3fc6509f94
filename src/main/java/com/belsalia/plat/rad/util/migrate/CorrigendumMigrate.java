/*
 * Copies corrigendum records from dy_kw on connFromLawTiku into the corrigendum table on connTo,
 * mapping source columns by position and filling the remaining columns with constants. migrate
 * counts the source rows, reads exactly that many, and inserts them in batches of 100 with manual
 * commits. A batch is committed only when its summed insert counts match the number of statements
 * in it. Otherwise it is rolled back and copying stops, while earlier committed batches stay. The
 * return value is the number of inserted rows, or -1 after an exception or an incomplete copy.
 */
package com.belsalia.plat.rad.util.migrate;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;

/**
 * 
 * @类名称: CorrigendumMigrate 
 * @类描述: 勘误迁移
 *
 */
public class CorrigendumMigrate extends LegacyMigrate 
{

	@Override
	public long migrate() {
		Statement               stmt    = null;
        ResultSet               stmtRs  = null;
        ResultSet               rs      = null;
        PreparedStatement       pstmt   = null;
        
        int                     result      = 0;    // 全部导入数
        int                     orignDataNo = 0;    // 原始数据总数
        
        long                    ok  = -1L;
        
        try
        {
            // The count query and the data query share this Statement; running the second closes
            // stmtRs, so the count is taken first.
            stmt = connFromLawTiku.createStatement();
            stmtRs =  stmt.executeQuery("SELECT COUNT(*) FROM dy_kw");
            if(stmtRs.next())
            {
                orignDataNo = stmtRs.getInt(1);
            }
            System.out.println("\u04bb\ufffd\ufffd\ufffd\u0421\ufffd" + orignDataNo + "\ufffd\ufffd\ufffd\ufffd\ufffd\u00bc");
            
            rs = stmt.executeQuery("SELECT kwID, Forum_ID, chapter,T_Title,Content,ViewCount,KwDate,Teacher FROM dy_kw");
            
            // Seven placeholders take source values in SELECT order; parentID, entityID,
            // visibility, operator and status are fixed literals, page is null and operDate comes
            // from the database's now().
            String insSql = "INSERT INTO corrigendum " 
            				+ "( corrigedaID,courseID,parentID,entityID,chapter,page,"
            				+ "visibility,title,content,hit,corrigedaDate,operator,operDate,status)"
            				+ "VALUES "
            				+ "(?, ?, '000000000011','a0000',?,null,  1,?,?,?,?,'migrate',now(),0)";  
            				
            int tempResult = 0;
            
            connTo.setAutoCommit(false);
            pstmt = connTo.prepareStatement(insSql);
    
            // The loop runs on the earlier count rather than on rs.next(), so rows added to dy_kw
            // between the two queries are not copied.
            for (int i = 1; i <= orignDataNo; i++) 
            {
                rs.next();
                
                //执行insert语句
                pstmt.setString(1, rs.getString(1));//kwId=corrigedaID
                pstmt.setString(2, rs.getString(2));//Forum_ID=courseID
                pstmt.setString(3, rs.getString(3));//chapter=chapter
                pstmt.setString(4, rs.getString(4));//T_Title=title
                pstmt.setString(5, rs.getString(5));//Content=content
                pstmt.setInt(6, rs.getInt(6));//ViewCount=hit
                // KwDate is bound as a string, so its conversion to the date column is left to the
                // driver or database.
                pstmt.setString(7, rs.getString(7));//KwDate=corrigedaDate
                
                pstmt.addBatch();
                
                // Batch boundary at every 100th row and at the last row, e.g. i = 100, 200 and 230
                // for 230 rows.
                if(i % 100 == 0 || i == orignDataNo)
                {
                    int[] insResult = pstmt.executeBatch();
                    
                    for(int j = 0 ; j < insResult.length ; j++)
                    {
                        tempResult = tempResult + insResult[j];
                    }
                    
                    // For 230 rows the final batch holds 30 inserts and passes only if the counts
                    // sum to 230 % 100 = 30; a source of exactly 200 rows ends on a full batch and
                    // is checked by the first test.
                    if(tempResult == 100 || ( (i == orignDataNo) && (tempResult == orignDataNo % 100) ) )
                    {
                        connTo.commit();
                        
                        // Records the kwID of the batch's last row so a failure report shows how
                        // far copying got.
                        this.setLastID(rs.getString(1));   //记录id
                        
                        result = result + tempResult;
                        tempResult = 0;
                        System.out.print(".");
						// Since 1000 is a multiple of 100, this only runs on batch boundaries and
						// prints a progress line every 10 batches, plus one at the end.
						if (i % 1000 == 0 || i == orignDataNo) {
							System.out.println("  currentNum:[" + i + "]");
						}
                    }
                    else
                    {
                        connTo.rollback();
                        break;
                    }
                }
            }
            
            System.out.println();
            
            // A break after a rollback leaves result short of the count, so ok stays -1 even
            // without an exception.
            if(result == orignDataNo)
            {
                ok = result;
            }
        }
        catch(SQLException e)
        {
            System.out.println("=============  CorrigendumMigrate: \ufffd\ufffd\ufffd\u05b4\ufffd\ufffd\ufffd   =============");
            
            e.printStackTrace();
            
            ok = -1;
        }
        finally
        {
            try
            {
                if(stmt != null)  stmt.close();
                if(stmtRs != null)  stmtRs.close();
				if (rs != null)
					rs.close();
                if(pstmt != null) pstmt.close();
            }
            catch (Exception ex)
            {
            }
        }
        
        if(ok == -1)
        {
            System.out.println("=============  CorrigendumMigrate: \ufffd\ufffd\ufffd\ufffd\u02a7\ufffd\ufffd! The last ID: " + this.getLastID() + "   =============");
        }
        else
        {
            System.out.println("=============  CorrigendumMigrate: \ufffd\ufffd\ufffd\ufffd\u0279\ufffd! " + orignDataNo + "   =============");
        }
        
        return ok;
	}
}
