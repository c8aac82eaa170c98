/*
 * Lists ordered item lines from bills whose leavetime is null and lets the user narrow them by
 * item description as they type. refresh builds a join over sod, so, billso, bill and host, runs
 * it in the reused QueryDataSet qds, sets column captions through initTable, then rebinds
 * dataSetView, which the table shows, to the new result. Load wraps refresh with a busy cursor and
 * an error dialog, and it runs from init, setVisible(true), the window-opened event and f5Action.
 * initComponents must run first, because every later step uses the widgets it creates.
 */
package com.galdenix.bee.window.dialog;

import com.galdenix.bee.ui.ScreenManager;
import com.galdenix.bee.ui.UIMgr;
import com.galdenix.bee.ui.myswing.ComponentResources;
import com.galdenix.core.ui.panel.RoundedPanel;
import com.galdenix.core.ui.panel.TitlePanel;
import com.galdenix.core.ui.touch.TouchButton;
import com.galdenix.core.windows.dialog.TouchDialog;
import com.galdenix.lib.BUtil;
import com.galdenix.lib.dbswing.JBdbTable;
import com.galdenix.lib.dbswing.util.TableUtil;
import com.galdenix.lib.dx.BDM;
import com.galdenix.lib.dx.JBSQL;
import com.galdenix.lib.i18n.LocaleInstance;
import com.borland.dx.dataset.DataSetView;
import com.borland.dx.sql.dataset.QueryDataSet;
import com.borland.dx.sql.dataset.QueryDescriptor;

import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollBar;
import javax.swing.JScrollPane;
import javax.swing.JSeparator;
import javax.swing.JTextField;
import javax.swing.KeyStroke;
import javax.swing.SwingConstants;
import javax.swing.WindowConstants;

