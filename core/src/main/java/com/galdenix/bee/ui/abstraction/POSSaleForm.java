/*
 * Extends TransactionForm with invoice printing, a preview toggle and access to the SaleTrans
 * behind a point-of-sale sale form.
 */
package com.galdenix.bee.ui.abstraction;

import com.galdenix.bee.bl.SaleTrans;

public interface POSSaleForm extends TransactionForm {
  public void printJasperInvoice();

  public void Print() throws Exception;

  public SaleTrans getSaletrans();

  public void setPreviewNota(boolean preview);
}
