/*
 * Represents the company table cmp, keyed by crcid, through a shared loaded instance plus a
 * separate wizard instance that is never loaded here. getInstance creates and loads the shared
 * copy and registers it with InstanceMgr, whose doUpdate call clears the shared slot so the next
 * request reloads. Load also caches the logo and logonota columns of the current row as streams
 * and byte arrays, which the getters return without touching the dataset again. The other getters
 * read single columns of the current row, and validasi checks that a company with a code has a
 * name.
 */
package com.galdenix.bee.bl;

import com.galdenix.bee.bl.abstraction.Locatable;
import com.galdenix.lib.dx.BDM;
import com.galdenix.lib.dx.BTable;
import com.galdenix.lib.dx.Column;
import com.galdenix.lib.dx.provider.BTableProvider;
import com.galdenix.lib.i18n.LocaleInstance;
import com.galdenix.lib.i18n.ResourceGetter;
import com.borland.dx.dataset.Variant;

import java.io.InputStream;
import java.sql.Date;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Class untuk representasi table Company
 */
public class Cmp extends BTable implements InstanceObserver, ResourceGetter, Locatable {

    private static final Logger LOGGER = LoggerFactory.getLogger(Cmp.class);
    private static Cmp singleton = null;
    private static Cmp wizardcmp;
    private static Cmp wizardNewCmp;
    private final LocaleInstance l = LocaleInstance.getInstance();
    /**
     * Set by Load from the column; null when the column is null, and null before any load.
     */
    private InputStream stream;
    /**
     * Filled by Load from the logonota column, in the same way as stream.
     */
    private InputStream logoNotaStream;
    /**
     * Bytes of the logo column, taken in the same Load call as stream; null when the column is
     * null.
     */
    private byte[] imageByte;
    private byte[] logoNotaByte;

    public Cmp() {
        super(BDM.getDefault(), "cmp", "crcid", "");
        initBTable();
    }

    private void initBTable() {
        Column[] cols = new Column[]{
            new Column("crcid", getResourcesBL("col.crcid"), Variant.STRING),
            new Column("cmpname", getResourcesBL("col.cmpname"), Variant.STRING),
            new Column("cmpaddr", getResourcesBL("col.cmpaddr"), Variant.STRING),
            new Column("cityid", getResourcesBL("col.cityid"), Variant.STRING),
            new Column("stateid", getResourcesBL("col.stateid"), Variant.STRING),
            new Column("countryid", getResourcesBL("col.countryid"), Variant.STRING),
            new Column("phone", getResourcesBL("col.phone"), Variant.STRING),
            new Column("fax", getResourcesBL("col.fax"), Variant.STRING),
            new Column("zipcode", getResourcesBL("col.zipcode"), Variant.STRING),
            new Column("startdate", getResourcesBL("col.startdate"), Variant.DATE),
            new Column("fiscalyear", getResourcesBL("col.fiscalyear"), Variant.SHORT),
            new Column("prdactive", getResourcesBL("col.prdactive"), Variant.DATE),
            new Column("prcwarnbf", getResourcesBL("col.prcwarnbf"), Variant.DATE),
            new Column("prcwarnaf", getResourcesBL("col.prcwarnaf"), Variant.DATE),
            new Column("prderrbf", getResourcesBL("col.prderrbf"), Variant.DATE),
            new Column("prderraf", getResourcesBL("col.prderraf"), Variant.DATE),
            new Column("ownername", getResourcesBL("col.ownername"), Variant.STRING),
            new Column("ownertaxregno", getResourcesBL("col.ownertaxregno"), Variant.STRING),
            new Column("ownertaxtype", getResourcesBL("col.ownertaxtype"), Variant.STRING),
            new Column("formserno", getResourcesBL("col.formserno"), Variant.STRING),
            new Column("taxregno", getResourcesBL("col.taxregno"), Variant.STRING),
            new Column("vatregno", getResourcesBL("col.vatregno"), Variant.STRING),
            new Column("vatregdate", getResourcesBL("col.vatregdate"), Variant.DATE),
            new Column("logo", getResourcesBL("col.logo"), Variant.INPUTSTREAM),
            new Column("logonota", "logonota", Variant.INPUTSTREAM)
        };
        cols = addAdditionalColumn(cols);
        createDataSet(cols);

        dataset.open();
    }

