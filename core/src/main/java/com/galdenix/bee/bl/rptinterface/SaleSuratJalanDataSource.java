/*
 * Contract that returns a master DataSet and a detail DataSet for a given BTrans.
 */
package com.galdenix.bee.bl.rptinterface;

import com.galdenix.lib.dx.BTrans;
import com.borland.dx.dataset.DataSet;

public interface SaleSuratJalanDataSource {
        public DataSet getDataSetMaster(BTrans trans);
        public DataSet getDataSetDetail(BTrans trans);

}
