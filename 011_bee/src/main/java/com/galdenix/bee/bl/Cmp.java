/*
 * Holds the company record from the cmp table, keyed by crcid, as a BTable with 22 columns whose
 * captions come from localized resources. getInstance builds, loads and registers one shared copy
 * with InstanceMgr, and doUpdate clears it so the next getInstance reloads. getWizardInstace keeps
 * a second copy that is created without loading. The getters read named columns of the current
 * row, and the ResourceGetter methods look up messages for this class.
 */
package com.galdenix.bee.bl;

import com.galdenix.bee.conf.InstanceMgr;
import com.galdenix.bee.dl.DM;
import com.galdenix.lib.dx.BTable;
import com.galdenix.lib.dx.Column;
import com.galdenix.lib.i18n.LocaleInstance;
import com.galdenix.lib.i18n.ResourceGetter;
import com.borland.dx.dataset.Variant;

import org.slf4j.LoggerFactory;

public class Cmp extends BTable implements InstanceObserver, ResourceGetter {

   private static org.slf4j.Logger logger = LoggerFactory.getLogger(Cmp.class);
   private static Cmp cmp = null;
   private static Cmp wizardcmp;
   private static Cmp wizardNewCmp;
   /**
    * Instance initializers run after the super constructor returns, so this locale handle is ready
    * when the constructor body calls getResourcesBL for each caption.
    */
   LocaleInstance l = LocaleInstance.getInstance();

   public Cmp() {
      super(DM.getDM(), "cmp", "crcid");

      Column[] cols = new Column[22];
      cols[0] = new Column("crcid", getResourcesBL("col.crcid"), Variant.STRING);
      cols[1] = new Column("cmpname", getResourcesBL("col.cmpname"), Variant.STRING);
      cols[2] = new Column("cmpaddr", getResourcesBL("col.cmpaddr"), Variant.STRING);
      cols[3] = new Column("cityid", getResourcesBL("col.cityid"), Variant.STRING);
      cols[4] = new Column("stateid", getResourcesBL("col.stateid"), Variant.STRING);
      cols[5] = new Column("countryid", getResourcesBL("col.countryid"), Variant.STRING);
      cols[6] = new Column("phone", getResourcesBL("col.phone"), Variant.STRING);
      cols[7] = new Column("fax", getResourcesBL("col.fax"), Variant.STRING);
      cols[8] = new Column("zipcode", getResourcesBL("col.zipcode"), Variant.STRING);
      cols[9] = new Column("startdate", getResourcesBL("col.startdate"), Variant.DATE);
      cols[10] = new Column("fiscalyear", getResourcesBL("col.fiscalyear"), Variant.SHORT);
      cols[11] = new Column("prdactive", getResourcesBL("col.prdactive"), Variant.DATE);
      cols[12] = new Column("prcwarnbf", getResourcesBL("col.prcwarnbf"), Variant.DATE);
      cols[13] = new Column("prcwarnaf", getResourcesBL("col.prcwarnaf"), Variant.DATE);
      cols[14] = new Column("prderrbf", getResourcesBL("col.prderrbf"), Variant.DATE);
      cols[15] = new Column("prderraf", getResourcesBL("col.prderraf"), Variant.DATE);
      cols[16] = new Column("ownername", getResourcesBL("col.ownername"), Variant.STRING);
      cols[17] = new Column("ownertaxregno", getResourcesBL("col.ownertaxregno"), Variant.STRING);
      cols[18] = new Column("formserno", getResourcesBL("col.formserno"), Variant.STRING);
      cols[19] = new Column("taxregno", getResourcesBL("col.taxregno"), Variant.STRING);
      cols[20] = new Column("vatregno", getResourcesBL("col.vatregno"), Variant.STRING);
      cols[21] = new Column("vatregdate", getResourcesBL("col.vatregdate"), Variant.DATE);

      // The dataset is built from the column array and then opened empty; rows arrive only when
      // Load runs, which getInstance does and getWizardInstace does not.
      createDataSet(cols);
      dataset.open();
   }

   public static synchronized Cmp getInstance() {
      if (cmp == null) {
         // Loading into a local before assigning means that if Load throws, cmp stays null and the
         // next call tries again instead of returning a half-built copy.
         Cmp loaded = new Cmp();
         loaded.Load();
         cmp = loaded;
         InstanceMgr.getInstance().addObserver(cmp);
      }
      return cmp;
   }

   /**
    * Returns a separate copy that is never loaded and that doUpdate does not reset, because
    * doUpdate clears only the cmp field, whichever instance receives it.
    */
   public static Cmp getWizardInstace() {
      if (wizardcmp == null) {
         wizardcmp = new Cmp();
         InstanceMgr.getInstance().addObserver(wizardcmp);
      }
      return wizardcmp;
   }

   public String getCmpName() {
      return getString("cmpname");
   }

   public String getCityID() {
      return getString("cityid");
   }

   /**
    * Reads the taxregno column; getContName below likewise reads ownername.
    */
   public String getNPWP() {
      return getString("taxregno");
   }

   public String getPhone() {
      return getString("phone");
   }

   public String getContName() {
      return getString("ownername");
   }

   public String getFax() {
      return getString("fax");
   }

   public String getCmpAddr() {
      return getString("cmpaddr");
   }

   public String getFormSerNo() {
      return getString("formserno");
   }
   
   public String getCrcID() {
      return getString("crcid");
   }

   /**
    * Dropping the shared reference makes the next getInstance construct, load and register a fresh
    * copy; callers already holding the old object keep it.
    */
   public void doUpdate() {
      cmp = null;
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
