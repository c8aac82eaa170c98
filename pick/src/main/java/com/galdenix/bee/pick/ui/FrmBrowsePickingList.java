/*
 * Browses picking documents and lets the user open, create or print them. refresh builds a SQL
 * query over pick joined to pickd, filtered by period, picking number and delivery number. It
 * loads the result into qds, which the main table sees through dsv. The toolbar, F5 and
 * double-clicks act on the pickno of dsv's current row. Clicking the Action cell's button loads
 * that picking's lines into detail for the side table, where a double-click opens the delivery
 * form for the chosen delino. No data is fetched until doLoad runs.
 */
package com.galdenix.bee.pick.ui;

import com.galdenix.bee.pick.bl.PickD;
import com.galdenix.bee.pick.ui.util.ObjConstants;
import com.galdenix.bee.pick.ui.util.PrintPickingListUtil;
import com.galdenix.bee.ui.ScreenManager;
import com.galdenix.bee.ui.UIMgr;
import com.galdenix.bee.ui.abstraction.DeliForm;
import com.galdenix.bee.ui.factory.form.DeliFormFactory;
import com.galdenix.bee.ui.myswing.BTextIDField;
import com.galdenix.bee.ui.myswing.InternalFrameBrowse;
import com.galdenix.bee.ui.myswing.JBOSPeriode;
import com.galdenix.bee.ui.myswing.JFormBackgroundPanel;
import com.galdenix.bee.ui.myswing.JFormLabel;
import com.galdenix.lib.BHelp;
import com.galdenix.lib.dbswing.ButtonCellEditor;
import com.galdenix.lib.dbswing.JBStatusbar;
import com.galdenix.lib.dbswing.JBToolbar;
import com.galdenix.lib.dbswing.JBToolbarEvent;
import com.galdenix.lib.dbswing.JBToolbarListener;
import com.galdenix.lib.dbswing.JBdbTable;
import com.galdenix.lib.dx.BDM;
import com.galdenix.lib.dx.JBSQL;
import com.galdenix.lib.security.BAuthMgr;
import com.borland.dx.dataset.Column;
import com.borland.dx.dataset.DataSet;
import com.borland.dx.dataset.DataSetView;
import com.borland.dx.dataset.MetaDataUpdate;
import com.borland.dx.sql.dataset.QueryDataSet;
import com.borland.dx.sql.dataset.QueryDescriptor;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.BorderFactory;
import javax.swing.GroupLayout;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTabbedPane;
import javax.swing.LayoutStyle;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Implements ActionListener so the button cell editor in the Action column can call back into this
 * frame, which routes every such call to showDetail.
 */
