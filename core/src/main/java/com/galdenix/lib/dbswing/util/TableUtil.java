/*
 * Switches a JBdbTable between editable and read-only by enabling or disabling row deletion and
 * row appending together.
 */
package com.galdenix.lib.dbswing.util;

import com.galdenix.lib.dbswing.JBdbTable;

public class TableUtil {
    public static void setReadOnlyTable(JBdbTable table, boolean readOnly){
        table.setEnableDeleteAction(!readOnly);
        table.setEnabledAppendRow(!readOnly);
    }
}
