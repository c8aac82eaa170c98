/*
 * Node of an account tree that holds a number, a name, a balance and an ordered list of child
 * nodes. AccTreeUtil builds the tree from a data set, and AccTreeModel and AccRowModel read it for
 * display. Adding a child also rolls the child's balance into the parent.
 */
package com.galdenix.bee.ui.model;

import java.math.BigDecimal;
import java.util.ArrayList;

public class AccData {

    private String accNo;
    private String accName;
    private BigDecimal accBalance;
    private ArrayList<AccData> child;

    public AccData() {
        // Builds the synthetic root with number "*", name "ROOT" and zero balance; "*" is also the
        // parent number AccTreeUtil treats as top level.
        this("*", "ROOT", BigDecimal.ZERO);
    }

    public AccData(String accNo, String accName, BigDecimal accBalance) {
        this.accNo = accNo;
        this.accName = accName;
        this.accBalance = accBalance;
        child = new ArrayList<AccData>();
    }

    public String getAccNo() {
        return accNo;
    }

    public void setAccNo(String accNo) {
        this.accNo = accNo;
    }

    public String getAccName() {
        return accName;
    }

    public void setAccName(String accName) {
        this.accName = accName;
    }

    public BigDecimal getAccBalance() {
        return accBalance;
    }

    public void setAccBalance(BigDecimal accBalance) {
        this.accBalance = accBalance;
    }

    public ArrayList<AccData> getChild() {
        return child;
    }

    /**
     * The child's balance is added only at the moment of the call: a parent of 100 plus a child of
     * 40 gives 140, but later changes to the child, or children added to it afterwards, do not
     * reach this node. Both balances must be non-null.
     */
    public void addChild(AccData accData) {
        child.add(accData);
        accBalance = accBalance.add(accData.getAccBalance());
    }

    /**
     * The child's balance is not subtracted, so after removal the parent's balance still includes
     * it.
     */
    public void removeChild(AccData accData) {
        child.remove(accData);
    }

    @Override
    public String toString() {
        return accNo;
    }
}
