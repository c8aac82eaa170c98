/*
 * Builds a point bundle from PoinSubject, PoinSretObjectTotalFaktur and PoinSretRuleTotalFaktur
 * through BPoinBundle, and reports the same "Total Faktur" name as PoinBundleTotalFaktur.
 */
package com.galdenix.bee.poinstandart.bundle;

import com.galdenix.bee.poincore.base.BPoinBundle;
import com.galdenix.bee.poinstandart.object.PoinSretObjectTotalFaktur;
import com.galdenix.bee.poinstandart.rule.PoinSretRuleTotalFaktur;
import com.galdenix.bee.poinstandart.subject.PoinSubject;

public class PoinSretBundleTotalFaktur extends BPoinBundle{
    public PoinSretBundleTotalFaktur(){
        super(new PoinSubject(), new PoinSretObjectTotalFaktur(), new PoinSretRuleTotalFaktur());
    }

    @Override
    public String getBundleName() {
        return "Total Faktur";
    }
    
}
