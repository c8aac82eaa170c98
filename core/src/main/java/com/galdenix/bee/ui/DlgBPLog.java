/*
 * Shows contact-history rows from bplog, joined with bp and optionally srep and cont, in a
 * read-only table and lets the user pick one. Refresh builds SQL from the period, customer, sales
 * and contact pickers plus two one-shot text filters. It then reopens a QueryDataSet with that SQL
 * and points the DataSetView behind the table at its storage. Load wraps Refresh with a busy
 * cursor and an error dialog, and runs on construction, on showing, on toolbar refresh or F5, and
 * after the F1/F2 search dialogs. Double-click, Enter and OK all pass the first column of the
 * current row to setSelectedID before OK, and one shared instance is kept until doUpdate drops it.
 */
package com.galdenix.bee.ui;

import com.galdenix.bee.bl.BPLog;
import com.galdenix.bee.bl.InstanceObserver;
import com.galdenix.bee.bl.Reg;
import com.galdenix.bee.conf.InstanceMgr;
import com.galdenix.bee.ui.myswing.BtnCancel;
import com.galdenix.bee.ui.myswing.BtnOK;
import com.galdenix.bee.ui.myswing.PikCont;
import com.galdenix.bee.ui.myswing.PikCust;
import com.galdenix.bee.ui.myswing.PikSrep;
import com.galdenix.lib.dbswing.JBDialog;
import com.galdenix.lib.dbswing.JBPeriode;
import com.galdenix.lib.dbswing.JBStatusbarDialog;
import com.galdenix.lib.dbswing.JBToolbarDialog;
import com.galdenix.lib.dbswing.JBToolbarEvent;
import com.galdenix.lib.dbswing.JBToolbarListener;
import com.galdenix.lib.dbswing.JBdbTable;
import com.galdenix.lib.dbswing.util.TableUtil;
import com.galdenix.lib.dx.BDM;
import com.galdenix.lib.dx.JBSQL;
import com.galdenix.lib.i18n.LocaleInstance;
import com.galdenix.lib.i18n.ResourceGetter;
import com.borland.dx.dataset.DataSetView;
import com.borland.dx.dataset.MetaDataUpdate;
import com.borland.dx.sql.dataset.QueryDataSet;
import com.borland.dx.sql.dataset.QueryDescriptor;

import java.awt.FlowLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.BorderFactory;
import javax.swing.GroupLayout;
import javax.swing.GroupLayout.Alignment;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.KeyStroke;
import javax.swing.LayoutStyle.ComponentPlacement;
import javax.swing.SwingConstants;
import javax.swing.border.TitledBorder;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Implements InstanceObserver so the shared instance can be discarded through doUpdate, and
 * ResourceGetter so its texts come from LocaleInstance keyed by this class.
 */
public class DlgBPLog extends JBDialog implements InstanceObserver, ResourceGetter {

    /**
     * Handed to UIMgr.showErrorDialog together with any refresh error caught in Load.
     */
    private static Logger logger =
            LoggerFactory.getLogger(DlgBPLog.class);
    /**
     * Holds the query result; it is closed and re-queried on every Refresh, so it reflects the
     * filters as they stood at the last Load.
     */
    private QueryDataSet Qds = new QueryDataSet();
    /**
     * View over Qds's storage that the table is bound to; Refresh reattaches it after each reopen,
     * and selection reads column 0, bplogno, of its current row.
     */
    private DataSetView dsv = new DataSetView();

    /**
     * Row index of the last chosen row, written whenever a row is picked by Enter, double-click or
     * OK.
     */
    private int selectedRow = 0;
    /**
     * Shared instance created lazily by getInstance; doUpdate resets it to null so the next
     * getInstance builds a new dialog.
     */
    private static DlgBPLog singleton = null;
    /**
     * One-shot filter on bplogno set from the F2 dialog; Refresh applies it only when non-empty,
     * and f1Action, f2Action and findByNumber set it back to null after loading, so later
     * refreshes ignore it.
     */
    private String bpLogNo;
    /**
     * One-shot filter on bp.bpname set from the F1 dialog, with the same null-after-use rule as
     * bpLogNo.
     */
    private String bpname;

