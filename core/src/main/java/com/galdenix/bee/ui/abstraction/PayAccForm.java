/*
 * Transaction form contract that adds restarting an edit as a new transaction and reading back its
 * PayTrans.
 */
package com.galdenix.bee.ui.abstraction;

import com.galdenix.bee.bl.PayTrans;

import java.sql.Date;

public interface PayAccForm extends TransactionForm {

    /**
     * Takes a new transaction ID and date together with disc and tax values for the copied
     * transaction.
     */
    public void doEditAsNew(String newTransID, Date newDate, String disc, short tax);

    public PayTrans getTrans();

}
