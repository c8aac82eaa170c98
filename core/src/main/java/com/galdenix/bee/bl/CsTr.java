/*
 * Defines a cash transfer record, backed by the cstr table and keyed on cstrno, with two
 * cash-account sides whose currencies and rates produce a derived foreign amount. The constructor
 * builds the columns, marks four display columns as calculated, registers itself as both
 * calc-fields and column-change listener, then opens the dataset. When row values are needed,
 * calcFields fills the currency symbols and rate notes from crcid1 and crcid2. When a watched
 * column changes, changed updates dependent columns under the bypass flag and may call
 * calcForeignAmt, which writes foreignamt from cstramt and the two rates.
 */
package com.galdenix.bee.bl;

import com.galdenix.bee.dl.DM;
import com.galdenix.lib.dx.BTable;
import com.galdenix.lib.dx.Column;
import com.galdenix.lib.dx.JBSQL;
import com.galdenix.lib.i18n.LocaleInstance;
import com.galdenix.lib.i18n.ResourceGetter;
import com.borland.dx.dataset.CalcFieldsListener;
import com.borland.dx.dataset.ColumnChangeListener;
import com.borland.dx.dataset.DataRow;
import com.borland.dx.dataset.DataSet;
import com.borland.dx.dataset.DataSetException;
import com.borland.dx.dataset.ReadRow;
import com.borland.dx.dataset.Variant;

import java.math.BigDecimal;
import java.math.MathContext;
import java.util.HashMap;
import java.util.TooManyListenersException;

import org.slf4j.LoggerFactory;

/**
 * Cash transfer master row. Picking cashid1 or cashid2 fills that side's currency and rate, and
 * amount or rate edits recompute foreignamt.
 */
public class CsTr extends BTable implements CalcFieldsListener, ColumnChangeListener, ResourceGetter {

    /**
     * Shared by all instances; used only to record listener registration failures in the
     * constructor.
     */
    private static org.slf4j.Logger logger = LoggerFactory.getLogger(CsTr.class);
    /**
     * Instance field initialisers run after the super call but before the rest of the constructor
     * body, so l is set by the time the column captions are fetched below.
     */
    LocaleInstance l = LocaleInstance.getInstance();

