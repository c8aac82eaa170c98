/*
 * Adds two doEditAsNew overloads to TransactionForm, keyed by document details or by trid and
 * date.
 */
package com.galdenix.bee.ui.abstraction;

import java.sql.Date;

public interface StTrForm extends TransactionForm {
    void doEditAsNew(String docnumber, Date docdate, String trid, short transType);
    void doEditAsNew(String trid, Date date);
}
