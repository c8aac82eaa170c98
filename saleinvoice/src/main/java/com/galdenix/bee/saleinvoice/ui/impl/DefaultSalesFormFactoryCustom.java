/*
 * Each createSalesForm overload builds a new FrmSaleCustom and passes its arguments unchanged to
 * the matching constructor. Whichever SalesFormFactory variant a caller uses, it gets this form
 * type.
 */
package com.galdenix.bee.saleinvoice.ui.impl;

import com.galdenix.bee.bl.SaleTrans;
import com.galdenix.bee.aprpurcsalesttr.ui.FrmSaleCustom;
import com.galdenix.bee.ui.abstraction.SalesForm;
import com.galdenix.bee.ui.factory.form.SalesFormFactory;

public class DefaultSalesFormFactoryCustom extends SalesFormFactory{


    
    public DefaultSalesFormFactoryCustom() {
    }

    @Override
    public SalesForm createSalesForm() {
        return new FrmSaleCustom();
    }

    @Override
    public SalesForm createSalesForm(SaleTrans ss) {
        return new FrmSaleCustom(ss);
    }

    @Override
    public SalesForm createSalesForm(boolean ro, String polocid) {
        return new FrmSaleCustom(ro, polocid);
    }

    @Override
    public SalesForm createSalesForm(boolean ro, String polocid, String podtlid) {
        // The podtlid argument is forwarded after ro and polocid, in the same order the method
        // receives them.
        return new FrmSaleCustom(ro, polocid, podtlid);
    } 
}
