/*
 * Maps the command words HELO, QUIT and SQL, in any letter case, to int codes that handlers
 * compare in switch and if statements. valueOf builds a new instance on each call and throws
 * IllegalArgumentException for any other word, or NullPointerException for null.
 */
package com.belsalia.plat.rad.transport;

public class TcpProtocol {
    public static final int HELO = 0;
    public static final int QUIT = 1;
    public static final int SQL = 2;
    
    public static final int OK = 200;
    public static final int ERROR = 500;
    
    private final int num;
    
    private TcpProtocol(int num){
        this.num = num;
    }
    
    public int toInt(){
        return this.num;
    }
    
    public static TcpProtocol valueOf(String s){
        s = s.toUpperCase();
        if("HELO".equals(s)){
            return new TcpProtocol(HELO);
        }else if("QUIT".equals(s)){
            return new TcpProtocol(QUIT);
        }else if("SQL".equals(s)){
            return new TcpProtocol(SQL);
        }else{
            throw new IllegalArgumentException("Unrecognized command: " + s);
        }
    }
}
