/*
 * Manages a recurring-transaction record: a master RECUR row with RECURD detail rows, handled
 * through BTrans with its own new and void handlers. The details are generated from a
 * RecurringObject that holds the reference date, total, description and reference keys. That
 * object is set either by processRecurringObject from an outside source or rebuilt in LoadID from
 * the first detail row. Changes to recurcount or recurtype on the master fire propertyChange,
 * which regenerates the details through RecurringProcessor while a source is held. New clears the
 * source and fills defaults, Save validates required master fields first, and checkVersioning,
 * marked as a pre-void event, refuses to go on when the stored version is newer than the loaded
 * one.
 */
package com.galdenix.bee.bl;

import com.galdenix.bee.bl.util.recurring.RecurringException;
import com.galdenix.bee.bl.util.recurring.RecurringObject;
import com.galdenix.bee.bl.util.recurring.RecurringProcessor;
import com.galdenix.bee.bl.util.recurring.SPRecurringNew;
import com.galdenix.bee.bl.util.recurring.SPRecurringVoid;
import com.galdenix.lib.BHelp;
import com.galdenix.lib.annotation.PreVoidEvent;
import com.galdenix.lib.dx.BDM;
import com.galdenix.lib.dx.BTrans;
import com.galdenix.lib.dx.provider.BTableProvider;
import com.galdenix.lib.i18n.LocaleInstance;
import com.borland.dx.sql.dataset.QueryDataSet;
import com.borland.dx.sql.dataset.QueryDescriptor;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.math.BigDecimal;
import java.sql.Date;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class RecurTrans extends BTrans implements PropertyChangeListener {
  private static Logger logger = LoggerFactory.getLogger(RecurTrans.class);
  /**
   * Master table whose recurcount and recurtype change events drive detail regeneration.
   */
  private Recur recur = (Recur) BTableProvider.createTable(Recur.class);
  private RecurD recurD = (RecurD) BTableProvider.createTable(RecurD.class);
  /**
   * Source for generated details; null after New until processRecurringObject or LoadID sets it,
   * and while null no details are generated.
   */
  private RecurringObject recurringObject;
  private SPRecurringNew spRecurringNew = new SPRecurringNew();
  private SPRecurringVoid spRecurringVoid = new SPRecurringVoid();
  private LocaleInstance locale = LocaleInstance.getInstance();
  /**
   * Reused by every checkVersioning call.
   */
  private QueryDataSet qds = new QueryDataSet();

  public RecurTrans() {
    super(BDM.getDefault(), "RECUR", null, null, "recurno", "Recurring");
    setMaster(recur);
    addDetail(recurD);

    setspNew(spRecurringNew);
    setspVoid(spRecurringVoid);
    initListener();
  }

  private void initListener() {
    // Only these two master columns trigger regeneration.
    recur.addPropertyChangeListener("recurcount", this);
    recur.addPropertyChangeListener("recurtype", this);
  }

  private void setDefaultValues() {
    getDataSetMaster().setString("recurno", "AUTO");
    getDataSetMaster().setBoolean("active", true);
    getDataSetMaster().setBoolean("finished", false);
    // A count of 2 is the smallest value validateData accepts.
    getDataSetMaster().setShort("recurcount", (short) 2);
  }

  private void validateData() throws Exception {
    // Checks stop at the first failure and raise a message from the class's BL resources; e.g.
    // recurcount 1 with reftype also empty fails with ex.recurcount.
    if (getDataSetMaster().isNull("recurno") || getDataSetMaster().getString("recurno").length() == 0) {
      throw new IllegalArgumentException(getResourcesBL("ex.recurno"));
    }
    if (getDataSetMaster().isNull("recurtype")) {
      throw new IllegalArgumentException(getResourcesBL("ex.recurtype"));
    }
    if (getDataSetMaster().isNull("recurcount") || getDataSetMaster().getShort("recurcount") < 2) {
      throw new IllegalArgumentException(getResourcesBL("ex.recurcount"));
    }
    if (getDataSetMaster().isNull("reftype")) {
      throw new IllegalArgumentException(getResourcesBL("ex.reftype"));
    }
    if (getDataSetMaster().isNull("refno")) {
      throw new IllegalArgumentException(getResourcesBL("ex.refno"));
    }
  }

  @Override
  public void New() {
    // Cleared before defaults are set, so any regeneration they trigger finds no source and does
    // nothing.
    recurringObject = null;
    super.New();
    setDefaultValues();
  }

  @Override
  public void Save() throws Exception {
    // Validation runs before the base save, so an invalid record stops here.
    validateData();
    super.Save();
  }

  @Override
  public void LoadID(String id) throws Exception {
    super.LoadID(id);
    // The first detail row supplies date, description and total; they are captured into finals, so
    // later row moves do not change the rebuilt source.
    getDataSetDetail().goToRow(0);
    final Date refDate = getDataSetDetail().getDate("recurddate");
    getDataSetDetail().getBigDecimal("recurdtotal");
    final String refDesc = getDataSetDetail().getString("recurddesc");
    final String refType = getDataSetMaster().getString("reftype");
    final String refNo = getDataSetMaster().getString("refno");
    getDataSetDetail().getString("recurdref");
    final BigDecimal recurDTotal = getDataSetDetail().getBigDecimal("recurdtotal");

    // rebuild the recurring source from the first detail row of the loaded record
    recurringObject = new RecurringObject() {

      @Override
      public boolean isRecurring() {
        return true;
      }

      @Override
      public Date getReferenceDate() {
        return refDate;
      }

      @Override
      public BigDecimal getReferenceTotal() {
        return recurDTotal;
      }

      @Override
      public String getReferenceDesc() {
        return refDesc;
      }

      @Override
      public String getReferenceType() {
        return refType;
      }

      @Override
      public String getReferenceNumber() {
        return refNo;
      }

      @Override
      public boolean isRecurringEnabled() {
        return true;
      }

      @Override
      public String getRecurringNumber() {
        // Unlike the other getters, this reads the master's current recurno on each call instead
        // of a captured value.
        return getDataSetMaster().getString("recurno");
      }
    };
  }

  public void processRecurringObject(RecurringObject recurringObject) throws RecurringException {
    if (recurringObject == null) {
      // A null source is rejected before any state changes.
      throw new RecurringException("Obyek Rekuring tidak boleh null !");
    }
    this.recurringObject = recurringObject;
    // Recurring type is reset to daily on every call, and the reference keys are copied from the
    // source.
    getDataSetMaster().setString("recurtype", RecurringProcessor.DAILY);
    getDataSetMaster().setString("reftype", recurringObject.getReferenceType());
    getDataSetMaster().setString("refno", recurringObject.getReferenceNumber());
  }

  private void generateRecurDetail() {
    if (recurringObject != null) {
      RecurringProcessor.processRecurDetail(this, recurringObject);
    }
  }

  @Override
  public void propertyChange(PropertyChangeEvent evt) {
    String propertyName = evt.getPropertyName();
    // Names are compared case-insensitively.
    if ("recurcount".equalsIgnoreCase(propertyName)
            || "recurtype".equalsIgnoreCase(propertyName)) {

      generateRecurDetail();
    }
  }

  public String getResourcesBL(String key) {
    // Lookups are keyed by the runtime class, so a subclass resolves its own messages.
    return locale.getMessageBL(this.getClass(), key);
  }

  public String getResourcesUI(String key) {
    return locale.getMessageUI(this.getClass(), key);
  }

  public String getResourcesLib(String key) {
    return locale.getMessageLib(this.getClass(), key);
  }

  @PreVoidEvent
  public void checkVersioning() throws Exception {
    // The dataset is closed before its query is replaced and reopened.
    if (qds.isOpen()) {
      qds.close();
    }
    qds.setQuery(
            new QueryDescriptor(
                    BDM.getDefault().getDatabase(),
                    String.format("SELECT version FROM recur WHERE recurno=%s",
                            BHelp.QuoteSingle(getDataSetMaster().getString("recurno")))
            ));
    qds.open();

    Long version = qds.getLong("version");
    // E.g. stored version 5 against loaded 4 compares greater and throws; equal versions pass.
    if (version.compareTo(getDataSetMaster().getLong("version")) > 0) {
      throw new IllegalArgumentException(LocaleInstance.getInstance().getMessageBL(null, "ex.version"));
    }
  }
}
