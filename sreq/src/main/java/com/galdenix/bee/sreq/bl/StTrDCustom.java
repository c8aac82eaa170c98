/*
 * Extends the stock transfer detail table with two request-link columns, sreqno and sreqdno,
 * appended after the base columns. It also listens to itemid, so picking another item on a line
 * clears both link values. The custom resource lookups use the sreq bundles keyed by this class,
 * while the plain ones read the base StTrD bundles.
 */
package com.galdenix.bee.sreq.bl;

import com.galdenix.bee.bl.StTrD;
import com.galdenix.bee.sreq.lang.LocaleInstanceSreq;
import com.galdenix.lib.dx.Column;
import com.galdenix.lib.i18n.LocaleInstance;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

public class StTrDCustom extends StTrD implements PropertyChangeListener {

  /**
   * The base columns keep their positions and the two new ones follow, so for n base columns they
   * sit at n and n+1; the listener on itemid is registered here.
   */
  @Override
  protected Column[] addAdditionalColumn (Column[] cols) {

    Column col1 = new Column ("sreqno", getResourcesBLCustom ("col.sreqno"), 16);
    Column col2 = new Column ("sreqdno", "sreqdno", 3);

    // Both link columns are given visibility 0.
    col1.setVisible (0);
    col2.setVisible (0);

    Column[] colscustom = new Column[]{col1, col2};
    Column[] concat = new Column[cols.length + colscustom.length];

    System.arraycopy (cols, 0, concat, 0, cols.length);
    System.arraycopy (colscustom, 0, concat, cols.length, colscustom.length);

    addPropertyChangeListener ("itemid", this);
    return concat;
  }

  public String getResourcesUICustom (final String key) {
    LocaleInstanceSreq ls = LocaleInstanceSreq.getInstance();
    return ls.getMessageUI (this.getClass(), key);
  }

  public String getResourcesBLCustom (final String key) {
    LocaleInstanceSreq ls = LocaleInstanceSreq.getInstance();
    return ls.getMessageBL (this.getClass(), key);
  }

  public String getResourcesLibCustom (final String key) {
    LocaleInstanceSreq ls = LocaleInstanceSreq.getInstance();
    return ls.getMessageLib (this.getClass(), key);
  }

  public String getResourcesUI (final String key) {
    LocaleInstance l = LocaleInstance.getInstance();
    return l.getMessageUI (StTrD.class, key);
  }

  public String getResourcesBL (final String key) {
    LocaleInstance l = LocaleInstance.getInstance();
    return l.getMessageBL (StTrD.class, key);
  }

  public String getResourcesLib (final String key) {
    LocaleInstance l = LocaleInstance.getInstance();
    return l.getMessageLib (StTrD.class, key);
  }

  /**
   * Setting the link values to assigned null detaches the line from its request row once its item
   * changes.
   */
  @Override
  public void propertyChange (PropertyChangeEvent evt) {
    String propertyName = evt.getPropertyName();

    if ("itemid".equalsIgnoreCase (propertyName)) {
      dataset.setAssignedNull ("sreqno");
      dataset.setAssignedNull ("sreqdno");
    }
  }
}
