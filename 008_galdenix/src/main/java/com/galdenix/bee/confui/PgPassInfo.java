package com.galdenix.bee.confui;

import com.galdenix.bee.bl.InstanceObserver;
import com.galdenix.bee.bl.TextFileReadWrite;
import com.galdenix.bee.conf.InstanceMgr;
import com.galdenix.lib.OSInfo;
import com.galdenix.lib.dx.BDM;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Keeps a single shared instance that writes the PostgreSQL password file for the selected
 * connection; it registers as an InstanceMgr observer so a configuration change drops the cached
 * instance.
 */
public class PgPassInfo implements InstanceObserver {
    private static Logger logger = LoggerFactory.getLogger(PgPassInfo.class);

    private static PgPassInfo me = null;
    private TextFileReadWrite readWrite = new TextFileReadWrite();
    private String fileName;
    private String userHome;
    private String fileSeparator = FileInfo.getInstance().getFileSeparator();

    public PgPassInfo() {
        userHome = FileInfo.getInstance().getUserHome();
    }

    /**
     * Synchronized so two threads cannot both see null and register two observers with
     * InstanceMgr.
     */
    public static synchronized PgPassInfo getInstance() {
        if (me == null) {
            me = new PgPassInfo();
            InstanceMgr.getInstance().addObserver(me);
        }
        return me;
    }

    /**
     * Mengambil data hostname, port, username dan password dari
     * konfigurasi yang diaktifkan dan menulisnya ke dalam sistem file
     *
     * @throws Exception
     */
    public void createInfo() throws Exception {
        BDM bdm = BDM.getDefault();
        String host = bdm.getHostname();

        // A hostname like "db:5433" becomes host "db" and port "5433"; a hostname without a colon
        // keeps the whole string as host and uses port 5432.
        String[] hostData = host.split(":");

        String port = "5432";
        if (hostData.length > 1) {
            host = hostData[0];
            port = hostData[1];
        }

        createInfo(host, port, bdm.getUserName(), bdm.getPassword());
    }

    /**
     * Menjadikan parameter yang diberikan ke dalam baris baru pada properties
     * yang akan ditulis
     *
     * @param host
     * @param port
     * @param username
     * @param password
     * @throws Exception
     */
    public void createInfo(String host, String port, String username, String password) throws Exception {
        // The file location depends on the platform, so the name must be set before the file is
        // created below.
        if (OSInfo.isWindows()) {
            // periksa apakah user memiliki direktori postgresql
            checkUserPostgresqlDir();
            // pg pass pada windows berada pada direktori
            // C:\Documents and Settings\ {Local user profile} \Application Data\postgresql\pgpass.conf
            setFileName("Application Data" + fileSeparator + "postgresql" + fileSeparator + "pgpass.conf");
        } else if (OSInfo.isLinux()) {
            // karena di linux ini merupakan file tersembunyi, maka nama file harus diawali dengan tanda '.'
            setFileName(".pgpass");
        } else {
            // Platforms other than Windows and Linux use the same ".pgpass" name but never get the
            // permission change further down.
            setFileName(".pgpass");
        }

        // create file if not exist
        readWrite.createFile(String.format("%s%s%s", userHome, fileSeparator, getFileName()));

        // Writes one line as host:port:*:username:password, where "*" matches any database name,
        // for example "localhost:5432:*:admin:secret".
        readWrite.writeToFile(String.format("%s:%s:*:%s:%s", host, port, escapeField(username), escapeField(password)));

        // ubah permission file
        if (OSInfo.isLinux()) {
            // The file is only restricted to the owner on Linux; other platforms keep whatever
            // permissions createFile gave it.
            changeMod();
        }
    }

    private static String escapeField(String value) {
        if (value == null) {
            return value;
        }
        return value.replace("\\", "\\\\").replace(":", "\\:");
    }

    public void checkUserPostgresqlDir() {
        // Only the last directory is created with mkdir, so this works only when the "Application
        // Data" parent already exists under the user home.
        File file = new File(userHome + fileSeparator + "Application Data" + fileSeparator + "postgresql");
        if (!file.exists()) {
            file.mkdir();
        }
    }

    public void removeInfo() {
        readWrite.deleteFile();
    }

    private void changeMod() {
        String result = "";
        try {
            // ubah permision menjadi read - write only untuk pemilik
            Process p = Runtime.getRuntime().exec(new String[] {"chmod", "0600", readWrite.getFilePath()});

            // The process output is read until it ends; the collected result is never used or
            // returned.
            BufferedReader input = new BufferedReader(new InputStreamReader(p.getInputStream()));

            String line;
            while ((line = input.readLine()) != null) {
                result += line + "\n";
            }

            input.close();
        } catch (Exception ex) {
            // A failed chmod is only logged, so the password line stays on disk with its previous
            // permissions.
            logger.error("Failed chmod process", ex);
        }
    }

    /**
     * @return the fileName
     */
    private String getFileName() {
        return fileName;
    }

    /**
     * @param fileName the fileName to set
     */
    private void setFileName(String fileName) {
        this.fileName = fileName;
    }

    // when configurator change;
    public void doUpdate() {
        // Clears the shared instance so the next getInstance call builds a new one and registers
        // it again.
        me = null;
    }
}
