/*
 * Joins a JGroups channel built from a configurable protocol stack and broadcasts text messages to
 * the group. Each incoming request goes to the subclass's handle, and each gathered reply list
 * goes to its response. setStack must come before start, since start builds the channel from the
 * stack string, and start must come before send or stop. send runs the broadcast on a named worker
 * thread and waits for it, so the caller blocks until the replies are collected and response has
 * run. The status codes are shared with subclasses as reply values.
 */
package com.belsalia.plat.rad.sync;

import com.belsalia.plat.sync.facade.SyncFacade;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Vector;

import org.jgroups.Address;
import org.jgroups.Channel;
import org.jgroups.JChannel;
import org.jgroups.Message;
import org.jgroups.blocks.MessageDispatcher;
import org.jgroups.blocks.RequestHandler;
import org.jgroups.util.Rsp;
import org.jgroups.util.RspList;

public abstract class Communication implements RequestHandler {
    protected static int STATUS_SUCC = 200;
    protected static int STATUS_FAIL = 500;
    protected static int STATUS_NOT_FOUND = 404;
    protected static int STATUS_UNREACHABLE = 600;
    protected static int STATUS_DISK_FULL = 700;
    /**
     * Default JGroups protocol stack string, used when setStack is not called before start.
     */
    private static String RAD_STACK = "UDP(mcast_addr=231.192.168.78;mcast_port=21787;ip_ttl=32;mcast_send_buf_size=150000;mcast_recv_buf_size=80000):PING(timeout=2000;num_initial_members=3):MERGE2(min_interval=5000;max_interval=10000):FD_SOCK:VERIFY_SUSPECT(timeout=1500):pbcast.NAKACK(gc_lag=50;retransmit_timeout=300,600,1200,2400,4800;max_xmit_size=8192):UNICAST(timeout=300,600,1200,2400):pbcast.STABLE(desired_avg_gossip=20000):FRAG(frag_size=8096;down_thread=false;up_thread=false):pbcast.GMS(join_timeout=5000;join_retry_timeout=2000;shun=false;print_local_addr=true)";
    private Channel channel = null;
    private MessageDispatcher disp = null;
    /**
     * Overwritten by each RadThread run with the replies to the latest broadcast; shared by every
     * send on this instance.
     */
    private RspList rspList = null;
    protected SyncFacade syncFacade = null;
    
    /**
     * 协议栈，默认为 RAD_STACK
     */
    private String stack = RAD_STACK;

    public void setStack(String stack) {
        this.stack = stack;
    }

    public void setSyncFacade(SyncFacade syncFacade) {
        this.syncFacade = syncFacade;
    }    
    
    public void start() throws Exception {
        channel = new JChannel(stack);
        // This object is registered as the request handler, so messages cast to the group reach
        // handle.
        disp = new MessageDispatcher(channel, null, null, this);
        channel.connect("RADCommunicationGroup");  
        System.out.println("------->>> RADCommunicationGroup start()");
    }
    
    public void stop() throws Exception {
        channel.close();
        disp.stop();       
        System.out.println("------->>> RADCommunicationGroup stop()");
    }
    
    public abstract Object handle(Message msg);
    
    public abstract void response(RspList rspList, String msgBody, String msgID);
    
    /**
     * IDs are the type, an underscore and the current millisecond, so type "xxx" at time 1000
     * gives "xxx_1000"; two calls with the same type in the same millisecond get the same ID.
     */
    private synchronized String getMsgID(String msgType) {
        long now = System.currentTimeMillis();
        StringBuffer msgID = new StringBuffer(msgType);
        msgID.append("_").append(now);
        return msgID.toString();
    }
    
    protected String send(String msgBody, String msgType) throws Exception {
        String msgID = this.getMsgID(msgType);
        
        // The thread's name carries the message ID, which run later passes to response.
        Communication.RadThread radThread = new Communication.RadThread(msgID);
        radThread.setMessage(msgBody);
        radThread.start();
        // join makes send synchronous: the ID is returned only after the broadcast and response
        // have both finished.
        radThread.join();
        
        return msgID;
    }    
    
    class RadThread extends Thread {
        
        Message message;
        String msgBody;
        
        public void setMessage(String msgBody) {
            this.msgBody = msgBody;
            // A null destination and source address the message to the whole group; the body is
            // encoded with the platform default charset.
            this.message = new Message(null, null, msgBody.getBytes());
        }
        
        public RadThread() {

        }
        
        public RadThread(String msgID) {
            this.setName(msgID);
        }
        
        public void run() {
            // A null destination list casts to every current group member; the mode 2 and timeout
            // 0 arguments control which replies are awaited and for how long.
            rspList = disp.castMessage(null, message, 2, 0);
            response(rspList, msgBody, this.getName());
        }
        
        /**
         * Marks every member of the current view false, then sets true for each member whose reply
         * is Boolean true; it then walks the map and prints only entries that pass the test
         * against STATUS_FAIL and are not the local address.
         */
        private void responseXXX(RspList rspList) {
            Vector addrs = channel.getView().getMembers();
            Map map = new HashMap();
            for ( int i = 0; i < addrs.size(); i++ ) {
                map.put(((Address) addrs.get(i)).toString(), new Boolean(false));
            }
            
            Address addr = null;
            Rsp rsp = null;
            Object obj = null;
            for ( Iterator iter = rspList.keySet().iterator(); iter.hasNext(); ) {
                addr = (Address) iter.next();
                rsp = rspList.get(addr);
                if (map.containsKey(addr.toString())) {
                    obj = rsp.getValue();
                    if (obj instanceof Boolean) {
                        if ( ((Boolean) obj).booleanValue() ) {
                            map.put(addr.toString(), new Boolean(true));
                        }
                    }
                }
            }
            
            String host = null;
            Boolean boo = null;
            for ( Iterator iter=map.keySet().iterator(); iter.hasNext(); ) {
                host = (String) iter.next();
                boo = (Boolean) map.get(host);
                if ( boo.equals(STATUS_FAIL) && (!host.equals(getLocalAddress().toString())) ) {
                    System.out.println("Responses: " + host + " - " + map.get(host));
                }
            }
        }
    }
    
    /**
     * Returns the trimmed text before the first colon of the address's string form, so
     * "hostA:7800" gives "hostA"; an address with no colon gives null.
     */
    protected String getIpFromAddress(Address addr) {
        String ip = null;
        String address = addr.toString();        
        if (address.indexOf(":") != -1) {
            ip = address.substring(0, address.indexOf(":"));
            if (ip != null) ip = ip.trim();
        }
        return ip;
    }
    
    protected Address getLocalAddress() {
        return channel.getLocalAddress();
    }
}
