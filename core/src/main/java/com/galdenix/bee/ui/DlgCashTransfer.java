/*
 * Shows cash transfer records in a read-only, paged table so the user can pick one; on OK the
 * chosen transfer number goes to the dialog base through setSelectedID. refresh builds a SELECT
 * over cstr that looks up the source and destination cash descriptions with subqueries. It then
 * ANDs conditions from the period, draft, cash and branch controls. PanelPaging adjusts the SQL
 * before the query opens and the result after, and the rows reach the table through a DataSetView.
 * One shared instance is handed out by getInstance and dropped when InstanceMgr calls doUpdate.
 * The toolbar's New button closes the list and opens a cash transfer entry form.
 */
package com.galdenix.bee.ui;

import com.galdenix.bee.bl.CsTr;
import com.galdenix.bee.bl.InstanceObserver;
import com.galdenix.bee.bl.Reg;
import com.galdenix.bee.conf.InstanceMgr;
import com.galdenix.bee.ui.abstraction.CsTrForm;
import com.galdenix.bee.ui.factory.form.CsTrFormFactory;
import com.galdenix.bee.ui.myswing.BtnCancel;
import com.galdenix.bee.ui.myswing.BtnOK;
import com.galdenix.bee.ui.myswing.JBOSPeriode;
import com.galdenix.bee.ui.myswing.JCboBranch;
import com.galdenix.bee.ui.myswing.JCboCash;
import com.galdenix.bee.ui.myswing.JCboIsDraft;
import com.galdenix.lib.abstraction.Paginable;
import com.galdenix.lib.dbswing.JBDialog;
import com.galdenix.lib.dbswing.JBStatusbarDialog;
import com.galdenix.lib.dbswing.JBToolbarDialog;
import com.galdenix.lib.dbswing.JBToolbarEvent;
import com.galdenix.lib.dbswing.JBToolbarListener;
import com.galdenix.lib.dbswing.JBdbTable;
import com.galdenix.lib.dbswing.PanelPaging;
import com.galdenix.lib.dbswing.util.TableUtil;
import com.galdenix.lib.dx.BDM;
import com.galdenix.lib.dx.JBSQL;
import com.galdenix.lib.i18n.LocaleInstance;
import com.galdenix.lib.i18n.ResourceGetter;
import com.galdenix.lib.security.BAuthMgr;
import com.borland.dx.dataset.DataSetView;
import com.borland.dx.sql.dataset.QueryDataSet;
import com.borland.dx.sql.dataset.QueryDescriptor;
import com.jidesoft.swing.OverlayableUtils;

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
import javax.swing.border.TitledBorder;

import org.jdesktop.layout.GroupLayout;
import org.jdesktop.layout.LayoutStyle;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Acts as the InstanceObserver that clears the shared instance, as the ResourceGetter for its own
 * localized texts, and as the Paginable handed to PanelPaging in init.
 */
public class DlgCashTransfer extends JBDialog implements InstanceObserver, ResourceGetter, Paginable {

    private static final org.slf4j.Logger logger = LoggerFactory.getLogger(DlgCashTransfer.class);
    /**
     * Created only by getInstance and set back to null only by doUpdate.
     */
    private static DlgCashTransfer singleton = null;
    /**
     * Rebuilt from scratch on every refresh, then given WHERE, ORDER BY and paging changes before
     * it is run.
     */
    private StringBuffer sql = new StringBuffer();
    /**
     * Starts empty on each refresh and collects the ANDed conditions from the filter controls.
     */
    private StringBuffer filter = new StringBuffer();
    /**
     * Re-queried on every refresh; it must be closed before a new QueryDescriptor is set.
     */
    private final QueryDataSet qds = new QueryDataSet();
    /**
     * The table is bound to this view rather than to qds, so the table keeps the same data set
     * while qds is closed and reopened.
     */
    private final DataSetView dsv = new DataSetView();
    /**
     * One-shot number search. The F1 handler sets it, and it is cleared right after the reload
     * that uses it, so later refreshes drop the number condition.
     */
    private String CstrNo = null;
    private int selectedRow = 0;
    private final LocaleInstance l = LocaleInstance.getInstance();
    /**
     * Given to the toolbar together with the auth manager in init.
     */
    private static final String OBJID = "716003";
    /**
     * The GroupLayout of jPanel2, read after initComponents and passed to PanelPaging.
     */
    private GroupLayout overlayLayout;
    private PanelPaging panelPaging;

