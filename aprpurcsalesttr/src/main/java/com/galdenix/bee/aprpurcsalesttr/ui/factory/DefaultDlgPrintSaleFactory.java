/*
 * Supplies the fallback print-sale dialog factory, whose createDlgPrintSale returns whatever
 * DlgPrintSaleCustom.getInstance yields instead of constructing a dialog itself.
 */
package com.galdenix.bee.aprpurcsalesttr.ui.factory;

import com.galdenix.bee.aprpurcsalesttr.ui.abstraction.PrintSaleForm;
import com.galdenix.bee.aprpurcsalesttr.ui.dlg.DlgPrintSaleCustom;

public class DefaultDlgPrintSaleFactory extends DlgPrintSaleFactory {
    @Override
    public PrintSaleForm createDlgPrintSale() {
        return DlgPrintSaleCustom.getInstance();
    }

}
