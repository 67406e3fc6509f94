/*
 * Contract for downloading one remote URL to a local path, both set through the setters.
 */
package com.belsalia.plat.rad.sync;

public interface FileHandler {
    public void setRemoteUrl(String url);
    public void setLocalPath(String path);
    public void download() throws java.net.MalformedURLException, java.io.IOException;
}
