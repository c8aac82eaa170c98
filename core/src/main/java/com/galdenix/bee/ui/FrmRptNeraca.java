/*
 * A Swing report frame lets the user pick a date and, while the second picker's checkbox is
 * enabled, a comparison date, then preview, print or export to Excel the account rows returned by
 * the database function fRptNeraca. Each button runs checking() first. Export builds SQL in
 * runQuery and opens it in the shared qds dataset. Preview and print hand off to printReport and
 * viewReport, inherited from BReportFrame, and prepareReport overrides the base class to load,
 * compile and fill a JasperReports design. Both runQuery and prepareReport begin with setperStart,
 * which fills calStart and, in comparison mode, calStart2 from table per; those fields head the
 * fRptNeraca argument list. The checkboxes chkShowZero1 and chkHeaderOnly shape the SQL in
 * runQuery and choose among four JRXML layouts in prepareReport.
 */
package com.galdenix.bee.ui;

import com.galdenix.bee.bl.Cmp;
import com.galdenix.bee.bl.Reg;
import com.galdenix.bee.confui.FileInfo;
import com.galdenix.bee.ui.myswing.BtnHelp;
import com.galdenix.bee.ui.myswing.BtnPreview;
import com.galdenix.bee.ui.myswing.BtnPrint;
import com.galdenix.bee.ui.myswing.ChkShowZero;
import com.galdenix.lib.BHelp;
import com.galdenix.lib.dbswing.JBDatePicker;
import com.galdenix.lib.dbswing.JBDatePickerChk;
import com.galdenix.lib.dx.BDM;
import com.galdenix.lib.dx.JBSQL;
import com.galdenix.lib.i18n.LocaleInstance;
import com.galdenix.lib.i18n.ResourceGetter;
import com.borland.dx.sql.dataset.QueryDataSet;
import com.borland.dx.sql.dataset.QueryDescriptor;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.sql.Connection;
import java.util.Date;
import java.util.HashMap;

import javax.swing.BorderFactory;
import javax.swing.GroupLayout;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.LayoutStyle;
import javax.swing.SwingConstants;
import javax.swing.border.TitledBorder;

import net.sf.jasperreports.engine.JasperCompileManager;
import net.sf.jasperreports.engine.JasperFillManager;
import net.sf.jasperreports.engine.JasperReport;
import net.sf.jasperreports.engine.design.JRDesignQuery;
import net.sf.jasperreports.engine.xml.JRXmlLoader;

import org.openide.util.Exceptions;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Frame Report Neraca
 *
 */
public class FrmRptNeraca extends BReportFrame implements ResourceGetter {

    private static final Logger classLogger = LoggerFactory.getLogger(FrmRptNeraca.class);
    /**
     * Shared locale lookup used by checking() for error texts and by the three getResources
     * methods.
     */
    private final LocaleInstance l = LocaleInstance.getInstance();
    /**
     * Holds the result of the latest export query. runQuery closes it and gives it a new query
     * rather than replacing it, so FrmExportExcel receives this one instance on every export.
     */
    private QueryDataSet qds = new QueryDataSet();
    /**
     * Read once from Reg under ROUND_REPORT and spliced as raw text into every SQL ROUND(...) as
     * the number of decimal places. It must therefore hold a value the database accepts in that
     * position.
     */
    private final String round = Reg.getInstance().getValueString("ROUND_REPORT");
    /**
     * Start of the period containing the first picked date, set by setperStart before each query.
     * It is the first fRptNeraca argument, a report parameter, and part of the export file name.
     */
    private Date calStart;
    /**
     * Result of the same lookup for the comparison date. It is assigned only while
     * jBDatePickerChk1's checkbox is enabled and is not read outside that mode.
     */
    private Date calStart2;
    private BtnHelp btnHelp1;
    private BtnPreview btnPreview1;
    private BtnPrint btnPrint1;
    private JButton btnSave;
    private ChkShowZero chkAwalTahun;
    private ChkShowZero chkHeaderOnly;
    private ChkShowZero chkShowZero1;
    private JBDatePicker jBDatePicker1;
    private JBDatePickerChk jBDatePickerChk1;
    private JLabel jLabel1;
    private JLabel jLabel2;
    private JLabel jLabel20;
    private JPanel jPanel1;
    private JPanel jPanel2;
    private JPanel jPanel3;

    /**
     * Creates new form FrmRptNeraca
     */
    public FrmRptNeraca() {
	// Components must exist before initLang replaces their texts and before setPeriode writes the
	// pickers, so this order is required.
	initComponents();
	initLang();
	btnPrint1.setVisible(true);
	setPeriode();
    }

