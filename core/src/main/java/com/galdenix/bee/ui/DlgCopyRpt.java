/*
 * Copies a report definition to a new report ID by calling the database function fCopyRpt. The
 * caller gets the shared dialog from getInstance and must call setRpt with the source ID before
 * showing it. setRpt fills in the source label and proposes a target ID. When the user presses OK,
 * btnOK1ActionPerformed runs fCopyRpt with the source ID, the typed target ID and the
 * TxtKeterangan text. It shows the errmsg column of the result as a message, then closes. doUpdate
 * clears the cached instance so the next getInstance builds a new dialog.
 */
package com.galdenix.bee.ui;

import com.galdenix.bee.bl.InstanceObserver;
import com.galdenix.bee.conf.InstanceMgr;
import com.galdenix.bee.ui.myswing.BtnCancel;
import com.galdenix.bee.ui.myswing.BtnOK;
import com.galdenix.bee.ui.myswing.ComponentResources;
import com.galdenix.lib.BHelp;
import com.galdenix.lib.dbswing.JBDialog;
import com.galdenix.lib.dx.BDM;
import com.galdenix.lib.i18n.LocaleInstance;
import com.galdenix.lib.i18n.ResourceGetter;
import com.borland.dx.sql.dataset.QueryDataSet;
import com.borland.dx.sql.dataset.QueryDescriptor;

import java.awt.FlowLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.WindowConstants;

import org.jdesktop.layout.GroupLayout;
import org.jdesktop.layout.LayoutStyle;

public class DlgCopyRpt extends JBDialog implements InstanceObserver, ResourceGetter {

    /**
     * The one shared dialog returned by getInstance; doUpdate sets it back to null.
     */
    private static DlgCopyRpt singleton = null;
    /**
     * Source report ID stored by setRpt; it is null until then and goes to fCopyRpt unchanged.
     */
    private String rptid;
    /**
     * Reused on each OK to run the fCopyRpt query.
     */
    QueryDataSet ds = new QueryDataSet();
    LocaleInstance l = LocaleInstance.getInstance();
    private JLabel LblRptFrom;
    private JTextField TxtKeterangan;
    private JTextField TxtRptTo;
    private BtnCancel btnCancel1;
    private BtnOK btnOK1;
    private JLabel jLabel1;
    private JLabel jLabel2;
    private JLabel jLabel3;
    private JPanel jPanel1;

    public DlgCopyRpt() {
        super(ScreenManager.getParent(), "Copy Report");
        init();
    }

    /**
     * Synchronized so that only one dialog is built; the creating call also registers it with
     * InstanceMgr so that doUpdate can drop it.
     */
    public static synchronized DlgCopyRpt getInstance() {
        if (singleton == null) {
            singleton = new DlgCopyRpt();
            InstanceMgr.getInstance().addObserver(singleton);
        }
        return singleton;
    }

    /**
     * Resets all three fields for a new source, so a reused dialog does not show the previous
     * copy's values. For example, rptid "R01" shows "R01" as the source, proposes "R01(copy)" as
     * the target and empties TxtKeterangan.
     */
    public void setRpt(String rptid) {
        this.rptid = rptid;
        LblRptFrom.setText(rptid);
        TxtRptTo.setText(rptid + "(copy)");
        TxtKeterangan.setText("");
    }

