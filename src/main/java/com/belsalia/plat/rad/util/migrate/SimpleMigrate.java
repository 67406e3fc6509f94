/*
 * Copies all rows of adminPermission from the chinaacc schema into adminPermission with one INSERT
 * ... SELECT run on connFromTest. Returns 1 when the statement completes and -1 on an SQL error.
 */
package com.belsalia.plat.rad.util.migrate;

import java.sql.SQLException;
import java.sql.Statement;

/**
 * Test migrate
 */
public class SimpleMigrate extends LegacyMigrate {

    @Override
    public long migrate() {
        long rtn = -1;
        Statement statementFromTest = null;
        try{
            statementFromTest = connFromTest.createStatement();

            // SELECT * needs both tables to have the same columns in the same order.
            statementFromTest.execute("INSERT INTO adminPermission SELECT * FROM chinaacc.adminPermission");

            rtn = 1;

        } catch (SQLException e) {
            System.out.println("============   SimpleMigrate  ============ ");
            e.printStackTrace();
            rtn = -1;
        }finally {
            try{
                if(statementFromTest != null) statementFromTest.close();
            }catch (Exception e){}
        }

        if(rtn == -1){
            System.out.println("------->> SimpleMigrate: Migrate fail!" + " The last ID: " + getLastID());
        }else{
            System.out.println("------->> SimpleMigrate: Migrate successfully!");
        }
        return rtn;
    }
}
