/*
 * Defines the master record of a point rule, bound to the "pointrule" table with "poinruleno" as
 * key, and keeps one dependency between its fields: when the customer-group flag isbpgrp1 is
 * switched off, the group id bpgrpid is cleared. During construction the object registers itself
 * as a column change listener on its own dataset and then opens that dataset. PoinRuleTrans uses
 * it as the master of its transaction.
 */
package com.galdenix.bee.poinloyalti.bl;

import com.galdenix.lib.dx.BDM;
import com.galdenix.lib.dx.BTable;
import com.galdenix.lib.dx.Column;
import com.galdenix.lib.i18n.LocaleInstance;
import com.galdenix.lib.i18n.ResourceGetter;
import com.borland.dx.dataset.ColumnChangeListener;
import com.borland.dx.dataset.DataSet;
import com.borland.dx.dataset.DataSetException;
import com.borland.dx.dataset.Variant;

import java.util.TooManyListenersException;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class PoinRule extends BTable implements ResourceGetter, ColumnChangeListener {

  private final LocaleInstance l = LocaleInstance.getInstance();
  private static final Logger LOGGER = LoggerFactory.getLogger(PoinRule.class);

  public PoinRule() {
    super(BDM.getDefault(), "pointrule", "poinruleno");
    initTable();
  }

  private void initTable() {
    Column[] cols = new Column[]{
      new Column("poinruleno", "poinruleno", Variant.STRING),
      new Column("poinruledesc", "poinruledesc", Variant.STRING),
      new Column("priority", "priority", Variant.SHORT),
      new Column("pointype_code", "pointype_code", Variant.STRING),
      new Column("ismultiple", "ismultiple", Variant.BOOLEAN),
      new Column("amount", "amount", Variant.BIGDECIMAL),
      new Column("qtypoin", "qtypoin", Variant.BIGDECIMAL),
      new Column("newmember", "newmember", Variant.BIGDECIMAL),
      new Column("refmember", "refmember", Variant.BIGDECIMAL),
      new Column("isbranch", "isbranch", Variant.BOOLEAN),
      new Column("isbpgrp1", "isbpgrp1", Variant.BOOLEAN),
      new Column("isperiode", "isperiode", Variant.BOOLEAN),
      new Column("startdate", "startdate", Variant.TIMESTAMP),
      new Column("enddate", "enddate", Variant.TIMESTAMP),
      new Column("bpgrpid", "bpgrpid", Variant.STRING),
      new Column("minamt", "minamt", Variant.BIGDECIMAL),
      new Column("istargetitem", "istargetitem", Variant.BOOLEAN),
      new Column("istargetitemgrp1", "istargetitemgrp1", Variant.BOOLEAN),
      new Column("istargetbrand", "istargetbrand", Variant.BOOLEAN),
      new Column("istargetallitem", "istargetallitem", Variant.BOOLEAN),
      new Column("version", "version", Variant.INT),
      new Column("active", "active", Variant.BOOLEAN),
      new Column("crtby", "crtby", Variant.STRING),
      new Column("crtdate", "crtdate", Variant.TIMESTAMP),
      new Column("updby", "updby", Variant.STRING),
      new Column("upddate", "upddate", Variant.TIMESTAMP)
    };
    cols = addAdditionalColumn(cols);
    createDataSet(cols);
    // A failed listener registration is only logged; construction goes on and the dataset is still
    // opened, but changed would then not be called.
    try {
      dataset.addColumnChangeListener(this);
    } catch (DataSetException ex) {
      LOGGER.error("DataSet Exception", ex);
    } catch (TooManyListenersException ex) {
      LOGGER.error("TooManyListenerException", ex);
    }
    dataset.open();
  }

  @Override
  public String getResourcesUI(String key) {
    return l.getMessageUI(PoinRule.class, key);
  }

  @Override
  public String getResourcesBL(String key) {
    return l.getMessageBL(PoinRule.class, key);
  }

  @Override
  public String getResourcesLib(String key) {
    return l.getMessageLib(PoinRule.class, key);
  }

  /**
   * Runs after a column value changes; when bypass is set it returns at once, so code that sets
   * bypass can change isbpgrp1 without bpgrpid being cleared. Example: the user unticks isbpgrp1
   * on a rule whose bpgrpid is set; the new value is false, so bpgrpid becomes null. Ticking it
   * again does not bring the old id back.
   */
  @Override
  public void changed(DataSet ds, com.borland.dx.dataset.Column column, Variant vrnt) {
    if (bypass) {
      return;
    }
    if (column.getColumnName().equalsIgnoreCase("isbpgrp1")) {
      if (!ds.getBoolean("isbpgrp1")) {
        ds.setAssignedNull("bpgrpid");
      }
    }
  }

  /**
   * Left empty, so no column value is rejected while editing; checks on the whole rule are made in
   * PoinRuleTrans.validate.
   */
  @Override
  public void validate(DataSet ds, com.borland.dx.dataset.Column column, Variant vrnt) throws Exception, DataSetException {
  }

}
