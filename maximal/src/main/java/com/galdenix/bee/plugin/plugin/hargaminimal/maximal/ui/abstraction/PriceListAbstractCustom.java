/*
 * Builds and runs a price-list query: a subclass supplies baseSQL, callers add conditions to a
 * shared WHERE buffer, and Load assembles the final SQL and opens it. The usual order is
 * FilterReset, then any Filter methods, optionally a grouping, then Load. Conditions keep piling
 * up across loads until FilterReset replaces the buffer, and Load also runs each entry of the
 * filters list against that same buffer before building the SQL.
 */
package com.galdenix.bee.plugin.plugin.hargaminimal.maximal.ui.abstraction;

import com.galdenix.bee.bl.Reg;
import com.galdenix.bee.bl.abstraction.PriceListFilter;
import com.galdenix.bee.plugin.plugin.hargaminimal.maximal.bl.PriceListFilterCustom;
import com.galdenix.lib.BHelp;
import com.galdenix.lib.dx.BDM;
import com.galdenix.lib.dx.BQuery;
import com.galdenix.lib.dx.JBSQL;
import com.galdenix.lib.i18n.LocaleInstance;
import com.galdenix.lib.i18n.ResourceGetter;
import com.galdenix.lib.security.ItemBranchPrvChecker;
import com.borland.dx.dataset.Column;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

