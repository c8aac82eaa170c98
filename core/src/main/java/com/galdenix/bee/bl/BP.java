/*
 * Wraps the "bp" table, keyed and ordered by bpid, as an editable dataset whose column captions
 * come from localized resources. New rows get fixed defaults, and a column-change listener keeps
 * each tax-inclusive flag paired with its taxed flag. Saving is guarded by a row-count check, and
 * failures are rewritten into message text. Id changes and removal go through stored procedures
 * rather than through the dataset.
 */
package com.galdenix.bee.bl;

import com.galdenix.bee.dl.DM;
import com.galdenix.lib.BHelp;
import com.galdenix.lib.dx.BProcSimple;
import com.galdenix.lib.dx.BTable;
import com.galdenix.lib.dx.Column;
import com.galdenix.lib.dx.FTransNoGet;
import com.galdenix.lib.i18n.LocaleInstance;
import com.galdenix.lib.i18n.ResourceGetter;
import com.borland.dx.dataset.ColumnChangeListener;
import com.borland.dx.dataset.DataSet;
import com.borland.dx.dataset.DataSetException;
import com.borland.dx.dataset.Variant;

import java.util.TooManyListenersException;

import org.slf4j.LoggerFactory;

public class BP extends BTable implements ColumnChangeListener,ResourceGetter {

    private static org.slf4j.Logger logger = LoggerFactory.getLogger(BP.class);
    private FTransNoGet fTransNoGet;
    private String transName;
    private String transCode;
    private String newTransNo;
    /**
     * Each object gets its own LocaleInstance, and all three resource getters resolve keys through
     * it.
     */
    LocaleInstance l = new LocaleInstance();

    public BP() {
        super(DM.getDM(), "bp", "bpid");
        Column col[] = {
            new Column("bpid", getResourcesBL("col.bpid"), Variant.STRING),
            new Column("bpgrpid", getResourcesBL("col.bpgrpid"), Variant.STRING),
            new Column("bpname", getResourcesBL("col.bpname"), Variant.STRING),
            new Column("vatregdate", getResourcesBL("col.vatregdate"), Variant.DATE),
            new Column("taxtype", getResourcesBL("col.taxtype"), Variant.STRING),
            new Column("indid", getResourcesBL("col.indid"), Variant.STRING),
            new Column("crcid", getResourcesBL("col.crcid"), Variant.STRING),
            new Column("canvasid", getResourcesBL("col.canvasid"), Variant.STRING),
            new Column("srepid", getResourcesBL("col.srepid"), Variant.STRING),
            new Column("areaid", getResourcesBL("col.areaid"), Variant.STRING),
            new Column("prclvlid", getResourcesBL("col.prclvlid"), Variant.STRING),
            new Column("anniversary", getResourcesBL("col.anniversary"), Variant.DATE),
            new Column("taxregno", getResourcesBL("col.taxregno"), Variant.STRING),
            new Column("vatregno", getResourcesBL("col.vatregno"), Variant.STRING),
            new Column("bankname", getResourcesBL("col.bankname"), Variant.STRING),
            new Column("bankaccno", getResourcesBL("col.bankaccno"), Variant.STRING),
            new Column("bankaccname", getResourcesBL("col.bankaccname"), Variant.STRING),
            new Column("bpnote", getResourcesBL("col.bpnote"), Variant.STRING),
            new Column("purctopid", getResourcesBL("col.purctopid"), Variant.STRING),
            new Column("purcistaxed", getResourcesBL("col.purcistaxed"), Variant.BOOLEAN),
            new Column("purctaxinc", getResourcesBL("col.purctaxinc"), Variant.BOOLEAN),
            new Column("purctaxid", getResourcesBL("col.purctaxid"), Variant.STRING),
            new Column("saletopid", getResourcesBL("col.saletopid"), Variant.STRING),
            new Column("saleistaxed", getResourcesBL("col.saleistaxed"), Variant.BOOLEAN),
            new Column("saletaxinc", getResourcesBL("col.saletaxinc"), Variant.BOOLEAN),
            new Column("saletaxid", getResourcesBL("col.saletaxid"), Variant.STRING),
            new Column("collectorid", getResourcesBL("col.collectorid"), Variant.STRING),
            new Column("bpstatusid", getResourcesBL("col.bpstatusid"), Variant.STRING),
            new Column("active", getResourcesBL("col.active"), Variant.BOOLEAN),
            new Column("_xt", getResourcesBL("col._xt"), Variant.BOOLEAN)};
        createDataSet(col);
        setOrderBy("bpid");
        // Failures to register the listener are only logged and the dataset is still opened, but
        // changed is then not called, so the tax flags are not paired on edit.
        try {
            dataset.addColumnChangeListener(this);
        } catch (DataSetException ex) {
            logger.error("DataSet Exception", ex);
        } catch (TooManyListenersException ex) {
            logger.error("TooManyListenerException", ex);
        }
        dataset.open();
    }

