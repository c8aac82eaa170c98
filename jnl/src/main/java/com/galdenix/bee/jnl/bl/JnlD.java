/*
 * Adds account checks and amount handling to journal detail rows on top of the base journal detail
 * logic. Changing the account keeps and posts the row only if the account type passes the ledger
 * checks and is not 111; otherwise the row is deleted and an error is reported. A nonzero debit or
 * credit sets dk to D or K and copies the amount into jnldamt. Validation also caps amounts on
 * type-130 accounts.
 */
package com.galdenix.bee.jnl.bl;

import com.galdenix.bee.bl.AccList;
import com.galdenix.bee.bl.Defa;
import com.galdenix.lib.exception.BDBExceptionHandler;
import com.galdenix.lib.i18n.LocaleInstance;
import com.borland.dx.dataset.Column;
import com.borland.dx.dataset.DataSet;
import com.borland.dx.dataset.DataSetException;
import com.borland.dx.dataset.Variant;

import java.math.BigDecimal;

public class JnlD extends com.galdenix.bee.bl.JnlD {

  /**
   * Inclusive limit on the absolute debit or credit amount for type-130 accounts, used by
   * validate.
   */
  private final BigDecimal TEN = new BigDecimal(10);

  public void changed(DataSet dataset, Column col1, Variant variant1) {
    // While bypass is set, edits are ignored, so nothing is posted, deleted or copied.
    if (this.bypass) {
      return;
    }
    String acc = dataset.getString("accno");
    if (col1.getColumnName().equalsIgnoreCase("accno")) {
      // Both helpers look up the type of the accno in the current row of getDataSet. Example: type
      // 111 makes isBankAccount true, so the row is deleted even when CheckingAcc2 allows it.
      if (this.CheckingAcc2() && !isBankAccount(acc)) {
        dataset.post();
      } else {
        // The row is removed before the error is shown, so a rejected account does not stay in the
        // journal.
        dataset.deleteRow();
        BDBExceptionHandler.handleException(this.dataset, null, new Exception(getResourcesBL("ex.notforledger")));

      }
    } else if (col1.getColumnName().equalsIgnoreCase("debit")) {
      // A zero debit leaves dk and jnldamt unchanged, so clearing one side does not reset the row.
      if (dataset.getBigDecimal("debit").compareTo(BigDecimal.ZERO) != 0) {
        dataset.setString("dk", "D");
        dataset.setBigDecimal("jnldamt", dataset.getBigDecimal("debit"));
        this.firePropertyChange("jnldamt", null, this.dataset.getBigDecimal("jnldamt"));
      }
    } else if (col1.getColumnName().equalsIgnoreCase("credit")) {

      if (dataset.getBigDecimal("credit").compareTo(BigDecimal.ZERO) != 0) {
        dataset.setString("dk", "K");
        dataset.setBigDecimal("jnldamt", dataset.getBigDecimal("credit"));
        this.firePropertyChange("jnldamt", null, this.dataset.getBigDecimal("jnldamt"));
      }
    }
  }

  @Override
    public void validate(DataSet dataset, Column column, Variant value) throws Exception, DataSetException {
    // Base checks run first, and an exception there skips the type-130 cap.
    super.validate(dataset, column, value);
    String colName = column.getColumnName();
    if ("debit".equalsIgnoreCase(colName) || "credit".equals(colName)) {
      String accType2 = AccList.getInstance().getAccType2(dataset.getString("accno"));
      if ("130".equalsIgnoreCase(accType2)) {
        // Example: 10 and -10 pass, while 10.01 or -12 throws.
        if (value.getBigDecimal().abs().compareTo(TEN) > 0) {
          throw new DataSetException("Jumlah tidak boleh lebih dari 10");
        }
      }
    }
  }

  private boolean isBankAccount(String accnox) {
    AccList accList = AccList.getInstance();
    String acc = getDataSet().getString("accno");
    String accTyp = accList.getAccType2(acc);

    if (accTyp.equalsIgnoreCase("111")) {
      return true;
    } else {
      return false;
    }
  }

  // Account types 110, 120, 210, 410 and the default current-year profit account are not allowed here
  private boolean CheckingAcc2() {
    AccList accList = AccList.getInstance();
    String acc = this.getDataSet().getString("accno");

    if (accList.getAccType2(acc).equalsIgnoreCase("110")) {
      return false;
    } else if (accList.getAccType2(acc).equalsIgnoreCase("120")) {
      return false;
    } else if (accList.getAccType2(acc).equalsIgnoreCase("210")) {
      return false;
    } else if (accList.getAccType2(acc).equalsIgnoreCase("410")) {
      return false;
    } else if (acc.equalsIgnoreCase(Defa.getInstance().getValue("LABATHNJLN"))) {
      return false;
    } else {
      return true;
    }
  }

  /**
   * Messages are looked up under the base class, so this subclass shares its bundle.
   */
  public String getResourcesUI(String key) {
    return LocaleInstance.getInstance().getMessageUI(com.galdenix.bee.bl.JnlD.class, key);
  }

  public String getResourcesBL(String key) {
    return LocaleInstance.getInstance().getMessageBL(com.galdenix.bee.bl.JnlD.class, key);
  }

  public String getResourcesLib(String key) {
    return LocaleInstance.getInstance().getMessageLib(com.galdenix.bee.bl.JnlD.class, key);
  }
}
