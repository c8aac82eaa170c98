/*
 * Builds an internal frame that lists items joined to their prices, lets the user tick rows, and
 * writes the ticked rows to a CSV file. Nothing works until a file is picked: the chooser's
 * fileName property change stores the path, enables the buttons and tabs, and binds F1, F2 and F5.
 * Every reload goes through LoadData, which rebuilds the SQL from the filter widgets and the
 * one-shot itemid or itemDesc prompt, reopens qds and rebinds the view dsv that the table shows.
 * Export runs prosesExport, which checks the ticks, confirms an overwrite, then has generateCSV
 * write a header and one line per ticked row through the shared writer, logging each line to the
 * Log tab.
 */
package com.galdenix.bee.ui;

import com.galdenix.bee.bl.Reg;
import com.galdenix.bee.ui.myswing.InternalFrameTrans;
import com.galdenix.bee.ui.myswing.JCboBrand;
import com.galdenix.bee.ui.myswing.JCboItemType;
import com.galdenix.bee.ui.myswing.JCboModel;
import com.galdenix.bee.ui.myswing.JPanelChooser;
import com.galdenix.bee.ui.myswing.PikItGrp;
import com.galdenix.bee.ui.util.EFakturUtil;
import com.galdenix.lib.BHelp;
import com.galdenix.lib.BUtil;
import com.galdenix.lib.dbswing.JBStatusbarDialog;
import com.galdenix.lib.dbswing.JBdbTable;
import com.galdenix.lib.dx.BDM;
import com.galdenix.lib.dx.JBSQL;
import com.borland.dx.dataset.Column;
import com.borland.dx.dataset.DataSetView;
import com.borland.dx.dataset.MetaDataUpdate;
import com.borland.dx.sql.dataset.QueryDataSet;
import com.borland.dx.sql.dataset.QueryDescriptor;

import java.awt.Color;
import java.awt.Font;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.BorderFactory;
import javax.swing.GroupLayout;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTabbedPane;
import javax.swing.JTextArea;
import javax.swing.KeyStroke;
import javax.swing.LayoutStyle;
import javax.swing.SwingConstants;
import javax.swing.border.TitledBorder;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Also acts as the PropertyChangeListener for the file chooser's fileName property, which is what
 * unlocks the form.
 */
public class FrmExportItem extends InternalFrameTrans implements PropertyChangeListener {

    /**
     * Passed to UIMgr.showErrorDialog when an export throws, so the failure is logged as well as
     * shown.
     */
    private static final Logger logger = LoggerFactory.getLogger(FrmExportItem.class);
    /**
     * The view that the table is bound to and that export and tick handling read from. It is
     * reattached to qds's storage on every load, so its rows always match the latest query.
     */
    private final DataSetView dsv = new DataSetView();
    /**
     * Holds the result of the item-price query. It is closed and given a new QueryDescriptor on
     * each LoadData, and its column captions and visibility are set again by initTable after every
     * open.
     */
    private final QueryDataSet qds = new QueryDataSet();
    /**
     * Shared between generateCSV, getOBHeader and getOB. It must be assigned a fresh FileWriter
     * before either writer method runs, because those two only append to it.
     */
    private FileWriter writer;
    private final int bookmarkLimit = 0;
    /**
     * Reset to zero with success before each refresh and export, and printed in the summary line
     * next to success.
     */
    private int error;
    /**
     * Counts rows written by getOB in the current export. It goes into the log summary and the
     * message dialog.
     */
    private int success;
    /**
     * Set only by propertyChange from the chooser. Because the Proses and Refresh buttons and the
     * F-key bindings stay off until then, prosesExport never sees it unset.
     */
    private String path;
    /**
     * One-shot item-code filter. F2_Action sets it only for the duration of a single refresh, then
     * sets it back to null.
     */
    private String itemid;
    /**
     * One-shot item-name filter, set and cleared by f1Action in the same way as itemid.
     */
    private String itemDesc;
    private final KeyStroke key_F1 = KeyStroke.getKeyStroke(KeyEvent.VK_F1, 0, false);
    private final KeyStroke key_F2 = KeyStroke.getKeyStroke(KeyEvent.VK_F2, 0, false);
    private final KeyStroke key_F5 = KeyStroke.getKeyStroke(KeyEvent.VK_F5, 0, false);
    /**
     * Read once when the frame is built, defaulting to true when the registry has no value. It
     * only affects the limitrow branch in LoadData.
     */
    private final boolean isCached = Reg.getInstance().getValueBooleanDefaultTrue("CACHEDLIST");
    /**
     * Also read once at construction. When it is false, LoadData adds the _xt condition to the
     * WHERE clause.
     */
    private final boolean showHiddenItem =
            Reg.getInstance().getValueBooleanDefaultTrue("SHOW_HIDDENITEM");

