/*
 * Builds, validates and saves a delivery transaction made of a master row, a delivery detail
 * dataset and two link datasets that record which delivery orders (DeO) and sales orders (SO) were
 * imported. The import methods load a DeOTrans or SOTrans, or read the checked rows of a browse
 * view. They copy header fields and lines into the delivery, and each created line is recorded in
 * al with its source order number and delidno. When a row is deleted from a link dataset, its
 * adapter asks getDeletedID which order number was removed, using alCtrlDel. It then deletes that
 * order's lines and renumbers the rest, keeping al in step. Save runs validate_Deli and then
 * validateData, renumbers the details and calls BTrans.Save between setSaving(true) and
 * setSaving(false). The last* fields hold the currency, tax and branch of the first imported order
 * so that later imports must match; New and a successful Save clear them.
 */
package com.galdenix.bee.bl;

import com.galdenix.bee.bl.exception.PKExceptionFactory;
import com.galdenix.bee.bl.procedure.fQtyZToQty1;
import com.galdenix.bee.bl.procedure.spDeli_Close;
import com.galdenix.bee.bl.procedure.spDeli_New;
import com.galdenix.bee.bl.procedure.spDeli_ReOpen;
import com.galdenix.bee.bl.procedure.spDeli_Void;
import com.galdenix.bee.bl.procedure.spLogTrans_New;
import com.galdenix.lib.BHelp;
import com.galdenix.lib.annotation.PreVoidEvent;
import com.galdenix.lib.dbswing.BdbState;
import com.galdenix.lib.dx.BDM;
import com.galdenix.lib.dx.BTrans;
import com.galdenix.lib.dx.provider.BTableProvider;
import com.galdenix.lib.i18n.LocaleInstance;
import com.galdenix.lib.security.BAuthMgr;
import com.borland.dx.dataset.DataChangeEvent;
import com.borland.dx.dataset.DataChangeListener;
import com.borland.dx.dataset.DataRow;
import com.borland.dx.dataset.DataSet;
import com.borland.dx.dataset.DataSetView;
import com.borland.dx.sql.dataset.QueryDataSet;
import com.borland.dx.sql.dataset.QueryDescriptor;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.math.BigDecimal;
import java.util.ArrayList;

import org.slf4j.LoggerFactory;

public class DeliTrans extends BTrans implements SaveSetter {

  private static org.slf4j.Logger logger = LoggerFactory.getLogger(DeliTrans.class);

  /**
   * Registered in initDeli on the delivery detail dataset and for the custid, crcid and canvasid
   * properties of deli; propertyChange acts only on custid and crcid.
   */
  private final DeliDAdapter delidadapter = new DeliDAdapter();

  /**
   * Each listens for ROW_DELETED on its own link dataset (DEODELI or SODELI) and removes the lines
   * imported from the deleted order.
   */
  private final DeODeliAdapter deodeliAdapter = new DeODeliAdapter();
  private final SODeliAdapter sodeliAdapter = new SODeliAdapter();

  /**
   * Returned by createDeli and createDeliD, which initDeli installs as the master and the first
   * detail, so detail index DELID (0) is delid.
   */
  protected Deli deli = (Deli) BTableProvider.createTable(Deli.class);
  protected DeliD delid = (DeliD) BTableProvider.createTable(DeliD.class);
  /**
   * Added after delid in initDeli, which is why their detail indexes are DEODELI (1) and SODELI
   * (2).
   */
  private final DeoDeli deodeli = (DeoDeli) BTableProvider.createTable(DeoDeli.class);
  private final SODeli sodeli = (SODeli) BTableProvider.createTable(SODeli.class);

  /**
   * Reset to false at the start of every cek_QtyInWh call. When check is true, it is set once an
   * item's quantity exceeds stock, and no later rows are compared after that.
   */
  private boolean inAuth = false;
  /**
   * Holds LinkSoAndDeli and LinkDeoAndDeli entries together, one per detail line created by an
   * import, with the source order number and the line's delidno. Because it is a raw list, the
   * cancel and renumber methods tell the two kinds apart with instanceof.
   */
  private final ArrayList al = new ArrayList();
  /**
   * Order numbers in the sequence they were imported, with DeO and SO numbers in one list.
   * getDeletedID compares it with the remaining link rows to find the number that was just
   * deleted, then drops that number.
   */
  private final ArrayList alCtrlDel = new ArrayList();

  /**
   * Scratch list that getDeletedID fills with the remaining link numbers and always clears in its
   * finally block.
   */
  private final ArrayList temp = new ArrayList();

  /**
   * Used by the SO imports to split one SO line into one or more delivery lines through
   * itemExplode.
   */
  private final TransactionCalculator tc = new TransactionCalculator();
  /**
   * Read once from the SPLIT_UNIT_SALE registry key when the object is built. It chooses which
   * conversion the SO imports use to compute the quantity still due.
   */
  private final boolean split_qty = Reg.getInstance().getValueBoolean("SPLIT_UNIT_SALE");
  private final QueryDataSet dsBukaTutupDeli = new QueryDataSet();

  /**
   * Holds the BPList result for the current customer, refreshed by CustID_Changed each time custid
   * changes.
   */
  private DataRow setBPID_changed = null;

  /**
   * Passed to the base constructor by the no-argument constructor and written to deliitype. It is
   * also set as the reference type and passed as the type argument to itemExplode.
   */
  public static final String DELITYPE = "DELI";

  /**
   * Detail indexes for getDetail and getDataSetDetail; they follow the order of the addDetail
   * calls in initDeli.
   */
  public static final int DELID = 0;
  public static final int DEODELI = 1;
  public static final int SODELI = 2;

  private final int ROUND = Reg.getInstance().getValueInt("ROUND");
  /**
   * Object id used for the UNLOCK and DRAFT authorization checks; it stays null until setOBJID is
   * called.
   */
  private String OBJID;

  /**
   * Edit state set through setState; checkIsLocked asks for unlock rights only while this is
   * stEDIT.
   */
  private final BdbState state = new BdbState();
  /**
   * Reused by checkVersioning, which closes it before replacing its query.
   */
  private final QueryDataSet qds = new QueryDataSet();

  /**
   * spDeli_New is the default new-record procedure; Open_Close_Deli swaps in the close or reopen
   * procedure for one Save and then restores it.
   */
  private final spDeli_New spDeli_New = new spDeli_New();
  private final spDeli_Close spDeli_Close = new spDeli_Close();
  private final spDeli_ReOpen spDeli_ReOpen = new spDeli_ReOpen();

  /**
   * Selects the dataset returned by getHistoricalDataSet; DELISALE is the only value.
   */
  public static enum HIST_TYPE {

    DELISALE
  };

  /**
   * Loaded by LoadID with the rows that share the loaded delino.
   */
  private final DeliSale deliSale = (DeliSale) BTableProvider.
          createTable(DeliSale.class);

  /**
   * While non-zero, deleting a link row leaves the imported detail lines in place; the default 0
   * removes them.
   */
  private int statusDelete = 0;
  private String lastWHID;
  /**
   * User id captured at construction, used to look up the user's warehouse list in getWHID.
   */
  private final String usrid = BAuthMgr.getDefault().getUserID();
  /**
   * A null value means no order has been imported into this record yet. The first import fills
   * these fields, and later imports are rejected when their currency, tax flags or branch differ.
   */
  private String lastCrcID;
  private String lastBranchID;
  private String lastBPID;
  private Boolean lastIsTaxed;
  private Boolean lastTaxInc;
  /**
   * Customer of the last saved record, used as the default custid of a new record; getLastCust
   * falls back to CUST_DEFAULT while it is empty.
   */
  private String lastCust = "";

  private final LocaleInstance l = LocaleInstance.getInstance();

  public DeliTrans() {
    // The base constructor receives the date, branch and number column names and a caption; the
    // second constructor passes noid in place of DELITYPE.
    super(BDM.getDefault(), DELITYPE, "delidate", "branchid", "delino", "Delivery");
    // Field initializers have already created the tables and adapters by this point, so initDeli
    // can register them.
    initialize();
  }

