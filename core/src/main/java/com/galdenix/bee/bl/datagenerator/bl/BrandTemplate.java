/*
 * Keeps one shared copy of the brand table from the template data source, ordered by brand name,
 * and answers brand-name lookups by id. The constructor creates and opens the dataset, and the
 * first getInstance call fills it. An InstanceMgr update reaches doUpdate, which only drops the
 * cached reference, so the next getInstance call builds a new table. saveChanges passes database
 * failures to PKExceptionFactory along with the localized ex.pk text.
 */
package com.galdenix.bee.bl.datagenerator.bl;

import com.borland.dx.dataset.Variant;
import com.galdenix.bee.bl.InstanceObserver;
import com.galdenix.bee.bl.datagenerator.lib.dx.BDMTemplate;
import com.galdenix.bee.bl.exception.PKExceptionFactory;
import com.galdenix.bee.conf.InstanceMgr;
import com.galdenix.lib.BHelp;
import com.galdenix.lib.dx.BTable;
import com.galdenix.lib.dx.Column;
import com.galdenix.lib.dx.provider.BTableProvider;
import com.galdenix.lib.i18n.LocaleInstance;
import com.galdenix.lib.i18n.ResourceGetter;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Same structure as Brand, but bound to BDMTemplate, so it reads and writes the template data
 * source.
 */
public class BrandTemplate extends BTable implements InstanceObserver, ResourceGetter{

    /**
     * Logs under the name of com.galdenix.bee.bl.Brand, not this class, so its messages appear in
     * that logger's category.
     */
    private static final Logger logger = LoggerFactory.getLogger(com.galdenix.bee.bl.Brand.class);
    private static BrandTemplate brand = null;
    private final LocaleInstance l;


    public BrandTemplate() {
        super(BDMTemplate.getDefault(), "brand", "brandid");
        // Set before initBTable, because the column captions come from getResourcesBL, which reads
        // this field.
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
        // Set after createDataSet but before any Load, which reads orderBy.
        setOrderBy("brandname");
        dataset.open();
    }

    /**
     * Built and loaded once, then registered with InstanceMgr; doUpdate clears it so the next call
     * reloads it. Load errors are only logged.
     */
    public static synchronized BrandTemplate getInstance() {
        if (brand == null) {
            brand = (BrandTemplate) BTableProvider.createTable(BrandTemplate.class);
            try {
                brand.Load();
            } catch (Exception ex) {
                logger.error("", ex);
            }
            // Registration happens even when Load failed, so a table left empty by a failed load
            // stays cached until an InstanceMgr update reaches doUpdate.
            InstanceMgr.getInstance().addObserver(brand);
        }
        return brand;
    }

    public String getBrandName(String id) {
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
            // Receives the error detail text, the original exception and the localized ex.pk
            // message, and throws whatever exception the factory returns.
            throw PKExceptionFactory.INSTANCE.createException(BHelp.getExceptionDetail(ex), ex, getResourcesBL("ex.pk"));
        }
    }

    @Override
    public void doUpdate() {
        // Clears only the static reference. The next getInstance call creates, loads and registers
        // a new table.
        brand = null;
    }

    @Override
    public String getResourcesUI( final String key ) {
        return l.getMessageUI( BrandTemplate.class, key );
    }

    @Override
    public String getResourcesBL( final String key ) {
        return l.getMessageBL( BrandTemplate.class, key );
    }

    @Override
    public String getResourcesLib( final String key ) {
        return l.getMessageLib( BrandTemplate.class, key );
    }
}