    public CsTr() {
        super(DM.getDM(), "cstr", "cstrno");
        // Each caption comes from the BL resource bundle under the key col.<column name>, and this
        // array order is the order handed to createDataSet.
        Column[] cols = new Column[]{
            new Column("cstrno", getResourcesBL("col.cstrno"), Variant.STRING),
            new Column("crcid", getResourcesBL("col.crcid"), Variant.STRING),
            new Column("cashid1", getResourcesBL("col.cashid1"), Variant.STRING),
            new Column("cashid2", getResourcesBL("col.cashid2"), Variant.STRING),
            new Column("cstrdate", getResourcesBL("col.cstrdate"), Variant.DATE),
            new Column("cstrnote", getResourcesBL("col.cstrnote") , Variant.STRING),
            new Column("cstrstatus", getResourcesBL("col.cstrstatus"), Variant.STRING),
            new Column("excrate", getResourcesBL("col.excrate"), Variant.BIGDECIMAL),
            new Column("cstramt", getResourcesBL("col.cstramt"), Variant.BIGDECIMAL),
            new Column("cstramtx", getResourcesBL("col.cstramtx"), Variant.BIGDECIMAL),
            new Column("empid", getResourcesBL("col.empid"), Variant.STRING),
            new Column("crtby", getResourcesBL("col.crtby"), Variant.STRING),
            new Column("crtdate", getResourcesBL("col.crtdate"), Variant.TIMESTAMP),
            new Column("updby", getResourcesBL("col.updby"), Variant.STRING),
            new Column("upddate",getResourcesBL("col.upddate"), Variant.TIMESTAMP),
            new Column("_xt", getResourcesBL("col._xt"), Variant.BOOLEAN),
            new Column("perid", getResourcesBL("col.perid"), Variant.STRING),
            new Column("deptid", getResourcesBL("col.deptid"), Variant.STRING),
            new Column("prjid", getResourcesBL("col.prjid"), Variant.STRING),
            new Column("branchid", getResourcesBL("col.branchid"), Variant.STRING),
            new Column("islocked", getResourcesBL("col.islocked"), Variant.BOOLEAN),
            new Column("isdraft", getResourcesBL("col.isdraft"), Variant.BOOLEAN),
            new Column("crcid1", getResourcesBL("col.crcid1"), Variant.STRING),
            new Column("crcid2", getResourcesBL("col.crcid2"), Variant.STRING),
            new Column("excrate1", getResourcesBL("col.excrate1"), Variant.BIGDECIMAL),
            new Column("excrate2", getResourcesBL("col.excrate2"), Variant.BIGDECIMAL),
            new Column("excrate3", getResourcesBL("col.excrate3"), Variant.BIGDECIMAL),
            new Column("foreignamt", getResourcesBL("col.foreignamt"), Variant.BIGDECIMAL),
            new Column("crcsymbol1", getResourcesBL("col.crcsymbol1"), Variant.STRING),
            new Column("crcsymbol2", getResourcesBL("col.crcsymbol2"), Variant.STRING),
            new Column("excratenote1", getResourcesBL("col.excratenote1"), Variant.STRING),
            new Column("excratenote2", getResourcesBL("col.excratenote2"), Variant.STRING)
        };
        // Runs on the column objects before createDataSet, so any settings it makes are in place
        // when the dataset is created.
        BLUtil.setBigDecimalScale(cols);
        // The name-keyed map lets the calculated columns be flagged without depending on their
        // positions in the array.
        HashMap<String, Column> hm = JBSQL.ColumnsToHashMap(cols);
        // These four columns are calculated, filled by calcFields and not stored.
        JBSQL.setCalc(hm.get("crcsymbol1"));
        JBSQL.setCalc(hm.get("crcsymbol2"));
        JBSQL.setCalc(hm.get("excratenote1"));
        JBSQL.setCalc(hm.get("excratenote2"));       
        // Created only after the calc flags are set, so the dataset is built with those four
        // columns already marked calculated.
        createDataSet(cols);
        try {
            // A registration failure is only logged, so the object is still built and opened, but
            // without calculated values or recomputation of foreignamt.
            dataset.addCalcFieldsListener(this);            
            dataset.addColumnChangeListener(this);
        } catch (DataSetException ex) {
            logger.error("DataSet Exception", ex);
        } catch (TooManyListenersException ex) {
            logger.error("TooManyListenerException", ex);
        }
        dataset.open();
    }

    /**
     * Called by the dataset to fill calculated columns, reading crcid1 and crcid2 from readRow and
     * writing results into dataRow; the boolean argument is ignored. Example: with crcid1 holding
     * code X, excratenote1 becomes the default currency code followed by " to X".
     */
    @Override
    public void calcFields(ReadRow readRow, DataRow dataRow, boolean bln) {
        dataRow.setString("crcsymbol1", Crc.getInstance().getCrcSymbol(readRow.getString("crcid1")));
        dataRow.setString("crcsymbol2", Crc.getInstance().getCrcSymbol(readRow.getString("crcid2")));
        // getCrcID_Default can return null, and concat is called on its result; a null crcid1 also
        // fails in concat.
        dataRow.setString("excratenote1", Crc.getInstance().getCrcID_Default().concat(" to ").concat(readRow.getString("crcid1")));
        dataRow.setString("excratenote2", Crc.getInstance().getCrcID_Default().concat(" to ").concat(readRow.getString("crcid2")));
    }

