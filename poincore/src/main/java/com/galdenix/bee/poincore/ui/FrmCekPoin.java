/*
 * Shows point balances per customer in a searchable table and opens a detail dialog for the chosen
 * row. Opening the form runs Load, which wraps refresh. refresh builds one of two SELECT
 * statements from the customer picker, the text fields and the checkbox, opens the result into
 * qds, captions its columns and rebinds the view dsv that the table displays. The toolbar's
 * refresh button repeats that path through doRefresh. The detail button and a double-click both
 * reach doOpen, which passes the current dsv row to the shared dialog, while the export button
 * runs its own per-customer sum and hands it to the Excel exporter.
 */
package com.galdenix.bee.poincore.ui;

import com.galdenix.bee.bl.Reg;
import com.galdenix.bee.poincore.bl.PoinTrans;
import com.galdenix.bee.poincore.dlg.DlgCekPoin;
import com.galdenix.bee.ui.FrmExportExcel;
import com.galdenix.bee.ui.ScreenManager;
import com.galdenix.bee.ui.UIMgr;
import com.galdenix.bee.ui.myswing.InternalFrameTrans;
import com.galdenix.bee.ui.myswing.JFormBackgroundPanel;
import com.galdenix.bee.ui.myswing.JFormLabel;
import com.galdenix.bee.ui.myswing.PikCust;
import com.galdenix.bee.ui.res.LocaleInstance;
import com.galdenix.lib.BHelp;
import com.galdenix.lib.BUtil;
import com.galdenix.lib.dx.BDM;
import com.galdenix.lib.dx.JBSQL;
import com.borland.dx.dataset.DataSetView;
import com.borland.dx.sql.dataset.QueryDataSet;
import com.borland.dx.sql.dataset.QueryDescriptor;

import java.math.BigDecimal;

import javax.swing.GroupLayout;
import javax.swing.LayoutStyle;

import org.openide.util.NbBundle;

/**
 * Only refresh, open and the export are wired to real work; the other transaction actions of the
 * base class throw UnsupportedOperationException.
 */
public class FrmCekPoin extends InternalFrameTrans {

    /**
     * Holds the rows of the last refresh. initTable addresses its columns by position, so the
     * SELECT column order decides each caption.
     */
    public QueryDataSet qds = new QueryDataSet();
    /**
     * View over the storage of qds that the table is bound to; getTotalPoin and doOpen read
     * whichever row it currently points at.
     */
    public DataSetView dsv = new DataSetView();
    private PoinTrans trans = new PoinTrans();
    /**
     * Rebuilt from scratch on every refresh, then given its WHERE and GROUP BY clauses by the
     * JBSQL helpers.
     */
    StringBuffer sql;
    /**
     * Cleared at the end of each refresh that gets past opening the query.
     */
    public boolean doRefresh = false;
    public LocaleInstance l = LocaleInstance.getInstance();
    private javax.swing.JButton BtnShowDetailPoin;
    private com.borland.dbswing.JdbCheckBox ChkNotNull;
    private com.galdenix.lib.dbswing.JBdbTextField TxtAddress;
    private com.galdenix.lib.dbswing.JBdbTextField TxtKontak;
    private com.galdenix.lib.dbswing.JBdbTextField TxtNama;
    private com.galdenix.lib.dbswing.JBdbTextField TxtNoHp;
    private javax.swing.JButton btnExport;
    private com.galdenix.lib.dbswing.JBToolbar jBToolbar1;
    private com.galdenix.lib.dbswing.JBdbTable jBdbTable1;
    private JFormBackgroundPanel jFormBackgroundPanel1;
    private JFormLabel jFormLabel1;
    private javax.swing.JLabel jLabel1;
    private javax.swing.JLabel jLabel2;
    private javax.swing.JLabel jLabel4;
    private javax.swing.JLabel jLabel5;
    private javax.swing.JLabel jLabel6;
    private javax.swing.JPanel jPanel1;
    private javax.swing.JPanel jPanel2;
    private javax.swing.JPanel jPanel3;
    private javax.swing.JScrollPane jScrollPane1;
    private PikCust pikCust1;

