/*
 * Table cell renderer that replaces a rule type code with the description from KomisiRuleTypeUtil;
 * a null cell shows an empty string.
 */
package com.galdenix.bee.komisi.base.ui.util;

import com.galdenix.bee.komisi.base.bl.KomisiRuleTypeUtil;

import javax.swing.table.DefaultTableCellRenderer;

public class KomisiRuleTypeRenderer extends DefaultTableCellRenderer {

    @Override
    protected void setValue(Object value) {
        setText((value == null) ? "" : KomisiRuleTypeUtil.getInstance().getRuleTypeDesc(value.toString()));
    }

}
