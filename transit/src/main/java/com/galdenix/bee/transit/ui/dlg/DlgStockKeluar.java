/*
 * Shows a pick-list dialog of outgoing stock-transfer rows from the sttrtransitout table and hands
 * the chosen transfer number back through setSelectedID before OK closes it. One shared dialog is
 * built lazily by getInstance and registered with InstanceMgr, and doUpdate drops that reference
 * so the next getInstance call builds a new one. Load calls refresh, which rebuilds the SQL from
 * the filter widgets, reopens the QueryDataSet and rebinds the DataSetView that the table
 * displays. The transfer type set through setType must be in place before refresh, because it
 * supplies the sttrtype code in the WHERE clause. The OK button, a double click and Enter all read
 * column 0 of the current row, so that column must stay first in the SELECT.
 */
package com.galdenix.bee.transit.ui.dlg;

import com.galdenix.bee.bl.InstanceObserver;
import com.galdenix.bee.bl.StTr;
import com.galdenix.bee.conf.InstanceMgr;
import com.galdenix.bee.ui.ScreenManager;
import com.galdenix.bee.ui.UIMgr;
import com.galdenix.bee.ui.abstraction.StTrForm;
import com.galdenix.bee.ui.factory.form.StTrFormFactory;
import com.galdenix.bee.ui.myswing.BtnCancel;
import com.galdenix.bee.ui.myswing.BtnOK;
import com.galdenix.bee.ui.myswing.ComponentResources;
import com.galdenix.bee.ui.myswing.JCboBranch;
import com.galdenix.bee.ui.myswing.JCboIsDraft;
import com.galdenix.bee.ui.myswing.JCboWh;
import com.galdenix.lib.BHelp;
import com.galdenix.lib.abstraction.Paginable;
import com.galdenix.lib.dbswing.JBDialog;
import com.galdenix.lib.dbswing.JBToolbarEvent;
import com.galdenix.lib.dbswing.JBToolbarListener;
import com.galdenix.lib.dx.BDM;
import com.galdenix.lib.dx.JBSQL;
import com.galdenix.lib.i18n.LocaleInstance;
import com.galdenix.lib.i18n.ResourceGetter;
import com.galdenix.lib.security.BAuthMgr;
import com.borland.dx.dataset.DataSetView;
import com.borland.dx.sql.dataset.QueryDataSet;
import com.borland.dx.sql.dataset.QueryDescriptor;

import java.awt.Color;
import java.awt.Font;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.BorderFactory;
import javax.swing.GroupLayout;
import javax.swing.GroupLayout.Alignment;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.LayoutStyle.ComponentPlacement;
import javax.swing.border.TitledBorder;

import org.openide.util.NbBundle;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Dialog that lists outgoing transfers, acts as an InstanceObserver so it can be reset, supplies
 * localized strings through ResourceGetter, and exposes Load through Paginable.
 */
public class DlgStockKeluar extends JBDialog implements InstanceObserver, ResourceGetter, Paginable {

    private static final Logger logger = LoggerFactory.getLogger(DlgStockKeluar.class);
    /**
     * Lazily created shared dialog, set by getInstance and cleared by doUpdate.
     */
    private static DlgStockKeluar dlg = null;
    /**
     * Query text, rebuilt from scratch on every refresh, so no earlier WHERE or ORDER BY clause
     * carries over.
     */
    private StringBuffer sql = new StringBuffer();
    /**
     * AND-joined filter conditions, recreated on every refresh before the widgets are read again.
     */
    private StringBuffer filter = new StringBuffer();
    /**
     * Holds the result of the last query and is closed and reopened by each refresh.
     */
    private final QueryDataSet qds = new QueryDataSet();
    /**
     * View over the storage of qds, and the dataset the table is bound to, so reopening it shows
     * the newest result.
     */
    private final DataSetView dsv = new DataSetView();
    /**
     * Type value for setType that maps to the sttrtype code S; any other value, such as CANVAS,
     * maps to C.
     */
    public static int STTR = 0;
    public static int CANVAS = 1;
    /**
     * Starts as STTR; type_s stays null until TypeChanged runs, which init does through
     * setType(STTR).
     */
    private int type = STTR;
    private String type_s = null;
    private final String caption = null;
    /**
     * Optional transfer-number filter; refresh adds an upper-case LIKE condition on sttrno only
     * while this is non-null.
     */
    private String sttrNo = null;
    private final LocaleInstance l = LocaleInstance.getInstance();
    private BtnCancel btnCancel1;
    private BtnOK btnOK1;
    private com.galdenix.bee.ui.myswing.JBOSPeriode jBOSPeriode1;
    private com.galdenix.lib.dbswing.JBToolbarDialog jBToolbarDialog1;
    private com.galdenix.lib.dbswing.JBdbTable jBdbTable1;
    private JCboBranch jCboBranch1;
    private JCboIsDraft jCboIsDraft1;
    private JCboWh jCboWh1;
    private JCboWh jCboWh2;
    private JLabel jLabel1;
    private JLabel jLabel2;
    private JLabel jLabel3;
    private JLabel jLabel4;
    private JLabel jLabel5;
    private JLabel jLabel6;
    private JPanel jPanel1;
    private JPanel jPanel2;
    private JScrollPane jScrollPane1;
    private com.galdenix.bee.transit.ui.myswing.PikEkspedisi pikEkspedisi1;

