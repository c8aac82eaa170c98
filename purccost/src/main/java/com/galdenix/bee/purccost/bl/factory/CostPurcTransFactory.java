/*
 * Factory that supplies CostPurcTrans objects wherever an AbstractPurcTransFactory is used, so
 * purchases built through it carry the cost-tracking transaction type.
 */
package com.galdenix.bee.purccost.bl.factory;

import com.galdenix.bee.bl.PurcTrans;
import com.galdenix.bee.bl.factory.AbstractPurcTransFactory;
import com.galdenix.bee.purccost.bl.CostPurcTrans;

public class CostPurcTransFactory extends AbstractPurcTransFactory {

    @Override
    public PurcTrans createPurcTrans() {
        return new CostPurcTrans();
    }

    /**
     * Same as the no-argument form, but for a given purchase number, which is passed to the
     * CostPurcTrans constructor.
     */
    @Override
    public PurcTrans createPurcTrans(String purcNo) {
        return new CostPurcTrans(purcNo);
    }

}
