/*
 * Shows a dialog that lists deliveries not yet marked as picked and copies the deliveries the user
 * ticks into the detail rows of a picking transaction. The caller hands the dialog a PickTrans,
 * then shows it; every time it becomes visible, or on refresh or F5, the delivery query is rebuilt
 * from the filter widgets and reloaded. The query feeds a QueryDataSet whose storage is shared
 * with a DataSetView, and the grid is bound to that view, so ticks made in the grid land in the
 * same rows that OK later searches. On OK, each ticked delivery becomes one new detail row with
 * the next detail number, and then the dialog closes through the base class.
 */
package com.galdenix.bee.pick.ui.dlg;

import com.galdenix.bee.pick.bl.PickTrans;
import com.galdenix.bee.ui.ScreenManager;
import com.galdenix.bee.ui.UIMgr;
import com.galdenix.bee.ui.myswing.BtnCancel;
import com.galdenix.bee.ui.myswing.BtnOK;
import com.galdenix.bee.ui.myswing.BtnRefresh;
import com.galdenix.bee.ui.myswing.JBOSPeriode;
import com.galdenix.bee.ui.myswing.JCboBPGrp;
import com.galdenix.bee.ui.myswing.JCboBranch;
import com.galdenix.bee.ui.myswing.JFormBackgroundPanel;
import com.galdenix.bee.ui.myswing.PikCust;
import com.galdenix.lib.dbswing.JBDialog;
import com.galdenix.lib.dbswing.JBdbTable;
import com.galdenix.lib.dx.BDM;
import com.galdenix.lib.dx.JBSQL;
import com.borland.dx.dataset.Column;
import com.borland.dx.dataset.DataRow;
import com.borland.dx.dataset.DataSet;
import com.borland.dx.dataset.DataSetView;
import com.borland.dx.dataset.Locate;
import com.borland.dx.dataset.MetaDataUpdate;
import com.borland.dx.sql.dataset.QueryDataSet;
import com.borland.dx.sql.dataset.QueryDescriptor;

import java.awt.Color;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.BorderFactory;
import javax.swing.GroupLayout;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.LayoutStyle;
import javax.swing.SwingConstants;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * <p>Title: DlgPickingDeli.java</p>
 *
 * <p>Description: Detail Picking Manual</p>
 *
 */
public class DlgPickingDeli extends JBDialog<Object> {

    private static Logger logger = LoggerFactory.getLogger(DlgPickingDeli.class);
    /**
     * One lazily created instance handed out by getInstance, so the filters and grid are reused
     * between openings; the public constructors can still make other instances.
     */
    private static DlgPickingDeli singleton;
    /**
     * Holds the query result; it is closed and reopened with a new query on every reload.
     */
    private QueryDataSet qds = new QueryDataSet();
    /**
     * View over the query's storage, bound to the grid at construction time and re-pointed at the
     * fresh storage after each reload, so OK reads the rows the user actually ticked.
     */
    private DataSetView dsv = new DataSetView();
    /**
     * Target transaction for OK; when it is null, OK adds nothing and only closes the dialog.
     */
    private PickTrans pickTrans;

    /**
     * Uses the screen manager's current parent frame as owner.
     */
    public DlgPickingDeli() {
        this(ScreenManager.getParent());
    }

    public DlgPickingDeli(Frame parent) {
        super(parent, "Daftar Pengiriman non Picking");
        initComponents();
        init();
    }

    private void init() {
        ScreenManager.setCenter(this);
        setTopFocusComponent(jBdbTable1);
    }

    /**
     * Synchronized so two threads calling at once cannot both see null and build two dialogs;
     * later calls return the same object.
     */
    public static synchronized DlgPickingDeli getInstance() {
        if (null == singleton) {
            singleton = new DlgPickingDeli();
        }
        return singleton;
    }

    public PickTrans getPickTrans() {
        return pickTrans;
    }

    public void setPickTrans(PickTrans pickTrans) {
        this.pickTrans = pickTrans;
    }

    /**
     * Override of the base dialog's f5Action hook, so F5 behaves exactly like the refresh button.
     */
    protected void f5Action() {
        doLoad();
    }

    /**
     * Must run after qds is open, because the columns only exist once the query has been executed;
     * it makes every column read-only and then reopens just the tick column, so the grid lets the
     * user change nothing but the selection.
     */
    private void initTable() {
        int columnCount = qds.getColumnCount();

        for (int i = 0; i < columnCount; i++) {
            qds.getColumn(i).setEditable(false);
        }

        Column col;

        // The name must match the alias given to the CAST in the SQL built by refresh; if that
        // alias changes, getColumn here and the lookups in OK stop finding it.
        col = qds.getColumn("check");
        col.setEditable(true);
        col.setCaption("Pilih");
        col.setWidth(5);

        col = qds.getColumn("delidate");
        col.setCaption("Tanggal");
        col.setWidth(9);

        col = qds.getColumn("delino");
        col.setCaption("Pengiriman#");
        col.setWidth(12);
        
        col = qds.getColumn("bpname");
        col.setCaption("Customer");
        col.setWidth(14);
        
        col = qds.getColumn("branchname");
        col.setCaption("Cabang");
        col.setWidth(12);
        
    }