    private void initComponents() {
        LblRptFrom = new JLabel();
        TxtRptTo = new JTextField();
        jLabel1 = new JLabel();
        jLabel3 = new JLabel();
        jLabel2 = new JLabel();
        TxtKeterangan = new JTextField();
        jPanel1 = new JPanel();
        btnCancel1 = new BtnCancel();
        btnOK1 = new BtnOK();

        setDefaultCloseOperation(WindowConstants.DISPOSE_ON_CLOSE);

        // Placeholder text; setRpt overwrites it before the dialog is shown.
        LblRptFrom.setText("jLabel1");

        jLabel1.setText("Rpt ID Tujuan:");

        jLabel3.setText("Rpt ID Asal:");

        jLabel2.setText("Keterangan:");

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

        // The labels sit right-aligned in one column and the three value fields share a second
        // column that starts at 255 pixels and grows; the button row fills the width below them.
        GroupLayout layout = new GroupLayout(getContentPane());
        getContentPane().setLayout(layout);
        layout.setHorizontalGroup(
                layout.createParallelGroup(GroupLayout.LEADING)
                .add(layout.createSequentialGroup()
                .addContainerGap()
                .add(layout.createParallelGroup(GroupLayout.LEADING)
                .add(layout.createSequentialGroup()
                .add(layout.createParallelGroup(GroupLayout.TRAILING)
                .add(jLabel2)
                .add(jLabel1)
                .add(jLabel3))
                .addPreferredGap(LayoutStyle.RELATED)
                .add(layout.createParallelGroup(GroupLayout.TRAILING)
                .add(TxtKeterangan, GroupLayout.DEFAULT_SIZE, 255, Short.MAX_VALUE)
                .add(GroupLayout.LEADING, TxtRptTo, GroupLayout.DEFAULT_SIZE, 255, Short.MAX_VALUE)
                .add(GroupLayout.LEADING, LblRptFrom, GroupLayout.DEFAULT_SIZE, 255, Short.MAX_VALUE)))
                .add(jPanel1, GroupLayout.DEFAULT_SIZE, 356, Short.MAX_VALUE))
                .addContainerGap()));
        layout.setVerticalGroup(
                layout.createParallelGroup(GroupLayout.LEADING)
                .add(layout.createSequentialGroup()
                .addContainerGap()
                .add(layout.createParallelGroup(GroupLayout.LEADING)
                .add(LblRptFrom)
                .add(jLabel3))
                .addPreferredGap(LayoutStyle.RELATED)
                .add(layout.createParallelGroup(GroupLayout.LEADING)
                .add(TxtRptTo, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .add(jLabel1))
                .addPreferredGap(LayoutStyle.RELATED)
                .add(layout.createParallelGroup(GroupLayout.LEADING)
                .add(TxtKeterangan, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .add(jLabel2))
                .addPreferredGap(LayoutStyle.RELATED, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                .add(jPanel1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addContainerGap()));

        pack();
    }

    private void btnCancel1ActionPerformed(ActionEvent evt) {
        Cancel();
    }

    /**
     * Nothing is checked here: whatever the text fields hold, including empty text, is passed to
     * fCopyRpt.
     */
    private void btnOK1ActionPerformed(ActionEvent evt) {
        // The data set is shared across clicks, so a query still open from an earlier run is
        // closed before setQuery replaces it.
        if (ds.isOpen()) {
            ds.close();
        }
        // Builds a single SELECT whose three arguments each pass through BHelp.QuoteSingle, in the
        // order source ID, target ID, then the TxtKeterangan text.
        String sql = "SELECT * FROM fCopyRpt("
                + BHelp.QuoteSingle(rptid) + ","
                + BHelp.QuoteSingle(TxtRptTo.getText()) + ","
                + BHelp.QuoteSingle(TxtKeterangan.getText()) + ")";
        ds.setQuery(new QueryDescriptor(BDM.getDefault().getDatabase(), sql));
        ds.executeQuery();
        // After executeQuery the current row is the first result row, and its errmsg is shown
        // whatever it says; the dialog then closes through OK().
        UIMgr.showMessageDialog(ds.getString("errmsg"), this);
        OK();
    }

    /**
     * Called through InstanceMgr; the next getInstance builds a fresh dialog.
     */
    @Override
    public void doUpdate() {
        singleton = null;
    }

    /**
     * Must follow initComponents, because it relabels jLabel1 to jLabel3, which that method
     * creates; LblRptFrom is left for setRpt.
     */
    private void initLang() {
        setTitle(getResourcesUI("title"));
        jLabel3.setText(getResourcesUI("jLabel3.text"));
        jLabel1.setText(getResourcesUI("jLabel1.text"));
        jLabel2.setText(getResourcesUI("jLabel2.text"));
    }

    @Override
    public String getResourcesUI(String key) {
        return l.getMessageUI(this.getClass(), key);
    }

    @Override
    public String getResourcesBL(String key) {
        return l.getMessageBL(this.getClass(), key);
    }

    @Override
    public String getResourcesLib(String key) {
        return l.getMessageLib(this.getClass(), key);
    }

    /**
     * The widgets are built and packed first, then relabelled, then centred on the screen.
     */
    private void init() {
        initComponents();
        initLang();
        ScreenManager.setCenter(this);
        setBackground(ComponentResources.DIALOG_BACKGROUND);
    }
}
