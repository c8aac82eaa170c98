/*
 * Builds and caches account-picker dialogs, configuring each one by the class that asks for it.
 * getDialog first checks the inherited mapDialog cache, keyed by requesting class and parent
 * window, and on a hit re-applies filters only for receive and pay callers. On a miss it takes a
 * dialog from AbstractAccDialogFactory and lets any AccDialogContext found in the global Lookup
 * filter it. It then applies the class-specific header mode, account-type filters and active flag
 * before caching the dialog. The one-argument overload uses the parent window from ScreenManager.
 */
package com.galdenix.bee.ui.factory;

import com.galdenix.bee.bl.BLConst;
import com.galdenix.bee.bl.Defa;
import com.galdenix.bee.context.AccDialogContext;
import com.galdenix.bee.ui.ScreenManager;
import com.galdenix.bee.ui.abstraction.JnlForm;
import com.galdenix.bee.ui.abstraction.PayForm;
import com.galdenix.bee.ui.abstraction.RcvForm;
import com.galdenix.bee.ui.abstraction.dlg.AbstractAccDialog;
import com.galdenix.bee.ui.factory.dlg.AbstractAccDialogFactory;
import com.galdenix.bee.ui.myswing.PikAccAP;
import com.galdenix.bee.ui.myswing.PikAccAR;
import com.galdenix.bee.ui.myswing.PikAccActive;
import com.galdenix.bee.ui.myswing.PikAccCashBank;
import com.galdenix.bee.ui.myswing.PikAccDepr;
import com.galdenix.bee.ui.myswing.PikAccFALoss;
import com.galdenix.bee.ui.myswing.PikAccHeader;
import com.galdenix.bee.ui.myswing.PikAccPay;
import com.galdenix.bee.ui.myswing.PikHartaTetap;
import com.galdenix.bee.version.BeeVersion;
import com.galdenix.lib.dbswing.JBDialog;

import java.awt.Window;

