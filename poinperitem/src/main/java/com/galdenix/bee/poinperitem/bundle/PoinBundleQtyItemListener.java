/*
 * Passes a new SaleTransListener to BPoinBundleListener and reports the bundle name "Qty Item",
 * the same name the point bundles return.
 */
package com.galdenix.bee.poinperitem.bundle;

import com.galdenix.bee.poincore.base.BPoinBundleListener;
import com.galdenix.bee.poinperitem.bl.SaleTransListener;

public class PoinBundleQtyItemListener extends BPoinBundleListener{
    public PoinBundleQtyItemListener(){
        super(new SaleTransListener());
    }

    @Override
    public String getBundleName() {
        return "Qty Item"; 
    }
    
}
