/*
 * Runs the purchase-return window, where a user creates, opens, edits, saves, voids and prints a
 * return, either keyed by hand or imported from purchases or goods receipts. A PRetTrans (cntrans)
 * holds the header and detail datasets, and nearly every bound component, the grids and the report
 * code read from it. Toolbar events and keyboard shortcuts call the do* methods, which move the
 * shared BdbState; each real change runs propertyChange, which re-enables panels, toolbar buttons
 * and grid editing for the new state. Four boolean flags (isInputManual, isStEDIT,
 * isStNONEAfterSave, checkPrintOnStNONE) carry facts from one state change to the next. initPRet
 * must build cntrans before initComponents and register the state listener before the first state
 * change.
 */
package com.galdenix.bee.ui;

import com.galdenix.bee.bl.ItemList;
import com.galdenix.bee.bl.Modul;
import com.galdenix.bee.bl.Obj;
import com.galdenix.bee.bl.PRet;
import com.galdenix.bee.bl.PRetD;
import com.galdenix.bee.bl.PRetDTableModel;
import com.galdenix.bee.bl.PRetTrans;
import com.galdenix.bee.bl.Reg;
import com.galdenix.bee.bl.Rekap;
import com.galdenix.bee.bl.Stock;
import com.galdenix.bee.bl.WhList;
import com.galdenix.bee.bl.procedure.SpUpdPrintCount;
import com.galdenix.bee.bl.procedure.spUpdateTaxRegNo;
import com.galdenix.bee.bl.rptsource.MapSourceFactory;
import com.galdenix.bee.confui.ConfMgr;
import com.galdenix.bee.confui.FileInfo;
import com.galdenix.bee.reportservice.source.PRetReportService;
import com.galdenix.bee.reportservice.source.RekapReportService;
import com.galdenix.bee.ui.abstraction.LastPricePanel;
import com.galdenix.bee.ui.abstraction.PRetForm;
import com.galdenix.bee.ui.factory.AbstractDialogFactoryMgr;
import com.galdenix.bee.ui.factory.DialogFactoryType;
import com.galdenix.bee.ui.factory.LastPricePanelFactory;
import com.galdenix.bee.ui.jasper.BJasperViewer;
import com.galdenix.bee.ui.myswing.CrcChangeHandlerImpl;
import com.galdenix.bee.ui.myswing.JCboWh;
import com.galdenix.bee.ui.myswing.JCurrency;
import com.galdenix.bee.ui.myswing.JNoteBranch;
import com.galdenix.bee.ui.myswing.JTerm;
import com.galdenix.bee.ui.myswing.JTotal;
import com.galdenix.bee.ui.myswing.PikAcc;
import com.galdenix.bee.ui.myswing.PikVendor;
import com.galdenix.bee.ui.myswing.TextUtil;
import com.galdenix.bee.ui.util.FormatUtil;
import com.galdenix.bee.ui.util.TransactionValidator;
import com.galdenix.lib.BHelp;
import com.galdenix.lib.BUtil;
import com.galdenix.lib.abstraction.BUIResources;
import com.galdenix.lib.dbswing.BdbState;
import com.galdenix.lib.dbswing.JBDatePicker;
import com.galdenix.lib.dbswing.JBStatusbar;
import com.galdenix.lib.dbswing.JBToolbar;
import com.galdenix.lib.dbswing.JBToolbarEvent;
import com.galdenix.lib.dbswing.JBToolbarListener;
import com.galdenix.lib.dbswing.JBToolbarMediator;
import com.galdenix.lib.dbswing.JBdbTable;
import com.galdenix.lib.dx.BDM;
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
import com.borland.dbswing.JdbLabel;
import com.borland.dbswing.JdbTextArea;
import com.borland.dbswing.JdbTextField;
import com.borland.dx.dataset.DataSet;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.awt.event.InputEvent;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.sql.Date;
import java.util.HashMap;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.BorderFactory;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JInternalFrame;
import javax.swing.JLabel;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.JScrollPane;
import javax.swing.JTabbedPane;
import javax.swing.JWindow;
import javax.swing.KeyStroke;
import javax.swing.SwingConstants;
import javax.swing.event.InternalFrameEvent;
import javax.swing.event.InternalFrameListener;

import net.sf.jasperreports.engine.JasperCompileManager;
import net.sf.jasperreports.engine.JasperFillManager;
import net.sf.jasperreports.engine.JasperPrint;
import net.sf.jasperreports.engine.JasperReport;
import net.sf.jasperreports.engine.data.JRMapCollectionDataSource;
import net.sf.jasperreports.engine.design.JRDesignQuery;
import net.sf.jasperreports.engine.design.JasperDesign;
import net.sf.jasperreports.engine.xml.JRXmlLoader;

import org.jdesktop.layout.GroupLayout;
import org.jdesktop.layout.LayoutStyle;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Internal frame for entering, opening, editing, voiding and printing purchase returns. It reacts
 * to its own BdbState through propertyChange, where 0 is idle, 1 is a new document and 2 is an
 * opened document being edited.
 */
