/*
 * Returns one DlgSRet per requesting class and caches it in the inherited mapDialog, so later
 * requests from that class reuse it. The mode is set only on first creation: 1 for RcvForm and 0
 * for SRetForm. Any other class gets a dialog with its mode left as built.
 */
package com.galdenix.bee.ui.factory;

import com.galdenix.bee.ui.DlgSRet;
import com.galdenix.bee.ui.abstraction.RcvForm;
import com.galdenix.bee.ui.abstraction.SRetForm;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class DlgSRetFactory extends AbstractDialogFactory{
    private static Logger logger = LoggerFactory.getLogger(DlgSRetFactory.class);

    public DlgSRetFactory(){
    }
    
    @Override
    public DlgSRet getDialog(Class clazz){
        if(mapDialog.containsKey(clazz)){
            return (DlgSRet) mapDialog.get(clazz);
        }
        DlgSRet dlg= new DlgSRet();
        if (RcvForm.class.equals(clazz)) {
            dlg.setMode(1);
        } else if (SRetForm.class.equals(clazz)) {
            dlg.setMode(0);
        }
        mapDialog.put(clazz, dlg);
        return dlg;
    }
}
