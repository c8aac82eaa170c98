/*
 * Manages a stock request as one master row with numbered detail lines. It wires in new, void and
 * log stored procedures, plus separate reopen and close procedures keyed by the request number.
 * Detail rows get the master number and a line number in one of two ways: from the change listener
 * as they are created, or from the bulk PID import. Both Save and the bulk import renumber the
 * lines before the base class stores them. Callers set OBJID and the edit state before calling the
 * lock or draft checks, since both feed the authorization lookup.
 */
package com.galdenix.bee.sreq.bl;

import com.galdenix.bee.bl.BLUtil;
import com.galdenix.bee.bl.City;
import com.galdenix.bee.bl.Cmp;
import com.galdenix.bee.bl.ItemList;
import com.galdenix.bee.bl.Pid;
import com.galdenix.bee.bl.Reg;
import com.galdenix.bee.bl.Reprn;
import com.galdenix.bee.bl.SaveSetter;
import com.galdenix.bee.bl.exception.PKExceptionFactory;
import com.galdenix.bee.bl.procedure.spLogTrans_New;
import com.galdenix.bee.sreq.bl.procedure.spSReq_New;
import com.galdenix.bee.sreq.bl.procedure.spSReq_Void;
import com.galdenix.bee.sreq.lang.LocaleInstanceSreq;
import com.galdenix.lib.BHelp;
import com.galdenix.lib.annotation.PreVoidEvent;
import com.galdenix.lib.dbswing.BdbState;
import com.galdenix.lib.dx.BDM;
import com.galdenix.lib.dx.BProcSimple;
import com.galdenix.lib.dx.BTrans;
import com.galdenix.lib.dx.provider.BTableProvider;
import com.galdenix.lib.i18n.LocaleInstance;
import com.galdenix.lib.security.BAuthMgr;
import com.borland.dx.dataset.DataChangeEvent;
import com.borland.dx.dataset.DataChangeListener;
import com.borland.dx.dataset.DataSet;
import com.borland.dx.sql.dataset.QueryDataSet;
import com.borland.dx.sql.dataset.QueryDescriptor;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Acts as its own SaveSetter and passes the saving flag straight through to the detail table.
 */
public class SReqTrans extends BTrans implements SaveSetter {

  private static final Logger logger = LoggerFactory.
      getLogger(SReqTrans.class);
  private final SReq sreq = BTableProvider.createTable(SReq.class);
  private final SReqD sreqd = BTableProvider.createTable(SReqD.class);
  private final spSReq_New spsreqnew = new spSReq_New();
  private final spSReq_Void spsreqvoid = new spSReq_Void();
  private final SReqDAdapter sreqadapter = new SReqDAdapter();
  private final LocaleInstance l = LocaleInstance.getInstance();
  /**
   * Object id handed to the authorization manager by checkIsLocked and checkAuthDraft; it stays
   * null until setOBJID is called.
   */
  private String OBJID;
  /**
   * Edit state read by checkIsLocked and set from outside through setState.
   */
  private final BdbState state = new BdbState();
  /**
   * Both procedures take the request number as their single _SReqNo parameter, which is set from
   * the current master row before each run.
   */
  private final BProcSimple spSReq_ReOpen;
  private final BProcSimple spSReq_Close;
  /**
   * Reused for every version check; checkVersioning closes it before replacing the query.
   */
  private final QueryDataSet qds = new QueryDataSet();
  private final LocaleInstanceSreq ls = LocaleInstanceSreq.getInstance();

  public SReqTrans () {
    super (BDM.getDefault(), "SREQ", "sreqdate",
           "branchid", "sreqno", "Permintaan Barang");
    setMaster (sreq);
    addDetail (sreqd);
    setspNew (spsreqnew);
    setspVoid (spsreqvoid);
    setspLog (new spLogTrans_New());
    setRefType ("SREQ");
    setCrtBy (BAuthMgr.getDefault().getUserID());

    // Registered on the detail dataset so new lines pick up the master number without the UI
    // setting it.
    getDataSetDetail().addDataChangeListener (sreqadapter);
    spSReq_ReOpen = new BProcSimple (BDM.getDefault(), "spSReq_ReOpen", "_SReqNo");
    spSReq_Close = new BProcSimple (BDM.getDefault(), "spSReq_Close", "_SReqNo");
  }

