/*
 * Puts a prefix in front of a code: "o-" when the code contains "o:", otherwise "d-" when the
 * configured CODE tag equals "DG", else "p-"; "o:7" becomes "o-o:7".
 */
package com.galdenix.bee.ui.util;

import com.galdenix.bee.confui.ConfMgr;

public class ChallUtil {
    
    public static String getPrefixedChalCode(String chalCode) {
        String tempChalCode = chalCode;
        // codes containing "o:" get the "o-" prefix
        String prefix = "o-";
        if (!chalCode.contains("o:")) {
            prefix = "DG".equals(ConfMgr.getConfig().getValByTag("CODE")) ? "d-" : "p-";
        }
        return String.format("%s%s", prefix, tempChalCode);
    }
}
