/*
 * Shows and edits the dashboard sync settings, each kept as one SyncReg row picked by its
 * syncregid: expiry date, license key, mode, auto on/off flag and period. Load fills the widgets
 * from those rows and takes snapshots of the old auto flag, period and license key. The on/off
 * button and the mode combo then switch which widgets are enabled. The refresh-icon button checks
 * the typed license key through SyncUtil and may activate it, and that check must succeed before a
 * save, because saving compares the field with the snapshot the check refreshes. Saving validates
 * and writes every row, then starts, restarts or stops the SyncSchedule by comparing the new auto
 * flag and period with the snapshots.
 */
package com.galdenix.bee.BADashboard.ui;

import com.galdenix.bee.BADashboard.Schedule.SyncSchedule;
import com.galdenix.bee.BADashboard.Schedule.SyncSchedules;
import com.galdenix.bee.BADashboard.Sync.Util.ManualSync;
import com.galdenix.bee.BADashboard.Sync.Util.RegSyncID;
import com.galdenix.bee.BADashboard.Sync.Util.SyncUtil;
import com.galdenix.bee.BADashboard.bl.Post;
import com.galdenix.bee.BADashboard.bl.SyncReg;
import com.galdenix.bee.BADashboard.bl.procedure.spSync_Void;
import com.galdenix.bee.BADashboard.myswing.JCboSyncInterval;
import com.galdenix.bee.BADashboard.myswing.JCboSyncMode;
import com.galdenix.bee.BADashboard.myswing.JCboTime;
import com.galdenix.bee.ui.ScreenManager;
import com.galdenix.bee.ui.UIMgr;
import com.galdenix.bee.ui.myswing.BLinkButton;
import com.galdenix.bee.ui.myswing.BOnOffButton;
import com.galdenix.bee.ui.myswing.InternalFrameTrans;
import com.galdenix.bee.ui.myswing.JFormLabel;
import com.galdenix.bee.ui.res.SystemProperties;
import com.galdenix.lib.BHelp;
import com.galdenix.lib.dbswing.JBToolbar;
import com.galdenix.lib.dbswing.JBToolbarEvent;
import com.galdenix.lib.dbswing.JBToolbarListener;
import com.galdenix.lib.dbswing.JBdbTextField;
import com.galdenix.lib.dx.BDM;
import com.borland.dbswing.JdbTextField;

import java.awt.Color;
import java.awt.Component;
import java.awt.Font;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.MouseMotionAdapter;

import javax.swing.BorderFactory;
import javax.swing.GroupLayout;
import javax.swing.ImageIcon;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.LayoutStyle;
import javax.swing.SwingConstants;

import org.openide.util.Exceptions;

/**
 * Internal frame whose toolbar Save and Refresh drive doSave and doRefresh; the other toolbar
 * actions and frame hooks are empty.
 */
public class FrmSettingSync extends InternalFrameTrans {

    /**
     * Row for the sync mode; its syncregval holds the key the mode combo shows, which Load and
     * saveAll compare against M01 and M02.
     */
    private SyncReg mode = new SyncReg();
    /**
     * Row for the auto flag; syncregval is "1" when on and "0" when off, and the on/off handler
     * writes it before anything is saved.
     */
    private SyncReg auto = new SyncReg();
    /**
     * Row for the license key; initComponents binds jdbTextField5 to its dataset, so typing in the
     * field edits this row directly. Field initializers run before the constructor body, so this
     * row already exists when initComponents binds it.
     */
    private SyncReg licenseKey = new SyncReg();
    /**
     * Row for the period: an interval key in mode M01, a sorted comma-separated list of
     * hour:minute times in mode M02, and null when auto is saved as off.
     */
    private SyncReg periode = new SyncReg();
    /**
     * Row for the expiry date, bound to the read-only jBdbTextField1 and reloaded after every
     * successful license check.
     */
    private SyncReg exp = new SyncReg();
    /**
     * Stored procedure run after a license is activated; created in init.
     */
    private spSync_Void sp;
    /**
     * Auto flag as last loaded; doSave compares it with the saved value to choose between start,
     * restart and stop, and the on/off handler uses it to choose between reloading and applying
     * defaults.
     */
    private boolean oldAuto;
    /**
     * Period as last loaded; if it changes while auto stays on, doSave restarts the schedule.
     */
    private String oldPeriode;
    /**
     * License key as last loaded or last checked; validateLicense refuses to save unless the field
     * still matches it, so an edited key must go through the check button first.
     */
    private String oldLicenseKey;

    /**
     * Does nothing for this frame.
     */
    @Override
    public void setTransState(int state) {
    }

    /**
     * initComponents must run first because init and Load write into the widgets it creates; the
     * on/off button is then sized to 84 by 19 and the settings are loaded.
     */
    public FrmSettingSync() {
        initComponents();
        bOnOffButton1.setSize(84, 19);
        init();
    }
    /**
     * Hides the minute part of each time combo in jPanel2 and turns off right-click on the two
     * combos. This setup happens before Load writes values into them.
     */
    private void init() {
        sp = new spSync_Void();
        jCboSyncInterval1.setEnableRightClickEvent(false);
        jCboSyncMode1.setEnableRightClickEvent(false);
        for (java.awt.Component c : jPanel2.getComponents()) {
            if (c instanceof JCboTime) {
                ((JCboTime) c).setVisibleMinute(false);
            }
        }
        Load();

    }

