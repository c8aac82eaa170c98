package com.galdenix.bee.customeraccess.ui;

import com.galdenix.bee.bl.SaleTrans;
import com.galdenix.bee.customeraccess.dlg.CustomerDlgSale;
import com.galdenix.bee.ui.FrmSale;

/**
 * Sales form of the customer-access plug-in: opening a sale lists only the sales of the
 * customers the user may see, through CustomerDlgSale.
 */
public class CustomerFrmSale extends FrmSale {

    public CustomerFrmSale() {
        super();
    }

    public CustomerFrmSale(SaleTrans saleTrans) {
        super(saleTrans);
    }

    public CustomerFrmSale(boolean isTaxed, String type) {
        super(isTaxed, type);
    }

    public CustomerFrmSale(boolean isTaxed, String type, String saleno) {
        super(isTaxed, type, saleno);
    }

    @Override
    protected String pickID() {
        CustomerDlgSale dlg = CustomerDlgSale.getInstance();
        // one sale to open; like setTipe, it sets the customer picker to the default customer,
        // editable only with CUST_EDIT
        dlg.setPilih(false);
        dlg.setVisible(true);
        return dlg.isCancel() ? null : dlg.getSelectedID();
    }
}
