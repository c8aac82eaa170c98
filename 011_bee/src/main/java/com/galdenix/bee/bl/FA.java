package com.galdenix.bee.bl;

import com.galdenix.bee.bl.exception.PKExceptionFactory;
import com.galdenix.bee.dl.DM;
import com.galdenix.lib.BHelp;
import com.galdenix.lib.DateDif;
import com.galdenix.lib.dx.BTable;
import com.galdenix.lib.dx.Column;
import com.galdenix.lib.i18n.LocaleInstance;
import com.galdenix.lib.i18n.ResourceGetter;
import com.borland.dx.dataset.ColumnChangeListener;
import com.borland.dx.dataset.DataSet;
import com.borland.dx.dataset.DataSetException;
import com.borland.dx.dataset.Variant;

import java.sql.Date;
import java.util.TooManyListenersException;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Fixed-asset table that reacts to its own column edits to fill derived fields.
 */
public class FA extends BTable implements ColumnChangeListener, ResourceGetter{
    private static Logger logger = LoggerFactory.getLogger(FA.class);
    LocaleInstance localeInstance = LocaleInstance.getInstance();
    
    public FA() {
        super(DM.getInstance(), "fa", "faid");
        Column[] cols = new Column[] {
            new Column("faid", getResourcesBL("col.faid"), 16),
            new Column("facode", getResourcesBL("col.facode"), 16),
            new Column("faname", getResourcesBL("col.faname"), 16),
            new Column("deprid", getResourcesBL("col.deprid"), 16),
            new Column("fagrpid", getResourcesBL("col.fagrpid"), 16),
            new Column("acqdate", getResourcesBL("col.acqdate"), 13),
            new Column("usagedate", getResourcesBL("col.usagedate"), 13),
            new Column("acqcost", getResourcesBL("col.acqcost"), 10),
            new Column("rsdval", getResourcesBL("col.rsdval"), 10),
            new Column("eclife", getResourcesBL("col.eclife"), 10),
            new Column("faloc", getResourcesBL("col.faloc"), 16),
            new Column("isdepr15", getResourcesBL("col.isdepr15"), 11),
            new Column("fanote", getResourcesBL("col.fanote"), 16),
            new Column("accumcost", getResourcesBL("col.accumcost"), 10),
            new Column("accumytd", getResourcesBL("col.accumytd"), 10),
            new Column("lastdeprdate", getResourcesBL("col.lastdeprdate"), 13),
            new Column("fabv", getResourcesBL("col.fabv"), 10),
            new Column("famc", getResourcesBL("col.famc"), 10),
            new Column("accasset", getResourcesBL("col.accasset"), 16),
            new Column("accaccum", getResourcesBL("col.accaccum"), 16),
            new Column("acccost", getResourcesBL("col.acccost"), 16),
            new Column("deptid", getResourcesBL("col.deptid"), 16),
            new Column("branchid", getResourcesBL("col.branchid"), 16),
            new Column("faitype", getResourcesBL("col.faitype"), 16),
            new Column("fatype", getResourcesBL("col.fatype"), 16),
            new Column("active", getResourcesBL("col.active"), 11),
            new Column("isposted", getResourcesBL("col.isposted"), 11)
        };
        createDataSet(cols);
        try {
            // The table listens to itself so changed() can cascade defaults; a failure here is
            // only printed and the table opens without those cascades.
            dataset.addColumnChangeListener(this);
        } catch (DataSetException ex) {
            ex.printStackTrace();
        } catch (TooManyListenersException ex) {
            ex.printStackTrace();
        }
        dataset.open();
    }
    
    @Override
    public void New() {
        super.New(); 
        New_SetDefaultValues();
    }
    
    private void New_SetDefaultValues() {
        // "AUTO" is the placeholder id; setting acqdate here also fires changed() and fills
        // usagedate.
        getDataSet().setString("faid", "AUTO");
        getDataSet().setDate("acqdate", BHelp.getCurrentDate_SQL());
    }
    
    @Override
    public void saveChanges() throws Exception{
        try {
            super.saveChanges();
        } catch (Exception ex) {
            // The factory turns the database error detail into a localized primary-key message
            // when it applies.
            throw PKExceptionFactory.INSTANCE.createException(BHelp.getExceptionDetail(ex), ex, getResourcesBL("ex.pk"));
        }
    }
    
    public void validate_data() throws Exception{
        // Throws when faid is null or its string is empty.
        if(getDataSet().isNull("faid") || getDataSet().getString("faid").length() == 0) {
            throw new Exception(getResourcesBL("ex.faid"));
        }
    }
    
    private void FAGrp_Changed(){
        String fagrpid = getDataSet().getString("fagrpid");
        // Copies depreciation method, accounts, economic life and 15 flag from the chosen asset
        // group, overwriting any edited values.
        getDataSet().setString("deprid", FAGrpList.getInstance().getDeprID(fagrpid));
        getDataSet().setString("accasset", FAGrpList.getInstance().getFAccAsset(fagrpid));
        getDataSet().setString("accaccum", FAGrpList.getInstance().getFAccAccum(fagrpid));
        getDataSet().setString("acccost", FAGrpList.getInstance().getFAccCost(fagrpid));
        getDataSet().setBigDecimal("eclife", FAGrpList.getInstance().getEcLife(fagrpid));
        getDataSet().setBoolean("isdepr15", FAGrpList.getInstance().getIsDepr15(fagrpid));
    }
    
    public String getDesc(String faid){
        return this.find("faid", faid, "faname");
    }
    
    @Override
    public void changed(DataSet dataSet, com.borland.dx.dataset.Column column, Variant newValue) {
        // bypass suppresses the cascade while values are set programmatically; it is reset after
        // every handled change.
        if(bypass) return;
        String columnName = column.getColumnName();
        if(columnName.equalsIgnoreCase("fagrpid")){
            FAGrp_Changed();
        }else if(columnName.equalsIgnoreCase("accumcost")){
            // Book value equals acquisition cost minus accumulated cost; e.g. 1000 minus 300 gives
            // 700.
            dataSet.setBigDecimal("fabv", dataSet.getBigDecimal("acqcost").subtract(dataSet.getBigDecimal("accumcost")));
        }else if(columnName.equalsIgnoreCase("acqdate") && !dataSet.isNull("acqdate")){
            // Usage date becomes the first day of the acquisition month.
            dataSet.setDate("usagedate", new Date(DateDif.getFirstDate(new java.util.Date(dataSet.getDate("acqdate").getTime())).getTime()));
        }
        setBypass(false);
    }

    @Override
    public void validate(DataSet dataSet, com.borland.dx.dataset.Column column, Variant newValue) throws Exception, DataSetException {
    }
    
    @Override
    public String getResourcesUI(String key) {
        return localeInstance.getMessageUI(FA.this.getClass(), key);
    }

    @Override
    public String getResourcesBL(String key) {
        return localeInstance.getMessageBL(FA.this.getClass(), key);
    }

    @Override
    public String getResourcesLib(String key) {
        return localeInstance.getMessageLib(FA.this.getClass(), key);
    }
}
