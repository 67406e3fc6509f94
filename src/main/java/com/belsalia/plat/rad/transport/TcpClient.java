/*
 * Holds the client settings (DAO, group name, server IP and batch size) and, on start, copies them
 * into a new TcpClientRun thread and starts it. stop only clears that thread's run flag, so the
 * loop ends after its current pass. Settings must be set before start, because later changes do
 * not reach the running thread, and stop needs a prior start because run is null until then.
 */
package com.belsalia.plat.rad.transport;

import com.belsalia.plat.rad.dao.LogDAO;

public class TcpClient{
    private LogDAO logDAO = null;
    
    private String groupName = null;
    private String serverIP = null;
    private int maxCount = 0;
    
    private TcpClientRun run = null;
    
    public TcpClient(){
    }
    
    public void start(){
        run = new TcpClientRun();
        run.setLogDAO(logDAO);
        run.setGroupName(groupName);
        run.setServerIP(serverIP);
        run.setMaxCount(maxCount);
        
        run.start();
    }
    
    public void stop(){
        run.setRunFlag(false);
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
    
}
