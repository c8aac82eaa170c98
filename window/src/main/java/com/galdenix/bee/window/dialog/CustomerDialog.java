/*
 * Shows a searchable list of active customers, meaning business partners linked to the bp type
 * 'CUST', and lets the user pick one. refresh builds a SELECT whose WHERE clause comes from the
 * name/ID, address and phone text fields plus an optional bpid parameter. It then reopens qds and
 * points dataSetView, which the table is bound to, at the new storage. Load wraps refresh with a
 * wait cursor and an error dialog. Double-click, Enter or OK go through SelectActiveRow, which
 * records the current row's id and name and closes with OK. The bpid and refreshOnVisible fields
 * are short-lived switches that callers set around a Load or a setVisible call.
 */
package com.galdenix.bee.window.dialog;

import com.galdenix.bee.bl.BP;
import com.galdenix.bee.bl.BPAddress;
import com.galdenix.bee.bl.Reg;
import com.galdenix.bee.ui.ScreenManager;
import com.galdenix.bee.ui.UIMgr;
import com.galdenix.bee.ui.abstraction.dlg.AbstractBPDialog;
import com.galdenix.bee.ui.myswing.BtnCancel;
import com.galdenix.bee.ui.myswing.BtnOK;
import com.galdenix.bee.ui.myswing.ComponentResources;
import com.galdenix.bee.window.FrameViewManager;
import com.galdenix.lib.BUtil;
import com.galdenix.lib.dbswing.JBStatusbarDialog;
import com.galdenix.lib.dbswing.JBdbTable;
import com.galdenix.lib.dbswing.RefreshAdapter;
import com.galdenix.lib.dbswing.util.TableUtil;
import com.galdenix.lib.dx.BDM;
import com.galdenix.lib.dx.JBSQL;
import com.galdenix.lib.i18n.LocaleInstance;
import com.borland.dx.dataset.DataSet;
import com.borland.dx.dataset.DataSetView;
import com.borland.dx.dataset.ParameterRow;
import com.borland.dx.dataset.Variant;
import com.borland.dx.sql.dataset.QueryDataSet;
import com.borland.dx.sql.dataset.QueryDescriptor;

import java.awt.BorderLayout;
import java.awt.Dialog;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

import javax.swing.AbstractAction;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollBar;
import javax.swing.JScrollPane;
import javax.swing.JTextField;
import javax.swing.KeyStroke;
import javax.swing.SwingConstants;

