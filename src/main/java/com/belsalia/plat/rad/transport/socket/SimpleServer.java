/*
 * A single-threaded TCP server that serves one client at a time, reading one command per line and
 * writing one reply line each. For an SQL command it splits the payload into fields, runs the
 * carried statement through the DAO, and then writes an operation log. main must inject logDAO
 * before calling start. Port, SSL flag and separator are static, so any instance's setters change
 * them for every instance.
 */
package com.belsalia.plat.rad.transport.socket;

import com.belsalia.plat.rad.dao.LogDAO;
import com.belsalia.plat.rad.domain.OperateLog;
import com.belsalia.plat.rad.transport.TcpProtocol;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.io.PrintWriter;
import java.net.ServerSocket;
import java.net.Socket;
import java.sql.Date;

import org.springframework.context.support.ClassPathXmlApplicationContext;

/**
 * TCP SimpleServer.
 */
public class SimpleServer 
{
	
	private LogDAO logDAO = null;
	
	private static int PORT = 9988;
	
	private static boolean USE_SSL = false;
	
	/**
	 * Passed to String.split as a regular expression, so regex metacharacters in a new value
	 * change how fields are split.
	 */
	private static String INTEVAL_SIGN = "~`6-~"; 
	
	private void start() {
		Socket socket = null;
		ServerSocket serverSocket = null;
		BufferedReader in = null;
		PrintWriter out = null;
		String msgOutput = null;
		try {
			serverSocket = new ServerSocket(PORT);
			System.out.println("Listening on port "+ PORT);
			while(true) {
	        	  // Blocks until a client connects; the next client is only accepted after this
	        	  // one disconnects or gets "OK QUIT".
	        	  socket = serverSocket.accept();
	        	  in = new BufferedReader(new InputStreamReader(socket.getInputStream()));
	        	  out = new PrintWriter(socket.getOutputStream());

	        	  while (true) {
	        		  String msgInput = in.readLine();
	        		  // 客户端未发 QUIT 就断开时，等待下一个连接
	        		  if (msgInput == null) {
	        			  break;
	        		  }
	        		  System.out.println("[Server Receipt] "+ msgInput);
	        		  msgOutput = handleProtocol(msgInput, socket.getInetAddress().getHostAddress());
	        		  out.println(msgOutput);
	        		  out.flush();
	        		  // Checks the reply rather than the request, so only a recognized QUIT ends
	        		  // the session.
	        		  if ("OK QUIT".equals(msgOutput)) {
	        			  break;
	        		  }
	        	  }
			}
		} catch (Exception e)  {
			e.printStackTrace();
		} finally {
			try {
				out.close();
				in.close();
				socket.close();
				serverSocket.close();
			} catch (Exception e) {
			}
		}
	}
    
    private String handleProtocol(String request, String remoteIp) throws Exception {
		String responseText = null;
		// A limit of 3 keeps spaces inside the payload, e.g. "SQL 42 a b" gives ["SQL", "42", "a
		// b"].
		String[] parts = request.split(" ", 3);
		String command = parts[0];
		try {
			// An unknown command makes valueOf throw IllegalArgumentException; the method then
			// returns null, which PrintWriter.println sends as "null".
			TcpProtocol tcpProtocol = TcpProtocol.valueOf(command);
			switch(tcpProtocol.toInt()) {
	            case TcpProtocol.HELO:
	                responseText = "OK HELO";
	                break;
	            case TcpProtocol.QUIT:
	                responseText = "OK QUIT";
		            break;
	            case TcpProtocol.SQL:
				// An SQL line with fewer than three parts leaves the reply null.
				if (parts.length == 3) {
					String logID = parts[1];
					String msg = parts[2];
					// 根据协议中的数据信息构建log对象并写入日志表.
					responseText = executeSQL(logID, msg, remoteIp);
				}
	            	break;
	            default: 
	            	System.out.println("Unhandled command: " + tcpProtocol);
	            	break;
			}
		} catch (IllegalArgumentException e) {
			System.out.println("Illegal argument: " + e.getMessage());
		}

    	return responseText;
    }

	private String executeSQL(String logID, String msg, String clientIp) {
		String responseText = null;
		int k = executeAndLogSQL(logID, msg, clientIp);
		if ( k > 0) {
			responseText = "OK SQL " + logID;
		} else {
			responseText = "ERROR SQL " + logID;
		}
		return responseText;
	}

	private int executeAndLogSQL(String logID, String msg, String clientIp) {
		OperateLog operLog = null;
		// Indexes 0 to 7 are read, so at least eight fields are needed; fewer throw
		// ArrayIndexOutOfBoundsException, which is not caught before start.
		String[] ar = msg.split(getIntevalSign());
		operLog = new OperateLog();
		operLog.setLogID(logID);
		operLog.setOperSQL(ar[0]);
		operLog.setOperParms(ar[1]);
		// A bad number or a date not in yyyy-mm-dd form throws IllegalArgumentException, which
		// handleProtocol catches and answers with null.
		operLog.setType(Short.valueOf(ar[2]));
		operLog.setOperate(ar[3]);
		operLog.setOperTable(ar[4]);
		operLog.setOperator(ar[5]);
		operLog.setIP(ar[6]);
		operLog.setOperDate(Date.valueOf(ar[7]));
		// The statement runs first; a count below 1 returns early and no log row is written.
		int k = logDAO.execTransport(operLog.getOperSQL(), operLog.getOperParms());
		if (k < 1) {
			return k;			
		}
		operLog.setAffected(k);
		k = logDAO.logTransport(operLog, clientIp);
		return k;
	}

    
    public static void main(String[] args) {
		SimpleServer server = new SimpleServer();
		// Loads the Spring context from the classpath; the bean named logDAO must be a LogDAO.
		server.setLogDAO((LogDAO) new ClassPathXmlApplicationContext("transport/central-db.xml").getBean("logDAO"));
		server.start();
	}

	/**
	 * @return the port
	 */
	public static int getPort() {
		return PORT;
	}

	/**
	 * @param port the port to set
	 */
	public void setPort(int port) {
		// Only takes effect if set before start opens the ServerSocket.
		PORT = port;
	}

	/**
	 * @return the useSsl
	 */
	public static boolean isUseSsl() {
		return USE_SSL;
	}

	/**
	 * @param useSsl the useSsl to set
	 */
	public void setUseSsl(boolean useSsl) {
		USE_SSL = useSsl;
	}

	/**
	 * @return the intevalSign
	 */
	public static String getIntevalSign() {
		return INTEVAL_SIGN;
	}

	/**
	 * @param intevalSign the intevalSign to set
	 */
	public void setIntevalSign(String intevalSign) {
		INTEVAL_SIGN = intevalSign;
	}

	/**
	 * @param logDAO the logDAO to set
	 */
	public void setLogDAO(LogDAO logDAO) {
		this.logDAO = logDAO;
	}
}
