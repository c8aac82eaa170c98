/*
 * Internal frame that shows point quantities summed per poinmodul for the customers matching a
 * filter, with the individual poind rows of the chosen poinmodul underneath. refresh runs the
 * summary query into qds, which dsv exposes to the top table, and LoadDetailPoin runs the detail
 * query into qdsPoin, which dsvPoin exposes to the bottom table. Load chains the two and reads the
 * first summary row's poinmodul. After that, each navigation on dsv goes through
 * PoinNavigationListener, which reloads the detail and copies the row's total into lblTotal. The
 * constructor builds the widgets, attaches the listener and presets the customer picker before the
 * first Load, and the toolbar's refresh button reruns Load.
 */
package com.galdenix.bee.poincore.ui;

import com.galdenix.bee.bl.Reg;
import com.galdenix.bee.ui.ScreenManager;
import com.galdenix.bee.ui.myswing.InternalFrameTrans;
import com.galdenix.bee.ui.myswing.JFormLabel;
import com.galdenix.bee.ui.myswing.PikBP;
import com.galdenix.bee.ui.res.LocaleInstance;
import com.galdenix.lib.BHelp;
import com.galdenix.lib.BUtil;
import com.galdenix.lib.abstraction.BUIResources;
import com.galdenix.lib.dbswing.JBStatusbar;
import com.galdenix.lib.dbswing.JBToolbar;
import com.galdenix.lib.dbswing.JBToolbarEvent;
import com.galdenix.lib.dbswing.JBToolbarListener;
import com.galdenix.lib.dbswing.JBdbTable;
import com.galdenix.lib.dbswing.JBdbTextField;
import com.galdenix.lib.dx.BDM;
import com.galdenix.lib.dx.JBSQL;
import com.borland.dbswing.JdbLabel;
import com.borland.dx.dataset.DataSetView;
import com.borland.dx.dataset.NavigationEvent;
import com.borland.dx.dataset.NavigationListener;
import com.borland.dx.sql.dataset.QueryDataSet;
import com.borland.dx.sql.dataset.QueryDescriptor;

import java.awt.Color;

import javax.swing.BorderFactory;
import javax.swing.GroupLayout;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JSplitPane;
import javax.swing.LayoutStyle;
import javax.swing.SwingConstants;

public class FrmCekPoinOld extends InternalFrameTrans {

    /**
     * Summary result set with one row per poinmodul: column 0 is poinmodul and column 1 is the
     * summed qtypoin aliased Total. It is reopened with a new query on every refresh.
     */
    private QueryDataSet qds = new QueryDataSet();
    /**
     * Detail result set holding every poind column for one poinmodul. It is replaced on each
     * LoadDetailPoin call.
     */
    private QueryDataSet qdsPoin = new QueryDataSet();
    /**
     * View over qds's storage that the top table is bound to; its navigation events drive the
     * detail reload and the total label.
     */
    private DataSetView dsv = new DataSetView();
    /**
     * View over qdsPoin's storage that the bottom table is bound to.
     */
    private DataSetView dsvPoin = new DataSetView();
    private boolean doRefresh = false;
    private LocaleInstance l = LocaleInstance.getInstance();
    private JBdbTextField TxtAddress;
    private JBdbTextField TxtNama;
    private JBStatusbar jBStatusbar1;
    private JBToolbar jBToolbar1;
    private JBdbTable jBdbTable1;
    private JBdbTable jBdbTable2;
    private JFormLabel jFormLabel1;
    private JLabel jLabel1;
    private JLabel jLabel2;
    private JLabel jLabel3;
    private JLabel jLabel4;
    private JPanel jPanel1;
    private JPanel jPanel2;
    private JScrollPane jScrollPane1;
    private JScrollPane jScrollPane2;
    private JSplitPane jSplitPane1;
    private JdbLabel lblTotal;
    private PikBP pikBP1;

    /**
     * The widgets must exist before the listener and picker setup touch them, and the picker
     * default must be set before Load, because refresh reads it as a filter; the listener is
     * attached first so navigation on dsv during loading already reaches it.
     */
    public FrmCekPoinOld() {
        initComponents();
        initListener();
        initForm();        
        Load();
        jBdbTable1.requestFocus();
    }

    /**
     * Hides the picker's clear control and preselects the business partner stored in the registry
     * under VENDOR_DEFAULT, so the first query is already limited to that customer through the
     * poin.custid filter.
     */
    private void initForm() {
        pikBP1.setVisibleClear(false);
        pikBP1.setKeyValue(Reg.getInstance().getValueString("VENDOR_DEFAULT"));
    }

