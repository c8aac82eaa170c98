/*
 * Shows the cash and bank accounts that the logged-in user may see, with currency, balance,
 * outstanding balance and user name, and lets the user type new balances that become cash
 * adjustment transactions. The constructor builds the widgets, applies localized text, loads a
 * CashSaldo table and binds the grid to dsv before the first refresh. refresh runs the query into
 * qds, shapes its columns through InitTable and reopens dsv on qds's storage, so the grid always
 * shows the latest result. The toolbar refresh button and F5 both go through doRefresh, and the
 * adjustment button runs doAdjustment, which compares each edited balance with its loaded copy.
 */
package com.galdenix.bee.ui;

import com.galdenix.bee.bl.CAdjTrans;
import com.galdenix.bee.bl.CashSaldo;
import com.galdenix.bee.ui.myswing.InternalFrameBrowse;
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
import com.borland.dx.dataset.DataSetView;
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

public class FrmKasLihatSaldo extends InternalFrameBrowse implements ResourceGetter  {
    private static Logger logger = LoggerFactory.getLogger(FrmKasLihatSaldo.class);

    /**
     * Multiplied by xOffset and yOffset to place the frame; at 0 the frame opens at (0,0), and at
     * 2 it would open at (20,20).
     */
    static int openFrameCount = 0;
    static final int xOffset = 10;
    static final int yOffset = 10;

    /**
     * Loaded in the constructor and bound to the grid in initComponents until the constructor
     * rebinds the grid to dsv.
     */
    CashSaldo cash = (CashSaldo) BTableProvider.createTable(CashSaldo.class);
    QueryDataSet qds = new QueryDataSet();
    /**
     * View over qds's storage that the grid displays, so edits typed into cashbal land in the same
     * rows doAdjustment later reads.
     */
    DataSetView dsv = new DataSetView();
    KeyStroke keyF9 = KeyStroke.getKeyStroke(KeyEvent.VK_F9, 0, false);

    LocaleInstance l = LocaleInstance.getInstance();

    /** Creates new form FrmKasLihatSaldo */
    public FrmKasLihatSaldo() {

        // Runs before initComponents, so the position rests only on the static counter.
        setLocation(xOffset * openFrameCount, yOffset * openFrameCount);
        initComponents();
        // Must follow initComponents, because it sets text on the label and button created there.
        initLang();
        try {
            // A failed load is only logged; the constructor still goes on to build the grid and
            // refresh.
            this.cash.Load();
        } catch (Exception ex) {
            logger.error("",ex);
        }
        // Replaces the binding to cash's dataset made in initComponents; from here on the grid
        // shows only query results.
        this.jBdbTable1.setDataSet(this.dsv);

        doRefresh();

    }

    private void refresh() {
        StringBuffer sql = new StringBuffer();
        // cashbal is read twice so oldcashbal keeps the loaded value while the user edits cashbal.
        // The inner join to crc drops accounts with no matching currency, and the left join to usr
        // keeps accounts with no user, leaving usrname null.
        sql.append("SELECT cashid, cashdesc, crcsymbol, cashbal, cashbal as oldcashbal, outbal, usrname FROM cash c JOIN crc ON c.crcid=crc.crcid LEFT JOIN usr ON c.lopusrid=usr.usrid ");

        StringBuffer filter = new StringBuffer();
        // Limits rows to the cash ids that fcashlist returns for the current user id, which is
        // quoted with single quotes before it is put into the SQL.
        JBSQL.ANDFilter(filter, String.format("cashid IN (select cashid from fcashlist(%s))", BHelp.QuoteSingle(BAuthMgr.getDefault().getUserID())));

        JBSQL.setWHERE(sql, filter);
        JBSQL.setORDERBY(sql, " cashid");

        // The query is closed before a new descriptor is set, so every refresh re-reads the
        // database.
        if(qds.isOpen())
            qds.close();
        qds.setAllRowIds(true);
        qds.setMetaDataUpdate(0);
        qds.setQuery(new QueryDescriptor(BDM.getDefault().getDatabase(), sql.toString()));
        qds.open();
        // Marks cashid as the row identifier once the columns exist after open.
        qds.setRowId("cashid", true);
        // Has to run after open, since InitTable looks columns up by name and they exist only
        // then.
        this.InitTable();

        if(this.dsv.isOpen())
            this.dsv.close();
        // dsv is detached and reattached each time, so it follows the storage of the freshly
        // opened query.
        this.dsv.setStorageDataSet(qds.getStorageDataSet());
        this.dsv.open();
    }

