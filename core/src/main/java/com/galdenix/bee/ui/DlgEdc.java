/*
 * Shows a searchable, read-only list of EDC machines with the bank they belong to, and returns the
 * chosen machine's ID to whoever opened the dialog. One shared instance comes from getInstance and
 * is dropped by doUpdate. Every reload runs through Load into refresh. refresh rebuilds the SQL
 * from the EDC and bank combos and the search value, reopens the query, and binds the table's view
 * to the same rows. Double-click, Enter, OK or the toolbar Edit button all go through
 * SelectActiveRow, which records the ID and closes the dialog. The F1/F2 keys and refresh(int,
 * String) store a search value and reload.
 */
package com.galdenix.bee.ui;

import com.galdenix.bee.bl.Cash;
import com.galdenix.bee.bl.Edc;
import com.galdenix.bee.bl.InstanceObserver;
import com.galdenix.bee.bl.Reg;
import com.galdenix.bee.conf.InstanceMgr;
import com.galdenix.bee.ui.myswing.BtnCancel;
import com.galdenix.bee.ui.myswing.BtnOK;
import com.galdenix.bee.ui.myswing.ComponentResources;
import com.galdenix.bee.ui.myswing.JCboCashBank;
import com.galdenix.bee.ui.myswing.JCboEdc;
import com.galdenix.lib.dbswing.JBDialog;
import com.galdenix.lib.dbswing.JBToolbarDialog;
import com.galdenix.lib.dbswing.JBToolbarEvent;
import com.galdenix.lib.dbswing.JBToolbarListener;
import com.galdenix.lib.dbswing.JBdbTable;
import com.galdenix.lib.dbswing.RefreshAdapter;
import com.galdenix.lib.dbswing.util.TableUtil;
import com.galdenix.lib.dx.BDM;
import com.galdenix.lib.dx.JBSQL;
import com.galdenix.lib.i18n.LocaleInstance;
import com.galdenix.lib.i18n.ResourceGetter;
import com.borland.dx.dataset.DataSet;
import com.borland.dx.dataset.DataSetView;
import com.borland.dx.dataset.ParameterRow;
import com.borland.dx.dataset.Variant;
import com.borland.dx.sql.dataset.QueryDataSet;
import com.borland.dx.sql.dataset.QueryDescriptor;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.BorderFactory;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.KeyStroke;
import javax.swing.WindowConstants;
import javax.swing.border.TitledBorder;

