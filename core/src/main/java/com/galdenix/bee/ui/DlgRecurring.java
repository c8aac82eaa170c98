/*
 * Shows a pick-list dialog of recurring records that joins recur with its recurrence-type and
 * reference-type descriptions, narrowed by two combo filters and a reference-number text. doLoad
 * builds the SQL from the filter widgets and reopens the query dataset. It then sets column
 * captions and rebinds the view that the table displays. The user confirms a row with the OK
 * button, the Enter key or a left double-click, and each path ends in OK(), which passes that
 * row's recurno to setSelectedID. One shared instance is handed out by getInstance, and it reloads
 * every time it is shown.
 */
package com.galdenix.bee.ui;

import com.galdenix.bee.bl.Recur;
import com.galdenix.bee.ui.myswing.BTextIDField;
import com.galdenix.bee.ui.myswing.BtnCancel;
import com.galdenix.bee.ui.myswing.BtnOK;
import com.galdenix.bee.ui.myswing.BtnRefresh;
import com.galdenix.bee.ui.myswing.JCboRecurType;
import com.galdenix.bee.ui.myswing.JCboRefType;
import com.galdenix.bee.ui.myswing.JFormBackgroundPanel;
import com.galdenix.lib.dbswing.JBDialog;
import com.galdenix.lib.dbswing.JBStatusbarDialog;
import com.galdenix.lib.dbswing.JBdbTable;
import com.galdenix.lib.dx.BDM;
import com.galdenix.lib.dx.JBSQL;
import com.galdenix.lib.i18n.LocaleInstance;
import com.borland.dx.dataset.DataSetView;
import com.borland.dx.sql.dataset.QueryDataSet;
import com.borland.dx.sql.dataset.QueryDescriptor;

import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.GroupLayout;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.LayoutStyle;
import javax.swing.SwingConstants;

