/*
 * Defines the row layout of the spt1771 dataset, keyed by the spt1771no string column, and makes
 * itself that dataset's column change listener. The constructor does all the work in a fixed
 * order: it builds the column array, hands it to JBSQL, creates the dataset from it, registers the
 * listener and then opens the dataset. Both listener callbacks accept every change without acting
 * on it.
 */
package com.galdenix.bee.bl;

import com.galdenix.lib.dx.BDM;
import com.galdenix.lib.dx.BTable;
import com.galdenix.lib.dx.JBSQL;
import com.borland.dx.dataset.Column;
import com.borland.dx.dataset.ColumnChangeListener;
import com.borland.dx.dataset.DataSet;
import com.borland.dx.dataset.DataSetException;
import com.borland.dx.dataset.Variant;

import java.util.TooManyListenersException;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Extends BTable for storage and implements the DataExpress ColumnChangeListener, so the same
 * object receives the validate and changed callbacks for columns of its own dataset.
 */
public class SPT1771 extends BTable implements ColumnChangeListener
{
  /**
   * Shared by all instances; only the two listener-registration failures in the constructor are
   * logged through it.
   */
  private static Logger logger = LoggerFactory.getLogger(SPT1771.class);

  /**
   * Each call builds, wires and opens a separate dataset, and instances share nothing but the
   * logger.
   */
  public SPT1771() {
    // Passes the default BDM together with "spt1771" and "spt1771no"; the second is also declared
    // as the first column below.
    super(BDM.getDefault(), "spt1771", "spt1771no");
    // Every column uses its name as both name and caption, and the Variant constant fixes the
    // stored type: names ending in amt are BigDecimal, names starting with is are boolean, the
    // three date columns are DATE, revision alone is SHORT, and the rest are strings, including
    // taxyear, peryearstart and peryearend.
    Column[] cols = new Column[] {
        new Column("spt1771no", "spt1771no", Variant.STRING),
        new Column("spt1771date", "spt1771date", Variant.DATE),
        new Column("taxyear", "taxyear", Variant.STRING),
        new Column("cmpnpwp", "cmpnpwp", Variant.STRING),
        new Column("cmpname", "cmpname", Variant.STRING),
        new Column("cmpbusiness", "cmpbusiness", Variant.STRING),
        new Column("cmpphone", "cmpphone", Variant.STRING),
        new Column("cmpfax", "cmpfax", Variant.STRING),
        new Column("peryearstart", "peryearstart", Variant.STRING),
        new Column("peryearend", "peryearend", Variant.STRING),
        new Column("revision", "revision", Variant.SHORT),
        new Column("officecountry", "officecountry", Variant.STRING),
        new Column("klu", "klu", Variant.STRING),
        new Column("officedomilition", "officedomilition", Variant.STRING),
        new Column("isaudit", "isaudit", Variant.BOOLEAN),
        new Column("isaccopinion", "isaccopinion", Variant.BOOLEAN),
        new Column("isnotaudit", "isnotaudit", Variant.BOOLEAN),
        new Column("accountanoffice", "accountanoffice", Variant.STRING),
        new Column("accountanofficenpwp", "accountanofficenpwp", Variant.STRING),
        new Column("accountanname", "accountanname", Variant.STRING),
        new Column("accountannpwp", "accountannpwp", Variant.STRING),
        new Column("consultanoffice", "consultanoffice", Variant.STRING),
        new Column("consultanofficenpwp", "consultanofficenpwp", Variant.STRING),
        new Column("consultanname", "consultanname", Variant.STRING),
        new Column("consultannpwp", "consultannpwp", Variant.STRING),
        new Column("fiskalnettoamt", "fiskalnettoamt", Variant.BIGDECIMAL),
        new Column("fiskaltoleranceamt", "fiskaltoleranceamt", Variant.BIGDECIMAL),
        new Column("pkpfiskaltotalamt", "pkpfiskaltotalamt", Variant.BIGDECIMAL),
        new Column("pphterutangamt", "pphterutangamt", Variant.BIGDECIMAL),
        new Column("ispph17ayat1", "ispph17ayat1", Variant.BOOLEAN),
        new Column("ispph17ayat2b", "ispph17ayat2b", Variant.BOOLEAN),
        new Column("ispph31eayat1", "ispph31eayat1", Variant.BOOLEAN),
        new Column("foreigntaxlastyearamt", "foreigntaxlastyearamt", Variant.BIGDECIMAL),
        new Column("pphterutangtotalamt", "pphterutangtotalamt", Variant.BIGDECIMAL),
        new Column("pphpemerintahamt", "pphpemerintahamt", Variant.BIGDECIMAL),
        new Column("countrytaxamt", "countrytaxamt", Variant.BIGDECIMAL),
        new Column("foreigntaxamt", "foreigntaxamt", Variant.BIGDECIMAL),
        new Column("allcountrytaxamt", "allcountrytaxamt", Variant.BIGDECIMAL),
        new Column("ispph25cash", "ispph25cash", Variant.BOOLEAN),
        new Column("ispph25overcut", "ispph25overcut", Variant.BOOLEAN),
        new Column("pph25cashrcvamt", "pph25cashrcvamt", Variant.BIGDECIMAL),
        new Column("pph25monthlyamt", "pph25monthlyamt", Variant.BIGDECIMAL),
        new Column("pph25stpamt", "pph25stpamt", Variant.BIGDECIMAL),
        new Column("pph25totalkreditamt", "pph25totalkreditamt", Variant.BIGDECIMAL),
        new Column("ispph29lesspay", "ispph29lesspay", Variant.BOOLEAN),
        new Column("ispph28aoverpay", "ispph28aoverpay", Variant.BOOLEAN),
        new Column("pph28a29amt", "pph28a29amt", Variant.BIGDECIMAL),
        new Column("pph29paydate", "pph29paydate", Variant.DATE),
        new Column("isrestituted", "isrestituted", Variant.BOOLEAN),
        new Column("iscalculatedwithtax", "iscalculatedwithtax", Variant.BOOLEAN),
        new Column("isgettingstartedreturn", "isgettingstartedreturn", Variant.BOOLEAN),
        new Column("incometaxyearamt", "incometaxyearamt", Variant.BIGDECIMAL),
        new Column("fiskaltoleranceyearamt", "fiskaltoleranceyearamt", Variant.BIGDECIMAL),
        new Column("pkpyearamt", "pkpyearamt", Variant.BIGDECIMAL),
        new Column("pphterutangyearamt", "pphterutangyearamt", Variant.BIGDECIMAL),
        new Column("taxcreditlastyearamt", "taxcreditlastyearamt", Variant.BIGDECIMAL),
        new Column("pphsingleyearamt", "pphsingleyearamt", Variant.BIGDECIMAL),
        new Column("pph25yeartotalamt", "pph25yeartotalamt", Variant.BIGDECIMAL),
        new Column("pphfinalamt", "pphfinalamt", Variant.BIGDECIMAL),
        new Column("exincometaxamt", "exincometaxamt", Variant.BIGDECIMAL),
        new Column("isstatement1", "isstatement1", Variant.BOOLEAN),
        new Column("isstatement2", "isstatement2", Variant.BOOLEAN),
        new Column("islampiran1", "islampiran1", Variant.BOOLEAN),
        new Column("islampiran2", "islampiran2", Variant.BOOLEAN),
        new Column("islampiran3", "islampiran3", Variant.BOOLEAN),
        new Column("islampiran4", "islampiran4", Variant.BOOLEAN),
        new Column("islampiran5", "islampiran5", Variant.BOOLEAN),
        new Column("islampiran6", "islampiran6", Variant.BOOLEAN),
        new Column("islampiran7", "islampiran7", Variant.BOOLEAN),
        new Column("islampiran8", "islampiran8", Variant.BOOLEAN),
        new Column("islampiran9", "islampiran9", Variant.BOOLEAN),
        new Column("islampiran10", "islampiran10", Variant.BOOLEAN),
        new Column("islampiran11", "islampiran11", Variant.BOOLEAN),
        new Column("islampiran12", "islampiran12", Variant.BOOLEAN),
        new Column("lampiran12desc", "lampiran12desc", Variant.STRING),
        new Column("islampiran13", "islampiran13", Variant.BOOLEAN),
        new Column("lampiran13desc", "lampiran13desc", Variant.STRING),
        new Column("islampiran14", "islampiran14", Variant.BOOLEAN),
        new Column("lampiran14desc", "lampiran14desc", Variant.STRING),
        new Column("iswajibpajak", "iswajibpajak", Variant.BOOLEAN),
        new Column("iskuasa", "iskuasa", Variant.BOOLEAN),
        new Column("signatureplace", "signatureplace", Variant.STRING),
        new Column("signaturedate", "signaturedate", Variant.DATE),
        new Column("signaturename", "signaturename", Variant.STRING),
        new Column("signaturenpwp", "signaturenpwp", Variant.STRING)
    };

    // Receives the same array that createDataSet gets next, so both see identical column objects
    // in the same order.
    JBSQL.ColumnsToHashMap(cols);

    // Must come before the listener registration and the open below, since both act on the dataset
    // returned by getDataSet().
    createDataSet(cols);
    try {
      // DataExpress declares TooManyListenersException here for a dataset that will not take this
      // listener; either failure is only logged, so construction still finishes, just without
      // these callbacks.
      getDataSet().addColumnChangeListener(this);
    }
    catch (DataSetException ex) {
      logger.error("DataSet Error", ex);
    }
    catch (TooManyListenersException ex1) {
      logger.error("Listener Error", ex1);
    }
    // Opened whether or not registration succeeded, so a caller always gets an open dataset once
    // the constructor returns normally.
    getDataSet().open();
  }

  /**
   * Called by DataExpress after a column value is posted; it returns at once when the inherited
   * bypass flag is set, and when the flag is clear the body does nothing further either, so edits
   * trigger no follow-up work.
   */
  public void changed(DataSet dataSet, Column column,
                      Variant variant) {
    if (bypass)
      return;
  }

  /**
   * Called before a new value is stored, where throwing would reject it; the body is empty, so
   * every value of every column is accepted.
   */
  public void validate(DataSet dataSet, Column column,
                       Variant newValue) throws
      Exception, DataSetException {

  }

}
