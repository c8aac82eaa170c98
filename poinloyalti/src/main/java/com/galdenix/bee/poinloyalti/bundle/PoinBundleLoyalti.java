/*
 * Defines the "Poin Loyalti" bundle for BPoinBundle, giving it a new PoinLoyaltiCalculator when
 * the bundle is constructed.
 */
package com.galdenix.bee.poinloyalti.bundle;

import com.galdenix.bee.poincore.base.BPoinBundle;
import com.galdenix.bee.poinloyalti.bl.list.PoinLoyaltiCalculator;

public class PoinBundleLoyalti extends BPoinBundle {
    public PoinBundleLoyalti() {
        super(new PoinLoyaltiCalculator());
    }
    
    @Override
    public String getBundleName() {
        return "Poin Loyalti";
    }
    
}
