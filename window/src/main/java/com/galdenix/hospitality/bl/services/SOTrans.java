package com.galdenix.hospitality.bl.services;

/**
 * Sales order of the restaurant, taken on a bill; the order of com.galdenix.bee.bl.SOTrans whose
 * lines carry the restaurant's marks (see SOD).
 */
public class SOTrans extends com.galdenix.bee.bl.SOTrans {

    public SOTrans() {
        super();
        SOD.addMarks(getDataSetDetail());
    }
}
