/*
 * Shows one dialog per application where scanned codes are turned into rows of a transaction's
 * detail dataset. setTrans must run before scanning; it captures the detail dataset and builds a
 * one-column key row used for lookups. Pressing Enter in the text field sends the text through
 * processScan. When the USE_BC registry flag is on, processScan first maps the text from a barcode
 * to an item id. handleTrans then adds 1 to the qty of the row with that item, or inserts a new
 * row. The nested BLastData keeps a one-row table showing the last scanned item and its
 * description, which a column-change listener fills in.
 */
package com.galdenix.bee.toolbar.ui;

import com.galdenix.bee.bl.ItemList;
import com.galdenix.bee.bl.Reg;
import com.galdenix.bee.ui.myswing.BTitledSeparator;
import com.galdenix.bee.ui.myswing.BtnOK;
import com.galdenix.lib.dbswing.JBDialog;
import com.galdenix.lib.dbswing.JBdbTable;
import com.galdenix.lib.dx.BSimpleData;
import com.galdenix.lib.dx.BTrans;
import com.galdenix.lib.dx.Column;
import com.galdenix.lib.dx.JBSQL;
import com.borland.dx.dataset.ColumnChangeListener;
import com.borland.dx.dataset.DataRow;
import com.borland.dx.dataset.DataSet;
import com.borland.dx.dataset.DataSetException;
import com.borland.dx.dataset.Locate;
import com.borland.dx.dataset.Variant;

import java.awt.FlowLayout;
import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.math.BigDecimal;
import java.util.HashMap;
import java.util.TooManyListenersException;

import javax.swing.GroupLayout;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextField;
import javax.swing.LayoutStyle;
import javax.swing.WindowConstants;

import org.openide.util.Exceptions;

public class DlgBarcodeScan extends JBDialog {

    /**
     * Created lazily by getInstance and then reused, so every toolbar action shares this one
     * dialog.
     */
    private static DlgBarcodeScan singleton;
    /**
     * Read once when the class loads; a later change to the registry value is not seen by this
     * dialog.
     */
    private static final boolean USE_BARCODE = Reg.getInstance().getValueBooleanDefaultFalse("USE_BC");
    private final BLastData lastData = new BLastData();
    /**
     * Stored here, but scans only use dsDetail and locateRow.
     */
    private BTrans trans;
    private DataSet dsDetail;
    /**
     * Holds only the itemid column of the detail dataset and serves as the search key for locate.
     */
    private DataRow locateRow;
    // Variables declaration - do not modify
    private BTitledSeparator bTitledSeparator1;
    private BtnOK btnOK1;
    private JBdbTable jBdbTable1;
    private JLabel jLabel1;
    private JPanel jPanel1;
    private JPanel jPanel2;
    private JScrollPane jScrollPane1;
    private JTextField txtScan;
    // End of variables declaration

    private DlgBarcodeScan() {
        super((Frame) null, "Scan Barcode");
        initialize();
    }

    private void initialize() {
        initComponents();
    }

    /**
     * Synchronized so that concurrent first calls cannot create two dialogs.
     */
    public synchronized static DlgBarcodeScan getInstance() {
        if (null == singleton) {
            singleton = new DlgBarcodeScan();
        }
        return singleton;
    }

    /**
     * A null transaction leaves dsDetail and locateRow from the previous binding in place.
     */
    public void setTrans(BTrans trans) {
        this.trans = trans;
        if (null != trans) {
            dsDetail = trans.getDataSetDetail();
            locateRow = new DataRow(dsDetail, "itemid");
        }
    }

    @Override
    public void setVisible(boolean visible) {
        // Each time the dialog opens, the input is cleared and focused and the last-scan table
        // goes back to one blank row.
        if (visible) {
            txtScan.setText("");
            txtScan.requestFocus();
            lastData.resetData();
        }
        super.setVisible(visible);
    }

