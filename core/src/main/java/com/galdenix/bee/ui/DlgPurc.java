/*
 * Shows a filterable, paged list of purchase records in a dialog and lets the caller pick one row
 * or, in pick mode, tick several rows before confirming. Construction runs init, which builds the
 * widgets, attaches a PanelPaging to the table's scroll panes, applies default filters and calls
 * reload. reload, Load and refresh then rebuild one SQL SELECT from the current filter widgets and
 * flags, open it in qds and expose it through the view dsv that the table shows. Callers set flags
 * such as setPilih, setShowFA, setShowBegBal or setFilterCrc before showing the dialog, because
 * refresh reads them only when it next builds the query. A shared instance comes from getInstance
 * and is dropped by doUpdate, the InstanceObserver callback.
 */
package com.galdenix.bee.ui;

import com.galdenix.bee.bl.InstanceObserver;
import com.galdenix.bee.bl.Purc;
import com.galdenix.bee.bl.PurcD;
import com.galdenix.bee.bl.Reg;
import com.galdenix.bee.conf.InstanceMgr;
import com.galdenix.bee.ui.abstraction.PurcForm;
import com.galdenix.bee.ui.factory.form.PurcFormFactory;
import com.galdenix.bee.ui.myswing.BtnCancel;
import com.galdenix.bee.ui.myswing.BtnOK;
import com.galdenix.bee.ui.myswing.JBOSPeriode;
import com.galdenix.bee.ui.myswing.JCboBranch;
import com.galdenix.bee.ui.myswing.JCboIsDraft;
import com.galdenix.bee.ui.myswing.JCboIsFaktur;
import com.galdenix.bee.ui.myswing.JCboLunas;
import com.galdenix.bee.ui.myswing.JCboTermType;
import com.galdenix.bee.ui.myswing.PikVendor;
import com.galdenix.lib.BHelp;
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
import com.borland.dx.dataset.Column;
import com.borland.dx.dataset.ColumnChangeListener;
import com.borland.dx.dataset.DataChangeEvent;
import com.borland.dx.dataset.DataChangeListener;
import com.borland.dx.dataset.DataSet;
import com.borland.dx.dataset.DataSetException;
import com.borland.dx.dataset.DataSetView;
import com.borland.dx.dataset.MetaDataUpdate;
import com.borland.dx.dataset.ReadRow;
import com.borland.dx.dataset.RowFilterResponse;
import com.borland.dx.dataset.StorageDataSet;
import com.borland.dx.dataset.Variant;
import com.borland.dx.sql.dataset.QueryDataSet;
import com.borland.dx.sql.dataset.QueryDescriptor;
import com.jidesoft.swing.OverlayableUtils;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dialog;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.Frame;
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
 * Dialog Daftar Pembelian
 */
