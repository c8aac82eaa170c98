/*
 * Returns the DlgSale cached in the inherited mapDialog for the requesting class, building and
 * configuring one only on the first request. Flags set here therefore persist for every later call
 * from that class. Five classes are recognised; any other class gets a new dialog with no setter
 * called, cached like the rest.
 */
package com.galdenix.bee.ui.factory;

import com.galdenix.bee.ui.DlgSale;
import com.galdenix.bee.ui.FrmPOS;
import com.galdenix.bee.ui.abstraction.RcvForm;
import com.galdenix.bee.ui.abstraction.SRetForm;
import com.galdenix.bee.ui.abstraction.SalesFAForm;
import com.galdenix.bee.ui.abstraction.SalesForm;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class DlgSaleFactory extends AbstractDialogFactory{
    private static Logger logger = LoggerFactory.getLogger(
            DlgPurcFactory.class);
    
    
    public DlgSaleFactory(){
    }
    
    @Override
    public DlgSale getDialog(Class clazz){
        if(mapDialog.containsKey(clazz)){
            return (DlgSale) mapDialog.get(clazz);
        }
        DlgSale dlg= new DlgSale();
        // RcvForm gets the widest setup: setPilih, setShowBegBal, setFromRcv and setShowFA on,
        // term type "R", setLunas "N", setIsPOS off, and setEnabledBranch and setEnabledDraft off.
        if (RcvForm.class.equals(clazz)) {
            dlg.setIsPOS(false);
            dlg.setPilih(true);
            dlg.setTermType("R");
            dlg.setLunas("N");
            dlg.setShowBegBal(true);
            dlg.setFromRcv(true);
            dlg.setShowFA(true);
            dlg.setEnabledBranch(false);
            dlg.setEnabledDraft(false);
        } else if (SalesFAForm.class.equals(clazz)) {
            dlg.setPilih(false);
            dlg.setShowBegBal(false);
            dlg.setShowFA(true);
        } else if (SalesForm.class.equals(clazz)) {
            dlg.setPilih(false);
            dlg.setIsPOS(false);
            dlg.setShowBegBal(false);
            dlg.setShowFA(false);
        } else if (SRetForm.class.equals(clazz)) {
            dlg.setPilih(false);
            dlg.setShowBegBal(false);
            dlg.setShowFA(false);
        } else if (FrmPOS.class.equals(clazz)) {
            dlg.setIsPOS(true);
            dlg.setPilih(false);
        }
        mapDialog.put(clazz, dlg);
        return dlg;
    }
}
