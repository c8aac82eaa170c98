/*
 * Offers the user an upgrade: one button opens a product web page in the system browser and closes
 * the dialog, and the other dismisses it through JBDialog's Cancel. The fixed texts placed by
 * initComponents are overwritten in initLang with localized resources, two of which take the
 * product name from ConfMgr through String.format. As with the other dialogs in this package, one
 * shared instance comes from getInstance and is dropped when InstanceMgr calls doUpdate.
 */
package com.galdenix.bee.ui;

import com.galdenix.bee.bl.InstanceObserver;
import com.galdenix.bee.conf.InstanceMgr;
import com.galdenix.bee.confui.ConfMgr;
import com.galdenix.bee.ui.myswing.BtnCancel;
import com.galdenix.bee.ui.myswing.BtnOK;
import com.galdenix.lib.dbswing.JBDialog;
import com.galdenix.lib.i18n.LocaleInstance;
import com.galdenix.lib.i18n.ResourceGetter;
import com.borland.dbswing.JdbLabel;

import java.awt.Component;
import java.awt.Desktop;
import java.awt.Font;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.IOException;
import java.net.URI;
import java.net.URISyntaxException;

import javax.swing.GroupLayout;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.LayoutStyle;
import javax.swing.SwingConstants;
import javax.swing.WindowConstants;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Observes InstanceMgr so that its shared instance can be reset, and supplies its own localized
 * strings.
 */
