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

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class JBCalendarPnlButton extends JPanel implements Accessible, ActionListener, MouseListener {

    private static Logger logger = LoggerFactory.getLogger(JBCalendarPnlButton.class);
    /**
     * Used both for a focused cell and, after focus is lost, for a cell marked isNow, so both
     * states look the same.
     */
    public static final Color FOCUS_COLOR = Color.GRAY;
    private CalendarListener calendarListener;
    /**
     * Optional; left click and doClick skip it when null.
     */
    private PnlButtonListener actionListener;
    /**
     * Set once in initForm to (204, 204, 255) and restored on focus loss for cells that are not
     * isNow.
     */
    private Color defaultBackground;
    int date;
    private java.sql.Date sqlDate;
    private JPopupMenu popupMenu;
    private HTMLGenerator htmlGen = new HTMLGenerator();
    /**
     * Read only in focusLost, where true keeps the focus colour after the cell loses focus.
     */
    private boolean isNow;
    private BFocusListener focusListener = new BFocusListener();
    /**
     * Only stored and handed out here; nothing in this class reads or fills it.
     */
    private StringBuffer listTodo = new StringBuffer();

    /**
     * initComponents must run first because initForm adds listeners to lblDate and txtEvent; the
     * empty text replaces the placeholder "1" set there.
     */
    public JBCalendarPnlButton() {
        initComponents();
        this.setFocusable(true);
        lblDate.setText("");
        initForm();
    }

    /**
     * Same setup as the no-argument constructor, but the label starts with the given text.
     */
    public JBCalendarPnlButton(String date) {
        initComponents();
        this.setFocusable(true);
        lblDate.setText(date);
        initForm();
    }

    /**
     * Attaches the same focus listener and this mouse listener to all three components; without
     * that, clicks or focus on the label or text pane would not reach the cell's handlers.
     */
    private void initForm() {
        this.setBorder(BorderFactory.createEtchedBorder());
        defaultBackground = new Color(204, 204, 255);
        this.setBackground(defaultBackground);
        this.setEventBackground(defaultBackground);
        this.setDateBackground(defaultBackground);
        this.addFocusListener(focusListener);
        lblDate.addFocusListener(focusListener);
        txtEvent.addFocusListener(focusListener);
        // Style 1 is Font.BOLD, matching the day label's font.
        txtEvent.setFont(new Font("Dialog", 1, 9));
        this.addMouseListener(this);
        lblDate.addMouseListener(this);
        txtEvent.addMouseListener(this);
        initPopupMenu();
    }

    public void setPnlButtonListener(PnlButtonListener actionListener) {
        this.actionListener = actionListener;
    }

    /**
     * Sets the label, then rebuilds the text pane from the generator's current show flags; on
     * BadLocationException the error is logged and the old document stays.
     */
    public void setText(String text) {
        lblDate.setText(text);
        try {
            txtEvent.setDocument(getHTMLGenerator().getStyledDocument());
        } catch (BadLocationException ex) {
            logger.error("", ex);
        }
    }

    /**
     * Sets all five filter flags before building, so the document is rebuilt once per call rather
     * than once per flag.
     */
    public void updateText(boolean showPiutang, boolean showHutang, boolean showGiroIn, boolean showGiroOut, boolean showTodo) {
        getHTMLGenerator().setShowPiutang(showPiutang);
        getHTMLGenerator().setShowHutang(showHutang);
        getHTMLGenerator().setShowGiroMasuk(showGiroIn);
        getHTMLGenerator().setShowGiroKeluar(showGiroOut);
        getHTMLGenerator().setShowTodoNote(showTodo);
        try {
            txtEvent.setDocument(getHTMLGenerator().getStyledDocument());
        } catch (BadLocationException ex) {
            logger.error("", ex);
        }
    }

    public void setDateBackground(Color bg) {
        lblDate.setBackground(bg);
    }

    public Color getDateBackground() {
        return lblDate.getBackground();
    }

    public void setEventBackground(Color bg) {
        txtEvent.setBackground(bg);
    }

    public Color getEventBackground() {
        return txtEvent.getBackground();
    }

    public void setDateForeground(Color fg) {
        lblDate.setForeground(fg);
    }

    public Color getDateForeground() {
        return lblDate.getForeground();
    }

    public void setEventForeground(Color fg) {
        txtEvent.setForeground(fg);
    }

    public Color getEventForeground() {
        return txtEvent.getForeground();
    }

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

    public java.sql.Date getSqlDate() {
        return sqlDate;
    }

    public void setSqlDate(java.sql.Date sqlDate) {
        this.sqlDate = sqlDate;
    }

    public void setIsNow(boolean isNow) {
        this.isNow = isNow;
    }

    public HTMLGenerator getHTMLGenerator() {
        return htmlGen;
    }

    public CalendarListener getCalendarListener() {
        return calendarListener;
    }

    public void setCalendarListener(CalendarListener calendarListener) {
        this.calendarListener = calendarListener;
    }

    /**
     * Unlike a real left click, this notifies only the PnlButtonListener and skips
     * calendarListener.eventClicked.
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
     * The scroll pane shows no scroll bars and no border, so event text that does not fit is cut
     * off rather than scrolled.
     */
    private void initComponents() {
        lblDate = new JLabel();
        scrollPane = new JScrollPane();
        txtEvent = new JTextPane();

        lblDate.setFont(new Font("Dialog", 1, 9));
        lblDate.setText("1");

        scrollPane.setBorder(null);
        scrollPane.setHorizontalScrollBarPolicy(javax.swing.ScrollPaneConstants.HORIZONTAL_SCROLLBAR_NEVER);
        scrollPane.setVerticalScrollBarPolicy(javax.swing.ScrollPaneConstants.VERTICAL_SCROLLBAR_NEVER);

        txtEvent.setBorder(null);
        txtEvent.setEditable(false);
        scrollPane.setViewportView(txtEvent);

        GroupLayout layout = new GroupLayout(this);
        this.setLayout(layout);
        // Both rows take the full width, starting from a preferred 64 pixels and able to grow
        // without limit.
        layout.setHorizontalGroup(
                layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addComponent(lblDate, GroupLayout.Alignment.TRAILING, GroupLayout.DEFAULT_SIZE, 64, Short.MAX_VALUE)
                .addComponent(scrollPane, GroupLayout.DEFAULT_SIZE, 64, Short.MAX_VALUE));
        // The label keeps its natural height; the scroll pane below it starts at 43 pixels and
        // takes all extra height.
        layout.setVerticalGroup(
                layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addGroup(layout.createSequentialGroup()
                .addComponent(lblDate)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(scrollPane, GroupLayout.DEFAULT_SIZE, 43, Short.MAX_VALUE)));
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        // The dialog instance comes from a shared getInstance call; a reload is asked for only
        // when it reports that something was updated.
        DlgTodoNote dlg = DlgTodoNote.getInstance();
        dlg.newTodo(sqlDate);
        dlg.setVisible(true);
        if (dlg.isIsUpdated()) {
            calendarListener.reload(this);
        }

    }

    @Override
    public void mouseClicked(MouseEvent e) {
        // The popup opens only if the panel, label or text pane already owns focus, so a right
        // click on an unfocused cell does nothing.
        if (e.getButton() == MouseEvent.BUTTON3) {
            if (lblDate.isEnabled()) {
                if (isComponentFocused()) {
                    requestFocusInWindow();
                    Point pt = getLocationOnScreen();
                    popupMenu.setLocation(pt);
                    popupMenu.show(lblDate, e.getX(), e.getY());
                    return;
                }
            }
        } else if (e.getButton() == MouseEvent.BUTTON1) {
            // A disabled date label blocks left clicks; eventClicked runs before the
            // PnlButtonListener.
            if (lblDate.isEnabled()) {
                calendarListener.eventClicked(this);
                if (actionListener != null) {
                    actionListener.doEvent(this);
                }
            }

        }
    }

    @Override
    public void mousePressed(MouseEvent e) {
    }

    @Override
    public void mouseReleased(MouseEvent e) {
    }

    @Override
    public void mouseEntered(MouseEvent e) {
    }

    @Override
    public void mouseExited(MouseEvent e) {
    }

    /**
     * Shared by the panel, label and text pane, so moving focus between them fires a loss on one
     * and a gain on another, leaving the cell in the focus colour.
     */
    private class BFocusListener implements FocusListener {

        @Override
        public void focusGained(FocusEvent e) {
            setBackground(FOCUS_COLOR);
            setEventBackground(FOCUS_COLOR);
            setDateBackground(FOCUS_COLOR);
        }

        @Override
        public void focusLost(FocusEvent e) {
            // For the isNow cell, focus loss repaints in FOCUS_COLOR instead of restoring the
            // default, so that cell stays highlighted.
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
     * Returns true when any one of the panel, label or text pane owns focus.
     */
    public boolean isComponentFocused() {
        if ((!lblDate.isFocusOwner() && !txtEvent.isFocusOwner()) && !isFocusOwner()) {
            return false;
        }

        return true;
    }

    public StringBuffer getListTodo() {
        return listTodo;
    }

    public void setListTodo(StringBuffer listTodo) {
        this.listTodo = listTodo;
    }
    /**
     * Created in initComponents; they are null until the constructor has called it.
     */
    private JLabel lblDate;
    private JScrollPane scrollPane;
    private JTextPane txtEvent;
}
