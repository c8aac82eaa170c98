/*
 * Edits journal templates held by an AccTmplTrans master-detail object. The ID, description, type
 * and term-type fields are bound to the master data set, and the table is bound to the detail
 * rows. Toolbar actions (New, Open, Edit, Save, Cancel) move a shared BdbState between 0 (browse),
 * 1 (new) and 2 (edit). Each state change calls propertyChange, which enables or disables the
 * input panel and toolbar buttons. Key presses in the table open pickers that fill account and
 * variable columns, or flip the debit/credit flag.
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

import java.awt.event.KeyEvent;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

import javax.swing.BorderFactory;
import javax.swing.GroupLayout;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.LayoutStyle;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Listens only to its own BdbState, registered in init under the property name "state".
 */
public class FrmJurnalTemplate extends javax.swing.JInternalFrame implements PropertyChangeListener {

    private static Logger logger = LoggerFactory.getLogger(FrmJurnalTemplate.class);
    /**
     * One instance lives as long as the frame; New, Open and Edit reload it in place rather than
     * replacing it, so the bindings set in initComponents stay valid.
     */
    private AccTmplTrans tmplTrans = new AccTmplTrans();
    /**
     * The template picker is created once and reused by every Open.
     */
    private DlgJurnalTmpl dlg = new DlgJurnalTmpl();
    /**
     * A single variable picker serves both the "Acc Var" and "Amount Var" columns; the handler
     * sets its type before each use.
     */
    private DlgAccVar dlgVar = new DlgAccVar();
    /**
     * Shared with the toolbar through setState in init; its values 0, 1 and 2 drive
     * propertyChange.
     */
    private BdbState state = new BdbState();

    /**
     * Detail columns are addressed by position, so these indexes must match the column order of
     * the detail data set.
     */
    private void InitTable() {
        tmplTrans.getDataSetDetail().getColumn(0).setVisible(0);
        tmplTrans.getDataSetDetail().getColumn(1).setCaption("Kode");
        tmplTrans.getDataSetDetail().getColumn(2).setCaption("Acc Var");
        tmplTrans.getDataSetDetail().getColumn(3).setCaption("Acc No");
        tmplTrans.getDataSetDetail().getColumn(3).setWidth(10);
        tmplTrans.getDataSetDetail().getColumn(4).setCaption("Keterangan");
        tmplTrans.getDataSetDetail().getColumn(4).setWidth(14);
        // DK is read-only in the table; its value changes only through the +/- toggle in
        // jBdbTable1KeyPressed.
        tmplTrans.getDataSetDetail().getColumn(5).setCaption("DK");
        tmplTrans.getDataSetDetail().getColumn(5).setWidth(2);
        tmplTrans.getDataSetDetail().getColumn(5).setEditable(false);
        // The key handler picks its action by comparing getSelectedColumnName() with "Acc No",
        // "DK", "Amount Var" and "Acc Var", ignoring case, which are the same strings as these
        // captions; keep the two in step when renaming.
        tmplTrans.getDataSetDetail().getColumn(6).setCaption("Amount Var");
    }

    /** Creates new form FrmJurnalTemplate */
    public FrmJurnalTemplate() {
        // All setup happens in init, which must run initComponents before anything touches the
        // components.
        init();
    }

    // <editor-fold defaultstate="collapsed" desc="Generated Code">//GEN-BEGIN:initComponents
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

        // Delete, Print and Void start disabled, and their listener methods below are empty.
        jBToolbar1.setEnableDelete(false);
        jBToolbar1.setEnableNew(true);
        jBToolbar1.setEnablePrint(false);
        jBToolbar1.setEnableVoid(false);
        jBToolbar1.addJBToolbarListener(new JBToolbarListener() {
            public void toolbarNewPerformed(JBToolbarEvent evt) {
                jBToolbar1ToolbarNewPerformed(evt);
            }
            public void toolbarOpenPerformed(JBToolbarEvent evt) {
                jBToolbar1ToolbarOpenPerformed(evt);
            }
            public void toolbarVoidPerformed(JBToolbarEvent evt) {
            }
            public void toolbarEditPerformed(JBToolbarEvent evt) {
                jBToolbar1ToolbarEditPerformed(evt);
            }
            public void toolbarSavePerformed(JBToolbarEvent evt) {
                jBToolbar1ToolbarSavePerformed(evt);
            }
            public void toolbarDeletePerformed(JBToolbarEvent evt) {
            }
            public void toolbarCancelPerformed(JBToolbarEvent evt) {
                jBToolbar1ToolbarCancelPerformed(evt);
            }
            public void toolbarRefreshPerformed(JBToolbarEvent evt) {
            }
            public void toolbarPrintPerformed(JBToolbarEvent evt) {
            }
        });

        jPanel1.setBorder(BorderFactory.createEtchedBorder());
        jLabel1.setText("ID :");

        jLabel2.setText("Keterangan :");