import org.openide.util.Lookup;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public abstract class PriceListAbstractCustom extends BQuery implements ResourceGetter {

    private static final Logger logger = LoggerFactory.getLogger(PriceListAbstractCustom.class);
    /**
     * Stays null until the first Load, so calling getQuery before then throws
     * NullPointerException.
     */
    private StringBuffer classSQL; //query String With Filter
    /**
     * Starts empty, so without FilterReset or a Filter call a Load adds no WHERE clause.
     */
    private StringBuffer filter = new StringBuffer(); //WHERE String
    private String groupby; //GROUP BY String
    private String orderby; //ORDER BY String
    /**
     * Must be non-null before Load, because new StringBuffer(null) throws NullPointerException.
     */
    protected String baseSQL; //Pure Base String
    /**
     * Read by getColumn but never assigned in this class, so it stays null until a subclass sets
     * it.
     */
    protected HashMap hm; //LookUp
    private final LocaleInstance l = LocaleInstance.getInstance();
    /**
     * Resolved from the default Lookup once, when the instance is created.
     */
    ItemBranchPrvChecker itemBPC = Lookup.getDefault().
            lookup(ItemBranchPrvChecker.class);
    /**
     * beforeLoad casts every entry to PriceListFilterCustom, so any other PriceListFilter type
     * fails there with ClassCastException.
     */
    private final List<PriceListFilter> filters = new ArrayList<PriceListFilter>();

    /**
     * Constructor for {@code PriceListAbstractCustom}
     */
    public PriceListAbstractCustom() {
        super(BDM.getDefault());
    }

    public void Load() {
        //Initialize Filter
        beforeLoad();
        //Initialize SQL
        classSQL = new StringBuffer(baseSQL);
        //Initialize Order By
        orderby = "prc.prclvlid, brandid, " + Reg.getInstance().getValueString("ITEM_ORDER") + ", prc.crcid";

        if (filter != null && filter.length() > 0) {
            JBSQL.setWHERE(classSQL, filter);
        }

        if (null != groupby && groupby.length() > 0) {
            JBSQL.setGROUPBY(classSQL, groupby);
        }

        // Always true, because orderby starts with fixed text.
        if (orderby.length() > 0) {
            JBSQL.setORDERBY(classSQL, orderby);
        }

        // The SQL is set before open so the dataset runs the newly built statement.
        setSQL(classSQL.toString());
        open();
    }

    public Column getColumn(String colname) {
        // Returns null for an unknown name.
        return (Column) hm.get(colname);
    }

    /**
     * Replaces any earlier grouping; whid goes through BHelp.QuoteSingle into the fUnitCost and
     * fQtyStockDesc subqueries, so the grouped expressions match the same whid as the selected
     * ones.
     */
    public void setGroupBy(String whid) {
        groupby = "prc.prclvlid , bd.brandname, i.itemid, i.itemdesc, i.unitdesc, m.modelname, i.grade, prc.crcid, "
                + "prclvl.prclvldesc, prc.price1, prc.disc1exp, prc.price2, prc.disc2exp, prc.price3, prc.disc3exp, tax.taxexp, "
                + "CAST(ROUND((SELECT * FROM fUnitCost(i.itemid," + BHelp.QuoteSingle(whid) + ",NULL,i.unit1))) AS NUMERIC(19,4)), "
                + "prc.lastavgcost, (SELECT * FROM fQtyStockDesc(i.itemid," + BHelp.QuoteSingle(whid)+ ")), fstocklocation(i.itemid), "
                + "prc.lastpurcprice, ROUND(flastpurccrcunit1(i.itemid, prc.crcid), 0), prc.usrid, i.conv2, i.conv3, prc.minprice, prc.maxprice ";
    }

    public void FilterReset() {
        // A new buffer discards every condition added by earlier Filter calls and list filters.
        filter = new StringBuffer();
        JBSQL.ANDFilter(filter, "i.issale=TRUE AND (i._xt!=true OR (i.itemid<>'0' AND i.itemid<>'-1'))");
        // With this second condition, item ids '0' and '-1' are left out whatever i._xt holds.
        JBSQL.ANDFilter(filter, "i.itemid<>'0' AND i.itemid<>'-1'");
    }

    public void FilterPrcLevel(String prclvlid) {
        JBSQL.ANDFilter(filter, "prc.prclvlid='" + escape(prclvlid) + "'");
    }

    public void FilterCrcID(String crcid) {
        JBSQL.ANDFilter(filter, "prc.crcid='" + escape(crcid) + "'");
    }

    public void FilterItemIDLike(String itemid) {
        // Wildcards on both sides and upper on both sides give a case-insensitive substring match;
        // ab becomes upper(i.itemid) like upper('%ab%').
        JBSQL.ANDFilter(filter, "upper(i.itemid) like upper('%" + escape(itemid) + "%')");
    }

    public void FilterItemDescLike(String itemdesc) {
        JBSQL.ANDFilter(filter, "upper(itemdesc) like upper('%" + escape(itemdesc) + "%')");
    }

    public void FilterItGrpID(String itgrpid) {
        JBSQL.ANDFilter(filter, "i.itgrpid IN (select * from fitgrplist('" + escape(itgrpid) + "') f)");
    }

    public void FilterItGrp2ID(String itgrp2id) {
        // No wildcards are added, so this matches the whole value unless the caller includes %
        // itself.
        JBSQL.ANDFilter(filter, "upper(i.itgrp2id) like upper('" + escape(itgrp2id) + "')");
    }

    public void FilterItGrp3ID(String itgrp3id) {
        JBSQL.ANDFilter(filter, "upper(i.itgrp3id) like upper('" + escape(itgrp3id) + "')");
    }

    public void FilterModel(String model) {
        JBSQL.ANDFilter(filter, "i.modelid='" + escape(model) + "'");
    }

    public void FilterMerk(String merk) {
        JBSQL.ANDFilter(filter, "i.brandid='" + escape(merk) + "'");
    }

    public void FilterActive(boolean b) {
        // The boolean is written as the quoted literal 'true' or 'false'.
        JBSQL.ANDFilter(filter, "i.active='" + b + "'");
    }

    public void FilterVendorIDLike(String id) {
        JBSQL.ANDFilter(filter,
                String.format("i.vendorid=%s", BHelp.QuoteSingle(id)));
    }

    public void FilterItem(String start, String end, boolean enable) {
        // start and end go into the SQL verbatim, so they must already be valid SQL expressions;
        // purchases with isdraft true are left out.
        if (enable) {
            JBSQL.ANDFilter(filter, "i.itemid IN "
                    + "(SELECT DISTINCT d.itemid FROM purcd d JOIN purc p ON d.purcno=p.purcno "
                    + "WHERE purcdate>=" + start + " AND purcdate<=" + end + " AND p.isdraft IS NOT TRUE)");
        }
    }

    public void FilterGradeLike(String grade) {
        JBSQL.ANDFilter(filter, "upper(grade) like upper('%" + escape(grade) + "%')");
    }

    public void FilterNotZero(String whid) {
        // Keeps only items whose fQtyStock result for this whid is above zero.
        JBSQL.ANDFilter(filter, "(SELECT * FROM fQtyStock(i.itemid,"
                + BHelp.QuoteSingle(whid) + "))>0");
    }

    public void FilterBelowHPP(String where) {
        // Adds the caller's raw condition unchanged; null or empty adds nothing.
        if ((where != null) && (where.length() > 0)) {
            JBSQL.ANDFilter(filter, where);
        }

    }

    public void FilterRangeDownHPP(BigDecimal range1) {
        // Null, zero or a negative value means no lower bound; 100 adds a condition that the
        // rounded fUnitCost is >= 100, using the WHSALE value read from Reg at call time.
        if ((range1 != null) && (range1.compareTo(BigDecimal.ZERO) > 0)) {
            JBSQL.ANDFilter(filter, "CAST(ROUND((SELECT * FROM fUnitCost(i.itemid,"
                    + BHelp.QuoteSingle(Reg.getInstance().getValueString("WHSALE")) + ",NULL,i.unit1))) AS NUMERIC(19,4)) >= " + range1 + "");
        }

    }

    public void FilterRangeUpHPP(BigDecimal range2) {
        // Same as the lower bound but with <=, so both can be set to form a range.
        if ((range2 != null) && (range2.compareTo(BigDecimal.ZERO) > 0)) {
            JBSQL.ANDFilter(filter, "CAST(ROUND((SELECT * FROM fUnitCost(i.itemid,"
                    + BHelp.QuoteSingle(Reg.getInstance().getValueString("WHSALE")) + ",NULL,i.unit1))) AS NUMERIC(19,4)) <= " + range2 + "");
        }

    }

    public void FilterRangeDownLastPurcPrice(BigDecimal range1) {
        // flastpurccrcunit1 is rounded to 0 decimals before it is compared; null, zero or a
        // negative value adds nothing.
        if ((range1 != null) && (range1.compareTo(BigDecimal.ZERO) > 0)) {
            JBSQL.ANDFilter(filter, "CAST(ROUND(flastpurccrcunit1(i.itemid, prc.crcid), 0) AS NUMERIC(19,4)) >= " + range1 + "");
        }

    }

    public void FilterRangeUpLastPurcPrice(BigDecimal range2) {
        if ((range2 != null) && (range2.compareTo(BigDecimal.ZERO) > 0)) {
            JBSQL.ANDFilter(filter, "CAST(ROUND(flastpurccrcunit1(i.itemid, prc.crcid), 0) AS NUMERIC(19,4)) <= " + range2 + "");
        }

    }

    public void FilterBranchPrv() {
        // Adds the item-id condition from the checker only when hasPrivillege returns true.
        if (itemBPC.hasPrivillege()) {
            JBSQL.ANDFilter(filter, itemBPC.getFilter("i.itemid"));
        }
    }

    public void FilterBarcodeLike(String barcode) {
        JBSQL.ANDFilter(filter, "upper(barcode) like upper('%" + escape(barcode) + "%')");
    }

    public void setVisibleColumn(String nmKolom, boolean b) throws Exception {
        // Visibility is passed as 1 or 0; exceptions from a lookup or setVisible are logged and
        // not rethrown, so columns handled before a failure keep their new state.
        int visible = 0;
        try {
            if (b) {
                visible = 1;
            }
            // indexOf must be above 0, so a name that starts with a comma is looked up whole;
            // split parts are not trimmed, so "a, b" looks up " b".
            if (nmKolom.indexOf(",") > 0) {
                String[] columns = nmKolom.split(",");
                for (String column : columns) {
                    dataset.getColumn(column).setVisible(visible);
                }
            } else {
                dataset.getColumn(nmKolom).setVisible(visible);
            }
        } catch (Exception e) {
            logger.error("Set Visible Error", e);
        }
    }

    public String getQuery() {
        return classSQL.toString();
    }

    public abstract String getStockname();

    public abstract ArrayList<String> getStockList();

    public abstract ArrayList<String> getFieldName();

    public abstract void setHashing(boolean dohash);

    public abstract String getFilterHPP(int index);

    public abstract void setMarginMode(int marginMode);

    @Override
    public String getResourcesUI(String key) {
        // Using the runtime class makes each subclass resolve messages against its own class.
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

    public void setGroupby(String groupby) {
        // Replaces the whole grouping; null or empty makes Load skip GROUP BY.
        this.groupby = groupby;
    }

    public String getGroupby() {
        return groupby;
    }

    private void beforeLoad() {
        // Runs before classSQL is built, so conditions added by list filters reach the WHERE
        // clause of this Load.
        for (Iterator<PriceListFilter> it = filters.iterator(); it.hasNext();) {
            PriceListFilterCustom listFilter = (PriceListFilterCustom) it.next();
            listFilter.doFilter(this, filter);
        }
    }

    // Doubles single quotes so a value can sit inside a quoted SQL literal; null stays null
    private static String escape(String value) {
        return value == null ? null : value.replace("'", "''");
    }
}
