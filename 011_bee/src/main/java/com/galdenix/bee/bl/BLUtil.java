/*
 * Static helpers for DataExpress detail datasets, their columns and BigDecimal values: renumbering
 * a sequence column, setting column display order, applying a scale to every BigDecimal column and
 * rounding single values. REG_SCALE is read from the registry while the class initialises, so Reg
 * must be usable before any member here is first used.
 */
package com.galdenix.bee.bl;

import com.galdenix.lib.dx.BTrans;
import com.borland.dx.dataset.Column;

import java.math.BigDecimal;
import java.math.MathContext;
import java.math.RoundingMode;
import java.util.HashMap;
import java.util.Iterator;

public class BLUtil {

    public static final int FOUR_SCALE = 4;
    public static final int REG_SCALE = Reg.getInstance().
            getValueInt("ROUND");
    /**
     * Caps results at 19 significant digits, rounding half-up when more digits are produced.
     */
    public static final MathContext MC_FOUR
            = new MathContext(19, RoundingMode.HALF_UP);

    public static void renumberDetail(BTrans BTrans, String colname,
            int detailIdx) throws Exception {
        // Does nothing unless the RENUM_DETAIL registry flag is true; the cursor position is saved
        // first so the finally block can return to it.
        if (Reg.getInstance().getValueBooleanDefaultFalse("RENUM_DETAIL")) {
            int bm = BTrans.getDataSetDetail(detailIdx).getRow();
            // Events and bypass are switched off so each write does not fire the table's
            // column-change logic; the finally block switches them back on even when a write
            // fails.
            BTrans.enableDataSetEvents(false);
            BTrans.setBypass(true);
            try {
                for (int i = 0; i < BTrans.getDataSetDetail(detailIdx).
                        getRowCount(); i++) {
                    BTrans.getDataSetDetail(detailIdx).
                            goToRow(i);
                    // Numbers rows from 1 in row order, so three rows get 1, 2 and 3; because of
                    // the cast to short, counts beyond 32767 wrap to negative values.
                    BTrans.getDataSetDetail(detailIdx).
                            setShort(colname, (short) (i + 1));
                }
            } catch (Exception ex) {
                throw ex;
            } finally {
                BTrans.getDataSetDetail(detailIdx).
                        goToRow(bm);
                BTrans.setBypass(false);
                BTrans.enableDataSetEvents(true);
            }
        }
    }

    public static void renumberDetail(BTrans BTrans, String colname) throws Exception {
        BLUtil.renumberDetail(BTrans, colname, 0);
    }

    public static void setDataPreferredOrdinal(Column[] col) {
        // A null array is ignored; otherwise each column's preferred ordinal becomes its array
        // index, so col[2] gets 2.
        if (col == null) {
            return;
        }
        int len = col.length;
        for (int i = 0; i < len; i++) {
            col[i].setPreferredOrdinal(i);
        }
    }

    public static void setBigDecimalScale(Column[] col, int scale) {
        // There is no null check here, so a null array throws NullPointerException; only columns
        // reporting that type get the new scale.
        for (int i = 0; i < col.length; i++) {
            // 10 = BigDecimal data type
            if (col[i].getDataType() == 10) {
                col[i].setScale(scale);
            }
        }
    }

    public static void setBigDecimalScale(Column[] col) {
        setBigDecimalScale(col, FOUR_SCALE);
    }

    public static void setBigDecimalScale(HashMap col, int scale) {
        // Every map value must be a Column or the cast throws ClassCastException; the keys are
        // ignored.
        for (Iterator it = col.values().iterator(); it.hasNext();) {
            Column c = (Column) it.next();
            // 10 = BigDecimal data type
            if (c.getDataType() == 10) {
                c.setScale(scale);
            }
        }
    }

    public static void setBigDecimalScale(HashMap col) {
        setBigDecimalScale(col, FOUR_SCALE);
    }

    public static BigDecimal setScaling(BigDecimal obj, int scale, int roundingmode) {
        // roundingmode takes the int rounding constants of BigDecimal; the one-argument overload
        // rounds to four places half-up, so 1.23455 becomes 1.2346.
        return obj.setScale(scale, roundingmode);
    }

    public static BigDecimal setScaling(BigDecimal obj) {
        return setScaling(obj, FOUR_SCALE, BigDecimal.ROUND_HALF_UP);
    }
}
