/*
 * Copies every row of the source member table on connFromLaw into the target member table on
 * connTo. Each row gets a new ID from rad_getID('member') and uses the source memberid as its
 * username. Rows are batched 100 at a time, and a batch is committed only if its update counts add
 * up to the expected size; otherwise it is rolled back and the loop stops. isDate decides whether
 * the birthday text is bound as is or as SQL NULL, using the formats and calendar held in the
 * instance fields. The result is the member count when all batches committed, else -1.
 */
package com.belsalia.plat.rad.util.migrate;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.Statement;
import java.text.ParsePosition;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.GregorianCalendar;

/**
 * 用户信息表的迁移<br />
 * member => member<br />
 */
public class MemberMigrate extends LegacyMigrate {
	// 日期转换时需要以下参数
	private SimpleDateFormat[] dateFormats = null;
	/**
	 * The formats, the calendar and the parsed date are changed by every isDate call, and
	 * SimpleDateFormat is not thread-safe, so an instance must not be used by more than one thread
	 * at once.
	 */
	GregorianCalendar calendar = null;
	Date currentTime_2 = null;
	
	public MemberMigrate() {
		// isDate tries these patterns in array order.
		this.dateFormats = new SimpleDateFormat[2];
		this.dateFormats[0] = new SimpleDateFormat("yyyy-MM-dd");
		this.dateFormats[1] = new SimpleDateFormat("yyyyMMdd");
		calendar = new GregorianCalendar();
		currentTime_2 = new Date();
	}
	
