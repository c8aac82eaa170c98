/*
 * Holds rows of table bp, keyed and ordered by bpid, and answers lookups from numeric id or bpid
 * to other columns. The constructor defines the columns and opens the dataset. getInstance then
 * loads it and caches the instance only when loading succeeds, while setSingleton lets a caller
 * install an instance beforehand. Lookups by id go through the inherited find with a LONG Variant,
 * and one overload of getBPId can fall back to an external DataSetFinder. Save errors reach the
 * caller as message text.
 */
package com.galdenix.bee.bl;

import com.galdenix.bee.bl.abstraction.FindIdAble;
import com.galdenix.bee.bl.abstraction.Locatable;
import com.galdenix.bee.bl.function.DataSetFinder;
import com.galdenix.lib.BHelp;
import com.galdenix.lib.dx.BDM;
import com.galdenix.lib.dx.BTable;
import com.galdenix.lib.dx.Column;
import com.galdenix.lib.dx.JBSQL;
import com.galdenix.lib.i18n.LocaleInstance;
import com.galdenix.lib.i18n.ResourceGetter;
import com.borland.dx.dataset.DataRow;
import com.borland.dx.dataset.Variant;
import com.borland.dx.dataset.Locate;

import java.util.HashMap;

import org.openide.util.Exceptions;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Default value pada saat transaksi dgn 
 * customer/supplier terkait.
 */
public class BPDefault extends BTable implements ResourceGetter, FindIdAble,
        Locatable {

    private static final Logger LOGGER = LoggerFactory.getLogger(BPDefault.class);

    private final LocaleInstance l;
    private static BPDefault singleton;

    public BPDefault() {
        super(BDM.getDefault(), "bp", "bpid", "");
        l = new LocaleInstance();
        initBTable();
    }

    private void initBTable() {
        Column[] cols = {
            new Column("bpid", getResourcesBL("col.bpid"), Variant.STRING),
            new Column("bpgrpid", getResourcesBL("col.bpgrpid"), Variant.STRING),
            new Column("bpname", getResourcesBL("col.bpname"), Variant.STRING),
            new Column("prclvlid", getResourcesBL("col.prclvlid"), Variant.STRING),
            new Column("isfavorit", getResourcesBL("isfavorit"), Variant.BOOLEAN),
            new Column("id", "id", Variant.LONG)};
        // Extra columns are appended before the map is built, so they are part of the dataset too.
        cols = addAdditionalColumn(cols);
        HashMap<String, com.borland.dx.dataset.Column> map = JBSQL.ColumnsToHashMap(cols);
        // Hides the id column by name before the dataset is created from the same Column objects.
        map.get("id").setVisible(0);
        createDataSet(cols);
        setOrderBy("bpid");
        // The dataset is open from construction on; rows arrive only when Load runs, as
        // getInstance does.
        dataset.open();
    }

    /**
     * Takes effect only while nothing is cached; later calls are ignored, and passing null leaves
     * the cache empty.
     */
    public static void setSingleton(BPDefault bp) {
        if (singleton == null) {
            singleton = bp;
        }
    }

    public static synchronized BPDefault getInstance() {
        if (null == singleton) {
            BPDefault bp = new BPDefault();
            try {
                // A load failure is only printed; the instance is then returned uncached with an
                // empty dataset so a later call loads again.
                bp.Load();
                singleton = bp;
            } catch (Exception ex) {
                Exceptions.printStackTrace(ex);
                return bp;
            }
        }
        return singleton;
    }

    @Override
    public void saveChanges() throws Exception {
        try {
            super.saveChanges();
        } catch (Exception ex) {
            // Any failure whose detail text contains "pk_" after its first character becomes the
            // localized ex.pk message. Every other failure is rethrown with its detail text only.
            if (BHelp.getExceptionDetail(ex).indexOf("pk_") > 0) {
                throw new Exception(getResourcesBL("ex.pk"));
            }
            throw new Exception(BHelp.getExceptionDetail(ex));
        }
    }

    @Override
    public String getResourcesUI(String key) {
        return l.getMessageUI(BPDefault.class, key);
    }

    @Override
    public String getResourcesBL(String key) {
        return l.getMessageBL(BPDefault.class, key);
    }

    @Override
    public String getResourcesLib(String key) {
        return l.getMessageLib(BPDefault.class, key);
    }

    /**
     * Ambil bpgrpid berdasarkan nilai pada kolom tertentu.
     *
     * @param column
     * @param value
     * @return Value dari kolom bpgrpid.
     */
    public String getBPGprIDBy(String column, String value) {
        return find(column, value, "bpgrpid");
    }

    /**
     *
     * @param id
     * @return Value dari kolom bpid.
     */
    public String getBPId(Long id) {
        // The id is wrapped in a LONG Variant so it is compared with the id column under the same
        // type.
        Variant longVar = new Variant(Variant.LONG);
        longVar.setLong(id);
        return find("id", longVar, "bpid");
    }

    /**
     *
     * @param id
     * @return Value dari kolom prclvlid.
     */
    public String getPrcLvlID(Long id) {
        Variant longVar = new Variant(Variant.LONG);
        longVar.setLong(id);
        return find("id", longVar, "prclvlid");
    }

    public String getBPId(Long id, DataSetFinder finder) {
        Variant longVar = new Variant(Variant.LONG);
        longVar.setLong(id);
        String retval = find("id", longVar, "bpid");
        // The external finder is asked only when the local table yields null, using the same
        // column, value and result column.
        if (retval == null && finder != null) {
            retval = finder.find("id", longVar, "bpid");
        }
        return retval;
    }
    
    public Long getId(String bpid) {
        // Lookup rows are built on each call, so no lookup state carries over between calls.
        DataRow lookupRow = new DataRow(dataset, "bpid");
        DataRow resultRow = new DataRow(dataset);
        
        lookupRow.setString("bpid", bpid);
        
        // Returns the id of the first row with this bpid, or null if no row matches.
        if(dataset.lookup(lookupRow, resultRow, Locate.FIRST)) {
            return resultRow.getLong("id");
        }
        
        return null;
    }
}
