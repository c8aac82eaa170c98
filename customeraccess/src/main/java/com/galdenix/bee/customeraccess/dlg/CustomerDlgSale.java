/*
 * Shows a filterable list of sales invoices in a dialog, either as a shared instance from
 * getInstance or as a fresh dialog built by a constructor. Callers set options such as tipe, pick
 * mode, POS mode, currency, branch and the sale types to show, then make the dialog visible.
 * Refresh turns those options and the filter widgets into one SQL query over sale, bp, crc and
 * branch, loads it into Qds and feeds the grid through the view dsv. OK records the chosen row,
 * and in pick mode it insists that at least one row is ticked. A caller then reads the result
 * through getDataset or getDataSetParamRow.
 */
package com.galdenix.bee.customeraccess.dlg;

import com.galdenix.bee.bl.InstanceObserver;
import com.galdenix.bee.bl.LocalSetting;
import com.galdenix.bee.bl.Posses;
import com.galdenix.bee.bl.Reg;
import com.galdenix.bee.bl.Sale;
import com.galdenix.bee.bl.SaleD;
import com.galdenix.bee.conf.InstanceMgr;
import com.galdenix.bee.customeraccess.ui.myswing.CustomerPikCust;
import com.galdenix.bee.ui.DlgSale;
import com.galdenix.bee.ui.ScreenManager;
import com.galdenix.bee.ui.UIMgr;
import com.galdenix.bee.ui.abstraction.SalesForm;
import com.galdenix.bee.ui.factory.form.SalesFormFactory;
import com.galdenix.bee.ui.myswing.BtnCancel;
import com.galdenix.bee.ui.myswing.BtnOK;
import com.galdenix.bee.ui.myswing.ComponentResources;
import com.galdenix.bee.ui.myswing.JBOSPeriode;
import com.galdenix.bee.ui.myswing.JCboBranch;
import com.galdenix.bee.ui.myswing.JCboCanvas;
import com.galdenix.bee.ui.myswing.JCboIsDraft;
import com.galdenix.bee.ui.myswing.JCboLunas;
import com.galdenix.bee.ui.myswing.JCboPOS;
import com.galdenix.bee.ui.myswing.JCboTermType;
import com.galdenix.bee.ui.myswing.PikCust;
import com.galdenix.bee.ui.myswing.PikSrep;
import com.galdenix.lib.BHelp;
import com.galdenix.lib.dbswing.JBDialog;
import com.galdenix.lib.dbswing.JBStatusbarDialog;
import com.galdenix.lib.dbswing.JBToolbar;
import com.galdenix.lib.dbswing.JBToolbarEvent;
import com.galdenix.lib.dbswing.JBToolbarListener;
import com.galdenix.lib.dbswing.JBdbTable;
import com.galdenix.lib.dx.BDM;
import com.galdenix.lib.dx.JBSQL;
import com.galdenix.lib.dx.provider.BTableProvider;
import com.galdenix.lib.i18n.LocaleInstance;
import com.galdenix.lib.i18n.ResourceGetter;
import com.galdenix.lib.security.BAuthMgr;
import com.borland.dbswing.JdbLabel;
import com.borland.dx.dataset.DataChangeEvent;
import com.borland.dx.dataset.DataChangeListener;
import com.borland.dx.dataset.DataSet;
import com.borland.dx.dataset.DataSetView;
import com.borland.dx.dataset.MetaDataUpdate;
import com.borland.dx.sql.dataset.QueryDataSet;
import com.borland.dx.sql.dataset.QueryDescriptor;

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

