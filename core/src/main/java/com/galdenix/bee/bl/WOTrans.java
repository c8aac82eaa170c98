/*
 * Work order transaction with master wo and detail wod, using stored procedures for new, void,
 * open and close. Save stores the order, then for the SAFEWAY product builds job cards once it is
 * both checked and approved, then notifies child observers and PPIC updaters and reloads
 * JobCardList. Detail rows get their key from the master through dataChanged, and importSO fills
 * the detail from a sales order. setParent links this order under a parent work order and saves it
 * at once.
 */
package com.galdenix.bee.bl;

import com.galdenix.bee.dl.DM;
import com.galdenix.lib.BHelp;
import com.galdenix.lib.dx.BProcSimple;
import com.galdenix.lib.dx.BTrans;
import com.borland.dx.dataset.DataChangeEvent;
import com.borland.dx.dataset.DataChangeListener;
import com.borland.dx.dataset.DataRow;

import java.math.BigDecimal;
import java.util.ArrayList;

import org.slf4j.LoggerFactory;

public class WOTrans extends BTrans 
                     implements DataChangeListener,
                                WOTransParentalSubject, WOTransParentalObserver
                               ,PPICInfoUpdateMgr {
  private static org.slf4j.Logger logger =
      LoggerFactory.getLogger(WOTrans.class);
  private static String WONO = "wono";
  private static String WODNO = "wodno";
  WO wo = new WO();
  WOD wod = new WOD();

  //List Transaksi terkait 
  
  private boolean useJobCard = true;
  /**
   * Created lazily by getWoJobCard and only while useJobCard is true.
   */
  private WOJobCardList woJobCard;
  //Tambahan
  protected BProcSimple spWO_Open = new BProcSimple(DM.getDM(), "spWO_Open", "_wono");
  protected BProcSimple spWO_Close = new BProcSimple(DM.getDM(), "spWO_Close", "_wono");
  private SOD sod;
  /**
   * Every observer added here receives the parent string after each Save.
   */
  ArrayList<WOTransParentalObserver> childList = new ArrayList<WOTransParentalObserver>();

  // PPIC
  ArrayList<PPICInfoUpdater> infoUpdaterList = new ArrayList<PPICInfoUpdater>();
  
  /**
   * -1 means no PPIC row is linked, so both updater loops skip their calls.
   */
  private int rowPosition = -1;
  
  private Product product;

  public WOTrans(){
    // Without an argument the product is INDOPACK.
    this(Product.INDOPACK);
  }
  
  public WOTrans(Product product) {
    super(DM.getDM(), "WO", WONO, "Work Order");
    setVoidOnEdit(false);
    setLoadAsInserted(false);
    setMaster(wo);
    addDetail(wod);
    setspNew(new spWO_New());
    setspVoid(new spWO_Void());
    // The transaction listens to its own detail so newly added lines get wono and wodno through
    // dataChanged.
    getDataSetDetail().addDataChangeListener(this);
    setProduct(product);
  }
  
  public void WOOpen() throws Exception {
    try {
      spWO_Open = new BProcSimple(DM.getDM(), "spWO_Open", "_WoNo");
      // Runs for the current master wono; any failure is rethrown wrapped with a message.
      spWO_Open.setID(getDataSetMaster().getString("wono"));
      spWO_Open.initParams();
      spWO_Open.execute();
    }
    catch (Exception e) {
      throw new Exception("Gagal Re Open WO",e);
    }
  }
  
  public void WOClose() throws Exception {
    try {
      spWO_Close = new BProcSimple(DM.getDM(), "spWO_Close", "_WONo");
      spWO_Close.setID(getDataSetMaster().getString("wono"));
      spWO_Close.initParams();
      spWO_Close.execute();
    }
    catch (Exception e) {
      throw new Exception("Gagal tutup WO",e);
    }
  }
  
  public void newDefaultValues() {
    getDataSetMaster().setString("wono", "AUTO");
    getDataSetMaster().setString("wostatus", "D");  //Tentative (Draft)
    getDataSetMaster().setDate("wodate",BHelp.getCurrentDate_SQL());
    getDataSetMaster().setString("custid",Reg.getInstance().getValueString("CUST_DEFAULT"));
  }

  @Override
  public void New() {
    super.New();
    // Clears the job card list shown for the previous order.
    if (isUseJobCard() && getWoJobCard()!=null) {
      getWoJobCard().getDataSet().emptyAllRows();
    }
    newDefaultValues();
  }
  
  @Override
  public void Save() throws Exception {
    super.Save();
    
    // Job cards are generated only for SAFEWAY and only when both chkby and aprby are set.
    if (getProduct().equals(Product.SAFEWAY)) {
      /** Chkby != null ; gst terjadi saat WO 
       * CheckAndApprove 100% 
       */
      if (!getDataSetMaster().isNull("chkby") && !getDataSetMaster().isNull("aprby")) {
        WOJobCardGenerator generator = new WOJobCardGenerator(this);
        generator.processJobCard();
      }
    }
    
    // Observers and updaters run after super.Save, so they read the master values as they stand
    // after saving.
    notifyObserver();
    notifyUpdater();

    // Refresh table jobcard
    JobCardList.getInstance().Load();
  }

  /**
   * @param id String
   */
  @Override
  public void LoadID(String id) throws Exception {
    super.LoadID(id);
      
    // The job card list is loaded for the same id only when job cards are enabled.
    if (isUseJobCard())
      getWoJobCard().LoadID(id);
    
  }
  
  public void validateData() throws Exception {
    validateData(true);
  }
  
  /**
   * fullyValidate false skips only the sales order check. Checks run in order and the first
   * failure is thrown; an order approved but not checked fails, and any line with qty zero or
   * below fails with its 1-based position.
   */
  public void validateData(boolean fullyValidate) throws Exception {
    if (fullyValidate && ((getDataSetMaster().isNull("sono") || getDataSetMaster().getString("sono").length() == 0)))
      throw new Exception("Pilih SO !");
    
    if (getDataSetMaster().isNull("custid") || getDataSetMaster().getString("custid").length() == 0)
      throw new Exception("Pilih Customer !");
    
    if (getDataSetMaster().isNull("chkby") && !getDataSetMaster().isNull("aprby"))
      throw new Exception("WO belum dicheck");
    
    if (getDataSetDetail().getRowCount() <= 0)
      throw new Exception("Detail masih kosong!");
    
    for (int i=0; i<getDataSetDetail().getRowCount(); i++) {
      getDataSetDetail().goToRow(i);
      
      if (getDataSetDetail().isNull("itemid") )
        throw new Exception("Item ID tidak boleh kosong!");
      
      if (getDataSetDetail().getBigDecimal("qty").compareTo(BigDecimal.ZERO) <= 0)
        throw new Exception(String.format("Qty item:%s (no:%d) Tidak Boleh / Kurang dari Nol !",
                                          getDataSetDetail().getString("itemid"),(i+1)));
      
    }
  }
  
  /**
   * Isi detail WO dari detail SO; kegagalan dilempar sebagai exception
   * @param sono String
   */
  public void importSO(String sono) throws Exception {
    // A null or empty sono leaves the detail unchanged.
    if (sono != null && sono.length() > 0) {
      if (sod==null)
        sod = new SOD();
      
      DataRow dr = null;
      sod.Load(String.format("sono=%s",BHelp.QuoteSingle(sono)));
      
      // Existing detail lines are discarded before the import.
      getDataSetDetail().emptyAllRows();
      
      // With events off, wono and wodno are set here explicitly, numbered 1 to n in sales order
      // line order.
      setBypass(true);
      enableDataSetEvents(false);
      
      try {
        int rowCount = sod.getDataSet().getRowCount();
        String wono = getDataSetMaster().getString(WONO);
        
        for (int i=0; i<rowCount; i++) {
          sod.getDataSet().goToRow(i);
          
          dr = new DataRow(getDataSetDetail());
          dr.setShort(WODNO, (short)(i+1));
          dr.setString(WONO, wono);
          
          dr.setString("itemid", sod.getString("itemid"));
          dr.setString("unit", sod.getString("unit"));
          dr.setString("sono", sod.getString("sono"));
          
          if(!sod.getDataSet().isNull("reqdate"))
          	dr.setDate("reqdate", sod.getDate("reqdate"));
          
          dr.setBigDecimal("qty", sod.getBigDecimal("qty")); 

          getDataSetDetail().addRow(dr);
        }
        
      } catch (Exception ex) {
        throw ex;
      } finally {
        enableDataSetEvents(true);
        setBypass(false);
      }
    }
  }
  
  /**
   * Writes one sales order line into the current detail row instead of adding rows, always with
   * wodno 1.
   */
  public void importSO(String sono, DataRow dataRow) throws Exception{
    if (sono != null && sono.length() > 0) {
      getDataSetDetail().getRow();
      
      setBypass(true);
      enableDataSetEvents(false);
      
      try {
        String wono = getDataSetMaster().getString(WONO);
        
        getDataSetDetail().setShort(WODNO, (short)(1));
        getDataSetDetail().setString(WONO, wono);
        getDataSetDetail().setString("itemid", dataRow.getString("itemid"));
        getDataSetDetail().setString("unit", dataRow.getString("unit"));
        getDataSetDetail().setString("sono", dataRow.getString("sono"));
        if(!dataRow.isNull("reqdate"))
          getDataSetDetail().setDate("reqdate", dataRow.getDate("reqdate"));
        getDataSetDetail().setBigDecimal("qty", dataRow.getBigDecimal("qty")); 
      } catch (Exception ex) {
        throw ex;
      } finally {
        enableDataSetEvents(true);
        setBypass(false);
      }
    }
  }


  @Override
  public void postRow(DataChangeEvent dataChangeEvent) throws Exception {
  }

  /**
   * Receives detail changes because the constructor registers this as a listener on the detail
   * dataset.
   */
  public void dataChanged(DataChangeEvent evt) {
    // Reacts only to added rows; a row that already has wono is left as is.
    if (evt.getID()==DataChangeEvent.ROW_ADDED) {
      
      // detail baru tanpa wono: isi kunci dari master
      if (getDataSetDetail().isNull(WONO)) {
        getDetail().setString(WONO, getMaster().getString(WONO));
        
        // One more than the highest number among the lines.
        getDetail().setShort(WODNO, nextWODNo());
      }
    }
  }

  /**
   * Scans every row instead of counting them, so gaps do not produce duplicates: lines numbered 1,
   * 4 and one empty give 5. A maximum of 32767 wraps to -32768 in the cast.
   */
  private short nextWODNo() {
    // The row holds only the wodno column, so each getDataRow copies just that value.
    DataRow row = new DataRow(getDataSetDetail(), WODNO);
    short max = 0;
    for (int i = 0; i < getDataSetDetail().getRowCount(); i++) {
      getDataSetDetail().getDataRow(i, row);
      if (!row.isNull(WODNO) && row.getShort(WODNO) > max)
        max = row.getShort(WODNO);
    }
    return (short)(max + 1);
  }

// Observer
  @Override
  public void setParent(String parentNo) {
    // Saves immediately; a failed save is only logged, so the caller cannot tell the link was not
    // stored. The parent string is wono and wonote joined by ":bee:"; only the number is kept.
    parentNo = parentNo.split(":bee:")[0];
    // For "A:bee:note" only "A" is kept; without the separator the whole string is kept.
    getDataSetMaster().setString("upwono", parentNo);
    
    // Sharing ke PPICDetail
    for (PPICInfoUpdater updater : infoUpdaterList) {
      if (getRowPosition()>=0)
        updater.updateRow(getRowPosition(), "uptransno", parentNo);
    }

    try {
      Save();
    } catch (Exception ex) {
      logger.error("Gagal Simpan Child", ex);
    }
  }
  
//  Subject
  @Override
  public void addObserver(WOTransParentalObserver observer) {
    // Duplicates are allowed; removeObserver removes only the first occurrence.
    childList.add(observer);
  }
  
  @Override
  public void removeObserver(WOTransParentalObserver observer) {
    int index =  childList.indexOf(observer);
    if (index >= 0) {
      childList.remove(index);
    }
  }
  
  @Override
  public void notifyObserver() {
    for (WOTransParentalObserver observer : childList) {
      // Sends "wono:bee:wonote", the form setParent splits back into the work order number.
      observer.setParent(getDataSetMaster().getString(WONO) + ":bee:" + getDataSetMaster().getString("wonote"));
    }
  }
  
  
  // Updater
  @Override
  public void addUpdater(PPICInfoUpdater updater) {
   infoUpdaterList.add(updater);
  }
  
  @Override
  public void removeUpdater(PPICInfoUpdater updater) {
    int index =  infoUpdaterList.indexOf(updater);
    if (index >= 0) {
      infoUpdaterList.remove(index);
    }
  }
  
  @Override
  public void notifyUpdater() {
    for (PPICInfoUpdater updater : infoUpdaterList) {
      if (getRowPosition()>=0)
        updater.updateRow(getRowPosition(), "transno", getDataSetMaster().getString("wono"));
    }
  }
  
  public int getRowPosition() {
    return this.rowPosition;
  }

  public void setRowPosition(int rowPosition) {
    this.rowPosition = rowPosition;
  }

  public boolean isUseJobCard() {
    return useJobCard;
  }

  public void setUseJobCard(boolean useJobCard) {
    this.useJobCard = useJobCard;
  }

  public WOJobCardList getWoJobCard() {
    // Returns null while job cards are disabled; New and LoadID both check the flag before using
    // it.
    if (isUseJobCard() && woJobCard==null)
      woJobCard = new WOJobCardList();

    return woJobCard;
  }
  
  public Product getProduct() {
    return product;
  }

  public void setProduct(Product product) {
    this.product = product;
  }
  
}