    private void initListener() {
        if (null != dsv) {
            dsv.addNavigationListener(new FrmCekPoinOld.PoinNavigationListener());
        }
    }

    /**
     * Must run after qds.open, since the columns only exist once the query has executed. All
     * columns are first disabled through BUtil, then the two SELECT columns (poinmodul, Total) get
     * their captions and are made read-only.
     */
    public void initTable() {
        BUtil.setEnabledAllColumnDataSet(qds, false);
        qds.getColumn(0).setCaption("Poin Modul");
        qds.getColumn(0).setEditable(false);
        qds.getColumn(0).setWidth(17);

        qds.getColumn(1).setCaption("Qty Poin");
        qds.getColumn(1).setEditable(false);
        qds.getColumn(1).setWidth(17);

    }

    /**
     * The query behind qdsPoin is SELECT *, so the order of poind's own columns decides which
     * caption lands on which column; eight columns are addressed, indexes 0 through 7.
     */
    public void initTablePoin() {
        BUtil.setEnabledAllColumnDataSet(qdsPoin, false);
        qdsPoin.getColumn(0).setCaption("Poin No");
        qdsPoin.getColumn(0).setEditable(false);
        qdsPoin.getColumn(0).setWidth(17);

        qdsPoin.getColumn(1).setCaption("Poindno");
        qdsPoin.getColumn(1).setEditable(false);
        qdsPoin.getColumn(1).setWidth(17);

        qdsPoin.getColumn(2).setCaption("Poin Code");
        qdsPoin.getColumn(2).setEditable(false);
        qdsPoin.getColumn(2).setWidth(19);

        qdsPoin.getColumn(3).setCaption("Poin Name");
        qdsPoin.getColumn(3).setEditable(false);
        qdsPoin.getColumn(3).setWidth(10);

        qdsPoin.getColumn(4).setCaption("Qty Poin");
        qdsPoin.getColumn(4).setEditable(false);
        qdsPoin.getColumn(4).setWidth(14);

        qdsPoin.getColumn(5).setCaption("Expaired");
        qdsPoin.getColumn(5).setEditable(false);
        qdsPoin.getColumn(5).setWidth(14);

        qdsPoin.getColumn(6).setCaption("Poin Modul");
        qdsPoin.getColumn(6).setEditable(false);
        qdsPoin.getColumn(6).setWidth(14);

        qdsPoin.getColumn(7).setCaption("Poin Date");
        qdsPoin.getColumn(7).setEditable(false);
        qdsPoin.getColumn(7).setWidth(14);


    }

    /**
     * Builds the summary SQL from the three filter widgets, reopens qds and rebinds dsv to it. The
     * filters are ANDed, so with a customer picked and "ab" typed as the name, only that
     * customer's rows count, and only if the uppercased bpname contains "AB".
     */
    public void refresh() {
        StringBuffer sql = new StringBuffer("SELECT  Distinct poinmodul, SUM(qtypoin) as Total "
                + "FROM poind "
                + "JOIN poin ON poind.poinno = poin.poinno "
                + "JOIN bp ON poin.custid = bp.bpid");
        StringBuffer filter = new StringBuffer();
        // Adds the poin.custid condition taken from the picker's current key.
        JBSQL.ANDFilterPicker(filter, "poin.custid", pikBP1);
        // single quotes are doubled so the typed text stays inside the SQL literal
        if (TxtNama.getText() != null) {
            JBSQL.ANDFilter(filter, "upper(bp.bpname) like upper('%" + TxtNama.getText().replace("'", "''") + "%') ");
        }
        // Same pattern as the name filter but on addr.addr: typing "jl" adds upper(addr.addr) like
        // upper('%jl%'). An empty field still adds a '%%' pattern, which matches every non-null
        // value.
        if (TxtAddress.getText() != null) {
            JBSQL.ANDFilter(filter, "EXISTS (SELECT 1 FROM addr WHERE addr.bpid = bp.bpid AND upper(addr.addr) like upper('%" + TxtAddress.getText().replace("'", "''") + "%')) ");
        }
        // WHERE is attached before GROUP BY so the clauses end up in valid order; grouping by
        // poind.poinmodul yields one summed row per module.
        JBSQL.setWHERE(sql, filter);
        JBSQL.setGROUPBY(sql, "poind.poinmodul");

        // Echoes the final SQL text to standard output on every refresh.
        System.out.println(sql);
        // The open dataset is closed before its query descriptor is replaced, then reopened so the
        // new SQL runs against the default BDM database.
        if (qds.isOpen()) {
            qds.close();
        }
        qds.setQuery(new QueryDescriptor(BDM.getDefault().getDatabase(), sql.toString()));
        qds.open();
        initTable();
        // dsv is closed and pointed at the freshly opened storage so the top table shows the new
        // result; reopening it positions it on the first summary row.
        dsv.close();
        dsv.setStorageDataSet(qds.getStorageDataSet());
        dsv.open();

        doRefresh = false;
    }