    /**
     * Order matters here: the widgets must exist before initChooser wires the chooser and before
     * LoadData reads the filter combos. The export and refresh buttons and the tabs start
     * disabled, so the table is visible but locked until a file is chosen.
     */
    public FrmExportItem() {
        initComponents();
        initChooser();
        jButton4.setEnabled(false);
        btnRefreshForm.setEnabled(false);
        BUtil.setEnabledJTabbedPane(jTabbedPane1, false);
        // Initial load with itemid and itemDesc still null, so only the combo, group, active and
        // fixed price filters apply.
        LoadData();
    }

    /**
     * Limits the chooser to .csv files, relabels its browse and approve buttons, and registers
     * this frame for fileName changes. That listener is the only path that enables the rest of the
     * form.
     */
    private void initChooser() {
        jPanelChooser1.setFileFilter("Comma-separated values", "csv", true);
        jPanelChooser1.getBtnBrowse().setText("Pilih File");
        jPanelChooser1.getFileChooser().setApproveButtonText("Save");
        jPanelChooser1.addPropertyChangeListener("fileName", this);
    }

    /**
     * Must run after qds.open(), because the columns exist only once the query has produced them.
     * Every column is first hidden and made read-only, then four are shown again. ob and price1
     * stay hidden in the grid but are still read by getOB.
     */
    public void initTable(){
        int columnCount = qds.getColumnCount();
        for (int i = 0; i < columnCount; i++) {
            qds.getColumn(i).setVisible(0);
            qds.getColumn(i).setEditable(false);
        }
        // pilih is the only editable column, so the tick box is the one thing the user can change
        // in the grid. Its value starts as the FALSE literal selected in the query.
        Column column = qds.getColumn("pilih");
        column.setCaption("#");
        column.setVisible(1);
        column.setWidth(3);
        column.setEditable(true);
        column = qds.getColumn("itemid");
        column.setCaption("Kode Barang");
        column.setVisible(1);
        column.setWidth(10);
        column = qds.getColumn("itemdesc");
        column.setCaption("Nama Item");
        column.setVisible(1);
        column.setWidth(30);
        column = qds.getColumn("unit1");
        column.setCaption("Satuan");
        column.setVisible(1);
        column.setWidth(8);
    }

