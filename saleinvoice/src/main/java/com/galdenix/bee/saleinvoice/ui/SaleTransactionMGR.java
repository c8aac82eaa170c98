/*
 * Package-private TransactionMgr subclass that adds no behaviour of its own.
 */
package com.galdenix.bee.saleinvoice.ui;

import com.galdenix.bee.bl.TransactionMgr;

class SaleTransactionMGR extends TransactionMgr
{
    public SaleTransactionMGR()
    {
    }

}
