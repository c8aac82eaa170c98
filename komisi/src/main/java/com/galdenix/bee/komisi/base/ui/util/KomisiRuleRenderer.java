/*
 * Table cell renderer that shows the rule number KomisiRuleList gives for the cell's id; empty
 * text counts as id 0, null shows nothing.
 */
package com.galdenix.bee.komisi.base.ui.util;

import com.galdenix.bee.komisi.base.bl.KomisiRuleList;

import javax.swing.table.DefaultTableCellRenderer;

public class KomisiRuleRenderer extends DefaultTableCellRenderer {

    @Override
    protected void setValue(Object value) {
        setText((value == null) ? null : KomisiRuleList.getInstance().getRuleNo(Long.parseLong("".equals(value) ? "0" : value.toString())));
    }

}
