/*
 * Builds the detail-line table for purchase orders: the "pod" table keyed by pono and podno. It
 * declares its columns, marks four of them as calculated, and registers itself on its own dataset
 * as the calc-fields, column-change and data-change listener. Validation and column changes go to
 * inherited handlers, and both are skipped while bypass is set. calcFields fills two quantity
 * descriptions and two line subtotals on each row, except while saving. postRow blanks a row that
 * has no itemid, and setLimitValidator copies the "LASTPRICE" limit into useLastPrice.
 */
package com.galdenix.bee.bl;

import com.galdenix.bee.dl.DM;
import com.galdenix.lib.BArrayString;
import com.galdenix.lib.dx.Column;
import com.galdenix.lib.dx.JBSQL;
import com.galdenix.lib.i18n.LocaleInstance;
import com.borland.dx.dataset.CalcFieldsListener;
import com.borland.dx.dataset.ColumnChangeListener;
import com.borland.dx.dataset.DataChangeEvent;
import com.borland.dx.dataset.DataChangeListener;
import com.borland.dx.dataset.DataRow;
import com.borland.dx.dataset.DataSet;
import com.borland.dx.dataset.DataSetException;
import com.borland.dx.dataset.ReadRow;
import com.borland.dx.dataset.Variant;

import java.util.HashMap;
import java.util.TooManyListenersException;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class POD extends BTPDetail implements CalcFieldsListener,
        ColumnChangeListener , DataChangeListener {

    /**
     * This logger is handed to the base class by setLogger at the end of the constructor.
     */
    private static Logger logger = LoggerFactory.getLogger(POD.class);
    /**
     * Instance initializers run after super() returns, so this is set before the constructor body
     * looks up column captions through getResourcesBL.
     */
    LocaleInstance l = LocaleInstance.getInstance();
    /**
     * Maps each column name to its Column, built from the constructor's column array; initTable
     * reads from it, so it must exist before initTable runs.
     */
    protected HashMap hm;
    /**
     * Stays null until setLimitValidator is called.
     */
    private BLLimitValidator limitValidator;
    /**
     * Starts true, and changes only when a non-null validator is passed to setLimitValidator.
     */
    boolean useLastPrice = true;

    /**
     * Lists the columns handed to handleColumnChanged as the watched set.
     */
    String[] _colwatch = new String[]{"itemid",
                                      "qty",
                                      "unit",
                                      "listprice",
                                      "discexp",
                                      "taxid",
                                      "taxamt",
                                      "subtotal"};
    /**
     * Wraps _colwatch in the form handleColumnChanged takes; it is built from the array above, so
     * edits to that list must be made there.
     */
    BArrayString colwatch = new BArrayString(_colwatch);

    public POD() {
        // Binds to table "pod" through the shared data module, with pono,podno as the key columns.
        super(DM.getDM(), "pod", "pono,podno");
        // The last seven columns use their own names as captions instead of a resource lookup.
        Column[] cols = new Column[] {                       
                new Column("pono", getResourcesBL("col.pono"), Variant.STRING),
                new Column("podno", getResourcesBL("col.podno"),
                           com.borland.dx.dataset.Variant.SHORT),
                new Column("whid", getResourcesBL("col.whid"), Variant.STRING),
                new Column("itemid", getResourcesBL("col.itemid"), Variant.STRING),
                new Column("itemdesc", getResourcesBL("col.itemdesc"), Variant.STRING),
                new Column("pid", getResourcesBL("col.pid"), Variant.STRING),
                new Column("qty", getResourcesBL("col.qty"), Variant.BIGDECIMAL),
                new Column("unit", getResourcesBL("col.unit"), Variant.STRING),
                new Column("conv", getResourcesBL("col.conv"), Variant.BIGDECIMAL),
                new Column("qtydelivered", getResourcesBL("col.qtydelivered"),
                           Variant.BIGDECIMAL),
                new Column("qtyddesc", getResourcesBL("col.qtyddesc"), Variant.STRING),
                new Column("qtybo", getResourcesBL("col.qtybo"), Variant.BIGDECIMAL),
                new Column("qtybodesc", getResourcesBL("col.qtybodesc"), Variant.STRING),
                new Column("qtyx", getResourcesBL("col.qtyx"), Variant.BIGDECIMAL),
                new Column("listprice", getResourcesBL("col.listprice"), Variant.BIGDECIMAL),
                new Column("baseprice", getResourcesBL("col.baseprice"), Variant.BIGDECIMAL),
                new Column("discexp", getResourcesBL("col.discexp"), Variant.STRING),
                new Column("discamt", getResourcesBL("col.discamt"), Variant.BIGDECIMAL),
                new Column("disc2amt", getResourcesBL("col.disc2amt"), Variant.BIGDECIMAL),
                new Column("taxid", getResourcesBL("col.taxid"), Variant.STRING),
                new Column("taxamt", getResourcesBL("col.taxamt"), Variant.BIGDECIMAL),
                new Column("isclosed", getResourcesBL("col.isclosed"),
                           com.borland.dx.dataset.Variant.BOOLEAN),
                new Column("subtotal", getResourcesBL("col.subtotal"), Variant.BIGDECIMAL),
                new Column("subtotaltax", getResourcesBL("col.subtotaltax"), Variant.BIGDECIMAL),
                new Column("preqno", getResourcesBL("col.preqno"), Variant.STRING),
                new Column("preqdno", getResourcesBL("col.preqdno"),
                           com.borland.dx.dataset.Variant.SHORT),
                new Column("deptid", getResourcesBL("col.deptid"), Variant.STRING),
                new Column("prjid", getResourcesBL("col.prjid"), Variant.STRING),
                new Column("podnote", getResourcesBL("col.podnote"), Variant.STRING),
                new Column("reqdate", getResourcesBL("col.reqdate"),
                           Variant.DATE),
                new Column("subtotalbasic",
                           getResourcesBL("col.subtotalbasic"), Variant.BIGDECIMAL),
                new Column("taxableamt", "taxableamt", Variant.BIGDECIMAL),
                new Column("totaltaxamt", "totaltaxamt", Variant.BIGDECIMAL),
                new Column("totaldiscamt", "totaldiscamt", Variant.BIGDECIMAL),
                new Column("totaldisc2amt", "totaldisc2amt", Variant.BIGDECIMAL),
                
                new Column("basesubtotal", "basesubtotal", Variant.BIGDECIMAL),
                new Column("basetotaltaxamt", "basetotaltaxamt", Variant.BIGDECIMAL),
                new Column("basftotaltaxamt", "basftotaltaxamt", Variant.BIGDECIMAL)
                
        };
        // Both BLUtil calls work on the Column array before createDataSet consumes it.
        BLUtil.setDataPreferredOrdinal(cols);
        BLUtil.setBigDecimalScale(cols);
        createDataSet(cols);
        setOrderBy("pono,podno");

        // Built from the same array that created the dataset, so initTable can find columns by
        // name.
        hm = JBSQL.ColumnsToHashMap(cols);
        // initTable is protected, so a subclass can change which columns are calculated, hidden or
        // read-only.
        initTable();
        
        // The three registrations make this object do three jobs: calcFields fills computed
        // values, changed forwards edits, and postRow checks rows before posting. A failure is
        // only logged, and the dataset still opens without that listener.
        try {
            this.dataset.addCalcFieldsListener(this);
            this.dataset.addColumnChangeListener(this);
            this.dataset.addDataChangeListener(this);
        } catch (DataSetException ex) {
            logger.error("DataSet Exception",ex);
        } catch (TooManyListenersException ex) {
            logger.error("TooManyListenerException",ex);
        }        
        // The dataset is opened only after the listeners are attached, so calcFields already runs
        // for the first rows shown.
        this.dataset.open();
        setLogger(logger);
    }

    protected void initTable() {
       ((Column) hm.get("taxid")).setEditable(false);

        ((Column) hm.get("subtotalbasic")).setVisible(0);
        JBSQL.setCalc((Column) hm.get("qtyddesc"));
        JBSQL.setCalc((Column) hm.get("qtybodesc"));
        JBSQL.setCalc((Column) hm.get("subtotaltax")); 
        JBSQL.setCalc((Column) hm.get("subtotalbasic")); 
        
    }
    
    public BLLimitValidator getLimitValidator() {
        return limitValidator;
    }

    /**
     * A null validator leaves useLastPrice at its current value.
     */
    public void setLimitValidator(BLLimitValidator limitValidator) {
        this.limitValidator = limitValidator;
        if (getLimitValidator()!=null)
            useLastPrice = getLimitValidator().isLimited(
                "LASTPRICE");        
    }

    @Override
    public void validate(DataSet dataSet , com.borland.dx.dataset.Column column ,Variant variant )throws
            Exception ,DataSetException {
        // While bypass is set, edits are accepted without any check.
        if (bypass) return;
        handleValidate(dataSet,column,variant);
    }

    @Override
    public void changed(DataSet dataSet , com.borland.dx.dataset.Column column ,Variant variant ) {
        if (bypass) return;
        // The watched-column list goes with every change, so the inherited handler can tell which
        // columns drive recalculation.
        handleColumnChanged(colwatch,dataSet,column,variant);
    }

    /**
     * Example: qty 10, listprice 5, baseprice 5, discamt 1 and taxamt 0.4 give subtotalbasic = 10
     * × (5 − 1) = 40 and subtotaltax = 10 × (5 − 1 + 0.4) = 44. Note that taxamt is added to each
     * unit before multiplying.
     */
    @Override
    public void calcFields(ReadRow readRow , DataRow dataRow ,
                           boolean modified) {
        // While the row is being saved, the calculated columns keep their last values.
        if (isSaving()) return;
        //qtydelivereddesc
        String itemid = readRow.getString("itemid");
        // The quantity descriptions are worded by ItemList for this row's item.
        dataRow.setString("qtyddesc",ItemList.getInstance().getQtyDesc(
                itemid,readRow.getBigDecimal("qtydelivered")));
        dataRow.setString("qtybodesc",ItemList.getInstance().getQtyDesc(
                itemid,readRow.getBigDecimal("qtybo")));
        dataRow.setBigDecimal("subtotalbasic", readRow.getBigDecimal("qty").multiply(
                readRow.getBigDecimal("listprice").subtract(
                readRow.getBigDecimal("discamt"))));
        dataRow.setBigDecimal("subtotaltax", readRow.getBigDecimal("qty").multiply(
                readRow.getBigDecimal("baseprice").subtract(
                readRow.getBigDecimal("discamt")).add(readRow.getBigDecimal("taxamt"))));
    }

    /**
     * Runs before a row posts, as part of DataChangeListener. When itemid is null or empty, the
     * current row is blanked with emptyRow.
     */
    @Override
    public void postRow(DataChangeEvent e) throws Exception {
        if (getDataSet().isNull("itemid") || getDataSet().getString("itemid").length()<=0)
            getDataSet().emptyRow();
    }

    /**
     * Left empty; the class registers as a DataChangeListener for postRow.
     */
    @Override
    public void dataChanged(DataChangeEvent e) {
    }

    @Override
    public String getResourcesUI(String key) {
        // Messages are looked up by the runtime class, so a subclass reads its own entries.
        return l.getMessageUI(getClass(),key);
    }

    @Override
    public String getResourcesBL(String key) {
        return l.getMessageBL(getClass(),key);
    }

    @Override
    public String getResourcesLib(String key) {
        return l.getMessageLib(getClass(),key);
    }
}
