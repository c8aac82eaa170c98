/*
 * Lets an implementation supply its JInternalFrame through getFormComponent, the same shape as
 * POSMgrForm.
 */
package com.galdenix.bee.ui.abstraction;

import javax.swing.JInternalFrame;

public interface POSPanelForm {
    JInternalFrame getFormComponent();
}
