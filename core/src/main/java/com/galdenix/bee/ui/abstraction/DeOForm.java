/*
 * TransactionForm that takes SO rows from two DataSetView sources or picks one SO by its number.
 */
package com.galdenix.bee.ui.abstraction;

import com.borland.dx.dataset.DataSetView;

public interface DeOForm extends TransactionForm{

  void importSOFromDlgSODO(DataSetView dsv);

  void importSOFromBrowseSO(DataSetView dsvDeli);

  void pilihSO(String StSONo);

}
