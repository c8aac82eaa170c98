/*
 * An abstract base for modal dialogs that return a choice through selected, selectedrow and
 * selectedobject. Each showing resets the choice and the cancel flag. OK hides the dialog and
 * keeps the choice; Cancel clears the choice and sets cancel. Callers read both after the modal
 * setVisible(true) returns. Esc cancels, and F1, F5 and F12 call hooks for subclasses to override.
 * Keyboard focus goes back to the component recorded when the dialog opened. An optional top
 * component overrides the first and default focus targets.
 */
package com.galdenix.lib.dbswing;

import com.borland.dx.dataset.DataRow;

import java.awt.Component;
import java.awt.Container;
import java.awt.Dialog;
import java.awt.FocusTraversalPolicy;
import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.GroupLayout;
import javax.swing.ImageIcon;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JTable;
import javax.swing.KeyStroke;

/**
 *
 * Class Abstract sebagai class prototype untuk dialog di aplikasi,
 * mengenkapsulasi beberapa aspek seperti: Esc to cancel, dll
 */
public abstract class JBDialog<T> extends JDialog
{
    /**
     * The three selection fields are cleared together by resetSelection; subclasses fill the ones
     * they use before calling OK.
     */
    protected String selected=null;
    protected DataRow selectedrow=null;
	protected T	selectedobject=null;
    
