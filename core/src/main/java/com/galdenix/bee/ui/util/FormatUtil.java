/*
 * Builds a number pattern with thousands grouping and with ROUND_REPORT decimal places, shown in
 * parentheses when negative: 2 gives "#,##0.00;(#,##0.00)" and 0 gives "#,##0;(#,##0)".
 */
package com.galdenix.bee.ui.util;

import com.galdenix.bee.bl.Reg;

public class FormatUtil {

    public static String getDecimalFormat() {
        int digit = Integer.valueOf(Reg.getInstance().getValueString("ROUND_REPORT"));
        StringBuilder format = new StringBuilder("#,##0");
        for (int i = 0; i < digit; i++) {
            if (i == 0) {
                format.append(".0");
            } else {
                format.append("0");
            }
        }
        return format.toString() + ";(" + format.toString() + ")";
    }

}
