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
    LocaleInstance l = LocaleInstance.getInstance();
    private BigDecimal oldOthers = BigDecimal.ZERO;
    private String oldCanvasID;
    private CrcChangeHandler crcHandler;

    /**
     * Builds the sales-return header table keyed on sretno. The calc and resolvable flags are set
     * on the Column objects before createDataSet receives them. Listeners are attached before the
     * dataset is opened.
     */
    public SRet() {
        super(DM.getDM(), "sret", "sretno");
        Column[] columns = new Column[]{
            new Column("sretno", getResourcesBL("col.sretno"), 16),
            new Column("saleno", getResourcesBL("col.saleno"), 16),
            new Column("sretdate", getResourcesBL("col.sretdate"),
            13),
            new Column("srettype", getResourcesBL("col.srettype"),
            16),
            new Column("termtype", getResourcesBL("col.termtype"),
            16),
            new Column("custid", getResourcesBL("col.custid"),
            16, true),
            new Column("billto", getResourcesBL("col.billto"), 16),
            new Column("shipto", getResourcesBL("col.shipto"), 16),
            new Column("empid", getResourcesBL("col.empid"), 16),
            new Column("consno", getResourcesBL("col.consno"), 16),
            new Column("cashid", getResourcesBL("col.cashid"), 16),
            new Column("srepid", getResourcesBL("col.srepid"), 16),
            new Column("taxid", getResourcesBL("col.taxid"), 16),
            new Column("whid", getResourcesBL("col.whid"), 16),
            new Column("canvasid", getResourcesBL("col.canvasid"), 16),
            new Column("docno", getResourcesBL("col.docno"), 16),
            new Column("taxsretno", getResourcesBL("col.taxsretno"),
            16),
            new Column("taxsretdate", getResourcesBL("col.taxsretdate"),
            13),
            new Column("istaxed", getResourcesBL("col.istaxed"), 11),
            new Column("taxinc", getResourcesBL("col.taxinc"), 11),
            new Column("crcid", getResourcesBL("col.crcid"), 16),
            new Column("excrate", getResourcesBL("col.excrate"), 10),
            new Column("fisrate", getResourcesBL("col.fisrate"), 10),
            new Column("costtot", getResourcesBL("col.costtot"), 10),
            new Column("subtotal", getResourcesBL("col.subtotal"),
            10),
            new Column("discexp", getResourcesBL("col.discexp"), 16),
            new Column("discamt", getResourcesBL("col.discamt"), 10),
            new Column("taxamt", getResourcesBL("col.taxamt"), 10),
            new Column("freight", getResourcesBL("col.freight"), 10),
            new Column("others", getResourcesBL("col.others"), 10),
            new Column("total", getResourcesBL("col.total"), 10),
            new Column("iscontra", getResourcesBL("col.iscontra"), 11),
            new Column("sretnote", getResourcesBL("col.sretnote"),
            16),
            new Column("sretstatus", getResourcesBL("col.sretstatus"),
            16),
            new Column("isautogen", getResourcesBL("col.isautogen"), 11),
            new Column("reftype", getResourcesBL("col.reftype"), 16),
            new Column("refno", getResourcesBL("col.refno"), 16),
            new Column("accsdisc", getResourcesBL("col.accsdisc"),
            16),
            new Column("accfreight", getResourcesBL("col.accfreight"),
            16),
            new Column("chkby", getResourcesBL("col.chkby"), 16),
            new Column("aprby", getResourcesBL("col.aprby"), 16),
            new Column("crtby", getResourcesBL("col.crtby"), 16),
            new Column("crtdate", getResourcesBL("col.crtdate"), 15),
            new Column("updby", getResourcesBL("col.updby"), 16),
            new Column("upddate", getResourcesBL("col.upddate"), 15),
            new Column("syncdate", getResourcesBL("col.syncdate"), 15),
            new Column("tstatus", getResourcesBL("col.tstatus"), 16),
            new Column("_xt", getResourcesBL("col._xt"), 11),
            new Column("perid", getResourcesBL("col.perid"), 16),
            new Column("branchid", getResourcesBL("col.branchid"),
            16),
            new Column("bpname", getResourcesBL("col.bpname"), 16),
            new Column("cmpname", getResourcesBL("col.cmpname"), 16),
            new Column("cmpownername", getResourcesBL("col.cmpownername"),
            16),
            new Column("cmpaddr", getResourcesBL("col.cmpaddr"), 16),
            new Column("cmpphone", getResourcesBL("col.cmpphone"), 16),
            new Column("cmpcity", getResourcesBL("col.cmpcity"), 16),
            new Column("cmptaxregno", getResourcesBL("col.cmptaxregno"),
            16),
            new Column("cmpvatregno", getResourcesBL("col.cmpvatregno"),
            16),
            new Column("cmpvatregdate", getResourcesBL("col.cmpvatregdate"),
            13),
            new Column("formserno", getResourcesBL("col.formserno"),
            16),
            new Column("termtypedesc", getResourcesBL("col.termtypedesc"),
            16),
            new Column("islocked", getResourcesBL("col.islocked"), 11),
            new Column("isdraft", getResourcesBL("col.isdraft"), 11),
            new Column("isimport", "", 11),
            new Column("basesubtotal", "basesubtotal", 10),
            new Column("basetaxamt", "basetaxamt", 10),
            new Column("basftaxamt", "basftaxamt", 10),
            new Column("basediscamt", "basediscamt", 10),
            new Column("basetotal", "basetotal", 10)
        };
        // Scale is applied to every column here, before any flags are set or the dataset is
        // created from the array.
        BLUtil.setBigDecimalScale(columns);
        HashMap hm = com.galdenix.lib.dx.JBSQL.ColumnsToHashMap(columns);
        // bpname and termtypedesc are filled in calcFields and are not stored values. The cmp*
        // columns and formserno are marked not resolvable, so they are not written back to sret.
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
        createDataSet(columns);
        // A listener registration failure is only logged and the dataset still opens, so
        // calcFields, changed and validate would then never run for this table.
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
     * Runs after a column value is set. The old value it reports was captured in validate, so the
     * two methods must stay paired for "others" and "canvasid". A property event fires only when
     * handleColumnChanged returns false.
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
                // For canvasid the new value is read back from the row, which already holds it at
                // this point.
                firePropertyChange(clm, oldCanvasID, dataSet.getString(clm));
            }
        }
    }

    /**
     * Runs before a value is applied, so the current row still holds the old value. Throwing here
     * rejects the new value.
     */
    public void validate(DataSet dataSet, com.borland.dx.dataset.Column column, Variant variant) throws
            Exception, DataSetException {
        if (bypass) {
            return;
        }
        String clm = column.getColumnName();
        // A currency change is vetoed only when a handler is set, at least one detail row exists
        // and the handler refuses. Setting the same crcid again is never vetoed.
        if ("crcid".equalsIgnoreCase(clm)) {
            if (!dataSet.getString(clm).equals(variant.getString()) && crcHandler != null) {
                if ((crcHandler.getDetailCount() > 0) && !crcHandler.proceedChange()) {
                    throw new IllegalArgumentException("Not Allowed to continue");
                }
            }
        }
        if (!handleValidate(dataSet, column, variant)) {
            if ("others".equalsIgnoreCase(clm)) {
                oldOthers = dataSet.getBigDecimal(clm);
            } else if ("canvasid".equalsIgnoreCase(clm)) {
                // A null canvasid leaves the previously captured oldCanvasID in place.
                if (!dataSet.isNull(clm)) {
                    oldCanvasID = dataSet.getString(clm);
                }
            }
        }
    }

    /**
     * termtypedesc is set only for the codes "C" and "R", compared case-insensitively. Any other
     * termtype leaves it unset.
     */
    public void calcFields(ReadRow readRow, DataRow dataRow, boolean b) {
        dataRow.setString("bpname", BPList.getInstance().getBPName(
                readRow.getString("custid")));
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

    public String getResourcesBL(String key) {
        return l.getMessageBL(getClass(), key);
    }

    public String getResourcesLib(String key) {
        return l.getMessageLib(getClass(), key);
    }

    /**
     * With no handler set, crcid changes are never checked against existing detail rows.
     */
    public void setCrcHandler(CrcChangeHandler handler) {
        crcHandler = handler;
    }
}
