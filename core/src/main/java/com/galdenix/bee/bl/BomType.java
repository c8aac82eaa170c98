/*
 * Gives a fixed, in-memory list of the three BOM types MFG, DMFG and ASM, each with a description
 * taken from the resources, shared through getInstance. The constructor opens an empty dataset and
 * adds the rows itself. Nothing is read from the database, since getInstance never calls Load. The
 * instance is registered with InstanceMgr, and doUpdate clears the cached reference so that the
 * next getInstance builds the rows again, fetching the descriptions anew.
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

public class BomType extends BTable implements InstanceObserver,ResourceGetter {

  private static Logger logger = LoggerFactory.getLogger(BomType.class);
  private static BomType bomType = null;
  LocaleInstance l = LocaleInstance.getInstance();

//  1.	MFG
//  2.	DMFG
//  3.	ASM

  public BomType() {
    super(DM.getDM(), "bomtype", "bomtype");
    Column[] cols = {new Column("bomtype", getResourcesBL("bomtype"), Variant.STRING), new Column(
        "bomdesc", getResourcesBL("bomdesc"), Variant.STRING)};
    createDataSet(cols);
    dataset.open();
    
    // One DataRow is reused for all three rows. Both columns are overwritten before each addRow,
    // so every add must follow its own pair of setString calls.
    DataRow row = new DataRow(dataset);
    row.setString(0, "MFG");
    row.setString(1, getResourcesBL("row.mfg"));
    dataset.addRow(row);

    row.setString(0, "DMFG");
    row.setString(1, getResourcesBL("row.dmfg"));
    dataset.addRow(row);
    
    row.setString(0, "ASM");
    row.setString(1, getResourcesBL("row.asm"));
    dataset.addRow(row); 
  }

  /**
   *
   * @return BomType
   */
  public synchronized static BomType getInstance() {
    if (bomType == null) {
      bomType = new BomType();
      InstanceMgr.getInstance().addObserver(bomType);
    }
    return bomType;
  }

  @Override
  public void doUpdate() {
    bomType = null;
  }
  
   /**Mengambil pesan dari resources untuk UI
   *
   * @param key String
   * @return String
   */
  @Override
  public String getResourcesUI(String key) {
    return l.getMessageUI(this.getClass(), key);
  }

  /**Mengambil pesan dari resources untuk Logical Layer
   *
   * @param key String
   * @return String
   */
  @Override
  public String getResourcesBL(String key) {
    return l.getMessageBL(this.getClass(), key);
  }

  /**Mengambil pesan dari resources untuk library
   *
   * @param key String
   * @return String
   */
  @Override
  public String getResourcesLib(String key) {
    return l.getMessageLib(this.getClass(), key);
  }
}
