/*
 * Maintains opening balances for fixed assets of the "BB" type, switching one internal frame
 * between a read-only grid of those assets and an editor bound to a single asset record. Toolbar
 * actions, grid double-clicks and the popup menu call doNew, doEdit, doSave, doVoid, doCancel and
 * doRefresh, which act on the shared FATrans and then set a BdbState value. propertyChange reacts
 * to that state by swapping the list panel and the editor panel inside one GroupLayout, so the
 * state value alone decides which view is shown. The "Hitung Depresiasi" button runs doCalcFA,
 * which passes the record's acquisition data to FACalculator and writes the depreciation results
 * back into the same record. Construction must finish building components before the layout,
 * toolbar and state listener are wired in initForm.
 */
package com.galdenix.bee.ui;

import com.galdenix.bee.bl.FA;
import com.galdenix.bee.bl.FACalculator;
import com.galdenix.bee.bl.FAList;
import com.galdenix.bee.bl.FAListInstance;
import com.galdenix.bee.bl.FATrans;
import com.galdenix.bee.ui.myswing.BTextIDField;
import com.galdenix.bee.ui.myswing.InternalFrameTrans;
import com.galdenix.bee.ui.myswing.JCboBranch;
import com.galdenix.bee.ui.myswing.JCboDepr;
import com.galdenix.bee.ui.myswing.JFormBackgroundPanel;
import com.galdenix.bee.ui.myswing.JFormLabel;
import com.galdenix.bee.ui.myswing.PikAcc;
import com.galdenix.bee.ui.myswing.PikDept;
import com.galdenix.bee.ui.myswing.PikFAGrp;
import com.galdenix.bee.ui.util.TransactionValidator;
import com.galdenix.lib.BHelp;
import com.galdenix.lib.dbswing.BdbState;
import com.galdenix.lib.dbswing.JBDatePicker;
import com.galdenix.lib.dbswing.JBToolbar;
import com.galdenix.lib.dbswing.JBToolbarEvent;
import com.galdenix.lib.dbswing.JBToolbarListener;
import com.galdenix.lib.dbswing.JBToolbarXLSListener;
import com.galdenix.lib.dbswing.JBdbTable;
import com.galdenix.lib.dx.BTrans;
import com.galdenix.lib.i18n.LocaleInstance;
import com.galdenix.lib.i18n.ResourceGetter;
import com.galdenix.lib.security.BAuthMgr;
import com.borland.dbswing.JdbTextField;
import com.borland.dx.dataset.DataSet;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Font;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.math.BigDecimal;
import java.sql.Date;

import javax.swing.BorderFactory;
import javax.swing.GroupLayout;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JMenuItem;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.JScrollPane;
import javax.swing.JTabbedPane;
import javax.swing.LayoutStyle;
import javax.swing.SwingConstants;
import javax.swing.border.TitledBorder;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Internal frame for one transaction type; it serves as its own state listener and resource
 * lookup, and the ResourceGetter methods all resolve keys against this class.
 */
