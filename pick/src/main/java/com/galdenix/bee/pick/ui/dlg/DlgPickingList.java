/*
 * Shows a selection dialog that lists picking records and returns the picking number the user
 * chooses. Showing the dialog, pressing F5 or using the toolbar's Refresh button all call doLoad,
 * which runs refresh. refresh builds SQL from the period and number filters, reopens qds with that
 * SQL, and rebinds dsv to the new rows; the table displays dsv. The OK button, Enter in the table,
 * or a left double-click stores the current row's pickno as the selected ID. getInstance hands out
 * one shared dialog, and the toolbar's New button opens a picking form instead of selecting a row.
 */
package com.galdenix.bee.pick.ui.dlg;

import com.galdenix.bee.pick.ui.FrmPickingList;
import com.galdenix.bee.ui.ScreenManager;
import com.galdenix.bee.ui.UIMgr;
import com.galdenix.bee.ui.myswing.BTextIDField;
import com.galdenix.bee.ui.myswing.BtnCancel;
import com.galdenix.bee.ui.myswing.BtnOK;
import com.galdenix.bee.ui.myswing.JBOSPeriode;
import com.galdenix.bee.ui.myswing.JFormBackgroundPanel;
import com.galdenix.lib.dbswing.JBDialog;
import com.galdenix.lib.dbswing.JBToolbar;
import com.galdenix.lib.dbswing.JBdbTable;
import com.galdenix.lib.dx.BDM;
import com.galdenix.lib.dx.JBSQL;
import com.borland.dx.dataset.Column;
import com.borland.dx.dataset.DataSetView;
import com.borland.dx.sql.dataset.QueryDataSet;
import com.borland.dx.sql.dataset.QueryDescriptor;

import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;