        jdbTextField1.setText("jdbTextField1");
        // The ID field's text is read by Edit to reload the template and by propertyChange to
        // decide whether Edit may be enabled.
        jdbTextField1.setColumnName("acctmplid");
        jdbTextField1.setDataSet(tmplTrans.getDataSetMaster());

        jdbTextField2.setText("jdbTextField2");
        jdbTextField2.setColumnName("acctmpldesc");
        jdbTextField2.setDataSet(tmplTrans.getDataSetMaster());

        jLabel3.setText("Type :");

        jCboActType1.setColumnName("type");
        jCboActType1.setDataSet(tmplTrans.getDataSetMaster());
        // The item listener calls an empty handler; only the action listener below has an effect.
        jCboActType1.addItemListener(new java.awt.event.ItemListener() {
            public void itemStateChanged(java.awt.event.ItemEvent evt) {
                jCboActType1ItemStateChanged(evt);
            }
        });
        jCboActType1.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                // Changing the type narrows the term-type choices to that type's key value.
                jCboActType1ActionPerformed(evt);
            }
        });

        jLabel4.setText("Term Type :");

        jCboTmplTermType1.setColumnName("termtype");
        jCboTmplTermType1.setDataSet(tmplTrans.getDataSetMaster());

        GroupLayout jPanel1Layout = new GroupLayout(jPanel1);
        jPanel1.setLayout(jPanel1Layout);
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

        // The table shows and edits the detail rows of the same AccTmplTrans as the header fields.
        jBdbTable1.setDataSet(tmplTrans.getDataSetDetail());
        jBdbTable1.addKeyListener(new java.awt.event.KeyAdapter() {
            public void keyPressed(java.awt.event.KeyEvent evt) {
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
     * Reloads the template whose ID is in the ID field, then switches to edit state.
     */
    private void jBToolbar1ToolbarEditPerformed(JBToolbarEvent evt) {//GEN-FIRST:event_jBToolbar1ToolbarEditPerformed
        try {
            tmplTrans.LoadID(jdbTextField1.getText());
            state.setState(2);
        } catch (Exception ex) {
            // On a load failure the error is only logged and the state is left unchanged, so the
            // form stays in browse mode.
            logger.error("", ex);
        }
    }//GEN-LAST:event_jBToolbar1ToolbarEditPerformed

    private void jBToolbar1ToolbarCancelPerformed(JBToolbarEvent evt) {//GEN-FIRST:event_jBToolbar1ToolbarCancelPerformed
        // Cancel runs before the state returns to 0, so the panel is disabled only after pending
        // changes are dropped.
        tmplTrans.Cancel();
        state.setState(0);
    }//GEN-LAST:event_jBToolbar1ToolbarCancelPerformed

    private void jCboActType1ActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_jCboActType1ActionPerformed
        // Runs on every selection, including when a loaded record sets the combo, so the term-type
        // list always follows the current type.
        jCboTmplTermType1.Filter(jCboActType1.getKeyValue());
    }//GEN-LAST:event_jCboActType1ActionPerformed

    private void jBToolbar1ToolbarNewPerformed(JBToolbarEvent evt) {//GEN-FIRST:event_jBToolbar1ToolbarNewPerformed
        // Rows are emptied before New so that the previously open template's detail rows do not
        // carry into the new one.
        tmplTrans.emptyAllRows();
        tmplTrans.New();
        state.setState(1);

    }//GEN-LAST:event_jBToolbar1ToolbarNewPerformed

    private void jCboActType1ItemStateChanged(java.awt.event.ItemEvent evt) {//GEN-FIRST:event_jCboActType1ItemStateChanged
    }//GEN-LAST:event_jCboActType1ItemStateChanged

    /**
     * The state returns to 0 only if Save succeeds; on an exception the form stays in new or edit
     * state with its data intact so the user can correct it and save again.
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

    private void jBdbTable1KeyPressed(KeyEvent evt) {//GEN-FIRST:event_jBdbTable1KeyPressed
        // Only the selected column decides what a key does; keys in any other column are ignored.
        if (jBdbTable1.getSelectedColumnName().equalsIgnoreCase("Acc No")) {
            if (evt.getKeyCode() == KeyEvent.VK_F1) {
                // The account picker comes from the dialog factory for ACC_DIALOG, keyed by this
                // class; a null dialog ends the handler without any change.
                final DlgAcc localDlg 
                        = (DlgAcc) AbstractDialogFactoryMgr.getFactory(DialogFactoryType.ACC_DIALOG).getDialog(getClass());
                if (localDlg==null) return;
                localDlg.setVisible(true);
                // The selection is read right after setVisible returns, so this relies on the
                // dialog blocking until it is closed; a null result leaves accno unchanged.
                String retval = localDlg.getSelectedID();
                if (retval != null) {
                    tmplTrans.getDataSetDetail().setString("accno", retval);
                }
            }
        } else if (jBdbTable1.getSelectedColumnName().equalsIgnoreCase("DK")) {
            if (evt.getKeyChar() == '+' || evt.getKeyChar() == '-') {
                // Data set events are switched off while the flag is rewritten, and the row and
                // column position are saved first, because the write can move the table cursor.
                tmplTrans.getDataSetDetail().enableDataSetEvents(false);
                // save book mark
                int bookmark = tmplTrans.getDataSetDetail().getRow();
                String cols = tmplTrans.getDataSetDetail().getLastColumnVisited();
                int kol = jBdbTable1.getSelectedColumn();

                // Only a value equal to "D", ignoring case, becomes "K"; any other value becomes
                // "D". For example, "d" becomes "K", and "K" or an empty value becomes "D".
                if (tmplTrans.getDataSetDetail().getString("dk").equalsIgnoreCase("D")) {
                    tmplTrans.getDataSetDetail().setString("dk", "K");
                } else {
                    tmplTrans.getDataSetDetail().setString("dk", "D");
                }

                // Events are switched back on before restoring position, so the table repaints and
                // the cursor returns to the same row and DK column.
                tmplTrans.getDataSetDetail().enableDataSetEvents(true);
                tmplTrans.getDataSetDetail().goToRow(bookmark);
                tmplTrans.getDataSetDetail().setLastColumnVisited(cols);
                jBdbTable1.setColumnSelectionInterval(kol, kol);
            }
        } else if (jBdbTable1.getSelectedColumnName().equalsIgnoreCase("Amount Var")) {
            if (evt.getKeyCode() == KeyEvent.VK_F1) {
                // Type "A" is set and the list refreshed before showing, because the same dialog
                // may last have been used with type "I" for Acc Var.
                dlgVar.setTipe("A");
                dlgVar.Refresh();
                dlgVar.setVisible(true);
                String retval = dlgVar.getSelectedID();
                if (retval != null) {
                    tmplTrans.getDataSetDetail().setString("accamount", retval);
                }
            }
        }else if (jBdbTable1.getSelectedColumnName().equalsIgnoreCase("Acc Var")) {
            if (evt.getKeyCode() == KeyEvent.VK_F1) {
                // Type "I" is set and refreshed for the same reason; a null selection leaves
                // accvar unchanged.
                dlgVar.setTipe("I");
                dlgVar.Refresh();
                dlgVar.setVisible(true);
                String retval = dlgVar.getSelectedID();
                if (retval!=null) {
                    tmplTrans.getDataSetDetail().setString("accvar", retval);
                }
            }
        }
    }//GEN-LAST:event_jBdbTable1KeyPressed

    private void jBToolbar1ToolbarOpenPerformed(JBToolbarEvent evt) {//GEN-FIRST:event_jBToolbar1ToolbarOpenPerformed
        // The selection is read right after setVisible returns, so this relies on the template
        // dialog blocking until it is closed.
        dlg.setVisible(true);
        String retval = dlg.getSelectedID();

        // A null selection leaves the form and its state unchanged.
        if (retval != null) {
            try {
                tmplTrans.LoadID(retval);
                state.setState(2);
            } catch (Exception ex) {
                // On a load failure the error is only logged and the state stays as it was.
                logger.error("", ex);
            }
        }

    }//GEN-LAST:event_jBToolbar1ToolbarOpenPerformed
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

    @Override
    public void propertyChange(PropertyChangeEvent propertyChangeEvent) {
        // 1 = new, 2 = edit
        if (state.getState() == 1
                || state.getState() == 2) {
            // In new or edit state the panel and table are editable and Edit is disabled; new
            // state also turns off Void and Print.
            initPanel(true);
            jBToolbar1.setEnableEdit(false);
            if (state.getState() == 1) {
                jBToolbar1.setEnableVoid(false);
                jBToolbar1.setEnablePrint(false);
            }
        } else {
            // In browse state the panel and table are locked, and Edit is enabled only when a
            // template ID is shown. For example, after Cancel on a new, empty record, Edit stays
            // off.
            initPanel(false);
            if (jdbTextField1.getText().length() > 0) {
                jBToolbar1.setEnableEdit(true);
            }
        }
    }

    private void initPanel(boolean enabled) {
        // Both the header panel and the table's scroll pane are toggled, so header and detail rows
        // lock and unlock together.
        BUtil.setEnabledPanel(jPanel1, enabled);
        BUtil.setEnabledJScrollPane(jScrollPane1, enabled);
    }

    private void init() {
        // Components must exist before InitTable and the filter call below use them.
        initComponents();
        InitTable();
        // The term-type combo starts filtered to "LAIN" until a type is chosen.
        jCboTmplTermType1.Filter("LAIN");

        // The toolbar uses the object id "ACCTMPL" with the default auth manager to control its
        // actions.
        jBToolbar1.setObjid("ACCTMPL");
        jBToolbar1.setAuthMgr(BAuthMgr.getDefault());
        jBToolbar1.setState(state);
        // The listener must be registered before the state is set below, or the first
        // propertyChange would be missed.
        state.addPropertyChangeListener("state", this);
        // trigger event 
        state.setState(1);
        state.setState(0);
    }

}
