/*
 * Sends a JSON body by POST to an HTTPS endpoint and returns the response body as one string. post
 * connects, writes the body and rejects any status other than 200, then reads every line of the
 * response. Cancel is meant to be called from another thread: it disconnects the live connection
 * and sets stop, so post ends with a "Stop !" exception instead of a network error. Because conn
 * and stop are shared between the two methods, one Post object carries one request at a time.
 */
package com.galdenix.bee.BADashboard.bl;

import com.galdenix.bee.confui.FileInfo;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import javax.net.ssl.HttpsURLConnection;

import org.openide.util.Exceptions;

public class Post {

    private volatile HttpURLConnection conn;
    private OutputStream os;
    /**
     * Set only by Cancel; cleared when post starts and whenever post exits through an exception.
     */
    private volatile boolean stop = false;

    public String post(String urlApi, String apiKey, String json) throws Exception {
        stop = false;
        try {
            // Values are in milliseconds: 20 s to connect and 60 s to read, with the read limit
            // cut to 30 s when the API key is null or empty.
            int TimeOut = 1000 * 20;
            int readTimeOut = 1000 * 60;
            if (apiKey == null || apiKey.length() <= 0) {
                readTimeOut = 1000 * 30;
            }

            URL url = new URL(urlApi);
                  
            // When a cacerts file exists under the plugins path, it becomes the JVM-wide trust
            // store, which affects every later TLS connection in the process, not only this one.
            File dir = new File(FileInfo.getInstance().getPluginsPath() + "/BADashboard/cacerts");
            if (dir.exists()) {
                System.setProperty("javax.net.ssl.trustStore", FileInfo.getInstance().getPluginsPath() + "/BADashboard/cacerts");
                System.setProperty("javax.net.ssl.trustStorePassword", "changeit");
            }
            

            // Because of this cast the URL must use https; an http URL gives a plain
            // HttpURLConnection and the cast throws.
            conn = (HttpsURLConnection) url.openConnection();
            
            conn.setConnectTimeout(TimeOut);
            conn.setReadTimeout(readTimeOut);
            conn.setRequestMethod("POST");
            conn.setRequestProperty("Content-Type", "application/json");
            if (apiKey != null) {
                conn.setRequestProperty("Authorization", "Bearer " + apiKey);
            }
            conn.setDoOutput(true);
            try {
                // A connect failure caused by Cancel is reported as "Stop !"; any other failure
                // becomes a connection message that carries the original exception.
                conn.connect();
            } catch (Exception ex) {
                Exceptions.printStackTrace(ex);
                if (stop) {
                    throw new Exception("Stop !");
                }
                throw new Exception("Cek koneksi internet anda ! \n" + ex);
            }

            os = conn.getOutputStream();
            // The body is encoded as UTF-8, and the stream is closed before the response code is
            // requested.
            os.write(json.getBytes("UTF-8"));
            os.flush();
            os.close();

            int responseCode = conn.getResponseCode();
            if (responseCode != HttpURLConnection.HTTP_OK) {
                throw new IOException(" Error code " + responseCode);
            }

            BufferedReader in = new BufferedReader(
                    new InputStreamReader(conn.getInputStream(), "UTF-8"));
            String inputLine;
            StringBuffer response = new StringBuffer();

            // readLine removes line breaks, so a multi-line response comes back joined with no
            // separators.
            while ((inputLine = in.readLine()) != null) {
                response.append(inputLine);
            }
            in.close();

            // The request may have been cancelled while the response was being read
            if (stop) {
                throw new Exception("Stop !");
            }
            conn.disconnect();
            conn = null;

            return response.toString();
        } catch (Exception ex) {
            // On any failure the connection is dropped and stop is reset, so the same Post can be
            // used again; the original exception is rethrown.
            if (conn != null) {
                conn.disconnect();
                conn = null;
            }
            stop = false;
            throw ex;
        }

    }

    /**
     * Does nothing when no request is running, because conn is null outside post.
     */
    public void Cancel() {
        HttpURLConnection c = conn;
        if (c != null) {
            stop = true;
            c.disconnect();
        }
    }
}
