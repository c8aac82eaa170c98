/*
 * Builds and saves stock transfer transactions: one master row in table STTR with numbered detail
 * lines, run through stored procedures for new, void and log. The constructor creates the master,
 * detail and canvas tables, and doInit links them to the base transaction and attaches the detail
 * listener. A caller sets OBJID, state and mode, fills defaults with newDefaultValues, adds lines
 * singly, in bulk or from memorized references, and checks them with strans_validate and
 * cek_QtyInWh before Save. Annotated hooks check the row version before a void and update the
 * recurring schedule after a save or a void, while the memorized and recurring methods read and
 * write flags on the current master row.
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

public class StTrTransCustom2 extends BTrans implements MemorizedObject,
        MemorizedSubject, RecurringObject {

    private static final Logger logger = LoggerFactory.getLogger(StTrTransCustom2.class);

    /**
     * Master and detail tables are created once per instance and returned as-is by createMaster
     * and createStTrD, so every call shares the same table objects.
     */
    private final StTrCustom sttr;
    private final StTrDCustom sttrd;
    private final Canvas canvas;

    private final LocaleInstance l;
    /**
     * Mode chosen by setMode; newDefaultValues turns it into the sttrtype value "S" or "C".
     */
    private String ModeSttr = "S";
    /**
     * Result flag of the most recent cek_QtyInWh call with check true: it is true when a stock
     * shortage was found instead of thrown.
     */
    private boolean inAuth = false;

    /**
     * Object id passed to the UNLOCK permission check in checkIsLocked; set it with setOBJID
     * before that check.
     */
    private String OBJID;
    private final BdbState state;
    /**
     * Reused query set for the version lookup in checkVersioning; it is closed and re-queried on
     * each call.
     */
    private final QueryDataSet qds;
    private final SPMemorizedUtil spMemorizedUtil;
    private final SPRecurringUpdate spRecurringUpdate;

    public StTrTransCustom2() {
        // Passes the table name, date column, branch column, number column and a description to
        // the base transaction.
        super(BDM.getDefault(), "STTR", "sttrdate", "branchid", "sttrno", "Mutasi Stock");
        this.sttr = BTableProvider.createTable(StTrCustom.class);
        this.sttrd = BTableProvider.createTable(StTrDCustom.class);
        this.canvas = BTableProvider.createTable(Canvas.class);
        this.l = LocaleInstance.getInstance();
        this.state = new BdbState();
        this.qds = new QueryDataSet();
        this.spMemorizedUtil = new SPMemorizedUtil();
        this.spRecurringUpdate = new SPRecurringUpdate();
        // sttrdadapter is a field initializer, which Java runs before this constructor body, so
        // doInit can register a non-null listener.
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
     * Registration order matters: the master must be set and the detail added before
     * getDataSetDetail can return the set that receives the listener.
     */
    protected void doInit() {
        setMaster(createMaster());
        addDetail(createStTrD());
        this.setspNew(new spStockTransfer_New());
        this.setspVoid(new spStockTransfer_Void());
        this.setspLog(new spLogTrans_New());
        this.setRefType("STTR");
        this.setCrtBy(BAuthMgr.getDefault().getUserID());
        this.getDataSetDetail().addDataChangeListener(sttrdadapter);
    }

    /**
     * Returns whether the current master row may be changed. If the table has no isLocked column,
     * or the row is not locked, or the state is not edit, the answer is true. Only a locked row in
     * edit state asks the permission manager for UNLOCK on OBJID.
     */
    public boolean checkIsLocked() {
        DataSet dsMaster = getDataSetMaster();
        boolean status;
        if (dsMaster.getColumn("isLocked") == null) {
            status = true;
        } else {
            if (dsMaster.getBoolean("isLocked") && this.state.getState() == BdbState.stEDIT) {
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
        this.state.setState(StateType);
    }

    public void setMode(String mode) {
        this.ModeSttr = mode;
    }

    /**
     * Resets the master row for a new entry. The number is the placeholder "AUTO", and dates, user
     * ids and the active period come from the current session.
     */
    public void newDefaultValues() {
        DataSet dsMaster = getDataSetMaster();
        dsMaster.setString("sttrno", "AUTO");
        dsMaster.setDate("sttrdate", BHelp.getCurrentDate_SQL());
        // Compared case-insensitively, so "s" also gives type "S", and any other mode, null
        // excepted, gives "C".
        if (ModeSttr.equalsIgnoreCase("S")) {
            dsMaster.setString("sttrtype", "S");
        } else {
            dsMaster.setString("sttrtype", "C");
        }
        dsMaster.setString("crtby", BAuthMgr.getDefault().getUserID());
        dsMaster.setString("updby", BAuthMgr.getDefault().getUserID());
        dsMaster.setTimestamp("crtdate", BHelp.getCurrentDateTime());
        dsMaster.setTimestamp("upddate", BHelp.getCurrentDateTime());
        dsMaster.setString("perid", Per.getInstance().getPeriodeActive());
    }

    /**
     * Fills the current detail row. The line number comes from its position: row index 0 gets
     * sttrdno 1 and index 4 gets 5. The unit defaults to the item's first unit.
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
        // The quantity is set after the unit, so it is in that first unit.
        getDataSetDetail().setBigDecimal("qty", new BigDecimal(newQty));
    }

    /**
     * Copies company header data onto the master row for printing; the city id is turned into a
     * city name.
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
     * Appends one detail line for each row of the pid data set, copying item, pid, unit and
     * quantity. Bypass and disabled events keep the detail listener from renumbering each new row
     * from its position.
     */
    public void addBulkPID(Pid pid) {
        setBypass(true);
        DataSet dsDetail = getDataSetDetail();
        // The current row is saved here and restored in finally, so the caller's cursor stays
        // where it was.
        int bookmark = dsDetail.getRow();
        enableDataSetEvents(false);
        try {
            int count = pid.getDataSet().getRowCount();
            // Numbering continues from the last existing line; for example, if the last line is 3
            // and pid has two rows, they get 4 and 5 before the renumber pass.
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
            Exceptions.printStackTrace(ex);
            // Any failure is printed and then rethrown unchecked, so a bulk add never fails
            // silently; the finally block still re-enables events and restores the row.
            throw new RuntimeException(ex);
        } finally {
            enableDataSetEvents(true);
            dsDetail.goToRow(bookmark);
            setBypass(false);
        }
    }

    /**
     * Throws when canvasid is null or an empty string; it only checks presence, not whether the
     * canvas exists.
     */
    public void validateCanvas() throws Exception {
        DataSet dsMaster = getDataSetMaster();
        if (dsMaster.isNull("canvasid") || dsMaster.getString("canvasid").length() <= 0) {
            throw new Exception(getResourcesBL("ex.canvasid"));
        }
    }


    /**
     * Checks in order that sttrno, sttrdate, sttrtype, whid1 and whid2 are filled, stopping at the
     * first failure with its message key, then checks the detail lines.
     */
    public void strans_validate() throws Exception {
        DataSet master = getDataSetMaster();
        DataSet dsDetail = getDataSetDetail();

        if (!master.isNull("sttrno") && master.getString("sttrno").length() != 0) {
        } else {
            throw new Exception(getResourcesBL("ex.sttrno"));
        }

        if (!master.isNull("sttrdate")) {
        } else {
            throw new Exception(getResourcesBL("ex.sttrdate"));
        }

        if (!master.isNull("sttrtype") && master.getString("sttrtype").length() != 0) {
        } else {
            throw new Exception(getResourcesBL("ex.sttrtype"));
        }

        if (!master.isNull("whid1") && master.getString("whid1").length() != 0) {
        } else {
            throw new Exception(getResourcesBL("ex.whid1"));
        }

        if (!master.isNull("whid2") && master.getString("whid2").length() != 0) {
        } else {
            throw new Exception(getResourcesBL("ex.whid2"));
        }

        // A last line with no item is an unused entry row and is deleted before counting, so a
        // transfer holding only that blank row fails as having no lines.
        dsDetail.last();
        if ((dsDetail.isNull("itemid") || dsDetail.getString("itemid").length() == 0)) {
            dsDetail.emptyRow();
        }
        if (dsDetail.getRowCount() > 0) {
        } else {
            throw new Exception(getResourcesBL("ex.notransaction"));
        }

        // If moving to the first line fails, all lines are emptied and the same no-transaction
        // error is thrown.
        try {
            dsDetail.first();
        } catch (Exception e) {
            dsDetail.emptyAllRows();
            throw new Exception(getResourcesBL("ex.notransaction"));
        }
        if (dsDetail.getRowCount() == 0) {
            throw new Exception(getResourcesBL("ex.nostock"));
        }
    }

    /**
     * With the CEK_STOCK setting on, compares each purchasable line's quantity, turned into the
     * first unit, with stock of that item and pid in the source warehouse whid1. Passing check
     * false throws at the first shortage, while check true records it in inAuth.
     */
    public void cek_QtyInWh(boolean check) throws Exception {
        inAuth = false;
        // When the setting is off, nothing is checked and inAuth stays false from the line above.
        if (!Reg.getInstance().getValueBoolean("CEK_STOCK")) {
            return;
        }
        DataSet dsDetail = getDataSetDetail();

        if (dsDetail.getRowCount() > 0) {
            for (int i = 0; i < dsDetail.rowCount(); i++) {
                dsDetail.goToRow(i);

                if (ItemList.getInstance().getBooleanField(dsDetail.getString("itemid"), "ispurc")) {
                    // Convert Sale Unit -> Unit1
                    BigDecimal QtySaled = ItemList.getInstance().getQtyZToQty1(dsDetail.getString("itemid"),
                            dsDetail.getBigDecimal("qty"),
                            dsDetail.getString("unit"));

                    //Cari qty di warehouse
                    BigDecimal QtyStock = Stock.getInstance().getQty(dsDetail.getString("itemid"),
                            dsDetail.getString("pid"),
                            getDataSetMaster().getString("whid1"));
                    // Missing stock counts as zero, so any positive quantity is then a shortage:
                    // for example, 2 units against no stock record compares 2 with 0.
                    if (QtyStock == null) {
                        QtyStock = BigDecimal.ZERO;
                    }
                    // With check true, a shortage sets inAuth instead of throwing. Once inAuth is
                    // set, later rows in this call are not compared. Each call resets it to false.
                    if (!inAuth) {
                        // BigDecimal compareTo returns 1 only when the converted quantity is
                        // strictly greater, so a quantity equal to stock passes.
                        if (QtySaled.compareTo(QtyStock) == 1) {
                            if (!check) {
                                throw new Exception(String.format(getResourcesBL("ex.notenoughstock"),
                                        dsDetail.getString("itemdesc"),
                                        dsDetail.getString("whid")));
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
     * Stamps the update time and renumbers lines before the base save, so stored line numbers run
     * 1, 2, 3 with no gaps. Any failure comes back as an exception built by the primary-key
     * exception factory with the ex.pk message.
     */
    @Override
    public void Save() throws Exception {
        try {
            getDataSetMaster().setTimestamp("upddate", BHelp.getCurrentDateTime());
            BLUtil.renumberDetail(this, "sttrdno");
            super.Save();
        } catch (Exception ex) {
            throw PKExceptionFactory.INSTANCE.createException(BHelp.getExceptionDetail(ex), ex, getResourcesBL("ex.pk"));
        }
    }

    @Override
    protected Class getSubclass() {
        // Returns the runtime class, so a subclass reports its own type and not this one.
        return this.getClass();
    }

    /**
     * Runs before a void. It reads the stored version of this sttrno and refuses when it is
     * greater than the version loaded in the master. For example, a loaded version 3 against a
     * stored 4 throws, while 3 against 3 passes.
     */
    @PreVoidEvent
    public void checkVersioning() throws Exception {
        DataSet dsMaster = getDataSetMaster();
        
        if (qds.isOpen()) {
            qds.close();
        }
        qds.setQuery(new QueryDescriptor(BDM.getDefault().getDatabase(),
                    String.format("SELECT version FROM sttr WHERE sttrno=%s", 
                    BHelp.QuoteSingle(dsMaster.getString("sttrno")))));
        qds.open();
        Long version = qds.getLong("version");
        if (version.compareTo(dsMaster.getLong("version")) > 0) {
            throw new IllegalArgumentException(LocaleInstance.getInstance().getMessageBL(null, "ex.version"));
        }
    }

    /**
     * After a save, a transaction that came from a recurring schedule (recurno set) reports its
     * number, note and schedule line with flag true; without recurno nothing is called.
     */
    @PostSaveEvent
    public void saveUpdateRecurring() throws Exception {
        DataSet dsMaster = getDataSetMaster();
        if (!dsMaster.isNull("recurno")) {
            spRecurringUpdate.execute(dsMaster.getString("sttrno"), dsMaster.getString("sttrnote"),
                    dsMaster.getString("recurno"), dsMaster.getShort("recurdno"), true);
        }
    }
    
    /**
     * The void counterpart passes a null note and flag false for the same schedule line.
     */
    @PostVoidEvent
    public void voidUpdateRecurring() throws Exception {
        DataSet dsMaster = getDataSetMaster();
        if (!dsMaster.isNull("recurno")) {
            spRecurringUpdate.execute(dsMaster.getString("sttrno"), null, dsMaster.getString("recurno"),
                    dsMaster.getShort("recurdno"), false);
        }
    }    
    
    /**
     * Listener on the detail set. Nothing in it runs while the detail table's bypass flag is set.
     */
    class SttrDAdapter implements com.borland.dx.dataset.DataChangeListener {

        public void dataChanged(DataChangeEvent dataChangeEvent) {
            if (sttrd.isBypass()) {
                return;
            }

            DataSet dsDetail = getDataSetDetail();
            // Only for a row-added event on a row that has no sttrno yet, the row takes the master's
            // sttrno and a line number from its position. For example, row index 2 gets sttrdno 3.
            if ((dataChangeEvent.getID() == DataChangeEvent.ROW_ADDED) && dsDetail.isNull("sttrno")) {
                dsDetail.setString("sttrno", getDataSetMaster().getString("sttrno"));
                dsDetail.setShort("sttrdno", (short) (dsDetail.getRow() + 1));
            }
        }

        /**
         * Empty on purpose for this listener; rows are posted without extra checks.
         */
        public void postRow(DataChangeEvent event) throws Exception {
        }

        /**
         * When itemid changes to a valid item, quantity resets to 1 and the unit to the item's
         * first unit, replacing what was entered before; invalid items leave the row unchanged.
         */
        public void changed(DataSet dataSet, Column aColumn, Variant vValue) {
            if (aColumn.getColumnName().equalsIgnoreCase("itemid")) {
                String itemid = dataSet.getString("itemid");
                if (ItemList.getInstance().isItemValid(itemid)) {
                    dataSet.setBigDecimal("qty", BigDecimal.valueOf(1));
                    dataSet.setString("unit", ItemList.getInstance().getUnit1(itemid));
                }
            }
        }

        public void validate(DataSet dataSet, Column aColumn, Variant vNewValue) throws Exception, DataSetException {
        }
    }

    SttrDAdapter sttrdadapter = new SttrDAdapter();

    /**
     * Marks the stored transaction as memorized with the given note. It is refused if already
     * memorized. The master flags change only after the procedure call succeeds, and a failure is
     * wrapped with the ex.memorized.failed message.
     */
    @Override
    public void memorized(String memorizedNote) throws MemorizedException {
        DataSet dsMaster = getDataSetMaster();
        if (dsMaster.getBoolean("ismemorized")) {
            throw new MemorizedException(getResourcesBL("ex.already.memorized"));
        }
        try {
            boolean memorized = true;
            spMemorizedUtil.execute("sttr", "sttrno", dsMaster.getString("sttrno"),
                    memorized, memorizedNote);
            dsMaster.setBoolean("ismemorized", memorized);
            dsMaster.setString("memorizednote", memorizedNote);
        } catch (Exception ex) {
            throw new MemorizedException(getResourcesBL("ex.memorized.failed"), ex);
        }
    }

    /**
     * The reverse of memorized: it is refused when not memorized, clears the flag through the
     * procedure with an empty note, then clears both master fields.
     */
    @Override
    public void unmemorized() throws MemorizedException {
        DataSet dsMaster = getDataSetMaster();
        if (!dsMaster.getBoolean("ismemorized")) {
            throw new MemorizedException(getResourcesBL("ex.not.memorized"));
        }
        try {
            boolean memorized = false;
            spMemorizedUtil.execute("sttr", "sttrno", dsMaster.getString("sttrno"),
                    memorized, "");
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
     * Memorizing is offered only for transactions that are not drafts; isRecurringEnabled uses the
     * same rule.
     */
    @Override
    public boolean isMemorizedEnabled() {
        return !getDataSetMaster().getBoolean("isdraft");
    }

    @Override
    public void importMemorized(ArrayList<String> memorizedRefs) throws MemorizedException {
        // A null list is ignored, and each reference is imported in list order, so lines from
        // earlier references get the lower numbers.
        if (memorizedRefs != null) {
            for (String memorizeRef : memorizedRefs) {
                importMemorized(memorizeRef);
            }
        }
    }

    /**
     * Loads the detail lines of a memorized transaction into a separate table and appends copies
     * to this transaction under the current master number. A null reference does nothing, and any
     * failure is wrapped in a MemorizedException with an empty message.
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
            // Numbering continues after the last detail row's number. Save renumbers sttrdno
            // before storing when RENUM_DETAIL is on.
            short lastDetailNumber = dsDetail.getShort("sttrdno");
            String sttrno = getDataSetMaster().getString("sttrno");
            int rowCount = localSttrD.getDataSet().getRowCount();
            DataRow dr;
            setBypass(true);
            enableDataSetEvents(false);
            try {
                for (int i = 0; i < rowCount; i++) {                    
                    localSttrD.getDataSet().goToRow(i);
                    // Each DataRow is built on the detail set's columns and then appended, so the
                    // copy never changes the memorized source lines.
                    dr = new DataRow(dsDetail);
                    dr.setString("sttrno", sttrno);
                    dr.setShort("sttrdno", ++lastDetailNumber);
                    dr.setString("itemid", localSttrD.getString("itemid"));
                    dr.setString("pid", localSttrD.getString("pid"));
                    dr.setString("unit", localSttrD.getString("unit"));
                    dr.setString("sttrdnote", localSttrD.getString("sttrdnote"));
                    dr.setBigDecimal("qty", localSttrD.getBigDecimal("qty"));
                    dr.setBigDecimal("conv", localSttrD.getBigDecimal("conv"));
                    dr.setBigDecimal("qtyx", localSttrD.getBigDecimal("qtyx"));
                    // Project and department are copied only when present, so null values in the
                    // source are not written.
                    if (!localSttrD.getDataSet().isNull("prjid")) {
                        dr.setString("prjid", localSttrD.getString("prjid"));
                    }
                    if (!localSttrD.getDataSet().isNull("deptid")) {
                        dr.setString("deptid", localSttrD.getString("deptid"));
                    }
                    
                    // Events are off during these adds, so the listener does not overwrite the
                    // sttrno and sttrdno set above.
                    dsDetail.addRow(dr);
                }
                
            } finally {
                enableDataSetEvents(true);
                setBypass(false);
            }
            
            
        } catch (Exception ex) {
            throw new MemorizedException("", ex);
        }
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

    @Override
    public boolean isRecurring() {
        return getDataSetMaster().getBoolean("isrecurring");
    }

    @Override
    public boolean isRecurringEnabled() {
        return !getDataSetMaster().getBoolean("isdraft");
    }

    @Override
    public Date getReferenceDate() {
        return getDataSetMaster().getDate("sttrdate");
    }

    /**
     * Always null: a stock transfer has no money total to give the recurring schedule.
     */
    @Override
    public BigDecimal getReferenceTotal() {
        return null;
    }

    @Override
    public String getReferenceDesc() {
        return getDataSetMaster().getString("sttrnote");
    }

    @Override
    public String getReferenceType() {
        // Fixed type code, the same value doInit passes to setRefType.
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
