package com.galdenix.bee.bl;

import com.galdenix.bee.bl.abstraction.RenumberingListener;
import com.galdenix.lib.dx.BTrans;
import com.borland.dx.dataset.Column;
import com.borland.dx.dataset.DataSet;
import com.borland.dx.dataset.Variant;

import java.math.BigDecimal;
import java.math.MathContext;
import java.math.RoundingMode;
import java.text.DecimalFormat;
import java.text.ParseException;
import java.util.HashMap;
import java.util.Iterator;

import org.openide.util.Exceptions;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * BLUtil mengandung beberapa pembantu (helper atau utility)
 *
 */
public class BLUtil {

    private static final Logger logger = LoggerFactory
            .getLogger(BLUtil.class);

    public static final int FOUR_SCALE = 4;
    /**
     * 19 is the precision in significant digits, not a scale of four decimals.
     */
    public static final MathContext MC_FOUR = new MathContext(19,
            RoundingMode.HALF_UP);
    /**
     * The mask is built once when the class loads, so it keeps the currency symbol of the company
     * currency as it was at that time.
     */
    public static final String DISPLAY_MASK = String.format("%s ###,##0.####",
            CrcList.getInstance().getCrcSymbol(Cmp.getInstance().getCrcID()));

    private static DecimalFormat fDecimal = new DecimalFormat("#,##0.####");

    /**
     * Mengatur ulang nomor baris
     *
     * @param bt
     * @param cob
     * @param index
     * @param renListener
     * @throws Exception
     */
    public static void renumberDetail(BTrans bt, String cob, int index,
            RenumberingListener renListener) throws Exception {
        DataSet ds = bt.getDataSetDetail(index);
        String regKey = "RENUM_DETAIL";
        // Renumbering happens only when the registry flag RENUM_DETAIL is set. Otherwise the
        // dataset is left untouched.
        boolean doRenum = Reg.getInstance().getValueBooleanDefaultFalse(regKey);
        if (doRenum) {
            // The current row is remembered so the cursor can be restored after the loop walks
            // every row.
            int bookmark = ds.getRow();
            // Dataset events and bypass are switched off while rows are rewritten, and are always
            // switched back on in finally, even when a listener throws.
            bt.enableDataSetEvents(false);
            bt.setBypass(true);
            try {
                int counter = ds.getRowCount();
                for (int i = 0; i < counter; i++) {
                    ds.goToRow(i);
                    short oldNumber = ds.getShort(cob);
                    // Numbers are 1-based and follow the current row order. The value is stored as
                    // a short, so row counts above 32767 would wrap to negative numbers.
                    short newNumber = (short) (i + 1);
                    ds.setShort(cob, newNumber);
                    if (null != renListener) {
                        // The listener receives each old/new pair, so dependent rows can follow
                        // the change.
                        renListener.updated(oldNumber, newNumber);
                    }
                }
            } catch (Exception ex) {
                throw ex;
            } finally {
                ds.goToRow(bookmark);
                bt.setBypass(false);
                bt.enableDataSetEvents(true);
            }
        }
    }

    /**
     * Mengatur ulang nomor baris
     *
     * @param bt
     * @param cob
     * @param index
     * @throws Exception
     */
    public static void renumberDetail(BTrans bt, String cob, int index) throws
            Exception {
        renumberDetail(bt, cob, index, null);
    }

    /**
     * Mengatur ulang nomor baris, nomor baris detail pertama
     *
     * @param bt
     * @param cob
     * @throws Exception
     */
    public static void renumberDetail(BTrans bt, String cob) throws Exception {
        // This renumbers detail dataset index 0.
        renumberDetail(bt, cob, 0);
    }

    /**
     * Mengatur property preferredOrdinal column.
     *
     * @param orderedCols
     */
    public static void setDataPreferredOrdinal(Column[] orderedCols) {
        // A null array is ignored. Each column's preferred ordinal becomes its position in the
        // array.
        if (orderedCols == null) {
            return;
        }
        int length = orderedCols.length;
        for (int i = 0; i < length; i++) {
            orderedCols[i].setPreferredOrdinal(i);
        }
    }

