/*
 * Lets the user load a warehouse's stock into a read-only grid, record counted quantities row by
 * row, and turn those counts into a stock adjustment transaction that opens in its own form. It
 * can also preview or print a count sheet through JasperReports. The filter controls feed the
 * StockOpnameView filters, and Refresh loads that view and rebinds dsv to its storage. The table
 * shows dsv, and key presses write qtyopname or qtyxopname into it. doProcessOpname asks for an
 * employee, calls stock.doOpname for the selected warehouse and fills the transaction header.
 * siapkanReport builds its own SQL from the same controls and stores the filled report in
 * jasperPrint for the preview and print buttons.
 */
package com.galdenix.bee.ui;

import com.galdenix.bee.bl.EmpList;
import com.galdenix.bee.bl.Item;
import com.galdenix.bee.bl.ItemList;
import com.galdenix.bee.bl.Reg;
import com.galdenix.bee.bl.SAdjTrans;
import com.galdenix.bee.bl.Stock;
import com.galdenix.bee.bl.StockOpnameView;
import com.galdenix.bee.bl.WhList;
import com.galdenix.bee.bl.constants.ObjConstants;
import com.galdenix.bee.confui.FileInfo;
import com.galdenix.bee.ui.abstraction.SAdjForm;
import com.galdenix.bee.ui.factory.form.SAdjFormFactory;
import com.galdenix.bee.ui.jasper.BJasperPrintManager;
import com.galdenix.bee.ui.jasper.BJasperViewer;
import com.galdenix.bee.ui.myreport.ReportConstants;
import com.galdenix.bee.ui.myswing.BPanel;
import com.galdenix.bee.ui.util.FormatUtil;
import com.galdenix.lib.BHelp;
import com.galdenix.lib.dx.BDM;
import com.galdenix.lib.dx.JBSQL;
import com.galdenix.lib.i18n.LocaleInstance;
import com.galdenix.lib.i18n.ResourceGetter;
import com.galdenix.lib.security.BAuthMgr;
import com.borland.dx.dataset.DataSet;
import com.borland.dx.dataset.DataSetView;

import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;
import java.math.BigDecimal;
import java.sql.Connection;
import java.util.HashMap;
import java.util.Map;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.JComponent;
import javax.swing.JInternalFrame;
import javax.swing.KeyStroke;

import net.sf.jasperreports.engine.JasperCompileManager;
import net.sf.jasperreports.engine.JasperFillManager;
import net.sf.jasperreports.engine.JasperPrint;
import net.sf.jasperreports.engine.JasperReport;
import net.sf.jasperreports.engine.design.JRDesignQuery;
import net.sf.jasperreports.engine.design.JasperDesign;
import net.sf.jasperreports.engine.xml.JRXmlLoader;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * A panel hosted inside the main frame; it supplies its own localized text through ResourceGetter,
 * keyed by this runtime class.
 */
