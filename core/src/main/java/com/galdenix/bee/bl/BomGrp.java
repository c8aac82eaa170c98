/*
 * Maintains BoM groups in table bomgrp (id, parent id, name, level, index) ordered by bomgrpid,
 * shared through a lazily built and loaded singleton that InstanceMgr observers can drop through
 * doUpdate. doNew starts a row with the BOMGRP transaction code and bomgrpid "AUTO". validate_data
 * checks that id and name are filled in, and saveChanges rewraps database errors, giving
 * primary-key violations a localized message.
 */
package com.galdenix.bee.bl;

import com.galdenix.bee.conf.InstanceMgr;
import com.galdenix.bee.dl.DM;
import com.galdenix.lib.BHelp;
import com.galdenix.lib.dx.BTable;
import com.galdenix.lib.i18n.LocaleInstance;
import com.galdenix.lib.i18n.ResourceGetter;
import com.borland.dx.dataset.Column;
import com.borland.dx.dataset.Variant;

import org.slf4j.LoggerFactory;

public class BomGrp extends BTable implements InstanceObserver, ResourceGetter {

    private static org.slf4j.Logger logger
            = LoggerFactory.getLogger(BomGrp.class);

    /**
     * Cached shared instance; null until the first getInstance call and again after doUpdate.
     */
    private static BomGrp BomGrp = null;

    LocaleInstance l = LocaleInstance.getInstance();

    public BomGrp() {
        super(DM.getDM(), "bomgrp", "bomgrpid");
        Column[] cols = {
            new Column("bomgrpid", getResourcesBL("col.bomgrpid"), Variant.STRING),
            new Column("upbomgrpid", getResourcesBL("col.upbomgrpid"), Variant.STRING),
            new Column("bomgrpname", getResourcesBL("col.bomgrpname"), Variant.STRING),
            new Column("bomgrplvl", getResourcesBL("col.bomgrplvl"), Variant.SHORT),
            new Column("bomgrpidx", getResourcesBL("col.bomgrpidx"), Variant.SHORT)};
        setOrderBy("bomgrpid");
        createDataSet(cols);
        dataset.open();
    }

    public static synchronized BomGrp getInstance() {
        if (BomGrp == null) {
            BomGrp = new BomGrp();
            // Load is called here, after construction, and not in the constructor.
            BomGrp.Load();
            InstanceMgr.getInstance().addObserver(BomGrp);
        }
        return BomGrp;
    }

    public void doNew() {
        super.New();
        // Transaction code set on the new row along with the "AUTO" id.
        setTransCode("BOMGRP");
        getDataSet().setString("bomgrpid", "AUTO");
    }

    public String getDesc(String id) {
        return this.find("bomgrpid", id, "bomgrpname");
    }

    @Override
    public void Load() {
        // Loads every row without a filter, sorted by the order set in the constructor.
        super.Load(null, orderBy);
    }

    @Override
    public void saveChanges() throws Exception {
        // Any save error is rethrown as a plain Exception: "pk_" in the detail text maps to the
        // localized ex.pk message, anything else keeps the detail text.
        try {
            super.saveChanges();
        } catch (Exception ex) {
            if (BHelp.getExceptionDetail(ex).indexOf("pk_") > 0) {
                throw new Exception(getResourcesBL("ex.pk"));
            } else {
                throw new Exception(BHelp.getExceptionDetail(ex));
            }
        }
    }

    public void validate_data() throws Exception {
        // A null bomgrpid and one that is blank after trimming both raise the same ex.bomgrpid
        // message.
        if (!getDataSet().isNull("bomgrpid")) {
            if (getDataSet().getString("bomgrpid").trim().length() <= 0) {
                throw new Exception(getResourcesBL("ex.bomgrpid"));
            }
        } else {
            throw new Exception(getResourcesBL("ex.bomgrpid"));
        }

        // The name counts as empty when it is blank after trimming.
        if (getDataSet().getString("bomgrpname").trim().length() <= 0) {
            throw new Exception(getResourcesBL("ex.bomgrpname"));
        }
    }

    @Override
    public void doUpdate() {
        // Drops the shared reference so the next getInstance call builds and loads a new instance.
        BomGrp = null;
    }

    /**
     * The three resource getters look up messages for this class through the shared
     * LocaleInstance.
     */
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
