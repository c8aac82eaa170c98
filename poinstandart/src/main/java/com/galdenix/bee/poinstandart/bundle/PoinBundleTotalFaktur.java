/*
 * Builds a point bundle from a PoinSubject, a PoinObjectTotalFaktur and a PoinRuleTotalFaktur,
 * passes all three to BPoinBundle, and reports its name as "Total Faktur".
 */
package com.galdenix.bee.poinstandart.bundle;

import com.galdenix.bee.poincore.base.BPoinBundle;
import com.galdenix.bee.poinstandart.object.PoinObjectTotalFaktur;
import com.galdenix.bee.poinstandart.rule.PoinRuleTotalFaktur;
import com.galdenix.bee.poinstandart.subject.PoinSubject;

public class PoinBundleTotalFaktur extends BPoinBundle{
    public PoinBundleTotalFaktur(){
        super(new PoinSubject(), new PoinObjectTotalFaktur(), new PoinRuleTotalFaktur());
    }

    @Override
    public String getBundleName() {
        return "Total Faktur";
    }
    
}
