package com.galdenix.bee.pluginpersewaan.ui.swing;

import com.galdenix.bee.pluginpersewaan.bl.GuaranteeTypeList;
import com.galdenix.lib.dbswing.JBdbComboBox;

/**
 * Lists guarantee types, storing the code and showing its description.
 */
public class jcboGuaranteeType extends JBdbComboBox {
    public jcboGuaranteeType() {
        setListDataSet(GuaranteeTypeList.getInstance().getDataSet());
        setListKeyName("guaranteetype");
        setListDisplayName("guaranteetypedesc");
    }
}
