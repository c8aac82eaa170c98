/*
 * Defines the purchase header dataset on table purc, keyed by purcno: seventy-seven columns with
 * localized captions, decimal scales, extra columns from addAdditionalColumn, a calculated due
 * date and company and form fields kept out of saving. Column validation may ask a
 * CrcChangeHandler whether a currency change may go ahead when detail rows exist. Crc_Changed
 * fills the exchange and fiscal rates from Crc for the chosen currency. Both column callbacks
 * return at once while bypass is set; otherwise they hand off to the inherited handleColumnChanged
 * and handleValidate.
 */
package com.galdenix.bee.bl;

import com.galdenix.bee.dl.DM;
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

import java.sql.Date;
import java.util.HashMap;
import java.util.TooManyListenersException;

import org.slf4j.LoggerFactory;

/**
 * purchase transaction
 */
public class Purc extends BTPMaster implements CalcFieldsListener,
        ColumnChangeListener, ResourceGetter {

    private static org.slf4j.Logger logger = LoggerFactory.getLogger(Purc.class);
    /**
     * Set by field initialisers after the super call, so it is ready for the caption lookups in
     * the constructor body.
     */
    LocaleInstance l = LocaleInstance.getInstance();
    /**
     * Optional; while null, a currency change is never questioned in validate.
     */
    private CrcChangeHandler crcHandler;

    public Purc() {
        super(DM.getDM(), "purc", "purcno");

        // Indexes 0 to 76 are filled below, so the size must equal the highest index plus one when
        // a column is added.
        Column[] colList = new Column[77];
        //create the collist
        colList[0] = new Column("purcno", getResourcesBL("col.purcno"), Variant.STRING);
        colList[1] = new Column("purcdate", getResourcesBL("col.purcdate"), Variant.DATE);
        colList[2] = new Column("purctype", getResourcesBL("col.purctype"), Variant.STRING);
        colList[3] = new Column("vendorid", getResourcesBL("col.vendorid"), Variant.STRING, true);
        colList[4] = new Column("billfrom", getResourcesBL("col.billfrom"), Variant.STRING);
        colList[5] = new Column("shipfrom", getResourcesBL("col.shipfrom"), Variant.STRING);
        colList[6] = new Column("crcid", getResourcesBL("col.crcid"), Variant.STRING);
        colList[7] = new Column("whid", getResourcesBL("col.whid"), Variant.STRING);
        colList[8] = new Column("cashid", getResourcesBL("col.cashid"), Variant.STRING);
        colList[9] = new Column("empid", getResourcesBL("col.empid"), Variant.STRING);
        colList[10] = new Column("taxid", getResourcesBL("col.taxid"), Variant.STRING);
        colList[11] = new Column("topid", getResourcesBL("col.topid"), Variant.STRING);
        colList[12] = new Column("fobid", getResourcesBL("col.fobid"), Variant.STRING);
        colList[13] = new Column("prcvdtime", getResourcesBL("col.prcvdtime"), Variant.TIMESTAMP);  //receiving time
        colList[14] = new Column("shipid", getResourcesBL("col.shipid"), Variant.STRING);
        colList[15] = new Column("termtype", getResourcesBL("col.termtype"), Variant.STRING);
        colList[16] = new Column("docno", getResourcesBL("col.docno"), Variant.STRING);  //vendor or invoice no.
        colList[17] = new Column("taxpurcno", getResourcesBL("col.taxpurcno"), Variant.STRING);
        colList[18] = new Column("taxpurcdate", getResourcesBL("col.taxpurcdate"), Variant.DATE);
        colList[19] = new Column("duedays", getResourcesBL("col.duedays"), Variant.SHORT);
        colList[20] = new Column("discdays", getResourcesBL("col.discdays"), Variant.SHORT);
        colList[21] = new Column("earlydisc", getResourcesBL("col.earlydisc"), Variant.STRING);
        colList[22] = new Column("latecharge", getResourcesBL("col.latecharge"), Variant.STRING);
        colList[23] = new Column("istaxed", getResourcesBL("col.istaxed"), Variant.BOOLEAN);
        colList[24] = new Column("taxinc", getResourcesBL("col.taxinc"), Variant.BOOLEAN); //tax included
        colList[25] = new Column("excrate", getResourcesBL("col.excrate"), Variant.BIGDECIMAL);
        colList[26] = new Column("fisrate", getResourcesBL("col.fisrate"), Variant.BIGDECIMAL); //fiscal rate
        colList[27] = new Column("subtotal", getResourcesBL("col.subtotal"), Variant.BIGDECIMAL);
        colList[28] = new Column("discexp", getResourcesBL("col.discexp"), Variant.STRING);  //discount expression
        colList[29] = new Column("discamt", getResourcesBL("col.discamt"), Variant.BIGDECIMAL); //discount amount
        colList[30] = new Column("taxamt", getResourcesBL("col.taxamt"), Variant.BIGDECIMAL); //tax amount
        colList[31] = new Column("freight", getResourcesBL("col.freight"), Variant.BIGDECIMAL);
        colList[32] = new Column("isfreightapplytoitem", getResourcesBL("col.isfreightapplytoitem"), Variant.BOOLEAN);
        colList[33] = new Column("isfreightbilltovendor", getResourcesBL("col.isfreightbilltovendor"), Variant.BOOLEAN);
        colList[34] = new Column("others", getResourcesBL("col.others"), Variant.BIGDECIMAL);
        colList[35] = new Column("total", getResourcesBL("col.total"), Variant.BIGDECIMAL);
        colList[36] = new Column("dpayment", getResourcesBL("col.dpayment"), Variant.BIGDECIMAL);  //down payment
        colList[37] = new Column("paidamt", getResourcesBL("col.paidamt"), Variant.BIGDECIMAL);  //paid amount
        colList[38] = new Column("purcnote", getResourcesBL("col.purcnote"), Variant.STRING);
        colList[39] = new Column("purcstatus", getResourcesBL("col.purcstatus"), Variant.STRING);
        colList[40] = new Column("paystatus", getResourcesBL("col.paystatus"), Variant.STRING); //payment status
        colList[41] = new Column("acccash", getResourcesBL("col.acccash"), Variant.STRING);
        colList[42] = new Column("accap", getResourcesBL("col.accap"), Variant.STRING);  //chart of account for account payable
        colList[43] = new Column("accfreight", getResourcesBL("col.accfreight"), Variant.STRING);
        colList[44] = new Column("accpdisc", getResourcesBL("col.accpdisc"), Variant.STRING); //purchase discount account
        colList[45] = new Column("reftype", getResourcesBL("col.reftype"), Variant.STRING);
        colList[46] = new Column("refno", getResourcesBL("col.refno"), Variant.STRING);
        colList[47] = new Column("chkby", getResourcesBL("col.chkby"), Variant.STRING);
        colList[48] = new Column("aprby", getResourcesBL("col.aprby"), Variant.STRING);
        colList[49] = new Column("crtby", getResourcesBL("col.crtby"), Variant.STRING);
        colList[50] = new Column("crtdate", getResourcesBL("col.crtdate"), Variant.TIMESTAMP);
        colList[51] = new Column("updby", getResourcesBL("col.updby"), Variant.STRING);
        colList[52] = new Column("upddate", getResourcesBL("col.upddate"), Variant.TIMESTAMP);
        colList[53] = new Column("perid", getResourcesBL("col.perid"), Variant.STRING); //periode aktif
        colList[54] = new Column("syncdate", getResourcesBL("col.syncdate"), Variant.TIMESTAMP);
        colList[55] = new Column("tstatus", getResourcesBL("col.tstatus"), Variant.STRING); //trans status
        colList[56] = new Column("_xt", getResourcesBL("col._xt"), Variant.BOOLEAN);
        colList[57] = new Column("branchid", getResourcesBL("col.branchid"), Variant.STRING);
        colList[58] = new Column("cmpname", getResourcesBL("col.cmpname"), Variant.STRING);
        colList[59] = new Column("cmpownername", getResourcesBL("col.cmpownername"), Variant.STRING);
        colList[60] = new Column("cmpaddr", getResourcesBL("col.cmpaddr"), Variant.STRING);
        colList[61] = new Column("cmpphone", getResourcesBL("col.cmpphone"), Variant.STRING);
        colList[62] = new Column("cmpcity", getResourcesBL("col.cmpcity"), Variant.STRING);
        colList[63] = new Column("cmptaxregno", getResourcesBL("col.cmptaxregno"), Variant.STRING); //tax registration no
        colList[64] = new Column("cmpvatregno", getResourcesBL("col.cmpvatregno"), Variant.STRING); //VAT registration no
        colList[65] = new Column("cmpvatregdate", getResourcesBL("col.cmpvatregdate"), Variant.DATE);
        colList[66] = new Column("formserno", getResourcesBL("col.formserno"), Variant.STRING);
        colList[67] = new Column("duedate", getResourcesBL("col.duedate"), Variant.DATE);
        colList[68] = new Column("islocked", getResourcesBL("col.islocked"), Variant.BOOLEAN);
        colList[69] = new Column("isdraft", getResourcesBL("col.isdraft"), Variant.BOOLEAN); //draft if true
        colList[70] = new Column("settledate", getResourcesBL("col.settledate"), Variant.DATE);
        // isimport has an empty caption, and the five base amounts below use their own names as
        // captions instead of resource keys.
        colList[71] = new Column("isimport", "", Variant.BOOLEAN); //import if true
        colList[72] = new Column("basesubtotal", "basesubtotal", Variant.BIGDECIMAL);
        colList[73] = new Column("basetaxamt", "basetaxamt", Variant.BIGDECIMAL);
        colList[74] = new Column("basftaxamt", "basftaxamt", Variant.BIGDECIMAL);
        colList[75] = new Column("basediscamt", "basediscamt", Variant.BIGDECIMAL);
        colList[76] = new Column("basetotal", "basetotal", Variant.BIGDECIMAL);

        // Scales are set on the original array before addAdditionalColumn runs, so columns it
        // appends are not passed to setBigDecimalScale here.
        BLUtil.setBigDecimalScale(colList);
        // The returned array replaces colList, so createDataSet and the name map below both see
        // any added columns.
        colList = addAdditionalColumn(colList);
        createDataSet(colList);

        // Name-to-column map used to reach the columns flagged below without relying on their
        // index.
        HashMap hm = JBSQL.ColumnsToHashMap(colList);

        // duedate is filled by calcFields; the company and form-serial columns are marked not
        // resolvable so their values are not written back to purc when saving.
        JBSQL.setCalc(((Column) hm.get("duedate")));
        ((Column) hm.get("cmpname")).setResolvable(false);
        ((Column) hm.get("cmpownername")).setResolvable(false);
        ((Column) hm.get("cmpaddr")).setResolvable(false);
        ((Column) hm.get("cmpphone")).setResolvable(false);
        ((Column) hm.get("cmpcity")).setResolvable(false);
        ((Column) hm.get("cmptaxregno")).setResolvable(false);
        ((Column) hm.get("cmpvatregno")).setResolvable(false);
        ((Column) hm.get("cmpvatregdate")).setResolvable(false);
        ((Column) hm.get("formserno")).setResolvable(false);

        // A failure to attach either listener is logged and construction still opens the dataset,
        // leaving that callback inactive.
        try {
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
     * Action ketika CRC berubah. Automatic populate excRate dan fisRate
     */
    protected void Crc_Changed() {
        // Nothing changes when crcid is null; otherwise both rates are fetched from Crc with the
        // same currency id, so they always refer to one currency.
        if (!getDataSet().isNull("crcid")) {
            getDataSet().setBigDecimal("excrate",
                    Crc.getInstance().getExcRate(getDataSet().getString("crcid")));
            getDataSet().setBigDecimal("fisrate",
                    Crc.getInstance().getFisRate(getDataSet().getString("crcid")));
        }
    }

    /**
     * Due date is purcdate plus duedays whole days in milliseconds, computed in long: duedays 30
     * adds 30 × 86400000 = 2592000000 ms, which would already overflow int at 25 days
     * (2160000000), and the result lands thirty days after purcdate.
     */
    public void calcFields(ReadRow readRow, DataRow dataRow, boolean b) {

        //due date
        long hari = ((long) readRow.getShort("duedays")) * 86400000L;
        long tgl = readRow.getDate("purcdate").getTime();
        dataRow.setDate("duedate", new Date(tgl + hari));
    }

    public void changed(DataSet dataSet, com.borland.dx.dataset.Column column, Variant variant) {
        // The inherited bypass flag suppresses all change handling while columns are set in bulk.
        if (bypass) {
            return;
        }

        // Every column-specific reaction is delegated to the inherited handler.
        handleColumnChanged(dataSet, column, variant);
    }

    public void validate(DataSet dataSet, com.borland.dx.dataset.Column column, Variant variant) throws Exception, DataSetException {
        // Same bypass rule as in changed, so bulk updates skip validation too.
        if (bypass) {
            return;
        }

        String colName = column.getColumnName();

        // Only a crcid edit to a different value is checked, and the handler is asked only when
        // one is set and reports at least one detail row; a refusal throws
        // IllegalArgumentException, which rejects the new value before handleValidate runs.
        if ("crcid".equalsIgnoreCase(colName)) {
            if (!dataSet.getString(colName).equals(variant.getString())) {
                if (crcHandler != null && crcHandler.getDetailCount() > 0) {
                    if (!crcHandler.proceedChange()) {
                        throw new IllegalArgumentException("Not Allowed to continue");
                    }
                }
            }
        }

        // Every other column, and an allowed currency change, continues to the inherited
        // validation.
        handleValidate(dataSet, column, variant);
    }

    /**
     * get Resources UI Message
     */
    public String getResourcesUI(String key) {
        return l.getMessageUI(this.getClass(), key);
    }

    /**
     * get Resources Message Business Layer
     */
    public String getResourcesBL(String key) {
        // Captions and messages resolve against the Purc business-layer bundle, including every
        // col.* caption built in the constructor.
        return l.getMessageBL(this.getClass(), key);
    }

    /**
     * get Resources Message Library Common
     */
    public String getResourcesLib(String key) {
        return l.getMessageLib(this.getClass(), key);
    }

    /**
     * Set Handler
     * @param crcHandler
     */
    public void setCrcHandler(CrcChangeHandler crcHandler) {
        // Passing null turns the currency-change confirmation in validate off.
        this.crcHandler = crcHandler;
    }
}
