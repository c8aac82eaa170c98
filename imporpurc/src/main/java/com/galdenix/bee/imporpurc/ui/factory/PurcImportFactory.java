/*
 * Supplies the purchase import form to callers of the inherited form factory type, returning it as
 * a Swing internal frame.
 */
package com.galdenix.bee.imporpurc.ui.factory;

import com.galdenix.bee.ui.FrmPurcImport;
import com.galdenix.bee.ui.factory.form.PurcImportFormFactory;

import javax.swing.JInternalFrame;

public class PurcImportFactory extends PurcImportFormFactory {

    /**
     * Always returns a new, separate form instance.
     */
    public JInternalFrame createPurcImportForm() {
        return new FrmPurcImport();
    }
}
