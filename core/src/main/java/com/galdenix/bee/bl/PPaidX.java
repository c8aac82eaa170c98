/*
 * Holds the account lines of a payment in table ppaidx, keyed by payno and ppaidxno, each with an
 * account, an amount and a description. getInstance lazily builds one shared table, loads it and
 * registers it as an observer with InstanceMgr. doUpdate drops that copy, so the next getInstance
 * builds and loads a fresh one.
 */
package com.galdenix.bee.bl;

import com.galdenix.bee.conf.InstanceMgr;
import com.galdenix.bee.dl.DM;
import com.galdenix.lib.dx.BTable;
import com.galdenix.lib.dx.Column;
import com.galdenix.lib.i18n.LocaleInstance;
import com.galdenix.lib.i18n.ResourceGetter;
import com.borland.dx.dataset.Variant;

import org.slf4j.LoggerFactory;

public class PPaidX extends BTable implements InstanceObserver, ResourceGetter {

    private static org.slf4j.Logger logger = LoggerFactory.getLogger(PPaidX.class);
    /**
     * Shared instance; it is null until the first getInstance call and again after doUpdate.
     */
    private static PPaidX tabel = null;
    LocaleInstance l = LocaleInstance.getInstance();

    public PPaidX() {
        super(DM.getDM(), "ppaidx", "payno,ppaidxno");
        Column[] cols = new Column[]{
            new Column("payno", getResourcesBL("col.payno"), Variant.STRING),
            new Column("ppaidxno", getResourcesBL("col.ppaidxno"), Variant.SHORT),
            new Column("accno", getResourcesBL("col.accno"), Variant.STRING),
            new Column("ppaidxamt", getResourcesBL("col.ppaidxamt"), Variant.BIGDECIMAL),
            new Column("ppaidxdesc", getResourcesBL("col.ppaidxdesc"), Variant.STRING)
        };
        createDataSet(cols);
        dataset.open();
    }

    /**
     * Synchronized so that concurrent first calls build, load and register a single instance.
     */
    public static synchronized PPaidX getInstance() {
        if (tabel == null) {
            tabel = new PPaidX();
            tabel.Load();
            InstanceMgr.getInstance().addObserver(tabel);
        }
        return tabel;
    }

    public void doUpdate() {
        // Only the shared reference is cleared; callers still holding the old table keep it.
        tabel = null;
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
