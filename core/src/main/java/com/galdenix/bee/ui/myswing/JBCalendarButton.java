package com.galdenix.bee.ui.myswing;

import com.galdenix.bee.ui.DlgTodoNote;
import com.borland.dx.dataset.AccessEvent;
import com.borland.dx.dataset.AccessListener;
import com.borland.dx.dataset.DataSet;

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

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class JBCalendarButton extends JButton implements AccessListener, MouseListener, ActionListener {

    private static Logger logger = LoggerFactory.getLogger(JBCalendarButton.class);
    public static final Color FOCUS_COLOR = Color.GRAY;
    private CalendarListener calendarListener;
    private DataSet dataSet;
    private String objid;
    private String columnName;
    private Color defaultBackground;
    int date;
    private Date sqlDate;
    private JPopupMenu popupMenu;
    private HTMLGenerator htmlGen = new HTMLGenerator();
    private boolean isNow;

    //<editor-fold defaultstate="collapsed" desc="Constructor">
    public JBCalendarButton() {
        setBorder(BorderFactory.createEtchedBorder());
        // This background is restored when focus is lost, unless isNow is set.
        defaultBackground = new Color(204, 204, 255);
        setBackground(defaultBackground);
        // Style 1 is Font.BOLD, giving bold 9-point Dialog text.
        setFont(new Font("Dialog", 1, 9));
        initListener();
        initPopupMenu();
    }

    public JBCalendarButton(String date) {
        // The date argument is not read here. This constructor differs from the no-argument one
        // only by setting the HTML label first.
        initText();
        setBorder(BorderFactory.createEtchedBorder());
        defaultBackground = new Color(204, 204, 255);
        setBackground(defaultBackground);
        setFont(new Font("Dialog", 1, 9));
        initListener();
        initPopupMenu();
    }
    //</editor-fold>

    @Override
    public void setText(String text) {
        // The argument is ignored, so every setText call, including datasetChanged's setText(""),
        // shows the generator's current HTML instead.
        super.setText(getHTMLGenerator().getHTMLCode());
    }

    public int getDate() {
        return date;
    }

    public void setDate(int date) {
        this.date = date;
    }

    private void initPopupMenu() {
        popupMenu = new JPopupMenu();
        JMenuItem todo = new JMenuItem("Todo");
        todo.setName("todo");
        todo.addActionListener(this);
        popupMenu.add(todo);
    }

    @Override
    public void accessChange(AccessEvent accessEvent) {
        // Only access events with ID 1 refresh the label. All other IDs are ignored.
        if (accessEvent.getID() == 1) {
            datasetChanged();
        }
    }

    protected void datasetChanged() {
        setText("");
    }

    protected void BindListener() {
        // Both setters call this method, so the listener is attached by whichever of dataSet and
        // columnName is set last. Each later call that meets the condition calls addAccessListener
        // again, and a previously set dataset keeps its listener.
        if (dataSet != null && (columnName != null && columnName.length() > 0)) {
            dataSet.addAccessListener(this);
        }
    }

    public DataSet getDataSet() {
        return dataSet;
    }

    public void setDataSet(DataSet dataSet) {
        this.dataSet = dataSet;
        BindListener();
    }

    public String getObjid() {
        return objid;
    }

    public void setObjid(String objid) {
        this.objid = objid;
    }

    public String getColumnName() {
        return columnName;
    }

    public void setColumnName(String columnName) {
        this.columnName = columnName;
        BindListener();
    }

    @Override
    public void mouseClicked(MouseEvent e) {
        // BUTTON3 is the right button. Requesting focus first applies the focus colour while the
        // popup is open.
        if (e.getButton() == MouseEvent.BUTTON3) {
            requestFocusInWindow();
            Point pt = getLocationOnScreen();
            popupMenu.setLocation(pt);
            // Showing the popup at (0, getHeight()) relative to the button places it just below
            // the button's left edge.
            popupMenu.show(this, 0, getHeight());
        } else if (e.getButton() == MouseEvent.BUTTON1) {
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

    @Override
    public void actionPerformed(ActionEvent e) {
        // sqlDate is passed as stored, so it is null if setSqlDate was never called.
        DlgTodoNote.getInstance().newTodo(sqlDate);
        DlgTodoNote.getInstance().setVisible(true);
    }

    //<editor-fold defaultstate="collapsed" desc="private class">
    private class BFocusListener implements FocusListener {

        @Override
        public void focusGained(FocusEvent e) {
            setBackground(FOCUS_COLOR);
        }

        @Override
        public void focusLost(FocusEvent e) {
            // A button flagged as "now" keeps the focus colour after losing focus, which keeps it
            // highlighted among the other buttons.
            if (!isNow) {
                setBackground(defaultBackground);
            }else{
                setBackground(FOCUS_COLOR);
            }
        }
    }
    //</editor-fold>

    private void initListener() {
        addFocusListener(new BFocusListener());
        addMouseListener(this);
    }

    private void initText() {
        // Because setText is overridden, the argument here is ignored and the generator's HTML is
        // used either way.
        setText(getHTMLGenerator().getHTMLCode());
    }

    public Date getSqlDate() {
        return sqlDate;
    }

    public void setSqlDate(Date sqlDate) {
        this.sqlDate = sqlDate;
    }

    /**
     * This only affects the next focus loss. The current background is not changed here.
     */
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
}
