/*
 * Shows, for one item, its stock per warehouse and its open sales order lines, and lets the user
 * tick lines and pass them to a new delivery order form. A caller sets the item through setItemID,
 * and the labels through the other setters, and then shows the dialog. setVisible or F5 runs Load,
 * which reruns both queries with the current itemid. Each query rebuilds its SQL with a WHERE
 * filter, reopens its QueryDataSet, configures the columns and rebinds the DataSetView that a
 * table displays. The generate button checks that all ticked lines share one customer, then hands
 * the whole SO view to a DeO form and disposes the dialog.
 */
package com.galdenix.bee.ui;

import com.galdenix.bee.bl.BP;
import com.galdenix.bee.bl.InstanceObserver;
import com.galdenix.bee.bl.Reg;
import com.galdenix.bee.bl.SO;
import com.galdenix.bee.bl.SOD;
import com.galdenix.bee.bl.Stock;
import com.galdenix.bee.conf.InstanceMgr;
import com.galdenix.bee.ui.abstraction.DeOForm;
import com.galdenix.bee.ui.factory.form.DeOFormFactory;
import com.galdenix.bee.ui.myswing.ComponentResources;
import com.galdenix.lib.BHelp;
import com.galdenix.lib.dbswing.JBDialog;
import com.galdenix.lib.dbswing.JBdbTable;
import com.galdenix.lib.dx.BDM;
import com.galdenix.lib.dx.JBSQL;
import com.galdenix.lib.i18n.LocaleInstance;
import com.galdenix.lib.i18n.ResourceGetter;
import com.borland.dx.dataset.DataSetView;
import com.borland.dx.sql.dataset.QueryDataSet;
import com.borland.dx.sql.dataset.QueryDescriptor;

import java.awt.Color;
import java.awt.Font;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.BorderFactory;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.border.TitledBorder;

import org.jdesktop.layout.GroupLayout;
import org.jdesktop.layout.LayoutStyle;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Dialog that is usually reached through getInstance, which shares one instance and registers it
 * with InstanceMgr as an observer. It also supplies localized text as a ResourceGetter.
 */
public class DlgSODO extends JBDialog implements InstanceObserver, ResourceGetter {

    private static Logger logger = LoggerFactory.getLogger(DlgSODO.class);
    /**
     * Shared instance created by getInstance and set back to null by doUpdate, so the next
     * getInstance call builds a fresh dialog.
     */
    private static DlgSODO dlg = null;

