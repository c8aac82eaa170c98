/*
 * Shows one customer's point ledger lines (poin and poind) for one point module, with the rule
 * description and the balance handed over by FrmCekPoin.
 */
package com.galdenix.bee.poincore.dlg;

import com.borland.dx.dataset.MetaDataUpdate;
import com.borland.dx.dataset.ParameterRow;
import com.borland.dx.dataset.Variant;
import com.borland.dx.sql.dataset.QueryDataSet;
import com.borland.dx.sql.dataset.QueryDescriptor;
import com.galdenix.bee.conf.InstanceMgr;
import com.galdenix.bee.bl.InstanceObserver;
import com.galdenix.bee.ui.ScreenManager;
import com.galdenix.bee.ui.UIMgr;
import com.galdenix.lib.dbswing.JBDialog;
import com.galdenix.lib.dbswing.JBdbTable;
import com.galdenix.lib.dbswing.util.TableUtil;
import com.galdenix.lib.dx.BDM;
import java.awt.BorderLayout;
import java.awt.Dimension;
import java.math.BigDecimal;
import javax.swing.JLabel;
import javax.swing.JScrollPane;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Dialog Detail Poin
 */
public class DlgCekPoin extends JBDialog implements InstanceObserver {

    private static Logger logger = LoggerFactory.getLogger(DlgCekPoin.class);
    /**
     * The shared instance handed out by getInstance; doUpdate clears it so that the next call
     * builds a new dialog.
     */
    private static DlgCekPoin singleton = null;
    /**
     * Reused by every LoadDetailPoin call, and closed before each new query is set.
     */
    private final QueryDataSet qds = new QueryDataSet();
    private final JBdbTable table = new JBdbTable();
    private final JLabel lblInfo = new JLabel();

    public DlgCekPoin() {
        super(ScreenManager.getParent(), "Detail Poin");
        getContentPane().setLayout(new BorderLayout());
        getContentPane().add(lblInfo, BorderLayout.NORTH);
        getContentPane().add(new JScrollPane(table), BorderLayout.CENTER);
        // The grid is read-only, so the dialog only displays ledger lines.
        TableUtil.setReadOnlyTable(table, true);
        setSize(new Dimension(700, 400));
    }

    /**
     * Registering the new instance with InstanceMgr is what lets doUpdate later drop it.
     */
    public static synchronized DlgCekPoin getInstance() {
        if (singleton == null) {
            singleton = new DlgCekPoin();
            InstanceMgr.getInstance().addObserver(singleton);
        }
        return singleton;
    }

    /**
     * Only forgets the shared reference. The existing dialog is not closed here, and the next
     * getInstance creates and registers a new one.
     */
    public void doUpdate() {
        singleton = null;
    }

    /**
     * Loads the ledger lines of bpid for poinmodul, oldest first.
     */
    public void LoadDetailPoin(String poinmodul, String bpid, String poinruledesc, BigDecimal total) {
        // A null total is shown as 0: bpid C1, description X and total null give "C1 - X : 0".
        lblInfo.setText(bpid + " - " + poinruledesc + " : " + (total == null ? BigDecimal.ZERO : total));
        try {
            // The named parameters :bpid and :poinmodul in the query are bound from this row by
            // column name.
            ParameterRow param = new ParameterRow();
            param.addColumn("bpid", Variant.STRING);
            param.addColumn("poinmodul", Variant.STRING);
            param.setString("bpid", bpid);
            param.setString("poinmodul", poinmodul);
            // Closing first lets the same dataset take a new query when the dialog is opened
            // again.
            if (qds.isOpen()) {
                qds.close();
            }
            // MetaDataUpdate.NONE stops the dataset from gathering table metadata for the joined
            // result.
            qds.setMetaDataUpdate(MetaDataUpdate.NONE);
            // Joins each poin header to its poind lines, filtered by customer and module. Rows are
            // ordered by date and then poinno, so entries on the same day keep a fixed order.
            qds.setQuery(new QueryDescriptor(BDM.getDefault().getDatabase(),
                    "SELECT p.poindate, p.reftype, p.refno, d.poincode, d.poinname, d.qtypoin, d.expaired "
                    + "FROM poin p JOIN poind d ON d.poinno=p.poinno "
                    + "WHERE p.custid=:bpid AND d.poinmodul=:poinmodul ORDER BY p.poindate, p.poinno",
                    param, true));
            qds.open();
            UIMgr.setBrowseUICaption(qds);
            table.setDataSet(qds);
        } catch (Exception e) {
            // Any failure while setting up or opening the query shows an error dialog; the label
            // has already been updated by then.
            UIMgr.showErrorDialog("Detail poin tidak dapat dibuka", e, logger);
        }
    }
}
