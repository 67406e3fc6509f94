/*
 * Callback that receives one log message string per call.
 */
package com.belsalia.plat.rad.sync;

public interface LogListener {
    public void log(String msg);
}
