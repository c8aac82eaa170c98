/*
 * Static helpers for renumbering detail rows, ordering columns and rounding BigDecimal values.
 * Renumbering walks one detail dataset of a BTrans with its events off and rewrites a short
 * numbering column as 1..n, reporting each change to an optional listener. The one-argument
 * scaling forms read an integer scale from Reg (ROUND, ROUND_TAX or ROUND_BASETAX) on every call
 * and round half-up. The three-argument forms only call BigDecimal.setScale.
 */
package com.galdenix.bee.bl;

import com.galdenix.bee.bl.abstraction.RenumberingListener;
import com.galdenix.lib.dx.BTrans;
import com.borland.dx.dataset.Column;
import com.borland.dx.dataset.DataSet;
import com.borland.dx.dataset.Variant;

import java.math.BigDecimal;
import java.math.MathContext;
import java.math.RoundingMode;
import java.util.HashMap;
import java.util.Iterator;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Collection of handy method. In general it contain scaling method. Scaling
 * method is getting reg setting ROUND (or ROUND_TAX / ROUND_BASETAX) and
 * transform value in BigDecimal into specified rounding mode.
 */
public class BLUtil {

    private static final Logger LOGGER = LoggerFactory.getLogger(BLUtil.class);

    public static final int FOUR_SCALE = 4;
    /**
     * Limits results to 19 significant digits with half-up rounding; FOUR_SCALE is a separate
     * count of decimal places.
     */
    public static final MathContext MC_FOUR = new MathContext(19, RoundingMode.HALF_UP);
    /**
     * Built once when the class loads, from the symbol Crc returns for Cmp's id, so a later change
     * of that id is not reflected; a symbol S gives "S ###,##0.####", with grouping and up to four
     * decimals.
     */
    public static final String DISPLAY_MASK = String.format("%s ###,##0.####",
            Crc.getInstance().getCrcSymbol(Cmp.getInstance().getCrcID()));

    /**
     * Does nothing unless RENUM_DETAIL is true. Rows are numbered in their current dataset order,
     * so values 3, 7, 9 become 1, 2, 3, and the listener gets (3,1), (7,2), (9,3).
     */
    public static void renumberDetail(BTrans bTrans, String nourut, int detailIndex, RenumberingListener listener) throws Exception {
        DataSet ds = bTrans.getDataSetDetail(detailIndex);
        if (Reg.getInstance().getValueBooleanDefaultFalse("RENUM_DETAIL")) {
            // Saves the cursor so the finally block can put it back where the caller left it.
            int bookmark = ds.getRow();
            // Events stay off and bypass stays on for the whole loop; the finally block restores
            // both even when a write or the listener throws.
            bTrans.enableDataSetEvents(false);
            bTrans.setBypass(true);
            try {
                int rowCount = ds.getRowCount();
                for (int i = 0; i < rowCount; i++) {
                    ds.goToRow(i);
                    // The old value is read before it is overwritten so the listener receives
                    // both; it is called for every row, including rows whose number was already
                    // right.
                    short oldNumber = ds.getShort(nourut);
                    short newNumber = (short) (i + 1);
                    ds.setShort(nourut, newNumber);

                    if (null != listener) {
                        listener.updated(oldNumber, newNumber);
                    }
                }
            } catch (Exception ex) {
                throw ex;
            } finally {
                ds.goToRow(bookmark);
                bTrans.setBypass(false);
                bTrans.enableDataSetEvents(true);
            }
        }
    }

    /**
     * Renumbers without a listener.
     */
    public static void renumberDetail(BTrans bTrans, String nourut, int detailIndex) throws Exception {
        renumberDetail(bTrans, nourut, detailIndex, null);
    }

    /**
     * Uses the first detail dataset, index 0.
     */
    public static void renumberDetail(BTrans bTrans, String nourut) throws Exception {
        renumberDetail(bTrans, nourut, 0);
    }

    /**
     * Fungsi untuk mengurutkan data dalam table berdasarkan Preferred Ordinal.
     */
    public static void setDataPreferredOrdinal(Column[] orderedCols) {
        // A null array is ignored; otherwise array position becomes ordinal, so columns [a, b, c]
        // get 0, 1, 2.
        if (orderedCols == null) {
            return;
        }

        int length = orderedCols.length;

        for (int i = 0; i < length; i++) {
            orderedCols[i].setPreferredOrdinal(i);
        }
    }

    /**
     *
     * This method sets scale 4 on every BigDecimal column; reground is not used.
     *
     * @param cols
     */
    public static void setBigDecimalScale(Column[] cols, int reground) {
        for (Column col : cols) {
            if (col.getDataType() == Variant.BIGDECIMAL) {
                col.setScale(4);
            }
        }
    }

    public static void setBigDecimalScale(Column[] cols) {
        setBigDecimalScale(cols, Reg.getInstance().getValueInt("ROUND"));
    }

    /**
     *
     * This method sets scale 4 on every BigDecimal column; reground is not used.
     *
     * @param cols
     */
    public static void setBigDecimalScale(HashMap cols, int reground) {
        Iterator iterator = cols.values().iterator();

        while (iterator.hasNext()) {
            Column col = (Column) iterator.next();
            if (col.getDataType() == Variant.BIGDECIMAL) {
                col.setScale(4);
            }
        }
    }

    public static void setBigDecimalScale(HashMap cols) {
        setBigDecimalScale(cols, Reg.getInstance().getValueInt("ROUND"));
    }

    /**
     * Takes one of the int BigDecimal.ROUND_* modes; with ROUND_UNNECESSARY, a value that needs
     * rounding throws ArithmeticException.
     */
    public static BigDecimal setScalingTax(BigDecimal bigDec, int reground, int RoundingMode) {
        return bigDec.setScale(reground, RoundingMode);
    }

    public static BigDecimal setScalingTax(BigDecimal bigDec) {
        return setScalingTax(bigDec, Reg.getInstance().getValueInt("ROUND_TAX"), BigDecimal.ROUND_HALF_UP);
    }

    public static BigDecimal setScalingBaseTax(BigDecimal bigDec, int reground, int RoundingMode) {
        return bigDec.setScale(reground, RoundingMode);
    }

    public static BigDecimal setScalingBaseTax(BigDecimal bigDec) {
        // Reads the ROUND_BASETAX scale but delegates to setScalingTax, which gives the same
        // result as the three-argument setScalingBaseTax.
        return setScalingTax(bigDec, Reg.getInstance().getValueInt("ROUND_BASETAX"), BigDecimal.ROUND_HALF_UP);
    }

    public static BigDecimal setScaling(BigDecimal bigDec, int reground, int RoundingMode) {
        return bigDec.setScale(reground, RoundingMode);
    }

    public static BigDecimal setScaling(BigDecimal bigDec) {
        // With ROUND = 2, 2.345 becomes 2.35 and 2.344 becomes 2.34; a negative ROUND rounds to
        // the left of the point, so -1 turns 125 into 1.3E+2.
        return setScaling(bigDec, Reg.getInstance().getValueInt("ROUND"), BigDecimal.ROUND_HALF_UP);
    }

    private static boolean isQty(Column column) {
        if (null == column) {
            return false;
        }

        // The test ignores case and matches a substring, so both TotalQty and qtyorder count.
        return column.getColumnName().toLowerCase().contains("qty");
    }
}