    /**
     * Both query datasets are rebuilt on every refresh. Each table is bound to the matching
     * DataSetView in initComponents: jBdbTable2 to dsvStock and jBdbTable1 to dsvSODO.
     */
    private QueryDataSet qdsStock = new QueryDataSet();
    private QueryDataSet qdsSODO = new QueryDataSet();
    private DataSetView dsvSODO = new DataSetView();
    private DataSetView dsvStock = new DataSetView();
    /**
     * Item filter for both queries. It is set only by setItemID and read on each refresh.
     */
    private String itemid;
    private String itemdesc;
    /**
     * Has no WHERE clause; refresh_stockSODO appends one. The constant false column "check" makes
     * every row start unticked. qtyso is fQtyZToQty1 of the line's item, qty and unit minus
     * qtydelivered, and newdo subtracts qtydo from that. For example, if fQtyZToQty1 returns 10
     * and qtydelivered is 4, qtyso is 6; with qtydo 2, newdo is 4. The many header and detail
     * columns stay hidden in the table but travel with each row to the DeO form.
     */
    private static String sqlSODO = "SELECT false as check, s.sono, s.sodate, bpname, sd.sodno, w.whname, "
            + "sd.itemid, i.itemdesc, sd.pid, sd.qty, sd.unit, "
            + "(fQtyZToQty1(sd.itemid,sd.qty,sd.unit)-sd.qtydelivered) as qtyso, "
            + "qtydo, "
            + "((fQtyZToQty1(sd.itemid,sd.qty,sd.unit)-sd.qtydelivered) - qtydo) as newdo, "
            + "fqty1desc(sd.itemid, sd.qtydelivered) as qty_delivered, "
            + "fqty1desc(sd.itemid,(fqtyztoqty1(sd.itemid, sd.qty, sd.unit)-sd.qtydelivered)) as sisa, "
            + "sd.reqdate, s.custid, sd.qtydelivered, sd.listprice, "
            + "sd.whid, sd.qtyx, sd.discexp, sd.deptid, sd.prjid, sd.taxid, "
            + "d.deptname, p.prjname,s.istaxed, "
            + "s.taxinc, s.discexp, s.freight, s.termtype, s.earlydisc, "
            + "s.latecharge, s.sonote, s.duedays, s.discdays, "
            + "s.crcid, s.excrate, s.fisrate, "
            + "s.custpono, s.shipid, s.branchid, sd.sodnote, "
            + "s.fobid, s.srepid, "
            + "s.shipto, s.billto "
            + "FROM so s "
            + "JOIN bp ON s.custid=bp.bpid "
            + "JOIN sod sd ON sd.sono=s.sono "
            + "JOIN wh w ON w.whid=sd.whid "
            + "JOIN item i ON sd.itemid=i.itemid "
            + "LEFT JOIN dept d ON sd.deptid=d.deptid "
            + "LEFT JOIN prj p ON sd.prjid=p.prjid";
    /**
     * Returns one row per stock record with the quantity as fqty1desc text. refresh_stock adds the
     * item filter.
     */
    private static String sqlStock = "SELECT whid, fqty1desc(itemid,qty) as qty "
            + "FROM stock";
    /**
     * Locale lookup used for column captions, error text and getResourcesUI.
     */
    private LocaleInstance l = LocaleInstance.getInstance();
    private JButton btnGenerateDO;
    /**
     * jBdbTable1 lists the SO lines from dsvSODO, and jBdbTable2 lists stock from dsvStock.
     */
    private JBdbTable jBdbTable1;
    private JBdbTable jBdbTable2;
    private JLabel jLabel1;
    private JLabel jLabel17;
    private JLabel jLabel18;
    private JLabel jLabel2;
    private JLabel jLabel3;
    private JLabel jLabel4;
    private JPanel jPanel1;
    private JPanel jPanel11;
    private JPanel jPanel2;
    private JPanel jPanel3;
    private JPanel jPanel4;
    private JPanel jPanel5;
    private JScrollPane jScrollPane1;
    private JScrollPane jScrollPane2;
    /**
     * These four labels are written only by the public setters. Their text has no effect on the
     * queries.
     */
    private JLabel txtItemDesc;
    private JLabel txtItemID;
    private JLabel txtQtySO;
    private JLabel txtQtyStock;

    /**
     * Creates new form DlgSODO
     */
    public DlgSODO() {
        // The title given here is replaced by the localized one when init calls initLang.
        super(ScreenManager.getParent(), "Stock SO DO");
        init();
    }

    /**
     * Creates the dialog on first use and registers it so doUpdate can drop it. It is synchronized
     * so two callers cannot each create and register an instance.
     */
    public static synchronized DlgSODO getInstance() {
        if (dlg == null) {
            dlg = new DlgSODO();
            InstanceMgr.getInstance().addObserver(dlg);
        }
        return dlg;
    }

    /**
     * Stock goes first, then the SO lines; both use whatever itemid holds at this moment.
     */
    public void refresh() {
        refresh_stock();
        refresh_stockSODO();
    }

    /**
     * Rebuilds the SO line query for the current item, limited to active, non-draft orders, and
     * reloads the view the SO table shows.
     */
    private void refresh_stockSODO() {
        StringBuffer filter = new StringBuffer();
        StringBuffer sFinal = new StringBuffer(sqlSODO);

        JBSQL.ANDFilter(filter, "s.active=true");
        JBSQL.ANDFilter(filter, "s.isdraft=false");
        JBSQL.ANDFilter(filter, "sd.itemid=" + BHelp.QuoteSingle(itemid));

        // setWHERE adds the ANDed filter to the copy in sFinal, so the static base SQL is never
        // changed.
        JBSQL.setWHERE(sFinal, filter);
        // Closed before the new query is set and reopened so it reruns with the current filter.
        qdsSODO.close();
        qdsSODO.setQuery(new QueryDescriptor(BDM.getDefault().getDatabase(), sFinal.toString()));
        qdsSODO.open();

        // Marks sono as the row id column of the result.
        qdsSODO.setRowId("sono", true);

        // Runs after open because the columns it adjusts come from the query result.
        initTableSODO();

        // The view is closed and pointed at the query's storage dataset again, so the table
        // follows the newly loaded rows.
        dsvSODO.close();
        dsvSODO.setStorageDataSet(qdsSODO.getStorageDataSet());
        dsvSODO.open();

    }

