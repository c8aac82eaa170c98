/*
 * Defines the barcodesetting table as an eleven-column dataset keyed by id. Its columns hold page
 * size, pitch, margins, labels across and down, font size and barcode type. The constructor builds
 * the columns with labels from localized business-layer resources, creates the dataset from them
 * and opens it, so an instance can take rows as soon as it exists. The three resource getters
 * delegate to the shared LocaleInstance, keyed by this object's runtime class.
 */
package com.galdenix.bee.bl;

import com.galdenix.bee.dl.DM;
import com.galdenix.lib.dx.BTable;
import com.galdenix.lib.dx.Column;
import com.galdenix.lib.i18n.LocaleInstance;
import com.galdenix.lib.i18n.ResourceGetter;
import com.borland.dx.dataset.ColumnChangeListener;
import com.borland.dx.dataset.DataSet;
import com.borland.dx.dataset.DataSetException;
import com.borland.dx.dataset.Variant;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class BarcodeS extends BTable implements ColumnChangeListener, ResourceGetter {
    private static Logger logger = LoggerFactory.getLogger(BarcodeS.class);

    /**
     * Field initializers run right after the super(...) call, so this is set before the column
     * labels below are looked up through getResourcesBL.
     */
    LocaleInstance localeInstance = LocaleInstance.getInstance();
    public BarcodeS(){
        super(DM.getInstance(), "barcodesetting", "id");

        // Column order here is dataset order. The height column is named pageheigth, the name
        // BarcodeTrans also checks, while its label key is col.pageheight.
        Column cols[] = {
            new Column("id", getResourcesBL("col.id"),
                Variant.INT),
            new Column("pagewidth", getResourcesBL("col.pagewidth"),
                Variant.BIGDECIMAL),
            new Column("pageheigth", getResourcesBL("col.pageheight"),
                Variant.BIGDECIMAL),
            new Column("verticalpitch", getResourcesBL("col.verticalpitch"),
                Variant.BIGDECIMAL),
            new Column("horizontalpitch", getResourcesBL("col.horizontalpitch"),
                Variant.BIGDECIMAL),
            new Column("verticalmargin", getResourcesBL("col.verticalmargin"),
               Variant.BIGDECIMAL),
            new Column("horizontalmargin", getResourcesBL("col.horizontalmargin"),
               Variant.BIGDECIMAL),  
            new Column("numberacross", getResourcesBL("col.numberacross"),
                 Variant.INT),
            new Column("numberdown", getResourcesBL("col.numberdown"),
                 Variant.INT),
            new Column("fontsize", getResourcesBL("col.fontsize"),
                 Variant.INT), 
            new Column("barcodetype", getResourcesBL("col.barcodetype"),
                 Variant.INT),  
        };

        // The columns must be fully built before createDataSet, and opening right after lets
        // callers read and write rows with no further setup.
        createDataSet(cols);
        dataset.open();
    }

    @Override
    public void changed(DataSet ds, com.borland.dx.dataset.Column column, Variant variant) {
    }

    @Override
    public void validate(DataSet ds, com.borland.dx.dataset.Column column, Variant variant) throws
            Exception, DataSetException {
    }

    @Override
    public String getResourcesUI(String key) {
         return localeInstance.getMessageUI(this.getClass(), key);
    }

    @Override
    public String getResourcesBL(String key) {
         return localeInstance.getMessageBL(this.getClass(), key);
    }

    @Override
    public String getResourcesLib(String key) {
         return localeInstance.getMessageLib(this.getClass(), key);
    }
}
