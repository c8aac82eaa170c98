/*
 * Wraps the itgrp3 table as a BTable behind a lazily created shared instance, which is obtained
 * through BTableProvider and registered with InstanceMgr as an observer. doUpdate clears the cache
 * so that the next getInstance rebuilds and reloads it. It also maps group codes to names and
 * numeric ids to codes, validates the current row's code and name, and rethrows save failures
 * through PKExceptionFactory.
 */
package com.galdenix.bee.bl;

import com.galdenix.bee.bl.abstraction.Locatable;
import com.galdenix.bee.bl.exception.PKExceptionFactory;
import com.galdenix.bee.bl.function.DataSetFinder;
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

public class ItGrp3 extends BTable implements InstanceObserver,
        ResourceGetter, Locatable {

    private static final Logger LOGGER = LoggerFactory.getLogger(ItGrp3.class);
    /**
     * Initialized before the constructor body runs, so the captions read in initBTable are already
     * localized.
     */
    @SuppressWarnings("FieldMayBeFinal")    
    private final LocaleInstance l = LocaleInstance.getInstance();

    public ItGrp3() {
        // Binds to table itgrp3 with itgrp3id as key column.
        super(BDM.getDefault(), "itgrp3", "itgrp3id", "");
        initBTable();
    }
    private void initBTable() {
        Column[] cols = new Column[] {
            new Column("itgrp3id", getResourcesBL("col.itgrp3id"), Variant.STRING),
            new Column("upitgrp3id", getResourcesBL("col.upitgrp3id"), Variant.STRING),
            new Column("itgrp3name", getResourcesBL("col.itgrp3name"), Variant.STRING),
            new Column("itgrp3lvl", getResourcesBL("col.itgrp3lvl"), Variant.SHORT),
            new Column("itgrp3idx", getResourcesBL("col.itgrp3idx"), Variant.SHORT),
            new Column("id", "id", Variant.LONG)
        };

        // Extra columns are appended before the dataset is created from the array.
        cols = addAdditionalColumn(cols);
        setOrderBy("itgrp3id");
        createDataSet(cols);
        dataset.open();
    }

    /**
     * Installs an externally built instance only when none is cached; otherwise the argument is
     * ignored.
     */
    public static void setSingleton(ItGrp3 itGrp3){
        if(singleton==null){
            singleton = itGrp3;
        }
    }
    /**
     * Shared by setSingleton, getInstance and doUpdate, even though it is declared after
     * setSingleton.
     */
    private static ItGrp3 singleton = null;
    /**
     * Select * from itgrp3
     * @return ItGrp3
     */
    public static synchronized ItGrp3 getInstance() {
        // A Load failure is only logged; the instance is still cached and registered with
        // InstanceMgr.
        if (singleton == null) {
            singleton = BTableProvider.createTable(ItGrp3.class);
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
     * Returns the itgrp3name of the row whose itgrp3id equals id, via the inherited find.
     */
    public String getDesc(String id) {
        return find("itgrp3id", id, "itgrp3name");
    }

    /**
     * Delegates to the two-argument Load with null and the itgrp3id ordering set in initBTable.
     */
    @Override
    public void Load() {
        super.Load(null, orderBy);
    }

    /**
     * Failures of the inherited save are rethrown through PKExceptionFactory with the detail,
     * cause and localized ex.pk message.
     */
    @Override
    public void saveChanges() throws Exception {
        try {
            super.saveChanges();
         } catch(Exception ex) {
             throw PKExceptionFactory.INSTANCE.createException(BHelp.getExceptionDetail(ex), ex, getResourcesBL("ex.pk")); 
         }
    }
    
    /**
     * Checks the current row. A null or blank itgrp3id throws the ex.itgrp3id message, and only
     * with a non-blank code is a blank itgrp3name checked, which throws ex.itgrp3name. For
     * example, a code of two spaces trims to length 0 and fails before the name is read.
     */
    public void validate_data() throws Exception {
        if (!getDataSet().isNull("itgrp3id")) {
            if (getDataSet().getString("itgrp3id").trim().length() <= 0) {
                throw new Exception(getResourcesBL("ex.itgrp3id"));
            } else if (getDataSet().getString("itgrp3name").trim().length() <= 0) {
                throw new Exception(getResourcesBL("ex.itgrp3name"));
            }
        }else{
            throw new Exception(getResourcesBL("ex.itgrp3id"));
        }
    }

    /**
     * Clears the cache, so the next getInstance creates, loads and registers a new instance.
     */
    @Override
    public void doUpdate() {
        singleton = null;
    }
    

    /**
     * getClass() uses the runtime class, so a subclass resolves keys against its own messages
     * rather than those of ItGrp3.
     */
    @SuppressWarnings("deprecation")
    public String getResourcesUI(String key) {
        return l.getMessageUI(getClass(), key);
    }

    @SuppressWarnings("deprecation")
    public String getResourcesBL(String key) {
        return l.getMessageBL(getClass(), key);
    }

    @SuppressWarnings("deprecation")
    public String getResourcesLib(String key) {
        return l.getMessageLib(getClass(), key);
    }
    
    /**
     * Returns the itgrp3id of the row whose numeric id column equals id.
     */
    public String getItGrpId(Long id) {
        Variant longVar = new Variant(Variant.LONG);
        longVar.setLong(id);
        return find("id", longVar, "itgrp3id");
    }
    
    /**
     * Falls back to finder only when the local find returns null and a finder is given; otherwise
     * a local miss is returned as null.
     */
    public String getItGrpId(Long id, DataSetFinder finder) {
        Variant longVar = new Variant(Variant.LONG);
        longVar.setLong(id);
        String retval = find("id", longVar, "itgrp3id");
        if (retval == null && finder != null) {
            retval = finder.find("id", longVar, "itgrp3id");
        }
        return retval;
    }
}