    /**
     * Hides and locks every column, then shows seven of them. Only check, which marks lines to
     * import, and newdo are left editable. Widths are in the dataset's column-width units, and
     * reqdate uses the year-month-day formatter from UIMgr.
     */
    private void initTableSODO() {
        for (int i = 0; i < qdsSODO.getColumnCount(); i++) {
            qdsSODO.getColumn(i).setEditable(false);
            qdsSODO.getColumn(i).setVisible(0);
        }

        // The caption comes from this dialog's UI resources; the SO, BP and SOD captions below
        // come from the business-layer resources of those classes.
        qdsSODO.getColumn("check").setVisible(1);
        qdsSODO.getColumn("check").setCaption(getResourcesUI("col.check"));
        qdsSODO.getColumn("check").setWidth(2);
        qdsSODO.getColumn("check").setEditable(true);

        qdsSODO.getColumn("sono").setVisible(1);
        qdsSODO.getColumn("sono").setCaption(l.getMessageBL(SO.class, "col.sono"));
        qdsSODO.getColumn("sono").setWidth(9);

        qdsSODO.getColumn("bpname").setVisible(1);
        qdsSODO.getColumn("bpname").setCaption(l.getMessageBL(BP.class, "col.bpname"));
        qdsSODO.getColumn("bpname").setWidth(11);

        qdsSODO.getColumn("reqdate").setVisible(1);
        qdsSODO.getColumn("reqdate").setCaption(l.getMessageBL(SOD.class, "col.reqdate"));
        qdsSODO.getColumn("reqdate").setWidth(10);
        qdsSODO.getColumn("reqdate").setFormatter(UIMgr.getDateYMD());

        qdsSODO.getColumn("qtyso").setVisible(1);
        qdsSODO.getColumn("qtyso").setCaption(getResourcesUI("col.qtyso"));
        qdsSODO.getColumn("qtyso").setWidth(5);

        qdsSODO.getColumn("qtydo").setVisible(1);
        qdsSODO.getColumn("qtydo").setCaption(getResourcesUI("col.qtydo"));
        qdsSODO.getColumn("qtydo").setWidth(5);

        qdsSODO.getColumn("newdo").setVisible(1);
        qdsSODO.getColumn("newdo").setCaption(getResourcesUI("col.newdo"));
        qdsSODO.getColumn("newdo").setWidth(6);
        qdsSODO.getColumn("newdo").setEditable(true);

    }

    /**
     * Same close, set query, open, configure and rebind sequence as refresh_stockSODO, filtered
     * only by item. Every warehouse row for the item is listed.
     */
    private void refresh_stock() {
        StringBuffer filter = new StringBuffer();
        StringBuffer sFinal = new StringBuffer(sqlStock);

        JBSQL.ANDFilter(filter, "itemid=" + BHelp.QuoteSingle(itemid));

        JBSQL.setWHERE(sFinal, filter);
        qdsStock.close();
        qdsStock.setQuery(new QueryDescriptor(BDM.getDefault().getDatabase(), sFinal.toString()));
        qdsStock.open();

        initTableStock();

        dsvStock.close();
        dsvStock.setStorageDataSet(qdsStock.getStorageDataSet());
        dsvStock.open();
    }

    /**
     * Makes all stock columns read-only but leaves their visibility unchanged, so both columns
     * show.
     */
    private void initTableStock() {
        for (int i = 0; i < qdsStock.getColumnCount(); i++) {
            qdsStock.getColumn(i).setEditable(false);
        }

        qdsStock.getColumn("whid").setCaption(l.getMessageBL(Stock.class, "col.whid"));
        qdsStock.getColumn("whid").setWidth(7);

        qdsStock.getColumn("qty").setCaption(l.getMessageBL(Stock.class, "col.qty"));
        qdsStock.getColumn("qty").setWidth(12);
    }

