/*
 * Internal frame for entering, opening, editing, voiding, cloning, importing and printing stock
 * transfers between two warehouses, with a mode string that selects plain transfer ("S"), canvas
 * load ("CL") or any other value treated as canvas unload. Every control is bound to the master or
 * detail data set of one StTrTrans, so the form mostly moves that transaction through its
 * lifecycle. A BdbState value (0 browse, 1 new, 2 edit) drives everything: each do* method changes
 * it, and propertyChange reacts by enabling panels, toolbar buttons and flags. Saving and voiding
 * first check the transaction lock. Printing depends on a change tracker keyed by transfer number
 * and on flags left by the last state change.
 */
package com.galdenix.bee.ui;

import com.galdenix.bee.bl.Canvas;
import com.galdenix.bee.bl.ItemList;
import com.galdenix.bee.bl.Pid;
import com.galdenix.bee.bl.Reg;
import com.galdenix.bee.bl.Rekap;
import com.galdenix.bee.bl.StTr;
import com.galdenix.bee.bl.StTrTrans;
import com.galdenix.bee.bl.procedure.SpUpdPrintCount;
import com.galdenix.bee.confui.ConfMgr;
import com.galdenix.bee.confui.FileInfo;
import com.galdenix.bee.ui.abstraction.StTrForm;
import com.galdenix.bee.ui.abstraction.dlg.AbstractItemDialog;
import com.galdenix.bee.ui.factory.DialogFactoryUtil;
import com.galdenix.bee.ui.factory.form.StTrFormFactory;
import com.galdenix.bee.ui.factory.memorized.MemorizedAction;
import com.galdenix.bee.ui.factory.memorized.MemorizedEnum;
import com.galdenix.bee.ui.factory.memorized.MemorizedUtil;
import com.galdenix.bee.ui.factory.recurring.RecurringAction;
import com.galdenix.bee.ui.factory.recurring.RecurringInterceptor;
import com.galdenix.bee.ui.factory.recurring.RecurringUtil;
import com.galdenix.bee.ui.jasper.BJasperViewer;
import com.galdenix.bee.ui.listener.PostRecurringEvent;
import com.galdenix.bee.ui.listener.StockItemHintFilter;
import com.galdenix.bee.ui.myswing.JCboCanvas;
import com.galdenix.bee.ui.myswing.JCboStockType;
import com.galdenix.bee.ui.myswing.JCboWh;
import com.galdenix.bee.ui.myswing.JNoteBranch;
import com.galdenix.bee.ui.myswing.TextUtil;
import com.galdenix.bee.ui.util.FormatUtil;
import com.galdenix.bee.ui.util.TransactionValidator;
import com.galdenix.lib.BHelp;
import com.galdenix.lib.BUtil;
import com.galdenix.lib.dbswing.BdbState;
import com.galdenix.lib.dbswing.JBDatePicker;
import com.galdenix.lib.dbswing.JBStatusbar;
import com.galdenix.lib.dbswing.JBToolbar;
import com.galdenix.lib.dbswing.JBToolbarEvent;
import com.galdenix.lib.dbswing.JBToolbarListener;
import com.galdenix.lib.dbswing.JBToolbarMediator;
import com.galdenix.lib.dbswing.JBdbTable;
import com.galdenix.lib.dx.BDM;
import com.galdenix.lib.dx.BTable;
import com.galdenix.lib.dx.BTrans;
import com.galdenix.lib.dx.provider.BTableProvider;
import com.galdenix.lib.exception.BDBExceptionHandler;
import com.galdenix.lib.i18n.LocaleInstance;
import com.galdenix.lib.i18n.ResourceGetter;
import com.galdenix.lib.report.BTextReport;
import com.galdenix.lib.report.TextPrinting;
import com.galdenix.lib.security.BAuthMgr;
import com.galdenix.lib.util.ChangeTracker;
import com.galdenix.lib.util.ToolbarBTransStateChecker;
import com.galdenix.lib.util.ToolbarBTransStateCheckerFactory;
import com.borland.dbswing.JdbCheckBox;
import com.borland.dbswing.JdbTextField;
import com.borland.dx.dataset.DataRow;
import com.borland.dx.dataset.DataSet;
import com.borland.dx.dataset.DataSetException;
import com.borland.dx.dataset.Locate;
import com.borland.dx.dataset.StorageDataSet;

import java.awt.Color;
import java.awt.Component;
import java.awt.Font;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.sql.Connection;
import java.sql.Date;
import java.util.HashMap;

import javax.swing.BorderFactory;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JInternalFrame;
import javax.swing.JLabel;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.JScrollPane;
import javax.swing.JTabbedPane;
import javax.swing.event.InternalFrameEvent;
import javax.swing.event.InternalFrameListener;

import net.sf.jasperreports.engine.JasperCompileManager;
import net.sf.jasperreports.engine.JasperFillManager;
import net.sf.jasperreports.engine.JasperPrint;
import net.sf.jasperreports.engine.JasperReport;
import net.sf.jasperreports.engine.design.JRDesignQuery;
import net.sf.jasperreports.engine.design.JasperDesign;
import net.sf.jasperreports.engine.xml.JRXmlLoader;

import org.bushe.swing.event.EventBus;
import org.bushe.swing.event.EventSubscriber;
import org.jdesktop.layout.GroupLayout;
import org.jdesktop.layout.LayoutStyle;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Acts as the stock transfer form for the factories and the memorized and recurring toolbar
 * actions, and as listener for its own state and for item id changes in the detail rows.
 */
