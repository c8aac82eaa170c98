/*
 * Shows a searchable list of rows from the cons table and lets the user pick one. Each row is
 * joined with its business partner, currency and branch. init builds the widgets, replaces their
 * labels with localized text, makes the table read-only, sets a default period and runs a first
 * query. After that, every reload goes through Load, which calls Refresh. Refresh turns the filter
 * widgets into a SQL WHERE clause, reruns Qds and rebinds dsv, which is the view the table shows.
 * A double-click, Enter or OK passes column 0 of the current row to setSelectedID and then calls
 * OK. The mode field decides whether rows with or without a canvasid are listed. A single shared
 * instance is kept in a static field and dropped by doUpdate.
 */
package com.galdenix.bee.ui;

import com.galdenix.bee.bl.BP;
import com.galdenix.bee.bl.Cons;
import com.galdenix.bee.bl.InstanceObserver;
import com.galdenix.bee.bl.Reg;
import com.galdenix.bee.conf.InstanceMgr;
import com.galdenix.bee.ui.myswing.BtnCancel;
import com.galdenix.bee.ui.myswing.BtnOK;
import com.galdenix.bee.ui.myswing.JBOSPeriode;
import com.galdenix.bee.ui.myswing.JCboAktif;
import com.galdenix.bee.ui.myswing.JCboBranch;
import com.galdenix.bee.ui.myswing.JCboCanvas;
import com.galdenix.bee.ui.myswing.JCboLunas;
import com.galdenix.bee.ui.myswing.JCboPOS;
import com.galdenix.bee.ui.myswing.JCboSaleType;
import com.galdenix.bee.ui.myswing.JCboTermType;
import com.galdenix.bee.ui.myswing.PikBP;
import com.galdenix.bee.ui.myswing.PikCust;
import com.galdenix.bee.ui.myswing.PikSrep;
import com.galdenix.lib.dbswing.JBDialog;
import com.galdenix.lib.dbswing.JBStatusbarDialog;
import com.galdenix.lib.dbswing.JBToolbarDialog;
import com.galdenix.lib.dbswing.JBToolbarEvent;
import com.galdenix.lib.dbswing.JBToolbarListener;
import com.galdenix.lib.dbswing.JBdbTable;
import com.galdenix.lib.dbswing.util.TableUtil;
import com.galdenix.lib.dx.BDM;
import com.galdenix.lib.dx.JBSQL;
import com.galdenix.lib.i18n.LocaleInstance;
import com.galdenix.lib.i18n.ResourceGetter;
import com.borland.dx.dataset.DataSet;
import com.borland.dx.dataset.DataSetView;
import com.borland.dx.sql.dataset.QueryDataSet;
import com.borland.dx.sql.dataset.QueryDescriptor;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.BorderFactory;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.SwingConstants;
import javax.swing.border.TitledBorder;

import org.jdesktop.layout.GroupLayout;
import org.jdesktop.layout.LayoutStyle;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Registered as an InstanceObserver by getInstance so that doUpdate can discard the shared
 * instance. ResourceGetter supplies the localized strings used by initLang and initTable.
 */
public class DlgCons extends JBDialog implements InstanceObserver, ResourceGetter {
	private static Logger logger = LoggerFactory.getLogger(DlgCons.class);
	/**
	 * MODE_CONS restricts the list to rows whose cons.canvasid is NULL and hides the canvas
	 * filter. MODE_KCONS lists only rows that have a canvasid and shows that filter.
	 */
	public static final int MODE_CONS = 0;
	public static final int MODE_KCONS = 1;

	/**
	 * Created lazily by getInstance and set back to null by doUpdate. Any caller holding an old
	 * reference keeps the old dialog.
	 */
	private static DlgCons singleton = null;

	/**
	 * Holds the result of the last query. Refresh closes it, gives it a new query and reopens it
	 * on every reload.
	 */
	private QueryDataSet Qds = new QueryDataSet();
	/**
	 * View over the storage of Qds, and the dataset the table is bound to. Row selection reads
	 * column 0 from this view, which is consno because consno comes first in the SELECT.
	 */
	private DataSetView dsv = new DataSetView();
	/**
	 * One-shot number filter. Only the F1 search sets it, and the search clears it right after the
	 * Load it drives, so later reloads are not narrowed by it.
	 */
	private String ConsNo = null;
	/**
	 * Starts at 0, which is MODE_CONS. The constructor's first query therefore always runs in that
	 * mode, before any call to setMode.
	 */
	private int mode;
	/**
	 * Remembered by setCustID and put back into the customer picker each time the dialog is shown,
	 * so the customer filter survives being hidden and shown again.
	 */
	private String lastCustID;
	private LocaleInstance locale =  LocaleInstance.getInstance();