    /**
     * Loads the poind rows whose poinmodul equals the given value, for the customers matching the
     * current filter widgets. BHelp.QuoteSingle wraps the
     * value as a SQL string literal. Called by Load for the first summary row and by the
     * navigation listener for each newly current row.
     */
    private void LoadDetailPoin(String poinmodul) {
        StringBuffer localSQL = new StringBuffer("Select poind.* FROM poind "
                + "JOIN poin ON poind.poinno = poin.poinno "
                + "JOIN bp ON poin.custid = bp.bpid");
        StringBuffer localFilter = new StringBuffer();
        JBSQL.ANDFilter(localFilter, String.format("poind.poinmodul=%s", BHelp.QuoteSingle(poinmodul)));
        JBSQL.ANDFilterPicker(localFilter, "poin.custid", pikBP1);
        if (TxtNama.getText() != null) {
            JBSQL.ANDFilter(localFilter, "upper(bp.bpname) like upper('%" + TxtNama.getText().replace("'", "''") + "%') ");
        }
        if (TxtAddress.getText() != null) {
            JBSQL.ANDFilter(localFilter, "EXISTS (SELECT 1 FROM addr WHERE addr.bpid = bp.bpid AND upper(addr.addr) like upper('%" + TxtAddress.getText().replace("'", "''") + "%')) ");
        }
        JBSQL.setWHERE(localSQL, localFilter);
        if (qdsPoin.isOpen()) {
            qdsPoin.close();
        }
        qdsPoin.setQuery(new QueryDescriptor(BDM.getDefault().getDatabase(), localSQL.toString()));
        qdsPoin.open();
        initTablePoin();
        // Unlike dsv in refresh, dsvPoin is closed only if already open, which covers the very
        // first call, when it has never been opened.
        if (dsvPoin.isOpen()) {
            dsvPoin.close();
        }
        dsvPoin.setStorageDataSet(qdsPoin.getStorageDataSet());
        dsvPoin.open();
    }

    /**
     * Runs refresh and then the detail load for whatever row dsv is on right after reopening. Any
     * exception from either step is swallowed, leaving the tables as far as they got, while the
     * finally block still restores the cursor and focus.
     */
    private void Load() {

        try {
            ScreenManager.setCursorThinking(this);
            refresh();
            // Right after refresh, dsv sits on its first row, so this reads the first poinmodul of
            // the new summary.
            LoadDetailPoin(dsv.getString("poinmodul"));
        } catch (Exception ex) {
            return;
        } finally {
            ScreenManager.setCursorDefault(this);
            jBdbTable1.requestFocus();
        }
    }

