/*
 * Moves exam papers from connFromLawTiku into the paper table on connTo, then marks some of those
 * papers as contests. migratePaper inserts one paper per tk_examlist row in batches of 100. A
 * batch is committed only if its update counts add up to the expected size; otherwise it is rolled
 * back and the run stops. migrateRace then issues UPDATEs keyed on paperID, so it has to run after
 * the papers exist. migrate returns only the paper result.
 */
package com.belsalia.plat.rad.util.migrate;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;

import org.apache.commons.lang.StringUtils;

/**
 * 
 * 试卷的迁移<br>
 * 　　　= 迁移云平台（tk_examlist） → 智能题库（paper）<br>
 * 　　　= 迁移云平台（tk_race） → 智能题库（paper）<br>
 * 
 */
public class PaperMigrate extends LegacyMigrate {

	/**
	 * Returns the number of papers inserted, or -1 if any batch mismatched or SQL failed; lastID
	 * records the ExamID of the last committed row.
	 */
	public long migratePaper() {
		long result = -1;
		int total = 0;
		int migrated = 0;
		Statement stmt = null;
		ResultSet rs = null;
		ResultSet rsQuery = null;
		PreparedStatement ps = null;
		try {
			stmt = connFromLawTiku.createStatement();

			// 取得迁移总数
			rs = stmt.executeQuery("SELECT COUNT(*) FROM tk_examlist");
			if (rs.next()) {
				total = rs.getInt(1);
			}
			System.out.println("\u04bb\ufffd\ufffd\ufffd\u0421\ufffd" + total + "\ufffd\ufffd\ufffd\ufffd\ufffd\u00bc");

			// Values are read by column position, so this column order must match the parameter
			// bindings below; [Print] is bracket-quoted identifier syntax on the source database.
			rs = stmt.executeQuery("SELECT ExamID, Forum_ID, Chapter, Exam_No, ExamYear, issy, ExamName, fStatus, videourl, Teacher, AddDate, IsFlag, answer, [Print], ClassID, Style FROM tk_examlist");

			String sqlStr = "INSERT INTO paper(paperID, courseID, chapterID, suit, yearNo, type,paperName,properties, explainURL,templateID,operator,operDate,status,showKey,showPrint,hit,answerType) VALUES (?,?,?, ?,?,?, ?,?,?, ?,?,?, ?,?,?, ?,?)";

			connTo.setAutoCommit(false);
			ps = connTo.prepareStatement(sqlStr);
			int i = 1; // 用来比较游标位置
			int num = 0;
			while (i <= total) {
				rs.next();
				ps.setString(1, rs.getString(1));
				ps.setString(2, rs.getString(2));
				ps.setString(3, rs.getString(3));
				ps.setInt(4, rs.getInt(4));
				ps.setInt(5, rs.getInt(5));
				ps.setInt(6, rs.getInt(6));
				ps.setString(7, rs.getString(7));

				// 构造试卷属性的 分值结构
				String separate = StringUtils.defaultString(rs.getString(8));
				// Splitting on the empty string yields one element per character, so each
				// character of the source value becomes one score slot; a null value reads as empty.
				String[] strChars = separate.split("");

				// Builds up to 12 [index,score] pairs; the value "53" gives
				// [[0,5],[1,3],[2,0],…,[11,0]], and characters past the twelfth are dropped.
				String property = "[";
				for (int k = 0; k < 12; k++) {
					// An empty source value splits into one empty element, so slot 0 is skipped
					// and slots 1 to 11 get 0.
					if (k < strChars.length) {
						String fs = strChars[k];
						if (StringUtils.isNotEmpty(fs)) {
							property += "[" + k + ",";
							property += fs + "],";
						}
					} else {
						property += "[" + k + ",0],";
					}
				}
				// Removes the trailing comma left by the last pair before the list is closed.
				if (property.endsWith(",")) {
					property = property.substring(0, property.length() - 1);
				}
				property += "]";
				ps.setString(8, property);
				ps.setString(9, rs.getString(9));
				// Every migrated paper gets templateID "1".
				ps.setString(10, "1");
				ps.setString(11, rs.getString(10));
				ps.setString(12, rs.getString(11));

				// 发布状态判断
				String publishStr = rs.getString(12);
				// Only an IsFlag of exactly "Y" gives status "0"; null, empty or any other value
				// gives "1".
				String publish = "1";
				if (StringUtils.isNotEmpty(publishStr) && "Y".equals(publishStr)) {
					publish = "0";
				}
				ps.setString(13, publish);

				ps.setInt(14, rs.getInt(13));
				ps.setInt(15, rs.getInt(14));
				ps.setString(16, "0");
				ps.setInt(17, rs.getInt(16));

				ps.addBatch();
				// 每多少条执行并提交
				if (i % 100 == 0 || i == total) {

					// Sums the per-statement update counts; a driver reporting SUCCESS_NO_INFO
					// (-2) lowers the sum and so leads to a rollback.
					int[] updateCounts = ps.executeBatch();
					for (int l = 0; l < updateCounts.length; l++) {
						num += updateCounts[l];
					}

					// A full batch must report 100; the final batch must report total % 100. With
					// total 250, rows 100 and 200 expect 100 and row 250 expects 50; with total
					// 200, the last batch matches the first test.
					if (num == 100 || (i == total && num == total % 100)) {

						// Commits are made per batch, so papers from earlier batches stay in place
						// if a later batch fails.
						connTo.commit();
						// 获取插入成功的最后的ID
						setLastID(rs.getString(1));
						migrated += num;
						if (i % 1000 == 0 || i == total) {
							System.out.println("  currentNum:[" + i + "]");
						}
					} else {
						// Rolls back only the current batch, then stops; migrated stays below
						// total, so the method returns -1.
						connTo.rollback();
						break;
					}
					num = 0;
				}

				i++;
			}
			System.out.println();
			if (migrated == total) {
				result = migrated;
			}
		} catch (SQLException e) {
			System.out.println("=============  PaperMigrate.migrateRace: \ufffd\ufffd\ufffd\u05b4\ufffd\ufffd\ufffd  =============");
			e.printStackTrace();
			result = -1;
		} finally {
			try {
				if (stmt != null) {
					stmt.close();
				}
				if (rs != null) {
					rs.close();
				}
				if (rsQuery != null) {
					rsQuery.close();
				}
				if (ps != null) {
					ps.close();
				}
			} catch (Exception ex) {
			}
		}

		if (result == -1) {
			System.out.println("------->> PaperMigrate.migratePaper: Migrate fail! The last ID: " + getLastID());
		} else {
			System.out.println("------->> PaperMigrate.migratePaper: Migrate successfully!");
		}
		return result;
	}

