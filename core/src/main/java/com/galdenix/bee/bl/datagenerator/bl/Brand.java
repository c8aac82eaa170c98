/*
 * Keeps the brand table (brandid, brandname) from the default data manager, with one shared
 * instance that is loaded lazily and registered with InstanceMgr so that doUpdate can drop it.
 * New_ValueGenerator fills the table from a DataSetView one row at a time. saveChanges turns any
 * save failure into a primary-key exception that carries a localized message.
 */
package com.galdenix.bee.bl.datagenerator.bl;

import com.galdenix.bee.bl.InstanceObserver;
import com.galdenix.bee.bl.exception.PKExceptionFactory;
import com.galdenix.bee.conf.InstanceMgr;
import com.galdenix.lib.BHelp;
import com.galdenix.lib.dx.BDM;
import com.galdenix.lib.dx.BTable;
import com.galdenix.lib.dx.Column;
import com.galdenix.lib.dx.provider.BTableProvider;
import com.galdenix.lib.i18n.LocaleInstance;
import com.galdenix.lib.i18n.ResourceGetter;
import com.borland.dx.dataset.DataSetView;
import com.borland.dx.dataset.Variant;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class Brand extends BTable implements InstanceObserver, ResourceGetter{

    private static final Logger logger = LoggerFactory.getLogger(com.galdenix.bee.bl.Brand.class);
    private static Brand brand = null;
    private final LocaleInstance l;


    public Brand() {
        super(BDM.getDefault(), "brand", "brandid");
        l = LocaleInstance.getInstance();
        initBTable();
    }

    private void initBTable() {
        Column[] cols = new Column[]{
            new Column("brandid", getResourcesBL("col.brandid"),
                       Variant.STRING),
            new Column("brandname", getResourcesBL("col.brandname"),
                       Variant.STRING)
        };
        cols = addAdditionalColumn(cols);
        createDataSet(cols);
        // Load reads orderBy, so the value has to be in place before getInstance makes the first
        // Load call.
        setOrderBy("brandname");
        dataset.open();
    }

    /**
     * Registering with InstanceMgr lets doUpdate clear the cache later; a Load failure is only
     * logged, and the unloaded instance is still cached.
     */
    public static synchronized Brand getInstance() {
        if (brand == null) {
            brand = (Brand) BTableProvider.createTable(Brand.class);
            try {
                brand.Load();
            } catch (Exception ex) {
                logger.error("", ex);
            }
            InstanceMgr.getInstance().addObserver(brand);
        }
        return brand;
    }

    /**
     * Copies each source row's brandid and brandname into the current row and saves. It opens a
     * new row only when dsv.next() succeeds, so the last source row does not leave an empty
     * pending row. An error on a row is logged, and the loop goes on.
     */
    public void New_ValueGenerator(DataSetView dsv) throws Exception {
        setBypass(true);
        for (int i = 0; i < dsv.getRowCount(); i++) {
            // goToRow(i) repositions the view on each pass, so the dsv.next() below only checks
            // whether another row follows and does not cause rows to be skipped; with 3 rows, New
            // runs after rows 0 and 1 only.
            dsv.goToRow(i);
            getDataSet().setString("brandid", dsv.getString("brandid"));
            getDataSet().setString("brandname", dsv.getString("brandname"));
            try {
                dataset.saveChanges();
                if (dsv.next()) {
                    try {
                        New();
                    } catch (Exception ex1) {
                        logger.error("", ex1);
                    }
                }
            } catch (Exception ex) {
                logger.error("", ex);
            }
        }
    }

    public String getBrandName(String id) {
        // Finds the row whose brandid equals id and returns its brandname.
        return find("brandid", id, "brandname");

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
            // Every failure, whatever its cause, is rethrown as a primary-key exception built from
            // the detail text and the "ex.pk" message, with the original kept as the cause.
            throw PKExceptionFactory.INSTANCE.createException(BHelp.getExceptionDetail(ex), ex, getResourcesBL("ex.pk"));
        }

    }

    @Override
    public void doUpdate() {
        brand = null;
    }

    @Override
    public String getResourcesUI( final String key ) {
        // Keys are looked up under Brand.class and not the runtime class, so subclasses share
        // Brand's resource entries.
        return l.getMessageUI( Brand.class, key );
    }

    @Override
    public String getResourcesBL( final String key ) {
        return l.getMessageBL( Brand.class, key );
    }

    @Override
    public String getResourcesLib( final String key ) {
        return l.getMessageLib( Brand.class, key );
    }
}
