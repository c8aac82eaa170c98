/*
 * Builds and caches account-picker dialogs, configuring each one by the class of the component
 * that asks for it. getDialog(Class, Window) first looks in the inherited mapDialog cache under a
 * KeyTuple of the class and the parent window. On a miss it gets a dialog from
 * AbstractAccDialogFactory.getDefault(), applies that class's account-type settings, header mode
 * and filter, and stores the result. The one-argument getDialog passes ScreenManager.getParent()
 * as the parent.
 */
package com.galdenix.bee.ui.factory;

import com.galdenix.bee.bl.BLConst;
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

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class DlgAccFactory extends AbstractDialogFactory {
  private static Logger logger = LoggerFactory.getLogger(DlgAccFactory.class);

  public DlgAccFactory() {
  }

  @Override
  public AbstractAccDialog getDialog(Class clazz, Window windowParent) {
    // A cache hit returns the dialog exactly as it was first configured, so edits to the branches
    // below reach an already cached dialog only after clearCache has run.
    KeyTuple key = new KeyTuple(clazz, windowParent);
    if (mapDialog.containsKey(key)) {
      return (AbstractAccDialog) mapDialog.get(key);
    }
    AbstractAccDialogFactory factory = AbstractAccDialogFactory.getDefault();

    // The parent-aware factory call is tried first; if it returns null, the parameterless variant
    // supplies the dialog instead.
    AbstractAccDialog dlg = factory.getDialog(windowParent);
    dlg = dlg == null ? factory.getDialog() : dlg;

    // Only one branch runs, and it is chosen by exact class equality, so a subclass of a listed
    // picker is not configured here. An unlisted class gets the dialog as the factory produced it,
    // and that dialog is still cached.
    if (PikAccHeader.class.equals(clazz)) {
      // Both account-type selectors are locked and the header-only mode is set, so this picker
      // shows header accounts alone.
      dlg.setEnabledAccType1(false);
      dlg.setEnabledAccType2(false);
      dlg.setShowHeaderMode(AbstractAccDialog.HEADER_MODE.SHOW_HEADER_ONLY);
      dlg.setDoResetOnClose(false);
    }
    else if (PikAccAP.class.equals(clazz)) {
      dlg.setEnabledAccType1(false);
      dlg.setEnabledAccType2(false);
      // Both account types are cleared before the type-2 filter is set, which leaves the filter
      // string as the only restriction on the list. The same sequence repeats in each picker
      // branch below.
      dlg.setAccType2(null);
      dlg.setAccType1(null);
      dlg.setShowHeaderMode(AbstractAccDialog.HEADER_MODE.SHOW_NON_HEADER);
      String filter = "'210'";
      // The filter is a comma-separated list of single-quoted codes passed on unchanged; for
      // example, "'510','610','620'" in the PikAccDepr branch passes three codes.
      dlg.setAccType2Filter(filter);
      dlg.setDoResetOnClose(false);
    }
    else if (PikAccAR.class.equals(clazz)) {
      dlg.setEnabledAccType1(false);
      dlg.setEnabledAccType2(false);
      dlg.setAccType2(null);
      dlg.setAccType1(null);
      dlg.setShowHeaderMode(AbstractAccDialog.HEADER_MODE.SHOW_NON_HEADER);
      String filter = "'120'";
      dlg.setAccType2Filter(filter);
      dlg.setDoResetOnClose(false);
    }
    else if (PikAccFALoss.class.equals(clazz)) {
      dlg.setEnabledAccType1(false);
      dlg.setEnabledAccType2(false);
      dlg.setAccType2(null);
      dlg.setAccType1(null);
      dlg.setShowHeaderMode(AbstractAccDialog.HEADER_MODE.SHOW_NON_HEADER);
      // filter berdasarkan default account loss
      String filter = "'710'";
      dlg.setAccType2Filter(filter);
      dlg.setDoResetOnClose(false);
    } else if (PikAccDepr.class.equals(clazz)) {
      dlg.setEnabledAccType1(false);
      dlg.setEnabledAccType2(false);
      dlg.setAccType2(null);
      dlg.setAccType1(null);
      dlg.setShowHeaderMode(AbstractAccDialog.HEADER_MODE.SHOW_NON_HEADER);
      // filter berdasarkan default account Biaya penyusutan
      String filter = "'510','610','620'";
      dlg.setAccType2Filter(filter);
      dlg.setDoResetOnClose(false);
    } else if (PikAccCashBank.class.equals(clazz)) {
      dlg.setEnabledAccType1(false);
      dlg.setEnabledAccType2(false);
      dlg.setAccType2(null);
      dlg.setAccType1(null);
      dlg.setShowHeaderMode(AbstractAccDialog.HEADER_MODE.SHOW_NON_HEADER);
      // filter berdasarkan PikAccCashBank
      String filter = "'110','111'";
      dlg.setAccType2Filter(filter);
      dlg.setDoResetOnClose(false);
    } else if (PikHartaTetap.class.equals(clazz)) {
      dlg.setEnabledAccType1(false);
      dlg.setEnabledAccType2(false);
      dlg.setAccType2(null);
      dlg.setAccType1(null);
      dlg.setShowHeaderMode(AbstractAccDialog.HEADER_MODE.SHOW_NON_HEADER);
      // filter berdasarkan PikHartaTetap
      String filter = "'160','170'";
      dlg.setAccType2Filter(filter);
      dlg.setDoResetOnClose(false);
    } else if (JnlForm.class.equals(clazz)) {
      dlg.setShowHeaderMode(AbstractAccDialog.HEADER_MODE.SHOW_NON_HEADER);
      // When the product string contains GOLD or PLAT, '160' and '170' are added to the excluded
      // codes, which gives eight exclusions instead of six.
      if (BLConst.getPRODUK().indexOf("GOLD") >= 0 || BLConst.getPRODUK().indexOf("PLAT") >= 0) {
        dlg.setAccType2FilterNotIn("'111', '110', '120', '130', '160', '170', '210', '410'");
      } else {
        dlg.setAccType2FilterNotIn("'111', '110', '120', '130', '210', '410'");
      }
      dlg.setDoResetOnClose(false);
    }
    mapDialog.put(key, dlg);
    return dlg;
  }

  @Override
  public JBDialog getDialog(Class clazz) {
    // The parent is read from ScreenManager at call time, so the cache entry belongs to whichever
    // window it reports at that moment.
    return getDialog(clazz, ScreenManager.getParent());
  }

}
