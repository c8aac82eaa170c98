/*
 * Maintains journal templates: a master record (ID, description, type, term type) edited in bound
 * fields and a grid of detail lines, both held by one AccTmplTrans. Toolbar buttons drive the
 * work: New empties the data and starts a record, Open and Edit load one by ID, and Save and
 * Cancel end the edit. Each of these sets a shared BdbState value. The toolbar is bound to that
 * same state, and propertyChange listens to it to lock or unlock the header panel, the grid and
 * the Edit button. In the grid, F1 opens lookup dialogs that write the chosen ID into the current
 * detail row, and + or - flips the DK column.
 */
package com.galdenix.bee.ui;

import com.galdenix.bee.bl.AccTmplTrans;
import com.galdenix.bee.ui.factory.AbstractDialogFactoryMgr;
import com.galdenix.bee.ui.factory.DialogFactoryType;
import com.galdenix.bee.ui.myswing.JCboActType;
import com.galdenix.bee.ui.myswing.JCboTmplTermType;
import com.galdenix.lib.BUtil;
import com.galdenix.lib.dbswing.BdbState;
import com.galdenix.lib.dbswing.JBToolbar;
import com.galdenix.lib.dbswing.JBToolbarEvent;
import com.galdenix.lib.dbswing.JBToolbarListener;
import com.galdenix.lib.dbswing.JBdbTable;
import com.galdenix.lib.security.BAuthMgr;
import com.borland.dbswing.JdbTextField;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

import javax.swing.BorderFactory;
import javax.swing.GroupLayout;
import javax.swing.JInternalFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.LayoutStyle;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Implements PropertyChangeListener only to react to the "state" property of its own BdbState,
 * which init registers.
 */
public class FrmJurnalTemplate extends JInternalFrame implements PropertyChangeListener {

    private static Logger logger = LoggerFactory.getLogger(FrmJurnalTemplate.class);

    /**
     * Owns the master and detail datasets that every bound control and handler uses, so all edits
     * go through this one instance.
     */
    private AccTmplTrans tmplTrans = new AccTmplTrans();
    /**
     * Template picker for Open and variable picker for the grid, each created once with the frame
     * and reused on every call.
     */
    private DlgJurnalTmpl dlg = new DlgJurnalTmpl();
    private DlgAccVar dlgVar = new DlgAccVar();
    /**
     * Shared mode of the form: 1 after New, 2 after Open or Edit, 0 after Save, Cancel and init.
     * The toolbar and propertyChange both read it.
     */
    private BdbState state = new BdbState();

    public FrmJurnalTemplate() {
        init();
    }

    /**
     * Addresses detail columns by position, so it depends on the dataset's column order. Column 0
     * is hidden, and DK is read-only so it changes only through the +/- keys in
     * jBdbTable1KeyPressed. The captions set here are also the strings that key handler compares
     * against, so renaming one here means changing it there too.
     */
    private void InitTable() {
        tmplTrans.getDataSetDetail().getColumn(0).setVisible(0);
        tmplTrans.getDataSetDetail().getColumn(1).setCaption("Kode");
        tmplTrans.getDataSetDetail().getColumn(2).setCaption("Acc Var");
        tmplTrans.getDataSetDetail().getColumn(3).setCaption("Acc No");
        tmplTrans.getDataSetDetail().getColumn(3).setWidth(10);
        tmplTrans.getDataSetDetail().getColumn(4).setCaption("Keterangan");
        tmplTrans.getDataSetDetail().getColumn(4).setWidth(14);
        tmplTrans.getDataSetDetail().getColumn(5).setCaption("DK");
        tmplTrans.getDataSetDetail().getColumn(5).setWidth(2);
        tmplTrans.getDataSetDetail().getColumn(5).setEditable(false);
        tmplTrans.getDataSetDetail().getColumn(6).setCaption("Amount Var");
    }

