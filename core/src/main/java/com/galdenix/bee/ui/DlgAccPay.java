/*
 * Shows a pickable list of accounts from the acc table, with combo filters for two account types
 * and active status, and hands the chosen account number to the inherited OK/Cancel handling.
 * Callers usually take the shared instance from getInstance, call setters such as setAccType1,
 * setAccType2Filter or setShowHeaderMode, then call setVisible(true). Every filter setter marks
 * the list stale, so setVisible reloads it before showing. Refresh builds the SQL from the combos
 * and filter fields and reopens qds; the table sees qds's storage through dsv. Hiding the dialog
 * unlocks the combos and clears the type2 filters unless doResetOnClose was turned off, and OK can
 * refuse a row whose type differs from a locked combo.
 */
package com.galdenix.bee.ui;

import com.galdenix.bee.bl.AccList;
import com.galdenix.bee.bl.InstanceObserver;
import com.galdenix.bee.bl.Reg;
import com.galdenix.bee.conf.InstanceMgr;
import com.galdenix.bee.ui.abstraction.dlg.AbstractAccDialog;
import com.galdenix.bee.ui.myswing.BtnCancel;
import com.galdenix.bee.ui.myswing.BtnOK;
import com.galdenix.bee.ui.myswing.ComponentResources;
import com.galdenix.bee.ui.myswing.JCboAccType;
import com.galdenix.bee.ui.myswing.JCboAccType2;
import com.galdenix.bee.ui.myswing.JCboAktif;
import com.galdenix.lib.dbswing.JBStatusbarDialog;
import com.galdenix.lib.dbswing.JBToolbarDialog;
import com.galdenix.lib.dbswing.JBToolbarEvent;
import com.galdenix.lib.dbswing.JBToolbarListener;
import com.galdenix.lib.dbswing.JBdbTable;
import com.galdenix.lib.dbswing.RefreshAdapter;
import com.galdenix.lib.dbswing.util.TableUtil;
import com.galdenix.lib.dx.BDM;
import com.galdenix.lib.dx.JBSQL;
import com.galdenix.lib.i18n.LocaleInstance;
import com.galdenix.lib.i18n.ResourceGetter;
import com.borland.dx.dataset.DataSet;
import com.borland.dx.dataset.DataSetView;
import com.borland.dx.dataset.ParameterRow;
import com.borland.dx.dataset.ParameterType;
import com.borland.dx.dataset.Variant;
import com.borland.dx.sql.dataset.QueryDataSet;
import com.borland.dx.sql.dataset.QueryDescriptor;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dialog;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.WindowEvent;

