package com.galdenix.core.ui.touch;

import com.borland.dx.dataset.DataSet;

import java.awt.BorderLayout;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.util.LinkedHashMap;
import java.util.Map;

import javax.swing.AbstractAction;
import javax.swing.JComponent;
import javax.swing.JPanel;
import javax.swing.KeyStroke;

import org.bushe.swing.event.EventBus;

/**
 * Grid of touch buttons, one per row of a DataSet. The first bound column is the button's key
 * (action command), the second its text. Pressing a button publishes on the EventBus the object
 * made by createEventService from the row's bound column values.
 */
public abstract class TouchListPanel<T> extends JPanel {

    private DataSet dataSet;
    private String[] columns;
    private int maximumColumn = 4;
    private int maximumRow = 4;
    private boolean showPaging;
    private boolean isStock;
    private int page;
    private final Map<String, TouchButton> buttons = new LinkedHashMap<String, TouchButton>();
    private TouchButton lastButton;
    private TouchButton prevButton;
    private final JPanel grid = new JPanel();
    private final JPanel paging = new JPanel(new GridLayout(1, 2));

    public TouchListPanel() {
        super(new BorderLayout());
        setOpaque(false);
        grid.setOpaque(false);
        paging.setOpaque(false);
        TouchButton prev = new TouchButton("<<");
        prev.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {
                previousPage();
            }
        });
        TouchButton next = new TouchButton(">>");
        next.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {
                nextPage();
            }
        });
        paging.add(prev);
        paging.add(next);
        add(grid, BorderLayout.CENTER);
    }

    /**
     * Makes the event published when a button is pressed, from the values of the bound columns
     * of the button's row, in the order given to setDataSet.
     */
    public abstract T createEventService(Object... args);

    public void setDataSet(DataSet dataSet, String... columns) {
        this.dataSet = dataSet;
        this.columns = columns;
        page = 0;
    }

    public DataSet getDataSet() {
        return dataSet;
    }

    public void setMaximumColumn(int maximumColumn) {
        this.maximumColumn = maximumColumn;
    }

    public void setMaximumRow(int maximumRow) {
        this.maximumRow = maximumRow;
    }

    public void setShowPaging(boolean showPaging) {
        this.showPaging = showPaging;
    }

    public void setIsStock(boolean isStock) {
        this.isStock = isStock;
    }

    public boolean isStock() {
        return isStock;
    }

    /** Text shown on a button for the value of the second bound column. */
    public String modifyText(String text) {
        return text;
    }

    /** Makes the button for the current row of dataSet; text and key are set afterwards. */
    public TouchButton createTouchButton(DataSet dataSet) {
        return new TouchButton();
    }

    public TouchButton getLastButton() {
        return lastButton;
    }

    public void setLastButton(TouchButton lastButton) {
        this.prevButton = this.lastButton;
        this.lastButton = lastButton;
    }

    public TouchButton getPrevButton() {
        return prevButton;
    }

    /** The button whose key is the given first-column value, or null when it is not shown. */
    public TouchButton getButtonContent(String key) {
        return buttons.get(key);
    }

    private int pageSize() {
        return Math.max(1, maximumColumn * maximumRow);
    }

    private void nextPage() {
        if (dataSet != null && (page + 1) * pageSize() < dataSet.getRowCount()) {
            page++;
            generateContent();
        }
    }

    private void previousPage() {
        if (page > 0) {
            page--;
            generateContent();
        }
    }

    /** Rebuilds the buttons of the current page from the data set. */
    public void generateContent() {
        grid.removeAll();
        buttons.clear();
        grid.setLayout(new GridLayout(maximumRow, maximumColumn, 4, 4));
        if (dataSet != null && columns != null && columns.length > 0) {
            int count = dataSet.getRowCount();
            if (page * pageSize() >= count) {
                page = 0;
            }
            int current = dataSet.getRow();
            int end = Math.min(count, (page + 1) * pageSize());
            for (int i = page * pageSize(); i < end; i++) {
                dataSet.goToRow(i);
                final Object[] args = new Object[columns.length];
                for (int c = 0; c < columns.length; c++) {
                    args[c] = dataSet.getObject(columns[c]);
                }
                final TouchButton button = createTouchButton(dataSet);
                String key = dataSet.getString(columns[0]);
                button.setActionCommand(key);
                button.setText(modifyText(columns.length > 1 ? dataSet.getString(columns[1]) : key));
                button.addActionListener(new ActionListener() {
                    @Override
                    public void actionPerformed(ActionEvent e) {
                        setLastButton(button);
                        EventBus.publish(createEventService(args));
                    }
                });
                buttons.put(key, button);
                grid.add(button);
            }
            if (count > 0) {
                dataSet.goToRow(Math.min(Math.max(current, 0), count - 1));
            }
        }
        remove(paging);
        if (showPaging) {
            add(paging, BorderLayout.SOUTH);
        }
        revalidate();
        repaint();
    }

    /** Page Up and Page Down turn the pages. */
    public void enableDefaultKeyStroke() {
        bindKey(KeyStroke.getKeyStroke(KeyEvent.VK_PAGE_DOWN, 0), "nextPage", new AbstractAction() {
            @Override
            public void actionPerformed(ActionEvent e) {
                nextPage();
            }
        });
        bindKey(KeyStroke.getKeyStroke(KeyEvent.VK_PAGE_UP, 0), "previousPage", new AbstractAction() {
            @Override
            public void actionPerformed(ActionEvent e) {
                previousPage();
            }
        });
    }

    /** Keys 1 to 9 press the first nine buttons of the page. */
    public void enableNumberKeyStroke() {
        for (int n = 1; n <= 9; n++) {
            final int index = n - 1;
            bindKey(KeyStroke.getKeyStroke(KeyEvent.VK_0 + n, 0), "button" + n, new AbstractAction() {
                @Override
                public void actionPerformed(ActionEvent e) {
                    if (index < grid.getComponentCount()) {
                        ((TouchButton) grid.getComponent(index)).doClick();
                    }
                }
            });
        }
    }

    private void bindKey(KeyStroke key, String name, AbstractAction action) {
        getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).put(key, name);
        getActionMap().put(name, action);
    }
}
