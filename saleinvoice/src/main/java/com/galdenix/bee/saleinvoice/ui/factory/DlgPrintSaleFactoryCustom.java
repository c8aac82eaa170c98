/*
 * Supplies the sale print form by overriding the base factory's creation method, so callers
 * receive whatever DlgPrintSaleCustomApr.getInstance() returns.
 */
package com.galdenix.bee.saleinvoice.ui.factory;

import com.galdenix.bee.aprpurcsalesttr.ui.abstraction.PrintSaleForm;
import com.galdenix.bee.aprpurcsalesttr.ui.factory.DlgPrintSaleFactory;
import com.galdenix.bee.saleinvoice.ui.dlg.DlgPrintSaleCustomApr;

public class DlgPrintSaleFactoryCustom extends DlgPrintSaleFactory{
    
    public DlgPrintSaleFactoryCustom() {
    }

    @Override
    public PrintSaleForm createDlgPrintSale() {
        return DlgPrintSaleCustomApr.getInstance();
    }
    
}
