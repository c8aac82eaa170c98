/*
 * Tax-type picker, keyed by taxtype and showing taxtypedesc, loaded only when bcon.date is set,
 * with a fixed tooltip string and no locale lookup.
 */
package com.galdenix.bee.ui.myswing;

import com.galdenix.bee.bl.TaxType;

public class JCboTaxType extends BCboComboBox {

    public JCboTaxType() {
        boolean loadData = (System.getProperty("bcon.date") != null);
        if (loadData) {
            setListDataSet(TaxType.getInstance().getDataSet());
        }
        setListKeyName("taxtype");
        setListDisplayName("taxtypedesc");
        this.setToolTipText("Pilih Tipe Pajak yang digunakan");
    }
}