import javax.swing.BorderFactory;
import javax.swing.GroupLayout;
import javax.swing.ImageIcon;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.LayoutStyle;
import javax.swing.WindowConstants;
import javax.swing.border.TitledBorder;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class DlgAccPay extends AbstractAccDialog implements InstanceObserver,
		RefreshAdapter, ResourceGetter {

	private static Logger logger = LoggerFactory.getLogger(DlgAccPay.class);
	/**
	 * Shared instance handed out by getInstance; doUpdate sets it back to null so the next call
	 * builds a fresh dialog.
	 */
	private static DlgAccPay dlg = null;
	/**
	 * SQL list fragment placed verbatim inside acctype2 in (...); it is used only while the type2
	 * combo is disabled, and Reset clears it.
	 */
	private String filterAccType2;
	/**
	 * SQL list fragment placed verbatim inside acctype2 not in (...), applied whatever the combo
	 * state; Reset clears it.
	 */
	private String filterAccType2NotIn;
	/**
	 * Set by every filter setter and cleared at the end of a successful Refresh; while true, the
	 * next setVisible call reloads even when the registry refresh switch is off.
	 */
	private boolean doRefresh = false;
	private boolean doResetOnClose = true;
	/**
	 * View the table is bound to; Refresh points it at the storage of the newly opened qds, so the
	 * table keeps one data set across reloads.
	 */
	private final DataSetView dsv = new DataSetView();
	/**
	 * One-shot search terms: set just before a load by the F1/F2 searches or refresh(String), then
	 * cleared, so later loads list every account again.
	 */
	private String accid = null;
	private String accname = null;
	private String acctype;
	/**
	 * Read once when the dialog is built; while true, OK rejects a row whose type differs from a
	 * locked combo.
	 */
	private final boolean doWarn = Reg.getInstance().getValueBooleanDefaultTrue(
			"PIKACC_GUARD");
	private final LocaleInstance l = LocaleInstance.getInstance();
	private HEADER_MODE showHeader = HEADER_MODE.SHOW_ALL;
	private QueryDataSet qds = new QueryDataSet();
	private BtnCancel btnCancel1;
	private BtnOK btnOK1;
	private JBStatusbarDialog jBStatusbarDialog1;
	private JBToolbarDialog jBToolbarDialog1;
	private JBdbTable jBdbTable1;
	private JCboAccType jCboAccType1;
	private JCboAccType2 jCboAccType21;
	private JCboAktif jCboAktif1;
	private JLabel jLabel1;
	private JLabel jLabel2;
	private JLabel jLabel3;
	private JPanel jPanel1;
	private JPanel jPanel2;
	private JPanel jPanel4;
	private JPanel jPanel5;
	private JScrollPane jScrollPane1;

	public DlgAccPay() {
		super(ScreenManager.getParent(), "Daftar Akun");
		init();
	}

	public DlgAccPay(Dialog parent) {
		super(parent, "Daftar Akun");
		init();
	}

	public DlgAccPay(Frame parent) {
		super(parent, "Daftar Akun");
		init();
	}

	/**
	 * Runs before the first Load in init, so the very first query already filters acctype by key
	 * 600.
	 */
	private void initForm() {
		TableUtil.setReadOnlyTable(jBdbTable1, true);
		jCboAccType1.setKeyValue("600");
	}

	/**
	 * Rebuilds the whole query on each call. The inner select joins acc to the defa value stored
	 * under LABATHNJLN and drops fixed acctype2 codes and account 310001; the outer where clause
	 * then keeps only rows with no join match. Throws on query failure; Load is the caller that
	 * turns that into an error dialog.
	 */
	private void Refresh() throws Exception {
		StringBuffer filter = new StringBuffer();
		StringBuffer Sql = new StringBuffer();

		Sql.append(
				"select * from "
				+ "(select * from acc LEFT JOIN "
				+ "(select defaval from defa where defaid ='LABATHNJLN') t ON defaval=accno "
				+ "where acctype2 <> '110' AND acctype2 <> '111' AND acctype2 <> '120' AND acctype2 <> '130'"
				+ " AND acctype2 <> '160' AND acctype2 <> '170'"
				+ "AND acctype2 <> '210'"
				+ " AND accno <> '310001'"
				+ ") "
				+ "t2");

		// defaval is non-null only on the account whose number equals that defa value, so this
		// condition hides exactly that one account.
		JBSQL.ANDFilter(filter, "defaval is null");

		// A disabled type1 combo adds no acctype condition; a locked type1 is then enforced only
		// when OK checks it.
		if (jCboAccType1.isEnabled()) {
			JBSQL.ANDFilterCombo(filter, "acctype", jCboAccType1);
		}
		JBSQL.ANDFilterCombo(filter, "active", jCboAktif1);

		// Precedence for acctype2: an enabled combo wins; with the combo disabled, the caller's
		// filterAccType2 list is used if set, otherwise the disabled combo's own value still
		// filters.
		if (jCboAccType21.isEnabled()) {
			JBSQL.ANDFilterCombo(filter, "acctype2", jCboAccType21);
		} else if (filterAccType2 != null)
			JBSQL.ANDFilter(filter, "acctype2 in (" + filterAccType2 + ")");
		else
			JBSQL.ANDFilterCombo(filter, "acctype2", jCboAccType21);

		if (filterAccType2NotIn != null)
			JBSQL.ANDFilter(filter, "acctype2 not in (" + filterAccType2NotIn
					+ ")");
		// search text is user input; it is passed to the query as parameters
		ParameterRow params = null;
		// params stays null when no search term is set, and the QueryDescriptor then gets no
		// parameter row. Example: accname "kas" becomes :paccname = "%kas%", and the case-folded
		// LIKE matches "Kas Kecil".
		if (accname != null || accid != null)
			params = new ParameterRow();
		if (accname != null) {
			params.addColumn("paccname", Variant.STRING, ParameterType.IN);
			params.setString("paccname", "%" + accname + "%");
			JBSQL.ANDFilter(filter, "UPPER(accname) LIKE UPPER(:paccname) ");
		}
		if (accid != null) {
			params.addColumn("paccno", Variant.STRING, ParameterType.IN);
			params.setString("paccno", "%" + accid + "%");
			JBSQL.ANDFilter(filter, "UPPER(accno) LIKE UPPER(:paccno) ");
		}

		// SHOW_ALL adds no condition on isheader.
		if (HEADER_MODE.SHOW_HEADER_ONLY.equals(getShowHeaderMode()))
			JBSQL.ANDFilter(filter, "isheader=TRUE");
		else if (HEADER_MODE.SHOW_NON_HEADER.equals(getShowHeaderMode()))
			JBSQL.ANDFilter(filter, "isheader=FALSE");

		JBSQL.setWHERE(Sql, filter);
		JBSQL.setORDERBY(Sql, "accno");
		// Closes any earlier result before the new query is set and opened.
		if (qds.isOpen())
			qds.close();
		qds.setQuery(new QueryDescriptor(
				BDM.getDefault().getDatabase(), Sql.toString(), params));
		qds.open();
		// initTable runs after open because the columns it configures only exist once the query
		// has run.
		initTable();
		// dsv is reopened on the new storage so the bound table shows the fresh rows.
		if (dsv.isOpen())
			dsv.close();
		dsv.setStorageDataSet(qds.getStorageDataSet());
		dsv.open();
		// Reached only on success; if any step above throws, the list stays marked stale and the
		// next setVisible retries the load.
		doRefresh = false;
	}

	/**
	 * Runs one name search for callers: the term applies to this load only and is then cleared.
	 */
	public void refresh(String desc) throws Exception {
		accname = desc;
		try {
			Refresh();
		} finally {
			accname = null;
		}
	}

	/**
	 * Hides every column except number, name and D/K and sets their captions and widths; the query
	 * must return all named columns, including defaval from the join.
	 */
	private void initTable() {
		qds.getColumn("accno").setCaption("No. Akun");
		qds.getColumn("accno").setWidth(8);
		qds.getColumn("acctype").setVisible(0);
		qds.getColumn("acctype1b").setVisible(0);
		
		qds.getColumn("acctype2").setVisible(0);
		qds.getColumn("crcid").setVisible(0);
		qds.getColumn("crcid").setCaption("Crc");
		qds.getColumn("crcid").setWidth(4);
		qds.getColumn("accgrpid").setVisible(0);
		qds.getColumn("accname").setCaption("Nama Akun");
		qds.getColumn("accname").setWidth(25);
		qds.getColumn("accdk").setCaption("D/K");
		qds.getColumn("accdk").setWidth(10);
		qds.getColumn("accdk").setEditable(false);
		qds.getColumn("openbal").setVisible(0);
		qds.getColumn("opendate").setVisible(0);
		qds.getColumn("isheader").setVisible(0);
		qds.getColumn("upaccno").setVisible(0);
		qds.getColumn("openbal").setVisible(0);
		qds.getColumn("acclevel").setVisible(0);
		qds.getColumn("accbal").setVisible(0);
		qds.getColumn("active").setVisible(0);
		qds.getColumn("defaval").setVisible(0);
	}

	/**
	 * Builds the shared dialog on first call, which already runs a full load through init, and
	 * registers it with InstanceMgr so doUpdate can drop it later. Synchronized so two callers
	 * can't both build one.
	 */
	public static synchronized DlgAccPay getInstance() {
		if (dlg == null) {
			dlg = new DlgAccPay();
			InstanceMgr.getInstance().addObserver(dlg);
		}
		return dlg;
	}

	/**
	 * Wraps Refresh for the UI: shows a busy cursor, reports any failure in an error dialog
	 * instead of throwing, and always restores the cursor and gives focus back to the table.
	 */
	private void Load() {
		try {
			ScreenManager.setCursorThinking(this);
			Refresh();
		} catch (Exception ex) {
			UIMgr.showErrorDialog(l.getMessageUI(null, "ex.refresh"), ex,
					logger);
		} finally {
			ScreenManager.setCursorDefault(this);
			jBdbTable1.requestFocus();
		}
	}

	/**
	 * Runs on hide: unlocks both type combos and drops the caller's type2 lists but keeps the
	 * combos' selected values. Skipped entirely when doResetOnClose is false, which lets a caller
	 * keep its locks across openings.
	 */
	private void Reset() {
		if (isDoResetOnClose()) {
			setEnabledAccType1(true);
			setEnabledAccType2(true);
			filterAccType2 = null;
			filterAccType2NotIn = null;
		}
	}
	/**
	 * Counts rows of the current result through dsv; zero before a successful load or when the
	 * filters match nothing.
	 */
	public int getRowCount(){
		return dsv.getRowCount();
	}

	@Override
	protected void f5Action() {
		Load();
	}

	@Override
	public void setVisible(boolean visible) {
		// Reloads when a setter marked the list stale, or on every show when the REFRESHDLG_MST
		// registry value is true (true when unset). AccList is reloaded with it; OK reads account
		// types from AccList.
		if (doRefresh || (visible && Reg.getInstance().getValueBooleanDefaultTrue("REFRESHDLG_MST"))) {
			Load();
			AccList.getInstance().Load();
		}
		// Reset comes after any reload above, so a hide that reloads still uses the caller's
		// filters.
		if (!visible) {
			Reset();
		}
		super.setVisible(visible);
	}

	@Override
	protected void OK() {
		// The guard applies only when a row is selected and at least one type combo is locked
		// (disabled). Example: type1 locked at 600 while AccList reports another type1 for the
		// chosen account, so the ex.tipe1 warning names the locked type and the dialog stays open
		// without selecting.
		String accno = getSelectedID();
		if (doWarn && accno != null && accno.length()> 0 &&
				(!jCboAccType1.isEnabled() || !jCboAccType21.isEnabled())) {
			// type1 is checked first, so at most one warning appears; a locked combo with an empty
			// key skips its check.
			if (!jCboAccType1.isEnabled() && jCboAccType1.getKeyValue() != null &&
					jCboAccType1.getKeyValue().length() > 0 && 
					!AccList.getInstance().getAccType1(accno).equals(jCboAccType1.getKeyValue())) {
				UIMgr.showWarningDialog(getResourcesUI("ex.tipe1") + " " + 
						jCboAccType1.getSelectedItem().toString());
				return;
			} else if (!jCboAccType21.isEnabled() && jCboAccType21.getKeyValue() != null &&
					jCboAccType21.getKeyValue().length() > 0 && 
					!AccList.getInstance().getAccType2(accno).equals(jCboAccType21.getKeyValue())) {
				UIMgr.showWarningDialog(getResourcesUI("ex.tipe2") + " " + 
						jCboAccType21.getSelectedItem().toString());
				return;
			}
		}
		super.OK();
	}

	/**
	 * Builds the Swing tree: toolbar on top, then a panel with the filter box, the account table
	 * and the Cancel/OK row, then the status bar.
	 */
	private void initComponents() {
		this.jPanel4 = new JPanel();
		this.jScrollPane1 = new JScrollPane();
		this.jBdbTable1 = new JBdbTable();
		this.jPanel2 = new JPanel();
		this.jCboAccType21 = new JCboAccType2();
		this.jLabel1 = new JLabel();
		this.jLabel2 = new JLabel();
		this.jCboAccType1 = new JCboAccType();
		this.jLabel3 = new JLabel();
		this.jCboAktif1 = new JCboAktif();
		this.jPanel5 = new JPanel();
		this.jPanel1 = new JPanel();
		this.btnCancel1 = new BtnCancel();
		this.btnOK1 = new BtnOK();
		this.jBToolbarDialog1 = new JBToolbarDialog();
		this.jBStatusbarDialog1 = new JBStatusbarDialog();

		// Closing through the window frame disposes the dialog.
		setDefaultCloseOperation(WindowConstants.DISPOSE_ON_CLOSE);
		// Hands focus straight to the table whenever the dialog itself gains it, so keys reach the
		// table's F1/F2/Enter handler.
		addFocusListener(new FocusAdapter() {
			public void focusGained(FocusEvent evt) {
				DlgAccPay.this.formFocusGained(evt);
			}
		});
		this.jPanel4.setBackground(new Color(204, 204, 204));
		this.jPanel4.setBorder(BorderFactory.createLineBorder(new Color(153,
				153, 153)));

		this.jScrollPane1.setBackground(new Color(255, 255, 255));

		// The table is bound to the view, not to qds, so Refresh can replace the query without
		// rebinding it.
		this.jBdbTable1.setDataSet(this.dsv);
		this.jBdbTable1.setEditable(false);
		this.jBdbTable1.setEnabledAppendRow(false);
		this.jBdbTable1.addMouseListener(new MouseAdapter() {
			public void mouseClicked(MouseEvent evt) {
				DlgAccPay.this.jBdbTable1MouseClicked(evt);
			}
		});
		this.jBdbTable1.addKeyListener(new KeyAdapter() {
			public void keyPressed(KeyEvent evt) {
				DlgAccPay.this.jBdbTable1KeyPressed(evt);
			}
		});
		this.jScrollPane1.setViewportView(this.jBdbTable1);

		// Font style 1 is bold.
		this.jPanel2.setBorder(BorderFactory.createTitledBorder(BorderFactory
				.createLineBorder(new Color(238, 238, 238)),
				"Filter Kategori", TitledBorder.DEFAULT_JUSTIFICATION, TitledBorder.DEFAULT_POSITION, new Font("Dialog", 1, 11)));
		this.jPanel2.setOpaque(false);

		this.jLabel1.setFont(new Font("Bitstream Vera Sans", 0, 11));
		this.jLabel1.setText("Jenis Akun1:");

		this.jLabel2.setFont(new Font("Bitstream Vera Sans", 0, 11));
		this.jLabel2.setText("Jenis Akun2:");

		this.jLabel3.setFont(new Font("Bitstream Vera Sans", 0, 11));
		this.jLabel3.setText("Status:");

		this.jCboAktif1.setSelectedIndex(0);

		GroupLayout jPanel2Layout = new GroupLayout(this.jPanel2);
		this.jPanel2.setLayout(jPanel2Layout);
		jPanel2Layout.setHorizontalGroup(jPanel2Layout.createParallelGroup(
				GroupLayout.Alignment.LEADING).addGroup(
				jPanel2Layout.createSequentialGroup().addContainerGap().addGroup(
						jPanel2Layout.createParallelGroup(
								GroupLayout.Alignment.TRAILING).addComponent(
								this.jLabel2).addComponent(this.jLabel1)
								.addComponent(this.jLabel3)).addPreferredGap(
						LayoutStyle.ComponentPlacement.RELATED).addGroup(
						jPanel2Layout.createParallelGroup(
								GroupLayout.Alignment.LEADING, false).addComponent(
								this.jCboAccType21, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
								.addComponent(this.jCboAccType1, GroupLayout.DEFAULT_SIZE, 193,
										Short.MAX_VALUE).addComponent(this.jCboAktif1,
										GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)).addContainerGap(
						145, Short.MAX_VALUE)));
		jPanel2Layout.setVerticalGroup(jPanel2Layout.createParallelGroup(
				GroupLayout.Alignment.LEADING).addGroup(
				jPanel2Layout.createSequentialGroup().addGroup(
						jPanel2Layout.createParallelGroup(
								GroupLayout.Alignment.LEADING).addComponent(
								this.jCboAccType1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE).addComponent(
								this.jLabel1)).addPreferredGap(
						LayoutStyle.ComponentPlacement.RELATED).addGroup(
						jPanel2Layout.createParallelGroup(
								GroupLayout.Alignment.LEADING).addComponent(
								this.jLabel2).addComponent(this.jCboAccType21,
								GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)).addPreferredGap(
						LayoutStyle.ComponentPlacement.RELATED).addGroup(
						jPanel2Layout.createParallelGroup(
								GroupLayout.Alignment.LEADING).addComponent(
								this.jLabel3).addComponent(this.jCboAktif1, GroupLayout.PREFERRED_SIZE,
								GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)).addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)));

		this.jPanel5.setOpaque(false);
		this.jPanel5.setLayout(new BorderLayout());

		this.jPanel1.setOpaque(false);
		// Keeps Cancel and OK at the right edge in that order.
		this.jPanel1.setLayout(new FlowLayout(FlowLayout.RIGHT, 5, 0));

		this.btnCancel1.setIcon(new ImageIcon(
				getClass() .getResource(
						"/com/galdenix/bee/ui/myswing/images/icon/batal.png")));
		this.btnCancel1.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent evt) {
				DlgAccPay.this.btnCancel1ActionPerformed(evt);
			}
		});
		this.jPanel1.add(this.btnCancel1);

		this.btnOK1.setIcon(new ImageIcon(getClass() .getResource(
						"/com/galdenix/bee/ui/myswing/images" + "/icon/ok.png")));
		this.btnOK1.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent evt) {
				DlgAccPay.this.btnOK1ActionPerformed(evt);
			}
		});
		this.jPanel1.add(this.btnOK1);

		this.jPanel5.add(this.jPanel1, "East");

		GroupLayout jPanel4Layout = new GroupLayout(this.jPanel4);
		this.jPanel4.setLayout(jPanel4Layout);
		jPanel4Layout.setHorizontalGroup(jPanel4Layout.createParallelGroup(
				GroupLayout.Alignment.LEADING).addGroup(
				jPanel4Layout.createSequentialGroup().addContainerGap().addGroup(
						jPanel4Layout.createParallelGroup(
								GroupLayout.Alignment.LEADING).addComponent(
								this.jScrollPane1, GroupLayout.Alignment.TRAILING,
								GroupLayout.DEFAULT_SIZE, 441, Short.MAX_VALUE).addComponent(this.jPanel2,
								GroupLayout.Alignment.TRAILING, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
								.addComponent(this.jPanel5, GroupLayout.DEFAULT_SIZE, 441, Short.MAX_VALUE))
								.addContainerGap()));
		jPanel4Layout.setVerticalGroup(jPanel4Layout.createParallelGroup(
				GroupLayout.Alignment.LEADING).addGroup(
				jPanel4Layout.createSequentialGroup().addContainerGap().addComponent(
						this.jPanel2, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE).addPreferredGap(
						LayoutStyle.ComponentPlacement.RELATED).addComponent(
						this.jScrollPane1, GroupLayout.DEFAULT_SIZE, 276, Short.MAX_VALUE).addPreferredGap(
						LayoutStyle.ComponentPlacement.RELATED).addComponent(
						this.jPanel5, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE).addContainerGap()));

		// Only New and Refresh are wired; the other toolbar actions do nothing in this dialog.
		this.jBToolbarDialog1.addJBToolbarListener(new JBToolbarListener() {
			public void toolbarOpenPerformed(JBToolbarEvent evt) {
			}

			public void toolbarNewPerformed(JBToolbarEvent evt) {
				DlgAccPay.this.jBToolbarDialog1ToolbarNewPerformed(evt);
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
				DlgAccPay.this.jBToolbarDialog1ToolbarRefreshPerformed(evt);
			}
		});
		// The content pane stacks toolbar, main panel and status bar; only the main panel grows
		// vertically.
		GroupLayout layout = new GroupLayout(getContentPane());
        getContentPane().setLayout(layout);
        layout.setHorizontalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addComponent(jBToolbarDialog1, GroupLayout.DEFAULT_SIZE, 491, Short.MAX_VALUE)
            .addComponent(jBStatusbarDialog1, GroupLayout.DEFAULT_SIZE, 491, Short.MAX_VALUE)
            .addGroup(layout.createSequentialGroup()
                .addContainerGap()
                .addComponent(jPanel4, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                .addContainerGap())
        );
        layout.setVerticalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(GroupLayout.Alignment.TRAILING, layout.createSequentialGroup()
                .addComponent(jBToolbarDialog1, GroupLayout.PREFERRED_SIZE, 25, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(jPanel4, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(jBStatusbarDialog1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
        );
        pack();
	}

	/**
	 * Same reload as F5, with its error dialog and focus handling.
	 */
	private void jBToolbarDialog1ToolbarRefreshPerformed(JBToolbarEvent evt) {
		Load();
	}

	/**
	 * Disposes the picker before opening the account form as an internal frame of the main window,
	 * passing the current type2 key to doNew as its starting value.
	 */
	private void jBToolbarDialog1ToolbarNewPerformed(JBToolbarEvent evt) {
		dispose();
		FrmAcc f = new FrmAcc();
		ScreenManager.getMainFrame().addInternalFrame(f);
		f.doNew(jCboAccType21.getKeyValue());
	}

	/**
	 * F1 and F2 lower this dialog's always-on-top so the search dialog shows above it, and restore
	 * it once the search's setVisible returns. Each term drives one load only, because both terms
	 * are cleared at the end of every key press. Enter picks the current row as a double click
	 * does.
	 */
	private void jBdbTable1KeyPressed(KeyEvent evt) {
		if (evt.getKeyCode() == KeyEvent.VK_F1) {
			DlgFindBPName dlgFindBPName = DlgFindBPName.getInstance();
			setAlwaysOnTop(false);
			dlgFindBPName.setAlwaysOnTop(true);
			dlgFindBPName.setVisible(true);
			accname = dlgFindBPName.getSelectedID();
			setAlwaysOnTop(true);
			// A cancelled search skips the load, and the term is then cleared below without being
			// used.
			if (!DlgFindBPName.getInstance().isCancel())
				Load();
		}
		if (evt.getKeyCode() == KeyEvent.VK_F2) {
			DlgKodeBP dlgKodeBP = DlgKodeBP.getInstance();
			setAlwaysOnTop(false);
			dlgKodeBP.setTitle("Cari Nomor");
			dlgKodeBP.setTxtLabel("Nomor");
			dlgKodeBP.setAlwaysOnTop(true);
			dlgKodeBP.setVisible(true);
			accid = dlgKodeBP.getSelectedID();
			setAlwaysOnTop(true);
			if (!DlgKodeBP.getInstance().isCancel())
				Load();
		}
		// Compares the key char: Enter delivers '\n', which equals VK_ENTER's value 10.
		if (evt.getKeyChar() == KeyEvent.VK_ENTER) {
			setSelectedID(dsv.getString("accno"));
			OK();
		}
		accname = null;
		accid = null;
	}

	/**
	 * Two or more clicks select the view's current row and run the same OK path as Enter and the
	 * OK button.
	 */
	private void jBdbTable1MouseClicked(MouseEvent evt) {
		if (evt.getClickCount() >= 2) {
			setSelectedID(dsv.getString("accno"));
			OK();
		}
	}

	private void formFocusGained(FocusEvent evt) {
		jBdbTable1.requestFocus();
	}

	private void btnCancel1ActionPerformed(ActionEvent evt) {
		Cancel();
	}

	/**
	 * Takes the view's current row as the selection before OK applies the type guard.
	 */
	private void btnOK1ActionPerformed(ActionEvent evt) {
		setSelectedID(dsv.getString("accno"));
		OK();
	}

	private void formWindowOpened(WindowEvent evt) {
		if (doRefresh)
			Load();
	}

	/**
	 * InstanceObserver callback: forgets the shared instance so the next getInstance builds a new
	 * dialog.
	 */
	public void doUpdate() {
		dlg = null;
	}

	/**
	 * The base dialog's list data is the view, so it always reflects the latest load.
	 */
	public DataSet getListDataSet() {
		return dsv;
	}

	/**
	 * Column the selection is read from, the same accno passed to setSelectedID by every pick
	 * path.
	 */
	public String getIDFieldName() {
		return "accno";
	}

	public void refresh(int type, String value) {
	}

	/**
	 * Must run after initComponents, because it casts jPanel2's border, which initComponents
	 * creates as a TitledBorder.
	 */
	private void initLang() {
		this.setTitle("Daftar Akun");
		jLabel1.setText("Jenis Akun");
		jLabel2.setText("Klasifikasi Akun");
		((TitledBorder) jPanel2.getBorder()).setTitle("Filter Kategori");
	}

	/**
	 * Message lookups keyed by this class; OK uses the UI ones for its type warnings.
	 */
	public String getResourcesUI(String key) {
		return l.getMessageUI(getClass(), key);
	}

	public String getResourcesBL(String key) {
		return l.getMessageBL(getClass(), key);
	}

	public String getResourcesLib(String key) {
		return l.getMessageLib(getClass(), key);
	}

	@Override
	public void setShowHeaderMode(HEADER_MODE showHeader) {
		this.showHeader = showHeader;
		doRefresh = true;
	}

	@Override
	public HEADER_MODE getShowHeaderMode() {
		return showHeader;
	}

	@Override
	public void setDoResetOnClose(boolean doReset) {
		this.doResetOnClose = doReset;
	}

	@Override
	public boolean isDoResetOnClose() {
		return this.doResetOnClose;
	}

	@Override
	public void setAccType2(String acctype2) {
		jCboAccType21.setKeyValue(acctype2);
		doRefresh = true;
	}

	@Override
	public void setAccType1(String acctype1) {
		// Selects the type1 key; it filters the list only while the combo is enabled, otherwise OK
		// checks it.
		jCboAccType1.setKeyValue(acctype1);
		doRefresh = true;
	}

	@Override
	public void setAccType2Filter(String filter) {
		filterAccType2 = filter;
		doRefresh = true;
	}

	@Override
	public void setAccType2FilterNotIn(String filter) {
		filterAccType2NotIn = filter;
		doRefresh = true;
	}

	@Override
	public void setEnabledAccType2(boolean b) {
		jCboAccType21.setEnabled(b);
	}

	@Override
	public void setEnabledAccType1(boolean b) {
		jCboAccType1.setEnabled(b);
	}

	@Override
	public void setEnabledActive(boolean b) {
		jCboAktif1.setEnabled(b);
	}

	@Override
	public void setActive(boolean val) {
		if (val) {
			jCboAktif1.setKeyValue("TRUE");
		} else {
			jCboAktif1.setKeyValue("FALSE");
		}
		doRefresh = true;
	}

	/**
	 * Order matters: components exist before labels and form defaults are set, and the first Load
	 * runs with those defaults, so a new dialog already holds data before any setter is called.
	 */
	private void init() {
		initComponents();
		initLang();
		initForm();
		ScreenManager.setCenter(this);
		Load();
		setBackground(ComponentResources.DIALOG_BACKGROUND);
		this.setTopFocusComponent(jBdbTable1);
	}

	@Override
	public void setAccNoFilterNotIn(String filter) {
		throw new UnsupportedOperationException("Not supported yet.");
	}

	@Override
	public void setCboAccType1Null(boolean val) {
		throw new UnsupportedOperationException("Not supported yet.");
	}

}
