/*
 * Shows a singleton picker dialog that lists fixed-asset depreciation records, each joined with
 * its asset name, and lets the user filter them by period, by asset and by a typed number. refresh
 * builds the SQL and reopens qds, applies the column settings, then rebinds dsv to the new
 * storage; filterRow keeps only the rows whose type matches the current mode. Load wraps refresh
 * with a busy cursor and an error dialog, and it runs on construction, on F5, on toolbar Refresh
 * and on show. Double-click, Enter or the OK button pass the current row's fadeprno to
 * setSelectedID and then call OK. The mode also sets the title and the New button, and doUpdate
 * drops the shared instance.
 */
package com.galdenix.bee.ui;

import com.galdenix.bee.bl.FA;
import com.galdenix.bee.bl.FADepr;
import com.galdenix.bee.bl.InstanceObserver;
import com.galdenix.bee.bl.Reg;
import com.galdenix.bee.conf.InstanceMgr;
import com.galdenix.bee.ui.myswing.BtnCancel;
import com.galdenix.bee.ui.myswing.BtnOK;
import com.galdenix.bee.ui.myswing.ComponentResources;
import com.galdenix.bee.ui.myswing.JBOSPeriode;
import com.galdenix.bee.ui.myswing.PikFA;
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
import com.borland.dx.dataset.DataSetView;
import com.borland.dx.dataset.ReadRow;
import com.borland.dx.dataset.RowFilterListener;
import com.borland.dx.dataset.RowFilterResponse;
import com.borland.dx.sql.dataset.QueryDataSet;
import com.borland.dx.sql.dataset.QueryDescriptor;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;

