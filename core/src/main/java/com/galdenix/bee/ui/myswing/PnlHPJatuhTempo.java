/*
 * Shows a read-only grid of due amounts from the database function fGridHPJatuhTempo, in either
 * purchase or sales mode, for one branch or for all branches as of the current date. The mode is
 * fixed at construction and picks the function's first argument, the caption of the counterparty
 * column and the title of the filter dialog. Load wraps Refresh with a busy cursor and an error
 * dialog; Refresh reopens the query, sets captions, re-attaches the view the table displays and
 * updates the branch label. The Filter button opens the shared DlgFilterBranch with this panel as
 * parent, and the mediator methods store a branch with setFilter and reload with doFiltering.
 */
package com.galdenix.bee.ui.myswing;

import com.galdenix.bee.bl.Branch;
import com.galdenix.bee.ui.ScreenManager;
import com.galdenix.bee.ui.UIMgr;
import com.galdenix.lib.BHelp;
import com.galdenix.lib.dx.BDM;
import com.galdenix.lib.dx.JBSQL;
import com.galdenix.lib.i18n.LocaleInstance;
import com.galdenix.lib.i18n.ResourceGetter;
import com.borland.dx.dataset.DataSetView;
import com.borland.dx.dataset.MetaDataUpdate;
import com.borland.dx.sql.dataset.QueryDataSet;
import com.borland.dx.sql.dataset.QueryDescriptor;

