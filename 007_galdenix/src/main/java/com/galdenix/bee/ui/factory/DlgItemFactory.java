/*
 * Caches item-picker dialogs and sets one filter flag chosen by the form that requests the dialog.
 * getDialog(Class, Window) returns the cached dialog for the class/parent pair. Otherwise it
 * builds one through AbstractItemDialogFactory.getDefault(), using the parent-aware variant unless
 * that returns null, then applies the flag and caches the dialog.
 */
package com.galdenix.bee.ui.factory;

import com.galdenix.bee.ui.FrmPOS;
import com.galdenix.bee.ui.ScreenManager;
import com.galdenix.bee.ui.abstraction.POForm;
import com.galdenix.bee.ui.abstraction.PReqForm;
import com.galdenix.bee.ui.abstraction.PurcForm;
import com.galdenix.bee.ui.abstraction.SAdjForm;
import com.galdenix.bee.ui.abstraction.SOForm;
import com.galdenix.bee.ui.abstraction.SalesForm;
import com.galdenix.bee.ui.abstraction.StTrForm;
import com.galdenix.bee.ui.abstraction.dlg.AbstractItemDialog;
import com.galdenix.bee.ui.factory.dlg.AbstractItemDialogFactory;
import com.galdenix.lib.dbswing.JBDialog;

import java.awt.Window;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class DlgItemFactory extends AbstractDialogFactory {
    private static Logger logger = LoggerFactory.getLogger(DlgItemFactory.class);

    public DlgItemFactory() {
    }

    @Override
    public AbstractItemDialog getDialog(Class clazz, Window windowParent) {

        KeyTuple key = new KeyTuple(clazz, windowParent);
        if (mapDialog.containsKey(key)) {
            return (AbstractItemDialog) mapDialog.get(key);
        }

        AbstractItemDialogFactory factory = AbstractItemDialogFactory.getDefault();
        AbstractItemDialog dlg = factory.getDialog(windowParent);
        dlg = dlg == null ? factory.getDialog() : dlg;

        // PReqForm, POForm and PurcForm set setFilterIsPurc; SOForm, SalesForm and FrmPOS set
        // setFilterIsSale; StTrForm and SAdjForm set setFilterIsStock. Each branch sets only its
        // own flag to true and never clears the others, and any other class sets no flag.
        if (PReqForm.class.equals(clazz)) {
            dlg.setFilterIsPurc(true);
        } else if (POForm.class.equals(clazz)) {
            dlg.setFilterIsPurc(true);
        } else if (PurcForm.class.equals(clazz)) {
            dlg.setFilterIsPurc(true);
        } else if (SOForm.class.equals(clazz)) {
            dlg.setFilterIsSale(true);
        } else if (SalesForm.class.equals(clazz)) {
            dlg.setFilterIsSale(true);
        } else if (FrmPOS.class.equals(clazz)) {
            dlg.setFilterIsSale(true);
        } else if (StTrForm.class.equals(clazz)) {
            dlg.setFilterIsStock(true);
        } else if (SAdjForm.class.equals(clazz)) {
            dlg.setFilterIsStock(true);
        }
        mapDialog.put(key, dlg);
        return dlg;
    }

    @Override
    public JBDialog getDialog(Class clazz) {
        return getDialog(clazz, ScreenManager.getParent());
    }

}
