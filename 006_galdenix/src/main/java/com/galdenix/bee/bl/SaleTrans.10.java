package com.galdenix.bee.bl;

import com.galdenix.bee.bl.constants.RegConstants;
import com.galdenix.bee.bl.procedure.spLogTrans_New;
import com.galdenix.bee.bl.procedure.spSale_New;
import com.galdenix.bee.bl.procedure.spSale_Void;
import com.galdenix.bee.bl.util.memorized.MemorizedObject;
import com.galdenix.bee.bl.util.memorized.MemorizedSubject;
import com.galdenix.bee.bl.util.recurring.RecurringObject;
import com.galdenix.bee.conf.ConfMgr;
import com.galdenix.lib.dx.BTrans;
import com.galdenix.lib.dx.provider.BTableProvider;
import com.galdenix.lib.i18n.LocaleInstance;
import com.galdenix.lib.security.BAuthMgr;
import com.borland.dx.dataset.DataRow;
import com.borland.dx.dataset.DataSet;
import java.math.BigDecimal;
import java.util.ArrayList;
import org.slf4j.LoggerFactory;

/**
 *
 * <p>Title: SaleTrans</p>
 *
 * <p>Description: Business transaction of Sale</p>
 *
 *
 */
public class SaleTrans extends BTrans implements SaveSetter,
        CurrencyRateGetter, CrcChangeAdapter, MemorizedObject,
        MemorizedSubject, RecurringObject, RegConstants {

    protected static org.slf4j.Logger logger = LoggerFactory.
            getLogger(SaleTrans.class);
    protected Sale sale = (Sale) BTableProvider.createTable(Sale.class);
    protected SaleD saled = (SaleD) BTableProvider.createTable(SaleD.class);
    protected SOSale sosale = (SOSale) BTableProvider.createTable(SOSale.class);
    protected DeliSale delisale = (DeliSale) BTableProvider.
            createTable(DeliSale.class);
    protected SaleBns salebns = (SaleBns) BTableProvider.createTable(SaleBns.
            class);
    protected ConsTrans cons = new ConsTrans();
    protected ConsSale conssale = (ConsSale) BTableProvider.createTable(ConsSale.
            class);
    protected SaleCRcv salecrcv = (SaleCRcv) BTableProvider.createTable(SaleCRcv.
            class);
    protected spSale_New spsalenew = new spSale_New();
    protected spSale_Void spsalevoid = new spSale_Void();
    protected spLogTrans_New splogtransnew = new spLogTrans_New();
    private final SaleAdapter saleAdapter = new SaleAdapter();
    private final SaleDAdapter saledAdapter = new SaleDAdapter();
    private final SaleBnsAdapter saleBnsAdapter = new SaleBnsAdapter();
    private final SOSaleAdapter soSaleAdapter = new SOSaleAdapter();
    private final DeliSaleAdapter deliSaleAdapter = new DeliSaleAdapter();
    private final ConsSaleAdapter consSaleAdapter = new ConsSaleAdapter();
    protected LocaleInstance l = LocaleInstance.getInstance();
    /**
     * Holds one LinkConsAndSale per detail row added from a consignment PID.
     */
    protected ArrayList al = new ArrayList();
    /**
     * Consignment numbers added to conssale, in the order they were added. getDeletedID compares
     * against this order.
     */
    protected ArrayList alCtrlDel = new ArrayList();
    protected ArrayList temp = new ArrayList();
    protected String saletype = "S";
    protected boolean fromBrowseDeli = false;
    protected String whbns;
    protected String lastWHID;
    protected String lastCust = "";
    /**
     * Read once when the transaction is created, so later registry changes do not reach an
     * existing instance.
     */
    protected short defDueDays = Reg.getInstance().
            getValueShort("DUEDAYS");

    public void validate_cons() throws Exception {

        DataSet dsMaster = getDataSetMaster();
        DataSet dsDetail = getDataSetDetail();
        DataSet consDetail = this.cons.getDataSetDetail();

        //load consignment
        String consno = dsMaster.getString("consno");
        cons.LoadID(consno);

        String sellOutTerm = Reg.getInstance().getValueString("SELLOUT_TERM");
        // A registry sell-out term of C rejects a credit (R) term on the sale. Without the
        // registry value, either term is accepted.
        if (null != sellOutTerm) {
            if (sellOutTerm.equals("C")
                    && dsMaster.getString("termtype").equals("R")) {
                throw new Exception(getResourcesBL(
                        "validatecons.sellouttermiscashandtermtypeiscredit"));
            }
        }

        for (int i = 0; i < dsDetail.getRowCount(); i++) {
            dsDetail.goToRow(i);
            String itemsale = dsDetail.getString("itemid");
            BigDecimal qtysale = dsDetail.getBigDecimal("qty");
            // Only the first consignment row with a matching item (ignoring case) is checked,
            // because of the break. The remaining quantity is qtysellin minus qtysellout, so 10
            // sold in and 7 sold out leaves 3.
            for (int j = 0; j < consDetail.getRowCount(); j++) {
                consDetail.goToRow(j);
                String itemcons = consDetail.getString("itemid");
                BigDecimal qtycons = consDetail.getBigDecimal("qtysellin").
                        subtract(consDetail.getBigDecimal("qtysellout"));
                if (itemsale.equalsIgnoreCase(itemcons)) {
                    if (qtysale.intValue() > qtycons.intValue()) {
                        throw new Exception(getResourcesBL(
                                "validatecons.qtysalemorethanqtycons"));
                    }
                    break;
                } else if (j == consDetail.getRowCount() - 1) {
                    throw new Exception(getResourcesBL(
                            "validatecons.notransaction"));
                }
            }
        }
    }

    /**
     * Finds which entry of alCtrlDel no longer appears among the preqno values of detail 1, then
     * removes it from alCtrlDel and returns it. alCtrlDel must not be empty, or the get call
     * throws.
     */
    protected String getDeletedID() {
        DataSet dsSOSale = getDataSetDetail(1);
        int k = 0;
        int rowNumImport = dsSOSale.getRowCount();
        String deletedID = null;

        if (rowNumImport > 0) {
            try {
                for (int i = 0; i < rowNumImport; i++) {
                    dsSOSale.goToRow(i);
                    temp.add(dsSOSale.getString("preqno"));
                }
                // Walks the saved list and the current rows side by side, so it assumes exactly
                // one entry was removed since the last call. With saved [A,B,C] and rows [A,C] the
                // mismatch at index 1 returns B; with rows [A,B] nothing differs and the entry
                // after the last compared one, C, is returned.
                for (int i = 0; i < alCtrlDel.size() - 1; i++) {
                    k = i;
                    if (!temp.get(i).toString().
                            equalsIgnoreCase(alCtrlDel.get(i).toString())) {
                        deletedID = alCtrlDel.get(i).toString();
                        alCtrlDel.remove(i);
                        break;
                    }
                }
                if (deletedID == null) {
                    deletedID = alCtrlDel.get(k + 1).toString();
                    alCtrlDel.remove(k + 1);
                }
            } finally {
                // temp is only scratch space for this comparison and is cleared even on failure,
                // so the next call starts from an empty list.
                temp.clear();
            }
        } else {
            deletedID = alCtrlDel.get(k).toString();
            alCtrlDel.remove(k);
        }
        return deletedID;
    }

    public SaleD createSaleD() {
        return saled;
    }

    protected void initSale() {
        setMaster(createMaster());
        // The detail indexes used throughout this class follow this addDetail order: 0 saled, 1
        // sosale, 2 delisale, 3 salebns, 4 conssale, 5 salecrcv. Reordering these calls breaks
        // every getDataSetDetail(n) below and in the other methods.
        addDetail(createSaleD());
        addDetail(sosale);
        addDetail(delisale);
        addDetail(salebns);
        addDetail(conssale);
        addDetail(salecrcv);
        this.setspNew(spsalenew);
        this.setspVoid(spsalevoid);
        this.setspLog(splogtransnew);
        setRefType("SALE");
        setCrtBy(BAuthMgr.getDefault().getUserID());
        this.getDataSetDetail().addDataChangeListener(saledAdapter);
        this.getDataSetDetail(3).addDataChangeListener(saleBnsAdapter);
        this.getDataSetDetail(1).addDataChangeListener(soSaleAdapter);
        this.getDataSetDetail(2).addDataChangeListener(deliSaleAdapter);
        this.getDataSetDetail(4).addDataChangeListener(consSaleAdapter);

        saled.setRateGetter(this);
        saled.addPropertyChangeListener("itemid", saledAdapter);
        saled.addPropertyChangeListener("unit", saledAdapter);
        saled.addPropertyChangeListener("qty", saledAdapter);
        saled.addPropertyChangeListener("qtyx", saledAdapter);
        saled.addPropertyChangeListener("listprice", saledAdapter);
        saled.addPropertyChangeListener("discexp", saledAdapter);
        saled.addPropertyChangeListener("subtotal", saledAdapter);
        saled.addPropertyChangeListener("taxamt", saledAdapter);
        saled.addPropertyChangeListener("resetmaster", saledAdapter);
        saled.addPropertyChangeListener("basesubtotal", saledAdapter);
        saled.addPropertyChangeListener("basetotaltaxamt", saledAdapter);
        saled.addPropertyChangeListener("basftotaltaxamt", saledAdapter);
        saled.addPropertyChangeListener("taxid", saledAdapter);
        saled.setCrcListener(this);
        sale.addPropertyChangeListener("custid", saleAdapter);
        sale.addPropertyChangeListener("istaxed", saleAdapter);
        sale.addPropertyChangeListener("taxinc", saleAdapter);
        sale.addPropertyChangeListener("resetTax", saleAdapter);
        sale.addPropertyChangeListener("freight", saleAdapter);
        sale.addPropertyChangeListener("discexp", saleAdapter);
        sale.addPropertyChangeListener("canvasid", saleAdapter);
        sale.addPropertyChangeListener("crcid", saleAdapter);
        sale.addPropertyChangeListener("excrate", saleAdapter);
        sale.addPropertyChangeListener("fisrate", saleAdapter);

        setSaleType("S");
    }

    /**
     * @return Sale
     */
    public Sale createMaster() {
        return sale;
    }

    /**
     * Generate SaleCRcv rows, replacing the existing ones
     * @param edcidCredit
     * @param edcidDebit
     * @param debitCardNo
     * @param creditCardNo
     * @param creditTRefNo
     * @param cashAmt
     * @param debitAmt
     * @param creditAmt
     * @param voucherAmt
     * @param changeAmt
     */
    public void generateSaleCRcv(String edcidCredit,
            String edcidDebit,
            String debitCardNo,
            String creditCardNo,
            String creditTRefNo,
            BigDecimal cashAmt,
            BigDecimal debitAmt,
            BigDecimal creditAmt,
            BigDecimal voucherAmt,
            BigDecimal changeAmt) {
        DataSet dsMaster = getDataSetMaster();
        DataSet dsSaleCRcv = this.
                getDataSetDetail(5);
        // Existing receive rows are discarded first, so this overload fully replaces the payment
        // breakdown. An amount of exactly zero produces no row, and a null amount makes compareTo
        // throw.
        dsSaleCRcv.emptyAllRows();
        if (BigDecimal.ZERO.compareTo(cashAmt) != 0) {
            DataRow localDr = new DataRow(dsSaleCRcv);
            localDr.setString("saleno", dsMaster.getString("saleno"));
            localDr.setString("rcvtype", "CASH");
            localDr.setString("cashid", dsMaster.getString("cashid"));
            localDr.setBigDecimal("rcvamt", cashAmt);
            dsSaleCRcv.addRow(localDr);
        }
        if (BigDecimal.ZERO.compareTo(debitAmt) != 0) {
            DataRow localDr = new DataRow(dsSaleCRcv);
            localDr.setString("saleno", dsMaster.getString("saleno"));
            localDr.setString("rcvtype", "DC");
            // Card payments take their cash account from the EDC setup, while cash, voucher and
            // change use the cashid of the master.
            localDr.setString("cashid", Edc.getInstance().
                              getCashID(edcidDebit));
            localDr.setString("cardno", debitCardNo);
            localDr.setString("edcid", edcidDebit);
            localDr.setBigDecimal("rcvamt", debitAmt);
            dsSaleCRcv.addRow(localDr);
        }
        if (BigDecimal.ZERO.compareTo(creditAmt) != 0) {
            DataRow localDr = new DataRow(dsSaleCRcv);
            localDr.setString("saleno", dsMaster.getString("saleno"));
            localDr.setString("rcvtype", "CC");
            localDr.setString("edcid", edcidCredit);

            localDr.setString("cashid", Edc.getInstance().
                              getCashID(edcidCredit));

            localDr.setString("cardno", creditCardNo);
            localDr.setString("trefno", creditTRefNo);
            localDr.setBigDecimal("rcvamt", creditAmt);
            dsSaleCRcv.addRow(localDr);
        }
        if (BigDecimal.ZERO.compareTo(voucherAmt) != 0) {
            DataRow localDr = new DataRow(dsSaleCRcv);
            localDr.setString("saleno", dsMaster.getString("saleno"));
            localDr.setString("rcvtype", "VOUC");
            localDr.setString("cashid", dsMaster.getString("cashid"));
            localDr.setBigDecimal("rcvamt", voucherAmt);
            dsSaleCRcv.addRow(localDr);
        }
        if (BigDecimal.ZERO.compareTo(changeAmt) != 0) {
            DataRow localDr = new DataRow(dsSaleCRcv);
            localDr.setString("saleno", dsMaster.getString("saleno"));
            localDr.setString("rcvtype", "CHG");
            localDr.setString("cashid", dsMaster.getString("cashid"));
            localDr.setBigDecimal("rcvamt", changeAmt);
            dsSaleCRcv.addRow(localDr);
        }
    }

    /**
     * Generate SaleCrcv
     * @param salecrcv
     * @param cashAmt BigDecimal
     * @param voucherAmt BigDecimal
     * @param changeAmt BigDecimal
     */
    public void generateSaleCRcv(DataSet salecrcv, BigDecimal cashAmt,
                                 BigDecimal voucherAmt, BigDecimal changeAmt) {
        DataSet dsMaster = getDataSetMaster();
        DataSet dsSaleCRcv = this.
                getDataSetDetail(5);
        String[] lookupColumn = {"rcvtype"};
        DataRow lookupRow = new DataRow(dsSaleCRcv, lookupColumn);
        // Unlike the overload above, this one keeps existing rows. A row of the same rcvtype is
        // updated in place, otherwise a new row is added. A zero amount leaves any existing row of
        // that type unchanged rather than removing it.
        if (BigDecimal.ZERO.compareTo(cashAmt) != 0) {
            lookupRow.setString("rcvtype", "CASH");
            if (dsSaleCRcv.locate(lookupRow, 32)) {
                dsSaleCRcv.setBigDecimal("rcvamt", cashAmt);
                dsSaleCRcv.setString("cashid", dsMaster.getString("cashid"));
            } else {
                DataRow localDr = new DataRow(dsSaleCRcv);
                localDr.setString("saleno", dsMaster.getString("saleno"));
                localDr.setString("rcvtype", "CASH");
                localDr.setString("cashid", dsMaster.getString("cashid"));
                localDr.setBigDecimal("rcvamt", cashAmt);
                dsSaleCRcv.addRow(localDr);
            }
        }
        if (BigDecimal.ZERO.compareTo(voucherAmt) != 0) {
            lookupRow.setString("rcvtype", "VOUC");
            if (dsSaleCRcv.locate(lookupRow, 32)) {
                // Only the amount is updated here. The cashid of an existing voucher or change row
                // keeps its earlier value, unlike the cash row.
                dsSaleCRcv.setBigDecimal("rcvamt", voucherAmt);
            } else {
                DataRow localDr = new DataRow(dsSaleCRcv);
                localDr.setString("saleno", dsMaster.getString("saleno"));
                localDr.setString("rcvtype", "VOUC");
                localDr.setString("cashid", dsMaster.getString("cashid"));
                localDr.setBigDecimal("rcvamt", voucherAmt);
                dsSaleCRcv.addRow(localDr);
            }
        }
        if (BigDecimal.ZERO.compareTo(changeAmt) != 0) {
            lookupRow.setString("rcvtype", "CHG");
            if (dsSaleCRcv.locate(lookupRow, 32)) {
                dsSaleCRcv.setBigDecimal("rcvamt", changeAmt);
            } else {
                DataRow localDr = new DataRow(dsSaleCRcv);
                localDr.setString("saleno", dsMaster.getString("saleno"));
                localDr.setString("rcvtype", "CHG");
                localDr.setString("cashid", dsMaster.getString("cashid"));
                localDr.setBigDecimal("rcvamt", changeAmt);
                dsSaleCRcv.addRow(localDr);
            }
        }
    }

    /**
     * Adds the rows of a consignment PID to the sale detail
     */
    public void addConsPID(Pid pid) {
        try {
            // A failed load of the consignment list is logged and the rows are still added.
            ConsDList.getInstance().Load();
        } catch (Exception ex) {
            logger.error("", ex);
        }
        DataSet dsMaster = getDataSetMaster();
        DataSet dsDetail = getDataSetDetail();
        DataSet dsConsSale = getDataSetDetail(4);

        int bookmark = dsDetail.getRow();
        // suspend dataset events while the rows are added
        enableDataSetEvents(false);
        setBypass(true);
        try {
            //set canvasid to the sale master.
            if (!pid.getString("canvasid").isEmpty()) {
                getDataSetMaster().setString("canvasid", pid.getString("canvasid"));
            }

            // New detail numbers continue after the last existing one. With a last saledno of 3,
            // the PID rows become 4, 5 and so on. The short cast wraps past 32767.
            short localLastSaleDNo = getDetail().getShort_LastRow("saledno");

            for (int i = 0; i < pid.getDataSet().getRowCount(); i++) {
                pid.getDataSet().goToRow(i);
                String ConsNo = pid.getDataSet().getString("consno");
                short ConsdNo = pid.getDataSet().getShort("consdno");

                getDetail().New();
                dsDetail.setString("saleno", dsMaster.getString("saleno"));
                localLastSaleDNo = (short) (localLastSaleDNo + 1);
                dsDetail.setShort("saledno", localLastSaleDNo);
                dsDetail.setString("consno", ConsNo);
                dsDetail.setShort("consdno", ConsdNo);
                dsDetail.setString("itemid", pid.getString("itemid"));
                dsDetail.setString("itemdesc", pid.getString("itemdesc"));
                dsDetail.setString("pid", pid.getString("pid"));
                dsDetail.setString("unit", pid.getString("unit"));
                dsDetail.setString("discexp", pid.getString("discexp"));
                dsDetail.setBigDecimal("qty", pid.getBigDecimal("qty"));
                dsDetail.setBigDecimal("listprice",
                                       pid.getBigDecimal("listprice"));
                dsDetail.setString("whid", pid.getString("whid"));

                // Subtotal is computed last, after the tax reset, discount, base price and tax of
                // the row.
                saled.resetItemTax();
                saled.calcItemDisc();
                saled.calcItemBaseprice();
                saled.calcItemTax();
                saled.calcItemSubtotal();
                dsDetail.post();

                String checker = this.getBTableDetail(4).
                        find("consno", ConsNo,
                             "saleno");
                // find returns the saleno of an existing conssale row with this consno. Null or
                // empty means none, so each consignment gets one conssale row and one alCtrlDel
                // entry however many PID rows share it.
                if (checker == null || checker.length() <= 0) {
                    // Create new row in conssale
                    DataRow datarow = new DataRow(dsConsSale);
                    datarow.setString("consno", ConsNo);
                    datarow.setString("saleno", dsMaster.getString("saleno"));
                    dsConsSale.addRow(datarow);
                    // remember the added consignment
                    alCtrlDel.add(ConsNo);
                }

                // link the consignment to the sale detail row
                al.add(new LinkConsAndSale(ConsNo, localLastSaleDNo));

            }
            // Totals are computed once after the loop, because events were disabled while the rows
            // were added.
            totalCalc();
        } finally {
            enableDataSetEvents(true);
            dsDetail.goToRow(bookmark);
            setBypass(false);
        }
    }

    /**
     * Renumbers the saleBns rows and sets their saleno to the saleno
     * of the master if the saleno of the saleBns is null
     */
    protected void setSaleBnsSaleNo() {
        DataSet dsBonus = getDataSetDetail(3);
        int row = dsBonus.getRow();
        try {
            for (int i = 0; i < dsBonus.getRowCount(); i++) {
                dsBonus.goToRow(i);
                // Bonus rows are renumbered 1..n in their current order. Only rows without a
                // saleno take the master's, so existing ones are kept. The cursor is restored
                // afterwards.
                dsBonus.setShort("salebnsno", (short) (i + 1));
                if (dsBonus.isNull("saleno")) {
                    dsBonus.setString("saleno", getDataSetMaster().getString("saleno"));
                }
            }
        } finally {
            dsBonus.goToRow(row);
        }
    }

    public String getSaletype() {
        return saletype;
    }

    public void setSaletype(String saletype) {
        DataSet dsMaster = getDataSetMaster();
        this.saletype = saletype;
        dsMaster.setString("saletype", saletype);
        // Type B always forces a credit term before the due days are decided below.
        if ("B".equals(saletype)) {
            dsMaster.setString("termtype", "R");
        }
        // A credit term takes the customer's AP due days, so custid must already be set. Zero
        // falls back to the registry DUEDAYS value read at construction. Any other term gets zero
        // due days.
        if (dsMaster.getString("termtype").equals("R")) {
            dsMaster.setShort("duedays",
                              BPAccList.getInstance().getAPDueDays(dsMaster.
                    getString(
                            "custid")));
            if (dsMaster.getShort("duedays") == 0) {
                dsMaster.setShort("duedays", defDueDays);
            }
        } else {
            dsMaster.setShort("duedays", (short) 0);
        }
        // Types C and CK take the bonus warehouse from the canvas config and S from the local
        // setting. Any other type leaves whbns as it was.
        if (getSaletype().equalsIgnoreCase("C") ||
            getSaletype().equalsIgnoreCase("CK")) {
            whbns = ConfMgr.getConfig().getValByTag("CANVAS_WHBNS");
        } else if (getSaletype().equalsIgnoreCase("S")) {
            whbns = LocalSetting.getInstance().getString("WHID_BNS");
        }
    }

    public boolean isFromBrowseDeli() {
        return fromBrowseDeli;
    }

    public void setFromBrowseDeli(boolean fromBrowseDeli) {
        this.fromBrowseDeli = fromBrowseDeli;
    }

    public String getLastWHID() {
        return lastWHID;
    }

    public void setLastWHID(String LastWHID) {
        this.lastWHID = LastWHID;
    }

    public String getLastCust() {
        // A non-empty lastCust is returned as is, without trimming. Otherwise the local CustID is
        // used when it is not blank, and then the registry CUST_DEFAULT.
        if (lastCust != null && lastCust.length() > 0) {
            return lastCust;
        }
        String defaultCustomer = LocalSetting.getInstance().getString("CustID");
        String result = null != defaultCustomer && defaultCustomer.trim().length() > 0
                   ? defaultCustomer
                   : Reg.getInstance().getValueString("CUST_DEFAULT");
        return result;
    }

    public void setLastCust(String lastCust) {
        this.lastCust = lastCust;
    }

    public void setFromPOS(boolean fromPOS) {
        saled.fromPOS = fromPOS;
    }

    public void setOldPOS(boolean oldPOS) {
        saled.oldPOS = oldPOS;
    }

    public String getResourcesUI(String key) {
        return l.getMessageUI(this.getClass(), key);
    }

    public String getResourcesBL(String key) {
        return l.getMessageBL(this.getClass(), key);
    }

    public String getResourcesLib(String key) {
        return l.getMessageLib(this.getClass(), key);
    }

    @Override
    public void setSaving(boolean saving) {
        // The saving flag is kept by the detail table, so both accessors reflect saled.
        saled.setSaving(saving);
    }

    @Override
    public boolean isSaving() {
        return saled.isSaving();
    }

    @Override
    public BigDecimal getExcRate() {
        // Read from the current master row each time, so a rate change is seen at once by saled
        // through the rate getter.
        BigDecimal rate = getDataSetMaster().getBigDecimal("excrate");
        return rate;
    }

    @Override
    public BigDecimal getFisRate() {
        BigDecimal rate = getDataSetMaster().getBigDecimal("fisrate");
        return rate;
    }

    protected Class getSubclass() {
        return this.getClass();
    }
}
