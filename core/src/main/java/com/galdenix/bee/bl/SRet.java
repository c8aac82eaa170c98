/*
 * Defines the sales-return header dataset over table sret, keyed by sretno, with stored columns,
 * display-only company columns and two calculated columns. The constructor sets up the columns,
 * creates the dataset, registers this object as its calc-fields and column-change listener, and
 * opens it. For each column edit, validate runs before the value is set: it may reject a crcid
 * change through the CrcChangeHandler and records the old others and canvasid values. changed then
 * reports those old values, with the new ones, as property changes. calcFields fills bpname from
 * BPList and termtypedesc from the term code on each recalculation.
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

import java.math.BigDecimal;
import java.util.HashMap;
import java.util.TooManyListenersException;

import org.slf4j.LoggerFactory;

/**
 * <p>Description: SRet adalah Tabel Header Retur penjualan.</p>
 *
 * <p>PK: SRetNo</p>
 */
public class SRet extends BTSMaster implements ColumnChangeListener, CalcFieldsListener, ResourceGetter {

    private static org.slf4j.Logger logger = LoggerFactory.getLogger(SRet.class);
    /**
     * Locale source shared by the three resource getters; field initializers run right after
     * super(), so it is ready when the constructor body calls getResourcesBL for captions.
     */
    LocaleInstance l = LocaleInstance.getInstance();
    /**
     * Value of others captured by validate just before an edit and passed as the old value in
     * changed; it is zero until the first edit.
     */
    private BigDecimal oldOthers = BigDecimal.ZERO;
    /**
     * Last non-null canvasid captured by validate. When the column was null before an edit, this
     * keeps the earlier value, or null if none was ever captured, and changed reports that as the
     * old value.
     */
    private String oldCanvasID;
    /**
     * Optional handler consulted on currency changes; while it is null, crcid may change freely.
     */
    private CrcChangeHandler crcHandler;

