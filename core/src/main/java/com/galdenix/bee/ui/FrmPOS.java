/*
 * Runs a point-of-sale screen as a Swing internal frame over one SaleTrans, whose master row holds
 * customer, sales rep, term, discount and totals, and whose detail dataset feeds the JBdbTable
 * where items are scanned or typed. The buttons and the keyboard shortcuts lead to the same
 * handlers: New starts a sale, Open loads a stored one, Bayar posts the master and then takes
 * either the cash payment dialog or a direct credit save, and Print builds text reports from the
 * master and detail sets. A BdbState value decides which panels are enabled, and the inner
 * SaleDAdapter listens to the detail data to refresh the large total/item display and to move to
 * the next row on its own. Row moves and qty edits are published on the EventBus as
 * POSNavigationEvent and totals as POSTotalEvent, while incoming POSChangeEvent values are shown
 * in a change dialog. Reg and LocalSetting flags such as SREP_PASS, POS_SREP, POSSES_ENABLED,
 * PID_ENABLED and POS_PID switch parts of this flow on or off.
 */
package com.galdenix.bee.ui;

import com.galdenix.bee.bl.BPAccList;
import com.galdenix.bee.bl.BPList;
import com.galdenix.bee.bl.CrcList;
import com.galdenix.bee.bl.ItemList;
import com.galdenix.bee.bl.LocalSetting;
import com.galdenix.bee.bl.Pid;
import com.galdenix.bee.bl.Pos;
import com.galdenix.bee.bl.Posses;
import com.galdenix.bee.bl.Reg;
import com.galdenix.bee.bl.Rekap;
import com.galdenix.bee.bl.SRepList;
import com.galdenix.bee.bl.SaleD;
import com.galdenix.bee.bl.SaleDTableModel;
import com.galdenix.bee.bl.SaleTrans;
import com.galdenix.bee.bl.constants.ObjConstants;
import com.galdenix.bee.bl.procedure.spPoSSes_Update;
import com.galdenix.bee.bl.rptsource.MapSourceFactory;
import com.galdenix.bee.conf.ConfMgr;
import com.galdenix.bee.confui.FileInfo;
import com.galdenix.bee.ui.abstraction.POSSaleForm;
import com.galdenix.bee.ui.abstraction.dlg.AbstractBPDialog;
import com.galdenix.bee.ui.abstraction.dlg.AbstractItemDialog;
import com.galdenix.bee.ui.abstraction.dlg.AbstractPOSPaymentDialog;
import com.galdenix.bee.ui.factory.AbstractDialogFactoryMgr;
import com.galdenix.bee.ui.factory.DialogFactoryType;
import com.galdenix.bee.ui.factory.DialogFactoryUtil;
import com.galdenix.bee.ui.factory.dlg.AbstractPOSPaymentDialogFactory;
import com.galdenix.bee.ui.jasper.BJasperViewer;
import com.galdenix.bee.ui.listener.POSChangeEvent;
import com.galdenix.bee.ui.listener.POSNavigationEvent;
import com.galdenix.bee.ui.listener.POSTotalEvent;
import com.galdenix.bee.ui.myswing.JCboBranch;
import com.galdenix.bee.ui.myswing.JCboWh;
import com.galdenix.bee.ui.myswing.JTerm;
import com.galdenix.bee.ui.myswing.TermManager;
import com.galdenix.bee.ui.res.SystemProperties;
import com.galdenix.bee.ui.util.PoleDisplayUtil;
import com.galdenix.lib.BHelp;
import com.galdenix.lib.BUtil;
import com.galdenix.lib.dbswing.BCellEditor;
import com.galdenix.lib.dbswing.BdbState;
import com.galdenix.lib.dbswing.JBToolbarMediator;
import com.galdenix.lib.dbswing.JBdbTable;
import com.galdenix.lib.dbswing.listener.PreDeleteRowInterceptor;
import com.galdenix.lib.dx.AccessValidator;
import com.galdenix.lib.dx.BDM;
import com.galdenix.lib.dx.BTableDataSet;
import com.galdenix.lib.dx.provider.BTableProvider;
import com.galdenix.lib.exception.BDBExceptionHandler;
import com.galdenix.lib.i18n.LocaleInstance;
import com.galdenix.lib.i18n.ResourceGetter;
import com.galdenix.lib.report.BTextReport;
import com.galdenix.lib.report.TextPrinting;
import com.galdenix.lib.security.BAuthMgr;
import com.borland.dbswing.JdbLabel;
import com.borland.dbswing.JdbTextArea;
import com.borland.dbswing.JdbTextField;
import com.borland.dx.dataset.DataChangeEvent;
import com.borland.dx.dataset.DataChangeListener;
import com.borland.dx.dataset.DataRow;
import com.borland.dx.dataset.DataSet;
import com.borland.dx.dataset.DataSetException;
import com.borland.dx.dataset.NavigationEvent;
import com.borland.dx.dataset.NavigationListener;
import com.borland.dx.dataset.StorageDataSet;

import java.awt.Color;
import java.awt.Font;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.util.HashMap;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.BorderFactory;
import javax.swing.GroupLayout;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JInternalFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JSeparator;
import javax.swing.JTabbedPane;
import javax.swing.KeyStroke;
import javax.swing.LayoutStyle.ComponentPlacement;
import javax.swing.SwingConstants;
import javax.swing.SwingUtilities;
import javax.swing.UIManager;

import net.sf.jasperreports.engine.JasperCompileManager;
import net.sf.jasperreports.engine.JasperFillManager;
import net.sf.jasperreports.engine.JasperPrint;
import net.sf.jasperreports.engine.JasperReport;
import net.sf.jasperreports.engine.data.JRMapCollectionDataSource;
import net.sf.jasperreports.engine.design.JRDesignQuery;
import net.sf.jasperreports.engine.design.JasperDesign;
import net.sf.jasperreports.engine.xml.JRXmlLoader;

import org.bushe.swing.event.EventBus;
import org.bushe.swing.event.EventSubscriber;
import org.openide.util.Exceptions;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Each role maps to code in this class: JBToolbarMediator supplies the do* entry points,
 * PropertyChangeListener receives the "state" changes of the BdbState field, ActionListener
 * receives warehouse combo events in actionPerformed, ResourceGetter serves localized text keyed
 * by this class, and TermManager is handed to the term selector in initForm.
 */
