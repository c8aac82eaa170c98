/*
 * Runs an internal window for one simple manufacturing document, which is built from three linked
 * transactions: a header (mfgTrans), a materials list (mfgmTrans) shown in the first tab, and a
 * products list (mfgpTrans) shown in the second tab. Toolbar events go to doNew, doOpen, doEdit,
 * doSave, doVoid and doCancel, and these move a shared BdbState; propertyChange listens to that
 * state and enables panels and toolbar buttons to match. The header's mfgitype, either "MFG" or
 * "DMFG", picks the window title, the BoM type and which importBOM overload fills both lists. The
 * header must be saved first, because its mfgno and mfgdate are copied into both child masters
 * before those are validated and saved.
 */
package com.galdenix.bee.ui;

import com.galdenix.bee.bl.ItemList;
import com.galdenix.bee.bl.Mfg;
import com.galdenix.bee.bl.MfgM;
import com.galdenix.bee.bl.MfgMD;
import com.galdenix.bee.bl.MfgMTrans;
import com.galdenix.bee.bl.MfgP;
import com.galdenix.bee.bl.MfgPD;
import com.galdenix.bee.bl.MfgPTrans;
import com.galdenix.bee.bl.MfgTrans;
import com.galdenix.bee.bl.PIDMfg;
import com.galdenix.bee.ui.abstraction.dlg.AbstractItemDialog;
import com.galdenix.bee.ui.factory.DialogFactoryUtil;
import com.galdenix.bee.ui.myswing.InternalFrameTrans;
import com.galdenix.bee.ui.myswing.JCboWh;
import com.galdenix.bee.ui.myswing.JFormLabel;
import com.galdenix.bee.ui.myswing.JNoteBranch;
import com.galdenix.bee.ui.myswing.PikAcc;
import com.galdenix.bee.ui.myswing.PikBom;
import com.galdenix.bee.ui.myswing.PikCust;
import com.galdenix.bee.ui.myswing.PikEmp;
import com.galdenix.bee.ui.myswing.SPikItem;
import com.galdenix.bee.ui.myswing.SPikNote;
import com.galdenix.lib.BHelp;
import com.galdenix.lib.BUtil;
import com.galdenix.lib.abstraction.BUIResources;
import com.galdenix.lib.dbswing.BCellEditor;
import com.galdenix.lib.dbswing.BdbState;
import com.galdenix.lib.dbswing.JBDatePicker;
import com.galdenix.lib.dbswing.JBStatusbar;
import com.galdenix.lib.dbswing.JBToolbar;
import com.galdenix.lib.dbswing.JBToolbarEvent;
import com.galdenix.lib.dbswing.JBToolbarListener;
import com.galdenix.lib.dbswing.JBdbTable;
import com.galdenix.lib.dx.provider.BTableProvider;
import com.galdenix.lib.exception.BDBExceptionHandler;
import com.galdenix.lib.i18n.LocaleInstance;
import com.galdenix.lib.i18n.ResourceGetter;
import com.galdenix.lib.security.BAuthMgr;
import com.borland.dbswing.JdbTextField;
import com.borland.dx.dataset.DataSet;
import com.borland.dx.dataset.DataSetView;
import com.borland.dx.dataset.ValidationException;
import com.borland.dx.sql.dataset.QueryDataSet;

import java.awt.Color;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.math.BigDecimal;

import javax.swing.BorderFactory;
import javax.swing.GroupLayout;
import javax.swing.GroupLayout.Alignment;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.JScrollPane;
import javax.swing.JTabbedPane;
import javax.swing.LayoutStyle.ComponentPlacement;
import javax.swing.SwingConstants;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Listens for two kinds of property change: the "state" property of its own BdbState and the
 * "mfgitype" column of the header dataset. As a ResourceGetter it passes this class to every
 * locale lookup, so all UI text keys resolve against this form's resources.
 */
