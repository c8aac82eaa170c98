/*
 * Internal frame that creates, opens, edits, saves and voids one StockATrans record, which holds a
 * master header (number, date, partner, reference, note, branch) and a table of detail rows. Every
 * field and the table bind to the transaction's data sets, so edits go straight into it, while
 * toolbar events call its New, LoadID, Save, Void and Cancel methods. A shared BdbState holds the
 * form mode (0 idle, 1 new, 2 editing a loaded record), and propertyChange turns panels and
 * toolbar buttons on or off whenever it changes. The constructors that take an existing
 * transaction open the form for that one record: checks are skipped and the frame closes after a
 * successful save, and begbal mode also shows a cost column.
 */
package com.galdenix.bee.ui;

import com.galdenix.bee.bl.ItemList;
import com.galdenix.bee.bl.Pid;
import com.galdenix.bee.bl.Reg;
import com.galdenix.bee.bl.Stock;
import com.galdenix.bee.bl.StockA;
import com.galdenix.bee.bl.StockATrans;
import com.galdenix.bee.bl.WhList;
import com.galdenix.bee.ui.abstraction.dlg.AbstractItemDialog;
import com.galdenix.bee.ui.factory.DialogFactoryUtil;
import com.galdenix.bee.ui.myswing.JCboBranch;
import com.galdenix.bee.ui.myswing.JcbStockARefType;
import com.galdenix.bee.ui.myswing.PikBP;
import com.galdenix.bee.ui.myswing.TextUtil;
import com.galdenix.lib.BHelp;
import com.galdenix.lib.BUtil;
import com.galdenix.lib.dbswing.BdbState;
import com.galdenix.lib.dbswing.JBDatePicker;
import com.galdenix.lib.dbswing.JBStatusbar;
import com.galdenix.lib.dbswing.JBToolbar;
import com.galdenix.lib.dbswing.JBToolbarEvent;
import com.galdenix.lib.dbswing.JBToolbarListener;
import com.galdenix.lib.dbswing.JBToolbarMediator;
import com.galdenix.lib.dbswing.JBdbTable;
import com.galdenix.lib.dx.provider.BTableProvider;
import com.galdenix.lib.security.BAuthMgr;
import com.borland.dbswing.JdbCheckBox;
import com.borland.dbswing.JdbTextArea;
import com.borland.dbswing.JdbTextField;
import com.borland.dx.dataset.DataSet;

import java.awt.Dimension;
import java.awt.Insets;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.HashMap;

import javax.swing.BorderFactory;
import javax.swing.JComponent;
import javax.swing.JInternalFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;

