/*
 * Supplies item picker dialogs, one per requesting form class, taken from
 * AbstractItemDialogFactory's default instance on the first request and cached afterwards. The
 * form class chooses one filter flag: purchase forms get the purchase filter, sales forms and
 * FrmPOS get the sale filter, and stock forms get the stock filter. A class outside these groups
 * gets a dialog with no flag set by this factory. Only one flag is ever turned on per dialog.
 */
package com.galdenix.bee.ui.factory;

import com.galdenix.bee.ui.FrmPOS;
import com.galdenix.bee.ui.abstraction.POForm;
import com.galdenix.bee.ui.abstraction.PReqForm;
import com.galdenix.bee.ui.abstraction.PurcForm;
import com.galdenix.bee.ui.abstraction.SAdjForm;
import com.galdenix.bee.ui.abstraction.SOForm;
import com.galdenix.bee.ui.abstraction.SalesForm;
import com.galdenix.bee.ui.abstraction.StTrForm;
import com.galdenix.bee.ui.abstraction.dlg.AbstractItemDialog;
import com.galdenix.bee.ui.factory.dlg.AbstractItemDialogFactory;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class DlgItemFactory extends AbstractDialogFactory {
    private static Logger logger = LoggerFactory.getLogger(DlgItemFactory.class);
    public DlgItemFactory() {
        super();
    }

    @Override
    public AbstractItemDialog getDialog(Class clazz) {
        if (mapDialog.containsKey(clazz)) {
            return (AbstractItemDialog) mapDialog.get(clazz);
        }
        else {
            AbstractItemDialog dlg = AbstractItemDialogFactory.getDefault().getDialog();
            // PReqForm, POForm and PurcForm each take the purchase filter, but each gets a
            // separate dialog because caching is per class.
            if (PReqForm.class.equals(clazz)) {
                 dlg.setFilterIsPurc(true);
            }
            else if (POForm.class.equals(clazz)) {
                dlg.setFilterIsPurc(true);
            }
            else if (PurcForm.class.equals(clazz)) {
                dlg.setFilterIsPurc(true);
            }
            else if (SOForm.class.equals(clazz)) {
                dlg.setFilterIsSale(true);
            }
            else if (SalesForm.class.equals(clazz)) {
                dlg.setFilterIsSale(true);
            }
            else if (FrmPOS.class.equals(clazz)) {
                dlg.setFilterIsSale(true);
            }
            else if (StTrForm.class.equals(clazz)) {
                dlg.setFilterIsStock(true);
            }
            else if (SAdjForm.class.equals(clazz)) {
                dlg.setFilterIsStock(true);
            }

            // The dialog is stored even when no branch matched, so later calls for that class
            // return the same unfiltered dialog.
            mapDialog.put(clazz, dlg);
            return dlg;
        }
    }

}
