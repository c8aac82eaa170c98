/*
 * Manages a points-exchange transaction made of a CHGITEM master row (ChgItem) and ChgItemD detail
 * rows, persisted through spChgItem_New, voided through spChgItem_Void and logged through
 * spLogTrans_New. New fills defaults: the AUTO number, today's date, a customer, a branch, the
 * cashier session and the audit fields. The inner adapter listens to the detail set, so new rows
 * inherit the master number, a sequence number and a warehouse, and any qtypoin change recomputes
 * the master totalpoin. Save runs validate_Data, stamps updby/upddate, renumbers the details and
 * then delegates to BTrans. lastWHID holds the warehouse chosen for the current document, and New
 * and LoadID clear it.
 */
package com.galdenix.bee.poincore.bl;

import com.galdenix.bee.bl.BLUtil;
import com.galdenix.bee.bl.BranchList;
import com.galdenix.bee.bl.City;
import com.galdenix.bee.bl.Cmp;
import com.galdenix.bee.bl.LocalSetting;
import com.galdenix.bee.bl.Posses;
import com.galdenix.bee.bl.Reg;
import com.galdenix.bee.bl.WhList;
import com.galdenix.bee.bl.procedure.spLogTrans_New;
import com.galdenix.bee.confui.ConfMgr;
import com.galdenix.bee.poincore.bl.list.PoinHelper;
import com.galdenix.bee.poincore.bl.list.RedeemHelper;
import com.galdenix.bee.poincore.bl.list.RedeemList;
import com.galdenix.bee.poincore.bl.storeprocedure.spChgItem_New;
import com.galdenix.bee.poincore.bl.storeprocedure.spChgItem_Void;
import com.galdenix.lib.BHelp;
import com.galdenix.lib.dx.BDM;
import com.galdenix.lib.dx.BTable;
import com.galdenix.lib.dx.BTrans;
import com.galdenix.lib.dx.provider.BTableProvider;
import com.galdenix.lib.i18n.LocaleInstance;
import com.galdenix.lib.security.BAuthMgr;
import com.borland.dx.dataset.DataChangeEvent;
import com.borland.dx.dataset.DataChangeListener;
import com.borland.dx.dataset.DataRow;
import com.borland.dx.dataset.DataSet;
import com.borland.dx.dataset.Locate;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.math.BigDecimal;

