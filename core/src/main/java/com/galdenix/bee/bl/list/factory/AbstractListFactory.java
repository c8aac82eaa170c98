/*
 * Caches one list per key in a synchronized map, building each list lazily through the subclass's
 * createList the first time its key is asked for. resetCache empties the map so later requests
 * build fresh lists.
 */
package com.galdenix.bee.bl.list.factory;

import java.util.HashMap;

public abstract class AbstractListFactory<T> {

    public static final String DEFAULT_KEY = "DEFAULT";
    private HashMap<String, T> listMap = new HashMap();

    protected abstract T createList();

    public synchronized T getDefaultList() {
	return getList(DEFAULT_KEY);
    }

    public synchronized T getList(final String key) {
	// A null key falls back to DEFAULT_KEY, so getList(null) and getDefaultList() return the same
	// list.
	String currentKey = (null == key) ? DEFAULT_KEY : key;
	if (!listMap.containsKey(currentKey)) {
	    T list = createList();
	    listMap.put(currentKey, list);
	    return list;
	} else {
	    return listMap.get(currentKey);
	}
    }

    public void resetCache() {
	listMap.clear();
    }
}
