/*
 * Builds a point bundle from a PoinSubject, a PoinObjectQtyItem and a PoinRuleQtyItem, passes all
 * three to BPoinBundle, and reports its name as "Qty Item".
 */
package com.galdenix.bee.poinperitem.bundle;

import com.galdenix.bee.poincore.base.BPoinBundle;
import com.galdenix.bee.poinperitem.object.PoinObjectQtyItem;
import com.galdenix.bee.poinperitem.rule.PoinRuleQtyItem;
import com.galdenix.bee.poinstandart.subject.PoinSubject;

public class PoinBundleQtyItem extends BPoinBundle{
    public PoinBundleQtyItem(){
        super(new PoinSubject(), new PoinObjectQtyItem(), new PoinRuleQtyItem());
    }

    @Override
    public String getBundleName() {
        return "Qty Item";
    }
    
}
