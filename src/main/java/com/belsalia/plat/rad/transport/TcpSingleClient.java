/*
 * Transfers pending operation logs to a remote server over a MINA NIO connection on the port from
 * TcpServer, adding a client-mode SSL filter when TcpServer.isUseSsl() is true. After connecting
 * it writes a HELO line with the local address and group name. It then writes one SQL line per
 * fetched log, up to maxCount, and ends with a QUIT line. The callback methods counterpartStatus
 * and counterpartQuit are handed to ClientHandler through this instance: one records a log's
 * transport status in the DAO, the other closes the session and disposes the connector. serverIP,
 * groupName, logDAO and maxCount must be set before doTransport.
 */
package com.belsalia.plat.rad.transport;

import com.belsalia.plat.rad.dao.LogDAO;
import com.belsalia.plat.rad.domain.OperateLog;

import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.SocketAddress;
import java.net.UnknownHostException;
import java.util.List;

import javax.net.ssl.SSLContext;

import org.apache.mina.common.ConnectFuture;
import org.apache.mina.common.IoHandlerAdapter;
import org.apache.mina.common.IoSession;
import org.apache.mina.filter.ssl.SslFilter;
import org.apache.mina.transport.socket.nio.NioSocketConnector;

public class TcpSingleClient implements ClientHandler.Callback {

	private LogDAO logDAO = null;

	private String groupName = null;

	private String serverIP = null;

	private int maxCount = 0;

	private IoSession session = null;

	private IoHandlerAdapter handler = null;

	NioSocketConnector connector = null;

	SocketAddress address = null;

	public TcpSingleClient() {
		super();
		System.out.println("============>>>>>>>>> TcpClient c.d.");
	}
	
	/**
	 * Connects before checking logDAO, so HELO is sent even when no DAO is set; either a failed
	 * connection or a missing DAO returns without sending any SQL.
	 */
	public void doTransport() throws Exception {
		address = new InetSocketAddress(serverIP, TcpServer.getPort());
		connector = new NioSocketConnector();
		handler = new ClientHandler(this);
		// SSL use is decided inside connect by TcpServer.isUseSsl(), not by the third argument.
		if (!connect(connector, address, true)) {
			return;
		}

		if (null == logDAO) {
			return;
		}
		List<OperateLog> logs = logDAO.getTransportSQL(maxCount);

		for (OperateLog log : logs) {
			sendSQL(log.getLogID(), encapsuleMsg(log));
			// A 5 ms pause separates writes because session.write is asynchronous.
			Thread.sleep(5L);
		}

		// quit only writes QUIT; the session stays open until counterpartQuit closes it.
		quit();
		return;
	}
	
	public void counterpartStatus(String logID, boolean status) {
		logDAO.updateTransportStatus(logID, status);
	}

	/**
	 * The server's reply to an SQL line: result=logID records, separated by the record interval
	 * string; a result of zero or more marks the record sent.
	 */
	public void counterpartStatus(String status) {
		// split takes a regular expression; if the interval were ";", then "0=A;-1=B" marks A as
		// sent and B as not sent.
		String[] records = status.split(TcpServer.getRecordInteval());
		for (int i = 0; i < records.length; i++) {
			String[] retId = records[i].split("=");
			// Each record needs an integer before "=" and an ID after it, or parsing throws.
			counterpartStatus(retId[1], Integer.parseInt(retId[0]) >= 0);
		}
	}

	public void counterpartQuit() {
		if (null != session) {
			session.close();
			session = null;
		}
		// The connector is created only in doTransport, so this needs doTransport to have run
		// first.
		connector.dispose();
		handler = null;
		address = null;
	}

	private boolean connect(NioSocketConnector connector, SocketAddress address, boolean useSsl) {
		if ((session != null) && session.isConnected()) {
			throw new IllegalStateException("Already connected. Disconnect first." + session);
		}

		try {
			if (TcpServer.isUseSsl()) {
				SSLContext sslc = RadSslContextFactory.getInstance(false);
				SslFilter sslFilter = new SslFilter(sslc);
				sslFilter.setUseClientMode(true);
				connector.getFilterChain().addLast("sslFilter", sslFilter);
			}
			connector.setHandler(handler);
			ConnectFuture future = connector.connect(address);
			// Blocks until the attempt succeeds or fails; isConnected then picks the result.
			future.awaitUninterruptibly();
			if (!future.isConnected()) {
				return false;
			} else {
				session = future.getSession();
				// session must be assigned before hello, which writes to it.
				hello();
				return true;
			}
		} catch (Exception ex) {
			ex.printStackTrace();
			return false;
		}
	}

	private void hello() {
		String localIP = getLocalIP();
		StringBuffer sbHelo = new StringBuffer("HELO ").append(localIP).append(" ").append(groupName);
		session.write(sbHelo.toString());
	}

	private void sendSQL(String logID, String msg) {
		StringBuffer sendSql = new StringBuffer("SQL ").append(logID).append(" ").append(msg);
		session.write(sendSql.toString());
	}

	private void quit() {
		if (session != null && session.isConnected()) {
			// 不应该关闭会话,应该等待验证,若验证不通过再处理.
			String localIP = getLocalIP();
			StringBuffer sbQuit = new StringBuffer("QUIT ").append(localIP).append(" ").append(groupName);
			session.write(sbQuit.toString());
		}
	}

	/**
	 * Falls back to the loopback address when the local host name cannot be resolved.
	 */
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

	private String encapsuleMsg(OperateLog log) {
		String intevalSign = TcpServer.getIntevalSign();
		StringBuffer operSQL = new StringBuffer();
		// Eight fields, each followed by the separator, so the payload ends with a trailing
		// separator; the field order fixes the payload layout.
		operSQL.append(log.getOperSQL()).append(intevalSign).append(log.getOperParms()).append(intevalSign).append(log.getType()).append(intevalSign).append(log.getOperate()).append(intevalSign).append(log.getOperTable()).append(intevalSign).append(log.getOperator()).append(intevalSign).append(log.getIP()).append(intevalSign).append(log.getOperDate()).append(intevalSign);
		return operSQL.toString();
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
