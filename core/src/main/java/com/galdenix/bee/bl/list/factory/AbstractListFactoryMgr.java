/*
 * Hands out one shared list factory per factory name, creating an ItemListFactory or BPListFactory
 * on first request and caching it in a static map for later calls.
 */
package com.galdenix.bee.bl.list.factory;

import java.util.HashMap;

public class AbstractListFactoryMgr {

    public static final String ITEMLIST_FACTORY = "ITEM_LIST";
    public static final String BPLIST_FACTORY = "BP_LIST";
    private static HashMap<String, AbstractListFactory> factoryMap = new HashMap();

    public static AbstractListFactory getListFactory(final String factory) {
	if(factoryMap.containsKey(factory)) {
	    return factoryMap.get(factory);
	} else {
	    AbstractListFactory instance = null;
	    if (ITEMLIST_FACTORY.equals(factory)) {
		instance = new ItemListFactory();
	    } else if (BPLIST_FACTORY.equals(factory)) {
		instance = new BPListFactory();
	    }
	    // A name matching neither constant is stored with a null instance, so it returns null now
	    // and on every later call.
	    factoryMap.put(factory, instance);
	    return instance;
	}
    }
}
