/*
 * Holds the module registry: each modulid row carries a name, an installed flag and a version.
 * getInstance loads the table once, creates the lookup rows and caches the table for InstanceMgr
 * until doUpdate drops it. isInstalled answers flag queries by searching the loaded dataset with a
 * reusable key row.
 */
package com.galdenix.bee.bl;

import com.galdenix.bee.conf.InstanceMgr;
import com.galdenix.lib.dx.BDM;
import com.galdenix.lib.dx.BTable;
import com.galdenix.lib.dx.Column;
import com.galdenix.lib.dx.provider.BTableProvider;
import com.galdenix.lib.i18n.LocaleInstance;
import com.galdenix.lib.i18n.ResourceGetter;
import com.borland.dx.dataset.DataRow;
import com.borland.dx.dataset.Locate;
import com.borland.dx.dataset.Variant;

import org.slf4j.LoggerFactory;

public class Modul extends BTable implements InstanceObserver, ResourceGetter {

    private static org.slf4j.Logger logger = LoggerFactory.getLogger(Modul.class);
    private static Modul modul;
    /**
     * Search key row limited to the modulid column. It is created in Load and reused by each
     * isInstalled call.
     */
    private DataRow LookUp;
    /**
     * Receives all columns of the row found by isInstalled and is overwritten on each call.
     */
    private DataRow resultRow;
    private LocaleInstance l = LocaleInstance.getInstance();

    public Modul() {
        super(BDM.getDefault(), "modul", "modulid");
        initBTable();
    }

    private void initBTable() {
        Column[] cols = new Column[]{
            new Column("modulid", getResourcesBL("col.modulid"), Variant.STRING),
            new Column("modulname", getResourcesBL("col.modulname"), Variant.STRING),
            new Column("isinstalled", getResourcesBL("col.isinstalled"), Variant.BOOLEAN),
            new Column("version", getResourcesBL("col.version"), Variant.STRING)};
        cols = addAdditionalColumn(cols);
        setOrderBy("modulid");
        createDataSet(cols);
        dataset.open();
    }

    public void Load() {
        super.Load(null, orderBy);
        // Both rows are built after loading so that they match the dataset's final column set.
        LookUp = new DataRow(dataset, "modulid");
        resultRow = new DataRow(dataset);
    }

    /**
     * If Load throws, the error is logged and the instance is returned without being cached, so the
     * next call retries. LookUp stays null in that case and isInstalled returns false.
     */
    public static synchronized Modul getInstance() {
        if (modul == null) {
            Modul m = BTableProvider.createTable(Modul.class);
            try {
                m.Load();
            } catch (Exception ex) {
                logger.error("", ex);
                return m;
            }
            modul = m;
            InstanceMgr.getInstance().addObserver(modul);
        }
        return modul;
    }

    /**
     * The answer is false for an unknown id, for an unloaded table, or when the stored flag is
     * false.
     */
    public boolean isInstalled(String id) {
        boolean retval = false;
        if (LookUp == null) {
            return retval;
        }
        LookUp.setString("modulid", id);
        if (dataset.lookup(LookUp, resultRow, Locate.FIRST)) {
            retval = resultRow.getBoolean("isinstalled");
        }
        return retval;
    }
   
    public void doUpdate() {
        // The next getInstance call builds and loads a new table, and the old instance keeps its
        // data.
        modul = null;
    }

    public String getResourcesUI(String key) {
        return l.getMessageUI(this.getClass(), key);
    }

    public String getResourcesBL(String key) {
        return l.getMessageBL(this.getClass(), key);
    }

    public String getResourcesLib(String key) {
        return l.getMessageLib(this.getClass(), key);
    }

}
