/*
 * Chooses which stock transaction form to build. Mode "S" gets the SReq-aware FrmStTrCustom backed
 * by StTrTransCustom. Other modes, including null, go to the first other StTrFormFactory in the
 * default Lookup, or to DefaultStTrFormFactory when none is registered. Because this class is left
 * out of that lookup, the delegate is never this factory itself.
 */
package com.galdenix.bee.sreq.ui.factory.form;

import com.galdenix.bee.bl.StTrTrans;
import com.galdenix.bee.sreq.bl.StTrTransCustom;
import com.galdenix.bee.sreq.ui.FrmStTrCustom;
import com.galdenix.bee.ui.FrmStTr;
import com.galdenix.bee.ui.abstraction.StTrForm;
import com.galdenix.bee.ui.factory.form.DefaultStTrFormFactory;
import com.galdenix.bee.ui.factory.form.StTrFormFactory;

import java.util.Collection;

import org.openide.util.Lookup;
import org.openide.util.lookup.Lookups;

public class DefaultStTrFormFactoryCustom extends StTrFormFactory {

    private StTrFormFactory getStTrFormFactory() {
        Collection<? extends StTrFormFactory> instanceAll
                = Lookups.exclude(Lookup.getDefault(), this.getClass())
                .lookupAll(StTrFormFactory.class);
        StTrFormFactory factory = null;
        if (instanceAll != null && !instanceAll.isEmpty()) {
            factory = instanceAll.iterator().next();
        }
        if (null == factory) {
            factory = new DefaultStTrFormFactory();
        }
        return factory;
    }

    @Override
    public StTrForm createStTrForm() {
        // With no mode given, the custom form is built in mode "S" on a new StTrTransCustom.
        StTrTransCustom stTrTransCustom = new StTrTransCustom();
        FrmStTrCustom f = new FrmStTrCustom(stTrTransCustom, "S");
        return f;
    }

    @Override
    public StTrForm createStTrForm(String mode) {
        // The null check comes first, so a null mode goes to the delegate instead of failing on
        // equals.
        if (mode != null && mode.equals("S")) {
            StTrTransCustom stTrTransCustom = new StTrTransCustom();
            FrmStTrCustom f = new FrmStTrCustom(stTrTransCustom, mode);
            return f;
        } else {
            return getStTrFormFactory().createStTrForm(mode);
        }
    }

    @Override
    public StTrForm createStTrForm(StTrTrans strans, String mode) {
        // Only a StTrTransCustom can back FrmStTrCustom. In mode "S" any other transaction gets a
        // plain FrmStTr instead.
        if (mode != null && mode.equals("S") && strans instanceof StTrTransCustom) {
            FrmStTrCustom f = new FrmStTrCustom((StTrTransCustom) strans, mode);
            return f;
        } 
        
        else if (mode != null && mode.equals("S") && !(strans instanceof StTrTransCustom)) {
            FrmStTr f = new FrmStTr(strans, mode);
            return f;
        } 
        
        
        else {
            return getStTrFormFactory().createStTrForm(strans, mode);
        }
    }

}
