/*
 * Shows a pick list of `cret` return records and lets the user choose one. `Refresh` builds a SQL
 * query that joins `cret` with `bp`, `cretd`, `branch` and `crc`. It adds AND conditions from the
 * period, customer, term type, contra, draft and branch widgets, plus the `xt` flag and an
 * optional one-shot condition. It then reopens the query data set and points the table's view at
 * it. A pick (double click, Enter, the OK button, or an F1 search with a single hit) stores the
 * row's total and `crcid` and calls `OK`, and callers read them back through the getters. One
 * shared instance comes from `getInstance`, and `doUpdate` drops it so the next call builds a new
 * one.
 */
package com.galdenix.bee.ui;

import com.galdenix.bee.bl.CRet;
import com.galdenix.bee.bl.InstanceObserver;
import com.galdenix.bee.bl.Reg;
import com.galdenix.bee.conf.InstanceMgr;
import com.galdenix.bee.ui.myswing.BtnCancel;
import com.galdenix.bee.ui.myswing.BtnOK;
import com.galdenix.bee.ui.myswing.ComponentResources;
import com.galdenix.bee.ui.myswing.JBOSPeriode;
import com.galdenix.bee.ui.myswing.JCboBranch;
import com.galdenix.bee.ui.myswing.JCboContraStatus;
import com.galdenix.bee.ui.myswing.JCboIsDraft;
import com.galdenix.bee.ui.myswing.JCboTermType;
import com.galdenix.bee.ui.myswing.PikCust;
import com.galdenix.lib.dbswing.JBDialog;
import com.galdenix.lib.dbswing.JBStatusbarDialog;
import com.galdenix.lib.dbswing.JBToolbarDialog;
import com.galdenix.lib.dbswing.JBToolbarEvent;
import com.galdenix.lib.dbswing.JBToolbarListener;
import com.galdenix.lib.dbswing.JBdbTable;
import com.galdenix.lib.dbswing.util.TableUtil;
import com.galdenix.lib.dx.BDM;
import com.galdenix.lib.dx.JBSQL;
import com.galdenix.lib.i18n.LocaleInstance;
import com.galdenix.lib.i18n.ResourceGetter;
import com.borland.dx.dataset.DataSetView;
import com.borland.dx.sql.dataset.QueryDataSet;
import com.borland.dx.sql.dataset.QueryDescriptor;

import java.awt.BorderLayout;
import java.awt.Font;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.math.BigDecimal;

import javax.swing.BorderFactory;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.border.TitledBorder;