  public DeliTrans(String noid) {
    super(BDM.getDefault(), noid, "delidate", "branchid", "delino", "Delivery");
    initialize();
  }

  private void initialize() {
    initDeli();
  }

  public void setStatusDelete(int statusDelete) {
    this.statusDelete = statusDelete;
  }

  /**
   * Clears the import-consistency fields after setting the defaults, so the new record accepts any
   * currency, tax setting and branch from its first imported order.
   */
  @Override
  public void New() {
    super.New();
    New_SetDefaultValues();
    lastCrcID = null;
    lastBranchID = null;
    lastBPID = null;
    lastIsTaxed = null;
    lastTaxInc = null;
  }

  /**
   * custid is set before Import_DeO because that import rejects a DeO whose customer differs from
   * the master's.
   */
  public void New(String custid, String deono) throws Exception {
    New();
    getDataSetMaster().setString("custid", custid);
    Import_DeO(deono);
  }

  /**
   * delino starts as the text AUTO, the customer comes from getLastCust and perid from the active
   * period. The creator and updater are both the current user.
   */
  private void New_SetDefaultValues() {

    DataSet dsMaster = getDataSetMaster();

    dsMaster.setString("delino", "AUTO");
    dsMaster.setString("deliitype", DELITYPE);
    dsMaster.setDate("delidate", BHelp.getCurrentDate_SQL());
    dsMaster.setTimestamp("rcptdtime", BHelp.getCurrentDateTime());
    dsMaster.setTimestamp("shipdtime", BHelp.getCurrentDateTime());
    dsMaster.setString("custid", getLastCust());
    dsMaster.setString("crtby", BAuthMgr.getDefault().getUserID());
    dsMaster.setString("updby", BAuthMgr.getDefault().getUserID());
    dsMaster.setTimestamp("crtdate", BHelp.getCurrentDateTime());
    dsMaster.setTimestamp("upddate", BHelp.getCurrentDateTime());
    dsMaster.setString("perid", Per.getInstance().getPeriodeActive());

  }

  /**
   * Both validations run before the base Save and may drop a trailing empty detail row. Any
   * failure is rethrown through PKExceptionFactory, and the saving flag on delid is always
   * cleared. Only a successful save remembers the customer and clears the import-consistency
   * fields.
   */
  @Override
  public void Save() throws Exception {
    DataSet dsMaster = getDataSetMaster();

    try {
      validate_Deli();
      validateData();
      dsMaster.setString("updby", BAuthMgr.getDefault().getUserID());
      dsMaster.setTimestamp("upddate", BHelp.getCurrentDateTime());
      // Renumbers delidno across the detail rows before the base save writes them.
      BLUtil.renumberDetail(this, "delidno");
      setSaving(true);
      super.Save();
      setLastCust(dsMaster.getString("custid"));
      lastCrcID = null;
      lastBranchID = null;
      lastBPID = null;
      lastIsTaxed = null;
      lastTaxInc = null;
 
    } catch (Exception ex) {
      throw PKExceptionFactory.INSTANCE.createException(BHelp.getExceptionDetail(ex), ex, getResourcesBL("ex.pk"));
    } finally {
      setSaving(false);
    }
  }

  /**
   * Returns true when the master has no isLocked column, when it is not locked, or when the state
   * is not stEDIT. Otherwise the result is the UNLOCK authorization for OBJID.
   */
  public boolean checkIsLocked() {
    DataSet dsMaster = getDataSetMaster();
    boolean status;

    if (dsMaster.getColumn("isLocked") == null) {
      status = true;
    } else {
      if (dsMaster.getBoolean("isLocked") && state.getState() == BdbState.stEDIT) {
        return BAuthMgr.getDefault().getAuth(OBJID, "UNLOCK");
      } else {
        status = true;
      }
    }
    return status;
  }

  public void setOBJID(String OBJID) {
    this.OBJID = OBJID;
  }

  public void setState(int StateType) {
    state.setState(StateType);
  }

  /**
   * delidno is the new row's position plus one; for example, a row added at index 2 gets 3.
   */
  public void detailNew() {
    DataSet dsDetail = getDataSetDetail();

    getDetail().New();
    dsDetail.setString("delino", getDataSetMaster().getString("delino"));
    dsDetail.setShort("delidno", (short) (dsDetail.getRow() + 1));
  }

  /**
   * Checks only that some detail row exists and that deliitype is set. The last row is removed
   * first when its itemid is null or empty, so a single blank row fails as no transaction. Events
   * are turned off during the check and the cursor is restored afterwards, even on failure.
   */
  public void validateData() throws Exception {

    DataSet dsDetail = getDataSetDetail();
    int bookmark = dsDetail.getRow();

    enableDataSetEvents(false);

    try {
      dsDetail.last();
      //Hapus row kosong
      if (dsDetail.isNull("itemid") || dsDetail.getString("itemid").length() == 0) {
        dsDetail.emptyRow();
      }

      if (dsDetail.getRowCount() <= 0) {
        throw new Exception(getResourcesBL("ex.notransaction"));
      }

      if (getDataSetMaster().isNull("deliitype")) {
        throw new Exception(getResourcesBL("ex.delitype"));
      }

    } catch (Exception ex) {
      throw ex;
    } finally {
      enableDataSetEvents(true);
      dsDetail.goToRow(bookmark);
    }
  }

  /**
   * Passes the new customer to delid and caches that customer's BPList entry in setBPID_changed.
   */
  protected void CustID_Changed() {
    delid.setCustId(getMaster().getString("custid"));
    setBPID_changed = BPList.getInstance().getSale_BPIDChanged(getMaster().getString("custid"));
  }

  public void addBulkPID(Pid pid) throws Exception {
    addBulkPID(pid, true);
  }

  /**
   * Returns at once when pid is null or empty. With deleteOldRow set, the current detail row is
   * deleted only if its item is valid and uses PIDs; its DeO/SO references, department, project
   * and note are kept for the new rows. One line is then added per row of pid.
   */
  public void addBulkPID(Pid pid, boolean deleteOldRow) throws Exception {
    if (pid == null || pid.getDataSet().getRowCount() < 1) {
      return;
    }

    DataSet dsMaster = getDataSetMaster();
    DataSet dsDetail = getDataSetDetail();

    // Bypass and events stay off until the finally block, which also restores the detail cursor.
    setBypass(true);

    int bookmark = dsDetail.getRow();
    enableDataSetEvents(false);

    // reference
    String deono = null, sono = null, dept = null, prj = null;
    String keterangan = null;
    short deodno = 0, sodno = 0;

    try {
      if (pid.getDataSet().getRowCount() > 0) {
        String itemid = dsDetail.getString("itemid");
        dsDetail.getString("pid");

        if (deleteOldRow) {
          if (ItemList.getInstance().isItemValid(itemid) && ItemList.getInstance().usePID(itemid)) {
            // ambil data reference
            if (!dsDetail.isNull("deono")) {
              deono = dsDetail.getString("deono");
            }
            if (!dsDetail.isNull("deodno")) {
              deodno = dsDetail.getShort("deodno");
            }

            if (!dsDetail.isNull("sono")) {
              sono = dsDetail.getString("sono");
            }
            if (!dsDetail.isNull("sodno")) {
              sodno = dsDetail.getShort("sodno");
            }

            if (!dsDetail.isNull("deptid")) {
              dept = dsDetail.getString("deptid");
            }
            if (!dsDetail.isNull("prjid")) {
              prj = dsDetail.getString("prjid");
            }
            if (!dsDetail.isNull("delidnote")) {
              keterangan = dsDetail.getString("delidnote");
            }
            dsDetail.deleteRow();
          }
        }

        // Read after any deletion, so the new lines continue from the current last delidno; for
        // example, a last value of 4 and three pid rows give 5, 6 and 7.
        short lastdelidno = getDetail(DELID).getShort_LastRow("delidno");

        for (int i = 0; i < pid.getDataSet().getRowCount(); i++) {

          pid.getDataSet().goToRow(i);
          getDetail().New();

          dsDetail.setString("delino", dsMaster.getString("delino"));
          lastdelidno++;
          dsDetail.setShort("delidno", lastdelidno);
          dsDetail.setString("itemid", pid.getString("itemid"));
          dsDetail.setString("itemdesc", pid.getString("itemdesc"));
          dsDetail.setString("pid", pid.getString("pid"));
          dsDetail.setString("unit", pid.getString("unit"));
          dsDetail.setBigDecimal("qty", pid.getBigDecimal("qty"));
          dsDetail.setString("whid", pid.getString("whid"));

          // ref DeO / SO
          if (null != deono && deono.length() > 0) {
            // Order references are copied only when the old row had a non-empty order number, and
            // each line number is carried together with its order.
            dsDetail.setString("deono", deono);
            dsDetail.setShort("deodno", deodno);
          }
          if (null != sono && sono.length() > 0) {
            dsDetail.setString("sono", sono);
            dsDetail.setShort("sodno", sodno);
          }
          // dept & proyek
          if (null != dept) {
            dsDetail.setString("deptid", dept);
          }
          if (null != prj) {
            dsDetail.setString("prjid", prj);
          }

          //keterangan
          if (null != keterangan) {
            dsDetail.setString("delidnote", keterangan);
          }

          // Each new line is posted before the cursor in pid moves on.
          dsDetail.post();
        }
      }
    } catch (Exception e) {
      throw e;
    } finally {
      enableDataSetEvents(true);
      dsDetail.goToRow(bookmark);
      setBypass(false);
    }

  }

