/*
 * Supplies the point-of-sale add-on panel: each getPanel call builds and returns a new
 * PoinTotalPosPanel as the AbstractAddPnlPos the factory contract asks for.
 */
package com.galdenix.bee.poincore.ui.factory;

import com.galdenix.bee.poincore.ui.PoinTotalPosPanel;
import com.galdenix.bee.ui.abstraction.AbstractAddPnlPos;
import com.galdenix.bee.ui.factory.AbstractAddPnlPosFactory;

public class DefaulPoinPnlPosFactory extends AbstractAddPnlPosFactory{
    public AbstractAddPnlPos getPanel() {
        return new PoinTotalPosPanel();

    }
}
