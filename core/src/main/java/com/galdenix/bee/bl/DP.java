/*
 * Defines the down payment table dp, keyed by dpid, with captions from BL resources. The
 * constructor marks crcsymbol as calculated, builds and opens the dataset, and registers this
 * object as its calc listener, so calcFields derives each row's symbol from crcid. Only BL lookups
 * resolve text; the UI and Lib lookups return null.
 */
package com.galdenix.bee.bl;

import com.galdenix.bee.dl.DM;
import com.galdenix.lib.dx.BTable;
import com.galdenix.lib.dx.Column;
import com.galdenix.lib.dx.JBSQL;
import com.galdenix.lib.i18n.LocaleInstance;
import com.galdenix.lib.i18n.ResourceGetter;
import com.borland.dx.dataset.CalcFieldsListener;
import com.borland.dx.dataset.DataRow;
import com.borland.dx.dataset.DataSetException;
import com.borland.dx.dataset.ReadRow;
import com.borland.dx.dataset.Variant;

import java.util.HashMap;
import java.util.TooManyListenersException;

import org.slf4j.LoggerFactory;

/**
 * Down payment table; crcsymbol is calculated from crcid and not stored.
 */
public class DP extends BTable implements ResourceGetter, CalcFieldsListener {

    private static org.slf4j.Logger logger = LoggerFactory.getLogger(DP.class);

    public DP() {
        super(DM.getInstance(), "dp", "dpid");
        // Captions come from BL keys, with two exceptions: crcsymbol reuses the crcid caption, and
        // the three bc amount columns use their own names as captions.
        Column[] cols = new Column[]{
            new Column("dpid", getResourcesBL("col.dpid"), Variant.LONG),
            new Column("dpdate", getResourcesBL("col.dpdate"), Variant.DATE),
            new Column("refno", getResourcesBL("col.refno"), Variant.STRING),
            new Column("reftype", getResourcesBL("col.reftype"), Variant.STRING),
            new Column("bpid", getResourcesBL("col.bpid"), Variant.STRING),
            new Column("crcid", getResourcesBL("col.crcid"), Variant.STRING),
            new Column("crcsymbol", getResourcesBL("col.crcid"), Variant.STRING),
            new Column("excrate", getResourcesBL("col.excrate"), Variant.BIGDECIMAL),
            new Column("fisrate", getResourcesBL("col.fisrate"), Variant.BIGDECIMAL),
            new Column("dpamt", getResourcesBL("col.dpamt"), Variant.BIGDECIMAL),
            new Column("usedamt", getResourcesBL("col.usedamt"), Variant.BIGDECIMAL),
            new Column("dpbal", getResourcesBL("col.dpbal"), Variant.BIGDECIMAL),
            new Column("dpamtbc", "dpamtbc", Variant.BIGDECIMAL),
            new Column("usedamtbc", "usedamtbc", Variant.BIGDECIMAL),
            new Column("dpbalbc", "dpbalbc", Variant.BIGDECIMAL),
            new Column("accdp", getResourcesBL("col.accdp"), Variant.STRING),};
        // The columns are mapped by name so the crcsymbol Column object can be flagged through
        // JBSQL.setCalc before createDataSet builds the dataset from the same array.
        HashMap<String, Column> hm = JBSQL.ColumnsToHashMap(cols);
        JBSQL.setCalc(hm.get("crcsymbol"));

        createDataSet(cols);
        try {
            // This registration is what makes calcFields run, and calcFields is the only code
            // shown that writes crcsymbol.
            dataset.addCalcFieldsListener(this);
        } catch (DataSetException ex) {
            // Listener setup errors are only printed; construction goes on without crcsymbol being
            // filled.
            ex.printStackTrace();
        } catch (TooManyListenersException ex) {
            ex.printStackTrace();
        }

        dataset.open();
    }

    @Override
    public String getResourcesUI(String key) {
        // No UI text is looked up for this table, so callers always get null.
        return null;
    }

    @Override
    public String getResourcesBL(String key) {
        return LocaleInstance.getInstance().getMessageBL(
                this.getClass(), key);
    }

    @Override
    public String getResourcesLib(String key) {
        // As with getResourcesUI, Lib keys are never resolved here and null is returned.
        return null;
    }

    @Override
    public void calcFields(ReadRow changedRow, DataRow calcRow, boolean isPosted) {
        // CrcList.getInstance may block until its load thread ends. When MULTI_CRC is off, only
        // default currencies are loaded, so other codes yield whatever find gives for a miss.
        calcRow.setString("crcsymbol", CrcList.getInstance().getCrcSymbol(changedRow.getString("crcid")));
    }
}
