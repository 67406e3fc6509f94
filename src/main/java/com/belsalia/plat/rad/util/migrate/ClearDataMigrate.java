/*
 * Empties a fixed list of tables on connTo by issuing an unconditional DELETE against each in
 * array order, then prints how long the whole pass took. Before each delete the table name is
 * stored with setLastID so the failure message can name the table that raised the error. The first
 * SQLException stops the loop, so tables after that one are not touched. migrate returns the
 * number of tables processed on success and -1 on failure.
 */
package com.belsalia.plat.rad.util.migrate;

import java.sql.SQLException;
import java.sql.Statement;
import java.util.Calendar;

/**
 * 
 * @类名称: ClearDataMigrate 
 * @类描述: 清空数据
 *
 */
public class ClearDataMigrate extends LegacyMigrate 
{
    @Override
    public long migrate() 
    {
        long             ok  = -1;
        
        Statement        stmt  = null;
        
        // Declared outside the loop so that afterwards i holds the number of tables deleted, which
        // becomes the return value.
        int i = 0;
        
        // Names are concatenated straight into the DELETE text, so each entry must be a literal
        // table name on connTo; tables are cleared front to back.
        String[] TABLE = {"unitQuiz", "center_paper", "quizCenter", "corrigendum", "member_knowPoint_question", 
                          "knowledgePoint_question", "knowledgePoint", "paper_question", "memberCourse", "memberOrder", 
                          "memberAccount", "memberProperty", "bill", "studyCard", "agentAccount", "agent", "courseware",
                          "faqScore", "faq", "faqRecycled", "course_category", "questions",
                          "questionType", "course_payWay", "courseSet", "faqFavorite", "feekback", "paper", "chapter", "faqCategory", "faqCourse", 
                          "member", "admin_privilege", "admin_role", "adminPermission", "adminUser", "course", "major",
                          "teacher", "role_privilege", "role", "groupDetail", "discount", "constantGroup", "business",
                          "privilege", "courseType", "IDGen", "book", "payWay", "askMode"};
        
        try
        {
            // Start time for the elapsed-time report printed after the last delete.
            Calendar c1 = Calendar.getInstance();

            stmt = connTo.createStatement();
            
            System.out.println("===================================================================");
            System.out.println("======================       \ufffd\ufffd\u02bc\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd       ======================");
            System.out.println("===================================================================");
            for(; i < TABLE.length; i++)
            {
                this.setLastID(TABLE[i]);
                
                System.out.println("=============   \ufffd\ufffd\u02bc\u027e\ufffd\ufffd" + TABLE[i] + "\ufffd\ufffd\ufffd\ufffd  =============");
                
                // Removes every row of the table; the returned count is ignored, so an already
                // empty table is not an error.
                stmt.executeUpdate("DELETE FROM " + TABLE[i]);
                
                System.out.println("=============   \ufffd\u0279\ufffd\u027e\ufffd\ufffd" + TABLE[i] + "\ufffd\ufffd\ufffd\ufffd  =============");
            }
            
            // Only reached when no delete threw, so this equals TABLE.length.
            ok = i;
            
            Calendar c2 = Calendar.getInstance();
            long total = c2.getTimeInMillis() - c1.getTimeInMillis();
            // Milliseconds become whole minutes and leftover seconds: 125400 ms gives 125 s, that
            // is 2 minutes and 5 seconds.
            int minute = (int) ( (total / 1000) / 60);
            int second = (int) ( (total / 1000) % 60);
            
            System.out.println("===================================================================");
            System.out.println("======================       \ufffd\u0279\ufffd\u027e\ufffd\ufffd\ufffd\ufffd" + i + "\ufffd\ufffd\ufffd,\ufffd\ufffd\u02b1" + minute + "\ufffd\ufffd" + second + "\ufffd\ufffd       ======================");
            System.out.println("===================================================================");
        }
        catch(SQLException e)
        {
            System.out.println("=============  ClearDataMigrate: \ufffd\ufffd\u027e\ufffd\ufffd" + this.getLastID() + "\ufffd\ufffd\ufffd\ufffd\u02b1\ufffd\ufffd\ufffd\u05b4\ufffd\ufffd\ufffd  =============");
            
            e.printStackTrace();
            
            ok = -1;
        }
        finally
        {
            try
            {
                // Errors from closing are swallowed so they cannot replace the result already
                // chosen.
                if(stmt != null) stmt.close();
            } 
            catch (Exception ex)
            {
            }
        }
        
        return ok;
    }
}