  /**
   * Fills the key of a detail row when the dataset reports a change with ID 1 and the row has no
   * sreqno yet; rows that already carry a number are left alone.
   */
  class SReqDAdapter implements DataChangeListener {

    @Override
    public void postRow (DataChangeEvent dce) throws Exception {
    }

    @Override
    public void dataChanged (DataChangeEvent dce) {
      DataSet dsDetail = getDataSetDetail();
      if (dce.getID() == 1) {
        if (dsDetail.isNull ("sreqno")) {
          getDetail().setString ("sreqno", getMaster().
                                 getString ("sreqno"));
          // The line number is the cursor index plus one, so the third row (index 2) gets 3; Save
          // renumbers the lines anyway.
          getDetail().setShort ("sreqdno", (short) (dsDetail.getRow() + 1));
        }
      }
    }

  }

  /**
   * Appends one detail line per row of the PID set, numbered after the current last line, then
   * renumbers all lines; a null argument does nothing.
   */
  public void addBulkPID (Pid pid) throws Exception {
    if (pid == null) {
      return;
    }

    DataSet dsDetail = getDataSetDetail();
    int bookmark = dsDetail.getRow();
    // Events are off and bypass is on so the listener and per-field checks do not fire while rows
    // are written; the finally block restores both and returns to the row that was current on
    // entry.
    enableDataSetEvents (false);
    setBypass (true);
    try {
      if (pid.getDataSet().getRowCount() > 0) {
        String itemid = dsDetail.getString ("itemid");
        String jtable_pid = dsDetail.getString ("pid");

        // When rows are coming in, the current line is dropped if its item is valid and tracked by
        // PID but has no PID yet, since the imported rows take its place.
        if (ItemList.getInstance().isItemValid (itemid) &&
            ItemList.getInstance().usePID (itemid)
            && (jtable_pid == null || jtable_pid.length() < 1)) {
          dsDetail.deleteRow();
        }
      }

      short lastsreqdno = getDetail().getShort_LastRow ("sreqdno");

      for (int i = 0; i < pid.getDataSet().getRowCount(); i++) {
        pid.getDataSet().goToRow (i);

        getDetail().New();

        dsDetail.setString ("sreqno", getDataSetMaster().getString ("sreqno"));
        lastsreqdno += 1;
        dsDetail.setShort ("sreqdno", lastsreqdno);
        dsDetail.setString ("itemid", pid.getString ("itemid"));
        dsDetail.setString ("itemdesc", pid.getString ("itemdesc"));
        dsDetail.setString ("pid", pid.getString ("pid"));
        dsDetail.setString ("unit", pid.getString ("unit"));
        dsDetail.setBigDecimal ("qty", pid.getBigDecimal ("qty"));
        dsDetail.post();
      }

      BLUtil.renumberDetail (this, "sreqdno");

    } catch (Exception e) {
      throw e;
    } finally {
      enableDataSetEvents (true);
      dsDetail.goToRow (bookmark);
      setBypass (false);
    }
  }  

  /**
   * Copies company profile fields from the company dataset's current row into the master row's
   * print columns, turning the stored city id into a city name.
   */
  public void initPrint() {
    final DataSet dsMaster = getDataSetMaster();
    final DataSet drcmp = Cmp.getInstance().getDataSet();
    dsMaster.setString("cmpname", drcmp.getString("cmpname"));
    dsMaster.setString("cmpownername", drcmp.getString("ownername"));
    dsMaster.setString("cmpaddr", drcmp.getString("cmpaddr"));
    dsMaster.setString("cmpphone", drcmp.getString("phone"));
    dsMaster.setString("cmpcity", City.getInstance().getCityName(drcmp.
        getString("cityid")));
    dsMaster.setString("cmptaxregno", drcmp.getString("taxregno"));
    dsMaster.setString("cmpvatregno", drcmp.getString("vatregno"));
    dsMaster.setDate("cmpvatregdate", drcmp.getDate("vatregdate"));
    dsMaster.setString("formserno", drcmp.getString("formserno"));
  }

  /**
   * The base New runs first so the defaults land on the freshly inserted master row.
   */
  @Override
  public void New() {
    super.New();
    New_SetDefaultValues();
  }

