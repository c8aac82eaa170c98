/*
 * An account picker that shows the description of the chosen account number from the shared Acc
 * instance. Its list and hints offer only active accounts, and accounts can also be picked through
 * the dialog from DialogFactoryUtil. When firePropertyChangeEvent is on, each description lookup
 * also fires an "accdesc" property change, so listening components can follow the account name.
 * Type-ahead hints over Acc's data set, keyed on accno and showing accname, are created on first
 * focus, and only when CACHEDLIST is on.
 */
package com.galdenix.bee.ui.myswing;

import com.galdenix.bee.bl.Acc;
import com.galdenix.bee.bl.Reg;
import com.galdenix.bee.ui.abstraction.dlg.AbstractAccDialog;
import com.galdenix.bee.ui.factory.DialogFactoryUtil;
import com.galdenix.bee.ui.intellihint.IntelliHintAccept;
import com.galdenix.bee.ui.intellihint.PickerIntelliHints;
import com.galdenix.lib.dbswing.JBDialog;
import com.galdenix.lib.dbswing.JBPicker;
import com.galdenix.lib.i18n.LocaleInstance;
import com.galdenix.lib.i18n.ResourceGetter;
import com.borland.dx.dataset.ReadRow;

import java.awt.Dimension;
import java.awt.event.FocusEvent;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * <p>
 * Title: PikAcc
 * </p>
 * <p>
 * Description: Class UI untuk acc dengan komponen JBPicker.
 * </p>
 */
public class PikAcc extends JBPicker
   implements ResourceGetter, IntelliHintAccept {

   private static Logger logger =
      LoggerFactory.getLogger(PikAcc.class);
   protected LocaleInstance l = LocaleInstance.getInstance();
   /**
    * Off by default. Enable it before descriptions are resolved if a listener needs "accdesc".
    */
   private boolean firePropertyChangeEvent = false;
   private AbstractAccDialog dialog;
   private PickerIntelliHints hints;
   private final boolean isCached
      = Reg.getInstance().getValueBooleanDefaultTrue("CACHEDLIST");

   public PikAcc() {
      super();
      setPreferredSize(new Dimension(180, 19));
      initLang();
   }

   public void setFirePropertyChangeEvent(boolean enable) {
      this.firePropertyChangeEvent = enable;
   }

   public boolean getFirePropertyChangeEvent() {
      return firePropertyChangeEvent;
   }

   @Override
   protected String getDescription(String id) {
      // A null or empty id skips the lookup and yields null.
      String retval = (id != null && id.length() > 0)
         ? Acc.getInstance().getDesc(id) : null;
      if (firePropertyChangeEvent) {
         // The old value is always null. Swing's property-change support therefore fires on each
         // lookup, even when retval is also null.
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
         // Created on first request and reused for the life of the picker.
         dialog = DialogFactoryUtil.getAccDialog(this.getClass());
      }
      return dialog;
   }

   private void initLang() {
      setToolTipText(getResourcesUI("toolTipText"));
   }

   @Override
   public boolean filter(ReadRow row) {
      boolean status = false;
      // Only the active flag decides; every active account is listed.
      if (row.getBoolean("active")) {
         status = true;
      }
      return status;
   }

   @Override
   public void accept(String value) {
      setKeyValue(value);
      // After a hint is taken, focus moves on to the next component.
      transferFocus();
   }

   @Override
   public void focusGained(FocusEvent e) {
      super.focusGained(e);
      // Lazy creation, only when CACHEDLIST is on. Once built, the hints are reused on later focus
      // events.
      if (null == hints && isCached) {
         hints = new PickerIntelliHints(getTextComponent(),
            Acc.getInstance().getDataSet(), "accno", "accname", null, this);
      }
   }
}
