/*
 * Default SAdjFormFactory implementation. Each method returns a new form and forwards its
 * arguments unchanged: the three createSAdjForm overloads build FrmSADJ, and createSAdjFormSimple
 * builds FrmSADJSimple from the datagenerator package.
 */
package com.galdenix.bee.ui.factory.form;

import com.galdenix.bee.bl.SAdjTrans;
import com.galdenix.bee.ui.FrmSADJ;
import com.galdenix.bee.ui.abstraction.SAdjForm;
import com.galdenix.bee.ui.datagenerator.ui.FrmSADJSimple;

public class DefaultSAdjFormFactory extends SAdjFormFactory {

    @Override
    public SAdjForm createSAdjForm(final SAdjTrans sAdjTrans) {
        return new FrmSADJ(sAdjTrans);
    }

    @Override
    public SAdjForm createSAdjForm(final String type) {
        return new FrmSADJ(type);
    }

    @Override
    public SAdjForm createSAdjForm(final SAdjTrans stockatrans,
            final boolean begbal, final int state, final String tipe) {
        return new FrmSADJ(stockatrans, begbal, state, tipe);
    }

    /**
     * Takes the same four arguments as the full overload above but hands them to FrmSADJSimple, so
     * the caller picks the form class by method name alone.
     */
    @Override
    public SAdjForm createSAdjFormSimple(final SAdjTrans stockatrans,
            final boolean begbal, final int state, final String tipe) {
        return new FrmSADJSimple(stockatrans, begbal, state, tipe);
    }

}