  /**
   * Rejects an SO that is already linked, has another customer, is inactive or a draft, or has no
   * lines. It also rejects an SO whose currency, tax flags or branch differ from the first order
   * imported into this record. It then copies the header fields, adds one link row and creates one
   * or more delivery lines per SO line.
   */
  public void Import_SO(String sono) throws Exception {
    BigDecimal listprice = null;
    SOTrans sotrans = new SOTrans();
    DataSet dsMaster = getDataSetMaster();
    DataSet dsDetail = getDataSetDetail();
    DataSet dsSODeli = getDataSetDetail(2);
    DataSet soMaster = sotrans.getDataSetMaster();
    DataSet soDetail = sotrans.getDataSetDetail();

    sotrans.LoadID(sono);

    // Compares without regard to case against every existing SO link row.
    for (int i = 0; i < dsSODeli.getRowCount(); i++) {
      dsSODeli.goToRow(i);
      if (dsSODeli.getString("sono").equalsIgnoreCase(sono)) {
        throw new Exception(String.format(getResourcesBL("importso.importedsameso"), sono));

      }
    }

    if (!soMaster.getString("custid").equalsIgnoreCase(dsMaster.getString("custid"))) {
      throw new Exception(getResourcesBL("importso.custnotsamewithso"));
    }

    if (!soMaster.getBoolean("active")) {
      throw new Exception(getResourcesBL("importso.inactiveso"));
    }
    if (soMaster.getBoolean("isdraft")) {
      throw new Exception(getResourcesBL("importso.isdraft"));
    }

    if (!soMaster.isNull("shipto")) {
      dsMaster.setString("shipto", soMaster.getString("shipto"));
    }

    if (!soMaster.isNull("billto")) {
      dsMaster.setString("billto", soMaster.getString("billto"));
    }

    int count = soDetail.getRowCount();
    if (count < 1) {
      throw new Exception(getResourcesBL("importso.itemzero"));
    }

    // The first imported SO fixes the currency; for example, if it sets lastCrcID to A, a later SO
    // in currency B throws IllegalArgumentException. The tax and branch checks below work the same
    // way.
    if (lastCrcID == null) {
      lastCrcID = soMaster.getString("crcid");
    } else if (!soMaster.getString("crcid").equals(lastCrcID)) {
      throw new IllegalArgumentException(getResourcesBL("importso.crcidnotsamewithbefore"));
    }

    if (lastIsTaxed == null) {
      lastIsTaxed = soMaster.getBoolean("istaxed");
    } else if (soMaster.getBoolean("istaxed") != lastIsTaxed) {
      throw new IllegalArgumentException(getResourcesBL("importso.istaxednotsamewithbefore"));
    }

    if (lastTaxInc == null) {
      lastTaxInc = soMaster.getBoolean("taxinc");
    } else if (soMaster.getBoolean("taxinc") != lastTaxInc) {
      throw new IllegalArgumentException(getResourcesBL("importso.taxincnotsamewithbefore"));
    }

    if (lastBranchID != null) {
      if (!soMaster.getString("branchid").equals(lastBranchID)) {
        throw new IllegalArgumentException(getResourcesBL("importso.branchidnotsamewithbefore"));
      }
    } else {
      lastBranchID = soMaster.getString("branchid");
    }

    setBypass(true);

    int bookmark = dsDetail.getRow();
    sotrans.enableDataSetEvents(false);
    enableDataSetEvents(false);

    try {
      // header
      dsMaster.setString("custpono", soMaster.getString("custpono"));
      if (!soMaster.isNull("shipid")) {
        dsMaster.setString("shipid", soMaster.getString("shipid"));
      }
      if (!soMaster.isNull("sonote")) {
        dsMaster.setString("delinote", soMaster.getString("sonote"));
      }

      if (!sotrans.getDataSetMaster().isNull("docno")) {
        dsMaster.setString("docno", sotrans.getDataSetMaster().getString("docno"));
      }

      if (!soMaster.isNull("branchid")) {
        dsMaster.setString("branchid", soMaster.getString("branchid"));
      }

      // The link row ties this SO to the delivery; alCtrlDel records the number so getDeletedID
      // can find it if the link row is later deleted.
      DataRow datarow = new DataRow(dsSODeli);
      datarow.setString("sono", sono);
      datarow.setString("delino", dsMaster.getString("delino"));
      dsSODeli.addRow(datarow);

      alCtrlDel.add(sono);
      // body
      short lastdelino = getDetail(0).getShort_LastRow("delidno");

      // lastdelino was taken from the current last detail row, so the imported lines continue the
      // existing numbering.
      String itemid = "";
      BigDecimal qtyOrder;
      BigDecimal qtyDue;
      ItemExplode itemexp;
      boolean isEmpty = false;

      for (int i = 0; i < count; i++) {
        soDetail.goToRow(i);

        itemid = soDetail.getString("itemid");
        // With split_qty, qty is passed through getQtyZToQty1 and qtydelivered is subtracted as
        // is. Otherwise qtydelivered is passed through getQty1ToQtyZ and subtracted from qty as
        // is, so both operands are on the same scale either way.
        if (split_qty) {
          qtyOrder = ItemList.getInstance().getQtyZToQty1(
                  itemid,
                  soDetail.getBigDecimal("qty"),
                  soDetail.getString("unit"));

          qtyDue = qtyOrder.subtract(soDetail.getBigDecimal("qtydelivered"));
        } else {

          qtyOrder = soDetail.getBigDecimal("qty");
          qtyDue = qtyOrder.subtract(ItemList.getInstance().getQty1ToQtyZ(
                  itemid,
                  soDetail.getBigDecimal("qtydelivered"),
                  soDetail.getString("unit")));
        }

        // itemExplode returns the lines to create for this SO line. Each gets its own delidno, its
        // own item, quantity and unit, and the SO line's qtyx, description, warehouse and
        // references.
        itemexp = tc.itemExplode(soDetail, DELITYPE, qtyDue, BigDecimal.ZERO, split_qty);

        for (int j = 0; j < itemexp.getDataSet().getRowCount(); j++) {

          itemexp.getDataSet().goToRow(j);
          itemid = itemexp.getString("itemid");
          getDetail().New();

          dsDetail.setString("itemid", itemid);
          dsDetail.setBigDecimal("qty", itemexp.getBigDecimal("qty"));
          dsDetail.setBigDecimal("qtyx", soDetail.getBigDecimal("qtyx"));
          dsDetail.setBigDecimal("qtydret", BigDecimal.ZERO);

          dsDetail.setString("unit", itemexp.getString("unit"));

          dsDetail.setString("delino", dsMaster.getString("delino"));
          lastdelino++;
          dsDetail.setShort("delidno", lastdelino);
          dsDetail.setString("sono", sono);
          dsDetail.setShort("sodno", soDetail.getShort("sodno"));

          dsDetail.setString("itemdesc", soDetail.getString("itemdesc"));
          dsDetail.setString("whid", soDetail.getString("whid"));
          if (!soDetail.isNull("pid")) {
            dsDetail.setString("pid", soDetail.getString("pid"));
          }
          // Runs after the standard columns are set, so a subclass may overwrite them; note,
          // department and project are copied afterwards.
          doAdditionalProcess(dsDetail, soDetail);

          if (!soDetail.isNull("sodnote")) {
            dsDetail.setString("delidnote", soDetail.getString("sodnote"));
          }

          if (!soDetail.isNull("deptid")) {
            dsDetail.setString("deptid", soDetail.getString("deptid"));
          }

          if (!soDetail.isNull("prjid")) {
            dsDetail.setString("prjid", soDetail.getString("prjid"));
          }

          // The entry stores the row position plus one, which equals delidno while the lines are
          // numbered contiguously from 1.
          al.add(new LinkSoAndDeli(sono, (short) (dsDetail.getRow() + 1)));
        }

      }
    } finally {
      enableDataSetEvents(true);
      sotrans.enableDataSetEvents(true);
      dsDetail.goToRow(bookmark);
      setBypass(false);
    }
  }

