/*
 * Declares a subclass of Barcode that adds and overrides nothing.
 */
package com.galdenix.bee.cetakpidstock.bl;

import com.galdenix.bee.bl.Barcode;

public class BarcodeCustom extends Barcode {

}
