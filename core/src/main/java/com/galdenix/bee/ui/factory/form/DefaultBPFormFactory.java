/*
 * Fallback for BPFormFactory.getDefault; createBPForm returns a new FrmBussinessPartner on each
 * call.
 */
package com.galdenix.bee.ui.factory.form;

import com.galdenix.bee.ui.FrmBussinessPartner;
import com.galdenix.bee.ui.abstraction.BPForm;

public class DefaultBPFormFactory extends BPFormFactory{

    @Override
    public BPForm createBPForm() {
        BPForm form = new FrmBussinessPartner();
        return form;
    }
}
