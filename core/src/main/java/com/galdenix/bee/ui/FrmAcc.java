/*
 * Lists chart-of-accounts rows in an internal frame, lets the user filter them and opens a shared
 * editor dialog to add, edit or delete them. Construction builds the widgets, swaps in localized
 * texts, binds F5, hooks the toolbar to the OBJID permissions, sets which columns show and loads
 * every row before asking DlgAuth for access. All filtering runs through refresh, which turns the
 * code field, the name text box and both type combos into one filter string for Acc.Load. The
 * search dialogs, toolbar buttons, table clicks and keys all meet at doRefresh or at DlgFrmAcc,
 * and all of them work on the one Acc table held by this frame.
 */
package com.galdenix.bee.ui;

import com.galdenix.bee.bl.Acc;
import com.galdenix.bee.ui.myswing.InternalFrameBrowse;
import com.galdenix.bee.ui.myswing.JCboAccType;
import com.galdenix.bee.ui.myswing.JCboAccType2;
import com.galdenix.lib.dbswing.JBStatusbarDialog;
import com.galdenix.lib.dbswing.JBToolbar;
import com.galdenix.lib.dbswing.JBToolbarEvent;
import com.galdenix.lib.dbswing.JBToolbarListener;
import com.galdenix.lib.dbswing.JBToolbarXLSListener;
import com.galdenix.lib.dbswing.JBdbTable;
import com.galdenix.lib.dx.JBSQL;
import com.galdenix.lib.dx.provider.BTableProvider;
import com.galdenix.lib.i18n.LocaleInstance;
import com.galdenix.lib.i18n.ResourceGetter;
import com.galdenix.lib.security.BAuthMgr;
import com.borland.dx.dataset.DataChangeEvent;
import com.borland.dx.dataset.DataChangeListener;
import com.borland.dx.dataset.DataSet;
import com.borland.dx.dataset.DataSetView;
import com.borland.dx.dataset.StorageDataSet;

