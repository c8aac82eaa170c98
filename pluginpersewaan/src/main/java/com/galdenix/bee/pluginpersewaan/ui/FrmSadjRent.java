/*
 * Drives an internal window for entering, opening, editing, saving and voiding stock-in, stock-out
 * and stock-adjustment transactions for rental items. Every field and the grid are bound to the
 * master and detail data sets of one SadjRentTrans. Toolbar clicks are routed to doNew, doOpen,
 * doEdit, doSave, doCancel and the void handler. These call the transaction and then set a shared
 * BdbState. Each state change comes back through propertyChange, which enables or disables the
 * panel and toolbar buttons. The type string chosen at construction sets the object id, the titles
 * and the master's type column through getSadjType.
 */
package com.galdenix.bee.pluginpersewaan.ui;

import com.galdenix.bee.bl.ItemList;
import com.galdenix.bee.bl.Reg;
import com.galdenix.bee.bl.SAdjTrans;
import com.galdenix.bee.pluginpersewaan.bl.SadjRentTrans;
import com.galdenix.bee.pluginpersewaan.ui.dlg.DlgSadjRent;
import com.galdenix.bee.pluginpersewaan.ui.swing.SPikItemRent;
import com.galdenix.bee.ui.UIMgr;
import com.galdenix.bee.ui.factory.memorized.MemorizedAction;
import com.galdenix.bee.ui.factory.memorized.MemorizedCustomFilter;
import com.galdenix.bee.ui.factory.memorized.MemorizedEnum;
import com.galdenix.bee.ui.factory.memorized.MemorizedUtil;
import com.galdenix.bee.ui.myswing.InternalFrameTrans;
import com.galdenix.bee.ui.myswing.JCboSAdjType;
import com.galdenix.bee.ui.myswing.JFormLabel;
import com.galdenix.bee.ui.myswing.JNoteBranch;
import com.galdenix.lib.BHelp;
import com.galdenix.lib.BUtil;
import com.galdenix.lib.dbswing.BCellEditor;
import com.galdenix.lib.dbswing.BdbState;
import com.galdenix.lib.dbswing.JBDatePicker;
import com.galdenix.lib.dbswing.JBToolbar;
import com.galdenix.lib.dbswing.JBToolbarEvent;
import com.galdenix.lib.dbswing.JBToolbarListener;
import com.galdenix.lib.dbswing.JBToolbarMediator;
import com.galdenix.lib.dbswing.JBdbTable;
import com.galdenix.lib.dbswing.JBdbTextField;
import com.galdenix.lib.dx.BDM;
import com.galdenix.lib.security.BAuthMgr;
import com.borland.dx.dataset.DataSet;
import com.borland.dx.dataset.DataSetView;
import com.borland.dx.sql.dataset.QueryDataSet;
import com.borland.dx.sql.dataset.QueryDescriptor;

import java.awt.Color;
import java.awt.Font;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.math.BigDecimal;

import javax.swing.BorderFactory;
import javax.swing.GroupLayout;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.LayoutStyle;

