/*
 * Shows a browse window listing cash and bank accounts with their balances, either current or as
 * of a date picked in the date filter. The list is limited to the accounts that fcashlist returns
 * for the logged-in user, and optionally to one currency. The constructor builds the widgets,
 * applies localized text, loads CashSaldo, binds the grid to dsv and runs the first query. Each
 * refresh rebuilds the SQL, reopens qds, formats its columns and reopens dsv over the new data.
 * The user may type a new cashbal, and the adjustment button then opens one FrmCADj per changed
 * row, prefilled with the difference.
 */
package com.galdenix.bee.ui;

import com.galdenix.bee.bl.CAdjTrans;
import com.galdenix.bee.bl.CashSaldo;
import com.galdenix.bee.bl.Reg;
import com.galdenix.bee.ui.myswing.InternalFrameBrowse;
import com.galdenix.bee.ui.myswing.JCboCrc;
import com.galdenix.bee.ui.myswing.PnlDateFilter;
import com.galdenix.lib.BHelp;
import com.galdenix.lib.dbswing.JBStatusbarDialog;
import com.galdenix.lib.dbswing.JBToolbarDialog;
import com.galdenix.lib.dbswing.JBToolbarEvent;
import com.galdenix.lib.dbswing.JBToolbarListener;
import com.galdenix.lib.dbswing.JBdbTable;
import com.galdenix.lib.dx.BDM;
import com.galdenix.lib.dx.JBSQL;
import com.galdenix.lib.dx.provider.BTableProvider;
import com.galdenix.lib.i18n.LocaleInstance;
import com.galdenix.lib.i18n.ResourceGetter;
import com.galdenix.lib.security.BAuthMgr;
import com.borland.dx.dataset.Column;
import com.borland.dx.dataset.DataSet;
import com.borland.dx.dataset.DataSetView;
import com.borland.dx.dataset.MetaDataUpdate;
import com.borland.dx.sql.dataset.QueryDataSet;
import com.borland.dx.sql.dataset.QueryDescriptor;

import java.awt.Color;
import java.awt.Font;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;

import javax.swing.BorderFactory;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.KeyStroke;
import javax.swing.SwingConstants;

