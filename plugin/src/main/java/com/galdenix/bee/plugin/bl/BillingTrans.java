/*
 * Runs a billing as one master-detail pair: a BillingTT header and BillingTTD lines, created and
 * wired in initTrans. New seeds the header with trxno AUTO, today's date, the last or default
 * customer and the current user. Detail rows added afterwards take the header's trxno and the next
 * line number. Save stamps the updater, recomputes the header total from the lines, delegates to
 * the base save and only then remembers the customer for the next New.
 */
package com.galdenix.bee.plugin.bl;

import com.galdenix.bee.bl.BPList;
import com.galdenix.bee.bl.City;
import com.galdenix.bee.bl.Cmp;
import com.galdenix.bee.bl.CollectorList;
import com.galdenix.bee.bl.LocalSetting;
import com.galdenix.bee.bl.Reg;
import com.galdenix.bee.bl.SRepList;
import com.galdenix.bee.plugin.bl.proc.spbilling_new;
import com.galdenix.bee.plugin.bl.proc.spbilling_void;
import com.galdenix.bee.ui.UIMgr;
import com.galdenix.lib.BHelp;
import com.galdenix.lib.BUtil;
import com.galdenix.lib.dx.BDM;
import com.galdenix.lib.dx.BTrans;
import com.galdenix.lib.dx.provider.BTableProvider;
import com.galdenix.lib.security.BAuthMgr;
import com.borland.dx.dataset.DataChangeEvent;
import com.borland.dx.dataset.DataChangeListener;
import com.borland.dx.dataset.DataSet;
import com.borland.dx.dataset.Variant;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.math.BigDecimal;

public class BillingTrans extends BTrans {

    private BillingTT btt = null;
    private BillingTTD bttd = null;
    private spbilling_new spnew = null;
    private spbilling_void spvoid = null;
    private final BillingTTAdapter btta = new BillingTTAdapter();
    private final BillingTTDAdapter bttad = new BillingTTDAdapter();
    /**
     * Customer of the last successful save; it stays empty until then, so getLastCust falls back
     * to the configured defaults.
     */
    protected String lastCust = "";
    private String oldBPID;
    
    public BillingTrans() {
        super(BDM.getDefault(), "BILLING", "trxdate", "branchid", "trxno", "Penagihan");

        initTrans();
    }

    private void initTrans() {

        new BTableProvider();
        btt = BTableProvider.createTable(BillingTT.class);
        new BTableProvider();
        bttd = BTableProvider.createTable(BillingTTD.class);

        setMaster(btt);
        addDetail(bttd);
        spnew = new spbilling_new();
        spvoid = new spbilling_void();
        // The spbilling_new and spbilling_void objects are handed to the base class as its new and
        // void procedures.
        setspNew(spnew);
        setspVoid(spvoid);
        setCrtBy(BAuthMgr.getDefault().getUserID());
        // Row additions on the detail data set go to BillingTTDAdapter, which fills in trxno and
        // the line number.
        getDataSetDetail(0).addDataChangeListener(bttad);
        // Custid property changes from the header are relayed by BillingTTAdapter as this
        // transaction's own custid event, with a null old value.
        btt.addPropertyChangeListener("custid", btta);
        bttd.setOrderBy("trxno,trxdno");
    }

    @Override
    public void New() {
        super.New();
        getDataSetMaster().setString("trxno", "AUTO");
        getDataSetMaster().setDate("trxdate", BUtil.getCurrentDate_SQL());
        getDataSetMaster().setString("custid", getLastCust());
        getDataSetMaster().setString("updby", BAuthMgr.getDefault().getUserID());
        getDataSetMaster().setString("crtby", BAuthMgr.getDefault().getUserID());
    }
    
    /**
     * Rejects a customer id that differs from the header's custid, ignoring case; header C001 with
     * argument c001 passes, and C002 fails.
     */
    public void validate(String vendorID) throws Exception {
        if (!getDataSetMaster().getString("custid").equalsIgnoreCase(vendorID)) {
            throw new Exception("Customer yang di pilih tidak sama ");
        }
    }
    
    @Override
    public void LoadID(String id) throws Exception {
        super.LoadID(id);
    }

    /**
     * The columns filled here are the non-resolvable ones on BillingTT, so the values exist only
     * for printing and are not saved. Company details come from the current row of the Cmp data
     * set, and the city name is looked up by its cityid.
     */
    public void initPrint() {
        BPList.getInstance().getSale_BPIDChanged(getDataSetMaster().getString("custid"));
        DataSet drcmp = Cmp.getInstance().getDataSet();
        getDataSetMaster().setString("cmpname", drcmp.getString("cmpname"));
        getDataSetMaster().setString("cmpaddr", drcmp.getString("cmpaddr"));
        getDataSetMaster().setString("cmpphone", drcmp.getString("phone"));
        getDataSetMaster().setString("cmpcity",
                City.getInstance().getCityName(drcmp.getString("cityid")));

        getDataSetMaster().setString("bpname",
                BPList.getInstance().getBPName(getDataSetMaster().getString("custid")));
        getDataSetMaster().setString("collectorname",
                CollectorList.getInstance().getCollectorName(getDataSetMaster().getString("collectorid")));
        getDataSetMaster().setString("srepname",
                SRepList.getInstance().getSRepName(getDataSetMaster().getString("srepid")));
    }