    /**
     * This method is called from within the constructor to initialize the form.
     */
    @SuppressWarnings("unchecked")
    // <editor-fold defaultstate="collapsed" desc="Generated Code">
    private void initComponents() {

        jBToolbar1 = new JBToolbar();
        jPanel1 = new JPanel();
        jLabel1 = new JLabel();
        jLabel2 = new JLabel();
        jdbTextField1 = new JdbTextField();
        jdbTextField2 = new JdbTextField();
        jLabel3 = new JLabel();
        jCboActType1 = new JCboActType();
        jLabel4 = new JLabel();
        jCboTmplTermType1 = new JCboTmplTermType();
        jScrollPane1 = new JScrollPane();
        jBdbTable1 = new JBdbTable();

        setClosable(true);
        setIconifiable(true);
        setMaximizable(true);
        setResizable(true);
        setTitle("Jurnal Templates");

        // Only New, Open, Edit, Save and Cancel are wired; the delete, print, refresh and void
        // callbacks below are empty.
        jBToolbar1.setEnableDelete(false);
        jBToolbar1.setEnableNew(true);
        jBToolbar1.setEnablePrint(false);
        jBToolbar1.setEnableVoid(false);
        jBToolbar1.addJBToolbarListener(new JBToolbarListener() {
            public void toolbarCancelPerformed(JBToolbarEvent evt) {
                jBToolbar1ToolbarCancelPerformed(evt);
            }
            public void toolbarDeletePerformed(JBToolbarEvent evt) {
            }
            public void toolbarEditPerformed(JBToolbarEvent evt) {
                jBToolbar1ToolbarEditPerformed(evt);
            }
            public void toolbarNewPerformed(JBToolbarEvent evt) {
                jBToolbar1ToolbarNewPerformed(evt);
            }
            public void toolbarOpenPerformed(JBToolbarEvent evt) {
                jBToolbar1ToolbarOpenPerformed(evt);
            }
            public void toolbarPrintPerformed(JBToolbarEvent evt) {
            }
            public void toolbarRefreshPerformed(JBToolbarEvent evt) {
            }
            public void toolbarSavePerformed(JBToolbarEvent evt) {
                jBToolbar1ToolbarSavePerformed(evt);
            }
            public void toolbarVoidPerformed(JBToolbarEvent evt) {
            }
        });

        jPanel1.setBorder(BorderFactory.createEtchedBorder());

        jLabel1.setText("ID :");

        jLabel2.setText("Keterangan :");

        jdbTextField1.setText("jdbTextField1");
        // Binds to acctmplid on the master dataset; Edit reloads by this field's text, and
        // propertyChange checks whether it is empty.
        jdbTextField1.setColumnName("acctmplid");
        jdbTextField1.setDataSet(tmplTrans.getDataSetMaster());

        jdbTextField2.setText("jdbTextField2");
        jdbTextField2.setColumnName("acctmpldesc");
        jdbTextField2.setDataSet(tmplTrans.getDataSetMaster());

        jLabel3.setText("Type :");

        jCboActType1.setColumnName("type");
        jCboActType1.setDataSet(tmplTrans.getDataSetMaster());
        jCboActType1.addItemListener(new ItemListener() {
            public void itemStateChanged(ItemEvent evt) {
                jCboActType1ItemStateChanged(evt);
            }
        });
        // Each action on the type combo narrows the term-type combo to entries for the chosen key,
        // through jCboActType1ActionPerformed.
        jCboActType1.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                jCboActType1ActionPerformed(evt);
            }
        });

        jLabel4.setText("Term Type :");

        jCboTmplTermType1.setColumnName("termtype");
        jCboTmplTermType1.setDataSet(tmplTrans.getDataSetMaster());

        GroupLayout jPanel1Layout = new GroupLayout(jPanel1);
        jPanel1.setLayout(jPanel1Layout);
        // The text fields keep fixed widths of 349 and 109 while the term-type combo stretches into
        // the remaining width.
        jPanel1Layout.setHorizontalGroup(
            jPanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(jPanel1Layout.createSequentialGroup()
                .addGap(21, 21, 21)
                .addGroup(jPanel1Layout.createParallelGroup(GroupLayout.Alignment.TRAILING)
                    .addComponent(jLabel3)
                    .addComponent(jLabel2)
                    .addComponent(jLabel1))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(jPanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING, false)
                    .addComponent(jdbTextField2, GroupLayout.PREFERRED_SIZE, 349, GroupLayout.PREFERRED_SIZE)
                    .addComponent(jdbTextField1, GroupLayout.PREFERRED_SIZE, 109, GroupLayout.PREFERRED_SIZE)
                    .addGroup(jPanel1Layout.createSequentialGroup()
                        .addComponent(jCboActType1, GroupLayout.PREFERRED_SIZE, 144, GroupLayout.PREFERRED_SIZE)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(jLabel4)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(jCboTmplTermType1, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)))
                .addContainerGap(118, Short.MAX_VALUE))
        );
        jPanel1Layout.setVerticalGroup(
            jPanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(jPanel1Layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(jPanel1Layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(jLabel1)
                    .addComponent(jdbTextField1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(jPanel1Layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(jLabel2)
                    .addComponent(jdbTextField2, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED, 15, Short.MAX_VALUE)
                .addGroup(jPanel1Layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(jLabel3)
                    .addComponent(jCboActType1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .addComponent(jLabel4)
                    .addComponent(jCboTmplTermType1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addContainerGap())
        );

        // The grid edits the detail dataset directly; its key listener supplies the F1 lookups and
        // the DK toggle.
        jBdbTable1.setDataSet(tmplTrans.getDataSetDetail());
        jBdbTable1.addKeyListener(new KeyAdapter() {
            public void keyPressed(KeyEvent evt) {
                jBdbTable1KeyPressed(evt);
            }
        });
        jScrollPane1.setViewportView(jBdbTable1);

        GroupLayout layout = new GroupLayout(getContentPane());
        getContentPane().setLayout(layout);
        layout.setHorizontalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addComponent(jBToolbar1, GroupLayout.DEFAULT_SIZE, 582, Short.MAX_VALUE)
            .addComponent(jScrollPane1, GroupLayout.DEFAULT_SIZE, 582, Short.MAX_VALUE)
            .addComponent(jPanel1, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
        );
        // The grid gets a fixed 158 pixel height below the 25 pixel toolbar and the header panel.
        layout.setVerticalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addComponent(jBToolbar1, GroupLayout.PREFERRED_SIZE, 25, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(jPanel1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(jScrollPane1, GroupLayout.PREFERRED_SIZE, 158, GroupLayout.PREFERRED_SIZE))
        );

        pack();
    }// </editor-fold>//GEN-END:initComponents

    /**
     * Reloads the template whose ID is in the ID field, then sets state 2. If loading throws, the
     * error is only logged and the state is left as it was, so the form does not open for editing.
     */
    private void jBToolbar1ToolbarEditPerformed(JBToolbarEvent evt) {//GEN-FIRST:event_jBToolbar1ToolbarEditPerformed
        try {
            tmplTrans.LoadID(jdbTextField1.getText());
            state.setState(2);
        } catch (Exception ex) {
            logger.error("", ex);
        }
    }//GEN-LAST:event_jBToolbar1ToolbarEditPerformed

    /**
     * Discards pending changes and returns to state 0, whatever was being edited.
     */
    private void jBToolbar1ToolbarCancelPerformed(JBToolbarEvent evt) {//GEN-FIRST:event_jBToolbar1ToolbarCancelPerformed
        tmplTrans.Cancel();
        state.setState(0);
    }//GEN-LAST:event_jBToolbar1ToolbarCancelPerformed

    private void jCboActType1ActionPerformed(ActionEvent evt) {//GEN-FIRST:event_jCboActType1ActionPerformed
        jCboTmplTermType1.Filter(jCboActType1.getKeyValue());
    }//GEN-LAST:event_jCboActType1ActionPerformed

    /**
     * Rows are emptied before New so that lines from a previously loaded template do not stay in
     * the grid for the new one.
     */
    private void jBToolbar1ToolbarNewPerformed(JBToolbarEvent evt) {//GEN-FIRST:event_jBToolbar1ToolbarNewPerformed
        tmplTrans.emptyAllRows();
        tmplTrans.New();
        state.setState(1);
    }//GEN-LAST:event_jBToolbar1ToolbarNewPerformed

    private void jCboActType1ItemStateChanged(ItemEvent evt) {//GEN-FIRST:event_jCboActType1ItemStateChanged
    }//GEN-LAST:event_jCboActType1ItemStateChanged

    /**
     * State goes back to 0 only after Save succeeds. If Save throws, the error dialog is shown and
     * the state is left unchanged, so the user can correct the data and save again.
     */
    private void jBToolbar1ToolbarSavePerformed(JBToolbarEvent evt) {//GEN-FIRST:event_jBToolbar1ToolbarSavePerformed
        try {
            tmplTrans.Save();
            state.setState(0);
            UIMgr.showMessageDialog("Saved, OK!", this);
        } catch (Exception ex) {
            UIMgr.showErrorDialog("Error Simpan Jurnal Template !", ex, this, logger);
        }
    }//GEN-LAST:event_jBToolbar1ToolbarSavePerformed

    /**
     * Dispatches on the name of the selected column; any column other than the four handled here
     * ignores the key.
     */
    private void jBdbTable1KeyPressed(KeyEvent evt) {//GEN-FIRST:event_jBdbTable1KeyPressed
        if (jBdbTable1.getSelectedColumnName().equalsIgnoreCase("Acc No")) {
            if (evt.getKeyCode() == KeyEvent.VK_F1) {
                // The account dialog comes from a factory keyed by this class and may be null, in
                // which case the key press does nothing.
                DlgAcc localDlg = (DlgAcc) AbstractDialogFactoryMgr.getFactory(DialogFactoryType.ACC_DIALOG).getDialog(getClass());
                if (localDlg == null) {
                    return;
                }
                localDlg.setVisible(true);
                // The chosen ID is read once setVisible returns; null means nothing was picked and
                // the row is left unchanged.
                String retval = localDlg.getSelectedID();
                if (retval != null) {
                    tmplTrans.getDataSetDetail().setString("accno", retval);
                }
            }
        } else if (jBdbTable1.getSelectedColumnName().equalsIgnoreCase("DK")) {
            if (evt.getKeyChar() == '+' || evt.getKeyChar() == '-') {
                // Dataset events are off during the write. The current row, the last visited
                // column and the selected table column are saved first and restored afterwards, so
                // the selection stays on the DK cell of the same row.
                tmplTrans.getDataSetDetail().enableDataSetEvents(false);
                int bookmark = tmplTrans.getDataSetDetail().getRow();
                String cols = tmplTrans.getDataSetDetail().getLastColumnVisited();
                int kol = jBdbTable1.getSelectedColumn();
                // Toggle example: D becomes K, and K, any other value or an empty string becomes
                // D. Both + and - do the same flip.
                if (tmplTrans.getDataSetDetail().getString("dk").equalsIgnoreCase("D")) {
                    tmplTrans.getDataSetDetail().setString("dk", "K");
                } else {
                    tmplTrans.getDataSetDetail().setString("dk", "D");
                }
                tmplTrans.getDataSetDetail().enableDataSetEvents(true);
                tmplTrans.getDataSetDetail().goToRow(bookmark);
                tmplTrans.getDataSetDetail().setLastColumnVisited(cols);
                jBdbTable1.setColumnSelectionInterval(kol, kol);
            }
        } else if (jBdbTable1.getSelectedColumnName().equalsIgnoreCase("Amount Var")) {
            if (evt.getKeyCode() == KeyEvent.VK_F1) {
                dlgVar.setTipe("A");
                dlgVar.Refresh();
                dlgVar.setVisible(true);
                String retval = dlgVar.getSelectedID();
                if (retval != null) {
                    // The picked variable goes into accamount, while the Acc Var branch below
                    // writes accvar.
                    tmplTrans.getDataSetDetail().setString("accamount", retval);
                }
            }
        } else if (jBdbTable1.getSelectedColumnName().equalsIgnoreCase("Acc Var")) {
            if (evt.getKeyCode() == KeyEvent.VK_F1) {
                dlgVar.setTipe("I");
                dlgVar.Refresh();
                dlgVar.setVisible(true);
                String retval = dlgVar.getSelectedID();
                if (retval != null) {
                    tmplTrans.getDataSetDetail().setString("accvar", retval);
                }
            }
        }
    }//GEN-LAST:event_jBdbTable1KeyPressed

    /**
     * Shows the template picker and loads the picked ID into state 2. A null pick or a failed load
     * leaves the form as it was, and failures are only logged.
     */
    private void jBToolbar1ToolbarOpenPerformed(JBToolbarEvent evt) {//GEN-FIRST:event_jBToolbar1ToolbarOpenPerformed
        dlg.setVisible(true);
        String retval = dlg.getSelectedID();
        if (retval != null) {
            try {
                tmplTrans.LoadID(retval);
                state.setState(2);
            } catch (Exception ex) {
                logger.error("", ex);
            }
        }
    }//GEN-LAST:event_jBToolbar1ToolbarOpenPerformed

    /**
     * Runs on every change of the state property. States 1 and 2 unlock the header and grid and
     * disable Edit, and state 1 also turns off Void and Print. Any other state locks them and
     * enables Edit when the ID field has text; with an empty ID it leaves Edit as it was.
     */
    public void propertyChange(PropertyChangeEvent propertyChangeEvent) {
        if (state.getState() != 1
                && state.getState() != 2) {
            initPanel(false);
            if (jdbTextField1.getText().length() > 0) {
                jBToolbar1.setEnableEdit(true);
            }
        } else {
            initPanel(true);
            jBToolbar1.setEnableEdit(false);
            if (state.getState() == 1) {
                jBToolbar1.setEnableVoid(false);
                jBToolbar1.setEnablePrint(false);
            }
        }
    }

    /**
     * Applies one flag to both the header fields and the grid, so the two are always locked or
     * unlocked together.
     */
    private void initPanel(boolean enabled) {
        BUtil.setEnabledPanel(jPanel1,enabled);
        BUtil.setEnabledJScrollPane(jScrollPane1,enabled);
    }

    /**
     * Order matters: components and their dataset bindings must exist before InitTable and the
     * filter run. The toolbar must hold the state, and the listener must be added, before the
     * state is first set.
     */
    private void init() {
        initComponents();
        InitTable();
        // The term-type combo starts filtered by the fixed key LAIN until the type combo fires an
        // action.
        jCboTmplTermType1.Filter("LAIN");
        jBToolbar1.setObjid("ACCTMPL");
        jBToolbar1.setAuthMgr(BAuthMgr.getDefault());
        jBToolbar1.setState(state);
        state.addPropertyChangeListener("state", this);
        // Setting 1 and then 0 runs propertyChange through both branches, so the form starts
        // locked in state 0 with the toolbar buttons updated.
        state.setState(1);
        state.setState(0);
    }

    // Variables declaration - do not modify//GEN-BEGIN:variables
    private JBToolbar jBToolbar1;
    private JBdbTable jBdbTable1;
    private JCboActType jCboActType1;
    private JCboTmplTermType jCboTmplTermType1;
    private JLabel jLabel1;
    private JLabel jLabel2;
    private JLabel jLabel3;
    private JLabel jLabel4;
    private JPanel jPanel1;
    private JScrollPane jScrollPane1;
    private JdbTextField jdbTextField1;
    private JdbTextField jdbTextField2;
    // End of variables declaration//GEN-END:variables
}
