/*
 * Lists the stock rows, with PID, quantity and warehouse, for one item that has a positive
 * quantity, and lets the user pick one PID as the dialog's result. A caller sets the item with
 * setItemid and shows the single shared dialog, which then reloads the list. The list can be
 * narrowed by a PID search (Enter in the field or F5) and an optional warehouse choice. Each load
 * runs a fresh query into qds, and the table sees the rows through dsv, whose current row decides
 * what OK returns. When InstanceMgr calls doUpdate, the shared instance is dropped so that the
 * next getInstance builds a new one.
 */
package com.galdenix.bee.ui;

import com.galdenix.bee.bl.exception.DlgError;
import com.galdenix.bee.bl.InstanceObserver;
import com.galdenix.bee.bl.ItemList;
import com.galdenix.bee.conf.InstanceMgr;
import com.galdenix.bee.ui.myswing.CustomColor;
import com.galdenix.bee.ui.myswing.JCboWh;
import com.galdenix.lib.BHelp;
import com.galdenix.lib.dbswing.BPOSBtn;
import com.galdenix.lib.dbswing.BPOSTable;
import com.galdenix.lib.dbswing.BPOSTxtField;
import com.galdenix.lib.dbswing.JBDialog;
import com.galdenix.lib.dx.BDM;
import com.galdenix.lib.dx.JBSQL;
import com.borland.dx.dataset.DataSetView;
import com.borland.dx.sql.dataset.QueryDataSet;
import com.borland.dx.sql.dataset.QueryDescriptor;

import java.awt.Color;
import java.awt.event.KeyEvent;

import javax.swing.GroupLayout;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.LayoutStyle;
import javax.swing.SwingConstants;
import javax.swing.WindowConstants;

/**
 * Shared PID browser that observes InstanceMgr so the cached instance can be discarded.
 */
public class DlgPID_POS extends JBDialog implements InstanceObserver {

    /**
     * View the table is bound to; it is re-pointed at qds's storage after every query, and its
     * current row is the PID that OK returns.
     */
    private DataSetView dsv = new DataSetView();
    /**
     * Holds the result of the latest stock query; closed and given a new query on every load.
     */
    private QueryDataSet qds = new QueryDataSet();
    
    private static DlgPID_POS singleton = null;
    /**
     * Item whose stock is listed; it is used in the SQL filter and for the description label, and
     * it persists between showings.
     */
    private String itemid;
    private String itemdesc;
    private BPOSTable bPOSTable1;
    private BPOSBtn btnPOSCancel;
    private BPOSBtn btnPosOK;
    private JCboWh jCboWh1;
    private JLabel jLabel7;
    private JLabel jLabel8;
    private JLabel jLabel9;
    private JPanel jPanel1;
    private JScrollPane jScrollPane1;
    private BPOSTxtField txtPid;

    private DlgPID_POS() {
        super(ScreenManager.getParent(), "Stock Detail PID");
        init();
    }

    /**
     * Synchronized lazy creation; the new instance is registered as an InstanceMgr observer only
     * when it is first created, so each instance is registered once.
     */
    public static synchronized DlgPID_POS getInstance() {
        if (singleton == null) {
            singleton = new DlgPID_POS();
            InstanceMgr.getInstance().addObserver(singleton);
        }
        return singleton;
    }

