/*
 * Browses point-redemption records in two tabs: headers from redim joined to bp for bpname, and
 * detail lines from redimd. Each tab has its own QueryDataSet whose storage is shared with a
 * DataSetView bound to a read-only table. refresh and refresh_detail rebuild the SQL, reopen the
 * query, set captions and reattach the view. The toolbar, the F1 and F5 keys and double clicks all
 * branch on the selected tab index. New opens a blank FrmRedim, while edit opens the redemption
 * whose redimno sits in the current row.
 */
package com.galdenix.bee.poincore.ui;

import com.galdenix.bee.ui.ScreenManager;
import com.galdenix.bee.ui.UIMgr;
import com.galdenix.bee.ui.myswing.InternalFrameBrowse;
import com.galdenix.bee.ui.myswing.JBOSPeriode;
import com.galdenix.bee.ui.myswing.PikBP;
import com.galdenix.lib.dbswing.JBStatusbarDialog;
import com.galdenix.lib.dbswing.JBToolbar;
import com.galdenix.lib.dbswing.JBToolbarEvent;
import com.galdenix.lib.dbswing.JBToolbarListener;
import com.galdenix.lib.dbswing.JBdbTable;
import com.galdenix.lib.dx.BDM;
import com.galdenix.lib.dx.JBSQL;
import com.galdenix.lib.security.BAuthMgr;
import com.borland.dx.dataset.DataSetView;
import com.borland.dx.sql.dataset.QueryDataSet;
import com.borland.dx.sql.dataset.QueryDescriptor;

import java.awt.Color;
import java.awt.Font;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.BorderFactory;
import javax.swing.GroupLayout;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTabbedPane;
import javax.swing.LayoutStyle;
import javax.swing.SwingConstants;
import javax.swing.border.TitledBorder;

import org.openide.util.NbBundle;

public class FrmBrowseRedim extends InternalFrameBrowse {

    /**
     * Header query. Each refresh closes it, swaps in a new QueryDescriptor and reopens it.
     */
    private QueryDataSet qds = new QueryDataSet();
    /**
     * The view jBdbTable1 displays and doEdit reads on tab 0. Its storage is re-pointed at qds
     * after every header reload.
     */
    private DataSetView dsv = new DataSetView();
    /**
     * Detail query, reloaded by refresh_detail in the same close, set, open pattern as qds.
     */
    private QueryDataSet qds_detail = new QueryDataSet();
    /**
     * The view shown by jBdbTable2 and read by doEdit on tab 1.
     */
    private DataSetView dsv_detail = new DataSetView();
    /**
     * Search text from the F1 dialog. f1Action resets it to null right after the reload, so it
     * filters exactly one refresh and F5 or toolbar refresh go back to unfiltered rows.
     */
    private String kode;
    /**
     * Period picker that only refresh reads, turning it into a redimdate range. The detail query
     * ignores it.
     */
    private JBOSPeriode jBOSPeriode1;
    private JBStatusbarDialog jBStatusbarDialog1;
    private JBToolbar jBToolbar1;
    private JBdbTable jBdbTable1;
    private JBdbTable jBdbTable2;
    private JLabel jLabel1;
    private JLabel jLabel2;
    private JLabel jLabel20;
    private JPanel jPanel1;
    private JPanel jPanel2;
    private JPanel jPanel3;
    private JPanel jPanel4;
    private JScrollPane jScrollPane1;
    private JScrollPane jScrollPane2;
    private JTabbedPane jTabbedPane1;
    /**
     * Customer picker that only refresh reads, turning it into a custid condition.
     */
    private PikBP pikBP1;

    public FrmBrowseRedim() {
        // Must run first, since every later call in the constructor uses the components created
        // here.
        initComponents();
        // Presets the period before initLang triggers the first refresh, which reads it.
        UIMgr.setPeriode(jBOSPeriode1, 0);

        // Gives the toolbar its object id and authorization manager before any data is loaded.
        jBToolbar1.setObjid("970022");
        jBToolbar1.setAuthMgr(BAuthMgr.getDefault());
        initLang();
    }

    /**
     * Loading both tabs here means each table already has rows when the frame first shows,
     * whichever tab the user opens.
     */
    private void initLang() {
        setTitle("Daftar Penggunaan Poin | Poin Rule");
        refresh();
        refresh_detail();
    }

