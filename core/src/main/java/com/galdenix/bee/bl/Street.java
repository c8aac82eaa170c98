/*
 * Holds the street table, with id, name, area and city, as one shared instance that the first
 * getInstance call creates, loads and registers with InstanceMgr. doUpdate drops the shared
 * reference, so the next getInstance builds and loads a fresh one. isValid looks up an id with
 * DataRow objects that Load creates, so Load must have run first.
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
import com.borland.dx.dataset.DataRow;
import com.borland.dx.dataset.Locate;
import com.borland.dx.dataset.Variant;

import org.slf4j.LoggerFactory;

public class Street extends BTable implements InstanceObserver, ResourceGetter {
  private static org.slf4j.Logger logger = LoggerFactory.getLogger(Street.class);
  private static Street street = null;
  DataRow lookuprow;
  DataRow resultrow;
  LocaleInstance l = LocaleInstance.getInstance();

  public Street() {
    super(DM.getDM(), "street", "streetid");

    Column[] cols = {new Column("streetid",getResourcesBL("col.streetid"),Variant.STRING),
                    new Column("streetname",getResourcesBL("col.streetname"),Variant.STRING),
                    new Column("areaid",getResourcesBL("col.areaid"),Variant.STRING),
                    new Column("cityid",getResourcesBL("col.cityid"),Variant.STRING)};

    setOrderBy("streetid,areaid,cityid");
    createDataSet(cols);
    dataset.open();
  }

  private void initLookup() {
    lookuprow = new DataRow(getDataSet(), "streetid");
    resultrow = new DataRow(getDataSet());
  }
  /**
   * Synchronized so that concurrent first calls create only one instance.
   */
  public static synchronized Street getInstance(){
    if (street==null){
      street = new Street();
      street.Load();
      InstanceMgr.getInstance().addObserver(street);
    }

    return street;
  }

  public boolean isValid(String streetid) {
    lookuprow.setString("streetid", streetid);
    // Matches on streetid alone and reports whether any row has that value; resultrow receives the
    // row that was found.
    return dataset.lookup(lookuprow, resultrow, Locate.FIRST);
  }

  public void Load(){
    super.Load(null,orderBy);
    // The lookup rows are rebuilt after every load so they are bound to the current dataset.
    initLookup();
  }
  public void saveChanges() throws Exception{
    try {
      super.saveChanges();
     }
     catch(Exception ex) {
       // Any save failure is rethrown through PKExceptionFactory with its detail text, the cause
       // and the ex.pk message.
       throw PKExceptionFactory.INSTANCE.createException(BHelp.getExceptionDetail(ex), ex, getResourcesBL("ex.pk"));
    }
  }
  public void validate_data() throws Exception{
    // Checks the current row and rejects a street id that is null or has zero length.
    if(getDataSet().isNull("streetid") || getDataSet().getString("streetid").length()==0)
      throw new Exception(getResourcesBL("ex.streetid"));
  }
  public void doUpdate() {
    street = null;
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
