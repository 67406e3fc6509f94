/*
 * Serves client connections. Each line is split into a command word and up to two arguments. HELO
 * stores the client IP and group name as session attributes and records them in sets shared by all
 * sessions; SQL hands the IDs and records to the callback's executeAndLogSQL and answers "OK SQL"
 * with its result or "ERROR SQL"; QUIT answers and drops the session and group. sessionClosed
 * removes the same entries, so a group name is freed whichever way a connection ends.
 */
package com.belsalia.plat.rad.transport;

import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

import org.apache.mina.common.IdleStatus;
import org.apache.mina.common.IoHandlerAdapter;
import org.apache.mina.common.IoSession;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class ServerHandler extends IoHandlerAdapter {
    /**
     * Runs a batch and returns the reply payload, or null to make the handler answer "ERROR SQL".
     */
    public interface Callback{
        String executeAndLogSQL(String logID, String logItem, String clientIP);
    }

    private Callback callback = null;

    private final Logger logger = LoggerFactory.getLogger(this.getClass());
    /**
     * One handler instance serves every session on the acceptor, so these sets are touched from
     * several I/O threads and are wrapped as synchronized sets.
     */
    private final Set<IoSession> sessions = Collections.synchronizedSet(new HashSet<IoSession>());
    private final Set<String> groups = Collections.synchronizedSet(new HashSet<String>());

    /**
     * Overwritten with the current time on each successful HELO.
     */
    private long startTime = 0; 

    public ServerHandler(Callback callback) {
        super();
        this.callback = callback;
    }

    public void exceptionCaught(IoSession session, Throwable cause)
            throws Exception {
        System.out.println("[[[Error]]] exceptionCaught : " + cause.getMessage() + " [at] " + session.toString());
        session.close();
    }

    public void messageReceived(IoSession session, Object message)
            throws Exception {
        String fullCmd = (String)message;
        String[] commands = fullCmd.split(" ", 3);

        try{
            // An unknown command word throws IllegalArgumentException, which the catch below logs
            // at debug level without sending any reply.
            TcpProtocol cmdType = TcpProtocol.valueOf(commands[0]);
            // Null until this session has completed a first HELO.
            String group = (String)session.getAttribute("group");
            switch(cmdType.toInt()){
                case TcpProtocol.HELO:
                    {
                        // A HELO must carry exactly an IP and a group name.
                        if(commands.length != 3){
                            session.write("ERROR HELO invalid login command.");
                            return;
                        }
                        if(group != null){
                            String clientIP = commands[1];
                            String groupName = commands[2];
                            if(!groupName.equals(group) 
                                    || !clientIP.equals((String)session.getAttribute("clientIP"))){
                                session.write("ERROR HELO user " + group + " already logged in.");
                                return;
                            }else if(groups.contains(group)){
                                if(!clientIP.equals((String)session.getAttribute("clientIP"))){
                                    session.write("ERROR HELO the name " + group + " is already used.");
                                    return;
                                }
                            }
                        }else{
                            // First HELO on this session: register it and remember its IP and
                            // group for later SQL and QUIT handling.
                            sessions.add(session);
                            session.setAttribute("group", commands[2]);
                            session.setAttribute("clientIP", commands[1]);
                            groups.add(commands[2]);
                        }
                        session.write("OK HELO");
                        startTime = System.currentTimeMillis();
                    }
                    break;
                case TcpProtocol.QUIT:
                    // The reply is written before the entries are removed; the session itself
                    // stays open.
                    if (session != null && !session.isClosing()) {
                        session.write("OK QUIT");
                        sessions.remove(session);
                        groups.remove(group);
                    }
                    break;
                case TcpProtocol.SQL:
                    // An SQL command without a records part gets no reply at all.
                    if (commands.length == 3) {
                        executeSQL(session, commands[1], commands[2]);
                    }
                    break;
                default:
                    // unrecognized command
                    logger.info("Unhandled command: " + cmdType);
            }
        }catch(IllegalArgumentException e){
            logger.debug("Illegal argument", e);
        }

        commands = null;
    }

    /**
     * The client IP comes from the HELO attribute and is null if this session never sent HELO. The
     * reply is "OK SQL " followed by the callback's result list, which the client splits again by
     * the record separator.
     */
    public void executeSQL(IoSession session, String logID, String logItem){
        String clientIP = (String)session.getAttribute("clientIP");
        String updateIDRecords = callback.executeAndLogSQL(logID, logItem, clientIP);    // 10=407de760-1d3b-4cb5-a3fa-e9a39bdf112b~`7-~-10=407ef794-28c1-4b96-a6e3-e6365c39283e~`7-~10=407c545e-85a9-4d77-9a85-68d9214228bc~`7-~
        if (null == updateIDRecords){
            session.write("ERROR SQL");
        }else{
            session.write("OK SQL " + updateIDRecords);
        }
        updateIDRecords = null;
        clientIP = null;
    }

    @Override
    public void sessionClosed(IoSession session) throws Exception {
        // once the session has been closed, remove the (client) user
        String group = (String)session.getAttribute("group");
        groups.remove(group);
        sessions.remove(session);
        if (null != session){
            session.close();
            session = null;
        }
        group = null;
    }

    @Override
    public void messageSent(IoSession session, Object message)
            throws Exception {
        super.messageSent(session, message);
    }

    @Override
    public void sessionCreated(IoSession session) throws Exception {
        super.sessionCreated(session);
    }

    @Override
    public void sessionIdle(IoSession session, IdleStatus status)
            throws Exception {

        super.sessionIdle(session, status);
    }

    @Override
    public void sessionOpened(IoSession session) throws Exception {
        super.sessionOpened(session);
    }
}
