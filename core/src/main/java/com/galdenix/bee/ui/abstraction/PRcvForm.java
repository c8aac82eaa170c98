/*
 * TransactionForm that can also import PO rows from a DataSetView.
 */
package com.galdenix.bee.ui.abstraction;

import com.borland.dx.dataset.DataSetView;

public interface PRcvForm extends TransactionForm {

  void importPOFromBrowsePO(DataSetView dsvDeli);

}
