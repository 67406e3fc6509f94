/*
 * Uses the group broadcast to make the other members download a file into their own web roots.
 * dispatchFile sends "[DISPATCH_FILE] url", and each receiver's handle parses it, downloads the
 * file over HTTP and replies with a status code. The sender's response then records all replies in
 * a SyncLog through the sync facade. The configuration that supplies the web root and the facade
 * must both be set before messages arrive or are sent.
 */
package com.belsalia.plat.rad.sync;

import com.belsalia.plat.rad.util.Configuration;
import com.belsalia.plat.sync.domain.SyncLog;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.InetAddress;
import java.util.Iterator;

import org.jgroups.Address;
import org.jgroups.Message;
import org.jgroups.util.Rsp;
import org.jgroups.util.RspList;
import org.springframework.context.support.ClassPathXmlApplicationContext;

public class Dispatcher extends Communication {
    private static String DISPATCH_FILE = "DISPATCH_FILE";
    private Configuration configuration = null;
    
    public Dispatcher() {

    }
    
    public void setConfiguration(Configuration configuration) {
        this.configuration = configuration;
    }
    
    public Object handle(Message msg) {
        // -1 is the reply for any message type other than DISPATCH_FILE.
        int status = -1;
        String[] args = parseMessage(new String(msg.getBuffer()));
        
        if (args[0].equals(DISPATCH_FILE)) {
            status = dispatchFileHandler(msg, args[1]);
        }        
        return new Integer(status);
    }
    
    public void response(RspList rspList, String msgBody, String msgID) {
        Address addr = null;
        Rsp rsp = null;
        Integer status = null;
        Iterator iter = rspList.keySet().iterator();
        StringBuffer response = new StringBuffer();
        // Each reply adds "ip:status|", so two members give for example "hostA:200|hostB:600|"; a
        // reply with no value appends "null".
        while ( iter.hasNext() ) {
            addr = (Address) iter.next();
            rsp = rspList.get(addr);
            status = (Integer) rsp.getValue();
            response.append(this.getIpFromAddress(addr)).append(":");
            response.append(status).append("|");
        }
        
        String localIP = null;
        SyncLog log = null;        
        try {
            localIP = InetAddress.getLocalHost().getHostAddress();
        } catch (Exception e) {
            // The log is still written when the local host address cannot be resolved.
            localIP = "unknown";
        }
        log = new SyncLog();
        log.setMessageID(msgID);
        log.setFromIP(localIP);
        log.setResource(msgBody);
        log.setResponse(response.toString());
        syncFacade.insertSyncLog(log);
    }
    
    public String dispatchFile(String filePath, String msgType) throws Exception {
        StringBuffer msgBody = new StringBuffer("[");
        msgBody.append(DISPATCH_FILE).append("] ").append(filePath);
        return this.send(msgBody.toString(), msgType);
    }
    
    private String[] parseMessage(String message) {
        // Splits "[DISPATCH_FILE] path" on "] " into "[DISPATCH_FILE" and "path", then drops the
        // leading bracket from the first part.
        String[] msg = message.split("] ");
        msg[0] = msg[0].substring(1).trim();
        msg[1] = msg[1].trim();
        return msg;
    }
    
    private int dispatchFileHandler(Message msg, String filePath) {
        // The sender already holds the file, so its own copy of the broadcast reports success
        // without downloading.
        if (msg.getSrc().equals(this.getLocalAddress())) {
            return STATUS_SUCC;
        }
        FileHandler fileUtil = new HTTP();
        fileUtil.setRemoteUrl(filePath);
        String subfix = null;
        if (filePath.startsWith("http://")) {
            subfix = filePath.substring(8);
            subfix = subfix.substring(subfix.indexOf('/'));
        }
        if (subfix==null) {
            return STATUS_UNREACHABLE; // File url error (Unreachable)
        }
        String webRoot = String.valueOf(configuration.getWebRoot());
        String localPath = webRoot + subfix;
        try {
            // Rejects targets whose canonical path leaves the web root, for example through ".."
            // segments.
            if (!isUnderWebRoot(webRoot, localPath)) {
                return STATUS_UNREACHABLE; // File url error (Unreachable)
            }
        } catch (IOException ie) {
            ie.printStackTrace();
            return STATUS_FAIL;
        }
        fileUtil.setLocalPath(localPath);
        
        try {
            fileUtil.download();
        } catch (java.net.MalformedURLException mue) {
            mue.printStackTrace();
            return STATUS_UNREACHABLE; // URL error (Unreachable)
        } catch (java.io.IOException ie) {
            ie.printStackTrace();
            return STATUS_FAIL; // Download fail (Unknown)
        }
        
        return STATUS_SUCC; // download succ (Success)
    }
    
    /**
     * Both paths are canonicalised and the target must start with the root plus a separator, so a
     * sibling such as "/webroot2" does not pass for "/webroot", and the root itself does not pass
     * either.
     */
    private boolean isUnderWebRoot(String webRoot, String localPath) throws IOException {
        String base = new File(webRoot).getAbsoluteFile().getCanonicalPath();
        String target = new File(localPath).getAbsoluteFile().getCanonicalPath();
        String prefix = base.endsWith(File.separator) ? base : base + File.separator;
        return target.startsWith(prefix);
    }
    
    public static void main(String[] args) {
        try {

            Dispatcher disp = (Dispatcher) new ClassPathXmlApplicationContext("sync/console.xml").getBean("dispatcher");
            disp.start();

            BufferedReader in = new BufferedReader(new InputStreamReader(System.in));

            // Reads console lines until one starts with "quit" or "exit", broadcasting each line
            // as a file URL with message type "xxx".
            for ( ; ; ) {
                System.out.print("> "); System.out.flush();
                String msg = in.readLine();
                if ( msg.startsWith("quit") || msg.startsWith("exit") ) {
                    break;
                }

                disp.dispatchFile(msg, "xxx");
            }
            disp.stop();
        } catch (Exception e) {
            System.err.println(e);
        }
    }
}
