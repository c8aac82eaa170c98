/*
 * Fetches patch version information and downloads patch files over HTTP(S) with Apache HttpClient,
 * through a shared instance from getInstance. checkVersion picks the endpoint from the installtype
 * property, parses the JSON reply with Gson and copies its status and data into the ResponseSet
 * singleton. DownloadFile streams a URL to a local file and reports percent progress to the
 * listener after each chunk. Both methods replace the shared client field, so Cancel shuts down
 * whichever client was made last. If a cacerts file exists under the application path, it is set
 * as the JVM-wide trust store before each request.
 */
package com.galdenix.bee.updater.client.util;

import com.galdenix.bee.updater.bl.SystemProperties;
import com.galdenix.bee.updater.conf.FileInfo;
import com.galdenix.bee.updater.worker.listener.PatchActionListener;
import com.google.gson.Gson;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.HttpParams;
import org.openide.util.Exceptions;

public class VersionDownloader {

    /**
     * Bytes read per loop turn in DownloadFile, and so the granularity of progress reports.
     */
    private static final int BUFFER_SIZE = 5200;
    private PatchActionListener actionListener;
    /**
     * True while DownloadFile runs; it is reset to false on both the success path and the
     * IOException path.
     */
    private boolean download;
    private static VersionDownloader versionDownloader = null;
    private DefaultHttpClient client;

    public synchronized static VersionDownloader getInstance() {
        if (versionDownloader == null) {
            versionDownloader = new VersionDownloader();
        }
        return versionDownloader;
    }

    public void checkVersion() throws IOException {
        File dir = new File(FileInfo.getInstance().getPath() + "/cacerts");
        if (dir.exists()) {
            System.setProperty("javax.net.ssl.trustStore", FileInfo.getInstance().getPath() + "/cacerts");
        }
        client = new DefaultHttpClient();
        HttpParams httpParams = client.getParams();
        // The value is in seconds: 5 * 1000 = 5000 ms for connecting, socket reads and waiting for
        // a pooled connection. The connection-manager timeout is read as a long, hence the Long.
        int timeout = 5;
        httpParams.setParameter("http.connection.timeout", timeout * 1000);
        httpParams.setParameter("http.socket.timeout", timeout * 1000);
        httpParams.setParameter("http.conn-manager.timeout", new Long(timeout * 1000));
        HttpGet request = null;
        //cek tipe installer apakah server atau client
        if ("s".equalsIgnoreCase(SystemProperties.getDefault().getSystemProperty("installtype"))) {
            request = new HttpGet("https://update-service.example/v1/ba/version?type=S");
        } else if ("c".equalsIgnoreCase(SystemProperties.getDefault().getSystemProperty("installtype"))) {
            request = new HttpGet("https://update-service.example/v1/ba/version?type=C");
        } else {
            throw new IOException("Tipe install Bee Accounting tidak diketahui");
        }
        request.addHeader("Content-Type", "application/json");

        HttpResponse response = null;
        try {
            // On a connection failure the client is shut down and the stack trace is printed. The
            // cause is then replaced by an IOException that carries only a user-facing message.
            response = client.execute(request);
        } catch (IOException ex) {
            client.getConnectionManager().shutdown();;
            Exceptions.printStackTrace(ex);
            throw new IOException("Cek koneksi internet anda !");
        }

        int responseCode = response.getStatusLine().getStatusCode();
        // Only status 200 reads the body. Any other code shuts the client down and throws with the
        // code in the message.
        if (responseCode == 200) {
            try {
            BufferedReader rd = new BufferedReader(
                    new InputStreamReader(response.getEntity().getContent()));

            StringBuffer result = new StringBuffer();
            String line = "";
            // readLine drops line breaks, so the lines are joined with no separator, which leaves
            // JSON text intact.
            while ((line = rd.readLine()) != null) {
                result.append(line);
            }

            // Parses into a fresh object and then copies status and data into the singleton, so
            // code holding ResponseSet.getInstance() sees the new values.
            ResponseSet responseSet = new Gson().fromJson(result.toString(), ResponseSet.class);

            ResponseSet responseSets = ResponseSet.getInstance();
            responseSets.setStatus(responseSet.isStatus());
            responseSets.setData(responseSet.getData());

            } finally {
                // Runs even when reading or JSON parsing throws, so the client is shut down on
                // every path of the 200 branch.
                client.getConnectionManager().shutdown();;
            }
        } else {
            client.getConnectionManager().shutdown();;
            throw new IOException("Gagal load versi patch, Error code " + responseCode);
        }
    }

