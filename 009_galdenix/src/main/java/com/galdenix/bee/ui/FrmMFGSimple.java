/*
 * Internal frame for entering a simple manufacturing transaction. It has a header (mfgTrans) with
 * two child transactions, materials (mfgmTrans) and products (mfgpTrans), each shown in its own
 * table. The mode passed to the constructor decides how detail rows are built: imported from a
 * chosen BoM with most columns locked, or typed in by hand with every column editable.
 * Construction must run prepareMode, which builds the transaction objects, before initForm, which
 * binds the UI to their data sets. Toolbar actions go through the do* methods, which move the
 * shared BdbState between 0, 1 and 2. propertyChange reacts to each state change by enabling
 * panels and buttons, and cekEditable matches the close and reopen buttons to mfgstatus and the
 * title to mfgitype.
 */
package com.galdenix.bee.ui;

import com.galdenix.bee.bl.ItemList;
import com.galdenix.bee.bl.MfgM;
import com.galdenix.bee.bl.MfgMD;
import com.galdenix.bee.bl.MfgMTrans;
import com.galdenix.bee.bl.MfgP;
import com.galdenix.bee.bl.MfgPD;
import com.galdenix.bee.bl.MfgPTrans;
import com.galdenix.bee.bl.MfgTrans;
import com.galdenix.bee.bl.PIDMfg;
import com.galdenix.bee.bl.Reg;
import com.galdenix.bee.ui.abstraction.dlg.AbstractItemDialog;
import com.galdenix.bee.ui.factory.DialogFactoryUtil;
import com.galdenix.bee.ui.listener.MfgPItemHintFilter;
import com.galdenix.bee.ui.myswing.InternalFrameTrans;
import com.galdenix.bee.ui.myswing.JFormLabel;
import com.galdenix.bee.ui.myswing.JNoteBranch;
import com.galdenix.bee.ui.myswing.PikAcc;
import com.galdenix.bee.ui.myswing.PikBom;
import com.galdenix.bee.ui.myswing.PikCust;
import com.galdenix.bee.ui.myswing.PikEmp;
import com.galdenix.lib.BHelp;
import com.galdenix.lib.BUtil;
import com.galdenix.lib.abstraction.BUIResources;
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
import com.borland.dx.dataset.DataChangeEvent;
import com.borland.dx.dataset.DataSet;
import com.borland.dx.dataset.ValidationException;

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
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.JScrollPane;
import javax.swing.JTabbedPane;
import javax.swing.LayoutStyle;
import javax.swing.SwingConstants;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Acts both as a listener for the shared state and the header's mfgitype property and as the
 * resource lookup for its own localized texts.
 */
