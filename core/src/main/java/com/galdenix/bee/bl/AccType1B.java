/*
 * Reads the acctype1b table, which pairs each acctype1b code with an acctype, into one shared
 * table sorted by acctype1b. getInstance creates it, loads all rows and registers it with
 * InstanceMgr on first use. doUpdate drops the reference so the next call rebuilds it from the
 * database.
 */
package com.galdenix.bee.bl;

import com.galdenix.bee.conf.InstanceMgr;
import com.galdenix.bee.dl.DM;
import com.galdenix.lib.dx.BTable;
import com.galdenix.lib.dx.Column;
import com.galdenix.lib.i18n.LocaleInstance;
import com.galdenix.lib.i18n.ResourceGetter;
import com.borland.dx.dataset.Variant;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class AccType1B extends BTable implements InstanceObserver, ResourceGetter {

    private static Logger logger = LoggerFactory.getLogger(AccType1B.class);
    private static AccType1B accType1B = null;
    LocaleInstance l = LocaleInstance.getInstance();

    public AccType1B() {
        super(DM.getDM(), "acctype1b", "acctype1b");
        Column[] cols = {new Column("acctype1b", getResourcesBL("col.acctype1b"), Variant.STRING),
            new Column("acctype", getResourcesBL("col.acctype1"), Variant.STRING),
            new Column("acctype1bdesc", getResourcesBL("col.acctype1desc"), Variant.STRING)
        };

        setOrderBy("acctype1b");
        createDataSet(cols);

        // Widths follow the cols order: 7 for both codes and 18 for the description.
        cols[0].setWidth(7);
        cols[1].setWidth(7);
        cols[2].setWidth(18);

        dataset.open();
    }

    public static synchronized AccType1B getInstance() {
        if (accType1B == null) {
            accType1B = new AccType1B();
            accType1B.Load();
            InstanceMgr.getInstance().addObserver(accType1B);
        }
        return accType1B;
    }

    @Override
    public void Load() {
        // A null filter loads every row.
        super.Load(null, orderBy);
    }

    public void doUpdate() {
        accType1B = null;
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