    /**
     * F1 on key press (the false argument selects press rather than release), bound window-wide to
     * f1Action in initKeyStroke.
     */
    private KeyStroke kF1 = KeyStroke.getKeyStroke(KeyEvent.VK_F1, 0,
            false);
    /**
     * F2 on key press, bound window-wide to f2Action unless doF2Event is false.
     */
    private KeyStroke kF2 = KeyStroke.getKeyStroke(KeyEvent.VK_F2, 0,
            false);
    /**
     * False only while the table's own key handler is running f2Action, so the window-wide F2
     * action does nothing during that call.
     */
    private boolean doF2Event = true;

    /**
     * Locale lookup used for the title, labels, column captions and error text.
     */
    private LocaleInstance l = LocaleInstance.getInstance();

    /** Creates new form DlgBPLog */
    public DlgBPLog() {
        // The fixed title passed here is replaced by the localized one when init runs initLang.
        super(ScreenManager.getParent(), "Daftar Riwayat Kontak");
        init();
    }

    /**
     * Builds the dialog on first call, which runs init and so an initial Load, and registers it
     * with InstanceMgr as an observer so doUpdate can later clear it.
     */
    public static DlgBPLog getInstance() {
        if (singleton == null) {
            singleton = new DlgBPLog();
            InstanceMgr.getInstance().addObserver(singleton);
        }
        return singleton;
    }

    /**
     * Makes the grid read-only; with appending disabled in initComponents, the table serves for
     * display and selection only.
     */
    private void initForm() {
        TableUtil.setReadOnlyTable(jBdbTable1, true);
    }