import org.jdesktop.layout.GroupLayout;
import org.jdesktop.layout.LayoutStyle;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class CustomerDialog extends AbstractBPDialog implements RefreshAdapter {

    private static Logger logger =
            LoggerFactory.getLogger(CustomerDialog.class);
    private StringBuffer filtNama = new StringBuffer();
    private String bptype;
    private QueryDataSet qds = new QueryDataSet();
    /**
     * When non-null, refresh binds this as the :bpid parameter so the query returns only that
     * partner; callers set it just before Load and put it back to null afterwards.
     */
    private String bpid = null;
    private String bpname = null;
    private String crcid = null;
    /**
     * formWindowOpened reloads only while this is true, and every refresh clears it.
     */
    private boolean doRefresh = false;
    /**
     * One-shot suppression: refresh(int, String) sets it false so the next setVisible(true) skips
     * its reload, and setVisible then sets it back to true.
     */
    private boolean refreshOnVisible = true;
    private LocaleInstance l = LocaleInstance.getInstance();
    /**
     * When true, hiding the dialog calls setEnabledBPType(true) and setEnabledActive(true).
     */
    private boolean resetOnClose = true;

    private KeyStroke kF1 = KeyStroke.getKeyStroke(KeyEvent.VK_F1, 0, false);
        private CustomerNewDialog customerNewDialog ;
        private BtnCancel btnCancel2;
        private BtnOK btnOK2;
        private JComboBox cboSample;
        private DataSetView dataSetView;
        private JBStatusbarDialog jBStatusbarDialog1;
        private JLabel jLabel1;
        private JLabel jLabel2;
        private JLabel jLabel3;
        private JPanel jPanel4;
        private JPanel jPanel8;
        private JScrollPane jScrollPane1;
    private JBdbTable jdbTableBPList;
    private JTextField txtAlamat;
    private JTextField txtSearch;
    private JTextField txtTelp;

    /**
     * init runs before the new-customer dialog is created, so the initial Load inside init happens
     * while customerNewDialog is still null.
     */
    public CustomerDialog(Frame parent) {
        super(parent, "DAFTAR PELANGGAN");
        init();
        customerNewDialog = new CustomerNewDialog(parent, true);
    }
    
     /**
      * The new-customer dialog here is owned by the main frame view's frame rather than by the
      * given Dialog.
      */
     public CustomerDialog(Dialog parent) {
        super(parent, "DAFTAR PELANGGAN");
        init();
        customerNewDialog = new CustomerNewDialog(FrameViewManager.getDefault().getMainFrameView().getFrame(), true);
    }

    private void initForm() {
        // Marks the customer table read-only, so rows are only chosen, never edited, in this
        // dialog.
        TableUtil.setReadOnlyTable(jdbTableBPList, true);
    }

    private void initKeyStroke() {
        new AbstractAction() {
            @Override
            public void actionPerformed(ActionEvent e) {
                CustomerDialog.this.f1Action();
            }
        };
    }
        
    /**
     * doNew prepares the new-customer dialog before it opens. The list reloads only when that
     * dialog reports it was not canceled, so a newly saved customer appears without the user
     * pressing F5.
     */
    protected void f1Action(){    
            customerNewDialog.doNew();
            customerNewDialog.open();
            if(!customerNewDialog.isCanceled()){
                Load();
            }
        
    }
    
    /**
     * Columns are addressed by position, so indexes 0 to 3 must match the SELECT order: bpid,
     * bpname, main address, main phone. Reordering the query means changing these indexes. It runs
     * after every qds.open, because reopening with a new query rebuilds the columns.
     */
    public void initTable() {

        BUtil.setEnabledAllColumnDataSet(qds, false);
        qds.getColumn(0).setCaption(l.getMessageBL(BP.class, "col.bpid"));
        qds.getColumn(0).setEditable(false);
        qds.getColumn(0).setWidth(8);
        qds.getColumn(1).setCaption(l.getMessageBL(BP.class, "col.bpname"));
        qds.getColumn(1).setEditable(false);
        qds.getColumn(1).setWidth(17);

        qds.getColumn(2).setCaption(l.getMessageBL(BPAddress.class, "col.addr"));
        qds.getColumn(2).setEditable(false);
        qds.getColumn(2).setWidth(19);
        qds.getColumn(3).setCaption(l.getMessageBL(BPAddress.class, "col.phone"));
        qds.getColumn(3).setEditable(false);
        qds.getColumn(3).setWidth(10);

    }

    public void refresh() throws Exception {

        // DISTINCT collapses the duplicate rows that the left joins to bpbptype and addr produce
        // when a partner has several types or addresses. Address and phone come from database
        // functions that return one value per bpid.
        StringBuffer sql = new StringBuffer("SELECT DISTINCT bp.bpid, ")
                .append("bp.bpname, ")
                .append("fMainAddr(bp.bpid), ")
                .append("fMainContPhone(bp.bpid) ")
                .append("FROM bp ")
                .append("LEFT JOIN bpbptype ON bp.bpid=bpbptype.bpid ")
                .append("LEFT JOIN bptype ON bpbptype.bptype=bptype.bptype ")
                .append("LEFT JOIN addr a ON bp.bpid=a.bpid ")
                .append("LEFT JOIN city ON a.cityid=city.cityid");

        StringBuffer filter = new StringBuffer();
        // ANDFilter joins conditions with AND. Testing the left-joined bptype for 'CUST' therefore
        // keeps only partners that have that type row.
        JBSQL.ANDFilter(filter, "bpbptype.bptype='CUST'");
        // Stays null unless bpid is set, so the QueryDescriptor gets no parameter row for ordinary
        // searches.
        ParameterRow params = null;
        if (bpid != null) {
            params = new ParameterRow();
            params.addColumn("bpid", Variant.STRING);
            params.setString("bpid", bpid);
            JBSQL.ANDFilter(filter, "bp.bpid=:bpid");
        }

        // The typed text is matched case-insensitively against both name and id. For example,
        // "bud" keeps a row whose name or id contains that pattern as formatLike renders it.
        String search = txtSearch.getText();
        if (search != null && search.length() > 0) {
            JBSQL.ANDFilter(filter,
                    String.format("(UPPER(bp.bpname) LIKE UPPER(%s) OR UPPER(bp.bpid) LIKE UPPER(%s))",
                    JBSQL.formatLike(search),
                    JBSQL.formatLike(search)));
        }

        // Address and phone filters compare against the same database functions used in the select
        // list, so they test the main address and main contact phone only.
        String alamat = txtAlamat.getText();
        if (alamat != null && alamat.length() > 0) {
            JBSQL.ANDFilter(filter,
                    String.format("(UPPER(fMainAddr(bp.bpid)) LIKE UPPER(%s))",
                    JBSQL.formatLike(alamat)));

        }

        String telp = txtTelp.getText();
        if (telp != null && telp.length() > 0) {
            JBSQL.ANDFilter(filter,
                    String.format("(UPPER(fMainContPhone(bp.bpid)) LIKE UPPER(%s))",
                    JBSQL.formatLike(telp)));

        }

        // Inactive partners are always excluded, whatever the other filters say.
        JBSQL.ANDFilter(filter, "bp.active=TRUE");

        JBSQL.setWHERE(sql, filter);
        JBSQL.setORDERBY(sql, "bpid desc");

        // The dataset is closed before its query is replaced and reopened with the new SQL and
        // parameters.
        if (qds.isOpen()) {
            qds.close();
        }

        qds.setQuery(
                new QueryDescriptor(
                BDM.getDefault().getDatabase(), sql.toString(), params));
        qds.open();
        this.initTable();
        // The table is bound to dataSetView, not to qds. The view is closed, pointed at the new
        // storage and reopened so the table shows the fresh rows.
        dataSetView.close();
        dataSetView.setStorageDataSet(qds.getStorageDataSet());
        dataSetView.open();
        doRefresh = false;
        // When the registry flag CACHEDLIST is false and exactly one row matches, that row's name
        // (column 1) becomes the selected object with no user action. getSelectedObject(String)
        // depends on this to look a partner up by id.
        if (!Reg.getInstance().getValueBoolean("CACHEDLIST")
                && dataSetView.getRowCount() == 1) {
            setSelectedObject(dataSetView.getString(1));
        }

    }

    public String getBPType() {
        return bptype;
    }

    /**
     * Reads the name from whatever row is current in the view, not from the stored selection.
     */
    public String getBPName() {
        return dataSetView.getString("bpname");
    }

    protected void f5Action() {
        Load();
    }

    /**
     * On show, focuses the table and sets the F1 caption. It also reloads when refreshOnVisible is
     * true and the registry value REFRESHDLG_MST is true or absent.
     */
    @Override
    public void setVisible(boolean visible) {
        if (visible) {
            jdbTableBPList.requestFocusInWindow();
            jBStatusbarDialog1.setCaptF1("Tambah Pelanggan Baru");
        } else if (resetOnClose) {
            setEnabledBPType(true);
            setEnabledActive(true);
        }
        if (visible && refreshOnVisible) {
            if (Reg.getInstance().getValueBooleanDefaultTrue("REFRESHDLG_MST")) {
                Load();
            }
        }
        // Resetting here makes a suppression from refresh(int, String) last for exactly one
        // setVisible call, whether that call shows or hides.
        if (!refreshOnVisible) {
            refreshOnVisible = true;
        }
        super.setVisible(visible);
        
    }

    /**
     * Errors from refresh are reported through a dialog and the logger instead of propagating. The
     * finally block restores the cursor and returns focus to the table even after a failure.
     */
    private void Load() {
        try {
            ScreenManager.setCursorThinking(this);
            refresh();
        } catch (Exception ex) {
            UIMgr.showErrorDialog(l.getMessageUI(null,
                    "ex.refresh"), ex, logger);
        } finally {
            ScreenManager.setCursorDefault(this);
            jdbTableBPList.requestFocus();
        }
    }

    /**
     * There are three cases. If something is selected and the current view row's id equals id,
     * that selection is returned. If nothing is selected, the list is reloaded for that id alone,
     * and the result is whatever refresh auto-selected: a value only when exactly one row came
     * back and CACHEDLIST is false. If something else is selected, for example "C001" when asked
     * for "C002", the result is null.
     */
    public Object getSelectedObject(String id) {
        Object retval = getSelectedObject();
        if (retval != null && id.equals(dataSetView.getString(0))) {
            return retval;
        } else if (retval == null) {
            bpid = id;
            try {
                Load();
            } finally {
                bpid = null;
            }
            return getSelectedObject();
        } else {
            return null;
        }
    }

    /**
     * Takes the id from column 0 and the name from column 1 of the view's current row, then closes
     * through OK.
     */
    private void SelectActiveRow() {
        setSelectedID(dataSetView.getString(0));
        setSelectedObject(dataSetView.getString(1));
        OK();
    }

    private void initComponents() {

        dataSetView = new DataSetView();
        cboSample = new JComboBox<>();
        jBStatusbarDialog1 = new JBStatusbarDialog();
        jScrollPane1 = new JScrollPane();
        jdbTableBPList = new JBdbTable();
        jPanel4 = new JPanel();
        jPanel8 = new JPanel();
        btnCancel2 = new BtnCancel();
        btnOK2 = new BtnOK();
        jLabel1 = new JLabel();
        txtSearch = new JTextField();
        txtAlamat = new JTextField();
        jLabel2 = new JLabel();
        jLabel3 = new JLabel();
        txtTelp = new JTextField();

        // Closing from the window frame disposes the dialog instead of only hiding it.
        setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);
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

        // The status bar shows no F2 caption, because this dialog handles F1 and F5 only.
        jBStatusbarDialog1.setShowF2(false);

        // The table's data comes from the view, so refresh can swap the underlying storage without
        // rebinding the table.
        jdbTableBPList.setDataSet(dataSetView);
        jdbTableBPList.addMouseListener(new MouseAdapter() {
            @Override
            public void mouseClicked(MouseEvent evt) {
                jdbTableBPListMouseClicked(evt);
            }
        });
        jdbTableBPList.addKeyListener(new KeyAdapter() {
            @Override
            public void keyPressed(KeyEvent evt) {
                jdbTableBPListKeyPressed(evt);
            }
        });
        jScrollPane1.setViewportView(jdbTableBPList);

        jPanel4.setOpaque(false);
        jPanel4.setLayout(new BorderLayout());

        jPanel8.setOpaque(false);

        // Both buttons get the same 120 x 30 preferred size, which the panel layout below reuses
        // for the cancel button's width.
        btnCancel2.setPreferredSize(new Dimension(120, 30));
        btnCancel2.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent evt) {
                btnCancel2ActionPerformed(evt);
            }
        });

        btnOK2.setPreferredSize(new Dimension(120, 30));
        btnOK2.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent evt) {
                btnOK2ActionPerformed(evt);
            }
        });

        // Places cancel then OK side by side, 5 pixels from the left edge of the button panel,
        // which itself sits on the east side of jPanel4.
        GroupLayout jPanel8Layout = new GroupLayout(jPanel8);
        jPanel8.setLayout(jPanel8Layout);
        jPanel8Layout.setHorizontalGroup(
                jPanel8Layout.createParallelGroup(GroupLayout.LEADING)
                .add(jPanel8Layout.createSequentialGroup()
                .add(5, 5, 5)
                .add(btnCancel2, GroupLayout.PREFERRED_SIZE, 120, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.RELATED)
                .add(btnOK2, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                );
        jPanel8Layout.setVerticalGroup(
                jPanel8Layout.createParallelGroup(GroupLayout.LEADING)
                .add(btnCancel2, GroupLayout.PREFERRED_SIZE,
                GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .add(btnOK2, GroupLayout.PREFERRED_SIZE,
                GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                );

        jPanel4.add(jPanel8, BorderLayout.EAST);

        jLabel1.setFont(new Font("DejaVu Sans", Font.BOLD, 12));
        jLabel1.setHorizontalAlignment(SwingConstants.TRAILING);
        jLabel1.setText("Nama :");

        txtSearch.addKeyListener(new KeyAdapter() {
            @Override
            public void keyPressed(KeyEvent evt) {
                txtSearchKeyPressed(evt);
            }
            @Override
            public void keyReleased(KeyEvent evt) {
                txtSearchKeyReleased(evt);
            }
        });

        txtAlamat.addKeyListener(new KeyAdapter() {
            @Override
            public void keyPressed(KeyEvent evt) {
                txtAlamatKeyPressed(evt);
            }
            @Override
            public void keyReleased(KeyEvent evt) {
                txtAlamatKeyReleased(evt);
            }
        });

        jLabel2.setFont(new Font("DejaVu Sans", Font.BOLD, 12));
        jLabel2.setHorizontalAlignment(SwingConstants.TRAILING);
        jLabel2.setText("Alamat :");

        jLabel3.setFont(new Font("DejaVu Sans", Font.BOLD, 12));
        jLabel3.setHorizontalAlignment(SwingConstants.TRAILING);
        jLabel3.setText("Telp :");

        txtTelp.addKeyListener(new KeyAdapter() {
            @Override
            public void keyPressed(KeyEvent evt) {
                txtTelpKeyPressed(evt);
            }
            @Override
            public void keyReleased(KeyEvent evt) {
                txtTelpKeyReleased(evt);
            }
        });

        // The three filter fields have a fixed height of 28. The table scroll pane starts at 344
        // pixels and takes any extra height, so resizing the dialog grows only the list.
        GroupLayout layout = new GroupLayout(getContentPane());
        getContentPane().setLayout(layout);
        layout.setHorizontalGroup(
                layout.createParallelGroup(GroupLayout.LEADING)
                .add(jBStatusbarDialog1, GroupLayout.DEFAULT_SIZE, 651, Short.MAX_VALUE)
                .add(layout.createSequentialGroup()
                .addContainerGap()
                .add(layout.createParallelGroup(GroupLayout.LEADING)
                .add(jScrollPane1, GroupLayout.DEFAULT_SIZE, 631, Short.MAX_VALUE)
                .add(jPanel4, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                .add(layout.createSequentialGroup()
                .add(layout.createParallelGroup(GroupLayout.TRAILING)
                .add(jLabel2)
                .add(jLabel1))
                .addPreferredGap(LayoutStyle.RELATED)
                .add(layout.createParallelGroup(GroupLayout.LEADING)
                .add(GroupLayout.TRAILING, txtAlamat)
                .add(txtSearch, GroupLayout.DEFAULT_SIZE, 569, Short.MAX_VALUE)))
                .add(layout.createSequentialGroup()
                .add(19, 19, 19)
                .add(jLabel3)
                .addPreferredGap(LayoutStyle.RELATED)
                .add(txtTelp, GroupLayout.DEFAULT_SIZE, 569, Short.MAX_VALUE)))
                .addContainerGap())
                );
        layout.setVerticalGroup(
                layout.createParallelGroup(GroupLayout.LEADING)
                .add(GroupLayout.TRAILING, layout.createSequentialGroup()
                .addContainerGap()
                .add(layout.createParallelGroup(GroupLayout.BASELINE)
                .add(txtSearch, GroupLayout.PREFERRED_SIZE, 28, GroupLayout.PREFERRED_SIZE)
                .add(jLabel1))
                .addPreferredGap(LayoutStyle.RELATED)
                .add(layout.createParallelGroup(GroupLayout.BASELINE)
                .add(txtAlamat, GroupLayout.PREFERRED_SIZE, 28, GroupLayout.PREFERRED_SIZE)
                .add(jLabel2))
                .addPreferredGap(LayoutStyle.RELATED)
                .add(layout.createParallelGroup(GroupLayout.BASELINE)
                .add(txtTelp, GroupLayout.PREFERRED_SIZE, 28, GroupLayout.PREFERRED_SIZE)
                .add(jLabel3))
                .addPreferredGap(LayoutStyle.RELATED)
                .add(jScrollPane1, GroupLayout.DEFAULT_SIZE, 344, Short.MAX_VALUE)
                .addPreferredGap(LayoutStyle.RELATED)
                .add(jPanel4, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.RELATED)
                .add(jBStatusbarDialog1, GroupLayout.PREFERRED_SIZE,
                GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                );
        pack();
    }

    /**
     * Only a double-click chooses a row; a single click just moves the current row.
     */
    private void jdbTableBPListMouseClicked(MouseEvent evt) {//GEN-FIRST:event_jdbTableBPListMouseClicked
        if (evt.getClickCount() == 2) {
            SelectActiveRow();
        }
    }//GEN-LAST:event_jdbTableBPListMouseClicked

    /**
     * Enter chooses the current row. Any other key that produces a character is appended to
     * filtNama.
     */
    private void jdbTableBPListKeyPressed(KeyEvent evt) {//GEN-FIRST:event_jdbTableBPListKeyPressed
        if (evt.getKeyCode() == KeyEvent.VK_ENTER) {
            SelectActiveRow();
        } else if (evt.getKeyChar() != KeyEvent.CHAR_UNDEFINED) {
            filtNama.append(evt.getKeyChar());
        }
    }//GEN-LAST:event_jdbTableBPListKeyPressed

    /**
     * Reloads on first opening only if doRefresh is set, then puts the cursor in the name field.
     */
    private void formWindowOpened(WindowEvent evt) {//GEN-FIRST:event_formWindowOpened
        if (doRefresh) {
            Load();
            txtSearch.requestFocus();
        }
    }//GEN-LAST:event_formWindowOpened

    /**
     * Enter pressed while the dialog itself has focus also chooses the current row.
     */
    private void formKeyPressed(KeyEvent evt) {//GEN-FIRST:event_formKeyPressed
        if (evt.getKeyCode() == KeyEvent.VK_ENTER) {
            SelectActiveRow();
        }
    }//GEN-LAST:event_formKeyPressed

    private void btnOK2ActionPerformed(ActionEvent evt) {//GEN-FIRST:event_btnOK2ActionPerformed
        SelectActiveRow();
    }//GEN-LAST:event_btnOK2ActionPerformed

    private void btnCancel2ActionPerformed(ActionEvent evt) {//GEN-FIRST:event_btnCancel2ActionPerformed
        Cancel();
    }//GEN-LAST:event_btnCancel2ActionPerformed

    private void btnCancel1ActionPerformed(ActionEvent evt) {//GEN-FIRST:event_btnCancel1ActionPerformed
        Cancel();
    }//GEN-LAST:event_btnCancel1ActionPerformed

    private void btnOK1ActionPerformed(ActionEvent evt) {//GEN-FIRST:event_btnOK1ActionPerformed
        SelectActiveRow();
    }//GEN-LAST:event_btnOK1ActionPerformed

    /**
     * Enter in the name field chooses the current row directly. The down arrow moves focus into
     * the table so the user can step through the results.
     */
    private void txtSearchKeyPressed(KeyEvent evt) {//GEN-FIRST:event_txtSearchKeyPressed
        if (evt.getKeyChar() == '\n') {
            SelectActiveRow();
        } else if (evt.getKeyCode() == KeyEvent.VK_DOWN) {
            jdbTableBPList.requestFocus();
        }
    }//GEN-LAST:event_txtSearchKeyPressed

    /**
     * Each key release in the name field reruns the whole query, arrow and Enter releases
     * included. Failures are shown, not thrown, and the cursor is reset to default.
     */
    private void txtSearchKeyReleased(KeyEvent evt) {//GEN-FIRST:event_txtSearchKeyReleased
        try {
            refresh();

        } catch (Exception e) {
            UIMgr.showErrorDialog(l.getMessageUI(null,
                    "ex.refresh"), e, logger);
        } finally {
            ScreenManager.setCursorDefault(this);
        }
    }//GEN-LAST:event_txtSearchKeyReleased

    private void txtAlamatKeyPressed(KeyEvent evt) {//GEN-FIRST:event_txtAlamatKeyPressed
    }//GEN-LAST:event_txtAlamatKeyPressed

    private void txtAlamatKeyReleased(KeyEvent evt) {//GEN-FIRST:event_txtAlamatKeyReleased
    }//GEN-LAST:event_txtAlamatKeyReleased

    private void txtTelpKeyPressed(KeyEvent evt) {//GEN-FIRST:event_txtTelpKeyPressed
    }//GEN-LAST:event_txtTelpKeyPressed

    private void txtTelpKeyReleased(KeyEvent evt) {//GEN-FIRST:event_txtTelpKeyReleased
    }//GEN-LAST:event_txtTelpKeyReleased

    /**
     * Returns the query dataset itself rather than the view the table displays.
     */
    public DataSet getListDataSet() {
        return qds;
    }

    /**
     * Matches the alias of the first column in the select list, which SelectActiveRow also reads
     * as the id.
     */
    public String getIDFieldName() {
        return "bpid";
    }

    /**
     * Type 0 loads only the partner with that id. Type 1 holds value in bpname for the duration of
     * Load and clears bpid. Either way the field is reset to null afterwards. Any type sets
     * refreshOnVisible false, so the next show does not replace this result with a full reload.
     */
    public void refresh(int type, String value) {
        if (type == 1) {
            bpname = value;
            bpid = null;
            Load();
            bpname = null;
        } else if (type
                == 0) {
            bpname = null;
            bpid = value;
            Load();
            bpid = null;
        }
        refreshOnVisible = false;
    }

    public void setResetOnClose(boolean resetOnClose) {
        this.resetOnClose = resetOnClose;
    }

    /**
     * Has no body, so the reset that setVisible performs on hide changes nothing in this dialog
     * unless a subclass overrides it.
     */
    public void setEnabledBPType(boolean b) {
    }

    public void setEnabledActive(boolean a) {
    }

    /**
     * Components must exist before Load, because refresh reads the text fields and rebinds
     * dataSetView. Focus and centering follow the first load, so the dialog opens already filled.
     */
    private void init() {
        initComponents();
        initForm();
        Load();
        jdbTableBPList.requestFocus();
        ScreenManager.setCenter(this);
        this.setBackground(ComponentResources.DIALOG_BACKGROUND);
        setTopFocusComponent(txtSearch);
        // Double the thickness of both scroll bars
        JScrollBar sb = jScrollPane1.getVerticalScrollBar();
        // Only the cross dimension is doubled, so a vertical bar with a preferred width of 15
        // becomes 30 wide while keeping its height.
        Dimension d = sb.getPreferredSize();
        sb.setPreferredSize(new Dimension(d.width * 2, d.height));

        sb = jScrollPane1.getHorizontalScrollBar();
        d = sb.getPreferredSize();
        sb.setPreferredSize(new Dimension(d.width, d.height * 2));
    }

    /**
     * Always throws UnsupportedOperationException, so callers must not try to change the partner
     * type through this dialog.
     */
    public void setBPType(String string) {
        throw new UnsupportedOperationException("Not supported yet.");
    }
}
