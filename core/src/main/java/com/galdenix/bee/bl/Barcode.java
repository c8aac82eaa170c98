/*
 * Keeps the barcode label layouts in table barcode, keyed and ordered by barcodeid, as one shared,
 * loaded dataset. Each row describes a label sheet: page size and orientation, margins, column
 * count and spacing, pitches, row and column limits, label size, font size, barcode type, and the
 * label printer's own bar and font sizes. getInstance builds and loads the shared copy on first
 * use and registers it with InstanceMgr, and doUpdate drops it so the next getInstance builds a
 * fresh one. New fills defaults into the new row, and saveChanges turns save failures into
 * exceptions that carry only a message.
 */
package com.galdenix.bee.bl;

import com.galdenix.bee.conf.InstanceMgr;
import com.galdenix.bee.dl.DM;
import com.galdenix.lib.BHelp;
import com.galdenix.lib.dx.BTable;
import com.galdenix.lib.dx.Column;
import com.galdenix.lib.i18n.LocaleInstance;
import com.galdenix.lib.i18n.ResourceGetter;
import com.borland.dx.dataset.Variant;

import org.slf4j.LoggerFactory;

public class Barcode extends BTable implements InstanceObserver, ResourceGetter{

    private static org.slf4j.Logger logger = LoggerFactory.getLogger(Barcode.class);
    private static Barcode barcode = null;
    /**
     * Field initializers run after the super constructor returns and before the column array is
     * built, so l is already set when the captions below call getResourcesBL.
     */
    LocaleInstance l = LocaleInstance.getInstance();

    public Barcode() {
        super(DM.getInstance(), "barcode", "barcodeid");

        Column[] cols = new Column[] {
            new Column("barcodeid",getResourcesBL("col.barcodeid"),
            Variant.STRING),
            new Column("barcodename", getResourcesBL("col.barcodename"),
            Variant.STRING),
            new Column("columncount", getResourcesBL("col.columncount"),
            Variant.SHORT),
            new Column("printordervertical", getResourcesBL("col.printordervertical"),
            Variant.BOOLEAN),
            new Column("orientationlandscape", getResourcesBL("col.orientationlandscape"),
            Variant.BOOLEAN),
            new Column("pagewidth", getResourcesBL("col.pagewidth"),
            Variant.BIGDECIMAL),
            new Column("pageheight", getResourcesBL("col.pageheight"),
            Variant.BIGDECIMAL),
            new Column("columnwidth", getResourcesBL("col.columnwidth"),
            Variant.BIGDECIMAL),
            new Column("columnspacing", getResourcesBL("col.columnspacing"),
            Variant.SHORT),
            new Column("leftmargin", getResourcesBL("col.leftmargin"),
            Variant.BIGDECIMAL),
            new Column("rightmargin", getResourcesBL("col.rightmargin"),
            Variant.BIGDECIMAL),
            new Column("topmargin", getResourcesBL("col.topmargin"),
            Variant.BIGDECIMAL),
            new Column("bottommargin", getResourcesBL("col.bottommargin"),
            Variant.BIGDECIMAL),
            new Column("verticalpitch", getResourcesBL("col.verticalpitch"),
            Variant.BIGDECIMAL),
            new Column("horizontalpitch", getResourcesBL("col.horizontalpitch"),
            Variant.BIGDECIMAL),
            new Column("rowmax", getResourcesBL("col.rowmax"),
            Variant.SHORT),
            new Column("colmax", getResourcesBL("col.colmax"),
            Variant.SHORT),
            new Column("width", getResourcesBL("col.width"),
            Variant.BIGDECIMAL),
            new Column("height", getResourcesBL("col.height"),
            Variant.BIGDECIMAL),
            new Column("fontsize", getResourcesBL("col.fontsize"),
            Variant.SHORT),
            new Column("barcodetype", getResourcesBL("col.barcodetype"),
            Variant.STRING),
            // the label printers' own settings (Argox, Sato): description length, barcode bar
            // sizes and font sizes
            new Column("descsize", getResourcesBL("col.descsize"),
            Variant.SHORT),
            new Column("barcodenarrow", getResourcesBL("col.barcodenarrow"),
            Variant.SHORT),
            new Column("barcodewidth", getResourcesBL("col.barcodewidth"),
            Variant.SHORT),
            new Column("barcodeheight", getResourcesBL("col.barcodeheight"),
            Variant.SHORT),
            new Column("fontdescsize", getResourcesBL("col.fontdescsize"),
            Variant.SHORT),
            new Column("fontbarcodesize", getResourcesBL("col.fontbarcodesize"),
            Variant.SHORT)
        };

        BLUtil.setDataPreferredOrdinal(cols);
        // Captions come from the BL messages under col.<name> keys; the orderBy set here is what
        // Load passes on, so rows come back sorted by barcodeid.
        setOrderBy("barcodeid");
        createDataSet(cols);
        dataset.open();
    }

    /**
     * Synchronized so that concurrent first calls build, load and register only one instance; it
     * is registered as an InstanceObserver, and its doUpdate clears this reference.
     */
    public static synchronized Barcode getInstance() {
        if (barcode == null) {
            barcode = new Barcode();
            barcode.Load();
            InstanceMgr.getInstance().addObserver(barcode);
        }
        return barcode;
    }

    @Override
    public void New() {
        // super.New runs first so that the defaults land in the freshly added row.
        super.New();
        New_SetDefaultValues();
    }

    /**
     * Defaults are id "AUTO", one column, vertical print order, no column spacing and barcode type
     * "8". A failing setter only prints its stack trace, so New still returns and the fields after
     * the failing one stay unset.
     */
    private void New_SetDefaultValues() {
        try {
            this.setString("barcodeid", "AUTO");
            this.setShort("columncount", (short) 1);
            this.setBoolean("printordervertical",true);
            this.setShort("columnspacing", (short) 0);
            this.setString("barcodetype","8");
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    public void Load() {
        // Loads with no filter, sorted by the orderBy set in the constructor.
        super.Load(null, orderBy);
    }

    @Override
    public void saveChanges() throws Exception {
        // Failures are rethrown as new exceptions that hold only text, so the original cause and
        // stack are not kept; when the detail text has "pk_" after its first character, the
        // localized ex.pk message is used instead of the detail.
        try {
            super.saveChanges();
            
        } catch (Exception ex) {
            Exception myEx = null;
            if (BHelp.getExceptionDetail(ex).indexOf("pk_") > 0) {
                myEx = new Exception(getResourcesBL("ex.pk"));
            } else {
                myEx = new Exception(BHelp.getExceptionDetail(ex));
            }
            
            throw myEx;
        }
    }

    @Override
    public void doUpdate() {
        // Only drops the shared reference; the next getInstance constructs, loads and registers a
        // new instance, while holders of the old one keep using it.
        barcode = null;
    }

    @Override
    public String getResourcesUI(String key) {
        // All three lookups go through LocaleInstance with this class as context, for the UI, BL
        // and Lib messages respectively.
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
