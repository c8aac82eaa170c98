/*
 * TransactionForm that also starts DP records, either blank or prefilled with bp code, bp name,
 * two balances and two references; it can copy an entry as new, switch its FrmPayment.PAY_MODE and
 * expose its PayTrans.
 */
package com.galdenix.bee.ui.abstraction;

import com.galdenix.bee.bl.PayTrans;
import com.galdenix.bee.ui.FrmPayment;

import java.math.BigDecimal;
import java.sql.Date;

public interface PayForm extends TransactionForm {

  void doNewDP();

  void doNewDP(String bpCode, String bpName, BigDecimal oriBegBalance,
               BigDecimal oriBalance, String refno, String formNo);

  void doEditAsNew(String payCode, Date payDate,
                          String cashOrBank, short payType);

  void setPayMode(FrmPayment.PAY_MODE payMode);

  PayTrans getTrans();

}
