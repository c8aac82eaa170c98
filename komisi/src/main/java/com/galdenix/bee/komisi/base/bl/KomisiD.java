/*
 * Declares the komisid table's columns and opens its dataset on construction; rows share the
 * komisino column with the Komisi header table.
 */
package com.galdenix.bee.komisi.base.bl;

import com.borland.dx.dataset.Variant;
import com.galdenix.lib.dx.BDM;
import com.galdenix.lib.dx.BTable;
import com.galdenix.lib.dx.Column;

/**
 * Commission detail lines, keyed by komisino plus the line number komisidno.
 */
public class KomisiD extends BTable {
    
    public KomisiD() {
        // komisidno is a SHORT, so line numbers under one komisino cannot go past 32767.
        super(BDM.getDefault(), "komisid", "komisino, komisidno");
        // Each line keeps the rule id, the rule's expression and its implementation alongside the
        // amounts.
        Column[] cols = new Column[]{
            new Column("komisino", "komisino", Variant.STRING),
            new Column("komisidno", "komisidno", Variant.SHORT),
            new Column("reftype", "reftype", Variant.STRING),
            new Column("refno", "refno", Variant.STRING),
            new Column("ruleid", "ruleid", Variant.LONG),
            new Column("komisiexp", "komisiexp", Variant.STRING),
            new Column("komisibaseamt", "komisibaseamt", Variant.BIGDECIMAL),
            new Column("komisiamt", "komisiamt", Variant.BIGDECIMAL),
            new Column("qty", "qty", Variant.BIGDECIMAL),
            new Column("komisiimp", "komisiimp", Variant.STRING),
            new Column("unit", "unit", Variant.STRING),
            new Column("reftrans", "reftrans", Variant.STRING),
            new Column("komisidesc", "komisidesc", Variant.STRING)
        };
        // Amounts and qty are BIGDECIMAL columns, so they keep their exact decimal digits instead
        // of rounding as doubles would.
        createDataSet(cols);
        // Built and opened in the same order as Komisi, so the dataset is open when the
        // constructor returns.
        dataset.open();
    }
        
}
