/*
 * Combo box over the OwnerTaxType singleton's rows, keyed by ownertaxtype and showing keterangan,
 * with a fixed tooltip literal instead of a resource lookup.
 */
package com.galdenix.bee.ui.myswing;

import com.galdenix.bee.bl.OwnerTaxType;

public class JCboOwnerTaxType extends BCboComboBox {
    public JCboOwnerTaxType() {
        setListDataSet(OwnerTaxType.getInstance().getDataSet());
        this.setListKeyName("ownertaxtype");
        this.setListDisplayName("keterangan");
        this.setToolTipText("Pilih Tipe Pajak Penghasilan");
    }
}