public class FrmBegBalFA extends InternalFrameTrans
    implements PropertyChangeListener, ResourceGetter {

  private static final Logger logger = LoggerFactory.getLogger(FrmBegBalFA.class);

  /**
   * Object id passed both to the authorization dialog in Auth and to the toolbar, so both checks
   * apply to the same permission entry.
   */
  private static final String OBJID = "183107";

  /**
   * Screen state shared with the toolbar and observed by propertyChange: doNew sets it to 1,
   * doEdit to 2, and save, void and cancel return it to 0.
   */
  private final BdbState state = new BdbState();
  /**
   * The single asset record under edit; every editor field binds to its master data set in
   * initComponents, and getTrans hands this same object out.
   */
  private final FATrans fa = new FATrans("BB");
  /**
   * Source of the grid rows; it must be assigned before initComponents runs, because the grid
   * binds to its data set there.
   */
  private final FA faList;

  /**
   * Layout of the background panel, captured after initComponents so that propertyChange can swap
   * panels within it.
   */
  private GroupLayout gl;
  /**
   * Tracks which panel the layout currently holds; GroupLayout.replace rejects a component the
   * layout does not manage, so this reference must always match the real child.
   */
  private JPanel currentPanel;

  /**
   * When true, editing opens a separate FrmFixedAsset frame instead of switching this frame to its
   * editor; chkShow sets it.
   */
  private boolean showSplit;
  private final JPopupMenu popupMenu = new JPopupMenu();
  private final LocaleInstance l = LocaleInstance.getInstance();
  private BTextIDField bTextIDField1;
  private JCheckBox chkShow;
  private JBDatePicker jBDatePicker1;
  private JBDatePicker jBDatePicker2;
  private JBToolbar jBToolbar1;
  private JBdbTable jBdbTable1;
  private JButton jButton1;
  private JCboBranch jCboBranch1;
  private JCboDepr jCboDepr1;
  private JFormBackgroundPanel jFormBackgroundPanel1;
  private JFormLabel jFormLabel1;
  private JLabel jLabel1;
  private JLabel jLabel10;
  private JLabel jLabel11;
  private JLabel jLabel12;
  private JLabel jLabel13;
  private JLabel jLabel14;
  private JLabel jLabel15;
  private JLabel jLabel16;
  private JLabel jLabel17;
  private JLabel jLabel18;
  private JLabel jLabel19;
  private JLabel jLabel2;
  private JLabel jLabel20;
  private JLabel jLabel3;
  private JLabel jLabel4;
  private JLabel jLabel5;
  private JLabel jLabel6;
  private JLabel jLabel7;
  private JLabel jLabel8;
  private JLabel jLabel9;
  private JPanel jPanel1;
  private JPanel jPanel3;
  private JPanel jPanel4;
  private JPanel jPanel5;
  private JPanel jPanel6;
  private JScrollPane jScrollPane1;
  private JTabbedPane jTabbedPane1;
  private JdbTextField jdbTextField2;
  private JdbTextField jdbTextField3;
  private JdbTextField jdbTextField4;
  private JdbTextField jdbTextField5;
  private JdbTextField jdbTextField6;
  private PikAcc pikAcc1;
  private PikAcc pikAcc2;
  private PikAcc pikAcc3;
  private PikDept pikDept1;
  private PikFAGrp pikFAGrp1;
  private JPanel pnlEditor;
  private PnlFixedAsset pnlFixedAsset1;
  private JPanel pnlList;
  private JdbTextField txtAccumCost;
  private JdbTextField txtAccumYTd;
  private JdbTextField txtFabV;
  private JdbTextField txtFamC;

  /**
   * The list instance is fetched before init because initComponents binds the grid to it; fa is
   * already set by its field initializer at this point.
   */
  public FrmBegBalFA() {
    faList = FAListInstance.getInstance("BB");
    init();
  }

  /**
   * The order matters: components must exist before initLang relabels them and before initForm
   * reads their layout and binds state.
   */
  private void init() {
    initComponents();
    initLang();
    initForm();
    // When the authorization dialog returns no selected id, the frame is hidden right after
    // building; the setVisible override also keeps it hidden if a caller later tries to show it.
    if (!Auth()) {
      this.setVisible(false);
    }
  }

  /**
   * Every request to show the frame is checked against the authorization dialog's current
   * selection; showing is turned into hiding while no id is selected, and hiding always passes
   * through.
   */
  @Override
  public void setVisible(boolean b) {
    DlgAuth dlgAuth = DlgAuth.getInstance();
    if (b && dlgAuth.getSelectedID() == null) {
      super.setVisible(false);
    } else {
      super.setVisible(b);
    }
  }

  /**
   * Shows the authorization dialog for this frame's object id with the "ENB" code and reports
   * success when the dialog ends with a selected id.
   */
  private boolean Auth() {
    DlgAuth dlgAuth = DlgAuth.getInstance();
    dlgAuth.showAuth(OBJID, "ENB");
    return (dlgAuth.getSelectedID() != null);
  }

  /**
   * The grid is loaded before the toolbar and state are wired, so the list has data the first time
   * it is shown.
   */
  private void initForm() {
    doRefresh();
    initTable();
    pnlFixedAsset1.setFATrans(fa);
    // The cast relies on initComponents having installed a GroupLayout on the background panel.
    gl = (GroupLayout) jFormBackgroundPanel1.getLayout();
    currentPanel = pnlList;
    jBToolbar1.setObjid(OBJID);
    jBToolbar1.setAuthMgr(BAuthMgr.getDefault());
    // The toolbar shares the same state object, so its button enablement follows every state
    // change made by the do* methods.
    jBToolbar1.setState(state);
    // The listener is registered before the initial setState(BdbState.stNONE), so any change that call makes
    // passes through propertyChange and selects the list panel.
    state.addPropertyChangeListener("state", this);
    state.setState(BdbState.stNONE);
    initPopup();
    // Places the Show Split checkbox in the toolbar's expandable area; it is not laid out anywhere
    // else.
    jBToolbar1.addExpandComponent(chkShow);
  }

  /**
   * The popup has one Edit item that repeats the double-click behaviour for the grid's current
   * row.
   */
  private void initPopup() {
    JMenuItem menuItem = new JMenuItem("Edit");
    menuItem.addActionListener(new ActionListener() {
      @Override
      public void actionPerformed(ActionEvent e) {
        // In split mode a new FrmFixedAsset frame is added to the main frame and told to edit the
        // row's faid; otherwise this frame loads the asset and switches to its editor.
        if (isShowSplit()) {
          FrmFixedAsset frm = new FrmFixedAsset(1);
          ScreenManager.getMainFrame().addInternalFrame(frm);
          frm.doEdit(jBdbTable1.getDataSet().getString("faid"));
        } else {
          doEdit(jBdbTable1.getDataSet().getString("faid"));
        }
      }

    });
    popupMenu.add(menuItem);
  }

  /**
   * Hides every column and locks it against editing, then shows only id, name, acquisition date,
   * acquisition cost and economic life with fixed widths. doRefresh calls this again after each
   * load, so the settings apply to whatever the reload leaves in the data set.
   */
  private void initTable() {
    DataSet dsv = faList.getDataSet();
    for (int i = 0; i < dsv.getColumnCount(); i++) {
      dsv.getColumn(i).setEditable(false);
      dsv.getColumn(i).setVisible(0);
    }

    dsv.getColumn("faid").setWidth(10);
    dsv.getColumn("faid").setVisible(1);
    dsv.getColumn("faname").setWidth(16);
    dsv.getColumn("faname").setVisible(1);
    dsv.getColumn("acqdate").setWidth(9);
    dsv.getColumn("acqdate").setVisible(1);
    dsv.getColumn("acqcost").setWidth(10);
    dsv.getColumn("acqcost").setVisible(1);
    dsv.getColumn("eclife").setWidth(10);
    dsv.getColumn("eclife").setVisible(1);
  }

  /**
   * Computes depreciation for the record being edited and fills in the read-only result fields; a
   * failure at any step shows an error, and the record keeps whatever values it had before the
   * failing step.
   */
  private void doCalcFA() {
    try {
      // Validation runs before anything is read, so the calculator is not given incomplete
      // acquisition data.
      fa.validate_data();
      ScreenManager.setCursorThinking(this);

      // These five master fields are the calculator's only inputs; the deprid value chosen in the
      // method combo selects the depreciation method.
      Date acqDate = fa.getDataSetMaster().getDate("acqdate");
      BigDecimal acqCost = fa.getDataSetMaster().getBigDecimal("acqcost");
      BigDecimal rsdVal = fa.getDataSetMaster().getBigDecimal("rsdval");
      String faMethod = fa.getDataSetMaster().getString("deprid");
      BigDecimal economicLife = fa.getDataSetMaster().getBigDecimal("eclife");

      if (faMethod.equals("SLM")) {
        faMethod = "SLM";
      } else if (faMethod.equals("DBM")) {
        faMethod = "DBM";
      }

      // FACalculator is a shared singleton: calcDepr stores its results inside it, and the getters
      // below return what that last call produced, so they must be read right after it.
      FACalculator.getInstance().calcDepr(acqDate, acqCost, rsdVal, economicLife, faMethod);

      // Writing into the master data set updates the bound read-only fields on the Akuntansi tab:
      // last depreciation date, accumulated cost, year-to-date accumulation and monthly cost.
      fa.getDataSetMaster().setDate("lastdeprdate", FACalculator.getInstance().getDeprDate());
      fa.getDataSetMaster().setBigDecimal("accumcost", FACalculator.getInstance().getAccumTotal());
      fa.getDataSetMaster().setBigDecimal("accumytd", FACalculator.getInstance().getAccumYtd());
      fa.getDataSetMaster().setBigDecimal("famc", FACalculator.getInstance().getMonthlyCost());
    } catch (Exception ex) {
      // Unlike the other handlers, this error message is looked up with this class's own resource
      // key.
      UIMgr.showErrorDialog(getResourcesUI("ex.calcFA"), ex, logger);
      return;
    } finally {
      // Runs on success, failure and early return alike, so the busy cursor never stays on.
      ScreenManager.setCursorDefault(this);
    }
  }

  public boolean isShowSplit() {
    return showSplit;
  }

  public void setShowSplit(boolean showSplit) {
    this.showSplit = showSplit;
  }

  /**
   * Generated builder for every widget: it binds the editor fields to fa's master data set by
   * column name, binds the grid to faList's data set, connects listeners to the private handlers,
   * and puts only pnlList into the background panel's layout.
   */
  @SuppressWarnings("unchecked")
    // <editor-fold defaultstate="collapsed" desc="Generated Code">
  private void initComponents() {

    pnlEditor = new JPanel();
    jTabbedPane1 = new JTabbedPane();
    jPanel3 = new JPanel();
    jCboBranch1 = new JCboBranch();
    jLabel11 = new JLabel();
    jCboDepr1 = new JCboDepr();
    jLabel10 = new JLabel();
    jLabel9 = new JLabel();
    jLabel8 = new JLabel();
    jLabel12 = new JLabel();
    jdbTextField5 = new JdbTextField();
    jdbTextField6 = new JdbTextField();
    jLabel7 = new JLabel();
    jdbTextField4 = new JdbTextField();
    jLabel6 = new JLabel();
    jLabel5 = new JLabel();
    jdbTextField3 = new JdbTextField();
    jBDatePicker2 = new JBDatePicker();
    jLabel4 = new JLabel();
    pikFAGrp1 = new PikFAGrp();
    jLabel3 = new JLabel();
    jdbTextField2 = new JdbTextField();
    jLabel2 = new JLabel();
    bTextIDField1 = new BTextIDField();
    jLabel1 = new JLabel();
    pikDept1 = new PikDept();
    jPanel4 = new JPanel();
    jPanel5 = new JPanel();
    jLabel18 = new JLabel();
    pikAcc1 = new PikAcc();
    jLabel19 = new JLabel();
    pikAcc2 = new PikAcc();
    jLabel20 = new JLabel();
    pikAcc3 = new PikAcc();
    jPanel6 = new JPanel();
    jLabel17 = new JLabel();
    txtFamC = new JdbTextField();
    jLabel16 = new JLabel();
    txtFabV = new JdbTextField();
    jLabel15 = new JLabel();
    jBDatePicker1 = new JBDatePicker();
    jLabel14 = new JLabel();
    txtAccumYTd = new JdbTextField();
    jLabel13 = new JLabel();
    txtAccumCost = new JdbTextField();
    jPanel1 = new JPanel();
    jButton1 = new JButton();
    chkShow = new JCheckBox();
    pnlFixedAsset1 = new PnlFixedAsset();
    jFormBackgroundPanel1 = new JFormBackgroundPanel();
    pnlList = new JPanel();
    jScrollPane1 = new JScrollPane();
    jBdbTable1 = new JBdbTable();
    jFormLabel1 = new JFormLabel();
    jBToolbar1 = new JBToolbar();

    jTabbedPane1.setBackground(new Color(255, 255, 255));
    jTabbedPane1.setFont(new Font("Dialog", 1, 11));

    jCboBranch1.setColumnName("branchid");
    // The branch combo edits the branchid column of the same master record as every other editor
    // field.
    jCboBranch1.setDataSet(fa.getDataSetMaster());
    jCboBranch1.setFont(new Font("Bitstream Vera Sans", 0, 11));

    jLabel11.setFont(new Font("Bitstream Vera Sans", 0, 11));
    jLabel11.setText("Cabang:");

    jCboDepr1.setColumnName("deprid");
    jCboDepr1.setDataSet(fa.getDataSetMaster());
    // The depreciation method combo is disabled, so deprid can only come from the loaded or new
    // record, not from the user.
    jCboDepr1.setEnabled(false);
    jCboDepr1.setFont(new Font("Bitstream Vera Sans", 0, 11));

    jLabel10.setFont(new Font("Bitstream Vera Sans", 0, 11));
    jLabel10.setText("Departemen:");

    jLabel9.setFont(new Font("Bitstream Vera Sans", 0, 11));
    jLabel9.setText("Metode:");

    jLabel8.setFont(new Font("Bitstream Vera Sans", 0, 11));
    jLabel8.setText("Lokasi:");

    jLabel12.setFont(new Font("Bitstream Vera Sans", 0, 11));
    jLabel12.setText("tahun");

    jdbTextField5.setColumnName("eclife");
    jdbTextField5.setDataSet(fa.getDataSetMaster());
    jdbTextField5.setFont(new Font("Bitstream Vera Sans", 0, 11));

    jdbTextField6.setColumnName("faloc");
    jdbTextField6.setDataSet(fa.getDataSetMaster());
    jdbTextField6.setFont(new Font("Bitstream Vera Sans", 0, 11));

    jLabel7.setFont(new Font("Bitstream Vera Sans", 0, 11));
    jLabel7.setText("Umur Ekonomis:");

    jdbTextField4.setColumnName("rsdval");
    jdbTextField4.setDataSet(fa.getDataSetMaster());
    jdbTextField4.setFont(new Font("Bitstream Vera Sans", 0, 11));

    jLabel6.setFont(new Font("Bitstream Vera Sans", 0, 11));
    jLabel6.setText("Nilai Residu:");

    jLabel5.setFont(new Font("Bitstream Vera Sans", 0, 11));
    jLabel5.setText("Harga Beli:");

    jdbTextField3.setColumnName("acqcost");
    jdbTextField3.setDataSet(fa.getDataSetMaster());
    jdbTextField3.setFont(new Font("Bitstream Vera Sans", 0, 11));

    jBDatePicker2.setColumnName("acqdate");
    jBDatePicker2.setDataSet(fa.getDataSetMaster());
    jBDatePicker2.setFont(new Font("Bitstream Vera Sans", 0, 11));

    jLabel4.setFont(new Font("Bitstream Vera Sans", 0, 11));
    jLabel4.setText("Tanggal Beli:");

    pikFAGrp1.setColumnName("fagrpid");
    pikFAGrp1.setDataSet(fa.getDataSetMaster());
    pikFAGrp1.setFont(new Font("Bitstream Vera Sans", 0, 11));

    jLabel3.setFont(new Font("Bitstream Vera Sans", 0, 11));
    jLabel3.setText("Kelompok:");

    jdbTextField2.setColumnName("faname");
    jdbTextField2.setDataSet(fa.getDataSetMaster());
    jdbTextField2.setFont(new Font("Bitstream Vera Sans", 0, 11));

    jLabel2.setFont(new Font("Bitstream Vera Sans", 0, 11));
    jLabel2.setText("Nama:");

    bTextIDField1.setColumnName("faid");
    bTextIDField1.setDataSet(fa.getDataSetMaster());
    bTextIDField1.setFont(new Font("Bitstream Vera Sans", 0, 11));

    jLabel1.setFont(new Font("Bitstream Vera Sans", 0, 11));
    jLabel1.setText("Kode:");

    // The department picker gets no font, unlike the fields around it, so it uses the component's
    // default.
    pikDept1.setColumnName("deptid");
    pikDept1.setDataSet(fa.getDataSetMaster());

    GroupLayout jPanel3Layout = new GroupLayout(jPanel3);
    jPanel3.setLayout(jPanel3Layout);
    jPanel3Layout.setHorizontalGroup(
            jPanel3Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(jPanel3Layout.createSequentialGroup()
            .addContainerGap()
            .addGroup(jPanel3Layout.createParallelGroup(GroupLayout.Alignment.TRAILING)
            .addComponent(jLabel11)
            .addComponent(jLabel10)
            .addComponent(jLabel9)
            .addComponent(jLabel8)
            .addComponent(jLabel7)
            .addComponent(jLabel6)
            .addComponent(jLabel5)
            .addComponent(jLabel4)
            .addComponent(jLabel3)
            .addComponent(jLabel2)
            .addComponent(jLabel1))
            .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
            .addGroup(jPanel3Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addComponent(bTextIDField1, GroupLayout.PREFERRED_SIZE, 129, GroupLayout.PREFERRED_SIZE)
            .addComponent(jBDatePicker2, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
            .addGroup(jPanel3Layout.createSequentialGroup()
            .addComponent(jdbTextField5, GroupLayout.PREFERRED_SIZE, 84, GroupLayout.PREFERRED_SIZE)
            .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
            .addComponent(jLabel12))
            .addComponent(pikFAGrp1, GroupLayout.PREFERRED_SIZE, 373, GroupLayout.PREFERRED_SIZE)
            .addComponent(jdbTextField2, GroupLayout.PREFERRED_SIZE, 292, GroupLayout.PREFERRED_SIZE)
            .addComponent(jdbTextField6, GroupLayout.PREFERRED_SIZE, 293, GroupLayout.PREFERRED_SIZE)
            .addGroup(jPanel3Layout.createParallelGroup(GroupLayout.Alignment.TRAILING, false)
            .addComponent(jCboBranch1, GroupLayout.Alignment.LEADING, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
            .addComponent(jCboDepr1, GroupLayout.Alignment.LEADING, GroupLayout.DEFAULT_SIZE, 199, Short.MAX_VALUE))
            .addGroup(jPanel3Layout.createParallelGroup(GroupLayout.Alignment.TRAILING, false)
            .addComponent(jdbTextField4, GroupLayout.Alignment.LEADING, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
            .addComponent(jdbTextField3, GroupLayout.Alignment.LEADING, GroupLayout.DEFAULT_SIZE, 181, Short.MAX_VALUE))
            .addComponent(pikDept1, GroupLayout.PREFERRED_SIZE, 257, GroupLayout.PREFERRED_SIZE))
            .addContainerGap(25, Short.MAX_VALUE))
    );
    jPanel3Layout.setVerticalGroup(
            jPanel3Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(jPanel3Layout.createSequentialGroup()
            .addContainerGap()
            .addGroup(jPanel3Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addComponent(jLabel1)
            .addComponent(bTextIDField1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
            .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
            .addGroup(jPanel3Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addComponent(jLabel2)
            .addComponent(jdbTextField2, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
            .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
            .addGroup(jPanel3Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addComponent(jLabel3)
            .addComponent(pikFAGrp1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
            .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
            .addGroup(jPanel3Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addComponent(jBDatePicker2, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
            .addComponent(jLabel4))
            .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
            .addGroup(jPanel3Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addComponent(jLabel5)
            .addComponent(jdbTextField3, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
            .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
            .addGroup(jPanel3Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addComponent(jLabel6)
            .addComponent(jdbTextField4, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
            .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
            .addGroup(jPanel3Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addComponent(jdbTextField5, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
            .addComponent(jLabel12)
            .addComponent(jLabel7))
            .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
            .addGroup(jPanel3Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addComponent(jLabel8)
            .addComponent(jdbTextField6, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
            .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
            .addGroup(jPanel3Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addComponent(jCboDepr1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
            .addComponent(jLabel9))
            .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
            .addGroup(jPanel3Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addComponent(jLabel10)
            .addComponent(pikDept1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
            .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
            .addGroup(jPanel3Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addComponent(jCboBranch1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
            .addComponent(jLabel11))
            .addContainerGap(44, Short.MAX_VALUE))
    );

    // The first tab holds the asset specification; propertyChange selects index 0 each time the
    // editor opens, so it always opens on this tab.
    jTabbedPane1.addTab("Spesifikasi", jPanel3);

    jPanel5.setBorder(BorderFactory.createTitledBorder(null, "Kode Akun", TitledBorder.DEFAULT_JUSTIFICATION, TitledBorder.DEFAULT_POSITION, new Font("Dialog", 1, 11)));

    jLabel18.setFont(new Font("Bitstream Vera Sans", 0, 11));
    jLabel18.setText("Akun Harta:");

    pikAcc1.setColumnName("accasset");
    pikAcc1.setDataSet(fa.getDataSetMaster());
    // All three account pickers are disabled, so accasset, accaccum and acccost only display the
    // record's accounts and are not changed from this form.
    pikAcc1.setEnabled(false);

    jLabel19.setFont(new Font("Bitstream Vera Sans", 0, 11));
    jLabel19.setText("Akun Akumulasi:");

    pikAcc2.setColumnName("accaccum");
    pikAcc2.setDataSet(fa.getDataSetMaster());
    pikAcc2.setEnabled(false);

    jLabel20.setFont(new Font("Bitstream Vera Sans", 0, 11));
    jLabel20.setHorizontalAlignment(SwingConstants.RIGHT);
    jLabel20.setText("Akun Depresiasi:");

    pikAcc3.setColumnName("acccost");
    pikAcc3.setDataSet(fa.getDataSetMaster());
    pikAcc3.setEnabled(false);

    GroupLayout jPanel5Layout = new GroupLayout(jPanel5);
    jPanel5.setLayout(jPanel5Layout);
    jPanel5Layout.setHorizontalGroup(
            jPanel5Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(jPanel5Layout.createSequentialGroup()
            .addContainerGap()
            .addGroup(jPanel5Layout.createParallelGroup(GroupLayout.Alignment.TRAILING, false)
            .addComponent(jLabel19)
            .addComponent(jLabel18)
            .addComponent(jLabel20, GroupLayout.PREFERRED_SIZE, 119, GroupLayout.PREFERRED_SIZE))
            .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
            .addGroup(jPanel5Layout.createParallelGroup(GroupLayout.Alignment.LEADING, false)
            .addComponent(pikAcc3, 0, 0, Short.MAX_VALUE)
            .addComponent(pikAcc2, 0, 0, Short.MAX_VALUE)
            .addComponent(pikAcc1, GroupLayout.PREFERRED_SIZE, 338, GroupLayout.PREFERRED_SIZE))
            .addGap(25, 25, 25))
    );
    jPanel5Layout.setVerticalGroup(
            jPanel5Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(jPanel5Layout.createSequentialGroup()
            .addContainerGap()
            .addGroup(jPanel5Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addComponent(jLabel18)
            .addComponent(pikAcc1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
            .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
            .addGroup(jPanel5Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addComponent(jLabel19)
            .addComponent(pikAcc2, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
            .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
            .addGroup(jPanel5Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addComponent(jLabel20)
            .addComponent(pikAcc3, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
            .addContainerGap(44, Short.MAX_VALUE))
    );

    jPanel6.setBorder(BorderFactory.createTitledBorder(null, "Detail Depresiasi", TitledBorder.DEFAULT_JUSTIFICATION, TitledBorder.DEFAULT_POSITION, new Font("Dialog", 1, 11)));

    jLabel17.setFont(new Font("Bitstream Vera Sans", 0, 11));
    jLabel17.setText("Beban Per Bulan:");

    // The result fields are not editable; they are filled by doCalcFA or by the loaded record.
    txtFamC.setEditable(false);
    txtFamC.setColumnName("famc");
    txtFamC.setDataSet(fa.getDataSetMaster());

    jLabel16.setFont(new Font("Bitstream Vera Sans", 0, 11));
    jLabel16.setText("Nilai Buku:");

    txtFabV.setEditable(false);
    txtFabV.setColumnName("fabv");
    txtFabV.setDataSet(fa.getDataSetMaster());

    jLabel15.setFont(new Font("Bitstream Vera Sans", 0, 11));
    jLabel15.setText("Terhitung Tanggal:");

    jBDatePicker1.setColumnName("lastdeprdate");
    jBDatePicker1.setDataSet(fa.getDataSetMaster());
    // The last depreciation date picker is disabled for the same reason: doCalcFA writes the
    // lastdeprdate column.
    jBDatePicker1.setEnabled(false);
    jBDatePicker1.setFont(new Font("Bitstream Vera Sans", 0, 11));

    jLabel14.setFont(new Font("Bitstream Vera Sans", 0, 11));
    jLabel14.setText("Beban Per Tahun Ini:");

    txtAccumYTd.setEditable(false);
    txtAccumYTd.setColumnName("accumytd");
    txtAccumYTd.setDataSet(fa.getDataSetMaster());

    jLabel13.setFont(new Font("Bitstream Vera Sans", 0, 11));
    jLabel13.setText("Akumulasi Beban:");

    txtAccumCost.setEditable(false);
    txtAccumCost.setColumnName("accumcost");
    txtAccumCost.setDataSet(fa.getDataSetMaster());

    jPanel1.setLayout(new BorderLayout());

    // The HTML label wraps the caption onto two centred lines; the button runs doCalcFA.
    jButton1.setText("<html>\n<center>\nHitung\n<br>\nDepresiasi\n</center>\n</html>");
    jButton1.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent evt) {
        jButton1ActionPerformed(evt);
      }
    });
    jPanel1.add(jButton1, java.awt.BorderLayout.CENTER);

    GroupLayout jPanel6Layout = new GroupLayout(jPanel6);
    jPanel6.setLayout(jPanel6Layout);
    jPanel6Layout.setHorizontalGroup(
            jPanel6Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(jPanel6Layout.createSequentialGroup()
            .addContainerGap()
            .addGroup(jPanel6Layout.createParallelGroup(GroupLayout.Alignment.TRAILING)
            .addComponent(jLabel17)
            .addComponent(jLabel16)
            .addComponent(jLabel15)
            .addComponent(jLabel14)
            .addComponent(jLabel13))
            .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
            .addGroup(jPanel6Layout.createParallelGroup(GroupLayout.Alignment.LEADING, false)
            .addComponent(txtFamC, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
            .addComponent(txtFabV, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
            .addComponent(txtAccumYTd, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
            .addComponent(jBDatePicker1, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
            .addComponent(txtAccumCost, GroupLayout.DEFAULT_SIZE, 171, Short.MAX_VALUE))
            .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED, 80, Short.MAX_VALUE)
            .addComponent(jPanel1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
            .addContainerGap())
    );
    jPanel6Layout.setVerticalGroup(
            jPanel6Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(jPanel6Layout.createSequentialGroup()
            .addContainerGap()
            .addGroup(jPanel6Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addComponent(jPanel1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
            .addGroup(jPanel6Layout.createSequentialGroup()
            .addGroup(jPanel6Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addComponent(jLabel13)
            .addComponent(txtAccumCost, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
            .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
            .addGroup(jPanel6Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addComponent(txtAccumYTd, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
            .addComponent(jLabel14))
            .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
            .addGroup(jPanel6Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addComponent(jLabel15)
            .addComponent(jBDatePicker1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
            .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
            .addGroup(jPanel6Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addComponent(txtFabV, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
            .addComponent(jLabel16))
            .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
            .addGroup(jPanel6Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addComponent(txtFamC, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
            .addComponent(jLabel17))))
            .addContainerGap())
    );

    GroupLayout jPanel4Layout = new GroupLayout(jPanel4);
    jPanel4.setLayout(jPanel4Layout);
    jPanel4Layout.setHorizontalGroup(
            jPanel4Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addComponent(jPanel6, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
            .addComponent(jPanel5, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
    );
    jPanel4Layout.setVerticalGroup(
            jPanel4Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(jPanel4Layout.createSequentialGroup()
            .addComponent(jPanel6, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
            .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
            .addComponent(jPanel5, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
    );

    jTabbedPane1.addTab("Akuntansi", jPanel4);

    GroupLayout pnlEditorLayout = new GroupLayout(pnlEditor);
    pnlEditor.setLayout(pnlEditorLayout);
    pnlEditorLayout.setHorizontalGroup(
            pnlEditorLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addComponent(jTabbedPane1, GroupLayout.DEFAULT_SIZE, 521, Short.MAX_VALUE)
    );
    pnlEditorLayout.setVerticalGroup(
            pnlEditorLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addComponent(jTabbedPane1, GroupLayout.DEFAULT_SIZE, 348, Short.MAX_VALUE)
    );

    // Toggling this checkbox only changes showSplit, which decides how later edits open; it does
    // not affect an edit already open.
    chkShow.setText("Show Split");
    chkShow.setToolTipText("Menampilkan editor sebagai frame mandiri");
    chkShow.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));
    chkShow.setMargin(new Insets(0, 0, 0, 0));
    chkShow.addItemListener(new ItemListener() {
      public void itemStateChanged(ItemEvent evt) {
        chkShowItemStateChanged(evt);
      }
    });

    setClosable(true);
    setIconifiable(true);
    setMaximizable(true);
    setResizable(true);
    // This title and the banner text below are placeholders that initLang replaces with localized
    // text right after construction.
    setTitle("Saldo Awal Harta Tetap | Master");

    pnlList.setOpaque(false);
    jBdbTable1.setDataSet(faList.getDataSet());
    // The grid's built-in popup is turned off so the right-click handler can show this frame's own
    // Edit menu.
    jBdbTable1.setPopupMenuEnabled(false);
    jBdbTable1.addMouseListener(new MouseAdapter() {
      public void mouseClicked(MouseEvent evt) {
        jBdbTable1MouseClicked(evt);
      }
    });
    jScrollPane1.setViewportView(jBdbTable1);

    GroupLayout pnlListLayout = new GroupLayout(pnlList);
    pnlList.setLayout(pnlListLayout);
    pnlListLayout.setHorizontalGroup(
            pnlListLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addComponent(jScrollPane1, GroupLayout.DEFAULT_SIZE, 616, Short.MAX_VALUE)
    );
    pnlListLayout.setVerticalGroup(
            pnlListLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addComponent(jScrollPane1, GroupLayout.DEFAULT_SIZE, 430, Short.MAX_VALUE)
    );

    GroupLayout jFormBackgroundPanel1Layout = new GroupLayout(jFormBackgroundPanel1);
    jFormBackgroundPanel1.setLayout(jFormBackgroundPanel1Layout);
    // Only pnlList is put into the background panel here; propertyChange later swaps it with
    // pnlFixedAsset1 through gl.replace.
    jFormBackgroundPanel1Layout.setHorizontalGroup(
            jFormBackgroundPanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(jFormBackgroundPanel1Layout.createSequentialGroup()
            .addContainerGap()
            .addComponent(pnlList, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
            .addContainerGap())
    );
    jFormBackgroundPanel1Layout.setVerticalGroup(
            jFormBackgroundPanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(jFormBackgroundPanel1Layout.createSequentialGroup()
            .addContainerGap()
            .addComponent(pnlList, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
            .addContainerGap())
    );

    jFormLabel1.setText("SALDO AWAL HARTA TETAP");

    // Delete, open and print stay disabled, matching the empty doDelete, doOpen and doPrint; XLS
    // is enabled and opens the spreadsheet import frame.
    jBToolbar1.setEnableDelete(false);
    jBToolbar1.setEnableOpen(false);
    jBToolbar1.setEnablePrint(false);
    jBToolbar1.setEnableXLS(true);
    jBToolbar1.addJBToolbarXLSListener(new JBToolbarXLSListener() {
      public void toolbarXLSPerformed(JBToolbarEvent evt) {
        jBToolbar1ToolbarXLSPerformed(evt);
      }
    });
    // Open, edit, delete and print events are ignored here; edits begin only from the grid or its
    // popup menu.
    jBToolbar1.addJBToolbarListener(new JBToolbarListener() {
      public void toolbarNewPerformed(JBToolbarEvent evt) {
        jBToolbar1ToolbarNewPerformed(evt);
      }
      public void toolbarOpenPerformed(JBToolbarEvent evt) {
      }
      public void toolbarEditPerformed(JBToolbarEvent evt) {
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

    GroupLayout layout = new GroupLayout(getContentPane());
    getContentPane().setLayout(layout);
    layout.setHorizontalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addComponent(jBToolbar1, GroupLayout.DEFAULT_SIZE, 666, Short.MAX_VALUE)
            .addGroup(layout.createSequentialGroup()
            .addContainerGap()
            .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(GroupLayout.Alignment.TRAILING, layout.createSequentialGroup()
            .addGap(0, 456, Short.MAX_VALUE)
            .addComponent(jFormLabel1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
            .addComponent(jFormBackgroundPanel1, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
            .addContainerGap())
    );
    layout.setVerticalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
            .addComponent(jBToolbar1, GroupLayout.PREFERRED_SIZE, 25, GroupLayout.PREFERRED_SIZE)
            .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
            .addComponent(jFormLabel1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
            .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
            .addComponent(jFormBackgroundPanel1, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
            .addContainerGap())
    );

    // Sizes the frame to the preferred sizes computed by the layouts above.
    pack();
  }// </editor-fold>

  /**
   * Opens a separate FrmBegBalFAXLS frame in the main window and leaves this frame's state
   * unchanged.
   */
  private void jBToolbar1ToolbarXLSPerformed(JBToolbarEvent evt) {
    ScreenManager.getMainFrame().addInternalFrame(new FrmBegBalFAXLS());
  }

  private void chkShowItemStateChanged(ItemEvent evt) {
    setShowSplit(chkShow.isSelected());
  }

  /**
   * A left double-click edits the grid's current row, in place or in a split frame depending on
   * showSplit; a right click shows the Edit popup at the pointer. Any other click does nothing.
   */
  private void jBdbTable1MouseClicked(MouseEvent evt) {
    if (evt.getButton() == MouseEvent.BUTTON1 && evt.getClickCount() == 2) {
      if (isShowSplit()) {
        FrmFixedAsset frm = new FrmFixedAsset(1);
        ScreenManager.getMainFrame().addInternalFrame(frm);
        frm.doEdit(jBdbTable1.getDataSet().getString("faid"));
      } else {
        doEdit(jBdbTable1.getDataSet().getString("faid"));
      }

    } else if (evt.getButton() == MouseEvent.BUTTON3) {
      popupMenu.show(jBdbTable1, evt.getX(), evt.getY());
    }
  }

  private void jButton1ActionPerformed(ActionEvent evt) {
    doCalcFA();
  }

  private void jBToolbar1ToolbarRefreshPerformed(JBToolbarEvent evt) {
    doRefresh();
  }

  private void jBToolbar1ToolbarVoidPerformed(JBToolbarEvent evt) {
    doVoid();
  }

  private void jBToolbar1ToolbarCancelPerformed(JBToolbarEvent evt) {
    doCancel();
  }

  private void jBToolbar1ToolbarSavePerformed(JBToolbarEvent evt) {
    doSave();
  }

  private void jBToolbar1ToolbarNewPerformed(JBToolbarEvent evt) {
    doNew();
  }

  /**
   * Starts a new record in fa and switches to state 1, which shows the editor and disables
   * Refresh; if New fails, the state stays as it was.
   */
  @Override
  public void doNew() {
    try {
      ScreenManager.setCursorThinking(this);

      fa.New();
      state.setState(BdbState.stNEW);
    } catch (Exception ex) {
      UIMgr.showErrorDialog(l.getMessageUI(null, "ex.new"), ex, logger);
      return;
    } finally {
      ScreenManager.setCursorDefault(this);
    }
  }

  @Override
  public void doOpen() {
  }

  /**
   * Saves the record and goes back to the list. If the date check fails, the method returns early
   * and the finally block still restores the cursor.
   */
  @Override
  public void doSave() {
    try {
      ScreenManager.setCursorThinking(this);
      // TransactionValidator checks the acquisition date; when it rejects the date, the editor
      // stays open and nothing is validated or saved.
      if (!TransactionValidator.validateDate(fa.getDataSetMaster(),
          "acqdate")) {
        return;
      }
      // validate_data runs before Save, so an invalid record raises an exception, the error dialog
      // appears, and the state stays at 1 or 2 with the editor open.
      fa.validate_data();
      fa.Save();
      UIMgr.showMessageDialog(l.getMessageUI(null, "ok.save"), this);
      // The state returns to 0 only after Save succeeds and the confirmation is shown, which
      // switches the view back to the list.
      state.setState(BdbState.stNONE);
      // Reloads the shared FAList used for asset lookups, then the grid through doRefresh, so the
      // saved record shows in the list and initTable is re-applied.
      FAList.getInstance().Load();
      doRefresh();
    } catch (Exception e) {
      UIMgr.showErrorDialog(l.getMessageUI(null, "ex.save"), e, logger);
      return;
    } finally {
      ScreenManager.setCursorDefault(this);
    }
  }

  /**
   * Voids the loaded record, confirms, returns to the list and reloads it through doRefresh; on
   * failure the editor stays open.
   */
  @Override
  public void doVoid() {
    try {
      ScreenManager.setCursorThinking(this);
      fa.Void();
      UIMgr.showMessageDialog(l.getMessageUI(null, "ok.void"), this);
      state.setState(BdbState.stNONE);
      doRefresh();
    } catch (Exception e) {
      UIMgr.showErrorDialog(l.getMessageUI(null, "ex.void"), e, logger);
      return;
    } finally {
      ScreenManager.setCursorDefault(this);
    }
  }

  /**
   * Discards unsaved changes in the master data set and returns to the list; the grid is not
   * reloaded, because nothing was written.
   */
  @Override
  public void doCancel() {
    try {
      ScreenManager.setCursorThinking(this);
      fa.getDataSetMaster().cancel();
      state.setState(BdbState.stNONE);
    } catch (Exception ex) {
      UIMgr.showErrorDialog(l.getMessageUI(null, "ex.cancel"), ex, logger);
      return;
    } finally {
      ScreenManager.setCursorDefault(this);
    }
  }

  /**
   * Loads the asset with the given id into fa and switches to state 2, which shows the editor with
   * Refresh still enabled. If LoadID throws, the state does not change and the list stays visible.
   */
  @Override
  public void doEdit(String faid) {
    try {
      ScreenManager.setCursorThinking(this);

      fa.LoadID(faid);
      state.setState(BdbState.stEDIT);
    } catch (Exception ex) {
      UIMgr.showErrorDialog(l.getMessageUI(null, "ex.edit"), ex, logger);
      return;
    } finally {
      ScreenManager.setCursorDefault(this);
    }
  }

  /**
   * Uses whatever id currently sits in the id field as the key to load.
   */
  @Override
  public void doEdit() {
    doEdit(bTextIDField1.getText());
  }

  @Override
  public void doDelete() {
  }

  @Override
  public void doPrint() {
  }

  /**
   * Reloads the grid with only the "BB" rows. For example, the filter is built as faitype=
   * followed by BB quoted by BHelp.QuoteSingle, and initTable then restores the visible columns.
   */
  @Override
  public void doRefresh() {
    try {
      ScreenManager.setCursorThinking(this);
      faList.Load(String.format("faitype=%s", BHelp.QuoteSingle("BB")));
      initTable();
    } catch (Exception ex) {
      UIMgr.showErrorDialog(l.getMessageUI(null, "ex.refresh"), ex, logger);
      return;
    } finally {
      ScreenManager.setCursorDefault(this);
    }
  }

  /**
   * Swaps the content panel whenever the BdbState "state" property changes; the name is compared
   * without regard to case.
   */
  @Override
  public void propertyChange(PropertyChangeEvent evt) {
    if (evt.getPropertyName().equalsIgnoreCase("state")) {
      // states 1 and 2 show the editor, any other state shows the list
      if (state.getState() == BdbState.stNEW
          || state.getState() == BdbState.stEDIT) {
        // The guard keeps gl.replace from running when the editor is already shown, since the list
        // panel would no longer be in the layout at that point.
        if (!currentPanel.equals(pnlFixedAsset1)) {
          gl.replace(currentPanel, pnlFixedAsset1);
          currentPanel = pnlFixedAsset1;
          jTabbedPane1.setSelectedIndex(0);
        }
      } else {
        // Only swaps back when the editor is showing, for the same reason.
        if (!currentPanel.equals(pnlList)) {
          gl.replace(currentPanel, pnlList);
          currentPanel = pnlList;
        }
      }
      // Refresh is disabled only for a new record (state 1); while editing an existing record
      // (state 2) or viewing the list it stays enabled.
      jBToolbar1.setEnableRefresh(state.getState() != BdbState.stNEW);
    }
  }

  /**
   * Replaces only the frame title and the banner label with localized text; the field labels keep
   * their text from initComponents.
   */
  private void initLang() {
    this.setTitle(getResourcesUI("title"));
    jFormLabel1.setText(getResourcesUI("jFormLabel1.text"));
  }

  /**
   * All three resource lookups use this class as the key scope in the shared LocaleInstance.
   */
  @Override
  public String getResourcesUI(String key) {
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
   * Set transaction state
   *
   * @param state of the transaction
   */
  @Override
  public void setTransState(int state) {
    // Setting the state here fires propertyChange, so outside callers also switch the panel and
    // the toolbar enablement.
    this.state.setState(state);
  }

  /**
   * Get transaction object
   *
   * @return {@code BTrans} transaction object
   */
  @Override
  public BTrans getTrans() {
    // Returns the same FATrans that the editor fields and pnlFixedAsset1 are bound to, so changes
    // a caller makes through it show in this form.
    return fa;

  }

}