  private void New_SetDefaultValues() {
    DataSet dsMaster = getDataSetMaster();
    // The literal AUTO is the request number placed on an unsaved request.
    dsMaster.setString("sreqno", "AUTO");
    dsMaster.setBoolean("active", true);
    dsMaster.setDate("sreqdate", BHelp.getCurrentDate_SQL());
    dsMaster.setString("crtby", BAuthMgr.getDefault().getUserID());
    dsMaster.setTimestamp("crtdate", BHelp.getCurrentDateTime());
    dsMaster.setString("updby", BAuthMgr.getDefault().getUserID());
    dsMaster.setTimestamp("upddate", BHelp.getCurrentDateTime());
  }

  /**
   * Runs the reopen procedure against the request number of the current master row; errors
   * propagate unchanged.
   */
  public void ReOpen_SReq() throws Exception {    
    try {
      spSReq_ReOpen.setID (getDataSetMaster().getString ("sreqno"));
      spSReq_ReOpen.execute();
    } catch (Exception ex) {
      throw ex;
    }
  }

  public void Close_SReq() throws Exception {
    try {
      spSReq_Close.setID (getDataSetMaster().getString ("sreqno"));
      spSReq_Close.execute();
    } catch (Exception ex) {
      throw ex;
    }
  }
  
  /**
   * Stamps the updating user and time and renumbers the lines before the base save. It raises the
   * saving flag on the detail table only for the duration of the call. Any failure is rethrown as
   * a PK exception carrying the original detail and the ex.pk message.
   */
  @Override
  public void Save() throws Exception {
    DataSet dsMaster = getDataSetMaster();
    try {
      dsMaster.setString ("updby", BAuthMgr.getDefault().getUserID());
      dsMaster.setTimestamp ("upddate", BHelp.getCurrentDateTime());

      BLUtil.renumberDetail (this, "sreqdno");

      setSaving (true);

      super.Save();
    } catch (Exception ex) {
      throw PKExceptionFactory.INSTANCE.createException (BHelp.getExceptionDetail (ex), ex,
                                                         getResourcesBL ("ex.pk"));
    } finally {
      setSaving (false);
    }
  }
  
