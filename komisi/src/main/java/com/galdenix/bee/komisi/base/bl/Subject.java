/*
 * Supplies a fixed two-row list of subject codes with descriptions, SREP and EMP, built in memory
 * rather than loaded from a table. The SREP description is read from the obj table once, when the
 * instance is built. getInstance builds the instance and registers it with InstanceMgr. doUpdate
 * drops it, so the next getInstance rebuilds it and reads the label again.
 */
package com.galdenix.bee.komisi.base.bl;

import com.galdenix.bee.bl.InstanceObserver;
import com.galdenix.bee.conf.InstanceMgr;
import com.galdenix.lib.dx.BDM;
import com.galdenix.lib.dx.BSimpleData;
import com.galdenix.lib.dx.Column;
import com.borland.dx.dataset.DataRow;
import com.borland.dx.dataset.Variant;
import com.borland.dx.sql.dataset.QueryDataSet;
import com.borland.dx.sql.dataset.QueryDescriptor;

public class Subject extends BSimpleData implements InstanceObserver{

    private static Subject subject = null;
    private QueryDataSet qds = new QueryDataSet();

    public Subject() {
        super("subject", "subject");
        initBTable();
    }

    public static synchronized Subject getInstance() {
        if (subject == null) {
            subject = new Subject();
            InstanceMgr.getInstance().addObserver(subject);
        }
        return subject;
    }
    private void initBTable(){
        Column[] cols = new Column[] {
            new Column("subject","subject",Variant.STRING),
            new Column("desc","desc",Variant.STRING)
        };

        createDataSet(cols);
        dataset.open();

        DataRow row = new DataRow(dataset);
        // Values are set by position: index 0 is subject and index 1 is desc, in the order of
        // cols.
        row.setString(0, "SREP");
        row.setString(1, this.getSRepLabel());
        dataset.addRow(row);

        row.setString(0, "EMP");
        row.setString(1, "Pegawai");
        dataset.addRow(row);
        
    }

    public void doUpdate() {
      // Clears only the static reference; the next getInstance builds and registers a new Subject.
      subject= null;
    }

    private String getSRepLabel() {
        // Runs a one-value query, reads objname from the current row of the result, then closes
        // the dataset.
        StringBuffer query = new StringBuffer("SELECT objname FROM obj WHERE  objid ='180102'");
        if (qds.isOpen()) {
            qds.close();
        }
        qds.setQuery(new QueryDescriptor(BDM.getDefault().getDatabase(), query.toString()));
        qds.open();
        String label = qds.getString("objname");
        qds.close();
        return label;
    }


}