import javax.swing.GroupLayout;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.LayoutStyle;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class DlgPickingList extends JBDialog<Object> {

	/**
	 * Shared instance used by getInstance; it stays null until the first call creates it.
	 */
	private static DlgPickingList singleton;
	private static Logger logger =
			LoggerFactory.getLogger(DlgPickingList.class);

	/**
	 * Holds the raw query result. refresh replaces its query each time it runs, so it is closed
	 * and reopened on every load.
	 */
	private QueryDataSet qds = new QueryDataSet();
	/**
	 * View over the storage of qds. The table is bound to this view, and OK reads the selected
	 * pickno from its current row.
	 */
	private DataSetView dsv = new DataSetView();
	private BtnCancel btnCancel1;
	private BtnOK btnOK1;
	private JBOSPeriode jBOSPeriode1;
	private JBToolbar jBToolbar1;
	private JBdbTable jBdbTable1;
	private JFormBackgroundPanel jFormBackgroundPanel1;
	private JLabel jLabel2;
	private JLabel jLabel3;
	private JScrollPane jScrollPane1;
	private JLabel labelPeriode;
	private JPanel panelButton;
	private JPanel panelFilter;
	/**
	 * A blank or whitespace-only value in either text field adds no condition to the query.
	 */
	private BTextIDField txtDeliNo;
	private BTextIDField txtPickNo;

	/**
	 * Creates new form DlgPickingList
	 */
	public DlgPickingList() {
		// Uses the parent frame supplied by ScreenManager, so callers need not pass one.
		this(ScreenManager.getParent());
	}

	public DlgPickingList(java.awt.Frame parent) {
		super(parent, "Daftar Pengiriman non Picking");
		// initComponents must run before init, because init uses jBdbTable1 and jBOSPeriode1,
		// which are only created there.
		initComponents();
		init();
	}

	private void init() {
		ScreenManager.setCenter(this);
		setTopFocusComponent(jBdbTable1);
		// Fills the period picker with a starting range before the first load uses it as a filter.
		UIMgr.setPeriode(jBOSPeriode1, 0);
	}

	/**
	 * Creates the dialog on first use. Because the method is synchronized, two threads calling at
	 * once still get a single instance.
	 */
	public static synchronized DlgPickingList getInstance() {
		if (null == singleton) {
			singleton = new DlgPickingList();
		}
		return singleton;
	}

	/**
	 * F5 reloads the list with the current filter values.
	 */
	protected void f5Action() {
		doLoad();
	}

	/**
	 * The columns come from the query, so this must run after qds.open(). Every column is made
	 * read-only, and the three selected columns get their captions and widths.
	 */
	private void initTable() {
		int columnCount = qds.getColumnCount();
		for (int i = 0; i < columnCount; i++) {
			qds.getColumn(i).setEditable(false);
		}
		Column col;
		col = qds.getColumn("pickdate");
		col.setCaption("Tanggal");
		col.setWidth(9);

		col = qds.getColumn("pickno");
		col.setCaption("Picking#");
		col.setWidth(12);

		col = qds.getColumn("picknote");
		col.setCaption("Keterangan");
		col.setWidth(18);
	}

	private void refresh() throws Exception {
		// The inner join keeps only picks that have at least one pickd row. A pick with three
		// detail rows produces three joined rows, and the GROUP BY added below folds them back
		// into one.
		StringBuffer sql = new StringBuffer(
				"SELECT pickdate, p.pickno, picknote FROM pick p "
						+ "JOIN pickd pd ON pd.pickno=p.pickno");

		// Collects conditions that JBSQL joins with AND. The period condition always comes first,
		// and the optional number conditions follow it.
		StringBuffer filter = new StringBuffer();
		JBSQL.ANDFilterPeriode(filter, "pickdate", jBOSPeriode1);

		if (txtPickNo.getText().trim().length() > 0) {
			// The untrimmed field text is passed on, and the match goes through filterUpperLike,
			// so letter case in the field does not decide the match.
			JBSQL.ANDFilter(filter,
					JBSQL.filterUpperLike("p.pickno", txtPickNo.getText()));
		}

		if (txtDeliNo.getText().trim().length() > 0) {
			JBSQL.ANDFilter(filter,
					JBSQL.filterUpperLike("pd.delino", txtDeliNo.getText()));
		}

		JBSQL.setWHERE(sql, filter);
		// Groups on exactly the selected columns, so each pick appears once no matter how many
		// detail rows it joined.
		JBSQL.setGROUPBY(sql, "pickdate, p.pickno, picknote");
		JBSQL.setORDERBY(sql, "pickdate, pickno");
		// An open dataset is closed before its query is swapped. On the first load it is not yet
		// open, so this step is skipped.
		if (qds.isOpen())
			qds.close();
		qds.setQuery(new QueryDescriptor(BDM.getDefault().getDatabase(),
				sql.toString()));
		qds.open();
		initTable();
		if (dsv.isOpen())
			dsv.close();
		// dsv is closed, pointed at the storage of the freshly opened qds and reopened, so the
		// bound table shows the new rows.
		dsv.setStorageDataSet(qds.getStorageDataSet());
		dsv.open();
	}

	/**
	 * Wraps refresh with a busy cursor and moves focus to the table on success. Any exception is
	 * shown in an error dialog and logged instead of being passed to the caller.
	 */
	public void doLoad() {
		try {
			ScreenManager.setCursorThinking(this);
			refresh();
			jBdbTable1.requestFocus();
		}
		catch (Exception ex) {
			UIMgr.showErrorDialog("Gagal Load Data", ex, this, logger);
		} finally {
			// Restores the cursor whether the load succeeded or failed.
			ScreenManager.setCursorDefault(this);
		}
	}

	@Override
	protected void OK() {
		// Records the pickno of whichever dsv row is current before the base class finishes the OK
		// handling.
		setSelectedID(dsv.getString("pickno"));
		super.OK();
	}

	@Override
	public void setVisible(boolean visible) {
		// Loads before calling the base setVisible, so the rows are already in place when the
		// dialog appears. Hiding the dialog triggers no query.
		if (visible) {
			doLoad();
		}
		super.setVisible(visible);
	}

	/**
	 * Opens a new picking form inside the main frame and starts a new entry on it. No selection is
	 * recorded in this dialog.
	 */
	private void doNew() {
		FrmPickingList frmPickingList = new FrmPickingList();
		ScreenManager.getMainFrame().addInternalFrame(frmPickingList);
		frmPickingList.doNew();
	}

	/**
	 * This method is called from within the constructor to initialize the form.
	 */
	private void initComponents() {
		jFormBackgroundPanel1 = new JFormBackgroundPanel();
		panelFilter = new JPanel();
		labelPeriode = new JLabel();
		jBOSPeriode1 = new JBOSPeriode();
		jLabel2 = new JLabel();
		txtPickNo = new BTextIDField();
		txtDeliNo = new BTextIDField();
		jLabel3 = new JLabel();
		jScrollPane1 = new JScrollPane();
		jBdbTable1 = new JBdbTable();
		panelButton = new JPanel();
		btnCancel1 = new BtnCancel();
		btnOK1 = new BtnOK();
		jBToolbar1 = new JBToolbar();

		// Closing through the window frame disposes the dialog rather than going through OK or
		// Cancel.
		setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);

		panelFilter.setBorder(javax.swing.BorderFactory
				.createTitledBorder(javax.swing.BorderFactory.createLineBorder(new java.awt.Color(255, 255, 255)), "Filter"));
		panelFilter.setOpaque(false);

		labelPeriode.setHorizontalAlignment(javax.swing.SwingConstants.RIGHT);
		labelPeriode.setText("Periode:");

		jBOSPeriode1.setFont(new java.awt.Font("Bitstream Vera Sans", 0, 11));

		jLabel2.setText("No. Picking:");

		jLabel3.setText("No. Pengiriman:");

		GroupLayout panelFilterLayout = new GroupLayout(panelFilter);
		panelFilter.setLayout(panelFilterLayout);
		panelFilterLayout.setHorizontalGroup(
				panelFilterLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
						.addGroup(panelFilterLayout.createSequentialGroup().addContainerGap()
								.addGroup(panelFilterLayout.createParallelGroup(GroupLayout.Alignment.TRAILING)
										.addComponent(jLabel2).addComponent(labelPeriode).addComponent(jLabel3))
								.addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
								.addGroup(panelFilterLayout.createParallelGroup(GroupLayout.Alignment.LEADING, false)
										.addComponent(jBOSPeriode1, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
										.addComponent(txtPickNo, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
										.addComponent(txtDeliNo, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
								.addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)));
		panelFilterLayout.setVerticalGroup(
				panelFilterLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
						.addGroup(panelFilterLayout.createSequentialGroup()
								.addGroup(panelFilterLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
										.addComponent(jBOSPeriode1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
										.addComponent(labelPeriode))
								.addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
								.addGroup(panelFilterLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
										.addComponent(jLabel2)
										.addComponent(txtPickNo, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
								.addGap(6, 6, 6)
								.addGroup(panelFilterLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
										.addComponent(txtDeliNo, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
										.addComponent(jLabel3))
								.addContainerGap(20, Short.MAX_VALUE)));

		// The table is for browsing only: deleting and appending rows are turned off, and
		// initTable has already made every column read-only.
		jBdbTable1.setAppendFocusColumn(0);
		jBdbTable1.setDataSet(dsv);
		jBdbTable1.setEnableDeleteAction(false);
		jBdbTable1.setEnabledAppendRow(false);
		// Only a left-button double-click confirms a row; single clicks just move the current row.
		jBdbTable1.addMouseListener(new java.awt.event.MouseAdapter() {
			@Override
			public void mouseClicked(java.awt.event.MouseEvent evt) {
				jBdbTable1MouseClicked(evt);
			}
		});
		// Enter in the table confirms the current row through the same OK path as the button.
		jBdbTable1.addKeyListener(new java.awt.event.KeyAdapter() {
			@Override
			public void keyPressed(java.awt.event.KeyEvent evt) {
				jBdbTable1KeyPressed(evt);
			}
		});
		jScrollPane1.setViewportView(jBdbTable1);

		panelButton.setOpaque(false);
		panelButton.setLayout(new java.awt.FlowLayout(java.awt.FlowLayout.RIGHT, 5, 0));

		btnCancel1.addActionListener(new java.awt.event.ActionListener() {
			@Override
			public void actionPerformed(java.awt.event.ActionEvent evt) {
				btnCancel1ActionPerformed(evt);
			}
		});
		panelButton.add(btnCancel1);

		btnOK1.addActionListener(new java.awt.event.ActionListener() {
			@Override
			public void actionPerformed(java.awt.event.ActionEvent evt) {
				btnOK1ActionPerformed(evt);
			}
		});
		panelButton.add(btnOK1);

		GroupLayout jFormBackgroundPanel1Layout = new GroupLayout(jFormBackgroundPanel1);
		jFormBackgroundPanel1.setLayout(jFormBackgroundPanel1Layout);
		jFormBackgroundPanel1Layout.setHorizontalGroup(
				jFormBackgroundPanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
						.addGroup(jFormBackgroundPanel1Layout.createSequentialGroup().addGap(5, 5, 5)
								.addGroup(jFormBackgroundPanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
										.addComponent(panelFilter, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
										.addComponent(jScrollPane1, GroupLayout.DEFAULT_SIZE, 561, Short.MAX_VALUE)
										.addComponent(panelButton, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
								.addGap(5, 5, 5)));
		jFormBackgroundPanel1Layout.setVerticalGroup(
				jFormBackgroundPanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
						.addGroup(jFormBackgroundPanel1Layout.createSequentialGroup().addGap(5, 5, 5)
								.addComponent(panelFilter, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
								.addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
								.addComponent(jScrollPane1, GroupLayout.DEFAULT_SIZE, 216, Short.MAX_VALUE)
								.addGap(5, 5, 5)
								.addComponent(panelButton, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
								.addGap(5, 5, 5)));

		// Only New, Refresh and Edit remain enabled, and only New and Refresh have handlers below.
		jBToolbar1.setEnableCancel(false);
		jBToolbar1.setEnableDelete(false);
		jBToolbar1.setEnableOpen(false);
		jBToolbar1.setEnablePrint(false);
		jBToolbar1.setEnableSave(false);
		jBToolbar1.setEnableVoid(false);
		// Every other toolbar event is deliberately ignored, so the dialog cannot save, delete,
		// void or print anything.
		jBToolbar1.addJBToolbarListener(new com.galdenix.lib.dbswing.JBToolbarListener() {
			@Override
			public void toolbarNewPerformed(com.galdenix.lib.dbswing.JBToolbarEvent evt) {
				jBToolbar1ToolbarNewPerformed(evt);
			}

			@Override
			public void toolbarOpenPerformed(com.galdenix.lib.dbswing.JBToolbarEvent evt) {
			}

			@Override
			public void toolbarEditPerformed(com.galdenix.lib.dbswing.JBToolbarEvent evt) {
			}

			@Override
			public void toolbarSavePerformed(com.galdenix.lib.dbswing.JBToolbarEvent evt) {
			}

			@Override
			public void toolbarCancelPerformed(com.galdenix.lib.dbswing.JBToolbarEvent evt) {
			}

			@Override
			public void toolbarDeletePerformed(com.galdenix.lib.dbswing.JBToolbarEvent evt) {
			}

			@Override
			public void toolbarVoidPerformed(com.galdenix.lib.dbswing.JBToolbarEvent evt) {
			}

			@Override
			public void toolbarPrintPerformed(com.galdenix.lib.dbswing.JBToolbarEvent evt) {
			}

			@Override
			public void toolbarRefreshPerformed(com.galdenix.lib.dbswing.JBToolbarEvent evt) {
				jBToolbar1ToolbarRefreshPerformed(evt);
			}
		});

		GroupLayout layout = new GroupLayout(getContentPane());
		getContentPane().setLayout(layout);
		layout.setHorizontalGroup(
				layout.createParallelGroup(GroupLayout.Alignment.LEADING)
						.addGroup(layout.createSequentialGroup().addContainerGap()
								.addComponent(jFormBackgroundPanel1, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
								.addContainerGap())
						.addComponent(jBToolbar1, GroupLayout.Alignment.TRAILING, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE));
		// The toolbar has a fixed height of 25 at the top, and the background panel below it takes
		// the rest of the height.
		layout.setVerticalGroup(
				layout.createParallelGroup(GroupLayout.Alignment.LEADING)
						.addGroup(GroupLayout.Alignment.TRAILING,
								layout.createSequentialGroup().addComponent(jBToolbar1, GroupLayout.PREFERRED_SIZE, 25, GroupLayout.PREFERRED_SIZE)
										.addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
										.addComponent(jFormBackgroundPanel1, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
										.addContainerGap()));

		// Sizes the dialog from the preferred sizes set above, which includes the minimum table
		// area of 561 by 216.
		pack();
	}

	private void btnCancel1ActionPerformed(java.awt.event.ActionEvent evt) {
		Cancel();
	}

	private void btnOK1ActionPerformed(java.awt.event.ActionEvent evt) {
		OK();
	}

	private void jBToolbar1ToolbarNewPerformed(com.galdenix.lib.dbswing.JBToolbarEvent evt) {
		doNew();
	}

	private void jBdbTable1KeyPressed(java.awt.event.KeyEvent evt) {
		// Only the Enter key is acted on; every other key is left to the table's normal handling.
		if (KeyEvent.VK_ENTER == evt.getKeyCode()) {
			OK();
		}
	}

	private void jBdbTable1MouseClicked(java.awt.event.MouseEvent evt) {
		if (MouseEvent.BUTTON1 == evt.getButton()
				&& evt.getClickCount() == 2) {
			OK();
		}
	}

	private void jBToolbar1ToolbarRefreshPerformed(com.galdenix.lib.dbswing.JBToolbarEvent evt) {
		// Toolbar Refresh reruns the same load as F5 and as showing the dialog.
		doLoad();
	}
}
