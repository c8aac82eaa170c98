/*
 * Fallback POSMgrFormFactory; each createPOSMgrForm call returns a fresh FrmPOSMgr.
 */
package com.galdenix.bee.ui.factory.form;

import com.galdenix.bee.ui.FrmPOSMgr;
import com.galdenix.bee.ui.abstraction.POSMgrForm;

public class DefaultPOSMgrFormFactory extends POSMgrFormFactory {

    @Override
    public POSMgrForm createPOSMgrForm() {
        return  new FrmPOSMgr();
    }

}
