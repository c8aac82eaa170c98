/*
 * Runs a stock transfer transaction ("STTR") on BTrans, with one master table, one detail table
 * and stored procedures for new, void and log. Detail rows get their sttrno and sttrdno from a
 * change listener, from addBulkPID or from importMemorized, and the two bulk paths set bypass so
 * the listener stays out of their way. Public checks (strans_validate, cek_QtyInWh,
 * validateCanvas, checkIsLocked) throw or return a status. Save stamps, renumbers and delegates,
 * while annotated hooks check the row version before a void and update the recurring schedule
 * after a save or void. The ModeSttr, state and OBJID fields are set by setters and read by
 * newDefaultValues and checkIsLocked.
 */
package com.galdenix.bee.aprpurcsalesttr.bl;

import com.galdenix.bee.bl.BLUtil;
import com.galdenix.bee.bl.Canvas;
import com.galdenix.bee.bl.City;
import com.galdenix.bee.bl.Cmp;
import com.galdenix.bee.bl.ItemList;
import com.galdenix.bee.bl.Per;
import com.galdenix.bee.bl.Pid;
import com.galdenix.bee.bl.Reg;
import com.galdenix.bee.bl.StTrTrans;
import com.galdenix.bee.bl.Stock;
import com.galdenix.bee.bl.exception.PKExceptionFactory;
import com.galdenix.bee.bl.procedure.SPRecurringUpdate;
import com.galdenix.bee.bl.procedure.spLogTrans_New;
import com.galdenix.bee.bl.procedure.spStockTransfer_New;
import com.galdenix.bee.bl.procedure.spStockTransfer_Void;
import com.galdenix.bee.bl.util.memorized.MemorizedException;
import com.galdenix.bee.bl.util.memorized.MemorizedObject;
import com.galdenix.bee.bl.util.memorized.MemorizedSubject;
import com.galdenix.bee.bl.util.memorized.SPMemorizedUtil;
import com.galdenix.bee.bl.util.recurring.RecurringObject;
import com.galdenix.lib.BHelp;
import com.galdenix.lib.annotation.PostSaveEvent;
import com.galdenix.lib.annotation.PostVoidEvent;
import com.galdenix.lib.annotation.PreVoidEvent;
import com.galdenix.lib.dbswing.BdbState;
import com.galdenix.lib.dx.BDM;
import com.galdenix.lib.dx.BTrans;
import com.galdenix.lib.dx.provider.BTableProvider;
import com.galdenix.lib.i18n.LocaleInstance;
import com.galdenix.lib.security.BAuthMgr;
import com.borland.dx.dataset.Column;
import com.borland.dx.dataset.DataChangeEvent;
import com.borland.dx.dataset.DataChangeListener;
import com.borland.dx.dataset.DataRow;
import com.borland.dx.dataset.DataSet;
import com.borland.dx.dataset.DataSetException;
import com.borland.dx.dataset.Variant;
import com.borland.dx.sql.dataset.QueryDataSet;
import com.borland.dx.sql.dataset.QueryDescriptor;

import java.math.BigDecimal;
import java.sql.Date;
import java.util.ArrayList;