    /**
     * Mengatur scale untuk kolom bertipe bigdecimal
     *
     * @param cols
     * @param intScale
     */
    public static void setBigDecimalScale(Column[] cols, int intScale) {
        for (Column col : cols) {
            if (col.getDataType() == Variant.BIGDECIMAL) {
                // Every BIGDECIMAL column gets scale FOUR_SCALE. Columns of other types are left
                // unchanged.
                col.setScale(FOUR_SCALE);
            }
        }
    }

    public static void setBigDecimalScale(Column[] cols) {
        setBigDecimalScale(cols, Reg.getInstance().getValueInt("ROUND"));
    }

    /**
     * Mengatur scale untuk kolom bertipe bigdecimal
     *
     * @param cols
     * @param intScale
     */
    public static void setBigDecimalScale(HashMap cols,
            int intScale) {

        Iterator iterator = cols.values().iterator();

        while (iterator.hasNext()) {
            Column col = (Column) iterator.next();
            if (col.getDataType() == Variant.BIGDECIMAL) {
                col.setScale(FOUR_SCALE);
            }
        }
    }

    public static void setBigDecimalScale(HashMap cols) {
        setBigDecimalScale(cols, Reg.getInstance().getValueInt("ROUND"));
    }

    /**
     * Mengatur scale Tax
     *
     * @param bigDec
     * @param intScale
     * @param intMode
     * @return
     */
    public static BigDecimal setScalingTax(BigDecimal bigDec, int intScale, int intMode) {
        return bigDec.setScale(intScale, intMode);
    }

    public static BigDecimal setScalingTax(BigDecimal bigDec) {
        // Tax values are rounded HALF_UP to the number of decimals in registry ROUND_TAX. For
        // example, with 2, 1.005 becomes 1.01.
        return setScalingTax(bigDec, Reg.getInstance().getValueInt("ROUND_TAX"), BigDecimal.ROUND_HALF_UP);
    }

    /**
     * Mengatur scale BaseTax
     *
     * @param bigDec
     * @param intScale
     * @param intMode
     * @return
     */
    public static BigDecimal setScalingBaseTax(BigDecimal bigDec, int intScale, int intMode) {
        return bigDec.setScale(intScale, intMode);
    }

    public static BigDecimal setScalingBaseTax(BigDecimal bigDec) {
        // This rounds HALF_UP to the number of decimals in registry ROUND_BASETAX.
        return setScalingTax(bigDec, Reg.getInstance().getValueInt("ROUND_BASETAX"), BigDecimal.ROUND_HALF_UP);
    }

    /**
     * Mengatur scaling
     *
     * @param bigDec
     * @param intScale
     * @param intMode
     * @return
     */
    public static BigDecimal setScaling(BigDecimal bigDec, int intScale,
            int intMode) {
        // setScale throws when rounding is needed and intMode is ROUND_UNNECESSARY.
        return bigDec.setScale(intScale, intMode);
    }

    public static BigDecimal setScaling(BigDecimal bigDec) {
        // This rounds HALF_UP to the number of decimals in registry ROUND.
        return setScaling(bigDec, Reg.getInstance().getValueInt("ROUND"), BigDecimal.ROUND_HALF_UP);
    }

    /**
     * Menentukan apakah suatu kolom dikenal sebagai kolom qty. Memeriksa apakah
     * ada kata qty di nama kolom.
     *
     * @param column
     * @return
     */
    private static boolean isQty(Column column) {
        if (null == column) {
            return false;
        }
        // The match is case-insensitive on substring, so "QtyBase" and "minqty" both count.
        return column.getColumnName().toLowerCase().contains("qty");
    }

    /**
     * Format mata uang menurut format desimal seperti pada reg ROUND
     *
     * @param input nilai uang
     * @return hasil format
     */
    public static String formatCurrency(BigDecimal input) {
        // The format is rebuilt on every call so a changed ROUND value takes effect at once.
        // fDecimal is shared static state and is overwritten on every call.
        fDecimal = ProcessRounding();
        return fDecimal.format(input);
    }

    public static String formatDecimal(String nominal) {
        fDecimal = ProcessRounding();
        String decimalResult = nominal;
        // An empty string is returned as is. A string that cannot be parsed is logged and also
        // returned unchanged.
        if (!nominal.isEmpty()) {
            try {
                Number num = fDecimal.parse(nominal);
                decimalResult = fDecimal.format(num);
            } catch (ParseException e) {
                Exceptions.printStackTrace(e);
            }
        }
        return decimalResult;
    }

