/*
 * A Swing panel for a points-redemption transaction. The cashier picks a customer and adds
 * redeemable items, each with a point cost, and saving checks the total against the customer's
 * balance before the transaction is saved and printed. ChgItemTrans holds a master row (customer,
 * number, date, totalpoin) and detail rows (item, pid, qty, qtypoin). Listeners on the customer
 * and point columns reload the balance into saldoPoin and redraw the footer. When an existing
 * transaction is opened, its own points are added back to the balance, but only while the customer
 * stays the same.
 */
package com.galdenix.bee.poincore.ui;

import com.galdenix.bee.bl.BPList;
import com.galdenix.bee.bl.BranchList;
import com.galdenix.bee.bl.ItemList;
import com.galdenix.bee.bl.LocalSetting;
import com.galdenix.bee.poincore.bl.ChgItem;
import com.galdenix.bee.poincore.bl.ChgItemD;
import com.galdenix.bee.poincore.bl.ChgItemTrans;
import com.galdenix.bee.poincore.bl.list.PoinHelper;
import com.galdenix.bee.poincore.bl.list.RedeemTukarItemList;
import com.galdenix.bee.poincore.bl.util.AccessValidator_New;
import com.galdenix.bee.poincore.bl.util.UHelp;
import com.galdenix.bee.poincore.dlg.DlgChgItem;
import com.galdenix.bee.poincore.dlg.DlgConfirmChangeMember;
import com.galdenix.bee.poincore.dlg.DlgItemItemPoin;
import com.galdenix.bee.poincore.dlg.DlgStockItemTukar;
import com.galdenix.bee.ui.DlgBP;
import com.galdenix.bee.bl.exception.DlgError;
import com.galdenix.bee.ui.DlgErrorDetail;
import com.galdenix.bee.ui.ScreenManager;
import com.galdenix.bee.ui.myswing.CustomColor;
import com.galdenix.lib.BHelp;
import com.galdenix.lib.dbswing.BdbState;
import com.galdenix.lib.dbswing.listener.PreDeleteRowInterceptor;
import com.galdenix.lib.dx.BTrans;
import com.galdenix.lib.exception.BDBExceptionHandler;
import com.galdenix.lib.security.BAuthMgr;
import com.borland.dx.dataset.DataChangeEvent;
import com.borland.dx.dataset.DataChangeListener;
import com.borland.dx.dataset.DataRow;
import com.borland.dx.dataset.DataSet;
import com.borland.dx.dataset.Locate;

import java.awt.event.ActionEvent;
import java.awt.event.InputEvent;
import java.awt.event.KeyEvent;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.math.BigDecimal;
import java.sql.Date;
import java.util.ArrayList;
import java.util.List;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.ActionMap;
import javax.swing.InputMap;
import javax.swing.JInternalFrame;
import javax.swing.JPanel;
import javax.swing.KeyStroke;
import javax.swing.SwingUtilities;

import org.openide.util.Exceptions;

/**
 * Implements PoinSubActionInterface so the side-menu buttons call back into the doClick* methods
 * here, and the function keys are routed through those same buttons.
 */
public class PnlChgItem extends PnlTransAbstract implements PoinSubActionInterface {

  private PnChgItemlHeader pnlChgItemlHeader;
  private PnlPoinCount pnlPoinCount;
  private PnlPoinSubAction pnlPoinSubAction;
  private PnlSaldoPoin pnlSaldoPoin;
  private ChgItemTrans chgItemTrans;
  /**
   * Points already spent by the loaded transaction, added onto the balance from PoinHelper in
   * loadHeader; New_Checked resets it to zero.
   */
  private BigDecimal poinUsage = BigDecimal.ZERO;
  /**
   * The balance usable in this transaction, written only by loadHeader; calcEndPoint and
   * validate_Data subtract the master totalpoin from it.
   */
  private BigDecimal saldoPoin = BigDecimal.ZERO;
  private ChgItemAdapter chgAdp = new ChgItemAdapter();
  private ChgItemDAdapter chgDAdp = new ChgItemDAdapter();
  /**
   * Customer and points of the transaction opened by doEdit; loadHeader adds these points back
   * only while bpid equals bpOpenTrx.
   */
  private BigDecimal poinUsageBpOpenTrx;
  private String bpOpenTrx;
  /**
   * Set by TablePreDeleteRowInterceptor when a row holding an item is deleted; ChgItemDAdapter
   * clears it after renumbering the rows once.
   */
  private boolean deleteInvokeLater = false;

