/*
 * Keeps a table of business-partner type rows (bptype, bpid) from the template data manager,
 * sorted by bptype, with a calculated bptypedesc column that calcFields fills from BPType. One
 * shared instance is created and loaded lazily by getInstance, and doUpdate clears it so that the
 * next call builds and loads a fresh one. isVendor and isCustomer check a bpid against the two
 * fixed type codes through a key lookup on bpid and bptype together.
 */
package com.galdenix.bee.bl.datagenerator.bl;

import com.galdenix.bee.bl.BPType;
import com.galdenix.bee.bl.InstanceObserver;
import com.galdenix.bee.bl.datagenerator.DataRandom;
import com.galdenix.bee.bl.datagenerator.lib.dx.BDMTemplate;
import com.galdenix.lib.dx.BTable;
import com.galdenix.lib.dx.Column;
import com.galdenix.lib.dx.JBSQL;
import com.galdenix.lib.dx.provider.BTableProvider;
import com.galdenix.lib.i18n.LocaleInstance;
import com.galdenix.lib.i18n.ResourceGetter;
import com.borland.dx.dataset.CalcFieldsListener;
import com.borland.dx.dataset.DataRow;
import com.borland.dx.dataset.DataSetException;
import com.borland.dx.dataset.Locate;
import com.borland.dx.dataset.ReadRow;
import com.borland.dx.dataset.Variant;

import java.util.TooManyListenersException;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class BPBPTypeTemplate extends BTable implements CalcFieldsListener, InstanceObserver, ResourceGetter {

    private static final Logger logger = LoggerFactory.getLogger(BPBPTypeTemplate.class);
    private static BPBPTypeTemplate singleton = null;
    public final static String TYPE_CUST = "CUST";
    public final static String TYPE_VEND = "VEND";
    /**
     * Key columns for the lookup rows in isVendor and isCustomer, so a match needs both bpid and
     * bptype to agree.
     */
    private final String[] findCols = new String[]{"bpid", "bptype"};
    private final LocaleInstance l;
    DataRandom rand;
    BP bp;

    public BPBPTypeTemplate() throws Exception {
        super(BDMTemplate.getDefault(), "bpbptype", "bptype,bpid");
        l = LocaleInstance.getInstance();
        bp = BP.getInstance();
        rand = DataRandom.getInstance();
        initBTable();
    }

    private void initBTable() {
        Column[] cols = new Column[]{
            new Column("bptype", getResourcesBL("col.bptype"), Variant.STRING),
            new Column("bpid", getResourcesBL("col.bpid"),
                           Variant.STRING),
                new Column("bptypedesc", getResourcesBL("col.bptypedesc"),
                           Variant.STRING)
        };
        cols = addAdditionalColumn(cols);
        setOrderBy("bptype");
        // cols[2] is bptypedesc only while addAdditionalColumn keeps the first three columns in
        // place, so reordering the array above would mark a different column as calculated.
        JBSQL.setCalc(cols[2]);
        createDataSet(cols);
        // This listener is how bptypedesc gets its value; if registration fails the error is only
        // logged and the dataset still opens, leaving the column unfilled.
        try {
            dataset.addCalcFieldsListener(this);
        } catch (DataSetException ex) {
            logger.error("DataSet Exception", ex);
        } catch (TooManyListenersException ex) {
            logger.error("TooManyListenerException", ex);
        }
        dataset.open();
    }

    /**
     * Walks the shared cursor from the first row and leaves it on the matched row or past the end,
     * so the caller's current row is not kept.
     */
    public boolean isExistBpType(String bpType) {
        getDataSet().first();
        for (int i = 0; i < getDataSet().getRowCount(); i++) {
            if (getString("bptype").equalsIgnoreCase(bpType)) {
                return false;
            }
            getDataSet().next();
        }
        return true;
    }

    /**
     * A Load failure is only logged, and the instance is still cached and returned.
     */
    public static synchronized BPBPTypeTemplate getInstance() {
        if (singleton == null) {
            singleton = (BPBPTypeTemplate) BTableProvider.createTable(BPBPTypeTemplate.class);
            try {
                singleton.Load();
            } catch (Exception ex) {
                logger.error("", ex);
            }
        }
        return singleton;
    }

    /**
     * Case-insensitive membership test that stops at the first hit; for example {"CUST","VEND"}
     * with "vend" gives true, and an empty array gives false.
     */
    boolean cekEquals(String[] array, String string) {
        boolean found = false;
        for (int i = 0; i < array.length; i++) {
            if (string.equalsIgnoreCase(array[i])) {
                found = true;
                break;
            }
        }
        return found;
    }

    /**
     * The choice depends only on the flag: true gives TYPE_CUST and false gives TYPE_VEND.
     */
    String randBPType(boolean isCustomer) {
        if (isCustomer) {
            return TYPE_CUST;
        } else {
            return TYPE_VEND;
        }
    }

    /**
     * The key row carries bpid plus TYPE_VEND, and lookup returns whether any row matches both
     * values; dataRow only receives the found values and is not read.
     */
    public boolean isVendor(String bpid) {
        DataRow readRow = new DataRow(dataset, findCols);
        DataRow dataRow = new DataRow(dataset);
        readRow.setString("bpid", bpid);
        readRow.setString("bptype", TYPE_VEND);
        return dataset.lookup(readRow, dataRow, Locate.FIRST);
    }

    public boolean isCustomer(String bpid) {
        DataRow readRow = new DataRow(dataset, findCols);
        DataRow dataRow = new DataRow(dataset);
        readRow.setString("bpid", bpid);
        readRow.setString("bptype", TYPE_CUST);
        return dataset.lookup(readRow, dataRow, Locate.FIRST);
    }

    @Override
    public void saveChanges() throws Exception {
        // The exception is printed and then rethrown unchanged, so callers still see the original
        // failure.
        try {
            super.saveChanges();
        } catch (Exception ex) {
            System.out.println(ex);
            throw ex;
        }
    }

    @Override
    public void Load() {
        super.Load(null, orderBy);
    }

    @Override
    public void calcFields( ReadRow readRow, DataRow dataRow, boolean isPosted ) {
        // Runs for each row and takes the description from BPType for that row's bptype code.
        dataRow.setString("bptypedesc", BPType.getInstance().getDesc(readRow.getString("bptype")));
    }

    @Override
    public void doUpdate() {
        // Only the cached reference is cleared, so callers that already hold the old instance keep
        // its loaded data.
        singleton = null;
    }

    @Override
    public String getResourcesUI( final String key ) {
        // Messages are looked up by the runtime class, so a subclass reads its own resource keys.
        return l.getMessageUI( getClass(), key );
    }

    @Override
    public String getResourcesBL( final String key ) {
        return l.getMessageBL( getClass(), key );
    }

    @Override
    public String getResourcesLib( final String key ) {
        return l.getMessageLib( getClass(), key );
    }
}
