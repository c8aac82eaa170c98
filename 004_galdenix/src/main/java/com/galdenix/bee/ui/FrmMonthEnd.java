/*
 * An internal frame that runs the month-end close of the books: the user picks a period, ticks
 * options for depreciation, rate revaluation, locking and backup, and can edit today's exchange
 * rates in a grid. The constructor builds the widgets, replaces their texts with localized ones,
 * loads the currency table into the grid, and sets the default ticks. The OK handler saves edited
 * rates and, if asked, starts a backup through BackupFromFrmEnd with this frame as the listener,
 * whose callbacks fill the log tab. After the user confirms, it runs spEndMonth with the period
 * and flags and then records the close through spLogTrans_New.
 */
package com.galdenix.bee.ui;

import com.galdenix.bee.bl.Crc;
import com.galdenix.bee.bl.procedure.spEndMonth;
import com.galdenix.bee.bl.procedure.spLogTrans_New;
import com.galdenix.bee.confui.PSQLLocator;
import com.galdenix.bee.confui.PgPassInfo;
import com.galdenix.bee.ui.myswing.BackupRestoreProcessListener;
import com.galdenix.bee.ui.myswing.BtnCancel;
import com.galdenix.bee.ui.myswing.BtnHelp;
import com.galdenix.bee.ui.myswing.BtnOK;
import com.galdenix.bee.ui.myswing.JBOSPeriode;
import com.galdenix.bee.ui.myswing.StringUpdatableComponent;
import com.galdenix.bee.ui.res.SystemProperties;
import com.galdenix.bee.ui.util.BackupFromFrmEnd;
import com.galdenix.lib.BHelp;
import com.galdenix.lib.OSInfo;
import com.galdenix.lib.dbswing.JBdbTable;
import com.galdenix.lib.dx.BDM;
import com.galdenix.lib.dx.provider.BTableProvider;
import com.galdenix.lib.i18n.LocaleInstance;
import com.galdenix.lib.i18n.ResourceGetter;
import com.galdenix.lib.security.BAuthMgr;
import com.borland.dx.dataset.DataSet;
import com.borland.dx.dataset.DataSetView;
import com.borland.dx.sql.dataset.QueryDataSet;
import com.borland.dx.sql.dataset.QueryDescriptor;

import java.awt.Component;
import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.io.PrintWriter;