    /**
     * Must run after qds.open(), because getColumn looks up columns the executed query produced.
     * Every name here must match the SELECT list in refresh, so renaming a selected column breaks
     * these lookups.
     */
    private void inittable() {
        qds.getColumn("redimno").setCaption("No. Redeem");
        qds.getColumn("redimno").setWidth(10);
        qds.getColumn("bpname").setCaption("Customer");
        qds.getColumn("bpname").setWidth(10);
        qds.getColumn("redimdate").setCaption("Tanggal");
        qds.getColumn("redimdate").setWidth(10);
        qds.getColumn("totalusepoin").setCaption("Poin Penggunaan");
        qds.getColumn("totalusepoin").setWidth(14);
        qds.getColumn("redimnote").setCaption("Keterangan");
        qds.getColumn("redimnote").setWidth(20);
    }

    /**
     * Same contract as inittable, tied to the column list of the redimd SELECT in refresh_detail.
     */
    private void inittable_detail() {
        qds_detail.getColumn("redimno").setCaption("No. Redeem");
        qds_detail.getColumn("redimno").setWidth(10);
        qds_detail.getColumn("poinmodul").setCaption("Poin Modul");
        qds_detail.getColumn("poinmodul").setWidth(10);
        qds_detail.getColumn("poincode").setCaption("Kode Poin");
        qds_detail.getColumn("poincode").setWidth(10);
        qds_detail.getColumn("poinname").setCaption("Nama Poin");
        qds_detail.getColumn("poinname").setWidth(14);
        qds_detail.getColumn("qty").setCaption("Qty");
        qds_detail.getColumn("qty").setWidth(5);
        qds_detail.getColumn("redimdnote").setCaption("Catatan");
        qds_detail.getColumn("redimdnote").setWidth(20);
    }

    /**
     * Builds a fresh FrmRedim, puts it in new-entry mode, then adds the frame itself to the main
     * window. doEdit instead adds getFormComponent() and loads afterwards.
     */
    private void DoNew() {
        FrmRedim f = new FrmRedim();
        f.doNew();
        ScreenManager.getMainFrame().addInternalFrame(f);
    }

    /**
     * The filter is assembled from up to three AND-ed parts: an upper-case LIKE on redimno when
     * kode is set, a custid condition from pikBP1, and a redimdate period from jBOSPeriode1.
     * setWHERE attaches the filter and results are ordered by redimno, then redimdate. Example: an
     * F1 search text plus a chosen customer yields two conditions joined by AND.
     */
    private void refresh() {
        StringBuffer sql = new StringBuffer();
        StringBuffer filter = new StringBuffer();
        sql.append("Select redimno, bpname, redimdate, totalusepoin, redimnote FROM redim JOIN bp ON redim.custid=bp.bpid ");
        if (kode != null) {
            JBSQL.ANDFilter(filter, JBSQL.filterUpperLike("redimno", kode));
        }
        JBSQL.ANDFilterPicker(filter, "custid", pikBP1);
        JBSQL.ANDFilterPeriode(filter, "redimdate", jBOSPeriode1);
        JBSQL.setWHERE(sql, filter);
        JBSQL.setORDERBY(sql, "redimno,redimdate");

        // The same QueryDataSet is reused for every reload, so it is closed before its query is
        // replaced.
        if (qds.isOpen()) {
            qds.close();
        }

        qds.setQuery(new QueryDescriptor(BDM.getDefault().getDatabase(), sql.toString()));
        qds.open();

        // Captions and widths are reapplied after each open, because reopening with a new
        // descriptor rebuilds the column set.
        inittable();

        // The view is detached and reattached to the reopened storage, so jBdbTable1 shows the new
        // result rather than the old one.
        if (dsv.isOpen()) {
            dsv.close();
        }
        dsv.setStorageDataSet(qds.getStorageDataSet());
        dsv.open();
        System.out.println("SQL REDIM = " + sql);
    }

    /**
     * Unlike refresh, this applies only the kode search. Neither picker nor period affects it, so
     * without an F1 search the tab lists every redimd row ordered by redimno.
     */
    private void refresh_detail() {
        StringBuffer sql = new StringBuffer();
        StringBuffer filter = new StringBuffer();
        sql.append("select redimno, poinmodul, poincode, poinname, qty, redimdnote from redimd");
        if (kode != null) {
            JBSQL.ANDFilter(filter, JBSQL.filterUpperLike("redimno", kode));
        }
        JBSQL.setWHERE(sql, filter);
        JBSQL.setORDERBY(sql, "redimno");

        // Closed before the query swap for the same reuse reason as in refresh.
        if (qds_detail.isOpen()) {
            qds_detail.close();
        }

        qds_detail.setQuery(new QueryDescriptor(BDM.getDefault().getDatabase(), sql.toString()));
        qds_detail.open();

        // Runs only after open, for the same column-lookup reason as inittable.
        inittable_detail();

        if (dsv_detail.isOpen()) {
            dsv_detail.close();
        }
        // Re-points dsv_detail at the reopened storage so jBdbTable2 reflects the new rows.
        dsv_detail.setStorageDataSet(qds_detail.getStorageDataSet());
        dsv_detail.open();
    }