    /**
     * Binds F1, F2 and F5 on the root pane with WHEN_IN_FOCUSED_WINDOW, so they work wherever
     * focus sits inside the frame. It is called on every fileName change, and putting the same
     * keys and action names again replaces the earlier entries rather than adding more.
     */
    private void initKeyStroke() {
        Action actF1 = new AbstractAction() {
            @Override
            public void actionPerformed(ActionEvent e) {
                f1Action();
            }
        };

        Action actF2 = new AbstractAction() {
            @Override
            public void actionPerformed(ActionEvent e) {
                F2_Action();
            }
        };

        Action actF5 = new AbstractAction() {
            @Override
            public void actionPerformed(ActionEvent e) {
                f5Action();
            }
        };

        getRootPane().getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).put(key_F1, "f1");
        getRootPane().getActionMap().put("f1", actF1);
        getRootPane().getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).put(key_F2, "f2");
        getRootPane().getActionMap().put("f2", actF2);
        getRootPane().getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).put(key_F5, "f5");
        getRootPane().getActionMap().put("f5", actF5);
    }

    /**
     * Prompts for an item code and reloads with it as a filter. Cancel returns null and skips the
     * reload. An empty entry reloads without any code filter, because LoadData ignores zero-length
     * values. Either way itemid is cleared afterwards, so a later F5 shows the unfiltered list
     * again.
     */
    private void F2_Action() {
        itemid = JOptionPane.showInputDialog(this, "Masukkan kode barang: ");
        if (itemid != null) {
            refresh();
        }
        // Clearing after the reload keeps the code filter from sticking to later refreshes, or
        // from combining with a later F1 name search.
        itemid = null;
    }

    /**
     * Same pattern as F2_Action, but for the item name. Typing "kopi" reloads with a
     * filterUpperLike condition on i.itemdesc, then itemDesc goes back to null.
     */
    private void f1Action() {
        itemDesc =
                JOptionPane.showInputDialog(this, "Masukkan nama barang: ");
        if (itemDesc != null) {
            refresh();
        }
        itemDesc = null;
    }

    /**
     * Bound to F5. It reloads using only the filter widgets, because the one-shot code and name
     * filters are already null by this point.
     */
    private void f5Action() {
        refresh();
    }

    /**
     * Shared by the Refresh button and all three keys. It zeroes the counters, turns Proses back
     * on (which a finished export had turned off), reloads the data, empties the log and switches
     * back to the Data tab.
     */
    private void refresh() {
        success = 0;
        error = 0;
        // jPanelChooser1 is created in initComponents, so after construction this branch always
        // takes the enabling side.
        if (jPanelChooser1 != null) {
            jButton4.setEnabled(true);
        } else {
            jButton4.setEnabled(false);
        }
        LoadData();
        txtLog.setText(null);
        jTabbedPane1.setSelectedIndex(0);
    }

    /**
     * Builds the SELECT as a base query plus an AND-joined filter buffer, then reopens qds and
     * rebinds dsv. Each row gets a FALSE pilih tick and a constant ob text column next to the item
     * and price fields. Conditions are added only for inputs that are set, except the active flag
     * and the tax/price-level condition, which are always added.
     */
    private void LoadData() {
        StringBuffer sql = new StringBuffer("SELECT FALSE AS pilih, CAST('OB' AS VARCHAR) AS OB, i.itemid, i.itemdesc, p.price1, i.unit1 FROM item i JOIN prc p ON (i.itemid = p.itemid)");
        StringBuffer filter = new StringBuffer();
        int limitrow = -1;
        // Both the null check and the length check are needed. A cancelled prompt leaves null, and
        // an empty entry leaves "", and neither should add a LIKE condition.
        if (itemid != null && itemid.length() > 0) {
           JBSQL.ANDFilter(filter, JBSQL.filterUpperLike("i.itemid", itemid));
        }
        if (itemDesc != null && itemDesc.length() > 0) {
            JBSQL.ANDFilter(filter, JBSQL.filterUpperLike("i.itemdesc", itemDesc));
        }
        JBSQL.ANDFilterCombo(filter, "i.brandid", jCboBrand1);
        JBSQL.ANDFilterCombo(filter, "i.itemtype", cboItemType);
        // The item group is matched by passing i.itemid and the single-quoted group key to the
        // database function fitgrpin, not by comparing columns directly.
        if (pikItGrp1.getKeyValue() != null) {
            JBSQL.ANDFilter(filter, String.format("fitgrpin(i.itemid, %s)", BHelp.QuoteSingle(
                    pikItGrp1.getKeyValue())));
        }
        // The model combo is applied only when it has a selection, whereas brand and item type are
        // always handed to ANDFilterCombo.
        if (jCboModel1.getSelectedIndex() != -1) {
            JBSQL.ANDFilterCombo(filter, "i.modelid", jCboModel1);
        }
        if (!isCached && filter.length() <= 0) {
            limitrow = bookmarkLimit;
        }
        // With hidden items turned off, a row is dropped only when _xt is true and its itemid is
        // '0' or '-1'. Any row with _xt not true is kept.
        if (!showHiddenItem) {
            JBSQL.ANDFilter(filter, "(i._xt!=true OR (i.itemid<>'0' AND i.itemid<>'-1'))");
        }
      
        // The checkbox selects one state or the other, never both. Ticked lists only active='true'
        // items, and unticked lists only active='false' items.
        if (jcbActive.isSelected()) {
            JBSQL.ANDFilter(filter, "i.active='true'");
        }else{
           JBSQL.ANDFilter(filter, "i.active='false'");
        }
        
         // Always added, so every row has a purctaxid, and price1 comes only from the prc row
         // whose prclvlid is '0'.
         JBSQL.ANDFilter(filter, " purctaxid IS NOT NULL AND p.prclvlid = '0'");

        JBSQL.setWHERE(sql, filter);
        
        // Sorting by i.itemid ascending fixes the order in which ticked rows are written to the
        // CSV and numbered in the log.
        JBSQL.setORDERBY(sql, "i.itemid ASC");

        // The dataset must be closed before its query is replaced. Opening it again then runs the
        // new SQL.
        if (qds.isOpen()) {
            qds.close();
        }

        qds.setMetaDataUpdate(MetaDataUpdate.NONE);
        qds.setQuery(new QueryDescriptor(BDM.getDefault().getDatabase(), sql.toString()));
        qds.open();
        // Runs after open, because the fresh column set has lost any captions or visibility
        // settings from the previous load.
        initTable();
        // dsv is closed and reattached to qds's new storage dataset, so the table bound to dsv in
        // initComponents shows the reloaded rows.
        if (dsv.isOpen()) {
            dsv.close();
        }
         qds.setRowId("itemid", true);
        dsv.setStorageDataSet(qds.getStorageDataSet());
        dsv.open();
    }

    /**
     * Writes the single header line: four double-quoted names joined by commas and ended with a
     * newline. It must run before getOB on a freshly opened writer so the header comes first in
     * the file.
     */
    private void getOBHeader() throws IOException {
        writer.append(BHelp.QuoteDouble("OB"));
        writer.append(',');
        writer.append(BHelp.QuoteDouble("KODE_OBJEK"));
        writer.append(',');
        writer.append(BHelp.QuoteDouble("NAMA"));
        writer.append(',');
        writer.append(BHelp.QuoteDouble("HARGA_SATUAN"));
        writer.append('\n');
    }

    /**
     * Moves dsv's cursor through every row and writes one CSV line for each row whose pilih is
     * true. ob, itemdesc and the price text are double-quoted. itemid is written exactly as
     * EFakturUtil.normalizeCode returns it, with no added quotes. Unticked rows are skipped and
     * are not counted in success or the log numbering.
     */
    private void getOB() throws IOException {
        // baris counts written rows only. If rows 1 and 4 are the only ticked ones, they are
        // logged as ke-1 and ke-2.
        int baris = 0;
        int rowCount = dsv.getRowCount();
        for (int i = 0; i < rowCount; i++) {
            dsv.goToRow(i);
            if (dsv.getBoolean("pilih")) {
                writer.append(BHelp.QuoteDouble(dsv.getString("ob")));
                writer.append(',');
                writer.append(EFakturUtil.normalizeCode(dsv.getString("itemid")));
                writer.append(',');
                writer.append(BHelp.QuoteDouble(dsv.getString("itemdesc")));
                writer.append(',');
                // String.valueOf turns a price of 15000.00 into "15000.00". If getBigDecimal
                // returns null, the Object overload writes the text null instead.
                writer.append(BHelp.QuoteDouble(String.valueOf(dsv.getBigDecimal("price1"))));
                writer.append('\n');
                baris++;
                // The log line appears only after the CSV line has been appended, so each BERHASIL
                // entry matches one line already in the writer's buffer.
                txtLog.append(String.format("Export baris ke-%s, %s ... BERHASIL\n", baris, dsv.getString("itemid")));
                success++;
            }
        }
    }

    /**
     * Writes the header and the ticked rows to the given file name. Any exception is shown in an
     * error dialog here rather than passed to the caller.
     */
    private void ExportToCsv(String sFileName) {
        try {
            writer = new FileWriter(sFileName);
            // header
            getOBHeader();
            getOB();
            writer.flush();
            writer.close();
        } catch (Exception e) {
            UIMgr.showErrorDialog("Error", e);
        }
    }

    /**
     * Returns true as soon as it finds one ticked row, and false for an empty view or one with no
     * ticks. It leaves dsv's cursor on the row where it stopped, so callers restore their own
     * bookmark.
     */
    private boolean validasi() {
        boolean retval = false;
        int rowCount = dsv.getRowCount();
        for (int i = 0; i < rowCount; i++) {
            dsv.goToRow(i);
            if (dsv.getBoolean("pilih")) {
                retval = true;
                break;
            }
        }
        return retval;
    }

    /**
     * Order of checks: ticks first, but only when rows exist, then emptiness, then whether the
     * file exists. Because of this split, an empty result produces the "no data" message rather
     * than the "please tick" one. A return inside the try still runs the finally block, which
     * restores the default cursor and dsv's row.
     */
    private void prosesExport() {
        success = 0;
        error = 0;
        // validasi and getOB both move dsv's cursor, so the row the user was on is saved here and
        // restored in the finally block.
        int bookmark = dsv.getRow();
        try {
            if (!validasi() && qds.getRowCount() > 0) {
                UIMgr.showErrorDialog("Mohon centang data yang akan di proses !");
                return;
            }
            if (qds.getRowCount() <= 0) {
                UIMgr.showErrorDialog("Tidak ada data yang akan di proses !");
                return;
            }
            File fileName = new File(path);
            if (fileName.exists()) {
                // Any answer from UIMgr.YesNo other than 0 leaves the existing file untouched and
                // ends the export.
                if (UIMgr.YesNo("Replace file yang sudah ada?") != JOptionPane.YES_OPTION) {
                    return;
                } else {
                    generateCSV();
                }
            } else {
                generateCSV();
            }
            // error is printed next to success, but nothing in this export path increases it, so
            // the Gagal count shows whatever the reset left.
            txtLog.append(String.format("\n\nJumlah :\nBerhasil : %d baris, Gagal : %d baris\n\n",
                                        success, error));

            UIMgr.showMessageDialog(String.format("Exported, OK ! \nBerhasil : %d baris, Gagal : %d baris\n", success, error), this);
            // Proses is switched off after a successful export. Only refresh turns it back on, so
            // the same file cannot be written again without a reload.
            jButton4.setEnabled(false);
            // Tab index 1 is the Log tab added in initComponents, which shows the per-row lines to
            // the user.
            jTabbedPane1.setSelectedIndex(1);
        } catch (Exception ex) {
            // Errors thrown while checking, writing or closing end up here and are shown and
            // logged. The summary lines above are skipped in that case.
            UIMgr.showErrorDialog("Export Gagal.", ex, this, logger);
            return;
        } finally {
            ScreenManager.setCursorDefault(this);
            dsv.goToRow(bookmark);
        }
    }

    /**
     * Opening a new FileWriter on path truncates any existing file, which is why the overwrite
     * question is asked first. The header must be written before the rows, and flush and close
     * follow so that everything reaches the disk.
     */
    private void generateCSV() throws IOException {
        writer = new FileWriter(path);
        try {
            getOBHeader();
            getOB();
            writer.flush();
        } finally {
            writer.close();
        }
    }

    /**
     * Sets pilih on every row of the given view, then returns the cursor to its earlier row even
     * if a set fails. Used by the two link labels to tick or clear every row.
     */
    private void setCheckboxDetail(boolean selected, DataSetView ds) {
        int bookmark = ds.getRow();
        try {
            int rowCount = ds.getRowCount();
            for (int i = 0; i < rowCount; i++) {
                ds.goToRow(i);
                ds.setBoolean("pilih", selected);
            }
        } finally {
            ds.goToRow(bookmark);
        }
    }

    /**
     * This method is called from within the constructor to initialize the form.
     * WARNING: Do NOT modify this code. The content of this method is always
     * regenerated by the Form Editor.
     */
    @SuppressWarnings("unchecked")
    // <editor-fold defaultstate="collapsed" desc="Generated Code">//GEN-BEGIN:initComponents
    private void initComponents() {

        jLabel1 = new JLabel();
        jPanel8 = new JPanel();
        btnRefreshForm = new JButton();
        jButton4 = new JButton();
        jTabbedPane1 = new JTabbedPane();
        jPanel3 = new JPanel();
        jPanel4 = new JPanel();
        jLabel22 = new JLabel();
        jLabel21 = new JLabel();
        jPanel5 = new JPanel();
        jPanel13 = new JPanel();
        jLabel4 = new JLabel();
        jLabel2 = new JLabel();
        cboItemType = new JCboItemType();
        jLabel3 = new JLabel();
        jCboBrand1 = new JCboBrand();
        jLabel8 = new JLabel();
        jCboModel1 = new JCboModel();
        jcbActive = new JCheckBox();
        pikItGrp1 = new PikItGrp();
        jPanel7 = new JPanel();
        jButton2 = new JButton();
        jScrollPane1 = new JScrollPane();
        jBdbTable1 = new JBdbTable();
        jPanel6 = new JPanel();
        jScrollPane3 = new JScrollPane();
        txtLog = new JTextArea();
        // The chooser that must fire a fileName change before the form unlocks. initChooser
        // configures it after this method returns.
        jPanelChooser1 = new JPanelChooser();
        jBStatusbarDialog1 = new JBStatusbarDialog();

        setClosable(true);
        setIconifiable(true);
        setTitle("Export Item");

        jLabel1.setFont(new Font("DejaVu Sans", 1, 12)); // NOI18N
        jLabel1.setForeground(new Color(102, 102, 102));
        jLabel1.setHorizontalAlignment(SwingConstants.RIGHT);
        jLabel1.setText("EXPORT ITEM");

        jPanel8.setBackground(new Color(204, 204, 204));
        jPanel8.setBorder(BorderFactory.createLineBorder(new Color(153, 153, 153)));

        btnRefreshForm.setFont(new Font("Dialog", 1, 11)); // NOI18N
        btnRefreshForm.setIcon(new ImageIcon(getClass().getResource("/com/galdenix/bee/ui/myswing/images/icon/refresh.png"))); // NOI18N
        btnRefreshForm.setText("Refresh");
        btnRefreshForm.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent evt) {
                btnRefreshFormActionPerformed(evt);
            }
        });

        jButton4.setFont(new Font("Bitstream Vera Sans", 1, 11)); // NOI18N
        jButton4.setIcon(new ImageIcon(getClass().getResource("/com/galdenix/bee/ui/myswing/images/icon/export.png"))); // NOI18N
        jButton4.setText("Proses");
        jButton4.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent evt) {
                jButton4ActionPerformed(evt);
            }
        });

        jPanel3.setBackground(new Color(204, 204, 204));
        jPanel3.setBorder(BorderFactory.createLineBorder(new Color(153, 153, 153)));

        jPanel4.setOpaque(false);

        jLabel22.setFont(new Font("Bitstream Vera Sans", 0, 10)); // NOI18N
        // Clicking this underlined label clears pilih on every row through
        // setCheckboxDetail(false, dsv).
        jLabel22.setText("<html><u>Jangan Centang Semua</u></html>");
        jLabel22.addMouseListener(new MouseAdapter() {
            @Override
            public void mouseClicked(MouseEvent evt) {
                jLabel22MouseClicked(evt);
            }
        });

        jLabel21.setFont(new Font("Bitstream Vera Sans", 0, 10)); // NOI18N
        // Clicking this label ticks pilih on every row, which makes all listed items part of the
        // next export.
        jLabel21.setText("<html><u>Centang Semua</u></html>");
        jLabel21.addMouseListener(new MouseAdapter() {
            @Override
            public void mouseClicked(MouseEvent evt) {
                jLabel21MouseClicked(evt);
            }
        });

        GroupLayout jPanel4Layout = new GroupLayout(jPanel4);
        jPanel4.setLayout(jPanel4Layout);
        jPanel4Layout.setHorizontalGroup(
            jPanel4Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(jPanel4Layout.createSequentialGroup()
                .addComponent(jLabel21, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(jLabel22, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );
        jPanel4Layout.setVerticalGroup(
            jPanel4Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addComponent(jLabel21, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
            .addComponent(jLabel22, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
        );

        jPanel5.setBorder(BorderFactory.createTitledBorder(BorderFactory.createLineBorder(new Color(255, 255, 255)), "Filter", TitledBorder.DEFAULT_JUSTIFICATION, TitledBorder.DEFAULT_POSITION, new Font("Dialog", 1, 11))); // NOI18N
        jPanel5.setOpaque(false);

        jPanel13.setOpaque(false);

        jLabel4.setFont(new Font("Bitstream Vera Sans", 0, 11)); // NOI18N
        jLabel4.setText("Jenis :");

        jLabel2.setFont(new Font("Bitstream Vera Sans", 0, 11)); // NOI18N
        jLabel2.setText("[F6] Merk:");

        jLabel3.setFont(new Font("Bitstream Vera Sans", 0, 11)); // NOI18N
        jLabel3.setText("[F3] Group :");

        jLabel8.setFont(new Font("Bitstream Vera Sans", 0, 11)); // NOI18N
        jLabel8.setText("[F7] Model:");

        jcbActive.setFont(new Font("Bitstream Vera Sans", 0, 11)); // NOI18N
        jcbActive.setMnemonic('I');
        // Starts ticked, so the first LoadData in the constructor lists only active='true' items.
        // The Reset Filter button also puts it back to ticked.
        jcbActive.setSelected(true);
        jcbActive.setText("Aktif");
        jcbActive.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));
        jcbActive.setMargin(new Insets(0, 0, 0, 0));
        jcbActive.setOpaque(false);

        pikItGrp1.setFont(new Font("Bitstream Vera Sans", 0, 11)); // NOI18N
        pikItGrp1.setOpaque(false);
        pikItGrp1.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent evt) {
                pikItGrp1ActionPerformed(evt);
            }
        });

        jPanel7.setOpaque(false);

        jButton2.setFont(new Font("Dialog", 1, 11)); // NOI18N
        jButton2.setIcon(new ImageIcon(getClass().getResource("/com/galdenix/bee/ui/myswing/images/icon/clean.gif"))); // NOI18N
        jButton2.setText("Reset Filter");
        jButton2.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent evt) {
                jButton2ActionPerformed(evt);
            }
        });

        GroupLayout jPanel7Layout = new GroupLayout(jPanel7);
        jPanel7.setLayout(jPanel7Layout);
        jPanel7Layout.setHorizontalGroup(
            jPanel7Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(jPanel7Layout.createSequentialGroup()
                .addContainerGap()
                .addComponent(jButton2)
                .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );
        jPanel7Layout.setVerticalGroup(
            jPanel7Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(jPanel7Layout.createSequentialGroup()
                .addComponent(jButton2)
                .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );

        GroupLayout jPanel13Layout = new GroupLayout(jPanel13);
        jPanel13.setLayout(jPanel13Layout);
        jPanel13Layout.setHorizontalGroup(
            jPanel13Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(jPanel13Layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(jPanel13Layout.createParallelGroup(GroupLayout.Alignment.TRAILING)
                    .addComponent(jLabel3)
                    .addComponent(jLabel4))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(jPanel13Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addComponent(pikItGrp1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .addComponent(cboItemType, GroupLayout.PREFERRED_SIZE, 157, GroupLayout.PREFERRED_SIZE))
                .addGap(26, 26, 26)
                .addGroup(jPanel13Layout.createParallelGroup(GroupLayout.Alignment.TRAILING)
                    .addComponent(jLabel8)
                    .addComponent(jLabel2))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(jPanel13Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addGroup(jPanel13Layout.createSequentialGroup()
                        .addGroup(jPanel13Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                            .addComponent(jCboModel1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                            .addComponent(jCboBrand1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                        .addComponent(jPanel7, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                    .addComponent(jcbActive))
                .addContainerGap())
        );
        jPanel13Layout.setVerticalGroup(
            jPanel13Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(jPanel13Layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(jPanel13Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addGroup(jPanel13Layout.createSequentialGroup()
                        .addGroup(jPanel13Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                            .addComponent(jLabel2)
                            .addComponent(jCboBrand1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addGroup(jPanel13Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                            .addComponent(jCboModel1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                            .addComponent(jLabel8))
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(jcbActive))
                    .addGroup(jPanel13Layout.createSequentialGroup()
                        .addComponent(pikItGrp1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addGroup(jPanel13Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                            .addComponent(cboItemType, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                            .addComponent(jLabel4)))
                    .addComponent(jLabel3)
                    .addComponent(jPanel7, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addContainerGap(16, Short.MAX_VALUE))
        );

        GroupLayout jPanel5Layout = new GroupLayout(jPanel5);
        jPanel5.setLayout(jPanel5Layout);
        jPanel5Layout.setHorizontalGroup(
            jPanel5Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(jPanel5Layout.createSequentialGroup()
                .addContainerGap()
                .addComponent(jPanel13, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );
        jPanel5Layout.setVerticalGroup(
            jPanel5Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(jPanel5Layout.createSequentialGroup()
                .addComponent(jPanel13, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                .addContainerGap())
        );

        // The grid is bound to the view dsv, not directly to qds, so LoadData's reattaching of dsv
        // is what refreshes the visible rows.
        jBdbTable1.setDataSet(dsv);
        jScrollPane1.setViewportView(jBdbTable1);

        GroupLayout jPanel3Layout = new GroupLayout(jPanel3);
        jPanel3.setLayout(jPanel3Layout);
        jPanel3Layout.setHorizontalGroup(
            jPanel3Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(GroupLayout.Alignment.TRAILING, jPanel3Layout.createSequentialGroup()
                .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                .addGroup(jPanel3Layout.createParallelGroup(GroupLayout.Alignment.TRAILING, false)
                    .addComponent(jScrollPane1, GroupLayout.Alignment.LEADING)
                    .addComponent(jPanel5, GroupLayout.Alignment.LEADING, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .addComponent(jPanel4, GroupLayout.Alignment.LEADING, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
                .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );
        jPanel3Layout.setVerticalGroup(
            jPanel3Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(jPanel3Layout.createSequentialGroup()
                .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                .addComponent(jPanel5, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(jScrollPane1, GroupLayout.PREFERRED_SIZE, 204, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                .addComponent(jPanel4, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addGap(24, 24, 24))
        );

        // Index 0 is the Data tab. refresh selects it again after a reload.
        jTabbedPane1.addTab("Data", jPanel3);

        jPanel6.setBackground(new Color(204, 204, 204));

        txtLog.setColumns(20);
        txtLog.setRows(5);
        jScrollPane3.setViewportView(txtLog);

        GroupLayout jPanel6Layout = new GroupLayout(jPanel6);
        jPanel6.setLayout(jPanel6Layout);
        jPanel6Layout.setHorizontalGroup(
            jPanel6Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(jPanel6Layout.createSequentialGroup()
                .addContainerGap()
                .addComponent(jScrollPane3, GroupLayout.DEFAULT_SIZE, 718, Short.MAX_VALUE)
                .addContainerGap())
        );
        jPanel6Layout.setVerticalGroup(
            jPanel6Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(jPanel6Layout.createSequentialGroup()
                .addContainerGap()
                .addComponent(jScrollPane3, GroupLayout.DEFAULT_SIZE, 355, Short.MAX_VALUE)
                .addContainerGap())
        );

        // Index 1 is the Log tab, which prosesExport selects after writing. Both tabs stay
        // disabled until a file is chosen.
        jTabbedPane1.addTab("Log", jPanel6);

        jPanelChooser1.setLabelText("CSV File");
        jPanelChooser1.setOpaque(false);

        GroupLayout jPanel8Layout = new GroupLayout(jPanel8);
        jPanel8.setLayout(jPanel8Layout);
        jPanel8Layout.setHorizontalGroup(
            jPanel8Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(jPanel8Layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(jPanel8Layout.createParallelGroup(GroupLayout.Alignment.LEADING, false)
                    .addComponent(jTabbedPane1, GroupLayout.PREFERRED_SIZE, 747, GroupLayout.PREFERRED_SIZE)
                    .addGroup(jPanel8Layout.createSequentialGroup()
                        .addComponent(jPanelChooser1, GroupLayout.PREFERRED_SIZE, 403, GroupLayout.PREFERRED_SIZE)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                        .addComponent(btnRefreshForm, GroupLayout.PREFERRED_SIZE, 112, GroupLayout.PREFERRED_SIZE)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(jButton4, GroupLayout.PREFERRED_SIZE, 112, GroupLayout.PREFERRED_SIZE)))
                .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );
        jPanel8Layout.setVerticalGroup(
            jPanel8Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(jPanel8Layout.createSequentialGroup()
                .addGap(14, 14, 14)
                .addGroup(jPanel8Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addComponent(jPanelChooser1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .addGroup(jPanel8Layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                        .addComponent(jButton4, GroupLayout.PREFERRED_SIZE, 26, GroupLayout.PREFERRED_SIZE)
                        .addComponent(btnRefreshForm, GroupLayout.PREFERRED_SIZE, 26, GroupLayout.PREFERRED_SIZE)))
                .addGap(12, 12, 12)
                .addComponent(jTabbedPane1, GroupLayout.PREFERRED_SIZE, 406, GroupLayout.PREFERRED_SIZE)
                .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );

        GroupLayout layout = new GroupLayout(getContentPane());
        getContentPane().setLayout(layout);
        layout.setHorizontalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addComponent(jBStatusbarDialog1, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
            .addGroup(layout.createSequentialGroup()
                .addContainerGap(14, Short.MAX_VALUE)
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING, false)
                    .addComponent(jPanel8, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .addComponent(jLabel1, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
                .addGap(0, 14, Short.MAX_VALUE))
        );
        layout.setVerticalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                .addComponent(jLabel1)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(jPanel8, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addGap(10, 10, 10)
                .addComponent(jBStatusbarDialog1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
        );

        // Sizes the frame from the layout's preferred sizes given above.
        pack();
    }// </editor-fold>//GEN-END:initComponents

    /**
     * Handler for the clear-all label. It only changes ticks and does not reload.
     */
    private void jLabel22MouseClicked(MouseEvent evt) {//GEN-FIRST:event_jLabel22MouseClicked
        setCheckboxDetail(false, dsv);
    }//GEN-LAST:event_jLabel22MouseClicked

    /**
     * Handler for the tick-all label.
     */
    private void jLabel21MouseClicked(MouseEvent evt) {//GEN-FIRST:event_jLabel21MouseClicked
        setCheckboxDetail(true, dsv);
    }//GEN-LAST:event_jLabel21MouseClicked

    /**
     * The Refresh button, enabled only after a file is chosen, goes through the same refresh path
     * as F5.
     */
    private void btnRefreshFormActionPerformed(ActionEvent evt) {//GEN-FIRST:event_btnRefreshFormActionPerformed
        refresh();
    }//GEN-LAST:event_btnRefreshFormActionPerformed

    /**
     * The Proses button starts the export. It is enabled by a file choice or by refresh, and
     * disabled again after a successful export.
     */
    private void jButton4ActionPerformed(ActionEvent evt) {//GEN-FIRST:event_jButton4ActionPerformed
        prosesExport();
    }//GEN-LAST:event_jButton4ActionPerformed

    /**
     * Clears the group, brand, model and item type and ticks Aktif again. It does not reload, so
     * the grid changes only at the next refresh.
     */
    private void jButton2ActionPerformed(ActionEvent evt) {//GEN-FIRST:event_jButton2ActionPerformed
        pikItGrp1.setKeyValue(null);
        jCboBrand1.setKeyValue(null);
        jCboModel1.setKeyValue(null);
        cboItemType.setKeyValue(null);
        jcbActive.setSelected(true);
    }//GEN-LAST:event_jButton2ActionPerformed

    /**
     * Intentionally empty. A group choice takes effect only when LoadData next reads pikItGrp1's
     * key value.
     */
    private void pikItGrp1ActionPerformed(ActionEvent evt) {//GEN-FIRST:event_pikItGrp1ActionPerformed
    }//GEN-LAST:event_pikItGrp1ActionPerformed
    // Variables declaration - do not modify//GEN-BEGIN:variables
    private JButton btnRefreshForm;
    private JCboItemType cboItemType;
    private JBStatusbarDialog jBStatusbarDialog1;
    private JBdbTable jBdbTable1;
    private JButton jButton2;
    private JButton jButton4;
    private JCboBrand jCboBrand1;
    private JCboModel jCboModel1;
    private JLabel jLabel1;
    private JLabel jLabel2;
    private JLabel jLabel21;
    private JLabel jLabel22;
    private JLabel jLabel3;
    private JLabel jLabel4;
    private JLabel jLabel8;
    private JPanel jPanel13;
    private JPanel jPanel3;
    private JPanel jPanel4;
    private JPanel jPanel5;
    private JPanel jPanel6;
    private JPanel jPanel7;
    private JPanel jPanel8;
    private JPanelChooser jPanelChooser1;
    private JScrollPane jScrollPane1;
    private JScrollPane jScrollPane3;
    private JTabbedPane jTabbedPane1;
    private JCheckBox jcbActive;
    private PikItGrp pikItGrp1;
    private JTextArea txtLog;
    // End of variables declaration//GEN-END:variables

    @Override
    public void doNew() {
    }

    /**
     * These InternalFrameTrans hooks are overridden with empty bodies, so the frame's generic new,
     * open, edit, save, cancel, delete, void and print commands do nothing here.
     */
    @Override
    public void doOpen() {
    }

    @Override
    public void doEdit() {
    }

    @Override
    public void doEdit(String key) {
    }

    @Override
    public void doSave() {
    }

    @Override
    public void doCancel() {
    }

    @Override
    public void doDelete() {
    }

    @Override
    public void doVoid() {
    }

    @Override
    public void doPrint() {
    }

    /**
     * Also empty. Reloading in this form goes through refresh, which is reached by the Refresh
     * button and F5, not through this hook.
     */
    @Override
    public void doRefresh() {
    }

    /**
     * The transaction state passed in is ignored. Button enabling is handled by propertyChange,
     * refresh and prosesExport instead.
     */
    @Override
    public void setTransState(int state) {
    }

    /**
     * Runs on every fileName change from the chooser. It enables Proses, Refresh and the tabs,
     * stores the new path for generateCSV, and binds the F1, F2 and F5 keys again. Choosing
     * another file later simply replaces path and refreshes the bindings.
     */
    @Override
    public void propertyChange(PropertyChangeEvent evt) {
        // The listener was registered as "fileName", and the case-insensitive comparison matches
        // that name here.
        if (evt.getPropertyName().equalsIgnoreCase("filename")) {
            jButton4.setEnabled(true);
            btnRefreshForm.setEnabled(true);
            BUtil.setEnabledJTabbedPane(jTabbedPane1, true);
            path = jPanelChooser1.getFilePath();
            initKeyStroke();
        }
    }
}
