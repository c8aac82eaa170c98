/*
 * Hosts the progress panel and acts as its listener. StartSync clears the schedule's finish flag
 * before the panel's init begins the run, and actionFinish or actionRetry set it again, which is
 * how the schedule learns the run ended. Success and error messages go to the panel label, while
 * stop control and log text are ignored.
 */
package com.galdenix.bee.BADashboard.ui;

import com.galdenix.bee.BADashboard.Interface.SyncActionListener;
import com.galdenix.bee.BADashboard.Schedule.SyncSchedules;
import com.galdenix.bee.BADashboard.myswing.PnlProgresSync;

import java.awt.BorderLayout;

import javax.swing.JInternalFrame;

/**
 * Window of one scheduled sync run, opened by SyncJob. The schedule counts as busy from StartSync
 * until the run ends.
 */
public class FrmAutoSync extends JInternalFrame implements SyncActionListener {

    private final PnlProgresSync pnlProgresSync = new PnlProgresSync();

    public FrmAutoSync() {
        super("Sync BA Dashboard (otomatis)", true, true, true, true);
        pnlProgresSync.setSyncActionListener(this);
        getContentPane().add(pnlProgresSync, BorderLayout.CENTER);
        pack();
    }

    public void StartSync() {
        // The flag is cleared before init so it already reads false while the run is in progress;
        // nothing here sets it back if init throws.
        SyncSchedules.getInstance().getSyncSchedule().setJobFinish(false);
        pnlProgresSync.init(null);
    }

    public void actionSync() throws Exception {
        StartSync();
    }

    /**
     * A retry counts as the end of the run, so the schedule is freed and no new attempt starts
     * from this window.
     */
    public void actionRetry() {
        actionFinish();
    }

    public void actionFinish() {
        SyncSchedules.getInstance().getSyncSchedule().setJobFinish(true);
    }

    public void actionSuccessMsg(String msg, String lastdate) {
        pnlProgresSync.setLbl(msg);
    }

    public void actionErrorMsg(Exception e, String lastdate) {
        pnlProgresSync.setLbl(e.getMessage());
    }

    /**
     * This window has no Stop button, so there is nothing to enable or disable.
     */
    public void setCanStop(boolean canStop) {
    }

    public void logMsg(StringBuffer text) {
    }
}