    class BillingTTAdapter implements PropertyChangeListener {

        @Override
        public void propertyChange(PropertyChangeEvent evt) {
            String propertyName = evt.getPropertyName();
            if ("custid".equalsIgnoreCase(propertyName)) {
                firePropertyChange("custid", null,
                        getDataSetMaster().getString("custid"));
            }
        }
    }

    @Override
    public void Save() throws Exception {
        DataSet dsMaster = getDataSetMaster();
        try {
            dsMaster.setString("updby", BAuthMgr.getDefault().getUserID());
            dsMaster.setTimestamp("upddate", BHelp.getCurrentDateTime());
            CalcTotal();
            // A failed save is shown in a dialog and rethrown, so lastCust is only updated after a
            // successful save.
            super.Save();
        } catch (Exception e) {
            UIMgr.showErrorDialog("Error ", e);
            throw e;
        }

        setLastCust(dsMaster.getString("custid"));
    }

    class BillingTTDAdapter implements PropertyChangeListener, DataChangeListener {

        public BillingTTDAdapter() {
        }

        @Override
        public void propertyChange(PropertyChangeEvent evt) {
        }

        @Override
        public void postRow(DataChangeEvent dce) throws Exception {
        }

        @Override
        public void dataChanged(DataChangeEvent dataChangeEvent) {
            // Deletions are ignored, and nothing renumbers the remaining lines, so gaps in trxdno
            // can appear.
            if (dataChangeEvent.getID() == DataChangeEvent.ROW_ADDED) {
                // new detail rows take the master's trxno and the next line number
                if (getDataSetDetail().isNull("trxno")) {
                    getDataSetDetail().setString("trxno", getDataSetMaster().getString("trxno"));
                    // The line number is one more than the highest line number already in use.
                    getDataSetDetail().setShort("trxdno",
                            nextLineNo(getDataSetDetail()));
                }
            } else if (dataChangeEvent.getID() == DataChangeEvent.ROW_DELETED) {
            }
        }
    }

    public short nextLineNo(DataSet ds) {
        Variant v = new Variant();
        int ordinal = ds.findOrdinal("trxdno");
        short max = 0;
        for (int i = 0; i < ds.getRowCount(); i++) {
            ds.getVariant(ordinal, i, v);
            if (!v.isNull() && v.getShort() > max) {
                max = v.getShort();
            }
        }
        return (short) (max + 1);
    }

    protected void CalcTotal() {
        boolean eof = false;
        BigDecimal total = new BigDecimal(0);
        DataSet ds = getDataSetDetail();
        // Bypass is set and events are off while the cursor walks the rows, and the finally block
        // restores both and the original row, so callers keep their position.
        setBypass(true);
        ds.enableDataSetEvents(false);
        int bookmark = ds.getRow();
        try {
            // Sums saleamt over all detail rows; 100.00 and 250.50 give 350.50.
            for (int i = 0; i < ds.getRowCount(); i++) {
                ds.goToRow(i);
                total = total.add(
                        ds.getBigDecimal("saleamt"));
            }
        } finally {
            // The total is written in finally, so it is stored even if the loop stops early, and
            // then it holds the sum so far.
            getDataSetMaster().setBigDecimal("total", total);
            ds.enableDataSetEvents(true);
            ds.goToRow(bookmark);
            setBypass(false);
        }
    }

    /**
     * Checks run in order and stop at the first failure: empty custid, then empty trxno, then no
     * detail rows.
     */
    public void validate_data() throws Exception {
        DataSet dsMaster = getDataSetMaster();
        DataSet dsDetail = getDataSetDetail();

        if (dsMaster.isNull("custid") || dsMaster.getString("custid").length() == 0) {
            throw new Exception("Customer tidak boleh kosong!");
        } else if (dsMaster.isNull("trxno") || dsMaster.getString("trxno").length() == 0) {
            throw new Exception("Customer tidak boleh kosong!");
        } else if (dsDetail.getRowCount() <= 0) {
            throw new Exception("Tidak ada transaksi yang di inputkan");
        } else {
            // drop a trailing empty detail row
            dsDetail.last();
            // Only the last row is checked, so a blank line anywhere else is left in place.
            if (dsDetail.isNull("saleno") || dsDetail.getString("saleno").length() == 0) {
                dsDetail.deleteRow();
            }
        }

    }

    public String getLastCust() {
        // A non-empty lastCust wins. Otherwise the local CustID setting is used if it is not blank
        // after trimming, and failing that the registry's CUST_DEFAULT value.
        if (lastCust != null && lastCust.length() > 0) {
            return lastCust;
        }
        String defaultCustomer = LocalSetting.getInstance().getString("CustID");
        return null != defaultCustomer && defaultCustomer.trim().length() > 0
                ? defaultCustomer : Reg.getInstance().getValueString("CUST_DEFAULT");
    }

    public void setLastCust(String lastCust) {
        this.lastCust = lastCust;
    }
    
    /**
     * Delegates to the header table, which holds the customer id as it stood before the last
     * custid edit.
     */
    public String getOldBPID(){
        return btt.getOldBPID();
    }
}
