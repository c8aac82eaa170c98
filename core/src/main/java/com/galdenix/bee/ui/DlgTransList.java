/*
 * Base of the small transaction list dialogs: a PnlTransList with OK and Cancel. Subclasses give
 * the SELECT and set their filters in setFilters; Load (and setVisible) refresh the list. In pick
 * mode the SELECT's boolean "pilih" column is editable and OK needs at least one ticked row; the
 * caller then walks getDataset for the ticked rows.
 */
package com.galdenix.bee.ui;

import com.borland.dx.dataset.DataSet;
import com.borland.dx.dataset.StorageDataSet;
import com.galdenix.bee.bl.InstanceObserver;
import com.galdenix.lib.dbswing.JBDialog;
import com.galdenix.lib.i18n.LocaleInstance;
import com.galdenix.lib.i18n.ResourceGetter;

import java.awt.BorderLayout;
import java.awt.Dialog;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.JButton;
import javax.swing.JPanel;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Dialog daftar transaksi.
 */
public abstract class DlgTransList extends JBDialog implements InstanceObserver, ResourceGetter {

    private static Logger logger = LoggerFactory.getLogger(DlgTransList.class);
    protected final LocaleInstance l = LocaleInstance.getInstance();
    /**
     * Built in each constructor from the SELECT, date column, id column and ORDER BY passed in,
     * before init runs, because init wires listeners onto this panel's refresh button and table.
     */
    protected final PnlTransList list;
    /**
     * A change takes effect at the next Load, which shows the "pilih" column and makes it editable
     * only when this is true; it also stops a double click from acting as OK.
     */
    protected boolean isPilih = false;
    /**
     * The cursor row at the last OK that found rows; getDataSetParamRow moves back to it. It
     * starts at 0, the first row.
     */
    private int selectedRow = 0;

    protected DlgTransList(Frame frame, String title, String select, String dateColumn,
            String idColumn, String orderBy) {
        super(frame, title);
        list = new PnlTransList(select, dateColumn, idColumn, orderBy);
        // Must run after list is assigned, since every listener and the centre of the layout use
        // it.
        init();
    }

    protected DlgTransList(Dialog dialog, String title, String select, String dateColumn,
            String idColumn, String orderBy) {
        super(dialog, title);
        list = new PnlTransList(select, dateColumn, idColumn, orderBy);
        init();
    }

    private void init() {
        JButton btnOK = new JButton("OK");
        // The caption comes from the locale messages and falls back to "Batal" when no message is
        // found.
        JButton btnCancel = new JButton(l.getMessageUI(null, "cancel", "Batal"));
        JPanel south = new JPanel(new FlowLayout(FlowLayout.RIGHT));
        south.add(btnOK);
        south.add(btnCancel);
        getContentPane().setLayout(new BorderLayout());
        getContentPane().add(list, BorderLayout.CENTER);
        getContentPane().add(south, BorderLayout.SOUTH);
        btnOK.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                // The OK button goes through doOK, which may leave the dialog open with nothing
                // chosen.
                doOK();
            }
        });
        btnCancel.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                Cancel();
            }
        });
        list.getRefreshButton().addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                // Refresh goes through Load, so the subclass's filters are applied again from
                // scratch.
                Load();
            }
        });
        list.getTable().addMouseListener(new MouseAdapter() {
            public void mouseClicked(MouseEvent e) {
                // In pick mode a double click does nothing, so a choice is made only by ticking
                // rows and pressing OK.
                if (e.getClickCount() == 2 && !isPilih) {
                    doOK();
                }
            }
        });
        // The size is set before centring because ScreenManager.setCenter positions the dialog
        // from its size.
        setSize(new Dimension(800, 500));
        ScreenManager.setCenter(this);
    }

    /** Sets the list's filters from the dialog's current settings, before each refresh. */
    protected abstract void setFilters(PnlTransList list);

    public void setPilih(boolean pilih) {
        isPilih = pilih;
    }

    public boolean getPilih() {
        return isPilih;
    }

    public void Load() {
        try {
            ScreenManager.setCursorThinking(this);
            // Filters are cleared first so setFilters starts from none instead of adding to those
            // of the last load.
            list.clearFilter();
            setFilters(list);
            list.refresh();
            // A SELECT with no "pilih" column skips this step, so such a dialog never enters pick
            // behaviour in the grid.
            if (list.getDataSet().hasColumn("pilih") != null) {
                list.getDataSet().getColumn("pilih").setVisible(isPilih ? 1 : 0);
                list.getDataSet().getColumn("pilih").setEditable(isPilih);
            }
        } catch (Exception e) {
            // Any failure of the filters or the query is shown in an error dialog; the finally
            // block still restores the cursor.
            UIMgr.showErrorDialog(l.getMessageUI(null, "ex.refresh"), e, logger);
        } finally {
            ScreenManager.setCursorDefault(this);
        }
    }

    /** A fresh dialog is shown with a fresh list and no selection. */
    @Override
    public void setVisible(boolean visible) {
        // Each time the dialog is shown, the old choice and cancel flag are cleared and the list
        // is reloaded before it appears; hiding passes straight through.
        if (visible) {
            resetSelection();
            setCancel(false);
            Load();
        }
        super.setVisible(visible);
    }

    protected void doOK() {
        DataSet ds = list.getDataSet();
        // On a closed or empty list OK does nothing: no ID is set and the dialog stays open.
        if (!ds.isOpen() || ds.getRowCount() == 0) {
            return;
        }
        // The current row is saved before the scan below moves the cursor.
        selectedRow = ds.getRow();
        if (isPilih) {
            String first = null;
            // The scan stops at the first ticked row; with rows 2 and 4 ticked, first takes row
            // 2's ID and the loop ends at i = 3.
            for (int i = 0; i < ds.getRowCount() && first == null; i++) {
                ds.goToRow(i);
                if (ds.getBoolean("pilih")) {
                    first = list.getSelectedID();
                }
            }
            // The cursor goes back to the user's row so the grid does not jump to the last row
            // scanned.
            ds.goToRow(selectedRow);
            // With nothing ticked a message is shown and the dialog stays open.
            if (first == null) {
                UIMgr.showMessageDialog(l.getMessageUI(DlgTransList.class, "ex.nopilih",
                        "Belum ada yang dipilih"), this);
                return;
            }
            // Only the first ticked ID becomes the selected ID; callers read the other ticked rows
            // through getDataset.
            setSelectedID(first);
        } else {
            setSelectedID(list.getSelectedID());
        }
        // OK runs only after a selected ID has been set on either path.
        OK();
    }

    public StorageDataSet getDataset() {
        return list.getDataSet().getStorageDataSet();
    }

    /** Returns the list with its cursor on the row that was current at OK. */
    public StorageDataSet getDataSetParamRow() {
        list.getDataSet().goToRow(selectedRow);
        return list.getDataSet().getStorageDataSet();
    }

    /**
     * Empty, so instance notifications leave this dialog as it is.
     */
    public void doUpdate() {
    }

    public String getResourcesUI(String key) {
        // The lookup uses the runtime class, so a subclass gets its own messages.
        return l.getMessageUI(getClass(), key);
    }

    public String getResourcesBL(String key) {
        return l.getMessageBL(getClass(), key);
    }

    public String getResourcesLib(String key) {
        return l.getMessageLib(getClass(), key);
    }
}
