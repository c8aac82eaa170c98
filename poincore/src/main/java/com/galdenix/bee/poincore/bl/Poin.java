/*
 * Table binding for the poin header table keyed on poinno, with custid, poindate, reftype, refno
 * and totalpoin columns. The dataset opens in the constructor. BpRedimList reads totalpoin from
 * this table by refno and custid.
 */
package com.galdenix.bee.poincore.bl;

import com.galdenix.lib.dx.BDM;
import com.galdenix.lib.dx.BTable;
import com.borland.dx.dataset.Variant;

public class Poin extends BTable {

    public Poin() {
        super(BDM.getDefault(), "poin", "poinno");
        com.galdenix.lib.dx.Column[] cols = new com.galdenix.lib.dx.Column[]{
            new com.galdenix.lib.dx.Column("poinno", "poinno", Variant.STRING),
            new com.galdenix.lib.dx.Column("custid", "custid", Variant.STRING),
            new com.galdenix.lib.dx.Column("poindate", "poindate", Variant.DATE),
            new com.galdenix.lib.dx.Column("reftype", "reftype", Variant.STRING),
            new com.galdenix.lib.dx.Column("refno", "refno", Variant.STRING),
            new com.galdenix.lib.dx.Column("totalpoin", "totalpoin", Variant.BIGDECIMAL)
        };
        createDataSet(cols);
        dataset.open();
    }
}
