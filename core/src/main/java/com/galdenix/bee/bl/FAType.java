/*
 * Lists fixed-asset types as a two-column table of code and description, keyed on `fatype`.
 * `getInstance()` builds and loads one shared copy on first use, and the three resource getters
 * resolve localised text for this class.
 */
package com.galdenix.bee.bl;

import com.galdenix.bee.dl.DM;
import com.galdenix.lib.dx.BTable;
import com.galdenix.lib.dx.Column;
import com.galdenix.lib.i18n.LocaleInstance;
import com.galdenix.lib.i18n.ResourceGetter;
import com.borland.dx.dataset.Variant;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class FAType extends BTable implements ResourceGetter {
  private static Logger logger = LoggerFactory.getLogger(FAType.class);
  private static FAType singleton;
  private LocaleInstance localeInst = LocaleInstance.getInstance();

  public FAType() {
    super(DM.getInstance(), "fatype",  "fatype");
    final Column[] cols = {
        new Column("fatype", this.getResourcesBL("col.fatype"), Variant.STRING),
        new Column("fatypedesc", this.getResourcesBL("col.fatypedesc"), Variant.STRING)};
    this.createDataSet(cols);
    // The dataset is opened empty here; rows arrive only when `Load()` is called, which
    // `getInstance()` does once.
    this.dataset.open();
  }

  /**
   * Synchronised so concurrent first calls cannot create two copies; later calls return the cached
   * table without reloading.
   */
  public static synchronized FAType getInstance() {
    if (singleton == null) {
      singleton = new FAType();
      singleton.Load();
    }
    return singleton;
  }

  @Override
  public String getResourcesUI(final String key) {
    return this.localeInst.getMessageUI(this.getClass(), key);
  }

  @Override
  public String getResourcesBL(final String key) {
    return this.localeInst.getMessageBL(this.getClass(), key);
  }

  @Override
  public String getResourcesLib(final String key) {
    return this.localeInst.getMessageLib(this.getClass(), key);
  }
}