    /**
     * F1 prompts for a transaction number and reloads only the visible tab. Cancelling the dialog
     * returns null, so nothing reloads. The filtered rows stay on screen until the next refresh,
     * but kode is already cleared by then, so that refresh shows all rows again.
     */
    @Override
    protected void f1Action() {
        // Index 0 is the header tab, because it was added first in initComponents.
        if (jTabbedPane1.getSelectedIndex() == 0) {
            kode = JOptionPane.showInputDialog(this, "Cari No. Transaksi: ");
            if (kode != null) {
                this.refresh();
            }
            kode = null;
        } else if (jTabbedPane1.getSelectedIndex() == 1) {
            kode = JOptionPane.showInputDialog(this, "Cari No. Transaksi: ");
            if (kode != null) {
                this.refresh_detail();
            }
            kode = null;
        }
    }

    /**
     * F5 reloads only the visible tab, with kode null, so no redimno search applies.
     */
    @Override
    protected void f5Action() {
        if (jTabbedPane1.getSelectedIndex() == 0) {
            this.refresh();
        } else if (jTabbedPane1.getSelectedIndex() == 1) {
            this.refresh_detail();
        }
    }

    /**
     * Opens the redemption named by redimno in the current row of the selected tab's view. On the
     * detail tab this is the parent redemption of that line. A null or empty redimno, as in an
     * empty table, opens nothing.
     */
    private void doEdit() {
        if (jTabbedPane1.getSelectedIndex() == 0) {
            if (dsv.getString("redimno") != null && dsv.getString("redimno").length() > 0) {
                FrmRedim f = new FrmRedim();
                // The form component is added to the main window before doEdit loads the record
                // into it.
                ScreenManager.getMainFrame().addInternalFrame(f.getFormComponent());
                f.doEdit(dsv.getString("redimno"));
            }
        } else if (jTabbedPane1.getSelectedIndex() == 1) {
            if (dsv_detail.getString("redimno") != null && dsv_detail.getString("redimno").length() > 0) {
                FrmRedim f = new FrmRedim();
                ScreenManager.getMainFrame().addInternalFrame(f.getFormComponent());
                f.doEdit(dsv_detail.getString("redimno"));
            }
        }
    }

