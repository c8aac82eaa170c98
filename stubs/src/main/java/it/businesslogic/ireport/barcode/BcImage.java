/*
 * Stand-in for outside code: iReport's barcode image maker (it.businesslogic.ireport.barcode),
 * which no registry serves. The barcodes are drawn by Barbecue (net.sourceforge.barbecue).
 * The type numbers are those of com.galdenix.bee.bl.barcode.BarcodeType.
 */
package it.businesslogic.ireport.barcode;

import java.awt.image.BufferedImage;

import net.sourceforge.barbecue.Barcode;
import net.sourceforge.barbecue.BarcodeException;
import net.sourceforge.barbecue.BarcodeFactory;
import net.sourceforge.barbecue.BarcodeImageHandler;
import net.sourceforge.barbecue.linear.code39.Code39Barcode;
import net.sourceforge.barbecue.output.OutputException;

public class BcImage {

    /** The barcode made by the last getBarcodeImage call, or null when it failed. */
    private static Barcode barcode;

    public BcImage() {
    }

    public static Barcode getBarcode() {
        return barcode;
    }

    /**
     * Makes the barcode of the given type for text, keeps it for getBarcode() and returns its
     * image; width and height (bar width and bar height) apply when above 0. Gives null, and
     * keeps no barcode, when the text is null or does not fit the type.
     */
    public static BufferedImage getBarcodeImage(int type, Object text, boolean showText,
            boolean checkSum, String applicationIdentifier, int width, int height) {
        barcode = null;
        if (text == null) {
            return null;
        }
        try {
            Barcode bc = create(type, text.toString(), checkSum, applicationIdentifier);
            bc.setDrawingText(showText);
            if (width > 0) {
                bc.setBarWidth(width);
            }
            if (height > 0) {
                bc.setBarHeight(height);
            }
            barcode = bc;
            return BarcodeImageHandler.getImage(bc);
        } catch (BarcodeException | OutputException ex) {
            System.err.println("Barcode " + type + " of '" + text + "': " + ex.getMessage());
            return null;
        }
    }

    private static Barcode create(int type, String text, boolean checkSum, String ai)
            throws BarcodeException {
        switch (type) {
            case 1: return BarcodeFactory.create2of7(text);
            case 2: return BarcodeFactory.create3of9(text, checkSum);
            case 3: return BarcodeFactory.createBookland(text);
            case 4: return BarcodeFactory.createCodabar(text);
            case 5: return BarcodeFactory.createCode128(text);
            case 6: return BarcodeFactory.createCode128A(text);
            case 7: return BarcodeFactory.createCode128B(text);
            case 8: return BarcodeFactory.createCode128C(text);
            case 9: return BarcodeFactory.createCode39(text, checkSum);
            case 10: return BarcodeFactory.createEAN128(text);
            case 11: return BarcodeFactory.createEAN13(text);
            case 12: return BarcodeFactory.createGlobalTradeItemNumber(text);
            case 13: return BarcodeFactory.createInt2of5(text, checkSum);
            case 14: return BarcodeFactory.createMonarch(text);
            case 15: return BarcodeFactory.createNW7(text);
            case 16: return BarcodeFactory.createPDF417(text);
            case 17: return BarcodeFactory.createSCC14ShippingCode(text);
            case 18: return BarcodeFactory.createShipmentIdentificationNumber(text);
            case 19: return BarcodeFactory.createSSCC18(text);
            case 20: return BarcodeFactory.createStd2of5(text, checkSum);
            case 21: return BarcodeFactory.createUCC128(ai == null ? "" : ai, text);
            case 22: return BarcodeFactory.createUPCA(text);
            case 23: return BarcodeFactory.createUSD3(text, checkSum);
            case 24: return BarcodeFactory.createUSD4(text);
            case 25: return BarcodeFactory.createUSPS(text);
            case 26: return new Code39Barcode(text, checkSum, true);
            default: throw new BarcodeException("Unknown barcode type " + type);
        }
    }
}
