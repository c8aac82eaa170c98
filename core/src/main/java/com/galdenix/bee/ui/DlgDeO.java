/*
 * Lists DeO rows from the database in a read-only, paged table and lets the user pick one; the
 * chosen row's deono becomes the dialog's selected id. Refresh turns the filter widgets and the
 * one-shot DeONo/SONo search strings into a SQL query, runs it through PanelPaging into Qds, and
 * points dsv at the same storage so jBdbTable1 shows the rows. Every refresh goes through reload,
 * which brackets Load with the paging reset flag. Callers share one instance from getInstance
 * until doUpdate drops it.
 */
package com.galdenix.bee.ui;

import com.galdenix.bee.bl.DeO;
import com.galdenix.bee.bl.InstanceObserver;
import com.galdenix.bee.bl.Reg;
import com.galdenix.bee.conf.InstanceMgr;
import com.galdenix.bee.ui.abstraction.DeOForm;
import com.galdenix.bee.ui.factory.form.DeOFormFactory;
import com.galdenix.bee.ui.myswing.BtnCancel;
import com.galdenix.bee.ui.myswing.BtnOK;
import com.galdenix.bee.ui.myswing.JBOSPeriode;
import com.galdenix.bee.ui.myswing.JCboAktif;
import com.galdenix.bee.ui.myswing.JCboBranch;
import com.galdenix.bee.ui.myswing.JCboIsDraft;
import com.galdenix.bee.ui.myswing.PikCust;
import com.galdenix.bee.ui.myswing.PikSrep;
import com.galdenix.lib.abstraction.Paginable;
import com.galdenix.lib.dbswing.JBDialog;
import com.galdenix.lib.dbswing.JBStatusbarDialog;
import com.galdenix.lib.dbswing.JBToolbarDialog;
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
import com.borland.dbswing.JdbLabel;
import com.borland.dx.dataset.DataSetView;
import com.borland.dx.dataset.MetaDataUpdate;
import com.borland.dx.sql.dataset.QueryDataSet;
import com.borland.dx.sql.dataset.QueryDescriptor;
import com.jidesoft.swing.OverlayableUtils;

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

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.BorderFactory;
import javax.swing.GroupLayout;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.KeyStroke;
import javax.swing.LayoutStyle;
import javax.swing.SwingConstants;
import javax.swing.WindowConstants;
import javax.swing.border.TitledBorder;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * <p>Title: Dialog untuk menampilkan data DeO</p>
 */
