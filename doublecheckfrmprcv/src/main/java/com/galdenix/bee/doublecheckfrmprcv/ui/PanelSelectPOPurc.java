/*
 * Lists the purchase orders for the first wizard step in a table and leaves the view in
 * FileCSVPurc, where the cross check reads the ticked rows. initValue runs the query only while
 * the singleton has no view, so ticks made on an earlier visit survive. The wizard map and
 * problems are only stored here for the wizard to read back.
 */
package com.galdenix.bee.doublecheckfrmprcv.ui;

import com.galdenix.bee.doublecheckfrmprcv.processopnamecsv.FileCSVPurc;
import com.galdenix.bee.ui.UIMgr;
import com.galdenix.bee.ui.wizard.Problems;
import com.galdenix.bee.ui.wizard.WizardPanel;
import com.galdenix.lib.dbswing.JBdbTable;
import com.galdenix.lib.dx.BDM;
import com.borland.dx.dataset.DataSetView;
import com.borland.dx.sql.dataset.QueryDataSet;
import com.borland.dx.sql.dataset.QueryDescriptor;

import java.awt.BorderLayout;
import java.util.Map;

import javax.swing.JScrollPane;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * First wizard step: the purchase orders not fully received, each with a "pilih" check; the
 * view is left in FileCSVPurc for the cross check.
 */
public class PanelSelectPOPurc extends WizardPanel {

    private static Logger logger = LoggerFactory.getLogger(PanelSelectPOPurc.class);
    private Map wizardMap;
    private Problems problems;
    private final QueryDataSet qds = new QueryDataSet();
    private final DataSetView dsv = new DataSetView();
    private final JBdbTable jBdbTable1 = new JBdbTable();

    public PanelSelectPOPurc() {
        setLayout(new BorderLayout());
        add(new JScrollPane(jBdbTable1), BorderLayout.CENTER);
    }

    /** Loads the open orders, keeping the view of an earlier visit with its checks. */
    public void initValue() {
        FileCSVPurc fileCSVPurc = FileCSVPurc.getInstance();
        // Reusing the stored view keeps the ticks; the query below runs only until one visit has
        // loaded it.
        if (fileCSVPurc.getDsv() != null) {
            jBdbTable1.setDataSet(fileCSVPurc.getDsv());
            return;
        }
        try {
            // The constant false gives each order an unticked pilih column; the left join keeps
            // orders whose vendor has no bp row, with an empty bpname; only orders whose postatus
            // is not 'F' are listed, by date and then number.
            qds.setQuery(new QueryDescriptor(BDM.getDefault().getDatabase(),
                    "SELECT false AS pilih, po.pono, po.podate, bp.bpname, po.total "
                    + "FROM po LEFT JOIN bp ON (po.vendorid = bp.bpid) "
                    + "WHERE po.postatus <> 'F' ORDER BY po.podate, po.pono"));
            qds.open();
            dsv.setStorageDataSet(qds.getStorageDataSet());
            dsv.open();
            jBdbTable1.setDataSet(dsv);
            // Stored only after the query has opened, so a failed load leaves no view and the next
            // visit tries again.
            fileCSVPurc.setDsv(dsv);
        } catch (Exception ex) {
            UIMgr.showErrorDialog("Gagal memuat order pembelian", ex, logger);
        }
    }

    @Override
    public void initControllerProblems() {
    }

    public Map getWizardMap() {
        return wizardMap;
    }

    public void setWizardMap(Map map) {
        wizardMap = map;
    }

    public Problems getWizardProblems() {
        return problems;
    }

    public void setWizardProblems(Problems prblms) {
        problems = prblms;
    }
}
