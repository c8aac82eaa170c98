/*
 * Abstract internal-frame base for transaction forms that meets the TransactionForm contract by
 * returning itself as the form component.
 */
package com.galdenix.bee.ui.myswing;

import com.galdenix.bee.bl.constants.ObjConstants;
import com.galdenix.bee.ui.abstraction.TransactionForm;
import com.galdenix.bee.ui.myreport.ReportConstants;

import javax.swing.JInternalFrame;

public abstract class InternalFrameTrans extends JInternalFrame implements ReportConstants, ObjConstants, TransactionForm {

    @Override
    public JInternalFrame getFormComponent() {
        return this;
    }
}