public class DlgDeO extends JBDialog implements InstanceObserver, ResourceGetter,
		Paginable {
	private static final Logger logger = org.slf4j.LoggerFactory
			.getLogger(DlgDeO.class);

	/**
	 * Shared instance built lazily by getInstance and cleared by doUpdate, so the next getInstance
	 * call builds a new dialog.
	 */
	private static DlgDeO singleton = null;
	/**
	 * Holds the query result; Refresh closes it, sets a new query and reopens it on every load.
	 */
	private final QueryDataSet Qds = new QueryDataSet();
	/**
	 * View over Qds's storage dataset; the table is bound to this view, and OK reads the selected
	 * deono from it.
	 */
	private final DataSetView dsv = new DataSetView();
	private int selectedRow = 0;
	private int visible;
	private boolean xt = false;
	/**
	 * One-shot search value set by f1Action; Refresh adds it as a filter, and f1Action sets it
	 * back to null right after the reload so later loads ignore it.
	 */
	private String DeONo = null;
	/**
	 * One-shot search value set by f2Action, used by Refresh against fSODeO(deo.deono) and then
	 * cleared, like DeONo.
	 */
	private String SONo = null;
	private final LocaleInstance l = LocaleInstance.getInstance();
	/**
	 * Passed to the toolbar together with BAuthMgr in init.
	 */
	private static final String OBJID = "815003";
	/**
	 * The final false argument makes the stroke fire on key press rather than on release.
	 */
	private final KeyStroke kF2 = KeyStroke.getKeyStroke(KeyEvent.VK_F2,
			0, false);
	private final boolean doF2Event = true;

	public DlgDeO() {
		super(ScreenManager.getParent(), "Daftar Order Pengiriman");
		init();
	}

	/**
	 * Synchronized, so two threads can't both see null and build two dialogs. The first call
	 * builds the dialog, loads it once and registers it with InstanceMgr so doUpdate can later
	 * drop it.
	 */
	public static synchronized DlgDeO getInstance() {
		if (singleton == null) {
			singleton = new DlgDeO();
			singleton.reload();
			InstanceMgr.getInstance().addObserver(singleton);
		}
		return singleton;
	}

	private void initForm() {
		TableUtil.setReadOnlyTable(jBdbTable1, true);
	}

	/**
	 * Binds F2 on the root pane with WHEN_IN_FOCUSED_WINDOW, so the SO-number search runs
	 * whichever child holds focus.
	 */
	private void initKeyStroke() {
		Action actF2 = new AbstractAction() {
			public void actionPerformed(ActionEvent e) {
				f2Action();
			}
		};

		getRootPane().getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).put(kF2,
				"F2");
		getRootPane().getActionMap().put("F2", actF2);
	}

	@Override
	protected void f1Action() {
		// A null result (dialog cancelled) or an empty string ends the method with nothing
		// changed.
		DeONo = JOptionPane.showInputDialog(this, getResourcesUI("ex.deono"));
		if (DeONo != null && DeONo.length() > 0) {
			// Clears both period dates, so the number search covers all dates and not only the
			// current period.
			resetPeriode();
			reload();
			DeONo = null;
			// A unique match is picked at once: OK records its deono. Then the period is put back
			// and the list reloaded without the number filter. With zero or several matches the
			// filtered list stays on screen with the period still cleared.
			if (dsv.getRowCount() == 1) {
				this.OK();
				initPeriode();
				reload();
			}
		}
	}

	/**
	 * Same flow as f1Action, but it searches the fSODeO value of each row instead of deono.
	 */
	protected void f2Action() {
		SONo = JOptionPane.showInputDialog(this, getResourcesUI("ex.sono"));
		if (SONo != null && SONo.length() > 0) {
			resetPeriode();
			reload();
			SONo = null;
			if (dsv.getRowCount() == 1) {
				this.OK();
				initPeriode();
				reload();
			}
		}
	}

	@Override
	protected void f5Action() {
		reload();
	}

	/**
	 * Shows the busy cursor while Refresh runs. The finally block restores the cursor even when
	 * the query fails. A failure only shows an error dialog, so callers never see the exception.
	 */
	public void Load() {
		try {
			ScreenManager.setCursorThinking(this);
			Refresh();
		} catch (Exception ex) {
			UIMgr.showErrorDialog(l.getMessageUI(null, "ex.refresh"), ex, logger);
			return;
		} finally {
			ScreenManager.setCursorDefault(this);
		}
	}

	/**
	 * When the REFRESHDLG_TRN registry flag is on (its default is true), every show reloads the
	 * list first. The paging panel learns of the change before the window does.
	 */
	public void setVisible(boolean visible) {
		if (visible && Reg.getInstance().getValueBooleanDefaultTrue("REFRESHDLG_TRN")) {
			reload();
		}
		panelPaging.handleVisibility(visible);
		super.setVisible(visible);
	}
	private PanelPaging panelPaging;
	private BtnCancel btnCancel1;
	private BtnOK btnOK1;
	private JBOSPeriode jBOSPeriode1;
	private JBStatusbarDialog jBStatusbarDialog2;
	private JBToolbarDialog jBToolbarDialog1;
	private JBdbTable jBdbTable1;
	private JCboAktif jCboAktif1;
	private JCboBranch jCboBranch1;
	private JCboIsDraft jCboIsDraft1;
	private JLabel jLabel1;
	private JLabel jLabel2;
	private JLabel jLabel3;
	private JLabel jLabel4;
	private JLabel jLabel6;
	private JPanel jPanel2;
	private JPanel jPanel3;
	private JPanel jPanel4;
	private JPanel jPanel5;
	private JPanel jPanel6;
	private JPanel jPanel7;
	private JScrollPane jScrollPane1;
	private JScrollPane jScrollPane2;
	private JdbLabel jdbLabel2;
	private PikCust pikCust1;
	private PikSrep pikSrep1;

	/**
	 * Builds the query in four steps. First the base SELECT joins deo to bp for the customer name,
	 * and left-joins branch, so a row with no branch is still listed. Next come the AND filters:
	 * search strings, period, draft, customer, sales rep, active and branch. Then the order,
	 * newest deono first. Last, the paging hooks wrap the query before and after it runs.
	 */
	private void Refresh() throws Exception {

		StringBuffer sql = new StringBuffer();
		sql.append("SELECT deono, deodate, bpname, br.branchname, " +
				"fSODeO(deo.DeONo) AS SONo " +
				"FROM deo JOIN bp ON deo.custid=bp.bpid " +
				"LEFT JOIN branch br ON deo.branchid=br.branchid");

		StringBuffer filter = new StringBuffer();
		// Only a non-empty DeONo adds a condition. The upper-case LIKE filter from JBSQL is used
		// for it.
		if (DeONo != null && DeONo.length() > 0) {
			JBSQL.ANDFilter(filter, JBSQL.filterUpperLike("deono", DeONo));
		}

		if (SONo != null && SONo.length() > 0) {
			JBSQL.ANDFilter(filter, JBSQL.filterUpperLike("fSODeO(deo.deono)", SONo));
		}

        JBSQL.ANDFilterPeriode(filter, "deodate", jBOSPeriode1);

        // The draft filter is skipped when the combo has no key value; otherwise its key value is
        // appended directly after isdraft=.
        if(jCboIsDraft1.getKeyValue()!=null){
          JBSQL.ANDFilter(filter,"isdraft=" + jCboIsDraft1.getKeyValue());
        }
		// The picker and combo helpers are used for customer, sales rep, active and branch.
		JBSQL.ANDFilterPicker(filter,"custid",pikCust1);
		JBSQL.ANDFilterPicker(filter,"deo.srepid",pikSrep1);
		JBSQL.ANDFilterCombo(filter,"deo.active",jCboAktif1);
		JBSQL.ANDFilterCombo(filter, "deo.branchid", jCboBranch1);

        JBSQL.setWHERE(sql, filter);
		JBSQL.setORDERBY(sql, "deono desc, deodate desc");

		// Lets the paging panel adjust the SQL before it runs; it must come after WHERE and ORDER
		// BY are in place.
		panelPaging.handlePrePagination(sql);

		if (Qds.isOpen()) {
			Qds.close();
		}
		// All row ids are kept, and no metadata is updated. The query runs on the
		// default BDM database.
		Qds.setAllRowIds(true);
		Qds.setMetaDataUpdate(MetaDataUpdate.NONE);
		Qds.setQuery(new QueryDescriptor(BDM.getDefault().getDatabase(), sql.toString()));
		Qds.open();

		// Called after open so the paging panel can read the loaded result.
		panelPaging.handlePostPagination(Qds);

		initTable();
		// Column index 1 is deodate, the second column in the SELECT list. initTable sets the same
		// formatter on it by name.
		Qds.getColumn(1).setFormatter(UIMgr.getDateYMD());

		if (dsv.isOpen()) {
			dsv.close();
		}
		// The view is reopened over Qds's storage so the table, which is bound to dsv, sees the
		// new rows.
		dsv.setStorageDataSet(Qds.getStorageDataSet());
		dsv.open();
	}

	/**
	 * Marks every column read-only, then sets captions and widths by column name. The names must
	 * match the SELECT aliases in Refresh, for example sono for fSODeO(deo.DeONo) AS SONo.
	 */
	private void initTable() {
		for (int i = 0; i < Qds.getColumnCount(); i++) {
			Qds.getColumn(i).setEditable(false);
		}

		Qds.getColumn("deono").setCaption(
				l.getMessageBL(DeO.class, "col.deono"));
		Qds.getColumn("deono").setWidth(10);

		Qds.getColumn("deodate").setCaption(
				l.getMessageBL(DeO.class, "col.deodate"));
		Qds.getColumn("deodate").setWidth(10);

		Qds.getColumn("bpname").setCaption(
				l.getMessageBL(DeO.class, "col.custname"));
		Qds.getColumn("bpname").setWidth(12);

		Qds.getColumn("sono").setCaption(
				l.getMessageBL(DeO.class, "col.sono"));
		Qds.getColumn("sono").setWidth(12);
		Qds.getColumn("sono").setEditable(false);

		Qds.getColumn("deodate").setFormatter(UIMgr.getDateYMD());
		Qds.getColumn("branchname").setCaption(l.getMessageBL(DeO.class,
				"col.branchid"));
		Qds.getColumn("branchname").setWidth(8);
	}

	/**
	 * The paging reset flag is true only for this one load and false again afterwards. Every
	 * caller that wants a fresh list goes through here, not Load.
	 */
	private void reload() {
		panelPaging.setReset(true);
		this.Load();
		panelPaging.setReset(false);
	}

	/**
	 * Sets the customer picker, then reloads so the list shows only that customer's rows.
	 */
	public void setCustId(String CustId) {
		pikCust1.setKeyValue(CustId);
		this.reload();
	}

	/**
	 * Stores the flag and reloads. Refresh doesn't read xt, so the query stays the same.
	 */
	public void setXT(boolean alwaysTaxed) {
		xt = alwaysTaxed;
		this.reload();
	}

	/**
	 * Clearing both dates makes the period filter in Refresh cover all dates.
	 */
	private void resetPeriode() {
		jBOSPeriode1.setStartDate(null);
		jBOSPeriode1.setEndDate(null);
	}

	/**
	 * Puts the period picker back through UIMgr.setPeriode with argument 0.
	 */
	private void initPeriode() {
		UIMgr.setPeriode(jBOSPeriode1, 0);
	}

	/**
	 * Takes the deono from column 0 of the current row as the selected id and remembers the cursor
	 * row. Then it walks dsv through every row before handing over to the base OK.
	 */
	@Override
	protected void OK() {
		this.setSelectedID(dsv.getString(0));
		selectedRow = dsv.getRow();
		for (int i = 0; i < dsv.getRowCount(); i++) {
			dsv.goToRow(i);
		}
		super.OK();
	}

	private void initComponents() {

		// Repaints the JIDE overlay along with the scroll pane, so anything drawn over the table
		// stays in sync when the pane repaints.
		jScrollPane1 = new JScrollPane() {
			public void repaint(long tm, int x, int y, int width, int height) {
				super.repaint(tm, x, y, width, height);
				OverlayableUtils.repaintOverlayable(this);
			}
		};
		jBdbTable1 = new JBdbTable();
		jPanel5 = new JPanel();
		jPanel4 = new JPanel();
		jPanel6 = new JPanel();
		jBOSPeriode1 = new JBOSPeriode();
		jLabel2 = new JLabel();
		pikCust1 = new PikCust();
		jLabel3 = new JLabel();
		pikSrep1 = new PikSrep();
		jLabel1 = new JLabel();
		jPanel7 = new JPanel();
		jCboIsDraft1 = new JCboIsDraft();
		jLabel4 = new JLabel();
		jdbLabel2 = new JdbLabel();
		jCboAktif1 = new JCboAktif();
		jCboBranch1 = new JCboBranch();
		jLabel6 = new JLabel();
		jPanel3 = new JPanel();
		jPanel2 = new JPanel();
		btnCancel1 = new BtnCancel();
		btnOK1 = new BtnOK();
		jScrollPane2 = new JScrollPane();
		jBToolbarDialog1 = new JBToolbarDialog();
		jBStatusbarDialog2 = new JBStatusbarDialog();

		// The table reads from dsv, not Qds; Refresh keeps dsv on Qds's storage.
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

		// With DISPOSE_ON_CLOSE, closing the window disposes it. The singleton field still points
		// to this instance until doUpdate clears it.
		setDefaultCloseOperation(WindowConstants.DISPOSE_ON_CLOSE);

		jPanel5.setBackground(new Color(204, 204, 204));
		jPanel5.setBorder(BorderFactory
				.createLineBorder(new Color(153, 153, 153)));

		jPanel4.setBorder(BorderFactory.createTitledBorder(BorderFactory
				.createLineBorder(new Color(238, 238, 238)), "Filter",
				TitledBorder.DEFAULT_JUSTIFICATION,
				TitledBorder.DEFAULT_POSITION, new Font("Dialog", 1, 11)));
		jPanel4.setOpaque(false);

		jPanel6.setOpaque(false);

		jLabel2.setFont(new Font("Bitstream Vera Sans", 0, 11));
		jLabel2.setText("Customer :");

		pikCust1.setOpaque(false);

		jLabel3.setFont(new Font("Bitstream Vera Sans", 0, 11));
		jLabel3.setText("Sales :");

		pikSrep1.setOpaque(false);

		jLabel1.setFont(new Font("Bitstream Vera Sans", 0, 11));
		jLabel1.setHorizontalAlignment(SwingConstants.RIGHT);
		jLabel1.setText("Periode :");

		// jPanel6 stacks the period, customer and sales rep rows, with labels right-aligned
		// against their fields.
		GroupLayout jPanel6Layout = new GroupLayout(jPanel6);
		jPanel6.setLayout(jPanel6Layout);
		jPanel6Layout
				.setHorizontalGroup(jPanel6Layout
						.createParallelGroup(GroupLayout.Alignment.LEADING)
						.addGroup(
								jPanel6Layout
										.createSequentialGroup()
										.addContainerGap()
										.addGroup(
												jPanel6Layout
														.createParallelGroup(
																GroupLayout.Alignment.LEADING,
																false)
														.addGroup(
																jPanel6Layout
																		.createSequentialGroup()
																		.addGap(13,
																				13,
																				13)
																		.addComponent(
																				jLabel1)
																		.addPreferredGap(
																				LayoutStyle.ComponentPlacement.RELATED)
																		.addComponent(
																				jBOSPeriode1,
																				GroupLayout.PREFERRED_SIZE,
																				GroupLayout.DEFAULT_SIZE,
																				GroupLayout.PREFERRED_SIZE))
														.addGroup(
																jPanel6Layout
																		.createSequentialGroup()
																		.addGroup(
																				jPanel6Layout
																						.createParallelGroup(
																								GroupLayout.Alignment.TRAILING)
																						.addComponent(
																								jLabel3)
																						.addComponent(
																								jLabel2))
																		.addPreferredGap(
																				LayoutStyle.ComponentPlacement.RELATED)
																		.addGroup(
																				jPanel6Layout
																						.createParallelGroup(
																								GroupLayout.Alignment.LEADING)
																						.addComponent(
																								pikSrep1,
																								GroupLayout.PREFERRED_SIZE,
																								236,
																								GroupLayout.PREFERRED_SIZE)
																						.addComponent(
																								pikCust1,
																								GroupLayout.DEFAULT_SIZE,
																								GroupLayout.DEFAULT_SIZE,
																								Short.MAX_VALUE)))).addContainerGap(
										GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)));
		jPanel6Layout
				.setVerticalGroup(jPanel6Layout
						.createParallelGroup(GroupLayout.Alignment.LEADING)
						.addGroup(
								jPanel6Layout
										.createSequentialGroup()
										.addGroup(
												jPanel6Layout
														.createParallelGroup(
																GroupLayout.Alignment.LEADING)
														.addComponent(
																jBOSPeriode1,
																GroupLayout.PREFERRED_SIZE,
																GroupLayout.DEFAULT_SIZE,
																GroupLayout.PREFERRED_SIZE)
														.addComponent(
																jLabel1,
																GroupLayout.PREFERRED_SIZE,
																14,
																GroupLayout.PREFERRED_SIZE))
										.addPreferredGap(
												LayoutStyle.ComponentPlacement.RELATED)
										.addGroup(
												jPanel6Layout
														.createParallelGroup(
																GroupLayout.Alignment.LEADING)
														.addComponent(
																pikCust1,
																GroupLayout.PREFERRED_SIZE,
																GroupLayout.DEFAULT_SIZE,
																GroupLayout.PREFERRED_SIZE)
														.addComponent(jLabel2))
										.addPreferredGap(
												LayoutStyle.ComponentPlacement.RELATED)
										.addGroup(
												jPanel6Layout
														.createParallelGroup(
																GroupLayout.Alignment.LEADING)
														.addComponent(jLabel3)
														.addComponent(
																pikSrep1,
																GroupLayout.PREFERRED_SIZE,
																19,
																GroupLayout.PREFERRED_SIZE)).addContainerGap(
												GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)));

		jPanel7.setOpaque(false);

		jLabel4.setFont(new Font("Bitstream Vera Sans", 0, 11));
		jLabel4.setText("Draft :");

		jdbLabel2.setText("Aktif :");
		jdbLabel2.setFont(new Font("Bitstream Vera Sans", 0, 11));

		jLabel6.setFont(new Font("Bitstream Vera Sans", 0, 11));
		jLabel6.setText("Cabang :");

		// jPanel7 stacks the draft, active and branch combos with their right-aligned labels.
		GroupLayout jPanel7Layout = new GroupLayout(jPanel7);
		jPanel7.setLayout(jPanel7Layout);
		jPanel7Layout
				.setHorizontalGroup(jPanel7Layout
						.createParallelGroup(GroupLayout.Alignment.LEADING)
						.addGroup(
								jPanel7Layout
										.createSequentialGroup()
										.addContainerGap()
										.addGroup(
												jPanel7Layout
														.createParallelGroup(
																GroupLayout.Alignment.TRAILING)
														.addComponent(jLabel4)
														.addComponent(jLabel6)
														.addComponent(
																jdbLabel2,
																GroupLayout.PREFERRED_SIZE,
																GroupLayout.DEFAULT_SIZE,
																GroupLayout.PREFERRED_SIZE))
										.addPreferredGap(
												LayoutStyle.ComponentPlacement.RELATED)
										.addGroup(
												jPanel7Layout
														.createParallelGroup(
																GroupLayout.Alignment.LEADING)
														.addComponent(
																jCboBranch1,
																GroupLayout.PREFERRED_SIZE,
																GroupLayout.DEFAULT_SIZE,
																GroupLayout.PREFERRED_SIZE)
														.addComponent(
																jCboAktif1,
																GroupLayout.PREFERRED_SIZE,
																GroupLayout.DEFAULT_SIZE,
																GroupLayout.PREFERRED_SIZE)
														.addComponent(
																jCboIsDraft1,
																GroupLayout.PREFERRED_SIZE,
																GroupLayout.DEFAULT_SIZE,
																GroupLayout.PREFERRED_SIZE))));
		jPanel7Layout
				.setVerticalGroup(jPanel7Layout
						.createParallelGroup(GroupLayout.Alignment.LEADING)
						.addGroup(
								jPanel7Layout
										.createSequentialGroup()
										.addGroup(
												jPanel7Layout
														.createParallelGroup(
																GroupLayout.Alignment.LEADING)
														.addComponent(jLabel4)
														.addComponent(
																jCboIsDraft1,
																GroupLayout.PREFERRED_SIZE,
																GroupLayout.DEFAULT_SIZE,
																GroupLayout.PREFERRED_SIZE))
										.addPreferredGap(
												LayoutStyle.ComponentPlacement.RELATED)
										.addGroup(
												jPanel7Layout
														.createParallelGroup(
																GroupLayout.Alignment.LEADING)
														.addComponent(
																jdbLabel2,
																GroupLayout.PREFERRED_SIZE,
																GroupLayout.DEFAULT_SIZE,
																GroupLayout.PREFERRED_SIZE)
														.addComponent(
																jCboAktif1,
																GroupLayout.PREFERRED_SIZE,
																GroupLayout.DEFAULT_SIZE,
																GroupLayout.PREFERRED_SIZE))
										.addPreferredGap(
												LayoutStyle.ComponentPlacement.RELATED)
										.addGroup(
												jPanel7Layout
														.createParallelGroup(
																GroupLayout.Alignment.LEADING)
														.addComponent(jLabel6)
														.addComponent(
																jCboBranch1,
																GroupLayout.PREFERRED_SIZE,
																GroupLayout.DEFAULT_SIZE,
																GroupLayout.PREFERRED_SIZE)).addContainerGap(
												GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)));

		// jPanel4, the titled filter box, puts jPanel6 and jPanel7 side by side.
		GroupLayout jPanel4Layout = new GroupLayout(jPanel4);
		jPanel4.setLayout(jPanel4Layout);
		jPanel4Layout
				.setHorizontalGroup(jPanel4Layout
						.createParallelGroup(GroupLayout.Alignment.LEADING)
						.addGroup(
								GroupLayout.Alignment.TRAILING,
								jPanel4Layout
										.createSequentialGroup()
										.addComponent(jPanel6,
												GroupLayout.PREFERRED_SIZE,
												GroupLayout.DEFAULT_SIZE,
												GroupLayout.PREFERRED_SIZE)
										.addPreferredGap(
												LayoutStyle.ComponentPlacement.RELATED)
										.addComponent(jPanel7,
												GroupLayout.PREFERRED_SIZE,
												GroupLayout.DEFAULT_SIZE,
												GroupLayout.PREFERRED_SIZE)
										.addContainerGap(16,
												Short.MAX_VALUE)));
		jPanel4Layout
				.setVerticalGroup(jPanel4Layout
						.createParallelGroup(GroupLayout.Alignment.LEADING)
						.addGroup(
								jPanel4Layout
										.createSequentialGroup()
										.addGroup(
												jPanel4Layout
														.createParallelGroup(
																GroupLayout.Alignment.LEADING)
														.addComponent(jPanel7,
																GroupLayout.PREFERRED_SIZE,
																GroupLayout.DEFAULT_SIZE,
																GroupLayout.PREFERRED_SIZE)
														.addComponent(jPanel6,
																GroupLayout.PREFERRED_SIZE,
																GroupLayout.DEFAULT_SIZE,
																GroupLayout.PREFERRED_SIZE))
										.addContainerGap()));

		jPanel3.setOpaque(false);
		jPanel3.setLayout(new BorderLayout());

		jPanel2.setOpaque(false);
		jPanel2.setLayout(new FlowLayout(FlowLayout.RIGHT, 5, 0));

		btnCancel1.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent evt) {
				btnCancel1ActionPerformed(evt);
			}
		});
		jPanel2.add(btnCancel1);

		btnOK1.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent evt) {
				btnOK1ActionPerformed(evt);
			}
		});
		jPanel2.add(btnOK1);

		jPanel3.add(jPanel2, "East");

		// jPanel5 stacks the filter box, jScrollPane2 and the button row. jScrollPane1, which
		// holds the table, isn't placed here. init hands both scroll panes and this layout to
		// PanelPaging.
		GroupLayout jPanel5Layout = new GroupLayout(jPanel5);
		jPanel5.setLayout(jPanel5Layout);
		jPanel5Layout
				.setHorizontalGroup(jPanel5Layout
						.createParallelGroup(GroupLayout.Alignment.LEADING)
						.addGroup(
								jPanel5Layout
										.createSequentialGroup()
										.addContainerGap()
										.addGroup(
												jPanel5Layout
														.createParallelGroup(
																GroupLayout.Alignment.LEADING)
														.addComponent(jPanel4,
																GroupLayout.DEFAULT_SIZE,
																GroupLayout.DEFAULT_SIZE,
																Short.MAX_VALUE)
														.addComponent(jPanel3,
																GroupLayout.DEFAULT_SIZE,
																583,
																Short.MAX_VALUE)
														.addComponent(jScrollPane2))
										.addContainerGap()));
		jPanel5Layout
				.setVerticalGroup(jPanel5Layout
						.createParallelGroup(GroupLayout.Alignment.LEADING)
						.addGroup(
								jPanel5Layout
										.createSequentialGroup()
										.addContainerGap()
										.addComponent(jPanel4,
												GroupLayout.PREFERRED_SIZE,
												GroupLayout.DEFAULT_SIZE,
												GroupLayout.PREFERRED_SIZE)
										.addPreferredGap(
												LayoutStyle.ComponentPlacement.RELATED)
										.addComponent(jScrollPane2,
												GroupLayout.DEFAULT_SIZE,
												200, Short.MAX_VALUE)
										.addPreferredGap(
												LayoutStyle.ComponentPlacement.RELATED)
										.addComponent(jPanel3,
												GroupLayout.PREFERRED_SIZE,
												GroupLayout.DEFAULT_SIZE,
												GroupLayout.PREFERRED_SIZE)
										.addContainerGap()));

		// Only New and Refresh do anything; the other toolbar events are left empty.
		jBToolbarDialog1.addJBToolbarListener(new JBToolbarListener() {
			public void toolbarNewPerformed(JBToolbarEvent evt) {
				jBToolbarDialog1ToolbarNewPerformed(evt);
			}
			public void toolbarOpenPerformed(JBToolbarEvent evt) {
			}
			public void toolbarEditPerformed(JBToolbarEvent evt) {
			}
			public void toolbarSavePerformed(JBToolbarEvent evt) {
			}
			public void toolbarCancelPerformed(JBToolbarEvent evt) {
			}
			public void toolbarDeletePerformed(JBToolbarEvent evt) {
			}
			public void toolbarVoidPerformed(JBToolbarEvent evt) {
			}
			public void toolbarPrintPerformed(JBToolbarEvent evt) {
			}
			public void toolbarRefreshPerformed(JBToolbarEvent evt) {
				jBToolbarDialog1ToolbarRefreshPerformed(evt);
			}
		});

		// These captions label the F1 and F2 searches in the status bar.
		jBStatusbarDialog2.setCaptF1("Cari No Order Pengiriman");
		jBStatusbarDialog2.setCaptF2("Cari No Order Penjualan");

		GroupLayout layout = new GroupLayout(getContentPane());
		getContentPane().setLayout(layout);
		layout.setHorizontalGroup(layout.createParallelGroup(
				GroupLayout.Alignment.LEADING).addComponent(jBToolbarDialog1,
				GroupLayout.DEFAULT_SIZE, 633, Short.MAX_VALUE).addGroup(
				layout.createSequentialGroup()
						.addContainerGap()
						.addComponent(jPanel5, GroupLayout.DEFAULT_SIZE,
								GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
						.addContainerGap()).addComponent(jBStatusbarDialog2,
				GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE,
				Short.MAX_VALUE));
		layout.setVerticalGroup(layout.createParallelGroup(
				GroupLayout.Alignment.LEADING).addGroup(
				GroupLayout.Alignment.TRAILING,
				layout.createSequentialGroup().addComponent(jBToolbarDialog1,
						GroupLayout.PREFERRED_SIZE, 25,
						GroupLayout.PREFERRED_SIZE).addPreferredGap(
						LayoutStyle.ComponentPlacement.RELATED).addComponent(
						jPanel5, GroupLayout.DEFAULT_SIZE,
						GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE).addGap(5,
						5, 5).addComponent(jBStatusbarDialog2,
						GroupLayout.PREFERRED_SIZE,
						GroupLayout.DEFAULT_SIZE,
						GroupLayout.PREFERRED_SIZE)));

		pack();
	}

	/**
	 * A double click picks the current row, just as Enter or the OK button does.
	 */
	private void jBdbTable1MouseClicked(MouseEvent evt) {
		if (evt.getClickCount() == 2) {
			OK();
		}
	}

	/**
	 * Enter picks the current row. F2 runs the SO-number search when the table has focus.
	 */
	private void jBdbTable1KeyPressed(KeyEvent evt) {
		if (evt.getKeyCode() == KeyEvent.VK_ENTER) {
			OK();
		} else if (evt.getKeyCode() == java.awt.event.KeyEvent.VK_F2 && doF2Event) {
			f2Action();
		}
	}

	private void jBToolbarDialog1ToolbarRefreshPerformed(JBToolbarEvent evt) {
		reload();
	}

	/**
	 * Disposes the dialog first. Then it opens a new DeO form from the factory as an internal
	 * frame of the main window and starts a new record in it.
	 */
	private void jBToolbarDialog1ToolbarNewPerformed(JBToolbarEvent evt) {
		this.dispose();
		DeOForm f = DeOFormFactory.getDefault().createDeOForm();
		ScreenManager.getMainFrame().addInternalFrame(f.getFormComponent());
		f.doNew();
	}

	private void btnCancel1ActionPerformed(ActionEvent evt) {
		Cancel();
	}

	private void btnOK1ActionPerformed(ActionEvent evt) {
		OK();
	}

	/**
	 * Called when InstanceMgr notifies its observers. It only drops the shared reference, so the
	 * next getInstance builds and loads a new dialog.
	 */
	public void doUpdate() {
		singleton = null;
	}

	/**
	 * Replaces the hard-coded labels and title from initComponents with localized UI strings. It
	 * relies on jPanel4's border being the TitledBorder set in initComponents.
	 */
	private void initLang() { //init language
		this.setTitle(getResourcesUI("title"));
		jLabel1.setText(getResourcesUI("jLabel1.text"));
		jLabel2.setText(getResourcesUI("jLabel2.text"));
		jLabel3.setText(getResourcesUI("jLabel3.text"));
		jLabel6.setText(getResourcesUI("jLabel6.text"));
		jdbLabel2.setText(getResourcesUI("jLabeldb2.text"));
        jLabel4.setText(getResourcesUI("jLabel4.text"));
		((TitledBorder) jPanel4.getBorder()).setTitle(getResourcesUI(
				"jPanel4.border.Title"));
	}



	/**
	 * Looks up UI, business-layer and library messages with this class as the key scope.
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
	 * Order matters. initComponents must run first, because PanelPaging needs jPanel5's layout and
	 * both scroll panes. PanelPaging must exist before any reload, and getInstance reloads right
	 * after the constructor returns. The period and combo defaults set here are what the first
	 * Refresh filters by.
	 */
	private void init() {
		initComponents();
		overlayLayout = (GroupLayout) jPanel5.getLayout();
		panelPaging = new PanelPaging(this, jScrollPane2, jScrollPane1, overlayLayout);
		initKeyStroke();
		initLang();
		initForm();
		jBOSPeriode1.resetSelected();
		jBToolbarDialog1.setObjid(OBJID);
		jBToolbarDialog1.setAuthMgr(BAuthMgr.getDefault());
		// Sets the starting combo selections the first query uses: index 0 for active and index 1
		// for draft.
		jCboAktif1.setSelectedIndex(0);
		jCboIsDraft1.setSelectedIndex(1);
		ScreenManager.setCenter(this);
		jBdbTable1.requestFocus();
		this.setTopFocusComponent(jBdbTable1);
	}
	/**
	 * jPanel5's GroupLayout, kept after initComponents and passed to PanelPaging.
	 */
	private GroupLayout overlayLayout;

}