  public PnlChgItem() {
    init();
  }

  /**
   * The detail dataset is handed to the table before initTable configures its columns, and the
   * listeners are attached before initialize creates the first transaction.
   */
  private void init() {
    chgItemTrans = new ChgItemTrans();
    pnlChgItemlHeader = new PnChgItemlHeader();
    pnlPoinCount = new PnlPoinCount();
    pnlPoinSubAction = new PnlPoinSubAction();
    pnlSaldoPoin = new PnlSaldoPoin();
    pnlPoinSubAction.setPoinSubActionInterface(this);
    addPnlHeader(pnlChgItemlHeader);
    addPnlFooter(pnlPoinCount);
    addPnlNote(pnlSaldoPoin);
    addPnlSideMenu(pnlPoinSubAction);
    setDataSetTbl(chgItemTrans.getDataSetDetail());
    initTable();
    setHakAkses(this, "99PNT7");
    // Typing in the table offers hints drawn from the redeemable-item list, matched on itemid and
    // itemdesc.
    initHintComponent(RedeemTukarItemList.getInstance().getDataset(), "itemid", "itemdesc", this);
    setDefaultColumnFocus("Qty");
    setTextBtnBayar(CustomColor.getCustomTextColor2("SIMPAN", "(F12)"));
    initListener();
    ((ChgItemD) chgItemTrans.getBTableDetail(0))
            .setBDBExceptionHandler(BDBExceptionHandler.getInstance());
    initialize();
  }

  @Override
  public void initialize() {
    // Without new-transaction access the panel stays empty. Otherwise a fresh transaction is
    // created, and the member confirmation runs after the current event; confirming opens the
    // customer picker through actF5.
    if (isAccessNewAllowed()) {
      New_Checked();
      SwingUtilities.invokeLater(new Runnable() {
        @Override
        public void run() {
          boolean showdlgmember = true;
          if (showdlgmember) {
            DlgConfirmChangeMember dlg = new DlgConfirmChangeMember();
            if (dlg.isConfirmation()) {
              actF5();
            }
          }
          requestFocusDefault();
        }
      });
    }
  }

  @Override
  public void initKeyStroke() {
    super.initKeyStroke();

    //get access to JRootPane & its 2 important maps
    Action actCtrlU = new AbstractAction() {
      @Override
      public void actionPerformed(ActionEvent e) {
        pnlPoinSubAction.doClickStockItemTukar();
      }
    };
    // WHEN_IN_FOCUSED_WINDOW makes Ctrl+U work anywhere in the window, not only while this panel
    // holds focus.
    InputMap inputMap = getRootPane().getInputMap(WHEN_IN_FOCUSED_WINDOW);
    ActionMap actionMap = getRootPane().getActionMap();
    inputMap.put(KeyStroke.getKeyStroke(KeyEvent.VK_U, InputEvent.CTRL_MASK), "CTRL-U");
    actionMap.put("CTRL-U", actCtrlU);
  }

  @Override
  public void initTable() {
    getbPosTbl().setAppendFocusColumn(2);
    initColumnQtyEdit();
  }

  private void initListener() {
    // A bpid change on the master reloads the balance. Changes to qtypoin and qty, and data
    // changes on the detail, go to ChgItemDAdapter. Row deletes pass through the interceptor
    // first.
    ChgItem chgItem = (ChgItem) chgItemTrans.getMaster();
    chgItem.addPropertyChangeListener("bpid", chgAdp);
    DataSet dsDetail = chgItemTrans.getDataSetDetail();
    ChgItemD chgItemd = (ChgItemD) chgItemTrans.getDetail();
    chgItemd.addPropertyChangeListener("qtypoin", chgDAdp);
    chgItemd.addPropertyChangeListener("qty", chgDAdp);
    dsDetail.addDataChangeListener(chgDAdp);
    getbPosTbl().setPreDeleteRowInterceptor(new TablePreDeleteRowInterceptor());
  }

