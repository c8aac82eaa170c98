/*
 * Holds the detail rows of a price change, keyed and ordered by prcchgno and prcchgdno, with an
 * old, new and temp price and discount expression for each of three prices. The dataset listens
 * only to edits of itemid, plus data changes. Validate fills prclvlid from the PrcchgDtableModel
 * whenever a non-empty item is entered, changed records the edit with ChangeTracker under the same
 * "PRCCHG:" key the header uses, and postRow clears rows posted without an item. Column labels
 * come partly from fixed text and partly from the resources of SaleD.
 */
package com.galdenix.bee.pluginperubahanharga.bl;

import com.galdenix.bee.bl.BLUtil;
import com.galdenix.bee.bl.BTSDetail;
import com.galdenix.bee.bl.SaleD;
import com.galdenix.lib.BArrayString;
import com.galdenix.lib.dx.BDM;
import com.galdenix.lib.dx.Column;
import com.galdenix.lib.i18n.LocaleInstance;
import com.galdenix.lib.util.ChangeTracker;
import com.borland.dx.dataset.CalcFieldsListener;
import com.borland.dx.dataset.ColumnChangeListener;
import com.borland.dx.dataset.DataChangeEvent;
import com.borland.dx.dataset.DataChangeListener;
import com.borland.dx.dataset.DataRow;
import com.borland.dx.dataset.DataSet;
import com.borland.dx.dataset.DataSetException;
import com.borland.dx.dataset.ReadRow;
import com.borland.dx.dataset.Variant;

