/*
 * Defines the columns of the table "rcv", keyed by "rcvno", and opens a dataset over them, with
 * this object registered as both its calculated-field listener and its column-change listener.
 * Before a column is set, validate saves the value being replaced in the old* fields and may
 * reject a currency or branch change through the optional handlers. After the column is set,
 * changed copies values on to dependent columns and fires a property change that pairs the saved
 * old value with the new one. Because validate fills the old* fields that changed reads, each edit
 * must pass through validate before changed runs.
 */
package com.galdenix.bee.bl;

import com.galdenix.lib.BUtil;
import com.galdenix.lib.dx.BDM;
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
import com.borland.dx.sql.dataset.QueryDataSet;

import java.math.BigDecimal;
import java.util.HashMap;
import java.util.TooManyListenersException;

import org.slf4j.LoggerFactory;

public class Rcv extends BTable implements CalcFieldsListener, ColumnChangeListener, ResourceGetter {

    private static org.slf4j.Logger logger = LoggerFactory.getLogger(Rcv.class);
    private QueryDataSet ds = new QueryDataSet();
    private LocaleInstance l = LocaleInstance.getInstance();
    /**
     * Holds the value in the row just before the current edit, set in validate and passed as the
     * old value to firePropertyChange in changed.
     */
    private String oldBPID;
    private String oldCrcID;
    private String oldBranchId;
    private BigDecimal oldExcrate;
    private BigDecimal oldFisrate;
    /**
     * Optional; while it is null, currency changes are never checked or rejected.
     */
    private CrcChangeHandler crcHandler;
    /**
     * Optional; while it is null, branch changes are never checked or rejected.
     */
    private BranchIdChangeHandler branchHandler;

    public Rcv() {
        super(BDM.getDefault(), "rcv", "rcvno");
        initBTable();
    }

