/*
 * Edits BARCODE records keyed by barcodeid through a Barcode master row, with spBarcode_Void set
 * as the void procedure. One shared instance is created lazily by getInstance and registered with
 * InstanceMgr, and doUpdate drops it so the next call builds a fresh one. New fills a fresh row
 * with layout defaults, and validateBarcode rejects a row whose required fields are null or empty.
 * Save runs the base save inside a transaction it owns unless one is already open.
 */
package com.galdenix.bee.bl;

import com.galdenix.bee.conf.InstanceMgr;
import com.galdenix.bee.dl.DM;
import com.galdenix.lib.dx.BTrans;
import com.galdenix.lib.i18n.LocaleInstance;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class BarcodeTrans extends BTrans implements InstanceObserver {
    private static Logger logger = LoggerFactory.getLogger(BarcodeTrans.class);

    private  Barcode barcode = new Barcode();
    /**
     * Shared instance: null until the first getInstance call, and null again after doUpdate.
     */
    private static BarcodeTrans barcodetrans = null;
    LocaleInstance localeInstance = LocaleInstance.getInstance();

    public BarcodeTrans() {
        super(DM.getDM(), "BARCODE", "barcodeid", "Setting Barcode");

        setMaster(barcode);
        setspVoid(new spBarcode_Void());
    }

    /**
     * The base New must run first so that the defaults land on the newly added row.
     */
    public void New(){
        super.New();
        New_SetDefaultValues();             
    }

    /**
     * Starts a barcode as id "AUTO" with one column, vertical print order and zero column spacing.
     * A failure is only logged, so New still returns, keeping whatever defaults were set before
     * the failure.
     */
    private void New_SetDefaultValues(){
        try {
            barcode.setString("barcodeid", "AUTO");
            barcode.setInt("columncount", 1);
            barcode.setBooleanAllRows("printordervertical", true);
            barcode.setInt("columnspacing", 0);
       } catch (Exception e){
            logger.error("New Barcode Exception", e);
      }
  }
    
    public void Save()  throws Exception {
        // Commit, rollback and end happen here only when this call began the transaction. A
        // transaction the caller already started is left for the caller to finish.
        boolean isTransOwner = bdm.isTransactionStarted();
        if (!isTransOwner) {
            isTransOwner = true;
            bdm.begin();
        }
        try {
            super.Save();
            if (isTransOwner) {
                bdm.commit();
            }
        } catch (Exception e){
            if (isTransOwner) {
                bdm.rollback();
            }
            throw e;
        }
        finally {
        if (isTransOwner){
            bdm.end();
        }
    }
  }

     /**
      * Checks the master row's required fields in a fixed order and throws a localized exception
      * for the first one that is null or empty. For example, a row missing both barcodename and
      * fontsize reports only ex.barcodename. Bypass and dataset events are switched off during the
      * checks and switched back on in finally, even when a check throws. Nothing in the row is
      * changed.
      */
     public void validateBarcode() throws Exception {
        setBypass(true); 
        enableDataSetEvents(false);
        try {
                   if (getDataSetMaster().isNull("barcodename") || getDataSetMaster().getString("barcodename").length() == 0) {
                        throw new Exception(getResourcesBL("ex.barcodename"));
                   } else if (getDataSetMaster().isNull("pagewidth") || getDataSetMaster().getDate("pagewidth").toString().length() == 0) {
                        throw new Exception(getResourcesBL("ex.pagewidth"));
                   } else if (getDataSetMaster().isNull("pageheigth") || getDataSetMaster().getString("pageheigth").length() == 0) {
                        throw new Exception(getResourcesBL("ex.pageheight"));
                   } else if (getDataSetMaster().isNull("leftmargin") || getDataSetMaster().getString("leftmargin").length() == 0) {
                        throw new Exception(getResourcesBL("ex.leftmargin"));
                   } else if (getDataSetMaster().isNull("rightmargin") || getDataSetMaster().getString("rightmargin").length() ==0) {
                        throw new Exception(getResourcesBL("ex.rightmargin"));
                   } else if (getDataSetMaster().isNull("topmargin") || getDataSetMaster().getString("topmargin").length() == 0) {
                        throw new Exception(getResourcesBL("ex.topmargin"));
                   } else if (getDataSetMaster().isNull("bottommargin") || getDataSetMaster().getString("bottommargin").length() == 0) {
                        throw new Exception(getResourcesBL("ex.bottommargin"));
                   } else if (getDataSetMaster().isNull("verticalpitch") || getDataSetMaster().getString("verticalpitch").length() == 0) {
                        throw new Exception(getResourcesBL("ex.verticalpitch"));
                   } else if (getDataSetMaster().isNull("horizontalpitch") || getDataSetMaster().getString("horizontalpitch").length() == 0) {
                        throw new Exception(getResourcesBL("ex.horizontalpitch"));
                   } else if (getDataSetMaster().isNull("rowmax") || getDataSetMaster().getString("rowmax").length() == 0) {
                        throw new Exception(getResourcesBL("ex.rowmax"));
                   } else if (getDataSetMaster().isNull("colmax") || getDataSetMaster().getString("colmax").length() == 0) {
                        throw new Exception(getResourcesBL("ex.colmax"));
                   } else if (getDataSetMaster().isNull("fontsize") || getDataSetMaster().getString("fontsize").length() == 0) {
                        throw new Exception(getResourcesBL("ex.fontsize"));
                   } else if (getDataSetMaster().isNull("barcodetype") || getDataSetMaster().getString("barcodetype").length() == 0) {
                        throw new Exception(getResourcesBL("ex.barcodetype"));
                  }
        } catch (Exception e){
            throw e;
        }
        finally {
              enableDataSetEvents(true);
              setBypass(false);
        }
    }

  /**
   * Synchronized so that concurrent first calls create and register a single instance. Every
   * rebuild after doUpdate registers the new object with InstanceMgr again.
   */
  public static synchronized BarcodeTrans getInstance(){
        if (barcodetrans == null){
            barcodetrans = new BarcodeTrans();
            InstanceMgr.getInstance().addObserver(barcodetrans);
        }
        return barcodetrans;
    }

  /**
   * Only the static reference is cleared; callers that already hold the old object keep using it.
   */
  @Override
  public void doUpdate() {
        barcodetrans = null;
  }

   public String getResourcesUI(String key) {
      return localeInstance.getMessageUI(this.getClass(), key);
  }

  @Override
  public String getResourcesBL(String key) {
      return localeInstance.getMessageBL(this.getClass(), key);
  }

  public String getResourcesLib(String key) {
      return localeInstance.getMessageLib(this.getClass(), key);
  }
}
