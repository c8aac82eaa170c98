/*
 * Adds printing to TransactionForm; both Print overloads declare a plain Exception, so every
 * caller must catch or rethrow it.
 */
package com.galdenix.bee.poincore.ui;

import com.galdenix.bee.ui.abstraction.TransactionForm;

public interface PoinTransForm extends TransactionForm {

	public void Print() throws Exception;

	public void Print(boolean preview) throws Exception;

	public void setPreviewNota(boolean preview);
}
