/*
 * Saves a barcodesetting record through a BarcodeS master. It writes the page width given to the
 * constructor into the current master row just before the base save, inside a transaction it opens
 * only when none is running.
 */
package com.galdenix.bee.bl;

import com.galdenix.bee.dl.DM;
import com.galdenix.lib.dx.BTrans;

import java.math.BigDecimal;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class BarcodeSTrans extends BTrans {
    private static Logger logger = LoggerFactory.getLogger(BarcodeSTrans.class);

    BarcodeS barcode = new BarcodeS();
    double pagewidth;

    public BarcodeSTrans(double pagewidth, double pageheigth, double verticalpitch, double horizontalpitch,
            double verticalmargin, double horizontalmargin) {
        super(DM.getDM(), "BARCODESETTING", "id", "BarcodeSetting");
        this.pagewidth = pagewidth;

        setMaster(barcode);
    }

    public void Save()  throws Exception {
        // When a transaction is already running, the caller owns commit, rollback and end.
        // Otherwise this method begins one and ends it in finally on every path.
        boolean isTransOwner = bdm.isTransactionStarted();
        if (!isTransOwner) {
            isTransOwner = true;
            bdm.begin();
        }
        try {
            this.getDataSetMaster().setBigDecimal("pagewidth", BigDecimal.valueOf(pagewidth));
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
  
}