  /**
   * Checks the current detail row for a duplicate. The key is itemid, plus pid when the row has
   * one, so the same item with different pids stays in separate rows. Only the first matching row
   * is compared, and the merge happens only if that row has a different chgitemdno.
   */
  private void mergeQty() {
    DataSet ds = getTrans().getDataSetDetail();
    String itemid = ds.getString("itemid");
    short chgitemDNo = ds.getShort("chgitemdno");
    String pid = (ds.isNull("pid") ? null : ds.getString("pid"));
    //list of columns to check for duplicate items
    List<String> listLookup = new ArrayList<>();
    listLookup.add("itemid");
    if (pid != null && pid.length() > 0) {
      listLookup.add("pid");
    }
    String[] arrayOfStr = new String[listLookup.size()];
    listLookup.toArray(arrayOfStr);
    DataRow lookupRow = new DataRow(ds, arrayOfStr);
    //populate DataRow
    lookupRow.setString("itemid", itemid);
    if (pid != null && pid.length() > 0) {
      lookupRow.setString("pid", pid);
    }
    //check whether the item already exists in another row
    DataRow resultRow = new DataRow(ds);
    if (ds.lookup(lookupRow, resultRow, Locate.FIRST) && (chgitemDNo != resultRow.getShort("chgitemdno"))) {
      checkAndDeleteRow(ds, lookupRow);
    }
  }

  /**
   * Folds the current row into an earlier row with the same key. Example: row 1 holds item A with
   * qty 2 and new row 3 holds A with qty 1; row 3 is deleted, and row 1 becomes qty 3 and takes
   * number 3 until runumberDetail renumbers. If no matching row is found after the delete, the row
   * is simply gone.
   */
  private void checkAndDeleteRow(DataSet ds, DataRow lookupRow) {
    Short chgitemdno = ds.getShort("chgitemdno");
    BigDecimal qty = ds.getBigDecimal("qty");
    DataRow drOldValue = new DataRow(ds);
    ds.copyTo(drOldValue);
    //delete this row
    ds.deleteRow();
    //move to the earlier row with the same item
    if (ds.locate(lookupRow, Locate.FIRST)) {
      drOldValue = new DataRow(ds);
      ds.copyTo(drOldValue);
      BigDecimal tmpQty;
      // For items whose PID is unique, quantities are not summed: the surviving row keeps the new
      // row's qty and an "already in the list" error is shown.
      if (ItemList.getInstance().isPIDUnique(ds.getString("itemid"))) {
        tmpQty = qty;
        new DlgError("Item sudah masuk dalam daftar belanja");
      } else {
        tmpQty = ds.getBigDecimal("qty").add(qty);
      }
      ds.setShort("chgitemdno", chgitemdno);
      ds.setBigDecimal("qty", tmpQty);
      DataRow drNewValue = new DataRow(ds);
      ds.copyTo(drNewValue);
    }
  }

  private void setHeader() {
    DataSet dsMaster = getTrans().getDataSetMaster();
    pnlChgItemlHeader.setCashierName(getusrlogin());
    pnlChgItemlHeader.setDate(dsMaster.getDate("chgitemdate"));
    pnlChgItemlHeader.setTrxNo(dsMaster.getString("chgitemno"));
  }

  /**
   * Prefixes "branch - " only when the user's branch list matches the local default branch.
   * Example: branch B01 gives "B01 -  name" (two spaces); with no match the result is " name" with
   * a leading space.
   */
  private String getusrlogin() {
    String branchid_default = LocalSetting.getInstance().getString("BranchID");
    String usrid = BAuthMgr.getDefault().getUserID();
    String usrname = BAuthMgr.getDefault().getUserName();
    if (BranchList.getInstance(usrid).isMatchLastResult(branchid_default)) {
      branchid_default = LocalSetting.getInstance().getString("BranchID") + " - ";
    } else {
      branchid_default = "";
    }
    return String.format("%s %s", branchid_default, usrname);
  }

  @Override
  public String getColumnNote() {
    return "chgitemnote";
  }

  @Override
  public void New_Checked() {
    super.New_Checked();
    poinUsage = BigDecimal.ZERO;
    chgItemTrans.emptyAllRows();
    chgItemTrans.New();
    RedeemTukarItemList.getInstance().setBranchidAndBpid(
            chgItemTrans.getDataSetMaster().getString("branchid"),
            chgItemTrans.getDataSetMaster().getString("bpid"));
    setState(BdbState.NEW);
    clearLastItem();
    clearBPPoinUsage();
    setHeader();
    SwingUtilities.invokeLater(new Runnable() {

      @Override
      public void run() {
        requestFocusDefault();
      }
    });
  }

