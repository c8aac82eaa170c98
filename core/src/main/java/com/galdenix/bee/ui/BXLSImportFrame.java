/*
 * Base of the spreadsheet import screens (FrmAccImport, FrmPurcImport, FrmBegBalStockXLS ...).
 * Choosing a file reads its header; the mapping table then lists every column of the target
 * business table and lets the user pick the spreadsheet column for it (a header with the same name
 * as the column is picked by default). Process walks the data rows:
 * - table screens (createTable) save one new row per spreadsheet row;
 * - transaction screens (createTrans) put the header columns ("h." prefix) from the first row of
 *   each group of rows with the same transaction number, add one detail row ("d." prefix) per
 *   spreadsheet row, and save each transaction through its own Save(); a transaction without
 *   detail tables takes one spreadsheet row each.
 * Every row or transaction is saved on its own; the outcome is written to the log tab.
 */
package com.galdenix.bee.ui;

import com.galdenix.bee.bl.Item;
import com.galdenix.bee.ui.myswing.JPanelChooser;
import com.galdenix.bee.xls.XLSReader;
import com.galdenix.bee.xls.XLSUtils;
import com.galdenix.lib.BHelp;
import com.galdenix.lib.dx.BTable;
import com.galdenix.lib.dx.BTrans;
import com.galdenix.lib.i18n.LocaleInstance;
import com.galdenix.lib.i18n.ResourceGetter;
import com.borland.dx.dataset.Column;
import com.borland.dx.dataset.DataSet;
import com.borland.dx.dataset.Variant;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.ArrayList;
import java.util.List;