    /**
     * Builds the toolbar, two tabs with read-only tables, the header tab's customer and period
     * filters, the status bar, and their GroupLayouts.
     */
    @SuppressWarnings("unchecked")
    private void initComponents() {

        jBToolbar1 = new JBToolbar();
        jLabel20 = new JLabel();
        jPanel1 = new JPanel();
        jTabbedPane1 = new JTabbedPane();
        jPanel3 = new JPanel();
        jScrollPane1 = new JScrollPane();
        jBdbTable1 = new JBdbTable();
        jPanel2 = new JPanel();
        jBOSPeriode1 = new JBOSPeriode();
        pikBP1 = new PikBP();
        jLabel1 = new JLabel();
        jLabel2 = new JLabel();
        jPanel4 = new JPanel();
        jScrollPane2 = new JScrollPane();
        jBdbTable2 = new JBdbTable();
        jBStatusbarDialog1 = new JBStatusbarDialog();

        setClosable(true);
        setIconifiable(true);
        setMaximizable(true);
        setResizable(true);

        // Only the New, Edit and Refresh callbacks below forward to handlers. The other listener
        // methods are empty, and most of those buttons are switched off here.
        jBToolbar1.setEnableCancel(false);
        jBToolbar1.setEnableDelete(false);
        jBToolbar1.setEnableEdit(true);
        jBToolbar1.setEnableOpen(false);
        jBToolbar1.setEnablePrint(false);
        jBToolbar1.setEnableSave(false);
        jBToolbar1.setEnableVoid(false);
        jBToolbar1.addJBToolbarListener(new JBToolbarListener() {
            @Override
            public void toolbarNewPerformed(JBToolbarEvent evt) {
                jBToolbar1ToolbarNewPerformed(evt);
            }
            @Override
            public void toolbarOpenPerformed(JBToolbarEvent evt) {
            }
            @Override
            public void toolbarEditPerformed(JBToolbarEvent evt) {
                jBToolbar1ToolbarEditPerformed(evt);
            }
            @Override
            public void toolbarSavePerformed(JBToolbarEvent evt) {
            }
            @Override
            public void toolbarCancelPerformed(JBToolbarEvent evt) {
            }
            @Override
            public void toolbarDeletePerformed(JBToolbarEvent evt) {
            }
            @Override
            public void toolbarVoidPerformed(JBToolbarEvent evt) {
            }
            @Override
            public void toolbarPrintPerformed(JBToolbarEvent evt) {
            }
            @Override
            public void toolbarRefreshPerformed(JBToolbarEvent evt) {
                jBToolbar1ToolbarRefreshPerformed(evt);
            }
        });

        jLabel20.setFont(new Font("DejaVu Sans", 1, 12));
        jLabel20.setForeground(new Color(102, 102, 102));
        jLabel20.setHorizontalAlignment(SwingConstants.RIGHT);
        jLabel20.setText(NbBundle.getMessage(FrmBrowseRedim.class, "FrmBrowseRedim.jLabel20.text")); // NOI18N

        jPanel1.setBackground(new Color(204, 204, 204));
        jPanel1.setBorder(BorderFactory.createLineBorder(new Color(153, 153, 153)));

        jTabbedPane1.setFont(new Font("Dialog", 1, 11)); // NOI18N

        // The table is bound to dsv, not qds, which is why refresh must reattach dsv after
        // reopening the query.
        jBdbTable1.setDataSet(dsv);
        jBdbTable1.setEditable(false);
        // Mouse clicks go to jBdbTable1MouseClicked, which reacts only to double clicks.
        jBdbTable1.addMouseListener(new MouseAdapter() {
            @Override
            public void mouseClicked(MouseEvent evt) {
                jBdbTable1MouseClicked(evt);
            }
        });
        jScrollPane1.setViewportView(jBdbTable1);

        // jPanel2 holds the customer picker and period, and sits only on the header tab.
        jPanel2.setBorder(BorderFactory.createTitledBorder(null, NbBundle.getMessage(FrmBrowseRedim.class, "FrmBrowseRedim.jPanel2.border.title"), TitledBorder.DEFAULT_JUSTIFICATION, TitledBorder.DEFAULT_POSITION, new Font("Dialog", 1, 11))); // NOI18N
        jPanel2.setOpaque(false);

        pikBP1.setOpaque(false);

        jLabel1.setFont(new Font("Bitstream Vera Sans", 0, 11));
        jLabel1.setText(NbBundle.getMessage(FrmBrowseRedim.class, "FrmBrowseRedim.jLabel1.text")); // NOI18N

        jLabel2.setFont(new Font("Bitstream Vera Sans", 0, 11));
        jLabel2.setText(NbBundle.getMessage(FrmBrowseRedim.class, "FrmBrowseRedim.jLabel2.text")); // NOI18N

        GroupLayout jPanel2Layout = new GroupLayout(jPanel2);
        jPanel2.setLayout(jPanel2Layout);
        jPanel2Layout.setHorizontalGroup(jPanel2Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(jPanel2Layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(jPanel2Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addComponent(jLabel2, GroupLayout.Alignment.TRAILING)
                    .addComponent(jLabel1, GroupLayout.Alignment.TRAILING))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(jPanel2Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addComponent(pikBP1, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .addGroup(jPanel2Layout.createSequentialGroup()
                        .addComponent(jBOSPeriode1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                        .addGap(0, 0, Short.MAX_VALUE)))
                .addContainerGap())
        );
        jPanel2Layout.setVerticalGroup(jPanel2Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(jPanel2Layout.createSequentialGroup()
                .addGroup(jPanel2Layout.createParallelGroup(GroupLayout.Alignment.CENTER)
                    .addComponent(pikBP1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .addComponent(jLabel1))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(jPanel2Layout.createParallelGroup(GroupLayout.Alignment.CENTER)
                    .addComponent(jLabel2)
                    .addComponent(jBOSPeriode1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addGap(0, 15, Short.MAX_VALUE))
        );

        GroupLayout jPanel3Layout = new GroupLayout(jPanel3);
        jPanel3.setLayout(jPanel3Layout);
        jPanel3Layout.setHorizontalGroup(jPanel3Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(jPanel3Layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(jPanel3Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addComponent(jScrollPane1, GroupLayout.DEFAULT_SIZE, 772, Short.MAX_VALUE)
                    .addComponent(jPanel2, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
                .addContainerGap())
        );
        jPanel3Layout.setVerticalGroup(jPanel3Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(GroupLayout.Alignment.TRAILING, jPanel3Layout.createSequentialGroup()
                .addContainerGap()
                .addComponent(jPanel2, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(jScrollPane1, GroupLayout.DEFAULT_SIZE, 279, Short.MAX_VALUE)
                .addContainerGap())
        );

        // Added first, so this tab is index 0 in every selected-index check.
        jTabbedPane1.addTab(NbBundle.getMessage(FrmBrowseRedim.class, "FrmBrowseRedim.jPanel3.TabConstraints.tabTitle"), jPanel3); // NOI18N

        // Bound to the detail view, refreshed separately from the header table.
        jBdbTable2.setDataSet(dsv_detail);
        jBdbTable2.setEditable(false);
        jBdbTable2.addMouseListener(new MouseAdapter() {
            @Override
            public void mouseClicked(MouseEvent evt) {
                jBdbTable2MouseClicked(evt);
            }
        });
        jScrollPane2.setViewportView(jBdbTable2);

        GroupLayout jPanel4Layout = new GroupLayout(jPanel4);
        jPanel4.setLayout(jPanel4Layout);
        jPanel4Layout.setHorizontalGroup(jPanel4Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(jPanel4Layout.createSequentialGroup()
                .addContainerGap()
                .addComponent(jScrollPane2, GroupLayout.DEFAULT_SIZE, 772, Short.MAX_VALUE)
                .addContainerGap())
        );
        jPanel4Layout.setVerticalGroup(jPanel4Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(jPanel4Layout.createSequentialGroup()
                .addContainerGap()
                .addComponent(jScrollPane2, GroupLayout.DEFAULT_SIZE, 368, Short.MAX_VALUE)
                .addContainerGap())
        );

        // Added second, so the detail tab is index 1.
        jTabbedPane1.addTab(NbBundle.getMessage(FrmBrowseRedim.class, "FrmBrowseRedim.jPanel4.TabConstraints.tabTitle"), jPanel4); // NOI18N

        GroupLayout jPanel1Layout = new GroupLayout(jPanel1);
        jPanel1.setLayout(jPanel1Layout);
        jPanel1Layout.setHorizontalGroup(jPanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(GroupLayout.Alignment.TRAILING, jPanel1Layout.createSequentialGroup()
                .addContainerGap()
                .addComponent(jTabbedPane1)
                .addContainerGap())
        );
        jPanel1Layout.setVerticalGroup(jPanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(jPanel1Layout.createSequentialGroup()
                .addContainerGap()
                .addComponent(jTabbedPane1)
                .addContainerGap())
        );

        // Hides the F2 entry of the status bar. This frame overrides only the F1 and F5 actions.
        jBStatusbarDialog1.setShowF2(false);

        GroupLayout layout = new GroupLayout(getContentPane());
        getContentPane().setLayout(layout);
        layout.setHorizontalGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addComponent(jBToolbar1, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
            .addGroup(GroupLayout.Alignment.TRAILING, layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addComponent(jPanel1, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .addGroup(layout.createSequentialGroup()
                        .addGap(0, 0, Short.MAX_VALUE)
                        .addComponent(jLabel20, GroupLayout.PREFERRED_SIZE, 420, GroupLayout.PREFERRED_SIZE)))
                .addContainerGap())
            .addComponent(jBStatusbarDialog1, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
        );
        layout.setVerticalGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addComponent(jBToolbar1, GroupLayout.PREFERRED_SIZE, 25, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(jLabel20)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(jPanel1, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(jBStatusbarDialog1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
        );

        // Sizes the frame to the preferred sizes of its layout.
        pack();
    }

    private void jBToolbar1ToolbarNewPerformed(JBToolbarEvent evt) {
        DoNew();
    }

    private void jBToolbar1ToolbarEditPerformed(JBToolbarEvent evt) {
        doEdit();
    }

    private void jBdbTable1MouseClicked(MouseEvent evt) {
        // Only a double click opens the editor, so single clicks just move the current row that
        // doEdit reads.
        if (evt.getClickCount() == 2) {
            doEdit();
        }
    }

    /**
     * Same tab dispatch as f5Action, so the Refresh button and F5 behave identically.
     */
    private void jBToolbar1ToolbarRefreshPerformed(JBToolbarEvent evt) {
        if (jTabbedPane1.getSelectedIndex() == 0) {
            this.refresh();
        } else if (jTabbedPane1.getSelectedIndex() == 1) {
            this.refresh_detail();
        }
    }

    private void jBdbTable2MouseClicked(MouseEvent evt) {
        // A double click on a detail line opens its parent redemption through the tab 1 branch of
        // doEdit.
        if (evt.getClickCount() == 2) {
            doEdit();
        }
    }
}