    /**
     * Order matters: the components must exist before the toolbar, checkbox and table are touched.
     * The checkbox is ticked before Load, so the first query already leaves out rows whose qty is
     * not above zero. The export button has no place in the generated layout and reaches the
     * screen only through the toolbar's expand area added here.
     */
    public FrmCekPoin() {
        initComponents();
        jBToolbar1.addExpandComponent(btnExport);
        ChkNotNull.setSelected(true);
        initLang();
        Load();
        jBdbTable1.requestFocus();
    }

    private void initForm() {
        pikCust1.setKeyValue(Reg.getInstance().getValueString("VENDOR_DEFAULT"));
    }

    private void initLang() {

        setTitle("Cek Poin | Poin Core");

    }

    /**
     * Must run after qds is opened, because the columns only exist once the query has run. It
     * first passes every column through BUtil with false. It then sets caption, read-only state
     * and width for the eight positions both SELECT forms produce: code, name, module, rule
     * description, address, contact, phone and total. Adding or reordering a selected column
     * shifts every caption after it.
     */
    public void initTable() {
        BUtil.setEnabledAllColumnDataSet(qds, false);

        qds.getColumn(0).setCaption("Kode Customer");
        qds.getColumn(0).setEditable(false);
        qds.getColumn(0).setWidth(10);

        qds.getColumn(1).setCaption("Nama Customer");
        qds.getColumn(1).setEditable(false);
        qds.getColumn(1).setWidth(13);

        qds.getColumn(2).setCaption("Poin Modul");
        qds.getColumn(2).setEditable(false);
        qds.getColumn(2).setWidth(13);

        qds.getColumn(3).setCaption("Nama Poin");
        qds.getColumn(3).setEditable(false);
        qds.getColumn(3).setWidth(13);

        qds.getColumn(4).setCaption("Alamat");
        qds.getColumn(4).setEditable(false);
        qds.getColumn(4).setWidth(17);

        qds.getColumn(5).setCaption("Nama Kontak");
        qds.getColumn(5).setEditable(false);
        qds.getColumn(5).setWidth(10);

        qds.getColumn(6).setCaption("Telepon");
        qds.getColumn(6).setEditable(false);
        qds.getColumn(6).setWidth(10);

        qds.getColumn(7).setCaption("Qty Poin");
        qds.getColumn(7).setEditable(false);
        qds.getColumn(7).setWidth(8);

    }

    /**
     * Writes the picker's current key value back into the picker, then returns that same value.
     * doOpen only prints it; the dialog receives the bpid of the selected row instead.
     */
    public String getBpId() {
        pikCust1.setKeyValue(pikCust1.getKeyValue());
        String bpid = pikCust1.getKeyValue();
        return bpid;
    }

    /**
     * Reads the Total column of the current dsv row. With address, contact and phone all blank,
     * this is the summed qty for that customer, module and rule. With any of those fields filled,
     * it is the qty shown on that single row.
     */
    public BigDecimal getTotalPoin() {
        BigDecimal total = dsv.getBigDecimal("Total");

        return total;
    }

