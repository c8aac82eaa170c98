/*
 * TransactionForm that can also import PReq rows from a DataSetView.
 */
package com.galdenix.bee.ui.abstraction;

import com.borland.dx.dataset.DataSetView;

public interface POForm extends TransactionForm {

  void importPReqFromBrowsePReq(DataSetView dsvDeli);

}
