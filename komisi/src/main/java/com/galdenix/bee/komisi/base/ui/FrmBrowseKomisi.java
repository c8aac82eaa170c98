/*
 * Shows saved commissions in two read-only grids on separate tabs: one row per commission on the
 * first tab and one row per commission detail line on the second. Each tab's combos, period and
 * pickers feed RefreshMaster or RefreshDetail. Each of those builds a SQL string, reopens its
 * QueryDataSet and re-points a DataSetView that the grid is already bound to. The toolbar's New,
 * Void and Refresh buttons and the F1, F2 and F5 keys go through doNew, doVoid and doRefresh.
 * Those methods act on whichever tab is selected. The F1 and F2 keys set a name or number filter
 * for a single refresh and then clear it.
 */
package com.galdenix.bee.komisi.base.ui;

import com.galdenix.bee.komisi.abtraction.BrowseKomisiForm;
import com.galdenix.bee.komisi.base.bl.Komisi;
import com.galdenix.bee.komisi.base.bl.KomisiTrans;
import com.galdenix.bee.ui.DlgFindBPName;
import com.galdenix.bee.ui.ScreenManager;
import com.galdenix.bee.ui.UIMgr;
import com.galdenix.bee.ui.myswing.InternalFrameBrowse;
import com.galdenix.bee.ui.myswing.JBOSPeriode;
import com.galdenix.bee.ui.myswing.JFormBackgroundPanel;
import com.galdenix.bee.ui.myswing.JFormLabel;
import com.galdenix.bee.ui.myswing.PikItem;
import com.galdenix.lib.dbswing.JBStatusbarDialog;
import com.galdenix.lib.dbswing.JBToolbar;
import com.galdenix.lib.dbswing.JBToolbarEvent;
import com.galdenix.lib.dbswing.JBToolbarListener;
import com.galdenix.lib.dbswing.JBdbTable;
import com.galdenix.lib.dx.BDM;
import com.galdenix.lib.dx.JBSQL;
import com.galdenix.lib.dx.provider.BTableProvider;
import com.galdenix.lib.security.BAuthMgr;
import com.borland.dx.dataset.DataSetView;
import com.borland.dx.sql.dataset.QueryDataSet;
import com.borland.dx.sql.dataset.QueryDescriptor;

import java.awt.event.ActionEvent;

import javax.swing.GroupLayout;
import javax.swing.JInternalFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTabbedPane;
import javax.swing.LayoutStyle;
import javax.swing.SwingConstants;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Daftar Komisi
 */
