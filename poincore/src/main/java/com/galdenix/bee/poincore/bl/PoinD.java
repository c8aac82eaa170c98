/*
 * Table binding for the poind detail table, keyed on poinno plus a short poindno. Each line holds
 * a point module, code and name, a qtypoin quantity, an expaired date and a poindate. Every column
 * uses its database name as its caption, and the dataset opens in the constructor.
 */
package com.galdenix.bee.poincore.bl;

import com.galdenix.lib.dx.BDM;
import com.galdenix.lib.dx.BTable;
import com.borland.dx.dataset.Variant;

public class PoinD extends BTable {

    public PoinD() {
        super(BDM.getDefault(), "poind", "poinno, poindno");
        com.galdenix.lib.dx.Column[] cols = new com.galdenix.lib.dx.Column[]{
            new com.galdenix.lib.dx.Column("poinno", "poinno", Variant.STRING),
            new com.galdenix.lib.dx.Column("poindno", "poindno", Variant.SHORT),
            new com.galdenix.lib.dx.Column("poinmodul", "poinmodul", Variant.STRING),
            new com.galdenix.lib.dx.Column("poincode", "poincode", Variant.STRING),
            new com.galdenix.lib.dx.Column("poinname", "poinname", Variant.STRING),
            new com.galdenix.lib.dx.Column("qtypoin", "qtypoin", Variant.BIGDECIMAL),
            new com.galdenix.lib.dx.Column("expaired", "expaired", Variant.DATE),
            new com.galdenix.lib.dx.Column("poindate", "poindate", Variant.DATE)
        };
        createDataSet(cols);
        dataset.open();
    }


}