    /**
     * If the barcode lookup returns null, or no detail dataset is bound yet, the scan is ignored
     * and the typed text stays in the field.
     */
    private void processScan(String keyValue) {
        String itemId = keyValue;
        if (USE_BARCODE && null != keyValue) {
            itemId = ItemList.getInstance().getItemIDByBarCode(keyValue);
        }
        if (null != itemId && null != dsDetail) {
            handleTrans(itemId);
            lastData.updateData(itemId);
            // Clearing and refocusing lets the scanner send the next code at once.
            txtScan.setText(null);
            txtScan.requestFocus();
        }
    }

    /**
     * A successful locate makes the matching row current, so the qty update targets that row.
     * Example: scanning item X twice inserts a row for X, then raises that row's qty by 1.
     */
    private void handleTrans(String itemid) {
        locateRow.setString("itemid", itemid);
        // 32: locate option flag passed to DataSet.locate
        if (dsDetail.locate(locateRow, Locate.FIRST)) {
            dsDetail.setBigDecimal("qty", dsDetail.getBigDecimal("qty").add(BigDecimal.ONE));
        } else {
            // The inserted row becomes current, so the following setString writes into the new
            // row.
            dsDetail.insertRow(false);
            dsDetail.setString("itemid", itemid);
        }
    }

