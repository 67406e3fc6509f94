/*
 * Builds paper_question rows from tk_examlist on connFromLawTiku. Question IDs come from columns
 * T_Class1 to T_Class7, where the column position gives the question type, and from the combined
 * T_Class column, which carries its own type IDs. Each question ID is prefixed with the cat_ID
 * that dy_list provides through Forum_ID. Each row is inserted with its own execute call, and a
 * single commit at the end makes them all visible together.
 */
package com.belsalia.plat.rad.util.migrate;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.HashSet;

import org.apache.commons.lang.StringUtils;

/**
 * 
 * 试卷与试题关系的迁移<br>
 * 　　　= 迁移云平台（tk_examlist） → 智能题库（paper_question）<br>
 * 
 */
public class PaperQuestionMigrate extends LegacyMigrate {

	@Override
	public long migrate() {
		long result = 0;
		int total = 0;
		int migrated = 0;
		Statement stmt = null;
		ResultSet rsCount = null;
		ResultSet rs = null;
		PreparedStatement ps = null;
		try {
			stmt = connFromLawTiku.createStatement();

			// 取得迁移总数
			rsCount = stmt.executeQuery("SELECT COUNT(*) FROM tk_examlist");
			if (rsCount.next()) {
				total = rsCount.getInt(1);
			}
			System.out.println("\u04bb\ufffd\ufffd\ufffd\u0421\ufffd" + total + "\ufffd\ufffd\ufffd\ufffd\ufffd\u00bc");

			// Because of the left join, a paper with no dy_list match has a null cat_ID, and its
			// question IDs become "null_" followed by the ID.
			rs = stmt
					.executeQuery("SELECT ExamID, dl.cat_ID,T_Class1,T_Class2,T_Class3,T_Class4,T_Class5,T_Class6,T_Class7,T_Class  FROM tk_examlist el LEFT JOIN dy_list dl ON el.Forum_ID = dl.Forum_ID");

			String sqlStr = "INSERT INTO paper_question(paperID, questypeID, questionID, sequence) VALUES (?, ?, ?, ?)";

			connTo.setAutoCommit(false);
			ps = connTo.prepareStatement(sqlStr);
			int i = 1; // 用来比较游标位置，确保全部遍历完毕
			while (i <= total) {
				rs.next();
				String paperID = rs.getString(1);
				String subjectID = rs.getString(2);
				String questypeID = null;
				for (int j = 3; j <= 9; j++) {
					// T_Class1~T_Class7 各列对应题型 1~7
					String questions = rs.getString(j);
					if (StringUtils.isNotEmpty(questions)) {
						// Column 3 maps to type "1" and column 9 to type "7".
						questypeID = "" + (j - 2);

						String[] quests = questions.split(","); // 各试题ID

						// 去重
						HashSet<String> questoinItem = new HashSet<String>();
						for (String qs : quests) {
							questoinItem.add(qs);
						}

						for (String questionID : questoinItem) {
							// Subject "7" and question "12" become "7_12".
							questionID = subjectID + "_" + questionID;
							ps.setString(1, paperID);
							ps.setString(2, questypeID);
							ps.setString(3, questionID);
							ps.setInt(4, 1);

							if (!questionID.equals("1_866")) { // 跳过试题 1_866
								// Inserts run one at a time with auto-commit off, so none of them
								// is visible until the commit after the loop.
								ps.execute();
							}
						}
					}
				}
				// T_Class 列：题型ID##试题ID，各组以 $ 分隔
				String typeQuestionIDs = rs.getString(10);
				if (StringUtils.isNotEmpty(typeQuestionIDs) && !"##".equals(typeQuestionIDs)) {
					// "1$2##5,6$7" gives types ["1","2"] and groups ["5,6","7"], so type 1 gets
					// questions 5 and 6 and type 2 gets question 7; IDs are not de-duplicated in
					// this path.
					String[] objects = typeQuestionIDs.split("##");
					if (objects != null && objects.length > 1 && StringUtils.isNotEmpty(objects[0])) {
						String[] questypeIDs = objects[0].split("\\$");
						// A type without its ID group gets no questions.
						String[] questionIDs = objects[1].split("\\$");
						// Types or groups past the shorter of the two lists are ignored.
						for (int m = 0; m < questypeIDs.length && m < questionIDs.length; m++) {
							questypeID = questypeIDs[m];
							String[] questionIDArr = questionIDs[m].split(",");
							for (String tempID : questionIDArr) {
								ps.setString(1, paperID);
								ps.setString(2, questypeID);
								ps.setString(3, subjectID + "_" + tempID);
								ps.setInt(4, 1);
								if ( !( subjectID + "_" + tempID ).equals("1_866") ) {
									ps.execute();
								}
								
							}
						} // end for
					}
				} // end if
				// Counts source papers, not inserted rows, so the result is the number of exam
				// rows processed.
				migrated++;
				i++;
			}
			// One commit covers every insert, so an SQLException before this point leaves nothing
			// committed by this method.
			connTo.commit();
			System.out.println();
			if (migrated == total) {
				result = migrated;
			}
		} catch (SQLException e) {
			System.out.println("=============  PaperQuestionMigrate \ufffd\ufffd\ufffd\u05b4\ufffd\ufffd\ufffd   =============");
			e.printStackTrace();
			result = -1;
		} finally {
			try {
				if (stmt != null) {
					stmt.close();
				}
				if (rsCount != null) {
					rsCount.close();
				}
				if (rs != null) {
					rs.close();
				}
				if (ps != null) {
					ps.close();
				}
			} catch (Exception ex) {
			}
		}
		if (result == -1) {
			System.out.println("=============  PaperQuestionMigrate: \ufffd\ufffd\ufffd\ufffd\u02a7\ufffd\ufffd! The last ID: " + getLastID()
					+ "   =============");
		} else {
			System.out.println("=============  PaperQuestionMigrate: \ufffd\ufffd\ufffd\ufffd\u0279\ufffd! " + total + "   =============");
		}
		return result;
	}

}