import javax.swing.DefaultCellEditor;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JInternalFrame;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTabbedPane;
import javax.swing.JTable;
import javax.swing.JTextArea;
import javax.swing.table.DefaultTableModel;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public abstract class BXLSImportFrame extends JInternalFrame implements PropertyChangeListener, ResourceGetter {

    private static final Logger logger = LoggerFactory.getLogger(BXLSImportFrame.class);
    protected final LocaleInstance l = LocaleInstance.getInstance();
    private final String objId;
    private final XLSReader reader = new XLSReader();
    private final JPanelChooser jPanelChooser1 = new JPanelChooser();
    private final DefaultTableModel mapModel = new DefaultTableModel(new Object[]{"Kolom", "Kolom XLS"}, 0) {
        @Override
        public boolean isCellEditable(int row, int column) {
            return column == 1;
        }
    };
    private final JTable tblMap = new JTable(mapModel);
    private final JComboBox<String> cboHeader = new JComboBox<String>();
    private final JTextArea txtLog = new JTextArea();
    private final JTabbedPane jTabbedPane1 = new JTabbedPane();
    private final JButton btnProcess = new JButton("Proses");
    private int success;
    private int error;

    protected BXLSImportFrame(String title, String objId) {
        super(title, true, true, true, true);
        this.objId = objId;
        setTitle(l.getMessageUI(getClass(), "title", title));
        tblMap.getColumnModel().getColumn(1).setCellEditor(new DefaultCellEditor(cboHeader));
        txtLog.setEditable(false);
        jTabbedPane1.addTab("Data", new JScrollPane(tblMap));
        jTabbedPane1.addTab("Log", new JScrollPane(txtLog));
        btnProcess.setText(l.getMessageUI(getClass(), "btnProcess.text", "Proses"));
        btnProcess.setEnabled(false);
        btnProcess.addActionListener(e -> process());
        JPanel pnlButton = new JPanel(new FlowLayout(FlowLayout.RIGHT, 5, 0));
        pnlButton.add(btnProcess);
        getContentPane().setLayout(new BorderLayout(5, 5));
        getContentPane().add(jPanelChooser1, BorderLayout.NORTH);
        getContentPane().add(jTabbedPane1, BorderLayout.CENTER);
        getContentPane().add(pnlButton, BorderLayout.SOUTH);
        jPanelChooser1.addPropertyChangeListener("fileName", this);
        pack();
        DlgAuth dlgAuth = DlgAuth.getInstance();
        dlgAuth.showAuth(objId, "ENB");
        if (dlgAuth.getSelectedID() == null) {
            setVisible(false);
        }
    }

    /**
     * Keeps the frame hidden while the authorization dialog holds no selected ID.
     */
    @Override
    public void setVisible(boolean visible) {
        super.setVisible(visible && DlgAuth.getInstance().getSelectedID() != null);
    }

    /**
     * A new, empty table for one imported row; null for transaction screens.
     */
    protected BTable createTable() {
        return null;
    }

    /**
     * A new transaction for one group of rows; null for table screens.
     */
    protected BTrans createTrans() {
        return null;
    }

    /**
     * Starts a new transaction; screens override it to set the transaction type.
     */
    protected void newTrans(BTrans trans) {
        trans.New();
    }

    private void readFile() {
        try {
            reader.readFile(jPanelChooser1.getFilePath());
        } catch (Exception ex) {
            UIMgr.showErrorDialog(l.getMessageUI(null, "ex.readfile"), ex, this, logger);
            return;
        }
        ArrayList<String> header = reader.getWBHeader();
        cboHeader.removeAllItems();
        cboHeader.addItem("");
        for (String name : header) {
            cboHeader.addItem(name);
        }
        mapModel.setRowCount(0);
        BTrans trans = createTrans();
        if (trans == null) {
            addColumns("", createTable().getDataSet(), header);
        } else {
            addColumns("h.", trans.getDataSetMaster(), header);
            if (trans.DetailCount() > 0) {
                addColumns("d.", trans.getDataSetDetail(), header);
            }
        }
        btnProcess.setEnabled(true);
        jTabbedPane1.setSelectedIndex(0);
    }

    private void addColumns(String prefix, DataSet ds, List<String> header) {
        for (Column column : ds.getColumns()) {
            String name = column.getColumnName();
            String match = "";
            for (String h : header) {
                if (h.equalsIgnoreCase(name) || h.equalsIgnoreCase(prefix + name)) {
                    match = h;
                }
            }
            mapModel.addRow(new Object[]{prefix + name, match});
        }
    }

    /**
     * Copies every mapped, non-empty cell of the row into the current row of ds, for the mapping
     * rows whose name starts with prefix.
     */
    private void fillRow(String prefix, DataSet ds, ArrayList<String> row, List<String> header) {
        for (int i = 0; i < mapModel.getRowCount(); i++) {
            String name = (String) mapModel.getValueAt(i, 0);
            int index = header.indexOf((String) mapModel.getValueAt(i, 1));
            if (name.startsWith(prefix) && index >= 0 && index < row.size()
                    && XLSUtils.isNotNullOrEmpty(row.get(index))) {
                String columnName = name.substring(prefix.length());
                Variant value = new Variant();
                value.setFromString(ds.getColumn(columnName).getDataType(), row.get(index).trim());
                ds.setVariant(columnName, value);
            }
        }
    }

    private void process() {
        if (tblMap.isEditing()) {
            tblMap.getCellEditor().stopCellEditing();
        }
        try {
            ScreenManager.setCursorThinking(this);
            success = 0;
            error = 0;
            txtLog.setText(null);
            ArrayList<String> header = reader.getWBHeader();
            ArrayList<ArrayList<String>> data = reader.getDataByIndex();
            if (createTrans() == null) {
                importTables(data, header);
            } else {
                importTrans(data, header);
            }
            txtLog.append(String.format(l.getMessageUI(null, "status.import.sum", "Sukses: %d, Gagal: %d\n"), success, error));
            UIMgr.showMessageDialog(String.format(l.getMessageUI(null, "ok.import.sum", "Sukses: %d, Gagal: %d"), success, error), this);
            btnProcess.setEnabled(false);
            jTabbedPane1.setSelectedIndex(1);
        } catch (Exception ex) {
            UIMgr.showErrorDialog(l.getMessageUI(null, "ex.import"), ex, this, logger);
        } finally {
            ScreenManager.setCursorDefault(this);
        }
    }

    private void importTables(ArrayList<ArrayList<String>> data, ArrayList<String> header) {
        for (int i = 1; i < data.size(); i++) {
            try {
                BTable table = createTable();
                if (table instanceof Item) {
                    // a new item starts from the item's defaults (type, units, taxes, accounts)
                    ((Item) table).NewImport();
                } else {
                    table.New();
                }
                fillRow("", table.getDataSet(), data.get(i), header);
                table.saveChanges();
                logRow(i, null);
            } catch (Exception ex) {
                logRow(i, ex);
            }
        }
    }

    /**
     * Rows follow each other in groups: a row whose transaction-number cell (the mapped master id
     * column) differs from the previous row's starts a new transaction.
     */
    private void importTrans(ArrayList<ArrayList<String>> data, ArrayList<String> header) {
        BTrans trans = null;
        String lastKey = null;
        int keyIndex = -1;
        String idColumn = "h." + createTrans().getBTableMaster().getIDNameByIndex(0);
        for (int i = 0; i < mapModel.getRowCount(); i++) {
            if (idColumn.equals(mapModel.getValueAt(i, 0))) {
                keyIndex = header.indexOf((String) mapModel.getValueAt(i, 1));
            }
        }
        // without detail tables every row is a transaction of its own
        boolean hasDetail = createTrans().DetailCount() > 0;
        int first = 1;
        for (int i = 1; i <= data.size(); i++) {
            ArrayList<String> row = i < data.size() ? data.get(i) : null;
            String key = row == null ? null
                    : hasDetail && keyIndex >= 0 && keyIndex < row.size() ? row.get(keyIndex) : String.valueOf(i);
            if (trans != null && (row == null || !String.valueOf(key).equals(lastKey))) {
                try {
                    trans.Save();
                    logRow(first, null);
                } catch (Exception ex) {
                    logRow(first, ex);
                }
                trans = null;
            }
            if (row == null) {
                break;
            }
            if (trans == null && String.valueOf(key).equals(lastKey)) {
                // the rest of a transaction whose earlier row failed
                continue;
            }
            try {
                if (trans == null) {
                    trans = createTrans();
                    newTrans(trans);
                    fillRow("h.", trans.getDataSetMaster(), row, header);
                    first = i;
                }
                if (hasDetail) {
                    trans.addDetailRow();
                    // the line number (the detail's second key) counts the lines, as the forms' grids do
                    String lineNo = trans.getDetail(0).getIDNameByIndex(1);
                    if (lineNo != null && trans.getDataSetDetail().getColumn(lineNo).getDataType() == Variant.SHORT) {
                        trans.getDataSetDetail().setShort(lineNo, (short) trans.getDataSetDetail().getRowCount());
                    }
                    fillRow("d.", trans.getDataSetDetail(), row, header);
                }
            } catch (Exception ex) {
                logRow(i, ex);
                trans = null;
            }
            lastKey = String.valueOf(key);
        }
    }

    private void logRow(int row, Exception ex) {
        if (ex == null) {
            txtLog.append(String.format(l.getMessageUI(null, "ok.row", "Baris %d OK\n"), row));
            success++;
        } else {
            String msg = String.format(l.getMessageUI(null, "ex.row", "Baris %d gagal: %s\n"), row,
                    BHelp.getExceptionDetail(ex));
            txtLog.append(msg);
            logger.error(msg);
            error++;
        }
    }

    @Override
    public void propertyChange(PropertyChangeEvent evt) {
        if (evt.getPropertyName().equalsIgnoreCase("filename")) {
            readFile();
        }
    }

    @Override
    public String getResourcesUI(String key) {
        return l.getMessageUI(this.getClass(), key);
    }

    @Override
    public String getResourcesBL(String key) {
        return l.getMessageBL(this.getClass(), key);
    }

    @Override
    public String getResourcesLib(String key) {
        return l.getMessageLib(this.getClass(), key);
    }
}
