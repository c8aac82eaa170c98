/*
 * Adds FrmPOCustom to purchase order forms made by another POFormFactory. Each create method takes
 * a delegate from getPOFormFactory and builds the form with the same arguments. It then passes
 * that form to a new FrmPOCustom and returns the form itself. The delegate is the first other
 * POFormFactory registered in the default Lookup; DefaultPOFormFactory is used when none is found.
 */
package com.galdenix.bee.sreq.ui.factory.form;

import com.galdenix.bee.bl.POTrans;
import com.galdenix.bee.sreq.ui.FrmPOCustom;
import com.galdenix.bee.ui.abstraction.POForm;
import com.galdenix.bee.ui.factory.form.DefaultPOFormFactory;
import com.galdenix.bee.ui.factory.form.POFormFactory;

import java.util.Collection;

import org.openide.util.Lookup;
import org.openide.util.lookup.Lookups;

public class DefaultPOFormFactoryCustom extends POFormFactory {

    private POFormFactory getPOFormFactory() {
        Collection<? extends POFormFactory> instanceAll
                = Lookups.exclude(Lookup.getDefault(), this.getClass())
                .lookupAll(POFormFactory.class);
        POFormFactory factory = null;
        if (instanceAll != null && !instanceAll.isEmpty()) {
            factory = instanceAll.iterator().next();
        }
        if (null == factory) {
            factory = new DefaultPOFormFactory();
        }
        return factory;
    }

    @Override
    public POForm createPOForm() {
        POForm frm = getPOFormFactory().createPOForm();
        // The FrmPOCustom object is not kept, so only what its constructor does to the form has
        // effect.
        new FrmPOCustom(frm);
        return frm;
    }

    @Override
    public POForm createPOForm(POTrans poTrans) {
        POForm frm = getPOFormFactory().createPOForm(poTrans);
        new FrmPOCustom(frm);
        return frm;
    }

    @Override
    public POForm createPOForm(POTrans poTrans, int state) {
        POForm frm = getPOFormFactory().createPOForm(poTrans, state);
        new FrmPOCustom(frm);
        return frm;
    }

    @Override
    public POForm createPOForm(boolean taxed) {
        POForm frm = getPOFormFactory().createPOForm(taxed);
        new FrmPOCustom(frm);
        return frm;
    }

}
