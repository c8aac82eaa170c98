/*
 * Provides the shared branch-status lookup with two fixed rows, A and I, whose descriptions come
 * from the row.a and row.i resource keys. getInstance builds it once and registers it with
 * InstanceMgr. doUpdate drops the static reference, so the next call builds a new table and reads
 * its descriptions from the resources again.
 */
package com.galdenix.bee.bl;

import com.galdenix.bee.conf.InstanceMgr;
import com.galdenix.bee.dl.DM;
import com.galdenix.lib.dx.BTable;
import com.galdenix.lib.dx.Column;
import com.galdenix.lib.i18n.LocaleInstance;
import com.galdenix.lib.i18n.ResourceGetter;
import com.borland.dx.dataset.DataRow;
import com.borland.dx.dataset.Variant;

import org.slf4j.LoggerFactory;

/**
 * Status cabang
 *
 */
public class StatusCbg extends BTable implements InstanceObserver, ResourceGetter {

    private static org.slf4j.Logger logger = LoggerFactory.getLogger(StatusCbg.class);
    LocaleInstance localeInstance = LocaleInstance.getInstance();
    private static StatusCbg tbl = null;

    public StatusCbg() {
        super(DM.getDM(), "statuscbg", "statuscbg");
        Column[] cols = new Column[]{
            new Column("statuscbg", getResourcesBL("col.statuscbg"), Variant.STRING),
            new Column("keterangan", getResourcesBL("col.keterangan"), Variant.STRING)
        };
        setOrderBy("statuscbg");
        createDataSet(cols);
        dataset.open();
        // One DataRow serves both entries, and columns 0 and 1 are both overwritten before the
        // second addRow; a new entry must set both columns or it carries over the previous values.
        DataRow row = new DataRow(dataset);
        row.setString(0, "A");
        row.setString(1, getResourcesBL("row.a"));
        dataset.addRow(row);
        row.setString(0, "I");
        row.setString(1, getResourcesBL("row.i"));
        dataset.addRow(row);
    }

    public static synchronized StatusCbg getInstance() {
        if (tbl == null) {
            tbl = new StatusCbg();
            InstanceMgr.getInstance().addObserver(tbl);
        }
        return tbl;
    }

    @Override
    public void doUpdate() {
        // The old table stays valid for anyone holding it; only later getInstance calls see a
        // rebuilt one.
        tbl = null;
    }

    @Override
    public String getResourcesUI(String key) {
        return localeInstance.getMessageUI(this.getClass(), key);
    }

    @Override
    public String getResourcesBL(String key) {
        return localeInstance.getMessageBL(this.getClass(), key);
    }

    @Override
    public String getResourcesLib(String key) {
        return localeInstance.getMessageLib(this.getClass(), key);
    }
}
