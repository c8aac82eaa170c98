/*
 * TransactionForm plus a copy-as-new entry taking number, date, reference and type.
 */
package com.galdenix.bee.ui.abstraction;

import java.sql.Date;

public interface JnlForm extends TransactionForm {

  void doEditAsNew(String JourNo, Date TransDate, String refNo,
                          short TrType);

}