  /**
   * Each row of dsv whose first column is true is treated as one SO line. The customer is taken
   * from the first checked row, and the header fields are overwritten by every checked row, so the
   * last checked row wins. This method does no duplicate or consistency checks and adds neither a
   * link row nor an alCtrlDel entry.
   */
  public void ImportSOFromBrowseSO(DataSetView dsv) throws Exception {
    BigDecimal listprice = null;
    SOTrans sotrans = new SOTrans();
    DataSet dsMaster = getDataSetMaster();
    DataSet dsDetail = getDataSetDetail();

    int bookmark = dsv.getRow();
    delid.setBypassValidate(true);

    boolean first = true;

    enableDataSetEvents(false);

    try {
      String sono;

      for (int i = 0; i < dsv.getRowCount(); i++) {

        dsv.goToRow(i);
        // Column 0 is read as a boolean selection flag.
        if (dsv.getBoolean(0)) {
          sono = dsv.getString("sono");
          if (first) {
            dsMaster.setString("custid", dsv.getString("custid"));
            first = false;
          }

          // header
          dsMaster.setString("custpono", dsv.getString("custpono"));
          if (!dsv.isNull("shipid")) {
            dsMaster.setString("shipid", dsv.getString("shipid"));
          }
          if (!dsv.isNull("sonote")) {
            dsMaster.setString("delinote", dsv.getString("sonote"));
          }
          if (!dsv.isNull("branchid")) {
            dsMaster.setString("branchid", dsv.getString("branchid"));
          }

          if (!dsv.isNull("shipto")) {
            dsMaster.setString("shipto", dsv.getString("shipto"));
          }

          if (!dsv.isNull("billto")) {
            dsMaster.setString("billto", dsv.getString("billto"));
          }

          // body
          short lastdelino = getDetail(0).getShort_LastRow("delidno");

          // lastdelino is read again for each checked row, so numbering continues across rows from
          // different orders.
          String itemid = "";
          BigDecimal qtyOrder;
          BigDecimal qtyDue;
          ItemExplode itemexp;

          itemid = dsv.getString("itemid");
          if (split_qty) {

            qtyOrder = ItemList.getInstance().getQtyZToQty1(
                    itemid,
                    dsv.getBigDecimal("qty"),
                    dsv.getString("unit"));

            qtyDue = qtyOrder.subtract(dsv.getBigDecimal("qtydelivered"));
          } else {

            qtyOrder = dsv.getBigDecimal("qty");
            qtyDue = qtyOrder.subtract(ItemList.getInstance().getQty1ToQtyZ(
                    itemid,
                    dsv.getBigDecimal("qtydelivered"),
                    dsv.getString("unit")));
          }

          // Same explosion as in Import_SO, but the browse row serves as the source SO line.
          itemexp = tc.itemExplode(dsv, DELITYPE, qtyDue, BigDecimal.ZERO, split_qty);

          for (int j = 0; j < itemexp.getDataSet().getRowCount(); j++) {

            itemexp.getDataSet().goToRow(j);
            itemid = itemexp.getString("itemid");
            getDetail().New();

            dsDetail.setString("itemid", itemid);
            dsDetail.setBigDecimal("qty", itemexp.getBigDecimal("qty"));
            dsDetail.setBigDecimal("qtyx", dsv.getBigDecimal("qtyx"));
            dsDetail.setString("unit", itemexp.getString("unit"));

            dsDetail.setString("delino", dsMaster.getString("delino"));
            lastdelino++;
            dsDetail.setShort("delidno", lastdelino);
            dsDetail.setString("sono", sono);
            dsDetail.setShort("sodno", dsv.getShort("sodno"));
            dsDetail.setString("itemdesc", dsv.getString("itemdesc"));
            dsDetail.setString("whid", dsv.getString("whid"));
            if (!dsv.isNull("pid")) {
              dsDetail.setString("pid", dsv.getString("pid"));
            }
            doAdditionalProcess(dsDetail, dsv);

            if (!dsv.isNull("sodnote")) {
              dsDetail.setString("delidnote", dsv.getString("sodnote"));
            }

            if (!dsv.isNull("deptid")) {
              dsDetail.setString("deptid", dsv.getString("deptid"));
            }

            if (!dsv.isNull("prjid")) {
              dsDetail.setString("prjid", dsv.getString("prjid"));
            }

            // The link entry lets deliD_Cancel_SO find these lines by their SO number.
            al.add(new LinkSoAndDeli(sono, (short) (dsDetail.getRow() + 1)));

          }

        }

      }
    } finally {
      enableDataSetEvents(true);
      sotrans.enableDataSetEvents(true);
      dsDetail.goToRow(bookmark);
      setBypass(false);
      delid.setBypassValidate(false);
    }
  }

  /**
   * After the base load, deliSale is loaded with the rows whose delino equals the quoted id.
   */
  @Override
  public void LoadID(String id) throws Exception {
    super.LoadID(id);
    deliSale.Load(String.format("delino=%s", BHelp.QuoteSingle(id)));
  }

  /**
   * Returns null for any type other than DELISALE.
   */
  public DataSet getHistoricalDataSet(HIST_TYPE hisType) {
    if (hisType == HIST_TYPE.DELISALE) {
      return deliSale.getDataSet();
    } else {
      return null;
    }
  }

