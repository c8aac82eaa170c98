/*
 * Marker type for SReq transaction forms; DlgSReqFactory uses it as a dialog key.
 */
package com.galdenix.bee.sreq.ui.abstraction;

import com.galdenix.bee.ui.abstraction.TransactionForm;

public interface SReqForm extends TransactionForm {
}