    /**
     * Parse value (String) menjadi BigDecimal
     *
     * @param value Angka atau nilai yang akan di parse
     * @return BigDecimal
     */
    public static BigDecimal parseBigDecimal(String value) {
        fDecimal = ProcessRounding();
        BigDecimal retval = null;
        try {
            // If parsing fails, this returns null, not zero. The parsed Number goes through
            // toString, so a long result carries only double precision.
            retval = new BigDecimal(fDecimal.parse(value).toString());
        } catch (ParseException ex) {
            Exceptions.printStackTrace(ex);
        }
        return retval;
    }

    /**
     * Menentukan proses pembulatan
     *
     * @return Format desimal
     */
    private static DecimalFormat ProcessRounding() {
        DecimalFormat result = null;
        // Only 0 to 4 decimals have a pattern. Any other ROUND value falls back to whole numbers.
        switch (Reg.getInstance().getValueInt("ROUND")) {
            case 0:
                result = new DecimalFormat("#,##0");
                break;
            case 1:
                result = new DecimalFormat("#,##0.#");
                break;
            case 2:
                result = new DecimalFormat("#,##0.##");
                break;
            case 3:
                result = new DecimalFormat("#,##0.###");
                break;
            case 4:
                result = new DecimalFormat("#,##0.####");
                break;
            default:
                result = new DecimalFormat("#,##0");
                break;
        }
        return result;
    }

    /**
     * Evaluasi ekspresi aritmetika, nol jika gagal
     *
     * @param value
     * @return
     */
    public static BigDecimal eval(String value) {
        // This never throws. Any failure, including division by zero or invalid input, returns
        // zero.
        BigDecimal value_decimal;

        try {
            value_decimal = eval(value, true);
        } catch (Exception ex) {
            value_decimal = BigDecimal.ZERO;
            Exceptions.printStackTrace(ex);
        }
        return value_decimal;
    }

    /**
     * Evaluasi ekspresi aritmetika
     *
     * @param value
     * @param returnDefaultOnError
     * @return
     * @throws java.lang.Exception
     */
    public static BigDecimal eval(String value, boolean returnDefaultOnError)
            throws Exception {
        BigDecimal value_decimal = BigDecimal.ZERO;

        // Order matters here. The format is checked first, then multiply and divide are folded,
        // then plus and minus are applied left to right. This gives normal precedence with no
        // parentheses support: "2+3*4" gives 14.
        try {
            boolean validateFormat = validateFormatEval(value);
            // If the format check fails, no exception is raised and the result stays zero, even
            // when returnDefaultOnError is false.
            if (validateFormat) {
                String valueTmp = evalMultiplyOrDivision(value);
                String valueFinal = evalPlusOrMinus(valueTmp);
                value_decimal = new BigDecimal(valueFinal);
            }
        } catch (Exception ex) {
            if (returnDefaultOnError) {
                value_decimal = BigDecimal.ZERO;
                Exceptions.printStackTrace(ex);
            } else {
                throw ex;
            }
        }
        return value_decimal;
    }

    /**
     * Apakah c adalah angka atau operator matematika?
     *
     * @param c possibel character
     * @return {@code true} jika numerik atau operator aritmetika
     */
    public static boolean isNumericOrArithmeticOperator(char c) {
        // The decimal separator is fixed to '.', whatever the locale. Grouping commas and spaces
        // are rejected.
        char decimalSeparator = '.';

        boolean b = true;
        if (c < '0' || c > '9') {
            if (c != decimalSeparator && c != '+' && c != '-' && c != '*' && c
                    != '/') {
                b = false;
            }
        }
        return b;
    }

