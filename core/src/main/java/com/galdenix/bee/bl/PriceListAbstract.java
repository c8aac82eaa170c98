/*
 * Turns a series of filter calls into one SQL query over a subclass's base SQL, then reopens the
 * data set with it. Filter methods append AND conditions to a shared buffer, and those with ?
 * marks also append their values to params in the same order, so values pair with marks from left
 * to right. Load adds the active-item condition and the registered PriceListFilter objects, then
 * wraps the buffer into WHERE, GROUP BY and ORDER BY. It binds params as p0, p1 and so on and
 * reopens the data set. Load adds to the same buffer it reads, so calling FilterReset before each
 * new set of filters keeps conditions and params from carrying over.
 */
package com.galdenix.bee.bl;

import com.galdenix.bee.bl.abstraction.PriceListFilter;
import com.galdenix.bee.dl.DM;
import com.galdenix.lib.BHelp;
import com.galdenix.lib.dx.BQuery;
import com.galdenix.lib.dx.JBSQL;
import com.galdenix.lib.i18n.LocaleInstance;
import com.galdenix.lib.i18n.ResourceGetter;
import com.borland.dx.dataset.Column;
import com.borland.dx.dataset.ParameterRow;
import com.borland.dx.dataset.Variant;
import com.borland.dx.sql.dataset.QueryDescriptor;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public abstract class PriceListAbstract extends BQuery implements ResourceGetter{

    /**
     * Rebuilt from basesql on each Load and null until then, so getQuery needs a prior Load.
     */
    StringBuffer sql;
    StringBuffer filter = new StringBuffer();
    /**
     * Recomputed on each Load from the ITEM_ORDER registry value, so it always begins with brandid
     * and ends with prc.crcid.
     */
    String orderby;
    /**
     * Only setGroupBy sets it, and FilterReset clears it.
     */
    String groupby;
    /**
     * Maps column names to Column objects; subclasses fill it and getColumn reads it.
     */
    HashMap hm;
    // values of the ? marks in filter, in order
    private final List<Object> params = new ArrayList<Object>();
    private final List<PriceListFilter> filters = new ArrayList<PriceListFilter>();
    LocaleInstance l = LocaleInstance.getInstance();

    public PriceListAbstract() {
        super(DM.getDM());
    }

    // doubles single quotes so a value cannot end the SQL string literal
    private static String escape(String value){
        return value == null ? null : value.replace("'", "''");
    }

    public void Load(){
        sql = new StringBuffer(basesql);
        orderby = "brandid, "+Reg.getInstance().getValueString("ITEM_ORDER")+", prc.crcid";
        JBSQL.ANDFilter(filter,"i.active='t'");
        // Filters run in registration order and receive this object, so they can call the Filter
        // methods and add params after the ones already set.
        for (PriceListFilter f : filters)
            f.doFilter(this, filter);
        if(filter!=null && filter.length() > 0)
            JBSQL.setWHERE(sql, filter);
        if(groupby!=null && groupby.length()>0)
            JBSQL.setGROUPBY(sql, groupby);
        if(orderby.length()>0)
            JBSQL.setORDERBY(sql, orderby);

        setSQL(sql.toString());
        ParameterRow row = new ParameterRow();
        // Each value becomes a parameter named by its position; BigDecimal values bind as numbers
        // and any other value is cast to String. For example, FilterNotZero("W1") followed by
        // FilterRangeDownHPP(500) gives p0 = "W1", p1 = the WHSALE value and p2 = 500.
        for (int i = 0; i < params.size(); i++) {
            if (params.get(i) instanceof BigDecimal) {
                row.addColumn("p" + i, Variant.BIGDECIMAL);
                row.setBigDecimal("p" + i, (BigDecimal) params.get(i));
            } else {
                row.addColumn("p" + i, Variant.STRING);
                row.setString("p" + i, (String) params.get(i));
            }
        }
        // The data set is closed before its query is replaced, then opened again to run the new
        // query.
        if (dataset.isOpen())
            dataset.close();
        dataset.setQuery(new QueryDescriptor(bdm.getDatabase(), sql.toString(), row, true, getLoadOption()));
        dataset.open();
     }

    /**
     * Registers a filter that adds its conditions on every Load; a filter registered twice runs
     * once.
     */
    public void addFilter(PriceListFilter f){
        // contains relies on equals, so whether a filter counts as already registered depends on
        // the filter's equals.
        if (!filters.contains(f))
            filters.add(f);
    }

    /**
     * Groups by every column of the price list screen's base SQL; whid must be the warehouse that
     * base SQL takes cost and stock from, as the expressions have to match.
     */
    public void setGroupBy(String whid){
        groupby = "prc.prclvlid, bd.brandname, i.itemid, i.itemdesc, i.unitdesc, it.itgrpname, m.modelname, i.grade, prc.crcid, "
                + "prclvl.prclvldesc, prc.price1, prc.disc1exp, prc.price2, prc.disc2exp, prc.price3, prc.disc3exp, tax.taxexp, "
                + "prc.lastavgcost, fstocklocation(i.itemid), prc.lastpurcprice, ROUND(flastpurccrcunit1(i.itemid, prc.crcid), 0), "
                + "prc.usrid, i.conv2, i.conv3, (SELECT * FROM fQtyStockDesc(i.itemid," + BHelp.QuoteSingle(whid) + "))";
    }

     /**
      * Returns null when the name is unknown or hm was never filled.
      */
     public Column getColumn(String colname){
        return (Column)hm.get(colname);
     }

    public void FilterReset(){
        // The buffer and params are reset together, because the ? marks and their values must stay
        // paired.
        filter = new StringBuffer();
        params.clear();
        groupby = null;
        JBSQL.ANDFilter(filter, "i.issale=TRUE AND (i._xt!=true OR (i.itemid<>'0' AND i.itemid<>'-1'))");
        // exclude the placeholder items '0' and '-1'
        JBSQL.ANDFilter(filter, "i.itemid<>'0' AND i.itemid<>'-1'");
    }

    public void FilterPrcLevel(String prclvlid){
        // Values go into the SQL as literals with their quotes doubled; % and _ in a value still
        // act as wildcards in the LIKE filters.
        JBSQL.ANDFilter(filter,"prc.prclvlid='"+escape(prclvlid)+"'");
    }

    public void FilterCrcID(String crcid){
        JBSQL.ANDFilter(filter,"prc.crcid='"+escape(crcid)+"'");
    }

    public void FilterItemIDLike(String itemid){
        // This is a case-insensitive substring match, so "ab" matches "XABY".
        JBSQL.ANDFilter(filter,"upper(i.itemid) like upper('%"+escape(itemid)+"%')");
    }

    public void FilterItemDescLike(String itemdesc){
        JBSQL.ANDFilter(filter,"upper(itemdesc) like upper('%"+escape(itemdesc)+"%')");
    }

    public void FilterItGrpID(String itgrpid){
        JBSQL.ANDFilter(filter,"i.itgrpid IN (select * from fitgrplist('"+escape(itgrpid)+"') f)");
    }

    public void FilterItGrp2ID(String itgrp2id){
        // No % is added, so this matches the whole code unless the value carries its own
        // wildcards.
        JBSQL.ANDFilter(filter,"upper(i.itgrp2id) like upper('"+escape(itgrp2id) + "')");
    }

    public void FilterItGrp3ID(String itgrp3id){
        JBSQL.ANDFilter(filter,"upper(i.itgrp3id) like upper('"+escape(itgrp3id) + "')");
    }

    public void FilterModel(String model){
        JBSQL.ANDFilter(filter,"i.modelid='"+escape(model)+"'");
    }

    public void FilterMerk(String merk){
        JBSQL.ANDFilter(filter,"i.brandid='"+escape(merk)+"'");
    }

    public void FilterActive(boolean active){
        // The boolean is written into the SQL as 'true' or 'false'.
        JBSQL.ANDFilter(filter,"i.active='"+active+"'");
    }

    public void FilterGradeLike(String grade){
        JBSQL.ANDFilter(filter,"upper(grade) like upper('%"+escape(grade)+"%')");
    }

    public void FilterNotZero(){
        JBSQL.ANDFilter(filter,"(SELECT * from fQtyStock(i.itemid))>0");
    }

    /**
     * Keeps items with stock above zero in warehouse whid.
     */
    public void FilterNotZero(String whid){
        JBSQL.ANDFilter(filter,"(SELECT * FROM fQtyStock(i.itemid,?))>0");
        params.add(whid);
    }

    public void FilterBarcodeLike(String barcode){
        // SQL concatenation wraps the bound value in %, which gives a case-insensitive substring
        // match.
        JBSQL.ANDFilter(filter,"upper(barcode) like upper('%'||?||'%')");
        params.add(barcode);
    }

    /**
     * The four range filters compare with the unit cost in the WHSALE warehouse or with the last
     * purchase price rounded to whole units; a bound of null or not above zero adds nothing.
     */
    public void FilterRangeDownHPP(BigDecimal range){
        filterRange("CAST(ROUND((SELECT * FROM fUnitCost(i.itemid,?,NULL,i.unit1))) AS NUMERIC(19,4)) >= ?", true, range);
    }

    public void FilterRangeUpHPP(BigDecimal range){
        filterRange("CAST(ROUND((SELECT * FROM fUnitCost(i.itemid,?,NULL,i.unit1))) AS NUMERIC(19,4)) <= ?", true, range);
    }

    public void FilterRangeDownLastPurcPrice(BigDecimal range){
        filterRange("CAST(ROUND(flastpurccrcunit1(i.itemid, prc.crcid), 0) AS NUMERIC(19,4)) >= ?", false, range);
    }

    public void FilterRangeUpLastPurcPrice(BigDecimal range){
        filterRange("CAST(ROUND(flastpurccrcunit1(i.itemid, prc.crcid), 0) AS NUMERIC(19,4)) <= ?", false, range);
    }

    /**
     * A range of 0 or null returns at once. A range of 500 with wh true adds the condition and the
     * params WHSALE then 500, matching in order the mark in fUnitCost and the bound.
     */
    private void filterRange(String where, boolean wh, BigDecimal range){
        if (range == null || range.compareTo(BigDecimal.ZERO) <= 0)
            return;
        JBSQL.ANDFilter(filter, where);
        if (wh)
            params.add(Reg.getInstance().getValueString("WHSALE"));
        params.add(range);
    }

    /**
     * Takes a ready SQL condition; null or empty adds nothing.
     */
    public void FilterBelowHPP(String where){
        if (where != null && where.length() > 0)
            JBSQL.ANDFilter(filter, where);
    }

    public void setVisibleColumn(String nmKolom, boolean show) throws Exception{
        int visible = 0;
        try {
            if (show)
                visible = 1;

            // A list such as "a,b" sets each named column. Names are not trimmed, and text that
            // starts with a comma takes the single-name path.
            if (nmKolom.indexOf(",") > 0) {
                String[] klm = nmKolom.split(",");
                for (int i = 0; i < klm.length; i++) {
                    dataset.getColumn(klm[i]).setVisible(visible);
                }
            } else {
                dataset.getColumn(nmKolom).setVisible(visible);
            }
        } catch (Exception e) {
            // Any lookup failure is replaced by the localized not-available message, and the
            // original exception is not kept.
            throw new Exception(getResourcesBL("ex.notavailable"));
        }
    }

    public String getQuery(){
        return sql.toString();
    }

    /**
     * getClass gives the runtime class, so a subclass's own resources are looked up.
     */
    public String getResourcesUI(String key) {
        return l.getMessageUI(getClass(), key);
    }

    public String getResourcesBL(String key) {
        return l.getMessageBL(getClass(), key);
    }

    public String getResourcesLib(String key) {
        return l.getMessageLib(getClass(), key);
    }
}