public class FrmStTr extends javax.swing.JInternalFrame implements
		StTrForm, PropertyChangeListener, JBToolbarMediator, ResourceGetter,
		RecurringInterceptor {

	private static Logger logger = LoggerFactory.getLogger(FrmStTr.class);
	/**
	 * Object id used for the transaction lock check, the authorization dialog on close, and the
	 * default toolbar object id in "S" mode.
	 */
	private static final String OBJID = "517002";

	/**
	 * Replaced by the three-argument constructor before initComponents runs, so the controls bind
	 * to the passed transaction and not to this default one.
	 */
	private StTrTrans strans = new StTrTrans();

	/**
	 * Single state holder shared by the toolbar and this form; 0 is browse, 1 new, 2 edit.
	 */
	private final BdbState state = new BdbState();

	private final Canvas canvas = BTableProvider.createTable(Canvas.class);

	/**
	 * Mode string compared case-insensitively everywhere; "S" and "CL" are tested explicitly and
	 * every other value takes the canvas-unload branches.
	 */
	private String ModeFrm = "S";

	/**
	 * Holds the recap rows built from the detail lines for the PID Rekap tab and the recap report;
	 * emptied whenever another transaction is loaded or created.
	 */
	private final Rekap rekap = BTableProvider.createTable(Rekap.class);

	private JasperPrint jasperPrint;
	private JasperDesign jasperDesign;
	private final LocaleInstance l = LocaleInstance.getInstance();
	/**
	 * Subscribed to the event bus only by interceptRecurring and removed again after a successful
	 * recurring post.
	 */
	private final PostRecuringHandler handler = new PostRecuringHandler();
	private JPopupMenu popupImport;
	/**
	 * Second listener on detail item id changes, used to catch an item that is entered twice.
	 */
	private final SttrDAdapter sadap = new SttrDAdapter();

	/**
	 * Set only when the form returns to browse from edit without a save, so ShowPrint can refuse
	 * printing while the change tracker still reports changes.
	 */
	private boolean checkPrintOnStNONE = false;
	/**
	 * Raised by doSave just before switching to browse, so propertyChange enables edit and print
	 * and does not arm checkPrintOnStNONE.
	 */
	private boolean isStNONEAfterSave = false;
	/**
	 * Remembers that the previous state was edit, so the next return to browse can re-enable edit
	 * and print for the loaded number.
	 */
	private boolean isStEDIT = false;

	/**
	 * Defaults to plain stock transfer mode.
	 */
	public FrmStTr() {
		InitMode("S");
	}

	public FrmStTr(String mode) {
		InitMode(mode);
	}

	/**
	 * Used by the clone path to open a second form over an already filled transaction.
	 */
	public FrmStTr(StTrTrans strans, String mode) {
		// Must happen before InitMode because initComponents binds every control to this object's
		// data sets.
		this.strans = strans;
		InitMode(mode);
	}

	/**
	 * Stamps the object id and current state on the transaction; checkIsLocked in doSave and
	 * doVoid is called right after this.
	 */
	private void initLockTrans() {
		strans.setOBJID(FrmStTr.OBJID);
		strans.setState(state.getState());
	}

	/**
	 * Builds the form in a fixed order: controls first, then texts and expand buttons that need
	 * those controls, then toolbar and state wiring, and finally the detail table and listeners.
	 */
	private void InitMode(String mode) {
		ModeFrm = mode;
		// Creates and binds all controls; everything below assumes they exist.
		initComponents();
		initLang();
		initExpandMenuToolbar();
		initExpandJBToolbar();
		jCboWh1.setName("WHID 1");
		jCboWh2.setName("WHID 2");
		// The PID Rekap tab is enabled only when the PID_ENABLED registry flag is true.
		jTabbedPane1.setEnabledAt(1, Reg.getInstance().getValueBooleanDefaultFalse("PID_ENABLED"));
		jBToolbar1.setState(state);
		jBToolbar1.setEnableDelete(false); // stok transfer tidak punya delete
		jBToolbar1.setObjid(FrmStTr.OBJID);

		// ModeFrm is assigned again after initComponents, which does not depend on it, so later
		// branches use the passed mode.
		ModeFrm = mode;

		// In "S" mode the canvas selector and its label are hidden; in any other mode they are
		// shown and the toolbar gets a mode-specific object id instead of OBJID.
		strans.setMode(mode);
		if (mode.equalsIgnoreCase("S")) {
			jCboCanvas1.setVisible(false);
			jLabel7.setVisible(false);
		} else {
			if (mode.equalsIgnoreCase("CL")) {
				jBToolbar1.setObjid("527001");
			} else {
				jBToolbar1.setObjid("527002");
			}
			jCboCanvas1.setVisible(true);
			jLabel7.setVisible(true);
		}
		// The toolbar needs the auth manager and this mediator before the first state change below
		// triggers permission checks.
		jBToolbar1.setAuthMgr(BAuthMgr.getDefault());
		jBToolbar1.setMediator(this);
		// The listener is attached before the state is moved to new and back to browse, so
		// propertyChange runs for the browse state and leaves panels and toolbar in their
		// read-only setup from the start.
		state.addPropertyChangeListener("state", this);
		// state: 0 = browse, 1 = new, 2 = edit
		state.setState(BdbState.stNEW);
		state.setState(BdbState.stNONE);

		// Disables the input panels explicitly as well, independent of the state change above.
		initPanel(false);
		initTable();
		initMnemonic();
		// Status bar and master-bound controls were already set in initComponents; this repeats
		// the binding for the status bar.
		jBStatusbar1.setDataSet(strans.getDataSetMaster());
		
		// Both this form and the duplicate-item adapter react to item id edits in the detail rows.
		strans.getDetail().addPropertyChangeListener("itemid", this);
		strans.getDetail().addPropertyChangeListener("itemid", sadap);
		strans.getDetail().setBDBExceptionHandler(BDBExceptionHandler.getInstance());
		// Restricts what can be typed into the transfer number field through the shared ID
		// document filter.
		TextUtil.setIDDocumentFilter(jdbTextField1);
	}

	/**
	 * Enables or disables the header, note and tab panels together, then applies the per-mode and
	 * per-state exceptions after the blanket switch so they are not overwritten.
	 */
	private void initPanel(boolean enabled) {
		BUtil.setEnabledPanel(jPanel2, enabled);
		BUtil.setEnabledPanel(jNoteBranch1, enabled);
		BUtil.setEnabledJTabbedPane(jTabbedPane1, enabled);
		jBToolbar1.setEnableVoid(enabled);
		// In new or edit, the canvas side of the transfer is locked: the destination warehouse for
		// "CL" and the source warehouse for "CU", because jCboCanvas1ActionPerformed fills that
		// side from the chosen canvas.
		if (state.getState() == BdbState.stNEW
				|| state.getState() == BdbState.stEDIT) {
			if (ModeFrm.equalsIgnoreCase("CL")) {
				jCboWh2.setEnabled(false);
			} else if (ModeFrm.equalsIgnoreCase("CU")) {
				jCboWh1.setEnabled(false);
			}
		}
		// The number can be typed only while creating a new transfer and only when AUTONO_LOCK is
		// off; otherwise the number field stays read-only.
		if (state.getState() == BdbState.stNEW) {
			jdbTextField1.setEditable(!Reg.getInstance().getValueBoolean("AUTONO_LOCK"));
		} else {
			jdbTextField1.setEditable(false);
		}
		jBDatePicker1.setEnabled(enabled);
		// The stock type combo is never editable here; its value comes from the transaction
		// itself.
		jCboStockType1.setEnabled(false);
	}
	
	/**
	 * Adds the clone button, memorized and recurring toolbar buttons and the draft checkbox to the
	 * toolbar's expand area.
	 */
	private void initExpandJBToolbar() {
		BtnClone.setIcon(new ImageIcon(getClass().getResource("/com/galdenix/bee/ui/myswing/images/icon/copy.png")));
		jBToolbar1.addExpandButton(BtnClone);
		
		MemorizedUtil.createToolbarButton(jBToolbar1, new MemorizedAction(this, logger, MemorizedEnum.MODE_STTR, state, strans, strans));
		
		// The recurring panel title reads the transfer number once, at construction, from whatever
		// row the master data set holds then.
		RecurringUtil.createToolbarButton(jBToolbar1, new RecurringAction(this, logger, state, strans, new PanelRecurring("Rekuring Mutasi Stock#" + strans.getDataSetMaster().getString("sttrno")), this));
		
		// The draft checkbox lives in the toolbar but is bound to the master "isdraft" column;
		// propertyChange decides when it is enabled.
		jBToolbar1.addExpandComponent(chkIsDraft);
	}

	/**
	 * Builds the "Impor" drop-down with a single item that runs doImport; propertyChange later
	 * enables it only in new or edit.
	 */
	private void initExpandMenuToolbar() {
		popupImport = new JPopupMenu();
		JMenuItem menuItem = new JMenuItem("Impor Mutasi Stok");
		menuItem.addActionListener(new ActionListener() {

			@Override
			public void actionPerformed(ActionEvent e) {
				doImport();
			}
		});
		popupImport.add(menuItem);

		// This is the first expand drop-down button, which propertyChange reaches through index 0.
		jBToolbar1.addExpandDropDownButton("Impor", new ImageIcon(getClass().getResource("/com/galdenix/bee/ui/myswing/images/icon/import.png")), popupImport);
	}

	private void initMnemonic() {
		chkIsDraft.setMnemonic(KeyEvent.VK_D);
		
		jTabbedPane1.setMnemonicAt(0, KeyEvent.VK_I);
		jTabbedPane1.setMnemonicAt(1, KeyEvent.VK_P);
	}

	/**
	 * Configures the detail table for item entry with the stock item hint filter, and the recap
	 * table with the default detail setup.
	 */
	private void initTable() {
		DataSet ds = strans.getDataSetDetail();
		UIMgr.setDataSetDetailTrans(ds, null, null, new StockItemHintFilter());
		UIMgr.setDataSetDetailTrans(rekap.getDataSet());
		DialogFactoryUtil.setColumnItemDialog(ds, StTrForm.class);
		// Hides the header number, conv and cost columns and keeps the line number narrow in the
		// detail grid.
		ds.getColumn("sttrno").setVisible(0);
		ds.getColumn("sttrdno").setVisible(1);
		ds.getColumn("sttrdno").setWidth(3);
		ds.getColumn("conv").setVisible(0);
		ds.getColumn("cost").setVisible(0);
	}

	/**
	 * Only the recap is cleared here; the transaction's own rows are handled by its New, LoadID or
	 * emptyAllRows.
	 */
	private void cleanOtherDataSet() {
		rekap.getDataSet().emptyAllRows();
	}

	/**
	 * This method is called from within the constructor to initialize the form.
	 * WARNING: Do NOT modify this code. The content of this method is always
	 * regenerated by the Form Editor.
	 */
	// //GEN-BEGIN:initComponents
	private void initComponents() {
		// Generated layout code; all data-aware controls below bind to strans, so they follow
		// whichever transaction the constructor installed.
		chkIsDraft = new JdbCheckBox();
		BtnClone = new JButton();
		jPanel1 = new JPanel();
		jBToolbar1 = new JBToolbar();
		jBStatusbar1 = new JBStatusbar();
		jLabel20 = new JLabel();
		jPanel4 = new JPanel();
		jPanel2 = new JPanel();
		jLabel7 = new JLabel();
		jCboCanvas1 = new JCboCanvas();
		jLabel4 = new JLabel();
		jCboWh1 = new JCboWh();
		jLabel5 = new JLabel();
		jCboWh2 = new JCboWh();
		jTabbedPane1 = new JTabbedPane();
		jPanel3 = new JPanel();
		jScrollPane1 = new JScrollPane();
		jBdbTable1 = new JBdbTable();
		jPanel5 = new JPanel();
		jScrollPane3 = new JScrollPane();
		jBdbTable2 = new JBdbTable();
		jPanel6 = new JPanel();
		btnRekapPID = new JButton();
		jNoteBranch1 = new JNoteBranch();
		jPanel7 = new JPanel();
		jLabel1 = new JLabel();
		jdbTextField1 = new JdbTextField();
		jBDatePicker1 = new JBDatePicker();
		jLabel2 = new JLabel();
		jLabel3 = new JLabel();
		jCboStockType1 = new JCboStockType();

		chkIsDraft.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));
		chkIsDraft.setText("Draft");
		chkIsDraft.setColumnName("isdraft");
		chkIsDraft.setDataSet(strans.getDataSetMaster());
		chkIsDraft.setFont(new Font("Dialog", 1, 11));
		chkIsDraft.setMargin(new Insets(0, 0, 0, 0));
		chkIsDraft.setOpaque(false);

		BtnClone.setFont(new Font("Dialog", 1, 11));
		BtnClone.setText("Clone"); // NOI18N
		BtnClone.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent evt) {
				BtnCloneActionPerformed(evt);
			}
		});

		setClosable(true);
		setIconifiable(true);
		setMaximizable(true);
		setResizable(true);
		setTitle("Stok Transfer | Stok"); // NOI18N
		// Only the closing event is handled; it decides through ExitForm whether the frame is
		// disposed.
		addInternalFrameListener(new InternalFrameListener() {
			public void internalFrameActivated(InternalFrameEvent evt) {
			}

			public void internalFrameClosed(InternalFrameEvent evt) {
			}

			public void internalFrameClosing(InternalFrameEvent evt) {
				formInternalFrameClosing(evt);
			}

			public void internalFrameDeactivated(InternalFrameEvent evt) {
			}

			public void internalFrameDeiconified(InternalFrameEvent evt) {
			}

			public void internalFrameIconified(InternalFrameEvent evt) {
			}

			public void internalFrameOpened(InternalFrameEvent evt) {
			}
		});

		// The toolbar lets the user choose between text and Jasper printing; refresh is switched
		// off and the delete callback is empty.
		jBToolbar1.setEnableChoosePrintMode(true);
		jBToolbar1.setEnableRefresh(false);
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

		GroupLayout jPanel1Layout = new GroupLayout(jPanel1);
		jPanel1.setLayout(jPanel1Layout);
		jPanel1Layout.setHorizontalGroup(
			jPanel1Layout.createParallelGroup(GroupLayout.LEADING)
			.add(jBToolbar1, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
		);
		jPanel1Layout.setVerticalGroup(
			jPanel1Layout.createParallelGroup(GroupLayout.LEADING)
			.add(jBToolbar1, GroupLayout.PREFERRED_SIZE, 25, GroupLayout.PREFERRED_SIZE)
		);

		jBStatusbar1.setDataSet(strans.getDataSetMaster());

		jLabel20.setFont(new Font("DejaVu Sans", 1, 12));
		jLabel20.setForeground(new Color(102, 102, 102));
		jLabel20.setText("MUTASI STOK");

		jPanel4.setBackground(new Color(204, 204, 204));
		jPanel4.setBorder(BorderFactory.createLineBorder(new Color(153, 153, 153)));

		jPanel2.setBackground(new Color(204, 204, 204));

		jLabel7.setFont(new Font("Bitstream Vera Sans", 0, 11));
		jLabel7.setText("Kanvas:");

		// Selecting a canvas writes canvasid to the master and then copies the canvas warehouse
		// into one warehouse column through the action handler.
		jCboCanvas1.setColumnName("canvasid");
		jCboCanvas1.setDataSet(strans.getDataSetMaster());
		jCboCanvas1.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent evt) {
				jCboCanvas1ActionPerformed(evt);
			}
		});

		jLabel4.setFont(new Font("Bitstream Vera Sans", 0, 11));
		jLabel4.setText("Gudang Asal:");

		jCboWh1.setColumnName("whid1");
		jCboWh1.setDataSet(strans.getDataSetMaster());

		jLabel5.setFont(new Font("Bitstream Vera Sans", 0, 11));
		jLabel5.setText("Gudang Tujuan:");

		jCboWh2.setColumnName("whid2");
		jCboWh2.setDataSet(strans.getDataSetMaster());

		GroupLayout jPanel2Layout = new GroupLayout(jPanel2);
		jPanel2.setLayout(jPanel2Layout);
		jPanel2Layout.setHorizontalGroup(
			jPanel2Layout.createParallelGroup(GroupLayout.LEADING)
			.add(GroupLayout.TRAILING, jPanel2Layout.createSequentialGroup()
				.addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
				.add(jPanel2Layout.createParallelGroup(GroupLayout.TRAILING)
					.add(jLabel7)
					.add(jLabel4)
					.add(jLabel5))
				.addPreferredGap(LayoutStyle.RELATED)
				.add(jPanel2Layout.createParallelGroup(GroupLayout.TRAILING, false)
					.add(jCboCanvas1, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
					.add(jCboWh1, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
					.add(jCboWh2, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
				.addContainerGap())
		);
		jPanel2Layout.setVerticalGroup(
			jPanel2Layout.createParallelGroup(GroupLayout.LEADING)
			.add(GroupLayout.TRAILING, jPanel2Layout.createSequentialGroup()
				.addContainerGap(15, Short.MAX_VALUE)
				.add(jPanel2Layout.createParallelGroup(GroupLayout.LEADING)
					.add(jPanel2Layout.createSequentialGroup()
						.add(jPanel2Layout.createParallelGroup(GroupLayout.LEADING)
							.add(jCboCanvas1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
							.add(jLabel7))
						.add(50, 50, 50))
					.add(GroupLayout.TRAILING, jPanel2Layout.createSequentialGroup()
						.addPreferredGap(LayoutStyle.RELATED, 25, GroupLayout.PREFERRED_SIZE)
						.add(jPanel2Layout.createParallelGroup(GroupLayout.LEADING)
							.add(jCboWh1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
							.add(jLabel4))
						.addPreferredGap(LayoutStyle.RELATED)
						.add(jPanel2Layout.createParallelGroup(GroupLayout.LEADING)
							.add(jCboWh2, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
							.add(jLabel5))))
				.addContainerGap())
		);

		// Keeps the three combo boxes at the same height.
		jPanel2Layout.linkSize(new Component[] {jCboCanvas1, jCboWh1, jCboWh2}, GroupLayout.VERTICAL);

		jTabbedPane1.setBackground(new Color(255, 255, 255));
		jTabbedPane1.setTabPlacement(JTabbedPane.BOTTOM);
		jTabbedPane1.setFont(new Font("Dialog", 1, 11));

		jScrollPane1.setBackground(new Color(255, 255, 255));

		// Detail grid over the transfer lines; key presses go to jBdbTable1KeyPressed for the
		// F-key dialogs, unit scrolling and row advance.
		jBdbTable1.setDataSet(strans.getDataSetDetail());
		jBdbTable1.addKeyListener(new KeyAdapter() {
			public void keyPressed(KeyEvent evt) {
				jBdbTable1KeyPressed(evt);
			}
		});
		jScrollPane1.setViewportView(jBdbTable1);

		GroupLayout jPanel3Layout = new GroupLayout(jPanel3);
		jPanel3.setLayout(jPanel3Layout);
		jPanel3Layout.setHorizontalGroup(
			jPanel3Layout.createParallelGroup(GroupLayout.LEADING)
			.add(jScrollPane1, GroupLayout.DEFAULT_SIZE, 612, Short.MAX_VALUE)
		);
		jPanel3Layout.setVerticalGroup(
			jPanel3Layout.createParallelGroup(GroupLayout.LEADING)
			.add(jScrollPane1, GroupLayout.DEFAULT_SIZE, 137, Short.MAX_VALUE)
		);

		jTabbedPane1.addTab("Items", jPanel3);

		jScrollPane3.setBackground(new Color(255, 255, 255));

		// Shows the recap data set, filled only when the Rekap button is pressed or the recap
		// report runs.
		jBdbTable2.setDataSet(rekap.getDataSet());
		jScrollPane3.setViewportView(jBdbTable2);

		btnRekapPID.setFont(new Font("Dialog", 0, 11));
		btnRekapPID.setText("Rekap");
		btnRekapPID.setMargin(new Insets(2, 2, 2, 2));
		btnRekapPID.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent evt) {
				btnRekapPIDActionPerformed(evt);
			}
		});

		GroupLayout jPanel6Layout = new GroupLayout(jPanel6);
		jPanel6.setLayout(jPanel6Layout);
		jPanel6Layout.setHorizontalGroup(
			jPanel6Layout.createParallelGroup(GroupLayout.LEADING)
			.add(jPanel6Layout.createSequentialGroup()
				.addContainerGap()
				.add(btnRekapPID, GroupLayout.PREFERRED_SIZE, 68, GroupLayout.PREFERRED_SIZE)
				.addContainerGap(532, Short.MAX_VALUE))
		);
		jPanel6Layout.setVerticalGroup(
			jPanel6Layout.createParallelGroup(GroupLayout.LEADING)
			.add(btnRekapPID)
		);

		GroupLayout jPanel5Layout = new GroupLayout(jPanel5);
		jPanel5.setLayout(jPanel5Layout);
		jPanel5Layout.setHorizontalGroup(
			jPanel5Layout.createParallelGroup(GroupLayout.LEADING)
			.add(jPanel6, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
			.add(jScrollPane3, GroupLayout.DEFAULT_SIZE, 612, Short.MAX_VALUE)
		);
		jPanel5Layout.setVerticalGroup(
			jPanel5Layout.createParallelGroup(GroupLayout.LEADING)
			.add(GroupLayout.TRAILING, jPanel5Layout.createSequentialGroup()
				.add(jScrollPane3, GroupLayout.DEFAULT_SIZE, 107, Short.MAX_VALUE)
				.addPreferredGap(LayoutStyle.RELATED)
				.add(jPanel6, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
		);

		jTabbedPane1.addTab("PID Rekap", jPanel5);

		jNoteBranch1.setColumnNameBranch("branchid");
		jNoteBranch1.setColumnNameNote("sttrnote");
		jNoteBranch1.setDataSet(strans.getDataSetMaster());

		jPanel7.setOpaque(false);

		jLabel1.setFont(new Font("Bitstream Vera Sans", 0, 11));
		jLabel1.setText("No. Transfer:");

		jdbTextField1.setColumns(10);
		jdbTextField1.setColumnName("sttrno");
		jdbTextField1.setDataSet(strans.getDataSetMaster());
		jdbTextField1.setFont(new Font("Bitstream Vera Sans", 0, 11));

		jBDatePicker1.setColumnName("sttrdate");
		jBDatePicker1.setDataSet(strans.getDataSetMaster());
		jBDatePicker1.setFont(new Font("Bitstream Vera Sans", 0, 11));

		jLabel2.setFont(new Font("Bitstream Vera Sans", 0, 11));
		jLabel2.setText("Tanggal:");

		jLabel3.setFont(new Font("Bitstream Vera Sans", 0, 11));
		jLabel3.setText("Type:");

		jCboStockType1.setColumnName("sttrtype");
		jCboStockType1.setDataSet(strans.getDataSetMaster());

		GroupLayout jPanel7Layout = new GroupLayout(jPanel7);
		jPanel7.setLayout(jPanel7Layout);
		jPanel7Layout.setHorizontalGroup(
			jPanel7Layout.createParallelGroup(GroupLayout.LEADING)
			.add(jPanel7Layout.createSequentialGroup()
				.addContainerGap()
				.add(jPanel7Layout.createParallelGroup(GroupLayout.TRAILING)
					.add(jLabel3)
					.add(jLabel2)
					.add(jLabel1))
				.addPreferredGap(LayoutStyle.RELATED)
				.add(jPanel7Layout.createParallelGroup(GroupLayout.LEADING, false)
					.add(jCboStockType1, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
					.add(jBDatePicker1, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
					.add(jdbTextField1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
				.addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
		);
		jPanel7Layout.setVerticalGroup(
			jPanel7Layout.createParallelGroup(GroupLayout.LEADING)
			.add(jPanel7Layout.createSequentialGroup()
				.addContainerGap()
				.add(jPanel7Layout.createParallelGroup(GroupLayout.LEADING)
					.add(jdbTextField1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
					.add(jLabel1))
				.addPreferredGap(LayoutStyle.RELATED)
				.add(jPanel7Layout.createParallelGroup(GroupLayout.LEADING)
					.add(jLabel2)
					.add(jBDatePicker1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
				.addPreferredGap(LayoutStyle.RELATED)
				.add(jPanel7Layout.createParallelGroup(GroupLayout.LEADING)
					.add(jLabel3)
					.add(jCboStockType1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
				.addContainerGap(16, Short.MAX_VALUE))
		);

		GroupLayout jPanel4Layout = new GroupLayout(jPanel4);
		jPanel4.setLayout(jPanel4Layout);
		jPanel4Layout.setHorizontalGroup(
			jPanel4Layout.createParallelGroup(GroupLayout.LEADING)
			.add(jPanel4Layout.createSequentialGroup()
				.addContainerGap()
				.add(jPanel4Layout.createParallelGroup(GroupLayout.LEADING)
					.add(jPanel4Layout.createSequentialGroup()
						.add(jPanel7, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
						.addPreferredGap(LayoutStyle.RELATED)
						.add(jPanel2, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
					.add(jTabbedPane1)
					.add(jNoteBranch1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
				.addContainerGap())
		);
		jPanel4Layout.setVerticalGroup(
			jPanel4Layout.createParallelGroup(GroupLayout.LEADING)
			.add(jPanel4Layout.createSequentialGroup()
				.add(jPanel4Layout.createParallelGroup(GroupLayout.LEADING)
					.add(jPanel7, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
					.add(jPanel2, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
				.addPreferredGap(LayoutStyle.RELATED)
				.add(jTabbedPane1)
				.addPreferredGap(LayoutStyle.RELATED)
				.add(jNoteBranch1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
				.addContainerGap())
		);

		GroupLayout layout = new GroupLayout(getContentPane());
		getContentPane().setLayout(layout);
		layout.setHorizontalGroup(
			layout.createParallelGroup(GroupLayout.LEADING)
			.add(jPanel1, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
			.add(jBStatusbar1, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
			.add(layout.createSequentialGroup()
				.addContainerGap()
				.add(layout.createParallelGroup(GroupLayout.LEADING)
					.add(GroupLayout.TRAILING, layout.createSequentialGroup()
						.add(0, 0, Short.MAX_VALUE)
						.add(jLabel20))
					.add(jPanel4, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
				.addContainerGap())
		);
		layout.setVerticalGroup(
			layout.createParallelGroup(GroupLayout.LEADING)
			.add(layout.createSequentialGroup()
				.add(jPanel1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
				.addPreferredGap(LayoutStyle.RELATED)
				.add(jLabel20)
				.addPreferredGap(LayoutStyle.RELATED)
				.add(jPanel4, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
				.add(15, 15, 15)
				.add(jBStatusbar1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
		);

		pack();
	}// </editor-fold>//GEN-END:initComponents

	/**
	 * Routes the frame's closing event to ExitForm, which sets the close operation before the
	 * frame acts on it.
	 */
	private void formInternalFrameClosing(InternalFrameEvent evt) {// GEN-FIRST:event_formInternalFrameClosing
		ExitForm();
	}// GEN-LAST:event_formInternalFrameClosing

	/**
	 * Asks to save only when the transaction is in new or edit and has at least one detail row;
	 * otherwise the frame is disposed.
	 */
	private void ExitForm() {
		// jika transaksi == baru atau transaksi = edit
		if (strans != null) {
			if ((strans.getDataSetDetail().getRowCount() > 0)
					&& ((state.getState() == BdbState.stNEW)
							|| (state.getState() == BdbState.stEDIT))) {
				int option = UIMgr.YesNoCancel(l.getMessageUI(null, "conf.exitform"));
				// Yes requires a successful authorization for NEW or UPD on the transfer date
				// before saving; if the dialog returns no id the method returns and keeps the
				// frame open.
				if (option == JOptionPane.YES_OPTION) {
					setDefaultCloseOperation(DO_NOTHING_ON_CLOSE);
					// Panggil Dialog Authentication
					String acstype = (state.getState() == BdbState.stNEW) ? "NEW" : "UPD";
					DlgAuth dlgAuth = DlgAuth.getInstance();
					dlgAuth.showAuth(l.getMessageUI(null, "obj.edit"), OBJID, acstype, strans.getDataSetMaster().getDate("sttrdate"));
					if (dlgAuth.getSelectedID() == null) {
						return;
					}
					// The frame closes only when the save returned the form to browse.
					doSave();
					if (state.getState() == BdbState.stNONE) {
						setDefaultCloseOperation(DISPOSE_ON_CLOSE);
					}
				} else if (option == JOptionPane.NO_OPTION) {
					// No discards the pending entry and lets the frame dispose.
					setDefaultCloseOperation(DISPOSE_ON_CLOSE);
				} else if (option == JOptionPane.CANCEL_OPTION) {
					// Cancel keeps the frame open.
					setDefaultCloseOperation(DO_NOTHING_ON_CLOSE);
				}
			} else {
				setDefaultCloseOperation(DISPOSE_ON_CLOSE);
			}
		}
	}

	private void jBToolbar1ToolbarEditPerformed(JBToolbarEvent evt) {// GEN-FIRST:event_jBToolbar1ToolbarEditPerformed
		doEdit();
	}// GEN-LAST:event_jBToolbar1ToolbarEditPerformed

	/**
	 * Rebuilds the recap rows from the current detail lines on demand.
	 */
	private void btnRekapPIDActionPerformed(ActionEvent evt) {// GEN-FIRST:event_btnRekapPIDActionPerformed
		rekap.RekapDetail(strans.getDataSetDetail());
	}// GEN-LAST:event_btnRekapPIDActionPerformed

	private void jBToolbar1ToolbarPrintPerformed(JBToolbarEvent evt) {// GEN-FIRST:event_jBToolbar1ToolbarPrintPerformed
		doPrint();
	}// GEN-LAST:event_jBToolbar1ToolbarPrintPerformed

	/**
	 * Prepares and sends the invoice and/or recap report; prv chooses preview over print. The
	 * invoice check runs first, so a refused invoice reprint also skips the recap.
	 */
	public void siapkanReport(boolean inv, boolean rkp, boolean prv) {
		try {
			strans.initPrint();
			boolean isAuth = false;
			// Reprint authorization is checked per report kind under the toolbar's current object
			// id.
			if (inv) {
				if (!strans.checkAuthRePRN("INV", jBToolbar1.getObjid())) {
					return;
				}
				InvReport(prv);
			}
			// Without the recap option the method ends after the invoice.
			if (!rkp) {
				return;
			}
			// The recap runs only when the "RINV" reprint check passes.
			if (strans.checkAuthRePRN("RINV", jBToolbar1.getObjid()) || isAuth) {
				RkpInvReport(prv);
			}
		} catch (IllegalArgumentException ex) {
			UIMgr.showErrorDialog(l.getMessageUI(null, "ex.siapkanreport"), ex, this, logger);
		}
	}

	/**
	 * Shows the authorization dialog for reprinting on the transfer date and reports whether an id
	 * was selected.
	 */
	private boolean DlgAuthReprn() {
		DlgAuth.getInstance().showAuth("Grant Access", jBToolbar1.getObjid(), "REPRN", strans.getDataSetMaster().getDate("sttrdate"));
		if (DlgAuth.getInstance().getSelectedID() == null) {
			return false;
		}
		return true;
	}

	/**
	 * Prints or previews the transfer invoice in the toolbar's print mode and then increments the
	 * "INV" print counter in every case, preview included.
	 */
	private void InvReport(boolean prv) {
		// print mode 0 = text, 1 = jasper
		if (jBToolbar1.getPrintMode() == 0) {
			// Text mode builds a master report with the detail lines as its sub-report, each using
			// the template stored in the registry under the same key.
			BTextReport btrp = new BTextReport(BDM.getDefault(), "STTR_RPT", Reg.getInstance().getValueString("STTR_RPT"), strans.getDataSetMaster());
			BTextReport btrd = new BTextReport(BDM.getDefault(), "STTRD_RPT", Reg.getInstance().getValueString("STTRD_RPT"), strans.getDataSetDetail());
			btrp.addSubReport(btrd);
			btrp.process();
			// Preview shows the text report; otherwise the registry flag PRNTDLG_ENABLED chooses
			// between the report's own print dialog and direct text printing.
			if (prv) {
				btrp.Preview();
			} else {
				// With the print dialog disabled, the rendered text goes through TextPrinting; if
				// the "autoprint" config is true, it is sent to the printer named by the "text1"
				// tag without a dialog.
				if (!Reg.getInstance().getValueBoolean("PRNTDLG_ENABLED")) {
					TextPrinting p = new TextPrinting(btrp.getTextString());
					if (Boolean.valueOf(ConfMgr.getConfig().getValByTag("autoprint"))) {
						p.setPrint(ConfMgr.getConfig().getValByTag("text1"));
						p.setshowPrintDialog(false);
					}
					p.print();
				} else {
					btrp.Print();
				}
			}
		} else if (jBToolbar1.getPrintMode() == 1) {
			// Jasper mode builds and shows the report from the database through
			// printJasperInvoice.
			printJasperInvoice();
		}
		AddPrintCount("INV");
	}

	/**
	 * Same text print path as the invoice, but over the recap rows, which are rebuilt from the
	 * detail first so the report always matches the current lines.
	 */
	private void RkpInvReport(boolean prv) {
		rekap.RekapDetail(strans.getDataSetDetail());
		BTextReport btrp = new BTextReport(BDM.getDefault(), "STTR_REKAP_RPT", Reg.getInstance().getValueString("STTR_REKAP_RPT"), strans.getDataSetMaster());
		BTextReport btrd = new BTextReport(BDM.getDefault(), "STTRD_REKAP_RPT", Reg.getInstance().getValueString("STTRD_REKAP_RPT"), rekap.getDataSet());
		btrp.addSubReport(btrd);
		btrp.process();
		if (prv) {
			btrp.Preview();
		} else {
			if (!Reg.getInstance().getValueBoolean("PRNTDLG_ENABLED")) {
				TextPrinting p = new TextPrinting(btrp.getTextString());
				if (Boolean.valueOf(ConfMgr.getConfig().getValByTag("autoprint"))) {
					p.setPrint(ConfMgr.getConfig().getValByTag("text1"));
					p.setshowPrintDialog(false);
				}
				p.print();
			} else {
				btrp.Print();
			}
		}
		// Increments the "RINV" counter for this transfer after preview or print.
		AddPrintCount("RINV");
	}

	/**
	 * When a canvas is chosen, its warehouse becomes the destination in "CL" mode and the source
	 * in "CU" mode; an empty or null canvasid changes nothing.
	 */
	private void jCboCanvas1ActionPerformed(ActionEvent evt) {// GEN-FIRST:event_jCboCanvas1ActionPerformed
		String canvasid = strans.getDataSetMaster().getString("canvasid");
		if (canvasid != null && canvasid.length() > 0) {
			String canvaswhid = Canvas.getInstance().getWhID(canvasid);
			// For example, a "CL" transfer with a canvas whose warehouse id is W gets whid2 = W
			// while whid1 stays as entered.
			if (ModeFrm.equalsIgnoreCase("CL")) {
				strans.getDataSetMaster().setString("whid2", canvaswhid);
			} else if (ModeFrm.equalsIgnoreCase("CU")) {
				strans.getDataSetMaster().setString("whid1", canvaswhid);
			}
		}
	}// GEN-LAST:event_jCboCanvas1ActionPerformed

	/**
	 * Dispatches detail-grid keys: F1 item lookup, F2/F3/F8/F9 PID dialogs, plus or minus to step
	 * the unit, Enter to advance or add a row.
	 */
	private void jBdbTable1KeyPressed(KeyEvent evt) {// GEN-FIRST:event_jBdbTable1KeyPressed
		if (evt.getKeyCode() == KeyEvent.VK_F1) {
			// The item dialog comes from the factory for StTrForm; when none is registered, F1
			// does nothing.
			AbstractItemDialog dlg = DialogFactoryUtil.getItemDialog(StTrForm.class);
			if (dlg == null) {
				return;
			}
			dlg.setVisible(true);
			String retval = dlg.getSelectedID();
			// The chosen item is written to the current detail row only when the dialog returns a
			// non-empty id.
			if ((retval != null) && (retval.length() > 0)) {
				strans.getDataSetDetail().setString("itemid", retval);
			}
		} else if (evt.getKeyCode() == KeyEvent.VK_F3) {
			// F3 opens the shared bulk PID entry for the source warehouse without prices and adds
			// the selected PID set through addBulkPID; the dialog is cleaned afterwards whether or
			// not something was chosen.
			DlgPIDBulkEntry dlgPIDBulkEntry = DlgPIDBulkEntry.getInstance();
			dlgPIDBulkEntry.setType(DlgPIDBulkEntry.TYPE_NOWHPRICEDISC);
			dlgPIDBulkEntry.setBTrans(strans);
			dlgPIDBulkEntry.setPrice(false);
			dlgPIDBulkEntry.setDetails(strans.getDataSetDetail());
			dlgPIDBulkEntry.setWhID(strans.getDataSetMaster().getString("whid1"));
			dlgPIDBulkEntry.setVisible(true);
			Pid pid = (Pid) dlgPIDBulkEntry.getSelectedObject();
			if (pid != null) {
				try {
					strans.addBulkPID(pid);
				} catch (Exception ex) {
					UIMgr.showErrorDialog(getResourcesUI("ex.import"), ex, this, logger);
				}
			}
			dlgPIDBulkEntry.Clean();
		} else if (evt.getKeyCode() == KeyEvent.VK_F2) {
			// F2 works only when a source warehouse is set, because the PID entry is filtered by
			// whid1.
			if ((strans.getDataSetMaster().getString("whid1") != null)
					&& (strans.getDataSetMaster().getString("whid1").length() > 0)) {
				DlgPidEntryItem dlgPidEntryItem = DlgPidEntryItem.getInstance();
				dlgPidEntryItem.setBTrans(strans);
				dlgPidEntryItem.setWhID(strans.getDataSetMaster().getString("whid1"));
				dlgPidEntryItem.setVisible(true);
				Pid pid = (Pid) dlgPidEntryItem.getSelectedObject();
				if (pid != null) {
					try {
						strans.addBulkPID(pid);
					} catch (Exception ex) {
						UIMgr.showErrorDialog(getResourcesUI("ex.import"), ex, this, logger);
					}
				}
				// Resetting the shared dialog clears its selection for the next use.
				dlgPidEntryItem.Reset();
			}
		} else if (evt.getKeyCode() == KeyEvent.VK_F8) {
			// F8 and F9 create a fresh dialog each time and take the source warehouse from the
			// combo's key value, not from the master row.
			DlgSearchItemPID dlgSearchItemPID = new DlgSearchItemPID();
			dlgSearchItemPID.setItemid(strans.getDataSetDetail().getString("itemid"));
			dlgSearchItemPID.setBTrans(strans);
			dlgSearchItemPID.setUsePrice(false);
			dlgSearchItemPID.setDetails(strans.getDataSetDetail(), true, jCboWh1.getKeyValue());
			dlgSearchItemPID.setVisible(true);
			Pid localPID = (Pid) dlgSearchItemPID.getSelectedObject();
			if (localPID != null) {
				try {
					strans.addBulkPID(localPID);
				} catch (Exception ex) {
					UIMgr.showErrorDialog(getResourcesUI("ex.importitem"), ex, logger);
				}
			}
			dlgSearchItemPID.Reset();
		} else if (evt.getKeyCode() == KeyEvent.VK_F9) {
			DlgAddMultiItemPID dlgAddMultiPID = new DlgAddMultiItemPID();
			dlgAddMultiPID.setItemid(strans.getDataSetDetail().getString("itemid"));
			dlgAddMultiPID.setBTrans(strans);
			dlgAddMultiPID.setUsePrice(false);
			dlgAddMultiPID.setDetails(strans.getDataSetDetail(), true, jCboWh1.getKeyValue());
			dlgAddMultiPID.setVisible(true);
			Pid localPID = (Pid) dlgAddMultiPID.getSelectedObject();
			if (localPID != null) {
				try {
					strans.addBulkPID(localPID);
				} catch (Exception ex) {
					UIMgr.showErrorDialog(getResourcesUI("ex.importitem"), ex, logger);
				}
			}
			dlgAddMultiPID.Reset();
		} else if ((evt.getKeyChar() == '+') || (evt.getKeyChar() == '-')) {
			String itemid = strans.getDataSetDetail().getString("itemid");
			if (ItemList.getInstance().isItemValid(itemid)) {
				String newunit = ItemList.getInstance().UnitScroll(itemid, strans.getDataSetDetail().getString("unit"),
						evt.getKeyChar());
				if (newunit != null) {
					strans.getDataSetDetail().setString("unit", newunit);
				}
			}
		} else if (evt.getKeyCode() == KeyEvent.VK_ENTER) {
			// Enter moves to the next row or inserts one, then puts focus on the first column for
			// fast entry.
			addNewRow();
			focusOnCol0();
		}
	}// GEN-LAST:event_jBdbTable1KeyPressed

	/**
	 * Inserts a new row only when the table and data set allow inserts and editing, the data set
	 * is not already on a new row and is not read-only; otherwise it just advances the cursor.
	 */
	public void addNewRow() {
		if (jBdbTable1.isEditable()
				&& ((jBdbTable1.getDataSet() != null) && jBdbTable1.getDataSet().isEnableInsert())
				&& !jBdbTable1.getDataSet().isEditingNewRow() && jBdbTable1.getDataSet().isEditable()) {
			boolean readOnly = false;
			if (jBdbTable1.getDataSet() instanceof StorageDataSet) {
				readOnly = ((StorageDataSet) jBdbTable1.getDataSet()).isReadOnly();
			}
			if (!readOnly) {
				try {
					// A row is inserted only at the last row; on any other row Enter just moves
					// down, so no empty rows appear in the middle.
					if (jBdbTable1.getDataSet().atLast()) {
						jBdbTable1.getDataSet().insertRow(false);
					} else {
						jBdbTable1.getDataSet().next();
					}
				} catch (DataSetException ex) {
					BDBExceptionHandler.handleException(jBdbTable1.getDataSet(), jBdbTable1, ex);
				}
			}
		} else {
			// When editing is not allowed, Enter still walks down the rows but stops at the last
			// one.
			if (!jBdbTable1.getDataSet().atLast()) {
				jBdbTable1.getDataSet().next();
			}
		}
	}

	/**
	 * Keeps the current row and moves the selection to column 0 before taking focus.
	 */
	private void focusOnCol0() {
		jBdbTable1.changeSelection(jBdbTable1.getSelectedRow(), 0, false, false);
		jBdbTable1.requestFocus();
	}

	private void jBToolbar1ToolbarVoidPerformed(JBToolbarEvent evt) {// GEN-FIRST:event_jBToolbar1ToolbarVoidPerformed
		doVoid();
	}// GEN-LAST:event_jBToolbar1ToolbarVoidPerformed

	private void jBToolbar1ToolbarSavePerformed(JBToolbarEvent evt) {// GEN-FIRST:event_jBToolbar1ToolbarSavePerformed
		doSave();
	}// GEN-LAST:event_jBToolbar1ToolbarSavePerformed

	/**
	 * Validates and saves the transfer in order (lock, date, canvas outside "S" mode, transaction
	 * rules, save), then switches to browse and offers to print. Any failure shows an error and
	 * keeps the current state.
	 */
	@Override
	public void doSave() {
		boolean saved = false;
		// The lock check needs the object id and state that initLockTrans just stamped on the
		// transaction.
		initLockTrans();
		String acstype = (state.getState() == BdbState.stNEW) ? "NEW" : "UPD";
		// cek dulu transaksi ini sedang terlock/tidak
		if (strans.checkIsLocked()) {
			try {
				// A rejected date stops the save silently here; TransactionValidator is
				// responsible for any message.
				if (!TransactionValidator.validateDate(strans.getDataSetMaster(), "sttrdate")) {
					return;
				}
				// Canvas validation applies to canvas load and unload only.
				if (!ModeFrm.equalsIgnoreCase("S")) {
					strans.validateCanvas();
				}
				strans.strans_validate();
				strans.Save();
				UIMgr.showMessageDialog(l.getMessageUI(null, "ok.save"), this);
				// The flag must be set before the state change so propertyChange treats this
				// browse as "after save" and re-enables edit and print.
				isStNONEAfterSave = true;
				state.setState(BdbState.stNONE);
				saved = true;
			} catch (Exception ex) {
				UIMgr.showErrorDialog(l.getMessageUI(null, "ex.save"), ex, this, logger);
			}
		} else {
			// kirim pesan transaksi tidak bisa disimpan
			UIMgr.showErrorDialog(l.getMessageUI(null, "ex.locktrans"));
		}
		// The print question is asked only after a successful save.
		if (saved) {
			if (UIMgr.YesNo(getResourcesUI("conf.print")) == JOptionPane.YES_OPTION) {
				ShowPrint();
			}
		}
	}

	private void jBToolbar1ToolbarCancelPerformed(JBToolbarEvent evt) {// GEN-FIRST:event_jBToolbar1ToolbarCancelPerformed
		doCancel();
	}// GEN-LAST:event_jBToolbar1ToolbarCancelPerformed

	private void jBToolbar1ToolbarOpenPerformed(JBToolbarEvent evt) {// GEN-FIRST:event_jBToolbar1ToolbarOpenPerformed
		doOpen();
	}// GEN-LAST:event_jBToolbar1ToolbarOpenPerformed

	private void jBToolbar1ToolbarNewPerformed(JBToolbarEvent evt) {// GEN-FIRST:event_jBToolbar1ToolbarNewPerformed
		doNew();
	}// GEN-LAST:event_jBToolbar1ToolbarNewPerformed

	private void BtnCloneActionPerformed(ActionEvent evt) {// GEN-FIRST:event_BtnCloneActionPerformed
		doClone();
	}// GEN-LAST:event_BtnCloneActionPerformed

	/**
	 * Reacts to every state change. Browse disables input and enables edit and print only for a
	 * numbered transfer that came from edit or a save; new and edit enable input, with new also
	 * hiding void, print, clone and import.
	 */
	@Override
	public void propertyChange(PropertyChangeEvent propertyChangeEvent) {
		// Browse branch, reached from state 0 or any other value outside new and edit.
		if (!((state.getState() == BdbState.stEDIT)
				|| (state.getState() == BdbState.stNEW))) {
			checkPrintOnStNONE = false;
			initPanel(false);
			BtnClone.setVisible(false);
			popupImport.setEnabled(false);
			// Edit and print are re-enabled only when the number field is not empty and the
			// previous state was edit or a save just happened.
			if ((jdbTextField1.getText().length() > 0) && (isStEDIT || isStNONEAfterSave)) {
				jBToolbar1.setEnableEdit(true);
				jBToolbar1.setEnablePrint(true);
				// Coming back from edit without a save arms checkPrintOnStNONE, so ShowPrint can
				// demand a save while changes are tracked.
				if (!isStNONEAfterSave) {
					checkPrintOnStNONE = true;
				}
			}
			// Both one-shot flags are cleared so the next browse starts clean.
			isStEDIT = false;
			isStNONEAfterSave = false;
		} else {
			initPanel(true);
			jBToolbar1.setEnableEdit(false);
			jBToolbar1.setEnablePrint(true);
			BtnClone.setVisible(true);
			popupImport.setEnabled(true);
			// A new transaction has nothing saved to void, print, clone or import into yet.
			if (state.getState() == BdbState.stNEW) {
				jBToolbar1.setEnableVoid(false);
				jBToolbar1.setEnablePrint(false);
				BtnClone.setVisible(false);
				popupImport.setEnabled(false);
			}
			// Remembered for the next return to browse.
			if (state.getState() == BdbState.stEDIT) {
				isStEDIT = true;
			} else {
				isStEDIT = false;
			}
		}
		// Draft can be toggled on any new transfer, but in edit only while the stored record is
		// still a draft; once cleared it cannot be set again here.
		chkIsDraft.setEnabled(state.getState() == BdbState.stNEW
				|| (state.getState() == BdbState.stEDIT && strans.getDataSetMaster().getBoolean("isdraft")));
		// After both branches the clone button is hidden in every state.
		BtnClone.setVisible(false);
		// The import drop-down is enabled only in new and edit.
		jBToolbar1.getExpandDropDownButton(0).setEnabled(state.getState() == BdbState.stNEW || state.getState() == BdbState.stEDIT);

		// A registered "STTR" checker may adjust the toolbar from the transaction's own state
		// after the settings above.
		ToolbarBTransStateChecker toolbarChecker = ToolbarBTransStateCheckerFactory.getInstance().getCheckerByCode("STTR");
		if (null != toolbarChecker) {
			toolbarChecker.checkTransState(jBToolbar1, strans);
		}
	}

	/**
	 * Builds the master and detail text report and previews it directly, without the authorization
	 * or print-count steps of the public overload.
	 */
	private void siapkanReport() {
		strans.initPrint();
		BTextReport btrd = new BTextReport(BDM.getDefault(), "STTRD_RPT", Reg.getInstance().getValueString("STTRD_RPT"), strans.getDataSetDetail());
		BTextReport btrp = new BTextReport(BDM.getDefault(), "STTR_RPT", Reg.getInstance().getValueString("STTR_RPT"), strans.getDataSetMaster());
		btrp.addSubReport(btrd);
		btrp.process();
		btrp.Preview();
	}

	/**
	 * Shows the print dialog unless edited changes are still pending, in which case the user is
	 * told to save first.
	 */
	private void ShowPrint() {
		DlgPrint dlgPrint = DlgPrint.getInstance();
		dlgPrint.setDefault();
		// Printing is refused only when the form is in edit, or back in browse after an unsaved
		// edit, and the change tracker reports changes for "STTR:" plus the number. For example,
		// after a save checkPrintOnStNONE is false, so the dialog opens.
		if ((state.getState() != BdbState.stEDIT && (state.getState() != BdbState.stNONE || !checkPrintOnStNONE))
				|| !ChangeTracker.getInstance().isChange("STTR:" + strans.getDataSetMaster().getString("sttrno"))) {
			// In Jasper mode the recap option is hidden because the recap has only a text version.
			if (jBToolbar1.getPrintMode() == 1) {
				dlgPrint.setVisibleRekap(false);
			}
			dlgPrint.setTextInvoice(getResourcesUI("dlgprint1"));
			dlgPrint.setTextRekapInvoice(getResourcesUI("dlgprint2"));
			dlgPrint.setVisible(true);			
			if (dlgPrint.getDoPrint()) {
				siapkanReport(dlgPrint.getInvoice(), dlgPrint.getRekapInvoice(), dlgPrint.getPrv());
			}
			// The shared dialog is reset for the next caller.
			dlgPrint.reset();
		} else {
			UIMgr.showMessageDialog(getResourcesUI("ex.savefirst"), this);
			return;
		}
	}

	/**
	 * Calls the stored procedure that bumps the print counter for this transfer and report key;
	 * any exception is swallowed, so a counter failure never interrupts printing.
	 */
	private void AddPrintCount(String key) {
		try {
			SpUpdPrintCount spUpdPrintCount = SpUpdPrintCount.getInstance();
			spUpdPrintCount.execute("STTR", strans.getDataSetMaster().getString("sttrno"), key);
		} catch (Exception e) {
		}
	}

	/**
	 * Passes the transfer date to the auth manager so date-based permissions check against it.
	 */
	public void checkDateAccess() {
		BAuthMgr.getDefault().setTransDate(strans.getDataSetMaster().getDate("sttrdate"));
	}

	/**
	 * Loads the Jasper template, replaces its query with one for the current transfer, compiles
	 * and fills it over the database connection and shows it in the viewer; any failure shows the
	 * report error dialog.
	 */
	private void printJasperInvoice() {
		try {
			// Sets the JVM-wide SAX parser factory property before the XML template is parsed.
			System.setProperty("javax.xml.parsers.SAXParserFactory",
					"org.apache.xerces.jaxp.SAXParserFactoryImpl");
			StringBuilder sql = new StringBuilder();
			jasperDesign = JRXmlLoader.load(FileInfo.getInstance().createReportPath("Stock",
					null, "InvoiceMutasiStock.jrxml"));
			JRDesignQuery sqlqueryku = new JRDesignQuery();
			// Joins the transfer header, its lines, the item, and the warehouse table twice for
			// source and destination names; type 'S' is labelled as stock mutation and every other
			// type as canvas mutation. The number is inserted through BHelp.QuoteSingle.
			sql.append("select sttr.sttrno,sttrdate,wh1.whname as whnameasal,wh2.whname as whnametujuan,sttrd.sttrdno, sttrd.itemid,item.itemdesc,sttrd.pid,qty,unit,fqtyztoqty1(sttrd.itemid,qty,unit) as qty1,"
					+ "sttrnote, case when sttrtype='S' then 'Mutasi Stock' else 'Mutasi Kanvas' end as sttrtypedesc  from sttr "
					+ "join sttrd on sttr.sttrno=sttrd.sttrno join wh as wh1 on wh1.whid=sttr.whid1 join wh as wh2 on wh2.whid=sttr.whid2 "
					+ "join item on item.itemid=sttrd.itemid where sttr.sttrno=").append(BHelp.QuoteSingle(strans.getDataSetMaster().getString("sttrno")));
			sqlqueryku.setText(sql.toString());
			jasperDesign.setQuery(sqlqueryku);
			// The template is compiled on every print, so edits to the template file show up on
			// the next print.
			JasperReport jasperReport = JasperCompileManager.compileReport(jasperDesign);
			Connection conn = BDM.getDefault().getDatabase().getJdbcConnection();
			// The report receives the image file path and the decimal format as parameters.
			HashMap parameterMap = new HashMap();
			parameterMap.put("image", imageMgr.getInstance().getFile().toString());
			parameterMap.put("FORMAT", FormatUtil.getDecimalFormat());
			System.getProperties();
			JasperReport pathM = null;
			JasperDesign DpathM = null;
			jasperPrint = JasperFillManager.fillReport(jasperReport,
					parameterMap, conn);
			BJasperViewer.viewReport(jasperPrint, false);
		} catch (Exception ex) {
			UIMgr.showReportErrorDialog(0, ex, logger);
		}
	}

	/**
	 * Picks title and heading resource keys by mode ("S", "CL", otherwise the bcanvas keys) and
	 * then sets the shared label and tab texts.
	 */
	private void initLang() {
		if (ModeFrm.equalsIgnoreCase("S")) {
			setTitle(getResourcesUI("sttr.title"));
			jLabel20.setText(getResourcesUI("sttr.jLabel20.text"));
		} else if (ModeFrm.equalsIgnoreCase("CL")) {
			setTitle(getResourcesUI("mcanvas.title"));
			jLabel20.setText(getResourcesUI("mcanvas.jLabel20.text"));
		} else {
			setTitle(getResourcesUI("bcanvas.title"));
			jLabel20.setText(getResourcesUI("bcanvas.jLabel20.text"));
		}
		jLabel1.setText(getResourcesUI("jLabel1.text"));
		jLabel2.setText(getResourcesUI("jLabel2.text"));
		jLabel3.setText(getResourcesUI("jLabel3.text"));
		jLabel7.setText(getResourcesUI("jLabel7.text"));
		jLabel4.setText(getResourcesUI("jLabel4.text"));
		jLabel5.setText(getResourcesUI("jLabel5.text"));
		btnRekapPID.setText(getResourcesUI("btnRekapPID.text"));
		jTabbedPane1.setTitleAt(0, getResourcesUI("jPanel3.TabTitle"));
		jTabbedPane1.setTitleAt(1, getResourcesUI("jPanel5.TabTitle"));
	}

	/**
	 * Resource lookups are keyed by this class, so subclasses look up their own bundles.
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
	 * Starts a fresh transfer: clears the current and recap rows, creates a master row with
	 * defaults and switches to new. Errors are only logged and the cursor is always restored.
	 */
	@Override
	public void doNew() {
		try {
			ScreenManager.setCursorThinking(this);
			// Rows are emptied before New so no lines of the previous transfer carry over.
			strans.emptyAllRows();
			cleanOtherDataSet();
			strans.New();
			strans.newDefaultValues();
			jdbTextField1.requestFocus();
			// The state change last makes propertyChange enable the panels once the row exists.
			state.setState(BdbState.stNEW);
		} catch (Exception e) {
			logger.error(e.getMessage(), e);
		} finally {
			ScreenManager.setCursorDefault(this);
		}
	}

	/**
	 * Lets the user pick a saved transfer of the kind matching the mode and opens it in edit
	 * state.
	 */
	@Override
	public void doOpen() {
		DlgStockTransfer dlgStockTransfer = DlgStockTransfer.getInstance();
		// "S" mode lists plain transfers; canvas modes list canvas transfers filtered by load or
		// unload type.
		if (ModeFrm.equalsIgnoreCase("S")) {
			dlgStockTransfer.setdisabledraft(true);
			dlgStockTransfer.setType(DlgStockTransfer.STTR);
		} else {
			dlgStockTransfer.setShowTypeCanv(true);
			dlgStockTransfer.setdisabledraft(true);
			if (ModeFrm.equalsIgnoreCase("CL")) {
				dlgStockTransfer.setCanvasType(DlgStockTransfer.CANVASLOAD);
			} else {
				dlgStockTransfer.setCanvasType(DlgStockTransfer.CANVASUNLOAD);
			}
			dlgStockTransfer.setType(DlgStockTransfer.CANVAS);
		}


		dlgStockTransfer.setVisible(true);
		String retval = dlgStockTransfer.getSelectedID();
		if ((retval != null) && (retval.length() > 0)) {
			try {
				ScreenManager.setCursorThinking(this);
				// The pick is loaded into a separate table first, then into the transaction, so a
				// failed load throws before the state changes.
				StTr stTr = BTableProvider.createTable(StTr.class);
				stTr.LoadID(retval);
				strans.LoadID(retval);
				cleanOtherDataSet();
				state.setState(BdbState.stEDIT);
				// The tracker starts from the freshly loaded record, so ShowPrint can later detect
				// edits to it.
				ChangeTracker.getInstance().init("STTR:"+ strans.getDataSetMaster().getString("sttrno"));
			} catch (Exception ex) {
				logger.error("", ex);
			} finally {
				ScreenManager.setCursorDefault(this);
			}
		}
	}

	/**
	 * Re-edits the transfer whose number is shown in the number field.
	 */
	@Override
	public void doEdit() {
		doEdit(jdbTextField1.getText());
	}

	/**
	 * Loads the given number, switches to edit and starts change tracking for it; errors are
	 * logged and the state stays unchanged.
	 */
	@Override
	public void doEdit(String sttrNo) {
		try {
			ScreenManager.setCursorThinking(this);
			strans.LoadID(sttrNo);
			state.setState(BdbState.stEDIT);
			ChangeTracker.getInstance().init("STTR:" + strans.getDataSetMaster().getString("sttrno"));
		} catch (Exception ex) {
			logger.error("", ex);
		} finally {
			ScreenManager.setCursorDefault(this);
		}
	}

	/**
	 * Loads an existing transfer as the template of a new one for a recurring run: number set to
	 * "AUTO", given date, memorized and recurring flags off, and linked to the recurrence row.
	 */
	@Override
	public void doEditAsNew(String sttrNo, Date sttrDate, String recurNo,
			short recurDNo) {
		try {
			ScreenManager.setCursorThinking(this);
			strans.LoadID(sttrNo);
			strans.getDataSetMaster().setString("sttrno", "AUTO");
			strans.getDataSetMaster().setDate("sttrdate", sttrDate);
			strans.getDataSetMaster().setBoolean("isrecurring", false);
			strans.getDataSetMaster().setBoolean("ismemorized", false);
			strans.getDataSetMaster().setString("recurno", recurNo);
			strans.getDataSetMaster().setShort("recurdno", recurDNo);
			// Marks the loaded data as new so saving inserts it instead of updating the source.
			strans.setIsNew(true);
			state.setState(BdbState.stNEW);
		} catch (Exception ex) {
			logger.error("", ex);
		} finally {
			ScreenManager.setCursorDefault(this);
		}
	}

	/**
	 * Loads an existing transfer as a new one dated sttrDate, keeping its lines but resetting type
	 * and warehouses for the current mode.
	 */
	@Override
	public void doEditAsNew(String sttrNo, Date sttrDate) {
		try {
			ScreenManager.setCursorThinking(this);
			strans.LoadID(sttrNo);
			strans.getDataSetMaster().setString("sttrno", "AUTO");
			strans.getDataSetMaster().setDate("sttrdate", sttrDate);
			strans.getDataSetMaster().setBoolean("isrecurring", false);
			strans.getDataSetMaster().setBoolean("ismemorized", false);
			// In canvas modes the type follows the form mode; the canvas side is refilled from the
			// canvas and the other side is cleared for the user.
			if (ModeFrm.equalsIgnoreCase("CL") || ModeFrm.equalsIgnoreCase("CU")) {
				if (ModeFrm.equalsIgnoreCase("CL")) {
					strans.getDataSetMaster().setString("sttrtype", "CL");
				} else if (ModeFrm.equalsIgnoreCase("CU")) {
					strans.getDataSetMaster().setString("sttrtype", "CU");
				}
				String canvasid = strans.getDataSetMaster().getString("canvasid");
				// For example, in "CU" with canvas C whose warehouse is W, whid1 becomes W and
				// whid2 becomes null; without a canvas both are cleared.
				if (canvasid != null && canvasid.length() > 0) {
					if (ModeFrm.equalsIgnoreCase("CL")) {
						strans.getDataSetMaster().setString("whid1", null);
						strans.getDataSetMaster().setString("whid2", Canvas.getInstance().getWhID(strans.getDataSetMaster().getString("canvasid")));
					} else if (ModeFrm.equalsIgnoreCase("CU")) {
						strans.getDataSetMaster().setString("whid1", Canvas.getInstance().getWhID(strans.getDataSetMaster().getString("canvasid")));
						strans.getDataSetMaster().setString("whid2", null);
					}
				} else {
					strans.getDataSetMaster().setString("whid1", null);
					strans.getDataSetMaster().setString("whid2", null);
				}
			} else {
				// Plain transfers clear both warehouses, so the user picks them again.
				strans.getDataSetMaster().setString("whid1", null);
				strans.getDataSetMaster().setString("whid2", null);
			}
			strans.setIsNew(true);
			state.setState(BdbState.stNEW);
		} catch (Exception ex) {
			logger.error("", ex);
		} finally {
			ScreenManager.setCursorDefault(this);
		}
	}

	/**
	 * Discards pending changes and returns to browse; a failure is shown and the cursor is
	 * always restored.
	 */
	@Override
	public void doCancel() {
		try {
			ScreenManager.setCursorThinking(this);
			strans.Cancel();
			state.setState(BdbState.stNONE);
		} catch (Exception ex) {
			UIMgr.showErrorDialog(l.getMessageUI(null, "ex.cancel"), ex, this, logger);
		} finally {
			ScreenManager.setCursorDefault(this);
		}
	}

	/**
	 * Deliberately empty; the toolbar's delete button is disabled in InitMode.
	 */
	@Override
	public void doDelete() {
		// stok transfer tidak punya opsi untuk delete
	}

	/**
	 * Voids the loaded transfer after the lock check, clears the rows and returns to browse;
	 * failures show an error and keep the state.
	 */
	@Override
	public void doVoid() {
		initLockTrans();
		String acstype = "VOI";
		// cek dulu transaksi ini sedang terlock/tidak
		if (strans.checkIsLocked()) {
			try {
				ScreenManager.setCursorThinking(this);
				strans.Void();
				UIMgr.showMessageDialog(l.getMessageUI(null, "ok.void"), this);
				// Rows are emptied before the state change, so the form returns to browse with
				// nothing loaded.
				strans.emptyAllRows();
				state.setState(BdbState.stNONE);
			} catch (Exception e) {
				UIMgr.showErrorDialog(l.getMessageUI(null, "ex.void"), e, this, logger);
			} finally {
				ScreenManager.setCursorDefault(this);
			}
		} else {
			// kirim pesan transaksi tidak bisa disimpan
			UIMgr.showErrorDialog(l.getMessageUI(null, "ex.locktrans"));
		}
	}

	/**
	 * Print always goes through ShowPrint and its save-first check.
	 */
	@Override
	public void doPrint() {
		ShowPrint();
	}

	/**
	 * Deliberately empty; refresh is disabled on the toolbar.
	 */
	@Override
	public void doRefresh() {
	}

	// //GEN-BEGIN:Variables
	private JButton BtnClone;
	private JButton btnRekapPID;

	private JdbCheckBox chkIsDraft;

	private JBDatePicker jBDatePicker1;

	private JBStatusbar jBStatusbar1;

	private JBToolbar jBToolbar1;

	private JBdbTable jBdbTable1;

	private JBdbTable jBdbTable2;

	private JCboCanvas jCboCanvas1;

	private JCboStockType jCboStockType1;

	private JCboWh jCboWh1;

	private JCboWh jCboWh2;

	private JLabel jLabel1;

	private JLabel jLabel2;

	private JLabel jLabel20;

	private JLabel jLabel3;

	private JLabel jLabel4;

	private JLabel jLabel5;

	private JLabel jLabel7;

	private JNoteBranch jNoteBranch1;

	private JPanel jPanel1;

	private JPanel jPanel2;

	private JPanel jPanel3;

	private JPanel jPanel4;

	private JPanel jPanel5;

	private JPanel jPanel6;

	private JPanel jPanel7;

	private JScrollPane jScrollPane1;

	private JScrollPane jScrollPane3;

	private JTabbedPane jTabbedPane1;

	private JdbTextField jdbTextField1;

	// //GEN-END:Variables

	public void doImport() {
		// Copies an existing transfer into a new one dated today through doEditAsNew; in canvas
		// mode the dialog lists canvas transfers without the type selector.
		DlgStockTransfer dlgStockTransfer = DlgStockTransfer.getInstance();
		if (ModeFrm.equalsIgnoreCase("S")) {
			dlgStockTransfer.setdisabledraft(true);
			dlgStockTransfer.setType(DlgStockTransfer.STTR);
		} else {
			dlgStockTransfer.setShowTypeCanv(false);
			dlgStockTransfer.setdisabledraft(true);
			dlgStockTransfer.setType(DlgStockTransfer.CANVAS);
		}
		dlgStockTransfer.setVisible(true);
		String retval = dlgStockTransfer.getSelectedID();
		if ((retval != null) && (retval.length() > 0)) {
			try {
				ScreenManager.setCursorThinking(this);
				StTr stTr = BTableProvider.createTable(StTr.class);
				stTr.LoadID(retval);
				cleanOtherDataSet();
				// doEditAsNew does the loading, renumbering and warehouse reset.
				doEditAsNew(retval, BHelp.getCurrentDate_SQL());
			} catch (Exception ex) {
				logger.error("", ex);
			} finally {
				ScreenManager.setCursorDefault(this);
			}
		}
	}

	/**
	 * Copies the master and every detail row into a fresh transaction, opens it in a new form of
	 * the same mode and starts it as a new entry dated today.
	 */
	public void doClone() {
		StTrTrans stransclone = new StTrTrans();
		CopyData(strans.getMaster(), stransclone.getMaster());
		// Each detail row is positioned by index and then appended to the clone, because CopyData
		// starts a new target row on every call.
		for (int i = 0; i < strans.getDataSetDetail().getRowCount(); i++) {
			strans.getDataSetDetail(0).goToRow(i);
			CopyData(strans.getDetail(), stransclone.getDetail());
		}

		// The factory form receives the clone, so the original form and transaction stay
		// untouched.
		StTrForm frm = StTrFormFactory.getDefault().createStTrForm(stransclone,
				ModeFrm);
		ScreenManager.getMainFrame().addInternalFrame(frm.getFormComponent());
		// doEditAsNew is called with the copied number and today's date, and it reloads that
		// number through LoadID.
		frm.doEditAsNew(stransclone.getDataSetMaster().getString("sttrno"),
				BHelp.getCurrentDate_SQL());
	}

	/**
	 * Appends a new row to the target and copies each non-null, non-calculated column by name,
	 * choosing the typed getter and setter by the column's data type code.
	 */
	private void CopyData(BTable asal, BTable tujuan) {
		tujuan.New();
		for (int i = 0; i < asal.getDataSet().getColumnCount(); i++) {
			int dataType = asal.getDataSet().getColumn(i).getDataType();

			String col = asal.getDataSet().getColumn(i).getColumnName();
			System.out.println(col);
			// Columns whose calc type is 1 and null values are skipped, so they keep the target's
			// defaults.
			if ((asal.getDataSet().getColumn(i).getCalcType() != 1)
					&& !asal.getDataSet().isNull(i)) {
				// Only the five handled type codes are copied; columns of any other type are left
				// at the target's value.
				if (dataType == 13) {
					tujuan.getDataSet().setDate(col, asal.getDataSet().getDate(col));
				} else if (dataType == 3) {
					tujuan.getDataSet().setShort(col, asal.getDataSet().getShort(col));
				} else if (dataType == 11) {
					tujuan.getDataSet().setBoolean(col, asal.getDataSet().getBoolean(col));
				} else if (dataType == 10) {
					tujuan.getDataSet().setBigDecimal(col, asal.getDataSet().getBigDecimal(col));

				} else if (dataType == 16) {
					tujuan.getDataSet().setString(col, asal.getDataSet().getString(col));
				}
			}
		}
	}

	/**
	 * Removes a detail row with the item id of the current row; used when the user refuses a
	 * duplicate item.
	 */
	private void DeleteRow() {
		DataSet ds = strans.getDataSetDetail();
		String itemid = ds.getString("itemid");
		DataRow lookupRow = new DataRow(ds, new String[]{"itemid"});
		lookupRow.setString("itemid", itemid);
		// The cursor returns to the row just entered, which deleteRow then removes.
		int row = ds.getRow();
		ds.locate(lookupRow, Locate.NEXT);
		ds.goToRow(row);
		ds.deleteRow();
	}

	/**
	 * Subscribes the handler so a successful recurring post resets this form.
	 */
	@Override
	public void interceptRecurring() {
		EventBus.subscribe(PostRecurringEvent.class, handler);
	}

	/**
	 * One-shot listener: on a successful post it cancels the form and unsubscribes, even if the
	 * cancel throws; failed posts leave it subscribed.
	 */
	class PostRecuringHandler implements EventSubscriber<PostRecurringEvent> {

		@Override
		public void onEvent(PostRecurringEvent event) {
			if (event.isSuccess()) {
				try {
					doCancel();
				} finally {
					EventBus.unsubscribe(PostRecurringEvent.class, this);
				}
			}
		}
	}

	/**
	 * Lets outside actions such as memorized or recurring handling set the form state, which runs
	 * propertyChange like any other change.
	 */
	@Override
	public void setTransState(int state) {
		this.state.setState(state);
	}

	@Override
	public JInternalFrame getFormComponent() {
		return this;
	}

	@Override
	public BTrans getTrans() {
		return strans;
	}

	/**
	 * When the ITEM_EXIST registry flag is on, an item id that already exists in the transaction
	 * triggers a question; answering No removes the row.
	 */
	class SttrDAdapter implements PropertyChangeListener {

		@Override
		public void propertyChange(PropertyChangeEvent propertyChangeEvent) {
			String propertyName = propertyChangeEvent.getPropertyName();
			// Only "itemid" events are considered, and the check is skipped entirely when the flag
			// is off.
			if ("itemid".equalsIgnoreCase(propertyName) && Reg.getInstance().getValueBoolean("ITEM_EXIST")) {
				if (strans.isExistItemid((String) propertyChangeEvent.getNewValue())) {
					// Any answer other than No keeps the duplicate line.
					if (UIMgr.YesNo(getResourcesUI("duplicate.item")) == JOptionPane.NO_OPTION) {
						DeleteRow();
					}
				}
			}
		}
	}
}
