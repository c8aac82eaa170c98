/*
 * Creates consignment-in purchase transactions for code that uses AbstractPurcTransFactory, either
 * empty or loaded for a given purchase id.
 */
package com.galdenix.bee.konsinyasimasuk.factory;

import com.galdenix.bee.bl.PurcTrans;
import com.galdenix.bee.bl.factory.AbstractPurcTransFactory;
import com.galdenix.bee.konsinyasimasuk.bl.PurcTransConsin;

public class ConsInPurcTransFactory extends AbstractPurcTransFactory {

    @Override
    public PurcTrans createPurcTrans() {
        return new PurcTransConsin();
    }

    @Override
    public PurcTrans createPurcTrans(String purcId) {
        return new PurcTransConsin(purcId);
    }

}
