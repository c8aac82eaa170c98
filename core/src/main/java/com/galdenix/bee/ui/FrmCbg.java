/*
 * Provides the desktop form for creating, loading, editing, saving, voiding, clearing and printing
 * a single cheque/giro record held in one CbgTrans. Every data-bound control reads and writes the
 * master data set of that CbgTrans, and a BdbState value of 0, 1 or 2 drives which panels and
 * toolbar buttons are enabled. Each state change reaches propertyChange, which re-enables
 * controls. Toolbar events go to the do* methods, which call CbgTrans and then set the state back.
 * The In/Out selection goes through switchInOut to swap the cash list and the issuer fields.
 * Property changes on the cbgtype column toggle the effective-date picker.
 */
package com.galdenix.bee.ui;

import com.galdenix.bee.bl.CashList;
import com.galdenix.bee.bl.CbgList;
import com.galdenix.bee.bl.CbgTrans;
import com.galdenix.bee.bl.Reg;
import com.galdenix.bee.confui.FileInfo;
import com.galdenix.bee.ui.jasper.BJasperViewer;
import com.galdenix.bee.ui.myswing.BTitledSeparator;
import com.galdenix.bee.ui.myswing.InternalFrameTrans;
import com.galdenix.bee.ui.myswing.JCboCash;
import com.galdenix.bee.ui.myswing.JCboCbgType;
import com.galdenix.bee.ui.myswing.JCboInOut;
import com.galdenix.bee.ui.myswing.JCurrency;
import com.galdenix.bee.ui.myswing.PikCust;
import com.galdenix.bee.ui.myswing.PikVendor;
import com.galdenix.lib.BHelp;
import com.galdenix.lib.BUtil;
import com.galdenix.lib.dbswing.BdbState;
import com.galdenix.lib.dbswing.JBDatePicker;
import com.galdenix.lib.dbswing.JBStatusbar;
import com.galdenix.lib.dbswing.JBToolbar;
import com.galdenix.lib.dbswing.JBToolbarEvent;
import com.galdenix.lib.dbswing.JBToolbarListener;
import com.galdenix.lib.dx.BDM;
import com.galdenix.lib.i18n.LocaleInstance;
import com.galdenix.lib.i18n.ResourceGetter;
import com.galdenix.lib.report.BTextReport;
import com.galdenix.lib.security.BAuthMgr;
import com.borland.dbswing.JdbCheckBox;
import com.borland.dbswing.JdbTextArea;
import com.borland.dbswing.JdbTextField;

import java.awt.Color;
import java.awt.Component;
import java.awt.Font;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.sql.Connection;
import java.util.HashMap;

import javax.swing.BorderFactory;
import javax.swing.GroupLayout;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JMenuItem;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.JScrollPane;
import javax.swing.LayoutStyle;
import javax.swing.SwingConstants;

import net.sf.jasperreports.engine.JasperCompileManager;
import net.sf.jasperreports.engine.JasperFillManager;
import net.sf.jasperreports.engine.JasperPrint;
import net.sf.jasperreports.engine.JasperReport;
import net.sf.jasperreports.engine.design.JRDesignQuery;
import net.sf.jasperreports.engine.design.JasperDesign;
import net.sf.jasperreports.engine.xml.JRXmlLoader;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Internal frame that listens both to its own BdbState ("state") and to the cbgtype and inout
 * columns of the master table. It also supplies localized UI strings through ResourceGetter.
 */
