/*
 * TransactionForm that switches its FrmRcv.RCV_MODE and starts DP records, either blank or
 * prefilled with bp data, two amounts and sale and deli numbers; it also copies entries as new and
 * exposes its RcvTrans.
 */
package com.galdenix.bee.ui.abstraction;

import com.galdenix.bee.bl.RcvTrans;
import com.galdenix.bee.ui.FrmRcv;

import java.math.BigDecimal;
import java.sql.Date;

public interface RcvForm extends TransactionForm {

  void setRcvMode(FrmRcv.RCV_MODE rcvMode);

  void doNewDP(String bpCode, String bpName, BigDecimal amount,
               BigDecimal payAmount, String saleNo, String deliNo);

  void doNewDP();

  void doEditAsNew(String transNo, Date transDate,
                          String payTypeNo, short rcvDPJournal);

  RcvTrans getTrans();

}
