/*
 * Builds a courseware row in connTo for each migrated course that has a parent, reading from
 * connTo itself. Each row stores the course ID, the parent column, the parent's name and the
 * courseName column, plus fixed values. It returns 0 on success, or -1 after a rollback on
 * SQLException.
 */
package com.belsalia.plat.rad.util.migrate;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;

/**
 * 迁移Courseware数据
 */
public class CoursewareMigrate extends LegacyMigrate {
	@Override
	public long migrate() {
		long nRet = 0;
		String sSQL = "";
		Statement stmtSrc = null;
		ResultSet rset = null;
		PreparedStatement form = null;

		try {
			stmtSrc = this.connTo.createStatement();
			// The pattern matches eight-character IDs whose third character is a literal
			// underscore, such as '00_' or '0@_' plus five characters. The backslash escapes that
			// underscore. The join drops courses without a matching parent.
			rset = stmtSrc.executeQuery("SELECT c.*,ce.courseName as parentName FROM course c, course ce where c.parent=ce.courseID and c.courseID like '0_\\______'");
			
			sSQL = "INSERT INTO courseware VALUES(?, '000000000001',?,?,?,'2008','/courses/',null,'2999-12-31',1,'migrate',now())";
			form = this.connTo.prepareStatement(sSQL);
			this.connTo.setAutoCommit(false);

			int count = 0;
			while (rset.next()) {
				count++;
				form.setString(1, rset.getString(1)+"");
				// Columns 6 and 4 are parent and courseName, by the column order CourseMigrate's
				// positional insert relies on.
				form.setString(2, rset.getString(6));
				form.setString(3, rset.getString("parentName"));
				form.setString(4, rset.getString(4));
				form.addBatch();

				// A batch is sent when the counter reaches exactly 100; the remaining rows go out
				// with the final executeBatch below.
				if (count == 100) {
					form.executeBatch();
					System.out.print("");
					this.connTo.commit();
				}
			}

			form.executeBatch();
			System.out.println(">>>>>>>>>>>>courseware");
			this.connTo.commit();
		} catch (SQLException e) {
			System.out.println("=============  CoursewareMigrate: \ufffd\ufffd\ufffd\u05b4\ufffd\ufffd\ufffd   =============");
			try {
				this.connTo.rollback();
			} catch (SQLException e1) {
				e1.printStackTrace();
			}
			e.printStackTrace();
			nRet = -1;
		} finally {
			try {
				if (stmtSrc != null) {
					stmtSrc.close();
				}
				if (rset != null) {
					rset.close();
				}
				if (form != null) {
					form.close();
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		if (nRet == -1) {
			System.out.println("=============  CoursewareMigrate: \ufffd\ufffd\ufffd\ufffd\u02a7\ufffd\ufffd! The last ID: " + getLastID() + "   =============");
		} else {
			System.out.println("=============  CoursewareMigrate: \ufffd\ufffd\ufffd\ufffd\u0279\ufffd!   =============");
		}
		return nRet;
	}

}
