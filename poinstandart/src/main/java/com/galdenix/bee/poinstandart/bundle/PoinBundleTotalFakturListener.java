/*
 * Passes a new SaleTransListener to BPoinBundleListener and reports the bundle name
 * "Total Faktur", the same name the point bundles return.
 */
package com.galdenix.bee.poinstandart.bundle;

import com.galdenix.bee.poincore.base.BPoinBundleListener;
import com.galdenix.bee.poinstandart.bl.SaleTransListener;

public class PoinBundleTotalFakturListener extends BPoinBundleListener{
    public PoinBundleTotalFakturListener(){
        super(new SaleTransListener());
    }

    @Override
    public String getBundleName() {
        return "Total Faktur"; 
    }
    
}
