/*
 * Lists pending and executed recurring-transaction reminders from the vwRemindRecDay view and lets
 * the user run the recurrence for one or more rows. doRefresh builds the SQL from the
 * recurrence-type combo, reference-type combo and business-partner picker, then reopens qds,
 * shapes its columns in initTable and rebinds dsv, the view the table was bound to in initForm.
 * Every execution path (Enter, double-click, popup item, PROSES button) ends in executeRecurring,
 * which reads the current row of dsv. Because of that, each caller must put dsv on the right row
 * first. qds, dsv and the lazily created singleton are the state shared between these steps.
 */
package com.galdenix.bee.ui;

import com.galdenix.bee.bl.Recur;
import com.galdenix.bee.bl.RecurD;
import com.galdenix.bee.ui.factory.recurring.RecurringUtil;
import com.galdenix.bee.ui.myswing.BPanel;
import com.galdenix.bee.ui.myswing.BtnRefresh;
import com.galdenix.bee.ui.myswing.JCboRecurType;
import com.galdenix.bee.ui.myswing.JCboRefType;
import com.galdenix.bee.ui.myswing.JFormBackgroundPanel;
import com.galdenix.bee.ui.myswing.JFormLabel;
import com.galdenix.bee.ui.myswing.PikBP;
import com.galdenix.bee.ui.util.KeyStrokeUtil;
import com.galdenix.lib.dbswing.JBStatusbar;
import com.galdenix.lib.dbswing.JBToolbarDialog;
import com.galdenix.lib.dbswing.JBToolbarEvent;
import com.galdenix.lib.dbswing.JBToolbarListener;
import com.galdenix.lib.dbswing.JBdbTable;
import com.galdenix.lib.dx.BDM;
import com.galdenix.lib.dx.JBSQL;
import com.galdenix.lib.i18n.LocaleInstance;
import com.borland.dx.dataset.DataSetView;
import com.borland.dx.sql.dataset.QueryDataSet;
import com.borland.dx.sql.dataset.QueryDescriptor;

