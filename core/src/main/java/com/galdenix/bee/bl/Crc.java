/*
 * Represents the currency table crc as one shared loaded instance and answers currency lookups.
 * Load fetches rows in crcid order and then builds three DataRow helpers. Two are search rows
 * keyed by crcid and by isdefault, and one is a result row that every lookup fills and that the
 * rate and default getters read. saveChanges refuses any row with a zero exchange or fiscal rate
 * before the parent save, and doUpdate from InstanceMgr drops the shared instance so the next
 * getInstance reloads.
 */
package com.galdenix.bee.bl;

import com.galdenix.bee.bl.abstraction.FindIdAble;
import com.galdenix.bee.bl.abstraction.Locatable;
import com.galdenix.bee.bl.exception.PKExceptionFactory;
import com.galdenix.bee.bl.function.DataSetFinder;
import com.galdenix.lib.BHelp;
import com.galdenix.lib.dx.BDM;
import com.galdenix.lib.dx.BTable;
import com.galdenix.lib.dx.Column;
import com.galdenix.lib.dx.JBSQL;
import com.galdenix.lib.dx.provider.BTableProvider;
import com.galdenix.lib.i18n.LocaleInstance;
import com.galdenix.lib.i18n.ResourceGetter;
import com.borland.dx.dataset.DataRow;
import com.borland.dx.dataset.Variant;
import com.borland.dx.dataset.Locate;

import java.math.BigDecimal;
import java.util.HashMap;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Class untuk representasi tabel Crc (Currency)
 */
public class Crc extends BTable implements InstanceObserver, ResourceGetter, FindIdAble, Locatable {

    private static final Logger LOGGER = LoggerFactory.getLogger(Crc.class);
    private String crcID_default;
    /**
     * Search row holding only the crcid column, reused by lookup.
     */
    private DataRow lookuprow;
    private DataRow lookuprowdefault;
    /**
     * Shared output of lookup and lookupDefault. Each call overwrites it, so read it right after
     * the lookup that filled it.
     */
    private DataRow resultrow;
    private static Crc singleton = null;
    private BigDecimal excrate;
    private BigDecimal fisrate;
    private final LocaleInstance l = LocaleInstance.getInstance();

    public Crc() {
        super(BDM.getDefault(), "crc", "crcid", "");
        initBTable();
    }

    private void initBTable() {
        Column[] cols = new Column[]{
            new Column("crcid", getResourcesBL("col.crcid"), Variant.STRING),
            new Column("crcname", getResourcesBL("col.crcname"), Variant.STRING),
            new Column("crcsymbol", getResourcesBL("col.crcsymbol"), Variant.STRING),
            new Column("excrate", getResourcesBL("col.excrate"), Variant.BIGDECIMAL),
            new Column("fisrate", getResourcesBL("col.fisrate"), Variant.BIGDECIMAL),
            new Column("isdefault", getResourcesBL("col.isdefault"), Variant.BOOLEAN),
            new Column("id", "id", Variant.LONG),
            new Column("ratetype", "ratetype", Variant.STRING),
            new Column("active", "active", Variant.BOOLEAN)
        };
        cols = addAdditionalColumn(cols);
        setOrderBy("crcid");
        createDataSet(cols);

        // isdefault is found by name, but positions 1, 3 and 4 rely on addAdditionalColumn keeping
        // the declared order, in which they are crcname, excrate and fisrate.
        HashMap<String, com.borland.dx.dataset.Column> hm = JBSQL.ColumnsToHashMap(cols);
        hm.get("isdefault").setWidth(8);

        cols[1].setWidth(12);
        cols[3].setWidth(7);
        cols[4].setWidth(7);

        dataset.open();
    }

    @Override
    public void Load() {
        super.Load(null, orderBy);
        initLookup();
    }

    private void initLookup() {
        // Rebuilt after every Load and whenever a shared instance is set.
        lookuprow = new DataRow(dataset, "crcid");
        lookuprowdefault = new DataRow(dataset, "isdefault");
        resultrow = new DataRow(dataset);
    }

    public static void setSingleton(Crc crc) {
        if (singleton == null) {
            singleton = crc;
            singleton.initLookup();
        }
    }

