/*
 * Copies an existing routing record into a RoutingTrans supplied by the caller, so that a new
 * routing starts from the old one. A caller gets the shared dialog from getInstance, passes the
 * target to setRoutingTrans and shows the dialog. The user picks a source key in pikRouting1 and
 * presses OK. btnOK1ActionPerformed checks the pick, loads the source into the private
 * routingTransLoad and starts a new master row in the target. It copies the master fields and
 * every detail row, then closes through OK(). doUpdate, called through InstanceMgr, clears the
 * cached instance so the next getInstance builds a new dialog.
 */
package com.galdenix.bee.ui;

import com.galdenix.bee.bl.InstanceObserver;
import com.galdenix.bee.bl.RoutingTrans;
import com.galdenix.bee.conf.InstanceMgr;
import com.galdenix.bee.ui.myswing.BtnCancel;
import com.galdenix.bee.ui.myswing.BtnOK;
import com.galdenix.bee.ui.myswing.ComponentResources;
import com.galdenix.bee.ui.myswing.PikRouting;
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

public class DlgCopyRouting extends JBDialog implements InstanceObserver, ResourceGetter {

    private static Logger logger = LoggerFactory.getLogger(DlgCopyRouting.class);
    /**
     * The one shared dialog returned by getInstance; doUpdate sets it back to null.
     */
    private static DlgCopyRouting singleton = null;
    /**
     * Target that receives the copy; it is set by setRoutingTrans and stays null otherwise, in
     * which case OK copies nothing.
     */
    private RoutingTrans routingTrans;
    /**
     * Scratch RoutingTrans that holds the chosen source; each OK reloads it with LoadID, so the
     * copy never reads from the caller's object.
     */
    private RoutingTrans routingTransLoad = new RoutingTrans();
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
    private PikRouting pikRouting1;

    public DlgCopyRouting() {
        // The fixed title passed here is replaced by the localized "title" entry in initLang.
        super(ScreenManager.getParent(), "Copy BOM");
        init();
    }

    /**
     * Synchronized so that two threads cannot both see null and build two dialogs; only the call
     * that creates the instance registers it with InstanceMgr, which later calls doUpdate.
     */
    public static synchronized DlgCopyRouting getInstance() {
        if (singleton == null) {
            singleton = new DlgCopyRouting();
            InstanceMgr.getInstance().addObserver(singleton);
        }
        return singleton;
    }

