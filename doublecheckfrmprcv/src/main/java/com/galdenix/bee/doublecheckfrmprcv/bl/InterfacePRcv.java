/*
 * Contract for objects that take a DataSet to work with.
 */
package com.galdenix.bee.doublecheckfrmprcv.bl;

import com.borland.dx.dataset.DataSet;

public interface InterfacePRcv {
    
     public void setDataset(DataSet dataset);
    
}
