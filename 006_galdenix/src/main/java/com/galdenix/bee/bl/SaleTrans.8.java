package com.galdenix.bee.bl;

import com.galdenix.bee.bl.constants.RegConstants;
import com.galdenix.bee.bl.procedure.fBnsTotal;
import com.galdenix.bee.bl.util.memorized.MemorizedObject;
import com.galdenix.bee.bl.util.memorized.MemorizedSubject;
import com.galdenix.bee.bl.util.recurring.RecurringObject;
import com.galdenix.lib.BHelp;
import com.galdenix.lib.BUtil;
import com.galdenix.lib.dx.BDM;
import com.galdenix.lib.dx.BTrans;
import com.galdenix.lib.dx.JBSQL;
import com.galdenix.lib.dx.provider.BTableProvider;
import com.borland.dx.dataset.DataSet;
import com.borland.dx.sql.dataset.QueryDataSet;
import com.borland.dx.sql.dataset.QueryDescriptor;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.sql.Date;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * DAOB untuk transaksi penjualan
 */
public class SaleTrans extends BTrans implements SaveSetter,
        CurrencyRateGetter, CrcChangeAdapter, MemorizedObject,
        MemorizedSubject, RecurringObject, RegConstants {

    protected static Logger logger = LoggerFactory.getLogger(SaleTrans.class);
    protected SaleD saled = (SaleD) BTableProvider.createTable(SaleD.class);
    private final Rekap rekap = (Rekap) BTableProvider.createTable(Rekap.class);
    /**
     * When false, bonus calculation is skipped.
     */
    protected boolean calculate = true;
    /**
     * Warehouse for generated bonus rows. Null or empty means the WHSALE register value is used.
     */
    protected String whbns;
    /**
     * Filled by calcBnsItGrp as bnsno to match count, and by sumItGrpID as item group id to row
     * count. It is cleared at the start of each.
     */
    protected Map<String, BigDecimal> mapItemGroupBonus = new HashMap();
    /**
     * bnsno to match count, refilled by each calcBnsBrand call.
     */
    protected Map<String, BigDecimal> mapBrandBonus = new HashMap();
    /**
     * Shared by the item-group and brand queries.
     */
    protected QueryDataSet qds_bns_itgrp = new QueryDataSet();
    /**
     * True only while CalcBnsAll is running.
     */
    private boolean isBypass_SaleBnsAdapter = false;

    /**
     * Menghitung Bonus
     *
     */
    public void CalcBns() {
        if (!calculate || !Reg.getInstance().getValueBoolean("BONUS_USE")) {
            return;
        }
        DataSet dsMaster = getDataSetMaster();
        DataSet dsDetail = getDataSetDetail();
        DataSet dsBonus = getDataSetDetail(3);

        int rowCount = dsBonus.getRowCount();
        for (int i = 0; i < rowCount; i++) {
            dsBonus.goToRow(i);
            if (!dsBonus.getBoolean("manual")) {
                dsBonus.deleteRow();
                // deleteRow moves the following rows up by one, so the index and the bound are
                // both stepped back to revisit the same position. Rows marked manual are kept, and
                // all others are rebuilt below.
                i = i - 1;
                rowCount = rowCount - 1;
            }
        }
        int bookmark = dsDetail.getRow();
        // Events are off while the cursor moves over the detail rows. The finally block turns them
        // back on and returns to the saved row, even if the calculation fails.
        dsDetail.enableDataSetEvents(false);
        int count = dsDetail.getRowCount();

        try {
            ArrayList<String> ArrBonus = new ArrayList<String>();
            ArrayList<BigDecimal> ArrQty = new ArrayList<BigDecimal>();
            ArrayList<String> ArrRemove = new ArrayList<String>();
            BnsT bnst = (BnsT) BTableProvider.createTable(BnsT.class);
            Bns bns = (Bns) BTableProvider.createTable(Bns.class);
            String bpgrpid = BPList.getInstance().getBPGrpID(dsMaster.getString("custid"));
            StringBuffer filter = new StringBuffer();
            // The sale date is compared as text in its yyyy-mm-dd form against the scheme's start
            // and end dates, both inclusive.
            JBSQL.ANDFilter(filter, "startdate<='" + getMaster().getDate("saledate") + "'");
            JBSQL.ANDFilter(filter, "enddate>='" + getMaster().getDate("saledate") + "'");
            JBSQL.ANDFilter(filter, "active=true");
            JBSQL.ANDFilter(filter, String.format("(tbptype='ALL' OR (custid=%s AND tbptype='BPID') OR "
                    + "(fbpgrpin(%s, %s) AND tbptype='BPGRP' AND bpgrpid=%s))",
                    BHelp.QuoteSingle(dsMaster.getString("custid")),
                    BHelp.QuoteSingle(dsMaster.getString("custid")),
                    BHelp.QuoteSingle(bpgrpid),
                    BHelp.QuoteSingle(bpgrpid)));
            JBSQL.ANDFilter(filter, "titemtype='ITEM'");
            bns.Load(filter.toString());

            filter = new StringBuffer();
            for (int i = 0; i < bns.getDataSet().getRowCount(); i++) {
                bns.getDataSet().goToRow(i);
                if (filter.length() == 0) {
                    // This builds "bnsno='a' OR bnsno='b' ..." from every header loaded above, so
                    // that bnst holds only their rows.
                    filter.append(String.format("bnsno=%s",
                            BHelp.QuoteSingle(bns.getString("bnsno"))));
                } else {
                    filter.append(String.format(" OR bnsno=%s",
                            BHelp.QuoteSingle(bns.getString("bnsno"))));
                }
            }
            // When no scheme header matched, the filter is still empty. Loading bnst and calling
            // ItemBonus are both skipped, and the selection loop below does nothing.
            if (filter.length() > 0) {
                bnst.Load(filter.toString());
            }

            for (int i = 0; i < count; i++) {
                dsDetail.goToRow(i);
                // Quantities are converted to the item's base unit before they are matched against
                // scheme rules.
                BigDecimal qty1sale = ItemList.getInstance()
                        .getQtyZToQty1(dsDetail.getString("itemid"),
                                dsDetail.getBigDecimal("qty"),
                                dsDetail.getString("unit"));
                if (filter.length() > 0) {
                    bnst.ItemBonus(dsDetail.getString("itemid"), qty1sale);
                }
            }

            //check bonus subtotal
            String bnsno = fBnsTotal.getInstance().getBnsNo(dsMaster.getDate("saledate"), dsMaster.getString("custid"),
                    dsMaster.getBigDecimal("subtotal"));
            // The subtotal scheme is imported before the per-item schemes, so its rows come first
            // in the bonus dataset.
            if (bnsno != null) {
                ImportBns(bnsno, fBnsTotal.getInstance().getMulti());
            }

            if (filter.length() > 0) {
                for (int i = 0; i < bnst.getDataSet().getRowCount(); i++) {
                    bnst.getDataSet().goToRow(i);
                    if (bnst.getBigDecimal("qtydummy").compareTo(BigDecimal.ZERO) > 0) {
                        // Selection rule per bnsno: a scheme is kept only if every one of its rows
                        // has qtydummy above zero, and its quantity is the smallest qtydummy among
                        // those rows. For example, rows of 3 and 2 give 2, but a later row of 0
                        // moves the bnsno into ArrRemove, and it is never added back.
                        final boolean nil = ArrBonus.contains(bnst.getString("bnsno"));
                        final boolean nil2 = ArrRemove.contains(bnst.getString("bnsno"));
                        if (!nil && !nil2) {
                            ArrBonus.add(bnst.getString("bnsno"));
                            ArrQty.add(bnst.getBigDecimal("qtydummy"));
                        } else if (nil && !nil2) {
                            int indek = ArrBonus.indexOf(bnst.getString("bnsno"));
                            if (bnst.getBigDecimal("qtydummy").compareTo(ArrQty.get(indek)) < 0) {
                                ArrQty.set(indek, bnst.getBigDecimal("qtydummy"));
                            }
                        }
                    } else {
                        ArrBonus.remove(bnst.getString("bnsno"));
                        ArrRemove.add(bnst.getString("bnsno"));
                    }
                }
            }
            for (int i = 0; i < ArrBonus.size(); i++) {
                if (ArrBonus.get(i) != null && ArrBonus.get(i).length() > 0) {
                    ImportBns(ArrBonus.get(i), ArrQty.get(i));
                }
            }
            setSaleBnsSaleNo();
        } catch (Exception e) {
            logger.error("Failed Calculating Bonus", e);
        } finally {
            dsDetail.enableDataSetEvents(true);
            dsDetail.goToRow(bookmark);
        }
    }

    /**
     * Consolidates the detail rows into rekap and computes bonuses from that, then returns the
     * detail cursor to where it was. Nothing is done when there are no detail rows.
     */
    private void calcBonus() {
        if (getDataSetDetail().getRowCount() > 0) {
            int bookmark = getDataSetDetail().getRow();
            rekap.RekapDetail(getDataSetDetail());
            CalcBnsAll(rekap.getDataSet());
            getDataSetDetail().goToRow(bookmark);
        }
    }

    /**
     * Runs item, item-group and brand schemes in that order. calcBnsItem first clears non-manual
     * bonus rows, so the group and brand results are appended after it. The adapter bypass flag
     * and disabled bonus events are always restored, even on failure.
     */
    public void CalcBnsAll(DataSet rekap) {
        if (!calculate || !Reg.getInstance().getValueBoolean("BONUS_USE")) {
            return;
        }
        isBypass_SaleBnsAdapter = true;
        getDataSetDetail(3).enableDataSetEvents(false);
        try {
            calcBnsItem(rekap);
            calcBnsItGrp(rekap);
            calcBnsBrand(rekap);
        } finally {
            getDataSetDetail(3).enableDataSetEvents(true);
            isBypass_SaleBnsAdapter = false;
        }

    }

    /**
     * Same rule as CalcBns, but it reads item quantities from the consolidated rekap rows instead
     * of the raw detail rows.
     */
    public void calcBnsItem(DataSet rekap) {
        DataSet dsMaster = getDataSetMaster();
        DataSet dsBonus = getDataSetDetail(3);

        // delete row terakhir dataset bonus
        if (dsBonus.getRowCount() > 0) {
            // A trailing bonus row with no itemid is dropped before the rebuild.
            dsBonus.last();
            if (dsBonus.getRowCount() > 0) {
                dsBonus.last();
                if (dsBonus.isNull("itemid")
                        || dsBonus.getString("itemid").length() == 0) {
                    dsBonus.deleteRow();
                }
            }
        }

        int rowCount = dsBonus.getRowCount();
        for (int i = 0; i < rowCount; i++) {
            dsBonus.goToRow(i);
            if (!dsBonus.getBoolean("manual")) {
                dsBonus.deleteRow();
                i = i - 1;
                rowCount = rowCount - 1;
            }
        }

        int bookmark = rekap.getRow();
        rekap.enableDataSetEvents(false);
        int count = rekap.getRowCount();

        try {
            ArrayList<String> ArrBonus = new ArrayList<String>();
            ArrayList<BigDecimal> ArrQty = new ArrayList<BigDecimal>();
            ArrayList<String> ArrRemove = new ArrayList<String>();
            BnsT bnst = (BnsT) BTableProvider.createTable(BnsT.class);
            Bns bns = (Bns) BTableProvider.createTable(Bns.class);
            String bpgrpid = BPList.getInstance().getBPGrpID(dsMaster.getString("custid"));
            StringBuffer filter = new StringBuffer();
            JBSQL.ANDFilter(filter, "startdate<='" + getMaster().getDate("saledate") + "'");
            JBSQL.ANDFilter(filter, "enddate>='" + getMaster().getDate("saledate") + "'");
            JBSQL.ANDFilter(filter, "active=true");
            JBSQL.ANDFilter(filter, String.format("(tbptype='ALL' OR (custid=%s AND tbptype='BPID') OR "
                    + "(fbpgrpin(%s, %s) AND tbptype='BPGRP' AND bpgrpid=%s))",
                    BHelp.QuoteSingle(dsMaster.getString("custid")),
                    BHelp.QuoteSingle(dsMaster.getString("custid")),
                    BHelp.QuoteSingle(bpgrpid),
                    BHelp.QuoteSingle(bpgrpid)));
            JBSQL.ANDFilter(filter, "titemtype='ITEM'");
            bns.Load(filter.toString());

            filter = new StringBuffer();
            for (int i = 0; i < bns.getDataSet().getRowCount(); i++) {
                bns.getDataSet().goToRow(i);
                if (filter.length() == 0) {
                    filter.append(String.format("bnsno=%s",
                            BHelp.QuoteSingle(bns.getString("bnsno"))));
                } else {
                    filter.append(String.format(" OR bnsno=%s",
                            BHelp.QuoteSingle(bns.getString("bnsno"))));
                }
            }
            if (filter.length() > 0) {
                bnst.Load(filter.toString());
            }

            for (int i = 0; i < count; i++) {
                rekap.goToRow(i);
                BigDecimal qty1sale = ItemList.getInstance()
                        .getQtyZToQty1(rekap.getString("itemid"),
                                rekap.getBigDecimal("qty"),
                                rekap.getString("unit"));
                if (filter.length() > 0) {
                    bnst.ItemBonus(rekap.getString("itemid"), qty1sale);
                }
            }

            //check bonus subtotal
            String bnsno = fBnsTotal.getInstance().getBnsNo(dsMaster.getDate("saledate"), dsMaster.getString("custid"),
                    dsMaster.getBigDecimal("subtotal"));
            if (bnsno != null) {
                ImportBns(bnsno, fBnsTotal.getInstance().getMulti());
            }

            if (filter.length() > 0) {
                for (int i = 0; i < bnst.getDataSet().getRowCount(); i++) {
                    bnst.getDataSet().goToRow(i);
                    if (bnst.getBigDecimal("qtydummy").compareTo(BigDecimal.ZERO) > 0) {
                        final boolean nil = ArrBonus.contains(bnst.getString("bnsno"));
                        final boolean nil2 = ArrRemove.contains(bnst.getString("bnsno"));
                        if (!nil && !nil2) {
                            ArrBonus.add(bnst.getString("bnsno"));
                            ArrQty.add(bnst.getBigDecimal("qtydummy"));
                        } else if (nil && !nil2) {
                            int indek = ArrBonus.indexOf(bnst.getString("bnsno"));
                            if (bnst.getBigDecimal("qtydummy").compareTo(ArrQty.get(indek)) < 0) {
                                ArrQty.set(indek, bnst.getBigDecimal("qtydummy"));
                            }
                        }
                    } else {
                        ArrBonus.remove(bnst.getString("bnsno"));
                        ArrRemove.add(bnst.getString("bnsno"));
                    }
                }
            }
            for (int i = 0; i < ArrBonus.size(); i++) {
                if (ArrBonus.get(i) != null && ArrBonus.get(i).length() > 0) {
                    ImportBns(ArrBonus.get(i), ArrQty.get(i));
                }
            }
            setSaleBnsSaleNo();
        } catch (Exception e) {
            logger.error("Failed Calculating Bonus", e);
        } finally {
            rekap.enableDataSetEvents(true);
            rekap.goToRow(bookmark);
        }
    }

    /**
     * Asks fbnsitgrp for the schemes matching the sale date, the customer and the listed items,
     * then imports each matched scheme once with its match count.
     */
    public void calcBnsItGrp(DataSet rekap) {
        DataSet dsMaster = getDataSetMaster();
        int bookmark = rekap.getRow();
        rekap.enableDataSetEvents(false);
        int count = rekap.getRowCount();
        try {
            if (count > 0) {
                StringBuilder sql = new StringBuilder();
                String custid = dsMaster.getString("custid");
                Date saledate = dsMaster.getDate("saledate");
                StringBuffer itemid_coma = new StringBuffer();
                for (int i = 0; i < count; i++) {
                    rekap.goToRow(i);
                    String itemid = rekap.getString("itemid");
                    BUtil.addComma(itemid_coma, BHelp.QuoteSingle(itemid));
                }
                // The call is built as fbnsitgrp('date','custid',ARRAY['item1','item2',...]).
                sql.append("SELECT * FROM fbnsitgrp ('").append(saledate).append("'").append(",")
                        .append(BHelp.QuoteSingle(custid)).append("").append(",ARRAY[").append(itemid_coma)
                        .append("])");
                // The same query dataset is shared with calcBnsBrand, so it is closed before a new
                // query is set.
                if (qds_bns_itgrp.isOpen()) {
                    qds_bns_itgrp.close();
                }
                qds_bns_itgrp.setQuery(
                        new QueryDescriptor(BDM.getDefault().getDatabase(),
                                sql.toString()));
                qds_bns_itgrp.open();
                mapItemGroupBonus.clear();
                for (int i = 0; i < qds_bns_itgrp.getRowCount(); i++) {
                    qds_bns_itgrp.goToRow(i);
                    String bnsno = qds_bns_itgrp.getString("bnsno");
                    // Each row returned for a bnsno adds one, and that count becomes the
                    // multiplier passed to ImportBns. For example, three rows for the same bnsno
                    // lead to ImportBns(bnsno, 3, "ITGRP").
                    if (mapItemGroupBonus.containsKey(bnsno)) {
                        mapItemGroupBonus.put(bnsno,
                                new BigDecimal(mapItemGroupBonus.get(bnsno).toString()).add(
                                        BigDecimal.ONE));
                    } else {
                        mapItemGroupBonus.put(bnsno, BigDecimal.ONE);
                    }
                }
                // When no scheme matches, this returns before setSaleBnsSaleNo. The finally block
                // still re-enables events and restores the row.
                if (mapItemGroupBonus == null || mapItemGroupBonus.isEmpty()) {
                    return;
                }
                Iterator iter = mapItemGroupBonus.entrySet().iterator();
                while (iter.hasNext()) {
                    Map.Entry entry = (Map.Entry) iter.next();
                    String bnsno = (String) entry.getKey();
                    BigDecimal qty = (BigDecimal) entry.getValue();
                    if (null != bnsno && qty.compareTo(BigDecimal.ZERO) > 0) {
                        ImportBns(bnsno, qty, "ITGRP");
                    }

                }
                setSaleBnsSaleNo();
            }

        } catch (Exception e) {
            logger.error("Failed Calculating Bonus", e);
        } finally {
            rekap.enableDataSetEvents(true);
            rekap.goToRow(bookmark);
        }
    }

    /**
     * Same flow as calcBnsItGrp, using fbnsbrand, with the rows tagged "BRAND".
     */
    public void calcBnsBrand(DataSet rekap) {
        DataSet dsMaster = getDataSetMaster();
        int bookmark = rekap.getRow();
        rekap.enableDataSetEvents(false);
        int count = rekap.getRowCount();
        try {
            if (count > 0) {
                StringBuilder sql = new StringBuilder();
                String custid = dsMaster.getString("custid");
                Date saledate = dsMaster.getDate("saledate");
                StringBuffer itemid_coma = new StringBuffer();
                for (int i = 0; i < count; i++) {
                    rekap.goToRow(i);
                    String itemid = rekap.getString("itemid");
                    BUtil.addComma(itemid_coma, BHelp.QuoteSingle(itemid));
                }
                sql.append("SELECT * FROM fbnsbrand ('").append(saledate).append("'").append(",")
                        .append(BHelp.QuoteSingle(custid)).append("").append(",ARRAY[").append(itemid_coma)
                        .append("])");
                if (qds_bns_itgrp.isOpen()) {
                    qds_bns_itgrp.close();
                }
                qds_bns_itgrp.setQuery(
                        new QueryDescriptor(BDM.getDefault().getDatabase(),
                                sql.toString()));
                qds_bns_itgrp.open();
                mapBrandBonus.clear();
                for (int i = 0; i < qds_bns_itgrp.getRowCount(); i++) {
                    qds_bns_itgrp.goToRow(i);
                    String bnsno = qds_bns_itgrp.getString("bnsno");
                    if (mapBrandBonus.containsKey(bnsno)) {
                        mapBrandBonus.put(bnsno,
                                new BigDecimal(mapBrandBonus.get(bnsno).toString()).add(
                                        BigDecimal.ONE));
                    } else {
                        mapBrandBonus.put(bnsno, BigDecimal.ONE);
                    }
                }
                if (mapBrandBonus == null || mapBrandBonus.isEmpty()) {
                    return;
                }
                Iterator iter = mapBrandBonus.entrySet().iterator();
                while (iter.hasNext()) {
                    Map.Entry entry = (Map.Entry) iter.next();
                    String bnsno = (String) entry.getKey();
                    BigDecimal qty = (BigDecimal) entry.getValue();
                    if (null != bnsno && qty.compareTo(BigDecimal.ZERO) > 0) {
                        ImportBns(bnsno, qty, "BRAND");
                    }

                }
                setSaleBnsSaleNo();
            }
        } catch (Exception e) {
            logger.error("Failed Calculating Bonus", e);
        } finally {
            rekap.enableDataSetEvents(true);
            rekap.goToRow(bookmark);
        }
    }

    /**
     * Appends one non-manual bonus row per detail row of scheme bnsno, then recalculates item tax
     * and totals.
     */
    public void ImportBns(String bnsno, BigDecimal multi, String tipe) {
        BnsTrans bnstrans = new BnsTrans();
        DataSet dsMaster = getDataSetMaster();
        DataSet dsBonus = getDataSetDetail(3);
        DataSet bnsMaster = bnstrans.getDataSetMaster();
        DataSet bnsDetail = bnstrans.getDataSetDetail();
        try {
            // A failed load is only logged, and the method goes on with whatever the bonus
            // datasets hold.
            bnstrans.LoadID(bnsno);
        } catch (Exception ex) {
            logger.error("", ex);
        }
        boolean ismulti = bnsMaster.getBoolean("ismulti");
        // While this is false, CalcBns and CalcBnsAll return at their first check, so adding bonus
        // rows here cannot start another bonus pass. It is set back to true only after the loop,
        // because a failure inside the loop leaves it false.
        calculate = false;
        int count = bnsDetail.getRowCount();
        for (int i = 0; i < count; i++) {
            bnsDetail.goToRow(i);
            getDetail(3).New();
            dsBonus.setString("saleno", dsMaster.getString("saleno"));
            // Numbering follows the new row's position, 1-based, so it is correct only while rows
            // are appended at the end.
            dsBonus.setShort("salebnsno", (short) (dsBonus.getRow() + 1));
            dsBonus.setString("bnsno", bnsno);
            dsBonus.setString("itemid", bnsDetail.getString("itemid"));
            // A non-empty whbns overrides the WHSALE register value.
            dsBonus.setString("whid",
                    whbns != null && whbns.length() > 0 ? whbns : Reg.getInstance().getValueString("WHSALE"));
            if (ismulti) {
                // The multiplier is floored before use and the product is then cut to a whole
                // number. For example, qty 2 × multi 3.7 gives 2 × 3 = 6, and qty 1.5 × multi 3
                // gives 4.5, stored as 4. Non-multi schemes ignore multi.
                dsBonus.setBigDecimal("qty", new BigDecimal(bnsDetail.getBigDecimal("qty").multiply(
                        multi.setScale(0, RoundingMode.DOWN)).intValue()));
            } else {
                dsBonus.setBigDecimal("qty", bnsDetail.getBigDecimal("qty"));
            }
            dsBonus.setString("unit", bnsDetail.getString("unit"));
            dsBonus.setBoolean("manual", false);
        }
        calculate = true;
        saled.calcItemTax();
        totalCalc();
    }

    public void ImportBns(String bnsno, BigDecimal multi) {
        ImportBns(bnsno, multi, null);
    }

    /**
     * Returns the distinct item group ids as a quoted, comma-separated list in order of first
     * appearance. It also refills mapItemGroupBonus, keyed by item group id, with the number of
     * rekap rows in each group.
     */
    private String sumItGrpID(DataSet rekap) {
        ArrayList<String> itGrpIDArr = new ArrayList();
        StringBuffer result = new StringBuffer();
        rekap.getRow();
        rekap.enableDataSetEvents(false);
        int count = rekap.getRowCount();
        mapItemGroupBonus.clear();
        for (int i = 0; i < count; i++) {
            rekap.goToRow(i);
            String itGrpID = ItemList.getInstance().getStringValue(rekap.getString("itemid"), "itgrpid");
            if (!itGrpID.isEmpty()) {
                if (!itGrpIDArr.contains(itGrpID)) {
                    itGrpIDArr.add(itGrpID);
                }
                if (mapItemGroupBonus.containsKey(itGrpID)) {
                    System.out.println("Contains + " + mapItemGroupBonus.get(itGrpID));
                    mapItemGroupBonus.put(itGrpID,
                            new BigDecimal(mapItemGroupBonus.get(itGrpID).toString()).add(
                                    BigDecimal.ONE));
                } else {
                    mapItemGroupBonus.put(itGrpID, BigDecimal.ONE);
                    System.out.println(mapItemGroupBonus.get(itGrpID));
                }
            }
        }
        for (int i = 0; i < itGrpIDArr.size(); i++) {
            BUtil.addComma(result, BHelp.QuoteSingle(itGrpIDArr.get(i)));
        }
        return result.toString();
    }

}
