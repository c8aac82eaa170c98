/*
 * Provides an in-memory lookup table of four image layout codes (DEFAULT, CENTER, STRETCH, SCALE),
 * each paired with a description fetched from the BL resource bundle. One shared instance is built
 * on the first getInstance call and registered with InstanceMgr. doUpdate drops that instance, so
 * the next getInstance rebuilds the table with fresh descriptions.
 */
package com.galdenix.bee.bl;

import com.galdenix.bee.conf.InstanceMgr;
import com.galdenix.bee.dl.DM;
import com.galdenix.lib.dx.BTable;
import com.galdenix.lib.dx.Column;
import com.galdenix.lib.i18n.LocaleInstance;
import com.galdenix.lib.i18n.ResourceGetter;
import com.borland.dx.dataset.DataRow;
import com.borland.dx.dataset.Variant;

import org.slf4j.LoggerFactory;

public class ImageLayout extends BTable implements InstanceObserver, ResourceGetter {

  private final static org.slf4j.Logger logger = LoggerFactory.getLogger(ImageLayout.class);

  private static ImageLayout layout = null;

  public ImageLayout() {
    super(DM.getDM(), "layout", "layoutid");

    Column[] cols = {
      new Column("layoutid", getResourcesBL("col.layoutid"), Variant.STRING),
      new Column("layoutdesc", getResourcesBL("col.layoutdesc"), Variant.STRING)
    };

    createDataSet(cols);

    dataset.open();
    // One DataRow is refilled and passed to addRow for each code. Index 0 is layoutid and index 1
    // is layoutdesc, following the order of the cols array.
    DataRow row = new DataRow(dataset);
    row.setString(0, "DEFAULT");
    row.setString(1, getResourcesBL("row.default"));
    dataset.addRow(row);
    row.setString(0, "CENTER");
    row.setString(1, getResourcesBL("row.center"));
    dataset.addRow(row);
    row.setString(0, "STRETCH");
    row.setString(1, getResourcesBL("row.stretch"));
    dataset.addRow(row);
    row.setString(0, "SCALE");
    row.setString(1, getResourcesBL("row.scale"));
    dataset.addRow(row);
  }

  public static synchronized ImageLayout getInstance() {
    if (layout == null) {
      layout = new ImageLayout();
      InstanceMgr.getInstance().addObserver(layout);
    }
    return layout;
  }

  @Override
  public void doUpdate() {
    layout = null;
  }
  /**
   * Instance initializers run before the constructor body, so l is already set when the
   * constructor calls getResourcesBL.
   */
  LocaleInstance l = LocaleInstance.getInstance();

  @Override
  public String getResourcesUI(String key) {
    return l.getMessageUI(this.getClass(), key);
  }

  @Override
  public String getResourcesBL(String key) {
    return l.getMessageBL(this.getClass(), key);

  }

  @Override
  public String getResourcesLib(String key) {
    return l.getMessageLib(this.getClass(), key);
  }
}
