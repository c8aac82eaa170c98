/*
 * Provides an internal frame for entering, opening, saving and voiding one manufacturing-result
 * transaction held in a single MfgPTrans. The header fields, the note panel, the status bar and
 * the detail table are all bound to that transaction's master and detail datasets, so any edit
 * goes straight into it. The toolbar handlers call New, LoadID, Save or Void on the transaction
 * and then move a shared BdbState between 0, 1 and 2. A listener on that state enables the editing
 * panel only in states 1 and 2. Callers can use the toolbar, or call newTrans or openTrans
 * directly, and can prefill values with setProcsid, setJobCardNo and setEmpID.
 */
package com.galdenix.bee.ui;

import com.galdenix.bee.bl.ItemList;
import com.galdenix.bee.bl.MfgPD;
import com.galdenix.bee.bl.MfgPTrans;
import com.galdenix.bee.bl.PIDMfg;
import com.galdenix.bee.bl.Reg;
import com.galdenix.bee.ui.abstraction.dlg.AbstractItemDialog;
import com.galdenix.bee.ui.factory.DialogFactoryUtil;
import com.galdenix.bee.ui.myswing.JCboWh;
import com.galdenix.bee.ui.myswing.JNoteBranch;
import com.galdenix.bee.ui.myswing.PikEmp;
import com.galdenix.bee.ui.myswing.SPikItem;
import com.galdenix.bee.ui.myswing.SPikNote;
import com.galdenix.lib.BUtil;
import com.galdenix.lib.dbswing.BCellEditor;
import com.galdenix.lib.dbswing.BdbState;
import com.galdenix.lib.dbswing.JBDatePicker;
import com.galdenix.lib.dbswing.JBStatusbar;
import com.galdenix.lib.dbswing.JBToolbar;
import com.galdenix.lib.dbswing.JBToolbarEvent;
import com.galdenix.lib.dbswing.JBToolbarListener;
import com.galdenix.lib.dbswing.JBdbTable;
import com.galdenix.lib.exception.BDBExceptionHandler;
import com.galdenix.lib.i18n.LocaleInstance;
import com.galdenix.lib.i18n.ResourceGetter;
import com.galdenix.lib.security.BAuthMgr;
import com.borland.dbswing.JdbTextField;
import com.borland.dx.dataset.DataSet;
import com.borland.dx.dataset.ValidationException;

import java.awt.Color;
import java.awt.Component;
import java.awt.Font;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

import javax.swing.BorderFactory;
import javax.swing.GroupLayout;
import javax.swing.JInternalFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.LayoutStyle;
import javax.swing.SwingConstants;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Listens to its own BdbState so the panel follows state changes, and serves UI texts through
 * ResourceGetter using keys scoped to this class.
 */
