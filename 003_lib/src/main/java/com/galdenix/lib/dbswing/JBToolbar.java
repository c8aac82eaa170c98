/*
 * Builds a Swing toolbar of record-editing buttons and turns each click or Ctrl shortcut into a
 * guarded notification to registered listeners. Most actions go through a private do method that
 * checks the action's enable flag and its button's visibility, may call the mediator's date check
 * and an AuthMgr permission code, then calls a fire method that walks the shared
 * EventListenerList. The inner StateAdapter recomputes button visibility whenever the attached
 * BdbState fires a "state" change, so setState must come first. setObjid and setAuthMgr together
 * decide whether Save Draft is offered, and the static validator, shared by all toolbars, gates
 * delete and void.
 */
package com.galdenix.lib.dbswing;

import com.galdenix.lib.BUtil;
import com.galdenix.lib.HelpMgr;
import com.galdenix.lib.dbswing.JBToolbarEvent.TOOLBAR_EVENTTYPE;
import com.galdenix.lib.security.AuthMgr;
import com.galdenix.lib.security.DraftAdapter;
import com.galdenix.lib.swing.JDropDownButton;
import com.jgoodies.looks.HeaderStyle;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.Point;
import java.awt.event.ActionEvent;
import java.awt.event.InputEvent;
import java.awt.event.KeyEvent;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.ArrayList;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.Icon;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;
import javax.swing.JSeparator;
import javax.swing.JToolBar;
import javax.swing.KeyStroke;
import javax.swing.event.EventListenerList;

/**
 * Standard toolbar containing the buttons
 * <ul>
 * <li> New
 * <li> Open
 * <li> Edit
 * <li> Save
 * <li> Save Draft
 * <li> Cancel
 * <li> Delete
 * <li> Void
 * <li> Print
 * <li> Refresh
 * <li> XLS Import
 * <li> Help
 * </ul>
 * The visibility of the buttons follows the {@link StateAdapter state} of the
 * attached {@link BdbState}.<br>
 * <br>
 * By default the Help button opens the help window of {@link HelpMgr} for the
 * enclosing frame. When the inner help action is switched off, the registered
 * {@link JBToolbarHelpListener}s are notified instead.
 * <br>
 * <br>
 * The static <code>validator</code> asks for confirmation before delete and void
 * are passed on to the listeners.
 */
public class JBToolbar extends JToolBar implements PropertyChangeListener {

	/**
	 * Object id passed with each permission code to AuthMgr; only a null value skips the
	 * permission dialogs in the do methods, while initializeAccess also requires it to be
	 * non-empty.
	 */
	private String objid = "";
	/**
	 * When null, every permission check in the do methods and in checkPrintAccess passes without
	 * asking.
	 */
	private AuthMgr authMgr;

	/**
	 * Holds "B" or "O" as accepted by setEditStyle; decides whether Open is shown and in which
	 * state Delete is shown.
	 */
	private String editstyle;
	/**
	 * Each enable flag holds the last value given to its setter and is checked again by the
	 * matching do method, so a disabled action cannot be reached through its shortcut either.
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

    /**
     * Optional; when set, checkDateAccess is called before edit, save, save draft, delete, void
     * and print, ahead of any permission dialog.
     */
    private JBToolbarMediator mediator;
    /**
     * Static, so one validator set through setValidator applies to every toolbar instance; null
     * means delete and void go ahead without confirmation.
     */
    private static JBToolbarValidator validator;

	// state values: 0 = idle, 1 = new record, 2 = opened record
	private BdbState state = null;
	/**
	 * Added to the BdbState by setState; it carries all the state-driven visibility rules.
	 */
	private StateAdapter stateadapter = new StateAdapter();
	// previous and current state, used by the print access checks
	private int oldState;
    /**
     * Only checkPrintAccess reads newState; StateAdapter and checkEnablePrint read the live state
     * from BdbState instead.
     */
    private int newState;

    private DraftAdapter draftAdapter;

    public DraftAdapter getDraftAdapter() {
        return draftAdapter;
    }

    public void setDraftAdapter(DraftAdapter draftAdapter) {
        this.draftAdapter = draftAdapter;
    }

	/**
	 * Ctrl-letter strokes bound in initShortcut; each maps to the same do method as the button
	 * with that letter as mnemonic, except Ctrl-T for Save Draft, whose button mnemonic is S.
	 */
	private KeyStroke skC = KeyStroke.getKeyStroke(KeyEvent.VK_C, 
													InputEvent.CTRL_MASK);
	private KeyStroke skD = KeyStroke.getKeyStroke(KeyEvent.VK_D, 
	                                                InputEvent.CTRL_MASK);
	private KeyStroke skE = KeyStroke.getKeyStroke(KeyEvent.VK_E, 
													InputEvent.CTRL_MASK);
	private KeyStroke skN = KeyStroke.getKeyStroke(KeyEvent.VK_N, 
													InputEvent.CTRL_MASK);
	private KeyStroke skO = KeyStroke.getKeyStroke(KeyEvent.VK_O, 
													InputEvent.CTRL_MASK);
	private KeyStroke skP = KeyStroke.getKeyStroke(KeyEvent.VK_P, 
													InputEvent.CTRL_MASK);
	private KeyStroke skR = KeyStroke.getKeyStroke(KeyEvent.VK_R, 
													InputEvent.CTRL_MASK);
	private KeyStroke skS = KeyStroke.getKeyStroke(KeyEvent.VK_S, 
													InputEvent.CTRL_MASK);
	private KeyStroke skV = KeyStroke.getKeyStroke(KeyEvent.VK_V, 
													InputEvent.CTRL_MASK);
    private KeyStroke skH = KeyStroke.getKeyStroke(KeyEvent.VK_H, 
                                                    InputEvent.CTRL_MASK);
    private KeyStroke skL = KeyStroke.getKeyStroke(KeyEvent.VK_L,
                                                    InputEvent.CTRL_MASK);
    private KeyStroke skT = KeyStroke.getKeyStroke(KeyEvent.VK_T,
                                                    InputEvent.CTRL_MASK);
	
	/**
	 * Values kept in printMode; the two report menu items set one before printing, and listeners
	 * can read the choice through getPrintMode.
	 */
	public static final int PRINTMODE_TEXT = 0;
	public static final int PRINTMODE_GRAPHICS = 1;
	private int printMode = PRINTMODE_TEXT;
	/**
	 * Starts true, but initFlag turns it off during construction, so Print goes straight to
	 * doPrint unless a caller turns choosing back on.
	 */
	private boolean enableChoosePrintMode = true;
	/**
	 * Raised while void listeners run and left raised only if afterwards the state is 0 or no
	 * state is attached; the next setEnableEdit call consumes it.
	 */
	private boolean isVoid = false;
	/**
	 * Set to true during construction; picks between HelpMgr's own window and the help listeners.
	 */
	private boolean useInnerHelpAction;
	