	@Override
	public long migrate() {
		// ================ 参数定义 ================
		Statement stmt = null;
		ResultSet rs = null;
		ResultSet rs2 = null;
		PreparedStatement psmt = null;
		
		// 总数
		int memberSum = 0;
		// 成功迁移的条数
		int timesSuccess = 0;
		// 单批成功的个数
		int currentSuccessTime = 0;
		// 执行结果集
		long result = -1;
		// 因为在catch块中要使用birthday，所以这里先声明
		String birthday = null;
		
		try {
			stmt = this.connFromLaw.createStatement();
			
			// 会员信息总数
			String countSql = "SELECT COUNT(*) FROM member";
			rs = stmt.executeQuery(countSql);
			if (rs.next()) {
				memberSum = rs.getInt(1);
			}
			System.out.println("\u04bb\ufffd\ufffd\ufffd\u0421\ufffd" + memberSum + "\ufffd\ufffd\ufffd\ufffd\ufffd\u00bc");
			
			String querySql = "SELECT memberid, password, email, fullname, sex, birthday, province, "
					+ "area, edulevel, cardid, unitname, mailaddr, zipcode, phone, register, regupdatetime "
					+ "FROM member";
			rs2 = stmt.executeQuery(querySql);
			
			String insertSql = "INSERT INTO member(memberID, username, passwd, realName, gender, birthday, "
					+ "idCard, cellphone, education, province, district, "
					+ "mailAddr, zipcode, loginTimes, lastLogin, loginIP, regDate, modifyDate) "
					+ "VALUES (rad_getID('member'), ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, "
					+ "0, NOW(), 'migrate', ?, ?)";
			
			connTo.setAutoCommit(false);
			psmt = connTo.prepareStatement(insertSql);
			
			// 每100个会员一个单元
			final int batchUnit = 100;
			
			// Rows are read by position, so the loop relies on the data query returning the
			// memberSum rows counted above.
			for (int i = 1; i <= memberSum; i++ ) {
				rs2.next();
				
				// memberID
				psmt.setString(1, rs2.getString("memberid").trim());
				// passwd
				psmt.setString(2, rs2.getString("password"));
				// realName
				psmt.setString(3,
						(rs2.getString("fullname") == null) ? "" : rs2.getString("fullname"));
				// gender
				psmt.setString(4, rs2.getString("sex"));
				// birthday
				birthday = rs2.getString("birthday");
				// Only a birthday that isDate accepts is bound, trimmed, as text; anything else
				// becomes SQL NULL.
				if(isDate(birthday))
					psmt.setString(5, birthday.trim());
				else
					psmt.setDate(5, null);
				// idCard
				psmt.setString(6, rs2.getString("cardid"));
				// cellphone
				psmt.setString(7, rs2.getString("phone"));
				// education
				psmt.setString(8, rs2.getString("edulevel"));
				// province
				psmt.setString(9, rs2.getString("province"));
				// district
				psmt.setString(10, rs2.getString("area"));
				// mailAddr
				psmt.setString(11, rs2.getString("mailaddr"));
				// zipcode
				psmt.setString(12, rs2.getString("zipcode"));
				// regDate
				psmt.setDate(13, rs2.getDate("register"));
				// modifyDate
				psmt.setDate(14, rs2.getDate("regupdatetime"));
				
				psmt.addBatch();
				
				if (i % batchUnit == 0 || i == memberSum) {
					int[] resultArr = psmt.executeBatch();
					for (int j = 0; j < resultArr.length; j++) {
						currentSuccessTime += resultArr[j];
					}
					// Example with 250 members: the batches at 100 and 200 must each report 100
					// rows, and the last one at 250 must report 250 % 100 = 50. When the count is
					// a multiple of 100, the final batch passes through the first condition.
					if ( (currentSuccessTime == batchUnit) || (i == memberSum && currentSuccessTime == (memberSum % batchUnit)) ) {
						connTo.commit();
						// Records the source memberid of the last row in the committed batch,
						// which the failure message prints.
						setLastID(rs2.getString(1));
						timesSuccess += currentSuccessTime;
						System.out.print(".");
						if (i%1000 == 0 || (i == memberSum))
							System.out.println("  currentNum:[" + i + "]");
						currentSuccessTime = 0;
					} else {
						// 本批未全部成功，回滚并停止迁移
						connTo.rollback();
						break;
					}
				}
			}
			System.out.println();
			
			// 只有前期成功迁移条数等于最后实际成功迁移条数，才记为迁移成功
			if (timesSuccess == memberSum)
				result = timesSuccess;
		} catch(Exception sqEx) {
			// birthday holds the value from the last row read, which helps find the row that
			// raised the error.
			System.out.println("=====================    MemberMigrate: " + birthday + "    =====================");
			sqEx.printStackTrace();
			result = -1;
		} finally {
			try {
				if (stmt != null) 
					stmt.close();
				if (rs != null) 
					rs.close();
				if (rs2 != null) 
					rs2.close();
				if (psmt != null)
					psmt.close();
			} catch (Exception ex) {
			}
		}
		if (result == -1)
			System.out.println("------->> MemberMigrate: Migrate fail! The last ID: " + getLastID());
		else
			System.out.println("------->> MemberMigrate: Migrate successfully!");
		return result;
	}
	
	/**
	 * 判断字符串是否为可识别的日期
	 * @param dateStr 需要进行验证的字符串(有可能与日期无关)
	 * @return boolean 是否为日期型数据
	 */
	private boolean isDate(String dateStr) {
		boolean result = false;
		
		// 不允许出现空的情况
		if(dateStr == null || dateStr.trim().equals("")) {
			return result;
		}
		
		// 不允许有中文出现
		String newDateStr = dateStr.replaceAll("[^\\x00-\\xff]+", "");
        // Removing every character outside 0x00–0xFF changes the string only if such characters
        // were present, and such strings are rejected.
        if (!newDateStr.equals(dateStr)) {
            return result;
        }
        
		// 先关闭格式化参数中的严格要求
		calendar.setLenient(false);
		
		// 进行日期类型判断
		for (int i = 0; i < this.dateFormats.length; i++) {
			try {
				this.dateFormats[i].setLenient(false);
				// A mismatch makes parse return null instead of throwing; setTime(null) then
				// throws, and the catch moves on to the next format. Example: "1980-05-17" matches
				// the first pattern and "19800517" only the second.
				currentTime_2 = this.dateFormats[i].parse(dateStr, new ParsePosition(0));
				calendar.setTime(currentTime_2);
				result = true;
				break;
			} catch (Exception ex) {
			}
		}
		return result;
	}
}
