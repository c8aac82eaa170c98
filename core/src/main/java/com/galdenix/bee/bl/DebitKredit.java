/*
 * Supplies a fixed two-row list of codes, D and K, with localized descriptions, as a shared
 * BTable. The rows are built in memory by the constructor, and getInstance never calls Load, so
 * nothing is read from the database. getInstance registers the single instance with InstanceMgr,
 * and its doUpdate drops the instance so the next call rebuilds the rows.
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

public class DebitKredit extends BTable implements InstanceObserver, ResourceGetter {
    private static org.slf4j.Logger logger = LoggerFactory.getLogger(DebitKredit.class);
    private static DebitKredit db = null;
    LocaleInstance l;

    public DebitKredit() {
        super(DM.getDM(), "DK", "dk");
        // This must be set before the getResourcesBL calls below, which read it.
        l = LocaleInstance.getInstance();

        Column[] cols = new Column[]{
            new Column("dk", getResourcesBL("col.dk"), Variant.STRING),
            new Column("dkdesc", getResourcesBL("col.dkdesc"), Variant.STRING)
        };

        createDataSet(cols);

        dataset.open();
        // One DataRow is reused for both entries. addRow copies its values into the open dataset,
        // so overwriting the row for K leaves the stored D row unchanged.
        DataRow row = new DataRow(dataset);
        row.setString(0, "D");
        row.setString(1, getResourcesBL("row.d"));
        dataset.addRow(row);
        row.setString(0, "K");
        row.setString(1, getResourcesBL("row.k"));
        dataset.addRow(row);
    }

    public static synchronized DebitKredit getInstance() {
        if (db == null) {
            db = new DebitKredit();
            InstanceMgr.getInstance().addObserver(db);
        }
        return db;
    }

    public void doUpdate() {
        db = null;
    }

    public String getResourcesUI(String key) {
        return l.getMessageUI(this.getClass(), key);
    }

    public String getResourcesBL(String key) {
        return l.getMessageBL(this.getClass(), key);
    }

    public String getResourcesLib(String key) {
        return l.getMessageLib(this.getClass(), key);
    }
}