    /**
     * Hides every column and makes it read-only, then shows six columns with widths and localized
     * captions. Only cashbal becomes editable, so oldcashbal stays hidden and unchanged as the
     * baseline for the comparison.
     */
    private void InitTable(){
        for(int i=0;i<this.qds.getStorageDataSet().getColumnCount();i++){
            this.qds.getStorageDataSet().getColumn(i).setEditable(false);
            this.qds.getStorageDataSet().getColumn(i).setVisible(0);
        }

        this.qds.getStorageDataSet().getColumn("cashid").setWidth(7);
        this.qds.getStorageDataSet().getColumn("cashid").setCaption(getResourcesUI("col.cashid"));
        this.qds.getStorageDataSet().getColumn("cashid").setVisible(1);

        this.qds.getStorageDataSet().getColumn("cashdesc").setWidth(14);
        this.qds.getStorageDataSet().getColumn("cashdesc").setCaption(getResourcesUI("col.cashdesc"));
        this.qds.getStorageDataSet().getColumn("cashdesc").setVisible(1);

        this.qds.getStorageDataSet().getColumn("crcsymbol").setWidth(3);
        this.qds.getStorageDataSet().getColumn("crcsymbol").setCaption(getResourcesUI("col.crcsymbol"));
        this.qds.getStorageDataSet().getColumn("crcsymbol").setVisible(1);

        this.qds.getStorageDataSet().getColumn("cashbal").setWidth(12);
        this.qds.getStorageDataSet().getColumn("cashbal").setCaption(getResourcesUI("col.cashbal"));
        this.qds.getStorageDataSet().getColumn("cashbal").setEditable(true);
        this.qds.getStorageDataSet().getColumn("cashbal").setVisible(1);

        this.qds.getStorageDataSet().getColumn("outbal").setWidth(12);
        this.qds.getStorageDataSet().getColumn("outbal").setCaption(getResourcesUI("col.outbal"));
        this.qds.getStorageDataSet().getColumn("outbal").setVisible(1);

        this.qds.getStorageDataSet().getColumn("usrname").setWidth(10);
        this.qds.getStorageDataSet().getColumn("usrname").setCaption(getResourcesUI("col.usrname"));
        this.qds.getStorageDataSet().getColumn("usrname").setVisible(1);

    }