    /**
     * Creates and lays out the widgets. The tables are bound here to dsv and dsvPoin, which are
     * field initializers and therefore already exist when the constructor calls this method.
     */
    private void initComponents() {
        jBToolbar1 = new JBToolbar();
        jFormLabel1 = new JFormLabel();
        jPanel1 = new JPanel();
        jPanel2 = new JPanel();
        jLabel1 = new JLabel();
        jLabel2 = new JLabel();
        pikBP1 = new PikBP();
        jLabel4 = new JLabel();
        TxtNama = new JBdbTextField();
        TxtAddress = new JBdbTextField();
        jSplitPane1 = new JSplitPane();
        jScrollPane1 = new JScrollPane();
        jBdbTable1 = new JBdbTable();
        jScrollPane2 = new JScrollPane();
        jBdbTable2 = new JBdbTable();
        jBStatusbar1 = new JBStatusbar();
        jLabel3 = new JLabel();
        lblTotal = new JdbLabel();

        setClosable(true);
        setIconifiable(true);

        // Edit is the one action not disabled here; of all the handlers below, only refresh does
        // anything, and the edit handler is empty.
        jBToolbar1.setEnableCancel(false);
        jBToolbar1.setEnableDelete(false);
        jBToolbar1.setEnableNew(false);
        jBToolbar1.setEnableOpen(false);
        jBToolbar1.setEnablePrint(false);
        jBToolbar1.setEnableSave(false);
        jBToolbar1.setEnableVoid(false);
        jBToolbar1.addJBToolbarListener(new JBToolbarListener() {
            public void toolbarNewPerformed(JBToolbarEvent evt) {
            }
            public void toolbarOpenPerformed(JBToolbarEvent evt) {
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
            public void toolbarPrintPerformed(JBToolbarEvent evt) {
            }
            public void toolbarRefreshPerformed(JBToolbarEvent evt) {
                jBToolbar1ToolbarRefreshPerformed(evt);
            }
        });

        jFormLabel1.setText("CEK POIN");

        jPanel2.setBorder(BorderFactory.createTitledBorder(BorderFactory.createLineBorder(new java.awt.Color(255, 255, 255)), "Filter Kategori"));

        jLabel1.setText("Customer:");

        jLabel2.setText("Nama Customer:");

        // Sets the picker's column name to custid; refresh applies the picker's key to
        // poin.custid.
        pikBP1.setColumnName("custid");

        jLabel4.setText("Alamat Customer:");

        GroupLayout jPanel2Layout = new GroupLayout(jPanel2);
        jPanel2.setLayout(jPanel2Layout);
        jPanel2Layout.setHorizontalGroup(
            jPanel2Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(jPanel2Layout.createSequentialGroup()
                .addGap(7, 7, 7)
                .addGroup(jPanel2Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addComponent(jLabel1, GroupLayout.Alignment.TRAILING)
                    .addComponent(jLabel2, GroupLayout.Alignment.TRAILING)
                    .addComponent(jLabel4, GroupLayout.Alignment.TRAILING))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(jPanel2Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addGroup(jPanel2Layout.createSequentialGroup()
                        .addGroup(jPanel2Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                            .addComponent(TxtNama, GroupLayout.PREFERRED_SIZE, 180, GroupLayout.PREFERRED_SIZE)
                            .addComponent(TxtAddress, GroupLayout.PREFERRED_SIZE, 246, GroupLayout.PREFERRED_SIZE))
                        .addGap(0, 0, Short.MAX_VALUE))
                    .addComponent(pikBP1, GroupLayout.Alignment.TRAILING, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
                .addContainerGap())
        );
        jPanel2Layout.setVerticalGroup(
            jPanel2Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(jPanel2Layout.createSequentialGroup()
                .addGroup(jPanel2Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addComponent(jLabel1)
                    .addComponent(pikBP1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(jPanel2Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addComponent(jLabel2)
                    .addComponent(TxtNama, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(jPanel2Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addComponent(TxtAddress, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .addComponent(jLabel4))
                .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );

        // The split starts with the divider at 109 pixels; the navigation listener moves it to 135
        // only when it happens to sit at 209.
        jSplitPane1.setDividerLocation(109);
        jSplitPane1.setOrientation(JSplitPane.VERTICAL_SPLIT);

        // Both tables are bound to the views rather than the query datasets, so rebinding a view
        // in refresh or LoadDetailPoin updates the table without touching the widget.
        jBdbTable1.setDataSet(this.dsv);
        jScrollPane1.setViewportView(jBdbTable1);

        jSplitPane1.setTopComponent(jScrollPane1);

        jBdbTable2.setDataSet(this.dsvPoin);
        jScrollPane2.setViewportView(jBdbTable2);

        // In a vertical split the right component is placed below the top one, so the detail table
        // sits under the summary table.
        jSplitPane1.setRightComponent(jScrollPane2);

        GroupLayout jPanel1Layout = new GroupLayout(jPanel1);
        jPanel1.setLayout(jPanel1Layout);
        jPanel1Layout.setHorizontalGroup(
            jPanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(jPanel1Layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(jPanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addComponent(jPanel2, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .addComponent(jSplitPane1, GroupLayout.PREFERRED_SIZE, 0, Short.MAX_VALUE))
                .addContainerGap())
        );
        jPanel1Layout.setVerticalGroup(
            jPanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(jPanel1Layout.createSequentialGroup()
                .addGap(4, 4, 4)
                .addComponent(jPanel2, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(jSplitPane1, GroupLayout.PREFERRED_SIZE, 282, GroupLayout.PREFERRED_SIZE)
                .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );

        jLabel3.setHorizontalAlignment(SwingConstants.RIGHT);
        jLabel3.setText("Total:");

        lblTotal.setHorizontalAlignment(SwingConstants.RIGHT);
        // Shows 0 until the first navigation on dsv copies a real total in.
        lblTotal.setText("0");
        lblTotal.setFont(BUIResources.getDefaultFontBold());

        GroupLayout layout = new GroupLayout(getContentPane());
        getContentPane().setLayout(layout);
        layout.setHorizontalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addComponent(jBToolbar1, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
            .addComponent(jBStatusbar1, GroupLayout.DEFAULT_SIZE, 506, Short.MAX_VALUE)
            .addGroup(layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addGroup(layout.createSequentialGroup()
                        .addComponent(jPanel1, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                        .addContainerGap())
                    .addGroup(layout.createSequentialGroup()
                        .addComponent(jLabel3, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(lblTotal, GroupLayout.PREFERRED_SIZE, 120, GroupLayout.PREFERRED_SIZE)
                        .addGap(20, 20, 20))
                    .addGroup(GroupLayout.Alignment.TRAILING, layout.createSequentialGroup()
                        .addGap(0, 0, Short.MAX_VALUE)
                        .addComponent(jFormLabel1, GroupLayout.PREFERRED_SIZE, 73, GroupLayout.PREFERRED_SIZE)
                        .addGap(24, 24, 24))))
        );
        layout.setVerticalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addComponent(jBToolbar1, GroupLayout.PREFERRED_SIZE, 25, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
                .addComponent(jFormLabel1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addGap(1, 1, 1)
                .addComponent(jPanel1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(jLabel3)
                    .addComponent(lblTotal, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(jBStatusbar1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
        );

        // Sizes the frame to the preferred sizes of the layout just built.
        pack();
    }

    /**
     * The toolbar's refresh button routes through doRefresh, so a button click and a programmatic
     * refresh take the same path.
     */
    private void jBToolbar1ToolbarRefreshPerformed(JBToolbarEvent evt) {
        doRefresh();
    }

    public void doNew() {
        throw new UnsupportedOperationException("Not supported yet.");
    }

    public void doOpen() {
        throw new UnsupportedOperationException("Not supported yet.");
    }

    public void doEdit() {
        throw new UnsupportedOperationException("Not supported yet.");
    }

    public void doEdit(String value) {
        throw new UnsupportedOperationException("Not supported yet.");
    }

    public void doSave() {
        throw new UnsupportedOperationException("Not supported yet.");
    }

    public void doCancel() {
        throw new UnsupportedOperationException("Not supported yet.");
    }

    public void doDelete() {
        throw new UnsupportedOperationException("Not supported yet.");
    }

    public void doVoid() {
        throw new UnsupportedOperationException("Not supported yet.");
    }

    public void doPrint() {
        throw new UnsupportedOperationException("Not supported yet.");
    }

    /**
     * Reruns the full Load: a new summary with the current filter values, then the detail for the
     * first summary row. Any previous row selection is not restored.
     */
    public void doRefresh() {
        this.Load();
    }

    public void setTransState(int state) {
        throw new UnsupportedOperationException("Not supported yet.");
    }

    /**
     * Reacts to every move of dsv's current row: the top table's selected row supplies the total
     * for lblTotal, and dsv's poinmodul selects the detail rows. With a summary row of poinmodul M
     * and Total 250, the label becomes 250 and the bottom table lists the poind rows with
     * poinmodul 'M'.
     */
    private class PoinNavigationListener implements NavigationListener {

        @Override
        public void navigated(NavigationEvent navigationEvent) {
            String total;
            int baris;
            baris = jBdbTable1.getSelectedRow();
            // Column 1 of the top table is the Total column of the summary query, captioned Qty
            // Poin by initTable.
            total = jBdbTable1.getValueAt(baris, 1).toString();

            // The detail key is read from dsv's current row rather than from the table, so the
            // bottom table follows the dataset cursor.
            LoadDetailPoin(dsv.getString("poinmodul"));
            lblTotal.setText(total);
            // The divider is moved only when it sits exactly at 209; any other position is left as
            // the user set it.
            if (jSplitPane1.getDividerLocation() == 209) {
                jSplitPane1.setDividerLocation(135);
            }
        }
    }
}
