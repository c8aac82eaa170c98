/*
 * Shows a filterable, read-only list of cash adjustment records and hands the chosen record's
 * number back to its caller. Refresh builds a SQL query from the period, number, cash, branch and
 * business-partner filters. It reopens qds with that query and rebinds dsv, which feeds the table.
 * Load wraps Refresh with a busy cursor and error reporting, and it runs on construction, on F5,
 * on toolbar refresh and, depending on a registry flag, each time the dialog is shown. A
 * double-click, Enter or OK calls OK, which records the current row's number as the selected ID;
 * New closes the list and opens an empty entry form.
 */
package com.galdenix.bee.ui;

import com.galdenix.bee.bl.BP;
import com.galdenix.bee.bl.CAdj;
import com.galdenix.bee.bl.Cash;
import com.galdenix.bee.bl.InstanceObserver;
import com.galdenix.bee.bl.Reg;
import com.galdenix.bee.conf.InstanceMgr;
import com.galdenix.bee.ui.abstraction.CAdjForm;
import com.galdenix.bee.ui.factory.form.CAdjFormFactory;
import com.galdenix.bee.ui.myswing.BtnCancel;
import com.galdenix.bee.ui.myswing.BtnOK;
import com.galdenix.bee.ui.myswing.JBOSPeriode;
import com.galdenix.bee.ui.myswing.JCboBranch;
import com.galdenix.bee.ui.myswing.JCboCash;
import com.galdenix.bee.ui.myswing.PikBP;
import com.galdenix.lib.BUtil;
import com.galdenix.lib.dbswing.JBDialog;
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
import com.galdenix.lib.security.BAuthMgr;
import com.borland.dx.dataset.DataSetException;
import com.borland.dx.dataset.DataSetView;
import com.borland.dx.sql.dataset.QueryDataSet;
import com.borland.dx.sql.dataset.QueryDescriptor;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.BorderFactory;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.SwingConstants;
import javax.swing.WindowConstants;
import javax.swing.border.TitledBorder;

import org.jdesktop.layout.GroupLayout;
import org.jdesktop.layout.LayoutStyle;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * One shared instance is handed out by getInstance and dropped again through doUpdate when
 * InstanceMgr notifies its observers.
 */
public class DlgCAdj extends JBDialog implements InstanceObserver, ResourceGetter {

    private static Logger logger = LoggerFactory.getLogger(DlgCAdj.class);

    /**
     * Created lazily by getInstance and set back to null by doUpdate, so the next getInstance call
     * builds a new dialog.
     */
    private static DlgCAdj singleton = null;

    /**
     * Holds the query result. It is closed, given a new query and reopened on every Refresh, so
     * its column captions and widths must be reapplied each time.
     */
    private QueryDataSet qds = new QueryDataSet();

    /**
     * The view the table is bound to. Each Refresh rebinds it to the storage of qds, and OK reads
     * the selected row from it.
     */
    private DataSetView dsv = new DataSetView();

    /**
     * One-shot number filter: the F1 handler sets it, runs a single Load, then clears it to null
     * so later refreshes list records without the number filter.
     */
    private String CAdjNo = null;

    private int selectedRow = 0;

    /**
     * Source of the localized texts used for titles, labels, column captions and error messages.
     */
    private LocaleInstance l = LocaleInstance.getInstance();

    /**
     * Everything, including the first data load, happens in the constructor through init.
     */
    public DlgCAdj() {
        super(ScreenManager.getParent(), "Daftar Penyesuaian Kas");
        init();
    }

    /**
     * Synchronized so that concurrent first calls cannot create two dialogs. Registration with
     * InstanceMgr happens only when a new instance is built, so each instance is registered once.
     */
    public static synchronized DlgCAdj getInstance() {
        if (singleton == null) {
            singleton = new DlgCAdj();
            // Lets InstanceMgr call doUpdate on this dialog later, which forces a fresh instance
            // on the next request.
            InstanceMgr.getInstance().addObserver(singleton);
        }
        return singleton;
    }

    /**
     * The list is only for picking a record, so the grid is made read-only.
     */
    private void initForm() {
        TableUtil.setReadOnlyTable(jBdbTable1, true);
    }

    /**
     * Clears both period dates so that the number lookup from F1 is not limited to the current
     * period.
     */
    private void resetPeriode() {
        jBOSPeriode1.setStartDate(null);
        jBOSPeriode1.setEndDate(null);
    }

