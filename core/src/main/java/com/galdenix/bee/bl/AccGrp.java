/*
 * Edits the accgrp table of account groups through one shared editable table, loaded in full and
 * sorted by accgrpid. getInstance creates, loads and registers the table with InstanceMgr on first
 * use. doUpdate clears the shared reference so the next call rebuilds it from the database.
 * validate_data requires a non-empty group id, and saveChanges turns any save failure into an
 * exception from PKExceptionFactory that carries the localized ex.pk message.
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

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class AccGrp extends BTable implements InstanceObserver, ResourceGetter {

    private static Logger logger = LoggerFactory.getLogger(AccGrp.class);
    private static AccGrp accGrp = null;
    LocaleInstance l = LocaleInstance.getInstance();

    public AccGrp() {
        super(DM.getDM(), "accgrp", "accgrpid");
        Column[] cols = {new Column("accgrpid", getResourcesBL("col.accgrpid"), Variant.STRING),
            new Column("acctype", getResourcesBL("col.acctype"), Variant.STRING),
            new Column("acctype2", getResourcesBL("col.acctype2"), Variant.STRING),
            new Column("upaccgrpid", getResourcesBL("col.upaccgrpid"), Variant.STRING),
            new Column("accgrpdesc", getResourcesBL("col.accgrpdesc"), Variant.STRING),
            new Column("accgrplvl", getResourcesBL("col.accgrplvl"), Variant.SHORT)
        };

        createDataSet(cols);
        setOrderBy("accgrpid");
        dataset.open();
    }

    public static synchronized AccGrp getInstance() {
        if (accGrp == null) {
            accGrp = new AccGrp();
            accGrp.Load();
            InstanceMgr.getInstance().addObserver(accGrp);
        }
        return accGrp;
    }

    /**
     * Returns the accgrpdesc of the row whose accgrpid equals id, as found by find.
     */
    public String getDesc(String id) {
        return find("accgrpid", id, "accgrpdesc");
    }

    public void validate_data() throws Exception {
        // Null and the empty string both count as a missing id; no other column is checked.
        if (getDataSet().isNull("accgrpid") || getDataSet().getString("accgrpid").length() == 0) {
            throw new Exception(getResourcesBL("ex.accgrpid"));
        }
    }

    @Override
    public void Load() {
        // A null filter loads every group.
        super.Load(null, orderBy);
    }

    @Override
    public void saveChanges() throws Exception {
        try {
            super.saveChanges();
        } catch (Exception ex) {
            // Both the original exception and its detail text from BHelp.getExceptionDetail are
            // handed to the factory.
            throw PKExceptionFactory.INSTANCE.createException(BHelp.
                    getExceptionDetail(ex), ex, getResourcesBL("ex.pk"));
        }
    }

    public void doUpdate() {
        accGrp = null;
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
