/*
 * Supplies the factory for AbstractAddPnlPos panels. It prefers an implementation registered in
 * the NetBeans global Lookup and otherwise falls back to DefaulAddPnlPosFactory.
 */
package com.galdenix.bee.ui.factory;

import com.galdenix.bee.ui.abstraction.AbstractAddPnlPos;

import org.openide.util.Lookup;

public abstract class AbstractAddPnlPosFactory {
    public AbstractAddPnlPosFactory() {
    }

    private static AbstractAddPnlPosFactory singleton;
    private static DefaulAddPnlPosFactory singletonDefault = new DefaulAddPnlPosFactory();

    public static synchronized AbstractAddPnlPosFactory getDefault() {
        if (null == singleton) {
            singleton = (AbstractAddPnlPosFactory) Lookup.getDefault().
                lookup(AbstractAddPnlPosFactory.class);
        }
        // A failed lookup leaves singleton null, so each later call tries the lookup again.
        return singleton != null ? singleton : singletonDefault;
    }

    public abstract AbstractAddPnlPos getPanel();
}
