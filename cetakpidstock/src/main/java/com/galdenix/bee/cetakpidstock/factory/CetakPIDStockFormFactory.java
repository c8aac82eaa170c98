package com.galdenix.bee.cetakpidstock.factory;

import com.galdenix.bee.cetakpidstock.ui.FrmStockCustom;
import com.galdenix.bee.ui.abstraction.StockForm;
import com.galdenix.bee.ui.factory.form.StockFormFactory;

/**
 * The stock form of this plug-in (FrmStockCustom, which prints the stock's PID labels) in place of
 * the default one.
 */
public class CetakPIDStockFormFactory extends StockFormFactory {

    @Override
    public StockForm createStockForm() {
        return new FrmStockCustom();
    }

}