  @Override
  public void doPayment() {
    doSave();
  }

  /**
   * Recomputes totalpoin first so the check uses the current rows. Example: balance 100 and total
   * 120 gives -20, which throws and aborts the save; a result of exactly zero is allowed.
   */
  private void validate_Data() throws Exception {
    chgItemTrans.totalPoinCalc();
    BigDecimal endPoint = saldoPoin.subtract(chgItemTrans.getDataSetMaster().getBigDecimal("totalpoin"));
    if (endPoint.signum() < 0) {
      throw new Exception("Poin Tidak Mencukupi !");
    }
  }

  /**
   * Runs validate, save, print, success message, then a new form, in that order. Any exception
   * from validation or Save leaves the form as it is with an error shown, and the cursor is
   * restored in finally on every path.
   */
  public void doSave() {
    if (isAccessSaveAllowed()) {
      try {
        ScreenManager.setCursorThinking(this);
        validate_Data();
        chgItemTrans.Save();
        Print();
        new DlgError("Berhasil Tukar Poin");
        doNew();
      } catch (Exception ex) {
        showMessage(l.getMessageUI(null, "ex.save"), ex);
      } finally {
        ScreenManager.setCursorDefault(this);
      }
    }
  }

  @Override
  public void Print(BTrans trans, boolean reprint) throws Exception {
    try {
      UHelp.PrintChgItem((ChgItemTrans) trans, reprint);
    } catch (Exception e) {
      new DlgErrorDetail("Error Printing", BHelp.getExceptionDetail(e));
      Exceptions.printStackTrace(e);
    }
  }

  @Override
  public JPanel getPnlSideMenu() {
    return pnlPoinSubAction;
  }

  @Override
  public void setUnit(String itemid, String newunit) {
  }

  /**
   * loadHeader must run before calcEndPoint, because calcEndPoint reads the saldoPoin that
   * loadHeader sets. The redeemable list is then narrowed to the new customer.
   */
  class ChgItemAdapter implements PropertyChangeListener {

    @Override
    public void propertyChange(PropertyChangeEvent evt) {
      String propertyName = evt.getPropertyName();
      if ("bpid".equalsIgnoreCase(propertyName)) {
        String bpid = chgItemTrans.getDataSetMaster().getString("bpid");
        loadHeader();
        calcEndPoint();
        RedeemTukarItemList.getInstance().setBpid(bpid);
      }
    }
  }

  class ChgItemDAdapter implements DataChangeListener, PropertyChangeListener {

    /**
     * For event id 2 the footer is recomputed, and a flagged delete posts a renumbering. The flag
     * is checked again inside the runnable, so several posted runnables renumber only once.
     */
    public void dataChanged(DataChangeEvent dce) {
      if (dce.getID() == 2) {
        calcEndPoint();
        if (deleteInvokeLater) {
          SwingUtilities.invokeLater(new Runnable() {
            @Override
            public void run() {
              if (deleteInvokeLater) {
                deleteInvokeLater = false;
                runumberDetail();
                requestFocusDefault();
              }
            }
          });
        }
      } else if (dce.getID() == 1) {
        DataSet dsDetail = getTrans().getDataSetDetail();
        // An item-less current row sends focus back to the default field and clears
        // allowLostFocus.
        if (dsDetail.getString("itemid").isEmpty() || dsDetail.getString("itemid").equals("")) {
          requestFocusDefault();
          allowLostFocus = false;
        }
      }
    }

    public void postRow(DataChangeEvent dce) throws Exception {
    }

    @Override
    public void propertyChange(PropertyChangeEvent evt) {
      String propertyName = evt.getPropertyName();
      // Only a qtypoin change redraws the footer; a qty change has no effect here.
      if ("qtypoin".equalsIgnoreCase(propertyName)) {
        calcEndPoint();
      } else if ("qty".equalsIgnoreCase(propertyName)) {
      }
    }
  }

  private class TablePreDeleteRowInterceptor implements PreDeleteRowInterceptor {

