/*
 * Keeps one shared, loaded table of partner log types from bplogtype, with a code column and a
 * description column. getInstance builds, loads and registers the table with InstanceMgr, and
 * doUpdate clears it. saveChanges checks the current row's description, then saves the dataset,
 * and turns any failure into a plain Exception carrying the detail text.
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

/**
 * Shared table of log types keyed by the type code itself.
 */
public class BPLogType extends BTable implements InstanceObserver, ResourceGetter {

    private static org.slf4j.Logger logger = LoggerFactory.getLogger(BPLogType.class);
    private static BPLogType bplogtype = null;
    LocaleInstance l = LocaleInstance.getInstance();

    public BPLogType() {
        // The key column is the code column itself, which shares the table's name.
        super(DM.getDM(), "bplogtype", "bplogtype");
        Column[] cols = new Column[]{
            new Column("bplogtype", getResourcesBL("col.bplogtype"), Variant.STRING),
            new Column("bplogtypedesc", getResourcesBL("col.bplogtypedesc"), Variant.STRING)
        };
        setOrderBy("bplogtype");
        createDataSet(cols);
        // Widths are set by position, so they follow the order of the cols array.
        dataset.getColumn(0).setWidth(7);
        dataset.getColumn(1).setWidth(18);
        dataset.open();
    }

    public static synchronized BPLogType getInstance() {
        if (bplogtype == null) {
            bplogtype = new BPLogType();
            bplogtype.Load();
            InstanceMgr.getInstance().addObserver(bplogtype);
        }
        return bplogtype;
    }

    @Override
    public void Load() {
        super.Load(null, orderBy);
    }

    @Override
    public void saveChanges() throws Exception {
        // Validation runs first, so a row without a description is never written.
        try {
            validate();
            // Writes straight through the dataset, skipping the BTable save path other tables use.
            dataset.saveChanges();
        } catch (Exception ex) {
            // The original exception type and stack are lost; callers get only the detail text.
            throw new Exception(BHelp.getExceptionDetail(ex));
        }
    }

    /**
     * The description is not trimmed, so text made only of spaces passes this check.
     */
    private void validate() throws Exception {
        // Throws when the value is null or its string is empty.
        if (getDataSet().isNull("bplogtypedesc") || getDataSet().getString("bplogtypedesc").length() == 0) {
            throw new Exception(getResourcesBL("ex.bplogtypedesc"));
        }
    }

    @Override
    public void doUpdate() {
        // The next getInstance builds a fresh loaded copy.
        bplogtype = null;
    }

    @Override
    public String getResourcesUI(String key) {
        // this.getClass() keys message lookups by the runtime class.
        return l.getMessageUI(this.getClass(), key);
    }

    public String getResourcesBL(String key) {
        return l.getMessageBL(this.getClass(), key);
    }

    public String getResourcesLib(String key) {
        return l.getMessageLib(this.getClass(), key);
    }
}
