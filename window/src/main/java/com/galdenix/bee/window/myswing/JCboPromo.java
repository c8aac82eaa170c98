/*
 * Combo box that lists discount rows from the Disc data set, showing discname and keeping discid
 * as the selected key. load narrows those rows to the promotions fPromoOption returns for a sale
 * date, a business partner and a sale time.
 */
package com.galdenix.bee.window.myswing;

import com.galdenix.lib.BHelp;
import com.galdenix.lib.dbswing.JBdbComboBox;
import com.galdenix.presto.plugin.bl.Disc;

import java.sql.Date;
import java.sql.Timestamp;

import org.openide.util.Exceptions;

public class JCboPromo extends JBdbComboBox {

  public JCboPromo() {
    // The list is bound to data at construction only when the bcon.date system property is set.
    // The display and key column names are set in every case.
    boolean loadData = System.getProperty("bcon.date") != null;
    if (loadData) {
      setListDataSet(Disc.getInstance().getDataSet());
    }
    setListDisplayName("discname");
    setListKeyName("discid");
  }

  public void load(Date saledate, String bpid, Timestamp saletime) {
    try {
      Disc disc = Disc.getInstance();
      // Builds a filter on discid over fPromoOption's results, using BHelp quoting for the date,
      // the partner id and the timestamp text. Any failure, including a null argument, is caught
      // and printed, and the list keeps its previous data.
      disc.Load(String.format("discid IN (SELECT discid FROM fPromoOption(%s,%s,%s)) ",
              BHelp.QuoteDate(new java.sql.Date(saledate.getTime())),
              BHelp.QuoteSingle(bpid),
              BHelp.QuoteSingle(saletime.toString())
      ));
      setListDataSet(disc.getDataSet());
    } catch (Exception ex) {
      Exceptions.printStackTrace(ex);
    }
  }

}