  /**
   * Rejects a DeO that is already linked, has another customer, is inactive or a draft, or has no
   * lines. It then copies the header, adds a link row and creates one delivery line per DeO line
   * with non-zero quantity.
   */
  public void Import_DeO(String deono) throws Exception {
    DeOTrans deotrans = new DeOTrans();
    DataSet dsMaster = getDataSetMaster();
    DataSet dsDetail = getDataSetDetail();
    DataSet dsDeoDeli = getDataSetDetail(DEODELI);

    DataSet deoMaster = deotrans.getDataSetMaster();
    DataSet deoDetail = deotrans.getDataSetDetail();

    deotrans.LoadID(deono);

    for (int i = 0; i < dsDeoDeli.getRowCount(); i++) {
      dsDeoDeli.goToRow(i);
      if (dsDeoDeli.getString("deono").equalsIgnoreCase(deono)) {
        throw new Exception(String.format(getResourcesBL("importdeo.importedsamedeo"), deono));
      }
    }

    if (!deoMaster.getString("custid").equalsIgnoreCase(dsMaster.getString("custid"))) {
      throw new Exception(getResourcesBL("importdeo.custnotsamewithdeo"));
    }
    if (!deoMaster.getBoolean("active")) {
      throw new Exception(getResourcesBL("importdeo.inactive"));
    }
    if (deoMaster.getBoolean("isdraft")) {
      throw new Exception(getResourcesBL("importdeo.isdraft"));
    }

    if (!deoMaster.isNull("shipto")) {
      dsMaster.setString("shipto", deoMaster.getString("shipto"));
    }

    if (!deoMaster.isNull("billto")) {
      dsMaster.setString("billto", deoMaster.getString("billto"));
    }

    int count = deoDetail.getRowCount();

    if (count == 0) {
      throw new Exception(getResourcesBL("importdeo.itemzero"));

    }

    String sono;

    // The consistency checks read the SO of the DeO detail's current row after LoadID, before the
    // loop moves the cursor. When that row has no SO number, no currency, tax or branch check is
    // made.
    if (!((sono = deoDetail.getString("sono")) == null || sono.length() <= 0)) {
      SO so = (SO) BTableProvider.createTable(SO.class);
      so.LoadID(sono);

      if (lastCrcID != null) {
        if (!so.getString("crcid").equals(lastCrcID)) {
          throw new Exception(String.format(getResourcesBL("importdeo.crcidnotsamewithbefore"), sono));
        }
      } else {
        lastCrcID = so.getString("crcid");
      }

      if (lastIsTaxed == null) {
        lastIsTaxed = so.getBoolean("istaxed");
      } else if (so.getBoolean("istaxed") != lastIsTaxed) {
        throw new Exception(String.format(getResourcesBL("importdeo.istaxednotsamewithbefore"), sono));
      }

      if (lastTaxInc == null) {
        lastTaxInc = so.getBoolean("taxinc");
      } else if (so.getBoolean("taxinc") != lastTaxInc) {
        throw new Exception(String.format(getResourcesBL("importdeo.taxincnotsamewithbefore"), sono));
      }

      if (lastBranchID != null) {
        if (!so.getString("branchid").equals(lastBranchID)) {
          throw new Exception(String.format(getResourcesBL("importdeo.branchidnotsamewithbefore")));
        }
      } else {
        lastBranchID = so.getString("branchid");
      }

    }

    // Validation on delid is bypassed while the lines are created and turned back on in the
    // finally block.
    delid.setBypassValidate(true);

    int bookmark = dsDetail.getRow();
    enableDataSetEvents(false);
    deotrans.enableDataSetEvents(false);

    try {
      // header
      if (!deoMaster.isNull("deonote")) {
        dsMaster.setString("delinote", deoMaster.getString("deonote"));
      }
      if (!deoMaster.isNull("docno")) {
        dsMaster.setString("docno", deoMaster.getString("docno"));
      }
      dsMaster.setString("custpono", deoMaster.getString("custpono"));
      if (!deoMaster.isNull("shipid")) {
        dsMaster.setString("shipid", deoMaster.getString("shipid"));
      }

      if (!deoMaster.isNull("branchid")) {
        dsMaster.setString("branchid", deoMaster.getString("branchid"));
      }

      // The link row and the alCtrlDel entry let a later deletion of this link remove exactly this
      // DeO's lines.
      DataRow datarow = new DataRow(dsDeoDeli);
      datarow.setString("deono", deono);
      datarow.setString("delino", dsMaster.getString("delino"));
      dsDeoDeli.addRow(datarow);

      alCtrlDel.add(deono);

      // body
      short lastdelidno = getDetail(DELID).getShort_LastRow("delidno");

      // lastdelidno continues from the current last detail row.
      BigDecimal qty;
      boolean isEmpty = false;

      for (int i = 0; i < count; i++) {
        deoDetail.goToRow(i);
        deoDetail.getString("itemid");

        qty = deoDetail.getBigDecimal("qty");
        // Lines with zero quantity are skipped and use no number; for example, three DeO lines
        // with the second at zero give delidno last+1 and last+2.
        if (qty.compareTo(BigDecimal.ZERO) == 0) {
          continue;
        }

        getDetail(DELID).New();

        lastdelidno++;
        dsDetail.setShort("delidno", lastdelidno);
        dsDetail.setString("delino", dsMaster.getString("delino"));
        dsDetail.setString("deono", deono);
        dsDetail.setShort("deodno", deoDetail.getShort("deodno"));
        // sodno is set only when the DeO line carries an SO number, otherwise sono stays null.
        sono = deoDetail.isNull("sono") ? null : deoDetail.getString("sono");
        dsDetail.setString("sono", sono);
        if (!deoDetail.isNull("sono")) {
          dsDetail.setShort("sodno", deoDetail.getShort("sodno"));
        }
        dsDetail.setString("itemid", deoDetail.getString("itemid"));
        dsDetail.setString("itemdesc", deoDetail.getString("itemdesc"));
        dsDetail.setString("whid", deoDetail.getString("whid"));
        dsDetail.setBigDecimal("qty", deoDetail.getBigDecimal("qty"));
        dsDetail.setBigDecimal("qtyx", deoDetail.getBigDecimal("qtyx"));
        dsDetail.setString("unit", deoDetail.getString("unit"));
        if (!deoDetail.isNull("discexp")) {
          dsDetail.setString("discexp", deoDetail.getString("discexp"));
        }
        if (!deoDetail.isNull("pid")) {
          dsDetail.setString("pid", deoDetail.getString("pid"));
        }

        doAdditionalProcess(dsDetail, deoDetail);

        if (!deoDetail.isNull("deodnote")) {
          dsDetail.setString("delidnote", deoDetail.getString("deodnote"));
        }

        if (!deoDetail.isNull("deptid")) {
          dsDetail.setString("deptid", deoDetail.getString("deptid"));
        }

        if (!deoDetail.isNull("prjid")) {
          dsDetail.setString("prjid", deoDetail.getString("prjid"));
        }

        // The entry lets deliD_Cancel_Deo find this line through its DeO number.
        al.add(new LinkDeoAndDeli(deono, (short) (dsDetail.getRow() + 1)));

      }
    } finally {
      enableDataSetEvents(true);
      deotrans.enableDataSetEvents(true);
      dsDetail.goToRow(bookmark);
      setBypass(false);
      delid.setBypassValidate(false);
    }
  }

  /**
   * Treats each checked row of dsv as one DeO line, takes the customer from the first checked one,
   * and overwrites the header from every checked row. It adds the DeO number to alCtrlDel for
   * every checked row, including rows later skipped for zero quantity, and adds no link row.
   */
  public void ImportDeOFromBrowseDeO(DataSetView dsv) throws Exception {
    DeOTrans deotrans = new DeOTrans();
    DataSet dsMaster = getDataSetMaster();
    DataSet dsDetail = getDataSetDetail();

    int bookmark = dsv.getRow();
    delid.setBypassValidate(true);

    boolean first = true;

    enableDataSetEvents(false);
    deotrans.enableDataSetEvents(false);

    try {
      String deono;

      for (int i = 0; i < dsv.getRowCount(); i++) {

        dsv.goToRow(i);
        if (dsv.getBoolean(0)) {
          deono = dsv.getString("deono");
          if (first) {
            dsMaster.setString("custid", dsv.getString("custid"));
            first = false;
          }
          alCtrlDel.add(deono);

          // header
          if (!dsv.isNull("deonote")) {
            dsMaster.setString("delinote", dsv.getString("deonote"));
          }
          dsMaster.setString("custpono", dsv.getString("custpono"));
          if (!dsv.isNull("shipid")) {
            dsMaster.setString("shipid", dsv.getString("shipid"));
          }

          if (!dsv.isNull("branchid")) {
            dsMaster.setString("branchid", dsv.getString("branchid"));
          }

          if (!dsv.isNull("shipto")) {
            dsMaster.setString("shipto", dsv.getString("shipto"));
          }

          if (!dsv.isNull("billto")) {
            dsMaster.setString("billto", dsv.getString("billto"));
          }

          // body
          short lastdelidno = getDetail(DELID).getShort_LastRow("delidno");

          BigDecimal qty;
          boolean isEmpty = false;

          dsv.getString("itemid");
          qty = dsv.getBigDecimal("qty");
          // A zero quantity skips only this browse row; its header values and alCtrlDel entry have
          // already been written.
          if (qty.compareTo(BigDecimal.ZERO) == 0) {
            continue;
          }

          getDetail(DELID).New();

          lastdelidno++;
          dsDetail.setShort("delidno", lastdelidno);
          dsDetail.setString("delino", dsMaster.getString("delino"));
          dsDetail.setString("deono", deono);
          dsDetail.setShort("deodno", dsv.getShort("deodno"));
          dsDetail.setString("sono", dsv.getString("sono"));
          dsDetail.setShort("sodno", dsv.getShort("sodno"));
          dsDetail.setString("itemid", dsv.getString("itemid"));
          dsDetail.setString("itemdesc", dsv.getString("itemdesc"));
          dsDetail.setString("whid", dsv.getString("whid"));
          dsDetail.setBigDecimal("qty", dsv.getBigDecimal("qty"));
          dsDetail.setBigDecimal("qtyx", dsv.getBigDecimal("qtyx"));
          dsDetail.setString("unit", dsv.getString("unit"));
          if (!dsv.isNull("discexp")) {
            dsDetail.setString("discexp", dsv.getString("discexp"));
          }
          if (!dsv.isNull("pid")) {
            dsDetail.setString("pid", dsv.getString("pid"));
          }

          doAdditionalProcess(dsDetail, dsv);

          if (!dsv.isNull("deodnote")) {
            dsDetail.setString("delidnote", dsv.getString("deodnote"));
          }

          if (!dsv.isNull("deptid")) {
            dsDetail.setString("deptid", dsv.getString("deptid"));
          }

          if (!dsv.isNull("prjid")) {
            dsDetail.setString("prjid", dsv.getString("prjid"));
          }

          al.add(new LinkDeoAndDeli(deono, (short) (dsDetail.getRow() + 1)));

        }

      }
    } finally {
      enableDataSetEvents(true);
      deotrans.enableDataSetEvents(true);
      dsDetail.goToRow(bookmark);
      setBypass(false);
      delid.setBypassValidate(false);
    }
  }