    /**
     * Validate Format Eval
     *
     * @param value
     * @return
     */
    public static boolean validateFormatEval(String value) {
        boolean result = true;

        // A null or empty expression is invalid, so eval returns zero for it.
        if (value == null || value.length() <= 0) {
            result = false;
        }

        if (result) {
            String tmp = "";
            char operator = 0x00;
            for (int i = 0; i < value.length(); i++) {
                char value_i = value.charAt(i);

                if (!BLUtil.isNumericOrArithmeticOperator(value_i)) {
                    result = false;
                }

                if (result) {
                    // The first character must be a digit or a leading minus. Expressions starting
                    // with '.', '+', '*' or '/' are rejected.
                    if (i == 0) {
                        if ((value_i >= '0' && value_i <= '9') || (value_i
                                == '-')) {
                            tmp += value_i;
                        } else {
                            result = false;
                        }
                    } else if (value_i == '+' || value_i == '-' || value_i
                            == '*' || value_i == '/') {
                        try {
                            // A '-' directly after another operator (other than '-') is accepted
                            // as a sign, so "3*-2" passes. A second '-' after '-', as in "3--2",
                            // is instead treated as an operator on an empty operand and fails.
                            if (operator != 0x00 && operator != '-' && value_i
                                    == '-'
                                    && (tmp == null || tmp.length() <= 0)) {
                                tmp += value_i;
                            } else {
                                // This only checks that the operand collected so far is a valid
                                // number. For example, "1..2" or an empty operand between two
                                // operators makes this throw and marks the input invalid.
                                new BigDecimal(tmp);
                                // An expression may not end with an operator.
                                if (i == value.length() - 1) {
                                    result = false;
                                }
                                tmp = "";
                                operator = value_i;
                            }
                        } catch (Exception ex) {
                            result = false;
                        }
                    } else {
                        tmp += value_i;
                    }
                }

                if (result) {
                    // The final operand is checked here because no operator follows it to trigger
                    // the check above.
                    if (i == value.length() - 1) {
                        try {
                            new BigDecimal(tmp);
                            tmp = "";
                        } catch (Exception ex) {
                            result = false;
                        }
                    }
                }

                if (!result) {
                    break;
                }
            }
        }

        return result;
    }

    private static String evalPlusOrMinus(String value) {
        String result = value;

        if (value != null && value.length() > 0 && (value.contains("+") || value
                .contains("-"))) {
            String tmp1 = "";
            String tmp2 = "";
            char operator = 0x00;
            for (int i = 0; i < value.length(); i++) {
                char value_i = value.charAt(i);

                // Plus and minus are applied strictly left to right as each new operator appears.
                // For example, "10-3+2" is (10-3)+2, which gives 9.
                if ((value_i == '+' || value_i == '-') && tmp1 != null && tmp1
                        .length() > 0 && tmp2 != null && tmp2
                        .length() > 0 && (operator == '+' || operator == '-')) {
                    BigDecimal val1 = new BigDecimal(tmp1);
                    BigDecimal val2 = new BigDecimal(tmp2);
                    BigDecimal total = null;
                    if (operator == '+') {
                        total = val1.add(val2);
                    } else if (operator == '-') {
                        total = val1.subtract(val2);
                    }
                    tmp1 = total.toString();
                    tmp2 = "";
                    operator = 0x00;
                }

                if (value_i == '+' || value_i == '-') {
                    // A leading '-' is the sign of the first number, not an operator.
                    if (i == 0 && value_i == '-' && (tmp1 == null || tmp1.
                            length() <= 0)) {
                        tmp1 += value_i;
                    } else if (operator != 0x00 && value_i == '-' && (
                            tmp2 == null || tmp2.length() <= 0)) {
                        tmp2 += value_i;
                    } else {
                        operator = value_i;
                    }
                } else if (operator == 0x00) {
                    tmp1 += value_i;
                } else {
                    tmp2 += value_i;
                }
            }

            // This applies the last pending operation, since no trailing operator is there to
            // trigger it inside the loop.
            if (tmp1 != null && tmp1.length() > 0 && tmp2 != null && tmp2
                    .length() > 0 && (operator == '+' || operator == '-')) {
                BigDecimal val1 = new BigDecimal(tmp1);
                BigDecimal val2 = new BigDecimal(tmp2);
                BigDecimal total = null;
                if (operator == '+') {
                    total = val1.add(val2);
                } else if (operator == '-') {
                    total = val1.subtract(val2);
                }
                tmp1 = total.toString();
                tmp2 = "";
            }

            // The input must already be free of '*' and '/'. Any such characters would be
            // collected into an operand and make the BigDecimal parse throw.
            result = tmp1;
        }

        return result;
    }