	private BtnCancel btnCancel1;
	private BtnOK btnOK1;
	private JBOSPeriode jBOSPeriode1;
	private JBStatusbarDialog jBStatusbarDialog1;
	private JBToolbarDialog jBToolbarDialog1;
	private JBdbTable jBdbTable1;
	private JCboAktif jCboAktif1;
	private JCboBranch jCboBranch1;
	private JCboCanvas jCboCanvas1;
	private JCboLunas jCboLunas1;
	private JCboPOS jCboPOS1;
	private JCboSaleType jCboSaleType1;
	private JCboTermType jCboTermType1;
	private JLabel jLabel1;
	private JLabel jLabel10;
	private JLabel jLabel2;
	private JLabel jLabel3;
	private JLabel jLabel4;
	private JLabel jLabel5;
	private JLabel jLabel6;
	private JLabel jLabel7;
	private JLabel jLabel8;
	private JLabel jLabel9;
	private JPanel jPanel2;
	private JPanel jPanel3;
	private JPanel jPanel4;
	private JPanel jPanel5;
	private JPanel jPanel6;
	private JPanel jPanel7;
	private JPanel jPanel8;
	private JScrollPane jScrollPane1;
	private JLabel lblKanvas;
	private PikBP pikBP1;
	private PikCust pikCust1;
	private PikSrep pikSrep1;

	/**
	 * init runs Load, so the database is queried while the object is still being constructed.
	 */
	public DlgCons() {
		super(ScreenManager.getParent(), "Konsinyasi");
		init();
	}

	/**
	 * Synchronized so two threads cannot both see null and create two dialogs. After doUpdate
	 * clears the field, the next call builds a new dialog and registers that one as an observer.
	 */
	public static synchronized DlgCons getInstance() {
		if (singleton == null) {
			singleton = new DlgCons();
			InstanceMgr.getInstance().addObserver(singleton);
		}
		return singleton;
	}

	private void initForm() {
		// The grid is browse-only. initTable also marks each column non-editable.
		TableUtil.setReadOnlyTable(jBdbTable1, true);
	}

	/**
	 * Only changes the canvas label and combo visibility and stores the mode. It does not reload,
	 * so the new canvasid filter takes effect on the next Load, for example when the dialog is
	 * shown.
	 */
	public void setMode(int mode) {
		this.mode = mode;
		lblKanvas.setVisible(mode == MODE_KCONS);
		jCboCanvas1.setVisible(mode == MODE_KCONS);
	}

	private void initPeriode() {
		// Restores the default period that init gives the period picker. The F1 search calls it
		// after an exact match to undo resetPeriode.
		UIMgr.setPeriode(jBOSPeriode1, 0);
	}

	/**
	 * Clears both dates before a number search, so the period picker no longer holds the default
	 * range when Refresh builds the filter.
	 */
	private void resetPeriode() {
		jBOSPeriode1.setStartDate(null);
		jBOSPeriode1.setEndDate(null);
	}

	/**
	 * Wraps Refresh with a busy cursor. Any exception is shown in an error dialog and logged
	 * through logger rather than thrown to the caller. The finally block restores the cursor even
	 * when the query fails.
	 */
	private void Load() {
		try {
			ScreenManager.setCursorThinking(this);
			Refresh();
			jBdbTable1.requestFocus();
		} catch (Exception e) {
			UIMgr.showErrorDialog(locale.getMessageUI(null, "ex.refresh"), e, logger);
		} finally {
			ScreenManager.setCursorDefault(this);
		}

	}

	/**
	 * Each optional filter is added only when its widget has a key value, so an empty combo or
	 * picker means no restriction on that column. In the SELECT, sisa is total minus paidamt cast
	 * to NUMERIC(19,4): for total 150000 and paidamt 50000 it is 100000.0000. The inner JOIN on bp
	 * drops cons rows without a matching customer. The LEFT JOINs keep rows and leave crcsymbol or
	 * branchname null when no currency or branch matches.
	 */
	private void Refresh() throws Exception {
		final StringBuffer sql =new StringBuffer();

		sql.append("SELECT consno ,cast(consdate as varchar) as consdate , bpname,c.crcsymbol, total, paidamt, " +
				"CAST((total-paidamt) AS NUMERIC(19,4)) as sisa, cons.active, br.branchname " +
				"FROM cons JOIN bp ON " + "cons.custid=bp.bpid " +
				"LEFT JOIN crc c ON cons.crcid=c.crcid " +
				"LEFT JOIN branch br ON cons.branchid=br.branchid");
		
		final StringBuffer filter = new StringBuffer();
		
		// Only set during an F1 search. The match is a case-insensitive LIKE on consno, built by
		// JBSQL.
		if (ConsNo != null) {
			JBSQL.ANDFilter(filter, JBSQL.filterUpperLike("consno", ConsNo));
		}

		// Called on every reload, with no null check here, using whatever dates the period picker
		// holds.
		JBSQL.ANDFilterPeriode(filter, "consdate", jBOSPeriode1);

		if (jCboSaleType1.getKeyValue() != null) {
			JBSQL.ANDFilterCombo(filter, "saletype", jCboSaleType1);
		}

		if (pikCust1.getKeyValue() != null) {
			JBSQL.ANDFilterPicker(filter, "cons.custid", pikCust1);
		}

        if (pikBP1.getKeyValue() != null) {
            JBSQL.ANDFilterPicker(filter, "refrid", pikBP1);
        }

        if (pikSrep1.getKeyValue() != null) {
            JBSQL.ANDFilterPicker(filter, "srepid", pikSrep1);
        }

        if (jCboPOS1.getKeyValue() != null) {
            JBSQL.ANDFilterCombo(filter, "posid", jCboPOS1);
        }

        if (jCboTermType1.getKeyValue() != null) {
            JBSQL.ANDFilterCombo(filter, "termtype", jCboTermType1);
        }

        if (jCboLunas1.getKeyValue() != null) {
            JBSQL.ANDFilterCombo(filter, "paystatus", jCboLunas1);
        }

        if (jCboBranch1.getKeyValue() != null) {
			JBSQL.ANDFilterCombo(filter, "cons.branchid", jCboBranch1);
		}
        if (jCboAktif1.getKeyValue() != null) {
			JBSQL.ANDFilterCombo(filter, "cons.active", jCboAktif1);			
		}
		// Any mode value other than the two constants adds no canvasid condition.
		if (mode == MODE_CONS) {
		    JBSQL.ANDFilter(filter, "cons.canvasid IS NULL");
		} else if (mode == MODE_KCONS) {
		    JBSQL.ANDFilter(filter, "cons.canvasid IS NOT NULL");
		}
		
		// Unlike the other combos, the canvas combo is passed to ANDFilterCombo without checking
		// getKeyValue first.
		JBSQL.ANDFilterCombo(filter, "cons.canvasid", jCboCanvas1);
		
		// The WHERE clause has to be added before ORDER BY so that the clauses end up in valid SQL
		// order.
		JBSQL.setWHERE(sql, filter);

		// Sorted by consno descending, so the highest number appears first.
		JBSQL.setORDERBY(sql, "consno desc");

		// Qds must be closed before its query is replaced. open then runs the new SQL against the
		// default database.
		Qds.close();
		Qds.setQuery(new QueryDescriptor(BDM.getDefault().getDatabase(), sql.toString()));
		Qds.open();
		// Runs after open because the columns it configures only exist once the query has produced
		// them.
		initTable();

		// The view is closed before being bound to the newly opened storage, then reopened so the
		// table sees the new rows.
		if (dsv.isOpen()) {
			dsv.close();
		}
		dsv.setStorageDataSet(Qds.getStorageDataSet());
		dsv.open();

	}