import org.openide.util.Exceptions;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class FrmSadjRent extends InternalFrameTrans
        implements PropertyChangeListener, ActionListener,
        JBToolbarMediator, MemorizedCustomFilter {

    /**
     * Object id passed to the toolbar together with the default auth manager; getSadjType fills it
     * per type, so in initSADJ it must be set before jBToolbar1.setObjid.
     */
    private String OBJID = null;
    /**
     * Created in initSADJ only when bypass is false, and handed to MemorizedAction as both of its
     * transaction arguments; the no-arg constructor leaves it null.
     */
    private SAdjTrans sadjtrans = null;
    /**
     * Field initializers run before the constructor body, so this transaction already exists when
     * initComponents binds every component to its master and detail data sets.
     */
    private SadjRentTrans trans = new SadjRentTrans();
    /**
     * Shared with the toolbar. doNew sets 1, doOpen and doEdit set 2, and save, cancel and void
     * set 0. Every change is delivered to propertyChange.
     */
    private BdbState state = new BdbState();
    private DataSetView dsv = new DataSetView();
    /**
     * Adjustment type given to the typed constructor; compared case-insensitively against SIN,
     * SOUT and SADJ in getSadjType and passed on to the open dialog.
     */
    private String type = null;
    private boolean bypass = false;
    /**
     * Passed to MemorizedAction when the extra toolbar button is built.
     */
    private static Logger logger =
            LoggerFactory.getLogger(FrmSadjRent.class);

    /**
     * Builds the form without a type. getSadjType is not run, no mediator or memorized-action
     * button is attached, and the toolbar receives OBJID while it is still null.
     */
    public FrmSadjRent() {
        initComponents();
        initMaster();
        initTable();
    }

    /**
     * Builds the form for the given adjustment type (SIN, SOUT or SADJ).
     *
     * @param type
     */
    public FrmSadjRent(String type) {
        initSADJ(type);
    }

    /**
     * Order matters here. getSadjType needs jFormLabel1 and jCboSAdjType1 from initComponents, and
     * it must run before setObjid so the toolbar gets this type's id. The listener is registered
     * before setState(0), and initPanel(false) then disables the panel explicitly.
     * initExpandComponent runs last because it needs both sadjtrans and the finished toolbar.
     */
    private void initSADJ(String typ) {
        this.type = typ;
        if (!this.bypass) {
            this.sadjtrans = new SAdjTrans(typ);
        }
        initComponents();
        getSadjType();
        jBToolbar1.setObjid(OBJID);
        jBToolbar1.setAuthMgr(BAuthMgr.getDefault());
        jBToolbar1.setMediator(this);
        jBToolbar1.setState(state);
        state.addPropertyChangeListener("state", this);
        state.setState(BdbState.STATE_DEFAULT);
        initPanel(false);
        initTable();
        initExpandComponent();
    }

    /**
     * This method is called from within the constructor to
     * initialize the form.
     */
    private void initComponents() {

        jBToolbar1 = new JBToolbar();
        jPanel1 = new JPanel();
        jPanel2 = new JPanel();
        jLabel1 = new JLabel();
        jBdbTextField1 = new JBdbTextField();
        jLabel2 = new JLabel();
        jLabel3 = new JLabel();
        jBDatePicker1 = new JBDatePicker();
        jBdbTextField2 = new JBdbTextField();
        jPanel3 = new JPanel();
        jLabel4 = new JLabel();
        jCboSAdjType1 = new JCboSAdjType();
        jNoteBranch1 = new JNoteBranch();
        jScrollPane1 = new JScrollPane();
        jBdbTable1 = new JBdbTable();
        jFormLabel1 = new JFormLabel();

        setClosable(true);
        setIconifiable(true);
        setMaximizable(true);
        setResizable(true);
        setTitle("Stock Masuk | Persewaan");

        // Delete, help, print and refresh start disabled; the listener below leaves their delete,
        // refresh and print methods empty, so only new, open, edit, save, cancel and void reach
        // this form.
        jBToolbar1.setEnableDelete(false);
        jBToolbar1.setEnableEdit(true);
        jBToolbar1.setEnableHelp(false);
        jBToolbar1.setEnablePrint(false);
        jBToolbar1.setEnableRefresh(false);
        jBToolbar1.addJBToolbarListener(new JBToolbarListener() {
            public void toolbarEditPerformed(JBToolbarEvent evt) {
                jBToolbar1ToolbarEditPerformed(evt);
            }
            public void toolbarNewPerformed(JBToolbarEvent evt) {
                jBToolbar1ToolbarNewPerformed(evt);
            }
            public void toolbarVoidPerformed(JBToolbarEvent evt) {
                jBToolbar1ToolbarVoidPerformed(evt);
            }
            public void toolbarOpenPerformed(JBToolbarEvent evt) {
                jBToolbar1ToolbarOpenPerformed(evt);
            }
            public void toolbarDeletePerformed(JBToolbarEvent evt) {
            }
            public void toolbarRefreshPerformed(JBToolbarEvent evt) {
            }
            public void toolbarCancelPerformed(JBToolbarEvent evt) {
                jBToolbar1ToolbarCancelPerformed(evt);
            }
            public void toolbarSavePerformed(JBToolbarEvent evt) {
                jBToolbar1ToolbarSavePerformed(evt);
            }
            public void toolbarPrintPerformed(JBToolbarEvent evt) {
            }
        });

        jPanel1.setBackground(new Color(204, 204, 204));
        jPanel1.setBorder(BorderFactory.createLineBorder(new Color(153, 153, 153)));

        jPanel2.setBackground(new Color(204, 204, 204));

        jLabel1.setFont(new Font("Bitstream Vera Sans", 0, 11)); // NOI18N
        jLabel1.setText("No. Transaksi:");

        // Starts read-only and disabled; initPanel later decides whether the transaction number
        // may be typed, based on the state and the AUTONO_LOCK registry flag.
        jBdbTextField1.setEditable(false);
        jBdbTextField1.setColumnName("sadjrentno");
        // All master-side controls share trans.getDataSetMaster(), so whatever the user types
        // lands directly in the transaction's current master row.
        jBdbTextField1.setDataSet(trans.getDataSetMaster());
        jBdbTextField1.setEnabled(false);
        jBdbTextField1.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                jBdbTextField1ActionPerformed(evt);
            }
        });

        jLabel2.setFont(new Font("Bitstream Vera Sans", 0, 11)); // NOI18N
        jLabel2.setText("Tanggal:");

        jLabel3.setFont(new Font("Bitstream Vera Sans", 0, 11)); // NOI18N
        jLabel3.setText("No. Referensi:");

        jBDatePicker1.setColumnName("sadjrentdate");
        jBDatePicker1.setDataSet(trans.getDataSetMaster());

        jBdbTextField2.setColumnName("refno");
        jBdbTextField2.setDataSet(trans.getDataSetMaster());
        jBdbTextField2.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                jBdbTextField2ActionPerformed(evt);
            }
        });

        GroupLayout jPanel2Layout = new GroupLayout(jPanel2);
        jPanel2.setLayout(jPanel2Layout);
        jPanel2Layout.setHorizontalGroup(
            jPanel2Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(jPanel2Layout.createSequentialGroup()
                .addGroup(jPanel2Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addComponent(jLabel1, GroupLayout.Alignment.TRAILING)
                    .addComponent(jLabel2, GroupLayout.Alignment.TRAILING)
                    .addComponent(jLabel3, GroupLayout.Alignment.TRAILING))
                .addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
                .addGroup(jPanel2Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addComponent(jBdbTextField2, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .addComponent(jBDatePicker1, GroupLayout.DEFAULT_SIZE, 142, Short.MAX_VALUE)
                    .addComponent(jBdbTextField1, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)))
        );
        jPanel2Layout.setVerticalGroup(
            jPanel2Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(jPanel2Layout.createSequentialGroup()
                .addGroup(jPanel2Layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(jLabel1)
                    .addComponent(jBdbTextField1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(jPanel2Layout.createParallelGroup(GroupLayout.Alignment.LEADING, false)
                    .addComponent(jBDatePicker1, GroupLayout.DEFAULT_SIZE, 20, Short.MAX_VALUE)
                    .addComponent(jLabel2, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(jPanel2Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addComponent(jLabel3)
                    .addComponent(jBdbTextField2, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );

        jPanel3.setBackground(new Color(204, 204, 204));

        jLabel4.setFont(new Font("Bitstream Vera Sans", 0, 11)); // NOI18N
        jLabel4.setText("Tipe:");

        // Bound to sadjrenttype, which getSadjType writes for the chosen type; the combo is kept
        // disabled in every state by doNew, getSadjType and propertyChange.
        jCboSAdjType1.setColumnName("sadjrenttype");
        jCboSAdjType1.setDataSet(trans.getDataSetMaster());

        GroupLayout jPanel3Layout = new GroupLayout(jPanel3);
        jPanel3.setLayout(jPanel3Layout);
        jPanel3Layout.setHorizontalGroup(
            jPanel3Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(GroupLayout.Alignment.TRAILING, jPanel3Layout.createSequentialGroup()
                .addContainerGap(66, Short.MAX_VALUE)
                .addComponent(jLabel4)
                .addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
                .addComponent(jCboSAdjType1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addContainerGap())
        );
        jPanel3Layout.setVerticalGroup(
            jPanel3Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(jPanel3Layout.createSequentialGroup()
                .addGroup(jPanel3Layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(jCboSAdjType1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .addComponent(jLabel4))
                .addGap(0, 58, Short.MAX_VALUE))
        );

        jNoteBranch1.setColumnNameBranch("branchid");
        jNoteBranch1.setColumnNameNote("sadjrentnote");
        jNoteBranch1.setDataSet(trans.getDataSetMaster());

        // Grid shows the detail data set; initTable later hides internal columns and sets the
        // captions, widths and item picker.
        jBdbTable1.setDataSet(trans.getDataSetDetail());
        // Key presses are forwarded so '+' and '-' can cycle the unit of the current row.
        jBdbTable1.addKeyListener(new KeyAdapter() {
            public void keyPressed(KeyEvent evt) {
                jBdbTable1KeyPressed(evt);
            }
        });
        jScrollPane1.setViewportView(jBdbTable1);

        GroupLayout jPanel1Layout = new GroupLayout(jPanel1);
        jPanel1.setLayout(jPanel1Layout);
        jPanel1Layout.setHorizontalGroup(
            jPanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(jPanel1Layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(jPanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addGroup(jPanel1Layout.createSequentialGroup()
                        .addComponent(jPanel2, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                        .addGap(34, 34, 34)
                        .addComponent(jPanel3, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                    .addComponent(jNoteBranch1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .addComponent(jScrollPane1, GroupLayout.DEFAULT_SIZE, 595, Short.MAX_VALUE))
                .addContainerGap())
        );
        jPanel1Layout.setVerticalGroup(
            jPanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(jPanel1Layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(jPanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addComponent(jPanel2, GroupLayout.PREFERRED_SIZE, 82, GroupLayout.PREFERRED_SIZE)
                    .addComponent(jPanel3, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
                .addComponent(jScrollPane1, GroupLayout.DEFAULT_SIZE, 189, Short.MAX_VALUE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
                .addComponent(jNoteBranch1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addContainerGap())
        );

        jFormLabel1.setText("STOCK MASUK");

        GroupLayout layout = new GroupLayout(getContentPane());
        getContentPane().setLayout(layout);
        layout.setHorizontalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addGroup(layout.createSequentialGroup()
                        .addContainerGap()
                        .addComponent(jPanel1, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
                    .addGroup(GroupLayout.Alignment.TRAILING, layout.createSequentialGroup()
                        .addGap(0, 0, Short.MAX_VALUE)
                        .addComponent(jFormLabel1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)))
                .addContainerGap())
            .addComponent(jBToolbar1, GroupLayout.Alignment.TRAILING, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
        );
        layout.setVerticalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addComponent(jBToolbar1, GroupLayout.PREFERRED_SIZE, 25, GroupLayout.PREFERRED_SIZE)
                .addGap(1, 1, 1)
                .addComponent(jFormLabel1, GroupLayout.PREFERRED_SIZE, 15, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(jPanel1, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                .addContainerGap())
        );

        // Sizes the frame from the preferred sizes given in the layouts above.
        pack();
    }//GEN-END:initComponents

    private void jBdbTextField1ActionPerformed(ActionEvent evt) {//GEN-FIRST:event_jBdbTextField1ActionPerformed
    }//GEN-LAST:event_jBdbTextField1ActionPerformed

    private void jBdbTextField2ActionPerformed(ActionEvent evt) {//GEN-FIRST:event_jBdbTextField2ActionPerformed
    }//GEN-LAST:event_jBdbTextField2ActionPerformed

    private void jBToolbar1ToolbarSavePerformed(JBToolbarEvent evt) {//GEN-FIRST:event_jBToolbar1ToolbarSavePerformed
        doSave();
    }//GEN-LAST:event_jBToolbar1ToolbarSavePerformed

    private void jBToolbar1ToolbarNewPerformed(JBToolbarEvent evt) {//GEN-FIRST:event_jBToolbar1ToolbarNewPerformed
        doNew();
    }//GEN-LAST:event_jBToolbar1ToolbarNewPerformed

    private void jBToolbar1ToolbarCancelPerformed(JBToolbarEvent evt) {//GEN-FIRST:event_jBToolbar1ToolbarCancelPerformed
        doCancel();
    }//GEN-LAST:event_jBToolbar1ToolbarCancelPerformed

    private void jBToolbar1ToolbarEditPerformed(JBToolbarEvent evt) {//GEN-FIRST:event_jBToolbar1ToolbarEditPerformed
        doEdit();
    }//GEN-LAST:event_jBToolbar1ToolbarEditPerformed

    private void jBToolbar1ToolbarOpenPerformed(JBToolbarEvent evt) {//GEN-FIRST:event_jBToolbar1ToolbarOpenPerformed

        doOpen();
    }//GEN-LAST:event_jBToolbar1ToolbarOpenPerformed

    private void jBToolbar1ToolbarVoidPerformed(JBToolbarEvent evt) {//GEN-FIRST:event_jBToolbar1ToolbarVoidPerformed
        // On success the form goes back to state 0. On failure the error is shown, but doVoid
        // below still sets state 0, so the form ends idle in both cases.
        try {
            trans.Void();
            UIMgr.showMessageDialog("Void Berhasil !");
            state.setState(BdbState.STATE_DEFAULT);
        } catch (Exception ex) {
            UIMgr.showErrorDialog("Void gagal !", ex);
        }
        doVoid();
    }//GEN-LAST:event_jBToolbar1ToolbarVoidPerformed

    private void jBdbTable1KeyPressed(KeyEvent evt) {//GEN-FIRST:event_jBdbTable1KeyPressed
        // Acts only when the selected column is "Satuan", the caption initTable gives the unit
        // column. Because that column is set non-editable, this key is how the unit is changed
        // from the grid.
        if ((evt.getKeyChar() == '+' || evt.getKeyChar() == '-')
                && jBdbTable1.getSelectedColumnName().equalsIgnoreCase("Satuan")) {
            int kol = jBdbTable1.getSelectedColumn();
            String itemid = trans.getDataSetDetail().getString("ItemID");
            // UnitScroll picks the next or previous unit of the item from the current unit and the
            // pressed key. A null result leaves the unit as it was, and an invalid item id skips
            // the lookup entirely.
            if (ItemList.getInstance().isItemValid(itemid)) {
                String newunit = ItemList.getInstance().UnitScroll(itemid,
                        trans.getDataSetDetail().getString("Unit"),
                        evt.getKeyChar());
                if (newunit != null) {
                    trans.getDataSetDetail().setString("Unit", newunit);
                }
            }
            // Re-selects the same column after the unit is written, so the selection stays on
            // Satuan for repeated presses.
            jBdbTable1.setColumnSelectionInterval(kol, kol);
        }
    }//GEN-LAST:event_jBdbTable1KeyPressed

    /**
     * {@inheritDoc}
     */
    public void doNew() {
        // getSadjType runs after New so the fresh master row carries sadjrenttype. setState(1)
        // re-enables the whole panel through propertyChange and initPanel(true), including the
        // combo inside it, so the combo is disabled again afterwards.
        trans.New();
        state.setState(BdbState.NEW);
        getSadjType();
        jCboSAdjType1.setEnabled(false);
    }

    /**
     * {@inheritDoc}
     */
    public void doOpen() {
        // Reuses the dialog's shared instance, prepared for this form's type. The selected id is
        // read once setVisible returns. A null id leaves the form untouched, and a failed load is
        // only printed, with no state change.
        DlgSadjRent dlg = DlgSadjRent.getInstance();
        dlg.initSADJ(type);
        dlg.setVisible(true);
        String id = dlg.getSelectedID();
        if (id != null) {
            try {
                trans.LoadID(id);
                state.setState(BdbState.EDIT);
            } catch (Exception ex) {
                Exceptions.printStackTrace(ex);
            }
        }
    }

    /**
     * {@inheritDoc}
     */
    public void doEdit() {
        // Reloads the transaction whose sadjrentno is in the current master row, then switches to
        // edit state; on failure the stack trace is printed and the state is left as it was.
        try {
            trans.LoadID(trans.getDataSetMaster().getString("sadjrentno"));
            state.setState(BdbState.EDIT);
        } catch (Exception ex) {
            Exceptions.printStackTrace(ex);
        }
    }

    /**
     * Same as doEdit, except the id to load is read from the named master column instead of
     * sadjrentno.
     */
    public void doEdit(String columnName) {
        try {
            trans.LoadID(trans.getDataSetMaster().getString(columnName));
            state.setState(BdbState.EDIT);
        } catch (Exception ex) {
            Exceptions.printStackTrace(ex);
        }
    }

    /**
     * {@inheritDoc}
     */
    public void doSave() {
        // Nothing is saved if validateData rejects the data. If Save throws, the message includes
        // the exception text and the state is not reset, so the user stays in new or edit mode and
        // can correct the data.
        if (this.validateData()) {
            try {
                trans.Save();
                UIMgr.showMessageDialog("Saved, OK!");
                state.setState(BdbState.STATE_DEFAULT);
            } catch (Exception ex) {
                UIMgr.showErrorDialog("Save Gagal" + ex);
            }
        }
    }

    /**
     * {@inheritDoc}
     */
    public void doCancel() {
        // Only returns the state to 0; propertyChange then disables the panel. No call is made on
        // trans here.
        state.setState(BdbState.STATE_DEFAULT);
    }

    /**
     * {@inheritDoc}
     */
    public void doDelete() {
        throw new UnsupportedOperationException("Not supported yet.");
    }

    /**
     * {@inheritDoc}
     */
    public void doVoid() {
        // Also called at the end of the void handler after both its success and its failure path.
        state.setState(BdbState.STATE_DEFAULT);
    }

    /**
     * {@inheritDoc}
     */
    public void doPrint() {
        throw new UnsupportedOperationException("Not supported yet.");
    }

    /**
     * {@inheritDoc}
     */
    public void doRefresh() {
        throw new UnsupportedOperationException("Not supported yet.");
    }

    /**
     * {@inheritDoc}
     */
    public void setTransState(int state) {
        // Setting the state from outside goes through the same BdbState, so propertyChange updates
        // the panel exactly as the toolbar actions do.
        this.state.setState(state);
    }

    /**
     * Enables or disables every control inside jPanel1 at once. The transaction number is editable
     * only in state 1 and only when AUTONO_LOCK is false. For example, in state 1 with AUTONO_LOCK
     * true, and in every other state, it stays read-only. propertyChange calls this after the
     * state has changed, so the check sees the new value.
     */
    private void initPanel(boolean b) {
        BUtil.setEnabledPanel(jPanel1, b);
        if (state.getState() == BdbState.NEW) {
            jBdbTextField1.setEditable(!Reg.getInstance().getValueBoolean("AUTONO_LOCK"));
        } else {
            jBdbTextField1.setEditable(false);
        }

    }

    /**
     * {@inheritDoc}
     */
    public void propertyChange(PropertyChangeEvent evt) {
        // States 1 and 2 open the panel for input; state 2 also locks the type combo. Any other
        // state closes the panel and enables Edit only when the current detail row has a
        // sadjrentno. So after doOpen followed by doCancel, Edit stays available, while on a blank
        // form it is off. Print is switched off in every branch.
        if (evt.getPropertyName().equalsIgnoreCase("state")) {
            if (state.getState() == BdbState.EDIT
                    || state.getState() == BdbState.NEW) {
                initPanel(true);
                if (state.getState() == BdbState.EDIT) {
                    jBToolbar1.setEnablePrint(false);
                    jCboSAdjType1.setEnabled(false);
                }
                if (state.getState() == BdbState.NEW) {
                    jBToolbar1.setEnablePrint(false);
                }
            } else {
                initPanel(false);
                if (trans.getDataSetDetail().isNull("sadjrentno")) {
                    jBToolbar1.setEnablePrint(false);
                    jCboSAdjType1.setEnabled(false);
                    jBToolbar1.setEnableEdit(false);

                } else {
                    jBToolbar1.setEnablePrint(false);
                    jBToolbar1.setEnableEdit(true);
                    jCboSAdjType1.setEnabled(false);
                }
            }
        }
    }

    /**
     * {@inheritDoc}
     */
    public void actionPerformed(ActionEvent e) {
        throw new UnsupportedOperationException("Not supported yet.");
    }

    /**
     * Hides the key and internal columns, and gives the visible ones Indonesian captions and
     * widths. Item codes are picked through a BCellEditor wrapping SPikItemRent. The unit column
     * is made non-editable, so its value changes only through the '+'/'-' handler.
     */
    private void initTable() {
        DataSet ds = trans.getDataSetDetail();
        ds.getColumn("sadjrentno").setVisible(0);
        ds.getColumn("sadjdrentno").setCaption("No");
        ds.getColumn("sadjdrentno").setWidth(2);
        ds.getColumn("prjid").setVisible(0);
        ds.getColumn("deptid").setVisible(0);
        ds.getColumn("itemid").setCaption("Kode Item");
        ds.getColumn("itemid").setItemEditor(new BCellEditor(new SPikItemRent()));
        ds.getColumn("itemid").setWidth(7);
        ds.getColumn("itemdesc").setCaption("Nama Item");
        ds.getColumn("itemdesc").setWidth(25);
        ds.getColumn("whid").setVisible(0);
        ds.getColumn("pid").setCaption("PID");
        ds.getColumn("pid").setWidth(7);
        ds.getColumn("qty").setCaption("Qty");
        ds.getColumn("qty").setWidth(4);
        ds.getColumn("unit").setCaption("Satuan");
        ds.getColumn("unit").setWidth(6);
        ds.getColumn("unit").setEditable(false);
        ds.getColumn("conv").setVisible(0);
        ds.getColumn("qtyx").setVisible(0);
        ds.getColumn("oldcost").setVisible(0);
        ds.getColumn("cost").setVisible(0);
        ds.getColumn("_xt").setVisible(0);

    }

    /**
     * Toolbar wiring used only by the no-arg constructor. Unlike initSADJ, it sets no mediator, so
     * the toolbar has the state, the id and the auth manager but no link back to this form.
     */
    private void initMaster() {
        jBToolbar1.setState(state);
        jBToolbar1.setObjid(OBJID);
        jBToolbar1.setAuthMgr(BAuthMgr.getDefault());
        state.addPropertyChangeListener("state", this);
        state.setState(BdbState.STATE_DEFAULT);
    }

    /**
     * Adds the memorized-transaction button in MODE_SADJ. It is given this form as both frame and
     * MemorizedCustomFilter, plus the shared state and sadjtrans, so it can read getCustomFilter
     * and change the form's state.
     */
    private void initExpandComponent() {
        MemorizedUtil.createToolbarButton(jBToolbar1,
                new MemorizedAction(this, logger, MemorizedEnum.MODE_SADJ, state, sadjtrans, sadjtrans, this));
    }

    /**
     * Opens a new dialog instance for this type, instead of the shared one doOpen uses; no
     * selection is read back from it.
     */
    public void generateType() {
        DlgSadjRent dlg = new DlgSadjRent();
        dlg.initSADJ(type);
        dlg.setVisible(true);
    }

    /**
     * Passes the master row's sadjrentdate to the default auth manager as the transaction date.
     */
    public void checkDateAccess() {
        BAuthMgr.getDefault().setTransDate(trans.getDataSetMaster().getDate("sadjrentdate"));
    }

    /**
     * Builds a filter string "sadjtype=" followed by the master's sadjrenttype value run through
     * BHelp.QuoteSingle; MemorizedAction receives this form as its filter source.
     */
    public String getCustomFilter() {
        return String.format("sadjtype=%s", BHelp.QuoteSingle(trans.getDataSetMaster().getString("sadjrenttype")));
    }

    /**
     * Matching ignores case, so "sin" behaves like "SIN". Any other value changes nothing: OBJID
     * stays as it was and the title and label keep the Stock Masuk text set in initComponents.
     */
    private void getSadjType() {
        if (type.equalsIgnoreCase("SIN")) {
            OBJID = "RENT-200003";
            setTitle("Stock Masuk | Persewaan");
            jFormLabel1.setText("STOCK MASUK");
            trans.getDataSetMaster().setString("sadjrenttype", "SIN");
            jCboSAdjType1.setEnabled(false);
        } else if (type.equalsIgnoreCase("SOUT")) {
            OBJID = "RENT-200004";
            setTitle("Stock Keluar | Persewaan");
            jFormLabel1.setText("STOCK KELUAR");
            trans.getDataSetMaster().setString("sadjrenttype", "SOUT");
            jCboSAdjType1.setEnabled(false);
        } else if (type.equalsIgnoreCase("SADJ")) {
            OBJID = "RENT-200005";
            setTitle("Penyesuaian Stock | Persewaan");
            jFormLabel1.setText("PENYESUAIAN STOCK");
            trans.getDataSetMaster().setString("sadjrenttype", "SADJ");
            jCboSAdjType1.setEnabled(false);
        }
    }

    /**
     * Checks every detail row, stopping on the first invalid one. A null itemid is rejected first, so
     * isPidUnique is never asked about a null item. compareTo(BigDecimal.ONE) == 1 means qty is
     * greater than one. With a PID-unique item, qty 2 fails while qty 1 or 0.5 passes; items that
     * are not PID-unique pass for any qty.
     */
    private boolean validateData() {
        int row = trans.getDataSetDetail().getRow();
        for (int i = 0; i < trans.getDataSetDetail().getRowCount(); i++) {
            trans.getDataSetDetail().goToRow(i);
            if (trans.getDataSetDetail().isNull("itemid")) {
                UIMgr.showErrorDialog("Item tidak boleh kosong!");
                return false;
            }

            if (isPidUnique(trans.getDataSetDetail().getString("itemid"))
                    && trans.getDataSetDetail().getBigDecimal("qty").compareTo(BigDecimal.ONE) == 1) {
                UIMgr.showErrorDialog("Qty PID unique harus berjumlah 1!");
                return false;
            }
        }
        trans.getDataSetDetail().goToRow(row);
        return true;
    }

    /**
     * Runs a fresh query on the default database for the item's ispidunique flag and returns the
     * flag from the row the data set opens on. The boxed result is unboxed where validateData
     * combines it with &&.
     */
    public Boolean isPidUnique(String id) {
        QueryDataSet qds = new QueryDataSet();
        StringBuffer sql = new StringBuffer();
        sql.append ("SELECT ispidunique FROM item WHERE itemid = " + BHelp.QuoteSingle(id));
        if (qds.isOpen()) {
            qds.close();
        }
        qds.setQuery(new QueryDescriptor(BDM.getDefault().getDatabase(),
                sql.toString()));
        qds.open();
        try {
            return qds.getBoolean("ispidunique");
        } finally {
            qds.close();
        }
    }

    // Variables declaration - do not modify//GEN-BEGIN:variables
    private JBDatePicker jBDatePicker1;
    private JBToolbar jBToolbar1;
    /**
     * Detail grid; its unit column is changed through jBdbTable1KeyPressed, not by typing.
     */
    private JBdbTable jBdbTable1;
    /**
     * Transaction number bound to sadjrentno; its editability is decided in initPanel.
     */
    private JBdbTextField jBdbTextField1;
    private JBdbTextField jBdbTextField2;
    /**
     * Type selector bound to sadjrenttype; it is kept disabled, so the type always comes from the
     * constructor argument.
     */
    private JCboSAdjType jCboSAdjType1;
    private JFormLabel jFormLabel1;
    private JLabel jLabel1;
    private JLabel jLabel2;
    private JLabel jLabel3;
    private JLabel jLabel4;
    /**
     * Branch and note editor bound to the master's branchid and sadjrentnote columns.
     */
    private JNoteBranch jNoteBranch1;
    private JPanel jPanel1;
    private JPanel jPanel2;
    private JPanel jPanel3;
    private JScrollPane jScrollPane1;
    // End of variables declaration//GEN-END:variables

}
