/*
 * A background thread that pushes pending operation-log records from the DAO to the server. After
 * a first connect it loops: it sleeps, rebuilds the connector every 30 s while it is inactive,
 * fetches up to maxCount records, then sends HELO, SQL messages of up to three records each and
 * QUIT over one session. Server replies arrive on a MINA I/O thread through ClientHandler and come
 * back into counterpartStatus, which writes each record's result through the DAO. The session and
 * connector fields are shared by the loop, connect and the callbacks.
 */
package com.belsalia.plat.rad.transport;

import com.belsalia.plat.rad.dao.LogDAO;
import com.belsalia.plat.rad.domain.OperateLog;

import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.SocketAddress;
import java.net.UnknownHostException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Vector;

import javax.net.ssl.SSLContext;

import org.apache.mina.common.ConnectFuture;
import org.apache.mina.common.IoHandlerAdapter;
import org.apache.mina.common.IoSession;
import org.apache.mina.filter.ssl.SslFilter;
import org.apache.mina.transport.socket.nio.NioSocketConnector;

public class TcpClientRun extends Thread implements ClientHandler.Callback{
    /**
     * Cleared by setRunFlag from another thread; the loop checks it only between passes.
     */
    private boolean runFlag = true;
    private LogDAO logDAO = null;
    private String groupName = null;
    private String serverIP = null; 
    private int maxCount = 0;
    
    private IoSession session = null;
    private IoHandlerAdapter handler = null;
    private NioSocketConnector connector = null;
    private SocketAddress address = null;

    public TcpClientRun() {
        super();
        System.out.println("============>>>>>>>>> TcpClient c.d.");
    }

    public void run(){
        doTransport();
    }
    
    private void doTransport() {
        // The port is TcpServer's static setting, so client and server read the same value.
        address = new InetSocketAddress(this.serverIP, TcpServer.getPort());
        handler = new ClientHandler(this);
        
        // Without a DAO the thread returns here and ends.
        if(this.logDAO == null){
            return;
        }

        // Read once, so a later change of the record separator is not seen by this loop, although
        // counterpartStatus reads the current value.
        String recordInteval = TcpServer.getRecordInteval();
        
        connector = new NioSocketConnector();
        this.connector.getManagedSessionCount();
        System.out.println("[-------------------------------- create connector: " + connector);

        boolean connFlag = false;
        try{
            connFlag = connect(address, true);
        }catch(Exception e){
            e.printStackTrace();
        }
        // On a failed first connect the connector is disposed and nulled, so the retry loop below
        // builds a new one.
        if(!connFlag){
            System.out.println("[[Error]] TcpClientRun connect " + this.serverIP + " fail: at " + new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()));
            this.connector.dispose();
            this.connector = null;
        }
        
