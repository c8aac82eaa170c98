/*
 * Adds to TransactionForm one copy-as-new entry keyed by code, date, target store and a short
 * type.
 */
package com.galdenix.bee.ui.abstraction;

import java.sql.Date;

public interface StTrForm extends TransactionForm {

  void doEditAsNew(String StTrCode, Date TransDate, String storeTo,
                          short TrType);

}
