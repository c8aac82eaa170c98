/*
 * Provides a Swing internal frame for entering and editing one manufacturing material transaction
 * held in a single MfgMTrans. The date picker, employee picker, note field and two read-only
 * number fields are bound to the master row, and the table is bound to the detail rows. Toolbar
 * actions call the transaction's New, LoadID, Save and Void, then set the shared BdbState to 1
 * after New, 2 after a load and 0 after save, void or cancel. A listener on that state enables the
 * editing panel only in states 1 and 2. Detail rows cannot be appended in the table; F3 imports
 * them from a PID, and '+' or '-' on the unit column cycles a row's unit. Callers can push in a
 * process id, job card number, employee and mode, and setting the mode rebuilds the column setup.
 */
package com.galdenix.bee.ui;

import com.galdenix.bee.bl.ItemList;
import com.galdenix.bee.bl.MfgMD;
import com.galdenix.bee.bl.MfgMTrans;
import com.galdenix.bee.bl.PIDMfg;
import com.galdenix.bee.bl.Reg;
import com.galdenix.bee.ui.myswing.JCboBahanBaku;
import com.galdenix.bee.ui.myswing.JCboWh;
import com.galdenix.bee.ui.myswing.JNoteBranch;
import com.galdenix.bee.ui.myswing.MfgMTableModel;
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

public class FrmMfgM extends JInternalFrame implements PropertyChangeListener, ResourceGetter {

    private static Logger logger = LoggerFactory.getLogger(FrmMfgM.class);
    /**
     * The one transaction shared by every bound control and handler; it is reused across New and
     * LoadID and emptied after save, void or cancel rather than replaced.
     */
    MfgMTrans mfgm = new MfgMTrans();
    /**
     * Edit state given to the toolbar; through propertyChange it also decides whether the editing
     * panel is enabled.
     */
    BdbState state = new BdbState();
    /**
     * Permission object id handed to the toolbar; the String constructor replaces it before
     * initForm runs.
     */
    private String OBJID = "622002";
    /**
     * 1 when the current user holds the COST right on the named object, else 0; initTable passes
     * it straight to setVisible and compares it to 1 for setEditable, so the cost column is shown
     * and editable only with that right.
     */
    int COST_ENB = BAuthMgr.getDefault().getAuth("620206", "COST") ? 1 : 0;
    /**
     * Pushed into the transaction by setProcsid; null until a caller sets it.
     */
    private String procsid = null;
    /**
     * Pushed into the transaction by setJobCardNo; null until a caller sets it.
     */
    private String jobCardNo = null;
    /**
     * Layout variant read by initTable; while null the matclass column keeps whatever setup the
     * dataset gives it.
     */
    private String mode;
    /**
     * One note picker instance, reused as the cell editor of the mfgmdnote column each time
     * initTable runs.
     */
    SPikNote spiknote = new SPikNote();

    LocaleInstance l = LocaleInstance.getInstance();

    private boolean useQtyX = Reg.getInstance().getValueBoolean("QTYX_ENABLED");
    /**
     * Read as an int so it can go directly into setVisible of the qtyx column, where 0 hides it.
     */
    private int useQtyXIntValue = Reg.getInstance().getValueInt("QTYX_ENABLED");

    /**
     * Creates new form FrmMfgM
     */
    public FrmMfgM() {
        initForm();
    }

    /**
     * Lets the opener use a different permission object; the field is assigned before initForm so
     * the toolbar receives the new id.
     */
    public FrmMfgM(String OBJID) {
        this.OBJID = OBJID;
        initForm();
    }

    /**
     * Order matters here: initComponents creates every control used below, and initLang then
     * overwrites the texts it set. The toolbar gets its state object before that state is first
     * changed.
     */
    private void initForm() {
        initComponents();
        initLang();
        jBToolbar1.setState(state);
        jBToolbar1.setObjid(OBJID);
        jBToolbar1.setAuthMgr(BAuthMgr.getDefault());
        // State 2 is set before this frame registers as a listener, so propertyChange does not
        // fire for it and the panel is enabled explicitly just below.
        state.setState(2);
        jdbTextField3.setEditable(false);
        jdbTextField3.setEnabled(false);
        jdbTextField2.setEditable(false);
        initPanel(true);
        // mode is still null at this point, so the matclass column is left alone until setMode
        // runs initTable again.
        initTable();
        state.addPropertyChangeListener("state", this);
        jBdbTable1.requestFocusInWindow();
        // initComponents installs MfgMTableModel on the table; it is checked for that type and
        // then given the same dataset the table reads.
        if (jBdbTable1.getModel() instanceof MfgMTableModel) {
            ((MfgMTableModel) jBdbTable1.getModel()).setTableDataSet(jBdbTable1.getDataSet());
        }
        //connect exceptionhandler to BTrans exception handler
        ((MfgMD) mfgm.getDetail()).setBDBExceptionHandler(BDBExceptionHandler.getInstance());
    }