public class FrmBrowsePickingList extends InternalFrameBrowse
        implements ActionListener, ObjConstants {

    /**
     * Shared by the print helper and by every error dialog this frame raises.
     */
    private static Logger logger =
            LoggerFactory.getLogger(FrmBrowsePickingList.class);
    /**
     * Holds the result of the latest refresh; its query is replaced and reopened on every load, so
     * its column objects are set up again each time.
     */
    private QueryDataSet qds = new QueryDataSet();
    /**
     * The main table is bound to this view in initComponents before it has any data; refresh
     * attaches it to qds's storage after each query. Its current row supplies pickno for edit,
     * print and detail loading.
     */
    private DataSetView dsv = new DataSetView();
    private PrintPickingListUtil printuUtil =
            new PrintPickingListUtil(logger);
    /**
     * Supplies the detail table's data set; the cursor of that data set decides which delino
     * doEditDeli opens.
     */
    private PickD detail = new PickD();
    /**
     * Must exist before initTable runs, because initTable installs it as painter and editor of the
     * Action column.
     */
    private ButtonCellEditor buttonEditor;

    /**
     * The order matters: the widgets and their data set bindings come first, then the detail
     * columns and the button editor. The toolbar gets its object id and the default auth manager
     * last. The query itself waits for the first refresh.
     */
    public FrmBrowsePickingList() {
        initComponents();
        UIMgr.setPeriode(jBOSPeriode1, 0);
        jBdbTable1.requestFocus();
        initTableDetail();
        initListener();
        jBToolbar1.setObjid("PK-100102");
        jBToolbar1.setAuthMgr(BAuthMgr.getDefault());
    }

    /**
     * Makes every detail column read-only and hidden, then shows only delino as Pengiriman#, width
     * 14. A column added to PickD stays hidden unless it is turned on here.
     */
    private void initTableDetail() {
        DataSet ds = detail.getDataSet();
        int columnCount = ds.getColumnCount();
        for (int i = 0; i < columnCount; i++) {
            ds.getColumn(i).setEditable(false);
            ds.getColumn(i).setVisible(0);
        }
        Column col = ds.getColumn("delino");
        col.setVisible(1);
        col.setCaption("Pengiriman#");
        col.setWidth(14);
    }

    /**
     * The editor gets this frame as its listener and the label "Show Detail", so pressing the cell
     * button ends in actionPerformed.
     */
    private void initListener() {
        buttonEditor = new ButtonCellEditor(this, "Show Detail");
    }

    /**
     * F5 reloads the list exactly as the toolbar's refresh button does.
     */
    @Override
    protected void f5Action() {
        doLoad();
    }

    /**
     * The new form is added to the main frame before doNew is called on it.
     */
    private void doNew() {
        FrmPickingList frmPickingList = new FrmPickingList();
        ScreenManager.getMainFrame().addInternalFrame(frmPickingList);
        frmPickingList.doNew();
    }

    /**
     * Skips the request when the current row's pickno is null or only whitespace. Otherwise it
     * opens a fresh picking form in edit mode for that number.
     */
    private void doEdit() {
        if (!dsv.isNull("pickno") && dsv.getString("pickno")
                .trim().length() > 0) {
            FrmPickingList frmPickingList = new FrmPickingList();
            ScreenManager.getMainFrame().addInternalFrame(frmPickingList);
            frmPickingList.doEdit(dsv.getString("pickno"));
        }
    }

    /**
     * Reads delino from the detail data set's current row, which is the row picked in the side
     * table. Null or blank numbers are ignored. The factory decides which delivery form class is
     * created.
     */
    private void doEditDeli() {
        DataSet ds = detail.getDataSet();
        if (!ds.isNull("delino")) {
            if (ds.getString("delino").trim().length() > 0) {
                DeliForm formDeli =
                        DeliFormFactory.getDefault().createDeliForm();
                ScreenManager.getMainFrame()
                        .addInternalFrame(formDeli.getFormComponent());
                formDeli.doEdit(ds.getString("delino"));
            }
        }
    }

    /**
     * Uses the same null-or-blank guard as doEdit, then hands the pickno to the print helper.
     */
    private void doPrint() {
        if (!dsv.isNull("pickno") && dsv.getString("pickno")
                .trim().length() > 0) {
            printuUtil.printPrintingList(dsv.getString("pickno"));
        }
    }

    /**
     * Runs after every open because each new query rebuilds qds's columns. It sets the captions
     * and widths again and makes every column read-only. The exception is Action, which stays
     * editable so clicks can reach the button editor.
     */
    private void initTable() {
        int columnCount = qds.getColumnCount();
        for (int i = 0; i < columnCount; i++) {
            qds.getColumn(i).setEditable(false);
        }

        Column col = qds.getColumn("pickdate");
        col.setCaption("Tanggal");
        col.setWidth(9);

        col = qds.getColumn("pickno");
        col.setCaption("Picking#");
        col.setWidth(12);

        col = qds.getColumn("picknote");
        col.setCaption("Keterangan");
        col.setWidth(18);

        // Action is an alias of p.pickno in the SELECT, so each button sits on a cell that carries
        // its row's picking number.
        col = qds.getColumn("action");
        col.setCaption("Action");
        col.setWidth(10);
        col.setEditable(true);
        col.setItemPainter(buttonEditor);
        col.setItemEditor(buttonEditor);
    }

    /**
     * Because of the inner join, a picking with no pickd rows never appears. GROUP BY folds the
     * joined rows back to one row per picking. For example, a picking with three detail rows, two
     * of which match the delivery filter, shows as a single row.
     */
    private void refresh() throws Exception {
        StringBuffer sql = new StringBuffer(
                "SELECT pickdate, p.pickno, picknote, p.pickno AS action FROM pick p "
                + "JOIN pickd d ON d.pickno=p.pickno");
        StringBuffer filter = new StringBuffer();

        // The period filter is always added; the two text filters are added only when their fields
        // hold non-blank text.
        JBSQL.ANDFilterPeriode(filter, "pickdate", jBOSPeriode1);
        if (txtPickNo.getText().trim().length() > 0) {
            // The typed text goes to JBSQL.filterUpperLike for p.pickno, and each piece is joined
            // to the filter with AND.
            JBSQL.ANDFilter(filter, JBSQL.filterUpperLike("p.pickno",
                    txtPickNo.getText()));
        }
        if (txtDeliNo.getText().trim().length() > 0) {
            JBSQL.ANDFilter(filter, JBSQL.filterUpperLike("d.delino",
                    txtDeliNo.getText()));
        }

        // WHERE, GROUP BY and ORDER BY are applied to the same buffer in this order after all
        // filters are collected.
        JBSQL.setWHERE(sql, filter);
        JBSQL.setGROUPBY(sql, "pickdate, p.pickno, picknote");
        JBSQL.setORDERBY(sql, "pickdate, pickno");

        // The data set is closed before its query is swapped, then reopened with the new SQL
        // against the default database.
        if (qds.isOpen()) {
            qds.close();
        }
        // Metadata updates are set to no flags before the query runs.
        qds.setMetaDataUpdate(MetaDataUpdate.NONE);
        qds.setQuery(
                new QueryDescriptor(BDM.getDefault().getDatabase(),
                sql.toString()));
        qds.open();
        // Marks pickno as the row identifier for the loaded rows.
        qds.setRowId("pickno", true);

        // Columns are set up only after open, because before that the new query's columns do not
        // exist.
        initTable();
        // The view is closed and reattached to qds's current storage, so the main table shows the
        // freshly loaded rows.
        if (dsv.isOpen()) {
            dsv.close();
        }
        dsv.setStorageDataSet(qds.getStorageDataSet());
        dsv.open();
    }

    /**
     * Loads the detail lines for the current dsv row. The pickno is quoted by BHelp.QuoteSingle
     * into a "pickno=..." condition. A failure shows an error dialog instead of propagating, and
     * the cursor is restored in finally either way. Null or blank pickno does nothing.
     */
    private void showDetail() {
        if (!dsv.isNull("pickno") && dsv.getString("pickno")
                .trim().length() > 0) {
            try {
                ScreenManager.setCursorThinking(this);
                detail.Load(String.format("pickno=%s", BHelp.QuoteSingle(dsv
                        .getString("pickno"))));
            } catch (Exception ex) {
                UIMgr.showErrorDialog("Gagal Load Detail", ex, this, logger);
            } finally {
                ScreenManager.setCursorDefault(this);
            }
        }
    }

    /**
     * Wraps refresh with a busy cursor and an error dialog. Focus goes back to the list only when
     * the load succeeds, and the cursor is always reset.
     */
    private void doLoad() {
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

    /**
     * Builds the widgets and layouts and binds both tables to their data sets; the constructor
     * relies on these fields existing before anything else runs.
     */
    @SuppressWarnings("unchecked")
    // <editor-fold defaultstate="collapsed" desc="Generated Code">//GEN-BEGIN:initComponents
    private void initComponents() {

        jBToolbar1 = new JBToolbar();
        jBStatusbar1 = new JBStatusbar();
        jFormLabel1 = new JFormLabel();
        jFormBackgroundPanel1 = new JFormBackgroundPanel();
        panelFilter = new JPanel();
        jLabel1 = new JLabel();
        jBOSPeriode1 = new JBOSPeriode();
        jLabel2 = new JLabel();
        txtPickNo = new BTextIDField();
        jLabel3 = new JLabel();
        txtDeliNo = new BTextIDField();
        jTabbedPane2 = new JTabbedPane();
        jScrollPane1 = new JScrollPane();
        jBdbTable1 = new JBdbTable();
        jTabbedPane1 = new JTabbedPane();
        jScrollPane2 = new JScrollPane();
        jBdbTable2 = new JBdbTable();

        setClosable(true);
        setIconifiable(true);
        setMaximizable(true);
        setResizable(true);
        setTitle("Penjualan | Browse Picking List");

        // Cancel, delete, open, save and void are switched off and edit is switched on; new, print
        // and refresh keep the toolbar's own settings.
        jBToolbar1.setEnableCancel(false);
        jBToolbar1.setEnableDelete(false);
        jBToolbar1.setEnableEdit(true);
        jBToolbar1.setEnableOpen(false);
        jBToolbar1.setEnableSave(false);
        jBToolbar1.setEnableVoid(false);
        // Only new, edit, print and refresh are routed to handlers; the other toolbar events are
        // left empty.
        jBToolbar1.addJBToolbarListener(new JBToolbarListener() {
            public void toolbarNewPerformed(JBToolbarEvent evt) {
                jBToolbar1ToolbarNewPerformed(evt);
            }
            public void toolbarOpenPerformed(JBToolbarEvent evt) {
            }
            public void toolbarEditPerformed(JBToolbarEvent evt) {
                jBToolbar1ToolbarEditPerformed(evt);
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
                jBToolbar1ToolbarPrintPerformed(evt);
            }
            public void toolbarRefreshPerformed(JBToolbarEvent evt) {
                jBToolbar1ToolbarRefreshPerformed(evt);
            }
        });

        jFormLabel1.setText("BROWSE PICKING LIST");

        panelFilter.setBorder(BorderFactory.createTitledBorder(BorderFactory.createLineBorder(new Color(255, 255, 255)), "Filter"));
        panelFilter.setOpaque(false);

        jLabel1.setText("Periode:");

        jLabel2.setText("No. Picking:");

        jLabel3.setText("No. Pengiriman:");

        GroupLayout panelFilterLayout = new GroupLayout(panelFilter);
        panelFilter.setLayout(panelFilterLayout);
        panelFilterLayout.setHorizontalGroup(
            panelFilterLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(panelFilterLayout.createSequentialGroup()
                .addContainerGap()
                .addGroup(panelFilterLayout.createParallelGroup(GroupLayout.Alignment.TRAILING)
                    .addComponent(jLabel3)
                    .addComponent(jLabel2)
                    .addComponent(jLabel1))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(panelFilterLayout.createParallelGroup(GroupLayout.Alignment.LEADING, false)
                    .addComponent(jBOSPeriode1, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .addComponent(txtPickNo, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .addComponent(txtDeliNo, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
                .addGap(5, 5, 5))
        );
        panelFilterLayout.setVerticalGroup(
            panelFilterLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(panelFilterLayout.createSequentialGroup()
                .addGroup(panelFilterLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addComponent(jBOSPeriode1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .addComponent(jLabel1))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(panelFilterLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addComponent(txtPickNo, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .addComponent(jLabel2))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(panelFilterLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addComponent(txtDeliNo, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .addComponent(jLabel3))
                .addGap(0, 10, Short.MAX_VALUE))
        );

        jTabbedPane2.setTabPlacement(JTabbedPane.BOTTOM);
        // Bound to dsv while it is still empty; later refreshes change the view's storage, not
        // this binding.
        jBdbTable1.setDataSet(dsv);
        jBdbTable1.addMouseListener(new MouseAdapter() {
            public void mouseClicked(MouseEvent evt) {
                jBdbTable1MouseClicked(evt);
            }
        });
        jScrollPane1.setViewportView(jBdbTable1);

        jTabbedPane2.addTab("Picking List", jScrollPane1);

        jTabbedPane1.setTabPlacement(JTabbedPane.BOTTOM);
        jScrollPane2.setMinimumSize(new Dimension(150, 49));
        // The side table shows PickD's data set directly, so every detail.Load result appears here
        // without rebinding.
        jBdbTable2.setDataSet(detail.getDataSet());
        jBdbTable2.addMouseListener(new MouseAdapter() {
            public void mouseClicked(MouseEvent evt) {
                jBdbTable2MouseClicked(evt);
            }
        });
        jScrollPane2.setViewportView(jBdbTable2);

        jTabbedPane1.addTab("Detail Pengiriman", jScrollPane2);

        GroupLayout jFormBackgroundPanel1Layout = new GroupLayout(jFormBackgroundPanel1);
        jFormBackgroundPanel1.setLayout(jFormBackgroundPanel1Layout);
        // The list tabs take the spare width while the detail tabs keep a fixed preferred width of
        // 172, and the filter panel spans the full width above them.
        jFormBackgroundPanel1Layout.setHorizontalGroup(
            jFormBackgroundPanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(jFormBackgroundPanel1Layout.createSequentialGroup()
                .addGap(5, 5, 5)
                .addGroup(jFormBackgroundPanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addGroup(jFormBackgroundPanel1Layout.createSequentialGroup()
                        .addComponent(jTabbedPane2, GroupLayout.DEFAULT_SIZE, 535, Short.MAX_VALUE)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(jTabbedPane1, GroupLayout.PREFERRED_SIZE, 172, GroupLayout.PREFERRED_SIZE))
                    .addComponent(panelFilter, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
                .addGap(5, 5, 5))
        );
        // Vertically the filter panel keeps its preferred height and the two tab panes share the
        // remaining space.
        jFormBackgroundPanel1Layout.setVerticalGroup(
            jFormBackgroundPanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(jFormBackgroundPanel1Layout.createSequentialGroup()
                .addGap(5, 5, 5)
                .addComponent(panelFilter, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addGap(5, 5, 5)
                .addGroup(jFormBackgroundPanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addComponent(jTabbedPane2, GroupLayout.DEFAULT_SIZE, 326, Short.MAX_VALUE)
                    .addComponent(jTabbedPane1, GroupLayout.PREFERRED_SIZE, 0, Short.MAX_VALUE))
                .addGap(5, 5, 5))
        );

        GroupLayout layout = new GroupLayout(getContentPane());
        getContentPane().setLayout(layout);
        layout.setHorizontalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addComponent(jBToolbar1, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
            .addComponent(jBStatusbar1, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
            .addGroup(layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addComponent(jFormBackgroundPanel1, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .addComponent(jFormLabel1, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
                .addContainerGap())
        );
        // The toolbar is fixed at 25 high and the status bar at its preferred height, so only the
        // background panel grows when the frame is resized.
        layout.setVerticalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addComponent(jBToolbar1, GroupLayout.PREFERRED_SIZE, 25, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(jFormLabel1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(jFormBackgroundPanel1, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(jBStatusbar1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
        );

        pack();
    }// </editor-fold>//GEN-END:initComponents

    private void jBToolbar1ToolbarNewPerformed(JBToolbarEvent evt) {//GEN-FIRST:event_jBToolbar1ToolbarNewPerformed
        doNew();
    }//GEN-LAST:event_jBToolbar1ToolbarNewPerformed

    private void jBToolbar1ToolbarEditPerformed(JBToolbarEvent evt) {//GEN-FIRST:event_jBToolbar1ToolbarEditPerformed
        doEdit();
    }//GEN-LAST:event_jBToolbar1ToolbarEditPerformed

    private void jBToolbar1ToolbarPrintPerformed(JBToolbarEvent evt) {//GEN-FIRST:event_jBToolbar1ToolbarPrintPerformed
        doPrint();
    }//GEN-LAST:event_jBToolbar1ToolbarPrintPerformed

    private void jBToolbar1ToolbarRefreshPerformed(JBToolbarEvent evt) {//GEN-FIRST:event_jBToolbar1ToolbarRefreshPerformed
        doLoad();
    }//GEN-LAST:event_jBToolbar1ToolbarRefreshPerformed

    private void jBdbTable1MouseClicked(MouseEvent evt) {//GEN-FIRST:event_jBdbTable1MouseClicked
        // Only a left-button double-click opens the picking for editing; single clicks just move
        // the cursor.
        if (MouseEvent.BUTTON1 == evt.getButton() && evt.getClickCount() == 2) {
            doEdit();
        }
    }//GEN-LAST:event_jBdbTable1MouseClicked

    private void jBdbTable2MouseClicked(MouseEvent evt) {//GEN-FIRST:event_jBdbTable2MouseClicked
        // A left-button double-click on a detail row opens its delivery document.
        if (MouseEvent.BUTTON1 == evt.getButton() && evt.getClickCount() == 2) {
            doEditDeli();
        }
    }//GEN-LAST:event_jBdbTable2MouseClicked

    /**
     * The event is ignored: every call, whatever its source, reloads the detail for the current
     * dsv row.
     */
    @Override
    public void actionPerformed(ActionEvent e) {
        showDetail();
    }
    // Variables declaration - do not modify//GEN-BEGIN:variables
    private JBOSPeriode jBOSPeriode1;
    private JBStatusbar jBStatusbar1;
    private JBToolbar jBToolbar1;
    private JBdbTable jBdbTable1;
    private JBdbTable jBdbTable2;
    private JFormBackgroundPanel jFormBackgroundPanel1;
    private JFormLabel jFormLabel1;
    private JLabel jLabel1;
    private JLabel jLabel2;
    private JLabel jLabel3;
    private JScrollPane jScrollPane1;
    private JScrollPane jScrollPane2;
    private JTabbedPane jTabbedPane1;
    private JTabbedPane jTabbedPane2;
    private JPanel panelFilter;
    /**
     * The delivery number filter; refresh reads it and skips it when blank.
     */
    private BTextIDField txtDeliNo;
    /**
     * The picking number filter; refresh reads it and skips it when blank.
     */
    private BTextIDField txtPickNo;
    // End of variables declaration//GEN-END:variables
}