public class FrmPRet extends JInternalFrame implements PRetForm,
		PropertyChangeListener, JBToolbarMediator,ActionListener,ResourceGetter {

	private static Logger logger = LoggerFactory.getLogger(FrmPRet.class);

	/**
	 * Object id passed to every rights check on this form: the toolbar's access checks, DlgAuth
	 * prompts, the reprint checks in siapkanReport, getAuth for item input and tax-inclusive
	 * pricing, and the transaction lock set in initLockTrans.
	 */
	private static final String OBJID = "215006";
	/**
	 * Static, so all instances share it; initPRet multiplies it by xOffset and yOffset to place
	 * each new frame.
	 */
	private static int openFrameCount = 0;
	private static final int xOffset = 10;
	private final KeyStroke skAltC = KeyStroke
			.getKeyStroke(KeyEvent.VK_C, InputEvent.ALT_MASK);
	private final KeyStroke skAlt0 = KeyStroke
			.getKeyStroke(KeyEvent.VK_0, InputEvent.ALT_MASK);
	/**
	 * Assigned once in initPRet, either with the NCOUNT_PRETTAX numbering key or without it.
	 * getTrans hands the same object to outside callers, so they see the form's live datasets
	 * rather than a copy.
	 */
	private PRetTrans cntrans = null;
	/**
	 * One state object shared with the toolbar and the detail table model. Every setState that
	 * changes the value runs propertyChange, so callers change the UI by setting the state and not
	 * by enabling components directly.
	 */
	private final BdbState state = new BdbState();
	/**
	 * Recap of the detail rows, rebuilt by RekapDetail from the Rekap PID button and before each
	 * print. Its dataset feeds the second detail tab's grid and note area and the detail part of
	 * the recap report.
	 */
	private final Rekap rekap = (Rekap) BTableProvider.createTable(Rekap.class);
	/**
	 * Set only by the taxed constructor before initPRet runs. It picks the numbering key in
	 * initPRet and is passed as setXT to the open, purchase and receipt dialogs.
	 */
	private boolean alwaysTaxed = false;
	private static final int yOffset = 10;
	/**
	 * Holds the stored detail rows of the opened return. openPRet and doEdit(String) give separate
	 * views of it to the table model and to PRetD, and doNew sets both back to null.
	 */
	private final PRetD clone = (PRetD) BTableProvider.createTable(PRetD.class);
	/**
	 * Borderless popup that hosts the last-price panel. It is shown and hidden from grid events
	 * and disposed when the frame is closed.
	 */
	private final JWindow window = new JWindow();
	private final LastPricePanel panel = LastPricePanelFactory
			.createLastPricePanel(1);
	private JasperPrint jasperPrint;
	private JasperDesign jasperDesign;
	/**
	 * Both import flags are read once when the frame is built. They decide which import menu items
	 * exist and whether the import drop-down button is added at all.
	 */
	private final boolean ObjPRcv = Obj.getInstance().isEnabled("215004");
	private final boolean ObjPurc = Obj.getInstance().isEnabled("215005");
	private JPopupMenu popupImport;
	/**
	 * Null until the first warehouse combo fires actionPerformed, and then kept for the life of
	 * the frame.
	 */
	private JCboWh whCellEditor;
	private final LocaleInstance l = LocaleInstance.getInstance();
	/**
	 * These registry values are read once when the frame is built, so a later registry change only
	 * affects frames opened afterwards.
	 */
	private final boolean SHOW_HISTORY = Reg.getInstance().getValueBooleanDefaultFalse("SHOW_HISTORY");
	private final short defDueDays = Reg.getInstance().getValueShort("DUEDAYS");
	private final boolean config_rowprint = Reg.getInstance().getValueBoolean("RPRINT_ENABLED");
	private final int default_rowprint = Reg.getInstance().getValueInt("RPRINT_DEFAULT");
	private final boolean PRET_TAX = Reg.getInstance().getValueBoolean("PRET_TAX");
	/**
	 * When true, New shows the manual or invoice menu. When false, New goes straight to doNew and
	 * a manual document's grid is made read-only in propertyChange.
	 */
	private final Boolean PRET_ITEM_INPUT = BAuthMgr.getDefault().getAuth(OBJID, "INPUT_ITEM");		
	private final JPopupMenu popUpMenu = new JPopupMenu();
	/**
	 * Set by the New menu or by opening a document that has no purchase or receipt number. doNew
	 * and setModel read it, and propertyChange clears it after applying manual editing.
	 */
	private boolean isInputManual = false;
	/**
	 * Set in propertyChange when the form goes idle after edit mode without a save.
	 * showPrintDialog reads it to demand a save while ChangeTracker reports changes.
	 */
	private boolean checkPrintOnStNONE = false;
	/**
	 * Set just before a successful save moves the state to 0. Read and cleared by that same
	 * propertyChange call.
	 */
	private boolean isStNONEAfterSave = false;
	/**
	 * Set by propertyChange while in state 2 and read on the next change to state 0.
	 */
	private boolean isStEDIT = false;

	/**
	 * Builds the untaxed form; alwaysTaxed stays false, so initPRet uses the default transaction.
	 */
	public FrmPRet() {
		initPRet();
	}

	/**
	 * The flag must be set before initPRet, because initPRet reads it to choose how cntrans is
	 * built.
	 */
	public FrmPRet(boolean taxed) {
		alwaysTaxed = taxed;
		initPRet();
	}

	/**
	 * Called right before each checkIsLocked, so that check sees this object id and the state
	 * number current at that moment.
	 */
	private void initLockTrans() {
		cntrans.setOBJID(OBJID);
		cntrans.setState(state.getState());
	}
	
	/**
	 * Alt+C cancels, empties all rows and goes idle. Alt+0 moves focus to the detail grid. Both
	 * work from any focused child of the frame.
	 */
	private void InitShortcut() {
	    Action skaltC = new AbstractAction() {
	        public void actionPerformed(ActionEvent e) {
	            // Unlike doCancel, this also empties the rows, so the idle form shows no number
	            // and propertyChange does not re-offer edit or print.
	            cntrans.Cancel();
	            cntrans.emptyAllRows();
	            myToolbar1.setState(state);
	            state.setState(BdbState.stNONE);
	        }
	    };
	    this.getRootPane().getInputMap(JComponent.WHEN_ANCESTOR_OF_FOCUSED_COMPONENT).put(skAltC, "ALT+C");
	    this.getRootPane().getActionMap().put("ALT+C", skaltC);
	    
	    Action skalt0 = new AbstractAction() {
	        public void actionPerformed(ActionEvent e) {
	            jBdbTable1.requestFocus(); 
	        }
	    };
	    this.getRootPane().getInputMap(JComponent.WHEN_ANCESTOR_OF_FOCUSED_COMPONENT).put(skAlt0, "ALT+0");
	    this.getRootPane().getActionMap().put("ALT+0", skalt0);	    
	}	
	
	/**
	 * When item input is allowed, New shows a menu to choose manual or invoice-based entry. Each
	 * choice sets isInputManual before doNew.
	 */
	private void inputManual() {
		// Without the item-input right, no menu is built, and New leaves isInputManual as it was.
		if (PRET_ITEM_INPUT) {
			final JMenuItem menuVendor = new JMenuItem("Input Manual");
			menuVendor.addActionListener(new ActionListener() {
				public void actionPerformed(ActionEvent e) {
					isInputManual = true;
					doNew();
				}
			});
			popUpMenu.add(menuVendor);

			final JMenuItem menuCust = new JMenuItem("Input Nota");
			menuCust.addActionListener(new ActionListener() {
				public void actionPerformed(ActionEvent e) {
					isInputManual = false;
					doNew();
				}
			});
			popUpMenu.add(menuCust);
			// The menu is shown on mouse press, with its top left corner at the horizontal middle
			// of the New button's bottom edge.
			myToolbar1.getBtnNew().addMouseListener(new MouseAdapter() {
				public void mousePressed(MouseEvent e) {
					popUpMenu.show(e.getComponent(), myToolbar1.getBtnNew().getWidth() / 2,
							myToolbar1.getBtnNew().getHeight());
				}
			});
		}

	}	
	
	/**
	 * Enables or disables the main panels as a group. The document number field is editable only
	 * for a new document and only when AUTONO_LOCK is off. The tax panel (jPanel2) opens only for
	 * manual input. Tax-inclusive pricing needs editing on, PURC_TAXINC_RO off, and the TAXINC
	 * right.
	 */
	private void initPanel(boolean enabled) {
		// Turns whole groups on or off, and later lines then narrow particular fields. For that
		// reason the group calls must come first.
		BUtil.setEnabledPanel(jPanel1, enabled);
		BUtil.setEnabledJTabbedPane(tabMaster, enabled);
		BUtil.setEnabledPanel(jNoteBranch1, enabled);
		BUtil.setEnabledPanel(jTotal1, enabled);
		BUtil.setEnabledJTabbedPane(tabDetail, enabled);
		// In state 1, propertyChange turns void off again right after calling this method.
		myToolbar1.setEnableVoid(enabled);
		// Save-draft stays off in every state.
		myToolbar1.setEnableSaveDraft(false);

		// Reads the current state, so this must run after the state has changed; propertyChange
		// calls it in that order.
		if (state.getState() == BdbState.stNEW) {
			jdbTextField1.setEditable(!Reg.getInstance().getValueBoolean(
					"AUTONO_LOCK"));
		} else {
			jdbTextField1.setEditable(false);
		}

		// Disabled whatever the argument, and initPRet also hides this picker together with its
		// label.
		pikAcc1.setEnabled(false);
		if (enabled && isInputManual){
			BUtil.setEnabledPanel(jPanel2, enabled);
		} else {
			BUtil.setEnabledPanel(jPanel2, false);
		}

		// PURC_TAXINC_RO defaults to true, so tax-inclusive pricing stays read-only unless the
		// registry sets it to false explicitly and the user holds the TAXINC right.
		setEnableTaxInc(enabled &&
                        !Reg.getInstance().getValueBooleanDefaultTrue("PURC_TAXINC_RO") &&
                        BAuthMgr.getDefault().getAuth(OBJID, "TAXINC"));
	}
	
	/**
	 * A Swing mnemonic belongs to the tab page at the index it was set on. initPRet calls this
	 * before removing tabMaster tab 1, so the K mnemonic is removed together with that page.
	 */
	private void initMnemonic() {
		chkIsDraft.setMnemonic(KeyEvent.VK_D);
		tabMaster.setMnemonicAt(0, KeyEvent.VK_M);
		tabMaster.setMnemonicAt(1, KeyEvent.VK_K);
		tabDetail.setMnemonicAt(0, KeyEvent.VK_I);
		tabDetail.setMnemonicAt(1, KeyEvent.VK_P);
	}
	
	private void setVisibleTaxInc(boolean visible){
		chkTaxInc.setVisible(visible);
	}
	
	private void setEnableTaxInc(boolean enable) {
		chkTaxInc.setEnabled(enable);
	}

	/**
	 * Hides and locks every detail column first, then re-exposes the chosen ones. A column added
	 * to the dataset stays hidden unless it is listed here or set up by
	 * UIMgr.setDataSetDetailTrans.
	 */
	private void initTable() {

		// When a row is appended, focus goes to the column at view index 2.
		jBdbTable1.setAppendFocusColumn(2);		
		DataSet ds = cntrans.getDataSetDetail();
		
		// Hiding and locking runs first, so UIMgr and the lines after it decide the final set of
		// visible and editable columns.
		for ( int i=0; i< ds.getColumnCount();i++) {
			ds.getColumn(i).setVisible(0);
			ds.getColumn(i).setEditable(false);
		}		
		
		// The detail row number and the purchase number are shown, with widths 2 and 9.
		ds.getColumn("pretdno").setVisible(1);
		ds.getColumn("pretdno").setWidth(2);
		
		ds.getColumn("purcno").setVisible(1);
		ds.getColumn("purcno").setWidth(9);
		
		// Ties the item, department and project lookup columns to the detail grid. UIMgr also
		// receives this form.
		HashMap<String, JComponent> map = new HashMap<String, JComponent>();
		map.put("itemid", jBdbTable1);
		map.put("deptid", jBdbTable1);
		map.put("prjid",jBdbTable1);
		UIMgr.setDataSetDetailTrans(ds, map,this);
		// The same setup, without a component map, is applied to the recap dataset shown in the
		// recap tab.
		UIMgr.setDataSetDetailTrans(rekap.getDataSet());
		
		// These edit settings come after the UIMgr calls so they are the ones that apply. setModel
		// later changes itemid and pid again for each document.
		ds.getColumn("pretdnote").setVisible(1);
		ds.getColumn("pretdnote").setWidth(10);
		ds.getColumn("pretdnote").setEditable(true);
		
		ds.getColumn("qty").setEditable(true);
		ds.getColumn("qtyx").setEditable(true);
		// Price and discount are locked unless the registry explicitly turns PRET_PRICE_LOCK or
		// PRET_DISC_LOCK off, because the default is true.
		ds.getColumn("listprice").setEditable(!Reg.getInstance().getValueBooleanDefaultTrue("PRET_PRICE_LOCK"));
		ds.getColumn("discexp").setEditable(!Reg.getInstance().getValueBooleanDefaultTrue("PRET_DISC_LOCK"));
	}

	/**
	 * A vendor must be chosen first. After a successful import, tax, branch, vendor and currency
	 * are locked so they stay consistent with the imported rows.
	 */
	private void pilihPRcv() {
		// Only a null vendor id is stopped here; detailCNChecking also rejects an empty one.
		if (cntrans.getDataSetMaster().getString("vendorid") == null) {
			UIMgr.showErrorDialog(getResourcesUI("ex.vendor"));
		} else {
			DlgPRcv dlgPRcv = DlgPRcv.getInstance();
			dlgPRcv.setTotalVisible(true);
			dlgPRcv.setVendorId(cntrans.getDataSetMaster().getString(
					"vendorid"));
			dlgPRcv.setPRcvIType(1);
			dlgPRcv.setXT(alwaysTaxed);
			dlgPRcv.setVisible(true);

			String retval = dlgPRcv.getSelectedID();

			// A null or empty id means the dialog closed without a choice, so nothing is imported
			// and no field is locked.
			if (retval != null && retval.length() > 0) {
				try {
					// Only a successful import reaches the lock lines below. If it throws, the
					// fields stay editable and the error is shown.
					cntrans.Import_PRcv(retval);
					chkIsTaxed.setEnabled(false);
					chkTaxInc.setEnabled(false);
					jNoteBranch1.setEnableBranch(false);
					pikVendor1.setEnabled(false);
					jCurrency1.setEnabled(false);
				} catch (Exception ex) {
					UIMgr.showErrorDialog(getResourcesUI("ex.importprcv"), ex, this, logger);
				}
			}
		}
	}
	
	private void disabledTaxInc() {
	}
	
	/**
	 * Bound components take cntrans datasets here, which is why initPRet creates the transaction
	 * first.
	 */
	private void initComponents() {
        chkIsDraft = new JdbCheckBox();
        jPanel1 = new JPanel();
        myToolbar1 = new JBToolbar();
        jBStatusbar1 = new JBStatusbar();
        panBody = new JPanel();
        tabMaster = new JTabbedPane();
        panMaster = new JPanel();
        jPanel3 = new JPanel();
        jLabel1 = new JLabel();
        jdbTextField1 = new JdbTextField();
        jLabel2 = new JLabel();
        jBDatePicker1 = new JBDatePicker();
        jTerm1 = new JTerm();
        jLabel3 = new JLabel();
        jPanel11 = new JPanel();
        jLabel7 = new JLabel();
        pikVendor1 = new PikVendor();
        jCurrency1 = new JCurrency();
        jLabel9 = new JLabel();
        chkIsTaxed = new JdbCheckBox();
        chkTaxInc = new JdbCheckBox();
        jdbTextField2 = new JdbTextField();
        jLabel8 = new JLabel();
        jPanel12 = new JPanel();
        jdbCheckBox3 = new JdbCheckBox();
        jPanel4 = new JPanel();
        jLabel4 = new JLabel();
        pikAcc1 = new PikAcc();
        jLabel5 = new JLabel();
        pikAcc2 = new PikAcc();
        jPanel9 = new JPanel();
        btnPilihPRcv = new JButton();
        jPanel2 = new JPanel();
        jdbLabel21 = new JdbLabel();
        jdbLabel22 = new JdbLabel();
        txtTaxPRetNo = new JdbTextField();
        pikTaxPRetDate = new JBDatePicker();
        jButton1 = new JButton();
        btnUpdateFaktur = new JButton();
        tabDetail = new JTabbedPane();
        jPanel6 = new JPanel();
        jScrollPane1 = new JScrollPane();
        jBdbTable1 = new JBdbTable();
        jPanel7 = new JPanel();
        jPanel8 = new JPanel();
        jButton3 = new JButton();
        jScrollPane4 = new JScrollPane();
        jdbTextArea3 = new JdbTextArea();
        jScrollPane3 = new JScrollPane();
        jBdbTable2 = new JBdbTable();
        panSummary = new JPanel();
        jNoteBranch1 = new JNoteBranch();
        jTotal1 = new JTotal();
        jLabel20 = new JLabel();

        // This checkbox is not placed in any layout below; initExpandComponent adds it to the
        // toolbar instead.
        chkIsDraft.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));
        chkIsDraft.setText("Draft");
        chkIsDraft.setColumnName("isdraft");
        chkIsDraft.setDataSet(cntrans.getDataSetMaster());
        chkIsDraft.setFont(new Font("Dialog", 1, 11));
        chkIsDraft.setMargin(new Insets(0, 0, 0, 0));
        chkIsDraft.setOpaque(false);

        setClosable(true);
        setIconifiable(true);
        setMaximizable(true);
        setResizable(true);
        setTitle("Retur Pembelian | Pembelian");
        setPreferredSize(new Dimension(875, 560));
        // Of these callbacks, only closing and closed do work. Closing asks about unsaved rows,
        // and closed disposes the last-price popup.
        addInternalFrameListener(new InternalFrameListener() {
            public void internalFrameActivated(InternalFrameEvent evt) {
            }
            public void internalFrameClosed(InternalFrameEvent evt) {
                window.dispose();
            }
            public void internalFrameClosing(InternalFrameEvent evt) {
                // Runs before JInternalFrame applies its default close operation, so the operation
                // ExitForm sets decides whether the frame actually closes.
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

        // The print mode chosen here is read by showPrintDialog and InvReport. Delete stays off,
        // and its listener does nothing.
        myToolbar1.setEnableChoosePrintMode(true);
        myToolbar1.setEnableDelete(false);
        myToolbar1.setEnableRefresh(false);
        myToolbar1.setFont(new Font("Bitstream Vera Sans", 0, 11));
        myToolbar1.addJBToolbarListener(new JBToolbarListener() {
            public void toolbarPrintPerformed(JBToolbarEvent evt) {
                myToolbar1ToolbarPrintPerformed(evt);
            }
            public void toolbarOpenPerformed(JBToolbarEvent evt) {
                myToolbar1ToolbarOpenPerformed(evt);
            }
            public void toolbarDeletePerformed(JBToolbarEvent evt) {
            }
            public void toolbarCancelPerformed(JBToolbarEvent evt) {
                myToolbar1ToolbarCancelPerformed(evt);
            }
            public void toolbarSavePerformed(JBToolbarEvent evt) {
                myToolbar1ToolbarSavePerformed(evt);
            }
            public void toolbarVoidPerformed(JBToolbarEvent evt) {
                myToolbar1ToolbarVoidPerformed(evt);
            }
            public void toolbarRefreshPerformed(JBToolbarEvent evt) {
                myToolbar1ToolbarRefreshPerformed(evt);
            }
            public void toolbarNewPerformed(JBToolbarEvent evt) {
                myToolbar1ToolbarNewPerformed(evt);
            }
            public void toolbarEditPerformed(JBToolbarEvent evt) {
                myToolbar1ToolbarEditPerformed(evt);
            }
        });

        GroupLayout jPanel1Layout = new GroupLayout(jPanel1);
        jPanel1.setLayout(jPanel1Layout);
        jPanel1Layout.setHorizontalGroup(
        		jPanel1Layout.createParallelGroup(GroupLayout.LEADING).add(
						myToolbar1, GroupLayout.DEFAULT_SIZE,
						GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE));
        jPanel1Layout.setVerticalGroup(
        		jPanel1Layout.createParallelGroup(GroupLayout.LEADING).add(
						jPanel1Layout.createSequentialGroup().add(myToolbar1,
								GroupLayout.PREFERRED_SIZE, 25,
								GroupLayout.PREFERRED_SIZE).addContainerGap()));

        // initPRet binds the status bar to the same dataset again.
        jBStatusbar1.setDataSet(cntrans.getDataSetMaster());

        panBody.setBackground(new Color(204, 204, 204));
        panBody.setBorder(BorderFactory.createLineBorder(new Color(153, 153, 153)));

        tabMaster.setBackground(new Color(255, 255, 255));
        tabMaster.setFont(new Font("Dialog", 1, 11));

        jPanel3.setOpaque(false);
        jLabel1.setFont(new Font("Bitstream Vera Sans", 0, 11));
        jLabel1.setHorizontalAlignment(SwingConstants.RIGHT);
        jLabel1.setText("No. Retur:");

        jdbTextField1.setColumns(10);
        jdbTextField1.setColumnName("pretno");
        jdbTextField1.setDataSet(cntrans.getDataSetMaster());
        jdbTextField1.setFont(new Font("Bitstream Vera Sans", 0, 11));
        jLabel2.setFont(new Font("Bitstream Vera Sans", 0, 11));
        jLabel2.setHorizontalAlignment(SwingConstants.RIGHT);
        jLabel2.setText("Tanggal:");

        jBDatePicker1.setColumnName("pretdate");
        jBDatePicker1.setDataSet(cntrans.getDataSetMaster());
        jBDatePicker1.setFont(new Font("Bitstream Vera Sans", 0, 11));

        jTerm1.setBackground(new Color(255, 255, 255));
        jTerm1.setColumnNameDiscDate(null);
        jTerm1.setColumnNameDiscDays(null);
        jTerm1.setColumnNameDueDate(null);
        jTerm1.setColumnNameDueDays(null);
        jTerm1.setColumnNameEarlyDisc(null);
        jTerm1.setColumnNameLateCharge(null);
        jTerm1.setdataset(cntrans.getDataSetMaster());
        jTerm1.setEnableDiscDate(false);
        jTerm1.setEnableDiscDays(false);
        jTerm1.setEnableDueDate(false);
        jTerm1.setEnableDueDays(false);
        jTerm1.setEnableEarlyDisc(false);
        jTerm1.setEnableLateCharge(false);
        jTerm1.setFont(new Font("Bitstream Vera Sans", 0, 11));
        jTerm1.setOpaque(false);

        jLabel3.setFont(new Font("Bitstream Vera Sans", 0, 11));
        jLabel3.setHorizontalAlignment(SwingConstants.RIGHT);
        jLabel3.setText("Term:");

        GroupLayout jPanel3Layout = new GroupLayout(jPanel3);
        jPanel3.setLayout(jPanel3Layout);
        jPanel3Layout.setHorizontalGroup(
            jPanel3Layout.createParallelGroup(GroupLayout.LEADING)
            .add(jPanel3Layout.createSequentialGroup()
                .addContainerGap()
                .add(jPanel3Layout.createParallelGroup(GroupLayout.LEADING)
                    .add(GroupLayout.TRAILING, jLabel3)
                    .add(GroupLayout.TRAILING, jLabel2)
                    .add(GroupLayout.TRAILING, jLabel1))
                .addPreferredGap(LayoutStyle.RELATED)
                .add(jPanel3Layout.createParallelGroup(GroupLayout.LEADING)
                    .add(jTerm1, GroupLayout.PREFERRED_SIZE, 218, GroupLayout.PREFERRED_SIZE)
                    .add(jPanel3Layout.createParallelGroup(GroupLayout.TRAILING, false)
                        .add(GroupLayout.LEADING, jBDatePicker1, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                        .add(GroupLayout.LEADING, jdbTextField1, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)))
                .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );
        jPanel3Layout.setVerticalGroup(
            jPanel3Layout.createParallelGroup(GroupLayout.LEADING)
            .add(jPanel3Layout.createSequentialGroup()
                .addContainerGap()
                .add(jPanel3Layout.createParallelGroup(GroupLayout.LEADING)
                    .add(jLabel1)
                    .add(jdbTextField1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(LayoutStyle.RELATED)
                .add(jPanel3Layout.createParallelGroup(GroupLayout.LEADING)
                    .add(jLabel2)
                    .add(jBDatePicker1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(LayoutStyle.RELATED)
                .add(jPanel3Layout.createParallelGroup(GroupLayout.LEADING)
                    .add(jLabel3)
                    .add(jTerm1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );

        jPanel11.setOpaque(false);
        jLabel7.setFont(new Font("Bitstream Vera Sans", 0, 11));
        jLabel7.setHorizontalAlignment(SwingConstants.RIGHT);
        jLabel7.setText("Vendor:");

        pikVendor1.setColumnName("vendorid");
        pikVendor1.setDataSet(cntrans.getDataSetMaster());
        pikVendor1.setFont(new Font("Bitstream Vera Sans", 0, 11));
        pikVendor1.setOpaque(false);

        jCurrency1.setBackground(new Color(255, 255, 255));
        jCurrency1.setDataSet(cntrans.getDataSetMaster());
        jCurrency1.setFont(new Font("Bitstream Vera Sans", 0, 11));
        jCurrency1.setOpaque(false);

        jLabel9.setFont(new Font("Bitstream Vera Sans", 0, 11));
        jLabel9.setHorizontalAlignment(SwingConstants.RIGHT);
        jLabel9.setText("Mata Uang:");

        chkIsTaxed.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));
        chkIsTaxed.setMnemonic('j');
        chkIsTaxed.setText("Pajak");
        chkIsTaxed.setColumnName("istaxed");
        chkIsTaxed.setDataSet(cntrans.getDataSetMaster());
        chkIsTaxed.setFont(new Font("Bitstream Vera Sans", 0, 11));
        chkIsTaxed.setMargin(new Insets(0, 0, 0, 0));
        chkIsTaxed.setOpaque(false);

        chkTaxInc.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));
        chkTaxInc.setMnemonic('H');
        chkTaxInc.setText("Harga termasuk Pajak");
        chkTaxInc.setColumnName("taxinc");
        chkTaxInc.setDataSet(cntrans.getDataSetMaster());
        chkTaxInc.setFont(new Font("Bitstream Vera Sans", 0, 11));
        chkTaxInc.setMargin(new Insets(0, 0, 0, 0));
        chkTaxInc.setOpaque(false);

        jdbTextField2.setColumns(10);
        jdbTextField2.setColumnName("docno");
        jdbTextField2.setDataSet(cntrans.getDataSetMaster());
        jdbTextField2.setFont(new Font("Bitstream Vera Sans", 0, 11));
        jLabel8.setFont(new Font("Bitstream Vera Sans", 0, 11));
        jLabel8.setHorizontalAlignment(SwingConstants.RIGHT);
        jLabel8.setText("Referensi:");

        GroupLayout jPanel11Layout = new GroupLayout(jPanel11);
        jPanel11.setLayout(jPanel11Layout);
        jPanel11Layout.setHorizontalGroup(
            jPanel11Layout.createParallelGroup(GroupLayout.LEADING)
            .add(jPanel11Layout.createSequentialGroup()
                .addContainerGap()
                .add(jPanel11Layout.createParallelGroup(GroupLayout.LEADING)
                    .add(GroupLayout.TRAILING, jLabel9)
                    .add(GroupLayout.TRAILING, jLabel7)
                    .add(jPanel11Layout.createSequentialGroup()
                        .add(6, 6, 6)
                        .add(jLabel8)))
                .addPreferredGap(LayoutStyle.RELATED)
                .add(jPanel11Layout.createParallelGroup(GroupLayout.LEADING, false)
                    .add(pikVendor1, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .add(jdbTextField2, GroupLayout.PREFERRED_SIZE, 90, GroupLayout.PREFERRED_SIZE)
                    .add(jPanel11Layout.createSequentialGroup()
                        .add(chkIsTaxed, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                        .addPreferredGap(LayoutStyle.RELATED)
                        .add(chkTaxInc, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                    .add(jCurrency1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addContainerGap(46, Short.MAX_VALUE))
        );
        jPanel11Layout.setVerticalGroup(
            jPanel11Layout.createParallelGroup(GroupLayout.LEADING)
            .add(jPanel11Layout.createSequentialGroup()
                .addContainerGap()
                .add(jPanel11Layout.createParallelGroup(GroupLayout.LEADING)
                    .add(jLabel7)
                    .add(pikVendor1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(LayoutStyle.RELATED)
                .add(jPanel11Layout.createParallelGroup(GroupLayout.LEADING)
                    .add(jPanel11Layout.createSequentialGroup()
                        .add(jCurrency1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                        .addPreferredGap(LayoutStyle.RELATED)
                        .add(jPanel11Layout.createParallelGroup(GroupLayout.BASELINE)
                            .add(chkIsTaxed, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                            .add(chkTaxInc, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)))
                    .add(jLabel9))
                .add(11, 11, 11)
                .add(jPanel11Layout.createParallelGroup(GroupLayout.LEADING)
                    .add(jLabel8, GroupLayout.PREFERRED_SIZE, 15, GroupLayout.PREFERRED_SIZE)
                    .add(jdbTextField2, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );

        jPanel12.setOpaque(false);
        jdbCheckBox3.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));
        jdbCheckBox3.setText("Contra");
        jdbCheckBox3.setColumnName("iscontra");
        jdbCheckBox3.setDataSet(cntrans.getDataSetMaster());
        // propertyChange disables it again after initPanel(true), so it only displays the contra
        // flag.
        jdbCheckBox3.setEnabled(false);
        jdbCheckBox3.setFont(new Font("Dialog", 1, 11));
        jdbCheckBox3.setMargin(new Insets(0, 0, 0, 0));
        jdbCheckBox3.setOpaque(false);

        GroupLayout jPanel12Layout = new GroupLayout(jPanel12);
        jPanel12.setLayout(jPanel12Layout);
        jPanel12Layout.setHorizontalGroup(
            jPanel12Layout.createParallelGroup(GroupLayout.LEADING)
            .add(jPanel12Layout.createSequentialGroup()
                .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                .add(jdbCheckBox3, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .add(63, 63, 63))
        );
        jPanel12Layout.setVerticalGroup(
            jPanel12Layout.createParallelGroup(GroupLayout.LEADING)
            .add(jPanel12Layout.createSequentialGroup()
                .addContainerGap()
                .add(jdbCheckBox3, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );

        GroupLayout panMasterLayout = new GroupLayout(panMaster);
        panMaster.setLayout(panMasterLayout);
        panMasterLayout.setHorizontalGroup(
            panMasterLayout.createParallelGroup(GroupLayout.LEADING)
            .add(panMasterLayout.createSequentialGroup()
                .add(jPanel3, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.RELATED)
                .add(jPanel11, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                .addPreferredGap(LayoutStyle.RELATED)
                .add(jPanel12, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
        );
        panMasterLayout.setVerticalGroup(
            panMasterLayout.createParallelGroup(GroupLayout.LEADING)
            .add(GroupLayout.TRAILING, jPanel3, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
            .add(jPanel12, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
            .add(jPanel11, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
        );

        // The master tabs are added as Master, Akuntansi, Import Data and Faktur Pajak at indexes
        // 0 to 3. initLang and initPRet depend on this order.
        tabMaster.addTab("Master", panMaster);

        jLabel4.setFont(new Font("Bitstream Vera Sans", 0, 11));
        jLabel4.setText("Akun Freight :");

        pikAcc1.setColumnName("accfreight");
        pikAcc1.setDataSet(cntrans.getDataSetMaster());
        pikAcc1.setFont(new Font("Bitstream Vera Sans", 0, 11));
        pikAcc1.setOpaque(false);

        jLabel5.setFont(new Font("Bitstream Vera Sans", 0, 11));
        jLabel5.setText("Akun Disc :");

        pikAcc2.setColumnName("accpdisc");
        pikAcc2.setDataSet(cntrans.getDataSetMaster());
        pikAcc2.setFont(new Font("Bitstream Vera Sans", 0, 11));
        pikAcc2.setOpaque(false);

        GroupLayout jPanel4Layout = new GroupLayout(jPanel4);
        jPanel4.setLayout(jPanel4Layout);
        jPanel4Layout.setHorizontalGroup(
            jPanel4Layout.createParallelGroup(GroupLayout.LEADING)
            .add(jPanel4Layout.createSequentialGroup()
                .addContainerGap()
                .add(jPanel4Layout.createParallelGroup(GroupLayout.TRAILING)
                    .add(jLabel5)
                    .add(jLabel4))
                .addPreferredGap(LayoutStyle.RELATED)
                .add(jPanel4Layout.createParallelGroup(GroupLayout.LEADING)
                    .add(pikAcc1, GroupLayout.PREFERRED_SIZE, 274, GroupLayout.PREFERRED_SIZE)
                    .add(pikAcc2, GroupLayout.PREFERRED_SIZE, 274, GroupLayout.PREFERRED_SIZE))
                .addContainerGap(426, Short.MAX_VALUE))
        );
        jPanel4Layout.setVerticalGroup(
            jPanel4Layout.createParallelGroup(GroupLayout.LEADING)
            .add(jPanel4Layout.createSequentialGroup()
                .addContainerGap()
                .add(jPanel4Layout.createParallelGroup(GroupLayout.LEADING)
                    .add(pikAcc1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .add(jLabel4))
                .addPreferredGap(LayoutStyle.RELATED)
                .add(jPanel4Layout.createParallelGroup(GroupLayout.LEADING)
                    .add(jLabel5)
                    .add(pikAcc2, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addContainerGap(64, Short.MAX_VALUE))
        );

        tabMaster.addTab("Akuntansi", jPanel4);

        btnPilihPRcv.setFont(new Font("Dialog", 1, 11));
        btnPilihPRcv.setText("Import Pengeluaran Barang Retur");
        btnPilihPRcv.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                btnPilihPRcvActionPerformed(evt);
            }
        });

        GroupLayout jPanel9Layout = new GroupLayout(jPanel9);
        jPanel9.setLayout(jPanel9Layout);
        jPanel9Layout.setHorizontalGroup(
            jPanel9Layout.createParallelGroup(GroupLayout.LEADING)
            .add(jPanel9Layout.createSequentialGroup()
                .addContainerGap()
                .add(btnPilihPRcv)
                .addContainerGap(542, Short.MAX_VALUE))
        );
        jPanel9Layout.setVerticalGroup(
            jPanel9Layout.createParallelGroup(GroupLayout.LEADING)
            .add(jPanel9Layout.createSequentialGroup()
                .addContainerGap()
                .add(btnPilihPRcv)
                .addContainerGap(84, Short.MAX_VALUE))
        );

        tabMaster.addTab("Import Data", jPanel9);

        jdbLabel21.setHorizontalAlignment(SwingConstants.RIGHT);
        jdbLabel21.setText("No.Faktur Pajak:");
        jdbLabel21.setFont(new Font("Bitstream Vera Sans", 0, 11));

        jdbLabel22.setHorizontalAlignment(SwingConstants.RIGHT);
        jdbLabel22.setText("Tgl.Faktur Pajak:");
        jdbLabel22.setFont(new Font("Bitstream Vera Sans", 0, 11));

        txtTaxPRetNo.setColumnName("taxpretno");
        txtTaxPRetNo.setDataSet(cntrans.getDataSetMaster());

        pikTaxPRetDate.setColumnName("taxpretdate");
        pikTaxPRetDate.setDataSet(cntrans.getDataSetMaster());

        jButton1.setFont(new Font("Bitstream Vera Sans", 1, 11));
        jButton1.setText("= Tgl. Nota");
        jButton1.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                jButton1ActionPerformed(evt);
            }
        });

        btnUpdateFaktur.setFont(new Font(BUIResources.getDefaultFontName(), Font.BOLD, BUIResources.getDefaultFontSize()));
        btnUpdateFaktur.setIcon(new ImageIcon(getClass().getResource("/com/galdenix/bee/ui/myswing/images/icon/save.png")));
        btnUpdateFaktur.setText("Update");
        btnUpdateFaktur.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                btnUpdateFakturActionPerformed(evt);
            }
        });

        GroupLayout jPanel2Layout = new GroupLayout(jPanel2);
        jPanel2.setLayout(jPanel2Layout);
        jPanel2Layout.setHorizontalGroup(
            jPanel2Layout.createParallelGroup(GroupLayout.LEADING)
            .add(jPanel2Layout.createSequentialGroup()
                .addContainerGap()
                .add(jPanel2Layout.createParallelGroup(GroupLayout.TRAILING)
                    .add(btnUpdateFaktur)
                    .add(jPanel2Layout.createSequentialGroup()
                        .add(jPanel2Layout.createParallelGroup(GroupLayout.TRAILING)
                            .add(jdbLabel21, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                            .add(jdbLabel22, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                        .addPreferredGap(LayoutStyle.RELATED)
                        .add(jPanel2Layout.createParallelGroup(GroupLayout.LEADING, false)
                            .add(txtTaxPRetNo, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                            .add(pikTaxPRetDate, GroupLayout.DEFAULT_SIZE, 134, Short.MAX_VALUE))))
                .addPreferredGap(LayoutStyle.RELATED)
                .add(jButton1)
                .addContainerGap(491, Short.MAX_VALUE))
        );
        jPanel2Layout.setVerticalGroup(
            jPanel2Layout.createParallelGroup(GroupLayout.LEADING)
            .add(jPanel2Layout.createSequentialGroup()
                .addContainerGap()
                .add(jPanel2Layout.createParallelGroup(GroupLayout.TRAILING)
                    .add(jButton1, GroupLayout.PREFERRED_SIZE, 18, GroupLayout.PREFERRED_SIZE)
                    .add(jPanel2Layout.createSequentialGroup()
                        .add(jPanel2Layout.createParallelGroup(GroupLayout.LEADING)
                            .add(txtTaxPRetNo, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                            .add(jdbLabel21, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                        .addPreferredGap(LayoutStyle.RELATED)
                        .add(jPanel2Layout.createParallelGroup(GroupLayout.LEADING)
                            .add(jdbLabel22, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                            .add(pikTaxPRetDate, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))))
                .addPreferredGap(LayoutStyle.RELATED)
                .add(btnUpdateFaktur)
                .addContainerGap(30, Short.MAX_VALUE))
        );

        tabMaster.addTab("Faktur Pajak", jPanel2);

        tabDetail.setBackground(new Color(255, 255, 255));
        tabDetail.setTabPlacement(JTabbedPane.BOTTOM);
        tabDetail.setFont(new Font("Dialog", 1, 11));
        jScrollPane1.setBackground(new Color(255, 255, 255));
        // PRetDTableModel is installed here, so the instanceof checks elsewhere hold for this
        // grid. Row appending stays off until setModel(true) turns it on.
        jBdbTable1.setModel(new PRetDTableModel());
        jBdbTable1.setDataSet(cntrans.getDataSetDetail());
        jBdbTable1.setEnabledAppendRow(false);
        jBdbTable1.addMouseListener(new MouseAdapter() {
            public void mouseClicked(MouseEvent evt) {
                jBdbTable1MouseClicked(evt);
            }
        });
        jBdbTable1.addFocusListener(new FocusAdapter() {
            public void focusLost(FocusEvent evt) {
                jBdbTable1FocusLost(evt);
            }
        });
        jBdbTable1.addKeyListener(new KeyAdapter() {
            public void keyPressed(KeyEvent evt) {
                jBdbTable1KeyPressed(evt);
            }
            public void keyReleased(KeyEvent evt) {
                jBdbTable1KeyReleased(evt);
            }
        });
        jScrollPane1.setViewportView(jBdbTable1);

        GroupLayout jPanel6Layout = new GroupLayout(jPanel6);
        jPanel6.setLayout(jPanel6Layout);
        jPanel6Layout.setHorizontalGroup(
            jPanel6Layout.createParallelGroup(GroupLayout.LEADING)
            .add(jScrollPane1, GroupLayout.DEFAULT_SIZE, 802, Short.MAX_VALUE)
        );
        jPanel6Layout.setVerticalGroup(
            jPanel6Layout.createParallelGroup(GroupLayout.LEADING)
            .add(jScrollPane1, GroupLayout.DEFAULT_SIZE, 155, Short.MAX_VALUE)
        );

        tabDetail.addTab("Item", jPanel6);

        jButton3.setFont(new Font("Dialog", 1, 11));
        jButton3.setText("Rekap PID");
        jButton3.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                jButton3ActionPerformed(evt);
            }
        });

        jdbTextArea3.setColumns(20);
        jdbTextArea3.setRows(2);
        jdbTextArea3.setColumnName("note");
        // The note area shows the current recap row rather than a field of the return.
        jdbTextArea3.setDataSet(rekap.getDataSet());
        jScrollPane4.setViewportView(jdbTextArea3);

        GroupLayout jPanel8Layout = new GroupLayout(jPanel8);
        jPanel8.setLayout(jPanel8Layout);
        jPanel8Layout.setHorizontalGroup(
            jPanel8Layout.createParallelGroup(GroupLayout.LEADING)
            .add(jPanel8Layout.createSequentialGroup()
                .add(jButton3)
                .addPreferredGap(LayoutStyle.RELATED)
                .add(jScrollPane4, GroupLayout.DEFAULT_SIZE, 698, Short.MAX_VALUE))
        );
        jPanel8Layout.setVerticalGroup(
            jPanel8Layout.createParallelGroup(GroupLayout.LEADING)
            .add(jPanel8Layout.createSequentialGroup()
                .add(jPanel8Layout.createParallelGroup(GroupLayout.TRAILING, false)
                    .add(GroupLayout.LEADING, jScrollPane4, 0, 0, Short.MAX_VALUE)
                    .add(GroupLayout.LEADING, jButton3, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
                .add(9, 9, 9))
        );

        jScrollPane3.setBackground(new Color(255, 255, 255));
        jBdbTable2.setDataSet(rekap.getDataSet());
        jScrollPane3.setViewportView(jBdbTable2);

        GroupLayout jPanel7Layout = new GroupLayout(jPanel7);
        jPanel7.setLayout(jPanel7Layout);
        jPanel7Layout.setHorizontalGroup(
            jPanel7Layout.createParallelGroup(GroupLayout.LEADING)
            .add(jPanel8, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
            .add(jScrollPane3, GroupLayout.DEFAULT_SIZE, 802, Short.MAX_VALUE)
        );
        jPanel7Layout.setVerticalGroup(
            jPanel7Layout.createParallelGroup(GroupLayout.LEADING)
            .add(GroupLayout.TRAILING, jPanel7Layout.createSequentialGroup()
                .add(jScrollPane3, GroupLayout.DEFAULT_SIZE, 119, Short.MAX_VALUE)
                .addPreferredGap(LayoutStyle.RELATED)
                .add(jPanel8, GroupLayout.PREFERRED_SIZE, 30, GroupLayout.PREFERRED_SIZE))
        );

        tabDetail.addTab("PID Rekap", jPanel7);

        panSummary.setBackground(new Color(204, 204, 204));
        jNoteBranch1.setColumnNameBranch("branchid");
        jNoteBranch1.setColumnNameNote("pretnote");
        jNoteBranch1.setDataSet(cntrans.getDataSetMaster());
        jTotal1.setColumnNameDiscAmt("discamt");
        jTotal1.setColumnNameDiscExp("discexp");
        jTotal1.setColumnNameFreight("freight");
        jTotal1.setColumnNameOthers("others");
        jTotal1.setColumnNameSubTotal("subtotal");
        jTotal1.setColumnNameTaxAmt("taxamt");
        jTotal1.setColumnNameTaxID("taxid");
        jTotal1.setColumnNameTotal("total");
        jTotal1.setDataSet(cntrans.getDataSetMaster());

        GroupLayout panSummaryLayout = new GroupLayout(panSummary);
        panSummary.setLayout(panSummaryLayout);
        panSummaryLayout.setHorizontalGroup(
            panSummaryLayout.createParallelGroup(GroupLayout.LEADING)
            .add(panSummaryLayout.createSequentialGroup()
                .add(jNoteBranch1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.RELATED, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                .add(jTotal1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
        );
        panSummaryLayout.setVerticalGroup(
            panSummaryLayout.createParallelGroup(GroupLayout.LEADING)
            .add(jTotal1, 0, 0, Short.MAX_VALUE)
            .add(jNoteBranch1, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
        );

        GroupLayout panBodyLayout = new GroupLayout(panBody);
        panBody.setLayout(panBodyLayout);
        panBodyLayout.setHorizontalGroup(
            panBodyLayout.createParallelGroup(GroupLayout.LEADING)
            .add(GroupLayout.TRAILING, panBodyLayout.createSequentialGroup()
                .addContainerGap()
                .add(panBodyLayout.createParallelGroup(GroupLayout.TRAILING)
                    .add(GroupLayout.LEADING, tabDetail, 0, 0, Short.MAX_VALUE)
                    .add(GroupLayout.LEADING, tabMaster)
                    .add(GroupLayout.LEADING, panSummary, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
                .addContainerGap())
        );
        panBodyLayout.setVerticalGroup(
            panBodyLayout.createParallelGroup(GroupLayout.LEADING)
            .add(panBodyLayout.createSequentialGroup()
                .addContainerGap()
                .add(tabMaster, GroupLayout.PREFERRED_SIZE, 146, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.RELATED)
                .add(tabDetail)
                .addPreferredGap(LayoutStyle.RELATED)
                .add(panSummary, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addContainerGap())
        );

        tabMaster.getAccessibleContext().setAccessibleName("Master");

        jLabel20.setFont(new Font("DejaVu Sans", 1, 12));
        jLabel20.setForeground(new Color(102, 102, 102));
        jLabel20.setHorizontalAlignment(SwingConstants.RIGHT);
        jLabel20.setText("RETUR PEMBELIAN");

        GroupLayout layout = new GroupLayout(getContentPane());
        getContentPane().setLayout(layout);
        layout.setHorizontalGroup(
            layout.createParallelGroup(GroupLayout.LEADING)
            .add(jPanel1, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
            .add(GroupLayout.TRAILING, jBStatusbar1, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
            .add(layout.createSequentialGroup()
                .add(layout.createParallelGroup(GroupLayout.LEADING)
                    .add(GroupLayout.TRAILING, layout.createSequentialGroup()
                        .add(613, 613, 613)
                        .add(jLabel20, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
                    .add(layout.createSequentialGroup()
                        .addContainerGap()
                        .add(panBody, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)))
                .addContainerGap())
        );
        layout.setVerticalGroup(
            layout.createParallelGroup(GroupLayout.LEADING)
            .add(layout.createSequentialGroup()
                .add(jPanel1, GroupLayout.PREFERRED_SIZE, 25, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.RELATED)
                .add(jLabel20, GroupLayout.PREFERRED_SIZE, 17, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.RELATED)
                .add(panBody, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                .addPreferredGap(LayoutStyle.RELATED)
                .add(jBStatusbar1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
        );

        // pack sizes the frame from the 875 by 560 preferred size set above.
        pack();
    }


	/**
	 * Arrow keys show the last-price popup only on a column named "harga" and hide it elsewhere.
	 */
	private void jBdbTable1KeyReleased(KeyEvent evt) {
		// Handled on release, so the grid's own arrow handling has already moved the row before
		// the column name is read.
		if (evt.getKeyCode() == KeyEvent.VK_UP
				|| evt.getKeyCode() == KeyEvent.VK_DOWN) {
			if (jBdbTable1.getSelectedColumnName().equalsIgnoreCase("harga")) {
				viewLastPrice();
			} else {
				hideLastPrice();
			}
		}
	}

	private void formInternalFrameClosing(InternalFrameEvent evt) {
		hideLastPrice();
		ExitForm();
	}

	private void jBdbTable1FocusLost(FocusEvent evt) {
		hideLastPrice();
	}

	private void jBdbTable1MouseClicked(MouseEvent evt) {
		if (evt.getButton() == MouseEvent.BUTTON1) {
			if (jBdbTable1.getSelectedColumnName().equalsIgnoreCase("harga")) {
				viewLastPrice();
			} else {
				hideLastPrice();
			}
		}
	}

	private void myToolbar1ToolbarEditPerformed(JBToolbarEvent evt) {
		doEdit();
	}

	private void btnPilihPRcvActionPerformed(ActionEvent evt) {
		pilihPRcv();
	}

	private void jButton3ActionPerformed(ActionEvent evt) {
		// The recap is rebuilt from all current detail rows each time the button is pressed.
		rekap.RekapDetail(cntrans.getDataSetDetail());
	}

	private void myToolbar1ToolbarVoidPerformed(JBToolbarEvent evt) {
		doVoid();
	}

	private void myToolbar1ToolbarSavePerformed(JBToolbarEvent evt) {
		doSave();
	}

	private void myToolbar1ToolbarRefreshPerformed(JBToolbarEvent evt) {
		doRefresh();
	}

	private void myToolbar1ToolbarPrintPerformed(JBToolbarEvent evt) {
		doPrint();
	}

	private void myToolbar1ToolbarOpenPerformed(JBToolbarEvent evt) {
		doOpen();
	}

	/**
	 * Loads the header alone into a throwaway PRet first, so the open right can be checked against
	 * that document's date. This happens before the form's transaction is replaced, and declining
	 * the dialog leaves the current document untouched.
	 */
	public void openPRet(String retval) {
		// Becomes true only after the user passes the open check. A failure while reading the
		// header alone therefore leaves the current form untouched.
		boolean loading = false;
		try {

			PRet h = (PRet) BTableProvider.createTable(PRet.class);
			h.LoadID(retval);
			DlgAuth dlgAuth = DlgAuth.getInstance();

			dlgAuth.showAuth(getResourcesUI("open"), OBJID,"OPN",
					h.getDataSet().getDate("pretdate"));

			// A null selection means the user declined, and nothing has been loaded into the form
			// yet.
			if (dlgAuth.getSelectedID() == null) return;

			loading = true;
			cntrans.LoadID(retval);
			// A document counts as manual input when it has a number and the current detail row
			// has neither a purchase number nor a receipt number. Only the current row is
			// inspected.
			if (jdbTextField1.getText().length()>0 &&
			    cntrans.getDataSetDetail().getString("purcno").isEmpty() &&
				cntrans.getDataSetDetail().getString("prcvno").isEmpty()) isInputManual = true;
			// Runs after the manual-input check, because propertyChange reads isInputManual during
			// this call.
			state.setState(BdbState.stEDIT);
			// The tracker key is "PRET:" plus the number, for example PRET:RB-0001, and
			// showPrintDialog later asks whether that key has changed.
			ChangeTracker.getInstance().init("PRET"+":"+cntrans.getDataSetMaster().getString("pretno"));
			if (jBdbTable1.getModel() instanceof PRetDTableModel) {
				// The unchanged detail rows are loaded into clone, and separate views of them are
				// given to the table model and the detail table. doNew clears both views again.
				clone.Load(String.format("pretno=%s",BHelp.QuoteSingle(retval)));
				((PRetDTableModel) jBdbTable1.getModel()).setCloneDataSet(clone.getDataSet().cloneDataSetView());
				((PRetD)cntrans.getBTableDetail(0)).setCloneDataSet(clone.getDataSet().cloneDataSetView());
			}
			// These locks come after setState, because propertyChange's initPanel(true) would
			// otherwise re-enable branch, vendor and currency.
			jNoteBranch1.setEnableBranch(false);
			pikVendor1.setEnabled(false);
			jCurrency1.setEnabled(false);
			if ( !PRET_TAX){
				chkIsTaxed.setEnabled(false);
				chkTaxInc.setEnabled(false);
			}
			disabledTaxInc();
		} catch (Exception ex) {
			// A failure while loading returns the form to an empty idle state.
			if (loading) {
				cntrans.Cancel();
				cntrans.emptyAllRows();
				state.setState(BdbState.stNONE);
			}
			UIMgr.showErrorDialog(getResourcesUI("open"), ex, this, logger);
		}
	}

	private void myToolbar1ToolbarNewPerformed(JBToolbarEvent evt) {
		// With item input allowed, New only shows the menu, and doNew runs from the item the user
		// picks.
		if(PRET_ITEM_INPUT){
			popUpMenu.show(myToolbar1.getBtnNew(),
			   myToolbar1.getBtnNew().getWidth() / 2,myToolbar1.getBtnNew().getHeight());
		} else {
			doNew();
		}
	}

	private void myToolbar1ToolbarCancelPerformed(JBToolbarEvent evt) {
		doCancel();
	}

	/**
	 * "+" and "-" in the unit column cycle the item's unit. Dataset events are suspended while the
	 * value changes, and the row, last visited column and selected column are then restored so the
	 * cursor does not jump.
	 */
	private void jBdbTable1KeyPressed(KeyEvent evt) {
		if ((evt.getKeyChar() == '+' || evt.getKeyChar() == '-')
				&& jBdbTable1.getSelectedColumnName().equalsIgnoreCase(
						"Satuan")) {

			String itemid = cntrans.getDataSetDetail().getString(
					"ItemID");
			// An invalid or empty item id makes the key do nothing on the unit column.
			if (ItemList.getInstance().isItemValid(itemid)) {
				cntrans.getDataSetDetail().enableDataSetEvents(false);
				// The row, the last visited column and the view column are saved while events are
				// off, so they can be restored afterwards.
				int bookmark = cntrans.getDataSetDetail().getRow();
				String cols = cntrans.getDataSetDetail()
						.getLastColumnVisited();
				int kol = jBdbTable1.getSelectedColumn();
				String newunit = ItemList.getInstance().UnitScroll(itemid,
						cntrans.getDataSetDetail().getString("Unit"),
						evt.getKeyChar()
				);
				// A null from UnitScroll leaves the unit as it was.
				if (newunit != null) {
					cntrans.getDataSetDetail()
							.setString("Unit", newunit);
				}
				cntrans.getDataSetDetail().enableDataSetEvents(true);
				cntrans.getDataSetDetail().goToRow(bookmark);
				cntrans.getDataSetDetail().setLastColumnVisited(cols);
				jBdbTable1.setColumnSelectionInterval(kol, kol);
			}

		}
		// On the tax column, the key only reselects the current column when the header is taxed;
		// no value is changed here.
		if ((evt.getKeyChar() == '+' || evt.getKeyChar() == '-')
				&& jBdbTable1.getSelectedColumnName().equalsIgnoreCase(
						"Pajak")
				&& cntrans.getDataSetMaster().getBoolean(
						"istaxed")) {
			int kol = jBdbTable1.getSelectedColumn();
			jBdbTable1.setColumnSelectionInterval(kol, kol);

		}
		
		// Warehouse cycling with +/- works only when WH_PLUSMINUS is set. A null result keeps the
		// current warehouse.
		if ((evt.getKeyChar() == '+' || evt.getKeyChar() == '-')
				&& jBdbTable1.getSelectedColumnName().equalsIgnoreCase(
						"Gd")
				&& Reg.getInstance().getValueBoolean("WH_PLUSMINUS")) {
			
			String cols = cntrans.getDataSetDetail().getLastColumnVisited();
			int kol = jBdbTable1.getSelectedColumn();
			String newwhid = WhList.getInstance().whScroll(
					cntrans.getDataSetDetail().getString("whid"),
					evt.getKeyChar()
			);
			if (newwhid != null) {
				cntrans.getDataSetDetail()
						.setString("whid", newwhid);
			}
			cntrans.getDataSetDetail().setLastColumnVisited(cols);
			jBdbTable1.setColumnSelectionInterval(kol, kol);
		}
		// In keyPressed, the grid has not moved yet, so the column read is the one before the
		// move. Enter or Right on Satuan, or Left on disc%, shows the popup, and any other column
		// hides it.
		if (evt.getKeyCode() == KeyEvent.VK_ENTER) {
			if (jBdbTable1.getSelectedColumnName().equalsIgnoreCase("Satuan")) {
				viewLastPrice();
			} else {
				hideLastPrice();
			}
		} else if (evt.getKeyCode() == KeyEvent.VK_LEFT) {
			if (jBdbTable1.getSelectedColumnName().equalsIgnoreCase("disc%")) {
				viewLastPrice();
			} else {
				hideLastPrice();
			}
		} else if (evt.getKeyCode() == KeyEvent.VK_RIGHT) {
			if (jBdbTable1.getSelectedColumnName().equalsIgnoreCase("Satuan")) {
				viewLastPrice();
			} else {
				hideLastPrice();
			}
		}
	}

	private void jButton1ActionPerformed(ActionEvent evt) {
		// Copies the return date into the tax invoice date in the master dataset; nothing is
		// written to the database until a save or the Update button.
		Date pretDate = cntrans.getDataSetMaster().getDate("pretdate");
		cntrans.getDataSetMaster().setDate("taxpretdate", pretDate);

	}

	/**
	 * Writes the tax invoice number and date for this return through the stored procedure. On
	 * success the form goes idle.
	 */
	private void btnUpdateFakturActionPerformed(ActionEvent evt) {
		spUpdateTaxRegNo sp = new spUpdateTaxRegNo();
		try {
			String taxPRetNo = cntrans.getDataSetMaster().getString("taxpretno");
			Date taxPRetDate = cntrans.getDataSetMaster().getDate("taxpretdate");
			String pretNo = cntrans.getDataSetMaster().getString("pretno");
			// Writes under the code "PRET" without going through Save, and the tax fields are read
			// from the dataset as they stand.
			sp.execute("PRET", pretNo, taxPRetNo, taxPRetDate);
			UIMgr.showMessageDialog("Update, OK!");
			// If the form was in state 2, isStEDIT is still set, so going idle re-offers edit and
			// print with checkPrintOnStNONE set.
			state.setState(BdbState.stNONE);
		} catch (Exception ex) {
			UIMgr.showErrorDialog("Error", ex, this, logger);
		}
	}

	/**
	 * Validates the header date, type and vendor, then each detail row. It returns false at the
	 * first problem and focuses the related field.
	 */
	private boolean detailCNChecking() {
		if (cntrans.getDataSetMaster().isNull("pretdate")) {
			UIMgr.showErrorDialog(getResourcesUI("ex.pretdate"));
			jBDatePicker1.requestFocus();
			return false;
		} else if (cntrans.getDataSetMaster().isNull("prettype")
				|| cntrans.getDataSetMaster().getString("prettype")
						.length() == 0) {
			UIMgr.showErrorDialog(getResourcesUI("ex.prettype"));
			// A missing return type is reported with focus on the term field.
			jTerm1.requestFocus();
			return false;
		} else if (cntrans.getDataSetMaster().isNull(
				"vendorid")
				|| cntrans.getDataSetMaster().getString("vendorid")
						.length() == 0) {
			UIMgr.showErrorDialog(getResourcesUI("ex.vendor"));
			pikVendor1.requestFocus();
			return false;
		} else {
			if (cntrans.getDataSetDetail().getRowCount() <= 0) {
				UIMgr.showErrorDialog(getResourcesUI("ex.pretdempty"));
				jBdbTable1.requestFocus();
				return false;
			} else {
				// getRowCount is read again on every pass, so emptying a row shortens the loop.
				// With 3 rows and row 1 blank, row 1 is emptied, i goes back to 1, the former row
				// 2 is checked there, and the loop ends at a count of 2.
				for (int i = 0; i < cntrans.getDataSetDetail().getRowCount(); i++) {
					cntrans.getDataSetDetail().goToRow(i);
					if (cntrans.getDataSetDetail().isNull("itemid")
							|| cntrans.getDataSetDetail()
									.getString("itemid").length() == 0) {
						// Rows without an item are emptied rather than reported, so they do not
						// block the save.
						cntrans.getDataSetDetail().emptyRow();
						i--;
						continue;
					} else {
						String itemid = cntrans.getDataSetDetail().getString("itemid");
						boolean isUsePID = ItemList.getInstance().getUsePID(itemid);
						String pid = cntrans.getDataSetDetail().getString("pid");
						String whid = cntrans.getDataSetDetail().getString("whid");
						// When PID_ENABLED is on, a PID-tracked item needs a PID, and a stock
						// item's PID must exist in stock. Messages report rows counted from 1, so
						// i = 0 is shown as row 1.
						if (isUsePID && (pid==null || pid.length()<1) && 
								Reg.getInstance().getValueBooleanDefaultFalse("PID_ENABLED")) {
							UIMgr.showErrorDialog(cntrans.getDataSetDetail().
									getString("itemdesc")+getResourcesUI("ex.pid1") + (i + 1));
								jBdbTable1.requestFocus();
								return false;
						}
						// This stock check applies to every stock item, whether or not it is
						// PID-tracked, and it uses whatever pid the row holds.
						if (ItemList.getInstance().getBooleanField(itemid,"isstock")
							   && Reg.getInstance().getValueBooleanDefaultFalse("PID_ENABLED")
							   && ! Stock.getInstance().isPIDexist(itemid,pid)) {
							UIMgr.showErrorDialog("Product ID "+cntrans.getDataSetDetail().
									getString("itemdesc")+getResourcesUI("ex.pid2") + (i + 1));
								jBdbTable1.requestFocus();
								return false;	
						}
						// The qtyx check only rejects a row when PID_QTYX is on.
						if (!ItemList.getInstance().checkQtyX(itemid,
								cntrans.getDataSetDetail()
								.getBigDecimal("qtyx"))
								&& Reg.getInstance().getValueBoolean("PID_QTYX") ) {
							UIMgr.showErrorDialog(cntrans.getDataSetDetail().
									getString("itemdesc")+getResourcesUI("ex.qtyx") + (i + 1));
								jBdbTable1.requestFocus();
								return false;	
						}
					}
				}
				// All rows passed, and the detail cursor is left on the last row.
				return true;
			}
		}
	}

	/**
	 * Re-applies the UI for the new state. In states 1 and 2 the panels are enabled, and in state
	 * 1 void and print are off. In state 0 everything is disabled, except that edit and print come
	 * back when a numbered document was just edited or saved.
	 */
	public void propertyChange(PropertyChangeEvent propertyChangeEvent) {
		if (state.getState() == BdbState.stNEW
				|| state.getState() == BdbState.stEDIT) {
			// Runs before the toolbar lines below, so the void setting made inside initPanel can
			// still be overridden for state 1.
			initPanel(true);
			myToolbar1.setEnablePrint(true);
			if (state.getState() == BdbState.stNEW) {
				myToolbar1.setEnableVoid(false);
				myToolbar1.setEnablePrint(false);
			}
			myToolbar1.setEnableEdit(false);
			jdbCheckBox3.setEnabled(false);
			// Records whether the form was in edit mode. The next switch to state 0 reads this
			// flag to decide whether edit and print stay available.
			if(state.getState() == BdbState.stEDIT) isStEDIT = true; else isStEDIT = false;
		} else {
			checkPrintOnStNONE = false;
			initPanel(false);
			// Edit and print return only after leaving edit mode or after a save, and only while a
			// return number is shown. Both flags are cleared below, so each one affects a single
			// transition.
			if (jdbTextField1.getText().length() > 0 && (isStEDIT || isStNONEAfterSave ) ) {
				// Example: open a return (state 2, isStEDIT true), then cancel. The number stays,
				// edit and print come back, and checkPrintOnStNONE is set. After a save,
				// isStNONEAfterSave is true instead, so checkPrintOnStNONE stays false.
				myToolbar1.setEnableEdit(true);
				myToolbar1.setEnablePrint(true);
				// This applies after leaving edit without saving. It makes showPrintDialog demand
				// a save when ChangeTracker reports pending changes.
				if (isStNONEAfterSave == false) checkPrintOnStNONE = true;
			}
			isStEDIT = false;
			isStNONEAfterSave = false;
		}

		hideLastPrice();
		
		// Draft can be toggled on a new document, or on an opened document that is still a draft.
		// A saved non-draft document cannot become a draft again.
		chkIsDraft.setEnabled(state.getState() == BdbState.stNEW
				|| (state.getState() == BdbState.stEDIT && 
				cntrans.getDataSetMaster().getBoolean("isDraft")));

		// The later branches set this drop-down button again; for a manual document it ends up
		// disabled.
		if ((ObjPRcv || ObjPurc)&&myToolbar1.getExpandDropDownButton(0)!=null) {
			myToolbar1.getExpandDropDownButton(0).setEnabled(state.getState() == BdbState.stNEW
					|| state.getState() == BdbState.stEDIT);
		}			
		//manual
		if (isInputManual){
			if (myToolbar1.getExpandDropDownButton(0)!=null) {
				myToolbar1.getExpandDropDownButton(0).setEnabled(false);
			}
			// Without item-input rights, a manual document's grid is made read-only. The else
			// branch makes it editable again when an imported document is opened.
			if(!PRET_ITEM_INPUT) {
				jBdbTable1.setEditable(false);
				jBdbTable1.updateModel();
			}
			// Called while isInputManual is still true, so item, PID and row appending become
			// editable before the flag is cleared.
			setModel();
			isInputManual = false;
		} else {
			// Opening an imported document locks item and PID through setModel(false), because the
			// flag is false here.
			if (state.getState() == BdbState.stEDIT) {
				if(!PRET_ITEM_INPUT && !jBdbTable1.isEditable()) {	
					jBdbTable1.setEditable(true);
					jBdbTable1.updateModel();
				}
				setModel();
			}
			if (myToolbar1.getExpandDropDownButton(0)!=null) {
				myToolbar1.getExpandDropDownButton(0).setEnabled(state.getState() == BdbState.stNEW
					|| state.getState() == BdbState.stEDIT);	
			}
		}
		// An optional per-code checker may further adjust the toolbar. When no checker is
		// registered for "PRET", nothing extra happens.
		ToolbarBTransStateChecker toolbarChecker = ToolbarBTransStateCheckerFactory.
				getInstance().getCheckerByCode("PRET");
        // The checker runs last, so its toolbar settings win over those made above.
        if(null !=  toolbarChecker){
            toolbarChecker.checkTransState(myToolbar1,cntrans);
        }

	}
	
	/**
	 * The print-access check runs before the dialog is shown. Printing is refused while an opened
	 * document, or one just left without saving, still has tracked changes.
	 */
	private void showPrintDialog() {
		DlgPrintSJRetur dlgPrintSJRetur = DlgPrintSJRetur.getInstance();
		// The access check returns before the dialog opens, so the shared dialog's choices are
		// neither read nor reset in that case.
		if(!myToolbar1.checkPrintAccess()) return;
		// Print mode 1 is the Jasper invoice, which offers no recap option.
		if (myToolbar1.getPrintMode() == 1) {
			dlgPrintSJRetur.setVisibleRekap(false);
		}else{
			dlgPrintSJRetur.setVisibleRekap(true);
		}
		// Example: in state 0 just after a save, checkPrintOnStNONE is false, so the tracker is
		// skipped and the dialog opens even if the tracker still reports a change.
		if((
		  (state.getState() == BdbState.stEDIT) ||
		  (state.getState() == BdbState.stNONE && checkPrintOnStNONE == true) 
		   ) && ChangeTracker.getInstance().isChange(
				"PRET" + ":" + cntrans.getDataSetMaster().getString("pretno"))) {
			UIMgr.showMessageDialog(getResourcesUI("ex.savefirst"),this);
			return;
		}

		dlgPrintSJRetur.setVisible(true);

		boolean sj = dlgPrintSJRetur.getSJ();
		boolean rekap = dlgPrintSJRetur.getRekap();
		boolean prv = dlgPrintSJRetur.getPrv();
		boolean doPrint = dlgPrintSJRetur.getDoPrint();
		// The dialog is a shared instance, so its choices are read first and then reset for the
		// next caller.
		dlgPrintSJRetur.reset();

		// Nothing is printed unless the dialog reports a print choice; the view, invoice and recap
		// flags are passed on unchanged.
		if (doPrint) {
			siapkanReport(prv, sj, rekap);
		}
	}
	
	private void AddPrintCount(String key) {
        try {
            SpUpdPrintCount spUpdPrintCount = SpUpdPrintCount.getInstance();
            // The key names which counter is raised: "INV" after an invoice print and "RINV" after
            // a recap print.
            spUpdPrintCount.execute("PRET", cntrans.getDataSetMaster().
                    getString("pretno"),key);
        }
        catch (Exception e) {
            UIMgr.showErrorDialog("Error", e, this, logger);
        }
    }

	/**
	 * The recap is rebuilt and printing is initialised before any report reads them.
	 */
	private void siapkanReport(boolean prv, boolean sj, boolean rkp) {
		// Rebuilt here so the recap report reflects the rows as they are now, even if the Rekap
		// PID button was never pressed.
		rekap.RekapDetail(cntrans.getDataSetDetail());
		cntrans.initPrint();
		boolean isAuth = false;
		try {
			BTextReport btrp = null;
			BTextReport btrd = null;
			PRetReportService rptservice = PRetReportService.getDefault();
			// Both report services are prepared even when only one report is chosen.
			rptservice.prepareDataSet(cntrans);
			RekapReportService rptserviceRekap = RekapReportService.getDefault();
			rptserviceRekap.prepareDataSet(rekap);
			
			if (sj) {
            	// When this check fails, the user must be granted REPRN access for the return's
            	// date before the invoice prints.
            	if(cntrans.checkAuthRePRN("INV", OBJID)){
    				InvReport(prv, btrd, btrp, rptservice);
    			} else {
    				DlgAuth.getInstance().showAuth("Grant Access", OBJID, "REPRN",
    					cntrans.getDataSetMaster().getDate("pretdate"));
    				if (DlgAuth.getInstance().getSelectedID() == null ) {
    				    return;
    				}
					// A reprint grant given for the invoice is reused for the recap, so the user
					// is asked only once. Declining either prompt returns early and skips any
					// later report.
					isAuth = true;
    				InvReport(prv, btrd, btrp, rptservice);
    			}
            }
			
			if (rkp) {
				if(cntrans.checkAuthRePRN("RINV", OBJID) || isAuth ){
					RkpInvReport(prv, btrd, btrp, rptservice, rptserviceRekap);
				} else {
					DlgAuth.getInstance().showAuth("Grant Access", OBJID, "REPRN",
						cntrans.getDataSetMaster().getDate("pretdate"));
					if (DlgAuth.getInstance().getSelectedID() == null ) {
					    return;
					}
					isAuth = true;
					RkpInvReport(prv, btrd, btrp, rptservice, rptserviceRekap);
				}
            }
		} catch (IllegalArgumentException ex) {
			UIMgr.showErrorDialog(l.getMessageUI(null, "ex.siapkanreport"), ex, this, logger);
		}
		
	}

	/**
	 * The btrd and btrp arguments are reassigned inside this method, so the caller's values are
	 * never used.
	 */
	private void InvReport(boolean prv, BTextReport btrd, BTextReport btrp, PRetReportService rptservice) {
		if (myToolbar1.getPrintMode() == 0) {
			// Each template is looked up in the registry under the same key as the report name.
			btrd = new BTextReport(
					BDM.getDefault(),
					"PRETD_RPT",
					Reg.getInstance().getValueString("PRETD_RPT"),
					rptservice.getDataSetDetail(0, cntrans));
			btrp = new BTextReport(
					BDM.getDefault(),
					"PRET_RPT",
					Reg.getInstance().getValueString("PRET_RPT"),
					rptservice.getDataSetMaster(cntrans));
			// The detail report is attached as a subreport of the header, so one process call
			// produces the whole text.
			btrp.addSubReport(btrd);
			btrp.process();
			if (prv) {
				btrp.Preview();
			} else {
				// When PRNTDLG_ENABLED is off, the text goes straight to TextPrinting. With the
				// autoprint config set, it prints to the "text1" printer without a dialog.
				if (!Reg.getInstance().getValueBoolean("PRNTDLG_ENABLED")) {
					TextPrinting p = new TextPrinting(btrp.getTextString());
					// Boolean.valueOf gives false for null or for any text other than "true" in
					// any case, so autoprint is off unless the config holds that exact word.
					if (Boolean.valueOf(ConfMgr.getConfig().getValByTag("autoprint"))) {
							p.setPrint(ConfMgr.getConfig().getValByTag("text1"));
							p.setshowPrintDialog(false);
					}
					p.print();
				} else {
					btrp.Print();
				}
			}
		} else if (myToolbar1.getPrintMode() == 1) {
			printJasperInvoice();
		}
		// The print counter is updated after either print mode. AddPrintCount reports any failure.
		AddPrintCount("INV");
	}

	private void RkpInvReport(boolean prv, BTextReport btrd, BTextReport btrp, PRetReportService rptservice,
			RekapReportService rptserviceRekap) {
			
			// Here the subreport takes the recap rows rather than the item rows, while the header
			// is the same one the invoice uses.
			btrd = new BTextReport(
					BDM.getDefault(),
					"RKP_PRETD_RPT",
					Reg.getInstance().getValueString("RKP_PRETD_RPT"),
					rptserviceRekap.getDataSet(rekap));
			btrp = new BTextReport(
					BDM.getDefault(),
					"RKP_PRET_RPT",
					Reg.getInstance().getValueString("RKP_PRET_RPT"),
					rptservice.getDataSetMaster(cntrans));
			btrp.addSubReport(btrd);
			btrp.process();
			if(prv)
				btrp.Preview();
			else{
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
		AddPrintCount("RINV");
	}
	
	/**
	 * Same rules as pilihPRcv, for purchase invoices. A null dialog from the factory aborts
	 * silently.
	 */
	private void pilihPurc() {
        if (cntrans.getDataSetMaster().getString("vendorid") == null) {
            UIMgr.showErrorDialog(getResourcesUI("ex.vendor"));
        } else {
            // The dialog comes from a factory keyed by the purchase dialog type and the PRetForm
            // interface.
            DlgPurc dlg = (DlgPurc) AbstractDialogFactoryMgr.
                    getFactory(DialogFactoryType.PURC_DIALOG).getDialog(PRetForm.class);
            if (dlg == null) return;
			dlg.setVendorID(cntrans.getDataSetMaster().getString("vendorid"));
			dlg.setXT(alwaysTaxed);			
			dlg.setVisible(true);
			String retval = dlg.getSelectedID();
			if (retval != null && retval.length() > 0) {
				try {
					cntrans.Import_Purc(retval);
					chkIsTaxed.setEnabled(false);
					chkTaxInc.setEnabled(false);
					jNoteBranch1.setEnableBranch(false);
					pikVendor1.setEnabled(false);
					jCurrency1.setEnabled(false);
				} catch (Exception ex) {
					UIMgr.showErrorDialog(getResourcesUI("ex.importpurc"), ex, this, logger);
				}
			}
		}
	}
	
	/**
	 * Starts a new document in state 1 before importing the rows. An empty dataset does nothing.
	 */
	public void Import_PurcFromBrowse(DataSet dsv){
		if (dsv.getRowCount()>0){
			try{
				// New and the state change run before the import, because propertyChange's
				// initPanel(true) would otherwise undo the locks set after the import.
				cntrans.New();
				state.setState(BdbState.stNEW);
				cntrans.Import_PurcFromBrowse(dsv);
				chkIsTaxed.setEnabled(false);
				chkTaxInc.setEnabled(false);
				jNoteBranch1.setEnableBranch(false);
				pikVendor1.setEnabled(false);
				jCurrency1.setEnabled(false);
			} catch (Exception ex) {
				UIMgr.showErrorDialog(getResourcesUI("ex.importpurc"), ex, this, logger);
			}
		}
	}

	/**
	 * The transaction must exist before initComponents, because nearly every bound component there
	 * calls cntrans.getDataSetMaster() or getDataSetDetail(). Moving this block after
	 * initComponents would throw a NullPointerException.
	 */
	private void initPRet() {
		// A taxed form builds its transaction with the NCOUNT_PRETTAX numbering key and marks it
		// always-taxed. The untaxed form uses the default constructor.
		if (alwaysTaxed) {
			cntrans = new PRetTrans(
					Reg.getInstance().getValueString("NCOUNT_PRETTAX"));
			cntrans.setAlwaysTaxed(true);
		} else {
			cntrans = new PRetTrans();
		}
		
		// One currency-change handler takes detail table 0 both as the list to count and as the
		// list to reset, and it is attached to the master PRet.
		CrcChangeHandlerImpl crcHandler = new CrcChangeHandlerImpl();
		crcHandler.setParent(this);
		crcHandler.setListTobeCounted(cntrans.getBTableDetail(0));
		crcHandler.setListTobeReseted(cntrans.getBTableDetail(0));
		((PRet)cntrans.getBTableMaster()).setCrcHandler(crcHandler);

		// Each frame is offset 10 px per open frame so stacked windows stay visible. For example,
		// with openFrameCount 3 the frame opens at (30, 30).
		setLocation(xOffset * openFrameCount, yOffset * openFrameCount);
		
		initComponents();
		// initLang sets titles for tabMaster tabs 1 and 2, so it must run before removeTabAt(1)
		// below. Otherwise index 2 would no longer exist.
		initLang();

		// The table model and the detail table both send focus back to the grid, and the model
		// shares the form's state object.
		if (jBdbTable1.getModel() instanceof PRetDTableModel) {
			((PRetDTableModel) jBdbTable1.getModel())
					.setNextFocusComponent(jBdbTable1);
			((PRetDTableModel) jBdbTable1.getModel()).setState(state);
		}
		((PRetD)cntrans.getBTableDetail(0))
				.setNextFocusComponent(jBdbTable1);

		((PRetD)cntrans.getBTableDetail(0))
				.setBDBExceptionHandler(BDBExceptionHandler.getInstance());

		// The PID recap tab is disabled unless PID_ENABLED is set; the default is false.
		tabDetail.setEnabledAt(1, Reg.getInstance().getValueBooleanDefaultFalse("PID_ENABLED"));

		myToolbar1.setState(state);
		myToolbar1.setObjid(OBJID);
		myToolbar1.setEnableDelete(false);
		myToolbar1.setObjid(OBJID);
		// Must run before the state changes below, because propertyChange looks up drop-down 0.
		// When neither import object is enabled, no drop-down exists, hence the null checks there.
		initExpandToolbar();
		initExpandComponent();
		myToolbar1.setAuthMgr(BAuthMgr.getDefault());
		myToolbar1.setMediator(this);
		// Disables the panels while the state still has its initial value, before the listener is
		// attached.
		initPanel(false);
		// Needs the grid from initComponents and cntrans's detail dataset, so it cannot run
		// earlier.
		initTable();
		initMnemonic();
		// The listener is registered before the two state changes below, so those changes reach
		// propertyChange.
		state.addPropertyChangeListener("state", this);
		// Setting 1 and then 0 guarantees at least one real change event, whatever the starting
		// state. The idle layout from propertyChange is therefore applied once at startup.
		state.setState(BdbState.stNEW);
		state.setState(BdbState.stNONE);
		// Binds Alt+C and Alt+0 on the root pane, which exists only after initComponents.
		InitShortcut();
		initPopUpWindow();
		jBStatusbar1.setDataSet(cntrans.getDataSetMaster());
		// Tab 1 is disabled when the ACC module is absent, and the next line removes it in every
		// case. After removal, the indexes of the later tabs shift down by one.
		if (!Modul.getInstance().isInstalled("ACC"))
			tabMaster.setEnabledAt(1, false);
		tabMaster.removeTabAt(1);
        TextUtil.setIDDocumentFilter(jdbTextField1);
		// TAXINC_ENB defaults to false, so the tax-inclusive checkbox is hidden unless it is set.
		setVisibleTaxInc(Reg.getInstance().getValueBooleanDefaultFalse("TAXINC_ENB"));
		// The freight account picker and its label are always hidden. initPanel also keeps pikAcc1
		// disabled.
		pikAcc1.setVisible(false); jLabel4.setVisible(false);
      		
	}
	
	private void initExpandComponent() {
		myToolbar1.addExpandComponent(chkIsDraft);
	}

	private void initExpandToolbar() {
		// Builds the New menu first, then the import menu with items only for the enabled objects:
		// purchase first, receipt second.
		inputManual();
		popupImport = new JPopupMenu();
        if (ObjPurc) {
            JMenuItem menuItem = new JMenuItem(getResourcesUI("menuItem1"));
            menuItem.addActionListener(new java.awt.event.ActionListener() {
                public void actionPerformed(java.awt.event.ActionEvent e) {
                    pilihPurc();
                }
            });
            popupImport.add(menuItem);
        }
        if (ObjPRcv) {
            JMenuItem menuItem = new JMenuItem(getResourcesUI("menuItem2"));
            menuItem.addActionListener(new java.awt.event.ActionListener() {
                public void actionPerformed(java.awt.event.ActionEvent e) {
                    pilihPRcv();
                }
            });
            popupImport.add(menuItem);
        }
        if (ObjPRcv || ObjPurc) {
            myToolbar1.addExpandDropDownButton(getResourcesUI("popupimport"), new ImageIcon(getClass().getResource(
                    "/com/galdenix/bee/ui/myswing/images/icon/import.png")), popupImport);
        }
	}

	/**
	 * The last-price popup uses fixed screen bounds of 680 x 200 at (330, 550).
	 */
	private void initPopUpWindow() {
		window.setBounds(330, 550, 680, 200);
		window.getContentPane().add(panel);
	}

	/**
	 * The popup shows only when SHOW_HISTORY is set and the current row has a valid item. It
	 * displays that vendor's history for the item.
	 */
	private void viewLastPrice() {

		if (!SHOW_HISTORY)
			return;

		String itemid = cntrans.getDataSetDetail().getString("itemid");
		
		if (ItemList.getInstance().isItemValid(itemid)) {
			// The vendor id is passed through setCustID, so the panel shows this vendor's prices
			// for the item.
			panel.setCustID(cntrans.getDataSetMaster().getString("vendorid"));
			panel.setItemID(itemid);
			panel.refresh();
			window.setVisible(true);
		}
	}
	
	private void hideLastPrice() {
		window.setVisible(false);

	}

	public void checkDateAccess() {
		// Hands the return date to the rights manager, so later date-based checks use this
		// document's date.
		BAuthMgr.getDefault().setTransDate(cntrans.getDataSetMaster().getDate("pretdate"));
	}
	
	/**
	 * Builds the report query for the current return number, quoted through BHelp.QuoteSingle. The
	 * filled data comes from MapSourceFactory, with emptyrow blank rows.
	 */
	private void printJasperInvoice() {
		try {
			// This sets a JVM-wide property, so every later SAX parser in the application uses the
			// Xerces factory, not just this report.
			System.setProperty("javax.xml.parsers.SAXParserFactory", "org.apache.xerces.jaxp.SAXParserFactoryImpl");
			StringBuilder sql = new StringBuilder();
			int emptyrow = default_rowprint;
			// If the row prompt is cancelled, the default stays. Non-numeric input makes parseInt
			// throw, and that is reported by the catch below.
			if (config_rowprint){
				// Example: with a default of 5, typing 3 asks for 3 blank rows, and typing abc
				// throws NumberFormatException, which ends in the report error dialog.
				String rowPrint = JOptionPane.showInputDialog("Input baris kosong ", default_rowprint);
				if (rowPrint != null){
					emptyrow = Integer.parseInt(rowPrint);
				}
			}
			// The template path is built by FileInfo from the purchase folder, the return
			// subfolder and the jrxml file name.
			jasperDesign = JRXmlLoader.load(FileInfo.getInstance().
					createReportPath("Pembelian", "ReturPembelian", "InvoiceReturPembelian.jrxml"));
			JRDesignQuery sqlqueryku = new JRDesignQuery();
			sql.append("SELECT itemdesc, itemid, qty, unit, fqtyztoqty1(itemid,qty,unit) AS qty1, p.pretno, pretdate, ")
			   .append("bpname, branchname, total, p.subtotal, freight, others, p.discamt, p.taxamt, crcname, crcsymbol, crtby, billfrom " )
			   .append("FROM pret p JOIN bp ON bp.bpid=p.vendorid LEFT JOIN branch ON branch.branchid=p.branchid JOIN crc ON crc.crcid=p.crcid ")
			   .append("JOIN pretd ON pretd.pretno=p.pretno WHERE p.pretno=")
			   .append(BHelp.QuoteSingle(cntrans.getDataSetMaster().getString("pretno")))
			   .append(" ORDER BY pretdno");
			sqlqueryku.setText(sql.toString());
			jasperDesign.setQuery(sqlqueryku);
			JasperReport jasperReport = JasperCompileManager.compileReport(jasperDesign);
			BDM.getDefault().getDatabase().getJdbcConnection();
			HashMap parameterMap = new HashMap();
			// The template receives the image file path as "image" and the shared decimal format
			// as "FORMAT".
			parameterMap.put("image", imageMgr.getInstance().getFile().toString());
			parameterMap.put("FORMAT", FormatUtil.getDecimalFormat());
            JRMapCollectionDataSource dataSource = new JRMapCollectionDataSource(
                    MapSourceFactory.createDataSource(cntrans.getDataSetMaster(), cntrans.getDataSetDetail(),
                            1, emptyrow));
			jasperPrint = JasperFillManager.fillReport(jasperReport, parameterMap, dataSource);
			BJasperViewer.viewReport(jasperPrint,false);
		} catch (Exception ex) {
			UIMgr.showReportErrorDialog(0, ex, logger);
		}
	}
	
	/**
	 * Offers to save when closing with detail rows in state 1 or 2. Answering No closes the frame,
	 * and Cancel keeps it open. The access type is NEW for a new document and UPD otherwise.
	 */
	private void ExitForm() {
		if (cntrans != null) {
			if (cntrans.getDataSetDetail().getRowCount() > 0
					&& (state.getState() == BdbState.stNEW || state
							.getState() == BdbState.stEDIT)) {
				int option = UIMgr.YesNoCancel(l.getMessageUI(null, "conf.exitform"));
				if (option == JOptionPane.YES_OPTION) {
					// Set before the rights prompt, so declining it or a failed save leaves the
					// frame open. Only a successful save switches back to disposing.
					setDefaultCloseOperation(JInternalFrame.DO_NOTHING_ON_CLOSE);
					String acstype = state.getState() == BdbState.stNEW ? "NEW"
							: "UPD";
					DlgAuth dlgAuth = DlgAuth.getInstance();
					dlgAuth.showAuth(l.getMessageUI(null, "obj.edit"), OBJID, acstype, cntrans
							.getDataSetMaster().getDate("pretdate"));

					if (dlgAuth.getSelectedID() == null) return;

					initLockTrans();
					// Saving needs the transaction lock and a valid date. On success, state 0 with
					// isStNONEAfterSave re-enables edit and print.
					if (cntrans.checkIsLocked()) {
						try {
							if (TransactionValidator.validateDate(cntrans.getDataSetMaster(), "pretdate")) {
								// An exception from validation or from saving lands in the catch,
								// and the frame stays open with DO_NOTHING_ON_CLOSE.
								cntrans.isPret_Validate();
								cntrans.Save();
								UIMgr.showMessageDialog(l.getMessageUI(null, "ok.save"), this);
								isStNONEAfterSave = true;
								state.setState(BdbState.stNONE);
								setDefaultCloseOperation(JInternalFrame.DISPOSE_ON_CLOSE);
							}
						} catch (Exception ex) {
							UIMgr.showErrorDialog(l.getMessageUI(null, "ex.save"), ex, this, logger);
						}
					} else {
						UIMgr.showErrorDialog(l.getMessageUI(null, "ex.locktrans"));
					}
				} else if (option == JOptionPane.NO_OPTION) {
					// Answering No discards the rows by letting the frame close without saving.
					setDefaultCloseOperation(JInternalFrame.DISPOSE_ON_CLOSE);
				} else if (option == JOptionPane.CANCEL_OPTION) {
					setDefaultCloseOperation(JInternalFrame.DO_NOTHING_ON_CLOSE);
				}
			} else
				setDefaultCloseOperation(JInternalFrame.DISPOSE_ON_CLOSE);
		}
	}

	/**
	 * The first JCboWh that fires is cached as the warehouse editor. Its key then becomes the
	 * transaction's last warehouse.
	 */
	public void actionPerformed(ActionEvent e) {
		if(whCellEditor==null)
            whCellEditor = (JCboWh)e.getSource();
        if(whCellEditor!=null){
            cntrans.setLastWHID(whCellEditor.getKeyValue());
        }
	}
	
	private void initLang() {
		setTitle(getResourcesUI("title"));
		jLabel20.setText(getResourcesUI("jLabel20.text"));
		jLabel1.setText(getResourcesUI("jLabel1.text"));
		jLabel2.setText(getResourcesUI("jLabel2.text"));
		jLabel3.setText(getResourcesUI("jLabel3.text"));
		jLabel7.setText(getResourcesUI("jLabel7.text"));
		jLabel9.setText(getResourcesUI("jLabel9.text"));
		jLabel8.setText(getResourcesUI("jLabel8.text"));
		jLabel4.setText(getResourcesUI("jLabel4.text"));
		jLabel5.setText(getResourcesUI("jLabel5.text"));
		chkIsTaxed.setText(getResourcesUI("chkIsTaxed.text"));
		chkTaxInc.setText(getResourcesUI("chkTaxInc.text"));
		jdbCheckBox3.setText(getResourcesUI("jdbCheckBox3.text"));
		btnPilihPRcv.setText(getResourcesUI("btnPilihPRcv.text"));
		tabMaster.setTitleAt(0, getResourcesUI("panMaster.TabTitle"));
		// Indexes 1 and 2 are Akuntansi and Import Data at this point. The Faktur Pajak tab at
		// index 3 keeps its built-in title.
		tabMaster.setTitleAt(1, getResourcesUI("jPanel4.TabTitle"));
		tabMaster.setTitleAt(2, getResourcesUI("jPanel9.TabTitle"));
		tabDetail.setTitleAt(0, getResourcesUI("jPanel6.TabTitle"));
		tabDetail.setTitleAt(1, getResourcesUI("jPanel7.TabTitle"));
		chkIsDraft.setText(getResourcesUI("chkIsDraft.text"));
		chkIsDraft.setToolTipText(getResourcesUI("chkIsDraft.toolTipText"));
	}

	public String getResourcesUI(String key){
        // Messages are looked up with this class as the key, so each form has its own set of UI,
        // business and library texts.
        return l.getMessageUI(this.getClass(), key);
    }

    public String getResourcesBL(String key){
        return l.getMessageBL(this.getClass(), key);
    }

    public  String getResourcesLib(String key){
        return l.getMessageLib(this.getClass(), key);
    }

	/* Transaction implementation */
	public void doNew() {
		// Runs before New and the state change, reading the isInputManual value the New menu has
		// just set.
		setModel();
		cntrans.emptyAllRows();
		cntrans.New();
		state.setState(BdbState.stNEW);
		// Focus goes to the number field, which initPanel has just made editable unless
		// AUTONO_LOCK is on.
		jdbTextField1.requestFocus();
		disabledTaxInc();
		if (jBdbTable1.getModel() instanceof PRetDTableModel) {
			((PRetDTableModel) jBdbTable1.getModel()).setCloneDataSet(null);
			((PRetD)cntrans.getBTableDetail(0)).setCloneDataSet(null);
		}
	}

    /**
     * The item and PID columns and row appending are editable only for manual input. Imported rows
     * keep their item and PID fixed.
     */
    public void setModel(boolean status) {
		DataSet ds = cntrans.getDataSetDetail();
		ds.getColumn("itemid").setEditable(status);
		ds.getColumn("pid").setEditable(status);
		jBdbTable1.setEnabledAppendRow(status);
		// updateModel makes the grid pick up the changed column edit flags.
		jBdbTable1.updateModel();
	}
    
    public void setModel() {
    	if (isInputManual) {
    		setModel(true);
    	} else {
    		setModel(false);
    	}
    }    

	public void doOpen() {
		DlgPRet dlg = (DlgPRet) AbstractDialogFactoryMgr.
							  getFactory(DialogFactoryType.PRET_DIALOG).
							  getDialog(PRetForm.class);
		// A null dialog from the factory ends the call silently.
		if (dlg == null) return;
		dlg.setXT(alwaysTaxed);
		dlg.setVisible(true);
		String retval = dlg.getSelectedID();
		// Only a non-empty selection reaches openPRet, which then runs the open-rights check.
		if (retval != null && retval.length() > 0)
			openPRet(retval);
	}

	/**
	 * Reloads the document by the number in the field, without the open-rights check that openPRet
	 * performs.
	 */
	public void doEdit() {
		try {
			// Loads by the number shown in the field. A failure is only logged, with no dialog,
			// and the state is left unchanged.
			cntrans.LoadID(jdbTextField1.getText());
			if (jdbTextField1.getText().length()>0 &&
			    cntrans.getDataSetDetail().getString("purcno").isEmpty() &&
				cntrans.getDataSetDetail().getString("prcvno").isEmpty()) isInputManual = true;
			state.setState(BdbState.stEDIT);
			ChangeTracker.getInstance().init("PRET" + ":"
					+ cntrans.getDataSetMaster().getString("pretno"));
			// These locks come after the state change for the same reason as in openPRet.
			jNoteBranch1.setEnableBranch(false);
			pikVendor1.setEnabled(false);
			jCurrency1.setEnabled(false);
			if ( !PRET_TAX){
				chkIsTaxed.setEnabled(false);
				chkTaxInc.setEnabled(false);
			}
		} catch (Exception ex) {
			logger.error("",ex);
		}
	}

	/**
	 * Saves only when the user has the draft right or is granted DRAFT access. Declining the
	 * prompt does not save.
	 */
	public void doSave() {
		// With the draft right the save goes ahead at once; otherwise the DRAFT prompt must be
		// granted for the return's date.
		if (cntrans.checkAuthDraft()) {
            doSaveData();
        }else{
            DlgAuth.getInstance().showAuth("Save Transaksi Draft", OBJID,
                    "DRAFT", cntrans.getDataSetMaster().getDate("pretdate"));
            if (DlgAuth.getInstance().getSelectedID() == null) {
                return;
            }
            doSaveData();
        }
	}
	
	/**
	 * Saving needs the lock and a valid date. The print question is asked only after a successful
	 * save.
	 */
	private void doSaveData(){
		boolean saved = false;
		initLockTrans();
		if (cntrans.checkIsLocked()) {
			try {
				if (TransactionValidator.validateDate(cntrans.getDataSetMaster(), "pretdate")) {
					cntrans.isPret_Validate();
					cntrans.Save();
					saved = true;
					UIMgr.showMessageDialog(l.getMessageUI(null, "ok.save"), this);
					isStNONEAfterSave = true;
					// State 0 is set before the print question, so showPrintDialog then runs in
					// idle state with checkPrintOnStNONE false and skips the change check.
					state.setState(BdbState.stNONE);
				}
			} catch (Exception ex) {
				UIMgr.showErrorDialog(l.getMessageUI(null, "ex.save"), ex, this, logger);
			}
		} else {
			UIMgr.showErrorDialog(l.getMessageUI(null, "ex.locktrans"));
		}
		if (saved) {
			// The question appears only when saved is true, so a lock failure, an invalid date or
			// an exception never leads to a print.
			if (UIMgr.YesNo(getResourcesUI("conf.print")) == JOptionPane.YES_OPTION) {
				showPrintDialog();
			}
		}
	}

	public void doCancel() {
		// Unlike Alt+C, this does not call emptyAllRows. If a number is still shown and the form
		// was in state 2, propertyChange re-offers edit and print.
		cntrans.Cancel();
		state.setState(BdbState.stNONE);
	}

	public void doDelete() {
	}

	/**
	 * Voiding needs the transaction lock. After voiding, the rows are cleared and the form goes
	 * idle.
	 */
	public void doVoid() {
		initLockTrans();
		String acstype = "VOI";
		// The lock is checked with the object id and state number set just above.
		if (cntrans.checkIsLocked()) {
			try {	
				cntrans.Void();
				UIMgr.showMessageDialog(l.getMessageUI(null, "ok.void"), this);
				// Rows are cleared before going idle, so propertyChange sees an empty number field
				// and leaves edit and print off.
				cntrans.emptyAllRows();
				state.setState(BdbState.stNONE);
			} catch (Exception ex) {
				UIMgr.showErrorDialog(l.getMessageUI(null, "ex.void"), ex, this, logger);
			}
		} else {
			UIMgr.showErrorDialog(l.getMessageUI(null, "ex.locktrans"));
		}
	}

	public void doPrint() {
		showPrintDialog();
	}

	public void doRefresh() {
		try {
			// Reloads by the number in the master dataset; a failure is only logged and the state
			// does not change.
			cntrans.LoadID(cntrans.getDataSetMaster().getString("pretno"));
		} catch (Exception ex) {
			logger.error("",ex);
		}
	}
	
	public void setTransState(int stat) {
		// Lets outside code drive the form; any real change runs propertyChange as it does for the
		// form's own calls.
		state.setState(stat);
	}	

	/**
	 * Same flow as openPRet, under a busy cursor. The finally block restores the cursor, including
	 * after the early return when auth is declined.
	 */
	public void doEdit(String retval) {
		try {
            // Set before the outer try, and the finally block restores it on every path, including
            // errors that are only logged.
            ScreenManager.setCursorThinking(this);
            try{
				PRet h = (PRet) BTableProvider.createTable(PRet.class);
				h.LoadID(retval);
				DlgAuth dlgAuth = DlgAuth.getInstance();	
				
				dlgAuth.showAuth(getResourcesUI("open"), OBJID,"OPN",
						h.getDataSet().getDate("pretdate"));
						
				if (dlgAuth.getSelectedID() == null) return;

				// From here on the steps match openPRet, except that a failure is only logged and
				// the form is not reset.
				cntrans.LoadID(retval);
				if (jdbTextField1.getText().length()>0 &&
				    cntrans.getDataSetDetail().getString("purcno").isEmpty() &&
					cntrans.getDataSetDetail().getString("prcvno").isEmpty()) isInputManual = true;
				state.setState(BdbState.stEDIT);
				ChangeTracker.getInstance().init("PRET"+":"+cntrans.getDataSetMaster().getString("pretno"));
				if (jBdbTable1.getModel() instanceof PRetDTableModel) {
					clone.Load(String.format("pretno=%s",BHelp.QuoteSingle(retval)));
					((PRetDTableModel) jBdbTable1.getModel()).setCloneDataSet(clone.getDataSet().cloneDataSetView());
					((PRetD)cntrans.getBTableDetail(0)).setCloneDataSet(clone.getDataSet().cloneDataSetView());
				}
				jNoteBranch1.setEnableBranch(false);
				pikVendor1.setEnabled(false);
				jCurrency1.setEnabled(false);
				if ( !PRET_TAX){
					chkIsTaxed.setEnabled(false);
					chkTaxInc.setEnabled(false);
				}
				disabledTaxInc();
			} catch (Exception ex) {
				logger.error("",ex);
			}
		} finally {
		    ScreenManager.setCursorDefault(this);
		}
	}
	
    public JInternalFrame getFormComponent() {
        return this;
    }
    
    /**
     * Callers get the live transaction, so what they change shows up in the bound components.
     */
    public BTrans getTrans() {
        return cntrans;
    }

    /**
     * These are filled only by initComponents, so none of them may be used before initPRet has
     * called it.
     */
    private JPanel jPanel1;
    private JPanel jPanel2;
    private JPanel jPanel3;
    private JPanel jPanel4;
    private JPanel jPanel6;
    private JPanel jPanel7;
    private JPanel jPanel8;
    private JPanel jPanel9;
    private JPanel jPanel11;
    private JPanel jPanel12;
    private JPanel panBody;
    private JPanel panMaster;
    private JPanel panSummary;
    private JTabbedPane tabMaster;
    private JTabbedPane tabDetail;
    private JScrollPane jScrollPane1;
    private JScrollPane jScrollPane3;
    private JScrollPane jScrollPane4;
    private JButton btnPilihPRcv;
    private JButton btnUpdateFaktur;
    private JButton jButton1;
    private JButton jButton3;
    private JBDatePicker jBDatePicker1;
    private JBDatePicker pikTaxPRetDate;
    private JdbCheckBox chkIsDraft;
    private JdbCheckBox chkIsTaxed;
    private JdbCheckBox chkTaxInc;
    private JdbCheckBox jdbCheckBox3;
    private JCurrency jCurrency1;
    private JLabel jLabel1;
    private JLabel jLabel2;
    private JLabel jLabel3;
    private JLabel jLabel4;
    private JLabel jLabel5;
    private JLabel jLabel7;
    private JLabel jLabel8;
    private JLabel jLabel9;
    private JLabel jLabel20;
    private JBStatusbar jBStatusbar1;
    private JdbTextField jdbTextField1;
    private JdbTextField jdbTextField2;
    private JdbTextField txtTaxPRetNo;
    private JBdbTable jBdbTable1;
    private JBdbTable jBdbTable2;
    private PikVendor pikVendor1;
    private PikAcc pikAcc1;
    private PikAcc pikAcc2;
    private JdbLabel jdbLabel21;
    private JdbLabel jdbLabel22;
    private JdbTextArea jdbTextArea3;
    private JBToolbar myToolbar1;
    private JTerm jTerm1;
    private JTotal jTotal1;
    private JNoteBranch jNoteBranch1;
}