    /**
     * Resets the first picker to the current date from BHelp. The second picker is reset only
     * while its checkbox is enabled, so a disabled comparison picker keeps its value. Any
     * exception goes to the NetBeans Exceptions utility instead of reaching the caller.
     */
    public void setPeriode() {
	try {
	    jBDatePicker1.setDate(BHelp.getCurrentDate());
	    if (jBDatePickerChk1.ischkEnabled()) {
		jBDatePickerChk1.setDate(BHelp.getCurrentDate());
	    }
	} catch (Exception ex) {
	    Exceptions.printStackTrace(ex);
	}
    }

    @Override
    public void setVisible(boolean visible) {
	super.setVisible(visible);
    }

    /**
     * Guards every button action. It shows the ex.periode message, focuses the offending picker
     * and returns false when the first date is empty, or when the comparison date is empty while
     * its checkbox is enabled. An empty comparison date with the checkbox off is accepted.
     */
    private boolean checking() {
	if (jBDatePicker1.getDate() == null) {
	    UIMgr.showErrorDialog(l.getMessageUI(null, "ex.periode"));
	    jBDatePicker1.requestFocus();
	    return false;
	} else if (jBDatePickerChk1.getDate() == null && jBDatePickerChk1.ischkEnabled()) {
	    UIMgr.showErrorDialog(l.getMessageUI(null, "ex.periode"));
	    jBDatePickerChk1.requestFocus();
	    return false;
	} else {
	    return true;
	}
    }

    private void initLang() {
	// These localized texts replace the hard-coded defaults set in initComponents, so
	// initComponents must have run first.
	setTitle(getResourcesUI("title"));
	jLabel20.setText(getResourcesUI("jLabel20.text"));
	jLabel1.setText(getResourcesUI("jLabel1.text"));
	((TitledBorder) jPanel1.getBorder()).setTitle(getResourcesUI("jPanel1.border.Title"));
    }

