/*
 * A modal dialog for entering one account row and saving it. The row lives in a single AccdSync
 * table: the picker writes accno, the text field shows accname, and the combo writes accgrpsyncid,
 * all into that table's current row. Callers get the one shared dialog from getInstance, then call
 * setAcc and optionally setAccGrpSync before showing it. Save validates, writes, confirms and
 * closes. Cancel and window close both reload the table, so a later open starts from stored data.
 * When InstanceMgr notifies its observers, the shared instance is dropped and the next getInstance
 * builds a fresh dialog.
 */
package com.galdenix.bee.BADashboard.dlg;

import com.galdenix.bee.BADashboard.bl.AccdSync;
import com.galdenix.bee.BADashboard.myswing.JCboAccGrpSync;
import com.galdenix.bee.bl.InstanceObserver;
import com.galdenix.bee.conf.InstanceMgr;
import com.galdenix.bee.ui.ScreenManager;
import com.galdenix.bee.ui.UIMgr;
import com.galdenix.bee.ui.myswing.PikAcc;
import com.galdenix.lib.dbswing.JBDialog;
import com.galdenix.lib.dbswing.JBToolbar;
import com.galdenix.lib.dbswing.JBToolbarEvent;
import com.galdenix.lib.dbswing.JBToolbarListener;
import com.galdenix.lib.dx.provider.BTableProvider;
import com.galdenix.lib.i18n.LocaleInstance;
import com.galdenix.lib.i18n.ResourceGetter;
import com.borland.dbswing.JdbTextField;

import java.awt.Color;
import java.awt.Font;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

import javax.swing.BorderFactory;
import javax.swing.GroupLayout;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.LayoutStyle;
import javax.swing.WindowConstants;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Registered as an InstanceObserver only when getInstance creates it; a dialog built with the
 * public constructor directly never gets doUpdate calls.
 */
public class DlgFrmAccSync extends JBDialog implements InstanceObserver, ResourceGetter {

    private static final Logger logger = LoggerFactory.getLogger(DlgFrmAccSync.class);
    /**
     * The one table behind every bound field in this dialog. New, LoadID, validate_data and
     * saveChanges all act on its current row, so the order in which setAcc and the toolbar
     * handlers call them decides what gets saved.
     */
    private final AccdSync acc = BTableProvider.createTable(AccdSync.class);
    /**
     * Holds the shared dialog between getInstance calls; it is only cleared by doUpdate.
     */
    private static DlgFrmAccSync singleton = null;
    private final LocaleInstance l = LocaleInstance.getInstance();

    private JBToolbar jBToolbar1;
    private JCboAccGrpSync jCboAccGrpSync1;

    private JLabel jLabel1;
    private JLabel jLabel2;
    private JLabel jLabel6;
    private JPanel jPanel1;
    private PikAcc pikAcc1;
    private JdbTextField txtAccName;

    /**
     * Builds and lays out the components, centres the dialog on its parent, and locks the name
     * field. The parent window comes from ScreenManager when the dialog is built.
     */
    public DlgFrmAccSync() {
        super(ScreenManager.getParent(), "Input Data Akun");
        init();
    }

    /**
     * Disposing first and then reloading throws away any unsaved edits in the bound row. Because
     * dispose on a shown window raises windowClosed, formWindowClosed also runs and reloads again.
     */
    protected void Cancel() {
        this.dispose();
        doRefresh();
    }

    /**
     * A failed reload is only logged, so callers carry on with whatever rows the table already
     * held.
     */
    private void doRefresh() {
        try {
            acc.Load();
        } catch (Exception ex) {
            logger.error("", ex);
        }
    }

    /**
     * Prepares the row to edit. A null accno starts a blank row with the picker enabled. Otherwise
     * it reloads the table and then loads that id. If no stored row matches, the loaded accno
     * column is null, so it starts a new row and fills in the given number, for example "1-1000".
     * In both non-null cases the picker is then disabled, so the account number can't be changed
     * here. Errors are only logged.
     */
    public void setAcc(String accno) {
        if (accno == null) {
            setNewAcc();
            return;
        }
        doRefresh();
        try {
            acc.LoadID(accno);
            if (acc.getDataSet().isNull("accno")) {
                setNewAcc();
                acc.setString("accno", accno);
            }
            setEnabledPikAcc(false);
        } catch (Exception ex) {
            logger.error("", ex);
        }
    }