public class CustomerDlgSale extends JBDialog implements InstanceObserver, DataChangeListener,
    ResourceGetter {
  /**
   * Used to log failures in setIsPOS and the refresh error dialog shown by Load.
   */
  private static Logger logger = LoggerFactory.getLogger(CustomerDlgSale.class);
  /**
   * Shared instance handed out by getInstance. It is cleared by doUpdate, so the next getInstance
   * call builds, loads and registers a new dialog.
   */
  private static CustomerDlgSale dlg = null;
  /**
   * Sale-number search text, set only for the length of one f1Action lookup and cleared right
   * after, so later refreshes are not narrowed by it.
   */
  private String saleNo = null;
  /**
   * Holds the result of the query built in Refresh. It is closed and reopened with new SQL on
   * every refresh, and its storage dataset is what callers read.
   */
  private final QueryDataSet Qds = new QueryDataSet();
  /**
   * View bound to the grid and sharing Qds's storage. OK, the row-change handler and the tick
   * toggle all work through this view, not through Qds.
   */
  private final DataSetView dsv = new DataSetView();
  /**
   * Row index of the view cursor captured when OK runs. getDataSetParamRow later moves Qds back to
   * it.
   */
  private int selectedRow = 0;
  private int flag;
  /**
   * Pick mode. It shows the editable Pilih column, drops the date filter when the Lunas combo is
   * not "F", and makes OK require at least one ticked row.
   */
  private boolean isPilih = false;
  private boolean xt = false;
  private boolean showBegBal = false;
  private boolean showFA = false;
  private boolean fromRcv = false;
  private String custID;
  /**
   * Sale category code read by Refresh. "K", "C", "S" and "CK" each add a different canvasid /
   * fsaleusecons condition, and any other value adds none.
   */
  private String tipe;
  private boolean isPOS = false;
  private final String posID = null;
  private boolean POS_EDIT;
  /**
   * Guards against registering this dialog more than once as a data change listener on dsv, since
   * Refresh runs many times but must attach only once.
   */
  private boolean listenerAdded = false;
  private final LocaleInstance l = LocaleInstance.getInstance();
  /**
   * Authorization object id shared by the toolbar, the customer picker and the CUST_EDIT and
   * POS_EDIT permission checks.
   */
  private static final String OBJID = "815005";
  /**
   * Session table used by setIsPOS to find the cashier's session whose iscollect is 'f'. Its
   * possesno then narrows POS listings.
   */
  private final Posses posses = BTableProvider.createTable(Posses.class);
  /**
   * Set by setIsPOS and applied in Refresh only when isPOS is true and the value is non-empty.
   */
  private String possesno;
  /**
   * Currency filter set by setFilterCrc. A null or empty value adds no currency condition.
   */
  private String filterCrcId;
  private BtnCancel btnCancel1;
  private BtnOK btnOK1;
  private JBOSPeriode jBOSPeriode1;
  private JBStatusbarDialog jBStatusbarDialog1;
  private JBToolbar jBToolbar1;
  private JBdbTable jBdbTable1;
  private JCboBranch jCboBranch1;
  private JCboCanvas jCboCanvas1;
  private JCboIsDraft jCboIsDraft1;
  private JCboLunas jCboLunas1;
  private JCboPOS jCboPOS1;
  private JCboTermType jCboTermType1;
  private JLabel jLabel1;
  private JLabel jLabel2;
  private JLabel jLabel3;
  private JLabel jLabel4;
  private JLabel jLabel5;
  private JLabel jLabel6;
  private JLabel jLabel7;
  private JLabel jLabel8;
  private JPanel jPanel3;
  private JPanel jPanel4;
  private JPanel jPanel6;
  private JPanel jPanel7;
  private JPanel jPanel8;
  private JPanel jPanel9;
  private JScrollPane jScrollPane1;
  private JdbLabel jdbLabel1;
  private PikCust pikCust1;
  private PikSrep pikSrep1;
  
  public CustomerDlgSale() {
    super(ScreenManager.getParent(), "Daftar Penjualan");
    init();
  }
  
  public CustomerDlgSale(Frame parent) {
    super(parent, "Daftar Penjualan");
    init();
  }
  
  public CustomerDlgSale(Dialog parent) {
    super(parent, "Daftar Penjualan");
    init();
  }
  
  /**
   * Builds the shared dialog on first use, loads its rows straight away and registers it with
   * InstanceMgr, so that doUpdate can later drop it. The method is synchronized so that two
   * callers cannot create two instances.
   */
  public synchronized static CustomerDlgSale getInstance() {
    if (null == dlg) {
      dlg = new CustomerDlgSale();
      dlg.Load();
      InstanceMgr.getInstance().addObserver(dlg);
    }
    return dlg;
  }
  
  
  /**
   * checkSecurity runs here and resets the customer picker to the default customer. Any setCustID
   * call must therefore come after this one, or its value is overwritten.
   */
  public void setTipe(String tipe) {
    this.tipe = tipe;
    checkSecurity();
  }
  
  /**
   * When a cashier is configured locally, looks up that cashier's session whose iscollect is 'f'
   * and keeps its possesno for the POS filter in Refresh. If the lookup throws, the error is
   * logged and possesno is cleared.
   */
  public void setIsPOS(boolean isPOS) {
    this.isPOS = isPOS;
    
    String kasir = LocalSetting.getInstance().getString("kasir");
    if (kasir != null && kasir.length() > 0) {
      try {
        posses.Load("posid=" + BHelp.QuoteSingle(kasir) + " AND iscollect='f'");
        possesno = posses.getDataSet().getString("possesno");
      } catch (Exception ex) {
        possesno = null;
        logger.error("", ex);
      }
    }
  }
  
  private void initPeriode() {
    // Restores the default period. Called from init, after a single-match F1 lookup, and when the
    // Lunas combo moves away from "N".
    UIMgr.setPeriode(jBOSPeriode1, 0);
  }
  
  private void resetPeriode() {
    // Clears both period dates. Used before an F1 sale-number lookup and when Lunas is set to "N".
    jBOSPeriode1.setStartDate(null);
    jBOSPeriode1.setEndDate(null);
  }
  
  /**
   * Like setTipe, this also runs checkSecurity, which resets the customer picker to the default
   * customer.
   */
  public void setPilih(boolean b) {
    this.isPilih = b;
    checkSecurity();
  }
  
  public boolean getPilih() {
    return this.isPilih;
  }
  
  public void setEnabledDraft(boolean enabled) {
    jCboIsDraft1.setEnabled(enabled);
  }
  
  /**
   * Runs after every open, because the columns only exist once the query has been executed. It
   * first locks every column read-only, and Refresh afterwards makes only the Pilih column
   * editable again in pick mode.
   */
  private void initTable() {
    for (int i = 0; i < Qds.getColumnCount(); i++) {
      Qds.getColumn(i).setEditable(false);
    }
    Qds.getColumn("saleno").setCaption(l.getMessageBL(Sale.class, "col.saleno"));
    Qds.getColumn("saleno").setWidth(10);
    
    Qds.getColumn("saledate").setCaption(l.getMessageBL(Sale.class, "col.saledate"));
    Qds.getColumn("saledate").setWidth(8);
    
    Qds.getColumn("bpname").setCaption(l.getMessageBL(Sale.class, "col.custname"));
    Qds.getColumn("bpname").setWidth(12);
    
    Qds.getColumn("total").setCaption(l.getMessageBL(Sale.class, "col.total"));
    Qds.getColumn("total").setWidth(8);
    
    Qds.getColumn("terbayar").setCaption(getResourcesUI("col.terbayar"));
    Qds.getColumn("terbayar").setWidth(8);
    
    Qds.getColumn("sisa").setCaption(getResourcesUI("col.sisa"));
    Qds.getColumn("sisa").setWidth(8);
    
    Qds.getColumn("sono").setCaption(l.getMessageBL(SaleD.class, "col.sono"));
    Qds.getColumn("sono").setWidth(5);
    
    Qds.getColumn("docno").setCaption(l.getMessageBL(Sale.class, "col.docno"));
    Qds.getColumn("docno").setWidth(8);
    
    Qds.getColumn("isdraft").setCaption(l.getMessageBL(Sale.class, "col.isdraft"));
    Qds.getColumn("isdraft").setWidth(6);
    
    // Called between the sale captions and the branch and tax captions. The captions set after it
    // are therefore the ones the grid finally shows for those columns.
    UIMgr.setBrowseUICaption(Qds);

    Qds.getColumn("branchname").setCaption(l.getMessageBL(Sale.class, "col.branchid"));
    Qds.getColumn("branchname").setWidth(8);

    Qds.getColumn("taxsaleno").setCaption(l.getMessageBL(Sale.class, "col.taxsaleno"));
    Qds.getColumn("taxsaleno").setWidth(8);
    Qds.getColumn("taxsaleno").setVisible(1);
    
    // crcid is selected only so the row carries its currency. It stays hidden from the grid.
    Qds.getColumn("crcid").setVisible(0);
  }
  
  /**
   * Builds the WHERE clause from the current option fields and widgets, then reopens Qds and
   * rebinds dsv. Every filter is ANDed together, and the rows come back newest first by date and
   * then by sale number.
   */
  private void Refresh() throws Exception {
    StringBuffer sql = new StringBuffer();
    // Pilih is a constant false column that serves as the tick box in pick mode. sisa is total
    // minus paidamt, for example 1000 - 400 = 600, and terbayar is paidamt.
    sql.append("SELECT CAST(false AS BOOLEAN) as Pilih, s.saleno, s.saledate, bp.bpname,"
        + " c.crcsymbol, s.total as total,"
        + " CAST(s.paidamt AS DECIMAL(19,4)) as terbayar,"
        + " CAST((s.total-s.paidamt) AS DECIMAL(19,4)) as sisa,"
        + " fSOSale(s.SaleNo) AS SONo,"
        + " s.taxsaleno, s.docno, s.isdraft,"
        + " br.branchname,s.crcid"
        + " FROM sale s JOIN bp ON s.custid=bp.bpid"
        + " JOIN crc c ON c.crcid=s.crcid"
        + " LEFT JOIN branch br ON s.branchid=br.branchid ");
    
    StringBuffer filter = new StringBuffer();
    
    if (saleNo != null && saleNo.length() > 0) {
      JBSQL.ANDFilter(filter, JBSQL.filterUpperLike("s.saleno", saleNo));
    }
    
    // In pick mode the date range applies only when Lunas is "F". For example, pick mode with
    // Lunas "N" lists every sale whose paystatus is not 'F', whatever its date. Outside pick mode
    // the period always applies.
    if (isPilih && jCboLunas1.getSelectedIndex() != -1) {
      if (jCboLunas1.getKeyValue().equalsIgnoreCase("F")) {
        JBSQL.ANDFilterPeriode(filter, "s.saledate", jBOSPeriode1);
      }
    } else {
      JBSQL.ANDFilterPeriode(filter, "s.saledate", jBOSPeriode1);
    }
    if (jCboIsDraft1.getKeyValue() != null) {
      JBSQL.ANDFilterCombo(filter, "s.isdraft", jCboIsDraft1);
    }
    JBSQL.ANDFilterPicker(filter, "s.custid", pikCust1);
    JBSQL.ANDFilterCombo(filter, "s.posid", jCboPOS1);
    JBSQL.ANDFilterCombo(filter, "s.termtype", jCboTermType1);
    JBSQL.ANDFilterPicker(filter, "s.srepid", pikSrep1);
    JBSQL.ANDFilterCombo(filter, "s.canvasid", jCboCanvas1);
    // A disabled branch combo means the branch was fixed by the caller. An empty key then
    // restricts to sales with no branch, instead of being treated as having no branch filter.
    if (!jCboBranch1.isEnabled()) {
      if (jCboBranch1.getKeyValue() == null || jCboBranch1.getKeyValue().length() == 0) {
        JBSQL.ANDFilter(filter, "s.branchid IS NULL");
      } else {
        JBSQL.ANDFilterCombo(filter, "s.branchid", jCboBranch1);
      }
    } else {
      JBSQL.ANDFilterCombo(filter, "s.branchid", jCboBranch1);
    }
    if (filterCrcId != null && filterCrcId.length() > 0) {
      JBSQL.ANDFilter(filter, "s.crcid=" + BHelp.QuoteSingle(filterCrcId));
    }
    // Lunas "F" keeps only paystatus 'F', and any other selected value keeps the rest. With no
    // selection at all, paystatus is not filtered.
    if (jCboLunas1.getSelectedIndex() != -1) {
      if (jCboLunas1.getKeyValue().equalsIgnoreCase("F")) {
        JBSQL.ANDFilter(filter, "s.paystatus='F'");
      } else {
        JBSQL.ANDFilter(filter, "s.paystatus<>'F'");
      }
    }
    // POS mode takes precedence over tipe. When isPOS is true, only sales with a posid are kept
    // and tipe is ignored.
    if (isPOS) {
      JBSQL.ANDFilter(filter, "s.posid IS NOT NULL");
    } else if (tipe != null && tipe.equals("K")) {
      JBSQL.ANDFilter(filter, "s.canvasid is null AND fsaleusecons(s.saleno)=TRUE");
    } else if (tipe != null && tipe.equals("C")) {
      JBSQL.ANDFilter(filter, "s.canvasid is not null AND fsaleusecons(s.saleno)=FALSE");
    } else if (tipe != null && tipe.equals("S")) {
      JBSQL.ANDFilter(filter, "s.canvasid is null AND fsaleusecons(s.saleno)=FALSE");
    } else if (tipe != null && tipe.equals("CK")) {
      JBSQL.ANDFilter(filter, "s.canvasid is not null AND fsaleusecons(s.saleno)=TRUE");
    }
    
    // The two flags choose the sale types. Both set gives S, B and FA; neither gives only S;
    // begBal alone gives only B; and FA alone gives only FA. Ordinary S sales are therefore hidden
    // whenever exactly one flag is set.
    if (isShowBegBal() && isShowFA()) {
      JBSQL.ANDFilter(filter, "s.saletype in ('S','B','FA')");
    } else if (!isShowBegBal() && !isShowFA()) {
      JBSQL.ANDFilter(filter, "s.saletype='S'");
    } else if (isShowBegBal() && !isShowFA()) {
      JBSQL.ANDFilter(filter, "s.saletype='B'");
    } else if (!isShowBegBal() && isShowFA()) {
      JBSQL.ANDFilter(filter, "s.saletype='FA'");
    }
    
    if (isPOS && possesno != null && possesno.length() > 0) {
      JBSQL.ANDFilter(filter, "s.possesno=" + BHelp.QuoteSingle(possesno));
    }
    JBSQL.setWHERE(sql, filter);
    JBSQL.setORDERBY(sql, "s.saledate desc, s.saleno desc");
    
    if (Qds.isOpen()) {
      Qds.close();
    }
    
    // The query is reopened with a fresh descriptor each time. setRowId then marks saleno as the
    // row key once the data is open.
    Qds.setMetaDataUpdate(MetaDataUpdate.NONE);
    Qds.setQuery(new QueryDescriptor(BDM.getDefault().getDatabase(), sql.toString()));
    Qds.open();
    Qds.setRowId("saleno", true);
    initTable();
    // The Pilih column is looked up as both "pilih" and "Pilih" below. Both refer to the same
    // column produced by the SELECT alias.
    if (!isPilih) {
      Qds.getColumn("pilih").setVisible(0);
    } else {
      Qds.getColumn("pilih").setVisible(1);
      Qds.getColumn("Pilih").setCaption(getResourcesUI("col.check"));
      Qds.getColumn("Pilih").setWidth(5);
      Qds.getColumn("pilih").setEditable(true);
    }
    
    if (dsv.isOpen()) {
      dsv.close();
    }
    
    // The view is pointed at the newly opened storage. Without this, the grid bound to dsv would
    // keep showing rows from the closed query.
    dsv.setStorageDataSet(Qds.getStorageDataSet());
    if (!listenerAdded) {
      dsv.addDataChangeListener(this);
      listenerAdded = true;
    }
    dsv.open();
  }
  
  /**
   * Wraps Refresh with a busy cursor and reports any failure in an error dialog rather than
   * throwing. The default cursor is restored in every case.
   */
  public void Load() {
    try {
      ScreenManager.setCursorThinking(this);
      Refresh();
      jBdbTable1.requestFocus();
    } catch (Exception e) {
      UIMgr.showErrorDialog(l.getMessageUI(null, "ex.refresh"), e, logger);
    } finally {
      ScreenManager.setCursorDefault(this);
    }
  }
  
  public com.borland.dx.dataset.DataSet getDataset() {
    return Qds.getStorageDataSet();
  }
  
  /**
   * Moves Qds to the row index captured in OK and returns its storage dataset, so a caller can
   * read the row that was selected when the dialog closed.
   */
  public DataSet getDataSetParamRow() {
    Qds.goToRow(selectedRow);
    return getDataset();
  }
  
  /**
   * Only sets the picker's value. The list is not reloaded until the next Load.
   */
  public void setCustID(String cust) {
    this.pikCust1.setKeyValue(cust);
  }
  
  public void setTermType(String type) {
    jCboTermType1.setKeyValue(type);
  }
  
  public void setLunas(String lunas) {
    jCboLunas1.setKeyValue(lunas);
  }
  
  public void setXT(boolean b) {
    xt = b;
  }
  
  @Override
  public void setVisible(boolean b) {
    // Reloads before showing unless the REFRESHDLG_TRN registry flag is turned off. Hiding the
    // dialog never reloads.
    if (b && Reg.getInstance().getValueBooleanDefaultTrue("REFRESHDLG_TRN")) {
      Load();
    }
    
    // In POS mode the cashier combo is locked to the local cashier. Outside POS mode the combo is
    // left as it is.
    setEnableKasir(!isPOS);
    
    super.setVisible(b);
  }
  
  /**
   * Bound to F5, and reloads with the current filters.
   */
  protected void f5Action() {
    Load();
  }
  
  @Override
  protected void OK() {
    boolean benar = false;
    setSelectedID(dsv.getString(1));
    selectedRow = dsv.getRow();
    
    for (int i = 0; i < dsv.getRowCount(); i++) {
      dsv.goToRow(i);
      if (isPilih && dsv.getBoolean("pilih")) {
        benar = true;
      }
    }
    if (isPilih) {
      if (!benar) {
        UIMgr.showErrorDialog(getResourcesUI("ex.check"));
        
      } else {
        super.OK();
      }
    } else {
      super.OK();
    }
  }
  
  /**
   * Bound to F1. Prompts for a sale number and searches case-insensitively with the period
   * cleared. If exactly one row matches, it is accepted at once and the list goes back to the
   * default period. With zero or several matches the filtered list stays on screen.
   */
  protected void f1Action() {
    saleNo = JOptionPane.showInputDialog(this, 
        getResourcesUI("ex.saleno"));
    if (saleNo != null && saleNo.length() > 0) {
      resetPeriode();
      Load();
      saleNo = null;
      if (dsv.getRowCount() == 1) {
        this.OK();
        initPeriode();
        Load();
      }
    }
  }
  
  public boolean isShowFA() {
    return showFA;
  }
  
  /**
   * Sets the title as well as the flag. The FA title is used only when showFA is true and the
   * dialog was not opened from the receipt flow.
   */
  public void setShowFA(boolean showFA) {
    this.showFA = showFA;
    if (showFA) {
      if (isFromRcv()){
        setTitle(getResourcesUI("title"));
      }else{
        setTitle(getResourcesUI("fa.title"));
      }
    } else {
      setTitle(getResourcesUI("title"));
    }
  }
  
  public boolean isShowBegBal() {
    return showBegBal;
  }
  
  /**
   * Takes effect only at the next refresh.
   */
  public void setShowBegBal(boolean showBegBal) {
    this.showBegBal = showBegBal;
  }
  
  /**
   * Reads the POS_EDIT permission each time it runs. With b false and a cashier configured, the
   * cashier combo is fixed to that cashier and stays editable only for users who hold POS_EDIT.
   * With b true, nothing else changes.
   */
  public void setEnableKasir(boolean b) {
    POS_EDIT = BAuthMgr.getDefault().getAuth(OBJID, "POS_EDIT");
    
    if (b == false) {
      String kasir = LocalSetting.getInstance().getString("kasir");
      if (kasir != null && kasir.length() > 0) {
        jCboPOS1.setKeyValue(kasir);
        jCboPOS1.setEnabled(POS_EDIT);
      }
    }
  }
  
  /**
   * Must run after initComponents, because it writes into the labels and the titled border that
   * initComponents creates. At construction showFA is still false, so the plain title is used
   * until setShowFA changes it.
   */
  private void initLang() {
    if (isShowFA()) {
      setTitle(getResourcesUI("fa.title"));
    } else {
      setTitle(getResourcesUI("title"));
    }
    
    jLabel1.setText(this.getResourcesUI("jLabel1.text"));
    jLabel3.setText(this.getResourcesUI("jLabel3.text"));
    jLabel4.setText(this.getResourcesUI("jLabel4.text"));
    jLabel5.setText(this.getResourcesUI("jLabel5.text"));
    jdbLabel1.setText(this.getResourcesUI("jdbLabel1.text"));
    jLabel2.setText(this.getResourcesUI("jLabel2.text"));
    jLabel7.setText(this.getResourcesUI("jLabel7.text"));
    jLabel8.setText(this.getResourcesUI("jLabel8.text"));
    jLabel6.setText(this.getResourcesUI("jLabel6.text"));

    ((TitledBorder) jPanel4.getBorder()).setTitle(getResourcesUI("jPanel4.border.Title"));
  }
  
  public boolean isFromRcv() {
    return fromRcv;
  }
  
  public void setFromRcv(boolean fromRcv) {
    this.fromRcv = fromRcv;
  }
  
  /**
   * Applied at the next refresh as an exact s.crcid match.
   */
  public void setFilterCrc(String crcId) {
    this.filterCrcId = crcId;
  }
  
  /**
   * Pair this with setEnabledBranch(false) to fix the branch. Refresh then treats an empty key as
   * meaning sales with no branch.
   */
  public void setFilterBranch(String branchId) {
    jCboBranch1.setKeyValue(branchId);
  }
  
  public void setEnabledBranch(boolean enabled) {
    jCboBranch1.setEnabled(enabled);
  }
  
  /**
   * Builds the widgets and nested GroupLayouts: a filter panel holding three column panels, the
   * grid, an OK/Cancel row, a toolbar and a status bar. Closing the window disposes the dialog.
   */
  private void initComponents() {

    jPanel3 = new JPanel();
    jScrollPane1 = new JScrollPane();
    jBdbTable1 = new JBdbTable();
    jPanel4 = new JPanel();
    jPanel7 = new JPanel();
    jLabel7 = new JLabel();
    jCboPOS1 = new JCboPOS();
    jCboTermType1 = new JCboTermType();
    jLabel8 = new JLabel();
    jLabel2 = new JLabel();
    jCboLunas1 = new JCboLunas();
    jPanel9 = new JPanel();
    jdbLabel1 = new JdbLabel();
    jCboCanvas1 = new JCboCanvas();
    jLabel6 = new JLabel();
    jCboIsDraft1 = new JCboIsDraft();
    jLabel5 = new JLabel();
    jCboBranch1 = new JCboBranch();
    jPanel6 = new JPanel();
    jLabel1 = new JLabel();
    jBOSPeriode1 = new JBOSPeriode();
    jLabel3 = new JLabel();
    // The customer picker is created with the same authorization object id as the rest of the
    // dialog.
    pikCust1 = new CustomerPikCust("815005");
    jLabel4 = new JLabel();
    pikSrep1 = new PikSrep();
    jPanel8 = new JPanel();
    btnCancel1 = new BtnCancel();
    btnOK1 = new BtnOK();
    jBStatusbarDialog1 = new JBStatusbarDialog();
    jBToolbar1 = new JBToolbar();

    setDefaultCloseOperation(WindowConstants.DISPOSE_ON_CLOSE);

    jPanel3.setBackground(new Color(204, 204, 204));
    jPanel3.setBorder(BorderFactory.createLineBorder(new Color(153, 153, 153)));

    // The grid shows the view, not Qds directly, so Refresh must rebind dsv after each query.
    // Appending rows from the grid is turned off.
    jBdbTable1.setDataSet(dsv);
    jBdbTable1.setEnabledAppendRow(false);
    jBdbTable1.addMouseListener(new MouseAdapter() {
      @Override
      public void mouseClicked(MouseEvent evt) {
        jBdbTable1MouseClicked(evt);
      }
    });
    jBdbTable1.addKeyListener(new KeyAdapter() {
      @Override
      public void keyPressed(KeyEvent evt) {
        jBdbTable1KeyPressed(evt);
      }
    });
    jScrollPane1.setViewportView(jBdbTable1);

    jPanel4.setBackground(new Color(204, 204, 204));
    jPanel4.setBorder(BorderFactory.createTitledBorder(BorderFactory.createLineBorder(new Color(255, 255, 255)),
      "Filter", TitledBorder.DEFAULT_JUSTIFICATION, TitledBorder.DEFAULT_POSITION,
      new Font("Dialog", Font.BOLD, 11)));

    jPanel7.setOpaque(false);

    jLabel7.setFont(new Font("Bitstream Vera Sans", Font.PLAIN, 11));
    jLabel7.setText("Kasir:");

    jLabel8.setFont(new Font("Bitstream Vera Sans", Font.PLAIN, 11));
    jLabel8.setText("Termin:");

    jLabel2.setFont(new Font("Bitstream Vera Sans", Font.PLAIN, 11));
    jLabel2.setText("Lunas:");

    // Changing Lunas switches the period on or off immediately, but the rows are not reloaded
    // until the next refresh.
    jCboLunas1.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent evt) {
        jCboLunas1ActionPerformed(evt);
      }
    });

    GroupLayout jPanel7Layout = new GroupLayout(jPanel7);
    jPanel7.setLayout(jPanel7Layout);
    jPanel7Layout.setHorizontalGroup(
      jPanel7Layout.createParallelGroup(GroupLayout.LEADING)
      .add(jPanel7Layout.createSequentialGroup()
      .addContainerGap()
      .add(jPanel7Layout.createParallelGroup(GroupLayout.TRAILING)
      .add(jLabel2)
      .add(jLabel7)
      .add(jLabel8))
      .addPreferredGap(LayoutStyle.RELATED)
      .add(jPanel7Layout.createParallelGroup(GroupLayout.LEADING)
      .add(jPanel7Layout.createParallelGroup(GroupLayout.LEADING, false)
      .add(jCboTermType1, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
      .add(jCboPOS1, GroupLayout.DEFAULT_SIZE, 148, Short.MAX_VALUE))
      .add(jCboLunas1, GroupLayout.DEFAULT_SIZE, 148, Short.MAX_VALUE))
      .addContainerGap())
    );
    jPanel7Layout.setVerticalGroup(
      jPanel7Layout.createParallelGroup(GroupLayout.LEADING)
      .add(jPanel7Layout.createSequentialGroup()
      .add(jPanel7Layout.createParallelGroup(GroupLayout.LEADING)
      .add(jCboPOS1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
      .add(jLabel7))
      .addPreferredGap(LayoutStyle.RELATED)
      .add(jPanel7Layout.createParallelGroup(GroupLayout.LEADING)
      .add(jCboTermType1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
      .add(jLabel8))
      .addPreferredGap(LayoutStyle.RELATED)
      .add(jPanel7Layout.createParallelGroup(GroupLayout.LEADING)
      .add(jCboLunas1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
      .add(jLabel2))
      .addContainerGap())
    );

    jPanel9.setOpaque(false);

    jdbLabel1.setText("Kanvas:");
    jdbLabel1.setFont(new Font("Bitstream Vera Sans", Font.PLAIN, 11));

    jLabel6.setFont(new Font("Bitstream Vera Sans", Font.PLAIN, 11));
    jLabel6.setText("Draft:");

    jLabel5.setFont(new Font("Bitstream Vera Sans", Font.PLAIN, 11));
    jLabel5.setText("Cabang:");

    GroupLayout jPanel9Layout = new GroupLayout(jPanel9);
    jPanel9.setLayout(jPanel9Layout);
    jPanel9Layout.setHorizontalGroup(
      jPanel9Layout.createParallelGroup(GroupLayout.LEADING)
      .add(jPanel9Layout.createSequentialGroup()
      .addContainerGap()
      .add(jPanel9Layout.createParallelGroup(GroupLayout.TRAILING)
      .add(jLabel5)
      .add(jLabel6)
      .add(jdbLabel1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
      .addPreferredGap(LayoutStyle.RELATED)
      .add(jPanel9Layout.createParallelGroup(GroupLayout.LEADING)
      .add(jCboBranch1, GroupLayout.DEFAULT_SIZE, 133, Short.MAX_VALUE)
      .add(jCboCanvas1, GroupLayout.DEFAULT_SIZE, 133, Short.MAX_VALUE)
      .add(GroupLayout.TRAILING, jCboIsDraft1, GroupLayout.DEFAULT_SIZE, 133, Short.MAX_VALUE)))
    );
    jPanel9Layout.setVerticalGroup(
      jPanel9Layout.createParallelGroup(GroupLayout.LEADING)
      .add(jPanel9Layout.createSequentialGroup()
      .add(jPanel9Layout.createParallelGroup(GroupLayout.LEADING)
      .add(jdbLabel1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
      .add(jCboCanvas1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
      .addPreferredGap(LayoutStyle.RELATED)
      .add(jPanel9Layout.createParallelGroup(GroupLayout.LEADING)
      .add(jCboIsDraft1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
      .add(jLabel6))
      .addPreferredGap(LayoutStyle.RELATED)
      .add(jPanel9Layout.createParallelGroup(GroupLayout.LEADING)
      .add(jCboBranch1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
      .add(jLabel5)))
    );

    jPanel6.setOpaque(false);

    jLabel1.setFont(new Font("Bitstream Vera Sans", Font.PLAIN, 11));
    jLabel1.setHorizontalAlignment(SwingConstants.RIGHT);
    jLabel1.setText("Periode:");

    jBOSPeriode1.setFont(new Font("Bitstream Vera Sans", Font.PLAIN, 11));

    jLabel3.setFont(new Font("Bitstream Vera Sans", Font.PLAIN, 11));
    jLabel3.setText("Customer:");

    pikCust1.setFont(new Font("Bitstream Vera Sans", Font.PLAIN, 11));
    pikCust1.setOpaque(false);

    jLabel4.setFont(new Font("Bitstream Vera Sans", Font.PLAIN, 11));
    jLabel4.setText("Sales:");

    pikSrep1.setFont(new Font("Bitstream Vera Sans", Font.PLAIN, 11));
    pikSrep1.setOpaque(false);

    GroupLayout jPanel6Layout = new GroupLayout(jPanel6);
    jPanel6.setLayout(jPanel6Layout);
    jPanel6Layout.setHorizontalGroup(
      jPanel6Layout.createParallelGroup(GroupLayout.LEADING)
      .add(jPanel6Layout.createSequentialGroup()
      .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
      .add(jPanel6Layout.createParallelGroup(GroupLayout.TRAILING)
      .add(jLabel3)
      .add(jLabel1)
      .add(jLabel4))
      .addPreferredGap(LayoutStyle.RELATED)
      .add(jPanel6Layout.createParallelGroup(GroupLayout.LEADING, false)
      .add(jBOSPeriode1, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
      .add(GroupLayout.TRAILING, jPanel6Layout.createSequentialGroup()
      .add(jPanel6Layout.createParallelGroup(GroupLayout.TRAILING)
      .add(GroupLayout.LEADING, pikSrep1, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
      .add(pikCust1, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
      .addContainerGap())))
    );
    jPanel6Layout.setVerticalGroup(
      jPanel6Layout.createParallelGroup(GroupLayout.LEADING)
      .add(jPanel6Layout.createSequentialGroup()
      .add(jPanel6Layout.createParallelGroup(GroupLayout.LEADING)
      .add(jBOSPeriode1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
      .add(jLabel1))
      .addPreferredGap(LayoutStyle.RELATED)
      .add(jPanel6Layout.createParallelGroup(GroupLayout.LEADING)
      .add(jLabel3)
      .add(pikCust1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
      .addPreferredGap(LayoutStyle.RELATED)
      .add(jPanel6Layout.createParallelGroup(GroupLayout.LEADING)
      .add(jLabel4)
      .add(pikSrep1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
      .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
    );

    GroupLayout jPanel4Layout = new GroupLayout(jPanel4);
    jPanel4.setLayout(jPanel4Layout);
    jPanel4Layout.setHorizontalGroup(
      jPanel4Layout.createParallelGroup(GroupLayout.LEADING)
      .add(jPanel4Layout.createSequentialGroup()
      .add(jPanel6, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
      .addPreferredGap(LayoutStyle.RELATED)
      .add(jPanel7, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
      .addPreferredGap(LayoutStyle.RELATED)
      .add(jPanel9, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
      .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
    );
    jPanel4Layout.setVerticalGroup(
      jPanel4Layout.createParallelGroup(GroupLayout.LEADING)
      .add(jPanel4Layout.createSequentialGroup()
      .add(jPanel4Layout.createParallelGroup(GroupLayout.TRAILING, false)
      .add(GroupLayout.LEADING, jPanel9, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
      .add(GroupLayout.LEADING, jPanel7, 0, 0, Short.MAX_VALUE)
      .add(GroupLayout.LEADING, jPanel6, GroupLayout.PREFERRED_SIZE, 0, Short.MAX_VALUE))
      .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
    );

    jPanel8.setOpaque(false);
    jPanel8.setLayout(new FlowLayout(FlowLayout.RIGHT, 5, 0));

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

    GroupLayout jPanel3Layout = new GroupLayout(jPanel3);
    jPanel3.setLayout(jPanel3Layout);
    jPanel3Layout.setHorizontalGroup(
      jPanel3Layout.createParallelGroup(GroupLayout.LEADING)
      .add(GroupLayout.TRAILING, jPanel3Layout.createSequentialGroup()
      .addContainerGap()
      .add(jPanel3Layout.createParallelGroup(GroupLayout.TRAILING)
      .add(GroupLayout.LEADING, jScrollPane1)
      .add(jPanel4, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
      .add(GroupLayout.LEADING, jPanel3Layout.createSequentialGroup()
      .add(6, 6, 6)
      .add(jPanel8, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)))
      .addContainerGap())
    );
    jPanel3Layout.setVerticalGroup(
      jPanel3Layout.createParallelGroup(GroupLayout.LEADING)
      .add(jPanel3Layout.createSequentialGroup()
      .addContainerGap()
      .add(jPanel4, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
      .addPreferredGap(LayoutStyle.RELATED)
      .add(jScrollPane1, GroupLayout.DEFAULT_SIZE, 229, Short.MAX_VALUE)
      .addPreferredGap(LayoutStyle.RELATED)
      .add(jPanel8, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
      .addContainerGap())
    );

    jBStatusbarDialog1.setShowF2(false);

    // Only New and Refresh are acted on below. The other toolbar buttons are either disabled here
    // or have empty handlers.
    jBToolbar1.setEnableCancel(false);
    jBToolbar1.setEnableDelete(false);
    jBToolbar1.setEnableOpen(false);
    jBToolbar1.setEnablePrint(false);
    jBToolbar1.setEnableSave(false);
    jBToolbar1.setEnableVoid(false);
    jBToolbar1.addJBToolbarListener(new JBToolbarListener() {
      public void toolbarCancelPerformed(JBToolbarEvent evt) {
      }
      public void toolbarOpenPerformed(JBToolbarEvent evt) {
      }
      public void toolbarSavePerformed(JBToolbarEvent evt) {
      }
      public void toolbarDeletePerformed(JBToolbarEvent evt) {
      }
      public void toolbarNewPerformed(JBToolbarEvent evt) {
        jBToolbar1ToolbarNewPerformed(evt);
      }
      public void toolbarEditPerformed(JBToolbarEvent evt) {
      }
      public void toolbarRefreshPerformed(JBToolbarEvent evt) {
        jBToolbar1ToolbarRefreshPerformed(evt);
      }
      public void toolbarPrintPerformed(JBToolbarEvent evt) {
      }
      public void toolbarVoidPerformed(JBToolbarEvent evt) {
      }
    });

    GroupLayout layout = new GroupLayout(getContentPane());
    getContentPane().setLayout(layout);
    layout.setHorizontalGroup(
      layout.createParallelGroup(GroupLayout.LEADING)
      .add(jBStatusbarDialog1, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
      .add(layout.createSequentialGroup()
      .addContainerGap()
      .add(jPanel3, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
      .addContainerGap())
      .add(jBToolbar1, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
    );
    layout.setVerticalGroup(
      layout.createParallelGroup(GroupLayout.LEADING)
      .add(GroupLayout.TRAILING, layout.createSequentialGroup()
      .add(jBToolbar1, GroupLayout.PREFERRED_SIZE, 25, GroupLayout.PREFERRED_SIZE)
      .addPreferredGap(LayoutStyle.RELATED)
      .add(jPanel3, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
      .addPreferredGap(LayoutStyle.RELATED)
      .add(jBStatusbarDialog1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
    );

    pack();
  }

  /**
   * "N" disables the period and clears its dates. Any other non-null key enables it and restores
   * the default period. A null key leaves the period unchanged.
   */
  private void jCboLunas1ActionPerformed(ActionEvent evt) {
    if (jCboLunas1.getKeyValue() != null) {
      if (jCboLunas1.getKeyValue().equalsIgnoreCase("N")) {
        jBOSPeriode1.setEnabled(false);
        resetPeriode();
      } else {
        jBOSPeriode1.setEnabled(true);
        initPeriode();
      }
    }
  }
  
  
  /**
   * A double click accepts the current row. A single click on the column whose caption matches the
   * tick caption flips Pilih, which is column 0 of the view, for the current row.
   */
  private void jBdbTable1MouseClicked(MouseEvent evt) {
    if (evt.getClickCount() == 2) {
      OK();
    } else if (evt.getClickCount() == 1
        && jBdbTable1.getSelectedColumnName().equalsIgnoreCase(getResourcesUI("col.check"))) {
      dsv.setBoolean(0, !dsv.getBoolean(0));
    }
  }
  
  /**
   * Enter accepts the current row in the same way as the OK button.
   */
  private void jBdbTable1KeyPressed(KeyEvent evt) {
    if (evt.getKeyChar() == KeyEvent.VK_ENTER) {
      OK();
    }
  }
  
  private void btnCancel1ActionPerformed(ActionEvent evt) {
    Cancel();
  }
  
  private void btnOK1ActionPerformed(ActionEvent evt) {
    OK();
  }
  
  /**
   * Closes this dialog and opens a new, empty sales form in the main frame.
   */
  private void jBToolbar1ToolbarNewPerformed(JBToolbarEvent evt) {
    this.dispose();
    SalesForm f = SalesFormFactory.getDefault().createSalesForm();
    ScreenManager.getMainFrame().addInternalFrame(f.getFormComponent());
    f.doNew();
  }
  
  private void jBToolbar1ToolbarRefreshPerformed(JBToolbarEvent evt) {
    Load();
  }
  
  @Override
  public void doUpdate() {
    dlg = null;
  }
  
  @Override
  public void postRow(DataChangeEvent event) throws Exception {
  }
  
  @Override
  public void dataChanged(DataChangeEvent event) {
    // move the selection to the following row after this kind of change
    if (event.getID() == DataChangeEvent.ROW_CHANGED) {
      // The target row is simply the current row plus one. Both the view cursor and the grid
      // selection are moved so they stay in step.
      int nextRow = dsv.getRow() + 1;
      if (nextRow < dsv.getRowCount()) {
        dsv.goToRow(nextRow);
        jBdbTable1.changeSelection(nextRow, 0, false, false);
      }
    }
  }
  
  /**
   * All three resource getters look up texts under DlgSale's keys, so this dialog shares its
   * captions and messages with that class.
   */
  public String getResourcesUI(String key) {
    return l.getMessageUI(DlgSale.class, key);
  }
  
  public String getResourcesBL(String key) {
    return l.getMessageBL(DlgSale.class, key);
  }
  
  public String getResourcesLib(String key) {
    return l.getMessageLib(DlgSale.class, key);
  }
  
  /**
   * The order matters: components first, then texts and toolbar authorization, then the default
   * period and the initial draft selection (index 1). listenerAdded is reset so the first Refresh
   * attaches the data change listener.
   */
  private void init() {
    initComponents();
    initLang();
    this.jBToolbar1.setObjid("815005");
    this.jBToolbar1.setAuthMgr(BAuthMgr.getDefault());
    initPeriode();
    jCboIsDraft1.setSelectedIndex(1);
    
    ScreenManager.setCenter(this);
    jBdbTable1.requestFocus();
    setBackground(ComponentResources.DIALOG_BACKGROUND);
    setTopFocusComponent(jBdbTable1);
    listenerAdded = false;
  }
  
  /**
   * Makes the customer picker editable only with the CUST_EDIT permission. It then sets the picker
   * to the locally configured CustID, or to the registry's CUST_DEFAULT when that setting is null
   * or blank.
   */
  private void checkSecurity() {
    pikCust1.setEditable(BAuthMgr.getDefault().getAuth("815005", "CUST_EDIT"));
    
    String defaultCustomer = LocalSetting.getInstance().getString("CustID");
    String custId = (null != defaultCustomer
                     && defaultCustomer.trim().length() > 0) ? defaultCustomer
        : Reg.getInstance().getValueString("CUST_DEFAULT");
    pikCust1.setKeyValue(custId);
  }
  
}
