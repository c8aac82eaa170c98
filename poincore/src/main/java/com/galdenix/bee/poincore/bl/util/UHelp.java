/*
 * Formats and parses numbers with as many fraction digits as the ROUND setting allows, and prints
 * change-item transactions as text reports. Each of the three number helpers rebuilds the shared
 * static format from ROUND before use, so a changed setting takes effect on the next call.
 * PrintChgItem prepares the transaction, binds its master and detail datasets to two text reports,
 * then either prints or previews depending on the PRNTDLG_ENABLED setting.
 */
package com.galdenix.bee.poincore.bl.util;

import com.galdenix.bee.bl.Reg;
import com.galdenix.bee.confui.ConfMgr;
import com.galdenix.bee.poincore.bl.ChgItemTrans;
import com.galdenix.lib.dx.BDM;
import com.galdenix.lib.report.BTextReport;
import com.galdenix.lib.report.TextPrinting;
import com.borland.dx.dataset.DataSet;

import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.text.ParseException;

import org.openide.util.Exceptions;

public class UHelp {

    private static DecimalFormat fDecimal = new DecimalFormat("#,##0.####");

    public static String formatCurrency(BigDecimal input) {

        String string;
        // Uses DecimalFormat's default half-even rounding. Example in a dot-decimal locale with
        // ROUND 2: 1234.5678 becomes "1,234.57".
        fDecimal = ProcessRounding();
        string = fDecimal.format(input);

        return string;
    }

    public static String formatDecimal(String nominal) {
        fDecimal = ProcessRounding();
        String decimalResult = nominal;
        Number num;
        // Empty text is returned untouched; text that fails to parse is logged and also returned
        // untouched.
        if (!nominal.isEmpty()) {
            try {
                // Parsing reads every digit; only format applies the ROUND limit, so "1,234.5678"
                // with ROUND 0 gives "1,235".
                num = fDecimal.parse(nominal);
                decimalResult = fDecimal.format(num);
            } catch (ParseException e) {
                Exceptions.printStackTrace(e);
            }
        }
        return decimalResult;
    }

    public static BigDecimal parseBigDecimal(String value) {
        fDecimal = ProcessRounding();
        BigDecimal retval = null;
        try {
            // parse yields a Long or a Double whose text feeds BigDecimal, so "1,234.5" becomes
            // 1234.5 at double precision. On a parse failure the error is logged and null is
            // returned.
            retval = new BigDecimal(fDecimal.parse(value).toString());
        } catch (ParseException ex) {
            Exceptions.printStackTrace(ex);
        }
        return retval;
    }

    // builds a format with as many decimals as the ROUND setting
    private static DecimalFormat ProcessRounding() {
        DecimalFormat result = null;
        // Values other than 0 to 4 fall back to no fraction digits.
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

    public static void PrintChgItem(ChgItemTrans trans, boolean reprint) throws Exception {
        // Prepares the transaction before its master and detail datasets are taken for the
        // reports.
        trans.initPrint();

        Reg reg = Reg.getInstance();
        String rptChgItem = reg.getValueString("CHGITEM_RPT");
        // An unset or empty report name falls back to the 58mm layout, for master and detail
        // alike.
        if (rptChgItem == null || rptChgItem.length() == 0) {
            rptChgItem = "CHGITEM_58mm";
        }
        String rptChgItemD = reg.getValueString("CHGITEMD_RPT");
        if (rptChgItemD == null || rptChgItemD.length() == 0) {
            rptChgItemD = "CHGITEMD_58mm";
        }

        DataSet dsMaster = trans.getDataSetMaster();
        DataSet dsDetail = trans.getDataSetDetail();

        BTextReport btrpchgitem = new BTextReport(BDM.getDefault(),
                "CHGITEM_RPT", rptChgItem, dsMaster);
        BTextReport btrpchgitemd = new BTextReport(BDM.getDefault(),
                "CHGITEMD_RPT", rptChgItemD, dsDetail);
        btrpchgitem.addSubReport(btrpchgitemd);

        btrpchgitem.process();
        if (!Reg.getInstance().getValueBoolean("PRNTDLG_ENABLED")) {
            TextPrinting p = new TextPrinting(btrpchgitem);
            // With autoprint on, a printer name must be configured as text1, and it is used
            // without a print dialog. A missing or empty name stops printing with an
            // IllegalArgumentException.
            if (Boolean.valueOf(ConfMgr.getConfig().getValByTag("autoprint"))) {
                String textPrint1 = ConfMgr.getConfig().getValByTag("text1");
                if (textPrint1 != null && textPrint1.length() > 0) {
                    p.setPrint(textPrint1);
                    p.setshowPrintDialog(false);
                } else {
                    throw new IllegalArgumentException(
                            "Printer Text-1 belum diset pada pengaturan lokal !");
                }
            }
            p.print();
        } else {
            // When the print dialog setting is on, the report is previewed instead of printed
            // directly.
            btrpchgitem.Preview();
        }
    }
}
