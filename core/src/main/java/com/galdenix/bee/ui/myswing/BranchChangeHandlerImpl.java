/*
 * Answers the two questions a branch change asks: whether any of the counted tables hold rows, and
 * whether the user agrees to continue. If the user agrees, every table in the reset list is
 * emptied. A null list counts as empty.
 */
package com.galdenix.bee.ui.myswing;

import com.galdenix.bee.bl.BranchIdChangeHandler;
import com.galdenix.bee.ui.MessageBoxCreator;
import com.galdenix.lib.dx.BTable;

import java.awt.Component;
import java.util.ArrayList;
import java.util.List;

public class BranchChangeHandlerImpl implements BranchIdChangeHandler {

  private Component parent;
  private List<BTable> listTobeCounted;
  private List<BTable> listTobeReseted;

  @Override
  public int getDetailCount() {
    // The loop stops at the first table with rows, so the result is only a nonzero test: tables
    // with 0, 3 and 5 rows give 3.
    int count = 0;
    if (listTobeCounted != null) {
      for (BTable bTable : listTobeCounted) {
        count += bTable.getDataSet().getRowCount();
        if (count > 0) {
          break;
        }
      }
    }

    return count;
  }

  @Override
  public boolean proceedChange() {
    int option = MessageBoxCreator.showQuestionBox(
            parent,
            "Reset Data Detail",
            "Anda mengganti cabang, maka data detail akan dihapus.\n"
            + "Yakin untuk melanjutkan pergantian cabang ?",
            new String[]{"Reset", "Batal"},
            1);
    // Only option 0, the first button, clears the reset tables and returns true. With a null reset
    // list it still returns true.
    if (option == 0) {
      if (listTobeReseted != null) {
        for (BTable bTable : listTobeReseted) {
          bTable.getDataSet().deleteAllRows();
        }
      }
    }

    return (option == 0);
  }

  public void setParent(Component parent) {
    this.parent = parent;
  }

  /**
   * The single-table overloads replace any earlier list with a new one-element list. The list
   * overloads keep the caller's list as it is.
   */
  public void setListTobeCounted(BTable tobeCounted) {
    this.listTobeCounted = new ArrayList<BTable>();
    listTobeCounted.add(tobeCounted);
  }

  public void setListTobeCounted(List<BTable> listTobeCounted) {
    this.listTobeCounted = listTobeCounted;
  }

  public void setListTobeReseted(BTable tobeReseted) {
    this.listTobeReseted = new ArrayList<BTable>();
    listTobeReseted.add(tobeReseted);
  }

  public void setListTobeReseted(List<BTable> listTobeReseted) {
    this.listTobeReseted = listTobeReseted;
  }
}
