/*
 * Contract for objects that hand out a JInternalFrame through getFormComponent.
 */
package com.galdenix.bee.ui.abstraction;

import javax.swing.JInternalFrame;

public interface POSMgrForm {
    JInternalFrame getFormComponent();
}
