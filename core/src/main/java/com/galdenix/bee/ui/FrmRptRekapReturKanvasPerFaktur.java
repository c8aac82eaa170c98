/*
 * Builds a report window that summarizes sales returns from the sret table, one row per return,
 * filtered by period, term type, branch, currency and canvas. Each button first calls checking(),
 * which requires both ends of the period. Export Excel runs runQuery() into qds and passes it to
 * FrmExportExcel. Preview and Print call viewReport() and printReport(); prepareReport() fills a
 * Jasper report from the layout file. runQuery() and prepareReport() share filterSql(), which
 * writes its WHERE clause into the sql buffer. That buffer must already hold the SELECT text, so
 * the export and the printed report always filter the same way.
 */
package com.galdenix.bee.ui;

import com.galdenix.bee.bl.Cmp;
import com.galdenix.bee.bl.Reg;
import com.galdenix.bee.confui.FileInfo;
import com.galdenix.bee.ui.myswing.BtnPreview;
import com.galdenix.bee.ui.myswing.BtnPrint;
import com.galdenix.bee.ui.myswing.JBOSPeriode;
import com.galdenix.bee.ui.myswing.JCboBranch;
import com.galdenix.bee.ui.myswing.JCboCanvas;
import com.galdenix.bee.ui.myswing.JCboCrc;
import com.galdenix.bee.ui.myswing.JCboTermType;
import com.galdenix.lib.dx.BDM;
import com.galdenix.lib.dx.JBSQL;
import com.galdenix.lib.i18n.LocaleInstance;
import com.galdenix.lib.i18n.ResourceGetter;
import com.borland.dbswing.JdbLabel;
import com.borland.dx.sql.dataset.QueryDataSet;
import com.borland.dx.sql.dataset.QueryDescriptor;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.sql.Connection;
import java.util.HashMap;

import javax.swing.BorderFactory;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingConstants;
import javax.swing.border.TitledBorder;

import net.sf.jasperreports.engine.JasperCompileManager;
import net.sf.jasperreports.engine.JasperFillManager;
import net.sf.jasperreports.engine.JasperReport;
import net.sf.jasperreports.engine.design.JRDesignQuery;
import net.sf.jasperreports.engine.xml.JRXmlLoader;

import org.jdesktop.layout.GroupLayout;
import org.jdesktop.layout.LayoutStyle;

