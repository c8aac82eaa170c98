/*
 * Maintains one EDC record at a time in three linked datasets: the header in edc, one surcharge
 * row per card type in edcSurc, and the branch links in edcBranch. Text fields and combos write
 * straight into the edc dataset, and the grids show edcSurc and edcBranch. Toolbar events go to
 * doNew, doOpen, doEdit, doSave, doCancel and doDelete, which clear, load or save all three
 * datasets and then set the shared BdbState. propertyChange reacts to that state by enabling the
 * panels for states 1 and 2 and disabling them otherwise. The inner adapter keeps the rate columns
 * in percent form and renumbers surcharge rows when edcSurc changes.
 */
package com.galdenix.bee.ui;

import com.galdenix.bee.bl.CCType;
import com.galdenix.bee.bl.Defa;
import com.galdenix.bee.bl.Edc;
import com.galdenix.bee.bl.EdcBranch;
import com.galdenix.bee.bl.EdcSurc;
import com.galdenix.bee.ui.myswing.BtnBukaPReq;
import com.galdenix.bee.ui.myswing.InternalFrameTrans;
import com.galdenix.bee.ui.myswing.JCboBranch;
import com.galdenix.bee.ui.myswing.JCboCCType;
import com.galdenix.bee.ui.myswing.JCboCashBank;
import com.galdenix.bee.ui.myswing.JCboEdcType;
import com.galdenix.bee.ui.myswing.JTabBdbTextArea;
import com.galdenix.bee.ui.myswing.SPikAcc;
import com.galdenix.lib.BHelp;
import com.galdenix.lib.BUtil;
import com.galdenix.lib.dbswing.BCellEditor;
import com.galdenix.lib.dbswing.BdbState;
import com.galdenix.lib.dbswing.JBToolbar;
import com.galdenix.lib.dbswing.JBToolbarEvent;
import com.galdenix.lib.dbswing.JBToolbarListener;
import com.galdenix.lib.dbswing.JBToolbarXLSListener;
import com.galdenix.lib.dbswing.JBdbTable;
import com.galdenix.lib.dx.BDM;
import com.galdenix.lib.dx.BTrans;
import com.galdenix.lib.dx.FTransNoGet;
import com.galdenix.lib.dx.provider.BTableProvider;
import com.galdenix.lib.i18n.LocaleInstance;
import com.galdenix.lib.i18n.ResourceGetter;
import com.galdenix.lib.security.BAuthMgr;
import com.borland.dbswing.JdbTable;
import com.borland.dbswing.JdbTextField;
import com.borland.dx.dataset.DataChangeEvent;
import com.borland.dx.dataset.DataChangeListener;
import com.borland.dx.dataset.DataRow;
import com.borland.dx.dataset.DataSet;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

