/*
 * Describes the komisiruletype table as a BTable keyed on ruletype and returns a type's
 * description by its code. The constructor only defines and opens the dataset;
 * KomisiRuleTypeUtil.getInstance is what calls Load.
 */
package com.galdenix.bee.komisi.base.bl;

import com.borland.dx.dataset.Variant;
import com.galdenix.lib.dx.BDM;
import com.galdenix.lib.dx.BTable;
import com.galdenix.lib.dx.Column;

public class KomisiRuleType extends BTable {

    public KomisiRuleType() {
        super(BDM.getDefault(), "komisiruletype", "ruletype");
        Column[] cols = new Column[]{
            new Column("ruletype", "ruletype", Variant.STRING),
            new Column("ruletypedesc", "ruletypedesc", Variant.STRING)
        };
        createDataSet(cols);
        dataset.open();
    }

    public String getRuleTypeDesc(String ruleType) {
        return find("ruletype", ruleType, "ruletypedesc");
    }
}