	/**
	 * Sets the caption, width and read-only flag for each listed column. crcsymbol is not listed,
	 * so it keeps what UIMgr.setBrowseUICaption gave it. The sisa caption comes from this dialog's
	 * own UI resources, and the others come from the Cons or BP business-layer resources.
	 * branchname uses the col.branchid key.
	 */
	private void initTable() {

		UIMgr.setBrowseUICaption(Qds);

		Qds.getColumn("consno").setCaption(
				locale.getMessageBL(Cons.class, "col.consno"));
		Qds.getColumn("consno").setWidth(12);
		Qds.getColumn("consno").setEditable(false);

		Qds.getColumn("consdate").setCaption(
				locale.getMessageBL(Cons.class, "col.consdate"));
		Qds.getColumn("consdate").setWidth(8);
		Qds.getColumn("consdate").setEditable(false);

		Qds.getColumn("bpname").setCaption(locale.getMessageBL(BP.class, "col.bpname"));
		Qds.getColumn("bpname").setWidth(12);
		Qds.getColumn("bpname").setEditable(false);

		Qds.getColumn("total").setCaption(locale.getMessageBL(Cons.class, "col.total"));
		Qds.getColumn("total").setWidth(8);
		Qds.getColumn("total").setEditable(false);

		Qds.getColumn("paidamt").setCaption(locale.getMessageBL(Cons.class, "col.paidamt"));
		Qds.getColumn("paidamt").setWidth(8);
		Qds.getColumn("paidamt").setEditable(false);

		Qds.getColumn("sisa").setCaption(getResourcesUI("col.sisa"));
		Qds.getColumn("sisa").setWidth(8);
		Qds.getColumn("sisa").setEditable(false);
		
		Qds.getColumn("active").setCaption(locale.getMessageBL(Cons.class, "col.active"));
		Qds.getColumn("active").setWidth(4);
		Qds.getColumn("active").setEditable(false);
		
		Qds.getColumn("branchname").setCaption(locale.getMessageBL(Cons.class, "col.branchid"));
		Qds.getColumn("branchname").setWidth(8);
		Qds.getColumn("branchname").setEditable(false);

	}

	/**
	 * F5 simply reruns the query with the current filters.
	 */
	protected void f5Action() {
		Load();
	}

	/**
	 * When the dialog is shown, the remembered customer is reapplied and Load runs. If the
	 * REFRESHDLG_MST registry value is true (true by default), Load runs a second time, so a
	 * default setup queries twice. Hiding skips both loads.
	 */
	public void setVisible(boolean visible) {
		if (visible) {
			if (lastCustID != null && lastCustID.length() > 0) {
				pikCust1.setKeyValue(lastCustID);
			}
			Load();
		}
		if (visible && Reg.getInstance().getValueBooleanDefaultTrue("REFRESHDLG_MST")) {
			Load();
		}
		super.setVisible(visible);
	}

	/**
	 * Returns the query dataset, not the DataSetView that the table is bound to.
	 */
	public DataSet getDataset() {
		return Qds;
	}

    /**
     * Does not reload. The filter is applied by the Load in setVisible, which also restores
     * lastCustID.
     */
    public void setCustID(String cust) {
        pikCust1.setKeyValue(cust);
        lastCustID = cust;
    }

