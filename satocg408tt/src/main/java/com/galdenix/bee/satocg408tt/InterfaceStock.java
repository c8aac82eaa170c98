/*
 * Declares one callback through which an implementer receives a data set.
 */
package com.galdenix.bee.satocg408tt;

import com.borland.dx.dataset.DataSet;

public interface InterfaceStock {
    void importDataSet(DataSet ds);
}