  /**
   * Hook for subclasses to copy extra columns from the imported source row.
   */
  public void doAdditionalProcess(DataSet ds, DataSet sourceData) {

  }

  public void deliD_Cancel_Deo(String deono) {
    // For each link entry of the given DeO, deletes the matching detail line through
    // deleteDeoDetailByDelidNo. That call also renumbers the remaining lines and their link
    // entries.
    for (int i = 0; i < al.size(); i++) {
      // al holds both link types; entries linking a sales order are skipped here.
      if (!(al.get(i) instanceof LinkDeoAndDeli)) {
        continue;
      }
      LinkDeoAndDeli ldad = (LinkDeoAndDeli) al.get(i);
      if (ldad.no.equalsIgnoreCase(deono)) {
        al.remove(i);
        deleteDeoDetailByDelidNo(ldad.dno);
        // Recursing rescans al from the start, because the removal shifts the later indexes; the
        // recursion ends once no entry matches deono.
        deliD_Cancel_Deo(deono);
      }
    }
  }

  //mengahapus item DeO sesua CANCEL
  private void deleteDeoDetailByDelidNo(short delidno) {
    // Deletes only the first row whose delidno matches and then renumbers; when no row matches,
    // nothing changes.
    DataSet dsDetail = getDataSetDetail();

    dsDetail.first();
    for (int i = 0; i < dsDetail.getRowCount(); i++) {
      if (dsDetail.getShort("delidno") == delidno) {

        dsDetail.deleteRow();
        setDeo_DeliDNO();
        break;
      }
      dsDetail.next();
    }
  }

  /**
   * Renumbers each detail row to its position plus one and moves every link entry of either kind
   * that pointed to the old number. For example, rows 1, 3 and 4 become 1, 2 and 3, and an entry
   * with dno 4 becomes 3.
   */
  private void setDeo_DeliDNO() {
    DataSet dsDetail = getDataSetDetail();

    short old, newNo;
    dsDetail.first();
    for (int i = 0; i < dsDetail.getRowCount(); i++) {
      old = dsDetail.getShort("delidno");
      // Numbers only fall or stay the same after a deletion, so an entry that was just moved is
      // not matched again by a later row.
      dsDetail.setShort("delidno", (short) (dsDetail.getRow() + 1));
      newNo = dsDetail.getShort("delidno");
      for (int j = 0; j < al.size(); j++) {
        if (al.get(j) instanceof LinkSoAndDeli) {
          LinkSoAndDeli lsad = (LinkSoAndDeli) al.get(j);
          if (lsad.dno == old) {
            lsad.dno = newNo;
          }
          continue;
        }
        LinkDeoAndDeli ldad = (LinkDeoAndDeli) al.get(j);
        if (ldad.dno == old) {
          ldad.dno = newNo;
          al.set(j, ldad);
        }
      }

      dsDetail.next();
    }
  }

  /**
   * Opening uses the reopen procedure and closing uses the close procedure, each for one Save.
   * spDeli_New is restored in every case. A failure is rethrown as a new Exception that carries
   * only the original's toString text.
   */
  public void Open_Close_Deli(boolean open, String delino) throws Exception {
    try {

      if (open) {
        setspNew(spDeli_ReOpen);
        Save();
      } else {
        setspNew(spDeli_Close);
        Save();
      }
    } catch (Exception e) {
      throw new Exception(e.toString());
    } finally {
      setspNew(spDeli_New);
    }

  }
  // untuk SO

  public void deliD_Cancel_SO(String sono) {
    // Mirror of deliD_Cancel_Deo for SO links: it removes each matching entry, deletes its line
    // and rescans by recursion until no entry matches sono.
    for (int i = 0; i < al.size(); i++) {
      // al holds both link types; entries linking a delivery order are skipped here.
      if (!(al.get(i) instanceof LinkSoAndDeli)) {
        continue;
      }
      LinkSoAndDeli lsad = (LinkSoAndDeli) al.get(i);
      if (lsad.no.equalsIgnoreCase(sono)) {
        al.remove(i);
        deleteDetailByDelidNo(lsad.dno);
        deliD_Cancel_SO(sono);
      }
    }
  }

  /**
   * Deletes the first row with the given delidno and then renumbers through setSo_DeliDNO; when no
   * row matches, nothing changes.
   */
  private void deleteDetailByDelidNo(short delidno) {
    DataSet dsDetail = getDataSetDetail();

    dsDetail.first();
    for (int i = 0; i < dsDetail.getRowCount(); i++) {
      if (dsDetail.getShort("delidno") == delidno) {

        dsDetail.deleteRow();
        setSo_DeliDNO();
        break;
      }
      dsDetail.next();
    }

  }

  /**
   * Returns the master's isinvoiced flag.
   */
  public boolean validateReturn() {
    return getDataSetMaster().getBoolean("isinvoiced");

  }

  /**
   * SO counterpart of setDeo_DeliDNO: keeps delidno contiguous from 1 and updates the links of
   * both kinds in al to match.
   */
  private void setSo_DeliDNO() {
    DataSet dsDetail = getDataSetDetail();

    short old, newNo;
    dsDetail.first();
    for (int i = 0; i < dsDetail.getRowCount(); i++) {
      old = dsDetail.getShort("delidno");
      dsDetail.setShort("delidno", (short) (dsDetail.getRow() + 1));
      newNo = dsDetail.getShort("delidno");
      for (int j = 0; j < al.size(); j++) {
        if (al.get(j) instanceof LinkDeoAndDeli) {
          LinkDeoAndDeli ldad = (LinkDeoAndDeli) al.get(j);
          if (ldad.dno == old) {
            ldad.dno = newNo;
          }
          continue;
        }
        LinkSoAndDeli lsad = (LinkSoAndDeli) al.get(j);
        if (lsad.dno == old) {
          lsad.dno = newNo;
          al.set(j, lsad);
        }
      }

      dsDetail.next();
    }
  }

  /**
   * Copies company details from Cmp into master columns for printing; the city name is looked up
   * from the company's cityid.
   */
  public void initPrint() {
    DataSet dsMaster = this.getDataSetMaster();
    DataSet drcmp = Cmp.getInstance().getDataSet();

    dsMaster.setString("cmpname", drcmp.getString("cmpname"));
    dsMaster.setString("cmpownername", drcmp.getString("ownername"));
    dsMaster.setString("cmpaddr", drcmp.getString("cmpaddr"));
    dsMaster.setString("cmpphone", drcmp.getString("phone"));
    dsMaster.setString("cmpcity",
            City.getInstance().getCityName(drcmp.getString("cityid")));
    dsMaster.setString("cmptaxregno", drcmp.getString("taxregno"));
    dsMaster.setString("cmpvatregno", drcmp.getString("vatregno"));
    dsMaster.setDate("cmpvatregdate", drcmp.getDate("vatregdate"));
    dsMaster.setString("formserno", drcmp.getString("formserno"));
  }

