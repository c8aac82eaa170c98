package com.galdenix.bee.bl;

import com.galdenix.lib.dx.BDM;
import com.galdenix.lib.dx.BTable;
import com.galdenix.lib.dx.Column;
import com.galdenix.lib.dx.JBSQL;
import com.galdenix.lib.dx.provider.BTableProvider;
import com.galdenix.lib.i18n.LocaleInstance;
import com.galdenix.lib.i18n.ResourceGetter;
import com.borland.dx.dataset.ColumnChangeListener;
import com.borland.dx.dataset.DataRow;
import com.borland.dx.dataset.DataSet;
import com.borland.dx.dataset.DataSetException;
import com.borland.dx.dataset.ReadRow;
import com.borland.dx.dataset.Variant;

import java.text.SimpleDateFormat;
import java.util.TooManyListenersException;

import org.slf4j.LoggerFactory;

/**
 * Work order header. Changing "sono" fills "custid" from the sales order and fires a property
 * change.
 */
public class WO extends BTable implements ColumnChangeListener, ResourceGetter {

    private final org.slf4j.Logger logger = LoggerFactory.
            getLogger(WO.class);
    /**
     * Public and unsynchronized, so concurrent first calls to getInstance may build two tables.
     */
    public static WO wo;
    private String wono;
    /**
     * Both formatters are instances of SimpleDateFormat, which is not thread-safe, so each stays
     * per-object.
     */
    private final SimpleDateFormat dayformatter = new SimpleDateFormat("HH:mm:ss");
    private final SimpleDateFormat dateFormatter = new SimpleDateFormat(
            "EEEE, dd MM yyyy");
    private final LocaleInstance l = LocaleInstance.getInstance();

    public WO() {
        super(BDM.getDefault(), "wo", "wono");
        initBTable();
    }

    private void initBTable() {
        Column[] cols = new Column[]{
            new Column("wono", getResourcesBL("col.wono"), 16),
            new Column("woitype", getResourcesBL("col.woitype"), 16),
            new Column("wodate", getResourcesBL("col.wodate"), 13),
            new Column("upwono", getResourcesBL("col.upwono"), 16),
            new Column("workcid", getResourcesBL("col.workcid"), 16),
            new Column("procsid", getResourcesBL("col.procsid"), 16),
            new Column("bomid", getResourcesBL("col.bomid"), 16),
            new Column("workdeptid", getResourcesBL("col.workdeptid"),
            16),
            new Column("machid", getResourcesBL("col.machid"), 16),
            new Column("wolevel", getResourcesBL("col.wolevel"), 4),
            new Column("scheddate", getResourcesBL("col.scheddate"), 13),
            new Column("schedtime", getResourcesBL("col.schedtime"), 14),
            new Column("reqdate", getResourcesBL("col.reqdate"), 13),
            new Column("sono", getResourcesBL("col.sono"), 16),
            new Column("empid", getResourcesBL("col.empid"), 16),
            new Column("wotype", getResourcesBL("col.wotype"), 16),
            new Column("rouid", getResourcesBL("col.rouid"), 16),
            new Column("branchid", getResourcesBL("col.branchid"), 16),
            new Column("reftype", getResourcesBL("col.reftype"), 16),
            new Column("bpid", getResourcesBL("col.bpid"), 16),
            new Column("wonote", getResourcesBL("col.wonote"), 16),
            new Column("wostatus", getResourcesBL("col.wostatus"), 16),
            new Column("active", getResourcesBL("col.active"), 11),
            new Column("refno", getResourcesBL("col.refno"), 16),
            new Column("crtby", getResourcesBL("col.crtby"), 16),
            new Column("crtdate", getResourcesBL("col.crtdate"), 15),
            new Column("updby", getResourcesBL("col.updby"), 16),
            new Column("upddate", getResourcesBL("col.upddate"), 15),
            new Column("custid", getResourcesBL("col.custid"), 16),
            new Column("aprby", getResourcesBL("col.aprby"), 16),
            new Column("chkby", getResourcesBL("col.chkby"), 16)
        };
        cols = addAdditionalColumn(cols);
        JBSQL.ColumnsToHashMap(cols);
        createDataSet(cols);
        try {
            // The listener must be attached before open so edits to loaded rows reach changed().
            dataset.addColumnChangeListener(this);
        } catch (DataSetException ex) {
            logger.error("DataSet", ex);
        } catch (TooManyListenersException ex) {
            logger.error("TooManyListener", ex);
        }
        dataset.open();
    }

    public static WO getInstance() {
        if (wo == null) {
            wo = (WO) BTableProvider.createTable(WO.class);
        }
        return wo;
    }

    /**
     * Always calls LoadID on the shared instance, even when called on another WO, then searches
     * this table; a load failure is only logged.
     */
    public String getSONo(String id) {

        try {
            wo.LoadID(id);
        } catch (Exception ex) {
            logger.error("", ex);
        }
        return find("wono", id, "sono");
    }

    public String getWOType(String wono) {
        try {
            wo.LoadID(wono);
        } catch (Exception ex) {
            logger.error("", ex);
        }
        return find("wono", wono, "wotype");
    }

    @Override
    public void changed(DataSet dataSet, com.borland.dx.dataset.Column column, Variant variant) {
        // bypass suppresses the sales-order lookup during bulk or programmatic loads.
        if (bypass) {
            return;
        }
        if (column.getColumnName().equalsIgnoreCase("sono")) {
            try {
                // The sales order must be loaded before getCustID can find it.
                SOList.getInstance().LoadID(dataSet.getString("sono"));
                dataSet.setString("custid",
                        SOList.getInstance().getCustID(dataSet.getString(
                                "sono")));
                firePropertyChange("sono", null,
                        dataSet.getString("sono"));
            } catch (Exception ex) {
                logger.error("", ex);
            }
        }

    }

    @Override
    public void validate(DataSet dataSet, com.borland.dx.dataset.Column column, Variant variant) throws Exception, DataSetException {
    }

    public void calcFields(ReadRow readRow, DataRow dataRow, boolean isPosted) {
    }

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
