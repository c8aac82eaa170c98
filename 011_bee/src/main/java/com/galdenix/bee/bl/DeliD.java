/*
 * Holds the delivery detail lines of the "delid" table, keyed by delino and delidno, and keeps the
 * derived quantity fields in step while rows are edited. Column edits arrive in changed(): a
 * change to a watched column recomputes qtydeli, and a change to itemid first runs ItemID_Changed
 * to resolve and default the item. calcFields fills the four description columns that the
 * constructor marks as calculated. The data_change flag is shared by changed() and dataChanged()
 * so that the writes and posts they make do not re-enter them. postRow empties any row that has no
 * item id.
 */
package com.galdenix.bee.bl;

import com.galdenix.bee.dl.DM;
import com.galdenix.lib.BArrayString;
import com.galdenix.lib.dx.BTable;
import com.galdenix.lib.dx.Column;
import com.galdenix.lib.dx.JBSQL;
import com.galdenix.lib.exception.BDBExceptionHandler;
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

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * A java class representation of delid table for use with JavaBeans API
 */
public class DeliD extends BTable implements CalcFieldsListener,
        ColumnChangeListener, DataChangeListener, ResourceGetter,
        SaveSetter {

    private static Logger logger = LoggerFactory.getLogger(DeliD.class);
    private String custid;
    /**
     * Server column names whose change makes changed() recompute qtydeli; a change to any other
     * column leaves qtydeli alone.
     */
    String _colwatch[] = {"itemid", "qty", "qtydret", "unit", "listprice", "discexp", "discamt", "disc2amt", "taxid", "taxamt"};
    BArrayString colwatch = new BArrayString(_colwatch);
    /**
     * Reentrancy guard, true while changed() or dataChanged() is running. It stops the setString,
     * setBigDecimal and post calls those methods make from triggering the same handlers again.
     */
    boolean data_change = false;
    private BDBExceptionHandler handler;
    LocaleInstance l = LocaleInstance.getInstance();
    private boolean saving = false;
    /**
     * Exchange and fiscal rates both start at one; this class only stores and returns them and
     * uses neither in its own calculations.
     */
    private BigDecimal excRate = BigDecimal.ONE;
    private BigDecimal fisRate = BigDecimal.ONE;

    /**
     * constructor
     */
    public DeliD() {
        // The key string "delino,delidno" names the two columns that identify one detail line.
        super(DM.getDM(), "delid", "delino,delidno");

        Column cols[] = {
            new Column("delino", getResourcesBL("col.delino"), 16),
            new Column("delidno", getResourcesBL("col.delidno"), 3),
            new Column("whid", getResourcesBL("col.whid"), 16),
            new Column("itemid", getResourcesBL("col.itemid"), 16),
            new Column("itemdesc", getResourcesBL("col.itemdesc"), 16),
            new Column("pid", getResourcesBL("col.pid"), 16),
            new Column("qty", getResourcesBL("col.qty"), 10),
            new Column("qtydesc", getResourcesBL("col.qtydesc"), 16),
            new Column("unit", getResourcesBL("col.unit"), 16),
            new Column("conv", getResourcesBL("col.conv"), 10),
            new Column("qtyx", getResourcesBL("col.qtyx"), 10),
            new Column("qtyorder", getResourcesBL("col.qtyorder"), 10),
            new Column("qtyorderdesc", getResourcesBL("col.qtyorderdesc"), 16),
            new Column("qtyxorder", getResourcesBL("col.qtyxorder"), 10),
            new Column("qtydret", getResourcesBL("col.qtydret"), 10),
            new Column("qtydretdesc", getResourcesBL("col.qtydretdesc"), 16),
            new Column("qtyxdret", getResourcesBL("col.qtyxdret"), 10),
            new Column("qtydeli", getResourcesBL("col.qtydeli"), 10),
            new Column("qtydelidesc", getResourcesBL("col.qtydelidesc"), 16),
            new Column("qtyxdeli", getResourcesBL("col.qtyxdeli"), 10),
            new Column("cost", getResourcesBL("col.cost"), 10),
            new Column("listprice", getResourcesBL("col.listprice"), 10),
            new Column("baseprice", getResourcesBL("col.baseprice"), 10),
            new Column("discexp", getResourcesBL("col.discexp"), 16),
            new Column("discamt", getResourcesBL("col.discamt"), 10),
            new Column("disc2amt", getResourcesBL("col.disc2amt"), 10),
            new Column("taxid", getResourcesBL("col.taxid"), 16),
            new Column("taxamt", getResourcesBL("col.taxamt"), 10),
            new Column("isconfirmed", getResourcesBL("col.isconfirmed"), 11),
            new Column("isinvoiced", getResourcesBL("col.isinvoiced"), 11),
            new Column("subtotal", getResourcesBL("col.subtotal"), 10),
            new Column("subtotaltax", getResourcesBL("col.subtotaltax"), 10),
            new Column("sono", getResourcesBL("col.sono"), 16),
            new Column("deono", getResourcesBL("col.deono"), 16),
            new Column("deptid", getResourcesBL("col.deptid"), 16),
            new Column("prjid", getResourcesBL("col.prjid"), 16),
            new Column("delidnote", getResourcesBL("col.delidnote"), 16),
            new Column("isclosed", getResourcesBL("col.isclosed"), 11),
            new Column("sodno", getResourcesBL("col.sodno"), 3),
            new Column("deodno", getResourcesBL("col.deodno"), 3),
            new Column("subtotalbasic",getResourcesBL("col.subtotalbasic"),10),
            new Column("taxableamt","taxableamt",10),
            new Column("totaltaxamt","totaltaxamt",10),
            new Column("totaldiscamt","totaldiscamt",10),
            new Column("totaldisc2amt","totaldisc2amt",10),
            new Column("basesubtotal","basesubtotal",10),
            new Column("basetotaltaxamt","basetotaltaxamt",10),
            new Column("basftotaltaxamt","basftotaltaxamt",10)
        
        };


        // Maps the columns by name so the calculated flags can be set on the same Column objects
        // before createDataSet uses them.
        HashMap hm = JBSQL.ColumnsToHashMap(cols);
        // These four description columns are filled by calcFields for each row rather than read
        // from the table.
        JBSQL.setCalc((Column) hm.get("qtydesc"));
        JBSQL.setCalc((Column) hm.get("qtyorderdesc"));
        JBSQL.setCalc((Column) hm.get("qtydretdesc"));
        JBSQL.setCalc((Column) hm.get("qtydelidesc"));
        // Hides whichever column is last in the array, here basftotaltaxamt; adding a column at
        // the end of cols would hide that column instead.
        cols[cols.length - 1].setVisible(0);

        createDataSet(cols);
        setOrderBy("DeliNo, DeliDNo");

        // The listeners are attached before the dataset opens; if attaching fails the error is
        // only logged and the object still opens, but derived fields are then not maintained.
        try {
            this.dataset.addCalcFieldsListener(DeliD.this);
            this.dataset.addColumnChangeListener(DeliD.this);
            this.dataset.addDataChangeListener(DeliD.this);
        } catch (DataSetException ex) {
            logger.error("DataSet Exception", ex);
        } catch (TooManyListenersException ex) {
            logger.error("TooManyListenerException", ex);
        }

        this.dataset.open();
    }

    public void setBDBExceptionHandler(BDBExceptionHandler value) {
        handler = value;
    }

    /**
     * Resolves the itemid just typed. With USE_BC on, the text is treated as a barcode and
     * replaced by the id it maps to. A not-for-sale item is cleared and processing stops. A valid
     * item is written back with its description, purchase unit and a quantity of one, and the row
     * is posted.
     */
    private void ItemID_Changed() {
        String s = getString("itemid");
        //-- if barcode active, get itemid from barcode
        if (Reg.getInstance().getValueBoolean("USE_BC")) {
            s = ItemList.getInstance().getItemIDByBarCode(s);
        }
            
        //-- test not for sale
        if (s != null && s.length() > 0) {
            if (!ItemList.getInstance().isSale(s)) {
                if (handler != null) {
                    // The handler field only decides whether the error is reported; the report
                    // itself goes through the static method with this dataset.
                    BDBExceptionHandler.handleException(dataset, null, new Exception(
                            getResourcesBL("ex.notforsale")));
                }
                // This runs inside changed() while data_change is true, so clearing itemid does
                // not call changed() again.
                this.setString("itemid", null);
                return;
            }
        }
        
        //-- if item is valid
        if (ItemList.getInstance().isItemValid(s)) {
            this.setString("itemid", s);
            this.setString("itemdesc", ItemList.getInstance().getItemDesc(s));
            this.setString("unit", ItemList.getInstance().getPurcUnit(s));
            this.setBigDecimal("qty", BigDecimal.valueOf(1.0));
            // Posting commits the defaulted description, unit and quantity together with the
            // resolved id.
            this.dataset.post();
        }
    }

    public void setCustId(String custID) {
        custid = custID;
    }

    /**
     * Fills the calculated description columns from the row's item and quantities. qtydelidesc is
     * based on qty converted with the row's unit minus qtydret. When unit is empty, bd stays zero,
     * so with qtydret 3 the description is built from -3.
     */
    public void calcFields(ReadRow readRow, DataRow dataRow, boolean post) {
        String id = readRow.getString("itemid");
        String qan;
        BigDecimal bd = BigDecimal.ZERO;

        dataRow.setString("qtydesc",
                ItemList.getInstance().getQtyDesc(
                id, readRow.getBigDecimal("qty")));

        qan = ItemList.getInstance().getQtyDesc(
                id, readRow.getBigDecimal("qtyorder"));

        dataRow.setString("qtyorderdesc", qan);

        dataRow.setString("qtydretdesc",
                ItemList.getInstance().getQtyDesc(
                id, readRow.getBigDecimal("qtydret")));

        // The conversion needs a unit, so it is skipped when unit is null or empty.
        if (readRow.getString("unit") != null && readRow.getString("unit").length() > 0) {
            bd = ItemList.getInstance().getQtyZToQty1(id,
                    readRow.getBigDecimal("qty"),
                    readRow.getString("unit"));
        }

        dataRow.setString("qtydelidesc",
                ItemList.getInstance().getQtyDesc(
                id, bd.subtract(readRow.getBigDecimal("qtydret"))));
    }

    /**
     * Handles an edit of any column, but only when neither data_change nor the inherited bypass
     * flag is set. For a watched column it handles an itemid change first. It then sets qtydeli to
     * qty converted with the unit, minus qtydret, using the values that may have just been
     * replaced.
     */
    public void changed(DataSet dataSet, com.borland.dx.dataset.Column column, Variant oldValue) {
        if (!data_change && !bypass) {
            data_change = true;
            try {
            BigDecimal bd;
            // The watch list is matched on the server column name, while the itemid test below
            // uses the column name.
            if (colwatch.isExist(column.getServerColumnName())) {
                if (column.getColumnName().equalsIgnoreCase("itemid")) {
                    ItemID_Changed();
                }
                //-- cal qty deli
                bd = ItemList.getInstance().getQtyZToQty1(
                        getString("itemid"),
                        getBigDecimal("qty"),
                        getString("unit")).subtract(getBigDecimal("qtydret"));
                setBigDecimal("qtydeli", bd);
            }
            } finally {
                // The guard is reset in finally, so a failed lookup or write cannot leave every
                // later edit ignored.
                data_change = false;
            }
        }
    }

    public void validate(DataSet dataSet, com.borland.dx.dataset.Column column, Variant variant) throws
            Exception, DataSetException {
    }

    /**
     * A row with a null or empty itemid is emptied instead of being rejected.
     */
    public void postRow(DataChangeEvent event) throws Exception {
        if (getDataSet().isNull("itemid") || getDataSet().getString("itemid").
                length() <= 0) {
            getDataSet().emptyRow();
        }
    }

    /**
     * Returns at once during this class's own changes. Otherwise an event with ID 4 on a row that
     * has an item id posts that row, and the guard stops the post from being handled again.
     */
    public void dataChanged(DataChangeEvent e) {
        if (data_change) {
            return;
        }
    
        if (e.getID() == 4 && !dataset.isNull("itemid")) {
            data_change = true;
            try {
                dataset.post();
            } finally {
                data_change = false;
            }
        }

    }

    //implement ResourceGetter
    public String getResourcesUI(String key
    ) {
        // Each of the three resource getters looks up messages under this class, one per message
        // bundle.
        return l.getMessageUI(this.getClass(), key);
    }

    public String getResourcesBL(String key
    ) {
        return l.getMessageBL(this.getClass(), key);
    }

    public String getResourcesLib(String key
    ) {
        return l.getMessageLib(this.getClass(), key);
    }

    // implement SaveSetter
    public void setSaving(boolean saving) {
        // This only stores the flag; nothing in this class reads it apart from isSaving.
        this.saving = saving;
    }

    public boolean isSaving() {
        return saving;
    }

    public BigDecimal getExcRate() {
        return excRate;
    }

    public void setExcRate(BigDecimal excRate) {
        this.excRate = excRate;
    }

    public BigDecimal getFisRate() {
        return fisRate;
    }

    public void setFisRate(BigDecimal fisRate) {
        this.fisRate = fisRate;
    }
    
}
