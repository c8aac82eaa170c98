/*
 * A modal dialog base that records a selection (an ID string, a DataRow and a typed object),
 * closes through OK or Cancel, and then hands keyboard focus back. Escape, F1 and F5 are bound on
 * the root pane so they fire from any child: Escape calls Cancel while escapeEnabled is set, and
 * F1 and F5 call hooks that subclasses override. setVisible(true) saves the current focus owner,
 * clears the cancel flag and the selection, and then shows the dialog, which blocks because the
 * dialog is modal. After it returns, callers read isCancel and the selection getters.
 */
package com.galdenix.lib.dbswing;

import com.borland.dx.dataset.DataRow;

import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.KeyStroke;

/**
 * Modal dialog with selection support and Escape, F1 and F5 key bindings.
 *
 * @param <T>
 */
public abstract class JBDialog<T> extends JDialog {

	/**
	 * Selection results are reset on every show and by Cancel, so after a cancelled dialog all
	 * three getters return null.
	 */
	protected String selected = null;
	protected DataRow selectedrow = null;
	protected T selectedobject = null;
	private KeyStroke kEsc = KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0, false);
	private KeyStroke kF1 = KeyStroke.getKeyStroke(KeyEvent.VK_F1, 0, false);
	private KeyStroke kF5 = KeyStroke.getKeyStroke(KeyEvent.VK_F5, 0, false);
	protected JBSPicker pick;
	/**
	 * Component that setVisible(false) refocuses; it is captured when the dialog is shown, not
	 * when it is constructed.
	 */
	private java.awt.Component lastFocusOwner;
	private boolean returnToLast = true;
	private boolean escapeEnabled = true;
	/**
	 * When set, the wrapping traversal policy returns this component as both the first and the
	 * default component.
	 */
	private javax.swing.JComponent topFocusComponent;
	/**
	 * Set only by Cancel and cleared on every show, so it is false after OK.
	 */
	private boolean cancel = false;

	/**
	 * Modal is fixed to true, and a null parent positions the dialog relative to the screen. Key
	 * bindings are installed before the layout.
	 */
	public JBDialog(java.awt.Frame parent, String title) {
		super(parent, title, true);
		if (parent == null) {
			setLocationRelativeTo(null);
		}
		initKeyStroke();
		initComponents();
	}

	/**
	 * WHEN_IN_FOCUSED_WINDOW bindings fire whichever child holds focus. escapeEnabled is read when
	 * the key is pressed, so toggling it later takes effect.
	 */
	private void initKeyStroke() {
		Action fesc = new AbstractAction() {
			@Override
			public void actionPerformed(ActionEvent e) {
				if (escapeEnabled) {
					Cancel();
				}
			}
		};
		Action actF1 = new AbstractAction() {
			@Override
			public void actionPerformed(ActionEvent e) {
				f1Action();
			}
		};
		Action actF5 = new AbstractAction() {
			@Override
			public void actionPerformed(ActionEvent e) {
				f5Action();
			}
		};

		getRootPane().getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).put(kEsc, "FEsc");
		getRootPane().getActionMap().put("FEsc", fesc);
		getRootPane().getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).put(kF1, "F1");
		getRootPane().getActionMap().put("F1", actF1);
		getRootPane().getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).put(kF5, "F5");
		getRootPane().getActionMap().put("F5", actF5);

	}

	public String getSelectedID() {
		return selected;
	}

	public DataRow getSelectedRow() {
		return selectedrow;
	}

	public T getSelectedObject() {
		return selectedobject;
	}

	public void setSelectedID(String selected) {
		this.selected = selected;
	}

	public void setSelectedRow(DataRow selectedrow) {
		this.selectedrow = selectedrow;
	}

	public void setSelectedObject(T o) {
		selectedobject = o;
	}

	protected void resetSelection() {
		setSelectedID(null);
		setSelectedRow(null);
		setSelectedObject(null);
	}

	/**
	 * The selection and the cancel flag are left as they are, so values a subclass sets before
	 * calling OK survive. The picker is cleared, so each reuse must call setPicker again.
	 */
	protected void OK() {
		if (getPicker() != null && getPicker().getParent() instanceof javax.swing.JTable) {
			// When the picker sits inside a JTable, the table gets focus before the dialog hides.
			getPicker().getParent().requestFocus();
		}
		setVisible(false);
		setPicker(null);
		dispose();
	}

	/**
	 * The selection is cleared before hiding, so code waiting on the modal setVisible(true) sees
	 * nulls and cancel == true once it resumes.
	 */
	protected void Cancel() {
		resetSelection();
		setCancel(true);
		setVisible(false);
		dispose();
	}

	public void setPicker(JBSPicker pick) {
		this.pick = pick;
	}

	public JBSPicker getPicker() {
		return pick;
	}

	protected void f1Action() {
	}

	protected void f5Action() {
	}

	public java.awt.Component getLastFocusOwner() {
		return lastFocusOwner;
	}

	public void setLastFocusOwner(java.awt.Component lastFocusOwner) {
		this.lastFocusOwner = lastFocusOwner;
	}

	public boolean isReturnToLast() {
		return returnToLast;
	}

	public void setReturnToLast(boolean returnToLast) {
		this.returnToLast = returnToLast;
	}

	public boolean isEscapeEnabled() {
		return escapeEnabled;
	}

	public void setEscapeEnabled(boolean escapeEnabled) {
		this.escapeEnabled = escapeEnabled;
	}

	public javax.swing.JComponent getTopFocusComponent() {
		return topFocusComponent;
	}

	/**
	 * Each call wraps whatever policy is installed at that moment, so repeated calls nest one
	 * DialogFocusTraversal inside another.
	 */
	public void setTopFocusComponent(javax.swing.JComponent topFocusComponent) {
		this.topFocusComponent = topFocusComponent;
		java.awt.FocusTraversalPolicy oldPolicy = this.getFocusTraversalPolicy();
		this.setFocusTraversalPolicy(new DialogFocusTraversal(oldPolicy));

	}

	public boolean isCancel() {
		return cancel;
	}

	public void setCancel(boolean cancel) {
		this.cancel = cancel;
	}

	@Override
	public void setVisible(boolean visible) {
		// If a JTable has focus, the table itself is remembered; any other focused component is
		// replaced by its focus-cycle root ancestor. For a text field in a frame, that ancestor is
		// typically the frame.
		if (isReturnToLast() && visible) {
			java.awt.Component comp = java.awt.KeyboardFocusManager.getCurrentKeyboardFocusManager().getFocusOwner();
			if (comp instanceof javax.swing.JTable) {
				setLastFocusOwner(comp);
			} else if (comp != null) {
				setLastFocusOwner(comp.getFocusCycleRootAncestor());
			}

		}

		// This runs before super.setVisible because that call blocks for a modal dialog, and a
		// reused dialog must not report the previous result.
		if (visible) {
			setCancel(false);
			resetSelection();
		}

		super.setVisible(visible);

		// This runs only on hide, after super.setVisible(false) has returned, so the dialog no
		// longer competes for focus.
		if (isReturnToLast() && !visible && getLastFocusOwner() != null) {
			getLastFocusOwner().requestFocus();
		}
	}

	private void initComponents() {

		setModal(true);
		addWindowListener(new java.awt.event.WindowAdapter() {
			@Override
			public void windowActivated(java.awt.event.WindowEvent evt) {
				formWindowActivated(evt);
			}

			@Override
			public void windowOpened(java.awt.event.WindowEvent evt) {
				formWindowOpened(evt);
			}
		});
		// Gives a second Escape path, which only receives keys while the dialog window itself
		// holds focus.
		addKeyListener(new java.awt.event.KeyAdapter() {
			@Override
			public void keyPressed(java.awt.event.KeyEvent evt) {
				formKeyPressed(evt);
			}
		});

		// An empty 400 by 300 group layout, so pack() gives the base dialog that size until a
		// subclass adds content.
		javax.swing.GroupLayout layout = new javax.swing.GroupLayout(getContentPane());
		getContentPane().setLayout(layout);
		layout.setHorizontalGroup(
			layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
				.addGap(0, 400, Short.MAX_VALUE)
		);
		layout.setVerticalGroup(
			layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
				.addGap(0, 300, Short.MAX_VALUE)
		);
		pack();
	}

	private void formWindowOpened(java.awt.event.WindowEvent evt) {
	}

	private void formKeyPressed(java.awt.event.KeyEvent evt) {
		if (evt.getKeyCode() == java.awt.event.KeyEvent.VK_ESCAPE && escapeEnabled) {
			Cancel();
		}
	}

	private void formWindowActivated(java.awt.event.WindowEvent evt) {
	}

	/**
	 * Delegates every query to the policy that was installed before it, except the first and
	 * default components, which go to topFocusComponent when it is set. The equals(this) guard
	 * stops it from delegating to itself. It returns null when there is nothing to delegate to.
	 */
	class DialogFocusTraversal extends java.awt.FocusTraversalPolicy {

		public java.awt.FocusTraversalPolicy oldPolicy;

		public DialogFocusTraversal(java.awt.FocusTraversalPolicy oldPolicy) {
			super();
			this.oldPolicy = oldPolicy;

		}

		@Override
		public java.awt.Component getComponentAfter(java.awt.Container aContainer, java.awt.Component aComponent) {
			if (oldPolicy != null && !oldPolicy.equals(this)) {
				return oldPolicy.getComponentAfter(aContainer, aComponent);
			} else {
				return null;
			}
		}

		@Override
		public java.awt.Component getComponentBefore(java.awt.Container aContainer, java.awt.Component aComponent) {
			if (oldPolicy != null && !oldPolicy.equals(this)) {
				return oldPolicy.getComponentBefore(aContainer, aComponent);
			} else {
				return null;
			}
		}

		@Override
		public java.awt.Component getFirstComponent(java.awt.Container aContainer) {
			if (getTopFocusComponent() != null) {
				return getTopFocusComponent();
			} else if (oldPolicy != null && !oldPolicy.equals(this)) {
				return oldPolicy.getFirstComponent(aContainer);
			} else {
				return null;
			}
		}

		@Override
		public java.awt.Component getLastComponent(java.awt.Container aContainer) {
			if (oldPolicy != null && !oldPolicy.equals(this)) {
				return oldPolicy.getLastComponent(aContainer);
			} else {
				return null;
			}
		}

		@Override
		public java.awt.Component getDefaultComponent(java.awt.Container aContainer) {
			if (getTopFocusComponent() != null) {
				return getTopFocusComponent();
			} else if (oldPolicy != null && !oldPolicy.equals(this)) {
				return oldPolicy.getDefaultComponent(aContainer);
			} else {
				return null;
			}
		}

	}
}
