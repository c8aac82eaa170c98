/*
 * Builds a printer combo box whose rows come from the shared PrinterChoiceListCustom data set,
 * keyed by the printerid column and labelled with printerdesc. The constructor sets the data, then
 * the key and display columns, picks the first row, turns off right-click events and finally loads
 * its tooltip through the UI resource lookup.
 */
package com.galdenix.bee.sato.ui;

import com.galdenix.bee.satocg408tt.PrinterChoiceListCustom;
import com.galdenix.bee.ui.myswing.BCboComboBox;
import com.galdenix.bee.ui.myswing.JCboPrinterChoiceList;
import com.galdenix.lib.i18n.LocaleInstance;
import com.galdenix.lib.i18n.ResourceGetter;

public class JCboPrinterChoiceListCustom extends BCboComboBox implements ResourceGetter{
  /**
   * Field initialisers run before the constructor body, so initLang can already use this locale
   * instance.
   */
  private LocaleInstance l = LocaleInstance.getInstance();

  public JCboPrinterChoiceListCustom() {
    // The printer list is only loaded when the "bcon.date" system property is set
    boolean loadData = System.getProperty("bcon.date") != null;
    if (loadData) {
      setListDataSet(PrinterChoiceListCustom.getInstance().getDataSet());
    }
    setListKeyName("printerid");
    setListDisplayName("printerdesc");
    setSelectedIndex(0);
    setEnableRightClickEvent(false);
    initLang();
  }
  
  // Resource lookups reuse the messages of JCboPrinterChoiceList
  @Override
  public String getResourcesUI(String key) {
    return l.getMessageUI(JCboPrinterChoiceList.class, key);
  }

  @Override
  public String getResourcesBL(String key) {
    return l.getMessageBL(JCboPrinterChoiceList.class, key);
  }

  @Override
  public String getResourcesLib(String key) {
    return l.getMessageLib(JCboPrinterChoiceList.class, key);
  }

  private void initLang() {
    this.setToolTipText(getResourcesUI("toolTipText"));
  }
}
