/*
 * Handles the server's replies on a client connection. Each decoded text line is split into a
 * reply word, a command name and an optional payload. An "OK SQL" payload goes to the callback's
 * counterpartStatus, while "OK QUIT", "ERROR" or any other reply word leads to counterpartQuit.
 * sessionCreated puts a text-line codec and a logger on each new session so that messages arrive
 * here as strings, and exceptions also end in counterpartQuit before the session is closed.
 */
package com.belsalia.plat.rad.transport;

import org.apache.mina.common.IdleStatus;
import org.apache.mina.common.IoHandlerAdapter;
import org.apache.mina.common.IoSession;
import org.apache.mina.filter.codec.ProtocolCodecFilter;
import org.apache.mina.filter.codec.textline.TextLineCodecFactory;
import org.apache.mina.filter.logging.LoggingFilter;

/**
 * 作为客户端的处理实例！！！
 */
public class ClientHandler extends IoHandlerAdapter {
    /**
     * Implemented by the owner of the connection: counterpartStatus receives the raw per-record
     * result list, and counterpartQuit signals that the exchange has ended.
     */
    public interface Callback{
        void counterpartStatus(String status);

        void counterpartQuit();
    }

    private Callback callback = null;

    public ClientHandler(Callback callback) {
        super();
        this.callback = callback;
    }

    public void messageReceived(IoSession session, Object message)
            throws Exception {
        String fullCmd = (String)message;
        // The limit of 3 keeps a payload that contains spaces in one piece, so "OK SQL a b" gives
        // ["OK", "SQL", "a b"]. A line with no space yields one element, and reading commands[1]
        // then throws.
        String[] commands = fullCmd.split(" ", 3);
        String reply = commands[0];
        String cmd = commands[1];

        // valueOf accepts only HELO, QUIT and SQL in any case; any other command name throws
        // IllegalArgumentException out of this method, which MINA routes to exceptionCaught.
        TcpProtocol cmdType = TcpProtocol.valueOf(cmd);

        // "OK HELO" matches neither inner branch, so it is accepted silently.
        if("OK".equals(reply)){
            if (cmdType.toInt() == TcpProtocol.SQL){
                // An "OK SQL" reply without a payload is ignored.
                if (commands.length == 3) {
                    String status = commands[2];    // e.g.  -99=407de760-1d3b-4cb5-a3fa-e9a39bdf112b~`7-~-99=407ef794-28c1-4b96-a6e3-e6365c39283e~`7-~
                    callback.counterpartStatus(status);
                }
            }else if(cmdType.toInt() == TcpProtocol.QUIT){
                callback.counterpartQuit();
            }
        }else if("ERROR".equals(reply)){
            callback.counterpartQuit();
        }else{
            callback.counterpartQuit();
        }

    }

    public void sessionCreated(IoSession session) throws Exception {
        TextLineCodecFactory codecFactory = new TextLineCodecFactory();
        // Only the encoder limit is raised, so lines sent to the server may be up to 10240
        // characters; the decoder keeps its default limit.
        codecFactory.setEncoderMaxLineLength(10240);
        // The logger is added after the codec, so it sits nearer the handler and logs decoded
        // strings, not raw bytes.
        session.getFilterChain().addLast("codec", new ProtocolCodecFilter(codecFactory));
        session.getFilterChain().addLast("logger", new LoggingFilter());
    }

    public void exceptionCaught(IoSession session, Throwable cause)
            throws Exception {
        // The callback is told before the session is closed, so it still sees its own session
        // field unchanged.
        callback.counterpartQuit();
        if (null != session){
            session.close();
        }
    }

    @Override
    public void sessionClosed(IoSession session) throws Exception {
        super.sessionClosed(session);
        if (null != session){
            session.close();
            session = null;
        }
    }

    @Override
    public void messageSent(IoSession session, Object message)
            throws Exception {
        super.messageSent(session, message);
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
