/*
 * Combo box listing the RedeemType singleton's dataset, keyed by code and showing name. The
 * dataset is attached only when the bcon.date system property is set.
 */
package com.galdenix.bee.poincore.ui.myswing;

import com.galdenix.bee.poincore.bl.RedeemType;
import com.galdenix.bee.ui.myswing.BCboComboBox;

public class JCboRedeemType extends BCboComboBox {

    public JCboRedeemType() {
        boolean loadData = System.getProperty("bcon.date") != null;
        if (loadData) {
            setListDataSet(RedeemType.getInstance().getDataSet());
        }
        setListKeyName("code");
        setListDisplayName("name");
        initLang();
    }
    
    private void initLang() {
        setToolTipText("Pilih Tipe Redeem");
    }
}