    /**
     * Turns every control inside jPanel3 on or off at once; propertyChange and the toolbar
     * handlers all go through here.
     */
    private void initPanel(boolean enabled) {
        BUtil.setEnabledPanel(jPanel3, enabled);
    }

    /**
     * Applies captions, widths, editors, visibility and editability to the detail columns. Each
     * call re-applies every setting and builds fresh cell editors, so setMode can run it again
     * after construction.
     */
    private void initTable() {
        DataSet dsm = mfgm.getDataSetDetail();
        UIMgr.setDataSetDetailTrans(dsm);

        // setVisible here takes an int flag with 0 hiding the column, which is why COST_ENB and
        // useQtyXIntValue can be passed to it directly.
        dsm.getColumn("mfgmno").setVisible(0);
        dsm.getColumn("mfgmno").setCaption(l.getMessageBL(MfgMD.class, "col.mfgmno"));

        dsm.getColumn("mfgmdno").setCaption(l.getMessageBL(MfgMD.class, "col.mfgmdno"));
        dsm.getColumn("mfgmdno").setWidth(5);
        dsm.getColumn("mfgmdno").setEditable(false);
        dsm.getColumn("mfgmdno").setVisible(0);

        dsm.getColumn("whid").setCaption(l.getMessageBL(MfgMD.class, "col.whid"));
        dsm.getColumn("whid").setWidth(8);
        // The warehouse column gets a combo editor but is then marked not editable from the table.
        dsm.getColumn("whid").setItemEditor(new BCellEditor(new JCboWh()));
        dsm.getColumn("whid").setEditable(false);

        dsm.getColumn("itemid").setCaption(l.getMessageBL(MfgMD.class, "col.itemid"));
        dsm.getColumn("itemid").setItemEditor(new BCellEditor(new SPikItem()));
        dsm.getColumn("itemid").setWidth(10);

        dsm.getColumn("itemdesc").setCaption(l.getMessageBL(MfgMD.class, "col.itemdesc"));
        dsm.getColumn("itemdesc").setWidth(20);
        dsm.getColumn("itemdesc").setEditable(false);

        // Substitute item column, editable through an item picker; when it is non-empty, the
        // unit-cycling key handler uses it in place of itemid.
        dsm.getColumn("itemidsub").setCaption(l.getMessageBL(MfgMD.class, "col.itemidsub"));
        dsm.getColumn("itemidsub").setItemEditor(new BCellEditor(new SPikItem()));
        dsm.getColumn("itemidsub").setEditable(true);
        dsm.getColumn("itemidsub").setWidth(10);

        dsm.getColumn("itemdescsub").setCaption(l.getMessageBL(MfgMD.class, "col.itemdescsub"));
        dsm.getColumn("itemdescsub").setWidth(20);
        dsm.getColumn("itemdescsub").setEditable(false);

        dsm.getColumn("pid").setCaption(l.getMessageBL(MfgMD.class, "col.pid"));
        dsm.getColumn("pid").setWidth(15);

        dsm.getColumn("conv").setVisible(0);

        dsm.getColumn("stdqty").setVisible(0);

        // With COST_ENB 1 the cost column is shown and editable; with 0 it is hidden and
        // read-only.
        dsm.getColumn("cost").setVisible(COST_ENB);
        dsm.getColumn("cost").setEditable(COST_ENB == 1);

        dsm.getColumn("qtyx").setVisible(useQtyXIntValue);

        dsm.getColumn("qty").setCaption(l.getMessageBL(MfgMD.class, "col.qty"));
        dsm.getColumn("qty").setWidth(5);

        // This caption is a fixed text rather than a localized one, and jBdbTable1KeyPressed
        // compares the selected column name with the same text, so the two must change together.
        dsm.getColumn("unit").setCaption("Satuan");
        dsm.getColumn("unit").setWidth(5);
        dsm.getColumn("unit").setEditable(false);

        dsm.getColumn("mfgmdnote").setCaption(l.getMessageBL(MfgMD.class, "col.mfgmdnote"));
        dsm.getColumn("mfgmdnote").setItemEditor(new BCellEditor(spiknote));
        dsm.getColumn("mfgmdnote").setEditable(true);
        dsm.getColumn("mfgmdnote").setWidth(8);

        dsm.getColumn("stdcost").setCaption(l.getMessageBL(MfgMD.class, "col.stdcost"));
        dsm.getColumn("stdcost").setEditable(false);
        dsm.getColumn("stdcost").setWidth(8);
        dsm.getColumn("stdcost").setVisible(0);

        // With no mode, matclass keeps its defaults. "INDOPACK" in any letter case shows it with a
        // raw-material combo editor, and any other mode hides it.
        if (getMode() != null) {

            if (getMode().equalsIgnoreCase("INDOPACK")) {
                JCboBahanBaku cboBahan = new JCboBahanBaku();
                dsm.getColumn("matclass").setCaption(l.getMessageBL(MfgMD.class, "col.matclass"));
                dsm.getColumn("matclass").setWidth(12);
                dsm.getColumn("matclass").setItemEditor(new BCellEditor(cboBahan));

            } else {
                dsm.getColumn("matclass").setVisible(0);
            }
        }
    }

