package com.galdenix.hospitality.bl.util;

import com.galdenix.bee.bl.TransactionCalculator;
import com.borland.dx.dataset.DataRow;
import com.borland.dx.dataset.DataSet;
import com.galdenix.hospitality.bl.services.SOD;
import com.galdenix.lib.dx.BTable;
import com.galdenix.lib.dx.BTrans;

import java.math.BigDecimal;
import java.util.HashMap;

/**
 * Splits part of an order line off into a line of its own: packed for take away, or cancelled.
 */
public class SplitItemPackUtil {

    /**
     * Takes splitQty off the current line of detail i of trans (quantity qty) and adds it as a new
     * line with the flag column turned the other way.
     */
    public static void splitItemPack(BTrans trans, int detailIndex, BigDecimal qty, BigDecimal splitQty, String flagColumn) {
        BTable detail = trans.getDetail(detailIndex);
        DataSet ds = detail.getDataSet();
        String numberColumn = detail.getIDNameByIndex(1);
        DataRow row = new DataRow(ds);
        ds.copyTo(row);
        row.setBoolean(flagColumn, !ds.getBoolean(flagColumn));
        if (numberColumn != null) {
            row.setShort(numberColumn, (short) (maxNumber(ds, numberColumn, null, null) + 1));
        }
        setQty(detail, qty.subtract(splitQty));
        ds.addRow(row);
        ds.last();
        setQty(detail, splitQty);
    }

    /**
     * Sets the current line's quantity and its amount (qty x (baseprice - discamt)) at the line's
     * own price: the line's column events are bypassed, as they may price the line again.
     */
    private static void setQty(BTable detail, BigDecimal qty) {
        DataSet ds = detail.getDataSet();
        boolean bypass = detail.isBypass();
        detail.setBypass(true);
        try {
            ds.setBigDecimal("qty", qty);
            new TransactionCalculator().calcDetailSubtotal(ds);
        } finally {
            detail.setBypass(bypass);
        }
        ds.post();
    }

    /**
     * Cancels cancelQty of the current order line (quantity qty): the line keeps the rest and a
     * new line of the same order holds the cancelled part, marked in flagColumn and noted.
     * detailNumberMap keeps the last line number given per order.
     */
    public static void splitItemCancel(SOD sod, BigDecimal qty, BigDecimal cancelQty, String flagColumn,
            HashMap<String, Short> detailNumberMap, String note) {
        DataSet ds = sod.getDataSet();
        String sono = ds.getString("sono");
        Short last = detailNumberMap.get(sono);
        short number = (short) ((last != null ? last : maxNumber(ds, "sodno", "sono", sono)) + 1);
        detailNumberMap.put(sono, number);
        DataRow row = new DataRow(ds);
        ds.copyTo(row);
        row.setShort("sodno", number);
        row.setBoolean(flagColumn, true);
        row.setString("sodnote", "CANCEL: " + note);
        setQty(sod, qty.subtract(cancelQty));
        ds.addRow(row);
        ds.last();
        setQty(sod, cancelQty);
    }

    /** Highest value of numberColumn among the rows (of the given key value when keyColumn is set). */
    private static short maxNumber(DataSet ds, String numberColumn, String keyColumn, String key) {
        short max = 0;
        int current = ds.getRow();
        for (int i = 0; i < ds.getRowCount(); i++) {
            ds.goToRow(i);
            if (keyColumn == null || key.equals(ds.getString(keyColumn))) {
                max = (short) Math.max(max, ds.getShort(numberColumn));
            }
        }
        ds.goToRow(current);
        return max;
    }
}
