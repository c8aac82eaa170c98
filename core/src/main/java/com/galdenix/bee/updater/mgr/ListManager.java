/*
 * Holds a list of distinct objects, judged by equals. addObject skips an object already present,
 * and getList returns the backing list itself, so callers' edits change it.
 */
package com.galdenix.bee.updater.mgr;

import java.util.ArrayList;
import java.util.List;

public abstract class ListManager<T> {

    private final List<T> objectList = new ArrayList<T>();

    public void addObject(T object) {
        if (!objectList.contains(object)) {
            objectList.add(object);
        }
    }

    public void removeObject(T object) {
        if (objectList.contains(object)) {
            objectList.remove(object);
        }
    }

    public List<T> getList() {
        return objectList;
    }

    public void clear() {
        objectList.clear();
    }
}