    /**
     * Mengambil instance Cmp
     *
     * @return Cmp
     */
    public static synchronized Cmp getInstance() {
        if (singleton == null) {
            singleton = BTableProvider.createTable(Cmp.class);
            try {
                singleton.Load();
            } catch (Exception ex) {
                LOGGER.error("", ex);
                // On a failed load the slot is cleared so the next call retries, yet this caller
                // still gets the unloaded instance. That instance is not registered as an
                // observer.
                Cmp unloaded = singleton;
                singleton = null;
                return unloaded;
            }
            com.galdenix.bee.conf.InstanceMgr.getInstance().addObserver(singleton);
        }
        return singleton;
    }

    /**
     * Inisialisasi Cmp bisnis lain
     *
     * @param cmp Cmp
     */
    public static void setSingleton(Cmp cmp) {
        // Unlike getInstance, this replaces any existing shared instance.
        singleton = cmp;
    }

    /**
     * Method ini mengvalidasi nilai dari dataset
     *
     * @throws Exception Original exceptiom
     */
    public void validasi() throws Exception {
        // The name check applies only when crcid is non-empty. For example, crcid "IDR" with
        // cmpname "  " fails because the trimmed name is empty, while an empty crcid skips the
        // check.
        if (getDataSet().getString("crcid").length() > 0) {
            if (getDataSet().isNull("cmpname") || getDataSet().getString("cmpname").trim().length() <= 0) {
                throw new Exception(getResourcesBL("ex.cmpname"));
            }
        }
    }

    /**
     * Mengambil instance Cmp
     *
     * @return Cmp
     */
    public static Cmp getWizardInstace() {
        if (wizardcmp == null) {
            // Created without a Load call. It is registered as an observer, but doUpdate clears
            // only the static shared slot, not this one.
            wizardcmp = BTableProvider.createTable(Cmp.class);
            com.galdenix.bee.conf.InstanceMgr.getInstance().addObserver(wizardcmp);
        }
        return wizardcmp;
    }

    /**
     * Mengambil company name pada data set
     *
     * @return String
     */
    public String getCmpName() {
        // Reads from whichever row the dataset cursor is on.
        return getString("cmpname");
    }

    /**
     * Mengambil city id pada data set
     *
     * @return String
     */
    public String getCityID() {
        return getString("cityid");
    }

    /**
     * Mengambil npwp company
     *
     * @return String
     */
    public String getNPWP() {
        return getString("taxregno");
    }

    /**
     * Mengambil nomor phone company
     *
     * @return String
     */
    public String getPhone() {
        return getString("phone");
    }

    /**
     * Mengambil owner nama company
     *
     * @return String
     */
    public String getContName() {
        return getString("ownername");
    }

    /**
     * Mengambil nomor facsimile company
     *
     * @return String
     */
    public String getFax() {
        return getString("fax");
    }

    /**
     * Mengambil address company
     *
     * @return String
     */
    public String getCmpAddr() {
        return getString("cmpaddr");
    }

    /**
     * Mengambil SeriesID pajak
     *
     * @return String
     */
    public String getFormSerNo() {
        return getString("formserno");
    }

    /**
     * Mengambil No pajak
     *
     * @return String
     */
    public String getVatRegNo() {
        return getString("vatregno");
    }

    public Date getVatRegDate() {
        return getDate("vatregdate");
    }

    public String getCrcID() {
        return getString("crcid");
    }

    @Override
    public void doUpdate() {
        // The field is static, so an update notice to either the shared or the wizard instance
        // clears the shared slot.
        singleton = null;
    }

    @Override
    public String getResourcesUI(String key) {
        // Messages are looked up under the runtime class, so a subclass would use its own resource
        // keys.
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

    @Override
    public void Load() {
        // The parent load runs first, so the logo checks below read the freshly loaded current
        // row.
        super.Load();
        if (!dataset.isNull("logo")) {
            stream = dataset.getInputStream("logo");
            // The stream and the bytes come from the same column value, and both stay cached until
            // the next Load.
            imageByte = dataset.getByteArray("logo");
        } else {
            stream = null;
            imageByte = null;
        }
        if (!dataset.isNull("logonota")) {
            logoNotaStream = dataset.getInputStream("logonota");
            logoNotaByte = dataset.getByteArray("logonota");
        } else {
            // Resetting to null keeps a missing logo from leaving the previous load's image in
            // place.
            logoNotaStream = null;
            logoNotaByte = null;
        }
    }

    public byte[] getImageByte() {
        return imageByte;
    }

    public InputStream getStream() {
        return stream;
    }

    public byte[] getLogoNotaByte() {
        return logoNotaByte;
    }

    public InputStream getLogoNotaStream() {
        return logoNotaStream;
    }
}
