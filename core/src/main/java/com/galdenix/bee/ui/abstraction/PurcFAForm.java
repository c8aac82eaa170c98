/*
 * Marker type adding nothing to the inherited TransactionForm commands and constants.
 */
package com.galdenix.bee.ui.abstraction;

public interface PurcFAForm extends TransactionForm{

}
