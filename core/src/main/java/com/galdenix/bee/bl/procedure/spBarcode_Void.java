/*
 * Prepares the procedure "spBarcode_Void", keyed by a single "barcodeid" parameter given to the
 * constructor, with no execute overload of its own.
 */
package com.galdenix.bee.bl.procedure;

import com.galdenix.lib.dx.BDM;
import com.galdenix.lib.dx.BProcSimple;

public class spBarcode_Void extends BProcSimple {
    public spBarcode_Void() {
        super(BDM.getDefault(),"spBarcode_Void","barcodeid");
        initParams();
    }
}
