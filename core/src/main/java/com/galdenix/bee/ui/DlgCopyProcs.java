/*
 * Copies an existing process record into a ProcsTrans supplied by the caller, so that a new record
 * starts from the old one. A caller gets the shared dialog from getInstance, passes the target to
 * setProcsTrans and shows the dialog. The user picks a source key in pikProcess1 and presses OK.
 * btnOK1ActionPerformed then checks the pick, loads the source into the private procsTransLoad and
 * starts a new master row in the target. It copies the master fields and every detail row across,
 * then closes through OK(). The cached dialog lives until InstanceMgr calls doUpdate, which clears
 * it so the next getInstance builds a new one.
 */
package com.galdenix.bee.ui;

import com.galdenix.bee.bl.InstanceObserver;
import com.galdenix.bee.bl.ProcsTrans;
import com.galdenix.bee.conf.InstanceMgr;
import com.galdenix.bee.ui.myswing.BtnCancel;
import com.galdenix.bee.ui.myswing.BtnOK;
import com.galdenix.bee.ui.myswing.ComponentResources;
import com.galdenix.bee.ui.myswing.PikProcess;
import com.galdenix.lib.dbswing.JBDialog;
import com.galdenix.lib.i18n.LocaleInstance;
import com.galdenix.lib.i18n.ResourceGetter;
import com.borland.dx.sql.dataset.QueryDataSet;

import java.awt.Color;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.BorderFactory;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.WindowConstants;

