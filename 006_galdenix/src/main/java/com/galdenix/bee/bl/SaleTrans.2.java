package com.galdenix.bee.bl;

import com.galdenix.bee.bl.constants.RegConstants;
import com.galdenix.bee.bl.datagenerator.DataRandom;
import com.galdenix.bee.bl.util.memorized.MemorizedObject;
import com.galdenix.bee.bl.util.memorized.MemorizedSubject;
import com.galdenix.bee.bl.util.recurring.RecurringObject;
import com.galdenix.lib.BHelp;
import com.galdenix.lib.dx.BTrans;
import com.galdenix.lib.dx.provider.BTableProvider;
import com.galdenix.lib.security.BAuthMgr;
import com.borland.dx.dataset.DataRow;
import com.borland.dx.dataset.DataSet;
import java.math.BigDecimal;
import java.math.MathContext;
import java.sql.Date;
import java.util.ArrayList;

import org.openide.util.Exceptions;

public class SaleTrans extends BTrans implements SaveSetter, CurrencyRateGetter,
        CrcChangeAdapter, MemorizedObject, MemorizedSubject, RecurringObject, RegConstants {

    protected SaleD saled = (SaleD) BTableProvider.createTable(SaleD.class);
    protected TransactionCalculator tc = new TransactionCalculator();

    /**
     * Read once when the object is created. Later registry changes do not affect this instance.
     */
    protected boolean split_qty = Reg.getInstance().getValueBoolean("SPLIT_UNIT_SALE");
    protected ArrayList alCtrlDel = new ArrayList();
    protected ArrayList temp = new ArrayList();
    protected short lastsaledno;
    protected boolean calculate = true;
    protected boolean alwaysTaxed = false;
    protected Boolean replaceSRep = false;
    protected DPList dpList = new DPList(DPList.DP_MODE.SO_DP);
    protected DPTransBLList dpTransBLList = new DPTransBLList(DPTransBLList.DP_MODE.SO_DP);

    private DataRandom rand = null;

    private BP bp = null;
    private Item item = null;
    private Prc prc = null;

    /**
     * Sets defaults for a new sale. The tax registration fields come from the row returned for the
     * last customer.
     */
    public void New_SetDefaultValues() {
        DataSet dsMaster = getDataSetMaster();
        dsMaster.setString("saleno", "AUTO");
        dsMaster.setDate("saledate", BHelp.getCurrentDate_SQL());
        dsMaster.setString("custid", getLastCust());
        DataRow tax = BPList.getInstance().getSale_BPIDChanged(dsMaster.getString("custid"));
        dsMaster.setString("taxregno", tax.getString("taxregno"));
        dsMaster.setString("taxregname", tax.getString("taxregname"));
        dsMaster.setString("taxnikno", tax.getString("taxnikno"));
        dsMaster.setString("taxnikname", tax.getString("taxnikname"));
        dsMaster.setString("crtby", BAuthMgr.getDefault().getUserID());
        dsMaster.setString("updby", BAuthMgr.getDefault().getUserID());
        dsMaster.setTimestamp("crtdate", BHelp.getCurrentDateTime());
        dsMaster.setTimestamp("upddate", BHelp.getCurrentDateTime());
        dsMaster.setString("empid", null);
        dsMaster.setString("accfreight", Defa.getInstance().getValue("SALEFREIGHT"));
        dsMaster.setString("accsdisc", Defa.getInstance().getValue("SALEDISC"));
        dsMaster.setString("perid", Per.getInstance().getPeriodeActive());
        dsMaster.setBoolean("_xt", alwaysTaxed);
        dsMaster.setString("saletype", "S");
        dsMaster.setBigDecimal("totrcvamt", BigDecimal.ZERO);
        dsMaster.setBigDecimal("totdebitamt", BigDecimal.ZERO);
        dsMaster.setBigDecimal("totcreditamt", BigDecimal.ZERO);
        dsMaster.setBigDecimal("totvcramt", BigDecimal.ZERO);
        dsMaster.setString("custid", getLastCust());
        // Down-payment rows from the previous transaction are cleared, but only when the dataset
        // is open. Errors while emptying are ignored.
        if (null != dpList) {
            if (dpList.getDataSet().isOpen()) {
                try {
                    dpList.getDataSet().emptyAllRows();
                } catch (Exception ex) {
                }
            }
        }
        if (null != dpTransBLList) {
            if (dpTransBLList.getDataSet().isOpen()) {
                try {
                    dpTransBLList.getDataSet().emptyAllRows();
                } catch (Exception ex) {
                }
            }
        }
    }

    // Fills the transaction with random sample data.
    public void new_ValueGenerator() throws Exception {
        // New BP, Item and Prc objects are created on each call and used only for the findCache
        // lookups below.
        bp = new BP();
        item = new Item();
        prc = new Prc();
        setBypass(true);
        enableDataSetEvents(false);
        calculate = false;
        boolean istaxedLocal;
        boolean taxIncLocal;
        DataSet dsDetail, dsMaster;
        istaxedLocal = rand.getRandBoolean();
        taxIncLocal = false;
        dsMaster = getDataSetMaster();
        int counter = 0;
        dsMaster.setString("saleno", "AUTO");
        String custid = rand.getRandCustID();
        // Redraws at most 5 times while the customer is "CASH". After the fifth draw the value is
        // kept even if it is still "CASH".
        for (int j = 0; j < 5 && custid.equalsIgnoreCase("CASH"); j++) {
            custid = rand.getRandCustID();
            if (++counter == 5) {
                break;
            }
        }
        counter = 0;
        dsMaster.setString("custid", custid);
        Date saleDate = rand.getRandDate();
        // Shifts the date at most 49 times while a sale already exists on it. After that the last
        // date is used even if a sale exists on it.
        for (int j = 0; j < 49 && rand.isExistDateTrans(saleDate, "sale"); j++) {
            saleDate = rand.setDateTrans(saleDate);
            if (++counter == 49) {
                break;
            }
        }
        counter = 0;
        dsMaster.setDate("saledate", saleDate);
        dsMaster.setString("crtby", "sa");
        dsMaster.setString("updby", "sa");
        // Creation and update stamps are derived from the generated sale date, not from the
        // current time.
        dsMaster.setTimestamp("crtdate", rand.getCrtDateTimestamp(dsMaster.getDate("saledate")));
        dsMaster.setTimestamp("upddate", rand.getCrtDateTimestamp(dsMaster.getDate("saledate")));
        dsMaster.setString("empid", null);
        dsMaster.setString("accfreight", "410007");
        dsMaster.setString("accsdisc", "410005");
        dsMaster.setString("crcid", "IDR");
        dsMaster.setString("perid", rand.getPerID());
        dsMaster.setBoolean("_xt", alwaysTaxed);
        dsMaster.setString("saletype", "S");
        dsMaster.setString("termtype", rand.getRandTermtype(dsMaster.getString("custid")));
        // "R" gets random due days and "C" gets 0. Any other term type leaves duedays unchanged.
        if (dsMaster.getString("termtype").equalsIgnoreCase("R")) {
            dsMaster.setShort("duedays", rand.getRandDueDays());
        } else if (dsMaster.getString("termtype").equalsIgnoreCase("C")) {
            dsMaster.setShort("duedays", (short) 0);
        }
        dsMaster.setString("cashid", "CASH01");
        dsMaster.setString("paystatus", rand.getRandPayStatus(dsMaster.getString("custid")));
        dsMaster.setString("accar", "120002");
        dsMaster.setString("custid", custid);
        dsMaster.setString("billto", bp.findCache("bpid", dsMaster.getString("custid")).getString("bpname"));
        dsMaster.setString("shipto", dsMaster.getString("billto"));
        dsMaster.setShort("discdays", (short) 0);
        dsMaster.setBoolean("istaxed", istaxedLocal);
        dsMaster.setBoolean("taxinc", taxIncLocal);
        dsMaster.setBigDecimal("excrate", BigDecimal.ONE);
        dsMaster.setBigDecimal("fisrate", BigDecimal.ONE);
        dsMaster.setString("paystatus", rand.getRandPayStatus(dsMaster.getString("custid")));
        // This uses "total" before any detail exists. paidamtCalc in the finally block sets it
        // again from the final total.
        if (dsMaster.getString("paystatus").equalsIgnoreCase("F")) {
            dsMaster.setBigDecimal("paidamt", dsMaster.getBigDecimal("total"));
            dsMaster.setDate("settledate", dsMaster.getDate("saledate"));
        } else {
            dsMaster.setBigDecimal("paidamt", BigDecimal.ZERO);
        }
        dsDetail = getDataSetDetail();
        int curRow = dsDetail.getRow();
        // DETAIL
        // disable rowchanged maupun recalcslip sementara
        setBypass(true);
        enableDataSetEvents(false);
        // Picks 2 to 5 detail lines: Math.random() is below 1, so the value is in [2, 6) before
        // truncation. For example, 0.99 gives 5.96, which becomes 5.
        int jumDetail = (int) (2 + (5 - 1) * Math.random());
        String itemid = null;
        int temp;
        try {
            // Line numbers continue from the highest existing saledno, so lines already present
            // keep their numbers.
            short lastsaledno = getDetail().getShort_LastRow("saledno");
            for (int i = 0; i < jumDetail; i++) {
                dsDetail.goToRow(i);
                try {
                    getDetail().New();
                } catch (Exception ex) {
                    Exceptions.printStackTrace(ex);
                }
                dsDetail.setString("saleno", dsMaster.getString("saleno"));
                lastsaledno++;
                dsDetail.setShort("saledno", lastsaledno);
                itemid = rand.getRandItemID(dsMaster.getTableName());
                dsDetail.setString("itemid", itemid);
                dsDetail.setBigDecimal("qty", rand.getRandValBD(3));
                dsDetail.setString("unit", item.findCache("itemid", itemid).getString("unit1"));
                BigDecimal harga = prc.findCache("itemid", itemid).getBigDecimal("price1");
                // intValue() truncates, so a catalogue price below 1 (such as 0.5) counts as zero
                // and gets a random price.
                if (harga.intValue() <= 0) {
                    double random = Math.random();
                    // The fallback list price is 100000 to 149999, because random * 50000 stays
                    // below 50000 and the int cast truncates.
                    temp = (int) (100000 + (random * (50000)));
                    dsDetail.setBigDecimal("listprice", BigDecimal.valueOf(temp));
                } else if (harga.intValue() > 0) {
                    dsDetail.setBigDecimal("listprice", harga);
                }
                dsDetail.setBigDecimal("baseprice", dsDetail.getBigDecimal("listprice"));
                dsDetail.setString("whid", rand.getRandWHID());
                dsDetail.setString("itemdesc", item.findCache("itemid", itemid).getString("itemdesc"));
                if (dsMaster.getBoolean("istaxed")) {
                    dsDetail.setString("taxid", "PPN");
                }
                dsDetail.setString("discexp", rand.getRandDisc(dsDetail.getBigDecimal("listprice")));
                // Dataset events are off, so each line's discount, base price, tax and subtotal
                // are computed here, in that order, before post.
                saled.setTaxed(istaxedLocal);
                saled.setTaxInc(taxIncLocal);
                saled.calcItemDisc();
                saled.calcItemBaseprice();
                saled.calcItemTax();
                saled.calcItemSubtotal();
                dsDetail.post();
            }
        } finally {
            // Totals and master data are recalculated before paidamtCalc, because it copies
            // "total". totalCalc runs again once events are back on.
            totalCalc();
            recalcMasterData();
            paidamtCalc(dsMaster);
            enableDataSetEvents(true);
            totalCalc();
        }

    }

    // Fills a generated sale from the given sales order.
    public void New_ImportGenerator(String sono) {
        bp = new BP();
        item = new Item();
        prc = new Prc();
        try {
            setBypass(true);
            enableDataSetEvents(false);
            calculate = false;

            BigDecimal listprice = null;

            SOTrans sotrans = new SOTrans();
            String itemid = null;

            DataSet dsMaster;
            dsMaster = getDataSetMaster();
            DataSet dsDetail = getDataSetDetail();
            DataSet dsSOSale = getDataSetDetail(1);
            DataSet soMaster = sotrans.getDataSetMaster();
            DataSet soDetail = sotrans.getDataSetDetail();

            MathContext mc = BLUtil.MC_FOUR;

            // untuk get data
            try {
                // If loading fails, the error is printed and the import continues with whatever
                // rows soDetail holds.
                sotrans.LoadID(sono);
            } catch (Exception ex) {
                Exceptions.printStackTrace(ex);
            }
            int count = soDetail.rowCount();
            setBypass(true);
            // The current detail row is restored in the finally block after all lines are added.
            int bookmark = dsDetail.getRow();
            enableDataSetEvents(false);
            // The order's events are also disabled while its rows are walked, and they are
            // re-enabled in the finally block.
            sotrans.enableDataSetEvents(false);
// MASTER
            try {
                calculate = false;
                dsMaster.setString("saleno", "AUTO");
                dsMaster.setBoolean("istaxed", soMaster.getBoolean("istaxed"));
                dsMaster.setBoolean("isimport", true);
                dsMaster.setBoolean("taxinc", false);
                dsMaster.setString("saletype", "S");
                dsMaster.setString("accfreight", "410007");
                dsMaster.setString("accsdisc", "410005");
                try {
                    dsMaster.setString("custid", soMaster.getString("custid"));
                } catch (Exception ex) {
                    Exceptions.printStackTrace(ex);
                }
                dsMaster.setString("perid", rand.getPerID());
                dsMaster.setDate("saledate", rand.getRandDate());
                dsMaster.setString("billto", soMaster.getString("billto"));
                dsMaster.setString("shipto", soMaster.getString("shipto"));
                dsMaster.setString("crtby", "sa");
                dsMaster.setString("updby", "sa");
                dsMaster.setTimestamp("crtdate", rand.getCrtDateTimestamp(dsMaster.getDate("saledate")));
                dsMaster.setTimestamp("upddate", rand.getCrtDateTimestamp(dsMaster.getDate("saledate")));
                // Only non-null order fields are copied, so the sale keeps its own values for the
                // rest.
                if(!soMaster.isNull("crcid")) {
                    dsMaster.setString("crcid", soMaster.getString("crcid"));
                }
                
                if(!soMaster.isNull("excrate")) {
                    dsMaster.setBigDecimal("excrate", soMaster.getBigDecimal("excrate"));    
                }

                if(!soMaster.isNull("fisrate")) {
                    dsMaster.setBigDecimal("fisrate", soMaster.getBigDecimal("fisrate"));                     
                }               
                
                if(!soMaster.isNull("termtype")) {
                    dsMaster.setString("termtype", soMaster.getString("termtype"));                       
                }
                
                if(!soMaster.isNull("duedays")) {
                    dsMaster.setShort("duedays", soMaster.getShort("duedays"));
                }
                // An empty discount expression is treated like null and not copied.
                if (!soMaster.isNull("discexp") && soMaster.getString("discexp").length() > 0) {
                    dsMaster.setString("discexp", soMaster.getString("discexp"));
                }                
                
                if(!soMaster.isNull("freight")) {
                    dsMaster.setBigDecimal("freight", soMaster.getBigDecimal("freight"));                      
                }              
                
                if(!soMaster.isNull("shipid")) {
                    dsMaster.setString("shipid", soMaster.getString("shipid"));                       
                }
                
                if(!soMaster.isNull("fobid")) {
                    dsMaster.setString("fobid", soMaster.getString("fobid"));                       
                }
                
                if(!soMaster.isNull("sonote")) {
                    dsMaster.setString("salenote", soMaster.getString("sonote"));                      
                }
                
                if(!soMaster.isNull("branchid")) {
                    dsMaster.setString("branchid", soMaster.getString("branchid"));                       
                }                
                
                try {
                    // Records the order-to-sale link in detail set 1 and remembers the order
                    // number in alCtrlDel.
                    DataRow datarow = new DataRow(dsSOSale);
                    datarow.setString("sono", sono);
                    datarow.setString("saleno", dsMaster.getString("saleno"));
                    dsSOSale.addRow(datarow);
                    alCtrlDel.add(sono);
                } catch (Exception ex) {
                    Exceptions.printStackTrace(ex);
                }
                // Imported line numbers continue after the last saledno already in the detail set.
                short localLastSaleDNo = getDetail(0).getShort_LastRow("saledno");
                boolean isEmpty = false;
// DETAIL
                for (int i = 0; i < count; i++) {
                    soDetail.goToRow(i);
                    try {
                        itemid = soDetail.getString("itemid");
                    } catch (Exception ex) {
                        Exceptions.printStackTrace(ex);
                    }
                    BigDecimal qtyDue;
                    // With split units, qty is converted to unit 1 and the delivered quantity is
                    // subtracted. For example, ordered 10 and delivered 4 gives 6 due. Without
                    // split units the full ordered qty is used and deliveries are ignored.
                    if (split_qty) {
                        BigDecimal qtyOrder = ItemList.getInstance().getQtyZToQty1(itemid, soDetail.getBigDecimal("qty"), soDetail.getString("unit"));
                        qtyDue = qtyOrder.subtract(soDetail.getBigDecimal("qtydelivered"));
                    } else {
                        BigDecimal qtyOrder = soDetail.getBigDecimal("qty");
                        qtyDue = qtyOrder;
                    }
                    String unit = soDetail.getString("unit");
                    listprice = soDetail.getBigDecimal("listprice");
                    // One order line can explode into several rows. Each becomes its own sale line
                    // carrying the same sono and sodno.
                    ItemExplode itemexp = tc.itemExplode(soDetail, "SALE", qtyDue, listprice, split_qty);
                    for (int j = 0; j < itemexp.getDataSet().getRowCount(); j++) {
                        itemexp.getDataSet().goToRow(j);
                        itemid = itemexp.getString("itemid");
                        try {
                            getDetail().New();
                        } catch (Exception ex) {
                            Exceptions.printStackTrace(ex);
                        }
                        dsDetail.setString("itemid", itemid);
                        dsDetail.setBigDecimal("qty", itemexp.getBigDecimal("qty"));
                        dsDetail.setString("unit", itemexp.getString("unit"));
                        dsDetail.setBigDecimal("listprice", itemexp.getBigDecimal("price"));
                        dsDetail.setBigDecimal("baseprice", itemexp.getBigDecimal("price"));
                        dsDetail.setString("saleno", dsMaster.getString("saleno"));
                        localLastSaleDNo++;
                        dsDetail.setShort("saledno", localLastSaleDNo);
                        dsDetail.setString("sono", sono);
                        dsDetail.setShort("sodno", soDetail.getShort("sodno"));
                        dsDetail.setString("itemdesc", soDetail.getString("itemdesc"));
                        dsDetail.setString("whid", soDetail.getString("whid"));
                        dsDetail.setBigDecimal("qtyx", soDetail.getBigDecimal("qtyx"));
                        if(!soDetail.isNull("pid")) {
                            dsDetail.setString("pid", soDetail.getString("pid"));
                        }
                        doAdditionalProcess(dsDetail, soDetail);
                        dsDetail.setString("discexp", soDetail.getString("discexp"));
                        if(!soDetail.isNull("TaxID")) {
                            dsDetail.setString("TaxID", soDetail.getString("TaxID"));
                        }
                        if(!soDetail.isNull("sodnote")) {
                            dsDetail.setString("salednote", soDetail.getString("sodnote"));
                        }
                        
                        if(!soDetail.isNull("deptid")) {
                            dsDetail.setString("deptid", soDetail.getString("deptid"));
                        } 
                        
                        if(!soDetail.isNull("prjid")) {
                            dsDetail.setString("prjid", soDetail.getString("prjid"));
                        }                         
                        
                        // Imported lines are always tax-exclusive, matching taxinc set to false on
                        // the master.
                        saled.setTaxed(dsMaster.getBoolean("istaxed"));
                        saled.setTaxInc(false);
                        saled.calcItemDisc();
                        saled.calcItemBaseprice();
                        saled.calcItemTax();
                        saled.calcItemSubtotal();
                        dsDetail.post();
                    }
                }
                calculate = false;
                if (dsMaster.getBoolean("taxinc")) {
                }
            } catch (Exception ex) {
                Exceptions.printStackTrace(ex);
            } finally {
                try {
                    totalCalc();
                    recalcMasterData();
                    replaceSRep = false;
                    paidamtCalc(dsMaster);
                    sotrans.enableDataSetEvents(true);
                    enableDataSetEvents(true);
                    totalCalc();
                    // Returns to the row that was current before the import.
                    dsDetail.goToRow(bookmark);
                    setBypass(false);
                } catch (Exception ex) {
                }
            }
        } catch (Exception ex) {
        }
    }    
    /**
     * Paid status "F" sets the paid amount to the total and the settle date to the sale date. Any
     * other status zeroes the paid amount and leaves settledate as it is. paystatus must not be
     * null.
     */
    public void paidamtCalc(DataSet dsMaster) throws Exception, Exception {
        if (dsMaster.getString("paystatus").equalsIgnoreCase("F")) {
            dsMaster.setBigDecimal("paidamt", dsMaster.getBigDecimal("total"));
            dsMaster.setDate("settledate", dsMaster.getDate("saledate"));
        } else {
            dsMaster.setBigDecimal("paidamt", BigDecimal.ZERO);
        }
    }
}
