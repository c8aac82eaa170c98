/*
 * Returns the DlgPurc cached in the inherited mapDialog for the requesting class, or builds,
 * configures and caches one on the first request, so the setup below runs once per class. PayForm
 * gets the widest setup, while PurcFAForm, PurcForm and PRetForm differ only in setLunas and
 * setShowFA. A class not listed gets a dialog with none of these setters called.
 */
package com.galdenix.bee.ui.factory;

import com.galdenix.bee.ui.DlgPurc;
import com.galdenix.bee.ui.abstraction.PRetForm;
import com.galdenix.bee.ui.abstraction.PayForm;
import com.galdenix.bee.ui.abstraction.PurcFAForm;
import com.galdenix.bee.ui.abstraction.PurcForm;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class DlgPurcFactory extends AbstractDialogFactory{
    private static Logger logger = LoggerFactory.getLogger(DlgPurcFactory.class);

    public DlgPurcFactory(){
    }
    
    @Override
    public DlgPurc getDialog(Class clazz){
        if(mapDialog.containsKey(clazz)){
            return (DlgPurc) mapDialog.get(clazz);
        }
        DlgPurc dlg= new DlgPurc();
        // PayForm turns on setShowBegBal, setFromPay, setPilih and setShowFA, uses term type "R",
        // and turns off setEnabledBranch and setEnabledDraft.
        if (PayForm.class.equals(clazz)) {
            dlg.setShowBegBal(true);
            dlg.setFromPay(true);
            dlg.setTermType("R");
            dlg.setPilih(true);
            dlg.setShowFA(true);
            dlg.setEnabledBranch(false);
            dlg.setEnabledDraft(false);
        } else if (PurcFAForm.class.equals(clazz)) {
            // PurcFAForm and PurcForm both pass null to setLunas, whereas PRetForm passes "N";
            // only PurcFAForm also turns on setShowFA.
            dlg.setLunas(null);
            dlg.setShowFA(true);
        } else if (PurcForm.class.equals(clazz)) {
            dlg.setLunas(null);
        } else if (PRetForm.class.equals(clazz)) {
            dlg.setLunas("N");
        }
        mapDialog.put(clazz, dlg);
        return dlg;
    }
}