import org.openide.util.Exceptions;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class StTrTransCustom extends BTrans implements MemorizedObject,MemorizedSubject,RecurringObject{

    /**
     * Log entries go under the StTrTrans category, not this class.
     */
    private static final Logger logger = LoggerFactory.getLogger(StTrTrans.class);
    /**
     * Created once per instance; createMaster returns this same object on every call.
     */
    private final StTrCustom sttr = BTableProvider.createTable(StTrCustom.class);
    /**
     * Created once per instance; createStTrD returns this same object on every call.
     */
    private final StTrDCustom sttrd = BTableProvider.createTable(StTrDCustom.class);
    private final Canvas canvas = BTableProvider.createTable(Canvas.class);
    private final LocaleInstance l = LocaleInstance.getInstance();
    /**
     * Any mode other than "S" (case-insensitive) makes newDefaultValues write sttrtype "C".
     */
    private String ModeSttr = "S";
    /**
     * Reset at the start of each cek_QtyInWh call and set there when check is true and a row asks
     * for more than the stock.
     */
    private boolean inAuth = false;
    /**
     * Object id for the UNLOCK permission check in checkIsLocked; null until setOBJID is called.
     */
    private String OBJID;
    /**
     * Edit state read by checkIsLocked; changed only through setState.
     */
    private final BdbState state = new BdbState();
    /**
     * Reused by checkVersioning, which closes it before setting each new query.
     */
    private final QueryDataSet qds = new QueryDataSet();
    private final SPMemorizedUtil spMemorizedUtil = new SPMemorizedUtil();
    private final SPRecurringUpdate spRecurringUpdate = new SPRecurringUpdate();

    /**
     * Listener on the detail dataset, registered in doInit, that numbers new detail rows.
     */
    class SttrDAdapter implements DataChangeListener {

        @Override
        public void dataChanged(DataChangeEvent dataChangeEvent) {
            // Bulk inserts set bypass and number their own rows, so the listener does nothing for
            // them.
            if (sttrd.isBypass()) return;
            DataSet dsDetail = getDataSetDetail();
            // Only row-added events are handled, and only rows with no sttrno yet get the master
            // number and a line number.
            if (dataChangeEvent.getID() == DataChangeEvent.ROW_ADDED) {
                if (dsDetail.isNull("sttrno")) {
                    dsDetail.setString("sttrno", getDataSetMaster().getString("sttrno"));
                    // The line number is the row position plus one, so a row added at index 0 gets
                    // sttrdno 1.
                    dsDetail.setShort("sttrdno", (short) (dsDetail.getRow() + 1));
                }
            }
        }

        @Override
        public void postRow(DataChangeEvent dce) throws Exception {
        }

        /**
         * When itemid changes to a valid item, qty resets to 1 and unit to the item's first unit;
         * an invalid id leaves the row unchanged.
         */
        public void changed(DataSet ds, Column c, Variant oldValue) {
            if (c.getColumnName().equalsIgnoreCase("itemid")) {
                String itemid = ds.getString("itemid");
                    if (ItemList.getInstance().isItemValid(itemid)) {
                        ds.setBigDecimal("qty", BigDecimal.valueOf(1));
                        ds.setString("unit", ItemList.getInstance().getUnit1(itemid));
                }
            }
        }

        public void validate(DataSet ds, Column cln, Variant var) throws Exception, DataSetException {
        }
    }

    SttrDAdapter sttrdadapter = new SttrDAdapter();

    public StTrTransCustom() {
        // Passes the transaction code, date column, branch column, number column and a description
        // to BTrans.
        super(BDM.getDefault(), "STTR", "sttrdate", "branchid", "sttrno", "Mutasi Stock");
        initialize();
    }
    
    private void initialize() {
        doInit();
    }

    public StTrCustom createMaster() {
        return sttr;
    }

    public StTrDCustom createStTrD() {
        return sttrd;
    }

    /**
     * The listener is added after addDetail, on the detail dataset that was just attached.
     */
    protected void doInit() {
        setMaster(createMaster());
        addDetail(createStTrD());
        setspNew(new spStockTransfer_New());
        setspVoid(new spStockTransfer_Void());
        setspLog(new spLogTrans_New());
        setRefType("STTR");
        // The creating user is taken once, at construction.
        setCrtBy(BAuthMgr.getDefault().getUserID());  

        getDataSetDetail().addDataChangeListener(sttrdadapter);
    }

    /**
     * Returns true when the master has no isLocked column, or the record is not locked, or the
     * state is not edit; only a locked record in edit mode needs the UNLOCK permission for OBJID.
     */
    public boolean checkIsLocked() {
        boolean status;
        DataSet dsMaster = getDataSetMaster();
        if (dsMaster.getColumn("isLocked") == null) {
            status = true;
        } else {
            if ((dsMaster.getBoolean("isLocked")) && (state.getState() == BdbState.stEDIT)) {
                status = BAuthMgr.getDefault().getAuth(OBJID, "UNLOCK");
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

    public void setMode(String mode) {
        this.ModeSttr = mode;
    }

    /**
     * Fills a new master row: the literal "AUTO" as number, today's date, the type from ModeSttr,
     * the current user and time, and the active period.
     */
    public void newDefaultValues() {
        DataSet dsMaster = getDataSetMaster();
        dsMaster.setString("sttrno", "AUTO");
        dsMaster.setDate("sttrdate", BHelp.getCurrentDate_SQL());
        if (ModeSttr.equalsIgnoreCase("S")) {
            dsMaster.setString("sttrtype", "S");
        } else {
            dsMaster.setString("sttrtype", "C");
        }
        dsMaster.setString("crtby", BAuthMgr.getDefault().getUserID());
        dsMaster.setString("updby", BAuthMgr.getDefault().getUserID());
        dsMaster.setTimestamp("crtdate", BHelp.getCurrentDateTime());
        // crtdate and upddate come from two separate calls, so they can differ slightly.
        dsMaster.setTimestamp("upddate", BHelp.getCurrentDateTime());
        dsMaster.setString("perid", Per.getInstance().getPeriodeActive());
    }

    /**
     * Writes into the current detail row and does not create one; sttrdno is the row position plus
     * one, and qty is left unset.
     */
    public void newAddDetail(String itemid) {
        DataSet dsDetail = getDataSetDetail();
        dsDetail.setString("itemid", itemid);
        dsDetail.setString("sttrno", getDataSetMaster().getString("sttrno"));
        dsDetail.setShort("sttrdno", (short) (dsDetail.getRow() + 1));
        dsDetail.setString("unit", ItemList.getInstance().getUnit1(itemid));
    }

    public void newAddDetail(String itemid, int newQty) {
        newAddDetail(itemid);
        // The int quantity is turned into a BigDecimal with scale 0.
        getDataSetDetail().setBigDecimal("qty", new BigDecimal(newQty));
    }

    /**
     * Copies company details into the master for printing; the city id is turned into a city name.
     */
    public void initPrint() {
        DataSet dsMaster = getDataSetMaster();
        DataSet drcmp = Cmp.getInstance().getDataSet();
        dsMaster.setString("cmpname", drcmp.getString("cmpname"));
        dsMaster.setString("cmpownername", drcmp.getString("ownername"));
        dsMaster.setString("cmpaddr", drcmp.getString("cmpaddr"));
        dsMaster.setString("cmpphone", drcmp.getString("phone"));
        dsMaster.setString("cmpcity", City.getInstance().getCityName(drcmp.getString("cityid")));
        dsMaster.setString("cmptaxregno", drcmp.getString("taxregno"));
        dsMaster.setString("cmpvatregno", drcmp.getString("vatregno"));
        dsMaster.setDate("cmpvatregdate", drcmp.getDate("vatregdate"));
        dsMaster.setString("formserno", drcmp.getString("formserno"));
    }

    /**
     * Appends one detail row per row of the pid dataset, numbered after the current last sttrdno,
     * then renumbers all rows. For example, last sttrdno 3 and two pid rows give 4 and 5 before
     * renumbering.
     */
    public void addBulkPID(Pid pid) {
        setBypass(true);
        DataSet dsDetail = getDataSetDetail();
        // The cursor position is saved so the finally block can put it back.
        int bookmark = dsDetail.getRow();
        enableDataSetEvents(false);
        try {
            int count = pid.getDataSet().getRowCount();
            // Pre-increment below makes the first new row get the last number plus one.
            short laststtrdno = getDetail().getShort_LastRow("sttrdno");
            for (int i = 0; i < count; i++) {
                pid.getDataSet().goToRow(i);
                getDetail().New();
                dsDetail.setString("sttrno", getDataSetMaster().getString("sttrno"));
                dsDetail.setShort("sttrdno", ++laststtrdno);
                dsDetail.setString("itemid", pid.getString("itemid"));
                dsDetail.setString("pid", pid.getString("pid"));
                dsDetail.setString("unit", pid.getString("unit"));
                dsDetail.setBigDecimal("qty", pid.getBigDecimal("qty"));
            }
            BLUtil.renumberDetail(this, "sttrdno");
        } catch (Exception ex) {
            // Errors are printed and not rethrown, so rows added before the failure stay in the
            // detail.
            Exceptions.printStackTrace(ex);
        } finally {
            enableDataSetEvents(true);
            dsDetail.goToRow(bookmark);
            setBypass(false);
        }
    }

    /**
     * Passes only when canvasid is non-null and non-empty, else throws the localized ex.canvasid
     * message.
     */
    public void validateCanvas() throws Exception {
        DataSet dsMaster = this.getDataSetMaster();
        if (!dsMaster.isNull("canvasid") && dsMaster.getString("canvasid").length()>0) {
            return;
        } else {
            throw new Exception(this.getResourcesBL("ex.canvasid"));
        }
    }

    /**
     * Checks sttrno, sttrdate, sttrtype, whid1 and whid2 in that order and throws for the first
     * one that is missing or empty, then checks the detail.
     */
    public void strans_validate() throws Exception {
        DataSet master = getDataSetMaster();
        DataSet dsDetail = getDataSetDetail();
        if (master.isNull("sttrno") || master.getString("sttrno").length() == 0) {
            throw new Exception(getResourcesBL("ex.sttrno"));
        } else {
            if (master.isNull("sttrdate")) {
                throw new Exception(getResourcesBL("ex.sttrdate"));
            } else {
                if (master.isNull("sttrtype") || master.getString("sttrtype").length() == 0) {
                    throw new Exception(getResourcesBL("ex.sttrtype"));
                } else {
                    if (master.isNull("whid1") || master.getString("whid1").length() == 0) {
                        throw new Exception(getResourcesBL("ex.whid1"));
                    } else {
                        if (master.isNull("whid2") || master.getString("whid2").length() == 0) {
                            throw new Exception(getResourcesBL("ex.whid2"));
                        } else {
                            // Only the last detail row is checked; a blank itemid there marks it
                            // as an unfilled entry row, and it is emptied.
                            dsDetail.last();
                            if (dsDetail.isNull("itemid") || dsDetail.getString("itemid").length() == 0) {
                                dsDetail.emptyRow();
                            }
                            if (dsDetail.getRowCount() == 0) {
                                throw new Exception(getResourcesBL("ex.notransaction"));
                            }
                            // If the cursor cannot move to the first row, all detail rows are
                            // emptied and the transaction is rejected.
                            try {
                                dsDetail.first();
                            } catch (Exception e) {
                                dsDetail.emptyAllRows();
                                throw new Exception(getResourcesBL("ex.notransaction"));
                            }
                            if (dsDetail.getRowCount() == 0) {
                                throw new Exception(getResourcesBL("ex.nostock"));
                            }
                            return;
                        }
                    }
                }
            }
        }
    }

    /**
     * With check false, throws on the first purchasable item whose quantity exceeds the stock in
     * source warehouse whid1; with check true, sets inAuth instead and finishes the loop. Does
     * nothing when the CEK_STOCK registry flag is off.
     */
    public void cek_QtyInWh(boolean check) throws Exception {
        inAuth = false;
        if (!Reg.getInstance().getValueBoolean("CEK_STOCK")) {
            return;
        }
        DataSet dsDetail = getDataSetDetail();
        if (dsDetail.getRowCount()>0) {
            // The loop moves the detail cursor and leaves it on the last row.
            for (int i = 0; i < dsDetail.rowCount(); i++) {
                dsDetail.goToRow(i);
                if (ItemList.getInstance().getBooleanField(dsDetail.getString("itemid"), "ispurc")) {
                    // The row quantity is converted to the item's first unit so it can be compared
                    // with the stock quantity.
                    BigDecimal QtySaled = ItemList.getInstance().getQtyZToQty1(dsDetail.getString("itemid"), dsDetail.getBigDecimal("qty"), dsDetail.getString("unit"));
                    // Stock is looked up by item, pid and source warehouse whid1; a null result
                    // counts as zero.
                    BigDecimal QtyStock = Stock.getInstance().getQty(dsDetail.getString("itemid"), dsDetail.getString("pid"), getDataSetMaster().getString("whid1"));
                    if (QtyStock == null) {
                        QtyStock = BigDecimal.ZERO;
                    }
                    // Once inAuth is set, later rows in this call skip the comparison. Each call resets it.
                    if (!inAuth) {
                        // compareTo returns 1 only when the requested quantity is larger, e.g. 5
                        // against stock 4; an equal quantity passes.
                        if (QtySaled.compareTo(QtyStock) == 1) {
                            if (!check) {
                                throw new Exception(String.format(this.getResourcesBL("ex.notenoughstock"), dsDetail.getString("itemdesc"), dsDetail.getString("whid")));
                            } else {
                                inAuth = true;
                            }
                        }
                    }
                }
            }
        }
    }
    
    /**
     * Stamps upddate, renumbers detail lines and then saves; any failure is wrapped by
     * PKExceptionFactory with the exception detail and the ex.pk message.
     */
    @Override
    public void Save() throws Exception {
        try {
            getDataSetMaster().setTimestamp("upddate", BHelp.getCurrentDateTime());
            BLUtil.renumberDetail(this, "sttrdno");
            super.Save();
        } catch (Exception ex) {
            throw PKExceptionFactory.INSTANCE.createException(
                    BHelp.getExceptionDetail(ex),
                    ex,
                    getResourcesBL("ex.pk"));
        }
    }

    @Override
    protected Class getSubclass() {
        return (Class) this.getClass();
    }

    /**
     * Before a void, reads the stored version for this sttrno and throws if it is higher than the
     * loaded one. For example, loaded 3 and stored 4 fails, while equal versions pass.
     */
    @PreVoidEvent
    public void checkVersioning() throws Exception {
        DataSet dsMaster = getDataSetMaster();
        if (qds.isOpen() == true) {
            qds.close();
        }
        qds.setQuery(new QueryDescriptor(BDM.getDefault().getDatabase(),
                String.format("SELECT version FROM sttr WHERE sttrno=%s",
                BHelp.QuoteSingle(dsMaster.getString("sttrno")))));
        qds.open();
        Long version = qds.getLong("version");
        if (version.compareTo(Long.valueOf(dsMaster.getLong("version"))) > 0) {
            throw new IllegalArgumentException(LocaleInstance.getInstance().getMessageBL(null, "ex.version"));
        }
    }

    /**
     * After a save, a transaction with a recurno updates its recurring entry with the note and
     * flag true.
     */
    @PostSaveEvent
    public void saveUpdateRecurring() throws Exception {
        DataSet dsMaster = getDataSetMaster();
        if (!dsMaster.isNull("recurno")) {
            spRecurringUpdate.execute(dsMaster.getString("sttrno"),
                    dsMaster.getString("sttrnote"),
                    dsMaster.getString("recurno"),
                    dsMaster.getShort("recurdno"),
                    true);
        }
    }

    /**
     * After a void, the recurring entry is updated with a null note and flag false.
     */
    @PostVoidEvent
    public void voidUpdateRecurring() throws Exception {
        DataSet dsMaster = getDataSetMaster();
        if (!dsMaster.isNull("recurno")) {
            spRecurringUpdate.execute(dsMaster.getString("sttrno"),
                    null,
                    dsMaster.getString("recurno"),
                    dsMaster.getShort("recurdno"),
                    false);
        }
    }

    /**
     * Refuses an already memorized transaction; the master flags change only after the procedure
     * succeeds, and any failure is wrapped with its cause.
     */
    @Override
    public void memorized(String memorizedNote) throws MemorizedException {
        DataSet dsMaster = getDataSetMaster();
        if (dsMaster.getBoolean("ismemorized")) {
            throw new MemorizedException(getResourcesBL("ex.already.memorized"));
        }
        try {
            boolean memorized = true;
            spMemorizedUtil.execute("sttr", "sttrno", dsMaster.getString("sttrno"), memorized, memorizedNote);
            dsMaster.setBoolean("ismemorized", memorized);
            dsMaster.setString("memorizednote", memorizedNote);
        } catch (Exception ex) {
            throw new MemorizedException(getResourcesBL("ex.memorized.failed"), ex);
        }
    }

    /**
     * Mirrors memorized: refuses when not memorized, then clears the flag and sets the note to an
     * empty string.
     */
    @Override
    public void unmemorized() throws MemorizedException {
        DataSet dsMaster = getDataSetMaster();
        if (!dsMaster.getBoolean("ismemorized")) {
            throw new MemorizedException(getResourcesBL("ex.not.memorized"));
        }
        try {
            boolean memorized = false;
            spMemorizedUtil.execute("sttr", "sttrno", dsMaster.getString("sttrno"), memorized, "");
            dsMaster.setBoolean("ismemorized", memorized);
            dsMaster.setString("memorizednote", "");
        } catch (Exception ex) {
            throw new MemorizedException(getResourcesBL("ex.unmemorized.failed"), ex);
        }
    }

    @Override
    public boolean isMemorized() {
        return getDataSetMaster().getBoolean("ismemorized");
    }

    /**
     * Memorizing is enabled only for non-draft transactions.
     */
    @Override
    public boolean isMemorizedEnabled() {
        return !getDataSetMaster().getBoolean("isdraft");
    }

    /**
     * A null list is ignored; references are imported in order, and the first failure stops the
     * rest.
     */
    public void importMemorized(ArrayList<String> memorizedRefs) throws MemorizedException {
        if (memorizedRefs != null) {
            for (String memorizeRef : memorizedRefs) {
                importMemorized(memorizeRef);
            }
        }
    }

    /**
     * Loads the detail rows of a memorized transaction into a separate table and appends copies to
     * this detail under the current sttrno.
     */
    @Override
    public void importMemorized(String memorizedRef) throws MemorizedException {
        try {
            if (memorizedRef == null) {
                return;
            }
            DataSet dsDetail = getDataSetDetail();
            StTrDCustom localSttrD = BTableProvider.createTable(StTrDCustom.class);
            localSttrD.LoadID(memorizedRef);
            dsDetail.last();
            // Numbering continues after the sttrdno of the last detail row.
            short lastDetailNumber = dsDetail.getShort("sttrdno");
            String sttrno = getDataSetMaster().getString("sttrno");
            int rowCount = localSttrD.getDataSet().getRowCount();
            setBypass(true);
            enableDataSetEvents(false);
            try {
                for (int i = 0; i < rowCount; i++) {
                    localSttrD.getDataSet().goToRow(i);
                    // Each DataRow uses the detail dataset's columns, is filled, and is then added
                    // with addRow.
                    DataRow dr = new DataRow(dsDetail);
                    dr.setString("sttrno", sttrno);
                    dr.setShort("sttrdno", ++lastDetailNumber);
                    dr.setString("itemid", localSttrD.getString("itemid"));
                    dr.setString("pid", localSttrD.getString("pid"));
                    dr.setString("unit", localSttrD.getString("unit"));
                    dr.setString("sttrdnote", localSttrD.getString("sttrdnote"));
                    dr.setBigDecimal("qty", localSttrD.getBigDecimal("qty"));
                    dr.setBigDecimal("conv", localSttrD.getBigDecimal("conv"));
                    dr.setBigDecimal("qtyx", localSttrD.getBigDecimal("qtyx"));
                    // prjid and deptid are copied only when set, so nulls in the source are not
                    // written.
                    if (!localSttrD.getDataSet().isNull("prjid")) {
                        dr.setString("prjid", localSttrD.getString("prjid"));
                    }
                    if (!localSttrD.getDataSet().isNull("deptid")) {
                        dr.setString("deptid", localSttrD.getString("deptid"));
                    }
                    dsDetail.addRow(dr);
                }
            } finally {
                enableDataSetEvents(true);
                setBypass(false);
            }
        } catch (Exception ex) {
            // Every failure, including a failed load, surfaces as a MemorizedException with an
            // empty message and the cause attached.
            throw new MemorizedException("", ex);
        }
    }

    /**
     * All three resource lookups use StTrTrans.class as their key scope.
     */
    public String getResourcesUI(String key) {
        return l.getMessageUI(StTrTrans.class, key);
    }

    public String getResourcesBL(String key) {
        return l.getMessageBL(StTrTrans.class, key);
    }

    public String getResourcesLib(String key) {
        return l.getMessageLib(StTrTrans.class, key);
    }

    @Override
    public boolean isRecurring() {
        return getDataSetMaster().getBoolean("isrecurring");
    }

    @Override
    public boolean isRecurringEnabled() {
        // Recurring is enabled only for non-draft transactions.
        return !getDataSetMaster().getBoolean("isdraft");
    }

    @Override
    public Date getReferenceDate() {
        return getDataSetMaster().getDate("sttrdate");
    }

    @Override
    public BigDecimal getReferenceTotal() {
        // No reference total is given for stock transfers.
        return null;
    }

    @Override
    public String getReferenceDesc() {
        return getDataSetMaster().getString("sttrnote");
    }

    @Override
    public String getReferenceType() {
        // Same code as the refType set in doInit.
        return "STTR";
    }

    @Override
    public String getReferenceNumber() {
        return getDataSetMaster().getString("sttrno");
    }

    @Override
    public String getRecurringNumber() {
        return getDataSetMaster().getString("recurno");
    }
}