    /**
     * This method is called from within the constructor to initialize the form.
     * WARNING: Do NOT modify this code. The content of this method is always
     * regenerated by the Form Editor.
     */
    @SuppressWarnings("unchecked")
    // <editor-fold defaultstate="collapsed" desc="Generated Code">//GEN-BEGIN:initComponents
    private void initComponents() {

        jBToolbar1 = new JBToolbar();
        jPanel3 = new JPanel();
        jPanel1 = new JPanel();
        jLabel1 = new JLabel();
        jLabel2 = new JLabel();
        jLabel3 = new JLabel();
        jLabel4 = new JLabel();
        jBDatePicker1 = new JBDatePicker();
        pikEmp1 = new PikEmp();
        jdbTextField3 = new JdbTextField();
        jdbTextField2 = new JdbTextField();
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
        setTitle("Bahan Baku Produksi | Produksi"); // NOI18N

        // Delete, help, open, print and refresh start disabled. The listener below forwards each
        // event to a private handler, and the print and refresh events do nothing.
        jBToolbar1.setEnableDelete(false);
        jBToolbar1.setEnableHelp(false);
        jBToolbar1.setEnableOpen(false);
        jBToolbar1.setEnablePrint(false);
        jBToolbar1.setEnableRefresh(false);
        jBToolbar1.addJBToolbarListener(new JBToolbarListener() {
            public void toolbarCancelPerformed(JBToolbarEvent evt) {
                jBToolbar1ToolbarCancelPerformed(evt);
            }
            public void toolbarDeletePerformed(JBToolbarEvent evt) {
                jBToolbar1ToolbarDeletePerformed(evt);
            }
            public void toolbarEditPerformed(JBToolbarEvent evt) {
                jBToolbar1ToolbarEditPerformed(evt);
            }
            public void toolbarNewPerformed(JBToolbarEvent evt) {
                jBToolbar1ToolbarNewPerformed(evt);
            }
            public void toolbarPrintPerformed(JBToolbarEvent evt) {
            }
            public void toolbarRefreshPerformed(JBToolbarEvent evt) {
            }
            public void toolbarSavePerformed(JBToolbarEvent evt) {
                jBToolbar1ToolbarSavePerformed(evt);
            }
            public void toolbarVoidPerformed(JBToolbarEvent evt) {
                jBToolbar1ToolbarVoidPerformed(evt);
            }
            public void toolbarOpenPerformed(JBToolbarEvent jbtbe) {
                jBToolbar1ToolbarOpenPerformed(jbtbe);
            }
        });

        jPanel3.setBackground(new java.awt.Color(204, 204, 204));
        jPanel3.setBorder(BorderFactory.createLineBorder(new Color(153, 153, 153)));

        jPanel1.setOpaque(false);

        jLabel1.setFont(new Font("Bitstream Vera Sans", 0, 11)); // NOI18N
        jLabel1.setText("No :");

        jLabel2.setFont(new Font("Bitstream Vera Sans", 0, 11)); // NOI18N
        jLabel2.setText("Tanggal :");

        jLabel3.setFont(new Font("Bitstream Vera Sans", 0, 11)); // NOI18N
        jLabel3.setText("No.Produksi:");

        jLabel4.setFont(new Font("Bitstream Vera Sans", 0, 11)); // NOI18N
        jLabel4.setText("Pegawai :");

        // These bindings all read and write mfgm's master dataset: date, employee, and the two
        // number fields below.
        jBDatePicker1.setColumnName("mfgmdate");
        jBDatePicker1.setDataSet(mfgm.getDataSetMaster());

        pikEmp1.setColumnName("empid");
        pikEmp1.setDataSet(mfgm.getDataSetMaster());
        pikEmp1.setOpaque(false);

        // Production number field, bound to mfgno; it is disabled here and made non-editable in
        // initForm.
        jdbTextField3.setColumnName("mfgno");
        jdbTextField3.setDataSet(mfgm.getDataSetMaster());
        jdbTextField3.setEnabled(false);

        // Transaction number field, bound to mfgmno; it is disabled here and made non-editable in
        // initForm.
        jdbTextField2.setColumnName("mfgmno");
        jdbTextField2.setDataSet(mfgm.getDataSetMaster());
        jdbTextField2.setEnabled(false);

        GroupLayout jPanel1Layout = new GroupLayout(jPanel1);
        jPanel1.setLayout(jPanel1Layout);
        jPanel1Layout.setHorizontalGroup(
            jPanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(jPanel1Layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(jPanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addComponent(jLabel1, GroupLayout.Alignment.TRAILING)
                    .addComponent(jLabel2, GroupLayout.Alignment.TRAILING))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(jPanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addComponent(jBDatePicker1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .addComponent(jdbTextField2, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED, 130, Short.MAX_VALUE)
                .addGroup(jPanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addComponent(jLabel4, GroupLayout.Alignment.TRAILING)
                    .addComponent(jLabel3, GroupLayout.Alignment.TRAILING))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(jPanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addComponent(pikEmp1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .addComponent(jdbTextField3, GroupLayout.PREFERRED_SIZE, 88, GroupLayout.PREFERRED_SIZE))
                .addGap(63, 63, 63))
        );

        // Keeps the date picker and the transaction number field the same width.
        jPanel1Layout.linkSize(SwingConstants.HORIZONTAL, new Component[] {jBDatePicker1, jdbTextField2});

        jPanel1Layout.setVerticalGroup(
            jPanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(jPanel1Layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(jPanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addComponent(jLabel1)
                    .addComponent(jdbTextField2, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .addComponent(jLabel3)
                    .addComponent(jdbTextField3, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(jPanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addComponent(pikEmp1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .addComponent(jLabel4)
                    .addComponent(jBDatePicker1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .addComponent(jLabel2))
                .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );

        jScrollPane1.addKeyListener(new java.awt.event.KeyAdapter() {
            public void keyPressed(java.awt.event.KeyEvent evt) {
                jScrollPane1KeyPressed(evt);
            }
        });

        // The custom table model is installed before the dataset; initForm later hands the model
        // that dataset.
        jBdbTable1.setModel(new MfgMTableModel());
        jBdbTable1.setDataSet(mfgm.getDataSetDetail());
        // Deleting and appending rows from the table are both turned off, so detail rows come only
        // from the transaction or from the F3 PID import.
        jBdbTable1.setEnableDeleteAction(false);
        jBdbTable1.setEnabledAppendRow(false);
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

        // The note component writes to mfgmnote on the master row.
        jNoteBranch1.setColumnNameNote("mfgmnote");
        jNoteBranch1.setDataSet(mfgm.getDataSetMaster());

        GroupLayout jPanel4Layout = new GroupLayout(jPanel4);
        jPanel4.setLayout(jPanel4Layout);
        jPanel4Layout.setHorizontalGroup(
            jPanel4Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(jPanel4Layout.createSequentialGroup()
                .addComponent(jNoteBranch1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addContainerGap(392, Short.MAX_VALUE))
        );
        jPanel4Layout.setVerticalGroup(
            jPanel4Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addComponent(jNoteBranch1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
        );

        GroupLayout jPanel3Layout = new GroupLayout(jPanel3);
        jPanel3.setLayout(jPanel3Layout);
        jPanel3Layout.setHorizontalGroup(
            jPanel3Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(GroupLayout.Alignment.TRAILING, jPanel3Layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(jPanel3Layout.createParallelGroup(GroupLayout.Alignment.TRAILING)
                    .addComponent(jScrollPane1, GroupLayout.Alignment.LEADING, GroupLayout.DEFAULT_SIZE, 639, Short.MAX_VALUE)
                    .addComponent(jPanel1, GroupLayout.Alignment.LEADING, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .addComponent(jPanel4, GroupLayout.Alignment.LEADING, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
                .addContainerGap())
        );
        jPanel3Layout.setVerticalGroup(
            jPanel3Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(jPanel3Layout.createSequentialGroup()
                .addComponent(jPanel1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(jScrollPane1, GroupLayout.DEFAULT_SIZE, 160, Short.MAX_VALUE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(jPanel4, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addContainerGap())
        );

        jLabel5.setFont(new Font("DejaVu Sans", 1, 12)); // NOI18N
        jLabel5.setForeground(new Color(102, 102, 102));
        jLabel5.setText("BAHAN BAKU PRODUKSI");

        // The status bar follows the master dataset.
        jBStatusbar1.setDataSet(mfgm.getDataSetMaster());

        GroupLayout layout = new GroupLayout(getContentPane());
        getContentPane().setLayout(layout);
        layout.setHorizontalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addComponent(jBToolbar1, GroupLayout.DEFAULT_SIZE, 689, Short.MAX_VALUE)
            .addGroup(GroupLayout.Alignment.TRAILING, layout.createSequentialGroup()
                .addContainerGap(514, Short.MAX_VALUE)
                .addComponent(jLabel5)
                .addContainerGap())
            .addComponent(jBStatusbar1, GroupLayout.DEFAULT_SIZE, 689, Short.MAX_VALUE)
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

        pack();
    }// </editor-fold>//GEN-END:initComponents

    private void jBdbTable1MouseClicked(MouseEvent evt) {//GEN-FIRST:event_jBdbTable1MouseClicked

    }//GEN-LAST:event_jBdbTable1MouseClicked

    /**
     * Loads a saved transaction by its number and sets state 2. On failure the error is only
     * logged and the state is left as it was.
     */
    public void openTrans(String mfgmno) {
        try {
            mfgm.LoadID(mfgmno);
            state.setState(2);
        } catch (Exception ex) {
            logger.error("", ex);
        }
    }

    /**
     * Starts a transaction tied to the given production number, unlike the toolbar New, which
     * passes none. It then sets state 1 and moves focus to the table.
     */
    public void newTrans(String mfgno) {
        mfgm.New(mfgno);
        initPanel(true);
        state.setState(1);
        jBdbTable1.requestFocus();
    }

    /**
     * Voids the loaded transaction. Only on success does it confirm, set state 0, hide the frame,
     * clear the rows and disable the panel; on failure an error dialog is shown and the frame
     * keeps its data.
     */
    private void jBToolbar1ToolbarVoidPerformed(JBToolbarEvent evt) {//GEN-FIRST:event_jBToolbar1ToolbarVoidPerformed
        try {
            mfgm.Void();
            UIMgr.showMessageDialog(l.getMessageUI(null, "ok.void"), this);
            state.setState(0);
            setVisible(false);
            mfgm.emptyAllRows();
            initPanel(false);
        } catch (Exception e) {
            UIMgr.showErrorDialog(l.getMessageUI(null, "ex.void"), e, this, logger);
        }

    }//GEN-LAST:event_jBToolbar1ToolbarVoidPerformed

    /**
     * Handles two keys on the detail table: F3 imports a production PID, and '+' or '-' on the
     * unit column cycles the current row's unit.
     */
    private void jBdbTable1KeyPressed(KeyEvent evt) {
        String retval = null;

        if (evt.getKeyCode() == KeyEvent.VK_F3) {
            // Remember the row the cursor is on, so that row can be removed once the import
            // succeeds.
            int curcor = mfgm.getDataSetDetail().getRow();
            // The dialog is a shared instance, so it is reconfigured for this transaction and
            // cleaned before showing. It is cleaned again afterward so the next use starts without
            // this selection.
            DlgPIDManufacture dlgPIDManufacture = DlgPIDManufacture.getInstance();
            dlgPIDManufacture.setMfgsimple(false);
            dlgPIDManufacture.setType(DlgPIDManufacture.TYPE_MFGM);
            dlgPIDManufacture.setBTrans(mfgm);
            dlgPIDManufacture.setDetails(mfgm.getDataSetDetail());
            dlgPIDManufacture.Clean();
            dlgPIDManufacture.setVisible(true);
            // Read as soon as setVisible returns; null means nothing was chosen, and the rows stay
            // as they were.
            PIDMfg pid = (PIDMfg) dlgPIDManufacture.getSelectedObject();
            if (pid != null) {
                pid.getDataSet().getString("itemid");
                pid.getDataSet().getString("pid");
                try {
                    // The PID's rows are added first, then the cursor goes back to the saved index
                    // and that row is deleted. For example, F3 pressed on row 3 adds the imported
                    // rows and then removes row 3. If addPID throws, nothing is deleted.
                    mfgm.addPID(pid);
                    mfgm.getDataSetDetail().goToRow(curcor);
                    mfgm.getDataSetDetail().deleteRow();
                    UIMgr.showMessageDialog(getResourcesUI("ok.importpid"), this);
                } catch (Exception ex) {
                    UIMgr.showErrorDialog(getResourcesUI("ex.importpid"), ex, this, logger);
                }
            }
            dlgPIDManufacture.Clean();
        } else if (evt.getKeyChar() == '+' || evt.getKeyChar() == '-') {
            if (jBdbTable1.getSelectedColumnName().equalsIgnoreCase("Satuan")) {
                String itemid;
                // A non-empty substitute item takes precedence over itemid, so the units come from
                // the item actually used. For example, itemidsub "B" with itemid "A" cycles
                // through B's units.
                if (mfgm.getDataSetDetail().getString("itemidsub") != null
                        && mfgm.getDataSetDetail().getString("itemidsub").length() > 0) {
                    itemid = mfgm.getDataSetDetail().getString("itemidsub");
                } else {
                    itemid = mfgm.getDataSetDetail().getString("ItemID");
                }
                // Items not in ItemList are skipped, so UnitScroll only receives valid ids.
                if (ItemList.getInstance().isItemValid(itemid)) {
                    // The last visited column and the selected table column are saved before the
                    // unit is written, so both can be restored afterward and the cursor stays on
                    // the unit column.
                    String cols = mfgm.getDataSetDetail().getLastColumnVisited();
                    int kol = jBdbTable1.getSelectedColumn();
                    String newunit = ItemList.getInstance().UnitScroll(itemid,
                            mfgm.getDataSetDetail().getString("Unit"),
                            evt.getKeyChar());
                    // When UnitScroll returns null the row keeps its current unit.
                    if (newunit != null) {
                        mfgm.getDataSetDetail().setString("Unit", newunit);
                    }
                    //properti berubah. di picu ulang
                    mfgm.getDataSetDetail().setLastColumnVisited(cols);
                    jBdbTable1.setColumnSelectionInterval(kol, kol);

                }
            }
        }
    }

    private void jScrollPane1KeyPressed(KeyEvent evt) {//GEN-FIRST:event_jScrollPane1KeyPressed
    }//GEN-LAST:event_jScrollPane1KeyPressed

    private void jBToolbar1ToolbarEditPerformed(JBToolbarEvent evt) {//GEN-FIRST:event_jBToolbar1ToolbarEditPerformed

    }//GEN-LAST:event_jBToolbar1ToolbarEditPerformed

    private void jBToolbar1ToolbarDeletePerformed(JBToolbarEvent evt) {//GEN-FIRST:event_jBToolbar1ToolbarDeletePerformed

    }//GEN-LAST:event_jBToolbar1ToolbarDeletePerformed

    /**
     * Discards the current transaction without saving and without asking: rows are emptied, state
     * goes to 0, the panel is disabled and the frame is hidden.
     */
    private void jBToolbar1ToolbarCancelPerformed(JBToolbarEvent evt) {//GEN-FIRST:event_jBToolbar1ToolbarCancelPerformed
        mfgm.emptyAllRows();
        state.setState(0);
        initPanel(false);
        setVisible(false);
    }//GEN-LAST:event_jBToolbar1ToolbarCancelPerformed

    /**
     * validateQty and validateData both run before Save, and the first exception stops the
     * sequence. The error is then shown and the frame stays open in its current state, so the user
     * can correct the data and save again.
     */
    private void jBToolbar1ToolbarSavePerformed(JBToolbarEvent evt) {//GEN-FIRST:event_jBToolbar1ToolbarSavePerformed
        try {
            mfgm.validateQty();
            mfgm.validateData();
            mfgm.Save();
            UIMgr.showMessageDialog(l.getMessageUI(null, "ok.save"), this);
            state.setState(0);
            // The frame is hidden before the rows are emptied and the panel is disabled, so it is
            // left blank for its next use.
            setVisible(false);
            mfgm.emptyAllRows();
            initPanel(false);
        } catch (Exception e) {
            UIMgr.showErrorDialog(l.getMessageUI(null, "ex.save"), e, this, logger);
        }
    }//GEN-LAST:event_jBToolbar1ToolbarSavePerformed

    /**
     * Shows the shared selection dialog and loads the chosen id. A null or empty result means
     * nothing was chosen and nothing changes, and load errors are only logged.
     */
    private void jBToolbar1ToolbarOpenPerformed(JBToolbarEvent evt) {//GEN-FIRST:event_jBToolbar1ToolbarOpenPerformed
        DlgMfgM.getInstance().setVisible(true);
        String retval = DlgMfgM.getInstance().getSelectedID();
        if (retval != null && !retval.equalsIgnoreCase("")) {
            try {
                mfgm.LoadID(retval);
                state.setState(2);
            } catch (Exception ex) {
                logger.error("", ex);
            }
        }
    }//GEN-LAST:event_jBToolbar1ToolbarOpenPerformed

    /**
     * Starts a blank transaction with no production number, then sets state 1.
     */
    private void jBToolbar1ToolbarNewPerformed(JBToolbarEvent evt) {//GEN-FIRST:event_jBToolbar1ToolbarNewPerformed
        mfgm.New();
        initPanel(true);
        state.setState(1);
    }//GEN-LAST:event_jBToolbar1ToolbarNewPerformed

    /**
     * Registered only for the "state" property. States 1 and 2 enable the panel, and every other
     * value, such as the 0 set after save, disables it.
     */
    @Override
    public void propertyChange(PropertyChangeEvent propertyChangeEvent) {
        if (state.getState() != 1 && state.getState() != 2) {
            initPanel(false);
        } else {
            initPanel(true);
        }
    }

    // Variables declaration - do not modify//GEN-BEGIN:variables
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

    public String getProcsid() {
        return procsid;
    }

    /**
     * The id is copied into mfgm at once; getProcsid returns only the frame's own copy.
     */
    public void setProcsid(String procsid) {
        this.procsid = procsid;
        mfgm.setProcsid(getProcsid());
    }

    public String getJobCardNo() {
        return jobCardNo;
    }

    /**
     * The job card number is copied into mfgm at once; getJobCardNo returns only the frame's own
     * copy.
     */
    public void setJobCardNo(String jobCardNo) {
        this.jobCardNo = jobCardNo;
        mfgm.setJobCardNo(getJobCardNo());
    }

    public String getMode() {
        return mode;
    }

    /**
     * Reruns initTable so the matclass column follows the new mode; every other column setting is
     * re-applied as well.
     */
    public void setMode(String mode) {
        this.mode = mode;
        initTable();
    }

    /**
     * Selects the employee in the picker that is bound to the master row's empid column.
     */
    public void setEmpID(String empid) {
        pikEmp1.setKeyValue(empid);
    }

    /**
     * Replaces the fixed title and label texts from initComponents with messages looked up by key
     * for this class.
     */
    private void initLang() {
        this.setTitle(getResourcesUI("title"));
        jLabel1.setText(getResourcesUI("jLabel1.text"));
        jLabel2.setText(getResourcesUI("jLabel2.text"));
        jLabel3.setText(getResourcesUI("jLabel3.text"));
        jLabel4.setText(getResourcesUI("jLabel4.text"));
        jLabel5.setText(getResourcesUI("jLabel5.text"));
    }

    @Override
    public String getResourcesUI(String key) {
        // Lookups use the runtime class, so a subclass would read messages under its own name.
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
}