        while(this.runFlag){
            try{
                Thread.sleep(40 * 1000);
                // A disposed connector cannot be reused, so each attempt builds a fresh one. If
                // the server stays down for two minutes, about four attempts are made, 30 s apart.
                while(null == connector || !connector.isActive()){
                    System.out.println("[-------------------------------- wait for close connector for 30s "+connector);
                    if(connector != null){
                        connector.dispose();
                    }
                    connector = null;
                    connector = new NioSocketConnector();
                    if(!connect(address, true)){
                        connector.dispose();
                        this.connector = null;
                    }
                    Thread.sleep(30*1000);
                }
                // Elements are cast to OperateLog below; a null or empty result just logs a silent
                // pass.
                Vector sqlList = this.logDAO.getTransportSQL(this.maxCount);
                if(sqlList != null && sqlList.size() > 0){
                        // Each sending round starts with a HELO that carries the local IP and the
                        // group name.
                        hello();
                        StringBuffer sqlBuffer = null;
                        StringBuffer msgBuffer = null;
                        // i runs from 1, so i % 3 marks every third record and the i == size case
                        // flushes the rest; with 7 records, messages go after records 3, 6 and 7.
                        for(int i = 1; i < sqlList.size() + 1; i++){
                            if(sqlBuffer == null || msgBuffer == null){
                                sqlBuffer = new StringBuffer();
                                msgBuffer = new StringBuffer();						
                            }
                            
                            OperateLog op = (OperateLog)sqlList.get(i-1);
                            // Every ID and every encoded record is followed by the record
                            // separator, so on the server both parts split into the same count.
                            sqlBuffer.append(op.getLogID()).append(recordInteval);
                            msgBuffer.append(encapsuleMsg(op)).append(recordInteval);
                    
                            // send in batches of three records
                            if((i % 3) == 0 || (i ==sqlList.size())){
                                sendSQL(sqlBuffer.toString(), msgBuffer.toString());
                                
                                // Nulling the buffers makes the next record start a new batch.
                                sqlBuffer = null;
                                msgBuffer = null;
                                Thread.sleep(5);
                            }
                            op = null;
                        }
                        
                        // 批量做完SQL同步，自动安全退出。
                        quit();
                        
                        sqlList.clear();
                        sqlList = null;
                }else{
                    System.out.println("[------------------------- silence: " + connector);
                }
    
                // Together with the 40 s sleep at the top, a pass takes at least a minute.
                Thread.sleep(20 * 1000);
            }catch(Exception e){
                System.out.println("[[Error]] TcpClientRun catched: " + e.getMessage());
            }
        }
    }

    /**
     * Updates the transport status of each record reported by the server.
     *
     * @param status records of the form result=logID, separated by the record interval string
     */
    public void counterpartStatus(String status) {
        // status: 10=407de760-1d3b-4cb5-a3fa-e9a39bdf112b~`7-~-10=407ef794-28c1-4b96-a6e3-e6365c39283e~`7-~
        
        String[] records = status.split(TcpServer.getRecordInteval());

        // Each record "value=logID" becomes {value, logID}, where the value is what the server's
        // executeAndLogRecord returned. split takes a regular expression, so the separator is read
        // as a pattern, and a record without "=" throws ArrayIndexOutOfBoundsException.
        String[][] retIds = new String[records.length][2];
        for(int i=0; i<records.length; i++){
            String[] retId = records[i].split("=");
            retIds[i][0] = retId[0];
            retIds[i][1] = retId[1];
            retId = null;
        }
        
        logDAO.updateTransportStatusBatch(retIds);
        retIds = null;
    }

    /**
     * Only logs; the session and connector stay open and are reused by the next pass.
     */
    public void counterpartQuit() {
        System.out.println("[------------------------- counterpartQuit: TO CLOSE session fakely: " + session);
    }
    
    /**
     * Closes the session and disposes the connector, nulling both so that the loop's connector
     * check rebuilds the connection.
     */
    public void counterpartQuit_void(){
        if (this.session != null) {
            this.session.close();
            this.session = null;
        }
        try{
            this.connector.dispose();
        }catch(Exception e){
            e.printStackTrace();
        }
        this.connector = null;
    } 

    /**
     * Exceptions are rethrown. In the retry loop they land in the loop's outer catch, so the next
     * attempt waits for a later pass.
     */
    private boolean connect(SocketAddress address, boolean onStartup) throws Exception {
        if (this.session != null && this.session.isConnected()) {
            throw new IllegalStateException(
                    "Already connected. Disconnect first." + session);
        }
        
        try {
            // 如果需要启用TCP安全机制SSL
            if(TcpServer.isUseSsl()) {
                SSLContext sslContext = RadSslContextFactory.getInstance(false);
                SslFilter sslFilter = new SslFilter(sslContext);
                sslFilter.setUseClientMode(true);
                connector.getFilterChain().addLast("sslFilter", sslFilter);	
            }
            
            // MINA refuses setHandler on an active service, so the handler is set only while the
            // connector is inactive.
            if (!connector.isActive()) {
                connector.setHandler(this.handler);
            }
            ConnectFuture future = connector.connect(address);
            // Blocks this thread until the attempt succeeds or fails; the session field is
            // replaced only on success.
            future.awaitUninterruptibly();
            if (!future.isConnected()) {
                return false;
            }else{                
                session = future.getSession();
            }
            return true;
        } catch (Exception e) {
            throw e;
        }
    }
    
    /**
     * Needs a session from a successful connect; a null session throws, and the loop's catch
     * handles it.
     */
    private void hello(){
        String ip = this.getLocalIP();
        StringBuffer helloMsg = new StringBuffer("HELO ").append(ip).append(" ").append(groupName);
        session.write(helloMsg.toString());
    }
    
    private void sendSQL(String sqlIDs, String sqlItems){
        // The server splits on the first two spaces, so the ID list must hold no spaces, while the
        // records part may.
        StringBuffer sqlMsg = new StringBuffer("SQL ").append(sqlIDs).append(" ").append(sqlItems);
        session.write(sqlMsg.toString());
    }
    
    private void quit(){
        // QUIT is sent only while the session is connected.
        if(this.session != null && this.session.isConnected()){
            String ip = this.getLocalIP();
            StringBuffer quitMsg = new StringBuffer("QUIT ").append(ip).append(" ").append(groupName);
            this.session.write(quitMsg.toString());
        }
    }
    
    private String getLocalIP(){
        // Falls back to the loopback address when the local host name cannot be resolved.
        String ip = "127.0.0.1";
        InetAddress localAdr;
        try {
            localAdr = InetAddress.getLocalHost();
            if(localAdr != null){
                ip = localAdr.getHostAddress();
            }
        } catch (UnknownHostException e) {
            // fall back to the loopback address
        }        
        return ip;
    }
    
    private StringBuffer encapsuleMsg(OperateLog op){
        // Eight fields, each followed by the item separator, in the order the server reads them at
        // indexes 0 to 7. The date's text form must be accepted by java.sql.Date.valueOf on the
        // server.
        String sign = TcpServer.getIntevalSign();
        StringBuffer opLog = new StringBuffer();
        opLog.append(op.getOperSQL()).append(sign)
            .append(op.getOperParms()).append(sign)
            .append(op.getType()).append(sign)
            .append(op.getOperate()).append(sign)
            .append(op.getOperTable()).append(sign)
            .append(op.getOperator()).append(sign)
            .append(op.getIP()).append(sign)
            .append(op.getOperDate()).append(sign);

        return opLog;
    }

    public String getGroupName() {
        return groupName;
    }

    public void setGroupName(String groupName) {
        this.groupName = groupName;
    }

    public String getServerIP() {
        return serverIP;
    }

    public void setServerIP(String serverIP) {
        this.serverIP = serverIP;
    }

    public void setLogDAO(LogDAO logDAO) {
        this.logDAO = logDAO;
    }

    public void setMaxCount(int maxCount) {
        this.maxCount = maxCount;
    }

    public void setRunFlag(boolean runFlag) {
        this.runFlag = runFlag;
    }

}
