/*
 * Keeps one shared table of lock dates per transaction type, read from tlock and sorted by
 * transtype. getInstance builds and loads it once and registers it with InstanceMgr. When the
 * manager calls doUpdate, the static reference is cleared, so the next getInstance call builds and
 * loads a fresh copy. Save failures are rethrown through PKExceptionFactory, and validate_data
 * rejects a row without a transtype.
 */
package com.galdenix.bee.bl;

import com.galdenix.bee.bl.exception.PKExceptionFactory;
import com.galdenix.bee.conf.InstanceMgr;
import com.galdenix.bee.dl.DM;
import com.galdenix.lib.BHelp;
import com.galdenix.lib.dx.BTable;
import com.galdenix.lib.dx.Column;
import com.galdenix.lib.i18n.LocaleInstance;
import com.galdenix.lib.i18n.ResourceGetter;
import com.borland.dx.dataset.Variant;

import org.slf4j.LoggerFactory;

public class TLock extends BTable implements InstanceObserver, ResourceGetter {

    private static org.slf4j.Logger logger = LoggerFactory.getLogger(TLock.class);
    private static TLock tlock = null;
    LocaleInstance l = LocaleInstance.getInstance();

    public TLock() {
        super(DM.getDM(), "tlock", "transtype");

        Column[] cols = new Column[]{
            new Column("transtype", getResourcesBL("col.transtype"), Variant.STRING),
            new Column("transdesc", getResourcesBL("col.transdesc"), Variant.STRING),
            new Column("lockdate", getResourcesBL("col.lockdate"), Variant.DATE)
        };
        setOrderBy("transtype");
        createDataSet(cols);
        // Indices 0 and 1 are transtype and transdesc, so only lockdate stays editable in a bound
        // grid. Reordering cols above changes which columns these settings hit.
        dataset.getColumn(0).setEditable(false);
        dataset.getColumn(0).setWidth(6);
        dataset.getColumn(1).setEditable(false);
        dataset.getColumn(1).setWidth(18);
    }

    public synchronized static TLock getInstance() {
        if (tlock == null) {
            tlock = new TLock();
            tlock.Load();
            InstanceMgr.getInstance().addObserver(tlock);
        }
        return tlock;
    }

    @Override
    public void Load() {
        super.Load(null, orderBy);
    }

    @Override
    public void saveChanges() throws Exception {
        try {
            super.saveChanges();
        } catch (Exception ex) {
            // The original exception is passed as the cause, with BHelp's detail text and the
            // ex.pk resource, so callers get a single exception type for any save failure.
            throw PKExceptionFactory.INSTANCE.createException(
                    BHelp.getExceptionDetail(ex), ex, getResourcesBL("ex.pk"));
        }
    }

    public void validate_data() throws Exception {
        // Either check throws, so a null or empty transtype
        // fails here.
        if (getDataSet().isNull("transtype") || getDataSet().getString("transtype").length() == 0) {
            throw new Exception(getResourcesBL("ex.transtype"));
        }
    }

    @Override
    public void doUpdate() {
        // Only the static field is dropped. An object already handed out keeps its loaded data,
        // but getInstance will not return it again.
        tlock = null;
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