import org.jdesktop.layout.GroupLayout;
import org.jdesktop.layout.LayoutStyle;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class SearchMenuDialog extends TouchDialog<Object> {

    private static Logger logger = LoggerFactory.getLogger(SearchMenuDialog.class);
    /**
     * Holds the current query result and is reused by every refresh; it is closed and given a new
     * query each time rather than replaced.
     */
    private QueryDataSet qds = new QueryDataSet();
    private LocaleInstance l = LocaleInstance.getInstance();
    private KeyStroke kF5 = KeyStroke.getKeyStroke(KeyEvent.VK_F5, 0, false);
    private SearchMenuDialog searchMenuDialog;
    private TouchButton buttonCancel;
    /**
     * The table's data source; refresh rebinds it to qds's storage so the table follows each new
     * result.
     */
    private DataSetView dataSetView;
    private JLabel jLabel1;
    private JPanel jPanel1;
    private JScrollPane jScrollPane1;
    private JSeparator jSeparator1;
    private JBdbTable jdbTableBPList;
    private RoundedPanel roundedPanel1;
    private TitlePanel titlePanel2;
    private JTextField txtSearch;

    /**
     * All setup, including the first database query through Load, happens inside the constructor,
     * so BDM.getDefault() must already have a usable database when this dialog is created.
     */
    public SearchMenuDialog(Frame parent, boolean modal) {
        super(parent, modal);
        init();
    }

    /**
     * Makes the table read-only at the table level, on top of the per-column setEditable(false)
     * calls in initTable.
     */
    private void initForm() {
        TableUtil.setReadOnlyTable(jdbTableBPList, true);
    }

    /**
     * Must run after qds.open(), since getColumn only finds columns the query has produced; each
     * name here must match an alias in refresh's SELECT list or the lookup fails.
     */
    public void initTable() {
        BUtil.setEnabledAllColumnDataSet(qds, false);

        qds.getColumn("billno").setCaption("No Bill");
        qds.getColumn("billno").setEditable(false);
        qds.getColumn("billno").setWidth(8);

        qds.getColumn("hostdesc").setCaption("Meja");
        qds.getColumn("hostdesc").setEditable(false);
        qds.getColumn("hostdesc").setWidth(10);

        qds.getColumn("crtdate").setCaption("Waktu");
        qds.getColumn("crtdate").setEditable(false);
        qds.getColumn("crtdate").setWidth(13);

        qds.getColumn("itemdesc").setCaption("Menu");
        qds.getColumn("itemdesc").setEditable(false);
        qds.getColumn("itemdesc").setWidth(14);

        qds.getColumn("qty").setCaption("Qty");
        qds.getColumn("qty").setEditable(false);
        qds.getColumn("qty").setWidth(5);

        qds.getColumn("unit").setCaption("Satuan");
        qds.getColumn("unit").setEditable(false);
        qds.getColumn("unit").setWidth(6);
    }

    /**
     * Rebuilds and reruns the query from the current search text. Example: typing "nasi" gives a
     * WHERE of "b.leavetime IS NULL" ANDed with "UPPER(sd.itemdesc) LIKE UPPER(<formatLike of
     * nasi>)", while an empty field leaves only the leavetime condition.
     */
    public void refresh() throws Exception {
        StringBuffer sql = new StringBuffer("SELECT b.billno,  h.hostdesc, "
                + "s.crtdate, sd.itemdesc, sd.qty, sd.unit "
                + "FROM sod sd "
                + "JOIN so s "
                + "ON s.sono = sd.sono "
                + "JOIN billso bs "
                + "ON bs.sono = s.sono "
                + "JOIN bill b "
                + "ON b.billno = bs.billno "
                + "JOIN host h "
                + "ON h.hostid = b.hostid");

        StringBuffer filter = new StringBuffer();

        // Applied on every query, so rows from bills with a leavetime set never appear, whatever
        // the search text.
        JBSQL.ANDFilter(filter, "b.leavetime IS NULL");

        String search = txtSearch.getText();
        // Null or empty text adds no item condition, so every row that passes the leavetime
        // condition is listed.
        if (search != null && search.length() > 0) {
            // UPPER on both sides makes the match ignore case; JBSQL.formatLike produces the
            // quoted pattern that goes into the SQL text.
            String param1 = String.format("UPPER(sd.itemdesc) LIKE UPPER(%s)",
                    JBSQL.formatLike(search));
            JBSQL.ANDFilter(filter, param1);
        }

        // The WHERE clause is only added once the filter is complete; results are sorted by item
        // description from Z to A.
        JBSQL.setWHERE(sql, filter);
        JBSQL.setORDERBY(sql, "sd.itemdesc desc");

        // qds is reused, so any earlier result is closed before its query is replaced.
        if (qds.isOpen()) {
            qds.close();
        }

        qds.setQuery(new QueryDescriptor(BDM.getDefault().getDatabase(), sql.
                toString()));

        qds.open();

        // Captions and widths are set again after each open, because reopening with a new query
        // produces fresh columns.
        initTable();

        // Closing, rebinding and reopening the view is what makes the table show the new storage
        // rather than the old result.
        dataSetView.close();
        dataSetView.setStorageDataSet(qds.getStorageDataSet());
        dataSetView.open();
    }

    /**
     * The cursor reset and the table focus are in finally, so they happen even when refresh
     * throws; errors are shown with the "ex.refresh" message and passed to logger.
     */
    private void Load() {
        try {
            ScreenManager.setCursorThinking(this);
            refresh();
        } catch (Exception ex) {
            UIMgr.showErrorDialog(l.getMessageUI(null, "ex.refresh"),
                    ex, logger);
        } finally {
            ScreenManager.setCursorDefault(this);
            jdbTableBPList.requestFocus();
        }
    }

    /**
     * Each time the dialog is shown, the query reruns with the current search text before the
     * window appears; hiding the dialog runs no query.
     */
    @Override
    public void setVisible(boolean visible) {
        if (visible) {
            Load();
        }

        super.setVisible(visible);
    }

    /**
     * dataSetView is created before the table is bound to it further down, and the listeners send
     * window-open, cancel and key events to the handlers below.
     */
    private void initComponents() {
        dataSetView = new DataSetView();
        roundedPanel1 = new RoundedPanel();
        titlePanel2 = new TitlePanel();
        jPanel1 = new JPanel();
        buttonCancel = new TouchButton();
        jSeparator1 = new JSeparator();
        jScrollPane1 = new JScrollPane();
        jdbTableBPList = new JBdbTable();
        jLabel1 = new JLabel();
        txtSearch = new JTextField();

        setDefaultCloseOperation(WindowConstants.DISPOSE_ON_CLOSE);
        addWindowListener(new WindowAdapter() {
            public void windowOpened(WindowEvent evt) {
                formWindowOpened(evt);
            }
        });

        titlePanel2.setTitle("CARI MENU");

        jPanel1.setOpaque(false);
        jPanel1.setLayout(new FlowLayout(FlowLayout.RIGHT));

        buttonCancel.setText("CANCEL");
        buttonCancel.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                buttonCancelActionPerformed(evt);
            }
        });
        jPanel1.add(buttonCancel);

        jdbTableBPList.setDataSet(dataSetView);
        jScrollPane1.setViewportView(jdbTableBPList);

        jLabel1.setFont(new Font("DejaVu Sans", 1, 12)); // NOI18N
        jLabel1.setHorizontalAlignment(SwingConstants.RIGHT);
        jLabel1.setText("Nama Menu:");

        // Every key release in the search field, including arrow and modifier keys, triggers a
        // full database query.
        txtSearch.addKeyListener(new KeyAdapter() {
            public void keyReleased(KeyEvent evt) {
                txtSearchKeyReleased(evt);
            }
        });

        // Stacks the title, the label-and-search row, the table, a separator and the right-aligned
        // button row from top to bottom; only the table's scroll pane grows vertically.
        GroupLayout roundedPanel1Layout = new GroupLayout(roundedPanel1);
        roundedPanel1.setLayout(roundedPanel1Layout);
        roundedPanel1Layout.setHorizontalGroup(
            roundedPanel1Layout.createParallelGroup(GroupLayout.LEADING)
            .add(roundedPanel1Layout.createSequentialGroup()
                .add(roundedPanel1Layout.createParallelGroup(GroupLayout.LEADING)
                    .add(roundedPanel1Layout.createSequentialGroup()
                        .add(10, 10, 10)
                        .add(jSeparator1))
                    .add(roundedPanel1Layout.createSequentialGroup()
                        .addContainerGap()
                        .add(jPanel1, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
                    .add(roundedPanel1Layout.createSequentialGroup()
                        .addContainerGap()
                        .add(titlePanel2, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
                    .add(roundedPanel1Layout.createSequentialGroup()
                        .addContainerGap()
                        .add(jLabel1)
                        .addPreferredGap(LayoutStyle.RELATED)
                        .add(txtSearch))
                    .add(roundedPanel1Layout.createSequentialGroup()
                        .addContainerGap()
                        .add(jScrollPane1, GroupLayout.DEFAULT_SIZE, 691, Short.MAX_VALUE)))
                .addContainerGap())
        );
        roundedPanel1Layout.setVerticalGroup(
            roundedPanel1Layout.createParallelGroup(GroupLayout.LEADING)
            .add(roundedPanel1Layout.createSequentialGroup()
                .addContainerGap()
                .add(titlePanel2, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.UNRELATED)
                .add(roundedPanel1Layout.createParallelGroup(GroupLayout.BASELINE)
                    .add(txtSearch, GroupLayout.PREFERRED_SIZE, 28, GroupLayout.PREFERRED_SIZE)
                    .add(jLabel1))
                .addPreferredGap(LayoutStyle.RELATED)
                .add(jScrollPane1, GroupLayout.DEFAULT_SIZE, 309, Short.MAX_VALUE)
                .addPreferredGap(LayoutStyle.RELATED)
                .add(jSeparator1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.RELATED)
                .add(jPanel1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addContainerGap())
        );

        GroupLayout layout = new GroupLayout(getContentPane());
        getContentPane().setLayout(layout);
        layout.setHorizontalGroup(
            layout.createParallelGroup(GroupLayout.LEADING)
            .add(roundedPanel1, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
        );
        layout.setVerticalGroup(
            layout.createParallelGroup(GroupLayout.LEADING)
            .add(roundedPanel1, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
        );

        pack();
    }

    /**
     * Reloads the data and then moves focus to the search field, which replaces the table focus
     * that Load sets, so typing goes straight into the filter.
     */
    private void formWindowOpened(WindowEvent evt) {
        Load();
        txtSearch.requestFocus();
    }

    private void btnCancel1ActionPerformed(ActionEvent evt) {
        doCancel();
    }

    private void btnOK1ActionPerformed(ActionEvent evt) {

    }

    /**
     * Unlike Load, this sets no busy cursor first, but it still restores the default cursor in
     * finally; failures show the same "ex.refresh" error dialog.
     */
    private void txtSearchKeyReleased(KeyEvent evt) {
        try {
            refresh();
        } catch (Exception e) {
            UIMgr.showErrorDialog(l.getMessageUI(null, "ex.refresh"),
                    e, logger);
        } finally {
            ScreenManager.setCursorDefault(this);
        }
    }

    private void buttonCancelActionPerformed(ActionEvent evt) {
        doCancel();
    }

    /**
     * Order matters: the components must exist before initForm and the first Load. The scroll bars
     * are then made twice as thick, for example a 15-pixel vertical bar width becomes 30 and the
     * horizontal bar height doubles the same way.
     */
    private void init() {
        initComponents();
        initForm();
        initKeyStroke();
        Load();

        jdbTableBPList.requestFocus();
        ScreenManager.setCenter(this);

        setBackground(ComponentResources.DIALOG_BACKGROUND);
        JScrollBar verticalScrollBar = jScrollPane1.getVerticalScrollBar();
        Dimension verticalScrollSize = verticalScrollBar.getPreferredSize();
        verticalScrollBar.setPreferredSize(new Dimension(verticalScrollSize.width * 2,
                verticalScrollSize.height));

        JScrollBar horizontalScrollBar = jScrollPane1.getHorizontalScrollBar();
        Dimension horizontalScrollSize = horizontalScrollBar.getPreferredSize();
        horizontalScrollBar.setPreferredSize(new Dimension(horizontalScrollSize.width,
                horizontalScrollSize.height * 2));
    }

    /**
     * Wraps f5Action in a Swing Action.
     */
    private void initKeyStroke() {
        Action action = new AbstractAction() {
            @Override
            public void actionPerformed(ActionEvent e) {
                f5Action();
            }
        };
        getRootPane().getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).put(kF5, "f5Action");
        getRootPane().getActionMap().put("f5Action", action);
    }

    /**
     * Reruns the query with whatever text is currently in the search field.
     */
    private void f5Action() {
        Load();
    }

    /**
     * Always throws, so callers of this dialog must not ask it for a return value.
     */
    @Override
    public Object getReturnValue() {
        throw new UnsupportedOperationException("Not supported yet.");
    }
}
