/*
 * Root of the browse types: it inherits ObjConstants and exposes a JInternalFrame.
 */
package com.galdenix.bee.ui.abstraction.browse;

import com.galdenix.bee.bl.constants.ObjConstants;

import javax.swing.JInternalFrame;

public interface BrowseForm extends ObjConstants{

  JInternalFrame getFormComponent();
}