	/**
	 * Unlike setCustID, this reloads at once, so the list reflects the new sale type before the
	 * dialog is shown.
	 */
	public void setSaleType (String saletype) {
		jCboSaleType1.setKeyValue(saletype);
		Load();
	}

	/**
	 * The argument is not used. The term-type combo keeps its current value and only a reload
	 * happens.
	 */
	public void setTermType(String type) {
        Load();
    }

	/**
	 * The argument is not used. Only a reload happens, with the paid-status combo unchanged.
	 */
	public void setLunas(String lunas) {
        Load();
    }

	/**
	 * Builds the dialog from top to bottom: toolbar, then a grey panel with three filter columns
	 * above the table and the button row, then the status bar. The label texts set here are
	 * placeholders that initLang replaces.
	 */
	private void initComponents() {

		jPanel2 = new JPanel();
		jScrollPane1 = new JScrollPane();
		jBdbTable1 = new JBdbTable();
		jPanel3 = new JPanel();
		jPanel5 = new JPanel();
		jLabel1 = new JLabel();
		jBOSPeriode1 = new JBOSPeriode();
		pikSrep1 = new PikSrep();
		jLabel3 = new JLabel();
		pikCust1 = new PikCust();
		jLabel6 = new JLabel();
		jLabel4 = new JLabel();
		pikBP1 = new PikBP();
		jPanel6 = new JPanel();
		jLabel7 = new JLabel();
		jCboPOS1 = new JCboPOS();
		jLabel2 = new JLabel();
		jCboSaleType1 = new JCboSaleType();
		jLabel8 = new JLabel();
		jCboTermType1 = new JCboTermType();
		jLabel9 = new JLabel();
		jCboLunas1 = new JCboLunas();
		jPanel7 = new JPanel();
        jCboCanvas1 = new JCboCanvas();
        lblKanvas = new JLabel();
        jLabel10 = new JLabel();
        jCboAktif1 = new JCboAktif();
        jCboBranch1 = new JCboBranch();
        jLabel5 = new JLabel();
		jPanel4 = new JPanel();
		jPanel8 = new JPanel();
		btnCancel1 = new BtnCancel();
		btnOK1 = new BtnOK();
		jBToolbarDialog1 = new JBToolbarDialog();
		jBStatusbarDialog1 = new JBStatusbarDialog();

		// Closing disposes the window, but the static singleton field still points to it until
		// doUpdate runs.
		setDefaultCloseOperation(DISPOSE_ON_CLOSE);

		jPanel2.setBackground(new Color(204, 204, 204));
		jPanel2.setBorder(BorderFactory.createLineBorder(new Color(153, 153, 153)));

		// Bound to dsv rather than Qds, so the row the user selects is the current row of the
		// view.
		jBdbTable1.setDataSet(dsv);
		jBdbTable1.addMouseListener(new MouseAdapter() {
			public void mouseClicked(MouseEvent evt) {
				jBdbTable1MouseClicked(evt);
			}
		});
		jBdbTable1.addKeyListener(new KeyAdapter() {
			public void keyPressed(KeyEvent evt) {
				jBdbTable1KeyPressed(evt);
			}
		});
		jScrollPane1.setViewportView(jBdbTable1);

		jPanel3.setBackground(new Color(204, 204, 204));
		// initLang later casts this border to TitledBorder to localize its title, so it must stay
		// a TitledBorder or that cast fails.
		jPanel3.setBorder(BorderFactory.createTitledBorder(BorderFactory
				.createLineBorder(new Color(255, 255, 255)), "Filter Periode",
				TitledBorder.DEFAULT_JUSTIFICATION,
				TitledBorder.DEFAULT_POSITION, new Font("Dialog", 1, 11)));
		jPanel5.setOpaque(false);

		jLabel1.setFont(new Font("Bitstream Vera Sans", 0, 11));
		jLabel1.setHorizontalAlignment(SwingConstants.RIGHT);
		jLabel1.setText("Periode :");

		jBOSPeriode1.setFont(new Font("Bitstream Vera Sans", 0, 11));
		jBOSPeriode1.setOpaque(false);

		pikSrep1.setFont(new Font("Bitstream Vera Sans", 0, 11));
		pikSrep1.setOpaque(false);

		jLabel3.setFont(new Font("Bitstream Vera Sans", 0, 11));
		jLabel3.setText("Customer :");

		pikCust1.setFont(new Font("Bitstream Vera Sans", 0, 11));
		pikCust1.setOpaque(false);

		jLabel6.setFont(new Font("Bitstream Vera Sans", 0, 11));
		jLabel6.setText("Sales Rep :");

		jLabel4.setFont(new Font("Bitstream Vera Sans", 0, 11));
		jLabel4.setText("Referer :");

		pikBP1.setFont(new Font("Bitstream Vera Sans", 0, 11));
		pikBP1.setOpaque(false);

		// Period, customer, sales rep and referrer form one column. The labels are right-aligned,
		// and the pickers share one stretchable column of equal width.
		GroupLayout jPanel5Layout = new GroupLayout(jPanel5);
		jPanel5.setLayout(jPanel5Layout);
		jPanel5Layout.setHorizontalGroup(jPanel5Layout
						.createParallelGroup(GroupLayout.LEADING)
						.add(jPanel5Layout
								.createSequentialGroup()
								.add(jPanel5Layout
										.createParallelGroup(GroupLayout.LEADING)
										.add(GroupLayout.TRAILING, jLabel4)
										.add(GroupLayout.TRAILING, jLabel6)
										.add(GroupLayout.TRAILING, jLabel3)
										.add(GroupLayout.TRAILING, jLabel1))
								.addPreferredGap(LayoutStyle.RELATED)
								.add(jPanel5Layout
										.createParallelGroup(GroupLayout.LEADING,
												false)
										.add(pikBP1, GroupLayout.DEFAULT_SIZE,
												GroupLayout.DEFAULT_SIZE,
												Short.MAX_VALUE)
										.add(pikSrep1, GroupLayout.DEFAULT_SIZE,
												GroupLayout.DEFAULT_SIZE,
												Short.MAX_VALUE)
										.add(pikCust1, GroupLayout.DEFAULT_SIZE,
												GroupLayout.DEFAULT_SIZE,
												Short.MAX_VALUE)
										.add(jBOSPeriode1, GroupLayout.DEFAULT_SIZE,
												GroupLayout.DEFAULT_SIZE,
												Short.MAX_VALUE))
								.addContainerGap(GroupLayout.DEFAULT_SIZE,
										Short.MAX_VALUE)));

		jPanel5Layout.setVerticalGroup(jPanel5Layout
				.createParallelGroup(GroupLayout.LEADING)
				.add(jPanel5Layout
						.createSequentialGroup()
						.add(jPanel5Layout
								.createParallelGroup(GroupLayout.LEADING)
								.add(jLabel1)
								.add(jBOSPeriode1, GroupLayout.PREFERRED_SIZE,
										GroupLayout.DEFAULT_SIZE,
										GroupLayout.PREFERRED_SIZE))
						.addPreferredGap(LayoutStyle.RELATED)
						.add(
								jPanel5Layout
										.createParallelGroup(GroupLayout.LEADING)
										.add(jLabel3)
										.add(
												pikCust1,
												GroupLayout.PREFERRED_SIZE,
												GroupLayout.DEFAULT_SIZE,
												GroupLayout.PREFERRED_SIZE))
						.addPreferredGap(LayoutStyle.RELATED)
						.add(
								jPanel5Layout
										.createParallelGroup(GroupLayout.LEADING)
										.add(jLabel6)
										.add(
												pikSrep1,
												GroupLayout.PREFERRED_SIZE,
												GroupLayout.DEFAULT_SIZE,
												GroupLayout.PREFERRED_SIZE))
						.addPreferredGap(LayoutStyle.RELATED)
						.add(
								jPanel5Layout
										.createParallelGroup(GroupLayout.LEADING)
										.add(jLabel4)
										.add(
												pikBP1,
												GroupLayout.PREFERRED_SIZE,
												GroupLayout.DEFAULT_SIZE,
												GroupLayout.PREFERRED_SIZE))
						.addContainerGap(GroupLayout.DEFAULT_SIZE,
								Short.MAX_VALUE)));

		jPanel6.setOpaque(false);

		jLabel7.setFont(new Font("Bitstream Vera Sans", 0, 11));
		jLabel7.setText("Kasir :");

		jCboPOS1.setFont(new Font("Bitstream Vera Sans", 0, 11));

		jLabel2.setFont(new Font("Bitstream Vera Sans", 0, 11));
		jLabel2.setText("Type :");

		jCboSaleType1.setFont(new Font("Bitstream Vera Sans", 0, 11));

		jLabel8.setFont(new Font("Bitstream Vera Sans", 0, 11));
		jLabel8.setText("Termin :");

		jCboTermType1.setFont(new Font("Bitstream Vera Sans", 0, 11));

		jLabel9.setFont(new Font("Bitstream Vera Sans", 0, 11));
		jLabel9.setText("Lunas :");

		jCboLunas1.setFont(new Font("Bitstream Vera Sans", 0, 11));

		// Sale type, cashier, term and paid-status combos sit beside their labels with a fixed
		// 10-pixel gap. Each combo prefers a width of 154 and can grow.
		GroupLayout jPanel6Layout = new GroupLayout(jPanel6);
		jPanel6.setLayout(jPanel6Layout);
		jPanel6Layout.setHorizontalGroup(jPanel6Layout.createParallelGroup(
				GroupLayout.LEADING).add(
				jPanel6Layout
						.createSequentialGroup()
						.add(
								jPanel6Layout.createParallelGroup(
										GroupLayout.LEADING).add(
										GroupLayout.TRAILING, jLabel2).add(
										GroupLayout.TRAILING, jLabel7).add(
										GroupLayout.TRAILING, jLabel8).add(
										GroupLayout.TRAILING, jLabel9))
						.add(10, 10, 10).add(
								jPanel6Layout.createParallelGroup(
										GroupLayout.LEADING).add(
										jCboLunas1, GroupLayout.DEFAULT_SIZE, 154, Short.MAX_VALUE)
										.add(
												jCboTermType1, GroupLayout.DEFAULT_SIZE, 154,
												Short.MAX_VALUE).add(
												jCboPOS1, GroupLayout.DEFAULT_SIZE, 154,
												Short.MAX_VALUE).add(
												GroupLayout.TRAILING,
												jCboSaleType1, GroupLayout.DEFAULT_SIZE, 154,
												Short.MAX_VALUE)).addContainerGap()));

		jPanel6Layout.setVerticalGroup(jPanel6Layout
				.createParallelGroup(GroupLayout.LEADING)
				.add(
						jPanel6Layout
								.createSequentialGroup()
								.add(
										jPanel6Layout
												.createParallelGroup(
														GroupLayout.LEADING)
												.add(jLabel2).add(
														jCboSaleType1,
														GroupLayout.PREFERRED_SIZE,
														GroupLayout.DEFAULT_SIZE,
														GroupLayout.PREFERRED_SIZE))
								.addPreferredGap(LayoutStyle.RELATED).add(
										jPanel6Layout.createParallelGroup(
												GroupLayout.LEADING).add(
												jLabel7).add(jCboPOS1,
												GroupLayout.PREFERRED_SIZE,
												GroupLayout.DEFAULT_SIZE,
												GroupLayout.PREFERRED_SIZE))
								.addPreferredGap(LayoutStyle.RELATED)
								.add(
										jPanel6Layout
												.createParallelGroup(
														GroupLayout.LEADING)
												.add(jLabel8).add(
														jCboTermType1,
														GroupLayout.PREFERRED_SIZE,
														GroupLayout.DEFAULT_SIZE,
														GroupLayout.PREFERRED_SIZE))
								.addPreferredGap(LayoutStyle.RELATED).add(
										jPanel6Layout
												.createParallelGroup(
														GroupLayout.LEADING)
												.add(jLabel9).add(jCboLunas1,
														GroupLayout.PREFERRED_SIZE,
														GroupLayout.DEFAULT_SIZE,
														GroupLayout.PREFERRED_SIZE))
								.addContainerGap(GroupLayout.DEFAULT_SIZE,
										Short.MAX_VALUE)));

		jPanel7.setOpaque(false);

		jCboCanvas1.setFont(new Font("Bitstream Vera Sans", 0, 11));

		lblKanvas.setFont(new Font("Bitstream Vera Sans", 0, 11));
		lblKanvas.setText("Kanvas :");

		jLabel10.setFont(new Font("Bitstream Vera Sans", 0, 11));
		jLabel10.setText("Aktif :");

		jCboAktif1.setFont(new Font("Bitstream Vera Sans", 0, 11));

        jCboBranch1.setFont(new Font("Bitstream Vera Sans", 0, 11));

        jLabel5.setFont(new Font("Bitstream Vera Sans", 0, 11));
        jLabel5.setText("Cabang :");

        // Canvas, active and branch combos, with a preferred width of 142. The canvas row stays in
        // the layout even when setMode hides it.
        GroupLayout jPanel7Layout = new GroupLayout(jPanel7);
		jPanel7.setLayout(jPanel7Layout);
		jPanel7Layout.setHorizontalGroup(jPanel7Layout.createParallelGroup(
				GroupLayout.LEADING).add(
				jPanel7Layout
						.createSequentialGroup()
						.add(
								jPanel7Layout.createParallelGroup(
										GroupLayout.LEADING).add(
										GroupLayout.TRAILING, jLabel5).add(
										GroupLayout.TRAILING, jLabel10).add(
										GroupLayout.TRAILING, lblKanvas))
						.addPreferredGap(LayoutStyle.RELATED)
						.add(
								jPanel7Layout.createParallelGroup(
										GroupLayout.LEADING).add(
										jCboBranch1, GroupLayout.DEFAULT_SIZE, 142, Short.MAX_VALUE)
										.add(
												jCboAktif1, GroupLayout.DEFAULT_SIZE, 142,
												Short.MAX_VALUE).add(
												jCboCanvas1, GroupLayout.DEFAULT_SIZE, 142,
												Short.MAX_VALUE))));

		jPanel7Layout.setVerticalGroup(jPanel7Layout.createParallelGroup(
				GroupLayout.LEADING).add(
				jPanel7Layout
						.createSequentialGroup()
						.add(
								jPanel7Layout.createParallelGroup(
										GroupLayout.LEADING).add(lblKanvas).add(
										jCboCanvas1, GroupLayout.PREFERRED_SIZE,
										GroupLayout.DEFAULT_SIZE,
										GroupLayout.PREFERRED_SIZE))
						.addPreferredGap(LayoutStyle.RELATED)
						.add(
								jPanel7Layout.createParallelGroup(
										GroupLayout.LEADING).add(jCboAktif1,
										GroupLayout.PREFERRED_SIZE,
										GroupLayout.DEFAULT_SIZE,
										GroupLayout.PREFERRED_SIZE).add(jLabel10))
						.addPreferredGap(LayoutStyle.RELATED)
						.add(
								jPanel7Layout.createParallelGroup(
										GroupLayout.LEADING).add(jCboBranch1,
										GroupLayout.PREFERRED_SIZE,
										GroupLayout.DEFAULT_SIZE,
										GroupLayout.PREFERRED_SIZE).add(jLabel5))
						.addContainerGap(34, Short.MAX_VALUE)));

		// Places the three filter columns side by side at their preferred widths. Extra horizontal
		// space goes to the trailing gap.
		GroupLayout jPanel3Layout = new GroupLayout(jPanel3);
		jPanel3.setLayout(jPanel3Layout);
		jPanel3Layout.setHorizontalGroup(jPanel3Layout.createParallelGroup(
				GroupLayout.LEADING).add(
				jPanel3Layout.createSequentialGroup().addContainerGap().add(
						jPanel5, GroupLayout.PREFERRED_SIZE,
						GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
						.addPreferredGap(LayoutStyle.RELATED).add(jPanel6,
								GroupLayout.PREFERRED_SIZE,
								GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
						.addPreferredGap(LayoutStyle.RELATED).add(jPanel7,
								GroupLayout.PREFERRED_SIZE,
								GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
						.addContainerGap(GroupLayout.DEFAULT_SIZE,
								Short.MAX_VALUE)));
		jPanel3Layout.setVerticalGroup(jPanel3Layout
				.createParallelGroup(GroupLayout.LEADING)
				.add(
						jPanel3Layout
								.createSequentialGroup()
								.add(
										jPanel3Layout
												.createParallelGroup(
														GroupLayout.LEADING)
												.add(jPanel6,
														0,
														106, Short.MAX_VALUE)
												.add(
														jPanel5,
														GroupLayout.DEFAULT_SIZE,
														GroupLayout.DEFAULT_SIZE,
														Short.MAX_VALUE)
												.add(
														jPanel7,
														GroupLayout.DEFAULT_SIZE,
														GroupLayout.DEFAULT_SIZE,
														Short.MAX_VALUE))
								.addContainerGap()));

		jPanel4.setLayout(new BorderLayout());

		jPanel4.setOpaque(false);
		jPanel8.setLayout(new FlowLayout(FlowLayout.RIGHT, 5, 0));

		jPanel8.setOpaque(false);
		// Cancel is inherited and is not defined in this class.
		btnCancel1.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent evt) {
				btnCancel1ActionPerformed(evt);
			}
		});

		jPanel8.add(btnCancel1);

		btnOK1.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent evt) {
				btnOK1ActionPerformed(evt);
			}
		});

		jPanel8.add(btnOK1);

		jPanel4.add(jPanel8, BorderLayout.EAST);

		// Stacks the filter panel, the table and the button row. Only the table gets extra
		// vertical space when the dialog grows.
		GroupLayout jPanel2Layout = new GroupLayout(jPanel2);
		jPanel2.setLayout(jPanel2Layout);
		jPanel2Layout.setHorizontalGroup(jPanel2Layout.createParallelGroup(
				GroupLayout.LEADING).add(
				jPanel2Layout.createSequentialGroup().addContainerGap().add(
						jPanel2Layout.createParallelGroup(
								GroupLayout.LEADING).add(jPanel4,
								GroupLayout.DEFAULT_SIZE, 804, Short.MAX_VALUE)
								.add(jScrollPane1, GroupLayout.DEFAULT_SIZE,
										804, Short.MAX_VALUE).add(jPanel3,
										GroupLayout.DEFAULT_SIZE,
										GroupLayout.DEFAULT_SIZE,
										Short.MAX_VALUE)).addContainerGap()));

		jPanel2Layout.setVerticalGroup(jPanel2Layout.createParallelGroup(
				GroupLayout.LEADING).add(
				jPanel2Layout.createSequentialGroup().addContainerGap().add(
						jPanel3, GroupLayout.PREFERRED_SIZE,
						GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
						.addPreferredGap(LayoutStyle.RELATED).add(
								jScrollPane1, GroupLayout.DEFAULT_SIZE, 263,
								Short.MAX_VALUE).addPreferredGap(
								LayoutStyle.RELATED).add(jPanel4,
								GroupLayout.PREFERRED_SIZE,
								GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE).addContainerGap()));

		// Only New and Refresh do anything. The other toolbar actions are empty handlers.
		jBToolbarDialog1.addJBToolbarListener(new JBToolbarListener() {
			public void toolbarOpenPerformed(JBToolbarEvent evt) {
			}

			public void toolbarNewPerformed(JBToolbarEvent evt) {
				jBToolbarDialog1ToolbarNewPerformed(evt);
			}

			public void toolbarSavePerformed(JBToolbarEvent evt) {
			}

			public void toolbarCancelPerformed(JBToolbarEvent evt) {
			}

			public void toolbarEditPerformed(JBToolbarEvent evt) {
			}

			public void toolbarRefreshPerformed(JBToolbarEvent evt) {
				jBToolbarDialog1ToolbarRefreshPerformed(evt);
			}

			public void toolbarDeletePerformed(JBToolbarEvent evt) {
			}

			public void toolbarVoidPerformed(JBToolbarEvent evt) {
			}

			public void toolbarPrintPerformed(JBToolbarEvent evt) {
			}
		});

		// Hides the F2 hint in the status bar.
		jBStatusbarDialog1.setShowF2(false);

		// The toolbar is fixed at 25 pixels high at the top, the status bar sits at the bottom,
		// and jPanel2 takes all remaining height.
		GroupLayout layout = new GroupLayout(getContentPane());
		getContentPane().setLayout(layout);
		layout.setHorizontalGroup(layout.createParallelGroup(
				GroupLayout.LEADING).add(jBToolbarDialog1,
				GroupLayout.DEFAULT_SIZE, 854, Short.MAX_VALUE).add(
				jBStatusbarDialog1, GroupLayout.DEFAULT_SIZE, 854,
				Short.MAX_VALUE).add(
				layout.createSequentialGroup().addContainerGap().add(jPanel2,
						GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE,
						Short.MAX_VALUE).addContainerGap()));
		layout.setVerticalGroup(layout.createParallelGroup(
				GroupLayout.LEADING).add(
				GroupLayout.TRAILING,
				layout.createSequentialGroup().add(jBToolbarDialog1,
						GroupLayout.PREFERRED_SIZE, 25,
						GroupLayout.PREFERRED_SIZE).addPreferredGap(
						LayoutStyle.RELATED).add(jPanel2,
						GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE,
						Short.MAX_VALUE).addPreferredGap(LayoutStyle.RELATED).add(
						jBStatusbarDialog1, GroupLayout.PREFERRED_SIZE,
						GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)));

		pack();
	}

	/**
	 * Only a double-click selects. It takes column 0 (consno) of the current view row, then calls
	 * OK.
	 */
	private void jBdbTable1MouseClicked(MouseEvent evt) {
		if (evt.getClickCount() == 2) {
			setSelectedID(dsv.getString(0));
			OK();
		}

	}

	/**
	 * Enter picks the current row, the same way as a double-click. F1 opens a prompt for a number
	 * search.
	 */
	private void jBdbTable1KeyPressed(KeyEvent evt) {
		if (evt.getKeyCode() == KeyEvent.VK_ENTER) {
			setSelectedID(dsv.getString(0));
			OK();
		} else if (evt.getKeyCode() == KeyEvent.VK_F1) {
			// showInputDialog returns null when the prompt is cancelled.
			ConsNo = JOptionPane.showInputDialog(this, getResourcesUI("ex.consno"));

			// A cancelled or empty prompt changes nothing.
			if ((ConsNo != null) && (ConsNo.length() > 0)) {
				// Clears the period, reloads with ConsNo as a filter, then clears ConsNo so the
				// next reload is not narrowed by the typed number.
				resetPeriode();
				Load();
				ConsNo = null;

				// With exactly one match, OK is called immediately, then the default period is
				// restored and the list reloaded for next time. With zero or several matches, the
				// list stays showing the search result with the period cleared.
				if (dsv.getRowCount() == 1) {
					setSelectedID(dsv.getString(0));
					OK();
					initPeriode();
					Load();
				}
			}
		}
	}

	private void jBToolbarDialog1ToolbarRefreshPerformed(JBToolbarEvent evt) {
		Load();
	}

	/**
	 * Closes the lookup and opens a new FrmCons in the main frame in new-record mode.
	 */
	private void jBToolbarDialog1ToolbarNewPerformed(JBToolbarEvent evt) {
		dispose();
		FrmCons f = new FrmCons();
		ScreenManager.getMainFrame().addInternalFrame(f);
		f.doNew();
	}

	private void btnCancel1ActionPerformed(ActionEvent evt) {
		Cancel();
	}

	private void btnOK1ActionPerformed(ActionEvent evt) {
		// Same selection path as Enter and double-click.
		setSelectedID(dsv.getString(0));
		OK();
	}

	/**
	 * InstanceObserver callback. It only drops the static reference, so the next getInstance
	 * builds a fresh dialog. This instance itself is not disposed here.
	 */
	public void doUpdate() {
		singleton = null;
	}

	/**
	 * Replaces the hard-coded label texts and the filter border title with localized strings keyed
	 * by component name.
	 */
	private void initLang() {
        setTitle(getResourcesUI("title"));
        jLabel1.setText(getResourcesUI("jLabel1.text"));
        jLabel5.setText(getResourcesUI("jLabel5.text"));
        jLabel2.setText(getResourcesUI("jLabel2.text"));
        jLabel8.setText(getResourcesUI("jLabel8.text"));
        jLabel10.setText(getResourcesUI("jLabel10.text"));
        jLabel3.setText(getResourcesUI("jLabel3.text"));
        jLabel6.setText(getResourcesUI("jLabel6.text"));
        jLabel4.setText(getResourcesUI("jLabel4.text"));
        lblKanvas.setText(getResourcesUI("lblKanvas.text"));
        jLabel7.setText(getResourcesUI("jLabel7.text"));
        jLabel9.setText(getResourcesUI("jLabel9.text"));
        ((TitledBorder)jPanel3.getBorder()).setTitle(getResourcesUI("jPanel3.border.Title"));
    }

    @Override
    public String getResourcesUI(String key) {
        return locale.getMessageUI(this.getClass(), key);
    }

    @Override
    public String getResourcesBL(String key) {
        return locale.getMessageBL(this.getClass(), key);
    }

    @Override
    public String getResourcesLib(String key) {
        return locale.getMessageLib(this.getClass(), key);
    }

	/**
	 * Order matters. Components must exist before initLang and initForm touch them, and the period
	 * must be set before the first Load so that the initial query uses the default range. Focus
	 * goes to the table last so keyboard selection works right away.
	 */
	private void init() {
		initComponents();
		initLang();
		initForm();
		initPeriode();
		ScreenManager.setCenter(this);
		Load();
		jBdbTable1.requestFocus();
		setTopFocusComponent(jBdbTable1);
	}

}
