/*
 * Adds no members, so typing a form this way gives only TransactionForm's operations.
 */
package com.galdenix.bee.ui.abstraction;

public interface POSSaleForm extends TransactionForm {

}