public class FrmCbg extends InternalFrameTrans implements PropertyChangeListener,
    ResourceGetter {
  /**
   * Shared by every instance; errors from loading, the constructor and the report paths are logged
   * here.
   */
  private static Logger logger = LoggerFactory.getLogger(FrmCbg.class);
  /**
   * Locale lookup used by getResourcesUI; it is keyed by this class, so every label key resolves
   * against FrmCbg's messages.
   */
  private LocaleInstance local = LocaleInstance.getInstance();

  /**
   * The one transaction object behind the form; every bound control in initComponents points at
   * its master data set, so New, LoadID, Cancel and emptyAllRows change what all fields show at
   * once.
   */
  private CbgTrans cbg = new CbgTrans();
  private String cbgid;
  /**
   * Current In/Out key as last read from jCboInOut1 or passed to setInout; it is null until one of
   * those happens, and while null switchInOut changes nothing.
   */
  private String inout;
  /**
   * Form state as used here: 0 means idle with panels disabled, 1 means a new record was started
   * and 2 means an existing record was loaded for editing.
   */
  private BdbState state = new BdbState();
  /**
   * Object id handed to the toolbar together with the default BAuthMgr in initTabel.
   */
  private static final String OBJID = "716005";
  /**
   * Last filled Jasper report, replaced on every printJasperInvoice call.
   */
  private JasperPrint jasperPrint;
  /**
   * Report design loaded from the jrxml file; its query is overwritten each time before compiling.
   */
  private JasperDesign jasperDesign;
  /**
   * Menu shown under the toolbar's New button; initExpandToolbar fills it with one item per
   * cheque/giro type.
   */
  private JPopupMenu popUpMenu = new JPopupMenu();
  /**
   * Constructor
   * @param id String
   * @param mode String
   */
  public FrmCbg(String id, String mode) {
    // Components must exist before the later init steps touch them. initTabel attaches the state
    // listener before New or LoadID below move the state, so those moves reach propertyChange.
    initComponents();
    initExpandToolbar();
    initLang();
    initTabel();
    // The id argument goes straight to cbg.New in NEW mode, while in LOAD mode it is the record
    // key; any other mode leaves the form in the state initTabel set.
    if (mode.equalsIgnoreCase("NEW")) {
      cbg.New(id);
      state.setState(1);
    }
    else if (mode.equalsIgnoreCase("LOAD")) {
      try {
        cbg.LoadID(id);
        state.setState(2);
      }
      catch (Exception ex) {
        logger.error("", ex);
      }
    }

    ScreenManager.setCenter(this);
    // inout is normally still null here, so this call has no effect unless setInout ran earlier.
    switchInOut();
    // The status bar tracks the same master data set as the bound fields.
    jBStatusbar1.setDataSet(cbg.getDataSetMaster());
  }

  /**
   * Each item starts a new record of a fixed type, "C" or "G", through doNew(String). The
   * toolbar's New handler only shows this menu and does not create a record itself.
   */
  private void initExpandToolbar(){
    JMenuItem menuCek = new JMenuItem(getResourcesUI("new.cbgtype.cek"));
    menuCek.addActionListener(new ActionListener(){
      public void actionPerformed(ActionEvent e) {
        doNew("C");
      }
    });
    popUpMenu.add(menuCek);

    JMenuItem menuBG = new JMenuItem(getResourcesUI("new.cbgtype.bg"));
    menuBG.addActionListener(new ActionListener(){
      public void actionPerformed(ActionEvent e) {
        doNew("G");
      }
    });
    popUpMenu.add(menuBG);
  }

  /**
   * Must run after initComponents, since it overwrites the hard-coded texts set there with strings
   * looked up for this class.
   */
  private void initLang() {
    this.setTitle(getResourcesUI("title"));
    btnClear.setText(getResourcesUI("btnClear.text"));
    btnVoidClear.setText(getResourcesUI("btnVoidClear.text"));
    lblAlamatPenerbit.setText(getResourcesUI("lblAlamatPenerbit.text"));
    lblAlamatPenerima.setText(getResourcesUI("lblAlamatPenerima.text"));
    lblBankBranch.setText(getResourcesUI("lblBankBranch.text"));
    lblCashClear.setText(getResourcesUI("lblCashClear.text"));
    lblCbgID.setText(getResourcesUI("lblCbgID.text"));
    lblCbgNo.setText(getResourcesUI("lblCbgNo.text"));
    lblCrc.setText(getResourcesUI("lblCrc.text"));
    lblEfektif.setText(getResourcesUI("lblEfektif.text"));
    lblInOut.setText(getResourcesUI("lblInOut.text"));
    lblKasAsal.setText(getResourcesUI("lblKasAsal.text"));
    lblPenerbit.setText(getResourcesUI("lblPenerbit.text"));
    lblPenerima.setText(getResourcesUI("lblPenerima.text"));
    lblTglClear.setText(getResourcesUI("lblTglClear.text"));
    lblTglTerbit.setText(getResourcesUI("lblTglTerbit.text"));
    lblTipe.setText(getResourcesUI("lblTipe.text"));
    lblTitle.setText(getResourcesUI("lblTitle.text"));
    lblTotal.setText(getResourcesUI("lblTotal.text"));
    titleSeparatorClear.setTitled(getResourcesUI("titleSeparatorClear.text"));
    titleSeparatorKas.setTitled(getResourcesUI("titleSeparatorKas.text"));
    titleSeparatorPP.setTitled(getResourcesUI("titleSeparatorPP.text"));
    titleSeparatorTerbit.setTitled(getResourcesUI("titleSeparatorTerbit.text"));
  }

  /**
   * The order matters here. Panels are enabled first. Then the toolbar gets its id, auth manager
   * and state. The state is reset to 0 before the state listener is added, so that reset never
   * triggers propertyChange. The active column is made read-only. Listeners for cbgtype and inout
   * changes on the master table go to propertyChange.
   */
  private void initTabel() {
    initPanel(true);
    jBToolbar1.setObjid(OBJID);
    jBToolbar1.setAuthMgr(BAuthMgr.getDefault());
    jBToolbar1.setState(state);
    state.setState(0);
    jBToolbar1.setEnableDelete(false);
    state.addPropertyChangeListener("state", this);
    cbg.getDataSetMaster().getColumn("active").setEditable(false);
    cbg.getBTableMaster().addPropertyChangeListener("cbgtype", this);
    cbg.getBTableMaster().addPropertyChangeListener("inout", this);
  }

  /**
   * Enables or disables both panels and the Cancel, Print, Save and Void buttons. The four
   * controls at the end are disabled after the panel toggle, so they stay disabled even when
   * enabled is true.
   */
  private void initPanel(boolean enabled) {
    BUtil.setEnabledPanel(jPanel1, enabled);
    BUtil.setEnabledPanel(jPanel2, enabled);
    jBToolbar1.setEnableCancel(enabled);
    jBToolbar1.setEnablePrint(enabled);
    jBToolbar1.setEnableSave(enabled);
    jBToolbar1.setEnableVoid(enabled);
    cboCashClear.setEnabled(false);
    dpTglClear.setEnabled(false);
    jCurrency1.setEnabled(false);
    txtCbgID.setEnabled(false);
  }

  /**
   * this.initBtn
   * @param enb boolean
   */
  private void initBtn(boolean enb) {
    // Both clearing buttons start off. Only when enb is true does exactly one come back: Clear if
    // clrdate is null, Void Clear once a clearing date exists.
    btnClear.setEnabled(false);
    btnVoidClear.setEnabled(false);

    if (enb) {
      if (cbg.getDataSetMaster().isNull("clrdate")) {
        btnVoidClear.setEnabled(false);
        btnClear.setEnabled(true);
      }
      else {
        btnClear.setEnabled(false);
        btnVoidClear.setEnabled(true);
      }
    }
  }

  /**
   * The toolbar's print mode selects the output. Mode 0 gives a text report named CBG_RPT, with a
   * template taken from the Reg setting of the same name and filled from the master data set. Mode
   * 1 gives the Jasper invoice. Any other mode prints nothing.
   */
  private void siapkanReport() {
    try {
      if(jBToolbar1.getPrintMode() == 0){
        BTextReport btrp = new BTextReport(BDM.getDefault(), "CBG_RPT",
            Reg.getInstance().getValueString("CBG_RPT"),
            cbg.getDataSetMaster());
        // process must fill the report before Preview can show it.
        btrp.process();
        btrp.Preview();
      }else if(jBToolbar1.getPrintMode() == 1){
        printJasperInvoice();
      }
    }
    catch (Exception ex) {
      // Failures in the text report path end here; the Jasper path catches its own errors inside
      // printJasperInvoice.
      UIMgr.showErrorDialog(getResourcesUI("ex.nota"), ex,this,logger);
    }
  }

  /**
   * Loads the InvoiceGiro.jrxml design, replaces its query with one bound to the current cbgid,
   * compiles it, fills it over the default database's JDBC connection and opens the viewer.
   */
  private void printJasperInvoice(){
    try {
      // Sets the SAX parser factory for the whole JVM, not just this report, before JRXmlLoader
      // parses the design.
      System.setProperty("javax.xml.parsers.SAXParserFactory",
          "org.apache.xerces.jaxp.SAXParserFactoryImpl");
      StringBuilder sql = new StringBuilder();
      jasperDesign = JRXmlLoader.load(FileInfo.getInstance().createReportPath("Kas",null, "InvoiceGiro.jrxml"));
      JRDesignQuery sqlqueryku = new JRDesignQuery();
      // The bank table is an inner join, so a record without a matching bank returns no row; the
      // cash table is left joined on clrcashid, so an uncleared record still returns its row. The
      // CASE turns inout 'O' into one label and
      // every other value, null included, into the other.
      sql.append("select cbgno,cbgduedate,bp1.bpname as frombp,bp2.bpname as tobp,bank.bankname," +
          "cashdesc,cbgamt,CASE WHEN inout='O' then 'Keluar' else 'Masuk' end as inout from cbg left join bp as bp1 on bp1.bpid=frombpid left join bp as bp2 on bp2.bpid=tobpid join bank on bank.bankid=cbg.bankid left join cash on cash.cashid=clrcashid  where cbgid=")
              .append(BHelp.QuoteSingle(cbg.getDataSetMaster().getString("cbgid")));
      sqlqueryku.setText(sql.toString());
      jasperDesign.setQuery(sqlqueryku);
      // The design is compiled again on every print because its query text changes per record.
      JasperReport jasperReport = JasperCompileManager.compileReport(jasperDesign);

      Connection conn = BDM.getDefault().getDatabase().getJdbcConnection();
      HashMap parameterMap = new HashMap();
      // The report receives one parameter, "image", set to the string form of the file returned by
      // imageMgr.
      parameterMap.put("image", imageMgr.getInstance().getFile().toString());
      jasperPrint = JasperFillManager.fillReport(jasperReport, parameterMap, conn);
      BJasperViewer.viewReport(
          jasperPrint, false);
    }
    catch (Exception ex) {
      UIMgr.showReportErrorDialog(0, ex, logger);
    }
  }

  /**
   * Clearing can only be undone while the active flag is false; with active true the user only
   * gets the cbg.isactive message.
   */
  private void doVoidClearance(){
    if(!cbg.getDataSetMaster().getBoolean("active")){
      try {
        // Unclearing is done by cbgid through CbgTrans. The form then goes back to state 0, so
        // panels lock and both clearing buttons turn off.
        cbg.Cbg_Unclear(cbg.getDataSetMaster().getString("cbgid"));
        UIMgr.showMessageDialog(getResourcesUI("ok.voidclear"), this);
        state.setState(0);
      }
      catch (Exception ex) {
        UIMgr.showErrorDialog(getResourcesUI("ex.voidclear"), ex,this,logger);
      }
    }else{
      UIMgr.showMessageDialog(getResourcesUI("cbg.isactive"), this);
    }
  }

  /**
   * Uses the shared clearance dialog instance and hands it this form's CbgTrans. The result is
   * read as soon as setVisible returns. Only an "OK" result resets the state and closes this
   * frame; any other result leaves the form open as it was.
   */
  private void doClearance(){
    DlgCBGClearance dlgCBGClearance = DlgCBGClearance.getInstance();
    dlgCBGClearance.setCbgTrans(cbg);
    dlgCBGClearance.setVisible(true);
    if(dlgCBGClearance.getSelectedID().equalsIgnoreCase("OK")){
      state.setState(0);
      this.setVisible(false);
      this.dispose();
    }
  }

  /**
   * Reconfigures the form for the current inout key. "O" locks the issuer picker, address and
   * labels, and loads only cash accounts of type B available to the logged-in user into the
   * source-cash combo. "I" unlocks the issuer fields, loads the unfiltered cash list and locks the
   * source-cash combo. Any other key, or null, changes nothing.
   */
  private void switchInOut(){
    String usrid = BAuthMgr.getDefault().getUserID();
    if(inout != null){
      if (inout.equalsIgnoreCase("O")) {
        lblPenerbit.setEnabled(false);
        lblAlamatPenerbit.setEnabled(false);
        pikPenerbit.setEnabled(false);
        jScrollPane1.setEnabled(false);
        txtPenerbit.setEnabled(false);
        // The user's bank list is reloaded, not the shared all-users list that other holders see.
        CashList.getInstanceBank(usrid).Load(usrid, "c.CashType='B'");
        cboCashAsal.setListDataSet(CashList.getInstanceBank(usrid).getDataSet());
        cboCashAsal.setEnabled(true);
      }
      else if (inout.equalsIgnoreCase("I")) {
        lblPenerbit.setEnabled(true);
        lblAlamatPenerbit.setEnabled(true);
        pikPenerbit.setEnabled(true);
        jScrollPane1.setEnabled(true);
        txtPenerbit.setEnabled(true);
        CashList.getInstance().Load();
        cboCashAsal.setListDataSet(CashList.getInstance().getDataSet());
        cboCashAsal.setEnabled(false);
      }
    }
  }
  /**
   * This method is called from within the constructor to
   * initialize the form.
   * WARNING: Do NOT modify this code. The content of this method is
   * always regenerated by the Form Editor.
   */
  // <editor-fold defaultstate="collapsed" desc="Generated Code">
  private void initComponents() {

    // Builds and lays out every control, binds each data control to a column of cbg's master data
    // set and routes toolbar and button events to the handler methods. It runs first in the
    // constructor, so everything later can assume these fields are non-null.
    jPanel1 = new JPanel();
    jBToolbar1 = new JBToolbar();
    jBStatusbar1 = new JBStatusbar();
    jPanel3 = new JPanel();
    btnClear = new JButton();
    btnVoidClear = new JButton();
    jdbCheckBox1 = new JdbCheckBox();
    jPanel2 = new JPanel();
    jCboCbgType1 = new JCboCbgType();
    lblKasAsal = new JLabel();
    cboCashAsal = new JCboCash();
    jCboInOut1 = new JCboInOut();
    lblInOut = new JLabel();
    lblCrc = new JLabel();
    lblTipe = new JLabel();
    dpTglEfektif = new JBDatePicker();
    lblEfektif = new JLabel();
    dpTglTerbit = new JBDatePicker();
    lblTglTerbit = new JLabel();
    txtCbgNo = new JdbTextField();
    lblCbgNo = new JLabel();
    txtCbgID = new JdbTextField();
    lblCbgID = new JLabel();
    jCurrency1 = new JCurrency();
    lblTotal = new JLabel();
    txtTotal = new JdbTextField();
    lblBankBranch = new JLabel();
    txtBankBranch = new JdbTextField();
    titleSeparatorPP = new BTitledSeparator();
    lblPenerbit = new JLabel();
    pikPenerbit = new PikCust();
    lblAlamatPenerbit = new JLabel();
    jScrollPane1 = new JScrollPane();
    txtPenerbit = new JdbTextArea();
    lblPenerima = new JLabel();
    pikPenerima = new PikVendor();
    lblAlamatPenerima = new JLabel();
    jScrollPane2 = new JScrollPane();
    txtPenerima = new JdbTextArea();
    titleSeparatorTerbit = new BTitledSeparator();
    titleSeparatorKas = new BTitledSeparator();
    titleSeparatorClear = new BTitledSeparator();
    lblTglClear = new JLabel();
    dpTglClear = new JBDatePicker();
    lblCashClear = new JLabel();
    cboCashClear = new JCboCash();
    lblTitle = new JLabel();

    setClosable(true);
    setIconifiable(true);
    setMaximizable(true);
    setResizable(true);
    setTitle("Cek/BG | Kas Bank");

    // Open is disabled and its callback, like Delete and Refresh, is empty, so those toolbar
    // actions do nothing on this form.
    jBToolbar1.setEnableOpen(false);
    jBToolbar1.addJBToolbarListener(new JBToolbarListener()
    {
      public void toolbarEditPerformed(JBToolbarEvent evt)
      {
        jBToolbar1ToolbarEditPerformed(evt);
      }
      public void toolbarNewPerformed(JBToolbarEvent evt)
      {
        jBToolbar1ToolbarNewPerformed(evt);
      }
      public void toolbarOpenPerformed(JBToolbarEvent evt)
      {
      }
      public void toolbarDeletePerformed(JBToolbarEvent evt)
      {
      }
      public void toolbarCancelPerformed(JBToolbarEvent evt)
      {
        jBToolbar1ToolbarCancelPerformed(evt);
      }
      public void toolbarSavePerformed(JBToolbarEvent evt)
      {
        jBToolbar1ToolbarSavePerformed(evt);
      }
      public void toolbarRefreshPerformed(JBToolbarEvent evt)
      {
      }
      public void toolbarVoidPerformed(JBToolbarEvent evt)
      {
        jBToolbar1ToolbarVoidPerformed(evt);
      }
      public void toolbarPrintPerformed(JBToolbarEvent evt)
      {
        jBToolbar1ToolbarPrintPerformed(evt);
      }
    });

    GroupLayout jPanel1Layout = new GroupLayout(jPanel1);
    jPanel1.setLayout(jPanel1Layout);
    jPanel1Layout.setHorizontalGroup(
      jPanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
      .addComponent(jBToolbar1, GroupLayout.DEFAULT_SIZE, 767, Short.MAX_VALUE)
    );
    jPanel1Layout.setVerticalGroup(
      jPanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
      .addComponent(jBToolbar1, GroupLayout.PREFERRED_SIZE, 25, GroupLayout.PREFERRED_SIZE)
    );

    jPanel3.setBackground(new Color(204, 204, 204));
    jPanel3.setBorder(BorderFactory.createLineBorder(new Color(153, 153, 153)));

    btnClear.setFont(new Font("Dialog", 1, 11));
    btnClear.setIcon(new ImageIcon(getClass().getResource("/com/galdenix/bee/ui/myswing/images/icon/clean.gif")));
    btnClear.setText("Clear");
    btnClear.setMargin(new Insets(2, 2, 2, 2));
    btnClear.addActionListener(new ActionListener()
    {
      public void actionPerformed(ActionEvent evt)
      {
        btnClearActionPerformed(evt);
      }
    });

    btnVoidClear.setFont(new Font("Dialog", 1, 11));
    btnVoidClear.setIcon(new ImageIcon(getClass().getResource("/com/galdenix/bee/ui/myswing/images/icon/del.png")));
    btnVoidClear.setText("Void Clear");
    btnVoidClear.setMargin(new Insets(2, 2, 2, 2));
    btnVoidClear.addActionListener(new ActionListener()
    {
      public void actionPerformed(ActionEvent evt)
      {
        btnVoidClearActionPerformed(evt);
      }
    });

    jdbCheckBox1.setBackground(new Color(204, 204, 204));
    jdbCheckBox1.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));
    jdbCheckBox1.setText("Active");
    jdbCheckBox1.setColumnName("active");
    // The active flag is display-only: the box is disabled and initTabel also marks the column
    // non-editable.
    jdbCheckBox1.setDataSet(cbg.getDataSetMaster());
    jdbCheckBox1.setEnabled(false);
    jdbCheckBox1.setFont(new Font("Dialog", 1, 11));
    jdbCheckBox1.setMargin(new Insets(0, 0, 0, 0));

    jPanel2.setBorder(BorderFactory.createEtchedBorder());

    // Type changes are picked up through the master table's cbgtype property listener rather than
    // through a listener on this combo.
    jCboCbgType1.setSelectedIndex(0);
    jCboCbgType1.setColumnName("cbgtype");
    jCboCbgType1.setDataSet(cbg.getDataSetMaster());
    jCboCbgType1.setEnableRightClickEvent(false);

    lblKasAsal.setFont(new Font("Bitstream Vera Sans", 0, 11));
    lblKasAsal.setText("Cash Asal:");

    // Bound to srccashid; switchInOut replaces the combo's list data set and decides whether it is
    // enabled.
    cboCashAsal.setColumnName("srccashid");
    cboCashAsal.setDataSet(cbg.getDataSetMaster());

    // The selection is set before the item listener is attached, so this initial selection does
    // not call switchInOut.
    jCboInOut1.setSelectedIndex(0);
    jCboInOut1.setColumnName("inout");
    jCboInOut1.setDataSet(cbg.getDataSetMaster());
    jCboInOut1.setEnableRightClickEvent(false);
    jCboInOut1.addItemListener(new ItemListener()
    {
      public void itemStateChanged(ItemEvent evt)
      {
        jCboInOut1ItemStateChanged(evt);
      }
    });

    lblInOut.setFont(new Font("Bitstream Vera Sans", 0, 11));
    lblInOut.setText("In Out:");

    lblCrc.setFont(new Font("Bitstream Vera Sans", 0, 11));
    lblCrc.setText("Mata Uang:");

    lblTipe.setFont(new Font("Bitstream Vera Sans", 0, 11));
    lblTipe.setText("Tipe:");

    // This picker is toggled by propertyChange: disabled for type "C", enabled for type "G".
    dpTglEfektif.setColumnName("cbgduedate");
    dpTglEfektif.setDataSet(cbg.getDataSetMaster());

    lblEfektif.setFont(new Font("Bitstream Vera Sans", 0, 11));
    lblEfektif.setText("Tgl Efektif:");

    dpTglTerbit.setColumnName("cbgdate");
    dpTglTerbit.setDataSet(cbg.getDataSetMaster());

    lblTglTerbit.setFont(new Font("Bitstream Vera Sans", 0, 11));
    lblTglTerbit.setText("Tgl Terbit:");

    txtCbgNo.setColumnName("cbgno");
    txtCbgNo.setDataSet(cbg.getDataSetMaster());

    lblCbgNo.setFont(new Font("Bitstream Vera Sans", 0, 11));
    lblCbgNo.setText("No. Cek/BG:");

    // Bound to cbgid; doEdit reloads by this field's text, and a non-empty value is what
    // re-enables Edit in state 0.
    txtCbgID.setColumnName("cbgid");
    txtCbgID.setDataSet(cbg.getDataSetMaster());

    lblCbgID.setFont(new Font("Bitstream Vera Sans", 0, 11));
    lblCbgID.setText("No System:");

    // The currency control gets the data set but no column name here; initPanel keeps it disabled.
    jCurrency1.setDataSet(cbg.getDataSetMaster());

    lblTotal.setFont(new Font("Bitstream Vera Sans", 0, 11));
    lblTotal.setText("Jumlah:");

    txtTotal.setColumnName("cbgamt");
    txtTotal.setDataSet(cbg.getDataSetMaster());

    lblBankBranch.setFont(new Font("Bitstream Vera Sans", 0, 11));
    lblBankBranch.setText("Cabang Bank:");

    txtBankBranch.setColumnName("cbgbankdesc");
    txtBankBranch.setDataSet(cbg.getDataSetMaster());

    titleSeparatorPP.setTitled("Penerbit & Penerima");

    lblPenerbit.setFont(new Font("Bitstream Vera Sans", 0, 11));
    lblPenerbit.setText("Penerbit:");

    pikPenerbit.setColumnName("frombpid");
    pikPenerbit.setDataSet(cbg.getDataSetMaster());

    lblAlamatPenerbit.setFont(new Font("Bitstream Vera Sans", 0, 11));
    lblAlamatPenerbit.setText("Alamat Penerbit:");

    txtPenerbit.setColumns(20);
    txtPenerbit.setRows(5);
    txtPenerbit.setColumnName("fromaddr");
    txtPenerbit.setDataSet(cbg.getDataSetMaster());
    jScrollPane1.setViewportView(txtPenerbit);

    lblPenerima.setFont(new Font("Bitstream Vera Sans", 0, 11));
    lblPenerima.setText("Penerima:");

    pikPenerima.setColumnName("tobpid");
    pikPenerima.setDataSet(cbg.getDataSetMaster());

    lblAlamatPenerima.setFont(new Font("Bitstream Vera Sans", 0, 11));
    lblAlamatPenerima.setText("Alamat Penerima:");

    txtPenerima.setColumns(20);
    txtPenerima.setRows(5);
    txtPenerima.setColumnName("toaddr");
    txtPenerima.setDataSet(cbg.getDataSetMaster());
    jScrollPane2.setViewportView(txtPenerima);

    titleSeparatorTerbit.setTitled("Data Terbit");

    titleSeparatorKas.setTitled("Data Kas");

    titleSeparatorClear.setTitled("Data Kliring");

    lblTglClear.setFont(new Font("Bitstream Vera Sans", 0, 11));
    lblTglClear.setText("Tgl Clear:");

    // The clearing date drives initBtn: a null clrdate offers Clear, a set one offers Void Clear.
    dpTglClear.setColumnName("clrdate");
    dpTglClear.setDataSet(cbg.getDataSetMaster());

    lblCashClear.setFont(new Font("Bitstream Vera Sans", 0, 11));
    lblCashClear.setText("Kas Clear:");

    cboCashClear.setColumnName("clrcashid");
    cboCashClear.setDataSet(cbg.getDataSetMaster());

    GroupLayout jPanel2Layout = new GroupLayout(jPanel2);
    jPanel2.setLayout(jPanel2Layout);
    jPanel2Layout.setHorizontalGroup(
      jPanel2Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
      .addGroup(jPanel2Layout.createSequentialGroup()
        .addGap(12, 12, 12)
        .addGroup(jPanel2Layout.createParallelGroup(GroupLayout.Alignment.TRAILING)
          .addComponent(lblTglClear)
          .addComponent(lblInOut)
          .addComponent(lblTipe)
          .addComponent(lblEfektif)
          .addComponent(lblTglTerbit)
          .addComponent(lblCbgNo)
          .addComponent(lblCbgID)
          .addComponent(lblPenerbit)
          .addComponent(lblAlamatPenerbit)
          .addComponent(lblCashClear))
        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
        .addGroup(jPanel2Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
          .addGroup(jPanel2Layout.createSequentialGroup()
            .addGroup(jPanel2Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
              .addGroup(jPanel2Layout.createParallelGroup(GroupLayout.Alignment.TRAILING, false)
                .addComponent(pikPenerbit, GroupLayout.Alignment.LEADING, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                .addComponent(jScrollPane1, GroupLayout.Alignment.LEADING, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
              .addGroup(jPanel2Layout.createParallelGroup(GroupLayout.Alignment.TRAILING, false)
                .addComponent(txtCbgNo, GroupLayout.Alignment.LEADING, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                .addComponent(txtCbgID, GroupLayout.Alignment.LEADING, GroupLayout.DEFAULT_SIZE, 135, Short.MAX_VALUE))
              .addGroup(jPanel2Layout.createSequentialGroup()
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(jPanel2Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                  .addComponent(dpTglEfektif, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                  .addComponent(dpTglTerbit, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                  .addComponent(jCboCbgType1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                  .addComponent(jCboInOut1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))))
            .addGap(12, 12, 12)
            .addGroup(jPanel2Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
              .addComponent(lblPenerima, GroupLayout.Alignment.TRAILING)
              .addComponent(lblAlamatPenerima, GroupLayout.Alignment.TRAILING)
              .addComponent(lblBankBranch, GroupLayout.Alignment.TRAILING)
              .addComponent(lblTotal, GroupLayout.Alignment.TRAILING)
              .addComponent(lblCrc, GroupLayout.Alignment.TRAILING)
              .addComponent(lblKasAsal, GroupLayout.Alignment.TRAILING))
            .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
            .addGroup(jPanel2Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
              .addComponent(jScrollPane2, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
              .addComponent(pikPenerima, GroupLayout.DEFAULT_SIZE, 231, Short.MAX_VALUE)
              .addComponent(cboCashAsal, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
              .addGroup(jPanel2Layout.createParallelGroup(GroupLayout.Alignment.TRAILING, false)
                .addComponent(txtBankBranch, GroupLayout.Alignment.LEADING, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                .addComponent(txtTotal, GroupLayout.Alignment.LEADING, GroupLayout.PREFERRED_SIZE, 142, GroupLayout.PREFERRED_SIZE))
              .addComponent(jCurrency1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)))
          .addComponent(dpTglClear, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
          .addComponent(cboCashClear, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
        .addContainerGap())
      .addGroup(jPanel2Layout.createSequentialGroup()
        .addGap(369, 369, 369)
        .addComponent(titleSeparatorKas, GroupLayout.DEFAULT_SIZE, 332, Short.MAX_VALUE)
        .addContainerGap())
      .addGroup(jPanel2Layout.createSequentialGroup()
        .addGap(12, 12, 12)
        .addComponent(titleSeparatorPP, GroupLayout.DEFAULT_SIZE, 689, Short.MAX_VALUE)
        .addGap(12, 12, 12))
      .addGroup(jPanel2Layout.createSequentialGroup()
        .addGroup(jPanel2Layout.createParallelGroup(GroupLayout.Alignment.TRAILING, false)
          .addGroup(GroupLayout.Alignment.LEADING, jPanel2Layout.createSequentialGroup()
            .addContainerGap()
            .addComponent(titleSeparatorClear, 0, 0, Short.MAX_VALUE))
          .addGroup(GroupLayout.Alignment.LEADING, jPanel2Layout.createSequentialGroup()
            .addGap(12, 12, 12)
            .addComponent(titleSeparatorTerbit, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)))
        .addContainerGap(396, Short.MAX_VALUE))
    );
    jPanel2Layout.setVerticalGroup(
      jPanel2Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
      .addGroup(jPanel2Layout.createSequentialGroup()
        .addContainerGap()
        .addGroup(jPanel2Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
          .addComponent(titleSeparatorTerbit, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
          .addComponent(titleSeparatorKas, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
        .addGroup(jPanel2Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
          .addGroup(jPanel2Layout.createSequentialGroup()
            .addGroup(jPanel2Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
              .addComponent(cboCashAsal, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
              .addComponent(lblKasAsal))
            .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
            .addGroup(jPanel2Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
              .addComponent(lblCrc)
              .addComponent(jCurrency1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
            .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
            .addGroup(jPanel2Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
              .addComponent(lblTotal)
              .addComponent(txtTotal, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
            .addGap(7, 7, 7)
            .addGroup(jPanel2Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
              .addComponent(lblBankBranch)
              .addComponent(txtBankBranch, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)))
          .addGroup(jPanel2Layout.createSequentialGroup()
            .addGroup(jPanel2Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
              .addComponent(lblCbgID)
              .addComponent(txtCbgID, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
            .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
            .addGroup(jPanel2Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
              .addComponent(txtCbgNo, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
              .addComponent(lblCbgNo))
            .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
            .addGroup(jPanel2Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
              .addComponent(dpTglTerbit, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
              .addComponent(lblTglTerbit))
            .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
            .addGroup(jPanel2Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
              .addComponent(dpTglEfektif, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
              .addComponent(lblEfektif))
            .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
            .addGroup(jPanel2Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
              .addComponent(jCboCbgType1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
              .addComponent(lblTipe))))
        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
        .addGroup(jPanel2Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
          .addComponent(lblInOut)
          .addComponent(jCboInOut1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
        .addComponent(titleSeparatorClear, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
        .addGroup(jPanel2Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
          .addComponent(lblTglClear)
          .addComponent(dpTglClear, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
        .addGroup(jPanel2Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
          .addComponent(cboCashClear, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
          .addComponent(lblCashClear))
        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
        .addComponent(titleSeparatorPP, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
        .addGroup(jPanel2Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
          .addComponent(lblPenerbit)
          .addComponent(pikPenerbit, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
          .addComponent(lblPenerima)
          .addComponent(pikPenerima, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
        .addGroup(jPanel2Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
          .addComponent(lblAlamatPenerima)
          .addComponent(lblAlamatPenerbit)
          .addComponent(jScrollPane1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
          .addComponent(jScrollPane2, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
        .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
    );

    GroupLayout jPanel3Layout = new GroupLayout(jPanel3);
    jPanel3.setLayout(jPanel3Layout);
    jPanel3Layout.setHorizontalGroup(
      jPanel3Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
      .addGroup(GroupLayout.Alignment.TRAILING, jPanel3Layout.createSequentialGroup()
        .addContainerGap()
        .addGroup(jPanel3Layout.createParallelGroup(GroupLayout.Alignment.TRAILING)
          .addComponent(jPanel2, GroupLayout.Alignment.LEADING, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
          .addGroup(jPanel3Layout.createSequentialGroup()
            .addComponent(btnClear)
            .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
            .addComponent(btnVoidClear)
            .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
            .addComponent(jdbCheckBox1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)))
        .addContainerGap())
    );

    // Gives Clear and Void Clear the same width.
    jPanel3Layout.linkSize(SwingConstants.HORIZONTAL, new Component[] {btnClear, btnVoidClear});

    jPanel3Layout.setVerticalGroup(
      jPanel3Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
      .addGroup(jPanel3Layout.createSequentialGroup()
        .addContainerGap()
        .addGroup(jPanel3Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
          .addComponent(jdbCheckBox1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
          .addComponent(btnVoidClear)
          .addComponent(btnClear))
        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
        .addComponent(jPanel2, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
        .addContainerGap())
    );

    lblTitle.setFont(new Font("DejaVu Sans", 1, 12));
    lblTitle.setForeground(new Color(102, 102, 102));
    lblTitle.setHorizontalAlignment(SwingConstants.RIGHT);
    lblTitle.setText("CEK / BG");

    GroupLayout layout = new GroupLayout(getContentPane());
    getContentPane().setLayout(layout);
    layout.setHorizontalGroup(
      layout.createParallelGroup(GroupLayout.Alignment.LEADING)
      .addComponent(jBStatusbar1, GroupLayout.DEFAULT_SIZE, 767, Short.MAX_VALUE)
      .addComponent(jPanel1, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
      .addGroup(layout.createSequentialGroup()
        .addContainerGap()
        .addComponent(jPanel3, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
        .addContainerGap())
      .addGroup(GroupLayout.Alignment.TRAILING, layout.createSequentialGroup()
        .addContainerGap()
        .addComponent(lblTitle, GroupLayout.DEFAULT_SIZE, 743, Short.MAX_VALUE)
        .addContainerGap())
    );
    layout.setVerticalGroup(
      layout.createParallelGroup(GroupLayout.Alignment.LEADING)
      .addGroup(GroupLayout.Alignment.TRAILING, layout.createSequentialGroup()
        .addComponent(jPanel1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
        .addComponent(lblTitle)
        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
        .addComponent(jPanel3, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
        .addComponent(jBStatusbar1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
    );

    // Sizes the frame to the preferred sizes computed by the layouts above.
    pack();
  }// </editor-fold>

  /**
   * Reads the key of the chosen In/Out item into inout before switchInOut uses it, so the cash
   * list and issuer fields follow the combo.
   */
  private void jCboInOut1ItemStateChanged(ItemEvent evt) {//GEN-FIRST:event_jCboInOut1ItemStateChanged
    inout = jCboInOut1.getKeyValue();
    switchInOut();
  }//GEN-LAST:event_jCboInOut1ItemStateChanged

  /**
   * The remaining toolbar handlers only forward to the matching public do* methods, which hold the
   * logic.
   */
  private void jBToolbar1ToolbarPrintPerformed(JBToolbarEvent evt) {//GEN-FIRST:event_jBToolbar1ToolbarPrintPerformed
    doPrint();
  }//GEN-LAST:event_jBToolbar1ToolbarPrintPerformed

  private void jBToolbar1ToolbarEditPerformed(JBToolbarEvent evt) {//GEN-FIRST:event_jBToolbar1ToolbarEditPerformed
    doEdit();
  }//GEN-LAST:event_jBToolbar1ToolbarEditPerformed

  private void jBToolbar1ToolbarCancelPerformed(JBToolbarEvent evt) {//GEN-FIRST:event_jBToolbar1ToolbarCancelPerformed
    doCancel();
  }//GEN-LAST:event_jBToolbar1ToolbarCancelPerformed

  private void jBToolbar1ToolbarVoidPerformed(JBToolbarEvent evt) {//GEN-FIRST:event_jBToolbar1ToolbarVoidPerformed
    doVoid();
  }//GEN-LAST:event_jBToolbar1ToolbarVoidPerformed

  private void jBToolbar1ToolbarSavePerformed(JBToolbarEvent evt) {//GEN-FIRST:event_jBToolbar1ToolbarSavePerformed
    doSave();
  }//GEN-LAST:event_jBToolbar1ToolbarSavePerformed

  /**
   * Shows the type menu just below the New button, with x set to half its width; a button 40
   * wide and 25 high puts the menu at (20, 25) relative to it.
   */
  private void jBToolbar1ToolbarNewPerformed(JBToolbarEvent evt) {//GEN-FIRST:event_jBToolbar1ToolbarNewPerformed
    popUpMenu.show(jBToolbar1.getBtnNew(),(jBToolbar1.getBtnNew().getWidth()/2),jBToolbar1.getBtnNew().getHeight());
  }//GEN-LAST:event_jBToolbar1ToolbarNewPerformed

  /**
   * These two button handlers forward to the clearing methods, which check the record before
   * acting.
   */
  private void btnVoidClearActionPerformed(ActionEvent evt) {//GEN-FIRST:event_btnVoidClearActionPerformed
    doVoidClearance();
  }//GEN-LAST:event_btnVoidClearActionPerformed

  private void btnClearActionPerformed(ActionEvent evt) {//GEN-FIRST:event_btnClearActionPerformed
    doClearance();
  }//GEN-LAST:event_btnClearActionPerformed

  /**
   * this.propertyChange
   * @param propertyChangeEvent PropertyChangeEvent
   */
  public void propertyChange(PropertyChangeEvent propertyChangeEvent) {
    // For "state" in 1 or 2, panels are enabled and Delete, Edit and Refresh end up disabled in
    // both states. Void and Print are also off in state 1. The clearing buttons come back only
    // for a loaded record. The source-cash combo is enabled unless the In/Out combo shows "In".
    // Any other state disables panels and offers Edit only when a system id is shown.
    if(propertyChangeEvent.getPropertyName().equalsIgnoreCase("state")){
      if(state.getState() == 1 || state.getState() == 2){
        initPanel(true);
        if(state.getState() == 1){
          jBToolbar1.setEnableVoid(false);
          jBToolbar1.setEnablePrint(false);
        }
        jBToolbar1.setEnableDelete(false);
        jBToolbar1.setEnableEdit(false);
        jBToolbar1.setEnableRefresh(false);
        jBToolbar1.setEnablePrint(state.getState() == 2);
        if(state.getState() == 1)
          initBtn(false);
        else
          initBtn(true);
        // The ternary yields a boxed Boolean that is unboxed for setEnabled; "In" gives false,
        // anything else true.
        cboCashAsal.setEnabled(jCboInOut1.getSelectedItem().toString().equalsIgnoreCase("In")?Boolean.FALSE:Boolean.TRUE);
      }
      else{
        initPanel(false);
        // After doVoid empties the rows the id text is empty, so Edit stays off; after a save the
        // id remains and Edit turns on.
        if(txtCbgID.getText().length() >0)
          jBToolbar1.setEnableEdit(true);
        jBToolbar1.setEnableRefresh(false);
        initBtn(false);
      }
      // The system id stays editable except for a loaded record, though initPanel already keeps
      // the field disabled.
      txtCbgID.setEditable(state.getState() != 2);
    }else if(propertyChangeEvent.getPropertyName().equalsIgnoreCase("cbgtype")){
      // Only "C" and "G" change the picker; any other new value, null included, leaves it as it
      // was.
      if("C".equals(propertyChangeEvent.getNewValue())){
        dpTglEfektif.setEnabled(false);
      }else if("G".equals(propertyChangeEvent.getNewValue())){
        dpTglEfektif.setEnabled(true);
      }
    }
  }

  /**
   * this.getResourcesUI
   * @param key String
   * @return String
   */
  public String getResourcesUI(String key) {
    // Resolves the key against this class through the LocaleInstance singleton, so keys like
    // "title" or "ok.save" must exist for FrmCbg.
    return local.getMessageUI(this.getClass(), key);
  }

  /**
   * this.getResourcesBL
   * @param key String
   * @return String
   */
  public String getResourcesBL(String key) {
    return null;
  }

  /**
   * this.getResourcesLib
   * @param key String
   * @return String
   */
  public String getResourcesLib(String key) {
    return null;
  }

  /**
   * this.doNew
   */
  public void doNew() {
    // Starts a record with a null type; the popup items call the private overload with "C" or "G"
    // instead.
    doNew(null);
  }
  private void doNew(String tipe){
    // cbg.New resets the master data set before state 1 is set, so propertyChange then enables
    // panels for a blank record.
    cbg.New(tipe);
    state.setState(1);
  }

  /**
   * this.doOpen
   */
  public void doOpen() {

  }

  /**
   * this.doEdit
   */
  public void doEdit() {
    // Reloads the record whose id is in the system id field and moves to state 2; on failure it
    // only logs, and the state stays as it was.
    try {
      cbg.LoadID(txtCbgID.getText());
      state.setState(2);
    }
    catch (Exception ex) {
      logger.error("",ex);
    }
  }

  /**
   * this.doSave
   */
  public void doSave() {
    // Validation runs first, so an invalid record is never stamped or saved. After saving, updby
    // and upddate carry the current user and time, and CbgList is reloaded so lists built from it
    // include the change. Only after success does the state drop to 0. Any exception shows an
    // error dialog and leaves the form in its editing state.
    try {
      cbg.validate();
      cbg.getDataSetMaster().setString("updby",BAuthMgr.getDefault().getUserID());
      cbg.getDataSetMaster().setTimestamp("upddate",BHelp.getCurrentDateTime());
      cbg.Save();
      CbgList.getInstance().Load();
      UIMgr.showMessageDialog(getResourcesUI("ok.save"), this);
      state.setState(0);
    }
    catch (Exception ex) {
       UIMgr.showErrorDialog(getResourcesUI("ex.save"), ex,this,logger);
    }
  }

  /**
   * this.doCancel
   */
  public void doCancel() {
    // Discards pending edits through CbgTrans before locking the form with state 0.
    cbg.Cancel();
    state.setState(0);
  }

  /**
   * this.doDelete
   */
  public void doDelete() {

  }

  /**
   * this.doVoid
   */
  public void doVoid() {
    // Voids the record, then empties all rows so the form shows nothing. The state goes to 0, and
    // with an empty id Edit is not offered. A failure shows the error and skips both the clearing
    // and the state change.
    try {
      cbg.Void();
      UIMgr.showMessageDialog(getResourcesUI("ok.void"), this);
      cbg.emptyAllRows();
      state.setState(0);
    }
    catch (Exception e) {
      UIMgr.showErrorDialog(getResourcesUI("ex.void"), e,this,logger);
    }
  }

  /**
   * this.doPrint
   */
  public void doPrint() {
    // Delegates to siapkanReport, which picks the text or Jasper output from the toolbar's print
    // mode.
    siapkanReport();
  }

  /**
   * this.doRefresh
   */
  public void doRefresh() {

  }

  /**
   * Returns the last In/Out key, or null if none was chosen yet.
   */
  public String getInout() {
    return inout;
  }

  /**
   * Sets the key without calling switchInOut, so the form only reflects it at the next switchInOut
   * call, from the combo or the constructor.
   */
  public void setInout(String inout) {
    this.inout = inout;
  }

  // Variables declaration - do not modify//GEN-BEGIN:variables
  private JButton btnClear;
  private JButton btnVoidClear;
  private JCboCash cboCashAsal;
  private JCboCash cboCashClear;
  private JBDatePicker dpTglClear;
  private JBDatePicker dpTglEfektif;
  private JBDatePicker dpTglTerbit;
  private JBStatusbar jBStatusbar1;
  private JBToolbar jBToolbar1;
  private JCboCbgType jCboCbgType1;
  private JCboInOut jCboInOut1;
  private JCurrency jCurrency1;
  private JPanel jPanel1;
  private JPanel jPanel2;
  private JPanel jPanel3;
  private JScrollPane jScrollPane1;
  private JScrollPane jScrollPane2;
  private JdbCheckBox jdbCheckBox1;
  private JLabel lblAlamatPenerbit;
  private JLabel lblAlamatPenerima;
  private JLabel lblBankBranch;
  private JLabel lblCashClear;
  private JLabel lblCbgID;
  private JLabel lblCbgNo;
  private JLabel lblCrc;
  private JLabel lblEfektif;
  private JLabel lblInOut;
  private JLabel lblKasAsal;
  private JLabel lblPenerbit;
  private JLabel lblPenerima;
  private JLabel lblTglClear;
  private JLabel lblTglTerbit;
  private JLabel lblTipe;
  private JLabel lblTitle;
  private JLabel lblTotal;
  private PikCust pikPenerbit;
  private PikVendor pikPenerima;
  private BTitledSeparator titleSeparatorClear;
  private BTitledSeparator titleSeparatorKas;
  private BTitledSeparator titleSeparatorPP;
  private BTitledSeparator titleSeparatorTerbit;
  private JdbTextField txtBankBranch;
  private JdbTextField txtCbgID;
  private JdbTextField txtCbgNo;
  private JdbTextArea txtPenerbit;
  private JdbTextArea txtPenerima;
  private JdbTextField txtTotal;
  // End of variables declaration//GEN-END:variables

  public void setTransState(int state){
    // Lets callers drive the form's state directly; the change goes through the same
    // propertyChange handling as the toolbar actions.
    this.state.setState(state);
  }
  public void doEdit(String transNo) {
    
  }

}