    /**
     * Creates new form DlgCashTransfer
     */
    public DlgCashTransfer() {
        // The literal title is replaced by the localized one in initLang. init also runs the first
        // reload, so building the dialog already queries the database.
        super(ScreenManager.getParent(), "Daftar Mutasi Kas");
        init();
    }

    /**
     * Synchronized, so concurrent first calls cannot build two dialogs or register two observers.
     * Later calls return the same dialog with its filter settings as the user left them.
     */
    public static synchronized DlgCashTransfer getInstance() {
        if (singleton == null) {
            singleton = new DlgCashTransfer();
            InstanceMgr.getInstance().addObserver(singleton);
        }
        return singleton;
    }

    private void initForm() {
        TableUtil.setReadOnlyTable(jBdbTable1, true);
    }

    public void refresh() throws Exception {
        // The column order here is relied on below, where captions and widths are set by position
        // 0 to 4. The alias tanggal is what the ORDER BY refers to.
        sql = new StringBuffer("SELECT cstrno, cast(cstrdate as varchar) as tanggal, (SELECT cashdesc from cash where cashid=cstr.cashid1) as kas_asal, (SELECT cashdesc from cash where cashid=cstr.cashid2) as kas_tujuan, cstramt as jumlah "
                + "FROM cstr");
        filter = new StringBuffer();

        // Set only during an F1 search. It adds a case-insensitive LIKE match on cstrno.
        if (CstrNo != null) {
            JBSQL.ANDFilter(filter, JBSQL.filterUpperLike("cstrno", CstrNo));

        }
        JBSQL.ANDFilterPeriode(filter, "cstrdate", jBOSPeriode1);
        // The draft condition is always added, while the cash and branch conditions below are
        // added only when their combo has a key selected.
        JBSQL.ANDFilterCombo(filter, "cstr.isdraft", jCboIsDraft1);
        // With no source cash chosen, the query has no condition on cashid1, so every source cash
        // is listed.
        if (jCboCash1.getKeyValue() != null) {
            JBSQL.ANDFilterCombo(filter, "cashid1", jCboCash1);
        }
        if (jCboCash2.getKeyValue() != null) {
            JBSQL.ANDFilterCombo(filter, "cashid2", jCboCash2);
        }
        if (jCboBranch1.getKeyValue() != null) {
            JBSQL.ANDFilterCombo(filter, "branchid", jCboBranch1);
        }
        // WHERE and ORDER BY are both set before handlePrePagination, so the paging panel sees the
        // finished query. Rows come newest date first, and within one date by descending number.
        JBSQL.setWHERE(sql, filter);
        JBSQL.setORDERBY(sql, "tanggal desc,cstrno desc");
        panelPaging.handlePrePagination(sql);

        // The dataset is closed before setQuery because the descriptor is replaced on every call.
        if (qds.isOpen()) {
            qds.close();
        }
        qds.setQuery(new com.borland.dx.sql.dataset.QueryDescriptor(BDM.getDefault().getDatabase(), sql.toString()));

        qds.open();

        // Runs only after open, so the paging panel works on the fetched result.
        panelPaging.handlePostPagination(qds);

        // Columns are addressed by index, so adding a column earlier in the SELECT would shift
        // every caption and width below.
        qds.getColumn(0).setCaption(l.getMessageBL(CsTr.class, "col.cstrno"));
        qds.getColumn(0).setWidth(12);
        qds.getColumn(0).setEditable(false);

        qds.getColumn(1).setCaption(l.getMessageBL(CsTr.class, "col.cstrdate"));
        qds.getColumn(1).setWidth(10);

        qds.getColumn(2).setCaption(l.getMessageBL(CsTr.class, "col.cashid1"));
        qds.getColumn(2).setWidth(10);

        qds.getColumn(3).setCaption(l.getMessageBL(CsTr.class, "col.cashid2"));
        qds.getColumn(3).setWidth(10);

        qds.getColumn(4).setCaption(l.getMessageBL(CsTr.class, "col.cstramt"));
        qds.getColumn(4).setWidth(10);

        // Column 1 is the date cast to text in the SELECT; this formatter is set on it after the
        // captions.
        qds.getColumn(1).setFormatter(UIMgr.getDateYMD());

        // The view is closed and attached to the new storage, so the table shows the rows just
        // fetched.
        if (dsv.isOpen()) {
            dsv.close();
        }
        dsv.setStorageDataSet(qds.getStorageDataSet());
        dsv.open();
    }

