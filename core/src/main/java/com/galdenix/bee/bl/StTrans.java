/*
 * Wraps the same stock transfer master and detail tables in a transaction that uses
 * spStocka_User_New and spStocka_Void. It hides internal detail columns at construction.
 */
package com.galdenix.bee.bl;

import com.galdenix.bee.dl.DM;
import com.galdenix.lib.BHelp;
import com.galdenix.lib.dx.BTrans;

import org.slf4j.LoggerFactory;

public class StTrans extends BTrans {

  private static org.slf4j.Logger logger
          = LoggerFactory.getLogger(StTrans.class);

  StTr sttr = new StTr();
  StTrD sttrd = new StTrD();
  Stock stock = new Stock();

  public StTrans() {
    super(DM.getDM(), "STOCKTRANS", "sttrno", "Stock Transfer");
    this.setMaster(sttr);
    this.addDetail(sttrd);
    // init runs after addDetail because it reads columns of the detail dataset.
    init();
    this.setspNew(new spStocka_User_New());
    this.setspVoid(new spStocka_Void());
  }

  // hides internal detail columns from the UI
  private void init() {
    getDataSetDetail().getColumn("sttrno").setVisible(0);
    getDataSetDetail().getColumn("pid").setVisible(0);
    getDataSetDetail().getColumn("conv").setVisible(0);
    getDataSetDetail().getColumn("qtyx").setVisible(0);
    getDataSetDetail().getColumn("cost").setVisible(0);
  }

  @Override
  public void New() {
    // The base New opens the fresh master row first, so the defaults land in it: number AUTO,
    // today's date and the active period.
    super.New();
    NewDefaultValues();
  }
  
  public void NewDefaultValues() {
    getDataSetMaster().setString("sttrno", "AUTO");
    getDataSetMaster().setDate("sttrdate", BHelp.getCurrentDate_SQL());
    getDataSetMaster().setString("perid", Per.getInstance().getPeriodeActive());
  }

  public void addNewDetails(String itemid) {
  }
  
}
