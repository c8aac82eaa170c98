/*
 * TransactionForm that imports DeO or SO rows from a DataSetView.
 */
package com.galdenix.bee.ui.abstraction;

import com.borland.dx.dataset.DataSetView;

public interface DeliForm extends TransactionForm {

  void importDeOFromBrowseDeO(DataSetView dsvDeli);

  void importSOFromBrowseSO(DataSetView dsvDeli);

}