    /**
     * The three contact-side fields decide the query shape. When all are blank, address, contact
     * name and phone come from fMainAddr, fMainContName and fMainContPhone, and qty is summed.
     * When any is filled, the raw addr and cont columns are selected so their filters can match,
     * and qty is shown per row. The name field and the picker never affect the choice.
     */
    public void refresh() {

        // Example: filling only the name field still takes this branch. Typing anything in
        // address, contact or phone switches to the other one.
        if (TxtAddress.getText().length() <= 0 && TxtKontak.getText().length() <= 0 && TxtNoHp.getText().length() <= 0) {
            sql = new StringBuffer("SELECT distinct bp.bpid, bp.bpname, poinmodul, poinruledesc, "
                    + "fMainAddr(bp.bpid) as addr, fMainContName(bp.bpid) as contname, "
                    + "fMainContPhone(bp.bpid) as phone, SUM(qty) as Total "
                    + "FROM poinstock "
                    + "JOIN poinrule On poinrule.poinruleno = poinstock.poinruleno "
                    + "JOIN bp ON poinstock.bpid = bp.bpid "
                    + "LEFT JOIN addr ON bp.bpid=addr.bpid "
                    + "LEFT JOIN cont ON bp.bpid=cont.bpid ");
        } else {
            // Here addr and cont supply their own columns, so each distinct combination of
            // address, contact and qty for a customer, module and rule ends up as its own row.
            sql = new StringBuffer("SELECT DISTINCT bp.bpid, bp.bpname, poinmodul, poinruledesc, addr.addr, cont.contname, cont.phone, qty as Total "
                    + "FROM poinstock "
                    + "JOIN bp ON poinstock.bpid = bp.bpid "
                    + "LEFT JOIN addr ON bp.bpid=addr.bpid "
                    + "LEFT JOIN cont ON bp.bpid=cont.bpid "
                    + "JOIN poinrule On poinrule.poinruleno = poinstock.poinruleno");
        }

        // Collects the conditions that JBSQL joins with AND before setWHERE writes them into sql.
        StringBuffer filter = new StringBuffer();

        // The customer picker's selection restricts bp.bpid through the JBSQL picker helper.
        JBSQL.ANDFilterPicker(filter, "bp.bpid", pikCust1);
        // The customer code CASH is excluded on every refresh, whatever else is filled in; the
        // literal is quoted through BHelp.
        JBSQL.ANDFilter(filter, String.format("bp.bpid <> %s", BHelp.QuoteSingle("CASH")));

        // Single quotes in user input are doubled so the text stays inside the SQL literal
        if (TxtNama.getText() != null && TxtNama.getText().length() > 0) {
            // Matching is case-insensitive and by substring, because both sides are upper-cased
            // and the text is wrapped in %. For example, "ani" matches "Maryani", and the input
            // O'Neil becomes the pattern '%O''Neil%'.
            JBSQL.ANDFilter(filter, "upper(bp.bpname) like upper('%" + TxtNama.getText().replace("'", "''") + "%') ");
        }
        if (TxtAddress.getText() != null && TxtAddress.getText().length() > 0) {
            // Filters on the addr table's own column, which only the second SELECT displays; that
            // is why text here also switches the query shape.
            JBSQL.ANDFilter(filter, "upper(addr.addr) like upper('%" + TxtAddress.getText().replace("'", "''") + "%') ");
        }

        if (TxtKontak.getText() != null && TxtKontak.getText().length() > 0) {
            // Same substring match, applied to the contact name in cont.
            JBSQL.ANDFilter(filter, "upper(cont.contname) like upper('%" + TxtKontak.getText().replace("'", "''") + "%') ");
        }

        if (TxtNoHp.getText() != null && TxtNoHp.getText().length() > 0) {
            // Matches the mobile column of cont. The grid's Telepon column comes from cont.phone,
            // or from fMainContPhone in the summed form, which is a separate value.
            JBSQL.ANDFilter(filter, "upper(cont.mobile) like upper('%" + TxtNoHp.getText().replace("'", "''") + "%') ");
        }

        // Applied in WHERE, before grouping, so it drops stock rows rather than totals. Example:
        // rows of 10 and -3 for one customer, module and rule give a Total of 10 with the box
        // ticked and 7 without it.
        if (ChkNotNull.isSelected()) {
            JBSQL.ANDFilter(filter, "qty > 0");
        }
        JBSQL.setWHERE(sql, filter);
        // Every non-aggregated column of the chosen SELECT must stay listed here. qty is grouped
        // only in the filtered branch, where it is shown per row; otherwise it is summed.
        boolean sumQty = TxtAddress.getText().length() <= 0 && TxtKontak.getText().length() <= 0 && TxtNoHp.getText().length() <= 0;
        // Example: contact "budi" makes sumQty false, so the clause ends "cont.phone, qty,
        // poinruledesc". With all three fields blank it ends "cont.phone, poinruledesc". sumQty
        // repeats the test that chose the SELECT, so the two tests must change together.
        JBSQL.setGROUPBY(sql, " bp.bpid,bp.bpname,poinmodul,addr.addr, cont.contname, cont.phone, " + (sumQty ? "" : "qty, ") + "poinruledesc");
        // Prints the final statement to standard output on every refresh.
        System.out.println(sql);
        // Any earlier result is closed before the new query descriptor is attached and opened.
        if (qds.isOpen()) {
            qds.close();
        }
        // The query runs on BDM's default database connection. An SQL error thrown by open travels
        // up to the catch in Load.
        qds.setQuery(new QueryDescriptor(BDM.getDefault().getDatabase(), sql.toString()));
        qds.open();
        // Runs after every open, so the freshly opened columns get their captions and widths.
        initTable();
        // The view is closed and pointed at the new storage of qds, so the table bound to dsv
        // shows the new rows.
        dsv.close();
        dsv.setStorageDataSet(qds.getStorageDataSet());
        dsv.open();
        // Skipped when the query fails, since the exception leaves the method before reaching
        // here.
        doRefresh = false;
    }