    private static String evalMultiplyOrDivision(String value) {
        String result = value;

        //Rekursif
        if (value != null && value.length() > 0 && (value.contains("*") || value
                .contains("/"))) {
            String valueTmp = "";

            String tmp1 = "";
            String tmp2 = "";

            char operatorPlusOrMinus = 0x00;
            char operatorMultiplyOrDivision = 0x00;
            boolean isOperatorMultiplyOrDivision = false;

            boolean isOperate = false;

            for (int i = 0; i < value.length(); i++) {
                char value_i = value.charAt(i);

                if (!isOperate) {
                    // A pending multiply or divide is folded as soon as the next operator arrives.
                    // The operator is appended after the result, and from then on isOperate makes
                    // the loop copy the remaining characters as they are.
                    if ((value_i == '+' || value_i == '-' || value_i == '*'
                            || value_i
                            == '/') && tmp1 != null && tmp1
                            .length() > 0 && tmp2 != null && tmp2
                            .length() > 0 && (operatorMultiplyOrDivision
                            == '*' || operatorMultiplyOrDivision
                            == '/')) {
                        BigDecimal val1 = new BigDecimal(tmp1);
                        BigDecimal val2 = new BigDecimal(tmp2);
                        BigDecimal total = null;
                        if (operatorMultiplyOrDivision == '*') {
                            // MC_FOUR keeps 19 significant digits with HALF_UP rounding, so
                            // results are not limited to four decimals. For example, 1/3 becomes
                            // 0.3333333333333333333.
                            total = val1.multiply(val2, MC_FOUR);
                        } else if (operatorMultiplyOrDivision == '/') {
                            // Because a MathContext is passed, a non-terminating quotient is
                            // rounded instead of throwing. A zero divisor still throws
                            // ArithmeticException, which eval turns into zero or rethrows,
                            // depending on returnDefaultOnError.
                            total = val1.divide(val2, MC_FOUR);
                        }
                        valueTmp += total.toPlainString() + value_i;
                        isOperate = true;

                        tmp1 = "";
                        tmp2 = "";
                        operatorMultiplyOrDivision = 0x00;
                        operatorPlusOrMinus = 0x00;
                    }

                    if (!isOperate) {
                        if (value_i == '+' || value_i == '-') {
                            if (i == 0 && value_i == '-' && (tmp1 == null
                                    || tmp1.length() <= 0)) {
                                tmp1 += value_i;
                            } else if (operatorPlusOrMinus != 0x00 && value_i
                                    == '-' && (tmp1 == null || tmp1.
                                    length() <= 0)) {
                                tmp1 += value_i;
                            } else if (operatorMultiplyOrDivision != 0x00
                                    && value_i == '-' && (tmp2 == null || tmp2.
                                    length() <= 0)) {
                                tmp2 += value_i;
                            } else {
                                // A plus or minus is a lower-precedence boundary. The finished
                                // left term is flushed to the output, and evalPlusOrMinus handles
                                // it later.
                                valueTmp += tmp1 + value_i;

                                tmp1 = "";
                                tmp2 = "";

                                operatorPlusOrMinus = value_i;
                                isOperatorMultiplyOrDivision = false;
                            }
                        } else if (value_i == '*' || value_i == '/') {
                            operatorMultiplyOrDivision = value_i;
                            tmp2 = "";
                            isOperatorMultiplyOrDivision = true;
                        } else if (!isOperatorMultiplyOrDivision) {
                            tmp1 += value_i;
                        } else if (isOperatorMultiplyOrDivision) {
                            tmp2 += value_i;
                        }
                    }
                } else {
                    valueTmp += value_i;
                }
            }

            // This handles an expression that ends in a multiply or divide, such as "2+3*4", where
            // no further operator triggers the fold inside the loop.
            if (!isOperate && tmp1 != null && tmp1.length() > 0 && tmp2 != null
                    && tmp2
                            .length() > 0 && (operatorMultiplyOrDivision == '*'
                    || operatorMultiplyOrDivision == '/')) {
                BigDecimal val1 = new BigDecimal(tmp1);
                BigDecimal val2 = new BigDecimal(tmp2);

                BigDecimal total = null;
                if (operatorMultiplyOrDivision == '*') {
                    total = val1.multiply(val2, MC_FOUR);
                } else if (operatorMultiplyOrDivision == '/') {
                    total = val1.divide(val2, MC_FOUR);
                }
                valueTmp += total.toPlainString();
            }

            result = valueTmp;

            // Each pass folds only the first multiply or divide it meets and copies the rest of
            // the text unchanged, so the method calls itself until no '*' or '/' is left. For
            // example, "2*3*4" becomes "6*4" and then "24".
            if (result.contains("*") || result.contains("/")) {
                result = evalMultiplyOrDivision(result);
            }
        }

        return result;
    }

}
