/*
 * Calls the database function fLogin through one reusable query dataset; Load closes, re-queries
 * and reopens it, so getDataSet only has a result after Load.
 */
package com.galdenix.bee.bl;

import com.galdenix.bee.dl.DM;
import com.borland.dx.dataset.DataSet;
import com.borland.dx.sql.dataset.QueryDataSet;
import com.borland.dx.sql.dataset.QueryDescriptor;

public class CekLogin {
   private QueryDataSet dataset = new QueryDataSet();

   public CekLogin() {
   }

   public void Load() {
      String sql = "select fLogin();";
      dataset.close();
      dataset.setQuery(new QueryDescriptor(DM.getDM().getDatabase(), sql));
      dataset.open();
   }

   public DataSet getDataSet()
   {
       return dataset;
   }
}
