/*
 * An account picker whose code matches PikAcc's. The description comes from the shared Acc
 * instance, and only active rows are listed. An optional "accdesc" property change is fired on
 * each description lookup when firePropertyChangeEvent is set. The dialog is taken lazily from
 * DialogFactoryUtil. Type-ahead hints over Acc's data set are made on first focus when the
 * CACHEDLIST setting is on, and accepting a hint sets the key and moves focus on.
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
 * Title: PikAccActive
 * </p>
 * <p>
 * Description: Class UI untuk acc aktif dengan komponen JBPicker.
 * </p>
 */
public class PikAccActive extends JBPicker
   implements ResourceGetter, IntelliHintAccept {

   private static Logger logger =
      LoggerFactory.getLogger(PikAccActive.class);
   protected LocaleInstance l = LocaleInstance.getInstance();
   /**
    * Off by default. When on, getDescription notifies "accdesc" listeners with the looked-up text.
    */
   private boolean firePropertyChangeEvent = false;
   private AbstractAccDialog dialog;
   private PickerIntelliHints hints;
   private final boolean isCached
      = Reg.getInstance().getValueBooleanDefaultTrue("CACHEDLIST");

   public PikAccActive() {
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
      // Empty or null ids give null without touching Acc.
      String retval = (id != null && id.length() > 0)
         ? Acc.getInstance().getDesc(id) : null;
      if (firePropertyChangeEvent) {
         // The old value is always passed as null, so the event is delivered even when the new
         // value is null.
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
         // Built once on first request and kept for reuse.
         dialog = DialogFactoryUtil.getAccDialog(this.getClass());
      }
      return dialog;
   }

   private void initLang() {
      setToolTipText(getResourcesUI("toolTipText"));
   }

   @Override
   public boolean filter(ReadRow row) {
      // Inactive accounts are left out of the dialog list and the hints.
      return row.getBoolean("active");
   }

   @Override
   public void accept(String value) {
      setKeyValue(value);
      transferFocus();
   }

   @Override
   public void focusGained(FocusEvent e) {
      super.focusGained(e);
      // Hints need the cached Acc data set, so they are built only in cached mode and only once.
      if (null == hints && isCached) {
         hints = new PickerIntelliHints(getTextComponent(),
            Acc.getInstance().getDataSet(), "accno", "accname", null, this);
      }
   }
}