    /**
     * Runs refresh() behind a busy cursor. Any exception from the query ends the load with a
     * message, and the finally block still restores the cursor and returns focus to the table.
     */
    private void Load() {

        try {

            ScreenManager.setCursorThinking(this);
            refresh();

        } catch (Exception ex) {
            ex.printStackTrace();
            UIMgr.showMessageDialog(ex.toString(), this);
            return;
        } finally {

            ScreenManager.setCursorDefault(this);
            jBdbTable1.requestFocus();
        }

    }

    /**
     * Builds and lays out every widget. The listeners wired here are the only routes from the
     * buttons, the toolbar and the table to the handlers below.
     */
    @SuppressWarnings("unchecked")
    // <editor-fold defaultstate="collapsed" desc="Generated Code">
    private void initComponents() {

        btnExport = new javax.swing.JButton();
        jBToolbar1 = new com.galdenix.lib.dbswing.JBToolbar();
        jFormLabel1 = new JFormLabel();
        BtnShowDetailPoin = new javax.swing.JButton();
        jFormBackgroundPanel1 = new JFormBackgroundPanel();
        jPanel2 = new javax.swing.JPanel();
        jPanel1 = new javax.swing.JPanel();
        TxtAddress = new com.galdenix.lib.dbswing.JBdbTextField();
        jLabel4 = new javax.swing.JLabel();
        TxtNama = new com.galdenix.lib.dbswing.JBdbTextField();
        jLabel2 = new javax.swing.JLabel();
        jLabel1 = new javax.swing.JLabel();
        pikCust1 = new PikCust();
        jPanel3 = new javax.swing.JPanel();
        jLabel5 = new javax.swing.JLabel();
        jLabel6 = new javax.swing.JLabel();
        TxtNoHp = new com.galdenix.lib.dbswing.JBdbTextField();
        TxtKontak = new com.galdenix.lib.dbswing.JBdbTextField();
        ChkNotNull = new com.borland.dbswing.JdbCheckBox();
        jScrollPane1 = new javax.swing.JScrollPane();
        jBdbTable1 = new com.galdenix.lib.dbswing.JBdbTable();

        // The export button gets its font, icon and listener here, but no place in any of the
        // layout groups below.
        btnExport.setFont(new java.awt.Font("Bitstream Vera Sans", 1, 11)); // NOI18N
        btnExport.setIcon(new javax.swing.ImageIcon(getClass().getResource("/com/galdenix/bee/ui/myswing/images/icon/xls.png"))); // NOI18N
        btnExport.setText("Export Saldo Poin");
        btnExport.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                btnExportActionPerformed(evt);
            }
        });

        setClosable(true);
        setIconifiable(true);

        // New, Open, Save, Cancel, Delete, Void and Print are disabled. Edit stays enabled, but
        // its listener is empty, so refresh is the only toolbar action that does anything on this
        // form.
        jBToolbar1.setEnableCancel(false);
        jBToolbar1.setEnableDelete(false);
        jBToolbar1.setEnableNew(false);
        jBToolbar1.setEnableOpen(false);
        jBToolbar1.setEnablePrint(false);
        jBToolbar1.setEnableSave(false);
        jBToolbar1.setEnableVoid(false);
        jBToolbar1.addJBToolbarListener(new com.galdenix.lib.dbswing.JBToolbarListener() {
            public void toolbarDeletePerformed(com.galdenix.lib.dbswing.JBToolbarEvent evt) {
            }
            public void toolbarPrintPerformed(com.galdenix.lib.dbswing.JBToolbarEvent evt) {
            }
            public void toolbarEditPerformed(com.galdenix.lib.dbswing.JBToolbarEvent evt) {
            }
            public void toolbarVoidPerformed(com.galdenix.lib.dbswing.JBToolbarEvent evt) {
            }
            public void toolbarSavePerformed(com.galdenix.lib.dbswing.JBToolbarEvent evt) {
            }
            public void toolbarNewPerformed(com.galdenix.lib.dbswing.JBToolbarEvent evt) {
            }
            public void toolbarOpenPerformed(com.galdenix.lib.dbswing.JBToolbarEvent evt) {
            }
            // Toolbar refresh runs doRefresh, which goes through Load and then refresh.
            public void toolbarRefreshPerformed(com.galdenix.lib.dbswing.JBToolbarEvent evt) {
                jBToolbar1ToolbarRefreshPerformed(evt);
            }
            public void toolbarCancelPerformed(com.galdenix.lib.dbswing.JBToolbarEvent evt) {
            }
        });

        // Visible texts come from the NbBundle resource bundle for this class, with one key per
        // component.
        jFormLabel1.setText(NbBundle.getMessage(FrmCekPoin.class, "FrmCekPoin.jFormLabel1.text")); // NOI18N

        BtnShowDetailPoin.setText(NbBundle.getMessage(FrmCekPoin.class, "FrmCekPoin.BtnShowDetailPoin.text")); // NOI18N
        BtnShowDetailPoin.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                BtnShowDetailPoinActionPerformed(evt);
            }
        });

        jPanel2.setBorder(javax.swing.BorderFactory.createTitledBorder(javax.swing.BorderFactory.createEtchedBorder(), NbBundle.getMessage(FrmCekPoin.class, "FrmCekPoin.jPanel2.border.title"), javax.swing.border.TitledBorder.DEFAULT_JUSTIFICATION, javax.swing.border.TitledBorder.DEFAULT_POSITION, new java.awt.Font("Dialog", 1, 11))); // NOI18N
        jPanel2.setOpaque(false);

        jPanel1.setOpaque(false);

        TxtAddress.setFont(new java.awt.Font("Bitstream Vera Sans", 0, 11)); // NOI18N

        jLabel4.setFont(new java.awt.Font("Bitstream Vera Sans", 0, 11)); // NOI18N
        jLabel4.setText(NbBundle.getMessage(FrmCekPoin.class, "FrmCekPoin.jLabel4.text")); // NOI18N

        TxtNama.setFont(new java.awt.Font("Bitstream Vera Sans", 0, 11)); // NOI18N
        // Enter in the name field calls an empty handler, so a new name filter takes effect only
        // on the next toolbar refresh.
        TxtNama.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                TxtNamaActionPerformed(evt);
            }
        });

        jLabel2.setFont(new java.awt.Font("Bitstream Vera Sans", 0, 11)); // NOI18N
        jLabel2.setText(NbBundle.getMessage(FrmCekPoin.class, "FrmCekPoin.jLabel2.text")); // NOI18N

        jLabel1.setFont(new java.awt.Font("Bitstream Vera Sans", 0, 11)); // NOI18N
        jLabel1.setText(NbBundle.getMessage(FrmCekPoin.class, "FrmCekPoin.jLabel1.text")); // NOI18N

        pikCust1.setFont(new java.awt.Font("Bitstream Vera Sans", 0, 11)); // NOI18N
        pikCust1.setOpaque(false);

        // Left filter column: the customer picker, name and address, with their right-aligned
        // labels stacked in that order.
        GroupLayout jPanel1Layout = new GroupLayout(jPanel1);
        jPanel1.setLayout(jPanel1Layout);
        jPanel1Layout.setHorizontalGroup(
            jPanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(jPanel1Layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(jPanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addComponent(jLabel1, GroupLayout.Alignment.TRAILING)
                    .addComponent(jLabel2, GroupLayout.Alignment.TRAILING)
                    .addComponent(jLabel4, GroupLayout.Alignment.TRAILING))
                .addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
                .addGroup(jPanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addComponent(TxtAddress, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .addComponent(TxtNama, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .addGroup(jPanel1Layout.createSequentialGroup()
                        .addComponent(pikCust1, GroupLayout.PREFERRED_SIZE, 220, GroupLayout.PREFERRED_SIZE)
                        .addGap(0, 0, Short.MAX_VALUE)))
                .addContainerGap())
        );
        jPanel1Layout.setVerticalGroup(
            jPanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(GroupLayout.Alignment.TRAILING, jPanel1Layout.createSequentialGroup()
                .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                .addGroup(jPanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addComponent(jLabel1)
                    .addComponent(pikCust1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(jPanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addComponent(jLabel2)
                    .addComponent(TxtNama, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(jPanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addComponent(TxtAddress, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .addComponent(jLabel4))
                .addContainerGap())
        );

        jPanel3.setOpaque(false);

        jLabel5.setFont(new java.awt.Font("Bitstream Vera Sans", 0, 11)); // NOI18N
        jLabel5.setText(NbBundle.getMessage(FrmCekPoin.class, "FrmCekPoin.jLabel5.text")); // NOI18N

        jLabel6.setFont(new java.awt.Font("Bitstream Vera Sans", 0, 11)); // NOI18N
        jLabel6.setText(NbBundle.getMessage(FrmCekPoin.class, "FrmCekPoin.jLabel6.text")); // NOI18N

        TxtNoHp.setFont(new java.awt.Font("Bitstream Vera Sans", 0, 11)); // NOI18N

        TxtKontak.setFont(new java.awt.Font("Bitstream Vera Sans", 0, 11)); // NOI18N

        ChkNotNull.setText(NbBundle.getMessage(FrmCekPoin.class, "FrmCekPoin.ChkNotNull.text")); // NOI18N
        ChkNotNull.setFont(new java.awt.Font("Bitstream Vera Sans", 0, 11)); // NOI18N
        ChkNotNull.setOpaque(false);

        // Right filter column: the contact and phone fields, with the positive-qty checkbox pushed
        // to the bottom.
        GroupLayout jPanel3Layout = new GroupLayout(jPanel3);
        jPanel3.setLayout(jPanel3Layout);
        jPanel3Layout.setHorizontalGroup(
            jPanel3Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(jPanel3Layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(jPanel3Layout.createParallelGroup(GroupLayout.Alignment.TRAILING)
                    .addComponent(jLabel6)
                    .addComponent(jLabel5))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(jPanel3Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addComponent(TxtNoHp, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .addComponent(TxtKontak, GroupLayout.Alignment.TRAILING, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .addComponent(ChkNotNull, GroupLayout.DEFAULT_SIZE, 212, Short.MAX_VALUE))
                .addContainerGap())
        );
        jPanel3Layout.setVerticalGroup(
            jPanel3Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(GroupLayout.Alignment.TRAILING, jPanel3Layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(jPanel3Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addGroup(jPanel3Layout.createSequentialGroup()
                        .addGap(25, 25, 25)
                        .addGroup(jPanel3Layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                            .addComponent(jLabel6)
                            .addComponent(TxtNoHp, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)))
                    .addGroup(jPanel3Layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                        .addComponent(jLabel5)
                        .addComponent(TxtKontak, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)))
                .addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                .addComponent(ChkNotNull, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addContainerGap())
        );

        GroupLayout jPanel2Layout = new GroupLayout(jPanel2);
        jPanel2.setLayout(jPanel2Layout);
        jPanel2Layout.setHorizontalGroup(
            jPanel2Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(jPanel2Layout.createSequentialGroup()
                .addContainerGap()
                .addComponent(jPanel1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(jPanel3, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                .addContainerGap())
        );
        jPanel2Layout.setVerticalGroup(
            jPanel2Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(GroupLayout.Alignment.TRAILING, jPanel2Layout.createSequentialGroup()
                .addGap(0, 0, 0)
                .addGroup(jPanel2Layout.createParallelGroup(GroupLayout.Alignment.LEADING, false)
                    .addComponent(jPanel3, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .addComponent(jPanel1, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
                .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );

        // Bound to dsv rather than qds, which is why refresh has to reattach dsv to the new
        // storage before rows appear.
        jBdbTable1.setDataSet(dsv);
        jBdbTable1.addMouseListener(new java.awt.event.MouseAdapter() {
            public void mouseClicked(java.awt.event.MouseEvent evt) {
                jBdbTable1MouseClicked(evt);
            }
        });
        jScrollPane1.setViewportView(jBdbTable1);

        GroupLayout jFormBackgroundPanel1Layout = new GroupLayout(jFormBackgroundPanel1);
        jFormBackgroundPanel1.setLayout(jFormBackgroundPanel1Layout);
        jFormBackgroundPanel1Layout.setHorizontalGroup(
            jFormBackgroundPanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(jFormBackgroundPanel1Layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(jFormBackgroundPanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addComponent(jPanel2, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .addComponent(jScrollPane1))
                .addContainerGap())
        );
        jFormBackgroundPanel1Layout.setVerticalGroup(
            jFormBackgroundPanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(jFormBackgroundPanel1Layout.createSequentialGroup()
                .addContainerGap()
                .addComponent(jPanel2, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
                .addComponent(jScrollPane1, GroupLayout.DEFAULT_SIZE, 207, Short.MAX_VALUE)
                .addContainerGap())
        );

        // The content pane stacks the toolbar (25 pixels high), the form label, the filter and
        // table panel, and the detail button.
        GroupLayout layout = new GroupLayout(getContentPane());
        getContentPane().setLayout(layout);
        layout.setHorizontalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addComponent(jBToolbar1, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
            .addGroup(layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.TRAILING, false)
                    .addComponent(jFormLabel1, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .addComponent(jFormBackgroundPanel1, GroupLayout.Alignment.LEADING, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .addComponent(BtnShowDetailPoin, GroupLayout.Alignment.LEADING))
                .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );
        layout.setVerticalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addComponent(jBToolbar1, GroupLayout.PREFERRED_SIZE, 25, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(jFormLabel1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(jFormBackgroundPanel1, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(BtnShowDetailPoin)
                .addContainerGap())
        );

        pack();
    }// </editor-fold>

    private void jBToolbar1ToolbarRefreshPerformed(com.galdenix.lib.dbswing.JBToolbarEvent evt) {//GEN-FIRST:event_jBToolbar1ToolbarRefreshPerformed
        doRefresh();
    }//GEN-LAST:event_jBToolbar1ToolbarRefreshPerformed

    /**
     * Stops before doOpen when the view has no rows, because doOpen reads columns of the current
     * row.
     */
    private void BtnShowDetailPoinActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_BtnShowDetailPoinActionPerformed

        if (dsv.getRowCount() < 1) {
            UIMgr.showMessageDialog("Tidak ada detail yang dipilih !", this);
            return;
        }
        doOpen();
    }//GEN-LAST:event_BtnShowDetailPoinActionPerformed

    /**
     * A double-click reaches doOpen directly, without the row-count test the detail button makes.
     */
    private void jBdbTable1MouseClicked(java.awt.event.MouseEvent evt) {//GEN-FIRST:event_jBdbTable1MouseClicked
        if (evt.getClickCount() == 2) {
            doOpen();
        }
    }//GEN-LAST:event_jBdbTable1MouseClicked

    private void TxtNamaActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_TxtNamaActionPerformed
    }//GEN-LAST:event_TxtNamaActionPerformed

    private void btnExportActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_btnExportActionPerformed
        // The export ignores the form's filters. It sums qty over every poinstock row per bpid,
        // including CASH and non-positive rows, and uses its own dataset, so the grid is
        // untouched. Example: rows of 10 and -3 for one customer export as 7 in a NUMERIC(19,4)
        // column.
        QueryDataSet qdsPoinStock = new QueryDataSet();
        StringBuffer sqlPoinStock = new StringBuffer();
        sqlPoinStock.append("select bpid AS \"Kode Customer\", "
                + "CAST(SUM(qty) AS NUMERIC(19,4)) AS \"Qty Poin\", "
                + "fnoteexportpoinstock(bpid) AS \"Keterangan\" "
                + "FROM poinstock GROUP BY bpid");

        if (qdsPoinStock.isOpen()) {
            qdsPoinStock.close();
        }
        qdsPoinStock.setQuery(new QueryDescriptor(BDM.getDefault().getDatabase(), sqlPoinStock.toString()));
        qdsPoinStock.open();
        // Hands the opened dataset, with its quoted column aliases, and the name SaldoPoin to the
        // shared exporter instance.
        FrmExportExcel.getInstance().doExport("SaldoPoin", qdsPoinStock);
    }//GEN-LAST:event_btnExportActionPerformed

    /**
     * Throws for any caller. The toolbar's New button is disabled and its listener is empty.
     */
    @Override
    public void doNew() {
        throw new UnsupportedOperationException("Not supported yet.");
    }

    /**
     * Loads the shared dialog instance from the current dsv row: its poinmodul, bpid and
     * poinruledesc columns, plus Total through getTotalPoin. It then centres the dialog on screen
     * and shows it. The printed key comes from the picker and can differ from the row's bpid.
     */
    @Override
    public void doOpen() {
        System.out.println("Key Value GetBpid = " + getBpId());
        DlgCekPoin dlg = DlgCekPoin.getInstance();

        dlg.LoadDetailPoin(dsv.getString("poinmodul"), dsv.getString("bpid"),
                dsv.getString("poinruledesc"), getTotalPoin());
        // A null reference centres the dialog on the screen instead of over this frame.
        dlg.setLocationRelativeTo(null);
        dlg.setVisible(true);

    }

    /**
     * Throws for any caller. The toolbar's Edit listener is empty, so the toolbar does not call it
     * from this form.
     */
    @Override
    public void doEdit() {
        throw new UnsupportedOperationException("Not supported yet.");
    }

    @Override
    public void doEdit(String value) {
        throw new UnsupportedOperationException("Not supported yet.");
    }

    /**
     * Throws for any caller; Save is disabled on the toolbar.
     */
    @Override
    public void doSave() {
        throw new UnsupportedOperationException("Not supported yet.");
    }

    @Override
    public void doCancel() {
        throw new UnsupportedOperationException("Not supported yet.");
    }

    @Override
    public void doDelete() {
        throw new UnsupportedOperationException("Not supported yet.");
    }

    @Override
    public void doVoid() {
        throw new UnsupportedOperationException("Not supported yet.");
    }

    @Override
    public void doPrint() {
        throw new UnsupportedOperationException("Not supported yet.");
    }

    /**
     * The toolbar's refresh route. It goes through Load, so a failing query ends in a message
     * dialog instead of an exception reaching the toolbar.
     */
    @Override
    public void doRefresh() {
        Load();
    }

    /**
     * Throws for any caller; this form keeps no transaction state of its own.
     */
    @Override
    public void setTransState(int transState) {
        throw new UnsupportedOperationException("Not supported yet.");
    }
}
