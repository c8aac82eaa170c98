/*
 * Default StockFormFactory implementation; each call returns a new FrmStock.
 */
package com.galdenix.bee.ui.factory.form;

import com.galdenix.bee.ui.FrmStock;
import com.galdenix.bee.ui.abstraction.StockForm;

public class DefaultStockFormFactory extends StockFormFactory {

    @Override
    public StockForm createStockForm() {
        return new FrmStock();
    }

}
