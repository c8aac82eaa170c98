/*
 * Writes a PostgreSQL password file in the user's home so that client tools can log in without a
 * prompt. createInfo picks the file name by OS, deletes any existing file, and writes one
 * host:port:*:user:password line. On Windows it writes a second copy under AppData\Roaming;
 * elsewhere it runs chmod on the first file. The shared instance registers with InstanceMgr, whose
 * notification clears it so the next getInstance builds a new one. removeInfo and changeMod work
 * through the TextFileReadWrite objects that createInfo used.
 */
package com.galdenix.bee.updater.conf;

import com.galdenix.bee.updater.bl.InstanceObserver;
import com.galdenix.bee.updater.bl.TextFileReadWrite;
import com.galdenix.lib.OSInfo;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class PgPassInfo implements InstanceObserver {

    private static final Logger logger = LoggerFactory.getLogger(PgPassInfo.class);

    private static PgPassInfo me = null;
    private final TextFileReadWrite readWrite;
    private final TextFileReadWrite readWriteAlt;

    private String fileName;
    private String fileNameAlt;
    private final String userHome;
    /**
     * Taken from the FileInfo singleton when this object is built.
     */
    private final String fileSeparator = FileInfo.getInstance().getFileSeparator();

    public PgPassInfo() {
        readWrite = new TextFileReadWrite();
        readWriteAlt = new TextFileReadWrite();
        userHome = FileInfo.getInstance().getUserHome();
    }

    public static synchronized PgPassInfo getInstance() {
        if (me == null) {
            me = new PgPassInfo();
            InstanceMgr.getInstance().addObserver(me);
        }
        return me;
    }

    public void createInfo(String host, String user, String pass) throws Exception {
        final String dbHost;

        // Windows gets two file names, one under Application Data and one under AppData\Roaming,
        // and both are written below after their folders are ensured.
        if (OSInfo.isWindows()) {
            checkUserPostgresqlDir();
            setFileName("Application Data" + fileSeparator + "postgresql" + fileSeparator + "pgpass.conf");
            setFileNameAlt("AppData" + fileSeparator + "Roaming" + fileSeparator + "postgresql" + fileSeparator + "pgpass.conf");
        } else if (OSInfo.isLinux()) {
            setFileName(".pgpass");
        } else {
            setFileName(".pgpass");
        }

        // A host of "db1:5433" gives host db1 and port 5433, while a plain "db1" keeps port 5432.
        // With more than one colon, only the first two parts are used.
        String[] hostData = host.split(":");
        String port = "5432";

        if (hostData.length > 1) {
            dbHost = hostData[0];
            port = hostData[1];
        } else {
            dbHost = host;
        }

        File file = new File(String.format("%s%s%s", userHome, fileSeparator, getFileName()));

        // Any previous file, with every entry in it, is removed before the new file is created.
        if (file.exists()) {
            file.delete();
        }

        try {
            readWrite.createFile(String.format("%s%s%s", userHome, fileSeparator, getFileName()));
            // The * in the database field matches every database. Only the user and the password
            // are escaped; the host and port are written as given.
            readWrite.writeToFile(String.format("%s:%s:*:%s:%s", dbHost, port, escapePgPass(user), escapePgPass(pass)));
        } catch (Exception e) {
            throw e;
        }

        if (OSInfo.isWindows()) {
            file = new File(String.format("%s%s%s", userHome, fileSeparator, getFileNameAlt()));
            if (file.exists()) {
                file.delete();
            }
            try {
                readWriteAlt.createFile(String.format("%s%s%s", userHome, fileSeparator, getFileNameAlt()));
                readWriteAlt.writeToFile(String.format("%s:%s:*:%s:%s", dbHost, port, escapePgPass(user), escapePgPass(pass)));
            } catch (Exception e) {
                throw e;
            }
        }

        // Permissions are narrowed to 0600 on every system except Windows.
        if (!OSInfo.isWindows()) {
            changeMod();
        }

    }

    /**
     * mkdirs also creates any missing parent folders, so both locations exist before the files are
     * written.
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

    public void removeInfo() {
        readWrite.deleteFile();
        if (OSInfo.isWindows()) {
            readWriteAlt.deleteFile();
        }
    }

    /**
     * Only the primary file's path, taken from readWrite, is passed to chmod. The process output
     * is read to its end before the stream is closed.
     */
    private void changeMod() {
        String result = "";

        try {
            Process p = Runtime.getRuntime().exec(new String[] {"chmod", "0600", readWrite.getFilePath()});
            BufferedReader input = new BufferedReader(new InputStreamReader(p.getInputStream()));
            String line;
            while ((line = input.readLine()) != null) {
                result += line + "\n";
            }
            input.close();
        } catch (Exception ex) {
            logger.error("Failed chmod process", ex);
        }
    }

    /**
     * Backslashes are doubled before colons are escaped, so the backslashes added for colons are
     * not doubled again: a:b\c becomes a\:b\\c.
     */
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
        // Clears the cached instance so the next getInstance builds and registers a fresh one.
        me = null;
    }

}
