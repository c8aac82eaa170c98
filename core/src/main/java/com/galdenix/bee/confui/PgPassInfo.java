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
 * Buat/hapus file pgpass
 *
 */
public class PgPassInfo implements InstanceObserver {

    private static Logger logger = LoggerFactory.getLogger(PgPassInfo.class);
    private static PgPassInfo me = null;

    private TextFileReadWrite readWrite = new TextFileReadWrite();
    private TextFileReadWrite readWriteAlt = new TextFileReadWrite();
    private String fileName;
    private String fileNameAlt;
    private String userHome;
    private String fileSeparator = FileInfo.getInstance().getFileSeparator();

    public PgPassInfo() {
        this.userHome = FileInfo.getInstance().getUserHome();
    }

    public static synchronized PgPassInfo getInstance() {
        if (me == null) {
            me = new PgPassInfo();
            InstanceMgr.getInstance().addObserver(me);
        }
        return me;
    }

    public void createInfo() throws Exception {
        BDM bdm = BDM.getDefault();
        String host = bdm.getHostname();
        // A hostname without ":" keeps the default port 5432. For example, "db:5433" gives host
        // "db" and port "5433".
        String[] hostData = host.split(":");
        String port = "5432";
        if (hostData.length > 1) {
            host = hostData[0];
            port = hostData[1];
        }

        createInfo(host, port, bdm.getUserName(), bdm.getPassword());
    }

    /**
     * Buat info login database postgresql
     */
    public void createInfo(String host, String port, String username, String password) throws Exception {
        if (OSInfo.isWindows()) {
            checkUserPostgresqlDir();
            setFileName("Application Data" + fileSeparator + "postgresql" + fileSeparator + "pgpass.conf");
            setFileNameAlt("AppData" + fileSeparator + "Roaming" + fileSeparator + "postgresql" + fileSeparator + "pgpass.conf");
        } else {
            if (OSInfo.isLinux()) {
                setFileName(".pgpass");
            } else { //mac??
                setFileName(".pgpass");
            }
        }

        // Any old file is deleted first so the new entry replaces it instead of adding to it. A
        // failed write below is passed on to the caller.
        File file = new File(String.format("%s%s%s", userHome, fileSeparator, getFileName()));
        if (file.exists()) {
            file.delete();
        }

        try {
            readWrite.createFile(String.format("%s%s%s", userHome, fileSeparator, getFileName()));
            // Line format is host:port:database:username:password; the "*" matches every database
            // on that host and port. A ':' or '\' in the user name or password is escaped with '\'.
            readWrite.writeToFile(String.format("%s:%s:*:%s:%s", host, port, escapePgPass(username), escapePgPass(password)));
        } catch (Exception ex) {
            throw ex;
        }

        //untuk windows buat juga yang disimpan di AppData
        if (OSInfo.isWindows()) {
            // On Windows the same entry is written to both the old "Application Data" path and
            // "AppData\Roaming", so either profile layout finds it.
            file = new File(String.format("%s%s%s", userHome, fileSeparator, getFileNameAlt()));
            if (file.exists()) {
                file.delete();
            }

            try {
                readWriteAlt.createFile(String.format("%s%s%s", userHome, fileSeparator, getFileNameAlt()));
                readWriteAlt.writeToFile(String.format("%s:%s:*:%s:%s", host, port, escapePgPass(username), escapePgPass(password)));
            } catch (Exception ex) {
                throw ex;
            }
        }

        // libpq ignores a .pgpass on Unix that group or others can read, so the mode must become
        // 0600. The command path comes from readWrite, so it only works after createFile has set
        // that path. Every system except Windows needs it.
        if (!OSInfo.isWindows()) {
            changeMod();
        }
    }

    /**
     * Periksa apakah terdapat direktori postgresql di dalam APPData/Roaming dan
     * Application Data ? Jika tidak ada. harus di buat dulu.
     */
    public void checkUserPostgresqlDir() {
        File file = new File(userHome + fileSeparator + "Application Data" + fileSeparator + "postgresql");
        if (!file.exists()) {
            file.mkdirs();
        }

        file = new File(userHome + fileSeparator + "AppData" + fileSeparator + "Roaming" + fileSeparator + "postgresql");
        if (!file.exists()) {
            file.mkdirs();
        }
    }

    /**
     * Hapus file pgpass
     */
    public void removeInfo() {
        // Deletes whatever files the last createInfo wrote. If createInfo was never called,
        // readWrite has no path set.
        readWrite.deleteFile();
        if (OSInfo.isWindows()) {
            readWriteAlt.deleteFile();
        }
    }

    private void changeMod() {
        String[] cmd = {"chmod", "0600", readWrite.getFilePath()};
        Process p;
        String result = "";
        try {
            p = Runtime.getRuntime().exec(cmd);

            BufferedReader input
                    = new BufferedReader(new InputStreamReader(p.getInputStream()));
            String line = null;
            // The chmod output is read until the end of the stream, which blocks until the process
            // closes its output; the text is collected but never used.
            while ((line = input.readLine()) != null) {
                result += line + "\n";
            }
            input.close();
        } catch (Exception ex) {
            logger.error("Failed chmod process", ex);
        }

    }

    private static String escapePgPass(String value) {
        return value.replace("\\", "\\\\").replace(":", "\\:");
    }

    private String getFileName() {
        return fileName;
    }

    private void setFileName(String fileName) {
        this.fileName = fileName;
    }

    private String getFileNameAlt() {
        return fileNameAlt;
    }

    private void setFileNameAlt(String fileNameAlt) {
        this.fileNameAlt = fileNameAlt;
    }

    @Override
    public void doUpdate() {
        // Dropping the singleton makes the next getInstance build a fresh object, which rereads
        // the user home and registers itself as an observer again.
        me = null;
    }

}