import org.jdesktop.layout.GroupLayout;
import org.jdesktop.layout.LayoutStyle;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class FrmKasLihatSaldo extends InternalFrameBrowse implements ResourceGetter {
    private static final Logger logger = LoggerFactory.getLogger(FrmKasLihatSaldo.class);
    /**
     * Multiplied by the offsets to place the frame, so a count of n opens it at (10n, 10n), e.g. 0
     * gives the top-left corner.
     */
    static int openFrameCount = 0;
    static final int xOffset = 10, yOffset = 10;
    /**
     * Loaded once in the constructor. Its dataset backs the grid only until the constructor
     * rebinds the grid to dsv.
     */
    CashSaldo cash = (CashSaldo) BTableProvider.createTable(CashSaldo.class);
    /**
     * Holds the result of the last refresh query and is closed and reopened with fresh SQL on
     * every refresh.
     */
    QueryDataSet qds = new QueryDataSet();
    /**
     * The grid and doAdjustment both read this view, which is re-pointed at qds's storage after
     * each query.
     */
    DataSetView dsv = new DataSetView();
    KeyStroke keyF9 = KeyStroke.getKeyStroke(KeyEvent.VK_F9, 0, false);
    LocaleInstance l = LocaleInstance.getInstance();
    /**
     * Read once when the frame is created, so a changed MULTI_CRC setting only affects the
     * basecashbal column visibility in newly opened frames.
     */
    private boolean MULTI_CRC_ENABLED = Reg.getInstance().
                                        getValueBooleanDefaultFalse("MULTI_CRC");
    private JButton btnAdj;
    private JBToolbarDialog jBToolbarDialog1;
    private JBStatusbarDialog jBStatusbarDialog1;
    private JScrollPane jScrollPane1;
    private JBdbTable jBdbTable1;
    private PnlDateFilter pnlDateFilter1;
    private JLabel jLabel8;
    private JLabel jLabel20;
    private JCboCrc jCboCrc1;
    private JPanel jPanel1;
    private JLabel jLabel7;

    /**
     * Order matters: widgets must exist before initLang sets their text, and the grid must point
     * at dsv before doRefresh opens it.
     */
    public FrmKasLihatSaldo() {
        this.setLocation(xOffset * openFrameCount, yOffset * openFrameCount);
        initComponents();
        initLang();
        try {
            // A load failure is only logged, so the frame still opens and the query still runs.
            cash.Load();
        } catch (Exception ex) {
            logger.error("", ex);
        }
        // Replaces the CashSaldo dataset bound in initComponents, so the grid shows the query
        // result instead.
        jBdbTable1.setDataSet(dsv);
        doRefresh();
    }

    /**
     * Builds the SELECT, then the FROM, WHERE and ORDER BY, runs it into qds and exposes it
     * through dsv. Any exception propagates to doRefresh.
     */
    private void refresh() {

        StringBuffer sql = new StringBuffer();
        // type 0: no date filter, use the current balances
        if(pnlDateFilter1.getType()==0){            
            // With no date chosen, balances come straight from the cash table, and oldcashbal is a
            // copy of cashbal so later edits to cashbal can be detected.
            sql.append(
            "SELECT cashid, cashdesc, crcsymbol, cashbal, basecashbal, " +
            "cashbal as oldcashbal, outbal, usrname "      
            );
        }else{
            // With a date, fcashbal is called three times with the same date text to get cashbal,
            // basecashbal and the oldcashbal copy. The date string is inserted into the SQL text
            // exactly as PnlDateFilter returns it.
            sql.append("SELECT cashid, cashdesc, crcsymbol," +
                       "(fcashbal(cashid, ")
                        .append(pnlDateFilter1.getStringDate())
                        .append(")).cashbal, "+
                       "(fcashbal(cashid, ")
                        .append(pnlDateFilter1.getStringDate())
                        .append(")).basecashbal, "+
                       "(fcashbal(cashid, ")
                        .append(pnlDateFilter1.getStringDate())
                        .append(")).cashbal AS oldcashbal, outbal, usrname ");
        }
        // The crc join supplies the currency symbol. The left join keeps accounts that have no
        // matching lopusrid user, giving them a null usrname.
        sql.append (
                "FROM cash c JOIN crc ON c.crcid=crc.crcid " +
                "LEFT JOIN usr ON c.lopusrid=usr.usrid ");

        StringBuffer filter = new StringBuffer();
        // Restricts rows to the cash ids fcashlist yields for the current user id, which is
        // single-quoted by BHelp.QuoteSingle before being placed in the SQL.
        JBSQL.ANDFilter(filter, String.format("cashid IN (select cashid from fcashlist(%s))",
                        BHelp.QuoteSingle(BAuthMgr.getDefault().getUserID()))
                );    
        // Adds a condition on c.crcid taken from the currency combo's selection.
        JBSQL.ANDFilterCombo(filter, "c.crcid", jCboCrc1);
       
        JBSQL.setWHERE(sql, filter);       
        JBSQL.setORDERBY(sql ," cashid");
        System.out.println(sql.toString());

      // The query is about to be replaced, so an open dataset is closed first.
      if (qds.isOpen())
            qds.close();
        qds.setAllRowIds(true);
        qds.setMetaDataUpdate(MetaDataUpdate.NONE);
        qds.setQuery(new com.borland.dx.sql.dataset.
                     QueryDescriptor(BDM.getDefault().getDatabase(),
                                     sql.toString()));
        // Columns only exist after open, which is why InitTable runs after this.
        qds.open();
        // Marks cashid as the row identifier of the result.
        qds.setRowId("cashid", true);
        InitTable();

        // Dataset View
        if (dsv.isOpen())
            dsv.close();
        // The view is rebound to the new storage, so edits and adjustments always work on the
        // latest query.
        dsv.setStorageDataSet(qds.getStorageDataSet());
        dsv.open();

    }

    /**
     * Hides every column and makes it read-only, then shows a fixed set. oldcashbal stays hidden,
     * and cashbal is the only editable column, so a user can type a counted balance over the
     * loaded one.
     */
    private void InitTable() {
        DataSet ds = qds.getStorageDataSet();
        for (int i = 0; i < ds.getColumnCount(); i++) {
            ds.getColumn(i).setEditable(false);
            ds.getColumn(i).setVisible(0);
        }
        Column column;

        column = ds.getColumn("cashid");
        column.setWidth(7);
        column.setCaption(getResourcesUI("col.cashid"));
        column.setVisible(1);

        column = ds.getColumn("cashdesc");
        column.setWidth(14);
        column.setCaption(getResourcesUI("col.cashdesc"));
        column.setVisible(1);

        column = ds.getColumn("crcsymbol");
        column.setWidth(3);
        column.setCaption(getResourcesUI("col.crcsymbol"));
        column.setVisible(1);

        column = ds.getColumn("cashbal");
        column.setWidth(12);
        // This caption is a literal, not a resource key, so it does not follow the locale.
        column.setCaption("Saldo Valas");
        column.setEditable(true);
        column.setVisible(1);

        column = ds.getColumn("basecashbal");
        column.setWidth(12);
        column.setCaption(getResourcesUI("col.cashbal"));
        // The base-currency balance is shown only when multi-currency is enabled.
        column.setVisible(MULTI_CRC_ENABLED ? 1 : 0);

        column = ds.getColumn("outbal");
        column.setWidth(12);
        column.setCaption(getResourcesUI("col.outbal"));
        column.setVisible(1);

        column = ds.getColumn("usrname");
        column.setWidth(10);
        column.setCaption(getResourcesUI("col.usrname"));
        column.setVisible(1);

    }

    /**
     * Asks for an employee through DlgEmpList and stops with an error dialog if none is selected.
     * Otherwise it walks every row of dsv and opens an adjustment frame for each account whose
     * cashbal no longer equals oldcashbal. Rows the user did not edit are skipped.
     */
    private void doAdjustment(){
        DlgEmpList.getInstance().setVisible(true);
        String retval = DlgEmpList.getInstance().getSelectedID();
        if(retval!=null && retval.length()>0){
            boolean isOpname=false;

            try {
                // The thinking cursor is set before the loop and reset in the finally block, so it
                // is restored even if opening a frame throws.
                ScreenManager.setCursorThinking(this);
                for (int i = 0; i < dsv.getRowCount(); i++) {
                    dsv.goToRow(i);
                    // compareTo ignores scale, so 100.0 and 100.00 count as equal and produce no
                    // adjustment.
                    if(dsv.getBigDecimal("cashbal").compareTo(dsv.getBigDecimal("oldcashbal"))!=0){
                        isOpname=true;
                        // Each changed row gets its own FrmCADj window added to the main frame.
                        // Editing three rows opens three windows.
                        FrmCADj frm = new FrmCADj();
                        ScreenManager.getMainFrame().addInternalFrame(frm);
                        frm.doNew();
                        CAdjTrans trans = frm.getTrans();
                        trans.New();
                        trans.getDataSetMaster().setString("cashid", dsv.getString("cashid"));
                        // The amount is new minus old, e.g. an old balance of 1000000 with 950000
                        // typed gives -50000, and 1200 over 1000 gives 200.
                        trans.getDataSetMaster().setBigDecimal("cadjamt", dsv.getBigDecimal("cashbal").subtract(dsv.getBigDecimal("oldcashbal")));
                        // The note records both balances on separate lines so the adjustment shows
                        // what was counted and what the system held.
                        String Ket="Cash Sekarang :"+dsv.getBigDecimal("cashbal").toString()+"\n";
                        Ket=Ket+"Cash Lama :"+dsv.getBigDecimal("oldcashbal").toString()+"\n";
                        trans.getDataSetMaster().setString("cadjnote", Ket);
                    }
                }
            } finally {
                ScreenManager.setCursorDefault(this);
            }            
        }
        else{
            UIMgr.showErrorDialog(getResourcesUI("ex.opname"));
        }
    }
   

    /**
     * Builds and lays out the widgets. The title and texts set here are overwritten by initLang
     * right after.
     */
    private void initComponents() {

        jLabel20 = new JLabel();
        jPanel1 = new JPanel();
        btnAdj = new JButton();
        jScrollPane1 = new JScrollPane();
        jBdbTable1 = new JBdbTable();
        pnlDateFilter1 = new PnlDateFilter();
        jLabel7 = new JLabel();
        jLabel8 = new JLabel();
        jCboCrc1 = new JCboCrc();
        jBToolbarDialog1 = new JBToolbarDialog();
        jBStatusbarDialog1 = new JBStatusbarDialog();

        setClosable(true);
        setIconifiable(true);
        setMaximizable(true);
        setResizable(true);
        setTitle("Lihat Kas Bank | Kas Bank");

        jLabel20.setFont(new java.awt.Font("DejaVu Sans", 1, 12));
        jLabel20.setForeground(new java.awt.Color(102, 102, 102));
        jLabel20.setHorizontalAlignment(SwingConstants.RIGHT);
        jLabel20.setText("LIHAT KAS BANK");

        jPanel1.setBackground(new java.awt.Color(204, 204, 204));
        jPanel1.setBorder(BorderFactory.createLineBorder(new java.awt.Color(153, 153, 153)));

        btnAdj.setFont(new java.awt.Font("Dialog", 1, 11));
        btnAdj.setIcon(new ImageIcon(getClass().getResource("/com/galdenix/bee/ui/myswing/images/icon/penyesuaian.gif"))); // NOI18N
        btnAdj.setText("Penyesuaian");
        btnAdj.setMargin(new Insets(2, 2, 2, 2));
        btnAdj.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                btnAdjActionPerformed(evt);
            }
        });

        // Temporary binding to the CashSaldo dataset. The constructor switches the grid to dsv
        // before the first refresh.
        jBdbTable1.setDataSet(cash.getDataSet());
        jBdbTable1.setPopupMenuEnabled(false);
        jScrollPane1.setViewportView(jBdbTable1);

        pnlDateFilter1.setBackground(new java.awt.Color(204, 204, 204));
        pnlDateFilter1.setFont(new java.awt.Font("Bitstream Vera Sans", 0, 11));

        jLabel7.setFont(new java.awt.Font("Bitstream Vera Sans", 0, 11));
        jLabel7.setText("Tanggal:");

        jLabel8.setFont(new java.awt.Font("Bitstream Vera Sans", 0, 11));
        jLabel8.setText("Mata Uang:");

        GroupLayout jPanel1Layout = new GroupLayout(jPanel1);
        jPanel1.setLayout(jPanel1Layout);
        jPanel1Layout.setHorizontalGroup(
            jPanel1Layout.createParallelGroup(GroupLayout.LEADING)
            .add(jPanel1Layout.createSequentialGroup()
                .addContainerGap()
                .add(jPanel1Layout.createParallelGroup(GroupLayout.LEADING)
                    .add(GroupLayout.TRAILING, jScrollPane1)
                    .add(GroupLayout.TRAILING, jPanel1Layout.createSequentialGroup()
                        .add(0, 534, Short.MAX_VALUE)
                        .add(btnAdj))
                    .add(jPanel1Layout.createSequentialGroup()
                        .add(jPanel1Layout.createParallelGroup(GroupLayout.LEADING)
                            .add(GroupLayout.TRAILING, jLabel8)
                            .add(GroupLayout.TRAILING, jLabel7))
                        .addPreferredGap(LayoutStyle.RELATED)
                        .add(jPanel1Layout.createParallelGroup(GroupLayout.LEADING)
                            .add(pnlDateFilter1, GroupLayout.PREFERRED_SIZE, 237, GroupLayout.PREFERRED_SIZE)
                            .add(jCboCrc1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                        .add(0, 0, Short.MAX_VALUE)))
                .addContainerGap())
        );
        jPanel1Layout.setVerticalGroup(
            jPanel1Layout.createParallelGroup(GroupLayout.LEADING)
            .add(GroupLayout.TRAILING, jPanel1Layout.createSequentialGroup()
                .addContainerGap()
                .add(jPanel1Layout.createParallelGroup(GroupLayout.LEADING)
                    .add(pnlDateFilter1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .add(jLabel7))
                .addPreferredGap(LayoutStyle.RELATED)
                .add(jPanel1Layout.createParallelGroup(GroupLayout.LEADING)
                    .add(jCboCrc1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .add(jLabel8))
                .addPreferredGap(LayoutStyle.UNRELATED)
                .add(jScrollPane1, GroupLayout.DEFAULT_SIZE, 241, Short.MAX_VALUE)
                .addPreferredGap(LayoutStyle.RELATED)
                .add(btnAdj)
                .addContainerGap())
        );

        // New is disabled, and only the refresh event is wired; all other toolbar events are
        // ignored.
        jBToolbarDialog1.setEnableNew(false);
        jBToolbarDialog1.addJBToolbarListener(new JBToolbarListener() {
            public void toolbarNewPerformed(JBToolbarEvent evt) {
            }
            public void toolbarEditPerformed(JBToolbarEvent evt) {
            }
            public void toolbarRefreshPerformed(JBToolbarEvent evt) {
                jBToolbarDialog1ToolbarRefreshPerformed(evt);
            }
            public void toolbarVoidPerformed(JBToolbarEvent evt) {
            }
            public void toolbarPrintPerformed(JBToolbarEvent evt) {
            }
            public void toolbarDeletePerformed(JBToolbarEvent evt) {
            }
            public void toolbarSavePerformed(JBToolbarEvent evt) {
            }
            public void toolbarCancelPerformed(JBToolbarEvent evt) {
            }
            public void toolbarOpenPerformed(JBToolbarEvent evt) {
            }
        });

        jBStatusbarDialog1.setShowF1(false);
        jBStatusbarDialog1.setShowF2(false);

        GroupLayout layout = new GroupLayout(getContentPane());
        getContentPane().setLayout(layout);
        layout.setHorizontalGroup(
            layout.createParallelGroup(GroupLayout.LEADING)
            .add(jBToolbarDialog1, GroupLayout.DEFAULT_SIZE, 690, Short.MAX_VALUE)
            .add(jBStatusbarDialog1, GroupLayout.DEFAULT_SIZE, 690, Short.MAX_VALUE)
            .add(layout.createSequentialGroup()
                .addContainerGap()
                .add(layout.createParallelGroup(GroupLayout.LEADING)
                    .add(GroupLayout.TRAILING, layout.createSequentialGroup()
                        .add(0, 561, Short.MAX_VALUE)
                        .add(jLabel20))
                    .add(jPanel1, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
                .addContainerGap())
        );
        layout.setVerticalGroup(
            layout.createParallelGroup(GroupLayout.LEADING)
            .add(layout.createSequentialGroup()
                .add(jBToolbarDialog1, GroupLayout.PREFERRED_SIZE, 25, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.RELATED)
                .add(jLabel20)
                .addPreferredGap(LayoutStyle.RELATED)
                .add(jPanel1, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                .addPreferredGap(LayoutStyle.RELATED)
                .add(jBStatusbarDialog1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
        );

        pack();
    }

    private void jBToolbarDialog1ToolbarRefreshPerformed(JBToolbarEvent evt) {
        doRefresh();
    }

    private void btnAdjActionPerformed(ActionEvent evt) {
        doAdjustment();
    }

    /**
     * F5 reruns the query with the current date and currency filters, like the toolbar refresh.
     */
    @Override
    protected void f5Action() {
        doRefresh();
    }
    
    /**
     * Wraps refresh so any SQL or dataset error is logged, not thrown, and the frame stays open.
     */
    private void doRefresh() {
        try {
            refresh();
            btnAdj.setEnabled(true);
        } catch (Exception ex) {
            logger.error("", ex);
            // The balances on screen may be stale, so adjustments are blocked until a refresh succeeds.
            btnAdj.setEnabled(false);
            UIMgr.showErrorDialog(ex.toString());
        }
    }
    
    /**
     * Replaces the literal title, header and button text with localized strings looked up under
     * this class.
     */
    private void initLang() {
        this.setTitle(getResourcesUI("title"));
        jLabel20.setText(getResourcesUI("jLabel20.text"));
        btnAdj.setText(getResourcesUI("btnAdj.text"));               
    }

    /**
     * Looks up the key in the UI message set for this class through the shared LocaleInstance.
     */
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
}