    /**
     * Restores the default period, the same one init applies (UIMgr.setPeriode with 0).
     */
    private void initPeriode() {
        UIMgr.setPeriode(jBOSPeriode1, 0);
    }

    /**
     * filter.length()>0 => Refresh dengan filter.
     */
    private void Refresh() throws Exception {
        // Selects number, date, cash description, currency symbol, partner name and note. Cash and
        // currency are inner joins, so an adjustment is listed only if both exist. The partner is
        // a LEFT JOIN, so adjustments without a partner still appear, with an empty bpname.
        StringBuffer sql = new StringBuffer(
                "SELECT ca.cadjno, ca.cadjdate, c.cashdesc, crc.crcsymbol, bp.").
                append(" bpname, ca.cadjnote FROM cadj ca JOIN cash c ON ca.").
                append("cashid=c.cashid JOIN crc ON ca.crcid=crc.crcid ").
                append("LEFT JOIN bp ON ca.bpid=bp.bpid ");
        // Every condition below is AND-ed into this buffer. A filter whose control has no key
        // value adds nothing, so empty controls do not narrow the list.
        StringBuffer filter = new StringBuffer();
        JBSQL.ANDFilterPeriode(filter, "ca.cadjdate", jBOSPeriode1);
        // The number is matched with an upper-case LIKE through JBSQL.filterUpperLike, so its case
        // does not need to match the stored value.
        if (CAdjNo != null) {
            JBSQL.ANDFilter(filter, JBSQL.filterUpperLike("ca.cadjno", CAdjNo));
        }
        if (jCboCash1.getKeyValue() != null) {
            JBSQL.ANDFilterCombo(filter, "ca.cashid", jCboCash1);
        }
        if (jCboBranch1.getKeyValue() != null) {
            JBSQL.ANDFilterCombo(filter, "ca.branchid", jCboBranch1);
        }
        if (pikBP1.getKeyValue() != null) {
            JBSQL.ANDFilterPicker(filter, "ca.bpid", pikBP1);
        }

        // The filter is attached as the WHERE clause once all conditions are collected. ORDER BY
        // is added afterwards, so it ends up after the WHERE clause.
        JBSQL.setWHERE(sql, filter);
        // Newest date first, and within one date the highest number first.
        JBSQL.setORDERBY(sql, "ca.cadjdate DESC, ca.cadjno DESC");

        // The query of an open dataset is replaced here, so it is closed first. It is reopened
        // below with the new SQL.
        if (qds.isOpen()) {
            qds.close();
        }

        // The query runs against the application's default database connection from BDM.
        qds.setQuery(new QueryDescriptor(BDM.getDefault().getDatabase(), sql.
                toString()));
        qds.open();
        BUtil.setEnabledAllColumnDataSet(qds, false);
        // Captions and widths are set after open, on the columns that the newly run query
        // produced.
        initTable();
        // dsv is closed and rebound to the fresh storage dataset. Without this the table, which is
        // bound to dsv, would keep showing the old result.
        if (dsv.isOpen()) {
            dsv.close();
        }
        dsv.setStorageDataSet(qds.getStorageDataSet());
        dsv.open();
    }

    /**
     * Any failure in Refresh, such as a SQL error, is reported in an error dialog and not passed
     * on. The finally block restores the normal cursor on both success and failure.
     */
    private void Load() {
        try {
            ScreenManager.setCursorThinking(this);
            Refresh();
            // Focus goes back to the grid only after a successful refresh, so Enter and F1 work at
            // once.
            jBdbTable1.requestFocus();
        } catch (Exception e) {
            UIMgr.showErrorDialog(l.getMessageUI(null, "ex.refresh"), e, logger);
            return;
        } finally {
            ScreenManager.setCursorDefault(this);
        }

    }

    /**
     * F5 reloads the list with the current filter settings.
     */
    protected void f5Action() {
        Load();
    }

    /**
     * When the registry flag REFRESHDLG_MST is true, the list is reloaded before the dialog
     * appears, so it never shows stale rows. Hiding the dialog never reloads.
     */
    @Override
    public void setVisible(boolean visible) {
        if (visible && Reg.getInstance().getValueBooleanDefaultTrue(
                "REFRESHDLG_MST")) {
            Load();
        }
        super.setVisible(visible);
    }

    /**
     * Takes column 0 of the current row as the selected ID. That is ca.cadjno, because it comes
     * first in the SELECT list of Refresh.
     */
    @Override
    protected void OK() {
        setSelectedID(dsv.getString(0));
        selectedRow = dsv.getRow();
        for (int i = 0; i < dsv.getRowCount(); i++) {
            dsv.goToRow(i);
        }
        super.OK();
    }

