/*
 * Shows a read-only grid of the rows returned by the database function fGridMinStock for six
 * filter IDs: model, warehouse, vendor and three item groups. Load wraps Refresh with a busy
 * cursor and an error dialog; Refresh rebuilds the SQL, reopens the QueryDataSet, applies column
 * captions and re-attaches the DataSetView that the table displays. The Filter button opens
 * DlgFilterMinStock with this panel as its parent, and the mediator methods let a caller store a
 * comma-separated filter with setFilter and then reload with doFiltering. The Refresh button
 * reloads with the IDs already stored.
 */
package com.galdenix.bee.ui.myswing;

import com.galdenix.bee.ui.ScreenManager;
import com.galdenix.bee.ui.UIMgr;
import com.galdenix.lib.BHelp;
import com.galdenix.lib.CSVString;
import com.galdenix.lib.dx.BDM;
import com.galdenix.lib.dx.JBSQL;
import com.galdenix.lib.i18n.LocaleInstance;
import com.galdenix.lib.i18n.ResourceGetter;
import com.borland.dx.dataset.DataSetView;
import com.borland.dx.sql.dataset.QueryDataSet;
import com.borland.dx.sql.dataset.QueryDescriptor;

import javax.swing.GroupLayout;
import javax.swing.LayoutStyle;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class PnlMinStock extends javax.swing.JPanel
        implements PnlDashboardMediator, ResourceGetter {

    /**
     * Shared locale instance behind the three resource lookups; UI texts and column captions are
     * fetched through it by key.
     */
    LocaleInstance l = LocaleInstance.getInstance();
    private static Logger logger = LoggerFactory.getLogger(PnlMinStock.class);

    /**
     * qds holds the query result and dsv is a view over its storage; the table is bound to dsv
     * once in initComponents, so Refresh can replace the query without rebinding the table.
     */
    QueryDataSet qds = new QueryDataSet();
    DataSetView dsv = new DataSetView();
    /**
     * All six filter IDs start as null, so the first Load from the constructor runs with every
     * argument unset until setFilter fills them.
     */
    String modelID;
    String whID;
    String vendorID;
    String itGrpID;
    String itGrp2ID;
    String itGrp3ID;

    /**
     * initComponents must run first because it creates the buttons and the table that initLang,
     * Load and the focus request use.
     */
    public PnlMinStock() {
        initComponents();
        initLang();
        Load();
        jBdbTable1.requestFocus();
    }

    /**
     * Builds the query, replaces the open result with it and re-binds the view; exceptions
     * propagate to Load, which reports them.
     */
    public void Refresh() throws Exception {
        StringBuffer sql = new StringBuffer();
        // Arguments are positional and must match the function's parameter order, e.g. modelID
        // "M01" with the other five null gives fGridMinStock(QuoteSingle("M01"),
        // QuoteSingle(null), ...).
        sql.append(String.format("SELECT f.* FROM fGridMinStock(%s, %s, %s, %s, %s, %s) f",
                BHelp.QuoteSingle(modelID),
                BHelp.QuoteSingle(whID),
                BHelp.QuoteSingle(vendorID),
                BHelp.QuoteSingle(itGrpID),
                BHelp.QuoteSingle(itGrp2ID),
                BHelp.QuoteSingle(itGrp3ID)));

        // Nothing is appended to this buffer before it is handed to setWHERE; the filtering comes
        // from the function's arguments.
        StringBuffer filter = new StringBuffer();
        JBSQL.setWHERE(sql, filter);
        JBSQL.setORDERBY(sql, "f.itemdesc");

        // The data set is closed before its query is replaced, so a second Refresh does not change
        // the query of an open set.
        if (qds.isOpen()) {
            qds.close();
        }
        qds.setAllRowIds(true);
        qds.setMetaDataUpdate(0);

        qds.setQuery(new QueryDescriptor(BDM.getDefault().getDatabase(), sql.toString()));
        qds.open();

        // Captions are applied after open because the result columns only exist once the query has
        // run.
        initTable();

        // The view is closed and pointed at the new storage, so the table shows the fresh rows
        // instead of the earlier result.
        if (dsv.isOpen()) {
            dsv.close();
        }
        dsv.setStorageDataSet(qds.getStorageDataSet());
        dsv.open();
    }

    /**
     * Columns are addressed by position, so the function's first four output columns must stay in
     * this order; each is made read-only in the grid.
     */
    private void initTable() {
        qds.getColumn(0).setCaption(getResourcesUI("initTable.itemid"));
        qds.getColumn(0).setWidth(8);
        qds.getColumn(0).setEditable(false);

        qds.getColumn(1).setCaption(getResourcesUI("initTable.itemdesc"));
        qds.getColumn(1).setWidth(16);
        qds.getColumn(1).setEditable(false);

        qds.getColumn(2).setCaption(getResourcesUI("initTable.unit"));
        qds.getColumn(2).setWidth(5);
        qds.getColumn(2).setEditable(false);

        qds.getColumn(3).setCaption(getResourcesUI("initTable.saldo"));
        qds.getColumn(3).setWidth(6);
        qds.getColumn(3).setEditable(false);
    }

    /**
     * Replaces the hard-coded button labels set in initComponents with localized text, so it must
     * run after initComponents.
     */
    private void initLang() {
        btnFilter.setText(getResourcesUI("btnFilter.text"));
        btnRefresh.setText(getResourcesUI("btnRefresh.text"));
    }

    /**
     * Switches to a busy cursor, runs Refresh and returns focus to the table; any failure is shown
     * in a dialog and logged, and the finally block restores the cursor whether or not Refresh
     * succeeded.
     */
    private void Load() {
        try {
            ScreenManager.setCursorThinking(this);
            Refresh();
            jBdbTable1.requestFocus();
        } catch (Exception e) {
            UIMgr.showErrorDialog(getResourcesUI("ex.load"), e, this, logger);
        } finally {
            ScreenManager.setCursorDefault(this);
        }

    }

    /**
     * Each lookup passes the runtime class, so messages are resolved against this panel's own
     * resource keys.
     */
    @Override
    public String getResourcesUI(String key) {
        return l.getMessageUI(this.getClass(), key);
    }

    @Override
    public String getResourcesBL(String string) {
        return l.getMessageBL(this.getClass(), string);
    }

    @Override
    public String getResourcesLib(String string) {
        return l.getMessageLib(this.getClass(), string);
    }

    /**
     * This method is called from within the constructor to initialize the form.
     */
    @SuppressWarnings("unchecked")
    // <editor-fold defaultstate="collapsed" desc="Generated Code">//GEN-BEGIN:initComponents
    private void initComponents() {

        jPanel1 = new javax.swing.JPanel();
        jScrollPane1 = new javax.swing.JScrollPane();
        jBdbTable1 = new com.galdenix.lib.dbswing.JBdbTable();
        jPanel2 = new javax.swing.JPanel();
        btnFilter = new com.galdenix.bee.ui.myswing.BtnDashBoard();
        btnRefresh = new com.galdenix.bee.ui.myswing.BtnDashBoard();

        jScrollPane1.setBorder(null);

        jBdbTable1.setDataSet(dsv);
        jScrollPane1.setViewportView(jBdbTable1);

        GroupLayout jPanel1Layout = new GroupLayout(jPanel1);
        jPanel1.setLayout(jPanel1Layout);
        jPanel1Layout.setHorizontalGroup(
            jPanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addComponent(jScrollPane1, GroupLayout.DEFAULT_SIZE, 303, Short.MAX_VALUE)
        );
        jPanel1Layout.setVerticalGroup(
            jPanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addComponent(jScrollPane1, GroupLayout.DEFAULT_SIZE, 211, Short.MAX_VALUE)
        );

        btnFilter.setText("Filter");
        btnFilter.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                btnFilterActionPerformed(evt);
            }
        });

        btnRefresh.setText("Refresh");
        btnRefresh.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                btnRefreshActionPerformed(evt);
            }
        });

        GroupLayout jPanel2Layout = new GroupLayout(jPanel2);
        jPanel2.setLayout(jPanel2Layout);
        jPanel2Layout.setHorizontalGroup(
            jPanel2Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(GroupLayout.Alignment.TRAILING, jPanel2Layout.createSequentialGroup()
                .addContainerGap(197, Short.MAX_VALUE)
                .addComponent(btnFilter, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(btnRefresh, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
        );
        jPanel2Layout.setVerticalGroup(
            jPanel2Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(jPanel2Layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                .addComponent(btnRefresh, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addComponent(btnFilter, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
        );

        GroupLayout layout = new GroupLayout(this);
        this.setLayout(layout);
        layout.setHorizontalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addComponent(jPanel2, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
            .addComponent(jPanel1, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
        );
        layout.setVerticalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addComponent(jPanel2, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(jPanel1, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );
    }// </editor-fold>//GEN-END:initComponents

    /**
     * Reuses the single DlgFilterMinStock instance and points it back at this panel before showing
     * it.
     */
    private void btnFilterActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_btnFilterActionPerformed
        DlgFilterMinStock.getInstance().setPnlParent(this);
        DlgFilterMinStock.getInstance().setVisible(true);
    }//GEN-LAST:event_btnFilterActionPerformed

    /**
     * Reloads using the filter IDs already stored, without changing them.
     */
    private void btnRefreshActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_btnRefreshActionPerformed
        Load();
    }//GEN-LAST:event_btnRefreshActionPerformed

    /**
     * Only reloads; new filter values take effect only if setFilter was called before this.
     */
    @Override
    public void doFiltering() {
        Load();
    }

    /**
     * Expects at least six comma-separated fields in fixed order: model, warehouse, vendor, item
     * group, item group 2, item group 3. For example "M01,null,V02,null,null,null" sets modelID
     * "M01" and vendorID "V02" and leaves the other four null; fewer than six fields throws an
     * index exception.
     */
    @Override
    public void setFilter(String filter) {
        CSVString temp = new CSVString(filter, ",");
        String[] filters = temp.toStringArray();
        modelID = checkNullity(filters[0]);
        whID = checkNullity(filters[1]);
        vendorID = checkNullity(filters[2]);
        itGrpID = checkNullity(filters[3]);
        itGrp2ID = checkNullity(filters[4]);
        itGrp3ID = checkNullity(filters[5]);
    }

    /**
     * Maps the literal text "null" to a real null so an unset filter field reaches the query as an
     * unset argument; any other text, including an empty string, is returned unchanged.
     */
    private String checkNullity(String string) {
        if (string.equals("null")) {
            return null;
        }
        return string;
    }

    // Variables declaration - do not modify//GEN-BEGIN:variables
    private com.galdenix.bee.ui.myswing.BtnDashBoard btnFilter;
    private com.galdenix.bee.ui.myswing.BtnDashBoard btnRefresh;
    private com.galdenix.lib.dbswing.JBdbTable jBdbTable1;
    private javax.swing.JPanel jPanel1;
    private javax.swing.JPanel jPanel2;
    private javax.swing.JScrollPane jScrollPane1;
    // End of variables declaration//GEN-END:variables

}
