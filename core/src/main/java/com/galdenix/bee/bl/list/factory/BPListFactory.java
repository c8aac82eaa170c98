/*
 * Supplies AbstractListFactory with a new BPList for each key first requested.
 */
package com.galdenix.bee.bl.list.factory;

import com.galdenix.bee.bl.BPList;

public class BPListFactory extends AbstractListFactory<BPList> {

    @Override
    protected BPList createList() {
       return new BPList();
    }
    
}