import javax.swing.BorderFactory;
import javax.swing.GroupLayout;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTabbedPane;
import javax.swing.LayoutStyle;
import javax.swing.SwingConstants;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class FrmEdcMaster extends InternalFrameTrans
    implements ResourceGetter, PropertyChangeListener { 

  private static final Logger logger = LoggerFactory.getLogger(FrmEdcMaster.class);
  /**
   * Every message on this frame is looked up through this locale instance, by key, for this class.
   */
  private final LocaleInstance l = LocaleInstance.getInstance();
  /**
   * Header table holding the single record being edited; the text fields, bank combo, type combo
   * and note area are bound to its dataset in initComponents.
   */
  private final Edc edc = (Edc) BTableProvider.createTable(Edc.class);
  /**
   * Surcharge rows keyed by edcsurcno, one per card type, each with mdrexp and surcexp rates
   * written as percent strings and an account for each rate.
   */
  private final EdcSurc edcSurc = (EdcSurc) BTableProvider.createTable(EdcSurc.class);
  /**
   * Shared form state: the code sets 0 when idle, 1 after doNew and 2 after doOpen or doEdit, and
   * this frame listens to it through propertyChange.
   */
  private final BdbState state = new BdbState();
  /**
   * Passed to the toolbar in init together with the default BAuthMgr.
   */
  private static final String OBJID = "140202";
  /**
   * One adapter instance serves as both the property listener and the data change listener on
   * edcSurc, so it is registered in init rather than here.
   */
  private EdcSurcdapter edcSurcAdapter = new EdcSurcdapter();
  /**
   * Branch links for the current record; each row holds edcid and branchid and is added or removed
   * only through the + and - buttons.
   */
  private final EdcBranch edcBranch = (EdcBranch) BTableProvider.createTable(EdcBranch.class);
  private BtnBukaPReq btnAddSingle;
  private JButton btnBPTypeAdd;
  private JButton btnBPTypeDel;
  private JBToolbar jBToolbar1;
  private JBdbTable jBdbTable4;
  private JCboCashBank jCboBank1;
  private JCboBranch jCboBranch1;
  private JCboCCType jCboCCType1;
  private JCboEdcType jCboEdcType1;
  private JLabel jLabel14;
  private JLabel jLabel3;
  private JLabel jLabel4;
  private JLabel jLabel5;
  private JLabel jLabel6;
  private JLabel jLabel7;
  private JLabel jLabel8;
  private JLabel jLabel9;
  private JPanel jPanel17;
  private JPanel jPanel4;
  private JScrollPane jScrollPane1;
  private JScrollPane jScrollPane6;
  private JScrollPane jScrollPane7;
  private JTabBdbTextArea jTabBdbTextArea1;
  private JTabbedPane jTabbedPane1;
  private JdbTable jdbTable1;
  private JdbTextField jdbTextField1;
  private JPanel tabRekap;
  private JdbTextField txtItemDesc2;

  /**
   * Creates new form FrmEdcMaster
   */
  public FrmEdcMaster() {
    // All setup runs from the constructor, so the frame is fully wired as soon as it is created.
    initialize();
  }

  private void initialize() {
    init();
  }

  /**
   * The order matters: initComponents creates every component, including the toolbar and jLabel9,
   * so nothing below it may run earlier. initPanel(false) is called explicitly after setState(BdbState.stNONE),
   * so the panels start disabled even if setting the state raises no event.
   */
  protected void init() {

    initComponents();
    // initComponents sets only the text and alignment of this label, so its font is applied here.
    jLabel9.setFont(new Font("Bitstream Vera Sans", Font.PLAIN, 11));
    initLang();
    jBToolbar1.setState(state);
    jBToolbar1.setEnableVoid(false);
    jBToolbar1.setObjid(OBJID);
    jBToolbar1.setAuthMgr(BAuthMgr.getDefault());
    // The listener is registered before setState(BdbState.stNONE) so that the first state change already passes
    // through propertyChange.
    state.addPropertyChangeListener("state", this);
    // Both rate columns are watched so that a value typed without a percent sign is rewritten
    // before validation sees it.
    edcSurc.addPropertyChangeListener("surcexp", edcSurcAdapter);
    edcSurc.addPropertyChangeListener("mdrexp", edcSurcAdapter);
    edcSurc.getDataSet().addDataChangeListener(edcSurcAdapter);
    state.setState(BdbState.stNONE);
    initPanel(false);
    // Column settings are applied once the grids are bound to the datasets, so they affect the
    // displayed columns.
    initTable();

  }

  /**
   * The key columns edcsurcno, edcid and cctype are filled by code in addCC, doSave and
   * renumberEdcSurcNo, so their visibility is set here. cctypedesc is read-only because it is
   * copied from CCType when a row is added. Both account columns get an SPikAcc picker as their
   * cell editor.
   */
  protected void initTable() {
    edcSurc.getDataSet().getColumn("edcsurcno").setVisible(0);
    edcSurc.getDataSet().getColumn("edcid").setVisible(0);
    edcSurc.getDataSet().getColumn("cctype").setVisible(0);
    edcSurc.getDataSet().getColumn("cctypedesc").setEditable(false);
    edcSurc.getDataSet().getColumn("cctypedesc").setWidth(12);
    edcSurc.getDataSet().getColumn("mdrexp").setWidth(12);
    edcSurc.getDataSet().getColumn("surcexp").setWidth(12);
    edcSurc.getDataSet().getColumn("mdraccno").setWidth(12);
    edcSurc.getDataSet().getColumn("mdraccno").setItemEditor(
        new BCellEditor(new SPikAcc()));
    edcSurc.getDataSet().getColumn("surcaccno").setWidth(12);
    edcSurc.getDataSet().getColumn("surcaccno").setItemEditor(
        new BCellEditor(new SPikAcc()));

    // edcid and branchid on branch rows are also written by code when a branch is added, so their
    // visibility is set here as well.
    edcBranch.getDataSet().getColumn("branchid").setVisible(0);
    edcBranch.getDataSet().getColumn("edcid").setVisible(0);

  }

  private void initLang() {
  }

  /**
   * Enables or disables the tab pane and the header panel together, so the grids and the header
   * fields are always editable at the same time.
   */
  private void initPanel(boolean enabled) {
    BUtil.setEnabledJTabbedPane(jTabbedPane1, enabled);
    BUtil.setEnabledPanel(jPanel4, enabled);
  }

  /**
   * Builds a detached DataRow for the selected card type and adds it only when no row with that
   * type exists yet. A duplicate is dropped without a message, while an empty selection shows an
   * error. The number is the header id plus the next position: with edcid "AUTO" and two rows it
   * becomes "AUTO-3". Both rates start at "0%" and the accounts come from the Defa keys MDR and
   * SURCHARGE.
   */
  private void addCC() {
    if (jCboCCType1.getKeyValue() != null && !jCboCCType1.getKeyValue().equals("")) {
      DataRow row = new DataRow(edcSurc.getDataSet());
      row.setString("edcid", edc.getString("edcid"));
      row.setString("edcsurcno", edc.getString("edcid") + "-" + (1 + edcSurc.getRowCount()));
      row.setString("cctype", jCboCCType1.getKeyValue());
      // The description is copied at add time; it is not refreshed if the CCType data changes
      // later.
      row.setString("cctypedesc", CCType.getInstance().getCCTypeDesc(jCboCCType1.getKeyValue()));
      row.setString("mdrexp", "0%");
      row.setString("mdraccno", Defa.getInstance().getValue("MDR"));
      row.setString("surcexp", "0%");
      row.setString("surcaccno", Defa.getInstance().getValue("SURCHARGE"));
      // validateSameType returns true when the type is already present, so the row is added only
      // on false.
      if (!validateSameType(row)) {
        edcSurc.getDataSet().addRow(row);
      }
    } else {
      UIMgr.showErrorDialog(getResourcesUI("ex.edcsurc.empty"));
    }

  }

  /**
   * Writes fixed values for card type "MC" through edcSurc itself instead of building and adding a
   * new DataRow. The number and defaults follow the same pattern as addCC. doSave calls it when
   * edctype is "DC" and there are no surcharge rows.
   */
  private void autoAddCC() {
    edcSurc.setString("edcid", edc.getString("edcid"));
    edcSurc.setString("edcsurcno", edc.getString("edcid") + "-" + (1 + edcSurc.getRowCount()));
    edcSurc.setString("cctype", "MC");
    edcSurc.setString("cctypedesc", CCType.getInstance().getCCTypeDesc("MC"));
    edcSurc.setString("mdrexp", "0%");
    edcSurc.setString("mdraccno", Defa.getInstance().getValue("MDR"));
    edcSurc.setString("surcexp", "0%");
    edcSurc.setString("surcaccno", Defa.getInstance().getValue("SURCHARGE"));
  }

  /**
   * Scans every surcharge row for a cctype equal to the candidate's, ignoring case, so "mc"
   * matches "MC". The cursor is restored to the bookmark on both return paths so the grid
   * selection does not jump. The candidate's cctype must not be null; addCC ensures this before
   * calling.
   */
  private boolean validateSameType(DataRow dr) {
    final DataSet ds = edcSurc.getDataSet();
    int i, bookmark = ds.getRow();
    for (i = 0; i < ds.getRowCount(); i++) {
      ds.goToRow(i);
      if (dr.getString("cctype").equalsIgnoreCase(ds.getString("cctype"))) {
        ds.goToRow(bookmark);
        return true;
      }
    }
    ds.goToRow(bookmark);
    return false;
  }

  /**
   * Checks the header fields in a fixed order (edcid, edcname, cashid, edctype) and then requires
   * at least one surcharge row. Only the first failure is reported and the method returns false.
   * The surcharge rows are then checked for a card type and for both rates ending in "%".
   */
  private boolean doValidate() {
    if (edc.getDataSet().getString("edcid").isEmpty()) {
      UIMgr.showErrorDialog(getResourcesUI("ex.edcid"));
      return false;
    } else if (edc.getDataSet().getString("edcname").isEmpty()) {
      UIMgr.showErrorDialog(getResourcesUI("ex.edcname"));
      return false;
    } else if (edc.getDataSet().getString("cashid").isEmpty()) {
      UIMgr.showErrorDialog(getResourcesUI("ex.cashid"));
      return false;
    } else if (edc.getDataSet().getString("edctype").isEmpty()) {
      UIMgr.showErrorDialog(getResourcesUI("ex.edctype"));
      return false;
    } else if (edcSurc.getRowCount() == 0) {
      UIMgr.showErrorDialog(getResourcesUI("ex.edcsurc"));
      return false;
    }
    // The cursor is put back to the bookmark before the error dialog opens, so the user sees the
    // row they were on.
    int bookmark = edcSurc.getDataSet().getRow();
    for (int i = 0; i < edcSurc.getRowCount(); i++) {
      edcSurc.getDataSet().goToRow(i);
      if (edcSurc.getDataSet().getString("cctype") == null
          || edcSurc.getDataSet().getString("cctype").equals("")) {
        edcSurc.getDataSet().goToRow(bookmark);
        UIMgr.showErrorDialog(getResourcesUI("ex.edcsurc"));
        return false;
      }
    }

    // surcexp is checked before mdrexp on each row, so a row where both lack "%" reports only the
    // surcharge message. A value such as "2.5" fails here, although the adapter normally appends
    // the sign as the value is typed.
    for (int i = 0; i < edcSurc.getRowCount(); i++) {
      edcSurc.getDataSet().goToRow(i);
      if (!edcSurc.getDataSet().getString("surcexp").endsWith("%")) {
        UIMgr.showErrorDialog(getResourcesUI("ex.surcexppercent"), 300);
        return false;
      } else if (!edcSurc.getDataSet().getString("mdrexp").endsWith("%")) {
        UIMgr.showErrorDialog(getResourcesUI("ex.mdrexppercent"), 300);
        return false;
      }
    }

    return true;
  }

  /**
   * Rewrites every edcsurcno from 1 to n, using the id of the given edc. doSave calls it right
   * after the placeholder "AUTO" is replaced, so numbers like "AUTO-1" take the new id.
   */
  private void checkEDC(final EdcSurc edcsurc, final Edc edc) {
    try {
      for (int i = 0; i < edcsurc.getDataSet().getRowCount(); i++) {
        edcsurc.getDataSet().goToRow(i);
        edcsurc.setString("edcsurcno", edc.getString("edcid") + "-" + (1 + i));
      }
    } catch (Throwable e) {
      throw e;
    }
  }

  /**
   * Clears all three datasets and the card type combo so that no rows or selection carry over into
   * the next record. doNew, doCancel and doDelete call it.
   */
  private void emptyAllRows() {
    edcSurc.getDataSet().emptyAllRows();
    edc.getDataSet().emptyAllRows();
    edcBranch.getDataSet().emptyAllRows();
    jCboCCType1.setKeyValue(null);
  }

  /**
   * Creates and lays out every component and binds it to its dataset: header fields to edcid,
   * edcname, cashid, edctype and edcnote on edc, the surcharge grid to edcSurc, and the branch
   * list to edcBranch. Listeners forward each event to a named handler method further down.
   */
  private void initComponents() {

    jBToolbar1 = new JBToolbar();
    jLabel14 = new JLabel();
    jPanel4 = new JPanel();
    jLabel3 = new JLabel();
    jdbTextField1 = new JdbTextField();
    jLabel4 = new JLabel();
    txtItemDesc2 = new JdbTextField();
    jLabel5 = new JLabel();
    jCboBank1 = new JCboCashBank();
    jLabel6 = new JLabel();
    jScrollPane1 = new JScrollPane();
    jTabBdbTextArea1 = new JTabBdbTextArea();
    jTabbedPane1 = new JTabbedPane();
    tabRekap = new JPanel();
    jScrollPane7 = new JScrollPane();
    jBdbTable4 = new JBdbTable();
    jPanel17 = new JPanel();
    jCboCCType1 = new JCboCCType();
    jLabel7 = new JLabel();
    btnAddSingle = new BtnBukaPReq();
    jLabel8 = new JLabel();
    jCboEdcType1 = new JCboEdcType();
    jScrollPane6 = new JScrollPane();
    jdbTable1 = new JdbTable();
    btnBPTypeAdd = new JButton();
    btnBPTypeDel = new JButton();
    jLabel9 = new JLabel();
    jCboBranch1 = new JCboBranch();

    setClosable(true);
    setIconifiable(true);
    setMaximizable(true);
    setResizable(true);
    setTitle("Mesin EDC | Master");

    // Print, refresh and void are switched off on the toolbar; init switches off void a second
    // time after setting the state.
    jBToolbar1.setEnablePrint(false);
    jBToolbar1.setEnableRefresh(false);
    jBToolbar1.setEnableVoid(false);
    // The XLS handler is empty, so this button does nothing on this frame.
    jBToolbar1.addJBToolbarXLSListener(new JBToolbarXLSListener() {
      @Override
      public void toolbarXLSPerformed(JBToolbarEvent evt) {
        jBToolbar1ToolbarXLSPerformed(evt);
      }
    });
    jBToolbar1.addJBToolbarListener(new JBToolbarListener() {
      @Override
      public void toolbarOpenPerformed(JBToolbarEvent evt) {
        jBToolbar1ToolbarOpenPerformed(evt);
      }

      @Override
      public void toolbarCancelPerformed(JBToolbarEvent evt) {
        jBToolbar1ToolbarCancelPerformed(evt);
      }

      @Override
      public void toolbarVoidPerformed(JBToolbarEvent evt) {
        jBToolbar1ToolbarVoidPerformed(evt);
      }

      @Override
      public void toolbarPrintPerformed(JBToolbarEvent evt) {
      }

      @Override
      public void toolbarDeletePerformed(JBToolbarEvent evt) {
        jBToolbar1ToolbarDeletePerformed(evt);
      }

      @Override
      public void toolbarRefreshPerformed(JBToolbarEvent evt) {
        jBToolbar1ToolbarRefreshPerformed(evt);
      }

      @Override
      public void toolbarNewPerformed(JBToolbarEvent evt) {
        jBToolbar1ToolbarNewPerformed(evt);
      }

      @Override
      public void toolbarEditPerformed(JBToolbarEvent evt) {
        jBToolbar1ToolbarEditPerformed(evt);
      }

      @Override
      public void toolbarSavePerformed(JBToolbarEvent evt) {
        jBToolbar1ToolbarSavePerformed(evt);
      }
    });

    jLabel14.setFont(new Font("DejaVu Sans", 1, 12));
    jLabel14.setForeground(new Color(102, 102, 102));
    jLabel14.setHorizontalAlignment(SwingConstants.TRAILING);
    jLabel14.setText("MESIN EDC");

    jPanel4.setBackground(new Color(204, 204, 204));
    jPanel4.setBorder(BorderFactory.createLineBorder(new Color(153, 153, 153)));

    jLabel3.setFont(new Font("Bitstream Vera Sans", Font.PLAIN, 11));
    jLabel3.setHorizontalAlignment(SwingConstants.TRAILING);
    jLabel3.setText("Kode EDC:");

    // doEdit reloads the record by reading the text of this field, so it must stay bound to edcid.
    jdbTextField1.setColumnName("edcid");
    jdbTextField1.setDataSet(edc.getDataSet());
    jdbTextField1.setFont(new Font("Bitstream Vera Sans", Font.PLAIN, 11));
    jdbTextField1.setPreferredSize(new Dimension(8, 20));

    jLabel4.setFont(new Font("Bitstream Vera Sans", Font.PLAIN, 11));
    jLabel4.setHorizontalAlignment(SwingConstants.TRAILING);
    jLabel4.setText("Nama EDC:");

    txtItemDesc2.setColumnName("edcname");
    txtItemDesc2.setDataSet(edc.getDataSet());

    jLabel5.setFont(new Font("Bitstream Vera Sans", Font.PLAIN, 11));
    jLabel5.setHorizontalAlignment(SwingConstants.TRAILING);
    jLabel5.setText("Bank:");

    jCboBank1.setColumnName("cashid");
    jCboBank1.setDataSet(edc.getDataSet());

    jLabel6.setFont(new Font("Bitstream Vera Sans", Font.PLAIN, 11));
    jLabel6.setHorizontalAlignment(SwingConstants.TRAILING);
    jLabel6.setText("Keterangan:");

    jTabBdbTextArea1.setColumns(20);
    jTabBdbTextArea1.setRows(3);
    jTabBdbTextArea1.setColumnName("edcnote");
    jTabBdbTextArea1.setDataSet(edc.getDataSet());
    jScrollPane1.setViewportView(jTabBdbTextArea1);

    jTabbedPane1.setTabPlacement(JTabbedPane.BOTTOM);
    jTabbedPane1.setFont(new Font("Bitstream Vera Sans", 1, 12));

    jScrollPane7.setBackground(new Color(255, 255, 255));

    // Both key handlers on the surcharge grid are empty, so keys only get the grid's default
    // handling.
    jBdbTable4.setDataSet(edcSurc.getDataSet());
    jBdbTable4.addKeyListener(new KeyAdapter() {
      @Override
      public void keyPressed(KeyEvent evt) {
        jBdbTable4KeyPressed(evt);
      }

      @Override
      public void keyTyped(KeyEvent evt) {
        jBdbTable4KeyTyped(evt);
      }
    });
    jScrollPane7.setViewportView(jBdbTable4);

    jLabel7.setFont(new Font("Bitstream Vera Sans", Font.PLAIN, 11));
    jLabel7.setHorizontalAlignment(SwingConstants.TRAILING);
    jLabel7.setText("Tipe Kartu Kredit:");

    // The icon comes from the classpath; the button triggers addCC through
    // btnAddSingleActionPerformed.
    btnAddSingle.setIcon(new ImageIcon(getClass().getResource("/com/galdenix/bee/ui/myswing/images/icon/trans_cont.png")));
    btnAddSingle.setText("Add");
    btnAddSingle.setFont(new Font("Dialog", Font.BOLD, 11));
    btnAddSingle.addActionListener(new ActionListener() {
      @Override
      public void actionPerformed(ActionEvent evt) {
        btnAddSingleActionPerformed(evt);
      }
    });

    GroupLayout jPanel17Layout = new GroupLayout(jPanel17);
    jPanel17.setLayout(jPanel17Layout);
    jPanel17Layout.setHorizontalGroup(
        jPanel17Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(GroupLayout.Alignment.TRAILING, jPanel17Layout.createSequentialGroup()
                .addContainerGap()
                .addComponent(jLabel7)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(jCboCCType1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(btnAddSingle, GroupLayout.PREFERRED_SIZE, 92, GroupLayout.PREFERRED_SIZE)
                .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
    );
    jPanel17Layout.setVerticalGroup(
        jPanel17Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(jPanel17Layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(jPanel17Layout.createParallelGroup(GroupLayout.Alignment.LEADING, false)
                    .addComponent(jCboCCType1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .addComponent(btnAddSingle, GroupLayout.PREFERRED_SIZE, 0, Short.MAX_VALUE)
                    .addComponent(jLabel7))
                .addContainerGap())
    );

    GroupLayout tabRekapLayout = new GroupLayout(tabRekap);
    tabRekap.setLayout(tabRekapLayout);
    tabRekapLayout.setHorizontalGroup(
        tabRekapLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addComponent(jScrollPane7, GroupLayout.PREFERRED_SIZE, 0, Short.MAX_VALUE)
            .addComponent(jPanel17, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
    );
    tabRekapLayout.setVerticalGroup(
        tabRekapLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(tabRekapLayout.createSequentialGroup()
                .addGap(0, 0, 0)
                .addComponent(jPanel17, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(jScrollPane7, GroupLayout.DEFAULT_SIZE, 153, Short.MAX_VALUE))
    );

    // The Surcharge tab holds the card type picker row above the surcharge grid.
    jTabbedPane1.addTab("Surcharge", tabRekap);

    jLabel8.setFont(new Font("Bitstream Vera Sans", Font.PLAIN, 11));
    jLabel8.setHorizontalAlignment(SwingConstants.TRAILING);
    jLabel8.setText("Tipe Kartu:");

    // doSave compares this column with "DC". The item listener's handler is empty.
    jCboEdcType1.setColumnName("edctype");
    jCboEdcType1.setDataSet(edc.getDataSet());
    jCboEdcType1.addItemListener(new ItemListener() {
      @Override
      public void itemStateChanged(ItemEvent evt) {
        jCboEdcType1ItemStateChanged(evt);
      }
    });

    jScrollPane6.setEnabled(false);
    jScrollPane6.setFont(new Font("Bitstream Vera Sans", Font.PLAIN, 11));

    jdbTable1.setAutoscrolls(false);
    jdbTable1.setColumnHeaderVisible(false);
    // The branch list cannot be edited in place; checkBranch reads column 0 of the selected row to
    // compare it with the branch combo items.
    jdbTable1.setDataSet(edcBranch.getDataSet());
    jdbTable1.setEditable(false);
    jdbTable1.setRowHeaderVisible(false);
    jScrollPane6.setViewportView(jdbTable1);

    btnBPTypeAdd.setText("+");
    btnBPTypeAdd.setMargin(new Insets(3, 3, 3, 3));
    btnBPTypeAdd.addActionListener(new ActionListener() {
      @Override
      public void actionPerformed(ActionEvent evt) {
        btnBPTypeAddActionPerformed(evt);
      }
    });

    btnBPTypeDel.setText("-");
    btnBPTypeDel.setMargin(new Insets(3, 3, 3, 3));
    btnBPTypeDel.addActionListener(new ActionListener() {
      @Override
      public void actionPerformed(ActionEvent evt) {
        btnBPTypeDelActionPerformed(evt);
      }
    });

    // This label's font is set in init after initComponents.
    jLabel9.setHorizontalAlignment(SwingConstants.TRAILING);
    jLabel9.setText("Cabang:");

    GroupLayout jPanel4Layout = new GroupLayout(jPanel4);
    jPanel4.setLayout(jPanel4Layout);
    jPanel4Layout.setHorizontalGroup(
        jPanel4Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(jPanel4Layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(jPanel4Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addGroup(jPanel4Layout.createSequentialGroup()
                        .addComponent(jTabbedPane1)
                        .addContainerGap())
                    .addGroup(jPanel4Layout.createSequentialGroup()
                        .addGroup(jPanel4Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                            .addComponent(jLabel3, GroupLayout.Alignment.TRAILING)
                            .addComponent(jLabel4, GroupLayout.Alignment.TRAILING)
                            .addComponent(jLabel5, GroupLayout.Alignment.TRAILING)
                            .addComponent(jLabel8, GroupLayout.Alignment.TRAILING))
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addGroup(jPanel4Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                            .addComponent(jdbTextField1, GroupLayout.PREFERRED_SIZE, 142, GroupLayout.PREFERRED_SIZE)
                            .addComponent(txtItemDesc2, GroupLayout.PREFERRED_SIZE, 142, GroupLayout.PREFERRED_SIZE)
                            .addComponent(jCboBank1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                            .addComponent(jCboEdcType1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED, 147, Short.MAX_VALUE)
                        .addGroup(jPanel4Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                            .addComponent(jLabel6, GroupLayout.Alignment.TRAILING)
                            .addComponent(jLabel9, GroupLayout.Alignment.TRAILING, GroupLayout.PREFERRED_SIZE, 66, GroupLayout.PREFERRED_SIZE))
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addGroup(jPanel4Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                            .addGroup(GroupLayout.Alignment.TRAILING, jPanel4Layout.createSequentialGroup()
                                .addComponent(jScrollPane1, GroupLayout.PREFERRED_SIZE, 277, GroupLayout.PREFERRED_SIZE)
                                .addContainerGap())
                            .addGroup(GroupLayout.Alignment.TRAILING, jPanel4Layout.createSequentialGroup()
                                .addGroup(jPanel4Layout.createParallelGroup(GroupLayout.Alignment.TRAILING, false)
                                    .addGroup(jPanel4Layout.createSequentialGroup()
                                        .addComponent(jCboBranch1, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                                        .addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
                                        .addComponent(btnBPTypeAdd)
                                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                                        .addComponent(btnBPTypeDel))
                                    .addComponent(jScrollPane6, GroupLayout.PREFERRED_SIZE, 191, GroupLayout.PREFERRED_SIZE))
                                .addGap(97, 97, 97))))))
    );
    jPanel4Layout.setVerticalGroup(
        jPanel4Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(jPanel4Layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(jPanel4Layout.createParallelGroup(GroupLayout.Alignment.LEADING, false)
                    .addGroup(jPanel4Layout.createSequentialGroup()
                        .addGroup(jPanel4Layout.createParallelGroup(GroupLayout.Alignment.TRAILING)
                            .addGroup(jPanel4Layout.createSequentialGroup()
                                .addComponent(jLabel3)
                                .addGap(10, 10, 10))
                            .addGroup(jPanel4Layout.createSequentialGroup()
                                .addGroup(jPanel4Layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                                    .addComponent(jdbTextField1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                                    .addComponent(jLabel6))
                                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)))
                        .addGroup(jPanel4Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                            .addComponent(jLabel4)
                            .addComponent(txtItemDesc2, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)))
                    .addComponent(jScrollPane1, GroupLayout.PREFERRED_SIZE, 0, Short.MAX_VALUE))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(jPanel4Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addGroup(jPanel4Layout.createSequentialGroup()
                        .addGroup(jPanel4Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                            .addComponent(jLabel5)
                            .addComponent(jCboBank1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                        .addGap(8, 8, 8)
                        .addGroup(jPanel4Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                            .addComponent(jLabel8)
                            .addComponent(jCboEdcType1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)))
                    .addGroup(jPanel4Layout.createSequentialGroup()
                        .addGroup(jPanel4Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                            .addComponent(jLabel9)
                            .addComponent(jScrollPane6, GroupLayout.PREFERRED_SIZE, 54, GroupLayout.PREFERRED_SIZE))
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addGroup(jPanel4Layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                            .addComponent(btnBPTypeDel, GroupLayout.PREFERRED_SIZE, 19, GroupLayout.PREFERRED_SIZE)
                            .addComponent(btnBPTypeAdd, GroupLayout.PREFERRED_SIZE, 19, GroupLayout.PREFERRED_SIZE)
                            .addComponent(jCboBranch1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))))
                .addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
                .addComponent(jTabbedPane1)
                .addContainerGap())
    );

    GroupLayout layout = new GroupLayout(getContentPane());
    getContentPane().setLayout(layout);
    layout.setHorizontalGroup(
        layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addComponent(jBToolbar1, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
            .addGroup(layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addComponent(jLabel14, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .addComponent(jPanel4, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
                .addContainerGap())
    );
    layout.setVerticalGroup(
        layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addComponent(jBToolbar1, GroupLayout.PREFERRED_SIZE, 25, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(jLabel14)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(jPanel4, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                .addContainerGap())
    );

    // Sizes the frame to the preferred sizes given by the group layouts above.
    pack();
  }

  /**
   * The XLS and void handlers are empty, and the other toolbar handlers only forward to the
   * matching do* method.
   */
  private void jBToolbar1ToolbarXLSPerformed(JBToolbarEvent evt) {

  }

  private void jBToolbar1ToolbarNewPerformed(JBToolbarEvent evt) {
    doNew();
  }

  private void jBToolbar1ToolbarOpenPerformed(JBToolbarEvent evt) {
    doOpen();

  }

  private void jBToolbar1ToolbarEditPerformed(JBToolbarEvent evt) {
    doEdit();
  }

  private void jBToolbar1ToolbarSavePerformed(JBToolbarEvent evt) {
    doSave();

  }

  private void jBToolbar1ToolbarCancelPerformed(JBToolbarEvent evt) {
    doCancel();
  }

  private void jBToolbar1ToolbarDeletePerformed(JBToolbarEvent evt) {
    doDelete();
  }

  private void jBToolbar1ToolbarVoidPerformed(JBToolbarEvent evt) {

  }

  private void jBToolbar1ToolbarRefreshPerformed(JBToolbarEvent evt) {
    doRefresh();
  }

  private void jBdbTable4KeyPressed(KeyEvent evt) {
  }

  /**
   * Adds a surcharge row for the card type chosen in the combo.
   */
  private void btnAddSingleActionPerformed(ActionEvent evt) {
    addCC();
  }

  private void jCboEdcType1ItemStateChanged(ItemEvent evt) {

  }

  /**
   * Adds a branch link only when the combo has a selection and edcBranch.isExistBranchID returns
   * true for its key. The row takes the header's current edcid, which for a new record is still
   * "AUTO"; doSave overwrites it on every branch row before saving.
   */
  private void btnBPTypeAddActionPerformed(ActionEvent evt) {
    if (jCboBranch1.getSelectedIndex() != -1 && edcBranch.isExistBranchID(jCboBranch1.getKeyValue())) {
      final DataRow row = new DataRow(edcBranch.getDataSet());
      row.setString("edcid", edc.getDataSet().getString("edcid"));
      row.setString("branchid", jCboBranch1.getKeyValue());
      edcBranch.getDataSet().addRow(row);
    }
  }

  /**
   * Removes the branch link at the selected table row. The early return guarantees a selection
   * before checkBranch reads getSelectedRow. The table's row index is used directly as the dataset
   * row.
   */
  private void btnBPTypeDelActionPerformed(ActionEvent evt) {
    // nothing selected, nothing to delete
    if (jdbTable1.getSelectedRow() == -1) {
      return;
    }

    if (checkBranch()) {
      if (jdbTable1.getSelectedColumn() != -1 && jdbTable1.getSelectedRow() != -1 && edcBranch.getDataSet().getRowCount() != 0) {
        edcBranch.getDataSet().goToRow(jdbTable1.getSelectedRow());
        edcBranch.getDataSet().deleteRow();
      }

    } else {
      // Shown when the selected value matches none of the branch combo items.
      UIMgr.showErrorDialog(getResourcesUI("ex.Privillege"));
    }

  }

  private void jBdbTable4KeyTyped(KeyEvent evt) {
  }

  /**
   * Compares column 0 of the selected branch row with each combo item using equals and stops at
   * the first match. It returns true when the value is one of the branches offered by the combo. A
   * row must be selected first, because getSelectedRow is passed to getValueAt unchecked.
   */
  public Boolean checkBranch() {
    boolean exists = false;
    for (int index = 0; index < jCboBranch1.getItemCount() && !exists; index++) {
      if (jdbTable1.getValueAt(jdbTable1.getSelectedRow(), 0).equals(jCboBranch1.getItemAt(index))) {
        exists = true;
      }
    }
    return exists;
  }

  /**
   * Reloads the shared Edc and EdcSurc instances so that they reflect what doSave or doDelete has
   * just written.
   */
  private void loadEdcInstance() throws Exception {
    Edc.getInstance().Load();
    EdcSurc.getInstance().Load();
  }

  @Override
  public void doNew() {
    try {
      emptyAllRows();
      edc.New();
      edc.getDataSet().setString("edcid", "AUTO");
      state.setState(BdbState.stNEW);
    } catch (Exception ex) {
      UIMgr.showErrorDialog(l.getMessageUI(null, "ex.open"), ex, logger);
    } finally {
      ScreenManager.setCursorDefault(this);
    }
  }

  @Override
  public void doOpen() {
    try {
      DlgEdc dlgEdc = DlgEdc.getInstance();
      dlgEdc.setVisible(true);
      String retval = dlgEdc.getSelectedID();
      if (retval != null && retval.length() > 0) {
        // The busy cursor is set only once an id is chosen; the finally block restores the default
        // cursor on every path, including errors.
        ScreenManager.setCursorThinking(this);
        edc.LoadID(retval);
        edcSurc.Load(String.format("edcid = %s", BHelp.QuoteSingle(retval)));
        edcBranch.Load(String.format("edcid = %s", BHelp.QuoteSingle(retval)), "branchid");
        state.setState(BdbState.stEDIT);
      }
    } catch (Exception ex) {
      UIMgr.showErrorDialog(l.getMessageUI(null, "ex.open"), ex, logger);
    } finally {
      ScreenManager.setCursorDefault(this);
    }
  }

  @Override
  public void doEdit() {
    try {
      ScreenManager.setCursorThinking(this);
      edc.LoadID(jdbTextField1.getText());
      edcSurc.Load(String.format("edcid = %s", BHelp.QuoteSingle(edc.getDataSet().getString("edcid"))));
      edcBranch.Load(String.format("edcid = %s", BHelp.QuoteSingle(edc.getDataSet().getString("edcid"))), "branchid");
      state.setState(BdbState.stEDIT);
    } catch (Exception ex) {
      UIMgr.showErrorDialog(l.getMessageUI(null, "ex.edit"), ex, logger);
    } finally {
      ScreenManager.setCursorDefault(this);
    }
  }

  @Override
  public void doEdit(String transNo) {
  }

  @Override
  public void doSave() {
    FTransNoGet fTransNoGet = new FTransNoGet(BDM.getDefault(), "EDC");
    String newTransNo = null;
    try {
      if (doValidate()) {
        if ("DC".equals(edc.getString("edctype")) && edcSurc.getRowCount() == 0) {
          autoAddCC();
        }

        if ("AUTO".equals(edc.getDataSet().getString("edcid"))) {
          try {
            newTransNo = fTransNoGet.getNewNo();
          } catch (Exception ex) {
            UIMgr.showErrorDialog(getResourcesUI("ex.new"), ex, this, logger);
            return;
          }

          if (newTransNo != null) {
            edc.getDataSet().setString("edcid", newTransNo);
            // The header row is posted right away so that edc.getString("edcid") returns the new
            // number in the steps below.
            edc.getDataSet().post();
          }

          checkEDC(edcSurc, edc);
        }

        // Rows added while the id was "AUTO" still carry "AUTO", so every child row is restamped
        // with the final id before saving.
        edcSurc.setStringAllRows("edcid", edc.getString("edcid"));
        edcBranch.setStringAllRows("edcid", edc.getString("edcid"));
        // Renumbering after the stamp gives the final numbers: with the new id N and two rows, the
        // numbers become "N-1" and "N-2".
        renumberEdcSurcNo();

        try {
          // The header is saved before its children. An exception from loadEdcInstance is reported
          // with the same save error even though all three saveChanges calls have completed.
          edc.saveChanges();
          edcSurc.saveChanges();
          edcBranch.saveChanges();
          UIMgr.showMessageDialog(l.getMessageUI(null, "ok.save"));
          state.setState(BdbState.stNONE);
          loadEdcInstance();
        } catch (Exception ex) {
          UIMgr.showErrorDialog(l.getMessageUI(null, "ex.save"), ex, this, logger);
        }

      }
    } catch (Exception e) {
      UIMgr.showErrorDialog(l.getMessageUI(null, "ex.save"), e, this, logger);
    }
  }

  @Override
  public void doCancel() {
    emptyAllRows();
    edcSurc.getDataSet().cancel();
    edcBranch.getDataSet().cancel();
    edc.getDataSet().cancel();
    state.setState(BdbState.stNONE);
  }

  @Override
  public void doDelete() {
    try {
      edcSurc.getDataSet().deleteAllRows();
      edcBranch.getDataSet().deleteAllRows();
      edc.getDataSet().deleteRow();
      edcSurc.saveChanges();
      edcBranch.saveChanges();
      edc.saveChanges();
      UIMgr.showMessageDialog(l.getMessageUI(null, "ok.del"), this);
      emptyAllRows();
      state.setState(BdbState.stNONE);
      loadEdcInstance();
    } catch (Exception e) {
      UIMgr.showErrorDialog(l.getMessageUI(null, "ex.del"), e, this, logger);
    }
  }

  @Override
  public void doVoid() {
  }

  @Override
  public void doPrint() {
  }

  @Override
  public void doRefresh() {
  }

  @Override
  public BTrans getTrans() {
    return null;
  }

  @Override
  public void setTransState(int state) {
    this.state.setState(state);
  }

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
   * Registered on edcSurc in init for property changes on surcexp and mdrexp and for data changes
   * on the dataset. postRow is empty; only dataChanged and propertyChange do any work.
   */
  class EdcSurcdapter implements PropertyChangeListener, DataChangeListener {

    @Override
    public void postRow(DataChangeEvent dce) throws Exception {
      // kosong, untuk implement interface
    }

    @Override
    public void dataChanged(DataChangeEvent dce) {
      // Only ROW_DELETED events renumber the rows; other data change events leave edcsurcno
      // untouched.
      if (dce.getID() == DataChangeEvent.ROW_DELETED) {
        renumberEdcSurcNo();
      }
    }

    @Override
    public void propertyChange(PropertyChangeEvent evt) {
      String propertyName = evt.getPropertyName();
      if (propertyName.equalsIgnoreCase("surcexp") || propertyName.equalsIgnoreCase("mdrexp")) {
        String exp = edcSurc.getDataSet().getString(propertyName).trim();
        if (exp == null || exp.length() == 0) {
          edcSurc.getDataSet().setString(propertyName, "0%");
        } else {
          if (!exp.endsWith("%")) {
            edcSurc.getDataSet().setString(propertyName, exp + "%");
          } else if (exp.endsWith("%")) {
            edcSurc.getDataSet().setString(propertyName, exp);
          }
        }
      }
    }
  }

  /**
   * Rewrites edcsurcno on every row in row order as edcid plus position: with edcid "AUTO" and
   * three rows this gives AUTO-1, AUTO-2 and AUTO-3. The cursor is left on the last row.
   */
  private void renumberEdcSurcNo() {
    final DataSet ds = edcSurc.getDataSet();
    for (int i = 0; i < ds.getRowCount(); i++) {
      ds.goToRow(i);
      ds.setString("edcsurcno", edc.getString("edcid") + "-" + (1 + i));
    }
  }

  @Override
  public void propertyChange(PropertyChangeEvent evt) {
    if (evt.getPropertyName().equalsIgnoreCase("state")) {
      if (state.getState() == BdbState.stEDIT || state.getState() == BdbState.stNEW) {
        initPanel(true);
        jBToolbar1.setEnableVoid(false);
        jBToolbar1.setEnableEdit(false);
      } else {
        try {
          initPanel(false);
        } catch (Exception ex) {
          logger.error("", ex);
        }
      }
    }
  }
}
