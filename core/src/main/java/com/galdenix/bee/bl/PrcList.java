/*
 * Works out an item's selling price from the prc table for a currency, price level and unit, and
 * returns it as a Price. With CACHEDLIST on, a background thread loads all rows once and each
 * request becomes a dataset lookup; with it off, each request reloads the query filtered to one
 * item, level and currency. In both modes the unit decides which of the three price and discount
 * columns is used, and with PROMO_USE on a promo discount can replace the list discount.
 * getInstance hands out one shared instance and waits for the background load, and doUpdate drops
 * it.
 */
package com.galdenix.bee.bl;

import com.galdenix.bee.bl.list.factory.IPriceList;
import com.galdenix.bee.conf.InstanceMgr;
import com.galdenix.bee.dl.DM;
import com.galdenix.lib.BHelp;
import com.galdenix.lib.BThread;
import com.galdenix.lib.BUtil;
import com.galdenix.lib.dx.BQuerySimple;
import com.galdenix.lib.dx.BTrans;
import com.borland.dx.dataset.DataRow;

import java.math.BigDecimal;
import java.util.Properties;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class PrcList extends BQuerySimple implements InstanceObserver,BThread,IPriceList {
  private static Logger logger = LoggerFactory.getLogger(PrcList.class);

  private static PrcList singleton = null;

  /**
   * Each getPrice_Level call makes a new Price, so returned objects are not shared between calls;
   * this field holds only the latest one.
   */
  Price price;
  DataRow lookuprow,resultrow;
  /**
   * FIRST is the lookup option that getPrice_Level uses.
   */
  private static int
      NEXT = 2,
      FIRST = 32;
  /**
   * Level used when a caller passes no prclvlid.
   */
  String prclvlid_default = Reg.getInstance().getValueString("PRCLVL_DEFAULT");

  String[] lookupfields = {"itemid","prclvlid","crcid"};
  String field_price, field_discexp;

  /**
   * Both settings are static, so they are read once, when the class is initialized.
   */
  static boolean
      isCached = Reg.getInstance().getValueBooleanDefaultTrue("CACHEDLIST"),
      usePromo = Reg.getInstance().getValueBooleanDefaultTrue("PROMO_USE");
  /**
   * Lets one Load with an empty filter through; Load clears the flag once it has loaded.
   */
  boolean isLoadedOnInstance = false;

  Thread instanceThread;

  /**
   * Returns at once; the rows arrive on instanceThread, which getInstance waits for.
   */
  @Override
  public void Load(){
    instanceThread = new Thread(this);
    instanceThread.start();
  }

  @Override
  public void Load(String filter){
      // && binds tighter than ||, so this loads when the filter is non-empty, in cached mode, or
      // when the flag is set; in uncached mode an empty filter leaves the current rows and scratch
      // rows as they are.
      if (filter!=null && filter.length()!=0 || PrcList.isCached || isLoadedOnInstance){
          super.Load(filter);
          // The scratch rows are rebuilt after each load so they match the new data.
          lookuprow=new DataRow(dataset,lookupfields);
          resultrow=new DataRow(dataset);
          isLoadedOnInstance = false;
      }
  }

  public PrcList(){
    super(DM.getDM(),"prc","itemid",
          "itemid, prclvlid, crcid, price1, disc1exp, price2, disc2exp, price3, disc3exp");
  }

  /**
   * The shared instance if one was built already, else null; unlike getInstance it builds none.
   */
  public static synchronized PrcList getSingleton() {
    return singleton;
  }

  /**
   * In uncached mode nothing is loaded here; the first getPrice_Level call loads its own filtered
   * rows.
   */
  public static synchronized PrcList getInstance(){
    if (singleton==null){
      singleton= new PrcList();
      if (PrcList.isCached){
        singleton.Load();
        singleton.isLoadedOnInstance = true;
      }
      InstanceMgr.getInstance().addObserver(singleton);
      }
    if(singleton.instanceThread!=null){
        // wait until the background load has finished
        while (singleton.instanceThread.isAlive())
          ;
    }
    return singleton;
  }

  /**
   * If BPList gives no level, getPrice_Level falls back to PRCLVL_DEFAULT.
   */
  public Price getPrice_BP(String crcid, String itemid, BigDecimal qty, String unit, String bpid){
    String prclvlid = BPList.getInstance().getPrcLvlID(bpid);
    return getPrice_Level(crcid, itemid, qty, unit, prclvlid, bpid);
  }

  /**
   * This overload and the next one ignore trans and p.
   */
  @Override
  public Price getPrice_BP(BTrans trans, String crcid, String itemid, BigDecimal qty, String unit, String bpid, Properties p){
    return getPrice_BP(crcid, itemid, qty, unit, bpid);
  }

  @Override
  public Price getPrice_Level(BTrans trans, String crcid, String itemid, BigDecimal qty, String unit, String prclvlid, String bpid, Properties p){
    return getPrice_Level(crcid, itemid, qty, unit, prclvlid, bpid);
  }

  @Override
  public void loadPrice(){
    Load();
  }

  /**
   * Unit trace: if the item's unit1 to unit3 are PCS, BOX and CTN and unit is "box", the loop
   * stops at i=2 and takes price2 and disc2exp; with no match, or when ItemList has no such item,
   * price1 and disc1exp stay. With no price row at all, the result is a zero price with no
   * discount expression.
   */
  public Price getPrice_Level(String crcid, String itemid, BigDecimal qty, String unit, String prclvlid, String bpid){
    price = new Price();
    // Only the uncached filter uses this; the cached branch applies the same fallback to
    // lookuprow.
    String filter_prclvl = (prclvlid != null) ? prclvlid : prclvlid_default;
    String filter=null;
    if (PrcList.isCached){
      // A failed background load left no lookup rows: load again here, else no price.
      if (lookuprow == null){
        try{
          loadingProcess();
        } catch(Exception ex){
          logger.error("", ex);
        }
      }
      // Still null if loading failed, so the call answers with a zero price.
      if (lookuprow == null){
        price.setPrice(BigDecimal.ZERO, null);
        return price;
      }
      lookuprow.setString("itemid",itemid);
      lookuprow.setString("crcid",crcid);
      if (prclvlid!=null){
        lookuprow.setString("prclvlid",prclvlid);
      }
      else{
        lookuprow.setString("prclvlid",prclvlid_default);
      }

      if(dataset.lookup(lookuprow,resultrow,FIRST)){
        field_price = "price1";
        field_discexp = "disc1exp";
        if (ItemList.getInstance().lookup(itemid)){
          boolean found = false;
          int i=1;
          while ((!found) && (i<=3)){
            String i_string = String.valueOf(i);
            if (unit.equalsIgnoreCase(ItemList.getInstance().getString("unit"+i_string))){
              found = true;
              field_price = "price"+i_string;
              field_discexp = "disc"+i_string+"exp";
            }
            i++;
          }
        }
        price.setPrice(resultrow.getBigDecimal(field_price),resultrow.getString(field_discexp));
      }
      else{
        price.setPrice(BigDecimal.ZERO, null);
      }
    }
    else{
      // Each value is quoted with BHelp.QuoteSingle before it goes into the filter.
      filter=String.format("ItemID=%s AND PrcLvlID=%s AND crcid=%s",
                           BHelp.QuoteSingle(itemid),
                           BHelp.QuoteSingle(filter_prclvl),
                           BHelp.QuoteSingle(crcid));
      // Replaces the loaded rows with the matches for this one item, level and currency.
      Load(filter);
      if (dataset.getRowCount()>0){
        field_price = "price1";
        field_discexp = "disc1exp";
        if (ItemList.getInstance().lookup(itemid)){
          boolean found = false;
          int i=1;
          while ((!found) && (i<=3)){
            String i_string = String.valueOf(i);
            if (unit.equalsIgnoreCase(ItemList.getInstance().getString("unit"+i_string))){
              found = true;
              field_price = "price"+i_string;
              field_discexp = "disc"+i_string+"exp";
            }
            i++;
          }
        }
        // Reads from the current row of the freshly loaded result.
        price.setPrice(dataset.getBigDecimal(field_price), dataset.getString(field_discexp));
      }
      else{
        price.setPrice(BigDecimal.ZERO, null);
      }
    }

    // A non-empty promo discount replaces the list discount expression, and any error from the
    // promo lookup is logged so the list price still comes back.
    if(PrcList.usePromo){
      try{
          // Queried with today's SQL date and the business partner's group; this runs even when no
          // list price was found.
          String promo = PPrc.getInstance().getPrcPromo(itemid, qty, unit, BUtil.getCurrentDate_SQL(), bpid, BigDecimal.ZERO, BPList.getInstance().getBPGrpID(bpid));

          if(promo!=null && promo.length()>0){
              price.setDiscExp(promo);
          }
      } catch(Exception e){
          logger.error("Promo lookup failed for item " + itemid + ", bp " + bpid, e);
      }
    }

    return price;
  }

   /**
    * Clears the shared reference, so the next getInstance builds a new instance and, in cached
    * mode, loads it.
    */
   public void doUpdate() {
       singleton = null;
  }

  /**
   * Load(null) loads only in cached mode or while isLoadedOnInstance is set.
   */
  public void loadingProcess() {
      Load(null);
  }

  public void run() {
    loadingProcess();
  }
}
