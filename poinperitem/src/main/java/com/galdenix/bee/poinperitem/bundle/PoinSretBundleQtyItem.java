/*
 * Builds a point bundle from PoinSubject, PoinSretObjectQtyItem and PoinSretRuleQtyItem through
 * BPoinBundle, and reports the same "Qty Item" name as PoinBundleQtyItem.
 */
package com.galdenix.bee.poinperitem.bundle;

import com.galdenix.bee.poincore.base.BPoinBundle;
import com.galdenix.bee.poinperitem.object.PoinSretObjectQtyItem;
import com.galdenix.bee.poinperitem.rule.PoinSretRuleQtyItem;
import com.galdenix.bee.poinstandart.subject.PoinSubject;

public class PoinSretBundleQtyItem extends BPoinBundle{
    public PoinSretBundleQtyItem(){
        super(new PoinSubject(), new PoinSretObjectQtyItem(), new PoinSretRuleQtyItem());
    }

    @Override
    public String getBundleName() {
        return "Qty Item";
    }
    
}