public class DlgUpgradeUkm extends JBDialog implements InstanceObserver,
        ResourceGetter {

    private static final Logger logger = LoggerFactory.getLogger(DlgUpgradeUkm.class);
    /**
     * Shared instance set up by getInstance and cleared by doUpdate.
     */
    private static DlgUpgradeUkm me = null;
    LocaleInstance l = LocaleInstance.getInstance();
    private BtnCancel btnCancel;
    private BtnOK btnUpgrade;
    private JLabel jLabel5;
    private JPanel jPanel2;
    private JPanel jPanel7;
    private JScrollPane jScrollPane1;
    private JdbLabel jdbLabelInformation1;
    private JdbLabel jdbLabelInformation2;
    private JTextArea txtNote;

    /**
     * Creates new form DlgUpgradeUkm
     */
    public DlgUpgradeUkm() {
        // The caption passed here is replaced later, because initComponents sets a fixed title and
        // initLang then sets the localized one.
        super(ScreenManager.getParent(), "Upgrade UKM");
        init();
    }

    /**
     * Synchronized so that only one dialog is created and registered with InstanceMgr, even if two
     * threads call at the same time.
     */
    public static synchronized DlgUpgradeUkm getInstance() {
        if (me == null) {
            me = new DlgUpgradeUkm();
            InstanceMgr.getInstance().addObserver(me);
        }
        return me;
    }

    /**
     * Passes straight through to JBDialog, with no refresh or other work before the dialog is
     * shown.
     */
    @Override
    public void setVisible(boolean visible) {
        super.setVisible(visible);
    }

    /**
     * This method is called from within the constructor to initialize the form.
     */
    @SuppressWarnings("unchecked")
    // <editor-fold defaultstate="collapsed" desc=" Generated Code ">//GEN-BEGIN:initComponents
    private void initComponents() {

        jPanel7 = new JPanel();
        jLabel5 = new JLabel();
        jScrollPane1 = new JScrollPane();
        txtNote = new JTextArea();
        jdbLabelInformation1 = new JdbLabel();
        jdbLabelInformation2 = new JdbLabel();
        jPanel2 = new JPanel();
        btnCancel = new BtnCancel();
        btnUpgrade = new BtnOK();

        jPanel7.setBackground(new java.awt.Color(204, 204, 204));

        jLabel5.setFont(new Font("Bitstream Vera Sans", 0, 11)); // NOI18N
        jLabel5.setHorizontalAlignment(SwingConstants.RIGHT);
        jLabel5.setText("Keterangan:");

        txtNote.setColumns(20);
        txtNote.setRows(5);
        jScrollPane1.setViewportView(txtNote);

        GroupLayout jPanel7Layout = new GroupLayout(jPanel7);
        jPanel7.setLayout(jPanel7Layout);
        jPanel7Layout.setHorizontalGroup(
            jPanel7Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(jPanel7Layout.createSequentialGroup()
                .addContainerGap()
                .addComponent(jLabel5, GroupLayout.PREFERRED_SIZE, 82, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                .addComponent(jScrollPane1, GroupLayout.PREFERRED_SIZE, 275, GroupLayout.PREFERRED_SIZE)
                .addContainerGap())
        );
        jPanel7Layout.setVerticalGroup(
            jPanel7Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(jPanel7Layout.createSequentialGroup()
                .addComponent(jLabel5)
                .addContainerGap(76, Short.MAX_VALUE))
            .addComponent(jScrollPane1)
        );

        // The dialog stays on top of other windows and has a fixed size, so the layout below sets
        // its final size when pack() runs.
        setDefaultCloseOperation(WindowConstants.DISPOSE_ON_CLOSE);
        setTitle("Authorization");
        setAlwaysOnTop(true);
        setResizable(false);

        jdbLabelInformation1.setHorizontalAlignment(SwingConstants.CENTER);
        // This placeholder text is overwritten in initLang by the localized
        // "jdbLabelInformation1.text" resource.
        jdbLabelInformation1.setText("Anda sekarang menggunakan versi Bee UKM!");
        jdbLabelInformation1.setFont(new Font("Bitstream Vera Sans", 0, 14)); // NOI18N

        jdbLabelInformation2.setHorizontalAlignment(SwingConstants.CENTER);
        jdbLabelInformation2.setText("Kembangkan bisnis anda dengan upgrade ke versi Premium Sekarang!");
        jdbLabelInformation2.setFont(new Font("Bitstream Vera Sans", 0, 14)); // NOI18N

        jPanel2.setOpaque(false);

        btnCancel.setIcon(null);
        // The icon is removed and the caption set here, but initLang later replaces the caption
        // with the "btncancel.text" resource.
        btnCancel.setText("ABAIKAN");
        btnCancel.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                btnCancelActionPerformed(evt);
            }
        });

        btnUpgrade.setIcon(null);
        btnUpgrade.setText("UPGRADE PREMIUM");
        btnUpgrade.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                btnUpgradeActionPerformed(evt);
            }
        });

        GroupLayout jPanel2Layout = new GroupLayout(jPanel2);
        jPanel2.setLayout(jPanel2Layout);
        jPanel2Layout.setHorizontalGroup(
            jPanel2Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(GroupLayout.Alignment.TRAILING, jPanel2Layout.createSequentialGroup()
                .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                .addComponent(btnCancel, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(btnUpgrade, GroupLayout.PREFERRED_SIZE, 149, GroupLayout.PREFERRED_SIZE)
                .addGap(0, 0, 0))
        );

        // Gives both buttons the same width, so the upgrade button's fixed width of 149 also
        // applies to the cancel button unless the cancel button needs more room.
        jPanel2Layout.linkSize(SwingConstants.HORIZONTAL, new Component[] {btnCancel, btnUpgrade});

        jPanel2Layout.setVerticalGroup(
            jPanel2Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(GroupLayout.Alignment.TRAILING, jPanel2Layout.createSequentialGroup()
                .addGap(0, 0, 0)
                .addGroup(jPanel2Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addComponent(btnCancel, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .addComponent(btnUpgrade, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addGap(0, 0, 0))
        );

        GroupLayout layout = new GroupLayout(getContentPane());
        getContentPane().setLayout(layout);
        layout.setHorizontalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING, false)
                    .addComponent(jdbLabelInformation2, GroupLayout.DEFAULT_SIZE, 476, Short.MAX_VALUE)
                    .addComponent(jdbLabelInformation1, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .addComponent(jPanel2, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
                .addContainerGap())
        );
        layout.setVerticalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addContainerGap()
                .addComponent(jdbLabelInformation1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(jdbLabelInformation2, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED, 30, Short.MAX_VALUE)
                .addComponent(jPanel2, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addContainerGap())
        );

        pack();
    }// </editor-fold>//GEN-END:initComponents

    /**
     * Uses JBDialog's Cancel handling, which runs whatever JBDialog does for a cancelled dialog.
     */
    private void btnCancelActionPerformed(ActionEvent evt) {//GEN-FIRST:event_btnCancelActionPerformed
        super.Cancel();
    }//GEN-LAST:event_btnCancelActionPerformed

    private void btnUpgradeActionPerformed(ActionEvent evt) {//GEN-FIRST:event_btnUpgradeActionPerformed
        try {
            // Opens the product page in the user's default browser through java.awt.Desktop.
            Desktop.getDesktop().browse(new URI("https://www.vendor.example/software-akuntansi/"));
            // The dialog is disposed only after the browser call returns without an exception; if
            // it fails, the dialog stays open so the user can retry or cancel.
            this.dispose();
        } catch (URISyntaxException ex) {
            // Each failure gets its own message, one for a URI that cannot be parsed and one for a
            // browser that cannot be started, and both are logged and shown over this dialog.
            UIMgr.showErrorDialog("Alamat web tidak valid", ex, this, logger);
        } catch (IOException ex) {
            UIMgr.showErrorDialog("Tidak dapat menjalankan aplikasi browser", ex, this, logger);
        }

    }//GEN-LAST:event_btnUpgradeActionPerformed

    /**
     * Called by InstanceMgr; after this, getInstance builds and registers a new dialog instead of
     * returning the old one.
     */
    @Override
    public void doUpdate() {
        me = null;
    }

    private void initLang() {
        // The product name is filled into the "%s"-style placeholders of the title and the first
        // label; a resource that has no placeholder just ignores it.
        String varian = ConfMgr.getInstance().getProductName();
        setTitle(String.format(getResourcesUI("title"), varian));
        jdbLabelInformation1.setText(
                String.format(getResourcesUI("jdbLabelInformation1.text"), varian));
        // The second label and both button captions are fixed resources with no product name in
        // them.
        jdbLabelInformation2.setText(getResourcesUI("jdbLabelInformation2.text"));
        btnUpgrade.setText(getResourcesUI("btnupgrade.text"));
        btnCancel.setText(getResourcesUI("btncancel.text"));
    }

    @Override
    public String getResourcesUI(String key) {
        // Keys are looked up under this class, so every key used in initLang must exist for
        // DlgUpgradeUkm in the UI bundle.
        return l.getMessageUI(this.getClass(), key);
    }

    @Override
    public String getResourcesBL(String key) {
        return l.getMessageBL(this.getClass(), key);
    }

    public String getResourcesLib(String key) {
        return l.getMessageLib(this.getClass(), key);
    }

    /**
     * initLang must come after initComponents, because it writes into the labels and buttons built
     * there; centering comes last, after pack() has set the size.
     */
    private void init() {
        initComponents();
        initLang();
        ScreenManager.setCenter(this);
    }
}
