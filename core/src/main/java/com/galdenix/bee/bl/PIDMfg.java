/*
 * Builds a table of PID rows on the default data module, with the columns itemid, itemdesc, whid,
 * pid, qty and unit plus two hidden number columns, and makes every column read-only. The class
 * listens to its own dataset. For each row it fills itemdesc from the item list. When itemid
 * changes and the USE_BC registry flag is on, it swaps the value for the item ID found by barcode.
 * Static helpers check that a PID has three numeric parts separated by '*', read its first part,
 * and CalcTotalQty sums qty over all rows.
 */
package com.galdenix.bee.bl;

import com.galdenix.lib.dx.BDM;
import com.galdenix.lib.dx.BTable;
import com.galdenix.lib.dx.Column;
import com.galdenix.lib.dx.JBSQL;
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

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class PIDMfg extends BTable implements CalcFieldsListener, ColumnChangeListener {

    private static Logger logger = LoggerFactory.getLogger(Pid.class);
    private static PIDWood me = null;

    protected HashMap hm;

    public PIDMfg() {
        super(BDM.getDefault(), "pid", "pid");
        Column cols[] = new Column[]{
            new Column("mfgmdno", "No.", Variant.SHORT),
            new Column("mfgpdno", "No.", Variant.SHORT),
            new Column("itemid", "Kode Item", Variant.STRING),
            new Column("itemdesc", "Keterangan", Variant.STRING),
            new Column("whid", "Gd", Variant.STRING),
            new Column("pid", "PID", Variant.STRING),
            new Column("qty", "Qty", Variant.BIGDECIMAL),
            new Column("unit", "Unit", Variant.STRING),
        };
        // The hiding and read-only settings below act on the array returned here, so indexes 0 and
        // 1 must still be mfgmdno and mfgpdno.
        cols = addAdditionalColumn(cols);
        cols[0].setVisible(0);
        cols[1].setVisible(0);
        for (int i = 0; i < cols.length; i++) {
            cols[i].setEditable(false);
        }
        hm = JBSQL.ColumnsToHashMap(cols);
        // itemdesc is not typed in; calcFields fills it for each row.
        JBSQL.setCalc((Column) hm.get("itemdesc"));
        createDataSet(cols);
        initListener();
        dataset.open();
    }

    private void initListener() {
        // Failures are only logged, so construction goes on and the dataset still opens, but
        // without description lookup or barcode handling.
        try {
            dataset.addCalcFieldsListener(this);
            dataset.addColumnChangeListener(this);
        } catch (DataSetException ex) {
            logger.error("DataSet Exception", ex);
        } catch (TooManyListenersException ex) {
            logger.error("TooManyListenerException", ex);
        }
    }

    /**
     * Needs a non-null string. Example: "100*20*3" passes, while "100*20" and "100*x*3" fail.
     * split drops trailing empty parts, so "100*20*" also fails. Values such as "-2" or "1e2"
     * count as numbers.
     */
    public static boolean isMatchPID(String words) {
        boolean fullmatch = true;
        String[] chunked = words.split("\\*");
        if (chunked.length == 3) {
            for (int i = 0; i < 3; i++) {
                try {
                    new BigDecimal(chunked[i]);
                } catch (Exception e) {
                    fullmatch = false;
                    break;
                }
            }
        } else {
            fullmatch = false;
        }
        return fullmatch;
    }

    /**
     * Does no format check: a non-numeric first part throws NumberFormatException, so call
     * isMatchPID first.
     */
    public static BigDecimal getPanjang(String plt) {
        String[] chunked = plt.split("\\*");
        BigDecimal panjang = new BigDecimal(chunked[0]);
        return panjang;
    }

    /**
     * Never returns false; a bad format throws an Exception with the user-facing message instead.
     */
    public static boolean checkPID(String pid) throws Exception {
        if (!isMatchPID(pid)) {
            throw new Exception("Format PID harus memenuhi (P*L*T): 999*999*999 !");
        }

        return true;
    }

    public BigDecimal CalcTotalQty() {
        BigDecimal qtytotal = BigDecimal.ZERO;
        // Events stay off while the cursor walks the rows, so moving between them fires no
        // listeners. The finally block restores the starting row and the events even if a read
        // fails. An empty dataset gives zero.
        int bookmark = getDataSet().getRow();
        getDataSet().enableDataSetEvents(false);
        try {
            for (int i = 0; i < getDataSet().getRowCount(); i++) {
                getDataSet().goToRow(i);
                qtytotal = qtytotal.add(getDataSet().getBigDecimal("qty"));
            }
        } finally {
            getDataSet().goToRow(bookmark);
            getDataSet().enableDataSetEvents(true);
        }
        return qtytotal;
    }

    /**
     * Writes the barcode lookup result back into itemid, replacing the typed value.
     */
    private void ItemID_Changed() {
        String itemid = getString("itemid");
        if (Reg.getInstance().getValueBoolean("USE_BC")) {
            itemid = ItemList.getInstance().getItemIDByBarCode(itemid);
            setString("itemid", itemid);
        }
    }

    @Override
    public void calcFields(ReadRow readRow, DataRow dataRow, boolean isPosted) {
        dataRow.setString("itemdesc", ItemList.getInstance().getItemDesc(readRow.getString("itemid")));
    }

    @Override
    public void changed(DataSet dataSet, com.borland.dx.dataset.Column column, Variant oldValue) {
        if (column.getColumnName().equalsIgnoreCase("itemid")) {
            ItemID_Changed();
        }
    }

    @Override
    public void validate(DataSet dataSet, com.borland.dx.dataset.Column column, Variant newValue)
            throws Exception, DataSetException {
    }
}