    /**
     * This method is called from within the constructor to initialize the form.
     */
    @SuppressWarnings("unchecked")
    // <editor-fold defaultstate="collapsed" desc="Generated Code">//GEN-BEGIN:initComponents
    private void initComponents() {

	chkAwalTahun = new ChkShowZero();
	jPanel2 = new JPanel();
	btnPreview1 = new BtnPreview();
	btnPrint1 = new BtnPrint();
	btnHelp1 = new BtnHelp();
	btnSave = new JButton();
	jLabel20 = new JLabel();
	jPanel3 = new JPanel();
	jPanel1 = new JPanel();
	jLabel1 = new JLabel();
	chkShowZero1 = new ChkShowZero();
	chkHeaderOnly = new ChkShowZero();
	jBDatePicker1 = new JBDatePicker();
	jLabel2 = new JLabel();
	jBDatePickerChk1 = new JBDatePickerChk();

	chkAwalTahun.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));
	chkAwalTahun.setText("Tampilkan nilai awal tahun");

	setClosable(true);
	setIconifiable(true);
	setMaximizable(true);
	setResizable(true);
	setTitle("Laporan Neraca | Akuntansi");

	btnPreview1.setIcon(new ImageIcon(getClass().getResource("/com/galdenix/bee/ui/myswing/images/icon/preview.gif"))); // NOI18N
	btnPreview1.setFont(new Font("Dialog", 1, 11));
	btnPreview1.setMargin(new Insets(2, 2, 2, 2));
	btnPreview1.addActionListener(new ActionListener() {
	    @Override
	    public void actionPerformed(ActionEvent evt) {
		btnPreview1ActionPerformed(evt);
	    }
	});

	btnPrint1.setIcon(new ImageIcon(getClass().getResource("/com/galdenix/bee/ui/myswing/images/icon/printing.png"))); // NOI18N
	btnPrint1.setFont(new Font("Dialog", 1, 11));
	btnPrint1.setMargin(new Insets(2, 2, 2, 2));
	btnPrint1.addActionListener(new ActionListener() {
	    @Override
	    public void actionPerformed(ActionEvent evt) {
		btnPrint1ActionPerformed(evt);
	    }
	});

	btnHelp1.setMargin(new Insets(2, 2, 2, 2));

	btnSave.setFont(new Font("Dialog", 1, 11));
	btnSave.setIcon(new ImageIcon(getClass().getResource("/com/galdenix/bee/ui/myswing/images/icon/export.png"))); // NOI18N
	btnSave.setMnemonic('t');
	btnSave.setText("Export Excel");
	btnSave.setToolTipText("Save your query data to xls format");
	btnSave.setMargin(new Insets(2, 5, 2, 5));
	btnSave.setPreferredSize(new Dimension(115, 24));
	btnSave.addActionListener(new ActionListener() {
	    @Override
	    public void actionPerformed(ActionEvent evt) {
		btnSaveActionPerformed(evt);
	    }
	});

	GroupLayout jPanel2Layout = new GroupLayout(jPanel2);
	jPanel2.setLayout(jPanel2Layout);
	jPanel2Layout.setHorizontalGroup(
	    jPanel2Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
	    .addGroup(jPanel2Layout.createSequentialGroup()
		.addComponent(btnHelp1, GroupLayout.PREFERRED_SIZE, 64, GroupLayout.PREFERRED_SIZE)
		.addPreferredGap(LayoutStyle.ComponentPlacement.RELATED, 25, Short.MAX_VALUE)
		.addComponent(btnSave, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
		.addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
		.addComponent(btnPreview1, GroupLayout.PREFERRED_SIZE, 84, GroupLayout.PREFERRED_SIZE)
		.addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
		.addComponent(btnPrint1, GroupLayout.PREFERRED_SIZE, 86, GroupLayout.PREFERRED_SIZE))
	);

	// Forces the Preview and Print buttons to share one width, although their layout entries give
	// different preferred widths.
	jPanel2Layout.linkSize(SwingConstants.HORIZONTAL, new Component[] {btnPreview1, btnPrint1});

	jPanel2Layout.setVerticalGroup(
	    jPanel2Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
	    .addGroup(jPanel2Layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
		.addComponent(btnPrint1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
		.addComponent(btnPreview1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
		.addComponent(btnSave, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
	    .addComponent(btnHelp1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
	);

	jLabel20.setFont(new Font("DejaVu Sans", 1, 12));
	jLabel20.setForeground(new Color(102, 102, 102));
	jLabel20.setHorizontalAlignment(SwingConstants.RIGHT);
	jLabel20.setText("LAPORAN NERACA");

	jPanel3.setBackground(new Color(204, 204, 204));
	jPanel3.setBorder(BorderFactory.createLineBorder(new Color(153, 153, 153)));

	jPanel1.setBackground(new Color(204, 204, 204));
	// initLang relies on this border being a TitledBorder when it casts it and sets a new title.
	jPanel1.setBorder(BorderFactory.createTitledBorder(BorderFactory.createLineBorder(new Color(255, 255, 255)), "Filter", TitledBorder.DEFAULT_JUSTIFICATION, TitledBorder.DEFAULT_POSITION, new Font("Dialog", Font.BOLD, 11)));

	jLabel1.setFont(new Font("Bitstream Vera Sans", 0, 11));
	jLabel1.setText("Tanggal:");

	chkShowZero1.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));

	chkHeaderOnly.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));
	chkHeaderOnly.setText("Tampilkan hanya header");

	jLabel2.setFont(new Font("Bitstream Vera Sans", 0, 11));
	jLabel2.setText("Tanggal Lalu:");

	GroupLayout jPanel1Layout = new GroupLayout(jPanel1);
	jPanel1.setLayout(jPanel1Layout);
	jPanel1Layout.setHorizontalGroup(
	    jPanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
	    .addGroup(jPanel1Layout.createSequentialGroup()
		.addContainerGap()
		.addGroup(jPanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
		    .addComponent(jLabel2, GroupLayout.Alignment.TRAILING)
		    .addComponent(jLabel1, GroupLayout.Alignment.TRAILING))
		.addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
		.addGroup(jPanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
		    .addComponent(chkHeaderOnly, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
		    .addComponent(chkShowZero1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
		    .addComponent(jBDatePicker1, GroupLayout.PREFERRED_SIZE, 154, GroupLayout.PREFERRED_SIZE)
		    .addComponent(jBDatePickerChk1, GroupLayout.PREFERRED_SIZE, 180, GroupLayout.PREFERRED_SIZE))
		.addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
	);
	jPanel1Layout.setVerticalGroup(
	    jPanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
	    .addGroup(jPanel1Layout.createSequentialGroup()
		.addContainerGap()
		.addGroup(jPanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
		    .addComponent(jLabel1)
		    .addComponent(jBDatePicker1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
		.addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
		.addGroup(jPanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
		    .addComponent(jLabel2)
		    .addComponent(jBDatePickerChk1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
		.addPreferredGap(LayoutStyle.ComponentPlacement.RELATED, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
		.addComponent(chkShowZero1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
		.addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
		.addComponent(chkHeaderOnly, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
	);

	GroupLayout jPanel3Layout = new GroupLayout(jPanel3);
	jPanel3.setLayout(jPanel3Layout);
	jPanel3Layout.setHorizontalGroup(
	    jPanel3Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
	    .addGroup(jPanel3Layout.createSequentialGroup()
		.addContainerGap()
		.addComponent(jPanel1, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
		.addContainerGap())
	);
	jPanel3Layout.setVerticalGroup(
	    jPanel3Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
	    .addGroup(jPanel3Layout.createSequentialGroup()
		.addContainerGap()
		.addComponent(jPanel1, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
		.addContainerGap())
	);

	GroupLayout layout = new GroupLayout(getContentPane());
	getContentPane().setLayout(layout);
	layout.setHorizontalGroup(
	    layout.createParallelGroup(GroupLayout.Alignment.LEADING)
	    .addGroup(layout.createSequentialGroup()
		.addContainerGap()
		.addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
		    .addComponent(jPanel3, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
		    .addComponent(jPanel2, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
		    .addComponent(jLabel20, GroupLayout.Alignment.TRAILING, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
		.addContainerGap())
	);
	layout.setVerticalGroup(
	    layout.createParallelGroup(GroupLayout.Alignment.LEADING)
	    .addGroup(layout.createSequentialGroup()
		.addContainerGap()
		.addComponent(jLabel20)
		.addGap(4, 4, 4)
		.addComponent(jPanel3, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
		.addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
		.addComponent(jPanel2, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
		.addContainerGap())
	);

	pack();
    }// </editor-fold>//GEN-END:initComponents

    private void btnPrint1ActionPerformed(ActionEvent evt) {//GEN-FIRST:event_btnPrint1ActionPerformed
	// checking() must pass before the inherited printReport is invoked; preview below follows the
	// same rule.
	if (checking()) {
	    printReport();
	}
    }//GEN-LAST:event_btnPrint1ActionPerformed

    private void btnPreview1ActionPerformed(ActionEvent evt) {//GEN-FIRST:event_btnPreview1ActionPerformed
	if (checking()) {
	    viewReport();
	}
    }//GEN-LAST:event_btnPreview1ActionPerformed

    private void btnSaveActionPerformed(ActionEvent evt) {//GEN-FIRST:event_btnSaveActionPerformed
	if (checking()) {
	    // runQuery must run first. It refreshes qds and, through setperStart, calStart, which the
	    // file name below reads.
	    runQuery();
	    // The file name joins xlstitle, calStart and the first picked date with "-" and "-sd-".
	    // The end date is printed in the yyyy-mm-dd form of java.sql.Date and calStart through its
	    // own toString. The comparison date does not appear in the name.
	    FrmExportExcel.getInstance().doExport(getResourcesUI("xlstitle") + "-" + calStart + "-sd-" + new java.sql.Date(jBDatePicker1.getDate().getTime()).toString(), qds);
	}

    }//GEN-LAST:event_btnSaveActionPerformed

    /**
     * Builds the export SQL in one of two shapes, chosen by the comparison checkbox. One shape
     * shows accbalold and accbal as jumlah_lalu and jumlah; the other splits a single balance into
     * debet and kredit by accdk. Each shape joins three parts: an inner query over fRptNeraca that
     * blanks and filters rows, a DISTINCT list of classification triples, and an outer query that
     * adds type descriptions.
     */
    private void runQuery() {
	// calStart, and calStart2 in comparison mode, must be current before any param string below is
	// built.
	setperStart(); // cari awal periode
	StringBuffer sql = new StringBuffer();
	StringBuffer sql2 = new StringBuffer();
	StringBuffer sqlmain = new StringBuffer();
	StringBuffer filter = new StringBuffer();

	String Accdebet = null;
	String Acckredit = null;
	String accno = null;
	String accname = null;
	String debet = null;
	String kredit = null;
	String jmllalu = null;
	String jml = null;

	if (jBDatePickerChk1.ischkEnabled()) {

	    // The Java boolean is spliced as the text true or false. Take a row where both balances
	    // are 0. With chkShowZero1 unchecked, the test reads (accbal = 0 AND true=TRUE) AND
	    // (accbalold = 0 AND true=TRUE), which is true, so accno is kept. With the box checked,
	    // both parts read false=TRUE and accno becomes NULL. Rows with any nonzero balance are
	    // always kept.
	    accno = "CASE WHEN accbal <> 0 OR accbalold <> 0 OR ((accbal = 0 AND " + !chkShowZero1.isSelected() + "=TRUE ) AND (accbalold = 0 AND " + !chkShowZero1.isSelected() + "=TRUE )) THEN accno ELSE NULL END";
	    accname = "CASE WHEN accbal <> 0 OR accbalold <> 0 OR ((accbal = 0 AND " + !chkShowZero1.isSelected() + "=TRUE ) AND (accbalold = 0 AND " + !chkShowZero1.isSelected() + "=TRUE )) THEN accname ELSE NULL END";
	    jml = "CASE WHEN accbal <> 0 OR accbalold <> 0 OR ((accbal = 0 AND " + !chkShowZero1.isSelected() + "=TRUE ) AND (accbalold = 0 AND " + !chkShowZero1.isSelected() + "=TRUE )) THEN accbal ELSE NULL END";
	    jmllalu = "CASE WHEN accbal <> 0 OR accbalold <> 0 OR ((accbal = 0 AND " + !chkShowZero1.isSelected() + "=TRUE ) AND (accbalold = 0 AND " + !chkShowZero1.isSelected() + "=TRUE )) THEN accbalold ELSE NULL END";
	    // Seven fRptNeraca arguments: period start and first date, then comparison period start
	    // and second date, then three SQL NULLs. Each date is quoted by BHelp.QuoteSingle, and
	    // concatenating Java null yields the literal text null. With starts S, S2 and dates E, E2
	    // the text reads S,E,S2,E2,null,null,null, with the dates quoted.
	    String param = BHelp.QuoteSingle(calStart.toString())
		    + "," + BHelp.QuoteSingle(new java.sql.Date(jBDatePicker1.getDate().getTime()).toString())
		    + "," + BHelp.QuoteSingle(calStart2.toString())
		    + "," + BHelp.QuoteSingle(new java.sql.Date(jBDatePickerChk1.getDate().getTime()).toString())
		    + "," + null
		    + "," + null
		    + "," + null;

	    // Each amount is cast to NUMERIC(19,4), rounded to round places and cast back. The WHERE
	    // test below repeats the same expression, so display and filtering agree. Rows blanked by
	    // the CASE carry NULL amounts.
	    String tampung = "SELECT f.acctype, f.acctype1b, f.acctype2, f.neracakey, f.acctypedesc, f.acctype1bdesc, f.acctype2desc, "
		    + accno + " AS kode_akun, "
		    + accname + " AS nama_akun, "
		    + "CAST(ROUND( CAST(" + jmllalu + " AS NUMERIC(19,4)), " + round + ") AS NUMERIC (19,4)) AS jumlah_lalu, "
		    + "CAST(ROUND( CAST(" + jml + " AS NUMERIC(19,4)), " + round + ") AS NUMERIC (19,4)) AS jumlah "
		    + "FROM fRptNeraca(" + param + ") f";

	    sql.append(tampung);
	    // With chkShowZero1 selected, a row is dropped when both rounded amounts are zero or NULL.
	    // NULL <> 0 is not true, so a row blanked by the CASE fails both sides of the OR.
	    if (chkShowZero1.isSelected()) {
		JBSQL.ANDFilter(filter, "CAST(ROUND( CAST(" + jmllalu + " AS NUMERIC(19,4)), " + round + ") AS NUMERIC (19,4)) <> 0 OR "
			+ "CAST(ROUND( CAST(" + jml + " AS NUMERIC(19,4)), " + round + ") AS NUMERIC (19,4)) <> 0");
	    }

	    // Both conditions are collected in one filter buffer through JBSQL.ANDFilter, and setWHERE
	    // then attaches that buffer to sql.
	    if (chkHeaderOnly.isSelected()) {
		JBSQL.ANDFilter(filter, "upaccno = '*'");
	    }

	    JBSQL.setWHERE(sql, filter);
	    JBSQL.setORDERBY(sql, "f.acctype, f.acctype1b, f.acctype2, f.neracakey ");

	    // sql2 reads fRptNeraca with the same arguments but without the filters above. Its
	    // distinct classification triples therefore survive even when every account row of a
	    // triple has been filtered out.
	    sql2.append("SELECT DISTINCT f.acctype, f.acctype1b, f.acctype2 FROM fRptNeraca(" + param + ") f");

	    // The LEFT JOIN keeps one output line per triple from sql2 even with no matching row in t.
	    // COALESCE to a space lets NULL classification parts match each other, which a plain
	    // equality would not.
	    sqlmain.append("SELECT a.acctypedesc AS Jenis_Akun, b.acctype1bdesc AS klasifikasi_akun_1, c.acctype2desc AS klasifikasi_Akun_2, kode_akun, nama_akun, t.jumlah_lalu, t.jumlah FROM (")
		    .append(sql2)
		    .append(") tt ")
		    .append("LEFT JOIN (")
		    .append(sql)
		    .append(") t ON COALESCE(t.acctype,' ') = COALESCE(tt.acctype,' ') AND COALESCE(t.acctype1b,' ') = COALESCE(tt.acctype1b,' ') ")
		    .append("AND COALESCE(t.acctype2,' ') = COALESCE(tt.acctype2, ' ') ")
		    .append("lEFT JOIN acctype1 a ON a.acctype=tt.acctype ")
		    .append("LEFT JOIN acctype1b b ON b.acctype1b=tt.acctype1b ")
		    .append("LEFT JOIN acctype2  c ON c.acctype2=tt.acctype2");

	    // neracakey comes from the inner query t; within each classification, accounts keep that
	    // order.
	    JBSQL.setORDERBY(sqlmain, "a.acctype, b.acctype1b, c.acctype2, neracakey");

	} else {
	    // The balance appears as text in at most one of Accdebet or Acckredit, chosen by accdk
	    // being 'D' or 'K'. For any other accdk both are NULL.
	    Accdebet = "CAST ((CASE WHEN accdk='D' THEN accbal ELSE NULL END) AS VARCHAR)";
	    Acckredit = "CAST ((CASE WHEN accdk='K' THEN accbal ELSE NULL END) AS VARCHAR)";

	    // Take a 'D' row whose balance text is '0'. With chkShowZero1 unchecked, the test reads
	    // ('0'<>'0') OR (true=TRUE AND '0'='0'), which is true, so accno is kept. With the box
	    // checked, the second part becomes false=TRUE and accno is NULL. A row with neither 'D'
	    // nor 'K' takes the ELSE branch with a NULL Acckredit and always yields NULL.
	    accno = "CASE WHEN (" + Accdebet
		    + " IS NOT NULL) THEN (CASE WHEN ((" + Accdebet + "<>'0') OR (" + !chkShowZero1.isSelected() + "=TRUE AND (" + Accdebet + "='0'))) THEN accno ELSE NULL END) "
		    + "ELSE (CASE WHEN ((" + Acckredit + "<>'0') OR (" + !chkShowZero1.isSelected() + "=TRUE AND (" + Acckredit + "='0'))) THEN accno ELSE NULL END) END";

	    accname = "CASE WHEN (" + Accdebet
		    + " IS NOT NULL) THEN (CASE WHEN ((" + Accdebet + "<>'0') OR (" + !chkShowZero1.isSelected() + "=TRUE AND (" + Accdebet + "='0'))) THEN accname ELSE NULL END) "
		    + "ELSE (CASE WHEN ((" + Acckredit + "<>'0') OR (" + !chkShowZero1.isSelected() + "=TRUE AND (" + Acckredit + "='0'))) THEN accname ELSE NULL END) END";

	    // debet returns Accdebet in both branches. The ELSE branch is reached only when Accdebet
	    // is NULL, so debet is non-NULL only for 'D' rows; by the same reasoning kredit below is
	    // non-NULL only for 'K' rows.
	    debet = "CASE WHEN (" + Accdebet
		    + " IS NOT NULL) THEN (CASE WHEN ((" + Accdebet + "<>'0') OR (" + !chkShowZero1.isSelected() + "=TRUE AND (" + Accdebet + "='0'))) THEN " + Accdebet + " ELSE NULL END) "
		    + "ELSE (CASE WHEN ((" + Acckredit + "<>'0') OR (" + !chkShowZero1.isSelected() + "=TRUE AND (" + Acckredit + "='0'))) THEN " + Accdebet + " ELSE NULL END) END";

	    kredit = "CASE WHEN (" + Accdebet
		    + " IS NOT NULL) THEN (CASE WHEN ((" + Accdebet + "<>'0') OR (" + !chkShowZero1.isSelected() + "=TRUE AND (" + Accdebet + "='0'))) THEN " + Acckredit + " ELSE NULL END) "
		    + "ELSE (CASE WHEN ((" + Acckredit + "<>'0') OR (" + !chkShowZero1.isSelected() + "=TRUE AND (" + Acckredit + "='0'))) THEN " + Acckredit + " ELSE NULL END) END";

	    // Single-date mode passes only the period start and the first date; the remaining five
	    // arguments are SQL NULL.
	    String param = BHelp.QuoteSingle(calStart.toString())
		    + "," + BHelp.QuoteSingle(new java.sql.Date(jBDatePicker1.getDate().getTime()).toString())
		    + "," + null
		    + "," + null
		    + "," + null
		    + "," + null
		    + "," + null;

	    // The text amounts are cast to NUMERIC(19,4) before rounding, so ROUND works on numbers,
	    // as in the comparison branch.
	    String tampung = "SELECT f.acctype, f.acctype1b, f.acctype2, f.neracakey, f.acctypedesc, f.acctype1bdesc, f.acctype2desc, "
		    + accno + " AS kode_akun, "
		    + accname + " AS nama_akun, "
		    + "CAST(ROUND( CAST(" + debet + " AS NUMERIC(19,4)), " + round + ") AS NUMERIC (19,4)) AS debet, "
		    + "CAST(ROUND( CAST(" + kredit + " AS NUMERIC(19,4)), " + round + ") AS NUMERIC (19,4)) AS kredit "
		    + "FROM fRptNeraca(" + param + ") f";

	    sql.append(tampung);
	    // As in the comparison branch, a row with both rounded amounts zero or NULL is removed
	    // when chkShowZero1 is selected.
	    if (chkShowZero1.isSelected()) {
		JBSQL.ANDFilter(filter, "CAST(ROUND( CAST(" + debet + " AS NUMERIC(19,4)), " + round + ") AS NUMERIC (19,4)) <> 0 OR "
			+ "CAST(ROUND( CAST(" + kredit + " AS NUMERIC(19,4)), " + round + ") AS NUMERIC (19,4)) <> 0");
	    }

	    if (chkHeaderOnly.isSelected()) {
		JBSQL.ANDFilter(filter, "upaccno = '*'");
	    }
	    JBSQL.setWHERE(sql, filter);
	    JBSQL.setORDERBY(sql, "f.acctype, f.acctype1b, f.acctype2, f.neracakey ");

	    sql2.append("SELECT DISTINCT f.acctype, f.acctype1b, f.acctype2 FROM fRptNeraca(" + param + ") f");

	    // The outer query has the same shape as in the comparison branch, with debet and kredit in
	    // place of the two amount columns.
	    sqlmain.append("SELECT a.acctypedesc AS Jenis_Akun, b.acctype1bdesc AS klasifikasi_akun_1, c.acctype2desc AS klasifikasi_Akun_2, kode_akun, nama_akun, t.debet, t.kredit FROM (")
		    .append(sql2)
		    .append(") tt ")
		    .append("LEFT JOIN (")
		    .append(sql)
		    .append(") t ON COALESCE(t.acctype,' ') = COALESCE(tt.acctype,' ') AND COALESCE(t.acctype1b,' ') = COALESCE(tt.acctype1b,' ') ")
		    .append("AND COALESCE(t.acctype2,' ') = COALESCE(tt.acctype2, ' ') ")
		    .append("lEFT JOIN acctype1 a ON a.acctype=tt.acctype ")
		    .append("LEFT JOIN acctype1b b ON b.acctype1b=tt.acctype1b ")
		    .append("LEFT JOIN acctype2  c ON c.acctype2=tt.acctype2");

	    JBSQL.setORDERBY(sqlmain, "a.acctype, b.acctype1b, c.acctype2, neracakey");

	}

	// qds is closed before its query is replaced so the shared dataset can be reopened on the new
	// SQL. It stays open afterwards for FrmExportExcel to read.
	if (qds.isOpen()) {
	    qds.close();
	}
	qds.setQuery(new QueryDescriptor(BDM.getDefault().getDatabase(), sqlmain.toString()));
	qds.open();

    }

    /**
     * Finds in table per the latest perstart on or before each picked date, as MAX(perstart) over
     * rows with perstart <= that date. For example, if per holds starts P1 < P2 < P3 and the date
     * falls between P2 and P3, the result is P2. When no period starts on or before the date, MAX
     * yields SQL NULL.
     */
    private void setperStart() {
	    // cari tanggal awal periode untuk tanggal yang dipilih
	    QueryDataSet qds2 = new QueryDataSet();
	    QueryDataSet qds3 = new QueryDataSet();
	    String sqlper = "SELECT MAX(perstart) AS perstart FROM per WHERE perstart <= " + BHelp.QuoteSingle(new java.sql.Date(jBDatePicker1.getDate().getTime()).toString());
	    if (qds2.isOpen()) {
		qds2.close();
	    }
	    qds2.setQuery(new QueryDescriptor(BDM.getDefault().getDatabase(), sqlper));
	    qds2.open();

	    // The comparison lookup runs only while the checkbox is enabled; otherwise calStart2 keeps
	    // its previous value.
	    if(jBDatePickerChk1.ischkEnabled()){
		String sqlper2 = "SELECT MAX(perstart) AS perstart FROM per WHERE perstart <= " + BHelp.QuoteSingle(new java.sql.Date(jBDatePickerChk1.getDate().getTime()).toString());
		if (qds3.isOpen()) {
		    qds3.close();
		}
		qds3.setQuery(new QueryDescriptor(BDM.getDefault().getDatabase(), sqlper2));
		qds3.open();
		calStart2 = qds3.getDate("perstart");
		qds3.close();
	    }
	    // calStart is taken after the optional second lookup, and qds2 is closed once its single
	    // value has been read.
	    calStart = qds2.getDate("perstart");
	    qds2.close();
	}

    /**
     * Prepare JRXML,
     *
     * @throws Exception
     */
    @Override
    protected void prepareReport() throws Exception {
	// Loads one of four JRXML designs from the Akuntansi report path and replaces its query with
	// an fRptNeraca select. The design is then compiled and filled over the default database's
	// JDBC connection into the inherited jasperPrint. Failures propagate to the caller as
	// exceptions.
	try {
	    // setperStart must run first, since calStart and calStart2 are read in param and passed
	    // again as report parameters.
	    setperStart();
	    StringBuffer filter = new StringBuffer();
	    StringBuffer sql = new StringBuffer();
	    QueryDataSet qds = new QueryDataSet();

	    // The layout is chosen by two flags. The comparison checkbox selects the PeriodeLalu pair,
	    // and chkHeaderOnly selects the Header variant within each pair.
	    if (jBDatePickerChk1.ischkEnabled()) {
		if (chkHeaderOnly.isSelected()) {
		    jasperDesign = JRXmlLoader.load(FileInfo.getInstance().createReportPath("Akuntansi", null, "NeracaPeriodeLaluHeader.jrxml"));
		} else {
		    jasperDesign = JRXmlLoader.load(FileInfo.getInstance().createReportPath("Akuntansi", null, "NeracaPeriodeLalu.jrxml"));
		}
	    } else {
		if (chkHeaderOnly.isSelected()) {
		    jasperDesign = JRXmlLoader.load(FileInfo.getInstance().createReportPath("Akuntansi", null, "NeracaHeader.jrxml"));
		} else {
		    jasperDesign = JRXmlLoader.load(FileInfo.getInstance().createReportPath("Akuntansi", null, "Neraca.jrxml"));
		}
	    }

	    // Uses the same seven-argument list as runQuery. The comparison period and date fill the
	    // third and fourth slots only when the checkbox is enabled.
	    String param = null;
	    if (!jBDatePickerChk1.ischkEnabled()) {
		param = BHelp.QuoteSingle(calStart.toString())
			+ "," + BHelp.QuoteSingle(new java.sql.Date(jBDatePicker1.getDate().getTime()).toString())
			+ "," + null
			+ "," + null
			+ "," + null
			+ "," + null
			+ "," + null;
	    } else {
		param = BHelp.QuoteSingle(calStart.toString())
			+ "," + BHelp.QuoteSingle(new java.sql.Date(jBDatePicker1.getDate().getTime()).toString())
			+ "," + BHelp.QuoteSingle(calStart2.toString())
			+ "," + BHelp.QuoteSingle(new java.sql.Date(jBDatePickerChk1.getDate().getTime()).toString())
			+ "," + null
			+ "," + null
			+ "," + null;
	    }

	    // This select returns raw fields such as accbal, accbalold, accdk and isheader, with no
	    // CASE blanking, rounding or filtering. The zero choice reaches the report only as the
	    // SHOWZERO parameter.
	    String tampung = "SELECT f.acctype, f.acctypedesc, f.acctype2desc, f.acctype1bdesc, f.neracakey, f.accno, f.upaccno, f.accname, f.accbal, f.accbalnonharta, f.accdk, f.isheader,f.accbalold,f.accbalnonhartaold "
		    + "FROM fRptNeraca(" + param + ") f";
	    sql.append(tampung);

	    JBSQL.setWHERE(sql, filter);
	    // Rows follow the same classification order as the inner export query in runQuery.
	    JBSQL.setORDERBY(sql, "f.acctype, f.acctype1b, f.acctype2, f.neracakey");

	    JRDesignQuery sqlqueryku = new JRDesignQuery();
	    sqlqueryku.setText(sql.toString());
	    // Setting the query on the design before compiling makes the compiled report run this SQL
	    // rather than the query stored in the JRXML file.
	    jasperDesign.setQuery(sqlqueryku);

	    JasperReport jasperReport = JasperCompileManager.compileReport(jasperDesign);

	    Connection conn = BDM.getDefault().getDatabase().getJdbcConnection();

	    HashMap parameterMap = new HashMap();
	    parameterMap.put("StartDate", calStart);
	    parameterMap.put("EndDate", jBDatePicker1.getDate());
	    parameterMap.put("image", imageMgr.getInstance().getFile().toString());
	    parameterMap.put("CMPNAME", Cmp.getInstance().getCmpName());
	    // SHOWZERO carries the inverted checkbox, the same value runQuery splices into its CASE
	    // tests: true when chkShowZero1 is unchecked.
	    parameterMap.put("SHOWZERO", !chkShowZero1.isSelected());
	    // The comparison keys are added only in comparison mode, so the map has no StartDateLalu
	    // or EndDateLalu entries otherwise.
	    if(jBDatePickerChk1.ischkEnabled()){
		parameterMap.put("StartDateLalu", calStart2);
		parameterMap.put("EndDateLalu", jBDatePickerChk1.getDate());
	    }
	    // The inherited modifiedParameterMap hook runs after every entry above is in place and
	    // before filling, so it receives the full map.
	    modifiedParameterMap(parameterMap);
	    jasperPrint = JasperFillManager.fillReport(jasperReport, parameterMap, conn);
	} catch (Exception ex) {
	    throw ex;
	}
    }

    @Override
    public String getResourcesUI(String key) {
	// Messages are looked up per runtime class through LocaleInstance; this method supplies the
	// title, labels and export file prefix.
	return l.getMessageUI(getClass(), key);
    }

    @Override
    public String getResourcesBL(String key) {
	return l.getMessageBL(getClass(), key);
    }

    @Override
    public String getResourcesLib(String key) {
	return l.getMessageLib(getClass(), key);
    }
}
