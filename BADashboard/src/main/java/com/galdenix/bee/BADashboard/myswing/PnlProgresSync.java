/*
 * A Swing panel that shows a status label, a progress bar and a log area for one data sync run,
 * and relays that run's results to an optional outside listener. The constructor creates a
 * SyncAction and registers the panel as its progress listener, so the SyncAction drives the
 * display through the update callbacks. init and doPost each reset the display before starting
 * work on the SyncAction. actionFinish restores the cursor, shows a retry, failed or finished
 * state, and then calls the matching method on the SyncActionListener if one is set.
 */
package com.galdenix.bee.BADashboard.myswing;

import com.galdenix.bee.BADashboard.Interface.ProgresSyncListener;
import com.galdenix.bee.BADashboard.Interface.SyncActionListener;
import com.galdenix.bee.BADashboard.Sync.Util.SyncAction;
import com.galdenix.bee.ui.ScreenManager;
import com.galdenix.lib.i18n.LocaleInstance;
import com.galdenix.lib.i18n.ResourceGetter;
import com.jgoodies.validation.view.ValidationResultViewFactory;

import java.util.TimerTask;

import javax.swing.JTextArea;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class PnlProgresSync extends javax.swing.JPanel implements ResourceGetter, ProgresSyncListener {

    private static final Logger logger = LoggerFactory.getLogger(PnlProgresSync.class);
    /**
     * Daemon timer, so a pending post never keeps the JVM alive; the same timer thread serves
     * every doPost call.
     */
    private java.util.Timer timer = new java.util.Timer(true);
    private LocaleInstance l = LocaleInstance.getInstance();
    /**
     * May stay null, so each forwarding method checks it before calling and otherwise drops the
     * event.
     */
    private SyncActionListener syncActionListener;
    private SyncAction syncAction;

    /**
     * initComponents must run first, because the next lines use lbl, which it creates.
     */
    public PnlProgresSync() {
        initComponents();
        this.setOpaque(false);
        lbl.setIcon(ValidationResultViewFactory.getInfoIcon());
        syncAction = new SyncAction();
        syncAction.setProgresSyncListener(this);
    }

    public void setLbl(String l) {
        lbl.setText(l);
    }

    public void Stop(){
        syncAction.Stop();
    }
    
    /**
     * The display is reset and the busy cursor shown before the sync action is started with the
     * license key.
     */
    public void init(String licenseKey) {
        progresStart();
        syncAction.init(licenseKey);
        
    }

    /**
     * The value is set to 0 before the maximum is restored to 100, so the bar starts empty
     * whatever maximum the previous run left.
     */
    public void progresStart() {
        setCursorThinking();
        // Passing null empties the text area.
        txtLog.setText(null);
        lbl.setText("Mohon tunggu, proses sinkronisasi data sedang berjalan...");
        jProgressBar1.setString("Please Wait");
        jProgressBar1.setValue(0);
        jProgressBar1.setMaximum(100);
    }

    public JTextArea getTxtLog() {
        return txtLog;
    }

    public void setSyncActionListener(SyncActionListener syncActionListener) {
        this.syncActionListener = syncActionListener;
    }

    /**
     * Sets the busy cursor on both the panel and the text area; actionFinish restores both.
     */
    private void setCursorThinking() {
        ScreenManager.setCursorThinking(this);
        ScreenManager.setCursorThinking(txtLog);
    }

    /**
     * Runs the post on a background timer thread after a 100 ms delay, so the caller (normally the
     * event thread) returns at once and the busy cursor can show. The text area and label are then
     * changed on the event thread before the post runs on the timer thread.
     */
    public void doPost() {
        setCursorThinking();

        // The panel's single daemon timer field is reused for every call.
        java.util.Timer timer = this.timer;
        timer.schedule(new TimerTask() {
            public void run() {
                // The Runnable is handed to the event queue and waited for, so the text area and
                // label are changed on the event thread before the post starts.
                Runnable task = new Runnable() {
                    public void run() {
                        txtLog.setText(null);
                        lbl.setText("Mohon tunggu, proses sinkronisasi data sedang berjalan...");
                    }
                };
                try {
                    javax.swing.SwingUtilities.invokeAndWait(task);
                } catch (Exception e) {
                    logger.warn("Unable to reset the sync panel", e);
                }
                syncAction.doPost();
            }
        }, 100);
    }

    @Override
    public void updateLogger(String Text) {
        // Inserting at offset 0 puts the newest entry on top; after "a" and then "b" the area
        // reads "b\na\n".
        txtLog.insert(Text + "\n", 0);
    }

    @Override
    public void updateProgresValue(int value) {
        // The progress bar's model clamps the value to its current range, so 150 with a maximum of
        // 100 shows a full bar.
        jProgressBar1.setValue(value);
    }

    @Override
    public void updateProgresKet(String ket) {
        jProgressBar1.setString(ket);
    }

    @Override
    public void updateProgresMaxVal(int value) {
        // If the new maximum is below the current value, the model lowers the value to the new
        // maximum.
        jProgressBar1.setMaximum(value);
    }

    @Override
    public void actionFinish(boolean failedpost, boolean failed) {

        ScreenManager.setCursorDefault(this);
        ScreenManager.setCursorDefault(txtLog);

        if (failedpost) {
            ProgresRetry();
            if(null != syncActionListener){
                syncActionListener.actionRetry();
            }
        } else{
            if (failed) {
                ProgresFailed();
            } else {
                ProgresFinish();
            }
            if(null != syncActionListener){
                syncActionListener.actionFinish();
            }
        }
    }

    private void ProgresRetry() {
        jProgressBar1.setString("Gagal");
        setLbl("Sinkronisasi selesai");
    }

    private void ProgresFinish() {
        // Fills the bar to whatever maximum the sync last set, not to a fixed 100.
        jProgressBar1.setValue(jProgressBar1.getMaximum());
        jProgressBar1.setString("Completed");
        setLbl("Sinkronisasi selesai");
    }

    /**
     * Shows the same bar text and label as ProgresRetry; the two outcomes differ only in which
     * listener method actionFinish calls.
     */
    private void ProgresFailed() {
        jProgressBar1.setString("Gagal");
        setLbl("Sinkronisasi selesai");
    }

    /**
     * Each of the three lookups passes this panel's runtime class along with the key.
     */
    @Override
    public String getResourcesUI(String key) {
        return l.getMessageUI(this.getClass(), key);
    }

    @Override
    public String getResourcesBL(String key) {
        return l.getMessageBL(this.getClass(), key);
    }

    @Override
    public String getResourcesLib(String key) {
        return l.getMessageLib(this.getClass(), key);
    }
    
    @SuppressWarnings("unchecked")
    // <editor-fold defaultstate="collapsed" desc="Generated Code">
    private void initComponents() {

        lbl = new javax.swing.JLabel();
        jProgressBar1 = new javax.swing.JProgressBar();
        jScrollPane1 = new javax.swing.JScrollPane();
        txtLog = new javax.swing.JTextArea();

        lbl.setFont(new java.awt.Font("Dialog", 1, 10)); // NOI18N
        lbl.setForeground(new java.awt.Color(51, 51, 255));
        lbl.setText("Mohon tunggu, proses sinkronisasi data sedang berjalan...");

        // Without string painting, the texts set through setString would not show on the bar.
        jProgressBar1.setStringPainted(true);

        txtLog.setColumns(20);
        txtLog.setRows(5);
        jScrollPane1.setViewportView(txtLog);

        javax.swing.GroupLayout layout = new javax.swing.GroupLayout(this);
        this.setLayout(layout);
        layout.setHorizontalGroup(
            layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(javax.swing.GroupLayout.Alignment.TRAILING, layout.createSequentialGroup()
                .addGap(0, 0, 0)
                .addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.TRAILING)
                    .addComponent(lbl, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .addComponent(jScrollPane1, javax.swing.GroupLayout.Alignment.LEADING)
                    .addComponent(jProgressBar1, javax.swing.GroupLayout.DEFAULT_SIZE, 400, Short.MAX_VALUE))
                .addGap(0, 0, 0))
        );
        layout.setVerticalGroup(
            layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(javax.swing.GroupLayout.Alignment.TRAILING, layout.createSequentialGroup()
                .addGap(0, 0, 0)
                .addComponent(lbl, javax.swing.GroupLayout.PREFERRED_SIZE, 25, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(jProgressBar1, javax.swing.GroupLayout.PREFERRED_SIZE, 30, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(jScrollPane1, javax.swing.GroupLayout.DEFAULT_SIZE, 143, Short.MAX_VALUE))
        );
    }// </editor-fold>

    // Variables declaration - do not modify
    private javax.swing.JProgressBar jProgressBar1;
    private javax.swing.JScrollPane jScrollPane1;
    private javax.swing.JLabel lbl;
    private javax.swing.JTextArea txtLog;

    @Override
    public void actionSuccessMsg(String msg, String lastSync) {
        if(null != syncActionListener){
            syncActionListener.actionSuccessMsg(msg, lastSync);
        }
    }

    @Override
    public void actionErrorMsg(Exception msg, String lastSyn) {
        if(null != syncActionListener){
            syncActionListener.actionErrorMsg(msg, lastSyn);
        }
    }

    @Override
    public void setCanStop(boolean val) {
        if(null != syncActionListener){
            syncActionListener.setCanStop(val);
        }
    }

    @Override
    public void logMsg(StringBuffer msg) {
        if(null != syncActionListener){
            syncActionListener.logMsg(msg);
        }
    }
}
