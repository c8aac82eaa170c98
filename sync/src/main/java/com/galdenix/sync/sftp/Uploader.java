/*
 * Opens an FTP connection over explicit TLS when constructed, logs in, protects the data channel,
 * switches to passive binary mode and changes to the configured folder, then stores files there
 * one at a time. Connection settings are read from the registry when the object is created. Each
 * failure in connect is printed or leads to a disconnect rather than being thrown, so callers
 * learn of it only when upload returns false.
 */
package com.galdenix.sync.sftp;

import com.galdenix.bee.bl.Reg;
import com.galdenix.sync.cons.BRICons;
import com.galdenix.sync.event.MessageEvent;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.logging.Level;
import java.util.logging.Logger;

import org.apache.commons.net.ftp.FTP;
import org.apache.commons.net.ftp.FTPSClient;
import org.bushe.swing.event.EventBus;

public class Uploader {

    String SFTPHOST = Reg.getInstance().getValueString(BRICons.HOST);
    int SFTPPORT = Reg.getInstance().getValueInt(BRICons.PORT);
    String SFTPUSER = Reg.getInstance().getValueString(BRICons.USER);
    String SFTPPASS = Reg.getInstance().getValueString(BRICons.PASS);
    String SFTPWORKINGDIR = Reg.getInstance().getValueString(BRICons.DIREKTORI);
    int SFTPTIMEOUT = Reg.getInstance().getValueInt(BRICons.TIMEOUT);

    /**
     * The second argument, false, selects explicit TLS, which is negotiated on the plain control
     * connection.
     */
    FTPSClient ftp = new FTPSClient("TLS", false);

    public Uploader() {
        connect();
    }

    public void connect() {

        try {
            ftp.setConnectTimeout(SFTPTIMEOUT);
            // A port of -1 makes the client use its default FTP port.
            if (SFTPPORT != -1) {
                ftp.connect(SFTPHOST, SFTPPORT);
            } else {
                ftp.connect(SFTPHOST);
            }

            System.out.println(ftp.getReplyString());

            boolean loggedIn = ftp.login(SFTPUSER, SFTPPASS);
            System.out.println(ftp.getReplyString());
            if (!loggedIn) {
                disconect();
                return;
            }

            // PBSZ 0 must come before PROT P, which encrypts the data connection as well.
            ftp.execPBSZ(0);
            System.out.println(ftp.getReplyString());

            ftp.execPROT("P");
            System.out.println(ftp.getReplyString());

            ftp.enterLocalPassiveMode();
            System.out.println(ftp.getReplyString());
            System.out.println(ftp.getReplyString());

            // Binary mode keeps the zip bytes unchanged in transit.
            ftp.setFileType(FTP.BINARY_FILE_TYPE);

            if (!ftp.changeWorkingDirectory(SFTPWORKINGDIR)) {
                System.out.println(ftp.getReplyString());
                disconect();
                return;
            }
            System.out.println(ftp.printWorkingDirectory());

        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /** Returns whether the server took the file. */
    public boolean upload(File f) {

        if (ftp.isConnected()) {
            try {
                InputStream inputStream = new FileInputStream(f);
                boolean stored;
                // The stream is closed even if storeFile throws.
                try {
                    // The file is stored under its bare name in the current working folder.
                    stored = ftp.storeFile(f.getName(), inputStream);
                } finally {
                    inputStream.close();
                }
                System.out.println(ftp.getReplyString());
                return stored;
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        } else {
            EventBus.publish(new MessageEvent("Tidak ada koneksi untuk upload file"));
        }
        return false;
    }

    public void disconect() {
        try {
            ftp.disconnect();
        } catch (IOException ex) {
            Logger.getLogger(Uploader.class.getName()).log(Level.SEVERE, null, ex);
        }

    }

}
