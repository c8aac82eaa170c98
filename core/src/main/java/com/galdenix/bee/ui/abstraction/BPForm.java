/*
 * TransactionForm that also accepts a type code string when creating a new record.
 */
package com.galdenix.bee.ui.abstraction;

public interface BPForm extends TransactionForm {

  void doNew(String bpType);

}