    @Override
    public void Load() {
        // Failures are shown in an error dialog and logged instead of thrown. The finally block
        // restores the cursor whether or not refresh succeeds, and focus moves to the table only
        // on success.
        try {
            ScreenManager.setCursorThinking(this);
            refresh();
            jBdbTable1.requestFocus();
        } catch (Exception e) {
            UIMgr.showErrorDialog(l.getMessageUI(null, "ex.refresh"), e, logger);
        } finally {
            ScreenManager.setCursorDefault(this);
        }
    }

    /**
     * Clears both period dates. The F1 search calls this before running a number search.
     */
    private void resetPeriode() {
        jBOSPeriode1.setStartDate(null);
        jBOSPeriode1.setEndDate(null);
    }

    /**
     * Restores the same default period that init sets.
     */
    private void initPeriode() {
        UIMgr.setPeriode(jBOSPeriode1, 0);
    }

    /**
     * The reset flag is true only while this Load runs and is cleared afterwards, so only loads
     * started here are marked as a paging reset. Every filter change, refresh key and show goes
     * through this path.
     */
    private void reload() {
        panelPaging.setReset(true);
        Load();
        panelPaging.setReset(false);
    }

    @Override
    protected void f5Action() {
        reload();
    }

    @Override
    protected void OK() {
        // Column 0 is cstrno, so the selected ID is the transfer number of the row under the
        // view's cursor.
        setSelectedID(dsv.getString(0));
        selectedRow = dsv.getRow();
        for (int i = 0; i < dsv.getRowCount(); i++) {
            dsv.goToRow(i);

        }
        super.OK();
    }

    @Override
    public void setVisible(boolean visible) {
        // The registry key REFRESHDLG_MST is read as true when unset, so by default every show
        // re-runs the query. Setting it false keeps the rows from the last time. The paging panel
        // hears of the change in visibility before the window itself changes.
        if (visible) {
            if (Reg.getInstance().getValueBooleanDefaultTrue("REFRESHDLG_MST")) {
                reload();
            }
        }
        panelPaging.handleVisibility(visible);
        super.setVisible(visible);
    }

    /**
     * This method is called from within the constructor to initialize the form.
     */
    @SuppressWarnings("unchecked")
    private void initComponents() {

        // Overrides repaint so that overlays drawn over this scroll pane, which holds the table,
        // are repainted along with it.
        jScrollPane1 = new JScrollPane() {
            public void repaint(long tm, int x, int y, int width, int height) {
                super.repaint(tm, x, y, width, height);
                OverlayableUtils.repaintOverlayable(this);
            }
        };
        jBdbTable1 = new JBdbTable();
        jPanel2 = new JPanel();
        jPanel4 = new JPanel();
        jPanel6 = new JPanel();
        jLabel1 = new JLabel();
        jBOSPeriode1 = new JBOSPeriode();
        jLabel2 = new JLabel();
        jCboCash1 = new JCboCash();
        jLabel3 = new JLabel();
        jCboCash2 = new JCboCash();
        jLabel4 = new JLabel();
        jCboBranch1 = new JCboBranch();
        jLabel6 = new JLabel();
        jCboIsDraft1 = new JCboIsDraft();
        jPanel5 = new JPanel();
        jPanel3 = new JPanel();
        btnCancel1 = new BtnCancel();
        btnOK1 = new BtnOK();
        jScrollPane2 = new JScrollPane();
        jBToolbarDialog1 = new JBToolbarDialog();
        jBStatusbarDialog1 = new JBStatusbarDialog();

        // Binding to dsv instead of qds lets refresh swap the underlying query without rebinding
        // the table.
        jBdbTable1.setDataSet(dsv);
        jBdbTable1.setEditable(false);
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

        // Closing the window disposes it, but the singleton field still points to it until
        // doUpdate clears it.
        setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);

        jPanel2.setBackground(new java.awt.Color(204, 204, 204));
        jPanel2.setBorder(BorderFactory.createLineBorder(new java.awt.Color(153, 153, 153)));

