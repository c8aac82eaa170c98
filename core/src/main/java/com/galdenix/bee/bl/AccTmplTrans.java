/*
 * Binds journal template headers (AccTmpl) to their lines (AccTmpld) as one master-detail
 * transaction keyed by acctmplid. A listener on the detail dataset fills defaults for each newly
 * added line: the master's template id, a line number taken from the row position, and dk set to
 * 'D'.
 */
package com.galdenix.bee.bl;

import com.galdenix.bee.dl.DM;
import com.galdenix.lib.dx.BTrans;
import com.borland.dx.dataset.DataChangeEvent;
import com.borland.dx.dataset.DataChangeListener;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class AccTmplTrans extends BTrans {

    private static Logger logger = LoggerFactory.getLogger(AccTmplTrans.class);
    AccTmpl tmpl = new AccTmpl();
    AccTmpld tmpld = new AccTmpld();
    AccTmplAdapter adapter = new AccTmplAdapter();

    public AccTmplTrans() {
        super(DM.getDM(), "ACCTMPL", "acctmplid", "Jurnal Templates");
        setLoadAsInserted(false);
        setMaster(tmpl);
        addDetail(tmpld);
        // Attaching the listener to the detail dataset makes every added line pass through
        // dataChanged.
        tmpld.getDataSet().addDataChangeListener(adapter);
        setExecSP(false);
    }

    class AccTmplAdapter implements DataChangeListener, PropertyChangeListener {

        public void dataChanged(DataChangeEvent dataChangeEvent) {
            // fill defaults for a newly added detail row
            if (dataChangeEvent.getID() == DataChangeEvent.ROW_ADDED) {
                // Only rows without a template id are filled, so a row that already carries one
                // keeps its values.
                if (getDataSetDetail().isNull("acctmplid")) {
                    getDetail().setString("acctmplid", getMaster().getString("acctmplid"));
                    // The line number is the zero-based row index plus one; e.g. the third row, at
                    // index 2, gets 3.
                    getDetail().setShort("acctmpldno", (short) (getDataSetDetail().getRow() + 1));
                    getDetail().setString("dk", "D");
                }
            }
        }

        public void postRow(DataChangeEvent dataChangeEvent) throws Exception {
        }

        public void propertyChange(PropertyChangeEvent propertyChangeEvent) {
        }
    }
}
