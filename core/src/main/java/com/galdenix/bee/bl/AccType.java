/*
 * Reads the acctype1 table of account types into one shared table sorted by acctype, with a
 * display width set for each column. getInstance creates, loads and registers it with InstanceMgr
 * on first use, and doUpdate drops it so the next call rebuilds it. Load reads every row, while
 * filterNR reloads only a subset. The shared instance therefore stays filtered until Load runs
 * again.
 */
package com.galdenix.bee.bl;

import com.galdenix.bee.conf.InstanceMgr;
import com.galdenix.bee.dl.DM;
import com.galdenix.lib.dx.BTable;
import com.galdenix.lib.dx.Column;
import com.galdenix.lib.dx.JBSQL;
import com.galdenix.lib.i18n.LocaleInstance;
import com.galdenix.lib.i18n.ResourceGetter;
import com.borland.dx.dataset.Variant;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class AccType extends BTable implements InstanceObserver, ResourceGetter {

    private static Logger logger = LoggerFactory.getLogger(AccType.class);
    private static AccType accType = null;
    LocaleInstance l = LocaleInstance.getInstance();

    public AccType() {
        super(DM.getDM(), "acctype1", "acctype");

        Column[] cols = {new Column("acctype", getResourcesBL("col.acctype"), Variant.STRING),
            new Column("acctypedesc", getResourcesBL("col.acctypedesc"), Variant.STRING),
            new Column("nr", getResourcesBL("col.nr"), Variant.STRING),};

        setOrderBy("acctype");
        createDataSet(cols);

        // Widths are set after createDataSet and follow the cols order: acctype 7, acctypedesc 18,
        // nr 3.
        cols[0].setWidth(7);
        cols[1].setWidth(18);
        cols[2].setWidth(3);

        dataset.open();
    }

    public static synchronized AccType getInstance() {
        if (accType == null) {
            accType = new AccType();
            accType.Load();
            InstanceMgr.getInstance().addObserver(accType);
        }
        return accType;
    }

    @Override
    public void Load() {
        // A null filter loads every account type.
        super.Load(null, orderBy);
    }

    /**
     * Reloads only the account types of report group NR (the nr column).
     */
    public void filterNR(String NR) {
        // Replaces the loaded rows with the filtered ones, keeping the same order.
        super.Load(JBSQL.FilterID("nr", NR), orderBy);
    }

    public void doUpdate() {
        accType = null;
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