    private final KeyStroke kEsc = KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0, false);
    private final KeyStroke kF1 = KeyStroke.getKeyStroke(KeyEvent.VK_F1,0, false);
    private final KeyStroke kF5 = KeyStroke.getKeyStroke(KeyEvent.VK_F5,0,false);
    private final KeyStroke kF12 = KeyStroke.getKeyStroke(KeyEvent.VK_F12,0,false);

	protected JBSPicker pick;

	/**
	 * Component recorded when the dialog opens, and focused again when it closes while
	 * returnToLast is true.
	 */
	private Component	lastFocusOwner;
	private boolean		returnToLast=true;
	private boolean		escapeEnabled=true;
    private JComponent  topFocusComponent;
    
    /**
     * Set only by Cancel and reset on every showing, so after the modal call returns it tells
     * Cancel apart from OK or another close.
     */
    private boolean     cancel=false;
	
    public JBDialog(Frame parent, String title)
    {
        // Creates an ownerless modal dialog centred on the screen.
        super((Frame)null,title,true);
        this.setLocationRelativeTo(null);
        ImageIcon icon = new ImageIcon(getClass().getResource("/com/galdenix/lib/dbswing/images/bee_logo.png"));
        this.setIconImage(icon.getImage());
        init();
    }
    
    public JBDialog(Dialog parent, String title)
    {
        super((Dialog)null,title,true);
        this.setLocationRelativeTo(null);
        ImageIcon icon = new ImageIcon(getClass().getResource("/com/galdenix/lib/dbswing/images/bee_logo.png"));
        this.setIconImage(icon.getImage());
        init();
    }
    
    private void initKeyStroke()
    {
        Action fesc = new AbstractAction()
        {
            public void actionPerformed(ActionEvent e)
            {
                if (escapeEnabled)
                   Cancel();
            }
        };
        
        Action actF1 = new AbstractAction()
        {
            public void actionPerformed(ActionEvent e)
            {
                f1Action();
            }
        };
        Action actF5 = new AbstractAction()
        {
            public void actionPerformed(ActionEvent e)
            {
                f5Action();
            }
        };
        Action actF12 = new AbstractAction()
        {
            public void actionPerformed(ActionEvent e)
            {
                f12Action();
            }
        };
        
        // WHEN_IN_FOCUSED_WINDOW makes the keys work whichever child of the dialog holds focus.
        getRootPane().getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).put(kEsc, "FEsc");
        getRootPane().getActionMap().put("FEsc",fesc);

        getRootPane().getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).put(kF1, "F1");
        getRootPane().getActionMap().put("F1",actF1);

        getRootPane().getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).put(kF5, "F5");
        getRootPane().getActionMap().put("F5",actF5);

        getRootPane().getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).put(kF12, "F12");
        getRootPane().getActionMap().put("F12",actF12);


    }
    
    /**
     *  return Null jika tidak ada selection
     */
    public String getSelectedID()
    {
        return this.selected;
    }

    public DataRow getSelectedRow()
    {
        return this.selectedrow;
    }

	public T getSelectedObject()
    {
		return this.selectedobject;
    }
    
    public void setSelectedID(String selected)
    {
        this.selected = selected;
    }

    public void setSelectedRow(DataRow selectedrow)
    {
        this.selectedrow = selectedrow;
    }

	public void setSelectedObject(T object)
    {
		selectedobject=object;
    }

    /**
     * Called by Cancel and before every showing, so a caller sees only a choice made during the
     * latest showing.
     */
    protected void resetSelection()
    {
        setSelectedID(null);
        setSelectedRow(null);
        setSelectedObject(null);
    }

    protected void OK()
    {
        // A picker placed inside a JTable gets the table focused before the dialog closes. The
        // picker reference is then dropped, but the selection is kept for the caller.
        if (this.getPicker()!=null)
        {
            if (getPicker().getParent() instanceof JTable)
            {
                JTable tbl = (JTable)getPicker().getParent();
                tbl.requestFocus();
            }
        }
        this.setVisible(false);
        this.setPicker(null);
        this.dispose();
    }
    
    protected void Cancel()
    {
        // The selection is cleared and the flag set before hiding, so both are ready when the
        // modal setVisible(true) returns.
        resetSelection();
        setCancel(true);
        this.setVisible(false);
        this.dispose();
    }

    public void setPicker(JBSPicker pick)
    {
        this.pick=pick;
    }

    public JBSPicker getPicker()
    {
        return pick;
    }
    
    /**
     * Empty hooks run by F1, F5 and F12; subclasses override them.
     */
    protected void f1Action()
    {
        
    }

    protected void f5Action()
    {
        
    }

    protected void f12Action()
    {
        
    }

	public Component getLastFocusOwner()
	{
		return lastFocusOwner;
	}

	public void setLastFocusOwner(Component lastFocusOwner)
	{
		this.lastFocusOwner=lastFocusOwner;
	}

	public boolean isReturnToLast()
	{
		return returnToLast;
	}

	public void setReturnToLast(boolean returnToLast)
	{
		this.returnToLast=returnToLast;
	}

	public boolean isEscapeEnabled()
	{
		return escapeEnabled;
	}

	public void setEscapeEnabled(boolean escapeEnabled)
	{
		this.escapeEnabled=escapeEnabled;
	}

    public JComponent getTopFocusComponent()
    {
        return topFocusComponent;
    }

    /**
     * Untuk menentukan top focus traversal component 
     */
    public void setTopFocusComponent(JComponent topFocusComponent)
    {
        this.topFocusComponent = topFocusComponent;

        // The current policy is wrapped, not replaced, so all other traversal still follows it.
        // Calling this again wraps the previous wrapper in turn.
        FocusTraversalPolicy oldPolicy=this.getFocusTraversalPolicy();
        this.setFocusTraversalPolicy(new DialogFocusTraversal(oldPolicy));     
    }

    public boolean isCancel()
    {
        return cancel;
    }

    public void setCancel(boolean cancel)
    {
        this.cancel=cancel;
    }

	public void setVisible(boolean visible)
	{
		if (isReturnToLast())
		{
			if (visible)
			{
				// Focus is read before the dialog is shown, because showing moves focus into the
				// dialog. A JTable is kept itself; any other component is replaced by its focus
				// cycle root.
				java.awt.Component comp=java.awt.KeyboardFocusManager.
                    getCurrentKeyboardFocusManager().getFocusOwner();
				if (comp instanceof JTable)
				{
					setLastFocusOwner(comp);
				}
				else
				{
                    if (comp!=null)
                        setLastFocusOwner(((Component)comp).getFocusCycleRootAncestor());
				}	
			}
		}
        if (visible)
        {
            // Done before super.setVisible, because a modal show blocks until the dialog is hidden
            // and a later reset would wipe the result.
            setCancel(false);
            resetSelection();
        }
		super.setVisible(visible);

		if (isReturnToLast())
		{
			// Reached through the setVisible(false) call from OK or Cancel; the blocked
			// setVisible(true) call skips this block when it returns.
			if (!visible)
			{
				if (getLastFocusOwner()!=null)
					getLastFocusOwner().requestFocus();
			}
		}
	}

    private void init()
    {
        initKeyStroke();
        initComponents();
    }
    
    private void initComponents()
    {
        // Empty window handlers are wired here; the key listener gives Esc a second route to
        // Cancel besides the root-pane binding.
        setModal(true);
        addWindowListener(new java.awt.event.WindowAdapter() {
            public void windowActivated(java.awt.event.WindowEvent evt) {
                formWindowActivated(evt);
            }
            public void windowOpened(java.awt.event.WindowEvent evt) {
                formWindowOpened(evt);
            }
        });
        addKeyListener(new java.awt.event.KeyAdapter() {
            public void keyPressed(java.awt.event.KeyEvent evt) {
                formKeyPressed(evt);
            }
        });

        GroupLayout layout = new GroupLayout(getContentPane());
        getContentPane().setLayout(layout);
        // Gives an empty content pane a default 400 by 300 size for pack().
        layout.setHorizontalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGap(0, 400, Short.MAX_VALUE)
        );
        layout.setVerticalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGap(0, 300, Short.MAX_VALUE)
        );

        pack();
        setLocationRelativeTo(null);
    }

	private void formWindowOpened(java.awt.event.WindowEvent evt)
	{
	}

	private void formWindowActivated(java.awt.event.WindowEvent evt) 
	{
	}

	private void formKeyPressed(java.awt.event.KeyEvent evt) 
	{
		// Checks escapeEnabled just as the root-pane Esc action does.
		if (evt.getKeyCode()==KeyEvent.VK_ESCAPE)
			if (escapeEnabled)
				Cancel();
	}
    
    /**
     * A delegating policy: only the first and default components can be replaced by
     * topFocusComponent, and every other query goes to the wrapped policy.
     */
    class DialogFocusTraversal extends FocusTraversalPolicy
    {
        public FocusTraversalPolicy oldPolicy;
        
        public DialogFocusTraversal(FocusTraversalPolicy oldPolicy)
        {
            this.oldPolicy=oldPolicy;
        }
        
        @Override
        public Component getComponentAfter(Container aContainer, Component aComponent)
        {
            // The equals check stops the policy from calling itself; with no wrapped policy, null
            // is returned.
            if (oldPolicy!=null && !oldPolicy.equals(this))
                return oldPolicy.getComponentAfter(aContainer, aComponent);
            return null;
        }

        @Override
        public Component getComponentBefore(Container aContainer, Component aComponent)
        {
            if (oldPolicy!=null && !oldPolicy.equals(this))
                return oldPolicy.getComponentBefore(aContainer, aComponent);
            return null;
        }

        @Override
        public Component getFirstComponent(Container aContainer)
        {
            // A top component set through setTopFocusComponent wins over the wrapped policy's
            // choice.
            if (getTopFocusComponent()!=null)
                return getTopFocusComponent();
            if (oldPolicy!=null && !oldPolicy.equals(this))
                return oldPolicy.getFirstComponent(aContainer);
            return null;
        }

        @Override
        public Component getLastComponent(Container aContainer)
        {
            if (oldPolicy!=null && !oldPolicy.equals(this))
                return oldPolicy.getLastComponent(aContainer);
            return null;
        }

        @Override
        public Component getDefaultComponent(Container aContainer)
        {
            if (getTopFocusComponent()!=null)
                return getTopFocusComponent();
            if (oldPolicy!=null && !oldPolicy.equals(this))
                return oldPolicy.getDefaultComponent(aContainer);
            return null;
        }
    }
}
