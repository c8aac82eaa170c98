/*
 * Defines the pdep table, keyed by payno and pdepno, and shares one instance of it process-wide.
 * getInstance builds that instance through BTableProvider and registers it with InstanceMgr. The
 * doUpdate callback then drops the cached reference, so the next getInstance call builds and
 * registers a fresh table.
 */
package com.galdenix.bee.bl;

import com.galdenix.bee.conf.InstanceMgr;
import com.galdenix.lib.dx.BDM;
import com.galdenix.lib.dx.BTable;
import com.galdenix.lib.dx.Column;
import com.galdenix.lib.dx.provider.BTableProvider;
import com.galdenix.lib.i18n.LocaleInstance;
import com.galdenix.lib.i18n.ResourceGetter;
import com.borland.dx.dataset.Variant;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class PDep extends BTable implements InstanceObserver, ResourceGetter {

    private static final Logger logger = LoggerFactory.getLogger(PDep.class);
    private LocaleInstance l = LocaleInstance.getInstance();
    private static PDep tabel = null;

    public PDep() {
        super(BDM.getDefault(), "pdep", "payno,pdepno");
        initBTable();
    }

    private void initBTable() {
        // Captions come from getResourcesBL, which needs the l field; the field is set before the
        // constructor body calls initBTable.
        Column[] cols = new Column[]{
            new Column("payno", getResourcesBL("col.payno"), Variant.STRING),
            new Column("pdepno", getResourcesBL("col.pdepno"), Variant.SHORT),
            new Column("pono", getResourcesBL("col.pono"), Variant.STRING),
            new Column("accno", getResourcesBL("col.accno"), Variant.STRING),
            new Column("pdepamt", getResourcesBL("col.pdepamt"), Variant.BIGDECIMAL),
            new Column("pdepnote", getResourcesBL("col.pdepnote"), Variant.STRING)
        };
        // Any additional columns are appended before the data set is created, so they are part of
        // its schema before it opens.
        cols = addAdditionalColumn(cols);
        createDataSet(cols);
        dataset.open();
        setOrderBy("payno,pdepno");
    }

    public static synchronized PDep getInstance() {
        if (tabel == null) {
            tabel = BTableProvider.createTable(PDep.class);
            InstanceMgr.getInstance().addObserver(tabel);
        }
        return tabel;
    }

    @Override
    public void Load() {
        // Reloads in the order set in initBTable, payno then pdepno.
        super.Load(null, orderBy);
    }

    @Override
    public void doUpdate() {
        tabel = null;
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
