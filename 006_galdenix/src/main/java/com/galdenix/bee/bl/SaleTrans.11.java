package com.galdenix.bee.bl;

import com.galdenix.bee.bl.constants.RegConstants;
import com.galdenix.bee.bl.procedure.SPRecurringUpdate;
import com.galdenix.bee.bl.util.memorized.MemorizedException;
import com.galdenix.bee.bl.util.memorized.MemorizedObject;
import com.galdenix.bee.bl.util.memorized.MemorizedSubject;
import com.galdenix.bee.bl.util.memorized.SPMemorizedUtil;
import com.galdenix.bee.bl.util.recurring.RecurringObject;
import com.galdenix.lib.BHelp;
import com.galdenix.lib.annotation.PostSaveEvent;
import com.galdenix.lib.annotation.PostVoidEvent;
import com.galdenix.lib.annotation.PreVoidEvent;
import com.galdenix.lib.dx.BDM;
import com.galdenix.lib.dx.BTrans;
import com.galdenix.lib.dx.provider.BTableProvider;
import com.galdenix.lib.i18n.LocaleInstance;
import com.galdenix.lib.security.BAuthMgr;
import com.borland.dx.dataset.DataChangeEvent;
import com.borland.dx.dataset.DataChangeListener;
import com.borland.dx.dataset.DataRow;
import com.borland.dx.dataset.DataSet;
import com.borland.dx.sql.dataset.QueryDataSet;
import com.borland.dx.sql.dataset.QueryDescriptor;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.math.BigDecimal;
import java.sql.Date;
import java.util.ArrayList;

/**
 * Sale transaction: keeps the master and detail datasets consistent through change listeners, and
 * supplies memorize, recurring and versioning hooks for sale records.
 */