    @Override
    public void New() {
        super.New();
        // Defaults run after the base New so that they are written into the new row it sets up.
        Default_Values();
    }

    public void Default_Values() {
        // bpid starts as the literal "AUTO"; both taxed flags and active start true, and both tax
        // ids take the registry TAX_DEFAULT value.
        setString("bpid", "AUTO");
        getDataSet().setBoolean("purcistaxed", true);
        getDataSet().setBoolean("saleistaxed", true);
        getDataSet().setString("purctaxid", Reg.getInstance().getValueString("TAX_DEFAULT"));
        getDataSet().setString("saletaxid", Reg.getInstance().getValueString("TAX_DEFAULT"));
        getDataSet().setBoolean("active", true);
    }

    @Override
    public void saveChanges() throws Exception {
        try {
            // checkLimit either throws or returns true, so the base save runs only when the limit
            // check passes.
            if (checkLimit()) {
                super.saveChanges();
            }
        } catch (Exception ex) {
            // A "pk_" found after the first character of the detail text is reported as the
            // localized ex.pk message. Any other failure is rethrown as a new Exception that
            // carries only the detail text, not the original as its cause.
            if (BHelp.getExceptionDetail(ex).indexOf("pk_") > 0) {
                throw new Exception(getResourcesBL("ex.pk"));
            }
            throw new Exception(BHelp.getExceptionDetail(ex));
        }
    }

    /**
     * On UKM product editions the list is capped at 100 partners; otherwise always passes.
     */
    private boolean checkLimit() throws Exception {
        if (BLConst.getPRODUK().contains("UKM")) {
            // The count comes from the shared BPList instance, so with 100 or more rows listed the
            // save is refused and the message is formatted with 100.
            if (BPList.getInstance().getRowCount() >= 100) {
                throw new Exception(String.format(
                        getResourcesBL("ex.limit"), new Object[] {100}));
            }
        }
        return true;
    }

    public void BPID_Update(String newbpid) throws Exception {
        // Renames the current row's bpid to newbpid in one stored-procedure call; the loaded
        // dataset is not reloaded here.
        spBPID_Update sp = new spBPID_Update();
        sp.execute(getString("bpid"), newbpid);
    }

    public void delete() throws Exception {
        // Uses the current row's bpid; a null or empty value raises the localized ex.bpid message
        // instead of calling the procedure.
        String bpid = dataset.getString("bpid");
        if (bpid != null && bpid.length() > 0) {
            delete(bpid);
        } else {
            throw new Exception(getResourcesBL("ex.bpid"));
        }
    }

    public static void delete(String bpid) throws Exception {
        // Runs spBP_Remove with bpid as its single parameter; failures reach the caller unchanged.
        BProcSimple spBP_remove = new BProcSimple(DM.getDM(), "spBP_Remove", "bpid");
        try {
            spBP_remove.setID(bpid);
            spBP_remove.execute();
        } catch (Exception e) {
            throw e;
        }
    }

    @Override
    public void changed(DataSet dataSet, com.borland.dx.dataset.Column column, Variant variant) {
        // Skipped while bypass is set, so bulk edits do not trigger the flag pairing.
        if (bypass) {
            return;
        }
        // Switching purctaxinc on forces purcistaxed on, and the sale pair works the same way;
        // switching either off leaves the taxed flag as it is.
        if (column.getColumnName().equalsIgnoreCase("purctaxinc")) {
            if (dataSet.getBoolean("purctaxinc")) {
                if (dataSet.getBoolean("purcistaxed") == false) {
                    dataSet.setBoolean("purcistaxed", true);
                }
            }
        } else if (column.getColumnName().equalsIgnoreCase("saletaxinc")) {
            if (dataSet.getBoolean("saletaxinc")) {
                if (dataSet.getBoolean("saleistaxed") == false) {
                    dataSet.setBoolean("saleistaxed", true);
                }
            }
        }
    }

    @Override
    public void validate(DataSet dataSet, com.borland.dx.dataset.Column column, Variant variant) throws Exception, DataSetException {
    }

    @Override
    public String getResourcesUI(String key) {
        // Messages are looked up against the runtime class, so a subclass resolves keys under its
        // own class.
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
