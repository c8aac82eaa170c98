/*
 * Combo box of IsFaktur values, keyed by isfaktur and showing isfakturdesc, with data bound only
 * when bcon.date is set and a fixed tooltip string.
 */
package com.galdenix.bee.ui.myswing;

import com.galdenix.bee.bl.IsFaktur;
import com.galdenix.lib.i18n.LocaleInstance;

public class JCboIsFaktur extends BCboComboBox {

    private LocaleInstance l = LocaleInstance.getInstance();

    public JCboIsFaktur() {
        boolean loadData = System.getProperty("bcon.date") != null;
        if (loadData) {
            setListDataSet(IsFaktur.getInstance().getDataSet());
        }
        setListKeyName("isfaktur");
        setListDisplayName("isfakturdesc");
        setToolTipText("Pilih status Faktur Pajak yang digunakan");
    }
}