    /**
     * Binds F1 and F2 in the root pane's WHEN_IN_FOCUSED_WINDOW input map, so they fire whichever
     * child has focus; the names F1 and F2 link each keystroke to its entry in the action map.
     */
    private void initKeyStroke() {
        Action actF1 = new AbstractAction() {
            public void actionPerformed(ActionEvent e) {
                f1Action();
            }
        };
        Action actF2 = new AbstractAction() {
            public void actionPerformed(ActionEvent e) {
                // Skipped while jBdbTable1KeyPressed is already running f2Action for the same key.
                if (doF2Event) {
                    f2Action();
                }
            }
        };
        this.getRootPane().
                getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).
                put(kF1, "F1");
        this.getRootPane().getActionMap().
                put("F1", actF1);
        this.getRootPane().
                getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).
                put(kF2, "F2");
        this.getRootPane().getActionMap().
                put("F2", actF2);
    }

    /**
     * Runs Refresh under a busy cursor; any failure is shown in an error dialog instead of
     * propagating, and the finally block restores the default cursor either way. Focus returns to
     * the table only after a successful refresh.
     */
    private void Load() {
        try {
            ScreenManager.setCursorThinking(this);
            Refresh();
            jBdbTable1.requestFocus();
        } catch (Exception e) {
            UIMgr.showErrorDialog(
                    l.getMessageUI(null, "ex.refresh"), e, logger);
        } finally {
            ScreenManager.setCursorDefault(this);
        }
    }

    /**
     * The statement is assembled in order: base SELECT with joins, then the WHERE built from the
     * collected filter, then ORDER BY.
     */
    private void Refresh() throws Exception {
        StringBuffer sql = new StringBuffer();
        sql.append("SELECT bplogno, bplogdate, bp.bpname, contname, srep.srepname ");
        sql.append("FROM bplog ");
        // The inner join to bp drops log rows without a matching bp; srep and cont are left joins,
        // so srepname and contname are null when a log row has no sales rep or contact.
        sql.append("JOIN bp ON bplog.bpid=bp.bpid ");
        sql.append("LEFT JOIN srep ON srep.srepid=bplog.srepid ");
        sql.append("LEFT JOIN cont ON cont.contid=bplog.contid");

        // Conditions from the period, pickers and text filters accumulate here and are attached as
        // the WHERE clause in one step.
        StringBuffer filter = new StringBuffer();

        JBSQL.ANDFilterPeriode(filter, "bplogdate", jBPeriode1);
        JBSQL.ANDFilterPicker(filter, "bplog.bpid", pikCust1);
        JBSQL.ANDFilterPicker(filter, "bplog.srepid", pikSrep1);
        JBSQL.ANDFilterPicker(filter, "bplog.contid", pikCont1);
        // Example: after F2 returns A1, this adds filterUpperLike's condition on bplogno; when the
        // value is null or empty nothing is added and only the pickers and period filter the list.
        if (bpLogNo != null && bpLogNo.length() > 0) {
            JBSQL.ANDFilter(filter, JBSQL.filterUpperLike("bplogno", bpLogNo));
        }
        if (bpname != null && bpname.length() > 0) {
            JBSQL.ANDFilter(filter, JBSQL.filterUpperLike("bp.bpname", bpname));
        }
        JBSQL.setWHERE(sql, filter);
        // Newest first, with bplogno breaking ties within the same date.
        JBSQL.setORDERBY(sql, "bplogdate desc, bplogno desc");

        // Closed before the query is replaced, so the following open runs the new SQL.
        if (Qds.isOpen()) {
            Qds.close();
        }
        Qds.setAllRowIds(true);
        Qds.setMetaDataUpdate(MetaDataUpdate.NONE);
        Qds.setQuery(new QueryDescriptor(BDM.getDefault().getDatabase(),
                sql.toString()));
        Qds.open();

        // Captions, widths and read-only flags are set after open on columns named in the SELECT;
        // renaming a selected column means changing the name used here too.
        Qds.getColumn("bplogno").setCaption(l.getMessageBL(BPLog.class, "col.bplogno"));
        Qds.getColumn("bplogno").setWidth(6);
        Qds.getColumn("bplogno").setEditable(false);

        Qds.getColumn("bplogdate").setCaption(l.getMessageBL(BPLog.class, "col.bplogdate"));
        Qds.getColumn("bplogdate").setWidth(8);
        Qds.getColumn("bplogdate").setEditable(false);

        Qds.getColumn("bpname").setCaption(l.getMessageBL(BPLog.class, "col.bpname"));
        Qds.getColumn("bpname").setWidth(20);
        Qds.getColumn("bpname").setEditable(false);

        Qds.getColumn("contname").setCaption(l.getMessageBL(BPLog.class, "col.contname"));
        Qds.getColumn("contname").setWidth(8);
        Qds.getColumn("contname").setEditable(false);

        Qds.getColumn("srepname").setCaption(l.getMessageBL(BPLog.class, "col.srepname"));
        Qds.getColumn("srepname").setWidth(8);
        Qds.getColumn("srepname").setEditable(false);

        // Index 1 is bplogdate, the second selected column; reordering the SELECT list would move
        // this date formatter onto another column.
        Qds.getColumn(1).setFormatter(UIMgr.getDateYMD());

        // The view is rebound to the reopened storage so the table shows the new rows.
        if (dsv.isOpen()) {
            dsv.close();
        }
        dsv.setStorageDataSet(Qds.getStorageDataSet());
        dsv.open();

    }

    /**
     * Searches by partner name: this dialog stops staying on top so the search dialog can appear
     * above it, and the value read back becomes the bpname filter. Load runs only when the search
     * was not cancelled, and both text filters are cleared afterwards either way, so a later F5 or
     * toolbar refresh lists rows by pickers and period only.
     */
    protected void f1Action() {
        DlgFindBPName dlgFindBPName = DlgFindBPName.getInstance();
        this.setAlwaysOnTop(false);
        dlgFindBPName.setVisible(true);
        dlgFindBPName.setAlwaysOnTop(true);
        bpname = dlgFindBPName.getSelectedID();

        if (!DlgFindBPName.getInstance().isCancel()) {
            Load();
        }
        bpname = null;
        bpLogNo = null;
    }

    /**
     * Same flow as f1Action, but DlgKodeBP is first given this dialog's localized title and label,
     * and its value becomes the bplogno filter instead.
     */
    private void f2Action() {
        this.setAlwaysOnTop(false);
        DlgKodeBP dlgKodeBP = DlgKodeBP.getInstance();
        dlgKodeBP.setTitle(l.getMessageUI(DlgKodeBP.class, "title"));
        dlgKodeBP.setTxtLabel(l.getMessageUI(DlgKodeBP.class, "jLabel1.text"));
        dlgKodeBP.setVisible(true);
        dlgKodeBP.setAlwaysOnTop(true);
        bpLogNo = dlgKodeBP.getSelectedID();

        if (!DlgKodeBP.getInstance().isCancel()) {
            Load();
        }
        bpname = null;
        bpLogNo = null;
    }

    /**
     * Plain reload with the current pickers and period; any text filter has already been cleared.
     */
    protected void f5Action() {
        Load();

    }

    /**
     * Reloads before showing only when the REFRESHDLG_MST registry value reads true; hiding never
     * reloads.
     */
    public void setVisible(boolean visible) {
        if (visible
                && Reg.getInstance().getValueBooleanDefaultTrue("REFRESHDLG_MST")) {
            Load();
        }
        super.setVisible(visible);
    }

    /**
     * Clearing both ends of the period lets a number search cover all dates.
     */
    private void resetPeriode() {
        jBPeriode1.setStartDate(null);
        jBPeriode1.setEndDate(null);
    }

    /**
     * Restores the same default period that init sets.
     */
    private void initPeriode() {
        UIMgr.setPeriode(jBPeriode1, 0);
    }

    /**
     * Searches across all dates using the current bpLogNo, then clears it. When exactly one row
     * matches, the dialog is accepted through OK and the default period comes back; with zero or
     * several rows the period stays cleared and the list remains for the user to choose from.
     */
    private void findByNumber() {
        resetPeriode();
        Load();
        bpLogNo = null;
        if (dsv.getRowCount() == 1) {
            setSelectedID(dsv.getString(0));
            OK();
            initPeriode();
        }
    }

  /**
   * Builds and lays out all components; the table, period and pickers that Refresh and init use
   * exist only after this runs.
   */
  @SuppressWarnings("unchecked")
    // <editor-fold defaultstate="collapsed" desc="Generated Code">//GEN-BEGIN:initComponents
    private void initComponents() {

        jPanel2 = new JPanel();
        jScrollPane1 = new JScrollPane();
        jBdbTable1 = new JBdbTable();
        jPanel4 = new JPanel();
        jPanel6 = new JPanel();
        jLabel1 = new JLabel();
        jBPeriode1 = new JBPeriode();
        jLabel3 = new JLabel();
        pikCust1 = new PikCust();
        jPanel7 = new JPanel();
        pikSrep1 = new PikSrep();
        jLabel4 = new JLabel();
        jLabel5 = new JLabel();
        pikCont1 = new PikCont();
        jPanel3 = new JPanel();
        btnCancel1 = new BtnCancel();
        btnOK1 = new BtnOK();
        jPanel5 = new JPanel();
        jBToolbarDialog1 = new JBToolbarDialog();
        jBStatusbarDialog1 = new JBStatusbarDialog();

        // Closing the window disposes it, while singleton still refers to the same object.
        setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);

        jPanel2.setBackground(new java.awt.Color(204, 204, 204));
        jPanel2.setBorder(BorderFactory.createLineBorder(new java.awt.Color(153, 153, 153)));

        // The table displays dsv, so Refresh only has to rebind dsv for new rows to appear;
        // appending rows from the grid is turned off.
        jBdbTable1.setDataSet(dsv);
        jBdbTable1.setEnabledAppendRow(false);
        // Only double-clicks select a row; single clicks trigger nothing here.
        jBdbTable1.addMouseListener(new MouseAdapter() {
            public void mouseClicked(MouseEvent evt) {
                jBdbTable1MouseClicked(evt);
            }
        });
        // Handles Enter and F2 while the table has focus.
        jBdbTable1.addKeyListener(new KeyAdapter() {
            public void keyPressed(KeyEvent evt) {
                jBdbTable1KeyPressed(evt);
            }
        });
        jScrollPane1.setViewportView(jBdbTable1);

        jPanel4.setBackground(new java.awt.Color(204, 204, 204));
        // initLang casts this border back to TitledBorder to set a localized title, so it must
        // remain a TitledBorder.
        jPanel4.setBorder(BorderFactory.createTitledBorder(BorderFactory.createLineBorder(new java.awt.Color(255, 255, 255)), "Filter Periode", TitledBorder.DEFAULT_JUSTIFICATION, TitledBorder.DEFAULT_POSITION, new java.awt.Font("Dialog", 1, 11)));

        jPanel6.setOpaque(false);

        jLabel1.setFont(new java.awt.Font("Bitstream Vera Sans", 0, 11));
        jLabel1.setHorizontalAlignment(SwingConstants.RIGHT);
        // Label texts set here are overwritten by initLang.
        jLabel1.setText("Periode :");

        jBPeriode1.setFont(new java.awt.Font("Bitstream Vera Sans", 0, 11));
        jBPeriode1.setOpaque(false);

        jLabel3.setFont(new java.awt.Font("Bitstream Vera Sans", 0, 11));
        jLabel3.setText("Customer :");

        pikCust1.setFont(new java.awt.Font("Bitstream Vera Sans", 0, 11));
        pikCust1.setOpaque(false);

        GroupLayout jPanel6Layout = new GroupLayout(jPanel6);
        jPanel6.setLayout(jPanel6Layout);
        jPanel6Layout.setHorizontalGroup(
            jPanel6Layout.createParallelGroup(Alignment.LEADING)
            .addGroup(jPanel6Layout.createSequentialGroup()
                .addGroup(jPanel6Layout.createParallelGroup(Alignment.LEADING)
                    .addComponent(jLabel3, Alignment.TRAILING)
                    .addComponent(jLabel1, Alignment.TRAILING))
                .addPreferredGap(ComponentPlacement.RELATED)
                .addGroup(jPanel6Layout.createParallelGroup(Alignment.LEADING)
                    .addComponent(jBPeriode1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .addComponent(pikCust1, GroupLayout.DEFAULT_SIZE, 250, Short.MAX_VALUE))
                .addContainerGap())
        );
        jPanel6Layout.setVerticalGroup(
            jPanel6Layout.createParallelGroup(Alignment.LEADING)
            .addGroup(jPanel6Layout.createSequentialGroup()
                .addGroup(jPanel6Layout.createParallelGroup(Alignment.LEADING)
                    .addComponent(jBPeriode1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .addComponent(jLabel1))
                .addPreferredGap(ComponentPlacement.RELATED)
                .addGroup(jPanel6Layout.createParallelGroup(Alignment.LEADING)
                    .addComponent(pikCust1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .addComponent(jLabel3))
                .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );

        jPanel7.setOpaque(false);

        pikSrep1.setFont(new java.awt.Font("Bitstream Vera Sans", 0, 11));
        pikSrep1.setOpaque(false);

        jLabel4.setFont(new java.awt.Font("Bitstream Vera Sans", 0, 11));
        jLabel4.setText("Sales :");

        jLabel5.setFont(new java.awt.Font("Bitstream Vera Sans", 0, 11));
        jLabel5.setText("Kontak :");

        pikCont1.setFont(new java.awt.Font("Bitstream Vera Sans", 0, 11));
        pikCont1.setOpaque(false);

        GroupLayout jPanel7Layout = new GroupLayout(jPanel7);
        jPanel7.setLayout(jPanel7Layout);
        jPanel7Layout.setHorizontalGroup(
            jPanel7Layout.createParallelGroup(Alignment.LEADING)
            .addGroup(jPanel7Layout.createSequentialGroup()
                .addGroup(jPanel7Layout.createParallelGroup(Alignment.LEADING)
                    .addComponent(jLabel5, Alignment.TRAILING)
                    .addComponent(jLabel4, Alignment.TRAILING))
                .addPreferredGap(ComponentPlacement.RELATED)
                .addGroup(jPanel7Layout.createParallelGroup(Alignment.LEADING)
                    .addComponent(pikCont1, GroupLayout.DEFAULT_SIZE, 218, Short.MAX_VALUE)
                    .addComponent(pikSrep1, GroupLayout.PREFERRED_SIZE, 218, GroupLayout.PREFERRED_SIZE)))
        );
        jPanel7Layout.setVerticalGroup(
            jPanel7Layout.createParallelGroup(Alignment.LEADING)
            .addGroup(jPanel7Layout.createSequentialGroup()
                .addGroup(jPanel7Layout.createParallelGroup(Alignment.LEADING)
                    .addComponent(jLabel4)
                    .addComponent(pikSrep1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(ComponentPlacement.RELATED)
                .addGroup(jPanel7Layout.createParallelGroup(Alignment.LEADING)
                    .addComponent(pikCont1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .addComponent(jLabel5))
                .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );

        GroupLayout jPanel4Layout = new GroupLayout(jPanel4);
        jPanel4.setLayout(jPanel4Layout);
        jPanel4Layout.setHorizontalGroup(
            jPanel4Layout.createParallelGroup(Alignment.LEADING)
            .addGroup(jPanel4Layout.createSequentialGroup()
                .addContainerGap()
                .addComponent(jPanel6, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(ComponentPlacement.RELATED)
                .addComponent(jPanel7, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );
        jPanel4Layout.setVerticalGroup(
            jPanel4Layout.createParallelGroup(Alignment.LEADING)
            .addGroup(jPanel4Layout.createSequentialGroup()
                .addGroup(jPanel4Layout.createParallelGroup(Alignment.TRAILING)
                    .addComponent(jPanel7, Alignment.LEADING, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .addComponent(jPanel6, Alignment.LEADING, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addContainerGap())
        );

        // Cancel and OK are right-aligned in a row.
        jPanel3.setLayout(new FlowLayout(FlowLayout.RIGHT, 5, 0));

        jPanel3.setOpaque(false);
        btnCancel1.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                btnCancel1ActionPerformed(evt);
            }
        });

        jPanel3.add(btnCancel1);

        btnOK1.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                btnOK1ActionPerformed(evt);
            }
        });

        jPanel3.add(btnOK1);

        GroupLayout jPanel2Layout = new GroupLayout(jPanel2);
        jPanel2.setLayout(jPanel2Layout);
        jPanel2Layout.setHorizontalGroup(
            jPanel2Layout.createParallelGroup(Alignment.LEADING)
            .addGroup(jPanel2Layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(jPanel2Layout.createParallelGroup(Alignment.LEADING)
                    .addComponent(jScrollPane1, GroupLayout.DEFAULT_SIZE, 654, Short.MAX_VALUE)
                    .addComponent(jPanel4, Alignment.TRAILING, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .addComponent(jPanel3, Alignment.TRAILING, GroupLayout.DEFAULT_SIZE, 654, Short.MAX_VALUE))
                .addContainerGap())
        );
        jPanel2Layout.setVerticalGroup(
            jPanel2Layout.createParallelGroup(Alignment.LEADING)
            .addGroup(jPanel2Layout.createSequentialGroup()
                .addContainerGap()
                .addComponent(jPanel4, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(ComponentPlacement.RELATED)
                .addComponent(jScrollPane1, GroupLayout.PREFERRED_SIZE, 205, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(ComponentPlacement.RELATED)
                .addComponent(jPanel3, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addContainerGap(13, Short.MAX_VALUE))
        );

        jPanel5.setLayout(new java.awt.BorderLayout());

        // Help is enabled and New disabled; of the listener methods below only refresh does
        // anything.
        jBToolbarDialog1.setEnableHelp(true);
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
            // Toolbar refresh reruns Load with the current filters.
            public void toolbarRefreshPerformed(JBToolbarEvent evt) {
                jBToolbarDialog1ToolbarRefreshPerformed(evt);
            }
        });

        GroupLayout layout = new GroupLayout(getContentPane());
        getContentPane().setLayout(layout);
        layout.setHorizontalGroup(
            layout.createParallelGroup(Alignment.LEADING)
            .addComponent(jBStatusbarDialog1, GroupLayout.DEFAULT_SIZE, 704, Short.MAX_VALUE)
            .addComponent(jBToolbarDialog1, Alignment.TRAILING, GroupLayout.DEFAULT_SIZE, 704, Short.MAX_VALUE)
            .addGroup(layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(layout.createParallelGroup(Alignment.TRAILING)
                    .addComponent(jPanel2, Alignment.LEADING, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .addComponent(jPanel5, Alignment.LEADING, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );
        layout.setVerticalGroup(
            layout.createParallelGroup(Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addComponent(jBToolbarDialog1, GroupLayout.PREFERRED_SIZE, 25, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(ComponentPlacement.RELATED)
                .addComponent(jPanel2, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(ComponentPlacement.RELATED)
                .addComponent(jPanel5, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(ComponentPlacement.RELATED, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                .addComponent(jBStatusbarDialog1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
        );

        // Sizes the dialog to the preferred sizes given by the layouts above.
        pack();
    }// </editor-fold>//GEN-END:initComponents

    /**
     * Routes the toolbar refresh button to Load, the same reload as F5.
     */
    private void jBToolbarDialog1ToolbarRefreshPerformed(JBToolbarEvent evt) {//GEN-FIRST:event_jBToolbarDialog1ToolbarRefreshPerformed
        Load();
    }//GEN-LAST:event_jBToolbarDialog1ToolbarRefreshPerformed

    /**
     * A double-click takes column 0 (bplogno) of dsv's current row as the selected ID, records the
     * row index, then accepts.
     */
    private void jBdbTable1MouseClicked(MouseEvent evt) {//GEN-FIRST:event_jBdbTable1MouseClicked
        if (evt.getClickCount() == 2) {
            setSelectedID(dsv.getString(0));
            selectedRow = dsv.getRow();
            OK();
        }
    }//GEN-LAST:event_jBdbTable1MouseClicked

    /**
     * Enter accepts the current row the same way as a double-click. F2 runs the number search
     * directly, with doF2Event cleared for the duration so the window-level F2 binding does not
     * also run f2Action meanwhile.
     */
    private void jBdbTable1KeyPressed(KeyEvent evt) {//GEN-FIRST:event_jBdbTable1KeyPressed
        if (evt.getKeyCode() == KeyEvent.VK_ENTER) {
            if (dsv.getRowCount() == 0) {
                return;
            }
            setSelectedID(dsv.getString(0));
            selectedRow = dsv.getRow();
            OK();
        } else if (evt.getKeyCode() == KeyEvent.VK_F2) {
            doF2Event = false;
            f2Action();
            doF2Event = true;
        }
    }//GEN-LAST:event_jBdbTable1KeyPressed

    private void btnCancel1ActionPerformed(ActionEvent evt) {//GEN-FIRST:event_btnCancel1ActionPerformed
        // Delegates to the inherited Cancel; no selection is recorded.
        Cancel();
    }//GEN-LAST:event_btnCancel1ActionPerformed

    private void btnOK1ActionPerformed(ActionEvent evt) {//GEN-FIRST:event_btnOK1ActionPerformed
        // The OK button accepts the current row exactly like Enter and double-click.
        if (dsv.getRowCount() == 0) {
            return;
        }
        setSelectedID(dsv.getString(0));
        selectedRow = dsv.getRow();
        OK();
    }//GEN-LAST:event_btnOK1ActionPerformed
    // <editor-fold defaultstate="collapsed" desc="Generated Code">
    private BtnCancel btnCancel1;
    private BtnOK btnOK1;
    /**
     * Period picker read by Refresh; resetPeriode clears it and initPeriode restores its default.
     */
    private JBPeriode jBPeriode1;
    private JBStatusbarDialog jBStatusbarDialog1;
    private JBToolbarDialog jBToolbarDialog1;
    /**
     * Grid bound to dsv; its focus is restored after each successful Load.
     */
    private JBdbTable jBdbTable1;
    private JLabel jLabel1;
    private JLabel jLabel3;
    private JLabel jLabel4;
    private JLabel jLabel5;
    private JPanel jPanel2;
    private JPanel jPanel3;
    private JPanel jPanel4;
    private JPanel jPanel5;
    private JPanel jPanel6;
    private JPanel jPanel7;
    private JScrollPane jScrollPane1;
    /**
     * Each of the three pickers feeds Refresh: pikCust1 on bplog.bpid, pikSrep1 on bplog.srepid
     * and pikCont1 on bplog.contid.
     */
    private PikCont pikCont1;
    private PikCust pikCust1;
    private PikSrep pikSrep1;
    // End of variables declaration//GEN-END:variables
    // </editor-fold>

    public void doUpdate() {
        // Called as an InstanceObserver; after this the next getInstance call builds, registers
        // and loads a new dialog.
        singleton = null;
    }

    /**
     * Replaces the design-time texts with localized ones keyed by this class; it must run after
     * initComponents, once the labels and jPanel4's TitledBorder exist.
     */
    private void initLang() {
        setTitle(getResourcesUI("title"));
        jLabel1.setText(getResourcesUI("jLabel1.text"));
        jLabel3.setText(getResourcesUI("jLabel3.text"));
        jLabel4.setText(getResourcesUI("jLabel4.text"));
        jLabel5.setText(getResourcesUI("jLabel5.text"));

        ((TitledBorder) jPanel4.getBorder()).setTitle(getResourcesUI("jPanel4.border.Title"));
    }

    @Override
    public String getResourcesUI(String key) {
        // All three lookups key on getClass(), so a subclass would read its own resource keys
        // rather than these.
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
     * Order matters: components first, then texts and the read-only table, then the default period
     * so the first Load is filtered by it; key bindings and table focus come last.
     */
    private void init(){
        initComponents();
        initLang();
        initForm();
        UIMgr.setPeriode(jBPeriode1, 0);
        ScreenManager.setCenter(this);
        Load();
        initKeyStroke();
        jBdbTable1.requestFocus();
        setTopFocusComponent(jBdbTable1);
    }
}