public class FrmMfgP extends JInternalFrame implements PropertyChangeListener,
        ResourceGetter {

    private static Logger logger = LoggerFactory.getLogger(FrmMfgP.class);
    /**
     * The single transaction that every bound component reads and writes; handlers must never
     * replace it, because the bindings set in initComponents point at its datasets.
     */
    private MfgPTrans mfgp = new MfgPTrans();
    /**
     * Shared with the toolbar in init, so a setState here also drives the toolbar and, through
     * propertyChange, the panel; 1 is set after New, 2 after a load, and 0 after cancel, save or
     * void.
     */
    private BdbState state = new BdbState();
    /**
     * Only set by the one-argument constructor, where it is handed to the toolbar together with
     * the default authorization manager.
     */
    private String OBJID;
    /**
     * Kept here and also forwarded to the transaction by setProcsid.
     */
    private String procsid = null;
    /**
     * Kept here and also forwarded to the transaction by setJobCardNo.
     */
    private String jobCardNo = null;
    /**
     * Used as the cell editor of the mfgpdnote column in initTable.
     */
    private SPikNote spiknote = new SPikNote();
    private LocaleInstance l = LocaleInstance.getInstance();
    private boolean useQtyX = Reg.getInstance().getValueBoolean("QTYX_ENABLED");
    /**
     * Passed straight to setVisible of the qtyx column, so that column's visibility follows this
     * registry integer.
     */
    private int useQtyXIntValue = Reg.getInstance().getValueInt("QTYX_ENABLED");

    /**
     * Builds the frame ready for entry: state starts at 1 and the panel is enabled.
     */
    public FrmMfgP() {
        init();
    }

    /**
     * Builds the frame for an existing record: state starts at 2, and the toolbar gets OBJID and
     * the authorization manager.
     */
    public FrmMfgP(String OBJID) {
        init(OBJID);
    }

    /**
     * Turns every control inside jPanel3 on or off at once; called on each state change and after
     * save, cancel and new.
     */
    private void initPanel(boolean enabled) {
        BUtil.setEnabledPanel(jPanel3, enabled);
    }

    /**
     * Sets up the detail grid's columns; it must run after initComponents, and the detail dataset
     * must already have every column named here. Only itemid, pid and mfgpdnote are editable;
     * whid, itemdesc, unit and stdcost are shown read-only, and the key columns and cost fields
     * are hidden.
     */
    private void initTable() {
        DataSet dsp = mfgp.getDataSetDetail();
        UIMgr.setDataSetDetailTrans(dsp);
        dsp.getColumn("mfgpno").setVisible(0);

        dsp.getColumn("mfgpdno").setCaption(l.getMessageBL(MfgPD.class, "col.mfgpdno"));
        dsp.getColumn("mfgpdno").setWidth(5);
        dsp.getColumn("mfgpdno").setEditable(false);

        dsp.getColumn("mfgpdno").setVisible(0);

        dsp.getColumn("whid").setCaption(l.getMessageBL(MfgPD.class, "col.whid"));
        dsp.getColumn("whid").setWidth(8);
        // Warehouse cells show a warehouse combo editor, but the column stays read-only in the
        // grid.
        dsp.getColumn("whid").setItemEditor(new BCellEditor(new JCboWh()));
        dsp.getColumn("whid").setEditable(false);

        dsp.getColumn("itemid").setCaption(l.getMessageBL(MfgPD.class, "col.itemid"));
        // The item picker editor is the mouse route; F1 in jBdbTable1KeyPressed is the keyboard
        // route, and it writes the same itemid column.
        dsp.getColumn("itemid").setItemEditor(new BCellEditor(new SPikItem()));
        dsp.getColumn("itemid").setEditable(true);
        dsp.getColumn("itemid").setWidth(10);

        dsp.getColumn("itemdesc").setCaption(l.getMessageBL(MfgPD.class, "col.itemdesc"));
        dsp.getColumn("itemdesc").setWidth(20);
        dsp.getColumn("itemdesc").setEditable(false);

        dsp.getColumn("pid").setEditable(true);
        dsp.getColumn("pid").setWidth(15);
        dsp.getColumn("pid").setCaption(l.getMessageBL(MfgPD.class, "col.pid"));
        dsp.getColumn("conv").setVisible(0);
        dsp.getColumn("stdqty").setVisible(0);
        dsp.getColumn("cost").setVisible(0);
        dsp.getColumn("qtyx").setVisible(useQtyXIntValue);
        dsp.getColumn("qty").setCaption(l.getMessageBL(MfgPD.class, "col.qty"));
        dsp.getColumn("qty").setWidth(5);
        // The caption must stay exactly equal to the literal tested in jBdbTable1KeyPressed,
        // because the '+'/'-' unit scrolling is enabled only while the selected column's name
        // matches it.
        dsp.getColumn("unit").setCaption("Satuan");     // harus seperti ini
        dsp.getColumn("unit").setWidth(5);

        dsp.getColumn("unit").setEditable(false);
        dsp.getColumn("ismainprd").setVisible(1);
        dsp.getColumn("mfgpdnote").setCaption(l.getMessageBL(MfgPD.class, "col.mfgpdnote"));

        dsp.getColumn("mfgpdnote").setItemEditor(new BCellEditor(spiknote));
        dsp.getColumn("mfgpdnote").setEditable(true);
        dsp.getColumn("mfgpdnote").setWidth(8);

        dsp.getColumn("stdcost").setCaption(l.getMessageBL(MfgPD.class, "col.stdcost"));
        dsp.getColumn("stdcost").setEditable(false);
        dsp.getColumn("stdcost").setWidth(6);
        dsp.getColumn("stdcost").setVisible(0);
    }

    /** This method is called from within the constructor to
     * initialize the form.
     */
    @SuppressWarnings("unchecked")
    // <editor-fold defaultstate="collapsed" desc="Generated Code">                          
    private void initComponents() {

        // Creates every component first, so the bindings and layouts below can refer to them.
        jBToolbar1 = new JBToolbar();
        jPanel3 = new JPanel();
        jPanel1 = new JPanel();
        jLabel1 = new JLabel();
        jLabel2 = new JLabel();
        jLabel3 = new JLabel();
        jLabel4 = new JLabel();
        jdbTextField3 = new JdbTextField();
        jdbTextField2 = new JdbTextField();
        jBDatePicker1 = new JBDatePicker();
        pikEmp1 = new PikEmp();
        jScrollPane1 = new JScrollPane();
        jBdbTable1 = new JBdbTable();
        jPanel4 = new JPanel();
        jNoteBranch1 = new JNoteBranch();
        jLabel5 = new JLabel();
        jBStatusbar1 = new JBStatusbar();

        setClosable(true);
        setIconifiable(true);
        setMaximizable(true);
        setResizable(true);
        setTitle("Hasil Produksi | Produksi");

        // Delete, help, open, print and refresh start disabled; the matching listener methods
        // below are empty or only delegate.
        jBToolbar1.setEnableDelete(false);
        jBToolbar1.setEnableHelp(false);
        jBToolbar1.setEnableOpen(false);
        jBToolbar1.setEnablePrint(false);
        jBToolbar1.setEnableRefresh(false);
        // Routes each toolbar button to a handler method; refresh, delete and print are
        // deliberately left as no-ops here.
        jBToolbar1.addJBToolbarListener(new JBToolbarListener() {
            public void toolbarNewPerformed(JBToolbarEvent evt) {
                jBToolbar1ToolbarNewPerformed(evt);
            }
            public void toolbarEditPerformed(JBToolbarEvent evt) {
                jBToolbar1ToolbarEditPerformed(evt);
            }
            public void toolbarRefreshPerformed(JBToolbarEvent evt) {
            }
            public void toolbarOpenPerformed(JBToolbarEvent evt) {
                jBToolbar1ToolbarOpenPerformed(evt);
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
                jBToolbar1ToolbarVoidPerformed(evt);
            }
            public void toolbarPrintPerformed(JBToolbarEvent evt) {
            }
        });

        jPanel3.setBackground(new Color(204, 204, 204));
        jPanel3.setBorder(BorderFactory.createLineBorder(new Color(153, 153, 153)));

        jPanel1.setOpaque(false);

        jLabel1.setFont(new Font("Bitstream Vera Sans", 0, 11)); // NOI18N
        jLabel1.setText("No :");

        jLabel2.setFont(new Font("Bitstream Vera Sans", 0, 11)); // NOI18N
        jLabel2.setText("Tanggal :");

        jLabel3.setFont(new Font("Bitstream Vera Sans", 0, 11)); // NOI18N
        jLabel3.setText("Mfg :");

        jLabel4.setFont(new Font("Bitstream Vera Sans", 0, 11)); // NOI18N
        jLabel4.setText("Pegawai :");

        // The number and mfg fields are display-only, bound to mfgpno and mfgno of the master row.
        jdbTextField3.setColumnName("mfgpno");
        jdbTextField3.setDataSet(mfgp.getDataSetMaster());
        jdbTextField3.setEnabled(false);

        jdbTextField2.setColumnName("mfgno");
        jdbTextField2.setDataSet(mfgp.getDataSetMaster());
        jdbTextField2.setEnabled(false);

        // The date and employee pickers write mfgpdate and empid of the current master row.
        jBDatePicker1.setColumnName("mfgpdate");
        jBDatePicker1.setDataSet(mfgp.getDataSetMaster());

        pikEmp1.setColumnName("empid");
        pikEmp1.setDataSet(mfgp.getDataSetMaster());
        pikEmp1.setOpaque(false);

        GroupLayout jPanel1Layout = new GroupLayout(jPanel1);
        jPanel1.setLayout(jPanel1Layout);
        jPanel1Layout.setHorizontalGroup(
            jPanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(jPanel1Layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(jPanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addComponent(jLabel2, GroupLayout.Alignment.TRAILING)
                    .addComponent(jLabel1, GroupLayout.Alignment.TRAILING))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(jPanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addComponent(jdbTextField3, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .addComponent(jBDatePicker1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addGap(163, 163, 163)
                .addGroup(jPanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addComponent(jLabel3, GroupLayout.Alignment.TRAILING)
                    .addComponent(jLabel4, GroupLayout.Alignment.TRAILING))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(jPanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addComponent(pikEmp1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .addComponent(jdbTextField2, GroupLayout.PREFERRED_SIZE, 106, GroupLayout.PREFERRED_SIZE))
                .addContainerGap(67, Short.MAX_VALUE))
        );

        // Gives the date picker and the number field the same width, so the left column lines up.
        jPanel1Layout.linkSize(SwingConstants.HORIZONTAL, new Component[] {jBDatePicker1, jdbTextField3});

        jPanel1Layout.setVerticalGroup(
            jPanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(jPanel1Layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(jPanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addComponent(jLabel1)
                    .addComponent(jdbTextField3, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .addComponent(jLabel3)
                    .addComponent(jdbTextField2, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(jPanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addComponent(pikEmp1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .addComponent(jLabel4)
                    .addComponent(jBDatePicker1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .addComponent(jLabel2))
                .addContainerGap(21, Short.MAX_VALUE))
        );

        // The grid edits the detail dataset directly; its key listener below supplies the F1, F3
        // and unit shortcuts.
        jBdbTable1.setDataSet(mfgp.getDataSetDetail());
        jBdbTable1.addMouseListener(new MouseAdapter() {
            public void mouseClicked(MouseEvent evt) {
                jBdbTable1MouseClicked(evt);
            }
        });
        jBdbTable1.addKeyListener(new KeyAdapter() {
            public void keyPressed(KeyEvent evt) {
                jBdbTable1KeyPressed(evt);
            }
        });
        jScrollPane1.setViewportView(jBdbTable1);

        jPanel4.setOpaque(false);

        // Binds the note widget to mfgpnote of the same master row.
        jNoteBranch1.setColumnNameNote("mfgpnote");
        jNoteBranch1.setDataSet(mfgp.getDataSetMaster());

        GroupLayout jPanel4Layout = new GroupLayout(jPanel4);
        jPanel4.setLayout(jPanel4Layout);
        jPanel4Layout.setHorizontalGroup(
            jPanel4Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(jPanel4Layout.createSequentialGroup()
                .addComponent(jNoteBranch1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addContainerGap(412, Short.MAX_VALUE))
        );
        jPanel4Layout.setVerticalGroup(
            jPanel4Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addComponent(jNoteBranch1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
        );

        // Stacks the header, the grid and the note panel vertically; only the grid grows with the
        // frame height.
        GroupLayout jPanel3Layout = new GroupLayout(jPanel3);
        jPanel3.setLayout(jPanel3Layout);
        jPanel3Layout.setHorizontalGroup(
            jPanel3Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(GroupLayout.Alignment.TRAILING, jPanel3Layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(jPanel3Layout.createParallelGroup(GroupLayout.Alignment.TRAILING)
                    .addComponent(jScrollPane1, GroupLayout.Alignment.LEADING, GroupLayout.DEFAULT_SIZE, 659, Short.MAX_VALUE)
                    .addComponent(jPanel1, GroupLayout.Alignment.LEADING, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .addComponent(jPanel4, GroupLayout.Alignment.LEADING, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
                .addContainerGap())
        );
        jPanel3Layout.setVerticalGroup(
            jPanel3Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(jPanel3Layout.createSequentialGroup()
                .addComponent(jPanel1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(jScrollPane1, GroupLayout.DEFAULT_SIZE, 137, Short.MAX_VALUE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(jPanel4, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addContainerGap())
        );

        jLabel5.setFont(new Font("DejaVu Sans", 1, 12)); // NOI18N
        jLabel5.setForeground(new Color(102, 102, 102));
        jLabel5.setText("HASIL PRODUKSI");

        // The status bar follows the master dataset, so it tracks the loaded or new header row.
        jBStatusbar1.setDataSet(mfgp.getDataSetMaster());

        GroupLayout layout = new GroupLayout(getContentPane());
        getContentPane().setLayout(layout);
        layout.setHorizontalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addComponent(jBToolbar1, GroupLayout.DEFAULT_SIZE, 709, Short.MAX_VALUE)
            .addGroup(GroupLayout.Alignment.TRAILING, layout.createSequentialGroup()
                .addContainerGap(582, Short.MAX_VALUE)
                .addComponent(jLabel5)
                .addContainerGap())
            .addComponent(jBStatusbar1, GroupLayout.DEFAULT_SIZE, 709, Short.MAX_VALUE)
            .addGroup(layout.createSequentialGroup()
                .addContainerGap()
                .addComponent(jPanel3, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                .addContainerGap())
        );
        layout.setVerticalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addComponent(jBToolbar1, GroupLayout.PREFERRED_SIZE, 25, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(jLabel5)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(jPanel3, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(jBStatusbar1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
        );

        // Sizes the frame to the preferred sizes computed by the layouts above.
        pack();
    }// </editor-fold>                        

    /**
     * Wired to the table's mouse listener but does nothing, so clicks keep their default table
     * behaviour.
     */
    private void jBdbTable1MouseClicked(MouseEvent evt) {//GEN-FIRST:event_jBdbTable1MouseClicked
    }//GEN-LAST:event_jBdbTable1MouseClicked

    /**
     * Handles three grid shortcuts: F1 picks an item into the current row, F3 imports rows from a
     * PID selection, and '+' or '-' on the unit column cycles the row's unit. Any other key is
     * ignored here.
     */
    private void jBdbTable1KeyPressed(KeyEvent evt) {
        if (evt.getKeyCode() == KeyEvent.VK_F1) {

            // The dialog comes from a factory keyed by this frame's class; a null result means
            // none is configured, so F1 quietly does nothing.
            AbstractItemDialog dlg = DialogFactoryUtil.getItemDialog(this.getClass());

            if (dlg == null) {
                return;
            }

            // The value is read right after setVisible, so this relies on the dialog blocking
            // until closed; a null or empty ID means the user cancelled.
            dlg.setVisible(true);
            String retval = dlg.getSelectedID();

            if (retval == null || retval.equalsIgnoreCase("")) {
                return;
            }

            // Writes into whatever detail row holds the cursor; a ValidationException, such as one
            // raised by a rejected item, is shown to the user and the row keeps its previous
            // value.
            try {
                mfgp.getDataSetDetail().setString("itemid", retval);
            } catch (ValidationException ex) {
                UIMgr.showErrorDialog(getResourcesUI("ex.item"), ex, this, logger);
            }

        } else if (evt.getKeyCode() == KeyEvent.VK_F3) {
            // The cursor row is saved before the dialog runs so the code can return to it after
            // the import.
            int curcor = mfgp.getDataSetDetail().getRow();

            // One shared dialog instance is reconfigured on every F3, and Clean runs before
            // showing it so no earlier selection is left over.
            DlgPIDManufacture dlgPIDManufacture = DlgPIDManufacture.getInstance();
            dlgPIDManufacture.setMfgsimple(false);
            dlgPIDManufacture.setType(DlgPIDManufacture.TYPE_MFGP);
            dlgPIDManufacture.setBTrans(mfgp);
            dlgPIDManufacture.setDetails(mfgp.getDataSetDetail());
            dlgPIDManufacture.Clean();
            dlgPIDManufacture.setVisible(true);
            PIDMfg pid = (PIDMfg) dlgPIDManufacture.getSelectedObject();
            // A null selection means the dialog was closed without choosing, so nothing is
            // imported or deleted.
            if (pid != null) {
                pid.getDataSet().getString("itemid");
                try {
                    mfgp.addPID(pid);
                    // the imported PID rows replace the row the cursor was on
                    mfgp.getDataSetDetail().goToRow(curcor);
                    // After addPID the cursor is moved back to the saved index before the delete;
                    // if addPID or the delete throws, the error dialog replaces the success
                    // message.
                    mfgp.getDataSetDetail().deleteRow();
                    UIMgr.showMessageDialog(getResourcesUI("ok.importpid"), this);
                } catch (Exception ex) {
                    UIMgr.showErrorDialog(getResourcesUI("ex.importpid"), ex, this, logger);
                }
            }
        } else if (evt.getKeyChar() == '+' || evt.getKeyChar() == '-') {
            // Reads the item of the current row and asks ItemList for the next or previous unit in
            // the direction of the key typed.
            if (jBdbTable1.getSelectedColumnName().equalsIgnoreCase("Satuan")) {  //harus seperti ini
                String itemid = mfgp.getDataSetDetail().getString("ItemID");

                // Rows without a valid item have no unit list, so the key is ignored.
                if (!ItemList.getInstance().isItemValid(itemid)) {
                    return;
                }
                // The visited column and the selected column are remembered because setString can
                // move the grid's focus; they are restored afterwards, so repeated '+' presses
                // keep acting on the unit cell.
                String cols = mfgp.getDataSetDetail().getLastColumnVisited();
                int kol = jBdbTable1.getSelectedColumn();

                String newunit = ItemList.getInstance().UnitScroll(itemid,
                        mfgp.getDataSetDetail().getString("Unit"), evt.getKeyChar());
                // A null from UnitScroll leaves the current unit as it is.
                if (newunit != null) {
                    mfgp.getDataSetDetail().setString("Unit", newunit);
                }
                mfgp.getDataSetDetail().setLastColumnVisited(cols);
                jBdbTable1.setColumnSelectionInterval(kol, kol);
            }
        }
    }//GEN-LAST:event_jBdbTable1KeyPressed

    /**
     * Loads the record chosen in the shared DlgMfgP. A null or empty choice does nothing, and a
     * failed load is only logged, with the state left unchanged.
     */
    private void jBToolbar1ToolbarOpenPerformed(JBToolbarEvent evt) {//GEN-FIRST:event_jBToolbar1ToolbarOpenPerformed
        DlgMfgP dlgMfgP = DlgMfgP.getInstance();
        dlgMfgP.setVisible(true);
        String retval = dlgMfgP.getSelectedID();
        if (retval == null || retval.equalsIgnoreCase("")) {
            return;
        }
        try {
            mfgp.LoadID(retval);
            // State 2 is set only after LoadID succeeds, so the panel is enabled only for a record
            // that actually loaded.
            state.setState(2);
        } catch (Exception ex) {
            logger.error("", ex);
        }
}//GEN-LAST:event_jBToolbar1ToolbarOpenPerformed

    /**
     * Empty handler; Edit changes no state here.
     */
    private void jBToolbar1ToolbarEditPerformed(JBToolbarEvent evt) {//GEN-FIRST:event_jBToolbar1ToolbarEditPerformed
}//GEN-LAST:event_jBToolbar1ToolbarEditPerformed

    /**
     * Drops the unsaved master and detail rows, then resets the state to 0. The change listener
     * would also disable the panel; the explicit initPanel(false) covers the case where the state
     * was already 0 and no change event fires.
     */
    private void jBToolbar1ToolbarCancelPerformed(JBToolbarEvent evt) {//GEN-FIRST:event_jBToolbar1ToolbarCancelPerformed
        mfgp.emptyAllRows();
        state.setState(0);
        initPanel(false);
}//GEN-LAST:event_jBToolbar1ToolbarCancelPerformed

    /**
     * Voids the loaded transaction, clears it and hides the frame. If Void throws, the rows, the
     * state and the window stay as they were, and only the error is shown.
     */
    private void jBToolbar1ToolbarVoidPerformed(JBToolbarEvent evt) {//GEN-FIRST:event_jBToolbar1ToolbarVoidPerformed
        try {
            mfgp.Void();
            mfgp.emptyAllRows();
            UIMgr.showMessageDialog(l.getMessageUI(null, "ok.void"), this);

            state.setState(0);
            setVisible(false);
        } catch (Exception e) {
            UIMgr.showErrorDialog(l.getMessageUI(null, "ex.void"), e, this, logger);
        }
}//GEN-LAST:event_jBToolbar1ToolbarVoidPerformed

    /**
     * Runs the steps in a fixed order: the optional calcHPP when MFGP_INDOPACK is set, then
     * validateQty, validateData and Save. The first exception stops the sequence, so on failure
     * the state, the rows and the open frame are kept and the user can correct and save again.
     */
    private void jBToolbar1ToolbarSavePerformed(JBToolbarEvent evt) {//GEN-FIRST:event_jBToolbar1ToolbarSavePerformed
        try {
            if (Reg.getInstance().getValueBoolean("MFGP_INDOPACK")) {
                mfgp.calcHPP();
            }
            mfgp.validateQty();
            mfgp.validateData();
            mfgp.Save();
            // Reached only after a successful Save. The state resets to 0, the frame hides, and
            // the rows are emptied so a later reuse of this frame starts blank.
            state.setState(0);
            UIMgr.showMessageDialog(l.getMessageUI(null, "ok.save"), this);
            setVisible(false);
            mfgp.emptyAllRows();
            initPanel(false);
        } catch (Exception e) {
            UIMgr.showErrorDialog(l.getMessageUI(null, "ex.save"), e, this, logger);
        }
    }//GEN-LAST:event_jBToolbar1ToolbarSavePerformed

    /**
     * Starts a blank transaction through the no-argument New, then enters state 1 with the panel
     * enabled.
     */
    private void jBToolbar1ToolbarNewPerformed(JBToolbarEvent evt) {//GEN-FIRST:event_jBToolbar1ToolbarNewPerformed
        mfgp.New();
        state.setState(1);
        initPanel(true);
    }//GEN-LAST:event_jBToolbar1ToolbarNewPerformed

    /**
     * Fired on every change of the shared state. For example, Cancel sets 0 and the panel locks,
     * while New sets 1 or a load sets 2 and the panel unlocks.
     */
    public void propertyChange(PropertyChangeEvent propertyChangeEvent) {
        if (state.getState() != 1 && state.getState() != 2) {
            initPanel(false);
        } else {
            initPanel(true);
        }
    }

    /**
     * Loads the given record, retitles the frame from its stored mfgpitype, and sets state 2. Any
     * failure, including a record without mfgpitype, is only logged, and the frame keeps its
     * previous title and state.
     */
    public void openTrans(String mfgpno) {
        try {
            mfgp.LoadID(mfgpno);
            if (mfgp.getDataSetMaster().getString("mfgpitype").equals("P")) {
                initLang(mfgp.getDataSetMaster().getString("mfgpitype"));
            } else {
                initLang(mfgp.getDataSetMaster().getString("mfgpitype"));
            }
            state.setState(2);
        } catch (Exception ex) {
            logger.error("", ex);
        }
    }

    /**
     * Shortcut for a main-product result, type "P".
     */
    public void newTrans(String mfgno) {
        newTrans(mfgno, "P");
    }

    /**
     * Only "P" is passed to New as "P"; any other value starts the transaction as "SP" and uses
     * the side title texts. For example, newTrans("M1", "SP") calls New("M1", "SP"), shows
     * title.side, stores "SP" through setMfgPIType, and enters state 1 with focus on the grid.
     */
    public void newTrans(String mfgno, String mfgpiType) {
        if (mfgpiType.equals("P")) {
            mfgp.New(mfgno, "P");
            initLang(mfgpiType);
        } else {
            mfgp.New(mfgno, "SP");
            initLang(mfgpiType);
        }

        // Stores the caller's type string itself on the transaction, after New has run.
        if (mfgpiType != null) {
            mfgp.setMfgPIType(mfgpiType);
        }

        initPanel(true);
        // State 1 and grid focus are set only when a mfgno was given; the panel is enabled in
        // either case.
        if (mfgno != null) {
            state.setState(1);
            jBdbTable1.requestFocus();
        }
    }

    public String getProcsid() {
        return procsid;
    }

    /**
     * Stored locally and pushed to the transaction, so set it after newTrans or openTrans if it
     * must apply to that record.
     */
    public void setProcsid(String procsid) {
        this.procsid = procsid;
        mfgp.setProcsid(getProcsid());
    }

    public String getJobCardNo() {
        return jobCardNo;
    }

    /**
     * Same pattern as setProcsid: the value is kept here and forwarded to the transaction.
     */
    public void setJobCardNo(String jobCardNo) {
        this.jobCardNo = jobCardNo;
        mfgp.setJobCardNo(getJobCardNo());
    }

    /**
     * Sets the key of the picker bound to empid, which fills empid of the current master row.
     */
    public void setEmpID(String empid) {
        pikEmp1.setKeyValue(empid);
    }

    /**
     * "P" selects the main-product title and heading; every other type selects the side-product
     * texts. The four field labels are reloaded in both cases.
     */
    private void initLang(String mfgpIType) {
        if (mfgpIType.equals("P")) {
            setTitle(getResourcesUI("title"));
            jLabel5.setText(getResourcesUI("jLabel5.text"));
        } else {
            setTitle(getResourcesUI("title.side"));
            jLabel5.setText(getResourcesUI("jLabel5.text.side"));
        }
        jLabel1.setText(getResourcesUI("jLabel1.text"));
        jLabel2.setText(getResourcesUI("jLabel2.text"));
        jLabel3.setText(getResourcesUI("jLabel3.text"));
        jLabel4.setText(getResourcesUI("jLabel4.text"));
    }

    /**
     * All three lookups pass this class as the key scope, so the resource keys used above must
     * exist for FrmMfgP.
     */
    public String getResourcesUI(String key) {
        return l.getMessageUI(this.getClass(), key);
    }

    public String getResourcesBL(String key) {
        return l.getMessageBL(this.getClass(), key);
    }

    public String getResourcesLib(String key) {
        return l.getMessageLib(this.getClass(), key);
    }

    /**
     * initComponents must come first because every later line uses the components it creates. The
     * toolbar gets the state before the state is set, so it reflects state 1 from the start. The
     * listener is added only after setState(1), so no change event reaches propertyChange for that
     * first value, and that is why initPanel(true) is called directly.
     */
    private void init() {
        initComponents();
        jBToolbar1.setState(state);

        state.setState(1);
        jdbTextField3.setEditable(false);
        jdbTextField2.setEditable(false);
        initPanel(true);
        initTable();
        // From here on, every state change re-runs propertyChange and so re-enables or disables
        // the panel.
        state.addPropertyChangeListener("state", this);
        jBdbTable1.requestFocusInWindow();
        ((MfgPD) mfgp.getDetail()).setBDBExceptionHandler(BDBExceptionHandler.getInstance());
    }

    /**
     * Follows the same order as init(), but also gives the toolbar the object ID and the default
     * authorization manager before the state is set. The frame starts in state 2, the value used
     * after a record is loaded, even though no record is loaded yet.
     */
    private void init(String OBJID) {
        this.OBJID = OBJID;
        initComponents();
        jBToolbar1.setState(state);
        jBToolbar1.setObjid(OBJID);
        jBToolbar1.setAuthMgr(BAuthMgr.getDefault());

        state.setState(2);
        jdbTextField3.setEditable(false);
        jdbTextField2.setEditable(false);
        initPanel(true);
        initTable();
        state.addPropertyChangeListener("state", this);
        jBdbTable1.requestFocusInWindow();
        ((MfgPD) mfgp.getDetail()).setBDBExceptionHandler(BDBExceptionHandler.getInstance());
    }
    // Variables declaration//GEN-BEGIN:variables
    private JBDatePicker jBDatePicker1;
    private JBStatusbar jBStatusbar1;
    private JBToolbar jBToolbar1;
    private JBdbTable jBdbTable1;
    private JLabel jLabel1;
    private JLabel jLabel2;
    private JLabel jLabel3;
    private JLabel jLabel4;
    private JLabel jLabel5;
    private JNoteBranch jNoteBranch1;
    private JPanel jPanel1;
    private JPanel jPanel3;
    private JPanel jPanel4;
    private JScrollPane jScrollPane1;
    private JdbTextField jdbTextField2;
    private JdbTextField jdbTextField3;
    private PikEmp pikEmp1;
    // End of variables declaration//GEN-END:variables
}
