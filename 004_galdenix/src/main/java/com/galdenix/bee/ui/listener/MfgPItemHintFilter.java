/*
 * Item hint filter that accepts only rows whose ismfg column is true.
 */
package com.galdenix.bee.ui.listener;

import com.borland.dx.dataset.ReadRow;

public class MfgPItemHintFilter implements ItemHintFilter {

  @Override
  public boolean accept(ReadRow readRow) {
    return readRow.getBoolean("ismfg");
  }
  
}