public class FrmBrowseKomisi extends InternalFrameBrowse implements
		BrowseKomisiForm {

	/**
	 * Table komisi
	 */
	private Komisi komisi = BTableProvider.createTable(Komisi.class);

	/**
	 * QueryDataSet
	 */
	private QueryDataSet qds = new QueryDataSet();
	/**
	 * Data Set View
	 */
	private DataSetView dsv = new DataSetView();
	/**
	 * QueryDataSet
	 */
	private QueryDataSet qdsd = new QueryDataSet();
	/**
	 * Data Set View
	 */
	private DataSetView dsvd = new DataSetView();
	/**
	 * Join column of the subject table (srepid or empid), set by RefreshMaster on every refresh;
	 * RefreshDetail keeps its own local id instead of reading this field.
	 */
	private String subjectid = null;
	/**
	 * Subject name chosen in the F1 dialog; it is non-null only while f1Action runs its refresh,
	 * so both queries add the name filter just for that one call.
	 */
	private String subjectname = null;
	/**
	 * Commission number chosen in the F2 dialog; like subjectname, it is set just before one
	 * doRefresh and reset to null right after it.
	 */
	private String komisino = null;

	/**
	 * ObjId
	 */
	private static final String OBJID = "99KMS1";
	/**
	 * Logger
	 */
	private static Logger logger = LoggerFactory
			.getLogger(FrmBrowseKomisi.class);
	/**
	 * Components below are created and laid out in initComponents, so they are all null until the
	 * constructor has run that method.
	 */
	private JBOSPeriode jBOSPeriode1;
	private JBOSPeriode jBOSPeriode2;
	private JBStatusbarDialog jBStatusbarDialog1;
	private JBToolbar jBToolbar1;
	private JBdbTable jBdbTable1;
	private JBdbTable jBdbTable2;
	/**
	 * Its key value (for example ITEM, SALE or SALEDWO) filters detail rows on d.reftype, decides
	 * whether pikItem1 applies and decides whether the item name column shows.
	 */
	private JCboKomisiRuleType jCboKomisiRuleType1;
	private JCboSubject jCboSubject1;
	private JCboSubject jCboSubject2;
	private JFormBackgroundPanel jFormBackgroundPanel1;
	private JFormLabel jFormLabel1;
	private JLabel jLabel10;
	private JLabel jLabel3;
	private JLabel jLabel4;
	private JLabel jLabel5;
	private JLabel jLabel6;
	private JLabel jLabel7;
	private JLabel jLabel8;
	private JLabel jLabel9;
	private JPanel jPanel1;
	private JPanel jPanel2;
	private JPanel jPanel3;
	private JPanel jPanel4;
	private JScrollPane jScrollPane1;
	private JScrollPane jScrollPane2;
	private JTabbedPane jTabbedPane1;
	private PikItem pikItem1;
	private PikSubject pikSubject1;
	private PikSubject pikSubject2;

	/**
	 * Creates new form FrmBrowseKomisi
	 */
	public FrmBrowseKomisi() {
		// Order matters: the components must exist before initForm sets their values, and initLang
		// reads the subject combo that initForm has just set to SREP.
		initComponents();
		initForm();
		initLang();
		// Runs both queries last, so each grid already has data when the frame first opens,
		// whichever tab is shown.
		initTable();
	}

	/**
	 * Initializing Language
	 */
	private void initLang() {
		// The text of jLabel6 is built from the subject combo's display text plus a colon, so the
		// picker's label names the subject type chosen on the master tab.
		setTitle("Daftar Komisi | Master Komisi");
		jLabel6.setText(this.jCboSubject1.getSelectedItem().toString() + ":");
	}

	/**
	 * Initializing Table Store
	 */
	private void initTable() {
		// Both tabs are loaded up front; after this, doRefresh reloads only the tab that is
		// selected.
		RefreshMaster();
		RefreshDetail();
	}

	/**
	 * Initializing From Component value
	 */
	private void initForm() {
		// Both subject combos start on SREP and the rule type starts on ITEM, so the first queries
		// join the SREP table and apply the item picker filter.
		jCboSubject1.setKeyValue("SREP");
		jCboSubject2.setKeyValue("SREP");
		jCboKomisiRuleType1.setKeyValue("ITEM");
		// The picker must know the subject type to look up the right kind of code; it is set from
		// the combo after the combo's key has been set.
		pikSubject1.setSubjectType(jCboSubject1.getKeyValue());
		pikSubject2.setSubjectType(jCboSubject2.getKeyValue());
		// The toolbar uses OBJID with the default auth manager, which ties its buttons to the
		// rights granted for this object id.
		jBToolbar1.setObjid(OBJID);
		jBToolbar1.setAuthMgr(BAuthMgr.getDefault());
	}

	/**
	 * Sets up the master grid's columns once the query is open; name is the subject name column
	 * picked in RefreshMaster (srepname or empname).
	 */
	private void initTableKomisi(String name) {
		// Every column is made read-only first, so the grid can only browse; captions and widths
		// then follow for the named columns.
		for (int i = 0; i < qds.getColumnCount(); i++) {
			qds.getColumn(i).setEditable(false);
		}
		qds.getColumn("komisino").setCaption("No. Komisi");
		qds.getColumn("komisino").setWidth(8);
		qds.getColumn("komisidate").setCaption("Tanggal");
		qds.getColumn("komisidate").setWidth(8);
		qds.getColumn("komisitype").setCaption("Tipe");
		qds.getColumn("komisitype").setWidth(18);
		// Captions use the subject combo's display text, so refno reads as "Kode " plus that text
		// and the name column as "Nama " plus that text.
		qds.getColumn("refno").setCaption("Kode " + getSubjectLabel());
		qds.getColumn("refno").setWidth(12);
		qds.getColumn(name).setCaption("Nama " + getSubjectLabel());
		qds.getColumn(name).setWidth(18);
		qds.getColumn("startdate").setCaption("Periode Awal");
		qds.getColumn("startdate").setWidth(10);
		qds.getColumn("enddate").setCaption("Periode Akhir");
		qds.getColumn("enddate").setWidth(10);
		qds.getColumn("TotalAmt").setCaption("Total");
		qds.getColumn("TotalAmt").setWidth(8);
	}

	/**
	 * Sets up the detail grid's columns; type is the rule type key and typedesc its display text,
	 * used for the caption of the detail reference column.
	 */
	private void initTableKomisiD(String name, String type, String typedesc) {
		for (int i = 0; i < qdsd.getColumnCount(); i++) {
			qdsd.getColumn(i).setEditable(false);
		}
		qdsd.getColumn("komisino").setCaption("No. Komisi");
		qdsd.getColumn("komisino").setWidth(8);
		qdsd.getColumn("refno").setCaption("Kode " + getSubjectLabelD());
		qdsd.getColumn("refno").setWidth(12);
		qdsd.getColumn(name).setCaption("Nama " + getSubjectLabelD());
		qdsd.getColumn(name).setWidth(18);
		// Column 3 is taken by index because the detail query selects two columns named refno
		// (k.refno at index 1 and d.refno at index 3); a lookup by name would return the
		// commission's subject code, not the detail reference.
		qdsd.getColumn(3).setCaption("Kode " + typedesc);
		qdsd.getColumn(3).setWidth(10);
		qdsd.getColumn("komisiexp").setCaption("Nilai Komisi");
		qdsd.getColumn("komisiexp").setWidth(10);
		qdsd.getColumn("komisiamt").setCaption("Total Komisi");
		qdsd.getColumn("komisiamt").setWidth(10);
		// komisibaseamt and rulename are queried but hidden from the grid.
		qdsd.getColumn("komisibaseamt").setVisible(0);
		qdsd.getColumn("rulename").setVisible(0);
		qdsd.getColumn("itemdesc").setCaption("Nama Item");
		qdsd.getColumn("itemdesc").setWidth(18);
		// SALE detail lines have no item, matching jCboKomisiRuleType1ActionPerformed, which
		// clears and disables the item picker for SALE.
		if ("SALE".equalsIgnoreCase(type))
			qdsd.getColumn("itemdesc").setVisible(0);
	}

	/**
	 * Rebuilds and runs the master query from the first tab's inputs and the two one-shot filters,
	 * then refreshes the grid through dsv.
	 */
	private void RefreshMaster() {

		String name = null;
		String reftype = null;
		// The subject combo key picks the join column, the name column shown and the reftype
		// filter value; SREP gives srepid, srepname and SREP.
		if ("SREP".equalsIgnoreCase(this.jCboSubject1.getKeyValue())) {
			subjectid = "srepid";
			name = "srepname";
			reftype = "SREP";
		} else if ("EMP".equalsIgnoreCase(this.jCboSubject1.getKeyValue())) {
			subjectid = "empid";
			name = "empname";
			reftype = "EMP";
		}

		// For SREP this gives "SELECT k.komisino,k.komisidate,k.komisitype, k.refno,
		// s.srepname,k.startdate,k.enddate,k.totalamt FROM komisi k LEFT JOIN SREP s ON
		// k.refno=s.srepid"; the combo key itself is used as the table name.
		StringBuffer sql = new StringBuffer(
				"SELECT k.komisino,k.komisidate,k.komisitype, k.refno, s." + name)
				.append(",k.startdate,k.enddate,k.totalamt")
				.append(" FROM komisi k LEFT JOIN ")
				.append(this.jCboSubject1.getKeyValue())
				.append(" s ON k.refno=s." + subjectid);
		// Conditions are collected here through the JBSQL helpers and only then placed into the
		// statement by setWHERE.
		StringBuffer filter = new StringBuffer();

		// Limits commissions to the chosen subject type, compared case-insensitively, so SREP
		// commissions never appear when EMP is selected.
		JBSQL.ANDFilter(filter, "UPPER(reftype) LIKE UPPER('" + reftype
				+ "') ");
		// The period filter on komisidate comes from the first tab's period input.
		JBSQL.ANDFilterPeriode(filter, "komisidate", jBOSPeriode1);
		// The subject picker narrows rows to one subject code on k.refno.
		JBSQL.ANDFilterPicker(filter, "k.refno", pikSubject1);
		// The name filter is added only when F1 has set subjectname; a null or empty value leaves
		// the list unfiltered by name.
		if (subjectname != null && subjectname.length() > 0) {
			JBSQL.ANDFilter(filter, JBSQL.filterUpperLike(name, subjectname));
		}
		// The number filter is added only during an F2 refresh, and it matches k.komisino through
		// JBSQL.filterUpperLike.
		if (komisino != null && komisino.length() > 0) {
			JBSQL.ANDFilter(filter,
					JBSQL.filterUpperLike("k.komisino", komisino));
		}
		JBSQL.setWHERE(sql, filter);
		// Rows are ordered by commission number, so the grid lists commissions in number order.
		JBSQL.setORDERBY(sql, " komisino");

		// The dataset is closed before its query is replaced, so the new statement takes effect on
		// the next open.
		if (qds.isOpen()) {
			qds.close();
		}
		qds.setQuery(new QueryDescriptor(BDM.getDefault().getDatabase(), sql
				.toString()));
		// Opening runs the query; the columns exist only after this, which is why initTableKomisi
		// is called afterwards.
		qds.open();
		initTableKomisi(name);

		// The grid is bound to dsv rather than qds, so the view is closed and re-pointed at the
		// new storage instead of rebinding the table.
		if (dsv.isOpen()) {
			dsv.close();
		}
		dsv.setStorageDataSet(qds.getStorageDataSet());
		dsv.open();
	}

	/**
	 * Rebuilds and runs the detail query from the second tab's inputs, joining each komisid line
	 * to its commission header, the subject table and the commission rule.
	 */
	private void RefreshDetail() {
		String name = null;
		String reftype = null;
		// The rule type key is read once here and used both for the item-filter decision and for
		// hiding the item column.
		String type = jCboKomisiRuleType1.getKeyValue();
		String id = null;
		String typedesc = jCboKomisiRuleType1.getSelectedItem().toString();

		// This mirrors RefreshMaster but reads the second tab's subject combo; SREP gives name
		// srepname, join column srepid and table SREP.
		if ("SREP".equalsIgnoreCase(this.jCboSubject2.getKeyValue())) {
			name = "srepname";
			reftype = "SREP";
			id = "srepid";
		} else if ("EMP".equalsIgnoreCase(this.jCboSubject2.getKeyValue())) {
			name = "empname";
			id = "empid";
			reftype = "EMP";
		}
		// For SREP the select list is k.komisino, k.refno, s.srepname, d.refno, fitemdesc(d.refno)
		// as itemdesc, rulename, d.komisiexp, d.komisibaseamt, d.komisiamt; that column order is
		// what initTableKomisiD's index 3 relies on.
		StringBuffer sql = new StringBuffer(
				"SELECT k.komisino, k.refno, s.").append(name + ",d.refno,");
		sql.append("fitemdesc(d.refno) as itemdesc,")
				.append("rulename,d.komisiexp,d.komisibaseamt,d.komisiamt");
		// Detail lines are the driving table, so a line still appears even when its header,
		// subject or rule row finds no match.
		sql.append(" FROM komisid d LEFT JOIN komisi k ON k.komisino=d.komisino ")
				.append("LEFT JOIN ")
				.append(reftype)
				.append(" s ON k.refno=s." + id)
				.append(" LEFT JOIN komisirule r ON r.ruleid=d.ruleid");

		StringBuffer filter = new StringBuffer();
		// Filters on the header's reftype, so only lines whose commission belongs to the chosen
		// subject type remain.
		JBSQL.ANDFilter(filter, "UPPER(k.reftype) LIKE UPPER('" + reftype
				+ "') ");
		// Filters detail lines by the rule type chosen in jCboKomisiRuleType1, compared on
		// d.reftype.
		JBSQL.ANDFilterCombo(filter, "d.reftype", jCboKomisiRuleType1);
		// The second tab's subject picker narrows lines to one subject code on k.refno.
		JBSQL.ANDFilterPicker(filter, "k.refno", pikSubject2);
		// The period filter uses the second tab's own period input, independent of the first
		// tab's.
		JBSQL.ANDFilterPeriode(filter, "komisidate", jBOSPeriode2);
		// The item picker applies only to ITEM and SALEDWO rule types, where d.refno holds an item
		// code; for SALE it is skipped, and its picker has been cleared and disabled anyway.
		if ("ITEM".equalsIgnoreCase(type) || "SALEDWO".equalsIgnoreCase(type))
			JBSQL.ANDFilterPicker(filter, "d.refno", pikItem1);
		// The same one-shot F1 name and F2 number filters used by RefreshMaster apply here too, so
		// the filter follows whichever tab is active.
		if (subjectname != null && subjectname.length() > 0) {
			JBSQL.ANDFilter(filter, JBSQL.filterUpperLike(name, subjectname));
		}
		if (komisino != null && komisino.length() > 0) {
			JBSQL.ANDFilter(filter,
					JBSQL.filterUpperLike("k.komisino", komisino));
		}
		JBSQL.setWHERE(sql, filter);
		// Ordering by k.komisino keeps lines of the same commission next to each other in the
		// grid.
		JBSQL.setORDERBY(sql, " k.komisino");

		// The same close, set query, open, set up columns and re-point view sequence as the
		// master, applied to qdsd and dsvd.
		if (qdsd.isOpen()) {
			qdsd.close();
		}
		qdsd.setQuery(new QueryDescriptor(BDM.getDefault().getDatabase(), sql
				.toString()));
		qdsd.open();
		// Column setup must follow open, and it needs type and typedesc to caption column 3 and to
		// hide itemdesc for SALE.
		initTableKomisiD(name, type, typedesc);

		if (dsvd.isOpen()) {
			dsvd.close();
		}
		dsvd.setStorageDataSet(qdsd.getStorageDataSet());
		dsvd.open();
	}

	/**
	 * Get Header Master
	 *
	 * @return label of the selected master subject
	 */
	private String getSubjectLabel() {
		// Returns the first subject combo's display text, which becomes part of the master grid
		// captions, for example "Kode " plus this text.
		String subjectLabel = null;
		subjectLabel = this.jCboSubject1.getSelectedItem().toString();
		return subjectLabel;
	}

	/**
	 * Get Header Detail
	 *
	 * @return label of the selected detail subject
	 */
	private String getSubjectLabelD() {
		// The detail grid's captions use the second tab's subject combo, so the two tabs can label
		// different subject types.
		String subjectLabel = null;
		subjectLabel = this.jCboSubject2.getSelectedItem().toString();
		return subjectLabel;
	}

	/**
	 * Void is enabled only on the first tab, because doVoid takes the commission number from the
	 * master view's current row.
	 */
	private void doChangeTab() {
		if (jTabbedPane1.getSelectedIndex() == 0) {
			jBToolbar1.setEnableVoid(true);
		} else {
			jBToolbar1.setEnableVoid(false);
		}
	}

	/**
	 * This method is called from within the constructor to initialize the form.
	 * WARNING: Do NOT modify this code. The content of this method is always
	 * regenerated by the Form Editor.
	 */
	@SuppressWarnings("unchecked")
    // <editor-fold defaultstate="collapsed"
	// desc="Generated Code">//GEN-BEGIN:initComponents
	private void initComponents() {

		// Generated by the form editor: creates every component, wires the listeners and builds
		// the nested GroupLayouts for both tabs.
		jBToolbar1 = new JBToolbar();
		jFormLabel1 = new JFormLabel();
		jFormBackgroundPanel1 = new JFormBackgroundPanel();
		jTabbedPane1 = new JTabbedPane();
		jPanel1 = new JPanel();
		jPanel2 = new JPanel();
		jLabel3 = new JLabel();
		jBOSPeriode1 = new JBOSPeriode();
		jLabel6 = new JLabel();
		jLabel7 = new JLabel();
		jCboSubject1 = new JCboSubject();
		pikSubject1 = new PikSubject();
		jScrollPane1 = new JScrollPane();
		jBdbTable1 = new JBdbTable();
		jPanel3 = new JPanel();
		jPanel4 = new JPanel();
		jLabel4 = new JLabel();
		jBOSPeriode2 = new JBOSPeriode();
		jLabel5 = new JLabel();
		jCboKomisiRuleType1 = new JCboKomisiRuleType();
		jLabel8 = new JLabel();
		jLabel9 = new JLabel();
		jLabel10 = new JLabel();
		pikItem1 = new PikItem();
		jCboSubject2 = new JCboSubject();
		pikSubject2 = new PikSubject();
		jScrollPane2 = new JScrollPane();
		jBdbTable2 = new JBdbTable();
		jBStatusbarDialog1 = new JBStatusbarDialog();

		setClosable(true);
		setIconifiable(true);
		setMaximizable(true);
		setResizable(true);

		// Only New, Void and Refresh lead to actions in the listener below; the other toolbar
		// buttons are turned off here or left with empty handlers.
		jBToolbar1.setEnableCancel(false);
		jBToolbar1.setEnableDelete(false);
		jBToolbar1.setEnableOpen(false);
		jBToolbar1.setEnablePrint(false);
		jBToolbar1.setEnableSave(false);
		// Each toolbar event is forwarded to a small handler, which then calls doNew, doVoid or
		// doRefresh.
		jBToolbar1.addJBToolbarListener(new JBToolbarListener() {
			@Override
			public void toolbarNewPerformed(JBToolbarEvent evt) {
				jBToolbar1ToolbarNewPerformed(evt);
			}

			@Override
			public void toolbarOpenPerformed(JBToolbarEvent evt) {
			}

			@Override
			public void toolbarEditPerformed(JBToolbarEvent evt) {
			}

			@Override
			public void toolbarSavePerformed(JBToolbarEvent evt) {
			}

			@Override
			public void toolbarCancelPerformed(JBToolbarEvent evt) {
			}

			@Override
			public void toolbarDeletePerformed(JBToolbarEvent evt) {
			}

			@Override
			public void toolbarVoidPerformed(JBToolbarEvent evt) {
				jBToolbar1ToolbarVoidPerformed(evt);
			}

			@Override
			public void toolbarPrintPerformed(JBToolbarEvent evt) {
			}

			@Override
			public void toolbarRefreshPerformed(JBToolbarEvent evt) {
				jBToolbar1ToolbarRefreshPerformed(evt);
			}
		});

		// Texts and tab titles come from the class's NbBundle resource keys, not from literals.
		jFormLabel1.setText(org.openide.util.NbBundle.getMessage(
				FrmBrowseKomisi.class, "FrmBrowseKomisi.jFormLabel1.text")); // NOI18N

		jTabbedPane1.setFont(new java.awt.Font("Dialog", 1, 11));
		// On every tab switch doChangeTab runs, so the Void button tracks the selected tab.
		jTabbedPane1.addChangeListener(new ChangeListener() {
			@Override
			public void stateChanged(ChangeEvent evt) {
				jTabbedPane1StateChanged(evt);
			}
		});

		jPanel2.setBorder(javax.swing.BorderFactory.createTitledBorder(null,
				org.openide.util.NbBundle.getMessage(FrmBrowseKomisi.class,
						"FrmBrowseKomisi.jPanel2.border.title"),
				javax.swing.border.TitledBorder.DEFAULT_JUSTIFICATION,
				javax.swing.border.TitledBorder.DEFAULT_POSITION,
				new java.awt.Font("Dialog", 1, 11))); // NOI18N

		jLabel3.setFont(new java.awt.Font("Bitstream Vera Sans", 0, 11));
		jLabel3.setHorizontalAlignment(SwingConstants.RIGHT);
		jLabel3.setText(org.openide.util.NbBundle.getMessage(
				FrmBrowseKomisi.class, "FrmBrowseKomisi.jLabel3.text")); // NOI18N

		jBOSPeriode1.setFont(new java.awt.Font("Bitstream Vera Sans", 0, 11));

		jLabel6.setFont(new java.awt.Font("Bitstream Vera Sans", 0, 11));
		jLabel6.setHorizontalAlignment(SwingConstants.RIGHT);
		jLabel6.setText(org.openide.util.NbBundle.getMessage(
				FrmBrowseKomisi.class, "FrmBrowseKomisi.jLabel6.text")); // NOI18N

		jLabel7.setFont(new java.awt.Font("Bitstream Vera Sans", 0, 11));
		jLabel7.setHorizontalAlignment(SwingConstants.RIGHT);
		jLabel7.setText(org.openide.util.NbBundle.getMessage(
				FrmBrowseKomisi.class, "FrmBrowseKomisi.jLabel7.text")); // NOI18N

		pikSubject1.setOpaque(false);
		jCboSubject1.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(java.awt.event.ActionEvent evt) {
				jCboSubject1ActionPerformed(evt);
			}
		});

		GroupLayout jPanel2Layout = new GroupLayout(jPanel2);
		jPanel2.setLayout(jPanel2Layout);
		jPanel2Layout
				.setHorizontalGroup(jPanel2Layout
						.createParallelGroup(GroupLayout.Alignment.LEADING)
						.addGroup(
								jPanel2Layout
										.createSequentialGroup()
										.addGroup(
												jPanel2Layout
														.createParallelGroup(
																GroupLayout.Alignment.LEADING)
														.addComponent(
																jLabel7,
																GroupLayout.Alignment.TRAILING,
																GroupLayout.PREFERRED_SIZE,
																98,
																GroupLayout.PREFERRED_SIZE)
														.addComponent(
																jLabel3,
																GroupLayout.Alignment.TRAILING,
																GroupLayout.PREFERRED_SIZE,
																72,
																GroupLayout.PREFERRED_SIZE))
										.addPreferredGap(
												LayoutStyle.ComponentPlacement.RELATED)
										.addGroup(
												jPanel2Layout
														.createParallelGroup(
																GroupLayout.Alignment.LEADING)
														.addGroup(
																jPanel2Layout
																		.createSequentialGroup()
																		.addComponent(
																				jBOSPeriode1,
																				GroupLayout.PREFERRED_SIZE,
																				GroupLayout.DEFAULT_SIZE,
																				GroupLayout.PREFERRED_SIZE)
																		.addGap(65,
																				65,
																				65)
																		.addComponent(
																				jLabel6,
																				GroupLayout.PREFERRED_SIZE,
																				81,
																				GroupLayout.PREFERRED_SIZE)
																		.addGap(4,
																				4,
																				4)
																		.addComponent(
																				pikSubject1,
																				GroupLayout.PREFERRED_SIZE,
																				256,
																				GroupLayout.PREFERRED_SIZE))
														.addComponent(
																jCboSubject1,
																GroupLayout.PREFERRED_SIZE,
																GroupLayout.DEFAULT_SIZE,
																GroupLayout.PREFERRED_SIZE))
										.addContainerGap(66, Short.MAX_VALUE)));
		jPanel2Layout
				.setVerticalGroup(jPanel2Layout
						.createParallelGroup(GroupLayout.Alignment.LEADING)
						.addGroup(
								jPanel2Layout
										.createSequentialGroup()
										.addGroup(
												jPanel2Layout
														.createParallelGroup(
																GroupLayout.Alignment.LEADING)
														.addComponent(jLabel3)
														.addComponent(
																jBOSPeriode1,
																GroupLayout.PREFERRED_SIZE,
																GroupLayout.DEFAULT_SIZE,
																GroupLayout.PREFERRED_SIZE)
														.addComponent(jLabel6)
														.addComponent(
																pikSubject1,
																GroupLayout.PREFERRED_SIZE,
																GroupLayout.DEFAULT_SIZE,
																GroupLayout.PREFERRED_SIZE))
										.addPreferredGap(
												LayoutStyle.ComponentPlacement.RELATED)
										.addGroup(
												jPanel2Layout
														.createParallelGroup(
																GroupLayout.Alignment.BASELINE)
														.addComponent(jLabel7)
														.addComponent(
																jCboSubject1,
																GroupLayout.PREFERRED_SIZE,
																GroupLayout.DEFAULT_SIZE,
																GroupLayout.PREFERRED_SIZE))
										.addGap(0, 18, Short.MAX_VALUE)));

		// The master grid is bound to the view dsv, which RefreshMaster re-points at each new
		// query result.
		jBdbTable1.setDataSet(dsv);
		jScrollPane1.setViewportView(jBdbTable1);

		GroupLayout jPanel1Layout = new GroupLayout(jPanel1);
		jPanel1.setLayout(jPanel1Layout);
		jPanel1Layout
				.setHorizontalGroup(jPanel1Layout
						.createParallelGroup(GroupLayout.Alignment.LEADING)
						.addGroup(
								jPanel1Layout
										.createSequentialGroup()
										.addContainerGap()
										.addGroup(
												jPanel1Layout
														.createParallelGroup(
																GroupLayout.Alignment.LEADING)
														.addComponent(
																jPanel2,
																GroupLayout.DEFAULT_SIZE,
																GroupLayout.DEFAULT_SIZE,
																Short.MAX_VALUE)
														.addComponent(
																jScrollPane1))
										.addContainerGap()));
		jPanel1Layout
				.setVerticalGroup(jPanel1Layout
						.createParallelGroup(GroupLayout.Alignment.LEADING)
						.addGroup(
								jPanel1Layout
										.createSequentialGroup()
										.addContainerGap()
										.addComponent(jPanel2,
												GroupLayout.PREFERRED_SIZE,
												GroupLayout.DEFAULT_SIZE,
												GroupLayout.PREFERRED_SIZE)
										.addGap(18, 18, 18)
										.addComponent(jScrollPane1,
												GroupLayout.DEFAULT_SIZE, 303,
												Short.MAX_VALUE)
										.addContainerGap()));

		// The master panel is added first, so it is tab index 0, which doRefresh and doChangeTab
		// rely on.
		jTabbedPane1
				.addTab(org.openide.util.NbBundle.getMessage(
						FrmBrowseKomisi.class,
						"FrmBrowseKomisi.jPanel1.TabConstraints.tabTitle_1"),
						jPanel1); // NOI18N

		jPanel4.setBorder(javax.swing.BorderFactory.createTitledBorder(null,
				org.openide.util.NbBundle.getMessage(FrmBrowseKomisi.class,
						"FrmBrowseKomisi.jPanel4.border.title"),
				javax.swing.border.TitledBorder.DEFAULT_JUSTIFICATION,
				javax.swing.border.TitledBorder.DEFAULT_POSITION,
				new java.awt.Font("Dialog", 1, 11))); // NOI18N

		jLabel4.setFont(new java.awt.Font("Bitstream Vera Sans", 0, 11));
		jLabel4.setHorizontalAlignment(SwingConstants.RIGHT);
		jLabel4.setText(org.openide.util.NbBundle.getMessage(
				FrmBrowseKomisi.class, "FrmBrowseKomisi.jLabel4.text")); // NOI18N

		jBOSPeriode2.setFont(new java.awt.Font("Bitstream Vera Sans", 0, 11));

		jLabel5.setFont(new java.awt.Font("Bitstream Vera Sans", 0, 11));
		jLabel5.setHorizontalAlignment(SwingConstants.RIGHT);
		jLabel5.setText(org.openide.util.NbBundle.getMessage(
				FrmBrowseKomisi.class, "FrmBrowseKomisi.jLabel5.text")); // NOI18N

		// Right-click handling on the rule type combo is turned off here.
		jCboKomisiRuleType1.setEnableRightClickEvent(false);
		// Selecting a rule type enables or disables the item picker, keeping its state in step
		// with the SALE handling in the detail query.
		jCboKomisiRuleType1.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(java.awt.event.ActionEvent evt) {
				jCboKomisiRuleType1ActionPerformed(evt);
			}
		});

		jLabel8.setFont(new java.awt.Font("Bitstream Vera Sans", 0, 11));
		jLabel8.setHorizontalAlignment(SwingConstants.RIGHT);
		jLabel8.setText(org.openide.util.NbBundle.getMessage(FrmBrowseKomisi.class, "FrmBrowseKomisi.jLabel8.text")); // NOI18N

		jLabel9.setFont(new java.awt.Font("Bitstream Vera Sans", 0, 11));
		jLabel9.setHorizontalAlignment(SwingConstants.RIGHT);
		jLabel9.setText(org.openide.util.NbBundle.getMessage(FrmBrowseKomisi.class, "FrmBrowseKomisi.jLabel9.text")); // NOI18N

		jLabel10.setFont(new java.awt.Font("Bitstream Vera Sans", 0, 11));
		jLabel10.setHorizontalAlignment(SwingConstants.RIGHT);
		jLabel10.setText(org.openide.util.NbBundle.getMessage(FrmBrowseKomisi.class, "FrmBrowseKomisi.jLabel10.text")); // NOI18N

		pikSubject2.setOpaque(false);
		jCboSubject2.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(java.awt.event.ActionEvent evt) {
				jCboSubject2ActionPerformed(evt);
			}
		});

		GroupLayout jPanel4Layout = new GroupLayout(jPanel4);
		jPanel4.setLayout(jPanel4Layout);
		jPanel4Layout
				.setHorizontalGroup(jPanel4Layout
						.createParallelGroup(GroupLayout.Alignment.LEADING)
						.addGroup(jPanel4Layout.createSequentialGroup()
								.addContainerGap()
								.addGroup(jPanel4Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
										.addComponent(jLabel4, GroupLayout.Alignment.TRAILING, GroupLayout.PREFERRED_SIZE, 72, GroupLayout.PREFERRED_SIZE)
										.addComponent(jLabel8, GroupLayout.Alignment.TRAILING, GroupLayout.PREFERRED_SIZE, 98, GroupLayout.PREFERRED_SIZE)
										.addComponent(jLabel9, GroupLayout.Alignment.TRAILING, GroupLayout.PREFERRED_SIZE, 81, GroupLayout.PREFERRED_SIZE))
								.addGap(12, 12, 12)
								.addGroup(jPanel4Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
										.addGroup(jPanel4Layout.createSequentialGroup()
												.addGroup(jPanel4Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
														.addComponent(jBOSPeriode2, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
														.addComponent(jCboSubject2, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
												.addGap(193, 193, 193)
												.addGroup(jPanel4Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
														.addComponent(jLabel5, GroupLayout.Alignment.TRAILING, GroupLayout.PREFERRED_SIZE, 72, GroupLayout.PREFERRED_SIZE)
														.addComponent(jLabel10, GroupLayout.Alignment.TRAILING, GroupLayout.PREFERRED_SIZE, 72, GroupLayout.PREFERRED_SIZE))
												.addGap(3, 3, 3)
												.addGroup(jPanel4Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
														.addComponent(jCboKomisiRuleType1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
														.addComponent(pikItem1, GroupLayout.PREFERRED_SIZE, 262, GroupLayout.PREFERRED_SIZE)))
										.addComponent(pikSubject2, GroupLayout.PREFERRED_SIZE, 235, GroupLayout.PREFERRED_SIZE))
								.addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
		);
		jPanel4Layout.setVerticalGroup(
			jPanel4Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
			.addGroup(jPanel4Layout.createSequentialGroup()
				.addGroup(jPanel4Layout.createParallelGroup(GroupLayout.Alignment.TRAILING)
					.addGroup(jPanel4Layout.createSequentialGroup()
						.addGroup(jPanel4Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
							.addComponent(jLabel4)
							.addComponent(jBOSPeriode2, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
							.addGroup(GroupLayout.Alignment.TRAILING, jPanel4Layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
								.addComponent(jLabel5)
								.addComponent(jCboKomisiRuleType1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)))
						.addGap(5, 5, 5)
						.addGroup(jPanel4Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
							.addComponent(jLabel8)
							.addComponent(jCboSubject2, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)))
					.addGroup(jPanel4Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
						.addComponent(jLabel10)
						.addComponent(pikItem1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)))
				.addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
				.addGroup(jPanel4Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
					.addComponent(jLabel9)
					.addComponent(pikSubject2, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
				.addContainerGap())
		);

		// The detail grid is bound to dsvd, which RefreshDetail re-points after every query.
		jBdbTable2.setDataSet(dsvd);
		jScrollPane2.setViewportView(jBdbTable2);

		GroupLayout jPanel3Layout = new GroupLayout(jPanel3);
		jPanel3.setLayout(jPanel3Layout);
		jPanel3Layout.setHorizontalGroup(
			jPanel3Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
			.addGroup(GroupLayout.Alignment.TRAILING, jPanel3Layout.createSequentialGroup()
				.addContainerGap()
				.addGroup(jPanel3Layout.createParallelGroup(GroupLayout.Alignment.TRAILING)
					.addComponent(jPanel4, GroupLayout.DEFAULT_SIZE, 846, Short.MAX_VALUE)
					.addComponent(jScrollPane2))
				.addContainerGap())
		);
		jPanel3Layout.setVerticalGroup(
			jPanel3Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
			.addGroup(jPanel3Layout.createSequentialGroup()
				.addContainerGap()
				.addComponent(jPanel4, GroupLayout.PREFERRED_SIZE, 103, GroupLayout.PREFERRED_SIZE)
				.addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.UNRELATED)
				.addComponent(jScrollPane2, GroupLayout.DEFAULT_SIZE, 293, Short.MAX_VALUE)
				.addContainerGap())
		);

		// The detail panel is added second, making it tab index 1, the index doRefresh checks
		// before calling RefreshDetail.
		jTabbedPane1.addTab(org.openide.util.NbBundle.getMessage(FrmBrowseKomisi.class, "FrmBrowseKomisi.jPanel3.TabConstraints.tabTitle_1"), jPanel3); // NOI18N

		GroupLayout jFormBackgroundPanel1Layout = new GroupLayout(jFormBackgroundPanel1);
		jFormBackgroundPanel1.setLayout(jFormBackgroundPanel1Layout);
		jFormBackgroundPanel1Layout.setHorizontalGroup(
			jFormBackgroundPanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
			.addGroup(jFormBackgroundPanel1Layout.createSequentialGroup()
				.addContainerGap()
				.addComponent(jTabbedPane1)
				.addContainerGap())
		);
		jFormBackgroundPanel1Layout.setVerticalGroup(
			jFormBackgroundPanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
			.addGroup(jFormBackgroundPanel1Layout.createSequentialGroup()
				.addContainerGap()
				.addComponent(jTabbedPane1)
				.addContainerGap())
		);

		GroupLayout layout = new GroupLayout(getContentPane());
		getContentPane().setLayout(layout);
		layout.setHorizontalGroup(
			layout.createParallelGroup(GroupLayout.Alignment.LEADING)
			.addComponent(jBToolbar1, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
			.addGroup(GroupLayout.Alignment.TRAILING, layout.createSequentialGroup()
				.addContainerGap()
				.addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
					.addComponent(jFormLabel1, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
					.addComponent(jFormBackgroundPanel1, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
				.addContainerGap())
			.addComponent(jBStatusbarDialog1, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
		);
		layout.setVerticalGroup(
			layout.createParallelGroup(GroupLayout.Alignment.LEADING)
			.addGroup(layout.createSequentialGroup()
				.addComponent(jBToolbar1, GroupLayout.PREFERRED_SIZE, 25, GroupLayout.PREFERRED_SIZE)
				.addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
				.addComponent(jFormLabel1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
				.addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
				.addComponent(jFormBackgroundPanel1, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
				.addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
				.addComponent(jBStatusbarDialog1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
		);

		// pack sizes the frame to the preferred sizes set by the layouts above.
		pack();
	}
    // </editor-fold>//GEN-END:initComponents

	private void jBToolbar1ToolbarRefreshPerformed(JBToolbarEvent evt) {// GEN-FIRST:event_jBToolbar1ToolbarRefreshPerformed
		// The Refresh button reloads only the tab that is currently shown.
		doRefresh();
	}// GEN-LAST:event_jBToolbar1ToolbarRefreshPerformed

	private void jCboSubject1ActionPerformed(ActionEvent evt) {// GEN-FIRST:event_jCboSubject1ActionPerformed
		// Keeps the first tab's subject picker and its label in step with the subject combo, as
		// initForm and initLang do at startup.
		pikSubject1.setSubjectType(jCboSubject1.getKeyValue());
		jLabel6.setText(jCboSubject1.getSelectedItem().toString() + ":");
	}// GEN-LAST:event_jCboSubject1ActionPerformed

	private void jCboSubject2ActionPerformed(ActionEvent evt) {// GEN-FIRST:event_jCboSubject2ActionPerformed
		// The same sync for the second tab: the subject type of pikSubject2 and the text of
		// jLabel9 follow jCboSubject2.
		pikSubject2.setSubjectType(jCboSubject2.getKeyValue());
		jLabel9.setText(jCboSubject2.getSelectedItem().toString() + ":");
	}// GEN-LAST:event_jCboSubject2ActionPerformed

	private void jCboKomisiRuleType1ActionPerformed(ActionEvent evt) {// GEN-FIRST:event_jCboKomisiRuleType1ActionPerformed
		// For SALE the item picker is first cleared and then disabled, so a previously chosen item
		// cannot linger as a hidden filter.
		if (jCboKomisiRuleType1.getKeyValue().equalsIgnoreCase("SALE")) {
			pikItem1.setKeyValue(null);
			pikItem1.setEnabled(false);
		} else {
			pikItem1.setEnabled(true);
		}
	}// GEN-LAST:event_jCboKomisiRuleType1ActionPerformed

	private void jBToolbar1ToolbarNewPerformed(JBToolbarEvent evt) {// GEN-FIRST:event_jBToolbar1ToolbarNewPerformed
		doNew();
	}// GEN-LAST:event_jBToolbar1ToolbarNewPerformed

	private void jBToolbar1ToolbarVoidPerformed(JBToolbarEvent evt) {// GEN-FIRST:event_jBToolbar1ToolbarVoidPerformed
		doVoid();
	}// GEN-LAST:event_jBToolbar1ToolbarVoidPerformed

	private void jTabbedPane1StateChanged(ChangeEvent evt) {// GEN-FIRST:event_jTabbedPane1StateChanged
		doChangeTab();
	}// GEN-LAST:event_jTabbedPane1StateChanged

	/**
	 * Do New
	 */

	@Override
	public void doNew() {
		// New does not edit anything in this frame; it opens a FrmKomisiProcessing frame in the
		// main frame.
		ScreenManager.getMainFrame().addInternalFrame(new FrmKomisiProcessing());
	}

	/**
	 * Do Refresh
	 */

	@Override
	public void doRefresh() {
		// Tab 0 reloads the master list and tab 1 the detail list; any other index does nothing.
		if (jTabbedPane1.getSelectedIndex() == 0) {
			RefreshMaster();
		} else if (jTabbedPane1.getSelectedIndex() == 1) {
			RefreshDetail();
		}
	}

	@Override
	public JInternalFrame getFrame() {
		// Returns this frame, so callers working through the BrowseKomisiForm type can reach the
		// JInternalFrame.
		return this;
	}

	/**
	 * F5 Action
	 */
	@Override
	protected void f5Action() {
		// F5 behaves like the Refresh button and reloads only the selected tab.
		doRefresh();
	}

	/**
	 * F1 action
	 */
	@Override
	protected void f1Action() {
		// F1 lets the user pick a name from a shared dialog; the choice is read after setVisible
		// returns, with always-on-top turned off while it is shown.
		DlgFindBPName dlgFindBPName = DlgFindBPName.getInstance();
		dlgFindBPName.setAlwaysOnTop(false);
		dlgFindBPName.setVisible(true);
		dlgFindBPName.setAlwaysOnTop(true);
		subjectname = dlgFindBPName.getSelectedID();
		// A refresh runs only if something was picked; an empty or null choice leaves the grids
		// unchanged.
		if (subjectname != null && subjectname.length() > 0) {
			doRefresh();
		}
		// The name is cleared after the refresh, so later refreshes from the toolbar or F5 are no
		// longer filtered by it.
		subjectname = null;
	}

	/**
	 * F2 action
	 */
	@Override
	protected void f2Action() {
		// F2 works the same way with the commission number dialog, filtering the selected tab by
		// k.komisino for one refresh.
		DlgKodeKomisi dlgKode = DlgKodeKomisi.getInstance();
		dlgKode.setAlwaysOnTop(false);
		dlgKode.setVisible(true);
		dlgKode.setAlwaysOnTop(true);
		komisino = dlgKode.getSelectedID();
		if (komisino != null && komisino.length() > 0) {
			doRefresh();
		}
		// The number is cleared so the filter does not persist beyond this one refresh.
		komisino = null;
	}

	@Override
	public void doVoid() {
		try {
			// The commission to void is the current row of the master view, loaded by its komisino
			// and then voided in one KomisiTrans.
			KomisiTrans trans = new KomisiTrans();
			trans.LoadID(dsv.getString("komisino"));
			trans.Void();
			UIMgr.showMessageDialog("Void, OK !", this);
		} catch (Exception ex) {
			// Any failure from loading or voiding is reported in a dialog with the exception and
			// logged, and is not thrown further.
			UIMgr.showErrorDialog("Delete Gagal", ex, this, logger);
		} finally {
			// Both grids are reloaded whether the void worked or failed, so the lists match the
			// database afterwards.
			RefreshDetail();
			RefreshMaster();
		}
	}
}