    /**
     * Builds the dialog on the screen manager's parent window with a fixed title, then runs init
     * to build and configure the components.
     */
    public DlgStockKeluar() {
        super(ScreenManager.getParent(), "Daftar Transfer Stock Keluar");
        init();
    }

    /**
     * Applies the default period range to the period picker through UIMgr; it runs at construction
     * and again after a single F1 match.
     */
    private void initPeriode() {
        UIMgr.setPeriode(jBOSPeriode1, 0);
    }

    /**
     * Turns the numeric type into the one-letter code that refresh puts in the query. For example,
     * setType(STTR) gives S, and setType(CANVAS) or any other value gives C.
     */
    private void TypeChanged() {
        if (type == STTR) {
            type_s = "S";
        } else {
            type_s = "C";
        }
    }

    /**
     * Stores the type and recomputes type_s at once, so the next refresh filters on the new code.
     */
    public void setType(int type) {
        this.type = type;
        TypeChanged();
    }

    /**
     * Clears both ends of the period picker; what the period filter then emits is decided by
     * JBSQL.ANDFilterPeriode.
     */
    private void resetPeriode() {
        jBOSPeriode1.setStartDate(null);
        jBOSPeriode1.setEndDate(null);
    }

    /**
     * Synchronized so that concurrent first calls still create and register only one dialog; the
     * observer is added only when a new instance is made.
     */
    public static synchronized DlgStockKeluar getInstance() {
        if (dlg == null) {
            dlg = new DlgStockKeluar();
            //this is to set observer
            InstanceMgr.getInstance().addObserver(dlg);
        }
        return dlg;
    }

