/*
 * Declares a single accessor that exposes a sale print dialog as a JBDialog.
 */
package com.galdenix.bee.saleinvoice.ui.util;

import com.galdenix.lib.dbswing.JBDialog;

public interface DlgPrintSaleServices {
    public JBDialog getDlgPrintSale();
}
