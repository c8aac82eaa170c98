/*
 * Defines the fa table's columns and attaches itself as a column-change listener, so edits to
 * certain columns fill others. Choosing an asset group copies depreciation settings from
 * FAGrpList, changing accumulated cost recomputes book value, and setting the acquisition date
 * sets the usage date. New writes a placeholder id and today's acquisition date, and that date
 * then flows through changed into usagedate. saveChanges routes storage failures through
 * PKExceptionFactory, and validate_data checks only faid. Labels and error messages come from
 * LocaleInstance, looked up by the object's runtime class.
 */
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
    /**
     * Package-private and shared by the three resource getters below; the constructor already uses
     * it through getResourcesBL for every column label.
     */
    LocaleInstance localeInstance = LocaleInstance.getInstance();
    
    public FA() {
        // faid is given as the key column, which getDesc and validate_data both treat as the
        // asset's identifier.
        super(DM.getInstance(), "fa", "faid");
        Column[] cols = new Column[] {
            new Column("faid", getResourcesBL("col.faid"), Variant.STRING),
            new Column("facode", getResourcesBL("col.facode"), Variant.STRING),
            new Column("faname", getResourcesBL("col.faname"), Variant.STRING),
            new Column("deprid", getResourcesBL("col.deprid"), Variant.STRING),
            new Column("fagrpid", getResourcesBL("col.fagrpid"), Variant.STRING),
            new Column("acqdate", getResourcesBL("col.acqdate"), Variant.DATE),
            new Column("usagedate", getResourcesBL("col.usagedate"), Variant.DATE),
            new Column("acqcost", getResourcesBL("col.acqcost"), Variant.BIGDECIMAL),
            new Column("rsdval", getResourcesBL("col.rsdval"), Variant.BIGDECIMAL),
            new Column("eclife", getResourcesBL("col.eclife"), Variant.BIGDECIMAL),
            new Column("faloc", getResourcesBL("col.faloc"), Variant.STRING),
            new Column("isdepr15", getResourcesBL("col.isdepr15"), Variant.BOOLEAN),
            new Column("fanote", getResourcesBL("col.fanote"), Variant.STRING),
            new Column("accumcost", getResourcesBL("col.accumcost"), Variant.BIGDECIMAL),
            new Column("accumytd", getResourcesBL("col.accumytd"), Variant.BIGDECIMAL),
            new Column("lastdeprdate", getResourcesBL("col.lastdeprdate"), Variant.DATE),
            new Column("fabv", getResourcesBL("col.fabv"), Variant.BIGDECIMAL),
            new Column("famc", getResourcesBL("col.famc"), Variant.BIGDECIMAL),
            new Column("accasset", getResourcesBL("col.accasset"), Variant.STRING),
            new Column("accaccum", getResourcesBL("col.accaccum"), Variant.STRING),
            new Column("acccost", getResourcesBL("col.acccost"), Variant.STRING),
            new Column("deptid", getResourcesBL("col.deptid"), Variant.STRING),
            new Column("branchid", getResourcesBL("col.branchid"), Variant.STRING),
            new Column("faitype", getResourcesBL("col.faitype"), Variant.STRING),
            new Column("fatype", getResourcesBL("col.fatype"), Variant.STRING),
            new Column("active", getResourcesBL("col.active"), Variant.BOOLEAN),
            new Column("isposted", getResourcesBL("col.isposted"), Variant.BOOLEAN)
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
        // Reached whether or not the listener was attached, so an opened table gives no sign that
        // the cascades are missing.
        dataset.open();
    }
    
    @Override
    public void New() {
        // The parent call runs first so the new row exists before the defaults are written into
        // it.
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
            // Any failure of the parent save, not only key violations, is passed to the factory
            // below.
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
    
    /**
     * Runs from inside changed(), so each set below arrives there again for a column no branch
     * handles and only resets bypass. FAGrpList.getInstance is called once per field.
     */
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
    
    /**
     * Finds the row whose faid matches in this table's dataset and returns its faname column.
     */
    public String getDesc(String faid){
        return this.find("faid", faid, "faname");
    }
    
    @Override
    public void changed(DataSet dataSet, com.borland.dx.dataset.Column column, Variant newValue) {
        // bypass suppresses the cascade while values are set programmatically; it is reset after
        // every handled change.
        if(bypass) return;
        // Column names are compared without regard to case, so "FAGRPID" and "fagrpid" take the
        // same branch.
        String columnName = column.getColumnName();
        if(columnName.equalsIgnoreCase("fagrpid")){
            // Only this branch reaches another class; the other two compute their values from
            // columns of the same row.
            FAGrp_Changed();
        }else if(columnName.equalsIgnoreCase("accumcost")){
            // Book value equals acquisition cost minus accumulated cost; e.g. 1000 minus 300 gives
            // 700.
            dataSet.setBigDecimal("fabv", dataSet.getBigDecimal("acqcost").subtract(dataSet.getBigDecimal("accumcost")));
        }else if(columnName.equalsIgnoreCase("acqdate") && !dataSet.isNull("acqdate")){
            // Usage date becomes the first day of the acquisition month.
            dataSet.setDate("usagedate", new Date(DateDif.getFirstDate(new java.util.Date(dataSet.getDate("acqdate").getTime())).getTime()));
        }
        // The reset also runs for columns that no branch handles. A bypass set before a
        // programmatic edit therefore lasts only until the next unbypassed change event.
        setBypass(false);
    }

    /**
     * Left empty, so no column edit is rejected at this stage; the only check is validate_data,
     * which looks at faid alone.
     */
    @Override
    public void validate(DataSet dataSet, com.borland.dx.dataset.Column column, Variant newValue) throws Exception, DataSetException {
    }
    
    @Override
    public String getResourcesUI(String key) {
        // getClass returns the runtime class, so a subclass of FA would look up keys under its own
        // name rather than FA's.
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
