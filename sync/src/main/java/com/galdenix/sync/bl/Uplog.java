/*
 * Binds the uplog table to a dataset built from a fixed six-column list and opened during
 * construction; the monthly recap query compares this table's saledate and numoftrans against
 * current sale counts to decide which days to resend.
 */
package com.galdenix.sync.bl;

import com.borland.dx.dataset.Variant;
import com.galdenix.lib.dx.BDM;
import com.galdenix.lib.dx.BTable;
import com.galdenix.lib.dx.Column;
import com.galdenix.lib.dx.JBSQL;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class Uplog extends BTable{
    
       private static Logger logger=LoggerFactory.getLogger(Uplog.class);
    
    public Uplog() {
        // Maps the uplog table with id as key.
        super(BDM.getDefault(),"uplog","id");
          Column[] cols =
                {new Column("id", "id", Variant.INT),
                        new Column("saledate", "saledate", Variant.DATE),
                     new Column("numoftrans", "numoftrans", Variant.INT),
                     new Column("status", "status", Variant.STRING),
                     new Column("upload_status", "upload_status", Variant.STRING),
                    new Column("upload_at", "upload_at", Variant.TIMESTAMP),
                };
          // Column registration must precede createDataSet so later setInt and setString calls
          // resolve names.
          JBSQL.ColumnsToHashMap((com.borland.dx.dataset.Column[]) cols);
        // The cast reuses the same array for the dataset's structure, so both registrations share
        // one column order.
        createDataSet((com.borland.dx.dataset.Column[]) cols);
          // Opening here means callers need no separate open step.
          dataset.open();
    
    }
}
