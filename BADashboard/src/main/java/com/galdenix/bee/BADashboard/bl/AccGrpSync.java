/*
 * Table object for accgrpsync, which maps a group id to a name; rows are ordered by id.
 * getInstance builds one shared copy through BTableProvider, loads it, and registers it with
 * InstanceMgr. When doUpdate is called, the shared reference is dropped, so the next getInstance
 * builds and loads a fresh copy. Save errors are rethrown through PKExceptionFactory with the
 * localized "ex.pk" message. The resource getters look up messages keyed by this class.
 */
package com.galdenix.bee.BADashboard.bl;

import com.galdenix.bee.bl.InstanceObserver;
import com.galdenix.bee.bl.exception.PKExceptionFactory;
import com.galdenix.bee.conf.InstanceMgr;
import com.galdenix.lib.BHelp;
import com.galdenix.lib.dx.BDM;
import com.galdenix.lib.dx.BTable;
import com.galdenix.lib.dx.Column;
import com.galdenix.lib.dx.provider.BTableProvider;
import com.galdenix.lib.i18n.LocaleInstance;
import com.galdenix.lib.i18n.ResourceGetter;
import com.borland.dx.dataset.Variant;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class AccGrpSync extends BTable implements InstanceObserver, ResourceGetter {

    private static final Logger logger = LoggerFactory.getLogger(
            AccGrpSync.class);
    /**
     * Shared copy: null until the first getInstance call, and null again after doUpdate.
     */
    private static AccGrpSync accGrp = null;

    private final LocaleInstance l = LocaleInstance.getInstance();

    public AccGrpSync() {
        super(BDM.getDefault(), "accgrpsync", "accgrpsyncid");
        initBTable();
    }

    private void initBTable() {
        Column[] cols = new Column[]{
                new Column("accgrpsyncid", "accgrpsyncid", Variant.STRING),
                new Column("accgrpsyncname", "accgrpsyncname", Variant.STRING)
        };

        // Extra columns are added before createDataSet, so they become part of the dataset.
        cols = addAdditionalColumn(cols);

        createDataSet(cols);

        setOrderBy("accgrpsyncid");

        dataset.open();
    }

    /**
     * synchronized, so callers racing on first use get one copy. If Load fails, the error is only
     * logged, and the copy is still registered and returned, possibly empty.
     */
    public static synchronized AccGrpSync getInstance() {
        if (accGrp == null) {
            accGrp = BTableProvider.createTable(
                    AccGrpSync.class);
            try {
                accGrp.Load();
            } catch (Exception ex) {
                logger.error("", ex);
            }
            InstanceMgr.getInstance().addObserver(accGrp);
        }

        return accGrp;
    }

    public String getDesc(String id) {
        // Looks up the row whose accgrpsyncid equals id and returns its accgrpsyncname.
        return find("accgrpsyncid", id, "accgrpsyncname");
    }

    /**
     * Throws when the id is null or has length zero.
     */
    public void validate_data() throws Exception {
        if (getDataSet().isNull("accgrpsyncid")
                || getDataSet().getString("accgrpsyncid").length() == 0) {
            throw new Exception(getResourcesBL("accgrpsyncid"));
        }
    }

    @Override
    public void Load() {
        // Reloads using the ordering set in initBTable.
        super.Load(null, orderBy);
    }

    @Override
    public void saveChanges() throws Exception {
        try {
            super.saveChanges();
        } catch (Exception ex) {
            // Every save failure is rewrapped here; the detail text and the original exception go
            // into the new one.
            throw PKExceptionFactory.INSTANCE.createException(
                    BHelp.getExceptionDetail(ex), ex,
                    getResourcesBL("ex.pk"));
        }
    }

    public void doUpdate() {
        // Only the static reference is cleared. Callers that kept the old copy keep using its
        // loaded data.
        accGrp = null;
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
