/*
 * Combo box that lists sale invoice designs from the shared SaleInvoice table, keyed by saleinvid
 * and showing saleinvname, but only binds when the bcon.date system property is set.
 */
package com.galdenix.bee.saleinvoice.bl;

import com.galdenix.bee.ui.myswing.BCboComboBox;
import com.galdenix.lib.i18n.LocaleInstance;

public class CboSaleInv extends BCboComboBox
{

    private LocaleInstance localeInstance = LocaleInstance.getInstance();

    private void init() {
        // Without the property the box stays unbound, so building it never loads the table.
        boolean loadData = System.
                getProperty("bcon.date") != null;
        if (loadData) {
            setListDataSet(SaleInvoiceList.getInstance().
                           getDataSet());
            setListKeyName("saleinvid");
            setListDisplayName("saleinvname");
            setEnabled(isEnabled());
            setKeyValue(null);
        }
    }

    public CboSaleInv()
    {
        init();
    }


}