public class FrmMFGSimple extends InternalFrameTrans
    implements PropertyChangeListener, ResourceGetter {
  private static Logger logger = LoggerFactory.getLogger(FrmMFGSimple.class);
  private FrmMFG frm = null;
  /**
   * Object id used in three places: the toolbar's permission checks, and the CLOSE and REOPN
   * lookups in the two flags below.
   */
  private String OBJID = "615005";
  private QueryDataSet qds = new QueryDataSet();
  private DataSetView dsv = new DataSetView();
  /**
   * mfgm and mfgp are loaded by mfgno in doOpen and doEdit. Their only use there is to read the
   * current row's mfgmno and mfgpno, which are then the keys for loading the two detail
   * transactions.
   */
  private Mfg mfg = (Mfg) BTableProvider.createTable(Mfg.class);
  private MfgM mfgm = (MfgM) BTableProvider.createTable(MfgM.class);
  private MfgP mfgp = (MfgP) BTableProvider.createTable(MfgP.class);
  /**
   * The three transactions share the document number. mfgTrans owns the header and the number, and
   * doSave copies its mfgno and date into the masters of the two transactions below.
   */
  private MfgTrans mfgTrans = new MfgTrans("S");
  private MfgMTrans mfgmTrans = new MfgMTrans();
  private MfgPTrans mfgpTrans = new MfgPTrans();
  // state values: 0 = view, 1 = new, 2 = edit
  private BdbState state = new BdbState();
  /**
   * Number of the document opened through the dialog. doOpen sets it, including to null when the
   * dialog returns nothing, doEdit sets it to the number it loads, and doNew and doCancel clear it.
   * refresh and doVoid reload the header only while it is non-null.
   */
  private String mfgno = null;
  private JPopupMenu popupImport;
  /**
   * Filled by initExpandToolbar with two entries, one for a manufacture document and one for a
   * reverse (DMFG) document. It is shown both on mouse press and on the toolbar's New event.
   */
  private JPopupMenu popupNew = new JPopupMenu();
  /**
   * Extra toolbar buttons created in initExpandToolbar. cekEditable decides whether they are
   * visible, and propertyChange and initPanel decide whether they are enabled.
   */
  private JButton btnCloseMfg;
  private JButton btnOpenMfg;
  /**
   * Both permission flags are read once, when the field is initialised. A later change to the
   * user's authorisation has no effect on a window that is already open.
   */
  private boolean CLOSE_ENB = BAuthMgr.getDefault().getAuth(OBJID,"CLOSE");
  private boolean REOPEN_ENB = BAuthMgr.getDefault().getAuth(OBJID,"REOPN");

  private SPikNote spiknote = new SPikNote();
  /**
   * Source of every localised string and message on this form, through getResourcesUI and the
   * l.getMessageUI calls in the action methods.
   */
  private LocaleInstance l = LocaleInstance.getInstance();
  private JBDatePicker jBDatePicker1;
  private JBStatusbar jBStatusbar1;
  private JBToolbar jBToolbar1;
  private JBdbTable jBdbTable1;
  private JBdbTable jBdbTable2;
  private JLabel jLabel12;
  private JLabel jLabel13;
  private JLabel jLabel2;
  private JLabel jLabel3;
  private JLabel jLabel6;
  private JLabel jLabel9;
  private JNoteBranch jNoteBranch1;
  private JPanel jPanel1;
  private JPanel jPanel10;
  private JPanel jPanel2;
  private JPanel jPanel5;
  private JPanel jPanel6;
  private JPanel jPanel8;
  private JScrollPane jScrollPane1;
  private JScrollPane jScrollPane2;
  private JTabbedPane jTabbedPane1;
  private JTabbedPane jTabbedPane2;
  private JdbTextField jdbTextField1;
  private JFormLabel labelForm;
  private PikAcc pikAccWIP;
  private PikBom pikBom1;
  private PikCust pikCust1;
  private PikEmp pikEmp1;
  private JPanel pnlAcc;
  // End of variables declaration//GEN-END:variables

  public FrmMFGSimple() {
    // Builds the components first, because initLang, initTable and the listeners below all use
    // fields that initComponents creates.
    initComponents();
    initLang();
    initTable();
    // The toolbar receives the same BdbState object that propertyChange observes, so toolbar
    // buttons and the form's panels are driven by one state value.
    jBToolbar1.setState(state);
    jBToolbar1.setObjid(OBJID);
    jBToolbar1.setAuthMgr(BAuthMgr.getDefault());
    
    // Listeners are added before the first setState call, so any change event raised by that call
    // reaches propertyChange.
    initListener();
    state.setState(0);
    // initExpandToolbar must come before cekEditable, because cekEditable uses btnCloseMfg and
    // btnOpenMfg when in edit state. cekEditable also sets the title and header label from the
    // current mfgitype.
    initExpandToolbar();
    cekEditable();
    // Close and reopen start hidden. They only appear later, when cekEditable runs in edit state
    // and finds a matching mfgstatus and permission.
    if (btnCloseMfg != null) {
      btnCloseMfg.setVisible(false);
    }
    if (btnOpenMfg != null) {
      btnOpenMfg.setVisible(false);
    }
    // The casts assume each detail transaction's getDetail returns MfgMD and MfgPD. Both get the
    // shared exception handler so that dataset errors in the two tables are handled in one place.
    mfgno = null;
    ( (MfgMD) mfgmTrans.getDetail()).setBDBExceptionHandler(
        BDBExceptionHandler.getInstance());
    ( (MfgPD) mfgpTrans.getDetail()).setBDBExceptionHandler(BDBExceptionHandler.
        getInstance());
  }

  /**
   * The mfgitype listener is attached to the header master. Any change of document type, including
   * the one the "New De-Produksi" menu entry makes, reaches propertyChange, which then switches
   * the BoM picker's type.
   */
  private void initListener(){
    state.addPropertyChangeListener("state", this);
    mfgTrans.getMaster().addPropertyChangeListener("mfgitype",this);
  }

  /**
   * Enables or disables the header panel, the products panel and the customer and BoM pickers
   * together. The close and reopen buttons follow the flag only in new (1) or edit (2) state; in
   * view state (0) they keep whatever enablement they already had.
   */
  private void initPanel(boolean enabled) {
    BUtil.setEnabledPanel(jPanel1, enabled);
    BUtil.setEnabledPanel(jPanel10,enabled);
    if (state.getState()==1) {
      btnCloseMfg.setEnabled(enabled);
        btnOpenMfg.setEnabled(enabled);
    }
    if (state.getState() == 2) {
      btnCloseMfg.setEnabled(enabled);
      btnOpenMfg.setEnabled(enabled);

    }
    pikCust1.setEnabled(enabled);
    pikBom1.setEnabled(enabled);
  }

  /**
   * First makes every column of both detail datasets read-only, then turns editing back on for a
   * fixed whitelist. A column added to either dataset stays read-only unless it is listed here.
   * One SPikItem picker and one JCboWh combo are shared as cell editors by both tables. Materials
   * pick into itemidsub, while products pick into itemid and also allow ismainprd and
   * mfgpdpercent.
   */
  private void initTable(){
    SPikItem pik = new SPikItem();
    JCboWh cboWh = new JCboWh();
    DataSet dsm = mfgmTrans.getDataSetDetail();
    for (int i=0;i<dsm.getColumnCount();i++) {
      dsm.getColumn(i).setEditable(false);
    }
    dsm.getColumn("itemidsub").setItemEditor(new BCellEditor(pik));
    dsm.getColumn("itemidsub").setEditable(true);
    dsm.getColumn("whid").setItemEditor(new BCellEditor(cboWh));
    dsm.getColumn("whid").setEditable(true);
    dsm.getColumn("pid").setEditable(true);
    dsm.getColumn("qty").setEditable(true);
    dsm.getColumn("qtyx").setEditable(true);
    dsm.getColumn("mfgmdnote").setEditable(true);
    DataSet dsp = mfgpTrans.getDataSetDetail();
    for (int i = 0; i < dsp.getColumnCount(); i++) {
      dsp.getColumn(i).setEditable(false);
    }
    dsp.getColumn("itemid").setItemEditor(new BCellEditor(pik));
    dsp.getColumn("itemid").setEditable(true);
    dsp.getColumn("whid").setItemEditor(new BCellEditor(cboWh));
    dsp.getColumn("whid").setEditable(true);
    dsp.getColumn("pid").setEditable(true);
    dsp.getColumn("qty").setEditable(true);
    dsp.getColumn("qtyx").setEditable(true);
    dsp.getColumn("mfgpdnote").setEditable(true);
    dsp.getColumn("ismainprd").setEditable(true);
    dsp.getColumn("mfgpdpercent").setEditable(true);
  }

  /**
   * Only in edit state, sets close and reopen visibility from mfgstatus and the two permission
   * flags. The tab check matches the panel names "bahan" and "produk" given in initComponents.
   * Both tab branches apply the same rules, so a tab with any other name changes nothing. For
   * example, edit state, status "F" and REOPN granted gives: close hidden and disabled, reopen
   * visible and enabled.
   */
  private void cekEditable(){
    if (state.getState()==2) {
      if (jTabbedPane1.getSelectedComponent().getName().equalsIgnoreCase("bahan")) {
        if (mfgTrans.getDataSetMaster().getString("mfgstatus").equalsIgnoreCase("P")) {
          btnCloseMfg.setVisible(CLOSE_ENB);
          btnCloseMfg.setEnabled(CLOSE_ENB);
          btnOpenMfg.setVisible(false);
          btnOpenMfg.setEnabled(false);
        } else	if (mfgTrans.getDataSetMaster().getString("mfgstatus").
                  equalsIgnoreCase("F")) {
          btnCloseMfg.setVisible(false);
          btnCloseMfg.setEnabled(false);
          btnOpenMfg.setVisible(REOPEN_ENB);
          btnOpenMfg.setEnabled(REOPEN_ENB);
        } else	if (mfgTrans.getDataSetMaster().getString("mfgstatus").
                  equalsIgnoreCase("D")) {
          btnCloseMfg.setVisible(CLOSE_ENB);
          btnCloseMfg.setEnabled(CLOSE_ENB);
          btnOpenMfg.setVisible(false);
        }
      } else if (jTabbedPane1.getSelectedComponent().getName().equalsIgnoreCase("produk")) {
        if (mfgTrans.getDataSetMaster().getString("mfgstatus").equalsIgnoreCase("P")) {
          btnCloseMfg.setVisible(CLOSE_ENB);
          btnCloseMfg.setEnabled(CLOSE_ENB);
          btnOpenMfg.setVisible(false);
          btnOpenMfg.setEnabled(false);
        } else if (mfgTrans.getDataSetMaster().getString("mfgstatus").
                  equalsIgnoreCase("F")) {
          btnCloseMfg.setVisible(false);
          btnCloseMfg.setEnabled(false);
          btnOpenMfg.setVisible(REOPEN_ENB);
          btnOpenMfg.setEnabled(REOPEN_ENB);
        } else if (mfgTrans.getDataSetMaster().getString("mfgstatus").equalsIgnoreCase("D")) {
          btnCloseMfg.setVisible(CLOSE_ENB);
          btnCloseMfg.setEnabled(CLOSE_ENB);
          btnOpenMfg.setVisible(false);
        }
      }
    }
    // Runs in every state. "MFG" selects the title and jLabel1.text keys, "DMFG" selects title2
    // and jLabel1.text2, and any other value leaves the title and label as they are.
    if (mfgTrans.getDataSetMaster().getString("mfgitype").equals("MFG")){
      setTitle(getResourcesUI("title"));
      labelForm.setText(getResourcesUI("jLabel1.text"));
    } else if (mfgTrans.getDataSetMaster().getString("mfgitype").
               equals("DMFG")) {
      setTitle(getResourcesUI("title2"));
       labelForm.setText(getResourcesUI("jLabel1.text2"));
    }
  }

  /**
   * Adds close and reopen as expand buttons on the toolbar, then builds the New popup. Both popup
   * entries call doNew. The second entry then overwrites mfgitype with "DMFG", which fires the
   * mfgitype listener and switches the BoM picker to the DMFG type.
   */
  private void initExpandToolbar(){
    btnCloseMfg = new JButton();
    btnCloseMfg.setText(getResourcesUI("btnclose.text"));
    btnCloseMfg.setToolTipText(getResourcesUI("btnclose.text"));
    btnCloseMfg.setIcon(new ImageIcon(this.getClass().
                                      getResource(
        "/com/galdenix/bee/ui/myswing/images/icon/tutuporder.png")));
    btnCloseMfg.addActionListener(new ActionListener(){
      public void actionPerformed(ActionEvent e){
        CloseMFG();
      }
    });
    jBToolbar1.addExpandButton(btnCloseMfg);
    btnOpenMfg = new JButton();
    btnOpenMfg.setText(getResourcesUI("btnopen.text"));
    btnOpenMfg.setToolTipText(getResourcesUI("btnopen.text"));
    btnOpenMfg.setIcon(new ImageIcon(this.getClass().
                                     getResource(
        "/com/galdenix/bee/ui/myswing/images/icon/bukaorder.png")));
    btnOpenMfg.addActionListener(new ActionListener(){
      public void actionPerformed(ActionEvent e) {
        OpenMfg();
      }
    });
    jBToolbar1.addExpandButton(btnOpenMfg);

    // Order matters here: doNew resets the header first, so the title and label are set afterwards
    // to the MFG texts.
    JMenuItem menuNew = new JMenuItem("New Produksi");
    menuNew.addActionListener(new ActionListener(){
      public void actionPerformed(ActionEvent e){
        doNew();
        setTitle(getResourcesUI("title"));
        labelForm.setText(getResourcesUI("jLabel1.text"));
      }
    });
    popupNew.add(menuNew);
    menuNew = new JMenuItem("New De-Produksi");
    menuNew.addActionListener(new ActionListener(){
      public void actionPerformed(ActionEvent e){
        doNew();
        // Set after doNew because doNew's New() call resets the header row. Writing the column
        // also triggers propertyChange for mfgitype.
        mfgTrans.getDataSetMaster().setString("mfgitype","DMFG");
        setTitle(getResourcesUI("title2"));
        labelForm.setText(getResourcesUI("jLabel1.text2"));
      }
    });
    popupNew.add(menuNew);
    // The popup is placed at the button's x position plus half its width, just below its height.
    // For example, a button at x=40 with width 30 and height 25 gives the point (55, 25).
    jBToolbar1.getBtnNew().addMouseListener(new MouseAdapter(){
      public void mousePressed(MouseEvent e){
        popupNew.show(jBToolbar1.getBtnNew(),
                      jBToolbar1.getBtnNew().getX()+jBToolbar1.getBtnNew().getWidth()/2,
                      jBToolbar1.getBtnNew().getHeight());
      }
    });
  }

  /**
   * Allowed only when mfgstatus is "P" or "D"; any other status just shows the ex.close error. On
   * success the header is reloaded through refresh, which only happens when mfgno is set, and the
   * form goes back to view state. If MfgClose or anything after it throws, the state is forced to
   * edit (2) so the user stays on the document.
   */
  private void CloseMFG() {
    try {
      // only status P or D can be closed
      if  (mfgTrans.getDataSetMaster().getString("mfgstatus").
                                         equalsIgnoreCase("P") ||
                                         mfgTrans.getDataSetMaster().getString(
        "mfgstatus").
                                         equalsIgnoreCase("D")) {
        mfgTrans.MfgClose();
        UIMgr.showMessageDialog(l.getMessageUI(null, "ok.close"), this);
        btnCloseMfg.setVisible(false);
      	btnOpenMfg.setVisible(REOPEN_ENB);
        refresh();
        // Switching to view state fires propertyChange, which disables the panels and re-enables
        // Edit when a document number is shown.
        state.setState(0);
        btnOpenMfg.setVisible(false);
      }
      else {
        UIMgr.showErrorDialog(getResourcesUI("ex.close"));
      }
    }
    catch (Exception ex) {
      state.setState(2);
      logger.error("", ex);
      UIMgr.showErrorDialog(getResourcesUI("ex.close"), ex);
    }
  }

  /**
   * Allowed only when mfgstatus is "F". On success the close button is shown according to the
   * CLOSE permission, reopen is hidden, and refresh reloads the header and re-runs cekEditable.
   * The current state is left unchanged. Errors are logged and shown with the ex.open message.
   */
  private void OpenMfg() {
    try {
      if (mfgTrans.getDataSetMaster().getString("mfgstatus").
                                        equalsIgnoreCase("F")) {
        mfgTrans.MfgReOpen();
        UIMgr.showMessageDialog(l.getMessageUI(null, "ok.open"), this);
        btnCloseMfg.setVisible(CLOSE_ENB);
        btnOpenMfg.setVisible(false);
        refresh();

      } else {
        UIMgr.showErrorDialog(getResourcesUI("ex.open"));
      }
    } catch (Exception ex) {
      logger.error("", ex);
      UIMgr.showErrorDialog(getResourcesUI("ex.open"), ex);
    }
  }

  /**
   * Does nothing unless a document was opened through doOpen. It reloads only the header, by
   * LoadID and then refresh with the same number, and not the two detail lists. It then re-runs
   * cekEditable against the reloaded mfgstatus. Any exception is only logged.
   */
  private void refresh(){
    if (mfgno!=null) {
      try {
        mfgTrans.LoadID(mfgno);
        mfgTrans.refresh(mfgno);
        cekEditable();
      } catch (Exception ex) {
        logger.error("",ex);
      }
    }
  }

  /**
   * Sets the doChanged flag on the BoM and customer pickers. doSave turns it off before saving and
   * back on in its finally block, so the flag is restored even when the save fails.
   */
  private void switchCompFlag(boolean b){
    pikBom1.setDoChanged(b);
    pikCust1.setDoChanged(b);
  }

  /** This method is called from within the constructor to
   * initialize the form.
   * WARNING: Do NOT modify this code. The content of this method is
   * always regenerated by the Form Editor.
   */
  // <editor-fold defaultstate="collapsed" desc=" Generated Code ">//GEN-BEGIN:initComponents
  private void initComponents() {
    jPanel1 = new JPanel();
    jNoteBranch1 = new JNoteBranch();
    jTabbedPane1 = new JTabbedPane();
    jPanel5 = new JPanel();
    jScrollPane1 = new JScrollPane();
    jBdbTable1 = new JBdbTable();
    jPanel10 = new JPanel();
    jScrollPane2 = new JScrollPane();
    jBdbTable2 = new JBdbTable();
    jTabbedPane2 = new JTabbedPane();
    jPanel2 = new JPanel();
    jPanel8 = new JPanel();
    jLabel6 = new JLabel();
    pikCust1 = new PikCust();
    jLabel9 = new JLabel();
    pikBom1 = new PikBom();
    jPanel6 = new JPanel();
    jLabel2 = new JLabel();
    jLabel3 = new JLabel();
    jBDatePicker1 = new JBDatePicker();
    jdbTextField1 = new JdbTextField();
    jLabel13 = new JLabel();
    pikEmp1 = new PikEmp();
    pnlAcc = new JPanel();
    jLabel12 = new JLabel();
    pikAccWIP = new PikAcc();
    jBToolbar1 = new JBToolbar();
    jBStatusbar1 = new JBStatusbar();
    labelForm = new JFormLabel();

    setClosable(true);
    setIconifiable(true);
    setMaximizable(true);
    setResizable(true);
    setTitle("Manufacture | Produksi");

    jPanel1.setBackground(new Color(204, 204, 204));
    jPanel1.setBorder(BorderFactory.createLineBorder(new Color(153, 153, 153)));

    // Binds the note/branch component to the header's branchid and mfgnote columns.
    jNoteBranch1.setColumnNameBranch("branchid");
    jNoteBranch1.setColumnNameNote("mfgnote");
    jNoteBranch1.setDataSet(mfgTrans.getDataSetMaster());

    jTabbedPane1.setTabPlacement(JTabbedPane.BOTTOM);
    jTabbedPane1.setFont(BUIResources.getDefaultFontBold());
    // Each tab switch calls cekEditable, so close and reopen visibility is recomputed for the
    // newly selected tab.
    jTabbedPane1.addChangeListener(new ChangeListener() {
      public void stateChanged(ChangeEvent evt) {
        jTabbedPane1StateChanged(evt);
      }
    });

    // This name is compared case-insensitively in cekEditable to identify the materials tab.
    jPanel5.setName("bahan");

    jScrollPane1.addKeyListener(new KeyAdapter() {
      public void keyPressed(KeyEvent evt) {
        jScrollPane1KeyPressed(evt);
      }
    });

    // The materials table edits mfgmTrans's detail dataset. Delete and row append are disabled, so
    // users cannot remove or add rows through the table itself.
    jBdbTable1.setDataSet(mfgmTrans.getDataSetDetail());
    jBdbTable1.setEnableDeleteAction(false);
    jBdbTable1.setEnabledAppendRow(false);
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

    GroupLayout jPanel5Layout = new GroupLayout(jPanel5);
    jPanel5.setLayout(jPanel5Layout);
    jPanel5Layout.setHorizontalGroup(jPanel5Layout.createParallelGroup(Alignment.LEADING)
      .addComponent(jScrollPane1, GroupLayout.DEFAULT_SIZE, 662, Short.MAX_VALUE));
    jPanel5Layout.setVerticalGroup(jPanel5Layout.createParallelGroup(Alignment.LEADING)
      .addComponent(jScrollPane1, GroupLayout.DEFAULT_SIZE, 146, Short.MAX_VALUE));

    jTabbedPane1.addTab("Bahan Baku", jPanel5);

    // This name is compared in cekEditable to identify the products tab.
    jPanel10.setName("produk");

    // The products table edits mfgpTrans's detail dataset and keeps the table's default delete and
    // append behaviour.
    jBdbTable2.setDataSet(mfgpTrans.getDataSetDetail());
    jBdbTable2.addMouseListener(new MouseAdapter() {
      public void mouseClicked(MouseEvent evt) {
        jBdbTable2MouseClicked(evt);
      }
    });
    jBdbTable2.addKeyListener(new KeyAdapter() {
      public void keyPressed(KeyEvent evt) {
        jBdbTable2KeyPressed(evt);
      }
    });
    jScrollPane2.setViewportView(jBdbTable2);

    GroupLayout jPanel10Layout = new GroupLayout(jPanel10);
    jPanel10.setLayout(jPanel10Layout);
    jPanel10Layout.setHorizontalGroup(jPanel10Layout.createParallelGroup(Alignment.LEADING)
      .addComponent(jScrollPane2, GroupLayout.DEFAULT_SIZE, 662, Short.MAX_VALUE));
    jPanel10Layout.setVerticalGroup(jPanel10Layout.createParallelGroup(Alignment.LEADING)
      .addComponent(jScrollPane2, GroupLayout.DEFAULT_SIZE, 146, Short.MAX_VALUE));

    jTabbedPane1.addTab("Hasil Produksi", jPanel10);

    jTabbedPane2.setFont(BUIResources.getDefaultFontBold());

    jLabel6.setFont(BUIResources.getDefaultFont());
    jLabel6.setHorizontalAlignment(SwingConstants.RIGHT);
    jLabel6.setText("Customer:");

    // Customer and BoM pickers write directly into the header's custid and bomid columns. A BoM
    // choice also fires pikBom1ActionPerformed.
    pikCust1.setColumnName("custid");
    pikCust1.setDataSet(mfgTrans.getDataSetMaster());

    jLabel9.setFont(BUIResources.getDefaultFont());
    jLabel9.setHorizontalAlignment(SwingConstants.RIGHT);
    jLabel9.setText("BoM:");

    pikBom1.setColumnName("bomid");
    pikBom1.setDataSet(mfgTrans.getDataSetMaster());
    pikBom1.setOpaque(false);
    pikBom1.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent evt) {
        pikBom1ActionPerformed(evt);
      }
    });

    GroupLayout jPanel8Layout = new GroupLayout(jPanel8);
    jPanel8.setLayout(jPanel8Layout);
    jPanel8Layout.setHorizontalGroup(jPanel8Layout.createParallelGroup(Alignment.LEADING)
      .addGroup(jPanel8Layout.createSequentialGroup()
        .addContainerGap()
        .addGroup(jPanel8Layout.createParallelGroup(Alignment.TRAILING)
          .addComponent(jLabel9)
          .addComponent(jLabel6))
        .addPreferredGap(ComponentPlacement.RELATED)
        .addGroup(jPanel8Layout.createParallelGroup(Alignment.LEADING, false)
          .addComponent(pikBom1, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
          .addComponent(pikCust1, GroupLayout.DEFAULT_SIZE, 294, Short.MAX_VALUE))
        .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
    );
    jPanel8Layout.setVerticalGroup(jPanel8Layout.createParallelGroup(Alignment.LEADING)
      .addGroup(jPanel8Layout.createSequentialGroup()
        .addContainerGap()
        .addGroup(jPanel8Layout.createParallelGroup(Alignment.LEADING)
          .addComponent(jLabel6)
          .addComponent(pikCust1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
        .addPreferredGap(ComponentPlacement.RELATED)
        .addGroup(jPanel8Layout.createParallelGroup(Alignment.LEADING)
          .addComponent(jLabel9)
          .addComponent(pikBom1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
        .addContainerGap(36, Short.MAX_VALUE))
    );

    jLabel2.setFont(BUIResources.getDefaultFont());
    jLabel2.setHorizontalAlignment(SwingConstants.RIGHT);
    jLabel2.setText("No.Produksi:");

    jLabel3.setFont(BUIResources.getDefaultFont());
    jLabel3.setHorizontalAlignment(SwingConstants.RIGHT);
    jLabel3.setText("Tanggal:");

    // The date and number fields edit the header's mfgdate and mfgno. propertyChange makes the
    // number read-only in edit state, and doEdit reads its text.
    jBDatePicker1.setColumnName("mfgdate");
    jBDatePicker1.setDataSet(mfgTrans.getDataSetMaster());

    jdbTextField1.setColumnName("mfgno");
    jdbTextField1.setDataSet(mfgTrans.getDataSetMaster());

    jLabel13.setFont(BUIResources.getDefaultFont());
    jLabel13.setText("Pegawai:");

    pikEmp1.setColumnName("empid");
    pikEmp1.setDataSet(mfgTrans.getDataSetMaster());
    pikEmp1.setOpaque(false);

    GroupLayout jPanel6Layout = new GroupLayout(jPanel6);
    jPanel6.setLayout(jPanel6Layout);
    jPanel6Layout.setHorizontalGroup(jPanel6Layout.createParallelGroup(Alignment.LEADING)
      .addGroup(jPanel6Layout.createSequentialGroup()
        .addContainerGap()
        .addGroup(jPanel6Layout.createParallelGroup(Alignment.TRAILING)
          .addComponent(jLabel13)
          .addComponent(jLabel3)
          .addComponent(jLabel2))
        .addPreferredGap(ComponentPlacement.RELATED)
        .addGroup(jPanel6Layout.createParallelGroup(Alignment.LEADING)
          .addGroup(jPanel6Layout.createParallelGroup(Alignment.LEADING, false)
            .addComponent(jdbTextField1, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
            .addComponent(jBDatePicker1, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
          .addComponent(pikEmp1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
        .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
    );
    jPanel6Layout.setVerticalGroup(jPanel6Layout.createParallelGroup(Alignment.LEADING)
      .addGroup(jPanel6Layout.createSequentialGroup()
        .addContainerGap()
        .addGroup(jPanel6Layout.createParallelGroup(Alignment.LEADING)
          .addComponent(jLabel2)
          .addComponent(jdbTextField1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
        .addPreferredGap(ComponentPlacement.RELATED)
        .addGroup(jPanel6Layout.createParallelGroup(Alignment.LEADING)
          .addComponent(jLabel3)
          .addComponent(jBDatePicker1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
        .addPreferredGap(ComponentPlacement.RELATED)
        .addGroup(jPanel6Layout.createParallelGroup(Alignment.LEADING)
          .addComponent(jLabel13)
          .addComponent(pikEmp1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
        .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
    );

    GroupLayout jPanel2Layout = new GroupLayout(jPanel2);
    jPanel2.setLayout(jPanel2Layout);
    jPanel2Layout.setHorizontalGroup(jPanel2Layout.createParallelGroup(Alignment.LEADING)
      .addGroup(jPanel2Layout.createSequentialGroup()
        .addComponent(jPanel6, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
        .addPreferredGap(ComponentPlacement.UNRELATED)
        .addComponent(jPanel8, GroupLayout.PREFERRED_SIZE, 343, GroupLayout.PREFERRED_SIZE))
    );
    jPanel2Layout.setVerticalGroup(jPanel2Layout.createParallelGroup(Alignment.LEADING)
      .addComponent(jPanel6, GroupLayout.DEFAULT_SIZE, 92, Short.MAX_VALUE)
      .addComponent(jPanel8, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
    );

    jTabbedPane2.addTab("Produksi", jPanel2);

    jLabel12.setFont(BUIResources.getDefaultFont());
    jLabel12.setHorizontalAlignment(SwingConstants.RIGHT);
    jLabel12.setText("Akun W.I.P:");

    // The WIP account picker on the Akuntansi tab writes the header's accwip column.
    pikAccWIP.setColumnName("accwip");
    pikAccWIP.setDataSet(mfgTrans.getDataSetMaster());

    GroupLayout pnlAccLayout = new GroupLayout(pnlAcc);
    pnlAcc.setLayout(pnlAccLayout);
    pnlAccLayout.setHorizontalGroup(pnlAccLayout.createParallelGroup(Alignment.LEADING)
      .addGroup(pnlAccLayout.createSequentialGroup()
        .addContainerGap()
        .addComponent(jLabel12)
        .addPreferredGap(ComponentPlacement.RELATED)
        .addComponent(pikAccWIP, GroupLayout.PREFERRED_SIZE, 309, GroupLayout.PREFERRED_SIZE)
        .addContainerGap(248, Short.MAX_VALUE))
    );
    pnlAccLayout.setVerticalGroup(pnlAccLayout.createParallelGroup(Alignment.LEADING)
      .addGroup(pnlAccLayout.createSequentialGroup()
        .addContainerGap()
        .addGroup(pnlAccLayout.createParallelGroup(Alignment.LEADING)
          .addComponent(pikAccWIP, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
          .addComponent(jLabel12))
        .addContainerGap(61, Short.MAX_VALUE))
    );

    jTabbedPane2.addTab("Akuntansi", pnlAcc);

    GroupLayout jPanel1Layout = new GroupLayout(jPanel1);
    jPanel1.setLayout(jPanel1Layout);
    jPanel1Layout.setHorizontalGroup(jPanel1Layout.createParallelGroup(Alignment.LEADING)
      .addGroup(Alignment.TRAILING, jPanel1Layout.createSequentialGroup()
        .addContainerGap()
        .addGroup(jPanel1Layout.createParallelGroup(Alignment.TRAILING)
          .addComponent(jTabbedPane1, Alignment.LEADING)
          .addComponent(jNoteBranch1, Alignment.LEADING, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
          .addComponent(jTabbedPane2, Alignment.LEADING, GroupLayout.PREFERRED_SIZE, 0, Short.MAX_VALUE))
        .addContainerGap())
    );
    jPanel1Layout.setVerticalGroup(jPanel1Layout.createParallelGroup(Alignment.LEADING)
      .addGroup(Alignment.TRAILING, jPanel1Layout.createSequentialGroup()
        .addContainerGap()
        .addComponent(jTabbedPane2, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
        .addPreferredGap(ComponentPlacement.RELATED)
        .addComponent(jTabbedPane1)
        .addPreferredGap(ComponentPlacement.RELATED)
        .addComponent(jNoteBranch1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
        .addContainerGap())
    );

    // Delete and print are disabled on the toolbar, and their listener methods below are empty.
    jBToolbar1.setEnableDelete(false);
    jBToolbar1.setEnablePrint(false);
    jBToolbar1.addJBToolbarListener(new JBToolbarListener() {
      public void toolbarNewPerformed(JBToolbarEvent evt) {
        jBToolbar1ToolbarNewPerformed(evt);
      }
      public void toolbarOpenPerformed(JBToolbarEvent evt) {
        jBToolbar1ToolbarOpenPerformed(evt);
      }
      public void toolbarEditPerformed(JBToolbarEvent evt) {
        jBToolbar1ToolbarEditPerformed(evt);
      }
      public void toolbarSavePerformed(JBToolbarEvent evt) {
        jBToolbar1ToolbarSavePerformed(evt);
      }
      public void toolbarCancelPerformed(JBToolbarEvent evt) {
        jBToolbar1ToolbarCancelPerformed(evt);
      }
      public void toolbarDeletePerformed(JBToolbarEvent evt) {
      }
      public void toolbarVoidPerformed(JBToolbarEvent evt) {
        jBToolbar1ToolbarVoidPerformed(evt);
      }
      public void toolbarPrintPerformed(JBToolbarEvent evt) {
      }
      public void toolbarRefreshPerformed(JBToolbarEvent evt) {
        jBToolbar1ToolbarRefreshPerformed(evt);
      }
    });

    // The status bar follows the header dataset.
    jBStatusbar1.setDataSet(mfgTrans.getDataSetMaster());

    labelForm.setText("PRODUKSI");

    GroupLayout layout = new GroupLayout(getContentPane());
    getContentPane().setLayout(layout);
    layout.setHorizontalGroup(layout.createParallelGroup(Alignment.LEADING)
      .addComponent(jBToolbar1, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
      .addComponent(jBStatusbar1, GroupLayout.DEFAULT_SIZE, 717, Short.MAX_VALUE)
      .addGroup(layout.createSequentialGroup()
        .addContainerGap()
        .addGroup(layout.createParallelGroup(Alignment.LEADING)
          .addComponent(jPanel1, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
          .addComponent(labelForm, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        .addContainerGap())
    );
    layout.setVerticalGroup(layout.createParallelGroup(Alignment.LEADING)
      .addGroup(layout.createSequentialGroup()
        .addComponent(jBToolbar1, GroupLayout.PREFERRED_SIZE, 25, GroupLayout.PREFERRED_SIZE)
        .addPreferredGap(ComponentPlacement.RELATED)
        .addComponent(labelForm, GroupLayout.PREFERRED_SIZE, 15, GroupLayout.PREFERRED_SIZE)
        .addPreferredGap(ComponentPlacement.RELATED)
        .addComponent(jPanel1, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
        .addPreferredGap(ComponentPlacement.RELATED)
        .addComponent(jBStatusbar1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
    );

    pack();
  }// </editor-fold>//GEN-END:initComponents

  /**
   * Runs only for a non-empty BoM key. It asks for a quantity and empties the materials list only
   * once one is accepted. If the dialog is cancelled the method returns with both lists untouched.
   * Text that is not a number is reported with an error dialog and the method
   * returns in the same way as on cancel. For example, entering "10" passes 10
   * to the import of both lists.
   */
  private void pikBom1ActionPerformed(ActionEvent evt) {//GEN-FIRST:event_pikBom1ActionPerformed
    if (pikBom1.getKeyValue()!=null && pikBom1.getKeyValue().length()>0){
      String bomid = pikBom1.getKeyValue();
      String qtyText = JOptionPane.showInputDialog(null,getResourcesUI("conftitle.qty"), getResourcesUI("conf.qty"), JOptionPane.QUESTION_MESSAGE);
      // dialog cancelled
      if (qtyText == null) {
        return;
      }
      BigDecimal qtyInput;
      try {
        qtyInput = new BigDecimal(qtyText);
      } catch (NumberFormatException ex) {
        UIMgr.showErrorDialog(getResourcesUI("conf.qty"), ex, this, logger);
        return;
      }
      mfgmTrans.getDataSetDetail().emptyAllRows();
      // "MFG" uses the three-argument importBOM and "DMFG" uses the overload with an extra true.
      // Any other type imports nothing into either list, although both lists are still emptied.
      if (mfgTrans.getDataSetMaster().getString("mfgitype").equals("MFG")){
        mfgmTrans.importBOM(qtyInput, true,bomid);
      } else if (mfgTrans.getDataSetMaster().getString("mfgitype").
                 equals("DMFG")) {
        mfgmTrans.importBOM(qtyInput,true,bomid,true);
      }
      mfgpTrans.getDataSetDetail().emptyAllRows();
      if (mfgTrans.getDataSetMaster().getString("mfgitype").equals("MFG")){
        mfgpTrans.importBOM(qtyInput,true,bomid);
      } else if (mfgTrans.getDataSetMaster().getString("mfgitype").
                 equals("DMFG")) {
        mfgpTrans.importBOM(qtyInput, true, bomid, true);
      }
    }
  }//GEN-LAST:event_pikBom1ActionPerformed

  private void jScrollPane1KeyPressed(KeyEvent evt) {//GEN-FIRST:event_jScrollPane1KeyPressed
  }//GEN-LAST:event_jScrollPane1KeyPressed

  /**
   * F3 opens the PID dialog for the materials list. If a PID is chosen, addPID adds its rows, and
   * the row the cursor was on before the dialog is then deleted. That row index is captured before
   * the dialog because the current row can change afterwards. Success and failure are both
   * reported through UIMgr.
   */
  private void jBdbTable1KeyPressed(KeyEvent evt) {//GEN-FIRST:event_jBdbTable1KeyPressed
    String retval = null;
    if (evt.getKeyCode() == KeyEvent.VK_F3) {
      int curcor = mfgmTrans.getDataSetDetail().getRow();
      DlgPIDManufacture dlgPIDManufacture = DlgPIDManufacture.getInstance();
      dlgPIDManufacture.setType(DlgPIDManufacture.TYPE_MFGM);
      dlgPIDManufacture.setBTrans(mfgmTrans);
      dlgPIDManufacture.setDetails(mfgmTrans.getDataSetDetail());
      dlgPIDManufacture.Clean();
      dlgPIDManufacture.setVisible(true);
      PIDMfg pid = (PIDMfg) dlgPIDManufacture.getSelectedObject();
      if (pid != null) {
        pid.getDataSet().getString("itemid");
        pid.getDataSet().getString("pid");
        try {

          mfgmTrans.addPID(pid);
          mfgmTrans.getDataSetDetail().goToRow(curcor);
          mfgmTrans.getDataSetDetail().deleteRow();
          UIMgr.showMessageDialog(getResourcesUI("ok.importpid"), this);
        }
        catch (Exception ex) {
          UIMgr.showErrorDialog(getResourcesUI("ex.importpid"), ex, this, logger);
        }
      }
      dlgPIDManufacture.Clean();
    }else if ( (evt.getKeyChar() == '+' || evt.getKeyChar() == '-')
                && jBdbTable1.getSelectedColumnName().equalsIgnoreCase(
          "Satuan")) {
      String itemid = null;
      if (mfgmTrans.getDataSetDetail().getString("itemidsub") != null &&
          mfgmTrans.getDataSetDetail().getString("itemidsub").length() > 0) {
      itemid = mfgmTrans.getDataSetDetail().getString("itemidsub");
      } else {
        itemid = mfgmTrans.getDataSetDetail().getString("ItemID");
      }
      if (ItemList.getInstance().isItemValid(itemid)) {
        String cols = mfgmTrans.getDataSetDetail().getLastColumnVisited();
        int kol = jBdbTable1.getSelectedColumn();
        String newunit = ItemList.getInstance().UnitScroll(itemid,
            mfgmTrans.getDataSetDetail().getString("Unit"), evt.getKeyChar());
        // UnitScroll may return null, for example when there is no other unit to move to; in that
        // case the current unit is kept.
        if (newunit != null) {
          mfgmTrans.getDataSetDetail().setString("Unit", newunit);
        }
        mfgmTrans.getDataSetDetail().setLastColumnVisited(cols);
        jBdbTable1.setColumnSelectionInterval(kol, kol);
      }
    }
  }//GEN-LAST:event_jBdbTable1KeyPressed

  private void jBdbTable1MouseClicked(MouseEvent evt) {//GEN-FIRST:event_jBdbTable1MouseClicked
  }//GEN-LAST:event_jBdbTable1MouseClicked

  /**
   * F1 opens an item dialog chosen by the factory for this class and writes the selected id into
   * the current product row's itemid. A null dialog, or a null or empty selection, leaves the row
   * unchanged. A ValidationException from the write is shown with the ex.item message.
   */
  private void jBdbTable2KeyPressed(KeyEvent evt) {//GEN-FIRST:event_jBdbTable2KeyPressed
    if (evt.getKeyCode() == KeyEvent.VK_F1) {
      AbstractItemDialog dlg = DialogFactoryUtil.getItemDialog(this.getClass());
      if (dlg == null) {
        return;
      }
      dlg.setVisible(true);
      String retval = dlg.getSelectedID();
      if (retval != null && !retval.equalsIgnoreCase("")) {
        try {
          mfgpTrans.getDataSetDetail().setString("itemid", retval);
        } catch (ValidationException ex) {
          UIMgr.showErrorDialog(getResourcesUI("ex.item"), ex, this, logger);
        }
      }
    } else if (evt.getKeyCode() == KeyEvent.VK_F3) {
      int curcor = mfgpTrans.getDataSetDetail().getRow();
      DlgPIDManufacture dlgPIDManufacture = DlgPIDManufacture.getInstance();
      dlgPIDManufacture.setType(DlgPIDManufacture.TYPE_MFGP);
      dlgPIDManufacture.setBTrans(mfgpTrans);
      dlgPIDManufacture.setDetails(mfgpTrans.getDataSetDetail());
      dlgPIDManufacture.Clean();
      dlgPIDManufacture.setVisible(true);
      PIDMfg pid = (PIDMfg) dlgPIDManufacture.getSelectedObject();
      if (pid != null) {
        pid.getDataSet().getString("itemid");
        try {

          mfgpTrans.addPID(pid);
          mfgpTrans.getDataSetDetail().goToRow(curcor);
          mfgpTrans.getDataSetDetail().deleteRow();
          UIMgr.showMessageDialog(getResourcesUI("ok.importpid"), this);
        } catch (Exception ex) {
          UIMgr.showErrorDialog(getResourcesUI("ex.importpid"), ex, this, logger);
        }
      }
    } else if ( (evt.getKeyChar() == '+' ||
                 evt.getKeyChar() == '-')
               && jBdbTable2.getSelectedColumnName().equalsIgnoreCase("Satuan")) {
      String itemid = mfgpTrans.getDataSetDetail().getString("ItemID");
      if (ItemList.getInstance().isItemValid(itemid)) {
        String cols = mfgpTrans.getDataSetDetail().getLastColumnVisited();
        int kol = jBdbTable2.getSelectedColumn();
        String newunit = ItemList.getInstance().UnitScroll(itemid,
            mfgpTrans.getDataSetDetail().getString("Unit"), evt.getKeyChar());
        if (newunit != null) {
          mfgpTrans.getDataSetDetail().setString("Unit", newunit);
        }
        mfgpTrans.getDataSetDetail().setLastColumnVisited(cols);
        jBdbTable2.setColumnSelectionInterval(kol, kol);
      }
    }
  }//GEN-LAST:event_jBdbTable2KeyPressed

  private void jBdbTable2MouseClicked(MouseEvent evt) {//GEN-FIRST:event_jBdbTable2MouseClicked
  }//GEN-LAST:event_jBdbTable2MouseClicked

  /**
   * Tab changes re-run cekEditable so close and reopen visibility matches the selected tab.
   */
  private void jTabbedPane1StateChanged(ChangeEvent evt) {//GEN-FIRST:event_jTabbedPane1StateChanged
    cekEditable();
  }//GEN-LAST:event_jTabbedPane1StateChanged

  private void jBToolbar1ToolbarRefreshPerformed(JBToolbarEvent evt) {//GEN-FIRST:event_jBToolbar1ToolbarRefreshPerformed
    refresh();
  }//GEN-LAST:event_jBToolbar1ToolbarRefreshPerformed

  private void jBToolbar1ToolbarVoidPerformed(JBToolbarEvent evt) {//GEN-FIRST:event_jBToolbar1ToolbarVoidPerformed
    doVoid();
  }//GEN-LAST:event_jBToolbar1ToolbarVoidPerformed

  private void jBToolbar1ToolbarCancelPerformed(JBToolbarEvent evt) {//GEN-FIRST:event_jBToolbar1ToolbarCancelPerformed
    doCancel();
  }//GEN-LAST:event_jBToolbar1ToolbarCancelPerformed

  private void jBToolbar1ToolbarSavePerformed(JBToolbarEvent evt) {//GEN-FIRST:event_jBToolbar1ToolbarSavePerformed
    doSave();
  }//GEN-LAST:event_jBToolbar1ToolbarSavePerformed

  private void jBToolbar1ToolbarEditPerformed(JBToolbarEvent evt) {//GEN-FIRST:event_jBToolbar1ToolbarEditPerformed
    doEdit();
  }//GEN-LAST:event_jBToolbar1ToolbarEditPerformed

  private void jBToolbar1ToolbarOpenPerformed(JBToolbarEvent evt) {//GEN-FIRST:event_jBToolbar1ToolbarOpenPerformed
    doOpen();
  }//GEN-LAST:event_jBToolbar1ToolbarOpenPerformed

  /**
   * The toolbar's New action only shows the popup. The actual doNew call happens when a popup
   * entry is chosen.
   */
  private void jBToolbar1ToolbarNewPerformed(JBToolbarEvent evt) {//GEN-FIRST:event_jBToolbar1ToolbarNewPerformed
    popupNew.show(jBToolbar1.getBtnNew(),
                  jBToolbar1.getBtnNew().getX() +
                  jBToolbar1.getBtnNew().getWidth() / 2,
                  jBToolbar1.getBtnNew().getHeight());
  }//GEN-LAST:event_jBToolbar1ToolbarNewPerformed

  /**
   * On a state change: new or edit enables the panels and disables Edit; view disables the panels
   * and enables Edit only when a document number is shown. Refresh is allowed only in new or edit,
   * and save-draft is always off. Close is enabled only in edit with status "P", and reopen only
   * in edit with status "F". On an mfgitype change, the new value sets the BoM picker's type;
   * values other than MFG and DMFG leave it as it was.
   */
  public void propertyChange(PropertyChangeEvent propertyChangeEvent) {
    if (propertyChangeEvent.getPropertyName().equalsIgnoreCase("state")) {
      if (state.getState() == 1 || state.getState() == 2) {
        initPanel(true);
        jBToolbar1.setEnableEdit(false);
      }else{
        initPanel(false);
        if (jdbTextField1.getText().length() > 0) {
          jBToolbar1.setEnableEdit(true);
        }
      }
      // For example, state 2 makes the number read-only on an existing document, while states 0
      // and 1 leave it editable.
      jdbTextField1.setEditable(state.getState() != 2);
      jBToolbar1.setEnableRefresh(state.getState() == 1 ||
                                  state.getState() == 2);

      jBToolbar1.setEnableSaveDraft(
        false);
      if (mfgTrans.getDataSetMaster().getString("mfgstatus").
                                          equalsIgnoreCase("P")) {
        btnCloseMfg.setEnabled(state.getState() == 2);
      }
      else if (mfgTrans.getDataSetMaster().getString("mfgstatus").
               equalsIgnoreCase("F")) {
        btnOpenMfg.setEnabled(state.getState() == 2);
      }
    } else if ("mfgitype".equalsIgnoreCase(propertyChangeEvent.getPropertyName())) {
      String mfgitype = propertyChangeEvent.getNewValue().toString();
      if (mfgitype.equalsIgnoreCase("MFG")) {
        pikBom1.setBomType("MFG");
      } else if (mfgitype.equalsIgnoreCase("DMFG")) {
        pikBom1.setBomType("DMFG");
      }
    }
  }

  /**
   * Order matters: the header is reset and given type "S" before both detail lists are reset
   * without a work order, the products list with "P". Setting state 1 fires propertyChange, and
   * initPanel is then called again directly. Close and reopen are hidden for an unsaved document.
   * mfgno is cleared here.
   */
  public void doNew() {
    mfgno = null;
    mfgTrans.New();
    mfgTrans.setMfgType("S");
    mfgmTrans.New_WithoutWO();
    mfgpTrans.New_WithoutWO("P");
    state.setState(1);
    initPanel(true);
    btnCloseMfg.setVisible(false);
    btnOpenMfg.setVisible(false);
  }

  /**
   * Starts a normal new document, then stores the given work order number in the header.
   */
  public void doNew(String wono){
    doNew();
    mfgTrans.getDataSetMaster().setString("wono", wono);
  }

  /**
   * Replaces the hard-coded texts from initComponents with localised ones, including the two
   * bottom tab titles, by tab index 0 and 1.
   */
  private void initLang(){
    setTitle(getResourcesUI("title"));
    labelForm.setText(getResourcesUI("jLabel1.text"));
    jLabel2.setText(getResourcesUI("jLabel2.text"));
    jLabel3.setText(getResourcesUI("jLabel3.text"));
    jLabel6.setText(getResourcesUI("jLabel6.text"));
    jLabel9.setText(getResourcesUI("jLabel9.text"));
    jLabel12.setText(getResourcesUI("jLabel12.text"));
    jLabel13.setText(getResourcesUI("jLabel13.text"));
    jTabbedPane1.setTitleAt(0, getResourcesUI("tblMfgM.TabTitle"));
    jTabbedPane1.setTitleAt(1, getResourcesUI("tblMfgP.TabTitle"));
  }

  /**
   * The selected number is stored in mfgno even when it is null, so cancelling the dialog clears
   * the remembered document. The header is loaded first. The mfgm and mfgp tables are then
   * filtered by mfgno only to find the child numbers that key the two detail transactions. Opening
   * goes straight to edit state (2), and cekEditable then sets the buttons. Errors are only
   * logged, and the cursor is restored in finally.
   */
  public void doOpen() {
    DlgMfg dlgMfg = DlgMfg.getInstance();
    dlgMfg.setVisible(true);
    String retval = dlgMfg.getSelectedID();
    mfgno = retval;
    if (retval != null) {
      try {
        ScreenManager.setCursorThinking(this);
        mfgTrans.LoadID(retval);
        // BHelp.QuoteSingle wraps the number for use as a literal in the filter expression.
        mfgm.Load("mfgno="+BHelp.QuoteSingle(retval));
        mfgp.Load("mfgno=" + BHelp.QuoteSingle(retval));
        String mfgmno = mfgm.getDataSet().getString("mfgmno");
        String mfgpno = mfgp.getDataSet().getString("mfgpno");
        mfgmTrans.LoadID(mfgmno);
        mfgpTrans.LoadID(mfgpno);
        state.setState(2);
        cekEditable();
      } catch (Exception ex) {
        logger.error("", ex);
      } finally {
        ScreenManager.setCursorDefault(this);
      }
    }
  }

  /**
   * Reloads the document whose number is in the header text field, using the same sequence as
   * doOpen, and ends in edit state. Like doOpen it remembers the number in mfgno, so refresh and
   * doVoid reload this document.
   */
  public void doEdit() {
    String retval = jdbTextField1.getText();
    if (retval != null) {
      try {
        ScreenManager.setCursorThinking(this);
        mfgTrans.LoadID(retval);
        mfgm.Load("mfgno="+BHelp.QuoteSingle(retval));
        mfgp.Load("mfgno=" + BHelp.QuoteSingle(retval));
        String mfgmno = mfgm.getDataSet().getString("mfgmno");
        String mfgpno = mfgp.getDataSet().getString("mfgpno");
        mfgmTrans.LoadID(mfgmno);
        mfgpTrans.LoadID(mfgpno);
        mfgno = retval;
        state.setState(2);
        cekEditable();
      } catch (Exception ex) {
        logger.error("",ex);
      } finally {
        ScreenManager.setCursorDefault(this);
      }
    }
  }

  /**
   * Drops back to view state and forgets the opened number. No dataset is reloaded or emptied, so
   * the last loaded rows stay on screen, read-only.
   */
  public void doCancel() {
    mfgno = null;
    state.setState(0);
    initPanel(false);
    btnCloseMfg.setVisible(false);
    btnOpenMfg.setVisible(false);
  }

  public void doDelete() {
  }

  /**
   * Voids the header, empties both detail lists and switches to view state. The header is then
   * reloaded from mfgno when a number is known, otherwise it is emptied. Any exception is reported
   * with the ex.void message.
   */
  public void doVoid() {
    try {
      mfgTrans.Void();
      UIMgr.showMessageDialog(l.getMessageUI(null, "ok.void"), this);
      mfgmTrans.emptyAllRows();
      mfgpTrans.emptyAllRows();
      state.setState(0);
      if (mfgno !=null){
        mfgTrans.LoadID(mfgno);
        mfgTrans.refresh(mfgno);
      }else{
        mfgTrans.emptyAllRows();
        mfgno = null;
      }
    } catch (Exception e) {
      UIMgr.showErrorDialog(l.getMessageUI(null, "ex.void"), e, this, logger);
    }
  }

  public void doPrint() {
  }

  public void doRefresh() {
  }

  /**
   * The header is validated and saved first, so the mfgno and date it holds after saving can be
   * copied into both child masters. Quantities and data of each list are then validated before
   * either list is saved, materials before products. If any step throws, ex.save is shown and the
   * state is left unchanged. Steps that already finished, such as the header save, are not undone
   * here.
   */
  public void doSave() {
    try {
      mfgTrans.validateData();
      switchCompFlag(false);
      mfgTrans.Save();
      mfgmTrans.getDataSetMaster().setString("mfgno", mfgTrans.getDataSetMaster().getString("mfgno"));
      mfgpTrans.getDataSetMaster().setString("mfgno", mfgTrans.getDataSetMaster().getString("mfgno"));
      mfgmTrans.getDataSetMaster().setDate("mfgmdate", mfgTrans.getDataSetMaster().getDate("mfgdate"));
      mfgpTrans.getDataSetMaster().setDate("mfgpdate", mfgTrans.getDataSetMaster().getDate("mfgdate"));
      mfgmTrans.validateQty();
      mfgmTrans.validateData();
      mfgpTrans.validateQty();
      mfgpTrans.validateData();
      mfgmTrans.Save();
      mfgpTrans.Save();
      UIMgr.showMessageDialog(l.getMessageUI(null, "ok.save"), this);
      state.setState(0);
    }
    catch (Exception e) {
      UIMgr.showErrorDialog(l.getMessageUI(null, "ex.save"), e, this, logger);
    }
    finally {
      switchCompFlag(true);
    }
  }

  /**
   * All three lookups pass this class, so keys resolve against this form's resources in the UI, BL
   * and Lib bundles.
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
   * Lets outside callers set the form state directly. Because this goes through BdbState, it fires
   * propertyChange in the same way as the form's own actions.
   */
  public void setTransState(int state) {
    this.state.setState(state);
  }

  /**
   * Always throws. Only the no-argument doEdit, which reads the number field, loads a document.
   */
  public void doEdit(String transNo) {
    throw new UnsupportedOperationException("Not supported yet.");
  }
}
