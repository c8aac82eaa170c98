package com.galdenix.bee.bl;

import com.galdenix.bee.bl.procedure.spBPID_Update;
import com.galdenix.lib.BHelp;
import com.galdenix.lib.dx.BDM;
import com.galdenix.lib.dx.BProcSimple;
import com.galdenix.lib.dx.BTable;
import com.galdenix.lib.dx.Column;
import com.galdenix.lib.dx.FTransNoGet;
import com.galdenix.lib.i18n.LocaleInstance;
import com.galdenix.lib.i18n.ResourceGetter;
import com.borland.dx.dataset.ColumnChangeListener;
import com.borland.dx.dataset.DataSet;
import com.borland.dx.dataset.DataSetException;
import com.borland.dx.dataset.Variant;

import java.util.TooManyListenersException;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class BP extends BTable implements ColumnChangeListener, ResourceGetter {

  private static Logger logger = LoggerFactory.getLogger(BP.class);

  private FTransNoGet fTransNoGet;
  private String transName;

  private String transCode;

  private String newTransNo;

  private LocaleInstance l = new LocaleInstance();

  /** Creates a new instance of BP */
  public BP() {
    // The primary key is bpid; New fills it with AUTO, leaving the real id to be assigned on save.
    super(BDM.getDefault(), "bp", "bpid");
    initBTable();
  }

  private void initBTable() {
    Column[] cols = new Column[] {
      new Column("bpid", getResourcesBL("col.bpid"), Variant.STRING),
      new Column("bpgrpid", getResourcesBL("col.bpgrpid"), Variant.STRING),
      new Column("bpname", getResourcesBL("col.bpname"), Variant.STRING),
      new Column("vatregdate", getResourcesBL("col.vatregdate"), Variant.DATE),
      new Column("taxtype", getResourcesBL("col.taxtype"), Variant.STRING),
      new Column("indid", getResourcesBL("col.indid"), Variant.STRING),
      new Column("crcid", getResourcesBL("col.crcid"), Variant.STRING),
      new Column("canvasid", getResourcesBL("col.canvasid"), Variant.STRING),
      new Column("srepid", getResourcesBL("col.srepid"), Variant.STRING),
      new Column("areaid", getResourcesBL("col.areaid"), Variant.STRING),
      new Column("prclvlid", getResourcesBL("col.prclvlid"), Variant.STRING),
      new Column("anniversary", getResourcesBL("col.anniversary"), Variant.DATE),
      new Column("taxregno", getResourcesBL("col.taxregno"), Variant.STRING),
      new Column("vatregno", getResourcesBL("col.vatregno"), Variant.STRING),
      new Column("bankname", getResourcesBL("col.bankname"), Variant.STRING),
      new Column("bankaccno", getResourcesBL("col.bankaccno"), Variant.STRING),
      new Column("bankaccname", getResourcesBL("col.bankaccname"), Variant.STRING),
      new Column("bpnote", getResourcesBL("col.bpnote"), Variant.STRING),
      new Column("purctopid", getResourcesBL("col.purctopid"), Variant.STRING),
      new Column("purcistaxed", getResourcesBL("col.purcistaxed"), Variant.BOOLEAN),
      new Column("purctaxinc", getResourcesBL("col.purctaxinc"), Variant.BOOLEAN),
      new Column("purctaxid", getResourcesBL("col.purctaxid"), Variant.STRING),
      new Column("saletopid", getResourcesBL("col.saletopid"), Variant.STRING),
      new Column("saleistaxed", getResourcesBL("col.saleistaxed"), Variant.BOOLEAN),
      new Column("saletaxinc", getResourcesBL("col.saletaxinc"), Variant.BOOLEAN),
      new Column("saletaxid", getResourcesBL("col.saletaxid"), Variant.STRING),
      new Column("collectorid", getResourcesBL("col.collectorid"), Variant.STRING),
      new Column("bpstatusid", getResourcesBL("col.bpstatusid"), Variant.STRING),
      new Column("active", getResourcesBL("col.active"), Variant.BOOLEAN),
      new Column("_xt", getResourcesBL("col._xt"), Variant.BOOLEAN)
    };
    cols = addAdditionalColumn(cols);
    createDataSet(cols);
    // The order is set after createDataSet, unlike BCodeFix, which sets it before.
    this.setOrderBy("bpid");
    try {
      // The table listens to its own columns so that changed can keep the tax flags consistent.
      dataset.addColumnChangeListener(this);
    } catch ( DataSetException ex ) {
      logger.error("DataSet Exception", ex);
    } catch ( TooManyListenersException ex ) {
      logger.error("TooManyListenerException", ex);
    }
    // The listener is attached before open, so every edit after opening passes through changed.
    dataset.open();
  }

  @Override
  public void New() {
    super.New();
    Default_Values();
  }

  public void Default_Values() {
    // AUTO marks the id as not yet assigned.
    this.setString("bpid", BLConst.AUTO);
    this.getDataSet().setBoolean("purcistaxed", Reg.getInstance().getValueBoolean("PURC_TAXED"));
    this.getDataSet().setBoolean("saleistaxed", Reg.getInstance().getValueBoolean("SALE_TAXED"));
    this.getDataSet().setBoolean("purctaxinc", Reg.getInstance().getValueBoolean("PURC_TAXINC"));
    this.getDataSet().setBoolean("saletaxinc", Reg.getInstance().getValueBoolean("SALE_TAXINC"));
    this.getDataSet().setString("purctaxid", Reg.getInstance().getValueString("TAX_DEFAULT"));
    this.getDataSet().setString("saletaxid", Reg.getInstance().getValueString("TAX_DEFAULT"));
    // The remaining defaults come from registry settings, so new partners follow the configured
    // tax setup.
    this.getDataSet().setBoolean("active", true);
  }

  @Override
  public void saveChanges() throws Exception {
    try {
      // checkLimit either throws or returns true, so whenever no exception is thrown, saveChanges
      // runs.
      if (checkLimit()) {
        super.saveChanges();
      }
    } catch ( Exception ex ) {
      // A detail containing "pk_" after its first character is reported as a duplicate key with a
      // localized message; every other failure is rethrown with its detail text.
      if (BHelp.getExceptionDetail(ex).indexOf("pk_") > 0) {
        throw new Exception(getResourcesBL("ex.pk"));
      } else {
        throw new Exception(BHelp.getExceptionDetail(ex));
      }
    }
  }

  private boolean checkLimit() throws Exception {
    if (BLConst.getPRODUK().contains("UKM")) {
      // On UKM product editions the list is capped at 100 partners, and the check counts rows in
      // BPList.
      if (BPList.getInstance().getRowCount() >= 100) {
        throw new Exception(String.format(
                getResourcesBL("ex.limit"), new Object[] {100}));
      }
    }
    return true;
  }

  public void BPID_Update(String newbpid) throws Exception {
    spBPID_Update sp = new spBPID_Update();
    // Renames the current row's bpid through a stored procedure; the loaded row is not refreshed
    // here.
    sp.execute(this.getString("bpid"), newbpid);
  }

  public void delete() throws Exception {
    String bpid = dataset.getString("bpid");
    // A null or empty id throws instead of calling the removal procedure.
    if (bpid != null && bpid.length() > 0) {
      delete(bpid);
    } else {
      throw new Exception(getResourcesBL("ex.bpid"));
    }
  }

  public static void delete(String bpid) throws Exception {
    BProcSimple spBP_remove = new BProcSimple(
            BDM.getDefault(), "spBP_Remove", "bpid");
    try {
      spBP_remove.setID(bpid);
      spBP_remove.execute();
    } catch ( Exception e ) {
      throw e;
    }
  }

  @Override
  public void validate(DataSet dataSet, com.borland.dx.dataset.Column column,
          Variant variant) throws Exception, DataSetException {
  }

  @Override
  public void changed(DataSet dataSet, com.borland.dx.dataset.Column column,
          Variant variant) {
    // While bypass is set, programmatic writes skip these tax rules.
    if (bypass) {
      return;
    }
    if (column.getColumnName().equalsIgnoreCase("purctaxinc")) {
      // Tax-inclusive pricing implies taxed, so setting purctaxinc forces purcistaxed on; clearing
      // it leaves purcistaxed unchanged.
      if (dataSet.getBoolean("purctaxinc") && !dataSet.getBoolean("purcistaxed")) {
        dataSet.setBoolean("purcistaxed", true);
      }
    } else if (column.getColumnName().equalsIgnoreCase("saletaxinc")) {
      // The same rule applies on the sale side: saletaxinc forces saleistaxed on.
      if (dataSet.getBoolean("saletaxinc") && !dataSet.getBoolean("saleistaxed")) {
        dataSet.setBoolean("saleistaxed", true);
      }
    }
  }

  @Override
  public String getResourcesUI(String key) {
    return l.getMessageUI(BP.class, key);
  }

  @Override
  public String getResourcesBL(String key) {
    return l.getMessageBL(BP.class, key);
  }

  @Override
  public String getResourcesLib(String key) {
    return l.getMessageLib(BP.class, key);
  }
}