public class DlgPurc extends JBDialog implements InstanceObserver,
                                                 ColumnChangeListener,
                                                 DataChangeListener,
                                                 ResourceGetter,Paginable {
  /**
   * Shared by all instances; refresh errors from the combo handler are logged here, while Load
   * shows them in a dialog instead.
   */
  private static Logger logger = LoggerFactory.getLogger(DlgPurc.class);

  /**
   * Lazily created by getInstance and reset to null by doUpdate, so the next getInstance call
   * builds a fresh dialog.
   */
  private static DlgPurc singleton = null;

  /**
   * Pick mode: when true, refresh shows the editable "Pilih" checkbox column and the check-all
   * links, and OK demands at least one ticked row.
   */
  private boolean isPilih = false;
  private boolean xt = false;
  private boolean isShowBegBal = false;
  private boolean showFA = false;
  private boolean fromPay = false;

  /**
   * Purchase number typed after F1; it is non-null only for the single reload inside f1Action, so
   * later refreshes do not keep filtering by it.
   */
  private String purcNo = null;
  /**
   * Holds the raw query result; it is closed, given a new query and reopened on every refresh.
   */
  private final QueryDataSet qds = new QueryDataSet();
  /**
   * View over qds's storage that the table is bound to; OK, the checkbox handlers and getBPID read
   * and write rows through it rather than through qds.
   */
  private final DataSetView dsv = new DataSetView();
  /**
   * Row index captured in OK so getDataSetParamRow can move qds back to the row that was current
   * when the user confirmed.
   */
  private int selectedRow = 0;
  /**
   * Guards against registering this dialog as a data change listener on dsv more than once, since
   * refresh runs many times on the same view.
   */
  private boolean listenerAdded = false;

  private final LocaleInstance l = LocaleInstance.getInstance();
  /**
   * Object id handed to the toolbar together with the auth manager in init.
   */
  private static final String OBJID = "215005";
  /**
   * Currency id filter; null or empty means refresh adds no currency condition.
   */
  private String filterCrcId;

  /**
   * When false, refresh adds "p._xt=FALSE" to the filter.
   */
  private boolean showHidden;
  /**
   * Layout of jPanel4, passed to PanelPaging in init so it can work with the scroll panes placed
   * in that layout.
   */
  private GroupLayout overlayLayout;
  /**
   * Built in init after initComponents; refresh and reload call it around each query, and
   * setVisible forwards visibility to it.
   */
  private com.galdenix.lib.dbswing.PanelPaging panelPaging;
  private BtnCancel btnCancel1;
  private BtnOK btnOK1;
  private DataSetView dataSetView;
  /**
   * Sits in jPanel4's layout at the table's place; the table itself lives in realScroll, and
   * PanelPaging receives both panes.
   */
  private javax.swing.JScrollPane fakeScroll;
  private JBOSPeriode jBOSPeriode1;
  private JBStatusbarDialog jBStatusbarDialog1;
  private JBToolbarDialog jBToolbarDialog1;
  private JBdbTable jBdbTable1;
  private JCboBranch jCboBranch1;
  private JCboIsDraft jCboIsDraft1;
  private JCboIsFaktur jCboIsFaktur1;
  private JCboLunas jCboLunas1;
  private JCboTermType jCboTermType1;
  private JLabel jLabel1;
  private JLabel jLabel10;
  private JLabel jLabel11;
  private JLabel jLabel12;
  private JLabel jLabel17;
  private JLabel jLabel18;
  private JLabel jLabel4;
  private JLabel jLabel8;
  private JLabel jLabel9;
  private JPanel jPanel1;
  private JPanel jPanel11;
  private JPanel jPanel2;
  private JPanel jPanel3;
  private JPanel jPanel4;
  private JPanel jPanel5;
  private JPanel jPanel6;
  private JPanel jPanel8;
  private PikVendor pikVendor1;
  /**
   * Scroll pane that actually holds the table; see its repaint override in initComponents.
   */
  private JScrollPane realScroll;

  /**
   * All three constructors pass the same title and then run init, which loads data immediately, so
   * a database connection must be available at construction.
   */
  public DlgPurc() {
    super(ScreenManager.getParent(), "Daftar Pembelian");
    init();
  }

  public DlgPurc(Frame frame) {
    super(frame, "Daftar Pembelian");
    init();

  }
  
  public DlgPurc(Dialog dialog) {
    super(dialog, "Daftar Pembelian");
    init();

  }

  /**
   * Synchronized so two threads cannot both see null and each build a dialog; the new instance is
   * registered as an observer so doUpdate can discard it later.
   */
  public static synchronized DlgPurc getInstance() {
    if (singleton == null) {
      singleton = new DlgPurc();
      InstanceMgr.getInstance().addObserver(singleton);
    }
    return singleton;
  }


  /**
   * The table is made read-only as a whole; refresh still marks the "Pilih" column editable in
   * pick mode.
   */
  private void initForm() {    
    TableUtil.setReadOnlyTable(jBdbTable1, true);
  }

  /**
   * Setting pick mode also selects "N" in the paid-status combo, so the next refresh lists only
   * records whose paystatus is not 'F'; turning it off leaves the combo unchanged.
   */
  public void setPilih(boolean pilih) {
    if (pilih) {
      jCboLunas1.setKeyValue("N");
    }
    isPilih = pilih;
  }

  public boolean getPilih() {
    return isPilih;
  }

  public void setEnabledDraft(boolean enabled) {
    jCboIsDraft1.setEnabled(enabled);
  }

  /**
   * Must run after qds is opened, because the columns exist only once the query has produced
   * metadata; refresh calls it after every open.
   */
  private void initTable() {
    qds.getColumn("purcno").setCaption(l.getMessageBL(Purc.class,
        "col.purcno"));
    qds.getColumn("purcno").setWidth(10);
    qds.getColumn("purcno").setEditable(false);

    qds.getColumn("purcdate").setCaption(l.getMessageBL(Purc.class,
        "col.purcdate"));
    qds.getColumn("purcdate").setWidth(9);
    qds.getColumn("purcdate").setEditable(false);

    qds.getColumn("bpname").setCaption(l.getMessageBL(Purc.class,
        "col.vendorname"));
    qds.getColumn("bpname").setWidth(14);
    qds.getColumn("bpname").setEditable(false);

    qds.getColumn("branchname").setCaption(l.getMessageBL(Purc.class,
        "col.branchid"));
    qds.getColumn("branchname").setWidth(8);
    qds.getColumn("branchname").setEditable(false);

    qds.getColumn("total").setCaption(l.getMessageBL(Purc.class,
        "col.total"));
    qds.getColumn("total").setWidth(8);
    qds.getColumn("total").setEditable(false);

    qds.getColumn("paidamt").setCaption(l.getMessageBL(Purc.class,
        "col.paidamt"));
    qds.getColumn("paidamt").setWidth(8);
    qds.getColumn("paidamt").setEditable(false);

    // "sisa" takes its caption from this dialog's UI resources rather than the business-layer Purc
    // messages used for the other columns.
    qds.getColumn("sisa").setCaption(getResourcesUI("col.sisa"));
    qds.getColumn("sisa").setWidth(8);
    qds.getColumn("sisa").setEditable(false);

    qds.getColumn("pono").setCaption(l.getMessageBL(PurcD.class,
        "col.pono"));
    qds.getColumn("pono").setWidth(5);
    qds.getColumn("pono").setEditable(false);

    qds.getColumn("docno").setCaption(l.getMessageBL(Purc.class,
        "col.docno"));
    qds.getColumn("docno").setWidth(8);
    qds.getColumn("docno").setEditable(false);

    qds.getColumn("isdraft").setCaption(l.getMessageBL(Purc.class,
        "col.isdraft"));
    qds.getColumn("isdraft").setWidth(6);
    qds.getColumn("isdraft").setEditable(false);

    qds.getColumn("bpid").setCaption(l.getMessageBL(Purc.class, "col.vendorid"));

    qds.getColumn("bpid").setEditable(false);

    // Runs after the per-column settings above, then crcid is hidden; crcid stays in the SELECT
    // because it is used for filtering, not for display.
    UIMgr.setBrowseUICaption(qds);
    qds.getColumn("crcid").setVisible(0);
  }

  /**
   * Shows the busy cursor while refreshing; any exception is reported in an error dialog and the
   * cursor is restored in finally, whether or not the refresh succeeded.
   */
  public void Load() {
    try {
      ScreenManager.setCursorThinking(this);

      refresh();
      jBdbTable1.requestFocus();

    } catch (Exception e) {
      UIMgr.showErrorDialog(l.getMessageUI(null, "ex.refresh"), e, logger);
      return;
    } finally {
      ScreenManager.setCursorDefault(this);
    }
  }

  /**
   * Builds the WHERE clause from every filter widget and flag, runs the query through the paging
   * panel, then rebinds dsv; callers pass through Load so errors reach the user.
   */
  protected void refresh() throws Exception {

    // Column order matters: index 0 is the boolean "Pilih" used as the tick box and index 1 is
    // purcno, which OK reads by position; Sisa is total minus paidamt, so total 1000 and paidamt
    // 400 gives 600.
    StringBuffer sql =
        new StringBuffer("SELECT CAST(false AS BOOLEAN) as Pilih, p.purcno, CAST(p.purcdate AS VARCHAR), bp.bpid, bp.bpname, crc.crcsymbol, p.total, p.paidamt, CAST((p.total-p.paidamt) AS NUMERIC(19,4)) as Sisa, fPOPurc(PurcNo) AS PONo, docno, isdraft, b.branchname, p.crcid FROM purc p " +
                         "JOIN bp ON p.vendorid=bp.bpid LEFT JOIN branch b ON b.branchid=p.branchid " +
                         "JOIN crc ON crc.crcid=p.crcid ");

    // Conditions are collected here with AND and turned into a WHERE clause only once, by setWHERE
    // below.
    StringBuffer filter = new StringBuffer();

    // Number search from F1, matched case-insensitively with a LIKE pattern.
    if (purcNo != null && purcNo.length() > 0) {
      JBSQL.ANDFilter(filter, JBSQL.filterUpperLike("p.purcno", purcNo));
    }

    if (isPilih && jCboLunas1.getSelectedIndex() != -1) {
      JBSQL.ANDFilterPeriode(filter, "p.purcdate", jBOSPeriode1);
    }
    else {
      JBSQL.ANDFilterPeriode(filter, "p.purcdate", jBOSPeriode1);
    }

    // Vendor condition comes from the vendor picker; setVendorID fills the picker before a
    // refresh.
    JBSQL.ANDFilterPicker(filter, "p.vendorid", pikVendor1);

    // The draft combo's key value is appended directly after "p.isdraft=" when a value is
    // selected.
    if (jCboIsDraft1.getKeyValue() != null) {
      JBSQL.ANDFilter(filter, "p.isdraft=" + jCboIsDraft1.getKeyValue());
    }

    JBSQL.ANDFilterCombo(filter, "p.termtype", jCboTermType1);
    // Paid filter has two states: key "F" keeps only paystatus 'F', any other selected key keeps
    // everything except 'F'; with no selection (index -1) no paid condition is added.
    if (jCboLunas1.getSelectedIndex() != -1) {
      if (jCboLunas1.getKeyValue().equalsIgnoreCase("F")) {
        JBSQL.ANDFilter(filter, "p.paystatus='F'");
      } else {
        JBSQL.ANDFilter(filter, "p.paystatus<>'F'");
      }
    }

    // A disabled branch combo with an empty key restricts to records with no branch; with a key,
    // or when the combo is enabled, the normal combo filter is used.
    if (!jCboBranch1.isEnabled()){
        if (jCboBranch1.getKeyValue() == null || jCboBranch1.getKeyValue().length() == 0){
            JBSQL.ANDFilter(filter, "p.branchid IS NULL");
        }
        else{
            JBSQL.ANDFilterCombo(filter, "p.branchid" , jCboBranch1);
        }
    }
    else{
        JBSQL.ANDFilterCombo(filter, "p.branchid" , jCboBranch1);
    }

    // Currency id is quoted with BHelp.QuoteSingle before being placed in the SQL.
    if (filterCrcId != null && filterCrcId.length()>0){
        JBSQL.ANDFilter(filter, "p.crcid=" + BHelp.QuoteSingle(filterCrcId));
    }

    // Purchase type is chosen from two flags: both true gives 'P','B','FA'; both false gives 'P';
    // begin-balance only gives 'B'; FA only gives 'FA'. For example setShowBegBal(true) with
    // showFA false lists only type 'B'.
    if (isShowBegBal() && isShowFA()) {
      JBSQL.ANDFilter(filter, "p.purctype in ('P','B','FA')");
    }
    else if (!isShowBegBal() && !isShowFA()) {
      JBSQL.ANDFilter(filter, "p.purctype='P'");
    }
    else if (isShowBegBal() && !isShowFA()) {
      JBSQL.ANDFilter(filter, "p.purctype='B'");
    }
    else if (!isShowBegBal() && isShowFA()) {
      JBSQL.ANDFilter(filter, "p.purctype='FA'");
    }

    // The faktur combo's key value is appended as the rest of a predicate on p.taxpurcno, so that
    // key must form valid SQL after the column name.
    if(jCboIsFaktur1.getKeyValue()!=null){
      JBSQL.ANDFilter(filter,"p.taxpurcno "+jCboIsFaktur1.getKeyValue());
    }

    if(!showHidden){
      JBSQL.ANDFilter(filter,"p._xt=FALSE");
    }

    JBSQL.setWHERE(sql, filter);

    // Newest purchases first; purcno breaks ties between purchases on the same date.
    JBSQL.setORDERBY(sql, "p.purcdate desc, p.purcno desc");


    // The paging panel works on the SQL text before it is handed to the query.
    panelPaging.handlePrePagination(sql);

    // The dataset is closed before a new query descriptor is set, so the next open runs the new
    // SQL.
    if (qds.isOpen()) qds.close();
    qds.setMetaDataUpdate(MetaDataUpdate.NONE);

    qds.setQuery(new QueryDescriptor(BDM.getDefault().getDatabase(),
                                     sql.toString()));

    qds.open();
    // Marks purcno as the row identifier of the result.
    qds.setRowId("purcno",true);

    // Called after open so the paging panel sees the fetched rows.
    panelPaging.handlePostPagination(qds);
    initTable();

    // The "Pilih" column and the check-all links appear only in pick mode; in pick mode the column
    // gets caption "#", which the single-click handler on the table looks for.
    if (!isPilih) {
      qds.getColumn("Pilih").setVisible(0);
      jPanel11.setVisible(false);
    }
    else {
      qds.getColumn("Pilih").setVisible(1);
      qds.getColumn("Pilih").setCaption("#");
      qds.getColumn("Pilih").setWidth(5);
      qds.getColumn("Pilih").setEditable(true);
      jPanel11.setVisible(true);
    }

    // dsv is rebound to the new storage each time, since qds gets a new result on every refresh.
    if(dsv.isOpen()) dsv.close();
    dsv.setStorageDataSet(qds.getStorageDataSet());
    // The flag keeps repeated refreshes from stacking duplicate dataChanged callbacks.
    if(!listenerAdded){
      dsv.addDataChangeListener(this);
      listenerAdded = true;
    }

    dsv.open();
  }

  /**
   * Returns the whole result storage, not just the current row; callers in pick mode can scan it
   * for ticked rows.
   */
  public StorageDataSet getDataset() {
    return qds.getStorageDataSet();
  }

  /**
   * Moves qds to the row saved by OK before returning the storage, so a caller reading the current
   * row sees the confirmed record.
   */
  public StorageDataSet getDataSetParamRow() {
    qds.goToRow(selectedRow);
    return qds.getStorageDataSet();
  }

  public void setVendorID(String vendor) {
    pikVendor1.setKeyValue(vendor);
  }

  /**
   * Reads from dsv's current row, so it reflects whichever row the view cursor is on at call time.
   */
  public String getBPID() {
    return dsv.getString("bpid");
  }

  public void setTermType(String type) {
    jCboTermType1.setKeyValue(type);
  }

  /**
   * Only stores the value in xt.
   */
  public void setXT(boolean value) {
    this.xt = value;
  }

  /**
   * Same as setIsShowBegBal; both only store the flag for the next refresh.
   */
  public void setShowBegBal(boolean showBegBal) {
    setIsShowBegBal(showBegBal);
  }

  public void setLunas(String lunas) {
    jCboLunas1.setKeyValue(lunas);
  }

    public void setShowHidden(boolean showHidden) {
        this.showHidden = showHidden;
    }

  /**
   * Clears the period selection so refresh filters by date only as the cleared period allows.
   */
  private void resetPeriode() {
    jBOSPeriode1.resetSelected();
  }

  /**
   * Turns the period check back on and applies the default period through UIMgr.setPeriode with
   * argument 0, the same call init makes.
   */
  private void initPeriode() {
    jBOSPeriode1.setPeriodCheck(true);
    UIMgr.setPeriode(jBOSPeriode1, 0);
  }

  /**
   * Records the purcno (column index 1) and the current row before the loop, because the loop
   * moves the view cursor through every row.
   */
  protected void OK() {
    boolean benar = false;
    setSelectedID(dsv.getString(1));
    selectedRow = dsv.getRow();

    // In pick mode any single ticked "pilih" row is enough; with none ticked an error is shown and
    // the dialog stays open.
    for (int i = 0; i < dsv.getRowCount(); i++) {
      dsv.goToRow(i);
      if (isPilih) {
        if (dsv.getBoolean("pilih")) {
          benar = true;
        }
      }
    }
    // The ticks are posted, so callers reading getDataset see them.
    dsv.post();
    dsv.goToRow(selectedRow);
    if (isPilih) {
      if (!benar) {
        UIMgr.showErrorDialog(getResourcesUI("ex.purcempty"));
      } else {
        super.OK();
      }
    } else {
      super.OK();
    }
  }

  /**
   * F1 prompts for a number; a cancelled or empty prompt does nothing.
   */
  protected void f1Action() {

    purcNo = JOptionPane.showInputDialog(this, getResourcesUI("ex.purcno"));

    if (purcNo != null && purcNo.length() > 0) {
      // The period is cleared first so the number search is not limited by the date range.
      resetPeriode();
      reload();
      // Cleared right after the reload so later refreshes return to normal filtering.
      purcNo = null;
      // With exactly one match the row is ticked and confirmed at once, and the default period is
      // restored; initPeriode runs only on this path.
      if (dsv.getRowCount() == 1) {
        dsv.setBoolean("pilih", true);
        OK();
        initPeriode();
      }
    }
  }

  protected void f5Action() {
    reload();
  }

  /**
   * Reloads on show when the registry value REFRESHDLG_TRN is true, which is also its default when
   * not set; hiding never reloads.
   */
  public void setVisible(boolean visible) {
    if (visible && Reg.getInstance().getValueBooleanDefaultTrue("REFRESHDLG_TRN")) {
      reload();
    }
    panelPaging.handleVisibility(visible);
    super.setVisible(visible);
  }

  public boolean isShowBegBal() {
    return isShowBegBal;
  }

  public void setIsShowBegBal(boolean isShowBegBal) {
    this.isShowBegBal = isShowBegBal;
  }

  public boolean isShowFA() {
    return showFA;
  }

  /**
   * Title rule: FA mode opened from payment uses "title", FA mode otherwise uses "fa.title", and
   * non-FA always uses "title"; call setFromPay first for the title to reflect it.
   */
  public void setShowFA(boolean showFA) {
    this.showFA = showFA;
    if (this.showFA) {
      if (isFromPay()) {
        this.setTitle(getResourcesUI("title"));
      }
      else {
        this.setTitle(getResourcesUI("fa.title"));
      }
    }
    else {
      this.setTitle(getResourcesUI("title"));
    }
  }

  public boolean isFromPay() {
    return fromPay;
  }

  public void setFromPay(boolean fromPay) {
    this.fromPay = fromPay;
  }

  /**
   * Runs once from init, so the title follows showFA as it was at construction; later changes go
   * through setShowFA.
   */
  private void initLang() {
    if (isShowFA()) {
      setTitle(getResourcesUI("fa.title"));
    } else {
      setTitle(getResourcesUI("title"));
    }
    ((TitledBorder)jPanel3.getBorder()).setTitle(getResourcesUI("jPanel3.border.Title"));
  }
  
  public void setFilterCrc(String crcId){
      filterCrcId = crcId;
  }
  
  public void setFilterBranch(String branchId){
      jCboBranch1.setKeyValue(branchId);
  }
  
  public void setEnabledBranch(boolean enabled){
      jCboBranch1.setEnabled(enabled);
  }

  /**
   * The paging reset flag is set only for the duration of this Load, which distinguishes a full
   * reload from refresh calls made directly, such as from the paid combo handler.
   */
  private void reload() {
    panelPaging.setReset(true);
    Load();
    panelPaging.setReset(false);

  }


  private void initComponents() {

    dataSetView = new DataSetView();
    // Repaints overlays drawn over this pane whenever the pane itself repaints, so they stay in
    // sync while the table scrolls or updates.
    realScroll = new JScrollPane() {
      public void repaint(long tm, int x, int y, int width, int height) {
        super.repaint(tm, x, y, width, height);
        OverlayableUtils.repaintOverlayable(this);
      }
    };
    jBdbTable1 = new JBdbTable();
    jPanel4 = new JPanel();
    jPanel3 = new JPanel();
    jPanel6 = new JPanel();
    pikVendor1 = new PikVendor();
    jBOSPeriode1 = new JBOSPeriode();
    jCboTermType1 = new JCboTermType();
    jLabel1 = new JLabel();
    jLabel4 = new JLabel();
    jLabel8 = new JLabel();
    jPanel5 = new JPanel();
    jCboLunas1 = new JCboLunas();
    jCboIsDraft1 = new JCboIsDraft();
    jCboBranch1 = new JCboBranch();
    jLabel9 = new JLabel();
    jLabel10 = new JLabel();
    jLabel11 = new JLabel();
    jPanel2 = new JPanel();
    jLabel12 = new JLabel();
    jCboIsFaktur1 = new JCboIsFaktur();
    jPanel1 = new JPanel();
    jPanel8 = new JPanel();
    btnCancel1 = new BtnCancel();
    btnOK1 = new BtnOK();
    jPanel11 = new JPanel();
    jLabel17 = new JLabel();
    jLabel18 = new JLabel();
    fakeScroll = new JScrollPane();
    jBToolbarDialog1 = new JBToolbarDialog();
    jBStatusbarDialog1 = new JBStatusbarDialog();

    //---- jBdbTable1 ----
    jBdbTable1.setDataSet(dsv);
    jBdbTable1.setEnabledAppendRow(false);
    jBdbTable1.addMouseListener(new MouseAdapter() {
      @Override
      public void mouseClicked(MouseEvent e) {
        jBdbTable1MouseClicked(e);
      }
    });
    jBdbTable1.addKeyListener(new KeyAdapter() {
      @Override
      public void keyPressed(KeyEvent e) {
        jBdbTable1KeyPressed(e);
      }
    });
    realScroll.setViewportView(jBdbTable1);

    //======== this ========
    setDefaultCloseOperation(WindowConstants.DISPOSE_ON_CLOSE);
    setResizable(false);

    //======== jPanel4 ========
    {
      // Grey bordered container holding the filter group, the table area and the button row,
      // stacked top to bottom.
      jPanel4.setBackground(new Color(204, 204, 204));
      jPanel4.setBorder(BorderFactory.createLineBorder(new Color(153, 153, 153)));

      //======== jPanel3 ========
      {
        // The "Filter" title set here is replaced by initLang with the localized text.
        jPanel3.setBorder(BorderFactory.createTitledBorder(BorderFactory.createLineBorder(new Color(255, 255, 255)), "Filter", TitledBorder.DEFAULT_JUSTIFICATION, TitledBorder.DEFAULT_POSITION, new Font("Dialog", Font.BOLD, 11)));
        jPanel3.setOpaque(false);

        //======== jPanel6 ========
        {
          jPanel6.setOpaque(false);

          //---- pikVendor1 ----
          pikVendor1.setOpaque(false);

          //---- jLabel1 ----
          jLabel1.setFont(new Font("Bitstream Vera Sans", Font.PLAIN, 11));
          jLabel1.setHorizontalAlignment(SwingConstants.RIGHT);
          jLabel1.setText("Periode:");

          //---- jLabel4 ----
          jLabel4.setFont(new Font("Bitstream Vera Sans", Font.PLAIN, 11));
          jLabel4.setHorizontalAlignment(SwingConstants.RIGHT);
          jLabel4.setText("Supplier:");

          //---- jLabel8 ----
          jLabel8.setFont(new Font("Bitstream Vera Sans", Font.PLAIN, 11));
          jLabel8.setHorizontalAlignment(SwingConstants.RIGHT);
          jLabel8.setText("Termin:");

          GroupLayout jPanel6Layout = new GroupLayout(jPanel6);
          jPanel6.setLayout(jPanel6Layout);
          // Labels share a fixed width of 61 and are right-aligned, so the periode, vendor and
          // term fields line up beside them.
          jPanel6Layout.setHorizontalGroup(
            jPanel6Layout.createParallelGroup()
              .add(jPanel6Layout.createSequentialGroup()
                .add(0, 0, 0)
                .add(jPanel6Layout.createParallelGroup()
                  .add(GroupLayout.TRAILING, jLabel1, GroupLayout.PREFERRED_SIZE, 61, GroupLayout.PREFERRED_SIZE)
                  .add(GroupLayout.TRAILING, jLabel4, GroupLayout.PREFERRED_SIZE, 61, GroupLayout.PREFERRED_SIZE)
                  .add(GroupLayout.TRAILING, jLabel8, GroupLayout.PREFERRED_SIZE, 61, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(LayoutStyle.RELATED)
                .add(jPanel6Layout.createParallelGroup()
                  .add(jCboTermType1, GroupLayout.PREFERRED_SIZE, 138, GroupLayout.PREFERRED_SIZE)
                  .add(pikVendor1, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                  .add(jBOSPeriode1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
            )
          );
          jPanel6Layout.setVerticalGroup(
            jPanel6Layout.createParallelGroup()
              .add(jPanel6Layout.createSequentialGroup()
                .add(jPanel6Layout.createParallelGroup()
                  .add(jLabel1)
                  .add(jBOSPeriode1, GroupLayout.PREFERRED_SIZE, 20, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(LayoutStyle.RELATED)
                .add(jPanel6Layout.createParallelGroup()
                  .add(pikVendor1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                  .add(jLabel4))
                .addPreferredGap(LayoutStyle.RELATED)
                .add(jPanel6Layout.createParallelGroup()
                  .add(jCboTermType1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                  .add(jLabel8))
                .addContainerGap()
            )
          );
        }

        //======== jPanel5 ========
        {
          jPanel5.setOpaque(false);

          //---- jCboLunas1 ----
          jCboLunas1.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {
              jCboLunas1ActionPerformed(e);
            }
          });

          //---- jCboIsDraft1 ----
          jCboIsDraft1.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {
              jCboIsDraft1ActionPerformed(e);
            }
          });

          //---- jLabel9 ----
          jLabel9.setFont(new Font("Bitstream Vera Sans", Font.PLAIN, 11));
          jLabel9.setHorizontalAlignment(SwingConstants.RIGHT);
          jLabel9.setText("Lunas:");

          //---- jLabel10 ----
          jLabel10.setFont(new Font("Bitstream Vera Sans", Font.PLAIN, 11));
          jLabel10.setHorizontalAlignment(SwingConstants.RIGHT);
          jLabel10.setText("Draft:");

          //---- jLabel11 ----
          jLabel11.setFont(new Font("Bitstream Vera Sans", Font.PLAIN, 11));
          jLabel11.setHorizontalAlignment(SwingConstants.RIGHT);
          jLabel11.setText("Cabang:");

          GroupLayout jPanel5Layout = new GroupLayout(jPanel5);
          jPanel5.setLayout(jPanel5Layout);
          jPanel5Layout.setHorizontalGroup(
            jPanel5Layout.createParallelGroup()
              .add(jPanel5Layout.createSequentialGroup()
                .addContainerGap()
                .add(jPanel5Layout.createParallelGroup()
                  .add(jPanel5Layout.createParallelGroup()
                    .add(GroupLayout.TRAILING, jLabel11, GroupLayout.PREFERRED_SIZE, 61, GroupLayout.PREFERRED_SIZE)
                    .add(GroupLayout.TRAILING, jLabel10, GroupLayout.PREFERRED_SIZE, 61, GroupLayout.PREFERRED_SIZE))
                  .add(jLabel9, GroupLayout.PREFERRED_SIZE, 61, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(LayoutStyle.RELATED)
                .add(jPanel5Layout.createParallelGroup()
                  .add(jCboLunas1, GroupLayout.DEFAULT_SIZE, 152, Short.MAX_VALUE)
                  .add(jCboIsDraft1, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                  .add(jCboBranch1, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
                .add(24, 24, 24))
          );
          jPanel5Layout.setVerticalGroup(
            jPanel5Layout.createParallelGroup()
              .add(jPanel5Layout.createSequentialGroup()
                .add(jPanel5Layout.createParallelGroup()
                  .add(jLabel9)
                  .add(jCboLunas1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(LayoutStyle.RELATED)
                .add(jPanel5Layout.createParallelGroup()
                  .add(jCboIsDraft1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                  .add(jLabel10))
                .addPreferredGap(LayoutStyle.RELATED)
                .add(jPanel5Layout.createParallelGroup()
                  .add(jCboBranch1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                  .add(jLabel11))
                .addContainerGap()
            )
          );
        }

        //======== jPanel2 ========
        {
          // Holds the tax-invoice filter label and combo beside the other two filter columns.
          jPanel2.setOpaque(false);

          //---- jLabel12 ----
          jLabel12.setFont(new Font("Bitstream Vera Sans", Font.PLAIN, 11));
          jLabel12.setHorizontalAlignment(SwingConstants.RIGHT);
          jLabel12.setText("Faktur Pajak:");

          GroupLayout jPanel2Layout = new GroupLayout(jPanel2);
          jPanel2.setLayout(jPanel2Layout);
          jPanel2Layout.setHorizontalGroup(
            jPanel2Layout.createParallelGroup()
              .add(jPanel2Layout.createSequentialGroup()
                .add(jLabel12)
                .addPreferredGap(LayoutStyle.RELATED)
                .add(jCboIsFaktur1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addContainerGap(18, Short.MAX_VALUE))
          );
          jPanel2Layout.setVerticalGroup(
            jPanel2Layout.createParallelGroup()
              .add(jPanel2Layout.createSequentialGroup()
                .add(jPanel2Layout.createParallelGroup()
                  .add(jLabel12)
                  .add(jCboIsFaktur1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addContainerGap()
            )
          );
        }

        GroupLayout jPanel3Layout = new GroupLayout(jPanel3);
        jPanel3.setLayout(jPanel3Layout);
        // Filter columns sit left to right: period, vendor and term; paid, draft and branch; then
        // tax invoice.
        jPanel3Layout.setHorizontalGroup(
          jPanel3Layout.createParallelGroup()
            .add(GroupLayout.TRAILING, jPanel3Layout.createSequentialGroup()
              .addContainerGap()
              .add(jPanel6, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
              .addPreferredGap(LayoutStyle.UNRELATED, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
              .add(jPanel5, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
              .addPreferredGap(LayoutStyle.UNRELATED)
              .add(jPanel2, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
              .addContainerGap())
        );
        jPanel3Layout.setVerticalGroup(
          jPanel3Layout.createParallelGroup()
            .add(jPanel3Layout.createSequentialGroup()
              .add(jPanel3Layout.createParallelGroup(GroupLayout.LEADING, false)
                .add(jPanel5, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                .add(jPanel6, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .add(jPanel2, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
              .add(0, 0, 0))
        );
      }

      //======== jPanel1 ========
      {
        jPanel1.setOpaque(false);
        jPanel1.setLayout(new BorderLayout());

        //======== jPanel8 ========
        {
          jPanel8.setOpaque(false);
          // Buttons are right-aligned in the EAST of jPanel1, leaving CENTER for the check-all
          // links.
          jPanel8.setLayout(new FlowLayout(FlowLayout.RIGHT, 5, 0));

          //---- btnCancel1 ----
          btnCancel1.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {
              btnCancel1ActionPerformed(e);
            }
          });
          jPanel8.add(btnCancel1);

          //---- btnOK1 ----
          btnOK1.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {
              btnOK1ActionPerformed(e);
            }
          });
          jPanel8.add(btnOK1);
        }
        jPanel1.add(jPanel8, BorderLayout.EAST);

        //======== jPanel11 ========
        {
          // Check-all and uncheck-all links; refresh makes this panel visible only in pick mode.
          jPanel11.setOpaque(false);

          //---- jLabel17 ----
          jLabel17.setFont(new Font("Bitstream Vera Sans", Font.PLAIN, 10));
          jLabel17.setText("<html><u>Centang Semua</u></html>");
          jLabel17.addMouseListener(new MouseAdapter() {
            @Override
            public void mouseClicked(MouseEvent e) {
              jLabel17MouseClicked(e);
            }
          });

          //---- jLabel18 ----
          jLabel18.setFont(new Font("Bitstream Vera Sans", Font.PLAIN, 10));
          jLabel18.setText("<html><u>Jangan Centang Semua</u></html>");
          jLabel18.addMouseListener(new MouseAdapter() {
            @Override
            public void mouseClicked(MouseEvent e) {
              jLabel18MouseClicked(e);
            }
          });

          GroupLayout jPanel11Layout = new GroupLayout(jPanel11);
          jPanel11.setLayout(jPanel11Layout);
          jPanel11Layout.setHorizontalGroup(
            jPanel11Layout.createParallelGroup()
              .add(jPanel11Layout.createSequentialGroup()
                .add(jLabel17, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.RELATED)
                .add(jLabel18, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
          );
          jPanel11Layout.setVerticalGroup(
            jPanel11Layout.createParallelGroup()
              .add(jPanel11Layout.createSequentialGroup()
                .add(jPanel11Layout.createParallelGroup()
                  .add(jPanel11Layout.createSequentialGroup()
                    .add(jLabel17, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .add(0, 0, Short.MAX_VALUE))
                  .add(jLabel18))
                .addContainerGap()
            )
          );
        }
        jPanel1.add(jPanel11, BorderLayout.CENTER);
      }

      GroupLayout jPanel4Layout = new GroupLayout(jPanel4);
      jPanel4.setLayout(jPanel4Layout);
      jPanel4Layout.setHorizontalGroup(
        jPanel4Layout.createParallelGroup()
          .add(GroupLayout.TRAILING, jPanel4Layout.createSequentialGroup()
            .addContainerGap()
            .add(jPanel4Layout.createParallelGroup(GroupLayout.TRAILING)
              .add(fakeScroll)
              .add(jPanel3, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
              .add(GroupLayout.LEADING, jPanel1, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
            .addContainerGap())
      );
      // The table area has a fixed preferred height of 245 between the filter group and the
      // buttons.
      jPanel4Layout.setVerticalGroup(
        jPanel4Layout.createParallelGroup()
          .add(jPanel4Layout.createSequentialGroup()
            .addContainerGap()
            .add(jPanel3, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
            .addPreferredGap(LayoutStyle.RELATED)
            .add(fakeScroll, GroupLayout.PREFERRED_SIZE, 245, GroupLayout.PREFERRED_SIZE)
            .addPreferredGap(LayoutStyle.RELATED)
            .add(jPanel1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
            .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
      );
    }

    //---- jBToolbarDialog1 ----
    jBToolbarDialog1.addJBToolbarListener(new JBToolbarListener() {
      @Override
      public void toolbarNewPerformed(JBToolbarEvent evt) {
        jBToolbarDialog1ToolbarNewPerformed(evt);
      }
      @Override
      public void toolbarOpenPerformed(JBToolbarEvent evt) {}
      @Override
      public void toolbarEditPerformed(JBToolbarEvent evt) {}
      @Override
      public void toolbarSavePerformed(JBToolbarEvent evt) {}
      @Override
      public void toolbarCancelPerformed(JBToolbarEvent evt) {}
      @Override
      public void toolbarDeletePerformed(JBToolbarEvent evt) {}
      @Override
      public void toolbarVoidPerformed(JBToolbarEvent evt) {}
      @Override
      public void toolbarPrintPerformed(JBToolbarEvent evt) {}
      @Override
      public void toolbarRefreshPerformed(JBToolbarEvent evt) {
        jBToolbarDialog1ToolbarRefreshPerformed(evt);
      }
    });

    //---- jBStatusbarDialog1 ----
    jBStatusbarDialog1.setCaptF1("Cari Nomor");
    // The F2 slot is blanked and hidden, leaving F1 for the number search.
    jBStatusbarDialog1.setCaptF2("");
    jBStatusbarDialog1.setShowF2(false);

    GroupLayout layout = new GroupLayout(getContentPane());
    getContentPane().setLayout(layout);
    layout.setHorizontalGroup(
      layout.createParallelGroup()
        .add(jBToolbarDialog1, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
        .add(layout.createSequentialGroup()
          .addContainerGap()
          .add(jPanel4, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
          .addContainerGap())
        .add(jBStatusbarDialog1, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
    );
    layout.setVerticalGroup(
      layout.createParallelGroup()
        .add(GroupLayout.TRAILING, layout.createSequentialGroup()
          .add(jBToolbarDialog1, GroupLayout.PREFERRED_SIZE, 25, GroupLayout.PREFERRED_SIZE)
          .addPreferredGap(LayoutStyle.RELATED)
          .add(jPanel4, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
          .addPreferredGap(LayoutStyle.RELATED, 8, Short.MAX_VALUE)
          .add(jBStatusbarDialog1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
    );
    // Sizes the dialog to the layout's preferred sizes; setResizable(false) keeps it at that size.
    pack();
  }//GEN-END:initComponents

  private void jBToolbarDialog1ToolbarRefreshPerformed(JBToolbarEvent evt) {//GEN-FIRST:event_jBToolbarDialog1ToolbarRefreshPerformed
    reload();
  }//GEN-LAST:event_jBToolbarDialog1ToolbarRefreshPerformed

  /**
   * Disposes this dialog before opening a new purchase form in the main frame and starting a new
   * entry there.
   */
  private void jBToolbarDialog1ToolbarNewPerformed(JBToolbarEvent evt) {//GEN-FIRST:event_jBToolbarDialog1ToolbarNewPerformed
    dispose();
    PurcForm f = PurcFormFactory.getDefault().createPurcForm();
    ScreenManager.getMainFrame().addInternalFrame(f.getFormComponent());
    f.doNew();
  }//GEN-LAST:event_jBToolbarDialog1ToolbarNewPerformed

  /**
   * A null key value does nothing; "N" clears the period so unpaid purchases of any date show, any
   * other value restores the default period. Errors are only logged, not shown.
   */
  private void jCboLunas1ActionPerformed(ActionEvent e) {//GEN-FIRST:event_jCboLunas1ActionPerformed
    if (jCboLunas1.getKeyValue() != null) {
      if (jCboLunas1.getKeyValue().equalsIgnoreCase("N")) {
        resetPeriode();
      } else {
        initPeriode();
      }
      try {
        // Calls refresh directly rather than reload, so the paging panel's reset flag is not set
        // for this query.
        refresh();
      } catch (Exception ex) {
        logger.error("Refresh",ex);
      }
    }
  }//GEN-LAST:event_jCboLunas1ActionPerformed

  /**
   * A double click confirms like OK; a single click on the "#" column toggles the tick in column 0
   * of the current row.
   */
  private void jBdbTable1MouseClicked(MouseEvent e) {//GEN-FIRST:event_jBdbTable1MouseClicked
    if (e.getClickCount() == 2){
      OK();
    }
    // Agar bisa tercentang dengan 1 click
    else if (e.getClickCount() == 1){
      if (jBdbTable1.getSelectedColumnName().equalsIgnoreCase("#")){
          dsv.setBoolean(0, ! dsv.getBoolean(0));
      }
    }
}//GEN-LAST:event_jBdbTable1MouseClicked

  private void jBdbTable1KeyPressed(KeyEvent e) {//GEN-FIRST:event_jBdbTable1KeyPressed
    // Enter confirms the current selection through OK.
    if (e.getKeyCode() == KeyEvent.VK_ENTER) {
      OK();
    }
    else if (e.getKeyChar() == ' '){
    }
  }//GEN-LAST:event_jBdbTable1KeyPressed

  private void btnCancel1ActionPerformed(ActionEvent e) {//GEN-FIRST:event_btnCancel1ActionPerformed
    Cancel();
  }//GEN-LAST:event_btnCancel1ActionPerformed

  private void btnOK1ActionPerformed(ActionEvent e) {//GEN-FIRST:event_btnOK1ActionPerformed
    OK();
  }//GEN-LAST:event_btnOK1ActionPerformed

  private void jCboIsDraft1ActionPerformed(ActionEvent e) {//GEN-FIRST:event_jCboIsDraft1ActionPerformed
  }//GEN-LAST:event_jCboIsDraft1ActionPerformed

    private void jLabel17MouseClicked(MouseEvent e) {//GEN-FIRST:event_jLabel17MouseClicked
        setCheckboxDetail(true);
    }//GEN-LAST:event_jLabel17MouseClicked

    private void jLabel18MouseClicked(MouseEvent e) {//GEN-FIRST:event_jLabel18MouseClicked
        setCheckboxDetail(false);
    }//GEN-LAST:event_jLabel18MouseClicked

    /**
     * Sets "pilih" on every row of the view and returns to the row that was current, even if a set
     * fails partway.
     */
    private void setCheckboxDetail(boolean checked) {
        int bookmark = dsv.getRow();

        try {
            for(int i=0;i<dsv.getRowCount();i++){
                dsv.goToRow(i);
                dsv.setBoolean("pilih", checked);
            }
        }
        finally {
            dsv.goToRow(bookmark);
        }
    }
  
    /**
     * Accepts every row offered to it.
     */
    public void filterRow(ReadRow readRow, RowFilterResponse response){
        response.add();
    }

  /**
   * Only drops the shared reference; the existing dialog object is not disposed here.
   */
  public void doUpdate() {
    singleton = null;
  }

  /**
   * The ColumnChangeListener callbacks take no action.
   */
  public void changed(DataSet dataSet, Column column, Variant value) {

  }

  public void validate(DataSet dataSet, Column column, Variant value) throws
      Exception, DataSetException {

  }

  public void postRow(DataChangeEvent event) throws Exception {
  }


  /**
   * For ROW_CHANGED the cursor and the table selection both advance to the next row, computed as
   * the current row plus one.
   */
  public void dataChanged(DataChangeEvent event) {
    if(event.getID() == DataChangeEvent.ROW_CHANGED){
        int nextRow = dsv.getRow()+1;

        dsv.goToRow(nextRow);
        jBdbTable1.changeSelection(nextRow, 0, false, false);
    }
  }

  /**
   * Messages are looked up by the runtime class, so a subclass would use its own resource keys.
   */
  public String getResourcesUI(String key) {
    return l.getMessageUI(this.getClass(),key);
  }

  public String getResourcesBL(String key) {
    return l.getMessageBL(this.getClass(),key);
  }

  public String getResourcesLib(String key) {
    return l.getMessageLib(this.getClass(),key);
  }
  
  /**
   * Order matters: the widgets must exist before PanelPaging can take jPanel4's layout and the
   * scroll panes, and paging must exist before reload runs the first query.
   */
  private void init(){
   initComponents();
   
   overlayLayout = (GroupLayout)jPanel4.getLayout();
   panelPaging = new PanelPaging(this,fakeScroll,realScroll,overlayLayout);
   
    initLang();
    initForm();
    ScreenManager.setCenter(this);

    // Defaults applied before the first reload: default period, and draft combo at index 1.
    UIMgr.setPeriode(jBOSPeriode1, 0);
    jCboIsDraft1.setSelectedIndex(1);
    // The toolbar gets the object id and auth manager before the dialog is shown.
    jBToolbarDialog1.setObjid(OBJID);
    jBToolbarDialog1.setAuthMgr(BAuthMgr.getDefault());
    reload();
    jBdbTable1.requestFocus();
    setTopFocusComponent(jBdbTable1);
  }
}
