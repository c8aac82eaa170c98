/*
 * Chooses which stock adjustment form to build. The "SOUT" type, matched ignoring case, gets
 * FrmSADJCustom, other types get FrmSADJ, and the simple variant always gets FrmSADJSimple.
 * Callers reach these forms through the SAdjFormFactory supertype.
 */
package com.galdenix.bee.importstockkeluar.ui.formfactory;

import com.galdenix.bee.bl.SAdjTrans;
import com.galdenix.bee.importstockkeluar.ui.FrmSADJCustom;
import com.galdenix.bee.ui.FrmSADJ;
import com.galdenix.bee.ui.abstraction.SAdjForm;
import com.galdenix.bee.ui.datagenerator.ui.FrmSADJSimple;
import com.galdenix.bee.ui.factory.form.SAdjFormFactory;

public class DefaultSAdjFormFactory extends SAdjFormFactory {

    public DefaultSAdjFormFactory() {
        super();
    }

    @Override
    public SAdjForm createSAdjForm(SAdjTrans stockatrans) {
        return new FrmSADJCustom(stockatrans);
    }

    @Override
    public SAdjForm createSAdjForm(String TYPE) {
        // A null TYPE throws NullPointerException here, since the method is called on it.
        if(TYPE.equalsIgnoreCase("SOUT")){
            return new FrmSADJCustom(TYPE);
        }
        return new FrmSADJ(TYPE);
    }

    @Override
    public SAdjForm createSAdjForm(SAdjTrans stockatrans, boolean begbal, int state, String tipe) {
        // Same rule as the String overload, so "sout" also selects the custom form.
        if (tipe.equalsIgnoreCase("SOUT")) {
            return new FrmSADJCustom(stockatrans, begbal, state, tipe);
        }
        return new FrmSADJ(stockatrans, begbal, state, tipe);
    }

    @Override
    public SAdjForm createSAdjFormSimple(SAdjTrans stockatrans, boolean begbal,
                                         int state, String tipe) {
          // Does not branch on tipe; it is passed on unchanged.
          return new FrmSADJSimple(stockatrans, begbal, state, tipe);
      }

}