    /**
     * Builds the SQL text, swaps it into qds and reconnects the view; any failure is thrown to
     * doLoad, which reports it.
     */
    private void refresh() throws Exception {
        // Every row starts with a false "check" value, so ticks from a previous load are discarded
        // on reload; the SQL has no WHERE yet, it is added from the filter built below.
        StringBuffer sql = new StringBuffer("SELECT CAST(false AS BOOLEAN) "
                + "AS check, delidate, delino, bp.bpname, br.branchname "
                + "FROM deli d "
                + "JOIN bp ON d.custid=bp.bpid "
                + "LEFT JOIN bpgrp bg ON bp.bpgrpid=bg.bpgrpid "
                + "LEFT JOIN branch br ON d.branchid=br.branchid");
        StringBuffer filter = new StringBuffer();

        // Each helper adds one condition to the filter, joined with AND, based on the current
        // value of its widget; the widget names suggest an empty one adds nothing, but that
        // depends on JBSQL.
        JBSQL.ANDFilterPeriode(filter, "delidate", jBOSPeriode1);
        JBSQL.ANDFilterCombo(filter, "bp.bpgrpid", jCboBPGrp1);
        JBSQL.ANDFilterPicker(filter, "custid", pikCust1);
        JBSQL.ANDFilterCombo(filter, "d.branchid", jCboBranch1);
        // Always appended, so only deliveries whose picked flag is false are ever listed, whatever
        // the other filters are set to.
        JBSQL.ANDFilter(filter, "d.picked=FALSE");

        JBSQL.setWHERE(sql, filter);
        // Sorting by date and then number gives a stable order, which is also the order OK walks
        // the ticked rows and so the order of the new detail numbers.
        JBSQL.setORDERBY(sql, "delidate, delino");
                
        // The old query has to be closed before a new QueryDescriptor is set and opened.
        if (qds.isOpen()) {
            qds.close();
        }
                
        qds.setMetaDataUpdate(MetaDataUpdate.NONE);
        qds.setQuery(new QueryDescriptor(BDM.getDefault().getDatabase(), sql.toString()));
        qds.open();
        // Makes delino the row identifier of the result, so each delivery number is expected to
        // appear once.
        qds.setRowId("delino", true);  
        initTable();
                
        // The view still points at the previous storage; closing it before re-pointing avoids
        // keeping a stale open view on the old rows.
        if (dsv.isOpen()) {
            dsv.close();
        }
                
        dsv.setStorageDataSet(qds.getStorageDataSet());
        dsv.open();             
    }

    /**
     * Shows a busy cursor while loading and puts focus on the grid when done; on any exception the
     * error dialog is shown with the logger, and the finally block restores the cursor in both
     * cases.
     */
    public void doLoad() {
        try {
            ScreenManager.setCursorThinking(this);
            refresh();
            jBdbTable1.requestFocus();
        } catch (Exception ex) {
            UIMgr.showErrorDialog("Gagal Load Data", ex, this, logger);
        } finally {
            ScreenManager.setCursorDefault(this);
        }
    }

    @Override
    protected void OK() {
        // With no transaction set, the dialog simply closes through super.OK.
        if (null != pickTrans) {
            try {
                DataSet ds = pickTrans.getDataSetDetail();
                // Bypass is switched on and dataset events off before rows are added, and the
                // finally block turns both back after; if adding a row throws, the flags are still
                // restored, but the exception leaves OK before super.OK runs, so the dialog stays
                // open.
                pickTrans.setBypass(true);
                pickTrans.enableDataSetEvents(false);

                // add a detail row for every checked delivery
                DataRow locateRow = new DataRow(dsv, "check");
                locateRow.setBoolean("check", true);

                // The first locate call positions the view on a row with check true; only if one
                // exists does the master number get read and rows get added, and the loop then
                // keeps calling locate with Locate.NEXT to move on through the further
                // matches until none is found.
                if (dsv.locate(locateRow, Locate.FIRST)) {
                    // Read once from the current master row, so every added detail row belongs to
                    // the same picking number.
                    String pickNo = pickTrans.getDataSetMaster().getString("pickno");
                    DataRow dr = new DataRow(ds);

                    dr.setString("pickno", pickNo);
                    // The detail number is the detail row count plus one at the time of adding,
                    // e.g. with 2 existing rows the first ticked delivery gets 3, and since addRow
                    // grows the count, the next one gets 4.
                    dr.setShort("pickdno", (short) (ds.getRowCount() + 1));
                    // dsv is positioned on the located row, so this reads the delivery number of
                    // the ticked row just found.
                    dr.setString("delino", dsv.getString("delino"));
                    ds.addRow(dr);

                    // Same steps as above for every further ticked row; the detail number is
                    // recomputed each pass from the grown row count.
                    while (dsv.locate(locateRow, Locate.NEXT)) {
                        dr = new DataRow(ds);
                        dr.setString("pickno", pickNo);
                        dr.setShort("pickdno", (short) (ds.getRowCount() + 1));
                        dr.setString("delino", dsv.getString("delino"));
                        ds.addRow(dr);
                    }
                }
            } finally {
                pickTrans.enableDataSetEvents(true);
                pickTrans.setBypass(false);
            }
        }
        // Reached whether or not pickTrans was set, and only after the detail rows were added.
        super.OK();
    }

