/*
 * Runs the same HELO / SQL / QUIT exchange as the NIO client over a blocking socket to
 * SimpleServer's port. Every line written is followed by exactly one readLine, so the exchange is
 * strict request and reply. messageReceived parses each reply as "STATUS COMMAND [logID]" and
 * marks a log as sent only on an OK SQL reply that carries an ID. Any exception ends the run and
 * is printed, and the streams and socket are then closed in finally. main takes logDAO from a
 * Spring XML context.
 */
package com.belsalia.plat.rad.transport.socket;

import com.belsalia.plat.rad.dao.LogDAO;
import com.belsalia.plat.rad.domain.OperateLog;
import com.belsalia.plat.rad.transport.TcpProtocol;
import com.belsalia.plat.rad.transport.TcpServer;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.io.PrintWriter;
import java.net.InetAddress;
import java.net.Socket;
import java.net.UnknownHostException;
import java.util.List;

import org.springframework.context.support.ClassPathXmlApplicationContext;

public class SimpleClient {

	private LogDAO logDAO = null;

	private String groupName = null;

	private String serverIP = null;

	private int maxCount = 0;

	private Socket server;
	
	private BufferedReader in = null;
	
	private PrintWriter out = null;

	public SimpleClient() {
		super();
		System.out.println("============>>>>>>>>> SimpleClient c.d.");
	}
	
	public void start() {
		try {
			server = new Socket(serverIP, SimpleServer.getPort());
			in = new BufferedReader(new InputStreamReader(server.getInputStream()));
			// This PrintWriter does not flush on its own, so outputServer flushes after every
			// line.
			out = new PrintWriter(server.getOutputStream());
			String msgOutput = hello();
			outputServer(msgOutput, out);
			String msgInput = in.readLine();
			messageReceived(msgInput);
			// logDAO must be set before start; up to maxCount logs are fetched.
			List<OperateLog> logs = logDAO.getTransportSQL(maxCount);
			for (OperateLog log : logs) {
				msgOutput = sendSQL(log.getLogID(), encapsuleMsg(log));
				outputServer(msgOutput, out);
				String msgInput1 = in.readLine();
				messageReceived(msgInput1);
				// A 100 ms pause follows each SQL reply before the next log is sent.
				Thread.sleep(100L);
			}
			msgOutput = quit();
			outputServer(msgOutput, out);
			String msgInput2 = in.readLine();
			messageReceived(msgInput2);
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			try {
				// Errors while closing are ignored so that all three closes are attempted in one
				// block.
				in.close();
				out.close();
				server.close();
			} catch (Exception e) {
			}
		}
	}
	
	private void outputServer(String msg, PrintWriter out) {
		out.println(msg);
		out.flush();
	}
	
	private String encapsuleMsg(OperateLog log) {
		String intevalSign = TcpServer.getIntevalSign();
		StringBuffer operSQL = new StringBuffer();
		// Same eight fields and trailing separator as the NIO client, so both send the same
		// payload layout.
		operSQL.append(log.getOperSQL()).append(intevalSign).append(log.getOperParms()).append(intevalSign).append(log.getType()).append(intevalSign).append(log.getOperate()).append(intevalSign).append(log.getOperTable()).append(intevalSign).append(log.getOperator()).append(intevalSign).append(log.getIP()).append(intevalSign).append(log.getOperDate()).append(intevalSign);
		return operSQL.toString();
	}

	private void messageReceived(String msg) throws Exception {
		// Splits into at most three parts, so a log ID with spaces stays whole: "OK SQL 42" gives
		// OK, SQL, 42; "OK QUIT" gives two parts.
		String[] arrMsg = msg.split(" ", 3);
		String responseStatus = arrMsg[0];// OK
		// A reply needs at least two words; the second is mapped through TcpProtocol and compared
		// by its int code.
		TcpProtocol tcpProtocol = TcpProtocol.valueOf(arrMsg[1]);
		if ("OK".equals(responseStatus)) {
			if (tcpProtocol.toInt() == TcpProtocol.SQL) {
				// 数据传输成功时,返回"OK SQL ${logID}".
				if (arrMsg.length == 3) {
					String logID = arrMsg[2];
					// Only an OK SQL reply with a third word updates the DAO; ERROR replies leave
					// the status unchanged.
					counterpartStatus(logID, true);
				}
			} else if (tcpProtocol.toInt() == TcpProtocol.QUIT) {
				// 数据传输结束时,返回"OK QUIT".
				counterpartQuit();
			}
		} else if ("ERROR".equals(responseStatus)) {
			// 数据传输失败时,返回"ERROR SQL ${logID}".
			if (tcpProtocol.toInt() == TcpProtocol.QUIT) {
				counterpartQuit();
			}
		} else {
			// Any status other than OK or ERROR is treated like a quit.
			counterpartQuit();
		}
	}
	
	private void counterpartStatus(String logID, boolean status) {
		logDAO.updateTransportStatus(logID, status);
	}

	private void counterpartQuit() {
		// Returns at once; the socket and streams are closed in start's finally block.
		return;
	}

	private String hello() {
		String localIP = getLocalIP();
		StringBuffer sbHelo = new StringBuffer("HELO ").append(localIP).append(" ").append(groupName);
		return sbHelo.toString();
	}

	private String sendSQL(String logID, String msg) {
		StringBuffer sendSql = new StringBuffer("SQL ").append(logID).append(" ").append(msg);
		return sendSql.toString();
	}

	private String quit() {
		String localIP = getLocalIP();
		StringBuffer sbQuit = new StringBuffer("QUIT ").append(localIP).append(" ").append(groupName);
		return sbQuit.toString();
	}

	private String getLocalIP() {
		String localIP = "127.0.0.1";
		try {
			InetAddress myHost = InetAddress.getLocalHost();
			if (null != myHost) {
				localIP = myHost.getHostAddress();
			}
		} catch (UnknownHostException ex) {
			localIP = "127.0.0.1";
		}
		return localIP;
	}

	public static void main(String[] args) {
		SimpleClient client = new SimpleClient();
		// Loads the DAO bean from transport/branch-db.xml on the classpath; serverIP, groupName
		// and maxCount keep their defaults here.
		client.setLogDAO((LogDAO) new ClassPathXmlApplicationContext("transport/branch-db.xml").getBean("logDAO"));
		client.start();
	}

	/**
	 * @return the groupName
	 */
	public String getGroupName() {
		return groupName;
	}

	/**
	 * @param groupName
	 *            the groupName to set
	 */
	public void setGroupName(String groupName) {
		this.groupName = groupName;
	}

	/**
	 * @return the serverIP
	 */
	public String getServerIP() {
		return serverIP;
	}

	/**
	 * @param serverIP
	 *            the serverIP to set
	 */
	public void setServerIP(String serverIP) {
		this.serverIP = serverIP;
	}

	/**
	 * @param logDAO
	 *            the logDAO to set
	 */
	public void setLogDAO(LogDAO logDAO) {
		this.logDAO = logDAO;
	}

	/**
	 * @param maxCount the maxCount to set
	 */
	public void setMaxCount(int maxCount) {
		this.maxCount = maxCount;
	}

}
