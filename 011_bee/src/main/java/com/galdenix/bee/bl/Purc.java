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
    LocaleInstance l = LocaleInstance.getInstance();
    private CrcChangeHandler crcHandler;

    public Purc() {
        super(DM.getDM(), "purc", "purcno");

        // The array size must equal the number of entries below, indices 0 to 76. Adding a column
        // means growing it.
        Column[] colList = new Column[77];
        //create the collist
        colList[0] = new Column("purcno", getResourcesBL("col.purcno"), 16);
        colList[1] = new Column("purcdate", getResourcesBL("col.purcdate"), 13);
        colList[2] = new Column("purctype", getResourcesBL("col.purctype"), 16);
        colList[3] = new Column("vendorid", getResourcesBL("col.vendorid"), 16, true);
        colList[4] = new Column("billfrom", getResourcesBL("col.billfrom"), 16);
        colList[5] = new Column("shipfrom", getResourcesBL("col.shipfrom"), 16);
        colList[6] = new Column("crcid", getResourcesBL("col.crcid"), 16);
        colList[7] = new Column("whid", getResourcesBL("col.whid"), 16);
        colList[8] = new Column("cashid", getResourcesBL("col.cashid"), 16);
        colList[9] = new Column("empid", getResourcesBL("col.empid"), 16);
        colList[10] = new Column("taxid", getResourcesBL("col.taxid"), 16);
        colList[11] = new Column("topid", getResourcesBL("col.topid"), 16);
        colList[12] = new Column("fobid", getResourcesBL("col.fobid"), 16);
        colList[13] = new Column("prcvdtime", getResourcesBL("col.prcvdtime"), 15);  //receiving time
        colList[14] = new Column("shipid", getResourcesBL("col.shipid"), 16);
        colList[15] = new Column("termtype", getResourcesBL("col.termtype"), 16);
        colList[16] = new Column("docno", getResourcesBL("col.docno"), 16);  //vendor or invoice no.
        colList[17] = new Column("taxpurcno", getResourcesBL("col.taxpurcno"), 16);
        colList[18] = new Column("taxpurcdate", getResourcesBL("col.taxpurcdate"), 13);
        colList[19] = new Column("duedays", getResourcesBL("col.duedays"), 3);
        colList[20] = new Column("discdays", getResourcesBL("col.discdays"), 3);
        colList[21] = new Column("earlydisc", getResourcesBL("col.earlydisc"), 16);
        colList[22] = new Column("latecharge", getResourcesBL("col.latecharge"), 16);
        colList[23] = new Column("istaxed", getResourcesBL("col.istaxed"), 11);
        colList[24] = new Column("taxinc", getResourcesBL("col.taxinc"), 11); //tax included
        colList[25] = new Column("excrate", getResourcesBL("col.excrate"), 10);
        colList[26] = new Column("fisrate", getResourcesBL("col.fisrate"), 10); //fiscal rate
        colList[27] = new Column("subtotal", getResourcesBL("col.subtotal"), 10);
        colList[28] = new Column("discexp", getResourcesBL("col.discexp"), 16);  //discount expression
        colList[29] = new Column("discamt", getResourcesBL("col.discamt"), 10); //discount amount
        colList[30] = new Column("taxamt", getResourcesBL("col.taxamt"), 10); //tax amount
        colList[31] = new Column("freight", getResourcesBL("col.freight"), 10);
        colList[32] = new Column("isfreightapplytoitem", getResourcesBL("col.isfreightapplytoitem"), 11);
        colList[33] = new Column("isfreightbilltovendor", getResourcesBL("col.isfreightbilltovendor"), 11);
        colList[34] = new Column("others", getResourcesBL("col.others"), 10);
        colList[35] = new Column("total", getResourcesBL("col.total"), 10);
        colList[36] = new Column("dpayment", getResourcesBL("col.dpayment"), 10);  //down payment
        colList[37] = new Column("paidamt", getResourcesBL("col.paidamt"), 10);  //paid amount
        colList[38] = new Column("purcnote", getResourcesBL("col.purcnote"), 16);
        colList[39] = new Column("purcstatus", getResourcesBL("col.purcstatus"), 16);
        colList[40] = new Column("paystatus", getResourcesBL("col.paystatus"), 16); //payment status
        colList[41] = new Column("acccash", getResourcesBL("col.acccash"), 16);
        colList[42] = new Column("accap", getResourcesBL("col.accap"), 16);  //chart of account for account payable
        colList[43] = new Column("accfreight", getResourcesBL("col.accfreight"), 16);
        colList[44] = new Column("accpdisc", getResourcesBL("col.accpdisc"), 16); //purchase discount account
        colList[45] = new Column("reftype", getResourcesBL("col.reftype"), 16);
        colList[46] = new Column("refno", getResourcesBL("col.refno"), 16);
        colList[47] = new Column("chkby", getResourcesBL("col.chkby"), 16);
        colList[48] = new Column("aprby", getResourcesBL("col.aprby"), 16);
        colList[49] = new Column("crtby", getResourcesBL("col.crtby"), 16);
        colList[50] = new Column("crtdate", getResourcesBL("col.crtdate"), 15);
        colList[51] = new Column("updby", getResourcesBL("col.updby"), 16);
        colList[52] = new Column("upddate", getResourcesBL("col.upddate"), 15);
        colList[53] = new Column("perid", getResourcesBL("col.perid"), 16); //periode aktif
        colList[54] = new Column("syncdate", getResourcesBL("col.syncdate"), 15);
        colList[55] = new Column("tstatus", getResourcesBL("col.tstatus"), 16); //trans status
        colList[56] = new Column("_xt", getResourcesBL("col._xt"), 11);
        colList[57] = new Column("branchid", getResourcesBL("col.branchid"), 16);
        colList[58] = new Column("cmpname", getResourcesBL("col.cmpname"), 16);
        colList[59] = new Column("cmpownername", getResourcesBL("col.cmpownername"), 16);
        colList[60] = new Column("cmpaddr", getResourcesBL("col.cmpaddr"), 16);
        colList[61] = new Column("cmpphone", getResourcesBL("col.cmpphone"), 16);
        colList[62] = new Column("cmpcity", getResourcesBL("col.cmpcity"), 16);
        colList[63] = new Column("cmptaxregno", getResourcesBL("col.cmptaxregno"), 16); //tax registration no
        colList[64] = new Column("cmpvatregno", getResourcesBL("col.cmpvatregno"), 16); //VAT registration no
        colList[65] = new Column("cmpvatregdate", getResourcesBL("col.cmpvatregdate"), 13);
        colList[66] = new Column("formserno", getResourcesBL("col.formserno"), 16);
        colList[67] = new Column("duedate", getResourcesBL("col.duedate"), 13);
        colList[68] = new Column("islocked", getResourcesBL("col.islocked"), 11);
        colList[69] = new Column("isdraft", getResourcesBL("col.isdraft"), 11); //draft if true
        colList[70] = new Column("settledate", getResourcesBL("col.settledate"), 13);
        // These columns use literal captions instead of resource keys, so their labels are not
        // localized.
        colList[71] = new Column("isimport", "", 11); //import if true
        colList[72] = new Column("basesubtotal", "basesubtotal", 10);
        colList[73] = new Column("basetaxamt", "basetaxamt", 10);
        colList[74] = new Column("basftaxamt", "basftaxamt", 10);
        colList[75] = new Column("basediscamt", "basediscamt", 10);
        colList[76] = new Column("basetotal", "basetotal", 10);

        // Scale is set before createDataSet so the dataset columns are created with it.
        BLUtil.setBigDecimalScale(colList);
        colList = addAdditionalColumn(colList);
        createDataSet(colList);

        HashMap hm = JBSQL.ColumnsToHashMap(colList);

        // duedate is calculated in calcFields from purcdate and duedays, and is never stored.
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

        // A failed registration is only logged. The dataset still opens, but duedate is not
        // calculated and column changes are not handled.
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
        // When crcid is null, the existing rates are left as they are.
        if (!getDataSet().isNull("crcid")) {
            // Rates are taken from Crc for the new currency and overwrite any manual values.
            getDataSet().setBigDecimal("excrate",
                    Crc.getInstance().getExcRate(getDataSet().getString("crcid")));
            getDataSet().setBigDecimal("fisrate",
                    Crc.getInstance().getFisRate(getDataSet().getString("crcid")));
        }
    }

    public void calcFields(ReadRow readRow, DataRow dataRow, boolean b) {

        //due date
        long hari = ((long) readRow.getShort("duedays")) * 86400000L;
        long tgl = readRow.getDate("purcdate").getTime();
        // Days are added as fixed 24-hour spans onto the purcdate timestamp.
        dataRow.setDate("duedate", new Date(tgl + hari));
    }

    public void changed(DataSet dataSet, com.borland.dx.dataset.Column column, Variant variant) {
        // While bypass is set, all change handling is skipped.
        if (bypass) {
            return;
        }

        handleColumnChanged(dataSet, column, variant);
    }

    public void validate(DataSet dataSet, com.borland.dx.dataset.Column column, Variant variant) throws Exception, DataSetException {
        // While bypass is set, both the currency check and handleValidate are skipped.
        if (bypass) {
            return;
        }

        String colName = column.getColumnName();

        if ("crcid".equalsIgnoreCase(colName)) {
            // Only a real change of currency is checked. When the handler reports detail rows, it
            // must confirm the change. A refusal throws, which rejects the new value.
            if (!dataSet.getString(colName).equals(variant.getString())) {
                if (crcHandler != null && crcHandler.getDetailCount() > 0) {
                    if (!crcHandler.proceedChange()) {
                        throw new IllegalArgumentException("Not Allowed to continue");
                    }
                }
            }
        }

        // Runs only if the currency check did not throw.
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
        // A null handler turns off the confirmation for currency changes.
        this.crcHandler = crcHandler;
    }
}