    private void initComponents() {

        jCboWh1 = new JCboWh();
        jPanel1 = new JPanel();
        jLabel7 = new JLabel();
        jScrollPane1 = new JScrollPane();
        bPOSTable1 = new BPOSTable();
        btnPOSCancel = new BPOSBtn();
        btnPosOK = new BPOSBtn();
        jLabel8 = new JLabel();
        jLabel9 = new JLabel();
        txtPid = new BPOSTxtField();

        setDefaultCloseOperation(WindowConstants.DISPOSE_ON_CLOSE);
        jPanel1.setBackground(new java.awt.Color(254, 254, 254));

        jLabel7.setFont(new java.awt.Font("Dialog", 1, 14)); // NOI18N
        jLabel7.setText("Nama Item");

        bPOSTable1.setHeaderBackground(CustomColor.getColorFFA300());
        bPOSTable1.setHeightHeader(40);
        bPOSTable1.setRowHeaderVisible(false);
        bPOSTable1.setHeaderFont(CustomColor.getFontHeaderTabel());
        bPOSTable1.setHeaderFontColor(Color.WHITE);
        bPOSTable1.customHeader();
        bPOSTable1.setAutoResizeMode(JTable.AUTO_RESIZE_ALL_COLUMNS);
        // Binding to dsv rather than qds lets loadStock swap the storage underneath without
        // rebinding the table.
        bPOSTable1.setDataSet(dsv);
        bPOSTable1.setEditable(false);
        bPOSTable1.setEnableDeleteAction(false);
        bPOSTable1.setEnabledAppendRow(false);
        jScrollPane1.setViewportView(bPOSTable1);

        btnPOSCancel.setText("cancel");
        btnPOSCancel.setFont(new java.awt.Font("Dialog", 1, 14)); // NOI18N
        btnPOSCancel.setPressedColor(CustomColor.getColorPressed());
        btnPOSCancel.setRollOverColor(CustomColor.getColorRollover());
        btnPOSCancel.setRolloverEnabled(true);
        btnPOSCancel.setRoundBorderColor(CustomColor.getColorRounded());
        btnPOSCancel.setRoundedCorner(true);
        btnPOSCancel.addActionListener(new java.awt.event.ActionListener() {
            @Override
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                btnPOSCancelActionPerformed(evt);
            }
        });

