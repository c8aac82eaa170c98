package com.galdenix.lib.dbswing;

import com.galdenix.lib.BUtil;
import com.galdenix.lib.HelpMgr;
import com.galdenix.lib.abstraction.BToolbarExtensionAction;
import com.galdenix.lib.abstraction.BToolbarExtensionAware;
import com.galdenix.lib.abstraction.BUIResources;
import com.galdenix.lib.dbswing.constants.LibAccessConstants;
import com.galdenix.lib.dbswing.util.JBToolbarEnabler;
import com.galdenix.lib.i18n.LocaleInstance;
import com.galdenix.lib.i18n.ResourceGetter;
import com.galdenix.lib.security.AuthMgr;
import com.galdenix.lib.security.DraftAdapter;
import com.galdenix.lib.swing.JDropDownButton;
import com.galdenix.lib.util.SwingUtil;
import com.borland.dbswing.JdbCheckBox;
import com.jgoodies.looks.HeaderStyle;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Insets;
import java.awt.Point;
import java.awt.event.ActionEvent;
import java.awt.event.InputEvent;
import java.awt.event.KeyEvent;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.Icon;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JInternalFrame;
import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;
import javax.swing.JToolBar;
import javax.swing.KeyStroke;
import javax.swing.SwingUtilities;
import javax.swing.event.AncestorEvent;
import javax.swing.event.AncestorListener;

import org.openide.util.Exceptions;
import org.openide.util.Lookup;

/**
 * Implements ResourceGetter so that button labels come from getResourcesLib, and JBToolbarEnabler
 * so that it can serve as its own fallback enabler. As a PropertyChangeListener it handles only
 * the help button's ancestor property.
 */
