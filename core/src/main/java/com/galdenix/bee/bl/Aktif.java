/*
 * Serves a two-row TRUE/FALSE choice list as a shared BTable whose descriptions come from
 * resources. The tipe field picks the resource key prefix, so the same two rows can carry either
 * the aktif labels or the autogen labels. getInstance creates and registers one instance, and
 * doUpdate drops it.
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

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class Aktif extends BTable implements InstanceObserver, ResourceGetter{
  private static Logger logger = LoggerFactory.getLogger(Aktif.class);
  private static Aktif aktif = null;
  /**
   * Prefix for the row description keys; it starts as aktif, so the constructor builds the aktif
   * labels.
   */
  String tipe = "aktif";
  LocaleInstance l = LocaleInstance.getInstance();
  
  public Aktif() {
    super(DM.getDM(), "aktif", "aktif");
    Column[] cols = new Column[]{new Column("aktif",
                                            getResourcesBL("col.aktif"),
                                            Variant.STRING),
        new Column("keterangan",
                   getResourcesBL("col.keterangan"), Variant.STRING)};
    createDataSet(cols);
    initRow();
  }

  public static synchronized Aktif getInstance() {
    if (aktif == null) {
      aktif = new Aktif();     
      InstanceMgr.getInstance().addObserver(aktif);
    }
    return aktif;
  }
  
  /**
   * The open, close, open sequence leaves the dataset open either way. Keys are built from tipe at
   * call time, so in autogen mode they are row.autogen.true and row.autogen.false.
   */
  private void initRow(){
      if(dataset.open())dataset.close();
      dataset.open();
      DataRow row = new DataRow(dataset);
      row.setString(0, "TRUE");
      row.setString(1, getResourcesBL("row."+tipe+".true"));
      dataset.addRow(row);
      row.setString(0, "FALSE");
      row.setString(1, getResourcesBL("row."+tipe+".false"));
      dataset.addRow(row);
  }
  
  /**
   * Deletes all rows before changing tipe and rebuilding, so only one label set is present; the
   * change affects every holder of the shared instance.
   */
  public void setAktifMode(){
      dataset.deleteAllRows();
      tipe = "aktif";
      initRow();
      
  }
  public void setAutoGenMode(){
      dataset.deleteAllRows();
      tipe = "autogen";
      initRow();
  }

  public void doUpdate() {
    aktif = null;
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