import java.awt.Color;
import java.awt.Font;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.BorderFactory;
import javax.swing.GroupLayout;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextField;
import javax.swing.KeyStroke;
import javax.swing.LayoutStyle;
import javax.swing.SwingConstants;
import javax.swing.border.TitledBorder;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class FrmAcc extends InternalFrameBrowse implements ResourceGetter {

    /**
     * Receives load errors that refresh and the constructor report through their error dialogs.
     */
    private static Logger logger = LoggerFactory.getLogger(FrmAcc.class);
    /**
     * Passed both to the toolbar's permission check and to DlgAuth.showAuth, so the buttons and
     * the access prompt check the same object ID.
     */
    private static final String OBJID = "901001";
    private boolean doF2Event = true;

    /**
     * The table backing the grid; initComponents binds tableAcc to its DataSet, so every Load here
     * repaints the visible list.
     */
    private Acc acc = (Acc)BTableProvider.createTable(Acc.class);

    /**
     * Resolves message and resource keys for the error dialogs and for the getResources methods at
     * the end of the class.
     */
    private LocaleInstance l = LocaleInstance.getInstance();

    /**
     * Code filter read by refresh; f2Action sets it only for one refresh and then sets it back to
     * null.
     */
    private String accno = null;
    /**
     * Filled by f1Action and cleared after its refresh; refresh itself reads the name filter from
     * txtKeterangan, not from this field.
     */
    private String accname = null;

    /**
     * Creates new form FrmAcc
     */
    public FrmAcc() {
        // initComponents must run first, because initLang, the toolbar setup and initTable all
        // touch the components it creates.
        initComponents();
        initLang();
        initKeyStroke();
        jBToolbar1.setObjid(OBJID);
        jBToolbar1.setAuthMgr(BAuthMgr.getDefault());
        ScreenManager.setCenter(this);
        initTable();

        try {
            // The first load passes no filter string; on failure an error dialog is shown and the
            // grid stays empty.
            acc.Load();

        } catch (Exception ex) {
            UIMgr.showErrorDialog(l.getMessageUI(null, "ex.load"), ex, this, logger);
        }
        // When no ID is chosen, the frame is hidden here, and the setVisible override keeps it
        // hidden if a caller later tries to show it.
        if (!Auth()) {
            this.setVisible(false);
        }

    }

    /**
     * Refuses to show the frame while DlgAuth holds no selected ID; hiding (b false) always goes
     * through, so the frame can still be closed.
     */
    public void setVisible(boolean b) {
        DlgAuth dlgAuth = DlgAuth.getInstance();
        if (b && dlgAuth.getSelectedID() == null) {
            super.setVisible(false);
        } else {
            super.setVisible(b);
        }
    }

    /**
     * Shows the authorization prompt for OBJID with the "ENB" argument and reports success as a
     * non-null selected ID from the shared DlgAuth.
     */
    private boolean Auth() {
        DlgAuth dlgAuth = DlgAuth.getInstance();
        dlgAuth.showAuth(OBJID, "ENB");
        if (dlgAuth.getSelectedID() == null) {
            return false;
        } else {
            return true;
        }
    }

    /**
     * Hides every column and makes it read-only first, then shows just accno, accname, isheader
     * and accbal with set widths, so a column added to Acc later stays hidden unless it is listed
     * here.
     */
    private void initTable() {
        int columnCount = acc.getDataSet().getColumnCount();
        DataSet ds = acc.getDataSet();

        for (int i = 0; i < columnCount; i++) {
            ds.getColumn(i).setVisible(0);
            ds.getColumn(i).setEditable(false);
        }
        ds.getColumn("accno").setVisible(1);
        ds.getColumn("accno").setWidth(15);
        ds.getColumn("accname").setVisible(1);
        ds.getColumn("accname").setWidth(31);
        ds.getColumn("isheader").setVisible(1);
        ds.getColumn("isheader").setWidth(5);
        ds.getColumn("accbal").setVisible(1);
        ds.getColumn("accbal").setWidth(14);
    }

    /**
     * Opens the shared name-search dialog; whatever it returns (null included) is written into
     * txtKeterangan, which is what refresh actually filters on, so the name filter stays in place
     * for later refreshes until the box is edited.
     */
    @Override
    protected void f1Action() {
        DlgFindItemName dlgFindItemName = DlgFindItemName.getInstance();
        dlgFindItemName.setTxtLabel(getResourcesUI("dlgfindname.text"));
        dlgFindItemName.setVisible(true);
        dlgFindItemName.setAlwaysOnTop(true);

        String retval = dlgFindItemName.getSelectedID();
        accname = retval;
        txtKeterangan.setText(accname);

        try {
            doRefresh();
            accname = null;

        } catch (Exception e) {
            UIMgr.showErrorDialog(l.getMessageUI(null, "ex.refresh"), e, this, logger);
        } finally {
            ScreenManager.setCursorDefault(this);
        }
    }

    /**
     * Opens the shared code-search dialog and uses its answer for exactly one refresh; accno is
     * reset afterwards so later F5 or toolbar refreshes drop the code filter. A null or empty
     * answer gives no code condition.
     */
    @Override
    protected void f2Action() {
        DlgFindKode dlgFindKode = DlgFindKode.getInstance();
        dlgFindKode.setTxtLabel(getResourcesUI("dlgfindkode.text"));
        dlgFindKode.setVisible(true);
        dlgFindKode.setAlwaysOnTop(true);

        String retval = dlgFindKode.getSelectedID();
        accno = retval;

        try {
            doRefresh();
            accno = null;

        } catch (Exception e) {
            UIMgr.showErrorDialog(l.getMessageUI(null, "ex.refresh"), e, this, logger);
        } finally {
            ScreenManager.setCursorDefault(this);
        }
    }

    /**
     * Toolbar-side refresh that goes through doRefresh, so it gets the busy cursor and the error
     * dialog.
     */
    @Override
    protected void f5Action() {
        doRefresh();
    }

    /**
     * Builds the WHERE fragment from up to four conditions that JBSQL.ANDFilter and ANDFilterCombo
     * combine in one buffer. Example: accno "ab'c" gives UPPER(accno) LIKE UPPER('%ab''c%'), which
     * matches any code that contains ab'c in any letter case.
     */
    private void refresh() {
        StringBuffer filter = new StringBuffer();
        if ((accno != null) && (accno.length() > 0)) {
            // single quotes are doubled so the value stays inside the SQL literal
            JBSQL.ANDFilter(filter, "UPPER(accno) LIKE UPPER('%" + accno.replace("'", "''") + "%') ");
        }
        if ((txtKeterangan.getText() != null) && (txtKeterangan.getText().length() > 0)) {
            // Same case-insensitive substring match on accname, taken from the text box so that
            // text the user typed and text from f1Action are handled alike.
            JBSQL.ANDFilter(filter, "UPPER(accname) LIKE UPPER('%" + txtKeterangan.getText().replace("'", "''") + "%') ");
        }
        // jCboAccType2 holds a JCboAccType and filters acctype; jCboAccType22 holds a JCboAccType2
        // and filters acctype2, so the two field names are easy to mix up.
        JBSQL.ANDFilterCombo(filter, "acctype", jCboAccType2);
        JBSQL.ANDFilterCombo(filter, "acctype2", jCboAccType22);

        try {
            // A load error is caught and shown here and does not reach the caller, so doRefresh's
            // error dialog only covers failures while building the filter.
            acc.Load(filter.toString());
        } catch (Exception ex) {
            UIMgr.showErrorDialog(l.getMessageUI(null, "ex.load"), ex, this, logger);
        }
    }

    /**
     * Adds an Edit item to the table's popup menu that opens DlgFrmAcc on the accno of the current
     * row.
     */
    private void initPopupMenu() {
        JMenuItem jm = new JMenuItem("Edit");
        jm.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {
                DlgFrmAcc dlgFrmACC = DlgFrmAcc.getInstance();
                dlgFrmACC.setAcc(acc.getString("accno"));
                dlgFrmACC.setVisible(true);
            }
        });
        tableAcc.getComponentPopupMenu().addSeparator();
        tableAcc.getComponentPopupMenu().add(jm);
    }

    /**
     * F5 is bound at window level, so it works whichever child has focus. It calls refresh
     * directly, so it gets no busy cursor, unlike f5Action.
     */
    private void initKeyStroke() {
        Action actF5 = new AbstractAction() {
            @Override
            public void actionPerformed(ActionEvent e) {
                refresh();
            }
        };

        this.getRootPane().getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).put(KeyStroke.getKeyStroke(KeyEvent.VK_F5, 0), "F5");
        this.getRootPane().getActionMap().put("F5", actF5);
    }

    /**
     * Builds and lays out the widgets. The toolbar enables only New, Edit, Delete, Refresh and
     * XLS, and the table is bound to acc's DataSet and set read-only.
     */
    @SuppressWarnings("unchecked")
    private void initComponents() {

        jBToolbar1 = new JBToolbar();
        jLabel20 = new JLabel();
        jPanel1 = new JPanel();
        jPanel2 = new JPanel();
        jLabel7 = new JLabel();
        jLabel8 = new JLabel();
        jCboAccType2 = new JCboAccType();
        jCboAccType22 = new JCboAccType2();
        txtKeterangan = new JTextField();
        jLabel9 = new JLabel();
        jScrollPane1 = new JScrollPane();
        tableAcc = new JBdbTable();
        jBStatusbarDialog1 = new JBStatusbarDialog();

        setClosable(true);
        setIconifiable(true);
        setMaximizable(true);
        setResizable(true);
        setTitle("Daftar Akun | Akuntansi");

        // Open, Save, Cancel, Void and Print are disabled, and their listener methods below are
        // empty; Save is still wired to doSave.
        jBToolbar1.setEnableCancel(false);
        jBToolbar1.setEnableEdit(true);
        jBToolbar1.setEnableOpen(false);
        jBToolbar1.setEnablePrint(false);
        jBToolbar1.setEnableSave(false);
        jBToolbar1.setEnableVoid(false);
        jBToolbar1.setEnableXLS(true);
        jBToolbar1.addJBToolbarXLSListener(new JBToolbarXLSListener() {

            @Override
            public void toolbarXLSPerformed(JBToolbarEvent evt) {
                jBToolbar1ToolbarXLSPerformed(evt);
            }
        });
        jBToolbar1.addJBToolbarListener(new JBToolbarListener() {

            @Override
            public void toolbarNewPerformed(JBToolbarEvent evt) {
                jBToolbar1ToolbarNewPerformed(evt);
            }

            @Override
            public void toolbarOpenPerformed(JBToolbarEvent evt) {
            }

            @Override
            public void toolbarEditPerformed(JBToolbarEvent evt) {
                jBToolbar1ToolbarEditPerformed(evt);
            }

            @Override
            public void toolbarSavePerformed(JBToolbarEvent evt) {
                jBToolbar1ToolbarSavePerformed(evt);
            }

            @Override
            public void toolbarCancelPerformed(JBToolbarEvent evt) {
            }

            @Override
            public void toolbarDeletePerformed(JBToolbarEvent evt) {
                jBToolbar1ToolbarDeletePerformed(evt);
            }

            @Override
            public void toolbarVoidPerformed(JBToolbarEvent evt) {
            }

            @Override
            public void toolbarPrintPerformed(JBToolbarEvent evt) {
            }

            @Override
            public void toolbarRefreshPerformed(JBToolbarEvent evt) {
                jBToolbar1ToolbarRefreshPerformed(evt);
            }
        });

        // Fixed texts set here are defaults, and initLang replaces them with localized strings
        // right after this method returns.
        jLabel20.setFont(new Font("DejaVu Sans", 1, 12)); // NOI18N
        jLabel20.setForeground(new Color(102, 102, 102));
        jLabel20.setHorizontalAlignment(SwingConstants.RIGHT);
        jLabel20.setText("DAFTAR AKUN");

        jPanel1.setBackground(new Color(204, 204, 204));
        jPanel1.setBorder(BorderFactory.createLineBorder(new Color(153, 153, 153)));

        jPanel2.setBackground(new Color(204, 204, 204));
        // initLang later casts this border to TitledBorder to change its title, so this must stay
        // a titled border.
        jPanel2.setBorder(BorderFactory.createTitledBorder(BorderFactory.createLineBorder(new Color(255, 255, 255)), "Filter", TitledBorder.DEFAULT_JUSTIFICATION, TitledBorder.DEFAULT_POSITION, new Font("Dialog", 1, 11)));

        jLabel7.setFont(new Font("Bitstream Vera Sans", 0, 11));
        jLabel7.setText("Jenis Akun:");

        jLabel8.setFont(new Font("Bitstream Vera Sans", 0, 11));
        jLabel8.setText("Klarifikasi Akun:");

        // Pressing Enter in the name box runs a full refresh with its current text.
        txtKeterangan.addActionListener(new ActionListener() {

            @Override
            public void actionPerformed(ActionEvent evt) {
                txtKeteranganActionPerformed(evt);
            }
        });

        jLabel9.setFont(new Font("Bitstream Vera Sans", 0, 11));
        jLabel9.setText("Nama Akun:");

        GroupLayout jPanel2Layout = new GroupLayout(jPanel2);
        jPanel2.setLayout(jPanel2Layout);
        jPanel2Layout.setHorizontalGroup(
            jPanel2Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(jPanel2Layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(jPanel2Layout.createParallelGroup(GroupLayout.Alignment.TRAILING)
                    .addComponent(jLabel9)
                    .addComponent(jLabel8)
                    .addComponent(jLabel7))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(jPanel2Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addComponent(jCboAccType2, GroupLayout.PREFERRED_SIZE, 196, GroupLayout.PREFERRED_SIZE)
                    .addGroup(jPanel2Layout.createParallelGroup(GroupLayout.Alignment.TRAILING, false)
                        .addComponent(txtKeterangan, GroupLayout.Alignment.LEADING)
                        .addComponent(jCboAccType22, GroupLayout.Alignment.LEADING, GroupLayout.DEFAULT_SIZE, 196, Short.MAX_VALUE)))
                .addContainerGap(395, Short.MAX_VALUE))
        );
        jPanel2Layout.setVerticalGroup(
            jPanel2Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(jPanel2Layout.createSequentialGroup()
                .addGroup(jPanel2Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addComponent(jLabel7)
                    .addComponent(jCboAccType2, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(jPanel2Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addComponent(jCboAccType22, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .addComponent(jLabel8))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(jPanel2Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addComponent(txtKeterangan, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .addComponent(jLabel9))
                .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );

        // Binding happens before initTable runs, and the column settings made there apply through
        // the shared DataSet.
        tableAcc.setDataSet(acc.getDataSet());
        tableAcc.setEditable(false);
        // Double clicks open the editor (see tableAccMouseClicked); F2 inside the table starts the
        // code search.
        tableAcc.addMouseListener(new MouseAdapter() {
            public void mouseClicked(MouseEvent evt) {
                tableAccMouseClicked(evt);
            }
        });
        tableAcc.addKeyListener(new KeyAdapter() {
            public void keyPressed(KeyEvent evt) {
                tableAccKeyPressed(evt);
            }
        });
        jScrollPane1.setViewportView(tableAcc);

        GroupLayout jPanel1Layout = new GroupLayout(jPanel1);
        jPanel1.setLayout(jPanel1Layout);
        jPanel1Layout.setHorizontalGroup(
            jPanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(GroupLayout.Alignment.TRAILING, jPanel1Layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(jPanel1Layout.createParallelGroup(GroupLayout.Alignment.TRAILING)
                    .addComponent(jPanel2, GroupLayout.Alignment.LEADING, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .addComponent(jScrollPane1, GroupLayout.Alignment.LEADING, GroupLayout.DEFAULT_SIZE, 715, Short.MAX_VALUE))
                .addContainerGap())
        );
        jPanel1Layout.setVerticalGroup(
            jPanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(jPanel1Layout.createSequentialGroup()
                .addContainerGap()
                .addComponent(jPanel2, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(jScrollPane1, GroupLayout.DEFAULT_SIZE, 273, Short.MAX_VALUE)
                .addContainerGap())
        );

        GroupLayout layout = new GroupLayout(getContentPane());
        getContentPane().setLayout(layout);
        layout.setHorizontalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addComponent(jBStatusbarDialog1, GroupLayout.DEFAULT_SIZE, 765, Short.MAX_VALUE)
            .addComponent(jBToolbar1, GroupLayout.Alignment.TRAILING, GroupLayout.DEFAULT_SIZE, 765, Short.MAX_VALUE)
            .addGroup(layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addComponent(jLabel20, GroupLayout.Alignment.TRAILING, GroupLayout.DEFAULT_SIZE, 741, Short.MAX_VALUE)
                    .addComponent(jPanel1, GroupLayout.Alignment.TRAILING, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
                .addContainerGap())
        );
        layout.setVerticalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addComponent(jBToolbar1, GroupLayout.PREFERRED_SIZE, 25, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(jLabel20)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(jPanel1, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(jBStatusbarDialog1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
        );

        // pack sizes the frame from the preferred sizes given above before ScreenManager centers
        // it in the constructor.
        pack();
    }

    /**
     * Only F2 is handled; other keys fall through to the table's default handling.
     */
    private void tableAccKeyPressed(KeyEvent evt) {
        if (evt.getKeyCode() == KeyEvent.VK_F2) {
            f2Action();
        }
    }

    /**
     * The XLS button opens a separate FrmAccImport frame and exports nothing from this grid.
     */
    private void jBToolbar1ToolbarXLSPerformed(JBToolbarEvent evt) {
        ScreenManager.getMainFrame().addInternalFrame(new FrmAccImport());
    }

    private void txtKeteranganActionPerformed(ActionEvent evt) {
        doRefresh();
    }

    private void jBToolbar1ToolbarEditPerformed(JBToolbarEvent evt) {
        doEdit();
    }

    /**
     * Two clicks open DlgFrmAcc for the accno at acc's current row, which the first click of the
     * pair has already moved to.
     */
    private void tableAccMouseClicked(MouseEvent evt) {
        if (evt.getClickCount() == 2) {
            DlgFrmAcc dlgFrmACC = DlgFrmAcc.getInstance();
            dlgFrmACC.setAcc(acc.getString("accno"));
            dlgFrmACC.setVisible(true);
        }
    }

    private void jBToolbar1ToolbarNewPerformed(JBToolbarEvent evt) {
        doNew();
    }

    private void jBToolbar1ToolbarSavePerformed(JBToolbarEvent evt) {
        doSave();
    }

    private void jBToolbar1ToolbarRefreshPerformed(JBToolbarEvent evt) {
        doRefresh();
    }

    private void jBToolbar1ToolbarDeletePerformed(JBToolbarEvent evt) {
        doDelete();
    }

    /**
     * Starts a new account using the classification chosen in the acctype2 combo.
     */
    protected void doNew() {
        doNew(jCboAccType22.getKeyValue());
    }

    /**
     * Sets the combo and refreshes first so the list behind the dialog shows that classification,
     * then puts the shared DlgFrmAcc in new-account mode with acctype2 preset.
     */
    protected void doNew(String acctype2) {
        jCboAccType22.setKeyValue(acctype2);
        doRefresh();
        DlgFrmAcc dlgFrmACC = DlgFrmAcc.getInstance();
        dlgFrmACC.setNewAcc();
        dlgFrmACC.setAccType2(acctype2);
        dlgFrmACC.setVisible(true);
    }

    protected void doOpen() {
    }

    /**
     * Edits whichever row is current in acc; with no row selected, acc.getString("accno") decides
     * what the dialog gets.
     */
    protected void doEdit() {
        DlgFrmAcc dlgFrmACC = DlgFrmAcc.getInstance();
        dlgFrmACC.setAcc(acc.getString("accno"));
        dlgFrmACC.setVisible(true);
    }

    /**
     * validate_acc runs before saveChanges, so a validation exception stops the save; any
     * exception shows the save-error dialog in place of the success message, and the cursor is
     * reset in finally either way.
     */
    protected void doSave() {
        try {
            ScreenManager.setCursorThinking(this);
            acc.validate_acc();
            acc.saveChanges();
            UIMgr.showMessageDialog(l.getMessageUI(null, "ok.save"), this);

        } catch (Exception ex) {
            UIMgr.showErrorDialog(l.getMessageUI(null, "ex.save"), ex, this, logger);
        } finally {
            ScreenManager.setCursorDefault(this);
        }
    }

    protected void doCancel() {
    }

    /**
     * Deletes the current row's accno with no confirmation. It reloads this frame's table through
     * Load() without the filter string that refresh builds, then reloads the shared
     * Acc.getInstance() so other screens see the removal.
     */
    protected void doDelete() {

        try {
            ScreenManager.setCursorThinking(this);
            acc.delete(acc.getDataSet().getString("accno"));
            acc.Load();
            Acc.getInstance().Load();
            UIMgr.showMessageDialog(l.getMessageUI(null, "ok.del"), this);
        } catch (Exception ex) {
            UIMgr.showErrorDialog(l.getMessageUI(null, "ex.del"), ex, this, logger);
        } finally {
            ScreenManager.setCursorDefault(this);
        }
    }

    /**
     * Same delete and reload steps as doDelete(), but only after a yes/no prompt whose text is the
     * conf.del resource with the account code filled into its format placeholder.
     */
    protected void doDelete(String accno) {

        if (UIMgr.YesNo(getResourcesUI("conftitle.del"),
                String.format(getResourcesUI("conf.del"), accno))
                == JOptionPane.YES_OPTION) {
            try {
                ScreenManager.setCursorThinking(this);
                acc.delete(accno);
                acc.Load();
                Acc.getInstance().Load();
                UIMgr.showMessageDialog(l.getMessageUI(null, "ok.del"), this);
            } catch (Exception ex) {
                UIMgr.showErrorDialog(l.getMessageUI(null, "ex.del"), ex, this, logger);
            } finally {
                ScreenManager.setCursorDefault(this);
            }
        }
    }

    protected void doVoid() {
    }

    protected void doPrint() {
    }

    /**
     * Wraps refresh with the busy cursor, restored in finally, and a load-error dialog; most grid
     * reloads in this frame go through it.
     */
    protected void doRefresh() {
        try {
            ScreenManager.setCursorThinking(this);
            refresh();
        } catch (Exception ex) {
            UIMgr.showErrorDialog(l.getMessageUI(null, "ex.load"), ex, this, logger);
        } finally {
            ScreenManager.setCursorDefault(this);
        }
    }

    /**
     * Data-change listener that, for events whose ID equals 2, reads accno from the table's
     * deleted rows and passes it to doDelete(String), which asks for confirmation before deleting.
     */
    class AccAdapter implements DataChangeListener {

        public void postRow(DataChangeEvent ev) throws Exception {
        }

        public void dataChanged(DataChangeEvent ev) {
            if (ev.getID() == 2) {
                // getDeletedRows fills this view with the rows that StorageDataSet has marked
                // deleted, and getString then reads accno from the view's current row.
                DataSetView dsv = new DataSetView();
                ((StorageDataSet) acc.getDataSet()).getDeletedRows(dsv);
                doDelete(dsv.getString("accno"));
            }
        }
    }

    private JBStatusbarDialog jBStatusbarDialog1;
    private JBToolbar jBToolbar1;
    private JCboAccType jCboAccType2;
    private JCboAccType2 jCboAccType22;
    private JLabel jLabel20;
    private JLabel jLabel7;
    private JLabel jLabel8;
    private JLabel jLabel9;
    private JPanel jPanel1;
    private JPanel jPanel2;
    private JScrollPane jScrollPane1;
    private JBdbTable tableAcc;
    private JTextField txtKeterangan;

    /**
     * Overwrites the default texts set in initComponents with resource strings looked up for this
     * class, so it must run after initComponents.
     */
    private void initLang() {
        this.setTitle(getResourcesUI("title"));

        jLabel20.setText(getResourcesUI("jLabel20.text"));
        jLabel7.setText(getResourcesUI("jLabel7.text"));
        jLabel8.setText(getResourcesUI("jLabel8.text"));
        jLabel9.setText(getResourcesUI("jLabel9.text"));
        ((TitledBorder) jPanel2.getBorder()).setTitle(getResourcesUI("jPanel2.border.Title"));

    }

    /**
     * UI resource keys are looked up for the runtime class, so a subclass reads its own resource
     * entries, not FrmAcc's.
     */
    @Override
    public String getResourcesUI(String key) {
        return l.getMessageUI(this.getClass(), key);
    }

    /**
     * Business-layer messages, looked up for the same runtime class.
     */
    @Override
    public String getResourcesBL(String key) {
        return l.getMessageBL(this.getClass(), key);
    }

    /**
     * Library-level messages, looked up for the same runtime class.
     */
    @Override
    public String getResourcesLib(String key) {
        return l.getMessageLib(this.getClass(), key);
    }
}
