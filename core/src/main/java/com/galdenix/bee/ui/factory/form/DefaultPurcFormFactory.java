/*
 * Each createPurcForm overload builds a new FrmPurc and forwards its arguments unchanged to the
 * matching constructor: none, a PurcTrans, a taxed flag, or a taxed flag with purcNo. The factory
 * keeps no state, so every call yields an independent form.
 */
package com.galdenix.bee.ui.factory.form;

import com.galdenix.bee.bl.PurcTrans;
import com.galdenix.bee.ui.FrmPurc;
import com.galdenix.bee.ui.abstraction.PurcForm;

public class DefaultPurcFormFactory extends PurcFormFactory{

    public DefaultPurcFormFactory() {
    }
    
    @Override
    public PurcForm createPurcForm() {
        PurcForm form= new FrmPurc();
        return form;
    }
    
    @Override
    public PurcForm createPurcForm(PurcTrans purcTrans) {
        PurcForm form= new FrmPurc(purcTrans);
        return form;
    }
    
    @Override
    public PurcForm createPurcForm(boolean taxed) {
        PurcForm form= new FrmPurc(taxed);
        return form;
    }
    
    @Override
    public PurcForm createPurcForm(boolean taxed, String purcNo) {
        PurcForm form= new FrmPurc(taxed, purcNo);
        return form;
    }
}
