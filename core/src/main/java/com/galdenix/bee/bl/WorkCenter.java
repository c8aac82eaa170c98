/*
 * Holds the workc table of work centers, each with an inbound and an outbound warehouse id, plus
 * two calculated columns that show those warehouses' names. calcFields fills the calculated
 * columns by looking the names up in the shared all-warehouse WhList. getInstance builds and loads
 * one shared instance, and doUpdate drops it. doNew, validate_data and saveChanges cover creating,
 * checking and storing a row, and saveChanges turns database errors into messages.
 */
package com.galdenix.bee.bl;

import com.galdenix.bee.conf.InstanceMgr;
import com.galdenix.bee.dl.DM;
import com.galdenix.lib.BHelp;
import com.galdenix.lib.dx.BTable;
import com.galdenix.lib.dx.JBSQL;
import com.galdenix.lib.i18n.LocaleInstance;
import com.galdenix.lib.i18n.ResourceGetter;
import com.borland.dx.dataset.CalcFieldsListener;
import com.borland.dx.dataset.Column;
import com.borland.dx.dataset.DataRow;
import com.borland.dx.dataset.DataSetException;
import com.borland.dx.dataset.ReadRow;
import com.borland.dx.dataset.Variant;

import java.util.HashMap;
import java.util.TooManyListenersException;

import org.slf4j.LoggerFactory;

public class WorkCenter extends BTable implements InstanceObserver,
    CalcFieldsListener, ResourceGetter {

  private org.slf4j.Logger logger = LoggerFactory.getLogger(WorkCenter.class);
  LocaleInstance l = LocaleInstance.getInstance();
  private static WorkCenter workcenter = null;

  public WorkCenter() {
    super(DM.getDM(), "workc", "workcid");
    Column[] cols = new Column[] {
        new Column("workcid", this.getResourcesBL("col.workcid"), Variant.STRING),
        new Column("workcname", this.getResourcesBL("col.workcname"),
                   Variant.STRING),
        new Column("whidin", this.getResourcesBL("col.whidin"), Variant.STRING),
        new Column("whidinname", this.getResourcesBL("col.whidinname"),
                   Variant.STRING),
        new Column("whidout", this.getResourcesBL("col.whidout"), Variant.STRING),
        new Column("whidoutname", this.getResourcesBL("col.whidoutname")
                   , Variant.STRING)};

    // The columns are indexed by name so that the two name columns can be marked as calculated
    // before the dataset is created from the array.
    HashMap hm = JBSQL.ColumnsToHashMap(cols);
    JBSQL.setCalc( (Column) hm.get("whidinname"));
    JBSQL.setCalc( (Column) hm.get("whidoutname"));

    createDataSet(cols);
    try {
      // Registering this listener makes the dataset call calcFields for its rows; a failure is
      // only logged, and construction continues without the name columns being filled.
      this.dataset.addCalcFieldsListener(this);
    }
    catch (DataSetException ex) {
      logger.error("DataSet Exception", ex);
    }
    catch (TooManyListenersException ex) {
      logger.error("TooManyListenerException", ex);
    }
    dataset.open();
  }

  public static synchronized WorkCenter getInstance() {
    if (workcenter == null) {
      workcenter = new WorkCenter();
      workcenter.Load();
      InstanceMgr.getInstance().addObserver(workcenter);
    }
    return workcenter;
  }

  public void doNew() {
    super.New();
    // The new row gets transaction code WORKC and a workcid of AUTO; validate_data accepts AUTO
    // because it only checks for a null or empty value.
    super.setTransCode("WORKC");
    this.getDataSet().setString("workcid", "AUTO");
  }

  @Override
  public void saveChanges() throws Exception {
    try {
      super.saveChanges();
    }
    catch (Exception e) {
      // A detail text that contains "pk_" after its first character becomes the localized ex.pk
      // message. Any other failure is rethrown with only its detail text, so the original
      // exception is not attached as the cause.
      if (BHelp.getExceptionDetail(e).indexOf("pk_") > 0) {
        throw new Exception(this.getResourcesBL("ex.pk"));
      }
      else {
        throw new Exception(BHelp.getExceptionDetail(e));
      }
    }
  }

  public void validate_data() throws Exception {
    // Checks run in column order, and the first null or empty field throws its own localized
    // message; a row that passes all four checks returns normally.
    if (this.getDataSet().isNull("workcid") ||
        this.getDataSet().getString("workcid").length() == 0) {
      throw new Exception(this.getResourcesBL("ex.workcid"));
    }
    else if (this.getDataSet().isNull("workcname") ||
             this.getDataSet().getString("workcname").length() == 0) {
      throw new Exception(this.getResourcesBL("ex.workcname"));
    }
    else if (this.getDataSet().isNull("whidin") ||
             this.getDataSet().getString("whidin").length() == 0) {
      throw new Exception(this.getResourcesBL("ex.whidin"));
    }
    else if (this.getDataSet().isNull("whidout") ||
             this.getDataSet().getString("whidout").length() == 0) {
      throw new Exception(this.getResourcesBL("ex.whidout"));
    }
  }

  @Override
  public void Load() {
    super.Load(null, orderBy);
  }

  public String getWHIDIn(String whidin) {
    // The argument is matched against workcid, and the method returns that row's whidin;
    // getWHIDOut below works the same way for whidout.
    return find("workcid", whidin, "whidin");
  }

  public String getWHIDOut(String whidout) {
    return find("workcid", whidout, "whidout");
  }

  public String getWHIDInName(String whidin) {
    // Returns the calculated name column of the work center whose workcid matches the argument.
    return find("workcid", whidin, "whidinname");
  }

  public String getWHIDOutName(String whidout) {
    return find("workcid", whidout, "whidoutname");
  }

  public void calcFields(ReadRow readRow, DataRow dataRow, boolean b) {
    // WhList.getInstance() waits until the warehouse list has finished loading, so each call looks
    // up names in a full list; an id that is not in the list yields a null name.
    dataRow.setString("whidinname",
                      WhList.getInstance().getWhName(readRow.getString("whidin")));
    dataRow.setString("whidoutname",
                      WhList.getInstance().getWhName(readRow.getString("whidout")));
  }

  public void doUpdate() {
    workcenter = null;
  }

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
