/*
 * Defines the header dataset of the prcv table, keyed by prcvno, with its columns, localized
 * captions and two calculated columns. The constructor builds the column list and sets decimal
 * scales. It then creates the dataset, marks duedate and empname as calculated, registers itself
 * as column-change and calc-fields listener, and finally opens the dataset. Column edits and
 * validations go to the inherited handleColumnChanged and handleValidate unless the inherited
 * bypass flag is set. calcFields derives duedate from prcvdate and duedays, and empname from the
 * EmpList singleton. Captions and messages are looked up through the shared LocaleInstance under
 * this object's runtime class.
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

public class PRcv extends BTPMaster implements ColumnChangeListener,
        CalcFieldsListener, ResourceGetter {

    /**
     * Shared by all instances; in this class it only records failures to register the listeners.
     */
    private static org.slf4j.Logger logger = LoggerFactory.getLogger(PRcv.class);

    /**
     * Locale singleton behind the three getResources methods. As an instance field it is set after
     * the super constructor returns and before the constructor body runs, so the caption lookups
     * in the constructor can use it.
     */
    LocaleInstance l = LocaleInstance.getInstance();


    /**
     * Order matters here: the scales are set on the columns before createDataSet, and both
     * listeners are attached before open so they are in place once the dataset is opened.
     */
    public PRcv() {
        // Binds to the prcv table through the DM data module, with prcvno as the key column.
        super(DM.getDM(), "prcv", "prcvno");

        // Each Column gets its database name, a caption read from the BL resources under
        // col.<name>, and its data type. The last six columns use literal captions instead of
        // resource keys, with an empty caption for isimport.
        Column[] cols = new Column[]{
            new Column("prcvno", getResourcesBL("col.prcvno"), com.borland.dx.dataset.Variant.STRING),
            new Column("prcvdate", getResourcesBL("col.prcvdate"), com.borland.dx.dataset.Variant.DATE),
            new Column("prcvtype", getResourcesBL("col.prcvtype"), com.borland.dx.dataset.Variant.STRING),
            new Column("prcvdtime", getResourcesBL("col.prcvdtime"), com.borland.dx.dataset.Variant.TIMESTAMP),
            new Column("prcvdesc", getResourcesBL("col.prcvdesc"), com.borland.dx.dataset.Variant.STRING),
            new Column("fobid", getResourcesBL("col.fobid"), com.borland.dx.dataset.Variant.STRING),
            new Column("topid", getResourcesBL("col.topid"), com.borland.dx.dataset.Variant.STRING),
            new Column("termtype", getResourcesBL("col.termtype"), com.borland.dx.dataset.Variant.STRING),
            new Column("duedays", getResourcesBL("col.duedays"), com.borland.dx.dataset.Variant.SHORT),
            new Column("discdays", getResourcesBL("col.discdays"), com.borland.dx.dataset.Variant.SHORT),
            new Column("earlydisc", getResourcesBL("col.earlydisc"), com.borland.dx.dataset.Variant.STRING),
            new Column("latecharge", getResourcesBL("col.latecharge"), com.borland.dx.dataset.Variant.STRING),
            new Column("vendorid", getResourcesBL("col.vendorid"), com.borland.dx.dataset.Variant.STRING, true),
            new Column("whid", getResourcesBL("col.whid"), com.borland.dx.dataset.Variant.STRING),
            new Column("taxid", getResourcesBL("col.taxid"), com.borland.dx.dataset.Variant.STRING),
            new Column("perid", getResourcesBL("col.perid"), com.borland.dx.dataset.Variant.STRING),
            new Column("shipid", getResourcesBL("col.shipid"), com.borland.dx.dataset.Variant.STRING),
            new Column("docno", getResourcesBL("col.docno"), com.borland.dx.dataset.Variant.STRING),
            new Column("shipdesc", getResourcesBL("col.shipdesc"), com.borland.dx.dataset.Variant.STRING),
            new Column("istaxed", getResourcesBL("col.istaxed"), com.borland.dx.dataset.Variant.BOOLEAN),
            new Column("taxinc", getResourcesBL("col.taxinc"), com.borland.dx.dataset.Variant.BOOLEAN),
            new Column("crcid", getResourcesBL("col.crcid"), com.borland.dx.dataset.Variant.STRING),
            new Column("excrate", getResourcesBL("col.excrate"), com.borland.dx.dataset.Variant.BIGDECIMAL),
            new Column("fisrate", getResourcesBL("col.fisrate"), com.borland.dx.dataset.Variant.BIGDECIMAL),
            new Column("subtotal", getResourcesBL("col.subtotal"), com.borland.dx.dataset.Variant.BIGDECIMAL),
            new Column("discexp", getResourcesBL("col.discexp"), com.borland.dx.dataset.Variant.STRING),
            new Column("discamt", getResourcesBL("col.discamt"), com.borland.dx.dataset.Variant.BIGDECIMAL),
            new Column("taxamt", getResourcesBL("col.taxamt"), com.borland.dx.dataset.Variant.BIGDECIMAL),
            new Column("freight", getResourcesBL("col.freight"), com.borland.dx.dataset.Variant.BIGDECIMAL),
            new Column("others", getResourcesBL("col.others"), com.borland.dx.dataset.Variant.BIGDECIMAL),
            new Column("total", getResourcesBL("col.total"), com.borland.dx.dataset.Variant.BIGDECIMAL),
            new Column("prcvnote", getResourcesBL("col.prcvnote"), com.borland.dx.dataset.Variant.STRING),
            new Column("prcvstatus", getResourcesBL("col.prcvstatus"), com.borland.dx.dataset.Variant.STRING),
            new Column("isinvoiced", getResourcesBL("col.isinvoiced"), com.borland.dx.dataset.Variant.BOOLEAN),
            new Column("empid", getResourcesBL("col.empid"), com.borland.dx.dataset.Variant.STRING),
            new Column("reftype", getResourcesBL("col.reftype"), com.borland.dx.dataset.Variant.STRING),
            new Column("refno", getResourcesBL("col.refno"), com.borland.dx.dataset.Variant.STRING),
            new Column("chkby", getResourcesBL("col.chkby"), com.borland.dx.dataset.Variant.STRING),
            new Column("aprby", getResourcesBL("col.aprby"), com.borland.dx.dataset.Variant.STRING),
            new Column("crtby", getResourcesBL("col.crtby"), com.borland.dx.dataset.Variant.STRING),
            new Column("crtdate", getResourcesBL("col.crtdate"),
                       com.borland.dx.dataset.Variant.TIMESTAMP),
            new Column("updby", getResourcesBL("col.updby"), com.borland.dx.dataset.Variant.STRING),
            new Column("upddate", getResourcesBL("col.upddate"),
                       com.borland.dx.dataset.Variant.TIMESTAMP),
            new Column("syncdate", getResourcesBL("col.syncdate"),
                       com.borland.dx.dataset.Variant.TIMESTAMP),
            new Column("_xt", getResourcesBL("col._xt"), com.borland.dx.dataset.Variant.BOOLEAN),
            new Column("tstatus", getResourcesBL("col.tstatus"), com.borland.dx.dataset.Variant.STRING),
            new Column("duedate", getResourcesBL("col.duedate"), com.borland.dx.dataset.Variant.DATE),
            new Column("branchid", getResourcesBL("col.branchid"), com.borland.dx.dataset.Variant.STRING),
            new Column("prcvitype", getResourcesBL("col.prcvitype"), com.borland.dx.dataset.Variant.STRING),
            new Column("empname", getResourcesBL("col.empname"), com.borland.dx.dataset.Variant.STRING),
            new Column("islocked", getResourcesBL("col.islocked"), com.borland.dx.dataset.Variant.BOOLEAN),
            new Column("billfrom", getResourcesBL("col.billfrom"), com.borland.dx.dataset.Variant.STRING),
            new Column("shipfrom", getResourcesBL("col.shipfrom"), com.borland.dx.dataset.Variant.STRING),
            new Column("isdraft", getResourcesBL("col.isdraft"), com.borland.dx.dataset.Variant.BOOLEAN),
            new Column("isimport", "", com.borland.dx.dataset.Variant.BOOLEAN),
            new Column("basesubtotal", "basesubtotal", com.borland.dx.dataset.Variant.BIGDECIMAL),
            new Column("basetaxamt", "basetaxamt", com.borland.dx.dataset.Variant.BIGDECIMAL),
            new Column("basftaxamt", "basftaxamt", com.borland.dx.dataset.Variant.BIGDECIMAL),
            new Column("basediscamt", "basediscamt", com.borland.dx.dataset.Variant.BIGDECIMAL),
            new Column("basetotal", "basetotal", com.borland.dx.dataset.Variant.BIGDECIMAL)
        };
        // Applied to the definitions before createDataSet, so the dataset is built with the scales
        // already set.
        BLUtil.setBigDecimalScale(cols);
        createDataSet(cols);

        HashMap hm;
        // Indexes the same Column objects by name, so the two derived columns are found without
        // relying on their positions in the array.
        hm = JBSQL.ColumnsToHashMap(cols);
        // duedate and empname are exactly the two columns that calcFields writes; both are marked
        // through JBSQL.setCalc.
        JBSQL.setCalc((Column) hm.get("duedate"));
        JBSQL.setCalc((Column) hm.get("empname"));


        // A registration failure is only logged and construction continues. The dataset then still
        // opens, but without column-change handling or calculated values.
        try {
            dataset.addColumnChangeListener(this);
            dataset.addCalcFieldsListener(this);
        }
        catch (DataSetException ex) {
            logger.error("DataSet Exception",ex);
        }
        catch (TooManyListenersException ex) {
            logger.error("TooManyListenerException",ex);
        }

        // Opened last, once columns, calculated markings and listeners are all in place.
        dataset.open();
    }

    /**
     * Column-change callback: does nothing while bypass is set, otherwise hands the change to the
     * inherited handleColumnChanged.
     */
    public void changed(DataSet dataSet, com.borland.dx.dataset.Column column, Variant variant) {
        if (bypass)
            return;

        this.handleColumnChanged(dataSet, column, variant);
    }

    /**
     * Validation callback behind the same bypass gate; any exception thrown by handleValidate
     * propagates out of this callback to the dataset.
     */
    public void validate(DataSet dataSet, com.borland.dx.dataset.Column column, Variant variant) throws Exception,
            DataSetException {
        if (bypass)
            return;

        this.handleValidate(dataSet, column, variant);
    }

    /**
     * Reads prcvdate, duedays and empid from readRow and writes both calculated columns into
     * dataRow.
     */
    public void calcFields(ReadRow readRow, DataRow dataRow, boolean param) {
        // due date = receipt date + duedays (in milliseconds)
        long hari = 86400000L * readRow.getShort("duedays");
        dataRow.setDate("duedate",new Date(readRow.getDate("prcvdate").getTime()+hari));

        // The employee name is not stored; it is looked up from the EmpList singleton by empid
        // each time the row is calculated.
        dataRow.setString("empname", EmpList.getInstance().getEmpName(readRow.getString("empid")));
    }

    /**
     * The three getters differ only in which resource section (UI, BL or Lib) is searched. Each
     * passes this.getClass(), so a subclass would read keys under its own class.
     */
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