    /**
     * This method is called from within the constructor to initialize the form.
     */
    @SuppressWarnings("unchecked")
    private void initComponents() {

        jPanel1 = new JPanel();
        btnOK1 = new BtnOK();
        jPanel2 = new JPanel();
        txtScan = new JTextField();
        jLabel1 = new JLabel();
        bTitledSeparator1 = new BTitledSeparator();
        jScrollPane1 = new JScrollPane();
        jBdbTable1 = new JBdbTable();

        setDefaultCloseOperation(WindowConstants.DISPOSE_ON_CLOSE);

        jPanel1.setLayout(new FlowLayout(FlowLayout.CENTER, 5, 0));

        btnOK1.setText("DONE");
        btnOK1.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                btnOK1ActionPerformed(evt);
            }
        });
        jPanel1.add(btnOK1);

        // A JTextField fires its action on Enter, which a scanner typically sends after each code.
        txtScan.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                txtScanActionPerformed(evt);
            }
        });
        // Selecting all on focus means leftover text is replaced by the next scan.
        txtScan.addFocusListener(new FocusAdapter() {
            public void focusGained(FocusEvent evt) {
                txtScanFocusGained(evt);
            }
        });

        jLabel1.setText("Scan Barcode");

        bTitledSeparator1.setTitled("Data Scan Terakhir");

        // The table shows the one-row last-scan dataset and cannot be edited.
        jBdbTable1.setDataSet(lastData.getDataSet());
        jBdbTable1.setEditable(false);
        jScrollPane1.setViewportView(jBdbTable1);

        GroupLayout jPanel2Layout = new GroupLayout(jPanel2);
        jPanel2.setLayout(jPanel2Layout);
        jPanel2Layout.setHorizontalGroup(
                jPanel2Layout.createParallelGroup(GroupLayout.Alignment.LEADING).addGroup(jPanel2Layout.createSequentialGroup().addGap(0, 0, 0).addGroup(jPanel2Layout.createParallelGroup(GroupLayout.Alignment.LEADING).addComponent(txtScan).addComponent(bTitledSeparator1, GroupLayout.DEFAULT_SIZE, 376, Short.MAX_VALUE).addGroup(jPanel2Layout.createSequentialGroup().addComponent(jLabel1, GroupLayout.PREFERRED_SIZE, 86, GroupLayout.PREFERRED_SIZE).addGap(0, 0, Short.MAX_VALUE)).addComponent(jScrollPane1, GroupLayout.PREFERRED_SIZE, 0, Short.MAX_VALUE)).addGap(0, 0, 0)));
        jPanel2Layout.setVerticalGroup(
                jPanel2Layout.createParallelGroup(GroupLayout.Alignment.LEADING).addGroup(jPanel2Layout.createSequentialGroup().addGap(0, 0, 0).addComponent(jLabel1).addPreferredGap(LayoutStyle.ComponentPlacement.RELATED).addComponent(txtScan, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE).addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED).addComponent(bTitledSeparator1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE).addPreferredGap(LayoutStyle.ComponentPlacement.RELATED).addComponent(jScrollPane1, GroupLayout.DEFAULT_SIZE, 42, Short.MAX_VALUE)));

        GroupLayout layout = new GroupLayout(getContentPane());
        getContentPane().setLayout(layout);
        layout.setHorizontalGroup(
                layout.createParallelGroup(GroupLayout.Alignment.LEADING).addGroup(GroupLayout.Alignment.TRAILING, layout.createSequentialGroup().addContainerGap().addGroup(layout.createParallelGroup(GroupLayout.Alignment.TRAILING).addComponent(jPanel2, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE).addComponent(jPanel1, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)).addContainerGap()));
        layout.setVerticalGroup(
                layout.createParallelGroup(GroupLayout.Alignment.LEADING).addGroup(GroupLayout.Alignment.TRAILING, layout.createSequentialGroup().addContainerGap().addComponent(jPanel2, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE).addPreferredGap(LayoutStyle.ComponentPlacement.RELATED).addComponent(jPanel1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE).addContainerGap()));

        pack();
    }

    private void txtScanActionPerformed(ActionEvent evt) {
        processScan(txtScan.getText());
    }

    private void btnOK1ActionPerformed(ActionEvent evt) {
        OK();
    }

    private void txtScanFocusGained(FocusEvent evt) {
        txtScan.selectAll();
    }

    /**
     * One-row table showing the last scanned itemid; its own listener fills in itemdesc.
     */
    class BLastData extends BSimpleData implements ColumnChangeListener {

        public BLastData() {
            super("data", "itemid");
            initBTable();
        }

        private void initBTable() {
            final Column[] cols = {
                new Column("itemid", "Kode", Variant.STRING),
                new Column("itemdesc", "Nama Item", Variant.STRING)};

            // The width changes below act on the column objects returned by
            // JBSQL.ColumnsToHashMap(cols).
            createDataSet(cols);

            HashMap<String, com.borland.dx.dataset.Column> hm = JBSQL.ColumnsToHashMap(cols);
            hm.get("itemid").setWidth(8);
            hm.get("itemdesc").setWidth(22);

            try {
                // If the listener cannot be added, the error is only printed and itemdesc is never
                // filled in automatically.
                dataset.addColumnChangeListener(this);
            } catch (TooManyListenersException ex) {
                Exceptions.printStackTrace(ex);
            } catch (DataSetException ex) {
                Exceptions.printStackTrace(ex);
            }

            dataset.open();
            // A blank row is inserted up front so updateData always has a current row to
            // overwrite.
            dataset.insertRow(false);
        }

        /**
         * Puts the table back to exactly one blank row, the same state initBTable leaves it in.
         */
        public void resetData() {
            dataset.emptyAllRows();
            dataset.insertRow(false);
        }

        public void updateData(String itemid) {
            dataset.setString("itemid", itemid);
        }

        /**
         * Runs when itemid changes and sets itemdesc from ItemList using the row's current itemid.
         */
        public void changed(DataSet ds, com.borland.dx.dataset.Column column, Variant vrnt) {
            if ("itemid".equalsIgnoreCase(column.getColumnName())) {
                dataset.setString("itemdesc", ItemList.getInstance().getItemDesc(ds.getString("itemid")));
            }
        }

        /**
         * Empty body, so every column change is accepted.
         */
        public void validate(DataSet ds, com.borland.dx.dataset.Column column, Variant vrnt) throws Exception, DataSetException {
        }
    }
}