    /**
     * Any failure during refresh is reported in an error dialog and is not rethrown. The finally
     * block restores the normal cursor even when the refresh throws.
     */
    public void Load() {
        try {
            ScreenManager.setCursorThinking(this);
            refresh();

        } catch (Exception ex) {
            UIMgr.showErrorDialog(l.getMessageUI(null, "ex.refresh"), ex, logger);
        } finally {
            ScreenManager.setCursorDefault(this);
        }
    }

    /**
     * Reloads both tables by going through Load, with the same cursor handling and error dialog.
     */
    protected void f5Action() {
        Load();
    }

    /**
     * Must be called before Load or setVisible(true) for the queries to target this item; the
     * label only mirrors the value.
     */
    public void setItemID(String itemid) {
        this.itemid = itemid;
        txtItemID.setText(itemid);
    }

    /**
     * Shows the description in its label and keeps a copy in the itemdesc field.
     */
    public void setItemDesc(String itemdesc) {
        this.itemdesc = itemdesc;
        txtItemDesc.setText(itemdesc);
    }

    /**
     * Display only. The caller supplies already formatted text.
     */
    public void setQtySO(String qtySO) {
        txtQtySO.setText(qtySO);
    }

    public void setQtyStock(String qtyStock) {
        txtQtyStock.setText(qtyStock);
    }

    /**
     * Reloads before super.setVisible so the tables are filled when the dialog appears. When
     * REFRESHDLG_MST reads false, the tables keep whatever the last Load left in them. Hiding
     * never reloads.
     */
    @Override
    public void setVisible(boolean visible) {
        if (visible) {
            if (Reg.getInstance().getValueBooleanDefaultTrue("REFRESHDLG_MST")) {
                Load();
            }
        }
        super.setVisible(visible);
    }