public class SaleTrans extends BTrans
        implements SaveSetter, CurrencyRateGetter, CrcChangeAdapter, MemorizedObject, MemorizedSubject, RecurringObject, RegConstants {

    protected SaleD saled = (SaleD) BTableProvider.createTable(SaleD.class);
    /**
     * Rounding scale read once from the "ROUND" setting when the object is created and passed to
     * every discount recalculation.
     */
    protected int ROUND = Reg.getInstance().getValueInt("ROUND");

    protected String OBJID;
    /**
     * While this is non-zero, the detail adapters skip the cancel calls they make on event ID 2.
     */
    protected int statusDelete = 0;

    protected String whbns;
    protected DPList dpList = new DPList(DPList.DP_MODE.SO_DP);
    protected DPTransBLList dpTransBLList = new DPTransBLList(DPTransBLList.DP_MODE.SO_DP);

    protected QueryDataSet qds = new QueryDataSet();

    protected SPMemorizedUtil spMemorizedUtil = new SPMemorizedUtil();

    protected SPRecurringUpdate spRecurringUpdate = new SPRecurringUpdate();

    private boolean isNew = false;
    private String posid = "";
    private boolean isBypass_SaleBnsAdapter = false;

    /**
     * Runs before a void. Throws if the stored version is higher than the version loaded into the
     * master, so a sale that has changed since it was loaded cannot be voided. An equal or lower
     * stored version passes.
     */
    @PreVoidEvent
    public void checkVersioning() throws Exception {
        DataSet dsMaster = this.getDataSetMaster();
        // The query dataset is reused across calls, so it is closed before the new query is set
        // and reopened.
        if (qds.isOpen()) {
            qds.close();
        }
        qds.setQuery(new QueryDescriptor(BDM.getDefault().getDatabase(),
                String.format("SELECT version FROM sale WHERE saleno=%s",
                BHelp.QuoteSingle(dsMaster.getString("saleno")))));
        qds.open();
        Long version = qds.getLong("version");
        if (version.compareTo(Long.valueOf(dsMaster.getLong("version"))) > 0) {
            throw new IllegalArgumentException(LocaleInstance.getInstance().getMessageBL(null, "ex.version"));
        }
    }

    @PostSaveEvent
    public void saveUpdateRecurring() throws Exception {
        DataSet dsMaster = this.getDataSetMaster();
        // Only sales with a recurring number update their recurring entry.
        if (!dsMaster.isNull("recurno")) {
            spRecurringUpdate.execute(
                    dsMaster.getString("saleno"),
                    dsMaster.getString("salenote"),
                    dsMaster.getString("recurno"),
                    dsMaster.getShort("recurdno"),
                    true,
                    dsMaster.getBigDecimal("total")
            );
        }
    }

    @PostVoidEvent
    public void voidUpdateRecurring() throws Exception {
        DataSet dsMaster = this.getDataSetMaster();
        if (!dsMaster.isNull("recurno")) {
            // A void passes null number and note with flag false, where a save passes the sale's
            // values and true.
            spRecurringUpdate.execute(
                    null,
                    null,
                    dsMaster.getString("recurno"),
                    dsMaster.getShort("recurdno"),
                    false,
                    dsMaster.getBigDecimal("total")
            );
        }
    }

    @Override
    public void memorized(String memorizedNote) throws MemorizedException {
        DataSet dsMaster = this.getDataSetMaster();

        // A sale cannot be memorized twice. Memorizing an already memorized sale throws before
        // anything is written.
        if (dsMaster.getBoolean("ismemorized")) {
            throw new MemorizedException(this.getResourcesBL("ex.already.memorized"));
        }

        try {
            boolean memorized = true;
            spMemorizedUtil.execute("sale", "saleno", dsMaster.getString("saleno"), memorized, memorizedNote);
            // The flags are set on the master only after the stored procedure succeeds, so a
            // failure leaves the dataset unchanged.
            dsMaster.setBoolean("ismemorized", memorized);
            dsMaster.setString("memorizednote", memorizedNote);
        } catch (Exception ex) {
            throw new MemorizedException(this.getResourcesBL("ex.memorized.failed"), ex);
        }
    }

    @Override
    public void unmemorized() throws MemorizedException {
        DataSet dsMaster = this.getDataSetMaster();

        if (!dsMaster.getBoolean("ismemorized")) {
            throw new MemorizedException(this.getResourcesBL("ex.not.memorized"));
        }

        try {
            boolean memorized = false;
            spMemorizedUtil.execute("sale", "saleno", dsMaster.getString("saleno"), memorized, "");
            dsMaster.setBoolean("ismemorized", memorized);
            dsMaster.setString("memorizednote", "");
        } catch (Exception ex) {
            throw new MemorizedException(this.getResourcesBL("ex.unmemorized.failed"), ex);
        }
    }

    @Override
    public boolean isMemorized() {
        return this.getDataSetMaster().getBoolean("ismemorized");
    }


    @Override
    public boolean isMemorizedEnabled() {
        DataSet dsMaster = this.getDataSetMaster();
        return !dsMaster.getBoolean("isautogen")
                && !dsMaster.getBoolean("isdraft");
    }

    @Override
    public void importMemorized(ArrayList<String> memorizedRefs) throws MemorizedException {
        // A null list is ignored. References are imported in order, and the first failure stops
        // the loop; rows already added from earlier references stay.
        if (memorizedRefs != null) {
            for (String memorizeRef : memorizedRefs) {
                importMemorized(memorizeRef);
            }
        }
    }

    @Override
    public void importMemorized(String memorizedRef) throws MemorizedException {
        try {
            // A null reference adds nothing.
            if (memorizedRef == null) {
                return;
            }
            DataSet dsMaster = this.getDataSetMaster();
            DataSet dsDetail = this.getDataSetDetail();
            SaleD localSaleD = (SaleD) BTableProvider.createTable(SaleD.class);
            localSaleD.LoadID(memorizedRef);
            // New rows are numbered on from the saledno of the current last detail row.
            dsDetail.last();
            short lastDetailNumber = dsDetail.getShort("saledno");
            boolean isTaxed = dsMaster.getBoolean("istaxed");
            String saleno = dsMaster.getString("saleno");

            int rowCount = localSaleD.getDataSet().getRowCount();
            // Bypass and disabled events stop the detail adapter, which returns early when
            // isBypass() is true, from filling defaults and recalculating on every inserted row.
            // Totals are recalculated once in the finally block instead.
            setBypass(true);
            this.enableDataSetEvents(false);
            try {
                for (int i = 0; i < rowCount; i++) {
                    localSaleD.getDataSet().goToRow(i);
                    dsDetail.insertRow(false);
                    dsDetail.setString("saleno", saleno);
                    dsDetail.setShort("saledno", lastDetailNumber++);
                    dsDetail.setString("whid", localSaleD.getString("whid"));
                    dsDetail.setString("itemid", localSaleD.getString("itemid"));
                    dsDetail.setString("itemdesc", localSaleD.getString("itemdesc"));
                    dsDetail.setString("pid", localSaleD.getString("pid"));
                    this.doAdditionalProcess(dsDetail, localSaleD.getDataSet());
                    dsDetail.setString("unit", localSaleD.getString("unit"));
                    dsDetail.setString("discexp", localSaleD.getString("discexp"));
                    // Tax, project and department are copied only when set on the source row;
                    // otherwise the new row keeps what it had.
                    if (!localSaleD.getDataSet().isNull("taxid")) {
                        dsDetail.setString("taxid", localSaleD.getString("taxid"));
                    }
                    dsDetail.setString("salednote", localSaleD.getString("salednote"));
                    dsDetail.setBigDecimal("qty", localSaleD.getBigDecimal("qty"));
                    dsDetail.setBigDecimal("conv", localSaleD.getBigDecimal("conv"));
                    dsDetail.setBigDecimal("qtyx", localSaleD.getBigDecimal("qtyx"));
                    dsDetail.setBigDecimal("listprice", localSaleD.getBigDecimal("listprice"));
                    dsDetail.setBigDecimal("baseprice", localSaleD.getBigDecimal("baseprice"));
                    if (!localSaleD.getDataSet().isNull("prjid")) {
                        dsDetail.setString("prjid", localSaleD.getString("prjid"));
                    }
                    if (!localSaleD.getDataSet().isNull("deptid")) {
                        dsDetail.setString("deptid", localSaleD.getString("deptid"));
                    }
                    saled.setTaxed(isTaxed);
                    saled.calcItemDisc();
                    saled.calcItemBaseprice();
                    saled.calcItemTax();
                    saled.calcItemSubtotal();
                }
            } finally {
                // Runs even when a row fails, so totals match the rows already inserted and events
                // and bypass are always restored.
                totalCalc();
                recalcMasterData();
                this.enableDataSetEvents(true);
                setBypass(false);
            }
        } catch (Exception ex) {
            // Any failure is wrapped with an empty message, and the cause is kept.
            throw new MemorizedException("", ex);
        }
    }

    private void init() {
        initSale();
    }

    public String getPosid() {
        return posid;
    }

    public void setPosid(String posid) {
        this.posid = posid;
    }

    /**
     * Compares item and pid against the current row's pid. The result is true only for more than
     * one match, because the current row always matches itself.
     */
    public boolean isExistItemid(String ItemID) {
        int count = 0;
        DataSet ds = this.getDataSetDetail();
        String pid = ds.getString("pid");
        int bookmark = ds.getRow();
        for (int i = 0; i < ds.rowCount(); i++) {
            ds.goToRow(i);
            if (ItemID.equalsIgnoreCase(ds.getString("itemid")) && pid.equalsIgnoreCase(ds.getString("pid"))) {
                count += 1;
            }
        }
        // Puts the cursor back where it was, since the loop moves it.
        ds.goToRow(bookmark);
        return count > 1;
    }

    class SOSaleAdapter implements DataChangeListener {

        @Override
        public void postRow(DataChangeEvent dataChangeEvent) throws Exception {
        }

        @Override
        public void dataChanged(DataChangeEvent dataChangeEvent) {
            if (dataChangeEvent.getID() == 2) {
                if (statusDelete == 0) {
                    saleD_Cancel_SO(getDeletedID());
                }
            }
        }
    }

    class DeliSaleAdapter implements DataChangeListener {

        @Override
        public void postRow(DataChangeEvent dataChangeEvent) throws Exception {
        }

        @Override
        public void dataChanged(DataChangeEvent dataChangeEvent) {
            if (dataChangeEvent.getID() == 2) {
                if (statusDelete == 0) {
                    saleD_Cancel_Deli(getDeletedID());
                }
            }
        }
    }

    class SaleBnsAdapter implements DataChangeListener {

        @Override
        public void postRow(DataChangeEvent dataChangeEvent) throws Exception {
        }

        @Override
        public void dataChanged(DataChangeEvent dataChangeEvent) {
            if (isBypass_SaleBnsAdapter) {
                return;
            }
            DataSet DSBNS = SaleTrans.this.getDataSetDetail(3);
            if (dataChangeEvent.getID() == 2) {
            } else if (dataChangeEvent.getID() == 1) {
                // Defaults are filled only on a row with no saleno yet, so rows that already have
                // a saleno are not renumbered.
                if (DSBNS.isNull("saleno")) {
                    SaleTrans.this.getDetail(3).setString("saleno", getMaster().getString("saleno"));
                    // Bonus line number is the row position plus one: row 0 becomes 1.
                    SaleTrans.this.getDetail(3).setShort("salebnsno", (short) (DSBNS.getRow() + 1));
                    // Falls back to the "WHSALE" warehouse when whbns is null or empty.
                    SaleTrans.this.getDetail(3).setString("whid", (whbns != null && whbns.length() > 0) ? whbns : Reg.getInstance().getValueString("WHSALE"));
                }
            } else if (dataChangeEvent.getID() == 4) {
            }
        }
    }

    class ConsSaleAdapter implements DataChangeListener {

        @Override
        public void postRow(DataChangeEvent dataChangeEvent) throws Exception {
        }

        @Override
        public void dataChanged(DataChangeEvent dataChangeEvent) {
            if (dataChangeEvent.getID() == 2) {
                if (statusDelete == 0) {
                    saleD_Cancel_Cons(getDeletedID());
                }
            }
        }
    }

    class SaleAdapter implements DataChangeListener, PropertyChangeListener {

        @Override
        public void propertyChange(PropertyChangeEvent propertyChangeEvent) {
            DataSet dsMaster = SaleTrans.this.getDataSetMaster();
            String propertyName = propertyChangeEvent.getPropertyName();

            if ("discexp".equalsIgnoreCase(propertyName)) {
                SaleTrans.this.calcMasterDisc(4, BLUtil.MC_FOUR, ROUND);
                SaleTrans.this.calcDetailDisc2(4, BLUtil.MC_FOUR, ROUND);
                saled.recalcAllTax();
            } else if ("custid".equalsIgnoreCase(propertyName)) {
                // A customer change resets and recomputes every line's tax before the totals are
                // recalculated.
                CustID_Changed();
                saled.resetAllTax(true);
                saled.recalcAllTax();
                totalCalc();
            } else if ("istaxed".equalsIgnoreCase(propertyName)) {
                saled.setTaxed(dsMaster.getBoolean("istaxed"));
            } else if ("taxinc".equalsIgnoreCase(propertyName)) {
                saled.setTaxInc(dsMaster.getBoolean("taxinc"));
                // Discounts are redistributed only when a master discount amount exists; with zero
                // discount only the tax-inclusive flag changes.
                if (dsMaster.getBigDecimal("discamt").compareTo(BigDecimal.ZERO) != 0) {
                    saled.resetAllTax(true);
                    SaleTrans.this.calcMasterDisc(4, BLUtil.MC_FOUR, ROUND);
                    SaleTrans.this.calcDetailDisc2(4, BLUtil.MC_FOUR, ROUND);
                }
            } else if ("resettax".equalsIgnoreCase(propertyName)) {
                saled.resetAllTax(true);
            } else if ("canvasid".equalsIgnoreCase(propertyName)) {
                CanvasID_Changed();
            } else if ("cashid".equalsIgnoreCase(propertyName)) {
                // The cash account is overwritten only when the cash id maps to a non-empty
                // account number; otherwise acccash keeps its value.
                if (Cash.getInstance().getAccNo(dsMaster.getString("cashid")) != null && Cash.getInstance().getAccNo(dsMaster.getString("cashid")).length() > 0) {
                    SaleTrans.this.getMaster().setString("acccash", Cash.getInstance().getAccNo(dsMaster.getString("cashid")));
                }
            } else if ("termtype".equalsIgnoreCase(propertyName)) {
                Term_Changed();
            } else if ("freight".equalsIgnoreCase(propertyName)) {
            } else if ("crcid".equalsIgnoreCase(propertyName)
                    || "excrate".equalsIgnoreCase(propertyName)
                    || "fisrate".equalsIgnoreCase(propertyName)) {
                if ("crcid".equalsIgnoreCase(propertyName)) {
                    // A currency change reloads the receivable account and term type for this
                    // customer and currency.
                    DataRow dataRow = BPList.getInstance().getSale_BPIDChanged(dsMaster.getString("custid"), dsMaster.getString("crcid"));
                    dsMaster.setString("accar", dataRow.getString("accar"));
                    dsMaster.setString("termtype", dataRow.getString("saletermtype"));
                }
                // Totals are not recalculated while isNew is true.
                if (!isNew) {
                    totalCalc();
                }
            }
        }

        @Override
        public void postRow(DataChangeEvent dataChangeEvent) throws Exception {
        }

        public void dataChanged(DataChangeEvent dataEvent) {
        }
    }

    class SaleDAdapter implements DataChangeListener, PropertyChangeListener {

        @Override
        public void dataChanged(DataChangeEvent dataChangeEvent) {
            // Skipped while bulk inserts run with bypass set.
            if (isBypass()) {
                return;
            }
            DataSet dsDetail = SaleTrans.this.getDataSetDetail();
            if (dataChangeEvent.getID() == 2) {
                PromoDisc();
                totalCalc();
            } else if (dataChangeEvent.getID() == 1) {
                // Defaults are filled only on a row with no saleno yet. The line number is the row
                // position plus one, and the line takes the master's sale date.
                if (dsDetail.isNull("saleno")) {
                    SaleTrans.this.getDetail().setString("saleno", getMaster().getString("saleno"));
                    getDetail().setShort("saledno", (short) (dsDetail.getRow() + 1));
                    getDetail().setString("whid", getWhID());
                    saled.setSaleDate(getMaster().getDate("saledate"));
                }
            } else if (dataChangeEvent.getID() == 4) {
            }
        }

        @Override
        public void postRow(DataChangeEvent dataChangeEvent) throws Exception {
        }

        @Override
        public void propertyChange(PropertyChangeEvent propertyChangeEvent) {
            String propertyName = propertyChangeEvent.getPropertyName();

            if ("subtotal".equalsIgnoreCase(propertyName)
                    || "qty".equalsIgnoreCase(propertyName)
                    || "listprice".equalsIgnoreCase(propertyName)
                    || "unit".equalsIgnoreCase(propertyName)
                    || "itemid".equalsIgnoreCase(propertyName)
                    || "discexp".equalsIgnoreCase(propertyName)) {
                // A unit change also refreshes the master data before the promo and totals run.
                if ("unit".equalsIgnoreCase(propertyName)) {
                    recalcMasterData();
                }
                PromoDisc();
                totalCalc();
            } else if ("taxamt".equalsIgnoreCase(propertyName)) {
                // The old and new line values are passed so the master total can be adjusted by
                // the difference.
                calcMasterTaxamt((BigDecimal) propertyChangeEvent.getOldValue(), (BigDecimal) propertyChangeEvent.getNewValue());
            } else if ("subtotal".equalsIgnoreCase(propertyName)) {
                calcMasterSubtotal((BigDecimal) propertyChangeEvent.getOldValue(), (BigDecimal) propertyChangeEvent.getNewValue());
            } else if ("resetmaster".equalsIgnoreCase(propertyName)) {
                recalcMasterData();
            } else if ("basftotaltaxamt".equalsIgnoreCase(propertyName)) {
                calcMasterBaseFTaxamt((BigDecimal) propertyChangeEvent.getOldValue(), (BigDecimal) propertyChangeEvent.getNewValue());
            } else if ("basetotaltaxamt".equalsIgnoreCase(propertyName)) {
                calcMasterBaseTaxamt((BigDecimal) propertyChangeEvent.getOldValue(), (BigDecimal) propertyChangeEvent.getNewValue());
            } else if ("basesubtotal".equalsIgnoreCase(propertyName)) {
                calcMasterBaseSubtotal((BigDecimal) propertyChangeEvent.getOldValue(), (BigDecimal) propertyChangeEvent.getNewValue());
            } else if ("taxid".equalsIgnoreCase(propertyName)) {
                recalcMasterTaxTotal();
            }
        }
    }

    public DPList getDPList() {
        return dpList;
    }

    public DPTransBLList getDPTransList() {
        return dpTransBLList;
    }

    @Override
    public String getNewCrc() {
        return this.getDataSetMaster().getString("crcid");
    }

    @Override
    public boolean isRecurring() {
        return this.getDataSetMaster().getBoolean("isrecurring");
    }

    @Override
    public boolean isRecurringEnabled() {
        DataSet dsMaster = this.getDataSetMaster();
        return !dsMaster.getBoolean("isdraft")
                && !dsMaster.getBoolean("isautogen");
    }

    @Override
    public Date getReferenceDate() {
        return this.getDataSetMaster().getDate("saledate");
    }

    @Override
    public BigDecimal getReferenceTotal() {
        return this.getDataSetMaster().getBigDecimal("total");
    }

    @Override
    public String getReferenceDesc() {
        return this.getDataSetMaster().getString("salenote");
    }

    @Override
    public String getReferenceType() {
        return "SALE";
    }

    @Override
    public String getReferenceNumber() {
        return getDataSetMaster().getString("saleno");
    }

    @Override
    public String getRecurringNumber() {
        return getDataSetMaster().getString("recurno");
    }

    public boolean checkAuthDraft() {
        boolean status;
        // When the master has no isdraft column, access is always allowed. A draft needs the
        // "DRAFT" right on OBJID. A non-draft is always allowed.
        if (this.getDataSetMaster().getColumn("isdraft") == null) {
            status = true;
        } else if (getDataSetMaster().getBoolean("isdraft")) {
            status = BAuthMgr.getDefault().getAuth(this.OBJID, "DRAFT");
        } else {
            status = true;
        }
        return status;
    }

    public boolean checkAuthRePRN(String key, String OBJID) {
        return Reprn.getInstance().checkAuthRePRN(key, OBJID, "SALE", getDataSetMaster().getString("saleno"));
    }

    public void AddPidEdit(Pid pid) {
        if (pid == null) {
            return;
        }
        // The warehouse and pid are applied only when the pid dataset has at least one row and a
        // non-empty pid; otherwise the detail row is left unchanged.
        if (!(pid.getDataSet().getRowCount() >= 1
                && pid.getDataSet().getString("pid").length() >= 1)) {
            return;
        }
        this.getDataSetDetail().setString("whid", pid.getDataSet().getString("whid"));
        this.getDataSetDetail().setString("pid", pid.getDataSet().getString("pid"));
    }

}
