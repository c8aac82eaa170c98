/*
 * Standalone contract, not a TransactionForm, that only exposes its JInternalFrame.
 */
package com.galdenix.bee.ui.abstraction;

import javax.swing.JInternalFrame;

public interface PriceListForm {

  JInternalFrame getFormComponent();

}
