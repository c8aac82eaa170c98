/*
 * Keeps the brand table, keyed by brandid, as one shared dataset ordered by brandname. getInstance
 * builds it on first use, calls Load, which hands the base Load a null first argument and that
 * ordering, and registers it with InstanceMgr as an observer. doUpdate clears the static
 * reference, so the next getInstance call builds and loads a fresh copy. saveChanges reports any
 * save failure as the exception made by PKExceptionFactory, with the ex.pk message.
 */
package com.galdenix.bee.bl;

import com.galdenix.bee.bl.exception.PKExceptionFactory;
import com.galdenix.bee.conf.InstanceMgr;
import com.galdenix.bee.dl.DM;
import com.galdenix.lib.BHelp;
import com.galdenix.lib.dx.BTable;
import com.galdenix.lib.dx.Column;
import com.galdenix.lib.i18n.LocaleInstance;
import com.galdenix.lib.i18n.ResourceGetter;
import com.borland.dx.dataset.Variant;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class Brand
    extends BTable implements InstanceObserver,ResourceGetter {

  private static Logger logger = LoggerFactory.getLogger(Brand.class);
  private static Brand brand = null;
  LocaleInstance l = LocaleInstance.getInstance();
  
  public Brand() {
    super(DM.getDM(), "brand", "brandid");

    Column[] cols = {
        new Column("brandid", getResourcesBL("col.brandid"), Variant.STRING),
        new Column("brandname", getResourcesBL("col.brandname"), Variant.STRING)};

    createDataSet(cols);
    // Load reads orderBy, so this must run before any Load. getInstance ensures that by loading
    // only after the constructor has returned.
    setOrderBy("brandname");
    dataset.open();
  }

  /**
   *
   * @return Brand
   */
  public synchronized static Brand getInstance() {
    if (brand == null) {
      brand = new Brand();
      brand.Load();
      InstanceMgr.getInstance().addObserver(brand);
    }
    return brand;
  }

  @Override
  public void Load() {
    super.Load(null, orderBy);
  }

  @Override
  public void saveChanges() throws Exception {
    try {
      super.saveChanges();
    }
    catch (Exception ex) {
      throw PKExceptionFactory.INSTANCE.createException(BHelp.
          getExceptionDetail(ex), ex,
          getResourcesBL("ex.pk"));
    }
  }

  /**
   * Only drops the cached reference. This object stays usable by anyone still holding it, but
   * getInstance will no longer return it.
   */
  public void doUpdate() {
    brand = null;
  }
  
   /**Mengambil pesan dari resources untuk UI
   *
   * @param key String
   * @return String
   */
  public String getResourcesUI(String key) {
    return l.getMessageUI(this.getClass(), key);
  }

  /**Mengambil pesan dari resources untuk Logical Layer
   *
   * @param key String
   * @return String
   */
  public String getResourcesBL(String key) {
    return l.getMessageBL(this.getClass(), key);
  }

  /**Mengambil pesan dari resources untuk library
   *
   * @param key String
   * @return String
   */
  public String getResourcesLib(String key) {
    return l.getMessageLib(this.getClass(), key);
  }
}