public class FrmRptRekapReturKanvasPerFaktur extends BReportFrame implements
		ResourceGetter {

	/**
	 * Locale lookup used for the error text in checking() and by the three resource getters at the
	 * end of the class.
	 */
	LocaleInstance l = LocaleInstance.getInstance();

	/**
	 * The filter and sql buffers are recreated on every query build, so nothing carries over from
	 * a previous run. filterSql() relies on sql having just been filled by its caller.
	 */
	private StringBuffer filter;
	private StringBuffer sql;
	/**
	 * Holds the export result between exports. runQuery() closes and reopens it each time.
	 */
	private QueryDataSet qds = new QueryDataSet();
  /**
   * Read once, when the frame is built, and pasted into the SQL text as the digits argument of
   * ROUND. A setting changed later takes effect only in newly opened frames.
   */
  private final String round = Reg.getInstance().getValueString("ROUND_REPORT");
	private BtnPreview btnPreview1;
	private BtnPrint btnPrint1;
	private JButton btnSave;
	private JBOSPeriode jBOSPeriode1;
	private JCboBranch jCboBranch1;
	private JCboCanvas jCboCanvas1;
	private JCboCrc jCboCrc1;
	private JCboTermType jCboTermType1;
	private JLabel jLabel1;
	private JLabel jLabel20;
	private JLabel jLabel4;
	private JLabel jLabel7;
	private JPanel jPanel1;
	private JPanel jPanel2;
	private JPanel jPanel3;
	private JdbLabel jdbLabel1;
	private JdbLabel jdbLabel2;

	/**
	 * The period picker is preset through UIMgr after the components exist, so checking() can pass
	 * without any user input if that preset fills both dates.
	 */
	public FrmRptRekapReturKanvasPerFaktur() {
		initComponents();
		initLang();
		UIMgr.setPeriode(jBOSPeriode1, 1);
		btnPrint1.setVisible(true);
	}

	/**
	 * Builds the widget tree: the title label on top, the filter panel jPanel1 inside the bordered
	 * jPanel3, and the button row jPanel2 at the bottom.
	 */
	@SuppressWarnings("unchecked")
	// <editor-fold defaultstate="collapsed" desc="Generated Code">
	private void initComponents() {

		jPanel2 = new JPanel();
		btnSave = new JButton();
		btnPreview1 = new BtnPreview();
		btnPrint1 = new BtnPrint();
		jLabel20 = new JLabel();
		jPanel3 = new JPanel();
		jPanel1 = new JPanel();
		jdbLabel1 = new JdbLabel();
		jdbLabel2 = new JdbLabel();
		jBOSPeriode1 = new JBOSPeriode();
		jLabel1 = new JLabel();
		jCboBranch1 = new JCboBranch();
		jCboTermType1 = new JCboTermType();
		jLabel4 = new JLabel();
		jCboCrc1 = new JCboCrc();
		jLabel7 = new JLabel();
		jCboCanvas1 = new JCboCanvas();

		setClosable(true);
		setIconifiable(true);
		setMaximizable(true);
		setResizable(true);
		setTitle("Rekap Retur Penjualan Kanvas per Faktur | Penjualan");

		// The buttons sit right-aligned in the order they are added: Export Excel, Preview, Print.
		jPanel2.setLayout(new FlowLayout(FlowLayout.RIGHT));

		btnSave.setFont(new Font("Dialog", 1, 11));
		btnSave.setIcon(new ImageIcon(getClass().getResource(
				"/com/galdenix/bee/ui/myswing/images/icon/export.png")));
		btnSave.setMnemonic('t');
		btnSave.setText("Export Excel");
		btnSave.setToolTipText("Save your query data to xls format");
		btnSave.setMargin(new Insets(2, 5, 2, 5));
		btnSave.setPreferredSize(new Dimension(115, 24));
		// Each button's listener only forwards the event to its handler method, so any behavior
		// change belongs in those handlers, not here.
		btnSave.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent evt) {
				btnSaveActionPerformed(evt);
			}
		});
		jPanel2.add(btnSave);

		btnPreview1.setFont(new Font("Dialog", 1, 11));
		btnPreview1.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent evt) {
				btnPreview1ActionPerformed(evt);
			}
		});
		jPanel2.add(btnPreview1);

		btnPrint1.setFont(new Font("Dialog", 1, 11));
		btnPrint1.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent evt) {
				btnPrint1ActionPerformed(evt);
			}

		});

		jPanel2.add(btnPrint1);

		jLabel20.setFont(new Font("DejaVu Sans", 1, 12));
		jLabel20.setForeground(new Color(102, 102, 102));
		jLabel20.setHorizontalAlignment(SwingConstants.RIGHT);
		jLabel20.setText("REKAP RETUR PENJUALAN KANVAS PER FAKTUR");

		jPanel3.setBackground(new Color(204, 204, 204));
		jPanel3.setBorder(BorderFactory
				.createLineBorder(new Color(153, 153, 153)));

		jPanel1.setBackground(new Color(204, 204, 204));
		jPanel1.setBorder(BorderFactory.createTitledBorder(BorderFactory
				.createLineBorder(new Color(255, 255, 255)), "Filter",
				TitledBorder.DEFAULT_JUSTIFICATION,
				TitledBorder.DEFAULT_POSITION, new Font("Dialog", 1, 11)));

		jdbLabel1.setText("Periode:");
		jdbLabel1.setFont(new Font("Bitstream Vera Sans", 0, 11));

		jdbLabel2.setText("Term:");
		jdbLabel2.setFont(new Font("Bitstream Vera Sans", 0, 11));

		jBOSPeriode1.setBackground(new Color(204, 204, 204));
		jBOSPeriode1.setFont(new java.awt.Font("Bitstream Vera Sans", 0, 11));

		jLabel1.setFont(new java.awt.Font("Bitstream Vera Sans", 0, 11));
		jLabel1.setText("Cabang:");

		jLabel4.setFont(new java.awt.Font("Bitstream Vera Sans", 0, 11));
		jLabel4.setText("Mata Uang:");

		jLabel7.setFont(new java.awt.Font("Bitstream Vera Sans", 0, 11));
		jLabel7.setText("Kanvas:");

		GroupLayout jPanel1Layout = new GroupLayout(jPanel1);
		jPanel1.setLayout(jPanel1Layout);
		// Horizontally, the labels form one right-aligned column and the inputs a second. Branch
		// and canvas are fixed at 140 pixels. Term type and currency sit in a non-resizable group
		// and stretch to one shared width.
		jPanel1Layout
				.setHorizontalGroup(jPanel1Layout
						.createParallelGroup(GroupLayout.LEADING)
						.add(jPanel1Layout
								.createSequentialGroup()
								.add(12, 12, 12)
								.add(jPanel1Layout
										.createParallelGroup(
												GroupLayout.LEADING)
										.add(GroupLayout.TRAILING, jdbLabel1,
												GroupLayout.PREFERRED_SIZE,
												GroupLayout.DEFAULT_SIZE,
												GroupLayout.PREFERRED_SIZE)
										.add(GroupLayout.TRAILING, jdbLabel2,
												GroupLayout.PREFERRED_SIZE,
												GroupLayout.DEFAULT_SIZE,
												GroupLayout.PREFERRED_SIZE)
										.add(GroupLayout.TRAILING, jLabel4)
										.add(GroupLayout.TRAILING, jLabel1)
										.add(GroupLayout.TRAILING, jLabel7))
								.addPreferredGap(LayoutStyle.RELATED)
								.add(jPanel1Layout
										.createParallelGroup(
												GroupLayout.LEADING)
										.add(jCboBranch1,
												GroupLayout.PREFERRED_SIZE,
												140,
												GroupLayout.PREFERRED_SIZE)

										.add(jCboCanvas1,
												GroupLayout.PREFERRED_SIZE,
												140,
												GroupLayout.PREFERRED_SIZE)
										.add(jBOSPeriode1,
												GroupLayout.PREFERRED_SIZE,
												GroupLayout.DEFAULT_SIZE,
												GroupLayout.PREFERRED_SIZE)
										.add(jPanel1Layout
												.createParallelGroup(
														GroupLayout.TRAILING,
														false)
												.add(GroupLayout.LEADING,
														jCboTermType1,
														GroupLayout.DEFAULT_SIZE,
														GroupLayout.DEFAULT_SIZE,
														Short.MAX_VALUE)
												.add(GroupLayout.LEADING,
														jCboCrc1,
														GroupLayout.DEFAULT_SIZE,
														GroupLayout.DEFAULT_SIZE,
														Short.MAX_VALUE)))
								.addContainerGap(
										GroupLayout.DEFAULT_SIZE,
										Short.MAX_VALUE)));

		// Vertically, the rows run period, term, currency, branch, canvas. The horizontal groups
		// only set column alignment, so this group alone sets the on-screen order.
		jPanel1Layout
				.setVerticalGroup(jPanel1Layout
						.createParallelGroup(GroupLayout.LEADING)
						.add(jPanel1Layout
								.createSequentialGroup()
								.add(jPanel1Layout
										.createParallelGroup(
												GroupLayout.LEADING)
										.add(jdbLabel1,
												GroupLayout.PREFERRED_SIZE,
												GroupLayout.DEFAULT_SIZE,
												GroupLayout.PREFERRED_SIZE)
										.add(jBOSPeriode1,
												GroupLayout.PREFERRED_SIZE,
												GroupLayout.DEFAULT_SIZE,
												GroupLayout.PREFERRED_SIZE))
								.addPreferredGap(
										org.jdesktop.layout.LayoutStyle.RELATED)
								.add(jPanel1Layout
										.createParallelGroup(GroupLayout.LEADING)
										.add(jdbLabel2,
												GroupLayout.PREFERRED_SIZE,
												GroupLayout.DEFAULT_SIZE,
												GroupLayout.PREFERRED_SIZE)
										.add(jCboTermType1,
												GroupLayout.PREFERRED_SIZE,
												GroupLayout.DEFAULT_SIZE,
												GroupLayout.PREFERRED_SIZE))
								.addPreferredGap(LayoutStyle.RELATED)
								.add(jPanel1Layout
										.createParallelGroup(GroupLayout.LEADING)
										.add(jCboCrc1, GroupLayout.PREFERRED_SIZE,
												GroupLayout.DEFAULT_SIZE,
												GroupLayout.PREFERRED_SIZE)
										.add(jLabel4))
								.addPreferredGap(LayoutStyle.RELATED)
								.add(jPanel1Layout
										.createParallelGroup(
												GroupLayout.LEADING)
										.add(jLabel1)
										.add(jCboBranch1,
												GroupLayout.PREFERRED_SIZE,
												GroupLayout.DEFAULT_SIZE,
												GroupLayout.PREFERRED_SIZE))
								.addPreferredGap(LayoutStyle.RELATED)
								.add(jPanel1Layout
										.createParallelGroup(GroupLayout.LEADING)
										.add(jCboCanvas1,
												GroupLayout.PREFERRED_SIZE,
												GroupLayout.DEFAULT_SIZE,
												GroupLayout.PREFERRED_SIZE)
										.add(jLabel7)).addContainerGap(GroupLayout.DEFAULT_SIZE,
										Short.MAX_VALUE)));

		GroupLayout jPanel3Layout = new GroupLayout(jPanel3);
		jPanel3.setLayout(jPanel3Layout);
		jPanel3Layout
				.setHorizontalGroup(jPanel3Layout
						.createParallelGroup(GroupLayout.LEADING).add(
								jPanel3Layout
										.createSequentialGroup()
										.addContainerGap()
										.add(jPanel1, GroupLayout.DEFAULT_SIZE,
												GroupLayout.DEFAULT_SIZE,
												Short.MAX_VALUE).addContainerGap()));
		jPanel3Layout.setVerticalGroup(jPanel3Layout.createParallelGroup(
				GroupLayout.LEADING).add(
				jPanel3Layout.createSequentialGroup().addContainerGap()
						.add(jPanel1, GroupLayout.DEFAULT_SIZE,
								GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
						.addContainerGap()));

		GroupLayout layout = new GroupLayout(getContentPane());
		getContentPane().setLayout(layout);
		layout.setHorizontalGroup(layout
				.createParallelGroup(GroupLayout.LEADING)
				.add(GroupLayout.TRAILING,
						layout.createSequentialGroup()
								.addContainerGap()
								.add(layout.createParallelGroup(
										GroupLayout.TRAILING)
										.add(GroupLayout.LEADING, jPanel3,
												GroupLayout.DEFAULT_SIZE,
												GroupLayout.DEFAULT_SIZE,
												Short.MAX_VALUE)
										.add(GroupLayout.LEADING, jPanel2,
												GroupLayout.DEFAULT_SIZE, 394,
												Short.MAX_VALUE)
										.add(jLabel20,
												GroupLayout.DEFAULT_SIZE,
												GroupLayout.DEFAULT_SIZE,
												Short.MAX_VALUE))
								.addContainerGap()));
		// The filter area gets at least its preferred height of 179 and absorbs any extra height
		// when the frame is resized. The title and the button row keep their preferred heights.
		layout.setVerticalGroup(layout
				.createParallelGroup(GroupLayout.LEADING)
				.add(layout.createSequentialGroup()
						.addContainerGap()
						.add(jLabel20)
						.addPreferredGap(LayoutStyle.RELATED)
						.add(jPanel3, GroupLayout.PREFERRED_SIZE, 179,
								Short.MAX_VALUE)
						.addPreferredGap(LayoutStyle.RELATED)
						.add(jPanel2, GroupLayout.PREFERRED_SIZE,
								GroupLayout.DEFAULT_SIZE,
								GroupLayout.PREFERRED_SIZE).add(6, 6, 6)));

		pack();
	}// </editor-fold>

	/**
	 * Print and Preview are gated the same way: nothing is built unless both period dates are set.
	 */
	private void btnPrint1ActionPerformed(ActionEvent evt) {

		if (checking()) {
			printReport();
		}
	}

	private void btnPreview1ActionPerformed(ActionEvent evt) {
		if (checking()) {
			viewReport();
		}
	}

	/**
	 * The query must run before the export, because doExport reads qds. The period picker goes
	 * along with the "xlstitle" text.
	 */
	private void btnSaveActionPerformed(ActionEvent evt) {
		if (checking()) {
			runQuery();
			FrmExportExcel.getInstance().doExport(
					getResourcesUI("xlstitle"),jBOSPeriode1,  qds);
		}
	}

	/**
	 * Only the two period ends are checked. Both failures show the same "ex.periode" message and
	 * move focus back to the picker, so the user can correct it at once. The combo filters need no
	 * check here.
	 */
	private boolean checking() {
		if (jBOSPeriode1.getStartDate() == null) {
			UIMgr.showErrorDialog(l.getMessageUI(null, "ex.periode"));
			jBOSPeriode1.requestFocus();
			return false;
		}
		if (jBOSPeriode1.getEndDate() == null) {
			UIMgr.showErrorDialog(l.getMessageUI(null, "ex.periode"));
			jBOSPeriode1.requestFocus();
			return false;
		}
		return true;
	}

	/**
	 * Builds the export query with readable column aliases, applies the shared filters, orders the
	 * rows, and opens the result into qds. Filters go in before the ordering because setORDERBY is
	 * called on the same buffer after filterSql().
	 */
	private void runQuery() {
		sql = new StringBuffer();
		// The inner join to the sretd detail table repeats the return header once per detail line.
		// DISTINCT folds these back into one row, because every selected column comes from the
		// header or its lookups. For example, a return with 3 detail lines joins to 3 identical
		// rows and comes out as 1. Returns with no detail lines drop out entirely. Any termtype
		// other than 'R', including null, reads as Credit, and any sretstatus other than 'Y' reads
		// as Not Paid.
		sql.append(""
				+ "SELECT DISTINCT crcname AS mata_uang, br.branchname AS cabang, "
				+ " d.sretdate AS tanggal, d.sretno AS no_retur, b.bpname AS customer, cv.canvasname AS kanvas, "
				+ "(CASE WHEN d.termtype='R' THEN 'Cash' ELSE 'Credit' END) AS term, cashdesc AS Kas_R_Tunai, "
				+ "CAST(ROUND(d.total,"+round+") AS NUMERIC(19,4)) AS jumlah, "
				+ "(CASE WHEN d.sretstatus='Y' THEN 'Paid' ELSE 'Not Paid' END) AS status "
				+ "FROM sret d JOIN bp b ON d.custid=b.bpid "
				+ "LEFT JOIN cash c ON c.cashid=d.cashid "
				+ "LEFT JOIN branch br ON d.branchid=br.branchid "
				+ "LEFT JOIN canvas cv ON cv.canvasid=d.canvasid "
				+ "JOIN sretd sd ON sd.sretno=d.sretno "
				+ "JOIN crc ON crc.crcid=d.crcid ");
		filterSql();
		// The ordering uses the output aliases, which only exist in this query's SELECT list.
		// prepareReport() therefore orders by the real column names instead.
		JBSQL.setORDERBY(sql, "mata_uang,cabang,tanggal,no_retur");
		// An earlier export leaves qds open. It is closed before the new query is set and
		// reopened, so each export reflects the current filter values.
		if (qds.isOpen()) {
			qds.close();
		}
		qds.setQuery(new QueryDescriptor(BDM.getDefault().getDatabase(), sql
				.toString()));
		qds.open();
	}
	
	/**
	 * Draft returns are always excluded. The period filter applies to the return date, and each
	 * combo adds its own condition on the matching sret column. Everything is combined into the
	 * WHERE clause of whatever is in sql at the moment of the call.
	 */
	private void filterSql() {
		filter = new StringBuffer();
		JBSQL.ANDFilter(filter, "d.isdraft=false");
		JBSQL.ANDFilterPeriode(filter, "d.sretdate", jBOSPeriode1);
		JBSQL.ANDFilterCombo(filter, "d.termtype", jCboTermType1);
		JBSQL.ANDFilterCombo(filter, "d.branchid", jCboBranch1);
		JBSQL.ANDFilterCombo(filter, "d.crcid", jCboCrc1);
		JBSQL.ANDFilterCombo(filter, "d.canvasid", jCboCanvas1);
		JBSQL.setWHERE(sql, filter);
	}

	@Override
	protected void prepareReport() throws Exception {
		try {
			sql = new StringBuffer();
			jasperDesign = JRXmlLoader.load(FileInfo.getInstance()
					.createReportPath("Kanvas", "Retur",
							"RekapReturKanvasPerFaktur.jrxml"));
			JRDesignQuery sqlqueryku = new JRDesignQuery();

			// The SELECT list differs from runQuery(): it returns raw codes (termtype, srettype,
			// sretstatus), the currency symbol and the canvas id. The report layout is left to
			// turn codes into labels and to round totals. The joins and DISTINCT are the same, so
			// the two paths yield the same returns for the same filters.
			sql.append(""
					+ "SELECT DISTINCT crcname, crcsymbol, d.canvasid, cv.canvasname, "
					+ "br.branchname, d.sretdate, d.sretno, b.bpname, d.termtype, d.srettype, d.total, "
					+ "d.sretstatus, cashdesc "
					+ "FROM sret d JOIN bp b ON d.custid=b.bpid "
					+ "LEFT JOIN cash c ON c.cashid=d.cashid "
					+ "LEFT JOIN branch br ON d.branchid=br.branchid "
					+ "LEFT JOIN canvas cv ON cv.canvasid=d.canvasid "
					+ "JOIN sretd sd ON sd.sretno=d.sretno "
					+ "JOIN crc ON crc.crcid=d.crcid ");
			// The shared filter call keeps the report and the export in step. Adding a filter in
			// filterSql() changes both.
			filterSql();
			JBSQL.setORDERBY(sql, "crcname,br.branchname,d.sretdate,d.sretno");
			sqlqueryku.setText(sql.toString());
			jasperDesign.setQuery(sqlqueryku);

			JasperReport jasperReport = JasperCompileManager
					.compileReport(jasperDesign);
			Connection conn = BDM.getDefault().getDatabase().getJdbcConnection();
			// The period dates go to the report as parameters as well as into the WHERE clause, so
			// the layout can show the range it covers. These entries are added before
			// modifiedParameterMap, which receives the same map.
			HashMap parameterMap = new HashMap();
			parameterMap.put("image", imageMgr.getInstance().getFile()
					.toString());
			parameterMap.put("STARTDATE", jBOSPeriode1.getStartDate());
			parameterMap.put("ENDDATE", jBOSPeriode1.getEndDate());
			parameterMap.put("cmpname", Cmp.getInstance().getCmpName());
			modifiedParameterMap(parameterMap);
			// The report's query runs during the fill, on the connection from BDM. Any SQL error
			// surfaces here and is passed on to the caller unchanged.
			jasperPrint = JasperFillManager.fillReport(jasperReport,
					parameterMap, conn);

		} catch (Exception ex) {
			throw ex;
		}
	}

	/**
	 * Replaces the built-in Indonesian captions with localized text looked up under this class.
	 * The panel border is cast back to TitledBorder, which works only because initComponents()
	 * installs a titled border on jPanel1.
	 */
	private void initLang() {
		this.setTitle(getResourcesUI("title"));
		jLabel20.setText(getResourcesUI("jLabel20.text"));
		jdbLabel1.setText(getResourcesUI("jdbLabel1.text"));
		jLabel1.setText(getResourcesUI("jLabel1.text"));
		jLabel4.setText(getResourcesUI("jLabel4.text"));
		jdbLabel2.setText(getResourcesUI("jdbLabel2.text"));
		((javax.swing.border.TitledBorder) jPanel1.getBorder())
				.setTitle(getResourcesUI("jPanel1.border.Title"));
	}

	@Override
	public String getResourcesUI(String key) {
		return (l.getMessageUI(this.getClass(), key));
	}

	@Override
	public String getResourcesBL(String key) {
		return (l.getMessageBL(this.getClass(), key));
	}

	@Override
	public String getResourcesLib(String key) {
		return (l.getMessageLib(this.getClass(), key));
	}
}