import java.awt.Font;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.AbstractAction;
import javax.swing.GroupLayout;
import javax.swing.JInternalFrame;
import javax.swing.JLabel;
import javax.swing.JMenuItem;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.JScrollPane;
import javax.swing.KeyStroke;
import javax.swing.LayoutStyle;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class PanelRemindRecDay extends BPanel {

    /**
     * Shared by every instance; doRefresh hands it to the error dialog so load failures are
     * logged.
     */
    private static Logger logger = LoggerFactory.getLogger(PanelRemindRecDay.class);

    /**
     * Default caption returned by getTitle; the constructor replaces it only when a non-null title
     * is passed.
     */
    private String title = "Reminder Rekuring";
    /**
     * F5 with no modifiers, fired on key press rather than release; initForm binds it to
     * doRefresh.
     */
    private final KeyStroke F5 = KeyStroke.getKeyStroke(KeyEvent.VK_F5, 0, false);
    /**
     * The table shows this view, not qds directly; doRefresh points it at qds's storage after
     * every reload, so the table binding set once in initForm stays valid.
     */
    private final DataSetView dsv = new DataSetView();
    /**
     * Holds the result of the last query built by doRefresh; it is closed and re-queried on each
     * refresh.
     */
    private final QueryDataSet qds = new QueryDataSet();
    private final LocaleInstance locale = LocaleInstance.getInstance();
    /**
     * Filled on the first getInstance call; instances built with the constructors are never stored
     * here.
     */
    private static PanelRemindRecDay singleton;

    /**
     * Components are built and the F5 and table bindings are made before the title is set. The
     * title is written to the field directly, so no panelMediator update happens during
     * construction.
     */
    public PanelRemindRecDay(String title) {
        initComponents();
        initForm();
        if (null != title) {
            this.title = title;
        }

    }

    public PanelRemindRecDay() {
        this(null);
    }

    /**
     * Creates the panel with the default title on first use and returns that same instance on
     * every later call.
     */
    public static PanelRemindRecDay getInstance() {
        if (null == singleton) {
            singleton = new PanelRemindRecDay();
        }
        return singleton;
    }

    private void initForm() {
        // Registers F5 on the panel itself, so the refresh works without going through the toolbar
        // button.
        KeyStrokeUtil.addKeyStrokeAction(this, F5, "F5", new AbstractAction() {
            public void actionPerformed(ActionEvent e) {
                doRefresh();
            }
        });
        // Binding happens once here; dsv has no storage until the first doRefresh, so the table
        // starts empty.
        jBdbTable1.setDataSet(dsv);
    }

    /**
     * Must run after qds.open, because the columns only exist once the query has produced them. It
     * runs again on every refresh because the column set is rebuilt each time.
     */
    private void initTable() {
        // Hides every column first, so that only the ones switched back on below appear, whatever
        // extra columns the view returns.
        int columnCount = qds.getColumnCount();
        for (int i = 0; i < columnCount; i++) {
            qds.getColumn(i).setVisible(0);
        }
        // The check column comes from the literal false in the SELECT. It is the only editable
        // column, and every refresh resets all ticks to false.
        qds.getColumn("check").setEditable(true);
        qds.getColumn("check").setCaption("#");
        qds.getColumn("check").setWidth(2);
        qds.getColumn("check").setVisible(1);

        // Hidden, but still read by executeRecurring and used as the row id in doRefresh.
        qds.getColumn("recurno").setVisible(0);
        qds.getColumn("recurdno").setVisible(0);

        qds.getColumn("recurtype").setCaption(locale.getMessageBL(Recur.class, "recurtype"));
        qds.getColumn("recurtype").setWidth(5);
        qds.getColumn("recurtype").setVisible(1);
        qds.getColumn("recurtype").setEditable(false);

        qds.getColumn("recurddate").setCaption(locale.getMessageBL(RecurD.class, "recurddate"));
        qds.getColumn("recurddate").setWidth(8);
        qds.getColumn("recurddate").setVisible(1);
        qds.getColumn("recurddate").setEditable(false);

        qds.getColumn("reftype").setWidth(8);
        qds.getColumn("reftype").setCaption(locale.getMessageBL(Recur.class, "reftype"));
        qds.getColumn("reftype").setVisible(1);
        qds.getColumn("reftype").setEditable(false);

        qds.getColumn("refno").setWidth(10);
        qds.getColumn("refno").setCaption(locale.getMessageBL(Recur.class, "refno"));
        qds.getColumn("refno").setVisible(1);
        qds.getColumn("refno").setEditable(false);

        qds.getColumn("bpid").setWidth(10);
        qds.getColumn("bpid").setVisible(1);
        qds.getColumn("bpid").setEditable(false);
        // Unlike the other captions, the business-partner captions are fixed strings rather than
        // locale lookups.
        qds.getColumn("bpid").setCaption("Kode Mitra Bisnis");

        qds.getColumn("bpname").setWidth(12);
        qds.getColumn("bpname").setVisible(1);
        qds.getColumn("bpname").setEditable(false);
        qds.getColumn("bpname").setCaption("Nama Mitra Bisnis");

        qds.getColumn("recurdtotal").setWidth(9);
        qds.getColumn("recurdtotal").setCaption(locale.getMessageBL(RecurD.class, "recurdtotal"));
        qds.getColumn("recurdtotal").setVisible(1);
        qds.getColumn("recurdtotal").setEditable(false);

        qds.getColumn("executed").setCaption(locale.getMessageBL(RecurD.class, "executed"));
        qds.getColumn("executed").setWidth(10);
        qds.getColumn("executed").setVisible(1);
        qds.getColumn("executed").setEditable(false);
    }

    /**
     * Passes the reference type, reference number, recurrence date, recurrence number and detail
     * number of whatever row dsv is on, so the caller decides which row is executed.
     */
    private void executeRecurring() {
        if (!dsv.isOpen()) {
            return;
        }
        RecurringUtil.processRecurring(dsv.getString("reftype"), dsv.getString("refno"), dsv.getDate("recurddate"), dsv.getString("recurno"), dsv.getShort("recurdno"));
    }

    /**
     * Single place where the Enter key, double-click and PROSES button paths join before
     * execution.
     */
    private void tableAction() {
        executeRecurring();
    }

    @SuppressWarnings("unchecked")
    // <editor-fold defaultstate="collapsed" desc="Generated Code">//GEN-BEGIN:initComponents
    private void initComponents() {

        jFormLabel1 = new JFormLabel();
        jFormBackgroundPanel1 = new JFormBackgroundPanel();
        jPanel1 = new JPanel();
        jLabel1 = new JLabel();
        jCboRefType1 = new JCboRefType();
        jLabel2 = new JLabel();
        jCboRecurType1 = new JCboRecurType();
        btnProses = new BtnRefresh();
        pikBP1 = new PikBP();
        jLabel3 = new JLabel();
        jScrollPane1 = new JScrollPane();
        jBdbTable1 = new JBdbTable();
        jBStatusbar1 = new JBStatusbar();
        jBToolbarDialog1 = new JBToolbarDialog();

        jFormLabel1.setText("REMINDER REKURING");

        jPanel1.setOpaque(false);

        jLabel1.setFont(new Font("Bitstream Vera Sans", 0, 11)); // NOI18N
        jLabel1.setText("Referensi:");

        jCboRefType1.setOpaque(false);

        jLabel2.setFont(new Font("Bitstream Vera Sans", 0, 11)); // NOI18N
        jLabel2.setText("Periode:");

        jCboRecurType1.setOpaque(false);

        btnProses.setIcon(null);
        btnProses.setMnemonic('A');
        btnProses.setText("PROSES");
        btnProses.setToolTipText("");
        btnProses.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                btnProsesActionPerformed(evt);
            }
        });

        pikBP1.setOpaque(false);

        jLabel3.setFont(new Font("Bitstream Vera Sans", 0, 11)); // NOI18N
        jLabel3.setText("Mitra Bisnis:");

        GroupLayout jPanel1Layout = new GroupLayout(jPanel1);
        jPanel1.setLayout(jPanel1Layout);
        // Labels sit right-aligned in one column and inputs in the next. A stretchable gap pushes
        // the PROSES button to the far right of the reference-type row, and the partner picker is
        // fixed at 266 wide.
        jPanel1Layout.setHorizontalGroup(
            jPanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(jPanel1Layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(jPanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addComponent(jLabel3, GroupLayout.Alignment.TRAILING)
                    .addComponent(jLabel2, GroupLayout.Alignment.TRAILING)
                    .addComponent(jLabel1, GroupLayout.Alignment.TRAILING))
                .addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
                .addGroup(jPanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addGroup(jPanel1Layout.createSequentialGroup()
                        .addGroup(jPanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                            .addComponent(jCboRecurType1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                            .addComponent(pikBP1, GroupLayout.PREFERRED_SIZE, 266, GroupLayout.PREFERRED_SIZE))
                        .addGap(0, 0, Short.MAX_VALUE))
                    .addGroup(jPanel1Layout.createSequentialGroup()
                        .addComponent(jCboRefType1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                        .addComponent(btnProses, GroupLayout.PREFERRED_SIZE, 110, GroupLayout.PREFERRED_SIZE)))
                .addContainerGap())
        );
        // The reference-type combo and the PROSES button share a baseline row; the period and
        // partner rows follow with fixed gaps.
        jPanel1Layout.setVerticalGroup(
            jPanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(jPanel1Layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(jPanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addGroup(jPanel1Layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                        .addComponent(jCboRefType1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                        .addComponent(btnProses, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                    .addComponent(jLabel1))
                .addGap(8, 8, 8)
                .addGroup(jPanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addComponent(jLabel2)
                    .addComponent(jCboRecurType1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
                .addGroup(jPanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addComponent(jLabel3)
                    .addComponent(pikBP1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );

        // The built-in popup is off so that the right-click handler can show the menu from
        // createPopupMenu instead.
        jBdbTable1.setPopupMenuEnabled(false);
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

        GroupLayout jFormBackgroundPanel1Layout = new GroupLayout(jFormBackgroundPanel1);
        jFormBackgroundPanel1.setLayout(jFormBackgroundPanel1Layout);
        // The table's scroll pane prefers a width of 837 and grows with the panel; the filter
        // panel stretches to the same width.
        jFormBackgroundPanel1Layout.setHorizontalGroup(
            jFormBackgroundPanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(jFormBackgroundPanel1Layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(jFormBackgroundPanel1Layout.createParallelGroup(GroupLayout.Alignment.TRAILING)
                    .addComponent(jScrollPane1, GroupLayout.DEFAULT_SIZE, 837, Short.MAX_VALUE)
                    .addComponent(jPanel1, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
                .addContainerGap())
        );
        // The filter panel keeps its preferred height and the table takes the remaining vertical
        // space, preferring 275.
        jFormBackgroundPanel1Layout.setVerticalGroup(
            jFormBackgroundPanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(jFormBackgroundPanel1Layout.createSequentialGroup()
                .addContainerGap()
                .addComponent(jPanel1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
                .addComponent(jScrollPane1, GroupLayout.DEFAULT_SIZE, 275, Short.MAX_VALUE)
                .addContainerGap())
        );

        // New is disabled and only the refresh callback below does anything; all other toolbar
        // actions are empty.
        jBToolbarDialog1.setEnableNew(false);
        jBToolbarDialog1.addJBToolbarListener(new JBToolbarListener() {
            public void toolbarRefreshPerformed(JBToolbarEvent evt) {
                jBToolbarDialog1ToolbarRefreshPerformed(evt);
            }
            public void toolbarOpenPerformed(JBToolbarEvent evt) {
            }
            public void toolbarPrintPerformed(JBToolbarEvent evt) {
            }
            public void toolbarDeletePerformed(JBToolbarEvent evt) {
            }
            public void toolbarVoidPerformed(JBToolbarEvent evt) {
            }
            public void toolbarCancelPerformed(JBToolbarEvent evt) {
            }
            public void toolbarEditPerformed(JBToolbarEvent evt) {
            }
            public void toolbarNewPerformed(JBToolbarEvent evt) {
            }
            public void toolbarSavePerformed(JBToolbarEvent evt) {
            }
        });

        GroupLayout layout = new GroupLayout(this);
        this.setLayout(layout);
        layout.setHorizontalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addComponent(jBStatusbar1, GroupLayout.Alignment.TRAILING, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
            .addGroup(layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addComponent(jFormLabel1, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .addComponent(jFormBackgroundPanel1, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
                .addContainerGap())
            .addComponent(jBToolbarDialog1, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
        );
        // Toolbar fixed at 25 high on top, then the title label, the form area that absorbs extra
        // height, and the status bar at the bottom.
        layout.setVerticalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addComponent(jBToolbarDialog1, GroupLayout.PREFERRED_SIZE, 25, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(jFormLabel1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(jFormBackgroundPanel1, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(jBStatusbar1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addGap(1, 1, 1))
        );
    }// </editor-fold>//GEN-END:initComponents

    /**
     * Enter executes the row the table's cursor is on, without needing a tick in the check column.
     */
    private void jBdbTable1KeyPressed(KeyEvent evt) {//GEN-FIRST:event_jBdbTable1KeyPressed
        if (evt.getKeyCode() == KeyEvent.VK_ENTER) {

            tableAction();

        }
    }//GEN-LAST:event_jBdbTable1KeyPressed

    private void jBdbTable1MouseClicked(MouseEvent evt) {//GEN-FIRST:event_jBdbTable1MouseClicked

        // A left double-click executes the row unless the selected column is view column 0, the
        // check column, so clicking the tick box never triggers execution.
        if (jBdbTable1.getSelectedColumn() != 0 && evt.getButton() == MouseEvent.BUTTON1 && evt.getClickCount() == 2) {

            tableAction();

        } else if (evt.getButton() == MouseEvent.BUTTON3) {
            // The menu is built from dsv's current row, which decides whether the execute item
            // appears.
            JPopupMenu pm = createPopupMenu();
            pm.show(jBdbTable1, evt.getX(), evt.getY());
        }
    }//GEN-LAST:event_jBdbTable1MouseClicked

    /**
     * First pass only counts ticked rows; the second pass executes each one. For example, with
     * three rows and only row 1 ticked, count becomes 1 and tableAction runs once, with dsv on row
     * 1.
     */
    private void btnProsesActionPerformed(ActionEvent evt) {//GEN-FIRST:event_btnProsesActionPerformed
        if (dsv.getRowCount() > 0) {
            int count = 0;
            // The row position is saved and restored after counting, so the selection is unchanged
            // when nothing is ticked and the error is shown.
            int bookmark = dsv.getRow();
            for (int i = 0; i < dsv.rowCount(); i++) {
                dsv.goToRow(i);
                if (dsv.getBoolean("check")) {
                    count += 1;
                }
            }
            dsv.goToRow(bookmark);
            if (count == 0) {
                UIMgr.showErrorDialog("Tidak ada nomor yang dipilih !");
            } else {
                // Each goToRow moves dsv before tableAction, because executeRecurring reads the
                // current row. After this loop dsv is left on the last row.
                for (int i = 0; i < dsv.rowCount(); i++) {
                    dsv.goToRow(i);
                    if (dsv.getBoolean("check")) {
                        count += 1;

                        tableAction();

                    }
                }
            }
        } else {
            // An empty result set gives the same message as a set with no ticked rows.
            UIMgr.showErrorDialog("Tidak ada nomor yang dipilih !");
        }
    }//GEN-LAST:event_btnProsesActionPerformed

    private void jBToolbarDialog1ToolbarRefreshPerformed(JBToolbarEvent evt) {//GEN-FIRST:event_jBToolbarDialog1ToolbarRefreshPerformed
        doRefresh();
    }//GEN-LAST:event_jBToolbarDialog1ToolbarRefreshPerformed

    /**
     * Public, so the F5 binding, the toolbar refresh and outside callers all load data the same
     * way. Any failure, including in initTable, is reported in one dialog.
     */
    public void doRefresh() {
        try {

            // The leading false as check gives every row an unticked selection column that exists
            // only in the loaded data.
            StringBuffer sql = new StringBuffer("SELECT false as check, * FROM vwRemindRecDay ");
            StringBuffer filter = new StringBuffer();
            // Each call adds a condition for one column from the matching combo or picker;
            // setWHERE then attaches the collected filter to the statement.
            JBSQL.ANDFilterCombo(filter, "recurtype", jCboRecurType1);
            JBSQL.ANDFilterCombo(filter, "reftype", jCboRefType1);
            JBSQL.ANDFilterPicker(filter, "bpid", pikBP1);
            JBSQL.setWHERE(sql, filter);

            // The dataset is closed before its query is replaced, so a reload starts from a fresh
            // descriptor on the default database.
            if (qds.isOpen()) {
                qds.close();
            }
            qds.setQuery(new QueryDescriptor(BDM.getDefault().getDatabase(), sql.toString()));
            qds.open();
            // recurno and recurdno together identify a row, because one recurrence has several
            // dated detail rows.
            qds.setRowId("recurno", true);
            qds.setRowId("recurdno", true);
            initTable();
            // The view is closed and re-attached to the new storage so that the table, still bound
            // to dsv, shows the reloaded rows.
            if (dsv.isOpen()) {
                dsv.close();
            }
            dsv.setStorageDataSet(qds.getStorageDataSet());
            dsv.open();
            jBdbTable1.requestFocus();

        } catch (Exception ex) {
            UIMgr.showErrorDialog("Gagal load rekuring !", ex, this, logger);
        } finally {
            // Runs on success and failure alike, so the cursor is always reset to the default.
            ScreenManager.setCursorDefault(this);
        }
    }

    /**
     * Returns an empty menu when the current row is already marked executed, or dsv is not open
     * yet. Otherwise it holds
     * one item that runs executeRecurring on that row.
     */
    private JPopupMenu createPopupMenu() {
        JPopupMenu result = new JPopupMenu();
        boolean executed = !dsv.isOpen() || dsv.getBoolean("executed");
        if (!executed) {

            JMenuItem menuItem = new JMenuItem("Eksekusi Perulangan");
            menuItem.addActionListener(new ActionListener() {
                public void actionPerformed(ActionEvent e) {
                    executeRecurring();
                }
            });
            menuItem.setEnabled(!executed);
            result.add(menuItem);
        }
        return result;
    }

    // Variables declaration - do not modify//GEN-BEGIN:variables
    private BtnRefresh btnProses;
    private JBStatusbar jBStatusbar1;
    private JBToolbarDialog jBToolbarDialog1;
    private JBdbTable jBdbTable1;
    private JCboRecurType jCboRecurType1;
    private JCboRefType jCboRefType1;
    private JFormBackgroundPanel jFormBackgroundPanel1;
    private JFormLabel jFormLabel1;
    private JLabel jLabel1;
    private JLabel jLabel2;
    private JLabel jLabel3;
    private JPanel jPanel1;
    private JScrollPane jScrollPane1;
    private PikBP pikBP1;
    // End of variables declaration//GEN-END:variables

    @Override
    public String getTitle() {
        return title;
    }

    @Override
    public void setTitle(String title) {
        this.title = title;
        if (null != panelMediator) {
            panelMediator.updateTitle(title);
        }
    }

    @Override
    public void panelClosing(JInternalFrame jif) {
    }
}
