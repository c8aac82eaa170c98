/*
 * Combo box for PRetType rows, keyed by prettype and showing prettypedesc, loaded only when
 * bcon.date is set. The PretType local setting is read once at construction but not selected
 * there. PrettypeAdapter applies it whenever a data set attached through setDataSet raises a
 * change event with ID 1.
 */
package com.galdenix.bee.ui.myswing;

import com.galdenix.bee.bl.LocalSetting;
import com.galdenix.bee.bl.PRetType;
import com.galdenix.lib.i18n.LocaleInstance;
import com.galdenix.lib.i18n.ResourceGetter;
import com.borland.dx.dataset.DataChangeEvent;
import com.borland.dx.dataset.DataChangeListener;
import com.borland.dx.dataset.DataSet;

/**
 * Combobox controller penerimaan
 */
public class JCboCNType extends BCboComboBox implements ResourceGetter {

  private LocaleInstance l = LocaleInstance.getInstance();
  /**
   * Read only in the constructor, so later changes to the setting do not reach an existing combo.
   */
  private String prettype_default = null;

  public JCboCNType() {
    boolean loadData = System.getProperty("bcon.date") != null;
    if (loadData) {
      setListDataSet(PRetType.getInstance().getDataSet());
    }
    setListKeyName("prettype");
    setListDisplayName("prettypedesc");
    prettype_default = LocalSetting.getInstance().getString("PretType");
    initLang();
  }

  @Override
  public void setDataSet(DataSet ds) {
    super.setDataSet(ds);
    // The shared adapter is added to each non-null data set passed in; a null data set is stored
    // without any listener.
    if (null != ds) {
      ds.addDataChangeListener(adp);
    }
  }

  public String getResourcesUI(String s) {
    return l.getMessageUI(this.getClass(), s);
  }

  public String getResourcesBL(String s) {
    return l.getMessageBL(this.getClass(), s);
  }

  public String getResourcesLib(String s) {
    return l.getMessageLib(this.getClass(), s);
  }

  private void initLang() {
    this.setToolTipText(getResourcesUI("toolTipText"));
  }

  protected class PrettypeAdapter implements DataChangeListener {
    public void postRow(DataChangeEvent e) throws Exception {
    }

    public void dataChanged(DataChangeEvent e) {
      // Other event IDs, and postRow, leave the selection untouched.
      if (e.getID() == 1) {
        // jika prettype_default tdk ada, posisi akan di row aktif.
        if (prettype_default != null && prettype_default.length() > 0) {
          setKeyValue(prettype_default);
        }
      }
    }
  }

  PrettypeAdapter adp = new PrettypeAdapter();

}