import org.jdesktop.layout.GroupLayout;
import org.jdesktop.layout.LayoutStyle;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class DlgCopyProcs extends JBDialog implements InstanceObserver, ResourceGetter {

    private static Logger logger = LoggerFactory.getLogger(DlgCopyProcs.class);
    /**
     * The one shared dialog returned by getInstance; doUpdate sets it back to null.
     */
    private static DlgCopyProcs singleton = null;
    /**
     * Target that receives the copy; it is set by setProcsTrans and stays null otherwise, in which
     * case OK copies nothing.
     */
    private ProcsTrans procsTrans;
    /**
     * Scratch ProcsTrans that holds the chosen source; each OK reloads it with LoadID, so the copy
     * never reads from the caller's object.
     */
    private ProcsTrans procsTransLoad = new ProcsTrans();
    QueryDataSet ds = new QueryDataSet();
    /**
     * Looks up localized strings for the three getResources methods, keyed by this class.
     */
    LocaleInstance l = LocaleInstance.getInstance();
    private BtnCancel btnCancel1;
    private BtnOK btnOK1;
    private JLabel jLabel1;
    private JPanel jPanel1;
    private JPanel jPanel2;
    private PikProcess pikProcess1;

    /**
     * Builds the dialog on ScreenManager's parent window; initLang replaces the fixed title with
     * the localized "title" entry.
     */
    public DlgCopyProcs() {
        super(ScreenManager.getParent(), "Copy BOM");
        init();
    }

    /**
     * Synchronized so that two threads cannot both see null and build two dialogs; only the call
     * that creates the instance registers it with InstanceMgr, which later calls doUpdate.
     */
    public static synchronized DlgCopyProcs getInstance() {
        if (singleton == null) {
            singleton = new DlgCopyProcs();
            InstanceMgr.getInstance().addObserver(singleton);
        }
        return singleton;
    }

    /**
     * Builds a right-aligned button row (jPanel1) under a grey bordered panel (jPanel2) that holds
     * the label and the process picker; pack() then sizes the window to their preferred sizes.
     */
    private void initComponents() {
        jPanel1 = new JPanel();
        btnCancel1 = new BtnCancel();
        btnOK1 = new BtnOK();
        jPanel2 = new JPanel();
        jLabel1 = new JLabel();
        pikProcess1 = new PikProcess();

        setDefaultCloseOperation(WindowConstants.DISPOSE_ON_CLOSE);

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

        jPanel2.setBackground(new Color(204, 204, 204));
        jPanel2.setBorder(BorderFactory.createLineBorder(new Color(153, 153, 153)));

        jLabel1.setFont(new Font("Bitstream Vera Sans", Font.PLAIN, 11)); // NOI18N
        jLabel1.setText("No Proses:");

        pikProcess1.setOpaque(false);

        GroupLayout jPanel2Layout = new GroupLayout(jPanel2);
        jPanel2.setLayout(jPanel2Layout);
        // The picker starts at 202 pixels wide and takes all extra width, while the label keeps
        // its preferred size.
        jPanel2Layout.setHorizontalGroup(
                jPanel2Layout.createParallelGroup(GroupLayout.LEADING)
                .add(jPanel2Layout.createSequentialGroup()
                .addContainerGap()
                .add(jLabel1)
                .addPreferredGap(LayoutStyle.RELATED)
                .add(pikProcess1, GroupLayout.DEFAULT_SIZE, 202, Short.MAX_VALUE)
                .addContainerGap()));
        jPanel2Layout.setVerticalGroup(
                jPanel2Layout.createParallelGroup(GroupLayout.LEADING)
                .add(jPanel2Layout.createSequentialGroup()
                .addContainerGap()
                .add(jPanel2Layout.createParallelGroup(GroupLayout.LEADING)
                .add(pikProcess1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .add(jLabel1))
                .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)));

        GroupLayout layout = new GroupLayout(getContentPane());
        getContentPane().setLayout(layout);
        layout.setHorizontalGroup(
                layout.createParallelGroup(GroupLayout.LEADING)
                .add(layout.createSequentialGroup()
                .addContainerGap()
                .add(layout.createParallelGroup(GroupLayout.LEADING)
                .add(GroupLayout.TRAILING, jPanel1, GroupLayout.DEFAULT_SIZE, 303, Short.MAX_VALUE)
                .add(GroupLayout.TRAILING, jPanel2, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
                .addContainerGap()));
        layout.setVerticalGroup(
                layout.createParallelGroup(GroupLayout.LEADING)
                .add(GroupLayout.TRAILING, layout.createSequentialGroup()
                .addContainerGap()
                .add(jPanel2, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                .addPreferredGap(LayoutStyle.RELATED)
                .add(jPanel1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addContainerGap()));

        pack();
    }

    private void btnCancel1ActionPerformed(ActionEvent evt) {
        Cancel();
    }

    /**
     * The order matters: validation comes first so that an empty pick never reaches LoadID, and
     * New() runs before any setString so the values land on the fresh master row. Any exception
     * from validation, loading or copying is shown in an error dialog, and the dialog stays open.
     */
    private void btnOK1ActionPerformed(ActionEvent evt) {
        try {
            validate_procs();
            procsTransLoad.LoadID(pikProcess1.getKeyValue());
            // With no target set, the source is loaded but nothing is copied and the dialog does
            // not close.
            if (procsTrans != null) {
                procsTrans.New();
                getProcsTrans().getDataSetMaster().setString("procsname", procsTransLoad.getDataSetMaster().getString("procsname"));
                // machtype and workdeptid are copied only when the source holds a non-empty value;
                // a null or empty value leaves whatever New() put in the target. procsname is
                // copied in every case.
                if (procsTransLoad.getDataSetMaster().getString("machtype") != null
                        && procsTransLoad.getDataSetMaster().getString("machtype").length() > 0) {
                    getProcsTrans().getDataSetMaster().setString("machtype", procsTransLoad.getDataSetMaster().getString("machtype"));
                }
                if (procsTransLoad.getDataSetMaster().getString("workdeptid") != null
                        && procsTransLoad.getDataSetMaster().getString("workdeptid").length() > 0) {
                    getProcsTrans().getDataSetMaster().setString("workdeptid", procsTransLoad.getDataSetMaster().getString("workdeptid"));
                }
                // goToRow(i) moves the source cursor so the getters read row i; a source with
                // three detail rows appends three rows to the target, each carrying its
                // procsbomno, bomid and procsbomnote.
                for (int i = 0; i < procsTransLoad.getDataSetDetail().rowCount(); i++) {
                    procsTransLoad.getDataSetDetail().goToRow(i);
                    getProcsTrans().getDataSetDetail().insertRow(false);
                    getProcsTrans().getDataSetDetail().setShort("procsbomno", procsTransLoad.getDataSetDetail().getShort("procsbomno"));
                    getProcsTrans().getDataSetDetail().setString("bomid", procsTransLoad.getDataSetDetail().getString("bomid"));
                    getProcsTrans().getDataSetDetail().setString("procsbomnote", procsTransLoad.getDataSetDetail().getString("procsbomnote"));

                }
                // The ID handed back is the source key the user picked, not a key of the new
                // target record.
                setSelectedID(pikProcess1.getKeyValue());
                OK();
            }
        } catch (Exception ex) {
            UIMgr.showErrorDialog("Error", ex, this, logger);
        }
    }

    /**
     * Throws with the localized "ex.procs" message when no key is picked; the catch in
     * btnOK1ActionPerformed turns this into an error dialog.
     */
    private void validate_procs() throws Exception {
        if (pikProcess1 == null || pikProcess1.getKeyValue().length() == 0) {
            throw new Exception(getResourcesUI("ex.procs"));
        }
    }

    /**
     * Called through InstanceMgr; dropping the cached reference makes the next getInstance build a
     * fresh dialog.
     */
    @Override
    public void doUpdate() {
        singleton = null;
    }

    /**
     * Must run after initComponents, because it writes to jLabel1, which that method creates.
     */
    private void initLang() {
        setTitle(getResourcesUI("title"));
        jLabel1.setText(getResourcesUI("jLabel1.text"));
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

    public ProcsTrans getProcsTrans() {
        return procsTrans;
    }

    public void setProcsTrans(ProcsTrans procsTrans) {
        this.procsTrans = procsTrans;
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