    /**
     * Never blocks a delete; only rows that carry an itemid raise the renumber flag, so removing a
     * blank row does not trigger renumbering.
     */
    public boolean isDeleteAllowed() {
      String itemid = chgItemTrans.getDataSetDetail().getString("itemid");
      if (itemid != null && itemid.length() > 0) {
        deleteInvokeLater = true;
      }
      return true;
    }
  }

  /**
   * Assigns 1..n in dataset order, then returns to the saved row index. Example: deleting the
   * middle of rows 1,2,3 leaves 1,3, which become 1,2.
   */
  private void runumberDetail() {
    DataSet ds = chgItemTrans.getDataSetDetail();
    int rowCount = ds.getRowCount();
    int bookmark = ds.getRow();
    for (int i = 0; i < rowCount; i++) {
      ds.goToRow(i);
      short newNumber = (short) (i + 1);
      ds.setShort("chgitemdno", newNumber);
    }
    ds.goToRow(bookmark);
  }

  /**
   * For a saved transaction (number not "AUTO"), the credit applies only to its original customer.
   * For a new one, poinUsage keeps the zero set by New_Checked. Example: an opened transaction of
   * 50 points plus a PoinHelper balance of 30 gives 80; switching customer drops the credit.
   */
  private void loadHeader() {
    DataSet dsMaster = chgItemTrans.getDataSetMaster();
    String bpid = dsMaster.getString("bpid");
    if (!dsMaster.getString("chgitemno").equals("AUTO")) {
      if (bpid.equals(bpOpenTrx)) {
        poinUsage = poinUsageBpOpenTrx;
      } else {
        poinUsage = BigDecimal.ZERO;
      }
    }
    pnlChgItemlHeader.setBpName(BPList.getInstance().getBPName(bpid));
    saldoPoin = PoinHelper.getPoin(bpid).add(poinUsage);
    pnlSaldoPoin.setLblSaldoPoinAmount(saldoPoin);
  }

  /**
   * Uses the master totalpoin as it stands without recomputing it, and shows the redeemed points
   * and what remains.
   */
  private void calcEndPoint() {
    BigDecimal redeemPoint = chgItemTrans.getDataSetMaster().getBigDecimal("totalpoin");
    BigDecimal endPoint = saldoPoin.subtract(redeemPoint);
    pnlPoinCount.setText(redeemPoint, endPoint);
  }

  @Override
  public void showDlgItem() {
    BTrans trans = getTrans();
    DataSet dsMaster = trans.getDataSetMaster();
    if (dsMaster.getRowCount()>0) {
      String branchid = dsMaster.getString("branchid");
      String bpgrpid = BPList.getInstance().getBPGrpID(dsMaster.getString("bpid"));
      Date currDate = BHelp.getCurrentDate_SQL();

      DlgItemItemPoin dlg = DlgItemItemPoin.getInstance();
      String query = "SELECT  i.itemid as kode, i.barcode, i.itemdesc as nama, i.unitdesc as Unit FROM item i JOIN "
              + "(select ri.itemid from redeemitem ri "
              + "LEFT JOIN redeem r ON r.redeemno=ri.redeemno "
              + "LEFT JOIN redeemd rd ON rd.redeemno=ri.redeemno "
              + "WHERE r.redeemtype_code='ITEM' "
              + "AND (r.isbranch = FALSE OR (r.isbranch=TRUE AND rd.type='BRANCH' AND rd.value=" + BHelp.QuoteSingle(branchid) + ")) "
              + "AND (r.isbpgrp1 = FALSE OR(r.isbpgrp1=TRUE AND r.bpgrpid=" + BHelp.QuoteSingle(bpgrpid) + ")) "
              + "AND (r.isperiode = FALSE OR (r.isperiode=TRUE AND CAST(r.startdate AS DATE) <= " + BHelp.QuoteDate(currDate) + " AND CAST(r.enddate AS DATE) >= " + BHelp.QuoteDate(currDate) + ")) "
              + "AND r.active = TRUE "
              + "GROUP BY ri.itemid) ri "
              + "ON ri.itemid = i.itemid";

      dlg.setQuery(query);
      if (dlg == null) {
        return;
      }
      dlg.setVisible(true);
      String retval = dlg.getSelectedID();
      if (retval != null) {
        addToTable(retval, null);
      }
      requestFocusDefault();
    }
  }

