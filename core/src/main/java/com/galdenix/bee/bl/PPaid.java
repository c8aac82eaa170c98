/*
 * Holds the detail rows of a payment, keyed by payno and ppaidno, each pointing to a reference by
 * reftype and refno with an amount, a discount and an exchange rate. The table is its own calc,
 * column-change and data-change listener. calcFields fills reftypedesc, refno2 and netto. validate
 * rejects DP amount edits that grow or flip sign, and it rejects the fiscal option on rows that
 * are not accounts. changed recomputes the discount and the rate and fires property changes. A
 * master table given through setMaster supplies the exchange rate when the fiscal option is
 * cleared. renumberDetail rewrites ppaidno from the cursor row onward.
 */
package com.galdenix.bee.bl;

import com.galdenix.bee.bl.procedure.fGetRefDP;
import com.galdenix.lib.BArrayString;
import com.galdenix.lib.BHelp;
import com.galdenix.lib.dx.BDM;
import com.galdenix.lib.dx.BTable;
import com.galdenix.lib.dx.Column;
import com.galdenix.lib.dx.JBSQL;
import com.galdenix.lib.dx.provider.BTableProvider;
import com.galdenix.lib.i18n.LocaleInstance;
import com.galdenix.lib.i18n.ResourceGetter;
import com.borland.dx.dataset.CalcFieldsListener;
import com.borland.dx.dataset.ColumnChangeListener;
import com.borland.dx.dataset.DataChangeEvent;
import com.borland.dx.dataset.DataChangeListener;
import com.borland.dx.dataset.DataRow;
import com.borland.dx.dataset.DataSet;
import com.borland.dx.dataset.DataSetException;
import com.borland.dx.dataset.ReadRow;
import com.borland.dx.dataset.Variant;

import java.math.BigDecimal;
import java.util.HashMap;
import java.util.TooManyListenersException;

import org.slf4j.LoggerFactory;

