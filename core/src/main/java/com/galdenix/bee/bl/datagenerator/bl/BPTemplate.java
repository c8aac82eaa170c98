/*
 * Holds the business-partner table from the template data source as one lazily created shared
 * instance, and fills new rows with defaults. The constructor builds the column list, creates the
 * dataset, sets the bpid sort order and opens it, and getInstance then loads rows using that
 * order. New inserts a row and hands it to Default_Values, which reads the tax settings from Reg.
 * saveChanges turns database failures into message-only exceptions, taking the duplicate-key text
 * from the same BL resource bundle that supplies the column captions.
 */
package com.galdenix.bee.bl.datagenerator.bl;

import com.galdenix.bee.bl.Reg;
import com.galdenix.bee.bl.datagenerator.lib.dx.BDMTemplate;
import com.galdenix.lib.BHelp;
import com.galdenix.lib.dx.BTable;
import com.galdenix.lib.dx.Column;
import com.galdenix.lib.dx.FTransNoGet;
import com.galdenix.lib.dx.provider.BTableProvider;
import com.galdenix.lib.i18n.LocaleInstance;
import com.galdenix.lib.i18n.ResourceGetter;
import com.borland.dx.dataset.ColumnChangeListener;
import com.borland.dx.dataset.DataSet;
import com.borland.dx.dataset.DataSetException;
import com.borland.dx.dataset.Variant;

import java.util.TooManyListenersException;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Table over "bp" keyed by bpid. The column-change hooks and the UI and Lib resource getters throw
 * UnsupportedOperationException when called.
 */
public class BPTemplate extends BTable implements ColumnChangeListener, ResourceGetter {

    private static final Logger logger = LoggerFactory.getLogger(BPTemplate.class);
    private FTransNoGet fTransNoGet;
    private String transName;
    private String transCode;
    private String newTransNo;
    private final LocaleInstance l;

    public BPTemplate() {
        super(BDMTemplate.getDefault(), "bp", "bpid");
        // Must be assigned before initBTable runs, because every column caption there comes from
        // getResourcesBL, which reads this field. Unlike the other template tables, this one
        // builds its own LocaleInstance instead of calling LocaleInstance.getInstance().
        l = new LocaleInstance();
        initBTable();
    }

    private void initBTable() {
        // The order of this array is the dataset's column order. cols is reassigned from
        // addAdditionalColumn, so createDataSet receives whatever array that call returns.
        Column[] cols = new Column[]{
            new Column("bpid", getResourcesBL("col.bpid"), Variant.STRING),
            new Column("bpgrpid", getResourcesBL("col.bpgrpid"),
                           Variant.STRING),
            new Column("bpname", getResourcesBL("col.bpname"),
                       Variant.STRING),
            new Column("vatregdate", getResourcesBL("col.vatregdate"),
                       Variant.DATE),
            new Column("taxtype", getResourcesBL("col.taxtype"),
                       Variant.STRING),
            new Column("indid", getResourcesBL("col.indid"), Variant.STRING),
            new Column("crcid", getResourcesBL("col.crcid"), Variant.STRING),
            new Column("canvasid", getResourcesBL("col.canvasid"),
                           Variant.STRING),
            new Column("srepid", getResourcesBL("col.srepid"), Variant.STRING),
            new Column("areaid", getResourcesBL("col.areaid"), Variant.STRING),
            new Column("prclvlid", getResourcesBL("col.prclvlid"),
                           Variant.STRING),
                new Column("anniversary", getResourcesBL("col.anniversary"),
                           Variant.DATE), new Column("taxregno",
                                           getResourcesBL("col.taxregno"),
                                           Variant.STRING),
            new Column("vatregno", getResourcesBL("col.vatregno"),
                           Variant.STRING),
            new Column("bankname", getResourcesBL("col.bankname"),
                           Variant.STRING),
            new Column("bankaccno", getResourcesBL("col.bankaccno"),
                           Variant.STRING),
            new Column("bankaccname", getResourcesBL("col.bankaccname"),
                           Variant.STRING),
                new Column("bpnote", getResourcesBL("col.bpnote"),
                           Variant.STRING), new Column("purctopid",
                                           getResourcesBL("col.purctopid"),
                                           Variant.STRING),
            new Column("purcistaxed", getResourcesBL("col.purcistaxed"),
                       Variant.BOOLEAN),
            new Column("purctaxinc", getResourcesBL("col.purctaxinc"),
                           Variant.BOOLEAN),
            new Column("purctaxid", getResourcesBL("col.purctaxid"), Variant.STRING),
            new Column("saletopid", getResourcesBL("col.saletopid"), Variant.STRING),
            new Column("saleistaxed", getResourcesBL("col.saleistaxed"),
                       Variant.BOOLEAN),
            new Column("saletaxinc", getResourcesBL("col.saletaxinc"),
                       Variant.BOOLEAN),
            new Column("saletaxid", getResourcesBL("col.saletaxid"),
                       Variant.STRING),
            new Column("collectorid", getResourcesBL("col.collectorid"),
                       Variant.STRING),
            new Column("bpstatusid", getResourcesBL("col.bpstatusid"),
                       Variant.STRING),
            new Column("active", getResourcesBL("col.active"),
                       Variant.BOOLEAN),
                new Column("_xt", getResourcesBL("col._xt"),
                           Variant.BOOLEAN)
        };
        // The dataset is created before setOrderBy here; the sort order still has to be set before
        // Load, which reads orderBy.
        cols = addAdditionalColumn(cols);
        createDataSet(cols);
        setOrderBy("bpid");
        // Registering this class as a column-change listener means its changed and validate
        // methods get called, and both throw. Failures to register are only logged.
        try {
            dataset.addColumnChangeListener(this);
        } catch (DataSetException ex) {
            logger.error("DataSet Exception", ex);
        } catch (TooManyListenersException ex) {
            logger.error("TooManyListenerException", ex);
        }
        // Opened after listener registration, so the listener is in place before getInstance calls
        // Load to fill the open dataset.
        dataset.open();
    }
    /**
     * Package-private and shared by every getInstance caller. It stays null until the first call.
     */
    static BPTemplate singleton = null;

