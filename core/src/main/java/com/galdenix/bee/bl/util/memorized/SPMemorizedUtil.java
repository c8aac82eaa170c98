/*
 * Each execute call binds all five inputs and then runs the procedure once; passing false with a
 * note still sends the note.
 */
package com.galdenix.bee.bl.util.memorized;

import com.borland.dx.dataset.Variant;
import com.galdenix.lib.dx.BDM;
import com.galdenix.lib.dx.BProcSimple;

/**
 * Wraps spMemorized_Update, which sets ismemorized and memorizednote on the row of a
 * transaction table whose key column holds the given number.
 */
public class SPMemorizedUtil extends BProcSimple {

    public SPMemorizedUtil() {
        // Binds to the BDM.getDefault() connection rather than the DM used by the other procedure
        // wrappers.
        super(BDM.getDefault(), "spMemorized_Update");
        paramAdd("p_table", Variant.STRING, PARAM_IN);
        paramAdd("p_keycol", Variant.STRING, PARAM_IN);
        paramAdd("p_keyval", Variant.STRING, PARAM_IN);
        paramAdd("p_memorized", Variant.BOOLEAN, PARAM_IN);
        paramAdd("p_note", Variant.STRING, PARAM_IN);
        initParams();
    }

    public void execute(String table, String keyColumn, String keyValue, boolean memorized,
            String memorizedNote) throws Exception {
        paramSetString("p_table", table);
        paramSetString("p_keycol", keyColumn);
        paramSetString("p_keyval", keyValue);
        paramSetBoolean("p_memorized", memorized);
        paramSetString("p_note", memorizedNote);
        // Runs the inherited no-argument execute with the values just bound.
        super.execute();
    }
}
