package com.galdenix.sync.bl;

import com.galdenix.lib.dx.BDM;
import com.galdenix.lib.dx.BTable;
import com.galdenix.lib.dx.Column;
import com.galdenix.lib.dx.JBSQL;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class Uplog extends BTable{
    
       private static Logger logger=LoggerFactory.getLogger(Uplog.class);
    
    public Uplog() {
        // Maps the uplog table with id as key; the numbers are JDBC type codes for each column.
        super(BDM.getDefault(),"uplog","id");
          Column[] cols =
                {new Column("id", "id", 4),
                        new Column("saledate", "saledate", 13),
                     new Column("numoftrans", "numoftrans", 4),
                     new Column("status", "status", 16),
                     new Column("upload_status", "upload_status", 16),
                    new Column("upload_at", "upload_at", 15),
                };
          // Column registration must precede createDataSet so later setInt and setString calls
          // resolve names.
          JBSQL.ColumnsToHashMap((com.borland.dx.dataset.Column[]) cols);
        createDataSet((com.borland.dx.dataset.Column[]) cols);
          dataset.open();
    
    }
}
