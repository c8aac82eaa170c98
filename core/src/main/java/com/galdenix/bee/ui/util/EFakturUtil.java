package com.galdenix.bee.ui.util;

import com.galdenix.bee.ui.UIMgr;
import com.galdenix.lib.BHelp;
import com.galdenix.lib.dx.BDM;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.sql.ResultSet;
import java.sql.SQLException;

import javax.swing.JOptionPane;

/**
 * Value formatting for the e-Faktur exports: CSV fields (quoted) and XML values, tax numbers
 * reduced to their digits, amounts scaled the way the tax office import expects.
 */
public final class EFakturUtil {

    private static final String SERVICE = "SERV";

    private EFakturUtil() {
    }

    /**
     * True when table bp has the NIK columns (taxnikno) that newer databases carry.
     */
    public static boolean isExistNIKOrNPWPBP() {
        try (ResultSet rs = BDM.getDefault().getDatabase().getJdbcConnection().getMetaData()
                .getColumns(null, null, "bp", "taxnikno")) {
            return rs.next();
        } catch (SQLException ex) {
            return false;
        }
    }

    private static String digits(String value) {
        return value == null ? "" : value.replaceAll("[^0-9]", "");
    }

    private static boolean isEmpty(String value) {
        return value == null || value.trim().isEmpty();
    }

    /**
     * The partner's tax number for CSV: the NIK when one is set, else the NPWP, digits only.
     */
    public static String normalizeNPWP(String nik, String npwp) {
        return BHelp.QuoteDouble(digits(isEmpty(nik) ? npwp : nik));
    }

    public static String normalizeNPWPOrFP(String value) {
        return BHelp.QuoteDouble(digits(value));
    }

    public static String normalizeNumericValue(String value) {
        return BHelp.QuoteDouble(digits(value));
    }

    /**
     * A code as a CSV field: trimmed, quotes doubled, enclosed in quotes.
     */
    public static String normalizeCode(String value) {
        return "\"" + (value == null ? "" : value.trim().replace("\"", "\"\"")) + "\"";
    }

    /**
     * The partner's name for CSV: the NIK name when the NIK is used, else the registered tax name,
     * else the partner name.
     */
    public static String formatName(String name, String nikName, String regName, String nik, String npwp) {
        String result = name;
        if (!isEmpty(nik) && !isEmpty(nikName)) {
            result = nikName;
        } else if (!isEmpty(regName)) {
            result = regName;
        }
        return normalizeCode(result);
    }

    /**
     * Whole rupiah, fraction cut off, as a CSV field.
     */
    public static String roundDownBigDecimalValue(BigDecimal value) {
        BigDecimal amount = value == null ? BigDecimal.ZERO : value.setScale(0, RoundingMode.DOWN);
        return BHelp.QuoteDouble(amount.toPlainString());
    }

    /**
     * Two decimals, half up; null counts as zero.
     */
    public static BigDecimal setScalingXML(BigDecimal value) {
        return value == null ? BigDecimal.ZERO.setScale(2) : value.setScale(2, RoundingMode.HALF_UP);
    }

    public static String formatNumericXML(BigDecimal value) {
        return setScalingXML(value).toPlainString();
    }

    /**
     * Escapes the characters XML reserves.
     */
    public static String formatXML(String value) {
        return value.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;")
                .replace("\"", "&quot;").replace("'", "&apos;");
    }

    /**
     * The 16-digit TIN from an NPWP (a 15-digit NPWP gets a leading 0). When there is none, an
     * empty text, or sixteen zeros when zeroWhenEmpty.
     */
    public static String getTIN(String npwp, boolean zeroWhenEmpty) {
        String tin = digits(npwp);
        if (tin.length() == 15) {
            tin = "0" + tin;
        }
        if (tin.isEmpty() || tin.matches("0+")) {
            return zeroWhenEmpty ? "0000000000000000" : "";
        }
        return tin;
    }

    /**
     * As getTIN(npwp, ...), the NIK taking the NPWP's place when one is set.
     */
    public static String getTIN(String nik, String npwp, boolean zeroWhenEmpty) {
        return getTIN(isEmpty(nik) ? npwp : nik, zeroWhenEmpty);
    }

    /**
     * The export needs the company's NPWP; partners without one are reported and the user
     * decides whether to go on.
     */
    public static boolean checkEmptyNpwp(boolean npwpCmpEmpty, String bpidsWithoutNpwp) {
        if (npwpCmpEmpty) {
            UIMgr.showErrorDialog("NPWP perusahaan belum diisi");
            return false;
        }
        if (!isEmpty(bpidsWithoutNpwp)) {
            return UIMgr.YesNo("Partner berikut belum memiliki NPWP/NIK: " + bpidsWithoutNpwp
                    + "\nLanjutkan export?") == JOptionPane.YES_OPTION;
        }
        return true;
    }

    /**
     * "A" for goods, "B" for services.
     */
    public static String getOptGoodService(String itemType) {
        return SERVICE.equalsIgnoreCase(itemType) ? "B" : "A";
    }

    /**
     * The unit code: UM.0033 (Lainnya) for services, UM.0021 (Buah/Unit) for goods.
     */
    public static String getUnitGoodService(String itemType) {
        return SERVICE.equalsIgnoreCase(itemType) ? "UM.0033" : "UM.0021";
    }
}
