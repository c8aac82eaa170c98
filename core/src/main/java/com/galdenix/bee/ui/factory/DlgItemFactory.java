/*
 * Builds and caches item picker dialogs per requesting form class and owner window. A dialog comes
 * from the default AbstractItemDialogFactory and is passed to any ItemDialogContext found in the
 * default Lookup. Exactly one item filter is then switched on according to the form: purchase,
 * sale or stock. The result is stored in mapDialog, so the context hook and the filter run only
 * once per key.
 */
package com.galdenix.bee.ui.factory;

import com.galdenix.bee.context.ItemDialogContext;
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

import org.openide.util.Lookup;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class DlgItemFactory extends AbstractDialogFactory {

    private static Logger logger = LoggerFactory.getLogger(DlgItemFactory.class);

    public DlgItemFactory() {

    }

    @Override
    public AbstractItemDialog getDialog(Class clazz, Window window) {
        KeyTuple key = new KeyTuple(clazz, window);
        if (mapDialog.containsKey(key)) {
            return (AbstractItemDialog) mapDialog.get(key);
        }
        AbstractItemDialogFactory factoryDefault = AbstractItemDialogFactory.getDefault();
        AbstractItemDialog dlg = factoryDefault.getDialog(window);
        // Falls back to the ownerless dialog if none is returned for this window.
        dlg = (dlg == null) ? factoryDefault.getDialog() : dlg;

        ItemDialogContext lookup = Lookup.getDefault().lookup(ItemDialogContext.class);
        if (null != lookup) {
            lookup.filter(clazz, dlg);
        }

        // PReqForm, POForm and PurcForm turn on the purchase filter. Each branch sets only its own
        // flag and never clears the others, so any flag set by the context hook remains.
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

        // Classes not listed above are cached with no filter flag set by this method.
        mapDialog.put(key, dlg);
        return dlg;
    }

    @Override
    public JBDialog getDialog(Class clazz) {
        return getDialog(clazz, ScreenManager.getParent());
    }
}
