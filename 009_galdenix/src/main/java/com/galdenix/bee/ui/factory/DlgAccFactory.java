/*
 * Builds and caches account-picker dialogs, one for each pair of requesting class and owner
 * window. getDialog first asks the default AbstractAccDialogFactory for a dialog. Any
 * AccDialogContext registered in the default Lookup then adjusts it, and fixed presets chosen by
 * the requesting class follow: header-only mode, or non-header mode with a filter on the second
 * account type. The finished dialog is stored in the inherited mapDialog cache, so the context
 * filter and presets run only on the first request for a key, and later calls get the same
 * configured instance. The one-argument overload uses the screen manager's parent window as owner.
 */
package com.galdenix.bee.ui.factory;

import com.galdenix.bee.bl.BLConst;
import com.galdenix.bee.context.AccDialogContext;
import com.galdenix.bee.ui.ScreenManager;
import com.galdenix.bee.ui.abstraction.JnlForm;
import com.galdenix.bee.ui.abstraction.dlg.AbstractAccDialog;
import com.galdenix.bee.ui.factory.dlg.AbstractAccDialogFactory;
import com.galdenix.bee.ui.myswing.PikAccAP;
import com.galdenix.bee.ui.myswing.PikAccAR;
import com.galdenix.bee.ui.myswing.PikAccCashBank;
import com.galdenix.bee.ui.myswing.PikAccDepr;
import com.galdenix.bee.ui.myswing.PikAccFALoss;
import com.galdenix.bee.ui.myswing.PikAccHeader;
import com.galdenix.bee.ui.myswing.PikHartaTetap;
import com.galdenix.lib.dbswing.JBDialog;

import java.awt.Window;

import org.openide.util.Lookup;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class DlgAccFactory extends AbstractDialogFactory {

    private static Logger logger = LoggerFactory.getLogger(DlgAccFactory.class);

    public DlgAccFactory() {

    }

    @Override
    public AbstractAccDialog getDialog(Class clazz, Window owner) {
        // The cache key combines class and owner, so the same picker class opened from two
        // different windows gets two separate dialogs.
        KeyTuple key = new KeyTuple(clazz, owner);
        if (mapDialog.containsKey(key)) {
            return (AbstractAccDialog) mapDialog.get(key);
        }
        AbstractAccDialogFactory factoryDefault = AbstractAccDialogFactory.
                getDefault();
        AbstractAccDialog dlg = factoryDefault.getDialog(owner);
        // Falls back to the no-argument dialog when the default factory returns null for this
        // owner, because the presets below call methods on dlg directly.
        dlg = (dlg == null) ? factoryDefault.getDialog() : dlg;

        // The context hook runs before the presets, so for the classes handled below, any value it
        // gives to a property set there is overwritten.
        AccDialogContext lookup = Lookup.getDefault().lookup(AccDialogContext.class);
        if (null != lookup) {
            lookup.filter(clazz, dlg);
        }

        // Header picker: both account-type selectors are locked and only header accounts are
        // listed.
        if (PikAccHeader.class.equals(clazz)) {
            dlg.setEnabledAccType1(false);
            dlg.setEnabledAccType2(false);
            dlg.setShowHeaderMode(AbstractAccDialog.HEADER_MODE.SHOW_HEADER_ONLY);
            dlg.setDoResetOnClose(false);
        } else if (PikAccAP.class.equals(clazz)) {
            dlg.setEnabledAccType1(false);
            dlg.setEnabledAccType2(false);
            dlg.setAccType2(null);
            dlg.setAccType1(null);
            dlg.setShowHeaderMode(AbstractAccDialog.HEADER_MODE.SHOW_NON_HEADER);
            String filter = "'210'";
            dlg.setAccType2Filter(filter);
            dlg.setDoResetOnClose(false);
        } else if (PikAccAR.class.equals(clazz)) {
            dlg.setEnabledAccType1(false);
            dlg.setEnabledAccType2(false);
            dlg.setAccType2(null);
            dlg.setAccType1(null);
            dlg.setShowHeaderMode(AbstractAccDialog.HEADER_MODE.SHOW_NON_HEADER);
            String filter = "'120'";
            dlg.setAccType2Filter(filter);
            dlg.setDoResetOnClose(false);
        } else if (PikAccFALoss.class.equals(clazz)) {
            dlg.setEnabledAccType1(false);
            dlg.setEnabledAccType2(false);
            dlg.setAccType2(null);
            dlg.setAccType1(null);
            dlg.setShowHeaderMode(AbstractAccDialog.HEADER_MODE.SHOW_NON_HEADER);
            String filter = "'710'";
            dlg.setAccType2Filter(filter);
            dlg.setDoResetOnClose(false);
        } else if (PikAccDepr.class.equals(clazz)) {
            dlg.setEnabledAccType1(false);
            dlg.setEnabledAccType2(false);
            dlg.setAccType2(null);
            dlg.setAccType1(null);
            dlg.setShowHeaderMode(AbstractAccDialog.HEADER_MODE.SHOW_NON_HEADER);
            // The filter string may name several codes, here three, all passed together as a
            // single value.
            String filter = "'510','610','620'";
            dlg.setAccType2Filter(filter);
            dlg.setDoResetOnClose(false);
        } else if (PikAccCashBank.class.equals(clazz)) {
            dlg.setEnabledAccType1(false);
            dlg.setEnabledAccType2(false);
            dlg.setAccType2(null);
            dlg.setAccType1(null);
            dlg.setShowHeaderMode(AbstractAccDialog.HEADER_MODE.SHOW_NON_HEADER);
            String filter = "'110','111'";
            dlg.setAccType2Filter(filter);
            dlg.setDoResetOnClose(false);
        } else if (PikHartaTetap.class.equals(clazz)) {
            dlg.setEnabledAccType1(false);
            dlg.setEnabledAccType2(false);
            dlg.setAccType2(null);
            dlg.setAccType1(null);
            dlg.setShowHeaderMode(AbstractAccDialog.HEADER_MODE.SHOW_NON_HEADER);
            String filter = "'160','170'";
            dlg.setAccType2Filter(filter);
            dlg.setDoResetOnClose(false);
        } else if (JnlForm.class.equals(clazz)) {
            dlg.setShowHeaderMode(AbstractAccDialog.HEADER_MODE.SHOW_NON_HEADER);
            // This is a substring test, so any product value containing GOLD or PLAT anywhere also
            // excludes '160' and '170', giving eight excluded codes instead of six.
            if (BLConst.getPRODUK().indexOf("GOLD") >= 0
                    || BLConst.getPRODUK().indexOf("PLAT") >= 0) {
                dlg.setAccType2FilterNotIn(
                        "'111', '110', '120', '130', '160', '170', '210', '410'");
            } else {
                dlg.setAccType2FilterNotIn(
                        "'111', '110', '120', '130', '210', '410'");
            }
            dlg.setDoResetOnClose(false);
        }

        // Any other class gets the dialog with only the context filter applied, and that dialog is
        // cached all the same.
        mapDialog.put(key, dlg);
        return dlg;
    }

    /**
     * Delegates with ScreenManager.getParent() as owner, so it shares cache entries with calls
     * that pass that window explicitly.
     */
    @Override
    public JBDialog getDialog(Class clazz) {
        return getDialog(clazz, ScreenManager.getParent());
    }
}
