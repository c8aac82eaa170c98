/*
 * TransactionForm that also exposes its CAdjTrans object to callers.
 */
package com.galdenix.bee.ui.abstraction;

import com.galdenix.bee.bl.CAdjTrans;

public interface CAdjForm extends TransactionForm {

  CAdjTrans getTrans();

}