    /**
     * Reloads the shared SyncReg instance and then one row per setting, refreshes the three
     * snapshots, and pushes the stored values into the widgets. A failure is only printed, and the
     * widgets keep what they already held. Runs at start-up, on Refresh, after a save, and when
     * auto is switched on while the stored flag was already on.
     */
    private void Load() {
        try {
            SyncReg.getInstance().Load();

            // Each row is filtered on its own syncregid, quoted by BHelp.QuoteSingle, so each
            // SyncReg holds the row for one setting.
            exp.Load("syncregid = " + BHelp.QuoteSingle(RegSyncID.Sync_ExpDate));
            licenseKey.Load("syncregid = " + BHelp.QuoteSingle(RegSyncID.Sync_LicenseKey));
            mode.Load("syncregid = " + BHelp.QuoteSingle(RegSyncID.Sync_Mode));
            auto.Load("syncregid = " + BHelp.QuoteSingle(RegSyncID.Sync_Auto));
            periode.Load("syncregid = " + BHelp.QuoteSingle(RegSyncID.Sync_Periode));

            // The snapshots are taken before any user edit; doSave and the license check compare
            // against them.
            oldAuto = auto.getValueBoolean(RegSyncID.Sync_Auto);
            oldPeriode = periode.getValueString(RegSyncID.Sync_Periode);
            oldLicenseKey = licenseKey.getValueString(RegSyncID.Sync_LicenseKey);
            // Only a stored value of 1 counts as on. Any other value turns the button off and
            // disables the mode, interval and time widgets.
            if (auto.getString("syncregval").equalsIgnoreCase("1")) {
                bOnOffButton1.setSelected(true);
            } else {
                bOnOffButton1.setSelected(false);
                setOffComponent();
            }
            // The mode combo is set before the period is read, so the branch below matches the
            // mode just shown.
            jCboSyncMode1.setKeyValue(mode.getString("syncregval"));
            // M01 stores a single interval key, which goes straight into the interval combo.
            if (mode.getString("syncregval").equalsIgnoreCase("M01")) {
                jCboSyncInterval1.setKeyValue(periode.getString("syncregval"));
            } else if (mode.getString("syncregval").equalsIgnoreCase("M02")) {
                String[] time = periode.getString("syncregval").split(",");
                // Every tick is cleared first, so slots beyond the stored count stay unticked even
                // if a mode change just ticked them.
                for (java.awt.Component c : jPanel2.getComponents()) {
                    if (c instanceof JCboTime) {
                        ((JCboTime) c).getChkUsePeriod().setSelected(false);
                    }
                }
                for (int i = 0; i < time.length; i++) {
                    if (i == 0) {
                        jCboTime1.getChkUsePeriod().setSelected(true);
                        jCboTime1.setKeyValue(time[i]);
                    } else if (i == 1) {
                        jCboTime2.getChkUsePeriod().setSelected(true);
                        jCboTime2.setKeyValue(time[i]);
                    } else if (i == 2) {
                        jCboTime3.getChkUsePeriod().setSelected(true);
                        jCboTime3.setKeyValue(time[i]);
                    } else if (i == 3) {
                        jCboTime4.getChkUsePeriod().setSelected(true);
                        jCboTime4.setKeyValue(time[i]);
                    }

                }
            }
        } catch (Exception ex) {
            Exceptions.printStackTrace(ex);
        }
    }

    /**
     * Puts the form into its auto-off look: the mode combo is disabled, the interval is cleared
     * and disabled, and every time slot is unticked and disabled. Called from Load when auto is
     * off and from the mode listener when the mode selection is cleared. The on/off button stays
     * enabled, so auto can be turned back on.
     */
    private void setOffComponent() {
        jCboSyncMode1.setEnabled(false);
        jCboSyncInterval1.setSelectedIndex(-1);
        jCboSyncInterval1.setEnabled(false);
        for (java.awt.Component c : jPanel2.getComponents()) {
            if (c instanceof JCboTime) {
                ((JCboTime) c).getChkUsePeriod().setSelected(false);
                ((JCboTime) c).getChkUsePeriod().setEnabled(false);
                ((JCboTime) c).setEnabled(false);
            }
        }
    }