import javax.swing.BorderFactory;
import javax.swing.GroupLayout;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.LayoutStyle;
import javax.swing.border.TitledBorder;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class DlgFADepr extends JBDialog implements InstanceObserver,
    RowFilterListener, FAModeConstant, ResourceGetter {
  /**
   * Passed to the error dialog in Load so that refresh failures are logged as well as shown.
   */
  private static final Logger logger = LoggerFactory.getLogger(DlgFADepr.class);
  /**
   * Created lazily by getInstance and reset to null by doUpdate, so the next getInstance call
   * builds a fresh dialog.
   */
  private static DlgFADepr singleton = null;
  /**
   * The view the table is bound to; it sits over qds's storage and hides the rows that filterRow
   * rejects.
   */
  private final DataSetView dsv
                                          = new DataSetView();
  /**
   * Holds the raw query result; refresh closes it and gives it a new query each time.
   */
  private final QueryDataSet qds
                                          = new QueryDataSet();
  /**
   * Number typed after F1, applied as an upper-case LIKE filter in refresh; findByNumber resets it
   * to null right after its one Load, so later refreshes ignore it.
   */
  private String deprNo;
  /**
   * Drives filterRow, the title and the New button: 0 keeps rows typed NORMD, 1 keeps rows typed
   * AFKIR, and any other value keeps no rows.
   */
  private int modeDepresiasi;
  
      /**
       * Source of the localized captions, titles and messages.
       */
      private final LocaleInstance l = LocaleInstance.getInstance();
          private BtnCancel btnCancel1;
          private BtnOK btnOK1;
          private JBOSPeriode jBOSPeriode1;
          private JBStatusbarDialog jBStatusbarDialog1;
          private JBToolbarDialog jBToolbarDialog1;
          private JBdbTable jBdbTable1;
          private JLabel jLabel1;
          private JLabel jLabel2;
          private JPanel jPanel1;
          private JPanel jPanel2;
          private JPanel jPanel3;
          private JPanel jPanel5;
          private JScrollPane jScrollPane1;
          private PikFA pikFA1;
  
  /**
   * The fixed title passed to super is replaced by initLang during init, and init ends by running
   * a query, so construction already hits the database.
   */
  public DlgFADepr() {
    super(ScreenManager.getParent(), "Daftar Depresiasi Harta Tetap");
    init();
  }

    /**
     * Synchronized so concurrent callers share one instance, and the observer is registered only
     * when that instance is first created.
     */
    public static synchronized DlgFADepr getInstance(){
        if (singleton == null) {
            singleton = new DlgFADepr();
            InstanceMgr.getInstance().addObserver(singleton);
        }
        return singleton;
    }

  /**
   * Makes the grid read-only, so keys and clicks act as selection rather than editing.
   */
  private void initForm() {
    TableUtil.setReadOnlyTable(jBdbTable1, true);

  }

  /**
   * Each JBSQL call appends its condition to filter. For example, with an asset picked and deprNo
   * "ab", the period, fadepr.faid and fadeprno conditions are ANDed together; with no conditions
   * at all, no WHERE clause is added. Rows are ordered by fadeprno and then fadeprdate.
   */
  public void refresh() throws Exception {
    StringBuffer sql = new StringBuffer(
        "SELECT DISTINCT fadeprno, fadeprdate, faname, depramt, fadepritype "
        + "FROM fadepr JOIN fa on fa.faid=fadepr.faid ");
    StringBuffer filter = new StringBuffer();
    JBSQL.ANDFilterPeriode(filter, "fadeprdate", jBOSPeriode1);
    if (pikFA1.getKeyValue() != null) {
          JBSQL.ANDFilterPicker(filter, "fadepr.faid", pikFA1);
    }
    if (deprNo != null && deprNo.length() > 0) {
      JBSQL.ANDFilter(filter, JBSQL.filterUpperLike("fadeprno", deprNo));
    }
    if (filter.length() > 0) {
      JBSQL.setWHERE(sql, filter);
    }
    JBSQL.setORDERBY(sql, "fadeprno,fadeprdate");
    // The dataset is closed before its query is replaced; the new SQL takes effect on open.
    if (qds.isOpen()) {
      qds.close();
    }
    qds.setQuery(new QueryDescriptor(BDM.getDefault().
                                     getDatabase(), sql.toString()));
    qds.open();

    // Runs only after qds is open, because the columns it configures come from the query result.
    initTable();
    // dsv is closed and rebound to the freshly opened storage so the table shows the new rows.
    if (dsv.isOpen()) {
      dsv.close();
    }
    dsv.setStorageDataSet(qds.getStorageDataSet());
    dsv.open();
    // dsv persists across refreshes, so this guard keeps the dialog from being added as its row
    // filter more than once.
    if (dsv.getRowFilterListener() == null) {
      dsv.addRowFilterListener(this);
    }
    jBdbTable1.requestFocus();
  }

  /**
   * Exceptions from refresh are shown in a dialog and do not propagate. The finally block restores
   * the cursor on both success and failure.
   */
  public void Load() {
    try {
      ScreenManager.setCursorThinking(this);
      refresh();
    } catch (Exception ex) {
      UIMgr.showErrorDialog(l.getMessageUI(null, "ex.refresh"), ex, logger);
    } finally {
      ScreenManager.setCursorDefault(this);
    }
  }

  protected void f5Action() {
    Load();
  }

  /**
   * Only showing the dialog can reload it, and only when the REFRESHDLG_MST registry value reads
   * true; hiding never queries.
   */
  public void setVisible(boolean visible){
    if (visible && Reg.getInstance().getValueBooleanDefaultTrue("REFRESHDLG_MST")) {
      Load();
    }
    super.setVisible(visible);
  }


  /**
   * Clears both dates so that a lookup by number is not limited to the current period.
   */
  private void resetPeriode(){
    jBOSPeriode1.setStartDate(null);
    jBOSPeriode1.setEndDate(null);
  }

  /**
   * Restores the period through UIMgr.setPeriode with 0; init calls this before the first Load, so
   * the first query uses that period.
   */
  private void initPeriode(){
    UIMgr.setPeriode(jBOSPeriode1, 0);
  }

  /**
   * Order matters here: the period is cleared, Load runs with deprNo, then deprNo is cleared. OK
   * is called only when exactly one row survives the query and the mode filter, and the period is
   * restored only in that case. With zero or several rows, the dialog keeps showing that list and
   * the period stays empty.
   */
  private void findByNumber() {
    resetPeriode();
    Load();
    deprNo = null;
    if (dsv.getRowCount() == 1){
      setSelectedID(dsv.getString("fadeprno"));
      OK();
      initPeriode();
    }
  }

  /**
   * First makes every column non-editable, then sets captions and widths for the four columns the
   * user sees.
   */
  private void initTable(){
    for (int i = 0; i < qds.getColumnCount(); i++){
      qds.getColumn(i).setEditable(false);
    }
        qds.getColumn("fadeprno").setCaption(l.
                getMessageBL(FADepr.class, "col.fadeprno"));
        qds.getColumn("fadeprno").setWidth(12);
        qds.getColumn("fadeprno").setVisible(1);
        qds.getColumn("fadeprdate").setCaption(l.
                getMessageBL(FADepr.class, "col.fadeprdate"));
        qds.getColumn("fadeprdate").setWidth(8);
        qds.getColumn("fadeprdate").setVisible(1);
        qds.getColumn("fadeprdate").setFormatter(UIMgr.getDateTimeYMD());
        qds.getColumn("faname").setCaption(l.
                getMessageBL(FA.class, "col.faname"));
        qds.getColumn("faname").setWidth(14);
        qds.getColumn("faname").setVisible(1);
        qds.getColumn("depramt").setCaption(l.
                getMessageBL(FADepr.class, "col.depramt"));
        qds.getColumn("depramt").setWidth(12);
        qds.getColumn("depramt").setVisible(1);
        // Hidden but still selected, because filterRow reads it to decide which rows the view
        // keeps.
        qds.getColumn("fadepritype").setVisible(0);
  }

  public int getModeDepresiasi() {
    return modeDepresiasi;
}

  /**
   * initLang runs first so the title follows the new mode. New is disabled only for mode 0 and
   * enabled for any other value.
   */
  public void setModeDepresiasi(int modeDepresiasi) {
    this.modeDepresiasi = modeDepresiasi;
    initLang();
    if (getModeDepresiasi() == 0){
      jBToolbarDialog1.setEnableNew(false);
    }else{
      jBToolbarDialog1.setEnableNew(true);
    }
  }

  /**
   * Builds the filter panel, the grid, the OK/Cancel row, the toolbar and the status bar, and
   * connects their listeners to the handlers below.
   */
  private void initComponents() {

        jPanel2 = new JPanel();
        jScrollPane1 = new JScrollPane();
        jBdbTable1 = new JBdbTable();
        jPanel1 = new JPanel();
        jLabel1 = new JLabel();
        jLabel2 = new JLabel();
        pikFA1 = new PikFA();
        jBOSPeriode1 = new JBOSPeriode();
        jPanel5 = new JPanel();
        jPanel3 = new JPanel();
        btnCancel1 = new BtnCancel();
        btnOK1 = new BtnOK();
        jBStatusbarDialog1 = new JBStatusbarDialog();
        jBToolbarDialog1 = new JBToolbarDialog();

        // Closing the window disposes it.
        setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);

        jPanel2.setBackground(new java.awt.Color(204, 204, 204));
        jPanel2.setBorder(BorderFactory.createLineBorder(new java.awt.Color(153, 153, 153)));

        // Bound to dsv rather than qds, so the grid shows only the rows the mode filter keeps.
        jBdbTable1.setDataSet(dsv);
        jBdbTable1.addMouseListener(new java.awt.event.MouseAdapter() {
            public void mouseClicked(java.awt.event.MouseEvent evt) {
                jBdbTable1MouseClicked(evt);
            }
        });
        jBdbTable1.addKeyListener(new java.awt.event.KeyAdapter() {
            public void keyPressed(java.awt.event.KeyEvent evt) {
                jBdbTable1KeyPressed(evt);
            }
        });
        jScrollPane1.setViewportView(jBdbTable1);

        jPanel1.setBorder(BorderFactory.createTitledBorder(BorderFactory.createLineBorder(new java.awt.Color(255, 255, 255)), "Filter", TitledBorder.DEFAULT_JUSTIFICATION, TitledBorder.DEFAULT_POSITION, new java.awt.Font("Dialog", 1, 11)));
        jPanel1.setOpaque(false);

        jLabel1.setFont(new java.awt.Font("Bitstream Vera Sans", 0, 11));
        jLabel1.setText("Periode :");

        jLabel2.setFont(new java.awt.Font("Bitstream Vera Sans", 0, 11));
        jLabel2.setText("Kode Harta Tetap :");

        pikFA1.setFont(new java.awt.Font("Bitstream Vera Sans", 0, 11));
        pikFA1.setOpaque(false);

        jBOSPeriode1.setFont(new java.awt.Font("Bitstream Vera Sans", 0, 11));

        GroupLayout jPanel1Layout = new GroupLayout(jPanel1);
        jPanel1.setLayout(jPanel1Layout);
        jPanel1Layout.setHorizontalGroup(
            jPanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(jPanel1Layout.createSequentialGroup()
                .addGroup(jPanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addGroup(jPanel1Layout.createSequentialGroup()
                        .addGap(68, 68, 68)
                        .addComponent(jLabel1))
                    .addGroup(jPanel1Layout.createSequentialGroup()
                        .addContainerGap()
                        .addComponent(jLabel2)))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(jPanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addComponent(jBOSPeriode1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .addComponent(pikFA1, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
                .addGap(157, 157, 157))
        );
        jPanel1Layout.setVerticalGroup(
            jPanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(jPanel1Layout.createSequentialGroup()
                .addGroup(jPanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addComponent(jLabel1)
                    .addComponent(jBOSPeriode1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(jPanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addComponent(pikFA1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .addComponent(jLabel2))
                .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );

        jPanel5.setOpaque(false);
        jPanel5.setLayout(new BorderLayout());

        jPanel3.setOpaque(false);
        jPanel3.setLayout(new FlowLayout(FlowLayout.RIGHT, 5, 0));

        btnCancel1.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                btnCancel1ActionPerformed(evt);
            }
        });
        jPanel3.add(btnCancel1);

        btnOK1.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                btnOK1ActionPerformed(evt);
            }
        });
        jPanel3.add(btnOK1);

        jPanel5.add(jPanel3, BorderLayout.EAST);

        GroupLayout jPanel2Layout = new GroupLayout(jPanel2);
        jPanel2.setLayout(jPanel2Layout);
        jPanel2Layout.setHorizontalGroup(
            jPanel2Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(jPanel2Layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(jPanel2Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addComponent(jPanel1, GroupLayout.Alignment.TRAILING, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .addComponent(jPanel5, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .addComponent(jScrollPane1))
                .addContainerGap())
        );
        jPanel2Layout.setVerticalGroup(
            jPanel2Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(jPanel2Layout.createSequentialGroup()
                .addContainerGap()
                .addComponent(jPanel1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(jScrollPane1, GroupLayout.DEFAULT_SIZE, 244, Short.MAX_VALUE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(jPanel5, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addContainerGap())
        );

        jBStatusbarDialog1.setShowF2(false);

        // Only Refresh and New have handlers; the other toolbar events are ignored.
        jBToolbarDialog1.addJBToolbarListener(new JBToolbarListener() {
            public void toolbarRefreshPerformed(JBToolbarEvent evt) {
                jBToolbarDialog1ToolbarRefreshPerformed(evt);
            }
            public void toolbarNewPerformed(JBToolbarEvent evt) {
                jBToolbarDialog1ToolbarNewPerformed(evt);
            }
            public void toolbarEditPerformed(JBToolbarEvent evt) {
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

        GroupLayout layout = new GroupLayout(getContentPane());
        getContentPane().setLayout(layout);
        layout.setHorizontalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addComponent(jBStatusbarDialog1, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
            .addComponent(jBToolbarDialog1, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
            .addGroup(layout.createSequentialGroup()
                .addContainerGap()
                .addComponent(jPanel2, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                .addContainerGap())
        );
        layout.setVerticalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(GroupLayout.Alignment.TRAILING, layout.createSequentialGroup()
                .addComponent(jBToolbarDialog1, GroupLayout.PREFERRED_SIZE, 25, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(jPanel2, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(jBStatusbarDialog1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
        );

        pack();
    }

    /**
     * A single click only moves the row; a double-click picks that row's fadeprno.
     */
    private void jBdbTable1MouseClicked(MouseEvent evt) {
      if (evt.getClickCount() == 2){
        setSelectedID(dsv.getString("fadeprno"));
        OK();
      }
    }

    /**
     * Enter picks the current row. F1 prompts for a number, and an empty or cancelled input is
     * ignored.
     */
    private void jBdbTable1KeyPressed(KeyEvent evt) {
      if (evt.getKeyCode() == KeyEvent.VK_ENTER){
        setSelectedID(dsv.getString("fadeprno"));
        OK();
      } else if (evt.getKeyCode() == KeyEvent.VK_F1){
        String retval = UIMgr.showInputDialog(this,getResourcesUI("ex.fadeprno"));
        if (retval != null && retval.length() > 0){
          deprNo = retval;
          findByNumber();
        }
      }
    }

    /**
     * The dialog is disposed first in every mode. Only mode 1 then opens a new FrmFADepr in mode 1
     * inside the main frame.
     */
    private void jBToolbarDialog1ToolbarNewPerformed(JBToolbarEvent evt) {
      dispose();
      if (getModeDepresiasi() == 1){
        FrmFADepr f = new FrmFADepr(1);
        f.doNew();
        ScreenManager.getMainFrame().addInternalFrame(f);
      }
    }

    /**
     * Reloads with the current filters, the same as F5.
     */
    private void jBToolbarDialog1ToolbarRefreshPerformed(JBToolbarEvent evt) {
      Load();
    }

    private void btnCancel1ActionPerformed(ActionEvent evt) {
      Cancel();
    }

    private void btnOK1ActionPerformed(ActionEvent evt) {
      setSelectedID(dsv.getString("fadeprno"));
      OK();
    }


  /**
   * Observer callback that only drops the shared reference; this dialog itself is not disposed
   * here.
   */
  public void doUpdate() {
    singleton = null;
  }

  /**
   * Called by dsv for each row. The fadepritype value is compared exactly (case-sensitive), and
   * rows that are not added are hidden from the grid.
   */
  public void filterRow(ReadRow row, RowFilterResponse response) {
    if (getModeDepresiasi() == 0){
      if (row.getString("fadepritype").equals("NORMD")) {
        response.add();
      }
    } else if (getModeDepresiasi() == 1){
      if (row.getString("fadepritype").equals("AFKIR")) {
        response.add();
      }
    }
  }

  /**
   * Modes other than 0 and 1 keep the previous title. The cast relies on jPanel1 having the titled
   * border set in initComponents.
   */
  private void initLang(){
      if (getModeDepresiasi() == 0){
          setTitle(getResourcesUI("title"));
      } else if (getModeDepresiasi() == 1){
          setTitle(getResourcesUI("title.afkir"));
      }
      jLabel1.setText(getResourcesUI("jLabel1.text"));
      jLabel2.setText(getResourcesUI("jLabel2.text"));
        TitledBorder volitb = (TitledBorder) this.jPanel1.getBorder();
        volitb.setTitle(getResourcesUI("jPanel1.border.Title"));
  }

  /**
   * The lookup is keyed by the runtime class, so a subclass would read its own keys.
   */
  public String getResourcesUI(String key){
return l.getMessageUI(this.getClass(), key);
}

    public String getResourcesBL(String key){
return l.getMessageBL(this.getClass(), key);
}
  public String getResourcesLib(String key){
return l.getMessageLib(this.getClass(), key);
}
  
  /**
   * The components must exist before initLang and initForm touch them. initPeriode must run before
   * Load so that the first query has its period. modeDepresiasi is set to 0 after initLang, which
   * already used its default of 0.
   */
  private void init(){
      initComponents();
      initLang();
    initForm();
    initPeriode();
    ScreenManager.setCenter(this);
    modeDepresiasi = 0;
    Load();
    setBackground(ComponentResources.DIALOG_BACKGROUND);
    setTopFocusComponent(jBdbTable1);
  }
}
