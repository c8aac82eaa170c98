/*
 * Builds a barcode as a BufferedImage in two steps: the inherited static getBarcodeImage is called
 * and its return value is discarded, then getBarcode() is read back and drawn by Barbecue's
 * BarcodeImageHandler. Both overloads rely on that call order, and any drawing failure is rethrown
 * unchecked.
 */
package com.galdenix.bee.bl.barcode;

import it.businesslogic.ireport.barcode.BcImage;
import net.sourceforge.barbecue.BarcodeImageHandler;

import java.awt.image.BufferedImage;

public class BBarcodeImage  extends BcImage{

  public BBarcodeImage() {
    super();
  }

  public static BufferedImage getMyBarcodeImage(int barcodetype,
                                               Object dataItem,
                                               boolean showText,
                                               boolean extendedText) {
    // Sends an empty application identifier and zero width and height; the seven-argument overload
    // takes these three values from the caller.
    getBarcodeImage(barcodetype, dataItem, showText, extendedText, "", 0, 0);
    try {
      return BarcodeImageHandler.getImage(getBarcode());
    }
    catch (Exception ex) {
      // Only the message is kept, so callers need not declare checked exceptions.
      throw new RuntimeException(ex.getMessage());
    }
  }

  public static BufferedImage getMyBarcodeImage(int barcodetype,
                                               Object dataItem,
                                               boolean showText,
                                               boolean extendedText,
                                               String applicationIdentifier,
                                               int width, int height) {
    // The application identifier sent is the value the caller passes in.
    getBarcodeImage(barcodetype, dataItem, showText, extendedText,
                    applicationIdentifier, width, height);
    try {
      return BarcodeImageHandler.getImage(getBarcode());
    }
    catch (Exception ex) {
      throw new RuntimeException(ex.getMessage());
    }
  }
}
