/*
 * Copies course-to-category links from dy_subject on connFromLawTiku into course_category on
 * connTo. It carries forum_id, dyid and xh over as courseID, categoryID and sequence, with a fixed
 * operator and the database's current time. After counting the source rows, migrate inserts
 * exactly that many in batches of 100 under manual commit. Each batch is committed only when its
 * insert counts add up to its size; a mismatch rolls that batch back and ends the copy. It returns
 * the inserted row count, or -1 after an exception or a short copy.
 */
package com.belsalia.plat.rad.util.migrate;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;

/**
 * 
 * @类名称: CourseCategoryMigrate 
 * @类描述: 信息迁移
 *
 */
public class CourseCategoryMigrate extends LegacyMigrate 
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
        
        long                    ok  = -1L;
        
        try
        {
            stmt = connFromLawTiku.createStatement();
            rs = stmt.executeQuery("SELECT COUNT(*) FROM dy_subject");
            if(rs.next())
            {
                orignDataNo = rs.getInt(1);
            }
            
            // Reusing stmt closes the count ResultSet, which is fine because the count is already
            // held in orignDataNo.
            rs1 = stmt.executeQuery("SELECT forum_id, dyid, xh FROM dy_subject");
            
            String insSql = "INSERT INTO course_category(courseID, categoryID, sequence, operator, operDate) "
                    + "VALUES (?, ?, ?, 'migrate', NOW())";
            int tempResult = 0;
            
            connTo.setAutoCommit(false);
            pstmt = connTo.prepareStatement(insSql);
    
            // The stored count, not rs1.next(), bounds the loop; with 0 rows nothing is inserted
            // and 0 is returned as success.
            for (int i = 1; i <= orignDataNo; i++) 
            {
                rs1.next();
                
                //执行insert语句
                pstmt.setString(1, rs1.getString("forum_id"));
                pstmt.setString(2, rs1.getString("dyid"));
                // xh is read with getInt, so a SQL NULL arrives as 0.
                pstmt.setInt(3, rs1.getInt("xh"));
                	
                pstmt.addBatch();
                
                // For 340 rows, flushes fall at i = 100, 200, 300 and 340.
                if(i % 100 == 0 || i == orignDataNo)
                {
                    int[] insResult = pstmt.executeBatch();
                    
                    for(int j = 0 ; j < insResult.length ; j++)
                    {
                        tempResult = tempResult + insResult[j];
                    }
                    
                    // The last flush for 340 rows holds 40 inserts and needs a sum of 340 % 100 =
                    // 40; any other total rolls back only that batch, since earlier ones are
                    // already committed.
                    if(tempResult == 100 || ( (i == orignDataNo) && (tempResult == orignDataNo % 100) ) )
                    {
                        connTo.commit();
                        
                        // Keeps the forum_id of the batch's final row for the failure message.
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
            
            if(result == orignDataNo)
            {
                ok = result;
            }
        }
        catch(SQLException e)
        {
            System.out.println("=============  CourseCategoryMigrate: \ufffd\ufffd\ufffd\u05b4\ufffd\ufffd\ufffd  =============");
            
            e.printStackTrace();
            
            ok = -1;
        }
        finally
        {
            try
            {
                // Close failures are ignored; stmt is closed first, which under JDBC also closes
                // its result sets.
                if(stmt != null)  stmt.close();
                if(rs != null)    rs.close();
                if(rs1 != null)    rs1.close();
                if(pstmt != null) pstmt.close();
            }
            catch (Exception ex)
            {
            }
        }
        
        // ok is -1 both after an SQLException and after a rolled-back batch, so both paths report
        // the last committed forum_id.
        if(ok == -1)
        {
            System.out.println("------->> CourseCategoryMigrate: Migrate fail! The last ID: " + this.getLastID());
        }
        else
        {
            System.out.println("------->> CourseCategoryMigrate: Migrate successfully!");
        }
        
        return ok;
    }

}
