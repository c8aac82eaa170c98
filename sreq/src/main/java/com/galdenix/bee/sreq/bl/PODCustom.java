/*
 * Extends POD so that its table carries two extra hidden columns, sreqno and sreqdno, and resets
 * them along with POD's own reset list. The Custom-suffixed lookups read messages from the sreq
 * locale under PODCustom. The overridden lookups keep reading the base locale under POD, so the
 * captions and messages POD inherits stay unchanged.
 */
package com.galdenix.bee.sreq.bl;

import com.galdenix.bee.bl.POD;
import com.galdenix.bee.sreq.lang.LocaleInstanceSreq;
import com.galdenix.lib.dx.Column;
import com.galdenix.lib.i18n.LocaleInstance;
import com.borland.dx.dataset.Variant;

public class PODCustom extends POD {

  @Override
  protected Column[] addAdditionalColumn(Column[] cols) {
    // The request number's caption comes from the sreq bundle, while the line number column uses
    // its raw name as its caption.
    Column col1 = new Column("sreqno", getResourcesBLCustom("col.sreqno"), Variant.STRING);
    Column col2 = new Column("sreqdno", "sreqdno", Variant.SHORT);

    col1.setVisible(0);
    col2.setVisible(0);

    Column[] colscustom = {col1, col2};

    // The new array keeps the incoming columns first and in their order, then appends the two
    // custom ones; for example, 5 base columns give 7.
    Column[] concat = new Column[cols.length + colscustom.length];
    System.arraycopy(cols, 0, concat, 0, cols.length);
    System.arraycopy(colscustom, 0, concat, cols.length, colscustom.length);
    return concat;
  }

  @Override
  public void setResetColumn(String[] resetColumn) {
    // The array is two slots longer than the given list: the caller's names are copied in order,
    // then sreqno and sreqdno fill the last two slots.
    String[] resetColumnNew = new String[resetColumn.length + 2];
    int index = 0;
    for (int i = 0; i < resetColumn.length; i++) {
      resetColumnNew[index] = resetColumn[index];
      index++;
    }
    resetColumnNew[index] = "sreqno";
    index++;
    resetColumnNew[index] = "sreqdno";

    super.setResetColumn(resetColumnNew);
  }

  public String getResourcesUICustom(String key) {
    LocaleInstanceSreq ls = LocaleInstanceSreq.getInstance();
    return ls.getMessageUI(PODCustom.class, key);
  }

  public String getResourcesBLCustom(String key) {
    LocaleInstanceSreq ls = LocaleInstanceSreq.getInstance();
    return ls.getMessageBL(PODCustom.class, key);
  }

  public String getResourcesLibCustom(String key) {
    LocaleInstanceSreq ls = LocaleInstanceSreq.getInstance();
    return ls.getMessageLib(PODCustom.class, key);
  }

  @Override
  public String getResourcesUI(String key) {
    LocaleInstance l = LocaleInstance.getInstance();
    return l.getMessageUI(POD.class, key);
  }

  @Override
  public String getResourcesBL(String key) {
    LocaleInstance l = LocaleInstance.getInstance();
    return l.getMessageBL(POD.class, key);
  }

  @Override
  public String getResourcesLib(String key) {
    LocaleInstance l = LocaleInstance.getInstance();
    return l.getMessageLib(POD.class, key);
  }

}