    /**
     * Lazily built and loaded once. A load failure is logged, and callers may receive an empty
     * table. Nothing resets this instance, because the class does not observe InstanceMgr.
     */
    public static synchronized BPTemplate getInstance() {
        if (singleton == null) {
            // Built through BTableProvider rather than with new. The cast relies on the provider
            // returning an instance of the requested class.
            singleton = (BPTemplate) BTableProvider.createTable(BPTemplate.class);

            try {
                // singleton is assigned before Load, so if Load throws, the field stays set. Later
                // calls then return the same unloaded table and never retry.
                singleton.Load();
            } catch (Exception ex) {
                logger.error("", ex);
            }
        }
        return singleton;
    }

    @Override
    public void New() {
        // super.New must come first so that the defaults land on the freshly inserted row and do
        // not overwrite the row that was current before.
        super.New();
        Default_Values();
    }

    /**
     * bpid is set to the placeholder "AUTO". Tax flags and both tax ids come from Reg settings, so
     * new partners follow the current purchase and sale tax configuration. The row starts active.
     */
    public void Default_Values() {
        setString("bpid", "AUTO");
        // Each Reg value is read when New runs, so a changed Reg setting affects only rows created
        // afterwards.
        getDataSet().setBoolean("purcistaxed",
                                Reg.getInstance().getValueBoolean(
                                        "PURC_TAXED"));
        getDataSet().setBoolean("saleistaxed",
                                Reg.getInstance().getValueBoolean(
                                        "SALE_TAXED"));
        getDataSet().setBoolean("purctaxinc", Reg.getInstance().getValueBoolean("PURC_TAXINC"));
        getDataSet().setBoolean("saletaxinc", Reg.getInstance().getValueBoolean("SALE_TAXINC"));
        // Purchase and sale tax ids both come from the single TAX_DEFAULT setting.
        getDataSet().setString("purctaxid", Reg.getInstance().getValueString("TAX_DEFAULT"));
        getDataSet().setString("saletaxid", Reg.getInstance().getValueString("TAX_DEFAULT"));
        getDataSet().setBoolean("active", true);
    }

    /**
     * Database errors are rethrown as plain Exceptions carrying only the message text. A detail
     * containing "pk_" after its first character becomes the localized duplicate-key message.
     */
    public void saveChanges() throws Exception {
        try {
            super.saveChanges();
        } catch (Exception ex) {
            // The test is indexOf greater than 0, which ignores a match at position 0. A detail
            // such as "duplicate key violates pk_bp" maps to ex.pk. A detail that starts with
            // "pk_" goes to the generic branch, as does one without "pk_" at all (-1).
            if (BHelp.getExceptionDetail(ex).indexOf("pk_") > 0) {
                throw new Exception(getResourcesBL("ex.pk"));
            } else {
                throw new Exception(BHelp.getExceptionDetail(ex));
            }
        }
    }

    @Override
    public void changed( DataSet ds, com.borland.dx.dataset.Column column, Variant vrnt ) {
        throw new UnsupportedOperationException( "Not supported yet." );
    }

    @Override
    public void validate( DataSet ds, com.borland.dx.dataset.Column column, Variant vrnt ) throws Exception, DataSetException {
        throw new UnsupportedOperationException( "Not supported yet." );
    }

    @Override
    public String getResourcesUI( final String key ) {
        throw new UnsupportedOperationException( "Not supported yet." );
    }

    @Override
    public String getResourcesBL( final String key ) {
        // The bundle is looked up for BPTemplate.class rather than getClass(), so a subclass still
        // reads BPTemplate's keys. Construction depends on this method, because it supplies every
        // column caption, and saveChanges uses it for ex.pk.
        return l.getMessageBL( BPTemplate.class, key );
    }

    @Override
    public String getResourcesLib( final String key ) {
        throw new UnsupportedOperationException( "Not supported yet." );
    }
}
