/*
 * Contract for objects that take a DataSet together with an enable flag.
 */
package com.galdenix.bee.doublecheckfrmprcv.bl;

import com.borland.dx.dataset.DataSet;

public interface InterfacePurc {
    
    public void setDataset(DataSet dataset, boolean isEnable);
    
}
