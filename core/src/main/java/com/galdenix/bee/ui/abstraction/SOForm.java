/*
 * Marker over TransactionForm that declares nothing beyond the inherited commands and constants.
 */
package com.galdenix.bee.ui.abstraction;

public interface SOForm extends TransactionForm{

}
