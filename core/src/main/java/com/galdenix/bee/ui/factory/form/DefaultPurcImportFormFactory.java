/*
 * Default PurcImportFormFactory: each call builds a new FrmPurcImport and returns it as a plain
 * JInternalFrame.
 */
package com.galdenix.bee.ui.factory.form;

import com.galdenix.bee.ui.FrmPurcImport;

import javax.swing.JInternalFrame;

public class DefaultPurcImportFormFactory extends PurcImportFormFactory {

  public DefaultPurcImportFormFactory() {
  }

  public JInternalFrame createPurcImportForm() {
    return new FrmPurcImport();
  }
}