    /**
     * Builds a right-aligned button row (jPanel1) under a grey bordered panel (jPanel2) that holds
     * the label and the routing picker; pack() then sizes the window to their preferred sizes.
     */
    private void initComponents() {
        jPanel1 = new JPanel();
        btnCancel1 = new BtnCancel();
        btnOK1 = new BtnOK();
        jPanel2 = new JPanel();
        jLabel1 = new JLabel();
        pikRouting1 = new PikRouting();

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
        jLabel1.setText("No Alur Produksi:");

        pikRouting1.setOpaque(false);

        GroupLayout jPanel2Layout = new GroupLayout(jPanel2);
        jPanel2.setLayout(jPanel2Layout);
        // The picker starts at 241 pixels wide and takes all extra width, while the label keeps
        // its preferred size.
        jPanel2Layout.setHorizontalGroup(
                jPanel2Layout.createParallelGroup(GroupLayout.LEADING)
                .add(jPanel2Layout.createSequentialGroup()
                .addContainerGap()
                .add(jLabel1)
                .addPreferredGap(LayoutStyle.RELATED)
                .add(pikRouting1, GroupLayout.DEFAULT_SIZE, 241, Short.MAX_VALUE)
                .addContainerGap()));
        jPanel2Layout.setVerticalGroup(
                jPanel2Layout.createParallelGroup(GroupLayout.LEADING)
                .add(jPanel2Layout.createSequentialGroup()
                .addContainerGap()
                .add(jPanel2Layout.createParallelGroup(GroupLayout.LEADING)
                .add(pikRouting1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .add(jLabel1))
                .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)));

        GroupLayout layout = new GroupLayout(getContentPane());
        getContentPane().setLayout(layout);
        layout.setHorizontalGroup(
                layout.createParallelGroup(GroupLayout.LEADING)
                .add(layout.createSequentialGroup()
                .addContainerGap()
                .add(layout.createParallelGroup(GroupLayout.LEADING)
                .add(GroupLayout.TRAILING, jPanel1, GroupLayout.DEFAULT_SIZE, 377, Short.MAX_VALUE)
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
     * Validation runs before LoadID so that an empty pick is never loaded, and New() runs before
     * any setString so the copied values land on the fresh master row. Any exception along the way
     * is shown in an error dialog, and the dialog stays open.
     */
    private void btnOK1ActionPerformed(ActionEvent evt) {
        try {
            validate_procs();
            routingTransLoad.LoadID(pikRouting1.getKeyValue());
            // With no target set, the source is loaded but nothing is copied and the dialog does
            // not close.
            if (routingTrans != null) {
                routingTrans.New();
                // rouname and itemid are copied in every case, while pid is copied only when the
                // source holds a non-empty value; a null or empty pid leaves whatever New() put in
                // the target.
                getRoutingTrans().getDataSetMaster().setString("rouname", routingTransLoad.getDataSetMaster().getString("rouname"));
                getRoutingTrans().getDataSetMaster().setString("itemid", routingTransLoad.getDataSetMaster().getString("itemid"));
                if (routingTransLoad.getDataSetMaster().getString("pid") != null
                        && routingTransLoad.getDataSetMaster().getString("pid").length() > 0) {
                    getRoutingTrans().getDataSetMaster().setString("pid", routingTransLoad.getDataSetMaster().getString("pid"));
                }
                // goToRow(i) moves the source cursor so the getters read row i; a source with four
                // steps appends four rows to the target, each carrying roudno, procsid, bomid and
                // workcid.
                for (int i = 0; i < routingTransLoad.getDataSetDetail().rowCount(); i++) {
                    routingTransLoad.getDataSetDetail().goToRow(i);
                    getRoutingTrans().getDataSetDetail().insertRow(false);
                    getRoutingTrans().getDataSetDetail().setShort("roudno", routingTransLoad.getDataSetDetail().getShort("roudno"));
                    getRoutingTrans().getDataSetDetail().setString("procsid", routingTransLoad.getDataSetDetail().getString("procsid"));
                    getRoutingTrans().getDataSetDetail().setString("bomid", routingTransLoad.getDataSetDetail().getString("bomid"));
                    // Each detail pid follows the same rule as the master pid: it is copied only
                    // when non-empty.
                    if (routingTransLoad.getDataSetDetail().getString("pid") != null && routingTransLoad.getDataSetDetail().getString("pid").length() > 0) {
                        getRoutingTrans().getDataSetDetail().setString("pid", routingTransLoad.getDataSetDetail().getString("pid"));
                    }
                    getRoutingTrans().getDataSetDetail().setString("workcid", routingTransLoad.getDataSetDetail().getString("workcid"));

                }
                // The ID handed back is the source key the user picked, not a key of the new
                // target record.
                setSelectedID(pikRouting1.getKeyValue());
                OK();
            }
        } catch (Exception ex) {
            UIMgr.showErrorDialog("Error", ex, this, logger);
        }
    }

    /**
     * Throws with the localized "ex.rou" message when no routing key is picked; the catch in
     * btnOK1ActionPerformed shows this as an error dialog.
     */
    private void validate_procs() throws Exception {
        if (pikRouting1 == null || pikRouting1.getKeyValue().length() == 0) {
            throw new Exception(getResourcesUI("ex.rou"));
        }
    }

    /**
     * Dropping the cached reference makes the next getInstance build a fresh dialog.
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

    public RoutingTrans getRoutingTrans() {
        return routingTrans;
    }

    public void setRoutingTrans(RoutingTrans routingTrans) {
        this.routingTrans = routingTrans;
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
