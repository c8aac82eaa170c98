/*
 * TransactionForm that imports Purc rows from a DataSet through Import_PurcFromBrowse.
 */
package com.galdenix.bee.ui.abstraction;

import com.borland.dx.dataset.DataSet;

public interface PRetForm extends TransactionForm {

  void Import_PurcFromBrowse(DataSet dsBrowse);

}
