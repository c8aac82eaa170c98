/*
 * Base of the e-Faktur export screens (FrmExportFakturKeluaran, FrmExportLawanTrans ...): a period
 * and branch filter, Refresh loads the rows of the subclass's query into a table, and Export
 * writes them to a CSV file for the tax office's e-Faktur import, one line per row after a header
 * line of the column names. The query takes the start date, the end date and the branch id twice
 * (for "(? IS NULL OR branchid = ?)") as parameters.
 */
package com.galdenix.bee.ui;

import com.galdenix.bee.ui.myswing.BtnRefresh;
import com.galdenix.bee.ui.myswing.JBOSPeriode;
import com.galdenix.bee.ui.myswing.JCboBranch;
import com.galdenix.lib.BHelp;
import com.galdenix.lib.dx.BDM;
import com.galdenix.lib.i18n.LocaleInstance;
import com.galdenix.lib.i18n.ResourceGetter;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.io.File;
import java.io.FileWriter;
import java.io.Writer;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.ResultSetMetaData;

import javax.swing.JButton;
import javax.swing.JFileChooser;
import javax.swing.JInternalFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.table.DefaultTableModel;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * The three ResourceGetter methods look keys up for the runtime class, so each export screen
 * resolves its UI, business-logic and library texts from its own resources rather than this base
 * class's.
 */
public abstract class BEFakturExportFrame extends JInternalFrame implements ResourceGetter {

    /**
     * The logger is keyed by this base class, so every export screen's errors are logged under
     * this one name.
     */
    protected static final Logger logger = LoggerFactory.getLogger(BEFakturExportFrame.class);
    protected final LocaleInstance l = LocaleInstance.getInstance();
    protected final JBOSPeriode jBOSPeriode1 = new JBOSPeriode();
    protected final JCboBranch jCboBranch1 = new JCboBranch();
    /**
     * Editability is decided by column name through isEditable; the names are the upper-cased
     * labels set by refresh, so an override must compare against upper-case names such as "NPWP".
     */
    protected final DefaultTableModel model = new DefaultTableModel() {
        @Override
        public boolean isCellEditable(int row, int column) {
            return isEditable(getColumnName(column));
        }
    };
    protected final JTable table = new JTable(model);
    /**
     * Protected so that a subclass can add its own buttons beside Export CSV in this right-aligned
     * row.
     */
    protected final JPanel pnlButton = new JPanel(new FlowLayout(FlowLayout.RIGHT, 5, 0));

    protected BEFakturExportFrame(String title) {
        super(title, true, true, true, true);
        setTitle(l.getMessageUI(getClass(), "title", title));
        JPanel pnlFilter = new JPanel(new FlowLayout(FlowLayout.LEFT, 5, 2));
        pnlFilter.add(new JLabel(l.getMessageUI(null, "periode", "Periode:")));
        pnlFilter.add(jBOSPeriode1);
        pnlFilter.add(new JLabel(l.getMessageUI(null, "branch", "Cabang:")));
        pnlFilter.add(jCboBranch1);
        BtnRefresh btnRefresh = new BtnRefresh();
        btnRefresh.addActionListener(e -> refresh());
        pnlFilter.add(btnRefresh);
        JButton btnExport = new JButton("Export CSV");
        btnExport.addActionListener(e -> export());
        pnlButton.add(btnExport);
        getContentPane().setLayout(new BorderLayout(5, 5));
        getContentPane().add(pnlFilter, BorderLayout.NORTH);
        getContentPane().add(new JScrollPane(table), BorderLayout.CENTER);
        getContentPane().add(pnlButton, BorderLayout.SOUTH);
        UIMgr.BegOfYearTillNow(jBOSPeriode1);
        pack();
    }

    /**
     * The query of the rows; its column labels are the CSV header.
     */
    protected abstract String getSQL();

    /**
     * Columns the user may change in the table; none by default.
     */
    protected boolean isEditable(String columnName) {
        return false;
    }

