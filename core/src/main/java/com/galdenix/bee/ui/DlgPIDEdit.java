/*
 * Lets the user type the PIDs of a transaction's detail rows. The detail dataset of the
 * transaction given by setBTrans is shown through a view, with only the pid column editable, so the
 * edits land in the transaction. With reference type "SALE" each PID typed must be in stock for
 * the row's item; a purchase ("PURC") brings new PIDs in, so its PIDs are taken as typed.
 */
package com.galdenix.bee.ui;

import com.borland.dx.dataset.Column;
import com.borland.dx.dataset.DataSet;
import com.borland.dx.dataset.DataSetView;
import com.borland.dx.dataset.ParameterRow;
import com.borland.dx.dataset.Variant;
import com.borland.dx.sql.dataset.QueryDataSet;
import com.borland.dx.sql.dataset.QueryDescriptor;
import com.galdenix.bee.bl.InstanceObserver;
import com.galdenix.bee.conf.InstanceMgr;
import com.galdenix.lib.dbswing.JBDialog;
import com.galdenix.lib.dbswing.JBdbTable;
import com.galdenix.lib.dx.BDM;
import com.galdenix.lib.dx.BTrans;
import com.galdenix.lib.i18n.LocaleInstance;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JButton;
import javax.swing.JPanel;
import javax.swing.JScrollPane;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Dialog Edit PID
 */
public class DlgPIDEdit extends JBDialog implements InstanceObserver {

    /**
     * Used only to log a failed stock query, together with the error dialog.
     */
    private static Logger logger = LoggerFactory.getLogger(DlgPIDEdit.class);
    private static DlgPIDEdit singleton = null;
    private final LocaleInstance l = LocaleInstance.getInstance();
    private final JBdbTable jBdbTable1 = new JBdbTable();
    /**
     * The grid is bound to this view and not to the transaction's detail. The view is pointed at
     * the detail's storage dataset, so PIDs typed in the grid go into the transaction's own rows.
     */
    private final DataSetView dsv = new DataSetView();
    private BTrans trans;
    private String reftype;
    /**
     * These two arrays are parallel: entry i of savedEditable is the editable flag column i had
     * before the dialog locked it. Both are null whenever there is nothing to put back.
     */
    private Column[] savedColumns;
    private boolean[] savedEditable;

    public DlgPIDEdit() {
        super(ScreenManager.getParent(), "Edit PID");
        JButton btnOK = new JButton("OK");
        btnOK.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                doOK();
            }
        });
        JPanel south = new JPanel(new FlowLayout(FlowLayout.RIGHT));
        south.add(btnOK);
        // JBDialog gives the content pane a GroupLayout of its own
        getContentPane().removeAll();
        getContentPane().setLayout(new BorderLayout());
        getContentPane().add(new JScrollPane(jBdbTable1), BorderLayout.CENTER);
        getContentPane().add(south, BorderLayout.SOUTH);
        setSize(700, 400);
        ScreenManager.setCenter(this);
    }

    /**
     * The instance registers as an InstanceMgr observer. After doUpdate drops it, the next call
     * builds and registers a fresh dialog.
     */
    public static synchronized DlgPIDEdit getInstance() {
        if (singleton == null) {
            singleton = new DlgPIDEdit();
            InstanceMgr.getInstance().addObserver(singleton);
        }
        return singleton;
    }

    public void doUpdate() {
        singleton = null;
    }

    public void setReftype(String reftype) {
        this.reftype = reftype;
    }

    public void setBTrans(BTrans trans) {
        this.trans = trans;
    }

    @Override
    public void setVisible(boolean visible) {
        // The grid is rebuilt only when showing with a transaction set. Showing with no
        // transaction leaves the grid on whatever it was last bound to.
        if (visible && trans != null) {
            DataSet detail = trans.getDataSetDetail();
            // Flags left from an earlier showing are put back first. Otherwise the saving below
            // would record the locked flags as the originals.
            restoreEditable();
            // The view is closed before it is pointed at another storage dataset, and it is
            // reopened afterwards.
            if (dsv.isOpen()) {
                dsv.close();
            }
            dsv.setStorageDataSet(detail.getStorageDataSet());
            dsv.open();
            savedColumns = dsv.getColumns();
            savedEditable = new boolean[savedColumns.length];
            for (int i = 0; i < savedColumns.length; i++) {
                savedEditable[i] = savedColumns[i].isEditable();
            }
            // The match ignores case, so a column named "PID" stays editable too. Every other
            // column becomes read-only.
            for (Column c : dsv.getColumns()) {
                c.setEditable(c.getColumnName().equalsIgnoreCase("pid"));
            }
            jBdbTable1.setDataSet(dsv);
        } else if (!visible) {
            restoreEditable();
        }
        super.setVisible(visible);
    }

    private void restoreEditable() {
        if (savedColumns != null) {
            for (int i = 0; i < savedColumns.length; i++) {
                savedColumns[i].setEditable(savedEditable[i]);
            }
            savedColumns = null;
            savedEditable = null;
        }
    }

    /** Checks the PIDs of a sale against stock, then closes; the edits are already in the details. */
    private void doOK() {
        // Only a sale is checked. A purchase, any other type and a null reftype all go straight to
        // closing, because equalsIgnoreCase is called on the literal.
        if ("SALE".equalsIgnoreCase(reftype)) {
            // One query dataset is reused for every row. It is closed before each new query and on
            // every way out of the loop.
            QueryDataSet qds = new QueryDataSet();
            // This walks the view's cursor through every row, leaving it on the last row checked
            // or on the first row that failed.
            for (int i = 0; i < dsv.getRowCount(); i++) {
                dsv.goToRow(i);
                String pid = dsv.getString("pid");
                // Rows with a null or empty PID are skipped, so they never block OK.
                if (pid == null || pid.length() == 0) {
                    continue;
                }
                try {
                    ParameterRow param = new ParameterRow();
                    param.addColumn("itemid", Variant.STRING);
                    param.addColumn("pid", Variant.STRING);
                    param.setString("itemid", dsv.getString("itemid"));
                    param.setString("pid", pid);
                    if (qds.isOpen()) {
                        qds.close();
                    }
                    qds.setQuery(new QueryDescriptor(BDM.getDefault().getDatabase(),
                            "SELECT pid FROM stock WHERE itemid=? AND pid=? AND qty>0", param, true));
                    qds.open();
                    // The first PID with no stock row holding qty above zero stops the check. For
                    // example, with rows holding PIDs A (in stock) and B (not), the error names B,
                    // the dialog stays open and the typed values are left as they are.
                    if (qds.getRowCount() == 0) {
                        UIMgr.showErrorDialog(l.getMessageUI(DlgPIDEdit.class, "ex.pidnotfound",
                                "PID tidak ada di stok: ") + pid, this);
                        qds.close();
                        return;
                    }
                } catch (Exception ex) {
                    // Any failure while building or running the query shows the refresh error and
                    // keeps the dialog open.
                    UIMgr.showErrorDialog(l.getMessageUI(null, "ex.refresh"), ex, logger);
                    if (qds.isOpen()) {
                        qds.close();
                    }
                    return;
                }
            }
            if (qds.isOpen()) {
                qds.close();
            }
        }
        // The flags are put back before OK. If the dialog is then hidden through
        // setVisible(false), restoreEditable finds savedColumns null and does nothing.
        restoreEditable();
        OK();
    }
}
