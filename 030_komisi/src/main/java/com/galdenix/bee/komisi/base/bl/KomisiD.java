package com.galdenix.bee.komisi.base.bl;

import com.galdenix.lib.dx.BDM;
import com.galdenix.lib.dx.BTable;
import com.galdenix.lib.dx.Column;

/**
 * Commission detail lines, keyed by komisino plus the line number komisidno.
 */
public class KomisiD extends BTable {
    
    public KomisiD() {
        super(BDM.getDefault(), "komisid", "komisino, komisidno");
        // Each line keeps the rule id, the rule's expression and its implementation alongside the
        // amounts.
        Column[] cols = new Column[]{
            new Column("komisino", "komisino", 16),
            new Column("komisidno", "komisidno", 3),
            new Column("reftype", "reftype", 16),
            new Column("refno", "refno", 16),
            new Column("ruleid", "ruleid", 5),
            new Column("komisiexp", "komisiexp", 16),
            new Column("komisibaseamt", "komisibaseamt", 10),
            new Column("komisiamt", "komisiamt", 10),
            new Column("qty", "qty", 10),
            new Column("komisiimp", "komisiimp", 16),
            new Column("unit", "unit", 16),
            new Column("reftrans", "reftrans", 16),
            new Column("komisidesc", "komisidesc", 16)
        };
        createDataSet(cols);
        dataset.open();
    }
        
}