    /**
     * Toolbar object ID, set in init together with the authorization manager.
     */
    private static final String OBJID = "716007";

    private BtnCancel btnCancel1;

    private BtnOK btnOK1;

    private DataSetView dataSetView;

    private JBOSPeriode jBOSPeriode1;

    private JBStatusbarDialog jBStatusbarDialog1;

    private JBToolbarDialog jBToolbarDialog1;

    private JBdbTable jBdbTable1;

    private JCboBranch jCboBranch1;

    private JCboCash jCboCash1;

    private JLabel jLabel1;

    private JLabel jLabel2;

    private JLabel jLabel4;

    private JLabel jLabel5;

    private JPanel jPanel1;

    private JPanel jPanel3;

    private JPanel jPanel4;

    private JPanel jPanel5;

    private JPanel jPanel6;

    private JPanel jPanel8;

    private JScrollPane jScrollPane1;

    private PikBP pikBP1;

    /**
     * Builds the widgets and their nested GroupLayouts. The filter panel jPanel3 holds period and
     * cash on the left (jPanel5) and partner and branch on the right (jPanel6). The scrolling grid
     * sits below it, then the Cancel/OK bar, with the toolbar at the top and the status bar at the
     * bottom.
     */
    private void initComponents() {
        dataSetView = new DataSetView();
        jPanel1 = new JPanel();
        jScrollPane1 = new JScrollPane();
        jBdbTable1 = new JBdbTable();
        jPanel3 = new JPanel();
        jPanel5 = new JPanel();
        jLabel2 = new JLabel();
        jBOSPeriode1 = new JBOSPeriode();
        jLabel1 = new JLabel();
        jCboCash1 = new JCboCash();
        jPanel6 = new JPanel();
        jLabel4 = new JLabel();
        pikBP1 = new PikBP();
        jCboBranch1 = new JCboBranch();
        jLabel5 = new JLabel();
        jPanel4 = new JPanel();
        jPanel8 = new JPanel();
        btnCancel1 = new BtnCancel();
        btnOK1 = new BtnOK();
        jBToolbarDialog1 = new JBToolbarDialog();
        jBStatusbarDialog1 = new JBStatusbarDialog();
        setDefaultCloseOperation(WindowConstants.DISPOSE_ON_CLOSE);
        jPanel1.setBackground(new Color(204, 204, 204));
        jPanel1.setBorder(BorderFactory.createLineBorder(new Color(153, 153, 153)));
        // The grid shows dsv, not qds, which is why Refresh rebinds dsv after each query.
        jBdbTable1.setDataSet(dsv);
        // A double-click on a row picks it, the same as the OK button.
        jBdbTable1.addMouseListener(new MouseAdapter() {
            public void mouseClicked(MouseEvent evt) {
                jBdbTable1MouseClicked(evt);
            }
        });
        // Keyboard handling for the grid: Enter picks a row, F1 looks up by number.
        jBdbTable1.addKeyListener(new KeyAdapter() {
            public void keyPressed(KeyEvent evt) {
                jBdbTable1KeyPressed(evt);
            }
        });
        jScrollPane1.setViewportView(jBdbTable1);
        jPanel3.setBackground(new Color(204, 204, 204));
        jPanel3.setBorder(BorderFactory.createTitledBorder(BorderFactory.createLineBorder(new Color(255, 255, 255)), "Filter", TitledBorder.DEFAULT_JUSTIFICATION,
                TitledBorder.DEFAULT_POSITION, new Font("Dialog", 1, 11)));
        jPanel5.setOpaque(false);
        jLabel2.setFont(new Font("Bitstream Vera Sans", 0, 11));
        jLabel2.setHorizontalAlignment(SwingConstants.RIGHT);
        jLabel2.setText("Periode :");
        jBOSPeriode1.setFont(new Font("Bitstream Vera Sans", 0, 11));
        jBOSPeriode1.setOpaque(false);
        jLabel1.setFont(new Font("Bitstream Vera Sans", 0, 11));
        jLabel1.setText("Kas :");
        jCboCash1.setFont(new Font("Bitstream Vera Sans", 0, 11));
        GroupLayout jPanel5Layout = new GroupLayout(jPanel5);
        jPanel5.setLayout(jPanel5Layout);
        jPanel5Layout.setHorizontalGroup(
                jPanel5Layout.createParallelGroup(GroupLayout.LEADING)
                        .add(jPanel5Layout.createSequentialGroup()
                        .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                        .add(jPanel5Layout.createParallelGroup(GroupLayout.TRAILING)
                                .add(jLabel2)
                                .add(jLabel1))
                        .addPreferredGap(LayoutStyle.RELATED)
                        .add(jPanel5Layout.createParallelGroup(GroupLayout.LEADING)
                                .add(jBOSPeriode1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                                .add(jCboCash1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))));
        jPanel5Layout.setVerticalGroup(
                jPanel5Layout.createParallelGroup(GroupLayout.LEADING)
                        .add(jPanel5Layout.createSequentialGroup()
                        .add(jPanel5Layout.createParallelGroup(GroupLayout.LEADING)
                                .add(jBOSPeriode1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                                .add(jLabel2, GroupLayout.PREFERRED_SIZE, 14, GroupLayout.PREFERRED_SIZE))
                        .addPreferredGap(LayoutStyle.RELATED)
                        .add(jPanel5Layout.createParallelGroup(GroupLayout.LEADING)
                                .add(jCboCash1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                                .add(jLabel1))));
        jPanel6.setOpaque(false);
        jLabel4.setFont(new Font("Bitstream Vera Sans", 0, 11));
        jLabel4.setText("Mitra Bisnis :");
        pikBP1.setFont(new Font("Bitstream Vera Sans", 0, 11));
        pikBP1.setOpaque(false);
        jCboBranch1.setFont(new Font("Bitstream Vera Sans", 0, 11));
        jLabel5.setFont(new Font("Bitstream Vera Sans", 0, 11));
        jLabel5.setText("Cabang :");
        GroupLayout jPanel6Layout = new GroupLayout(jPanel6);
        jPanel6.setLayout(jPanel6Layout);
        jPanel6Layout.setHorizontalGroup(
                jPanel6Layout.createParallelGroup(GroupLayout.LEADING)
                        .add(jPanel6Layout.createSequentialGroup()
                        .add(jPanel6Layout.createParallelGroup(GroupLayout.TRAILING)
                                .add(jLabel5)
                                .add(jLabel4))
                        .addPreferredGap(LayoutStyle.RELATED)
                        .add(jPanel6Layout.createParallelGroup(GroupLayout.LEADING)
                                .add(pikBP1, GroupLayout.DEFAULT_SIZE, 251, Short.MAX_VALUE)
                                .add(jCboBranch1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                        .addContainerGap()));
        jPanel6Layout.setVerticalGroup(
                jPanel6Layout.createParallelGroup(GroupLayout.LEADING)
                        .add(jPanel6Layout.createSequentialGroup()
                        .add(jPanel6Layout.createParallelGroup(GroupLayout.LEADING)
                                .add(pikBP1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                                .add(jLabel4))
                        .addPreferredGap(LayoutStyle.RELATED)
                        .add(jPanel6Layout.createParallelGroup(GroupLayout.LEADING)
                                .add(jLabel5)
                                .add(jCboBranch1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))));
        GroupLayout jPanel3Layout = new GroupLayout(jPanel3);
        jPanel3.setLayout(jPanel3Layout);
        jPanel3Layout.setHorizontalGroup(
                jPanel3Layout.createParallelGroup(GroupLayout.LEADING)
                        .add(jPanel3Layout.createSequentialGroup()
                        .add(jPanel5, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                        .addPreferredGap(LayoutStyle.RELATED)
                        .add(jPanel6, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                        .addContainerGap()));
        jPanel3Layout.setVerticalGroup(
                jPanel3Layout.createParallelGroup(GroupLayout.LEADING)
                        .add(jPanel3Layout.createSequentialGroup()
                        .add(jPanel3Layout.createParallelGroup(GroupLayout.TRAILING, false)
                                .add(GroupLayout.LEADING, jPanel6, 0, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                                .add(GroupLayout.LEADING, jPanel5, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
                        .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)));
        jPanel4.setLayout(new BorderLayout());
        jPanel4.setOpaque(false);
        jPanel8.setLayout(new FlowLayout(FlowLayout.RIGHT, 5, 0));
        jPanel8.setOpaque(false);
        btnCancel1.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                btnCancel1ActionPerformed(evt);
            }
        });
        jPanel8.add(btnCancel1);
        btnOK1.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                btnOK1ActionPerformed(evt);
            }
        });
        jPanel8.add(btnOK1);
        jPanel4.add(jPanel8, BorderLayout.EAST);
        GroupLayout jPanel1Layout = new GroupLayout(jPanel1);
        jPanel1.setLayout(jPanel1Layout);
        jPanel1Layout.setHorizontalGroup(
                jPanel1Layout.createParallelGroup(GroupLayout.LEADING)
                        .add(GroupLayout.TRAILING, jPanel1Layout.createSequentialGroup()
                        .addContainerGap()
                        .add(jPanel1Layout.createParallelGroup(GroupLayout.TRAILING)
                                .add(GroupLayout.LEADING, jScrollPane1, GroupLayout.DEFAULT_SIZE, 678, Short.MAX_VALUE)
                                .add(GroupLayout.LEADING, jPanel3, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                                .add(GroupLayout.LEADING, jPanel4, GroupLayout.DEFAULT_SIZE, 678, Short.MAX_VALUE))
                        .addContainerGap()));
        jPanel1Layout.setVerticalGroup(
                jPanel1Layout.createParallelGroup(GroupLayout.LEADING)
                        .add(jPanel1Layout.createSequentialGroup()
                        .addContainerGap()
                        .add(jPanel3, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                        .addPreferredGap(LayoutStyle.RELATED)
                        .add(jScrollPane1, GroupLayout.DEFAULT_SIZE, 251, Short.MAX_VALUE)
                        .addPreferredGap(LayoutStyle.RELATED)
                        .add(jPanel4, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                        .addContainerGap()));
        // Only New and Refresh have handlers; the other toolbar actions do nothing in this list.
        jBToolbarDialog1.addJBToolbarListener(new JBToolbarListener() {
            public void toolbarNewPerformed(JBToolbarEvent evt) {
                jBToolbarDialog1ToolbarNewPerformed(evt);
            }

            public void toolbarEditPerformed(JBToolbarEvent evt) {
            }

            public void toolbarRefreshPerformed(JBToolbarEvent evt) {
                jBToolbarDialog1ToolbarRefreshPerformed(evt);
            }

            public void toolbarOpenPerformed(JBToolbarEvent evt) {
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
        });
        // Turns off the F2 hint in the status bar.
        jBStatusbarDialog1.setShowF2(false);
        GroupLayout layout = new GroupLayout(getContentPane());
        getContentPane().setLayout(layout);
        layout.setHorizontalGroup(
                layout.createParallelGroup(GroupLayout.LEADING)
                        .add(jBToolbarDialog1, GroupLayout.DEFAULT_SIZE, 728, Short.MAX_VALUE)
                        .add(jBStatusbarDialog1, GroupLayout.DEFAULT_SIZE, 728, Short.MAX_VALUE)
                        .add(layout.createSequentialGroup()
                        .addContainerGap()
                        .add(jPanel1, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                        .addContainerGap()));
        layout.setVerticalGroup(
                layout.createParallelGroup(GroupLayout.LEADING)
                        .add(GroupLayout.TRAILING, layout.createSequentialGroup()
                        .add(jBToolbarDialog1, GroupLayout.PREFERRED_SIZE, 25, GroupLayout.PREFERRED_SIZE)
                        .addPreferredGap(LayoutStyle.RELATED)
                        .add(jPanel1, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                        .addPreferredGap(LayoutStyle.RELATED)
                        .add(jBStatusbarDialog1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)));
        pack();
    }

    /**
     * Only a double-click picks a row; a single click just moves the selection.
     */
    private void jBdbTable1MouseClicked(MouseEvent evt) {
        if (evt.getClickCount() == 2) {
            OK();
        }
    }

    /**
     * Enter picks the current row. F1 asks for an adjustment number and searches every period for
     * it.
     */
    private void jBdbTable1KeyPressed(KeyEvent evt) {
        if (evt.getKeyCode() == KeyEvent.VK_ENTER) {
            OK();
        }
        if (evt.getKeyCode() == KeyEvent.VK_F1) {
            // If the prompt is cancelled, the result is null and nothing more happens. An empty
            // entry is ignored as well.
            CAdjNo = JOptionPane.showInputDialog(this, getResourcesUI(
                    "ex.cadjno"));
            if (CAdjNo != null && CAdjNo.length() > 0) {
                // The period is cleared before Load, so that the search for the number covers all
                // dates.
                resetPeriode();
                Load();
                // The number filter is cleared right after use, so later refreshes fall back to
                // the normal filters. The period stays cleared unless exactly one row matched.
                CAdjNo = null;
                dsv.open();
                // With exactly one match, that row is picked at once. For example, entering a
                // unique full number gives one row, and OK returns it. After that the default
                // period is restored and the list reloaded, so the next display is the usual one.
                // With zero or several matches the filtered list stays up for the user to choose
                // from.
                if (dsv.getRowCount() == 1) {
                    OK();
                    initPeriode();// reset periode
                    Load();
                }
            }
        }
    }

    private void jBToolbarDialog1ToolbarRefreshPerformed(JBToolbarEvent evt) {
        Load();
    }

    /**
     * The list is disposed first. A new adjustment form is then created through the factory, put
     * into the main frame and switched to new-record mode.
     */
    private void jBToolbarDialog1ToolbarNewPerformed(JBToolbarEvent evt) {
        dispose();
        CAdjForm f = CAdjFormFactory.getDefault().createCAdjForm();
        ScreenManager.getMainFrame().addInternalFrame(f.getFormComponent());
        f.doNew();
    }

    private void btnCancel1ActionPerformed(ActionEvent evt) {
        Cancel();
    }

    private void btnOK1ActionPerformed(ActionEvent evt) {
        OK();
    }

    /**
     * InstanceObserver callback. It only forgets the shared instance, so the next getInstance
     * builds a new dialog; this dialog itself is not closed.
     */
    public void doUpdate() {
        singleton = null;
    }

    /**
     * Must run after initComponents, because it relabels the widgets created there, including the
     * titled border of the filter panel.
     */
    private void initLang() {
        setTitle(this.getResourcesUI("title"));
        jLabel2.setText(getResourcesUI("jLabel2.text"));
        jLabel1.setText(getResourcesUI("jLabel1.text"));
        jLabel4.setText(getResourcesUI("jLabel4.text"));
        jLabel5.setText(getResourcesUI("jLabel5.text"));
        
        ((TitledBorder) jPanel3.getBorder()).setTitle(getResourcesUI(
                "jPanel3.border.Title"));
    }

    /**
     * Looks up a UI text keyed by this class, such as "title" or "ex.cadjno".
     */
    public String getResourcesUI(String key) {
        return l.getMessageUI(this.getClass(), key);
    }

    public String getResourcesBL(String key) {
        return l.getMessageBL(this.getClass(), key);
    }

    public String getResourcesLib(String key) {
        return l.getMessageLib(this.getClass(), key);
    }

    /**
     * The keys here match the column aliases of the SELECT in Refresh. Renaming a column there
     * means changing it here too, or getColumn cannot find it.
     */
    private void initTable() throws DataSetException {
        qds.getColumn("cadjno").setCaption(l.getMessageBL(CAdj.class, "col.cadjno"));
        qds.getColumn("cadjno").setWidth(10);

        qds.getColumn("cadjdate").setCaption(l.getMessageBL(CAdj.class, "col.cadjdate"));
        qds.getColumn("cadjdate").setWidth(9);

        qds.getColumn("bpname").setCaption(l.getMessageBL(BP.class, "col.bpname"));
        qds.getColumn("bpname").setWidth(16);

        // This caption is a fixed text, unlike the others, which come from localized messages.
        qds.getColumn("cashdesc").setCaption("Kas/Bank");
        qds.getColumn("cashdesc").setWidth(10);

        // The currency symbol column is labelled with the caption of the cash currency column.
        qds.getColumn("crcsymbol").setCaption(l.getMessageBL(Cash.class, "col.crcid"));
        qds.getColumn("crcsymbol").setWidth(3);

        qds.getColumn("cadjnote").setCaption(l.getMessageBL(CAdj.class, "col.cadjnote"));
        qds.getColumn("cadjnote").setWidth(20);       

    }

    /**
     * The order matters. The widgets must exist before the language pass and the read-only
     * setting, and the default period must be set before the first Load, so that the first query
     * is limited to that period.
     */
    private void init() {
        initComponents();
        initLang();
        initForm();
        UIMgr.setPeriode(jBOSPeriode1, 0);
        // The toolbar gets its object ID and authorization manager before the first display, so it
        // can apply access control to its actions.
        jBToolbarDialog1.setObjid(OBJID);
        jBToolbarDialog1.setAuthMgr(BAuthMgr.getDefault());
        ScreenManager.setCenter(this);
        Load();
        jBdbTable1.requestFocus();
        // Marks the grid as the component that receives focus first when the dialog opens.
        setTopFocusComponent(jBdbTable1);
    }
}
