/*
 * Builds a fixed two-row, in-memory table that pairs the status codes "I" and "O" with their
 * localized descriptions. The constructor opens the dataset and adds both rows itself; no Load
 * call is made, so nothing is read from a table. getInstance keeps one shared copy, and doUpdate
 * drops it so the next call rebuilds it with the current messages.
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

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class CbgInOut extends BTable implements InstanceObserver,
    ResourceGetter {

    private static Logger logger = LoggerFactory.getLogger(CbgInOut.class);
    private static CbgInOut tbl = null;
    LocaleInstance l = LocaleInstance.getInstance();

    public CbgInOut() {
        super(DM.getDM(), "cbginout", "cbginout");
        Column[] cols = {
            new Column("statuscbg", getResourcesBL("col.statuscbg"), Variant.STRING),
            new Column("keterangan", getResourcesBL("col.keterangan"), Variant.STRING)};
        super.createDataSet(cols);
        super.dataset.open();

        // Indexes 0 and 1 are statuscbg and keterangan, in the order of cols. The same DataRow is
        // filled again after the first addRow, so each row is added from the values it holds at
        // that moment.
        DataRow penanda = new DataRow(dataset);
        penanda.setString(0, "I");
        penanda.setString(1, getResourcesBL("row.in"));
        dataset.addRow(penanda);

        penanda.setString(0, "O");
        penanda.setString(1, getResourcesBL("row.out"));
        dataset.addRow(penanda);
    }

    public synchronized static CbgInOut getInstance() {
        if (tbl == null) {
            tbl = new CbgInOut();
            InstanceMgr.getInstance().addObserver(tbl);
        }
        return tbl;
    }

    public void doUpdate() {
        tbl = null;
    }

    public String getResourcesUI(String propertyName) {
        return l.getMessageUI(this.getClass(), propertyName);
    }

    public String getResourcesBL(String propertyName) {
        return l.getMessageBL(this.getClass(), propertyName);
    }

    public String getResourcesLib(String propertyName) {
        return l.getMessageLib(this.getClass(), propertyName);
    }

}