	/**
	 * All setup happens in init, which throws NumberFormatException when the default.printmode
	 * system property is present but not an integer.
	 */
	public JBToolbar() {
        init();
	}

    private void init() throws NumberFormatException {
		// Must run first: every setter below reaches the buttons through their getters, which
		// return null until the buttons exist.
		initComponents();
		// Registered before the Help button is added to the toolbar, so the help file check can
		// run as soon as the button gains an ancestor.
		btnHelp.addPropertyChangeListener("ancestor", this);
        //1. set default mulai dengan open tombol nya
		setEditStyle("O");

        //2. override tombol2 yang sudah exist supaya tidak campur
		initFlag();
		
		//3. Add shold fix short cut
		initShortcut();
		
		setFloatable(false);

		//4. Default buat nge call inner help action
		setUseInnerHelpAction(true);
		
        // Client properties read by the Look and Feel: rollover buttons and the JGoodies header
        // style set to BOTH.
        putClientProperty("JToolBar.isRollover", Boolean.TRUE );
        putClientProperty("jgoodies.headerStyle", HeaderStyle.BOTH);
        
		//5. Default menambahkan separator, tombol XLS dan Help di akhir toolbar
		add(separatorHelp);
		// Separator, XLS and Help are added after the buttons placed by initComponents so they end
		// the toolbar; the addExpand methods keep them at the end.
		add(getBtnXLS());
		add(getBtnHelp());
		
		//6. Initial value to print mode if developer provide
		if(System.getProperty("default.printmode") != null) {
			// Overrides the PRINTMODE_TEXT default with any integer; no check limits it to the two
			// constants.
			printMode = Integer.parseInt(System.getProperty("default.printmode"));
		}

		// Set after the button is added, replacing the 75 by 28 size given in initComponents.
		getBtnXLS().setPreferredSize(new Dimension(101, 24));
		
	}

	public static enum TOOL_ACT {
		CANCEL, DELETE, EDIT, NEW, OPEN, PRINT, REFRESH, SAVE, DRAFT, VOID, HELP, NONE, XLS
	}

	/**
	 * One list holds JBToolbarListener, help, XLS and draft listeners as class/listener pairs;
	 * each fire method picks out only its own class.
	 */
	private EventListenerList listOfListener = new EventListenerList();

	/**
	 * Looks up a help file by the simple class name of the enclosing frame; returns false while
	 * the toolbar is not inside a frame.
	 */
	public boolean checkHelpFile() {
		boolean enabled = false;
		Component frame = BUtil.getComponentFrame(this);
		if (frame != null) {
			String className = frame.getClass().getSimpleName();
			enabled = HelpMgr.getInstance().checkHelpFile(className);
		}
		return enabled;
	}