	/**
	 * Sends all tk_race updates in one batch with a single commit. It returns 0 even when that
	 * batch fails and is rolled back, and -1 only when an SQLException escapes the inner try.
	 */
	public long migrateRace() {
		long result = 0;
		int total = 0;
		int migrated = 0;
		Statement stmt = null;
		ResultSet rs = null;
		ResultSet rsQuery = null;
		PreparedStatement ps = null;
		try {
			stmt = connFromLawTiku.createStatement();
			// 取得迁移总数
			rs = stmt.executeQuery("SELECT COUNT(*) FROM tk_race");
			if (rs.next()) {
				total = rs.getInt(1);
			}

			rs = stmt.executeQuery("SELECT StartTime, OverTime,VCount, ExamTime, ExamID, ID, op FROM tk_race");

			String sqlStr = "UPDATE paper SET isContest = 1,contestStartTime =?, contestEndTime = ?,contestTimes=?,contestTimeLimit=? WHERE paperID=?";

			connTo.setAutoCommit(false);
			ps = connTo.prepareStatement(sqlStr);
			int num = 0;
			for (int j = 1; j <= total; j++) {
				rs.next();
				// Binds StartTime, OverTime, VCount and ExamTime to the contest fields, and ExamID
				// as the paperID to match.
				ps.setString(1, rs.getString(1));
				ps.setString(2, rs.getString(2));
				ps.setString(3, rs.getString(3));
				ps.setInt(4, rs.getInt(4));
				ps.setString(5, rs.getString(5));
				ps.addBatch();
			}

			try {
				ps.executeBatch();
				connTo.commit();
			} catch (Exception e) {
				e.printStackTrace();
				connTo.rollback();

			}

		} catch (SQLException e) {
			System.out.println("=============  PaperMigrate.migrateRace: \ufffd\ufffd\ufffd\u05b4\ufffd\ufffd\ufffd  =============");
			e.printStackTrace();
			result = -1;
		} finally {
			try {
				if (stmt != null) {
					stmt.close();
				}
				if (rs != null) {
					rs.close();
				}
				if (rsQuery != null) {
					rsQuery.close();
				}
				if (ps != null) {
					ps.close();
				}
			} catch (Exception ex) {
			}
		}
		if (result == -1) {
			System.out.println("------->> PaperMigrate.migrateRace: Migrate fail! The last ID: " + getLastID());
		} else {
			System.out.println("------->> PaperMigrate.migrateRace: Migrate successfully!");
		}
		return result;
	}

	// 迁移云平台智能题库的试卷和竞赛，结果以试卷迁移为准
	@Override
	public long migrate() {
		// Paper insertion must come first, because migrateRace only updates existing paper rows;
		// the race outcome does not affect the return value.
		long result = migratePaper();
		migrateRace();
		return result;
	}

}
