/*
 * An account picker for payment accounts that owns a private Acc list instead of using the shared
 * one. The constructor loads that list through setDataSet with a query filter. getDescription, the
 * public getDesc and the type-ahead hints then all read from this filtered list, so only accounts
 * that pass the filter resolve. As in PikAcc, an optional "accdesc" property change is fired on
 * each description lookup, and the dialog comes lazily from DialogFactoryUtil.
 */
package com.galdenix.bee.ui.myswing;

import com.galdenix.bee.bl.Acc;
import com.galdenix.bee.bl.Defa;
import com.galdenix.bee.bl.Reg;
import com.galdenix.bee.ui.abstraction.dlg.AbstractAccDialog;
import com.galdenix.bee.ui.factory.DialogFactoryUtil;
import com.galdenix.bee.ui.intellihint.IntelliHintAccept;
import com.galdenix.bee.ui.intellihint.PickerIntelliHints;
import com.galdenix.lib.dbswing.JBDialog;
import com.galdenix.lib.dbswing.JBPicker;
import com.galdenix.lib.dx.JBSQL;
import com.galdenix.lib.i18n.LocaleInstance;
import com.galdenix.lib.i18n.ResourceGetter;
import com.borland.dx.dataset.ReadRow;

import java.awt.Dimension;
import java.awt.event.FocusEvent;

import org.openide.util.Exceptions;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * <p>
 * Title: PikAccPay
 * </p>
 * <p>
 * Description: Class UI untuk akun jenis pembayaran. Yang dikecualikan dari daftar ini:
 * akun dengan acctype2 110,111,120,130,160,170,210,410, akun 310001 dan akun default LABATHNJLN.
 * Hanya akun aktif yang dimuat.
 * </p>
 */
public class PikAccPay extends JBPicker
   implements ResourceGetter, IntelliHintAccept {

   private static Logger logger =
      LoggerFactory.getLogger(PikAccPay.class);
   protected LocaleInstance l = LocaleInstance.getInstance();
   private boolean firePropertyChangeEvent = false;
   private AbstractAccDialog dialog;
   private PickerIntelliHints hints;
   private final boolean isCached
      = Reg.getInstance().getValueBooleanDefaultTrue("CACHEDLIST");
   /**
    * A private Acc instance, separate from Acc.getInstance(). It must be loaded before
    * descriptions or hints are used, which the constructor does.
    */
   private Acc acc = new Acc();

   public PikAccPay() {
      super();
      setPreferredSize(new Dimension(180, 19));
      initLang();
      // Each new PikAccPay runs its own load of the filtered account list at construction.
      setDataSet();
   }

   public void setFirePropertyChangeEvent(boolean enable) {
      this.firePropertyChangeEvent = enable;
   }

   public boolean getFirePropertyChangeEvent() {
      return firePropertyChangeEvent;
   }

   @Override
   protected String getDescription(String id) {
      // The lookup runs against the filtered private list, not the shared account cache.
      String retval = (id != null && id.length() > 0)
         ? acc.getDesc(id) : null;
      if (firePropertyChangeEvent) {
         // The old value is null, so listeners are notified on every lookup when firing is
         // enabled.
         firePropertyChange("accdesc", null, retval);
      }
      return retval;
   }

   public String getResourcesUI(String key) {
      return l.getMessageUI(this.getClass(), key);
   }

   public String getResourcesBL(String key) {
      return l.getMessageBL(this.getClass(), key);
   }

   public String getResourcesLib(String key) {
      return l.getMessageLib(this.getClass(), key);
   }

   @Override
   public JBDialog getDefaultDialog() {
      if (null == dialog) {
         dialog = DialogFactoryUtil.getAccDialog(this.getClass());
      }
      return dialog;
   }

   private void initLang() {
      setToolTipText("Pilih Akun yang digunakan");
   }

   @Override
   public boolean filter(ReadRow row) {
      // Repeats the active check at row level on top of the "active = true" load filter.
      if (row.getBoolean("active")) {
         return true;
      }
      return false;
   }

   @Override
   public void accept(String value) {
      setKeyValue(value);
      transferFocus();
   }

   @Override
   public void focusGained(FocusEvent e) {
      super.focusGained(e);
      // Hints read this picker's own filtered data set, so they offer the same accounts as
      // getDescription resolves.
      if (null == hints && isCached) {
         hints = new PickerIntelliHints(getTextComponent(),
            acc.getDataSet(), "accno", "accname", null, this);
      }
   }

   private void setDataSet() {
      // Builds one filter string from three conditions. The listed acctype2 values and the two
      // account numbers are excluded, and only active rows are kept.
      StringBuffer filter = new StringBuffer();
      String filterAccType2NotIn = null;
      String filterAccNoNotIn = null;

      filterAccType2NotIn = "'110', '111', '120', '130', '160', "
         + "'170', '210', " + "'410'";
      // The account stored under the LABATHNJLN default is inserted between quotes next to 310001.
      filterAccNoNotIn = "'310001', '"
         + Defa.getInstance().getValue("LABATHNJLN") + "'";

      JBSQL.ANDFilter(filter, "acctype2 not in (" + filterAccType2NotIn + ")");
      JBSQL.ANDFilter(filter, "accno not in (" + filterAccNoNotIn + ")");
      JBSQL.ANDFilter(filter, "active = true");
      try {
         // A load failure is printed and swallowed, so construction still completes with whatever
         // acc holds.
         acc.Load(filter.toString());
      } catch (Exception ex) {
         Exceptions.printStackTrace(ex);
      }
   }

   /**
    * Lets callers resolve an account number against the same filtered list the picker uses.
    */
   public String getDesc(String accno) {
      return acc.getDesc(accno);
   }
}
