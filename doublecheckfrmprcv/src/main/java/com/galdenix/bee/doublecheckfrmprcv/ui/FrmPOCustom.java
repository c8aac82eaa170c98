package com.galdenix.bee.doublecheckfrmprcv.ui;

import com.galdenix.bee.ui.FrmPO;

/**
 * Purchase order form opened by the double-check plug-in's menu in place of the core one.
 */
public class FrmPOCustom extends FrmPO {

    public FrmPOCustom() {
        super();
    }
}
