/*
 * Returns one DlgPRet per requesting class and caches it in the inherited mapDialog, so repeated
 * requests from the same class get the same dialog back. The mode is set only when the dialog is
 * first built: 1 for PayForm and 0 for PRetForm. Any other class gets a dialog whose mode is left
 * as built, and that dialog is cached as well.
 */
package com.galdenix.bee.ui.factory;

import com.galdenix.bee.ui.DlgPRet;
import com.galdenix.bee.ui.abstraction.PRetForm;
import com.galdenix.bee.ui.abstraction.PayForm;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class DlgPRetFactory extends AbstractDialogFactory{
    private static Logger logger = LoggerFactory.getLogger(DlgPRetFactory.class);
    public DlgPRetFactory(){
    }
    
    @Override
    public DlgPRet getDialog(Class clazz){
        if(mapDialog.containsKey(clazz)){
            return (DlgPRet) mapDialog.get(clazz);
        }
        DlgPRet dlg= new DlgPRet();
        if (PayForm.class.equals(clazz)) {
            dlg.setMode(1);
        } else if (PRetForm.class.equals(clazz)) {
            dlg.setMode(0);
        }
        mapDialog.put(clazz, dlg);
        return dlg;
    }
}
