/*
 * Chooses which IPriceList implementation callers receive. It uses one registered through the
 * NetBeans Lookup if one was found when the factory was first built, and otherwise the PrcList
 * instance.
 */
package com.galdenix.bee.bl.list.factory;

import com.galdenix.bee.bl.PrcList;

import org.openide.util.Lookup;

public class IPriceListFactory {

    private static IPriceListFactory singleton;
    private final IPriceList DEFAULT, ACTIVE;

    private IPriceListFactory() {
        DEFAULT = PrcList.getInstance();
        ACTIVE = Lookup.getDefault().lookup(IPriceList.class);
    }

    public static IPriceListFactory getInstance() {
        if (null == singleton) {
            singleton = new IPriceListFactory();
        }
        return singleton;
    }

    /**
     * ACTIVE only decides the branch. When it is set, the implementation is looked up again on
     * every call rather than returned from the field.
     */
    public IPriceList getIPriceList() {
        if (null == ACTIVE) {
            return PrcList.getInstance();
        } else {
            return Lookup.getDefault().lookup(IPriceList.class);
        }
    }

}