import org.jdesktop.layout.GroupLayout;
import org.jdesktop.layout.LayoutStyle;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class FrmStockA extends JInternalFrame implements PropertyChangeListener, JBToolbarMediator {

    private static Logger logger = LoggerFactory.getLogger(FrmStockA.class);
    /**
     * Identifier given to the toolbar in the constructors and, by initLockTrans, to the
     * transaction just before each save or void.
     */
    private static final String OBJID = "517001"; //NOI18N
    /**
     * Owns the master and detail data sets that every bound component uses; the constructors that
     * take a transaction replace this instance before any component is built.
     */
    private StockATrans stockatrans = new StockATrans();
    private Stock stock = (Stock) BTableProvider.createTable(Stock.class);
    /**
     * Set to 1 only by initTrans. At 1, checking() passes without any check and a successful save
     * closes the frame.
     */
    private int isOneTime = 0;
    /**
     * Form mode shared with the toolbar: 1 after New, 2 after Open or Edit, 0 after save, cancel
     * or void. Changes reach propertyChange through the listener added in the constructors.
     */
    private BdbState state = new BdbState();
    /**
     * When true, initTable shows the cost column, the F3 bulk dialog gets the flag, and a
     * successful save closes the frame.
     */
    private boolean begbal = false;
    private JBDatePicker jBDatePicker1;
    private JBStatusbar jBStatusbar1;
    private JBToolbar jBToolbar1;
    private JBdbTable jBdbTable1;
    private JCboBranch jCboBranch1;
    private JLabel jLabel1;
    private JLabel jLabel2;
    private JLabel jLabel3;
    private JLabel jLabel4;
    private JLabel jLabel5;
    private JLabel jLabel6;
    private JLabel jLabel7;
    private JPanel jPanel2;
    private JPanel jPanel4;
    private JScrollPane jScrollPane1;
    private JScrollPane jScrollPane2;
    private JcbStockARefType jcbStockARefType1;
    private JdbCheckBox jdbCheckBox1;
    private JdbTextArea jdbTextArea1;
    private JdbTextField jdbTextField1;
    private JdbTextField jdbTextField2;
    private PikBP pikBP1;

    /**
     * Creates new form FrmStockA
     */
    public FrmStockA() {
        // Builds and binds all components to the default stockatrans; must come before any
        // jBToolbar1 call, since the toolbar is created here.
        initComponents();
        jBToolbar1.setEnableDelete(false);
        jBToolbar1.setState(state);
        jBToolbar1.setObjid(OBJID);
        jBToolbar1.setAuthMgr(BAuthMgr.getDefault());
        jBToolbar1.setMediator(this);
        // The listener is added before setState(0) so that mode changes from here on reach
        // propertyChange.
        state.addPropertyChangeListener("state", this);
        state.setState(0);
        jBToolbar1.setEnableDelete(false);
        jBToolbar1.setEnablePrint(false);
        initTable();
        // Disables the panels directly, so the form starts read-only until New, Open or Edit moves
        // it to mode 1 or 2.
        initPanel(false);
        jBStatusbar1.setDataSet(stockatrans.getDataSetMaster());
        // Applies TextUtil's ID document filter to the transaction number field; the same call is
        // made in initTrans.
        TextUtil.setIDDocumentFilter(jdbTextField1);
    }

    /**
     * Opens the form for the given transaction in mode 1, with the one-time rules that isOneTime
     * enables.
     */
    public FrmStockA(StockATrans stockatrans) {
        initTrans(stockatrans);
    }

    public FrmStockA(StockATrans stockatrans, boolean begbal, int state) {
        // Must be set before initTrans, because initTable reads begbal to decide whether the cost
        // column is shown.
        this.begbal = begbal;
        initTrans(stockatrans);
        this.setTitle("Saldo Awal Stock");
        // Replaces the mode 1 that initTrans set, so the caller can open the record as new (1) or
        // as loaded (2).
        this.state.setState(state);
    }

    /**
     * Shared setup for the constructors that take a transaction. Unlike the default constructor,
     * it never calls initPanel directly and relies on setState(1) to enable the panels through
     * propertyChange.
     */
    private void initTrans(StockATrans stockatrans) {
        isOneTime = 1;
        // Must be assigned before initComponents, which binds every field and the table to this
        // transaction's data sets.
        this.stockatrans = stockatrans;
        initComponents();
        jBToolbar1.setState(state);
        jBToolbar1.setObjid(OBJID);
        jBToolbar1.setAuthMgr(BAuthMgr.getDefault());
        jBToolbar1.setMediator(this);
        state.addPropertyChangeListener("state", this);
        state.setState(1);
        jBToolbar1.setEnableDelete(false);
        jBToolbar1.setEnablePrint(false);
        initTable();
        jBStatusbar1.setDataSet(stockatrans.getDataSetMaster());
        TextUtil.setIDDocumentFilter(jdbTextField1);
    }

    /**
     * Hands the object id and the current mode to the transaction; save and void call it first,
     * before the lock check.
     */
    private void initLockTrans() {
        stockatrans.setOBJID(OBJID);
        stockatrans.setState(state.getState());
    }

    /**
     * Sets up the detail grid: it hides every column, then reveals only the row number and, in
     * begbal mode, the cost column.
     */
    private void initTable() {
        DataSet ds = stockatrans.getDataSetDetail();
        for (int i = 0; i < ds.getColumnCount(); i++) {
            // Hides all columns first, so only the columns turned on below, or by UIMgr, appear in
            // the grid.
            ds.getColumn(i).setVisible(0);
        }

        ds.getColumn("stockadno").setVisible(1);
        ds.getColumn("stockadno").setCaption("No");
        ds.getColumn("stockadno").setWidth(2);
        
        // Only the begbal constructor sets this before initTable runs, so the other constructors
        // never show the cost column.
        if(begbal){
            ds.getColumn("cost").setVisible(1);
            ds.getColumn("cost").setCaption("HPP");
            ds.getColumn("cost").setWidth(8);
        }

        // Pairs the itemid, deptid and prjid columns with the grid and passes them to UIMgr along
        // with the detail data set.
        HashMap<String, JComponent> map = new HashMap<String, JComponent>();
        map.put("itemid", jBdbTable1);
        map.put("deptid", jBdbTable1);
        map.put("prjid", jBdbTable1);
        UIMgr.setDataSetDetailTrans(ds, map);

    }

    /**
     * Enables or disables the header, detail and footer areas together; mode 1 or 2 passes true,
     * mode 0 passes false.
     */
    private void initPanel(boolean enabled) {
        BUtil.setEnabledPanel(jPanel2, enabled);
        BUtil.setEnabledJScrollPane(jScrollPane1, enabled);
        BUtil.setEnabledPanel(jPanel4, enabled);

        jBToolbar1.setEnableVoid(enabled);
        // Delete and print stay off whatever the flag is.
        jBToolbar1.setEnableDelete(false);
        jBToolbar1.setEnablePrint(false);
        
        // The reference type combo and the isautogen column stay read-only even while the rest of
        // the form is editable.
        jcbStockARefType1.setEditable(false);

        stockatrans.getDataSetMaster().getColumn("isautogen").setEditable(false);

    }

    /**
     * This method is called from within the constructor to initialize the form.
     */
    @SuppressWarnings("unchecked")
    // <editor-fold defaultstate="collapsed" desc="Generated Code">//GEN-BEGIN:initComponents
    private void initComponents() {

        jPanel2 = new JPanel();
        jLabel1 = new JLabel();
        jLabel2 = new JLabel();
        jdbTextField1 = new JdbTextField();
        jBDatePicker1 = new JBDatePicker();
        jLabel4 = new JLabel();
        pikBP1 = new PikBP();
        jLabel5 = new JLabel();
        jcbStockARefType1 = new JcbStockARefType();
        jLabel6 = new JLabel();
        jdbTextField2 = new JdbTextField();
        jPanel4 = new JPanel();
        jLabel7 = new JLabel();
        jScrollPane2 = new JScrollPane();
        jdbTextArea1 = new JdbTextArea();
        jdbCheckBox1 = new JdbCheckBox();
        jLabel3 = new JLabel();
        jCboBranch1 = new JCboBranch();
        jBToolbar1 = new JBToolbar();
        jBStatusbar1 = new JBStatusbar();
        jScrollPane1 = new JScrollPane();
        jBdbTable1 = new JBdbTable();

        setClosable(true);
        setIconifiable(true);
        setMaximizable(true);
        setResizable(true);
        setTitle("Penyesuaian Stock | Stock");

        jPanel2.setBorder(BorderFactory.createEtchedBorder());

        jLabel1.setText("No. Transaksi :");

        jLabel2.setText("Tanggal :");

        jdbTextField1.setColumns(15);
        // Header fields bind to master columns stockano, stockadate, bpid, reftype and refno, so
        // anything typed is written straight into the current master row.
        jdbTextField1.setColumnName("stockano");
        jdbTextField1.setDataSet(stockatrans.getDataSetMaster());

        jBDatePicker1.setColumnName("stockadate");
        jBDatePicker1.setDataSet(stockatrans.getDataSetMaster());

        jLabel4.setText("Biz Partner :");

        pikBP1.setColumnName("bpid");
        pikBP1.setDataSet(stockatrans.getDataSetMaster());

        jLabel5.setText("Referensi :");

        jcbStockARefType1.setColumnName("reftype");
        jcbStockARefType1.setDataSet(stockatrans.getDataSetMaster());
        jcbStockARefType1.setPreferredSize(new Dimension(140, 19));

        jLabel6.setText("No. Referensi :");

        jdbTextField2.setColumns(12);
        jdbTextField2.setColumnName("refno");
        jdbTextField2.setDataSet(stockatrans.getDataSetMaster());

        GroupLayout jPanel2Layout = new GroupLayout(jPanel2);
        jPanel2.setLayout(jPanel2Layout);
        jPanel2Layout.setHorizontalGroup(
            jPanel2Layout.createParallelGroup(GroupLayout.LEADING)
            .add(jPanel2Layout.createSequentialGroup()
                .addContainerGap()
                .add(jPanel2Layout.createParallelGroup(GroupLayout.TRAILING)
                    .add(jLabel6)
                    .add(jLabel1)
                    .add(jLabel2))
                .addPreferredGap(LayoutStyle.RELATED)
                .add(jPanel2Layout.createParallelGroup(GroupLayout.LEADING)
                    .add(jPanel2Layout.createSequentialGroup()
                        .add(jPanel2Layout.createParallelGroup(GroupLayout.TRAILING, false)
                            .add(jBDatePicker1, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                            .add(jdbTextField1, GroupLayout.PREFERRED_SIZE, 127, GroupLayout.PREFERRED_SIZE))
                        .add(56, 56, 56)
                        .add(jPanel2Layout.createParallelGroup(GroupLayout.TRAILING)
                            .add(jLabel4)
                            .add(jLabel5))
                        .addPreferredGap(LayoutStyle.RELATED)
                        .add(jPanel2Layout.createParallelGroup(GroupLayout.LEADING)
                            .add(jcbStockARefType1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                            .add(pikBP1, GroupLayout.DEFAULT_SIZE, 167, Short.MAX_VALUE)))
                    .add(jdbTextField2, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addContainerGap())
        );
        jPanel2Layout.setVerticalGroup(
            jPanel2Layout.createParallelGroup(GroupLayout.LEADING)
            .add(jPanel2Layout.createSequentialGroup()
                .addContainerGap()
                .add(jPanel2Layout.createParallelGroup(GroupLayout.LEADING)
                    .add(jLabel1)
                    .add(jdbTextField1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .add(jLabel4)
                    .add(pikBP1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(LayoutStyle.RELATED)
                .add(jPanel2Layout.createParallelGroup(GroupLayout.LEADING)
                    .add(jcbStockARefType1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .add(jLabel5)
                    .add(jBDatePicker1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .add(jLabel2))
                .addPreferredGap(LayoutStyle.RELATED)
                .add(jPanel2Layout.createParallelGroup(GroupLayout.LEADING)
                    .add(jLabel6)
                    .add(jdbTextField2, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );

        jPanel4.setBorder(BorderFactory.createEtchedBorder());

        jLabel7.setText("Keterangan :");

        jdbTextArea1.setColumns(20);
        jdbTextArea1.setRows(3);
        // Footer bindings go to master columns stockanote, isautogen (the AUTO box) and branchid.
        jdbTextArea1.setColumnName("stockanote");
        jdbTextArea1.setDataSet(stockatrans.getDataSetMaster());
        jScrollPane2.setViewportView(jdbTextArea1);

        jdbCheckBox1.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));
        jdbCheckBox1.setText("AUTO");
        jdbCheckBox1.setColumnName("isautogen");
        jdbCheckBox1.setDataSet(stockatrans.getDataSetMaster());
        jdbCheckBox1.setMargin(new Insets(0, 0, 0, 0));

        jLabel3.setText("Cabang :");

        jCboBranch1.setColumnName("branchid");
        jCboBranch1.setDataSet(stockatrans.getDataSetMaster());

        GroupLayout jPanel4Layout = new GroupLayout(jPanel4);
        jPanel4.setLayout(jPanel4Layout);
        jPanel4Layout.setHorizontalGroup(
            jPanel4Layout.createParallelGroup(GroupLayout.LEADING)
            .add(jPanel4Layout.createSequentialGroup()
                .addContainerGap()
                .add(jPanel4Layout.createParallelGroup(GroupLayout.LEADING)
                    .add(jPanel4Layout.createSequentialGroup()
                        .add(487, 487, 487)
                        .add(jdbCheckBox1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                    .add(jLabel7)
                    .add(jPanel4Layout.createParallelGroup(GroupLayout.TRAILING, false)
                        .add(GroupLayout.LEADING, jPanel4Layout.createSequentialGroup()
                            .add(jLabel3)
                            .add(2, 2, 2)
                            .add(jCboBranch1, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
                        .add(GroupLayout.LEADING, jScrollPane2, GroupLayout.PREFERRED_SIZE, 249, GroupLayout.PREFERRED_SIZE)))
                .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );
        jPanel4Layout.setVerticalGroup(
            jPanel4Layout.createParallelGroup(GroupLayout.LEADING)
            .add(GroupLayout.TRAILING, jPanel4Layout.createSequentialGroup()
                .addContainerGap()
                .add(jPanel4Layout.createParallelGroup(GroupLayout.TRAILING)
                    .add(GroupLayout.LEADING, jPanel4Layout.createSequentialGroup()
                        .add(jLabel7)
                        .addPreferredGap(LayoutStyle.RELATED)
                        .add(jScrollPane2, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                    .add(jdbCheckBox1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(LayoutStyle.RELATED)
                .add(jPanel4Layout.createParallelGroup(GroupLayout.BASELINE)
                    .add(jLabel3)
                    .add(jCboBranch1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .add(22, 22, 22))
        );

        // Refresh, delete and print start disabled, and their listener methods below do nothing.
        jBToolbar1.setEnableDelete(false);
        jBToolbar1.setEnablePrint(false);
        jBToolbar1.setEnableRefresh(false);
        // Routes toolbar buttons to the handler methods below; refresh, delete and print have
        // empty bodies.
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

        jBStatusbar1.setDataSet(stockatrans.getDataSetMaster());

        // The grid edits the detail data set directly; its key listener adds the F1, F2 and F3
        // shortcuts and the +/- scrolling.
        jBdbTable1.setDataSet(stockatrans.getDataSetDetail());
        jBdbTable1.addKeyListener(new KeyAdapter() {
            @Override
            public void keyPressed(KeyEvent evt) {
                jBdbTable1KeyPressed(evt);
            }
        });
        jScrollPane1.setViewportView(jBdbTable1);

        // Toolbar, header, grid, footer and status bar stack top to bottom; the grid keeps a fixed
        // 134 pixel height and the footer panel takes any extra space.
        GroupLayout layout = new GroupLayout(getContentPane());
        getContentPane().setLayout(layout);
        layout.setHorizontalGroup(
            layout.createParallelGroup(GroupLayout.LEADING)
            .add(jBToolbar1, GroupLayout.DEFAULT_SIZE, 568, Short.MAX_VALUE)
            .add(jPanel2, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
            .add(jBStatusbar1, GroupLayout.DEFAULT_SIZE, 568, Short.MAX_VALUE)
            .add(jScrollPane1, GroupLayout.DEFAULT_SIZE, 568, Short.MAX_VALUE)
            .add(jPanel4, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
        );
        layout.setVerticalGroup(
            layout.createParallelGroup(GroupLayout.LEADING)
            .add(layout.createSequentialGroup()
                .add(jBToolbar1, GroupLayout.PREFERRED_SIZE, 25, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.RELATED)
                .add(jPanel2, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.RELATED)
                .add(jScrollPane1, GroupLayout.PREFERRED_SIZE, 134, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.RELATED)
                .add(jPanel4, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                .addPreferredGap(LayoutStyle.RELATED)
                .add(jBStatusbar1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
        );

        pack();
    }// </editor-fold>//GEN-END:initComponents

    /**
     * Loads the record whose number is in the number field and switches to mode 2; if loading
     * throws, the error is only logged and the mode is unchanged.
     */
    private void jBToolbar1ToolbarEditPerformed(JBToolbarEvent evt) {//GEN-FIRST:event_jBToolbar1ToolbarEditPerformed
        try {
            stockatrans.LoadID(jdbTextField1.getText());
            state.setState(2);
        } catch (Exception ex) {
            logger.error("", ex);
        }

    }//GEN-LAST:event_jBToolbar1ToolbarEditPerformed

    /**
     * Voids the loaded record after the lock check. The form returns to mode 0 whether the void
     * succeeds, fails or is refused.
     */
    private void jBToolbar1ToolbarVoidPerformed(JBToolbarEvent evt) {//GEN-FIRST:event_jBToolbar1ToolbarVoidPerformed
        initLockTrans();
        String acstype = "VOI";
        // A true result lets the void run; false shows the locked-transaction error instead.
        if (stockatrans.checkIsLocked()) {
            try {
                stockatrans.Void();
                UIMgr.showMessageDialog("Void, OK !", this);
                state.setState(0);
            } catch (Exception e) {
                UIMgr.showErrorDialog("Error Void", e, this, logger);
            }

        } else {
            UIMgr.showErrorDialog("Transaksi sudah dikunci !");
        }
        // Runs on every path, so even after an error the form leaves edit mode and the panels are
        // disabled.
        state.setState(0);
    }//GEN-LAST:event_jBToolbar1ToolbarVoidPerformed

    /**
     * Shows the shared stock transaction picker set to the SADJ type, then loads the chosen record
     * and switches to mode 2.
     */
    private void jBToolbar1ToolbarOpenPerformed(JBToolbarEvent evt) {//GEN-FIRST:event_jBToolbar1ToolbarOpenPerformed
        DlgStockTransaction dlgStockTransaction = DlgStockTransaction.getInstance();
        dlgStockTransaction.setStockAType("SADJ");
        dlgStockTransaction.setVisible(true);
        String retval = dlgStockTransaction.getSelectedID();
        // A null or empty selection means nothing was chosen, and the form stays as it was.
        if (retval != null && retval.length() > 0) {
            try {
                StockA h = (StockA) BTableProvider.createTable(StockA.class);
                h.LoadID(retval);
                stockatrans.LoadID(retval);
                state.setState(2);
                state.setState(2);
            } catch (Exception ex) {
                logger.error("", ex);
            }
        }

    }//GEN-LAST:event_jBToolbar1ToolbarOpenPerformed

    /**
     * Keyboard shortcuts in the detail grid. F1 picks an item, F2 and F3 add rows through the PID
     * dialogs, and + or - steps through the units or warehouses of the current row.
     */
    private void jBdbTable1KeyPressed(KeyEvent evt) {//GEN-FIRST:event_jBdbTable1KeyPressed
        if (evt.getKeyCode() == KeyEvent.VK_F1) {

            AbstractItemDialog dlg
                    = DialogFactoryUtil.getItemDialog(((Object) this).getClass());
            // The dialog factory can return null for this frame's class, and then F1 does nothing.
            if (dlg == null) {
                return;
            }
            dlg.setVisible(true);
            String retval = dlg.getSelectedID();
            if (retval != null) {
                // Writes the chosen item into the current detail row; a null selection leaves the
                // row unchanged.
                stockatrans.getDataSetDetail().setString("itemid", retval);
            }
        }

        if (evt.getKeyCode() == KeyEvent.VK_F2) {

            DlgPidEntryItem dlgPidEntryItem = DlgPidEntryItem.getInstance();
            // The PID dialog gets this transaction so it can work against its rows. Any Pid it
            // returns is added in bulk, and a failure is shown as an import error.
            dlgPidEntryItem.setBTrans(stockatrans);
            dlgPidEntryItem.setVisible(true);
            Pid pid = (Pid) dlgPidEntryItem.getSelectedObject();
            if (pid != null) {
                try {
                    stockatrans.addBulkPID(pid);
                } catch (Exception ex) {
                    UIMgr.showErrorDialog("Error Import Item !", ex, this, logger);
                }
            }
            // The dialog is a shared instance, so it is reset after every use, picked or not, so
            // that the next F2 starts empty.
            dlgPidEntryItem.Reset();
        }

        if (evt.getKeyCode() == KeyEvent.VK_F3) {

            DlgPIDBulkEntry dlgPIDBulkEntry = DlgPIDBulkEntry.getInstance();
            // The bulk dialog gets the begbal flag and the no price/discount type before it opens;
            // Clean afterwards clears the shared instance for the next F3.
            dlgPIDBulkEntry.setBegBal(this.begbal);
            dlgPIDBulkEntry.setType(DlgPIDBulkEntry.TYPE_NOPRICEDISC);
            dlgPIDBulkEntry.setVisible(true);
            Pid pid = (Pid) dlgPIDBulkEntry.getSelectedObject();
            if (pid != null) {
                stockatrans.addBulkPID(pid);
            }
            dlgPIDBulkEntry.Clean();
        }

        // On the column captioned Satuan, + or - asks ItemList for the next or previous unit of
        // the row's item. Nothing changes when the item is not valid or UnitScroll returns null.
        if ((evt.getKeyChar() == '+' || evt.getKeyChar() == '-')
                && jBdbTable1.getSelectedColumnName().equalsIgnoreCase("Satuan")) {
            String itemid = stockatrans.getDataSetDetail().getString("itemid");
            if (ItemList.getInstance().isItemValid(itemid)) {
                String newunit = ItemList.getInstance().UnitScroll(itemid,
                        stockatrans.getDataSetDetail().getString("unit"), evt.getKeyChar());
                if (newunit != null) {
                    stockatrans.getDataSetDetail().setString("unit", newunit);
                }
            }
        }

        // Warehouse scrolling on the Gd column runs only when the WH_PLUSMINUS registry flag is
        // on.
        if ((evt.getKeyChar() == '+' || evt.getKeyChar() == '-')
                && jBdbTable1.getSelectedColumnName().equalsIgnoreCase("Gd")
                && Reg.getInstance().getValueBoolean("WH_PLUSMINUS")) {
            // Saves the last visited column and the selected column index so they can be put back
            // after whid changes, which keeps the cursor on the warehouse column.
            String cols = stockatrans.getDataSetDetail().getLastColumnVisited();
            int kol = jBdbTable1.getSelectedColumn();

            String newwhid = WhList.getInstance().whScroll(stockatrans.getDataSetDetail().getString("whid"), evt.getKeyChar());
            if (newwhid != null) {
                stockatrans.getDataSetDetail().setString("whid", newwhid);
            }
            stockatrans.getDataSetDetail().setLastColumnVisited(cols);
            jBdbTable1.setColumnSelectionInterval(kol, kol);
        }
    }//GEN-LAST:event_jBdbTable1KeyPressed

    /**
     * Saves the transaction after the lock check and checking() both pass. On success it returns
     * to mode 0 and, in begbal or one-time mode, closes the frame.
     */
    private void jBToolbar1ToolbarSavePerformed(JBToolbarEvent evt) {//GEN-FIRST:event_jBToolbar1ToolbarSavePerformed
        initLockTrans();
        String acstype = state.getState() == 1 ? "NEW" : "UPD";

        // A true result lets the save go on; false shows the locked-transaction error and leaves
        // the form in its current mode.
        if (stockatrans.checkIsLocked()) {
            if (checking()) {
                try {
                    stockatrans.Save();
                    UIMgr.showMessageDialog("Saved, OK!", this);
                    // Mode 0 is set before any dispose, so the panels are already disabled when
                    // the frame closes.
                    state.setState(0);

                    if (begbal) {
                        this.dispose();
                    }

                    if (isOneTime == 1) {
                        this.dispose();
                    }
                } catch (Exception ex) {
                    // A failed save shows the error and keeps the form in mode 1 or 2, so the user
                    // can fix the data and save again.
                    UIMgr.showErrorDialog("Error Saving Stock", ex, this, logger);
                }

            }
        } else {
            UIMgr.showErrorDialog("Transaksi sudah dikunci !");
        }
    }//GEN-LAST:event_jBToolbar1ToolbarSavePerformed

    /**
     * Checks the record before saving and returns false after showing a message and moving focus
     * to the field to fix. In one-time mode it always returns true.
     */
    private boolean checking() {
        if (isOneTime == 1) {
            return true;
        }
        
        // A null and an empty number are both rejected.
        if (stockatrans.getDataSetMaster().isNull("stockano")
                || stockatrans.getDataSetMaster().getString("stockano").length() == 0) {
            UIMgr.showErrorDialog("No ID belum terisi");
            jdbTextField1.requestFocus();
            return false;
        }

        if (stockatrans.getDataSetMaster().isNull("stockadate")) {
            UIMgr.showErrorDialog("Tanggal belum terisi");
            // A missing date is filled with today's date, but the check still fails, so the user
            // sees the filled date and must press save again.
            stockatrans.getDataSetMaster().setDate("stockadate", BHelp.getCurrentDate_SQL());
            jBDatePicker1.requestFocus();
            return false;
        }

        // With zero detail rows, emptyAllRows runs and the save is refused.
        if (stockatrans.getDataSetDetail().getRowCount() <= 0) {
            stockatrans.getDataSetDetail().emptyAllRows();
            UIMgr.showErrorDialog("Tidak ada transaksi yang di input kan!");
            jBdbTable1.requestFocus();
            return false;
        }
        // The checks of each row run only when the BL_ITEMCHECK registry flag is on.
        if (Reg.getInstance().getValueBoolean("BL_ITEMCHECK")) {
            try {
                // Moves the detail cursor to the first row so the loop can walk the rows with
                // next(); if first() throws, the save is refused as having no rows.
                stockatrans.getDataSetDetail().first();
            } catch (Exception e) {
                stockatrans.getDataSetDetail().emptyAllRows();
                UIMgr.showErrorDialog("Tidak ada transaksi yang di input kan!");
                jBdbTable1.requestFocus();
                return false;
            }

            // The loop counter only numbers the rows for messages; the rows themselves are read at
            // the data set's cursor, which next() moves forward each pass, or emptyRow by bringing
            // the next row up.
            for (int i = 0; i < stockatrans.getDataSetDetail().getRowCount(); i++) {
                if (stockatrans.getDataSetDetail().getString("itemid").length() != 0 && !stockatrans.getDataSetDetail().isNull("itemid")) {
                    String itemid = stockatrans.getDataSetDetail().getString("itemid");
                    boolean isUsePID = ItemList.getInstance().getUsePID(itemid);
                    ItemList.getInstance().getUseQtyX(itemid);
                    String whid = stockatrans.getDataSetDetail().getString("whid");
                    String pid = stockatrans.getDataSetDetail().getString("pid");

                    // A PID is required only when the item uses PIDs and the PID_ENABLED flag is
                    // on. For example, if the first row's item uses PIDs and its pid is empty, i
                    // is 0 and the message names item position 1.
                    if (isUsePID && (pid == null || pid.length() < 1) && Reg.getInstance().getValueBoolean("PID_ENABLED")) {
                        UIMgr.showErrorDialog(stockatrans.getDataSetDetail(0).getString("itemid")
                                + " membutuhkan Product ID pada item ke : " + (i + 1));
                        jBdbTable1.requestFocus();
                        return false;
                    }

                    // Refuses the save when ItemList's QtyX check fails and the QTYX_ENABLED flag
                    // is on.
                    if (!ItemList.getInstance().checkQtyX(itemid, stockatrans.getDataSetDetail(0).getBigDecimal("qtyx")) && Reg.getInstance().getValueBoolean("QTYX_ENABLED")) {
                        UIMgr.showErrorDialog(stockatrans.getDataSetDetail(0).getString("itemid") + " membutuhkan QtyX pada item ke : " + (i + 1));
                        jBdbTable1.requestFocus();
                        return false;
                    }
                } else {

                    // Rows with no item id are emptied instead of rejected.
                    stockatrans.getDataSetDetail().emptyRow();
                    i--;
                    continue;
                }
                stockatrans.getDataSetDetail().next();
            }
            // After the loop the cursor goes to the last row, and a trailing row without an item
            // is emptied as well.
            stockatrans.getDataSetDetail().last();
            if (stockatrans.getDataSetDetail().isNull("itemid")
                    || stockatrans.getDataSetDetail().getString("itemid").length() == 0) {
                stockatrans.getDataSetDetail().emptyRow();
            }
        }

        return true;
    }

    /**
     * Drops the pending changes through the transaction and returns to mode 0, which disables the
     * panels.
     */
    private void jBToolbar1ToolbarCancelPerformed(JBToolbarEvent evt) {//GEN-FIRST:event_jBToolbar1ToolbarCancelPerformed
        stockatrans.Cancel();
        state.setState(0);
    }//GEN-LAST:event_jBToolbar1ToolbarCancelPerformed

    private void jBToolbar1ToolbarNewPerformed(JBToolbarEvent evt) {//GEN-FIRST:event_jBToolbar1ToolbarNewPerformed
        // Clears all rows before New, so the new record starts with no detail rows left from the
        // last one.
        stockatrans.emptyAllRows();
        stockatrans.New();
        state.setState(1);
    }//GEN-LAST:event_jBToolbar1ToolbarNewPerformed

    /**
     * Runs on each mode change. Modes 1 and 2 enable editing and turn Edit off; mode 0 disables
     * the panels and turns Edit on when a number is showing.
     */
    @Override
    public void propertyChange(PropertyChangeEvent propertyChangeEvent) {
        
        if(state.getState() == 2 || state.getState() == 1){
            initPanel(true);
            // Edit stays off while a record is already being entered or edited.
            jBToolbar1.setEnableEdit(false);
            
             if (state.getState() == 1) {
                jBToolbar1.setEnableSave(true);
                jBToolbar1.setEnableVoid(false);
                jBToolbar1.setEnablePrint(false);
            }else if(state.getState() == 2){
                 // For a loaded record whose isautogen is true, Save and Void are both disabled,
                 // so it can be viewed but not changed or voided here.
                 jBToolbar1.setEnableSave(!stockatrans.getDataSetMaster().getBoolean("isautogen"));
                 jBToolbar1.setEnableVoid(!stockatrans.getDataSetMaster().getBoolean("isautogen"));
            }
        } else{
            initPanel(false);
            // In mode 0, Edit is enabled only if the number field holds text, since the Edit
            // handler loads by that number.
            if(jdbTextField1.getText().length() > 0){
                jBToolbar1.setEnableEdit(true);
            }
        }
 
        // The number field locks only in mode 2, so a loaded record's number cannot be changed
        // while it is being edited.
        jdbTextField1.setEditable(state.getState() != 2);
    }

    /**
     * Passes the master's stockadate to the shared BAuthMgr through setTransDate.
     */
    public void checkDateAccess() {
        BAuthMgr.getDefault().setTransDate(stockatrans.getDataSetMaster().getDate("stockadate"));
    }
}
