/*
 * Declares one callback that passes a DataSet in to update a cache.
 */
package com.galdenix.bee.bl;

import com.borland.dx.dataset.DataSet;

public interface InstanceUpdate {
    void updateCache(DataSet ds);
}