  @Override
  public void addToTable(String retval, String pid) {
    if (retval != null && retval.length() > 0) {

      ItemList itemList = ItemList.getInstance();
      DataSet dsDetail = chgItemTrans.getDataSetDetail();

      String newitemid = itemList.getItemIDByBarCode(retval);
      if (newitemid != null) {
        retval = newitemid;
      }

      //test apakah item ada di list RedeemTukarItemList
      DataSet dsItemRedeem = RedeemTukarItemList.getInstance().getDataset();
      DataRow lookupRow = new DataRow(dsItemRedeem, "itemid");
      lookupRow.setString("itemid", retval);
      DataRow resultRow = new DataRow(dsItemRedeem);
      if (dsItemRedeem.lookup(lookupRow, resultRow, Locate.FIRST)) {
        if (itemList.usePID(retval)) {
          if (pid != null) {
            addChgItemD(retval, pid);
          } else {
            addpid(retval, dsDetail, itemList.isPIDUnique(retval));
          }
        } else {
          addChgItemD(retval, null);
        }
      } else {
        showMessage("Item tidak ditemukan !!");
      }
    } else {
      allowLostFocus = false;
    }
    SwingUtilities.invokeLater(new Runnable() {
      @Override
      public void run() {
        setActiveHints(false);
        requestFocusDefault();
      }
    });
  }

  /**
   * Copies qty, unit, qtypoin and redeemno from the redemption scheme row into the current detail
   * row, so the quantity comes from the scheme, not from the user. Duplicates are merged and rows
   * renumbered only when MERGE_QTY is set.
   */
  private void addChgItemD(String retval, String pid) {
    DataSet dsDetail = chgItemTrans.getDataSetDetail();
    //test apakah item ada di list RedeemTukarItemList
    DataSet dsItemRedeem = RedeemTukarItemList.getInstance().getDataset();
    DataRow lookupRow = new DataRow(dsItemRedeem, "itemid");
    lookupRow.setString("itemid", retval);
    DataRow resultRow = new DataRow(dsItemRedeem);
    if (dsItemRedeem.lookup(lookupRow, resultRow, Locate.FIRST)) {
      dsDetail.setString("itemid", retval);
      if (pid != null && pid.length() > 0) {
        dsDetail.setString("pid", pid);
      }
      dsDetail.setBigDecimal("qty", resultRow.getBigDecimal("qty"));
      dsDetail.setString("unit", resultRow.getString("unit"));
      dsDetail.setBigDecimal("qtypoin", new BigDecimal(resultRow.getInt("qtypoin")));
      dsDetail.setString("redeemno", resultRow.getString("redeemno"));
      setItemDisplay(dsDetail.getString("itemdesc"), String.valueOf(resultRow.getInt("qtypoin")));
      DataRow drValue = new DataRow(dsDetail);
      dsDetail.copyTo(drValue);
      if (MERGE_QTY) {
        mergeQty();
        runumberDetail();
      }
    } else {
      showMessage("Item tidak ditemukan !!");
    }
  }

  @Override
  public void setItemDisplay(String text1, String text2) {
    String point;
    if (text2 == null) {
      point = "0";
    } else if (text2.length() == 0) {
      point = "0";
    } else {
      point = formatDecimal(text2);
    }
    super.setItemDisplay(text1, String.format("%s Poin", point));
  }

  /**
   * Records the opened transaction's customer and points for loadHeader; clearBPPoinUsage resets
   * both when a new transaction starts.
   */
  private void setBPPoinUsage(String bp, BigDecimal point) {
    poinUsageBpOpenTrx = point;
    bpOpenTrx = bp;
  }

  private void clearBPPoinUsage() {
    poinUsageBpOpenTrx = BigDecimal.ZERO;
    bpOpenTrx = "";
  }

  @Override
  public void checkDateAccess() {
    // Passes the transaction date to the access validator.
    AccessValidator_New.setTransDate(getTrans().getDataSetMaster().getDate("chgitemdate"));
  }

  /**
   * The function keys click the side-panel buttons, so a shortcut and a mouse click take the same
   * path.
   */
  @Override
  public void actF4() {
    pnlPoinSubAction.doClickEditQty();
  }

