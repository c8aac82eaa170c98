/*
 * Splits an integer quantity of an item into counts of its largest, middle and base units, using
 * the item's conversion factors from ItemList. It also returns the label of whichever unit was
 * read last.
 */
package com.galdenix.bee.bl;

public class QtyDecode {
  private int unit1 = 0;
  private int unit2 = 0;
  private int unit3 = 0;
  private int selected_unit = -1;
  private static int UNIT1 = 1;
  private static int UNIT2 = 2;
  private static int UNIT3 = 3;
  String itemid;
  public QtyDecode(int qty, String itemid) {
    this.itemid = itemid;
    int current = 0;
    // A zero factor skips that level. For example, qty 30 with factors 12 and 5 gives unit3 2 and
    // unit2 1, leaving unit1 1 (30-24=6, then 6-5=1).
    if (ItemList.getInstance().getConv3(itemid).intValueExact() != 0) {
      current = qty / ItemList.getInstance().getConv3(itemid).intValueExact();
      unit3 = current;
      qty -= ItemList.getInstance().getConv3(itemid).intValueExact() * current;
    }
    if (ItemList.getInstance().getConv2(itemid).intValueExact() != 0) {
      current = qty / ItemList.getInstance().getConv2(itemid).intValueExact();
      unit2 = current;
      qty -= ItemList.getInstance().getConv2(itemid).intValueExact() * current;
    }
    unit1 = qty;
  }

  public int getUnit1() {
    selected_unit = UNIT1;
    return unit1;
  }

  public int getUnit2() {
    selected_unit = UNIT2;
    return unit2;
  }

  public int getUnit3() {
    selected_unit = UNIT3;
    return unit3;
  }
  /**
   * The label follows the getter called most recently, and before any getter is called the unit1
   * label is returned.
   */
  public String getUnitDesc() {
    if (selected_unit == UNIT1)
      return  ItemList.getInstance().getUnit1(itemid);
    else if (selected_unit == UNIT2)
      return  ItemList.getInstance().getUnit2(itemid);
    else if (selected_unit == UNIT3)
      return  ItemList.getInstance().getUnit3(itemid);
    else return ItemList.getInstance().getUnit1(itemid);
  }
}