    /**
     * This method is called from within the constructor to initialize the form.
     */
    @SuppressWarnings("unchecked")
    // <editor-fold defaultstate="collapsed" desc="Generated Code">//GEN-BEGIN:initComponents
    private void initComponents() {

        jPanel2 = new JPanel();
        jPanel1 = new JPanel();
        jLabel1 = new JLabel();
        jLabel2 = new JLabel();
        txtQtySO = new JLabel();
        txtQtyStock = new JLabel();
        jLabel3 = new JLabel();
        txtItemID = new JLabel();
        jLabel4 = new JLabel();
        txtItemDesc = new JLabel();
        jPanel3 = new JPanel();
        jScrollPane2 = new JScrollPane();
        jBdbTable2 = new JBdbTable();
        jPanel4 = new JPanel();
        jScrollPane1 = new JScrollPane();
        jBdbTable1 = new JBdbTable();
        jPanel5 = new JPanel();
        jPanel11 = new JPanel();
        jLabel17 = new JLabel();
        jLabel18 = new JLabel();
        btnGenerateDO = new JButton();

        // Closing the window disposes the dialog.
        setDefaultCloseOperation(DISPOSE_ON_CLOSE);

        jPanel2.setBackground(new Color(204, 204, 204));
        jPanel2.setBorder(BorderFactory.createLineBorder(new Color(153, 153, 153)));

        jPanel1.setBorder(BorderFactory.createTitledBorder(BorderFactory.createLineBorder(new Color(255, 255, 255)), "", TitledBorder.DEFAULT_JUSTIFICATION, TitledBorder.DEFAULT_POSITION, new Font("Dialog", 1, 11)));
        jPanel1.setOpaque(false);

        jLabel1.setFont(new Font("Bitstream Vera Sans", 0, 11)); // NOI18N
        jLabel1.setText("Total SO :");

        jLabel2.setFont(new Font("Bitstream Vera Sans", 0, 11)); // NOI18N
        jLabel2.setText("Stock :");

        txtQtySO.setFont(new Font("Bitstream Vera Sans", 0, 11)); // NOI18N

        txtQtyStock.setFont(new Font("Bitstream Vera Sans", 0, 11)); // NOI18N

        jLabel3.setFont(new Font("Bitstream Vera Sans", 0, 11)); // NOI18N
        jLabel3.setText("Kode Item :");

        txtItemID.setFont(new Font("Bitstream Vera Sans", 0, 11)); // NOI18N

        jLabel4.setFont(new Font("Bitstream Vera Sans", 0, 11)); // NOI18N
        jLabel4.setText("Nama Item :");

        txtItemDesc.setFont(new Font("Bitstream Vera Sans", 0, 11)); // NOI18N

        GroupLayout jPanel1Layout = new GroupLayout(jPanel1);
        jPanel1.setLayout(jPanel1Layout);
        jPanel1Layout.setHorizontalGroup(
            jPanel1Layout.createParallelGroup(GroupLayout.LEADING)
            .add(jPanel1Layout.createSequentialGroup()
                .addContainerGap()
                .add(jPanel1Layout.createParallelGroup(GroupLayout.TRAILING)
                    .add(jLabel4)
                    .add(jLabel3))
                .addPreferredGap(LayoutStyle.RELATED)
                .add(jPanel1Layout.createParallelGroup(GroupLayout.LEADING)
                    .add(jPanel1Layout.createSequentialGroup()
                        .add(txtItemID, GroupLayout.DEFAULT_SIZE, 188, Short.MAX_VALUE)
                        .add(144, 144, 144))
                    .add(jPanel1Layout.createSequentialGroup()
                        .add(txtItemDesc, GroupLayout.PREFERRED_SIZE, 188, GroupLayout.PREFERRED_SIZE)
                        .addPreferredGap(LayoutStyle.RELATED)))
                .add(jPanel1Layout.createParallelGroup(GroupLayout.LEADING)
                    .add(jPanel1Layout.createSequentialGroup()
                        .add(jLabel1)
                        .addPreferredGap(LayoutStyle.RELATED)
                        .add(txtQtySO, GroupLayout.PREFERRED_SIZE, 80, GroupLayout.PREFERRED_SIZE))
                    .add(jPanel1Layout.createSequentialGroup()
                        .add(18, 18, 18)
                        .add(jLabel2)
                        .addPreferredGap(LayoutStyle.RELATED)
                        .add(txtQtyStock, GroupLayout.PREFERRED_SIZE, 80, GroupLayout.PREFERRED_SIZE)))
                .add(168, 168, 168))
        );
        jPanel1Layout.setVerticalGroup(
            jPanel1Layout.createParallelGroup(GroupLayout.LEADING)
            .add(GroupLayout.TRAILING, jPanel1Layout.createSequentialGroup()
                .addContainerGap()
                .add(jPanel1Layout.createParallelGroup(GroupLayout.TRAILING, false)
                    .add(jPanel1Layout.createSequentialGroup()
                        .add(txtQtySO, GroupLayout.PREFERRED_SIZE, 15, GroupLayout.PREFERRED_SIZE)
                        .addPreferredGap(LayoutStyle.RELATED, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                        .add(txtQtyStock, GroupLayout.PREFERRED_SIZE, 15, GroupLayout.PREFERRED_SIZE))
                    .add(jPanel1Layout.createSequentialGroup()
                        .add(jPanel1Layout.createParallelGroup(GroupLayout.LEADING)
                            .add(txtItemID, GroupLayout.PREFERRED_SIZE, 15, GroupLayout.PREFERRED_SIZE)
                            .add(jLabel1)
                            .add(jLabel3))
                        .addPreferredGap(LayoutStyle.RELATED)
                        .add(jPanel1Layout.createParallelGroup(GroupLayout.LEADING)
                            .add(txtItemDesc, GroupLayout.PREFERRED_SIZE, 15, GroupLayout.PREFERRED_SIZE)
                            .add(jLabel2)
                            .add(jLabel4))))
                .add(13, 13, 13))
        );

        jPanel3.setBorder(BorderFactory.createTitledBorder(BorderFactory.createLineBorder(new Color(255, 255, 255)), "Stock", TitledBorder.DEFAULT_JUSTIFICATION, TitledBorder.DEFAULT_POSITION, new Font("Dialog", 1, 11)));
        jPanel3.setOpaque(false);

        // The stock table shows dsvStock and does not let the user append rows.
        jBdbTable2.setDataSet(dsvStock);
        jBdbTable2.setEnabledAppendRow(false);
        jScrollPane2.setViewportView(jBdbTable2);

        GroupLayout jPanel3Layout = new GroupLayout(jPanel3);
        jPanel3.setLayout(jPanel3Layout);
        jPanel3Layout.setHorizontalGroup(
            jPanel3Layout.createParallelGroup(GroupLayout.LEADING)
            .add(jPanel3Layout.createSequentialGroup()
                .addContainerGap()
                .add(jScrollPane2, GroupLayout.DEFAULT_SIZE, 193, Short.MAX_VALUE)
                .addContainerGap())
        );
        jPanel3Layout.setVerticalGroup(
            jPanel3Layout.createParallelGroup(GroupLayout.LEADING)
            .add(jPanel3Layout.createSequentialGroup()
                .add(jScrollPane2, GroupLayout.DEFAULT_SIZE, 287, Short.MAX_VALUE)
                .addContainerGap())
        );

        jPanel4.setBorder(BorderFactory.createTitledBorder(BorderFactory.createLineBorder(new Color(255, 255, 255)), "Stock SO DO", TitledBorder.DEFAULT_JUSTIFICATION, TitledBorder.DEFAULT_POSITION, new Font("Dialog", 1, 11)));
        jPanel4.setOpaque(false);

        // The SO table edits dsvSODO directly, so ticks and newdo changes land in the view that is
        // later imported.
        jBdbTable1.setDataSet(dsvSODO);
        jBdbTable1.setEnabledAppendRow(false);
        jScrollPane1.setViewportView(jBdbTable1);

        jPanel5.setOpaque(false);

        jPanel11.setOpaque(false);

        jLabel17.setFont(new Font("Bitstream Vera Sans", 0, 10)); // NOI18N
        jLabel17.setText("<html><u>Centang Semua</u></html>");
        // Clicking this label ticks every SO line. Its generated text is replaced by initLang.
        jLabel17.addMouseListener(new MouseAdapter() {
            public void mouseClicked(MouseEvent evt) {
                jLabel17MouseClicked(evt);
            }
        });

        jLabel18.setFont(new Font("Bitstream Vera Sans", 0, 10)); // NOI18N
        jLabel18.setText("<html><u>Jangan Centang Semua</u></html>");
        // Clicking this label clears the tick on every SO line.
        jLabel18.addMouseListener(new MouseAdapter() {
            public void mouseClicked(MouseEvent evt) {
                jLabel18MouseClicked(evt);
            }
        });

        GroupLayout jPanel11Layout = new GroupLayout(jPanel11);
        jPanel11.setLayout(jPanel11Layout);
        jPanel11Layout.setHorizontalGroup(
            jPanel11Layout.createParallelGroup(GroupLayout.LEADING)
            .add(jPanel11Layout.createSequentialGroup()
                .add(jLabel17)
                .addPreferredGap(LayoutStyle.RELATED)
                .add(jLabel18)
                .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );
        jPanel11Layout.setVerticalGroup(
            jPanel11Layout.createParallelGroup(GroupLayout.LEADING)
            .add(jPanel11Layout.createSequentialGroup()
                .add(jPanel11Layout.createParallelGroup(GroupLayout.BASELINE)
                    .add(jLabel17)
                    .add(jLabel18))
                .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );

        btnGenerateDO.setFont(new Font("Dialog", 1, 11)); // NOI18N
        // The icon is loaded from the classpath through this class's getResource.
        btnGenerateDO.setIcon(new ImageIcon(getClass().getResource("/com/galdenix/lib/dbswing/images/new.png"))); // NOI18N
        btnGenerateDO.setMnemonic('G');
        btnGenerateDO.setText("Generate Order Pengiriman (D.O.)");
        // Delegates to the generated handler, which calls doGenerateOrderPengiriman.
        btnGenerateDO.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                btnGenerateDOActionPerformed(evt);
            }
        });

        GroupLayout jPanel5Layout = new GroupLayout(jPanel5);
        jPanel5.setLayout(jPanel5Layout);
        jPanel5Layout.setHorizontalGroup(
            jPanel5Layout.createParallelGroup(GroupLayout.LEADING)
            .add(jPanel5Layout.createSequentialGroup()
                .add(jPanel11, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.RELATED, 18, Short.MAX_VALUE)
                .add(btnGenerateDO))
        );
        jPanel5Layout.setVerticalGroup(
            jPanel5Layout.createParallelGroup(GroupLayout.LEADING)
            .add(jPanel11, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
            .add(btnGenerateDO)
        );

        GroupLayout jPanel4Layout = new GroupLayout(jPanel4);
        jPanel4.setLayout(jPanel4Layout);
        jPanel4Layout.setHorizontalGroup(
            jPanel4Layout.createParallelGroup(GroupLayout.LEADING)
            .add(jPanel4Layout.createSequentialGroup()
                .addContainerGap()
                .add(jPanel4Layout.createParallelGroup(GroupLayout.LEADING)
                    .add(GroupLayout.TRAILING, jScrollPane1, GroupLayout.DEFAULT_SIZE, 474, Short.MAX_VALUE)
                    .add(GroupLayout.TRAILING, jPanel5, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
                .addContainerGap())
        );
        jPanel4Layout.setVerticalGroup(
            jPanel4Layout.createParallelGroup(GroupLayout.LEADING)
            .add(GroupLayout.TRAILING, jPanel4Layout.createSequentialGroup()
                .add(jScrollPane1, GroupLayout.DEFAULT_SIZE, 255, Short.MAX_VALUE)
                .addPreferredGap(LayoutStyle.RELATED)
                .add(jPanel5, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addContainerGap())
        );

        GroupLayout jPanel2Layout = new GroupLayout(jPanel2);
        jPanel2.setLayout(jPanel2Layout);
        jPanel2Layout.setHorizontalGroup(
            jPanel2Layout.createParallelGroup(GroupLayout.LEADING)
            .add(jPanel2Layout.createSequentialGroup()
                .addContainerGap()
                .add(jPanel2Layout.createParallelGroup(GroupLayout.LEADING)
                    .add(GroupLayout.TRAILING, jPanel1, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .add(jPanel2Layout.createSequentialGroup()
                        .add(jPanel3, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                        .addPreferredGap(LayoutStyle.RELATED)
                        .add(jPanel4, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)))
                .addContainerGap())
        );
        jPanel2Layout.setVerticalGroup(
            jPanel2Layout.createParallelGroup(GroupLayout.LEADING)
            .add(jPanel2Layout.createSequentialGroup()
                .addContainerGap()
                .add(jPanel1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.RELATED)
                .add(jPanel2Layout.createParallelGroup(GroupLayout.LEADING)
                    .add(jPanel4, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .add(jPanel3, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
                .addContainerGap())
        );

        GroupLayout layout = new GroupLayout(getContentPane());
        getContentPane().setLayout(layout);
        layout.setHorizontalGroup(
            layout.createParallelGroup(GroupLayout.LEADING)
            .add(GroupLayout.TRAILING, layout.createSequentialGroup()
                .addContainerGap()
                .add(jPanel2, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                .addContainerGap())
        );
        layout.setVerticalGroup(
            layout.createParallelGroup(GroupLayout.LEADING)
            .add(GroupLayout.TRAILING, layout.createSequentialGroup()
                .addContainerGap()
                .add(jPanel2, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                .addContainerGap())
        );

        // Sizes the dialog to its preferred layout size, which init then centers.
        pack();
    }// </editor-fold>//GEN-END:initComponents

    private void btnGenerateDOActionPerformed(ActionEvent evt) {//GEN-FIRST:event_btnGenerateDOActionPerformed
        doGenerateOrderPengiriman();
    }//GEN-LAST:event_btnGenerateDOActionPerformed

    /**
     * Runs only when the SO view has rows; an empty view gives the soempty error. Validation
     * errors are caught by the outer handler. Form creation and import errors are caught by the
     * inner one, which reports them under the same message. A view with rows but none ticked
     * passes validation and is still handed over. The DeO form receives the whole dsvSODO view,
     * ticked or not, and the dialog is disposed only after the import returns without throwing.
     */
    private void doGenerateOrderPengiriman() {
        try {
            if (dsvSODO.getRowCount() > 0) {
                validateDataToImport("DeO");
                try {
                    DeOForm f = DeOFormFactory.getDefault().createDeOForm();
                    // The form is added to the main frame before the import, so it is already in
                    // place when it receives the rows.
                    ScreenManager.getMainFrame().addInternalFrame(f.getFormComponent());
                    f.importSOFromDlgSODO(dsvSODO);

                    this.dispose();
                } catch (Exception ex) {
                    UIMgr.showErrorDialog(getResourcesUI("ex.importso"), ex, this, logger);
                }

            } else {
                UIMgr.showErrorDialog(getResourcesUI("ex.soempty"));
            }
        } catch (Exception ex) {
            UIMgr.showErrorDialog(getResourcesUI("ex.importso"), ex, this, logger);
        }
    }

    /**
     * Walks every row and remembers the custid of the first ticked row; any later ticked row with
     * a different custid raises ex.custsame. For example, with ticked C1, unticked C2 and ticked
     * C1 the check passes, but a further ticked C2 row throws. If the first ticked row's custid is
     * null, lastCust stays null and the next ticked row becomes the reference. The loop leaves the
     * view's cursor on the last row it visited.
     */
    private void validateDataToImport(String to) throws Exception {

        String lastCust = null;

        for (int i = 0; i < dsvSODO.getRowCount(); i++) {
            dsvSODO.goToRow(i);
            if (dsvSODO.getBoolean("check")) {
                if (lastCust == null) {
                    lastCust = dsvSODO.getString("custid");
                } else if (!lastCust.equals(dsvSODO.getString("custid"))) {
                    throw new Exception(String.format(getResourcesUI("ex.custsame")));
                }
            }

        }
    }

    private void jLabel18MouseClicked(MouseEvent evt) {//GEN-FIRST:event_jLabel18MouseClicked
        setCheckboxDetail(false);
    }//GEN-LAST:event_jLabel18MouseClicked

    private void jLabel17MouseClicked(MouseEvent evt) {//GEN-FIRST:event_jLabel17MouseClicked
        setCheckboxDetail(true);
    }//GEN-LAST:event_jLabel17MouseClicked

    /**
     * Writes b into check on every row of the view. The finally block returns the cursor to the
     * row that was current before the loop, even if a write fails. On an empty view only that
     * return runs.
     */
    private void setCheckboxDetail(boolean b) {
        int bookmark = dsvSODO.getRow();
        try {
            for (int i = 0; i < dsvSODO.getRowCount(); i++) {
                dsvSODO.goToRow(i);
                dsvSODO.setBoolean("check", b);
            }
        } finally {
            dsvSODO.goToRow(bookmark);
        }
    }

    /**
     * Called through InstanceObserver. It only forgets the shared instance so getInstance creates
     * a new one; this dialog itself is left as it is.
     */
    @Override
    public void doUpdate() {
        dlg = null;
    }

    /**
     * Replaces the generated label, button and border texts with localized ones. The casts hold
     * because initComponents gave jPanel3 and jPanel4 titled borders. It has to run after
     * initComponents, since it writes into those components.
     */
    private void initLang() {
        setTitle(getResourcesUI("title"));
        jLabel3.setText(getResourcesUI("jLabel3.text"));
        jLabel4.setText(getResourcesUI("jLabel4.text"));
        jLabel1.setText(getResourcesUI("jLabel1.text"));
        jLabel2.setText(getResourcesUI("jLabel2.text"));
        jLabel17.setText(getResourcesUI("jLabel17.text"));
        jLabel18.setText(getResourcesUI("jLabel18.text"));
        btnGenerateDO.setText(getResourcesUI("btnGenerateDO.text"));
        ((TitledBorder) jPanel3.getBorder()).setTitle(getResourcesUI("jPanel3.border.Title"));
        ((TitledBorder) jPanel4.getBorder()).setTitle(getResourcesUI("jPanel4.border.Title"));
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
     * Builds the components, applies the localized text, then centers the dialog. Centering comes
     * after pack in initComponents so the final size is known.
     */
    private void init() {
        initComponents();
        initLang();
        ScreenManager.setCenter(this);
        setBackground(ComponentResources.DIALOG_BACKGROUND);
    }
}
