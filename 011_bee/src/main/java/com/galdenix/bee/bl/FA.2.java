package com.galdenix.bee.bl;

import com.galdenix.bee.bl.exception.PKExceptionFactory;
import com.galdenix.lib.BHelp;
import com.galdenix.lib.DateDif;
import com.galdenix.lib.dx.BDM;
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

import org.slf4j.LoggerFactory;

/**
 * Fixed-asset master table keyed by "faid". It listens to its own column changes so that a group
 * choice, an accumulated cost or an acquisition date fills the dependent fields.
 */
public class FA extends BTable implements ColumnChangeListener, ResourceGetter {

    private static org.slf4j.Logger logger = LoggerFactory.getLogger(FA.class);
    private LocaleInstance l = LocaleInstance.getInstance();

    public FA() {
        super(BDM.getDefault(), "fa", "faid");
        initBTable();
    }

    private void initBTable() {
        Column[] cols = {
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

        cols = addAdditionalColumn(cols);

        createDataSet(cols);

        try {
            // Registration failures are only logged, and the table still opens. In that case the
            // derived columns are simply not filled automatically.
            getDataSet().addColumnChangeListener(this);
        } catch (DataSetException ex) {
            logger.error("DataSet", ex);
        } catch (TooManyListenersException ex) {
            logger.error("TooManyListener", ex);
        }

        getDataSet().open();
    }

    @Override
    public void New() {
        super.New();
        New_SetDefaultValues();
    }

    private void New_SetDefaultValues() {
        // "AUTO" is stored as the placeholder id for new rows.
        getDataSet().setString("faid", "AUTO");
        // New assets default their acquisition date to today. This is set after super.New() so the
        // row already exists.
        getDataSet().setDate("acqdate", BHelp.getCurrentDate_SQL());
    }

    @Override
    public void saveChanges() throws Exception {
        try {
            super.saveChanges();
        } catch (Exception ex) {
            // Any save failure is rethrown through the primary-key exception factory, with the
            // "ex.pk" message and the original cause attached.
            throw PKExceptionFactory.INSTANCE.createException(BHelp.getExceptionDetail(ex), ex, getResourcesBL("ex.pk"));
        }
    }

    public void validate_data() throws Exception {
        // Throws only when the column is null and its string is also empty.
        if (getDataSet().isNull("faid") && getDataSet().getString("faid").length() == 0) {
            throw new Exception(getResourcesBL("ex.faid"));
        }
    }

    /**
     * Copies the group's defaults into the row. Depreciation id and accounts are overwritten only
     * when the group supplies a non-empty value. Economic life and the 15 flag are always
     * overwritten, even with what the group returns for a missing id.
     */
    private void FAGrp_Changed() {
        String fagrpid = getDataSet().getString("fagrpid");
        FAGrpList faGrp = FAGrpList.getInstance();
        String deprId = faGrp.getDeprID(fagrpid);
        if (deprId != null && deprId.length() > 0) {
            getDataSet().setString("deprid", deprId);
        }
        String accAsset = faGrp.getFAccAsset(fagrpid);
        if (accAsset != null && accAsset.length() > 0) {
            getDataSet().setString("accasset", accAsset);
        }
        String accAccum = faGrp.getFAccAccum(fagrpid);
        if (accAccum != null && accAccum.length() > 0) {
            getDataSet().setString("accaccum", accAccum);
        }
        String accCost = faGrp.getFAccCost(fagrpid);
        if (accCost != null && accCost.length() > 0) {
            getDataSet().setString("acccost", accCost);
        }
        getDataSet().setBigDecimal("eclife", faGrp.getEcLife(fagrpid));
        getDataSet().setBoolean("isdepr15", faGrp.getIsDepr15(fagrpid));
    }

    public String getDesc(String faid) {
        return find("faid", faid, "faname");
    }

    @Override
    public void changed(DataSet dataSet, com.borland.dx.dataset.Column column, Variant variant) {
        // While bypass is set, these changes do not trigger derived updates.
        if (bypass) {
            return;
        }

        String columnName = column.getColumnName();
        if (columnName.equalsIgnoreCase("fagrpid")) {
            FAGrp_Changed();
        } else if (columnName.equalsIgnoreCase("accumcost")) {
            // Book value = acquisition cost - accumulated cost, for example 1000 - 250 = 750.
            dataSet.setBigDecimal("fabv", dataSet.getBigDecimal("acqcost").subtract(dataSet.getBigDecimal("accumcost")));
        } else if (columnName.equalsIgnoreCase("acqdate")) {
            if (!dataSet.isNull("acqdate")) {
                // The usage date becomes DateDif.getFirstDate of the acquisition date. It is left
                // unchanged when the acquisition date is cleared.
                dataSet.setDate("usagedate", new java.sql.Date(DateDif.getFirstDate(new java.util.Date(dataSet.getDate("acqdate").getTime())).getTime()));
            }
        }
        // Bypass is reset after every handled change.
        setBypass(false);
    }

    @Override
    public void validate(DataSet dataSet, com.borland.dx.dataset.Column column, Variant variant) throws Exception, DataSetException {
    }

    @Override
    public String getResourcesUI(String key) {
        return l.getMessageUI(getClass(), key);
    }

    @Override
    public String getResourcesBL(String key) {
        return l.getMessageBL(getClass(), key);
    }

    @Override
    public String getResourcesLib(String key) {
        return l.getMessageLib(getClass(), key);
    }

}
