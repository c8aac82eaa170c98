/*
 * Lists sales in a tabbed internal frame and turns checked sale lines into a sales return. The
 * master tab shows one row per sale with paid, remaining, return and down-payment figures. The
 * detail tab shows one row per sale line, and the third tab collects lines copied from the detail
 * tab for a return. Each list is rebuilt by turning the filter widgets into a SQL WHERE clause
 * with JBSQL, paging it through a PanelPaging, and reopening a QueryDataSet whose DataSetView
 * feeds the table. The return list is never queried for data; rows reach it only from the detail
 * tab, after checks that keep customer, branch, currency and tax settings uniform. The
 * constructors fix the call order: build the widgets, set the texts, remove tabs in FA mode, load
 * the master and detail lists, then prepare the empty return list.
 */
package com.galdenix.bee.ui;

import com.galdenix.bee.bl.CurrencyFormatter;
import com.galdenix.bee.bl.DP;
import com.galdenix.bee.bl.Reg;
import com.galdenix.bee.bl.Sale;
import com.galdenix.bee.bl.SaleD;
import com.galdenix.bee.bl.SaleTrans;
import com.galdenix.bee.bl.Wh;
import com.galdenix.bee.bl.factory.AbstractSaleTransFactory;
import com.galdenix.bee.bl.rptsource.MapSourceFactory;
import com.galdenix.bee.confui.FileInfo;
import com.galdenix.bee.ui.abstraction.SRetForm;
import com.galdenix.bee.ui.abstraction.SalesFAForm;
import com.galdenix.bee.ui.abstraction.SalesForm;
import com.galdenix.bee.ui.abstraction.browse.BrowseSalesForm;
import com.galdenix.bee.ui.factory.form.SRetFormFactory;
import com.galdenix.bee.ui.factory.form.SalesFAFormFactory;
import com.galdenix.bee.ui.factory.form.SalesFormFactory;
import com.galdenix.bee.ui.jasper.BJasperPrintManager;
import com.galdenix.bee.ui.jasper.BJasperViewer;
import com.galdenix.bee.ui.myreport.ReportConstants;
import com.galdenix.bee.ui.myswing.InternalFrameBrowse;
import com.galdenix.bee.ui.myswing.JBOSPeriode;
import com.galdenix.bee.ui.myswing.JCboBranch;
import com.galdenix.bee.ui.myswing.JCboIsDraft;
import com.galdenix.bee.ui.myswing.JCboIsFaktur;
import com.galdenix.bee.ui.myswing.JCboLunas;
import com.galdenix.bee.ui.myswing.JCboPOS;
import com.galdenix.bee.ui.myswing.JCboTermType;
import com.galdenix.bee.ui.myswing.PikCust;
import com.galdenix.bee.ui.myswing.PikDept;
import com.galdenix.bee.ui.myswing.PikItGrp;
import com.galdenix.bee.ui.myswing.PikItem;
import com.galdenix.bee.ui.myswing.PikPrj;
import com.galdenix.bee.ui.myswing.PikSO;
import com.galdenix.bee.ui.myswing.PikSrep;
import com.galdenix.bee.ui.util.FormatUtil;
import com.galdenix.lib.BHelp;
import com.galdenix.lib.BUtil;
import com.galdenix.lib.abstraction.Paginable;
import com.galdenix.lib.dbswing.JBStatusbarDialog;
import com.galdenix.lib.dbswing.JBToolbar;
import com.galdenix.lib.dbswing.JBToolbarEvent;
import com.galdenix.lib.dbswing.JBToolbarListener;
import com.galdenix.lib.dbswing.JBdbTable;
import com.galdenix.lib.dbswing.PanelPaging;
import com.galdenix.lib.dbswing.util.TableUtil;
import com.galdenix.lib.dx.BDM;
import com.galdenix.lib.dx.JBSQL;
import com.galdenix.lib.i18n.LocaleInstance;
import com.galdenix.lib.i18n.ResourceGetter;
import com.galdenix.lib.security.BAuthMgr;
import com.borland.dx.dataset.DataRow;
import com.borland.dx.dataset.DataSet;
import com.borland.dx.dataset.DataSetView;
import com.borland.dx.dataset.MetaDataUpdate;
import com.borland.dx.sql.dataset.QueryDataSet;
import com.borland.dx.sql.dataset.QueryDescriptor;
import com.jidesoft.swing.OverlayableUtils;

import java.awt.Color;
import java.awt.Component;
import java.awt.Font;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.ArrayList;
import java.util.HashMap;

import javax.swing.BorderFactory;
import javax.swing.GroupLayout;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JInternalFrame;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTabbedPane;
import javax.swing.LayoutStyle;
import javax.swing.SwingConstants;
import javax.swing.border.TitledBorder;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

import net.sf.jasperreports.engine.JasperCompileManager;
import net.sf.jasperreports.engine.JasperFillManager;
import net.sf.jasperreports.engine.JasperPrint;
import net.sf.jasperreports.engine.JasperReport;
import net.sf.jasperreports.engine.data.JRMapCollectionDataSource;
import net.sf.jasperreports.engine.design.JasperDesign;
import net.sf.jasperreports.engine.xml.JRXmlLoader;

import org.openide.util.Exceptions;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Both PanelPaging objects receive this frame as their first argument in initBrowseSale. The
 * f1Action, f2Action, f3Action and f5Action overrides are the status-bar key actions, and f2Action
 * is left empty. getFormComponent returns the frame itself.
 */
