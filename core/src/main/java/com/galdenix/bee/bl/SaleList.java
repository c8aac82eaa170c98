/*
 * Query over the sale table keyed by saleno, newest sale date first, then saleno descending, sale
 * type, customer and total.
 */
package com.galdenix.bee.bl;

import com.galdenix.bee.dl.DM;
import com.galdenix.lib.dx.BQuerySimple;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class SaleList extends BQuerySimple {
    private static final Logger logger = LoggerFactory.getLogger(SaleList.class);
    public SaleList() {
        super(DM.getDM(),"sale","saleno","saledate DESC, saleno DESC,saletype,custid,total");
    }
}