  /**
   * Returns true unless the master has an isLocked column that is true while the state is EDIT; in
   * that case the result is whether the current user holds UNLOCK on OBJID.
   */
  public boolean checkIsLocked() {
    boolean status = true;
    final DataSet dsMaster = getDataSetMaster();
    
    if (dsMaster.getColumn("isLocked") == null) {
      status = true;
    } else if (dsMaster.getBoolean("isLocked")
        && state.getState() == BdbState.EDIT) {      
      status = BAuthMgr.getDefault().getAuth(OBJID, "UNLOCK");
    } else {
      status = true;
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
   * Scans every detail line and reports whether any has no reqdate; the cursor is left on the last
   * row.
   */
  public boolean isNullReqDate() {
    DataSet dsDetail = getDataSetDetail();
    boolean status = false;
    for (int i = 0; i < dsDetail.getRowCount(); i++) {
      dsDetail.goToRow(i);
      if (dsDetail.isNull("reqdate")) {
        status = true;
      }
    }
    return status;
  }

  @Override
  public void LoadID (String strid) throws Exception {
    super.LoadID (strid);
  }

  /**
   * Checks a request before saving and throws with a localized message on the first problem found.
   */
  public void validateData() throws Exception {

    final DataSet dsMaster = getDataSetMaster();
    final DataSet dsDetail = getDataSetDetail();

    // A trailing line with no item is removed first, so a blank entry row does not count as a
    // transaction line.
    dsDetail.last();
    if (dsDetail.isNull ("itemid") || dsDetail.getString ("itemid").length() == 0) {
      dsDetail.emptyRow();
    }

    if (dsMaster.isNull ("sreqno") || dsMaster.getString ("sreqno").length() == 0) {
      throw new Exception (getResourcesBL ("ex.sreqno"));
    }
    if (dsMaster.isNull ("sreqdate") || dsMaster.getDate ("sreqdate").toString().length() == 0) {
      throw new Exception (getResourcesBL ("ex.sreqdate"));
    }

    if (dsDetail.getRowCount() <= 0) {
      throw new Exception (getResourcesBL ("ex.notransaction"));
    }    

    int bookmark = dsDetail.getRow();
    setBypass (false);
    enableDataSetEvents (false);

    try {
      // Per-line item checks run only when the BL_ITEMCHECK registry flag is on.
      if (Reg.getInstance().getValueBoolean ("BL_ITEMCHECK")) {
        for (int i = 0; i < dsDetail.getRowCount(); i++) {
          dsDetail.goToRow (i);
          if (dsDetail.isNull ("itemid") || dsDetail.getString ("itemid").length() == 0) {
            dsDetail.emptyRow();
            // emptyRow removes the line, so the index steps back to read the row that moved into
            // this position.
            i--;
          } else {
            String itemid = dsDetail.getString ("itemid");
            boolean isUsePID = ItemList.getInstance().getUsePID (itemid);
            String pid = dsDetail.getString ("pid");

            // A PID on an item that does not use PIDs is rejected only when PID_ENABLED is on.
            // Messages get the item id and the 1-based line number, so the first line reports 1.
            if (!isUsePID && pid != null && pid.length() > 0 && Reg.getInstance().getValueBoolean ("PID_ENABLED")) {
              throw new Exception (String.format (getResourcesBL ("ex.notusepid")
                                                  , itemid
                                                  , i + 1));
            }

            if (!ItemList.getInstance().isStock (itemid)) {
              throw new Exception (String.format (getResourcesBL ("ex.notforstock")
                                                  , itemid
                                                  , i + 1));
            }
          }
        }
      }

    } catch (Exception e) {
      throw e;
    } finally {
      enableDataSetEvents (true);
      dsDetail.goToRow (bookmark);
      setBypass (false);
    }
  }
  
  /**
   * All three lookups read the sreq message bundles keyed by the runtime class.
   */
  public String getResourcesUI(final String key) {
    return ls.getMessageUI(this.getClass(), key);
  }

  public String getResourcesBL(final String key) {
    return ls.getMessageBL(this.getClass(), key);
  }

  public String getResourcesLib(final String key) {
    return ls.getMessageLib(this.getClass(), key);
  }

  @Override
  public void setSaving (boolean saving) {
    sreqd.setSaving (saving);
  }

  @Override
  public boolean isSaving () {
    return sreqd.isSaving();
  }

  @Override
  protected Class getSubclass () {
    return this.getClass();    
  }
  
  /**
   * Runs before a void and throws when the stored version is newer than the loaded one, for
   * example 5 in the database against 4 loaded; equal versions pass.
   */
  @PreVoidEvent
  public void checkVersioning() throws Exception {
    final DataSet dsMaster = getDataSetMaster();
    if (qds.isOpen()) {
      qds.close();
    }
    // The request number goes through BHelp.QuoteSingle before it is placed in the SQL text.
    qds.setQuery(new QueryDescriptor(BDM.getDefault().getDatabase(),
        String.format("SELECT version FROM sreq WHERE sreqno=%s", 
        BHelp.QuoteSingle(dsMaster.getString("sreqno")))));
    qds.open();
    final Long version = qds.getLong("version");
    if (version.compareTo(dsMaster.getLong("version")) > 0) {
      throw new IllegalArgumentException(LocaleInstance.getInstance()
          .getMessageBL(null, "ex.version"));
    }
  }
  
  /**
   * Same shape as checkIsLocked: only a master row with a true isdraft column needs the DRAFT
   * authorization on OBJID.
   */
  public boolean checkAuthDraft() {
    boolean status = true;
    if (getDataSetMaster().getColumn("isdraft") == null) {
      status = true;
    } else if (getDataSetMaster().getBoolean("isdraft")) {
      status = BAuthMgr.getDefault().getAuth(OBJID, "DRAFT");
    } else {
      status = true;
    }
    return status;
  }
  
  /**
   * Delegates to the reprint module with reference type SREQ and the current request number; the
   * OBJID parameter shadows the field.
   */
  public boolean checkAuthRePRN(String key, String OBJID) {
    try {
      return Reprn.getInstance().checkAuthRePRN(key, OBJID, "SREQ",
          getDataSetMaster().getString("sreqno"));
    } catch (NoClassDefFoundError ex) {
      // Modul reprn tidak ditemukan, return true
      return true;
    } catch (Exception ex) {
    }
    // Any other exception from the reprint check also ends here and yields true.
    return true;
  }  
}