import org.openide.util.NbBundle;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class DlgRecurring extends JBDialog {

    private static Logger logger = LoggerFactory.getLogger(DlgRecurring.class);
    /**
     * Created lazily by getInstance and then reused, so filter selections and typed text carry
     * over from one opening to the next.
     */
    private static DlgRecurring singleton;
    /**
     * Holds the raw query result; doLoad closes it and points it at a freshly built query on every
     * load.
     */
    private QueryDataSet qds = new QueryDataSet();
    /**
     * The table is bound to this view and never to qds directly, so OK() reads the selected row's
     * recurno through it; doLoad re-attaches it to qds's storage after each reopen.
     */
    private DataSetView dsv = new DataSetView();
    private LocaleInstance locale = LocaleInstance.getInstance();

    /**
     * Creates new form DlgRecurring
     */
    public DlgRecurring() {
        super(ScreenManager.getMainFrame(), "Daftar Rekuring");
        // Must run before initForm, because initForm uses jBdbTable1, which is null until
        // initComponents creates it.
        initComponents();
        initForm();
    }

    /**
     * Synchronized so concurrent first calls cannot build two dialogs; the constructor is still
     * public, though, so other instances can exist outside this accessor.
     */
    public static synchronized DlgRecurring getInstance() {
        if (singleton == null) {
            singleton = new DlgRecurring();
        }

        return singleton;
    }

    /**
     * Runs once at construction, so the table binding, focus target and centering are set up a
     * single time rather than on each show.
     */
    private void initForm() {

        initBind();
        setTopFocusComponent(jBdbTable1);
        ScreenManager.setCenter(this);
    }

    /**
     * Binding the table to the view here, before any data exists, lets later loads just re-attach
     * the view's storage without touching the table.
     */
    private void initBind() {
        jBdbTable1.setDataSet(dsv);
    }

    /**
     * Builds the query, swaps it into qds, captions the columns, then re-attaches dsv. Any
     * exception anywhere along this path ends the load, is logged and shown to the user, and the
     * table keeps whatever state the view had reached.
     */
    private void doLoad() {
        try {
            StringBuilder sql = new StringBuilder("SELECT "
                    + "r.recurno, "
                    + "rct.recurtypedesc, "
                    + "rft.reftypedesc, "
                    + "r.refno, "
                    + "r.recurcount, "
                    + "r.recurdesc, "
                    + "r.active, "
                    + "r.finished "
                    + "FROM recur r "
                    + "JOIN recurtype rct ON r.recurtype=rct.recurtype "
                    + "JOIN reftype rft ON r.reftype=rft.reftype");
            // Collects AND-joined conditions from each filter widget; setWHERE later attaches them
            // to the base SELECT.
            StringBuilder filter = new StringBuilder();
            JBSQL.ANDFilterCombo(filter, "r.recurtype", jCboRecurType1);
            JBSQL.ANDFilterCombo(filter, "r.reftype", jCboRefType1);
            String refNoText = bTextIDField1.getText();
            // A null or empty field adds no reference-number condition, so every refno passes;
            // typing "ab" instead adds an upper-case LIKE match on r.refno built from that text.
            if (null != refNoText && refNoText.length() > 0) {
                JBSQL.ANDFilter(filter, JBSQL.filterUpperLike("r.refno", refNoText));
            }
            JBSQL.setWHERE(sql, filter);
            // Closed first so that the new QueryDescriptor takes effect on a fresh open instead of
            // being set on a dataset that is still open.
            if (qds.isOpen()) {
                qds.close();
            }
            qds.setQuery(new QueryDescriptor(BDM.getDefault().getDatabase(), sql.toString()));
            qds.open();
            // Called only after open, because the columns it captions come from the executed
            // query; before the first open qds has no such columns.
            initTable();
            // The view is closed and re-opened on the new storage, so the table always reflects
            // the latest query and never a stale one.
            if (dsv.isOpen()) {
                dsv.close();
            }
            dsv.setStorageDataSet(qds.getStorageDataSet());
            dsv.open();
        } catch (Exception ex) {
            logger.error(ex.getMessage(), ex);
            JOptionPane.showMessageDialog(this, ex.toString(), getTitle(), JOptionPane.ERROR_MESSAGE);
        }
    }

    /**
     * Repeats the Refresh button's work, reloading with whatever filter values are currently
     * entered.
     */
    protected void f5Action() {
        doLoad();
    }

    /**
     * Makes every result column read-only, then labels each column from Recur's resource keys,
     * which share the column names. Widths are 10, and 8 for the two flag columns. The names used
     * here must match the SELECT list in doLoad exactly.
     */
    private void initTable() {
        int columnCount = qds.getColumnCount();
        for (int i = 0; i < columnCount; i++) {
            qds.getColumn(i).setEditable(false);
        }
        qds.getColumn("recurno").setCaption(locale.getMessageBL(Recur.class, "recurno"));
        qds.getColumn("recurno").setWidth(10);
        qds.getColumn("recurtypedesc").setCaption(locale.getMessageBL(Recur.class, "recurtypedesc"));
        qds.getColumn("recurtypedesc").setWidth(10);
        qds.getColumn("reftypedesc").setCaption(locale.getMessageBL(Recur.class, "reftypedesc"));
        qds.getColumn("reftypedesc").setWidth(10);
        qds.getColumn("refno").setCaption(locale.getMessageBL(Recur.class, "refno"));
        qds.getColumn("refno").setWidth(10);
        qds.getColumn("recurcount").setCaption(locale.getMessageBL(Recur.class, "recurcount"));
        qds.getColumn("recurcount").setWidth(10);
        qds.getColumn("recurdesc").setCaption(locale.getMessageBL(Recur.class, "recurdesc"));
        qds.getColumn("recurdesc").setWidth(10);
        qds.getColumn("active").setCaption(locale.getMessageBL(Recur.class, "active"));
        qds.getColumn("active").setWidth(8);
        qds.getColumn("finished").setCaption(locale.getMessageBL(Recur.class, "finished"));
        qds.getColumn("finished").setWidth(8);
    }

    /**
     * Loading before the superclass call means the rows are already in place when the dialog
     * appears; hiding it does no reload.
     */
    @Override
    public void setVisible(boolean visible) {
        if (visible) {
            doLoad();
        }
        super.setVisible(visible);
    }

    /**
     * Takes recurno from the view's current row, which follows the table selection because the
     * table is bound to dsv; the selection is recorded before the base OK handling runs.
     */
    @Override
    protected void OK() {
        setSelectedID(dsv.getString("recurno"));
        super.OK();
    }

    /**
     * This method is called from within the constructor to initialize the form.
     */
    @SuppressWarnings("unchecked")
    // <editor-fold defaultstate="collapsed" desc="Generated Code">                          
    private void initComponents() {

        jFormBackgroundPanel1 = new JFormBackgroundPanel();
        jPanel1 = new JPanel();
        btnCancel1 = new BtnCancel();
        btnOK1 = new BtnOK();
        jScrollPane1 = new JScrollPane();
        jBdbTable1 = new JBdbTable();
        jPanel2 = new JPanel();
        jLabel1 = new JLabel();
        jCboRecurType1 = new JCboRecurType();
        jLabel2 = new JLabel();
        jCboRefType1 = new JCboRefType();
        jLabel3 = new JLabel();
        bTextIDField1 = new BTextIDField();
        btnRefresh1 = new BtnRefresh();
        jBStatusbarDialog1 = new JBStatusbarDialog();

        // Disposing does not clear the singleton reference, so the next getInstance returns the
        // same object and shows it again.
        setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);

        jPanel1.setOpaque(false);
        jPanel1.setLayout(new FlowLayout(FlowLayout.RIGHT, 5, 0));

        btnCancel1.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                btnCancel1ActionPerformed(evt);
            }
        });
        jPanel1.add(btnCancel1);

        btnOK1.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                btnOK1ActionPerformed(evt);
            }
        });
        jPanel1.add(btnOK1);

        // Together with the next two lines, this makes the grid a pure picker: no row deletion, no
        // appended rows and no context menu.
        jBdbTable1.setEnableDeleteAction(false);
        jBdbTable1.setEnabledAppendRow(false);
        jBdbTable1.setPopupMenuEnabled(false);
        // Mouse clicks are routed to jBdbTable1MouseClicked, which confirms on a left
        // double-click.
        jBdbTable1.addMouseListener(new MouseAdapter() {
            public void mouseClicked(MouseEvent evt) {
                jBdbTable1MouseClicked(evt);
            }
        });
        // Key presses are routed to jBdbTable1KeyPressed so Enter can confirm the highlighted row.
        jBdbTable1.addKeyListener(new KeyAdapter() {
            public void keyPressed(KeyEvent evt) {
                jBdbTable1KeyPressed(evt);
            }
        });
        jScrollPane1.setViewportView(jBdbTable1);

        jPanel2.setOpaque(false);

        jLabel1.setFont(new Font("Bitstream Vera Sans", 0, 11));
        jLabel1.setHorizontalAlignment(SwingConstants.RIGHT);
        jLabel1.setText(NbBundle.getMessage(DlgRecurring.class, "DlgRecurring.jLabel1.text")); // NOI18N

        jLabel2.setFont(new Font("Bitstream Vera Sans", 0, 11));
        jLabel2.setHorizontalAlignment(SwingConstants.RIGHT);
        jLabel2.setText(NbBundle.getMessage(DlgRecurring.class, "DlgRecurring.jLabel2.text")); // NOI18N

        jLabel3.setFont(new Font("Bitstream Vera Sans", 0, 11));
        jLabel3.setHorizontalAlignment(SwingConstants.RIGHT);
        jLabel3.setText(NbBundle.getMessage(DlgRecurring.class, "DlgRecurring.jLabel3.text")); // NOI18N

        // Sets the field's starting text from the bundle; if that text is not empty, the very
        // first load already filters refno by it.
        bTextIDField1.setText(NbBundle.getMessage(DlgRecurring.class, "DlgRecurring.bTextIDField1.text")); // NOI18N

        // Refresh reruns doLoad with the current combo and text values; changing a filter alone
        // does not reload.
        btnRefresh1.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                btnRefresh1ActionPerformed(evt);
            }
        });

        GroupLayout jPanel2Layout = new GroupLayout(jPanel2);
        jPanel2.setLayout(jPanel2Layout);
        jPanel2Layout.setHorizontalGroup(
            jPanel2Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(jPanel2Layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(jPanel2Layout.createParallelGroup(GroupLayout.Alignment.TRAILING)
                    .addComponent(jLabel3)
                    .addComponent(jLabel2)
                    .addComponent(jLabel1))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(jPanel2Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addGroup(jPanel2Layout.createSequentialGroup()
                        .addComponent(jCboRecurType1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                        .addComponent(btnRefresh1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                    .addGroup(jPanel2Layout.createSequentialGroup()
                        .addGroup(jPanel2Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                            .addComponent(jCboRefType1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                            .addComponent(bTextIDField1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                        .addGap(0, 0, Short.MAX_VALUE)))
                .addContainerGap(12, GroupLayout.PREFERRED_SIZE))
        );
        jPanel2Layout.setVerticalGroup(
            jPanel2Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(jPanel2Layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(jPanel2Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addComponent(btnRefresh1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .addGroup(jPanel2Layout.createSequentialGroup()
                        .addGroup(jPanel2Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                            .addComponent(jCboRecurType1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                            .addComponent(jLabel1))
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addGroup(jPanel2Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                            .addComponent(jLabel2)
                            .addComponent(jCboRefType1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addGroup(jPanel2Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                            .addComponent(jLabel3)
                            .addComponent(bTextIDField1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))))
                .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );

        GroupLayout jFormBackgroundPanel1Layout = new GroupLayout(jFormBackgroundPanel1);
        jFormBackgroundPanel1.setLayout(jFormBackgroundPanel1Layout);
        jFormBackgroundPanel1Layout.setHorizontalGroup(
            jFormBackgroundPanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(jFormBackgroundPanel1Layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(jFormBackgroundPanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addComponent(jPanel1, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .addComponent(jScrollPane1, GroupLayout.DEFAULT_SIZE, 697, Short.MAX_VALUE)
                    .addComponent(jPanel2, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
                .addContainerGap())
        );
        jFormBackgroundPanel1Layout.setVerticalGroup(
            jFormBackgroundPanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(GroupLayout.Alignment.TRAILING, jFormBackgroundPanel1Layout.createSequentialGroup()
                .addContainerGap()
                .addComponent(jPanel2, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(jScrollPane1, GroupLayout.DEFAULT_SIZE, 237, Short.MAX_VALUE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(jPanel1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addContainerGap())
        );

        // Hides the F1 and F2 hints in the status bar.
        jBStatusbarDialog1.setShowF1(false);
        jBStatusbarDialog1.setShowF2(false);

        GroupLayout layout = new GroupLayout(getContentPane());
        getContentPane().setLayout(layout);
        layout.setHorizontalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addContainerGap()
                .addComponent(jFormBackgroundPanel1, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                .addContainerGap())
            .addComponent(jBStatusbarDialog1, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
        );
        layout.setVerticalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addContainerGap()
                .addComponent(jFormBackgroundPanel1, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(jBStatusbarDialog1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
        );

        // Sizes the dialog to the layout's preferred sizes before initForm centers it.
        pack();
    }// </editor-fold>                        

    private void btnOK1ActionPerformed(ActionEvent evt) {                                       
        OK();
    }                                      

    /**
     * Cancel closes without calling setSelectedID, so no recurno is recorded on this path.
     */
    private void btnCancel1ActionPerformed(ActionEvent evt) {                                           
        Cancel();
    }                                          

    /**
     * The only widget-driven reload besides f5Action and showing the dialog.
     */
    private void btnRefresh1ActionPerformed(ActionEvent evt) {                                            
        doLoad();
    }                                           

    private void jBdbTable1KeyPressed(KeyEvent evt) {                                      
        // Only Enter confirms; other keys reach the table's normal handling.
        if (evt.getKeyCode() == KeyEvent.VK_ENTER) {
            OK();
        }
    }                                     

    private void jBdbTable1MouseClicked(MouseEvent evt) {                                        
        // A single click just moves the selection; only a second click of the left button
        // confirms, and other buttons are ignored.
        if (evt.getButton() == evt.BUTTON1 && evt.getClickCount() == 2) {
            OK();
        }
    }                                       

    // Variables declaration - do not modify                     
    private BTextIDField bTextIDField1;
    private BtnCancel btnCancel1;
    private BtnOK btnOK1;
    private BtnRefresh btnRefresh1;
    private JBStatusbarDialog jBStatusbarDialog1;
    private JBdbTable jBdbTable1;
    /**
     * This combo and the next one are read by doLoad through JBSQL.ANDFilterCombo, against
     * r.recurtype and r.reftype respectively.
     */
    private JCboRecurType jCboRecurType1;
    private JCboRefType jCboRefType1;
    private JFormBackgroundPanel jFormBackgroundPanel1;
    private JLabel jLabel1;
    private JLabel jLabel2;
    private JLabel jLabel3;
    private JPanel jPanel1;
    private JPanel jPanel2;
    private JScrollPane jScrollPane1;
    // End of variables declaration                   
}
