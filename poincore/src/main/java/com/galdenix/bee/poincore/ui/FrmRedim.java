/*
 * Provides an internal window for creating, opening, saving, voiding and printing point-redemption
 * records held in a RedimTrans master/detail pair. Toolbar events are forwarded to the public do*
 * methods. Those methods act on trans and then move the shared BdbState between 0 (read-only), 1
 * (new) and 2 (editing). propertyChange reacts to each state change by enabling or disabling the
 * form and the toolbar buttons. Opening a record goes through DlgRedim and doEdit, which also
 * starts change tracking under a "REDIM:" key, and printing checks that key before building the
 * text report.
 */
package com.galdenix.bee.poincore.ui;

import com.galdenix.bee.bl.Reg;
import com.galdenix.bee.confui.ConfMgr;
import com.galdenix.bee.poincore.bl.Redim;
import com.galdenix.bee.poincore.bl.RedimTrans;
import com.galdenix.bee.poincore.dlg.DlgRedim;
import com.galdenix.bee.poincore.ui.myswing.JCboPoinModulBundle;
import com.galdenix.bee.poincore.ui.myswing.SPikPoin;
import com.galdenix.bee.ui.UIMgr;
import com.galdenix.bee.ui.myswing.InternalFrameTrans;
import com.galdenix.bee.ui.myswing.JFormBackgroundPanel;
import com.galdenix.bee.ui.myswing.JNoteBranch;
import com.galdenix.bee.ui.myswing.PikBP;
import com.galdenix.bee.ui.myswing.PikEmp;
import com.galdenix.lib.BHelp;
import com.galdenix.lib.BUtil;
import com.galdenix.lib.dbswing.BCellEditor;
import com.galdenix.lib.dbswing.BdbState;
import com.galdenix.lib.dbswing.JBDatePicker;
import com.galdenix.lib.dbswing.JBToolbar;
import com.galdenix.lib.dbswing.JBToolbarEvent;
import com.galdenix.lib.dbswing.JBToolbarListener;
import com.galdenix.lib.dbswing.JBdbTable;
import com.galdenix.lib.dbswing.JBdbTextField;
import com.galdenix.lib.dx.BDM;
import com.galdenix.lib.report.BTextReport;
import com.galdenix.lib.report.TextPrinting;
import com.galdenix.lib.security.BAuthMgr;
import com.galdenix.lib.util.ChangeTracker;
import com.borland.dbswing.JdbLabel;
import com.borland.dx.dataset.DataSet;
import com.borland.dx.dataset.DataSetView;
import com.borland.dx.sql.dataset.QueryDataSet;
import com.borland.dx.sql.dataset.QueryDescriptor;

import java.awt.Color;
import java.awt.Font;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.math.BigDecimal;

import javax.swing.GroupLayout;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.LayoutStyle;
import javax.swing.SwingConstants;

import org.openide.util.Exceptions;
import org.openide.util.NbBundle;

/**
 * Registers itself as listener on its own BdbState, so every state change runs through
 * propertyChange, whether a toolbar button or outside code triggered it.
 */
