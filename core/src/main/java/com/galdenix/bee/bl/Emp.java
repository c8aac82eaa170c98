package com.galdenix.bee.bl;

import com.galdenix.bee.bl.abstraction.FindIdAble;
import com.galdenix.bee.bl.abstraction.Locatable;
import com.galdenix.bee.bl.function.DataSetFinder;
import com.galdenix.lib.BHelp;
import com.galdenix.lib.dx.BDM;
import com.galdenix.lib.dx.BTable;
import com.galdenix.lib.dx.Column;
import com.galdenix.lib.dx.provider.BTableProvider;
import com.galdenix.lib.i18n.LocaleInstance;
import com.galdenix.lib.i18n.ResourceGetter;
import com.borland.dx.dataset.DataRow;
import com.borland.dx.dataset.Variant;
import com.borland.dx.dataset.Locate;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * <p>Class yang berkaitan dengan tabel emp</p>
 *
 */
public class Emp extends BTable implements InstanceObserver, ResourceGetter, 
        FindIdAble, Locatable{

    private static final Logger LOGGER = LoggerFactory.getLogger(Emp.class);
    private final LocaleInstance l = LocaleInstance.getInstance();
    /**
     * Shared instance returned by getInstance; setSingleton only takes effect while it is still
     * null, so the first value wins until doUpdate clears it.
     */
    private static Emp singleton = null;

    /**
     * Method constructor yang men-set table BTable
     */
    public Emp() {
        // The fourth argument is passed as an empty string; columns are supplied afterwards by
        // initBTable rather than through the constructor.
        super(BDM.getDefault(), "emp", "empid", "");
        initBTable();
    }

    /**
     * Membuat kolom dataset table emp<br>
     * dipanggil pada saat object dibentuk
     */
    private void initBTable() {
        Column[] cols = {
            new Column("empid", getResourcesBL("col.empid"), 
                    Variant.STRING),
            new Column("countryid", getResourcesBL("col.countryid"), 
                    Variant.STRING),
            new Column("stateid", getResourcesBL("col.stateid"), 
                    Variant.STRING),
            new Column("cityid", getResourcesBL("col.cityid"), 
                    Variant.STRING),
            new Column("empname", getResourcesBL("col.empname"), 
                    Variant.STRING),
            new Column("emptitle", getResourcesBL("col.emptitle"), 
                    Variant.STRING),
            new Column("emptype", getResourcesBL("col.emptype"), 
                    Variant.STRING),
            new Column("addr", getResourcesBL("col.addr"), 
                    Variant.STRING),
            new Column("zipcode", getResourcesBL("col.zipcode"), 
                    Variant.STRING),
            new Column("phone", getResourcesBL("col.phone"), 
                    Variant.STRING),
            new Column("mobile", getResourcesBL("col.mobile"), 
                    Variant.STRING),
            new Column("email", getResourcesBL("col.email"), 
                    Variant.STRING),
            new Column("status", getResourcesBL("col.status"), 
                    Variant.STRING),
            new Column("active", "active", Variant.BOOLEAN),
            new Column("id", "id", Variant.LONG)
        };
        // Extra columns are appended before the dataset is created, so the final column list is
        // fixed once createDataSet runs.
        cols = addAdditionalColumn(cols);
        createDataSet(cols);
        dataset.open();
    }

    /**
     * <p>
     * Fungsi untuk pengambilan value Employee Name dari variabel 
     * empid table emp</p>
     * <p>
     *
     * @param empid berisi data paramter pada table emp
     * @return nama employee, null jika tidak ditemukan
     */
    public String getEmpName(String empid) {
        // The table is loaded lazily on first use; a failed load is only logged, leaving the
        // dataset empty so the lookup below returns null.
        if (getDataSet().getRowCount() == 0) {
            try {
                Load();
            } catch (Exception ex) {
                LOGGER.error("", ex);
            }
        }
        // The read row holds only the empid key column, so the lookup matches on empid alone and
        // copies the whole matching row into dataRow.
        DataRow readRow = new DataRow(dataset, "empid");
        DataRow dataRow = new DataRow(dataset);
        readRow.setString("empid", empid);
        if (dataset.lookup(readRow, dataRow,
                Locate.FIRST)) {
            return dataRow.getString("empname");
        } else {
            return null;
        }
    }

    /**
     * <p>
     * Fungsi untuk pengambilan value Employee Name dari variabel 
     * id table emp</p>
     * <p>
     *
     * @param id berisi data paramter pada table emp
     * @return nama employee, null jika tidak ditemukan
     */
    public String getEmpName(Long id) {
        if (getDataSet().getRowCount() == 0) {
            try {
                Load();
            } catch (Exception ex) {
                LOGGER.error("", ex);
            }
        }
        // The null check comes after the lazy load, so a null id still triggers a load of an empty
        // table before returning null.
        if (id == null) {
            return null;
        }
        DataRow readRow = new DataRow(dataset, "id");
        DataRow dataRow = new DataRow(dataset);
        readRow.setLong("id", id);
        if (dataset.lookup(readRow, dataRow,
                Locate.FIRST)) {
            return dataRow.getString("empname");
        } else {
            return null;
        }
    }
    
    /**
     * Mencari EmpId berdasarkan Id dari dataset Emp
     * @param id - Id dari dataset Emp
     * @return EmpId apabila ada, jika tdk ada return null
     */
    public String getEmpId(Long id){
        // Variant type 5 matches the "id" column, declared with type 5 in initBTable; find
        // compares against a value of that same type.
        Variant longVar = new Variant(Variant.LONG);
        longVar.setLong(id);
        return find("id", longVar, "empid");
    }
    
    /**
     * Mencari EmpId berdasarkan Id dari dataset Emp. 
     * Jika tdk ada pencarian dilanjutkan di dataset yg di-pass di argument ke-2
     * @param id - Id dari dataset Emp
     * @param finder - DataSetFinder
     * @return EmpId apabila ada, jika tdk ada return null
     */
    public String getEmpId(Long id, DataSetFinder finder){
        Variant longVar = new Variant(Variant.LONG);
        longVar.setLong(id);
        // The local dataset is searched first; the finder is consulted only when nothing is found
        // here and a finder was given.
        String retval = find("id", longVar, "empid");
        if (retval == null && finder != null){
            retval = finder.find("id", longVar, "empid");
        }
        return retval;
    }

    /**
     * Per-default singleton object adalah object dari class ini. <br>
     * Namun bisa di-override dengan object class lain
     * @param emp singleton object emp
     */
    public static void setSingleton(Emp emp) {
        // Ignored once an instance exists, so an override must be set before the first getInstance
        // call or after doUpdate.
        if (singleton == null) {
            singleton = emp;
        }
    }
    
    /**
     * method pembuatan singleton class Emp
     */
    public static synchronized Emp getInstance() {
        if (singleton == null) {
            // Created through BTableProvider rather than new, so the provider may return a
            // subclass; the cast assumes it is an Emp.
            singleton = BTableProvider.createTable(Emp.class);
            try {
                singleton.Load();
            } catch (Exception ex) {
                LOGGER.error("", ex);
            }
            // Registered with InstanceMgr so that notifyObserver reaches doUpdate, which drops
            // this cached instance.
            com.galdenix.bee.conf.InstanceMgr.getInstance().addObserver(singleton);
        }
        return singleton;
    }

    /**
     * <p>
     * Cek apakah save berhasil atau tidak, jika tidak maka
     * bisa disebabkan karena PK tidak boleh ada duplicated
     * (attribute atau key tidak boleh sama)</p>
     * <p>
     * @throws Exception berisi data kode paramter yang tidak boleh duplicate 
     * atau sama dengan table emp
     */
    @Override
    public void saveChanges() throws Exception {
        try {
            super.saveChanges();
        } catch (Exception ex) {
            // A detail containing "pk_" past position 0 is reported as a duplicate-key message;
            // any other failure is rethrown with the detail text only.
            if (BHelp.getExceptionDetail(ex).indexOf("pk_") > 0) {
                throw new Exception(getResourcesBL("ex.pk"));
            } else {
                throw new Exception(BHelp.getExceptionDetail(ex));
            }
        }
    }

    /**
     * <p>
     * Metode validasi data untuk register entry</p>
     * <p>
     * @throws Exception berisi data kosong pada empid maupun empname
     */
    public void validate_data() throws Exception {
        // The null check must come first, because getString on a null value is not relied on here;
        // both checks reject empty empid and empname.
        if (getDataSet().isNull("empid")
                || getDataSet().getString("empid").length() == 0) {
            throw new Exception(getResourcesBL("ex.empid"));
        }
        if (getDataSet().isNull("empname")
                || getDataSet().getString("empname").length() == 0) {
            throw new Exception(getResourcesBL("ex.empname"));
        }
    }

    /**
     * <p>
     * Fungsi Update dataset saat menambah row baru</p>
     * <p>
     * berisi set parameter transcode untuk table emp yaitu "EMP"
     * dan empid yaitu "AUTO"
     */
    @Override
    public void New() {
        super.New();
        super.setTransCode("EMP");
        // "AUTO" is written as a placeholder empid, so validate_data passes on a new row before
        // the real code is assigned.
        getDataSet().setString("empid", "AUTO");
    }

    @Override
    public void doUpdate() {
        // Only the reference is cleared; the next getInstance builds and loads a fresh table,
        // while callers still holding the old object keep stale data.
        singleton = null;
    }

    /**
     * <p>
     * Fungsi pengambilan resources label dari UI</p>
     * <p>
     *
     * @param key berisi string resources untuk label
     * @return string label
     */
    @Override
    public String getResourcesUI(String key) {
        return l.getMessageUI(Emp.class, key);
    }

    /**
     * <p>
     * Fungsi pengambilan resources label dari BL</p>
     * <p>
     *
     * @param key berisi string resources untuk label
     * @return string label
     */
    @Override
    public String getResourcesBL(String key) {
        return l.getMessageBL(Emp.class, key);
    }

    /**
     * <p>
     * Fungsi pengambilan resources label dari Lib</p>
     * <p>
     *
     * @param key berisi string resources untuk label
     * @return string label
     */
    @Override
    public String getResourcesLib(String key) {
        return l.getMessageLib(Emp.class, key);
    }
}
