/*
 * Marker interface that adds no methods to TransactionForm and only names a separate form type.
 */
package com.galdenix.bee.ui.abstraction;

public interface CRetForm extends TransactionForm {

}