    /**
     * Selects transfer number, date, source and destination warehouse names and branch name; the
     * branch uses a LEFT JOIN, so rows without a branch still appear with an empty branch column.
     */
    private void refresh() {
        sql = new StringBuffer("SELECT "
                + "sttrno, "
                + "sttrdate, "
                + "wh1.whname, "
                + "wh2.whname,"
                + " br.branchname "
                + "FROM sttrtransitout "
                + "JOIN wh wh1 "
                + "ON whid1=wh1.whid "
                + "JOIN wh wh2 "
                + "ON whid2=wh2.whid "
                + "LEFT JOIN branch br "
                + "ON sttrtransitout.branchid=br.branchid");
        // Fresh filter each call, so conditions from a previous refresh are never repeated.
        filter = new StringBuffer();
        if (sttrNo != null) {
            JBSQL.ANDFilter(filter, JBSQL.filterUpperLike("sttrno", sttrNo));
        }

        // Adds the date-range condition taken from the period picker on the transfer date.
        JBSQL.ANDFilterPeriode(filter, "sttrtransitout.sttrdate", jBOSPeriode1);
        // The type code from TypeChanged is always applied, so the list never mixes S and C
        // transfers.
        JBSQL.ANDFilter(filter, String.format("sttrtype=%s", BHelp.QuoteSingle(type_s)));
        
        // Each combo adds a condition only when it has a key, so an empty combo leaves that column
        // unrestricted.
        if (jCboWh1.getKeyValue() != null) {
            JBSQL.ANDFilterCombo(filter, "sttrtransitout.whid1", jCboWh1);
        }

        if (jCboWh2.getKeyValue() != null) {
            JBSQL.ANDFilterCombo(filter, "sttrtransitout.whid2", jCboWh2);
        }
        
        if (jCboBranch1.getKeyValue() != null) {
            JBSQL.ANDFilterCombo(filter, "sttrtransitout.branchid", jCboBranch1);
        }

        if (jCboIsDraft1.getKeyValue() != null) {
            // The draft combo's key value is appended straight after isdraft= without quoting,
            // unlike the type code above.
            JBSQL.ANDFilter(filter, "sttrtransitout.isdraft=" + jCboIsDraft1.getKeyValue());
        }

        // The WHERE clause is set before ORDER BY so the clauses land in SQL order; newest date
        // first, then the highest number for rows on the same date.
        JBSQL.setWHERE(sql, filter);
        JBSQL.setORDERBY(sql, "sttrtransitout.sttrdate desc, sttrtransitout.sttrno desc");
        // Closes any previous result before the new query descriptor is set and opened.
        if (qds.isOpen()) {
            qds.close();
        }
        qds.setQuery(new QueryDescriptor(BDM.getDefault().getDatabase(),
                sql.toString()));
        qds.open();
        // Marks every column read-only, so the table only browses and selects and never edits.
        for (int i = 0; i < qds.getColumnCount(); i++) {
            qds.getColumn(i).setEditable(false);
        }

        // Captions and widths are set by position, so they depend on the SELECT column order: 0
        // number, 1 date, 2 source warehouse, 3 destination warehouse, 4 branch.
        qds.getColumn(0).setCaption(l.getMessageBL(StTr.class, "col.sttrno"));
        qds.getColumn(0).setWidth(11);
        qds.getColumn(1).setCaption(l.getMessageBL(StTr.class, "col.sttrdate"));
        qds.getColumn(1).setWidth(10);
        qds.getColumn(2).setCaption(l.getMessageBL(StTr.class, "col.whid1"));
        qds.getColumn(2).setWidth(13);
        qds.getColumn(3).setCaption(l.getMessageBL(StTr.class, "col.whid2"));
        qds.getColumn(3).setWidth(13);
        qds.getColumn(4).setCaption(l.getMessageBL(StTr.class, "col.branchid"));
        qds.getColumn(4).setWidth(12);
        // Shows the date column in the year-month-day format given by UIMgr.
        qds.getColumn(1).setFormatter(UIMgr.getDateYMD());

        // Closes the view and points it at the new storage so that the bound table picks up the
        // reopened result.
        if (dsv.isOpen()) {
            dsv.close();
        }
        dsv.setStorageDataSet(qds.getStorageDataSet());
        dsv.open();
    }

    /**
     * Shows a busy cursor while refresh runs, then focuses the table; any failure is shown and
     * logged through UIMgr, and the finally block always restores the normal cursor.
     */
    @Override
    public void Load() {
        try {
            ScreenManager.setCursorThinking(this);
            refresh();
            jBdbTable1.requestFocus();
        } catch (Exception ex) {
            UIMgr.showErrorDialog(l.getMessageUI(null, "ex.refresh"), ex, logger);
        } finally {
            ScreenManager.setCursorDefault(this);
        }
    }

    /**
     * Only delegates to the superclass; no refresh happens here, so callers use Load to fill the
     * list.
     */
    @Override
    public void setVisible(boolean visible) {
        super.setVisible(visible);

    }

