package com.galdenix.bee.bl.function;

import com.borland.dx.dataset.Variant;

/**
 * Functional Interface such as Runnable. This interface is used to
 * find data inside a data set in different class so the instance of
 * this interface can be passed as an extra argument later.
 */
@FunctionalInterface
public interface DataSetFinder {
    /**
     * Looks up the row where key equals value and returns the column returnCol as a string.
     */
    String find(String key, Variant value, String returnCol);
}