    private void initBTable() {
        Column[] cols = {
            new Column("rcvno", getResourcesBL("col.rcvno"), Variant.STRING),
            new Column("rcvdate", getResourcesBL("col.rcvdate"), Variant.DATE),
            new Column("rcvfrom", getResourcesBL("col.rcvfrom"), Variant.STRING),
            new Column("rcvtype", getResourcesBL("col.rcvtype"), Variant.STRING),
            new Column("bpid", getResourcesBL("col.bpid"), Variant.STRING, true),
            new Column("crcid", getResourcesBL("col.crcid"), Variant.STRING),
            new Column("empid", getResourcesBL("col.empid"), Variant.STRING),
            new Column("excrate", getResourcesBL("col.excrate"), Variant.BIGDECIMAL),
            new Column("fisrate", getResourcesBL("col.fisrate"), Variant.BIGDECIMAL),
            new Column("isfiscal", getResourcesBL("col.isfiscal"), Variant.BOOLEAN),
            new Column("totspaid", getResourcesBL("col.totspaid"), Variant.BIGDECIMAL),
            new Column("totrcvdisc", getResourcesBL("col.totrcvdisc"), Variant.BIGDECIMAL),
            new Column("totrcvamt", getResourcesBL("col.totrcvamt"), Variant.BIGDECIMAL),
            new Column("overrcv", getResourcesBL("col.overrcv"), Variant.BIGDECIMAL),
            new Column("totchg", getResourcesBL("col.totchg"), Variant.BIGDECIMAL),
            new Column("iscontra", getResourcesBL("col.iscontra"), Variant.BOOLEAN),
            new Column("rcvnote", getResourcesBL("col.rcvnote"), Variant.STRING),
            new Column("rcvstatus", getResourcesBL("col.rcvstatus"), Variant.STRING),
            new Column("reftype", getResourcesBL("col.reftype"), Variant.STRING),
            new Column("refno", getResourcesBL("col.refno"), Variant.STRING),
            new Column("isautogen", getResourcesBL("col.isautogen"), Variant.BOOLEAN),
            new Column("chkby", getResourcesBL("col.chkby"), Variant.STRING),
            new Column("aprby", getResourcesBL("col.aprby"), Variant.STRING),
            new Column("crtby", getResourcesBL("col.crtby"), Variant.STRING),
            new Column("crtdate", getResourcesBL("col.crtdate"), Variant.TIMESTAMP),
            new Column("updby", getResourcesBL("col.updby"), Variant.STRING),
            new Column("upddate", getResourcesBL("col.upddate"), Variant.TIMESTAMP),
            new Column("_xt", getResourcesBL("col._xt"), Variant.BOOLEAN),
            new Column("tstatus", getResourcesBL("col.tstatus"), Variant.STRING),
            new Column("terbilang", getResourcesBL("col.terbilang"), Variant.STRING),
            new Column("totnetto", getResourcesBL("col.totnetto"), Variant.BIGDECIMAL),
            new Column("perid", getResourcesBL("col.perid"), Variant.STRING),
            new Column("deptid", getResourcesBL("col.deptid"), Variant.STRING),
            new Column("prjid", getResourcesBL("col.prjid"), Variant.STRING),
            new Column("branchid", getResourcesBL("col.branchid"),
            Variant.STRING),new Column("docno", getResourcesBL("col.docno"),
            Variant.STRING),
                    new Column("isautogendp", getResourcesBL("col.isautogendp"),
            Variant.BOOLEAN),
            new Column("taxregno", getResourcesBL("col.taxregno"), Variant.STRING),
            new Column("vatregno", getResourcesBL("col.vatregno"), Variant.STRING),
            new Column("vatregdate", getResourcesBL("col.vatregdate"), Variant.DATE),
            new Column("cmpname", getResourcesBL("col.cmpname"), Variant.STRING),
            new Column("cmpownername", getResourcesBL("col.cmpownername"), Variant.STRING),
            new Column("cmpaddr", getResourcesBL("col.cmpaddr"), Variant.STRING),
            new Column("cmpphone", getResourcesBL("col.cmpphone"), Variant.STRING),
            new Column("cmpcity", getResourcesBL("col.cmpcity"), Variant.STRING),
            new Column("cmptaxregno", getResourcesBL("col.cmptaxregno"), Variant.STRING),
            new Column("cmpvatregno", getResourcesBL("col.cmpvatregno"), Variant.STRING),
            new Column("cmpvatregdate", getResourcesBL("col.cmpvatregdate"), Variant.DATE),
            new Column("formserno", getResourcesBL("col.formserno"), Variant.STRING),
            new Column("islocked", getResourcesBL("col.islocked"), Variant.BOOLEAN),
            new Column("settledate", getResourcesBL("col.settledate"), Variant.DATE),
            new Column("totrcvamtbc", getResourcesBL("col.totrcvamtbc"), Variant.BIGDECIMAL),
            new Column("totrcvdiscbc", getResourcesBL("col.totrcvdiscbc"), Variant.BIGDECIMAL),
            new Column("overrcvbc", getResourcesBL("col.overrcvbc"), Variant.BIGDECIMAL),
            new Column("totspaidbc", getResourcesBL("col.totspaidbc"), Variant.BIGDECIMAL),
            new Column("totchgbc", getResourcesBL("col.totchgbc"), Variant.BIGDECIMAL),
            new Column("isdraft", "", Variant.BOOLEAN),
            new Column("isposted", "", Variant.BOOLEAN),
            new Column("isimport", "", Variant.BOOLEAN),
            new Column("version", "version", Variant.LONG),
            new Column("ismemorized", "ismemorized", Variant.BOOLEAN),
            new Column("memorizednote", "memorizednote", Variant.STRING),
            new Column("isrecurring", "isrecurring", Variant.BOOLEAN),
            new Column("recurno", "recurno", Variant.STRING),
            new Column("recurdno", "recurdno", Variant.SHORT)
        };
        // addAdditionalColumn may return a different array, so the scale setting and the name map
        // both use its result rather than the literal list.
        cols = addAdditionalColumn(cols);
        BLUtil.setBigDecimalScale(cols);
        // A name map lets the lines below adjust single columns; a name missing from cols would
        // give null here and a NullPointerException on the cast call.
        HashMap hm = JBSQL.ColumnsToHashMap(cols);
        // terbilang and totnetto are flagged as calculated, and calcFields fills in their values.
        JBSQL.setCalc((Column) hm.get("terbilang"));
        JBSQL.setCalc((Column) hm.get("totnetto"));
        ((Column) hm.get("taxregno")).setResolvable(false);
        ((Column) hm.get("vatregno")).setResolvable(false);
        ((Column) hm.get("vatregdate")).setResolvable(false);
        ((Column) hm.get("cmpname")).setResolvable(false);
        ((Column) hm.get("cmpownername")).setResolvable(false);
        ((Column) hm.get("cmpaddr")).setResolvable(false);
        ((Column) hm.get("cmpphone")).setResolvable(false);
        ((Column) hm.get("cmpcity")).setResolvable(false);
        ((Column) hm.get("cmptaxregno")).setResolvable(false);
        ((Column) hm.get("cmpvatregno")).setResolvable(false);
        ((Column) hm.get("cmpvatregdate")).setResolvable(false);
        ((Column) hm.get("formserno")).setResolvable(false);

        createDataSet(cols);
        // A listener that fails to register is only logged, so the dataset still opens, but
        // without calculated fields or change handling.
        try {
            dataset.addCalcFieldsListener(this);
            dataset.addColumnChangeListener(this);
        } catch (DataSetException ex) {
            Rcv.logger.error("DataSet Exception", ex);
        } catch (TooManyListenersException ex) {
            Rcv.logger.error("TooManyListenerException", ex);
        }


        // The dataset is opened only after both listeners are registered, so they are already in
        // place when its rows are loaded.
        dataset.open();
    }

    @Override
    public void calcFields(ReadRow readRow, DataRow dataRow,
            boolean isPosted) {
        // Spells out the total received amount as text through BUtil.terbilang.
        dataRow.setString("terbilang",
                BUtil.terbilang(readRow.getBigDecimal("totrcvamt")));
        // The net amount is the amount paid minus the discount, e.g. totspaid 1000 and totrcvdisc
        // 50 give totnetto 950.
        dataRow.setBigDecimal("totnetto", readRow.
                getBigDecimal("totspaid").
                subtract(readRow.
                getBigDecimal("totrcvdisc")));
    }