    /**
     * Creates the widgets, wires their listeners and lays them out; the table is bound to dsv
     * before any query runs, so it stays empty until the first refresh.
     */
    private void initComponents() {

        jPanel1 = new JPanel();
        jScrollPane1 = new JScrollPane();
        jBdbTable1 = new com.galdenix.lib.dbswing.JBdbTable();
        btnOK1 = new BtnOK();
        btnCancel1 = new BtnCancel();
        jPanel2 = new JPanel();
        jCboWh1 = new JCboWh();
        jCboWh2 = new JCboWh();
        pikEkspedisi1 = new com.galdenix.bee.transit.ui.myswing.PikEkspedisi();
        jBOSPeriode1 = new com.galdenix.bee.ui.myswing.JBOSPeriode();
        jLabel2 = new JLabel();
        jLabel3 = new JLabel();
        jLabel4 = new JLabel();
        jLabel1 = new JLabel();
        jLabel5 = new JLabel();
        jCboBranch1 = new JCboBranch();
        jCboIsDraft1 = new JCboIsDraft();
        jLabel6 = new JLabel();
        jBToolbarDialog1 = new com.galdenix.lib.dbswing.JBToolbarDialog();

        jPanel1.setBackground(new Color(204, 204, 204));

        jBdbTable1.setDataSet(dsv);
        // Routes clicks to jBdbTable1MouseClicked, which acts only on double clicks.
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

        btnOK1.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                btnOK1ActionPerformed(evt);
            }
        });

        btnCancel1.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                btnCancel1ActionPerformed(evt);
            }
        });

        jPanel2.setBackground(new Color(204, 204, 204));
        // The titled border of the filter panel takes its caption from the NbBundle resources
        // keyed by this class.
        jPanel2.setBorder(BorderFactory.createTitledBorder(null, NbBundle.getMessage(DlgStockKeluar.class, "DlgStockKeluar.jPanel2.border.title"), TitledBorder.DEFAULT_JUSTIFICATION, TitledBorder.DEFAULT_POSITION, new Font("Dialog", Font.BOLD, 11)));

        pikEkspedisi1.setOpaque(false);

        jLabel2.setText(NbBundle.getMessage(DlgStockKeluar.class, "DlgStockKeluar.jLabel2.text"));

        jLabel3.setText(NbBundle.getMessage(DlgStockKeluar.class, "DlgStockKeluar.jLabel3.text"));

        jLabel4.setText(NbBundle.getMessage(DlgStockKeluar.class, "DlgStockKeluar.jLabel4.text"));

        jLabel1.setText(NbBundle.getMessage(DlgStockKeluar.class, "DlgStockKeluar.jLabel1.text"));

        jLabel5.setText(NbBundle.getMessage(DlgStockKeluar.class, "DlgStockKeluar.jLabel5.text"));

        jLabel6.setText(NbBundle.getMessage(DlgStockKeluar.class, "DlgStockKeluar.jLabel6.text"));

        GroupLayout jPanel2Layout = new GroupLayout(jPanel2);
        jPanel2.setLayout(jPanel2Layout);
        // Filter panel layout: labels are right-aligned in one column, period and expedition
        // pickers sit beside the two warehouse combos, and the branch and draft combos share the
        // bottom row.
        jPanel2Layout.setHorizontalGroup(
            jPanel2Layout.createParallelGroup(Alignment.LEADING)
            .addGroup(jPanel2Layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(jPanel2Layout.createParallelGroup(Alignment.TRAILING)
                    .addComponent(jLabel5)
                    .addComponent(jLabel4)
                    .addComponent(jLabel1))
                .addPreferredGap(ComponentPlacement.RELATED)
                .addGroup(jPanel2Layout.createParallelGroup(Alignment.LEADING)
                    .addGroup(jPanel2Layout.createSequentialGroup()
                        .addGroup(jPanel2Layout.createParallelGroup(Alignment.LEADING)
                            .addComponent(pikEkspedisi1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                            .addComponent(jBOSPeriode1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                        .addPreferredGap(ComponentPlacement.RELATED, 33, Short.MAX_VALUE)
                        .addGroup(jPanel2Layout.createParallelGroup(Alignment.LEADING)
                            .addGroup(Alignment.TRAILING, jPanel2Layout.createSequentialGroup()
                                .addComponent(jLabel2)
                                .addPreferredGap(ComponentPlacement.RELATED)
                                .addComponent(jCboWh1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                            .addGroup(jPanel2Layout.createSequentialGroup()
                                .addComponent(jLabel3)
                                .addPreferredGap(ComponentPlacement.RELATED)
                                .addComponent(jCboWh2, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))))
                    .addGroup(jPanel2Layout.createSequentialGroup()
                        .addComponent(jCboBranch1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                        .addPreferredGap(ComponentPlacement.RELATED, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                        .addComponent(jLabel6)
                        .addPreferredGap(ComponentPlacement.RELATED)
                        .addComponent(jCboIsDraft1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)))
                .addContainerGap())
        );
        jPanel2Layout.setVerticalGroup(
            jPanel2Layout.createParallelGroup(Alignment.LEADING)
            .addGroup(jPanel2Layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(jPanel2Layout.createParallelGroup(Alignment.LEADING)
                    .addGroup(jPanel2Layout.createSequentialGroup()
                        .addGroup(jPanel2Layout.createParallelGroup(Alignment.TRAILING)
                            .addComponent(jLabel1)
                            .addComponent(jBOSPeriode1, GroupLayout.PREFERRED_SIZE, 19, GroupLayout.PREFERRED_SIZE))
                        .addPreferredGap(ComponentPlacement.RELATED)
                        .addGroup(jPanel2Layout.createParallelGroup(Alignment.LEADING)
                            .addGroup(jPanel2Layout.createParallelGroup(Alignment.BASELINE)
                                .addComponent(jCboWh2, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                                .addComponent(jLabel3))
                            .addGroup(jPanel2Layout.createParallelGroup(Alignment.TRAILING)
                                .addComponent(jLabel4)
                                .addComponent(pikEkspedisi1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))))
                    .addGroup(jPanel2Layout.createParallelGroup(Alignment.BASELINE)
                        .addComponent(jCboWh1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                        .addComponent(jLabel2)))
                .addPreferredGap(ComponentPlacement.RELATED)
                .addGroup(jPanel2Layout.createParallelGroup(Alignment.BASELINE)
                    .addComponent(jLabel5)
                    .addComponent(jCboBranch1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .addComponent(jCboIsDraft1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .addComponent(jLabel6))
                .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );

        GroupLayout jPanel1Layout = new GroupLayout(jPanel1);
        jPanel1.setLayout(jPanel1Layout);
        // Outer panel: filters on top, the table stretching to fill the space (default height
        // 251), and Cancel and OK aligned right below it.
        jPanel1Layout.setHorizontalGroup(
            jPanel1Layout.createParallelGroup(Alignment.LEADING)
            .addGroup(jPanel1Layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(jPanel1Layout.createParallelGroup(Alignment.LEADING)
                    .addComponent(jScrollPane1, Alignment.TRAILING)
                    .addGroup(jPanel1Layout.createSequentialGroup()
                        .addComponent(jPanel2, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                        .addGap(0, 0, Short.MAX_VALUE))
                    .addGroup(Alignment.TRAILING, jPanel1Layout.createSequentialGroup()
                        .addGap(0, 0, Short.MAX_VALUE)
                        .addComponent(btnCancel1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                        .addGap(4, 4, 4)
                        .addComponent(btnOK1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)))
                .addContainerGap())
        );
        jPanel1Layout.setVerticalGroup(
            jPanel1Layout.createParallelGroup(Alignment.LEADING)
            .addGroup(jPanel1Layout.createSequentialGroup()
                .addContainerGap()
                .addComponent(jPanel2, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(ComponentPlacement.UNRELATED)
                .addComponent(jScrollPane1, GroupLayout.DEFAULT_SIZE, 251, Short.MAX_VALUE)
                .addPreferredGap(ComponentPlacement.RELATED)
                .addGroup(jPanel1Layout.createParallelGroup(Alignment.BASELINE)
                    .addComponent(btnCancel1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .addComponent(btnOK1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addContainerGap())
        );

        // New is disabled on the toolbar, and of the toolbar events only Refresh is forwarded.
        jBToolbarDialog1.setEnableNew(false);
        jBToolbarDialog1.addJBToolbarListener(new JBToolbarListener() {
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
                // Re-runs the query with the current filter values.
                jBToolbarDialog1ToolbarRefreshPerformed(evt);
            }
        });

        // Content pane: toolbar fixed at 25 pixels high across the top, with the main panel taking
        // the remaining space.
        GroupLayout layout = new GroupLayout(getContentPane());
        getContentPane().setLayout(layout);
        layout.setHorizontalGroup(
            layout.createParallelGroup(Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addContainerGap()
                .addComponent(jPanel1, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                .addContainerGap())
            .addComponent(jBToolbarDialog1, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
        );
        layout.setVerticalGroup(
            layout.createParallelGroup(Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addComponent(jBToolbarDialog1, GroupLayout.PREFERRED_SIZE, 25, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(ComponentPlacement.RELATED)
                .addComponent(jPanel1, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                .addContainerGap())
        );

        // Sizes the dialog to the preferred sizes of its layout.
        pack();
    }

    private void btnOK1ActionPerformed(ActionEvent evt) {
        // Column 0 holds sttrno, so the transfer number of the current row becomes the selected ID
        // before OK.
        this.setSelectedID(dsv.getString(0));
        OK();
    }

    /**
     * Closes the dialog through Cancel without setting a selected ID.
     */
    private void btnCancel1ActionPerformed(ActionEvent evt) {
        Cancel();
    }

    /**
     * Disposes this dialog, then opens a new stock-transfer form from StTrFormFactory in the main
     * frame and starts a new record on it.
     */
    private void jBToolbarDialog1ToolbarNewPerformed(JBToolbarEvent evt) {
        dispose();
        StTrForm f = StTrFormFactory.getDefault().createStTrForm();
        ScreenManager.getMainFrame().addInternalFrame(f.getFormComponent());
        f.doNew();
    }

    private void jBToolbarDialog1ToolbarRefreshPerformed(JBToolbarEvent evt) {
        refresh();
    }

    private void jBdbTable1MouseClicked(MouseEvent evt) {
        // Only a double click confirms; a single click just moves the current row.
        if (evt.getClickCount() == 2) {
            this.setSelectedID(dsv.getString(0));
            OK();
        }
    }

    /**
     * Enter confirms the current row as the OK button does; F1 asks for a transfer number, where a
     * cancelled prompt returns null and leaves everything unchanged.
     */
    private void jBdbTable1KeyPressed(KeyEvent evt) {
        if (evt.getKeyCode() == KeyEvent.VK_ENTER) {
            this.setSelectedID(dsv.getString(0));
            OK();
        } else if (evt.getKeyCode() == KeyEvent.VK_F1) {
            sttrNo = JOptionPane.showInputDialog(this, getResourcesUI("ex.sttrno"));
            if (sttrNo != null) {
                // For a non-empty entry the period is cleared, the list is queried by that number
                // and sttrNo reset, and if the view holds exactly one row that row is selected and
                // confirmed; the default period is then restored.
                if (sttrNo.length() > 0) {
                    resetPeriode();
                    refresh();
                    sttrNo = null;
                    if (dsv.getRowCount() == 1) {
                        this.setSelectedID(dsv.getString(0));
                        OK();
                    }
                    initPeriode();
                }
            }
        }
    }

    /**
     * Closes the dialog through Cancel, the same way the Cancel button does.
     */
    private void jBToolbarDialog1ToolbarCancelPerformed(JBToolbarEvent evt) {
        Cancel();
    }

    /**
     * Called by InstanceMgr; clearing the shared reference makes the next getInstance build and
     * register a new dialog.
     */
    @Override
    public void doUpdate() {
        dlg = null;
    }

    @Override
    public String getResourcesUI(String key) {
        // UI strings are looked up under this dialog's class, for example ex.sttrno for the F1
        // prompt.
        return l.getMessageUI(this.getClass(), key);
    }

    @Override
    public String getResourcesBL(String key) {
        // Business-layer strings looked up under this dialog's class.
        return l.getMessageBL(this.getClass(), key);
    }

    @Override
    public String getResourcesLib(String key) {
        // Library strings looked up under this dialog's class.
        return l.getMessageLib(this.getClass(), key);
    }

    /**
     * Components must exist first, because the steps that follow touch the period picker, toolbar
     * and table; setType(STTR) fills type_s so the first refresh already has a type code.
     */
    private void init() {
        initComponents();
        initPeriode();
        // Gives the toolbar the default authorization manager.
        jBToolbarDialog1.setAuthMgr(BAuthMgr.getDefault());
        ScreenManager.setCenter(this);
        jBdbTable1.requestFocus();
        setType(STTR);
        setBackground(ComponentResources.DIALOG_BACKGROUND);
        // Makes the table the component that takes focus first when the dialog opens.
        setTopFocusComponent(jBdbTable1);
    }
}