public class PPaid extends BTable implements CalcFieldsListener, ColumnChangeListener,
        DataChangeListener, ResourceGetter {

    private static final org.slf4j.Logger logger = LoggerFactory.getLogger(PPaid.class);
    private final LocaleInstance l = LocaleInstance.getInstance();
    /**
     * Re-entry guard for changed(); it is true only while that method runs.
     */
    private boolean data_change;
    /**
     * Columns whose change affects netto; they are matched against the server column name in
     * changed().
     */
    private final String[] _colwatch = new String[]{"ppaiddiscexp", "ppaidamt", "ppaiddiscamt"};
    private final BArrayString colwatch = new BArrayString(_colwatch);
    private final Purc purc = (Purc) BTableProvider.createTable(Purc.class);
    private final PRet pret = (PRet) BTableProvider.createTable(PRet.class);
    /**
     * Amount held by a DP row before its latest ppaidamt edit, taken in validate.
     */
    private BigDecimal oldPaidAmt = BigDecimal.ZERO;
    /**
     * Header table whose excrate is copied when isfiscal is switched off; when it is null, excrate
     * is left as it is.
     */
    private BTable master;

    public PPaid() {
        super(BDM.getDefault(), "ppaid", "payno,ppaidno");
        initBTable();
    }

    private void initBTable() {
        Column[] cols
                = new Column[]{
                    new Column("isfiscal", "Fiskal", Variant.BOOLEAN),
                    new Column("payno", getResourcesBL("col.payno"), Variant.STRING),
                    new Column("ppaidno", getResourcesBL("col.ppaidno"), Variant.SHORT),
                    new Column("reftype", getResourcesBL("col.reftype"), Variant.STRING),
                    new Column("reftypedesc", getResourcesBL("col.reftypedesc"), Variant.STRING),
                    new Column("refno", getResourcesBL("col.refno"), Variant.STRING),
                    new Column("refno2", getResourcesBL("col.refno"), Variant.STRING),
                    new Column("crcid", getResourcesBL("col.crcid"), Variant.STRING),
                    new Column("ppaidamt", getResourcesBL("col.ppaidamt"), Variant.BIGDECIMAL),
                    new Column("ppaiddiscexp", getResourcesBL("col.ppaiddiscexp"), Variant.STRING),
                    new Column("ppaiddiscamt", getResourcesBL("col.ppaiddiscamt"), Variant.BIGDECIMAL),
                    new Column("netto", getResourcesBL("col.netto"), Variant.BIGDECIMAL),
                    new Column("excrate", getResourcesBL("col.excrate"), Variant.BIGDECIMAL),
                    new Column("fisrate", getResourcesBL("col.fisrate"), Variant.BIGDECIMAL),
                    new Column("ppaidnote", getResourcesBL("col.ppaidnote"), Variant.STRING),
                    new Column("deptid", getResourcesBL("col.deptid"), Variant.STRING),
                    new Column("prjid", getResourcesBL("col.prjid"), Variant.STRING)
                };
        cols = addAdditionalColumn(cols);
        BLUtil.setBigDecimalScale(cols);
        HashMap<String, com.borland.dx.dataset.Column> hm = JBSQL.ColumnsToHashMap(cols);
        // reftypedesc, netto and refno2 are flagged as calculated, so calcFields fills them rather
        // than the table.
        JBSQL.setCalc(hm.get("reftypedesc"));
        JBSQL.setCalc(hm.get("netto"));
        JBSQL.setCalc(hm.get("refno2"));
        hm.get("isfiscal").setWidth(6);

        createDataSet(cols);
        try {
            // Listener registration errors are only logged; the dataset is opened either way.
            this.dataset.addCalcFieldsListener(this);
            this.dataset.addColumnChangeListener(this);
            this.dataset.addDataChangeListener(this);
        } catch (DataSetException ex) {
            logger.error("DataSet Exception", ex);
        } catch (TooManyListenersException ex) {
            logger.error("TooManyListenerException", ex);
        }
        setOrderBy("payno,ppaidno");

        this.dataset.open();
    }

    public BTable getMaster() {
        return master;
    }

    public void setMaster(BTable master) {
        this.master = master;
    }

    public void calcFields(ReadRow readRow, DataRow dataRow, boolean isPosted) {
        // refno2 comes from fGetRefDP for this row's payno, reftype and refno, passed with the
        // fixed arguments false and "PAY".
        dataRow.setString("refno2", fGetRefDP
                .getInstance().getLastDPID(
                        readRow.getString("payno"),
                        readRow.getString("reftype"),
                        false,
                        readRow.getString("refno"),
                        "PAY"));
        dataRow.setString("reftypedesc", RefType.getInstance().getDesc(readRow.getString("reftype")));
        // netto is the amount minus the discount, e.g. ppaidamt 1000 and ppaiddiscamt 50 give 950.
        dataRow.setBigDecimal("netto", readRow.getBigDecimal("ppaidamt").subtract(readRow.getBigDecimal("ppaiddiscamt")));
    }

    public void changed(DataSet dataSet, com.borland.dx.dataset.Column column, Variant variant) {
        // This guard blocks re-entry, because the setters below fire column changes themselves.
        // The flag is cleared at the end of the method, even if an exception is thrown.
        if (data_change) {
            return;
        }
        // bypass is also checked, so bulk edits such as renumberDetail make no recalculation.
        if (bypass) {
            return;
        }
        data_change = true;
        try {
        String columnName = column.getColumnName();
        if (column.getColumnName().equalsIgnoreCase("ppaiddiscexp")) {
            // A change to the discount expression recomputes ppaiddiscamt from the current
            // ppaidamt. That write re-enters here and is stopped by the data_change guard, so
            // netto is announced here.
            this.getDataSet().setBigDecimal("ppaiddiscamt",
                    BHelp.EvalDiscExp(this.getDataSet().getBigDecimal("ppaidamt"),
                            this.getDataSet().getString("ppaiddiscexp")));
            firePropertyChange("netto", null, dataset.getBigDecimal("netto"));
        } else if (colwatch.isExist(column.getServerColumnName())) {
            firePropertyChange("netto", null, dataset.getBigDecimal("netto"));
        } else if (column.getColumnName().equalsIgnoreCase("excrate")) {
            firePropertyChange("excrate", null, dataset.getBigDecimal("excrate"));
        } else if ("isfiscal".equals(columnName)) {
            boolean isFiscal = variant.getBoolean();
            if (isFiscal) {
                String crcIdDefa = Crc.getInstance().getCrcID_Default();
                dataSet.setBigDecimal("excrate", Crc.getInstance().getExcRate(crcIdDefa));
            } else if (null != master) {
                dataSet.setBigDecimal("excrate", master.getBigDecimal("excrate"));
            }
            firePropertyChange("isfiscal", null, isFiscal);
        }
        } finally {
            data_change = false;
        }
    }

    public void validate(DataSet dataSet, com.borland.dx.dataset.Column column, Variant variant
    ) throws Exception, DataSetException {
        if (bypass) {
            return;
        }
        String columnName = column.getColumnName();
        // On a DP row with a refno and a non-zero old amount, the new amount may not grow in size
        // or change sign. Old 500 allows 400 but rejects 600 and -100; old -500 allows -400 but
        // rejects -600 and 100. An old amount of zero allows any value.
        if (column.getColumnName().equalsIgnoreCase("ppaidamt")) {
            if (dataSet.getString("reftype").equalsIgnoreCase("DP")
                    && (dataSet.getString("refno").length() > 0)) {
                oldPaidAmt = dataSet.getBigDecimal("ppaidamt");
                if (oldPaidAmt.compareTo(BigDecimal.ZERO) != 0) {
                    if (variant.getBigDecimal().compareTo(BigDecimal.ZERO) < 0) {
                        if (oldPaidAmt.compareTo(variant.getBigDecimal()) > 0) {
                            throw new DataSetException(getResourcesBL("ex.dp"));
                        }
                    } else if (oldPaidAmt.compareTo(variant.getBigDecimal()) < 0) {
                        throw new DataSetException(getResourcesBL("ex.dp"));
                    }
                }
            }
        } else if ("isfiscal".equals(columnName)) {
            // This is a case-sensitive match, unlike the DP test above; rows of any other reftype
            // cannot set isfiscal.
            if (!dataSet.getString("reftype").equals("ACC")) {
                throw new DataSetException("Opsi fiskal hanya bisa digunakan "
                        + "untuk akun !");
            }
        }
    }

    @Override
    public void postRow(DataChangeEvent dataChangeEvent) throws Exception {
        // A row whose reftype is null or empty is emptied through emptyRow when it is posted.
        if (getDataSet().isNull("reftype") || getDataSet().getString("reftype").length() <= 0) {
            getDataSet().emptyRow();
        }
    }

    @Override
    public void dataChanged(DataChangeEvent dataChangeEvent) {
    }

    public void renumberDetail() {
        int bookmark = dataset.getRow();
        int rowCount = dataset.getRowCount();
        // Bypass makes changed and validate return at once for each ppaidno write, and dataset
        // events are switched off during the loop. The finally block restores both flags and the
        // cursor even if a write fails.
        setBypass(true);
        dataset.enableDataSetEvents(false);
        try {
            // Rows from the bookmark onward, the bookmarked row included, are set to position + 1.
            for (int i = bookmark; i < rowCount; i++) {
                dataset.goToRow(i);
                dataset.setShort("ppaidno", (short) (i + 1));
            }
        } finally {
            dataset.goToRow(bookmark);
            dataset.enableDataSetEvents(true);
            setBypass(false);
        }

    }

    @Override
    public String getResourcesUI(String key) {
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