    public static synchronized Crc getInstance() {
        if (singleton == null) {
            singleton = BTableProvider.createTable(Crc.class);
            try {
                singleton.Load();
            } catch (Exception ex) {
                LOGGER.error("", ex);
                Crc failed = singleton;
                singleton = null;
                // On a failed load the slot is cleared so the next call retries. The lookup rows
                // are still built so the returned instance can answer lookup calls, but it is not
                // registered as an observer.
                failed.initLookup();
                return failed;
            }
            com.galdenix.bee.conf.InstanceMgr.getInstance().addObserver(singleton);
        }
        return singleton;
    }

    public boolean lookup(String crcid) {
        // Builds the helper rows on first use when neither Load nor setSingleton has done so.
        if (null == lookuprow) {
            initLookup();
        }
        lookuprow.setString("crcid", crcid);
        return dataset.lookup(lookuprow, resultrow, Locate.FIRST);
    }

    public boolean lookupDefault(Boolean isdefault) {
        // Unlike lookup, this does not build the helper rows, so it relies on Load, setSingleton
        // or an earlier lookup having run initLookup.
        lookuprowdefault.setBoolean("isdefault", isdefault);
        return dataset.lookup(lookuprowdefault, resultrow, Locate.FIRST);
    }

    public String getDesc(String id) {
        return find("crcid", id, "crcname");
    }

    public String getCrcSymbol(String id) {
        return find("crcid", id, "crcsymbol");
    }

    public BigDecimal getExcRate(String crcid) {
        if (lookup(crcid)) {
            // Reads the first row whose crcid matches; the result is null when no row matches.
            return resultrow.getBigDecimal("excrate");
        } else {
            return null;
        }
    }

    public BigDecimal getFisRate(String crcid) {
        if (lookup(crcid)) {
            return resultrow.getBigDecimal("fisrate");
        } else {
            return null;
        }
    }

    public String getCrcID_Default() {
        if (lookupDefault(true)) {
            // With Locate.FIRST, when several rows are marked default, the first one in dataset
            // order wins.
            return resultrow.getString("crcid");
        } else {
            return null;
        }
    }

    @Override
    public void saveChanges() throws Exception {
        try {
            // checkExcrateFisrate either returns true or throws, so the save runs only when every
            // row has non-zero rates. The zero-rate exception is also rewrapped below as a
            // primary-key style exception.
            if (checkExcrateFisrate()) {
                super.saveChanges();
            }
        } catch (Exception ex) {
            throw PKExceptionFactory.INSTANCE.createException(BHelp.getExceptionDetail(ex), ex, getResourcesBL("ex.pk"));
        }
    }

    @Override
    public void doUpdate() {
        singleton = null;
    }

    private boolean checkExcrateFisrate() throws Exception {

        // Walks every row with the dataset cursor and leaves it on the last row checked.
        for (int i = 0; i < dataset.getRowCount(); i++) {
            dataset.goToRow(i);
            // A null rate in either column reads as zero and gets the zero-rate message.
            if (dataset.getBigDecimal("excrate").compareTo(BigDecimal.ZERO) == 0) {
                throw new Exception(getResourcesBL("col.excrateiszero"));
            }
            if (dataset.getBigDecimal("fisrate").compareTo(BigDecimal.ZERO) == 0) {
                throw new Exception(getResourcesBL("col.fisrateiszero"));
            }
        }
        return true;
    }

    @Override
    public String getResourcesUI(String key) {
        return l.getMessageUI(Crc.class, key);
    }

    @Override
    public String getResourcesBL(String key) {
        return l.getMessageBL(Crc.class, key);
    }

    @Override
    public String getResourcesLib(String key) {
        return l.getMessageLib(Crc.class, key);
    }

    public String getCrcId(Long id) {
        Variant longVar = new Variant(Variant.LONG);
        longVar.setLong(id);
        return find("id", longVar, "crcid");
    }

    public String getCrcId(Long id, DataSetFinder finder) {
        Variant longVar = new Variant(Variant.LONG);
        longVar.setLong(id);
        // Same lookup as getCrcId(Long). The finder is asked only when this table has no row with
        // that id.
        String retval = find("id", longVar, "crcid");
        if (retval == null && finder != null) {
            retval = finder.find("id", longVar, "crcid");
        }
        return retval;
    }

}
