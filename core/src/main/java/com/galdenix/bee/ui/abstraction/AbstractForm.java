/*
 * Minimal form contract that exposes its JInternalFrame and inherits the ObjConstants and
 * ReportConstants constants.
 */
package com.galdenix.bee.ui.abstraction;

import com.galdenix.bee.bl.constants.ObjConstants;
import com.galdenix.bee.ui.myreport.ReportConstants;

import javax.swing.JInternalFrame;

public interface AbstractForm extends ObjConstants, ReportConstants{

  JInternalFrame getFormComponent();

}
