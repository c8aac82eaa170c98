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
 * Class yang berkaitan dengan data table itgrp
 */
public class ItGrp extends BTable implements InstanceObserver, ResourceGetter, 
        Locatable {

    private static final Logger LOGGER = LoggerFactory.getLogger(ItGrp.class);
    private final LocaleInstance l = LocaleInstance.getInstance();
    private static ItGrp singleton = null;

    /**
     * Method constructor yang men-set table BTable. Dipanggil pada saat object dibentuk
     */
    public ItGrp() {
        super(BDM.getDefault(), "itgrp", "itgrpid", "");
        initBTable();
        // The trans code is set once in the constructor, unlike Emp and ItGrp2, which set it in
        // New or doNew.
        super.setTransCode("ITGRP");
    }
    
    /**
     * Membuat dataset Table
     */
    private void initBTable(){
        Column[] cols = {
                new Column("itgrpid", getResourcesBL("col.itgrpid"),
                        Variant.STRING),
                new Column("upitgrpid", getResourcesBL("col.upitgrpid"),
                        Variant.STRING),
                new Column("itgrpname", getResourcesBL("col.itgrpname"),
                        Variant.STRING),
                new Column("itgrplvl", getResourcesBL("col.itgrplvl"),
                        Variant.SHORT),
                new Column("itgrpidx", getResourcesBL("col.itgrpidx"),
                        Variant.SHORT),
                new Column("id", "id", Variant.LONG),
                new Column("itemtype_code", "itemtype_code", 
                        Variant.STRING),
                new Column("active", "active", Variant.BOOLEAN)
        };
        cols = addAdditionalColumn(cols);
        // The order must be set before Load runs; Load passes this orderBy field, so rows are
        // sorted by itgrpname.
        this.setOrderBy("itgrpname");
        createDataSet(cols);
        dataset.open();
    }

    /**
     * Per-default singleton object adalah object dari class ini. <br>
     * Namun bisa di-override dengan object class lain
     * @param itGrp
     */
    public static void setSingleton(ItGrp itGrp){
        if (singleton == null){
            singleton = itGrp;
        }
    }
    
    /**
     * Method Get Instance
     * @return singleton
     */
    public static synchronized ItGrp getInstance() {
        if (singleton == null) {
            // The provider may return a subclass; the cast assumes an ItGrp, and a failed load is
            // logged and the table is not kept, so the next call loads again.
            ItGrp table = BTableProvider.createTable(ItGrp.class);
            try {
                table.Load();
            } catch (Exception ex) {
                LOGGER.error("", ex);
                return table;
            }
            singleton = table;
            com.galdenix.bee.conf.InstanceMgr.getInstance().addObserver(singleton);
        }
        return singleton;
    }

    /**
     * <p>
     * Fungsi pencarian description dari table itgrp berdasarkan
     * string id yang di-input </p>
     * <p>
     * @param id
     * @return desc
     */
    public String getDesc(String id) {
        return find("itgrpid", id, "itgrpname");
    }

    /**
     * <p>
     * Fungsi pencarian itgrp code dari table itgrp berdasarkan
     * string fieldname dan value yang di-input </p>
     * <p>
     * @param fieldname
     * @param value
     * @return code
     */
    public String getItGrpCode(String fieldname, String value) {
        // fieldname is passed straight to find, so it must be an existing column of this dataset.
        return find(fieldname, value, "itgrpid");
    }

    /**
     * <p>
     * Fungsi untuk load table itgrp dengan order by itgrpname</p>
     * <p>
     * @throws Exception
     */
    @Override
    public void Load() {
        // A null first argument loads without a filter, using the order set in initBTable.
        super.Load(null, orderBy);
    }

    /**
     * <p>
     * Fungsi simpan yang mengubah pesan error jika terjadi duplikat
     * key (pk) atau data masih dipakai (fk)</p>
     * <p>
     * @throws Exception
     */
    @Override
    public void saveChanges() throws Exception {
        try {
            super.saveChanges();
        } catch (Exception ex) {
            // "pk_" in the detail means a duplicate key and "fk_" means the row is still
            // referenced; a match at index 0 falls through to the raw detail.
            if (BHelp.getExceptionDetail(ex).indexOf("pk_") > 0) {
                throw new Exception(getResourcesBL("ex.pk"));
            } else  if (BHelp.getExceptionDetail(ex).indexOf("fk_") > 0) {
                throw new Exception(getResourcesBL("ex.havechild"));
            } else {
                throw new Exception(BHelp.getExceptionDetail(ex));
            }
        }
    }

    /**
     * <p>
     * Fungsi untuk membuat validasi column itgrpid dan itgrpname yang
     * tidak boleh kosong</p>
     * <p>
     * @throws Exception
     */
    public void validate_data() throws Exception {
        // Empty or whitespace-only values are rejected after trim; itgrpname is not null-checked,
        // unlike itgrpid.
        if (getDataSet().isNull("itgrpid")) {
            throw new Exception(getResourcesBL("ex.itgrpid"));
        } else {
            if (getDataSet().getString("itgrpid").trim().length() <= 0) {
                throw new Exception(getResourcesBL("ex.itgrpid"));
            }
            if (getDataSet().getString("itgrpname").trim().length() <= 0) {
                throw new Exception(getResourcesBL("ex.itgrpname"));
            }
        }
    }
    
    public void doNew(){
        super.New();
        // "AUTO" is a placeholder that satisfies validate_data until the real code is assigned.
        getDataSet().setString("itgrpid", "AUTO");
    }

    @Override
    public void doUpdate() {
        // Clearing the reference makes the next getInstance reload from storage.
        singleton = null;
    }

    @Override
    public String getResourcesUI(String key) {
        return l.getMessageUI(ItGrp.class, key);
    }

    @Override
    public String getResourcesBL(String key) {
        return l.getMessageBL(ItGrp.class, key);
    }

    @Override
    public String getResourcesLib(String key) {
        return l.getMessageLib(ItGrp.class, key);
    }
    
    /**
     * Mencari itgrpid berdasarkan Id dari dataset ItGrp
     * @param id - Id dari dataset ItGrp
     * @return itgrpid apabila ada, jika tdk ada return null
     */
    public String getItGrpId(Long id){
        // Variant type 5 matches the "id" column, declared with type 5.
        Variant longVar = new Variant(Variant.LONG);
        longVar.setLong(id);
        return find("id", longVar, "itgrpid");
    }
    
    /**
     * Mencari itgrpid berdasarkan Id dari dataset ItGrp. 
     * Jika tdk ada pencarian dilanjutkan di dataset yg di-pass di argument ke-2
     * @param id - Id dari dataset ItGrp
     * @param finder - DataSetFinder
     * @return itgrpid apabila ada, jika tdk ada return null
     */
    public String getItGrpId(Long id, DataSetFinder finder){
        Variant longVar = new Variant(Variant.LONG);
        longVar.setLong(id);
        String retval = find("id", longVar, "itgrpid");
        if (retval == null && finder != null){
            // The fallback finder is searched only when the local lookup returns null.
            retval = finder.find("id", longVar, "itgrpid");
        }
        return retval;
    }
    
}
