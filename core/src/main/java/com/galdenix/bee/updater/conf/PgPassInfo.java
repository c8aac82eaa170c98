/*
 * Writes a PostgreSQL password file in the user's home folder, so the client can connect to a
 * given host and port without prompting. On Windows it writes two copies, in the "Application
 * Data" and "AppData/Roaming" folders, after making sure those folders exist. Elsewhere it writes
 * ".pgpass" and restricts it with chmod. One shared instance is registered with InstanceMgr, whose
 * doUpdate call drops it.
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

    private final static Logger logger = LoggerFactory.getLogger(PgPassInfo.class);
    
    private static PgPassInfo me = null;

    private final TextFileReadWrite readWrite;
    private final TextFileReadWrite readWriteAlt;   
    private final String userHome;
    /**
     * This reads FileInfo's singleton when the object is built, so FileInfo is set up first.
     */
    private final String fileSeparator = FileInfo.getInstance().getFileSeparator();
    private String fileName;
    private String fileNameAlt;
    
    
    public PgPassInfo() {
        this.readWrite = new TextFileReadWrite();
        this.readWriteAlt = new TextFileReadWrite();
        this.userHome = FileInfo.getInstance().getUserHome();
    }

    public static synchronized PgPassInfo getInstance() {
        if (me == null) {
            me = new PgPassInfo();

            // Registration happens only when the instance is first created, so an instance dropped
            // by doUpdate is registered again on the next call.
            InstanceMgr.getInstance().addObserver(me);
        }
        return me;
    }

    public void createInfo(String host, String port, String user, String pass) throws Exception {
        
        // The Windows folders are created before the file names are set, so createFile has a
        // parent folder to write into.
        if (OSInfo.isWindows()) {
            
            checkUserPostgresqlDir();
            
            // Windows
            this.setFileName("Application Data" + fileSeparator + "postgresql" + fileSeparator + "pgpass.conf");
            this.setFileNameAlt("AppData" + fileSeparator + "Roaming" + fileSeparator + "postgresql" + fileSeparator + "pgpass.conf");
            
        } else {
            
            if (OSInfo.isLinux()) {
                // Linux
                this.setFileName(".pgpass");
            } else {
                
                // Other OS -  same as Linux
                this.setFileName(".pgpass");
            }
        }
    
        // Any existing file at the target path is deleted before a new one is created.
        File file = new File(String.format("%s%s%s",
                userHome, fileSeparator, this.getFileName()));
        if (file.exists()) {
            file.delete();
        }
        try {
            readWrite.createFile(String.format("%s%s%s",
                    this.userHome, this.fileSeparator, this.getFileName()));
            // The line has the form host:port:*:user:password. The "*" matches any database name,
            // in the standard password-file format.
            readWrite.writeToFile(String.format("%s:%s:*:%s:%s",
                    host, port, escapePgPass(user), escapePgPass(pass)));
        } catch (Exception ex) {
            throw ex;
        }

        // The second copy gets the same line, so both Windows locations hold the same entry.
        if (OSInfo.isWindows()) {
            
            file = new File(String.format("%s%s%s",
                    userHome, fileSeparator, this.getFileNameAlt()));
            if (file.exists()) {
                file.delete();
            }
            try {
                readWriteAlt.createFile(String.format("%s%s%s",
                        this.userHome, this.fileSeparator, this.getFileNameAlt()));
                readWriteAlt.writeToFile(String.format("%s:%s:*:%s:%s",
                        host, port, escapePgPass(user), escapePgPass(pass)));
            } catch (Exception ex){
                throw ex;
            }
        }
        
        // Every system except Windows; the file is set to 0600 because psql skips a password file
        // that others can read.
        if (!OSInfo.isWindows()) {
            changeMod();
        }
        
    }

    // creates the "Application Data" and "AppData/Roaming" postgresql folders if they do not exist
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

    private void changeMod() {
        
        String result = "";
        
        try {
            // The chmod output is read until the stream ends. A failure is only logged, so
            // createInfo still returns normally.
            Process p = Runtime.getRuntime().exec(new String[] {"chmod", "0600", readWrite.getFilePath()});
            String line;
            BufferedReader input
                    = new BufferedReader(new InputStreamReader(p.getInputStream()));
            while ((line = input.readLine()) != null) {
                result += line + "\n";
            }
            input.close();
        } catch (Exception ex) {
            logger.error("Failed chmod process", ex);
        }
    }

    /**
     * Backslashes are escaped before colons, so the backslashes added for colons are not doubled.
     * For example, "a:b\c" becomes "a\:b\\c".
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
        me = null;
    }

}
