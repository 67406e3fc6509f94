/*
 * Copies a file from an HTTP URL to a local path and stamps it with the server's last-modified
 * time. download does nothing unless both the URL and the path have been set.
 */
package com.belsalia.plat.rad.sync;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class HTTP implements FileHandler {
    private String remoteUrl = null;
    private String localPath = null;
    
    public void setRemoteUrl(String url) {
        this.remoteUrl = url;
    }
    
    public void setLocalPath(String path) {
        this.localPath = path;
    }
    
    public void download() throws java.net.MalformedURLException, java.io.IOException {
        if (this.remoteUrl==null || this.localPath==null) {
            return;
        } else {
            this.getFile(this.remoteUrl, this.localPath);
        }
    }
    
    private void getFile(String urlString, String filePath) throws java.net.MalformedURLException, java.io.IOException {
        DataInputStream in = null;
        DataOutputStream out = null;
        try {
            URL url = new URL(urlString);
            HttpURLConnection con = (HttpURLConnection) url.openConnection();
            int fileLength = con.getContentLength();
            long fileDate = con.getLastModified();

            in = new DataInputStream(con.getInputStream());
            out = new DataOutputStream(new FileOutputStream(filePath));

            int byteRead;
            int bytesRead = 0;
            byte[] buf = new byte[4096];
            while ((byteRead = in.read(buf)) > 0){
                out.write(buf, 0, byteRead);
                bytesRead += byteRead;
            }
            
            // The count of written bytes must equal Content-Length; an unknown length is reported
            // as -1, so a response without that header always ends here, after the file has
            // already been written.
            if (bytesRead != fileLength) {
                throw new java.io.IOException("Length error while receiving file!");
            }
            
            File file = new File(filePath);
            if (!file.setLastModified(fileDate)) {
                throw new java.io.IOException("Modify date of received file fail!");
            }
        } finally {
            // Close failures are ignored so that one stream's error neither keeps the other open
            // nor hides an earlier exception.
            if (out!=null) try { out.close(); } catch (Exception ignore) {}
            if (in!=null) try { in.close(); } catch (Exception ignore) {}
        }
    }
    
}
