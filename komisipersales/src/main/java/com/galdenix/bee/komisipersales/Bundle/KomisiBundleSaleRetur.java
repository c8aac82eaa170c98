/*
 * Assembles the sales-return commission bundle from a KomisiSubject, the return object that lists
 * returned sale lines and the return rule, and gives this kind of bundle its display name.
 */
package com.galdenix.bee.komisipersales.Bundle;

import com.galdenix.bee.komisi.base.BKomisiBundle;
import com.galdenix.bee.komisipersales.Object.KomisiObjectReturSale;
import com.galdenix.bee.komisipersales.Rule.KomisiRuleReturSale;
import com.galdenix.bee.komisipersales.Subject.KomisiSubject;

public class KomisiBundleSaleRetur extends BKomisiBundle {

    public KomisiBundleSaleRetur() {
        super(new KomisiSubject(),
                new KomisiObjectReturSale(),
                new KomisiRuleReturSale());
    }

    public String getBundleName() {
        return " Komisi Retur Penjualan Item";
    }

}
