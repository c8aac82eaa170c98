/*
 * Maintains Ekspedisi records in a stock-in-transit form. The dataset of one Ekspedisi table backs
 * an id field, a name field and an active checkbox, and the toolbar drives new, open, save, cancel
 * and delete through the TransactionForm methods. One BdbState is shared with the toolbar, and
 * each do method moves it between 0 (rows emptied), 1 (new record) and 2 (opened record).
 * propertyChange turns those values into enabling or disabling the edit panel. Records are picked
 * through DlgEkspedisi and written back with saveChanges.
 */
package com.galdenix.bee.transit.ui;

import com.galdenix.bee.bl.BTSDetail;
import com.galdenix.bee.transit.bl.Ekspedisi;
import com.galdenix.bee.transit.ui.dlg.DlgEkspedisi;
import com.galdenix.bee.ui.JBToolbarValidatorImpl;
import com.galdenix.bee.ui.ScreenManager;
import com.galdenix.bee.ui.UIMgr;
import com.galdenix.bee.ui.abstraction.TransactionForm;
import com.galdenix.bee.ui.myswing.InternalFrameTrans;
import com.galdenix.bee.ui.myswing.JFormLabel;
import com.galdenix.lib.BUtil;
import com.galdenix.lib.dbswing.BdbState;
import com.galdenix.lib.dbswing.JBToolbar;
import com.galdenix.lib.dbswing.JBToolbarEvent;
import com.galdenix.lib.dbswing.JBToolbarListener;
import com.galdenix.lib.dbswing.JBdbTextField;
import com.galdenix.lib.dx.provider.BTableProvider;
import com.galdenix.lib.i18n.LocaleInstance;
import com.galdenix.lib.security.BAuthMgr;
import com.borland.dbswing.JdbCheckBox;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

import javax.swing.GroupLayout;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.LayoutStyle;

/**
 * Implements TransactionForm so the toolbar actions have do methods to call, and
 * PropertyChangeListener so it can follow its own state object.
 */