import javax.swing.GroupLayout;
import javax.swing.JCheckBox;
import javax.swing.JInternalFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JProgressBar;
import javax.swing.JScrollPane;
import javax.swing.JTabbedPane;
import javax.swing.JTextArea;
import javax.swing.LayoutStyle;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class FrmMonthEnd extends JInternalFrame implements ResourceGetter,
		StringUpdatableComponent, BackupRestoreProcessListener {

	private static final Logger LOGGER = LoggerFactory
			.getLogger(FrmMonthEnd.class);
	/**
	 * View over qds, reopened by Refresh onto the storage of each new query result.
	 */
	private final DataSetView dsv = new DataSetView();
	private final QueryDataSet qds = new QueryDataSet();
	/**
	 * Currency table shown in the rate grid; loaded in the constructor and written back at the
	 * start of the OK handler.
	 */
	private final Crc crc = (Crc) BTableProvider.createTable(Crc.class);
	/**
	 * Dump program name, set by initCommand; location holds the optional folder prefix read there.
	 */
	String command;
	String location;
	private final PSQLLocator locator = new PSQLLocator();
	/**
	 * Target path of the backup file, set by createFile and read by the backup task and
	 * checkBackupSize; null until createFile runs.
	 */
	String filepath = null;
	private final LocaleInstance l = LocaleInstance.getInstance();
	/**
	 * Writes the transaction-log entry after a successful close.
	 */
	protected spLogTrans_New splogtransnew = new spLogTrans_New();
	private BtnCancel btnCancel1;
	private BtnHelp btnHelp1;
	private BtnOK btnOK1;
	private JCheckBox isBackup;
	private JCheckBox isDepresiasi;
	private JCheckBox isLocked;
	private JCheckBox isRevaluated;
	private JBOSPeriode jBOSPeriode1;
	private JLabel jLabel20;
	private JLabel jLabel3;
	private JPanel jPanel1;
	private JPanel jPanel3;
	private JPanel jPanel4;
	private JProgressBar jProgressBar1;
	private JScrollPane scKurs;
	private JScrollPane scLog;
	private JTabbedPane tab;
	private JBdbTable tblKurs;
	private JTextArea txtLog;

	public FrmMonthEnd() {
		// Widgets must exist before initLang sets their texts and before initTable and
		// initSelected touch the grid and check boxes.
		initComponents();
		initLang();
		// A failed load is only logged, so the form still opens.
		try {
			crc.Load();

		}
		catch (Exception ex) {
			LOGGER.error("", ex);
		}
		initTable();
		initSelected();
		UIMgr.BegOfMonthTillEndMonth(jBOSPeriode1);
		jProgressBar1.setStringPainted(true);
	}

	private void initComponents() {
		jPanel3 = new javax.swing.JPanel();
		btnHelp1 = new com.galdenix.bee.ui.myswing.BtnHelp();
		jProgressBar1 = new javax.swing.JProgressBar();
		jLabel20 = new javax.swing.JLabel();
		jPanel1 = new javax.swing.JPanel();
		jPanel4 = new javax.swing.JPanel();
		jLabel3 = new javax.swing.JLabel();
		jBOSPeriode1 = new com.galdenix.bee.ui.myswing.JBOSPeriode();
		isDepresiasi = new javax.swing.JCheckBox();
		isRevaluated = new javax.swing.JCheckBox();
		isLocked = new javax.swing.JCheckBox();
		isBackup = new javax.swing.JCheckBox();
		tab = new javax.swing.JTabbedPane();
		scKurs = new javax.swing.JScrollPane();
		tblKurs = new com.galdenix.lib.dbswing.JBdbTable();
		scLog = new javax.swing.JScrollPane();
		txtLog = new javax.swing.JTextArea();
		btnCancel1 = new com.galdenix.bee.ui.myswing.BtnCancel();
		btnOK1 = new com.galdenix.bee.ui.myswing.BtnOK();

		setClosable(true);
		setIconifiable(true);
		setMaximizable(true);
		setResizable(true);
		setTitle("Tutup Buku Bulan | Akuntansi");

		btnHelp1.setMargin(new java.awt.Insets(2, 2, 2, 2));

		GroupLayout jPanel3Layout = new GroupLayout(jPanel3);
		jPanel3.setLayout(jPanel3Layout);
		jPanel3Layout.setHorizontalGroup(
			jPanel3Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
			.addGroup(jPanel3Layout.createSequentialGroup()
				.addComponent(btnHelp1, GroupLayout.PREFERRED_SIZE, 64, GroupLayout.PREFERRED_SIZE)
				.addContainerGap(75, Short.MAX_VALUE))
		);
		jPanel3Layout.setVerticalGroup(
			jPanel3Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
			.addComponent(btnHelp1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
		);

		jLabel20.setFont(new java.awt.Font("DejaVu Sans", 1, 12));
		jLabel20.setForeground(new java.awt.Color(102, 102, 102));
		jLabel20.setText("TUTUP BUKU BULAN");

		jPanel1.setBackground(new java.awt.Color(204, 204, 204));
		jPanel1.setBorder(javax.swing.BorderFactory.createLineBorder(new java.awt.Color(153, 153, 153)));

		jPanel4.setBackground(new java.awt.Color(204, 204, 204));

		jLabel3.setFont(new java.awt.Font("Bitstream Vera Sans", 0, 11));
		jLabel3.setText("Periode Bulan Yang Ditutup:");

		jBOSPeriode1.setBackground(new java.awt.Color(204, 204, 204));

		isDepresiasi.setBackground(new java.awt.Color(204, 204, 204));
		isDepresiasi.setFont(new java.awt.Font("Bitstream Vera Sans", 0, 11));
		isDepresiasi.setText("Depresiasi Harta Tetap");
		isDepresiasi.setBorder(javax.swing.BorderFactory.createEmptyBorder(0, 0, 0, 0));
		isDepresiasi.setMargin(new java.awt.Insets(0, 0, 0, 0));

		isRevaluated.setBackground(new java.awt.Color(204, 204, 204));
		isRevaluated.setFont(new java.awt.Font("Bitstream Vera Sans", 0, 11));
		isRevaluated.setText("Revaluasi Kurs");
		isRevaluated.setBorder(javax.swing.BorderFactory.createEmptyBorder(0, 0, 0, 0));
		isRevaluated.setMargin(new java.awt.Insets(0, 0, 0, 0));

		isLocked.setBackground(new java.awt.Color(204, 204, 204));
		isLocked.setFont(new java.awt.Font("Bitstream Vera Sans", 0, 11));
		isLocked.setText("Kunci Transaksi Bulan yang Ditutup");
		isLocked.setBorder(javax.swing.BorderFactory.createEmptyBorder(0, 0, 0, 0));
		// Disabled and ticked by initSelected, so the lock flag handed to spEndMonth is always
		// true.
		isLocked.setEnabled(false);
		isLocked.setMargin(new java.awt.Insets(0, 0, 0, 0));

		isBackup.setBackground(new java.awt.Color(204, 204, 204));
		isBackup.setFont(new java.awt.Font("Bitstream Vera Sans", 0, 11));
		isBackup.setText("Backup Data");
		isBackup.setBorder(javax.swing.BorderFactory.createEmptyBorder(0, 0, 0, 0));
		isBackup.setMargin(new java.awt.Insets(0, 0, 0, 0));

		GroupLayout jPanel4Layout = new GroupLayout(jPanel4);
		jPanel4.setLayout(jPanel4Layout);
		jPanel4Layout.setHorizontalGroup(
			jPanel4Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
			.addGroup(jPanel4Layout.createSequentialGroup()
				.addContainerGap()
				.addGroup(jPanel4Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
					.addGroup(jPanel4Layout.createSequentialGroup()
						.addComponent(jLabel3)
						.addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
						.addComponent(jBOSPeriode1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
					.addComponent(isDepresiasi)
					.addComponent(isRevaluated)
					.addComponent(isLocked)
					.addComponent(isBackup))
				.addContainerGap(54, Short.MAX_VALUE))
		);
		jPanel4Layout.setVerticalGroup(
			jPanel4Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
			.addGroup(jPanel4Layout.createSequentialGroup()
				.addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
				.addGroup(jPanel4Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
					.addComponent(jBOSPeriode1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
					.addComponent(jLabel3))
				.addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
				.addComponent(isDepresiasi)
				.addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
				.addComponent(isRevaluated)
				.addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
				.addComponent(isLocked)
				.addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
				.addComponent(isBackup)
				.addGap(20, 20, 20))
		);

		tab.setTabPlacement(javax.swing.JTabbedPane.BOTTOM);

		// Binding the grid to the crc data set means cell edits change crc directly, which is why
		// the OK handler only has to save crc.
		tblKurs.setDataSet(crc.getDataSet());
		scKurs.setViewportView(tblKurs);

		// Rates are tab 0 and the log is tab 1; the OK handler selects index 1 and initLang
		// retitles index 0, so these indexes must stay in this order.
		tab.addTab("Kurs hari ini", scKurs);

		txtLog.setColumns(20);
		txtLog.setRows(5);
		scLog.setViewportView(txtLog);

		tab.addTab("Log Backup", scLog);

		GroupLayout jPanel1Layout = new GroupLayout(jPanel1);
		jPanel1.setLayout(jPanel1Layout);
		jPanel1Layout.setHorizontalGroup(
			jPanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
			.addComponent(jPanel4, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
			.addComponent(tab)
		);
		jPanel1Layout.setVerticalGroup(
			jPanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
			.addGroup(jPanel1Layout.createSequentialGroup()
				.addComponent(jPanel4, GroupLayout.PREFERRED_SIZE, 122, GroupLayout.PREFERRED_SIZE)
				.addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
				.addComponent(tab, GroupLayout.DEFAULT_SIZE, 236, Short.MAX_VALUE))
		);

		btnCancel1.setIcon(new javax.swing.ImageIcon(getClass().getResource("/com/galdenix/bee/ui/myswing/images/icon/batal.png"))); // NOI18N
		btnCancel1.setMargin(new java.awt.Insets(2, 2, 2, 2));
		btnCancel1.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(java.awt.event.ActionEvent evt) {
				btnCancel1ActionPerformed(evt);
			}
		});

		btnOK1.setIcon(new javax.swing.ImageIcon(getClass().getResource("/com/galdenix/bee/ui/myswing/images/icon/ok.png"))); // NOI18N
		btnOK1.setMargin(new java.awt.Insets(2, 2, 2, 2));
		btnOK1.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(java.awt.event.ActionEvent evt) {
				btnOK1ActionPerformed(evt);
			}
		});

		GroupLayout layout = new GroupLayout(getContentPane());
		getContentPane().setLayout(layout);
		layout.setHorizontalGroup(
			layout.createParallelGroup(GroupLayout.Alignment.LEADING)
			.addGroup(layout.createSequentialGroup()
				.addContainerGap()
				.addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
					.addComponent(jPanel1, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
					.addComponent(jLabel20, GroupLayout.Alignment.TRAILING)
					.addComponent(jProgressBar1, GroupLayout.DEFAULT_SIZE, 464, Short.MAX_VALUE)
					.addGroup(layout.createSequentialGroup()
						.addComponent(jPanel3, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
						.addGap(163, 163, 163)
						.addComponent(btnOK1, GroupLayout.PREFERRED_SIZE, 74, GroupLayout.PREFERRED_SIZE)
						.addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
						.addComponent(btnCancel1, GroupLayout.PREFERRED_SIZE, 78, GroupLayout.PREFERRED_SIZE)))
				.addContainerGap())
		);

		// Gives OK and Cancel the same width.
		layout.linkSize(javax.swing.SwingConstants.HORIZONTAL, new Component[] {btnCancel1, btnOK1});

		layout.setVerticalGroup(
			layout.createParallelGroup(GroupLayout.Alignment.LEADING)
			.addGroup(layout.createSequentialGroup()
				.addContainerGap()
				.addComponent(jLabel20)
				.addGap(5, 5, 5)
				.addComponent(jPanel1, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
				.addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
				.addComponent(jProgressBar1, GroupLayout.PREFERRED_SIZE, 22, GroupLayout.PREFERRED_SIZE)
				.addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
				.addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
					.addComponent(jPanel3, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
					.addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
						.addComponent(btnCancel1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
						.addComponent(btnOK1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)))
				.addContainerGap())
		);

		pack();
	}

	private void btnCancel1ActionPerformed(java.awt.event.ActionEvent evt) {
		// Only hides the frame; its fields and selections stay as they were.
		setVisible(false);
	}

	private void btnOK1ActionPerformed(java.awt.event.ActionEvent evt) {
		boolean isbackup = false;
		try {
			// Rates typed into the grid are saved first so the close uses them. If saving fails, a
			// dialog is shown and the close does not run.
			crc.saveChanges();
		}
		catch (Exception ex) {
			UIMgr.showErrorDialog(ex.toString());
			return;
		}
		// The box is read once here; the backup flag passed to spEndMonth below is read from the
		// box again.
		if (this.isBackup.isSelected())
			isbackup = true;
		// The log tab is brought forward so lines sent to updateString during the backup are
		// visible. The backup is started before the confirmation question, so answering No does
		// not skip it.
		if (isbackup) {
			tab.setSelectedIndex(1);
			BackupFromFrmEnd.doBackup(this, this);
		}
		spEndMonth sp = new spEndMonth();
		// Only a return of 0 from the question runs the close; any other answer leaves the method
		// without calling spEndMonth.
		if (UIMgr.YesNo(getResourcesUI("conftitle.proses"),
				getResourcesUI("conf.proses")) == 0)
			try {
				// Both dates come from the period picker as java.util.Date and are rebuilt as
				// java.sql.Date from their millisecond values; the four flags follow in the order
				// depreciation, revaluation, lock, backup.
				sp.execute(new java.sql.Date(jBOSPeriode1.getStartDate()
						.getTime()), new java.sql.Date(jBOSPeriode1.getEndDate()
						.getTime()), isDepresiasi.isSelected(), isRevaluated
						.isSelected(), isLocked.isSelected(),
						isBackup.isSelected());
				// Reached only if the close did not throw: logs code CLSM with an empty second
				// value, the current user, action CLOSE, the current date-time and a fixed
				// description.
				splogtransnew.execute("CLSM", "", BAuthMgr.getDefault()
						.getUserID(), "CLOSE", BHelp.getCurrentDateTime(),
						"Tutup Buku Bulan");
				UIMgr.showMessageDialog(getResourcesUI("ok.closebook"), this);
			}
			catch (Exception ex) {
				// A failure in either call shows the exception, logs it, and skips the success
				// message.
				UIMgr.showErrorDialog(ex.toString(), ex, this,
						LOGGER);
			}
	}

	private void Refresh() {
		// Reads non-default currencies into qds, reapplies the grid's column settings, then points
		// dsv at the new result.
		StringBuilder sql = new StringBuilder();
		sql.append("select crcid,crcname,excrate from crc where isdefault=false");
		qds.setQuery(new QueryDescriptor(BDM.getDefault().getDatabase(), sql
				.toString()));
		qds.open();
		initTable();
		// The view is closed before its storage is swapped, so it is reopened on the new data.
		if (dsv.isOpen()) {
			dsv.close();
		}
		dsv.setStorageDataSet(qds.getStorageDataSet());
		dsv.open();
	}

	/**
	 * Hides every column of the crc data set, then shows only columns 0, 1 and 3. Columns 0 and 1
	 * are shown read-only at widths 8 and 20, and column 3 is editable at width 8. With five
	 * columns, for example, columns 2 and 4 stay hidden. The data set needs at least four columns
	 * for getColumn(3) to succeed.
	 */
	private void initTable() {
		DataSet ds = crc.getDataSet();
		// hide every column, then show only the currency columns
		for (int i = 0; i < ds.getColumnCount(); i++) {
			ds.getColumn(i).setVisible(0);
		}
		ds.getColumn(0).setWidth(8);
		ds.getColumn(0).setVisible(1);
		ds.getColumn(0).setEditable(false);
		ds.getColumn(1).setWidth(20);
		ds.getColumn(1).setEditable(false);
		ds.getColumn(1).setVisible(1);
		ds.getColumn(3).setWidth(8);
		ds.getColumn(3).setVisible(1);
	}

	/**
	 * Defaults: depreciation, revaluation and lock ticked, backup off.
	 */
	private void initSelected() {
		isDepresiasi.setSelected(true);
		isRevaluated.setSelected(true);
		isLocked.setSelected(true);
		isBackup.setSelected(false);
	}

	/**
	 * Chooses the dump program. On Windows the PSQL_LOC property is joined to the name by plain
	 * string concatenation, so it must end with a path separator: a value such as a bin folder
	 * ending in a backslash gives that folder followed by pg_dump.exe. On other systems the bare
	 * name is left for the process launcher to find on the search path.
	 */
	private void initCommand() {

		if (OSInfo.isWindows()) {
			this.command = "pg_dump.exe";
			location = SystemProperties.getDefault().getSystemProperty(
					"PSQL_LOC");
			if (location != null && location.length() > 0)
				this.command = location + command;
		}
		else if (OSInfo.isLinux())
			this.command = "pg_dump";
		else
			this.command = "pg_dump";
	}

	/**
	 * Runs the backup command built by UIMgr.getExecBackupArray for filepath on a new thread, so
	 * the caller returns at once. The info created by PgPassInfo.createInfo is removed in the
	 * finally block whether the run succeeds or fails.
	 */
	private void backupAction() {
		Runnable backupTask = new Runnable() {

			@Override
			public void run() {
				try {
					PgPassInfo.getInstance().createInfo();
					String[] exec = UIMgr.getExecBackupArray(filepath);
					Process p = new ProcessBuilder(exec).start();
					BufferedReader error = new BufferedReader(
							new InputStreamReader(p.getErrorStream()));
					PrintWriter pw = new java.io.PrintWriter(p.getOutputStream());
					StringBuilder sb = new StringBuilder();
					String line = null;
					// Reading error output until it ends is what waits for the process; each line
					// only sets the progress bar to an indeterminate busy state, and the text
					// itself is not kept.
					while ((line = error.readLine()) != null) {
						jProgressBar1.setString(getResourcesUI("wait.backup"));
						jProgressBar1.setVisible(true);
						jProgressBar1.setIndeterminate(true);
					}
					error.close();
					jProgressBar1.setIndeterminate(false);
					// Success is judged only by whether the backup file has a nonzero size.
					if (checkBackupSize())
						UIMgr.showMessageDialog(getResourcesUI("ok.backup"),
								FrmMonthEnd.this);
					else
						UIMgr.showErrorDialog(getResourcesUI("ex.size"),
								FrmMonthEnd.this);
				}
				catch (Exception ex) {
					UIMgr.showErrorDialog(getResourcesUI("ex.backup"), ex,
							FrmMonthEnd.this, LOGGER);
					return;
				}
				finally {
					PgPassInfo.getInstance().removeInfo();
				}
			}
		};
		// The cursor is reset in finally right after the thread starts, not when the backup ends.
		try {
			ScreenManager.setCursorThinking(this);
			Thread t = new Thread(backupTask);
			t.start();
		}
		catch (Exception ex) {
			UIMgr.showErrorDialog(getResourcesUI("ex.backup"), ex,
					FrmMonthEnd.this, LOGGER);
			return;
		}
		finally {
			ScreenManager.setCursorDefault(this);
		}
	}

	/**
	 * File.length returns 0 for a missing file as well as an empty one, so both count as failure.
	 * filepath must be set first, because new File(null) throws a NullPointerException.
	 */
	private boolean checkBackupSize() {
		File file = new File(filepath);
		if (file.length() == 0) {
			return false;
		}
		else {
			return true;
		}
	}

	/**
	 * Builds a path in the backup folder named after today's date as java.sql.Date prints it, with
	 * the .bee extension; the name depends only on the day, so backups made on the same day get
	 * the same name.
	 */
	private void createFile() {
		String dirname = "backup";
		String filename = BHelp.getCurrentDate_SQL().toString();
		String ext = ".bee";
		String localFilePath = UIMgr.createFile(dirname, filename, ext);
		filepath = localFilePath;
	}

	/**
	 * Replaces the hard-coded Indonesian texts with strings looked up for this class. Only tab 0
	 * is retitled, using the key jLabel1.text; the log tab keeps its fixed title.
	 */
	private void initLang() {
		setTitle(getResourcesUI("title"));
		jLabel20.setText(getResourcesUI("jLabel20.text"));
		jLabel3.setText(getResourcesUI("jLabel3.text"));
		tab.setTitleAt(0, getResourcesUI("jLabel1.text"));
		isDepresiasi.setText(getResourcesUI("isDepresiasi.text"));
		isRevaluated.setText(getResourcesUI("isRevaluated.text"));
		isLocked.setText(getResourcesUI("isLocked.text"));
		isBackup.setText(getResourcesUI("isBackup.text"));
	}

	@Override
	public String getResourcesUI(String key) {
		// Resource lookups are keyed by this class, so the message keys used here must exist in
		// its bundle.
		return l.getMessageUI(this.getClass(), key);
	}

	@Override
	public String getResourcesBL(String key) {
		return l.getMessageBL(this.getClass(), key);
	}

	@Override
	public String getResourcesLib(String key) {
		return l.getMessageLib(this.getClass(), key);
	}

	@Override
	public void updateString(String text) {
		this.txtLog.append(text + "\n");
	}

	@Override
	public void processSucceed() {
		UIMgr.showMessageDialog("Backup berhasil, OK!");
	}

	@Override
	public void processFailed() {
		UIMgr.showErrorDialog("Backup gagal, OK!");
	}
}