  /**
   * Checks that the master has a delino, delidate and custid, and removes a trailing detail row
   * that has no item. The per-row checks run only when BL_ITEMCHECK is on. Their messages get the
   * item id and the 1-based row number.
   */
  public void validate_Deli() throws Exception {
    DataSet dsMaster = getDataSetMaster();
    DataSet dsDetail = getDataSetDetail();
    int bookmark = dsDetail.getRow();

    enableDataSetEvents(false);

    try {

      //Validasi Master
      if (dsMaster.isNull("delino") || dsMaster.getString("delino").length() == 0) {
        throw new Exception(getResourcesBL("ex.delino"));
      }

      if (dsMaster.isNull("delidate") || dsMaster.getDate("delidate").toString().length() == 0) {
        throw new Exception(getResourcesBL("ex.delidate"));
      }

      if (dsMaster.isNull("custid") || dsMaster.getString("custid").length() == 0) {
        throw new Exception(getResourcesBL("ex.custid"));
      }

      //Validasi detail
      //Hapus row kosong
      dsDetail.last();
      if (dsDetail.isNull("itemid") || dsDetail.getString("itemid").length() == 0) {
        dsDetail.emptyRow();
      }
      if (Reg.getInstance().getValueBoolean("BL_ITEMCHECK")) {

        // Blank rows found inside the loop are removed too, so every row left has an item.
        for (long i = 0; i < dsDetail.getRowCount(); i++) {

          dsDetail.goToRow(i);

          //jika row detail kosong
          if (dsDetail.isNull("itemid") || dsDetail.getString("itemid").length() == 0) {
            dsDetail.emptyRow();
            // After a removal the next row shifts into the same index; decrementing here makes the
            // next pass visit it. For example, removing the row at index 2 makes the loop look at
            // index 2 again.
            i--;
            continue;
          }

          String itemid = dsDetail.getString("itemid");
          boolean isUsePID = ItemList.getInstance().getUsePID(itemid);
          String pid = dsDetail.getString("pid");

          // The quantity converted by fQtyZToQty1 must be at least qtydret, the returned quantity.
          if (fQtyZToQty1.getInstance().getQty1(itemid, dsDetail.getBigDecimal("qty"), dsDetail.getString("unit")).compareTo(dsDetail.getBigDecimal("qtydret")) < 0) {
            throw new Exception(String.format(getResourcesBL("ex.qtydret"), itemid, i + 1));
          }

          //if pid harus dipakai tapi kosong
          if (isUsePID && (pid == null || pid.length() < 1) && Reg.getInstance().getValueBoolean("PID_ENABLED")) {
            throw new Exception(String.format(getResourcesBL("ex.pidenabledandnull"), itemid, i + 1));
          }

          //if qtyx tdk kosong tapi itemid centang qtyx
          if (!ItemList.getInstance().checkQtyX(itemid, dsDetail.getBigDecimal("qtyx")) && Reg.getInstance().getValueBoolean("QTYX_ENABLED")) {
            throw new Exception(String.format(getResourcesBL("ex.qtyxenabledandnull"), itemid, i + 1));
          }

          // Zero or negative quantities are rejected only when deliitype is DELI.
          if (dsDetail.getBigDecimal("qty").compareTo(BigDecimal.ZERO) <= 0 && dsMaster.getString("deliitype").equalsIgnoreCase("DELI")) {
            throw new Exception(String.format(getResourcesBL("ex.qtyiszerominus"), dsDetail.getString("itemid"), i + 1));
          }
          // With PID_ENABLED, an item that does not use PIDs must not carry one, just as a PID
          // item must have one.
          if (!isUsePID && pid != null && pid.length() > 0 && Reg.getInstance().getValueBoolean("PID_ENABLED")) {
            throw new Exception(String.format(getResourcesBL("ex.notusepid"), itemid, i + 1));
          }
          if (!ItemList.getInstance().isSale(itemid)) {
            throw new Exception(String.format(getResourcesBL("ex.notforsale"), itemid, i + 1));
          }

        }
      }
    } catch (Exception ex) {
      throw ex;
    } finally {
      enableDataSetEvents(true);
      dsDetail.goToRow(bookmark);
    }
  }

  /**
   * DeO variant, called by DeODeliAdapter; the SO adapter passes SODELI and sono itself.
   */
  private String getDeletedID() {
    return getDeletedID(DEODELI, "deono");
  }

  /**
   * alCtrlDel still holds the deleted number while the link dataset no longer does, so the first
   * position where they differ gives the deleted one. For example, alCtrlDel A,B,C against
   * remaining rows A,C gives B. Remaining rows A,B give C through the fallback, and no remaining
   * rows give the first entry.
   */
  private String getDeletedID(int detail, String column) {

    int lastindex = 0;
    String deletedID = null;
    int rowNumImport = getDataSetDetail(detail).getRowCount();
    if (rowNumImport > 0) {
      try {
        // the order numbers of the given link rows
        for (int i = 0; i < rowNumImport; i++) {
          // Copies the remaining numbers in dataset order so they can be compared by position with
          // alCtrlDel.
          getDataSetDetail(detail).goToRow(i);
          temp.add(getDataSetDetail(detail).getString(column));
        }

        //Delete ArrayList
        for (int i = 0; i < alCtrlDel.size() - 1; i++) {
          // The loop stops one short of the end of alCtrlDel, so after a full match lastindex + 1
          // is the last entry, which is taken below.
          lastindex = i;
          if (!temp.get(i).toString().equalsIgnoreCase(alCtrlDel.get(i).toString())) {
            deletedID = alCtrlDel.get(i).toString();
            alCtrlDel.remove(i);
            break;
          }
        }
        if (deletedID == null) {
          deletedID = alCtrlDel.get(lastindex + 1).toString();
          alCtrlDel.remove(lastindex + 1);
        }

      } finally {
        temp.clear();
      }
    } else {
      // When no link rows remain, the first recorded number is taken and removed.
      deletedID = alCtrlDel.get(lastindex).toString();
      alCtrlDel.remove(lastindex);
    }

    return deletedID;

  }

  //cek qty thd stock untuk item pembelian
  public void cek_QtyInWh(boolean check) throws Exception {
    // Does nothing unless CEK_STOCK is on, and only items whose ispurc flag is set are checked.
    // Each line's quantity, converted by getQtyZToQty1, is compared with the stock for its item,
    // PID and warehouse, and a missing stock figure counts as zero. With check false, the first
    // shortage throws; with check true, it only sets inAuth.
    inAuth = false;
    if (!Reg.getInstance().getValueBoolean("CEK_STOCK")) {
      return;
    }

    DataSet dsDetail = getDataSetDetail();
    if (dsDetail.getRowCount() > 0) {
      for (int i = 0; i < dsDetail.rowCount(); i++) {
        dsDetail.goToRow(i);
        if (ItemList.getInstance().getBooleanField(dsDetail.getString("itemid"), "ispurc")) {
          BigDecimal QtySaled;
          BigDecimal QtyStock;

          QtySaled = ItemList.getInstance().getQtyZToQty1(
                  dsDetail.getString("itemid"),
                  dsDetail.getBigDecimal("qty"),
                  dsDetail.getString("unit"));

          QtyStock = Stock.getInstance().getQty(dsDetail.getString("itemid"),
                  dsDetail.getString("pid"), dsDetail.getString("whid"));

          if (QtyStock == null) {
            QtyStock = BigDecimal.ZERO;
          }

          // compareTo returning 1 means the quantity is strictly greater than stock, so equal
          // quantities pass. Once inAuth is set, no later row is compared.
          if (!inAuth && QtySaled.compareTo(QtyStock) == 1) {

            if (!check) {
              throw new Exception(String.format(getResourcesBL("ex.notenoughstock"), dsDetail.getString("itemdesc"), dsDetail.getString("whid")));
            }
            inAuth = true;
          }
        }
      }
    }
  }

