package com.galdenix.bee.bl;

import com.galdenix.bee.bl.constants.RegConstants;
import com.galdenix.bee.bl.exception.PKExceptionFactory;
import com.galdenix.bee.bl.util.memorized.MemorizedObject;
import com.galdenix.bee.bl.util.memorized.MemorizedSubject;
import com.galdenix.bee.bl.util.recurring.RecurringObject;
import com.galdenix.lib.BHelp;
import com.galdenix.lib.dbswing.BdbState;
import com.galdenix.lib.dx.BDM;
import com.galdenix.lib.dx.BTrans;
import com.galdenix.lib.dx.FTransNoGet;
import com.galdenix.lib.dx.provider.BTableProvider;
import com.galdenix.lib.security.BAuthMgr;
import com.borland.dx.dataset.DataRow;
import com.borland.dx.dataset.DataSet;
import com.borland.dx.sql.dataset.QueryDataSet;
import com.borland.dx.sql.dataset.QueryDescriptor;

public class SaleTrans extends BTrans implements SaveSetter,
        CurrencyRateGetter, CrcChangeAdapter, MemorizedObject,
        MemorizedSubject, RecurringObject, RegConstants {

    protected SaleD saled = (SaleD) BTableProvider.createTable(SaleD.class);
    protected boolean prclvl_change = Reg.getInstance().getValueBoolean(
            "PRCLVL_CHANGE");
    protected int ROUND = Reg.getInstance().getValueInt("ROUND");
    protected int ROUND_TAX = Reg.getInstance().getValueInt("ROUND_TAX");
    protected DataRow setBPID_changed = null;
    protected String oldPrcLvlID = null;
    protected FTransNoGet ftransnoget
            = new FTransNoGet(BDM.getDefault(), "TAXSALENO");
    protected short lastsaledno = 0;
    protected boolean alwaysTaxed = false;
    protected String OBJID;
    protected BdbState state;
    protected boolean isSaved = false;
    protected String usrid = BAuthMgr.getDefault().getUserID();
    protected String lastCrcID;
    protected String lastBranchID;
    protected Boolean lastIsTaxed;
    protected Boolean lastTaxInc;
    protected String lastBPID;
    protected String lastSRepID;
    private String posid = "";
    private String cashid = "";

    @Override
    public void Save() throws Exception {
        DataSet dsMaster = getDataSetMaster();
        try {
            setSaleBnsSaleNo();
            dsMaster.setString("updby", BAuthMgr.getDefault().getUserID());
            dsMaster.setTimestamp("upddate", BHelp.getCurrentDateTime());
            DataRow tax = BPList.getInstance().getSale_BPIDChanged(
                    dsMaster.getString("custid"));

            if (!dsMaster.isNull("taxsaleno")) {
                if (dsMaster.getString("taxsaleno").equals("")) {
                    dsMaster.setString("taxsaleno", null);
                }
            }
            try {
                dsMaster.setString("taxregno", tax.getString("taxregno"));
                dsMaster.setString("taxregname", tax.getString("taxregname"));
                dsMaster.setString("taxnikno", tax.getString("taxnikno"));
                dsMaster.setString("taxnikname", tax.getString("taxnikname"));
                // "AUTO" is a placeholder that takes the next TAXSALENO number only at save time,
                // so a number is consumed only when a save reaches this point.
                if (dsMaster.getString("taxsaleno").equalsIgnoreCase("AUTO")) {
                    String taxsaleno = ftransnoget.getNewNo();
                    dsMaster.setString("taxsaleno", taxsaleno);
                }
                if (Usr.getInstance().getEmpID(BAuthMgr.getDefault().getUserID()) != null && !Usr.getInstance().getEmpID(BAuthMgr.getDefault().getUserID()).equalsIgnoreCase("")) {
                    dsMaster.setString("empid", Usr.getInstance().getEmpID(BAuthMgr.getDefault().getUserID()));
                }
            } catch (NullPointerException ex) {
                throw new Exception("Customer tidak di temukan");
            }
            // Runs before super.Save so the detail lines are stored with contiguous saledno
            // values.
            BLUtil.renumberDetail(this, "saledno");
            super.Save();
            setLastCust(dsMaster.getString("custid"));
            this.isSaved = true;
            // The cached last* values are cleared only after super.Save returns without error.
            lastCrcID = null;
            lastBranchID = null;
            lastBPID = null;
            lastIsTaxed = null;
            lastTaxInc = null;
            lastSRepID = null;
        } catch (Exception ex) {
            throw PKExceptionFactory.INSTANCE.createException(BHelp
                    .getExceptionDetail(ex), ex, getResourcesBL("ex.pk"));
        } finally {
            // Runs on success and on failure, so a failed save never leaves the saving flag set.
            setSaving(false);
        }
    }

    public boolean isSaleNOExist(String saleno) throws Exception{
        QueryDataSet qds = new QueryDataSet();
        StringBuffer sql = new StringBuffer();
        sql.append("SELECT saleno FROM sale where saleno = " + BHelp.QuoteSingle(saleno));
        
        if (qds.isOpen()) qds.close();
        qds.setQuery(new QueryDescriptor(BDM.getDefault().getDatabase(), sql.toString()));
        qds.open();
        if (!qds.getString("saleno").isEmpty())
            return true;
        return false;
    }
    
    /**
     * Like Save, but does not normalise taxsaleno, copy the customer's tax registration or stamp
     * empid. It also leaves isSaved and the last* caches untouched.
     */
    public void SaveDataGen() throws Exception {
        DataSet dsMaster = getDataSetMaster();
        try {
            setSaleBnsSaleNo();
            dsMaster.setString("updby", BAuthMgr.getDefault().getUserID());
            dsMaster.setTimestamp("upddate", BHelp.getCurrentDateTime());
            BLUtil.renumberDetail(this, "saledno");
            super.Save();
            setLastCust(dsMaster.getString("custid"));
        } catch (Exception ex) {
            throw PKExceptionFactory.INSTANCE.createException(BHelp
                    .getExceptionDetail(ex), ex, getResourcesBL("ex.pk"));
        } finally {
            setSaving(false);
        }
    }

    /**
     * Returns true (allowed) when there is no isLocked column or the row is not locked. Only a
     * locked row with state 2 needs UNLOCK authority on OBJID. In that case setOBJID and setState
     * must have been called first.
     */
    public boolean checkIsLocked() {
        DataSet dsMaster = getDataSetMaster();
        boolean status;

        if (dsMaster.getColumn("isLocked") == null) {
            status = Boolean.TRUE;
        } else {
            if (dsMaster.getBoolean("isLocked") && state.getState()
                    == 2) {
                status = BAuthMgr.getDefault().getAuth(OBJID, "UNLOCK");
            } else {
                status = Boolean.TRUE;
            }
        }
        return status;
    }

    public void setOBJID(String OBJID) {
        this.OBJID = OBJID;
    }

    public void setState(BdbState state) {
        this.state = state;
    }

    /**
     * A null or empty posid is still stored but leaves the master row unchanged. The session
     * number is copied when posses is true or the active session already has a non-empty possesno.
     */
    public void setPOS(boolean posses, String posid) {
        DataSet dsMaster = getDataSetMaster();
        this.posid = posid;
        if (posid != null && posid.length() > 0) {
            dsMaster.setString("POSID", posid);
            dsMaster.setString("CashID", Pos.getInstance().getCashID(posid));
            this.cashid = dsMaster.getString("CashID");
            if (posses || !Posses.getActivePosses(posid).getDataSet()
                    .getString("possesno").
                    equalsIgnoreCase("")) {
                dsMaster.setString("possesno",
                                   Posses.getActivePosses(posid).getDataSet()
                        .getString("possesno"));
            }
        }
    }

    /**
     * Membuat transaksi baru untuk customer lalu mengimpor delivery.
     *
     * @param custid
     * @param delino
     */
    public void New(String custid, String delino) throws Exception {
        New(custid);
        Import_Deli(delino);
    }

    /**
     * bisa nambah detail dengan menggunakan Pid
     *
     * @param row
     */
    public void addPid(DataRow row) {
        // Read before New() so the new row gets last plus one; a last row numbered 5 gives 6.
        this.lastsaledno = getDetail(0).getShort_LastRow("saledno");
        DataSet dsDetail = getDataSetDetail();
        this.getDetail().New();
        dsDetail.setString("saleno",
                           this.getDataSetMaster().getString("saleno"));
        dsDetail.setShort("saledno", ++lastsaledno);
        dsDetail.setString("itemid", row.getString("itemid"));
        dsDetail.setString("pid", row.getString("pid"));
        dsDetail.setString("whid", this.getWhID());
        saled.setPid();
    }

    /**
     * Priority is the last WHID, then the canvas warehouse for sale type C with a canvasid. After
     * that comes the local WhID, then the register's WHSALE, each only if the user's warehouse
     * list matches it. Otherwise null.
     */
    public String getWhID() {
        DataSet dsMaster = getDataSetMaster();
        if (getLastWHID() != null && getLastWHID().length() > 0) {
            return getLastWHID();
        }
        if (getSaletype().equalsIgnoreCase("C")
                && dsMaster.getString("canvasid") != null) {
            return Canvas.getInstance().getWhID(dsMaster.
                                                getString("canvasid"));
        }
        String localWhIdDefault = LocalSetting.getInstance().getString("WhID");
        if (WhList.getInstance(this.usrid).isMatchLastResult(
                localWhIdDefault)) {
            localWhIdDefault = LocalSetting.getInstance().getString("WhID");
        } else if (WhList.getInstance(this.usrid).isMatchLastResult(
                Reg.getInstance().getValueString("WHSALE"))) {
            localWhIdDefault = Reg.getInstance().getValueString("WHSALE");
        } else {
            localWhIdDefault = null;
        }
        return localWhIdDefault;
    }

    /**
     * Discounts run before the tax reset and the final totals, which use ROUND_TAX on top of
     * ROUND. All steps work at scale 4.
     */
    protected void totalCalc() {
        super.subTotalCalc(4, BLUtil.MC_FOUR, ROUND);
        super.calcMasterDisc(4, BLUtil.MC_FOUR, ROUND);
        super.calcDetailDisc2(4, BLUtil.MC_FOUR, ROUND);
        saled.resetAllTax(false);
        super.totalCalc(4, BLUtil.MC_FOUR, ROUND, ROUND_TAX);
    }

    /**
     * Cash terms force zero due days. Other terms take the customer's ARDueDays and clear cashid,
     * and an unknown customer leaves both unchanged.
     */
    public void Term_Changed() {
        DataSet dsMaster = getDataSetMaster();
        if (dsMaster.getString("termtype").equalsIgnoreCase("C")) {
            dsMaster.setShort("duedays", (short) 0);
        } else {
            setBPID_changed = BPList.getInstance().getSale_BPIDChanged(
                    this.getMaster().getString("custid"),
                    this.getMaster().getString("crcid"));
            if (setBPID_changed != null) {
                this.getMaster().setShort("duedays",
                                          setBPID_changed.getShort("ARDueDays"));
                dsMaster.setString("cashid", null);
            }
        }
    }

    protected void CanvasID_Changed() {
        ((SaleD) this.getDetail()).setWhID_All(
                Canvas.getInstance().getWhID(this.getDataSetMaster()
                .getString("canvasid")));
    }

    /**
     * With PRCLVL_CHANGE on, the first call only records the price level. Later calls recalculate
     * list prices only when the new customer's level differs from the recorded one.
     */
    protected void CustID_Changed() {
        String BPPrcLvlID;
        DataSet dsMaster = getDataSetMaster();
        BPPrcLvlID = BPList.getInstance().getPrcLvlID(this.getMaster()
                .getString("custid"));
        setBPID_changed = BPList.getInstance().getSale_BPIDChanged(
                this.getMaster().getString("custid"),
                this.getMaster().getString("crcid"));
        if (prclvl_change && oldPrcLvlID == null) {
            oldPrcLvlID = BPPrcLvlID;
        }
        if (setBPID_changed != null) {
            saled.setBPID(this.getMaster().getString("custid"));
            this.getMaster().setString("crcid", BPAccList.getInstance()
                    .getCrcID(this.getMaster().getString("custid")));
            saled.setSaleDate(this.getMaster().getDate("saledate"));
            if (!setBPID_changed.isNull("SRepID")) {
                dsMaster.setString("srepid", setBPID_changed.getString("SRepID"));
            }
            if (!setBPID_changed.isNull("SaleTaxID")) {
                dsMaster.setString("taxid",
                                   setBPID_changed.getString("SaleTaxID"));
            }
            if (!setBPID_changed.isNull("accar")) {
                dsMaster.setString("accar",
                                   setBPID_changed.getString("accar"));
            }
            // alwaysTaxed forces istaxed and keeps the current taxinc instead of the customer's.
            if (this.alwaysTaxed) {
                dsMaster.setBoolean("istaxed", true);
            } else {
                dsMaster.setBoolean("istaxed",
                                    setBPID_changed.getBoolean("SaleIsTaxed"));
                dsMaster.setBoolean("taxinc",
                                    setBPID_changed.getBoolean("SaleTaxInc"));
            }
            saled.setTaxInc(dsMaster.getBoolean("taxinc"));
            saled.setTaxed(dsMaster.getBoolean("istaxed"));
            // Sale type B always gets term R. Otherwise the customer's term applies only without a
            // POS session, or under POS_OLD_MODE.
            if ("B".equals(getSaletype())) {
                this.getMaster().setString("saletype","B");
                this.getMaster().setString("termtype","R");
            }else{
               if (this.getMaster().getString("possesno").isEmpty()
                    || (!this.getMaster().getString("possesno").isEmpty()
                    && Reg.getInstance().getValueBooleanDefaultFalse(
                                    "POS_OLD_MODE"))) {
                this.getMaster().setString("termtype",
                                       setBPID_changed.getString("SaleTermType"));
             }  
            }
            this.getMaster().setShort("discdays",
                                      setBPID_changed.getShort("ARDiscDays"));

            this.getMaster().setString("earlydisc",
                                      setBPID_changed.getString("AREarlyDisc"));

            this.getMaster().setString("latecharge",
                    setBPID_changed.getString("arlatecharge"));

            if (!this.posid.isEmpty() || this.posid.length() > 0) {
                try {
                    this.getMaster().setString("CashID", Pos.getInstance()
                            .getCashID(this.posid));
                } catch (Exception ex) {
                    this.getMaster().setString("CashID", this.cashid);
                }
            }
        }
        if (prclvl_change && !oldPrcLvlID.equalsIgnoreCase(BPList.getInstance()
                .getPrcLvlID(this
                        .getMaster().getString("custid")))) {
            saled.recalcListPrice();
            oldPrcLvlID = BPPrcLvlID;
        }

    }

    public void addBulkPID(Pid pid) throws Exception {
        addBulkPID(pid, true);
    }

    /**
     * A null or empty pid does nothing. Otherwise events stay off and bypass stays on for the
     * whole batch, and the finally block restores both plus the cursor position even when a row
     * fails. With deleteOldRow, the current row is replaced only when its item is valid and uses
     * PID. Its delivery, order, department, project and note values are then copied onto every new
     * row.
     */
    public void addBulkPID(Pid pid,
                           boolean deleteOldRow) throws Exception {
        if (pid == null || pid.getDataSet().getRowCount() < 1) {
            return;
        }
        DataSet dsDetail = getDataSetDetail();

        setBypass(true);

        int bookmark = dsDetail.getRow();
        enableDataSetEvents(false);

        String delino = null;
        short delidno = 0;
        String sono = null;
        short sodno = 0;
        String dept = null;
        String prj = null;
        String keterangan = null;

        try {
            if (pid.getDataSet().getRowCount() > 0) {
                String itemid = dsDetail.getString("itemid");
                dsDetail.getString("pid");
                if (deleteOldRow) {
                    if (ItemList.getInstance().isItemValid(itemid)
                            && ItemList.getInstance().usePID(itemid)) {
                        if (!dsDetail.isNull("delino")) {
                            delino = dsDetail.getString("delino");
                        }
                        if (!dsDetail.isNull("delidno")) {
                            delidno = dsDetail.getShort("delidno");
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
                        if (!dsDetail.isNull("salednote")) {
                            keterangan = dsDetail.getString("salednote");
                        }
                        dsDetail.deleteRow();
                    }
                }
            }

            /* isi row baru */
            this.lastsaledno = getDetail(0).getShort_LastRow("saledno");
            for (int i = 0; i < pid.getDataSet().getRowCount(); i++) {
                pid.getDataSet().goToRow(i);
                getDetail(0).New();
                dsDetail.setString("saleno",
                                   this.getDataSetMaster().getString("saleno"));
                dsDetail.setShort("saledno", ++this.lastsaledno);
                dsDetail.setString("itemid", pid.getString("itemid"));
                dsDetail.setString("itemdesc", pid.getString("itemdesc"));
                dsDetail.setString("pid", pid.getString("pid"));
                dsDetail.setString("unit", pid.getString("unit"));
                dsDetail.setString("discexp", pid.getString("discexp"));
                dsDetail.setBigDecimal("qty", pid.getBigDecimal("qty"));
                dsDetail.setBigDecimal("listprice", pid.getBigDecimal("listprice"));
                dsDetail.setString("whid", pid.getString("whid"));
                saled.resetItemTax();

                if (null != delino && delino.length() > 1) {
                    dsDetail.setString("delino", delino);
                    dsDetail.setShort("delidno", delidno);
                }
                if (null != sono && sono.length() > 0) {
                    dsDetail.setString("sono", sono);
                    dsDetail.setShort("sodno", sodno);
                }
                if (null != dept) {
                    dsDetail.setString("deptid", dept);
                }
                if (null != prj) {
                    dsDetail.setString("prjid", prj);
                }
                if (null != keterangan) {
                    dsDetail.setString("salednote", keterangan);
                }
                // Each step uses the one before it, so discount, base price, tax and subtotal must
                // run in this order before post.
                saled.calcItemDisc();
                saled.calcItemBaseprice();
                saled.calcItemTax();
                saled.calcItemSubtotal();
                dsDetail.post();
            }
            // Deleting the old row and appending can leave gaps in saledno. Master totals are
            // recalculated once here rather than per row.
            BLUtil.renumberDetail(this, "saledno");
            totalCalc();
        } catch (Exception e) {
            throw e;
        } finally {
            this.enableDataSetEvents(true);
            dsDetail.goToRow(bookmark);
            setBypass(false);
        }
    }

    /**
     * Empty hooks; subclasses override them to process extra source data.
     */
    public void doAdditionalProcess(DataSet ds, DataSet sourceData) {
    }

    public void doAdditionalProcess(DataRow dr, DataSet sourceData) {
    }
}