import org.jdesktop.layout.GroupLayout;
import org.jdesktop.layout.LayoutStyle;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class DlgCRet extends JBDialog implements InstanceObserver, ResourceGetter {

    /**
     * Passed to the error dialog in `Load`, so refresh failures are logged under this class.
     */
    private static Logger logger = LoggerFactory.getLogger(DlgCRet.class);
    /**
     * Shared instance made lazily by `getInstance`. `doUpdate` sets it back to null, so the next
     * `getInstance` builds and loads a new dialog.
     */
    private static DlgCRet singleton = null;

    /**
     * Holds the rows of the last query. `Refresh` closes it, gives it a new query and opens it
     * again on every load.
     */
    private QueryDataSet qds = new QueryDataSet();
    /**
     * The view the table is bound to. `Refresh` points it at `qds`'s storage after each query, so
     * the table never has to be rebound.
     */
    private DataSetView dsv = new DataSetView();

    /**
     * Extra SQL condition for one `Refresh` only. `Refresh` sets it back to null once the query
     * has opened, so a condition passed to `Load` does not stick to later reloads.
     */
    private String strLoad = null;
    private String custId;
    private String dnType;
    private String contra;

    /**
     * Search text typed after F1. It is non-null only during that search's `Load`, where it adds
     * an upper-case LIKE filter on `cret.cretno`.
     */
    private String CretNo = null;
    /**
     * Total of the row last picked, or zero before any pick. Only the pick handlers in this class
     * write it; a refresh or a cancel leaves the earlier value in place.
     */
    private BigDecimal subTotal = BigDecimal.valueOf(0);
    /**
     * `crcid` value of the row last picked, and null until the first pick.
     */
    private String crcid = null;
    /**
     * Compared with `cret._xt` in every query, so the list only shows rows whose `_xt` equals this
     * flag. It is false unless `setXT` changes it.
     */
    private boolean xt = false;
    /**
     * Message source for all captions, titles and error texts in this dialog.
     */
    private LocaleInstance l = LocaleInstance.getInstance();

    private BtnCancel btnCancel1;
    private BtnOK btnOK1;
    private DataSetView dataSetView;
    private JBOSPeriode jBOSPeriode1;
    private JBStatusbarDialog jBStatusbarDialog1;
    private JBToolbarDialog jBToolbarDialog1;
    private JBdbTable jBdbTable1;
    private JCboBranch jCboBranch1;
    private JCboContraStatus jCboContraStatus1;
    private JCboIsDraft jCboIsDraft1;
    private JCboTermType jCboTermType1;
    private JLabel jLabel1;
    private JLabel jLabel2;
    private JLabel jLabel3;
    private JLabel jLabel4;
    private JLabel jLabel5;
    private JLabel jLabel6;
    private JPanel jPanel1;
    private JPanel jPanel3;
    private JPanel jPanel4;
    private JPanel jPanel5;
    private JPanel jPanel6;
    private JPanel jPanel8;
    private JScrollPane jScrollPane1;
    private PikCust pikCust1;

    /**
     * Builds, translates and lays out the form through `init`. It runs no query itself;
     * `getInstance` and `setVisible` do the loading.
     */
    public DlgCRet() {
        super(ScreenManager.getParent(), "Retur Konsinyasi");
        init();
    }

    /**
     * Synchronized so that two callers cannot both create the shared dialog. Only the first
     * creation runs `Load(null)` and registers the dialog with `InstanceMgr`, whose notice later
     * clears it through `doUpdate`.
     */
    public static synchronized DlgCRet getInstance() {
        if (singleton == null) {
            singleton = new DlgCRet();
            singleton.Load(null);
            InstanceMgr.getInstance().addObserver(singleton);
        }
        return singleton;
    }

    private void initForm() {
        // Makes the whole grid read-only; `initTable` also marks every column non-editable after
        // each query.
        TableUtil.setReadOnlyTable(jBdbTable1, true);
    }

    private void initPeriode() {
        // Puts the period widget back to the default `UIMgr` gives for argument 0. It runs at
        // start-up and after an F1 search that found exactly one row.
        UIMgr.setPeriode(jBOSPeriode1, 0);
    }

    /**
     * Clears both period dates before an F1 search. The dates stay empty unless that search finds
     * exactly one row, in which case `initPeriode` puts the default back.
     */
    private void resetPeriode() {
        jBOSPeriode1.setStartDate(null);
        jBOSPeriode1.setEndDate(null);
    }

    /**
     * Builds and runs the list query, then rebinds the view. The join with `cretd` yields one row
     * per detail line, and `DISTINCT` folds them back because no `cretd` column is selected. For
     * example, a return with three detail lines gives three identical joined rows and shows as
     * one. The inner join with `bp` drops returns whose `custid` has no match. The LEFT JOINs keep
     * returns with no branch or currency, and show null names for them.
     */
    private void Refresh() throws Exception {
        StringBuffer sql = new StringBuffer("SELECT DISTINCT cret.cretno,"
                + " cret.cretdate, bp.bpname, crc.crcsymbol, total, cret.iscontra, cret.isdraft, cret.crcid, br.branchname"
                + " FROM cret JOIN bp on cret.custid=bp.bpid"
                + " JOIN cretd d ON d.cretno=cret.cretno"
                + " LEFT JOIN branch br ON cret.branchid=br.branchid"
                + " LEFT JOIN crc ON cret.crcid=crc.crcid ");

        // Collects conditions that the `JBSQL.ANDFilter*` calls join with AND; `setWHERE` then
        // puts the result into `sql`.
        StringBuffer filter = new StringBuffer();
        if (CretNo != null) {
            JBSQL.ANDFilter(filter, JBSQL.filterUpperLike("cret.cretno", CretNo));
        }
        JBSQL.ANDFilterPeriode(filter, "cretdate", jBOSPeriode1);
        JBSQL.ANDFilterPicker(filter, "cret.custid", pikCust1);
        // The draft key is written into the SQL text as it is. A null key means the draft flag
        // does not limit the list.
        if (jCboIsDraft1.getKeyValue() != null) {
            JBSQL.ANDFilter(filter, "cret.isdraft=" + jCboIsDraft1.getKeyValue());
        }
        // A key equal to "Y" in any case gives `iscontra=true`, and any other non-null key gives
        // `iscontra=false`. A null key adds no contra condition.
        if (jCboContraStatus1.getKeyValue() != null) {
            if (jCboContraStatus1.getKeyValue().equalsIgnoreCase("Y")) {
                JBSQL.ANDFilter(filter, "iscontra=true");
            } else {
                JBSQL.ANDFilter(filter, "iscontra=false");
            }
        }
        if (jCboTermType1.getKeyValue() != null) {
            JBSQL.ANDFilterCombo(filter, "termtype", jCboTermType1);
        }
        if (jCboBranch1.getKeyValue() != null) {
            JBSQL.ANDFilterCombo(filter, "cret.branchid", jCboBranch1);
        }
        // Always added, so every query is limited to rows whose `_xt` equals the `xt` field.
        JBSQL.ANDFilter(filter, "cret._xt=" + xt);
        // The caller's condition goes last; null and the empty string both add nothing.
        if (strLoad != null && strLoad.length() > 0) {
            JBSQL.ANDFilter(filter, strLoad);
        }
        JBSQL.setWHERE(sql, filter);

        // Highest return number first, and for equal numbers the latest date first.
        JBSQL.setORDERBY(sql, "cret.cretno desc, cret.cretdate desc");
        // Closed before the new query descriptor is set, so the data set opens with the new SQL
        // and not the old one.
        if (qds.isOpen()) {
            qds.close();
        }
        qds.setQuery(new QueryDescriptor(BDM.getDefault().getDatabase(), sql.toString()));
        qds.open();
        // Must come after `open`, because the columns it captions and sizes only exist once the
        // query has run.
        initTable();

        // Clears the one-shot condition. F5, the toolbar refresh and `setVisible` all pass null,
        // so they show the list without it.
        strLoad = null;
        // Reopened on `qds`'s current storage so the table shows the rows of this query.
        if (dsv.isOpen()) {
            dsv.close();
        }
        dsv.setStorageDataSet(qds.getStorageDataSet());
        dsv.open();
    }

    /**
     * Runs after each open because the columns are rebuilt by every query. It locks every column,
     * then sets captions from `CRet`'s business messages and sets widths.
     */
    private void initTable() {
        for (int i = 0; i < qds.getColumnCount(); i++) {
            qds.getColumn(i).setEditable(false);
        }
        qds.getColumn("cretno").setCaption(l.getMessageBL(CRet.class, "col.cretno"));
        qds.getColumn("cretno").setWidth(10);

        qds.getColumn("cretdate").setCaption(l.getMessageBL(CRet.class, "col.cretdate"));
        qds.getColumn("cretdate").setWidth(10);

        qds.getColumn("bpname").setCaption(l.getMessageBL(CRet.class, "col.bpname"));
        qds.getColumn("bpname").setWidth(12);

        qds.getColumn("total").setCaption(l.getMessageBL(CRet.class, "col.total"));
        qds.getColumn("total").setWidth(10);

        qds.getColumn("iscontra").setCaption(l.getMessageBL(CRet.class, "col.iscontra"));
        qds.getColumn("iscontra").setWidth(5);

        qds.getColumn("isdraft").setCaption(l.getMessageBL(CRet.class, "col.isdraft"));
        qds.getColumn("isdraft").setWidth(6);

        // Formats `cretdate` with `UIMgr`'s year-month-day formatter.
        qds.getColumn("cretdate").setFormatter(UIMgr.getDateYMD());
        
        UIMgr.setBrowseUICaption(qds);

        qds.getColumn("branchname").setWidth(7);
        qds.getColumn("branchname").setCaption(l.getMessageBL(CRet.class, "col.branchid"));


        // Keeps `crcid` in the result for the pick handlers while setting it not to show in the
        // grid.
        qds.getColumn("crcid").setVisible(0);
    }

    @Override
    protected void OK() {
        super.OK();

    }

    /**
     * Total of the last picked row, for the caller to read after the dialog closes with OK. It is
     * zero if nothing was ever picked.
     */
    public BigDecimal getSubTotal() {
        return subTotal;
    }

    /**
     * Only sets the customer picker; the next `Refresh` reads the picker through
     * `ANDFilterPicker`. No reload happens here.
     */
    public void setCustID(String custId) {
        this.custId = custId;
        pikCust1.setKeyValue(custId);
    }

    /**
     * Sets the term-type combo that the next `Refresh` turns into a `termtype` condition. No
     * reload happens here.
     */
    public void setDNType(String dnType) {
        this.dnType = dnType;
        jCboTermType1.setKeyValue(dnType);
    }

    /**
     * Sets the contra combo; on the next `Refresh` a key of "Y" limits rows to `iscontra=true`. No
     * reload happens here.
     */
    public void setContra(String contra) {
        this.contra = contra;
        jCboContraStatus1.setKeyValue(contra);
    }
    
    /**
     * Unlike the other setters, this one reloads at once so that the list matches the new `_xt`
     * value.
     */
    void setXT(boolean value) {
        xt = value;
        Load(null);
    }

    /**
     * `crcid` of the last picked row, or null if nothing was picked.
     */
    public String getCrcID() {
        return crcid;
    }

    /**
     * Stores the one-shot condition, shows the busy cursor and runs `Refresh`. Errors are shown in
     * a dialog instead of being thrown, so callers cannot tell a failed load from an empty one.
     * The `finally` restores the cursor in both cases.
     */
    public void Load(String load) {
        strLoad = load;
        try {
            ScreenManager.setCursorThinking(this);
            Refresh();
            jBdbTable1.requestFocus();
        } catch (Exception e) {
            UIMgr.showErrorDialog(l.getMessageUI(null, "ex.refresh"), e, logger);
        } finally {
            ScreenManager.setCursorDefault(this);
        }
    }

    protected void f5Action() {
        Load(null);
    }

    /**
     * Reloads before showing when the `REFRESHDLG_TRN` setting read through
     * `getValueBooleanDefaultTrue` is true. Hiding the dialog never reloads.
     */
    @Override
    public void setVisible(boolean visible) {
        if (visible && Reg.getInstance().getValueBooleanDefaultTrue("REFRESHDLG_TRN")) {
            Load(null);
        }
        super.setVisible(visible);
    }

    /**
     * This method is called from within the constructor to initialize the form.
     */
    private void initComponents() {

        dataSetView = new DataSetView();
        jPanel1 = new JPanel();
        jScrollPane1 = new JScrollPane();
        jBdbTable1 = new JBdbTable();
        jPanel3 = new JPanel();
        jPanel5 = new JPanel();
        jLabel3 = new JLabel();
        jBOSPeriode1 = new JBOSPeriode();
        jLabel1 = new JLabel();
        pikCust1 = new PikCust();
        jLabel2 = new JLabel();
        jCboTermType1 = new JCboTermType();
        jPanel6 = new JPanel();
        jLabel4 = new JLabel();
        jCboContraStatus1 = new JCboContraStatus();
        jLabel6 = new JLabel();
        jCboIsDraft1 = new JCboIsDraft();
        jLabel5 = new JLabel();
        jCboBranch1 = new JCboBranch();
        jPanel4 = new JPanel();
        jPanel8 = new JPanel();
        btnCancel1 = new BtnCancel();
        btnOK1 = new BtnOK();
        jBToolbarDialog1 = new JBToolbarDialog();
        jBStatusbarDialog1 = new JBStatusbarDialog();

        setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);

        jPanel1.setBackground(new java.awt.Color(204, 204, 204));
        jPanel1.setBorder(BorderFactory.createLineBorder(new java.awt.Color(153, 153, 153)));

        // Bound to `dsv`, not `qds`, so `Refresh` can swap in new storage without touching the
        // table.
        jBdbTable1.setDataSet(dsv);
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

        jPanel3.setBackground(new java.awt.Color(204, 204, 204));
        // The title given here is replaced by `initLang` with the localized text.
        jPanel3.setBorder(BorderFactory.createTitledBorder(BorderFactory.createLineBorder(new java.awt.Color(255, 255, 255)), "Filter Periode", TitledBorder.DEFAULT_JUSTIFICATION, TitledBorder.DEFAULT_POSITION, new Font("Dialog", 1, 11))); // NOI18N

        jPanel5.setOpaque(false);

        jLabel3.setFont(new Font("Bitstream Vera Sans", 0, 11)); // NOI18N
        // The label texts set in this method are overwritten by `initLang` right after
        // `initComponents`.
        jLabel3.setText("Periode :");

        jBOSPeriode1.setFont(new Font("Bitstream Vera Sans", 0, 11)); // NOI18N
        jBOSPeriode1.setOpaque(false);

        jLabel1.setFont(new Font("Bitstream Vera Sans", 0, 11)); // NOI18N
        jLabel1.setText("Customer :");

        pikCust1.setFont(new Font("Bitstream Vera Sans", 0, 11)); // NOI18N
        pikCust1.setOpaque(false);

        jLabel2.setFont(new Font("Bitstream Vera Sans", 0, 11)); // NOI18N
        jLabel2.setText("Type :");

        jCboTermType1.setFont(new Font("Bitstream Vera Sans", 0, 11)); // NOI18N

        GroupLayout jPanel5Layout = new GroupLayout(jPanel5);
        jPanel5.setLayout(jPanel5Layout);
        jPanel5Layout.setHorizontalGroup(
            jPanel5Layout.createParallelGroup(GroupLayout.LEADING)
            .add(jPanel5Layout.createSequentialGroup()
                .add(jPanel5Layout.createParallelGroup(GroupLayout.LEADING)
                    .add(GroupLayout.TRAILING, jLabel2)
                    .add(GroupLayout.TRAILING, jLabel1)
                    .add(GroupLayout.TRAILING, jLabel3))
                .addPreferredGap(LayoutStyle.RELATED)
                .add(jPanel5Layout.createParallelGroup(GroupLayout.LEADING, false)
                    .add(jBOSPeriode1, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .add(jCboTermType1, GroupLayout.PREFERRED_SIZE, 152, GroupLayout.PREFERRED_SIZE)
                    .add(pikCust1, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
                .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );
        jPanel5Layout.setVerticalGroup(
            jPanel5Layout.createParallelGroup(GroupLayout.LEADING)
            .add(jPanel5Layout.createSequentialGroup()
                .add(jPanel5Layout.createParallelGroup(GroupLayout.LEADING)
                    .add(jLabel3)
                    .add(jBOSPeriode1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(LayoutStyle.RELATED)
                .add(jPanel5Layout.createParallelGroup(GroupLayout.LEADING)
                    .add(jLabel1)
                    .add(pikCust1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(LayoutStyle.RELATED)
                .add(jPanel5Layout.createParallelGroup(GroupLayout.LEADING)
                    .add(jCboTermType1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .add(jLabel2))
                .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );

        jPanel6.setOpaque(false);

        jLabel4.setFont(new Font("Bitstream Vera Sans", 0, 11)); // NOI18N
        jLabel4.setText("Status :");

        jCboContraStatus1.setFont(new Font("Bitstream Vera Sans", 0, 11)); // NOI18N

        jLabel6.setFont(new Font("Bitstream Vera Sans", 0, 11)); // NOI18N
        jLabel6.setText("Draft :");

        jCboIsDraft1.setFont(new Font("Bitstream Vera Sans", 0, 11)); // NOI18N

        jLabel5.setFont(new Font("Bitstream Vera Sans", 0, 11)); // NOI18N
        jLabel5.setText("Cabang :");

        jCboBranch1.setFont(new Font("Bitstream Vera Sans", 0, 11)); // NOI18N

        GroupLayout jPanel6Layout = new GroupLayout(jPanel6);
        jPanel6.setLayout(jPanel6Layout);
        jPanel6Layout.setHorizontalGroup(
            jPanel6Layout.createParallelGroup(GroupLayout.LEADING)
            .add(jPanel6Layout.createSequentialGroup()
                .add(jPanel6Layout.createParallelGroup(GroupLayout.LEADING)
                    .add(GroupLayout.TRAILING, jLabel6)
                    .add(GroupLayout.TRAILING, jLabel4)
                    .add(GroupLayout.TRAILING, jLabel5))
                .addPreferredGap(LayoutStyle.RELATED)
                .add(jPanel6Layout.createParallelGroup(GroupLayout.LEADING, false)
                    .add(jCboContraStatus1, GroupLayout.DEFAULT_SIZE, 157, Short.MAX_VALUE)
                    .add(jCboIsDraft1, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .add(jCboBranch1, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)))
        );
        jPanel6Layout.setVerticalGroup(
            jPanel6Layout.createParallelGroup(GroupLayout.LEADING)
            .add(jPanel6Layout.createSequentialGroup()
                .add(jPanel6Layout.createParallelGroup(GroupLayout.LEADING)
                    .add(jLabel4)
                    .add(jCboContraStatus1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(LayoutStyle.RELATED)
                .add(jPanel6Layout.createParallelGroup(GroupLayout.LEADING)
                    .add(jLabel6)
                    .add(jCboIsDraft1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(LayoutStyle.RELATED, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                .add(jPanel6Layout.createParallelGroup(GroupLayout.LEADING)
                    .add(jLabel5)
                    .add(jCboBranch1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addContainerGap())
        );

        GroupLayout jPanel3Layout = new GroupLayout(jPanel3);
        jPanel3.setLayout(jPanel3Layout);
        jPanel3Layout.setHorizontalGroup(
            jPanel3Layout.createParallelGroup(GroupLayout.LEADING)
            .add(jPanel3Layout.createSequentialGroup()
                .addContainerGap()
                .add(jPanel5, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.RELATED)
                .add(jPanel6, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addContainerGap(27, Short.MAX_VALUE))
        );
        jPanel3Layout.setVerticalGroup(
            jPanel3Layout.createParallelGroup(GroupLayout.LEADING)
            .add(jPanel5, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
            .add(jPanel6, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
        );

        jPanel4.setLayout(new BorderLayout());

        jPanel4.setOpaque(false);

        jPanel8.setOpaque(false);

        btnCancel1.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                btnCancel1ActionPerformed(evt);
            }
        });
        btnOK1.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                btnOK1ActionPerformed(evt);
            }
        });
        GroupLayout jPanel8Layout = new GroupLayout(jPanel8);
        jPanel8.setLayout(jPanel8Layout);
        jPanel8Layout.setHorizontalGroup(
            jPanel8Layout.createParallelGroup(GroupLayout.LEADING)
            .add(GroupLayout.TRAILING, jPanel8Layout.createSequentialGroup()
                .addContainerGap(374, Short.MAX_VALUE)
                .add(btnCancel1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.RELATED)
                .add(btnOK1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
        );
        jPanel8Layout.setVerticalGroup(
            jPanel8Layout.createParallelGroup(GroupLayout.LEADING)
            .add(jPanel8Layout.createParallelGroup(GroupLayout.BASELINE)
                .add(btnOK1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .add(btnCancel1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
        );

        GroupLayout jPanel1Layout = new GroupLayout(jPanel1);
        jPanel1.setLayout(jPanel1Layout);
        jPanel1Layout.setHorizontalGroup(
            jPanel1Layout.createParallelGroup(GroupLayout.LEADING)
            .add(jPanel1Layout.createSequentialGroup()
                .addContainerGap()
                .add(jPanel1Layout.createParallelGroup(GroupLayout.TRAILING)
                    .add(GroupLayout.LEADING, jPanel1Layout.createSequentialGroup()
                        .add(jPanel4, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                        .addPreferredGap(LayoutStyle.RELATED)
                        .add(jPanel8, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
                    .add(GroupLayout.LEADING, jScrollPane1, GroupLayout.DEFAULT_SIZE, 588, Short.MAX_VALUE)
                    .add(GroupLayout.LEADING, jPanel3, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
                .addContainerGap())
        );
        jPanel1Layout.setVerticalGroup(
            jPanel1Layout.createParallelGroup(GroupLayout.LEADING)
            .add(jPanel1Layout.createSequentialGroup()
                .addContainerGap()
                .add(jPanel3, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.RELATED)
                .add(jScrollPane1, GroupLayout.DEFAULT_SIZE, 194, Short.MAX_VALUE)
                .addPreferredGap(LayoutStyle.RELATED)
                .add(jPanel1Layout.createParallelGroup(GroupLayout.TRAILING)
                    .add(jPanel4, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .add(jPanel8, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addContainerGap())
        );

        // Only New and Refresh do anything; the other toolbar events are left empty.
        jBToolbarDialog1.addJBToolbarListener(new JBToolbarListener() {
            public void toolbarOpenPerformed(JBToolbarEvent evt) {
            }
            public void toolbarNewPerformed(JBToolbarEvent evt) {
                jBToolbarDialog1ToolbarNewPerformed(evt);
            }
            public void toolbarEditPerformed(JBToolbarEvent evt) {
            }
            public void toolbarSavePerformed(JBToolbarEvent evt) {
            }
            public void toolbarCancelPerformed(JBToolbarEvent evt) {
            }
            public void toolbarDeletePerformed(JBToolbarEvent evt) {
            }
            public void toolbarVoidPerformed(JBToolbarEvent evt) {
            }
            public void toolbarRefreshPerformed(JBToolbarEvent evt) {
                jBToolbarDialog1ToolbarRefreshPerformed(evt);
            }
            public void toolbarPrintPerformed(JBToolbarEvent evt) {
            }
        });

        jBStatusbarDialog1.setShowF2(false);

        GroupLayout layout = new GroupLayout(getContentPane());
        getContentPane().setLayout(layout);
        layout.setHorizontalGroup(
            layout.createParallelGroup(GroupLayout.LEADING)
            .add(jBToolbarDialog1, GroupLayout.DEFAULT_SIZE, 638, Short.MAX_VALUE)
            .add(jBStatusbarDialog1, GroupLayout.DEFAULT_SIZE, 638, Short.MAX_VALUE)
            .add(layout.createSequentialGroup()
                .addContainerGap()
                .add(jPanel1, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                .addContainerGap())
        );
        layout.setVerticalGroup(
            layout.createParallelGroup(GroupLayout.LEADING)
            .add(GroupLayout.TRAILING, layout.createSequentialGroup()
                .add(jBToolbarDialog1, GroupLayout.PREFERRED_SIZE, 25, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.RELATED)
                .add(jPanel1, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                .addPreferredGap(LayoutStyle.RELATED)
                .add(jBStatusbarDialog1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
        );

        // Sizes the dialog to the preferred sizes of the layout above.
        pack();
    }

    /**
     * A double click picks the current row. Column 0 is `cretno`, because it is the first column
     * selected in `Refresh`.
     */
    private void jBdbTable1MouseClicked(MouseEvent evt) {
        if (evt.getClickCount() == 2) {
            setSelectedID(dsv.getString(0));
            subTotal = dsv.getBigDecimal("total");
            crcid = dsv.getString("crcid");
            OK();
        }
    }

    /**
     * Enter picks the current row the same way a double click does. F1 asks for a return number
     * and searches with the period cleared.
     */
    private void jBdbTable1KeyPressed(KeyEvent evt) {
        if (evt.getKeyCode() == KeyEvent.VK_ENTER) {
            setSelectedID(dsv.getString(0));
            subTotal = dsv.getBigDecimal("total");
            crcid = dsv.getString("crcid");
            OK();
        } else if (evt.getKeyCode() == KeyEvent.VK_F1) {
            // Search by return number over all periods; a single hit is selected directly
            CretNo = JOptionPane.showInputDialog(this, getResourcesUI("ex.cretno"));
            // A null value (input cancelled) or an empty string does nothing, so the period and
            // the list stay as they were.
            if (CretNo != null && CretNo.length() > 0) {
                resetPeriode();
                Load(null);
                // Cleared right after the search load so that later refreshes are not limited to
                // that number.
                CretNo = null;
                // A single match is picked directly, and the default period is restored and
                // reloaded for the next use of the shared dialog. With zero or several matches,
                // the dialog keeps showing the search result with the period left empty until the
                // user picks or reloads.
                if (dsv.getRowCount() == 1) {
                    setSelectedID(dsv.getString(0));
                    subTotal = dsv.getBigDecimal("total");
                    crcid = dsv.getString("crcid");
                    OK();
                    initPeriode();
                    Load(null);
                }
            }
        }
    }

    private void jBToolbarDialog1ToolbarRefreshPerformed(JBToolbarEvent evt) {
        Load(null);
    }

    /**
     * Closes this dialog, then opens a new `FrmCRet` in the main frame and starts a new record
     * there.
     */
    private void jBToolbarDialog1ToolbarNewPerformed(JBToolbarEvent evt) {
        dispose();
        FrmCRet f = new FrmCRet();
        ScreenManager.getMainFrame().addInternalFrame(f);
        f.doNew();
    }

    private void btnCancel1ActionPerformed(ActionEvent evt) {
        Cancel();
    }

    /**
     * Picks whichever row is current, using the same steps as a double click or Enter.
     */
    private void btnOK1ActionPerformed(ActionEvent evt) {
        setSelectedID(dsv.getString(0));
        subTotal = dsv.getBigDecimal("total");
        crcid = dsv.getString("crcid");
        OK();
    }

    /**
     * `InstanceMgr` observer callback. It only drops the shared reference, so the next
     * `getInstance` creates and loads a fresh dialog; the old object is not disposed here.
     */
    @Override
    public void doUpdate() {
        singleton = null;
    }

    /**
     * Replaces the fixed texts from `initComponents` with localized UI messages, so it must run
     * after that method. The cast holds because `jPanel3`'s border was created as a
     * `TitledBorder`.
     */
    private void initLang() {
        setTitle(this.getResourcesUI("title"));
        jLabel3.setText(this.getResourcesUI("jLabel3.text"));
        jLabel1.setText(this.getResourcesUI("jLabel1.text"));
        jLabel5.setText(this.getResourcesUI("jLabel5.text"));
        jLabel4.setText(this.getResourcesUI("jLabel4.text"));
        jLabel2.setText(this.getResourcesUI("jLabel2.text"));
        jLabel6.setText(this.getResourcesUI("jLabel6.text"));
        ((TitledBorder) jPanel3.getBorder()).setTitle(this.getResourcesUI("jPanel3.border.Title"));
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
     * Components must exist before the text, read-only and period setup run. The default period is
     * set before any `Load`, so the first query is already limited by it. The table is made the
     * top focus component so it takes focus when the dialog opens.
     */
    private void init() {
        initComponents();
        initLang();
        initForm();
        initPeriode();
        ScreenManager.setCenter(this);
        jBdbTable1.requestFocus();
        setBackground(ComponentResources.DIALOG_BACKGROUND);
        setTopFocusComponent(jBdbTable1);
    }
}
