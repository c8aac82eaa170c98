/*
 * Picker for item-group ids that looks up descriptions in the shared ItGrp data set and opens the
 * shared DlgItGrp dialog for browsing. When lists are cached, it also offers type-ahead hints from
 * the same data set. The constructor reads two registry values once: whether lists are cached and
 * the minimum typed length before hints appear. Hints are built lazily on the first focus gain,
 * and accepting a hint sets the key and then moves focus onward.
 */
package com.galdenix.bee.poinloyalti.ui.myswing;

import com.galdenix.bee.bl.ItGrp;
import com.galdenix.bee.bl.Reg;
import com.galdenix.bee.ui.DlgItGrp;
import com.galdenix.bee.ui.intellihint.IntelliHintAccept;
import com.galdenix.bee.ui.intellihint.PickerIntelliHints;
import com.galdenix.lib.dbswing.JBDialog;
import com.galdenix.lib.dbswing.JBPicker;
import com.galdenix.lib.i18n.LocaleInstance;
import com.galdenix.lib.i18n.ResourceGetter;
import com.borland.dx.dataset.ReadRow;

import java.awt.Dimension;
import java.awt.event.FocusEvent;

public class SPikItGrp extends JBPicker implements ResourceGetter,
    IntelliHintAccept {

  private LocaleInstance l;
  private DlgItGrp dialog = null;

  private PickerIntelliHints hints;
  private final boolean isCached;
  private final String itgrpLimitWord;

  public SPikItGrp() {
    super();
    this.l = LocaleInstance.getInstance();

    isCached = Reg.getInstance().getValueBooleanDefaultTrue("CACHEDLIST");
    itgrpLimitWord = Reg.getInstance().getValueString("SEARCH_ITGRP_LIMIT");

    this.setPreferredSize(new Dimension(180, 19));

    initLang();
  }

  @Override
  protected String getDescription(String id) {
    // A null or empty id returns null without consulting ItGrp.
    if (id != null && id.length() >= 1) {

      return ItGrp.getInstance().getDesc(id);
    }
    return null;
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

  private void initLang() {
    this.setToolTipText(getResourcesUI("toolTipText"));
  }

  @Override
  public JBDialog getDefaultDialog() {
    // The dialog is fetched on the first request and then reused.
    if (null == dialog) {
      dialog = DlgItGrp.getInstance();
    }
    return dialog;
  }

  @Override
  public boolean filter(ReadRow row) {
    row.getString("itgrpid");
    return true;
  }

  @Override
  public void accept(String value) {
    this.setKeyValue(value);
    this.transferFocus();
  }

  @Override
  public void focusGained(FocusEvent e) {
    super.focusGained(e);
    // Hints are built only once, and only when caching is on; with caching off, no hints are
    // attached.
    if (null == hints && isCached) {
      hints =
          new PickerIntelliHints(this.getTextComponent(), ItGrp.getInstance()
          .getDataSet(), "itgrpid", "itgrpname", null, this) {

            // hints are only shown once the typed text reaches the configured minimum length
            @Override
            public boolean updateHints(Object o) {
              // With a limit of 3, for example, typing "ab" returns false, while "abc" hands off
              // to the default matching.
              if (null != o
                  && o.toString()
                      .length() >= Integer.valueOf(itgrpLimitWord)
                      .intValue()) {
                return super.updateHints(o);
              }
              return false;
            }
          };
    }
  }
}