    /**
     * Reloads before the dialog is shown so each opening reflects the current filters and the
     * current picked state of deliveries, with all ticks cleared; hiding does not reload.
     */
    @Override
    public void setVisible(boolean visible) {
        if (visible) {
            doLoad();
        }
        super.setVisible(visible);
    }

    // Variables declaration - do not modify
    private BtnCancel btnCancel1;
    private BtnOK btnOK1;
    private BtnRefresh btnRefresh1;
    private JBOSPeriode jBOSPeriode1;
    /**
     * The grid that shows dsv; it receives focus after load and is the top focus component.
     */
    private JBdbTable jBdbTable1;
    private JCboBPGrp jCboBPGrp1;
    private JCboBranch jCboBranch1;
    private JFormBackgroundPanel jFormBackgroundPanel1;
    private JPanel jPanel1;
    private JScrollPane jScrollPane1;
    private JLabel labelCabang;
    private JLabel labelCustomer;
    private JLabel labelGrup;
    private JLabel labelPeriode;
    private JPanel panelButton;
    private JPanel panelFilter;
    private PikCust pikCust1;
    // End of variables declaration
    private void initComponents() {

        // Builds the widgets, wires the three buttons to their handlers and lays them out: the
        // filter panel on top, the grid in the middle and the button bar at the bottom.
        jFormBackgroundPanel1 = new JFormBackgroundPanel();
        panelFilter = new JPanel();
        labelPeriode = new JLabel();
        jBOSPeriode1 = new JBOSPeriode();
        labelGrup = new JLabel();
        jCboBPGrp1 = new JCboBPGrp();
        labelCustomer = new JLabel();
        pikCust1 = new PikCust();
        labelCabang = new JLabel();
        jCboBranch1 = new JCboBranch();
        jPanel1 = new JPanel();
        btnRefresh1 = new BtnRefresh();
        jScrollPane1 = new JScrollPane();
        jBdbTable1 = new JBdbTable();
        panelButton = new JPanel();
        btnCancel1 = new BtnCancel();
        btnOK1 = new BtnOK();

        // Closing the window disposes it; getInstance still holds the same object, which is shown
        // again on the next request.
        setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);

        panelFilter.setBorder(BorderFactory.createTitledBorder(BorderFactory.createLineBorder(new Color(255, 255, 255)), "Filter"));
        panelFilter.setOpaque(false);

        labelPeriode.setHorizontalAlignment(SwingConstants.RIGHT);
        labelPeriode.setText("Periode:");

        jBOSPeriode1.setFont(new Font("Bitstream Vera Sans", 0, 11));
        jBOSPeriode1.setPeriodCheck(false);

        labelGrup.setText("Grup Customer:");

        labelCustomer.setText("Customer:");

        pikCust1.setFont(new Font("Bitstream Vera Sans", 0, 11));
        pikCust1.setOpaque(false);

        labelCabang.setText("Cabang:");

        jPanel1.setOpaque(false);

        // Refresh rebuilds the query from the current filters through doLoad.
        btnRefresh1.addActionListener(new ActionListener() {

            public void actionPerformed(ActionEvent evt) {
                btnRefresh1ActionPerformed(evt);
            }
        });