    private void doAdjustment(){
        //Cari Karyawan
        DlgEmpList.getInstance().setVisible(true);
        // Reads the id chosen in the employee list after the dialog has been shown; a null or
        // empty id stops the adjustment with an error message.
        String retval = DlgEmpList.getInstance().getSelectedID();

        if (! (retval != null && retval.length() > 0)) {
            UIMgr.showErrorDialog(getResourcesUI("ex.opname"));
            return;
        }

        //Open Transaksi Penyesuaian Kas
        boolean isOpname = false;

        try {
            ScreenManager.setCursorThinking(this);

            // Walks every row of the view, moving its cursor, so each account is checked
            // independently.
            for(int i=0;i<this.dsv.getRowCount();i++){
                this.dsv.goToRow(i);
                //Cek yang Berbeda
                if (dsv.getBigDecimal("cashbal").compareTo(dsv.getBigDecimal("oldcashbal")) != 0) {

                    isOpname = true;

                    //Create transaksi
                    FrmCADj frm = new FrmCADj();
                    ScreenManager.getMainFrame().addInternalFrame(frm);
                    frm.doNew();

                    CAdjTrans trans = frm.getTrans();
                    trans.New();

                    trans.getDataSetMaster().setString("cashid", this.dsv.getString("cashid"));
                    // The amount is the new balance minus the old one, so an old balance of 500000
                    // typed down to 450000 gives -50000, and raising it gives a positive amount.
                    trans.getDataSetMaster().setBigDecimal("cadjamt", this.dsv.getBigDecimal("cashbal").subtract(this.dsv.getBigDecimal("oldcashbal")));
                    // The note records both balances, one per line, so the adjustment shows where
                    // its amount came from.
                    String Ket = "Cash Sekarang :"+this.dsv.getBigDecimal("cashbal").toString()+"\n";
                    Ket += "Cash Lama :"+this.dsv.getBigDecimal("oldcashbal").toString()+"\n";
                    trans.getDataSetMaster().setString("cadjnote", Ket);
                }
            }
        } finally {
            // Runs even if creating a form throws, so the busy cursor is always cleared.
            ScreenManager.setCursorDefault(this);
        }
    }
    /**
     * This method is called from within the constructor to
     * initialize the form.
     * WARNING: Do NOT modify this code. The content of this method is
     * always regenerated by the Form Editor.
     */
    // <editor-fold defaultstate="collapsed" desc="Generated Code">
    private void initComponents() {

        jLabel20 = new JLabel();
        jPanel1 = new JPanel();
        btnAdj = new JButton();
        jScrollPane1 = new JScrollPane();
        jBdbTable1 = new JBdbTable();
        jBToolbarDialog1 = new JBToolbarDialog();
        jBStatusbarDialog1 = new JBStatusbarDialog();

        setClosable(true);
        setIconifiable(true);
        setMaximizable(true);
        setResizable(true);
        setTitle("Lihat Kas Bank | Kas Bank");

        jLabel20.setFont(new Font("DejaVu Sans", 1, 12));
        jLabel20.setForeground(new Color(102, 102, 102));
        jLabel20.setHorizontalAlignment(SwingConstants.RIGHT);
        jLabel20.setText("LIHAT KAS BANK");

        jPanel1.setBackground(new Color(204, 204, 204));
        jPanel1.setBorder(BorderFactory.createLineBorder(new Color(153, 153, 153)));

        btnAdj.setFont(new Font("Dialog", 1, 11));
        btnAdj.setIcon(new ImageIcon(getClass().getResource("/com/galdenix/bee/ui/myswing/images/icon/penyesuaian.gif")));
        btnAdj.setText("Penyesuaian");
        btnAdj.setMargin(new Insets(2, 2, 2, 2));
        btnAdj.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                btnAdjActionPerformed(evt);
            }
        });

        // Temporary binding to cash's dataset; the constructor rebinds the grid to dsv right after
        // this method returns.
        jBdbTable1.setDataSet(cash.getDataSet());
        jBdbTable1.setPopupMenuEnabled(false);
        jScrollPane1.setViewportView(jBdbTable1);

        GroupLayout jPanel1Layout = new GroupLayout(jPanel1);
        jPanel1.setLayout(jPanel1Layout);
        jPanel1Layout.setHorizontalGroup(
            jPanel1Layout.createParallelGroup(GroupLayout.LEADING)
            .add(jPanel1Layout.createSequentialGroup()
                .addContainerGap()
                .add(jPanel1Layout.createParallelGroup(GroupLayout.LEADING)
                    .add(GroupLayout.TRAILING, btnAdj)
                    .add(jScrollPane1, GroupLayout.DEFAULT_SIZE, 640, Short.MAX_VALUE))
                .addContainerGap())
        );
        jPanel1Layout.setVerticalGroup(
            jPanel1Layout.createParallelGroup(GroupLayout.LEADING)
            .add(GroupLayout.TRAILING, jPanel1Layout.createSequentialGroup()
                .addContainerGap()
                .add(jScrollPane1, GroupLayout.DEFAULT_SIZE, 306, Short.MAX_VALUE)
                .addPreferredGap(LayoutStyle.RELATED)
                .add(btnAdj)
                .addContainerGap())
        );

        // Of all toolbar actions only refresh is wired to code here; the other callbacks are left
        // empty.
        jBToolbarDialog1.setEnableNew(false);
        jBToolbarDialog1.addJBToolbarListener(new JBToolbarListener() {
            public void toolbarNewPerformed(JBToolbarEvent evt) {
            }
            public void toolbarEditPerformed(JBToolbarEvent evt) {
            }
            public void toolbarRefreshPerformed(JBToolbarEvent evt) {
                jBToolbarDialog1ToolbarRefreshPerformed(evt);
            }
            public void toolbarOpenPerformed(JBToolbarEvent evt) {
            }
            public void toolbarSavePerformed(JBToolbarEvent evt) {
            }
            public void toolbarCancelPerformed(JBToolbarEvent evt) {
            }
            public void toolbarDeletePerformed(JBToolbarEvent evt) {
            }
            public void toolbarVoidPerformed(JBToolbarEvent evt) {
            }
            public void toolbarPrintPerformed(JBToolbarEvent evt) {
            }
        });

        // The F1 and F2 hints are hidden on the status bar.
        jBStatusbarDialog1.setShowF1(false);
        jBStatusbarDialog1.setShowF2(false);

        GroupLayout layout = new GroupLayout(getContentPane());
        getContentPane().setLayout(layout);
        layout.setHorizontalGroup(
            layout.createParallelGroup(GroupLayout.LEADING)
            .add(jBToolbarDialog1, GroupLayout.DEFAULT_SIZE, 690, Short.MAX_VALUE)
            .add(GroupLayout.TRAILING, layout.createSequentialGroup()
                .addContainerGap(567, Short.MAX_VALUE)
                .add(jLabel20)
                .addContainerGap())
            .add(jBStatusbarDialog1, GroupLayout.DEFAULT_SIZE, 690, Short.MAX_VALUE)
            .add(layout.createSequentialGroup()
                .addContainerGap()
                .add(jPanel1, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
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
    }// </editor-fold>

    private void jBToolbarDialog1ToolbarRefreshPerformed(JBToolbarEvent evt) {
        // Same path as F5, so the toolbar and the key behave alike.
        doRefresh();
    }

    private void btnAdjActionPerformed(ActionEvent evt) {
        // The button starts the whole compare-and-create pass over all rows.
        doAdjustment();
    }

    @Override
    protected void f5Action() {
        // Overrides the base frame's F5 handling to rerun the query.
        doRefresh();
    }

    /**
     * Catches any failure from refresh and only logs it, so the constructor and the refresh
     * actions never see an exception.
     */
    private void doRefresh(){
        try {
            refresh();
        } catch (Exception ex) {
            logger.error("",ex);
        }
    }
    // Variables declaration - do not modify
    private JButton btnAdj;
    private JBStatusbarDialog jBStatusbarDialog1;
    private JBToolbarDialog jBToolbarDialog1;
    private JBdbTable jBdbTable1;
    private JLabel jLabel20;
    private JPanel jPanel1;
    private JScrollPane jScrollPane1;
    // End of variables declaration

    public String getResourcesUI(String key) {
        // Looks keys up under this.getClass(), so a subclass would resolve its own keys such as
        // title and col.cashid rather than this class's.
        return l.getMessageUI(this.getClass(), key);
    }

    public String getResourcesBL(String key) {
        // Same lookup as the UI text, but against the business-layer messages.
        return l.getMessageBL(this.getClass(), key);
    }

    public String getResourcesLib(String key) {
        // Same lookup again, against the library messages.
        return l.getMessageLib(this.getClass(), key);
    }

    private void initLang() {
        // Replaces the fixed title set in initComponents with the localized one.
        this.setTitle(getResourcesUI("title"));
        jLabel20.setText(getResourcesUI("jLabel20.text"));
        // Replaces the fixed button text set in initComponents with the localized one.
        btnAdj.setText(getResourcesUI("btnAdj.text"));
    }
}
