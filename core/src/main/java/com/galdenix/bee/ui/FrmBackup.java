/*
 * Internal frame that hosts a PnlBackup panel and blocks its own input while a backup runs. It
 * registers as the panel's backup event listener and adopts the panel's glass pane as its own. The
 * start callback shows and focuses that pane, and the finish and cancel callbacks hide it. The
 * title is replaced by a localized resource after the components are built.
 */
package com.galdenix.bee.ui;

import com.galdenix.bee.ui.myswing.BackupRestoreEventListener;
import com.galdenix.lib.i18n.LocaleInstance;
import com.galdenix.lib.i18n.ResourceGetter;

import javax.swing.GroupLayout;
import javax.swing.JInternalFrame;

public class FrmBackup extends JInternalFrame
        implements BackupRestoreEventListener, ResourceGetter{

    LocaleInstance l = LocaleInstance.getInstance();
    
    /**
     * The order matters: initComponents must create pnlBackup1 before the listener and glass-pane
     * calls use it. Otherwise they would hit a null field.
     */
    public FrmBackup() {
        initComponents();
        initLang();
        pnlBackup1.addBackupEventListener(this);
        // Sizes the panel's glass pane to the frame's size after pack(), then installs it on this
        // frame, so the frame shows the panel's overlay.
        pnlBackup1.getGlassPane().setSize(this.getSize());
        this.setGlassPane(pnlBackup1.getGlassPane());
        
    }

    // <editor-fold defaultstate="collapsed" desc="Generated Code">//GEN-BEGIN:initComponents
    private void initComponents() {

        pnlBackup1 = new com.galdenix.bee.ui.PnlBackup();

        setClosable(true);
        setIconifiable(true);
        setMaximizable(true);
        setResizable(true);
        setTitle("Form Backup");

        GroupLayout layout = new GroupLayout(getContentPane());
        getContentPane().setLayout(layout);
        layout.setHorizontalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addComponent(pnlBackup1, GroupLayout.Alignment.TRAILING, GroupLayout.DEFAULT_SIZE, 422, Short.MAX_VALUE)
        );
        layout.setVerticalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addContainerGap()
                .addComponent(pnlBackup1, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );

        pack();
    }// </editor-fold>//GEN-END:initComponents

    /**
     * Makes the glass pane visible over the frame and gives it focus, so keyboard input goes to
     * the overlay rather than the panel's controls while the process runs.
     */
    public void processStarted(){
        this.getGlassPane().setVisible(true);
        this.getGlassPane().requestFocus();
    }
    
    /**
     * Hides the overlay again, so the panel's controls take input once more.
     */
    public void processFinished(){
        this.getGlassPane().setVisible(false);
    }
    
    /**
     * Cancelling ends the same way as finishing: the overlay is hidden.
     */
    public void processCanceled(){
        this.getGlassPane().setVisible(false);
    }
    
    // Variables declaration - do not modify//GEN-BEGIN:variables
    private com.galdenix.bee.ui.PnlBackup pnlBackup1;
    // End of variables declaration//GEN-END:variables

    private void initLang(){
        setTitle(getResourcesUI("title"));
    }


    @Override
    public String getResourcesUI(String key) {
        return l.getMessageUI(this.getClass(),key);
    }

    @Override
    public String getResourcesBL(String key) {
        return l.getMessageBL(this.getClass(),key);
    }

    @Override
    public String getResourcesLib(String key) {
        return l.getMessageLib(this.getClass(),key);
    }
}
