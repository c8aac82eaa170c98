/*
 * Lists taxed purchase returns that match the filter widgets and lets the user tick rows in the
 * grid. With the status combo on "B", Proses writes the ticked returns to a CSV or XML file; on
 * "S", it passes status "B" back to TaxStatus for each ticked return instead. LoadData fills qds
 * for the grid through dsv. prosesExport collects the ticked return numbers, LoadMaster queries
 * one summary row per return into qdsMaster, checkNpwp may stop an XML export, and then
 * generateCSV or generateXML opens the shared writer and walks qdsMaster. In the XML path each
 * return also triggers LoadDetail, which refills qdsDetail and the three running totals for that
 * return. Each return that is written is passed to TaxStatus with status "S" and saved only after
 * its output was written without an exception, and path is set only once a file has been chosen,
 * which is also when Proses, Refresh and the F1/F5 keys become usable.
 */
package com.galdenix.bee.ui;

import com.galdenix.bee.bl.TaxStatus;
import com.galdenix.bee.confui.FileInfo;
import com.galdenix.bee.ui.util.EFakturUtil;
import com.galdenix.lib.BHelp;
import com.galdenix.lib.BUtil;
import com.galdenix.lib.dx.BDM;
import com.galdenix.lib.dx.JBSQL;
import com.borland.dx.dataset.Column;
import com.borland.dx.dataset.DataSetView;
import com.borland.dx.dataset.MetaDataUpdate;
import com.borland.dx.sql.dataset.QueryDataSet;
import com.borland.dx.sql.dataset.QueryDescriptor;

import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.math.BigDecimal;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.JComponent;
import javax.swing.JFileChooser;
import javax.swing.JOptionPane;
import javax.swing.KeyStroke;

import org.openide.util.Exceptions;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * The frame registers itself on the file chooser panel as a PropertyChangeListener, which is how
 * it learns the target path.
 */
