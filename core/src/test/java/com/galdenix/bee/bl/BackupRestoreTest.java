package com.galdenix.bee.bl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.galdenix.bee.CompanyDatabase;
import com.galdenix.bee.dl.DMUI;
import com.galdenix.bee.ui.myswing.BackupRestoreWorker;
import com.galdenix.bee.ui.myswing.StringUpdatableComponent;
import com.galdenix.lib.dx.BDM;
import java.awt.EventQueue;
import java.awt.Window;
import java.io.File;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.ResultSet;
import java.util.concurrent.ExecutionException;
import javax.swing.JDialog;
import javax.swing.JOptionPane;
import org.junit.Test;

/**
 * Sistem > Backup and Restore (WizardBackRest's worker): the company database is dumped with
 * pg_dump, and the file restored with pg_restore into a new database that gets its own profile.
 * A restore ends the program (System.exit), so it runs in a program of its own (main below).
 */
public class BackupRestoreTest {

    @Test
    public void backupIsRestoredIntoANewDatabase() throws Exception {
        String db = CompanyDatabase.open();
        CompanyData.insert("INSERT INTO city (cityid, cityname) VALUES ('BR17', 'Bandung')");
        closeMessages();
        File file = new File("target/backup-test.bee");
        file.delete();
        BackupRestoreWorker backup = new BackupRestoreWorker(BackupRestoreWorker.MODE_BACKUP, progress, file.getAbsolutePath());
        backup.execute();
        backup.get();
        assertTrue(file.length() > 0);

        String restored = db + "_r";
        java.lang.Process p = new ProcessBuilder(new File(System.getProperty("java.home"), "bin/java").getPath(),
                "-Duser.home=" + System.getProperty("user.home"), "-cp", System.getProperty("java.class.path"),
                BackupRestoreTest.class.getName(), db, file.getAbsolutePath(), restored).redirectErrorStream(true).redirectOutput(new File("target/restore-test.log")).start();
        assertEquals("the restore program's exit", 0, p.waitFor());
        assertFalse("the password file outlived the restore", new File(System.getProperty("user.home"), ".pgpass").exists());
        try (Connection c = DriverManager.getConnection("jdbc:postgresql://" + CompanyDatabase.HOST + "/" + restored,
                CompanyDatabase.USER, CompanyDatabase.PASSWORD);
                ResultSet rs = c.createStatement().executeQuery("SELECT cityname FROM city WHERE cityid = 'BR17'")) {
            assertTrue(rs.next());
            assertEquals("Bandung", rs.getString(1));
        }
        try (Connection c = DriverManager.getConnection("jdbc:postgresql://" + CompanyDatabase.HOST + "/postgres",
                CompanyDatabase.USER, CompanyDatabase.PASSWORD)) {
            c.createStatement().execute("DROP DATABASE " + restored);
        }
    }

    /** With backup-on-exit set, a backup ends the program and takes its password file along. */
    @Test
    public void backupOnExitLeavesNoPasswordFile() throws Exception {
        String db = CompanyDatabase.open();
        File file = new File("target/backup-exit-test.bee");
        file.delete();
        java.lang.Process p = new ProcessBuilder(new File(System.getProperty("java.home"), "bin/java").getPath(),
                "-Duser.home=" + System.getProperty("user.home"), "-cp", System.getProperty("java.class.path"),
                BackupRestoreTest.class.getName(), db, file.getAbsolutePath()).redirectErrorStream(true).redirectOutput(new File("target/backup-exit-test.log")).start();
        assertEquals("the backup program's exit", 0, p.waitFor());
        assertTrue(file.length() > 0);
        assertFalse("the password file outlived the backup", new File(System.getProperty("user.home"), ".pgpass").exists());
    }

    /** A backup that pg_dump cannot write (its folder does not exist) fails and is not reported as done. */
    @Test
    public void failedBackupIsNotReportedAsDone() throws Exception {
        CompanyDatabase.open();
        Thread closer = closeDialogs();
        try {
            File file = new File("target/no-such-folder/backup-test.bee");
            BackupRestoreWorker backup = new BackupRestoreWorker(BackupRestoreWorker.MODE_BACKUP, progress, file.getAbsolutePath());
            backup.execute();
            try {
                backup.get();
                fail("the failed backup was reported as done");
            } catch (ExecutionException expected) {
                // the worker ended with the backup's failure
            }
        } finally {
            closer.interrupt();
        }
    }

    /** Closes every dialog the worker shows (its error dialog too), as a user's OK does. */
    private static Thread closeDialogs() {
        Thread t = new Thread(() -> {
            while (true) {
                EventQueue.invokeLater(() -> {
                    for (Window w : Window.getWindows()) {
                        if (w instanceof JDialog && w.isShowing()) {
                            w.dispose();
                        }
                    }
                });
                try {
                    Thread.sleep(300);
                } catch (InterruptedException e) {
                    return;
                }
            }
        });
        t.setDaemon(true);
        t.start();
        return t;
    }

    /**
     * The restore as Sistem > Restore runs it, logged in on DB: "Restore ke database baru" NEW from
     * FILE; with no NEW, the backup to FILE as Sistem > Backup runs it with backup-on-exit set.
     */
    public static void main(String[] a) throws Exception {
        DMUI dm = (DMUI) BDM.getDefault();
        dm.setGetFromConfig(false);
        DMUI.setVHostname(CompanyDatabase.HOST);
        DMUI.setVDBName(a[0]);
        DMUI.setVUsername(CompanyDatabase.USER);
        DMUI.setVPassword(CompanyDatabase.PASSWORD);
        closeMessages();
        BLDynamic.BACKUP_ON_EXIT = a.length == 2;
        BackupRestoreWorker worker = a.length == 2 ? new BackupRestoreWorker(BackupRestoreWorker.MODE_BACKUP, progress, a[1])
                : new BackupRestoreWorker(BackupRestoreWorker.MODE_RESTORE, progress, a[1], a[2],
                CompanyDatabase.USER, CompanyDatabase.HOST, CompanyDatabase.PASSWORD.toCharArray());
        worker.execute();
        try {
            worker.get();
        } finally {
            // reached only when the worker did not end the program
            System.exit(1);
        }
    }

    /** The wizard's progress text: the tools' messages, read until each tool ends. */
    private static final StringUpdatableComponent progress = line -> { };

    /** Closes the worker's message dialogs (backup done, restore done) as a user's OK does. */
    private static void closeMessages() {
        Thread t = new Thread(() -> {
            while (true) {
                EventQueue.invokeLater(() -> {
                    for (Window w : Window.getWindows()) {
                        if (w instanceof JDialog && w.isShowing()
                                && ((JDialog) w).getContentPane().getComponentCount() > 0
                                && ((JDialog) w).getContentPane().getComponent(0) instanceof JOptionPane) {
                            w.dispose();
                        }
                    }
                });
                try {
                    Thread.sleep(300);
                } catch (InterruptedException e) {
                    return;
                }
            }
        });
        t.setDaemon(true);
        t.start();
    }
}