import javax.swing.GroupLayout;
import javax.swing.LayoutStyle;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class PnlHPJatuhTempo extends javax.swing.JPanel
        implements PnlDashboardMediator, ResourceGetter {

    LocaleInstance l = LocaleInstance.getInstance();
    private static Logger logger = LoggerFactory.getLogger(PnlHPJatuhTempo.class);

    /**
     * Values for the mode field; they are written straight into the SQL as the function's first
     * argument, so MODE_SALE produces CAST(1 AS INT2).
     */
    public static final int MODE_PURC = 0;
    public static final int MODE_SALE = 1;
    /**
     * qds holds the query result and dsv is a view over its storage; the table is bound to dsv in
     * initComponents, so Refresh swaps the data without rebinding the table.
     */
    QueryDataSet qds = new QueryDataSet();
    DataSetView dsv = new DataSetView();
    /**
     * mode is set only in the constructor; filterCabang stays null until setFilter runs, and null
     * means all branches both in the query and in the label.
     */
    int mode;
    String filterCabang;

    /**
     * @param mode 0 = purc, 1 = sales
     */
    public PnlHPJatuhTempo(int mode) {
        // mode must be assigned before Load, since Refresh and initTable read it; the table popup
        // menu is switched off only after the first load.
        this.mode = mode;
        initComponents();
        initLang();
        Load();
        jBdbTable1.requestFocus();
        jBdbTable1.setPopupMenuEnabled(false);
    }

    /**
     * Rebuilds the query from mode and the branch filter, replaces the open result, re-binds the
     * view and refreshes the branch label; exceptions propagate to Load.
     */
    public void Refresh() throws Exception {
        StringBuffer sql = new StringBuffer();
        // The third argument is the database's CURRENT_DATE, so results depend on the server date
        // at the time of each load.
        sql.append(String.format("SELECT f.* FROM fGridHPJatuhTempo(CAST(%d AS INT2), %s, CURRENT_DATE) f",
                mode, BHelp.QuoteSingle(filterCabang)));

        // Nothing is appended to this buffer before setWHERE; selection comes from the function's
        // arguments. Rows are sorted newest due date first, then by vendor name.
        StringBuffer filter = new StringBuffer();
        JBSQL.setWHERE(sql, filter);
        JBSQL.setORDERBY(sql, "f.duedate desc, f.vendorname");

        // Closed before the query is replaced so a repeated Refresh does not alter an open data
        // set.
        if (qds.isOpen()) {
            qds.close();
        }
        qds.setAllRowIds(true);
        qds.setMetaDataUpdate(MetaDataUpdate.NONE);

        qds.setQuery(new QueryDescriptor(BDM.getDefault().getDatabase(), sql.toString()));
        qds.open();

        // Captions can only be applied once the query is open and its columns exist.
        initTable();

        if (dsv.isOpen()) {
            dsv.close();
        }
        dsv.setStorageDataSet(qds.getStorageDataSet());
        dsv.open();
        // With a branch filter the label becomes the one-branch text followed by the name Branch
        // resolves for that ID; without one it reads the all-branches text.
        lblBranch.setText(filterCabang == null ? getResourcesUI("lblBranch.text.allbranch")
                : getResourcesUI("lblBranch.text.onebranch") + " " + Branch.getInstance().getBranchName(filterCabang));
    }

    /**
     * Columns are addressed by position: 0 is a date, 1 and 4 are hidden, 2 is the counterparty
     * and 3 the amount, so the function's output order must stay as is.
     */
    private void initTable() {
        qds.getColumn(0).setCaption(getResourcesUI("initTable.date"));
        qds.getColumn(0).setWidth(8);
        qds.getColumn(0).setEditable(false);

        qds.getColumn(1).setVisible(0);

        // A mode other than the two constants leaves column 2 without a caption set here.
        if (mode == MODE_PURC) {
            qds.getColumn(2).setCaption(getResourcesUI("initTable.vendor"));
        } else if (mode == MODE_SALE) {
            qds.getColumn(2).setCaption(getResourcesUI("initTable.cust"));
        }
        qds.getColumn(2).setWidth(14);
        qds.getColumn(2).setEditable(false);

        qds.getColumn(3).setCaption(getResourcesUI("initTable.nominal"));
        qds.getColumn(3).setWidth(10);
        qds.getColumn(3).setEditable(false);

        qds.getColumn(4).setVisible(0);
    }

    /**
     * Replaces the hard-coded "Refresh" and "Filter" labels from initComponents with localized
     * text, so it runs after initComponents.
     */
    private void initLang() {
        btnDashBoard1.setText(getResourcesUI("btnDashBoard1.text"));
        btnDashBoard2.setText(getResourcesUI("btnDashBoard2.text"));
    }

    /**
     * Busy cursor, Refresh, focus back to the table; a failure is shown in a dialog and logged,
     * and the finally block always restores the cursor.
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
     * Messages are resolved against the runtime class of this panel.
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

        jScrollPane1 = new javax.swing.JScrollPane();
        jBdbTable1 = new com.galdenix.lib.dbswing.JBdbTable();
        jPanel1 = new javax.swing.JPanel();
        btnDashBoard1 = new com.galdenix.bee.ui.myswing.BtnDashBoard();
        btnDashBoard2 = new com.galdenix.bee.ui.myswing.BtnDashBoard();
        lblBranch = new javax.swing.JLabel();

        jScrollPane1.setBorder(null);

        jBdbTable1.setDataSet(dsv);
        jScrollPane1.setViewportView(jBdbTable1);

        btnDashBoard1.setText("Refresh");
        btnDashBoard1.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                btnDashBoard1ActionPerformed(evt);
            }
        });

        btnDashBoard2.setText("Filter");
        btnDashBoard2.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                btnDashBoard2ActionPerformed(evt);
            }
        });

        // Bold 9-point Dialog font; the placeholder text is overwritten by Refresh on each load.
        lblBranch.setFont(new java.awt.Font("Dialog", 1, 9));
        lblBranch.setText("label");

        GroupLayout jPanel1Layout = new GroupLayout(jPanel1);
        jPanel1.setLayout(jPanel1Layout);
        jPanel1Layout.setHorizontalGroup(
            jPanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(GroupLayout.Alignment.TRAILING, jPanel1Layout.createSequentialGroup()
                .addComponent(lblBranch, GroupLayout.DEFAULT_SIZE, 217, Short.MAX_VALUE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(btnDashBoard2, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(btnDashBoard1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
        );

        jPanel1Layout.setVerticalGroup(
            jPanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(jPanel1Layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                .addComponent(btnDashBoard1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addComponent(btnDashBoard2, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addComponent(lblBranch, GroupLayout.PREFERRED_SIZE, 15, GroupLayout.PREFERRED_SIZE))
        );

        GroupLayout layout = new GroupLayout(this);
        this.setLayout(layout);
        layout.setHorizontalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addComponent(jPanel1, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
            .addComponent(jScrollPane1, GroupLayout.DEFAULT_SIZE, 335, Short.MAX_VALUE)
        );
        layout.setVerticalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addComponent(jPanel1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(jScrollPane1, GroupLayout.DEFAULT_SIZE, 199, Short.MAX_VALUE))
        );
    }// </editor-fold>//GEN-END:initComponents

    /**
     * The dialog is a shared instance, so its title is reset per mode each time; any other mode
     * keeps whatever title it last had.
     */
    private void btnDashBoard2ActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_btnDashBoard2ActionPerformed
        if (mode == MODE_PURC) {
            DlgFilterBranch.getInstance().setTitle("Filter Hutang Jatuh Tempo");
        } else if (mode == MODE_SALE) {
            DlgFilterBranch.getInstance().setTitle("Filter Piutang Jatuh Tempo");
        }

        DlgFilterBranch.getInstance().setPnlParent(this);
        DlgFilterBranch.getInstance().setVisible(true);
    }//GEN-LAST:event_btnDashBoard2ActionPerformed

    /**
     * Reloads with the branch filter already stored.
     */
    private void btnDashBoard1ActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_btnDashBoard1ActionPerformed
        Load();
    }//GEN-LAST:event_btnDashBoard1ActionPerformed

    /**
     * Only reloads; a new branch takes effect only if setFilter was called first.
     */
    @Override
    public void doFiltering() {
        Load();
    }

    /**
     * Stores the value as given, with no conversion of the text "null", so a null argument is what
     * selects all branches.
     */
    @Override
    public void setFilter(String filter) {
        filterCabang = filter;
    }
    // Variables declaration - do not modify//GEN-BEGIN:variables
    private com.galdenix.bee.ui.myswing.BtnDashBoard btnDashBoard1;
    private com.galdenix.bee.ui.myswing.BtnDashBoard btnDashBoard2;
    private com.galdenix.lib.dbswing.JBdbTable jBdbTable1;
    private javax.swing.JPanel jPanel1;
    private javax.swing.JScrollPane jScrollPane1;
    private javax.swing.JLabel lblBranch;
    // End of variables declaration//GEN-END:variables

}
