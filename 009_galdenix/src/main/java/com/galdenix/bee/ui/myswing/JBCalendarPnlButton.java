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
import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;
import javax.swing.text.BadLocationException;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * The panel is its own listener for mouse clicks and for the popup's menu item, so actionPerformed
 * and mouseClicked serve every child component.
 */
public class JBCalendarPnlButton extends javax.swing.JPanel
        implements Accessible, ActionListener, MouseListener {

    private static Logger logger = LoggerFactory.getLogger(
            JBCalendarPnlButton.class);

    public static final Color FOCUS_COLOR = Color.GRAY;

    private CalendarListener calendarListener;

    private Color defaultBackground;

    int date;
    private Date sqlDate;
    private JPopupMenu popupMenu;
    private HTMLGenerator htmlGen = new HTMLGenerator();

    /**
     * When true, focusLost keeps the focus color, so this cell stays highlighted after focus moves
     * away; setting it does not repaint until the next focus event.
     */
    private boolean isNow;

    private BFocusListener focusListener = new BFocusListener();

    /**
     * Kept only for callers through its getter and setter; nothing in this class reads it.
     */
    private StringBuffer listTodo = new StringBuffer();


    public JBCalendarPnlButton() {
        initComponents();
        // The panel must be focusable for requestFocusInWindow and isComponentFocused to work on
        // the panel itself, not just its children.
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
     * Must run after initComponents, because it configures lblDate and txtEvent, which that method
     * creates.
     */
    private void initForm() {
        setBorder(BorderFactory.createEtchedBorder());
        defaultBackground = new Color(204, 204, 255);
        setBackground(defaultBackground);
        setEventBackground(defaultBackground);
        setDateBackground(defaultBackground);

        // The same listener sits on all three components, so focus on any part of the cell
        // recolors the whole cell.
        addFocusListener(focusListener);
        lblDate.addFocusListener(focusListener);
        txtEvent.addFocusListener(focusListener);


        txtEvent.setFont(new Font("Dialog", Font.BOLD, 9));

        // Registering on the children as well means a click on the label or the text pane still
        // reaches mouseClicked.
        addMouseListener(this);
        lblDate.addMouseListener(this);
        txtEvent.addMouseListener(this);


        initPopupMenu();

    }

    public void setText(String text) {
        lblDate.setText(text);
        try {
            // The event pane gets a freshly generated document from the current HTMLGenerator
            // flags; if generation fails the error is logged and the pane keeps its previous
            // document.
            txtEvent.setDocument(getHTMLGenerator().getStyledDocument());
        } catch (BadLocationException ex) {
            logger.error("", ex);
        }
    }

    /**
     * Copies the five visibility flags into the generator, then regenerates the document, so the
     * pane shows only the enabled kinds of entries.
     */
    public void updateText(boolean showPiutang, boolean showHutang,
            boolean showGiroIn,
            boolean showGiroOut, boolean showTodo) {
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

    public void setDateBackground(Color color) {
        lblDate.setBackground(color);
    }

    public Color getDateBackground() {
        return lblDate.getBackground();
    }

    public void setEventBackground(Color color) {
        txtEvent.setBackground(color);
    }

    public Color getEventBackground() {
        return txtEvent.getBackground();
    }

    public void setDateForeground(Color color) {
        lblDate.setForeground(color);
    }

    public Color getDateForeground() {
        return lblDate.getForeground();
    }

    public void setEventForeground(Color color) {
        txtEvent.setForeground(color);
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
        return htmlGen;
    }

    private PnlButtonListener actionListener;

    public void setPnlButtonListener(PnlButtonListener actionListener) {
        this.actionListener = actionListener;
    }

    /**
     * @return the calendarListener
     */
    public CalendarListener getCalendarListener() {
        return calendarListener;
    }

    /**
     * @param calendarListener the calendarListener to set
     */
    public void setCalendarListener(CalendarListener calendarListener) {
        this.calendarListener = calendarListener;
    }

    /**
     * Runs only the PnlButtonListener part of a left click; the CalendarListener is not notified
     * here.
     */
    public void doClick() {
        if (this.actionListener != null) {
            actionListener.doEvent(this);
        }
    }

    public void setEnabledPanel(boolean enabled) {
        BUtil.setEnabledPanel(this, enabled);

    }

    /**
     * This method is called from within the constructor to initialize the form.
     * WARNING: Do NOT modify this code. The content of this method is always
     * regenerated by the Form Editor.
     */
        @SuppressWarnings("unchecked")
    // <editor-fold defaultstate="collapsed" desc="Generated Code">//GEN-BEGIN:initComponents
    private void initComponents() {

        // Generated layout: the date label is right-aligned on top, and the event pane fills the
        // rest, at 64 by 43 preferred size.
        lblDate = new javax.swing.JLabel();
        scrollPane = new javax.swing.JScrollPane();
        txtEvent = new javax.swing.JTextPane();

        lblDate.setFont(new java.awt.Font("Dialog", 1, 9)); // NOI18N
        lblDate.setText("1");

        scrollPane.setBorder(null);
        // Both scroll bars are disabled, so event text that does not fit is clipped rather than
        // scrolled.
        scrollPane.setHorizontalScrollBarPolicy(javax.swing.ScrollPaneConstants.HORIZONTAL_SCROLLBAR_NEVER);
        scrollPane.setVerticalScrollBarPolicy(javax.swing.ScrollPaneConstants.VERTICAL_SCROLLBAR_NEVER);

        txtEvent.setBorder(null);
        txtEvent.setEditable(false);
        scrollPane.setViewportView(txtEvent);

        javax.swing.GroupLayout layout = new javax.swing.GroupLayout(this);
        this.setLayout(layout);
        layout.setHorizontalGroup(
            layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addComponent(lblDate, javax.swing.GroupLayout.Alignment.TRAILING, javax.swing.GroupLayout.DEFAULT_SIZE, 64, Short.MAX_VALUE)
            .addComponent(scrollPane, javax.swing.GroupLayout.DEFAULT_SIZE, 64, Short.MAX_VALUE)
        );
        layout.setVerticalGroup(
            layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addComponent(lblDate)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(scrollPane, javax.swing.GroupLayout.DEFAULT_SIZE, 43, Short.MAX_VALUE))
        );
    }// </editor-fold>//GEN-END:initComponents
    // Variables declaration - do not modify
    private javax.swing.JLabel lblDate;
    private javax.swing.JScrollPane scrollPane;
    private javax.swing.JTextPane txtEvent;
    // End of variables declaration

    @Override
    public void actionPerformed(ActionEvent e) {
        DlgTodoNote.getInstance().newTodo(sqlDate);
        DlgTodoNote.getInstance().setVisible(true);
    }

    @Override
    public void mouseClicked(MouseEvent e) {
        // The popup needs a right click, an enabled label and focus already in this cell, so the
        // first right click on an unfocused cell shows nothing.
        if (((e.getButton() == MouseEvent.BUTTON3)) && lblDate.isEnabled() &&
            isComponentFocused()) {
            // After the check, focus is requested for the panel itself.
            requestFocusInWindow();
            Point pt = getLocationOnScreen();
            popupMenu.setLocation(pt);
            popupMenu.show(lblDate, e.getX(), e.getY());
        } else if ((e.getButton() == MouseEvent.BUTTON1) &&
                   lblDate.isEnabled()) {
            calendarListener.eventClicked(this);
            if (JBCalendarPnlButton.this.actionListener != null) {
                JBCalendarPnlButton.this.actionListener.doEvent(this);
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
     * Recolors the panel, the label and the event pane together, using FOCUS_COLOR on gain and
     * defaultBackground on loss.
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
            // A cell marked as today keeps the gray focus color even after losing focus.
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
     * True when the panel, the label or the event pane owns focus, since a click may have focused
     * any of the three.
     */
    public boolean isComponentFocused() {
        if (lblDate.isFocusOwner() || txtEvent.isFocusOwner() ||
            isFocusOwner()) {
            return true;
        } else {
            return false;
        }

    }

    public StringBuffer getListTodo() {
        return listTodo;
    }

    public void setListTodo(StringBuffer listTodo) {
        this.listTodo = listTodo;
    }

}