public class FrmBrowseSale extends InternalFrameBrowse
		implements BrowseSalesForm, ResourceGetter, ReportConstants, Paginable {

	/**
	 * Passed to UIMgr's error dialogs, so failures in the add, generate and print paths are logged
	 * as well as shown.
	 */
	private static Logger logger = LoggerFactory.getLogger(FrmBrowseSale.class);

	/**
	 * The master list. Refresh closes qds, reopens it on a new query and then points dsv at its
	 * storage again. jBdbTable1 stays bound to dsv the whole time and never to qds directly.
	 */
	QueryDataSet qds = new QueryDataSet();
	DataSetView dsv = new DataSetView();

	/**
	 * The detail list, bound to jBdbTable2 and rebuilt by Refresh_detail the same way as the
	 * master pair.
	 */
	QueryDataSet qds_detail = new QueryDataSet();
	DataSetView dsv_detail = new DataSetView();

	/**
	 * The return list, bound to jBdbTable3. Its query returns no rows, so its contents come only
	 * from addRow in btnGenerateSRetActionPerformed. Refresh_SRet empties it again.
	 */
	QueryDataSet qds_sret = new QueryDataSet();
	DataSetView dsv_sret = new DataSetView();

	private final boolean isPilih = false;
	private final boolean xt = false;
	private final boolean isShowBegBal = false;
	/**
	 * Set to true only by the one-argument constructor when saleType is FA. From then on it
	 * controls tab removal, the saletype filter in Refresh, which columns are shown, and whether
	 * printing is enabled.
	 */
	private boolean isShowFA = false;

	boolean isPOS = false;
	/**
	 * The single staging row for the return list. Each checked detail line is written into it
	 * field by field and then appended to qds_sret.
	 */
	DataRow dr;

	/**
	 * Reference values from the first line added since the return list was last cleared. A null
	 * value means nothing has been added yet, so the next line that passes validateDataToImport
	 * sets it.
	 */
	String lastBranch = null;
	String lastCrc = null;
	Boolean lastIsTaxed = null;
	Boolean lastTaxInc = null;
	String lastCust = null;

	/**
	 * One-shot search terms. f1Action sets SaleNo and f3Action sets PID, and each is nulled right
	 * after its reload. While one is non-null, the next query adds an upper-case LIKE filter on
	 * s.saleno or sd.pid.
	 */
	String SaleNo = null;
	String PID = null;
	/**
	 * Read by both Refresh and Refresh_detail. The values K, C, S and CK each add a different pair
	 * of conditions on s.canvasid and fsaleusecons, and any other non-null value adds none.
	 */
	String tipe; 
	/**
	 * Compared case-insensitively with FA in doNew and doEdit to choose between the FA sales form
	 * and the standard sales form. The default constructor stores SALE.
	 */
	String saleType; 
	/**
	 * Shared locale lookup used for every caption and message. The BL keys are read against the
	 * business classes, and the UI keys against this class or FrmBrowsePurc.
	 */
	LocaleInstance l = LocaleInstance.getInstance();
	/**
	 * Permission object for the sale list. It is given to the toolbar and checked with OPN before
	 * a sale is opened in doEdit.
	 */
	static final String OBJID = "815005";
	/**
	 * Permission object for sales returns. Its ENB right decides whether the return controls and
	 * tab exist, and its NEW right is asked for before the return form is opened.
	 */
	static final String OBJID_SRET = "815006";
	GroupLayout gl;
	GroupLayout gl2;
	private JasperPrint jasperPrint;
	private JasperDesign jasperDesign;
	/**
	 * Both print settings are read from Reg once, when the frame is built. Changing the registry
	 * later has no effect until a new frame is opened. Only printJasperInvoice uses them.
	 */
	private final boolean config_rowprint = Reg.getInstance().getValueBoolean("RPRINT_ENABLED");
	private final int default_rowprint = Reg.getInstance().getValueInt("RPRINT_DEFAULT");
	private GroupLayout overlayLayout;
	private GroupLayout overlayLayout2;
	/**
	 * panelPaging serves the master tab (jScrollPane4 and jScrollPane1) and panelPaging2 serves
	 * the detail tab (jScrollPane5 and jScrollPane2). The return tab has no pager.
	 */
	private PanelPaging panelPaging;
	private PanelPaging panelPaging2;

	/**
	 * Builds the standard sale list: isShowFA stays false, all three tabs are kept, and the list
	 * is limited to saletype S.
	 */
	public FrmBrowseSale() {        
		isShowFA = false;
		this.saleType = "SALE";
		tipe = "S";
		initBrowseSale();
		// Prepares the return list so that dr is built before detail rows are added to the
		// return tab.
		Refresh_SRet();
	}

	/**
	 * Only FA, in any letter case, turns on FA mode; any other value gives the standard list but
	 * is still stored for doNew and doEdit. A null saleType throws NullPointerException at
	 * equalsIgnoreCase before any widget is built.
	 */
	public FrmBrowseSale(String saleType) {
		this.saleType = saleType; 
		if (saleType.equalsIgnoreCase("FA")) {
			isShowFA = true;
		}
		tipe = "S";
		initBrowseSale();
		// Refresh_SRet must run after initBrowseSale has opened qds_detail, because
		// initTable_detail counts that dataset's columns while styling the return columns.
		Refresh_SRet();
	}

	/**
	 * The order is required. initComponents creates the widgets and the three tabs, initLang
	 * titles the tabs by index while all three exist, and initForm marks the tables read-only.
	 * Only after that are the pagers built, the FA tabs removed and the first queries run.
	 */
	private void initBrowseSale() {
		initComponents();
		initLang();
		initForm();
		jBToolbar1.setObjid(OBJID);
		jBToolbar1.setAuthMgr(BAuthMgr.getDefault());

		// The casts hold because initComponents installs a GroupLayout on jPanel3 and on jPanel4.
		// The pagers get these layouts together with the scroll pane placed in each tab.
		overlayLayout = (GroupLayout) jPanel3.getLayout();
		overlayLayout2 = (GroupLayout) jPanel4.getLayout();
		panelPaging = new PanelPaging(this, jScrollPane4, jScrollPane1, overlayLayout);
		panelPaging2 = new PanelPaging(this, jScrollPane5, jScrollPane2, overlayLayout2);

		// Tabs are removed from the highest index down so the indexes stay valid: removing 2
		// (returns) first and then 1 (detail) leaves only the master tab. Later code that checks
		// tab indexes 1 and 2 never matches in FA mode.
		if (isShowFA) {
			// The return panel is disabled before its tab is removed, so its buttons and table
			// cannot act even while the panel object still exists.
			BUtil.setEnabledPanel(jPanel2, false);
			// setHonorsVisibility(TRUE) lets the GroupLayout drop the space of hidden components;
			// without it, the hidden labels and pickers would still take up room.
			gl = (GroupLayout) jPanel10.getLayout(); 
			gl.setHonorsVisibility(jLabel21, Boolean.TRUE); 
			gl.setHonorsVisibility(jLabel22, Boolean.TRUE);
			// The return controls sit in jPanel11 on the detail tab, while jPanel10 holds the
			// labels and buttons of the return tab. Hiding jPanel11 removes the add controls in FA
			// mode.
			gl.setHonorsVisibility(btnGenerateSRet, Boolean.TRUE); 
			jTabbedPane1.removeTabAt(2);
			jPanel11.setVisible(false);
			gl = (GroupLayout) jPanel14.getLayout();
			gl.setHonorsVisibility(lblDept, Boolean.TRUE);
			gl.setHonorsVisibility(lblPrj, Boolean.TRUE);
			gl.setHonorsVisibility(pikDept1, Boolean.TRUE);
			gl.setHonorsVisibility(pikPrj1, Boolean.TRUE);
			// Department and project filters are hidden in FA mode together with their labels. The
			// detail tab that holds them is removed a few lines later anyway.
			lblDept.setVisible(false);
			lblPrj.setVisible(false);
			pikDept1.setVisible(false);
			pikPrj1.setVisible(false);
			jTabbedPane1.removeTabAt(1);
		}

		// The master period picker is set before Refresh, because Refresh reads it through
		// ANDFilterPeriode.
		UIMgr.setPeriode(jBOSPeriode1, 0);

		// While reset is true the pager starts over from the first page. It is switched off only
		// after the first Refresh and Refresh_detail, so later page moves keep their position.
		panelPaging.setReset(true);
		panelPaging2.setReset(true);

		// The draft filter is preset before the first Refresh, so the first master load already
		// uses it. jCboIsDraft2 is set the same way before Refresh_detail.
		jCboIsDraft1.setSelectedIndex(1);

		// This replaces the F3 caption that initLang set, because the master tab is the one shown
		// first and its F3 searches by document number.
		jBStatusbarDialog1.setShowF3(true);
		jBStatusbarDialog1.setCaptF3(l.getMessageUI(FrmBrowsePurc.class, "jBStatusbarDialog1.f3.docno.text"));
		Refresh();
		ScreenManager.setCenter(this);
		jBdbTable1.requestFocus();

		// The detail filters are prepared the same way as the master filters before Refresh_detail
		// runs, and that load also happens while the pager reset is on.
		UIMgr.setPeriode(jBOSPeriode2, 0);
		jCboIsDraft2.setSelectedIndex(1);
		jBdbTable2.requestFocus();
		Refresh_detail();

		// Without the ENB right, the check-all labels and the Add button are both disabled and
		// hidden, so no lines can reach the return list.
		boolean sretEnabled = BAuthMgr.getDefault().getAuth(OBJID_SRET, "ENB");
		jLabel21.setEnabled(sretEnabled);
		jLabel21.setVisible(sretEnabled);
		jLabel22.setEnabled(sretEnabled);
		jLabel22.setVisible(sretEnabled);
		btnGenerateSRet.setEnabled(sretEnabled);
		btnGenerateSRet.setVisible(sretEnabled);
		// In FA mode tab 2 was already removed above, so the removal is skipped there.
		if (!sretEnabled && !isShowFA) {
			jTabbedPane1.remove(2);
		}

		// From here on, page moves in either pager keep their position until reload switches reset
		// on again for a new search.
		panelPaging.setReset(false);
		panelPaging2.setReset(false);
		panelPaging.handleVisibility(true);
		panelPaging2.handleVisibility(true);
		// Toolbar options for this list: save-draft is turned off, choosing a print mode is
		// offered, and the text-report menu entry is removed.
		jBToolbar1.setEnableSaveDraft(false);
		jBToolbar1.setEnableChoosePrintMode(true);   
		jBToolbar1.removeMnTextRpt();
	}

	/**
	 * Runs before any dataset is opened, right after initComponents. The check columns are still
	 * toggled from the mouse handlers, which write to the data views directly.
	 */
	private void initForm() {
		boolean isRO = true;

		TableUtil.setReadOnlyTable(jBdbTable1, isRO);
		TableUtil.setReadOnlyTable(jBdbTable2, isRO);
		TableUtil.setReadOnlyTable(jBdbTable3, isRO);
	}

	/**
	 * Builds and runs the master query. It joins each sale to customer, currency, return lines,
	 * branch and down payment, applies the filters and the paging, and reopens qds and dsv.
	 * Example: total 1500 and paidamt 600 give sisa 900.0000. Return lines with subtotals 200 and
	 * 50 give retur 250.0000. A sale without return lines gets NULL retur, because SUM over the
	 * nulls from the LEFT JOIN is NULL.
	 */
	private void Refresh() {
		StringBuffer sql = new StringBuffer();

		// SUM(sr.subtotal) needs the GROUP BY below. Every other selected column except the SONo
		// function call must appear there, or the query fails.
		sql.append("SELECT false AS check, ").
			append("s.saleno, s.saledate, bp.bpname, c.crcsymbol, ").
			append(
			"s.total AS total, ").
			append(
			"s.paidamt AS terbayar, ").
			append(
			"CAST((s.total-s.paidamt) AS DECIMAL(19,4)) AS sisa, ").
			append(
			"CAST(SUM(sr.subtotal) AS DECIMAL(19,4)) AS retur, fSOSale(s.SaleNo) AS SONo, ").
			append(
			"s.docno, s.taxsaleno, s.isdraft, s.crcid,br.branchname, dp.dpamt, dp.usedamt, dp.dpbal "). 
			append("FROM sale s ").
			append("JOIN bp ON s.custid=bp.bpid ").
			append("JOIN crc c ON s.crcid=c.crcid ").
			append("LEFT JOIN sretd sr ON sr.saleno=s.saleno ").
			append("LEFT JOIN branch br ON s.branchid=br.branchid ").
			append("LEFT JOIN dp ON dp.refno=s.saleno");


		// Each ANDFilter call adds a condition joined with AND. setWHERE later adds the whole
		// buffer to the statement.
		StringBuffer filter = new StringBuffer();
		// SaleNo is non-null only while f1Action is running its reload.
		if ((SaleNo != null) && (SaleNo.length() > 0)) {
			JBSQL.ANDFilter(filter, JBSQL.filterUpperLike("s.saleno", SaleNo));
		}
		// DocNo is non-null only while f3DocnoAction is running its reload. Only the master query
		// reads it.
		if (DocNo != null && DocNo.length() > 0) {
			JBSQL.ANDFilter(filter, JBSQL.filterUpperLike("s.docno", DocNo));
		}

		JBSQL.ANDFilterPeriode(filter, "s.saledate", jBOSPeriode1);

		// Combo filters are added only when a key is selected, so an empty combo leaves that
		// column unrestricted.
		if (jCboIsDraft1.getKeyValue() != null) {
			JBSQL.ANDFilterCombo(filter, "s.isdraft", jCboIsDraft1);
		}

		if (jCboIsFaktur1.getKeyValue() != null) {
			// The combo key value is added as raw SQL after s.taxsaleno, so it must be a full
			// predicate tail rather than a plain value.
			JBSQL.ANDFilter(filter, "s.taxsaleno " + jCboIsFaktur1.getKeyValue());
		}

		if (jCboPOS1.getKeyValue() != null) {
			JBSQL.ANDFilterCombo(filter, "s.posid", jCboPOS1);
		}
		if (jCboTermType1.getKeyValue() != null) {
			JBSQL.ANDFilterCombo(filter, "s.termtype", jCboTermType1);
		}

		// The sales-rep picker is checked for a key before it is added, while the customer picker
		// below is not.
		if (pikSrep1.getKeyValue() != null) {
			JBSQL.ANDFilterPicker(filter, "s.srepid", pikSrep1);
		}
		if (jCboBranch1.getKeyValue() != null) {
			JBSQL.ANDFilterCombo(filter, "s.branchid", jCboBranch1);
		}
		// Unlike the other pickers, this filter is called without a null check, so the helper must
		// cope with an empty customer picker on its own.
		JBSQL.ANDFilterPicker(filter, "s.custid", pikCust1);

		// An index of -1 means no selection. Any selected key other than F, case-insensitive,
		// filters for sales that are not fully paid.
		if (jCboLunas1.getSelectedIndex() != -1) {
			if (jCboLunas1.getKeyValue().equalsIgnoreCase("F")) {
				JBSQL.ANDFilter(filter, "s.paystatus='F'");
			}else{
				JBSQL.ANDFilter(filter, "s.paystatus<>'F'");
			}
		}

		// isPOS is never set to true in this class, so tipe decides. The constructors always set
		// it to S: not a canvas sale and not a consignment sale.
		if (isPOS) {
			JBSQL.ANDFilter(filter, "s.posid IS NOT NULL");
		} else if (tipe != null && tipe.equals("K")) {
			JBSQL.ANDFilter(filter, "s.canvasid is null AND fsaleusecons(s.saleno)=TRUE");
		} else if (tipe != null && tipe.equals("C")) {
			JBSQL.ANDFilter(filter, "s.canvasid is not null AND fsaleusecons(s.saleno)=FALSE");
		} else if (tipe != null && tipe.equals("S")) {
			JBSQL.ANDFilter(filter, "s.canvasid is null AND fsaleusecons(s.saleno)=FALSE");
		} else if (tipe != null && tipe.equals("CK")) {
			JBSQL.ANDFilter(filter, "s.canvasid is not null AND fsaleusecons(s.saleno)=TRUE");
		}

		// Since isShowFA is a plain boolean, the else-if always holds when reached; the master
		// list shows either S or FA sales, never both.
		if (!isShowFA) {
			JBSQL.ANDFilter(filter, "s.saletype='S'");
		} else if (isShowFA) {
			JBSQL.ANDFilter(filter, "s.saletype='FA'");
		}

		// The clauses go in SQL order: WHERE, then GROUP BY, then ORDER BY. Sales on the same date
		// come newest number first.
		JBSQL.setWHERE(sql, filter);
		JBSQL.setGROUPBY(sql, "s.saleno, s.saledate, bp.bpname, c.crcsymbol, s.total, s.paidamt, "
							 + "s.docno, s.taxsaleno, s.isdraft, s.crcid,br.branchname, dp.dpamt, dp.usedamt, dp.dpbal");
		JBSQL.setORDERBY(sql, "s.saledate desc, s.saleno desc");

		// The pager rewrites the finished SQL, so WHERE, GROUP BY and ORDER BY must already be in
		// place. It must also run before the query descriptor is set.
		panelPaging.handlePrePagination(sql);

		if (qds.isOpen()) {
			qds.close();
		}
		// Only the master query turns metadata updating off; the detail and return queries keep
		// the dataset default.
		qds.setMetaDataUpdate(MetaDataUpdate.NONE);
		qds.setQuery(new QueryDescriptor(
				BDM.getDefault().getDatabase(), sql.toString()));
		// Opening runs the paged SQL against the default database from BDM. A bad filter fragment
		// fails here, before any table is touched.
		qds.open();


		panelPaging.handlePostPagination(qds);
		// setAllRowIds comes after handlePostPagination, so it applies to the paged result.
		qds.setAllRowIds(true);
		// initTable looks columns up by name, so it must run after open. Renaming an alias in the
		// SELECT without changing initTable makes getColumn fail.
		initTable();

		if (dsv.isOpen()) {
			dsv.close();
		}
		// dsv has to be pointed at the storage again because qds was closed and reopened with a
		// new query.
		dsv.setStorageDataSet(qds.getStorageDataSet());
		dsv.open();
	}

	/**
	 * Builds and runs the detail query, one row per sale line. The inner joins to item and wh drop
	 * any line whose itemid or whid has no match. Department, project and branch are optional
	 * joins, so their names may be null.
	 */
	private void Refresh_detail() {
		StringBuffer sql_detail = new StringBuffer();

		sql_detail.append("SELECT false as check, s.saleno, s.saledate, ").
				append("b.bpname, w.whname, sd.itemid, sd.itemdesc, sd.pid, sd.qty, sd.unit, sd.qtyx, sd.listprice, ").
				append("s.discexp, sd.discexp as discexp_detail, sd.taxid, sd.sono, dp.deptname, pr.prjname, ").
				append("br.branchname, sd.salednote, s.isdraft, s.custid, s.istaxed, s.taxinc, s.crcid, s.excrate, s.fisrate, ").
				append("s.termtype, s.freight, ").
				append("s.branchid, s.salenote, sd.whid, sd.saledno, ").
				append("sd.deptid, sd.prjid ").
			append("FROM sale s ").
				append("JOIN bp b ON s.custid=b.bpid ").
				append("JOIN saled sd ON s.saleno=sd.saleno ").
				append("JOIN item i on sd.itemid=i.itemid ").
				append("JOIN wh w ON sd.whid=w.whid ").
				append("LEFT JOIN dept dp ON sd.deptid=dp.deptid ").
				append("LEFT JOIN prj pr ON sd.prjid=pr.prjid ").
				append("LEFT JOIN branch br ON s.branchid=br.branchid");

		// The detail tab has its own set of filter widgets (the ones ending in 2, plus pikItGrp1,
		// pikSO1, pikDept1, pikPrj1 and pikItem1). Changing the master filters does not affect
		// this list.
		StringBuffer filter = new StringBuffer();
		if ((SaleNo != null) && (SaleNo.length() > 0)) {
			JBSQL.ANDFilter(filter, JBSQL.filterUpperLike("s.saleno", SaleNo));
		}
		// PID is set only by f3Action while the detail tab is selected, and cleared after its
		// reload.
		if ((PID != null) && (PID.length() > 0)) {
			JBSQL.ANDFilter(filter, JBSQL.filterUpperLike("sd.pid", PID));
		}
		JBSQL.ANDFilterPeriode(filter, "s.saledate", jBOSPeriode2);

		if (jCboIsDraft2.getKeyValue() != null) {
			JBSQL.ANDFilterCombo(filter, "s.isdraft", jCboIsDraft2);
		}
		// Unlike the master query, the customer picker is checked for a key before its filter is
		// added.
		if (pikCust2.getKeyValue() != null) {
			JBSQL.ANDFilterPicker(filter, "s.custid", pikCust2);
		}
		if (jCboPOS2.getKeyValue() != null) {
			JBSQL.ANDFilterCombo(filter, "s.posid", jCboPOS2);
		}
		if (jCboTermType2.getKeyValue() != null) {
			JBSQL.ANDFilterCombo(filter, "s.termtype", jCboTermType2);
		}
		if (pikSrep2.getKeyValue() != null) {
			JBSQL.ANDFilterPicker(filter, "s.srepid", pikSrep2);
		}
		if (jCboBranch2.getKeyValue() != null) {
			JBSQL.ANDFilterCombo(filter, "s.branchid", jCboBranch2);
		}
		// The same paystatus rule as in Refresh: an index of -1 adds nothing, a key of F matches
		// paystatus F, and any other key excludes it.
		if (jCboLunas2.getSelectedIndex() != -1) {
			if (jCboLunas2.getKeyValue().equalsIgnoreCase("F")) {
				JBSQL.ANDFilter(filter, "s.paystatus='F'");
			}else{
				JBSQL.ANDFilter(filter, "s.paystatus<>'F'");
			}
		}

		if (isPOS) {
			JBSQL.ANDFilter(filter, "s.posid IS NOT NULL");
		} else if (tipe != null && tipe.equals("K")) {
			JBSQL.ANDFilter(filter, "s.canvasid is null AND fsaleusecons(s.saleno)=TRUE");
		} else if (tipe != null && tipe.equals("C")) {
			JBSQL.ANDFilter(filter, "s.canvasid is not null AND fsaleusecons(s.saleno)=FALSE");
		} else if (tipe != null && tipe.equals("S")) {
			JBSQL.ANDFilter(filter, "s.canvasid is null AND fsaleusecons(s.saleno)=FALSE");
		} else if (tipe != null && tipe.equals("CK")) {
			JBSQL.ANDFilter(filter, "s.canvasid is not null AND fsaleusecons(s.saleno)=TRUE");
		}
		// The detail query is always limited to S sales, whatever isShowFA says. FA mode removes
		// this tab in initBrowseSale.
		JBSQL.ANDFilter(filter, "s.saletype='S'");
		if (pikItGrp1.getKeyValue() != null) {
			// The group id is quoted with BHelp.QuoteSingle before it goes into the fitgrplist
			// call, which also matches subgroups of the picked item group.
			JBSQL.ANDFilter(filter, String.format("i.itgrpid IN (select * from fitgrplist(%s) f)",
					BHelp.QuoteSingle(pikItGrp1.getKeyValue())));
		}
		
		// These four pickers are added without a key check, so JBSQL.ANDFilterPicker has to handle
		// an empty picker by itself, as with pikCust1 in Refresh.
		JBSQL.ANDFilterPicker(filter, "sd.sono", pikSO1);
		JBSQL.ANDFilterPicker(filter, "sd.deptid", pikDept1);
		JBSQL.ANDFilterPicker(filter, "sd.prjid", pikPrj1);
		JBSQL.ANDFilterPicker(filter, "sd.itemid", pikItem1);
		
		JBSQL.setWHERE(sql_detail, filter);
		// There is no GROUP BY here, since every row is a single sale line.
		JBSQL.setORDERBY(sql_detail, "s.saledate desc, s.saleno desc");

		// Pagination must wrap the finished statement before it is handed to the QueryDescriptor
		// below, the same as in Refresh.
		panelPaging2.handlePrePagination(sql_detail);

		if (qds_detail.isOpen()) {
			qds_detail.close();
		}
		qds_detail.setQuery(new QueryDescriptor(
				BDM.getDefault().getDatabase(), sql_detail.toString()));
		qds_detail.open();


		// Paging state is taken from the opened dataset before the row id and column setup,
		// matching the order in Refresh.
		panelPaging2.handlePostPagination(qds_detail);
		// setRowId on saleno, in contrast to setAllRowIds on the master query, marks only saleno
		// as the row identifier. Detail rows of one sale share this value.
		qds_detail.setRowId("saleno", true);
		// The same column setup is shared with the return list. The detail and return tables
		// therefore show the same captions and hidden columns.
		initTable_detail(qds_detail);

		if (dsv_detail.isOpen()) {
			dsv_detail.close();
		}
		dsv_detail.setStorageDataSet(qds_detail.getStorageDataSet());
		dsv_detail.open();
	}

	/**
	 * Resets the return list to an empty dataset with the column layout of the detail list. The
	 * SELECT lists the same 35 columns as Refresh_detail, in a different order but with check
	 * still first, which the # toggle on column 0 relies on. There is no filter, join to item or
	 * paging, because no rows are read.
	 */
	private void Refresh_SRet() {
		StringBuilder sql_detail = new StringBuilder();

		// LIMIT 0: only the column structure is needed for the return list
		sql_detail.append("SELECT false as check, s.saleno, s.saledate, ").
				append("b.bpname, w.whname, sd.itemid, sd.itemdesc, sd.pid, sd.qty, sd.unit, sd.qtyx, ").
				append("s.isdraft, s.custid, s.istaxed, s.taxinc, s.crcid, s.excrate, s.fisrate, s.termtype, s.discexp, s.freight, ").
				append("s.branchid, s.salenote, sd.whid, sd.listprice, sd.saledno, sd.discexp as discexp_detail, sd.taxid, sd.deptid, sd.prjid, sd.sono, ").
				append("dp.deptname, pr.prjname, br.branchname, sd.salednote ").
			append("FROM sale s ").
				append("JOIN bp b ON s.custid=b.bpid ").
				append("JOIN saled sd ON s.saleno=sd.saleno ").
				append("JOIN wh w ON sd.whid=w.whid ").
				append("LEFT JOIN dept dp ON sd.deptid=dp.deptid ").
				append("LEFT JOIN prj pr ON sd.prjid=pr.prjid ").
				append("LEFT JOIN branch br ON s.branchid=br.branchid ").
				append("LIMIT 0");
		if (qds_sret.isOpen()) {
			qds_sret.close();
		}
		// Reopening on the LIMIT 0 query drops every row added earlier. jButton1ActionPerformed
		// uses this to clear the list.
		qds_sret.setQuery(new QueryDescriptor(
				BDM.getDefault().getDatabase(), sql_detail.toString()));
		qds_sret.open();

		// As with the detail list, saleno is the only row identifier, so several lines of one sale
		// share the same value.
		qds_sret.setRowId("saleno", true);
		initTable_detail(qds_sret);

		if (dsv_sret.isOpen()) {
			dsv_sret.close();
		}
		dsv_sret.setStorageDataSet(qds_sret.getStorageDataSet());
		dsv_sret.open();
		// dr is built here from the empty return dataset, so it takes that column layout; it is
		// reused for every row added and must be rebuilt after each call to this method.
		dr = new DataRow(qds_sret);
	}

	/**
	 * Builds every widget, layout and listener. The tabs are added in the order Master, Detail,
	 * Generate Retur Penjualan, giving indexes 0, 1 and 2, which the tab checks throughout the
	 * class rely on. Most texts set here are replaced by initLang.
	 */
	@SuppressWarnings("unchecked")
	
	private void initComponents() {

		// The repaint override also repaints any overlay attached to this pane through
		// OverlayableUtils, so overlays follow the table while it scrolls or reloads. jScrollPane2
		// uses the same override.
		jScrollPane1 = new JScrollPane(){
			@Override
			public void repaint(long tm, int x, int y, int width, int height) {
				super.repaint(tm, x, y, width, height);
				OverlayableUtils.repaintOverlayable(this);
			}
		};
		jBdbTable1 = new JBdbTable();
		jScrollPane2 = new JScrollPane(){
			@Override
			public void repaint(long tm, int x, int y, int width, int height) {
				super.repaint(tm, x, y, width, height);
				OverlayableUtils.repaintOverlayable(this);
			}
		};
		jBdbTable2 = new JBdbTable();
		jPanel1 = new JPanel();
		jTabbedPane1 = new JTabbedPane();
		jPanel3 = new JPanel();
		jPanel5 = new JPanel();
		jPanel7 = new JPanel();
		jCboIsDraft1 = new JCboIsDraft();
		jLabel6 = new JLabel();
		jLabel19 = new JLabel();
		jLabel5 = new JLabel();
		jCboBranch1 = new JCboBranch();
		jCboIsFaktur1 = new JCboIsFaktur();
		jPanel12 = new JPanel();
		jLabel7 = new JLabel();
		jCboPOS1 = new JCboPOS();
		jLabel8 = new JLabel();
		jCboTermType1 = new JCboTermType();
		jLabel2 = new JLabel();
		jCboLunas1 = new JCboLunas();
		jPanel13 = new JPanel();
		jBOSPeriode1 = new JBOSPeriode();
		jLabel1 = new JLabel();
		jLabel3 = new JLabel();
		pikCust1 = new PikCust();
		pikSrep1 = new PikSrep();
		jLabel4 = new JLabel();
		jScrollPane4 = new JScrollPane();
		jPanel4 = new JPanel();
		jPanel8 = new JPanel();
		jPanel9 = new JPanel();
		jCboIsDraft2 = new JCboIsDraft();
		jLabel13 = new JLabel();
		jLabel11 = new JLabel();
		jCboBranch2 = new JCboBranch();
		jLabel15 = new JLabel();
		jCboPOS2 = new JCboPOS();
		jCboLunas2 = new JCboLunas();
		jLabel12 = new JLabel();
		jPanel14 = new JPanel();
		lblDept = new JLabel();
		pikDept1 = new PikDept();
		pikPrj1 = new PikPrj();
		lblPrj = new JLabel();
		jLabel17 = new JLabel();
		pikSO1 = new PikSO();
		jCboTermType2 = new JCboTermType();
		jLabel14 = new JLabel();
		jPanel15 = new JPanel();
		jLabel16 = new JLabel();
		jBOSPeriode2 = new JBOSPeriode();
		jLabel9 = new JLabel();
		pikCust2 = new PikCust();
		jLabel10 = new JLabel();
		pikSrep2 = new PikSrep();
		jLabel18 = new JLabel();
		pikItem1 = new PikItem();
		jPanel6 = new JPanel();
		pikItGrp1 = new PikItGrp();
		jLabel25 = new JLabel();
		jPanel11 = new JPanel();
		jLabel21 = new JLabel();
		jLabel22 = new JLabel();
		btnGenerateSRet = new JButton();
		jScrollPane5 = new JScrollPane();
		jPanel2 = new JPanel();
		jScrollPane3 = new JScrollPane();
		jBdbTable3 = new JBdbTable();
		jPanel10 = new JPanel();
		jButton1 = new JButton();
		btnGeneratePRcv1 = new JButton();
		jLabel23 = new JLabel();
		jLabel24 = new JLabel();
		jLabel20 = new JLabel();
		jBToolbar1 = new JBToolbar();
		jBStatusbarDialog1 = new JBStatusbarDialog();

		// The table is bound to dsv before dsv is ever opened. Refresh later reopens the view
		// under the same binding.
		jBdbTable1.setDataSet(dsv);
		// Mouse clicks on the master table go to jBdbTable1MouseClicked: a double click opens the
		// sale, and a single click on the # column toggles the check.
		jBdbTable1.addMouseListener(new MouseAdapter() {
			public void mouseClicked(MouseEvent evt) {
				jBdbTable1MouseClicked(evt);
			}
		});
		jScrollPane1.setViewportView(jBdbTable1);

		jBdbTable2.setDataSet(dsv_detail);
		jBdbTable2.addMouseListener(new MouseAdapter() {
			public void mouseClicked(MouseEvent evt) {
				jBdbTable2MouseClicked(evt);
			}
		});
		jScrollPane2.setViewportView(jBdbTable2);

		// The frame can be closed, iconified, maximised and resized. The title set below is
		// replaced in initLang by a resource text chosen by FA mode.
		setClosable(true);
		setIconifiable(true);
		setMaximizable(true);
		setResizable(true);
		setTitle("Daftar Penjualan | Penjualan");

		jPanel1.setBackground(new Color(204, 204, 204));
		jPanel1.setBorder(BorderFactory.createLineBorder(new Color(153, 153, 153)));

		jTabbedPane1.setFont(new Font("Dialog", 1, 11));
		// Each tab change goes through jTabbedPane1StateChanged, which adjusts the status-bar keys
		// and printing for the tab now shown.
		jTabbedPane1.addChangeListener(new ChangeListener() {
			public void stateChanged(ChangeEvent evt) {
				jTabbedPane1StateChanged(evt);
			}
		});

		jPanel5.setBorder(BorderFactory.createTitledBorder(null, "Filter", TitledBorder.DEFAULT_JUSTIFICATION, TitledBorder.DEFAULT_POSITION, new Font("Dialog", 1, 11)));
		jPanel5.setOpaque(false);

		jLabel6.setFont(new Font("Bitstream Vera Sans", 0, 11));
		jLabel6.setText("Draft:");

		jLabel19.setFont(new Font("Bitstream Vera Sans", 0, 11));
		jLabel19.setText("Faktur Pajak:");

		jLabel5.setFont(new Font("Bitstream Vera Sans", 0, 11));
		jLabel5.setText("Cabang:");

		GroupLayout jPanel7Layout = new GroupLayout(jPanel7);
		jPanel7.setLayout(jPanel7Layout);
		jPanel7Layout.setHorizontalGroup(
				jPanel7Layout.createParallelGroup(GroupLayout.Alignment.LEADING).addGroup(jPanel7Layout.createSequentialGroup().addContainerGap().addGroup(jPanel7Layout.createParallelGroup(GroupLayout.Alignment.LEADING).addComponent(jLabel6, GroupLayout.Alignment.TRAILING).addComponent(jLabel5, GroupLayout.Alignment.TRAILING).addComponent(jLabel19, GroupLayout.Alignment.TRAILING)).addPreferredGap(LayoutStyle.ComponentPlacement.RELATED).addGroup(jPanel7Layout.createParallelGroup(GroupLayout.Alignment.LEADING).addComponent(jCboBranch1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE).addComponent(jCboIsDraft1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE).addComponent(jCboIsFaktur1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)).addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)));
		jPanel7Layout.setVerticalGroup(
				jPanel7Layout.createParallelGroup(GroupLayout.Alignment.LEADING).addGroup(jPanel7Layout.createSequentialGroup().addGroup(jPanel7Layout.createParallelGroup(GroupLayout.Alignment.LEADING).addComponent(jLabel19).addComponent(jCboIsFaktur1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)).addPreferredGap(LayoutStyle.ComponentPlacement.RELATED).addGroup(jPanel7Layout.createParallelGroup(GroupLayout.Alignment.LEADING).addComponent(jLabel6).addComponent(jCboIsDraft1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)).addPreferredGap(LayoutStyle.ComponentPlacement.RELATED).addGroup(jPanel7Layout.createParallelGroup(GroupLayout.Alignment.LEADING).addComponent(jCboBranch1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE).addComponent(jLabel5)).addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)));

		jLabel7.setFont(new Font("Bitstream Vera Sans", 0, 11));
		jLabel7.setText("Kasir:");

		jLabel8.setFont(new Font("Bitstream Vera Sans", 0, 11));
		jLabel8.setText("Termin:");

		jLabel2.setFont(new Font("Bitstream Vera Sans", 0, 11));
		jLabel2.setText("Lunas:");

		GroupLayout jPanel12Layout = new GroupLayout(jPanel12);
		jPanel12.setLayout(jPanel12Layout);
		jPanel12Layout.setHorizontalGroup(
			jPanel12Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
			.addGroup(jPanel12Layout.createSequentialGroup()
				.addContainerGap()
				.addGroup(jPanel12Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
					.addGroup(jPanel12Layout.createSequentialGroup()
						.addGap(9, 9, 9)
						.addComponent(jLabel7))
					.addGroup(jPanel12Layout.createParallelGroup(GroupLayout.Alignment.TRAILING)
						.addComponent(jLabel2)
						.addComponent(jLabel8)))
				.addGap(12, 12, 12)
				.addGroup(jPanel12Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
					.addComponent(jCboTermType1, GroupLayout.DEFAULT_SIZE, 150, Short.MAX_VALUE)
					.addComponent(jCboPOS1, GroupLayout.DEFAULT_SIZE, 150, Short.MAX_VALUE)
					.addComponent(jCboLunas1, GroupLayout.DEFAULT_SIZE, 150, Short.MAX_VALUE))
				.addContainerGap())
		);

		// linkSize keeps the three combos in this panel the same width, whatever each one prefers.
		jPanel12Layout.linkSize(SwingConstants.HORIZONTAL, new Component[] {jCboLunas1, jCboPOS1, jCboTermType1});

		jPanel12Layout.setVerticalGroup(
			jPanel12Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
			.addGroup(jPanel12Layout.createSequentialGroup()
				.addGroup(jPanel12Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
					.addComponent(jLabel7)
					.addComponent(jCboPOS1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
				.addGap(8, 8, 8)
				.addGroup(jPanel12Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
					.addComponent(jLabel8)
					.addComponent(jCboTermType1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
				.addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
				.addGroup(jPanel12Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
					.addComponent(jLabel2)
					.addComponent(jCboLunas1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
			)
		);

		jBOSPeriode1.setFont(new Font("Bitstream Vera Sans", 0, 11));

		jLabel1.setFont(new Font("Bitstream Vera Sans", 0, 11));
		jLabel1.setHorizontalAlignment(SwingConstants.RIGHT);
		jLabel1.setText("Periode:");

		jLabel3.setFont(new Font("Bitstream Vera Sans", 0, 11));
		jLabel3.setText("Customer:");

		pikCust1.setFont(new Font("Bitstream Vera Sans", 0, 11));
		pikCust1.setOpaque(false);

		pikSrep1.setFont(new Font("Bitstream Vera Sans", 0, 11));
		pikSrep1.setOpaque(false);

		jLabel4.setFont(new Font("Bitstream Vera Sans", 0, 11));
		jLabel4.setText("Sales:");

		GroupLayout jPanel13Layout = new GroupLayout(jPanel13);
		jPanel13.setLayout(jPanel13Layout);
		jPanel13Layout.setHorizontalGroup(
				jPanel13Layout.createParallelGroup(GroupLayout.Alignment.LEADING).addGroup(jPanel13Layout.createSequentialGroup().addContainerGap().addGroup(jPanel13Layout.createParallelGroup(GroupLayout.Alignment.TRAILING).addComponent(jLabel3).addComponent(jLabel4).addComponent(jLabel1)).addGap(12, 12, 12).addGroup(jPanel13Layout.createParallelGroup(GroupLayout.Alignment.TRAILING).addComponent(jBOSPeriode1, GroupLayout.Alignment.LEADING, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE).addGroup(jPanel13Layout.createSequentialGroup().addGroup(jPanel13Layout.createParallelGroup(GroupLayout.Alignment.TRAILING).addComponent(pikSrep1, GroupLayout.Alignment.LEADING, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE).addComponent(pikCust1, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)).addContainerGap()))));
		jPanel13Layout.setVerticalGroup(
				jPanel13Layout.createParallelGroup(GroupLayout.Alignment.LEADING).addGroup(jPanel13Layout.createSequentialGroup().addGroup(jPanel13Layout.createParallelGroup(GroupLayout.Alignment.LEADING).addComponent(jBOSPeriode1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE).addComponent(jLabel1)).addPreferredGap(LayoutStyle.ComponentPlacement.RELATED).addGroup(jPanel13Layout.createParallelGroup(GroupLayout.Alignment.LEADING).addComponent(jLabel3).addComponent(pikCust1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)).addPreferredGap(LayoutStyle.ComponentPlacement.RELATED).addGroup(jPanel13Layout.createParallelGroup(GroupLayout.Alignment.LEADING).addComponent(jLabel4).addComponent(pikSrep1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)).addContainerGap()));

		GroupLayout jPanel5Layout = new GroupLayout(jPanel5);
		jPanel5.setLayout(jPanel5Layout);
		jPanel5Layout.setHorizontalGroup(
				jPanel5Layout.createParallelGroup(GroupLayout.Alignment.LEADING).addGroup(jPanel5Layout.createSequentialGroup().addComponent(jPanel13, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE).addPreferredGap(LayoutStyle.ComponentPlacement.RELATED).addComponent(jPanel12, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE).addPreferredGap(LayoutStyle.ComponentPlacement.RELATED).addComponent(jPanel7, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE).addContainerGap(302, Short.MAX_VALUE)));
		jPanel5Layout.setVerticalGroup(
				jPanel5Layout.createParallelGroup(GroupLayout.Alignment.LEADING).addGroup(GroupLayout.Alignment.TRAILING, jPanel5Layout.createSequentialGroup().addGroup(jPanel5Layout.createParallelGroup(GroupLayout.Alignment.TRAILING).addGroup(GroupLayout.Alignment.LEADING, jPanel5Layout.createSequentialGroup().addComponent(jPanel13, GroupLayout.PREFERRED_SIZE, 73, GroupLayout.PREFERRED_SIZE).addGap(0, 0, Short.MAX_VALUE)).addComponent(jPanel12, GroupLayout.Alignment.LEADING, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE).addComponent(jPanel7, GroupLayout.Alignment.LEADING, GroupLayout.DEFAULT_SIZE, 0, Short.MAX_VALUE)).addContainerGap()));

		GroupLayout jPanel3Layout = new GroupLayout(jPanel3);
		jPanel3.setLayout(jPanel3Layout);
		jPanel3Layout.setHorizontalGroup(
				jPanel3Layout.createParallelGroup(GroupLayout.Alignment.LEADING).addGroup(GroupLayout.Alignment.TRAILING, jPanel3Layout.createSequentialGroup().addContainerGap().addGroup(jPanel3Layout.createParallelGroup(GroupLayout.Alignment.TRAILING).addComponent(jScrollPane4).addComponent(jPanel5, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)).addContainerGap()));
		jPanel3Layout.setVerticalGroup(
				jPanel3Layout.createParallelGroup(GroupLayout.Alignment.LEADING).addGroup(jPanel3Layout.createSequentialGroup().addContainerGap().addComponent(jPanel5, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE).addPreferredGap(LayoutStyle.ComponentPlacement.RELATED).addComponent(jScrollPane4, GroupLayout.DEFAULT_SIZE, 323, Short.MAX_VALUE).addContainerGap()));

		// Index 0. The master tab holds the filter panel jPanel5 above jScrollPane4.
		jTabbedPane1.addTab("Master", jPanel3);

		jPanel8.setBorder(BorderFactory.createTitledBorder(null, "Filter", TitledBorder.DEFAULT_JUSTIFICATION, TitledBorder.DEFAULT_POSITION, new Font("Dialog", 1, 11)));
		jPanel8.setOpaque(false);

		jLabel13.setFont(new Font("Bitstream Vera Sans", 0, 11));
		jLabel13.setText("Draft:");

		jLabel11.setFont(new Font("Bitstream Vera Sans", 0, 11));
		jLabel11.setText("Cabang:");

		jLabel15.setFont(new Font("Bitstream Vera Sans", 0, 11));
		jLabel15.setText("Kasir:");

		jLabel12.setFont(new Font("Bitstream Vera Sans", 0, 11));
		jLabel12.setText("Lunas:");

		GroupLayout jPanel9Layout = new GroupLayout(jPanel9);
		jPanel9.setLayout(jPanel9Layout);
		jPanel9Layout.setHorizontalGroup(
				jPanel9Layout.createParallelGroup(GroupLayout.Alignment.LEADING).addGroup(jPanel9Layout.createSequentialGroup().addGap(12, 12, 12).addGroup(jPanel9Layout.createParallelGroup(GroupLayout.Alignment.LEADING).addComponent(jLabel12, GroupLayout.Alignment.TRAILING).addComponent(jLabel15, GroupLayout.Alignment.TRAILING).addComponent(jLabel13, GroupLayout.Alignment.TRAILING).addComponent(jLabel11, GroupLayout.Alignment.TRAILING)).addPreferredGap(LayoutStyle.ComponentPlacement.RELATED).addGroup(jPanel9Layout.createParallelGroup(GroupLayout.Alignment.LEADING).addComponent(jCboBranch2, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE).addComponent(jCboIsDraft2, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE).addComponent(jCboPOS2, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE).addComponent(jCboLunas2, 0, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)).addContainerGap()));
		jPanel9Layout.setVerticalGroup(
				jPanel9Layout.createParallelGroup(GroupLayout.Alignment.LEADING).addGroup(jPanel9Layout.createSequentialGroup().addGroup(jPanel9Layout.createParallelGroup(GroupLayout.Alignment.BASELINE).addComponent(jCboLunas2, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE).addComponent(jLabel12)).addPreferredGap(LayoutStyle.ComponentPlacement.RELATED).addGroup(jPanel9Layout.createParallelGroup(GroupLayout.Alignment.LEADING).addComponent(jCboPOS2, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE).addComponent(jLabel15)).addPreferredGap(LayoutStyle.ComponentPlacement.RELATED).addGroup(jPanel9Layout.createParallelGroup(GroupLayout.Alignment.LEADING).addComponent(jCboIsDraft2, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE).addComponent(jLabel13)).addPreferredGap(LayoutStyle.ComponentPlacement.RELATED).addGroup(jPanel9Layout.createParallelGroup(GroupLayout.Alignment.LEADING).addComponent(jLabel11).addComponent(jCboBranch2, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)).addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)));

		lblDept.setFont(new Font("Bitstream Vera Sans", 0, 11));
		lblDept.setText("Dept.:");

		lblPrj.setFont(new Font("Bitstream Vera Sans", 0, 11));
		lblPrj.setText("Project:");

		jLabel17.setFont(new Font("Bitstream Vera Sans", 0, 11));
		jLabel17.setText("No.SO:");

		jLabel14.setFont(new Font("Bitstream Vera Sans", 0, 11));
		jLabel14.setText("Termin:");

		GroupLayout jPanel14Layout = new GroupLayout(jPanel14);
		jPanel14.setLayout(jPanel14Layout);
		jPanel14Layout.setHorizontalGroup(
			jPanel14Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
			.addGroup(jPanel14Layout.createSequentialGroup()
				.addGroup(jPanel14Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
					.addGroup(jPanel14Layout.createSequentialGroup()
						.addContainerGap()
						.addGroup(jPanel14Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
							.addComponent(jLabel17, GroupLayout.Alignment.TRAILING)
							.addComponent(lblDept, GroupLayout.Alignment.TRAILING)
							.addComponent(lblPrj, GroupLayout.Alignment.TRAILING)
							.addComponent(jLabel14, GroupLayout.Alignment.TRAILING))
						.addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
						.addGroup(jPanel14Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
							.addComponent(pikPrj1, 0, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
							.addGroup(jPanel14Layout.createSequentialGroup()
								.addComponent(jCboTermType2, GroupLayout.PREFERRED_SIZE, 129, GroupLayout.PREFERRED_SIZE)
								.addGap(0, 0, Short.MAX_VALUE))))
					.addGroup(jPanel14Layout.createSequentialGroup()
						.addGap(68, 68, 68)
						.addGroup(jPanel14Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
							.addComponent(pikDept1, GroupLayout.PREFERRED_SIZE, 179, GroupLayout.PREFERRED_SIZE)
							.addComponent(pikSO1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
						.addGap(0, 1, Short.MAX_VALUE)))
				.addContainerGap())
		);
		jPanel14Layout.setVerticalGroup(
			jPanel14Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
			.addGroup(jPanel14Layout.createSequentialGroup()
				.addGroup(jPanel14Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
					.addComponent(jLabel17)
					.addComponent(pikSO1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
				.addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
				.addGroup(jPanel14Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
					.addComponent(pikDept1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
					.addComponent(lblDept))
				.addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
				.addGroup(jPanel14Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
					.addComponent(pikPrj1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
					.addComponent(lblPrj))
				.addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
				.addGroup(jPanel14Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
					.addComponent(jLabel14)
					.addComponent(jCboTermType2, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
				.addContainerGap())
		);

		jLabel16.setFont(new Font("Bitstream Vera Sans", 0, 11));
		jLabel16.setHorizontalAlignment(SwingConstants.RIGHT);
		jLabel16.setText("Periode:");

		jBOSPeriode2.setFont(new Font("Bitstream Vera Sans", 0, 11));

		jLabel9.setFont(new Font("Bitstream Vera Sans", 0, 11));
		jLabel9.setText("Customer:");

		pikCust2.setFont(new Font("Bitstream Vera Sans", 0, 11));
		pikCust2.setOpaque(false);

		jLabel10.setFont(new Font("Bitstream Vera Sans", 0, 11));
		jLabel10.setText("Sales:");

		pikSrep2.setFont(new Font("Bitstream Vera Sans", 0, 11));
		pikSrep2.setOpaque(false);

		jLabel18.setFont(new Font("Bitstream Vera Sans", 0, 11));
		jLabel18.setHorizontalAlignment(SwingConstants.RIGHT);
		jLabel18.setText("Item:");

		pikItem1.setFont(new Font("Bitstream Vera Sans", 0, 11));

		GroupLayout jPanel15Layout = new GroupLayout(jPanel15);
		jPanel15.setLayout(jPanel15Layout);
		jPanel15Layout.setHorizontalGroup(
				jPanel15Layout.createParallelGroup(GroupLayout.Alignment.LEADING).addGroup(GroupLayout.Alignment.TRAILING, jPanel15Layout.createSequentialGroup().addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE).addGroup(jPanel15Layout.createParallelGroup(GroupLayout.Alignment.TRAILING).addComponent(jLabel18).addComponent(jLabel10).addComponent(jLabel9).addComponent(jLabel16)).addPreferredGap(LayoutStyle.ComponentPlacement.RELATED).addGroup(jPanel15Layout.createParallelGroup(GroupLayout.Alignment.LEADING).addGroup(jPanel15Layout.createSequentialGroup().addComponent(pikItem1, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE).addContainerGap()).addGroup(jPanel15Layout.createParallelGroup(GroupLayout.Alignment.LEADING, false).addComponent(jBOSPeriode2, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE).addGroup(GroupLayout.Alignment.TRAILING, jPanel15Layout.createSequentialGroup().addGroup(jPanel15Layout.createParallelGroup(GroupLayout.Alignment.TRAILING).addComponent(pikSrep2, GroupLayout.Alignment.LEADING, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE).addComponent(pikCust2, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)).addContainerGap())))));
		jPanel15Layout.setVerticalGroup(
				jPanel15Layout.createParallelGroup(GroupLayout.Alignment.LEADING).addGroup(jPanel15Layout.createSequentialGroup().addGroup(jPanel15Layout.createParallelGroup(GroupLayout.Alignment.LEADING).addComponent(jLabel16).addComponent(jBOSPeriode2, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)).addPreferredGap(LayoutStyle.ComponentPlacement.RELATED).addGroup(jPanel15Layout.createParallelGroup(GroupLayout.Alignment.LEADING).addComponent(jLabel9).addComponent(pikCust2, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)).addPreferredGap(LayoutStyle.ComponentPlacement.RELATED).addGroup(jPanel15Layout.createParallelGroup(GroupLayout.Alignment.LEADING).addComponent(jLabel10).addComponent(pikSrep2, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)).addPreferredGap(LayoutStyle.ComponentPlacement.RELATED).addGroup(jPanel15Layout.createParallelGroup(GroupLayout.Alignment.LEADING).addComponent(jLabel18).addComponent(pikItem1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)).addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)));

		pikItGrp1.setBackground(new Color(204, 204, 204));
		pikItGrp1.setFont(new Font("Bitstream Vera Sans", 0, 11));
		pikItGrp1.setOpaque(false);

		jLabel25.setFont(new Font("Bitstream Vera Sans", 0, 11));
		jLabel25.setText("Item Grup :");

		GroupLayout jPanel6Layout = new GroupLayout(jPanel6);
		jPanel6.setLayout(jPanel6Layout);
		jPanel6Layout.setHorizontalGroup(
			jPanel6Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
			.addGroup(GroupLayout.Alignment.TRAILING, jPanel6Layout.createSequentialGroup()
				.addContainerGap()
				.addComponent(jLabel25)
				.addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
				.addComponent(pikItGrp1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
				.addGap(0, 0, 0))
		);
		jPanel6Layout.setVerticalGroup(
			jPanel6Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
			.addGroup(jPanel6Layout.createSequentialGroup()
				.addGap(0, 0, 0)
				.addGroup(jPanel6Layout.createParallelGroup(GroupLayout.Alignment.LEADING, false)
					.addComponent(pikItGrp1, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
					.addComponent(jLabel25, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
				.addContainerGap(91, Short.MAX_VALUE))
		);

		GroupLayout jPanel8Layout = new GroupLayout(jPanel8);
		jPanel8.setLayout(jPanel8Layout);
		jPanel8Layout.setHorizontalGroup(
			jPanel8Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
			.addGroup(jPanel8Layout.createSequentialGroup()
				.addComponent(jPanel15, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
				.addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
				.addComponent(jPanel14, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
				.addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
				.addComponent(jPanel9, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
				.addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
				.addComponent(jPanel6, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
				.addContainerGap())
		);
		jPanel8Layout.setVerticalGroup(
			jPanel8Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
			.addGroup(jPanel8Layout.createSequentialGroup()
				.addGroup(jPanel8Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
					.addComponent(jPanel6, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
					.addComponent(jPanel15, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
					.addComponent(jPanel14, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
					.addComponent(jPanel9, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
				.addGap(0, 0, Short.MAX_VALUE))
		);

		// A clickable label that checks every detail row through setCheckboxDetail; jLabel22
		// unchecks them all. initLang replaces both texts.
		jLabel21.setFont(new Font("Bitstream Vera Sans", 0, 10));
		jLabel21.setText("<html><u>Centang Semua</u></html>");
		jLabel21.addMouseListener(new MouseAdapter() {
			public void mouseClicked(MouseEvent evt) {
				jLabel21MouseClicked(evt);
			}
		});

		jLabel22.setFont(new Font("Bitstream Vera Sans", 0, 10));
		jLabel22.setText("<html><u>Jangan Centang Semua</u></html>");
		jLabel22.addMouseListener(new MouseAdapter() {
			public void mouseClicked(MouseEvent evt) {
				jLabel22MouseClicked(evt);
			}
		});

		// The Add button copies the checked detail lines into the return list. It is hidden,
		// together with both labels, when the ENB right on OBJID_SRET is missing.
		btnGenerateSRet.setFont(new Font("Dialog", 1, 11));
		// The icon is read from the classpath through getResource, so the image must exist at this
		// path inside the jar.
		btnGenerateSRet.setIcon(new ImageIcon(getClass().getResource("/com/galdenix/bee/ui/myswing/images/icon/tambah_item.png"))); 
		btnGenerateSRet.setMnemonic('G');
		btnGenerateSRet.setText("Tambah");
		btnGenerateSRet.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent evt) {
				btnGenerateSRetActionPerformed(evt);
			}
		});

		GroupLayout jPanel11Layout = new GroupLayout(jPanel11);
		jPanel11.setLayout(jPanel11Layout);
		jPanel11Layout.setHorizontalGroup(
			jPanel11Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
			.addGroup(jPanel11Layout.createSequentialGroup()
				.addComponent(jLabel21, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
				.addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
				.addComponent(jLabel22, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
				.addPreferredGap(LayoutStyle.ComponentPlacement.RELATED, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
				.addComponent(btnGenerateSRet))
		);
		jPanel11Layout.setVerticalGroup(
			jPanel11Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
			.addGroup(jPanel11Layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
				.addComponent(jLabel21, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
				.addComponent(jLabel22, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
			.addComponent(btnGenerateSRet)
		);

		GroupLayout jPanel4Layout = new GroupLayout(jPanel4);
		jPanel4.setLayout(jPanel4Layout);
		jPanel4Layout.setHorizontalGroup(
			jPanel4Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
			.addGroup(jPanel4Layout.createSequentialGroup()
				.addContainerGap()
				.addGroup(jPanel4Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
					.addComponent(jPanel8, GroupLayout.Alignment.TRAILING, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
					.addComponent(jPanel11, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
					.addComponent(jScrollPane5))
				.addContainerGap())
		);
		jPanel4Layout.setVerticalGroup(
			jPanel4Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
			.addGroup(GroupLayout.Alignment.TRAILING, jPanel4Layout.createSequentialGroup()
				.addContainerGap()
				.addComponent(jPanel8, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
				.addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
				.addComponent(jScrollPane5, GroupLayout.DEFAULT_SIZE, 265, Short.MAX_VALUE)
				.addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
				.addComponent(jPanel11, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
				.addContainerGap())
		);

		// Index 1. The detail tab stacks its filters, the table pane jScrollPane5 and the return
		// controls jPanel11.
		jTabbedPane1.addTab("Detail", jPanel4);

		// The return table shows dsv_sret. Clicks toggle the check column, and the key listener is
		// wired to an empty handler.
		jBdbTable3.setDataSet(dsv_sret);
		jBdbTable3.addMouseListener(new MouseAdapter() {
			public void mouseClicked(MouseEvent evt) {
				jBdbTable3MouseClicked(evt);
			}
		});
		jBdbTable3.addKeyListener(new KeyAdapter() {
			public void keyPressed(KeyEvent evt) {
				jBdbTable3KeyPressed(evt);
			}
		});
		jScrollPane3.setViewportView(jBdbTable3);

		// Clear-all button. After confirmation it empties the return list and resets the reference
		// values.
		jButton1.setFont(new Font("Dialog", 1, 11));
		jButton1.setIcon(new ImageIcon(getClass().getResource("/com/galdenix/bee/ui/myswing/images/icon/clean.gif"))); 
		jButton1.setMnemonic('C');
		jButton1.setText("Hapus Semua");
		jButton1.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent evt) {
				jButton1ActionPerformed(evt);
			}
		});

		// Starts a sales return from the return list through doGenerateSRet.
		btnGeneratePRcv1.setFont(new Font("Dialog", 1, 11));
		btnGeneratePRcv1.setIcon(new ImageIcon(getClass().getResource("/com/galdenix/lib/dbswing/images/new.png"))); 
		btnGeneratePRcv1.setMnemonic('G');
		btnGeneratePRcv1.setText("Generate Retur Penjualan");
		btnGeneratePRcv1.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent evt) {
				btnGeneratePRcv1ActionPerformed(evt);
			}
		});

		// jLabel23 unchecks and jLabel24 checks every row of the return list. They are the
		// counterparts of jLabel22 and jLabel21 on the detail tab.
		jLabel23.setFont(new Font("Bitstream Vera Sans", 0, 10));
		jLabel23.setText("<html><u>Jangan Centang Semua</u></html>");
		jLabel23.addMouseListener(new MouseAdapter() {
			public void mouseClicked(MouseEvent evt) {
				jLabel23MouseClicked(evt);
			}
		});

		jLabel24.setFont(new Font("Bitstream Vera Sans", 0, 10));
		jLabel24.setText("<html><u>Centang Semua</u></html>");
		jLabel24.addMouseListener(new MouseAdapter() {
			public void mouseClicked(MouseEvent evt) {
				jLabel24MouseClicked(evt);
			}
		});

		GroupLayout jPanel10Layout = new GroupLayout(jPanel10);
		jPanel10.setLayout(jPanel10Layout);
		jPanel10Layout.setHorizontalGroup(
			jPanel10Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
			.addGroup(GroupLayout.Alignment.TRAILING, jPanel10Layout.createSequentialGroup()
				.addComponent(jLabel24, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
				.addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
				.addComponent(jLabel23, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
				.addPreferredGap(LayoutStyle.ComponentPlacement.RELATED, 627, Short.MAX_VALUE)
				.addComponent(jButton1)
				.addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
				.addComponent(btnGeneratePRcv1))
		);
		jPanel10Layout.setVerticalGroup(
			jPanel10Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
			.addGroup(jPanel10Layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
				.addComponent(btnGeneratePRcv1)
				.addComponent(jLabel24, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
				.addComponent(jLabel23, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
				.addComponent(jButton1))
		);

		GroupLayout jPanel2Layout = new GroupLayout(jPanel2);
		jPanel2.setLayout(jPanel2Layout);
		jPanel2Layout.setHorizontalGroup(
			jPanel2Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
			.addGroup(GroupLayout.Alignment.TRAILING, jPanel2Layout.createSequentialGroup()
				.addContainerGap()
				.addGroup(jPanel2Layout.createParallelGroup(GroupLayout.Alignment.TRAILING)
					.addComponent(jScrollPane3, GroupLayout.Alignment.LEADING, GroupLayout.DEFAULT_SIZE, 1151, Short.MAX_VALUE)
					.addComponent(jPanel10, GroupLayout.Alignment.LEADING, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
				.addContainerGap())
		);
		jPanel2Layout.setVerticalGroup(
			jPanel2Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
			.addGroup(GroupLayout.Alignment.TRAILING, jPanel2Layout.createSequentialGroup()
				.addContainerGap()
				.addComponent(jScrollPane3, GroupLayout.DEFAULT_SIZE, 403, Short.MAX_VALUE)
				.addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
				.addComponent(jPanel10, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
				.addContainerGap())
		);

		// Index 2. The return tab holds the return table and the button row in jPanel10.
		jTabbedPane1.addTab("Generate Retur Penjualan", jPanel2);

		GroupLayout jPanel1Layout = new GroupLayout(jPanel1);
		jPanel1.setLayout(jPanel1Layout);
		jPanel1Layout.setHorizontalGroup(
				jPanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING).addGroup(jPanel1Layout.createSequentialGroup().addContainerGap().addComponent(jTabbedPane1).addContainerGap()));
		jPanel1Layout.setVerticalGroup(
				jPanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING).addComponent(jTabbedPane1, GroupLayout.Alignment.TRAILING));

		jLabel20.setFont(new Font("DejaVu Sans", 1, 12));
		jLabel20.setForeground(new Color(102, 102, 102));
		jLabel20.setText("DAFTAR PENJUALAN");

		// Of the toolbar actions, only new, edit, print and refresh have handlers that do anything
		// here. Edit is enabled, while save, cancel, delete, open and void are turned off.
		jBToolbar1.setEnableCancel(false);
		jBToolbar1.setEnableDelete(false);
		jBToolbar1.setEnableEdit(true);
		jBToolbar1.setEnableOpen(false);
		jBToolbar1.setEnableSave(false);
		jBToolbar1.setEnableVoid(false);
		// The save, cancel, delete, open and void callbacks have empty bodies below, so those
		// toolbar events are ignored.
		jBToolbar1.addJBToolbarListener(new JBToolbarListener() {
			public void toolbarNewPerformed(JBToolbarEvent evt) {
				jBToolbar1ToolbarNewPerformed(evt);
			}

			public void toolbarPrintPerformed(JBToolbarEvent evt) {
				jBToolbar1ToolbarPrintPerformed(evt);
			}

			public void toolbarEditPerformed(JBToolbarEvent evt) {
				jBToolbar1ToolbarEditPerformed(evt);
			}

			public void toolbarSavePerformed(JBToolbarEvent evt) {
			}

			public void toolbarCancelPerformed(JBToolbarEvent evt) {
			}

			public void toolbarDeletePerformed(JBToolbarEvent evt) {
			}

			public void toolbarOpenPerformed(JBToolbarEvent evt) {
			}

			public void toolbarVoidPerformed(JBToolbarEvent evt) {
			}

			public void toolbarRefreshPerformed(JBToolbarEvent evt) {
				jBToolbar1ToolbarRefreshPerformed(evt);
			}
		});

		// F2 is hidden and left without a caption, matching the empty f2Action. F1 keeps this
		// caption, and F3 gets its own in initLang and initBrowseSale.
		jBStatusbarDialog1.setCaptF1("Cari Nomor");
		jBStatusbarDialog1.setCaptF2("");
		jBStatusbarDialog1.setShowF2(false);

		GroupLayout layout = new GroupLayout(getContentPane());
		getContentPane().setLayout(layout);
		layout.setHorizontalGroup(
				layout.createParallelGroup(GroupLayout.Alignment.LEADING).addGroup(layout.createSequentialGroup().addContainerGap().addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING).addGroup(GroupLayout.Alignment.TRAILING, layout.createSequentialGroup().addGap(0, 0, Short.MAX_VALUE).addComponent(jLabel20)).addComponent(jPanel1, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)).addContainerGap()).addComponent(jBToolbar1, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE).addComponent(jBStatusbarDialog1, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE));
		layout.setVerticalGroup(
				layout.createParallelGroup(GroupLayout.Alignment.LEADING).addGroup(GroupLayout.Alignment.TRAILING, layout.createSequentialGroup().addComponent(jBToolbar1, GroupLayout.PREFERRED_SIZE, 24, GroupLayout.PREFERRED_SIZE).addGap(7, 7, 7).addComponent(jLabel20).addPreferredGap(LayoutStyle.ComponentPlacement.RELATED).addComponent(jPanel1, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE).addGap(2, 2, 2).addComponent(jBStatusbarDialog1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)));
		// pack sizes the frame to the preferred sizes of the layout before ScreenManager centres
		// it in initBrowseSale.
		pack();
	}

	/**
	 * Shows the status-bar keys that apply to the new tab. F1 searches by sale number, F3 searches
	 * by document number on the master tab or by PID on the detail tab, and F5 reloads.
	 */
	private void jTabbedPane1StateChanged(ChangeEvent evt) {
		// Tab index 1 is the detail list and 2 is the return list; printing is only offered on the
		// master tab and never in FA mode.
		if (jTabbedPane1.getSelectedIndex() == 1) {
			jBStatusbarDialog1.setShowF1(true);
			jBStatusbarDialog1.setCaptF3(l.getMessageUI(
					FrmBrowsePurc.class, 
					"jBStatusbarDialog1.f3.pid.text")); 
			jBStatusbarDialog1.setShowF3(true);
			jBStatusbarDialog1.setShowF5(true);
			jBToolbar1.setEnablePrint(false);
		} else if (jTabbedPane1.getSelectedIndex() == 2) {
			jBStatusbarDialog1.setShowF1(false);
			jBStatusbarDialog1.setShowF3(false);
			jBStatusbarDialog1.setShowF5(false);
			jBToolbar1.setEnablePrint(false);
		} else {
			jBStatusbarDialog1.setCaptF3(l.getMessageUI(
					FrmBrowsePurc.class, 
					"jBStatusbarDialog1.f3.docno.text")); 
			jBStatusbarDialog1.setShowF3(true);
			jBStatusbarDialog1.setShowF1(true);
			jBStatusbarDialog1.setShowF5(true);
			if (!isShowFA) {
				jBToolbar1.setEnablePrint(true);
			} else {
				jBToolbar1.setEnablePrint(false);
			}
		}
	}

	/**
	 * Checks every row in the return list, so doGenerateSRet counts them all.
	 */
	private void jLabel24MouseClicked(MouseEvent evt) {
		setCheckboxDetail(Boolean.TRUE, dsv_sret);
	}

	private void jLabel23MouseClicked(MouseEvent evt) {
		setCheckboxDetail(Boolean.FALSE, dsv_sret);
	}

	private void btnGeneratePRcv1ActionPerformed(ActionEvent evt) {
		doGenerateSRet();
	}

	/**
	 * Only a return value of 0 from UIMgr.YesNo clears the list. Any other answer leaves both the
	 * rows and the reference values untouched.
	 */
	private void jButton1ActionPerformed(ActionEvent evt) {
		if (UIMgr.YesNo(getResourcesUI("conf.clear"))
				== 0) {
			// Reloading with LIMIT 0 empties the list and rebuilds dr. The last* fields must be
			// reset along with it, or the next Add would still be bound to the old customer,
			// branch and tax settings.
			Refresh_SRet();
			lastBranch = null;
			lastCrc = null;
			lastIsTaxed = null;
			lastTaxInc = null;
			lastCust = null;
			UIMgr.showMessageDialog(
					l.getMessageUI(null, "ok.clear"),
					this); 
		}
	}

	private void jBdbTable3KeyPressed(KeyEvent evt) {
	}

	/**
	 * Only single clicks are handled. The return table has no double-click action, unlike the
	 * master and detail tables.
	 */
	private void jBdbTable3MouseClicked(MouseEvent evt) {
		if (evt.getClickCount() == 1) {
			// Clicking the # column toggles column 0, the check column, in the current row; this
			// relies on check being selected first in the query.
			if (jBdbTable3.getSelectedColumnName().equalsIgnoreCase("#")) {
				dsv_sret.setBoolean(0, !dsv_sret.getBoolean(0));
			}
		}
	}

	/**
	 * Copies every checked detail row into the return list. validateDataToAdd first checks that
	 * the checked rows agree with each other. validateDataToImport then checks each row against
	 * the values already in the list (lastCust, lastBranch and so on), so a later batch cannot mix
	 * customers, branches, currencies or tax settings with an earlier one.
	 */
	private void btnGenerateSRetActionPerformed(ActionEvent evt) {
		// Counts the lines actually copied, so the message after the loop can tell whether
		// anything was added.
		int countChecked = 0;
		try {
			if (dsv_detail.getRowCount() > 0) {
				// Runs over the whole detail view before the copy loop, so mismatches among the
				// checked rows are reported before any line is added.
				validateDataToAdd();
				// The loop moves the detail cursor and leaves it on the last row. No bookmark is
				// restored here, unlike in setCheckboxDetail.
				for (int i = 0; i < dsv_detail.rowCount(); i++) {
					dsv_detail.goToRow(i);
					if (dsv_detail.getBoolean("check")) {
						// If a mismatch is thrown here partway through the loop, the rows added
						// before it stay in qds_sret, and the last* fields keep the values set by
						// the first row.
						validateDataToImport();
						// Column names are the same in both queries, so each value is copied under
						// its own name. A column added to the detail SELECT reaches the return
						// list only if it is also selected in Refresh_SRet and copied here.
						dr.setString("saleno", dsv_detail.getString("saleno"));
						dr.setDate("saledate", dsv_detail.getDate("saledate"));
						dr.setString("bpname", dsv_detail.getString("bpname"));
						dr.setString("branchname", dsv_detail.getString("branchname"));
						dr.setString("whname", dsv_detail.getString("whname"));
						dr.setString("itemid", dsv_detail.getString("itemid"));
						dr.setString("itemdesc", dsv_detail.getString("itemdesc"));
						dr.setString("pid", dsv_detail.getString("pid"));
						dr.setBigDecimal("qty", dsv_detail.getBigDecimal("qty"));
						dr.setBigDecimal("qtyx", dsv_detail.getBigDecimal("qtyx"));
						dr.setString("unit", dsv_detail.getString("unit"));
						dr.setString("sono", dsv_detail.getString("sono"));
						dr.setString("deptname", dsv_detail.getString("deptname"));
						dr.setString("prjname", dsv_detail.getString("prjname"));
						dr.setString("salednote", dsv_detail.getString("salednote"));
						dr.setBoolean("isdraft", dsv_detail.getBoolean("isdraft"));
						dr.setString("custid", dsv_detail.getString("custid"));
						dr.setBoolean("istaxed", dsv_detail.getBoolean("istaxed"));
						dr.setBoolean("taxinc", dsv_detail.getBoolean("taxinc"));
						dr.setString("crcid", dsv_detail.getString("crcid"));
						dr.setBigDecimal("excrate",
								dsv_detail.getBigDecimal("excrate"));
						dr.setBigDecimal("fisrate",
								dsv_detail.getBigDecimal("fisrate"));
						dr.setString("termtype", dsv_detail.getString("termtype"));
						dr.setString("discexp", dsv_detail.getString("discexp"));
						dr.setBigDecimal("freight",
								dsv_detail.getBigDecimal("freight"));
						// Null branch, dept and project ids are stored as null, so the reused dr
						// does not keep the value from the previous checked row.
						if (!dsv_detail.isNull("branchid")) {
							dr.setString("branchid",
									dsv_detail.getString("branchid"));
						} else {
							dr.setAssignedNull("branchid");
						}
						dr.setString("salenote", dsv_detail.getString("salenote"));
						dr.setString("whid", dsv_detail.getString("whid"));
						dr.setBigDecimal("listprice", dsv_detail.getBigDecimal("listprice"));
						// saledno is read and written as a short, so the return column type has to
						// match the detail column type for the value to copy.
						dr.setShort("saledno", dsv_detail.getShort("saledno"));
						dr.setString("discexp_detail", dsv_detail.getString("discexp_detail"));
						dr.setString("taxid", dsv_detail.getString("taxid"));
						if (!dsv_detail.isNull("deptid")) {
							dr.setString("deptid", dsv_detail.getString("deptid"));
						} else {
							dr.setAssignedNull("deptid");
						}
						if (!dsv_detail.isNull("prjid")) {
							dr.setString("prjid", dsv_detail.getString("prjid"));
						} else {
							dr.setAssignedNull("prjid");
						}
						// Added lines start unchecked in dr. The call to setCheckboxDetail after
						// the loop then checks all of them.
						dr.setBoolean("check", false);
						// Appends a row built from dr to qds_sret. dsv_sret shares that storage,
						// so the new line shows in jBdbTable3 at once.
						qds_sret.addRow(dr);
						countChecked++;
					}
				}
				if (countChecked == 0) {
					UIMgr.showErrorDialog(
						getResourcesUI("ex.detailempty")); 
				} else {
					UIMgr.showMessageDialog(
						getResourcesUI("ok.add"),
						this); 
					// This tab switch can only happen when the Add button is visible. The button
					// is visible only when the return right exists, and then tab 2 was not
					// removed.
					jTabbedPane1.setSelectedIndex(2);

				}
				// These run even when nothing was checked. They clear the detail selection and
				// mark every row in the return list as checked, so doGenerateSRet takes all of
				// them by default.
				setCheckboxDetail(Boolean.FALSE, dsv_detail);
				setCheckboxDetail(Boolean.TRUE, dsv_sret);
			} else {
				UIMgr.showErrorDialog(
					getResourcesUI("ex.detailempty")); 
			}
		} catch (Exception ex) {
				UIMgr.showErrorDialog(
					getResourcesUI("ex.importsale"), 
					ex,
					this,
					logger);   
		}
	}

	/**
	 * Requires NEW permission on the return object. It asks for authorisation before counting the
	 * checked rows, so a cancelled login shows nothing. The whole dsv_sret view, including
	 * unchecked rows, is passed to the return form.
	 */
	private void doGenerateSRet() {
		// The shared DlgAuth instance asks for NEW on the return object. A null selected ID is
		// treated as a refusal or a cancel, and nothing else happens.
		DlgAuth dlgAuth = DlgAuth.getInstance();
		dlgAuth.showAuth(OBJID_SRET, "NEW"); 
		if (dlgAuth.getSelectedID() == null) {
			return;
		}

		int countChecked = 0;
		try {
			if (dsv_sret.getRowCount() > 0) {
				try { 
					// This counting pass moves the cursor of dsv_sret and leaves it on the last
					// row before the view is handed to the return form.
					for (int i = 0; i < dsv_sret.getRowCount(); i++) {
						dsv_sret.goToRow(i);
						if (dsv_sret.getBoolean("check")) {
							countChecked++;
						}
					}
					if (countChecked <= 0) {
						throw new Exception(
							getResourcesUI("ex.saledempty")); 
					}
					// The return form is created and added to the main frame before the import, so
					// it is already open when Import_SaleFromBrowse fills it.
					SRetForm f = SRetFormFactory.getDefault().createSRetForm();
					ScreenManager.getMainFrame().addInternalFrame(f.getFormComponent());
					f.Import_SaleFromBrowse(dsv_sret);
				} catch (Exception ex) {
					UIMgr.showErrorDialog(
						getResourcesUI("ex.importsale"), 
						ex,
						this,
						logger);   
				}
			} else {
				UIMgr.showErrorDialog(
					getResourcesUI("ex.saledempty")); 
			}
		} catch (Exception ex) {
			UIMgr.showErrorDialog(
				getResourcesUI("ex.importsale"), 
				ex,
				this,
				logger);   
		}
	}

	/**
	 * Checks only the checked rows against each other; the first checked row sets the reference
	 * values. Example: if rows 2 and 5 are checked with different custid values, it throws
	 * ex.custsame before anything is copied. It keeps no state between calls.
	 */
	private void validateDataToAdd() throws Exception{
		// Local reference values, so each Add starts fresh. The reference values that last across
		// batches are the fields checked in validateDataToImport.
		String lastBranchAdd = null;
		String lastCrcAdd = null;
		String lastCustAdd = null;
		Boolean lastIsTaxedAdd = null;
		Boolean lastTaxIncAdd = null;
		for (int i = 0; i < dsv_detail.getRowCount(); i++) {
			dsv_detail.goToRow(i);
			if (dsv_detail.getBoolean("check")) {
				if (lastCustAdd == null) {
					lastCustAdd = dsv_detail.getString("custid");
				} else if (!lastCustAdd.equals(dsv_detail.getString("custid"))) {
					throw new Exception(
						String.format(getResourcesUI("ex.custsame")));
				}
				// If the first checked row has a null branchid, lastBranchAdd stays null and the
				// next checked row's branch becomes the reference instead. The same applies to the
				// other string fields.
				if (lastBranchAdd == null) {
					lastBranchAdd = dsv_detail.getString("branchid");
				} else if (!lastBranchAdd.equalsIgnoreCase(dsv_detail.getString("branchid"))) {
					throw new Exception(
						String.format(getResourcesUI("ex.branchsame")));
				}
				if (lastCrcAdd == null) {
					lastCrcAdd = dsv_detail.getString("crcid");
				} else if (!lastCrcAdd.equals(dsv_detail.getString("crcid"))) {
					throw new Exception(
						String.format(getResourcesUI("ex.crcsame")));
				}
				// getBoolean returns a primitive that is boxed here. From then on the Boolean
				// reference compares by value through equals.
				if (lastIsTaxedAdd == null) {
					lastIsTaxedAdd = dsv_detail.getBoolean("istaxed");
				} else if (!lastIsTaxedAdd.equals(dsv_detail.getBoolean("istaxed"))) {
					throw new Exception(
						String.format(getResourcesUI("ex.taxsame")));
				}
				if (lastTaxIncAdd == null) {
					lastTaxIncAdd = dsv_detail.getBoolean("taxinc");
				} else if (!lastTaxIncAdd.equals(dsv_detail.getBoolean("taxinc"))) {
					throw new Exception(
						String.format(getResourcesUI("ex.taxincsame")));
				}
				
			}
		}
	}


	/**
	 * Unlike validateDataToAdd, the reference values live in fields, so they persist across Add
	 * batches until jButton1 clears them together with the return list.
	 */
	private void validateDataToImport() throws Exception {
		// Called once per checked row inside the copy loop, after the cursor has moved to that
		// row, so it reads the current detail row.
		if (lastCust == null) {
			lastCust = dsv_detail.getString("custid");
		} else if (!lastCust.equals(dsv_detail.getString("custid"))) {
			throw new Exception(
				String.format(getResourcesUI("ex.custsame1")));
		}
		if (lastBranch == null) {
			lastBranch = dsv_detail.getString("branchid");
		} else if (!lastBranch.equalsIgnoreCase(dsv_detail.getString("branchid"))) {
			throw new Exception(
				String.format(getResourcesUI("ex.branchsame1")));
		}
		if (lastCrc == null) {
			lastCrc = dsv_detail.getString("crcid");
		} else if (!lastCrc.equals(dsv_detail.getString("crcid"))) {
			throw new Exception(
				String.format(getResourcesUI("ex.crcsame1")));
		}
		if (lastIsTaxed == null) {
			lastIsTaxed = dsv_detail.getBoolean("istaxed");
		} else if (lastIsTaxed.booleanValue() != dsv_detail.getBoolean("istaxed")) {
			throw new Exception(
				String.format(getResourcesUI("ex.taxsame1")));
		}
		if (lastTaxInc == null) {
			lastTaxInc = dsv_detail.getBoolean("taxinc");
		} else if (!lastTaxInc.equals(dsv_detail.getBoolean("taxinc"))) {
			throw new Exception(
				String.format(getResourcesUI("ex.taxincsame1")));
		}
	}

	/**
	 * Unchecks every detail row. The Add handler calls setCheckboxDetail the same way after each
	 * batch.
	 */
	private void jLabel22MouseClicked(MouseEvent evt) {
		setCheckboxDetail(Boolean.FALSE, dsv_detail);
	}

	private void jLabel21MouseClicked(MouseEvent evt) {
		setCheckboxDetail(Boolean.TRUE, dsv_detail);
	}

	/**
	 * The cursor position is restored in finally, so it comes back even if a setBoolean fails
	 * partway. An empty view leaves it unchanged.
	 */
	private void setCheckboxDetail(boolean b, DataSetView ds) {
		// Used for both dsv_detail and dsv_sret with true or false. It writes the check column by
		// name, so it does not depend on that column being at index 0.
		int bookmark = ds.getRow();
		try {
			for (int i = 0; i < ds.getRowCount(); i++) {
				ds.goToRow(i);
				ds.setBoolean("check", b);
			}
		} finally {
			ds.goToRow(bookmark);
		}
	}

	/**
	 * A double click opens the sale under the cursor in the sales form through doEdit, but only
	 * when the view has rows. A single click on the # column toggles the check instead.
	 */
	private void jBdbTable2MouseClicked(MouseEvent evt) {
		if (evt.getClickCount() == 2) {
			if (dsv_detail.rowCount() > 0) {
				doEdit();
			}
		} else if (evt.getClickCount() == 1) {
			if (jBdbTable2.getSelectedColumnName().equalsIgnoreCase("#")) {
				// Toggles the check column of the current detail row; a double click opens the
				// sale instead.
				dsv_detail.setBoolean(0, !dsv_detail.getBoolean(0));
			}
		}
	}

	/**
	 * Same behaviour as the detail table, on the master view. doEdit reads saleno from dsv because
	 * the master tab is the selected tab.
	 */
	private void jBdbTable1MouseClicked(MouseEvent evt) {
		if (evt.getClickCount() == 2) {
			if (dsv.rowCount() > 0) {
				doEdit();
			}
		} else if (evt.getClickCount() == 1) {
			if (jBdbTable1.getSelectedColumnName().equalsIgnoreCase("#")) {
				dsv.setBoolean(0, !dsv.getBoolean(0));
			}
		}
	}

	private void jBToolbar1ToolbarNewPerformed(JBToolbarEvent evt) {
		doNew();
	}

	private void jBToolbar1ToolbarEditPerformed(JBToolbarEvent evt) {
		doEdit();
	}

	/**
	 * Collects the sale numbers of the checked master rows, loads each sale for printing, and
	 * sends the master and detail sets to printJasperInvoice when the dialog asks for an invoice
	 * print.
	 */
	private void jBToolbar1ToolbarPrintPerformed(JBToolbarEvent evt) {
		try {
			// A print mode of 0 does nothing here at all; every other mode prints the checked
			// master rows as bulk invoices.
			if (jBToolbar1.getPrintMode() != 0) {
				final ArrayList<String> arrayList = new ArrayList<String>();
				int bookmark = dsv.getRow();
				for (int i = 0; i < dsv.getRowCount(); i++) {
					dsv.goToRow(i);
					if (dsv.getBoolean("check")) {
						arrayList.add(dsv.getString("saleno"));
					}
				}
				// The master cursor is put back after the scan, so the user's selected row is
				// unchanged.
				dsv.goToRow(bookmark);
				if (!arrayList.isEmpty()) {
					// The dialog is reset to its defaults for every print. The preview flag and
					// the choices are read as soon as setVisible returns.
					DlgPrintBulkSale dlgPrintBulkSale = DlgPrintBulkSale.getInstance();
					dlgPrintBulkSale.setDefault();
					dlgPrintBulkSale.setVisible(true);

					boolean prv = dlgPrintBulkSale.getPrv();
					String[] arrayString = arrayList.toArray(new String[arrayList.size()]);
					// Each sale can take up to two slots, one for normal lines and one for bonus
					// lines, hence length * 2. Example: 3 sales where one has bonus lines uses 4
					// slots, and 2 slots are left null. These null slots are cut off by the copy
					// below.
					DataSet[] dsMasterArray = new DataSet[arrayString.length * 2];
					DataSet[] dsDetailArray = new DataSet[arrayString.length * 2];
					int index = 0;
					boolean detailbonus = false;
					for (String string : arrayString) {
						// Each sale gets a new SaleTrans. LoadID and initPrint must both run
						// before the master and detail sets are read from it.
						SaleTrans saleTrans = AbstractSaleTransFactory.getDefault().createSaleTrans();
						saleTrans.LoadID(string);
						saleTrans.initPrint();
						dsMasterArray[index] = saleTrans.getDataSetMaster();
						dsDetailArray[index] = saleTrans.getDataSetDetail();
						index++;
						// detail set 3 holds the bonus lines, printed as an extra invoice page
						if (saleTrans.getDataSetDetail(3).getRowCount() > 0) {
							dsMasterArray[index] = saleTrans.getDataSetMaster();
							dsDetailArray[index] = saleTrans.getDataSetDetail(3);
							index++;
							// One sale with bonus lines is enough to switch the whole bulk print
							// to the MapSourceFactory call that takes the bonus flag.
							detailbonus = true;
						}
					}
					// The trimmed arrays hold exactly index entries, so the report gets no null
					// slots. Example: with 3 sales and one of them having bonus lines, index is 4
					// and both arrays have length 4.
					DataSet[] dsMasterArrayNew = new DataSet[index];
					DataSet[] dsDetailArrayNew = new DataSet[index];
					for (int i = 0; i < index; i++) {
						dsMasterArrayNew[i] = dsMasterArray[i];
						dsDetailArrayNew[i] = dsDetailArray[i];
					}
					// The arrays are built and every sale is loaded before the dialog choice is
					// checked, so a cancelled dialog still loads each SaleTrans.
					if (dlgPrintBulkSale.getDoPrint() && dlgPrintBulkSale.getInvoice()) {
						printJasperInvoice(dsMasterArrayNew, dsDetailArrayNew, detailbonus, prv);
					}
				}else{
					// With no checked rows, a message is shown against the master table and no
					// sale is loaded.
					UIMgr.showMessageDialog(getResourcesUI("ex.rowprint"), jBdbTable1);
				}
			}
		} catch (Exception ex) {
			// Errors in this handler go only to Exceptions.printStackTrace. Errors inside
			// printJasperInvoice show their own report error dialog.
			Exceptions.printStackTrace(ex);
		}
	}

	private void jBToolbar1ToolbarRefreshPerformed(JBToolbarEvent evt) {
		reload();
	}

	/**
	 * Loads and compiles InvoicePenjualanBulk.jrxml on every call, fills it from a map data source
	 * built from the paired master and detail arrays, and then either previews or prints the
	 * result. master[i] and detail[i] must belong together, which the caller ensures by filling
	 * both arrays at the same index.
	 */
	private void printJasperInvoice(DataSet[] master, DataSet[] detail, boolean detailbonus, boolean prv) {
		try {
			// This sets the SAX parser factory for the whole JVM, not just this report, before the
			// jrxml is loaded.
			System.setProperty("javax.xml.parsers.SAXParserFactory", "org.apache.xerces.jaxp.SAXParserFactoryImpl");
			StringBuilder msg = new StringBuilder();
			int emptyrow;
			// Example: with RPRINT_ENABLED off and RPRINT_DEFAULT set to 5, emptyrow is 5 without
			// any prompt. With it on, the prompt starts at 5, and typing 3 gives 3.
			if (config_rowprint) {
				// The empty-row count is only asked for when RPRINT_ENABLED is on. Cancelling
				// falls back to RPRINT_DEFAULT, and non-numeric input throws a
				// NumberFormatException, which is reported as a report error.
				String rowPrint = JOptionPane.showInputDialog("Input baris kosong ", default_rowprint);
				if (rowPrint != null) {
					emptyrow = Integer.parseInt(rowPrint);
				} else {
					emptyrow = default_rowprint;
				}
			} else {
				emptyrow = default_rowprint;
			}

			// The report file is located through FileInfo. A missing or invalid file throws here
			// and ends in showReportErrorDialog.
			jasperDesign = JRXmlLoader.load(FileInfo.getInstance().createReportPath("Penjualan", "Penjualan", "InvoicePenjualanBulk.jrxml"));

			JasperReport jasperReport = JasperCompileManager.compileReport(jasperDesign);
			BDM.getDefault().getDatabase().getJdbcConnection();
			// The report receives an image path and the decimal format from FormatUtil as
			// parameters; all row data comes from the data source.
			HashMap parameterMap = new HashMap();
			parameterMap.put("image", imageMgr.getInstance().getFile().toString());
			parameterMap.put("FORMAT", FormatUtil.getDecimalFormat());
			System.getProperties();
			JasperReport pathM = null;
			JasperDesign DpathM = null;
			JRMapCollectionDataSource dataSource;
			// With bonus pages, the overload that takes extra flags is used; otherwise the shorter
			// overload is called. Both get the same master and detail arrays and the same emptyrow
			// value.
			if (detailbonus) {
				dataSource = new JRMapCollectionDataSource(MapSourceFactory.createDataSource(master, detail, null, 1, emptyrow, true, false));
			} else {
				dataSource = new JRMapCollectionDataSource(MapSourceFactory.createDataSource(master, detail, 1, emptyrow));
			}
			jasperPrint = JasperFillManager.fillReport(jasperReport, parameterMap, dataSource);
			// prv comes from the print dialog and selects between the preview window and direct
			// printing.
			if (prv) {
				BJasperViewer.viewReport(jasperPrint, false);
			} else {
				BJasperPrintManager.printReport(jasperPrint, true);

			}
		} catch (Exception ex) {
			UIMgr.showReportErrorDialog(0, ex, logger);
		}
	}

	/**
	 * Styles the master columns after each Refresh. Every column is made non-editable first, and
	 * then only check is reopened for editing.
	 */
	private void initTable() {
		CurrencyFormatter crcf = new CurrencyFormatter(dsv, "###,##0.####", "crcsymbol");
		for (int i = 0; i < qds.getColumnCount(); i++) {
			qds.getColumn(i).setEditable(false);
		}
		qds.getColumn("check").setEditable(true);
		// The # caption is the name the mouse handlers match with equalsIgnoreCase to toggle the
		// check column.
		qds.getColumn("check").setCaption("#");
		qds.getColumn("check").setWidth(2);
		qds.getColumn("check").setVisible(1);

		qds.getColumn("saleno").setCaption(l.getMessageBL(Sale.class, "col.saleno")); 
		qds.getColumn("saleno").setWidth(10);
		qds.getColumn("saledate").setCaption(l.getMessageBL(Sale.class, "col.saledate")); 
		qds.getColumn("saledate").setWidth(8);
		qds.getColumn("bpname").setCaption(l.getMessageBL(Sale.class, "col.custname")); 
		qds.getColumn("bpname").setWidth(12);
		qds.getColumn("total").setCaption(l.getMessageBL(Sale.class, "col.total")); 
		qds.getColumn("total").setWidth(8);
		qds.getColumn("terbayar").setCaption(
			getResourcesUI("col.terbayar")); 
		qds.getColumn("terbayar").setWidth(8);
		qds.getColumn("sisa").setCaption(
			getResourcesUI("col.sisa")); 
		qds.getColumn("sisa").setWidth(8);
		qds.getColumn("retur").setCaption(
			getResourcesUI("col.retur")); 
		qds.getColumn("retur").setWidth(8);
		// The SO and tax sale number columns start hidden and are shown again only outside FA
		// mode, so FA lists do not show them.
		qds.getColumn("sono").setVisible(0);
		qds.getColumn("taxsaleno").setVisible(0);
		if (!isShowFA) {
			qds.getColumn("sono").setCaption(l.getMessageBL(SaleD.class, "col.sono")); 
			qds.getColumn("sono").setWidth(8);
			qds.getColumn("sono").setVisible(1);
			qds.getColumn("taxsaleno").setCaption(l.getMessageBL(Sale.class, "col.taxsaleno")); 
			qds.getColumn("taxsaleno").setWidth(8);
			qds.getColumn("taxsaleno").setVisible(1);
		}
		qds.getColumn("docno").setCaption(l.getMessageBL(Sale.class, "col.docno")); 
		qds.getColumn("docno").setWidth(8);
		qds.getColumn("isdraft").setCaption(l.getMessageBL(Sale.class, "col.isdraft")); 
		qds.getColumn("isdraft").setWidth(6);
		UIMgr.setBrowseUICaption(qds);
		// crcid stays in the query for the currency but is hidden from the grid.
		qds.getColumn("crcid").setVisible(0);
		qds.getColumn("branchname").setCaption(l.getMessageBL(Sale.class, "col.branchid")); 
		qds.getColumn("branchname").setWidth(8);
		qds.getColumn("dpamt").setCaption(l.getMessageBL(DP.class, "col.dpamt")); 
		qds.getColumn("dpamt").setWidth(8);
		qds.getColumn("usedamt").setCaption(l.getMessageBL(DP.class, "col.usedamt")); 
		qds.getColumn("usedamt").setWidth(8);
		qds.getColumn("dpbal").setCaption(l.getMessageBL(DP.class, "col.dpbal")); 
		qds.getColumn("dpbal").setWidth(8);
	}

	/**
	 * This loop counts columns on qds_detail while styling the qds argument. It relies on qds_sret
	 * having at least as many columns as qds_detail, or getColumn(i) goes out of range when it is
	 * called for the return list.
	 */
	private void initTable_detail(QueryDataSet qds) {
		for (int i = 0; i < qds_detail.getColumnCount(); i++) {
			qds.getColumn(i).setEditable(false);
			qds.getColumn(i).setVisible(0);
		}
		// These columns start hidden and are shown again only outside FA mode, where the detail
		// tab still exists.
		qds.getColumn("check").setVisible(0);
		// Department, project and SO columns are hidden first and shown again only outside FA
		// mode. The same method styles both the detail and the return tables.
		qds.getColumn("deptname").setVisible(0);
		qds.getColumn("prjname").setVisible(0);
		qds.getColumn("sono").setVisible(0);

		if (!isShowFA) {
			qds.getColumn("check").setEditable(true);
			qds.getColumn("check").setCaption("#");
			qds.getColumn("check").setWidth(2);
			qds.getColumn("check").setVisible(1);


			qds.getColumn("deptname").setCaption(l.getMessageBL(SaleD.class, 
													"col.deptid")); 
			qds.getColumn("deptname").setWidth(7);
			qds.getColumn("deptname").setEditable(false);
			qds.getColumn("deptname").setVisible(1);


			qds.getColumn("prjname").setCaption(l.getMessageBL(SaleD.class, "col.prjid")); 
			qds.getColumn("prjname").setWidth(7);
			qds.getColumn("prjname").setEditable(false);
			qds.getColumn("prjname").setVisible(1);

			qds.getColumn("sono").setCaption(l.getMessageBL(SaleD.class, "col.sono")); 
			qds.getColumn("sono").setWidth(8);
			qds.getColumn("sono").setEditable(false);
			qds.getColumn("sono").setVisible(1);
		}


		// These core columns are shown in every mode, since the loop above hid all columns first.
		qds.getColumn("saleno").setCaption(l.getMessageBL(Sale.class, "col.saleno")); 
		qds.getColumn("saleno").setWidth(10);
		qds.getColumn("saleno").setEditable(false);
		qds.getColumn("saleno").setVisible(1);

		qds.getColumn("saledate").setCaption(l.getMessageBL(Sale.class, "col.saledate")); 
		qds.getColumn("saledate").setWidth(10);
		qds.getColumn("saledate").setEditable(false);
		qds.getColumn("saledate").setVisible(1);

		qds.getColumn("bpname").setCaption(l.getMessageBL(Sale.class, "col.custname")); 
		qds.getColumn("bpname").setWidth(12);
		qds.getColumn("bpname").setEditable(false);
		qds.getColumn("bpname").setVisible(1);

		qds.getColumn("branchname").setCaption(l.getMessageBL(Sale.class, "col.branchid")); 
		qds.getColumn("branchname").setWidth(8);
		qds.getColumn("branchname").setVisible(1);
		// The branch is shown by name, while branchid stays hidden but is still copied into the
		// return list.
		qds.getColumn("branchid").setVisible(0);

		qds.getColumn("whname").setCaption(l.getMessageBL(Wh.class, "col.whname")); 
		qds.getColumn("whname").setWidth(8);
		qds.getColumn("whname").setEditable(false);
		qds.getColumn("whname").setVisible(1);

		UIMgr.setDataSetDetailTrans(qds);

		qds.getColumn("salednote").setCaption(l.getMessageBL(SaleD.class, 
													"col.salednote")); 
		qds.getColumn("salednote").setWidth(10);
		qds.getColumn("salednote").setEditable(false);
		qds.getColumn("salednote").setVisible(1);
		// The header discount expression is hidden, and only the line discount discexp_detail is
		// shown with the line discount caption.
		qds.getColumn("discexp").setVisible(0);

		qds.getColumn("discexp_detail").setCaption(l.getMessageBL(SaleD.class, "col.discexp")); 
		qds.getColumn("discexp_detail").setWidth(8);
		qds.getColumn("discexp_detail").setVisible(1);

		// Id columns needed for the copy into the return list are kept in the dataset but hidden
		// from the grid.
		qds.getColumn("deptid").setVisible(0);
		qds.getColumn("prjid").setVisible(0);
		qds.getColumn("whid").setVisible(0);
		qds.getColumn("qtyx").setVisible(0);
	}

	@Override
	public void f1Action() {
		// SaleNo is set only for this one reload and cleared right after, so later refreshes
		// ignore it. Cancel leaves the list unchanged.
		SaleNo = JOptionPane.showInputDialog(this,
			getResourcesUI("ex.saleno")); 
		// Because reload refreshes only the visible tab, the same sale number filters the master
		// list on tab 0 and the detail list on tab 1.
		if (SaleNo != null) {
			reload();
		}
		SaleNo = null;
	}

	/**
	 * In FA mode only the master tab exists, so the second check alone opens the document-number
	 * search. isShow stops it from running twice outside FA mode.
	 */
	@Override
	public void f3Action() {
		boolean isShow = false;
		if (!isShowFA) {
			if (jTabbedPane1.getSelectedIndex() == 1) {
				PID = JOptionPane.showInputDialog(this,
						getResourcesUI("ex.pid")); 
				if (PID != null) {
					reload();
				}
				PID = null;
			} else if (jTabbedPane1.getSelectedIndex() == 0) {
				f3DocnoAction();
				isShow = true;
			}
		}
		// On the master tab outside FA mode, isShow is already true from the branch above, so the
		// document search does not open a second time.
		if (jTabbedPane1.getSelectedIndex() == 0 && !isShow) {
			f3DocnoAction();
		}
	}
	/**
	 * Only Refresh reads DocNo. It is non-null only while f3DocnoAction is reloading.
	 */
	String DocNo = null;

	/**
	 * Prompts for a document number using FrmBrowsePurc's message key, reloads with it if the
	 * prompt was not cancelled, and then clears it.
	 */
	private void f3DocnoAction() {

		DocNo = JOptionPane.showInputDialog(this,
			l.getMessageUI(FrmBrowsePurc.class, "ex.docno")); 
		if (DocNo != null) {
			reload();
		}
		DocNo = null;
	}

	@Override
	public void f5Action() {
		// F5 reloads the visible tab from its first page, with the filters as they are.
		reload();
	}

	/**
	 * Refreshes only the visible tab. The return tab has no branch here because its list is built
	 * only by Add and Clear.
	 */
	private void doRefresh() {
		// With the return tab selected, nothing is queried, so the rows already added there are
		// kept.
		if (jTabbedPane1.getSelectedIndex() == 0) {
			Refresh();
		} else if (jTabbedPane1.getSelectedIndex() == 1) {
			Refresh_detail();
		}
	}

	/**
	 * Opens a blank form of the kind set by saleType. The form is created through its factory,
	 * added to the main frame, and then told to start a new sale.
	 */
	private void doNew() {
		if (saleType != null && saleType.equalsIgnoreCase("FA")) {
			SalesFAForm f = SalesFAFormFactory.getDefault().createSalesFAForm();
			ScreenManager.getMainFrame().addInternalFrame(f.getFormComponent());
			f.doNew();
		} else {
			SalesForm f = SalesFormFactory.getDefault().createSalesForm();
			ScreenManager.getMainFrame().addInternalFrame(f.getFormComponent());
			f.doNew();
		}
	}

	/**
	 * Requires OPN permission. It opens the sale under the cursor of whichever list tab is showing
	 * and does nothing when saleno is null or empty.
	 */
	private void doEdit() {
		// The OPN check comes before the tab is read, so a refused login opens nothing on any tab.
		DlgAuth dlgAuth = DlgAuth.getInstance();
		dlgAuth.showAuth(OBJID, "OPN"); 
		if (dlgAuth.getSelectedID() == null) {
			return;
		}

		// With the return tab selected, neither branch matches, so doEdit does nothing there.
		if (jTabbedPane1.getSelectedIndex() == 0) {
			if ((dsv.getString("saleno") != null) && 
					(dsv.getString("saleno").length() > 0)) {
				if (saleType != null && saleType.equalsIgnoreCase("FA")) {
					SalesFAForm f = SalesFAFormFactory.getDefault().createSalesFAForm();
					ScreenManager.getMainFrame().addInternalFrame(f.getFormComponent());
					f.doEdit(dsv.getString("saleno"));
				} else {
					SalesForm f = SalesFormFactory.getDefault().createSalesForm();
					ScreenManager.getMainFrame().addInternalFrame(f.getFormComponent());
					f.doEdit(dsv.getString("saleno"));
				}
			}
		} else if (jTabbedPane1.getSelectedIndex() == 1) {
			if ((dsv_detail.getString("saleno") != null) 
					&& (dsv_detail.getString("saleno").length() > 0)) {
				if (saleType != null && saleType.equalsIgnoreCase("FA")) {
					SalesFAForm f = SalesFAFormFactory.getDefault().createSalesFAForm();
					ScreenManager.getMainFrame().addInternalFrame(f.getFormComponent());
					f.doEdit(dsv_detail.getString("saleno"));
				} else {
					SalesForm f = SalesFormFactory.getDefault().createSalesForm();
					ScreenManager.getMainFrame().addInternalFrame(f.getFormComponent());
					f.doEdit(dsv_detail.getString("saleno"));
				}
			}
		}
	}

	
	/**
	 * Tab titles are set by index, so this must run while all three tabs still exist, before
	 * initBrowseSale removes any of them.
	 */
	private void initLang() {
		// The window title and heading depend on FA mode. Every other label text is the same in
		// both modes.
		if (isShowFA) {
			setTitle(getResourcesUI("fa.title"));
			jLabel20.setText(getResourcesUI("fa.jLabel20.text"));
		} else {
			setTitle(getResourcesUI("title"));
			jLabel20.setText(getResourcesUI("jLabel20.text"));
		}
		jLabel1.setText(getResourcesUI("jLabel1.text"));
		jLabel3.setText(getResourcesUI("jLabel3.text"));
		jLabel4.setText(getResourcesUI("jLabel4.text"));
		jLabel5.setText(getResourcesUI("jLabel5.text"));
		jLabel2.setText(getResourcesUI("jLabel2.text"));
		jLabel7.setText(getResourcesUI("jLabel7.text"));
		jLabel8.setText(getResourcesUI("jLabel8.text"));
		jLabel6.setText(getResourcesUI("jLabel6.text"));
		jLabel16.setText(getResourcesUI("jLabel16.text"));
		jLabel17.setText(getResourcesUI("jLabel17.text"));
		jLabel9.setText(getResourcesUI("jLabel9.text"));
		jLabel10.setText(getResourcesUI("jLabel10.text"));
		jLabel11.setText(getResourcesUI("jLabel11.text"));
		jLabel12.setText(getResourcesUI("jLabel12.text"));
		lblDept.setText(getResourcesUI("lblDept.text"));
		lblPrj.setText(getResourcesUI("lblPrj.text"));
		jLabel18.setText(getResourcesUI("jLabel18.text"));
		jLabel15.setText(getResourcesUI("jLabel15.text"));
		jLabel14.setText(getResourcesUI("jLabel14.text"));
		jLabel13.setText(getResourcesUI("jLabel13.text"));
		jLabel21.setText(getResourcesUI("jLabel21.text"));
		jLabel22.setText(getResourcesUI("jLabel22.text"));
		jLabel24.setText(getResourcesUI("jLabel24.text"));
		jLabel23.setText(getResourcesUI("jLabel23.text"));
		// This F3 caption is replaced again in initBrowseSale and by jTabbedPane1StateChanged,
		// depending on which tab is shown.
		jBStatusbarDialog1.setCaptF3(getResourcesUI("jBStatusbarDialog1.f3.text"));
		btnGenerateSRet.setText(getResourcesUI("btnGenerateSRet.text"));
		jButton1.setText(getResourcesUI("jButton1.text"));
		btnGeneratePRcv1.setText(getResourcesUI("btnGeneratePRcv1.text"));
		// Titles are set by index while all three tabs still exist. In FA mode, removing tabs 2
		// and 1 afterwards keeps the title of tab 0.
		jTabbedPane1.setTitleAt(0, getResourcesUI("jPanel3.TabTitle"));
		jTabbedPane1.setTitleAt(1, getResourcesUI("jPanel4.TabTitle"));
		jTabbedPane1.setTitleAt(2, getResourcesUI("jPanel2.TabTitle"));
		((TitledBorder) jPanel5.getBorder()).setTitle(getResourcesUI("jPanel5.border.Title"));
		((TitledBorder) jPanel8.getBorder()).setTitle(getResourcesUI("jPanel8.border.Title"));
	}

	/**
	 * Resources are looked up with this.getClass(), so a subclass reads keys from its own bundle
	 * instead of this class's.
	 */
	public String getResourcesUI(String key) {
		return l.getMessageUI(this.getClass(), key);
	}

	public String getResourcesBL(String key) {
		return l.getMessageBL(this.getClass(), key);
	}

	public String getResourcesLib(String key) {
		return l.getMessageLib(this.getClass(), key);
	}

	/**
	 * Returns the frame itself, so callers can add it to the main frame as an internal frame.
	 */
	@Override
	public JInternalFrame getFormComponent() {
		return this;
	}

	@Override
	public void f2Action() {
	}

	/**
	 * Public entry point that refreshes the visible tab without changing the pager reset flags, so
	 * the current page is kept.
	 */
	public void Load() {
		doRefresh();
	}

	/**
	 * Resetting the pagers makes a filter search start again from the first page; afterwards they
	 * are set back to keep page position.
	 */
	private void reload() {
		panelPaging.setReset(true);
		panelPaging2.setReset(true);
		Load();
		panelPaging.setReset(false);
		panelPaging2.setReset(false);

	}

	
	/**
	 * Widgets created in initComponents. The ones whose names end in 1 filter the master tab, and
	 * those ending in 2 filter the detail tab, except the pickers used only on the detail tab.
	 */
	private JButton btnGeneratePRcv1;
	private JButton btnGenerateSRet;
	private JBOSPeriode jBOSPeriode1;
	private JBOSPeriode jBOSPeriode2;
	private JBStatusbarDialog jBStatusbarDialog1;
	private JBToolbar jBToolbar1;
	private JBdbTable jBdbTable1;
	private JBdbTable jBdbTable2;
	private JBdbTable jBdbTable3;
	private JButton jButton1;
	private JCboBranch jCboBranch1;
	private JCboBranch jCboBranch2;
	private JCboIsDraft jCboIsDraft1;
	private JCboIsDraft jCboIsDraft2;
	private JCboIsFaktur jCboIsFaktur1;
	private JCboLunas jCboLunas1;
	private JCboLunas jCboLunas2;
	private JCboPOS jCboPOS1;
	private JCboPOS jCboPOS2;
	private JCboTermType jCboTermType1;
	private JCboTermType jCboTermType2;
	private JLabel jLabel1;
	private JLabel jLabel10;
	private JLabel jLabel11;
	private JLabel jLabel12;
	private JLabel jLabel13;
	private JLabel jLabel14;
	private JLabel jLabel15;
	private JLabel jLabel16;
	private JLabel jLabel17;
	private JLabel jLabel18;
	private JLabel jLabel19;
	private JLabel jLabel2;
	private JLabel jLabel20;
	private JLabel jLabel21;
	private JLabel jLabel22;
	private JLabel jLabel23;
	private JLabel jLabel24;
	private JLabel jLabel25;
	private JLabel jLabel3;
	private JLabel jLabel4;
	private JLabel jLabel5;
	private JLabel jLabel6;
	private JLabel jLabel7;
	private JLabel jLabel8;
	private JLabel jLabel9;
	private JPanel jPanel1;
	private JPanel jPanel10;
	private JPanel jPanel11;
	private JPanel jPanel12;
	private JPanel jPanel13;
	private JPanel jPanel14;
	private JPanel jPanel15;
	private JPanel jPanel2;
	private JPanel jPanel3;
	private JPanel jPanel4;
	private JPanel jPanel5;
	private JPanel jPanel6;
	private JPanel jPanel7;
	private JPanel jPanel8;
	private JPanel jPanel9;
	private JScrollPane jScrollPane1;
	private JScrollPane jScrollPane2;
	private JScrollPane jScrollPane3;
	private JScrollPane jScrollPane4;
	private JScrollPane jScrollPane5;
	private JTabbedPane jTabbedPane1;
	private JLabel lblDept;
	private JLabel lblPrj;
	private PikCust pikCust1;
	private PikCust pikCust2;
	private PikDept pikDept1;
	private PikItGrp pikItGrp1;
	private PikItem pikItem1;
	private PikPrj pikPrj1;
	private PikSO pikSO1;
	private PikSrep pikSrep1;
	private PikSrep pikSrep2;
}
