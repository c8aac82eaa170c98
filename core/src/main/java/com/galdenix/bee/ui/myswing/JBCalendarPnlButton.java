package com.galdenix.bee.ui.myswing;

import com.galdenix.bee.ui.DlgTodoNote;
import com.galdenix.lib.BUtil;

import java.awt.Color;
import java.awt.Font;
import java.awt.Point;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.sql.Date;

import javax.accessibility.Accessible;
import javax.swing.BorderFactory;
import javax.swing.GroupLayout;
import javax.swing.JLabel;
import javax.swing.JMenuItem;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.JScrollPane;
import javax.swing.JTextPane;
import javax.swing.LayoutStyle;
import javax.swing.text.BadLocationException;

/**
 * Calendar Panel Button.
 * 
 */
public class JBCalendarPnlButton extends JPanel implements Accessible,
        ActionListener, MouseListener {
    /**
     * Shared by the focus highlight and the current-day highlight, so a focused cell and today's
     * cell look the same.
     */
    public static final Color FOCUS_COLOR = Color.GRAY;

    /**
     * Required before the first left click: mouseClicked calls it directly, while actionListener
     * is checked for null first.
     */
    private CalendarListener calendarListener;
    private PnlButtonListener actionListener;

    /**
     * Set once in initForm and restored to all three areas when a cell that is not the current day
     * loses focus.
     */
    private Color defaultBackground;

    int date;
    private Date sqlDate;
    private JPopupMenu popupMenu;

    private HTMLGenerator htmlGen = new HTMLGenerator();
    /**
     * When true, focusLost keeps FOCUS_COLOR instead of restoring defaultBackground.
     */
    private boolean isNow;

    private BFocusListener focusListener = new BFocusListener();

    private StringBuffer listTodo = new StringBuffer();

    private JLabel lblDate;
    private JScrollPane scrollPane;
    private JTextPane txtEvent;


    /**
     * initComponents must run before initForm, because initForm registers listeners on the label
     * and text pane that initComponents creates; the "1" set there is then replaced by an empty
     * label.
     */
    public JBCalendarPnlButton() {
        initComponents();
        setFocusable(true);
        
        lblDate.setText("");
        initForm();
    }

    public JBCalendarPnlButton(String text) {
        initComponents();
        setFocusable(true);
        lblDate.setText(text);
        
        initForm();
    }
    
    /**
     * The focus and mouse listeners go on the panel and both children, so a click or focus change
     * anywhere in the cell behaves the same; one BFocusListener instance serves all three.
     */
    private void initForm() {
        setBorder(BorderFactory.createEtchedBorder());
        defaultBackground = new Color(204, 204, 255);
        setBackground(defaultBackground);
        setEventBackground(defaultBackground);
        setDateBackground(defaultBackground);
        
        addFocusListener(focusListener);
        lblDate.addFocusListener(focusListener);
        txtEvent.addFocusListener(focusListener);
        
        txtEvent.setFont(new Font("Dialog",Font.BOLD,9));
        addMouseListener(this);
        lblDate.addMouseListener(this);
        txtEvent.addMouseListener(this);
        
        initPopupMenu();
    }

    public void setPnlButtonListener(PnlButtonListener actionListener) {
        this.actionListener = actionListener;
    }

    /**
     * Rebuilds the event document from the generator's current flags; if the generator throws
     * BadLocationException, the trace is printed and the old document stays in the pane.
     */
    public void setText(String text) {
        this.lblDate.setText(text);
        
        try {
            this.txtEvent.setDocument(getHTMLGenerator().getStyledDocument());
        } catch (BadLocationException ex) {
            ex.printStackTrace();
        }
    }
    
    /**
     * Sets all five visibility flags before the single rebuild, so the document reflects every
     * flag at once.
     */
    public void updateText(boolean showPiutang, boolean showHutang, boolean showGiroIn, boolean showGiroOut, boolean showTodo) {
        getHTMLGenerator().setShowPiutang(showPiutang);
        getHTMLGenerator().setShowHutang(showHutang);
        getHTMLGenerator().setShowGiroMasuk(showGiroIn);
        getHTMLGenerator().setShowGiroKeluar(showGiroOut);
        getHTMLGenerator().setShowTodoNote(showTodo);
        
        try {
            this.txtEvent.setDocument(getHTMLGenerator().getStyledDocument());
        } catch (BadLocationException ex) {
            ex.printStackTrace();
        }
    }

    public void setDateBackground(Color color) {
        this.lblDate.setBackground(color);
    }

    public Color getDateBackground() {
        return this.lblDate.getBackground();
    }
    
    public void setEventBackground(Color color) {
        this.txtEvent.setBackground(color);
    }

    public Color getEventBackground() {
        return this.txtEvent.getBackground();
    }
    
    public void setDateForeground(Color color) {
        this.lblDate.setForeground(color);
    }

    public Color getDateForeground() {
        return this.lblDate.getForeground();
    }

    public void setEventForeground(Color color) {
        this.txtEvent.setForeground(color);
    }

    public Color getEventForeground() {
        return this.txtEvent.getForeground();
    }
    
    /**
     * The item's listener is this panel, so actionPerformed handles it without checking the item
     * name.
     */
    private void initPopupMenu() {
        popupMenu = new JPopupMenu();
        
        JMenuItem todo = new JMenuItem("Todo");
        todo.setName("todo");
        todo.addActionListener(this);
        popupMenu.add(todo);
    }
    
    public int getDate() {
        return date;
    }

    public void setDate(int date) {
        this.date = date;
    }

    public Date getSqlDate() {
        return sqlDate;
    }

    public void setSqlDate(Date sqlDate) {
        this.sqlDate = sqlDate;
    }

    public void setIsNow(boolean isNow) {
        this.isNow = isNow;
    }
    
    public HTMLGenerator getHTMLGenerator() {
        return this.htmlGen;
    }

    public CalendarListener getCalendarListener() {
        return calendarListener;
    }

    public void setCalendarListener(CalendarListener calendarListener) {
        this.calendarListener = calendarListener;
    }
    
    /**
     * Notifies only the PnlButtonListener; a real left click also calls
     * calendarListener.eventClicked first.
     */
    public void doClick() {
        if (actionListener != null) {
            actionListener.doEvent(this);
        }
    }
    
    public void setEnabledPanel(boolean enabled) {
        BUtil.setEnabledPanel(this, enabled);
    }

    /**
     * Scroll bars are turned off in both directions, so text that does not fit the pane is cut off
     * rather than scrolled.
     */
    private void initComponents() {
        lblDate = new JLabel();
        scrollPane = new JScrollPane();
        txtEvent = new JTextPane();

        lblDate.setFont(new java.awt.Font("Dialog", 1, 9));
        lblDate.setText("1");

        scrollPane.setBorder(null);
        scrollPane
                .setHorizontalScrollBarPolicy(JScrollPane.HORIZONTAL_SCROLLBAR_NEVER);
        scrollPane.setVerticalScrollBarPolicy(JScrollPane.VERTICAL_SCROLLBAR_NEVER);

        txtEvent.setBorder(null);
        txtEvent.setEditable(false);
        scrollPane.setViewportView(txtEvent);

        GroupLayout layout = new GroupLayout(this);
        this.setLayout(layout);
        // Label and scroll pane share the width, each preferring 64 pixels and able to grow
        // without limit; vertically the label takes its preferred height and the pane below
        // prefers 43 and takes the rest.
        layout.setHorizontalGroup(layout.createParallelGroup(
                GroupLayout.Alignment.LEADING).addComponent(lblDate,
                GroupLayout.Alignment.TRAILING, GroupLayout.DEFAULT_SIZE, 64,
                Short.MAX_VALUE).addComponent(scrollPane,
                GroupLayout.DEFAULT_SIZE, 64, Short.MAX_VALUE));
        layout.setVerticalGroup(layout.createParallelGroup(
                GroupLayout.Alignment.LEADING).addGroup(
                layout.createSequentialGroup()
                .addComponent(lblDate)
                .addPreferredGap(
                        LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(scrollPane,
                        GroupLayout.DEFAULT_SIZE, 43,
                        Short.MAX_VALUE)));
    }

    public void actionPerformed(ActionEvent e){
        DlgTodoNote.getInstance().newTodo(sqlDate);
        DlgTodoNote.getInstance().setVisible(true);
    }

    /**
     * The label's enabled state serves as the enabled flag for the whole cell; a right click needs
     * the cell to own focus already, while a left click does not.
     */
    public void mouseClicked(MouseEvent e) {
        if (e.getButton() == MouseEvent.BUTTON3
                && lblDate.isEnabled()
                && isComponentFocused()) {
        	this.requestFocusInWindow();
        	Point pt = this.getLocationOnScreen();
            // show positions the popup relative to lblDate using the event's coordinates.
            popupMenu.setLocation(pt);
            popupMenu.show(lblDate, e.getX(), e.getY());
        } else if (e.getButton() == MouseEvent.BUTTON1
                && lblDate.isEnabled()) {
            calendarListener.eventClicked(this);
            if (actionListener != null) {
                actionListener.doEvent(this);
            }
        }
    }

    /**
     * Empty bodies complete the MouseListener interface; only clicks are handled.
     */
    public void mousePressed(MouseEvent e) {}

    public void mouseReleased(MouseEvent e) {    }

    public void mouseEntered(MouseEvent e) {    }

    public void mouseExited(MouseEvent e) {    }

    /**
     * Highlights the panel while it has focus; the current day stays highlighted.
     */
    private class BFocusListener implements FocusListener {

        public void focusGained(FocusEvent e) {
        	setBackground(FOCUS_COLOR);
        	setEventBackground(FOCUS_COLOR);
        	setDateBackground(FOCUS_COLOR);
        }

        /**
         * For the current day the highlight is reapplied, so today's cell stays gray after focus
         * moves elsewhere.
         */
        public void focusLost(FocusEvent e) {
            if (!isNow) {
            	setBackground(defaultBackground);
                setEventBackground(defaultBackground);
                setDateBackground(defaultBackground);
            } else {
            	setBackground(FOCUS_COLOR);
                setEventBackground(FOCUS_COLOR);
                setDateBackground(FOCUS_COLOR);
            }
        }

    }
    
    /**
     * True when the panel, the label or the text pane owns focus, which matches the three
     * components that carry the focus listener.
     */
    public boolean isComponentFocused() {
    	if(lblDate.isFocusOwner() || txtEvent.isFocusOwner() || this.isFocusOwner()) {
    		return true;
    	}
        return false;
    }

	public StringBuffer getListTodo() {
		return listTodo;
	}

	public void setListTodo(StringBuffer listTodo) {
		this.listTodo = listTodo;
	}

}