public class JBToolbar extends JToolBar implements PropertyChangeListener, ResourceGetter, JBToolbarEnabler,
							  LibAccessConstants {

    /**
     * Starts as an empty string rather than null, so once authMgr is set the do methods pass it to
     * AuthMgr as is, while initializeAccess skips the draft query until it is non-empty.
     */
    private String objid = "";
    private AuthMgr authMgr;
    /**
     * Holds "B" or "O" in either case, as enforced by setEditStyle. It decides whether Open is
     * shown and in which state Delete appears.
     */
    private String editstyle;
    /**
     * Each enable flag keeps the last value passed to its setter. The do methods need both the
     * flag and a visible button before acting, so a button hidden by the state listener also
     * blocks its shortcut.
     */
    private boolean enableCancel;
    private boolean enableDelete;
    private boolean enableEdit;
    private boolean enableNew;
    private boolean enableOpen;
    private boolean enablePrint;
    private boolean enableRefresh;
    private boolean enableSave;
    private boolean enableVoid;
    private boolean enableHelp;
    private boolean enableXLS;
    private boolean enableDraft;
    private JBToolbarMediator mediator;
    /**
     * Static, so a single validator is shared by every toolbar instance. When it is set, it must
     * confirm Delete and Void before any listener is told.
     */
    private static JBToolbarValidator validator;
    private BdbState state = null;
    /**
     * One adapter per toolbar, held final so that setState can detach this same instance from the
     * previously bound BdbState.
     */
    private final StateAdapter stateadapter = new StateAdapter();
    /**
     * Copied from the last "state" event. Both values stay 0 until the first event arrives, and
     * checkPrintAccess and checkEnablePrint read them.
     */
    private int oldState;
    private int newState;
    private DraftAdapter draftAdapter;

    public DraftAdapter getDraftAdapter() {
        return draftAdapter;
    }

    public void setDraftAdapter(DraftAdapter draftAdapter) {
        this.draftAdapter = draftAdapter;
    }

    /**
     * Order matters here. The buttons from initComponents must exist, and the enabler must be set
     * before initFlag, because every setEnable call routes through it. The separator, XLS and Help
     * are added last so that expand items can later be slotted in ahead of them. A non-numeric
     * default.printmode system property makes Integer.parseInt throw out of the constructor.
     */
    private void init() throws NumberFormatException
    {
        initComponents();
        // A JBToolbarEnabler registered in the global Lookup takes over. Without one, the
        // toolbar's own implementation simply mirrors the flag onto both enabled and visible.
        JBToolbarEnabler defaultToolbarEnabler = (JBToolbarEnabler) Lookup.getDefault().lookup(JBToolbarEnabler.class);
        setToolbarEnabler(defaultToolbarEnabler != null ? defaultToolbarEnabler : this);
        // Re-evaluates Help availability each time the help button is attached to a parent; see
        // propertyChange.
        btnHelp.addPropertyChangeListener("ancestor", this);
        // Style "O" makes Open visible. initFlag then applies the default flag set through the
        // enabler chosen just above.
        setEditStyle("O");
        initFlag();
        initShortcut();
        setFloatable(false);
        // By default Help opens HelpMgr's window instead of notifying help listeners.
        setUseInnerHelpAction(true);
        // Client properties read by the look-and-feel: rollover painting for the buttons and a
        // JGoodies header style.
        putClientProperty("JToolBar.isRollover", Boolean.TRUE);
        putClientProperty("jgoodies.headerStyle", HeaderStyle.BOTH);
        add(separatorHelp);
        add(getBtnXLS());
        add(getBtnHelp());
        // Example: -Ddefault.printmode=1 starts the toolbar in PRINTMODE_GRAPHICS. Any integer is
        // accepted as given.
        if (System.getProperty("default.printmode") != null)
        printMode = Integer.parseInt(System.getProperty("default.printmode"));
        // Overrides the 75 by 28 preferred size that initComponents gave XLS.
        getBtnXLS().setPreferredSize(new Dimension(101, 24));
        // Extension actions are looked up only once the toolbar sits inside a frame, because the
        // owning internal frame cannot be found before then.
        addAncestorListener(new ToolbarAncestorListener());
    }

    /**
     * This toolbar serves only library resources, so the UI and BL lookups both return null.
     */
    @Override
    public String getResourcesUI(String key)
    {
        return null;
    }

    @Override
    public String getResourcesBL(String key)
    {
        return null;
    }

    /**
     * Keys such as "btnNew.text" resolve through LocaleInstance against this object's runtime
     * class, so a subclass resolves against its own class.
     */
    @Override
    public String getResourcesLib(String key)
    {
        return LocaleInstance.getInstance().getMessageLib(getClass(), key);
    }

    /**
     * Fallback enabler used when Lookup supplies none. It ignores the button type, permissions and
     * state, and makes enabled and visible both follow the flag, so a disabled button is also
     * hidden.
     */
    @Override
    public void setEnableToolbarButton(JButton button, String buttonType, com.galdenix.lib.security.AuthMgr authMgr, String OBJID, BdbState state, String acsType, boolean enabled)
    {
        button.setEnabled(enabled);
        button.setVisible(enabled);
    }

    public enum TOOL_ACT
    {

        CANCEL, DELETE, EDIT, NEW, OPEN, PRINT, REFRESH, SAVE, DRAFT, VOID, HELP, NONE, XLS
    }
    private final javax.swing.event.EventListenerList listOfListener = new javax.swing.event.EventListenerList();
    /**
     * Ctrl-plus-letter strokes, each installed by initShortcut under a matching "Ctrl-X" action
     * key. T triggers Save Draft, L triggers XLS and H triggers Help.
     */
    private final KeyStroke skC = KeyStroke.getKeyStroke(java.awt.event.KeyEvent.VK_C, java.awt.event.InputEvent.CTRL_MASK);
    private final KeyStroke skD = KeyStroke.getKeyStroke(KeyEvent.VK_D, InputEvent.CTRL_MASK);
    private final KeyStroke skE = KeyStroke.getKeyStroke(KeyEvent.VK_E, InputEvent.CTRL_MASK);
    private final KeyStroke skN = KeyStroke.getKeyStroke(KeyEvent.VK_N, InputEvent.CTRL_MASK);
    private final KeyStroke skO = KeyStroke.getKeyStroke(KeyEvent.VK_O, InputEvent.CTRL_MASK);
    private final KeyStroke skP = KeyStroke.getKeyStroke(KeyEvent.VK_P, InputEvent.CTRL_MASK);
    private final KeyStroke skR = KeyStroke.getKeyStroke(KeyEvent.VK_R, InputEvent.CTRL_MASK);
    private final KeyStroke skS = KeyStroke.getKeyStroke(KeyEvent.VK_S, InputEvent.CTRL_MASK);
    private final KeyStroke skV = KeyStroke.getKeyStroke(KeyEvent.VK_V, InputEvent.CTRL_MASK);
    private final KeyStroke skH = KeyStroke.getKeyStroke(KeyEvent.VK_H, InputEvent.CTRL_MASK);
    private final KeyStroke skL = KeyStroke.getKeyStroke(KeyEvent.VK_L, InputEvent.CTRL_MASK);
    private final KeyStroke skT = KeyStroke.getKeyStroke(KeyEvent.VK_T, InputEvent.CTRL_MASK);

    /**
     * Values stored in printMode. The Text and Grafik report menu items set 0 and 1 respectively
     * before printing.
     */
    public final static int PRINTMODE_TEXT = 0;
    public final static int PRINTMODE_GRAPHICS = 1;

    private int printMode = PRINTMODE_TEXT;
    /**
     * The field starts as true, but initFlag turns it off, so Print fires directly unless a caller
     * turns choosing back on.
     */
    private boolean enableChoosePrintMode = true;

    /**
     * Set while Void listeners run, so that a setEnableEdit call made from them forces Edit off.
     * It is cleared by setEnableEdit itself, or after the listeners finish if the state is then
     * not stNONE.
     */
    private boolean isVoid = false;
    
    //indicate that "help" button pops inner help window
    private boolean useInnerHelpAction;
    
    /**
     * Records the drop-downs and components added through the expand methods, indexed in insertion
     * order for the get and remove methods. addExpandButton does not record its buttons here.
     */
    private final ArrayList<JDropDownButton> expandDropDownList;

    private final ArrayList<JComponent> expandComponentList;

    private JBToolbarEnabler toolbarEnabler;

    /**
     * Created only when addExpandComponent receives the isdraft check box. While it is null,
     * checkPreviousDraft is false and no draft snapshot is taken.
     */
    private DraftChecker draftChecker;

    /**
     * Created lazily by the ancestor listener on the first matching target key. It stays null when
     * no extension targets the frame.
     */
    private List<BToolbarExtensionAction> extensionActionList;
    
    /**
     * Cleared on the first ancestorAdded that finds a BToolbarExtensionAware internal frame, so
     * extensions are collected and the Tools button is added only once even if the toolbar is
     * re-parented.
     */
    private boolean newOpen = true;

    /**
     * Creates new form JBToolbar
     */
    public JBToolbar()
    {
        this.expandDropDownList = new ArrayList<>();
        this.expandComponentList = new ArrayList<>();
        init();
    }

    /**
     * Finds the frame around the toolbar and asks HelpMgr whether a help file exists under that
     * frame class's simple name. Returns false while the toolbar is not yet inside a frame.
     */
    public boolean checkHelpFile()
    {
        boolean enabled = false;
        Component frame = BUtil.getComponentFrame(this);
        if (frame != null) 
        {
            String className = frame.getClass().getSimpleName();
            enabled = HelpMgr.getInstance().checkHelpFile(className);
        }
        return enabled;
    }

    /**
     * Each shortcut calls the same do method as its button, so the flag, visibility and permission
     * checks apply equally to keys and clicks. WHEN_IN_FOCUSED_WINDOW lets the keys fire from any
     * component in the toolbar's window, but Swing consults these bindings after the focused
     * component's own bindings, so a component that binds the same stroke handles it first.
     */
    private void initShortcut()
    {
        final Action actCtrl_C = new AbstractAction()
        {
            @Override
            public void actionPerformed(ActionEvent e)
            {
                doCancel();
            }
        };
        final Action actCtrl_D = new AbstractAction()
        {
            @Override
            public void actionPerformed(ActionEvent e)
            {
                doDelete();
            }
        };
        final Action actCtrl_E = new AbstractAction()
        {
            @Override
            public void actionPerformed(ActionEvent e)
            {
                doEdit();
            }
        };
        final Action actCtrl_N = new AbstractAction()
        {
            @Override
            public void actionPerformed(ActionEvent e)
            {
                doNew();
            }
        };
        final Action actCtrl_O = new AbstractAction()
        {
            @Override
            public void actionPerformed(ActionEvent e)
            {
                doOpen();
            }
        };
        // Mirrors btnPrintActionPerformed: with choosing on, Ctrl-P opens the mode menu rather
        // than printing.
        final Action actCtrl_P = new AbstractAction()
        {
            @Override
            public void actionPerformed(ActionEvent e)
            {
                if (isEnableChoosePrintMode())
                {
                    doChoosePrint();
                }
                else
                {
                    doPrint();
                }
            }
        };
        final Action actCtrl_R = new AbstractAction()
        {
            @Override
            public void actionPerformed(ActionEvent e)
            {
                doRefresh();
            }
        };
        final Action actCtrl_S = new AbstractAction()
        {
            @Override
            public void actionPerformed(ActionEvent e)
            {
                doSave();
            }
        };
        final Action actCtrl_T = new AbstractAction()
        {
            @Override
            public void actionPerformed(ActionEvent e)
            {
                doSaveDraft();
            }
        };
        final Action actCtrl_V = new AbstractAction()
        {
            @Override
            public void actionPerformed(ActionEvent e)
            {
                doVoid();
            }
        };
        final Action actCtrl_H = new AbstractAction()
        {
            @Override
            public void actionPerformed(ActionEvent e)
            {
                doHelp();
            }
        };
        final Action actCtrl_L = new AbstractAction()
        {
            @Override
            public void actionPerformed(ActionEvent e)
            {
                doXLS();
            }
        };

        // Each stroke maps to a string key in the window input map, and that key maps to the
        // action in this toolbar's action map. Both maps must use the same key string.
        getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).put(skC, "Ctrl-C");
        getActionMap().put("Ctrl-C", actCtrl_C);

        getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).put(skD, "Ctrl-D");
        getActionMap().put("Ctrl-D", actCtrl_D);

        getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).put(skE, "Ctrl-E");
        getActionMap().put("Ctrl-E", actCtrl_E);

        getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).put(skN, "Ctrl-N");
        getActionMap().put("Ctrl-N", actCtrl_N);

        getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).put(skO, "Ctrl-O");
        getActionMap().put("Ctrl-O", actCtrl_O);

        getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).put(skP, "Ctrl-P");
        getActionMap().put("Ctrl-P", actCtrl_P);

        getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).put(skR, "Ctrl-R");
        getActionMap().put("Ctrl-R", actCtrl_R);

        getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).put(skS, "Ctrl-S");
        getActionMap().put("Ctrl-S", actCtrl_S);
        
        getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).put(skT, "Ctrl-T");
        getActionMap().put("Ctrl-T", actCtrl_T);

        getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).put(skV, "Ctrl-V");
        getActionMap().put("Ctrl-V", actCtrl_V);

        getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).put(skH, "Ctrl-H");
        getActionMap().put("Ctrl-H", actCtrl_H);

        getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).put(skL, "Ctrl-L");
        getActionMap().put("Ctrl-L", actCtrl_L);
    }

    /**
     * Default set: Edit, Save Draft, XLS and print-mode choosing start off, and the rest start on.
     * Each enabler call here sees authMgr and state still null, and the state listener later
     * narrows visibility further.
     */
    private void initFlag()
    {
        setEnableCancel(true);
        setEnableDelete(true);
        setEnableEdit(false);
        setEnableNew(true);
        setEnableOpen(true);
        setEnablePrint(true);
        setEnableRefresh(true);
        setEnableSave(true);
        setEnableSaveDraft(false);
        setEnableVoid(true);
        setEnableHelp(true);
        setEnableXLS(false);
        setEnableChoosePrintMode(false);
    }

    public String getObjid()
    {
        return objid;
    }

    /**
     * Changing the id re-runs initializeAccess, which refreshes Draft and New but no other button.
     */
    public void setObjid(String objid)
    {
        this.objid = objid;
        initializeAccess();
    }

    /**
     * Triggers the same refresh as setObjid. While objid is empty, the draft permission is not
     * queried.
     */
    public void setAuthMgr(AuthMgr authMgr)
    {
        this.authMgr = authMgr;
        initializeAccess();
    }

    /**
     * When a mediator is set, its checkDateAccess runs before the permission step of Delete, Edit,
     * Save, Save Draft, Print and Void. Nothing in those methods depends on the call's result.
     */
    public void setMediator(JBToolbarMediator mediator)
    {
        this.mediator = mediator;
    }

    public BdbState getState()
    {
        return state;
    }

    /**
     * The listener is removed from any previously bound state and added to the new one. A null
     * argument throws. Extension actions that already exist get this toolbar passed to them again.
     */
    public void setState(BdbState state)
    {
        // Detaching first stops this toolbar from still reacting to an old state after it is
        // rebound.
        if (this.state != null)
        {
            this.state.removePropertyChangeListener("state", stateadapter);
        }
        this.state = state;
        this.state.addPropertyChangeListener("state", stateadapter);
        //extension action need objects   
        if(null != extensionActionList && !extensionActionList.isEmpty()){
            for(BToolbarExtensionAction extensionAction: extensionActionList){
                extensionAction.setToolbar(this);
            }
        }
    }

    /**
     * All four listener kinds share one EventListenerList keyed by interface class, so each fire
     * method picks out only its own class.
     */
    public void addJBToolbarListener(JBToolbarListener listener)
    {
        listOfListener.add(JBToolbarListener.class, listener);
    }

    public void removeJBToolbarListener(JBToolbarListener listener)
    {
        listOfListener.remove(JBToolbarListener.class, listener);
    }

    public void addJBToolbarHelpListener(JBToolbarHelpListener listener)
    {
        listOfListener.add(JBToolbarHelpListener.class, listener);
    }

    public void removeJBToolbarHelpListener(JBToolbarHelpListener listener)
    {
        listOfListener.remove(JBToolbarHelpListener.class, listener);
    }

    public void addJBToolbarXLSListener(JBToolbarXLSListener listener)
    {
        listOfListener.add(JBToolbarXLSListener.class, listener);
    }

    public void removeJBToolbarXLSListener(JBToolbarXLSListener listener)
    {
        listOfListener.remove(JBToolbarXLSListener.class, listener);
    }

    public void addJBToolbarDraftListener(JBToolbarDraftListener listener)
    {
        listOfListener.add(JBToolbarDraftListener.class, listener);
    }

    public void removeJBToolbarDraftListener(JBToolbarDraftListener listener)
    {
        listOfListener.remove(JBToolbarDraftListener.class, listener);
    }

    /**
     * Returns only the general JBToolbarListener entries, not the help, XLS or draft listeners.
     */
    public JBToolbarListener[] getMyToolbarListeners()
    {
        return listOfListener.getListeners(JBToolbarListener.class);
    }
    /* Event Handling */

    private void doCancel()
    {
        // Cancel checks no permission; an enabled flag and a visible button are enough.
        if (enableCancel && getBtnCancel().isVisible())
        {
            fireCancelPerformed();
        }
    }

    /**
     * Runs the date-access check, then the "DEL" permission dialog. A null authMgr or objid skips
     * the permission step. Confirmation by the validator happens afterwards, in
     * fireDeletePerformed.
     */
    private void doDelete()
    {
        if (enableDelete && getBtnDelete().isVisible())
        {
            if (mediator != null)
            {
                mediator.checkDateAccess();
            }

            if (authMgr == null || objid == null || authMgr.getAuthDlg(objid, "DEL"))
            {
                fireDeletePerformed();
            }
        }
    }

    /**
     * Edit uses the "OPN" permission, the same code as Open. After the listeners return, the draft
     * check box value is saved as the previous draft, which doSave later reads when deciding
     * whether an edit may be saved under NEW rights.
     */
    private void doEdit()
    {
        if (enableEdit && getBtnEdit().isVisible())
        {
            if (mediator != null)
            {
                mediator.checkDateAccess();
            }

            if (authMgr == null || objid == null || authMgr.getAuthDlg(objid, "OPN"))
            {
                fireEditPerformed();
                if(null != draftChecker){
                    draftChecker.setPreviousDraft(draftChecker.isDraft());
                }
            }
        }
    }

    /**
     * New has no date-access check. It asks only the "NEW" permission dialog, and skips it when
     * authMgr or objid is null.
     */
    private void doNew()
    {
        if (enableNew && getBtnNew().isVisible())
        {
            if (authMgr == null || objid == null || authMgr.getAuthDlg(objid, "NEW"))
            {
                fireNewPerformed();
            }
        }
    }

    /**
     * Takes the same draft snapshot as doEdit, after the Open listeners return. In edit style "B"
     * setEditStyle hides Open, which blocks this path until the button is shown again.
     */
    private void doOpen()
    {
        if (enableOpen && getBtnOpen().isVisible())
        {
            if (authMgr == null || objid == null || authMgr.getAuthDlg(objid, "OPN"))
            {
                fireOpenPerformed();
                if(null != draftChecker){
                    draftChecker.setPreviousDraft(draftChecker.isDraft());
                }
            }
        }
    }

    /**
     * Permission comes from checkPrintAccess, which depends on the last recorded state transition
     * rather than the current state alone.
     */
    private void doPrint()
    {
        if (enablePrint && getBtnPrint().isVisible())
        {
            if (mediator != null)
            {
                mediator.checkDateAccess();
            }
            
            if (checkPrintAccess())
            {
                firePrintPerformed();
            }
        }
    }

    /**
     * Does not check enablePrint itself; the menu items reach doPrint, which does. The menu is
     * shown at the print button's left edge, offset down by the toolbar's height.
     */
    private void doChoosePrint()
    {
        if (popupMenu != null && getBtnPrint().isVisible())
        {
            Point pt = this.getLocationOnScreen();
            pt.translate(0, this.getHeight());
            popupMenu.setLocation(pt);
            popupMenu.show(getBtnPrint(), 0, this.getHeight());
        }
    }

    /**
     * Refresh checks no permission.
     */
    private void doRefresh()
    {
        if (enableRefresh && getBtnRefresh().isVisible())
        {
            fireRefreshPerformed();
        }
    }

    /**
     * Help checks no permission. Where it goes depends on useInnerHelpAction, as decided in
     * fireHelpPerformed.
     */
    private void doHelp()
    {
        if (enableHelp && getBtnHelp().isVisible())
        {
            fireHelpPerformed();
        }
    }

    /**
     * XLS checks no permission and notifies only XLS listeners.
     */
    private void doXLS()
    {
        if (enableXLS && getBtnXLS().isVisible())
        {
            fireXLSPerformed();
        }
    }
    /**
     * True only when the record was a draft at Open or Edit time and the user passes the "NEW"
     * dialog, which lets a draft be saved with NEW rights instead of UPD. The dialog is asked only
     * when previousDraft is true. doSave reaches this only after authMgr and objid are known to be
     * non-null.
     */
    private boolean checkPreviousDraft(){
        if(null != draftChecker){
           return draftChecker.isPreviousDraft() && authMgr.getAuthDlg(objid, "NEW");
        }
        return false;
    }

    /**
     * Example: in stEDIT with a record that was a draft when opened, checkPreviousDraft asks for
     * NEW. If that is refused, the UPD dialog follows, so the user may see two prompts. In stNEW
     * only NEW is asked. In any other state with authMgr, objid and state all set, nothing fires.
     */
    private void doSave()
    {
        if ((enableSave) && getBtnSave().isVisible())
        {
            if (mediator != null)
            {
                mediator.checkDateAccess();
            }

            if (
                authMgr == null
                    || objid == null
                    || state == null
                    || ((state.getState() == BdbState.stNEW) && authMgr.getAuthDlg(objid, "NEW"))
                    || ((state.getState() == BdbState.stEDIT) && (checkPreviousDraft() || authMgr.getAuthDlg(objid, "UPD")))                    
            )
            {
                fireSavePerformed();
            }
        }
    }

    /**
     * A record in stNEW is saved as a draft with no permission dialog, while an edited one needs
     * "DRAFT". In any other state with authMgr, objid and state all set, nothing fires.
     */
    private void doSaveDraft()
    {
        if ((enableDraft) && getBtnSaveDraft().isVisible())
        {
            if (mediator != null)
            {
                mediator.checkDateAccess();
            }

            if (
                authMgr == null
                    || objid == null
                    || state == null
                    || ((state.getState() == BdbState.stNEW))
                    || ((state.getState() == BdbState.stEDIT) &&  (authMgr.getAuthDlg(objid, "DRAFT"))
                    )
            )
            {
                fireSaveDraftPerformed();
            }
        }
    }

    /**
     * Runs the date-access check, then the "VOI" permission. The validator's confirmation and the
     * isVoid handling follow in fireVoidPerformed.
     */
    private void doVoid()
    {
        if (enableVoid && getBtnVoid().isVisible())
        {
            if (mediator != null)
            {
                mediator.checkDateAccess();
            }

            if (authMgr == null || objid == null || authMgr.getAuthDlg(objid, "VOI"))
            {
                fireVoidPerformed();
            }
        }
    }

    /**
     * Takes the separator, XLS and Help off and adds them back after the new button, so they stay
     * last. The button is also recorded for getExpandDropDownButton.
     */
    public void addExpandDropDownButton(String text, Icon icon, JPopupMenu menu)
    {
        JDropDownButton button = new JDropDownButton(text, icon);
        button.setPopupMenu(menu);
        button.setFont(new Font(BUIResources.getDefaultFontName(), Font.BOLD, BUIResources.getDefaultFontSize()));
        button.setMargin(new Insets(2, 2, 2, 2));
        this.remove(separatorHelp);
        this.remove(getBtnXLS());
        this.remove(getBtnHelp());
        this.add(button);
        this.add(separatorHelp);
        this.add(getBtnXLS());
        this.add(getBtnHelp());
        expandDropDownList.add(button);
    }

    /**
     * Removes only the list entry at that index; the button stays on the toolbar, and later
     * indexes shift down by one.
     */
    public void removeExpandDropDownButton(int index)
    {
        expandDropDownList.remove(index);
    }

    public JDropDownButton getExpandDropDownButton(int index)
    {
        return expandDropDownList.get(index);
    }

    /**
     * Reorders the same way as addExpandDropDownButton, but the button is recorded in neither list
     * and keeps its own margin.
     */
    public void addExpandButton(JButton button)
    {
        remove(separatorHelp);
        remove(getBtnXLS());
        remove(getBtnHelp());
        button.setFont(new Font(BUIResources.getDefaultFontName(), Font.BOLD, BUIResources.getDefaultFontSize()));
        add(button);
        add(separatorHelp);
        add(getBtnXLS());
        add(getBtnHelp());
    }

    /**
     * A JdbCheckBox bound to column "isdraft", in any letter case, becomes the draft checker, and
     * a later one replaces an earlier one. Only Help is removed before the re-add. XLS is added
     * again without first being removed, and Swing then moves it to the end. The component is
     * recorded in expandComponentList.
     */
    public void addExpandComponent(JComponent comp)
    {
        remove(getBtnHelp());
        if(comp instanceof JdbCheckBox && "isdraft".equalsIgnoreCase(((JdbCheckBox)comp).getColumnName())){
            draftChecker = new DraftChecker((JdbCheckBox) comp);
        }
        add(comp);
        add(getBtnXLS());
        add(getBtnHelp());
        expandComponentList.add(comp);
    }

    /**
     * Removes the list entry only. The component stays on the toolbar, and any draft checker built
     * from it is kept.
     */
    public void removeExpandComponent(int index)
    {
        expandComponentList.remove(index);
    }

    public JComponent getExpandComponent(int index)
    {
        return expandComponentList.get(index);
    }

    /**
     * The listener list holds class and listener in pairs, so stepping back by two from length
     * minus two visits each pair, last registered first. A fresh event is built for each listener.
     */
    private void fireNewPerformed()
    {
        Object[] listeners = listOfListener.getListenerList();
        for (int i = listeners.length - 2; i >= 0; i -= 2)
        {
            if (listeners[i] == JBToolbarListener.class)
            {
                ((JBToolbarListener) listeners[i + 1]).toolbarNewPerformed(new JBToolbarEvent(this, JBToolbarEvent.TOOLBAR_EVENTTYPE.NEW));
            }
        }
    }

    /**
     * Uses the same reverse pair walk as fireNewPerformed, for the OPEN event.
     */
    private void fireOpenPerformed()
    {
        Object[] listeners = listOfListener.getListenerList();
        for (int i = listeners.length - 2; i >= 0; i -= 2)
        {
            if (listeners[i] == JBToolbarListener.class)
            {
                ((JBToolbarListener) listeners[i + 1]).toolbarOpenPerformed(new JBToolbarEvent(this, JBToolbarEvent.TOOLBAR_EVENTTYPE.OPEN));
            }
        }
    }

    private void fireEditPerformed()
    {
        Object[] listeners = listOfListener.getListenerList();
        for (int i = listeners.length - 2; i >= 0; i -= 2)
        {
            if (listeners[i] == JBToolbarListener.class)
            {
                ((JBToolbarListener) listeners[i + 1]).toolbarEditPerformed(new JBToolbarEvent(this, JBToolbarEvent.TOOLBAR_EVENTTYPE.EDIT));
            }
        }
    }

    /**
     * Uses the same reverse pair walk, telling JBToolbarListener entries only, never draft
     * listeners.
     */
    private void fireSavePerformed()
    {
        Object[] listeners = listOfListener.getListenerList();
        for (int i = listeners.length - 2; i >= 0; i -= 2)
        {
            if (listeners[i] == JBToolbarListener.class)
            {
                ((JBToolbarListener) listeners[i + 1]).toolbarSavePerformed(new JBToolbarEvent(this, JBToolbarEvent.TOOLBAR_EVENTTYPE.SAVE));
            }
        }
    }

    private void fireCancelPerformed()
    {
        Object[] listeners = listOfListener.getListenerList();
        for (int i = listeners.length - 2; i >= 0; i -= 2)
        {
            if (listeners[i] == JBToolbarListener.class)
            {
                ((JBToolbarListener) listeners[i + 1]).toolbarCancelPerformed(new JBToolbarEvent(this, JBToolbarEvent.TOOLBAR_EVENTTYPE.CANCEL));
            }
        }
    }

    /**
     * With no validator set, Delete proceeds without confirmation. A false from isDeleteConfirmed
     * ends it before any listener runs.
     */
    private void fireDeletePerformed()
    {
        boolean force = true;
        if (validator != null)
        {
            force = validator.isDeleteConfirmed();
        }

        if (force)
        {
            Object[] listeners = listOfListener.getListenerList();
            for (int i = listeners.length - 2; i >= 0; i -= 2)
            {
                if (listeners[i] == JBToolbarListener.class)
                {
                    ((JBToolbarListener) listeners[i + 1]).toolbarDeletePerformed(new JBToolbarEvent(this, JBToolbarEvent.TOOLBAR_EVENTTYPE.DELETE));
                }
            }
        }
    }

    private void fireVoidPerformed()
    {
        boolean force = true;
        if (validator != null)
        {
            force = validator.isVoidConfirmed();
        }

        if (force)
        {
            // Example: a listener calls setEnableEdit(true) while voiding. isVoid keeps Edit off,
            // and that call clears the flag. If no such call comes and the state is stNONE
            // afterwards, isVoid stays true and forces Edit off on the next setEnableEdit.
            isVoid = true;
            Object[] listeners = listOfListener.getListenerList();
            for (int i = listeners.length - 2; i >= 0; i -= 2)
            {
                if (listeners[i] == JBToolbarListener.class)
                {
                    ((JBToolbarListener) listeners[i + 1]).toolbarVoidPerformed(new JBToolbarEvent(this, JBToolbarEvent.TOOLBAR_EVENTTYPE.VOID));
                }
            }
            
            if (state != null && state.getState() != BdbState.stNONE)
            {
                isVoid = false;
            }
        }
    }

    private void firePrintPerformed()
    {
        Object[] listeners = listOfListener.getListenerList();
        for (int i = listeners.length - 2; i >= 0; i -= 2)
        {
            if (listeners[i] == JBToolbarListener.class)
            {
                ((JBToolbarListener) listeners[i + 1]).toolbarPrintPerformed(new JBToolbarEvent(this, JBToolbarEvent.TOOLBAR_EVENTTYPE.PRINT));
            }
        }
    }

    private void fireRefreshPerformed()
    {
        Object[] listeners = listOfListener.getListenerList();
        for (int i = listeners.length - 2; i >= 0; i -= 2)
        {
            if (listeners[i] == JBToolbarListener.class)
            {
                ((JBToolbarListener) listeners[i + 1]).toolbarRefreshPerformed(new JBToolbarEvent(this, JBToolbarEvent.TOOLBAR_EVENTTYPE.REFRESH));
            }
        }
    }

    /**
     * With useInnerHelpAction on, help listeners are never notified. HelpMgr shows the window for
     * the frame's simple class name, and nothing happens outside a frame.
     */
    private void fireHelpPerformed()
    {
        if (useInnerHelpAction)
        {
            Component frame = BUtil.getComponentFrame(this);
            if (frame != null)
            {
                String className = frame.getClass().getSimpleName();
                HelpMgr.getInstance().showHelpWindow(className);
            }
        }
        else
        {
            Object[] listeners = listOfListener.getListenerList();
            for (int i = listeners.length - 2; i >= 0; i -= 2)
            {
                if (listeners[i] == JBToolbarHelpListener.class)
                {
                    ((JBToolbarHelpListener) listeners[i + 1]).toolbarHelpPerformed(new JBToolbarEvent(this, JBToolbarEvent.TOOLBAR_EVENTTYPE.HELP));
                }
            }
        }
    }

    /**
     * Only JBToolbarXLSListener entries are notified.
     */
    private void fireXLSPerformed()
    {
        Object[] listeners = listOfListener.getListenerList();
        for (int i = listeners.length - 2; i >= 0; i -= 2)
        {
            if (listeners[i] == JBToolbarXLSListener.class)
            {
                ((JBToolbarXLSListener) listeners[i + 1]).toolbarXLSPerformed(new JBToolbarEvent(this, JBToolbarEvent.TOOLBAR_EVENTTYPE.XLS));
            }
        }
    }

    /**
     * Only JBToolbarDraftListener entries receive the DRAFT event.
     */
    private void fireSaveDraftPerformed()
    {
        Object[] listeners = listOfListener.getListenerList();
        for (int i = listeners.length - 2; i >= 0; i -= 2)
        {
            if (listeners[i] == JBToolbarDraftListener.class)
            {
                ((JBToolbarDraftListener) listeners[i + 1]).toolbarSaveDraftPerformed(new JBToolbarEvent(this, JBToolbarEvent.TOOLBAR_EVENTTYPE.DRAFT));
            }
        }
    }

    /**
     * The enabler receives button key "BUTTON_NEW" and access code "NEW". With the default
     * enabler, the button is shown or hidden together with its enabled state.
     */
    public void setEnableNew(boolean enabled)
    {
        enableNew = enabled;
        toolbarEnabler.setEnableToolbarButton(getBtnNew(), "BUTTON_NEW", authMgr, objid, state, "NEW", enableNew);

    }

    /**
     * Reports the button's real enabled state, which a Lookup enabler may set differently from the
     * flag. The Open, Edit and Save getters do the same, while Cancel, Delete, Void, Refresh and
     * Print return the stored flag.
     */
    public boolean isEnableNew()
    {
        return getBtnNew().isEnabled();
    }

    public void setEnableOpen(boolean enabled)
    {
        enableOpen = enabled;
        // Open passes no button key, only the "OPN" access code.
        toolbarEnabler.setEnableToolbarButton(getBtnOpen(), null, authMgr, objid, state, "OPN", enableOpen);
    }

    public boolean isEnableOpen()
    {
        return getBtnOpen().isEnabled();
    }

    /**
     * While isVoid is set, the request is overridden to false. The flag is cleared after every
     * call, so only the first setEnableEdit after a void is forced.
     */
    public void setEnableEdit(boolean enabled)
    {
        if (isVoid)
            enableEdit = false;
        else
            enableEdit = enabled;

        toolbarEnabler.setEnableToolbarButton(getBtnEdit(), "BUTTON_EDIT", authMgr, objid, state, "EDIT", enableEdit);
        isVoid = false;
    }

    public boolean isEnableEdit()
    {
        return getBtnEdit().isEnabled();
    }
    
    public void setEnableSave(boolean enabled)
    {
        enableSave = enabled;
        // Save passes a button key but a null access code, leaving the enabler to decide how to
        // treat it.
        toolbarEnabler.setEnableToolbarButton(getBtnSave(), "BUTTON_SAVE", authMgr, objid, state, null, enableSave);
    }

    public boolean isEnableSave()
    {
        return getBtnSave().isEnabled();
    }

    /**
     * Bypasses the enabler: the flag alone sets enabled and visible. initializeAccess calls this
     * with the result of the "DRAFT" permission.
     */
    public void setEnableSaveDraft(boolean enabled)
    {
        this.enableDraft = enabled;
        getBtnSaveDraft().setEnabled(enabled);
        getBtnSaveDraft().setVisible(enabled);

    }

    public boolean isEnableSaveDraft()
    {
        return getBtnSaveDraft().isEnabled();
    }


    public void setEnableCancel(boolean enabled)
    {
        enableCancel = enabled;
        // Cancel and Refresh pass ACCESS_NONE and no button key.
        toolbarEnabler.setEnableToolbarButton(getBtnCancel(), null, authMgr, objid, state, LibAccessConstants.ACCESS_NONE, enableCancel);
    }

    public boolean isEnableCancel()
    {
        return enableCancel;
    }

    public void setEnableDelete(boolean enabled)
    {
        enableDelete = enabled;
        toolbarEnabler.setEnableToolbarButton(getBtnDelete(), "BUTTON_DELETE", authMgr, objid, state, "DEL", enableDelete);
    }

    public boolean isEnableDelete()
    {
        return enableDelete;
    }

    public void setEnableVoid(boolean enabled)
    {
        enableVoid = enabled;
        toolbarEnabler.setEnableToolbarButton(getBtnVoid(), "BUTTON_VOID", authMgr, objid, state, "VOI", enableVoid);
    }

    public boolean isEnableVoid()
    {
        return enableVoid;
    }

    /**
     * Print bypasses the enabler. With both authMgr and objid set, an objid outside the fixed list
     * below also needs checkEnablePrint. Listed ids, and the case with either value unset, follow
     * the flag only.
     */
    public void setEnablePrint(boolean enabled)
    {
        enablePrint = enabled;
        if ((authMgr != null) && (objid != null))
        {
            if (!"215001".equals(objid) && !"215002".equals(objid) && !"215004".equals(objid) && !"215005".equals(objid)
                    && !"215006".equals(objid) && !"815002".equals(objid) && !"815003".equals(objid) && !"815004".equals(objid) && !"815005".equals(objid)
                    && !"815006".equals(objid) && !"517003".equals(objid) && !"517004".equals(objid) && !"517005".equals(objid)
                    && !"517002".equals(objid) && !"527001".equals(objid) && !"527002".equals(objid))
            {
                getBtnPrint().setEnabled(enablePrint && checkEnablePrint());
                getBtnPrint().setVisible(enablePrint && checkEnablePrint());
            }
            else
            {
                getBtnPrint().setEnabled(enablePrint);
                getBtnPrint().setVisible(enablePrint);
            }
        }
        else
        {
            getBtnPrint().setEnabled(enablePrint);
            getBtnPrint().setVisible(enablePrint);
        }
    }

    public boolean isEnablePrint()
    {
        return enablePrint;
    }
    
    /**
     * Uses getAuth rather than the getAuthDlg calls of checkPrintAccess. Example: with a state
     * bound and oldState 1, both PRN and REPRN are needed. With oldState 2, or a current state of
     * stEDIT, PRN alone is enough. With oldState still 0 and the state not stEDIT, the result is
     * false.
     */
    private boolean checkEnablePrint()
    {
        boolean retval = state == null || (oldState == 1 
                && authMgr.getAuth(objid, "PRN") && authMgr.getAuth(objid, "REPRN"))
                || ((oldState == 2 || state.getState() == BdbState.stEDIT) &&
                authMgr.getAuth(objid, "PRN"));
        return retval;
    }

    public void setEnableRefresh(boolean enabled)
    {
        enableRefresh = enabled;
        toolbarEnabler.setEnableToolbarButton(getBtnRefresh(), null, authMgr, objid, state, LibAccessConstants.ACCESS_NONE, enableRefresh);
    }

    public boolean isEnableRefresh()
    {
        return enableRefresh;
    }

    /**
     * Any value other than B or O, in either case, is ignored and the previous style kept. A null
     * argument throws. The style is also read by the state listener for Delete.
     */
    public void setEditStyle(String editstyle)
    {
        if (editstyle.equalsIgnoreCase("B") || editstyle.equalsIgnoreCase("O"))
        {
            this.editstyle = editstyle;
            getBtnOpen().setVisible(editstyle.equalsIgnoreCase("O"));
        }
    }

    public String getEditStyle()
    {
        return editstyle;
    }

    public int getPrintMode()
    {
        return printMode;
    }

    /**
     * Accepts any int. The menu items use PRINTMODE_TEXT 0 and PRINTMODE_GRAPHICS 1.
     */
    public void setPrintMode(int printMode)
    {
        this.printMode = printMode;
    }

    public boolean isEnableChoosePrintMode()
    {
        return enableChoosePrintMode;
    }

    public void setEnableChoosePrintMode(boolean enableChoosePrintMode)
    {
        this.enableChoosePrintMode = enableChoosePrintMode;
    }

    /**
     * Drops the text entry from the print-mode menu, so only the remaining entries can be chosen
     * when it opens.
     */
    public void removeMnTextRpt()
    {
        popupMenu.remove(mnTextRpt);
    }

    public void removeMnGraphicRpt()
    {
        popupMenu.remove(mnGraphicRpt);
    }

    public boolean isEnableHelp()
    {
        return enableHelp;
    }

    /**
     * Help bypasses the enabler. propertyChange overrides this value each time the help button
     * gets a parent, based on whether a help file exists.
     */
    public void setEnableHelp(boolean enableHelp)
    {
        this.enableHelp = enableHelp;
        getBtnHelp().setVisible(enableHelp);
        getBtnHelp().setEnabled(enableHelp);
    }

    /**
     * Static, so one validator serves all toolbars; passing null removes the confirmation step.
     */
    public static void setValidator(JBToolbarValidator aValidator)
    {
        validator = aValidator;
    }

    public boolean isEnableXLS()
    {
        return enableXLS;
    }

    /**
     * XLS bypasses the enabler; the flag sets both visibility and enabled.
     */
    public void setEnableXLS(boolean enableXLS)
    {
        this.enableXLS = enableXLS;
        getBtnXLS().setVisible(enableXLS);
        getBtnXLS().setEnabled(enableXLS);
    }

    public boolean isUseInnerHelpAction()
    {
        return useInnerHelpAction;
    }

    /**
     * True routes Help to HelpMgr; false routes it to JBToolbarHelpListener entries.
     */
    public void setUseInnerHelpAction(boolean useInnerHelpAction)
    {
        this.useInnerHelpAction = useInnerHelpAction;
    }

    /**
     * Buttons are exposed for direct adjustment, but visibility set this way may be overwritten by
     * the next setEnable call or state event.
     */
    public JButton getBtnCancel()
    {
        return btnCancel;
    }

    public JButton getBtnDelete()
    {
        return btnDelete;
    }

    public JButton getBtnEdit()
    {
        return btnEdit;
    }

    public JButton getBtnHelp()
    {
        return btnHelp;
    }

    public JButton getBtnNew()
    {
        return btnNew;
    }

    public JButton getBtnOpen()
    {
        return btnOpen;
    }

    public JButton getBtnPrint()
    {
        return btnPrint;
    }

    public JButton getBtnRefresh()
    {
        return btnRefresh;
    }

    public JButton getBtnSave()
    {
        return btnSave;
    }

    public JButton getBtnVoid()
    {
        return btnVoid;
    }

    public JButton getBtnXLS()
    {
        return btnXLS;
    }


    public JButton getBtnSaveDraft()
    {
        return btnSaveDraft;
    }

    /**
     * With a non-empty objid and an authMgr, Draft follows the "DRAFT" permission; otherwise Draft
     * keeps its current setting. New is re-enabled on every call, now passing the latest authMgr
     * and objid to the enabler.
     */
    private void initializeAccess()
    {
        if (objid != null && objid.length() > 0 && authMgr != null)
        {
            setEnableSaveDraft(authMgr.getAuth(objid, "DRAFT"));
        }
        setEnableNew(true);
    }

    public void setToolbarEnabler(JBToolbarEnabler toolbarEnabler)
    {
        this.toolbarEnabler = toolbarEnabler;
    }

    /**
     * Visibility table, where each entry also needs the button to be enabled. stNONE shows New,
     * Open and Edit. Any other state shows Save, Save Draft, Cancel and Print. Void shows only in
     * stEDIT. Open's rule here ignores the edit style, so a state event can show Open again in
     * style B.
     */
    class StateAdapter implements PropertyChangeListener
    {

        @Override
        public void propertyChange(PropertyChangeEvent propertyChangeEvent)
        {
            if (propertyChangeEvent.getPropertyName().equalsIgnoreCase("state"))
            {
                // Old and new values must be Integers. They are stored for the print checks, while
                // the visibility below uses the source's current getState().
                oldState = ((Integer) propertyChangeEvent.getOldValue()).intValue();
                newState = ((Integer) propertyChangeEvent.getNewValue()).intValue();
                // Because isEnabled is read first, a button that the enabler disabled stays hidden
                // whatever the state.
                getBtnNew().setVisible(getBtnNew().isEnabled() && state.getState() == BdbState.stNONE);
                getBtnOpen().setVisible(getBtnOpen().isEnabled() && state.getState() == BdbState.stNONE);
                getBtnEdit().setVisible(getBtnEdit().isEnabled() && state.getState() == BdbState.stNONE);
                getBtnSave().setVisible(getBtnSave().isEnabled() && state.getState() != BdbState.stNONE);
                getBtnSaveDraft().setVisible(getBtnSaveDraft().isEnabled() && state.getState() != BdbState.stNONE);
                getBtnCancel().setVisible(getBtnCancel().isEnabled() && state.getState() != BdbState.stNONE);
                getBtnPrint().setVisible(getBtnPrint().isEnabled() && state.getState() != BdbState.stNONE);
                // Example: in style O, stEDIT shows Delete and stNONE hides it. Style B shows
                // Delete only in stNONE.
                getBtnDelete().setVisible(getBtnDelete().isEnabled() && ((editstyle.equalsIgnoreCase("B") && state.getState() == BdbState.stNONE) || (editstyle.equalsIgnoreCase("O") && state.getState() == BdbState.stEDIT)));
                getBtnVoid().setVisible(getBtnVoid().isEnabled() && state.getState() == BdbState.stEDIT);
                getBtnEdit().setVisible(getBtnEdit().isEnabled() && state.getState() == BdbState.stNONE);
            }
        }
    }

    /**
     * Creates the toolbar buttons and the print mode popup menu.
     */
    private void initComponents() {
        popupMenu = new javax.swing.JPopupMenu();
        mnTextRpt = new javax.swing.JMenuItem();
        mnGraphicRpt = new javax.swing.JMenuItem();
        btnHelp = new javax.swing.JButton();
        separatorHelp = new javax.swing.JSeparator();
        btnXLS = new javax.swing.JButton();
        btnNew = new javax.swing.JButton();
        btnOpen = new javax.swing.JButton();
        btnEdit = new javax.swing.JButton();
        btnSave = new javax.swing.JButton();
        btnSaveDraft = new javax.swing.JButton();
        btnCancel = new javax.swing.JButton();
        btnDelete = new javax.swing.JButton();
        btnVoid = new javax.swing.JButton();
        btnPrint = new javax.swing.JButton();
        btnRefresh = new javax.swing.JButton();

        // The print-mode popup offers two entries, and each sets printMode before printing.
        mnTextRpt.setMnemonic('T');
        mnTextRpt.setText("Text Report");
        mnTextRpt.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                mnTextRptActionPerformed(evt);
            }
        });

        popupMenu.add(mnTextRpt);

        mnGraphicRpt.setMnemonic('G');
        mnGraphicRpt.setText("Grafik Report");
        mnGraphicRpt.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                mnGraphicRptActionPerformed(evt);
            }
        });

        popupMenu.add(mnGraphicRpt);

        // Help, the separator and XLS are configured here, but init adds them after the action
        // buttons.
        btnHelp.setFont(new java.awt.Font(BUIResources.getDefaultFontName(), Font.BOLD, BUIResources.getDefaultFontSize()));
        btnHelp.setIcon(new javax.swing.ImageIcon(getClass().getResource("/com/galdenix/lib/dbswing/images/help.png")));
        btnHelp.setMnemonic('H');
        btnHelp.setText(getResourcesLib("btnHelp.text"));
        btnHelp.setMargin(new java.awt.Insets(2, 2, 2, 2));
        btnHelp.setPreferredSize(new java.awt.Dimension(75, 28));
        btnHelp.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                btnHelpActionPerformed(evt);
            }
        });

        separatorHelp.setOrientation(javax.swing.SwingConstants.VERTICAL);

        btnXLS.setFont(new java.awt.Font(BUIResources.getDefaultFontName(), Font.BOLD, BUIResources.getDefaultFontSize()));
        btnXLS.setIcon(new javax.swing.ImageIcon(getClass().getResource("/com/galdenix/lib/dbswing/images/xls.png")));
        btnXLS.setMnemonic('L');
        btnXLS.setText(getResourcesLib("btnXLS.text"));
        btnXLS.setMargin(new java.awt.Insets(2, 2, 2, 2));
        btnXLS.setPreferredSize(new java.awt.Dimension(75, 28));
        btnXLS.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                btnXLSActionPerformed(evt);
            }
        });

        setPreferredSize(new java.awt.Dimension(20, 50));

        btnNew.setFont(new java.awt.Font(BUIResources.getDefaultFontName(), Font.BOLD, BUIResources.getDefaultFontSize()));
        btnNew.setIcon(new javax.swing.ImageIcon(getClass().getResource("/com/galdenix/lib/dbswing/images/new.png")));
        btnNew.setMnemonic('N');
        btnNew.setText(getResourcesLib("btnNew.text"));
        btnNew.setMargin(new java.awt.Insets(2, 2, 2, 2));
        btnNew.setPreferredSize(new java.awt.Dimension(75, 28));
        btnNew.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                btnNewActionPerformed(evt);
            }
        });
        // Action buttons are added in this order. Later expand items go after Refresh and after
        // any earlier expand items.
        add(btnNew);

        btnOpen.setFont(new java.awt.Font(BUIResources.getDefaultFontName(), Font.BOLD, BUIResources.getDefaultFontSize()));
        btnOpen.setIcon(new javax.swing.ImageIcon(getClass().getResource("/com/galdenix/lib/dbswing/images/open.png")));
        btnOpen.setMnemonic('O');
        btnOpen.setText(getResourcesLib("btnOpen.text"));
        btnOpen.setMargin(new java.awt.Insets(2, 2, 2, 2));
        btnOpen.setPreferredSize(new java.awt.Dimension(75, 28));
        btnOpen.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                btnOpenActionPerformed(evt);
            }
        });
        add(btnOpen);

        btnEdit.setFont(new java.awt.Font(BUIResources.getDefaultFontName(), Font.BOLD, BUIResources.getDefaultFontSize()));
        btnEdit.setIcon(new javax.swing.ImageIcon(getClass().getResource("/com/galdenix/lib/dbswing/images/edit.png")));
        btnEdit.setMnemonic('E');
        btnEdit.setText(getResourcesLib("btnEdit.text"));
        btnEdit.setMargin(new java.awt.Insets(2, 2, 2, 2));
        btnEdit.setPreferredSize(new java.awt.Dimension(75, 28));
        btnEdit.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                btnEditActionPerformed(evt);
            }
        });
        add(btnEdit);

        btnSave.setFont(new java.awt.Font(BUIResources.getDefaultFontName(), Font.BOLD, BUIResources.getDefaultFontSize()));
        btnSave.setIcon(new javax.swing.ImageIcon(getClass().getResource("/com/galdenix/lib/dbswing/images/save.png")));
        btnSave.setMnemonic('S');
        btnSave.setText(getResourcesLib("btnSave.text"));
        btnSave.setMargin(new java.awt.Insets(2, 2, 2, 2));
        btnSave.setPreferredSize(new java.awt.Dimension(75, 28));
        btnSave.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                btnSaveActionPerformed(evt);
            }
        });
        add(btnSave);

        btnSaveDraft.setFont(new java.awt.Font(BUIResources.getDefaultFontName(), Font.BOLD, BUIResources.getDefaultFontSize()));
        btnSaveDraft.setIcon(new javax.swing.ImageIcon(getClass().getResource("/com/galdenix/lib/dbswing/images/modify.png")));
        // Save Draft shares mnemonic S with Save.
        btnSaveDraft.setMnemonic('S');
        btnSaveDraft.setText(getResourcesLib("btnSaveDraft.text"));
        btnSaveDraft.setMargin(new java.awt.Insets(2, 2, 2, 2));
        btnSaveDraft.setPreferredSize(new java.awt.Dimension(100, 28));
        btnSaveDraft.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                btnSaveDraftActionPerformed(evt);
            }
        });
        add(btnSaveDraft);

        btnCancel.setFont(new java.awt.Font(BUIResources.getDefaultFontName(), Font.BOLD, BUIResources.getDefaultFontSize()));
        btnCancel.setIcon(new javax.swing.ImageIcon(getClass().getResource("/com/galdenix/lib/dbswing/images/cancel.png")));
        btnCancel.setMnemonic('C');
        btnCancel.setText(getResourcesLib("btnCancel.text"));
        btnCancel.setMargin(new java.awt.Insets(2, 2, 2, 2));
        btnCancel.setPreferredSize(new java.awt.Dimension(75, 28));
        btnCancel.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                btnCancelActionPerformed(evt);
            }
        });
        add(btnCancel);

        btnDelete.setFont(new java.awt.Font(BUIResources.getDefaultFontName(), Font.BOLD, BUIResources.getDefaultFontSize()));
        btnDelete.setIcon(new javax.swing.ImageIcon(getClass().getResource("/com/galdenix/lib/dbswing/images/delete.png")));
        btnDelete.setMnemonic('D');
        btnDelete.setText(getResourcesLib("btnDelete.text"));
        btnDelete.setMargin(new java.awt.Insets(2, 2, 2, 2));
        btnDelete.setPreferredSize(new java.awt.Dimension(75, 28));
        btnDelete.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                btnDeleteActionPerformed(evt);
            }
        });
        add(btnDelete);

        btnVoid.setFont(new java.awt.Font(BUIResources.getDefaultFontName(), Font.BOLD, BUIResources.getDefaultFontSize()));
        btnVoid.setIcon(new javax.swing.ImageIcon(getClass().getResource("/com/galdenix/lib/dbswing/images/void.png")));
        btnVoid.setMnemonic('V');
        btnVoid.setText(getResourcesLib("btnVoid.text"));
        btnVoid.setMargin(new java.awt.Insets(2, 2, 2, 2));
        btnVoid.setPreferredSize(new java.awt.Dimension(75, 28));
        btnVoid.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                btnVoidActionPerformed(evt);
            }
        });
        add(btnVoid);

        btnPrint.setFont(new java.awt.Font(BUIResources.getDefaultFontName(), Font.BOLD, BUIResources.getDefaultFontSize()));
        btnPrint.setIcon(new javax.swing.ImageIcon(getClass().getResource("/com/galdenix/lib/dbswing/images/print.png")));
        btnPrint.setMnemonic('p');
        btnPrint.setText(getResourcesLib("btnPrint.text"));
        // A popup trigger such as a right-click on Print opens the mode menu as a component popup,
        // whatever enableChoosePrintMode is set to.
        btnPrint.setComponentPopupMenu(popupMenu);
        btnPrint.setMargin(new java.awt.Insets(2, 2, 2, 2));
        btnPrint.setPreferredSize(new java.awt.Dimension(75, 28));
        btnPrint.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                btnPrintActionPerformed(evt);
            }
        });
        add(btnPrint);

        btnRefresh.setFont(new java.awt.Font(BUIResources.getDefaultFontName(), Font.BOLD, BUIResources.getDefaultFontSize()));
        btnRefresh.setIcon(new javax.swing.ImageIcon(getClass().getResource("/com/galdenix/lib/dbswing/images/refresh.png")));
        btnRefresh.setMnemonic('R');
        btnRefresh.setText(getResourcesLib("btnRefresh.text"));
        btnRefresh.setMargin(new java.awt.Insets(2, 2, 2, 2));
        btnRefresh.setPreferredSize(new java.awt.Dimension(75, 28));
        btnRefresh.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                btnRefreshActionPerformed(evt);
            }
        });
        add(btnRefresh);
    }

    private void btnSaveDraftActionPerformed(java.awt.event.ActionEvent evt) {
        doSaveDraft();
    }

    private void btnXLSActionPerformed(java.awt.event.ActionEvent evt) {
        doXLS();
    }

    private void btnHelpActionPerformed(java.awt.event.ActionEvent evt) {
        doHelp();
    }

    /**
     * Sets PRINTMODE_GRAPHICS before doPrint, so the mode is already stored when Print listeners
     * run.
     */
    private void mnGraphicRptActionPerformed(java.awt.event.ActionEvent evt) {
        setPrintMode(1);
        doPrint();
    }

    /**
     * Sets PRINTMODE_TEXT before doPrint, for the same reason as the graphic entry.
     */
    private void mnTextRptActionPerformed(java.awt.event.ActionEvent evt) {
        setPrintMode(0);
        doPrint();
    }

    private void btnEditActionPerformed(java.awt.event.ActionEvent evt) {
        doEdit();
    }

    private void btnNewActionPerformed(java.awt.event.ActionEvent evt) {
        doNew();
    }

    private void btnOpenActionPerformed(java.awt.event.ActionEvent evt) {
        doOpen();
    }

    private void btnSaveActionPerformed(java.awt.event.ActionEvent evt) {
        doSave();
    }

    private void btnCancelActionPerformed(java.awt.event.ActionEvent evt) {
        doCancel();
    }

    private void btnVoidActionPerformed(java.awt.event.ActionEvent evt) {
        doVoid();
    }

    private void btnDeleteActionPerformed(java.awt.event.ActionEvent evt) {
        doDelete();
    }

    /**
     * With choosing on, a click opens the mode menu instead of printing, and the chosen item then
     * prints.
     */
    private void btnPrintActionPerformed(java.awt.event.ActionEvent evt) {
        if (isEnableChoosePrintMode())
        {
            doChoosePrint();
        }
        else
        {
            doPrint();
        }
    }

    private void btnRefreshActionPerformed(java.awt.event.ActionEvent evt) {
        doRefresh();
    }

    /**
     * Registered only for the help button's "ancestor" property. A null new value is ignored, so
     * Help keeps its last setting.
     */
    @Override
    public void propertyChange(PropertyChangeEvent evt)
    {
        if(evt.getPropertyName().equalsIgnoreCase("ancestor")){
            if(null != evt.getNewValue()){
                boolean enabled = checkHelpFile();
                setEnableHelp(enabled);
            }
        }
    }
    /**
     * Created by initComponents. Getters expose the buttons but not the popup, menu items or
     * separator.
     */
    private javax.swing.JButton btnCancel;
    private javax.swing.JButton btnDelete;
    private javax.swing.JButton btnEdit;
    private javax.swing.JButton btnHelp;
    private javax.swing.JButton btnNew;
    private javax.swing.JButton btnOpen;
    private javax.swing.JButton btnPrint;
    private javax.swing.JButton btnRefresh;
    private javax.swing.JButton btnSave;
    private javax.swing.JButton btnSaveDraft;
    private javax.swing.JButton btnVoid;
    private javax.swing.JButton btnXLS;
    private javax.swing.JMenuItem mnGraphicRpt;
    private javax.swing.JMenuItem mnTextRpt;
    private javax.swing.JPopupMenu popupMenu;
    private javax.swing.JSeparator separatorHelp;

    /**
     * Evaluated on each print. Example: with authMgr, objid and state all set and oldState 1, only
     * PRN is asked. With oldState or newState 2, REPRN then PRN is asked. With both states still 0
     * before any state event, printing is refused without a dialog. With oldState 1 and newState
     * 2, a refused PRN leads on to REPRN and PRN.
     */
    public boolean checkPrintAccess()
    {
        boolean retval = authMgr == null || objid == null || state == null ||
                (oldState == 1 && authMgr.getAuthDlg(objid, "PRN"))
                || ((oldState == 2 || newState == 2) && 
                authMgr.getAuthDlg(objid, "REPRN") && authMgr.getAuthDlg(objid, "PRN"));
        return retval;
    }
    
    /**
     * Wraps the isdraft check box. previousDraft holds the box value captured after Open or Edit,
     * while isDraft reads the live selection and returns false when the box is null.
     */
    private class DraftChecker {
       
        private final JdbCheckBox chkIsDraft;
        private boolean previousDraft;

        public DraftChecker(JdbCheckBox chkIsDraft) {
            this.chkIsDraft = chkIsDraft;
        }

        public boolean isDraft() {
            return null != chkIsDraft? chkIsDraft.isSelected() : false;
        }

        public boolean isPreviousDraft() {
            return previousDraft;
        }

        public void setPreviousDraft(boolean previousDraft) {
            this.previousDraft = previousDraft;
        }
        
        
    }

    /**
     * Only ancestorAdded does any work. Removal and moves are ignored, and the collected actions
     * stay in the list.
     */
    class ToolbarAncestorListener implements AncestorListener {

        /**
         * Names and keys containing "fa" match only each other. Example: class name
         * "fainvoiceframe" with key "invoice" fails, since only the name contains fa, while key
         * "fainvoice" passes by substring. The key is not lowercased, so a key with capitals never
         * matches the lowercased name.
         */
        private boolean valid(String lowerClassName, String targetKey) {
            if(lowerClassName.contains("fa") && !targetKey.contains("fa") 
                    || targetKey.contains("fa") && !lowerClassName.contains("fa")){
                return false;
            }
            return lowerClassName.contains(targetKey);
        }

        @Override
        public void ancestorAdded(AncestorEvent event) {
            // When no internal frame is found, or it is not BToolbarExtensionAware, nothing is
            // collected and newOpen stays set for a later addition.
            JInternalFrame iFrame = SwingUtil.iFrameForComponent(JBToolbar.this);
            if(null != iFrame && iFrame instanceof BToolbarExtensionAware && newOpen){
                newOpen = false;
                String lowerClassName = iFrame.getClass().getSimpleName().toLowerCase();
                // Lookup supplies registered prototypes. Each match gets a fresh instance by
                // reflection, which needs an accessible no-argument constructor, bound to this
                // frame and toolbar. An action whose keys match several times is instantiated once
                // per matching key.
                Collection<? extends BToolbarExtensionAction> extensionActions = Lookup.getDefault().lookupAll(BToolbarExtensionAction.class);
                for(BToolbarExtensionAction extensionAction: extensionActions){
                    String[] targetKeys = extensionAction.getTargetKeys();
                    if(null != targetKeys){
                        for (String targetKey : targetKeys) {                            
                            if(valid(lowerClassName, targetKey)) {
                                if(null == extensionActionList){
                                    extensionActionList = new ArrayList<BToolbarExtensionAction>();
                                }
                                try {
                                    BToolbarExtensionAction newInstance = extensionAction.getClass().newInstance();
                                    newInstance.setExtensionAware((BToolbarExtensionAware)iFrame);
                                    newInstance.setToolbar(JBToolbar.this);
                                    newInstance.setIFrame(iFrame);
                                    extensionActionList.add(newInstance);                                    
                                } catch (InstantiationException ex) {
                                    Exceptions.printStackTrace(ex);
                                } catch (IllegalAccessException ex) {
                                    Exceptions.printStackTrace(ex);
                                }
                            }
                        }
                    }                    
                }
                
                if(null != extensionActionList && !extensionActionList.isEmpty()){
                    // Runs later on the event dispatch thread, so the toolbar's children change
                    // only after this ancestor notification has returned.
                    SwingUtilities.invokeLater(new Runnable() {
                        @Override
                        public void run() {
                            // Tools is inserted at the separator's index, ahead of the separator,
                            // XLS and Help. If the separator is absent the index is -1, which
                            // appends.
                            int separatorIndex = getComponentIndex(separatorHelp);
                            JDropDownButton button = new JDropDownButton("Tools");
                            button.setFont(new java.awt.Font(BUIResources.getDefaultFontName(), Font.BOLD, BUIResources.getDefaultFontSize()));
                            button.setMargin(new java.awt.Insets(2, 2, 2, 2));
                            add(button, separatorIndex);

                            // A local menu that shadows the print popupMenu field. It gets one
                            // item per collected action, each item taking its text and icon from
                            // the action.
                            JPopupMenu popupMenu = new JPopupMenu();
                            button.setPopupMenu(popupMenu);

                            for(BToolbarExtensionAction extensionAction: extensionActionList){
                                JMenuItem menuItem = new JMenuItem(extensionAction);
                                popupMenu.add(menuItem);

                            }
                        }
                    });
                }
            } 
        }

        @Override
        public void ancestorRemoved(AncestorEvent event) {
        }

        @Override
        public void ancestorMoved(AncestorEvent event) {
        }
    }
}
