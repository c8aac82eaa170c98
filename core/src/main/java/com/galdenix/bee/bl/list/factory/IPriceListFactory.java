/*
 * Hands out one shared factory that picks the pricing strategy: the IPriceList registered in the
 * NetBeans default Lookup if there is one, otherwise the PrcList instance.
 */
package com.galdenix.bee.bl.list.factory;

import com.galdenix.bee.bl.PrcList;

import org.openide.util.Lookup;

/**
 * Global method untuk menetukan strategi perhitungan harga barang
 */
public class IPriceListFactory {

    private static IPriceListFactory  singleton;
    private final IPriceList DEFAULT = PrcList.getInstance();
    /**
     * Resolved only once, when the factory is built, so an implementation registered later is not
     * picked up.
     */
    private final IPriceList ACTIVE = (IPriceList) Lookup.getDefault().lookup(IPriceList.class);

    private IPriceListFactory() {
    }

    public static IPriceListFactory getInstance() {
        if (null == singleton) {
            singleton = new IPriceListFactory();
        }
        return singleton;
    }

    public IPriceList getIPriceList() {
        if(null == ACTIVE) {
            return DEFAULT;
        } 
        return ACTIVE;
    }

}
