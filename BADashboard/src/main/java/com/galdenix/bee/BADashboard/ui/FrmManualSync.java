/*
 * Guards against overlapping runs by checking two flags, the schedule's finish flag and
 * ManualSync's doSync. It then sets doSync and swaps the buttons before the panel's init starts
 * the run. The panel reports back through the listener methods: actionFinish and actionRetry clear
 * doSync and restore the buttons, setCanStop toggles Stop, and messages land on the panel label.
 */
package com.galdenix.bee.BADashboard.ui;

import com.galdenix.bee.BADashboard.Interface.SyncActionListener;
import com.galdenix.bee.BADashboard.Schedule.SyncSchedules;
import com.galdenix.bee.BADashboard.Sync.Util.ManualSync;
import com.galdenix.bee.BADashboard.myswing.PnlProgresSync;
import com.galdenix.bee.ui.UIMgr;

import java.awt.BorderLayout;
import java.awt.FlowLayout;

import javax.swing.JButton;
import javax.swing.JInternalFrame;
import javax.swing.JPanel;

/**
 * Manual sync window, one shared instance: Sync starts a run with the stored licence key unless
 * the scheduled sync is busy, Stop cancels it. ManualSync marks the run so the scheduler waits.
 */
public class FrmManualSync extends JInternalFrame implements SyncActionListener {

    /**
     * Created lazily under the class lock, and HIDE_ON_CLOSE keeps the same window and its state
     * after it is closed.
     */
    private static FrmManualSync instance;
    private final PnlProgresSync pnlProgresSync = new PnlProgresSync();
    private final JButton btnSync = new JButton("Sync");
    private final JButton btnStop = new JButton("Stop");

    public static synchronized FrmManualSync getInstance() {
        if (instance == null) {
            instance = new FrmManualSync();
        }
        return instance;
    }

    private FrmManualSync() {
        super("Sync BA Dashboard", true, true, true, true);
        setDefaultCloseOperation(HIDE_ON_CLOSE);
        pnlProgresSync.setSyncActionListener(this);
        // Stop starts disabled and is enabled only by startSync or setCanStop.
        btnStop.setEnabled(false);
        btnSync.addActionListener(e -> startSync());
        // Stop leaves btnSync disabled; only actionFinish or actionRetry enable it again.
        btnStop.addActionListener(e -> pnlProgresSync.Stop());
        JPanel buttons = new JPanel(new FlowLayout(FlowLayout.RIGHT));
        buttons.add(btnSync);
        buttons.add(btnStop);
        getContentPane().add(pnlProgresSync, BorderLayout.CENTER);
        getContentPane().add(buttons, BorderLayout.SOUTH);
        pack();
    }

    private void startSync() {
        // Either flag blocks the start: a scheduled run still in progress (finish flag false), or
        // a manual run already marked.
        if (!SyncSchedules.getInstance().getSyncSchedule().IsJobFinish() || ManualSync.getInstance().isDoSync()) {
            UIMgr.showMessageDialog("Sinkronisasi sedang berjalan");
            return;
        }
        // doSync is set before init, so a second click or the scheduler sees the run as taken even
        // while init is still working.
        ManualSync.getInstance().setDoSync(true);
        btnSync.setEnabled(false);
        btnStop.setEnabled(true);
        pnlProgresSync.init(null);
    }

    /**
     * A sync requested through the listener goes through the same busy check as the button.
     */
    public void actionSync() throws Exception {
        startSync();
    }

    public void actionRetry() {
        actionFinish();
    }

    public void actionFinish() {
        ManualSync.getInstance().setDoSync(false);
        btnSync.setEnabled(true);
        btnStop.setEnabled(false);
    }

    public void actionSuccessMsg(String msg, String lastdate) {
        pnlProgresSync.setLbl(msg);
    }

    public void actionErrorMsg(Exception e, String lastdate) {
        pnlProgresSync.setLbl(e.getMessage());
    }

    public void setCanStop(boolean canStop) {
        btnStop.setEnabled(canStop);
    }

    public void logMsg(StringBuffer text) {
    }
}
