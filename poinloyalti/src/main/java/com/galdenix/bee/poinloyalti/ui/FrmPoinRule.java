/*
 * Loyalty point rule form (PoinRuleTrans): the rule's header fields and its detail lines (branch,
 * customer group and item targets). FrmBrowsePoinRule and DlgPoinRule open it new or on a rule.
 */
package com.galdenix.bee.poinloyalti.ui;

import com.galdenix.bee.poinloyalti.bl.PoinRuleTrans;
import com.galdenix.bee.poinloyalti.constant.Obj;
import com.galdenix.bee.ui.FrmTransBase;

public class FrmPoinRule extends FrmTransBase {

    public FrmPoinRule() {
        super("Aturan Poin Loyalti", Obj.LOYALTIPOIN, new PoinRuleTrans(), "poinruleno", null,
                "poinruleno", "poinruledesc", "priority", "pointype_code", "amount", "qtypoin",
                "minamt", "ismultiple", "startdate", "enddate", "active");
    }
}