    /**
     * Builds and lays out the widgets. Besides the layout, it binds the license-key and expiry
     * fields to their SyncReg datasets on column syncregval and wires the listeners for the mode
     * combo, the on/off button, the check button, and toolbar Save and Refresh.
     */
    @SuppressWarnings("unchecked")
    // <editor-fold defaultstate="collapsed" desc="Generated Code">
    private void initComponents() {

        jPanel1 = new JPanel();
        jLabel3 = new JLabel();
        jCboSyncInterval1 = new JCboSyncInterval();
        jLabel4 = new JLabel();
        jLabel5 = new JLabel();
        jCboSyncMode1 = new JCboSyncMode();
        jPanel2 = new JPanel();
        jCboTime1 = new JCboTime();
        jCboTime2 = new JCboTime();
        jCboTime3 = new JCboTime();
        jCboTime4 = new JCboTime();
        bOnOffButton1 = new BOnOffButton();
        jLabel8 = new JLabel();
        jdbTextField5 = new JdbTextField();
        jLabel9 = new JLabel();
        jBdbTextField1 = new JBdbTextField();
        bLinkButton1 = new BLinkButton();
        jLabel7 = new JLabel();
        jBToolbar1 = new JBToolbar();
        jFormLabel1 = new JFormLabel();

        setClosable(true);
        setIconifiable(true);
        setTitle("Pengaturan Sinkronisasi");

        jPanel1.setBackground(new Color(204, 204, 204));
        jPanel1.setBorder(BorderFactory.createLineBorder(new Color(153, 153, 153)));

        jLabel3.setFont(new Font("Bitstream Vera Sans", 0, 11));
        jLabel3.setHorizontalAlignment(SwingConstants.LEFT);
        jLabel3.setText("Mode:");

        jCboSyncInterval1.setToolTipText("Pilih Periode Auto Sync yang digunakan");
        jCboSyncInterval1.setColumnName("syncregdval");

        jLabel4.setFont(new Font("Bitstream Vera Sans", 0, 11));
        jLabel4.setHorizontalAlignment(SwingConstants.LEFT);
        jLabel4.setText("Periode:");

        jLabel5.setFont(new Font("Bitstream Vera Sans", 0, 11));
        jLabel5.setHorizontalAlignment(SwingConstants.LEFT);
        jLabel5.setText("Auto Sync:");

        jCboSyncMode1.setColumnName("");
        // The handler ignores the event's state, so a change from one item to another calls it for
        // both the deselect and the select. Each time, it reads the combo's current selection.
        // setSelectedIndex(-1) from the on/off handler also reaches it.
        jCboSyncMode1.addItemListener(new ItemListener() {
            public void itemStateChanged(ItemEvent evt) {
                jCboSyncMode1ItemStateChanged(evt);
            }
        });

        jPanel2.setOpaque(false);

        GroupLayout jPanel2Layout = new GroupLayout(jPanel2);
        jPanel2.setLayout(jPanel2Layout);
        jPanel2Layout.setHorizontalGroup(
            jPanel2Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(jPanel2Layout.createSequentialGroup()
                .addGap(0, 0, 0)
                .addGroup(jPanel2Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addComponent(jCboTime1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .addComponent(jCboTime2, GroupLayout.Alignment.TRAILING, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addGap(30, 30, 30)
                .addGroup(jPanel2Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addComponent(jCboTime3, GroupLayout.Alignment.TRAILING, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .addComponent(jCboTime4, GroupLayout.Alignment.TRAILING, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );
        jPanel2Layout.setVerticalGroup(
            jPanel2Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(GroupLayout.Alignment.TRAILING, jPanel2Layout.createSequentialGroup()
                .addGap(0, 0, Short.MAX_VALUE)
                .addGroup(jPanel2Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addGroup(jPanel2Layout.createSequentialGroup()
                        .addComponent(jCboTime1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(jCboTime2, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                    .addGroup(jPanel2Layout.createSequentialGroup()
                        .addComponent(jCboTime3, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(jCboTime4, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)))
                .addGap(6, 6, 6))
        );

        bOnOffButton1.setText("bOnOffButton1");
        // Only a mouse release reaches the on/off handler; no action or item listener is attached
        // to this button.
        bOnOffButton1.addMouseListener(new MouseAdapter() {
            public void mouseReleased(MouseEvent evt) {
                bOnOffButton1MouseReleased(evt);
            }
        });

        jLabel8.setFont(new Font("Bitstream Vera Sans", 0, 11));
        jLabel8.setHorizontalAlignment(SwingConstants.LEFT);
        jLabel8.setText("License Key:");

        // Because of this binding, the license check reads the typed key back from licenseKey's
        // dataset, and licenseKey.saveChanges stores it.
        jdbTextField5.setColumnName("syncregval");
        jdbTextField5.setDataSet(licenseKey.getDataSet());
        jdbTextField5.setFont(new Font("Bitstream Vera Sans", 0, 11));
        jdbTextField5.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                jdbTextField5ActionPerformed(evt);
            }
        });

        jLabel9.setFont(new Font("Bitstream Vera Sans", 0, 11));
        jLabel9.setHorizontalAlignment(SwingConstants.LEFT);
        jLabel9.setText("Expired Date:");

        // Read-only view of the expiry row; only a license check changes what it shows, by
        // reloading exp.
        jBdbTextField1.setEditable(false);
        jBdbTextField1.setColumnName("syncregval");
        jBdbTextField1.setDataSet(exp.getDataSet());
        jBdbTextField1.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                jBdbTextField1ActionPerformed(evt);
            }
        });

        // The refresh-icon button runs the license check.
        bLinkButton1.setIcon(new ImageIcon(getClass().getResource("/com/galdenix/bee/ui/myswing/images/icon/refresh.png"))); // NOI18N
        bLinkButton1.setToolTipText("Cek license key");
        bLinkButton1.setHorizontalAlignment(SwingConstants.CENTER);
        bLinkButton1.addMouseMotionListener(new MouseMotionAdapter() {
            public void mouseMoved(MouseEvent evt) {
                bLinkButton1MouseMoved(evt);
            }
        });
        bLinkButton1.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                bLinkButton1ActionPerformed(evt);
            }
        });

        jLabel7.setFont(new Font("Bitstream Vera Sans", 0, 11));
        jLabel7.setHorizontalAlignment(SwingConstants.LEFT);
        jLabel7.setText("Jam:");

        GroupLayout jPanel1Layout = new GroupLayout(jPanel1);
        jPanel1.setLayout(jPanel1Layout);
        jPanel1Layout.setHorizontalGroup(
            jPanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(jPanel1Layout.createSequentialGroup()
                .addGap(12, 12, 12)
                .addGroup(jPanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addComponent(jLabel7, GroupLayout.Alignment.TRAILING)
                    .addComponent(jLabel4, GroupLayout.Alignment.TRAILING)
                    .addComponent(jLabel3, GroupLayout.Alignment.TRAILING)
                    .addComponent(jLabel9, GroupLayout.Alignment.TRAILING)
                    .addComponent(jLabel8, GroupLayout.Alignment.TRAILING)
                    .addComponent(jLabel5, GroupLayout.Alignment.TRAILING))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(jPanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addComponent(jPanel2, GroupLayout.PREFERRED_SIZE, 247, GroupLayout.PREFERRED_SIZE)
                    .addComponent(jCboSyncInterval1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .addComponent(jCboSyncMode1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .addComponent(bOnOffButton1, GroupLayout.PREFERRED_SIZE, 84, GroupLayout.PREFERRED_SIZE)
                    .addGroup(jPanel1Layout.createSequentialGroup()
                        .addGroup(jPanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING, false)
                            .addComponent(jdbTextField5, GroupLayout.DEFAULT_SIZE, 229, Short.MAX_VALUE)
                            .addComponent(jBdbTextField1, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(bLinkButton1, GroupLayout.PREFERRED_SIZE, 21, GroupLayout.PREFERRED_SIZE)))
                .addContainerGap(14, Short.MAX_VALUE))
        );
        jPanel1Layout.setVerticalGroup(
            jPanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(jPanel1Layout.createSequentialGroup()
                .addGap(13, 13, 13)
                .addGroup(jPanel1Layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(jLabel5, GroupLayout.PREFERRED_SIZE, 16, GroupLayout.PREFERRED_SIZE)
                    .addComponent(bOnOffButton1, GroupLayout.PREFERRED_SIZE, 19, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(jPanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addGroup(jPanel1Layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                        .addComponent(jdbTextField5, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                        .addComponent(jLabel8))
                    .addComponent(bLinkButton1, GroupLayout.PREFERRED_SIZE, 18, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(jPanel1Layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(jLabel9)
                    .addComponent(jBdbTextField1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(jPanel1Layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(jLabel3)
                    .addComponent(jCboSyncMode1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(jPanel1Layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(jCboSyncInterval1, GroupLayout.PREFERRED_SIZE, 14, GroupLayout.PREFERRED_SIZE)
                    .addComponent(jLabel4))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                .addGroup(jPanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addComponent(jPanel2, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .addComponent(jLabel7))
                .addContainerGap())
        );

        // Keeps the license field, expiry field and check button at one height, and the two combos
        // at another.
        jPanel1Layout.linkSize(SwingConstants.VERTICAL, new Component[] {bLinkButton1, jBdbTextField1, jdbTextField5});

        jPanel1Layout.linkSize(SwingConstants.VERTICAL, new Component[] {jCboSyncInterval1, jCboSyncMode1});

        // Only Save and Refresh have handlers below; these calls turn off the actions whose
        // handlers are empty.
        jBToolbar1.setEnableCancel(false);
        jBToolbar1.setEnableDelete(false);
        jBToolbar1.setEnableNew(false);
        jBToolbar1.setEnableOpen(false);
        jBToolbar1.setEnablePrint(false);
        jBToolbar1.setEnableVoid(false);
        jBToolbar1.addJBToolbarListener(new JBToolbarListener() {
            public void toolbarNewPerformed(JBToolbarEvent evt) {
            }

            public void toolbarOpenPerformed(JBToolbarEvent evt) {
            }

            public void toolbarEditPerformed(JBToolbarEvent evt) {
            }

            public void toolbarSavePerformed(JBToolbarEvent evt) {
                jBToolbar1ToolbarSavePerformed(evt);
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
                jBToolbar1ToolbarRefreshPerformed(evt);
            }
        });

        jFormLabel1.setText("PENGATURAN SINKRONISASI");

        GroupLayout layout = new GroupLayout(getContentPane());
        getContentPane().setLayout(layout);
        layout.setHorizontalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addComponent(jBToolbar1, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
            .addGroup(layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addComponent(jPanel1, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .addGroup(GroupLayout.Alignment.TRAILING, layout.createSequentialGroup()
                        .addGap(0, 0, Short.MAX_VALUE)
                        .addComponent(jFormLabel1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)))
                .addContainerGap())
        );
        layout.setVerticalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addComponent(jBToolbar1, GroupLayout.PREFERRED_SIZE, 25, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(jFormLabel1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(jPanel1, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                .addContainerGap())
        );

        pack();
    }// </editor-fold>

    /**
     * Toolbar Refresh reloads every row and drops unsaved edits.
     */
    private void jBToolbar1ToolbarRefreshPerformed(JBToolbarEvent evt) {//GEN-FIRST:event_jBToolbar1ToolbarRefreshPerformed
        doRefresh();
    }//GEN-LAST:event_jBToolbar1ToolbarRefreshPerformed

    /**
     * Toolbar Save goes through doSave.
     */
    private void jBToolbar1ToolbarSavePerformed(JBToolbarEvent evt) {//GEN-FIRST:event_jBToolbar1ToolbarSavePerformed
        doSave();
    }//GEN-LAST:event_jBToolbar1ToolbarSavePerformed

    /**
     * Rearranges the widgets for the selected mode, and a cleared selection means auto is off. M02
     * enables and ticks the four time slots, fills them with 10:00, 14:00, 16:00 and 18:00, and
     * clears the interval. M01 unticks and disables the slots and enables the interval with the
     * default 120. Because the defaults are written on every switch, earlier choices are replaced.
     * Load sets the stored times after it sets the mode, so those times win over any defaults
     * written here.
     */
    private void jCboSyncMode1ItemStateChanged(ItemEvent evt) {//GEN-FIRST:event_jCboSyncMode1ItemStateChanged
        try {
            if (jCboSyncMode1.getSelectedIndex() == -1) {
                setOffComponent();
            } else {
                jCboSyncMode1.setEnabled(true);
                if (jCboSyncMode1.getKeyValue().equalsIgnoreCase("M02")) {
                    jLabel4.setEnabled(false);
                    jCboSyncInterval1.setEnabled(false);
                    for (java.awt.Component c : jPanel2.getComponents()) {
                        if (c instanceof JCboTime) {
                            ((JCboTime) c).getChkUsePeriod().setSelected(true);
                            ((JCboTime) c).getChkUsePeriod().setEnabled(true);
                            ((JCboTime) c).setEnabled(true);
                        }
                    }
                    setDefaultJam();
                    // The interval is cleared for M02 because saveAll reads the time slots instead
                    // of the interval in that mode.
                    jCboSyncInterval1.setSelectedIndex(-1);
                } else if (jCboSyncMode1.getKeyValue().equalsIgnoreCase("M01")) {
                    for (java.awt.Component c : jPanel2.getComponents()) {
                        if (c instanceof JCboTime) {
                            ((JCboTime) c).getChkUsePeriod().setSelected(false);
                            ((JCboTime) c).getChkUsePeriod().setEnabled(false);
                            ((JCboTime) c).setEnabled(false);
                        }
                    }
                    // jLabel4 is disabled for M02 and re-enabled here; setOffComponent does not
                    // touch it.
                    jLabel4.setEnabled(true);
                    jCboSyncInterval1.setEnabled(true);
                    setDefaultMenit();
                }
            }
        } catch (Exception ex) {
            Exceptions.printStackTrace(ex);
        }
    }//GEN-LAST:event_jCboSyncMode1ItemStateChanged

    /**
     * Writes the auto flag into its row at once, but nothing is saved until Save. Turning on when
     * the stored flag was already on reloads the stored settings, which also discards other
     * unsaved edits. Turning on from a stored off selects mode M01, so the mode listener fills in
     * its defaults. Turning off clears the mode, and the listener then disables the rest through
     * setOffComponent.
     */
    private void bOnOffButton1MouseReleased(MouseEvent evt) { //GEN-FIRST:event_bOnOffButton1MouseReleased
        if (bOnOffButton1.isSelected()) {
            auto.setString("syncregval", "1");
            if (oldAuto) {
                doRefresh();
            } else {
                jCboSyncMode1.setKeyValue("M01");
            }
        } else {
            auto.setString("syncregval", "0");
            jCboSyncMode1.setSelectedIndex(-1);
        }
    }//GEN-LAST:event_bOnOffButton1MouseReleased

    private void jBdbTextField1ActionPerformed(ActionEvent evt) {//GEN-FIRST:event_jBdbTextField1ActionPerformed
    }//GEN-LAST:event_jBdbTextField1ActionPerformed

    /**
     * Checks the typed license key with SyncUtil and activates it when needed, then reloads the
     * expiry and license rows and shows the expiry date. Install-type and empty-key validation run
     * first, and every failure ends in one error dialog. The SyncReg reload and the cursor reset
     * after the outer try always run, because that catch handles every Exception.
     */
    private void bLinkButton1ActionPerformed(ActionEvent evt) {//GEN-FIRST:event_bLinkButton1ActionPerformed
        try {
            ScreenManager.setCursorThinking(this);
            validateInstallType();
            validateNullLicenseKey();
            String license_key = licenseKey.getDataSet().getString("syncregval");
            Post post = new Post();
            BDM bdm = BDM.getDefault();
            try {
                SyncUtil.checkLicense(post, license_key);
                // A key that differs from the snapshot is activated and saved. A key equal to the
                // snapshot, or a check with no snapshot at all, only runs checkAll.
                if (oldLicenseKey != null) {
                    if (!license_key.equals(oldLicenseKey)) {
                        // Activation needs both conditions: the scheduled job must be finished and
                        // no manual sync may be running. Otherwise the check fails with a busy
                        // message.
                        if (SyncSchedules.getInstance().getSyncSchedule().IsJobFinish() && !ManualSync.getInstance().isDoSync()) {
                            SyncUtil.activateLicense(null, post, BDM.getDefault().getDbName(), license_key);
                            sp.execute();
                            SyncUtil.saveLicenseKey(bdm, license_key);
                            SyncUtil.checkOther(bdm, post, license_key);
                        } else {
                        throw new Exception("Sinkronisasi sedang berjalan");
                        }
                    } else {
                        SyncUtil.checkAll(bdm, post, license_key);
                    }
                } else {
                    SyncUtil.checkAll(bdm, post, license_key);
                }
            } catch (Exception ex) {
                // Only an exception whose message contains the unregistered-key text is handled
                // here, by activating the key under the same busy check. Any other exception,
                // including one with a null message, goes on to the outer catch and its error
                // dialog.
                if (ex.getMessage() != null) {
                    if (ex.getMessage().contains("License key tidak terdaftar")) {
                        if (SyncSchedules.getInstance().getSyncSchedule().IsJobFinish() && !ManualSync.getInstance().isDoSync()) {
                            SyncUtil.activateLicense(bdm, post, BDM.getDefault().getDbName(), license_key);
                            UIMgr.showMessageDialog("Aktivasi Berhasil !");
                            sp.execute();
                            SyncUtil.checkOther(bdm, post, license_key);
                        } else {
                            throw new Exception("Sinkronisasi sedang berjalan");
                        }
                    } else {
                        throw ex;
                    }
                } else {
                    throw ex;
                }
            }
            // After success, the reload picks up the new expiry and stored key. Refreshing
            // oldLicenseKey from the reloaded row is what lets validateLicense accept this key on
            // the next save.
            exp.Load("syncregid = " + BHelp.QuoteSingle(RegSyncID.Sync_ExpDate));
            licenseKey.Load("syncregid = " + BHelp.QuoteSingle(RegSyncID.Sync_LicenseKey));
            oldLicenseKey = licenseKey.getValueString(RegSyncID.Sync_LicenseKey);
            UIMgr.showMessageDialog("License key valid sampai " + exp.getDataSet().getString("syncregval"));
        } catch (Exception e) {
            UIMgr.showErrorDialog("Cek License Key Gagal!", e);
        }
        // Runs after both success and failure, so the shared SyncReg instance reflects whatever
        // the check wrote.
        try {
            SyncReg.getInstance().Load();
        } catch (Exception ex) {
            Exceptions.printStackTrace(ex);
        }
        ScreenManager.setCursorDefault(this);
    }//GEN-LAST:event_bLinkButton1ActionPerformed

    private void jdbTextField5ActionPerformed(ActionEvent evt) {//GEN-FIRST:event_jdbTextField5ActionPerformed
    }//GEN-LAST:event_jdbTextField5ActionPerformed

    private void bLinkButton1MouseMoved(MouseEvent evt) {//GEN-FIRST:event_bLinkButton1MouseMoved
    }//GEN-LAST:event_bLinkButton1MouseMoved

    /**
     * A null or empty key fails; a key made only of spaces passes this check.
     */
    private void validateNullLicenseKey() throws Exception {
        if (!(licenseKey.getDataSet().getString("syncregval") != null && licenseKey.getDataSet().getString("syncregval").length() > 0)) {
            throw new Exception("Masukkan License Key !");
        }
    }

    /**
     * Only installtype c, in any letter case, is refused. A missing property gives null and
     * passes, because equalsIgnoreCase is called on the literal.
     */
    private void validateInstallType() throws Exception {
        SystemProperties props = SystemProperties.getDefault();
        String installtype = props.getSystemProperty("installtype");
        if ("c".equalsIgnoreCase(installtype)) {
            throw new Exception("Client tidak dapat melakukan sinkronisasi");
        }
    }

    /**
     * Defaults written each time mode M02 is chosen.
     */
    private void setDefaultJam() {
        jCboTime1.setKeyValue("10:00");
        jCboTime2.setKeyValue("14:00");
        jCboTime3.setKeyValue("16:00");
        jCboTime4.setKeyValue("18:00");
    }

    /**
     * Default interval key written each time mode M01 is chosen.
     */
    private void setDefaultMenit() {
        jCboSyncInterval1.setKeyValue("120");
    }

    /**
     * New, open and both edit hooks do nothing on this form.
     */
    @Override
    public void doNew() {
    }

    @Override
    public void doOpen() {
    }

    @Override
    public void doEdit() {
    }

    @Override
    public void doEdit(String columnname) {
    }

    /**
     * Requires a non-empty key whose field text equals the key last loaded or checked. A key
     * edited since then blocks saving until the check button succeeds.
     */
    private void validateLicense() throws Exception {
        validateNullLicenseKey();
        if (!oldLicenseKey.equals(jdbTextField5.getText())) {
            throw new Exception("Cek lisensi terlebih dahulu !");
        }    
    }

    /**
     * The install-type and license checks run before any value is written. With auto on, M01
     * stores the interval key, while M02 joins the key values of every enabled time slot in panel
     * order and hands the list to validatePeriode, which checks, sorts and stores it.
     * mode.validate and periode.validate run only when auto is on. Finally all five rows are
     * saved.
     */
    private void saveAll() throws Exception {
        validateInstallType();
        validateLicense();
        String Time = null;
        mode.setString("syncregval", jCboSyncMode1.getKeyValue());
        if (bOnOffButton1.isSelected()) {
            auto.setString("syncregval", "1");
            if (jCboSyncMode1.getKeyValue().equalsIgnoreCase("M01")) {
                Time = jCboSyncInterval1.getKeyValue();
                periode.setString("syncregval", Time);
            } else if (jCboSyncMode1.getKeyValue().equalsIgnoreCase("M02")) {
                int i = 0;
                // A slot counts when its combo is enabled, not when its box is ticked. For
                // example, with all four enabled at their defaults, Time becomes
                // "10:00,14:00,16:00,18:00".
                for (java.awt.Component c : jPanel2.getComponents()) {
                    if (c instanceof JCboTime) {
                        if (((JCboTime) c).isEnabled()) {
                            i++;
                            if (i == 1) {
                                Time = ((JCboTime) c).getKeyValue();
                            } else {
                                Time += "," + ((JCboTime) c).getKeyValue();
                            }
                        }
                    }
                }
                // With no enabled slot, the period is stored as null; otherwise validatePeriode
                // stores it.
                if (Time == null) {
                    periode.setString("syncregval", Time);
                } else {
                    validatePeriode(Time);
                }
            }
            mode.validate("mode");
            periode.validate("periode");
        } else {
            // Time is still null here, so turning auto off clears the stored period.
            auto.setString("syncregval", "0");
            periode.setString("syncregval", Time);
        }
        // Every row is saved, including exp, which the form only displays.
        mode.saveChanges();
        periode.saveChanges();
        licenseKey.saveChanges();
        auto.saveChanges();
        exp.saveChanges();
    }

    /**
     * Rebuilds the period in ascending order, checks the spacing and stores it. Each scan compares
     * the hour first and then the minute, and on equal times the later entry wins. For example,
     * "16:00,10:00,14:00": the first scan picks 10:00 and leaves [16:00, 14:00], the second picks
     * 14:00, and the remaining 16:00 is appended last, giving "10:00,14:00,16:00". Needs at least
     * two entries; validatePeriode only calls it in that case.
     */
    private void sortingPeriode(String periode) throws Exception {
        String[] Time = periode.split(",");
        String UrutTime[] = new String[Time.length];
        int ind1;
        int indp1;
        int ind2;
        int indp2;
        int step = 0;
        int indnext = 0;
        int indsmall = 0;
        // repeatedly moves the earliest remaining time into UrutTime
        for (int i = 1; i <= Time.length - 1; i++) {
            indnext++;
            ind1 = Integer.valueOf(Time[indsmall].split(":")[0]);
            ind2 = Integer.valueOf(Time[indsmall].split(":")[1]);
            indp1 = Integer.valueOf(Time[indnext].split(":")[0]);
            indp2 = Integer.valueOf(Time[indnext].split(":")[1]);
            // A candidate becomes the smallest when its hour is lower, or when its hour is equal
            // and its minute is not higher.
            if (ind1 >= indp1) {
                if (indp1 < ind1) {
                    indsmall = indnext;
                } else if (ind2 >= indp2) {
                    indsmall = indnext;
                }
            }
            // At the end of a scan, the smallest entry is moved into UrutTime and removed from
            // Time. i is reset to 0 so the loop's increment starts the next scan at 1.
            if (i == Time.length - 1) {
                UrutTime[step] = Time[indsmall];
                step++;
                String[] temp = new String[Time.length - 1];
                int j = 0;
                int k = 0;
                while (j < Time.length) {
                    if (j != indsmall) {
                        temp[k] = Time[j];
                        k++;
                    }
                    j++;
                }
                Time = temp;
                indnext = 0;
                indsmall = 0;
                i = 0;
            }
        }
        // The loop stops when one entry is left; that entry is the largest and goes last.
        UrutTime[step] = Time[0];
        String period = null;
        for (int i = 0; i < UrutTime.length; i++) {
            if (i == 0) {
                period = UrutTime[i];
            } else {
                period += "," + UrutTime[i];
            }
        }
        // Spacing is checked on the sorted list before anything is written to the period row.
        validateIntervalPeriode(period);
        this.periode.setString("syncregval", period);
    }

    /**
     * Null does nothing. A single time is stored as it is, without a spacing check. Two or more
     * times are first checked for duplicates across every pair, then sorted, spaced and stored by
     * sortingPeriode.
     */
    private void validatePeriode(String periode) throws Exception {
        if (periode != null) {
            String[] Time = periode.split(",");
            if (Time.length > 1) {
                int step = 1;
                int indbegin = 0;
                //proses pertama
                for (int i = 1; i <= Time.length - step; i++) {
                    if (Time[indbegin].equals(Time[i + step - 1])) {
                        throw new Exception("Waktu auto sync tidak boleh sama");
                    }
                    if (i == Time.length - step) {
                        step++;
                        indbegin++;
                        i = 0;
                    }
                }
                sortingPeriode(periode);
            } else if (Time.length == 1) {
                this.periode.setString("syncregval", periode);
            }
        }
    }

    // consecutive times must be at least selisihJam hours apart
    private void validateIntervalPeriode(String periode) throws Exception {
        // Expects the list already sorted in ascending order. Each time plus two hours is compared
        // with the next time, and the last time is compared with the first only when the two hours
        // pass midnight. For example, "10:00,11:00" fails because 12:00 is after 11:00.
        // "08:00,23:00" passes because 23 + 2 wraps to 1 and 08:00 is not before 01:00.
        // "00:30,23:00" fails because 00:30 is before 01:00.
        String[] periodes = periode.split(",");
        int indp1;
        int indp2;
        int ind1;
        int ind1s;
        int ind2;
        int ind2s;
        int selisihMenit = 0;
        int selisihJam = 2;
        if (periodes.length > 1) {
            for (int i = 0; i < periodes.length; i++) {
                ind1 = Integer.valueOf(periodes[i].split(":")[0]);
                ind2 = Integer.valueOf(periodes[i].split(":")[1]);
                ind2s = ind2 + selisihMenit;
                ind1s = ind1 + selisihJam;
                if (ind2s >= 60) {
                    ind2s = ind2s - 60;
                }
                if (i == periodes.length - 1) {
                    indp1 = Integer.valueOf(periodes[0].split(":")[0]);
                    indp2 = Integer.valueOf(periodes[0].split(":")[1]);
                    if (ind1s >= 24) {
                        ind1s = ind1s - 24;
                        if ((indp1 < ind1s) || (indp1 == ind1s && indp2 < ind2s)) {
                            throw new Exception("Interval antar periode jam minimal " + selisihJam + " jam");
                        }
                    }
                } else {
                    indp1 = Integer.valueOf(periodes[i + 1].split(":")[0]);
                    indp2 = Integer.valueOf(periodes[i + 1].split(":")[1]);
                    if ((indp1 < ind1s) || (indp1 == ind1s && indp2 < ind2s)) {
                        throw new Exception("Interval antar periode jam minimal " + selisihJam + " jam");
                    }
                }
            }
        }
    }

    /**
     * Saves, shows a confirmation, reloads the shared SyncReg, then adjusts the schedule by
     * comparing the snapshot auto flag with the newly saved one. On both times with a changed
     * period calls StartAutoSync, off to on calls initSyncSchedule, on to off calls StopAutoSync,
     * and off both times does nothing. These comparisons use the snapshots, so doRefresh, which
     * replaces them, must come last. Any exception shows one error dialog.
     */
    @Override
    public void doSave() {
        try {
            saveAll();
            UIMgr.showMessageDialog("Saved, OK !", this);
            SyncReg.getInstance().Load();
            SyncSchedule autoSync = SyncSchedules.getInstance().getSyncSchedule();
            if (oldAuto == auto.getValueBoolean(RegSyncID.Sync_Auto) && auto.getValueBoolean(RegSyncID.Sync_Auto) == true) {
                if (!oldPeriode.equals(periode.getValueString(RegSyncID.Sync_Periode))) {
                    autoSync.StartAutoSync();
                }
            } else if (oldAuto != auto.getValueBoolean(RegSyncID.Sync_Auto) && auto.getValueBoolean(RegSyncID.Sync_Auto) == true) {
                autoSync.initSyncSchedule();
            } else if (oldAuto != auto.getValueBoolean(RegSyncID.Sync_Auto) && auto.getValueBoolean(RegSyncID.Sync_Auto) == false) {
                autoSync.StopAutoSync();
            }
            doRefresh();
        } catch (Exception ex) {
            UIMgr.showErrorDialog("Gagal Simpan Data!", ex);
        }
    }

    @Override
    public void doCancel() {
    }

    @Override
    public void doDelete() {
    }

    @Override
    public void doVoid() {
    }

    @Override
    public void doPrint() {
    }

    /**
     * Reloads every row and the snapshots, discarding unsaved edits in the form.
     */
    @Override
    public void doRefresh() {
        Load();
    }

    // <editor-fold defaultstate="collapsed" desc="Generated Code">                          
    private BLinkButton bLinkButton1;
    /**
     * Auto on/off switch, read by saveAll and handled on mouse release.
     */
    private BOnOffButton bOnOffButton1;
    private JBToolbar jBToolbar1;
    /**
     * Read-only expiry field bound to exp's dataset.
     */
    private JBdbTextField jBdbTextField1;
    /**
     * Interval choice used in mode M01.
     */
    private JCboSyncInterval jCboSyncInterval1;
    private JCboSyncMode jCboSyncMode1;
    /**
     * jCboTime1 to jCboTime4 are the four M02 time slots; Load fills them in this order from the
     * stored list.
     */
    private JCboTime jCboTime1;
    private JCboTime jCboTime2;
    private JCboTime jCboTime3;
    private JCboTime jCboTime4;
    private JFormLabel jFormLabel1;
    private JLabel jLabel3;
    private JLabel jLabel4;
    private JLabel jLabel5;
    private JLabel jLabel7;
    private JLabel jLabel8;
    private JLabel jLabel9;
    private JPanel jPanel1;
    private JPanel jPanel2;
    /**
     * Editable license-key field bound to licenseKey's dataset; validateLicense compares its text
     * with the snapshot.
     */
    private JdbTextField jdbTextField5;
    // End of variables declaration//GEN-END:variables
    // </editor-fold>
}
