/*
 * Gives BPoinBundleListener a new SaleTransListener under the bundle name "Poin Loyalti", the same
 * name that PoinBundleLoyalti returns.
 */
package com.galdenix.bee.poinloyalti.bundle;

import com.galdenix.bee.poincore.base.BPoinBundleListener;
import com.galdenix.bee.poinloyalti.bl.SaleTransListener;

public class PoinBundleLoyaltiListener extends BPoinBundleListener {

    public PoinBundleLoyaltiListener() {
        super(new SaleTransListener());
    }

    @Override
    public String getBundleName() {
        return "Poin Loyalti";
    }
}
