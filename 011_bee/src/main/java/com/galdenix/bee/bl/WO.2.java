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

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Work order header table keyed by "wono". A change of "sono" fills in "custid" from the sales
 * order list.
 */
public class WO extends BTable implements ColumnChangeListener, ResourceGetter {
    private Logger logger = LoggerFactory.getLogger(WO.class);
    /**
     * Public and created without synchronization, unlike Usr and UsrGrp, so concurrent first calls
     * may build two tables.
     */
    public static WO wo;
    private String wono;
    private SimpleDateFormat dayformatter = new SimpleDateFormat("HH:mm:ss");
    private SimpleDateFormat dateFormatter = new SimpleDateFormat("EEEE, dd MM yyyy");
    private LocaleInstance l = LocaleInstance.getInstance();

    public WO() {
        super(BDM.getDefault(), "wo", "wono");
        initBTable();
    }

    private void initBTable() {
        Column[] cols = new Column[] {
                new Column("wono", getResourcesBL("col.wono"), 16),
                new Column("woitype", getResourcesBL("col.woitype"), 16),
                new Column("wodate", getResourcesBL("col.wodate"), 13),
                new Column("upwono", getResourcesBL("col.upwono"), 16),
                new Column("workcid", getResourcesBL("col.workcid"), 16),
                new Column("procsid", getResourcesBL("col.procsid"), 16),
                new Column("bomid", getResourcesBL("col.bomid"), 16),
                new Column("workdeptid", getResourcesBL("col.workdeptid"), 16),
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
            wo = (WO)BTableProvider.createTable(WO.class);
        }
        return wo;
    }

    /**
     * Loads only the requested order through the shared instance before the lookup. A failed load
     * is logged, and find then searches whatever rows are present.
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


    /**
     * Skipped while bypass is set, so bulk loads do not trigger sales order lookups.
     */
    public void changed(DataSet dataSet, com.borland.dx.dataset.Column column, Variant variant) {
        if (bypass) return;
        if (column.getColumnName().equalsIgnoreCase("sono")) {
            try {
                // The sales order list must hold this order before getCustID can resolve it.
                SOList.getInstance().LoadID(dataSet.getString("sono"));
                dataSet.setString("custid", SOList.getInstance().getCustID(dataSet.getString("sono")));
                // Listeners are told about the new sono only after custid has been set.
                firePropertyChange("sono", null, dataSet.getString("sono"));
            } catch (Exception ex) {
                logger.error("", ex);
            }
        }
    }

    public void validate(DataSet dataSet, com.borland.dx.dataset.Column column, Variant variant) throws Exception,
            DataSetException {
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
