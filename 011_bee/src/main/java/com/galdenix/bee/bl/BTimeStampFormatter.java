/*
 * Converts between timestamp variants and text, reading either the Timestamp.valueOf form or the
 * dd-MM-yyyy HH:mm:ss form it displays, and mapping empty input to an unassigned null.
 */
package com.galdenix.bee.bl;

import com.borland.dx.dataset.Variant;
import com.borland.dx.text.VariantFormatter;

import java.io.Serializable;
import java.sql.Timestamp;
import java.text.SimpleDateFormat;

public class BTimeStampFormatter extends VariantFormatter implements Serializable{
  SimpleDateFormat formatter = new SimpleDateFormat("dd-MM-yyyy HH:mm:ss");

  public int getVariantType() { return Variant.TIMESTAMP; };
  public void parse(Variant var, char[] c, int i, int j) {
    // Reads j characters from offset i; a zero length becomes an unassigned null, and any other
    // text must be in the Timestamp.valueOf form.
    if (j == 0)
      var.setUnassignedNull();
    else
      var.setTimestamp(Timestamp.valueOf(new String(c, i, j)));
  }
  public final void parse(String str, Variant var){
      if(str==null||str.trim().length()<=0){
        var.setUnassignedNull();
      }else{
        java.sql.Timestamp tmst;
        try {
          tmst = java.sql.Timestamp.valueOf(str);
        } catch (IllegalArgumentException e) {
          // The displayed day-month-year text is read back with the formatter.
          try {
            tmst = new java.sql.Timestamp(formatter.parse(str.trim()).getTime());
          } catch (java.text.ParseException pe) {
            // When both forms fail, the original IllegalArgumentException is rethrown rather than
            // the ParseException.
            throw e;
          }
        }
        var.setTimestamp(tmst);
      }
   }
  public final String format(Variant var){
    // Null variants and variants holding null display as an empty string.
    if(var == null || var.isNull()){
      return "";
    }else{
      return formatter.format(var.getTimestamp());
    }
  }
}
