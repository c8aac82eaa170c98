/*
 * Fallback StTrFormFactory that builds a new FrmStTr on each call. It passes the optional mode
 * string and the existing StTrTrans to the matching FrmStTr constructor.
 */
package com.galdenix.bee.ui.factory.form;

import com.galdenix.bee.bl.StTrTrans;
import com.galdenix.bee.ui.FrmStTr;
import com.galdenix.bee.ui.abstraction.StTrForm;

public class DefaultStTrFormFactory extends StTrFormFactory {

    @Override
    public StTrForm createStTrForm() {
        return new FrmStTr();
    }

    @Override
    public StTrForm createStTrForm(String mode) {
        return new FrmStTr(mode);
    }

    @Override
    public StTrForm createStTrForm(StTrTrans sttrTrans, String mode) {
        return new FrmStTr(sttrTrans, mode);
    }
   
}