    /**
     * Reloads both rates from the Crc singleton for the row's currency; a null crcid leaves
     * excrate and fisrate as they were.
     */
    protected void Crc_Changed() {

        if (!getDataSet().isNull("crcid")) {

            // Each of these sets is itself a column change, so it passes through validate and
            // changed and fires the excrate and fisrate property events.
            getDataSet().setBigDecimal("excrate",
                    Crc.getInstance().getExcRate(this.getDataSet().
                    getString("crcid")));
            getDataSet().setBigDecimal("fisrate", Crc.getInstance().getFisRate(this.getDataSet().
                    getString("crcid")));
        }
    }

    @Override
    public void changed(DataSet dataSet, com.borland.dx.dataset.Column column, Variant variant) {
        // While the inherited bypass flag is set, nothing is copied to other columns and no events
        // are fired.
        if (bypass) {
            return;
        }
        String columnName = column.getColumnName();

        // Setting crcid here starts a chain of changes: validate for crcid may throw, and that
        // exception propagates out of this call; changed for crcid then reloads the rates. The
        // events therefore fire innermost first, with excrate and fisrate first, then crcid, then
        // bpid.
        if ("bpid".equalsIgnoreCase(columnName)) {
            dataset.setString("crcid",
                    BPAccList.getInstance().
                    getCrcID(this.dataset.
                    getString("bpid")));
            // The row's rcvfrom is overwritten with the business partner's bill-to value on every
            // bpid change.
            this.dataset.setString("rcvfrom", BPList.getInstance().
                    getBillto(this.dataset.
                    getString("bpid")));
            this.firePropertyChange("bpid",oldBPID,dataset.getString("bpid"));
        } else if ("crcid".equalsIgnoreCase(columnName)) {
            this.Crc_Changed();
            this.firePropertyChange("crcid",oldCrcID,dataset.getString("crcid"));
        } else if ("excrate".equalsIgnoreCase(columnName)) {
            // The new value comes from the variant, while the old value is the one validate saved
            // just before.
            this.firePropertyChange("excrate",oldExcrate,variant.getBigDecimal());
        } else if ("fisrate".equalsIgnoreCase(columnName)) {
            this.firePropertyChange("fisrate",oldFisrate,variant.getBigDecimal());
        }
    }

    @Override
    public void validate(DataSet dataSet, com.borland.dx.dataset.Column column, Variant variant) throws Exception, DataSetException {
        if (bypass) {
            return;
        }
        String columnName = column.getColumnName();
        if ("bpid".equalsIgnoreCase(columnName)) {
            // At validation time the row still holds the value being replaced, so this saves the
            // old value for changed.
            this.oldBPID = dataSet.getString(columnName);
        } else if ("crcid".equalsIgnoreCase(columnName)) {
            // The old value is saved before the check below, so oldCrcID is overwritten even when
            // the change is then rejected.
            this.oldCrcID = dataSet.getString(columnName);
            // The handler is consulted only when the new currency differs from the current one.
            if (crcHandler != null && !dataSet.getString(columnName).equals(variant.getString())) {
                // A change is allowed outright when the handler reports no details; otherwise the
                // handler's proceedChange decides, and refusal throws to abort the edit before
                // changed runs.
                if (crcHandler.getDetailCount() > 0 && !crcHandler.proceedChange()) {
                    throw new IllegalArgumentException("Not Allowed to continue");
                }
            }
        } else if ("branchid".equalsIgnoreCase(columnName)) {
            this.oldBranchId = dataSet.getString(columnName);
            // The branch check follows the same rules as the currency check: it runs only for a
            // real change, passes when there are no details, and otherwise defers to
            // proceedChange.
            if (branchHandler != null && !dataSet.getString(columnName).equals(variant.getString())) {
                if (branchHandler.getDetailCount() > 0 && !branchHandler.proceedChange()) {
                    throw new IllegalArgumentException("Not Allowed to continue");
                }
            }
        } else if ("excrate".equalsIgnoreCase(columnName)) {
            this.oldExcrate = dataSet.getBigDecimal(columnName);
        } else if ("fisrate".equalsIgnoreCase(columnName)) {
            this.oldFisrate = dataSet.getBigDecimal(columnName);
        }
    }

    /**
     * Each of the three resource getters looks up the key under this class in the matching UI, BL
     * or Lib message set of the shared LocaleInstance; the column captions use the BL set.
     */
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

    /**
     * Passing null turns off the currency-change check.
     */
    public void setCrcHandler(CrcChangeHandler crcHandler) {
        this.crcHandler = crcHandler;
    }

    /**
     * Passing null turns off the branch-change check.
     */
    public void setBranchHandler(BranchIdChangeHandler branchHandler) {
        this.branchHandler = branchHandler;
    }
    
}
