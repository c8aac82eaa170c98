/*
 * Builds a table of PID rows on the default data module with item, warehouse, pid, qty, qtyx,
 * unit, listprice, discexp, avgcost, tally, PONo and podno columns. Only pid can be edited. The
 * class listens to its own dataset: itemdesc is computed for each row from the item list, and a
 * changed itemid is translated through barcode lookup when the USE_BC registry flag is on. Static
 * helpers check the three-part '*'-separated PID format and compare the first parts of two PIDs.
 * They also turn a PID plus an optional qty into a volume by multiplying the parts and dividing by
 * SATU_EM.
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

public class PIDWood extends BTable implements CalcFieldsListener, ColumnChangeListener {

    private static Logger logger = LoggerFactory.getLogger(Pid.class);
    private static PIDWood me = null;
    /**
     * This is the divisor calcM3 applies to the product of the three PID parts.
     */
    public static BigDecimal SATU_EM = new BigDecimal(1000000000);
    protected HashMap hm;

    public PIDWood() {
        super(BDM.getDefault(), "pid", "pid");
        Column cols[] = new Column[]{
            new Column("itemid", "Kode Item", Variant.STRING),
            new Column("itemdesc", "Keterangan", Variant.STRING),
            new Column("whid", "Gd", Variant.STRING),
            new Column("pid", "PID", Variant.STRING),
            new Column("qty", "Qty", Variant.BIGDECIMAL),
            new Column("qtyx", "QtyX", Variant.BIGDECIMAL),
            new Column("unit", "Unit", Variant.STRING),
            new Column("listprice", "Harga", Variant.BIGDECIMAL),
            new Column("discexp", "Disc%", Variant.STRING),
            new Column("avgcost", "Cost", Variant.BIGDECIMAL),
            new Column("tally", "Tally", Variant.STRING),
            new Column("PONo", "PO#", Variant.STRING),
            new Column("podno", "no.", Variant.SHORT)
        };
        cols = addAdditionalColumn(cols);
        for (int i = 0; i < cols.length; i++) {
            cols[i].setEditable(false);
        }
        hm = JBSQL.ColumnsToHashMap(cols);
        ((Column) hm.get("pid")).setEditable(true);
        JBSQL.setCalc((Column) hm.get("itemdesc"));
        createDataSet(cols);
        initListener();
        dataset.open();
        // Runs after open, so hiding avgcost happens once the dataset exists.
        initTable();
    }

    /**
     * Errors are logged and swallowed, which leaves the table without description lookup or
     * barcode handling.
     */
    private void initListener() {
        try {
            dataset.addCalcFieldsListener(this);
            dataset.addColumnChangeListener(this);
        } catch (DataSetException ex) {
            logger.error("DataSet Exception", ex);
        } catch (TooManyListenersException ex) {
            logger.error("TooManyListenerException", ex);
        }
    }

    private void initTable() {
        ((Column) hm.get("avgcost")).setVisible(0);
    }

    /**
     * Both the count and the numeric check must pass: "4000*200*50" matches, but "4000*200" and
     * "4000*a*50" do not. Trailing empty parts are dropped by split, so "4000*200*" fails.
     */
    public static boolean isMatchWoodPID(String words) {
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
     * The string is not validated here, so a non-numeric first part throws NumberFormatException.
     */
    public static BigDecimal getPanjang(String plt) {
        String[] chunked = plt.split("\\*");
        BigDecimal panjang = new BigDecimal(chunked[0]);
        return panjang;
    }

    /**
     * Both strings are checked before their first parts are compared, and the first failed check
     * picks the message. compareTo ignores scale, so "100*5*2" and "100.0*8*3" count as having the
     * same first part.
     */
    public static void checkPanjangSama(String plt1, String plt2) throws Exception {
        if (!isMatchWoodPID(plt1)) {
            throw new Exception(String.format("PID yang anda masukkan : %s\nTidak memenuhi format : P*L*T", plt1));
        }

        if (!isMatchWoodPID(plt2)) {
            throw new Exception(String.format("PID yang anda masukkan : %s\nTidak memenuhi format : P*L*T", plt2));
        }

        if (getPanjang(plt1).compareTo(getPanjang(plt2)) != 0) {
            throw new Exception(String.format("Panjangan dari kedua PID tidak sama !\nPID1: %s\nPID2: %s", plt1, plt2));
        }
    }

    /**
     * Never returns false; a bad format always raises the Exception.
     */
    public static boolean checkWoodPID(String pid) throws Exception {
        if (!isMatchWoodPID(pid)) {
            throw new Exception("Format PID harus memenuhi (P*L*T): 999*999*999 !");
        }

        return true;
    }

    // P*L*T product divided by SATU_EM, multiplied by qty when qty is given
    public static BigDecimal calcM3(String plt, BigDecimal qty) {
        // Expects at least three numeric parts: fewer parts throw ArrayIndexOutOfBoundsException
        // and extra parts are ignored. Example: "4000*200*50" gives 40,000,000 / 1,000,000,000 =
        // 0.04, and with qty 3 the result is 0.12.
        BigDecimal[] plt_values = new BigDecimal[3];
        String[] chunked = plt.split("\\*");
        for (int i = 0; i < 3; i++) {
            plt_values[i] = new BigDecimal(chunked[i]);
        }
        // Dividing by a power of ten always terminates, so this unscaled divide is exact and does
        // not throw ArithmeticException.
        BigDecimal volume = plt_values[0].multiply(plt_values[1]).multiply(plt_values[2]).divide(SATU_EM);

        if (qty == null) {
            return volume;
        } else {
            return qty.multiply(volume);
        }
    }

    private void ItemID_Changed() {
        String itemid = getString("itemid");
        if (Reg.getInstance().getValueBoolean("USE_BC")) {
            itemid = ItemList.getInstance().getItemIDByBarCode(itemid);
            setString("itemid", itemid);
        }
    }

    public BigDecimal CalcTotalQty() {
        BigDecimal qtytotal = BigDecimal.ZERO;
        // The current row is saved and events are switched off so walking the rows fires no
        // listeners. The finally block puts both back even when a read fails. No rows gives zero.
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

    @Override
    public void calcFields(ReadRow readRow, DataRow dataRow, boolean isPosted) {
        // Runs for each row the dataset computes, looking the description up by that row's itemid.
        dataRow.setString("itemdesc", ItemList.getInstance().getItemDesc(readRow.getString("itemid")));
    }

    @Override
    public void changed(DataSet dataSet, com.borland.dx.dataset.Column column, Variant oldValue) {
        // The match ignores case; changes to any other column are ignored.
        if (column.getColumnName().equalsIgnoreCase("itemid")) {
            ItemID_Changed();
        }
    }

    @Override
    public void validate(DataSet dataSet, com.borland.dx.dataset.Column column, Variant newValue)
            throws Exception, DataSetException {
    }
}