        jPanel4.setBackground(new java.awt.Color(204, 204, 204));
        // initLang later casts this border to TitledBorder to retitle it, so the border must stay
        // a titled border.
        jPanel4.setBorder(BorderFactory.createTitledBorder(BorderFactory.createLineBorder(new java.awt.Color(255, 255, 255)), "Filter", TitledBorder.DEFAULT_JUSTIFICATION, TitledBorder.DEFAULT_POSITION, new Font("Dialog", 1, 11)));

        jPanel6.setOpaque(false);

        jLabel1.setFont(new java.awt.Font("Bitstream Vera Sans", 0, 11));
        jLabel1.setHorizontalAlignment(SwingConstants.RIGHT);
        // Placeholder text; initLang replaces the texts of jLabel1 through jLabel4.
        jLabel1.setText("Periode :");

        jBOSPeriode1.setFont(new java.awt.Font("Bitstream Vera Sans", 0, 11));

        jLabel2.setFont(new java.awt.Font("Bitstream Vera Sans", 0, 11));
        jLabel2.setText("Kas Asal :");

        jLabel3.setFont(new java.awt.Font("Bitstream Vera Sans", 0, 11));
        jLabel3.setText("Kas Akhir :");

        jLabel4.setFont(new java.awt.Font("Bitstream Vera Sans", 0, 11));
        jLabel4.setText("Cabang :");

        jLabel6.setFont(new java.awt.Font("Bitstream Vera Sans", 0, 11));
        jLabel6.setText("Draft :");

