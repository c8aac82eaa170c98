/*
 * TransactionForm with entries for driving it from POS code: a POS flag with store number, two new
 * records started from POS, copy-as-new, and visibility control.
 */
package com.galdenix.bee.ui.abstraction;

import java.math.BigDecimal;
import java.sql.Date;

public interface CsTrForm extends TransactionForm {

  void setFromPOS(boolean fromPOS, String storeNo);

  void newModalFromPOS(String cshAcc, String sCashNo);

  void newSetorFromPOS(String cshAcc, String sCashNo, BigDecimal amount,
                       String posNo);

  void doEditAsNew(String transCode, Date transDate, String trTypeCode,
                   short transTypeCode);

  void setVisible(boolean b);

  boolean isVisible();

}
