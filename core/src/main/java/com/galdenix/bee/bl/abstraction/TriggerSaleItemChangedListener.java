/*
 * A callback contract for changes to a sale detail item. It receives the detail, a string array of
 * tax tariffs, a settlement dataset, the changed column and that column's old value.
 */
package com.galdenix.bee.bl.abstraction;

import com.galdenix.bee.bl.BTSDetail;
import com.galdenix.lib.BArrayString;
import com.borland.dx.dataset.Column;
import com.borland.dx.dataset.DataSet;
import com.borland.dx.dataset.Variant;

public interface TriggerSaleItemChangedListener {

  /*
   * untuk trigger item changed
   */
  void triggerItemChanged(BTSDetail detail,
          BArrayString tmpBaryTaxTariff,
          DataSet tmpSettlement,
          Column column,
          Variant oldValue);
}
