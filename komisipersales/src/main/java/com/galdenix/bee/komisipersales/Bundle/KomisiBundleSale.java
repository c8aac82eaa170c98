/*
 * Assembles the sales commission bundle by handing the base bundle a KomisiSubject, the sale
 * object that lists invoice lines and the sale rule, and naming it.
 */
package com.galdenix.bee.komisipersales.Bundle;

import com.galdenix.bee.komisi.base.BKomisiBundle;
import com.galdenix.bee.komisipersales.Object.KomisiObjectSale;
import com.galdenix.bee.komisipersales.Rule.KomisiRuleSale;
import com.galdenix.bee.komisipersales.Subject.KomisiSubject;

public class KomisiBundleSale extends BKomisiBundle {

    public KomisiBundleSale() {
        super(new KomisiSubject(),
                new KomisiObjectSale(),
                new KomisiRuleSale());
    }

    public String getBundleName() {
        return " Komisi Penjualan Item";
    }
}
