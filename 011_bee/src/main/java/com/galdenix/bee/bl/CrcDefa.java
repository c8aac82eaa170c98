/*
 * Builds a currency table in the constructor and seeds it with eleven currencies, each with a
 * code, name and symbol. getInstance hands out one shared instance and registers it with
 * InstanceMgr; doUpdate clears that reference, so the next getInstance builds and registers a
 * fresh table. Lookups by code or by the default flag copy the matching row into the shared
 * resultrow. The rate and default getters read resultrow right after the lookup and return null
 * when nothing matches.
 */
package com.galdenix.bee.bl;

import com.galdenix.bee.conf.InstanceMgr;
import com.galdenix.lib.dx.BSimpleData;
import com.galdenix.lib.i18n.LocaleInstance;
import com.galdenix.lib.i18n.ResourceGetter;
import com.borland.dx.dataset.Column;
import com.borland.dx.dataset.DataRow;
import com.borland.dx.dataset.SortDescriptor;
import com.borland.dx.dataset.Variant;

import java.math.BigDecimal;

import org.slf4j.LoggerFactory;

public class CrcDefa extends BSimpleData implements InstanceObserver, ResourceGetter {

    private static org.slf4j.Logger logger = LoggerFactory.getLogger(Crc.class);
    /**
     * These are search key rows: lookuprow holds only crcid and lookuprowdefault only isdefault.
     * resultrow receives every column of the row a lookup finds, and each lookup overwrites it.
     */
    DataRow lookuprow; 
    DataRow lookuprowdefault;   
    DataRow resultrow;
    /**
     * This is the shared instance; it is null until getInstance runs and null again after
     * doUpdate.
     */
    private static CrcDefa crc = null;
    LocaleInstance l = LocaleInstance.getInstance();
    
    public CrcDefa() {
        super("crc", "crcid");
        Column[] cols = new Column[]{
            new Column("crcid", getResourcesBL("col.crcid"), Variant.STRING),
            new Column("crcname", getResourcesBL("col.crcname"), Variant.STRING),
            new Column("crcsymbol", getResourcesBL("col.crcsymbol"), Variant.STRING),
            new Column("excrate", getResourcesBL("col.excrate"), Variant.BIGDECIMAL),
            new Column("fisrate", getResourcesBL("col.fisrate"), Variant.BIGDECIMAL),
            new Column("isdefault",getResourcesBL("col.isdefault"), Variant.BOOLEAN)
        };
        createDataSet(cols);
        dataset.setSort(new SortDescriptor("", new String[]{"crcid"}, new boolean[]{false, false, false}, true, false, null));
        // The indexes follow the cols array: 1 is crcname, 3 is excrate and 4 is fisrate.
        cols[1].setWidth(12);
        cols[3].setWidth(7);
        cols[4].setWidth(7);
        dataset.open();
        // One DataRow is reused for every currency. Each block sets all three string columns
        // before addRow, so no code, name or symbol carries over. Rates and isdefault are not set
        // here.
        DataRow row = new DataRow(getDataSet());
        row.setString("crcid", "IDR");
        row.setString("crcname", "Rupiah");
        row.setString("crcsymbol", "Rp");
        getDataSet().addRow(row);
        row.setString("crcid", "SGD");
        row.setString("crcname", "Singapore Dollar");
        row.setString("crcsymbol", "S$");
        getDataSet().addRow(row);
        row.setString("crcid", "USD");
        row.setString("crcname", "US Dollar");
        row.setString("crcsymbol", "$");
        getDataSet().addRow(row);
        row.setString("crcid", "AUD");
        row.setString("crcname", "Australia Dollar");
        row.setString("crcsymbol", "$");
        getDataSet().addRow(row);
        row.setString("crcid", "JPY");
        row.setString("crcname", "Jepang Yen");
        row.setString("crcsymbol", "¥");
        getDataSet().addRow(row);
        row.setString("crcid", "CAD");
        row.setString("crcname", "Kanada Dollar");
        row.setString("crcsymbol", "$");
        getDataSet().addRow(row);
        row.setString("crcid", "GBP");
        row.setString("crcname", "Inggris Pounds");
        row.setString("crcsymbol", "£");
        getDataSet().addRow(row);
        row.setString("crcid", "HKD");
        row.setString("crcname", "Hongkong Dollar");
        row.setString("crcsymbol", "HK$");
        getDataSet().addRow(row);
        row.setString("crcid", "EUR");
        row.setString("crcname", "Euro");
        row.setString("crcsymbol", "€");
        getDataSet().addRow(row);
        row.setString("crcid", "THB");
        row.setString("crcname", "Thailand Baht");
        row.setString("crcsymbol", "B");
        getDataSet().addRow(row);
        row.setString("crcid", "KRW");
        row.setString("crcname", "Korea Won");
        row.setString("crcsymbol", "W");
        getDataSet().addRow(row);
        // These are built after the seed rows. Each names the one column it searches on, so lookup
        // and lookupDefault match on that column alone.
        lookuprow = new DataRow(getDataSet(), "crcid");
        lookuprowdefault = new DataRow(getDataSet(), "isdefault");
        resultrow = new DataRow(getDataSet());
    }
    
    /**
     * It is synchronized so that concurrent first calls create and register only one instance.
     */
    public static synchronized CrcDefa getInstance(){
        if (crc==null) {
            crc = new CrcDefa();
            InstanceMgr.getInstance().addObserver(crc);
        }
        return crc;
    }
    
    public boolean lookup(String crcid) {
        if (lookuprow==null){
            return false;
        }
        lookuprow.setString("crcid", crcid);
        return dataset.lookup(lookuprow, resultrow, 32);
    }
    
    public boolean lookupDefault(Boolean isdefault) {
        if (lookuprowdefault==null){
            return false;
        }
        lookuprowdefault.setBoolean("isdefault", isdefault);
        return dataset.lookup(lookuprowdefault, resultrow, 32);
    }
    
    public String getDesc(String id) {
        return find("crcid", id, "crcname");
    }
    
    public String getCrcSymbol(String id) {
        return find("crcid", id, "crcsymbol");
    }
    
    /**
     * Returns null when the code is not in the table. The constructor's rows set no excrate, so a
     * value appears only after one is stored.
     */
    public BigDecimal getExcRate(String crcid){
        if (lookup(crcid)){
            return resultrow.getBigDecimal("excrate");
        }
        return null;
    }
    
    public BigDecimal getFisRate(String crcid){
        if (lookup(crcid)){
            return resultrow.getBigDecimal("fisrate");
        }
        return null;
    }
    
    /**
     * None of the constructor's rows sets isdefault, so this finds a code only after some row is
     * flagged true.
     */
    public String getCrcID_Default(){
        if (lookupDefault(true)){
            return resultrow.getString("crcid");
        }
        return null;
    }

    @Override
    public void doUpdate() {
        // This only drops the shared reference; an instance already handed out keeps its data.
        crc = null;
    }
    
    public String getResourcesUI(String key){
        return l.getMessageUI(this.getClass(), key);
    }

    public String getResourcesBL(String key){
        return l.getMessageBL(this.getClass(), key);
    }

    public String getResourcesLib(String key){
        return l.getMessageLib(this.getClass(), key);
    }
    
}