public class FrmRedim extends InternalFrameTrans implements
		PropertyChangeListener {
	/**
	 * Reused by getPoinRuleDesc on every call: it is closed, given a new query and reopened, so
	 * its current row only ever reflects the last lookup.
	 */
	public QueryDataSet qds = new QueryDataSet();
	public DataSetView dsv = new DataSetView();
	/**
	 * Holds 0, 1 or 2 as set in this class; initListener hands the same instance to the toolbar,
	 * so the toolbar and this form observe one state.
	 */
	private BdbState state = new BdbState();
	/**
	 * Owns the master and detail datasets that every bound control and the table point at. It is
	 * created at field initialisation, so it already exists when initComponents binds to it.
	 */
	private RedimTrans trans = new RedimTrans();
	private String cust;
	private Redim redim = new Redim();
	/**
	 * Passed to jBToolbar1.setObjid in the constructor, together with the default BAuthMgr.
	 */
	public static final String OBJID = "970022";
	public boolean doRefresh = false;
	private JFormBackgroundPanel BGPanel;
	private JdbLabel LblSaldoPoin;
	private JdbLabel LblTotalUsePoin;
	private PikBP PikCustomer;
	private PikEmp PikPegawai;
	private JBDatePicker TanggalRedim;
	private JBdbTextField TxtNoRedim;
	private JBToolbar jBToolbar1;
	private JBdbTable jBdbTable1;
	private JLabel jLabel1;
	private JLabel jLabel2;
	private JLabel jLabel20;
	private JLabel jLabel3;
	private JLabel jLabel4;
	private JLabel jLabel5;
	private JLabel jLabel6;
	private JNoteBranch jNoteBranch1;
	private JPanel jPanel1;
	private JPanel jPanel2;
	private JScrollPane jScrollPane1;

	/**
	 * Order matters: initComponents creates jBToolbar1 and binds all controls to trans before
	 * anything configures them. InitTable then adjusts the detail columns the table already shows,
	 * and initListener comes last and sets the starting state 0.
	 */
	public FrmRedim() {
		super();
		initComponents();
		jBToolbar1.setObjid(OBJID);
		this.jBToolbar1.setAuthMgr(BAuthMgr.getDefault());
		jBToolbar1.setEnableChoosePrintMode(false);
		InitTable();
		initListener();
		InitLang();
	}

	/**
	 * The listener is registered before setState(0), so that initial state is handled by
	 * propertyChange like any later one.
	 */
	private void initListener() {
		this.jBToolbar1.setState(state);
		this.state.addPropertyChangeListener("state", this);
		state.setState(BdbState.STATE_DEFAULT);

	}

	/**
	 * Checks the fields in a fixed order and stops at the first failure, showing one error dialog
	 * and returning false. For each field, a null value and an empty string both count as missing.
	 */
	private boolean validateData() {
		if (trans.getDataSetMaster().isNull("redimno")
				|| trans.getDataSetMaster().getString("redimno").length() < 1) {
			UIMgr.showErrorDialog("Nomer redim tidak boleh kosong !");
			return false;
		}
		if (trans.getDataSetMaster().isNull("redimdate")
				|| trans.getDataSetMaster().getString("redimno").length() < 1) {
			UIMgr.showErrorDialog("Tanggal tidak boleh kosong !");
			return false;
		}
		if (trans.getDataSetMaster().isNull("custid")
				|| trans.getDataSetMaster().getString("custid").length() < 1) {
			UIMgr.showErrorDialog("Customer tidak boleh kosong !");
			return false;
		}
		if (trans.getDataSetMaster().isNull("empid")
				|| trans.getDataSetMaster().getString("empid").length() < 1) {
			UIMgr.showErrorDialog("Pegawai tidak boleh kosong !");
			return false;
		}
		// The detail checks move through every detail row in turn, so each row is examined here.
		for (int i = 0; i < trans.getDataSetDetail().getRowCount(); i++) {
			trans.getDataSetDetail().goToRow(i);
			if (trans.getDataSetDetail().isNull("poinmodul")
					|| trans.getDataSetDetail().getString("poinmodul").length() < 1) {
				UIMgr.showErrorDialog("Poin modul tidak boleh kosong");
				return false;
			}
			if (trans.getDataSetDetail().isNull("poincode")
					|| trans.getDataSetDetail().getString("poincode").length() < 1) {
				UIMgr.showErrorDialog("Poin code tidak boleh kosong");
				return false;
			}
		}

		return true;

	}

	/**
	 * Configures how the detail table shows its columns. Widths are set in column units, and
	 * redimno and modulid are hidden with setVisible(0). poinmodul edits through a
	 * JCboPoinModulBundle and poincode through an SPikPoin, each wrapped in a BCellEditor.
	 */
	private void InitTable() {
		DataSet ds = trans.getDataSetDetail();
		UIMgr.setDataSetDetailTrans(ds);
		ds.getColumn("redimdno").setWidth(4);
		ds.getColumn("redimdnote").setWidth(16);
		ds.getColumn("redimno").setVisible(0);
		ds.getColumn("modulid").setVisible(0);
		ds.getColumn("poinmodul").setItemEditor(
				new BCellEditor(new JCboPoinModulBundle()));
		ds.getColumn("poincode").setItemEditor(
				new BCellEditor(new SPikPoin()));
	}

	private void InitLang() {
		// Sets a literal title, replacing any title the bundle-driven setup gave the frame.
		this.setTitle("Penggunaan Poin | Poin Core");
	}

	@SuppressWarnings("unused")
	private void SaldoTotal() {
		trans.getDataSetMaster().setBigDecimal("total", BigDecimal.ZERO);
	}

	/**
	 * Enables or disables BGPanel and its children through BUtil. The toolbar is added to the
	 * content pane rather than to BGPanel, so it stays usable while the form is locked.
	 */
	private void InitPanel(boolean b) {
		BUtil.setEnabledPanel(BGPanel,b);
	}

	/**
	 * Returns the custid stored in table redim for the given redimno, passing the id through
	 * BHelp.QuoteSingle before concatenating it into the SQL. Any earlier query on qds is closed
	 * first so the new QueryDescriptor applies when the dataset opens. The value is read from the
	 * row qds is positioned on after open.
	 */
	public String getPoinRuleDesc(String redimno) {
		StringBuffer query = new StringBuffer();
		query = new StringBuffer(
				"Select custid FROM redim WHERE redimno = "
						+ BHelp.QuoteSingle(redimno));
		if (qds.isOpen()) {
			qds.close();
		}
		qds.setQuery(new QueryDescriptor(BDM.getDefault().getDatabase(), query
				.toString()));
		qds.open();
		return qds.getString("custid");
	}

	/**
	 * Builds every widget and binds each data-aware control to the trans master dataset, and the
	 * table to the detail dataset. Column names come from the resource bundle, so a bundle value
	 * must match a real master column for the binding to work.
	 */
	private void initComponents() {

		BGPanel = new JFormBackgroundPanel();
		jScrollPane1 = new JScrollPane();
		jBdbTable1 = new JBdbTable();
		jPanel1 = new JPanel();
		jLabel1 = new JLabel();
		jLabel2 = new JLabel();
		TanggalRedim = new JBDatePicker();
		TxtNoRedim = new JBdbTextField();
		jPanel2 = new JPanel();
		jLabel3 = new JLabel();
		jLabel4 = new JLabel();
		PikCustomer = new PikBP();
		PikPegawai = new PikEmp();
		jLabel5 = new JLabel();
		jLabel6 = new JLabel();
		jNoteBranch1 = new JNoteBranch();
		LblTotalUsePoin = new JdbLabel();
		LblSaldoPoin = new JdbLabel();
		jBToolbar1 = new JBToolbar();
		jLabel20 = new JLabel();

		setClosable(true);
		setIconifiable(true);
		setMaximizable(true);

		// The table gets the detail dataset here, before InitTable changes that dataset's column
		// settings.
		jBdbTable1.setDataSet(trans.getDataSetDetail());
		jScrollPane1.setViewportView(jBdbTable1);

		jPanel1.setOpaque(false);

		jLabel1.setFont(new Font("Bitstream Vera Sans", 0, 11));
		jLabel1.setText(NbBundle.getMessage(FrmRedim.class, "FrmRedim.jLabel1.text")); // NOI18N

		jLabel2.setFont(new Font("Bitstream Vera Sans", 0, 11));
		jLabel2.setText(NbBundle.getMessage(FrmRedim.class, "FrmRedim.jLabel2.text")); // NOI18N

		// The bound column name is read from the bundle, not written as a literal.
		TanggalRedim.setColumnName(NbBundle.getMessage(FrmRedim.class, "FrmRedim.TanggalRedim.columnName")); // NOI18N
		TanggalRedim.setDataSet(trans.getDataSetMaster());
		TanggalRedim.setFont(new Font("Bitstream Vera Sans", 0, 11));

		// Not editable, so the redemption number is only displayed and never typed in this form.
		TxtNoRedim.setEditable(false);
		TxtNoRedim.setText(NbBundle.getMessage(FrmRedim.class, "FrmRedim.TxtNoRedim.text")); // NOI18N
		TxtNoRedim.setColumnName(NbBundle.getMessage(FrmRedim.class, "FrmRedim.TxtNoRedim.columnName")); // NOI18N
		TxtNoRedim.setDataSet(trans.getDataSetMaster());
		TxtNoRedim.setFont(new Font("Bitstream Vera Sans", 0, 11));

		// jPanel1 places the number and date labels, right-aligned, beside their fields; the date
		// field has a preferred width of 162.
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
																jLabel2,
																GroupLayout.Alignment.TRAILING)
														.addComponent(
																jLabel1,
																GroupLayout.Alignment.TRAILING))
										.addPreferredGap(
												LayoutStyle.ComponentPlacement.RELATED)
										.addGroup(
												jPanel1Layout
														.createParallelGroup(
																GroupLayout.Alignment.LEADING)
														.addComponent(
																TxtNoRedim,
																GroupLayout.DEFAULT_SIZE,
																GroupLayout.DEFAULT_SIZE,
																Short.MAX_VALUE)
														.addComponent(
																TanggalRedim,
																GroupLayout.DEFAULT_SIZE,
																162,
																Short.MAX_VALUE))
										.addContainerGap()));
		jPanel1Layout
				.setVerticalGroup(jPanel1Layout
						.createParallelGroup(GroupLayout.Alignment.LEADING)
						.addGroup(
								jPanel1Layout
										.createSequentialGroup()
										.addContainerGap()
										.addGroup(
												jPanel1Layout
														.createParallelGroup(
																GroupLayout.Alignment.BASELINE)
														.addComponent(jLabel1)
														.addComponent(
																TxtNoRedim,
																GroupLayout.PREFERRED_SIZE,
																GroupLayout.DEFAULT_SIZE,
																GroupLayout.PREFERRED_SIZE))
										.addPreferredGap(
												LayoutStyle.ComponentPlacement.RELATED)
										.addGroup(
												jPanel1Layout
														.createParallelGroup(
																GroupLayout.Alignment.LEADING)
														.addComponent(
																TanggalRedim,
																GroupLayout.PREFERRED_SIZE,
																GroupLayout.DEFAULT_SIZE,
																GroupLayout.PREFERRED_SIZE)
														.addComponent(jLabel2))
										.addContainerGap()));

		jPanel2.setOpaque(false);

		jLabel3.setFont(new Font("Bitstream Vera Sans", 0, 11));
		jLabel3.setText(NbBundle.getMessage(FrmRedim.class, "FrmRedim.jLabel3.text")); // NOI18N

		jLabel4.setFont(new Font("Bitstream Vera Sans", 0, 11));
		jLabel4.setText(NbBundle.getMessage(FrmRedim.class, "FrmRedim.jLabel4.text")); // NOI18N

		// Customer and employee pickers write into master columns whose names come from the
		// bundle.
		PikCustomer.setColumnName(NbBundle.getMessage(FrmRedim.class, "FrmRedim.PikCustomer.columnName")); // NOI18N
		PikCustomer.setDataSet(trans.getDataSetMaster());
		PikCustomer.setFont(new Font("Bitstream Vera Sans", 0, 11));
		PikCustomer.setOpaque(false);

		PikPegawai.setColumnName(NbBundle.getMessage(FrmRedim.class, "FrmRedim.PikPegawai.columnName")); // NOI18N
		PikPegawai.setDataSet(trans.getDataSetMaster());
		PikPegawai.setFont(new Font("Bitstream Vera Sans", 0, 11));
		PikPegawai.setOpaque(false);

		// jPanel2 lays out the customer and employee pickers the same way as jPanel1, with a
		// preferred picker width of 258.
		GroupLayout jPanel2Layout = new GroupLayout(jPanel2);
		jPanel2.setLayout(jPanel2Layout);
		jPanel2Layout
				.setHorizontalGroup(jPanel2Layout
						.createParallelGroup(GroupLayout.Alignment.LEADING)
						.addGroup(
								jPanel2Layout
										.createSequentialGroup()
										.addContainerGap()
										.addGroup(
												jPanel2Layout
														.createParallelGroup(
																GroupLayout.Alignment.LEADING)
														.addComponent(jLabel4,
																GroupLayout.Alignment.TRAILING)
														.addComponent(jLabel3,
																GroupLayout.Alignment.TRAILING))
										.addPreferredGap(
												LayoutStyle.ComponentPlacement.RELATED)
										.addGroup(
												jPanel2Layout
														.createParallelGroup(
																GroupLayout.Alignment.LEADING)
														.addComponent(
																PikPegawai,
																GroupLayout.DEFAULT_SIZE,
																258,
																Short.MAX_VALUE)
														.addComponent(
																PikCustomer,
																GroupLayout.DEFAULT_SIZE,
																GroupLayout.DEFAULT_SIZE,
																Short.MAX_VALUE))
										.addContainerGap()));
		jPanel2Layout
				.setVerticalGroup(jPanel2Layout
						.createParallelGroup(GroupLayout.Alignment.LEADING)
						.addGroup(
								jPanel2Layout
										.createSequentialGroup()
										.addContainerGap()
										.addGroup(
												jPanel2Layout
														.createParallelGroup(
																GroupLayout.Alignment.LEADING)
														.addComponent(
																PikCustomer,
																GroupLayout.PREFERRED_SIZE,
																GroupLayout.DEFAULT_SIZE,
																GroupLayout.PREFERRED_SIZE)
														.addComponent(jLabel3))
										.addPreferredGap(
												LayoutStyle.ComponentPlacement.RELATED)
										.addGroup(
												jPanel2Layout
														.createParallelGroup(
																GroupLayout.Alignment.LEADING)
														.addComponent(jLabel4)
														.addComponent(
																PikPegawai,
																GroupLayout.PREFERRED_SIZE,
																GroupLayout.DEFAULT_SIZE,
																GroupLayout.PREFERRED_SIZE))
										.addContainerGap()));

		jLabel5.setFont(new Font("Tahoma", 1, 11));
		jLabel5.setText(NbBundle.getMessage(FrmRedim.class, "FrmRedim.jLabel5.text")); // NOI18N

		jLabel6.setFont(new Font("Bitstream Vera Sans", 1, 11));
		jLabel6.setText(NbBundle.getMessage(FrmRedim.class, "FrmRedim.jLabel6.text")); // NOI18N

		// Binds this single component to two master columns, one for the branch and one for the
		// note.
		jNoteBranch1.setColumnNameBranch(NbBundle.getMessage(FrmRedim.class, "FrmRedim.jNoteBranch1.columnNameBranch")); // NOI18N
		jNoteBranch1.setColumnNameNote(NbBundle.getMessage(FrmRedim.class, "FrmRedim.jNoteBranch1.columnNameNote")); // NOI18N
		jNoteBranch1.setDataSet(trans.getDataSetMaster());
		jNoteBranch1.setFont(new Font("Bitstream Vera Sans", 0, 11));

		// Read-only labels bound to master columns and right-aligned; both are given a fixed width
		// of 36 in the BGPanel layout.
		LblTotalUsePoin.setHorizontalAlignment(SwingConstants.RIGHT);
		LblTotalUsePoin.setText(NbBundle.getMessage(FrmRedim.class, "FrmRedim.LblTotalUsePoin.text")); // NOI18N
		LblTotalUsePoin.setColumnName(NbBundle.getMessage(FrmRedim.class, "FrmRedim.LblTotalUsePoin.columnName")); // NOI18N
		LblTotalUsePoin.setDataSet(trans.getDataSetMaster());
		LblTotalUsePoin.setFont(new Font("Bitstream Vera Sans", 0, 11));

		LblSaldoPoin.setHorizontalAlignment(SwingConstants.RIGHT);
		LblSaldoPoin.setText(NbBundle.getMessage(FrmRedim.class, "FrmRedim.LblSaldoPoin.text")); // NOI18N
		LblSaldoPoin.setColumnName(NbBundle.getMessage(FrmRedim.class, "FrmRedim.LblSaldoPoin.columnName")); // NOI18N
		LblSaldoPoin.setDataSet(trans.getDataSetMaster());
		LblSaldoPoin.setFont(new Font("Bitstream Vera Sans", 0, 11));

		// BGPanel stacks the two header panels, then the detail table (which takes the spare
		// height, preferred 221), then the note and branch block with the two total labels at the
		// bottom right.
		GroupLayout BGPanelLayout = new GroupLayout(BGPanel);
		BGPanel.setLayout(BGPanelLayout);
		BGPanelLayout
				.setHorizontalGroup(BGPanelLayout
						.createParallelGroup(GroupLayout.Alignment.LEADING)
						.addGroup(
								BGPanelLayout
										.createSequentialGroup()
										.addContainerGap()
										.addGroup(
												BGPanelLayout
														.createParallelGroup(
																GroupLayout.Alignment.LEADING)
														.addComponent(jScrollPane1)
														.addGroup(
																BGPanelLayout
																		.createSequentialGroup()
																		.addComponent(
																				jNoteBranch1,
																				GroupLayout.PREFERRED_SIZE,
																				GroupLayout.DEFAULT_SIZE,
																				GroupLayout.PREFERRED_SIZE)
																		.addPreferredGap(
																				LayoutStyle.ComponentPlacement.RELATED,
																				GroupLayout.DEFAULT_SIZE,
																				Short.MAX_VALUE)
																		.addGroup(
																				BGPanelLayout
																						.createParallelGroup(
																								GroupLayout.Alignment.LEADING)
																						.addComponent(
																								jLabel6,
																								GroupLayout.Alignment.TRAILING)
																						.addComponent(
																								jLabel5,
																								GroupLayout.Alignment.TRAILING))
																		.addPreferredGap(
																				LayoutStyle.ComponentPlacement.RELATED)
																		.addGroup(
																				BGPanelLayout
																						.createParallelGroup(
																								GroupLayout.Alignment.LEADING)
																						.addComponent(
																								LblTotalUsePoin,
																								GroupLayout.PREFERRED_SIZE,
																								36,
																								GroupLayout.PREFERRED_SIZE)
																						.addComponent(
																								LblSaldoPoin,
																								GroupLayout.Alignment.TRAILING,
																								GroupLayout.PREFERRED_SIZE,
																								36,
																								GroupLayout.PREFERRED_SIZE)))
														.addGroup(
																BGPanelLayout
																		.createSequentialGroup()
																		.addComponent(
																				jPanel1,
																				GroupLayout.PREFERRED_SIZE,
																				GroupLayout.DEFAULT_SIZE,
																				GroupLayout.PREFERRED_SIZE)
																		.addPreferredGap(
																				LayoutStyle.ComponentPlacement.RELATED,
																				38,
																				Short.MAX_VALUE)
																		.addComponent(
																				jPanel2,
																				GroupLayout.PREFERRED_SIZE,
																				GroupLayout.DEFAULT_SIZE,
																				GroupLayout.PREFERRED_SIZE)
																		.addGap(58,
																				58,
																				58)))
										.addContainerGap()));
		BGPanelLayout
				.setVerticalGroup(BGPanelLayout
						.createParallelGroup(GroupLayout.Alignment.LEADING)
						.addGroup(
								BGPanelLayout
										.createSequentialGroup()
										.addContainerGap()
										.addGroup(
												BGPanelLayout
														.createParallelGroup(
																GroupLayout.Alignment.LEADING)
														.addComponent(jPanel1,
																GroupLayout.PREFERRED_SIZE,
																GroupLayout.DEFAULT_SIZE,
																GroupLayout.PREFERRED_SIZE)
														.addComponent(jPanel2,
																GroupLayout.PREFERRED_SIZE,
																GroupLayout.DEFAULT_SIZE,
																GroupLayout.PREFERRED_SIZE))
										.addPreferredGap(
												LayoutStyle.ComponentPlacement.RELATED)
										.addComponent(jScrollPane1,
												GroupLayout.DEFAULT_SIZE, 221,
												Short.MAX_VALUE)
										.addPreferredGap(
												LayoutStyle.ComponentPlacement.RELATED)
										.addGroup(
												BGPanelLayout
														.createParallelGroup(
																GroupLayout.Alignment.LEADING)
														.addComponent(
																jNoteBranch1,
																GroupLayout.PREFERRED_SIZE,
																GroupLayout.DEFAULT_SIZE,
																GroupLayout.PREFERRED_SIZE)
														.addGroup(
																BGPanelLayout
																		.createSequentialGroup()
																		.addGroup(
																				BGPanelLayout
																						.createParallelGroup(
																								GroupLayout.Alignment.BASELINE)
																						.addComponent(
																								jLabel5)
																						.addComponent(
																								LblTotalUsePoin,
																								GroupLayout.PREFERRED_SIZE,
																								GroupLayout.DEFAULT_SIZE,
																								GroupLayout.PREFERRED_SIZE))
																		.addPreferredGap(
																				LayoutStyle.ComponentPlacement.RELATED)
																		.addGroup(
																				BGPanelLayout
																						.createParallelGroup(
																								GroupLayout.Alignment.BASELINE)
																						.addComponent(
																								jLabel6)
																						.addComponent(
																								LblSaldoPoin,
																								GroupLayout.PREFERRED_SIZE,
																								GroupLayout.DEFAULT_SIZE,
																								GroupLayout.PREFERRED_SIZE))))
										.addContainerGap()));

		// Delete, print and refresh start disabled. The delete and refresh handlers below are
		// empty, and print is switched on later by propertyChange.
		jBToolbar1.setEnableDelete(false);
		jBToolbar1.setEnablePrint(false);
		jBToolbar1.setEnableRefresh(false);
		// Each callback forwards to a private handler that calls a public do* method, so outside
		// callers of those methods get the same behaviour as the toolbar.
		jBToolbar1.addJBToolbarListener(new JBToolbarListener() {
			public void toolbarNewPerformed(JBToolbarEvent evt) {
				jBToolbar1ToolbarNewPerformed(evt);
			}

			public void toolbarOpenPerformed(JBToolbarEvent evt) {
				jBToolbar1ToolbarOpenPerformed(evt);
			}

			public void toolbarEditPerformed(JBToolbarEvent evt) {
				jBToolbar1ToolbarEditPerformed(evt);
			}

			public void toolbarSavePerformed(JBToolbarEvent evt) {
				jBToolbar1ToolbarSavePerformed(evt);
			}

			public void toolbarCancelPerformed(JBToolbarEvent evt) {
				jBToolbar1ToolbarCancelPerformed(evt);
			}

			public void toolbarDeletePerformed(JBToolbarEvent evt) {
			}

			public void toolbarVoidPerformed(JBToolbarEvent evt) {
				jBToolbar1ToolbarVoidPerformed(evt);
			}

			public void toolbarPrintPerformed(JBToolbarEvent evt) {
				jBToolbar1ToolbarPrintPerformed(evt);
			}

			public void toolbarRefreshPerformed(JBToolbarEvent evt) {
			}
		});

		jLabel20.setFont(new Font("DejaVu Sans", 1, 12)); // NOI18N
		jLabel20.setForeground(new Color(102, 102, 102));
		jLabel20.setHorizontalAlignment(SwingConstants.RIGHT);
		jLabel20.setText(NbBundle.getMessage(FrmRedim.class, "FrmRedim.jLabel20.text")); // NOI18N

		// The content pane puts the toolbar at a fixed height of 25, then jLabel20, then BGPanel,
		// which takes the remaining height.
		GroupLayout layout = new GroupLayout(getContentPane());
		getContentPane().setLayout(layout);
		layout.setHorizontalGroup(
			layout.createParallelGroup(GroupLayout.Alignment.LEADING)
			.addComponent(jBToolbar1, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
			.addGroup(layout.createSequentialGroup()
				.addContainerGap()
				.addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
					.addComponent(jLabel20, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
					.addComponent(BGPanel, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
				.addContainerGap())
		);
		layout.setVerticalGroup(
			layout.createParallelGroup(GroupLayout.Alignment.LEADING)
				.addGroup(layout.createSequentialGroup()
					.addComponent(jBToolbar1, GroupLayout.PREFERRED_SIZE, 25, GroupLayout.PREFERRED_SIZE)
					.addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
					.addComponent(jLabel20)
					.addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
					.addComponent(BGPanel, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
					.addContainerGap())
		);

		// Sizes the frame to the preferred sizes of the layouts above.
		pack();
	}

	private void jBToolbar1ToolbarNewPerformed(JBToolbarEvent evt) {
		doNew();
	}

	private void jBToolbar1ToolbarOpenPerformed(JBToolbarEvent evt) {
		doOpen();
	}

	private void jBToolbar1ToolbarCancelPerformed(JBToolbarEvent evt) {
		doCancel();
	}

	private void jBToolbar1ToolbarSavePerformed(JBToolbarEvent evt) {
		doSave();
	}

	private void jBToolbar1ToolbarVoidPerformed(JBToolbarEvent evt) {
		doVoid();
	}

	private void jBToolbar1ToolbarEditPerformed(JBToolbarEvent evt) {
		// Goes through doEdit(String) with the current redimno rather than the no-argument doEdit.
		// The record is therefore reloaded, custid is re-read and change tracking restarts.
		doEdit(trans.getDataSetMaster().getString("redimno"));
	}

	private void jBToolbar1ToolbarPrintPerformed(JBToolbarEvent evt) {
		doPrint();
	}

	/**
	 * After trans.New() the state becomes 1; propertyChange then unlocks the panel and turns edit
	 * and print off.
	 */
	public void doNew() {
		trans.New();
		state.setState(BdbState.NEW);
	}

	/**
	 * Reads the selection from the shared DlgRedim instance after setVisible returns. A null id
	 * leaves the current record and state untouched.
	 */
	public void doOpen() {
		DlgRedim dlg = DlgRedim.getInstance();
		dlg.setLocationRelativeTo(null);
		dlg.setVisible(true);

		String id = dlg.getSelectedID();
		if (id != null) {
			doEdit(id);
		}
	}

	/**
	 * Only switches to state 2. Nothing is loaded and ChangeTracker is not initialised, unlike
	 * doEdit(String).
	 */
	public void doEdit() {
		state.setState(BdbState.EDIT);
	}

	/**
	 * Order matters. The record is loaded first, then custid is overwritten from a separate query,
	 * then the state becomes 2. ChangeTracker is initialised last with key "REDIM:" plus redimno
	 * (for redimno R1 the key is "REDIM:R1"), so its baseline already includes the custid write.
	 * If LoadID throws, the remaining steps are skipped, the stack trace is printed and the
	 * previous state stays.
	 */
	public void doEdit(String id) {
		try {
			trans.LoadID(id);
			// custid comes from getPoinRuleDesc, which queries table redim by the same id that was
			// just loaded.
			trans.getDataSetMaster().setString("custid", getPoinRuleDesc(id));
			state.setState(BdbState.EDIT);
			ChangeTracker.getInstance().init(
					"REDIM:"
							+ trans.getDataSetMaster().getString("redimno"));
		} catch (Exception ex) {
			Exceptions.printStackTrace(ex);
		}
	}

	/**
	 * Saves only when validateData passes. After a successful Save the form switches to state 0
	 * and reloads the record by its redimno, then offers to print. Exceptions from Save or the
	 * reload are reported under one "Save Gagal !" dialog.
	 */
	public void doSave() {
		try {
			if (!validateData()) {
				return;
			}
			trans.Save();
			UIMgr.showMessageDialog("Save OK !");
			// State 0 is set before the reload, so propertyChange sees the saved redimno. If that
			// value is neither null nor "AUTO", edit and print become enabled.
			state.setState(BdbState.STATE_DEFAULT);
			trans.LoadID(trans.getDataSetMaster().getString("redimno"));

			// Printing here runs in state 0, so siapkanReport skips its unsaved-changes check,
			// which applies only in state 2.
			if (UIMgr
					.YesNo("Print Penggunaan Poin ?") == JOptionPane.YES_OPTION) {
				doPrint();
			}

		} catch (Exception ex) {
			UIMgr.showErrorDialog("Save Gagal !", ex);
		}
	}

	/**
	 * In state 2 reloads the opened record to drop unsaved edits, then switches to state 0.
	 */
	public void doCancel() {
		if (state.getState() == BdbState.EDIT) {
			try {
				String id = trans.getDataSetMaster().getString("redimno");
				trans.LoadID(id);
				trans.getDataSetMaster().setString("custid", getPoinRuleDesc(id));
			} catch (Exception ex) {
				Exceptions.printStackTrace(ex);
				return;
			}
		}
		state.setState(BdbState.STATE_DEFAULT);
	}

	/**
	 * Only switches to state 0. The toolbar delete button is disabled and its handler is empty, so
	 * the toolbar never reaches this method.
	 */
	public void doDelete() {
		state.setState(BdbState.STATE_DEFAULT);
	}

	/**
	 * Calls trans.Void(), then clears both datasets and returns to state 0. If Void throws, the
	 * error dialog is shown and the rows and state stay as they were.
	 */
	public void doVoid() {
		try {
			trans.Void();
			UIMgr.showMessageDialog("Void OK!");
			trans.getDataSetMaster().emptyAllRows();
			trans.getDataSetDetail().emptyAllRows();
			state.setState(BdbState.STATE_DEFAULT);
		} catch (Exception e) {
			UIMgr.showErrorDialog("Void Gagal !", e);
		}
	}

	public void doPrint() {
		// All printing logic, including the access and unsaved-change checks, lives in
		// siapkanReport.
		siapkanReport();
	}

	/**
	 * Only switches to state 0.
	 */
	public void doRefresh() {
		state.setState(BdbState.STATE_DEFAULT);
	}

	/**
	 * Lets outside code drive the shared state. Any int is accepted, but propertyChange treats
	 * every value other than 1 and 2 as the read-only branch.
	 */
	public void setTransState(int state) {
		this.state.setState(state);
	}

	@Override
	public void propertyChange(PropertyChangeEvent evt) {
		if (evt.getPropertyName().equalsIgnoreCase("state")) {
			if ((state.getState() == BdbState.EDIT)
					|| (state.getState() == BdbState.NEW)) {
				jBToolbar1.setEnableEdit(false);
				if (state.getState() == BdbState.NEW) {
					jBToolbar1.setEnablePrint(false);
				} else if (state.getState() == BdbState.EDIT) {
					jBToolbar1.setEnablePrint(true);
				}
				InitPanel(true);
			} else {
				InitPanel(false);
				if ((!trans.getDataSetMaster().isNull("redimno"))
						&& (!trans.getDataSetMaster().getString("redimno")
								.equalsIgnoreCase("AUTO"))) {
					jBToolbar1.setEnableEdit(true);
					jBToolbar1.setEnablePrint(true);
				} else {
					// This writes into the master dataset from inside the listener, so entering
					// the read-only state with a null or "AUTO" number changes the stored field to
					// an empty string.
					trans.getDataSetMaster().setString("redimno", "");
					jBToolbar1.setEnableEdit(false);
				}
			}
		}
	}

	/**
	 * Returns silently when the toolbar's print access check fails. Otherwise it calls
	 * trans.initPrint() and, in state 2, refuses to print while ChangeTracker reports changes
	 * under the "REDIM:" key. The master report and a detail sub-report get their templates from
	 * Reg keys REDEEM_RPT and REDEEMD_RPT and are processed together. The result is then either
	 * printed as text or shown in a preview.
	 */
	private void siapkanReport() {
		if (!jBToolbar1.checkPrintAccess()){
			return;
		}
		
		try {
			trans.initPrint();
			// The change check applies only in state 2. In state 1, and in state 0 right after a
			// save, the report is built without it.
			if (state.getState() == BdbState.EDIT
					&& ChangeTracker.getInstance().isChange(
							"REDIM:"	+ trans.getDataSetMaster().getString("redimno"))) {
				UIMgr.showMessageDialog("Sudah ada perubahan data,\n"
						+ "Silahkan simpan terlebih dahulu!", this);
				return;
			}
			BTextReport btrp = new BTextReport(BDM.getDefault(),
					"REDEEM_RPT", Reg.getInstance().getValueString("REDEEM_RPT"), trans.getDataSetMaster());
			BTextReport btrd1 = new BTextReport(BDM.getDefault(),
					"REDEEMD_RPT", Reg.getInstance().getValueString("REDEEMD_RPT"), trans.getDataSetDetail());

			btrp.addSubReport(btrd1);
			btrp.process();
			// When PRNTDLG_ENABLED is false the processed text is sent straight to TextPrinting;
			// otherwise btrp.Preview() opens instead.
			if (!Reg.getInstance().getValueBoolean(
					"PRNTDLG_ENABLED")) {
				TextPrinting p = new TextPrinting(btrp.getTextString());
				// Boolean.valueOf gives true only for "true" in any letter case; a missing or
				// other value gives false, so the print dialog stays on. When true, the printer
				// comes from the "text1" config tag and no dialog is shown.
				if (Boolean.valueOf(ConfMgr.getConfig().getValByTag(
						"autoprint"))) {
					p.setPrint(ConfMgr.getConfig().getValByTag(
							"text1"));
					p.setshowPrintDialog(false);
				}
				p.print();
			} else {
				btrp.Preview();
			}
		} catch (Exception ex) {
			// Failures in initPrint, report building or printing all end in this one dialog, and
			// nothing is retried.
			UIMgr.showErrorDialog("Nota Error !", ex);
		}
	}

}
