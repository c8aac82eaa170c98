/*
 * Reuses the whole backup flow of PnlBackup, changing only the file dialog to an open dialog and
 * the command to pg_restore. --clean drops the database objects before recreating them from the
 * archive, and -d names the target database. addRestoreEventListener fills the same listener list
 * as addBackupEventListener.
 */
package com.galdenix.bee.ui;

import com.galdenix.bee.confui.Config;
import com.galdenix.bee.ui.myswing.BackupRestoreEventListener;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * Restores a backup file made by PnlBackup into the database of the selected profile with
 * pg_restore.
 */
public class PnlRestore extends PnlBackup {

    public void addRestoreEventListener(BackupRestoreEventListener listener) {
        listeners.add(listener);
    }

    @Override
    protected List<String> command(Config c, File file) {
        List<String> cmd = new ArrayList<>();
        cmd.add("pg_restore");
        cmd.add("--clean");
        cmd.add("-h");
        cmd.add(c.getHostName());
        cmd.add("-U");
        cmd.add(c.getUserName());
        cmd.add("-d");
        cmd.add(c.getDbName());
        cmd.add(file.getAbsolutePath());
        return cmd;
    }

    @Override
    protected boolean chooseSave() {
        return false;
    }
}