    public SRet() {
        // Binds to the dataset module from DM.getDM(), table sret and key column sretno.
        super(DM.getDM(), "sret", "sretno");
        Column[] columns = new Column[]{
            new Column("sretno", getResourcesBL("col.sretno"), Variant.STRING),
            new Column("saleno", getResourcesBL("col.saleno"), Variant.STRING),
            new Column("sretdate", getResourcesBL("col.sretdate"),
            Variant.DATE),
            new Column("srettype", getResourcesBL("col.srettype"),
            Variant.STRING),
            new Column("termtype", getResourcesBL("col.termtype"),
            Variant.STRING),
            new Column("custid", getResourcesBL("col.custid"),
            Variant.STRING, true),
            new Column("billto", getResourcesBL("col.billto"), Variant.STRING),
            new Column("shipto", getResourcesBL("col.shipto"), Variant.STRING),
            new Column("empid", getResourcesBL("col.empid"), Variant.STRING),
            new Column("consno", getResourcesBL("col.consno"), Variant.STRING),
            new Column("cashid", getResourcesBL("col.cashid"), Variant.STRING),
            new Column("srepid", getResourcesBL("col.srepid"), Variant.STRING),
            new Column("taxid", getResourcesBL("col.taxid"), Variant.STRING),
            new Column("whid", getResourcesBL("col.whid"), Variant.STRING),
            new Column("canvasid", getResourcesBL("col.canvasid"), Variant.STRING),
            new Column("docno", getResourcesBL("col.docno"), Variant.STRING),
            new Column("taxsretno", getResourcesBL("col.taxsretno"),
            Variant.STRING),
            new Column("taxsretdate", getResourcesBL("col.taxsretdate"),
            Variant.DATE),
            new Column("istaxed", getResourcesBL("col.istaxed"), Variant.BOOLEAN),
            new Column("taxinc", getResourcesBL("col.taxinc"), Variant.BOOLEAN),
            new Column("crcid", getResourcesBL("col.crcid"), Variant.STRING),
            new Column("excrate", getResourcesBL("col.excrate"), Variant.BIGDECIMAL),
            new Column("fisrate", getResourcesBL("col.fisrate"), Variant.BIGDECIMAL),
            new Column("costtot", getResourcesBL("col.costtot"), Variant.BIGDECIMAL),
            new Column("subtotal", getResourcesBL("col.subtotal"),
            Variant.BIGDECIMAL),
            new Column("discexp", getResourcesBL("col.discexp"), Variant.STRING),
            new Column("discamt", getResourcesBL("col.discamt"), Variant.BIGDECIMAL),
            new Column("taxamt", getResourcesBL("col.taxamt"), Variant.BIGDECIMAL),
            new Column("freight", getResourcesBL("col.freight"), Variant.BIGDECIMAL),
            new Column("others", getResourcesBL("col.others"), Variant.BIGDECIMAL),
            new Column("total", getResourcesBL("col.total"), Variant.BIGDECIMAL),
            new Column("iscontra", getResourcesBL("col.iscontra"), Variant.BOOLEAN),
            new Column("sretnote", getResourcesBL("col.sretnote"),
            Variant.STRING),
            new Column("sretstatus", getResourcesBL("col.sretstatus"),
            Variant.STRING),
            new Column("isautogen", getResourcesBL("col.isautogen"), Variant.BOOLEAN),
            new Column("reftype", getResourcesBL("col.reftype"), Variant.STRING),
            new Column("refno", getResourcesBL("col.refno"), Variant.STRING),
            new Column("accsdisc", getResourcesBL("col.accsdisc"),
            Variant.STRING),
            new Column("accfreight", getResourcesBL("col.accfreight"),
            Variant.STRING),
            new Column("chkby", getResourcesBL("col.chkby"), Variant.STRING),
            new Column("aprby", getResourcesBL("col.aprby"), Variant.STRING),
            new Column("crtby", getResourcesBL("col.crtby"), Variant.STRING),
            new Column("crtdate", getResourcesBL("col.crtdate"), Variant.TIMESTAMP),
            new Column("updby", getResourcesBL("col.updby"), Variant.STRING),
            new Column("upddate", getResourcesBL("col.upddate"), Variant.TIMESTAMP),
            new Column("syncdate", getResourcesBL("col.syncdate"), Variant.TIMESTAMP),
            new Column("tstatus", getResourcesBL("col.tstatus"), Variant.STRING),
            new Column("_xt", getResourcesBL("col._xt"), Variant.BOOLEAN),
            new Column("perid", getResourcesBL("col.perid"), Variant.STRING),
            new Column("branchid", getResourcesBL("col.branchid"),
            Variant.STRING),
            new Column("bpname", getResourcesBL("col.bpname"), Variant.STRING),
            new Column("cmpname", getResourcesBL("col.cmpname"), Variant.STRING),
            new Column("cmpownername", getResourcesBL("col.cmpownername"),
            Variant.STRING),
            new Column("cmpaddr", getResourcesBL("col.cmpaddr"), Variant.STRING),
            new Column("cmpphone", getResourcesBL("col.cmpphone"), Variant.STRING),
            new Column("cmpcity", getResourcesBL("col.cmpcity"), Variant.STRING),
            new Column("cmptaxregno", getResourcesBL("col.cmptaxregno"),
            Variant.STRING),
            new Column("cmpvatregno", getResourcesBL("col.cmpvatregno"),
            Variant.STRING),
            new Column("cmpvatregdate", getResourcesBL("col.cmpvatregdate"),
            Variant.DATE),
            new Column("formserno", getResourcesBL("col.formserno"),
            Variant.STRING),
            new Column("termtypedesc", getResourcesBL("col.termtypedesc"),
            Variant.STRING),
            new Column("islocked", getResourcesBL("col.islocked"), Variant.BOOLEAN),
            new Column("isdraft", getResourcesBL("col.isdraft"), Variant.BOOLEAN),
            new Column("isimport", "", Variant.BOOLEAN),
            new Column("basesubtotal", "basesubtotal", Variant.BIGDECIMAL),
            new Column("basetaxamt", "basetaxamt", Variant.BIGDECIMAL),
            new Column("basftaxamt", "basftaxamt", Variant.BIGDECIMAL),
            new Column("basediscamt", "basediscamt", Variant.BIGDECIMAL),
            new Column("basetotal", "basetotal", Variant.BIGDECIMAL)
        };
        // Runs on the raw column array before createDataSet, so these settings are already on the
        // columns when the dataset is built.
        BLUtil.setBigDecimalScale(columns);
        // Indexes the columns by name for the lookups below; a name missing from the array would
        // give null and a NullPointerException at the call on the cast.
        HashMap hm = com.galdenix.lib.dx.JBSQL.ColumnsToHashMap(columns);
        // bpname is not stored; calcFields fills it from custid.
        JBSQL.setCalc((Column) hm.get("bpname"));
        ((Column) hm.get("cmpname")).setResolvable(false);
        ((Column) hm.get("cmpownername")).setResolvable(false);
        ((Column) hm.get("cmpaddr")).setResolvable(false);
        ((Column) hm.get("cmpphone")).setResolvable(false);
        ((Column) hm.get("cmpcity")).setResolvable(false);
        ((Column) hm.get("cmptaxregno")).setResolvable(false);
        ((Column) hm.get("cmpvatregno")).setResolvable(false);
        ((Column) hm.get("cmpvatregdate")).setResolvable(false);
        ((Column) hm.get("formserno")).setResolvable(false);
        JBSQL.setCalc((Column) hm.get("termtypedesc"));
        // Must follow all the column changes above, since the dataset is built from this array.
        createDataSet(columns);
        // If registration fails, the error is only logged and the dataset still opens, with no
        // calculated names and no change tracking.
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
     * Fires property changes after an edit is applied, unless bypass is set or the inherited
     * handleColumnChanged reports the column as handled. Example: others edited from 10 to 15
     * gives firePropertyChange("others", 10, 15), where validate stored the 10.
     */
    public void changed(DataSet dataSet, com.borland.dx.dataset.Column column, Variant variant) {
        if (bypass) {
            return;
        }
        String clm = column.getColumnName();
        if (!handleColumnChanged(dataSet, column, variant)) {
            if ("others".equalsIgnoreCase(clm)) {
                firePropertyChange(clm, oldOthers, variant.getBigDecimal());
            } else if ("canvasid".equalsIgnoreCase(clm)) {
                // The new value is read back from the row, which already holds it at this point.
                firePropertyChange(clm, oldCanvasID, dataSet.getString(clm));
            }
        }
    }

    /**
     * Runs before an edit is applied; an exception thrown here rejects the new value.
     */
    public void validate(DataSet dataSet, com.borland.dx.dataset.Column column, Variant variant) throws
            Exception, DataSetException {
        if (bypass) {
            return;
        }
        String clm = column.getColumnName();
        // The currency check runs before handleValidate, so it applies even when the inherited
        // handler takes the column.
        if ("crcid".equalsIgnoreCase(clm)) {
            if (!dataSet.getString(clm).equals(variant.getString()) && crcHandler != null) {
                // Blocks the change only when detail rows exist and the handler declines. With
                // zero details, or a handler that accepts, the new currency is taken.
                if ((crcHandler.getDetailCount() > 0) && !crcHandler.proceedChange()) {
                    throw new IllegalArgumentException("Not Allowed to continue");
                }
            }
        }
        // Old values are captured only when handleValidate does not handle the column, which is
        // the same condition changed uses.
        if (!handleValidate(dataSet, column, variant)) {
            if ("others".equalsIgnoreCase(clm)) {
                oldOthers = dataSet.getBigDecimal(clm);
            } else if ("canvasid".equalsIgnoreCase(clm)) {
                if (!dataSet.isNull(clm)) {
                    oldCanvasID = dataSet.getString(clm);
                }
            }
        }
    }

    /**
     * Runs on each recalculation of a row; readRow holds the stored values and dataRow receives
     * the computed ones.
     */
    public void calcFields(ReadRow readRow, DataRow dataRow, boolean b) {
        // The customer name is resolved by custid through the shared BPList.
        dataRow.setString("bpname", BPList.getInstance().getBPName(
                readRow.getString("custid")));
        // Term code C maps to Cash and R maps to Kredit, ignoring case; any other code leaves
        // termtypedesc unset.
        if (readRow.getString("termtype").equalsIgnoreCase("C")) {
            dataRow.setString("termtypedesc", "Cash");
        }
        if (readRow.getString("termtype").equalsIgnoreCase("R")) {
            dataRow.setString("termtypedesc", "Kredit");
        }

    }

    public String getResourcesUI(String key) {
        return l.getMessageUI(getClass(), key);
    }

    /**
     * Supplies the column captions in the constructor, looked up for this class.
     */
    public String getResourcesBL(String key) {
        return l.getMessageBL(getClass(), key);
    }

    public String getResourcesLib(String key) {
        return l.getMessageLib(getClass(), key);
    }

    /**
     * Passing null turns the currency-change check off.
     */
    public void setCrcHandler(CrcChangeHandler handler) {
        crcHandler = handler;
    }
}
