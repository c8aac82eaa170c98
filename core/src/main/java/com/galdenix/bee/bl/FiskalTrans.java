/*
 * Runs a master-detail transaction over the FISKAL table, with Fiskal as the master and FiskalD as
 * the detail. The constructor registers two listeners: this object listens to the detail dataset,
 * and an inner adapter listens for "perid" changes on the master. A period change fills perstart
 * and perend. Adding a detail row copies the master's fiskalno into it and numbers the row. New
 * seeds fiskalno with "AUTO", validate requires a period and at least one detail row, and Save
 * renumbers the details before saving.
 */
package com.galdenix.bee.bl;

import com.galdenix.bee.bl.exception.PKExceptionFactory;
import com.galdenix.lib.BHelp;
import com.galdenix.lib.DateDif;
import com.galdenix.lib.dx.BDM;
import com.galdenix.lib.dx.BTrans;
import com.borland.dx.dataset.DataChangeEvent;
import com.borland.dx.dataset.DataChangeListener;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.sql.Date;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class FiskalTrans extends BTrans
    implements PropertyChangeListener, DataChangeListener {
  private static Logger logger = LoggerFactory.getLogger(FiskalTrans.class);
  private Fiskal fiskal = new Fiskal();
  private FiskalD fiskalD = new FiskalD();
  private FiskalAdapter fiskalAdapter = new FiskalAdapter();
  private Date perstart;

  public FiskalTrans() {
    super(BDM.getDefault(), "FISKAL", null, null, "fiskalno", "Fiskal");
    this.setLoadAsInserted(false);
    this.setVoidOnEdit(false);
    setMaster(fiskal);
    addDetail(fiskalD);
    initListener();
  }

  private void initListener() {
    getDataSetDetail().addDataChangeListener(this);
    // Only "perid" property changes reach fiskalAdapter, which recomputes the period dates on the
    // master row.
    fiskal.addPropertyChangeListener("perid", fiskalAdapter);
  }

  private void newDefaultValue() {
    getDataSetMaster().setString("fiskalno", "AUTO");
  }

  public void validate() throws Exception {
    // While bypass is set, dataChanged returns at once, so the detail key columns are not filled
    // during validation. The bookmark lets the finally block restore the detail cursor, even when
    // a check throws.
    setBypass(true);
    int bookmark = getDataSetDetail().getRow();
    enableDataSetEvents(false);
    try {
      // A null period and an empty string are both rejected.
      if (getDataSetMaster().isNull("perid") ||
          getDataSetMaster().getString("perid").length() == 0) {
        throw new Exception("Periode tidak boleh kosong");
      }
      if (getDataSetDetail().getRowCount() <= 0) {
        throw new Exception("Tidak ada transaksi yang diinputkan !");
      }
    }
    catch (Exception e) {
      throw e;
    }
    finally {
      enableDataSetEvents(true);
      getDataSetDetail().goToRow(bookmark);
      setBypass(false);
    }
  }

  public void New() {
    try {
      super.New();
      // Any failure from New or from setting the default is logged and rethrown unchecked, so the
      // caller gets an error signal.
      newDefaultValue();
    }
    catch (Exception ex) {
      logger.error("New failed", ex);
      throw new RuntimeException(ex);
    }
  }

  public void Save() throws Exception {
    try {
      try {
        // Detail numbering is refreshed before the save. A failure in either step is rethrown
        // through PKExceptionFactory, with the "ex.pk" resource text attached.
        BLUtil.renumberDetail(this, "fiskaldno");
        super.Save();
      }
      catch (Exception ex) {
        throw PKExceptionFactory.INSTANCE.createException(BHelp.
            getExceptionDetail(ex), ex, this.getResourcesBL("ex.pk"));
      }
    }
    finally {
    }
  }

  public void propertyChange(PropertyChangeEvent evt) {
  }

  public void dataChanged(DataChangeEvent dataChangeEvent) {
    if (this.isBypass()) {
      return;
    }
    // fill the key columns of a newly added detail row
    if (dataChangeEvent.getID() == DataChangeEvent.ROW_ADDED &&
        getDataSetDetail().isNull("fiskalno")) {
      getDetail().setString("fiskalno", getMaster().getString("fiskalno"));
      // The detail number is the cursor row plus one, so row index 0 gets 1 and row index 2 gets
      // 3.
      getDetail().setShort("fiskaldno",
                           (short) (getDataSetDetail().getRow() + 1));
    }
  }

  public void postRow(DataChangeEvent dataChangeEvent) throws Exception {
  }

  class FiskalAdapter implements DataChangeListener,
      PropertyChangeListener {
    public void propertyChange(PropertyChangeEvent propertyChangeEvent) {
      String propertyName = propertyChangeEvent.getPropertyName();
      if ("perid".equalsIgnoreCase(propertyName)) {
        // The start date comes from the PerList singleton, not from the event's new value.
        perstart = PerList.getInstance().getPerStart();
        getDataSetMaster().setDate("perstart", perstart);
        // perend is perstart passed through calcDate with "ADD" 1 and then "SUBTRACT" 5, both
        // using unit argument 1. Each intermediate result is rewrapped as a java.sql.Date.
        getDataSetMaster().setDate("perend",
                                   new Date(DateDif.calcDate(new Date(DateDif.
            calcDate(getDataSetMaster().getDate("perstart"), "ADD", 1, 1).
            getTime()), "SUBTRACT", 5, 1).getTime()));
      }
     }

    public void postRow(DataChangeEvent dataChangeEvent) throws Exception {
    }

    public void dataChanged(DataChangeEvent dataChangeEvent) {
    }
  }
}
