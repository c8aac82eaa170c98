/*
 * Keeps the item group table (id, parent id, name, level, index) from the template data manager,
 * sorted by itgrpname and tagged with the ITGRP transaction code. getInstance builds, loads and
 * registers one shared instance with InstanceMgr, and doUpdate clears it so it is rebuilt on next
 * use. A new row starts with the id "AUTO"; validate_data checks the current row's id and name;
 * and saveChanges turns database errors into localized messages.
 */
package com.galdenix.bee.bl.datagenerator.bl;

import com.borland.dx.dataset.Variant;
import com.galdenix.bee.bl.InstanceObserver;
import com.galdenix.bee.bl.datagenerator.lib.dx.BDMTemplate;
import com.galdenix.bee.conf.InstanceMgr;
import com.galdenix.lib.BHelp;
import com.galdenix.lib.dx.BTable;
import com.galdenix.lib.dx.Column;
import com.galdenix.lib.dx.provider.BTableProvider;
import com.galdenix.lib.i18n.LocaleInstance;
import com.galdenix.lib.i18n.ResourceGetter;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class ItGrpTemplate extends BTable implements InstanceObserver, ResourceGetter {

    private static final Logger logger = LoggerFactory.getLogger(ItGrpTemplate.class);
    private final LocaleInstance l;
    private static ItGrpTemplate singleton;

    public ItGrpTemplate() {
        super(BDMTemplate.getDefault(), "itgrp", "itgrpid");
        l = LocaleInstance.getInstance();
        initBTable();
        super.setTransCode("ITGRP");
    }

    private void initBTable() {
        Column[] cols = new Column[]{
            new Column("itgrpid", getResourcesBL("col.itgrpid"),
                       Variant.STRING),
            new Column("upitgrpid", getResourcesBL("col.upitgrpid"),
                       Variant.STRING),
            new Column("itgrpname", getResourcesBL("col.itgrpname"),
                       Variant.STRING),
            new Column("itgrplvl", getResourcesBL("col.itgrplvl"),
                       Variant.SHORT),
            new Column("itgrpidx", getResourcesBL("col.itgrpidx"),
                       Variant.SHORT)
        };
        cols = addAdditionalColumn(cols);
        // Load passes this orderBy, so groups come back sorted by name.
        setOrderBy("itgrpname");
        createDataSet(cols);
        dataset.open();


    }

    /**
     * A Load failure is only logged, and the instance is still cached, registered and returned.
     */
    public static synchronized ItGrpTemplate getInstance() {
        if (singleton == null) {
            singleton = (ItGrpTemplate) BTableProvider.createTable(ItGrpTemplate.class);
            try {
                singleton.Load();
            } catch (Exception ex) {
                logger.error("", ex);
            }
            InstanceMgr.getInstance().addObserver(singleton);
        }
        return singleton;
    }

    public String getDesc(String id) {
        // Returns the itgrpname of the row whose itgrpid equals id.
        return find("itgrpid", id, "itgrpname");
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
            // The error is sorted by text in the exception detail, checking "pk_" before "fk_";
            // for example, a detail naming constraint pk_itgrp gives the "ex.pk" message, and any
            // detail that contains neither is rethrown as its raw text.
            if (BHelp.getExceptionDetail(ex).indexOf("pk_") > 0) {
                throw new Exception(getResourcesBL("ex.pk"));
            } else if (BHelp.getExceptionDetail(ex).indexOf("fk_") > 0) {
                throw new Exception(getResourcesBL("ex.havechild"));
            } else {
                throw new Exception(BHelp.getExceptionDetail(ex));
            }
        }
    }

    /**
     * Checks the current row in order: a null id or an id that trims to empty (such as "  ")
     * raises "ex.itgrpid" before the name is looked at, and then a blank name raises
     * "ex.itgrpname".
     */
    public void validate_data() throws Exception {
        if (getDataSet().isNull("itgrpid") == false) {
            if (getDataSet().getString("itgrpid").trim().length() <= 0) {
                throw new Exception(getResourcesBL("ex.itgrpid"));
            }
            if (getDataSet().getString("itgrpname").trim().length() <= 0) {
                throw new Exception(getResourcesBL("ex.itgrpname"));
            }
        } else {
            throw new Exception(getResourcesBL("ex.itgrpid"));
        }
    }

    public void doNew() {
        super.New();
        // The "AUTO" placeholder gives the new row a non-blank id, so validate_data's id check
        // passes without the user typing one.
        getDataSet().setString("itgrpid", "AUTO");
    }

    @Override
    public void doUpdate() {
        // Clears the cached reference so the next getInstance builds, loads and registers a new
        // instance.
        singleton = null;
    }

    @Override
    public String getResourcesUI( final String key ) {
        // Messages are looked up under ItGrpTemplate.class, so subclasses share these resource
        // keys.
        return l.getMessageUI( ItGrpTemplate.class, key );
    }

    @Override
    public String getResourcesBL( final String key ) {
        return l.getMessageBL( ItGrpTemplate.class, key );
    }

    @Override
    public String getResourcesLib( final String key ) {
        return l.getMessageLib( ItGrpTemplate.class, key );
    }
}