public class FrmStockOpname extends BPanel implements ResourceGetter,
		ReportConstants, ObjConstants {

	/**
	 * Used only when a report preview or print fails, to hand the exception to the error dialog.
	 */
	private static final Logger logger = LoggerFactory
			.getLogger(FrmStockOpname.class);

	/**
	 * Holds the filter state and loaded rows, and creates the adjustment transaction in doOpname;
	 * it is the single data source for the grid.
	 */
	private final StockOpnameView stock = new StockOpnameView();
	/**
	 * The view the table is bound to. Refresh closes it and points it at stock's storage each
	 * time, so any code reading rows must run after Refresh.
	 */
	private final DataSetView dsv = new DataSetView();
	private final LocaleInstance l = LocaleInstance.getInstance();
	/**
	 * The employee chosen for the current opname run; null means the next process run must ask for
	 * one. Refresh and the end of every process run set it back to null.
	 */
	private String lastOpnameEmpID = null;
	/**
	 * Read once when the panel is built, so a registry change takes effect only in a newly created
	 * panel. It drives PID column visibility, column widths and a report parameter.
	 */
	private final Boolean PID_ENABLED = Reg.getInstance().getValueBoolean(
			"PID_ENABLED");
	/**
	 * Read once when the panel is built, like PID_ENABLED; it decides whether the QtyX columns get
	 * widths and affects the other quantity column widths.
	 */
	private final Boolean QTYX_ENABLED = Reg.getInstance().getValueBoolean(
			"QTYX_ENABLED");

	/**
	 * Filled by siapkanReport and then passed to the viewer or printer by the Preview and Print
	 * handlers; each click rebuilds it.
	 */
	private JasperPrint jasperPrint;
	/**
	 * Loaded fresh from the jrxml chosen by the "show stock" checkbox on every report run, then
	 * given a replacement query.
	 */
	private JasperDesign jasperDesign;
	/**
	 * Set from the resource bundle in initLang and returned by getTitle.
	 */
	String title;

	/** Creates new form frmStockOpname */
	public FrmStockOpname() {
		// Components must exist first, because every following call reads or changes them.
		initComponents();
		initKeyStroke();
		initLang();
		// The Active box is ticked before the first load, so the initial grid shows only active
		// items.
		chkActive.setSelected(true);
		// When USE_BC is off, the barcode field is hidden. Refresh only applies the barcode filter
		// to a visible field, so hiding it also switches that filter off.
		if (Reg.getInstance().getValueBooleanDefaultFalse("USE_BC")) {
			txtBarcode.setVisible(true);
			jLabel13.setVisible(true);
		} else {
			txtBarcode.setVisible(false);
			jLabel13.setVisible(false);
		}
		// First load, so the grid is filled as soon as the panel opens.
		Refresh();
	}
	
	/**
	 * Empties the rows seen through dsv and leaves the filter controls as they are.
	 */
	public void reset(){
		dsv.emptyAllRows();
	}

	/**
	 * Binds F5 to Refresh for the whole focused window, so it works even when the table does not
	 * have focus.
	 */
	private void initKeyStroke() {
		Action actF5 = new AbstractAction() {

			@Override
			public void actionPerformed(ActionEvent e) {
				Refresh();
			}
		};
		getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).put(
				KeyStroke.getKeyStroke(KeyEvent.VK_F5, 0), "F5");
		getActionMap().put("F5", actF5);
	}

	/**
	 * Rebuilds the grid from the filter controls: it applies each filled filter to stock, loads
	 * it, rebinds dsv and reapplies the column setup.
	 */
	private void Refresh() {
		// Clearing the employee here means that a reload forces the next Proses click to ask for
		// an employee again.
		lastOpnameEmpID = null;// reset the opname emp on new refresh
		// Starts from a reset filter state so each call applies only the current control values.
		stock.filterReset();
		// The warehouse filter is always applied, whatever the combo currently holds.
		stock.filterGudang(jCboWh1.getKeyValue());

		if (pikItGrp1.getKeyValue() != null) {
			stock.filterItGrp(pikItGrp1.getKeyValue());
		}
		if (pikVendor1.getKeyValue() != null) {
			stock.filterVendorID(pikVendor1.getKeyValue());
		}

		// An index of -1 means no brand is selected; Clear All sets this, and then the brand
		// filter is skipped.
		if (jcboBrandID.getSelectedIndex() != -1) {
			stock.filterBrandID(jcboBrandID.getKeyValue());
		}
		if (jcboModelID.getSelectedIndex() != -1) {
			stock.filterModelID(jcboModelID.getKeyValue());
		}
		// Blank text fields add no filter; for example, an empty item ID with description "BOLT"
		// filters on the description only.
		if (txtItemID1.getText() != null && !txtItemID1.getText().isEmpty()) {
			stock.filterItemIDLike(txtItemID1.getText());
		}
		if (txtItemDesc1.getText() != null
				&& !txtItemDesc1.getText().isEmpty()) {
			stock.filterItemDescLike(txtItemDesc1.getText());
		}
		if (txtLocation1.getText() != null
				&& !txtLocation1.getText().isEmpty()) {
			stock.filterLocationLike(txtLocation1.getText());
		}
		if (txtPID1.getText() != null && !txtPID1.getText().isEmpty()) {
			stock.filterPIDLike(txtPID1.getText());
		}
		// Only ticking the "> 0" box adds this filter; unticked, rows of every quantity are
		// loaded.
		if (jchkNotZero.isSelected()) {
			stock.FilterNotZero();
		}
		// Exactly one of the active or inactive filters is always applied, so the grid never mixes
		// active and inactive items.
		if (chkActive.isSelected()) {
			stock.FilterActive();
		} else {
			stock.FilterInActive();
		}
		// The barcode filter needs both a visible field (USE_BC on) and non-empty text.
		if (txtBarcode.isVisible() && txtBarcode.getText() != null
				&& !txtBarcode.getText().isEmpty()) {
			stock.filterBarcodeLike(txtBarcode.getText());
		}

		// dsv is closed before it takes the new storage and reopened afterwards. initTable runs
		// last because column settings apply to the view that is now bound.
		stock.Load();
		dsv.close();
		dsv.setStorageDataSet(stock.getStorageDataSet());
		dsv.open();
		initTable();

	}

	/**
	 * Makes every column visible and read-only, then hides or resizes specific ones. Because
	 * nothing is editable, quantities change only through the '+' dialogs and the C key.
	 */
	private void initTable() {
		for (int i = 0; i < dsv.getColumnCount(); i++) {
			dsv.getColumn(i).setVisible(1);
			dsv.getColumn(i).setEditable(false);
		}

		// If any step throws, such as a column name the view lacks, the remaining settings are
		// skipped and no message is shown.
		try {

			// This hides pid through the StockOpnameView rather than dsv; the pid caption and
			// width below are set either way.
			if (!PID_ENABLED) {
				stock.setVisibleColumn("pid", false);
			}

			dsv.getColumn("itemid").setCaption(l.getMessageBL(Item.class, "col.itemid"));
			dsv.getColumn("itemid").setWidth(8);

			// The warehouse column is hidden because every loaded row comes from the single
			// warehouse filter.
			dsv.getColumn("whid").setVisible(0);
			dsv.getColumn("itemdesc").setCaption(l.getMessageBL(Item.class, "col.itemdesc"));
			dsv.getColumn("itemdesc").setWidth(16);
			
			dsv.getColumn("pid").setCaption(l.getMessageBL(Stock.class, "col.pid"));
			dsv.getColumn("pid").setWidth(8);

			// The numeric qtyopname, qty and qtyselisih columns are hidden, while their desc
			// counterparts stay visible in the grid.
			dsv.getColumn("qtyopname")
					.setVisible(0);
			dsv.getColumn("qty").setVisible(0);
			dsv.getColumn("qtyselisih").setVisible(
					0);
			// Without the "QTY" right under the shown auth key, the system quantity and difference
			// columns are hidden, so the user sees only the opname column beside the item.
			if (!BAuthMgr.getDefault().getAuth("517006", "QTY")) {
				dsv.getColumn("qtydesc").setVisible(0);
				dsv.getColumn("qtyselisihdesc").setVisible(0);
			}
			// With neither PID nor QtyX shown, the three desc columns get width 11 each; when
			// either extra column appears they shrink to 8 to leave room.
			if (!QTYX_ENABLED && !PID_ENABLED) {
				dsv.getColumn("qtyopnamedesc").setWidth(11);
				dsv.getColumn("qtydesc").setWidth(11);
				dsv.getColumn("qtyselisihdesc").setWidth(11);
			} else {
				dsv.getColumn("qtyopnamedesc").setWidth(8);
				dsv.getColumn("qtydesc").setWidth(8);
				dsv.getColumn("qtyselisihdesc").setWidth(8);
			}

			dsv.getColumn("qtyxopname")
					.setVisible(0);
			dsv.getColumn("qtyx").setVisible(0);

			// The QtyX desc columns get widths only when QTYX_ENABLED is true; the raw qtyx and
			// qtyxopname columns are hidden in every case.
			if (QTYX_ENABLED) {
				dsv.getColumn("qtyxopnamedesc").setWidth(8);
				dsv.getColumn("qtyxdesc").setWidth(8);
				dsv.getColumn("qtyxselisih").setVisible(0);
				dsv.getColumn("qtyxselisihdesc").setWidth(8);
			}
			dsv.getColumn("barcode").setCaption("Barcode");
			// With barcodes on, the barcode column shows and the item ID column widens from 8 to
			// 12.
			if (Reg.getInstance().getValueBooleanDefaultFalse("USE_BC")) {
				dsv.getColumn("barcode").setVisible(1);
				dsv.getColumn("itemid").setWidth(12);
			} else {
				dsv.getColumn("barcode").setVisible(0);
			}
			// Refreshes the view so the new captions, widths and visibility are displayed.
			dsv.refresh();
		} catch (Exception ex) {
		}
	}

	/**
	 * Opens the quantity dialog for the current row. A zero qtyopname means not yet counted, so
	 * the system qty is proposed instead; for example, qty 12 with opname 0 proposes 12, and
	 * opname 7 proposes 7. A counted 0 therefore also proposes qty on the next edit.
	 */
	private void QtyOpnameEdit() {
		BigDecimal qtyOpname = (dsv.getBigDecimal("qtyopname").compareTo(
				BigDecimal.ZERO) == 0) ? dsv.getBigDecimal("qty") : dsv
				.getBigDecimal("qtyopname");
		DlgQty dlgQty = DlgQty.getInstance();
		dlgQty.setQty(dsv.getString("itemid"), qtyOpname);
		dlgQty.setVisible(true);
		// A null result means the dialog was dismissed, and the row keeps its previous value.
		BigDecimal newqty = (BigDecimal) dlgQty.getSelectedObject();
		if (newqty != null) {
			dsv.setBigDecimal("qtyopname", newqty);
			// Posting writes the edit into the dataset, where doOpname can later read it.
			dsv.post();
		}
	}

	/**
	 * Same pattern as QtyOpnameEdit for the second unit, with qtyx proposed when qtyxopname is
	 * zero.
	 */
	private void QtyXOpnameEdit() {
		BigDecimal qtyOpname = (dsv.getBigDecimal("qtyxopname").compareTo(
				BigDecimal.ZERO) == 0) ? dsv.getBigDecimal("qtyx") : dsv
				.getBigDecimal("qtyxopname");
		DlgQty dlgQty = DlgQty.getInstance();
		// Items that do not use QtyX get an error dialog instead of the quantity dialog, so their
		// qtyxopname is never set here.
		if (ItemList.getInstance().useQtyX(
				dsv.getString("itemid"))) {
			dlgQty.setQtyX(dsv.getString("itemid"), qtyOpname);
			dlgQty.setVisible(true);
			BigDecimal newqty = (BigDecimal) dlgQty.getSelectedObject();
			if (newqty != null) {
				dsv.setBigDecimal("qtyxopname", newqty);
				dsv.post();
			}
		} else {
			UIMgr.showErrorDialog(getResourcesUI("ex.notuseqtyx"));
		}
	}

	/**
	 * Returns true only when no employee was held and the user picks a non-blank one, which is
	 * then stored in lastOpnameEmpID. A null or empty pick shows an error and returns false. If an
	 * ID is already held, it returns false without showing the dialog.
	 */
	private boolean Opname_Check_Emp() {
		boolean return_value = false;
		DlgEmpList dlgEmpList = DlgEmpList.getInstance();
		if (lastOpnameEmpID == null) {
			dlgEmpList.setVisible(true);
			if (dlgEmpList.getSelectedID() == null
					|| "".equalsIgnoreCase(dlgEmpList.getSelectedID())) {
				UIMgr.showErrorDialog(getResourcesUI("ex.empnull"));
				return_value = false;
				return return_value;
			} else {
				lastOpnameEmpID = dlgEmpList.getSelectedID();
				return_value = true;
				return return_value;
			}
		}
		return return_value;
	}

	/**
	 * Builds the stock adjustment from the counted grid and opens it in a new internal frame. It
	 * does nothing unless Opname_Check_Emp returns true.
	 */
	private void doProcessOpname() {
		if (Opname_Check_Emp()) {
			try {
				ScreenManager.setCursorThinking(this);

				// The adjustment is created for the warehouse currently in the combo, from the
				// rows held by stock.
				SAdjTrans st = stock.doOpname(jCboWh1.getKeyValue());
				DataSet dsMaster = st.getDataSetMaster();
				// The chosen employee, the logged-in user and the current timestamp go into the
				// header before the form opens, so the form shows them already filled in.
				dsMaster.setString("empid", lastOpnameEmpID);
				dsMaster.setString("crtby", BAuthMgr.getDefault().getUserID());
				dsMaster.setTimestamp("crtdate",
						BHelp.getCurrentDateTime());
				// The note is the localized "opname.sadjnote" pattern with four arguments in this
				// order: employee name, employee ID, user ID and current SQL date.
				dsMaster.setString(
						"sadjnote",
						String.format(getResourcesUI("opname.sadjnote"),
								EmpList.getInstance().getEmpName(lastOpnameEmpID),
								lastOpnameEmpID,
								BAuthMgr.getDefault().getUserID(),
								BHelp.getCurrentDate_SQL()));
				dsMaster.setString("sadjtype", "SADJ");

				// A form opens only if doOpname produced detail rows; with none, a warning is
				// shown and nothing is created on screen.
				if (st.getDataSetDetail().getRowCount() > 0) {
					SAdjForm f = SAdjFormFactory.getDefault()
							.createSAdjForm(st);
					ScreenManager.getMainFrame().addInternalFrame(
							f.getFormComponent());
				} else {
					UIMgr.showWarningDialog(getResourcesUI("warning.stockopnamenull"));
				}
			} finally {
				// Runs even if building the transaction throws: the cursor is restored and the
				// employee is cleared, so every run asks for an employee again.
				ScreenManager.setCursorDefault(this);
				lastOpnameEmpID = null;
			}
		}

	}

	/**
	 * Builds and fills the count sheet report straight from the database, independent of the rows
	 * and edits in the grid. It loads a jrxml, replaces its query with SQL built from the filter
	 * controls, compiles and fills it. The result goes into jasperPrint.
	 */
	private void siapkanReport() throws Exception {
		try {
			// Sets a JVM-wide system property choosing the Xerces SAX parser factory before
			// JRXmlLoader parses the jrxml; it affects later SAX factory lookups elsewhere in the
			// JVM too.
			System.setProperty("javax.xml.parsers.SAXParserFactory",
					"org.apache.xerces.jaxp.SAXParserFactoryImpl");

			StringBuffer filter = new StringBuffer();
			StringBuffer sql;
			// The two branches differ only in the jrxml loaded ("StockOpnameQty" when stock is to
			// be shown); the base SQL is identical.
			if (chkStockShow.isSelected()) {
				jasperDesign = JRXmlLoader.load(FileInfo.getInstance()
						.createReportPath("Stock", null, "StockOpnameQty.jrxml"));
				sql = new StringBuffer("SELECT s.itemid, i.barcode, i.itemdesc, s.pid, b.brandname, m.modelname, itgrp.itgrpname, i.unitdesc, s.qty, s.qtyx FROM stock s JOIN item i ON i.itemid=s.itemid LEFT JOIN brand b ON b.brandid=i.brandid LEFT JOIN model m ON m.modelid=i.modelid LEFT JOIN itgrp ON itgrp.itgrpid=i.itgrpid ");
			} else {
				jasperDesign = JRXmlLoader.load(FileInfo.getInstance()
						.createReportPath("Stock", null, "StockOpname.jrxml"));
				sql = new StringBuffer("SELECT s.itemid, i.barcode, i.itemdesc, s.pid, b.brandname, m.modelname, itgrp.itgrpname, i.unitdesc, s.qty, s.qtyx FROM stock s JOIN item i ON i.itemid=s.itemid LEFT JOIN brand b ON b.brandid=i.brandid LEFT JOIN model m ON m.modelid=i.modelid LEFT JOIN itgrp ON itgrp.itgrpid=i.itgrpid ");
			}

			// The group filter uses the database function fitgrplist with the quoted group key; it
			// is skipped when the key is null or empty.
			if (pikItGrp1.getKeyValue() != null && pikItGrp1.getKeyValue().length() > 0)
				JBSQL.ANDFilter(filter, String.format("i.itgrpid IN (select * from fitgrplist(%s) f)", BHelp.QuoteSingle(pikItGrp1.getKeyValue())));

			// Vendor, brand, model and warehouse conditions come from the controls through JBSQL
			// helpers, each joined with AND into the same filter buffer.
			JBSQL.ANDFilterPicker(filter, "i.vendorid", pikVendor1); // picker
			JBSQL.ANDFilterCombo(filter, "i.brandid", jcboBrandID); // combo
			JBSQL.ANDFilterCombo(filter, "i.modelid", jcboModelID); // combo
			JBSQL.ANDFilterCombo(filter, "s.whid", jCboWh1); // combo
			// The report always restricts to active items and reads neither the Active box nor the
			// barcode field, so its rows can differ from the grid's.
			JBSQL.ANDFilter(filter, "i.active='t'");

			// text
			if (txtItemID1.getText() != null
					&& !txtItemID1.getText().isEmpty()) {
				JBSQL.ANDFilter(filter, JBSQL.filterUpperLike("s.itemid", txtItemID1.getText()));
			}
			if (txtItemDesc1.getText() != null
					&& !txtItemDesc1.getText().isEmpty()) {
				JBSQL.ANDFilter(filter, JBSQL.filterUpperLike("i.itemdesc", txtItemDesc1.getText()));
			}
			if (txtLocation1.getText() != null
					&& !txtLocation1.getText().isEmpty()) {
				JBSQL.ANDFilter(filter, JBSQL.filterUpperLike("s.location", txtLocation1.getText()));
			}
			if (txtPID1.getText() != null && !txtPID1.getText().isEmpty()) {
				JBSQL.ANDFilter(filter, JBSQL.filterUpperLike("s.pid", txtPID1.getText()));
			}

			// The "> 0" box maps to s.qty>0 in SQL here, while the grid uses stock.FilterNotZero.
			if (jchkNotZero.isSelected()) {
				JBSQL.ANDFilter(filter, "s.qty>0");
			}

			// The accumulated conditions become the WHERE clause; the order is then by item name
			// when "Urutkan Nama" is ticked, otherwise by item ID.
			JBSQL.setWHERE(sql, filter);

			if (chkOrderName.isSelected()) {
				JBSQL.setORDERBY(sql, "i.itemdesc");
			} else {
				JBSQL.setORDERBY(sql, "s.itemid");
			}

			// Setting this query replaces whatever query the jrxml carried, so the filters above
			// define the report rows.
			JRDesignQuery sqlqueryku = new JRDesignQuery();
			sqlqueryku.setText(sql.toString());
			jasperDesign.setQuery(sqlqueryku);

			// The design is compiled on every call, since the query changes with the filters.
			JasperReport jasperReport = JasperCompileManager
					.compileReport(jasperDesign);
			
			// Fills over the application's own JDBC connection from BDM.
			Connection conn = BDM.getDefault().getDatabase().getJdbcConnection();
			Map<String, Object> jrParams = new HashMap<String, Object>();
			// Report parameters: today's date, the PID, QtyX and barcode flags, the warehouse name
			// for the selected key, the path of the file from imageMgr, and the decimal format.
			jrParams.put("tanggal", BHelp.getCurrentDate());
			jrParams.put("PID_ENABLED", PID_ENABLED);
			jrParams.put("QTYX_ENABLED", QTYX_ENABLED);
			jrParams.put("USE_BC", Reg.getInstance().getValueBooleanDefaultFalse("USE_BC"));
			jrParams.put("WH", WhList.getInstance().getWhName(jCboWh1.getKeyValue()));
			jrParams.put("image", imageMgr.getInstance().getFile().toString());
			jrParams.put("FORMAT", FormatUtil.getDecimalFormat());
			jasperPrint = JasperFillManager.fillReport(jasperReport, jrParams,
					conn);

		} catch (Exception ex) {
			// Rethrown so the Preview and Print handlers show it in the report error dialog.
			throw ex;
		}
	}

	/** This method is called from within the constructor to
	 * initialize the form.
	 */
	@SuppressWarnings({"unchecked", "rawtypes"})
	private void initComponents() {

		jBToolbar1 = new com.galdenix.lib.dbswing.JBToolbar();
		jLabel20 = new javax.swing.JLabel();
		jPanel1 = new javax.swing.JPanel();
		jPanel2 = new javax.swing.JPanel();
		jLabel1 = new javax.swing.JLabel();
		jCboWh1 = new com.galdenix.bee.ui.myswing.JCboWh();
		jTabbedPane2 = new javax.swing.JTabbedPane();
		panFilterStandard = new javax.swing.JPanel();
		jLabel6 = new javax.swing.JLabel();
		pikItGrp1 = new com.galdenix.bee.ui.myswing.PikItGrp();
		jLabel7 = new javax.swing.JLabel();
		pikVendor1 = new com.galdenix.bee.ui.myswing.PikVendor();
		jLabel8 = new javax.swing.JLabel();
		jLabel9 = new javax.swing.JLabel();
		jcboBrandID = new com.galdenix.bee.ui.myswing.JCboBrand();
		jcboModelID = new com.galdenix.bee.ui.myswing.JCboModel();
		btnExtClearAll1 = new javax.swing.JButton();
		jLabel5 = new javax.swing.JLabel();
		jLabel10 = new javax.swing.JLabel();
		txtItemDesc1 = new javax.swing.JTextField();
		txtItemID1 = new javax.swing.JTextField();
		jLabel11 = new javax.swing.JLabel();
		lblPID1 = new javax.swing.JLabel();
		txtPID1 = new javax.swing.JTextField();
		txtLocation1 = new javax.swing.JTextField();
		jchkNotZero = new javax.swing.JCheckBox();
		chkActive = new javax.swing.JCheckBox();
		txtBarcode = new javax.swing.JTextField();
		jLabel13 = new javax.swing.JLabel();
		panOpname = new javax.swing.JPanel();
		chkStockShow = new javax.swing.JCheckBox();
		jButton2 = new javax.swing.JButton();
		chkOrderName = new javax.swing.JCheckBox();
		jButton3 = new javax.swing.JButton();
		jScrollPane1 = new javax.swing.JScrollPane();
		tblStock = new com.galdenix.lib.dbswing.JBdbTable();
		jPanel4 = new javax.swing.JPanel();
		btnProcess = new javax.swing.JButton();
		jLabel12 = new javax.swing.JLabel();

		// All toolbar actions except refresh are disabled here, and only the refresh event is
		// handled, which reloads the grid.
		jBToolbar1.setEnableCancel(false);
		jBToolbar1.setEnableDelete(false);
		jBToolbar1.setEnableNew(false);
		jBToolbar1.setEnableOpen(false);
		jBToolbar1.setEnablePrint(false);
		jBToolbar1.setEnableSave(false);
		jBToolbar1.setEnableVoid(false);
		jBToolbar1.addJBToolbarListener(new com.galdenix.lib.dbswing.JBToolbarListener() {
			@Override
			public void toolbarDeletePerformed(com.galdenix.lib.dbswing.JBToolbarEvent evt) {
			}
			@Override
			public void toolbarRefreshPerformed(com.galdenix.lib.dbswing.JBToolbarEvent evt) {
				jBToolbar1ToolbarRefreshPerformed(evt);
			}
			@Override
			public void toolbarOpenPerformed(com.galdenix.lib.dbswing.JBToolbarEvent evt) {
			}
			@Override
			public void toolbarPrintPerformed(com.galdenix.lib.dbswing.JBToolbarEvent evt) {
			}
			@Override
			public void toolbarEditPerformed(com.galdenix.lib.dbswing.JBToolbarEvent evt) {
			}
			@Override
			public void toolbarSavePerformed(com.galdenix.lib.dbswing.JBToolbarEvent evt) {
			}
			@Override
			public void toolbarVoidPerformed(com.galdenix.lib.dbswing.JBToolbarEvent evt) {
			}
			public void toolbarNewPerformed(com.galdenix.lib.dbswing.JBToolbarEvent evt) {
			}
			@Override
			public void toolbarCancelPerformed(com.galdenix.lib.dbswing.JBToolbarEvent evt) {
			}
		});

		jLabel20.setFont(new java.awt.Font("DejaVu Sans", 1, 12)); // NOI18N
		jLabel20.setForeground(new java.awt.Color(102, 102, 102));
		// Placeholder text; initLang replaces it with the localized heading.
		jLabel20.setText("null");

		jPanel1.setBackground(new java.awt.Color(204, 204, 204));
		jPanel1.setBorder(javax.swing.BorderFactory.createLineBorder(new java.awt.Color(153, 153, 153)));

		jPanel2.setBackground(new java.awt.Color(204, 204, 204));

		jLabel1.setDisplayedMnemonic('G');
		jLabel1.setFont(new java.awt.Font("Dialog", 1, 11)); // NOI18N
		jLabel1.setText("Gudang:");

		jCboWh1.setEnableRightClickEvent(false);
		// The handler below does nothing, so changing the warehouse does not reload the grid until
		// Refresh runs through F5, the toolbar, Enter in a filter field or Clear All.
		jCboWh1.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(java.awt.event.ActionEvent evt) {
				jCboWh1ActionPerformed(evt);
			}
		});

		javax.swing.GroupLayout jPanel2Layout = new javax.swing.GroupLayout(jPanel2);
		jPanel2.setLayout(jPanel2Layout);
		jPanel2Layout.setHorizontalGroup(
			jPanel2Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
			.addGroup(jPanel2Layout.createSequentialGroup()
				.addContainerGap()
				.addComponent(jLabel1)
				.addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
				.addComponent(jCboWh1, javax.swing.GroupLayout.PREFERRED_SIZE, 177, javax.swing.GroupLayout.PREFERRED_SIZE)
				.addContainerGap(javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
		);
		jPanel2Layout.setVerticalGroup(
			jPanel2Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
			.addGroup(javax.swing.GroupLayout.Alignment.TRAILING, jPanel2Layout.createSequentialGroup()
				.addContainerGap(javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
				.addGroup(jPanel2Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING, false)
					.addComponent(jLabel1)
					.addComponent(jCboWh1, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
				.addGap(6, 6, 6))
		);

		jTabbedPane2.setBackground(new java.awt.Color(255, 255, 255));
		jTabbedPane2.setFont(new java.awt.Font("Dialog", 1, 11)); // NOI18N

		jLabel6.setFont(new java.awt.Font("Bitstream Vera Sans", 0, 11));
		jLabel6.setText("Group:");

		pikItGrp1.setFont(new java.awt.Font("Bitstream Vera Sans", 0, 11));

		jLabel7.setFont(new java.awt.Font("Bitstream Vera Sans", 0, 11)); // NOI18N
		jLabel7.setText("Vendor:");

		pikVendor1.setFont(new java.awt.Font("Bitstream Vera Sans", 0, 11));

		jLabel8.setFont(new java.awt.Font("Bitstream Vera Sans", 0, 11)); // NOI18N
		jLabel8.setText("Merk:");

		jLabel9.setFont(new java.awt.Font("Bitstream Vera Sans", 0, 11));
		jLabel9.setText("Model:");

		btnExtClearAll1.setFont(new java.awt.Font("Dialog", 1, 11)); // NOI18N
		btnExtClearAll1.setIcon(new javax.swing.ImageIcon(getClass().getResource("/com/galdenix/bee/ui/myswing/images/icon/clean.gif"))); // NOI18N
		btnExtClearAll1.setText("Clear All");
		btnExtClearAll1.setMargin(new java.awt.Insets(2, 2, 2, 2));
		btnExtClearAll1.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(java.awt.event.ActionEvent evt) {
				btnExtClearAll1ActionPerformed(evt);
			}
		});

		jLabel5.setFont(new java.awt.Font("Bitstream Vera Sans", 0, 11));
		jLabel5.setText("Kode:");

		jLabel10.setFont(new java.awt.Font("Bitstream Vera Sans", 0, 11));
		jLabel10.setText("Nama:");

		// Pressing Enter in a filter text field fires its action event, which runs Refresh with
		// the current filters.
		txtItemDesc1.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(java.awt.event.ActionEvent evt) {
				txtItemDesc1ActionPerformed(evt);
			}
		});

		txtItemID1.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(java.awt.event.ActionEvent evt) {
				txtItemID1ActionPerformed(evt);
			}
		});

		jLabel11.setFont(new java.awt.Font("Bitstream Vera Sans", 0, 11));
		jLabel11.setText("Lokasi:");

		lblPID1.setFont(new java.awt.Font("Bitstream Vera Sans", 0, 11)); // NOI18N
		lblPID1.setText("PID:");

		txtPID1.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(java.awt.event.ActionEvent evt) {
				txtPID1ActionPerformed(evt);
			}
		});

		txtLocation1.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(java.awt.event.ActionEvent evt) {
				txtLocation1ActionPerformed(evt);
			}
		});

		jchkNotZero.setFont(new java.awt.Font("Bitstream Vera Sans", 0, 11));
		jchkNotZero.setMnemonic('H');
		// Ticking this adds the not-zero filter on the next Refresh and the s.qty>0 condition in
		// the report.
		jchkNotZero.setText("> 0");
		jchkNotZero.setBorder(javax.swing.BorderFactory.createEmptyBorder(0, 0, 0, 0));
		jchkNotZero.setMargin(new java.awt.Insets(0, 0, 0, 0));

		chkActive.setFont(new java.awt.Font("Bitstream Vera Sans", 0, 11));
		// Shares the 'H' mnemonic with the "> 0" box.
		chkActive.setMnemonic('H');
		chkActive.setText("Aktif");
		chkActive.setBorder(javax.swing.BorderFactory.createEmptyBorder(0, 0, 0, 0));
		chkActive.setMargin(new java.awt.Insets(0, 0, 0, 0));

		txtBarcode.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(java.awt.event.ActionEvent evt) {
				txtBarcodeActionPerformed(evt);
			}
		});

		jLabel13.setFont(new java.awt.Font("Bitstream Vera Sans", 0, 11)); // NOI18N
		jLabel13.setText("Barcode:");

		javax.swing.GroupLayout panFilterStandardLayout = new javax.swing.GroupLayout(panFilterStandard);
		panFilterStandard.setLayout(panFilterStandardLayout);
		panFilterStandardLayout.setHorizontalGroup(
			panFilterStandardLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
			.addGroup(panFilterStandardLayout.createSequentialGroup()
				.addContainerGap()
				.addGroup(panFilterStandardLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
					.addComponent(jLabel6, javax.swing.GroupLayout.Alignment.TRAILING)
					.addComponent(jLabel7, javax.swing.GroupLayout.Alignment.TRAILING)
					.addComponent(jLabel8, javax.swing.GroupLayout.Alignment.TRAILING)
					.addComponent(jLabel9, javax.swing.GroupLayout.Alignment.TRAILING)
					.addComponent(jLabel13, javax.swing.GroupLayout.Alignment.TRAILING))
				.addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
				.addGroup(panFilterStandardLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
					.addComponent(pikVendor1, javax.swing.GroupLayout.PREFERRED_SIZE, 210, javax.swing.GroupLayout.PREFERRED_SIZE)
					.addComponent(pikItGrp1, javax.swing.GroupLayout.PREFERRED_SIZE, 210, javax.swing.GroupLayout.PREFERRED_SIZE)
					.addGroup(panFilterStandardLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.TRAILING, false)
						.addComponent(txtBarcode, javax.swing.GroupLayout.Alignment.LEADING)
						.addComponent(jcboModelID, javax.swing.GroupLayout.Alignment.LEADING, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
						.addComponent(jcboBrandID, javax.swing.GroupLayout.Alignment.LEADING, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)))
				.addGap(18, 18, 18)
				.addGroup(panFilterStandardLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
					.addComponent(jLabel5, javax.swing.GroupLayout.Alignment.TRAILING)
					.addComponent(jLabel10, javax.swing.GroupLayout.Alignment.TRAILING)
					.addComponent(jLabel11, javax.swing.GroupLayout.Alignment.TRAILING)
					.addComponent(lblPID1, javax.swing.GroupLayout.Alignment.TRAILING))
				.addGap(9, 9, 9)
				.addGroup(panFilterStandardLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
					.addComponent(txtItemID1, javax.swing.GroupLayout.PREFERRED_SIZE, 135, javax.swing.GroupLayout.PREFERRED_SIZE)
					.addComponent(txtItemDesc1, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
					.addComponent(txtLocation1, javax.swing.GroupLayout.PREFERRED_SIZE, 93, javax.swing.GroupLayout.PREFERRED_SIZE)
					.addComponent(txtPID1, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE))
				.addGap(6, 6, 6)
				.addGroup(panFilterStandardLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
					.addGroup(panFilterStandardLayout.createSequentialGroup()
						.addComponent(jchkNotZero)
						.addGap(113, 113, 113)
						.addComponent(btnExtClearAll1))
					.addComponent(chkActive))
				.addContainerGap(javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
		);

		// Links the four filter text fields to one width, and below to one height, so they line
		// up.
		panFilterStandardLayout.linkSize(javax.swing.SwingConstants.HORIZONTAL, new java.awt.Component[] {txtItemDesc1, txtItemID1, txtLocation1, txtPID1});

		panFilterStandardLayout.setVerticalGroup(
			panFilterStandardLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
			.addGroup(panFilterStandardLayout.createSequentialGroup()
				.addContainerGap()
				.addGroup(panFilterStandardLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
					.addGroup(panFilterStandardLayout.createSequentialGroup()
						.addGroup(panFilterStandardLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
							.addGroup(panFilterStandardLayout.createSequentialGroup()
								.addGap(26, 26, 26)
								.addComponent(chkActive))
							.addGroup(panFilterStandardLayout.createSequentialGroup()
								.addGroup(panFilterStandardLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
									.addComponent(jLabel6)
									.addComponent(pikItGrp1, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE))
								.addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
								.addGroup(panFilterStandardLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
									.addComponent(pikVendor1, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
									.addComponent(jLabel7))
								.addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
								.addGroup(panFilterStandardLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
									.addComponent(jLabel8)
									.addComponent(jcboBrandID, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE))
								.addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
								.addGroup(panFilterStandardLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
									.addComponent(jcboModelID, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
									.addComponent(jLabel9))))
						.addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
						.addGroup(panFilterStandardLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
							.addComponent(jLabel13)
							.addComponent(txtBarcode, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)))
					.addGroup(panFilterStandardLayout.createSequentialGroup()
						.addGroup(panFilterStandardLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
							.addGroup(panFilterStandardLayout.createSequentialGroup()
								.addGroup(panFilterStandardLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
									.addComponent(jLabel5)
									.addComponent(txtItemID1, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
									.addComponent(jchkNotZero))
								.addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
								.addGroup(panFilterStandardLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
									.addComponent(jLabel10)
									.addComponent(txtItemDesc1, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)))
							.addComponent(btnExtClearAll1))
						.addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
						.addGroup(panFilterStandardLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
							.addComponent(jLabel11)
							.addComponent(txtLocation1, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE))
						.addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
						.addGroup(panFilterStandardLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
							.addComponent(lblPID1)
							.addComponent(txtPID1, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE))))
				.addContainerGap())
		);

		panFilterStandardLayout.linkSize(javax.swing.SwingConstants.VERTICAL, new java.awt.Component[] {txtItemDesc1, txtItemID1, txtLocation1, txtPID1});

		// The first tab holds the grid filters; the "Laporan" tab holds the report options and the
		// Preview and Print buttons.
		jTabbedPane2.addTab("Filter", panFilterStandard);

		chkStockShow.setFont(new java.awt.Font("Bitstream Vera Sans", 0, 11));
		chkStockShow.setText("Tampilkan Stock");
		chkStockShow.setBorder(javax.swing.BorderFactory.createEmptyBorder(0, 0, 0, 0));
		chkStockShow.setMargin(new java.awt.Insets(0, 0, 0, 0));

		jButton2.setFont(new java.awt.Font("Dialog", 1, 11));
		jButton2.setIcon(new javax.swing.ImageIcon(getClass().getResource("/com/galdenix/bee/ui/myswing/images/icon/new.png")));
		jButton2.setText("Preview");
		jButton2.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(java.awt.event.ActionEvent evt) {
				jButton2ActionPerformed(evt);
			}
		});

		chkOrderName.setFont(new java.awt.Font("Bitstream Vera Sans", 0, 11));
		chkOrderName.setText("Urutkan Nama");
		chkOrderName.setBorder(javax.swing.BorderFactory.createEmptyBorder(0, 0, 0, 0));
		chkOrderName.setMargin(new java.awt.Insets(0, 0, 0, 0));

		jButton3.setFont(new java.awt.Font("Dialog", 1, 11));
		jButton3.setIcon(new javax.swing.ImageIcon(getClass().getResource("/com/galdenix/bee/ui/myswing/images/icon/cetak_do.png")));
		jButton3.setText("Print");
		jButton3.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(java.awt.event.ActionEvent evt) {
				jButton3ActionPerformed(evt);
			}
		});

		javax.swing.GroupLayout panOpnameLayout = new javax.swing.GroupLayout(panOpname);
		panOpname.setLayout(panOpnameLayout);
		panOpnameLayout.setHorizontalGroup(
			panOpnameLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
			.addGroup(panOpnameLayout.createSequentialGroup()
				.addContainerGap()
				.addGroup(panOpnameLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
					.addComponent(chkStockShow)
					.addComponent(chkOrderName))
				.addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED, 384, Short.MAX_VALUE)
				.addComponent(jButton2)
				.addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
				.addComponent(jButton3)
				.addContainerGap())
		);

		panOpnameLayout.linkSize(javax.swing.SwingConstants.HORIZONTAL, new java.awt.Component[] {jButton2, jButton3});

		panOpnameLayout.setVerticalGroup(
			panOpnameLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
			.addGroup(panOpnameLayout.createSequentialGroup()
				.addContainerGap()
				.addGroup(panOpnameLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
					.addGroup(panOpnameLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
						.addComponent(jButton3)
						.addComponent(jButton2))
					.addGroup(panOpnameLayout.createSequentialGroup()
						.addComponent(chkStockShow)
						.addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
						.addComponent(chkOrderName)))
				.addContainerGap(94, Short.MAX_VALUE))
		);

		jTabbedPane2.addTab("Laporan", panOpname);

		// The table is bound to dsv here, before dsv has storage; Refresh in the constructor gives
		// it rows.
		tblStock.setDataSet(dsv);
		// The table's key handler opens the quantity dialogs and handles F5 and C.
		tblStock.addKeyListener(new java.awt.event.KeyAdapter() {
			public void keyPressed(java.awt.event.KeyEvent evt) {
				tblStockKeyPressed(evt);
			}
		});
		jScrollPane1.setViewportView(tblStock);

		javax.swing.GroupLayout jPanel1Layout = new javax.swing.GroupLayout(jPanel1);
		jPanel1.setLayout(jPanel1Layout);
		jPanel1Layout.setHorizontalGroup(
			jPanel1Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
			.addComponent(jPanel2, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
			.addGroup(jPanel1Layout.createSequentialGroup()
				.addGap(12, 12, 12)
				.addGroup(jPanel1Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
					.addComponent(jScrollPane1, javax.swing.GroupLayout.Alignment.TRAILING)
					.addComponent(jTabbedPane2, javax.swing.GroupLayout.Alignment.TRAILING))
				.addContainerGap())
		);
		jPanel1Layout.setVerticalGroup(
			jPanel1Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
			.addGroup(jPanel1Layout.createSequentialGroup()
				.addComponent(jPanel2, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
				.addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
				.addComponent(jTabbedPane2, javax.swing.GroupLayout.PREFERRED_SIZE, 170, javax.swing.GroupLayout.PREFERRED_SIZE)
				.addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
				.addComponent(jScrollPane1, javax.swing.GroupLayout.DEFAULT_SIZE, 166, Short.MAX_VALUE)
				.addContainerGap())
		);

		btnProcess.setFont(new java.awt.Font("Dialog", 1, 11));
		btnProcess.setIcon(new javax.swing.ImageIcon(getClass().getResource("/com/galdenix/bee/ui/myswing/images/icon/leftarror.png")));
		btnProcess.setText("Proses");
		btnProcess.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(java.awt.event.ActionEvent evt) {
				btnProcessActionPerformed(evt);
			}
		});

		jLabel12.setFont(new java.awt.Font("Bitstream Vera Sans", 1, 11)); // NOI18N
		// Hint text; pressing '+' in the opname column opens the quantity dialog through
		// tblStockKeyPressed.
		jLabel12.setText("Tekan '+' pada kolom Opname untuk melakukan menginput Qty Riil");

		javax.swing.GroupLayout jPanel4Layout = new javax.swing.GroupLayout(jPanel4);
		jPanel4.setLayout(jPanel4Layout);
		jPanel4Layout.setHorizontalGroup(
			jPanel4Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
			.addGroup(javax.swing.GroupLayout.Alignment.TRAILING, jPanel4Layout.createSequentialGroup()
				.addContainerGap()
				.addComponent(jLabel12)
				.addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
				.addComponent(btnProcess))
		);
		jPanel4Layout.setVerticalGroup(
			jPanel4Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
			.addGroup(jPanel4Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
				.addComponent(btnProcess)
				.addComponent(jLabel12))
		);

		javax.swing.GroupLayout layout = new javax.swing.GroupLayout(this);
		this.setLayout(layout);
		layout.setHorizontalGroup(
			layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
			.addComponent(jBToolbar1, javax.swing.GroupLayout.Alignment.TRAILING, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
			.addGroup(layout.createSequentialGroup()
				.addContainerGap()
				.addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.TRAILING)
					.addComponent(jPanel4, javax.swing.GroupLayout.Alignment.LEADING, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
					.addComponent(jLabel20)
					.addComponent(jPanel1, javax.swing.GroupLayout.Alignment.LEADING, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
				.addContainerGap())
		);
		layout.setVerticalGroup(
			layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
			.addGroup(layout.createSequentialGroup()
				.addComponent(jBToolbar1, javax.swing.GroupLayout.PREFERRED_SIZE, 25, javax.swing.GroupLayout.PREFERRED_SIZE)
				.addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
				.addComponent(jLabel20)
				.addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
				.addComponent(jPanel1, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
				.addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
				.addComponent(jPanel4, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
				.addContainerGap())
		);
	}// </editor-fold>//GEN-END:initComponents

	/**
	 * Preview: rebuilds the report, then shows it in the viewer. The cursor is restored in every
	 * case, and failures go to the report error dialog.
	 */
	private void jButton2ActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_jButton2ActionPerformed
		try {
			ScreenManager.setCursorThinking(this);
			siapkanReport();
			BJasperViewer.viewReport(jasperPrint, false);
		} catch (Exception ex) {
			UIMgr.showReportErrorDialog(
					0, ex, logger);
			return;
		} finally {
			ScreenManager.setCursorDefault(this);
		}
	}//GEN-LAST:event_jButton2ActionPerformed

	private void txtItemID1ActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_txtItemID1ActionPerformed
		Refresh();
	}//GEN-LAST:event_txtItemID1ActionPerformed

	private void txtItemDesc1ActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_txtItemDesc1ActionPerformed
		Refresh();
	}//GEN-LAST:event_txtItemDesc1ActionPerformed

	private void txtPID1ActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_txtPID1ActionPerformed
		Refresh();
	}//GEN-LAST:event_txtPID1ActionPerformed

	private void txtLocation1ActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_txtLocation1ActionPerformed
		Refresh();
	}//GEN-LAST:event_txtLocation1ActionPerformed

	/**
	 * Clears the filter controls and reloads. The warehouse, the Active box and the "> 0" box are
	 * left as they are, so their filters still apply.
	 */
	private void btnExtClearAll1ActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_btnExtClearAll1ActionPerformed
		stock.filterReset();
		pikItGrp1.setKeyValue(null);
		pikVendor1.setKeyValue(null);
		jcboBrandID.setSelectedIndex(-1);
		jcboModelID.setSelectedIndex(-1);
		// setText(null) leaves an empty field, which Refresh treats as no filter.
		txtItemID1.setText(null);
		txtItemDesc1.setText(null);
		txtLocation1.setText(null);
		txtPID1.setText(null);
		txtBarcode.setText(null);
		Refresh();
	}//GEN-LAST:event_btnExtClearAll1ActionPerformed

	/**
	 * The '+' key opens the editor that matches the selected column's displayed name, compared
	 * case-insensitively. Any other column, or no column at all, is ignored.
	 */
	private void tblStockKeyPressed(java.awt.event.KeyEvent evt) {//GEN-FIRST:event_tblStockKeyPressed
		if (evt.getKeyChar() == '+'
				&& tblStock.getColumnName(tblStock.getSelectedColumn()).equalsIgnoreCase("Qty Opname")) {
			QtyOpnameEdit();
		}
		if (evt.getKeyChar() == '+'
				&& tblStock.getColumnName(tblStock.getSelectedColumn()).equalsIgnoreCase("QtyX Opname")) {
			QtyXOpnameEdit();
		}
		if (evt.getKeyCode() == KeyEvent.VK_F5) {
			Refresh();
			evt.consume();
		}
		// Copies the system qty into qtyopname for the current row and posts it, so the row counts
		// as matching stock. It checks only the key code, so C works in any column and with any
		// modifier.
		if (evt.getKeyCode() == KeyEvent.VK_C) {
			dsv.setBigDecimal("qtyopname", dsv.getBigDecimal("qty"));
			dsv.post();
		}
	}//GEN-LAST:event_tblStockKeyPressed

	/**
	 * Intentionally empty; selecting a warehouse does not trigger a reload by itself.
	 */
	private void jCboWh1ActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_jCboWh1ActionPerformed
	}//GEN-LAST:event_jCboWh1ActionPerformed

	private void jBToolbar1ToolbarRefreshPerformed(com.galdenix.lib.dbswing.JBToolbarEvent evt) {//GEN-FIRST:event_jBToolbar1ToolbarRefreshPerformed
		Refresh();
	}//GEN-LAST:event_jBToolbar1ToolbarRefreshPerformed

	/**
	 * Print: rebuilds the report exactly as Preview does, then sends it to BJasperPrintManager.
	 */
	private void jButton3ActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_jButton3ActionPerformed
		try {
			ScreenManager.setCursorThinking(this);
			siapkanReport();
			BJasperPrintManager.printReport(jasperPrint, true);
		} catch (Exception ex) {
			UIMgr.showReportErrorDialog(
					0, ex, logger);
			return;
		} finally {
			ScreenManager.setCursorDefault(this);
		}
	}//GEN-LAST:event_jButton3ActionPerformed

	/**
	 * The Proses button only delegates to doProcessOpname, where the employee prompt and
	 * transaction creation happen.
	 */
	private void btnProcessActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_btnProcessActionPerformed
		doProcessOpname();
	}//GEN-LAST:event_btnProcessActionPerformed

	private void txtBarcodeActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_txtBarcodeActionPerformed
		Refresh();
	}//GEN-LAST:event_txtBarcodeActionPerformed
	
	 /**
	  * Replaces the hard-coded label and button texts with entries from this class's UI bundle and
	  * stores the title. The constructor calls it after initComponents.
	  */
	 private void initLang(){
            title = getResourcesUI("title");
	    jLabel20.setText(getResourcesUI("jLabel20.text"));
		jLabel6.setText(getResourcesUI("jLabel6.text"));
		jLabel7.setText(getResourcesUI("jLabel7.text"));
		jLabel8.setText(getResourcesUI("jLabel8.text"));
		jLabel9.setText(getResourcesUI("jLabel9.text"));
		jLabel5.setText(getResourcesUI("jLabel5.text"));
		jLabel10.setText(getResourcesUI("jLabel10.text"));
		jLabel11.setText(getResourcesUI("jLabel11.text"));
		lblPID1.setText(getResourcesUI("lblPID1.text"));
		btnExtClearAll1.setText(getResourcesUI("btnExtClearAll1.text"));
		btnProcess.setText(getResourcesUI("btnProcess.text"));
	 }
    
    @Override
	public String getTitle() {
		return title;
	}

	@Override
	public void setTitle(String title) {
		this.title = title;
	}
    
    @Override
	public String getResourcesUI(String key){
	    return l.getMessageUI(this.getClass(), key);
	 }
	 
	 @Override
	 public String getResourcesBL(String key){
	    return l.getMessageBL(this.getClass(), key);
	 }
	 
	 @Override
	 public String getResourcesLib(String key){
	    return l.getMessageLib(this.getClass(), key);
	 } 

	@Override
	public void panelClosing(JInternalFrame iFrame) {
	}

	// Variables declaration - do not modify//GEN-BEGIN:variables
	private javax.swing.JButton btnExtClearAll1;
	private javax.swing.JButton btnProcess;
	private javax.swing.JCheckBox chkActive;
	private javax.swing.JCheckBox chkOrderName;
	private javax.swing.JCheckBox chkStockShow;
	private com.galdenix.lib.dbswing.JBToolbar jBToolbar1;
	private javax.swing.JButton jButton2;
	private javax.swing.JButton jButton3;
	/**
	 * The warehouse combo whose key is shared by the grid filter, doOpname and the report's
	 * warehouse condition and name parameter.
	 */
	private com.galdenix.bee.ui.myswing.JCboWh jCboWh1;
	private javax.swing.JLabel jLabel1;
	private javax.swing.JLabel jLabel10;
	private javax.swing.JLabel jLabel11;
	private javax.swing.JLabel jLabel12;
	private javax.swing.JLabel jLabel13;
	private javax.swing.JLabel jLabel20;
	private javax.swing.JLabel jLabel5;
	private javax.swing.JLabel jLabel6;
	private javax.swing.JLabel jLabel7;
	private javax.swing.JLabel jLabel8;
	private javax.swing.JLabel jLabel9;
	private javax.swing.JPanel jPanel1;
	private javax.swing.JPanel jPanel2;
	private javax.swing.JPanel jPanel4;
	private javax.swing.JScrollPane jScrollPane1;
	private javax.swing.JTabbedPane jTabbedPane2;
	private com.galdenix.bee.ui.myswing.JCboBrand jcboBrandID;
	private com.galdenix.bee.ui.myswing.JCboModel jcboModelID;
	private javax.swing.JCheckBox jchkNotZero;
	private javax.swing.JLabel lblPID1;
	private javax.swing.JPanel panFilterStandard;
	private javax.swing.JPanel panOpname;
	private com.galdenix.bee.ui.myswing.PikItGrp pikItGrp1;
	private com.galdenix.bee.ui.myswing.PikVendor pikVendor1;
	/**
	 * The grid over dsv; its displayed column names are what the '+' handler compares against.
	 */
	private com.galdenix.lib.dbswing.JBdbTable tblStock;
	private javax.swing.JTextField txtBarcode;
	private javax.swing.JTextField txtItemDesc1;
	private javax.swing.JTextField txtItemID1;
	private javax.swing.JTextField txtLocation1;
	private javax.swing.JTextField txtPID1;
	// End of variables declaration//GEN-END:variables
}
