/*
 * Creates purchase entry forms as new FrmPurcCustom instances. Each overload forwards its
 * arguments unchanged to the matching constructor, so callers can open a form for an existing
 * PurcTrans, for a taxed flag, or for a taxed flag with a purchase number.
 */
package com.galdenix.bee.aprpurcsalesttr.ui.impl;

import com.galdenix.bee.aprpurcsalesttr.ui.FrmPurcCustom;
import com.galdenix.bee.bl.PurcTrans;
import com.galdenix.bee.ui.abstraction.PurcForm;
import com.galdenix.bee.ui.factory.form.PurcFormFactory;

public class DefaultPurcFormFactoryCustom extends PurcFormFactory {

    @Override
    public PurcForm createPurcForm() {
        return new FrmPurcCustom();
    }

    public PurcForm createPurcForm(PurcTrans purcTrans) {
        return new FrmPurcCustom(purcTrans);
    }

    public PurcForm createPurcForm(boolean taxed) {
        return new FrmPurcCustom(taxed);
    }

    public PurcForm createPurcForm(boolean taxed, String purcNo) {
        return new FrmPurcCustom(taxed, purcNo);
    }
}
