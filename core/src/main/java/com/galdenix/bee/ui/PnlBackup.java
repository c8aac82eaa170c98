/*
 * Backs up the selected profile's database from a button. start asks for a file, then runs the
 * list from command as an external process on a SwingWorker thread. Listeners hear processCanceled
 * if the dialog is dismissed. Otherwise they hear processStarted before the run and
 * processFinished after it, whatever the outcome. Subclasses override only command and chooseSave,
 * which picks a save or an open dialog.
 */
package com.galdenix.bee.ui;

import com.galdenix.bee.confui.Config;
import com.galdenix.bee.confui.ConfiguratorMgr;
import com.galdenix.bee.ui.myswing.BackupRestoreEventListener;
import com.galdenix.lib.i18n.LocaleInstance;

import java.awt.BorderLayout;
import java.awt.Component;
import java.io.File;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JButton;
import javax.swing.JFileChooser;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingWorker;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Backs up the database of the selected profile into a file with PostgreSQL's pg_dump (custom
 * format, read back by PnlRestore).
 */
public class PnlBackup extends JPanel {

    private static final Logger LOGGER = LoggerFactory.getLogger(PnlBackup.class);
    protected final LocaleInstance l = LocaleInstance.getInstance();
    protected final List<BackupRestoreEventListener> listeners = new ArrayList<>();
    protected final JPanel glassPane = new JPanel();
    protected final JLabel lblStatus = new JLabel(" ");

    public PnlBackup() {
        glassPane.setOpaque(false);
        setLayout(new BorderLayout(4, 4));
        // The message key is looked up under the runtime class, and the default text follows it
        // too, so the same constructor gives PnlRestore a Restore button.
        JButton btn = new JButton(l.getMessageUI(getClass(), "btnStart.text", getClass() == PnlBackup.class ? "Backup" : "Restore"));
        btn.addActionListener(e -> start());
        add(btn, BorderLayout.NORTH);
        add(lblStatus, BorderLayout.CENTER);
    }

    public void addBackupEventListener(BackupRestoreEventListener listener) {
        listeners.add(listener);
    }

    public Component getGlassPane() {
        return glassPane;
    }

    /** Command that runs for the chosen file on the selected profile's database. */
    protected List<String> command(Config c, File file) {
        List<String> cmd = new ArrayList<>();
        cmd.add("pg_dump");
        // -Fc writes pg_dump's custom archive format, the input PnlRestore hands to pg_restore.
        cmd.add("-Fc");
        cmd.add("-h");
        cmd.add(c.getHostName());
        cmd.add("-U");
        cmd.add(c.getUserName());
        cmd.add("-f");
        cmd.add(file.getAbsolutePath());
        cmd.add(c.getDbName());
        return cmd;
    }

    protected boolean chooseSave() {
        return true;
    }

    private void start() {
        JFileChooser chooser = new JFileChooser();
        int rv = chooseSave() ? chooser.showSaveDialog(this) : chooser.showOpenDialog(this);
        if (rv != JFileChooser.APPROVE_OPTION) {
            for (BackupRestoreEventListener listener : listeners) {
                listener.processCanceled();
            }
            return;
        }
        final Config config = ConfiguratorMgr.getDefaultConfigurator().getSelectedConfig();
        final File file = chooser.getSelectedFile();
        for (BackupRestoreEventListener listener : listeners) {
            listener.processStarted();
        }
        new SwingWorker<Integer, Void>() {
            @Override
            protected Integer doInBackground() throws Exception {
                ProcessBuilder pb = new ProcessBuilder(command(config, file));
                // Passing the password in the environment keeps it out of the argument list;
                // inheritIO then sends the tool's output and any prompt to this program's own
                // console.
                pb.environment().put("PGPASSWORD", config.getPassword());
                pb.inheritIO();
                // Blocks the worker thread until the tool exits and returns its exit code, 0
                // meaning success.
                return pb.start().waitFor();
            }

            @Override
            protected void done() {
                try {
                    // done runs on the event thread. There get yields the exit code, or rethrows
                    // what doInBackground threw, for example when the tool cannot be started; such
                    // errors go to the dialog.
                    lblStatus.setText(get() == 0 ? "OK: " + file : "Error " + get());
                } catch (Exception ex) {
                    UIMgr.showErrorDialog(ex.getMessage(), ex, PnlBackup.this, LOGGER);
                }
                for (BackupRestoreEventListener listener : listeners) {
                    listener.processFinished();
                }
            }
        }.execute();
    }
}
