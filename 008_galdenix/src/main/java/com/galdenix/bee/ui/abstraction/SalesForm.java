/*
 * Extends TransactionForm with a copy-as-new entry and two imports that take their rows from a
 * DataSetView.
 */
package com.galdenix.bee.ui.abstraction;

import com.borland.dx.dataset.DataSetView;

import java.sql.Date;

public interface SalesForm extends TransactionForm{

  void doEditAsNew(String arCode, Date arDate,
                                         String bpCode, short transType);

  void importDeliFromBrowseDeli(DataSetView dsvDeli);

  void importSOFromBrowseSO(DataSetView dsvDeli);

}