public class FrmExportFakturReturMasukan extends javax.swing.JInternalFrame
        implements PropertyChangeListener {

  private static final Logger logger = LoggerFactory.getLogger(
    FrmExportFakturReturMasukan.class);
  /**
   * View over the storage of qds, bound to the grid in initComponents, so ticks made in the table
   * land in the rows that validasi and prosesExport read back through it.
   */
  private final DataSetView dsv = new DataSetView();
  /**
   * Grid query with one row per return; LoadData rebuilds and reopens it on every call.
   */
  private final QueryDataSet qds = new QueryDataSet();
  /**
   * One summary row per ticked return, filled by LoadMaster and read by checkNpwp and by both
   * writers; those readers depend on its cursor, so each moves it with goToRow before reading.
   */
  private final QueryDataSet qdsMaster = new QueryDataSet();
  /**
   * Item lines of a single return; LoadDetail reloads it for each return written in the XML path.
   */
  private final QueryDataSet qdsDetail = new QueryDataSet();
  /**
   * Shared by every writing helper; it is only open between its creation and the close in
   * generateCSV or generateXML, so those helpers must not be called outside them.
   */
  private FileWriter writer;
  /**
   * Per-run tally of returns written; reset by refresh and prosesExport, incremented by getRM and
   * getRMXML.
   */
  private int success = 0;
  /**
   * Per-run tally of returns whose writing threw; shown next to success in the log and in the
   * final dialog.
   */
  private int error = 0;
  /**
   * Target file chosen in the panel, copied in propertyChange; prosesExport builds a File from it
   * and the writers open it, and Proses only becomes reachable after propertyChange has set it.
   */
  private String path;
  private final KeyStroke key_F1 =
    KeyStroke.getKeyStroke(KeyEvent.VK_F1, 0, false);
  private final KeyStroke key_F5 =
    KeyStroke.getKeyStroke(KeyEvent.VK_F5, 0, false);
  /**
   * One-shot return-number filter: f1Action sets it, LoadData applies it, and f1Action clears it
   * again right after the refresh.
   */
  private String pretno;
  /**
   * A single TaxStatus reused for every return; each use runs LoadID, addNewRow and saveChanges in
   * that order for one return number.
   */
  private final TaxStatus taxstatus = new TaxStatus();
  /**
   * Regex character class of the characters refused in a file name, embedded between ".*" on both
   * sides so that one such character anywhere in the name gives a match.
   */
  private static final String PROHIBITED_CHARS = "[\\\\/:*?\"<>|/]";
  /**
   * Running sums for the return last loaded by LoadDetail; generateDetailReturXML writes them as
   * the document totals and again as the footer totals.
   */
  private BigDecimal totalTaxableamt;
  private BigDecimal totalTotalTaxamt;
  private BigDecimal totalPPnBM;

  /**
   * initComponents must come first because every later step touches its widgets. The status combo
   * is set to "B" before the first LoadData, so the grid opens on returns not yet exported. XML is
   * preselected to match the XML filter that initChooser installs. Proses, Refresh and the tabs
   * stay disabled until propertyChange reports a chosen file.
   */
  public FrmExportFakturReturMasukan() {
    initComponents();
    jCboAllocatedType1.setKeyValue("B");
    initChooser();
    chkXML.setSelected(true);
    jButton3.setEnabled(false);
    btnRefreshForm.setEnabled(false);
    BUtil.setEnabledJTabbedPane(jTabbedPane1, false);
    UIMgr.setPeriode(jBOSPeriode1, 0);
    LoadData();

    // HTML help text shown beside the status combo; it describes the two status options and says
    // that Proses on "Sudah Dialokasikan" turns the rows back to "Belum Dialokasikan".
    LblKeterangan.setText( "<html>"
            + "<p align=justify><<font color=blue>Belum Dialokasikan</font> &#8594; Opsi untuk menampilkan data yang belum diexport <br /><font color=red>Sudah Dialokasikan</font> &#8594; Opsi untuk menampilkan data yang sudah diexport <br /></p>"
            + "<hr />"
            + "<p align=justify>Pilih status <b><font color=red>Sudah Dialokasikan</font></b> lalu klik tombol <b>Proses</b>, maka status data akan berubah kembali menjadi <b><font color=blue>Belum Dialokasikan</font></b> </p>"
            + "</html>");

  }

  /**
   * The XML filter here matches the chkXML default, and the "fileName" listener is what later
   * calls propertyChange with the chosen path.
   */
  private void initChooser() {
    jPanelChooser1.setFileFilter("XML", "xml", true);
    jPanelChooser1.getBtnBrowse().setText("Pilih File");
    jPanelChooser1.getFileChooser().setApproveButtonText("Save");
    jPanelChooser1.addPropertyChangeListener("fileName", this);
  }

  /**
   * Hides and locks every column, then reveals six and makes only "pilih" editable, so the tick
   * box is the one thing a user can change in the grid. LoadData calls this right after each open
   * of qds. It looks columns up by the query's aliases, so renaming an alias in LoadData needs the
   * same change here.
   */
  public void initTable() {
    int columncount = qds.getColumnCount();
    for (int i = 0; i < columncount; i++) {
      qds.getColumn(i).setVisible(0);
      qds.getColumn(i).setEditable(false);
    }
    Column column = qds.getColumn("pilih");
    column.setCaption("#");
    column.setVisible(1);
    column.setWidth(3);
    column.setEditable(true);

    column = qds.getColumn("nama");
    column.setCaption("Nama Vendor");
    column.setVisible(1);
    column.setWidth(20);

    column = qds.getColumn("tanggal_retur");
    column.setCaption("Tanggal Retur");
    column.setVisible(1);
    column.setWidth(10);

    column = qds.getColumn("nomor_dokumen_retur");
    column.setCaption("No. Retur");
    column.setVisible(1);
    column.setWidth(10);

    column = qds.getColumn("nilai_retur_dpp");
    column.setCaption("Nilai Retur DPP");
    column.setVisible(1);

    column = qds.getColumn("nilai_retur_ppn");
    column.setCaption("Nilai Retur PPn");
    column.setVisible(1);
  }

  /**
   * Builds the grid query from the filter widgets, grouped so that each return becomes one row
   * with summed DPP and PPN. With two lines of taxableamt 1000 and qty 2 at excrate 1,
   * nilai_retur_dpp is 1000*2*1 + 1000*2*1 = 4000. The LEFT JOIN to taxstatus keeps returns that
   * have no status row, which the "B" filter below treats as not yet exported.
   */
  private void LoadData() {
    StringBuffer sql = new StringBuffer(
      "SELECT FALSE AS pilih, p.pretno AS nomor_dokumen_retur, to_char(pretdate, 'dd/MM/yyyy') AS tanggal_retur, "
      + " b.bpname AS nama, "
      + "CAST(SUM(CAST((COALESCE(d.taxableamt, 0)*COALESCE(d.qty, 0)*COALESCE(p.excrate, 0)) AS NUMERIC(19,4))) AS NUMERIC(19,4)) AS nilai_retur_dpp, "
      + "CAST(SUM(COALESCE(d.basftotaltaxamt, 0)) AS NUMERIC(19,4)) AS nilai_retur_ppn "
      + "FROM pret p "
      + "JOIN pretd d ON (p.pretno = d.pretno) "
      + "JOIN bp b ON (p.vendorid = b.bpid) "
      + "LEFT JOIN taxstatus ts ON (p.pretno = ts.refno) ");

    // Each ANDFilter call joins its condition with AND, so an unused widget simply adds nothing.
    StringBuffer filter = new StringBuffer();

    // Set only while an F1 search runs; an empty string from the dialog adds no condition.
    if (pretno != null && pretno.length() > 0) {
      JBSQL.ANDFilter(filter, JBSQL.filterUpperLike("p.pretno", pretno));
    }

    // The period filter is applied on every load, unlike the optional widgets below.
    JBSQL.ANDFilterPeriode(filter, "p.pretdate", jBOSPeriode1);

    if (pikVendor1.getKeyValue() != null) {
      JBSQL.ANDFilterPicker(filter, "p.vendorid", pikVendor1);
    }

    // The combo's key value is placed into the SQL text as it stands.
    if (jCboIsDraft1.getKeyValue() != null) {
      JBSQL.ANDFilter(filter, "p.isdraft=" + jCboIsDraft1.getKeyValue());
    }

    // "Y" selects contra returns; any other non-null value selects non-contra ones.
    if (jCboContraStatus1.getKeyValue() != null) {
      if (jCboContraStatus1.getKeyValue().equalsIgnoreCase("Y")) {
        JBSQL.ANDFilter(filter, "iscontra=true");
      } else {
        JBSQL.ANDFilter(filter, "iscontra=false");
      }
    }
    if (jCboTermType1.getKeyValue() != null) {
      JBSQL.ANDFilterCombo(filter, "p.termtype", jCboTermType1);
    }
    if (jCboBranch1.getKeyValue() != null) {
      JBSQL.ANDFilterCombo(filter, "p.branchid", jCboBranch1);
    }
    // "B" also accepts a null is_allocated, which is what the LEFT JOIN yields for a return
    // without a taxstatus row, so never-exported returns count as not allocated. "S" needs an
    // explicit 'S', and any other combo value adds no allocation filter.
    if ("B".equalsIgnoreCase(jCboAllocatedType1.getKeyValue())) {
      JBSQL.ANDFilter(filter, "(is_allocated IS NULL OR is_allocated = 'B')");
    } else if ("S".equalsIgnoreCase(jCboAllocatedType1.getKeyValue())) {
      JBSQL.ANDFilter(filter, "is_allocated = 'S'");
    }
    //  filter by status FP harus istaxed = TRUE
    JBSQL.ANDFilter(filter, "p.istaxed=true");
    // Only taxed returns are listed, whatever the widgets hold, because the istaxed condition
    // above is added unconditionally.
    JBSQL.setWHERE(sql, filter);

    // GROUP BY
    JBSQL.setGROUPBY(sql, "b.bpname, p.pretno, p.pretdate, p.excrate");

    // order by
    JBSQL.setORDERBY(sql, "p.pretdate desc, p.pretno desc");

    System.out.println(sql.toString());

    // Closed first so that the reopened set runs the new query instead of keeping the previous
    // result.
    if (qds.isOpen()) {
      qds.close();
    }
    // With MetaDataUpdate.NONE the set takes no metadata such as row identifiers from the
    // database; setRowId below names the one to use.
    qds.setMetaDataUpdate(MetaDataUpdate.NONE);
    qds.setQuery(new QueryDescriptor(BDM.getDefault().getDatabase(), sql.
                                     toString()));
    qds.open();

    // Captions and visibility are set on the freshly opened set before the view is reattached to
    // it.
    initTable();
    if (dsv.isOpen()) {
      dsv.close();
    }
    // Marks the return number as the row identifier of the set.
    qds.setRowId("NOMOR_DOKUMEN_RETUR", true);
    // The view shares the storage of qds instead of holding its own rows. It was closed above and
    // is reopened here so that it picks up the new rows.
    dsv.setStorageDataSet(qds.getStorageDataSet());
    dsv.open();
  }

  /**
   * Loads one row per return in pretnoSumComa, a list of single-quoted numbers joined by commas,
   * such as 'R1','R2', built by prosesExport. The list is placed inside IN (...), so it must hold
   * at least one number; prosesExport only gets here after validasi found a ticked row. Each row
   * carries every value the CSV line needs, plus the company and vendor tax ids that checkNpwp and
   * the XML writer read.
   */
  private void LoadMaster(String pretnoSumComa) {
    String kolomNikNpwp;
    String kolomNikNpwpGroupBy;

    // When EFakturUtil reports the NIK/NPWP columns on bp, they are selected and added to GROUP
    // BY, since every non-aggregated column must be grouped. Otherwise typed NULL placeholders
    // keep the same column names, so later getString calls on taxnikno, taxnikname and taxregname
    // still resolve; as constants they need no grouping.
    boolean isExistNIKOrNPWPBP = EFakturUtil.isExistNIKOrNPWPBP();
    if (isExistNIKOrNPWPBP) {
      kolomNikNpwp =
      ", b.taxnikno, b.taxnikname, b.taxregname ";
      kolomNikNpwpGroupBy =
      ", b.taxnikno, b.taxnikname, b.taxregname ";
    } else {
      kolomNikNpwp = ", CAST(NULL AS VARCHAR) AS taxnikno, CAST(NULL AS VARCHAR) AS taxnikname, CAST(NULL AS VARCHAR) AS taxregname ";
      kolomNikNpwpGroupBy = "";
    }

    // The tax return date falls back to the return date when it is missing. The same expression
    // feeds tanggal_faktur, masa_pajak_retur and tahun_pajak_retur, so those three always agree. A
    // row whose taxpretdate is null and whose pretdate falls in March gets masa_pajak_retur 3.
    String kolomTanggal =
    "(CASE WHEN taxpretdate IS NULL THEN pretdate ELSE taxpretdate END)";

      // The DPP is taken per line as taxableamt (per unit) times qty times excrate, cast to four
      // decimals, then summed.
      // A null excrate counts as 0, which makes the DPP 0. PPN is summed from the base-currency
      // tax amount and is not multiplied by the rate.
      StringBuffer sql = new StringBuffer("SELECT p.pretno AS nomor_dokumen_retur, to_char(pretdate, 'dd/MM/yyyy') AS tanggal_retur, CAST('RM' AS VARCHAR) AS rm, "
              + "b.bpname AS nama, "
              + "b.taxregno AS npwp, CAST('01' AS VARCHAR(2)) AS kd_jenis_transaksi, CAST(0 AS INT) AS fg_pengganti, "
              + "taxpretno AS nomor_faktur, to_char(").append(kolomTanggal).append(", 'dd/MM/yyyy') AS tanggal_faktur, ")
              .append("CAST(date_part('month', ").append(kolomTanggal).append(") AS INT) AS masa_pajak_retur, ")
              .append("CAST(date_part('year', ").append(kolomTanggal).append(") AS INT) AS tahun_pajak_retur, ")
              .append("CAST(SUM(CAST((COALESCE(d.taxableamt, 0)*COALESCE(d.qty, 0)*COALESCE(p.excrate, 0)) AS NUMERIC(19,4))) AS NUMERIC(19,4)) AS nilai_retur_dpp, "
              + "CAST(SUM(COALESCE(d.basftotaltaxamt, 0)) AS NUMERIC(19,4)) AS nilai_retur_ppn, "
              + "CAST(0 AS NUMERIC(19, 4)) AS nilai_retur_ppnbm"
              + kolomNikNpwp
              + ", (SELECT taxregno FROM cmp LIMIT 1) AS cmp_npwp, p.vendorid AS bpid "
              + "FROM pret p "
              + "JOIN pretd d ON (p.pretno = d.pretno) "
              + "JOIN bp b ON (p.vendorid = b.bpid) ");

    // The query above already yields fixed values for every row: rm 'RM', kd_jenis_transaksi '01',
    // fg_pengganti 0 and a zero PPnBM. cmp_npwp repeats the taxregno of the first cmp row on every
    // row.
    StringBuffer filter = new StringBuffer();
    // Only the ticked returns are loaded; the grid's other filters are not repeated here.
    JBSQL.ANDFilter(filter, "p.pretno IN (" + pretnoSumComa + ")");
    JBSQL.setWHERE(sql, filter);

    // group by
    JBSQL.setGROUPBY(sql, "b.taxregno, p.vendorid, b.bpname, p.pretno, p.pretdate, p.taxpretno, p.taxpretdate, p.excrate" + kolomNikNpwpGroupBy);

    // order by
    JBSQL.setORDERBY(sql, "p.pretdate desc, p.pretno desc");
    System.out.println(sql.toString());
    // Closed first so that the new IN list replaces the rows of an earlier export.
    if (qdsMaster.isOpen()) {
      qdsMaster.close();
    }
    qdsMaster.setMetaDataUpdate(MetaDataUpdate.NONE);
    qdsMaster.setQuery(new QueryDescriptor(BDM.getDefault().getDatabase(), sql.
                                     toString()));
    qdsMaster.open();
    // Same row identifier as the grid set, keyed on the return number.
    qdsMaster.setRowId("NOMOR_DOKUMEN_RETUR", true);
  }

  /**
   * Reads the taxed lines of one return into qdsDetail and sums their taxable amount, tax and
   * PPnBM into the three total fields. The COALESCE test leaves out lines whose taxid is null or
   * empty. quantity takes the linked purchase line's qty when that line exists and the return
   * line's own qty otherwise, while qty stays the returned amount. Money columns are multiplied by
   * the header's excrate: with baseprice 5000, discounts 300 and 200 and excrate 2, baseprice
   * becomes 10000 and totaldiscamt becomes (300+200)*2 = 1000.
   */
  private void LoadDetail(String pretno) {
      // The return number is quoted with BHelp.QuoteSingle before it goes into the WHERE clause.
      // Lines come out in pretdno order, which is also the order of the XML Rows.
      String sql = "SELECT pd.itemid, CAST(0 AS NUMERIC(19, 4)) AS PPnBM, i.itemtype, pd.itemdesc, (CASE WHEN purcd.qty IS NULL THEN pd.qty ELSE purcd.qty END) as quantity, "
              + "CAST((pd.baseprice*excrate) AS NUMERIC(19,4)) AS baseprice, "
              + "pd.qty, "
              + "CAST(((pd.totaldiscamt + pd.totaldisc2amt)*excrate) AS NUMERIC(19,4)) AS totaldiscamt, "
              + "CAST((pd.taxableamt*pd.qty*excrate) AS NUMERIC(19,4)) AS taxableamt, "
              + "CAST(0 AS NUMERIC(19, 4)) AS tarif_ppnbm, "
              + "pd.basftotaltaxamt AS totaltaxamt "
              + "FROM pretd pd JOIN pret p ON p.pretno=pd.pretno LEFT JOIN purcd ON purcd.purcno=pd.purcno and purcd.purcdno=pd.purcdno "
            + "LEFT JOIN item i ON i.itemid=pd.itemid "
            + "WHERE pd.pretno = " + BHelp.QuoteSingle(pretno) + " "
              + "AND COALESCE(pd.taxid,'')<>'' ORDER BY pd.pretdno ASC";

    // Closed before the new query so that each return replaces the lines of the previous one.
    if (qdsDetail.isOpen()) {
      qdsDetail.close();
    }

    System.out.println(sql);
    qdsDetail.setQuery(new QueryDescriptor(BDM.getDefault().getDatabase(), sql));
    qdsDetail.open();


        // Totals restart at zero for every return, so each holds only the lines just loaded. Each
        // value passes through EFakturUtil.setScalingXML before it is added, so a total is a sum
        // of scaled line values rather than a scaling of the raw sum.
        totalTaxableamt = BigDecimal.ZERO;
    totalTotalTaxamt = BigDecimal.ZERO;
    totalPPnBM = BigDecimal.ZERO;
    for (int i = 0; i < qdsDetail.getRowCount(); i++) {
      qdsDetail.goToRow(i);
      BigDecimal taxableamt = EFakturUtil.setScalingXML(qdsDetail.getBigDecimal("taxableamt"));
      totalTaxableamt = totalTaxableamt.add(taxableamt);
      BigDecimal totaltaxamt = EFakturUtil.setScalingXML(qdsDetail.getBigDecimal("totaltaxamt"));
      totalTotalTaxamt = totalTotalTaxamt.add(totaltaxamt);
      BigDecimal ppnbm = EFakturUtil.setScalingXML(qdsDetail.getBigDecimal("ppnbm"));
      totalPPnBM = totalPPnBM.add(ppnbm);
    }
  }

  /**
   * Binds F1 and F5 at the root pane with WHEN_IN_FOCUSED_WINDOW, so the keys work while any
   * component of the frame has focus. propertyChange calls this on each file choice. Putting the
   * same key and action name again replaces the earlier entry rather than adding a second one.
   */
  private void initKeyStroke() {
    final Action actF1 = new AbstractAction() {
      @Override
      public void actionPerformed(ActionEvent e) {
        f1Action();
      }
    };

    final Action actF5 = new AbstractAction() {
      @Override
      public void actionPerformed(ActionEvent e) {
        f5Action();
      }
    };

    this.getRootPane().getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).put(
      key_F1, "f1");
    this.getRootPane().getActionMap().put("f1", actF1);

    this.getRootPane().getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).put(
      key_F5, "f5");
    this.getRootPane().getActionMap().put("f5", actF5);

  }

  /**
   * showInputDialog returns null on cancel, and then nothing is reloaded. An empty entry still
   * refreshes, but LoadData skips the number filter for it. pretno is cleared afterwards, so later
   * reloads from F5, Refresh or the status combo no longer filter by that number; the grid keeps
   * showing the filtered rows until one of them runs.
   */
  private void f1Action() {
    pretno = JOptionPane.showInputDialog(this,
                                         "Masukkan nomor retur pembelian: ");
    if (pretno != null) {
      refresh();
    }
    pretno = null;
  }

  private void f5Action() {
    refresh();
  }

  /**
   * Hanya dipanggil sekali pada awal method
   * @throws IOException
   */
  private void getRMHeader() throws IOException {
    // Writes fifteen quoted column names separated by commas and ends the line after the last one.
    // generateDetailRetur writes its values in exactly this order, so adding or moving a column
    // means changing both methods.
    writer.append(BHelp.QuoteDouble("RM"));
    writer.append(',');

    writer.append(BHelp.QuoteDouble("NPWP"));
    writer.append(',');

    writer.append(BHelp.QuoteDouble("NAMA"));
    writer.append(',');

    writer.append(BHelp.QuoteDouble("KD_JENIS_TRANSAKSI"));
    writer.append(',');

    writer.append(BHelp.QuoteDouble("FG_PENGGANTI"));
    writer.append(',');

    writer.append(BHelp.QuoteDouble("NOMOR_FAKTUR"));
    writer.append(',');

    writer.append(BHelp.QuoteDouble("TANGGAL_FAKTUR"));
    writer.append(',');

    writer.append(BHelp.QuoteDouble("IS_CREDITABLE"));
    writer.append(',');

    writer.append(BHelp.QuoteDouble("NOMOR_DOKUMEN_RETUR"));
    writer.append(',');

    writer.append(BHelp.QuoteDouble("TANGGAL_RETUR"));
    writer.append(',');

    writer.append(BHelp.QuoteDouble("MASA_PAJAK_RETUR"));
    writer.append(',');

    writer.append(BHelp.QuoteDouble("TAHUN_PAJAK_RETUR"));
    writer.append(',');

    writer.append(BHelp.QuoteDouble("NILAI_RETUR_DPP"));
    writer.append(',');

    writer.append(BHelp.QuoteDouble("NILAI_RETUR_PPN"));
    writer.append(',');

    writer.append(BHelp.QuoteDouble("NILAI_RETUR_PPNBM"));
    writer.append('\n');
  }

  /**
   * Writes one CSV line per qdsMaster row. For each return, TaxStatus is loaded and given status
   * "S" first, then the line is written, and saveChanges runs last, so the status is saved only
   * once the line was written without an exception. A failing return is logged to txtLog and to
   * the logger, counted in error, and the loop goes on with the next return.
   */
  private void getRM() throws IOException {
    int baris = 0;
    int rowcount = qdsMaster.getRowCount();

    for (int i = 0; i < rowcount; i++) {
      qdsMaster.goToRow(i);
      try {
        taxstatus.LoadID(qdsMaster.getString("NOMOR_DOKUMEN_RETUR"));
        taxstatus.addNewRow(qdsMaster.getString("NOMOR_DOKUMEN_RETUR"), "S");
        generateDetailRetur();
        // baris counts only returns written without an exception, so the success lines in the log
        // are numbered 1, 2, 3 among themselves.
        baris++;
        txtLog.append(String.format("Export baris ke-%s, %s ... BERHASIL\n",
                                    baris,
                                    qdsMaster.getString("NOMOR_DOKUMEN_RETUR")));
        success++;
        taxstatus.saveChanges();
      } catch (Exception ex) {
        txtLog.append(String.format("Export baris ke-%s, %s ... GAGAL\n", i,
                                    BHelp.getExceptionDetail(ex)));
        logger.error(
          String.format("Baris %d, ERROR: %s\n", i, BHelp.getExceptionDetail(ex)));
        error++;
        Exceptions.printStackTrace(ex);
      }
    }
  }

  /**
   * Writes one CSV line for the current qdsMaster row, fifteen values in the order set by
   * getRMHeader. Text and dates are quoted with BHelp.QuoteDouble, while tax ids, names, codes and
   * amounts go through EFakturUtil helpers that produce the whole field text themselves. The
   * caller must have positioned qdsMaster on the row to write.
   */
  private void generateDetailRetur() throws IOException {
      writer.append(BHelp.QuoteDouble(qdsMaster.getString("rm")));
      writer.append(',');

      // Both the NIK and the NPWP column are passed to the helper; taxnikno is a NULL placeholder
      // when LoadMaster found no such column.
      writer.append(EFakturUtil.normalizeNPWP(qdsMaster.getString("taxnikno"), qdsMaster.getString("npwp")));
      writer.append(',');

      writer.append(EFakturUtil.formatName(qdsMaster.getString("nama"), qdsMaster.getString("taxnikname"), qdsMaster.getString("taxregname"), qdsMaster.getString("taxnikno"), qdsMaster.getString("npwp")));
      writer.append(',');

    writer.append(EFakturUtil.normalizeNumericValue(qdsMaster.getString(
      "kd_jenis_transaksi")));
    writer.append(',');

    // fg_pengganti is read as an int and turned into text before it is normalized; LoadMaster
    // always selects 0 for it.
    writer.append(EFakturUtil.normalizeNumericValue(String.valueOf(
      qdsMaster.getInt("fg_pengganti"))));
    writer.append(',');

    writer.append(EFakturUtil.normalizeNPWPOrFP(qdsMaster.getString(
      "nomor_faktur")));
    writer.append(',');

    writer.append(BHelp.QuoteDouble(qdsMaster.getString("tanggal_faktur")));
    writer.append(',');

    // IS_CREDITABLE is the constant "1" for every row.
    writer.append(BHelp.QuoteDouble("1")); //IS_CREDITABLE
    writer.append(',');

    writer.append(EFakturUtil.normalizeCode(qdsMaster.getString(
      "nomor_dokumen_retur")));
    writer.append(',');

    writer.append(BHelp.QuoteDouble(qdsMaster.getString("tanggal_retur")));
    writer.append(',');

    writer.append(BHelp.QuoteDouble(String.valueOf(qdsMaster.getInt(
      "masa_pajak_retur"))));
    writer.append(',');

    writer.append(BHelp.QuoteDouble(String.valueOf(qdsMaster.getInt(
      "tahun_pajak_retur"))));
    writer.append(',');

    // The three amounts pass through EFakturUtil.roundDownBigDecimalValue, and they come from the
    // summed master columns, not from qdsDetail.
    writer.append(EFakturUtil.roundDownBigDecimalValue(qdsMaster.getBigDecimal(
      "nilai_retur_dpp")));
    writer.append(',');

    writer.append(EFakturUtil.roundDownBigDecimalValue(qdsMaster.getBigDecimal(
      "nilai_retur_ppn")));
    writer.append(',');

    writer.append(EFakturUtil.roundDownBigDecimalValue(qdsMaster.getBigDecimal(
      "nilai_retur_ppnbm")));
    writer.append('\n');
  }

  /**
   * Clears the counters and the log, enables Proses, reloads the grid and moves back to the Data
   * tab. It is reached from the Refresh button, F1 and F5, all of which become usable only after a
   * file is chosen.
   */
  private void refresh() {
    success = 0;
    error = 0;

    if (jPanelChooser1 != null) {
      jButton3.setEnabled(true);
    } else {
      jButton3.setEnabled(false);
    }
    this.LoadData();
    txtLog.setText(null);
    jTabbedPane1.setSelectedIndex(0);
  }

  /**
   * Returns true at the first ticked row it meets; an empty view returns false. It moves the
   * view's cursor, which prosesExport restores from its bookmark in its finally block.
   */
  private boolean validasi() {
    boolean retval = false;
    int rowcount = dsv.getRowCount();
    for (int i = 0; i < rowcount; i++) {
      dsv.goToRow(i);
      if (dsv.getBoolean("pilih")) {
        retval = true;
        break;
      }
    }

    return retval;
  }

  /**
   * Runs its check only for an XML export; a CSV export always passes. It scans every qdsMaster
   * row, so it must follow LoadMaster, and it leaves the cursor on the last row.
   * EFakturUtil.checkEmptyNpwp receives whether no row yielded a company TIN, plus the list of
   * vendors without a TIN, and its answer decides whether the export goes on.
   */
  private boolean checkNpwp() {
    if (chkXML.isSelected()) {
      boolean npwpCmpEmpty = true;

      StringBuilder bpidSumComa_NpwpEmpty = new StringBuilder();
      boolean first = true;

      List<String> listBpNpwpempty = new ArrayList<String>();

      for (int i = 0; i < qdsMaster.getRowCount(); i++) {
        qdsMaster.goToRow(i);

        // cmp_npwp holds the same value on every row, so one non-empty result is enough to clear
        // npwpCmpEmpty.
        String TIN = EFakturUtil.getTIN(qdsMaster.getString("cmp_npwp"), false);
        String ltTin = EFakturUtil.getTIN(qdsMaster.getString("taxnikno"), qdsMaster.getString("npwp"), false);
        if (TIN != null && TIN.length() > 0) {
          npwpCmpEmpty = false;
        }
        // A vendor with several returns would appear once per return, so listBpNpwpempty keeps
        // each bpid only once. With returns from vendors V1, V1 and V2 all lacking a TIN, the text
        // becomes 'V1','V2'.
        if (ltTin == null || ltTin.length() <= 0) {
          String bpid = qdsMaster.getString("bpid");
          if (!listBpNpwpempty.contains(bpid)) {
            listBpNpwpempty.add(bpid);
            if (first) {
              bpidSumComa_NpwpEmpty.append(BHelp.QuoteSingle(bpid));
              first = false;
            } else {
              bpidSumComa_NpwpEmpty.append(",").append(BHelp.QuoteSingle(bpid));
            }
          }
        }
      }
      boolean isExport = EFakturUtil.checkEmptyNpwp(npwpCmpEmpty, bpidSumComa_NpwpEmpty.toString());
      if (!isExport) {
        return false;
      }
    }
    return true;
  }

  /**
   * Drives the Proses button. With status "B" it writes the ticked returns to the chosen file in
   * the selected format; with status "S" it passes status "B" to TaxStatus for each ticked return
   * and writes nothing. Any exception ends up in the catch below, which adds a file-name hint when
   * the name holds a forbidden character. The finally block restores the cursor and the grid row
   * in every case, including after an early return.
   */
  private void prosesExport() {
    success = 0;
    error = 0;
    int bookmark = dsv.getRow();
    try {
      // The ticked-row check comes first but only applies when rows exist, so an empty grid gets
      // the "no data" message instead.
      if (!validasi() && qds.getRowCount() > 0) {
        UIMgr.showErrorDialog("Mohon centang data yang akan di proses !");
      } else if (qds.getRowCount() <= 0) {
        UIMgr.showErrorDialog("Tidak ada data yang akan di proses !");
      } else {
        boolean overwriteOK;
        // Built before the branch; propertyChange sets path before Proses can be pressed.
        File fileExport = new File(path);

        //JIKA BELUM DIALOKASIKAN (B)
        if ("B".equalsIgnoreCase(jCboAllocatedType1.getKeyValue())) {
          // The two checkbox handlers keep one format ticked, and this check refuses the run when
          // neither is.
          if (!chkCSV.isSelected() && !chkXML.isSelected()) {
            UIMgr.showErrorDialog("Mohon pilih tipe format export !");
            return;
          } else {
            // A mismatch is only caught when the path ends with the other format's extension. A
            // path ending in neither ".csv" nor ".xml" passes and is written in the ticked format.
            if (chkCSV.isSelected() && path.endsWith(".xml")) {
              UIMgr.showErrorDialog("Kesalahan format file !",
                                    new Exception(
                "Silahkan pilih file dengan format csv"), this, logger);
              return;
            }
            if (chkXML.isSelected() && path.endsWith(".csv")) {
              UIMgr.showErrorDialog("Kesalahan format file !",
                                    new Exception(
                "Silahkan pilih file dengan format xml"), this, logger);
              return;
            }

            // Joins the ticked return numbers as single-quoted values separated by commas, for
            // example 'R1','R2', which LoadMaster places inside IN (...).
            boolean first = true;
            StringBuilder trxnoSumComa = new StringBuilder();
            int rowcount = dsv.getRowCount();
            for (int i = 0; i < rowcount; i++) {
              dsv.goToRow(i);
              if (dsv.getBoolean("pilih")) {
                String trxno = dsv.getString("NOMOR_DOKUMEN_RETUR");
                if (first) {
                  trxnoSumComa.append(BHelp.QuoteSingle(trxno));
                  first = false;
                } else {
                  trxnoSumComa.append(",").append(BHelp.QuoteSingle(trxno));
                }
              }
            }

            // LoadMaster must run before checkNpwp, because checkNpwp reads the tax ids from
            // qdsMaster.
            LoadMaster(trxnoSumComa.toString());

            boolean isExport = checkNpwp();
            if (!isExport) {
              return;
            }

            // An existing file is replaced only after a Yes; any other answer returns without
            // writing, and the TaxStatus rows stay untouched.
            if (fileExport.exists()) {
              overwriteOK = UIMgr.YesNo("Replace file yang sudah ada?") == JOptionPane.YES_OPTION;
              if (overwriteOK) {
                if (chkXML.isSelected()) {
                  generateXML();
                } else {
                  generateCSV();
                }
              } else {
                return;
              }
            } else {
              if (chkXML.isSelected()) {
                generateXML();
              } else {
                generateCSV();
              }
            }

            // The counters were filled by getRM or getRMXML during the run just made.
            txtLog.append(String.format("\n\nJumlah :\nBerhasil : %d baris, Gagal : %d baris\n\n",
                                        success, error));
            UIMgr.showMessageDialog(String.format(
              "Exported, OK ! \nBerhasil : %d baris, Gagal : %d baris\n",
              success,
              error), this);
            jTabbedPane1.setSelectedIndex(1);
          }
        } //JIKA SUDAH DIALOKASIKAN (S)
        else if ("S".equalsIgnoreCase(jCboAllocatedType1.getKeyValue())) {
          // Each ticked return is passed to TaxStatus with status "B" and saved at once, one
          // return at a time; success and error are not counted on this branch.
          int rowcount = dsv.getRowCount();
          for (int i = 0; i < rowcount; i++) {
            dsv.goToRow(i);
            if (dsv.getBoolean("pilih")) {
              taxstatus.LoadID(dsv.getString("NOMOR_DOKUMEN_RETUR"));
              taxstatus.addNewRow(dsv.getString("NOMOR_DOKUMEN_RETUR"), "B");
              taxstatus.saveChanges();
            }
          }
        }
        // Reached only when no early return happened. Proses is disabled again and the grid is
        // reloaded, so returns whose status just changed drop out of the current status filter.
        jButton3.setEnabled(false);
        LoadData();
      }
    } catch (Exception ex) {
      // Recovers the file name so it can be tested for forbidden characters: the selected file's
      // path minus the current directory and FileInfo's separator. With a '/' separator, directory
      // /exp and file /exp/a:b.xml, dir becomes /exp/ and the name becomes a:b.xml, which matches
      // the ':' in PROHIBITED_CHARS. If this throws, for example when no file is selected, the
      // panel's own file name is used instead.
      String filename;
      try {
        JFileChooser fc = jPanelChooser1.getFileChooser();
        String dir = fc.getCurrentDirectory().getPath();

        dir += FileInfo.getInstance().getFileSeparator();
        String defaultdir = fc.getSelectedFile().getPath();

        filename = defaultdir.substring(dir.length());
      } catch (Exception e) {
        filename = jPanelChooser1.getFileName();
      }

      // A forbidden character gets a message listing the characters, with the original exception
      // attached; any other failure is shown as it is.
      if (filename.matches(".*" + PROHIBITED_CHARS + ".*")) {
        UIMgr.showErrorDialog("Export Gagal.",
                              new Exception(
          "Nama file tidak boleh mengandung karakter '/', '\\', ':', '*', '?', '\"', '<', '>', atau '|'", ex), this, logger);
      } else {
        UIMgr.showErrorDialog("Export Gagal.", ex, this, logger);
      }
    } finally {
      // This also runs after the early returns, so the cursor reset and the jump back to the
      // bookmarked row happen every time.
      ScreenManager.setCursorDefault(this);
      dsv.goToRow(bookmark);
    }
  }

  /**
   * Opens the file with FileWriter's default character set, unlike generateXML, which asks for
   * UTF-8. The header is written once, then one line per return, and the writer is closed in
   * finally even if writing stops on an exception.
   */
  private void generateCSV() throws IOException {
    writer = new FileWriter(path);
    try {
      getRMHeader();

      getRM();

      writer.flush();
    } finally {
      writer.close();
    }
  }

  /**
   * Sets "pilih" on every row of the given view, then returns to the row that was current so the
   * table position does not jump. The two "Centang" labels call it with true and with false.
   */
  private void setCheckboxDetail(boolean what, DataSetView dsv) {
    int bookmark = dsv.getRow();
    try {
      int rowcount = dsv.getRowCount();
      for (int i = 0; i < rowcount; i++) {
        dsv.goToRow(i);
        dsv.setBoolean("pilih", what);
      }
    } finally {
      dsv.goToRow(bookmark);
    }
  }

  /**
   * This method is called from within the constructor to initialize the form.
   * WARNING: Do NOT modify this code. The content of this method is always
   * regenerated by the Form Editor.
   */
  // <editor-fold defaultstate="collapsed" desc="Generated Code">//GEN-BEGIN:initComponents
  private void initComponents() {

    jLabel1 = new javax.swing.JLabel();
    jPanel2 = new javax.swing.JPanel();
    btnRefreshForm = new javax.swing.JButton();
    jButton3 = new javax.swing.JButton();
    jTabbedPane1 = new javax.swing.JTabbedPane();
    jPanel3 = new javax.swing.JPanel();
    jPanel4 = new javax.swing.JPanel();
    jLabel22 = new javax.swing.JLabel();
    jLabel21 = new javax.swing.JLabel();
    jButton5 = new javax.swing.JButton();
    jPanel5 = new javax.swing.JPanel();
    jPanel13 = new javax.swing.JPanel();
    jBOSPeriode1 = new com.galdenix.bee.ui.myswing.JBOSPeriode();
    jLabel9 = new javax.swing.JLabel();
    jLabel3 = new javax.swing.JLabel();
    pikVendor1 = new com.galdenix.bee.ui.myswing.PikVendor();
    jCboContraStatus1 = new com.galdenix.bee.ui.myswing.JCboContraStatus();
    jLabel7 = new javax.swing.JLabel();
    jPanel12 = new javax.swing.JPanel();
    jLabel6 = new javax.swing.JLabel();
    jCboIsDraft1 = new com.galdenix.bee.ui.myswing.JCboIsDraft();
    jLabel5 = new javax.swing.JLabel();
    jCboBranch1 = new com.galdenix.bee.ui.myswing.JCboBranch();
    jLabel8 = new javax.swing.JLabel();
    jCboTermType1 = new com.galdenix.bee.ui.myswing.JCboTermType();
    jScrollPane1 = new javax.swing.JScrollPane();
    jBdbTable1 = new com.galdenix.lib.dbswing.JBdbTable();
    jPanel7 = new javax.swing.JPanel();
    jCboAllocatedType1 = new com.galdenix.bee.ui.myswing.JCboAllocatedType();
    jLabel11 = new javax.swing.JLabel();
    LblKeterangan = new javax.swing.JLabel();
    jPanel6 = new javax.swing.JPanel();
    jScrollPane3 = new javax.swing.JScrollPane();
    txtLog = new javax.swing.JTextArea();
    jPanelChooser1 = new com.galdenix.bee.ui.myswing.JPanelChooser();
    chkXML = new javax.swing.JCheckBox();
    chkCSV = new javax.swing.JCheckBox();
    jBStatusbarDialog1 = new com.galdenix.lib.dbswing.JBStatusbarDialog();

    setClosable(true);
    setIconifiable(true);
    setTitle("Export Retur Faktur Pajak Masukan");

    jLabel1.setFont(new java.awt.Font("DejaVu Sans", 1, 12)); // NOI18N
    jLabel1.setForeground(new java.awt.Color(102, 102, 102));
    jLabel1.setHorizontalAlignment(javax.swing.SwingConstants.RIGHT);
    jLabel1.setText("EXPORT FAKTUR RETUR PAJAK MASUKAN"); // NOI18N

    jPanel2.setBackground(new java.awt.Color(204, 204, 204));
    jPanel2.setBorder(javax.swing.BorderFactory.createLineBorder(new java.awt.Color(153, 153, 153)));

    btnRefreshForm.setFont(new java.awt.Font("Dialog", 1, 11)); // NOI18N
    btnRefreshForm.setIcon(new javax.swing.ImageIcon(getClass().getResource("/com/galdenix/bee/ui/myswing/images/icon/refresh.png"))); // NOI18N
    btnRefreshForm.setText("Refresh"); // NOI18N
    btnRefreshForm.addActionListener(new java.awt.event.ActionListener() {
      public void actionPerformed(java.awt.event.ActionEvent evt) {
        btnRefreshFormActionPerformed(evt);
      }
    });

    jButton3.setFont(new java.awt.Font("Bitstream Vera Sans", 1, 11)); // NOI18N
    jButton3.setIcon(new javax.swing.ImageIcon(getClass().getResource("/com/galdenix/bee/ui/myswing/images/icon/export.png"))); // NOI18N
    jButton3.setText("Proses"); // NOI18N
    jButton3.addActionListener(new java.awt.event.ActionListener() {
      public void actionPerformed(java.awt.event.ActionEvent evt) {
        jButton3ActionPerformed(evt);
      }
    });

    jPanel3.setBackground(new java.awt.Color(204, 204, 204));
    jPanel3.setBorder(javax.swing.BorderFactory.createLineBorder(new java.awt.Color(153, 153, 153)));

    jPanel4.setOpaque(false);

    jLabel22.setFont(new java.awt.Font("Bitstream Vera Sans", 0, 10)); // NOI18N
    jLabel22.setText("<html><u>Jangan Centang Semua</u></html>"); // NOI18N
    jLabel22.addMouseListener(new java.awt.event.MouseAdapter() {
      public void mouseClicked(java.awt.event.MouseEvent evt) {
        jLabel22MouseClicked(evt);
      }
    });

    jLabel21.setFont(new java.awt.Font("Bitstream Vera Sans", 0, 10)); // NOI18N
    jLabel21.setText("<html><u>Centang Semua</u></html>"); // NOI18N
    jLabel21.addMouseListener(new java.awt.event.MouseAdapter() {
      public void mouseClicked(java.awt.event.MouseEvent evt) {
        jLabel21MouseClicked(evt);
      }
    });

    jButton5.setFont(new java.awt.Font("Bitstream Vera Sans", 1, 11)); // NOI18N
    jButton5.setText("Lihat Detail"); // NOI18N
    jButton5.addActionListener(new java.awt.event.ActionListener() {
      public void actionPerformed(java.awt.event.ActionEvent evt) {
        jButton5ActionPerformed(evt);
      }
    });

    javax.swing.GroupLayout jPanel4Layout = new javax.swing.GroupLayout(jPanel4);
    jPanel4.setLayout(jPanel4Layout);
    jPanel4Layout.setHorizontalGroup(
      jPanel4Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
      .addGroup(jPanel4Layout.createSequentialGroup()
      .addComponent(jLabel21, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
      .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
      .addComponent(jLabel22, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
      .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
      .addComponent(jButton5, javax.swing.GroupLayout.PREFERRED_SIZE, 146, javax.swing.GroupLayout.PREFERRED_SIZE)
      .addGap(0, 0, 0))
    );
    jPanel4Layout.setVerticalGroup(
      jPanel4Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
      .addGroup(jPanel4Layout.createSequentialGroup()
      .addGroup(jPanel4Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
      .addComponent(jLabel21, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
      .addComponent(jLabel22, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE))
      .addContainerGap(javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
      .addGroup(javax.swing.GroupLayout.Alignment.TRAILING, jPanel4Layout.createSequentialGroup()
      .addGap(0, 0, Short.MAX_VALUE)
      .addComponent(jButton5, javax.swing.GroupLayout.PREFERRED_SIZE, 24, javax.swing.GroupLayout.PREFERRED_SIZE))
    );

    jPanel5.setBorder(javax.swing.BorderFactory.createTitledBorder(javax.swing.BorderFactory.createLineBorder(new java.awt.Color(255, 255, 255)), "Filter", javax.swing.border.TitledBorder.DEFAULT_JUSTIFICATION, javax.swing.border.TitledBorder.DEFAULT_POSITION, new java.awt.Font("Dialog", 1, 11))); // NOI18N
    jPanel5.setOpaque(false);

    jPanel13.setOpaque(false);

    jBOSPeriode1.setFont(new java.awt.Font("Bitstream Vera Sans", 0, 11)); // NOI18N

    jLabel9.setFont(new java.awt.Font("Bitstream Vera Sans", 0, 11)); // NOI18N
    jLabel9.setHorizontalAlignment(javax.swing.SwingConstants.RIGHT);
    jLabel9.setText("Periode:"); // NOI18N

    jLabel3.setFont(new java.awt.Font("Bitstream Vera Sans", 0, 11)); // NOI18N
    jLabel3.setText("Vendor:"); // NOI18N

    pikVendor1.setOpaque(false);

    jLabel7.setFont(new java.awt.Font("Bitstream Vera Sans", 0, 11)); // NOI18N
    jLabel7.setHorizontalAlignment(javax.swing.SwingConstants.RIGHT);
    jLabel7.setText("Status:"); // NOI18N

    javax.swing.GroupLayout jPanel13Layout = new javax.swing.GroupLayout(jPanel13);
    jPanel13.setLayout(jPanel13Layout);
    jPanel13Layout.setHorizontalGroup(
      jPanel13Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
      .addGroup(jPanel13Layout.createSequentialGroup()
      .addContainerGap()
      .addGroup(jPanel13Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
      .addComponent(jLabel7, javax.swing.GroupLayout.Alignment.TRAILING)
      .addComponent(jLabel3, javax.swing.GroupLayout.Alignment.TRAILING)
      .addComponent(jLabel9, javax.swing.GroupLayout.Alignment.TRAILING))
      .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
      .addGroup(jPanel13Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
      .addComponent(jCboContraStatus1, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
      .addComponent(pikVendor1, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
      .addComponent(jBOSPeriode1, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
      .addContainerGap(javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
    );
    jPanel13Layout.setVerticalGroup(
      jPanel13Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
      .addGroup(jPanel13Layout.createSequentialGroup()
      .addGroup(jPanel13Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
      .addComponent(jBOSPeriode1, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
      .addComponent(jLabel9))
      .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
      .addGroup(jPanel13Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
      .addComponent(jLabel3)
      .addComponent(pikVendor1, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE))
      .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
      .addGroup(jPanel13Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
      .addComponent(jCboContraStatus1, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
      .addComponent(jLabel7))
      .addContainerGap(javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
    );

    jPanel12.setOpaque(false);

    jLabel6.setFont(new java.awt.Font("Bitstream Vera Sans", 0, 11)); // NOI18N
    jLabel6.setText("Draft:"); // NOI18N

    jLabel5.setFont(new java.awt.Font("Bitstream Vera Sans", 0, 11)); // NOI18N
    jLabel5.setText("Cabang:"); // NOI18N

    jLabel8.setFont(new java.awt.Font("Bitstream Vera Sans", 0, 11)); // NOI18N
    jLabel8.setText("Termin:"); // NOI18N

    jCboTermType1.addActionListener(new java.awt.event.ActionListener() {
      public void actionPerformed(java.awt.event.ActionEvent evt) {
        jCboTermType1ActionPerformed(evt);
      }
    });

    javax.swing.GroupLayout jPanel12Layout = new javax.swing.GroupLayout(jPanel12);
    jPanel12.setLayout(jPanel12Layout);
    jPanel12Layout.setHorizontalGroup(
      jPanel12Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
      .addGroup(jPanel12Layout.createSequentialGroup()
      .addContainerGap()
      .addGroup(jPanel12Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
      .addComponent(jLabel8, javax.swing.GroupLayout.Alignment.TRAILING)
      .addComponent(jLabel6, javax.swing.GroupLayout.Alignment.TRAILING)
      .addComponent(jLabel5, javax.swing.GroupLayout.Alignment.TRAILING))
      .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
      .addGroup(jPanel12Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
      .addComponent(jCboIsDraft1, javax.swing.GroupLayout.DEFAULT_SIZE, 150, Short.MAX_VALUE)
      .addComponent(jCboBranch1, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
      .addComponent(jCboTermType1, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
      .addGap(21, 21, 21))
    );
    jPanel12Layout.setVerticalGroup(
      jPanel12Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
      .addGroup(jPanel12Layout.createSequentialGroup()
      .addGroup(jPanel12Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
      .addComponent(jLabel8)
      .addComponent(jCboTermType1, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE))
      .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
      .addGroup(jPanel12Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
      .addComponent(jCboIsDraft1, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
      .addComponent(jLabel6))
      .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
      .addGroup(jPanel12Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
      .addComponent(jCboBranch1, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
      .addComponent(jLabel5))
      .addGap(0, 12, Short.MAX_VALUE))
    );

    javax.swing.GroupLayout jPanel5Layout = new javax.swing.GroupLayout(jPanel5);
    jPanel5.setLayout(jPanel5Layout);
    jPanel5Layout.setHorizontalGroup(
      jPanel5Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
      .addGroup(jPanel5Layout.createSequentialGroup()
      .addContainerGap()
      .addComponent(jPanel13, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
      .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.UNRELATED)
      .addComponent(jPanel12, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
      .addContainerGap(javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
    );
    jPanel5Layout.setVerticalGroup(
      jPanel5Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
      .addComponent(jPanel13, javax.swing.GroupLayout.Alignment.TRAILING, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
      .addComponent(jPanel12, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
    );

    // The table shows dsv, so edits in the tick column go into the storage shared with qds.
    jBdbTable1.setDataSet(dsv);
    jScrollPane1.setViewportView(jBdbTable1);

    jPanel7.setBorder(javax.swing.BorderFactory.createTitledBorder(javax.swing.BorderFactory.createLineBorder(new java.awt.Color(255, 255, 255)), "Option", javax.swing.border.TitledBorder.DEFAULT_JUSTIFICATION, javax.swing.border.TitledBorder.DEFAULT_POSITION, new java.awt.Font("Dialog", 1, 11))); // NOI18N
    jPanel7.setOpaque(false);

    jCboAllocatedType1.setEnableRightClickEvent(false);
    // Changing the status combo reloads the grid so that it shows the matching rows.
    jCboAllocatedType1.addItemListener(new java.awt.event.ItemListener() {
      public void itemStateChanged(java.awt.event.ItemEvent evt) {
        jCboAllocatedType1ItemStateChanged(evt);
      }
    });

    jLabel11.setFont(new java.awt.Font("Bitstream Vera Sans", 0, 11)); // NOI18N
    jLabel11.setText("Status: ");

    LblKeterangan.setFont(new java.awt.Font("Bitstream Vera Sans", 0, 11)); // NOI18N
    LblKeterangan.setHorizontalAlignment(javax.swing.SwingConstants.RIGHT);
    LblKeterangan.setText("Keterangan");

    javax.swing.GroupLayout jPanel7Layout = new javax.swing.GroupLayout(jPanel7);
    jPanel7.setLayout(jPanel7Layout);
    jPanel7Layout.setHorizontalGroup(
      jPanel7Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
      .addGroup(jPanel7Layout.createSequentialGroup()
      .addContainerGap()
      .addGroup(jPanel7Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
      .addComponent(LblKeterangan, javax.swing.GroupLayout.PREFERRED_SIZE, 218, javax.swing.GroupLayout.PREFERRED_SIZE)
      .addGroup(jPanel7Layout.createSequentialGroup()
      .addComponent(jLabel11)
      .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
      .addComponent(jCboAllocatedType1, javax.swing.GroupLayout.PREFERRED_SIZE, 161, javax.swing.GroupLayout.PREFERRED_SIZE)))
      .addContainerGap())
    );
    jPanel7Layout.setVerticalGroup(
      jPanel7Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
      .addGroup(jPanel7Layout.createSequentialGroup()
      .addContainerGap()
      .addGroup(jPanel7Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
      .addComponent(jCboAllocatedType1, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
      .addComponent(jLabel11))
      .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
      .addComponent(LblKeterangan, javax.swing.GroupLayout.DEFAULT_SIZE, 153, Short.MAX_VALUE)
      .addContainerGap())
    );

    javax.swing.GroupLayout jPanel3Layout = new javax.swing.GroupLayout(jPanel3);
    jPanel3.setLayout(jPanel3Layout);
    jPanel3Layout.setHorizontalGroup(
      jPanel3Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
      .addGroup(jPanel3Layout.createSequentialGroup()
      .addContainerGap()
      .addGroup(jPanel3Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
      .addComponent(jPanel4, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
      .addComponent(jPanel5, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
      .addGroup(javax.swing.GroupLayout.Alignment.TRAILING, jPanel3Layout.createSequentialGroup()
      .addComponent(jScrollPane1, javax.swing.GroupLayout.DEFAULT_SIZE, 663, Short.MAX_VALUE)
      .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.UNRELATED)
      .addComponent(jPanel7, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)))
      .addContainerGap())
    );
    jPanel3Layout.setVerticalGroup(
      jPanel3Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
      .addGroup(jPanel3Layout.createSequentialGroup()
      .addContainerGap()
      .addComponent(jPanel5, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
      .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
      .addGroup(jPanel3Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
      .addComponent(jScrollPane1, javax.swing.GroupLayout.DEFAULT_SIZE, 223, Short.MAX_VALUE)
      .addComponent(jPanel7, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
      .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
      .addComponent(jPanel4, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
      .addContainerGap())
    );

    jTabbedPane1.addTab("Data", jPanel3);

    jPanel6.setBackground(new java.awt.Color(204, 204, 204));

    txtLog.setColumns(20);
    txtLog.setRows(5);
    jScrollPane3.setViewportView(txtLog);

    javax.swing.GroupLayout jPanel6Layout = new javax.swing.GroupLayout(jPanel6);
    jPanel6.setLayout(jPanel6Layout);
    jPanel6Layout.setHorizontalGroup(
      jPanel6Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
      .addGroup(jPanel6Layout.createSequentialGroup()
      .addContainerGap()
      .addComponent(jScrollPane3, javax.swing.GroupLayout.DEFAULT_SIZE, 923, Short.MAX_VALUE)
      .addContainerGap())
    );
    jPanel6Layout.setVerticalGroup(
      jPanel6Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
      .addGroup(jPanel6Layout.createSequentialGroup()
      .addContainerGap()
      .addComponent(jScrollPane3, javax.swing.GroupLayout.DEFAULT_SIZE, 367, Short.MAX_VALUE)
      .addContainerGap())
    );

    jTabbedPane1.addTab("Log", jPanel6);

    jPanelChooser1.setLabelText("File");
    jPanelChooser1.setOpaque(false);

    chkXML.setText("Format XML");
    chkXML.setOpaque(false);
    chkXML.addActionListener(new java.awt.event.ActionListener() {
      public void actionPerformed(java.awt.event.ActionEvent evt) {
        chkXMLActionPerformed(evt);
      }
    });

    chkCSV.setText("Format CSV");
    chkCSV.setOpaque(false);
    chkCSV.addActionListener(new java.awt.event.ActionListener() {
      public void actionPerformed(java.awt.event.ActionEvent evt) {
        chkCSVActionPerformed(evt);
      }
    });

    javax.swing.GroupLayout jPanel2Layout = new javax.swing.GroupLayout(jPanel2);
    jPanel2.setLayout(jPanel2Layout);
    jPanel2Layout.setHorizontalGroup(
      jPanel2Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
      .addGroup(jPanel2Layout.createSequentialGroup()
      .addContainerGap()
      .addGroup(jPanel2Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
      .addGroup(javax.swing.GroupLayout.Alignment.TRAILING, jPanel2Layout.createSequentialGroup()
      .addComponent(jPanelChooser1, javax.swing.GroupLayout.PREFERRED_SIZE, 403, javax.swing.GroupLayout.PREFERRED_SIZE)
      .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.UNRELATED)
      .addComponent(chkXML)
      .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.UNRELATED)
      .addComponent(chkCSV)
      .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
      .addComponent(btnRefreshForm, javax.swing.GroupLayout.PREFERRED_SIZE, 112, javax.swing.GroupLayout.PREFERRED_SIZE)
      .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
      .addComponent(jButton3, javax.swing.GroupLayout.PREFERRED_SIZE, 112, javax.swing.GroupLayout.PREFERRED_SIZE))
      .addComponent(jTabbedPane1))
      .addContainerGap())
    );
    jPanel2Layout.setVerticalGroup(
      jPanel2Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
      .addGroup(jPanel2Layout.createSequentialGroup()
      .addContainerGap()
      .addGroup(jPanel2Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.CENTER)
      .addComponent(btnRefreshForm, javax.swing.GroupLayout.PREFERRED_SIZE, 26, javax.swing.GroupLayout.PREFERRED_SIZE)
      .addComponent(jButton3, javax.swing.GroupLayout.PREFERRED_SIZE, 26, javax.swing.GroupLayout.PREFERRED_SIZE)
      .addComponent(jPanelChooser1, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
      .addComponent(chkXML)
      .addComponent(chkCSV))
      .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
      .addComponent(jTabbedPane1)
      .addContainerGap())
    );

    jBStatusbarDialog1.setShowF2(false);

    javax.swing.GroupLayout layout = new javax.swing.GroupLayout(getContentPane());
    getContentPane().setLayout(layout);
    layout.setHorizontalGroup(
      layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
      .addGroup(layout.createSequentialGroup()
      .addContainerGap()
      .addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
      .addComponent(jLabel1, javax.swing.GroupLayout.Alignment.TRAILING, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
      .addComponent(jPanel2, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
      .addContainerGap())
      .addComponent(jBStatusbarDialog1, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
    );
    layout.setVerticalGroup(
      layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
      .addGroup(layout.createSequentialGroup()
      .addContainerGap(javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
      .addComponent(jLabel1)
      .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
      .addComponent(jPanel2, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
      .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
      .addComponent(jBStatusbarDialog1, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE))
    );

    pack();
  }// </editor-fold>//GEN-END:initComponents

  private void btnRefreshFormActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_btnRefreshFormActionPerformed
    refresh();
  }//GEN-LAST:event_btnRefreshFormActionPerformed

  /**
   * Proses is enabled by propertyChange and by refresh and nowhere else, and prosesExport disables
   * it again after a completed run.
   */
  private void jButton3ActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_jButton3ActionPerformed
    prosesExport();
  }//GEN-LAST:event_jButton3ActionPerformed

  private void jLabel22MouseClicked(java.awt.event.MouseEvent evt) {//GEN-FIRST:event_jLabel22MouseClicked
    setCheckboxDetail(false, dsv);
  }//GEN-LAST:event_jLabel22MouseClicked

  private void jLabel21MouseClicked(java.awt.event.MouseEvent evt) {//GEN-FIRST:event_jLabel21MouseClicked
    setCheckboxDetail(true, dsv);
  }//GEN-LAST:event_jLabel21MouseClicked

  /**
   * Opens the detail dialog for the grid's current row, not for the ticked rows. The dialog comes
   * from getInstance, receives the return number, loads and is shown.
   */
  private void jButton5ActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_jButton5ActionPerformed
    DlgDetailPajakReturMasukan dlg = DlgDetailPajakReturMasukan.getInstance();
    dlg.setPretno(dsv.getString("NOMOR_DOKUMEN_RETUR"));
    dlg.Load();
    dlg.setVisible(true);
  }//GEN-LAST:event_jButton5ActionPerformed

  private void jCboTermType1ActionPerformed(
    java.awt.event.ActionEvent evt) {//GEN-FIRST:event_jCboTermType1ActionPerformed
  }//GEN-LAST:event_jCboTermType1ActionPerformed

  private void jCboAllocatedType1ItemStateChanged(
    java.awt.event.ItemEvent evt) {//GEN-FIRST:event_jCboAllocatedType1ItemStateChanged
    this.LoadData();
  }//GEN-LAST:event_jCboAllocatedType1ItemStateChanged

  /**
   * Keeps exactly one format ticked and the chooser's filter in step with it: ticking XML unticks
   * CSV, and unticking XML ticks CSV and switches the filter to csv.
   */
  private void chkXMLActionPerformed(
    java.awt.event.ActionEvent evt) {//GEN-FIRST:event_chkXMLActionPerformed
    if (chkXML.isSelected()) {
      chkCSV.setSelected(false);
      jPanelChooser1.setFileFilter("XML", "xml", true);
    } else {
      chkCSV.setSelected(true);
      jPanelChooser1.setFileFilter("Comma-separated values", "csv", true);
    }
  }//GEN-LAST:event_chkXMLActionPerformed

  /**
   * Mirror of chkXMLActionPerformed for the CSV box.
   */
  private void chkCSVActionPerformed(
    java.awt.event.ActionEvent evt) {//GEN-FIRST:event_chkCSVActionPerformed
    if (chkCSV.isSelected()) {
      chkXML.setSelected(false);
      jPanelChooser1.setFileFilter("Comma-separated values", "csv", true);
    } else {
      chkXML.setSelected(true);
      jPanelChooser1.setFileFilter("XML", "xml", true);
    }
  }//GEN-LAST:event_chkCSVActionPerformed
  // Variables declaration - do not modify//GEN-BEGIN:variables
  private javax.swing.JLabel LblKeterangan;
  private javax.swing.JButton btnRefreshForm;
  private javax.swing.JCheckBox chkCSV;
  private javax.swing.JCheckBox chkXML;
  private com.galdenix.bee.ui.myswing.JBOSPeriode jBOSPeriode1;
  private com.galdenix.lib.dbswing.JBStatusbarDialog jBStatusbarDialog1;
  private com.galdenix.lib.dbswing.JBdbTable jBdbTable1;
  private javax.swing.JButton jButton3;
  private javax.swing.JButton jButton5;
  private com.galdenix.bee.ui.myswing.JCboAllocatedType jCboAllocatedType1;
  private com.galdenix.bee.ui.myswing.JCboBranch jCboBranch1;
  private com.galdenix.bee.ui.myswing.JCboContraStatus jCboContraStatus1;
  private com.galdenix.bee.ui.myswing.JCboIsDraft jCboIsDraft1;
  private com.galdenix.bee.ui.myswing.JCboTermType jCboTermType1;
  private javax.swing.JLabel jLabel1;
  private javax.swing.JLabel jLabel11;
  private javax.swing.JLabel jLabel21;
  private javax.swing.JLabel jLabel22;
  private javax.swing.JLabel jLabel3;
  private javax.swing.JLabel jLabel5;
  private javax.swing.JLabel jLabel6;
  private javax.swing.JLabel jLabel7;
  private javax.swing.JLabel jLabel8;
  private javax.swing.JLabel jLabel9;
  private javax.swing.JPanel jPanel12;
  private javax.swing.JPanel jPanel13;
  private javax.swing.JPanel jPanel2;
  private javax.swing.JPanel jPanel3;
  private javax.swing.JPanel jPanel4;
  private javax.swing.JPanel jPanel5;
  private javax.swing.JPanel jPanel6;
  private javax.swing.JPanel jPanel7;
  private com.galdenix.bee.ui.myswing.JPanelChooser jPanelChooser1;
  private javax.swing.JScrollPane jScrollPane1;
  private javax.swing.JScrollPane jScrollPane3;
  private javax.swing.JTabbedPane jTabbedPane1;
  private com.galdenix.bee.ui.myswing.PikVendor pikVendor1;
  private javax.swing.JTextArea txtLog;
  // End of variables declaration//GEN-END:variables

  public void doNew() {
  }

  public void doOpen() {
  }

  public void doEdit() {
  }

  public void doEdit(String id) {
  }

  public void doSave() {
  }

  public void doCancel() {
  }

  public void doDelete() {
  }

  public void doVoid() {
  }

  public void doPrint() {
  }

  public void doRefresh() {
  }

  public void setTransState(int state) {
  }

  /**
   * Matches the "fileName" property registered in initChooser, ignoring case. The chosen path is
   * copied to path, Proses, Refresh and the tabs are enabled, and the F1/F5 keys are bound, so
   * choosing a file is what unlocks the rest of the frame. The grid is not reloaded here.
   */
  @Override
  public void propertyChange(PropertyChangeEvent evt) {
    if (evt.getPropertyName().equalsIgnoreCase("filename")) {
      jButton3.setEnabled(true);
      btnRefreshForm.setEnabled(true);
      BUtil.setEnabledJTabbedPane(jTabbedPane1, true);
      path = jPanelChooser1.getFilePath();
      initKeyStroke();
    }
  }

  /**
   * Shorthand that always ends the element with a newline.
   */
  private void writeTagXML(FileWriter writer, String tag, String value) throws
          IOException {
    writeTagXML(writer, tag, value, true);
  }

  /**
   * A non-empty value is written between an opening and a closing tag after EFakturUtil.formatXML.
   * A null or empty value yields a self-closing element such as <ReturnSTLG/>. The tag name is
   * written as given, and callers here pass only fixed names.
   */
  private void writeTagXML(FileWriter writer, String tag, String value, boolean endWithEnter) throws
          IOException {
    if (value != null && value.length() > 0) {
      writer.append("<" + tag + ">");
      writer.append(EFakturUtil.formatXML(value));
      writer.append("</" + tag + ">");
    } else {
      writer.append("<" + tag + "/>");
    }

    if (endWithEnter) {
      writer.append('\n');
    }
  }

  /**
   * Writes the whole XML document: the declaration, the root element, the company TIN once, and
   * one InputReturnData per qdsMaster row. Each return follows the same order as in getRM:
   * TaxStatus load, status "S", write, count, saveChanges. A return that throws is logged and
   * counted in error, and the closing tags are still written after the loop.
   */
  private void getRMXML() throws IOException {
    int baris = 0;
    int rowcount = qdsMaster.getRowCount();

    // The XML declaration promises UTF-8, which generateXML opens the file with.
    writer.append("<?xml version=\"1.0\" encoding=\"UTF-8\"?>");
    writer.append('\n');
    writer.append("<InputTaxInvoiceReturn>");
    writer.append('\n');
    
    // The cursor is wherever the loop in checkNpwp ended, but cmp_npwp is the same on every row,
    // so any row gives the company TIN.
    String TIN = EFakturUtil.getTIN(qdsMaster.getString("cmp_npwp"), false);
    writeTagXML(writer, "TIN", TIN);
    
    writer.append("<InputReturnDataList>");
    writer.append('\n');

    for (int i = 0; i < rowcount; i++) {
      qdsMaster.goToRow(i);
      try {
        taxstatus.LoadID(qdsMaster.getString("NOMOR_DOKUMEN_RETUR"));
        taxstatus.addNewRow(qdsMaster.getString("NOMOR_DOKUMEN_RETUR"), "S");
        generateDetailReturXML(qdsMaster.getString("NOMOR_DOKUMEN_RETUR"));
        baris++;
        txtLog.append(String.format("Export baris ke-%s, %s ... BERHASIL\n",
                                    baris,
                                    qdsMaster.getString("NOMOR_DOKUMEN_RETUR")));
        success++;
        taxstatus.saveChanges();
      } catch (Exception ex) {
        txtLog.append(String.format("Export baris ke-%s, %s ... GAGAL\n", i,
                                    BHelp.getExceptionDetail(ex)));
        logger.error(
          String.format("Baris %d, ERROR: %s\n", i, BHelp.getExceptionDetail(ex)));
        error++;
        Exceptions.printStackTrace(ex);
      }
    }

    writer.append("</InputReturnDataList>");
    writer.append('\n');
    writer.append("</InputTaxInvoiceReturn>");
    writer.append('\n');
  }
  
  /**
   * Turns a dd/MM/yyyy string into dd-MM-yyyy. An input that fails to parse, including null, gives
   * an empty string, which writeTagXML writes as an empty element. The formatters are created per
   * call, so no SimpleDateFormat instance is shared between calls.
   */
  public String convertDate(String inputDate) {
    try {
        SimpleDateFormat inputFormat = new SimpleDateFormat("dd/MM/yyyy");
        SimpleDateFormat outputFormat = new SimpleDateFormat("dd-MM-yyyy");
        
        // SimpleDateFormat is lenient by default, so an out-of-range day or month rolls into the
        // next month or year instead of failing.
        Date date = inputFormat.parse(inputDate);
        
        return outputFormat.format(date);
    } catch (Exception e) {
        return "";
    }
}

  /**
   * LoadDetail must run first, because it refills qdsDetail and the three totals that the document
   * data and the footer use. The header amounts therefore come from the taxed detail lines of this
   * return, while the CSV path takes them from the summed master columns. The row loop writes one
   * Rows element per detail line in pretdno order, and the FooterRow repeats the header totals.
   */
  private void generateDetailReturXML(String pretno) throws IOException {
    LoadDetail(pretno);
    // Reads the vendor's NIK and NPWP from the current master row with the flag set to true,
    // unlike the false used for the company TIN here and in checkNpwp.
    String sellerTin = EFakturUtil.getTIN(qdsMaster.getString("taxnikno"), qdsMaster.getString("npwp"), true);

    String ReturnTaxBase = EFakturUtil.formatNumericXML(totalTaxableamt);
    String ReturnOtherTaxBase = EFakturUtil.formatNumericXML(totalTaxableamt);
    String ReturnVAT = EFakturUtil.formatNumericXML(totalTotalTaxamt);
    String ReturnSTLG = EFakturUtil.formatNumericXML(totalPPnBM);

    writer.append("<InputReturnData>");
    writer.append('\n');

    writer.append("<TransactionDocumentData>");
    writer.append('\n');

    writeTagXML(writer, "InvoiceNumber", qdsMaster.getString("nomor_faktur"));
    writeTagXML(writer, "SellerTIN", sellerTin);
    // LoadMaster delivers tanggal_retur as dd/MM/yyyy, and convertDate rewrites it to dd-MM-yyyy.
    writeTagXML(writer, "ReturnDate", convertDate(qdsMaster.getString("tanggal_retur")));
    writeTagXML(writer, "ReturnTaxBase", ReturnTaxBase);
    writeTagXML(writer, "ReturnOtherTaxBase", ReturnOtherTaxBase);
    writeTagXML(writer, "ReturnVAT", ReturnVAT);
    writeTagXML(writer, "ReturnSTLG", ReturnSTLG);

    writer.append("</TransactionDocumentData>");
    writer.append('\n');
    
    writer.append("<TransactionDetailsData>");
    writer.append('\n');
    for (int i = 0; i < qdsDetail.getRowCount(); i++) {
      qdsDetail.goToRow(i);
      
      writer.append("<Rows>");
      writer.append('\n');
      // Type and Unit are both derived from the item type; a line with no matching item row gets a
      // null itemtype through the LEFT JOIN.
      writeTagXML(writer, "Type", EFakturUtil.getOptGoodService(qdsDetail.getString("itemtype")));
      writeTagXML(writer, "Name", qdsDetail.getString("itemdesc"));
      // Code is the constant "000000" for every line.
      writeTagXML(writer, "Code", "000000");
      // Quantity is the purchase line's quantity when the line is linked to one, while
      // ReturnQuantity below is the quantity returned on this line.
      writeTagXML(writer, "Quantity", EFakturUtil.formatNumericXML(qdsDetail.getBigDecimal("quantity")));
      writeTagXML(writer, "Unit", EFakturUtil.getUnitGoodService(qdsDetail.getString("itemtype")));
      writeTagXML(writer, "UnitPrice", EFakturUtil.formatNumericXML(qdsDetail.getBigDecimal("baseprice")));
      writeTagXML(writer, "STLGRate", EFakturUtil.formatNumericXML(qdsDetail.getBigDecimal("tarif_ppnbm")));
      writeTagXML(writer, "ReturnQuantity", EFakturUtil.formatNumericXML(qdsDetail.getBigDecimal("qty")));
      writeTagXML(writer, "ReturnDiscount", EFakturUtil.formatNumericXML(qdsDetail.getBigDecimal("totaldiscamt")));
      writeTagXML(writer, "ReturnTaxBase", EFakturUtil.formatNumericXML(qdsDetail.getBigDecimal("taxableamt")));
      writeTagXML(writer, "ReturnOtherTaxBase", EFakturUtil.formatNumericXML(qdsDetail.getBigDecimal("taxableamt")));
      // ReturnOtherTaxBaseCheck is the constant text "False".
      writeTagXML(writer, "ReturnOtherTaxBaseCheck", "False");
      writeTagXML(writer, "ReturnVAT", EFakturUtil.formatNumericXML(qdsDetail.getBigDecimal("totaltaxamt")));
      writeTagXML(writer, "ReturnSTLG", EFakturUtil.formatNumericXML(qdsDetail.getBigDecimal("ppnbm")));
      writer.append("</Rows>");
      writer.append('\n');
    }
    writer.append("<FooterRow>");
    writer.append('\n');
    writeTagXML(writer, "ReturnTaxBaseTotal", ReturnTaxBase);
    writeTagXML(writer, "ReturnOtherTaxBaseTotal", ReturnOtherTaxBase);
    writeTagXML(writer, "ReturnVATTotal", ReturnVAT);
    writeTagXML(writer, "ReturnSTLGTotal", ReturnSTLG);
    writer.append("</FooterRow>");
    writer.append('\n');

    writer.append("</TransactionDetailsData>");
    writer.append('\n');
    writer.append("</InputReturnData>");
    writer.append('\n');
  }

  /**
   * Writes the document through getRMXML, flushes, and closes the writer in finally, so the file
   * is released even when getRMXML throws.
   */
  private void generateXML() throws IOException {
    writer = new FileWriter(path, StandardCharsets.UTF_8);
    try {
      getRMXML();

      writer.flush();
    } finally {
      writer.close();
    }
  }
}
