/*
 * TransactionForm that imports Sale rows from a DataSet through Import_SaleFromBrowse.
 */
package com.galdenix.bee.ui.abstraction;

import com.borland.dx.dataset.DataSet;

public interface SRetForm extends TransactionForm {

  void Import_SaleFromBrowse(DataSet dsBrowse);

}