  @Override
  public void actF5() {
    pnlPoinSubAction.doClickMember();
  }

  @Override
  public void actF6() {
    pnlPoinSubAction.doClickNote();
  }

  @Override
  public void actF11() {
    pnlPoinSubAction.doClickNew();
  }

  @Override
  public void actCtrlF5() {
  }

  @Override
  public void actCtrlF11() {
    pnlPoinSubAction.doClickOpen();
  }

  @Override
  public void actCtrlB() {
  }

  @Override
  public void actCtrlH() {
  }

  @Override
  public void actCtrlS() {
  }

  @Override
  public void actShift() {
    super.focusUnit();
  }

  public void doOpen() {
  }

  public void doEdit() {
  }

  /**
   * bpOpenTrx must be set before loadHeader so that the loaded customer gets its own points back.
   * After that come the footer, header and EDIT state. An empty number only shows a message, and
   * the cursor is reset on both the success and failure paths.
   */
  public void doEdit(String transNo) {
    if (transNo != null && transNo.length() > 0) {
      if (isAccessEditAllowed()) {
        chgItemTrans.getDataSetDetail();
        try {
          ScreenManager.setCursorThinking(this);
          chgItemTrans.LoadID(transNo);
          poinUsage = chgItemTrans.getDataSetMaster().getBigDecimal("totalpoin");
          String bpid = chgItemTrans.getDataSetMaster().getString("bpid");
          setBPPoinUsage(bpid, poinUsage);
          RedeemTukarItemList.getInstance().setBranchidAndBpid(
                  chgItemTrans.getDataSetMaster().getString("branchid"),
                  bpid);
          loadHeader();
          calcEndPoint();
          setHeader();
          setState(BdbState.EDIT);
          clearLastItem();
          ScreenManager.setCursorDefault(this);
          SwingUtilities.invokeLater(new Runnable() {
            @Override
            public void run() {
              requestFocusDefault();
            }
          });
        } catch (Exception ex) {
          showMessage(l.getMessageUI(null, "ex.edit"), ex);
          ScreenManager.setCursorDefault(this);
        }
      }
    } else {
      showMessage("Kesalahan data kosong!");
    }
  }

  public void doCancel() {
  }

  public void doDelete() {
  }

  public void doVoid() {
  }

  public void doRefresh() {
  }

  public void setTransState(int state) {
  }

  public JInternalFrame getFormComponent() {
    return null;
  }

  @Override
  public BTrans getTrans() {
    return chgItemTrans;
  }

  @Override
  public String getResourcesUI(String key) {
    return l.getMessageUI(getClass(), key);
  }

  public String getResourcesBL(String key) {
    return l.getMessageBL(getClass(), key);
  }

  public String getResourcesLib(String key) {
    return l.getMessageLib(getClass(), key);
  }

  @Override
  public void doClickMember() {
    DlgBP dlg = DlgBP.getInstance();
    dlg.setBPType("CUST");
    dlg.setEnabledBPType(false);
    dlg.setEnabledActive(false);
    dlg.setResetOnClose(false);
    if (dlg == null) {
      return;
    }
    dlg.setVisible(true);
    if (dlg.getSelectedID() != null) {
      DataSet dsMaster = getTrans().getDataSetMaster();
      dsMaster.setString("bpid", dlg.getSelectedID());
    }
    requestFocusDefault();
    SwingUtilities.invokeLater(new Runnable() {
      @Override
      public void run() {
        requestFocusDefault();
      }
    });
  }

  @Override
  public void doClickNote() {
    super.actF6();
  }

  @Override
  public void doClickStockItemTukar() {
    // A new stock dialog is created each time.
    DlgStockItemTukar dlgStock = new DlgStockItemTukar();
    dlgStock.setVisible(true);

  }

  @Override
  public void doClickNew() {
    super.actF11();
  }

  @Override
  public void doClickOpen() {
    if (isAccessOpenAllowed()) {
      DlgChgItem dlg = DlgChgItem.getInstance();
      dlg.setParent(this);
      dlg.setVisible(true);
      String retval = dlg.getSelectedID();
      if (retval != null) {
        doEdit(retval);
      }
    }
  }

  @Override
  public void doClickEditQty() {
    focusQty(false);
  }

}