    protected void refresh() {
        // Both dates feed the first two query parameters through getTime(), so the check runs
        // before the thinking cursor is set, and nothing needs resetting when it returns early.
        if (jBOSPeriode1.getStartDate() == null || jBOSPeriode1.getEndDate() == null) {
            UIMgr.showErrorDialog(l.getMessageUI(null, "ex.periode"));
            return;
        }
        try {
            ScreenManager.setCursorThinking(this);
            // Only the statement and the result set are closed by the try-with-resources blocks;
            // the connection comes from the shared BDM database and stays open.
            Connection conn = BDM.getDefault().getDatabase().getJdbcConnection();
            try (PreparedStatement ps = conn.prepareStatement(getSQL())) {
                ps.setDate(1, new java.sql.Date(jBOSPeriode1.getStartDate().getTime()));
                ps.setDate(2, new java.sql.Date(jBOSPeriode1.getEndDate().getTime()));
                // The same branch key goes into parameters 3 and 4, so a subclass query must keep
                // exactly four placeholders in this order.
                ps.setString(3, jCboBranch1.getKeyValue());
                ps.setString(4, jCboBranch1.getKeyValue());
                try (ResultSet rs = ps.executeQuery()) {
                    ResultSetMetaData md = rs.getMetaData();
                    Object[] names = new Object[md.getColumnCount()];
                    for (int i = 0; i < names.length; i++) {
                        // A label "npwp" becomes "NPWP", which is then the table header, the CSV
                        // header and the name isEditable receives.
                        names[i] = md.getColumnLabel(i + 1).toUpperCase();
                    }
                    // Resetting the data vector drops earlier rows and columns, so a second
                    // Refresh replaces the table; if reading fails midway, the rows added so far
                    // stay.
                    model.setDataVector(new Object[0][], names);
                    while (rs.next()) {
                        Object[] row = new Object[names.length];
                        for (int i = 0; i < names.length; i++) {
                            // Values keep their JDBC types here; export turns them into text with
                            // toString().
                            row[i] = rs.getObject(i + 1);
                        }
                        model.addRow(row);
                    }
                }
            }
        } catch (Exception ex) {
            UIMgr.showErrorDialog(l.getMessageUI(null, "ex.refresh"), ex, this, logger);
        } finally {
            ScreenManager.setCursorDefault(this);
        }
    }

    private void export() {
        // Refuses to export before any row is loaded, so the file dialog never opens for an empty
        // table.
        if (model.getRowCount() == 0) {
            UIMgr.showErrorDialog("Tidak ada data yang akan di proses !");
            return;
        }
        JFileChooser chooser = new JFileChooser();
        // Each run of non-alphanumeric characters becomes one underscore, e.g. the title "Export
        // Faktur Keluaran" suggests "Export_Faktur_Keluaran.csv".
        chooser.setSelectedFile(new File(getTitle().replaceAll("[^A-Za-z0-9]+", "_") + ".csv"));
        if (chooser.showSaveDialog(this) != JFileChooser.APPROVE_OPTION) {
            return;
        }
        // FileWriter replaces the content of an existing file; the writer is closed even when a
        // write fails.
        try (Writer writer = new FileWriter(chooser.getSelectedFile())) {
            for (int c = 0; c < model.getColumnCount(); c++) {
                // The first field gets no leading comma, and every header name goes through
                // BHelp.QuoteDouble like the data fields.
                writer.append(c == 0 ? "" : ",").append(BHelp.QuoteDouble(model.getColumnName(c)));
            }
            writer.append('\n');
            for (int r = 0; r < model.getRowCount(); r++) {
                for (int c = 0; c < model.getColumnCount(); c++) {
                    Object value = model.getValueAt(r, c);
                    // A null cell becomes an empty field, so a row ["010", null] yields two fields
                    // and the column count stays the same on every line.
                    writer.append(c == 0 ? "" : ",").append(BHelp.QuoteDouble(value == null ? "" : value.toString()));
                }
                writer.append('\n');
            }
            UIMgr.showMessageDialog(String.format("Export %d baris ke %s", model.getRowCount(),
                    chooser.getSelectedFile().getPath()), this);
        } catch (Exception ex) {
            UIMgr.showErrorDialog("Export gagal", ex, this, logger);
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