import org.jdesktop.layout.GroupLayout;
import org.jdesktop.layout.LayoutStyle;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class DlgEdc extends JBDialog implements InstanceObserver,
        RefreshAdapter, ResourceGetter {
    private static final Logger logger = LoggerFactory.getLogger(DlgEdc.class);
    /**
     * Shared instance created by getInstance and cleared by doUpdate, so the next getInstance call
     * builds a fresh dialog.
     */
    private static DlgEdc singleton = null;
    /**
     * Query result holding the listed rows; getListDataSet exposes it, while the table itself is
     * bound to dsv.
     */
    private final QueryDataSet qds = new QueryDataSet();
    /**
     * View over qds's storage. The table reads it, and SelectActiveRow takes the selected ID from
     * its current row.
     */
    private final DataSetView dsv = new DataSetView();
    /**
     * Reassigned from QUERY on every refresh, so WHERE and ORDER BY clauses from an earlier call
     * never pile up.
     */
    private StringBuffer sql = new StringBuffer();
    /**
     * Column order here must match refresh, which sets captions and widths by index 0, 1 and 2.
     */
    private static final String QUERY = "SELECT edc.edcid, edc.edcname, c.cashdesc "
            + "FROM edc JOIN cash c ON c.cashid=edc.cashid";
    /**
     * Reused conditions buffer, emptied at the start of each refresh before the combos add to it.
     */
    private final StringBuffer filter = new StringBuffer();
    private final String orderby = "edc.edcid";
    /**
     * Both keystrokes fire on key press, because the release flag is false.
     */
    private final KeyStroke kF1 = KeyStroke.getKeyStroke(KeyEvent.VK_F1, 0,
            false);
    private final KeyStroke kF2 = KeyStroke.getKeyStroke(KeyEvent.VK_F2, 0,
            false);
    private final boolean doRefresh = false;
    /**
     * Lowered by the table's own F2 key handler while it runs f2Action; the window-wide F2 action
     * calls f2Action only while this is true.
     */
    private boolean doF2Event = true;
    private final boolean doImport = false;
    private final LocaleInstance l = LocaleInstance.getInstance();
    /**
     * Set from the search dialogs and from refresh(int, String), and reset to null by Load.
     */
    private String edcid = null;
    private String edcname = null;
    private BtnCancel btnCancel1;
    private BtnOK btnOK1;
    private DataSetView dataSetView;
    private JBToolbarDialog jBToolbarDialog1;
    private JBdbTable jBdbTable1;
    private JCboCashBank jCboBank1;
    private JCboEdc jCboEdc1;
    private JLabel jLabel1;
    private JLabel jLabel4;
    private JPanel jPanel1;
    private JPanel jPanel2;
    private JPanel jPanel3;
    private JPanel jPanel4;
    private JPanel jPanel5;
    private JScrollPane jScrollPane1;

    /**
     * The title passed here is replaced by the localized one in initLang, which runs from init.
     */
    public DlgEdc() {
        super(ScreenManager.getParent(), "Daftar Mesin EDC");
        init();
    }

    /**
     * Synchronized so two threads cannot each build a dialog. The new instance is registered with
     * InstanceMgr, whose doUpdate callback discards it.
     */
    public static synchronized DlgEdc getInstance() {
        if (singleton == null) {
            singleton = new DlgEdc();
            InstanceMgr.getInstance().addObserver(singleton);
        }

        return singleton;
    }

    private void initForm() {
        TableUtil.setReadOnlyTable(jBdbTable1, true);
    }

    /**
     * Binds F1 and F2 on the root pane with WHEN_IN_FOCUSED_WINDOW, so they work whichever child
     * component has focus.
     */
    private void initKeyStroke() {
        Action actF1 = new AbstractAction() {
            @Override
            public void actionPerformed(ActionEvent e) {
                f1Action();
            }
        };

        Action actF2 = new AbstractAction() {
            @Override
            public void actionPerformed(ActionEvent e) {
                if (doF2Event) {
                    f2Action();
                }
            }
        };

        getRootPane()
                .getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW)
                .put(kF1, "F1");
        getRootPane().getActionMap().put("F1", actF1);
        getRootPane()
                .getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW)
                .put(kF2, "F2");
        getRootPane().getActionMap().put("F2", actF2);
    }

    /**
     * Refresh the local data
     *
     * @throws Exception
     */
    public void refresh() throws Exception {
        // Assigned but not read anywhere in this method.
        int limitrow = -1;

        //Reset SQL
        sql = new StringBuffer(QUERY);

        //Reset filter
        if (filter.length() > 0) {
            // Cleared before the combos add their conditions; otherwise each refresh would AND the
            // previous filters in again.
            filter.delete(0, filter.length());
        }

        // Each combo is passed with the column it filters, so the EDC combo restricts edc.edcid
        // and the bank combo restricts edc.cashid.
        JBSQL.ANDFilterCombo(filter, "edc.edcid", jCboEdc1);
        JBSQL.ANDFilterCombo(filter, "edc.cashid", jCboBank1);

        // The search values go in as parameters; for example edcname "bca" keeps "EDC BCA 1".
        ParameterRow params = new ParameterRow();
        if (edcname != null) {
            params.addColumn("pedcname", Variant.STRING);
            params.setString("pedcname", "%" + edcname + "%");
            JBSQL.ANDFilter(filter, "UPPER(edc.edcname) LIKE UPPER(:pedcname)");
        }
        if (edcid != null) {
            params.addColumn("pedcid", Variant.STRING);
            params.setString("pedcid", "%" + edcid + "%");
            JBSQL.ANDFilter(filter, "UPPER(edc.edcid) LIKE UPPER(:pedcid)");
        }

        //Set WHERE&ORDER BY
        JBSQL.setWHERE(sql, filter);
        JBSQL.setORDERBY(sql, orderby);

        // Closed before a new query descriptor is set, so that reopening runs the SQL built above.
        if (qds.isOpen()) {
            qds.close();
        }

        qds.setQuery(new QueryDescriptor(BDM.getDefault().getDatabase(),
                sql.toString(), params));
        qds.open();

        // Captions come from the Edc and Cash message bundles, and the widths are 8, 9 and 9. All
        // three columns are made non-editable to keep the list read-only.
        qds.getColumn(0).setCaption(l.getMessageBL(Edc.class, "col.edcid"));
        qds.getColumn(0).setWidth(8);
        qds.getColumn(0).setEditable(false);

        qds.getColumn(1).setCaption(l.getMessageBL(Edc.class,
                "col.edcname"));
        qds.getColumn(1).setWidth(9);
        qds.getColumn(1).setEditable(false);

        qds.getColumn(2).setCaption(l.getMessageBL(Cash.class,
                "col.cashdesc"));
        qds.getColumn(2).setWidth(9);
        qds.getColumn(2).setEditable(false);

        qds.setEditable(false);

        // The view is closed and rebound to the freshly opened storage, so the table shows the new
        // result set.
        if (dsv.isOpen()) {
            dsv.close();
        }

        dsv.setStorageDataSet(qds.getStorageDataSet());
        dsv.open();
    }

    /**
     * Reloads the list and turns the toolbar's edit button off when no rows come back, since Edit
     * selects a row. Any failure is shown in an error dialog. The finally block always restores
     * the default cursor.
     */
    public void Load() {
        try {
            ScreenManager.setCursorThinking(this);
            refresh();

            if (dsv.getRowCount() <= 0) {
                jBToolbarDialog1.setEnableEdit(false);
            } else {
                jBToolbarDialog1.setEnableEdit(true);
            }

            // Clears both search values after every reload, so a value set by F1, F2 or
            // refresh(int, String) lasts for one load only.
            edcname = null;
            edcid = null;
            jBdbTable1.requestFocus();
        } catch (Exception e) {
            UIMgr.showErrorDialog(l.getMessageUI(null, "ex.refresh"), e,
                    logger);
        } finally {
            ScreenManager.setCursorDefault(this);
        }
    }

    @Override
    protected void f5Action() {
        Load();
    }

    /**
     * With no table row selected, dsv is moved to row 0 before the ID is read from dsv's current
     * row. setSelectedID and OK are called in that order, so the ID is stored before the dialog
     * closes.
     */
    private void SelectActiveRow() {
        if (jBdbTable1.getSelectedRow() == -1) {
            dsv.goToRow(0);
        }

        setSelectedID(dsv.getString("edcid"));
        OK();
    }

    @Override
    public void setVisible(boolean visible) {
        // The registry key REFRESHDLG_MST defaults to true, so the list is reloaded on every show
        // unless that setting is turned off. Hiding never reloads.
        if (visible && Reg.getInstance().getValueBooleanDefaultTrue(
                "REFRESHDLG_MST")) {
            Load();
        }

        super.setVisible(visible);
    }

    /**
     * Drops this dialog's always-on-top flag while the item-name search is shown, so the search
     * can come to the front. The flag is restored afterwards. The returned value goes into
     * edcname, and the list is refreshed only if the search was not cancelled.
     */
    @Override
    protected void f1Action() {
        final DlgFindItemName dlgFindItemName = DlgFindItemName.getInstance();
        setAlwaysOnTop(false);
        dlgFindItemName.setVisible(true);
        dlgFindItemName.setAlwaysOnTop(true);

        String retval = dlgFindItemName.getSelectedID();
        setAlwaysOnTop(true);
        edcname = retval;

        if (!dlgFindItemName.isCancel()) {
            try {
                refresh();
            } catch (Exception e) {
                UIMgr.showErrorDialog(l.getMessageUI(null, "ex.refresh"), e,
                        logger);
            } finally {
                ScreenManager.setCursorDefault(this);
            }
        }
    }

    /**
     * Works like f1Action, but uses the code search dialog with a localized title and the label
     * "Cari", and stores the result in edcid.
     */
    protected void f2Action() {
        final DlgFindKode dlgFindKode = DlgFindKode.getInstance();
        setAlwaysOnTop(false);
        dlgFindKode.setTitle(l.getMessageUI(DlgFindKode.class, "title"));
        dlgFindKode.setTxtLabel("Cari");
        dlgFindKode.setVisible(true);
        dlgFindKode.setAlwaysOnTop(true);

        String retval = dlgFindKode.getSelectedID();
        setAlwaysOnTop(true);
        edcid = retval;

        if (!dlgFindKode.isCancel()) {
            try {
                refresh();
            } catch (Exception e) {
                UIMgr.showErrorDialog(l.getMessageUI(null, "ex.refresh"), e,
                        logger);
            } finally {
                ScreenManager.setCursorDefault(this);
            }
        }
    }

    /**
     * Builds the component tree. The table is bound to dsv, the filter panel with the two combos
     * sits above the table, the Cancel and OK buttons sit at the bottom right, and the toolbar is
     * across the top. pack sizes the dialog from these layouts.
     */
    private void initComponents() {
        dataSetView = new DataSetView();
        jPanel2 = new JPanel();
        jScrollPane1 = new JScrollPane();
        jBdbTable1 = new JBdbTable();
        jPanel1 = new JPanel();
        jPanel5 = new JPanel();
        jLabel1 = new JLabel();
        jLabel4 = new JLabel();
        jCboEdc1 = new JCboEdc();
        jCboBank1 = new JCboCashBank();
        jPanel4 = new JPanel();
        jPanel3 = new JPanel();
        btnCancel1 = new BtnCancel();
        btnOK1 = new BtnOK();
        jBToolbarDialog1 = new JBToolbarDialog();

        // Dispose on close still leaves singleton pointing at this instance until doUpdate clears
        // it.
        setDefaultCloseOperation(WindowConstants.DISPOSE_ON_CLOSE);
        setAlwaysOnTop(true);
        addWindowListener(new WindowAdapter() {
            @Override
            public void windowOpened(WindowEvent evt) {
                formWindowOpened(evt);
            }
        });
        addKeyListener(new KeyAdapter() {
            @Override
            public void keyPressed(KeyEvent evt) {
                formKeyPressed(evt);
            }
        });

        jPanel2.setBackground(new Color(204, 204, 204));
        jPanel2.setBorder(BorderFactory.createLineBorder(new Color(153, 153,
                153)));

        jScrollPane1.addKeyListener(new KeyAdapter() {
            @Override
            public void keyPressed(KeyEvent evt) {
                jScrollPane1KeyPressed(evt);
            }
        });

        // Bound to the view rather than qds, so refresh must rebind dsv for new rows to appear
        // here.
        jBdbTable1.setDataSet(dsv);
        jBdbTable1.addMouseListener(new MouseAdapter() {
            @Override
            public void mouseClicked(MouseEvent evt) {
                jBdbTable1MouseClicked(evt);
            }
        });
        jBdbTable1.addKeyListener(new KeyAdapter() {
            @Override
            public void keyPressed(KeyEvent evt) {
                jBdbTable1KeyPressed(evt);
            }
        });
        jScrollPane1.setViewportView(jBdbTable1);

        // Created as a TitledBorder because initLang casts this border back to TitledBorder to
        // localize its title.
        jPanel1.setBorder(BorderFactory.createTitledBorder(BorderFactory.createLineBorder(
                new Color(255, 255, 255)), "Filter", TitledBorder.DEFAULT_JUSTIFICATION,
                TitledBorder.DEFAULT_POSITION, new Font("Dialog", 1, 11)));
        jPanel1.setOpaque(false);

        jPanel5.setOpaque(false);

        jLabel1.setFont(new Font("Bitstream Vera Sans", 0, 11));
        jLabel1.setText("Edc :");

        jLabel4.setFont(new Font("Bitstream Vera Sans", 0, 11));
        jLabel4.setText("Bank :");

        GroupLayout jPanel5Layout = new GroupLayout(jPanel5);
        jPanel5.setLayout(jPanel5Layout);
        jPanel5Layout.setHorizontalGroup(jPanel5Layout.createParallelGroup(
                GroupLayout.LEADING).add(jPanel5Layout.createSequentialGroup().addContainerGap().add(
                jPanel5Layout.createParallelGroup(GroupLayout.LEADING).add(GroupLayout.TRAILING,
                                                                           jLabel4).add(GroupLayout.TRAILING, jLabel1)).addPreferredGap(LayoutStyle.RELATED).add(
                        jPanel5Layout.createParallelGroup(GroupLayout.LEADING,
                                                          false).add(jCboBank1, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE,
                                                                     Short.MAX_VALUE).add(jCboEdc1, GroupLayout.DEFAULT_SIZE,
                                                                                          GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)).addContainerGap(GroupLayout.DEFAULT_SIZE,
                                                                                                                                 Short.MAX_VALUE)));

        jPanel5Layout.setVerticalGroup(jPanel5Layout.createParallelGroup(
                GroupLayout.LEADING).add(jPanel5Layout.createSequentialGroup().add(
                jPanel5Layout.createParallelGroup(GroupLayout.LEADING).add(jLabel1).add(jCboEdc1, GroupLayout.PREFERRED_SIZE,
                                                                           GroupLayout.DEFAULT_SIZE,
                                                                           GroupLayout.PREFERRED_SIZE)).addPreferredGap(LayoutStyle.RELATED).add(
                        jPanel5Layout.createParallelGroup(GroupLayout.LEADING).add(jLabel4).add(jCboBank1, GroupLayout.PREFERRED_SIZE,
                                                                                   GroupLayout.DEFAULT_SIZE,
                                                                                   GroupLayout.PREFERRED_SIZE))));

        GroupLayout jPanel1Layout = new GroupLayout(jPanel1);
        jPanel1.setLayout(jPanel1Layout);
        jPanel1Layout.setHorizontalGroup(jPanel1Layout.createParallelGroup(
                GroupLayout.LEADING).add(jPanel1Layout.createSequentialGroup().addContainerGap().add(
                jPanel5, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE).addContainerGap()));
        jPanel1Layout.setVerticalGroup(jPanel1Layout.createParallelGroup(
                GroupLayout.LEADING).add(jPanel1Layout.createSequentialGroup().add(jPanel5, GroupLayout.DEFAULT_SIZE,
                                                                                   GroupLayout.DEFAULT_SIZE,
                                                                                   Short.MAX_VALUE).addContainerGap()));

        jPanel4.setOpaque(false);
        jPanel4.setLayout(new BorderLayout());

        jPanel3.setOpaque(false);
        jPanel3.setLayout(new FlowLayout(FlowLayout.RIGHT, 5, 0));

        btnCancel1.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                btnCancel1ActionPerformed(evt);
            }
        });
        jPanel3.add(btnCancel1);

        btnOK1.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                btnOK1ActionPerformed(evt);
            }
        });
        jPanel3.add(btnOK1);

        jPanel4.add(jPanel3, BorderLayout.EAST);

        GroupLayout jPanel2Layout = new GroupLayout(jPanel2);
        jPanel2.setLayout(jPanel2Layout);
        jPanel2Layout.setHorizontalGroup(jPanel2Layout.createParallelGroup(
                GroupLayout.LEADING).add(jPanel2Layout.createSequentialGroup().addContainerGap().add(
                jPanel2Layout.createParallelGroup(GroupLayout.LEADING).add(jScrollPane1).add(jPanel1,
                                                                                                GroupLayout.DEFAULT_SIZE,
                                                                                                GroupLayout.DEFAULT_SIZE,
                                                                                                Short.MAX_VALUE).add(jPanel4,
                                                                                                                     GroupLayout.DEFAULT_SIZE,
                                                                                                                     534,
                                                                                                                     Short.MAX_VALUE)).addContainerGap()));
        // The scroll pane gets a preferred height of 158 and takes any extra vertical space, while
        // the filter and button panels stay at their preferred heights.
        jPanel2Layout.setVerticalGroup(jPanel2Layout.createParallelGroup(
                GroupLayout.LEADING).add(jPanel2Layout.createSequentialGroup().addContainerGap().add(jPanel1,
                                                                                                     GroupLayout.PREFERRED_SIZE,
                                                                                                     GroupLayout.DEFAULT_SIZE,
                                                                                                     GroupLayout.PREFERRED_SIZE).addPreferredGap(LayoutStyle.RELATED).add(
                jScrollPane1, GroupLayout.DEFAULT_SIZE, 158,
                Short.MAX_VALUE).addPreferredGap(LayoutStyle.RELATED).add(jPanel4, GroupLayout.PREFERRED_SIZE,
                                                                          GroupLayout.DEFAULT_SIZE,
                                                                          GroupLayout.PREFERRED_SIZE).addContainerGap()));

        // Only the New, Edit and Refresh toolbar events do anything; the other handlers are empty.
        jBToolbarDialog1.setEnableEdit(true);
        jBToolbarDialog1.addJBToolbarListener(new JBToolbarListener() {
            public void toolbarNewPerformed(JBToolbarEvent evt) {
                jBToolbarDialog1ToolbarNewPerformed(evt);
            }

            public void toolbarOpenPerformed(JBToolbarEvent evt) {
            }

            public void toolbarEditPerformed(JBToolbarEvent evt) {
                jBToolbarDialog1ToolbarEditPerformed(evt);
            }

            public void toolbarSavePerformed(JBToolbarEvent evt) {
            }

            public void toolbarCancelPerformed(JBToolbarEvent evt) {
            }

            public void toolbarDeletePerformed(JBToolbarEvent evt) {
            }

            public void toolbarVoidPerformed(JBToolbarEvent evt) {
            }

            public void toolbarPrintPerformed(JBToolbarEvent evt) {
            }

            public void toolbarRefreshPerformed(JBToolbarEvent evt) {
                jBToolbarDialog1ToolbarRefreshPerformed(evt);
            }
        });

        GroupLayout layout = new GroupLayout(getContentPane());
        getContentPane().setLayout(layout);
        layout.setHorizontalGroup(layout.createParallelGroup(
                GroupLayout.LEADING).add(jBToolbarDialog1, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE,
                                         Short.MAX_VALUE).add(layout.createSequentialGroup().addContainerGap().add(
                jPanel2, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE).addContainerGap()));
        // The toolbar is fixed at 25 pixels high above the main panel.
        layout.setVerticalGroup(layout.createParallelGroup(GroupLayout.LEADING).add(
                GroupLayout.TRAILING,
                layout.createSequentialGroup().add(jBToolbarDialog1, GroupLayout.PREFERRED_SIZE, 25,
                                                   GroupLayout.PREFERRED_SIZE).addPreferredGap(LayoutStyle.RELATED).add(
                jPanel2, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE,
                Short.MAX_VALUE).addContainerGap()));

        pack();
    }

    private void jBdbTable1MouseClicked(MouseEvent evt) {
        // Only a double-click selects a row; single clicks just move the selection.
        if (evt.getClickCount() == 2) {
            SelectActiveRow();
        }
    }

    private void jBdbTable1KeyPressed(KeyEvent evt) {
        // The Enter key's character is '\n', which equals VK_ENTER's value of 10, so comparing
        // getKeyChar with it detects Enter.
        if (evt.getKeyChar() == KeyEvent.VK_ENTER) {
            SelectActiveRow();
        } else if (evt.getKeyCode() == KeyEvent.VK_F2) {
            // The flag is lowered around this call so the root-pane F2 action does not start its
            // own f2Action while this handler is running.
            doF2Event = false;
            f2Action();
            doF2Event = true;
        }
    }

    private void jBToolbarDialog1ToolbarEditPerformed(JBToolbarEvent evt) {
        SelectActiveRow();
    }

    /**
     * Closes this dialog first, then opens the EDC master form in the main frame and puts it
     * straight into new-record mode.
     */
    private void jBToolbarDialog1ToolbarNewPerformed(JBToolbarEvent evt) {
        dispose();

        FrmEdcMaster edcForm = new FrmEdcMaster();
        ScreenManager.getMainFrame().addInternalFrame(edcForm);
        edcForm.doNew();
    }

    private void jBToolbarDialog1ToolbarRefreshPerformed(JBToolbarEvent evt) {
        Load();
    }

    private void formWindowOpened(WindowEvent evt) {
        setAlwaysOnTop(true);
    }

    /**
     * Enter pressed while the dialog itself has focus selects the current row, just as it does in
     * the table.
     */
    private void formKeyPressed(KeyEvent evt) {
        if (evt.getKeyChar() == KeyEvent.VK_ENTER) {
            SelectActiveRow();
        }
    }

    private void btnCancel1ActionPerformed(ActionEvent evt) {
        Cancel();
    }

    private void btnOK1ActionPerformed(ActionEvent evt) {
        SelectActiveRow();
    }

    private void jScrollPane1KeyPressed(KeyEvent evt) {
    }

    /**
     * listener
     */
    public void doUpdate() {
        singleton = null;
    }

    /**
     * Returns the query dataset itself, not the dsv view the table displays.
     */
    public DataSet getListDataSet() {
        return qds;
    }

    public String getIDFieldName() {
        return "edcid";
    }

    /**
     * Type 1 treats the value as an EDC name and type 0 as an EDC ID. Any other type does nothing.
     * Each branch clears the other field, reloads, then nulls the field it set. For example,
     * refresh(0, "E01") holds "E01" in edcid only for the duration of Load.
     */
    public void refresh(int type, String value) {
        if (type == 1) {
            edcname = value;
            edcid = null;
            Load();
            edcname = null;
        } else if (type == 0) {
            edcname = null;
            edcid = value;
            Load();
            edcid = null;
        }
    }

    /**
     * Must run after initComponents, because it writes into the labels and the filter panel's
     * titled border created there.
     */
    private void initLang() {
        setTitle(getResourcesUI("title"));
        jLabel1.setText(getResourcesUI("jLabel1.text"));
        jLabel4.setText(getResourcesUI("jLabel4.text"));
        ((TitledBorder) jPanel1.getBorder()).setTitle(getResourcesUI("jPanel1.border.Title"));
    }

    /**
     * implement ResourceGetter
     * @param key String
     * @return String
     */
    public String getResourcesUI(String key) {
        return l.getMessageUI(this.getClass(), key);
    }

    public String getResourcesBL(String key) {
        return l.getMessageBL(this.getClass(), key);
    }

    public String getResourcesLib(String key) {
        return l.getMessageLib(this.getClass(), key);
    }

    /**
     * Components are built before localization and table setup, and the first Load runs before
     * focus is given to the table. The table is also registered as the top focus component.
     */
    private void init() {
        initComponents();
        initLang();
        initForm();
        ScreenManager.setCenter(this);
        Load();
        jBdbTable1.requestFocus();
        setBackground(ComponentResources.DIALOG_BACKGROUND);
        setTopFocusComponent(jBdbTable1);
    }
}
