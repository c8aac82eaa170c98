/*
 * Edits rows of the fadepr depreciation table, keyed by fadeprno, through a dataset with eight
 * fixed columns plus any inherited extra columns. The object listens to its own column changes: a
 * change of asset, or of date once an asset is set, works out the depreciation and loss amounts
 * again by entry type. AFKIR entries get their amounts from the database function fFAAfkirAmt, and
 * NORMD entries get a zero depreciation amount. The transaction sets initFadeprno, and that value
 * is passed to the function.
 */
package com.galdenix.bee.bl;

import com.galdenix.lib.BHelp;
import com.galdenix.lib.dx.BDM;
import com.galdenix.lib.dx.BTable;
import com.galdenix.lib.dx.Column;
import com.galdenix.lib.dx.JBSQL;
import com.galdenix.lib.i18n.LocaleInstance;
import com.galdenix.lib.i18n.ResourceGetter;
import com.borland.dx.dataset.ColumnChangeListener;
import com.borland.dx.dataset.DataSet;
import com.borland.dx.dataset.DataSetException;
import com.borland.dx.dataset.Variant;
import com.borland.dx.sql.dataset.QueryDataSet;
import com.borland.dx.sql.dataset.QueryDescriptor;

import java.math.BigDecimal;
import java.util.HashMap;
import java.util.TooManyListenersException;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class FADepr extends BTable implements ColumnChangeListener, ResourceGetter {

    private static final Logger logger = LoggerFactory.getLogger(FADepr.class);
    private final LocaleInstance l = LocaleInstance.getInstance();
    /**
     * Reused for each fFAAfkirAmt query; it is closed before each new query is set.
     */
    private QueryDataSet qds = new QueryDataSet();
    /**
     * Entry number passed to fFAAfkirAmt; the transaction sets it to null for a new entry and to
     * the loaded number after LoadID.
     */
    private String initFadeprno;

    public FADepr() {
        super(BDM.getDefault(), "fadepr", "fadeprno");
        initBTable();
    }

    @SuppressWarnings("unchecked")
    private void initBTable() {
        Column[] cols = {
            new Column("fadeprno", getResourcesBL("col.fadeprno"), Variant.STRING),
            new Column("faid", getResourcesBL("col.faid"), Variant.STRING),
            new Column("fadeprdate",
                    getResourcesBL("col.fadeprdate"), Variant.DATE),
            new Column("fadepritype", getResourcesBL("col.fadepritype"), Variant.STRING),
            new Column("depramt", getResourcesBL("col.depramt"), Variant.BIGDECIMAL),
            new Column("fadeprnote", getResourcesBL("col.fadeprnote"), Variant.STRING),
            new Column("accloss", getResourcesBL("col.accloss"), Variant.STRING),
            new Column("lossamt", getResourcesBL("col.lossamt"), Variant.BIGDECIMAL)
        };

        // Inherited columns may be added here, so the columns are looked up by name below rather
        // than by position.
        cols = addAdditionalColumn(cols);

        HashMap hm = JBSQL.ColumnsToHashMap(cols);

        ((Column) hm.get("depramt")).setDisplayMask(BLUtil.DISPLAY_MASK);
        ((Column) hm.get("lossamt")).setDisplayMask(BLUtil.DISPLAY_MASK);

        createDataSet(cols);

        try {
            // A failed registration is only logged; the dataset still opens, but without the
            // amount recalculation.
            dataset.addColumnChangeListener(this);
        } catch (DataSetException ex) {
            logger.error("DataSet Error", ex);
        } catch (TooManyListenersException ex) {
            logger.error("Listener Error", ex);
        }

        dataset.open();
    }

    public void setInitFadeprno(String initFadeprno) {
        this.initFadeprno = initFadeprno;
    }

    @Override
    public void changed(DataSet dataSet, com.borland.dx.dataset.Column column, Variant value) {
        // While the inherited bypass flag is set, no amounts are recalculated.
        if (bypass) {
            return;
        }

        // Reacts to a faid change, or to a fadeprdate change once faid is set; a change of
        // fadepritype alone recalculates nothing.
        if (column.getColumnName().equalsIgnoreCase("faid")
                || (column.getColumnName().equalsIgnoreCase("fadeprdate")
                && !dataSet.isNull("faid"))) {
            if (dataSet.getString("fadepritype").equals("AFKIR")) {
                String faid = dataSet.getString("faid");
                // The function is queried only when FAList finds the asset; otherwise both amounts
                // are set to assigned null, which the transaction's validation rejects for
                // depramt.
                if (FAList.getInstance().gotoFA(faid)) {
                    String sql = "SELECT * FROM fFAAfkirAmt(" + BHelp.QuoteSingle(faid)
                            + ", " + BHelp.QuoteSingle(initFadeprno)
                            + ", " + BHelp.QuoteDate(dataSet.getDate("fadeprdate")) + ")";
                    if (qds.isOpen()) {
                        qds.close();
                    }
                    qds.setQuery(new QueryDescriptor(BDM.getDefault().getDatabase(), sql));
                    qds.open();

                    // Reads depramt and lossamt from the current row of the result, which is the
                    // first row just after open.
                    BigDecimal depramt = qds.getBigDecimal("depramt");
                    BigDecimal lossamt = qds.getBigDecimal("lossamt");

                    dataSet.setBigDecimal("depramt", depramt);
                    dataSet.setBigDecimal("lossamt", lossamt);
                } else {
                    dataSet.setAssignedNull("depramt");
                    dataSet.setAssignedNull("lossamt");
                }
            } else if (dataSet.getString("fadepritype").equals("NORMD")) {
                // Only depramt is reset for NORMD; lossamt keeps whatever value it had.
                dataSet.setBigDecimal("depramt", BigDecimal.ZERO);
            }
        }

    }

    @Override
    public void validate(DataSet dataSet, com.borland.dx.dataset.Column column, Variant value)
            throws Exception, DataSetException {
    }

    @Override
    public String getResourcesUI(String key) {
        return l.getMessageUI(getClass(), key);
    }

    @Override
    public String getResourcesBL(String key) {
        return l.getMessageBL(getClass(), key);
    }

    @Override
    public String getResourcesLib(String key) {
        return l.getMessageLib(getClass(), key);
    }
}