	@SuppressWarnings("serial")
	private void initShortcut() {
		Action actCtrl_C = new AbstractAction() {
			public void actionPerformed(ActionEvent e) {
				doCancel();
			}
		};
		Action actCtrl_D = new AbstractAction() {
			public void actionPerformed(ActionEvent e) {
				doDelete();
			}
		};
		Action actCtrl_E = new AbstractAction() {
			public void actionPerformed(ActionEvent e) {
				doEdit();
			}
		};
		Action actCtrl_N = new AbstractAction() {
			public void actionPerformed(ActionEvent e) {
				doNew();
			}
		};
		Action actCtrl_O = new AbstractAction() {
			public void actionPerformed(ActionEvent e) {
				doOpen();
			}
		};
		Action actCtrl_P = new AbstractAction() {
			public void actionPerformed(ActionEvent e) {
				// Same branch as the Print button: the report menu when choosing is enabled, a
				// direct print otherwise.
				if (isEnableChoosePrintMode())
					doChoosePrint();
				else
					doPrint();
			}
		};
		Action actCtrl_R = new AbstractAction() {
			public void actionPerformed(ActionEvent e) {
				doRefresh();
			}
		};
		Action actCtrl_S = new AbstractAction() {
			public void actionPerformed(ActionEvent e) {
				doSave();
			}
		};
		Action actCtrl_T = new AbstractAction() {
			public void actionPerformed(ActionEvent e) {
				doSaveDraft();
			}
		};
		Action actCtrl_V = new AbstractAction() {
			public void actionPerformed(ActionEvent e) {
				doVoid();
			}
		};
		Action actCtrl_H = new AbstractAction() {
			public void actionPerformed(ActionEvent e) {
				doHelp();
			}
		};
		Action actCtrl_L = new AbstractAction() {
			public void actionPerformed(ActionEvent e) {
				doXLS();
			}
		};
		// The input map turns the stroke into a name and the action map turns that name into an
		// action; both entries are needed for the key to work.
		this.getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW)
				.put(skC, "Ctrl-C");
		this.getActionMap().put("Ctrl-C", actCtrl_C);
		this.getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW)
				.put(skD, "Ctrl-D");
		this.getActionMap().put("Ctrl-D", actCtrl_D);
		this.getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW)
				.put(skE, "Ctrl-E");
		this.getActionMap().put("Ctrl-E", actCtrl_E);
		this.getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW)
				.put(skN, "Ctrl-N");
		this.getActionMap().put("Ctrl-N", actCtrl_N);
		this.getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW)
				.put(skO, "Ctrl-O");
		this.getActionMap().put("Ctrl-O", actCtrl_O);
		this.getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW)
				.put(skP, "Ctrl-P");
		this.getActionMap().put("Ctrl-P", actCtrl_P);
		this.getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW)
				.put(skR, "Ctrl-R");
		this.getActionMap().put("Ctrl-R", actCtrl_R);
		this.getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW)
				.put(skS, "Ctrl-S");
		this.getActionMap().put("Ctrl-S", actCtrl_S);
		this.getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW)
			.put(skT, "Ctrl-T");
		this.getActionMap().put("Ctrl-T", actCtrl_T);
		this.getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW)
				.put(skV, "Ctrl-V");
		this.getActionMap().put("Ctrl-V", actCtrl_V);
		this.getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW)
		.put(skH, "Ctrl-H");
		this.getActionMap().put("Ctrl-H", actCtrl_H);
		this.getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW)
		.put(skL, "Ctrl-L");
		this.getActionMap().put("Ctrl-L", actCtrl_L);
	}

	/**
	 * Runs after setEditStyle, so it has the last word on Open's visibility. authMgr is still null
	 * here, so setEnablePrint takes its plain branch. Edit, Save Draft, XLS and print mode choice
	 * start off; the other buttons start enabled and visible until a state change narrows them.
	 */
	private void initFlag(){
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
	
	public String getObjid() {
		return objid;
	}

	/**
	 * Reruns the Save Draft permission check; it only takes effect once authMgr is also set, so
	 * setObjid and setAuthMgr can be called in either order.
	 */
	public void setObjid(String objid) {
		this.objid = objid;
		initializeAccess();
	}

	public void setAuthMgr(AuthMgr authMgr) {
		this.authMgr = authMgr;
		initializeAccess();
	}

	public void setMediator(JBToolbarMediator mediator) {
		this.mediator = mediator;
	}

	public BdbState getState() {
		return state;
	}

	/**
	 * Only adds the adapter; buttons keep their current visibility until the state next fires a
	 * "state" change. A null argument throws NullPointerException.
	 */
	public void setState(BdbState state) {
		this.state = state;
		this.state.addPropertyChangeListener("state", stateadapter);
	}

	/**
	 * The fire methods notify listeners in reverse order of registration.
	 */
	public void addJBToolbarListener(JBToolbarListener listener) {
		listOfListener.add(JBToolbarListener.class, listener);
	}

	public void removeJBToolbarListener(JBToolbarListener listener) {
		listOfListener.remove(JBToolbarListener.class, listener);
	}
	
	public void addJBToolbarHelpListener(JBToolbarHelpListener listener) {
	    listOfListener.add(JBToolbarHelpListener.class, listener);
	}
	
	public void removeJBToolbarHelpListener(JBToolbarHelpListener listener) {
	    listOfListener.remove(JBToolbarHelpListener.class, listener);
	}
	
	public void addJBToolbarXLSListener(JBToolbarXLSListener listener) {
		listOfListener.add(JBToolbarXLSListener.class, listener);
	}

	public void removeJBToolbarXLSListener(JBToolbarXLSListener listener) {
		listOfListener.remove(JBToolbarXLSListener.class, listener);
	}

    public void addJBToolbarDraftListener(JBToolbarDraftListener listener) {
        listOfListener.add(JBToolbarDraftListener.class, listener);
    }

    public void removeJBToolbarDraftListener(JBToolbarDraftListener listener) {
        listOfListener.remove(JBToolbarDraftListener.class, listener);
    }

	/**
	 * Returns only JBToolbarListener entries, not help, XLS or draft listeners.
	 */
	public JBToolbarListener[] getMyToolbarListeners() {
		return listOfListener.getListeners(JBToolbarListener.class);
	}

	/**
	 * Flag and visibility are both checked, so Cancel hidden by StateAdapter in state 0 cannot be
	 * triggered through Ctrl-C.
	 */
	private void doCancel() {
		if (this.enableCancel && this.getBtnCancel().isVisible()) {
			fireCancelPerformed();
		}
	}

	/**
	 * The date check runs before the permission dialog; with authMgr and objid set, delete goes on
	 * only if getAuthDlg grants DEL, and fireDeletePerformed may still stop it at the validator.
	 */
	private void doDelete() {
		if (this.enableDelete && this.getBtnDelete().isVisible()) {
			if (mediator != null)
				mediator.checkDateAccess();
			if (authMgr == null
					|| (objid == null) 
					|| authMgr.getAuthDlg(objid, "DEL")) {
				fireDeletePerformed();
			}
		}
	}

	/**
	 * Edit is authorized with the OPN code, the same one Open uses.
	 */
	private void doEdit() {
		if (this.enableEdit && this.getBtnEdit().isVisible()) {
			if (mediator != null)
				mediator.checkDateAccess();
			if (authMgr == null 
					|| (objid == null) 
					|| authMgr.getAuthDlg(objid, "OPN")) {
				fireEditPerformed();
			}
		}
	}

	/**
	 * No date check here; only the NEW permission is asked for.
	 */
	private void doNew() {
		if (this.enableNew && this.getBtnNew().isVisible()) {
			if (authMgr == null
					|| (objid == null) 
					|| authMgr.getAuthDlg(objid, "NEW")) {
				fireNewPerformed();
	        }
	     }
	}

	private void doOpen() {
		if (this.enableOpen && this.getBtnOpen().isVisible()) {
			if (authMgr == null
					|| (objid == null) 
					|| authMgr.getAuthDlg(objid, "OPN")) {
				 fireOpenPerformed();
			}
	     }
	}

	/**
	 * Reached directly or from either report menu item; authorization goes through
	 * checkPrintAccess, which depends on the last state transition.
	 */
	private void doPrint() {
		if (this.enablePrint && this.getBtnPrint().isVisible()) {
			if (mediator != null)
				mediator.checkDateAccess();
			if (checkPrintAccess()){
				firePrintPerformed();
			}
		}
	}

	private JPopupMenu popupMenu;
	/**
	 * Only shows the report menu; it does not check enablePrint, but each menu item goes through
	 * doPrint, which does. show places the menu at x 0 and y equal to the toolbar height, relative
	 * to the Print button.
	 */
	private void doChoosePrint() {
		if (popupMenu != null) {
			if (this.getBtnPrint().isVisible()) {
	        Point pt = this.getLocationOnScreen();
	        pt.translate(0, getHeight());
	        
	        popupMenu.setLocation(pt);
	        popupMenu.show(getBtnPrint(), 0, getHeight());
			}
		}
	}
	private void doRefresh() {
		if (this.enableRefresh && this.getBtnRefresh().isVisible()) {
			fireRefreshPerformed();
		}
	}

	/**
	 * Whether this opens HelpMgr's window or notifies help listeners is decided in
	 * fireHelpPerformed.
	 */
	private void doHelp() {
	    if (this.enableHelp && this.getBtnHelp().isVisible()) {
	        fireHelpPerformed();
	    }
	}
	
	private void doXLS() {
		if (this.enableXLS && this.getBtnXLS().isVisible()) {
			fireXLSPerformed();
		}
	}

	/**
	 * The permission asked for follows the current state: 1 needs NEW, 2 needs UPD. With authMgr,
	 * objid and state all set, state 0 or any other value fires nothing. Example: state 2 and
	 * getAuthDlg(objid, "UPD") returning false means listeners are not told to save.
	 */
	private void doSave() {
		if (this.enableSave && this.getBtnSave().isVisible()) {
			if (mediator != null)
				mediator.checkDateAccess();
			if (authMgr == null 
					|| (objid == null) 
					|| (state == null) 
					|| (state.getState() == 1 && authMgr
							.getAuthDlg(objid, "NEW"))
					|| (state.getState() == 2 && authMgr
							.getAuthDlg(objid, "UPD")))
				fireSavePerformed();
		}
	}

    /**
     * Differs from doSave in that state 1 fires with no permission dialog; state 2 needs DRAFT,
     * and other states fire nothing when authMgr, objid and state are set. Only draft listeners
     * are notified.
     */
    private void doSaveDraft() {
        if (this.enableDraft && this.getBtnSaveDraft().isVisible()) {
            if (mediator != null)
                mediator.checkDateAccess();
            if (authMgr == null 
					|| (objid == null) 
					|| (state == null) 
					|| (state.getState() == 1)
					|| (state.getState() == 2 && authMgr
							.getAuthDlg(objid, "DRAFT")))
				fireSaveDraftPerformed();
        }
    }

	/**
	 * Void needs VOI; confirmation and the isVoid handling follow in fireVoidPerformed.
	 */
	private void doVoid() {
		if (this.enableVoid && this.getBtnVoid().isVisible()) {
			if (mediator != null)
				mediator.checkDateAccess();
			if (authMgr == null 
					|| (objid == null)
					|| authMgr.getAuthDlg(objid, "VOI"))
				fireVoidPerformed();
		}
	}

    /**
     * The trailing separator, XLS and Help are taken off and put back after the new button so they
     * stay last. The button is also kept in expandDropDownList so getExpandDropDownButton can
     * return it by index.
     */
    public void addExpandDropDownButton(String text, Icon icon,
                                           JPopupMenu menu) {
        JDropDownButton button = new JDropDownButton(text, icon);
        button.setPopupMenu(menu);
        button.setFont(new java.awt.Font("Dialog", 1, 11));
        button.setMargin(new java.awt.Insets(2, 2, 2, 2));
        remove(separatorHelp);
        remove(getBtnXLS());
        remove(getBtnHelp());
        add(button);
        add(separatorHelp);
        add(getBtnXLS());
        add(getBtnHelp());
        expandDropDownList.add(button);
    }

    /**
     * Removes the entry from the index list only; the button stays on the toolbar, and later
     * indices shift down by one.
     */
    public void removeExpandDropDownButton(int index) {
        expandDropDownList.remove(index);
    }

    public JDropDownButton getExpandDropDownButton(int index){
        return expandDropDownList.get(index);
    }
    
    /**
     * Same reordering as addExpandDropDownButton, but the button is not kept in any list and keeps
     * its own margin.
     */
    public void addExpandButton(JButton button){
        remove(separatorHelp);
        remove(getBtnXLS());
        remove(getBtnHelp());
        button.setFont(new java.awt.Font("Dialog", 1, 11));
        add(button);
        add(separatorHelp);
        add(getBtnXLS());
        add(getBtnHelp());
    }
    
    /**
     * Only Help is removed first; adding XLS again moves it from its place after the separator to
     * after the new component, since a container drops a child before re-adding it. Result:
     * separator, comp, XLS, Help.
     */
    public void addExpandComponent(JComponent comp){
        remove(getBtnHelp());
        add(comp);
        add(getBtnXLS());
        add(getBtnHelp());
        expandComponentList.add(comp);
    }
    
    /**
     * Removes the entry from the index list only; the component stays on the toolbar.
     */
    public void removeExpandComponent(int index) {
        expandComponentList.remove(index);
    }

    public JComponent getExpandComponent(int index) {
        return expandComponentList.get(index);
    }

    private ArrayList<JDropDownButton> expandDropDownList = new ArrayList<JDropDownButton>();
    private ArrayList<JComponent> expandComponentList = new ArrayList<JComponent>();

	/**
	 * Each matching listener gets its own JBToolbarEvent rather than a shared one.
	 */
	private void fireNewPerformed() {
		// Guaranteed to return a non-null array
		Object[] listeners = listOfListener.getListenerList();
		// Process the listeners last to first, notifying
		// those that are interested in this event
		for (int i = listeners.length - 2; i >= 0; i -= 2) {
			if (listeners[i] == JBToolbarListener.class) {
				((JBToolbarListener) listeners[i + 1])
						.toolbarNewPerformed(new JBToolbarEvent(this,
								TOOLBAR_EVENTTYPE.NEW));
			}
		}
	}

	private void fireOpenPerformed() {
		// Guaranteed to return a non-null array
		Object[] listeners = listOfListener.getListenerList();
		// Process the listeners last to first, notifying
		// those that are interested in this event
		for (int i = listeners.length - 2; i >= 0; i -= 2) {
			if (listeners[i] == JBToolbarListener.class) {
				((JBToolbarListener) listeners[i + 1])
						.toolbarOpenPerformed(new JBToolbarEvent(this,
								TOOLBAR_EVENTTYPE.OPEN));
			}
		}
	}

	private void fireEditPerformed() {
		// Guaranteed to return a non-null array
		Object[] listeners = listOfListener.getListenerList();
		// Process the listeners last to first, notifying
		// those that are interested in this event
		for (int i = listeners.length - 2; i >= 0; i -= 2) {
			if (listeners[i] == JBToolbarListener.class) {
				((JBToolbarListener) listeners[i + 1])
						.toolbarEditPerformed(new JBToolbarEvent(this,
								TOOLBAR_EVENTTYPE.EDIT));
			}
		}
	}

	private void fireSavePerformed() {
		// Guaranteed to return a non-null array
		Object[] listeners = listOfListener.getListenerList();
		// Process the listeners last to first, notifying
		// those that are interested in this event
		for (int i = listeners.length - 2; i >= 0; i -= 2) {
			if (listeners[i] == JBToolbarListener.class) {
				((JBToolbarListener) listeners[i + 1])
						.toolbarSavePerformed(new JBToolbarEvent(this,
								TOOLBAR_EVENTTYPE.SAVE));
			}
		}
	}

	private void fireCancelPerformed() {
		// Guaranteed to return a non-null array
		Object[] listeners = listOfListener.getListenerList();
		// Process the listeners last to first, notifying
		// those that are interested in this event
		for (int i = listeners.length - 2; i >= 0; i -= 2) {
			if (listeners[i] == JBToolbarListener.class) {
				((JBToolbarListener) listeners[i + 1])
						.toolbarCancelPerformed(new JBToolbarEvent(this,
								TOOLBAR_EVENTTYPE.CANCEL));
			}
		}
	}

	/**
	 * force defaults to true, so with no validator set the delete is passed on unconfirmed; a
	 * false answer from isDeleteConfirmed drops it without notice.
	 */
	private void fireDeletePerformed() {
		
		boolean force = true;
		if (validator != null)
			force = validator.isDeleteConfirmed();
		
		if (force){		
			// Guaranteed to return a non-null array
			Object[] listeners = listOfListener.getListenerList();
			// Process the listeners last to first, notifying
			// those that are interested in this event
			for (int i = listeners.length - 2; i >= 0; i -= 2) {
				if (listeners[i] == JBToolbarListener.class) {
					((JBToolbarListener) listeners[i + 1])
							.toolbarDeletePerformed(new JBToolbarEvent(this,
									TOOLBAR_EVENTTYPE.DELETE));
				}
			}
		}
	}

	/**
	 * isVoid is raised before listeners run so the first setEnableEdit they call keeps Edit off.
	 * Afterwards it is cleared unless the state is 0 or missing. Example: a listener moves the
	 * state to 0 without calling setEnableEdit; the next setEnableEdit(true) then leaves Edit
	 * hidden and clears the flag.
	 */
	private void fireVoidPerformed() {
		
		boolean force = true;
		if (validator != null)
			force = validator.isVoidConfirmed();
		
		if (force){
			
			// Void Record
			
			isVoid = true;
			// Guaranteed to return a non-null array
			Object[] listeners = listOfListener.getListenerList();
			// Process the listeners last to first, notifying
			// those that are interested in this event
			for (int i = listeners.length - 2; i >= 0; i -= 2) {
				if (listeners[i] == JBToolbarListener.class) {
					((JBToolbarListener) listeners[i + 1])
							.toolbarVoidPerformed(new JBToolbarEvent(this,
									TOOLBAR_EVENTTYPE.VOID));
				}
			}
			
			// Cancel Void
			if (state != null && state.getState() != 0)
				isVoid = false;
		}
	}

	private void firePrintPerformed() {
		// Guaranteed to return a non-null array
		Object[] listeners = listOfListener.getListenerList();
		// Process the listeners last to first, notifying
		// those that are interested in this event
		for (int i = listeners.length - 2; i >= 0; i -= 2) {
			if (listeners[i] == JBToolbarListener.class) {
				((JBToolbarListener) listeners[i + 1])
						.toolbarPrintPerformed(new JBToolbarEvent(this,
								TOOLBAR_EVENTTYPE.PRINT));
			}
		}
	}

	private void fireRefreshPerformed() {
		// Guaranteed to return a non-null array
		Object[] listeners = listOfListener.getListenerList();
		// Process the listeners last to first, notifying
		// those that are interested in this event
		for (int i = listeners.length - 2; i >= 0; i -= 2) {
			if (listeners[i] == JBToolbarListener.class) {
				((JBToolbarListener) listeners[i + 1])
						.toolbarRefreshPerformed(new JBToolbarEvent(this,
								TOOLBAR_EVENTTYPE.REFRESH));
			}
		}
	}

    /**
     * The inner path needs the toolbar inside a frame; without one, Help does nothing. Help
     * listeners are only called when the inner action is turned off.
     */
    private void fireHelpPerformed() {
    	if (useInnerHelpAction) {
			Component frame = BUtil.getComponentFrame(this);
			if (frame != null) {
				String className = frame.getClass().getSimpleName();
				HelpMgr.getInstance().showHelpWindow(className);
			}
    	} else {
	        // Guaranteed to return a non-null array
	        Object[] listeners = listOfListener.getListenerList();
	        // Process the listeners last to first, notifying
	        // those that are interested in this event
	        for (int i = listeners.length - 2; i >= 0; i -= 2) {
	            if (listeners[i] == JBToolbarHelpListener.class) {
	                ((JBToolbarHelpListener) listeners[i + 1])
	                        .toolbarHelpPerformed(new JBToolbarEvent(this,
	                                TOOLBAR_EVENTTYPE.HELP));
	            }
	        }
    	}
    }

	/**
	 * Only JBToolbarXLSListener entries receive this event; registering a plain JBToolbarListener
	 * is not enough.
	 */
	private void fireXLSPerformed() {
		// Guaranteed to return a non-null array
		Object[] listeners = listOfListener.getListenerList();
		// Process the listeners last to first, notifying
		// those that are interested in this event
		for (int i = listeners.length - 2; i >= 0; i -= 2) {
			if (listeners[i] == JBToolbarXLSListener.class) {
				((JBToolbarXLSListener) listeners[i + 1])
						.toolbarXLSPerformed(new JBToolbarEvent(this,
								TOOLBAR_EVENTTYPE.XLS));
			}
		}
	}

    /**
     * Only JBToolbarDraftListener entries receive this event, not plain JBToolbarListeners.
     */
    private void fireSaveDraftPerformed() {
        // Guaranteed to return a non-null array
        Object[] listeners = listOfListener.getListenerList();
        // Process the listeners last to first, notifying
        // those that are interested in this event
        for (int i = listeners.length - 2; i >= 0; i -= 2) {
            if (listeners[i] == JBToolbarDraftListener.class) {
                ((JBToolbarDraftListener) listeners[i + 1])
                        .toolbarSaveDraftPerformed(new JBToolbarEvent(this,
                                TOOLBAR_EVENTTYPE.DRAFT));
            }
        }
    }

	/**
	 * Sets enabled and visible together; StateAdapter later shows the button only while it is
	 * enabled, so false here keeps it hidden through state changes.
	 */
	public void setEnableNew(boolean enabled) {
		this.enableNew = enabled;
		getBtnNew().setEnabled(enabled);
		getBtnNew().setVisible(enabled);
	}

	/**
	 * Reads the button rather than the flag; the two agree because setEnableNew sets them
	 * together.
	 */
	public boolean isEnableNew() {
		return getBtnNew().isEnabled();
	}

	public void setEnableOpen(boolean enabled) {
		this.enableOpen = enabled;
		getBtnOpen().setEnabled(enabled);
		getBtnOpen().setVisible(enabled);
	}

	public boolean isEnableOpen() {
		return getBtnOpen().isEnabled();
	}

	/**
	 * Every call clears isVoid, so a pending void blocks only one enable.
	 */
	public void setEnableEdit(boolean enabled) {
		// a voided record can not be edited
		if (isVoid)
			enableEdit = false;
		else
			enableEdit = enabled;
		
		getBtnEdit().setEnabled(enableEdit);
		getBtnEdit().setVisible(enableEdit);
		
		// Clear Void Flag
		isVoid = false;
	}

	public boolean isEnableEdit() {
		return getBtnEdit().isEnabled();
	}

	public void setEnableSave(boolean enabled) {
		this.enableSave = enabled;
		getBtnSave().setEnabled(enabled);
		getBtnSave().setVisible(enabled);
	}

	public boolean isEnableSave() {
		return getBtnSave().isEnabled();
	}

    /**
     * Also called from initializeAccess with the DRAFT permission, which replaces any value set
     * here earlier.
     */
    public void setEnableSaveDraft(boolean enabled) {
        this.enableDraft = enabled;
        getBtnSaveDraft().setEnabled(enabled);
        getBtnSaveDraft().setVisible(enabled);
    }

    public boolean isEnableSaveDraft() {
        return getBtnSaveDraft().isEnabled();
    }

	public void setEnableCancel(boolean enabled) {
		this.enableCancel = enabled;
		getBtnCancel().setEnabled(this.enableCancel);
		getBtnCancel().setVisible(enableCancel);
	}

	/**
	 * Returns the flag rather than the button; setEnableCancel sets both together, so they agree.
	 */
	public boolean isEnableCancel() {
		return this.enableCancel;
	}

	public void setEnableDelete(boolean enabled) {
		this.enableDelete = enabled;
		getBtnDelete().setEnabled(this.enableDelete);
		getBtnDelete().setVisible(enableDelete);
	}

	public boolean isEnableDelete() {
		return this.enableDelete;
	}

	public void setEnableVoid(boolean enabled){
		this.enableVoid = enabled;
		getBtnVoid().setEnabled(this.enableVoid);
		getBtnVoid().setVisible(enableVoid);
	}
	
	public boolean isEnableVoid(){
		return this.enableVoid;
	}
	
	/**
	 * With authMgr and objid set, the button is enabled and shown only if checkEnablePrint also
	 * agrees; the flag keeps the caller's value, so isEnablePrint can return true while the button
	 * is off.
	 */
	public void setEnablePrint(boolean enabled){
		this.enablePrint = enabled;
        if ((authMgr != null) && (objid != null)) {
            getBtnPrint().setEnabled(this.enablePrint && checkEnablePrint());
            getBtnPrint().setVisible(this.enablePrint && checkEnablePrint());
        }
        else {
            getBtnPrint().setEnabled(this.enablePrint);
            getBtnPrint().setVisible(this.enablePrint);
        }
	}
	
	public boolean isEnablePrint(){
		return this.enablePrint;
	}

	/**
	 * && binds tighter than ||, so this reads: no state, or oldState 1 with PRN and REPRN, or
	 * oldState 2 or current state 2 with PRN. getAuth asks without a dialog. Example: oldState 0,
	 * current state 2, PRN granted gives true; oldState 1 and current 1 with REPRN refused gives
	 * false.
	 */
	private boolean checkEnablePrint() {
		boolean retval;

		if ((state == null)
				|| (oldState == 1)
				&& (authMgr.getAuth(objid, "PRN")) 
						&& (authMgr.getAuth(objid, "REPRN"))
				|| ((oldState == 2) 
							|| (state.getState() == 2)) 
				&& (authMgr.getAuth(objid, "PRN"))) {
			retval = true;
		} else {
			retval = false;
		}
		return retval;
	}

	public void setEnableRefresh(boolean enabled){
		this.enableRefresh = enabled;
		getBtnRefresh().setVisible(enableRefresh);
		getBtnRefresh().setEnabled(enableRefresh);
	}
	
	public boolean isEnableRefresh(){
		return this.enableRefresh;
	}

	/**
	 * Values other than B or O, in any case, are ignored and keep the previous style; null throws.
	 * Only O shows Open, but StateAdapter later recomputes Open from enabled and state alone.
	 */
	public void setEditStyle(String editstyle) {
		if (editstyle.equalsIgnoreCase("B")
				|| editstyle.equalsIgnoreCase("O")) {
			this.editstyle = editstyle;
			getBtnOpen().setVisible(editstyle.equalsIgnoreCase("O"));
		}
	}

	public String getEditStyle() {
		return editstyle;
	}

	public int getPrintMode() {
		return printMode;
	}

	/**
	 * No range check; any int is stored.
	 */
	public void setPrintMode(int printMode) {
		this.printMode = printMode;
	}

	public boolean isEnableChoosePrintMode() {
		return enableChoosePrintMode;
	}

	public void setEnableChoosePrintMode(boolean enableChoosePrintMode) {
		this.enableChoosePrintMode = enableChoosePrintMode;
	}

    public boolean isEnableHelp() {
        return enableHelp;
    }

    /**
     * propertyChange also calls this with the help file check when the Help button gains an
     * ancestor, replacing the earlier value.
     */
    public void setEnableHelp(boolean enableHelp) {
        this.enableHelp = enableHelp;
        getBtnHelp().setVisible(enableHelp);
        getBtnHelp().setEnabled(enableHelp);
    }

    /**
     * Replaces the validator for every toolbar instance at once.
     */
    public static void setValidator(JBToolbarValidator aValidator) {
        validator = aValidator;
    }

    public boolean isEnableXLS() {
        return enableXLS;
    }

    public void setEnableXLS(boolean enableXLS) {
        this.enableXLS = enableXLS;
        getBtnXLS().setVisible(enableXLS);
        getBtnXLS().setEnabled(enableXLS);
    }

    public boolean isUseInnerHelpAction() {
		return useInnerHelpAction;
	}

	public void setUseInnerHelpAction(boolean useInnerHelpAction) {
		this.useInnerHelpAction = useInnerHelpAction;
	}
	
    /**
     * Each rule ANDs the button's enabled state with the live state, so a button disabled through
     * its setter stays hidden. Save, Save Draft, Cancel and Print appear only outside state 0;
     * New, Open and Edit only in state 0; Void only in state 2.
     */
    class StateAdapter implements PropertyChangeListener {

        public void propertyChange(PropertyChangeEvent propertyChangeEvent) {
            if (propertyChangeEvent.getPropertyName().equalsIgnoreCase("state")) {
            	
                // Old and new values must be non-null Integers; otherwise the cast or unboxing
                // throws. They are kept for the print checks.
                oldState = (Integer)propertyChangeEvent.getOldValue();
                newState = (Integer)propertyChangeEvent.getNewValue();
                
                
                getBtnNew().setVisible(getBtnNew().isEnabled() && 
                        state.getState() == 0);
                getBtnOpen().setVisible(
                		getBtnOpen().isEnabled() 
                		&& (state.getState() == 0));
                getBtnEdit().setVisible(
                		getBtnEdit().isEnabled() 
                		&& (state.getState() == 0));
                getBtnSave().setVisible(
                		getBtnSave().isEnabled() 
                		&& (state.getState() != 0));
                getBtnSaveDraft().setVisible(
                		getBtnSaveDraft().isEnabled() 
                		&& (state.getState() != 0));
                getBtnCancel().setVisible(
                		getBtnCancel().isEnabled() 
                		&& (state.getState() != 0));
                getBtnPrint().setVisible(
                		getBtnPrint().isEnabled() 
                		&& (state.getState() != 0));
                // Delete depends on the edit style: with B it shows in state 0, with O in state 2.
                // Example: in state 1 Delete is hidden under either style.
                getBtnDelete().setVisible(getBtnDelete().isEnabled() && (
        				(editstyle.equalsIgnoreCase("B") 
        						&& state.getState() == 0)
        				|| (editstyle.equalsIgnoreCase("O") 
        						&& state.getState() == 2)));
                getBtnVoid().setVisible(
                		getBtnVoid().isEnabled() 
                		&& (state.getState() == 2));
                // Recomputes Edit with the same rule as above, so the result does not change.
                getBtnEdit().setVisible(
                		getBtnEdit().isEnabled() 
                		&& (state.getState() == 0));

            }
        }
    }

	private JButton btnCancel;
	private JButton btnDelete;
	private JButton btnEdit;
	private JButton btnHelp;
	private JButton btnNew;
	private JButton btnOpen;
	private JButton btnPrint;
	private JButton btnRefresh;
	private JButton btnSave;
	private JButton btnSaveDraft;
	private JButton btnVoid;
	private JButton btnXLS;
	private JMenuItem mnGraphicRpt;
	private JMenuItem mnTextRpt;
	private JSeparator separatorHelp;

	public JButton getBtnCancel() {
		return btnCancel;
	}
	public JButton getBtnDelete() {
		return btnDelete;
	}
	public JButton getBtnEdit() {
		return btnEdit;
	}
	public JButton getBtnHelp() {
		return btnHelp;
	}
	public JButton getBtnNew() {
		return btnNew;
	}
	public JButton getBtnOpen() {
		return btnOpen;
	}
	public JButton getBtnPrint() {
		return btnPrint;
	}
	public JButton getBtnRefresh() {
		return btnRefresh;
	}
	public JButton getBtnSave() {
		return btnSave;
	}
	public JButton getBtnVoid() {
		return btnVoid;
	}
	public JButton getBtnXLS() {
			return btnXLS;
	}
	public JButton getBtnSaveDraft() {
		return btnSaveDraft;
	}

	/**
	 * Acts only when objid is non-empty and authMgr is set; then Save Draft is enabled and shown
	 * exactly when getAuth grants DRAFT, with no dialog.
	 */
	private void initializeAccess(){
		if (objid != null && objid.length() > 0 && authMgr != null) {
            setEnableSaveDraft(authMgr.getAuth(objid, "DRAFT"));
        }
	}
	
	/**
	 * Creates every button but adds only New through Refresh, in that order; Help, the separator
	 * and XLS are set up here and added by init afterwards.
	 */
	private void initComponents() {
        popupMenu = new JPopupMenu();
        mnTextRpt = new JMenuItem();
        mnGraphicRpt = new JMenuItem();
        btnHelp = new JButton();
        separatorHelp = new JSeparator();
        btnXLS = new JButton();
        btnNew = new JButton();
        btnOpen = new JButton();
        btnEdit = new JButton();
        btnSave = new JButton();
        btnSaveDraft = new JButton();
        btnCancel = new JButton();
        btnDelete = new JButton();
        btnVoid = new JButton();
        btnPrint = new JButton();
        btnRefresh = new JButton();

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

        btnHelp.setFont(new java.awt.Font("Dialog", 1, 11));
        // Icons load from the classpath; a missing resource makes getResource return null and the
        // ImageIcon constructor throw.
        btnHelp.setIcon(new javax.swing.ImageIcon(getClass().getResource("/com/galdenix/lib/dbswing/images/help.png")));
        btnHelp.setMnemonic('H');
        btnHelp.setText("Help");
        btnHelp.setMargin(new java.awt.Insets(2, 2, 2, 2));
        btnHelp.setPreferredSize(new java.awt.Dimension(75, 28));
        btnHelp.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                btnHelpActionPerformed(evt);
            }
        });

        separatorHelp.setOrientation(javax.swing.SwingConstants.VERTICAL);

        btnXLS.setFont(new java.awt.Font("Dialog", 1, 11));
        btnXLS.setIcon(new javax.swing.ImageIcon(getClass().getResource("/com/galdenix/lib/dbswing/images/xls.png")));
        btnXLS.setMnemonic('L');
        btnXLS.setText("XLS Import");
        btnXLS.setMargin(new java.awt.Insets(2, 2, 2, 2));
        btnXLS.setPreferredSize(new java.awt.Dimension(75, 28));
        btnXLS.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                btnXLSActionPerformed(evt);
            }
        });

        this.setPreferredSize(new java.awt.Dimension(20, 50));
        
        btnNew.setFont(new java.awt.Font("Dialog", 1, 11));
        btnNew.setIcon(new javax.swing.ImageIcon(getClass().getResource("/com/galdenix/lib/dbswing/images/new.png")));
        btnNew.setMnemonic('N');
        btnNew.setText("New");
        btnNew.setMargin(new java.awt.Insets(2, 2, 2, 2));
        btnNew.setPreferredSize(new java.awt.Dimension(75, 28));
        btnNew.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                btnNewActionPerformed(evt);
            }
        });
        add(btnNew);

        btnOpen.setFont(new java.awt.Font("Dialog", 1, 11));
        btnOpen.setIcon(new javax.swing.ImageIcon(getClass().getResource("/com/galdenix/lib/dbswing/images/open.png")));
        btnOpen.setMnemonic('O');
        btnOpen.setText("Open");
        btnOpen.setMargin(new java.awt.Insets(2, 2, 2, 2));
        btnOpen.setPreferredSize(new java.awt.Dimension(75, 28));
        btnOpen.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                btnOpenActionPerformed(evt);
            }
        });
        add(btnOpen);

        btnEdit.setFont(new java.awt.Font("Dialog", 1, 11));
        btnEdit.setIcon(new javax.swing.ImageIcon(getClass().getResource("/com/galdenix/lib/dbswing/images/edit.png")));
        btnEdit.setMnemonic('E');
        btnEdit.setText("Edit");
        btnEdit.setMargin(new java.awt.Insets(2, 2, 2, 2));
        btnEdit.setPreferredSize(new java.awt.Dimension(75, 28));
        btnEdit.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                btnEditActionPerformed(evt);
            }
        });
        add(btnEdit);

        btnSave.setFont(new java.awt.Font("Dialog", 1, 11));
        btnSave.setIcon(new javax.swing.ImageIcon(getClass().getResource("/com/galdenix/lib/dbswing/images/save.png")));
        btnSave.setMnemonic('S');
        btnSave.setText("Save");
        btnSave.setMargin(new java.awt.Insets(2, 2, 2, 2));
        btnSave.setPreferredSize(new java.awt.Dimension(75, 28));
        btnSave.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                btnSaveActionPerformed(evt);
            }
        });
        add(btnSave);

        btnSaveDraft.setFont(new java.awt.Font("Dialog", 1, 11));
        btnSaveDraft.setIcon(new javax.swing.ImageIcon(getClass().getResource("/com/galdenix/lib/dbswing/images/modify.png")));
        // Shares mnemonic S with Save; Ctrl-T is the separate shortcut for Save Draft.
        btnSaveDraft.setMnemonic('S');
        btnSaveDraft.setText("Save Draft");
        btnSaveDraft.setMargin(new java.awt.Insets(2, 2, 2, 2));
        btnSaveDraft.setPreferredSize(new java.awt.Dimension(100, 28));
        btnSaveDraft.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                btnSaveDraftActionPerformed(evt);
            }
        });
        add(btnSaveDraft);

        btnCancel.setFont(new java.awt.Font("Dialog", 1, 11));
        btnCancel.setIcon(new javax.swing.ImageIcon(getClass().getResource("/com/galdenix/lib/dbswing/images/cancel.png")));
        btnCancel.setMnemonic('C');
        btnCancel.setText("Cancel");
        btnCancel.setMargin(new java.awt.Insets(2, 2, 2, 2));
        btnCancel.setPreferredSize(new java.awt.Dimension(75, 28));
        btnCancel.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                btnCancelActionPerformed(evt);
            }
        });
        add(btnCancel);

        btnDelete.setFont(new java.awt.Font("Dialog", 1, 11));
        btnDelete.setIcon(new javax.swing.ImageIcon(getClass().getResource("/com/galdenix/lib/dbswing/images/delete.png")));
        btnDelete.setMnemonic('D');
        btnDelete.setText("Delete");
        btnDelete.setMargin(new java.awt.Insets(2, 2, 2, 2));
        btnDelete.setPreferredSize(new java.awt.Dimension(75, 28));
        btnDelete.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                btnDeleteActionPerformed(evt);
            }
        });
        add(btnDelete);

        btnVoid.setFont(new java.awt.Font("Dialog", 1, 11));
        btnVoid.setIcon(new javax.swing.ImageIcon(getClass().getResource("/com/galdenix/lib/dbswing/images/void.png")));
        btnVoid.setMnemonic('V');
        btnVoid.setText("Void");
        btnVoid.setMargin(new java.awt.Insets(2, 2, 2, 2));
        btnVoid.setPreferredSize(new java.awt.Dimension(75, 28));
        btnVoid.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                btnVoidActionPerformed(evt);
            }
        });
        add(btnVoid);

        // Also attached as the component popup menu, so the platform popup trigger opens the
        // report menu whatever the choose mode; its items still go through doPrint.
        btnPrint.setComponentPopupMenu(popupMenu);
        btnPrint.setFont(new java.awt.Font("Dialog", 1, 11));
        btnPrint.setIcon(new javax.swing.ImageIcon(getClass().getResource("/com/galdenix/lib/dbswing/images/print.png")));
        btnPrint.setMnemonic('p');
        btnPrint.setText("Print");
        btnPrint.setMargin(new java.awt.Insets(2, 2, 2, 2));
        btnPrint.setPreferredSize(new java.awt.Dimension(75, 28));
        btnPrint.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                btnPrintActionPerformed(evt);
            }
        });
        add(btnPrint);

        btnRefresh.setFont(new java.awt.Font("Dialog", 1, 11));
        btnRefresh.setIcon(new javax.swing.ImageIcon(getClass().getResource("/com/galdenix/lib/dbswing/images/refresh.png")));
        btnRefresh.setMnemonic('R');
        btnRefresh.setText("Refresh");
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
     * Each menu item sets the print mode before printing, so listeners reading getPrintMode see
     * the chosen report type.
     */
    private void mnGraphicRptActionPerformed(java.awt.event.ActionEvent evt) {
		setPrintMode(JBToolbar.PRINTMODE_GRAPHICS);
		doPrint();
    }

    private void mnTextRptActionPerformed(java.awt.event.ActionEvent evt) {
		setPrintMode(JBToolbar.PRINTMODE_TEXT);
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

    private void btnPrintActionPerformed(java.awt.event.ActionEvent evt) {
		if (isEnableChoosePrintMode())
			doChoosePrint();
		else
			doPrint();
    }

    private void btnRefreshActionPerformed(java.awt.event.ActionEvent evt) {
		doRefresh();
    }

    /**
     * Registered only on the Help button's "ancestor" property. A non-null new value reruns
     * checkHelpFile, so Help is shown only when the enclosing frame has a help file; a null value
     * leaves Help as it was.
     */
    public void propertyChange(PropertyChangeEvent evt) {
        if (evt.getPropertyName().equalsIgnoreCase("ancestor") &&
                evt.getNewValue() != null) {
            boolean enabled = checkHelpFile();
            setEnableHelp(enabled);
        }
    }

	/**
	 * Unlike checkEnablePrint this asks with dialogs. It passes with no authMgr, objid or state;
	 * or oldState 1 with PRN; or oldState 2 or newState 2 with REPRN, then PRN only if REPRN is
	 * granted. Example: after a 0 to 1 transition, or before any event, neither case matches, so
	 * printing is refused with no dialog.
	 */
	public boolean checkPrintAccess() {
        boolean retval;
        if (authMgr == null
            || (objid == null) 
            || (state == null)
            || (oldState == 1 && authMgr.getAuthDlg(objid, "PRN"))
            || ((oldState == 2) || (newState == 2))
                && (authMgr.getAuthDlg(objid, "REPRN")&&(authMgr.getAuthDlg(objid, "PRN")))) {
            retval = true;
        }
        else {
            retval =false;
        }
        return retval;
	}

}