import org.openide.util.Lookup;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class DlgAccFactory extends AbstractDialogFactory {

    private final static Logger LOGGER = LoggerFactory.getLogger(DlgAccFactory.class);

    @Override
    public AbstractAccDialog getDialog(Class clazz, Window parent) {

        KeyTuple key = new KeyTuple(clazz, parent);
        // Cached dialogs keep their earlier configuration. Only RcvForm, PikAccPay and PayForm
        // callers get their exclusion filters re-applied here, which also re-reads the Defa value
        // used in the account-number filter. PikAccPay and PayForm also get account type 1 set
        // again.
        if (mapDialog.containsKey(key)) {
            AbstractAccDialog dlg = (AbstractAccDialog) mapDialog.get(key);
            if (RcvForm.class.equals(clazz)) {
                filterAccRcvAndPay(dlg, clazz);
            } else if (PikAccPay.class.equals(clazz) || PayForm.class.equals(clazz)) {
                filterAccRcvAndPay(dlg, clazz);
                dlg.setAccType1("600");
            }
            return dlg;
        }

        final AbstractAccDialogFactory factory = AbstractAccDialogFactory.getDefault();

        // The dialog built for this parent is preferred; if the factory returns null for it, the
        // parameterless variant supplies one.
        AbstractAccDialog dlg = factory.getDialog(parent);

        dlg = (dlg == null ? factory.getDialog() : dlg);

        AccDialogContext lookup = (AccDialogContext) Lookup.getDefault().
                lookup(AccDialogContext.class);
        // This filtering runs before the class branches below, so their setters are called after
        // any context filtering.
        if (null != lookup) {
            lookup.filter(clazz, dlg);
        }

        // PikAccHeader disables both account-type combos and shows only header accounts. The
        // PikAccAP through PikHartaTetap branches also disable both combos and null both types,
        // show non-header accounts, and limit account type 2 to a quoted, comma-separated list.
        // All these branches keep their settings on close.
        if (PikAccHeader.class.equals(clazz)) {
            dlg.setEnabledAccType1(false);
            dlg.setEnabledAccType2(false);
            dlg.setShowHeaderMode(AbstractAccDialog.HEADER_MODE.SHOW_HEADER_ONLY);
            dlg.setDoResetOnClose(false);
        } else if (PikAccAP.class.equals(clazz)) {
            dlg.setEnabledAccType1(false);
            dlg.setEnabledAccType2(false);
            dlg.setAccType2(null);//reset desc dialog
            dlg.setAccType1(null);//reset dialog header
            dlg.setShowHeaderMode(AbstractAccDialog.HEADER_MODE.SHOW_NON_HEADER);
            final String filter = "'210'";
            dlg.setAccType2Filter(filter);
            dlg.setDoResetOnClose(false);
        } else if (PikAccAR.class.equals(clazz)) {
            dlg.setEnabledAccType1(false);
            dlg.setEnabledAccType2(false);
            dlg.setAccType2(null);//reset desc dialog
            dlg.setAccType1(null);//reset dialog header
            dlg.setShowHeaderMode(AbstractAccDialog.HEADER_MODE.SHOW_NON_HEADER);
            final String filter = "'120'";
            dlg.setAccType2Filter(filter);
            dlg.setDoResetOnClose(false);
        } else if (PikAccFALoss.class.equals(clazz)) {
            dlg.setEnabledAccType1(false);
            dlg.setEnabledAccType2(false);
            dlg.setAccType2(null);//reset desc dialog
            dlg.setAccType1(null);//reset dialog header
            dlg.setShowHeaderMode(AbstractAccDialog.HEADER_MODE.SHOW_NON_HEADER);
            final String filter = "'710'";
            dlg.setAccType2Filter(filter);
            dlg.setDoResetOnClose(false);
        } else if (PikAccDepr.class.equals(clazz)) {
            dlg.setEnabledAccType1(false);
            dlg.setEnabledAccType2(false);
            dlg.setAccType2(null);//reset desc dialog
            dlg.setAccType1(null);//reset dialog header
            dlg.setShowHeaderMode(AbstractAccDialog.HEADER_MODE.SHOW_NON_HEADER);
            final String filter = "'510','610','620'";
            dlg.setAccType2Filter(filter);
            dlg.setDoResetOnClose(false);
        } else if (PikAccCashBank.class.equals(clazz)) {
            dlg.setEnabledAccType1(false);
            dlg.setEnabledAccType2(false);
            dlg.setAccType2(null);//reset desc dialog
            dlg.setAccType1(null);//reset dialog header
            dlg.setShowHeaderMode(AbstractAccDialog.HEADER_MODE.SHOW_NON_HEADER);
            final String filter = "'110','111'";
            dlg.setAccType2Filter(filter);
            dlg.setDoResetOnClose(false);
        } else if (PikHartaTetap.class.equals(clazz)) {
            dlg.setEnabledAccType1(false);
            dlg.setEnabledAccType2(false);
            dlg.setAccType2(null);//reset desc dialog
            dlg.setAccType1(null);//reset dialog header
            dlg.setShowHeaderMode(AbstractAccDialog.HEADER_MODE.SHOW_NON_HEADER);
            final String filter = "'160','170'";
            dlg.setAccType2Filter(filter);
            dlg.setDoResetOnClose(false);
        } else if (JnlForm.class.equals(clazz)) {
            dlg.setShowHeaderMode(AbstractAccDialog.HEADER_MODE.SHOW_NON_HEADER);
            //exclude 130 dan 210/Hutang Dagang, 410/Pendp Diluar Usaha
            if (BLConst.getPRODUK().contains("GOLD")
                    || BLConst.getPRODUK().contains("PLAT")
                    || BeeVersion.getPRODUK().equalsIgnoreCase("BEEUKM")) {
                dlg.setAccType2FilterNotIn(
                        "'111', '110', '120', '130', '160', '170', '210', '410'");
            } else {
                dlg.setAccType2FilterNotIn(
                        "'111', '110', '120', '130', '210', '410'");
            }
            dlg.setDoResetOnClose(false);
            // Journal, receive and pay callers have the active flag set on, with its control
            // disabled so the user cannot change it.
            dlg.setActive(true);
            dlg.setEnabledActive(false);

        } else if (RcvForm.class.equals(clazz)) {
            filterAccRcvAndPay(dlg, clazz);
            dlg.setDoResetOnClose(false);
            dlg.setActive(true);
            dlg.setEnabledActive(false);
        } else if (PikAccPay.class.equals(clazz) || PayForm.class.equals(clazz)) {
            filterAccRcvAndPay(dlg, clazz);
            dlg.setAccType1("600");
            // Pay callers also start with account type 1 set to "600" and call
            // setCboAccType1Null(true); the cached path above repeats only the "600" setting.
            dlg.setCboAccType1Null(true);
            dlg.setDoResetOnClose(false);
            dlg.setActive(true);
            dlg.setEnabledActive(false);
        } else if (PikAccActive.class.equals(clazz)) {
            dlg.setActive(true);
            dlg.setEnabledActive(false);
        }

        // Whatever branch ran, the configured dialog is stored so that later requests with the
        // same class and window reuse it.
        mapDialog.put(key, dlg);

        return dlg;
    }

    /**
     * Shared by receive and pay callers. It excludes eight account-type codes and the account
     * numbers '310001' and the Defa LABATHNJLN value. For example, a value V yields "'310001',
     * 'V'", and a null value is concatenated as 'null'.
     */
    private void filterAccRcvAndPay(AbstractAccDialog dlg, Class clazz) {
        dlg.setAccType2FilterNotIn(
                "'110', '111', '120', '130', '160', '170', '210', '410'");
        dlg.setAccNoFilterNotIn(
                "'310001', '" + Defa.getInstance().getValue("LABATHNJLN") + "'");
    }

    @Override
    public JBDialog getDialog(Class clazz) {
       // Uses the ScreenManager parent window, so the cache key pairs the class with that window.
       return getDialog(clazz, ScreenManager.getParent());
    }
    
}
