/*
 * Migrates course orders. Each selectcourse row on connFromLaw whose Courseid is not like 'b0__a'
 * becomes one memberOrder row on connTo, and each paid order also adds memberCourse rows for the
 * coursewares it covers. For each row it takes a new order ID from rad_getID('memberOrder') and
 * looks up the member by username, skipping the row if there is none. Both prepared statements
 * collect batches, which are executed and committed together after every 100 rows read, when the
 * read count reaches the counted total, and once more after the loop. Whenever it returns, the
 * result is 0; failures are only printed.
 */
package com.belsalia.plat.rad.util.migrate;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;

/**
 * 订单数据的迁移<br />
 */
public class MemberOrderMigrate extends LegacyMigrate {

	@Override
	public long migrate() {
		
		// ================ 参数定义 ================
		// 查询源表(selectcourse)
		Statement selectStmt = null;
		ResultSet rs = null;
		
		// 存储执行的SQL
		PreparedStatement psmt = null;
		
		// 从目标数据库查询数据
		Statement memIDStmt = null;
		ResultSet memIDRs = null;
		
		// 查询订单总数
		Statement countStmt = null;
		ResultSet countRs = null;

		// 阶段暂存
		String cwStr = "";
		String cwID = "";
		// 订单编号
		String orderNo = "";
		// 实际订单编号
		String actualOrderNo = "";
		
		// 记录此次插入订单总数
		int count = 0;

		try {
			// 查询订单信息
			String sql = "SELECT COUNT(*) "
					+ "FROM selectcourse "
					+ "WHERE Courseid NOT LIKE 'b0__a'";
			// The count is used only to spot the last row for the batch flush and progress output.
			countStmt = connFromLaw.createStatement();
			countRs = countStmt.executeQuery(sql);
			if (countRs.next()) {
				count = countRs.getInt(1);
			}
			// 输出到控制台
			System.out.println("\u04bb\ufffd\ufffd\ufffd\u0421\ufffd" + count + "\ufffd\ufffd\ufffd\ufffd\ufffd\u00bc");
			// 实际查询sql
			sql = "SELECT * "
				  + "FROM selectcourse "
				  + "WHERE Courseid NOT LIKE 'b0__a'";
			selectStmt = this.connFromLaw.createStatement();
			rs = selectStmt.executeQuery(sql);
			
			// 提供订单ID的sql语句
			String idSql = "SELECT rad_getID('memberOrder')";
			memIDStmt = connTo.createStatement();
			
			// 订单信息存储SQL语句
			sql = "INSERT INTO memberOrder VALUES"
				  + "(?, NULL ,?, 'migrate', ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?)";
			
			// 会员课件购买情况sql
			String mcc = "INSERT INTO memberCourse VALUES"
					+ "(?,?,?,0,?,?,?,0,NULL,NULL,NULL,NULL,0,NULL)";
			connTo.setAutoCommit(false);
			// The VALUES list has no column names, so values bind in table column order: order ID,
			// NULL, member ID, 'migrate', then placeholders 3 to 13.
			psmt = connTo.prepareStatement(sql);
			PreparedStatement mccPsmt = connTo.prepareStatement(mcc );
			// index counts every source row read, including rows later skipped for an unknown
			// member, so batch boundaries follow source rows.
			int index = 0;
			System.out.print(">>>>>>>>>"); 
			while(rs.next()) {
				// 已读取的订单数
				index++;
				// 获取订单ID
				memIDRs = memIDStmt.executeQuery(idSql);
				memIDRs.next();
				// 订单ID
				psmt.setString(1, memIDRs.getString(1));

				// 获取会员ID, 加入sql批处理
				PreparedStatement pStmt = connTo.prepareStatement("SELECT memberID FROM member WHERE username=?");
				
				pStmt.setString(1, rs.getString(1));
				ResultSet memIdRs = pStmt.executeQuery();
				// A row whose username has no member gets neither an order nor a course entry.
				if (memIdRs.next()) {
					psmt.setString(2, memIdRs.getString(1));
				} else {
					pStmt.close();
					memIdRs.close();
					continue;
				}
				
				// orderNo 历史订单号
				String Cid = rs.getString(2);
				// Example: Cid "x123r" gives order number "000000_x123r", while the combined
				// course "a018r" gives "00000@_a018r".
				if (!Cid.trim().equals("a018r") ) {
					actualOrderNo = "000000_" + Cid;
				} else {
					actualOrderNo = "00000@_" + Cid;
				}
				orderNo = actualOrderNo;

				psmt.setString(3, orderNo);
				
				// 历史记录存储
				psmt.setString(4, rs.getString(7));
				psmt.setFloat(5, 0);
				
				// 发票
				psmt.setString(6, rs.getString(8));
				String invoice = rs.getString(9);
				// Null, blank or "N" invoice values map to flag 0, anything else to 1; "N".equals
				// accepts null, and the || order keeps trim from running on null.
				if( "N".equals(invoice) || invoice == null || invoice.trim().equals(""))
					psmt.setShort(10, (short) 0);
				else
					psmt.setShort(10, (short) 1);
				
				// Only orders marked "Y" count as paid and get memberCourse rows; the others get
				// paid flag 0 and a NULL in placeholder 11.
				if(rs.getString(3).equals("Y")) {
					// 已付款, 在课件购买情况的标示
					psmt.setString(7, "1");
					psmt.setString(11, rs.getString(10));
					
					// 用来发布的课件id
					mccPsmt.setString(1, memIdRs.getString(1));
					mccPsmt.setString(3, memIDRs.getString(1));
					mccPsmt.setString(4, rs.getString(5));
					mccPsmt.setString(5, rs.getString(6));
					// 取发票
					if( "N".equals(invoice) || invoice == null || invoice.trim().equals(""))
						mccPsmt.setShort(6, (short) 0);
					else
						mccPsmt.setShort(6, (short) 1);
					
					// 课件关联表
					cwID = rs.getString(2).trim();
					// The branches are ordered because z001a to z001c also end in a, b or c, and
					// checking them first keeps them out of the single-courseware branch.
					if (cwID.equals("a018r")) {
						// 综合课件的处理
						Statement cwStmt = connTo.createStatement();
						cwStr = "SELECT coursewareID FROM courseware WHERE coursewareID LIKE '0@\\_'";
						ResultSet cwRs = cwStmt.executeQuery(cwStr);
						while(cwRs.next()) {
							mccPsmt.setString(2, cwRs.getString(1));
							mccPsmt.addBatch();
						}
						cwStmt.close();
						cwRs.close();
					} else if(cwID.equals("z001a") || cwID.equals("z001b") || cwID.equals("z001c")){
						// z001课程的处理
						Statement cwStmt = connTo.createStatement();
						String s = cwID.substring(cwID.length() - 1, cwID.length());
						// Example: cwID "z001b" yields the pattern '00\_a___b%', where \_ is a
						// literal underscore and each plain _ stands for any one character.
						cwStr = "SELECT coursewareID FROM courseware WHERE coursewareID LIKE '00\\_a___"+ s +"%'";
						ResultSet cwRs = cwStmt.executeQuery(cwStr);
						while (cwRs.next()) {
							mccPsmt.setString(2, cwRs.getString(1));
							mccPsmt.addBatch();
						}
						cwStmt.close();
						cwRs.close();
					} else if (cwID.endsWith("a") || cwID.endsWith("b") || cwID.endsWith("c")) {
						// Example: "x123a" maps to the single courseware ID "00_x123a00000001".
						mccPsmt.setString(2, "00_" + cwID + "00000001");
						mccPsmt.addBatch();
					} else {
						Statement cwStmt = connTo.createStatement();
						// Example: "x123r" drops its last letter and matches every courseware ID
						// starting with "00_x123".
						String courseBase = cwID.substring(0, cwID.length() - 1);
						cwStr = "SELECT coursewareID FROM courseware WHERE coursewareID LIKE '00\\_" + courseBase + "%'";
						
						ResultSet cwRs = cwStmt.executeQuery(cwStr);
						while(cwRs.next()) {
							mccPsmt.setString(2, cwRs.getString(1));
							mccPsmt.addBatch();
						}
						cwStmt.close();
						cwRs.close();
					}
				} else {
					// 未付款, 在课件购买情况的标示
					psmt.setString(7, "0");
					psmt.setString(11, null);
				}
				// 添加创建时间
				psmt.setString(8, rs.getString(5));
				// 添加修改时间
				psmt.setString(9, rs.getString(6));
				//添加实际付款
				psmt.setString(12, rs.getString(10));
				//支付方式
				psmt.setString(13, rs.getString(4));				
				psmt.addBatch();
				
				// The result sets are closed only here because both are read above when the order
				// and course parameters are bound.
				memIDRs.close();
				pStmt.close();
				memIdRs.close();
				// Executing both batches before a single commit keeps an order and its course rows
				// in the same transaction.
				if( index % 100 == 0 || index == count ) {
					psmt.executeBatch();
					mccPsmt.executeBatch();
					connTo.commit();
					System.out.print(".");
					if(index%1000 ==0||(index ==count))
						System.out.println("  currentNum:[" + index+"]");
				}
			}
			// This flush covers rows batched after the last trigger, for example when the final
			// source row was skipped so index never reached count at the check.
			psmt.executeBatch();
			mccPsmt.executeBatch();
			connTo.commit();
			System.out.println(">>>>>>>>>>>memberOrder"); 
		} catch (SQLException ex) {
			System.out.println("=============  MemberOrderMigrate: \ufffd\ufffd\ufffd\u05b4\ufffd\ufffd\ufffd   =============");
			try {
				// Only the uncommitted batch is undone; batches committed earlier stay in the
				// target.
				connTo.rollback();
			} catch (SQLException e) {
				e.printStackTrace();
			}
			ex.printStackTrace();
		} finally {
			try {
				if (selectStmt != null) {
					selectStmt.close();
				}
				if (rs != null) {
					rs.close();
				}
				if (psmt != null) {
					psmt.close();
				}
				if (memIDStmt != null) {
					memIDStmt.close();
				}
				if (memIDRs != null) {
					memIDRs.close();
				}
				if (countRs != null) {
					countRs.close();
				}
				if (countStmt != null) {
					countStmt.close();
				}
			} catch (SQLException ex) {
				ex.printStackTrace();
			}
		}
		return 0;
	}

}
