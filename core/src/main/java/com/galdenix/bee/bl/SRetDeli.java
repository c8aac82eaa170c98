/*
 * Holds the delivery numbers already returned under a sales return, in table sretdeli keyed by
 * sretno and delino. The constructor defines both columns, passes 0 to setVisible for sretno,
 * orders rows by delino, then creates and opens the dataset. The three getters resolve localized
 * text for this class.
 */
package com.galdenix.bee.bl;

import com.galdenix.bee.dl.DM;
import com.galdenix.lib.dx.BTable;
import com.galdenix.lib.dx.Column;
import com.galdenix.lib.i18n.LocaleInstance;
import com.galdenix.lib.i18n.ResourceGetter;
import com.borland.dx.dataset.Variant;

import org.slf4j.LoggerFactory;

/**
 * SRetDeli
 * Daftar Pengiriman yang sudah diretur pada Retur Penjualan
 * - PK: SRetNo,DeliNo
 **/
public class SRetDeli  extends BTable implements ResourceGetter {
  private static org.slf4j.Logger logger = LoggerFactory.getLogger(SRetDeli.class);
  LocaleInstance l = LocaleInstance.getInstance();

  public SRetDeli() {
    super(DM.getInstance(),"sretdeli","sretno, delino");
    Column[] col=new Column[]{
        new Column("sretno" , getResourcesBL("col.sretno"),Variant.STRING),
        new Column("delino" , getResourcesBL("col.delino"),Variant.STRING)
    };
    col[0].setVisible(0);
    // The sort order is set before createDataSet so the opened dataset uses it.
    setOrderBy("delino");
    createDataSet(col);
    dataset.open();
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

}
