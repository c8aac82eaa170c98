/*
 * Defines the header table chgitem, keyed by chgitemno, as an open dataset whose stored columns
 * sit beside company header, form serial and point balance columns. The column listener works as a
 * pair: validate captures the current bpid just before an edit, and changed then fires a bpid
 * property change carrying that old value and the new one. Edits made while bypass is set skip the
 * event. Message lookups for captions go through the shared LocaleInstance keyed on ChgItem.
 */
package com.galdenix.bee.poincore.bl;

import com.galdenix.lib.dx.BDM;
import com.galdenix.lib.dx.BTable;
import com.galdenix.lib.dx.Column;
import com.galdenix.lib.dx.JBSQL;
import com.galdenix.lib.i18n.LocaleInstance;
import com.galdenix.lib.i18n.ResourceGetter;
import com.borland.dx.dataset.ColumnChangeListener;
import com.borland.dx.dataset.DataSet;
import com.borland.dx.dataset.DataSetException;
import com.borland.dx.dataset.Variant;

import java.util.HashMap;
import java.util.TooManyListenersException;

import org.openide.util.Exceptions;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class ChgItem extends BTable implements ResourceGetter,
    ColumnChangeListener {
  private final LocaleInstance l = LocaleInstance.getInstance();
  private static final Logger LOGGER = LoggerFactory.getLogger(ChgItem.class);
  /**
   * Holds the bpid read in validate before an edit; it is the old value of the next bpid property
   * change, and null until the first edit.
   */
  private String oldbpid = null;

  public ChgItem() {
    // The dataset is built and opened during construction, so a new ChgItem is ready to use at
    // once.
    super(BDM.getDefault(), "chgitem", "chgitemno");
    initTable();
  }

  private void initTable() {
    Column[] cols = new Column[]{
      new Column("chgitemno", "chgitemno", Variant.STRING),
      new Column("chgitemdate", "chgitemdate", Variant.DATE),
      new Column("branchid", "branchid", Variant.STRING),
      new Column("bpid", "bpid", Variant.STRING),
      new Column("srepid", "srepid", Variant.STRING),
      new Column("possesno", "possesno", Variant.STRING),
      new Column("posid", "posid", Variant.STRING),
      new Column("totalpoin", "totalpoin", Variant.BIGDECIMAL),
      new Column("chgitemnote", "chgitemnote", Variant.STRING),
      new Column("crtby", "crtby", Variant.STRING),
      new Column("crtdate", "crtdate", Variant.TIMESTAMP),
      new Column("updby", "updby", Variant.STRING),
      new Column("upddate", "updated_at", Variant.TIMESTAMP),
      new Column("saldopoin", "saldopoin", Variant.BIGDECIMAL),
      new Column("sisapoin", "sisapoin", Variant.BIGDECIMAL),
      new Column("cmpname", getResourcesBL("col.cmpname"), Variant.STRING),
      new Column("cmpownername", getResourcesBL("col.cmpownername"),
      Variant.STRING),
      new Column("cmpaddr", getResourcesBL("col.cmpaddr"), Variant.STRING),
      new Column("cmpphone", getResourcesBL("col.cmpphone"), Variant.STRING),
      new Column("cmpcity", getResourcesBL("col.cmpcity"), Variant.STRING),
      new Column("cmptaxregno", getResourcesBL("col.cmptaxregno"),
      Variant.STRING),
      new Column("cmpvatregno", getResourcesBL("col.cmpvatregno"),
      Variant.STRING),
      new Column("cmpvatregdate", getResourcesBL("col.cmpvatregdate"),
      Variant.DATE),
      new Column("formserno", getResourcesBL("col.formserno"),
      Variant.STRING)};

    cols = addAdditionalColumn(cols);
    HashMap hm = JBSQL.ColumnsToHashMap(cols);
    ((Column) hm.get("cmpname")).setResolvable(false);
    ((Column) hm.get("cmpownername")).setResolvable(false);
    ((Column) hm.get("cmpaddr")).setResolvable(false);
    ((Column) hm.get("cmpphone")).setResolvable(false);
    ((Column) hm.get("cmpcity")).setResolvable(false);
    ((Column) hm.get("cmptaxregno")).setResolvable(false);
    ((Column) hm.get("cmpvatregno")).setResolvable(false);
    ((Column) hm.get("cmpvatregdate")).setResolvable(false);
    ((Column) hm.get("formserno")).setResolvable(false);
    ((Column) hm.get("saldopoin")).setResolvable(false);
    ((Column) hm.get("sisapoin")).setResolvable(false);

    createDataSet(cols);

    // The listener is registered before the dataset opens; if registration fails the error is only
    // printed and the table still opens without bpid events.
    try {
      dataset.addColumnChangeListener(this);
    } catch (TooManyListenersException ex) {
      Exceptions.printStackTrace(ex);
    } catch (DataSetException ex) {
      Exceptions.printStackTrace(ex);
    }

    dataset.open();
  }

  @Override
  public String getResourcesUI(String key) {
    return l.getMessageUI(ChgItem.class, key);
  }

  @Override
  public String getResourcesBL(String key) {
    return l.getMessageBL(ChgItem.class, key);
  }

  @Override
  public String getResourcesLib(String key) {
    return l.getMessageLib(ChgItem.class, key);
  }

  @Override
  public void changed(DataSet ds, com.borland.dx.dataset.Column column,
      Variant vrnt) {
    // While the inherited bypass flag is set, column changes fire no bpid property change.
    if (bypass) {
      return;
    }

    String columnName = column.getColumnName();
    if ("bpid".equalsIgnoreCase(columnName)) {
      // Example: editing bpid from A to B makes validate store A, then this fires bpid with old A
      // and new B.
      firePropertyChange("bpid", oldbpid,
          ds.getString(columnName));
    }
  }

  @Override
  public void validate(DataSet ds, com.borland.dx.dataset.Column column,
      Variant vrnt) throws Exception, DataSetException {
    String columnName = column.getColumnName();
    // validate runs before the new value is stored, so this read returns the previous bpid; it
    // never throws, so no edit is rejected here.
    if ("bpid".equalsIgnoreCase(columnName)) {
      oldbpid = ds.getString(columnName);
    }
  }

}