        btnPosOK.setText("ok");
        btnPosOK.setDefaultColor(CustomColor.getColorFFA300());
        btnPosOK.setFont(new java.awt.Font("Dialog", 1, 14)); // NOI18N
        btnPosOK.setPressedColor(CustomColor.getColorPressed());
        btnPosOK.setRollOverColor(CustomColor.getColorRollover());
        btnPosOK.setRolloverEnabled(true);
        btnPosOK.setRoundBorderColor(CustomColor.getColorRounded());
        btnPosOK.setRoundedCorner(true);
        btnPosOK.addActionListener(new java.awt.event.ActionListener() {
            @Override
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                btnPosOKActionPerformed(evt);
            }
        });

        jLabel8.setFont(new java.awt.Font("Dialog", 1, 14)); // NOI18N

        jLabel9.setFont(new java.awt.Font("Dialog", 1, 14)); // NOI18N
        jLabel9.setHorizontalAlignment(SwingConstants.LEFT);
        jLabel9.setText("Cari PID (F1)");

        txtPid.setFont(new java.awt.Font("Dialog", 1, 14)); // NOI18N
        txtPid.addActionListener(new java.awt.event.ActionListener() {
            @Override
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                txtPidActionPerformed(evt);
            }
        });
        txtPid.addKeyListener(new java.awt.event.KeyAdapter() {
            @Override
            public void keyReleased(java.awt.event.KeyEvent evt) {
                txtPidKeyReleased(evt);
            }
        });

        GroupLayout jPanel1Layout = new GroupLayout(jPanel1);
        jPanel1.setLayout(jPanel1Layout);
        jPanel1Layout.setHorizontalGroup(
            jPanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(jPanel1Layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(jPanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addGroup(GroupLayout.Alignment.TRAILING, jPanel1Layout.createSequentialGroup()
                        .addGap(0, 0, Short.MAX_VALUE)
                        .addComponent(btnPOSCancel, GroupLayout.PREFERRED_SIZE, 140, GroupLayout.PREFERRED_SIZE)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(btnPosOK, GroupLayout.PREFERRED_SIZE, 140, GroupLayout.PREFERRED_SIZE))
                    .addGroup(jPanel1Layout.createSequentialGroup()
                        .addComponent(jLabel7)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(jLabel8, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
                    .addComponent(jScrollPane1, GroupLayout.DEFAULT_SIZE, 496, Short.MAX_VALUE)
                    .addGroup(jPanel1Layout.createSequentialGroup()
                        .addComponent(jLabel9, GroupLayout.PREFERRED_SIZE, 92, GroupLayout.PREFERRED_SIZE)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(txtPid, GroupLayout.PREFERRED_SIZE, 266, GroupLayout.PREFERRED_SIZE)
                        .addGap(0, 0, Short.MAX_VALUE)))
                .addContainerGap())
        );
        jPanel1Layout.setVerticalGroup(
            jPanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(jPanel1Layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(jPanel1Layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(jLabel7, GroupLayout.PREFERRED_SIZE, 29, GroupLayout.PREFERRED_SIZE)
                    .addComponent(jLabel8, GroupLayout.PREFERRED_SIZE, 29, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
                .addGroup(jPanel1Layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(txtPid, GroupLayout.PREFERRED_SIZE, 30, GroupLayout.PREFERRED_SIZE)
                    .addComponent(jLabel9, GroupLayout.PREFERRED_SIZE, 30, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(jScrollPane1, GroupLayout.DEFAULT_SIZE, 194, Short.MAX_VALUE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(jPanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addComponent(btnPosOK, GroupLayout.Alignment.TRAILING, GroupLayout.PREFERRED_SIZE, 35, GroupLayout.PREFERRED_SIZE)
                    .addComponent(btnPOSCancel, GroupLayout.Alignment.TRAILING, GroupLayout.PREFERRED_SIZE, 35, GroupLayout.PREFERRED_SIZE))
                .addContainerGap())
        );

        GroupLayout layout = new GroupLayout(getContentPane());
        getContentPane().setLayout(layout);
        layout.setHorizontalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addComponent(jPanel1, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
        );
        layout.setVerticalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addComponent(jPanel1, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
        );

        pack();
    }

    private void btnPOSCancelActionPerformed(java.awt.event.ActionEvent evt) {
        Cancel();
    }

    /**
     * Returns the PID of the current row in dsv as both the selected ID and the selected object.
     * When the list is empty or the row has no PID, an error is shown and the dialog stays open.
     */
    private void btnPosOKActionPerformed(java.awt.event.ActionEvent evt) {
        String pid = dsv.getString("pid");
        if (pid != null && pid.length() > 0) {
            setSelectedID(dsv.getString("pid"));
            setSelectedObject(dsv.getString("pid"));
            OK();
        } else {
            new DlgError("Tidak ada pid yang dipilih!");
        }
    }

    private void txtPidActionPerformed(java.awt.event.ActionEvent evt) {

    }

    /**
     * Searching runs on Enter key release; the action listener above does nothing.
     */
    private void txtPidKeyReleased(java.awt.event.KeyEvent evt) {
        if (evt.getKeyCode() == KeyEvent.VK_ENTER) {
            loadStock();
        }
    }

    private void init() {
        initComponents();
        initfirst();
        ScreenManager.setCenter(this);
    }

    /**
     * Marks OK as the default button, styles the table, and replaces the labels with versions that
     * show the shortcut keys.
     */
    private void initfirst() {
        new CustomColor().setdefaultButton(btnPosOK, true);
        new CustomColor().setdefaultButton(btnPOSCancel, false);
        new CustomColor().setDefaultBA(bPOSTable1);
        btnPosOK.setText(CustomColor.getCustomTextColor3("OK", "(F12)"));
        btnPOSCancel.setText(CustomColor.getCustomTextColor("CANCEL", "(ESC)"));
        jLabel9.setText(CustomColor.getCustomTextColor("Cari PID", "(F1)"));

    }

    /**
     * F1 selects the search text and moves focus there so a new PID can be typed over it.
     */
    @Override
    protected void f1Action() {
        super.f12Action();
        txtPid.selectAll();
        txtPid.requestFocus();
    }

    /**
     * F12 clicks OK, so the selection check in btnPosOKActionPerformed always runs.
     */
    @Override
    protected void f12Action() {
        super.f12Action();
        btnPosOK.doClick();
    }

    /**
     * F5 re-runs the query with the current search text and warehouse.
     */
    @Override
    protected void f5Action() {
        super.f5Action();
        loadStock();
    }

    public String getItemid() {
        return itemid;
    }

    public void setItemid(String itemid) {
        this.itemid = itemid;
    }

    private void setitemdesc() {
        jLabel8.setText(ItemList.getInstance().getItemDesc(itemid));
    }

    /**
     * Only a visible call with a non-empty item refreshes the description, clears the search and
     * reloads the list. Showing with no item, or hiding, leaves the previous rows in place.
     */
    @Override
    public void setVisible(boolean visible) {
        if (itemid != null && !itemid.isEmpty() && !itemid.equalsIgnoreCase("") && visible) {
            setitemdesc();
            txtPid.setText(null);
            loadStock();
        }
        super.setVisible(visible);
    }

    /**
     * Builds the stock query for the current item: rows with qty above zero, joined to item and
     * warehouse, sorted by PID. The warehouse condition is added only when the combo has a key
     * value, and the PID condition only when the search text is non-empty. For example, with
     * search "ab" and no warehouse chosen, the filter holds the item match, qty>0 and a
     * JBSQL.filterUpperLike condition on s.pid built from "ab".
     */
    private void loadStock() {
        StringBuffer sql = new StringBuffer();
        StringBuffer filter = new StringBuffer();

        // fqty1desc turns the raw quantity into the Qty text shown for each row; the column
        // aliases are the names initTable looks up.
        sql.append("SELECT s.pid as PID, fqty1desc(s.itemid, s.qty) as Qty,whname as Gudang ")
                .append("FROM stock s ")
                .append("JOIN item i ON s.itemid=i.itemid ")
                .append("JOIN wh ON s.whid=wh.whid ");

        if (jCboWh1.getKeyValue() != null) {
            JBSQL.ANDFilterCombo(filter, "s.whid", jCboWh1);
        }
        JBSQL.ANDFilter(filter, "s.itemid = " + BHelp.QuoteSingle(itemid));
        JBSQL.ANDFilter(filter, "s.qty>0");
        String pid = txtPid.getText();
        if (pid != null && pid.length() > 0) {
            JBSQL.ANDFilter(filter, JBSQL.filterUpperLike("s.pid", pid));
        }

        JBSQL.setWHERE(sql, filter);
        JBSQL.setORDERBY(sql, "pid asc");
                
        // The query must be closed before a new QueryDescriptor is set on it; it is then reopened
        // below.
        if (qds.isOpen()) {
            qds.close();
        }
        qds.setQuery(new QueryDescriptor(BDM.getDefault().getDatabase(), sql.toString()));
        qds.open();
        // Captions and widths are set after open, because the columns exist only once the query
        // has run.
        initTable();
        // dsv is closed and re-pointed at the new storage so the table shows the fresh rows.
        dsv.close();
        dsv.setStorageDataSet(qds.getStorageDataSet());
        dsv.open();
    }

    /**
     * Gives the result columns their captions and width 8, and makes pid and qty read-only so the
     * table cannot change them.
     */
    private void initTable() {
        qds.getColumn("pid").setEditable(false);
        qds.getColumn("pid").setCaption("PID");
        qds.getColumn("qty").setCaption("Qty");
        qds.getColumn("gudang").setCaption("Gudang");

        qds.getColumn("pid").setWidth(8);
        qds.getColumn("qty").setEditable(false);
        qds.getColumn("qty").setWidth(8);
        qds.getColumn("gudang").setWidth(8);

    }

    /**
     * Dropping the reference makes the next getInstance build and register a new dialog; this
     * instance stays in memory only as long as other code still holds it.
     */
    @Override
    public void doUpdate() {
        singleton = null;
    }

}