public class FrmMFGSimple extends InternalFrameTrans implements
    PropertyChangeListener, ResourceGetter {

  /**
   * BOM_ORIENTED fills materials and products from a BoM with mostly read-only columns.
   * MANUAL_ORIENTED makes every detail column editable, allows appending and deleting rows, and
   * accepts a header with no BoM.
   */
  public static enum MFG_MODE {
    BOM_ORIENTED, MANUAL_ORIENTED
  }

  /**
   * Shared by the error paths in CloseMFG, OpenMfg, refresh, doOpen, doEdit and the table key
   * handlers.
   */
  private static Logger logger =
      LoggerFactory.getLogger(FrmMFGSimple.class);
  /**
   * Object id handed to the toolbar and to the permission lookups for CLOSE and REOPN below.
   */
  private String OBJID = "615005";
  /**
   * Used only by doOpen and doEdit to find the materials number (mfgmno) that belongs to a header
   * number.
   */
  private MfgM mfgm = BTableProvider.createTable(MfgM.class);
  /**
   * Used only by doOpen and doEdit to find the products number (mfgpno) that belongs to a header
   * number.
   */
  private MfgP mfgp = BTableProvider.createTable(MfgP.class);
  /**
   * Default header transaction. In manual mode prepareMode replaces it before any child is
   * attached, so UI bindings made later always see the final instance.
   */
  private MfgTrans mfgTrans = new MfgTrans("S");
  /**
   * Stays null until prepareMode runs. initComponents and initTable read its detail data set,
   * which is why the constructor calls prepareMode first.
   */
  private MfgMTrans mfgmTrans;
  private MfgPTrans mfgpTrans;
  /**
   * Shared with the toolbar. Every setState goes through propertyChange, which is registered in
   * initListener. doNew sets 1, doOpen and doEdit set 2, and save, cancel, void and a successful
   * close set 0.
   */
  private BdbState state = new BdbState();
  /**
   * Number picked in doOpen or loaded by doEdit, which refresh and doVoid use to reload. It is null on a fresh form or
   * after new or cancel, and then refresh does nothing.
   */
  private String mfgno = null;
  private JPopupMenu popupNew = new JPopupMenu();
  private JButton btnCloseMfg;
  private JButton btnOpenMfg;
  /**
   * Read once when the frame is built, so a permission change during the session does not affect
   * this frame.
   */
  private boolean CLOSE_ENB = BAuthMgr.getDefault().getAuth(OBJID, "CLOSE");
  private boolean REOPEN_ENB = BAuthMgr.getDefault().getAuth(OBJID, "REOPN");
  private LocaleInstance l = LocaleInstance.getInstance();
  private MFG_MODE mode;
  /**
   * Suffixes appended to the localized title (subtitle) and form label (labelFormSubtitle). Both
   * are fixed by mode in prepareMode.
   */
  private String labelFormSubtitle;
  private String subtitle;
  /**
   * Warehouse read from the registry in manual mode and used as the default whid of new detail
   * rows. When it is null, whid is left untouched.
   */
  private String whMfg;

  /**
   * The order matters. prepareMode creates the transactions that initForm binds to tables, and
   * setupMode hides components that exist only after initComponents.
   */
  public FrmMFGSimple(MFG_MODE mode) {
    this.mode = mode;
    prepareMode();
    initForm();
    setupMode();
  }

  /**
   * With no mode given, the form opens in BoM mode.
   */
  public FrmMFGSimple() {
    this(MFG_MODE.BOM_ORIENTED);
  }

  /**
   * Builds the components first, because initLang, initTable and the toolbar setup all touch them.
   * initExpandToolbar creates the close and open buttons only after the state has been set to 0.
   */
  private void initForm() {
    initComponents();
    initLang();
    initTable();

    // The toolbar shares the form's state object, so its buttons follow the same 0/1/2
    // transitions.
    jBToolbar1.setState(state);
    jBToolbar1.setObjid(OBJID);
    jBToolbar1.setAuthMgr(BAuthMgr.getDefault());

    // Listeners are registered before the state is set to 0, so that first transition already goes
    // through propertyChange.
    initListener();
    state.setState(0);

    initExpandToolbar();
    // In state 0 this only sets the title and label from the current mfgitype. The button branch
    // needs state 2.
    cekEditable();

    // Both buttons start hidden and become visible only through cekEditable, CloseMFG or OpenMfg.
    if (btnCloseMfg != null) {
      btnCloseMfg.setVisible(false);
    }
    if (btnOpenMfg != null) {
      btnOpenMfg.setVisible(false);
    }
    // Cleared so refresh and doVoid treat the form as having nothing loaded until doOpen picks a
    // number.
    mfgno = null;
    ((MfgMD) mfgmTrans.getDetail()).
        setBDBExceptionHandler(BDBExceptionHandler.getInstance());
    ((MfgPD) mfgpTrans.getDetail()).
        setBDBExceptionHandler(BDBExceptionHandler.getInstance());

  }

  /**
   * Builds the mode-specific header and child transactions, then links them. In manual mode the
   * overrides add row defaults and tolerate a missing BoM. In both modes each child copies the
   * header number and date in processAfterParent.
   */
  private void prepareMode() {
    if (MFG_MODE.MANUAL_ORIENTED.equals(mode)) {
      // Read only in manual mode. BoM mode never defaults the warehouse here.
      whMfg = Reg.getInstance().getValueString("WHMFG");

      // Any validation error is rethrown unless its message contains the BoM-selection text. Every
      // other header check still stops a save.
      mfgTrans = new MfgTrans("S") {
        @Override
        public void validateData() throws Exception {
          try {
            super.validateData();
          } catch (Exception ex) {
            // manual mode works without a BoM, so the missing-BoM error is ignored
            if (ex.getMessage().indexOf("Pilih B.o.M. !") < 0) {
              throw ex;
            }
          }
        }
      };
      // A new materials row with no mfgmno yet gets the next running number and the default
      // warehouse.
      mfgmTrans = new MfgMTrans() {
        @Override
        public void dataChanged(DataChangeEvent dataChangeEvent) {
          DataSet ds = mfgmTrans.getDataSetDetail();
          // new detail row: number it and default the warehouse
          if (dataChangeEvent.getID() == 1) {
            // The check on mfgmno limits the defaults to rows not yet tied to a saved materials
            // master.
            if (ds.isNull("mfgmno")) {
              // The number is row count plus one at the time of the event. For example, a row
              // count of 2 gives mfgmdno 3.
              ds.setShort("mfgmdno", (short) (ds.getRowCount() + 1));
              if (null != whMfg) {
                ds.setString("whid", whMfg);
              }
            }
          }
          // The base handler runs only after the defaults have been written to the row.
          super.dataChanged(dataChangeEvent);
        }

        // Copies the header's number and date into the materials master through updateMfgM.
        @Override
        public void processAfterParent() {
          updateMfgM();
        }
      };
      // Products get the same numbering and warehouse defaults as materials. The very first row
      // also becomes the main product.
      mfgpTrans = new MfgPTrans() {
        @Override
        public void dataChanged(DataChangeEvent dataChangeEvent) {
          DataSet ds = mfgpTrans.getDataSetDetail();
          if (dataChangeEvent.getID() == 1) {
            if (ds.isNull("mfgpno")) {
              ds.setShort("mfgpdno", (short) (ds.getRowCount() + 1));
              if (null != whMfg) {
                ds.setString("whid", whMfg);
              }

              // the first product row becomes the main product
              if (ds.getRowCount() == 1) {
                // Example: the first product row gets mfgpdpercent 100 and ismainprd true. The
                // second row (row count 2) gets neither and keeps its own values.
                ds.setBigDecimal("mfgpdpercent", new BigDecimal(100));
                ds.setBoolean("ismainprd", true);
              }
            }
          }
          // The base handler sees the numbered and defaulted row.
          super.dataChanged(dataChangeEvent);
        }

        // Copies the header's number and date into the products master through updateMfgP.
        @Override
        public void processAfterParent() {
          updateMfgP();
        }
      };
    } else {
      // In BoM mode, rows come from importBOM, so the only override is the header copy.
      mfgmTrans = new MfgMTrans() {
        @Override
        public void processAfterParent() {
          updateMfgM();
        }
      };
      mfgpTrans = new MfgPTrans() {
        @Override
        public void processAfterParent() {
          updateMfgP();
        }
      };
    }
    // Children are attached only after the mode branch, so they hang on the same mfgTrans instance
    // the UI binds to, including the replaced one in manual mode.
    mfgTrans.addChild(mfgmTrans);
    mfgTrans.addChild(mfgpTrans);

    // The form label uses uppercase suffixes and the window title uses mixed case. Both are chosen
    // once from the mode.
    labelFormSubtitle = MFG_MODE.MANUAL_ORIENTED.equals(mode) ? " - MANUAL" :
        " - BoM";
    subtitle = MFG_MODE.MANUAL_ORIENTED.equals(mode) ? " - Manual" : " - BoM";
  }

  /**
   * Keeps the materials master in step with the header: it copies mfgno and mfgdate (into
   * mfgmdate) from the header's current row.
   */
  private void updateMfgM() {
    mfgmTrans.getDataSetMaster().setString("mfgno",
                                           mfgTrans.getDataSetMaster().
                                           getString("mfgno"));
    mfgmTrans.getDataSetMaster().setDate("mfgmdate",
                                         mfgTrans.getDataSetMaster().getDate(
        "mfgdate"));
  }

  /**
   * Same as updateMfgM for the products master: it copies mfgno and mfgdate into mfgpdate.
   */
  private void updateMfgP() {
    mfgpTrans.getDataSetMaster().setString("mfgno",
                                           mfgTrans.getDataSetMaster().
                                           getString("mfgno"));
    mfgpTrans.getDataSetMaster().setDate("mfgpdate",
                                         mfgTrans.getDataSetMaster().getDate(
        "mfgdate"));
  }

  /**
   * Manual mode has no BoM import, so the BoM caption and picker are hidden. Their bindings stay
   * in place.
   */
  private void setupMode() {
    if (MFG_MODE.MANUAL_ORIENTED.equals(mode)) {
      jLabel9.setVisible(false);
      pikBom1.setVisible(false);
    }
  }

  /**
   * The mfgitype listener lets propertyChange switch the BoM picker between production and
   * de-production BoMs.
   */
  private void initListener() {
    state.addPropertyChangeListener("state", this);
    mfgTrans.getMaster().addPropertyChangeListener("mfgitype", this);
  }

  /**
   * Enables or disables the editable parts of the form together.
   */
  private void initPanel(boolean enabled) {
    BUtil.setEnabledPanel(jPanel1, enabled);
    BUtil.setEnabledPanel(jPanel10, enabled);

    // Close and open buttons are touched only in states 1 and 2. In state 0 they keep whatever
    // enabled flag they had.
    if (state.getState() == 1) {
      btnCloseMfg.setEnabled(enabled);
      btnOpenMfg.setEnabled(enabled);
    }

    if (state.getState() == 2) {
      btnCloseMfg.setEnabled(enabled);
      btnOpenMfg.setEnabled(enabled);
    }
    // Customer and BoM pickers are switched explicitly, next to the panel-wide switch above.
    pikCust1.setEnabled(enabled);
    pikBom1.setEnabled(enabled);
  }

  /**
   * Sets which detail columns can be edited. In manual mode everything is editable. In BoM mode
   * only a whitelist is editable, and rows cannot be appended or deleted.
   */
  private void initTable() {
    boolean columnIsEditable = MFG_MODE.MANUAL_ORIENTED.equals(mode);

    jBdbTable1.setEnableDeleteAction(columnIsEditable);
    jBdbTable1.setEnabledAppendRow(columnIsEditable);

    // Every materials column is first set to the mode default. The explicit list below then
    // re-enables the whitelisted columns, so those remain editable in BoM mode too.
    DataSet dsm = mfgmTrans.getDataSetDetail();
    for (int i = 0; i < dsm.getColumnCount(); i++) {
      dsm.getColumn(i).setEditable(columnIsEditable);
    }

    // UIMgr is applied before the whitelist, so the setEditable calls that follow have the last
    // word.
    UIMgr.setDataSetDetailTrans(dsm);

    // For materials, the item is changed through itemidsub. It gets a fixed width and a caption
    // taken from MfgMD's resources.
    dsm.getColumn("itemidsub").setEditable(true);
    dsm.getColumn("itemidsub").setWidth(12);
    dsm.getColumn("itemidsub").
        setCaption(l.getMessageBL(MfgMD.class, "col.itemidsub"));

    dsm.getColumn("whid").setEditable(true);
    dsm.getColumn("pid").setEditable(true);
    dsm.getColumn("qty").setEditable(true);
    dsm.getColumn("qtyx").setEditable(true);
    dsm.getColumn("mfgmdnote").setEditable(true);

    DataSet dsp = mfgpTrans.getDataSetDetail();
    for (int i = 0; i < dsp.getColumnCount(); i++) {
      dsp.getColumn(i).setEditable(columnIsEditable);
    }

    // Products are set up with MfgPItemHintFilter as the item hint filter, unlike materials.
    UIMgr.setDataSetDetailTrans(dsp, null, null, new MfgPItemHintFilter());

    // The product whitelist includes itemid, the main-product flag and its percent, so a BoM
    // import can be adjusted by hand.
    dsp.getColumn("itemid").setEditable(true);
    dsp.getColumn("whid").setEditable(true);
    dsp.getColumn("pid").setEditable(true);
    dsp.getColumn("qty").setEditable(true);
    dsp.getColumn("qtyx").setEditable(true);
    dsp.getColumn("mfgpdnote").setEditable(true);
    dsp.getColumn("ismainprd").setEditable(true);
    dsp.getColumn("mfgpdpercent").setEditable(true);

  }

  /**
   * Buttons change only in state 2, and both tabs apply the same rules to mfgstatus. P shows Close
   * if permitted. F shows Reopen if permitted. D enables Close per permission and hides Reopen
   * without changing Close's visibility. Any other status leaves the buttons as they were.
   */
  private void cekEditable() {
    if (state.getState() == 2) {
      // Tab names are matched case-insensitively against the names set on jPanel5 and jPanel10 in
      // initComponents.
      if (jTabbedPane1.getSelectedComponent().getName().equalsIgnoreCase(
          "bahan")) {
        if (mfgTrans.getDataSetMaster().getString("mfgstatus").
            equalsIgnoreCase("P")) {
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
        } else if (mfgTrans.getDataSetMaster().getString("mfgstatus").
                   equalsIgnoreCase("D")) {
          btnCloseMfg.setVisible(CLOSE_ENB);
          btnCloseMfg.setEnabled(CLOSE_ENB);
          btnOpenMfg.setVisible(false);
        }
      } else if (jTabbedPane1.getSelectedComponent().getName().
                 equalsIgnoreCase("produk")) {
        if (mfgTrans.getDataSetMaster().getString("mfgstatus").
            equalsIgnoreCase("P")) {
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
        } else if (mfgTrans.getDataSetMaster().getString("mfgstatus").
                   equalsIgnoreCase("D")) {
          btnCloseMfg.setVisible(CLOSE_ENB);
          btnCloseMfg.setEnabled(CLOSE_ENB);
          btnOpenMfg.setVisible(false);
        }
      }
    }
    // Title and label follow mfgitype. Values other than MFG and DMFG leave the current texts
    // unchanged.
    if (mfgTrans.getDataSetMaster().getString("mfgitype").equals("MFG")) {
      setTitle(getResourcesUI("title") + subtitle);
      labelForm.setText(getResourcesUI("jLabel1.text") + labelFormSubtitle);
    } else if (mfgTrans.getDataSetMaster().getString("mfgitype").equals("DMFG")) {
      setTitle(getResourcesUI("title2") + subtitle);
      labelForm.setText(getResourcesUI("jLabel1.text2") + labelFormSubtitle);
    }
  }

  /**
   * Adds Close and Reopen to the toolbar's expand area and builds the popup shown by New in BoM
   * mode. The buttons stay null until this runs, hence the null checks in initForm.
   */
  private void initExpandToolbar() {
    btnCloseMfg = new JButton();
    btnCloseMfg.setText(getResourcesUI("btnclose.text"));
    btnCloseMfg.setToolTipText(getResourcesUI("btnclose.text"));
    btnCloseMfg.setIcon(new ImageIcon(getClass().getResource(
        "/com/galdenix/bee/ui/myswing/images/icon/tutuporder.png")));
    // Clicking Close runs CloseMFG, which checks mfgstatus itself.
    btnCloseMfg.addActionListener(new java.awt.event.ActionListener() {
      @Override
      public void actionPerformed(java.awt.event.ActionEvent e) {
        CloseMFG();
      }
    });
    jBToolbar1.addExpandButton(btnCloseMfg);

    btnOpenMfg = new JButton();
    btnOpenMfg.setText(getResourcesUI("btnopen.text"));
    btnOpenMfg.setToolTipText(getResourcesUI("btnopen.text"));
    btnOpenMfg.setIcon(new ImageIcon(getClass().getResource(
        "/com/galdenix/bee/ui/myswing/images/icon/bukaorder.png")));
    btnOpenMfg.addActionListener(new java.awt.event.ActionListener() {
      @Override
      public void actionPerformed(java.awt.event.ActionEvent e) {
        OpenMfg();
      }
    });
    jBToolbar1.addExpandButton(btnOpenMfg);

    // The popup entries' texts are fixed strings rather than resource lookups.
    JMenuItem menuNew = new JMenuItem("New Produksi");
    menuNew.addActionListener(new ActionListener() {
      @Override
      public void actionPerformed(ActionEvent e) {
        createNewMFG();
      }

    });
    popupNew.add(menuNew);

    menuNew = new JMenuItem("New De-Produksi");
    menuNew.addActionListener(new ActionListener() {
      @Override
      public void actionPerformed(ActionEvent e) {
        // doNew runs first because it resets the header. DMFG is written afterwards, which fires
        // the mfgitype listener and retypes the BoM picker.
        doNew();
        mfgTrans.getDataSetMaster().setString("mfgitype", "DMFG");
        setTitle(getResourcesUI("title2") + subtitle);
        labelForm.setText(getResourcesUI("jLabel1.text2") + labelFormSubtitle);
      }

    });
    popupNew.add(menuNew);
  }

  /**
   * Starts a new header and sets the production title. mfgitype is left as mfgTrans.New produced
   * it.
   */
  private void createNewMFG() {
    doNew();
    setTitle(getResourcesUI("title") + subtitle);
    labelForm.setText(getResourcesUI("jLabel1.text") + labelFormSubtitle);
  }

  /**
   * Closing is allowed only from status P or D, and any other status shows the ex.close error.
   * After a successful close the record is reloaded, the state returns to 0 and both buttons end
   * hidden. On failure the state is forced back to 2.
   */
  private void CloseMFG() {
    try {
      if (mfgTrans.getDataSetMaster().getString("mfgstatus").equalsIgnoreCase(
          "P") ||
          mfgTrans.getDataSetMaster().getString("mfgstatus").equalsIgnoreCase(
          "D")) {
        mfgTrans.MfgClose();
        UIMgr.showMessageDialog(l.getMessageUI(null, "ok.close"), this);
        btnCloseMfg.setVisible(false);
        btnOpenMfg.setVisible(REOPEN_ENB);
        // refresh reloads only when mfgno is set, that is, when the record came from doOpen.
        refresh();
        state.setState(0);
        btnOpenMfg.setVisible(false);
      } else {
        UIMgr.showErrorDialog(getResourcesUI("ex.close"));
      }
    } catch (Exception ex) {
      state.setState(2);
      logger.error("", ex);
      UIMgr.showErrorDialog(getResourcesUI("ex.close"), ex);
    }
  }

  /**
   * Reopening is allowed only from status F. On success Close becomes visible per permission and
   * the record is reloaded, and the state is not changed.
   */
  private void OpenMfg() {
    try {
      if (mfgTrans.getDataSetMaster().getString("mfgstatus").equalsIgnoreCase(
          "F")) {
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
   * Reloads the header by mfgno and re-runs cekEditable. When mfgno is null it does nothing, and
   * load errors are only logged, never shown.
   */
  private void refresh() {
    if (mfgno != null) {
      try {
        mfgTrans.LoadID(mfgno);
        mfgTrans.refresh(mfgno);
        cekEditable();
      } catch (Exception ex) {
        logger.error("", ex);
      }
    }
  }

  /**
   * Builds and lays out the widgets and binds each field to its data set column. Both tables are
   * bound here, so mfgmTrans and mfgpTrans must already exist.
   */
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

    // The note and branch editor writes branchid and mfgnote on the header.
    jNoteBranch1.setColumnNameBranch("branchid");
    jNoteBranch1.setColumnNameNote("mfgnote");
    jNoteBranch1.setDataSet(mfgTrans.getDataSetMaster());

    jTabbedPane1.setTabPlacement(JTabbedPane.BOTTOM);
    jTabbedPane1.setFont(BUIResources.getDefaultFontBold());
    // Switching tabs re-runs cekEditable, so the close and open buttons follow the status on
    // either tab.
    jTabbedPane1.addChangeListener(new ChangeListener() {
      @Override
      public void stateChanged(ChangeEvent evt) {
        jTabbedPane1StateChanged(evt);
      }
    });

    // cekEditable matches this name to recognize the materials tab.
    jPanel5.setName("bahan");

    jScrollPane1.addKeyListener(new KeyAdapter() {
      @Override
      public void keyPressed(KeyEvent evt) {
        jScrollPane1KeyPressed(evt);
      }
    });

    // The materials table edits the materials child's detail rows directly.
    jBdbTable1.setDataSet(mfgmTrans.getDataSetDetail());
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

    GroupLayout jPanel5Layout = new GroupLayout(jPanel5);
    jPanel5.setLayout(jPanel5Layout);
    jPanel5Layout.setHorizontalGroup(
      jPanel5Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
      .addComponent(jScrollPane1, GroupLayout.DEFAULT_SIZE, 662, Short.MAX_VALUE)
    );
    jPanel5Layout.setVerticalGroup(
      jPanel5Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
      .addComponent(jScrollPane1, GroupLayout.DEFAULT_SIZE, 146, Short.MAX_VALUE)
    );

    jTabbedPane1.addTab("Bahan Baku", jPanel5);

    // cekEditable matches this name to recognize the products tab.
    jPanel10.setName("produk");

    jBdbTable2.setDataSet(mfgpTrans.getDataSetDetail());
    jBdbTable2.addMouseListener(new MouseAdapter() {
      @Override
      public void mouseClicked(MouseEvent evt) {
        jBdbTable2MouseClicked(evt);
      }
    });
    jBdbTable2.addKeyListener(new KeyAdapter() {
      @Override
      public void keyPressed(KeyEvent evt) {
        jBdbTable2KeyPressed(evt);
      }
    });
    jScrollPane2.setViewportView(jBdbTable2);

    GroupLayout jPanel10Layout = new GroupLayout(jPanel10);
    jPanel10.setLayout(jPanel10Layout);
    jPanel10Layout.setHorizontalGroup(
      jPanel10Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
      .addComponent(jScrollPane2, GroupLayout.DEFAULT_SIZE, 662, Short.MAX_VALUE)
    );
    jPanel10Layout.setVerticalGroup(
      jPanel10Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
      .addComponent(jScrollPane2, GroupLayout.DEFAULT_SIZE, 146, Short.MAX_VALUE)
    );

    jTabbedPane1.addTab("Hasil Produksi", jPanel10);

    jTabbedPane2.setFont(BUIResources.getDefaultFontBold());

    jLabel6.setFont(BUIResources.getDefaultFont());
    jLabel6.setHorizontalAlignment(SwingConstants.RIGHT);
    jLabel6.setText("Customer:");

    pikCust1.setColumnName("custid");
    pikCust1.setDataSet(mfgTrans.getDataSetMaster());

    jLabel9.setFont(BUIResources.getDefaultFont());
    jLabel9.setHorizontalAlignment(SwingConstants.RIGHT);
    jLabel9.setText("BoM:");

    pikBom1.setColumnName("bomid");
    pikBom1.setDataSet(mfgTrans.getDataSetMaster());
    pikBom1.setOpaque(false);
    // Choosing a BoM runs pikBom1ActionPerformed, which rebuilds both detail tables.
    pikBom1.addActionListener(new ActionListener() {
      @Override
      public void actionPerformed(ActionEvent evt) {
        pikBom1ActionPerformed(evt);
      }
    });

    GroupLayout jPanel8Layout = new GroupLayout(jPanel8);
    jPanel8.setLayout(jPanel8Layout);
    jPanel8Layout.setHorizontalGroup(
      jPanel8Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
      .addGroup(jPanel8Layout.createSequentialGroup()
        .addContainerGap()
        .addGroup(jPanel8Layout.createParallelGroup(GroupLayout.Alignment.TRAILING)
          .addComponent(jLabel9)
          .addComponent(jLabel6))
        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
        .addGroup(jPanel8Layout.createParallelGroup(GroupLayout.Alignment.LEADING, false)
          .addComponent(pikBom1, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
          .addComponent(pikCust1, GroupLayout.DEFAULT_SIZE, 294, Short.MAX_VALUE))
        .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
    );
    jPanel8Layout.setVerticalGroup(
      jPanel8Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
      .addGroup(jPanel8Layout.createSequentialGroup()
        .addContainerGap()
        .addGroup(jPanel8Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
          .addComponent(jLabel6)
          .addComponent(pikCust1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
        .addGroup(jPanel8Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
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

    jBDatePicker1.setColumnName("mfgdate");
    jBDatePicker1.setDataSet(mfgTrans.getDataSetMaster());

    // The header number field. Its text also decides whether Edit is enabled in state 0 and is the
    // number doEdit loads.
    jdbTextField1.setColumnName("mfgno");
    jdbTextField1.setDataSet(mfgTrans.getDataSetMaster());

    jLabel13.setFont(BUIResources.getDefaultFont());
    jLabel13.setText("Pegawai:");

    pikEmp1.setColumnName("empid");
    pikEmp1.setDataSet(mfgTrans.getDataSetMaster());
    pikEmp1.setOpaque(false);

    GroupLayout jPanel6Layout = new GroupLayout(jPanel6);
    jPanel6.setLayout(jPanel6Layout);
    jPanel6Layout.setHorizontalGroup(
      jPanel6Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
      .addGroup(jPanel6Layout.createSequentialGroup()
        .addContainerGap()
        .addGroup(jPanel6Layout.createParallelGroup(GroupLayout.Alignment.TRAILING)
          .addComponent(jLabel13)
          .addComponent(jLabel3)
          .addComponent(jLabel2))
        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
        .addGroup(jPanel6Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
          .addGroup(jPanel6Layout.createParallelGroup(GroupLayout.Alignment.LEADING, false)
            .addComponent(jdbTextField1, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
            .addComponent(jBDatePicker1, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
          .addComponent(pikEmp1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
        .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
    );
    jPanel6Layout.setVerticalGroup(
      jPanel6Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
      .addGroup(jPanel6Layout.createSequentialGroup()
        .addContainerGap()
        .addGroup(jPanel6Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
          .addComponent(jLabel2)
          .addComponent(jdbTextField1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
        .addGroup(jPanel6Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
          .addComponent(jLabel3)
          .addComponent(jBDatePicker1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
        .addGroup(jPanel6Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
          .addComponent(jLabel13)
          .addComponent(pikEmp1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
        .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
    );

    GroupLayout jPanel2Layout = new GroupLayout(jPanel2);
    jPanel2.setLayout(jPanel2Layout);
    jPanel2Layout.setHorizontalGroup(
      jPanel2Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
      .addGroup(jPanel2Layout.createSequentialGroup()
        .addComponent(jPanel6, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
        .addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
        .addComponent(jPanel8, GroupLayout.PREFERRED_SIZE, 343, GroupLayout.PREFERRED_SIZE))
    );
    jPanel2Layout.setVerticalGroup(
      jPanel2Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
      .addComponent(jPanel6, GroupLayout.PREFERRED_SIZE, 92, Short.MAX_VALUE)
      .addComponent(jPanel8, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
    );

    jTabbedPane2.addTab("Produksi", jPanel2);

    jLabel12.setFont(BUIResources.getDefaultFont());
    jLabel12.setHorizontalAlignment(SwingConstants.RIGHT);
    jLabel12.setText("Akun W.I.P:");

    pikAccWIP.setColumnName("accwip");
    pikAccWIP.setDataSet(mfgTrans.getDataSetMaster());

    GroupLayout pnlAccLayout = new GroupLayout(pnlAcc);
    pnlAcc.setLayout(pnlAccLayout);
    pnlAccLayout.setHorizontalGroup(
      pnlAccLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
      .addGroup(pnlAccLayout.createSequentialGroup()
        .addContainerGap()
        .addComponent(jLabel12)
        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
        .addComponent(pikAccWIP, GroupLayout.PREFERRED_SIZE, 309, GroupLayout.PREFERRED_SIZE)
        .addContainerGap(248, Short.MAX_VALUE))
    );
    pnlAccLayout.setVerticalGroup(
      pnlAccLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
      .addGroup(pnlAccLayout.createSequentialGroup()
        .addContainerGap()
        .addGroup(pnlAccLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
          .addComponent(pikAccWIP, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
          .addComponent(jLabel12))
        .addContainerGap(61, Short.MAX_VALUE))
    );

    jTabbedPane2.addTab("Akuntansi", pnlAcc);

    GroupLayout jPanel1Layout = new GroupLayout(jPanel1);
    jPanel1.setLayout(jPanel1Layout);
    jPanel1Layout.setHorizontalGroup(
      jPanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
      .addGroup(GroupLayout.Alignment.TRAILING, jPanel1Layout.createSequentialGroup()
        .addContainerGap()
        .addGroup(jPanel1Layout.createParallelGroup(GroupLayout.Alignment.TRAILING)
          .addComponent(jTabbedPane1, GroupLayout.Alignment.LEADING)
          .addComponent(jNoteBranch1, GroupLayout.Alignment.LEADING, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
          .addComponent(jTabbedPane2, GroupLayout.Alignment.LEADING, GroupLayout.PREFERRED_SIZE, 0, Short.MAX_VALUE))
        .addContainerGap())
    );
    jPanel1Layout.setVerticalGroup(
      jPanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
      .addGroup(GroupLayout.Alignment.TRAILING, jPanel1Layout.createSequentialGroup()
        .addContainerGap()
        .addComponent(jTabbedPane2, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
        .addComponent(jTabbedPane1)
        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
        .addComponent(jNoteBranch1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
        .addContainerGap())
    );

    // Delete and Print stay off, which matches their empty listener methods and do* bodies.
    jBToolbar1.setEnableDelete(false);
    jBToolbar1.setEnablePrint(false);
    jBToolbar1.addJBToolbarListener(new JBToolbarListener() {
      @Override
      public void toolbarNewPerformed(JBToolbarEvent evt) {
        jBToolbar1ToolbarNewPerformed(evt);
      }
      @Override
      public void toolbarOpenPerformed(JBToolbarEvent evt) {
        jBToolbar1ToolbarOpenPerformed(evt);
      }
      @Override
      public void toolbarEditPerformed(JBToolbarEvent evt) {
        jBToolbar1ToolbarEditPerformed(evt);
      }
      @Override
      public void toolbarSavePerformed(JBToolbarEvent evt) {
        jBToolbar1ToolbarSavePerformed(evt);
      }
      @Override
      public void toolbarCancelPerformed(JBToolbarEvent evt) {
        jBToolbar1ToolbarCancelPerformed(evt);
      }
      @Override
      public void toolbarDeletePerformed(JBToolbarEvent evt) {
      }
      @Override
      public void toolbarVoidPerformed(JBToolbarEvent evt) {
        jBToolbar1ToolbarVoidPerformed(evt);
      }
      @Override
      public void toolbarPrintPerformed(JBToolbarEvent evt) {
      }
      @Override
      public void toolbarRefreshPerformed(JBToolbarEvent evt) {
        jBToolbar1ToolbarRefreshPerformed(evt);
      }
    });

    // The status bar follows the header data set.
    jBStatusbar1.setDataSet(mfgTrans.getDataSetMaster());

    labelForm.setText("PRODUKSI");

    GroupLayout layout = new GroupLayout(getContentPane());
    getContentPane().setLayout(layout);
    layout.setHorizontalGroup(
      layout.createParallelGroup(GroupLayout.Alignment.LEADING)
      .addComponent(jBToolbar1, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
      .addComponent(jBStatusbar1, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
      .addGroup(layout.createSequentialGroup()
        .addContainerGap()
        .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
          .addComponent(jPanel1, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
          .addComponent(labelForm, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        .addContainerGap())
    );
    layout.setVerticalGroup(
      layout.createParallelGroup(GroupLayout.Alignment.LEADING)
      .addGroup(layout.createSequentialGroup()
        .addComponent(jBToolbar1, GroupLayout.PREFERRED_SIZE, 25, GroupLayout.PREFERRED_SIZE)
        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
        .addComponent(labelForm, GroupLayout.PREFERRED_SIZE, 15, GroupLayout.PREFERRED_SIZE)
        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
        .addComponent(jPanel1, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
        .addComponent(jBStatusbar1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
    );

    pack();
  }

  /**
   * Rebuilds both detail tables from the chosen BoM. Materials are emptied only after a quantity
   * is accepted, so cancelling leaves both tables as they were. Cancel or non-numeric input makes
   * new BigDecimal throw, which nulls bomid and skips both imports and both resets. Example: entering 2
   * with mfgitype MFG calls importBOM(2, true, bomid) on both children. With DMFG the
   * four-argument form passes the extra true flag.
   */
  private void pikBom1ActionPerformed(ActionEvent evt) {
    if (pikBom1.getKeyValue() != null && pikBom1.getKeyValue().length() > 0) {
      String bomid = pikBom1.getKeyValue();

      BigDecimal qtyInput;
      try {
        qtyInput = new BigDecimal(JOptionPane.showInputDialog(null,
            getResourcesUI("conftitle.qty"),
            getResourcesUI("conf.qty"),
            JOptionPane.QUESTION_MESSAGE));
      } catch (Exception ex) {
        qtyInput = BigDecimal.ZERO;
        bomid = null;
      }

      if (null != bomid) {
        mfgmTrans.getDataSetDetail().emptyAllRows();
        if (mfgTrans.getDataSetMaster().getString("mfgitype").equals("MFG")) {
          mfgmTrans.importBOM(qtyInput, true, bomid);
        } else if (mfgTrans.getDataSetMaster().getString("mfgitype").equals(
            "DMFG")) {
          mfgmTrans.importBOM(qtyInput, true, bomid, true);
        }

        // Products are emptied only once a quantity was accepted. If mfgitype is neither MFG nor
        // DMFG, both tables end up empty with nothing imported.
        mfgpTrans.getDataSetDetail().emptyAllRows();

        if (mfgTrans.getDataSetMaster().getString("mfgitype").equals("MFG")) {
          mfgpTrans.importBOM(qtyInput, true, bomid);
        } else if (mfgTrans.getDataSetMaster().getString("mfgitype").equals(
            "DMFG")) {
          mfgpTrans.importBOM(qtyInput, true, bomid, true);
        }
      }
    }
  }

  private void jScrollPane1KeyPressed(KeyEvent evt) {
  }

  /**
   * Materials table keys. F1 opens the item dialog and writes the chosen id into itemid of the
   * current row. A missing dialog or an empty selection does nothing. Plus or minus on the Satuan
   * column steps the row's Unit through ItemList.UnitScroll, using itemidsub when it is filled and
   * ItemID otherwise.
   */
  private void jBdbTable1KeyPressed(KeyEvent evt) {
    String retval = null;
    if (evt.getKeyCode() == KeyEvent.VK_F1) {
      AbstractItemDialog dlg = DialogFactoryUtil.getItemDialog(this.
          getClass());
      if (dlg == null) {
        return;
      }
      dlg.setVisible(true);
      retval = dlg.getSelectedID();
      if (retval == null || retval.equalsIgnoreCase("")) {
        return;
      }

      try {
        mfgmTrans.getDataSetDetail().setString("itemid", retval);
      } catch (ValidationException ex) {
        // An item rejected by the data set's validation is reported rather than propagated.
        UIMgr.showErrorDialog(getResourcesUI("ex.item"), ex, this, logger);
      }
    } else if ((evt.getKeyChar() == '+' || evt.getKeyChar() == '-') &&
               jBdbTable1.getSelectedColumnName().equalsIgnoreCase("Satuan")) {
      String itemid;
      if (mfgmTrans.getDataSetDetail().getString("itemidsub") != null &&
          mfgmTrans.getDataSetDetail().getString("itemidsub").length() > 0) {
        itemid = mfgmTrans.getDataSetDetail().getString("itemidsub");
      } else {
        itemid = mfgmTrans.getDataSetDetail().getString("ItemID");
      }

      if (ItemList.getInstance().isItemValid(itemid)) {
        // The last visited column and the selected column are saved before Unit is written and
        // restored after it, so the cursor stays on the unit column.
        String cols = mfgmTrans.getDataSetDetail().getLastColumnVisited();
        int kol = jBdbTable1.getSelectedColumn();
        String newunit = ItemList.getInstance().UnitScroll(itemid,
            mfgmTrans.getDataSetDetail().getString("Unit"), evt.getKeyChar());
        // A null from UnitScroll leaves Unit unchanged.
        if (newunit != null) {
          mfgmTrans.getDataSetDetail().setString("Unit", newunit);
        }
        mfgmTrans.getDataSetDetail().setLastColumnVisited(cols);
        jBdbTable1.setColumnSelectionInterval(kol, kol);
      }
    }

  }

  private void jBdbTable1MouseClicked(MouseEvent evt) {
  }

  /**
   * Products table keys. F1 works like materials, and Plus or Minus steps the unit using ItemID
   * only. F3 opens the PID dialog set up for products in simple mode and imports the chosen PID.
   */
  private void jBdbTable2KeyPressed(KeyEvent evt) {
    if (evt.getKeyCode() == KeyEvent.VK_F1) {
      AbstractItemDialog dlg = DialogFactoryUtil.getItemDialog(this.
          getClass());
      if (dlg == null) {
        return;
      }
      dlg.setVisible(true);
      String retval = dlg.getSelectedID();
      if (retval == null || retval.equalsIgnoreCase("")) {
        return;
      }

      try {
        mfgpTrans.getDataSetDetail().setString("itemid", retval);
      } catch (ValidationException ex) {
        UIMgr.showErrorDialog(getResourcesUI("ex.item"), ex, this, logger);
      }
    } else if (evt.getKeyCode() == KeyEvent.VK_F3) {
      // The row index is captured before the dialog and addPID, so the row deleted afterwards is
      // the one the user pressed F3 on.
      int curcor = mfgpTrans.getDataSetDetail().getRow();
      DlgPIDManufacture dlgPIDManufacture = DlgPIDManufacture.getInstance();
      dlgPIDManufacture.setType(DlgPIDManufacture.TYPE_MFGP);
      dlgPIDManufacture.setMfgsimple(true);
      dlgPIDManufacture.setBTrans(mfgpTrans);
      dlgPIDManufacture.setDetails(mfgpTrans.getDataSetDetail());
      dlgPIDManufacture.Clean();
      dlgPIDManufacture.setVisible(true);
      PIDMfg pid = (PIDMfg) dlgPIDManufacture.getSelectedObject();

      if (pid != null) {
        pid.getDataSet().getString("itemid");
        try {
          // the imported PID rows replace the row the cursor was on
          mfgpTrans.addPID(pid);
          mfgpTrans.getDataSetDetail().goToRow(curcor);
          mfgpTrans.getDataSetDetail().deleteRow();
          // The success message appears only after both the import and the deletion succeed. Any
          // exception from either shows ex.importpid.
          UIMgr.showMessageDialog(getResourcesUI("ok.importpid"), this);
        } catch (Exception ex) {
          UIMgr.showErrorDialog(getResourcesUI("ex.importpid"), ex, this,
                                logger);
        }
      }
    } else if ((evt.getKeyChar() == '+' || evt.getKeyChar() == '-') &&
               jBdbTable2.getSelectedColumnName().equalsIgnoreCase("Satuan")) {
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
  }

  private void jBdbTable2MouseClicked(MouseEvent evt) {
  }

  private void jTabbedPane1StateChanged(ChangeEvent evt) {
    cekEditable();
  }

  private void jBToolbar1ToolbarRefreshPerformed(JBToolbarEvent evt) {
    refresh();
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

  private void jBToolbar1ToolbarEditPerformed(JBToolbarEvent evt) {
    doEdit();
  }

  private void jBToolbar1ToolbarOpenPerformed(JBToolbarEvent evt) {
    doOpen();
  }

  /**
   * Manual mode goes straight to a production entry. BoM mode shows the production/de-production
   * popup below the New button. Example: getX 40 and width 31 give x 40 + 15 = 55 (integer
   * division), and y equals the button height.
   */
  private void jBToolbar1ToolbarNewPerformed(JBToolbarEvent evt) {
    if (MFG_MODE.MANUAL_ORIENTED.equals(mode)) {
      createNewMFG();
    } else {
      popupNew.show(jBToolbar1.getBtnNew(),
                    jBToolbar1.getBtnNew().getX() +
                    jBToolbar1.getBtnNew().getWidth() / 2,
                    jBToolbar1.getBtnNew().getHeight());
    }
  }

  /**
   * On a state change: states 1 and 2 enable editing and turn Edit off. Other states lock the form
   * and turn Edit on only when a number is shown. The number field is read-only in state 2.
   * Refresh works only in 1 and 2. Save-draft is always off. Close (status P) or Reopen (status F)
   * is enabled only in state 2. On an mfgitype change, the BoM picker is switched to the matching
   * BoM type.
   */
  public void propertyChange(PropertyChangeEvent propertyChangeEvent) {
    if (propertyChangeEvent.getPropertyName().equalsIgnoreCase(
        "state")) {
      if (state.getState() == 1 ||
          state.getState() == 2) {
        initPanel(true);
        jBToolbar1.setEnableEdit(false);
      } else {
        initPanel(false);
        // Edit needs a number in the field, because doEdit loads by that text.
        if (jdbTextField1.getText().length() > 0) {
          jBToolbar1.setEnableEdit(true);
        }
      }

      jdbTextField1.setEditable(
          state.getState() != 2);

      jBToolbar1.setEnableRefresh(state.getState() == 1 ||
                                  state.getState() == 2);
      jBToolbar1.setEnableSaveDraft(false);

      if (mfgTrans.getDataSetMaster().getString("mfgstatus").equalsIgnoreCase(
          "P")) {
        btnCloseMfg.setEnabled(state.getState() == 2);
      } else if (mfgTrans.getDataSetMaster().getString("mfgstatus").
                 equalsIgnoreCase("F")) {
        btnOpenMfg.setEnabled(state.getState() == 2);
      }

    } else if ("mfgitype".equalsIgnoreCase(
        propertyChangeEvent.getPropertyName())) {
      // Only MFG and DMFG retype the picker. Other values leave its BoM type unchanged.
      String mfgitype = propertyChangeEvent.getNewValue().toString();
      if (mfgitype.equalsIgnoreCase("MFG")) {
        pikBom1.setBomType("MFG");
      } else if (mfgitype.equalsIgnoreCase("DMFG")) {
        pikBom1.setBomType("DMFG");
      }
    }
  }

  /**
   * Resets the header and marks it type S, then starts both children without a work order. Their
   * mfgno is set to AUTO until processAfterParent copies the header's real number. State 1 then
   * enables the panels through propertyChange, and Close and Reopen are hidden.
   */
  public void doNew() {
    mfgno = null;
    mfgTrans.New();
    mfgTrans.setMfgType("S");
    mfgmTrans.New_WithoutWO();
    mfgmTrans.getDataSetMaster().setString("mfgno", "AUTO");
    mfgpTrans.New_WithoutWO("P");
    mfgpTrans.getDataSetMaster().setString("mfgno", "AUTO");
    state.setState(1);
    initPanel(true);
    btnCloseMfg.setVisible(false);
    btnOpenMfg.setVisible(false);
  }

  /**
   * Same as doNew, then stores the given work order number on the fresh header.
   */
  public void doNew(String wono) {
    doNew();
    mfgTrans.getDataSetMaster().setString("wono", wono);
  }

  /**
   * The tab indexes follow the addTab order: 0 is materials, 1 is products.
   */
  private void initLang() {
    setTitle(getResourcesUI("title") + subtitle);

    labelForm.setText(getResourcesUI("jLabel1.text") + labelFormSubtitle);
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
   * mfgno is assigned before the null check, so cancelling the picker also clears the remembered
   * number. The header is loaded first, then the first mfgm and mfgp rows for that mfgno supply
   * the child numbers that load both children. Errors are only logged. The cursor is always
   * restored in finally.
   */
  public void doOpen() {
    DlgMfg dlgMfg = DlgMfg.getInstance();
    // The picker is told whether to require a BoM and gets the subtitle for its own display.
    dlgMfg.setCheckBoM(MFG_MODE.BOM_ORIENTED.equals(mode), subtitle);
    dlgMfg.setVisible(true);
    String retval = dlgMfg.getSelectedID();
    mfgno = retval;
    if (retval == null) {
      return;
    }

    try {
      ScreenManager.setCursorThinking(this);
      mfgTrans.LoadID(retval);

      // The number is quoted with BHelp.QuoteSingle before being placed in the load condition.
      mfgm.Load("mfgno=" + BHelp.QuoteSingle(retval));
      mfgp.Load("mfgno=" + BHelp.QuoteSingle(retval));

      String mfgmno = mfgm.getDataSet().getString("mfgmno");
      String mfgpno = mfgp.getDataSet().getString("mfgpno");
      mfgmTrans.LoadID(mfgmno);
      mfgpTrans.LoadID(mfgpno);

      // The state is set before cekEditable because that method shows buttons only in state 2.
      state.setState(2);
      cekEditable();
    } catch (Exception ex) {
      logger.error("", ex);
    } finally {
      ScreenManager.setCursorDefault(this);
    }
  }

  /**
   * Loads the record whose number is in the header field, by the same path as doOpen, and
   * remembers that number in mfgno.
   */
  public void doEdit() {
    String retval = jdbTextField1.getText();
    if (retval == null) {
      return;
    }
    try {
      ScreenManager.setCursorThinking(this);
      mfgTrans.LoadID(retval);
      mfgm.Load("mfgno=" + BHelp.QuoteSingle(retval));
      mfgp.Load("mfgno=" + BHelp.QuoteSingle(retval));

      String mfgmno = mfgm.getDataSet().getString("mfgmno");
      String mfgpno = mfgp.getDataSet().getString("mfgpno");
      mfgmTrans.LoadID(mfgmno);
      mfgpTrans.LoadID(mfgpno);
      mfgno = retval;

      state.setState(2);
      cekEditable();
    } catch (Exception ex) {
      logger.error("", ex);
    } finally {
      ScreenManager.setCursorDefault(this);
    }
  }

  /**
   * Returns to state 0 and hides Close and Reopen. mfgno is cleared, so refresh and doVoid no
   * longer reload the previous record.
   */
  public void doCancel() {
    mfgno = null;
    state.setState(0);
    initPanel(false);
    btnCloseMfg.setVisible(false);
    btnOpenMfg.setVisible(false);
  }

  public void doDelete() {
    // do nothing;
  }

  /**
   * Voids the header, empties both children and returns to state 0. It then reloads the header
   * when mfgno is known, or empties it otherwise. A failure at any step shows ex.void, and the
   * remaining steps are skipped.
   */
  public void doVoid() {
    try {
      mfgTrans.Void();
      UIMgr.showMessageDialog(l.getMessageUI(null, "ok.void"), this);
      mfgmTrans.emptyAllRows();
      mfgpTrans.emptyAllRows();
      state.setState(0);
      //refresh data
      if (mfgno != null) {
        mfgTrans.LoadID(mfgno);
        mfgTrans.refresh(mfgno);
      } else {
        mfgTrans.emptyAllRows();
        mfgno = null;
      }
    } catch (Exception e) {
      UIMgr.showErrorDialog(l.getMessageUI(null, "ex.void"), e, this,
                            logger);
    }
  }

  public void doPrint() {
    // do nothing;
  }

  public void doRefresh() {
    // do nothing;
  }

  /**
   * Validates the header, then the materials quantities and data, then the products, in that
   * order. The first exception stops before Save and shows ex.save. State 0 is set only on
   * success, so a failed save stays editable.
   */
  public void doSave() {
    try {
      mfgTrans.validateData();
      mfgmTrans.validateQty();
      mfgmTrans.validateData();
      mfgpTrans.validateQty();
      mfgpTrans.validateData();
      // The pickers' change handling is off during Save and is turned back on in finally, whether
      // or not the save succeeds.
      switchCompFlag(false);
      mfgTrans.Save();
      UIMgr.showMessageDialog(l.getMessageUI(null, "ok.save"), this);
      state.setState(0);
    } catch (Exception e) {
      UIMgr.showErrorDialog(l.getMessageUI(null, "ex.save"), e, this,
                            logger);
    } finally {
      switchCompFlag(true);
    }

  }

  /**
   * Turns change handling on or off for the BoM and customer pickers together.
   */
  private void switchCompFlag(boolean enabled) {
    pikBom1.setDoChanged(enabled);
    pikCust1.setDoChanged(enabled);
  }

  /**
   * Looks up UI, business-layer and library texts under this class's key space in the shared
   * locale instance.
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
   * Lets outside callers drive the form's state. The change goes through the same propertyChange
   * path as the toolbar.
   */
  @Override
  public void setTransState(int state) {
    this.state.setState(state);
  }

  private JBDatePicker jBDatePicker1;
  private JBStatusbar jBStatusbar1;
  private JBToolbar jBToolbar1;
  /**
   * Materials table, bound to mfgmTrans's detail data set.
   */
  private JBdbTable jBdbTable1;
  /**
   * Products table, bound to mfgpTrans's detail data set, with F3 PID import.
   */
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
  /**
   * BoM picker whose action rebuilds both tables. It is hidden in manual mode, and its BoM type
   * follows mfgitype.
   */
  private PikBom pikBom1;
  private PikCust pikCust1;
  private PikEmp pikEmp1;
  private JPanel pnlAcc;

  @Override
  public void doEdit(String transNo) {
      throw new UnsupportedOperationException("Not supported yet.");
  }
}