        GroupLayout jPanel1Layout = new GroupLayout(jPanel1);
        jPanel1.setLayout(jPanel1Layout);
        jPanel1Layout.setHorizontalGroup(
            jPanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(GroupLayout.Alignment.TRAILING, jPanel1Layout.createSequentialGroup()
                .addGap(0, 25, Short.MAX_VALUE)
                .addComponent(btnRefresh1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
        );
        jPanel1Layout.setVerticalGroup(
            jPanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(jPanel1Layout.createSequentialGroup()
                .addComponent(btnRefresh1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addGap(0, 76, Short.MAX_VALUE))
        );

        GroupLayout panelFilterLayout = new GroupLayout(panelFilter);
        panelFilter.setLayout(panelFilterLayout);
        panelFilterLayout.setHorizontalGroup(
            panelFilterLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(panelFilterLayout.createSequentialGroup()
                .addGap(12, 12, 12)
                .addGroup(panelFilterLayout.createParallelGroup(GroupLayout.Alignment.TRAILING)
                    .addComponent(labelCabang)
                    .addComponent(labelCustomer)
                    .addComponent(labelGrup)
                    .addComponent(labelPeriode))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(panelFilterLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addComponent(jBOSPeriode1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .addComponent(jCboBPGrp1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .addComponent(pikCust1, GroupLayout.PREFERRED_SIZE, 291, GroupLayout.PREFERRED_SIZE)
                    .addComponent(jCboBranch1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED, 72, Short.MAX_VALUE)
                .addComponent(jPanel1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addContainerGap())
        );
        panelFilterLayout.setVerticalGroup(
            panelFilterLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(panelFilterLayout.createSequentialGroup()
                .addGroup(panelFilterLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addGroup(panelFilterLayout.createSequentialGroup()
                        .addGroup(panelFilterLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                            .addComponent(jBOSPeriode1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                            .addComponent(labelPeriode))
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addGroup(panelFilterLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                            .addComponent(jCboBPGrp1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                            .addComponent(labelGrup))
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addGroup(panelFilterLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                            .addComponent(labelCustomer)
                            .addComponent(pikCust1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addGroup(panelFilterLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                            .addComponent(labelCabang)
                            .addComponent(jCboBranch1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)))
                    .addComponent(jPanel1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );

        // The grid is bound to the view before any data exists; refresh later opens the view on
        // real rows.
        jBdbTable1.setAppendFocusColumn(0);
        jBdbTable1.setDataSet(dsv);
        // Deleting and appending rows are turned off, so the list always mirrors the query and the
        // user can only tick rows.
        jBdbTable1.setEnableDeleteAction(false);
        jBdbTable1.setEnabledAppendRow(false);
        jScrollPane1.setViewportView(jBdbTable1);

        panelButton.setOpaque(false);
        panelButton.setLayout(new FlowLayout(FlowLayout.RIGHT, 5, 0));

        // Cancel goes through the base dialog without touching the transaction.
        btnCancel1.addActionListener(new ActionListener() {

            public void actionPerformed(ActionEvent evt) {
                btnCancel1ActionPerformed(evt);
            }
        });
        panelButton.add(btnCancel1);

        // OK goes through the overridden OK, which copies the ticked deliveries before closing.
        btnOK1.addActionListener(new ActionListener() {

            public void actionPerformed(ActionEvent evt) {
                btnOK1ActionPerformed(evt);
            }
        });
        panelButton.add(btnOK1);

        GroupLayout jFormBackgroundPanel1Layout = new GroupLayout(jFormBackgroundPanel1);
        jFormBackgroundPanel1.setLayout(jFormBackgroundPanel1Layout);
        jFormBackgroundPanel1Layout.setHorizontalGroup(
            jFormBackgroundPanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(jFormBackgroundPanel1Layout.createSequentialGroup()
                .addGap(5, 5, 5)
                .addGroup(jFormBackgroundPanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addComponent(panelFilter, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .addComponent(jScrollPane1)
                    .addComponent(panelButton, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
                .addGap(5, 5, 5))
        );
        jFormBackgroundPanel1Layout.setVerticalGroup(
            jFormBackgroundPanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(jFormBackgroundPanel1Layout.createSequentialGroup()
                .addGap(5, 5, 5)
                .addComponent(panelFilter, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addGap(5, 5, 5)
                .addComponent(jScrollPane1, GroupLayout.DEFAULT_SIZE, 212, Short.MAX_VALUE)
                .addGap(5, 5, 5)
                .addComponent(panelButton, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addGap(5, 5, 5))
        );

        GroupLayout layout = new GroupLayout(getContentPane());
        getContentPane().setLayout(layout);
        layout.setHorizontalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addContainerGap()
                .addComponent(jFormBackgroundPanel1, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                .addContainerGap())
        );
        layout.setVerticalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addContainerGap()
                .addComponent(jFormBackgroundPanel1, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                .addContainerGap())
        );

        // Sizes the dialog to the preferred sizes set above before init centers it on screen.
        pack();
    }

    /**
     * Same reload as the F5 key, rebuilding the query from the current filter values.
     */
    private void btnRefresh1ActionPerformed(ActionEvent evt) {
        doLoad();
    }

    /**
     * Leaves pickTrans unchanged; ticks are lost because the next showing reloads the grid.
     */
    private void btnCancel1ActionPerformed(ActionEvent evt) {
        Cancel();
    }

    /**
     * Routes to the overridden OK so ticked deliveries are added before the dialog closes.
     */
    private void btnOK1ActionPerformed(ActionEvent evt) {
        OK();
    }
    
}
