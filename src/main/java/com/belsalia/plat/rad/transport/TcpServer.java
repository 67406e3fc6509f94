/*
 * Runs the server side. start binds an NIO acceptor on the configured port with optional SSL, a
 * text-line codec and a logger, and installs a ServerHandler that calls back into
 * executeAndLogSQL. That method splits a batch into IDs and records, runs each through the DAO,
 * logs the ones that succeed and returns a "value=logID" list. Port, SSL flag and separators are
 * static fields that TcpClientRun also reads, and the instance setters change them for every user.
 */
package com.belsalia.plat.rad.transport;

import com.belsalia.plat.rad.dao.LogDAO;
import com.belsalia.plat.rad.domain.OperateLog;

import java.net.InetSocketAddress;
import java.sql.Date;

import javax.net.ssl.SSLContext;

import org.apache.mina.common.DefaultIoFilterChainBuilder;
import org.apache.mina.filter.codec.ProtocolCodecFilter;
import org.apache.mina.filter.codec.textline.TextLineCodecFactory;
import org.apache.mina.filter.logging.LoggingFilter;
import org.apache.mina.filter.ssl.SslFilter;
import org.apache.mina.transport.socket.nio.NioSocketAcceptor;

public class TcpServer implements ServerHandler.Callback{
	private LogDAO logDAO = null;
	
    /**
     * Static, so setPort on any instance changes the port for every server and client in the
     * process.
     */
    private static int PORT = 9988;
    private static boolean USE_SSL = false;                     // 是否使用安全机制

    /**
     * Both separators are passed to String.split on each side, so they are read as regular
     * expressions.
     */
    private static String INTEVAL_SIGN = "~`6-~"; 				// 各记录项之间的间隔字符串
    private static String RECORD_INTEVAL = "~`7-~";				// 各记录之间的间隔字符串

    private NioSocketAcceptor acceptor = null;
    private ServerHandler handler = null;

    public void start() throws Exception {
        if (acceptor == null){
            acceptor = new NioSocketAcceptor();
        }
        DefaultIoFilterChainBuilder dfcb = acceptor.getFilterChain();
        // The SSL filter is added before the codec, so encryption sits nearest the socket.
        if(USE_SSL){
            addSSLSupport(dfcb);
        }
        addLogger(dfcb);

        this.handler = new ServerHandler(this);

        acceptor.setHandler(this.handler);
        // Binds on every local address; PORT and USE_SSL must be set before start to take effect.
        acceptor.bind(new InetSocketAddress(PORT));
        System.out.println("Listening on port " + PORT);
    }

    public void stop() {
        if (acceptor != null) {
            acceptor.unbind();
            acceptor.dispose();
        }
        this.handler = null;
    }

    // 作为服务器，利用回调接口执行SQL并汇报状态
    public String executeAndLogSQL(String logID, String logItem, String clientIP){
    	// For example, IDs "a" and "b" each followed by the separator, with two records, give
    	// "r1=a" and "r2=b", each followed by the separator. Trailing empty pieces are dropped by
    	// split, and differing counts return null, which the handler answers with "ERROR SQL".
    	String[] ids = logID.split(TcpServer.getRecordInteval());
    	String[] items = logItem.split(TcpServer.getRecordInteval());
    	if(ids.length != items.length){
    		return null;
    	}
    	
    	StringBuffer sb = new StringBuffer();
    	for(int i=0, l=ids.length; i < l; i++){
    		sb.append(executeAndLogRecord(ids[i], items[i], clientIP)).append("=").append(ids[i]).append(TcpServer.getRecordInteval());
    	}

        ids = null;
        items = null;
        return sb.toString();
    }
    
    // 作为服务器，执行SQL，记录日志
    private int executeAndLogRecord(String logID, String logItem, String clientIP){
        // Fields are read at indexes 0 to 7 in the order encapsuleMsg writes them. Fewer than
        // eight fields throw ArrayIndexOutOfBoundsException, which closes the session; a bad type
        // or date throws IllegalArgumentException, which the handler logs without a reply.
        String[] recs = logItem.split(TcpServer.getIntevalSign());
        OperateLog log = new OperateLog();
        log.setLogID(logID);
        log.setOperSQL(recs[0]);
        log.setOperParms(recs[1]);
        log.setType(Short.valueOf(recs[2]));
        log.setOperate(recs[3]);
        log.setOperTable(recs[4]);
        log.setOperator(recs[5]);
        log.setIP(recs[6]);
        log.setOperDate(Date.valueOf(recs[7]));

        // A result below 1 is returned as is; otherwise it is stored as the affected count and
        // replaced by logTransport's result. For example, 0 yields "0=id", while 3 sets affected
        // to 3 and the reply carries the logging result.
        int logState = logDAO.execTransport(log.getOperSQL(), log.getOperParms());
        if(logState < 1){
        	// execution failed: report the execution result as is
        }else{
        	log.setAffected(logState);
            logState = logDAO.logTransport(log, clientIP);
            
            notification(log.getOperTable());
        }
        recs = null;
        log = null;
        return logState;
    }
    
    private void notification(String t){
    }
    
    private void addSSLSupport(DefaultIoFilterChainBuilder dfcb) throws Exception{
        SSLContext sslContext = RadSslContextFactory.getInstance(true);
        SslFilter sslFilter = new SslFilter(sslContext);
        sslFilter.setUseClientMode(false);
        dfcb.addLast("sslFilter", sslFilter);
        System.out.println("SSL ON");
    }
    
    private void addLogger(DefaultIoFilterChainBuilder dfcb){
        TextLineCodecFactory codecFactory = new TextLineCodecFactory();
        // The 10240-character decoder limit matches the client's encoder limit for the same lines.
        codecFactory.setDecoderMaxLineLength(10240);
        dfcb.addLast("codec", new ProtocolCodecFilter(codecFactory));
        dfcb.addLast("logger", new LoggingFilter());
    }

    public static int getPort() {
        return PORT;
    }

    public void setPort(int port) {
        PORT = port;
    }

    public static boolean isUseSsl() {
        return USE_SSL;
    }

    public void setUseSsl(boolean useSsl) {
        USE_SSL = useSsl;
    }

    public static String getIntevalSign() {
        return INTEVAL_SIGN;
    }

    public void setIntevalSign(String intevalSign) {
        INTEVAL_SIGN = intevalSign;
    }

    public static String getRecordInteval() {
        return RECORD_INTEVAL;
    }

    public void setRecordInteval(String recordInteval) {
        RECORD_INTEVAL = recordInteval;
    }

	public void setLogDAO(LogDAO logDAO) {
		this.logDAO = logDAO;
	}
}
