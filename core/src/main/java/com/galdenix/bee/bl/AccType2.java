/*
 * Holds the acctype2 table as a shared lookup. The constructor defines four string columns, sets
 * their display widths and opens the dataset. getInstance then loads the rows and registers the
 * instance with InstanceMgr, and the getters read a column from the row whose acctype2 matches.
 * doUpdate drops the shared instance so the next getInstance builds and loads a new one. getDK
 * works from a fixed code list, not from the table.
 */
package com.galdenix.bee.bl;

import com.galdenix.bee.conf.InstanceMgr;
import com.galdenix.bee.dl.DM;
import com.galdenix.lib.dx.BTable;
import com.galdenix.lib.dx.Column;
import com.galdenix.lib.i18n.LocaleInstance;
import com.galdenix.lib.i18n.ResourceGetter;
import com.borland.dx.dataset.Variant;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class AccType2 extends BTable implements InstanceObserver, ResourceGetter {
  private static Logger logger = LoggerFactory.getLogger(AccType2.class);
  private static AccType2 accType2 = null;
  LocaleInstance l = LocaleInstance.getInstance();

  public AccType2() {
    super(DM.getDM(), "acctype2", "acctype2,acctype");
    Column[] cols = new Column[] {new Column("acctype2",
                                             getResourcesBL("col.acctype2"),
                                             Variant.STRING),
        new Column("acctype1b", getResourcesBL("col.acctype1b"),
                   Variant.STRING),
        new Column("acctype", getResourcesBL("col.acctype"), Variant.STRING),
        new Column("acctype2desc", getResourcesBL("col.acctype2desc"), Variant.STRING)
    };

    setOrderBy("acctype2");
    createDataSet(cols);
    // Widths are set on the same Column objects given to createDataSet, indexed in declaration
    // order: acctype2, acctype1b, acctype, acctype2desc.
    cols[0].setWidth(7);
    cols[1].setWidth(7);
    cols[2].setWidth(7);
    cols[3].setWidth(18);
    dataset.open();

  }

  /**
   * Synchronized so concurrent first calls build, load and register only one instance; Load is
   * called here because the constructor itself never calls it.
   */
  public static synchronized AccType2 getInstance() {
    if (accType2 == null) {
      accType2 = new AccType2();
      accType2.Load();
      InstanceMgr.getInstance().addObserver(accType2);
    }
    return accType2;
  }

  /**
   * Uses the inherited find with acctype2 as the key column and acctype as the result column.
   */
  public String getAccType(String type2) {
    return find("acctype2", type2, "acctype");
  }

  public String getAccType1b(String type2) {
    return find("acctype2", type2, "acctype1b");
  }

  /**
   * Compares case-insensitively against hard-coded codes and never reads the table: 210, 220, 230,
   * 240, 250, 310, 320, 330, 410 and 710 give K, and everything else gives D. For example, "320"
   * gives K, "110" gives D, and "999" matches nothing and keeps the initial D. A null argument
   * throws NullPointerException at the first comparison.
   */
  public String getDK(String acctype2) {
    String dk = "D";
    if (acctype2.equalsIgnoreCase("110")) {
      dk = "D";
    }
    else if (acctype2.equalsIgnoreCase("111")) {
      dk = "D";
    }
    else if (acctype2.equalsIgnoreCase("120")) {
      dk = "D";
    }
    else if (acctype2.equalsIgnoreCase("121")) {
      dk = "D";
    }
    else if (acctype2.equalsIgnoreCase("122")) {
      dk = "D";
    }
    else if (acctype2.equalsIgnoreCase("123")) {
      dk = "D";
    }
    else if (acctype2.equalsIgnoreCase("130")) {
      dk = "D";
    }
    else if (acctype2.equalsIgnoreCase("140")) {
      dk = "D";
    }
    else if (acctype2.equalsIgnoreCase("150")) {
      dk = "D";
    }
    else if (acctype2.equalsIgnoreCase("160")) {
      dk = "D";
    }
    else if (acctype2.equalsIgnoreCase("170")) {
      dk = "D";
    }
    else if (acctype2.equalsIgnoreCase("180")) {
      dk = "D";
    }
    else if (acctype2.equalsIgnoreCase("190")) {
      dk = "D";
    }
    else if (acctype2.equalsIgnoreCase("210") ) {
      dk = "K";
    }
    else if (acctype2.equalsIgnoreCase("220")) {
      dk = "K";
    }
    else if (acctype2.equalsIgnoreCase("230") ) {
      dk = "K";
    }
    else if (acctype2.equalsIgnoreCase("240") ) {
      dk = "K";
    }
    else if (acctype2.equalsIgnoreCase("250") ) {
      dk = "K";
    }
    else if (acctype2.equalsIgnoreCase("310")) {
      dk = "K";
    }
    else if (acctype2.equalsIgnoreCase("320")) {
      dk = "K";
    }
    else if (acctype2.equalsIgnoreCase("330")) {
      dk = "K";
    }
    else if (acctype2.equalsIgnoreCase("410")) {
      dk = "K";
    }
    else if (acctype2.equalsIgnoreCase("510")) {
      dk = "D";
    }
    else if (acctype2.equalsIgnoreCase("520")) {
      dk = "D";
    }
    else if (acctype2.equalsIgnoreCase("530")) {
      dk = "D";
    }
    else if (acctype2.equalsIgnoreCase("610")) {
      dk = "D";
    }
    else if (acctype2.equalsIgnoreCase("620")) {
      dk = "D";
    }
    else if (acctype2.equalsIgnoreCase("710")) {
      dk = "K";
    }
    else if (acctype2.equalsIgnoreCase("810")) {
      dk = "D";
    }
    return dk;
  }

  public void Load() {
    super.Load(null, orderBy);
  }

  /**
   * Only clears the static reference; code still holding the old object keeps using it.
   */
  public void doUpdate() {
  accType2 = null;
  }

  /**
   * The three getters resolve keys through LocaleInstance for this class; getResourcesBL supplies
   * the column captions during construction.
   */
  public String getResourcesUI(String key) {
      return l.getMessageUI(this.getClass(), key);
    }

    public String getResourcesBL(String key) {
      return l.getMessageBL(this.getClass(), key);
    }

    public String getResourcesLib(String key) {
      return l.getMessageLib(this.getClass(), key);
    }
}