public class FrmEkspedisi extends InternalFrameTrans implements
        TransactionForm, PropertyChangeListener {

    /**
     * Shared with jBToolbar1 in initMaster. The do methods set it to 0 after save, cancel or
     * delete, 1 for a new record and 2 for an opened one, and propertyChange enables the panel for
     * 1 and 2 only.
     */
    private final BdbState state = new BdbState();
    /**
     * Passed to the toolbar together with the default BAuthMgr in initMaster.
     */
    private static final String OBJID = "SIT-001";
    /**
     * Its dataset is the only data source for both text fields and the checkbox, so every do
     * method acts on its current row.
     */
    private final Ekspedisi ekspedisi = BTableProvider.
            createTable(Ekspedisi.class);
    /**
     * Supplies the localized success and failure messages shown by doDelete.
     */
    private final LocaleInstance l = LocaleInstance.getInstance();
    private JBToolbar jBToolbar1;
    private JBToolbarValidatorImpl jBToolbarValidatorImpl1;
    private JBdbTextField jBdbTextField1;
    private JBdbTextField jBdbTextField2;
    private JFormLabel jFormLabel1;
    private JLabel jLabel3;
    private JLabel jLabel4;
    private JPanel jPanel1;
    private JdbCheckBox jdbCheckBox1;

    /**
     * Creates new form FrmEkspedisi
     */
    public FrmEkspedisi() {
        initComponents();
        // Runs after initComponents because it configures jBToolbar1, which must already exist.
        initMaster();
    }

    private void initMaster() {
        // Hands the shared state object to the toolbar; the do methods change it afterwards.
        jBToolbar1.setState(state);
        jBToolbar1.setObjid(OBJID);
        jBToolbar1.setAuthMgr(BAuthMgr.getDefault());

        // Registered before the first setState so the setState(0) below can reach propertyChange,
        // which disables the panel for 0.
        state.addPropertyChangeListener("state", this);

        state.setState(BdbState.STATE_DEFAULT);
    }

    private void initComponents() {

        jBToolbarValidatorImpl1 = new JBToolbarValidatorImpl();
        jBToolbar1 = new JBToolbar();
        jPanel1 = new JPanel();
        jBdbTextField1 = new JBdbTextField();
        jBdbTextField2 = new JBdbTextField();
        jdbCheckBox1 = new JdbCheckBox();
        jLabel3 = new JLabel();
        jLabel4 = new JLabel();
        jFormLabel1 = new JFormLabel();

        setClosable(true);
        setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);
        setIconifiable(true);
        setTitle("Ekspedisi | Stock In Transit");
        setToolTipText("");

        // Void, print and refresh are disabled and their listener bodies below are empty, so
        // doVoid, doPrint and doRefresh, which throw UnsupportedOperationException, are not
        // reached from this toolbar.
        jBToolbar1.setEnablePrint(false);
        jBToolbar1.setEnableRefresh(false);
        jBToolbar1.setEnableVoid(false);
        // Each remaining toolbar action is forwarded to a private handler that calls the matching
        // do method.
        jBToolbar1.addJBToolbarListener(new JBToolbarListener() {

            public void toolbarNewPerformed(JBToolbarEvent evt) {
                jBToolbar1ToolbarNewPerformed(evt);
            }

            public void toolbarOpenPerformed(JBToolbarEvent evt) {
                jBToolbar1ToolbarOpenPerformed(evt);
            }

            public void toolbarEditPerformed(JBToolbarEvent evt) {
                jBToolbar1ToolbarEditPerformed(evt);
            }

            public void toolbarSavePerformed(JBToolbarEvent evt) {
                jBToolbar1ToolbarSavePerformed(evt);
            }

            public void toolbarCancelPerformed(JBToolbarEvent evt) {
                jBToolbar1ToolbarCancelPerformed(evt);
            }

            public void toolbarDeletePerformed(JBToolbarEvent evt) {
                jBToolbar1ToolbarDeletePerformed(evt);
            }

            public void toolbarVoidPerformed(JBToolbarEvent evt) {
            }

            public void toolbarPrintPerformed(JBToolbarEvent evt) {
            }

            public void toolbarRefreshPerformed(JBToolbarEvent evt) {
            }
        });

        jPanel1.setBackground(new java.awt.Color(204, 204, 204));
        jPanel1.setBorder(javax.swing.BorderFactory.createLineBorder(new java.awt.Color(153, 153, 153)));

        // The two fields and the checkbox bind to the columns ekspedisiid, ekspedisiname and
        // active of the same dataset, so all three show and edit its current row.
        jBdbTextField1.setColumnName("ekspedisiid");
        jBdbTextField1.setDataSet(ekspedisi.getDataSet());

        jBdbTextField2.setColumnName("ekspedisiname");
        jBdbTextField2.setDataSet(ekspedisi.getDataSet());

        jdbCheckBox1.setBorder(javax.swing.BorderFactory.createEmptyBorder(0, 0, 0, 0));
        jdbCheckBox1.setText("Aktif");
        jdbCheckBox1.setColumnName("active");
        jdbCheckBox1.setDataSet(ekspedisi.getDataSet());
        jdbCheckBox1.setFont(new java.awt.Font("Bitstream Vera Sans", 0, 11)); // NOI18N
        jdbCheckBox1.setMargin(new java.awt.Insets(0, 0, 0, 0));
        jdbCheckBox1.setOpaque(false);

        jLabel3.setFont(new java.awt.Font("Bitstream Vera Sans", 0, 11)); // NOI18N
        // Label texts come from NbBundle resources looked up relative to FrmEkspedisi.class.
        jLabel3.setText(org.openide.util.NbBundle.getMessage(FrmEkspedisi.class, "FrmPegawai.jLabel3.text")); // NOI18N

        jLabel4.setFont(new java.awt.Font("Bitstream Vera Sans", 0, 11)); // NOI18N
        jLabel4.setText(org.openide.util.NbBundle.getMessage(FrmEkspedisi.class, "FrmPegawai.jLabel3.text_1")); // NOI18N

        GroupLayout jPanel1Layout = new GroupLayout(jPanel1);
        jPanel1.setLayout(jPanel1Layout);
        // The labels share a right-aligned column 17 pixels in, and the fields follow at a fixed
        // width of 232. The checkbox sits on its own row, 124 pixels in, roughly under the fields.
        jPanel1Layout.setHorizontalGroup(
            jPanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(jPanel1Layout.createSequentialGroup()
                .addGroup(jPanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addGroup(jPanel1Layout.createSequentialGroup()
                        .addGap(17, 17, 17)
                        .addGroup(jPanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                            .addComponent(jLabel4, GroupLayout.Alignment.TRAILING)
                            .addComponent(jLabel3, GroupLayout.Alignment.TRAILING))
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addGroup(jPanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                            .addComponent(jBdbTextField1, GroupLayout.PREFERRED_SIZE, 232, GroupLayout.PREFERRED_SIZE)
                            .addComponent(jBdbTextField2, GroupLayout.PREFERRED_SIZE, 232, GroupLayout.PREFERRED_SIZE)))
                    .addGroup(jPanel1Layout.createSequentialGroup()
                        .addGap(124, 124, 124)
                        .addComponent(jdbCheckBox1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)))
                .addGap(88, 88, 88))
        );
        // The id row and the name row are each aligned on the text baseline, then the checkbox
        // follows after a wider gap; the bottom container gap absorbs any extra height.
        jPanel1Layout.setVerticalGroup(
            jPanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(jPanel1Layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(jPanel1Layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(jBdbTextField1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .addComponent(jLabel3))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(jPanel1Layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(jBdbTextField2, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .addComponent(jLabel4))
                .addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
                .addComponent(jdbCheckBox1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );

        jFormLabel1.setText(org.openide.util.NbBundle.getMessage(FrmEkspedisi.class, "FrmStockInList.jFormLabel1.text")); // NOI18N

        GroupLayout layout = new GroupLayout(getContentPane());
        getContentPane().setLayout(layout);
        layout.setHorizontalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addComponent(jBToolbar1, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
            .addGroup(GroupLayout.Alignment.TRAILING, layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addComponent(jPanel1, GroupLayout.Alignment.TRAILING, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .addComponent(jFormLabel1, GroupLayout.Alignment.TRAILING, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
                .addContainerGap())
        );
        // The toolbar is fixed at 26 pixels high, then come the form label and the panel at its
        // preferred height.
        layout.setVerticalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addComponent(jBToolbar1, GroupLayout.PREFERRED_SIZE, 26, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
                .addComponent(jFormLabel1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(jPanel1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addContainerGap())
        );

        // Sizes the frame to the preferred sizes set by the layouts above.
        pack();
    }

    /**
     * These handlers only delegate; the work and the state changes happen in the do methods.
     */
    private void jBToolbar1ToolbarNewPerformed(JBToolbarEvent evt) {//GEN-FIRST:event_jBToolbar1ToolbarNewPerformed
        doNew();
    }//GEN-LAST:event_jBToolbar1ToolbarNewPerformed

    private void jBToolbar1ToolbarSavePerformed(JBToolbarEvent evt) {//GEN-FIRST:event_jBToolbar1ToolbarSavePerformed
        doSave();
    }//GEN-LAST:event_jBToolbar1ToolbarSavePerformed

    private void jBToolbar1ToolbarOpenPerformed(JBToolbarEvent evt) {//GEN-FIRST:event_jBToolbar1ToolbarOpenPerformed
        doOpen();
    }//GEN-LAST:event_jBToolbar1ToolbarOpenPerformed

    private void jBToolbar1ToolbarDeletePerformed(JBToolbarEvent evt) {//GEN-FIRST:event_jBToolbar1ToolbarDeletePerformed
        doDelete();
    }//GEN-LAST:event_jBToolbar1ToolbarDeletePerformed

    private void jBToolbar1ToolbarCancelPerformed(JBToolbarEvent evt) {//GEN-FIRST:event_jBToolbar1ToolbarCancelPerformed
        doCancel();
    }//GEN-LAST:event_jBToolbar1ToolbarCancelPerformed

    private void jBToolbar1ToolbarEditPerformed(JBToolbarEvent evt) {//GEN-FIRST:event_jBToolbar1ToolbarEditPerformed
    }//GEN-LAST:event_jBToolbar1ToolbarEditPerformed

    @Override
    public void doNew() {
        // Clears any previously loaded row before switching to state 1, which enables the panel
        // through propertyChange.
        ekspedisi.getDataSet().emptyAllRows();
        state.setState(BdbState.NEW);
        jBdbTextField1.requestFocus();
        // New entries default to active = true.
        ekspedisi.getDataSet().setBoolean("active", true);
    }

    @Override
    public void doOpen() {
        DlgEkspedisi dlg = DlgEkspedisi.getInstance();
        // getSelectedID is read as soon as setVisible returns. A null id means nothing was chosen,
        // and the form is left as it was.
        dlg.setVisible(true);
        String id = dlg.getSelectedID();
        if (id != null) {
            try {
                // If loading fails, the state is not changed and an error dialog shows the
                // exception.
                ekspedisi.LoadID(id);
                state.setState(BdbState.EDIT);
            } catch (Exception ex) {
                UIMgr.showErrorDialog("Gagal membuka data!", ex);
            }
        }
    }

    @Override
    public void doEdit() {
        jBdbTextField1.getText();
    }

    public void doEdit(String retval) {
        // Null or empty ids are ignored. Load errors are only logged through BTSDetail.logger,
        // without a dialog.
        if (retval != null && retval.length() > 0) {

            try {
                ekspedisi.LoadID(retval);
                state.setState(BdbState.EDIT);
            } catch (Exception ex) {
                BTSDetail.logger.error("", ex);
            }
        }
    }

    @Override
    public void doSave() {
        try {
            // An exception from validate_data stops the method before saveChanges. Any exception's
            // message is shown, and the state and row stay as they are, so the user can correct
            // the record and save again.
            ekspedisi.validate_data();
            ekspedisi.saveChanges();
            UIMgr.showMessageDialog("OK Saved");
            // After a successful save, the form returns to state 0 and the dataset is emptied,
            // which disables the panel.
            state.setState(BdbState.STATE_DEFAULT);
            ekspedisi.getDataSet().emptyAllRows();
        } catch (Exception ex) {
            UIMgr.showErrorDialog(ex.getMessage());
        }
    }

    @Override
    public void doCancel() {
        // Pending edits are cancelled before the rows are emptied and the state returns to 0.
        ekspedisi.getDataSet().cancel();
        state.setState(BdbState.STATE_DEFAULT);
        ekspedisi.getDataSet().emptyAllRows();
    }

    @Override
    public void doDelete() {
        try {
            // Deletes the current row and writes the deletion at once with saveChanges. Rows are
            // emptied and the success message shown only if the save does not throw.
            ekspedisi.getDataSet().deleteRow();
            ekspedisi.saveChanges();
            ekspedisi.getDataSet().emptyAllRows();

            UIMgr.showMessageDialog(l.getMessageUI(null, "ok.del"), this);
        } catch (Exception e) {
            UIMgr.showErrorDialog(l.getMessageUI(null, "ex.del"), e,
                    this, BTSDetail.logger);
        } finally {
            // Runs on success and on failure alike, so the panel is disabled and the cursor reset
            // after every delete attempt.
            state.setState(BdbState.STATE_DEFAULT);
            ScreenManager.setCursorDefault(this);
        }
    }

    @Override
    public void doVoid() {
        throw new UnsupportedOperationException("Not supported yet.");
    }

    @Override
    public void doPrint() {
        throw new UnsupportedOperationException("Not supported yet.");
    }

    @Override
    public void doRefresh() {
        throw new UnsupportedOperationException("Not supported yet.");
    }

    @Override
    public void setTransState(int i) {
        throw new UnsupportedOperationException("Not supported yet.");
    }

    @Override
    public void propertyChange(PropertyChangeEvent evt) {
        // Only the state property is handled. State 1 or 2 enables the panel, and any other value,
        // such as 0, disables it. Example: doOpen sets 2, so the panel is enabled; doSave then
        // sets 0, so the panel is disabled.
        if (evt.getPropertyName().equalsIgnoreCase("state")) {
            if (state.getState() == BdbState.EDIT
                    || state.getState() == BdbState.NEW) {
                initPanel(true);
            } else {
                initPanel(false);
            }
        }
    }

    private void initPanel(boolean b) {
        // Passes jPanel1 and the flag from propertyChange to BUtil.setEnabledPanel.
        BUtil.setEnabledPanel(jPanel1, b);

    }

}
