package com.galdenix.bee.bl;

import com.galdenix.bee.bl.abstraction.Locatable;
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

/**
 * class The item group 2 class ItGrp2
 *
 */
public class ItGrp2 extends BTable implements InstanceObserver, 
        ResourceGetter, Locatable{

    private static final Logger LOGGER = LoggerFactory.getLogger(ItGrp2.class);
    private final LocaleInstance l = LocaleInstance.getInstance();
    private static ItGrp2 singleton = null;
    
    /**
     * Constructor dipanggil pada saat object dibentuk
     */
    public ItGrp2(){
           super(BDM.getDefault(), "itgrp2", "itgrp2id", "");
           initBTable();
    }
    
    /**
     * Membuat kolom table dari table itgrp 2
     */
    private void initBTable(){
        Column[] cols = {
                new Column("itgrp2id", getResourcesBL("col.itgrp2id"),
                        Variant.STRING),
                new Column("upitgrp2id", getResourcesBL("col.upitgrp2id"),
                        Variant.STRING),
                new Column("itgrp2name", getResourcesBL("col.itgrp2name"),
                        Variant.STRING),
                new Column("itgrp2lvl", getResourcesBL("col.itgrp2lvl"),
                        Variant.SHORT),
                new Column("itgrp2idx", getResourcesBL("col.itgrp2idx"),
                        Variant.SHORT),
                new Column("id", "id", Variant.LONG)
        };
        cols = addAdditionalColumn(cols);
        // Sorted by itgrp2id, while ItGrp sorts by itgrpname; Load uses this orderBy field.
        this.setOrderBy("itgrp2id");
        createDataSet(cols);
        dataset.open();
    }
    
    /**
     * Per-default singleton object adalah object dari class ini. <br>
     * Namun bisa di-override dengan object class lain
     * @param itGrp2
     */
    public static void setSingleton(ItGrp2 itGrp2){
        if (singleton == null){
            singleton = itGrp2;
        }
    }
    
    /**
     * Method Get Instance
     * @return singleton
     */
    public static synchronized ItGrp2 getInstance(){
        if (singleton == null){
            // The provider may return a subclass; the cast assumes an ItGrp2, and a load failure
            // is logged and the table is not kept, so the next call loads again.
            singleton = BTableProvider.createTable(ItGrp2.class);
            try {
                singleton.Load();
            } catch (Exception ex) {
                LOGGER.error("", ex);
                ItGrp2 failed = singleton;
                singleton = null;
                return failed;
            }
            com.galdenix.bee.conf.InstanceMgr.getInstance().addObserver(singleton);
        }
        return singleton;
    }
    
    public String getDesc(String id){
        return find("itgrp2id", id, "itgrp2name");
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
            // The same pk_/fk_ mapping as in ItGrp; only a match past index 0 is translated to a
            // resource message.
            if (BHelp.getExceptionDetail(ex).indexOf("pk_") > 0) {
                throw new Exception(getResourcesBL("ex.pk"));
            } else  if (BHelp.getExceptionDetail(ex).indexOf("fk_") > 0) {
                throw new Exception(getResourcesBL("ex.havechild"));
            } else {
                throw new Exception(BHelp.getExceptionDetail(ex));
            }
        }
    }
    
    public void validate_data() throws Exception {
        // Whitespace-only values count as empty; itgrp2name has no null check of its own.
        if (getDataSet().isNull("itgrp2id")) {
            throw new Exception(getResourcesBL("ex.itgrp2id"));
        } else {
            if (getDataSet().getString("itgrp2id").trim().length() <= 0) {
                throw new Exception(getResourcesBL("ex.itgrp2id"));
            }
            if (getDataSet().getString("itgrp2name").trim().length() <= 0) {
                throw new Exception(getResourcesBL("ex.itgrp2name"));
            }
        }
    }
    
    public void doNew(){
        super.New();
        // The trans code is set on each new row here, not in the constructor.
        super.setTransCode("ITGRP2");
        getDataSet().setString("itgrp2id", "AUTO");
    }

    @Override
    public void doUpdate() {
        singleton = null;
    }

    @Override
    public String getResourcesUI(String key) {
        // Uses the runtime class, so a subclass created by BTableProvider looks up its own
        // resources, unlike Emp, which fixes the class.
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
    
    /**
     * Mencari itgrp2id berdasarkan Id dari dataset ItGrp2
     * @param id - Id dari dataset ItGrp2
     * @return itgrp2id apabila ada, jika tdk ada return null
     */
    public String getItGrpId(Long id){
        Variant longVar = new Variant(Variant.LONG);
        longVar.setLong(id);
        // "id" uses Variant type 5, matching the column type 5 declared in initBTable.
        return find("id", longVar, "itgrp2id");
    }
    
    /**
     * Mencari itgrp2id berdasarkan Id dari dataset ItGrp2. 
     * Jika tdk ada pencarian dilanjutkan di dataset yg di-pass di argument ke-2
     * @param id - Id dari dataset ItGrp2
     * @param finder - DataSetFinder
     * @return itgrp2id apabila ada, jika tdk ada return null
     */
    public String getItGrpId(Long id, DataSetFinder finder){
        Variant longVar = new Variant(Variant.LONG);
        longVar.setLong(id);
        String retval = find("id", longVar, "itgrp2id");
        if (retval == null && finder != null){
            // The finder is a fallback used only when this dataset has no row for the id.
            retval = finder.find("id", longVar, "itgrp2id");
        }
        return retval;
    }
}