public class FrmPOS extends JInternalFrame implements POSSaleForm,
        PropertyChangeListener, JBToolbarMediator, ActionListener,
        ResourceGetter, TermManager, ObjConstants {

    private static Logger logger = LoggerFactory.getLogger(FrmPOS.class);
    /**
     * The single sale this form edits. Every data-aware control, the table, the reports and the
     * events read its master and detail datasets, and getSaletrans returns it. It is created
     * during field initialisation, before the constructor runs initComponents, which needs it for
     * binding.
     */
    private SaleTrans saletrans = new SaleTrans();
    /**
     * Form state shared with the access validator and the table model. New_Checked sets 1 and Open
     * sets 2; propertyChange enables the panels only for those two values, and SaveDraft accepts
     * only 1.
     */
    private BdbState state = new BdbState();
    /**
     * The text reports are rebuilt on every Print call. btrp is the master report, and the detail,
     * currency-receive and bonus reports are attached to it as subreports.
     */
    private BTextReport btrp;
    private BTextReport btrd;
    private BTextReport btrbns;
    DecimalFormat decimalFormat = new DecimalFormat();
    private BTextReport btrcrcv;
    /**
     * The open POS session of this terminal, loaded once in init. Save_Cash passes its possesno to
     * the payment dialog; if the load failed, that number comes from an empty table.
     */
    private Posses poss = (Posses) BTableProvider.createTable(Posses.class);
    /**
     * Summary of detail 0 that Print uses as the printed detail source when POS_PID is on.
     */
    private Rekap rekap = (Rekap) BTableProvider.createTable(Rekap.class);
    /**
     * A second load of the stored detail rows of an opened sale. Open hands cloned views of it to
     * the table model and to SaleD so they can compare current rows with saved ones.
     */
    private SaleD clone = (SaleD) BTableProvider.createTable(SaleD.class);
    /**
     * Default-locale number format used by formatCurrency for the big display and for the change
     * dialog.
     */
    private NumberFormat formatter = NumberFormat.getInstance();
    /**
     * Permission gate for New, Open, Save, Void, Print, Cancel and opening the drawer. It is built
     * with this form, the default BAuthMgr, the shared state object and the access code that the
     * auth dialogs below also use.
     */
    private AccessValidator access = new AccessValidator(this, BAuthMgr.getDefault(), state, "845005");
    private boolean showTotal = false;
    /**
     * Single listener instance that initForm registers for detail data changes, detail navigation
     * and the itemid, subtotal and qty property changes of SaleD.
     */
    private SaleDAdapter sadap = new SaleDAdapter();
    /**
     * Registry instance that Print reads report names from when LocalSetting has no override.
     */
    protected Reg reg = Reg.getInstance();
    /**
     * When true, Print and the drawer report open a preview instead of printing. Only
     * setPreviewNota changes it.
     */
    private boolean previewNota = false;
    private boolean F4Event = false;
    /**
     * Rep id from the SREP_PASS login. It stays null until SRepAuth succeeds. New_Checked stamps
     * it on each new sale, and Open compares a loaded sale's rep with it.
     */
    private String srepid = null;
    private spPoSSes_Update spu = new spPoSSes_Update();
    /**
     * Payment dialog used by Save_Cash. It is assigned near the end of init, so cash payment works
     * only after construction has finished.
     */
    private AbstractPOSPaymentDialog dlgBayar;
    private JCboWh whCellEditor;
    private LocaleInstance localeInstance = LocaleInstance.getInstance();
    /**
     * DUEDAYS is read once when the form is built. getDueDays falls back to this value when the
     * customer's AR due days are 0.
     */
    private short defDueDays = Reg.getInstance().getValueShort("DUEDAYS");
    /**
     * Ctrl combinations bound on the root pane in initKeyStroke. skS needs Ctrl and Shift together
     * and is used for saving drafts.
     */
    private KeyStroke skK = KeyStroke.getKeyStroke(KeyEvent.VK_K, KeyEvent.CTRL_MASK);
    private KeyStroke skR = KeyStroke.getKeyStroke(KeyEvent.VK_R, KeyEvent.CTRL_MASK);
    private KeyStroke skH = KeyStroke.getKeyStroke(KeyEvent.VK_H, KeyEvent.CTRL_MASK);
    private KeyStroke skS = KeyStroke.getKeyStroke(KeyEvent.VK_S, KeyEvent.CTRL_MASK | KeyEvent.SHIFT_MASK);
    private KeyStroke skCTRL1 = KeyStroke.getKeyStroke(KeyEvent.VK_1, KeyEvent.CTRL_MASK);
    private int lastRow = -1;
    /**
     * Read once when the form is built. Its only use is in EnableDisc, where it picks column 7
     * instead of 6 as the discount column.
     */
    private boolean PID_ENABLED = Reg.getInstance().getValueBooleanDefaultFalse("PID_ENABLED");
    private String lastItemId = "";
    /**
     * Most recent row snapshot published by updateLastDataRow. A new DataRow replaces it on each
     * publish.
     */
    private DataRow lastDataRow;
    /**
     * Set by arrow keys and mouse clicks in the table, and cleared by navigated once it has
     * published the row. This keeps navigation caused by code from publishing a second time.
     */
    private boolean manualNavigation = false;
    /**
     * Stays null when show.pos.changedlg is false. That is why setVisible checks it before
     * unsubscribing.
     */
    private POSChangeEventListener posChangeListener;
    /**
     * Filled Jasper report kept from the last printJasperInvoice call.
     */
    private JasperPrint jasperPrint;
    private JasperDesign jasperDesign;

    public FrmPOS() {
        // All set-up happens in init. A DataSetException or any other runtime failure there leaves
        // the constructor.
        init();
    }

    /**
     * Called from init only when SREP_PASS is on and the user may start a new sale. A cancelled
     * login makes init hide the frame.
     */
    private boolean SRepAuth() {
        DlgAuthSRep dlgAuthSRep = DlgAuthSRep.getInstance();
        // Returns false and leaves srepid untouched when the login is cancelled. On success the
        // rep is stamped on the current sale.
        dlgAuthSRep.showAuth("Login SRep");
        if (dlgAuthSRep.getSelectedID() == null) {
            return false;
        } else {
            srepid = dlgAuthSRep.getSelectedID();
            // The label shows the name from the rep list for the chosen id, not text taken from
            // the dialog.
            jdbLabel9.setText(SRepList.getInstance().getSRepName(srepid));
            getSaletrans().getDataSetMaster().setString("srepid", srepid);
            return true;
        }
    }

    /**
     * init also calls this with false after a cancelled rep login. That path goes through the
     * unsubscribe branch too, so the change dialog stays off for this form from then on.
     */
    @Override
    public void setVisible(boolean visible) {
        if (visible) {
            // The table cursor is placed on row 0, item column, before the frame shows, so typing
            // goes straight into the item code.
            jtblSaleD.changeSelection(0, 1, false, false);
            // tableFocus keeps the row just selected (0) and puts focus on column 1.
            tableFocus();
        }
        // The change-dialog subscriber is removed whenever the frame is hidden. Nothing here
        // subscribes it again when the frame is shown again.
        if (!visible && null != posChangeListener) {
            EventBus.unsubscribe(POSChangeEvent.class, posChangeListener);
        }
        // Under SREP_PASS, the frame refuses to become visible until a sales rep has logged in
        // through DlgAuthSRep.
        if (Reg.getInstance().getValueBooleanDefaultFalse("SREP_PASS")) {
            DlgAuthSRep dlgAuthSRep = DlgAuthSRep.getInstance();
            // The check reads the selected id kept by the shared DlgAuthSRep instance. A
            // successful login earlier therefore lets the frame show without a new prompt.
            if (visible && dlgAuthSRep.getSelectedID() == null) {
                super.setVisible(false);
            } else {
                super.setVisible(visible);
            }
        } else {
            super.setVisible(visible);
        }
    }

    /**
     * Keeps the current row, moves to column 1 (the item column) and gives the table focus. The
     * F5, Escape, draft and setVisible paths all end here.
     */
    private void tableFocus() {
        jtblSaleD.changeSelection(jtblSaleD.getSelectedRow(), 1, false, false);
        jtblSaleD.requestFocus();
    }

    private boolean validateKasir() {
        // With POSSES_ENABLED, the cashier is valid only when an open session number was loaded
        // into poss.
        if (Reg.getInstance().getValueBoolean("POSSES_ENABLED") && poss.getString("possesno").equalsIgnoreCase("")) {
            return false;
        } else {
            return true;
        }

    }

    private void openCashDrawer() {
        // The drawer report runs only if the user is allowed to open the drawer; otherwise F11
        // does nothing.
        if (access.isOpenDrawerAllowed()) {
            // The drawer report is filled from the sale's master dataset. Its layout name comes
            // from Reg DRAWER_RPT, with no local override as Print has.
            BTextReport localBTRP = new BTextReport(BDM.getDefault(), "DRAWER_RPT", Reg.getInstance().getValueString("DRAWER_RPT"), getSaletrans().getDataSetMaster());
            // process fills the report before it is previewed or printed. Both branches below
            // depend on that.
            localBTRP.process();
            if (isPreviewNota()) {
                localBTRP.Preview();
            } else {
                // Same print routing as Print: preview mode, printer dialog setting, then
                // autoprint with the "text1" printer.
                if (!Reg.getInstance().getValueBoolean("PRNTDLG_ENABLED")) {
                    TextPrinting p = new TextPrinting(localBTRP);
                    if (Boolean.valueOf(ConfMgr.getConfig().getValByTag("autoprint"))) {
                        String textPrint1 = ConfMgr.getConfig().getValByTag("text1");
                        if (textPrint1 != null && textPrint1.length() > 0) {
                            p.setPrint(textPrint1);
                            p.setshowPrintDialog(false);
                        } else {
                            // The exception is not caught here. Under F11 it leaves the key action
                            // without opening the drawer.
                            throw new IllegalArgumentException(getResourcesUI("ex.printlocal"));
                        }
                    }
                    p.print();
                } else {
                    localBTRP.Preview();
                }
            }
        }
    }

    /**
     * Every binding is registered on the root pane with WHEN_IN_FOCUSED_WINDOW, so it fires
     * wherever focus is inside this frame, including while the table has focus.
     */
    private void initKeyStroke() {
        Action actF5 = new AbstractAction() {
            public void actionPerformed(ActionEvent e) {
                // The same confirm-then-New logic as doNew, written inline for the key binding.
                if (getSaletrans().getDataSetDetail().getRowCount() > 0) {
                    // A sale that has rows asks for confirmation before it is discarded.
                    if (UIMgr.YesNo(getResourcesUI("conftitle.f5"), getResourcesUI("conf.f5")) == 0) {
                        New();
                        jtblSaleD.changeSelection(0, 1, false, false);
                        tableFocus();
                    }
                } else {
                    New();
                    jtblSaleD.changeSelection(0, 1, false, false);
                    tableFocus();
                }
            }
        };
        Action actF6 = new AbstractAction() {
            public void actionPerformed(ActionEvent e) {
                doOpen();
            }
        };
        Action actF7 = new AbstractAction() {
            public void actionPerformed(ActionEvent e) {
                OpenDlgSrep();
            }
        };
        Action actF8 = new AbstractAction() {
            public void actionPerformed(ActionEvent e) {
                doVoid();
            }
        };
        Action actF9 = new AbstractAction() {
            public void actionPerformed(ActionEvent e) {
                try {
                    // New runs only if the sale could be printed and Print does not throw, so an
                    // unsaved sale or a failed print keeps the current sale on screen.
                    boolean printable = getSaletrans().isSaved() || (getSaletrans().isEdit() && !getSaletrans().isChanged());
                    // Print shows a "save first" message and returns normally for an unsaved sale.
                    // printable was computed before the call so that this case does not start a
                    // new sale.
                    Print();
                    if (printable) {
                        New();
                        jtblSaleD.changeSelection(0, 1, false, false);
                    }
                } catch (Exception ex) {
                    // An exception from Print, for example a missing text1 printer with autoprint
                    // on, keeps the current sale on screen and shows the print error.
                    UIMgr.showErrorDialog(getResourcesUI("ex.print"), ex, FrmPOS.this, logger);
                }
            }
        };
        Action actF10 = new AbstractAction() {
            public void actionPerformed(ActionEvent e) {
                OpenDlgCust();
            }
        };
        Action actF11 = new AbstractAction() {
            public void actionPerformed(ActionEvent e) {
                openCashDrawer();
            }
        };
        Action actF12 = new AbstractAction() {
            public void actionPerformed(ActionEvent e) {
                Bayar();
            }
        };
        // Bound to Escape below. It returns focus to the item column of the current row, the same
        // as the btnItem button.
        Action actALT = new AbstractAction() {
            public void actionPerformed(ActionEvent e) {
                jtblSaleD.requestFocus();
                tableFocus();
            }
        };
        Action actCTRL_K = new AbstractAction() {
            public void actionPerformed(ActionEvent e) {
                SurCharge();
            }
        };
        Action actCTRL_R = new AbstractAction() {
            public void actionPerformed(ActionEvent e) {
                // The selected row is captured before the auth dialog takes focus, so EnableDisc
                // can return the cursor to that line afterwards.
                lastRow = jtblSaleD.getSelectedRow();
                EnableDisc();
            }
        };
        Action actCTRL_H = new AbstractAction() {
            public void actionPerformed(ActionEvent e) {
                // The row is captured for the same reason as Ctrl+R. EnablePrcEdit passes it to
                // the price dialog.
                lastRow = jtblSaleD.getSelectedRow();
                EnablePrcEdit();
            }
        };
        // Runs on Ctrl+Shift+S through skS and shares SaveDraft with the draft button.
        Action actALT_S = new AbstractAction() {
            public void actionPerformed(ActionEvent e) {
                SaveDraft();
            }
        };
        Action actCTRL_1 = new AbstractAction() {
            public void actionPerformed(ActionEvent e) {
                // Ctrl+1 opens the PID search for the item on the current detail row.
                showDialogSearchItemPID();
            }
        };

        // Each key has an InputMap entry naming an action key and an ActionMap entry with the same
        // key. Changing one name without the other silently disconnects the binding.
        this.getRootPane().getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).put(KeyStroke.getKeyStroke(KeyEvent.VK_F5, 0), "F5");
        this.getRootPane().getActionMap().put("F5", actF5);
        this.getRootPane().getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).put(KeyStroke.getKeyStroke(KeyEvent.VK_F6, 0), "F6");
        this.getRootPane().getActionMap().put("F6", actF6);
        this.getRootPane().getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).put(KeyStroke.getKeyStroke(KeyEvent.VK_F7, 0), "F7");
        this.getRootPane().getActionMap().put("F7", actF7);
        this.getRootPane().getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).put(KeyStroke.getKeyStroke(KeyEvent.VK_F8, 0), "F8");
        this.getRootPane().getActionMap().put("F8", actF8);
        this.getRootPane().getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).put(KeyStroke.getKeyStroke(KeyEvent.VK_F9, 0), "F9");
        this.getRootPane().getActionMap().put("F9", actF9);
        this.getRootPane().getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).put(KeyStroke.getKeyStroke(KeyEvent.VK_F10, 0), "F10");
        this.getRootPane().getActionMap().put("F10", actF10);
        this.getRootPane().getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).put(KeyStroke.getKeyStroke(KeyEvent.VK_F11, 0), "F11");
        this.getRootPane().getActionMap().put("F11", actF11);
        this.getRootPane().getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).put(KeyStroke.getKeyStroke(KeyEvent.VK_F12, 0), "F12");
        this.getRootPane().getActionMap().put("F12", actF12);
        this.getRootPane().getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).put(KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0), "ESCAPE");
        this.getRootPane().getActionMap().put("ESCAPE", actALT);
        this.getRootPane().getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).put(skK, "CTRL-K");
        this.getRootPane().getActionMap().put("CTRL-K", actCTRL_K);
        this.getRootPane().getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).put(skR, "CTRL-R");
        this.getRootPane().getActionMap().put("CTRL-R", actCTRL_R);
        this.getRootPane().getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).put(skH, "CTRL-H");
        this.getRootPane().getActionMap().put("CTRL-H", actCTRL_H);
        this.getRootPane().getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).put(skS, "CTRL-SHIFT-S");
        this.getRootPane().getActionMap().put("CTRL-SHIFT-S", actALT_S);
        this.getRootPane().getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).put(skCTRL1, "CTRL-1");
        this.getRootPane().getActionMap().put("CTRL-1", actCTRL_1);


    }

    private void initForm() {
        // Components must exist before any listener below is attached, because the state listener
        // calls initPanel on the panels built here.
        initComponents();
        initLang();
        // The state listener is attached before the first setState call. propertyChange disables
        // the panels for any state other than 1 or 2.
        state.addPropertyChangeListener("state", this);
        state.setState(0);
        // The adapter follows both data changes (to refresh the total) and navigation (to refresh
        // the item line and publish moves).
        getSaletrans().getDataSetDetail().addDataChangeListener(sadap);
        getSaletrans().getDataSetDetail().addNavigationListener(sadap);
        ((SaleD) getSaletrans().getDetail()).addPropertyChangeListener("itemid", this);
        ((SaleD) getSaletrans().getDetail()).addPropertyChangeListener("itemid", sadap);
        ((SaleD) getSaletrans().getDetail()).addPropertyChangeListener("subtotal", sadap);
        ((SaleD) getSaletrans().getDetail()).addPropertyChangeListener("qty", sadap);
        // The term selector is given this form as its TermManager.
        jTerm1.setTermManager(this);
        // initComponents installs a SaleDTableModel, so this branch normally runs. The model gets
        // the table as its next focus target and the shared state object.
        if (jtblSaleD.getModel() instanceof SaleDTableModel) {
            ((SaleDTableModel) jtblSaleD.getModel()).setNextFocusComponent(this.jtblSaleD);
            ((SaleDTableModel) jtblSaleD.getModel()).setState(state);
        }
        // Row deletes in the table go through the interceptor defined near the end of this class.
        jtblSaleD.setPreDeleteRowInterceptor(new TablePreDeleteRowInterceptor());
        // The change dialog subscription is made here, once per form, and only if the system
        // property allows it.
        initPOSChangeListener();
    }

    /**
     * Called with true from init and from propertyChange for states 1 and 2, and with false for
     * other states.
     */
    private void initPanel(boolean enabled) {
        BUtil.setEnabledPanel(panMiddle, enabled);
        BUtil.setEnabledPanel(panBottom, enabled);
        // The term selector always stays disabled, whatever the panel state.
        jTerm1.setEnable(false);
        // The large discount label, field and amount are hidden on every call. No code in this
        // class calls setVisibleDisc with true.
        setVisibleDisc(false);
    }

    /**
     * Runs after initForm, so the detail dataset is already bound to the table and listened to.
     */
    private void initTable() {
        // New_Checked and Open later set this to 1, the item column.
        jtblSaleD.setAppendFocusColumn(2);

        DataSet ds = getSaletrans().getDataSetDetail();
        // Every detail column is first hidden and locked. Only the columns re-enabled below are
        // shown or editable.
        for (int i = 0; i < getSaletrans().getDataSetDetail().getColumnCount(); i++) {
            ds.getColumn(i).setVisible(0);
            ds.getColumn(i).setEditable(false);
        }
        ds.getColumn("itemid").setEditable(true);
        ds.getColumn("qty").setEditable(true);

        // The itemid, deptid and prjid columns are mapped to the table as their owning component.
        // UIMgr receives this map, the dataset and this form, whose actionPerformed handles JCboWh
        // sources.
        HashMap<String, JComponent> map = new HashMap<String, JComponent>();
        map.put("itemid", jtblSaleD);
        map.put("deptid", jtblSaleD);
        map.put("prjid", jtblSaleD);
        UIMgr.setDataSetDetailTrans(ds, map, this);

        // Item lookup dialogs for the columns are chosen by DialogFactoryUtil per form class.
        DialogFactoryUtil.setColumnItemDialog(ds, this.getClass());

        ds.getColumn("listprice").setEditable(false);
        // listprice stays hidden and read-only here. EnablePrcEdit reopens it for edit only after
        // authorisation.
        ds.getColumn("listprice").setVisible(0);
        ds.getColumn("pricelist").setEditable(false);
        ds.getColumn("pricelist").setVisible(1);
        // The visible pricelist column borrows the listprice caption, so the table header keeps
        // the price label.
        ds.getColumn("pricelist").setCaption(getSaletrans().getDataSetDetail().getColumn("listprice").getCaption());
        ds.getColumn("whid").setVisible(0);
        ds.getColumn("saledno").setVisible(1);
        ds.getColumn("saledno").setWidth(2);
        ds.getColumn("unit").setWidth(5);
        ds.getColumn("discamt").setWidth(5);
        ds.getColumn("discexp").setWidth(5);
        ds.getColumn("pricelist").setWidth(8);
        // Lines show subtotaltax, the tax-inclusive amount, which matches what DisplayItem puts on
        // the big display.
        ds.getColumn("subtotal").setVisible(0);
        ds.getColumn("subtotaltax").setVisible(1);
        ds.getColumn("subtotaltax").setWidth(8);
        ds.getColumn("ItemDesc").setWidth(18);
        ds.getColumn("prjid").setVisible(0);
        ds.getColumn("deptid").setVisible(0);
        ds.getColumn("taxid").setVisible(0);
        ds.getColumn("pid").setEditable(true);
        // Qty edits use txtQty as the cell editor, so its focus handler (the F4Event select-all or
        // the trim to the last character) shapes every qty entry.
        ds.getColumn("qty").setItemEditor(new BCellEditor(txtQty));



    }

    private void Bayar() {
            // PromoDisc runs before the master is posted, so whatever it changes is part of the
            // total that is published and saved.
            getSaletrans().PromoDisc();
            // The master row is posted before the total is read, so the published total and the
            // cash/credit branch use the current edits. isdraft is cleared so a reopened draft is
            // saved as a final sale.
            getSaletrans().getDataSetMaster().post();
            getSaletrans().getDataSetMaster().setBoolean("isdraft", false);
            // Subscribers receive the unrounded total and the currency symbol of the sale's crcid.
            // Only the local display rounds to whole units.
            EventBus.publish(new POSTotalEvent(getSaletrans().getDataSetMaster().getBigDecimal("total"), CrcList.getInstance().getCrcSymbol(getSaletrans().getDataSetMaster().getString("crcid")), POSTotalEvent.MODE.TOTAL));
            // termtype "C" goes through the payment dialog. Every other term type is saved
            // directly as credit.
            if (getSaletrans().getDataSetMaster().getString("termtype").equalsIgnoreCase("C")) {
                Save_Cash();
            } else {
                Save_Credit();
            }
            // Reached after either save path returns, since both catch their own exceptions.
            // Discount editing then needs a new Ctrl+R authorisation for the next sale.
            DisableDisc();
    }

    private void SurCharge() {
        DlgSurCharge dlgSurCharge = DlgSurCharge.getInstance();
        // A surcharge can be added only while the cursor is on the last detail row.
        if (getSaletrans().getDataSetDetail().getRow() == getSaletrans().getDataSetDetail().getRowCount() - 1) {
            // The dialog works on the whole SaleTrans and not only on the current row.
            dlgSurCharge.setTrans(getSaletrans());
            dlgSurCharge.setVisible(true);
        }

    }

    private void EnableDisc() {
        DlgAuth dlgAuth = DlgAuth.getInstance();
        // Authorisation uses the form's access code with the "DISC" right. The dialog's selected
        // id is the only result read.
        dlgAuth.showAuth("845005", "DISC");
        // A closed or refused auth dialog leaves the discount columns read-only.
        if (dlgAuth.getSelectedID() == null) {
            return;
        }
        // The detail and master discount columns are opened for edit only after authorisation.
        // Bayar switches them back off through DisableDisc.
        getSaletrans().getDataSetDetail().getColumn("discexp").setEditable(true);
        // updateModel makes the table pick up the changed editable flag of discexp before the
        // cursor moves onto it.
        jtblSaleD.updateModel();
        getSaletrans().getDataSetMaster().getColumn("discexp").setEditable(true);
        jdbDiscExp.setEditable(true);
        // lastRow is set just before the Ctrl+R and Ctrl+H actions and the matching buttons. It is
        // reset to -1 after use so a stale row is never reused.
        if (lastRow != -1) {
            // Example: the cashier is on blank appended row 5 and presses Ctrl+R. itemid is null
            // there, so row becomes 4 and the cursor lands on row 4's discount column.
            int row = lastRow;
            // When the current row has no item (the blank appended line), the target is the row
            // above it. If lastRow is 0 this gives -1.
            if (getSaletrans().getDataSetDetail().isNull("itemid")) {
                row = lastRow - 1;
            }
            // The discount column index moves right by one when PID entry is enabled, because the
            // PID column is visible then.
            if (PID_ENABLED) {
                jtblSaleD.changeSelection(row, 7, false, false);
            } else {
                jtblSaleD.changeSelection(row, 6, false, false);
            }
            jtblSaleD.requestFocus();
            lastRow = -1;
        }
    }

    /**
     * Undoes EnableDisc on both the detail and the master discount column and the master field.
     * Its only caller is Bayar.
     */
    private void DisableDisc() {
        getSaletrans().getDataSetDetail().getColumn("discexp").setEditable(false);
        jtblSaleD.updateModel();
        getSaletrans().getDataSetMaster().getColumn("discexp").setEditable(false);
        jdbDiscExp.setEditable(false);
    }

    private void EnablePrcEdit() {
        DlgAuth dlgAuth = DlgAuth.getInstance();
        // Uses the same access code with the "PRICE_EDIT" right.
        dlgAuth.showAuth("845005", "PRICE_EDIT");
        if (dlgAuth.getSelectedID() == null) {
            return;
        }
        // Only the detail listprice is opened. The price itself is changed through DlgPrcEditPOS
        // on the chosen row.
        getSaletrans().getDataSetDetail().getColumn("listprice").setEditable(true);
        jtblSaleD.updateModel();
        if (lastRow != -1) {
            int row = lastRow;
            // The same blank-line rule as EnableDisc. Example: on blank row 0 the row is -1, and
            // the check below skips the dialog.
            if (getSaletrans().getDataSetDetail().isNull("itemid")) {
                row = lastRow - 1;
            }
            // The price dialog opens only when the target row exists: either the current row with
            // an item, or the row above the blank appended line.
            if (row >= 0) {
                DlgPrcEditPOS dlgPrcEditPOS = DlgPrcEditPOS.getInstance();
                dlgPrcEditPOS.setTrans(getSaletrans());
                dlgPrcEditPOS.setRow(row);
                dlgPrcEditPOS.setVisible(true);
            }

            // lastRow is cleared whether or not the dialog opened.
            lastRow = -1;
        }
    }

    private void DisplayReset() {
        setDisplay("Total", BigDecimal.ZERO);
    }

    private void DisplayTotal() {
        // The total is rounded half-up to whole units before display, for example 12345.50 shows
        // as 12346.
        setDisplay("Total", (getSaletrans().getDataSetMaster().getBigDecimal("total")).setScale(0,BigDecimal.ROUND_HALF_UP));
    }

    public void New() {
        // New needs new-sale permission. New_Checked skips the check and is called directly by
        // init and by Open's fallbacks.
        if (access.isNewAllowed()) {
            New_Checked();
        }
    }

    public void New_Checked() {
        String defaultCustomer = LocalSetting.getInstance().getString("CustID");
        // A non-blank CustID in the local settings wins. Otherwise the Reg default customer is
        // used.
        defaultCustomer = null != defaultCustomer && defaultCustomer.trim().length() > 0 ? defaultCustomer : Reg.getInstance().getValueString("CUST_DEFAULT");
        // SaleTrans.New runs first, so the custid written next lands on the new master row.
        getSaletrans().New();
        getSaletrans().getDataSetMaster().setString("custid", defaultCustomer);
        // The customer label has a blank column name, so it is not data-bound. It is set by hand
        // here, in Open and in OpenDlgCust.
        jdbLabel8.setText(BPList.getInstance().getBPName(defaultCustomer));
        // setPOS is applied after custid is set and again whenever a cash sale's customer changes.
        getSaletrans().setPOS(Reg.getInstance().getValueBoolean("POSSES_ENABLED"), ConfMgr.getInstance().getKodeKasir());
        // State 1 reaches propertyChange, which enables the panels and hides the discount display.
        state.setState(1);
        // A fresh sale normally shows total 0, with the currency symbol of the new master row.
        DisplayTotal();
        // Under SREP_PASS, every new sale is stamped with the sales rep who logged in. Otherwise
        // the rep label is cleared and the rep is chosen per sale with F7.
        if (Reg.getInstance().getValueBooleanDefaultFalse("SREP_PASS")) {
            jdbLabel9.setText(SRepList.getInstance().getSRepName(srepid));
            getSaletrans().getDataSetMaster().setString("srepid", srepid);
        } else {
            jdbLabel9.setText(null);
        }
        // After a new or opened sale, a newly appended row gets focus in the item column (index 1)
        // rather than column 2 set in initTable.
        jtblSaleD.setAppendFocusColumn(1);
        // The pole display shows its welcome text at the start of each sale.
        PoleDisplayUtil.showWelcomeMessage();
    }

    private String formatCurrency(BigDecimal input) {
        // Fractions are dropped by intValue before formatting, for example 1999.99 shows as 1,999.
        return formatter.format(input.intValue());
    }

    /**
     * The three controls are always shown or hidden together.
     */
    public void setVisibleDisc(boolean b) {
        jLabel8.setVisible(b);
        jdbTextField1.setVisible(b);
        jdbLabel3.setVisible(b);
    }

    public void Open(String saleno) {
        // A null or empty saleno, or a missing open permission, does nothing and leaves the
        // current sale as it is.
        if (access.isOpenAllowed() && saleno != null && saleno.length() > 0) {
            try {
                // The sale is loaded before the rep check, so a rejected sale has already replaced
                // the form's data when New_Checked resets it.
                getSaletrans().LoadID(saleno);
                // Under SREP_PASS, only sales belonging to the logged-in rep can be opened. Any
                // other sale shows an error and is replaced by a new one.
                if (!Reg.getInstance().getValueBooleanDefaultFalse("SREP_PASS") || getSaletrans().getDataSetMaster().getString("srepid").equals(srepid)) {
                    // State 2 enables the panels through propertyChange in the same way as a new
                    // sale.
                    state.setState(2);
                    if (jtblSaleD.getModel() instanceof SaleDTableModel) {
                        // A separate copy of the stored detail rows is loaded and handed to the
                        // table model and the detail, so edits can be compared against what was
                        // saved.
                        clone.Load(String.format("saleno=%s", BHelp.QuoteSingle(saleno)));
                        ((SaleDTableModel) jtblSaleD.getModel()).setCloneDataSet(clone.getDataSet().cloneDataSetView());
                        ((SaleD) getSaletrans().getBTableDetail(0)).setCloneDataSet(clone.getDataSet().cloneDataSetView());
                    }
                    jdbLabel8.setText(BPList.getInstance().getBPName(getSaletrans().getDataSetMaster().getString("custid")));
                    jdbLabel9.setText(SRepList.getInstance().getSRepName(getSaletrans().getDataSetMaster().getString("srepid")));
                    // The kasir label shows the description of the loaded sale's posid, which can
                    // differ from this terminal's, set in init.
                    jdbLabel6.setText(Pos.getInstance().getPosDesc(getSaletrans().getDataSetMaster().getString("posid")));
                    DisplayTotal();
                    jtblSaleD.setAppendFocusColumn(1);
                } else {
                    UIMgr.showErrorDialog(getResourcesUI("ex.srepprv"));
                    // New_Checked skips the new-sale permission check, so the form ends on an
                    // empty sale even for users without New rights.
                    New_Checked();
                }
            } catch (Exception ex) {
                UIMgr.showErrorDialog(getResourcesUI("ex.dataset"), ex, this, logger);
                // Any failure, including a failed clone load, is reported and replaced by a fresh
                // sale.
                New_Checked();
            }
        }
    }

    public void Open() {
        // The same flow as doOpen. A null dialog from the factory or a cancelled selection leaves
        // the current sale open.
        if (access.isOpenAllowed()) {
            DlgSale dlg = (DlgSale) AbstractDialogFactoryMgr.getFactory(DialogFactoryType.SALE_DIALOG).getDialog(this.getClass(), SwingUtilities.windowForComponent(this));
            if (dlg == null) {
                return;
            }
            dlg.Load();
            dlg.setVisible(true);
            String retval = dlg.getSelectedID();
            if (retval != null) {
                Open(retval);
                return;
            }
        }
    }

    public void Save_Cash() {
        // Reached from Bayar when the term type is cash.
        if (access.isSaveAllowed()) {
            try {
                // The rep check comes before the item count, so an empty sale without a rep
                // reports the rep error first.
                if (!checkSRep()) {
                    UIMgr.showErrorDialog(getResourcesUI("ex.srep"));
                    return;
                }
                if (getSaletrans().getDataSetDetail().getRowCount() > 0) {
                    // The payment dialog receives this form and the session number. Completing
                    // payment there is what makes isSaved true here.
                    dlgBayar.setForm(this);
                    dlgBayar.setPosses(poss.getString("possesno"));
                    dlgBayar.setVisible(true);
                    // The payment dialog is modal. Once it has closed, isSaved tells whether
                    // payment completed, and only then is a fresh sale started.
                    if (!dlgBayar.isVisible()) {
                        jtblSaleD.requestFocus();
                    }
                    if (getSaletrans().isSaved()) {
                        // New needs new-sale permission; without it the paid sale stays on screen.
                        New();
                        jtblSaleD.requestFocusInWindow();
                        jtblSaleD.changeSelection(0, 1, false, false);
                    }
                } else {
                    UIMgr.showMessageDialog(getResourcesUI("ex.itemempty"), this);
                }
            } catch (Exception e) {
                UIMgr.showErrorDialog(localeInstance.getMessageUI(null, "ex.save"), e, this, logger);
            }
        }
    }

    public void SaveDraft() {
        if (access.isSaveAllowed()) {
            try {
                // Drafts can be saved only in state 1 (a new sale) and only if the sale is not
                // already a draft.
                if (state.getState() != 1 || getSaletrans().getDataSetMaster().getBoolean("isdraft")) {
                    UIMgr.showErrorDialog(getResourcesUI("ex.notdraft"));
                    return;
                }
                if (!checkSRep()) {
                    UIMgr.showErrorDialog(getResourcesUI("ex.srep"));
                    return;
                }
                if (getSaletrans().getDataSetDetail().getRowCount() > 0) {
                    // isdraft is set before validation and saving so both see the row as a draft.
                    getSaletrans().getDataSetMaster().setBoolean("isdraft", true);
                    try {
                        // Both validations run with isdraft already true, so they judge the row as
                        // a draft.
                        getSaletrans().validate_Sale();
                        getSaletrans().validatePOS();
                        getSaletrans().Save();
                    } catch (Exception ex) {
                        // isdraft is cleared again so a later Bayar or draft attempt starts from a
                        // final sale. The exception is then rethrown to the outer handler, which
                        // shows the save error.
                        getSaletrans().getDataSetMaster().setBoolean("isdraft", false);
                        throw ex;
                    }
                    if (getSaletrans().isSaved()) {
                        New();
                        jtblSaleD.changeSelection(0, 1, false, false);
                        tableFocus();
                    }
                    // The success message is shown once Save returns, whether or not a new sale
                    // was started.
                    UIMgr.showMessageDialog(localeInstance.getMessageUI(null, "ok.save"), this);
                } else {
                    UIMgr.showMessageDialog(getResourcesUI("ex.itemempty"), this);
                }
            } catch (Exception e) {
                UIMgr.showErrorDialog(localeInstance.getMessageUI(null, "ex.save"), e, this, logger);
            }
        }
    }

    /**
     * Used by Save_Cash and SaveDraft. Credit saves do not call it.
     */
    public boolean checkSRep() {
        if (Reg.getInstance().getValueBooleanDefaultFalse("POS_SREP")) {
            // When POS_SREP is on, a null or empty srepid blocks both cash and draft saves. When
            // it is off, this always returns true.
            if (getSaletrans().getDataSetMaster().getString("srepid") == null || getSaletrans().getDataSetMaster().getString("srepid").length() <= 0) {
                return false;
            }
        }
            return true;

    }

    /**
     * Reached from Bayar for every term type other than "C".
     */
    public void Save_Credit(){
        if (access.isSaveAllowed()) {
            try {
                if (getSaletrans().getDataSetDetail().getRowCount() > 0) {
                    // Credit sales skip checkSRep and validatePOS, unlike drafts. The print prompt
                    // comes after the save, and New follows whatever answer is given.
                    getSaletrans().validate_Sale();
                    // Validation failures leave through the catch below before anything is saved
                    // or printed.
                    getSaletrans().Save();
                    // doPrint asks first and catches its own print errors, so a failed print does
                    // not stop the New that follows.
                    doPrint();
                    // New still needs new-sale permission. Without it the saved credit sale stays
                    // on screen.
                    New();
                } else {
                    UIMgr.showMessageDialog(getResourcesUI("ex.itemempty"), this);
                }
            } catch (Exception ex) {
                UIMgr.showErrorDialog(localeInstance.getMessageUI(null, "ex.save"), ex, this, logger);
            } finally {
                // Focus returns to the table on success, on an empty sale and after an error
                // alike.
                jtblSaleD.requestFocusInWindow();
            }
        }
    }

    public void Void() {
        // Only a loaded sale (isEdit) can be voided, with void permission and a confirmed prompt.
        if (access.isVoidAllowed() && getSaletrans().isEdit()
                && UIMgr.YesNo(getResourcesUI("conftitle.void"), getResourcesUI("conf.void")) == 0) {
            try {
                getSaletrans().Void();
                UIMgr.showMessageDialog(localeInstance.getMessageUI(null, "ok.void"), this);
                // After a successful void the form starts a new sale through New, which itself
                // needs new-sale permission.
                New();
            } catch (Exception e) {
                UIMgr.showErrorDialog(localeInstance.getMessageUI(null, "ex.void"), e, this, logger);
            }
        }
    }

    public void Cancel() {
        if (access.isCancelAllowed()) {
        }
    }

    public void Print() throws Exception {
        // Callers handle exceptions from here: the F9 action and doPrint catch them and show the
        // print error.
        if (access.isPrintAllowed()) {
            // Printing is allowed for a sale just saved, or for a loaded sale with no unsaved
            // changes. Anything else asks the user to save first.
            if (!getSaletrans().isSaved() && !(getSaletrans().isEdit() && !getSaletrans().isChanged())) {
                UIMgr.showMessageDialog(getResourcesUI("ex.nosave"), this);
                return;
            }
            // initPrint prepares the sale for printing before any report is built from its
            // datasets.
            getSaletrans().initPrint();

            String rptPOS;
            String rptPOSDetail;
            String rptPOSCRCV;
            String rptPOSPID;
            String rptPOSPID_Detail;

            // For each report name, a non-empty LocalSetting entry overrides the Reg value. This
            // lets a single terminal use its own layouts.
            if (LocalSetting.getInstance().getString("POS_RPT") != null && LocalSetting.getInstance().getString("POS_RPT").length() > 0) {
                rptPOS = LocalSetting.getInstance().getString("POS_RPT");
            } else {
                rptPOS = reg.getValueString("POS_RPT");
            }

            if (LocalSetting.getInstance().getString("POSD_RPT") != null && LocalSetting.getInstance().getString("POSD_RPT").length() > 0) {
                rptPOSDetail = LocalSetting.getInstance().getString("POSD_RPT");
            } else {
                rptPOSDetail = reg.getValueString("POSD_RPT");
            }

            if (LocalSetting.getInstance().getString("POSCRCV_RPT") != null && LocalSetting.getInstance().getString("POSCRCV_RPT").length() > 0) {
                rptPOSCRCV = LocalSetting.getInstance().getString("POSCRCV_RPT");
            } else {
                rptPOSCRCV = reg.getValueString("POSCRCV_RPT");
            }

            if (LocalSetting.getInstance().getString("POSPID_RPT") != null && LocalSetting.getInstance().getString("POSPID_RPT").length() > 0) {
                rptPOSPID = LocalSetting.getInstance().getString("POSPID_RPT");
            } else {
                rptPOSPID = reg.getValueString("POSPID_RPT");
            }

            if (LocalSetting.getInstance().getString("POSDPID_RPT") != null && LocalSetting.getInstance().getString("POSDPID_RPT").length() > 0) {
                rptPOSPID_Detail = LocalSetting.getInstance().getString("POSDPID_RPT");
            } else {
                rptPOSPID_Detail = reg.getValueString("POSDPID_RPT");
            }


            // With POS_PID on, the detail section is printed from the Rekap summary of detail 0
            // rather than the raw detail rows.
            if (Reg.getInstance().getValueBoolean("POS_PID")){
                rekap.RekapDetail(getSaletrans().getDataSetDetail(0));
                btrd = new BTextReport(BDM.getDefault(), "POSDPID_RPT", rptPOSPID_Detail, rekap.getDataSet());
                btrp = new BTextReport(BDM.getDefault(), "POSPID_RPT", rptPOSPID, getSaletrans().getDataSetMaster());
            } else{
                btrd = new BTextReport(BDM.getDefault(), "POSD_RPT", rptPOSDetail, getSaletrans().getDataSetDetail(0));
                btrp = new BTextReport(BDM.getDefault(), "POS_RPT", rptPOS, getSaletrans().getDataSetMaster());
            }

            // POSBNS_RPT always comes from Reg, with no local override, unlike the other report
            // names.
            btrbns = new BTextReport(BDM.getDefault(), "POSBNS_RPT", Reg.getInstance().getValueString("POSBNS_RPT"), getSaletrans().getDataSetDetail(3));
            // Currency-receive lines come from detail 5 and bonus lines from detail 3, while the
            // main lines come from detail 0 or its Rekap.
            btrcrcv = new BTextReport(BDM.getDefault(), "POSCRCV_RPT", rptPOSCRCV, getSaletrans().getDataSetDetail(5));

            // Subreports are attached before process(), so the detail, currency-receive and bonus
            // sections are filled in the same pass as the master.
            btrp.addSubReport(btrd);
            btrp.addSubReport(btrcrcv);
            btrp.addSubReport(btrbns);
            // One process call fills the master together with its three subreports.
            btrp.process();

            if (isPreviewNota()) {
                btrp.Preview();
            } else {
                // PRNTDLG_ENABLED routes to the preview window. Otherwise the text is printed
                // directly, and with autoprint on, a printer named in "text1" is required or
                // printing stops with an error.
                if (!Reg.getInstance().getValueBoolean("PRNTDLG_ENABLED")) {
                    TextPrinting p = new TextPrinting(btrp);
                    if (Boolean.valueOf(ConfMgr.getConfig().getValByTag("autoprint"))) {
                        String textPrint1 = ConfMgr.getConfig().getValByTag("text1");
                        if (textPrint1 != null && textPrint1.length() > 0) {
                            p.setPrint(textPrint1);
                            p.setshowPrintDialog(false);
                        } else {
                            // Checked only when autoprint is on. Without autoprint the print
                            // dialog of TextPrinting is left at its default.
                            throw new IllegalArgumentException(getResourcesUI("ex.printlocal"));
                        }
                    }
                    p.print();
                } else {
                    btrp.Preview();
                }
            }
        }
    }

    private void OpenDlgCust() {
        // The dialog comes from the BP dialog factory for this form class and the enclosing
        // window. A null dialog means nothing changes.
        AbstractBPDialog dlg = (AbstractBPDialog) AbstractDialogFactoryMgr.getFactory(DialogFactoryType.BP_DIALOG).getDialog(this.getClass(), SwingUtilities.windowForComponent(this));
        if (dlg == null) {
            return;
        }
        dlg.setVisible(true);
        if (dlg.getSelectedID() != null) {
            // The label takes the name from the dialog, and the master takes its selected id.
            jdbLabel8.setText(dlg.getBPName());
            getSaletrans().getDataSetMaster().setString("custid", dlg.getSelectedID());
            // For cash sales, setPOS is reapplied after the customer changes.
            if (getSaletrans().getDataSetMaster().getString("termtype").equalsIgnoreCase("C")) {
                // Only cash sales reapply setPOS here. A credit sale keeps its POS fields when the
                // customer changes.
                getSaletrans().setPOS(Reg.getInstance().getValueBoolean("POSSES_ENABLED"), ConfMgr.getInstance().getKodeKasir());
            }
        }
    }

    private void OpenDlgSrep() {
        DlgSRepList dlgSRepList = DlgSRepList.getInstance();
        // Under SREP_PASS the rep is fixed by login, so F7 does nothing.
        if (!Reg.getInstance().getValueBooleanDefaultFalse("SREP_PASS")) {
            dlgSRepList.setVisible(true);
            if (dlgSRepList.getSelectedID() != null) {
                jdbLabel9.setText(dlgSRepList.getSRepName());
                getSaletrans().getDataSetMaster().setString("srepid", dlgSRepList.getSelectedID());
            }
        }
    }

    private void setDisplay(String item, BigDecimal amount) {
        // Example: with currency symbol X and amount 12346 under comma grouping, the amount label
        // reads "X. 12,346".
        lblItem.setText(item);
        lblAmount.setText(String.format("%s. %s", CrcList.getInstance().getCrcSymbol(getSaletrans().getDataSetMaster().getString("crcid")), formatCurrency(amount)));
    }

    /**
     * Keeps the row and moves to column 0, left of the item column. Enter and the function keys
     * use this to step off the item cell.
     */
    private void focusOnCol0() {
        jtblSaleD.changeSelection(jtblSaleD.getSelectedRow(), 0, false, false);
        jtblSaleD.requestFocus();

    }

    private boolean isNumber(char key) {
        if (key == KeyEvent.VK_0 || key == KeyEvent.VK_1 || key == KeyEvent.VK_2 || key == KeyEvent.VK_3 ||
                key == KeyEvent.VK_4 || key == KeyEvent.VK_5 || key == KeyEvent.VK_6 || key == KeyEvent.VK_7 ||
                key == KeyEvent.VK_8 || key == KeyEvent.VK_9) return true;
        return false;
    }

    private void showDialogSearchItemPID() {
        // The search starts from the itemid of the current detail row. An empty row passes its
        // null or empty itemid as it stands.
        DlgSearchItemPID dlgSearchItemPID = DlgSearchItemPID.getInstance();
        dlgSearchItemPID.setItemid(getSaletrans().getDataSetDetail().getString("itemid"));
        dlgSearchItemPID.setBTrans(getSaletrans());
        dlgSearchItemPID.setDetails(getSaletrans().getDataSetDetail());
        dlgSearchItemPID.setVisible(true);
        Pid pid = (Pid) dlgSearchItemPID.getSelectedObject();
        if (pid != null) {
            try {
                // addBulkPID adds the chosen PID to the sale. A failure is shown without a parent
                // component.
                getSaletrans().addBulkPID(pid);
            } catch (Exception ex) {
                UIMgr.showErrorDialog(getResourcesUI("ex.importitem"), ex, logger);
            }
        }
        // The dialog is reset whether or not a PID was chosen, so the shared instance starts clean
        // the next time.
        dlgSearchItemPID.Reset();
    }

    /**
     * Builds the widgets and their GroupLayouts. The data-aware fields are bound to the saletrans
     * datasets here, which works because saletrans is set during field initialisation, before the
     * constructor runs.
     */
    private void initComponents() {

        jPanel6 = new JPanel();
        jLabel18 = new JLabel();
        jdbTextField8 = new JdbTextField();
        txtQty = new JdbTextField();
        jPanel7 = new JPanel();
        jLabel1 = new JLabel();
        jLabel2 = new JLabel();
        jLabel3 = new JLabel();
        jLabel4 = new JLabel();
        jLabel16 = new JLabel();
        jdbTextField2 = new JdbTextField();
        jdbTextField3 = new JdbTextField();
        jdbTextField4 = new JdbTextField();
        jdbTextField5 = new JdbTextField();
        jdbTextField6 = new JdbTextField();
        jdbTextField7 = new JdbTextField();
        jLabel17 = new JLabel();
        jLabel8 = new JLabel();
        jdbTextField1 = new JdbTextField();
        jdbLabel3 = new JdbLabel();
        jPanel8 = new JPanel();
        panMiddle = new JPanel();
        jScrollPane1 = new JScrollPane();
        jtblSaleD = new JBdbTable();
        panBottom = new JPanel();
        jTabbedPane1 = new JTabbedPane();
        jPanel5 = new JPanel();
        jLabel19 = new JLabel();
        jdbLabel1 = new JdbLabel();
        jdbLabel10 = new JdbLabel();
        jLabel20 = new JLabel();
        jLabel5 = new JLabel();
        jdbLabel8 = new JdbLabel();
        jLabel11 = new JLabel();
        jdbLabel9 = new JdbLabel();
        jLabel12 = new JLabel();
        jdbLabel6 = new JdbLabel();
        jLabel15 = new JLabel();
        jTerm1 = new JTerm();
        jPanel3 = new JPanel();
        jScrollPane2 = new JScrollPane();
        jdbTextArea1 = new JdbTextArea();
        jLabel6 = new JLabel();
        jCboBranch1 = new JCboBranch();
        jPanel2 = new JPanel();
        jLabel9 = new JLabel();
        jLabel10 = new JLabel();
        jLabel7 = new JLabel();
        jdbLabel4 = new JdbLabel();
        jdbLabel2 = new JdbLabel();
        jdbLabel5 = new JdbLabel();
        jSeparator1 = new JSeparator();
        jLabel13 = new JLabel();
        jdbLabel7 = new JdbLabel();
        jdbDiscExp = new JdbTextField();
        jPanel1 = new JPanel();
        lblItem = new JLabel();
        lblAmount = new JLabel();
        jPanel4 = new JPanel();
        btnQty = new JButton();
        btnNew = new JButton();
        btnOpen = new JButton();
        btnSales = new JButton();
        btnVoid = new JButton();
        btnCustomer = new JButton();
        btnBayar = new JButton();
        btnItem = new JButton();
        btnDisc = new JButton();
        btnListPrice = new JButton();
        btnSaveDraft = new JButton();

        jLabel18.setText("Status Pembayaran");

        jdbTextField8.setEditable(false);
        jdbTextField8.setForeground(new Color(51, 51, 255));
        jdbTextField8.setHorizontalAlignment(SwingConstants.LEFT);
        jdbTextField8.setText("TUNAI");
        jdbTextField8.setColumnName("termstatus");
        // The payment status field follows the master termstatus column. The text set just above
        // is replaced by the bound value.
        jdbTextField8.setDataSet(getSaletrans().getDataSetMaster());
        jdbTextField8.setFont(new Font("Dialog", 0, 18));

        GroupLayout jPanel6Layout = new GroupLayout(jPanel6);
        jPanel6.setLayout(jPanel6Layout);
        jPanel6Layout.setHorizontalGroup(
            jPanel6Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(jPanel6Layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(jPanel6Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addComponent(jdbTextField8, GroupLayout.DEFAULT_SIZE, 485, Short.MAX_VALUE)
                    .addComponent(jLabel18))
                .addContainerGap())
        );
        jPanel6Layout.setVerticalGroup(
            jPanel6Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(jPanel6Layout.createSequentialGroup()
                .addContainerGap()
                .addComponent(jLabel18)
                .addPreferredGap(ComponentPlacement.RELATED)
                .addComponent(jdbTextField8, GroupLayout.DEFAULT_SIZE, 68, Short.MAX_VALUE)
                .addContainerGap())
        );

        txtQty.setHorizontalAlignment(SwingConstants.RIGHT);
        txtQty.setText("jdbTextField8");
        // The qty editor's focus handler applies the F4Event rule each time the editor gains
        // focus.
        txtQty.addFocusListener(new FocusAdapter() {
            public void focusGained(FocusEvent evt) {
                txtQtyFocusGained(evt);
            }
        });

        jPanel7.setBorder(BorderFactory.createEtchedBorder());

        jLabel1.setFont(new Font("Dialog", 1, 11));
        jLabel1.setText("Kode");

        jLabel2.setFont(new Font("Dialog", 1, 11));
        jLabel2.setText("Item");

        jLabel3.setFont(new Font("Dialog", 1, 11));
        jLabel3.setText("Qty");

        jLabel4.setFont(new Font("Dialog", 1, 11));
        jLabel4.setText("Unit");

        jLabel16.setFont(new Font("Dialog", 1, 11));
        jLabel16.setText("Harga");

        jdbTextField2.setColumnName("itemid");
        // The detail-bound fields follow the current detail row, so they change as the table
        // cursor moves.
        jdbTextField2.setDataSet(getSaletrans().getDataSetDetail());
        jdbTextField2.setName("itemid"); // NOI18N

        jdbTextField3.setEditable(false);
        jdbTextField3.setColumnName("itemdesc");
        jdbTextField3.setDataSet(getSaletrans().getDataSetDetail());
        jdbTextField3.setName("item"); // NOI18N

        jdbTextField4.setColumnName("qty");
        jdbTextField4.setDataSet(getSaletrans().getDataSetDetail());
        jdbTextField4.setName("qty"); // NOI18N

        jdbTextField5.setEditable(false);
        jdbTextField5.setColumnName("unit");
        jdbTextField5.setDataSet(getSaletrans().getDataSetDetail());
        jdbTextField5.setName("unit"); // NOI18N

        jdbTextField6.setColumnName("listprice");
        jdbTextField6.setDataSet(getSaletrans().getDataSetDetail());
        jdbTextField6.setName("listprice"); // NOI18N

        jdbTextField7.setColumnName("discexp");
        jdbTextField7.setDataSet(getSaletrans().getDataSetDetail());
        jdbTextField7.setName("discd"); // NOI18N

        jLabel17.setFont(new Font("Dialog", 1, 11));
        jLabel17.setText("Disc.");

        GroupLayout jPanel7Layout = new GroupLayout(jPanel7);
        jPanel7.setLayout(jPanel7Layout);
        jPanel7Layout.setHorizontalGroup(
            jPanel7Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(jPanel7Layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(jPanel7Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addComponent(jLabel1, GroupLayout.DEFAULT_SIZE, 92, Short.MAX_VALUE)
                    .addComponent(jdbTextField2, GroupLayout.DEFAULT_SIZE, 92, Short.MAX_VALUE))
                .addPreferredGap(ComponentPlacement.RELATED)
                .addGroup(jPanel7Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addComponent(jLabel2, GroupLayout.DEFAULT_SIZE, 166, Short.MAX_VALUE)
                    .addComponent(jdbTextField3, GroupLayout.DEFAULT_SIZE, 166, Short.MAX_VALUE))
                .addPreferredGap(ComponentPlacement.RELATED)
                .addGroup(jPanel7Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addComponent(jLabel3, GroupLayout.DEFAULT_SIZE, 56, Short.MAX_VALUE)
                    .addComponent(jdbTextField4, GroupLayout.DEFAULT_SIZE, 56, Short.MAX_VALUE))
                .addPreferredGap(ComponentPlacement.RELATED)
                .addGroup(jPanel7Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addComponent(jLabel4, GroupLayout.DEFAULT_SIZE, 38, Short.MAX_VALUE)
                    .addComponent(jdbTextField5, GroupLayout.DEFAULT_SIZE, 38, Short.MAX_VALUE))
                .addPreferredGap(ComponentPlacement.RELATED)
                .addGroup(jPanel7Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addComponent(jLabel16, GroupLayout.DEFAULT_SIZE, 96, Short.MAX_VALUE)
                    .addComponent(jdbTextField6, GroupLayout.DEFAULT_SIZE, 96, Short.MAX_VALUE))
                .addPreferredGap(ComponentPlacement.RELATED)
                .addGroup(jPanel7Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addComponent(jLabel17, GroupLayout.DEFAULT_SIZE, 54, Short.MAX_VALUE)
                    .addComponent(jdbTextField7, GroupLayout.DEFAULT_SIZE, 54, Short.MAX_VALUE))
                .addGap(136, 136, 136))
        );

        jPanel7Layout.setVerticalGroup(
            jPanel7Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(GroupLayout.Alignment.TRAILING, jPanel7Layout.createSequentialGroup()
                .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                .addGroup(jPanel7Layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(jLabel4)
                    .addComponent(jLabel1)
                    .addComponent(jLabel2)
                    .addComponent(jLabel3)
                    .addComponent(jLabel16)
                    .addComponent(jLabel17))
                .addGap(6, 6, 6)
                .addGroup(jPanel7Layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(jdbTextField2, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .addComponent(jdbTextField3, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .addComponent(jdbTextField4, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .addComponent(jdbTextField5, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .addComponent(jdbTextField6, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .addComponent(jdbTextField7, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addContainerGap())
        );

        jLabel8.setFont(new Font("Dialog", 0, 18));
        jLabel8.setHorizontalAlignment(SwingConstants.RIGHT);
        jLabel8.setText("Disc:");


        jdbTextField1.setBackground(UIManager.getDefaults().getColor("CheckBox.background"));
        jdbTextField1.setText("5%");
        jdbTextField1.setColumnName("discexp");
        // This discount field edits the master discexp, the same column as jdbDiscExp in the
        // totals panel.
        jdbTextField1.setDataSet(getSaletrans().getDataSetMaster());
        jdbTextField1.setFont(new Font("Dialog", 0, 18));
        jdbTextField1.setName("disc"); // NOI18N

        jdbLabel3.setHorizontalAlignment(SwingConstants.RIGHT);
        jdbLabel3.setText("Rp.99,999,999");
        jdbLabel3.setColumnName("discamt");
        jdbLabel3.setDataSet(getSaletrans().getDataSetMaster());
        jdbLabel3.setFont(new Font("Dialog", 1, 18));

        setClosable(true);
        setIconifiable(true);
        setMaximizable(true);
        setResizable(true);
        setTitle("Point of Sales | Kasir");

        jPanel8.setBackground(new Color(226, 225, 225));
        jPanel8.setBorder(BorderFactory.createLineBorder(new Color(153, 153, 153)));

        panMiddle.setBackground(new Color(204, 204, 204));
        panMiddle.setOpaque(false);

        jScrollPane1.setBackground(new Color(255, 255, 255));

        // A SaleDTableModel is installed before setDataSet, so initForm's instanceof checks find
        // it.
        jtblSaleD.setModel(new SaleDTableModel());
        jtblSaleD.setDataSet(getSaletrans().getDataSetDetail());
        jtblSaleD.setFont(new Font("Dialog", 0, 16));
        // Clicks set manualNavigation, so the move they cause is published by navigated.
        jtblSaleD.addMouseListener(new MouseAdapter() {
            public void mouseClicked(MouseEvent evt) {
                jtblSaleDMouseClicked(evt);
            }
        });
        // Focus gain snaps the cursor back to the item column, as explained in
        // jtblSaleDFocusGained.
        jtblSaleD.addFocusListener(new FocusAdapter() {
            public void focusGained(FocusEvent evt) {
                jtblSaleDFocusGained(evt);
            }
        });
        // The table's key listener handles F1 to F4, F8, Enter, +/- on the unit column and the
        // arrow-key flag.
        jtblSaleD.addKeyListener(new KeyAdapter() {
            public void keyPressed(KeyEvent evt) {
                jtblSaleDKeyPressed(evt);
            }
        });
        jScrollPane1.setViewportView(jtblSaleD);

        panBottom.setBackground(new Color(226, 225, 225));

        jTabbedPane1.setBackground(new Color(255, 255, 255));
        jTabbedPane1.setTabPlacement(SwingConstants.BOTTOM);
        jTabbedPane1.setFont(new Font("Dialog", 1, 11));

        jPanel5.setBackground(new Color(226, 225, 225));

        jLabel19.setFont(new Font("Bitstream Vera Sans", 0, 12));
        jLabel19.setText("No. Penjualan :");

        jdbLabel1.setText("JL999");
        jdbLabel1.setColumnName("saleno");
        jdbLabel1.setDataSet(getSaletrans().getDataSetMaster());

        jdbLabel10.setText("31/12/2008");
        jdbLabel10.setColumnName("saledatedesc");
        jdbLabel10.setDataSet(getSaletrans().getDataSetMaster());

        jLabel20.setFont(new Font("Bitstream Vera Sans", 0, 12));
        jLabel20.setText("Tanggal :");

        jLabel5.setDisplayedMnemonic('C');
        jLabel5.setFont(new Font("Dialog", 0, 12));
        jLabel5.setHorizontalAlignment(SwingConstants.RIGHT);
        jLabel5.setText("Customer :");

        jdbLabel8.setText("jdbLabel8");
        // An empty column name leaves this label unbound. Its text is set in code on New, Open and
        // customer choice.
        jdbLabel8.setColumnName("");
        jdbLabel8.setFont(new Font("Dialog", 0, 12));

        jLabel11.setDisplayedMnemonic('S');
        jLabel11.setFont(new Font("Dialog", 0, 12));
        jLabel11.setHorizontalAlignment(SwingConstants.RIGHT);
        jLabel11.setText("Sales :");

        jdbLabel9.setText("jdbLabel9");
        jdbLabel9.setColumnName("");
        jdbLabel9.setFont(new Font("Dialog", 0, 12));

        jLabel12.setFont(new Font("Dialog", 0, 12));
        jLabel12.setHorizontalAlignment(SwingConstants.RIGHT);
        jLabel12.setText("Kasir :");

        jdbLabel6.setText("01");
        jdbLabel6.setFont(new Font("Dialog", 0, 12));

        jLabel15.setFont(new Font("Bitstream Vera Sans", 0, 12));
        jLabel15.setHorizontalAlignment(SwingConstants.RIGHT);
        jLabel15.setText("Term :");

        // The term selector is bound to the master row. init later turns off its cash selection,
        // and initPanel keeps it disabled.
        jTerm1.setdataset(getSaletrans().getDataSetMaster());
        jTerm1.setOpaque(false);

        GroupLayout jPanel5Layout = new GroupLayout(jPanel5);
        jPanel5.setLayout(jPanel5Layout);
        jPanel5Layout.setHorizontalGroup(
            jPanel5Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(jPanel5Layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(jPanel5Layout.createParallelGroup(GroupLayout.Alignment.TRAILING)
                    .addComponent(jLabel19)
                    .addComponent(jLabel20)
                    .addComponent(jLabel15))
                .addPreferredGap(ComponentPlacement.RELATED)
                .addGroup(jPanel5Layout.createParallelGroup(GroupLayout.Alignment.TRAILING)
                    .addGroup(GroupLayout.Alignment.LEADING, jPanel5Layout.createSequentialGroup()
                        .addComponent(jTerm1, GroupLayout.PREFERRED_SIZE, 211, GroupLayout.PREFERRED_SIZE)
                        .addPreferredGap(ComponentPlacement.RELATED, 106, Short.MAX_VALUE)
                        .addComponent(jLabel5))
                    .addGroup(GroupLayout.Alignment.LEADING, jPanel5Layout.createSequentialGroup()
                        .addGroup(jPanel5Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                            .addComponent(jdbLabel1, GroupLayout.PREFERRED_SIZE, 101, GroupLayout.PREFERRED_SIZE)
                            .addComponent(jdbLabel10, GroupLayout.PREFERRED_SIZE, 153, GroupLayout.PREFERRED_SIZE))
                        .addGroup(jPanel5Layout.createParallelGroup(GroupLayout.Alignment.TRAILING)
                            .addGroup(jPanel5Layout.createSequentialGroup()
                                .addGap(97, 97, 97)
                                .addComponent(jLabel12, GroupLayout.PREFERRED_SIZE, 39, GroupLayout.PREFERRED_SIZE))
                            .addGroup(jPanel5Layout.createSequentialGroup()
                                .addPreferredGap(ComponentPlacement.RELATED)
                                .addComponent(jLabel11, GroupLayout.DEFAULT_SIZE, 226, Short.MAX_VALUE)))))
                .addPreferredGap(ComponentPlacement.RELATED)
                .addGroup(jPanel5Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addComponent(jdbLabel9, GroupLayout.DEFAULT_SIZE, 146, Short.MAX_VALUE)
                    .addComponent(jdbLabel6, GroupLayout.DEFAULT_SIZE, 146, Short.MAX_VALUE)
                    .addComponent(jdbLabel8, GroupLayout.DEFAULT_SIZE, 146, Short.MAX_VALUE))
                .addContainerGap())
        );

        jPanel5Layout.setVerticalGroup(
            jPanel5Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(jPanel5Layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(jPanel5Layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(jdbLabel1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .addComponent(jLabel19)
                    .addComponent(jLabel11)
                    .addComponent(jdbLabel9, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(ComponentPlacement.RELATED)
                .addGroup(jPanel5Layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(jLabel20)
                    .addComponent(jdbLabel10, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .addComponent(jLabel12)
                    .addComponent(jdbLabel6, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(ComponentPlacement.RELATED)
                .addGroup(jPanel5Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addComponent(jLabel15)
                    .addComponent(jTerm1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .addGroup(jPanel5Layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                        .addComponent(jLabel5)
                        .addComponent(jdbLabel8, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)))
                .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );

        jTabbedPane1.addTab("Master", jPanel5);

        jPanel3.setBackground(new Color(226, 225, 225));

        jdbTextArea1.setColumns(20);
        jdbTextArea1.setRows(5);
        jdbTextArea1.setColumnName("salenote");
        jdbTextArea1.setDataSet(getSaletrans().getDataSetMaster());
        // Leaving the note area posts the master row, so the note is committed without another
        // edit.
        jdbTextArea1.addFocusListener(new FocusAdapter() {
            public void focusLost(FocusEvent evt) {
                jdbTextArea1FocusLost(evt);
            }
        });
        jScrollPane2.setViewportView(jdbTextArea1);

        jLabel6.setFont(new Font("Dialog", 1, 11));
        jLabel6.setHorizontalAlignment(SwingConstants.RIGHT);
        jLabel6.setText("Cabang:");

        // The branch combo writes branchid on the master row.
        jCboBranch1.setColumnName("branchid");
        jCboBranch1.setDataSet(getSaletrans().getDataSetMaster());

        GroupLayout jPanel3Layout = new GroupLayout(jPanel3);
        jPanel3.setLayout(jPanel3Layout);
        jPanel3Layout.setHorizontalGroup(
            jPanel3Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(jPanel3Layout.createSequentialGroup()
                .addContainerGap()
                .addComponent(jScrollPane2, GroupLayout.PREFERRED_SIZE, 312, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(ComponentPlacement.RELATED)
                .addGroup(jPanel3Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addComponent(jCboBranch1, GroupLayout.PREFERRED_SIZE, 170, GroupLayout.PREFERRED_SIZE)
                    .addComponent(jLabel6))
                .addContainerGap())
        );
        jPanel3Layout.setVerticalGroup(
            jPanel3Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(jPanel3Layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(jPanel3Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addComponent(jScrollPane2, GroupLayout.DEFAULT_SIZE, 51, Short.MAX_VALUE)
                    .addGroup(jPanel3Layout.createSequentialGroup()
                        .addComponent(jLabel6)
                        .addGap(5, 5, 5)
                        .addComponent(jCboBranch1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)))
                .addContainerGap())
        );

        jTabbedPane1.addTab("Keterangan", jPanel3);

        jPanel2.setOpaque(false);

        jLabel9.setFont(new Font("Bitstream Vera Sans", 0, 12));
        jLabel9.setHorizontalAlignment(SwingConstants.RIGHT);
        jLabel9.setText("Pajak:");

        jLabel10.setFont(new Font("Bitstream Vera Sans", 0, 12));
        jLabel10.setHorizontalAlignment(SwingConstants.RIGHT);
        jLabel10.setText("Total:");

        jLabel7.setFont(new Font("Bitstream Vera Sans", 0, 12));
        jLabel7.setHorizontalAlignment(SwingConstants.RIGHT);
        jLabel7.setText("SubTotal:");

        jdbLabel4.setHorizontalAlignment(SwingConstants.RIGHT);
        jdbLabel4.setText("Rp.99,999,999");
        jdbLabel4.setColumnName("taxamt");
        jdbLabel4.setDataSet(getSaletrans().getDataSetMaster());
        jdbLabel4.setFont(new Font("Bitstream Vera Sans", 0, 12));

        jdbLabel2.setHorizontalAlignment(SwingConstants.RIGHT);
        jdbLabel2.setText("Rp.99,999,999");
        jdbLabel2.setColumnName("subtotal");
        jdbLabel2.setDataSet(getSaletrans().getDataSetMaster());
        jdbLabel2.setFont(new Font("Bitstream Vera Sans", 0, 12));

        jdbLabel5.setHorizontalAlignment(SwingConstants.RIGHT);
        jdbLabel5.setText("Rp.99,999,999");
        // The small totals panel shows the unrounded master total, while the large display shows
        // it rounded to whole units.
        jdbLabel5.setColumnName("total");
        jdbLabel5.setDataSet(getSaletrans().getDataSetMaster());
        jdbLabel5.setFont(new Font("Bitstream Vera Sans", 0, 12));

        jLabel13.setFont(new Font("Bitstream Vera Sans", 0, 12));
        jLabel13.setHorizontalAlignment(SwingConstants.RIGHT);
        jLabel13.setText("Disc:");

        jdbLabel7.setHorizontalAlignment(SwingConstants.RIGHT);
        jdbLabel7.setText("Rp.99,999,999");
        jdbLabel7.setColumnName("discamt");
        jdbLabel7.setDataSet(getSaletrans().getDataSetMaster());
        jdbLabel7.setFont(new Font("Bitstream Vera Sans", 0, 12));

        // EnableDisc and DisableDisc change only the editable flag of this field.
        jdbDiscExp.setColumnName("discexp");
        jdbDiscExp.setDataSet(getSaletrans().getDataSetMaster());
        jdbDiscExp.setEnabled(false);
        jdbDiscExp.setFont(new Font("Bitstream Vera Sans", 0, 11));

        GroupLayout jPanel2Layout = new GroupLayout(jPanel2);
        jPanel2.setLayout(jPanel2Layout);
        jPanel2Layout.setHorizontalGroup(
            jPanel2Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(jPanel2Layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(jPanel2Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addGroup(GroupLayout.Alignment.TRAILING, jPanel2Layout.createSequentialGroup()
                        .addGap(106, 106, 106)
                        .addComponent(jSeparator1))
                    .addGroup(jPanel2Layout.createSequentialGroup()
                        .addComponent(jLabel13, GroupLayout.PREFERRED_SIZE, 94, GroupLayout.PREFERRED_SIZE)
                        .addPreferredGap(ComponentPlacement.RELATED)
                        .addComponent(jdbDiscExp, GroupLayout.PREFERRED_SIZE, 43, GroupLayout.PREFERRED_SIZE)
                        .addPreferredGap(ComponentPlacement.RELATED, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                        .addComponent(jdbLabel7, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                    .addGroup(jPanel2Layout.createSequentialGroup()
                        .addGroup(jPanel2Layout.createParallelGroup(GroupLayout.Alignment.TRAILING)
                            .addComponent(jLabel10, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                            .addComponent(jLabel9, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                            .addComponent(jLabel7, GroupLayout.Alignment.LEADING, GroupLayout.PREFERRED_SIZE, 94, GroupLayout.PREFERRED_SIZE))
                        .addPreferredGap(ComponentPlacement.RELATED, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                        .addGroup(jPanel2Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                            .addComponent(jdbLabel2, GroupLayout.Alignment.TRAILING, GroupLayout.PREFERRED_SIZE, 144, GroupLayout.PREFERRED_SIZE)
                            .addComponent(jdbLabel4, GroupLayout.Alignment.TRAILING, GroupLayout.PREFERRED_SIZE, 144, GroupLayout.PREFERRED_SIZE)
                            .addComponent(jdbLabel5, GroupLayout.Alignment.TRAILING, GroupLayout.PREFERRED_SIZE, 144, GroupLayout.PREFERRED_SIZE))))
                .addContainerGap())
        );

        jPanel2Layout.setVerticalGroup(
            jPanel2Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(jPanel2Layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(jPanel2Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addComponent(jdbLabel2, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .addComponent(jLabel7))
                .addPreferredGap(ComponentPlacement.RELATED)
                .addGroup(jPanel2Layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(jLabel13)
                    .addComponent(jdbLabel7, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .addComponent(jdbDiscExp, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(ComponentPlacement.RELATED, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                .addGroup(jPanel2Layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(jdbLabel4, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .addComponent(jLabel9))
                .addPreferredGap(ComponentPlacement.RELATED)
                .addComponent(jSeparator1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(ComponentPlacement.RELATED)
                .addGroup(jPanel2Layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(jdbLabel5, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .addComponent(jLabel10))
                .addContainerGap())
        );

        GroupLayout panBottomLayout = new GroupLayout(panBottom);
        panBottom.setLayout(panBottomLayout);
        panBottomLayout.setHorizontalGroup(
            panBottomLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(GroupLayout.Alignment.TRAILING, panBottomLayout.createSequentialGroup()
                .addComponent(jTabbedPane1)
                .addGap(18, 18, 18)
                .addComponent(jPanel2, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
        );
        panBottomLayout.setVerticalGroup(
            panBottomLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(panBottomLayout.createSequentialGroup()
                .addComponent(jTabbedPane1, GroupLayout.PREFERRED_SIZE, 0, Short.MAX_VALUE)
                .addGap(24, 24, 24))
            .addGroup(panBottomLayout.createSequentialGroup()
                .addComponent(jPanel2, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addContainerGap())
        );

        GroupLayout panMiddleLayout = new GroupLayout(panMiddle);
        panMiddle.setLayout(panMiddleLayout);
        panMiddleLayout.setHorizontalGroup(
            panMiddleLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addComponent(jScrollPane1)
            .addComponent(panBottom, GroupLayout.Alignment.TRAILING, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
        );
        panMiddleLayout.setVerticalGroup(
            panMiddleLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(GroupLayout.Alignment.TRAILING, panMiddleLayout.createSequentialGroup()
                .addComponent(jScrollPane1, GroupLayout.DEFAULT_SIZE, 186, Short.MAX_VALUE)
                .addPreferredGap(ComponentPlacement.RELATED)
                .addComponent(panBottom, GroupLayout.PREFERRED_SIZE, 110, GroupLayout.PREFERRED_SIZE))
        );

        jPanel1.setBackground(new Color(0, 0, 0));
        jPanel1.setBorder(BorderFactory.createLineBorder(new Color(0, 0, 0)));

        // lblItem and lblAmount form the large display that setDisplay writes to.
        lblItem.setFont(new Font("Monospaced", 1, 45));
        lblItem.setForeground(new Color(102, 255, 51));
        lblItem.setText("Total");

        lblAmount.setBackground(new Color(0, 0, 0));
        lblAmount.setFont(new Font("Monospaced", 1, 45));
        lblAmount.setForeground(new Color(102, 255, 51));
        lblAmount.setHorizontalAlignment(SwingConstants.RIGHT);
        lblAmount.setText("Rp.10,000,000");
        lblAmount.setOpaque(true);

        GroupLayout jPanel1Layout = new GroupLayout(jPanel1);
        jPanel1.setLayout(jPanel1Layout);
        jPanel1Layout.setHorizontalGroup(
            jPanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(GroupLayout.Alignment.TRAILING, jPanel1Layout.createSequentialGroup()
                .addContainerGap()
                .addComponent(lblItem, GroupLayout.PREFERRED_SIZE, 395, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(ComponentPlacement.RELATED, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                .addComponent(lblAmount, GroupLayout.PREFERRED_SIZE, 376, GroupLayout.PREFERRED_SIZE)
                .addContainerGap())
        );
        jPanel1Layout.setVerticalGroup(
            jPanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addComponent(lblAmount, GroupLayout.DEFAULT_SIZE, 105, Short.MAX_VALUE)
            .addComponent(lblItem, GroupLayout.DEFAULT_SIZE, 105, Short.MAX_VALUE)
        );

        GroupLayout jPanel8Layout = new GroupLayout(jPanel8);
        jPanel8.setLayout(jPanel8Layout);
        jPanel8Layout.setHorizontalGroup(
            jPanel8Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(GroupLayout.Alignment.TRAILING, jPanel8Layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(jPanel8Layout.createParallelGroup(GroupLayout.Alignment.TRAILING)
                    .addComponent(panMiddle, GroupLayout.Alignment.LEADING, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .addComponent(jPanel1, GroupLayout.Alignment.LEADING, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
                .addContainerGap())
        );
        jPanel8Layout.setVerticalGroup(
            jPanel8Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(jPanel8Layout.createSequentialGroup()
                .addContainerGap()
                .addComponent(jPanel1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(ComponentPlacement.RELATED)
                .addComponent(panMiddle, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                .addContainerGap())
        );

        btnQty.setFont(new Font("Dialog", 1, 11));
        btnQty.setText("[F4] Edit Qty");
        // F4 in the table and this button both end in focusQty.
        btnQty.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                btnQtyActionPerformed(evt);
            }
        });

        btnNew.setFont(new Font("Dialog", 1, 11));
        btnNew.setText("[F5] New");
        btnNew.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                btnNewActionPerformed(evt);
            }
        });

        btnOpen.setFont(new Font("Dialog", 1, 11));
        btnOpen.setText("[F6] Open");
        btnOpen.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                btnOpenActionPerformed(evt);
            }
        });

        btnSales.setFont(new Font("Dialog", 1, 11));
        btnSales.setText("[F7] Edit Sales");
        btnSales.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                btnSalesActionPerformed(evt);
            }
        });

        btnVoid.setFont(new Font("Dialog", 1, 11));
        btnVoid.setText("[F8] Void");
        btnVoid.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                btnVoidActionPerformed(evt);
            }
        });

        btnCustomer.setFont(new Font("Dialog", 1, 11));
        btnCustomer.setText("[F10] Customer");
        btnCustomer.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                btnCustomerActionPerformed(evt);
            }
        });

        btnBayar.setFont(new Font("Dialog", 1, 11));
        btnBayar.setText("[F12] Bayar");
        btnBayar.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                btnBayarActionPerformed(evt);
            }
        });

        btnItem.setFont(new Font("Dialog", 1, 11));
        btnItem.setText("[Esc] Fokus Kode Item");
        btnItem.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                btnItemActionPerformed(evt);
            }
        });

        btnDisc.setFont(new Font("Dialog", 1, 11));
        btnDisc.setText("[CTRL+R] Disc");
        btnDisc.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                btnDiscActionPerformed(evt);
            }
        });

        btnListPrice.setFont(new Font("Dialog", 1, 11));
        btnListPrice.setText("[CTRL+H] Harga");
        btnListPrice.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                btnListPriceActionPerformed(evt);
            }
        });

        btnSaveDraft.setFont(new Font("Dialog", 1, 11));
        btnSaveDraft.setText("[CTRL+SHIFT+S] Simpan Draft");
        btnSaveDraft.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                btnSaveDraftActionPerformed(evt);
            }
        });

        GroupLayout jPanel4Layout = new GroupLayout(jPanel4);
        jPanel4.setLayout(jPanel4Layout);
        jPanel4Layout.setHorizontalGroup(
            jPanel4Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(jPanel4Layout.createSequentialGroup()
                .addGroup(jPanel4Layout.createParallelGroup(GroupLayout.Alignment.LEADING, false)
                    .addComponent(btnQty, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .addComponent(btnSales, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
                .addPreferredGap(ComponentPlacement.RELATED)
                .addGroup(jPanel4Layout.createParallelGroup(GroupLayout.Alignment.LEADING, false)
                    .addComponent(btnVoid, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .addComponent(btnNew, GroupLayout.DEFAULT_SIZE, 108, Short.MAX_VALUE))
                .addPreferredGap(ComponentPlacement.RELATED)
                .addGroup(jPanel4Layout.createParallelGroup(GroupLayout.Alignment.LEADING, false)
                    .addComponent(btnOpen, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .addComponent(btnCustomer, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
                .addPreferredGap(ComponentPlacement.RELATED)
                .addGroup(jPanel4Layout.createParallelGroup(GroupLayout.Alignment.LEADING, false)
                    .addComponent(btnDisc, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .addComponent(btnListPrice, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
                .addPreferredGap(ComponentPlacement.RELATED)
                .addComponent(btnSaveDraft)
                .addPreferredGap(ComponentPlacement.RELATED, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                .addGroup(jPanel4Layout.createParallelGroup(GroupLayout.Alignment.TRAILING, false)
                    .addComponent(btnBayar, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .addComponent(btnItem, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
            )
        );
        jPanel4Layout.setVerticalGroup(
            jPanel4Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(jPanel4Layout.createSequentialGroup()
                .addGroup(jPanel4Layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(btnNew)
                    .addComponent(btnOpen)
                    .addComponent(btnBayar)
                    .addComponent(btnQty)
                    .addComponent(btnDisc)
                    .addComponent(btnSaveDraft))
                .addPreferredGap(ComponentPlacement.RELATED)
                .addGroup(jPanel4Layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(btnSales)
                    .addComponent(btnVoid)
                    .addComponent(btnCustomer)
                    .addComponent(btnItem)
                    .addComponent(btnListPrice)))
        );

        GroupLayout layout = new GroupLayout(getContentPane());
        getContentPane().setLayout(layout);
        layout.setHorizontalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(GroupLayout.Alignment.TRAILING, layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.TRAILING)
                    .addComponent(jPanel8, GroupLayout.Alignment.LEADING, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .addComponent(jPanel4, GroupLayout.Alignment.LEADING, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
                .addContainerGap())
        );
        layout.setVerticalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(GroupLayout.Alignment.TRAILING, layout.createSequentialGroup()
                .addContainerGap()
                .addComponent(jPanel8, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                .addPreferredGap(ComponentPlacement.RELATED)
                .addComponent(jPanel4, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addContainerGap())
        );

        // pack sizes the frame from the layouts. initLang replaces the captions right after this
        // method returns.
        pack();
    }

    private void btnListPriceActionPerformed(ActionEvent evt) {
        // The row is captured before the auth dialog takes focus, the same as for the Ctrl+H
        // binding.
        lastRow = jtblSaleD.getSelectedRow();
        EnablePrcEdit();
    }

    private void btnDiscActionPerformed(ActionEvent evt) {
        // The row is captured before the auth dialog takes focus, the same as for the Ctrl+R
        // binding.
        lastRow = jtblSaleD.getSelectedRow();
        EnableDisc();
    }

    private void btnItemActionPerformed(ActionEvent evt) {
        jtblSaleD.requestFocus();
        tableFocus();
    }

    private void btnBayarActionPerformed(ActionEvent evt) {
        Bayar();
    }

    private void btnCustomerActionPerformed(ActionEvent evt) {
        OpenDlgCust();
    }

    private void btnVoidActionPerformed(ActionEvent evt) {
        doVoid();
    }

    private void btnSalesActionPerformed(ActionEvent evt) {
        OpenDlgSrep();
    }

    private void btnOpenActionPerformed(ActionEvent evt) {
        doOpen();
    }

    private void btnQtyActionPerformed(ActionEvent evt) {
        focusQty();
    }

    private void btnNewActionPerformed(ActionEvent evt) {
        // doNew asks for confirmation when the sale already has rows, the same as F5.
        doNew();
    }

    private void jdbTextArea1FocusLost(FocusEvent evt) {
        // Posting commits the note at once, so later code that reads the master sees it.
        getSaletrans().getDataSetMaster().post();
    }

    private void txtQtyFocusGained(FocusEvent evt) {
        String data = txtQty.getText();
        // F4Event is a one-shot flag set only by focusQty and cleared on every focus gain. A later
        // focus that does not come through F4 takes the trimming branch.
        if (F4Event) {
            txtQty.selectAll();
        } else if (data.length() > 1) {
            // Outside the F4 path, only the last character is kept, so a value like "105" becomes
            // "5". Single-character and empty text are left untouched.
            txtQty.setText(data.substring(data.length() - 1, data.length()));
        }
        F4Event = false;
    }

    private void jtblSaleDFocusGained(FocusEvent evt) {
        // Focus returning to the table snaps back to the item column (index 1) unless the cursor
        // is on the PID or Qty column. This keeps scanning input going to the item code.
        if (!jtblSaleD.getSelectedColumnName().equalsIgnoreCase("PID") &&
                !jtblSaleD.getSelectedColumnName().equalsIgnoreCase("Qty")) {
            jtblSaleD.changeSelection(jtblSaleD.getSelectedRow(), 1, false, false);
        }
    }

    /**
     * Keys arrive here from the table's own key listener. F5, F6, F7 and F9 to F12 also have
     * root-pane actions in initKeyStroke; this branch only moves the cursor to column 0.
     */
    private void jtblSaleDKeyPressed(KeyEvent evt) {
        // Alt returns to the item column of the current row.
        if (evt.getKeyCode() == KeyEvent.VK_ALT) {
            jtblSaleD.changeSelection(jtblSaleD.getSelectedRow(), 1, false, false);
            jtblSaleD.requestFocus();
        } else if (evt.getKeyCode() == KeyEvent.VK_CONTROL) {
            // Ctrl steps off the item cell to column 0.
            focusOnCol0();
        } else if (evt.getKeyCode() == KeyEvent.VK_F5 ||
                evt.getKeyCode() == KeyEvent.VK_F6 ||
                evt.getKeyCode() == KeyEvent.VK_F7 ||
                evt.getKeyCode() == KeyEvent.VK_F9 ||
                evt.getKeyCode() == KeyEvent.VK_F10 ||
                evt.getKeyCode() == KeyEvent.VK_F11 ||
                evt.getKeyCode() == KeyEvent.VK_F12) {
            focusOnCol0();
        } else if (evt.getKeyCode() == KeyEvent.VK_F8) {
            // F8 in the table voids the sale and then returns to row 0 on the item column.
            doVoid();
            jtblSaleD.requestFocusInWindow();
            jtblSaleD.changeSelection(0, 1, false, false);
        } else if (evt.getKeyCode() == KeyEvent.VK_F4) {
            // F4 is handled only here and by btnQty; it has no root-pane binding.
            focusQty();
        } else if (evt.getKeyCode() == KeyEvent.VK_F1) {
            // The item dialog opens only when a master row exists. The chosen item is written to
            // the current detail row.
            if (this.getSaletrans().getDataSetMaster().getRowCount() > 0) {
                AbstractItemDialog dlg = (AbstractItemDialog) AbstractDialogFactoryMgr.getFactory(DialogFactoryType.ITEM_DIALOG).getDialog(this.getClass(),  SwingUtilities.windowForComponent(this));
                if (dlg == null) {
                    return;
                }
                dlg.setVisible(true);
                String retval = dlg.getSelectedID();
                if (retval != null) {
                    // The chosen item is written to detail 0's current row, the same cell the
                    // cashier would type into.
                    getSaletrans().getDataSetDetail(0).setString("itemid", retval);
                }
            }
        } else if (evt.getKeyCode() == KeyEvent.VK_F2) {
            // F2 enters a single PID. The chosen Pid is added in bulk like the F3 and Ctrl+1
            // paths, and the dialog is reset afterwards.
            DlgPidEntryItem dlgPidEntryItem = DlgPidEntryItem.getInstance();
            dlgPidEntryItem.setBTrans(getSaletrans());
            dlgPidEntryItem.setVisible(true);
            Pid pid = (Pid) dlgPidEntryItem.getSelectedObject();
            if (pid != null) {
                try {
                    getSaletrans().addBulkPID(pid);
                } catch (Exception ex) {
                    // Failures are shown with this form as the parent.
                    UIMgr.showErrorDialog(getResourcesUI("ex.importitem"), ex, this, logger);
                }

            }
            dlgPidEntryItem.Reset();
        } else if (evt.getKeyChar() == '+' ||
                evt.getKeyChar() == '-') {
            // '+' / '-' on the unit column steps through the item's units
            if (jtblSaleD.getSelectedColumnName().equalsIgnoreCase("Satuan")) {
                String itemid = getSaletrans().getDataSetDetail(0).getString("ItemID");
                if (ItemList.getInstance().isItemValid(itemid)) {
                    // The last visited column and the selected column are saved before the unit
                    // changes and restored after. This keeps the cursor on the unit column.
                    String cols = getSaletrans().getDataSetDetail().getLastColumnVisited();
                    int kol = jtblSaleD.getSelectedColumn();
                    String newunit = ItemList.getInstance().UnitScroll(itemid,
                            getSaletrans().getDataSetDetail(0).getString("Unit"),
                            evt.getKeyChar());
                    // A null from UnitScroll means there is no other unit to move to, and the
                    // current unit is kept.
                    if (newunit != null) {
                        getSaletrans().getDataSetDetail(0).setString("Unit", newunit);
                    }
                    getSaletrans().getDataSetDetail().setLastColumnVisited(cols);
                    jtblSaleD.setColumnSelectionInterval(kol, kol);
                }
            }
        } else if (evt.getKeyCode() == KeyEvent.VK_ENTER) {
                // Enter publishes the finished row, appends or advances, and parks the cursor on
                // column 0.
                addNewRow();
                focusOnCol0();
        } else if (evt.getKeyCode() == KeyEvent.VK_F3) {

            // F3 opens bulk PID entry in sale mode for this transaction and its detail rows.
            DlgPIDBulkEntry dlgPIDBulkEntry = DlgPIDBulkEntry.getInstance();
            dlgPIDBulkEntry.setType(DlgPIDBulkEntry.TYPE_SALE);
            dlgPIDBulkEntry.setBTrans(getSaletrans());
            dlgPIDBulkEntry.setDetails(getSaletrans().getDataSetDetail());
            dlgPIDBulkEntry.setVisible(true);
            Pid pid = (Pid) dlgPIDBulkEntry.getSelectedObject();
            if (pid != null) {
                try {
                    getSaletrans().addBulkPID(pid);
                } catch (Exception ex) {
                    // This overload of showErrorDialog gets no parent component, unlike the F2
                    // path.
                    UIMgr.showErrorDialog(localeInstance.getMessageUI(null, "ex.importbulkpid"), ex, logger);
                }
            }
            // Clean runs whether or not a PID was chosen, so the shared dialog starts empty the
            // next time.
            dlgPIDBulkEntry.Clean();

        } else if (evt.getKeyCode() == KeyEvent.VK_UP ||
                evt.getKeyCode() == KeyEvent.VK_DOWN) {
            manualNavigation = true;
        }
    }

    private void btnSaveDraftActionPerformed(ActionEvent evt) {
        SaveDraft();
    }

    private void jtblSaleDMouseClicked(MouseEvent evt) {
        manualNavigation = true;
    }

    private void focusQty() {
        // Focus moves to the table first, so the qty editor opened by changeSelection gets the
        // keyboard.
        jtblSaleD.requestFocus();
        // Selects the row above the current selection. The entry cursor normally sits on the
        // freshly appended blank row, so this lands on the item just entered. F4Event is set so
        // the next focus on the qty editor selects the whole value instead of trimming it.
        jtblSaleD.changeSelection(jtblSaleD.getSelectedRow() - 1,
                jtblSaleD.getColumnIndex("Qty"), false, false);
        // Example: the cursor is on blank row 3, so row 2's Qty cell is selected and its value is
        // highlighted whole. On row 0 the target row is -1.
        F4Event = true;
    }

    // Variables declaration - do not modify
    private JButton btnBayar;
    private JButton btnCustomer;
    private JButton btnDisc;
    private JButton btnItem;
    private JButton btnListPrice;
    private JButton btnNew;
    private JButton btnOpen;
    private JButton btnQty;
    private JButton btnSales;
    private JButton btnSaveDraft;
    private JButton btnVoid;
    private JCboBranch jCboBranch1;
    private JLabel jLabel1;
    private JLabel jLabel10;
    private JLabel jLabel11;
    private JLabel jLabel12;
    private JLabel jLabel13;
    private JLabel jLabel15;
    private JLabel jLabel16;
    private JLabel jLabel17;
    private JLabel jLabel18;
    private JLabel jLabel19;
    private JLabel jLabel2;
    private JLabel jLabel20;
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
    private JPanel jPanel5;
    private JPanel jPanel6;
    private JPanel jPanel7;
    private JPanel jPanel8;
    private JScrollPane jScrollPane1;
    private JScrollPane jScrollPane2;
    private JSeparator jSeparator1;
    private JTabbedPane jTabbedPane1;
    private JTerm jTerm1;
    private JdbTextField jdbDiscExp;
    private JdbLabel jdbLabel1;
    private JdbLabel jdbLabel10;
    private JdbLabel jdbLabel2;
    private JdbLabel jdbLabel3;
    private JdbLabel jdbLabel4;
    private JdbLabel jdbLabel5;
    private JdbLabel jdbLabel6;
    private JdbLabel jdbLabel7;
    private JdbLabel jdbLabel8;
    private JdbLabel jdbLabel9;
    private JdbTextArea jdbTextArea1;
    private JdbTextField jdbTextField1;
    private JdbTextField jdbTextField2;
    private JdbTextField jdbTextField3;
    private JdbTextField jdbTextField4;
    private JdbTextField jdbTextField5;
    private JdbTextField jdbTextField6;
    private JdbTextField jdbTextField7;
    private JdbTextField jdbTextField8;
    private JBdbTable jtblSaleD;
    private JLabel lblAmount;
    private JLabel lblItem;
    private JPanel panBottom;
    private JPanel panMiddle;
    private JdbTextField txtQty;
    // End of variables declaration

    public void propertyChange(final PropertyChangeEvent propertyChangeEvent) {
        // Only the "state" property acts here. The itemid notifications registered in initForm
        // reach this method and fall through.
        if (propertyChangeEvent.getPropertyName().equalsIgnoreCase("state")) {
            // Panels are enabled only in state 1 (new) and state 2 (opened). Other states disable
            // them.
            initPanel(state.getState() == 1 || state.getState() == 2);
        }
    }

    /**
     * Public helper that moves the cursor one row down on column 1 with the column focus fixed.
     */
    public void turun() {
        int cols[] = {1};
        jtblSaleD.requestFocus();
        // Moves down one row and forces column 1 with the focus kept there. There is no check for
        // the last row.
        jtblSaleD.setRowSelectionInterval(jtblSaleD.getSelectedRow() + 1,
                jtblSaleD.getSelectedRow() + 1);
        jtblSaleD.setColumnSelectionInterval(1, 1);
        jtblSaleD.setColumnFocus(cols);
    }

    /**
     * Called on Enter and by the adapter when a subtotal change means an item was accepted.
     */
    public void addNewRow() {
        // Inserting requires all of the following: the table is editable, the dataset exists and
        // allows inserts, no new row is already being edited, and the dataset is editable. A
        // read-only StorageDataSet is checked separately below.
        if (jtblSaleD.isEditable() &&
                jtblSaleD.getDataSet() != null &&
                jtblSaleD.getDataSet().isEnableInsert() &&
                !jtblSaleD.getDataSet().isEditingNewRow() &&
                jtblSaleD.getDataSet().isEditable()) {
            boolean readOnly = false;
            if (jtblSaleD.getDataSet() instanceof StorageDataSet) {
                readOnly = ((StorageDataSet) jtblSaleD.getDataSet()).isReadOnly();
            }
            // The row being left is published as NEW before the cursor moves, so listeners see the
            // finished line rather than the blank one.
            updateLastDataRow();
            if (!readOnly) {
                try {
                    // On the last row a new row is inserted; otherwise the cursor just moves down.
                    // Enter therefore never inserts in the middle of the list.
                    if (jtblSaleD.getDataSet().atLast()) {
                        // insertRow(false) adds the blank line that becomes the next entry row.
                        jtblSaleD.getDataSet().insertRow(false);
                    } else {
                        jtblSaleD.getDataSet().next();
                    }
                } catch (DataSetException ex) {
                    // The dataset handler shows the failure, and the log records it under the
                    // dataset error text.
                    BDBExceptionHandler.handleException(jtblSaleD.getDataSet(), jtblSaleD, ex);
                    logger.error(getResourcesUI("ex.dataset"), ex);
                }
            }
            // showTotal is set even when the dataset is read-only, so the next data change still
            // refreshes the total.
            showTotal = true;
        } else if (!jtblSaleD.getDataSet().atLast()) {
            jtblSaleD.getDataSet().next();
            showTotal = true;
        }
    }

    public void checkDateAccess() {
        // Stores the sale date in the shared BAuthMgr as the transaction date.
        BAuthMgr.getDefault().setTransDate(getSaletrans().getDataSetMaster().getDate("saledate"));
    }

    public JInternalFrame getFormComponent() {
        return this;
    }

    public void doNew() {
        // The same confirm-then-New flow as the F5 binding.
        if (getSaletrans().getDataSetDetail().getRowCount() > 0) {
            if (UIMgr.YesNo(getResourcesUI("conftitle.f5"), getResourcesUI("conf.f5")) == 0) {
                New();
                jtblSaleD.changeSelection(0, 1, false, false);
                tableFocus();
            }
        } else {
            New();
            jtblSaleD.changeSelection(0, 1, false, false);
            tableFocus();
        }
    }

    public void doOpen() {
        // The sale dialog comes from the factory for this form class. Load fills it before it is
        // shown.
        if (access.isOpenAllowed()) {
            DlgSale dlg = (DlgSale) AbstractDialogFactoryMgr.getFactory(DialogFactoryType.SALE_DIALOG).getDialog(this.getClass(), SwingUtilities.windowForComponent(this));
            if (dlg == null) {
                return;
            }
            dlg.Load();
            dlg.setVisible(true);
            String retval = dlg.getSelectedID();
            if (retval != null) {
                Open(retval);
                return;
            }
        }
    }

    public void doEdit() {
        throw new UnsupportedOperationException("Not supported yet.");
    }

    public void doEdit(String transNo) {
        throw new UnsupportedOperationException("Not supported yet.");
    }

    public void doSave() {
        throw new UnsupportedOperationException("Not supported yet.");
    }

    public void doCancel() {
        throw new UnsupportedOperationException("Not supported yet.");
    }

    public void doDelete() {
        throw new UnsupportedOperationException("Not supported yet.");
    }

    public void doVoid() {
        // Shared by the F8 binding, F8 in the table and the void button.
        if (access.isVoidAllowed() && getSaletrans().isEdit()) {
            if (UIMgr.YesNo(getResourcesUI("conftitle.void"), getResourcesUI("conf.void")) == 0) {
                try {
                    getSaletrans().Void();
                    UIMgr.showMessageDialog(localeInstance.getMessageUI(null, "ok.void"), this);
                    New();
                } catch (Exception e) {
                    UIMgr.showErrorDialog(localeInstance.getMessageUI(null, "ex.void"), e, this, logger);
                }
            }
        }
    }

    public void doRefresh() {
        throw new UnsupportedOperationException("Not supported yet.");
    }

    public void setTransState(int state) {
        // Changing the state from outside reaches propertyChange the same way internal calls do,
        // enabling or disabling the panels.
        this.state.setState(state);
    }

    public void doPrint() {
        // A credit sale asks before printing. Answering no skips printing entirely.
        if (UIMgr.YesNo(getResourcesUI("conftitle.printcredit"), getResourcesUI("conf.printcredit")) == 0) {
            try {
                Print();
            } catch (Exception ex) {
                // A print failure after a credit save is reported to the user. The credit
                // save itself has already completed.
                UIMgr.showErrorDialog(getResourcesUI("ex.print"), ex, this, logger);
            }
        }
    }

    // BEGIN JASPER REPORT

    public void printJasperInvoice() {

        // initPrint runs outside the try, so a failure there is not shown through the report error
        // dialog.
        getSaletrans().initPrint();

        try {
            // This sets a JVM-wide system property, so it changes the SAX parser factory for the
            // whole application, not just this report.
            System.setProperty("javax.xml.parsers.SAXParserFactory",
                    "org.apache.xerces.jaxp.SAXParserFactoryImpl");
            StringBuilder path = new StringBuilder();
            // The layout file comes from FileInfo for NotaPOS.jrxml under the Penjualan report
            // folder.
            jasperDesign = JRXmlLoader.load(FileInfo.getInstance().createReportPath("Penjualan", "Penjualan", "NotaPOS.jrxml"));
            JRDesignQuery q = new JRDesignQuery();

            // The report layout is loaded and compiled on every call.
            JasperReport jasperReport = JasperCompileManager.compileReport(jasperDesign);
            BDM.getDefault().getDatabase().getJdbcConnection();

            HashMap parameterMap = new HashMap();
            // The image parameter passes the file path as a string to the report.
            parameterMap.put("image", imageMgr.getInstance().getFile().toString());


            System.getProperties();

            JasperReport pathM = null;
            JasperDesign DpathM = null;

            // The data source combines the master, detail 0 and detail 3.
            JRMapCollectionDataSource dataSource = new JRMapCollectionDataSource(
                    MapSourceFactory.createDataSource(getSaletrans().getDataSetMaster(), getSaletrans().getDataSetDetail(),
                    getSaletrans().getDataSetDetail(3), 1, 0, true, true));
            // The compiled report is filled with the image parameter and the combined map data
            // source, and the result is kept in jasperPrint.
            jasperPrint = JasperFillManager.fillReport(jasperReport, parameterMap, dataSource);
            BJasperViewer.viewReport(jasperPrint, false);
        } catch (Exception ex) {
            // Any load, compile or fill failure is reported through the report error dialog. No
            // viewer is opened then.
            UIMgr.showReportErrorDialog(0, ex, logger);
        }

    }

    // END JASPER REPORT
    private void updateLastDataRow(boolean edit) {
        // The current row is copied into a fresh DataRow before publishing, so subscribers get a
        // snapshot that later edits to the dataset do not change.
        lastDataRow = new DataRow(this.jtblSaleD.getDataSet());
        jtblSaleD.getDataSet().copyTo(lastDataRow);
        // UPDATE is used when edit is true (a qty change), and NEW otherwise (Enter, arrow keys or
        // clicks). The currency symbol comes from the sale's crcid.
        EventBus.publish(new POSNavigationEvent(lastDataRow, CrcList.getInstance().getCrcSymbol(getSaletrans().getDataSetMaster().getString("crcid")), edit ? POSNavigationEvent.MODE.UPDATE : POSNavigationEvent.MODE.NEW));
    }

    private void updateLastDataRow() {
        // Default form used by addNewRow and navigated: publishes the current row as NEW.
        updateLastDataRow(false);
    }

    private void init() throws DataSetException {
        // Components and listeners come first, then key bindings, then table column set-up, and
        // only then the first sale.
        initForm();
        initKeyStroke();
        initTable();
        // The order matters: listeners and the table are set up before New_Checked. Without
        // new-sale permission the panels stay disabled and no sale is started.
        if (access.isNewAllowed()) {
            initPanel(true);
            New_Checked();
            if (Reg.getInstance().getValueBooleanDefaultFalse("SREP_PASS")) {
                // If SREP_PASS is on and the rep login is cancelled, the frame is kept hidden.
                if (!SRepAuth()) {
                    setVisible(false);
                }
            }
        }
        try {
            // This loads the open session for this terminal's kasir code: started but not yet
            // ended. A load failure is only logged, which leaves poss empty.
            poss.Load("posid=" + BHelp.QuoteSingle(ConfMgr.getConfig().getKodeKasir()) + " and starttime is not null and endtime is null");
        } catch (Exception ex) {
            logger.error("", ex);
        }
        // At start the kasir label shows this terminal's POS description. Open later shows the
        // loaded sale's own posid.
        jdbLabel6.setText(Pos.getInstance().getPosDesc(ConfMgr.getConfig().getKodeKasir()));
        ((SaleD) getSaletrans().getBTableDetail(0)).setBDBExceptionHandler(BDBExceptionHandler.getInstance());
        ((SaleD) getSaletrans().getBTableDetail(0)).setNextFocusComponent(jtblSaleD);
        // The payment dialog is built once per form and reused by every cash save.
        dlgBayar = AbstractPOSPaymentDialogFactory.getDefault().getDialog(this);
        // The master discount starts read-only and is opened only through the Ctrl+R
        // authorisation.
        getSaletrans().getDataSetMaster().getColumn("discexp").setEditable(false);
        // The term selector is not allowed to pick cash here.
        jTerm1.setEnableCashSelection(false);
    }

    private void initPOSChangeListener() {
        // The change-amount dialog is shown unless the "show.pos.changedlg" property is set to
        // false.
        boolean showPosChangeDialog = SystemProperties.getDefault().getBooleanProperty("show.pos.changedlg", true);
        if (showPosChangeDialog) {
            posChangeListener = new POSChangeEventListener();
            EventBus.subscribe(POSChangeEvent.class, posChangeListener);
        }
    }

    /**
     * Keeps the large display and the row flow in step with the detail data. initForm registers it
     * on the detail dataset and on SaleD.
     */
    class SaleDAdapter implements DataChangeListener, NavigationListener, PropertyChangeListener {

        private void DisplayItem() {
            // The item line shows SubTotalTax rounded half-up to whole units, so the amount shown
            // includes tax.
            setDisplay(getSaletrans().getDataSetDetail().getString("ItemDesc"),
                    (getSaletrans().getDataSetDetail().getBigDecimal("SubTotalTax").setScale(0,BigDecimal.ROUND_HALF_UP)));
        }

        /**
         * Posting a row needs no action here. Totals are refreshed from dataChanged.
         */
        public void postRow(DataChangeEvent dataChangeEvent) throws Exception { }

        /**
         * Other change events leave the display as it is until the next qualifying one.
         */
        public void dataChanged(DataChangeEvent dataChangeEvent) {
            // The total is refreshed for change events with ID 1, or once after addNewRow has set
            // showTotal. The flag is cleared here, so it covers a single following change.
            if (dataChangeEvent.getID() == 1 || showTotal) {
                DisplayTotal();
                showTotal = false;
            }
        }

        public void navigated(NavigationEvent navigationEvent) {
            // While the detail dataset has its events switched off (for example during bulk
            // loads), navigation neither updates the display nor publishes a row.
            if (((BTableDataSet) getSaletrans().getDataSetDetail()).isDataSetEventsEnable()) {
                DisplayItem();
                // Only moves started by arrow keys or a mouse click publish the row to listeners.
                // Moves caused by addNewRow publish through updateLastDataRow instead, so nothing
                // is sent twice.
                if (manualNavigation) {
                    updateLastDataRow();
                    manualNavigation = false;
                }
            }
        }

        public void propertyChange(PropertyChangeEvent propertyChangeEvent) {
            String propertyName = propertyChangeEvent.getPropertyName();
            if ("subtotal".equalsIgnoreCase(propertyName)) {
                // A subtotal change on a row that already has an item description, while the
                // cursor is on column 0 or 1, appends or advances to the next row automatically.
                // This is what moves the cashier on after an item code is accepted.
                if (!getSaletrans().getDataSetDetail().isNull("itemdesc") &&
                    (jtblSaleD.getSelectedColumn() == 1 ||
                    jtblSaleD.getSelectedColumn() == 0)) {
                    // Auto-advance goes through addNewRow, so the finished row is published as NEW
                    // and the total refreshes once.
                    addNewRow();
                }
            } else if ("qty".equalsIgnoreCase(propertyName)){
                // A qty change republishes the current row in UPDATE mode rather than NEW.
                updateLastDataRow(true);
            }
        }
    }

    public boolean isPreviewNota() {
        // Read by Print and openCashDrawer to choose preview over printing.
        return previewNota;
    }

    public void setPreviewNota(boolean previewNota) {
        this.previewNota = previewNota;
    }

    public SaleTrans getSaletrans() {
        // The same instance for the whole life of the form. Callers get the live object, not a
        // copy.
        return saletrans;
    }

    public void actionPerformed(ActionEvent e) {
        // The first JCboWh that fires is cached. Later events set the last warehouse from that
        // cached editor, whichever component sent them.
        if (whCellEditor == null) {
            whCellEditor = (JCboWh) e.getSource();
        }
        if (whCellEditor != null) {
            getSaletrans().setLastWHID(whCellEditor.getKeyValue());
        }
    }

    /**
     * Runs right after initComponents in initForm and replaces the hard-coded captions with
     * resources keyed by this class. The labels and buttons not listed here, such as the discount,
     * price and draft buttons, keep their initComponents text.
     */
    private void initLang() {
        // The title from resources replaces the one set in initComponents.
        setTitle(getResourcesUI("title"));
        jLabel19.setText(getResourcesUI("jLabel19.text"));
        jLabel20.setText(getResourcesUI("jLabel20.text"));
        jLabel15.setText(getResourcesUI("jLabel15.text"));
        jLabel11.setText(getResourcesUI("jLabel11.text"));
        jLabel12.setText(getResourcesUI("jLabel12.text"));
        jLabel5.setText(getResourcesUI("jLabel5.text"));
        jLabel7.setText(getResourcesUI("jLabel7.text"));
        jLabel9.setText(getResourcesUI("jLabel9.text"));
        jLabel10.setText(getResourcesUI("jLabel10.text"));
        btnQty.setText(getResourcesUI("btnQty.text"));
        btnNew.setText(getResourcesUI("btnNew.text"));
        btnOpen.setText(getResourcesUI("btnOpen.text"));
        btnSales.setText(getResourcesUI("btnSales.text"));
        btnVoid.setText(getResourcesUI("btnVoid.text"));
        btnCustomer.setText(getResourcesUI("btnCustomer.text"));
        btnBayar.setText(getResourcesUI("btnBayar.text"));
        btnItem.setText(getResourcesUI("btnItem.text"));
        jTabbedPane1.setTitleAt(0, getResourcesUI("jPanel5.TabTitle"));
        jTabbedPane1.setTitleAt(1, getResourcesUI("jPanel3.TabTitle"));
    }

    public String getResourcesUI(String key) {
        // Looks up UI text under this class's key set, such as "ex.print" or "conf.f5".
        return localeInstance.getMessageUI(this.getClass(), key);
    }

    public String getResourcesBL(String key) {
        return localeInstance.getMessageBL(this.getClass(), key);
    }

    public String getResourcesLib(String key) {
        return localeInstance.getMessageLib(this.getClass(), key);
    }

    public short getDueDays() {
        // Example: a customer with 30 AR due days gives 30, and one with 0 gives the Reg DUEDAYS
        // value read when the form was built.
        short dueDays = BPAccList.getInstance().getARDueDays(getSaletrans().getDataSetMaster().getString("custid"));
        // An AR due-day value of 0 from the customer's account falls back to the Reg DUEDAYS
        // default.
        if (dueDays == 0) {
            dueDays = defDueDays;
        }
        return dueDays;
    }

    private class TablePreDeleteRowInterceptor implements PreDeleteRowInterceptor {

        /**
         * Deleting a row from the sales table needs a separate authorisation prompt under the same
         * access code the form uses, every time.
         */
        public boolean isDeleteAllowed() {
            // A refused or cancelled prompt blocks the delete.
            return BAuthMgr.getDefault().getAuthDlg("845005", "DROW");
        }
    }

    private class POSChangeEventListener implements EventSubscriber<POSChangeEvent> {

        public void onEvent(POSChangeEvent t) {
            // The change amount is shown with the sale's currency symbol and formatted like the
            // total display, so fractions are dropped.
            DlgPOSChange.getInstance().showChange(String.format("%s. %s",
                    CrcList.getInstance().getCrcSymbol(getSaletrans().getDataSetMaster().getString("crcid")), formatCurrency(t.getChangeAmount())), t.isAutoPrint());
        }
    }
}
