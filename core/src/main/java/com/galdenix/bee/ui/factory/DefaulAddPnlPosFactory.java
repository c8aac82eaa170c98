/*
 * Fallback panel factory whose getPanel returns no panel.
 */
package com.galdenix.bee.ui.factory;

import com.galdenix.bee.ui.abstraction.AbstractAddPnlPos;

public class DefaulAddPnlPosFactory extends AbstractAddPnlPosFactory{

    @Override
    public AbstractAddPnlPos getPanel() {
      return null;
    }

}