    /**
     * Handles changes to any column of the row, but only cashid1, cashid2, cstramt, excrate1 and
     * excrate2 have an effect, matched case-insensitively; any other name goes straight to the
     * finally block.
     */
    @Override
    public void changed(DataSet ds, com.borland.dx.dataset.Column clmn, Variant v) {
        if (bypass) {
            return;
        }
        // The listener sets columns of the same row itself; bypass stops those writes from
        // re-entering this method.
        setBypass(true);
        try {
        if (clmn.getColumnName().equalsIgnoreCase("cashid1")) {            
            // Rate follows the cash account's currency; getExcRate gives null for an unknown
            // currency, and that null reaches excrate1.
            getDataSet().setString("crcid1", Cash.getInstance().getCrcID(getDataSet().getString("cashid1")));
            // Reads crcid1 as written on the line above, so these two assignments must stay in
            // this order.
            getDataSet().setBigDecimal("excrate1", Crc.getInstance().getExcRate(getDataSet().getString("crcid1")));
            if (getDataSet().getBigDecimal("excrate2").compareTo(BigDecimal.ZERO) != 0) {
                calcForeignAmt();
            }
        } else if (clmn.getColumnName().equalsIgnoreCase("cashid2")) {
            // Same chain as for cashid1 on the second side: account to currency to rate, and that
            // new rate is the divisor tested just below.
            getDataSet().setString("crcid2", Cash.getInstance().getCrcID(getDataSet().getString("cashid2")));
            getDataSet().setBigDecimal("excrate2", Crc.getInstance().getExcRate(getDataSet().getString("crcid2")));
            if (getDataSet().getBigDecimal("excrate2").compareTo(BigDecimal.ZERO) != 0) {
                calcForeignAmt();
            }
        } else if (clmn.getColumnName().equalsIgnoreCase("cstramt")) {            
            // excrate2 is the divisor in calcForeignAmt, so zero is skipped to avoid a divide
            // error; a null excrate2 throws here instead.
            if (getDataSet().getBigDecimal("excrate2").compareTo(BigDecimal.ZERO) != 0) {
                calcForeignAmt();
            }
        } else if (clmn.getColumnName().equalsIgnoreCase("excrate1")) {
            // A new excrate1 changes only the numerator, so the guard still tests the divisor
            // excrate2.
            if (getDataSet().getBigDecimal("excrate2").compareTo(BigDecimal.ZERO) != 0) {
                calcForeignAmt();
            }
        } else if (clmn.getColumnName().equalsIgnoreCase("excrate2")) {
            if (getDataSet().getBigDecimal("excrate2").compareTo(BigDecimal.ZERO) != 0) {
                calcForeignAmt();
            }
        }
        } finally {
            // Cleared in a finally block, so an exception above does not leave bypass set.
            setBypass(false);
        }
    }

    /**
     * Left empty, so no column change is rejected at validation time.
     */
    @Override
    public void validate(DataSet ds, com.borland.dx.dataset.Column clmn, Variant v) throws Exception, DataSetException {
        
    }
    
    /**
     * Reads the row's current values, so it must run after the currency and rate assignments in
     * changed; it is only called from changed while bypass is set, so its foreignamt write is not
     * handled again.
     */
    private void calcForeignAmt() {
        MathContext mc = BLUtil.MC_FOUR;
        BigDecimal cstramt = getDataSet().getBigDecimal("cstramt");
        BigDecimal excrate1 = getDataSet().getBigDecimal("excrate1");
        BigDecimal excrate2 = getDataSet().getBigDecimal("excrate2");
        // foreignamt = cstramt * excrate1 / excrate2 with MC_FOUR precision. Example: 100 * 15000
        // / 10000 = 150.
        BigDecimal forex = cstramt.multiply(excrate1, BLUtil.MC_FOUR).divide(excrate2, mc);
        getDataSet().setBigDecimal("foreignamt", forex);
    }

    /**
     * Each resource getter passes this class to LocaleInstance, so keys resolve against bundles
     * tied to CsTr; the UI, BL and Lib variants differ only in which LocaleInstance method they
     * call.
     */
    public String getResourcesUI(String key) {
        return l.getMessageUI(this.getClass(), key);
    }

    public String getResourcesBL(String key) {
        return l.getMessageBL(this.getClass(), key);
    }

    public String getResourcesLib(String key) {
        return l.getMessageLib(this.getClass(), key);
    }
}
