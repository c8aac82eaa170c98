/*
 * Holds the tax rate table as one shared instance: rows keyed by a short pphrateno, each with two
 * margins and three string fields. getInstance builds and loads it on first use and registers it
 * with InstanceMgr, whose doUpdate callback drops it so the next call rebuilds it. The getters go
 * through lookup, which keeps the last row found in resultrow as a one-row cache. Load empties
 * that cache, and saveChanges reloads the shared instance after writing.
 */
package com.galdenix.bee.bl;

import com.galdenix.bee.conf.InstanceMgr;
import com.galdenix.lib.dx.BDM;
import com.galdenix.lib.dx.BTable;
import com.galdenix.lib.dx.Column;
import com.galdenix.lib.i18n.LocaleInstance;
import com.borland.dx.dataset.DataRow;
import com.borland.dx.dataset.Variant;
import com.borland.dx.dataset.Locate;

import java.math.BigDecimal;

import org.slf4j.LoggerFactory;

/**
 * Object untuk PphTaxRate
 */
public class PPhTaxRate extends BTable implements InstanceObserver {
    private static org.slf4j.Logger logger = LoggerFactory.getLogger(PPhTaxRate.class);
    private LocaleInstance l = LocaleInstance.getInstance();
    /**
     * The shared instance, built lazily by getInstance and set back to null by doUpdate.
     */
    private static PPhTaxRate taxrate = null;
    /**
     * DataRow untuk lookup
     */
    private DataRow lookuprow;
    /**
     * Cached copy of the last row found; null after Load or after a failed lookup.
     */
    private DataRow resultrow;

    public PPhTaxRate() {
        super(BDM.getDefault(), "pphtaxrate", "pphrateno");
        Column[] cols = new Column[] {
                new Column("pphrateno", "pphrateno", Variant.SHORT),
                new Column("minmargin", "minmargin", Variant.BIGDECIMAL),
                new Column("maxmargin", "maxmargin", Variant.BIGDECIMAL),
                new Column("taxexp", "taxexp", Variant.STRING),
                new Column("taxexpunreg", "taxexpunreg", Variant.STRING),
                new Column("ownertaxtype", "ownertaxtype", Variant.STRING)};
        BLUtil.setDataPreferredOrdinal(cols);
        setOrderBy("pphrateno");
        createDataSet(cols);
        dataset.open();
        // Only the key column is in this row, so dataset.lookup matches on pphrateno alone.
        lookuprow = new DataRow(dataset, "pphrateno");
        resultrow = new DataRow(dataset);
    }

    /**
     * Synchronized so that concurrent first callers build a single instance. If Load throws, the
     * error is logged and the possibly empty instance is still kept and returned.
     */
    public static synchronized PPhTaxRate getInstance() {
        if (taxrate == null) {
            taxrate = new PPhTaxRate();
            try {
                taxrate.Load();
            }
            catch (Exception ex) {
                logger.error("", ex);
            }
            InstanceMgr.getInstance().addObserver(taxrate);
        }
        return taxrate;
    }

    private boolean isMatchLastResult(int pphrateno) {
        if (resultrow != null) {
            // The short key is widened to int for the comparison, so for key 3 a cached row with
            // key 3 answers without searching.
            if (resultrow.getShort("pphrateno") == pphrateno) {
                return true;
            }
        }
        return false;
    }

    public boolean lookup(short pphrateno) {
        if (isMatchLastResult(pphrateno)) {
            return true;
        }
        // A failed lookup or a Load leaves resultrow null, so a fresh target row is needed before
        // searching again.
        if (resultrow == null) {
            resultrow = new DataRow(dataset);
        }
        lookuprow.setShort("pphrateno", pphrateno);
        // On a match the row is copied into resultrow.
        if (dataset.lookup(lookuprow, resultrow, Locate.FIRST)) {
            return true;
        }
        // Each getter reads resultrow only after lookup returns true, so nulling it here on a miss
        // cannot be read by them.
        resultrow = null;
        return false;
    }

    public BigDecimal getMinMargin(short pphrateno) {
        if (lookup(pphrateno)) {
            return resultrow.getBigDecimal("minmargin");
        }
        return null;
    }

    public BigDecimal getMaxMargin(short pphrateno) {
        if (lookup(pphrateno)) {
            return resultrow.getBigDecimal("maxmargin");
        }
        return null;
    }

    public String getTaxExp(short pphrateno) {
        if (lookup(pphrateno)) {
            // An empty string is treated like a missing row, and both give null.
            if (resultrow.getString("taxexp").length() > 0) {
                return resultrow.getString("taxexp");
            }
        }
        return null;
    }

    public String getTaxExpUnReg(short pphrateno) {
        if (lookup(pphrateno)) {
            if (resultrow.getString("taxexpunreg").length() > 0) {
                return resultrow.getString("taxexpunreg");
            }
        }
        return null;
    }

    public String getOwnerTaxType(short pphrateno) {
        if (lookup(pphrateno)) {
            if (resultrow.getString("ownertaxtype").length() > 0) {
                return resultrow.getString("ownertaxtype");
            }
        }
        return null;
    }

    @Override
    public void saveChanges() throws Exception {
        super.saveChanges();
        // Reloads the instance returned by getInstance, which is this object only when this is the
        // shared one.
        getInstance().Load();
    }

    @Override
    public void New() {
        // The scan moves the dataset cursor before super.New. For example, keys 1, 2 and 5 give 6.
        short next = 1;
        for (int i = 0; i < dataset.getRowCount(); i++) {
            dataset.goToRow(i);
            if (dataset.getShort("pphrateno") >= next) {
                next = (short) (dataset.getShort("pphrateno") + 1);
            }
        }
        super.New();
        // The new key is one above the highest existing key at this moment, 1 for the first.
        dataset.setShort("pphrateno", next);
    }

    @Override
    public void Load() {
        super.Load(null, orderBy);
        // Rows may have changed, so the cached row is dropped.
        resultrow = null;
    }

    /**
     * Checks the current row: taxexp, taxexpunreg and ownertaxtype must each be non-null and
     * non-empty, in that order. The first one that fails throws.
     */
    public void validate() throws Exception {
        if (getDataSet().isNull("taxexp") || getDataSet().getString("taxexp").length() == 0) {
            throw new Exception("Tax Exp tidak boleh kosong !");
        }
        if (getDataSet().isNull("taxexpunreg") || getDataSet().getString("taxexpunreg").length() == 0) {
            throw new Exception("Tax Exp Un Reg tidak boleh kosong !");
        }
        if (getDataSet().isNull("ownertaxtype") || getDataSet().getString("ownertaxtype").length() == 0) {
            throw new Exception("Pajak Penghasilan tidak boleh kosong !");
        }
    }

    @Override
    public void doUpdate() {
        // Callers that already hold the old object keep using it. Only later getInstance calls get
        // a newly loaded one.
        taxrate = null;
    }
}
