/*
 * Other query form: runs the SQL query the user types against the company database and shows
 * the result in a read-only grid. Each run needs the ENB right on OBJID.
 */
package com.galdenix.bee.ui;

import com.galdenix.lib.dbswing.JBdbTable;
import com.galdenix.lib.dbswing.util.TableUtil;
import com.galdenix.lib.dx.BDM;
import com.galdenix.lib.i18n.LocaleInstance;
import com.borland.dx.sql.dataset.QueryDataSet;
import com.borland.dx.sql.dataset.QueryDescriptor;

import java.awt.BorderLayout;
import java.awt.FlowLayout;

import javax.swing.JButton;
import javax.swing.JInternalFrame;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JSplitPane;
import javax.swing.JTextArea;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Shows the query text area above a read-only result grid in a vertical split.
 */
public class FrmCustomQuery extends JInternalFrame {

    private static Logger logger = LoggerFactory.getLogger(FrmCustomQuery.class);
    /**
     * Object ID checked with the ENB right before each run.
     */
    private static final String OBJID = "020010";
    private LocaleInstance l = LocaleInstance.getInstance();
    /**
     * One dataset serves every run; the grid stays bound to it and shows whatever the last query
     * returned.
     */
    private QueryDataSet qds = new QueryDataSet();
    private JBdbTable jBdbTable1 = new JBdbTable();
    private JTextArea txtQuery = new JTextArea(6, 60);

    public FrmCustomQuery() {
        initComponents();
    }

    public void doRun() {
        String sql = txtQuery.getText().trim();
        // Blank text ends the run before any authorisation is asked for.
        if (sql.length() == 0) {
            return;
        }
        DlgAuth dlgAuth = DlgAuth.getInstance();
        dlgAuth.showAuth(OBJID, "ENB");
        // A null ID from the authorisation dialog stops the run before the database is touched.
        if (dlgAuth.getSelectedID() == null) {
            return;
        }
        try {
            ScreenManager.setCursorThinking(this);
            // A result left from an earlier run is closed before the new query is set and opened.
            if (qds.isOpen()) {
                qds.close();
            }
            // The SQL goes to the default database exactly as typed, with no parameters bound.
            qds.setQuery(new QueryDescriptor(BDM.getDefault().getDatabase(), sql));
            qds.open();
        } catch (Exception ex) {
            // The finally block below restores the cursor whether the query succeeded or failed.
            UIMgr.showErrorDialog(l.getMessageUI(null, "ex.refresh"), ex, this, logger);
        } finally {
            ScreenManager.setCursorDefault(this);
        }
    }

    private void initComponents() {
        setTitle("Query Lain");
        setClosable(true);
        setIconifiable(true);
        setResizable(true);
        setMaximizable(true);
        jBdbTable1.setDataSet(qds);
        // The grid only displays results, and edits to its cells are blocked.
        TableUtil.setReadOnlyTable(jBdbTable1, true);
        JButton btnRun = new JButton("Jalankan");
        btnRun.addActionListener(e -> doRun());
        JPanel pnlQuery = new JPanel(new BorderLayout());
        pnlQuery.add(new JScrollPane(txtQuery), BorderLayout.CENTER);
        JPanel pnlButton = new JPanel(new FlowLayout(FlowLayout.RIGHT));
        pnlButton.add(btnRun);
        pnlQuery.add(pnlButton, BorderLayout.SOUTH);
        getContentPane().add(new JSplitPane(JSplitPane.VERTICAL_SPLIT, pnlQuery,
                new JScrollPane(jBdbTable1)), BorderLayout.CENTER);
        setSize(760, 500);
    }
}