import org.openide.util.Exceptions;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class ChgItemTrans extends BTrans {

    private final LocaleInstance l = LocaleInstance.getInstance();
    private static final Logger LOGGER = LoggerFactory.getLogger(ChgItemTrans.class);

    /**
     * Created through BTableProvider in the constructor and registered as master and detail; every
     * DataSet accessor in this class works on them.
     */
    private ChgItem chgItem;
    private ChgItemD chgItemD;

    /**
     * These column names are shared by the master and detail tables; the adapter copies chgitemno
     * from master to detail under the same name.
     */
    protected static final String CHGITEMNO = "chgitemno";
    protected static final String CHGITEMDNO = "chgitemdno";
    protected static final String CHGITEMDATE = "chgitemdate";

    private ChgItemDAdapter adp;
    /**
     * isSaved becomes true only after super.Save returns without error, and isEdit only after a
     * successful LoadID; New resets both.
     */
    private boolean isSaved;
    private boolean isEdit;

    /**
     * The warehouse picked for the current document; getWhID returns it directly while it is
     * non-empty, so every new detail row gets the same warehouse.
     */
    protected String lastWHID;

    public ChgItemTrans() {
        // Passes the table name, date column, branch column, number column and description to
        // BTrans.
        super(BDM.getDefault(), "CHGITEM", CHGITEMDATE, "branchid", CHGITEMNO, "Tukar Poin");
        chgItem = BTableProvider.createTable(ChgItem.class);
        chgItemD = BTableProvider.createTable(ChgItemD.class);
        adp = new ChgItemDAdapter();
        // Master and detail must be registered, and initSP and the audit user set, before
        // initListener attaches to chgItemD and to the detail dataset.
        setMaster(chgItem);
        addDetail(chgItemD);
        initSP();
        this.setRefType("CHG");
        this.setCrtBy(BAuthMgr.getDefault().getUserID());
        initListener();
    }

    private void initListener() {
        // Both listeners go to the same adapter: the property route and the data-change route each
        // end in totalPoinCalc.
        chgItemD.addPropertyChangeListener("qtypoin", adp);
        getDataSetDetail().addDataChangeListener(adp);
    }

    private void initSP() {
        this.setspNew(new spChgItem_New());
        this.setspVoid(new spChgItem_Void());
        this.setspLog(new spLogTrans_New());
    }

    @Override
    public void New() {
        // super.New runs first so the master row exists before the defaults are written; clearing
        // lastWHID makes the next detail row resolve its warehouse again.
        super.New();
        New_SetDefaultValues();
        setLastWHID(null);
        isSaved = false;
        isEdit = false;
    }

    public boolean isSaved() {
        return isSaved;
    }

    public boolean isEdit() {
        return isEdit;
    }

    @Override
    public void LoadID(String id) throws Exception {
        try {
            // Existing detail rows and the cached warehouse are cleared before super.LoadID reads
            // the requested document.
            getDataSetDetail().emptyAllRows();
            setLastWHID(null);

            super.LoadID(id);

            // isEdit is reached only if the load did not throw.
            isEdit = true;
        } catch (Exception ex) {
            throw ex;
        }
    }

    public void New_SetDefaultValues() {
        DataSet dsMaster = getDataSetMaster();

        dsMaster.setString(CHGITEMNO, "AUTO");
        dsMaster.setDate(CHGITEMDATE, BHelp.getCurrentDate_SQL());

        String defaultCustomer = LocalSetting.getInstance().getString("CustID");
        // A CustID local setting that is blank after trimming, such as "  ", falls back to the
        // registry CUST_DEFAULT.
        defaultCustomer = (null != defaultCustomer && defaultCustomer.trim().length() > 0) ? defaultCustomer : Reg.getInstance().getValueString("CUST_DEFAULT");
        dsMaster.setString("bpid", defaultCustomer);

        String branchid_default = LocalSetting.getInstance().getString("BranchID");
        String usrid = BAuthMgr.getDefault().getUserID();
        // branchid is written only when the current user's BranchList accepts the local BranchID;
        // otherwise it keeps whatever super.New left.
        if (BranchList.getInstance(usrid).isMatchLastResult(branchid_default)) {
            dsMaster.setString("branchid", branchid_default);
        }

        this.setPOS(ConfMgr.getInstance().getKodeKasir());

        dsMaster.setString("crtby", BAuthMgr.getDefault().getUserID());
        dsMaster.setString("updby", BAuthMgr.getDefault().getUserID());
        dsMaster.setTimestamp("crtdate", BHelp.getCurrentDateTime());
        dsMaster.setTimestamp("upddate", BHelp.getCurrentDateTime());
    }

    public void setPOS(String posid) {
        DataSet dsMaster = getDataSetMaster();
        // posid and possesno are written only for a non-empty posid whose active session has a
        // non-empty possesno; otherwise both master fields stay untouched.
        if (posid != null && posid.length() > 0) {
            if (!Posses.getActivePosses(posid).getDataSet().getString("possesno").equalsIgnoreCase("")) {
                dsMaster.setString("posid", posid);
                dsMaster.setString("possesno", Posses.getActivePosses(posid).getDataSet().getString("possesno"));
            }
        }
    }

    @Override
    public void Void() throws Exception {
        try {
            super.Void();
        } catch (Exception ex) {
            throw ex;
        }
    }

    @Override
    public void Save() throws Exception {
        DataSet dsMaster = getDataSetMaster();
        try {
            // Cek kondisi sebelum save
            validate_Data();

            dsMaster.setString("updby", BAuthMgr.getDefault().getUserID());
            dsMaster.setTimestamp("upddate", BHelp.getCurrentDateTime());

            // Renumbering comes after validate_Data, which may have deleted the trailing detail
            // row, and before super.Save writes the rows.
            BLUtil.renumberDetail(this, CHGITEMDNO);

            super.Save();
            isSaved = true;
        } catch (Exception ex) {
            throw ex;
        }
    }

    public void validate_Data() throws Exception {
        DataSet dsMaster = getDataSetMaster();

        // The checks run in order and the first failing one is thrown, so only one message appears
        // per attempt.
        if (dsMaster.isNull(CHGITEMNO) || dsMaster.getString(CHGITEMNO).toString().length() == 0) {
            throw new Exception("Nomor Transaksi Belum Terisi !");
        } else if (dsMaster.isNull(CHGITEMDATE)) {
            throw new Exception("Tanggal Transaksi Belum Terisi !");
        } else if (dsMaster.isNull("bpid") || dsMaster.getString("bpid").length() == 0) {
            throw new Exception("Customer Belum Terisi !");
        } else {
            // Cashier and session are required only while the local cashier code has an active
            // session with a possesno; with no session they may stay empty.
            if (Posses.getActivePosses(ConfMgr.getInstance().getKodeKasir()).getDataSet().getString("possesno").equalsIgnoreCase("") == false) {
                if (dsMaster.isNull("posid") || dsMaster.getString("posid").length() == 0) {
                    throw new Exception("Cashier Belum Terisi !");
                } else if (dsMaster.isNull("possesno") || dsMaster.getString("possesno").length() == 0) {
                    throw new Exception("Possesno Belum Terisi !");
                }
            }

            DataSet dsDetail = getDataSetDetail();
            // Only the last row is inspected: when it has no itemid it is deleted, and blank rows
            // elsewhere are left for the warehouse check below.
            dsDetail.last();
            if (dsDetail.getRowCount() > 0 && (dsDetail.isNull("itemid") || dsDetail.getString("itemid").length() == 0)) {
                dsDetail.deleteRow();
            }

            // If that deletion removed the only row, the save is rejected here.
            if (dsDetail.getRowCount() <= 0) {
                throw new Exception("Tidak ada transaksi yang di input kan !");
            }

            // Every remaining row needs a warehouse, and the message names the item of the first
            // row that lacks one.
            for (int i = 0; i < dsDetail.getRowCount(); i++) {
                dsDetail.goToRow(i);
                String whid = dsDetail.getString("whid");
                if (whid == null || whid.length() <= 0) {
                    throw new Exception("Gudang kode item #" + dsDetail.getString("itemid") + " belum terisi !");
                }
            }

            // The redeem conditions are checked last, after all required fields pass.
            validateSyarat();
        }
    }

    /**
     * Looks up each detail row's redeemno in RedeemList and stops at the first row whose redeem is
     * inactive or fails the branch, date or customer check; that row's itemid goes into the
     * exception. Rows whose redeemno is not found pass, and the detail cursor is left on the last
     * row visited.
     */
    private void validateSyarat() throws Exception {
        DataSet dsDetail = getDataSetDetail();
        DataSet dsMaster = getDataSetMaster();
        DataSet dsRedeem = RedeemList.getInstance().getDataSet();
        DataRow lookupRowRedeem = new DataRow(dsRedeem, new String[]{"redeemno"});
        String itemid = null;
        for (int i = 0; i < dsDetail.getRowCount(); i++) {
            dsDetail.goToRow(i);
            lookupRowRedeem.setString("redeemno", dsDetail.getString("redeemno"));
            if (dsRedeem.locate(lookupRowRedeem, Locate.FIRST)) {
                // locate moved dsRedeem to the match; copyTo snapshots that row so the
                // RedeemHelper checks receive it as a DataRow.
                DataRow resultRow = new DataRow(dsRedeem);
                dsRedeem.copyTo(resultRow);
                if (!(dsRedeem.getBoolean("active") && RedeemHelper.getInstance().validateBranch(resultRow, dsMaster.getString("branchid"))
                        && RedeemHelper.getInstance().validateDate(resultRow) && RedeemHelper.getInstance().validateBP(resultRow, dsMaster.getString("bpid")))) {
                    itemid = dsDetail.getString("itemid");
                    break;
                }
            }
        }

        if (itemid != null) {
            throw new Exception("Redeem item " + itemid + " tidak memenuhi syarat");
        }
    }

    public String getLastWHID() {
        return lastWHID;
    }

    public void setLastWHID(String lastWHID) {
        this.lastWHID = lastWHID;
    }

    /**
     * Resolves the warehouse in this order: the cached lastWHID, then the local WhID setting if
     * the user's WhList accepts it, then the registry WHSALE if accepted, else null. For example,
     * if WhID is rejected and WHSALE is accepted, WHSALE is cached and returned. A cached null is
     * not reused, because the first check needs a non-empty value.
     */
    public String getWhID() {
        if (getLastWHID() != null && getLastWHID().length() > 0) {
            return getLastWHID();
        }
        String usrid = BAuthMgr.getDefault().getUserID();
        String localWhIdDefault = LocalSetting.getInstance().getString("WhID");
        if (WhList.getInstance(usrid).isMatchLastResult(localWhIdDefault)) {
            localWhIdDefault = LocalSetting.getInstance().getString("WhID");
        } else if (WhList.getInstance(usrid).isMatchLastResult(Reg.getInstance().getValueString("WHSALE"))) {
            localWhIdDefault = Reg.getInstance().getValueString("WHSALE");
        } else {
            localWhIdDefault = null;
        }
        setLastWHID(localWhIdDefault);
        return localWhIdDefault;
    }

    /**
     * Fills print-only master fields: sisapoin is the customer's points from PoinHelper and
     * saldopoin adds totalpoin, so 100 plus 20 gives 120. Company and city details follow.
     */
    public void initPrint() {
        DataSet dsMaster = getDataSetMaster();
        dsMaster.setBigDecimal("sisapoin", PoinHelper.getPoin(dsMaster.getString("bpid")));
        dsMaster.setBigDecimal("saldopoin", dsMaster.getBigDecimal("sisapoin").add(dsMaster.getBigDecimal("totalpoin")));

        DataSet drcmp = Cmp.getInstance().getDataSet();
        dsMaster.setString("cmpname", drcmp.getString("cmpname"));
        dsMaster.setString("cmpownername", drcmp.getString("ownername"));
        dsMaster.setString("cmpaddr", drcmp.getString("cmpaddr"));
        dsMaster.setString("cmpphone", drcmp.getString("phone"));
        dsMaster.setString("cmpcity", City.getInstance().getCityName(drcmp.getString("cityid")));
        dsMaster.setString("cmptaxregno", drcmp.getString("taxregno"));
        dsMaster.setString("cmpvatregno", drcmp.getString("vatregno"));
        // A missing VAT date is written as an assigned null, not as a date.
        if (drcmp.isNull("vatregdate")) {
            dsMaster.setAssignedNull("cmpvatregdate");
        } else {
            dsMaster.setDate("cmpvatregdate", drcmp.getDate("vatregdate"));
        }
        dsMaster.setString("formserno", drcmp.getString("formserno"));
    }

    /**
     * Keeps the detail rows consistent with the master while the user edits; it does nothing while
     * the transaction is in bypass mode.
     */
    class ChgItemDAdapter implements DataChangeListener, PropertyChangeListener {

        @Override
        public void dataChanged(DataChangeEvent dataChangeEvent) {
            if (ChgItemTrans.this.isBypass()) {
                return;
            }
            DataSet dsDetail = ChgItemTrans.this.getDataSetDetail();

            // Event ID 2 recomputes the total; event ID 1 fills keys, but only on a detail row
            // whose chgitemno is still null, so rows that already carry a number are not
            // overwritten.
            if (dataChangeEvent.getID() == 2) {
                totalPoinCalc();
            } else if (dataChangeEvent.getID() == 1
                    && dsDetail.isNull(CHGITEMNO)) {
                BTable master = ChgItemTrans.this.getMaster();
                ChgItemTrans.this.getDetail().setString(CHGITEMNO,
                        master.getString(CHGITEMNO));

                // The sequence number is the row index plus one, so row 0 gets 1; Save renumbers
                // the rows again anyway.
                ChgItemTrans.this.getDetail().setShort(
                        CHGITEMDNO, (short) (dsDetail.getRow() + 1));
                // The warehouse is filled only when empty, and a failure in getWhID is printed,
                // not propagated, so adding the row still succeeds.
                if (dsDetail.getString("whid") == null || dsDetail.getString("whid").length() == 0) {
                    try {
                        dsDetail.setString("whid", getWhID());
                    } catch (Exception ex) {
                        Exceptions.printStackTrace(ex);
                    }
                }
            }

        }

        @Override
        public void postRow(DataChangeEvent dce) throws Exception {

        }

        @Override
        public void propertyChange(PropertyChangeEvent propertyChangeEvent) {
            String propertyName = propertyChangeEvent.getPropertyName();
            if ("qtypoin".equalsIgnoreCase(propertyName)) {
                totalPoinCalc();
            }

        }
    }

    /**
     * Sums qtypoin over every detail row into the master totalpoin, for example rows of 5 and 10
     * give 15, then returns the cursor to the row index it started on so the user's current row
     * does not change.
     */
    public void totalPoinCalc() {

        DataSet dsDetail = getDataSetDetail();
        int bookmark = dsDetail.getRow();
        BigDecimal totalPoin = BigDecimal.ZERO;
        for (int i = 0; i < dsDetail.getRowCount(); i++) {
            dsDetail.goToRow(i);
            totalPoin = totalPoin.add(dsDetail.getBigDecimal("qtypoin"));
        }

        getDataSetMaster().setBigDecimal("totalpoin", totalPoin);
        dsDetail.goToRow(bookmark);

    }
    //==========================================================================
    //================================ResourceGetter============================
    //==========================================================================

    public String getResourcesUI(String key) {
        // The messages are looked up against ChgItemTrans.class under the UI, BL and Lib
        // categories.
        return l.getMessageUI(ChgItemTrans.class, key);
    }

    public String getResourcesBL(String key) {
        return l.getMessageBL(ChgItemTrans.class, key);
    }

    public String getResourcesLib(String key) {
        return l.getMessageLib(ChgItemTrans.class, key);
    }

}
