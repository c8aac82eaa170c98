/*
 * Drives one stock adjustment transaction: a master row from SAdj and detail rows from SAdjD, on
 * top of BTrans with the SADJ reference type. New fills the master defaults. Detail rows arrive in
 * three ways: from the grid, where SAdjAdapter stamps the key, line number and warehouse on blank
 * rows; from addItem, which splits a quantity into up to three unit rows; or from addBulkPID. Save
 * runs validate, stamps the updater, renumbers the detail lines and then hands off to BTrans,
 * wrapping any failure through PKExceptionFactory. The tipe given to the constructor sets the
 * adjustment type, and BEG switches on the beginning-balance defaults and checks.
 */
package com.galdenix.bee.bl;

import com.galdenix.bee.bl.exception.PKExceptionFactory;
import com.galdenix.bee.dl.DM;
import com.galdenix.lib.BHelp;
import com.galdenix.lib.dbswing.BdbState;
import com.galdenix.lib.dx.BTrans;
import com.galdenix.lib.i18n.LocaleInstance;
import com.borland.dx.dataset.DataChangeEvent;
import com.borland.dx.dataset.DataChangeListener;
import com.borland.dx.dataset.DataRow;
import com.borland.dx.dataset.DataSet;

import java.math.BigDecimal;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class SAdjTrans extends BTrans{

    private static Logger logger = LoggerFactory.getLogger(SAdjTrans.class);


    SAdj sadj = new SAdj();
    SAdjD sadjd = new SAdjD();
    /**
     * Adjustment type copied into sadjtype by NewDefaultValues. BEG turns on the beginning-balance
     * note, the positive-qty check in validate and the cost copy in addBulkPID.
     */
    String tipe = null;

    /**
     * Edit state read by checkIsLocked, where state 2 on a locked master triggers the UNLOCK
     * check; it changes only through setState.
     */
    private BdbState state = new BdbState();
    /**
     * Security object id passed to the UNLOCK authorization check in checkIsLocked; it stays null
     * until setOBJID is called.
     */
    private String OBJID; //OBJECT ID

    LocaleInstance l = LocaleInstance.getInstance();

    /**
     * Warehouse remembered by the caller. When it is non-empty, getWHID returns it for new grid
     * rows ahead of the WHSTOCK setting.
     */
    private String lastWHID;

    /**
     * User id captured once at construction and used to pick the warehouse list in getWHID.
     */
    private String usrid = SecMgr.getSecMgr().getUserID();

    /**
     * tipe must be non-null because NewDefaultValues and addBulkPID call equals on it.
     */
    public SAdjTrans(String tipe) {
        super(DM.getDM(), "SADJ", "sadjno","Penyesuaian Stock");
        setMaster(sadj);
        addDetail(sadjd);
        // The listener goes on the detail dataset, so only detail inserts reach SAdjAdapter.
        getDataSetDetail().addDataChangeListener(new SAdjAdapter());

        this.setspNew(new spSAdj_New());
        this.setspVoid(new spSAdj_Void());
        this.setspLog(new spLogTrans_New());

        setRefType("SADJ");
        setCrtBy(SecMgr.getSecMgr().getUserID());
        this.tipe = tipe;
    }

    @Override
    public void New() {
        // The BTrans New runs first so the master row exists before the defaults are written into
        // it.
        super.New();
        NewDefaultValues();
    }

    @Override
    public void Save() throws Exception {
        try {
            // validate throws before any field is touched, so a rejected save leaves updby,
            // upddate and the line numbers as they were.
            validate();
            getDataSetMaster().setString("updby", SecMgr.getSecMgr().getUserID());
            getDataSetMaster().setTimestamp("upddate", BHelp.getCurrentDateTime());
            // Line numbers assigned at insert come from row counts or positions and can repeat
            // after deletions. For example, with rows 1, 2 and 3, deleting row 1 and adding a row
            // by count gives 3 again. Renumbering here runs after validation and before the BTrans
            // save.
            BLUtil.renumberDetail(this, "sadjdno");
            super.Save();
        } catch (Exception ex) {
            // Every failure, validation messages included, is rethrown through PKExceptionFactory
            // with the ex.pk resource text and the original exception attached.
            throw PKExceptionFactory.INSTANCE.createException(BHelp.getExceptionDetail(ex), ex, getResourcesBL("ex.pk"));
        }
    }

    private void NewDefaultValues(){
        // The literal AUTO fills sadjno, so validate's non-empty check already passes for a fresh
        // transaction.
        getDataSetMaster().setString("sadjno", "AUTO");
        getDataSetMaster().setDate("sadjdate", BHelp.getCurrentDate_SQL());
        getDataSetMaster().setString("sadjtype", tipe);
        // The account comes from the PKSTOCK default. validate requires an account when ACC is
        // installed and the method is PL or RPL, and PL is the method set below.
        getDataSetMaster().setString("sadjaccno", Defa.getInstance().getValue("PKSTOCK"));
        getDataSetMaster().setString("perid", Per.getInstance().getPeriodeActive());
        getDataSetMaster().setString("crtby", SecMgr.getSecMgr().getUserID());
        getDataSetMaster().setTimestamp("crtdate", BHelp.getCurrentDateTime());
        getDataSetMaster().setTimestamp("upddate", BHelp.getCurrentDateTime());
        getDataSetMaster().setString("sadjmtd", "PL");

        // This test is case-sensitive with equals, while validate compares sadjtype ignoring case.
        if (tipe.equals("BEG")){
            getDataSetMaster().setString("sadjnote", "Saldo awal stock");
            getDataSetMaster().setBoolean("isautogen", true);
        }
    }

    /**
     * Copies company header fields into the master's print-only columns, which SAdj marks
     * non-resolvable, so a printed form shows them without their being saved. The city name is
     * looked up from the company's city id.
     */
    public void initPrint(){
        DataSet drcmp = Cmp.getInstance().getDataSet();
        getDataSetMaster().setString("cmpname", drcmp.getString("cmpname"));
        getDataSetMaster().setString("cmpownername", drcmp.getString("ownername"));
        getDataSetMaster().setString("cmpaddr", drcmp.getString("cmpaddr"));
        getDataSetMaster().setString("cmpphone", drcmp.getString("phone"));
        getDataSetMaster().setString("cmpcity", City.getInstance().getCityName(drcmp.getString("cityid")));
        getDataSetMaster().setString("cmptaxregno", drcmp.getString("taxregno"));
        getDataSetMaster().setString("cmpvatregno", drcmp.getString("vatregno"));
        getDataSetMaster().setDate("cmpvatregdate", drcmp.getDate("vatregdate"));
        getDataSetMaster().setString("formserno", drcmp.getString("formserno"));
    }

    public void setOBJID(String OBJID) {
        this.OBJID = OBJID;
    }

    public void setState(int StateType) {
        state.setState(StateType);
    }

    /**
     * Fills key fields on detail rows inserted from the grid.
     */
    class SAdjAdapter implements DataChangeListener {
        public void dataChanged(DataChangeEvent dataChangeEvent) {
            // Only change events with id 1 are handled; every other event returns at once.
            if (dataChangeEvent.getID() != 1) {
                return;
            }
            // Rows that already carry sadjno are left alone. A blank row gets the master number, a
            // line number of its row position plus one, and the warehouse from getWHID; for
            // example, a row at position 2 gets sadjdno 3.
            if (getDataSetDetail().isNull("sadjno")){
                getDetail().setString("sadjno", getMaster().getString("sadjno"));
                getDetail().setShort("sadjdno",
                        (short)(getDataSetDetail(0).getRow() + 1));
                getDetail().setString("whid", getWHID());
            }
        }

        public void postRow(DataChangeEvent dataChangeEvent) throws Exception {
        }
    }

    /**
     * Returns false only when an isLocked column exists and is true, the state is 2, and the user
     * lacks UNLOCK on OBJID. Every other case returns true, including a dataset with no such
     * column.
     */
    public boolean checkIsLocked() {
        boolean status = true;
        if (this.getDataSetMaster().getColumn("isLocked") == null) {
            return status;
        } else if (this.getDataSetMaster().getBoolean("isLocked") == true
                && this.state.getState() == 2) {
            if (SecMgr.getSecMgr().getAuth(OBJID, "UNLOCK")) {
                status = true;
            } else
                status = false;
        }

        return status;
    }

    /**
     * Checks the master's required fields in a fixed order and throws on the first failure with a
     * localized message. It then requires at least one detail row, a positive qty on every row for
     * BEG, and an account for method PL or RPL when the ACC module is installed.
     */
    public void validate() throws Exception {
        if (getDataSetMaster().isNull("sadjno")
                || getDataSetMaster().getString("sadjno").length() == 0) {
            throw new Exception(getResourcesBL("ex.sadjno"));
        }
        if (getDataSetMaster().isNull("sadjdate")
                || getDataSetMaster().getDate("sadjdate").toString().length() == 0) {
            throw new Exception(getResourcesBL("ex.sadjdate"));
        }
        if (getDataSetMaster().isNull("sadjtype")
                || getDataSetMaster().getString("sadjtype").length() == 0) {
            throw new Exception(getResourcesBL("ex.sadjtype"));
        }
        if (getDataSetMaster().isNull("sadjmtd")
                || getDataSetMaster().getString("sadjmtd").length() == 0) {
            throw new Exception(getResourcesBL("ex.sadjmtd"));
        }
        if (getDataSetDetail().getRowCount() <= 0){
            // This message is a fixed literal, not a resource key.
            throw new Exception("Tidak ada transaksi yang diinputkan !");
        }
        if (getDataSetMaster().getString("sadjtype").equalsIgnoreCase("BEG")){
            int len = this.getDataSetDetail().rowCount();
            for (int i=0;i<len;i++){
                // goToRow moves the detail cursor, so after a BEG check the current detail row is
                // the last one examined.
                getDataSetDetail().goToRow(i);
                // compareTo gives 0 for zero and -1 for negatives, so both are rejected: 0 and -2
                // fail while 0.5 passes.
                if(getDataSetDetail().getBigDecimal("qty").compareTo(BigDecimal.ZERO)==0
                        ||getDataSetDetail().getBigDecimal("qty").compareTo(BigDecimal.ZERO)==-1){
                    throw new Exception(getResourcesBL("ex.isbegandqtyzerominus"));
                }
            }
        }
        if (Modul.getInstance().isInstalled("ACC")){
            if ((getDataSetMaster().getString("sadjmtd").equalsIgnoreCase("PL") ||
                    getDataSetMaster().getString("sadjmtd").equalsIgnoreCase("RPL")) &&
                    (getDataSetMaster().isNull("sadjaccno") ||
                    getDataSetMaster().getString("sadjaccno").length() == 0)) {
                throw new Exception(getResourcesBL("ex.accinstalledanaccno"));
            }
        }

    }

    /**
     * Defaults: qty 1 (as an item typed in the grid gets), warehouse from the WHSTOCK setting,
     * no pid.
     */
    public void addItem(String itemid) {
        addItem(itemid, BigDecimal.ONE);
    }

    public void addItem(String itemid, BigDecimal qty) {
        addItem(itemid, qty, Reg.getInstance().getValueString("WHSTOCK"));
    }

    public void addItem(String itemid, BigDecimal qty, String whid) {
        addItem(itemid,qty,whid,null);
    }

    /**
     * Splits qty through QtyExplode into up to three unit quantities and appends one detail row
     * per nonzero part, using that item's unit1, unit2 or unit3. A master row is created first
     * when none exists, so the row takes its sadjno from it.
     */
    public void addItem(String itemid, BigDecimal qty, String whid, String pid) {
        QtyExplode qtyexplode;
        DataRow row;
        if (getDataSetMaster().getRowCount() == 0){
            New();
        }

        qtyexplode = ItemList.getInstance().getQtyExplode(itemid, qty);
        // For example, an explode of 2 in unit1, 0 in unit2 and 5 in unit3 adds two rows, 2 in
        // unit1 and 5 in unit3; all three zero adds no row.
        for (int j=1;j<= 3;j++){
            boolean satu = false, dua = false, tiga = false;
            if (j==1){
                if (qtyexplode.getQty1().compareTo(BigDecimal.ZERO)==0){
                    continue;
                }
                satu = true;
            }
            if (j==2){
                if (qtyexplode.getQty2().compareTo(BigDecimal.ZERO)==0){
                    continue;
                }
                dua = true;
            }
            if (j==3){
                if (qtyexplode.getQty3().compareTo(BigDecimal.ZERO)==0){
                    continue;
                }
                tiga = true;
            }

            row = new DataRow(getDataSetDetail());
            row.setString("sadjno", getDataSetMaster().getString("sadjno"));
            // Each row's number is the row count plus one, read before the add, so appended rows
            // follow in sequence; Save renumbers them anyway.
            row.setShort("sadjdno", (short) (getDataSetDetail().getRowCount()+1));
            row.setString("whid", whid);
            row.setString("itemid", itemid);

            // pid is written only when given; the shorter overloads pass null.
            if (pid != null){
                row.setString("pid", pid);
            }

            if (satu){
                row.setBigDecimal("qty", qtyexplode.getQty1());
                row.setString("unit", ItemList.getInstance().getUnit1(itemid));
            }
            if (dua){
                row.setBigDecimal("qty", qtyexplode.getQty2());
                row.setString("unit", ItemList.getInstance().getUnit2(itemid));
            }
            if (tiga){
                row.setBigDecimal("qty", qtyexplode.getQty3());
                row.setString("unit", ItemList.getInstance().getUnit3(itemid));
            }
            getDataSetDetail().addRow(row);
        }
    }

    /**
     * Appends one detail row per row of the Pid dataset, copying item, pid, unit, qty and
     * warehouse. avgcost becomes cost when tipe is BEG or the method is RPL.
     */
    public void addBulkPID(Pid pid) {
        try {
            int count = pid.getDataSet().getRowCount();
            // Bypass stays on for the whole loop and is reset in finally, even when a row fails.
            setBypass(true);
            for (int i = 0; i < count; i++) {
                pid.getDataSet().goToRow(i);
                getDetail().New();
                getDataSetDetail().setString("sadjno", getDataSetMaster().getString("sadjno"));
                // After New the cursor sits on the new row, so its number is its position plus
                // one; the first row on an empty detail gets 1.
                getDataSetDetail().setShort("sadjdno", (short) (getDataSetDetail(0).getRow() + 1));
                getDataSetDetail().setString("itemid", pid.getString("itemid"));
                getDataSetDetail().setString("pid", pid.getString("pid"));
                getDataSetDetail().setString("unit", pid.getString("unit"));
                getDataSetDetail().setBigDecimal("qty", pid.getBigDecimal("qty"));
                // tipe is matched case-sensitively here, while sadjmtd is matched ignoring case.
                if (tipe.equals("BEG") || getDataSetMaster().getString("sadjmtd").equalsIgnoreCase("RPL")){
                    getDataSetDetail().setBigDecimal("cost", (BigDecimal)pid.getBigDecimal("avgcost"));
                }
                getDataSetDetail().setString("whid", pid.getString("whid"));
            }
        } finally {
            setBypass(false);
        }
    }

    /**
     * Mencari warehouse dengan pertimbangan
     *
     */
    private String getWHID(){
        // berdasarkan last updated
        if (getLastWHID()!= null && getLastWHID().length()>0){
            return getLastWHID();
        }
        // With no remembered warehouse, WHSTOCK is returned only when the user's warehouse list
        // for usrid matches it; otherwise the result is null and the new row's whid stays empty.
        String whid_default = Reg.getInstance().getValueString("WHSTOCK");
        if (WhList.getInstance(usrid).isMatchLastResult(Reg.getInstance().getValueString("WHSTOCK"))){
            whid_default = Reg.getInstance().getValueString("WHSTOCK");
        } else {
            whid_default = null;
        }
        return whid_default;
    }

    public String getLastWHID() {
        return lastWHID;
    }

    public void setLastWHID(String lastWHID) {
        this.lastWHID = lastWHID;
    }

    public String getResourcesUI(String key) {
        return l.getMessageUI(this.getClass(), key);
    }

    /**
     * All three lookups key on this class, so keys such as ex.sadjno resolve in this class's
     * bundle.
     */
    public String getResourcesBL(String key) {
        return l.getMessageBL(this.getClass(), key);
    }

    public String getResourcesLib(String key) {
        return l.getMessageLib(this.getClass(), key);
    }
}