    /**
     * actionListener is called after every chunk and again for a final 100%, so it must be
     * non-null.
     */
    public void DownloadFile(String URL, String dstFile, PatchActionListener actionListener) throws IOException {
        InputStream bis = null;
        FileOutputStream bos = null;
        try {
            File dir = new File(FileInfo.getInstance().getPath() + "/cacerts");
            if (dir.exists()) {
                System.setProperty("javax.net.ssl.trustStore", FileInfo.getInstance().getPath() + "/cacerts");
            }
            client = new DefaultHttpClient();
            download = true;
            HttpParams httpParams = client.getParams();
            // Connecting may take 30 s, while socket reads and the wait for a pooled connection
            // each allow 60 s.
            int timeout = 30;
            httpParams.setParameter("http.connection.timeout", timeout * 1000);
            httpParams.setParameter("http.socket.timeout", 60 * 1000);
            httpParams.setParameter("http.conn-manager.timeout", new Long(60 * 1000));
            HttpGet request = new HttpGet(URL);

            HttpResponse response;
            try {
                response = client.execute(request);
            } catch (IOException ex) {
                Exceptions.printStackTrace(ex);
                throw new IOException("Cek koneksi internet anda !");
            }

            HttpEntity entity = response.getEntity();

            int responseCode = response.getStatusLine().getStatusCode();
            // This IOException is caught by the outer catch below and rethrown with a
            // download-failure prefix.
            if (responseCode != 200) {
                throw new IOException("error code " + responseCode);
            }

            bis = entity.getContent();
            bos = new FileOutputStream(new File(dstFile));

            byte[] buffer = new byte[BUFFER_SIZE];
            int bytesRead = -1;
            long totalBytesRead = 0;
            int percentCompleted = 0;
            // getContentLength returns -1 when the length is unknown. A fixed 15000000-byte
            // divisor is then assumed, so the percent is an estimate capped at 100.
            long fileSize = entity.getContentLength();
            if (fileSize == -1) {
                fileSize = 15000000;
            }

            while ((bytesRead = bis.read(buffer)) != -1) {
                bos.write(buffer, 0, bytesRead);
                totalBytesRead += bytesRead;
                // The multiplication is done in long. For example, 5200 bytes read of a 10400-byte
                // file gives 5200 * 100 / 10400 = 50.
                percentCompleted = (int) (totalBytesRead * 100 / fileSize);
                if (percentCompleted > 100) {
                    percentCompleted = 100;
                }
                actionListener.updateProgress2(percentCompleted + " %", percentCompleted);
            }
            // Sends a closing 100% report when the divisor was too large or the body was empty.
            if (percentCompleted < 100) {
                percentCompleted = 100;
                actionListener.updateProgress2(percentCompleted + " %", percentCompleted);
            }

            bis.close();
            bos.close();
            client.getConnectionManager().shutdown();
            ;
            download = false;
        } catch (IOException ex) {
            // Closes both streams when both were opened, shuts down the client, and rethrows with
            // the original message appended.
            download = false;
            if (bis != null && bos != null) {
                bis.close();
                bos.close();
            }
            client.getConnectionManager().shutdown();;
            throw new IOException("Gagal download patch, " + ex.getMessage());
        }
    }

    public boolean isDownload() {
        return download;
    }

    /**
     * Shuts down the connection manager of the client created by the latest checkVersion or
     * DownloadFile; client is only set by those two methods.
     */
    public void Cancel() {
        client.getConnectionManager().shutdown();;
    }
}
