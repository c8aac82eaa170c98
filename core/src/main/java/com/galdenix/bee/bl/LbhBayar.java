/*
 * Provides a small lookup table of two fixed string codes, "L" and "N", each with a description
 * looked up through the locale resources of this class. Rows are added in memory after the dataset
 * is opened, ordered by the code column. One shared instance is created lazily and registered with
 * InstanceMgr, whose update callback discards it.
 */
package com.galdenix.bee.bl;

import com.galdenix.bee.conf.InstanceMgr;
import com.galdenix.lib.dx.BDM;
import com.galdenix.lib.dx.BTable;
import com.galdenix.lib.dx.Column;
import com.galdenix.lib.dx.provider.BTableProvider;
import com.galdenix.lib.i18n.LocaleInstance;
import com.galdenix.lib.i18n.ResourceGetter;
import com.borland.dx.dataset.DataRow;
import com.borland.dx.dataset.Variant;

public class LbhBayar extends BTable implements InstanceObserver, ResourceGetter {

    private static org.slf4j.Logger logger
            = org.slf4j.LoggerFactory.getLogger(LbhBayar.class);

    private LocaleInstance l = LocaleInstance.getInstance();
    /**
     * Null until getInstance first builds the table, and again after doUpdate clears it.
     */
    private static LbhBayar lbh = null;

    public LbhBayar() {
        super(BDM.getDefault(), "lbhByr", "lbhByr");
        initBTable();
    }

    private void initBTable() {
        Column[] cols = new Column[2];
        cols[0] = new Column("lbhbayar", getResourcesBL("col.lbhbayar"), Variant.STRING);
        cols[1] = new Column("lbhbayardesc", getResourcesBL("col.lbhbayardesc"), Variant.STRING);
        cols = addAdditionalColumn(cols);

        setOrderBy("lbhbayar");

        createDataSet(cols);
        dataset.open();
        DataRow row = new DataRow(dataset);

        // Values are set by position, matching cols[0] and cols[1], and the same DataRow is
        // refilled for the second entry.
        row.setString(0, "L");
        row.setString(1, getResourcesBL("row.l"));
        dataset.addRow(row);

        row.setString(0, "N");
        row.setString(1, getResourcesBL("row.n"));
        dataset.addRow(row);
    }

    /**
     * Synchronized so that two threads calling at once cannot both see null, create two tables and
     * register two observers.
     */
    public static synchronized LbhBayar getInstance() {
        if (lbh == null) {
            lbh = BTableProvider.createTable(LbhBayar.class);
            InstanceMgr.getInstance().addObserver(lbh);
        }
        return lbh;
    }

    @Override
    public void doUpdate() {
        // With the reference cleared, the next getInstance call creates a new table and registers
        // it again.
        lbh = null;
    }

    @Override
    public String getResourcesUI(String key) {
        return l.getMessageUI(this.getClass(), key);
    }

    @Override
    public String getResourcesBL(String key) {
        return l.getMessageBL(this.getClass(), key);
    }

    @Override
    public String getResourcesLib(String key) {
        return l.getMessageLib(this.getClass(), key);
    }
}
