/*
 * TransactionForm that adds copy-as-new keyed by code, date, BpCode and type, plus a PRcv import
 * from a DataSetView.
 */
package com.galdenix.bee.ui.abstraction;

import com.borland.dx.dataset.DataSetView;

import java.sql.Date;

public interface PurcForm extends TransactionForm {

  void doEditAsNew(String purcCode, Date purcDate,
                          String BpCode, short transType);

  void importPRcvFromBrowsePRcv(DataSetView dsvPRcv);

}
