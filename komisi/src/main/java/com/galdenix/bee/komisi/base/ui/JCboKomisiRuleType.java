package com.galdenix.bee.komisi.base.ui;

import com.galdenix.bee.komisi.base.bl.KomisiRuleTypeUtil;
import com.galdenix.lib.dbswing.JBdbComboBox;

/**
 * Combo of the commission rule types from komisiruletype, keyed by ruletype and showing
 * ruletypedesc.
 */
public class JCboKomisiRuleType extends JBdbComboBox {

    public JCboKomisiRuleType() {
        this.setListDataSet(KomisiRuleTypeUtil.getInstance().getDataSet());
        this.setListKeyName("ruletype");
        this.setListDisplayName("ruletypedesc");
    }
}