        GroupLayout jPanel6Layout = new GroupLayout(jPanel6);
        jPanel6.setLayout(jPanel6Layout);
        // The first column pairs the period, source cash and destination cash labels with their
        // controls. A fixed gap of 43 separates it from a second column that pairs branch and
        // draft.
        jPanel6Layout.setHorizontalGroup(
            jPanel6Layout.createParallelGroup(GroupLayout.LEADING)
            .add(jPanel6Layout.createSequentialGroup()
                .addContainerGap()
                .add(jPanel6Layout.createParallelGroup(GroupLayout.LEADING)
                    .add(GroupLayout.TRAILING, jLabel1)
                    .add(GroupLayout.TRAILING, jLabel2)
                    .add(GroupLayout.TRAILING, jLabel3))
                .addPreferredGap(LayoutStyle.RELATED)
                .add(jPanel6Layout.createParallelGroup(GroupLayout.LEADING)
                    .add(jBOSPeriode1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .add(jPanel6Layout.createParallelGroup(GroupLayout.TRAILING, false)
                        .add(GroupLayout.LEADING, jCboCash2, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                        .add(GroupLayout.LEADING, jCboCash1, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)))
                .add(43, 43, 43)
                .add(jPanel6Layout.createParallelGroup(GroupLayout.LEADING)
                    .add(GroupLayout.TRAILING, jLabel4)
                    .add(GroupLayout.TRAILING, jLabel6))
                .addPreferredGap(LayoutStyle.RELATED)
                .add(jPanel6Layout.createParallelGroup(GroupLayout.LEADING)
                    .add(jCboIsDraft1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .add(jCboBranch1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addContainerGap(43, Short.MAX_VALUE))
        );
        jPanel6Layout.setVerticalGroup(
            jPanel6Layout.createParallelGroup(GroupLayout.LEADING)
            .add(jPanel6Layout.createSequentialGroup()
                .add(jPanel6Layout.createParallelGroup(GroupLayout.LEADING)
                    .add(jLabel1)
                    .add(jBOSPeriode1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .add(jLabel4)
                    .add(jCboBranch1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(LayoutStyle.RELATED)
                .add(jPanel6Layout.createParallelGroup(GroupLayout.LEADING)
                    .add(jLabel2)
                    .add(jCboCash1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .add(jCboIsDraft1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .add(jLabel6))
                .addPreferredGap(LayoutStyle.RELATED)
                .add(jPanel6Layout.createParallelGroup(GroupLayout.LEADING)
                    .add(jLabel3)
                    .add(jCboCash2, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );

        GroupLayout jPanel4Layout = new GroupLayout(jPanel4);
        jPanel4.setLayout(jPanel4Layout);
        jPanel4Layout.setHorizontalGroup(
            jPanel4Layout.createParallelGroup(GroupLayout.LEADING)
            .add(jPanel6, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
        );
        jPanel4Layout.setVerticalGroup(
            jPanel4Layout.createParallelGroup(GroupLayout.LEADING)
            .add(jPanel6, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
        );

        jPanel5.setOpaque(false);
        jPanel5.setLayout(new BorderLayout());

        jPanel3.setOpaque(false);
        jPanel3.setLayout(new FlowLayout(FlowLayout.RIGHT, 5, 0));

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

        jPanel5.add(jPanel3, BorderLayout.EAST);

        // Only jScrollPane2 is placed here. jScrollPane1, which holds the table, is not added to
        // this layout; both scroll panes and this layout are given to PanelPaging in init.
        GroupLayout jPanel2Layout = new GroupLayout(jPanel2);
        jPanel2.setLayout(jPanel2Layout);
        jPanel2Layout.setHorizontalGroup(
            jPanel2Layout.createParallelGroup(GroupLayout.LEADING)
            .add(jPanel2Layout.createSequentialGroup()
                .addContainerGap()
                .add(jPanel2Layout.createParallelGroup(GroupLayout.LEADING)
                    .add(jPanel4, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .add(jPanel5, GroupLayout.DEFAULT_SIZE, 638, Short.MAX_VALUE)
                    .add(jScrollPane2))
                .addContainerGap())
        );
        jPanel2Layout.setVerticalGroup(
            jPanel2Layout.createParallelGroup(GroupLayout.LEADING)
            .add(jPanel2Layout.createSequentialGroup()
                .addContainerGap()
                .add(jPanel4, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.RELATED)
                .add(jScrollPane2, GroupLayout.DEFAULT_SIZE, 199, Short.MAX_VALUE)
                .addPreferredGap(LayoutStyle.RELATED)
                .add(jPanel5, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addContainerGap())
        );

        // Only New and Refresh do anything; the other toolbar actions are deliberately empty.
        jBToolbarDialog1.addJBToolbarListener(new JBToolbarListener() {
            public void toolbarNewPerformed(JBToolbarEvent evt) {
                jBToolbarDialog1ToolbarNewPerformed(evt);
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
                jBToolbarDialog1ToolbarRefreshPerformed(evt);
            }
        });

        // Hides the F2 hint in the status bar.
        jBStatusbarDialog1.setShowF2(false);

        GroupLayout layout = new GroupLayout(getContentPane());
        getContentPane().setLayout(layout);
        layout.setHorizontalGroup(
            layout.createParallelGroup(GroupLayout.LEADING)
            .add(jBToolbarDialog1, GroupLayout.DEFAULT_SIZE, 688, Short.MAX_VALUE)
            .add(jBStatusbarDialog1, GroupLayout.DEFAULT_SIZE, 688, Short.MAX_VALUE)
            .add(layout.createSequentialGroup()
                .addContainerGap()
                .add(jPanel2, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                .addContainerGap())
        );
        layout.setVerticalGroup(
            layout.createParallelGroup(GroupLayout.LEADING)
            .add(layout.createSequentialGroup()
                .add(jBToolbarDialog1, GroupLayout.PREFERRED_SIZE, 25, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.RELATED)
                .add(jPanel2, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                .addPreferredGap(LayoutStyle.RELATED)
                .add(jBStatusbarDialog1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
        );

        pack();
    }

    /**
     * A double click confirms the row under the view's cursor, the same as the OK button.
     */
    private void jBdbTable1MouseClicked(MouseEvent evt) {
        if (evt.getClickCount() == 2) {
            OK();
        }
    }

    /**
     * Enter confirms like OK. F1 runs a search by transfer number that bypasses the period filter.
     */
    private void jBdbTable1KeyPressed(KeyEvent evt) {
        if (evt.getKeyCode() == KeyEvent.VK_ENTER) {
            OK();
        }
        if (evt.getKeyCode() == KeyEvent.VK_F1) {

            // Cancelling the prompt returns null and an empty entry is ignored; either way nothing
            // is reloaded.
            CstrNo = JOptionPane.showInputDialog(this, getResourcesUI("ex.cstrno"));
            if (CstrNo != null && CstrNo.length() > 0) {
                // Example: the user types CT01. The period is cleared and the list reloads with an
                // upper-case LIKE on cstrno, then CstrNo is cleared. If exactly one row matches,
                // it is selected through OK, and the default period is restored and reloaded. With
                // zero or several matches, the list stays on those results and the period stays
                // cleared.
                resetPeriode();
                reload();
                CstrNo = null;
                dsv.open();
                if (dsv.getRowCount() == 1) {
                    OK();
                    initPeriode();
                    reload();
                }
            }

        }
    }

    private void jBToolbarDialog1ToolbarRefreshPerformed(JBToolbarEvent evt) {
        reload();
    }

    /**
     * The list dialog is disposed first. A form from the factory is then added to the main frame
     * and put into new-record mode.
     */
    private void jBToolbarDialog1ToolbarNewPerformed(JBToolbarEvent evt) {
        dispose();
        CsTrForm f = CsTrFormFactory.getDefault().createCsTrForm();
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
     * Only drops the shared reference. The next getInstance builds a new dialog, which runs its
     * own first query, and registers that dialog again.
     */
    @Override
    public void doUpdate() {
        singleton = null;
    }

    /**
     * Overwrites the literal texts set in initComponents with localized ones looked up under this
     * class, so it must run after initComponents.
     */
    private void initLang() {
        this.setTitle(getResourcesUI("title"));
        jLabel1.setText(getResourcesUI("jLabel1.text"));
        jLabel2.setText(getResourcesUI("jLabel2.text"));

        jLabel3.setText(getResourcesUI("jLabel3.text"));
        jLabel4.setText(getResourcesUI("jLabel4.text"));
        ((TitledBorder) jPanel4.getBorder()).setTitle(getResourcesUI("jPanel4.border.Title"));
    }

    /**
     * Used by initLang and by the F1 prompt; the lookup key is this class plus the given key.
     */
    @Override
    public String getResourcesUI(String key) {
        return l.getMessageUI(getClass(), key);
    }

    @Override
    public String getResourcesBL(String key) {
        return l.getMessageBL(getClass(), key);
    }

    @Override
    public String getResourcesLib(String key) {
        return l.getMessageLib(getClass(), key);
    }

    /**
     * The order matters. Components must exist before their layout can be read, and PanelPaging
     * must exist before reload, because refresh calls it. The default period and the draft
     * selection are set before reload, so the first query already uses them.
     */
    private void init() {
        initComponents();

        overlayLayout = (GroupLayout) jPanel2.getLayout();

        panelPaging = new PanelPaging(this, jScrollPane2, jScrollPane1, overlayLayout);
        initLang();
        initForm();

        UIMgr.setPeriode(jBOSPeriode1, 0);

        jBToolbarDialog1.setObjid(OBJID);
        jBToolbarDialog1.setAuthMgr(BAuthMgr.getDefault());

        // The first draft filter entry is selected before the first query.
        jCboIsDraft1.setSelectedIndex(1);

        reload();

        // The dialog is centred after the first reload, and the table becomes the top focus
        // component so keyboard selection starts there.
        ScreenManager.setCenter(this);
        jBdbTable1.requestFocus();
        setTopFocusComponent(jBdbTable1);
    }

    // Variables declaration
    private BtnCancel btnCancel1;
    private BtnOK btnOK1;
    /**
     * Read by refresh for the cstrdate condition; F1 clears it and initPeriode restores its
     * default.
     */
    private JBOSPeriode jBOSPeriode1;
    private JBStatusbarDialog jBStatusbarDialog1;
    private JBToolbarDialog jBToolbarDialog1;
    private JBdbTable jBdbTable1;
    private JCboBranch jCboBranch1;
    /**
     * Source cash; it filters on cashid1.
     */
    private JCboCash jCboCash1;
    /**
     * Destination cash; it filters on cashid2.
     */
    private JCboCash jCboCash2;
    private JCboIsDraft jCboIsDraft1;
    private JLabel jLabel1;
    private JLabel jLabel2;
    private JLabel jLabel3;
    private JLabel jLabel4;
    private JLabel jLabel6;
    private JPanel jPanel2;
    private JPanel jPanel3;
    private JPanel jPanel4;
    private JPanel jPanel5;
    private JPanel jPanel6;
    /**
     * Holds the table and is given to PanelPaging with jScrollPane2.
     */
    private JScrollPane jScrollPane1;
    private JScrollPane jScrollPane2;
    // End of variables declaration
}