import java.sql.Date;
import java.util.TooManyListenersException;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class PrcChgD extends BTSDetail
        implements CalcFieldsListener, ColumnChangeListener, DataChangeListener {

  private static final Logger classLogger = LoggerFactory.getLogger(PrcChgD.class);
  private final String[] _colwatch = {"itemid"};
  private final BArrayString colwatch = new BArrayString(_colwatch);
  private final LocaleInstance l = LocaleInstance.getInstance();
  private Date prcchgdate;
  /**
   * Instance from PrcchgDtableModel.getIntance whose getLastprclvlid supplies the level copied
   * into rows when an item is entered.
   */
  private PrcchgDtableModel prcmodel = PrcchgDtableModel.getIntance();

  /**
   * Binds to the prcchgd table with a two-part key and builds and opens the dataset inside the
   * constructor.
   */
  public PrcChgD() {
    super(BDM.getDefault(), "prcchgd", "prcchgno, prcchgdno");
    initBTable();
  }

  /**
   * Always true here; subclasses can override it.
   */
  protected boolean hasDiscCode() {
    return true;
  }

  /**
   * Unlike the header, set-up here wraps nothing: a listener registration failure is logged and
   * the dataset is still opened and configured.
   */
  private void initBTable() {
    Column[] cols = new Column[]{
      new Column("prcchgno", "No Transaksi", Variant.STRING),
      new Column("prcchgdno", "No", Variant.SHORT),
      new Column("itemid", getResourcesBL("col.itemid"), Variant.STRING),
      new Column("itemdesc", getResourcesBL("col.itemdesc"), Variant.STRING),
      new Column("prclvlid", "Level Harga", Variant.STRING),
      new Column("price1old","Hrg1.Lama", Variant.BIGDECIMAL),
      new Column("disc1expold","Disk1.Lama", Variant.STRING),
      new Column("price2old","Hrg2.Lama", Variant.BIGDECIMAL),
      new Column("disc2expold","Disk2.Lama", Variant.STRING),
      new Column("price3old","Hrg3.Lama", Variant.BIGDECIMAL),
      new Column("disc3expold","Disk3.Lama", Variant.STRING),
      new Column("price1new","Harga 1", Variant.BIGDECIMAL),
      new Column("disc1expnew","Disc 1", Variant.STRING),
      new Column("price2new","Harga 2", Variant.BIGDECIMAL),
      new Column("disc2expnew","Disc 2", Variant.STRING),
      new Column("price3new","Harga 3", Variant.BIGDECIMAL),
      new Column("disc3expnew","Disc 3", Variant.STRING),
      new Column("price1temp","Hrg1.Baru", Variant.BIGDECIMAL),
      new Column("disc1exptemp","Disk1.Baru", Variant.STRING),
      new Column("price2temp","Hrg2.Baru", Variant.BIGDECIMAL),
      new Column("disc2exptemp","Disk2.Baru", Variant.STRING),
      new Column("price3temp","Hrg3.Baru", Variant.BIGDECIMAL),
      new Column("disc3exptemp","Disk3.Baru", Variant.STRING),
      new Column("prcchgdnote", "Keterangan", Variant.STRING),
      new Column("qty","qty", Variant.BIGDECIMAL)
    };
    cols = addAdditionalColumn(cols);
    BLUtil.setBigDecimalScale(cols);
    BLUtil.setDataPreferredOrdinal(cols);
    createDataSet(cols);
    setOrderBy("prcchgno, prcchgdno");
      try {
          // The listener sits on the itemid column rather than the whole dataset, so validate and
          // changed run for item edits only.
          this.dataset.getColumn("itemid").addColumnChangeListener(this);
          this.dataset.addDataChangeListener(this);
      } catch (TooManyListenersException e) {
          classLogger.error("TooManyListenerException", e);
      }
      this.dataset.open();
    setLogger(classLogger);
    // Rows can be looked up by line number and item id.
    setFindCols(new String[]{"prcchgdno", "itemid"});
    setCheckPromotion(true);
  }

  protected Column[] addAdditionalColumn(Column[] cols) {
    return cols;
  }

  public void setPrcchgDate(Date prcchgdate) {
    this.prcchgdate = prcchgdate;
  }

  public void changed(DataSet dataset, com.borland.dx.dataset.Column column, Variant value) {
    if (bypass) {
      return;
    }
    // Uses the same key prefix as the header, so header and detail edits of one transaction are
    // tracked under one key.
    ChangeTracker.getInstance().track("PRCCHG:" + dataset.getString("prcchgno"), true,
                                      column.getColumnName());
  }

  public void validate(DataSet dataset, com.borland.dx.dataset.Column column, Variant value)
          throws Exception, DataSetException {
    if (bypass) {
      return;
    }
    // A newly entered item takes the last used price level
    if (column.getColumnName().equalsIgnoreCase("itemid")) {
        // Both tests reduce to non-empty item text, so clearing the item leaves prclvlid as it
        // was.
        if (value.toString().length()>0 || !value.toString().equalsIgnoreCase(""))
        this.getDataSet().setString("prclvlid",prcmodel.getLastprclvlid());
    }
    // Base validation runs for every item edit while bypass is off, including empty ones.
    handleValidate(dataset, column, value);
  }

  /**
   * Detail rows have no derived fields, so nothing is filled here.
   */
  public void calcFields(ReadRow row, DataRow calcFieldsRow, boolean loadedFromDisk) {
  }

  // Rows without an item are cleared on posting
  public void postRow(DataChangeEvent dce) throws Exception {
    // A row whose itemid is null or empty is emptied instead of being posted with its other
    // fields.
    if (this.getDataSet().isNull("itemid") || this.getDataSet().getString("itemid").length() == 0) {
      this.getDataSet().emptyRow();
    }
  }

  /**
   * Messages are looked up against SaleD, so the item column labels share its resource keys.
   */
  public String getResourcesUI(String string) {
    return l.getMessageUI(SaleD.class, string);
  }

  public String getResourcesBL(String string) {
    return l.getMessageBL(SaleD.class, string);
  }

  public String getResourcesLib(String string) {
    return l.getMessageLib(SaleD.class, string);
  }

  /**
   * Nothing to do on data changes; the listener is registered for postRow.
   */
  public void dataChanged(DataChangeEvent dce) {
  }

}