    /**
     * A null id is ignored and leaves the combo's current selection as it is.
     */
    public void setAccGrpSync(String accgrpsyncid) {
        if (accgrpsyncid == null) {
            return;
        }
        // The combo is bound to the accgrpsyncid column of the same row, so this choice is what
        // saveChanges writes.
        jCboAccGrpSync1.setKeyValue(accgrpsyncid);
    }

    public void setEnabledPikAcc(boolean enabled) {
        pikAcc1.setEnabled(enabled);
    }

    /**
     * Call this before showing the dialog for a fresh entry. Otherwise the fields still show
     * whatever row was loaded last.
     */
    public void setNewAcc() {
        acc.New();
        setEnabledPikAcc(true);
    }

    /**
     * Synchronized so that two threads can't both see null and build two dialogs. The new dialog
     * is registered with InstanceMgr at once, so a later doUpdate can reset it.
     */
    public static synchronized DlgFrmAccSync getInstance() {
        if (DlgFrmAccSync.singleton == null) {
            DlgFrmAccSync.singleton = new DlgFrmAccSync();
            InstanceMgr.getInstance().addObserver(DlgFrmAccSync.singleton);
        }
        return DlgFrmAccSync.singleton;
    }

    /**
     * Called from init() to build and lay out the form components.
     */
    @SuppressWarnings("unchecked")
    // <editor-fold defaultstate="collapsed" desc="Generated Code">//GEN-BEGIN:initComponents
    private void initComponents() {

        jPanel1 = new JPanel();
        jLabel1 = new JLabel();
        jLabel2 = new JLabel();
        txtAccName = new JdbTextField();
        jLabel6 = new JLabel();
        pikAcc1 = new PikAcc();
        jCboAccGrpSync1 = new JCboAccGrpSync();
        jBToolbar1 = new JBToolbar();

        // Closing with the window button disposes the dialog, and that fires windowClosed and its
        // reload.
        setDefaultCloseOperation(WindowConstants.DISPOSE_ON_CLOSE);
        setModal(true);
        setResizable(false);
        addWindowListener(new WindowAdapter() {
            @Override
            public void windowClosed(WindowEvent evt) {
                formWindowClosed(evt);
            }
        });

        jPanel1.setBackground(new Color(204, 204, 204));
        jPanel1.setBorder(BorderFactory.createTitledBorder(BorderFactory.createLineBorder(new Color(153, 153, 153))));

        jLabel1.setFont(new Font("Bitstream Vera Sans", 0, 11)); // NOI18N
        jLabel1.setText("No Akun :");

        jLabel2.setFont(new Font("Bitstream Vera Sans", 0, 11)); // NOI18N
        jLabel2.setText("Nama :");

        // The name field is bound here but disabled in init, so it only shows accname from the
        // loaded row.
        txtAccName.setColumnName("accname");
        txtAccName.setDataSet(acc.getDataSet());
        txtAccName.setFont(new Font("Bitstream Vera Sans", 0, 11));

        jLabel6.setFont(new Font("Bitstream Vera Sans", 0, 11)); // NOI18N
        jLabel6.setText("Klasifikasi Akun :");

        pikAcc1.setBackground(new Color(204, 204, 204));
        // The picker edits accno in the shared row; setAcc turns it off whenever an existing or
        // given number is loaded.
        pikAcc1.setColumnName("accno");
        pikAcc1.setDataSet(acc.getDataSet());
        pikAcc1.setName("");
        pikAcc1.setVisibleClear(true);

        jCboAccGrpSync1.setColumnName("accgrpsyncid");
        jCboAccGrpSync1.setDataSet(acc.getDataSet());

        GroupLayout jPanel1Layout = new GroupLayout(jPanel1);
        jPanel1.setLayout(jPanel1Layout);
        jPanel1Layout.setHorizontalGroup(
                jPanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addGroup(jPanel1Layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(jPanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addComponent(jLabel1, GroupLayout.Alignment.TRAILING)
                .addComponent(jLabel2, GroupLayout.Alignment.TRAILING)
                .addComponent(jLabel6, GroupLayout.Alignment.TRAILING))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(jPanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addComponent(txtAccName, GroupLayout.PREFERRED_SIZE, 280, GroupLayout.PREFERRED_SIZE)
                .addComponent(pikAcc1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addComponent(jCboAccGrpSync1, GroupLayout.PREFERRED_SIZE, 188, GroupLayout.PREFERRED_SIZE))
                .addContainerGap(12, Short.MAX_VALUE))
        );
        jPanel1Layout.setVerticalGroup(
                jPanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addGroup(GroupLayout.Alignment.TRAILING, jPanel1Layout.createSequentialGroup()
                .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                .addGroup(jPanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addComponent(jLabel1)
                .addComponent(pikAcc1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
                .addGroup(jPanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addComponent(txtAccName, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addComponent(jLabel2))
                .addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
                .addGroup(jPanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addComponent(jLabel6)
                .addComponent(jCboAccGrpSync1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addGap(19, 19, 19))
        );

        // Only save and cancel have handlers, so the other toolbar actions are switched off here
        // and their listener methods do nothing.
        jBToolbar1.setEnableDelete(false);
        jBToolbar1.setEnableNew(false);
        jBToolbar1.setEnableOpen(false);
        jBToolbar1.setEnablePrint(false);
        jBToolbar1.setEnableRefresh(false);
        jBToolbar1.setEnableVoid(false);
        jBToolbar1.addJBToolbarListener(new JBToolbarListener() {
            public void toolbarNewPerformed(JBToolbarEvent evt) {
            }

            public void toolbarOpenPerformed(JBToolbarEvent evt) {
            }

            public void toolbarEditPerformed(JBToolbarEvent evt) {
            }

            public void toolbarSavePerformed(JBToolbarEvent evt) {
                jBToolbar1ToolbarSavePerformed(evt);
            }

            public void toolbarCancelPerformed(JBToolbarEvent evt) {
                jBToolbar1ToolbarCancelPerformed(evt);
            }

            public void toolbarDeletePerformed(JBToolbarEvent evt) {
            }

            public void toolbarVoidPerformed(JBToolbarEvent evt) {
            }

            public void toolbarPrintPerformed(JBToolbarEvent evt) {
            }

            public void toolbarRefreshPerformed(JBToolbarEvent evt) {
            }
        });

        GroupLayout layout = new GroupLayout(getContentPane());
        getContentPane().setLayout(layout);
        layout.setHorizontalGroup(
                layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addComponent(jBToolbar1, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                .addGroup(layout.createSequentialGroup()
                .addGap(12, 12, 12)
                .addComponent(jPanel1, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                .addContainerGap())
        );
        layout.setVerticalGroup(
                layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addGroup(layout.createSequentialGroup()
                .addComponent(jBToolbar1, GroupLayout.PREFERRED_SIZE, 25, GroupLayout.PREFERRED_SIZE)
                .addGap(14, 14, 14)
                .addComponent(jPanel1, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                .addContainerGap())
        );

        pack();
    }// </editor-fold>//GEN-END:initComponents

    /**
     * Runs on every close, including disposes from Save and Cancel, so the table is always
     * reloaded after the dialog goes away.
     */
    private void formWindowClosed(WindowEvent evt) {//GEN-FIRST:event_formWindowClosed
        doRefresh();
    }//GEN-LAST:event_formWindowClosed

    private void jBToolbar1ToolbarCancelPerformed(JBToolbarEvent evt) {//GEN-FIRST:event_jBToolbar1ToolbarCancelPerformed
        Cancel();
    }//GEN-LAST:event_jBToolbar1ToolbarCancelPerformed

    /**
     * Validation runs before saving, so a row that fails validate_data is never written. On any
     * exception the error dialog is shown and the dialog stays open with the user's edits. On
     * success the table is reloaded and the dialog closed.
     */
    private void jBToolbar1ToolbarSavePerformed(JBToolbarEvent evt) {//GEN-FIRST:event_jBToolbar1ToolbarSavePerformed
        try {
            acc.validate_data();
            acc.saveChanges();
            UIMgr.showMessageDialog(l.getMessageUI(null, "ok.save"), DlgFrmAccSync.this);
            doRefresh();
            dispose();
        } catch (Exception e) {
            UIMgr.showErrorDialog(l.getMessageUI(null, "ex.save"), e, this, logger);
        }
    }//GEN-LAST:event_jBToolbar1ToolbarSavePerformed

    @Override
    public void doUpdate() {
        // Drops only the reference. The next getInstance builds and registers a new dialog, while
        // the old one keeps whatever state it had.
        DlgFrmAccSync.singleton = null;
    }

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

    /**
     * Runs the layout first because the lines after it use the components it creates. Hiding the
     * picker's description label leaves only the account number visible.
     */
    private void init() {
        initComponents();
        ScreenManager.setCenter(this);
        txtAccName.setEnabled(false);

        pikAcc1.getLabelDesc().setVisible(false);
    }
}
