/*
 * Builds account picker dialogs suited to the class that asks for them and caches one per class.
 * On a miss, getDialog takes a dialog from AbstractAccDialogFactory's default instance, applies
 * the settings for the matching class and stores it. Picker classes get both account-type
 * selectors disabled and cleared, plus a fixed accType2 inclusion filter. JnlForm gets an
 * exclusion list chosen by product name, and any other class keeps the dialog's defaults. Because
 * the dialog is reused, settings applied here persist across every later request from the same
 * class.
 */
package com.galdenix.bee.ui.factory;

import com.galdenix.bee.bl.BLConst;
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

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class DlgAccFactory extends AbstractDialogFactory {

    private static Logger logger = LoggerFactory.getLogger(DlgAccFactory.class);

    public DlgAccFactory() {
    }

    /**
     * The return type narrows the base method's JBDialog, so callers get an AbstractAccDialog
     * without casting. The cast on a hit holds because this factory stores only AbstractAccDialog
     * instances.
     */
    @Override
    public AbstractAccDialog getDialog(Class clazz) {
        if (mapDialog.containsKey(clazz)) {
            return (AbstractAccDialog) mapDialog.get(clazz);
        }
        else {
            // This runs only on a cache miss, so at most once per class until clearCache empties
            // the map.
            AbstractAccDialog dlg = AbstractAccDialogFactory.getDefault().getDialog();
            // Both selectors are locked and only header accounts are shown. Unlike the branches
            // below, no type filter is set and the types are not cleared.
            if (PikAccHeader.class.equals(clazz)) {
                dlg.setEnabledAccType1(false);
                dlg.setEnabledAccType2(false);
                dlg.setShowHeaderMode(AbstractAccDialog.HEADER_MODE.SHOW_HEADER_ONLY);
                dlg.setDoResetOnClose(false);
            }
            else if (PikAccAP.class.equals(clazz)) {
                dlg.setEnabledAccType1(false);
                dlg.setEnabledAccType2(false);
                dlg.setAccType2(null);
                dlg.setAccType1(null);
                dlg.setShowHeaderMode(AbstractAccDialog.HEADER_MODE.SHOW_NON_HEADER);
                // The filter is a comma-separated list of single-quoted codes, such as
                // "'510','610','620'" below. New codes should keep the same quoted form the other
                // branches use.
                final String filter = "'210'";
                dlg.setAccType2Filter(filter);
                dlg.setDoResetOnClose(false);
            }
            else if (PikAccAR.class.equals(clazz)) {
                dlg.setEnabledAccType1(false);
                dlg.setEnabledAccType2(false);
                dlg.setAccType2(null);
                dlg.setAccType1(null);
                dlg.setShowHeaderMode(AbstractAccDialog.HEADER_MODE.SHOW_NON_HEADER);
                final String filter = "'120'";
                dlg.setAccType2Filter(filter);
                dlg.setDoResetOnClose(false);
            }
            else if (PikAccFALoss.class.equals(clazz)) {
                dlg.setEnabledAccType1(false);
                dlg.setEnabledAccType2(false);
                dlg.setAccType2(null);
                dlg.setAccType1(null);
                dlg.setShowHeaderMode(AbstractAccDialog.HEADER_MODE.SHOW_NON_HEADER);
                final String filter = "'710'";
                dlg.setAccType2Filter(filter);
                dlg.setDoResetOnClose(false);
            }
            else if (PikAccDepr.class.equals(clazz)) {
                dlg.setEnabledAccType1(false);
                dlg.setEnabledAccType2(false);
                dlg.setAccType2(null);
                dlg.setAccType1(null);
                dlg.setShowHeaderMode(AbstractAccDialog.HEADER_MODE.SHOW_NON_HEADER);
                final String filter = "'510','610','620'";
                dlg.setAccType2Filter(filter);
                dlg.setDoResetOnClose(false);
            }
            else if (PikAccCashBank.class.equals(clazz)) {
                dlg.setEnabledAccType1(false);
                dlg.setEnabledAccType2(false);
                dlg.setAccType2(null);
                dlg.setAccType1(null);
                dlg.setShowHeaderMode(AbstractAccDialog.HEADER_MODE.SHOW_NON_HEADER);
                final String filter = "'110','111'";
                dlg.setAccType2Filter(filter);
                dlg.setDoResetOnClose(false);
            }
            else if (PikHartaTetap.class.equals(clazz)) {
                dlg.setEnabledAccType1(false);
                dlg.setEnabledAccType2(false);
                dlg.setAccType2(null);
                dlg.setAccType1(null);
                dlg.setShowHeaderMode(AbstractAccDialog.HEADER_MODE.SHOW_NON_HEADER);
                final String filter = "'160','170'";
                dlg.setAccType2Filter(filter);
                dlg.setDoResetOnClose(false);
            }
            else if (JnlForm.class.equals(clazz)) {
                dlg.setShowHeaderMode(AbstractAccDialog.HEADER_MODE.SHOW_NON_HEADER);
                // The check runs once, when the dialog is first built. If the product name
                // contains GOLD or PLAT, indexOf returns 0 or more, the condition fails, and the
                // else branch excludes eight codes, adding '160' and '170'. Any other name
                // excludes only six.
                if (BLConst.getPRODUK().indexOf("GOLD") < 0
                      && BLConst.getPRODUK().indexOf("PLAT") < 0) {                    
                    dlg.setAccType2FilterNotIn(
                        "'111', '110', '120', '130', '210', '410'");
                } else {
                    dlg.setAccType2FilterNotIn(
                    "'111', '110', '120', '130', '160', '170', '210', '410'");
                }
                dlg.setDoResetOnClose(false);
            }
            // Every class is cached, including one that matches no branch, which keeps the default
            // dialog settings.
            mapDialog.put(clazz, dlg);
            return dlg;
        }
    }

}
