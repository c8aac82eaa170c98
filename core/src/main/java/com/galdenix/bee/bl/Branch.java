/*
 * Keeps a cached copy of the branch table, sorted by branchname, and answers lookups between the
 * branchid key, the branch name and the numeric id. getInstance builds the shared instance through
 * BTableProvider, loads every row and registers it with InstanceMgr. doUpdate clears the cached
 * instance, so the next getInstance builds and loads a new one. Save failures are rethrown through
 * PKExceptionFactory, and column titles and messages are localized through LocaleInstance keyed by
 * Branch.
 */
package com.galdenix.bee.bl;

import com.galdenix.bee.bl.abstraction.FindIdAble;
import com.galdenix.bee.bl.abstraction.Locatable;
import com.galdenix.bee.bl.exception.PKExceptionFactory;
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

/**
 * Table for branch.
 */
public class Branch extends BTable implements InstanceObserver, ResourceGetter,
        FindIdAble, Locatable {

    private static final Logger LOGGER = LoggerFactory.getLogger(Branch.class);

    private static Branch singleton;
    private final LocaleInstance l;

    public Branch() {
        super(BDM.getDefault(), "branch", "branchid", "");
        // l must be set before initBTable runs, because the column titles there are read through
        // getResourcesBL, which uses l.
        this.l = LocaleInstance.getInstance();
        initBTable();
    }

    private void initBTable() {
        Column[] cols = {
            new Column("branchid", getResourcesBL("col.branchid"),
            Variant.STRING),
            new Column("branchname", getResourcesBL("col.branchname"),
            Variant.STRING),
            new Column("id", "id", Variant.LONG)};
        // The three base columns go through addAdditionalColumn, and the dataset is created from
        // what it returns.
        cols = addAdditionalColumn(cols);
        // Rows are ordered by name, not by the key.
        setOrderBy("branchname");
        createDataSet(cols);
        // The dataset is opened empty here; rows only arrive when Load runs.
        dataset.open();
    }

    public static void setSingleton(Branch branch) {
        // This only takes effect while nothing is cached, before the first getInstance or after
        // doUpdate.
        if (singleton == null) {
            singleton = branch;
        }
    }

    public static synchronized Branch getInstance() {
        if (singleton == null) {
            singleton = BTableProvider.createTable(Branch.class);
            // A failed Load is only logged, so the instance is still cached and returned, possibly
            // with no rows.
            try {
                singleton.Load();
            } catch (Exception ex) {
                LOGGER.error("", ex);
            }
            com.galdenix.bee.conf.InstanceMgr.getInstance().addObserver(singleton);
        }
        return singleton;
    }

    /**
     *
     * @param branchID
     * @return Branch name from database.
     */
    public String getBranchName(String branchID) {
        // Looks up the name by the string key branchid, not by the numeric id.
        return find("branchid", branchID, "branchname");
    }

    public String getDesc(String branchID) {
        // Gives the same result as getBranchName for the same key.
        return getBranchName(branchID);
    }

    /**
     *
     * @param id
     * @return Value of column branchid.
     */
    public String getBranchId(Long id) {
        // The id is wrapped in a LONG Variant so that find compares it against the long id column
        // with a matching type.
        Variant longVar = new Variant(Variant.LONG);
        longVar.setLong(id);
        return find("id", longVar, "branchid");
    }

    @Override
    public void saveChanges() throws Exception {
        try {
            super.saveChanges();
        } catch (Exception ex) {
            // The factory builds the thrown exception from the failure detail, the cause and the
            // localized primary key message.
            throw PKExceptionFactory.INSTANCE.createException(BHelp.getExceptionDetail(ex), ex, getResourcesBL("ex.pk"));
        }
    }

    @Override
    public void Load() {
        // The null argument loads every row, sorted by the orderBy set in initBTable.
        super.Load(null, orderBy);
    }

    @Override
    public void doUpdate() {
        singleton = null;
    }

    @Override
    public String getResourcesUI(String key) {
        return l.getMessageUI(Branch.class, key);
    }

    @Override
    public String getResourcesBL(String key) {
        return l.getMessageBL(Branch.class, key);
    }

    @Override
    public String getResourcesLib(String key) {
        return l.getMessageLib(Branch.class, key);
    }

}