  /**
   * initDeli takes the master and the first detail from these two methods, so a subclass that
   * overrides them changes what is registered.
   */
  public Deli createDeli() {
    return deli;
  }

  public DeliD createDeliD() {
    return delid;
  }

  /**
   * The order of the addDetail calls fixes the detail indexes behind DELID, DEODELI and SODELI.
   * The listeners are attached only after all details exist, because each is fetched through its
   * index.
   */
  protected void initDeli() {
    setMaster(createDeli());
    addDetail(createDeliD());
    addDetail(deodeli);
    addDetail(sodeli);

    setspNew(spDeli_New);
    setspVoid(new spDeli_Void());
    setspLog(new spLogTrans_New());

    setRefType(DELITYPE);

    setCrtBy(BAuthMgr.getDefault().getUserID());

    getDataSetDetail().addDataChangeListener(delidadapter);
    getDataSetDetail(DEODELI).addDataChangeListener(deodeliAdapter);
    getDataSetDetail(SODELI).addDataChangeListener(sodeliAdapter);

    deli.addPropertyChangeListener("custid", delidadapter);
    deli.addPropertyChangeListener("crcid", delidadapter);
    deli.addPropertyChangeListener("canvasid", delidadapter);
  }

  /**
   * Prefers lastWHID when it is set. Otherwise it uses the local WhID setting if the user's
   * warehouse list matches it, then the WHSALE registry value if that matches, and otherwise null.
   */
  private String getWHID() {
    if (getLastWHID() == null || getLastWHID().length() <= 0) {
      String whid_default = LocalSetting.getInstance().getString("WhID");
      if (!WhList.getInstance(usrid).isMatchLastResult(whid_default)) {
        if (WhList.getInstance(usrid).isMatchLastResult(Reg.getInstance().getValueString("WHSALE"))) {
          whid_default = Reg.getInstance().getValueString("WHSALE");
        } else {
          whid_default = null;
        }
      } else {
        whid_default = LocalSetting.getInstance().getString("WhID");
      }
      return whid_default;
    } else {
      return getLastWHID();
    }
  }

  class DeliDAdapter implements DataChangeListener, PropertyChangeListener {

    public void postRow(DataChangeEvent dataChangeEvent) throws Exception {

    }

    /**
     * POST_ROW and every other event type are ignored here.
     */
    public void dataChanged(DataChangeEvent dataChangeEvent) {
      DataSet dsDetail = getDataSetDetail();
      // ROW_ADDED with a null delino marks a freshly inserted detail row, so it is stamped with
      // the header delino, a row-based delidno and the default warehouse only once.
      if (dataChangeEvent.getID() == DataChangeEvent.ROW_ADDED && dsDetail.isNull("delino")) {
        short lastdelidno = 0;
        getDetail().setString("delino", getMaster().
                getString("delino"));
        getDetail().setShort("delidno",
                (short) (dsDetail.getRow() + 1));
        // New rows get the warehouse chosen by getWHID, which can be null.
        getDetail().setString("whid", getWHID());

      } else if (dataChangeEvent.getID() == DataChangeEvent.POST_ROW) {

      }

    }

    /**
     * A custid change refreshes delid's customer and the cached BP entry. A crcid change copies
     * the master's excrate and fisrate into delid. canvasid changes reach this method but match
     * neither branch.
     */
    @Override
    public void propertyChange(PropertyChangeEvent propertyChangeEvent) {

      DataSet dsMaster = getDataSetMaster();

      if (propertyChangeEvent.getPropertyName().equalsIgnoreCase("custid")) {
        CustID_Changed();
      } else if (propertyChangeEvent.getPropertyName().equalsIgnoreCase("crcid")) {
        delid.setExcRate(dsMaster.getBigDecimal("excrate"));
        delid.setFisRate(dsMaster.getBigDecimal("fisrate"));
      }
    }
  }

  /**
   * Registered on the DEODELI link dataset in initDeli.
   */
  class DeODeliAdapter implements DataChangeListener {

    public void postRow(DataChangeEvent dataChangeEvent) throws Exception {

    }

    /**
     * ROW_DELETED on the DeO link dataset is handled as a link row removal; unless statusDelete is
     * non-zero, the detail rows imported from that DeO are removed too.
     */
    public void dataChanged(DataChangeEvent dataChangeEvent) {
      if (dataChangeEvent.getID() == DataChangeEvent.ROW_DELETED) {
        if (statusDelete == 0) {
          deliD_Cancel_Deo(getDeletedID());
        }
      }
    }
  }

  /**
   * Registered on the SODELI link dataset in initDeli; it shares alCtrlDel with the DeO adapter.
   */
  class SODeliAdapter implements DataChangeListener {

    public void postRow(DataChangeEvent dataChangeEvent) throws Exception {

    }

    /**
     * ROW_DELETED on the SO link dataset is handled as a link row removal; unless statusDelete is
     * non-zero, the detail rows imported from that SO are removed too.
     */
    public void dataChanged(DataChangeEvent dataChangeEvent) {
      if (dataChangeEvent.getID() == DataChangeEvent.ROW_DELETED) {
        if (statusDelete == 0) {
          deliD_Cancel_SO(getDeletedID(SODELI, "sono"));
        }
      }
    }
  }

  /**
   * Returns true when the master has no isdraft column or the record is not a draft; otherwise the
   * result is the DRAFT authorization for OBJID.
   */
  public boolean checkAuthDraft() {

    boolean status;

    if (getDataSetMaster().getColumn("isdraft") == null) {
      status = true;
    } else {
      if (getDataSetMaster().getBoolean("isdraft")) {
        return BAuthMgr.getDefault().getAuth(OBJID, "DRAFT");
      } else {
        status = true;
      }
    }

    return status;
  }

  /**
   * Checks reprint authorization for this delivery.
   * @param key
   * @param OBJID
   * @return result of the reprint authorization check
   */
  public boolean checkAuthRePRN(String key, String OBJID) {
    // The transaction type passed is always DELI, together with the current master delino.
    return Reprn.getInstance().checkAuthRePRN(key, OBJID, "DELI", getDataSetMaster().getString("delino"));
  }

  public String getLastWHID() {
    return lastWHID;
  }

  public void setLastWHID(String lastWHID) {
    this.lastWHID = lastWHID;
  }

  public String getLastCust() {
    if (lastCust != null && lastCust.length() > 0) {
      return lastCust;
    } else {
      return Reg.getInstance().getValueString("CUST_DEFAULT");
    }
  }

  public void setLastCust(String lastCust) {
    this.lastCust = lastCust;
  }

  /**
   * The lookups are keyed by the runtime class, so a subclass resolves keys against its own class.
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
   * The saving flag lives on delid; Save sets it for the length of the base save.
   */
  @Override
  public void setSaving(boolean saving) {
    delid.setSaving(saving);
  }

  @Override
  public boolean isSaving() {
    return delid.isSaving();
  }

  protected Class getSubclass() {
    return this.getClass();
  }

  /**
   * Before voiding, rejects the record if the stored version is newer
   * than the loaded one.
   */
  @PreVoidEvent
  public void checkVersioning() throws Exception {

    DataSet dsMaster = getDataSetMaster();

    // Closing first lets setQuery replace the previous query on the reused dataset.
    if (qds.isOpen()) {
      qds.close();
    }

    //ambil data terakhir di database
    qds.setQuery(new QueryDescriptor(
            BDM.getDefault().getDatabase(),
            String.format("SELECT version FROM deli WHERE delino=%s",
            BHelp.QuoteSingle(dsMaster.getString("delino")))));
    qds.open();

    // A stored version greater than the loaded master's version means the row changed after
    // loading, so the void is refused; an equal or smaller version passes.
    Long version = qds.getLong("version");
    if (version.compareTo(dsMaster.getLong("version")) > 0) {
      throw new IllegalArgumentException(
              LocaleInstance.getInstance().getMessageBL(
              null, "ex.version"));
    }
  }

}
